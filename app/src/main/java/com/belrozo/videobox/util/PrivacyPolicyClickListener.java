/*
 * Positive-button handler of the PrivacyClickListener dialog. It opens the privacy policy URL,
 * titled with the privacy policy string, in the listener's activity. If the URL is empty or null,
 * it does nothing.
 */
package com.belrozo.videobox.util;

import android.content.DialogInterface;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

class PrivacyPolicyClickListener implements DialogInterface.OnClickListener {
    final PrivacyClickListener listener;

    PrivacyPolicyClickListener(PrivacyClickListener privacyClickListener) {
        this.listener = privacyClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        String privacyUrl = ActivityUtils.getPrivacyPolicyUrl();
        if (!ZmStringUtils.isEmptyOrNull(privacyUrl)) {
            LinkOpener.openUrl(this.listener.activity, privacyUrl, this.listener.activity.getString(R.string.zm_context_menu_privacy_policy_289221));
        }
    }
}
