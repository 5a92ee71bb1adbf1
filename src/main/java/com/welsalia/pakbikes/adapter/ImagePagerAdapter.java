/*
 * Pages through a news item's image paths. For each page it inflates page_image and loads the
 * picture through Glide from a fixed base plus the path, passed through ApiClient.serverUrl. As in
 * BannerPagerAdapter, the page view is its own key object, so isViewFromObject compares identity
 * and destroyItem removes that same view.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.network.ApiClient;

import java.util.ArrayList;

/**
 * A news item's pictures, one page each.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> images;

    public ImagePagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // page_image's root must be an ImageView for this cast; the load can start before the page
        // is attached because Glide waits for the view to be measured.
        ImageView page = (ImageView) LayoutInflater.from(context).inflate(R.layout.page_image, container, false);
        Glide.with(context).load(ApiClient.serverUrl(context, "https://images.example/bikers/" + images.get(position)))
                .apply(new RequestOptions().placeholder(R.drawable.ic_replace_holder).error(R.drawable.ic_replace_holder))
                .into(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
