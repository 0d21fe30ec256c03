/*
 * Watches the touches that pass through the list without taking them. Each event over a row goes
 * to a GestureDetector, which answers true only on the finger lifting at the end of a single tap.
 * On that event the row and its adapter position go to the listener.
 */
package us.zoom.androidlib.widget.recyclerviewhelper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** Reports a tap on a row of the list it is added to, with the row's adapter position. */
public class RVHItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Nullable
    private final OnItemClickListener mListener;
    @NonNull
    private final GestureDetector mGestureDetector;

    public RVHItemClickListener(@NonNull Context context, @Nullable OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here is what makes onTouchEvent answer true for a tap's lifting
                // event; scrolls and long presses answer false.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Because of the && order, the detector is fed only events over a row, and none at all
        // without a listener.
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            // Skips a row that has no adapter position, such as one being removed.
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(child, position);
            }
        }
        // Always false, so the list keeps receiving every event and can still scroll.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
