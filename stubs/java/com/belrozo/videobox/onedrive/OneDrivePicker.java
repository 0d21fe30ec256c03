// Stands in for the OneDrive file picker, a sign-in service that can't be had here.
package com.belrozo.videobox.onedrive;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.belrozo.videobox.util.IPicker;

/**
 * OneDrive's own picker app. It is never installed here, so the chat falls back to its file list
 * of OneDrive.
 */
public final class OneDrivePicker {

    private OneDrivePicker() {
    }

    public static boolean hasPicker(@Nullable Activity activity) {
        return false;
    }

    @Nullable
    public static IPicker createPicker(@Nullable Activity activity, int requestCode, @Nullable String appId) {
        return null;
    }
}
