package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The host of one screen of the meeting (chat, Q&A, participants' menus); it belongs to the
 * meeting's UI session that it is given.
 */
public class SimpleInMeetingActivity extends SimpleActivity {
    public static final String ARG_SESSION_TYPE = "sessionType";

    public static void show(@Nullable Activity activity, int sessionType, @NonNull String fragmentClass,
                            @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                            int orientationMode) {
        if (activity == null) {
            return;
        }
        Intent intent = makeIntent(activity, SimpleInMeetingActivity.class, fragmentClass, args, fullScreen,
                orientationMode);
        intent.putExtra(ARG_SESSION_TYPE, sessionType);
        activity.startActivityForResult(intent, requestCode);
        animate(activity, animType);
    }

    public static void launchFragment(@Nullable Activity activity, int sessionType, @NonNull String fragmentClass,
                                      @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                                      int orientationMode) {
        show(activity, sessionType, fragmentClass, args, requestCode, animType, fullScreen, orientationMode);
    }
}
