/*
 * Answers prompts raised while joining a meeting. It forwards a meeting password and display name,
 * reports whether another meeting should be ended, and submits webinar registration details, each
 * through a single call to the native meeting helper.
 */
package us.zoom.internal.impl;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMeetingHelper;
import us.zoom.sdk.InMeetingEventHandler;

public class MeetingEventHandler implements InMeetingEventHandler {
    @Override
    public void setMeetingNamePassword(String newPassword, String displayName) {
        // A null or empty password together with a null or empty display name is passed on as a cancel.
        boolean cancel = ZmStringUtils.isEmptyOrNull(newPassword) && ZmStringUtils.isEmptyOrNull(displayName);
        ZoomMeetingSDKMeetingHelper.getInstance().handleInputMeetingPasswordAndScreenName(newPassword, displayName, false, cancel);
    }

    @Override
    public boolean endOtherMeeting() {
        return ZoomMeetingSDKMeetingHelper.getInstance().isEndOtherMeetingToStartMeeting();
    }

    @Override
    public void setRegisterWebinarInfo(String email, String userName, boolean cancelJoin) {
        // The helper takes the user name before the email, so the order is reversed from this
        // method's parameters.
        ZoomMeetingSDKMeetingHelper.getInstance().registerWebinarByEmailUName(userName, email, cancelJoin);
    }
}
