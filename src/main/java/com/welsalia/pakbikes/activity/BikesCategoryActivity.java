/*
 * Shows the bike models of one company, chosen by the "id" extra, and lets the user reload them by
 * swiping. The "action_type" extra picks the BikeAdapter mode and starts the first load.
 * loadBikeModels posts the company id to the models endpoint; its error callback parses the
 * returned string into bikeList and notifies the adapter. onRefresh empties the list before
 * reloading.
 */
package com.welsalia.pakbikes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.ToastUtils;
import com.welsalia.pakbikes.adapter.BikeAdapter;
import com.welsalia.pakbikes.model.BikeModel;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.util.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BikesCategoryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private TextView companyNameView;

    /**
     * Holds the launching intent, whose extras supply the adapter mode and the company name.
     */
    private Intent intent;

    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private BikeAdapter bikeAdapter;
    private List<BikeModel> bikeList;

    private ApiClient httpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bikes_category);

        getSupportActionBar().setTitle("Models");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        intent = getIntent();

        bikeList = new ArrayList<>();
        httpClient = new ApiClient(getApplicationContext());


        // action_type defaults to 1 when absent. Values 1 and 2 build the adapter in that mode and
        // start loading; any other value builds no adapter and starts no load.
        if (intent.getIntExtra("action_type", 1) == 1) {
            bikeAdapter = new BikeAdapter(this, bikeList, 1);
            loadBikeModels();
        } else if (intent.getIntExtra("action_type", 1) == 2) {
            bikeAdapter = new BikeAdapter(this, bikeList, 2);
            loadBikeModels();
        }

        // The company name comes from the caller in the action_send_company_name extra and is
        // shown in the primary colour.
        companyNameView = findViewById(R.id.company_name_tv);
        companyNameView.setTextColor(getResources().getColor(R.color.colorPrimary));
        companyNameView.setText(intent.getStringExtra("action_send_company_name"));

        TextView modelNameView = findViewById(R.id.model_name_tv);
        TextView bikeNameView = findViewById(R.id.bike_name);

        progressBar = findViewById(R.id.progress_bar);

        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager nmLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(nmLayoutManager);
        // The adapter was built above over bikeList, so later additions to that list appear after
        // notifyDataSetChanged.
        recyclerView.setAdapter(bikeAdapter);
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying first empties the screen, so the reload's models replace the old
        // ones instead of being appended after them.
        bikeList.clear();
        bikeAdapter.notifyDataSetChanged();

        loadBikeModels();
    }

    private void loadBikeModels() {
        HashMap<String, String> params = new HashMap<>();
        // The integer id is turned into text by concatenation, because the parameter map holds
        // strings. A missing extra sends "0"; for example, id 12 is sent as
        // company_id_as_forign=12.
        params.put("company_id_as_forign", getIntent().getIntExtra("id", 0) + "");

        httpClient.sendRequest(params, "https://bikes-api.example/bikers/get_model_company_table.php", new ResponseCallback() {
            @Override
            public void onResponse(String responseString) {

                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);

                // The response body is shown to the user as a toast; no models are added on this
                // path.
                ToastUtils.show(getApplicationContext(), responseString);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String errorString) {
                Log.d("adfadf", errorString);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // Parsed models are appended to the shared bikeList, and the adapter is told the
                // whole data set changed.
                bikeList.addAll(JsonParser.parseBikeModels(errorString));
                bikeAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item ends the screen with the same slide-out transition as Back.
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_to_right);
        return super.onOptionsItemSelected(item);
    }
}
