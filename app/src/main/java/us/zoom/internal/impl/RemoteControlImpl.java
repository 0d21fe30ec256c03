/*
 * Adapts remote-control requests from the public InMeetingRemoteController API onto
 * ZoomMeetingSDKRemoteCtrlHelper, and passes native user-status events on to registered listeners.
 * The constructor registers confListener with the shared SDKConfUIEventHandler singleton, so each
 * instance receives user status callbacks from then on. Those callbacks go through
 * dispatchUserStatus, which resolves the user and then calls the matching listener method. Every
 * command and query first checks MeetingStateHelper.isInMeeting. Outside a meeting, commands
 * return SDKERR_OTHER_ERROR and queries return false without touching native code. Inside a
 * meeting, the native integer result is converted with ErrorCodeConverter.
 */
package us.zoom.internal.impl;

import com.belrozo.videobox.confapp.CmmUser;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKParticipantHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKRemoteCtrlHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKShareHelper;
import us.zoom.sdk.InMeetingRemoteController;
import us.zoom.sdk.MobileRTCSDKError;

class RemoteControlImpl implements InMeetingRemoteController {

    /**
     * Registry of listeners; entries are cast to InMeetingRemoteControlListener when events fire,
     * which holds because addListener accepts only that type.
     */
    private ListenerList listeners = new ListenerList();
    /**
     * Only user status changes are forwarded; userData is dropped, and the boolean from
     * dispatchUserStatus is handed back to the event handler.
     */
    private SDKConfUIEventHandler.ISDKConfUIListener confListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {
        @Override
        public boolean onUserStatusChanged(int type, long userId, int userData) {
            return dispatchUserStatus(type, userId);
        }
    };

    public RemoteControlImpl() {
        SDKConfUIEventHandler.getInstance().addListener(confListener);
    }

    /**
     * Returns true when dispatch is blocked, so the event counts as handled with nobody notified.
     * Returns false when the user cannot be resolved, except for type 63, which proceeds even for
     * an unknown user. Example: type 68 for a userId with no CmmUser gives nodeId -1, so this
     * returns false without calling remoteControlStarted.
     */
    private boolean dispatchUserStatus(int type, long userId) {
        if (MeetingStateHelper.isEventDispatchBlocked()) {
            return true;
        }
        final long nodeId = getUserNodeId(userId);
        if (nodeId == -1 && type != 63) {
            return false;
        }
        // Listeners receive the raw userId, not nodeId, which serves only as the existence check
        // above; a null array skips notification but still returns true, and types other than 68
        // and 67 reach the loop but call nothing.
        final IListener[] listeners = this.listeners.getAll();
        if (listeners != null) {
            for (IListener listener : listeners) {
                InMeetingRemoteControlListener l = (InMeetingRemoteControlListener) listener;
                // 68: remote control started, 67: user got remote control privilege
                switch (type) {
                    case 68:
                        l.remoteControlStarted(userId);
                        break;
                    case 67:
                        l.onUserGetRemoteControlPrivilege(userId);
                        break;
                }
            }
        }
        return true;
    }

    /**
     * -1 is the sentinel for a user the participant helper does not know, and dispatchUserStatus
     * tests for it.
     */
    private long getUserNodeId(final long userId) {
        CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserById(userId);
        if (user != null) {
            return user.getNodeId();
        }
        return -1L;
    }

    @Override
    public void addListener(InMeetingRemoteControlListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(InMeetingRemoteControlListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean hasRemoteControlPrivilegeWithUserId(long userId) {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }
        // True only when the native privilege query returns a code that ErrorCodeConverter counts
        // as success.
        return ErrorCodeConverter.isSuccess(ZoomMeetingSDKRemoteCtrlHelper.getInstance().hasRemoteControlPrivilege(userId));
    }

    @Override
    public boolean isRemoteController() {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }
        // Without a local user object the check fails before any native query is made.
        if (ZoomMeetingSDKBridgeHelper.getInstance().getMyself() == null) {
            return false;
        }

        // The id checked is the active share user's, read at call time, not the local user's.
        long nodeId = ZoomMeetingSDKShareHelper.getInstance().getActiveShareUserId();
        if (!ErrorCodeConverter.isSuccess(ZoomMeetingSDKRemoteCtrlHelper.getInstance().isRemoteController(nodeId))) {
            return false;
        }

        return true;
    }

    @Override
    public MobileRTCSDKError startRemoteControl() {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        // The native start call takes no user argument, unlike grabRemoteControl.
        return ErrorCodeConverter.toSdkError(
                ZoomMeetingSDKRemoteCtrlHelper.getInstance().startRemoteControl());
    }

    @Override
    public MobileRTCSDKError grabRemoteControl() {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        // The grab targets whoever is sharing at the moment of the call.
        long nodeId = ZoomMeetingSDKShareHelper.getInstance().getActiveShareUserId();
        return ErrorCodeConverter.toSdkError(
                ZoomMeetingSDKRemoteCtrlHelper.getInstance().grabRemoteControl(nodeId));
    }

    @Override
    public MobileRTCSDKError remoteControlSingleTap(float x, float y) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        // Coordinates go to native code unchanged, with no range check here; the double-tap,
        // long-press, scroll and move methods below follow the same pattern.
        return ErrorCodeConverter.toSdkError(
                ZoomMeetingSDKRemoteCtrlHelper.getInstance().singleTap(x, y));
    }

    @Override
    public MobileRTCSDKError remoteControlDoubleTap(float x, float y) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        return ErrorCodeConverter.toSdkError(
                ZoomMeetingSDKRemoteCtrlHelper.getInstance().doubleTap(x, y));
    }

    @Override
    public MobileRTCSDKError remoteControlLongPress(float x, float y) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        return ErrorCodeConverter.toSdkError(
                ZoomMeetingSDKRemoteCtrlHelper.getInstance().longPress(x, y));
    }

    @Override
    public MobileRTCSDKError remoteControlDoubleScroll(float moveVertical, float moveHorizontal) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        return ErrorCodeConverter.toSdkError(
                ZoomMeetingSDKRemoteCtrlHelper.getInstance().doubleScroll(moveVertical, moveHorizontal));
    }

    @Override
    public MobileRTCSDKError remoteControlSingleMove(float x, float y) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        return ErrorCodeConverter.toSdkError(
                ZoomMeetingSDKRemoteCtrlHelper.getInstance().singleMove(x, y));
    }

    @Override
    public MobileRTCSDKError remoteControlCharInput(String text) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        // The text is passed through as is, with no null or empty check at this level.
        return ErrorCodeConverter.toSdkError(
                ZoomMeetingSDKRemoteCtrlHelper.getInstance().charInput(text));
    }

    @Override
    public MobileRTCSDKError remoteControlKeyInput(MobileRTCRemoteControlInputType type) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        // Del maps to 0 and Return to 1; any other value leaves 0 and is sent the same as Del. A
        // null type throws NullPointerException at the switch.
        int inputType = 0;
        switch (type) {
            case MobileRTCRemoteControl_Del:
                inputType = 0;
                break;
            case MobileRTCRemoteControl_Return:
                inputType = 1;
                break;
            default:
                break;
        }
        return ErrorCodeConverter.toSdkError(
                ZoomMeetingSDKRemoteCtrlHelper.getInstance().keyInput(inputType));
    }
}
