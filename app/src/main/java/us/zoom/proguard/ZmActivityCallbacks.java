/*
 * Hooks through which an implementation follows a ZMActivity's lifecycle, including separate pre-
 * and post-create calls around creation. It also receives activity results, returning a boolean,
 * and the choice of a ZmContextGroupSessionType. Each call receives the activity. The saved-state
 * Bundle on the create hooks and the result Intent may be null.
 */
package us.zoom.proguard;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;

import us.zoom.androidlib.app.ZMActivity;

public interface ZmActivityCallbacks {

  void onActivityDestroyed(@NonNull ZMActivity activity);

  void onActivityPreCreate(@NonNull ZMActivity activity, @Nullable Bundle savedInstanceState);

  void onActivityPostCreate(@NonNull ZMActivity activity, @Nullable Bundle savedInstanceState);

  void onActivityCreated(@NonNull ZMActivity activity);

  void onActivityResumed(@NonNull ZMActivity activity);

  void onActivityStarted(@NonNull ZMActivity activity);

  void onActivityStopped(@NonNull ZMActivity activity);

  boolean handleActivityResult(
      @NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data);

  void onSessionTypeSelected(
      @NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType sessionType);
}
