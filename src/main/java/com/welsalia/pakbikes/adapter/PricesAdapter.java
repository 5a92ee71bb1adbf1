/*
 * Binds a list of price items into rows, each showing a model name with its old and new price. All
 * rows share one layout, and the list is held by reference, so getItemCount and each bind read
 * whatever the list holds at that moment.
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
import com.welsalia.pakbikes.model.PriceItem;

import java.util.List;

public class PricesAdapter extends RecyclerView.Adapter<PricesAdapter.PricesViewHolder>
{

    private  List<PriceItem> items;
    private LayoutInflater inflater;

    public PricesAdapter(Context context, List<PriceItem> items) {
        this.items = items;
        // The inflater is built once from the context; the context itself is not kept.
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PricesViewHolder holder, int position)
    {

        // Each value goes straight to setText with no formatting, so the row shows exactly what
        // the getters return.
        PriceItem priceItem=items.get(position);

        holder.modelName.setText(priceItem.getModelName());
        holder.oldPrice.setText(priceItem.getOldPrice());
        holder.newPrice.setText(priceItem.getNewPrice());

    }

    @NonNull
    @Override
    public PricesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        View inflatedView= inflater
                .inflate(R.layout.custom_row_for_prices_rv_adapter,parent,false);

        return new PricesViewHolder(inflatedView);
    }

    /**
     * Caches the three text views found in the inflated row so binding does not search for them
     * again.
     */
    class PricesViewHolder extends RecyclerView.ViewHolder
    {

        TextView modelName,oldPrice,newPrice;

        public PricesViewHolder(@NonNull View itemView)
        {
            super(itemView);

            modelName=itemView.findViewById(R.id.model_name_tv);
            oldPrice=itemView.findViewById(R.id.old_price_tv);
            newPrice=itemView.findViewById(R.id.new_price_tv);

        }
    }
}
