/*
 * Lists news items from the local Room database as a paged list and refreshes that store from a
 * remote news endpoint. A paged view model observes the database; each change rebuilds the adapter
 * and refills newsList. loadNews runs in onCreate and on every swipe refresh, and its callbacks
 * stop the swipe and progress indicators. A refresh first deletes the stored news on the disk-IO
 * executor.
 */
package com.welsalia.pakbikes.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.adapter.NewsAdapter;
import com.welsalia.pakbikes.executor.AppExecutors;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.room.AppDatabase;
import com.welsalia.pakbikes.room.NewsPagedViewModel;
import com.welsalia.pakbikes.room.NewsPagedViewModelFactory;
import com.welsalia.pakbikes.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener itself, so the swipe gesture calls onRefresh below.
 */
public class AllNewsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private AppDatabase database;
    private NewsAdapter newsAdapter;
    private List<NewsItem> newsList;
    private ApiClient httpClient;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_news);

        getSupportActionBar().setTitle("All News");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // newsList is the single list handed to every NewsAdapter the observer creates, so it is
        // cleared and refilled rather than replaced.
        newsList = new ArrayList<>();
        httpClient = new ApiClient(getApplicationContext());
        database = AppDatabase.getInstance(getApplicationContext());

        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);

        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);

        RecyclerView.LayoutManager nLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(nLayoutManager);
        recyclerView.setAdapter(newsAdapter);

        // The factory supplies the database to NewsPagedViewModel. ViewModelProviders keeps the
        // same view model across configuration changes, and observing with this activity as owner
        // stops updates once the activity is destroyed.
        ViewModelProviders.of(this, new NewsPagedViewModelFactory(database))
                .get(NewsPagedViewModel.class)
                .getPagedList()
                .observe(this, new Observer<PagedList<NewsItem>>() {
                    @Override
                    public void onChanged(PagedList<NewsItem> newsItems) {
                        // Each emission builds a new adapter over newsList and attaches it, then
                        // replaces the list contents with the new page. Hiding the spinner here
                        // means the first arrival of data dismisses the initial progress bar.
                        newsAdapter = new NewsAdapter(AllNewsActivity.this, newsList);
                        recyclerView.setAdapter(newsAdapter);
                        newsList.clear();
                        progressBar.setVisibility(View.GONE);
                        newsList.addAll(newsItems);
                    }
                });

        loadNews();
    }

    @Override
    public void onRefresh() {
        AppExecutors.getInstance()
                .getDiskIOExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the disk-IO executor because Room rejects database work on the
                        // main thread. The deletion is not awaited, so loadNews below starts
                        // before it completes.
                        database.getAppDao().deleteAllNews();
                    }
                });
        // The spinner is shown again because both the observer and the load callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        loadNews();
    }

    private void loadNews() {
        // Sends a request with no parameters; ResponseCallback then runs one of the two methods
        // below.
        httpClient.sendRequest("https://bikes-api.example/bikers/get_news.php", new ResponseCallback() {
            @Override
            public void onResponse(String responseString) {
                // The swipe indicator is stopped only if a refresh started it, so a load started
                // from onCreate leaves it untouched.
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String errorString) {
                // This branch clears the stored news on the disk-IO executor, then passes the
                // returned string and the database to JsonParser.parseAndSaveNews. Whatever it
                // stores reaches the screen through the paged-list observer, not through this
                // callback.
                AppExecutors.getInstance()
                        .getDiskIOExecutor()
                        .execute(new Runnable() {
                            @Override
                            public void run() {
                                database.getAppDao().deleteAllNews();
                            }
                        });
                JsonParser.parseAndSaveNews(errorString, database);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces the default exit transition with the stay and slide_to_right animations.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_to_right);
    }

    /**
     * Any menu item, the up arrow included, finishes the activity with the same slide-out
     * animation as Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_to_right);
        return super.onOptionsItemSelected(item);
    }
}
