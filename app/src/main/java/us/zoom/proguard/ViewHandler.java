/*
 * Single-method callback that receives a View to act on; it can be written as a lambda.
 */
package us.zoom.proguard;

import android.view.View;

public interface ViewHandler {
  void handleView(View view);
}
