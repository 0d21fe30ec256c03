/*
 * Rebuilds the whole layout on refresh while the session is active; otherwise it only redraws the
 * selected item. Either way it then updates view state, and double taps are ignored.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;

import java.util.List;

/**
 * Video layout that shows the spotlighted user list.
 */
public class SpotlightVideoLayout extends VideoLayoutBase {
    public SpotlightVideoLayout(@NonNull final VideoItem session) {
        super(session);
    }

    @Override
    protected void refreshLayout() {
        if (mSession.isActive()) {
            resetVideoLayout();
        } else {
            if (hasSelectedItem()) {
                VideoItem firstItem = getSelectedItem();
                // Items that are not a VideoItemView get no redraw here.
                if (firstItem instanceof VideoItemView) {
                    ((VideoItemView) firstItem).refreshItemView();
                }
            }
        }
        updateViewState();
    }

    @Override
    public void onDoubleTap(@NonNull MotionEvent e) {
        // double tap does nothing in this layout
    }

    @Override
    protected int getSpotlightUserCount() {
        // Total across all pages, whereas getSpotlightUsers returns only the current page's slice.
        return ZmNativeUIMgr.getInstance().getOrderedUsersForSpolightedView().size();
    }

    @NonNull
    @Override
    protected List<CmmUser> getSpotlightUsers() {
        // Page index and size come from the base class's paging state.
        return VideoLayoutHelper.getInstance().getSpotlightPageUsers(getPageIndex(),getPageSize());
    }
}
