/*
 * Shows one section of a step-by-step rating: its title, its description, a star bar and a word
 * for the chosen score. newInstance stores the Rating in the arguments, and onCreateView reads it
 * back and then changes that object as the user rates. Moving between sections is left to whoever
 * receives the local "is_noti_on" broadcast, which carries the Rating and an "action" flag, true
 * for forward and false for back. Section number 4 sends forward as soon as it is rated; other
 * sections wait for the next button.
 */
package com.welsalia.pakbikes.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.ToastUtils;
import com.welsalia.pakbikes.model.Rating;

public class RatingFragment extends Fragment {
    private TextView title, description, backButton, nextButton, statement;
    private RatingBar ratingBar;

    /**
     * The key "section_number" holds the whole Rating, not a number; the Rating has to be
     * Serializable to go into the Bundle.
     */
    public static RatingFragment newInstance(Rating rating) {
        RatingFragment fragment = new RatingFragment();
        Bundle args = new Bundle();
        args.putSerializable("section_number", rating);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main2, container, false);
        // Only newInstance sets the arguments, so a fragment made any other way has none here.
        final Rating rating = (Rating) getArguments().getSerializable("section_number");

        title = rootView.findViewById(R.id.rating_title);
        description = rootView.findViewById(R.id.rating_description);
        backButton = rootView.findViewById(R.id.rating_back);
        nextButton = rootView.findViewById(R.id.rating_next);
        ratingBar = rootView.findViewById(R.id.rating_bar);
        statement = rootView.findViewById(R.id.rating_statement);

        title.setText(rating.getTitle());
        ratingBar.setRating(rating.getRating());
        description.setText(rating.getDescription());

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser) {
                // Only user touches update the Rating; calls to setRating from code also reach
                // this listener but change nothing.
                if (fromUser) {
                    ratingBar.setRating(newRating);
                    // The Rating read from the arguments is changed in place, and that same object
                    // is sent in the broadcasts.
                    rating.setRating(newRating);
                    rating.setRated(true);
                    // Each range includes its upper end: 1 gives "Terrible!", 2.5 gives "Good", 4
                    // gives "Excellent" and 4.5 gives "Gorgeous". A value above 5 matches no
                    // branch and leaves the word as it was.
                    if (newRating <= 1) {
                        rating.setStatement("Terrible!");
                        statement.setText("Terrible!");
                    } else if (newRating > 1 && newRating <= 2) {
                        rating.setStatement("It's Bad");
                        statement.setText("It's Bad");
                    } else if (newRating > 2 && newRating <= 3) {
                        rating.setStatement("Good");
                        statement.setText("Good");
                    } else if (newRating > 3 && newRating <= 4) {
                        rating.setStatement("Excellent");
                        statement.setText("Excellent");
                    } else if (newRating > 4 && newRating <= 5) {
                        rating.setStatement("Gorgeous");
                        statement.setText("Gorgeous");
                    }
                    // The last section moves on as soon as it is rated
                    if (rating.getSectionNumber() == 4) {
                        Intent intent = new Intent("is_noti_on");
                        intent.putExtra("rating", rating);
                        intent.putExtra("action", true);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                }
            }
        });

        // Section 1 makes back visible, 4 hides next and 0 hides back; any other section number
        // keeps the layout's own visibility.
        if (rating.getSectionNumber() == 1) {
            backButton.setVisibility(View.VISIBLE);
        } else if (rating.getSectionNumber() == 4) {
            nextButton.setVisibility(View.GONE);
        } else if (rating.getSectionNumber() == 0) {
            backButton.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // action false asks the receiver to step back, and it is sent whether or not the
                // section is rated.
                Intent intent = new Intent("is_noti_on");
                intent.putExtra("rating", rating);
                intent.putExtra("action", false);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rating of 0 counts as unrated: the toast names the section that still needs a
                // score, and nothing is sent.
                if (rating.getRating() == 0) {
                    ToastUtils.show(getActivity(), "Give Your Review at: " + rating.getTitle());
                } else {
                    Intent intent = new Intent("is_noti_on");
                    intent.putExtra("rating", rating);
                    intent.putExtra("action", true);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }
        });
        return rootView;
    }
}
