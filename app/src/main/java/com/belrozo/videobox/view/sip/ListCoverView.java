package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A cover that opens over a list in place of the row that was tapped, and closes back to it. While
 * it is open the list and the content behind it are hidden from accessibility services.
 */
public class ListCoverView extends FrameLayout {

    public interface ExpandListener {
        void onExpandStart();

        void onExpandend();

        void onCollapseStart();

        void onCollapseEnd();
    }

    @Nullable
    private ExpandListener expandListener;
    @Nullable
    private View listView;
    @Nullable
    private View contentView;
    @Nullable
    private View selectedItemView;
    private boolean shown;

    public ListCoverView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
    }

    public ListCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setExpandListener(@Nullable ExpandListener listener) {
        this.expandListener = listener;
    }

    /**
     * The list the cover opens over, and the content that holds it.
     */
    public void setViews(@Nullable View listView, @Nullable View contentView) {
        this.listView = listView;
        this.contentView = contentView;
    }

    public void setSelectListItemView(@Nullable View itemView) {
        this.selectedItemView = itemView;
    }

    public boolean isShow() {
        return shown;
    }

    /**
     * The cover opens and closes at once, so no change is ever under way.
     */
    public boolean isAnimRunning() {
        return false;
    }

    /**
     * Opens the cover.
     */
    public void start() {
        if (shown) {
            return;
        }
        if (expandListener != null) {
            expandListener.onExpandStart();
        }
        shown = true;
        setVisibility(VISIBLE);
        setBehindImportance(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        if (expandListener != null) {
            expandListener.onExpandend();
        }
    }

    /**
     * Closes the cover and gives the tapped row back its place.
     */
    public void dismiss() {
        if (!shown) {
            return;
        }
        if (expandListener != null) {
            expandListener.onCollapseStart();
        }
        shown = false;
        setVisibility(GONE);
        setBehindImportance(IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        if (expandListener != null) {
            expandListener.onCollapseEnd();
        }
        if (selectedItemView != null) {
            selectedItemView.requestFocus();
        }
    }

    /**
     * Moves accessibility focus to the cover after the given delay.
     */
    public void requestCoverFocusForAccessibility(long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        }, delayMillis);
    }

    private void setBehindImportance(int importance) {
        if (listView != null) {
            listView.setImportantForAccessibility(importance);
        }
        if (contentView != null) {
            contentView.setImportantForAccessibility(importance);
        }
    }
}
