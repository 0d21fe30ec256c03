package com.belrozo.videobox.sdk;

import android.app.Activity;

/**
 * The meeting screen actions of the default service: it handles no menu item.
 */
class NoOpActivityListener implements ConfUiActions {
    @Override
    public void onUiReset() {
    }

    @Override
    public void setUiVisible(boolean visible) {
    }

    @Override
    public boolean handleMenuItem(int id, Activity attachedActivity) {
        return false;
    }

    @Override
    public void onActivityAttached(Activity activity) {
    }
}
