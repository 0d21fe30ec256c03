/*
 * Routes the rendering calls of one render unit to the video manager from ConfMgr.getVideoObj,
 * using the unit's native renderer handle. initRender creates and prepares the handle, the middle
 * methods resize, recolor, set aspect mode or manage layered pictures on it, and releaseRender
 * destroys it. Each method fetches the manager again and returns 0 or false without effect when it
 * is null. Unlike the share delegate, aspect mode is forwarded and updateRenderInfo sends no
 * separate destination area.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import us.zoom.androidlib.util.ZMLog;

public class ZmVideoSessionDelegate extends ZmAbsSessionDelegate{
    private static final String TAG = "ZmVideoRenderSession";

    public ZmVideoSessionDelegate(@NonNull ZmBaseRenderUnit renderUnit) {
        super(renderUnit);
    }

    @Override
    public long initRender() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(ZmVideoSessionDelegate.class.getName(), "onInitRender videoSessionMgr is null", new Object[0]);
            return 0;
        }
        long nRenderInfo = videoSessionMgr.nativeCreateRendererInfo(
                mRenderUnit.isKeyUnit(),
                mRenderUnit.getGroupIndex(),
                mRenderUnit.getViewWidth(),
                mRenderUnit.getViewHeight(),
                mRenderUnit.getRenderUnitArea(),
                mRenderUnit.getUnitIndex());
        // A created but unprepared handle is destroyed and 0 is returned, so callers get 0 both
        // when the manager is missing and when prepare fails.
        if (nRenderInfo != 0 && !videoSessionMgr.nativePrepareRenderer(nRenderInfo)) {
            videoSessionMgr.nativeDestroyRendererInfo(nRenderInfo);
            nRenderInfo = 0L;
        }
        return nRenderInfo;
    }

    @Override
    public void associatedSurfaceSizeChanged(int width, int height) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        videoSessionMgr.glViewSizeChanged(mRenderUnit.getRenderInfo(), width, height);
    }

    @Override
    public boolean setAspectMode(int aspectMode) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(ZmVideoSessionDelegate.class.getName(), "onInitRender videoSessionMgr is null", new Object[0]);
            return false;
        }
        // The result is the manager's own answer for this handle, and false when no video manager
        // exists.
        return videoSessionMgr.setAspectMode(mRenderUnit.getRenderInfo(), aspectMode);
    }

    @Override
    public void updateRenderInfo() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        // Only view size and area are pushed; no destAreaChanged call follows on the video path.
        videoSessionMgr.nativeUpdateRendererInfo(
                mRenderUnit.getRenderInfo(),
                mRenderUnit.getViewWidth(),
                mRenderUnit.getViewHeight(),
                mRenderUnit.getRenderUnitArea());
    }

    @Override
    public void setRenderBGColor(int color) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        videoSessionMgr.setRendererBackgroudColor(mRenderUnit.getRenderInfo(), color);
    }

    @Override
    public long addRenderImage(@NonNull Bitmap bitmap, @NonNull Rect rect, int layer, int action) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return 0;
        }
        // The earlier picture on this layer for the same action is removed first, so repeated
        // calls replace rather than stack pictures.
        videoSessionMgr.removePic(mRenderUnit.getRenderInfo(), layer, action);
        long addr = videoSessionMgr.addPic(mRenderUnit.getRenderInfo(), layer, bitmap,
                255,
                0,
                rect.left,
                rect.top,
                rect.right,
                rect.bottom, action);
        // The bitmap is recycled once addPic returns, so it cannot be used by the caller
        // afterwards.
        bitmap.recycle();
        return addr;
    }

    @Override
    public long updateRenderImage(int layer, @NonNull Rect rect) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return 0;
        }
        // The rect goes in as its four edges; the result is what movePic2 returns, or 0 with no
        // manager.
        return videoSessionMgr.movePic2(mRenderUnit.getRenderInfo(), layer,
                rect.left,
                rect.top,
                rect.right,
                rect.bottom);
    }

    @Override
    public boolean removeRenderImage(int layer, int action) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return false;
        }
        return videoSessionMgr.removePic(mRenderUnit.getRenderInfo(), layer, action);
    }

    @Override
    public boolean releaseRender() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(ZmVideoSessionDelegate.class.getName(), "release videoSessionMgr is null", new Object[0]);
            return false;
        }

        // The renderer is cleared, then destroyed, then its info handle destroyed, all on the
        // handle read from the unit.
        videoSessionMgr.clearRenderer(mRenderUnit.getRenderInfo());
        videoSessionMgr.nativeDestroyRenderer(mRenderUnit.getRenderInfo());
        videoSessionMgr.nativeDestroyRendererInfo(mRenderUnit.getRenderInfo());
        return true;
    }
}
