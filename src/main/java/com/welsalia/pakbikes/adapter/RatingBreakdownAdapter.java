/*
 * Shows one row per RatingBarItem: a star label plus a ProgressBar whose max, progress and tint
 * all come from the item. The fill is progress divided by max, so an item with max 20 and progress
 * 5 fills a quarter of its bar.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.model.RatingBarItem;

import java.util.List;

/**
 * The rating breakdown: one coloured bar per star value, filled by its progress.
 */
public class RatingBreakdownAdapter extends RecyclerView.Adapter<RatingBreakdownAdapter.BarViewHolder> {

    private final Context context;
    private final List<RatingBarItem> bars;

    public RatingBreakdownAdapter(Context context, List<RatingBarItem> bars) {
        this.context = context;
        this.bars = bars;
    }

    @Override
    public int getItemCount() {
        return bars.size();
    }

    @NonNull
    @Override
    public BarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BarViewHolder(LayoutInflater.from(context).inflate(R.layout.row_rating_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BarViewHolder holder, int position) {
        RatingBarItem bar = bars.get(position);
        holder.stars.setText(bar.getStars() + "★");
        // Max is set before progress because ProgressBar clamps progress to its current max: on a
        // recycled bar still holding max 10, setting progress 50 first would cut it to 10.
        holder.bar.setMax(bar.getMax());
        holder.bar.setProgress(bar.getProgress());
        // ColorStateList.valueOf takes a colour value, so getColor must return an ARGB colour, not
        // a resource id.
        holder.bar.setProgressTintList(ColorStateList.valueOf(bar.getColor()));
    }

    class BarViewHolder extends RecyclerView.ViewHolder {
        TextView stars;
        ProgressBar bar;

        BarViewHolder(@NonNull View itemView) {
            super(itemView);
            stars = itemView.findViewById(R.id.rating_tv);
            bar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
