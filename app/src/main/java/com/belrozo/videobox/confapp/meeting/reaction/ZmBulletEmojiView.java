package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.NonNull;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;

/**
 * Overlay that paints bullet emojis on its own thread, about every 20 ms, whenever there is
 * something to draw.
 */
public class ZmBulletEmojiView extends TextureView implements TextureView.SurfaceTextureListener{

  private static final String TAG = "ZmBulletEmojiView";

  private volatile boolean mRunning = true;

  @NonNull
  private Paint mClearPaint = new Paint();


  public ZmBulletEmojiView(Context context) {
    super(context);
    init();
  }

  public ZmBulletEmojiView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ZmBulletEmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public ZmBulletEmojiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    // CLEAR wipes the previous frame to transparent, so only the current emojis show over the
    // views beneath.
    mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    // set listener while initialization
    setSurfaceTextureListener(this);
  }

  /**
   * Ends the loop. The interrupt wakes the thread if it is waiting in the list's await or in
   * sleep.
   */
  public void release() {
    mRunning = false;
    mDrawingThread.interrupt();
  }

  /**
   * Draws again after stopRunning: a finished drawing thread is replaced by a new one running the
   * same loop, started now when the surface is there, else when it becomes available.
   */
  public void startRunning() {
    mRunning = true;
    if (mDrawingThread.isAlive()) {
      return;
    }
    if (mDrawingThread.getState() == Thread.State.TERMINATED) {
      mDrawingThread = new Thread(mDrawingThread, "ZmBulletEmojiDrawingThread");
    }
    if (isAvailable()) {
      mDrawingThread.start();
    }
  }

  public void stopRunning() {
    release();
  }

  /**
   * A thread can be started only once, so startRunning replaces a thread ended by a detach before
   * starting it again.
   */
  @Override
  public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
    // start thread while surface available
    startRunning();
  }

  @Override
  public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    // do nothing.
  }

  /**
   * Returning true lets the SurfaceTexture be released after this callback. The drawing thread is
   * stopped on detach instead.
   */
  @Override
  public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
    // not release here, release while onDetachedFromWindow
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    // do not handle frame update, do nothing.
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    release();
  }

  @NonNull
  private Thread mDrawingThread = new Thread("ZmBulletEmojiDrawingThread") {
    @Override
    public void run() {
      ZMLog.i(TAG, Thread.currentThread().getName() + ", thread started");
      while (mRunning) {
        ZMLog.i(TAG, "get emojis");
        // Blocks while nothing is left to draw, so an idle view produces no frames.
        List<ZmAbsEmojiReactionItem> emojis = ZmEmojiReactionMgr.getInstance()
            .getBulletEmojiCtrl().blockGetDrawingEmojis();
        Canvas canvas = lockCanvas();
        // lockCanvas returns null when no surface is ready. That frame is skipped, but the emojis
        // stay queued.
        if (canvas != null) {
          // clear all-----START
          canvas.drawPaint(mClearPaint);
          // clear all-----END
          ZMLog.i(TAG, "draw emojis");
          for (ZmAbsEmojiReactionItem item : emojis) {
            item.draw(canvas);
          }
          unlockCanvasAndPost(canvas);
        }
        try {
          Thread.sleep(20);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      ZMLog.i(TAG, Thread.currentThread().getName() + ", thread stopped");
    }
  };

}
