/*
 * Routes the rendering calls of one render unit to the active share manager from ConfInstMgr,
 * passing the unit's native renderer handle from getRenderInfo on each call. initRender creates
 * and prepares that handle from the unit's key flag, group index, view size, area and unit index.
 * The other methods resize, recolor, reposition or layer pictures on that handle, and
 * releaseRender tears it down. Each method looks up the share manager again and does nothing when
 * none is active, returning 0 from handle calls and false from boolean ones.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import us.zoom.androidlib.util.ZMLog;

public class ZmShareSessionDelegate extends ZmAbsSessionDelegate {
    private static final String TAG = "ZmShareSessionDelegate";

    public ZmShareSessionDelegate(@NonNull ZmBaseRenderUnit renderUnit) {
        super(renderUnit);
    }

    @Override
    public long initRender() {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (shareSessionMgr == null) {
            // A missing manager yields 0, the same value the caller gets when creation or
            // preparation fails.
            ZMLog.e(ZmShareSessionDelegate.class.getName(), "onInitRender shareSessionMgr is null", new Object[0]);
            return 0;
        }
        long nRenderInfo = shareSessionMgr.nativeCreateRendererInfo(
                mRenderUnit.isKeyUnit(),
                mRenderUnit.getGroupIndex(),
                mRenderUnit.getViewWidth(),
                mRenderUnit.getViewHeight(),
                mRenderUnit.getRenderUnitArea(),
                mRenderUnit.getUnitIndex());
        // A handle that was created but could not be prepared is destroyed here rather than
        // returned, so a failed prepare also ends in 0 and nothing is left behind on the native
        // side.
        if (nRenderInfo != 0 && !shareSessionMgr.nativePrepareRenderer(nRenderInfo)) {
            shareSessionMgr.nativeDestroyRendererInfo(nRenderInfo);
            nRenderInfo = 0L;
        }
        return nRenderInfo;
    }

    @Override
    public void associatedSurfaceSizeChanged(int width, int height) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.glViewSizeChanged(mRenderUnit.getRenderInfo(), width, height);
    }

    /**
     * Aspect mode is not forwarded for share rendering; reporting true lets callers treat the
     * request as done.
     */
    @Override
    public boolean setAspectMode(int aspectMode) {
        // not supported for share rendering
        return true;
    }

    @Override
    public void updateRenderInfo() {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (shareSessionMgr == null) {
            return;
        }
        // Besides the view size and area, the share path also reports the area's left, top, width
        // and height through destAreaChanged, after the renderer info is updated.
        shareSessionMgr.nativeUpdateRendererInfo(
                mRenderUnit.getRenderInfo(),
                mRenderUnit.getViewWidth(),
                mRenderUnit.getViewHeight(),
                mRenderUnit.getRenderUnitArea());
        shareSessionMgr.destAreaChanged(mRenderUnit.getRenderInfo(), mRenderUnit.getRenderUnitArea().getLeft(),
                mRenderUnit.getRenderUnitArea().getTop(), mRenderUnit.getRenderUnitArea().getWidth(),
                mRenderUnit.getRenderUnitArea().getHeight());
    }

    @Override
    public void setRenderBGColor(int color) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.setRendererBackgroudColor(mRenderUnit.getRenderInfo(), color);
    }

    @Override
    public long addRenderImage(@NonNull Bitmap bitmap, @NonNull Rect rect, int layer, int action) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (shareSessionMgr == null) {
            return 0;
        }
        // Whatever sits on this layer for the same action is removed first, so a second call with
        // the same layer and action replaces the earlier picture.
        shareSessionMgr.removePic(mRenderUnit.getRenderInfo(), layer, action);
        long addr = shareSessionMgr.addPic(mRenderUnit.getRenderInfo(), layer, bitmap,
                255,
                0,
                rect.left,
                rect.top,
                rect.right,
                rect.bottom, action);
        // The bitmap is recycled right after addPic, so the caller must not draw or reuse it after
        // this call.
        bitmap.recycle();
        return addr;
    }

    @Override
    public long updateRenderImage(int layer, @NonNull Rect rect) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (shareSessionMgr == null) {
            return 0;
        }
        // The rect is passed as left, top, right and bottom edges, not as position plus size.
        return shareSessionMgr.movePic2(mRenderUnit.getRenderInfo(), layer,
                rect.left,
                rect.top,
                rect.right,
                rect.bottom);
    }

    @Override
    public boolean removeRenderImage(int layer, int action) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.removePic(mRenderUnit.getRenderInfo(), layer, action);
    }

    @Override
    public boolean releaseRender() {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (shareSessionMgr == null) {
            ZMLog.e(ZmShareSessionDelegate.class.getName(), "release shareSessionMgr is null", new Object[0]);
            return false;
        }
        // Clearing, destroying the renderer and destroying its info run in this order on the same
        // handle read from the unit; the return value only tells whether a manager was found.
        shareSessionMgr.clearRenderer(mRenderUnit.getRenderInfo());
        shareSessionMgr.nativeDestroyRenderer(mRenderUnit.getRenderInfo());
        shareSessionMgr.nativeDestroyRendererInfo(mRenderUnit.getRenderInfo());
        return true;
    }

    /**
     * Sets the destination rectangle from an explicit position and size instead of the render
     * unit's area, for callers that place the share output themselves.
     */
    public void changeDestArea(int x, int y, int width, int height) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.destAreaChanged(mRenderUnit.getRenderInfo(), x, y, width, height);
    }
}
