/*
 * Shows the reviews of one bike with a five-bar star breakdown, an average and a sort choice, plus
 * a button that opens BikeReviewFragment so a review can be written. onCreateView builds the bars,
 * the shared reviews list, the adapters and the spinner, and starts a repeating button animation
 * on the handler field. showReviews takes a BikeDetailsResult, refills the list, sorts it and
 * shows the totals. onShow and onHide fill and empty the breakdown bars after a short delay.
 * countRatingsBetween is also used by OverviewFragment to count stars, and onDestroyView stops the
 * animation loop.
 */
package com.welsalia.pakbikes.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.adapter.RatingBreakdownAdapter;
import com.welsalia.pakbikes.adapter.ReviewsAdapter;
import com.welsalia.pakbikes.listener.RatingDataListener;
import com.welsalia.pakbikes.model.Bike;
import com.welsalia.pakbikes.model.BikeDetailsResult;
import com.welsalia.pakbikes.model.RatingBarItem;
import com.welsalia.pakbikes.model.Review;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.util.DampedOscillationInterpolator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReviewsFragment extends Fragment implements RatingDataListener {
    public FloatingActionButton addReviewButton;
    private TextView overallText, reviewCountText, ratingText;
    /**
     * Index 0 is the five-star bar, down to index 4 for one star, as added in onCreateView; onShow
     * and onHide rely on this order.
     */
    private List<RatingBarItem> ratingBars;
    private RatingBreakdownAdapter breakdownAdapter;
    private LinearLayout emptyLayout;
    private RecyclerView reviewsRecycler, breakdownRecycler;
    private Spinner sortSpinner;
    private ReviewsAdapter reviewsAdapter;
    private List<Review> reviews;
    /**
     * Null until showReviews runs, which is why the add-review button checks it.
     */
    private Bike summary;
    /**
     * Made with the fragment on the thread that creates it; onDestroyView removes everything
     * posted to it.
     */
    private final Handler handler = new Handler();

    /**
     * Same formula as the overview: each argument is the number of reviews with that many stars.
     * All-zero inputs give NaN, which showReviews checks for.
     */
    private float weightedAverage(float fiveStars, float fourStars, float threeStars, float twoStars, float oneStar) {
        // Two 4-star and two 2-star reviews give (8 + 4) / 4 = 3.
        return (float) ((5 * fiveStars) + (4 * fourStars) + (3 * threeStars) + (2 * twoStars) + (1 * oneStar)) / (fiveStars + fourStars + threeStars + twoStars + oneStar);
    }

    /**
     * Counts in (min, max]. With whole-number ratings, (4, 5] counts only the 5s.
     */
    static int countRatingsBetween(List<Review> reviews, float max, float min) {
        int sum = 0;
        for (int i = 0; i < reviews.size(); i++) {
            // A rating equal to min is left out and one equal to max is counted, so the five
            // ranges (5,4], (4,3] down to (1,0] never count a review twice.
            if (reviews.get(i).getRating() <= max && reviews.get(i).getRating() > min) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * The share of the reviews, out of 100, that have this many stars.
     */
    private int shareOfReviews(float stars) {
        // Integer division rounds down: one 5-star review out of three gives 100 / 3 = 33. An
        // empty list returns 0 instead of dividing by zero.
        return reviews.isEmpty() ? 0 : countRatingsBetween(reviews, stars, stars - 1) * 100 / reviews.size();
    }

    /**
     * Orders the list as the sort spinner says: most recent first (the newer review of a day
     * first), or by stars, highest or lowest first, the more recent first among equals.
     */
    private void sortReviews() {
        // Position 0 sorts by date only, position 1 by stars highest first, and any other position
        // by stars lowest first.
        final int choice = sortSpinner.getSelectedItemPosition();
        Collections.sort(reviews, new Comparator<Review>() {
            @Override
            public int compare(Review a, Review b) {
                // Ratings are subtracted as integers, so the sign of the difference gives the
                // order.
                int byStars = choice == 1 ? b.getRating() - a.getRating() : a.getRating() - b.getRating();
                if (choice != 0 && byStars != 0) {
                    return byStars;
                }
                // Comparing b to a puts the later date first; equal dates fall back to the id,
                // higher first, so equal reviews still get a fixed order.
                int byDate = b.getReviewDate().compareTo(a.getReviewDate());
                return byDate != 0 ? byDate : b.getId().compareTo(a.getId());
            }
        });
        // The adapter holds this same list, so notifying is enough to redraw it.
        reviewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Removes the pending animation runnable; without this the loop would keep reposting
        // itself and touching addReviewButton after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_reviews, container, false);
        ApiClient apiClient = new ApiClient(getActivity());
        addReviewButton = v.findViewById(R.id.fab);
        // summary is set only by showReviews: until then a tap does nothing.
        addReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (summary == null) {
                    return;
                }
                FragmentManager manager = getActivity().getSupportFragmentManager();
                BikeReviewFragment dialogFragment = new BikeReviewFragment();
                Bundle args = new Bundle();
                // Hands the bike's id to the dialog under the key "summery_id".
                args.putInt("summery_id", summary.getId());
                dialogFragment.setArguments(args);
                dialogFragment.show(manager, "Bottomsheet Fragment");
            }
        });

        ratingBars = new ArrayList<>();

        ratingBars.add(new RatingBarItem(100, 0, getResources().getColor(R.color.colorRatingGreen), 5));
        ratingBars.add(new RatingBarItem(100, 0, getResources().getColor(R.color.colorRatingLime), 4));
        ratingBars.add(new RatingBarItem(100, 0, getResources().getColor(R.color.colorRatingYellow), 3));
        ratingBars.add(new RatingBarItem(100, 0, getResources().getColor(R.color.colorRatingOrange), 2));
        ratingBars.add(new RatingBarItem(100, 0, getResources().getColor(R.color.colorRatingRed), 1));

        // The adapter holds this same list. showReviews refills it in place and then notifies the
        // adapter.
        reviews = new ArrayList<>();
        reviewsAdapter = new ReviewsAdapter(getActivity(), reviews);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.spinner_array));

        breakdownAdapter = new RatingBreakdownAdapter(getActivity(), ratingBars);

        emptyLayout = v.findViewById(R.id.empty_im);
        breakdownRecycler = v.findViewById(R.id.recycler_view);
        overallText = v.findViewById(R.id.over_all_tv);
        ratingText = v.findViewById(R.id.rating_tv);
        reviewCountText = v.findViewById(R.id.total_reviews_tv);
        reviewsRecycler = v.findViewById(R.id.recycler_view_reviews);
        sortSpinner = v.findViewById(R.id.spinner);
        sortSpinner.setAdapter(adapter);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sorts the current list again when a choice is picked; before showReviews the
                // list is empty and this only notifies the adapter.
                sortReviews();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        breakdownRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        breakdownRecycler.setAdapter(breakdownAdapter);
        reviewsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        reviewsRecycler.setAdapter(reviewsAdapter);
        reviewsRecycler.setNestedScrollingEnabled(false);

        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bonus);
        DampedOscillationInterpolator interpolator = new DampedOscillationInterpolator(0.2, 30);
        animation.setInterpolator(interpolator);

        // Replays the button animation every four seconds, until the view is destroyed
        // First run is after 1000 ms. Each run reposts itself from inside the try, so an exception
        // before postDelayed ends the loop silently.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    addReviewButton.setVisibility(View.VISIBLE);
                    addReviewButton.startAnimation(animation);
                    handler.postDelayed(this, 4000);
                } catch (Exception e) {
                }
            }
        }, 1000);

        return v;
    }

    /**
     * Replaces the list with the result's reviews, in the chosen order. The empty layout is
     * hidden only for a non-empty result and is never shown again.
     */
    public void showReviews(BikeDetailsResult result) {
        summary = result.getBike();
        reviews.clear();
        reviews.addAll(result.getReviews());
        sortReviews();

        // Same one-decimal pattern as the overview, with the default locale's symbols.
        DecimalFormat decimalFormat = new DecimalFormat("##.#");
        float fiveStar = countRatingsBetween(reviews, 5f, 4f);
        float fourStar = countRatingsBetween(reviews, 4f, 3f);
        float threeStar = countRatingsBetween(reviews, 3f, 2f);
        float twoStar = countRatingsBetween(reviews, 2f, 1f);
        float oneStar = countRatingsBetween(reviews, 1f, 0f);
        String s = decimalFormat.format(weightedAverage(fiveStar, fourStar, threeStar, twoStar, oneStar));
        if (s.equals("NaN")) {
            overallText.setText("0.0");
        } else {
            overallText.setText(s);
        }
        // Counts every review in the list, including any whose rating falls outside (0, 5].
        reviewCountText.setText(reviews.size() + " Reviews");
        ratingText.setText(reviews.size() + " Rating");

        if (result.getReviews().size() != 0) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHide() {
        // The 5 ms delay puts the reset on this thread's queue instead of running it at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Emptying the bars lets onShow fill them again from zero the next time it runs.
                ratingBars.get(0).setProgress(0);
                ratingBars.get(1).setProgress(0);
                ratingBars.get(2).setProgress(0);
                ratingBars.get(3).setProgress(0);
                ratingBars.get(4).setProgress(0);
                breakdownAdapter.notifyDataSetChanged();
            }
        }, 5);
    }

    @Override
    public void onShow() {
        // The bars are filled 300 ms later from reviews as they are at that moment, so they show
        // whatever showReviews last loaded, or zero before any load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each bar shows its share of the reviews: three 5-star reviews of four fill 75.
                ratingBars.get(0).setProgress(shareOfReviews(5f));
                ratingBars.get(1).setProgress(shareOfReviews(4f));
                ratingBars.get(2).setProgress(shareOfReviews(3f));
                ratingBars.get(3).setProgress(shareOfReviews(2f));
                ratingBars.get(4).setProgress(shareOfReviews(1f));

                // The counts use the same (min, max] ranges as the shares above, so each bar's
                // count and fill match.
                ratingBars.get(0).setCount(countRatingsBetween(reviews, 5f, 4f));
                ratingBars.get(1).setCount(countRatingsBetween(reviews, 4f, 3f));
                ratingBars.get(2).setCount(countRatingsBetween(reviews, 3f, 2f));
                ratingBars.get(3).setCount(countRatingsBetween(reviews, 2f, 1f));
                ratingBars.get(4).setCount(countRatingsBetween(reviews, 1f, 0f));

                breakdownAdapter.notifyDataSetChanged();
            }
        }, 300);
    }
}
