/*
 * Fills one column head per CompareBike with its name, its price after an "Rs: " prefix, a
 * RatingBar value and a picture loaded by Glide. The picture address is the bike's image path
 * appended to a fixed base and passed through ApiClient.serverUrl, so whatever that method returns
 * is what Glide requests. The same placeholder drawable shows while the picture loads and again if
 * loading fails.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.model.CompareBike;
import com.welsalia.pakbikes.network.ApiClient;

import java.util.List;

/**
 * The comparison's column heads: each bike's picture, name, price and rating.
 */
public class CompareItemAdapter extends RecyclerView.Adapter<CompareItemAdapter.CompareViewHolder> {

    private final Context context;
    private final List<CompareBike> bikes;

    public CompareItemAdapter(Context context, List<CompareBike> bikes) {
        this.context = context;
        this.bikes = bikes;
    }

    @Override
    public int getItemCount() {
        return bikes.size();
    }

    @NonNull
    @Override
    public CompareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompareViewHolder(LayoutInflater.from(context).inflate(R.layout.row_compare_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CompareViewHolder holder, int position) {
        CompareBike bike = bikes.get(position);
        holder.name.setText(bike.getName());
        holder.price.setText("Rs: " + bike.getPrice());
        holder.rating.setRating(bike.getRating());
        // Glide.with(context) ties the request to that context's lifecycle; loading into a
        // recycled holder's ImageView replaces any earlier request still pending for that view.
        Glide.with(context).load(ApiClient.serverUrl(context, "https://bikes-server.example/" + bike.getImage()))
                .apply(new RequestOptions().placeholder(R.drawable.ic_replace_holder).error(R.drawable.ic_replace_holder))
                .into(holder.image);
    }

    class CompareViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, price;
        RatingBar rating;

        CompareViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
            name = itemView.findViewById(R.id.model_name_tv);
            price = itemView.findViewById(R.id.price_tv);
            rating = itemView.findViewById(R.id.rating_bar);
        }
    }
}
