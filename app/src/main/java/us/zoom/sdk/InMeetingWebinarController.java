/*
 * Webinar roles: promoting attendees to panelists and back, letting attendees talk, and allowing
 * panelists to start video. Each action returns a MobileRTCSDKError, and listeners added through
 * addListener get result and notification callbacks.
 */
package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Webinar roles: promoting attendees, letting them talk, panelist video and attendee chat.
 */
public interface InMeetingWebinarController {
    interface InMeetingWebinarListener extends IListener {
        /**
         * The result is a raw long, and this interface gives its values no names.
         */
        void onPromptAttendee2PanelistResult(long result);

        void onDepromptPanelist2AttendeeResult(long result);

        void onAllowPanelistStartVideoNotification();

        void onDisallowPanelistStartVideoNotification();

        void onSelfAllowTalkNotification();

        void onSelfDisallowTalkNotification();

        void onAllowAttendeeChatResult();

        void onDisallowAttendeeChatResult();

        void onAttendeeAudioStatusNotification(long userId, boolean canTalk, boolean isMuted);

        /**
         * Carries whether the attendee agreed, together with the user id it concerns.
         */
        void onAttendeePromoteConfirmResult(boolean agree, long userId);
    }

    void addListener(InMeetingWebinarListener listener);

    void removeListener(InMeetingWebinarListener listener);

    MobileRTCSDKError promptAttendee2Panelist(long attendee);

    MobileRTCSDKError depromptPanelist2Attendee(long panelist);

    boolean isSupportAttendeeTalk();

    MobileRTCSDKError allowAttendeeTalk(long attendee);

    MobileRTCSDKError disAllowAttendeeTalk(long attendee);

    MobileRTCSDKError allowPanelistStartVideo();

    MobileRTCSDKError disallowPanelistStartVideo();

    boolean isAllowPanellistStartVideo();

    /**
     * Reads the attendee chat setting. Changes to it reach listeners through
     * onAllowAttendeeChatResult and onDisallowAttendeeChatResult.
     */
    boolean isAllowAttendeeChat();
}
