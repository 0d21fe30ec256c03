package com.belrozo.videobox.conference.model;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Activity lifecycle as the context-group sessions receive it: the session manager, each
 * activity's ConfContextGroupSession and every session in it (BaseSessionContext) get these calls
 * from the meeting activities.
 */
public interface ConfSessionLifecycle {
    void onActivityCreate(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType sessionType);

    void onActivityStart(@NonNull ZMActivity activity);

    void onActivityResume(@NonNull ZMActivity activity);

    void onActivityPause(@NonNull ZMActivity activity);

    void onSaveInstance(@NonNull ZMActivity activity, @Nullable Bundle outState);

    void onRestoreInstance(@NonNull ZMActivity activity, @Nullable Bundle savedInstanceState);

    /**
     * @return true when the result was consumed
     */
    boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data);

    void onActivityStop(@NonNull ZMActivity activity);

    void onActivityDestroy(@NonNull ZMActivity activity);
}
