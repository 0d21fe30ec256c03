/*
 * Baseline ConfUiCallback. Each lifecycle hook is empty, each query reports false, zero, an empty
 * string or null, and each factory builds a fresh default helper object. Only getConfActivityClass
 * names a concrete screen, so subclasses override just the hooks they need.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.AbsCameraCapture;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.view.video.AbstractVideoView;

// Default implementation: every hook does nothing and returns neutral values
public class DefaultConfUiCallback implements ConfUiCallback {
  @Override
  public void onConfCreated() {}
  
  @Override
  public void onConfDestroyed() {}
  
  @Override
  @NonNull
  public ActivityEventListener getActivityEventListener() {
    // A new listener is built on every call, so two calls never return the same instance.
    return new NoOpMeetingListener();
  }
  
  @Override
  @NonNull
  public RendererFactory getRendererFactory() {
    // Each call creates a new RendererFactoryImpl, unlike a cached factory.
    return new RendererFactoryImpl();
  }
  
  @Override
  @NonNull
  public ConfCallback getConfCallback() {
    return new NoOpCallback();
  }
  
  @Override
  public void onCameraCaptureCreated(AbsCameraCapture paramAbsCameraCapture) {}
  
  @Override
  public void onAudioSourceTypeChanged(int paramInt) {}
  
  @Override
  public void onConfStatusChanged(int paramInt) {}
  
  @Override
  public boolean isInitialized() {
    // Reporting false means callers see this callback as never initialized.
    return false;
  }
  
  @Override
  public void onConfLeft() {}
  
  @Override
  public boolean handleCommand(Context paramContext, String paramString) {
    return false;
  }
  
  @Override
  public boolean handleReturnToConfNotify(Context paramContext, Intent paramIntent) {
    return false;
  }
  
  @Override
  public void onConfUiShown() {}
  
  @Override
  public void onConfUiHidden() {}
  
  @Override
  public boolean isConfUiCustomized() {
    // With false here, callers take the standard conference UI path.
    return false;
  }
  
  @Override
  public void refreshConfUi(@NonNull Context paramContext, boolean paramBoolean) {}
  
  @Override
  @Nullable
  public Bitmap getCustomBitmap() {
    // Null satisfies @Nullable, so callers must cope with there being no custom bitmap.
    return null;
  }
  
  @Override
  public boolean isMinimized() {
    return false;
  }
  
  @Override
  public boolean isVideoEnabled() {
    return false;
  }
  
  /**
   * The runnable is dropped without running, so work posted through this default never executes.
   */
  @Override
  public void runOnConfUi(Runnable paramRunnable) {}
  
  @Override
  public int getLayoutResId() {
    // Android treats resource id 0 as no resource, so the layout, theme and icon getters all
    // report none.
    return 0;
  }
  
  @Override
  public int getThemeResId() {
    return 0;
  }
  
  @Override
  public int getNotificationIconResId() {
    return 0;
  }
  
  @Override
  public void onConfReset() {}
  
  @Override
  public void onVideoViewSwitched(AbstractVideoView paramAbstractVideoView1, AbstractVideoView paramAbstractVideoView2) {}
  
  @Override
  @NonNull
  public String getConfTitle(@NonNull Context paramContext) {
    // An empty string meets the @NonNull contract while supplying no title.
    return "";
  }
  
  @Override
  @NonNull
  public Class<?> getConfActivityClass() {
    // The one concrete answer here: ConfActivityNormal is the activity class used when nothing
    // overrides this method.
    return ConfActivityNormal.class;
  }
}
