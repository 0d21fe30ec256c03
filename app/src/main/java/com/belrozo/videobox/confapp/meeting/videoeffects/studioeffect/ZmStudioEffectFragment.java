/*
 * Sets up the studio effect panel's grid. After the base fragment builds its view, the inherited
 * recycler view gets a five-column vertical grid in which title entries fill a whole row.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectsFragment;

import java.util.List;

public class ZmStudioEffectFragment extends ZmAbsVideoEffectsFragment {
    private static final String TAG = "ZmStudioEffectFragment";

    @NonNull
    public static ZmStudioEffectFragment newInstance() {
        ZmStudioEffectFragment fragment = new ZmStudioEffectFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base fragment may leave the recycler view unset, and then no layout is applied.
        if (mRecyclerView == null) {
            return;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(
            getContext(),
            5,
            RecyclerView.VERTICAL,
            false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the list from the manager singleton on every call, so spans follow the
                // current contents.
                List<ConfFaceMakeupItem> data = ZmStudioEffectMgr.getInstance().getItemData();
                // Positions past the end of the list fall back to one cell instead of indexing out
                // of bounds.
                if (position >= data.size()) {
                    return 1;
                }
                ConfFaceMakeupItem item = data.get(position);
                // A title spans all 5 columns and sits alone on its row, while any other item
                // takes one cell. For example, a title at 0 and items 1 to 7 give a title row,
                // then rows of 5 and 2.
                return item.isTitle() ? 5 : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    @NonNull
    protected String onGetName() {
        return TAG;
    }
}
