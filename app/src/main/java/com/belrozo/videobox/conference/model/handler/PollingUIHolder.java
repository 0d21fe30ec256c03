/*
 * Polling listener that holds its target through a weak reference; each polling callback does
 * nothing unless a subclass overrides it.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.poll.PollingUI;

import java.lang.ref.WeakReference;

public class PollingUIHolder<V> implements PollingUI.IPollingUIListener {

  @Nullable
  protected WeakReference<V> ref;

  public PollingUIHolder(@NonNull V v) {
    ref = new WeakReference<V>(v);
  }

  /**
   * Swapping the target clears the old weak reference first; get() on a cleared or collected
   * reference returns null, so any reader of ref must check for null.
   */
  public void setTarget(@NonNull V v) {
    if (ref != null) {
      ref.clear();
    }
    ref = new WeakReference<V>(v);
  }

  @Override
  public void onPollingStatusChanged(int status, String pollingId) {
  }

  @Override
  public void onPollingDocReceived() {

  }

  @Override
  public void onPollingResultUpdated(String s) {

  }

  @Override
  public void onPollingActionResult(int actionResult, String pollingId, int status) {

  }

  @Override
  public void onPollingImageDownloaded(String action, String url, String data) {

  }
}
