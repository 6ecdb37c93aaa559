/*
 * Reports taps and long presses on RecyclerView items without consuming any touch. Every event
 * that reaches onInterceptTouchEvent is fed to a single GestureDetector. The detector's single-tap
 * and long-press callbacks find the child under the finger and call onItemClick or onLongItemClick
 * with that child's holder.
 */
package com.welvavan.miyu.chat.im.Interface;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tap and long press on the items of a RecyclerView, with the item's holder and position. Java, so
 * that Kotlin subclasses may take the holder as nullable or not.
 */
public abstract class OnItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector detector;

    public OnItemTouchListener(final RecyclerView recyclerView) {
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap in the padding or in a gap between items finds no child and reports
                // nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                    // The position is RecyclerView.NO_POSITION (-1) when the holder's item has
                    // just been removed or is not yet bound, so implementations must check it
                    // before indexing.
                    onItemClick(vh, vh.getBindingAdapterPosition());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                    onLongItemClick(vh, vh.getBindingAdapterPosition());
                }
            }
        });
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh, int position);

    public abstract void onLongItemClick(RecyclerView.ViewHolder vh, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
        // Returning false keeps scrolling and the children's own click handling working, because
        // the detector only observes the events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
