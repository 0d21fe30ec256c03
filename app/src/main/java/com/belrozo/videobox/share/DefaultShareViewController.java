/*
 * Drives ShareCaptureMgr on the main thread. Every request to send a frame goes through
 * schedule(), which posts the single mSendFrame runnable only when none is waiting, so a burst of
 * repaints sends one frame. The runnable starts capture with the cache listener if needed, sends a
 * frame, and in continuous mode reposts itself every 200 ms. pause() and stop() gate it through
 * flags, and stop() also drops any waiting post and ends capture.
 */
package com.belrozo.videobox.share;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Sends a view share through ShareCaptureMgr: a frame after each repaint (several repaints close
 * together send one frame), or frames at a steady pace for content that changes by itself.
 */
public class DefaultShareViewController implements ShareServer {

    /** Pace of the frames of content that changes by itself (web pages), in ms. */
    static final long CONTINUOUS_INTERVAL_MS = 200;

    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private ShareCacheListener mCacheListener;
    private boolean mContinuous;
    private boolean mPaused;
    private boolean mStopped;
    /**
     * True from posting mSendFrame until it runs or stop() removes it; while it is set, schedule()
     * posts nothing.
     */
    private boolean mFramePending;

    @NonNull
    private final Runnable mSendFrame = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that the repost below, or any later schedule(), can post again.
            mFramePending = false;
            // A paused run returns before reposting, so the continuous chain ends here until
            // resume() schedules again.
            if (mPaused || mStopped || mCacheListener == null) {
                return;
            }
            ShareCaptureMgr capture = ShareCaptureMgr.getInstance();
            if (!capture.isCapturing()) {
                capture.startCapture(mCacheListener);
            }
            capture.captureFrame();
            if (mContinuous) {
                schedule(CONTINUOUS_INTERVAL_MS);
            }
        }
    };

    private void schedule(long delayMs) {
        if (!mFramePending) {
            mFramePending = true;
            mHandler.postDelayed(mSendFrame, delayMs);
        }
    }

    @Override
    public void setCacheListener(@Nullable ShareCacheListener listener) {
        mCacheListener = listener;
        mStopped = false;
    }

    @Override
    public void setWebContent(boolean webContent) throws ShareException {
        // Continuous frames need a source, so web content without a listener is refused before any
        // state changes.
        if (webContent && mCacheListener == null) {
            throw new ShareException("no frame source for the web page");
        }
        mContinuous = webContent;
        if (webContent) {
            schedule(0);
        }
    }

    @Override
    public void startShare(boolean autoCapture) {
        mStopped = false;
        mContinuous = autoCapture;
        schedule(0);
    }

    @Override
    public void stopShare() {
        stop();
    }

    @Override
    public void onRepaint() {
        schedule(0);
    }

    @Override
    public void pause() {
        mPaused = true;
    }

    @Override
    public void resume() {
        mPaused = false;
        schedule(0);
    }

    @Override
    public void stop() {
        mStopped = true;
        mContinuous = false;
        // Removing the post and clearing the flag lets a later schedule() post again.
        mHandler.removeCallbacks(mSendFrame);
        mFramePending = false;
        ShareCaptureMgr.getInstance().stopCapture();
    }
}
