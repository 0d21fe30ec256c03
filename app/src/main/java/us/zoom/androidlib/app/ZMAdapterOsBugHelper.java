package us.zoom.androidlib.app;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Works around Android 8.0/8.1, where Settings.canDrawOverlays still says no right after the user
 * allowed drawing over other apps: while the overlay settings screen is open, the change of the
 * SYSTEM_ALERT_WINDOW app op is watched, and a change means the permission was flipped.
 */
public class ZMAdapterOsBugHelper {

    @Nullable
    private static ZMAdapterOsBugHelper sInstance;

    private boolean mCanDraw;
    @Nullable
    private AppOpsManager.OnOpChangedListener mListener;

    @NonNull
    public static synchronized ZMAdapterOsBugHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZMAdapterOsBugHelper();
        }
        return sInstance;
    }

    public boolean isNeedListenOverlayPermissionChanged() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }

    /** True once the watched permission changed while listening. */
    public boolean ismCanDraw() {
        return mCanDraw;
    }

    public void startListenOverlayPermissionChange(@Nullable Context context) {
        if (context == null || mListener != null) {
            return;
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (ops == null) {
            return;
        }
        final String pkg = context.getPackageName();
        mCanDraw = false;
        mListener = new AppOpsManager.OnOpChangedListener() {
            @Override
            public void onOpChanged(String op, String packageName) {
                if (pkg.equals(packageName) && AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW.equals(op)) {
                    mCanDraw = !mCanDraw;
                }
            }
        };
        ops.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, pkg, mListener);
    }

    public void stopListenOverlayPermissionChange(@Nullable Context context) {
        if (context == null || mListener == null) {
            return;
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (ops != null) {
            ops.stopWatchingMode(mListener);
        }
        mListener = null;
    }
}
