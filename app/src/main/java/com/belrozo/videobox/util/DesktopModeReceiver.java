/*
 * Passes broadcasts announcing entry into or exit from desktop mode to at most one optional
 * listener as a boolean. A caller sets the listener, registers with a context for both actions and
 * later unregisters with a context. Broadcasts that arrive while no listener is set are dropped.
 */
package com.belrozo.videobox.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

public class DesktopModeReceiver extends BroadcastReceiver {

  private static final String ACTION_ENTER_KNOX_DESKTOP = "android.app.action.ENTER_KNOX_DESKTOP_MODE";

  private static final String ACTION_EXIT_KNOX_DESKTOP = "android.app.action.EXIT_KNOX_DESKTOP_MODE";

  public interface DesktopModeListener {
    void onDesktopModeChanged(boolean desktopMode);
  }

  /**
   * Null until setListener supplies one; while null, onReceive ignores every intent.
   */
  @Nullable
  private DesktopModeListener listener;

  public DesktopModeReceiver() {
    this.listener = null;
  }

  public void setListener(@Nullable DesktopModeListener desktopModeListener) {
    this.listener = desktopModeListener;
  }

  /**
   * Subscribes this receiver to both the enter and exit actions; a null context makes the call do
   * nothing.
   */
  public void register(@Nullable Context context) {
    if (context != null) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(ACTION_ENTER_KNOX_DESKTOP);
      intentFilter.addAction(ACTION_EXIT_KNOX_DESKTOP);
      context.registerReceiver(this, intentFilter);
    }
  }

  public void unregister(@Nullable Context context) {
    if (context != null) {
      context.unregisterReceiver(this);
    }
  }

  /**
   * Maps the enter action to true and the exit action to false; any other action, a null intent or
   * a missing listener produces no callback.
   */
  public void onReceive(Context context, @Nullable Intent intent) {
    if (intent != null && this.listener != null) {
      String action = intent.getAction();
      if (ACTION_ENTER_KNOX_DESKTOP.equals(action)) {
        this.listener.onDesktopModeChanged(true);
      } else if (ACTION_EXIT_KNOX_DESKTOP.equals(action)) {
        this.listener.onDesktopModeChanged(false);
      }
    }
  }
}
