/*
 * Launches a fragment-hosting screen tied to a meeting UI session and reports each of its
 * lifecycle steps to ContextGroupSessionManager. show builds the intent through makeIntent, adds
 * the session type, starts the screen for a result and applies the animation. onCreate reads that
 * type back to join the session, and each later lifecycle override tells the manager after the
 * superclass call.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;

/**
 * The host of one screen of the meeting (chat, Q&A, participants' menus); it belongs to the
 * meeting's UI session that it is given.
 */
public class SimpleInMeetingActivity extends SimpleActivity {
    /**
     * Holds a ZmContextGroupSessionType ordinal; when the extra is absent, onCreate falls back to
     * CONF_NORMAL.
     */
    public static final String ARG_SESSION_TYPE = "sessionType";

    public static void show(@Nullable Activity activity, int sessionType, @NonNull String fragmentClass,
                            @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                            int orientationMode) {
        // With no activity, nothing is launched and no animation runs.
        if (activity == null) {
            return;
        }
        Intent intent = makeIntent(activity, SimpleInMeetingActivity.class, fragmentClass, args, fullScreen,
                orientationMode);
        // onCreate uses this value as an index into ZmContextGroupSessionType.values(), so it must
        // lie between 0 and the number of types minus one.
        intent.putExtra(ARG_SESSION_TYPE, sessionType);
        activity.startActivityForResult(intent, requestCode);
        // The animation is applied after the start request, so it uses the transition that request
        // begins.
        animate(activity, animType);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins the meeting's UI session it was given, which routes the meeting's events to its screen.
        ContextGroupSessionManager.getInstance().onActivityCreate(this, ZmContextGroupSessionType.values()[
                getIntent().getIntExtra(ARG_SESSION_TYPE, ZmContextGroupSessionType.CONF_NORMAL.ordinal())]);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ContextGroupSessionManager.getInstance().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContextGroupSessionManager.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ContextGroupSessionManager.getInstance().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ContextGroupSessionManager.getInstance().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the manager hears of this screen's end last.
        ContextGroupSessionManager.getInstance().onActivityDestroy(this);
    }

    public static void launchFragment(@Nullable Activity activity, int sessionType, @NonNull String fragmentClass,
                                      @Nullable Bundle args, int requestCode, int animType, boolean fullScreen,
                                      int orientationMode) {
        // Passes every argument to show unchanged.
        show(activity, sessionType, fragmentClass, args, requestCode, animType, fullScreen, orientationMode);
    }
}
