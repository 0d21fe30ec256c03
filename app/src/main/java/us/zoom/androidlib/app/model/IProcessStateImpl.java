package us.zoom.androidlib.app.model;

import android.app.Activity;

import androidx.annotation.NonNull;

/** A process's reactions to its activities coming to the front and going to the background. */
public interface IProcessStateImpl {

    void onUserInteraction();

    /** The first of the process's activities became visible. */
    void onProcessMoveToFront(@NonNull Activity activity);

    /** The last visible activity of the process stopped. */
    void onProcessMoveToBackground(@NonNull Activity activity);

    /** An activity is resumed and stays in front. */
    void notifyMoveToFrontInStable(@NonNull Activity activity);

    /** An activity has started. */
    void onAfterStartActivity(@NonNull Activity activity);

    /** An activity has stopped. */
    void notifyMoveToBackground(@NonNull Activity activity);
}
