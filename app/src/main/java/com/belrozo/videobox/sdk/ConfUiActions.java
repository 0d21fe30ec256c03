/*
 * Hooks that let a conference screen reset, show or hide its UI, and route menu items.
 */
package com.belrozo.videobox.sdk;

import android.app.Activity;

public interface ConfUiActions {
    void onUiReset();

    void setUiVisible(boolean visible);

    boolean handleMenuItem(int id, Activity attachedActivity);

    void onActivityAttached(Activity activity);
}
