/*
 * Uses ItemTouchHelper's swipe tracking only to measure how far a row is dragged, and reports long
 * drags through SwipeListener instead of letting the helper dismiss the row. During a swipe,
 * onChildDraw re-installs a RecyclerView touch listener that captures the latest offset. On
 * release that listener decides whether to notify and sets swipeBlocked, which
 * convertToAbsoluteDirection then consumes once by returning no direction.
 */
package com.welsalia.pakbikes.util;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeCallback extends ItemTouchHelper.Callback {


    private SwipeListener listener = null;

    /**
     * Set by every down and up event the touch listener sees, and cleared by the next
     * convertToAbsoluteDirection call.
     */
    private boolean swipeBlocked = false;

    public SwipeCallback(SwipeListener listener) {
        MenuState menuState = MenuState.GONE;
        this.listener = listener;
    }


    /**
     * Runs on every swipe frame, and setOnTouchListener replaces the previous listener, so the
     * listener active at release holds that frame's dX.
     */
    private void attachTouchListener(Canvas c, RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        swipeBlocked=true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A horizontal drag longer than 300px counts as a swipe on the item. dX is the
                        // row's travel since the gesture began: the listener is attached only once
                        // the swipe has started, so the first swipe's down event never reaches it.
                        if (Math.abs(dX) > 300){
                            swipeBlocked=true;
                            // The position can be NO_POSITION (-1) when the row has already left
                            // the adapter.
                            listener.onItemSwiped(viewHolder.getAdapterPosition());
                        }else {
                            swipeBlocked=true;
                        }
                        break;
                }

                // Returning false leaves each event for RecyclerView and ItemTouchHelper to handle
                // as usual.
                return false;
            }
        });
    }

    /**
     * Answering 0 once after the flag is set means ItemTouchHelper sees no allowed swipe direction
     * at that moment, so the row is not swiped away.
     */
    @Override
    public int convertToAbsoluteDirection(int swipeDirs, int direction) {
        if(swipeBlocked){
            swipeBlocked=false;
            return 0;
        }
        return super.convertToAbsoluteDirection(swipeDirs, direction);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
            attachTouchListener(c,recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is disabled; left and right swipes are enabled so onChildDraw receives swipe
        // frames.
        return makeMovementFlags(0,ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }


}
