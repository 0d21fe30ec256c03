/*
 * Carries one WindowLayoutInfo to the UI thread; when run, it updates the activity's foldable
 * layout if one exists, then recomputes the half-open flag through updateFoldingState.
 */
package com.belrozo.videobox.conference.ui;

import androidx.window.layout.WindowLayoutInfo;

class WindowLayoutRunnable implements Runnable {
   final WindowLayoutConsumer consumer;
   final WindowLayoutInfo windowLayoutInfo;
   
   WindowLayoutRunnable(WindowLayoutConsumer consumer, WindowLayoutInfo windowLayoutInfo) {
      this.consumer = consumer;
      this.windowLayoutInfo = windowLayoutInfo;
   }
   
   public void run() {
      if (consumer.activity.foldableLayout != null) {
         consumer.activity.foldableLayout.updateWindowLayout(windowLayoutInfo);
      }
      consumer.activity.updateFoldingState(windowLayoutInfo);
   }
}
