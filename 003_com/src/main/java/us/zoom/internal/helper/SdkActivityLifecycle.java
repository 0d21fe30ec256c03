/*
 * Counts the started activities of the whole application to track whether the app is in the
 * foreground, and forwards lifecycle events for a fixed set of conference screens to
 * ZmActivityLifecycleMgr. register installs both a ProcessStateHandler in that manager and one
 * application-wide callback object. Each callback forwards an event only when isTrackedActivity
 * accepts the activity, but the started and stopped counting covers every activity. When the count
 * goes from 0 to 1, the tasks queued through addPendingTask run and are dropped, and when it falls
 * back to 0 the foreground flag is cleared.
 */
package us.zoom.internal.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.CallInActivity;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.GreenRoomTransformActivity;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.ZmPollingActivity;
import com.belrozo.videobox.common.model.ConfProcessStateImpl;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.meeting.videoeffects.VideoEffectsActivity;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.mainboard.Mainboard;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFileListActivity;
import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.util.ZMLog;

public class SdkActivityLifecycle {

  private static final String LOG_TAG = "SDKActivityLifecycleMgr";

  /**
   * Created lazily by getInstance; the lifecycle callbacks reach this object through getInstance
   * rather than through a captured reference.
   */
  private static SdkActivityLifecycle instance;

  // Tasks run once the first activity is started, i.e. when the app moves to the foreground.
  private List<Runnable> pendingTasks = new ArrayList<>();

  /**
   * False until the first activity start after register, and false again whenever the started
   * count returns to zero.
   */
  private boolean foreground;

  /**
   * Activities between onStart and onStop, of any class. For example, A starts (1), B starts (2),
   * A stops (1): the count never touches zero during the switch, so the app stays in the
   * foreground.
   */
  private int startedCount;

  // Forwards process state changes only once the SDK conf app has been created.
  class ProcessStateHandler extends ConfProcessStateImpl {

    @Override
    public void onProcessMoveToFront(@NonNull Activity activity) {
      final Mainboard mainboard = Mainboard.getMainboard();
      // With no Mainboard, or with one that is not initialized, the event is also dropped, not
      // only when the conf app is missing.
      if (mainboard != null && mainboard.isInitialized()) {
        if (!mainboard.isSDKConfAppCreated()) {
          return;
        }
        super.onProcessMoveToFront(activity);
      }
    }

    @Override
    public void onProcessMoveToBackground(@NonNull Activity activity) {
      final Mainboard mainboard = Mainboard.getMainboard();
      if (mainboard != null && mainboard.isInitialized()) {
        if (!mainboard.isSDKConfAppCreated()) {
          return;
        }
        // While a leave is in progress, the move to background is not passed on.
        if (ConfLeaveHelper.getInstance().isLeaving()) {
          return;
        }
        super.onProcessMoveToBackground(activity);
      }
    }
  }

  // all activities in sdk that need its lifecycle callbacks.
  private static List<Class> lifecycleActivities = new ArrayList<>();

  static {
    // Matching uses exact class equality, so subclasses of these classes are not tracked;
    // ConfActivity and its subclasses are accepted separately through instanceof.
    lifecycleActivities.add(ConfActivityNormal.class);
    lifecycleActivities.add(ZmFoldableConfActivity.class);
    lifecycleActivities.add(PListActivity.class);
    lifecycleActivities.add(VideoEffectsActivity.class);
    lifecycleActivities.add(InMeetingSettingsActivity.class);
    lifecycleActivities.add(SimpleActivity.class);
    lifecycleActivities.add(SimpleInMeetingActivity.class);
    lifecycleActivities.add(ZmPollingActivity.class);
    lifecycleActivities.add(ZMFileListActivity.class);
    lifecycleActivities.add(GreenRoomTransformActivity.class);
    lifecycleActivities.add(CallInActivity.class);
  }

  private SdkActivityLifecycle() {
  }

  public static SdkActivityLifecycle getInstance() {
    if (instance == null) {
      synchronized (SdkActivityLifecycle.class) {
        if (instance == null) {
          instance = new SdkActivityLifecycle();
        }
      }
    }

    return instance;
  }

  private void onAppForeground(@NonNull Activity activity) {
    foreground = true;
    // Tasks run in the order they were added and the list is then cleared, so each queued task
    // runs at most once.
    if (!pendingTasks.isEmpty()) {
      for (Runnable r : pendingTasks) {
        r.run();
      }
      pendingTasks.clear();
    }
  }

  private void onAppBackground(@NonNull Activity activity) {
    foreground = false;
  }

  public void register(Application application) {
    // The handler set here is what receives the process front and background events, gated by the
    // Mainboard checks above.
    ZmActivityLifecycleMgr.getInstance().setProcessStateImpl(new ProcessStateHandler());
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

      private boolean isTrackedActivity(Activity activity) {
        // When tracking is disabled nothing is forwarded, yet the started count below is still
        // kept.
        if (us.zoom.internal.SdkUtils.isLifecycleTrackingDisabled()) {
          return false;
        }
        if (activity instanceof ConfActivity) {
          return true;
        }
        return lifecycleActivities.contains(activity.getClass());
      }

      @Override
      public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof ZMActivity) {
          // Set for any ZMActivity, whether or not it is tracked.
          ZMActivity.setHasActivityCreated(true);
        }
        if (isTrackedActivity(activity)) {
          ZmActivityLifecycleMgr.getInstance().onActivityCreated(activity, savedInstanceState);
        }
      }

      @Override
      public void onActivityStarted(@NonNull Activity activity) {
        if (isTrackedActivity(activity)) {
          ZmActivityLifecycleMgr.getInstance().onActivityStarted(activity);
        }
        // Counted for every activity, so untracked screens also keep the app in the foreground.
        startedCount++;
        if (startedCount == 1) {
          getInstance().onAppForeground(activity);
        }

        ZMLog.i(LOG_TAG, "LifecycleCallbacks onActivityStarted " + activity.toString() + ", " + startedCount);
      }

      @Override
      public void onActivityResumed(@NonNull Activity activity) {
        if (isTrackedActivity(activity)) {
          ZmActivityLifecycleMgr.getInstance().onActivityResumed(activity);
        }
      }

      @Override
      public void onActivityPaused(@NonNull Activity activity) {
        if (isTrackedActivity(activity)) {
          ZmActivityLifecycleMgr.getInstance().onActivityPaused(activity);
        }
      }

      @Override
      public void onActivityStopped(@NonNull Activity activity) {
        if (isTrackedActivity(activity)) {
          ZmActivityLifecycleMgr.getInstance().onActivityStopped(activity);
        }
        startedCount--;
        // Only the stop that brings the count to exactly zero marks the app as backgrounded.
        if (startedCount == 0) {
          getInstance().onAppBackground(activity);
        }

        ZMLog.i(LOG_TAG, "LifecycleCallbacks onActivityStopped " + activity.toString() + ", " + startedCount);
      }

      @Override
      public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        if (isTrackedActivity(activity)) {
          ZmActivityLifecycleMgr.getInstance().onActivitySaveInstanceState(activity, outState);
        }
      }

      @Override
      public void onActivityDestroyed(@NonNull Activity activity) {
        if (isTrackedActivity(activity)) {
          ZmActivityLifecycleMgr.getInstance().onActivityDestroyed(activity);
        }
      }
    });
  }

  /**
   * A task added while the app is already in the foreground does not run now; it waits for the
   * next change from zero started activities to one.
   */
  public void addPendingTask(Runnable task) {
    pendingTasks.add(task);
  }

  public boolean isForeground() {
    return foreground;
  }
}
