/*
 * Rings and vibrates for an incoming meeting call and routes accept and decline actions to
 * IncomingCallManager. A single static instance is registered on the application context for four
 * actions, guarded by a permission that the send helpers also require. A start-ring intent arms a
 * 60-second timeout, plays the selected or bundled ringtone and starts a looping vibration. A
 * stop-ring intent releases the player, vibrator and handler, then unregisters and drops the
 * instance, so register must run again before the next call.
 */
package com.belrozo.videobox.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.CallAlertSettings;
import com.belrozo.videobox.view.AudioClip;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class MeetingNotificationReveiver extends BroadcastReceiver {
  private static final String TAG = "MeetingNotificationReveiver";

  /**
   * Sixty seconds, the delay after which an unanswered ring cancels notification 11 and reports a
   * call timeout.
   */
  public static final int TIMEOUT_MS = 60000;

  public static final String ACTION_MEETING_ACCEPT = "us.zoom.videomeetings.intent.action.MEETING_ACCEPT";

  public static final String ACTION_MEETING_DECLINE = "us.zoom.videomeetings.intent.action.MEETING_DELINE";

  public static final String ACTION_MEETING_START_RING = "us.zoom.videomeetings.intent.action.MEETING_STARTRING";

  public static final String ACTION_MEETING_STOP_RING = "us.zoom.videomeetings.intent.action.MEETING_STOPRING";

  public static final String ACTION_MEETING_NOTIFY = "us.zoom.videomeetings.intent.action.MEETING_NOTIFI";

  public static final String PERMISSION_MEETING_NOTIFICATION = "us.zoom.videomeetings.permission.MEETING_NOTIFICATION";

  /**
   * Shared singleton: register creates it if absent and unregister clears it, so each register and
   * unregister cycle gets a fresh object.
   */
  @Nullable
  private static MeetingNotificationReveiver instance = null;

  /**
   * Keeps repeated register calls from registering the instance a second time; reset by
   * unregister.
   */
  private static boolean registered = false;

  /**
   * The player, vibrator and handler are created lazily by startRing and set back to null by
   * stopRing.
   */
  @Nullable
  private AudioClip ringPlayer = null;
  @Nullable
  private Vibrator vibrator = null;
  @Nullable
  private Handler handler = null;

  /**
   * With repeat index 0 this loops from the start: 2000 ms off, 1000 ms on, 2000 ms off, 1000 ms
   * on, until cancelled.
   */
  private static final long[] VIBRATE_PATTERN = new long[]{2000, 1000, 2000, 1000};

  public MeetingNotificationReveiver() {
  }

  public static void register(@NonNull Context context) {
    if (instance == null) {
      instance = new MeetingNotificationReveiver();
    }
    // Registration uses the application context rather than the caller's context, so it is not
    // bound to that caller's lifetime.
    Context c = context.getApplicationContext();
    if (!registered && c != null) {
      registerReceiver(c);
    }
  }

  private static void registerReceiver(@NonNull Context context) {
    if (instance == null || registered) {
      return;
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction(ACTION_MEETING_ACCEPT);
    filter.addAction(ACTION_MEETING_DECLINE);
    filter.addAction(ACTION_MEETING_START_RING);
    filter.addAction(ACTION_MEETING_STOP_RING);
    // Only senders holding the permission can deliver these four actions to the receiver.
    context.registerReceiver(instance, filter, PERMISSION_MEETING_NOTIFICATION, null);
    registered = true;
  }


  /**
   * A null context or a missing instance leaves the registration state unchanged.
   */
  public static void unregister(@Nullable Context context) {
    if (instance != null && context != null) {
      context.unregisterReceiver(instance);
      registered = false;
      instance = null;
    }
  }

  /**
   * Receivers must hold the permission to get this intent; it has an effect only after register
   * has been called.
   */
  public static void sendStartRingBroadcast(@NonNull Context context) {
    Intent intent = new Intent(ACTION_MEETING_START_RING);
    context.sendBroadcast(intent, PERMISSION_MEETING_NOTIFICATION);
  }

  public static void sendStopRingBroadcast(@NonNull Context context) {
    Intent intent = new Intent(ACTION_MEETING_STOP_RING);
    context.sendBroadcast(intent, PERMISSION_MEETING_NOTIFICATION);
  }

  private void startRing(@NonNull final Context context) {
    if (handler == null) {
      handler = new Handler();
    }
    // Drops any pending timeout, so a repeated start ring restarts the 60-second window instead of
    // stacking a second timeout.
    handler.removeCallbacksAndMessages(null);
    // Give up on the incoming call when nobody answers in time.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        NotificationMgr.cancelNotification(context, 11);
        IncomingCallManager.getInstance().onCallTimeout();
      }
    }, TIMEOUT_MS);
    // playRingtone chooses the clip source and loop count; play is skipped while the clip is
    // already playing, so a repeated start ring does not restart the audio.
    if (CallAlertSettings.shouldRing(context)) {
      if (ringPlayer == null) {
        ringPlayer = new AudioClip(R.raw.zm_ring, 2);
      }
      playRingtone(ringPlayer);
      if (ringPlayer != null && !ringPlayer.isPlaying()) {
        ringPlayer.play();
      }
    }
    if (CallAlertSettings.shouldVibrate(context)) {
      if (vibrator == null) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      }
      // Repeat index 0 keeps vibrating until stopRing calls cancel; on API 21 and above the
      // attributes mark the vibration as ringtone usage.
      if (vibrator != null && vibrator.hasVibrator()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          AudioAttributes vibattr = new AudioAttributes.Builder()
              .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
              .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
              .build();
          vibrator.vibrate(VIBRATE_PATTERN, 0, vibattr);
        } else {
          vibrator.vibrate(VIBRATE_PATTERN, 0);
        }
      }
    }
  }

  /**
   * Uses the selected ringtone's file only when the Mainboard exists and is initialized and the
   * ringtone has a non-empty path; otherwise it falls back to the bundled resource, with a loop
   * count of 2 either way.
   */
  private void playRingtone(@NonNull AudioClip audioClip) {
    if (Mainboard.getMainboard() != null && Mainboard.getMainboard().isInitialized()) {
      PTAppProtos.RingtoneDataProto ringtone = ZMRingtoneMgr.getValidSelectedRingtone();
      if (ringtone != null && !TextUtils.isEmpty(ringtone.getPath())) {
        audioClip.setFilePath(ringtone.getPath());
        audioClip.setLoopCount(2);
        return;
      }
    }
    audioClip.setResId(R.raw.zm_ring);
    audioClip.setLoopCount(2);
  }

  /**
   * Stops the audio and vibration and removes the pending timeout, then nulls all three so the
   * next startRing recreates them.
   */
  private void stopRing() {
    ZMLog.i(TAG, "stopRing start ");
    if (ringPlayer != null) {
      ZMLog.i(TAG, "stopRing");
      ringPlayer.stop();
      ringPlayer = null;
    }
    if (vibrator != null) {
      vibrator.cancel();
      vibrator = null;
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    ZMLog.i(TAG, "action==" + action + " receiver==" + this);
    // A null context or an empty action is logged and ignored.
    if (context == null ||
        ZmStringUtils.isEmptyOrNull(action)) {
      return;
    }

    if (action.equals(ACTION_MEETING_ACCEPT)) {
      IncomingCallManager.getInstance().acceptCall(context, false);
    } else if (action.equals(ACTION_MEETING_DECLINE)) {
      // Cancels notification 11, the same one the timeout cancels, before declining.
      NotificationMgr.cancelNotification(context, 11);
      IncomingCallManager.getInstance().declineCall();
    } else if (action.equals(ACTION_MEETING_START_RING)) {
      startRing(context);
    } else if (action.equals(ACTION_MEETING_STOP_RING)) {
      // After a stop ring, the receiver gets no further accept or decline intents until register
      // is called again.
      stopRing();
      unregister(context);
    }
  }
}
