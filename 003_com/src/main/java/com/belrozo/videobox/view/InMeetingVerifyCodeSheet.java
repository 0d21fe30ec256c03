/*
 * A bottom sheet for verifying the end-to-end encryption code. It is shown under TAG the same way
 * as the other in-meeting sheets. Its info action reopens InMeetingInfoBottomSheet and dismisses
 * itself.
 */
package com.belrozo.videobox.view;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.ui.bottomsheet.ZmBaseInMeetingVerifyCodeSheet;

public class InMeetingVerifyCodeSheet extends ZmBaseInMeetingVerifyCodeSheet {
    public final static String TAG = "InMeetingVerifyCodeSheet";

    public static void show(@Nullable FragmentManager fragmentManager) {
        final String tag = TAG;

        if (!shouldShow(fragmentManager, tag, null)) {
            return;
        }

        InMeetingVerifyCodeSheet fragment = new InMeetingVerifyCodeSheet();
        fragment.showNow(fragmentManager, tag);
    }

    @Override
    protected void openInfoAndDismiss() {
        // Skipped when the sheet is detached. The info sheet is shown before this one is removed
        // by its TAG.
        if (getActivity() != null) {
            InMeetingInfoBottomSheet.show(getActivity().getSupportFragmentManager());
            dismiss(getActivity().getSupportFragmentManager(), TAG);
        }
    }
}
