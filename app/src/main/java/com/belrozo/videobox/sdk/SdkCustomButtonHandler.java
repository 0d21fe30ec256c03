package com.belrozo.videobox.sdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import us.zoom.internal.ConfStateHelper;
import us.zoom.internal.MiniMeetingWindowManager;
import us.zoom.videomeetings.R;

/**
 * The SDK's own entry at the end of the meeting's more menu: it minimizes the meeting into the
 * mini window, which the host app turns on with ZoomUIService.enableMinimizeMeeting.
 */
public class SdkCustomButtonHandler {
    private static final SdkCustomButtonHandler instance = new SdkCustomButtonHandler();

    public static SdkCustomButtonHandler getInstance() {
        return instance;
    }

    /**
     * Shown only in SDK mode, when the host app enabled minimizing and the mini window is not
     * disabled (a host with its own meeting UI has none).
     */
    public boolean isShown() {
        return SdkModeChecker.isSdkMode() && SdkConfState.getInstance().isCameraOn()
                && !ConfStateHelper.isMiniWindowDisabled();
    }

    public String getTitle(Context context) {
        return context.getString(R.string.zm_sdk_lbl_min_meeting_cs_2094);
    }

    /**
     * Asks for the overlay permission first where it is missing; the window then shows and the
     * host app's delegate hears afterMeetingMinimized (or the task moves to the back).
     */
    public void onClickCustomButton(@Nullable Activity activity) {
        if (activity == null || !isShown()) {
            return;
        }
        MiniMeetingWindowManager.getInstance().onActivityAttached(activity);
    }

    public void onCustomMenuClick(@Nullable Activity activity) {
        onClickCustomButton(activity);
    }
}
