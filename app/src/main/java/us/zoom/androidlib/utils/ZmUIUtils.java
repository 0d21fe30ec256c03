/*
 * Gathers screen measurements, unit conversion and small helpers for views, dialogs and system
 * services. Most sizes come from the DisplayMetrics of the given Context, or from the system
 * resources when it is null. getDisplayRealSize instead asks the default display for its full
 * size. getActivity unwraps ContextWrapper layers to find the hosting Activity, and the
 * multi-window, view and dialog lookups depend on it. Two pieces of static state are shared by all
 * callers: the last click's view id and time for isFastClick, and the proximity wake lock. The
 * wake lock's start, check and stop methods are synchronized on the class, and each start needs a
 * matching stop to release it.
 */
package us.zoom.androidlib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;

import us.zoom.androidlib.util.ZMLog;

/** Screen sizes, unit conversion and small view helpers. */
public final class ZmUIUtils {

    private static final String TAG = "ZmUIUtils";
    private static final int FAST_CLICK_INTERVAL_MS = 500;
    /**
     * The smallest screen width in dp from which isTablet counts a device as a tablet.
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    /**
     * isFastClick state, shared across every view and guarded by the class lock of its
     * synchronized method.
     */
    private static long sLastClickTime;
    private static int sLastClickViewId = View.NO_ID;
    /**
     * At most one proximity lock is kept; it is null before the first start and after each stop.
     */
    @Nullable
    private static PowerManager.WakeLock sProximityWakeLock;

    private ZmUIUtils() {
    }

    /** The sizes of the two panes of a tablet screen. */
    public static class TabletDisplaySpec {
        private final int mLeftContainerWidth;
        private final int mRightContainerWidth;

        public TabletDisplaySpec(int leftContainerWidth, int rightContainerWidth) {
            mLeftContainerWidth = leftContainerWidth;
            mRightContainerWidth = rightContainerWidth;
        }

        public int getLeftContainerWidth() {
            return mLeftContainerWidth;
        }

        public int getRightContainerWidth() {
            return mRightContainerWidth;
        }
    }

    private static DisplayMetrics metrics(@Nullable Context context) {
        // Without a Context the metrics come from the system resources, not from the app's own
        // resources and configuration.
        return context == null ? android.content.res.Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }

