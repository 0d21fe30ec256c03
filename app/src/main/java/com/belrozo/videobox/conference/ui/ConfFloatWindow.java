/*
 * Shows one empty, non-focusable overlay view in the top-left corner of the screen through the
 * system WindowManager, using a single process-wide instance. showFloatView first checks the
 * platform level and the overlay permission. On the first call that passes both checks, it builds
 * the layout parameters and adds a TextView that only logs clicks. A non-null windowManager field
 * afterwards marks the view as added, so later calls return true without adding another view.
 */
package com.belrozo.videobox.conference.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;

public class ConfFloatWindow {
    private static final String TAG = "ZmConfFloatWindow";
    /**
     * Created eagerly, so every caller of getInstance shares the same windowManager and
     * layoutParams state.
     */
    private static final ConfFloatWindow INSTANCE = new ConfFloatWindow();
    @Nullable
    private WindowManager windowManager;
    @Nullable
    private WindowManager.LayoutParams layoutParams;

    public static ConfFloatWindow getInstance() {
        return INSTANCE;
    }

    /**
     * Also assigns windowManager, which showFloatView relies on for the addView call right after
     * and as its "already shown" marker.
     */
    private void initLayoutParams(@NonNull Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // The system-alert type is the default, and it is replaced by the application-overlay type
        // when the newer-platform check passes.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        if (ZmOsUtils.isAtLeastO()) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input and focus stay with the windows behind the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.alpha = 1.0f;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

    }

    public boolean showFloatView(@NonNull Context context) {
        if ((!ZmOsUtils.isAtLeastN()
                || !Settings.canDrawOverlays(context))) {
            // Resetting the marker means a later call made once permission is granted goes through
            // the full initialisation path again.
            windowManager = null;
            return false;
        }

        if (windowManager == null) {
            initLayoutParams(context);
            TextView textView = new TextView(context);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZMLog.d(TAG, "showFloatView onClick");
                }
            });
            windowManager.addView(textView, layoutParams);
            return true;
        }
        return true;
    }
}
