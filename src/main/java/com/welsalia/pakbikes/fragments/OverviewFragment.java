/*
 * Shows a bike's name, price, grouped specifications and average star rating. onCreateView builds
 * five fixed specification groups, each mapped to its own list, and hands the groups and the map
 * to an expandable list adapter. showDetails, which needs onCreateView to have run, refills those
 * same lists from a BikeDetailsResult and notifies the adapter. It then counts reviews per star
 * with ReviewsFragment.countRatingsBetween and shows their weighted average as text and on the
 * rating bar. The onHide and onShow callbacks do nothing.
 */
package com.welsalia.pakbikes.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.adapter.OverviewAdapter;
import com.welsalia.pakbikes.listener.RatingDataListener;
import com.welsalia.pakbikes.model.BikeDetailsResult;
import com.welsalia.pakbikes.model.CompareGroup;
import com.welsalia.pakbikes.model.FeatureItem;
import com.welsalia.pakbikes.model.Review;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OverviewFragment extends Fragment implements RatingDataListener {
    private OverviewAdapter overviewAdapter;
    private ExpandableListView expandableList;
    private TextView modelNameText, priceText, ratingText, reviewCountText;
    private RatingBar ratingBar;
    /**
     * The order of this list sets the display order and, by index, which feature list each group
     * gets in categoryItems.
     */
    private List<CompareGroup> categories;
    private HashMap<CompareGroup, List<FeatureItem>> categoryItems;
    /**
     * The adapter reaches these lists only through categoryItems, so they must stay the same
     * objects: showDetails clears and refills them instead of replacing them.
     */
    private List<FeatureItem> engineItems, suspensionItems, dimensionItems, efficiencyItems, featureItems;
    private List<Review> reviews;

    /**
     * Weights each argument, the number of reviews with that many stars, by its star value and
     * divides by their total. If every argument is 0 this is 0/0, which gives float NaN; the
     * caller checks for it.
     */
    private float weightedAverage(float fiveStars, float fourStars, float threeStars, float twoStars, float oneStar) {
        // Two 5-star reviews and one 3-star review give (10 + 3) / 3, about 4.33.
        return (float) ((5 * fiveStars) + (4 * fourStars) + (3 * threeStars) + (2 * twoStars) + (1 * oneStar)) / (fiveStars + fourStars + threeStars + twoStars + oneStar);
    }

    private void setupCategories() {
        categories = new ArrayList<>();
        categoryItems = new HashMap<>();
        categories.add(new CompareGroup(R.drawable.ic_engine, "Engine & Transmission"));
        categories.add(new CompareGroup(R.drawable.ic_suspensions, "Brakes, Wheels and Suspension"));
        categories.add(new CompareGroup(R.drawable.ic_dimensions, "Dimensions and Chassis"));
        categories.add(new CompareGroup(R.drawable.ic_efficiency, "Fuel efficiency and Performance"));
        categories.add(new CompareGroup(R.drawable.ic_feature, "Feature and Safety"));

        engineItems = new ArrayList<>();
        suspensionItems = new ArrayList<>();
        dimensionItems = new ArrayList<>();
        efficiencyItems = new ArrayList<>();
        featureItems = new ArrayList<>();

        // Indexes 0 to 4 follow the order in which the groups were added above, so Engine &
        // Transmission gets engineItems and so on.
        categoryItems.put(categories.get(0), engineItems);
        categoryItems.put(categories.get(1), suspensionItems);
        categoryItems.put(categories.get(2), dimensionItems);
        categoryItems.put(categories.get(3), efficiencyItems);
        categoryItems.put(categories.get(4), featureItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_over_view, container, false);

        expandableList = v.findViewById(R.id.lvExp);
        modelNameText = v.findViewById(R.id.model_name_tv);
        priceText = v.findViewById(R.id.price_tv);
        ratingText = v.findViewById(R.id.total_rating_tv);
        reviewCountText = v.findViewById(R.id.total_reviews_tv);
        ratingBar = v.findViewById(R.id.rating_bar);

        setupCategories();

        overviewAdapter = new OverviewAdapter(getContext(), categories, categoryItems);
        expandableList.setAdapter(overviewAdapter);
        // Only the first group, Engine & Transmission, starts open.
        expandableList.expandGroup(0);
        expandableList.setGroupIndicator(null);
        expandableList.setChildIndicator(null);
        // A color resource is passed as the drawable for both dividers; the height of 2 below
        // applies to them.
        expandableList.setChildDivider(getResources().getDrawable(R.color.colorWhite));
        expandableList.setDivider(getResources().getDrawable(R.color.colorWhite));
        expandableList.setDividerHeight(2);

        return v;
    }

    /**
     * Requires onCreateView to have run so the views and lists exist. Each call replaces what the
     * lists held.
     */
    public void showDetails(BikeDetailsResult result) {
        // "Rs: " is put before the price as returned, with no formatting.
        priceText.setText("Rs: " + result.getBike().getPrice());
        modelNameText.setText(result.getBike().getModelName());

        // Clearing through the map's values empties all five lists, so no feature of an earlier
        // bike is left.
        for (List<FeatureItem> items : categoryItems.values()) {
            items.clear();
        }
        engineItems.addAll(result.getBike().getEngineFeatures());
        suspensionItems.addAll(result.getBike().getSuspensionFeatures());
        dimensionItems.addAll(result.getBike().getDimensionFeatures());
        efficiencyItems.addAll(result.getBike().getEfficiencyFeatures());
        featureItems.addAll(result.getBike().getSafetyFeatures());

        // One notify after all five lists are refilled.
        overviewAdapter.notifyDataSetChanged();

        reviews = result.getReviews();
        // This counts every review, while the average uses only ratings in (0, 5]; a review rated
        // outside that range is counted here but adds nothing to the average.
        reviewCountText.setText(reviews.size() + " Reviews");

        // Inputs are counts. One 5-star and one 4-star review give (5+4)/2 = 4.5, which formats
        // as "4.5". A whole result such as 4.0 formats as "4".
        // A point as the decimal separator in every locale, so the text parses back below.
        DecimalFormat decimalFormat = new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US));
        // Each call counts ratings in (min, max], so with whole-number ratings this is the number
        // of 5-star reviews.
        float fiveStar = ReviewsFragment.countRatingsBetween(reviews, 5f, 4f);
        float fourStar = ReviewsFragment.countRatingsBetween(reviews, 4f, 3f);
        float threeStar = ReviewsFragment.countRatingsBetween(reviews, 3f, 2f);
        float twoStar = ReviewsFragment.countRatingsBetween(reviews, 2f, 1f);
        float oneStar = ReviewsFragment.countRatingsBetween(reviews, 1f, 0f);
        // "##.#" keeps at most one decimal: two 5s and one 3 give 4.333..., shown as "4.3".
        String s = decimalFormat.format(weightedAverage(fiveStar, fourStar, threeStar, twoStar, oneStar));
        Log.d("rtin...", s);
        // No reviews gives 0/0, which formats as "NaN"
        if (s.equals("NaN")) {
            ratingText.setText("(0.0)");
            ratingBar.setRating(0f);
        } else {
            ratingText.setText(" (" + s + ")");
            // The bar is set from the one-decimal text, not the raw float, so bar and text agree.
            ratingBar.setRating(Float.valueOf(s));
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }
}
