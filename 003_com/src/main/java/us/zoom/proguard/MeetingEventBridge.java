/*
 * Forwards the SDK's in-meeting handler calls to the ZoomMeetingSDKMeetingHelper singleton. Null
 * strings are replaced with empty ones first, so the helper never receives null text.
 */
package us.zoom.proguard;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.jni.helper.ZoomMeetingSDKMeetingHelper;
import us.zoom.sdk.InMeetingEventHandler;

public class MeetingEventBridge implements InMeetingEventHandler {
    public MeetingEventBridge() {
    }

    @Override
    public void setMeetingNamePassword(String name, String password, boolean include) {
        if (name == null) {
            name = "";
        }
        if (password == null) {
            password = "";
        }
        // This runs after the null replacement, so a null name reaches ZmStringUtils.isEmptyOrNull
        // as "".
        boolean isNameEmpty = ZmStringUtils.isEmptyOrNull(name);
        ZoomMeetingSDKMeetingHelper.getInstance().setMeetingNamePassword(name, password, include, isNameEmpty);
    }

    @Override
    public boolean endOtherMeeting() {
        // Returns the helper's result unchanged.
        return ZoomMeetingSDKMeetingHelper.getInstance().endOtherMeeting();
    }

    @Override
    public void setRegisterWebinarInfo(String firstName, String lastName, boolean requireEmail) {
        if (firstName == null) {
            firstName = "";
        }
        if (lastName == null) {
            lastName = "";
        }
        // A null first or last name arrives here as "".
        ZoomMeetingSDKMeetingHelper.getInstance().setRegisterWebinarInfo(firstName, lastName, requireEmail);
    }
}
