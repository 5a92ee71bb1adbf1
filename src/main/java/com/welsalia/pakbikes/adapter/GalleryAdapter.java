/*
 * Shows a list of image paths with one gallery row each, loading every picture through Glide from
 * the path appended to a fixed base and passed through ApiClient.serverUrl. The same placeholder
 * drawable covers both loading and failure.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.network.ApiClient;

import java.util.List;

/**
 * A bike's gallery pictures.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageViewHolder> {

    private final Context context;
    private final List<String> images;

    public GalleryAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.row_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Binding a recycled holder starts a new load into the same ImageView, and Glide drops the
        // request that view had before.
        Glide.with(context).load(ApiClient.serverUrl(context, "https://bikes-server.example/" + images.get(position)))
                .apply(new RequestOptions().placeholder(R.drawable.ic_replace_holder).error(R.drawable.ic_replace_holder))
                .into(holder.image);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // row_gallery's root must itself be an ImageView, because the holder keeps the whole
            // item view as its image.
            image = (ImageView) itemView;
        }
    }
}
