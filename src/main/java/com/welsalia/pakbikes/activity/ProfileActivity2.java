/*
 * Shows a profile layout whose header image shrinks as its app bar collapses, with no data loading
 * or editing.
 */
package com.welsalia.pakbikes.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.network.ApiClient;

public class ProfileActivity2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile2);
        new ApiClient(getApplicationContext());
        setupHeaderAnimation();
    }

    private void setupHeaderAnimation() {
        final RelativeLayout imageLayout = findViewById(R.id.image);
        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        final AppBarLayout layout = findViewById(R.id.app_bar_layout);
        layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Uses three times the minimum height, so the header shrinks more slowly than in
                // ProfileActivity. With a 56px minimum, alphaOffset is 168, and an offset of -84
                // gives scale 0.5. The scale stays at 0 past -168.
                float alphaOffset = (float) (ViewCompat.getMinimumHeight(collapsingToolbar) * 3);
                float alpha = (verticalOffset + alphaOffset) / alphaOffset;
                imageLayout.setScaleX((alpha >= 0) ? alpha : 0);
                imageLayout.setScaleY((alpha >= 0) ? alpha : 0);
                ViewCompat.getMinimumHeight(collapsingToolbar);
            }
        });
    }
}
