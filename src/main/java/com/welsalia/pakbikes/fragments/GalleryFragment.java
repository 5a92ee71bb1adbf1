/*
 * Shows image entries in a two-column grid, with a placeholder image when there are none.
 * onCreateView builds an empty list, an adapter and a two-column grid. loadImages later splits a
 * comma-separated string into entries and installs a fresh adapter over them, with a two-column
 * staggered layout. The onHide and onShow callbacks of RatingDataListener do nothing here.
 */
package com.welsalia.pakbikes.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.adapter.GalleryAdapter;
import com.welsalia.pakbikes.listener.RatingDataListener;
import com.welsalia.pakbikes.util.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment implements RatingDataListener {
    /**
     * Replaced by a new list on each loadImages call rather than cleared.
     */
    private List<String> galleryItems;
    private RecyclerView recyclerView;
    private GalleryAdapter adapter;
    private ImageView emptyImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_gallery, container, false);


        galleryItems = new ArrayList<>();

        adapter = new GalleryAdapter(getActivity(), galleryItems);

        recyclerView = v.findViewById(R.id.recycler_view);
        emptyImage = v.findViewById(R.id.empty_im);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);
        // Added once here; loadImages swaps only the layout manager and adapter, so the spacing
        // stays.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 2));
        return v;
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    // Items arrive as one comma-separated string
    public void loadImages(String items) {
        // Works only after onCreateView, which sets recyclerView and emptyImage.
        galleryItems = new ArrayList<>();
        // "a.jpg,b.jpg" gives two items and "a,b," gives two, because split drops trailing empty
        // strings. An empty string gives no item.
        String[] str = items.split(",");
        try {
            for (int i = 0; i < str.length; i++) {
                // Empty pieces, such as the one between the adjacent commas in "a,,b", are
                // skipped, so that input gives two items.
                if (!str[i].isEmpty()) galleryItems.add(str[i]);
                adapter.notifyDataSetChanged();
                Log.d("gallryaaaa", str[i]);
            }
        } catch (Exception e) {
            // Any exception in the loop is only logged, and the items added so far are still shown
            // below.
            Log.d("gallryaaaa", e.getMessage());
        }
        // A new adapter and layout manager are made on every call. The placeholder shows only
        // when there is no picture.
        adapter = new GalleryAdapter(getActivity(), galleryItems);
        StaggeredGridLayoutManager glm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(glm);
        emptyImage.setVisibility(galleryItems.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(adapter);
    }
}
