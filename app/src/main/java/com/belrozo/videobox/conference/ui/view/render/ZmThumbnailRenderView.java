/*
 * Gives the thumbnail render base class its tag and the heights of the meeting's top bar and
 * toolbar. Both heights are read from the fold state of the ConfViewModel found for the hosting
 * activity, and each falls back to 0 when no view model is found.
 */
package com.belrozo.videobox.conference.ui.view.render;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import us.zoom.androidlib.utils.ZmUIUtils;

public class ZmThumbnailRenderView extends ZmBaseThumbnailRenderView {

    /**
     * The fully qualified class name, returned as the tag.
     */
    private static final String className = ZmThumbnailRenderView.class.getName();

    public ZmThumbnailRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmThumbnailRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmThumbnailRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    protected String getTAG() {
        return className;
    }

    @Override
    protected int getTopBarVisibleHeight() {
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        // Stays 0 when the activity has no ConfViewModel, so no top bar height is reported.
        int topBarHeight = 0;
        ConfViewModel viewModel = ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class
                .getName());
        if (viewModel != null) {
            topBarHeight = viewModel.getFoldState().getTopBarHeight();
        }
        return topBarHeight;
    }

    @Override
    protected int getToolbarVisibleHeight() {
        // Uses the same lookup as getTopBarVisibleHeight. It reads getToolbarHeight from the fold
        // state, not the getToolbarVisibleHeight value that ZmActiveUserVideoView uses for its
        // emoji margin.
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        int toolbarHeight = 0;
        ConfViewModel viewModel = ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class
                .getName());
        if (viewModel != null) {
            toolbarHeight = viewModel.getFoldState().getToolbarHeight();
        }
        return toolbarHeight;
    }
}
