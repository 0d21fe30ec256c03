/*
 * Provides a RecyclerView that owns a transcript adapter and a linear layout manager, and keeps
 * the list on the newest item while the user is at the bottom. atBottom is recomputed when
 * scrolling goes idle and on touch move, up or cancel, and each result is sent to the registered
 * ScrollToBottomListeners. setData scrolls to the last item only while no touch is in progress and
 * atBottom holds. Search mode forces atBottom false, so new data leaves the scroll position where
 * it is while searching, and setSearchSelected scrolls to the selected row and refreshes
 * highlights.
 */
package com.belrozo.videobox.view.sip.livetranscript;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.proguard.PBXLiveTranscriptItem;
import us.zoom.videomeetings.R;

public class PBXLiveTranscriptRecyclerView extends RecyclerView {

    /**
     * Given the current atBottom value when registered and after every recompute, not only when
     * the value changes.
     */
    public interface ScrollToBottomListener extends IListener {
        void onAtBottomChanged(boolean atBottom);
    }

    private final PBXLiveTranscriptAdapter searchAdapter;
    private final LinearLayoutManager layoutManager;

    private boolean inSearchMode = false;
    /**
     * Starts true so the first data set scrolls to the newest item.
     */
    private boolean atBottom = true;
    /**
     * Set on a down event and cleared on move, up or cancel; while set, setData does not scroll.
     */
    private boolean isTouching = false;

    private final ListenerList scrollListeners = new ListenerList();

    /**
     * Run on each down event seen by the touch listener or by onInterceptTouchEvent.
     */
    private Runnable onDownEventListener;

    public PBXLiveTranscriptRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PBXLiveTranscriptRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.recyclerViewStyle);
    }

    public PBXLiveTranscriptRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        searchAdapter = new PBXLiveTranscriptAdapter(context);
        layoutManager = new LinearLayoutManager(context);
        initRecyclerView();
        initListeners();
    }

    private void initRecyclerView() {
        setAdapter(searchAdapter);
        setLayoutManager(layoutManager);
    }

    private void initListeners() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state is checked, so a fling is judged where it comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    atBottom = isAtBottom();
                    notifyScrollListeners();
                }
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouching = true;
                        if (onDownEventListener != null) {
                            onDownEventListener.run();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // A move event clears isTouching too, so during a drag the flag is cleared on
                    // the first move.
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        isTouching = false;
                        atBottom = isAtBottom();
                        notifyScrollListeners();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to RecyclerView's own scroll handling.
                return false;
            }
        });
    }

    private void scrollToBottomIfNeeded() {
        if (!isTouching && atBottom) {
            // Posted so the scroll runs after the current call returns, once the new data has been
            // handed to the adapter.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollToLatest();
                }
            });

        }
    }

    private void scrollToLatest() {
        scrollToPosition(searchAdapter.getItemCount() - 1);
    }

    private boolean isAtBottom() {
        // Needs the last item fully visible, e.g. with 20 items, item 19 fully shown gives true;
        // in search mode the result is always false.
        return layoutManager.findLastCompletelyVisibleItemPosition() == searchAdapter.getItemCount() - 1 && !inSearchMode;
    }

    private void notifyScrollListeners() {
        IListener[] listeners = scrollListeners.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                ((ScrollToBottomListener) listener).onAtBottomChanged(atBottom);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Marks a press as soon as it reaches this view, even when a child takes the gesture.
        // Interception itself is left to RecyclerView.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
            if (onDownEventListener != null) {
                onDownEventListener.run();
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    public void setData(List<PBXLiveTranscriptItem> data) {
        searchAdapter.setData(data);
        scrollToBottomIfNeeded();
    }

    /**
     * Sets atBottom at once instead of waiting for the scroll to finish, so the next setData keeps
     * following new items.
     */
    public void resetToBottom() {
        scrollToLatest();
        atBottom = true;
        notifyScrollListeners();
    }

    public List<PBXLiveTranscriptItem> getData() {
        return searchAdapter.getData();
    }

    public void setAdapterSearchMode(boolean inSearchMode) {
        searchAdapter.setSearchMode(inSearchMode);
        // Full refresh so every visible row redraws its highlights under the new mode.
        searchAdapter.notifyDataSetChanged();
    }

    public void addScrollListener(@NonNull ScrollToBottomListener listener) {
        // make sure that listener will only be added not more than once
        for (IListener l : scrollListeners.getAll()) {
            if (l == listener) {
                removeScrollListener((ScrollToBottomListener) l);
            }
        }
        scrollListeners.add(listener);
        listener.onAtBottomChanged(atBottom);
    }

    public void removeScrollListener(@NonNull ScrollToBottomListener listener) {
        scrollListeners.remove(listener);
    }

    public void setSearchSelected(@Nullable Pair<Integer, Integer> selected) {
        searchAdapter.setSearchSelected(selected);
        // Scrolls only when the row index is inside the data; the refresh runs in every case,
        // including when the selection is cleared with null.
        if (selected != null && selected.first < searchAdapter.getData().size()) {
            scrollToPosition(selected.first);
        }
        searchAdapter.notifyDataSetChanged();
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        // Entering search always reports not at bottom.
        if (inSearchMode) {
            atBottom = false;
        } else {
            List<PBXLiveTranscriptItem> data = searchAdapter.getData();
            if (data.size() == 0) {
                atBottom = true;
            } else {
                // On leaving search, atBottom is true only when the first and last items are both
                // fully visible, that is when the whole list fits on screen; a long list scrolled
                // to its end gives false until the next idle or touch recompute.
                int firstInDisplay = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastInDisplay = layoutManager.findLastCompletelyVisibleItemPosition();

                atBottom = firstInDisplay == 0 && lastInDisplay == data.size() - 1;
            }
        }
        notifyScrollListeners();
    }

    public void setOnDownEventListener(Runnable listener) {
        onDownEventListener = listener;
    }
}
