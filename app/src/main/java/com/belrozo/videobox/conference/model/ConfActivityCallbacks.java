/*
 * Lifecycle callbacks for ZMActivity instances, mirroring the usual Android activity events plus a
 * notice when an activity's context group session type changes.
 */
package com.belrozo.videobox.conference.model;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;

import us.zoom.androidlib.app.ZMActivity;

public interface ConfActivityCallbacks {
    void onContextGroupChanged(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType type);

    void onActivityStarted(@NonNull ZMActivity activity);

    void onActivityPaused(@NonNull ZMActivity activity);

    void onActivityStopped(@NonNull ZMActivity activity);

    void onActivityCreated(@NonNull ZMActivity activity, @Nullable Bundle savedInstanceState);

    void onActivitySaveInstanceState(@NonNull ZMActivity activity, @Nullable Bundle outState);

    /**
     * This is the only callback with a return value; the caller receives the boolean an
     * implementation gives for this request and result code.
     */
    boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data);

    void onActivityResumed(@NonNull ZMActivity activity);

    void onActivityDestroyed(@NonNull ZMActivity activity);
}
