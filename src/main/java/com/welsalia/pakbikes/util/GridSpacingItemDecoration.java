/*
 * Offsets RecyclerView grid cells so every column gets the same width, up to rounding, with a gap
 * of spacing between columns and between rows. Each column slot of parent width divided by
 * spanCount is shrunk to the target cell width by splitting its excess between the left and right
 * offsets, chosen by the item's column.
 */
package com.welsalia.pakbikes.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridSpacingItemDecoration(int spacing, int gridSpanCount) {
        this.spacing = spacing;
        this.spanCount = gridSpanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: width 1000, spacing 30 and 3 spans give spanWidth 313 and colRightWidth 333 -
        // 313 = 20, the total inset each slot needs.
        int spanWidth = (int) (((float) parent.getWidth() - (float) spacing * (spanCount - 1)) / spanCount);
        int colRightWidth = parent.getWidth() / spanCount - spanWidth;

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // The first row gets no top offset; every later row is pushed down by spacing.
        if (position < spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = spacing; //item top
        }
        if ((position) % spanCount == 0) {
            // first column
            outRect.left = 0;
            outRect.right = colRightWidth;

        } else if ((position + 1) % spanCount == 0) {
            // last column
            outRect.right = 0;
            outRect.left = colRightWidth;

        } else if (position % spanCount == 1) {

            // Reached only with 3 or more spans; with the numbers above this gives left 10 and
            // right 10, so 20 + 10 and 10 + 20 each make a 30 gap.
            outRect.left = spacing - colRightWidth;
            if ((position + 2) % spanCount == 0)
                outRect.right = spacing - colRightWidth;
            else
                outRect.right = spacing / 2;

        } else {
            // middle column

            if ((position + 2) % spanCount == 0) {
                outRect.left = (spacing / 2);
                outRect.right = spacing - colRightWidth;

            } else {
                outRect.left = (spacing / 2);
                outRect.right = (spacing / 2);

            }

        }

        outRect.bottom = 0; //item bottom
    }
}
