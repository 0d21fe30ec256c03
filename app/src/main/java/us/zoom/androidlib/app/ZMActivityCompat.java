package us.zoom.androidlib.app;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** Permission requests made for a fragment, so its onRequestPermissionsResult gets the answer. */
public final class ZMActivityCompat {

    private ZMActivityCompat() {
    }

    @SuppressWarnings("deprecation")
    public static void requestPermissionsFromFragment(@NonNull Fragment fragment, @NonNull String[] permissions,
                                                      int requestCode) {
        if (fragment.isAdded()) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }
}
