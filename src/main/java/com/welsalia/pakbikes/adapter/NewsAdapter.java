/*
 * Binds NewsItem rows showing a title, a date and a picture, and opens NewsDetailPageActivity on a
 * tap with the whole NewsItem under "data". The picture follows the same base-plus-path and
 * ApiClient.serverUrl route as ImagePagerAdapter, so a given image path leads to the same request
 * in the list and in the pager.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.activity.NewsDetailPageActivity;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.network.ApiClient;

import java.util.List;

/**
 * All news, one row each: picture, title and date; tapping a row opens its detail page.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private final Context context;
    private final List<NewsItem> items;

    public NewsAdapter(Context context, List<NewsItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.row_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        // Final so the click lambda captures this row's item; rebinding sets a new listener, so a
        // recycled row opens the item it now shows.
        final NewsItem newsItem = items.get(position);
        holder.title.setText(newsItem.getTitle());
        holder.date.setText(newsItem.getDate());
        Glide.with(context).load(ApiClient.serverUrl(context, "https://images.example/bikers/" + newsItem.getImage()))
                .apply(new RequestOptions().placeholder(R.drawable.ic_replace_holder).error(R.drawable.ic_replace_holder))
                .into(holder.image);
        holder.itemView.setOnClickListener(view ->
                context.startActivity(new Intent(context, NewsDetailPageActivity.class).putExtra("data", newsItem)));
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, date;

        NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.bn_news_im);
            title = itemView.findViewById(R.id.news_title_tv);
            date = itemView.findViewById(R.id.news_date_tv);
        }
    }
}
