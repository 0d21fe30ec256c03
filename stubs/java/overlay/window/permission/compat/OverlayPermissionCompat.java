/*
 * Stand-in for the overlay-permission compatibility library (overlay.window.permission.compat), which no registry
 * serves. That library handles vendor systems whose overlay permission differs from Android's; on plain Android
 * (and under Robolectric) it is not needed, so isSupported() is false and the permission is Android's own.
 */
package overlay.window.permission.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class OverlayPermissionCompat {
    private static final OverlayPermissionCompat INSTANCE = new OverlayPermissionCompat();
    private Context context;

    private OverlayPermissionCompat() {
    }

    public static OverlayPermissionCompat getInstance() {
        return INSTANCE;
    }

    public boolean isSupported() {
        return false;
    }

    public boolean hasOverlayPermission() {
        return context != null && Settings.canDrawOverlays(context);
    }

    public boolean isPermissionGranted() {
        return hasOverlayPermission();
    }

    public void beforePermissionRequest(Activity activity) {
        context = activity.getApplicationContext();
    }

    public void onRequestPermission(Activity activity) {
        beforePermissionRequest(activity);
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    public void onPermissionResult(Activity activity) {
        context = activity.getApplicationContext();
    }
}
