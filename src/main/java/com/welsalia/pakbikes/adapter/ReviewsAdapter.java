/*
 * Binds each Review to a row_review row showing the user name, a RatingBar set from its rating,
 * the review date and its text. Rows are display only, with no click handling, and are read
 * straight from the list handed to the constructor.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.model.Review;

import java.util.List;

/**
 * A bike's reviews: who wrote each, its stars, date and text.
 */
public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder> {

    private final Context context;
    private final List<Review> reviews;

    public ReviewsAdapter(Context context, List<Review> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @NonNull
    @Override
    public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewViewHolder(LayoutInflater.from(context).inflate(R.layout.row_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewViewHolder holder, int position) {
        Review review = reviews.get(position);
        holder.userName.setText(review.getUsername());
        // setRating takes a float, so fractional ratings show as partial stars to the extent the
        // bar's step size allows.
        holder.rating.setRating(review.getRating());
        holder.date.setText(review.getReviewDate());
        holder.description.setText(review.getReviewDescription());
    }

    class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextView userName, date, description;
        RatingBar rating;

        ReviewViewHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            rating = itemView.findViewById(R.id.rating_bar);
            // The date and text views use the news row ids, so row_review must declare
            // news_date_tv and news_description_tv.
            date = itemView.findViewById(R.id.news_date_tv);
            description = itemView.findViewById(R.id.news_description_tv);
        }
    }
}
