/*
 * Shows the in-meeting verify-code bottom sheet under a fixed tag and, when asked to open info,
 * returns to the in-meeting info sheet.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;

public class VerifyCodeSheet extends ZmBaseInMeetingVerifyCodeSheet {
    public static final String FRAGMENT_TAG = "ZmNewInMeetingVerifyCodeSheet";

    public static void show(@Nullable FragmentManager fragmentManager) {
        if (ZMBaseBottomSheetFragment.shouldShow(fragmentManager, FRAGMENT_TAG, null)) {
            new VerifyCodeSheet().showNow(fragmentManager, FRAGMENT_TAG);
        }
    }

    @Override // com.belrozo.videobox.conference.ui.bottomsheet.ZmBaseInMeetingVerifyCodeSheet
    protected void openInfoAndDismiss() {
        // Skipped once detached; the info sheet is shown before this one is dismissed, matching
        // the other sheets' swap order.
        if (getActivity() != null) {
            NewInMeetingInfoSheet.show(getActivity().getSupportFragmentManager());
            ZMBaseBottomSheetFragment.dismiss(getActivity().getSupportFragmentManager(), FRAGMENT_TAG);
        }
    }
}