    public static int dip2px(@Nullable Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dip * metrics(context).density + 0.5f);
    }

    public static float px2dip(@Nullable Context context, float px) {
        // There is no rounding here; the result stays a float.
        return px / metrics(context).density;
    }

    public static int sp2px(@Nullable Context context, float sp) {
        // scaledDensity includes the user's font size setting, so sp sizes grow with it.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int getDisplayWidth(@Nullable Context context) {
        return getDisplayInfo(context).x;
    }

    public static int getDisplayHeight(@Nullable Context context) {
        return getDisplayInfo(context).y;
    }

    /** The size of the window area, in pixels. */
    @NonNull
    public static Point getDisplayInfo(@Nullable Context context) {
        DisplayMetrics dm = metrics(context);
        // widthPixels and heightPixels swap when the device rotates, so x is the width as the
        // screen is currently held.
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int getDisplayArea(@Nullable Context context) {
        Point p = getDisplayInfo(context);
        return p.x * p.y;
    }

    public static int getMaxScreenSize(@Nullable Context context) {
        Point p = getDisplayInfo(context);
        return Math.max(p.x, p.y);
    }

    public static int getMinScreenSize(@Nullable Context context) {
        Point p = getDisplayInfo(context);
        return Math.min(p.x, p.y);
    }

    public static float getDisplayMinWidthInDip(@Nullable Context context) {
        // The shorter side in dp: 1080 px at density 3 gives 360.
        return px2dip(context, getMinScreenSize(context));
    }

    /** The size of the whole display, bars included. */
    @NonNull
    private static Point getDisplayRealSize(@Nullable Context context) {
        Point p = new Point();
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm == null ? null : wm.getDefaultDisplay();
        // With no Context, window manager or display, the window-area size from getDisplayInfo is
        // used instead.
        if (display == null) {
            return getDisplayInfo(context);
        }
        // getRealSize includes the system bars, so it can be larger than getDisplayInfo's size.
        display.getRealSize(p);
        return p;
    }

    public static int getDisplayRealHeight(@Nullable Context context) {
        return getDisplayRealSize(context).y;
    }

    public static int getMaxDisplayRealSize(@Nullable Context context) {
        Point p = getDisplayRealSize(context);
        return Math.max(p.x, p.y);
    }

    public static int getCurrentOrientation(@Nullable Context context) {
        // With no Context the orientation is UNDEFINED, which isPortraitMode counts as portrait
        // and isLandscapeMode does not.
        return context == null ? Configuration.ORIENTATION_UNDEFINED
                : context.getResources().getConfiguration().orientation;
    }

    public static boolean isPortraitMode(@Nullable Context context) {
        return getCurrentOrientation(context) != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscapeMode(@Nullable Context context) {
        return getCurrentOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isInMultiWindowMode(@Nullable Context context) {
        Activity activity = getActivity(context);
        // Activity.isInMultiWindowMode exists only from Android N, so the version check runs
        // before the call and older versions get false.
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    public static boolean isTablet(@Nullable Context context) {
        // smallestScreenWidthDp does not change on rotation, so a device is a tablet in both
        // orientations or in neither.
        return context != null
                && context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isLargeScreen(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        // The SCREENLAYOUT_SIZE values are ordered, so the comparison counts XLARGE as large too.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTabletOrTV(@Nullable Context context) {
        return ZmDeviceUtils.isTabletOrTV(context);
    }

    public static boolean isPhone(@Nullable Context context) {
        return !isTabletOrTV(context);
    }

    /** On a tablet the list pane takes a third of the width (at least 320dp); the detail pane the rest. */
    @NonNull
    public static TabletDisplaySpec getTabletDisplayWidthSpec(@Nullable Context context, boolean showLeft) {
        int width = getDisplayWidth(context);
        if (!showLeft) {
            return new TabletDisplaySpec(0, width);
        }
        // Example: 1080 px wide at density 2 gives max(360, 640) = 640 for the list and 440 for
        // the detail; the min keeps the list no wider than the screen.
        int left = Math.min(width, Math.max(width / 3, dip2px(context, 320)));
        return new TabletDisplaySpec(left, width - left);
    }

    public static float getTouchSens(@Nullable Context context) {
        if (context == null) {
            // A fallback of 8 pixels when no Context is given.
            return 8f;
        }
        return ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static boolean isFastClick(@Nullable View view) {
        return isFastClick(view, FAST_CLICK_INTERVAL_MS);
    }

    /** True when the same view was clicked less than intervalMs ago (a double tap to ignore). */
    public static synchronized boolean isFastClick(@Nullable View view, int intervalMs) {
        long now = SystemClock.elapsedRealtime();
        int id = view == null ? View.NO_ID : view.getId();
        // Example: taps on view 5 at 1000 ms and 1300 ms with a 500 ms interval count as fast; id
        // and time are stored on every call, fast or not, so a tap on another view starts a new
        // pair. elapsedRealtime is not affected by changes to the wall clock.
        boolean fast = id == sLastClickViewId && now - sLastClickTime < intervalMs;
        sLastClickViewId = id;
        sLastClickTime = now;
        return fast;
    }

    @Nullable
    public static LifecycleOwner getFragmentViewLifecycleOwner(@NonNull Fragment fragment) {
        // getViewLifecycleOwner throws while the fragment has no view, so before its view is
        // created or after it is destroyed the fragment itself is returned.
        return fragment.getView() != null ? fragment.getViewLifecycleOwner() : fragment;
    }

    @Nullable
    private static Activity getActivity(@Nullable Context context) {
        // Walks through base contexts until it finds an Activity; a context that is not a wrapper
        // ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Nullable
    public static FragmentActivity getActivityFromView(@Nullable View view) {
        if (view == null) {
            return null;
        }
        Activity activity = getActivity(view.getContext());
        // An activity that is not a FragmentActivity gives null.
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    @Nullable
    public static Activity getActivityFromDialog(@Nullable Dialog dialog) {
        return dialog == null ? null : getActivity(dialog.getContext());
    }

    public static void setRoundCorner(@Nullable View view, final float radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The outline is built from the view's size each time it is requested, so it
                // follows later resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Clipping to the outline is what rounds the drawn content, not only its shadow.
        view.setClipToOutline(true);
    }

    /** Makes the dialog's window wide (landscape) or lets it wrap its content. */
    public static void adjustWindow(@Nullable Dialog dialog, boolean wide) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (wide) {
            // 60% of the display width: 1080 px gives 648.
            lp.width = (int) (getDisplayWidth(dialog.getContext()) * 0.6f);
        } else {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // The changed attributes reach the window only through setAttributes.
        window.setAttributes(lp);
    }

    public static void openURL(@Nullable Context context, @Nullable String url) {
        if (context == null || ZmStringUtils.isEmptyOrNull(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Failures, such as no installed app being able to handle the link, are logged and not
            // rethrown.
            context.startActivity(intent);
        } catch (Exception e) {
            ZMLog.e(TAG, e, "openURL failed: %s", url);
        }
    }

    /** Lets the media store index a file that was just written. */
    public static void updateFileFromDatabase(@Nullable Context context, @Nullable File file) {
        if (context == null || file == null) {
            return;
        }
        // Scans by absolute path with no MIME type and no callback, so the call returns before the
        // scan finishes.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static boolean isScreenLocked(@Nullable Context context) {
        KeyguardManager km = context == null ? null
                : (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // isKeyguardLocked is true while the lock screen is shown, even without a secure lock.
        return km != null && km.isKeyguardLocked();
    }

    /** Samsung DeX reports itself in the configuration's semDesktopModeEnabled field. */
    public static boolean isSamsungDesktopModeEnable(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        try {
            Class<?> c = config.getClass();
            // The constant is read from the class and the current value from this configuration; a
            // missing field or any reflection error makes the result false.
            int enabled = c.getField("SEM_DESKTOP_MODE_ENABLED").getInt(c);
            return c.getField("semDesktopModeEnabled").getInt(config) == enabled;
        } catch (Exception e) {
            return false;
        }
    }

    /** Turns the screen off while the phone is held to the ear during a call. */
    @SuppressLint("WakelockTimeout")
    public static synchronized void startProximityScreenOffWakeLock(@Nullable Context context) {
        // Returns early while a lock is already held, so repeated starts never stack locks.
        if (context == null || (sProximityWakeLock != null && sProximityWakeLock.isHeld())) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Devices that do not support the proximity level acquire nothing, and the held check
        // stays false.
        if (pm == null || !pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            return;
        }
        sProximityWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "zm:proximity");
        // The lock is acquired with no timeout, so it stays held until
        // stopProximityScreenOffWakeLock releases it.
        sProximityWakeLock.acquire();
    }

    public static synchronized boolean isProximityScreenOffWakeLockHeld() {
        return sProximityWakeLock != null && sProximityWakeLock.isHeld();
    }

    public static synchronized void stopProximityScreenOffWakeLock() {
        if (sProximityWakeLock != null && sProximityWakeLock.isHeld()) {
            sProximityWakeLock.release();
        }
        // The reference is dropped whether or not the lock was held, so the next start creates a
        // new lock.
        sProximityWakeLock = null;
    }
}
