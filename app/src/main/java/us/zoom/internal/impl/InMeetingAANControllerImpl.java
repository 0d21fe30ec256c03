/*
 * Shows or hides the in-meeting app panel after checking that the conference is initialized and
 * connected and that the feature is enabled, reporting failures as MobileRTCSDKError values.
 */
package us.zoom.internal.impl;

import androidx.fragment.app.FragmentActivity;

import us.zoom.internal.ConfStateHelper;
import us.zoom.internal.apps.AppsSignalingPanel;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKAppSignalHelper;
import us.zoom.sdk.InMeetingAANController;
import us.zoom.sdk.MobileRTCSDKError;

public class InMeetingAANControllerImpl implements InMeetingAANController {

    /**
     * Returns false before querying the signaling helper whenever the meeting is not connected.
     */
    public boolean isAanAvailable() {
        if(!MeetingStateHelper.isMeetingConnected()) {
            return false;
        }

        return ZoomMeetingSDKAppSignalHelper.getInstance().isAANEnabled();
    }

    @Override
    public MobileRTCSDKError showAANPanel(FragmentActivity activity) {
        if(activity == null) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        if(!ConfStateHelper.isInitialized()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if(!MeetingStateHelper.isMeetingConnected()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        // isAanAvailable repeats the connection check, then asks the signaling helper whether the
        // feature is on.
        if(!isAanAvailable()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        // A false return from requestAppList is reported as SDKERR_OTHER_ERROR, unlike the
        // wrong-usage precondition failures above.
        if(!AppsSignalingPanel.requestAppList(activity)) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError hideAANPanel() {
        if(!MeetingStateHelper.isMeetingConnected()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if(!ConfStateHelper.isInitialized()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if(!isAanAvailable()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        // Once the checks pass, the panel is released whether or not it was shown.
        AppsSignalingPanel.release();
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }
}
