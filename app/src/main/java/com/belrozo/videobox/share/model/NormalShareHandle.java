/*
 * Shows ordinary shared content, including a web view, with an annotation overlay, and keeps an
 * off-screen bitmap the size of that content. One cache provider is given to both the ShareServer
 * and the annotation handler. When they ask for the cache, it resizes or creates the bitmap, uses
 * needsBlend to decide whether the content must be redrawn, then draws annotations on top. The
 * expected order is attachView, setContent, start; stop releases the view and the bitmap and drops
 * pending posts. The nested callbacks keep a reference to the handle and read its package-private
 * fields directly.
 */
package com.belrozo.videobox.share.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.annoDialog.AnnotateDialog;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.camera.util.ShareUtils;
import com.belrozo.videobox.confapp.component.sink.share.IShareViewActionSink;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ShareBaseContentView;
import com.belrozo.videobox.share.ShareCacheListener;
import com.belrozo.videobox.share.ShareException;
import com.belrozo.videobox.share.ShareServer;
import com.belrozo.videobox.share.ShareWebContentView;
import com.belrozo.videobox.share.DefaultShareViewController;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import us.zoom.androidlib.app.ZMActivity;

public class NormalShareHandle implements IShareViewActionSink, ShareHandleListener {
  public static final String TAG = "ZmNormalShareHandle";
  /**
   * Set through setErrorListener and also handed to the annotation handler; told about
   * out-of-memory failures through mHandler.
   */
  @Nullable AnnotateEditListener errorListener;
  @NonNull ShareAnnotationHandler annotationHelper = new ShareAnnotationHandler();
  //分享视图容器
  @Nullable FrameLayout shareContainer;
  //承载分享内容的view
  @Nullable ShareBaseContentView contentView;
  /**
   * Gets the cache provider on start and is asked to repaint whenever the content or a region
   * changes.
   */
  @NonNull ShareServer viewController = new DefaultShareViewController();
  //用于从内容view获取到bitmap
  @Nullable Bitmap cacheBitmap;
  /**
   * Backed by cacheBitmap; the two are replaced together on a size change and cleared together on
   * stop.
   */
  @Nullable Canvas cacheCanvas;
  //标志是否安卓webview
  private boolean webContent = false;
  //一般内容的重绘
  boolean repaintPending = false;
  /**
   * When false the cache is still drawn, but getCacheDrawingView returns null; a repaint from an
   * AnnoDrawingView sets it back to true.
   */
  boolean cacheEnabled = true;
  /**
   * Created without a looper argument, so it posts to the thread that builds this handle; stop
   * clears its queue.
   */
  @NonNull Handler mHandler = new Handler();
  /**
   * One provider instance serves both the server and the annotation helper, so both see the same
   * bitmap.
   */
  @NonNull private ShareCacheListener drawingCallback = new CacheDrawingProvider(this);
  @NonNull private ShareContentViewListener actionCallback = new ShareActionCallback(this);

  /**
   * Posted rather than called directly, so the listener runs from the handler queue after
   * ensureCacheBitmap has returned false.
   */
  static class ShareErrorRunnable implements Runnable {
    final CacheDrawingProvider provider;

    ShareErrorRunnable(CacheDrawingProvider provider) {
      this.provider = provider;
    }

    @Override
    public void run() {
      if (provider.handle.errorListener != null) {
        provider.handle.errorListener.onShareError();
      }
    }
  }

  static class CacheDrawingProvider implements ShareCacheListener {
    final NormalShareHandle handle;

    CacheDrawingProvider(final NormalShareHandle handle) {
      this.handle = handle;
    }

    //确保缓存bitmap与内容尺寸一致
    private boolean ensureCacheBitmap() {
      // A missing container, a missing content view or an empty container counts as success;
      // needsBlend then returns false, so no cache is produced.
      if (handle.shareContainer == null
          || handle.contentView == null
          || handle.shareContainer.getChildCount() <= 0) {
        return true;
      }

      int width = handle.contentView.getShareContentWidth();
      int height = handle.contentView.getShareContentHeight();

      // A zero or negative size means the content has no measurable area yet, so no bitmap can be
      // made.
      if (width <= 0 || height <= 0) {
        return false;
      }

      // Example: a 1280x720 cache with content now at 720x1280 gets recycled and cleared, and a
      // new bitmap is allocated below.
      if (handle.cacheBitmap != null
          && (handle.cacheBitmap.getWidth() != width || handle.cacheBitmap.getHeight() != height)) {
        handle.cacheBitmap.recycle();
        handle.cacheBitmap = null;
        handle.cacheCanvas = null;
      }

      if (handle.cacheBitmap == null) {
        try {
          handle.cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
          if (handle.cacheBitmap == null) {
            return false;
          }
          handle.cacheCanvas = new Canvas(handle.cacheBitmap);

          // This check runs only when a new bitmap was just created, so the whiteboard blend
          // canvas always points at the current cache canvas.
          AnnotationSession annotationSession =
              ConfInstMgr.getInstance()
                  .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());

          if (annotationSession == null) {
            AnnoUtil.log(
                NormalShareHandle.TAG, "checkCacheBitmap annotationSession is null");
            return false;
          }
          if (annotationSession.isSharingWhiteboard()) {
            handle.annotationHelper.setBlendCanvas(handle.cacheCanvas);
          }
        } catch (OutOfMemoryError e) {
          handle.mHandler.post(new ShareErrorRunnable(this));
          return false;
        }
      }

