/*
 * Callbacks for activity creation, resume and destruction; only the creation callback receives the
 * activity itself.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;

import us.zoom.androidlib.app.ZMActivity;

public interface ActivityListener {

  void onActivityCreate(@NonNull ZMActivity zmActivity);

  void onActivityResume();

  void onActivityDestroy();
}
