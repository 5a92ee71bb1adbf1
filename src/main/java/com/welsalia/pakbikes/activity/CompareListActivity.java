/*
 * Keeps the app-wide list of bikes chosen for comparison and lets the user add more or open the
 * comparison. Each model id triggers a request for that model's summary, first from the launching
 * intent and later from "actoin.company.list" broadcasts. The parsed bike is appended to the
 * shared list unless a bike with the same id is already there. The ready flag keeps the receiver
 * from starting a request while one is pending. Button visibility follows the list size, and the
 * list is emptied when this screen is destroyed.
 */
package com.welsalia.pakbikes.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.ToastUtils;
import com.welsalia.pakbikes.adapter.BikeListAdapter;
import com.welsalia.pakbikes.app.AppInstance;
import com.welsalia.pakbikes.model.BikeDetailsResult;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.util.JsonParser;

import java.util.HashMap;

public class CompareListActivity extends AppCompatActivity {


    /**
     * Model to fetch next; zero when the intent or broadcast has no model_id extra.
     */
    private int modelId;
    /**
     * True when the receiver may start a new fetch.
     */
    private boolean ready;
    /**
     * Set to true before each broadcast-driven fetch and cleared when the fetched bike's id
     * matches one already listed.
     */
    private boolean canAdd;

    private Button compareButton;
    private Button addMoreButton;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;

    private ApiClient apiClient;
    private BikeDetailsResult bikeResponse;
    private BikeListAdapter listAdapter;

    /**
     * Sends model_id as a string parameter and keeps the progress bar visible until either
     * callback runs.
     */
    private void fetchBikeSummary()
    {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("model_id", "" + modelId);
        apiClient.sendRequest(params, "https://bikes-api.example/bikers/get_bikes_summery_with_join2.php", new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                // This branch only shows the raw response text; the compare list is not changed.
                ToastUtils.show(getApplicationContext(), response);
                progressBar.setVisibility(View.GONE);
                ready = true;
            }

            @Override
            public void onError(String e) {
                Log.d("asdfasdf",e);
                // The bike JSON is the text after the "Error description: " marker; without that
                // marker temp has one element and temp[1] throws.
                String[] temp = e.split("Error description: ");
                bikeResponse = JsonParser.parseBikeDetails(temp[1]);
                Log.d("aaaaaaaww","loop is comming");
                // Linear scan of the shared list by id; a single match is enough to block the add.
                for (int i =0 ; i < AppInstance.getInstance().getCompareBikes().size() ; i++){
                    if (AppInstance.getInstance().getCompareBikes().get(i).getId() ==  bikeResponse.getBike().getId()){
                            canAdd = false;
                    }
                    Log.d("aaaaaaaww",i+"");
                    Log.d("aaaaaaaww", AppInstance.getInstance().getCompareBikes().get(i).getId() +" first");
                    Log.d("aaaaaaaww", bikeResponse.getBike().getId() +" 2nd");

                }

                if (canAdd) {
                    AppInstance.getInstance().addCompareBike(bikeResponse.getBike());
                }
                else {
                    ToastUtils.show(getApplicationContext(), "This bike is allready Exist in list");
                }
                // The adapter was built on the shared list, so notifying it shows the added bike.
                listAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                // ready goes back to true only once a fetch has ended, here or in onResponse, so
                // the receiver starts no new fetch until this one has been handled.
                updateButtonVisibility();
                ready = true;
            }
        });
    }

    /**
     * A broadcast that arrives while ready is false still overwrites modelId but starts no fetch.
     */
    private BroadcastReceiver modelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            modelId = intent.getIntExtra("model_id",0);
            if (ready) {
                ready = false;
                canAdd = true;
                fetchBikeSummary();
            }
            Log.d("aaaaaaaww", "callling");
        }
    };

    /**
     * Compare needs at least two bikes. Add-more hides once the list holds more than four: it is
     * shown at 4 and hidden at 5.
     */
    public void updateButtonVisibility(){
        if (AppInstance.getInstance().getCompareBikes().size() < 2){
            compareButton.setVisibility(View.GONE);
        }
        else {
            compareButton.setVisibility(View.VISIBLE);
        }
        if (AppInstance.getInstance().getCompareBikes().size() > 4){
            addMoreButton.setVisibility(View.GONE);
        }else {
            addMoreButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_list);
        getSupportActionBar().setTitle("Compare List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The initial fetch below is called directly and does not clear this flag.
        ready  = true;
        canAdd = true;
        modelId = getIntent().getIntExtra("model_id", 0);
        apiClient = new ApiClient(getApplicationContext());

        // Later changes to the shared list appear here after notifyDataSetChanged.
        listAdapter = new BikeListAdapter(this, AppInstance.getInstance().getCompareBikes());

        progressBar = findViewById(R.id.progress_bar);
        compareButton = findViewById(R.id.compare_btn);
        addMoreButton = findViewById(R.id.add_more_btn);
        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(listAdapter);

        fetchBikeSummary();

        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison screen reads the same shared list, so the intent carries no data.
                startActivity(new Intent(getApplicationContext(), CompareActivity3.class));
            }
        });

        addMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays underneath, and a newly chosen model comes back through the
                // broadcast receiver.
                startActivity(new Intent(getApplicationContext(), CompanyListActivity.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.stay);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Empties the shared selection so the next compare session starts fresh; the receiver is
        // removed here rather than in onStop.
        AppInstance.getInstance().clearCompareBikes();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(modelReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each return, since the list may have changed while another screen was in
        // front.
        updateButtonVisibility();
    }

    @Override
    protected void onStart() {
        // Registers on every start, before the superclass call.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(modelReceiver, new IntentFilter("actoin.company.list"));
        super.onStart();
    }
}
