/*
 * Describes one custom action entry: its title, icon resource and action.
 */
package com.belrozo.videobox.sdk;

import androidx.annotation.NonNull;

public interface ActionItem {
    @NonNull
    String getTitle();

    int getIconResId();

    @NonNull
    ItemAction getAction();

}
