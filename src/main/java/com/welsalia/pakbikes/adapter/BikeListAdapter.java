/*
 * Binds a list of Bike objects to row_bike_list rows, showing each model name and its price after
 * an "Rs: " prefix. The rows have no click handling, and the adapter reads from the very list the
 * caller passed in, with no copy of its own.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.model.Bike;

import java.util.List;

/**
 * The bikes chosen for comparison: name and price.
 */
public class BikeListAdapter extends RecyclerView.Adapter<BikeListAdapter.BikeViewHolder> {

    private final Context context;
    private final List<Bike> bikes;

    public BikeListAdapter(Context context, List<Bike> bikes) {
        this.context = context;
        this.bikes = bikes;
    }

    @Override
    public int getItemCount() {
        return bikes.size();
    }

    @NonNull
    @Override
    public BikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BikeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_bike_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BikeViewHolder holder, int position) {
        holder.name.setText(bikes.get(position).getModelName());
        // The price is appended exactly as returned, so a value of 150000 shows as "Rs: 150000".
        holder.price.setText("Rs: " + bikes.get(position).getPrice());
    }

    class BikeViewHolder extends RecyclerView.ViewHolder {
        TextView name, price;

        BikeViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.model_name_tv);
            price = itemView.findViewById(R.id.price_tv);
        }
    }
}
