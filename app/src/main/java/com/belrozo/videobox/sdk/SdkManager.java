package com.belrozo.videobox.sdk;

import com.belrozo.videobox.confapp.meeting.ConfParams;

import us.zoom.sdk.ZoomUIDelegate;

/**
 * What the meeting screen asks of the SDK: the meeting's parameters and the host app's UI
 * delegate.
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    public ConfParams getConfParams() {
        return SdkConfState.getInstance().getConfParams();
    }

    public ZoomUIDelegate getUIDelegate() {
        MeetingUiListener listener = ToolbarClickDispatcher.getInstance().getListener();
        return listener instanceof ZoomUIDelegate ? (ZoomUIDelegate) listener : null;
    }

    public void setUiDelegate(ZoomUIDelegate delegate) {
        ToolbarClickDispatcher.getInstance().setListener(delegate);
    }

    /**
     * The passcode is part of the invite, so it stays hidden while the host app hides the
     * meeting's invite link (ZoomUIService.hideMeetingInviteUrl).
     */
    public boolean shouldHidePasscode() {
        return SdkModeChecker.isSdkMode() && SdkConfState.getInstance().isInviteLinkHidden();
    }
}
