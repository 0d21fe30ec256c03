/*
 * Wires one render unit to the conference video session by creating, updating, drawing images
 * into, resizing and destroying a native renderer through the shared VideoSessionMgr. Each step
 * looks up the session again from ConfMgr and does nothing when there is none, returning 0 or
 * false where a result is expected. onInitRender produces the renderer handle, and the other
 * methods work on the unit's mRenderInfo handle. onReleaseRender tears that handle down.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import us.zoom.androidlib.util.ZMLog;

/**
 * 所有视频render单位 必须 继承此类
 * <p>
 * 此基类 实现了sdk中videoSession中几乎所有的renderInfo api
 * <p>
 *
 * @see ZmKeyRenderUnit
 * <p>
 * 当此类型的renderUnit是主keyRender时，它占满整个texture，poistion为FULLPOSITION(0,0,1,1)
 */
public abstract class ZmBaseVideoRenderUnit extends ZmBaseRenderUnit {

    public ZmBaseVideoRenderUnit(boolean isKey, int groupIndex, int width, int height, int unitIndex) {
        super(isKey, groupIndex, width, height, unitIndex);
    }

    public ZmBaseVideoRenderUnit(boolean isKey, int groupIndex, int width, int height) {
        super(isKey, groupIndex, width, height);
    }

    @Override
    protected long onInitRender() {
        // The session is looked up again on each call instead of being cached, so a unit created
        // before the session exists fails softly rather than holding a stale reference.
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getClass().getName(), "onInitRender videoSessionMgr is null");
            return 0L;
        }
        // Passes the unit's key flag, group, view size, area and index, so the native renderer is
        // created to match this unit's placement.
        long renderInfo = videoSessionMgr.nativeCreateRendererInfo(mIsKeyUnit, mGroupIndex, mViewWidth, mViewHeight, mRenderUnitArea, mUnitIndex);
        // A handle that was created but could not be prepared is destroyed at once and 0 is
        // returned, so a failed init never leaves a half-built native renderer behind; 0 is the
        // failure value either way.
        if (renderInfo != 0L && !videoSessionMgr.nativePrepareRenderer(renderInfo)) {
            videoSessionMgr.nativeDestroyRendererInfo(renderInfo);
            renderInfo = 0L;
        }
        return renderInfo;
    }

    @Override
    protected boolean onSetAspectMode(int aspectMode) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getClass().getName(), "onInitRender videoSessionMgr is null");
            return false;
        }
        // Returns false when there is no session; otherwise the result comes from the session for
        // the current mRenderInfo.
        return videoSessionMgr.setAspectMode(mRenderInfo, aspectMode);
    }

    @Override
    protected void onUpdateRenderInfo() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        // Pushes the stored view size and area to the native side, so the fields must be updated
        // before this runs.
        videoSessionMgr.nativeUpdateRendererInfo(mRenderInfo, mViewWidth, mViewHeight, mRenderUnitArea);
    }

    @Override
    protected void onSetRenderBGColor(int color) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        videoSessionMgr.setRendererBackgroudColor(mRenderInfo, color);
    }

    /**
     * 先移除同一 zOrder 和 tag 的图片，再通过sdk 提供的图形API 添加新的图片
     * <p>
     * bitmap 或 projectRect 为空时只做移除
     */

    @Override
    protected long onAddRenderImage(@Nullable Bitmap bitmap, @Nullable Rect projectRect, int zOrder, int tag) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return 0L;
        }
        // With a null bitmap or a null rectangle the call only removes the image at this zOrder
        // and tag and returns 0.
        if (bitmap == null || projectRect == null) {
            videoSessionMgr.removePic(mRenderInfo, zOrder, tag);
            return 0L;
        }
        videoSessionMgr.removePic(mRenderInfo, zOrder, tag);
        long addPicRet = videoSessionMgr.addPic(mRenderInfo, zOrder,
                bitmap,
                255, 0,
                projectRect.left, projectRect.top,
                projectRect.right, projectRect.bottom, tag);
        // The bitmap is recycled right after it is handed over, so callers give up ownership and
        // must not draw or reuse it after this call.
        bitmap.recycle();
        return addPicRet;
    }

    @Override
    protected boolean onReleaseRender() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getClass().getName(), "release videoSessionMgr is null");
            return false;
        }
        // Teardown order is clear, destroy the renderer, then destroy the info handle, which goes
        // last because the first two calls still take it as their argument.
        videoSessionMgr.clearRenderer(mRenderInfo);
        videoSessionMgr.nativeDestroyRenderer(mRenderInfo);
        videoSessionMgr.nativeDestroyRendererInfo(mRenderInfo);
        return true;
    }

    @Override
    public void onGLViewSizeChanged(int width, int height) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        // The new size is stored only when a session exists, so that later updateRenderInfo calls
        // send the same size the native renderer was told about here.
        mViewWidth = width;
        mViewHeight = height;
        videoSessionMgr.glViewSizeChanged(mRenderInfo, mViewWidth, mViewHeight);
    }
}
