/*
 * Shows one bike model's details across overview, reviews and gallery pager tabs, loaded from the
 * server for the model_id in the launching intent. onCreate builds the fragments and starts the
 * request, then wires the pager, the custom tab views and the listeners. The request callback and
 * a local broadcast receiver both parse a bike-details payload. Each pushes it into the overview
 * and reviews fragments and updates the reviews badge. The receiver is registered only between
 * onResume and onPause. A pager listener tells fragments when they are shown or hidden, and a tab
 * listener recolors the tab labels.
 */
package com.welsalia.pakbikes.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.ToastUtils;
import com.welsalia.pakbikes.fragments.GalleryFragment;
import com.welsalia.pakbikes.fragments.OverviewFragment;
import com.welsalia.pakbikes.fragments.ReviewsFragment;
import com.welsalia.pakbikes.listener.RatingDataListener;
import com.welsalia.pakbikes.model.Bike;
import com.welsalia.pakbikes.model.BikeDetailsResult;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.util.JsonParser;
import com.welsalia.pakbikes.util.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class DetailActivity extends AppCompatActivity {

    /**
     * Stays null until a details payload has been parsed; the focus-image click checks it before
     * building the image URL.
     */
    private Bike bike;
    private NestedScrollView nestedScrollView;
    private ApiClient apiClient;
    /**
     * Index of the last selected page, kept so the page being left can be told to hide; it starts
     * at 0, the overview.
     */
    int currentPage = 0;
    // Pager Adapter
    private TabPagerAdapter tabPagerAdapter;
    // TabLayout
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ReviewsFragment reviewsFragment;
    private OverviewFragment overviewFragment;
    private GalleryFragment galleryFragment;
    private TextView galleryBadge,
            reviewsBadge, videosBadge, overviewBadge,
            overviewTabText, reviewsTabText, galleryTabText, videosTabText;

    /**
     * Holds the latest parsed details and is overwritten by both the request callback and the
     * review broadcast.
     */
    private BikeDetailsResult response;


    private View galleryTab, reviewsTab, videosTab, overviewTab;

    private ImageView frontImage, focusImage;

    /**
     * Receives updated bike details after a review is submitted, reading the text from the
     * action.send.review extra.
     */
    private BroadcastReceiver reviewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("action.send.review");
            try {
                // The payload follows the "Error description: " marker
                String[] sp = message.split("Error description: ");
                // Only the overview and reviews fragments and the review count are refreshed here;
                // the gallery and front image keep what the first load set.
                response = JsonParser.parseBikeDetails(sp[1]);
                bike = response.getBike();
                overviewFragment.showDetails(response);
                reviewsFragment.showReviews(response);

                reviewsBadge.setText(response.getReviews().size() + "");

            } catch (Exception e) {
                // A missing extra, a message without the marker, or a parse failure all end up
                // here and show the not-submitted toast.
                ToastUtils.show(getApplicationContext(), "Sorry Your review is not Submited");
            }
        }
    };


    /**
     * Shows the shared progress dialog and posts the model_id from the intent, which becomes "0"
     * when the extra is absent. Both callbacks dismiss the dialog.
     */
    private void loadBikeDetails() {
        ProgressDialogHelper.getInstance().showProgress(this, false);
        HashMap<String, String> params = new HashMap<>();
        params.put("model_id", "" + getIntent().getIntExtra("model_id", 0));
        apiClient.sendRequest(params, "https://bikes-server.example/bikers/get_bikes_summery_with_join2.php",
                new ResponseCallback() {
                    @Override
                    public void onResponse(String response) {

                        ToastUtils.show(getApplicationContext(), response);
                        ProgressDialogHelper.getInstance().dismissProgress();
                    }

                    @Override
                    public void onError(String message) {
                        Log.d("asdfasdf", message);
                        // Splitting on the marker leaves the text before it in sp[0] and the
                        // details JSON in sp[1].
                        String[] sp = message.split("Error description: ");
                        response = JsonParser.parseBikeDetails(sp[1]);
                        bike = response.getBike();
                        overviewFragment.showDetails(response);
                        reviewsFragment.showReviews(response);
                        // Unlike the broadcast path, this first load also fills the gallery and
                        // the front image.
                        galleryFragment.loadImages(response.getBike().getGalleryImages());
                        reviewsBadge.setText(response.getReviews().size() + "");
                        // The bike's image path is appended to the server base and passed through
                        // ApiClient.serverUrl before loading; the focus click builds the same URL.
                        RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext())
                                .load(ApiClient.serverUrl(getApplicationContext(), "https://bikes-server.example/" + bike.getImagePath()));
                        // The placeholder shows while the image loads and is reused if loading
                        // fails.
                        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.ic_replace_holder).
                                error(R.drawable.ic_replace_holder));

                        // Both methods return false, so Glide still sets the result on the view
                        // itself; a successful load also gives the image a white background.
                        requestBuilder.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                frontImage.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        });
                        requestBuilder.into(frontImage);
                        ProgressDialogHelper.getInstance().dismissProgress();
                    }
                });
    }

    /**
     * Replaces each pager tab with an inflated custom view holding a label and a badge. It must
     * run after setAdapter, because the tabs only exist once the pager has an adapter. It must
     * also run before anything uses the badge or label fields. Overview starts black as the
     * selected tab, the others use the secondary color, and only the reviews badge is visible. Any
     * exception is caught and logged.
     */
    private void setupTabs() {

        try {
            TabLayout.Tab one = tabLayout.getTabAt(0);
            overviewTab = (LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_custom_tab, null));
            overviewTabText = overviewTab.findViewById(R.id.tab_text);
            overviewTabText.setText("OVERVIEW");
            overviewTabText.setTextColor(getResources().getColor(R.color.colorBlack));
            overviewBadge = overviewTab.findViewById(R.id.tab_badge);
            overviewBadge.setVisibility(View.GONE);
            one.setCustomView(overviewTab);

            TabLayout.Tab two = tabLayout.getTabAt(1);
            reviewsTab = (LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_custom_tab, null));
            reviewsTabText = reviewsTab.findViewById(R.id.tab_text);
            reviewsTabText.setText("REVIEWS");
            reviewsTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
            reviewsBadge = reviewsTab.findViewById(R.id.tab_badge);
            reviewsBadge.setVisibility(View.VISIBLE);
            two.setCustomView(reviewsTab);

            TabLayout.Tab three = tabLayout.getTabAt(2);
            galleryTab = (LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_custom_tab, null));
            galleryTabText = galleryTab.findViewById(R.id.tab_text);
            galleryTabText.setText("GALLERY");
            galleryTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
            galleryBadge = galleryTab.findViewById(R.id.tab_badge);
            galleryBadge.setVisibility(View.GONE);
            three.setCustomView(galleryTab);


            TabLayout.Tab four = tabLayout.getTabAt(3);
            videosTab = (LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_custom_tab, null));
            videosTabText = videosTab.findViewById(R.id.tab_text);
            videosTabText.setText("VIDEOS");
            videosTabText.setTextColor(getResources().getColor(R.color.colorBlack));
            videosBadge = videosTab.findViewById(R.id.tab_badge);
            videosBadge.setVisibility(View.GONE);
            four.setCustomView(videosTab);
        } catch (Exception ex) {
            Log.d("tabbbbb", ex.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);

        apiClient = new ApiClient(getApplicationContext());

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // A limit of three keeps every one of the three pages alive, so none is destroyed when
        // swiping.
        viewPager.setOffscreenPageLimit(3);

        nestedScrollView = findViewById(R.id.nested_scroll_view);
        frontImage = findViewById(R.id.front_im);
        focusImage = findViewById(R.id.focus_im);


        overviewFragment = new OverviewFragment();
        reviewsFragment = new ReviewsFragment();
        galleryFragment = new GalleryFragment();
        // The request starts before the pager is set up, and its callback uses the fragment fields
        // assigned just above.
        loadBikeDetails();

        // Linking the tab layout before the adapter is set works because the tabs are rebuilt from
        // the page titles when setAdapter runs; this is why setupTabs comes after it.
        tabLayout.setupWithViewPager(viewPager);
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // The order of these calls fixes the page positions 0, 1 and 2 that setupTabs and the tab
        // listener rely on.
        tabPagerAdapter.addFragment(overviewFragment, "Overvew");
        tabPagerAdapter.addFragment(reviewsFragment, "Reivews");
        tabPagerAdapter.addFragment(galleryFragment, "Gallery");


        viewPager.setAdapter(tabPagerAdapter);
        setupTabs();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Every fragment must implement RatingDataListener or the cast throws. For example,
            // moving from overview to gallery calls onShow on page 2, then onHide on page 0, then
            // stores 2.
            @Override
            public void onPageSelected(int position) {

                ((RatingDataListener) tabPagerAdapter.getItem(position)).onShow();
                ((RatingDataListener) tabPagerAdapter.getItem(currentPage)).onHide();
                currentPage = position;
            }
        });

        // This relies on setupTabs having assigned reviewsBadge; the count is replaced once
        // details arrive.
        reviewsBadge.setText("0");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // The selected tab's label turns black and the rest use the secondary text color.
                // The reviews badge turns black only while the reviews tab is selected.
                if (tab.getPosition() == 0) {
                    overviewTabText.setTextColor(getResources().getColor(R.color.colorBlack));
                    reviewsTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
                    reviewsBadge.setBackgroundResource(R.drawable.circlebg);
                    galleryTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
                    videosTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
                } else if (tab.getPosition() == 1) {
                    overviewTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
                    videosTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
                    reviewsTabText.setTextColor(getResources().getColor(R.color.colorBlack));
                    reviewsBadge.setBackgroundResource(R.drawable.badge_black);
                    galleryTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));


                    // Selecting reviews collapses the app bar and scrolls the content back to the
                    // top.
                    appBarLayout.setExpanded(false);

                    nestedScrollView.fullScroll(View.FOCUS_UP);
                    nestedScrollView.smoothScrollTo(0, 0);

                } else if (tab.getPosition() == 2) {
                    overviewTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
                    reviewsTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
                    videosTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
                    reviewsBadge.setBackgroundResource(R.drawable.circlebg);
                    galleryTabText.setTextColor(getResources().getColor(R.color.colorBlack));
                } else if (tab.getPosition() == 3) {
                    overviewTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
                    reviewsTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
                    galleryTabText.setTextColor(getResources().getColor(R.color.primeryTextColor));
                    reviewsBadge.setBackgroundResource(R.drawable.circlebg);
                    videosTabText.setTextColor(getResources().getColor(R.color.colorBlack));
                }
            }
        });
        focusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to show until the details have loaded.
                if (bike == null) {
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), FocusActivity.class);
                // Hands the same image URL used for the front image to the full-screen viewer.
                intent.putExtra("uri", ApiClient.serverUrl(getApplicationContext(), "https://bikes-server.example/" + bike.getImagePath()));
                startActivity(intent);
            }
        });


    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so review updates are received only while this
        // screen is in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reviewReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Listens for the action.recview.listner broadcast that carries the review result.
        LocalBroadcastManager.getInstance(this).registerReceiver(reviewReceiver, new IntentFilter("action.recview.listner"));
        super.onResume();
    }


    /**
     * Keeps fragments and titles in two parallel lists indexed by page position. addFragment
     * appends to both so the indexes stay aligned.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final List<String> mFragmentTitles;


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            mFragmentTitles = new ArrayList<>();
        }


        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            mFragmentTitles.add(title);

        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count equals the number of fragments added, which is three as built in
            // onCreate.
            return fragments.size();
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

}
