/*
 * Extends the SDK's pre-meeting service with a lazily created direct-share helper, meeting
 * invitation requests and a PMI-disabled query backed by PTApp.
 */
package us.zoom.internal.impl;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import us.zoom.sdk.IDirectShareServiceHelper;
import us.zoom.sdk.MeetingItem;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.PreMeetingService;
import us.zoom.sdk.ZoomSDK;

public class PreMeetingServiceImpl extends us.zoom.sdk.PreMeetingServiceImpl implements PreMeetingService {
    private IDirectShareServiceHelper directShareService;

    public PreMeetingServiceImpl(ZoomSDK ZoomSDK) {
        super(ZoomSDK);
    }

    @Override
    public IDirectShareServiceHelper getDirectShareService() {
        // Created on the first call and then reused; the helper registers its listeners in its
        // constructor.
        if (directShareService == null) {
            directShareService = new DirectShareServiceHelper();
        }
        return directShareService;
    }

    public MobileRTCSDKError requestMeetingInvitation(MeetingItem item) {
        // Null items or non-positive meeting numbers, such as 0, fail before PTApp is touched.
        if (item == null || item.getMeetingNumber() <= 0) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        if (helper == null) {
            return MobileRTCSDKError.SDKERR_SERVICE_FAILED;
        }
        // The number is passed as its decimal string, e.g. 123456789 becomes "123456789".
        helper.getMeetingInvitation(item.getMeetingNumber() + "");
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public boolean isDisabledPMI() {
        // Defaults to true, so a logged-out user or a missing profile reports PMI as disabled.
        boolean disablePMI = true;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (zoomSDK.isLoggedIn()) {
            PTUserProfile myProfile = PTApp.getInstance().getCurrentUserProfile();
            if (myProfile != null) {
                disablePMI = myProfile.isDisablePMI(myProfile.getUserID());
            }
        }
        return disablePMI;
    }
}
