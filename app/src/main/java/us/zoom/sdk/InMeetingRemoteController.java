/*
 * Remote control of a shared screen. A listener hears when control starts and when a user gets the
 * privilege. The caller then sends taps, presses, scrolls, moves and text as separate calls, each
 * reporting a MobileRTCSDKError.
 */
package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Remote control of a shared screen.
 */
public interface InMeetingRemoteController {
    enum MobileRTCRemoteControlInputType {
        MobileRTCRemoteControl_Del,
        MobileRTCRemoteControl_Return
    }

    interface InMeetingRemoteControlListener extends IListener {
        void remoteControlStarted(long userId);

        void onUserGetRemoteControlPrivilege(long userId);
    }

    void addListener(InMeetingRemoteControlListener listener);

    void removeListener(InMeetingRemoteControlListener listener);

    boolean hasRemoteControlPrivilegeWithUserId(long userId);

    boolean isRemoteController();

    MobileRTCSDKError startRemoteControl();

    MobileRTCSDKError grabRemoteControl();

    /**
     * Coordinates are floats, and this interface fixes neither their unit nor their origin.
     */
    MobileRTCSDKError remoteControlSingleTap(float x, float y);

    MobileRTCSDKError remoteControlDoubleTap(float x, float y);

    MobileRTCSDKError remoteControlLongPress(float x, float y);

    MobileRTCSDKError remoteControlDoubleScroll(float moveVertical, float moveHorizontal);

    MobileRTCSDKError remoteControlSingleMove(float x, float y);

    /**
     * Text goes in as a whole string, while the delete and return keys go through
     * remoteControlKeyInput with a MobileRTCRemoteControlInputType.
     */
    MobileRTCSDKError remoteControlCharInput(String str);

    MobileRTCSDKError remoteControlKeyInput(MobileRTCRemoteControlInputType type);
}
