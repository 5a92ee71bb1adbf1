/*
 * Feeds a ViewPager with one RatingFragment per Rating, built on demand by getItem. The list
 * starts empty, so the pager shows no pages until setRatings supplies data and notifies it.
 */
package com.welsalia.pakbikes.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welsalia.pakbikes.fragments.RatingFragment;
import com.welsalia.pakbikes.model.Rating;

import java.util.ArrayList;
import java.util.List;

/**
 * The review's rating pages, one RatingFragment per rated section.
 */
public class RatingAdapter extends FragmentStatePagerAdapter {

    private List<Rating> ratings = new ArrayList<>();

    public RatingAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setRatings(List<Rating> ratings) {
        // The list is kept by reference, and notifying makes the pager read getCount again and
        // rebuild its pages.
        this.ratings = ratings;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return RatingFragment.newInstance(ratings.get(position));
    }

    @Override
    public int getCount() {
        return ratings.size();
    }
}
