package com.belrozo.videobox.confapp.meeting.videoeffects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * One page of the video effects screen: a grid of items (backgrounds, filters or effects) that
 * apply to the preview video of the hosting VideoEffectsActivity.
 */
public abstract class ZmAbsVideoEffectsFragment extends ZMFragment {

    @Nullable
    protected RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_video_effects, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }

    /**
     * The preview video of the hosting screen, which the chosen item is applied to.
     */
    @Nullable
    protected ZmSingleRenderView getVideoView() {
        FragmentActivity activity = getActivity();
        if (activity instanceof VideoEffectsActivity) {
            return ((VideoEffectsActivity) activity).getVideoView();
        }
        return null;
    }

    /**
     * Redraws the grid after the selection or the items changed.
     */
    public void refreshItems() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @NonNull
    protected abstract String onGetName();
}
