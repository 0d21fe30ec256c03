/*
 * Scrolls a RecyclerView down by a requested height and, when the list runs out of room, asks a
 * listener for extra bottom margin so the rest of the scroll can still happen. The constructor
 * registers a scroll listener that records the last vertical delta in lastDy. requestScroll
 * scrolls and then posts BottomCheckRunnable 100 ms later; that runnable computes the shortfall
 * and, if it is positive, reports it as a margin and posts ScrollRunnable to scroll by it. lastDy
 * is the state shared by the listener and the runnables, which all run on the view's message
 * queue.
 */
package com.belrozo.videobox.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAutoScroller {

    RecyclerView recyclerView;
    /**
     * Last vertical delta from onScrolled, or how far the last child overhangs the view;
     * BottomCheckRunnable subtracts it from the requested amount.
     */
    int lastDy;
    OnItemMarginChangeListener marginChangeListener;

    public RecyclerAutoScroller(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                lastDy = dy;
            }
        });
    }

    public void setOnItemMarginChangeListener(OnItemMarginChangeListener listener) {
        this.marginChangeListener = listener;
    }

    // A positive height scrolls the list; otherwise the listener is told to reset the margin
    public void requestScroll(int addHeight) {
        if (addHeight > 0) {
            // Reset so that a delta left over from an earlier scroll does not shrink the shortfall
            // computed later.
            lastDy = 0;
            if (recyclerView.canScrollVertically(1)) {
                recyclerView.scrollBy(0, addHeight);
            } else {
                // Already at the bottom: lastDy becomes the last child's overhang, for example a
                // bottom of 1050 in a 1000-pixel-high view gives 50.
                View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                if (lastChild != null) {
                    lastDy = lastChild.getBottom() - recyclerView.getHeight();
                }
            }
            // The delay lets the scroll apply and onScrolled update lastDy before the bottom check
            // reads it.
            recyclerView.postDelayed(new BottomCheckRunnable(this, addHeight), 100L);
        } else {
            if (marginChangeListener != null) {
                marginChangeListener.onMarginChanged(0);
            }
        }
    }

    public interface OnItemMarginChangeListener {
        void onMarginChanged(int marginInPx);
    }

    static class BottomCheckRunnable implements Runnable {
        final RecyclerAutoScroller scroller;
        final int amount;

        BottomCheckRunnable(RecyclerAutoScroller scroller, int amount) {
            this.scroller = scroller;
            this.amount = amount;
        }

        @Override
        public void run() {
            // If the list can still scroll down, the requested scroll had room and nothing more is
            // needed.
            if (scroller.recyclerView.canScrollVertically(1)) {
                return;
            }
            // Example: requestScroll(300) where the list consumed only 120 before reaching its end
            // leaves lastDy at 120, so 180 is reported as margin and then scrolled.
            int requestAddHeight = amount - scroller.lastDy;
            if (requestAddHeight > 0) {
                if (scroller.marginChangeListener != null) {
                    scroller.marginChangeListener.onMarginChanged(requestAddHeight);
                }
                // Posted, so the scroll runs on a later message rather than straight after the
                // listener call.
                scroller.recyclerView.post(new ScrollRunnable(this, requestAddHeight));
            }
        }

        static class ScrollRunnable implements Runnable {
            final int amount;
            final BottomCheckRunnable parent;

            ScrollRunnable(BottomCheckRunnable parent, int amount) {
                this.parent = parent;
                this.amount = amount;
            }

            @Override
            public void run() {
                parent.scroller.recyclerView.scrollBy(0, amount);
            }
        }
    }
}
