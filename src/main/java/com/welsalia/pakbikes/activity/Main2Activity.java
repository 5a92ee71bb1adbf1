/*
 * Slides the space between two weighted views inside a LinearLayout each time a button is pressed.
 * The click flips isExpanded and calls startSlide, which starts a Handler loop running
 * animationRunnable. Each frame moves weight from one view to the other in proportion to the time
 * since the previous frame, and the loop stops once the left view reaches its minimum or maximum
 * weight. The loop, startSlide and the click handler share isAnimating, isOpening and
 * lastFrameTime on the main thread.
 */
package com.welsalia.pakbikes.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welsalia.pakbikes.R;

public class Main2Activity extends AppCompatActivity {
    Button toggleButton;
    boolean isExpanded = false;

    private View slideLayout, leftView, rightView;
    private long lastFrameTime;
    private boolean isAnimating = false;
    private boolean isOpening = true;
    /**
     * minWeight is the left view's weight from the layout and maxWeight is the container's
     * weightSum, both read once in onCreate.
     */
    private float maxWeight, minWeight;
    private Handler handler = new Handler();
    private Runnable animationRunnable = new Runnable() {
        public void run() {
            long currentTime = System.currentTimeMillis();
            long timeElapsed = currentTime - lastFrameTime;

            // Covers the full range in about 300 ms regardless of frame rate; with min 1, max 4
            // and 20 ms elapsed, this frame moves 20/300 × 3 = 0.2 weight.
            float changeInWeight = (1.0f * timeElapsed / 300.0f) * (maxWeight - minWeight);
            LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
            LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();

            leftLayoutParams.weight += isOpening ? changeInWeight : -changeInWeight;
            rightLayoutParams.weight += isOpening ? -changeInWeight : changeInWeight;

            // Clamps any overshoot and ends the loop; the right view then gets the rest of the
            // range, 0 when fully open and maxWeight minus minWeight when closed.
            if (leftLayoutParams.weight >= maxWeight) {
                isAnimating = false;
                leftLayoutParams.weight = maxWeight;
                rightLayoutParams.weight = 0;
            } else if (leftLayoutParams.weight <= minWeight) {
                isAnimating = false;
                leftLayoutParams.weight = minWeight;
                rightLayoutParams.weight = maxWeight - minWeight;
            }

            // Weight changes made on the existing params only take effect after a new layout pass.
            slideLayout.requestLayout();
            lastFrameTime = currentTime;

            // Reposts itself about every millisecond until a clamp clears isAnimating.
            if (isAnimating) handler.postDelayed(animationRunnable, 1);
        }
    };
    /**
     * Reversing while a slide runs only flips isOpening, so the running loop turns around from its
     * current weight instead of a second loop starting.
     */
    private void startSlide (boolean open) {
        isOpening = open;
        if (!isAnimating) {
            isAnimating = true;
            // Resetting the frame time keeps the first step from using a stale interval.
            lastFrameTime = System.currentTimeMillis();
            handler.postDelayed(animationRunnable, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        toggleButton = findViewById(R.id.button);
        leftView = findViewById(R.id.left);
        rightView = findViewById(R.id.right);
        slideLayout = findViewById(R.id.slide_layout);

        minWeight = ((LinearLayout.LayoutParams) leftView.getLayoutParams()).weight;
        maxWeight = ((LinearLayout) slideLayout).getWeightSum();

        toggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    startSlide(false);
                    isExpanded = false;
                }
                else {
                    isExpanded = true;
                    startSlide(true);
                }
            }
        });
    }
}
