package com.belrozo.videobox.share;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;

import java.nio.ByteBuffer;

/**
 * Captures the frames of a view share (a picture, a PDF page, the whiteboard, a web page, with its
 * annotation) from their source and hands them to the share session; the last frame sent is kept.
 */
public class ShareCaptureMgr {

    @Nullable
    private static ShareCaptureMgr instance;

    @Nullable
    private ShareCacheListener mSource;
    @Nullable
    private Bitmap mShareBitmap;

    @NonNull
    public static synchronized ShareCaptureMgr getInstance() {
        if (instance == null) {
            instance = new ShareCaptureMgr();
        }
        return instance;
    }

    private ShareCaptureMgr() {
    }

    public synchronized void startCapture(@NonNull ShareCacheListener source) {
        mSource = source;
    }

    public synchronized void stopCapture() {
        mSource = null;
        mShareBitmap = null;
    }

    public synchronized boolean isCapturing() {
        return mSource != null;
    }

    /**
     * Sends the source's current frame. False when not capturing or the source has no frame.
     */
    public synchronized boolean captureFrame() {
        if (mSource == null) {
            return false;
        }
        Bitmap frame = mSource.getCacheDrawingView();
        if (frame == null || frame.isRecycled()) {
            return false;
        }
        Bitmap copy = frame.copy(Bitmap.Config.ARGB_8888, false);
        if (copy == null) {
            return false;
        }
        mShareBitmap = copy;
        ShareSessionMgr session = ConfMgr.getInstance().getShareObj();
        if (session != null) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(copy.getByteCount());
            copy.copyPixelsToBuffer(buffer);
            buffer.rewind();
            session.setCaptureFrame(copy.getWidth(), copy.getHeight(), copy.getRowBytes(), buffer);
        }
        return true;
    }

    /** The last frame sent, or null when not capturing. */
    @Nullable
    public synchronized Bitmap getShareBitmap() {
        return mSource == null ? null : mShareBitmap;
    }
}
