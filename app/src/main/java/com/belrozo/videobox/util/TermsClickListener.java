/*
 * Negative-button handler of the PrivacyClickListener dialog. It fetches URL type 10 from PTApp
 * and opens it, titled with the terms-of-service string, in the listener's activity. If the URL is
 * empty, it does nothing.
 */
package com.belrozo.videobox.util;

import android.content.DialogInterface;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

class TermsClickListener implements DialogInterface.OnClickListener {
    final PrivacyClickListener listener;

    TermsClickListener(PrivacyClickListener privacyClickListener) {
        this.listener = privacyClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        String urlStr = PTApp.getInstance().getURLByType(10);
        if (!ZmStringUtils.isEmptyOrNull(urlStr)) {
            LinkOpener.openUrl(this.listener.activity, urlStr, this.listener.activity.getString(R.string.zm_msg_terms_service_137212));
        }
    }
}
