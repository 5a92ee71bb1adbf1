/*
 * Supplies a ViewPager with one ImageView page per drawable id in the given array, inflating
 * row_banner for each page and setting that drawable on it. The page view is itself the key object
 * that instantiateItem returns, so isViewFromObject compares by identity and destroyItem casts the
 * key back to a View to remove it.
 */
package com.welsalia.pakbikes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.welsalia.pakbikes.R;

/**
 * The home screen's banner: one page per banner drawable.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private final int[] images;

    public BannerPagerAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The layout root must be an ImageView or this cast fails; attachToRoot is false because
        // the page is added by hand just below.
        ImageView page = (ImageView) LayoutInflater.from(context).inflate(R.layout.row_banner, container, false);
        page.setImageResource(images[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
