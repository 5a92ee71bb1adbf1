/*
 * Shows a bottom-anchored, full-height dialog where a signed-in user types a question and sends it
 * to the backend. onAttach takes the host activity as the listener. onCreateView builds the views
 * and the ApiClient, and a tap on submit posts the text with the user's session details, but only
 * when the text is long enough. The request callback decides the outcome: onError parses the reply
 * into questions, hands them to the listener and closes the dialog, while onResponse only shows
 * the reply in a toast. onActivityCreated sizes and styles the dialog window once it exists.
 */
package com.welsalia.pakbikes.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.SnackbarUtils;
import com.welsalia.pakbikes.ToastUtils;
import com.welsalia.pakbikes.app.AppControler;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.model.Question;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.util.JsonParser;

import java.util.HashMap;
import java.util.List;

public class AddQuestionFragment extends DialogFragment {
    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is non-null only while
     * the fragment is attached; the isAdded checks in the callbacks guard its use.
     */
    private OnFragmentInteractionListener listener;
    private FrameLayout parentLayout;
    private EditText descriptionEditText;
    private ImageView crossImageView;
    private Button submitButton;
    private ApiClient apiClient;

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Done before the view is returned, since a window feature has to be requested before the
        // dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_add_question, container, false);
        apiClient = new ApiClient(getActivity());
        submitButton = view.findViewById(R.id.submit_bn);
        parentLayout = view.findViewById(R.id.parent_layout_fm);
        descriptionEditText = view.findViewById(R.id.description_et);
        crossImageView = view.findViewById(R.id.cross_notification);
        crossImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs at least 13 characters, spaces included: "What is this?" (13) is sent,
                // while "Best bike?" (10) shows the snackbar and sends nothing.
                if (descriptionEditText.getText().toString().length() > 12) {
                    postQuestion();
                } else {
                    SnackbarUtils.show(parentLayout, "Your Question is too shortt..!");
                }
            }
        });
        return view;
    }

    private void postQuestion() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userimage", SessionManager.getInstance(getActivity()).getUserImage());
        params.put("username", SessionManager.getInstance(getActivity()).getUserName());
        params.put("que_date", AppControler.getCurrentDate());
        params.put("asked_question", descriptionEditText.getText().toString());
        // Prefixing "" turns the id into a String for the map, whatever its type.
        params.put("user_id", "" + SessionManager.getInstance(getActivity()).getUserId());
        // The reply comes back later, possibly after the dialog has been dismissed or detached,
        // which is why each branch checks isAdded before using the activity or listener.
        apiClient.sendRequest(params, "https://app-backend.example/bikers/add_question.php", new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                if (isAdded()) {
                    // The raw server reply is shown with the "err: " prefix, and the dialog stays
                    // open.
                    ToastUtils.show(getActivity(), "err: " + response);
                }
            }

            // The questions are saved even when the sheet was closed before the reply came.
            @Override
            public void onError(String response) {
                List<Question> questions = JsonParser.parseAndSaveQuestions(response);
                if (isAdded()) {
                    listener.onQuestionsReceived(questions);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here makes a host that does not implement the interface fail as soon as the
        // fragment attaches, not later at the first callback.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Multiplying by 1 keeps the full screen height in pixels; the window gets that height and
        // the full width below.
        int height = (int) (metrics.heightPixels * 1);
        // Full-screen sheet anchored to the bottom with a transparent background
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.Animation_Design_BottomSheetDialog;
    }

    public interface OnFragmentInteractionListener {
        public void onQuestionsReceived(List<Question> questions);
    }
}
