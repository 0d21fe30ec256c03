/*
 * Runs three seconds after the carrier-number dialog sets up spoken feedback. If the fragment
 * still has its number field and is still attached, it announces the dialog title, then schedules
 * RequestFocusTask for three seconds later.
 */
package com.belrozo.videobox.view.sip;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

class AnnounceFocusTask implements Runnable {
    final CallToCarrierFragment fragment;

    AnnounceFocusTask(CallToCarrierFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        // Both checks cover the fragment being torn down during the delay.
        if (fragment.numberEditText == null) {
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.getContext() != null) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(fragment.numberEditText,
                    fragment.getContext().getString(R.string.zm_pbx_switch_to_carrier_title_102668));
        }
        fragment.numberEditText.postDelayed(new RequestFocusTask (this), 3000);
    }
}
