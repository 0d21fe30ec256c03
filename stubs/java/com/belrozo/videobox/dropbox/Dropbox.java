// Stands in for the Dropbox cloud-drive integration, a sign-in service that can't be had here.
package com.belrozo.videobox.dropbox;

import android.app.Activity;

import androidx.annotation.Nullable;

/** Dropbox sign-in: not available on this build, so the chat doesn't offer Dropbox as a source. */
public final class Dropbox {

    private Dropbox() {
    }

    public static boolean isDropboxLoginSupported(@Nullable Activity activity) {
        return false;
    }
}
