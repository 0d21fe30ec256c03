/*
 * Implements the in-meeting webinar controls and fans native webinar callbacks out to registered
 * InMeetingWebinarListener objects. The constructor registers two bridge listeners with the SDK
 * event handlers. Those bridges post events to the main thread, where the dispatch methods filter
 * them by meeting state before calling each listener. Command methods require a meeting in
 * progress, and those returning MobileRTCSDKError also require host or co-host, otherwise
 * returning SDKERR_WRONG_USEAGE. They convert the native code from ZoomMeetingSDKWebinarHelper
 * with ErrorCodeConverter.
 */
package us.zoom.internal.impl;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.confapp.SDKCmmConfStatus;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.event.SDKCustomEventHandler;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKWebinarHelper;
import us.zoom.sdk.InMeetingWebinarController;
import us.zoom.sdk.MobileRTCSDKError;

class WebinarControllerImpl implements InMeetingWebinarController {

    /**
     * Each bridge holds this controller so the Runnables it posts can reach the package-private
     * dispatch methods.
     */
    private SDKCustomEventHandler.ISDKCustomEventHandlerListener customEventListener = new CustomEventListener(this);
    private SDKConfUIEventHandler.ISDKConfUIListener confUIListener = new ConfUIListener(this);

    /**
     * Registered listeners; the dispatch methods cast every entry to InMeetingWebinarListener,
     * which addListener's parameter type guarantees.
     */
    private ListenerList listeners = new ListenerList();

    public WebinarControllerImpl() {
        SDKConfUIEventHandler.getInstance().addListener(confUIListener);
        SDKCustomEventHandler.getInstance().addListener(customEventListener);
    }

    /**
     * Runs on the main thread via ConfStatusRunnable. It returns true in every case, including
     * skipped callbacks and non-webinar meetings, so the result never tells whether anything was
     * dispatched.
     */
    boolean dispatchConfStatus(int event, long lParam) {
        if (MeetingStateHelper.shouldSkipCallbacks()) {
            return true;
        }

        if (!MeetingStateHelper.isInWebinar()) {
            return true;
        }

        IListener[] listenerArray = listeners.getAll();
        if (listenerArray != null) {
            // Each listener receives the event in turn; codes other than the three below are
            // ignored.
            for (IListener li : listenerArray) {
                InMeetingWebinarListener listener = (InMeetingWebinarListener) li;
                // native conference status codes
                switch (event) {
                    case 29:
                        // Chat state is read at dispatch time rather than from lParam, once per
                        // listener. If isInMeeting is false by then, isAllowAttendeeChat returns
                        // false and every listener gets the disallow callback.
                        if (isAllowAttendeeChat()) {
                            listener.onAllowAttendeeChatResult();
                        } else {
                            listener.onDisallowAttendeeChatResult();
                        }

                        break;
                    case 117:
                        // lParam is passed through unchanged as the result for promotion (117) and
                        // demotion (118).
                        listener.onPromptAttendee2PanelistResult(lParam);
                        break;
                    case 118:
                        listener.onDepromptPanelist2AttendeeResult(lParam);
                        break;
                }
            }
        }

        return true;
    }

    /**
     * Only events about the local user pass. When a conf status exists and lParam is another user,
     * this returns false before any listener runs. For example, event 30 with the own id calls
     * onSelfAllowTalkNotification on each listener. If the status is null, the check is skipped.
     */
    final boolean dispatchSelfTalkEvent(int event, long lParam) {
        if (MeetingStateHelper.shouldSkipCallbacks()) {
            return true;
        }

        SDKCmmConfStatus status = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
        if (status != null) {
            if (!status.isMyself(lParam)) {
                return false;
            }
        }

        IListener[] listenerArray = listeners.getAll();
        if (listenerArray != null) {
            for (IListener li : listenerArray) {
                InMeetingWebinarListener listener = (InMeetingWebinarListener) li;
                // native user status codes
                switch (event) {
                    case 30:
                        listener.onSelfAllowTalkNotification();
                        break;
                    case 31:
                        listener.onSelfDisallowTalkNotification();
                        break;
                }
            }
        }

        return true;
    }

    /**
     * Skipped when the local user is a webinar attendee; allow true maps to the allow notification
     * and false to the disallow one.
     */
    final void dispatchPanelistVideo(boolean allow) {
        if (MeetingStateHelper.shouldSkipCallbacks()) {
            return;
        }

        if (MeetingStateHelper.isWebinarAttendee()) {
            return;
        }

        IListener[] listenerArray = this.listeners.getAll();
        if (listenerArray != null) {
            for (IListener li : listenerArray) {
                InMeetingWebinarListener listener = (InMeetingWebinarListener) li;
                if (allow) {
                    listener.onAllowPanelistStartVideoNotification();
                } else {
                    listener.onDisallowPanelistStartVideoNotification();
                }
            }
        }
    }

