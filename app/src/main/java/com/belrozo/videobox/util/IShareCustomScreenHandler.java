package com.belrozo.videobox.util;

import android.content.Context;

/**
 * Supplied by the host app (its class named in zm_config_share_custom_screen_handler): the label of
 * its own screen share row in the share sheet.
 */
public interface IShareCustomScreenHandler {
    String getShareCustomScreenName(Context context);
}
