package com.belrozo.videobox.view.video;

import android.opengl.GLSurfaceView;

import androidx.annotation.NonNull;


import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;

/**
 * GL renderer of one render group. The core draws the group's frames in nativeGLRun, called on
 * the GL thread; requestRenderContinuously has ZmGLViewScheduler ask the view for frames at the
 * rate that suits the renderer's type.
 */
public abstract class VideoRenderer implements GLSurfaceView.Renderer, GLTextureView.SurfaceRenderer {
    private static final String TAG = "VideoRenderer";

    /**
     * Where the renderer shows; it chooses the frame rate.
     */
    public enum Type {
        BaseVideo,
        BaseShare,
        GalleryVideo,
        Thumbnail,
        VideoMenu,
        StartPreview,
        JoinPreview,
        VEPreview,
        VBPreview,
        ShareCamera,
        Immerse,
        ImmerseCompat
    }

    @NonNull
    private final GLRenderView mRenderView;
    @NonNull
    private final Type mType;
    protected int mGroupIndex;
    /**
     * Id of the thread that last ran the core for this group; 0 until the first GL callback.
     */
    protected long mGLThreadId = 0;
    @NonNull
    private final ZmGLViewScheduler.ScheduledUnit mScheduledUnit;

    public VideoRenderer(@NonNull GLRenderView renderView, @NonNull Type type, int groupIndex) {
        mRenderView = renderView;
        mType = type;
        mGroupIndex = groupIndex;
        mScheduledUnit = new ZmGLViewScheduler.ScheduledUnit(renderView, type.name() + "#" + groupIndex,
                getRenderFrameRate());
    }

    /**
     * Frames per second by the device's class: 15 on low-end devices (and unknown ones), 20 on
     * medium, 25 on high-end ones (the rule of VideoUtils.getRenderFrameRate).
     */
    private static float getRenderFrameRate() {
        switch (ZmDeviceUtils.getDeviceModelRank()) {
            case Medium:
                return 20.0f;
            case High:
                return 25.0f;
            default:
                return 15.0f;
        }
    }

    /**
     * The view draws only when asked; the scheduler asks at the type's frame rate.
     */
    public void requestRenderContinuously() {
        mRenderView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        ZmGLViewScheduler.getInstance().startScheduling(mScheduledUnit);
    }

    public void stopRequestRender() {
        ZmGLViewScheduler.getInstance().stopScheduling(mScheduledUnit);
    }

    /**
     * Lets the core draw (or clean up) the given group on the current GL thread.
     */
    public void nativeGLRun(int groupIndex) {
        mGLThreadId = Thread.currentThread().getId();
        if (groupIndex == 0) {
            ZMLog.d(TAG, "nativeGLRun skipped: no group");
            return;
        }
        nativeGLRunImpl(groupIndex);
    }

    /**
     * Drops the core's resources of the given group; call on the GL thread.
     */
    public void nativeRemoveGroup(int groupIndex) {
        if (groupIndex == 0) {
            return;
        }
        nativeRemoveGroupImpl(groupIndex);
    }

    private native void nativeGLRunImpl(int groupIndex);

    private native void nativeRemoveGroupImpl(int groupIndex);
}
