/*
 * Shows one news item passed in through the Intent: its images in a paged view with an indicator,
 * its title, date, description and company name, and a price list when a company name is present.
 * loadPrices fills the price list from a JSON array stored in the item, adding rows to the same
 * list instance the adapter was built with. Leaving through Back or any options item finishes with
 * a transition chosen by the stay extra.
 */
package com.welsalia.pakbikes.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.adapter.ImagePagerAdapter;
import com.welsalia.pakbikes.adapter.PricesAdapter;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.model.PriceItem;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailPageActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private PageIndicatorView pageIndicator;
    private ImagePagerAdapter imagePagerAdapter;
    private TextView newsTitleTv, newsDateTv, newsDescriptionTv, companyNameTv;
    private LinearLayout pricesLayout;
    private RecyclerView recyclerView;
    private PricesAdapter priceAdapter;
    /**
     * Shared by reference with priceAdapter, so loadPrices adds rows here and then notifies the
     * adapter.
     */
    private List<PriceItem> priceItems;
    private NewsItem newsItem;
    /**
     * Taken from the stay extra; true keeps the entering screen still instead of sliding it in
     * from the left on exit.
     */
    private boolean isStay;

    private void loadImages(NewsItem newsItem){

        imagePagerAdapter = new ImagePagerAdapter(this, newsItem.getImages());
        viewPager.setAdapter(imagePagerAdapter);
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * Expects the item's price JSON to be an array of objects with string-readable fields
     * modelName, oldPrice and newPrice, and each object yields one PriceItem row. A missing field
     * or malformed text lands in the catch, which only prints the stack trace.
     */
    private void loadPrices(){

        try {
            JSONArray jsonArray = new JSONArray(newsItem.getPricesJson());

            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                PriceItem priceItem = new PriceItem();
                priceItem.setModelName(jsonObject.getString("modelName"));
                priceItem.setOldPrice(jsonObject.getString("oldPrice"));
                priceItem.setNewPrice(jsonObject.getString("newPrice"));

                priceItems.add(priceItem);
            }

            // Rows appear only after this call, which is skipped if parsing fails part way.
            priceAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The enter animation depends on isStay; the exit always slides this screen to the right.
        overridePendingTransition(isStay ? R.anim.stay : R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_page);
        getSupportActionBar().setTitle("News Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Created before the adapter so that the adapter holds this exact list.
        priceItems = new ArrayList<>();
        priceAdapter = new PricesAdapter(getApplicationContext(), priceItems);

        isStay = getIntent().getBooleanExtra("stay", false);

        // The caller must put a NewsItem under the data extra, because every field below is read
        // from it.
        newsItem = (NewsItem) getIntent().getSerializableExtra("data");
        Log.d("pppooo", newsItem.getPricesJson());

        viewPager = findViewById(R.id.viewpager);
        pageIndicator = findViewById(R.id.pageIndicatorView);
        newsTitleTv = findViewById(R.id.news_title_tv);
        newsDateTv = findViewById(R.id.news_date_tv);
        newsDescriptionTv = findViewById(R.id.news_description_tv);
        companyNameTv = findViewById(R.id.company_name_tv);
        recyclerView = findViewById(R.id.recycler_view);
        pricesLayout = findViewById(R.id.prices_layout_ln);

        loadImages(newsItem);
        newsTitleTv.setText(newsItem.getTitle());
        newsDateTv.setText(newsItem.getDate());
        newsDescriptionTv.setText(newsItem.getDescription());
        companyNameTv.setText(newsItem.getCompanyName());

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(priceAdapter);

        // An empty company name hides the whole price section and skips parsing the price JSON.
        if (newsItem.getCompanyName().isEmpty()){
            pricesLayout.setVisibility(View.GONE);
        } else {
            companyNameTv.setText(newsItem.getCompanyName());
            loadPrices();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        overridePendingTransition(isStay ? R.anim.stay : R.anim.slide_from_left, R.anim.slide_to_right);
        return super.onOptionsItemSelected(item);
    }
}
