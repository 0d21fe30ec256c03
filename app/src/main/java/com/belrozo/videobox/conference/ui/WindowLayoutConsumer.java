/*
 * Receives window layout updates from the window tracker and posts each non-null one to the
 * activity's UI thread in a WindowLayoutRunnable, which applies it to the foldable layout and the
 * half-open state.
 */
package com.belrozo.videobox.conference.ui;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

import us.zoom.androidlib.util.ZMLog;

class WindowLayoutConsumer implements Consumer<WindowLayoutInfo> {
   private static final String TAG = "ZmFoldableConfActivity";
   final ZmFoldableConfActivity activity;
   
   WindowLayoutConsumer(ZmFoldableConfActivity activity) {
      this.activity = activity;
   }
   
   public void accept(WindowLayoutInfo windowLayoutInfo) {
      if (windowLayoutInfo == null) {
         return;
      }
      ZMLog.d(TAG, "accept() called with: windowLayoutInfo = [" + windowLayoutInfo + "]");
      activity.runOnUiThread(new WindowLayoutRunnable(this, windowLayoutInfo));
   }
}
