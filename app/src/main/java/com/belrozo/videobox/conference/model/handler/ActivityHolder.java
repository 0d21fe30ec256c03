/*
 * Base activity listener that holds its target through a weak reference, so holding the listener
 * does not keep the target from being collected; the three lifecycle callbacks do nothing unless
 * overridden.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMActivity;

public class ActivityHolder<V> implements ActivityListener {

  @Nullable
  protected WeakReference<V> mRef;

  public ActivityHolder(@NonNull V v) {
    mRef = new WeakReference<V>(v);
  }

  public void setTarget(@NonNull V v) {
    if (mRef != null) {
      mRef.clear();
    }
    mRef = new WeakReference<V>(v);
  }


  @Override
  public void onActivityCreate(@NonNull ZMActivity zmActivity) {

  }

  @Override
  public void onActivityResume() {

  }

  @Override
  public void onActivityDestroy() {

  }
}
