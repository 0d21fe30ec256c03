/*
 * Shows a cancelable alert dialog when the view is clicked. The dialog offers the privacy policy
 * (positive button) and the terms of service (negative button), stacked vertically, and it does
 * not close on an outside touch. Each button's handler reaches the activity through this
 * listener's field.
 */
package com.belrozo.videobox.util;

import android.view.View;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

final class PrivacyClickListener implements View.OnClickListener {
    final ZMActivity activity;

    PrivacyClickListener(ZMActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ZMAlertDialog alertDialog = new ZMAlertDialog.Builder(this.activity).setMessage((int) R.string.zm_context_menu_title_130965).setCancelable(true).setVerticalOptionStyle(true).setPositiveButton((int) R.string.zm_context_menu_privacy_policy_289221, new PrivacyPolicyClickListener(this)).setNegativeButton((int) R.string.zm_msg_terms_service_137212, new TermsClickListener(this)).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
