package com.belrozo.videobox.dialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.videomeetings.R;

/**
 * Tells that a permission the user denied keeps an action from working, and opens the app's
 * settings where it can be allowed.
 */
public class PermissionDeniedDialog {
    private PermissionDeniedDialog() {
    }

    public static void show(@Nullable FragmentManager fm, @Nullable String permission) {
        PermissionRationaleDialog.show(fm, permission, R.string.zm_title_permission_denied);
    }
}
