package us.zoom.sdk;

import androidx.fragment.app.FragmentActivity;

/**
 * The panel that tells participants which apps can see the meeting's content.
 */
public interface InMeetingAANController {
    MobileRTCSDKError showAANPanel(FragmentActivity activity);

    MobileRTCSDKError hideAANPanel();
}
