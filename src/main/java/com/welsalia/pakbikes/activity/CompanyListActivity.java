/*
 * Shows the companies held in the local database as a three-column grid. MessagesViewModel, built
 * through its factory with the database and -1, exposes them as observable data. Each change
 * creates a new CompanyAdapter over companyList and refills that list. Back or any menu item
 * closes the screen with a slide-out animation.
 */
package com.welsalia.pakbikes.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.adapter.CompanyAdapter;
import com.welsalia.pakbikes.model.Company;
import com.welsalia.pakbikes.room.AppDatabase;
import com.welsalia.pakbikes.room.MessagesViewModel;
import com.welsalia.pakbikes.room.MessagesViewModelFactory;

import java.util.ArrayList;
import java.util.List;

public class CompanyListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    private AppDatabase database;
    /**
     * companyList is the list handed to every CompanyAdapter the observer creates, so its contents
     * are swapped rather than the list itself.
     */
    private List<Company> companyList;

    private CompanyAdapter companyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);

        getSupportActionBar().setTitle("Companies");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        database = AppDatabase.getInstance(getApplicationContext());
        companyList = new ArrayList<>();

        recyclerView = findViewById(R.id.recycler_view);
        // Three columns per row, with each company taking one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerView.setAdapter(companyAdapter);

        // The activity is the lifecycle owner, so observation stops when the activity is destroyed
        // and the view model survives configuration changes.
        ViewModelProviders.of(this, new MessagesViewModelFactory(database, -1))
                .get(MessagesViewModel.class)
                .getCompanies()
                .observe(this, new Observer<List<Company>>() {
                    @Override
                    public void onChanged(List<Company> companies) {
                        // A new adapter is built and attached on every emission, before the list
                        // is refilled with the latest companies. The two true flags are passed
                        // through to CompanyAdapter unchanged.
                        companyAdapter = new CompanyAdapter(CompanyListActivity.this,
                                companyList, true, true);
                        recyclerView.setAdapter(companyAdapter);
                        companyList.clear();
                        companyList.addAll(companies);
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
        // Every menu item, the up arrow included, ends the activity with the same transition as
        // Back.
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_to_right);
        return super.onOptionsItemSelected(item);
    }
}
