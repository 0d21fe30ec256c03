/*
 * Exposes annotation controls of a native meeting layer to Java through one lazily created shared
 * instance. Each public method forwards its arguments to a matching native method and returns the
 * native int status, boolean or bitmap unchanged. The one exception is setTool, which turns its
 * enum argument into an int first. Most calls take a long handle that picks the annotation target,
 * and several queries take caller-supplied arrays. The alias methods at the end only delegate to
 * other public methods.
 */
package us.zoom.internal.jni.helper;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoToolType;

public class ZoomMeetingSDKAnnotationHelper {
  /**
   * Written only inside getInstance; volatile, so a thread that reads a non-null value also sees
   * the fully built object.
   */
  private static volatile ZoomMeetingSDKAnnotationHelper mInstance;

  /**
   * The unlocked test skips the lock once the instance exists. The second test inside the class
   * lock stops two racing threads from each building one.
   */
  public static ZoomMeetingSDKAnnotationHelper getInstance() {
    if (mInstance == null) {
      synchronized (ZoomMeetingSDKAnnotationHelper.class) {
        if (mInstance == null) {
          mInstance = new ZoomMeetingSDKAnnotationHelper();
        }
      }
    }
    return mInstance;
  }
  
  /**
   * Native methods are bound by name and signature, so renaming an Impl method or changing its
   * parameter types breaks the link to the native library. The public wrappers can be renamed
   * freely.
   */
  private native int disableViewerAnnotationImpl(boolean disable);
  
  private native int isViewerAnnotationDisableImpl(boolean[] disabled);
  
  private native int canDisableViewerAnnotationImpl(boolean[] canDisable);
  
  private native int canDoAnnotationImpl(boolean[] canDo, long handle);
  
  private native int setToolImpl(long handle, int tool);
  
  private native int clearImpl(long handle, int clearType);
  
  private native int canClearImpl(long handle, int clearType);
  
  private native int getToolImpl(long handle, int[] tool);
  
  private native int setColorImpl(long handle, long color);
  
  private native int getCurColorImpl(long handle, long[] color);
  
  private native int setLineWidthImpl(long handle, long lineWidth);
  
  private native int getCurLineWidthImpl(long handle, long[] lineWidth);
  
  private native int undoImpl(long handle);
  
  private native int redoImpl(long handle);
  
  private native int canSaveSnapshotImpl(long handle);
  
  @Nullable
  private native Bitmap saveSnapshotImpl(long handle);
  
  private native int closeAnnotationImpl(long handle);
  
  private native boolean isShareAnnotationLegalNoticeAvailableImpl();

  private native boolean IsCMRRecordingOnAnnotationLegalNoticeAvailableImpl();

  private native boolean IsLocalRecordingOnAnnotationLegalNoticeAvailableImpl();

  private native int isSenderSupportAnnotationImpl(boolean[] support, long userId);

  private native boolean isWhiteboardLegalNoticeAvailableImpl();


  public int disableViewerAnnotation(boolean disable) {
    return this.disableViewerAnnotationImpl(disable);
  }

  public int isViewerAnnotationDisabled(boolean[] disabled) {
    return this.isViewerAnnotationDisableImpl(disabled);
  }

  public int canDisableViewerAnnotation(boolean[] canDisable) {
    return this.canDisableViewerAnnotationImpl(canDisable);
  }

  /**
   * Here the array comes first and the handle second, unlike every other handle-taking call in
   * this class.
   */
  public int canDoAnnotation(boolean[] canDo, long handle) {
    return this.canDoAnnotationImpl(canDo, handle);
  }

  /**
   * Sends the constant's declaration position, so the native numbering must follow the order of
   * AnnoToolType's constants. Inserting a constant before an existing one shifts every later value
   * sent. A null tool throws NullPointerException before the native call.
   */
  public int setTool(long handle, AnnoToolType tool) {
    return this.setToolImpl(handle, tool.ordinal());
  }

  public int clear(long handle, int clearType) {
    return this.clearImpl(handle, clearType);
  }

  /**
   * Takes the same int clearType as clear, passed on without any check in Java.
   */
  public int canClear(long handle, int clearType) {
    return this.canClearImpl(handle, clearType);
  }

  /**
   * Unlike setTool, this hands native code a plain int array, not AnnoToolType.
   */
  public int getTool(long handle, int[] tool) {
    return this.getToolImpl(handle, tool);
  }

  public int setColor(long handle, long color) {
    return this.setColorImpl(handle, color);
  }

  public int getCurColor(long handle, long[] color) {
    return this.getCurColorImpl(handle, color);
  }

  public int setLineWidth(long handle, long lineWidth) {
    return this.setLineWidthImpl(handle, lineWidth);
  }

  public int getCurLineWidth(long handle, long[] lineWidth) {
    return this.getCurLineWidthImpl(handle, lineWidth);
  }

  public int undo(long handle) {
    return this.undoImpl(handle);
  }

  public int redo(long handle) {
    return this.redoImpl(handle);
  }

  public int canSaveSnapshot(long handle) {
    return this.canSaveSnapshotImpl(handle);
  }

  /**
   * Callers must handle null, as the annotation states; canSaveSnapshot takes the same handle.
   */
  @Nullable
  public Bitmap saveSnapshot(long handle) {
    return this.saveSnapshotImpl(handle);
  }

  public int closeAnnotation(long handle) {
    return this.closeAnnotationImpl(handle);
  }

  public boolean isShareAnnotationLegalNoticeAvailable() {
    return this.isShareAnnotationLegalNoticeAvailableImpl();
  }

  public boolean isCMRRecordingOnAnnotationLegalNoticeAvailable() {
    return this.IsCMRRecordingOnAnnotationLegalNoticeAvailableImpl();
  }

  public boolean isLocalRecordingOnAnnotationLegalNoticeAvailable() {
    return this.IsLocalRecordingOnAnnotationLegalNoticeAvailableImpl();
  }

  /** Whether the sharer's side lets viewers annotate; written at index 0 of support. */
  public int isSenderSupportAnnotation(boolean[] support, long userId) {
    return this.isSenderSupportAnnotationImpl(support, userId);
  }

  public boolean isWhiteboardLegalNoticeAvailable() {
    return this.isWhiteboardLegalNoticeAvailableImpl();
  }

  /**
   * The names the share controller and the legal-notice texts use.
   */
  public int setAttendeeAnnotateDisable(boolean disable) {
    return disableViewerAnnotation(disable);
  }

  public boolean isAnnotationCloudRecordingOn() {
    return isCMRRecordingOnAnnotationLegalNoticeAvailable();
  }

  public boolean isAnnotationLocalRecordingOn() {
    return isLocalRecordingOnAnnotationLegalNoticeAvailable();
  }

  public boolean isAnnotationLegalNoticeOn() {
    return isShareAnnotationLegalNoticeAvailable();
  }
}
