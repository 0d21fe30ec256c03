/*
 * Base fragment for the video filter panel. It gives the inherited recycler view a five-column
 * grid with a filter adapter whose listener forwards clicks to the video filter manager along with
 * the current video view's render info. The list is refreshed only when the manager reports a
 * change. Download completion events for filters are passed to the manager in the same way.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;
import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectsFragment;

public abstract class ZmVideoFilterFragment extends ZmAbsVideoEffectsFragment {
    private static final String TAG = "ZmVideoFilterFragment";

    /**
     * Routes adapter events to the manager, and each event is dropped when no video view exists,
     * since there is then no render target.
     */
    private class OnItemClickListener implements ZmVideoFilterRecyclerAdapter.OnItemClickListener {

        @Override
        public void onItemClick(@NonNull ConfFaceMakeupItem item) {
            ZmSingleRenderView videoView = getVideoView();
            if (videoView == null) {
                return;
            }
            // onSelectItem returns false when the already selected item is clicked again, so the
            // list refreshes only on a real change.
            if (ZmVideoFilterMgr.getInstance().onSelectItem(item, videoView.getRenderInfo())) {
                refreshItems();
            }
        }

        @Override
        public void onItemRemove() {
            ZmSingleRenderView videoView = getVideoView();
            if (videoView == null) {
                return;
            }
            // Refreshes only when the manager reports that a removal happened.
            if (ZmVideoFilterMgr.getInstance().onRemoveItem()) {
                refreshItems();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(
                    getContext(),
                    5,
                    RecyclerView.VERTICAL,
                    false));
            ZmVideoFilterRecyclerAdapter adapter = new ZmVideoFilterRecyclerAdapter();
            adapter.setOnItemClickListener(new OnItemClickListener());
            mRecyclerView.setAdapter(adapter);
        }
    }

    protected void onFaceMakeupDataDownloaded(boolean isSuc, int cat, int index, int filterType) {
        // only video filter downloads are handled here
        if (filterType != 1) {
            return;
        }
        // Without a video view the whole event is dropped, including the refresh.
        ZmSingleRenderView videoView = getVideoView();
        if (videoView == null) {
            return;
        }
        // The cat argument goes to the manager's type parameter. A failed download skips the
        // manager but still refreshes the items.
        if (isSuc) {
            ZmVideoFilterMgr.getInstance().onItemDataDownloaded(cat, index, videoView.getRenderInfo());
        }
        refreshItems();
    }

    @Override
    @NonNull
    protected String onGetName() {
        return TAG;
    }
}