    /**
     * The custom event's need and can flags arrive here as allowTalk and isAllowAudioToMeHost and
     * are passed through unchanged; attendees get nothing.
     */
    final void dispatchAttendeeAudio(long userId, boolean allowTalk, boolean isAllowAudioToMeHost) {
        if (MeetingStateHelper.shouldSkipCallbacks()) {
            return;
        }

        if (MeetingStateHelper.isWebinarAttendee()) {
            return;
        }

        IListener[] listenerArray = this.listeners.getAll();
        if (listenerArray != null) {
            for (IListener li : listenerArray) {
                InMeetingWebinarListener listener = (InMeetingWebinarListener) li;
                listener.onAttendeeAudioStatusNotification(userId, allowTalk, isAllowAudioToMeHost);
            }
        }
    }

    /**
     * Unlike the other dispatchers, this has no webinar or role check, only the skip-callbacks
     * check.
     */
    void dispatchPromoteConfirm(boolean confirm, long userId) {
        if (MeetingStateHelper.shouldSkipCallbacks()) {
            return;
        }

        IListener[] listenerArray = this.listeners.getAll();
        if (listenerArray != null) {
            for (IListener li : listenerArray) {
                InMeetingWebinarListener listener = (InMeetingWebinarListener) li;
                listener.onAttendeePromoteConfirmResult(confirm, userId);
            }
        }
    }

    @Override
    public void addListener(InMeetingWebinarListener l) {
        listeners.add(l);
    }

    @Override
    public void removeListener(InMeetingWebinarListener l) {
        listeners.remove(l);
    }

    /**
     * Both guards return the same SDKERR_WRONG_USEAGE, so callers cannot tell not-in-meeting from
     * not-host-or-co-host; otherwise the native code is converted.
     */
    @Override
    public MobileRTCSDKError promptAttendee2Panelist(long attendee) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (!MeetingStateHelper.isHostOrCoHost()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        int errorCode = ZoomMeetingSDKWebinarHelper.getInstance().promptAttendee2Panelist(attendee);
        return ErrorCodeConverter.toSdkError(errorCode);
    }

    @Override
    public MobileRTCSDKError depromptPanelist2Attendee(long panelist) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (!MeetingStateHelper.isHostOrCoHost()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        int errorCode = ZoomMeetingSDKWebinarHelper.getInstance().depromptPanelist2Attendee(panelist);
        return ErrorCodeConverter.toSdkError(errorCode);
    }

    /**
     * No host check, so any in-meeting user may ask. The native code becomes true only when
     * ErrorCodeConverter counts it as success.
     */
    @Override
    public boolean isSupportAttendeeTalk() {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }

        int errorCode = ZoomMeetingSDKWebinarHelper.getInstance().isSupportAttendeeTalk();
        return ErrorCodeConverter.isSuccess(errorCode);
    }

    @Override
    public MobileRTCSDKError allowAttendeeTalk(long attendee) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (!MeetingStateHelper.isHostOrCoHost()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        int errorCode = ZoomMeetingSDKWebinarHelper.getInstance().allowAttendeeTalk(attendee);
        return ErrorCodeConverter.toSdkError(errorCode);
    }

    @Override
    public MobileRTCSDKError disAllowAttendeeTalk(long attendee) {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (!MeetingStateHelper.isHostOrCoHost()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        int errorCode = ZoomMeetingSDKWebinarHelper.getInstance().disallowAttendeeTalk(attendee);
        return ErrorCodeConverter.toSdkError(errorCode);
    }

    @Override
    public MobileRTCSDKError allowPanelistStartVideo() {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (!MeetingStateHelper.isHostOrCoHost()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        int errorCode = ZoomMeetingSDKWebinarHelper.getInstance().allowPanelistStartVideo();
        return ErrorCodeConverter.toSdkError(errorCode);
    }

    @Override
    public MobileRTCSDKError disallowPanelistStartVideo() {
        if (!MeetingStateHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (!MeetingStateHelper.isHostOrCoHost()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        int errorCode = ZoomMeetingSDKWebinarHelper.getInstance().disallowPanelistStartVideo();
        return ErrorCodeConverter.toSdkError(errorCode);
    }

    /**
     * Returns false outside a meeting, which callers cannot tell apart from video being
     * disallowed.
     */
    @Override
    public boolean isAllowPanellistStartVideo() {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }

        return ZoomMeetingSDKWebinarHelper.getInstance().isAllowPanelistStartVideo();
    }

    /**
     * Also read by dispatchConfStatus for event 29 to choose between the allow and disallow chat
     * callbacks.
     */
    @Override
    public boolean isAllowAttendeeChat() {
        if (!MeetingStateHelper.isInMeeting()) {
            return false;
        }

        return ZoomMeetingSDKWebinarHelper.getInstance().isAllowAttendeeChat();
    }
}
