/*
 * Contract between the conference core and a host UI. It has lifecycle notifications (created,
 * destroyed, left, reset, shown, hidden), factories for the activity listener, renderer and
 * conference callback, and queries for customization, minimized and video state. It also supplies
 * layout, theme and notification icon resource ids, the title and the activity class to launch.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.AbsCameraCapture;
import com.belrozo.videobox.view.video.AbstractVideoView;

public interface ConfUiCallback {
  void onConfCreated();
  
  void onConfDestroyed();
  
  @NonNull
  ActivityEventListener getActivityEventListener();
  
  @NonNull
  RendererFactory getRendererFactory();
  
  @NonNull
  ConfCallback getConfCallback();
  
  void onCameraCaptureCreated(AbsCameraCapture paramAbsCameraCapture);
  
  void onAudioSourceTypeChanged(int paramInt);
  
  void onConfStatusChanged(int paramInt);
  
  boolean isInitialized();
  
  void onConfLeft();
  
  boolean handleCommand(Context paramContext, String paramString);
  
  boolean handleReturnToConfNotify(Context paramContext, Intent paramIntent);
  
  void onConfUiShown();
  
  void onConfUiHidden();
  
  boolean isConfUiCustomized();
  
  void refreshConfUi(@NonNull Context paramContext, boolean paramBoolean);
  
  @Nullable
  Bitmap getCustomBitmap();
  
  boolean isMinimized();
  
  boolean isVideoEnabled();
  
  /**
   * The Runnable is handed to the implementation, which decides whether and where it runs.
   */
  void runOnConfUi(Runnable paramRunnable);
  
  int getLayoutResId();
  
  int getThemeResId();
  
  int getNotificationIconResId();
  
  void onConfReset();
  
  void onVideoViewSwitched(AbstractVideoView paramAbstractVideoView1, AbstractVideoView paramAbstractVideoView2);
  
  @NonNull
  String getConfTitle(@NonNull Context paramContext);
  
  @NonNull
  Class<?> getConfActivityClass();
}
