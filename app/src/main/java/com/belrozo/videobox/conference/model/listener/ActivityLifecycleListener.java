/*
 * Callback contract for activity lifecycle steps; only creation is handed the activity itself.
 */
package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;

import us.zoom.androidlib.app.ZMActivity;

public interface ActivityLifecycleListener {
    void onActivityCreate(@NonNull ZMActivity activity);

    void onActivityResume();

    void onActivityDestroy();
}
