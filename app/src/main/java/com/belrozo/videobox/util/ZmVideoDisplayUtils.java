/*
 * Holds process-wide display flags in static fields: a watermark flag read from a boolean
 * resource, and enabled and active flags that callers query as one combined value. It also has
 * helpers that check for a tablet-width screen and whether a jid belongs to the signed-in user.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZmVideoDisplayUtils {

    /**
     * Both default to true, so isEnabledAndActive is true until a setter clears one of them.
     */
    private static boolean enabled = true;
    private static boolean active = true;
    /**
     * Stays false until loadWaterMarkConfig runs, so getShowWaterMark returns false before that.
     */
    private static boolean showWaterMark = false;

    public static void loadWaterMarkConfig(Context context) {
        // The current value is the fallback when the resource cannot be read, so a failed lookup
        // keeps the earlier setting.
        showWaterMark = ZmResourcesUtils.getBoolean(context, R.bool.zm_config_show_water_mark_on_video, showWaterMark);
    }

    public static boolean getShowWaterMark() {
        return showWaterMark;
    }

    /**
     * Check device is phone or tablet
     *
     * @param context used to get the resources
     * @return {@code true} if it's a tablet; {@code false} if it's a phone
     */
    public static boolean isTabletWidth(Context context) {
        // Compares the smaller display dimension in dip with 750. For example, an 800 by 1280 dip
        // screen gives 800, which counts as a tablet, while a 411 dip wide phone does not.
        return ZmUIUtils.getDisplayMinWidthInDip(context) >=
                750.0F;
    }

    public static void setEnabled(boolean enabled) {
        ZmVideoDisplayUtils.enabled = enabled;
    }

    public static void setActive(boolean active) {
        ZmVideoDisplayUtils.active = active;
    }

    public static boolean isEnabledAndActive() {
        return enabled && active;
    }

    /**
     * if it is my jid
     *
     * @param jid jid
     * @return bool
     */
    public static boolean isMyJid(String jid) {
        if (TextUtils.isEmpty(jid)) {
            return false;
        }
        // Returns false while the messenger or the current user is unavailable, so callers cannot
        // tell "not me" apart from "not signed in".
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return false;
        }

        return jid != null && TextUtils.equals(jid, myself.getJid());
    }

}
