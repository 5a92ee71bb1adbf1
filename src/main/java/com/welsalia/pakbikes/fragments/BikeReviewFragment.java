/*
 * Collects a bike review in a full-screen bottom dialog: three single-choice chip groups for use,
 * ownership and riding time, a description field and five rating pages in a swipe-locked pager.
 * Each rating page reports back through a local broadcast, which stores the rating, turns the
 * pager and refreshes the running average shown on screen. The submit button runs validateInputs
 * first and posts the form through ApiClient only if every check passes. Chip listeners keep the
 * three string fields current, and the ownership choice decides whether the riding group is shown
 * and checked.
 */
package com.welsalia.pakbikes.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.ToastUtils;
import com.welsalia.pakbikes.adapter.RatingAdapter;
import com.welsalia.pakbikes.app.AppControler;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.model.Rating;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.util.HeightWrappingViewPager;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BikeReviewFragment extends DialogFragment {

    private ChipGroup bikeUseGroup;
    private ChipGroup bikeOwnerGroup;
    private String bikeUse;
    private String bikeOwnership;
    private HeightWrappingViewPager viewPager;
    private List<Rating> ratings;
    private RatingAdapter ratingAdapter;
    private ChipGroup bikeRideGroup;
    private String bikeRidden;
    private TextInputEditText descriptionEditText;
    private LinearLayout rideChipsLayout;
    private ApiClient reviewRequest;
    private Button submitButton;
    private float averageRating;
    private PageIndicatorView pageIndicator;
    private TextView calculatedRatingTextView;
    private ProgressDialog progressDialog;
    private ImageView closeImage;
    private View bikeUseView;
    private View bikeOwnerView;
    private View bikeRideView;
    /**
     * Listens for "is_noti_on" broadcasts while the fragment is resumed. The "rating" extra
     * carries a Rating whose position indexes the five-item ratings list, and the "action" flag
     * chooses the direction: true moves to the next page, false to the previous one, so a
     * selection on page 2 turns the pager to page 3.
     */
    private BroadcastReceiver ratingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Rating rating = (Rating) intent.getSerializableExtra("rating");
            int item;
            boolean isSelect = intent.getBooleanExtra("action", false);
            if (isSelect) {
                item = rating.getPosition() + 1;
            } else {
                item = rating.getPosition() - 1;
            }
            viewPager.setCurrentItem(item);
            // Only selection and rating are copied, so the list keeps its own Rating objects,
            // which the adapter and the submitted JSON also use.
            ratings.get(rating.getPosition()).setSelection(rating.getSelection());
            ratings.get(rating.getPosition()).setRating(rating.getRating());
            int count = 0;
            for (int i = 0; i < ratings.size(); i++) {
               if(ratings.get(i).isRated()){
                   count++;
               }
            }
            // Sums all five ratings but divides by the number of rated pages, so unrated pages
            // count as zero without lowering the mean: ratings 4, 5 and 3 on three rated pages
            // give 12 / 3 = 4.0.
            averageRating = (float) (ratings.get(0).getRating() + ratings.get(1).getRating() + ratings.get(2)
                    .getRating() + ratings.get(3).getRating() + ratings.get(4).getRating()) / count;


            calculatedRatingTextView.setText("" + averageRating);
        }
    };


    /**
     * Rebuilds a group from a string array resource, one chip per entry. Single selection lets
     * each listener read one checked id. Existing children are removed first so a repeated call
     * does not duplicate chips.
     */
    private void populateChips(ChipGroup group, int arrResId) {
        group.setSingleSelection(true);
        group.removeAllViews();
        for (String tagString : getResources().getStringArray(arrResId)) {
            // Always passes false, so every chip here uses the filter layout, with single
            // selection coming from the group rather than the layout.
            Chip chip = (Chip) getLayoutInflater().inflate(getChipLayout(false), group, false);
            chip.setChipText(tagString);
            group.addView(chip);
        }
    }

    /**
     * Returns the chip layout for single-choice or filter mode
     */

    protected int getChipLayout(boolean singleChoiceMode) {
        return singleChoiceMode ? R.layout.cat_chip_group_item_choice : R.layout.cat_chip_group_item_filter;
    }


    /**
     * Sends the review as form fields. The progress dialog cannot be cancelled by the user and is
     * dismissed in either callback.
     */
    private void submitReview() {
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("username",SessionManager.getInstance(getActivity()).getUserName());
        params.put("userimage",SessionManager.getInstance(getActivity()).getUserImage());
        params.put("review_date",AppControler.getCurrentDate());
        params.put("review_description", descriptionEditText.getText().toString());
        params.put("view_percentage", "" + averageRating);
        params.put("owned_for", bikeOwnership);
        params.put("riden_for", bikeRidden);
        params.put("used_for", bikeUse);
        // Serialises the whole ratings list with Gson, so each page's position, selection and
        // rating travel in one field.
        params.put("add_rating", new Gson().toJson(ratings));
        // Reads an int from the fragment arguments; the fragment must be created with a Bundle,
        // and Bundle.getInt returns 0 when the key is absent.
        params.put("summery_id", "" + getArguments().getInt("summery_id"));
        params.put("user_id", "" + SessionManager.getInstance(getActivity()).getUserId());
        Log.d("llllall",  "" + SessionManager.getInstance(getActivity()).getUserId());

        reviewRequest.sendRequest(params, "https://reviews.example/bikers/add_review.php", new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                Log.d("",response);
                progressDialog.dismiss();

                ToastUtils.show(getActivity(),response);
            }

            @Override
            public void onError(String error) {

                Log.d("",error);

                Intent intent = new Intent("action.recview.listner");
                intent.putExtra("action.send.review", error);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                progressDialog.dismiss();

                dismiss();
            }
        });


    }

    /**
     * Runs every check instead of stopping at the first failure, so all missing chip groups get
     * their marker views and toasts at once; each marker is hidden again when its value is
     * present. Returns true only when nothing failed.
     */
    private boolean validateInputs() {
        boolean mValidation = true;
        // Fewer than 10 characters fails, so a 10-character text such as "good bike!" passes.
        if (descriptionEditText.getText().toString().length() < 10) {
            descriptionEditText.setError("Descripton should be greater than 10 characters");
            mValidation = false;
        }
        if (bikeUse.equals("")) {
            bikeUseView.setVisibility(View.VISIBLE);
            ToastUtils.show(getActivity(),"Please Select Bike Use Experience");
            mValidation = false;
        }else {
            bikeUseView.setVisibility(View.GONE);
        }
        if (bikeOwnership.equals("")) {
            bikeOwnerView.setVisibility(View.VISIBLE);
            ToastUtils.show(getActivity(),"Please Select this Bike is owned?");
            mValidation = false;
        }else {
            bikeOwnerView.setVisibility(View.GONE);
        }
        if (bikeRidden.equals("")) {
            // The riding choice is required only while its layout is visible, which the ownership
            // listener controls.
            if(rideChipsLayout.getVisibility() == View.VISIBLE) {
                bikeRideView.setVisibility(View.VISIBLE);
                ToastUtils.show(getActivity(), "Please Select this Bike Riden.");
                mValidation = false;
            }
            else {
                bikeRideView.setVisibility(View.GONE);
            }
        } else {
            bikeRideView.setVisibility(View.GONE);
        }

        // Every rating page must be filled; jump to the first one that is not
        if(!ratings.get(0).isRated()){
            ToastUtils.show(getActivity(), "Please Select Rating");
            viewPager.setCurrentItem(0);
            mValidation = false;
        }
        else if (!ratings.get(1).isRated()) {
            ToastUtils.show(getActivity(), "Please Select Rating");
            viewPager.setCurrentItem(1);
            mValidation = false;
        }
        else if (!ratings.get(2).isRated()) {
            ToastUtils.show(getActivity(), "Please Select Rating");
            viewPager.setCurrentItem(2);
            mValidation = false;
        }
        else if (!ratings.get(3).isRated()) {
            ToastUtils.show(getActivity(), "Please Select Rating");
            viewPager.setCurrentItem(3);
            mValidation = false;
        }
        else if (!ratings.get(4).isRated()) {
            ToastUtils.show(getActivity(), "Please Select Rating");
            viewPager.setCurrentItem(4);
            mValidation = false;
        }
        return mValidation;
    }

    /**
     * Unregistering here, paired with registering in onResume, means rating broadcasts are handled
     * only while the dialog is in the foreground.
     */
    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(ratingReceiver);

        super.onPause();
    }

    @Override
    public void onResume() {
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(ratingReceiver, new IntentFilter("is_noti_on"));
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the content view is attached, otherwise the window feature cannot be
        // applied.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView = inflater.inflate(R.layout.fragment_bottom_sheet_dialog_full, null);
        reviewRequest = new ApiClient(getActivity());
        // Empty strings mean "nothing chosen"; validateInputs tests for them, and the chip
        // listeners reset to them when a chip is unchecked.
        bikeRidden = "";
        bikeOwnership = "";
        bikeUse = "";
        ratings = new ArrayList<>();
        // Five entries with positions 0 to 4, matching the fixed indices used by the average and
        // by validateInputs and the position each page reports back.
        ratings.add(new Rating(0, "","", 0.0f, false));
        ratings.add(new Rating(1, "","", 0.0f, false));
        ratings.add(new Rating(2, "","", 0.0f, false));
        ratings.add(new Rating(3, "","", 0.0f, false));
        ratings.add(new Rating(4, "","", 0.0f, false));

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Review Is Submiting...!");
        progressDialog.setCancelable(false);



        calculatedRatingTextView = mView.findViewById(R.id.calculated_rating_tv);
        bikeUseGroup = mView.findViewById(R.id.bike_use_group);
        bikeOwnerGroup = mView.findViewById(R.id.bike_owner_group);
        bikeRideGroup = mView.findViewById(R.id.bike_ride_group);
        bikeUseView = mView.findViewById(R.id.bike_use_view);
        bikeOwnerView = mView.findViewById(R.id.bike_owner_view);
        bikeRideView = mView.findViewById(R.id.bike_ride_view);
        viewPager = mView.findViewById(R.id.view_pager);
        descriptionEditText = mView.findViewById(R.id.description_et);
        rideChipsLayout = mView.findViewById(R.id.ride_chips_layout);
        submitButton = mView.findViewById(R.id.review_submit_bn);
        pageIndicator = mView.findViewById(R.id.pageIndicatorView);
        closeImage = mView.findViewById(R.id.cross_notification);

        pageIndicator.setViewPager(viewPager);
        // The indicator shows one dot per rating page.
        pageIndicator.setCount(ratings.size());

        ratingAdapter = new RatingAdapter(getChildFragmentManager());
        ratingAdapter.setRatings(ratings);
        // Measures the pager before its adapter is set so the height-wrapping pager starts with a
        // width that fills the parent and a height that follows its content.
        viewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pages are switched only programmatically, never by swiping
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
               return  true;
            }
        });
        viewPager.setAdapter(ratingAdapter);

        // Chips must exist before the listeners below are attached, since each listener looks up
        // the checked chip among the group's children.
        populateChips(bikeUseGroup, R.array.bike_use_array);
        populateChips(bikeOwnerGroup, R.array.bike_owner_array);
        populateChips(bikeRideGroup, R.array.bike_ride_array);

        bikeUseGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                Chip chip = group.findViewById(checkedId);
                // A null chip means the selection was cleared, which resets the field to the empty
                // "not chosen" value.
                bikeUse = chip != null ? chip.getText().toString() : "";
            }

        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        bikeOwnerGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                Chip chip = group.findViewById(checkedId);
                // Logs the checked id minus one, which is -2 when the selection is cleared because
                // ChipGroup reports -1 then.
                Log.d("", checkedId - 1 + " ");
                try {
                    bikeOwnership = chip != null ? chip.getText().toString() : "";
                    // "Never Owned" hides the riding group, and validateInputs then skips it.
                    // bikeRidden keeps any earlier choice, so a value picked before hiding is
                    // still submitted.
                    if (bikeOwnership.equals("Never Owned")) {
                        rideChipsLayout.setVisibility(View.GONE);
                    } else {
                        rideChipsLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.d("", String.valueOf(e.getMessage()));
                }

            }
        });
        bikeRideGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                Chip chip = group.findViewById(checkedId);
                bikeRidden = chip != null ? chip.getText().toString() : "";

            }

        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission happens only after a full validation pass, so every field read by
                // submitReview has been checked first.
                if(validateInputs()) {
                    submitReview();
                }
            }
        });


        return mView;

    }

    /**
     * Runs once the dialog window exists. It anchors the window to the bottom, makes it fill the
     * screen width and the full display height, clears the default background so the layout's own
     * background shows, and uses the bottom-sheet animation.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 1);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.Animation_Design_BottomSheetDialog;

    }
}
