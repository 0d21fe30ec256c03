// Stands in for the Google Drive cloud-drive integration, a sign-in service that can't be had here.
package com.belrozo.videobox.googledrive;

import android.app.Activity;

import androidx.annotation.Nullable;

/** Google sign-in: not available on this build, so the chat doesn't offer Google Drive as a source. */
public final class GoogleDrive {

    private GoogleDrive() {
    }

    public static boolean canAuthGoogleViaBrowser(@Nullable Activity activity) {
        return false;
    }
}
