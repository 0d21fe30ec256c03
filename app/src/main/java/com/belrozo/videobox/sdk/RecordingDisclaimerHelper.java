/*
 * Shows the start-recording disclaimer dialog on the meeting activity that SdkConfState holds,
 * through one shared instance.
 */
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.ConfActivity;

import us.zoom.internal.helper.DisclaimerDialogHelper;

/**
 * Shows the start-recording disclaimer on the meeting screen, when there is one.
 */
public class RecordingDisclaimerHelper {
    private static final RecordingDisclaimerHelper instance = new RecordingDisclaimerHelper();

    public static RecordingDisclaimerHelper getInstance() {
        return instance;
    }

    public void showRecordingDisclaimer() {
        ConfActivity activity = SdkConfState.getInstance().getActivity();
        // With no activity registered in SdkConfState, the call does nothing and no dialog
        // appears.
        if (activity != null) {
            DisclaimerDialogHelper.showStartRecordingDisclaimer(activity);
        }
    }
}
