package com.belrozo.videobox.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.SdkModeHelper;

import us.zoom.sdk.MeetingActivity;

/**
 * The SDK's say in the meeting screen: whether it runs inside a host app, which activity shows
 * the meeting, and who handles a return to the meeting.
 */
public class ConfSdkController {
    private static final ConfSdkController instance = new ConfSdkController();

    public static ConfSdkController getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return SdkModeHelper.isSDKMode();
    }

    public boolean isSdkEnabled() {
        return isEnabled();
    }

    public Class<?> getConfActivityImplClass() {
        return isEnabled() ? MeetingActivity.class : ConfActivityNormal.class;
    }

    public boolean handleReturnToConfNotify(Activity activity, Intent intent) {
        return SdkHolder.getInstance().handleReturnToConfNotify(activity, intent);
    }

    public SdkCustomButtonHandler getCustomMenuHandler() {
        return SdkCustomButtonHandler.getInstance();
    }

    public String getCustomMenuTitle(Context context) {
        return getCustomMenuHandler().getTitle(context);
    }
}
