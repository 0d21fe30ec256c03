/*
 * Renders bullet emojis on a TextureView from a dedicated thread. Once the surface texture is
 * available, the thread loops: it fetches the current items from the reaction manager's bullet
 * controller, wipes the canvas, lets each item draw itself, posts the frame and pauses. The loop
 * stops through mRunning together with an interrupt, both set by release, which also runs when the
 * view is detached from its window.
 */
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
 * Emoji reaction view
 */
public class ZmBulletEmojiView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "ZmBulletEmojiView";

    /**
     * Read by the drawing thread on each pass and cleared from another thread in release, hence
     * volatile.
     */
    private volatile boolean mRunning = true;

    @NonNull
    private Paint mClearPaint = new Paint();
    @NonNull
    private Thread mDrawingThread = new Thread("ZmBulletEmojiDrawingThread") {
        @Override
        public void run() {
            ZMLog.i(TAG, Thread.currentThread().getName() + ", thread started");
            while (mRunning) {
                ZMLog.i(TAG, "get emojis");
                // Fetched on every pass before the canvas is locked, so any wait inside the call
                // happens without holding the surface.
                List<ZmAbsEmojiReactionItem> items = ZmEmojiReactionMgr.getInstance().getBulletEmojiCtrl().blockGetDrawingEmojis();
                final Canvas canvas = lockCanvas();
                // lockCanvas returns null when the surface is not ready; that frame is then
                // skipped, but the loop still sleeps.
                if (canvas != null) {
                    // clear drawn on canvas
                    canvas.drawPaint(mClearPaint);
                    // draw emoji
                    ZMLog.i(TAG, "draw emojis");
                    for (ZmAbsEmojiReactionItem item : items) {
                        item.draw(canvas);
                    }
                    // post the drawing to the surface
                    unlockCanvasAndPost(canvas);
                }
                try {
                    // Caps the loop at about 50 frames per second, plus the time spent drawing.
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                    // An interrupt from release lands here or in the fetch; the loop then exits at
                    // the next mRunning check.
                    ex.printStackTrace();
                }
            }
            ZMLog.i(TAG, Thread.currentThread().getName() + ", thread stopped");
        }
    };

    public ZmBulletEmojiView(Context context) {
        super(context);
        init();
    }

    public ZmBulletEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZmBulletEmojiView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ZmBulletEmojiView(Context context, AttributeSet attrs,
                         int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // CLEAR mode makes drawPaint reset every pixel to transparent, so the previous frame's
        // emojis are wiped before the new ones are drawn.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setSurfaceTextureListener(this);
    }

    public void release() {
        mRunning = false;
        // The interrupt wakes the thread if it is sleeping or waiting, so it sees mRunning as
        // false promptly.
        mDrawingThread.interrupt();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // A Thread can be started only once; later availability callbacks, such as when the
        // texture is recreated, leave the existing thread as it is.
        if (mDrawingThread.getState() == Thread.State.NEW) {
            mDrawingThread.start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the drawing thread when the view leaves the window.
        release();
    }
}
