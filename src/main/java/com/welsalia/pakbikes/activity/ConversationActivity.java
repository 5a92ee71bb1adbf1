/*
 * Shows the list of asked questions and lets the user add a question through a bottom sheet. The
 * list is filled from an observed view-model list, from a network fetch and from the add-question
 * sheet. One questions list is shared by reference with the adapter, so every writer changes it in
 * place and then calls notifyDataSetChanged. Pull-to-refresh clears the stored conversations on
 * the disk executor and fetches again. A handler loop keeps replaying the floating button's
 * animation until onDestroy clears it.
 */
package com.welsalia.pakbikes.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.ToastUtils;
import com.welsalia.pakbikes.adapter.QuestionAdapter;
import com.welsalia.pakbikes.executor.AppExecutors;
import com.welsalia.pakbikes.fragments.AddQuestionFragment;
import com.welsalia.pakbikes.model.Question;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.room.AppDatabase;
import com.welsalia.pakbikes.room.ConversationPagedViewModel;
import com.welsalia.pakbikes.room.ConversationPagedViewModelFactory;
import com.welsalia.pakbikes.util.DampedOscillationInterpolator;
import com.welsalia.pakbikes.util.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class ConversationActivity extends AppCompatActivity implements AddQuestionFragment.OnFragmentInteractionListener, SwipeRefreshLayout.OnRefreshListener {
    private QuestionAdapter adapter;
    /**
     * This is the same list object handed to the adapter in onCreate, so it must be cleared and
     * refilled, never reassigned, or the adapter keeps showing the old list.
     */
    private List<Question> questions;
    private RecyclerView recyclerView;
    private AppDatabase database;
    private ApiClient apiClient;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    private FloatingActionButton fab;
    /**
     * Runnables posted here run on the thread that created the activity; it drives the repeating
     * button animation.
     */
    private final Handler handler = new Handler();

    /**
     * Posts an empty parameter map. Both callbacks stop the refresh spinner if it is running and
     * hide the progress bar, so either outcome ends the loading state.
     */
    private void fetchQuestions() {
        HashMap<String, String> params = new HashMap<>();
        apiClient.sendRequest(params, "https://bikes-server.example/bikers/get_questions.php", new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                // The success path only shows the raw response text as a toast and leaves the list
                // untouched.
                ToastUtils.show(getApplicationContext(), response);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                // Parsed questions are appended after the current contents rather than replacing
                // them.
                questions.addAll(JsonParser.parseAndSaveQuestions(message));
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onQuestionsReceived(List<Question> questions) {
        // Replaces the list contents in place with the questions delivered by the add-question
        // sheet.
        this.questions.clear();
        this.questions.addAll(questions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The delete runs on the disk IO executor and nothing waits for it, so the fetch below may
        // start before the table is empty.
        AppExecutors.getInstance().getDiskIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                database.getAppDao().deleteAllConversations();
            }
        });

        progressBar.setVisibility(View.VISIBLE);
        fetchQuestions();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_to_right);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message, which ends the self-reposting
        // button loop so it cannot touch views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        getSupportActionBar().setTitle("Asked Questions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // This must exist before the adapter is built below, because the adapter is given this
        // same list.
        questions = new ArrayList<>();

        database = AppDatabase.getInstance(getApplicationContext());
        apiClient = new ApiClient(getApplicationContext());

        adapter = new QuestionAdapter(this, questions, 2);
        fab = findViewById(R.id.fab);
        swipeRefresh = findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(this);
        progressBar = findViewById(R.id.progress_bar);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);


        // The observer is tied to this activity's lifecycle, so updates arrive only while it is
        // active. Each emission replaces the list contents and hides the progress bar.
        ConversationPagedViewModel viewModel = ViewModelProviders.of(this, new ConversationPagedViewModelFactory(database, false)).
                get(ConversationPagedViewModel.class);
        viewModel.getPagedList().observe(this, new Observer<List<Question>>() {
            @Override
            public void onChanged(List<Question> posts) {
                questions.clear();
                questions.addAll(posts);
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fm = getSupportFragmentManager();
                AddQuestionFragment addPhotoBottomDialogFragment =
                        new AddQuestionFragment();
                // A fresh sheet is created on every tap, and its result comes back through
                // onQuestionsReceived.
                addPhotoBottomDialogFragment.show(fm, "Bottomsheet Fragment");
            }
        });

        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bonus);
        animation.setInterpolator(new DampedOscillationInterpolator(0.2, 30));
        // Shows the FAB after a second and replays its bounce every four seconds, until onDestroy
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    fab.setVisibility(View.VISIBLE);
                    fab.startAnimation(animation);
                    handler.postDelayed(this, 1000 * 4);
                } catch (Exception e) {

                }
            }
        }, 1000);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the up arrow, closes the screen with the same slide-out
        // transition that back uses.
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_to_right);
        return super.onOptionsItemSelected(item);
    }
}
