package com.belrozo.videobox.conference.ui.container.control;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.helper.ConfUiHelper;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * Keeps the meeting title of the toolbar (topic or breakout room name, encryption icon, the
 * drop-down to the meeting info) up to date.
 */
public class DynamicControlBottom {

    @Nullable
    private ViewGroup titleView;

    public void setTitleView(@Nullable ViewGroup titleView) {
        this.titleView = titleView;
    }

    /** Fills the title view again; showMeetingInfo adds the drop-down, isWhiteTheme picks the light icons. */
    public void refreshTitle(boolean showMeetingInfo, boolean isWhiteTheme) {
        if (titleView == null) {
            return;
        }
        FragmentActivity fragmentActivity = ZmUIUtils.getActivityFromView(titleView);
        if (!(fragmentActivity instanceof ZMActivity)) {
            return;
        }
        ZMActivity activity = (ZMActivity) fragmentActivity;
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, ConfViewModel.class.getName());
        ConfUiHelper.updateMeetingInfoView(activity, titleView,
                confViewModel == null ? null : confViewModel.getConfParams(), showMeetingInfo, isWhiteTheme);
    }

    public void uninit() {
        titleView = null;
    }
}