      return true;
    }

    @Override
    @Nullable
    public Bitmap getCacheDrawingView() {
      // When the result is not null, needsBlend has already drawn the content into the cache if
      // needed, and the annotations are painted over it here.
      if (!ensureCacheBitmap() || !handle.needsBlend()) {
        return null;
      } else {
        handle.annotationHelper.drawShareContent(handle.cacheCanvas);
        return handle.cacheEnabled ? handle.cacheBitmap : null;
      }
    }
  }

  static class ShareActionCallback implements ShareContentViewListener {
    @NonNull private Runnable resetRunnable;
    final NormalShareHandle handle;
    /**
     * Starts false and is cleared again when a content view closes or resetRunnable runs.
     */
    boolean busy;

    ShareActionCallback(final NormalShareHandle handle) {
      this.handle = handle;
      busy = false;
      resetRunnable = new ResetBusyRunnable(this);
    }

    static class ResetBusyRunnable implements Runnable {
      final ShareActionCallback callback;

      ResetBusyRunnable(ShareActionCallback callback) {
        this.callback = callback;
      }

      @Override
      public void run() {
        callback.busy = false;
      }
    }

    @Override
    public void onSavePhoto() {
      AnnotationSession annotationSession =
          ConfInstMgr.getInstance()
              .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());

      if (annotationSession == null) {
        AnnoUtil.log(NormalShareHandle.TAG, "onSavePhoto annotationSession is null");
      } else if (handle.cacheBitmap != null && annotationSession.isPresenter()) {
        handle.saveBitmapToGallery(handle.cacheBitmap, true);
      } else {
        Bitmap snapshot = annotationSession.getSnapshot();
        handle.saveBitmapToGallery(snapshot, false);
      }
    }

    @Override
    public void onRepaint(ShareBaseContentView contentView) {
      // Annotation views turn cache returning back on; any other content marks a repaint, so the
      // next needsBlend redraws the content into the cache.
      if (contentView instanceof AnnoDrawingView) {
        handle.cacheEnabled = true;
      } else {
        handle.repaintPending = true;
      }
      handle.viewController.onRepaint();
    }

    @Override
    public void onCloseView(@Nullable ShareBaseContentView contentView) {
      if (contentView == null) {
        return;
      }
      busy = false;
      handle.annotationHelper.onContentViewStopped(contentView);
    }
  }

  /**
   * Returns silently for a null bitmap, an inactive share, or no live front activity. isCache true
   * means the bitmap is the shared cache and is left alone; false means a one-off snapshot that is
   * recycled here.
   */
  private void saveBitmapToGallery(@Nullable Bitmap bitmap, boolean isCache) {
    ZMActivity activity = ZMActivity.getFrontActivity();
    boolean isAlive =
        activity != null && !activity.isFinishing() && !activity.isDestroyed();

    if (bitmap == null || !ShareUtils.isShareActive() || !isAlive) {
      return;
    }
    try {
      // The current time in milliseconds makes the title and description of each saved image
      // distinct.
      long time = System.currentTimeMillis();
      String name = "title_" + time;
      String description = "description_" + time;

      String result = MediaStore.Images.Media.insertImage(
          VideoBoxApplication.getNonNullInstance().getContentResolver(),
          bitmap, name, description);
      // insertImage returns null when the insert fails, and this is shown as a failed save.
      if (result != null) {
        showSaveResultDialog(true);
      } else {
        showSaveResultDialog(false);
      }
    } catch (Exception e) {
      showSaveResultDialog(false);
      if (!isCache && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
    } finally {
      if (!isCache && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
  }

  /**
   * Fetches the dialog instance through the fragment manager and shows it at once with showNow.
   */
  private void showSaveResultDialog(boolean isSaveSuccess) {
    ZMActivity activity = ZMActivity.getFrontActivity();
    if (activity == null) {
      return;
    }
    FragmentManager fm = activity.getSupportFragmentManager();
    AnnotateDialog dialog = AnnotateDialog.getInstance(fm);
    dialog.setIsShowErrowDialog(false);
    dialog.setIsSaveSuccess(isSaveSuccess);
    dialog.showNow(fm, AnnotateDialog.class.getName());
  }

  @Override
  public void setErrorListener(AnnotateEditListener listener) {
    errorListener = listener;
    annotationHelper.setEditListener(listener);
  }

  @Override
  public void start() {
    // The same provider is registered with the server and the annotation helper before the layout
    // is refreshed.
    viewController.setCacheListener(drawingCallback);
    // A ShareException here is swallowed so the annotation setup below still runs.
    try {
      viewController.setWebContent(webContent);
    } catch (ShareException e) {
      //ignored
    }
    annotationHelper.setCacheListener(drawingCallback);
    annotationHelper.refreshLayout();
  }

  @Override
  public void pause() {
    viewController.pause();
    annotationHelper.pauseAnnotation();
  }

  @Override
  public void resume() {
    // Uses the reverse of pause's order: the annotation first, then the server.
    annotationHelper.resumeAnnotation();
    viewController.resume();
  }

  @Override
  public void stop() {
    // Annotation stops before the server and the content are torn down. Clearing the web flag and
    // the cache makes the next cache request allocate a new bitmap.
    annotationHelper.stopAnnotation();
    this.webContent = false;
    viewController.stop();
    if (contentView != null) {
      contentView.releaseResource();
    }
    contentView = null;
    if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
      cacheBitmap.recycle();
    }
    cacheBitmap = null;
    cacheCanvas = null;
    // Drops queued error posts so the listener is not called after stop.
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onRotationChanged(int rotation) {
    //nothing
  }

  @Override
  public void onToolbarVisibilityChanged(boolean visible) {
    annotationHelper.setToolbarVisible(visible);
  }

  /**
   * Supplies the container that ensureCacheBitmap and needsBlend check; until it runs, no cache is
   * produced.
   */
  public void attachView(FrameLayout container, @NonNull View toolbar, @NonNull Context context) {
    this.shareContainer = container;
    annotationHelper.initView(container, toolbar, context, actionCallback);

  }

  /**
   * Always true while a whiteboard is shared. Otherwise it is true only for web content, a pending
   * repaint or changed annotation data, and in those cases it also draws the content into
   * cacheCanvas and clears repaintPending. It is called after ensureCacheBitmap has prepared the
   * canvas.
   */
  final boolean needsBlend() {
    // indexOfChild returns -1 both for a null view and for one that is not in the container.
    if (shareContainer == null || shareContainer.indexOfChild(contentView) == -1) {
      return false;
    }
    AnnotationSession annotationSession =
        ConfInstMgr.getInstance()
            .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());

    if (annotationSession == null) {
      AnnoUtil.log(NormalShareHandle.TAG, "checkNeedBlendShareData annotationSession is null");
      return false;
    }

    if (annotationSession.isSharingWhiteboard()) {
      return true;
    }
    if (webContent || repaintPending || annotationHelper.isAnnoDataChanged()) {
      if (contentView != null) {
        contentView.drawShareContent(cacheCanvas);
      }
      repaintPending = false;
      return true;
    }
    return false;
  }

  /**
   * The annotation helper gets the new view first, the web flag comes from the data's type, and
   * the previous view is released before it is replaced.
   */
  public void setContent(@NonNull ShareContentData<?> data, @NonNull ShareBaseContentView view) {
    annotationHelper.setContentView(view);
    webContent = data.getContentType() == ShareContentViewType.WebView;

    if (contentView != null) {
      contentView.releaseResource();
    }
    contentView = view;
  }

  public void loadWebUrl(@NonNull String url) {
    // The URL is ignored unless the content is web-typed and the view is a ShareWebContentView.
    if (webContent && contentView instanceof ShareWebContentView) {
      ((ShareWebContentView) contentView).loadUrl(url);
    }
  }

  /**
   * The changed rectangle is recorded with the annotation helper before the server is asked to
   * repaint.
   */
  public void repaintRegion(int left, int top, int right, int bottom) {
    annotationHelper.setTouchPosition(left, top, right, bottom);
    viewController.onRepaint();
  }

  public void repaint() {
    viewController.onRepaint();
  }

  @NonNull
  public ShareContentViewListener getActionCallback() {
    return actionCallback;
  }

  @NonNull
  public ShareAnnotationHandler getAnnotationHelper() {
    return annotationHelper;
  }

  @Nullable
  public Bitmap getCacheBitmap() {
    return drawingCallback.getCacheDrawingView();
  }
}
