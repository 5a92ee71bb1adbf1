/*
 * Lists BikeModel rows by name and decides on each tap where the model's id goes. With actionType
 * 1 a tap opens DetailActivity. Any other value runs the compare path, which checks the shared
 * compare list in AppInstance to choose between a fresh CompareListActivity launch and bringing
 * back the one already open, which also receives the id by local broadcast.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.activity.CompareListActivity;
import com.welsalia.pakbikes.activity.DetailActivity;
import com.welsalia.pakbikes.app.AppInstance;
import com.welsalia.pakbikes.model.BikeModel;

import java.util.List;

/**
 * A company's models. Action type 1 opens a model's details; type 2 picks it for comparison:
 * the first pick opens the compare list, a later one is sent to the open list, which comes back.
 */
public class BikeAdapter extends RecyclerView.Adapter<BikeAdapter.BikeViewHolder> {

    private final Context context;
    private final List<BikeModel> models;
    /**
     * 1 opens details; every other value is treated as the compare action.
     */
    private final int actionType;

    public BikeAdapter(Context context, List<BikeModel> models, int actionType) {
        this.context = context;
        this.models = models;
        this.actionType = actionType;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @NonNull
    @Override
    public BikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BikeViewHolder(LayoutInflater.from(context).inflate(R.layout.row_bike, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BikeViewHolder holder, int position) {
        // Final so the click lambda captures this row's model; each bind sets a new listener, so a
        // recycled row acts on the model it now shows.
        final BikeModel model = models.get(position);
        holder.name.setText(model.getModelName());
        holder.itemView.setOnClickListener(view -> {
            if (actionType == 1) {
                context.startActivity(new Intent(context, DetailActivity.class).putExtra("model_id", model.getId()));
                return;
            }
            Intent intent = new Intent(context, CompareListActivity.class).putExtra("model_id", model.getId());
            // A non-empty compare list is taken to mean CompareListActivity is already on the
            // stack. The id goes out on a local broadcast, and CLEAR_TOP with SINGLE_TOP bring
            // that existing instance forward instead of stacking a second one. With an empty list
            // the id travels only in the launch intent.
            if (!AppInstance.getInstance().getCompareBikes().isEmpty()) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent("actoin.company.list").putExtra("model_id", model.getId()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            context.startActivity(intent);
        });
    }

    class BikeViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        BikeViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.model_name_tv);
        }
    }
}
