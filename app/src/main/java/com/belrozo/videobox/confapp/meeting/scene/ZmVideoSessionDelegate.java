/*
 * Forwards each render-unit operation to the VideoSessionMgr of the conference instance chosen by
 * the unit's getConfInstType(), passing the unit's native handle from getRenderInfo(). Every
 * method looks the manager up again on each call and returns 0, false or nothing when it is null.
 * initRender creates and prepares the handle that the other methods later read back from the unit.
 * releaseRender ends that lifecycle by clearing it, destroying the renderer and then destroying
 * the info. typeTransform moves an existing handle from one instance's manager to another's and
 * then restacks the unit.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.util.ZMLog;

public class ZmVideoSessionDelegate extends ZmAbsSessionDelegate {
    /**
     * Creates a native renderer handle from the unit's key flag, group index, view size, area and
     * unit index, then prepares it. A handle that fails preparation is destroyed before returning,
     * so the caller never holds a created but unprepared one. A result of 0 means there is no
     * renderer: the manager was missing, creation returned 0, or preparation failed.
     */
    @Override
    public long initRender(@NonNull ZmBaseRenderUnit unit) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getClass().getName(), "onInitRender videoSessionMgr is null");
            return 0;
        }
        long renderInfo = videoSessionMgr.nativeCreateRendererInfo(
                unit.isKeyUnit(),
                unit.getGroupIndex(),
                unit.getViewWidth(),
                unit.getViewHeight(),
                unit.getRenderUnitArea(),
                unit.getUnitIndex());
        if (renderInfo != 0) {
            boolean result = videoSessionMgr.nativePrepareRenderer(renderInfo);
            if (!result) {
                videoSessionMgr.nativeDestroyRendererInfo(renderInfo);
                renderInfo = 0;
            }
        }
        return renderInfo;
    }

    /**
     * Keeps the same handle across instances. The old manager stops showing it, clears it and
     * destroys the renderer but not the info, and the new manager then prepares that same info.
     * The result is whatever the last step to run returned: nativePrepareRenderer when the new
     * manager exists, otherwise the old manager's destroy, otherwise false.
     */
    @Override
    public boolean typeTransform(@NonNull ZmBaseRenderUnit unit, int destConfInstType) {
        int originalConfinstType = unit.getConfInstType();
        boolean result = false;
        long renderInfo = unit.getRenderInfo();
        VideoSessionMgr oldVideoMgr = ConfInstMgr.getInstance().getConfInst(originalConfinstType).getVideoObj();
        VideoSessionMgr newVideoMgr = ConfInstMgr.getInstance().getConfInst(destConfInstType).getVideoObj();

        if (oldVideoMgr != null) {
            boolean stopShowVideoResult = oldVideoMgr.stopShowVideo(renderInfo);
            ZMLog.d(getClass().getName(), "typeTransform() oldVideoMgr.stopShowVideo = [" + stopShowVideoResult + "]");
            oldVideoMgr.clearRenderer(renderInfo);
            result = oldVideoMgr.nativeDestroyRenderer(renderInfo);
            ZMLog.d(getClass().getName(), "typeTransform() oldVideoMgr.nativeDestroyRenderer = [" + result + "]");
        }
        if (newVideoMgr != null) {
            result = newVideoMgr.nativePrepareRenderer(renderInfo);
            ZMLog.d(getClass().getName(), "typeTransform() newVideoMgr.nativePrepareRenderer = [" + result + "]");
        }
        // Restacking under the unit that getCeilUnit returns does not affect the returned result,
        // and it is skipped when no such unit exists.
        ZmBaseRenderUnit destUnit = ZmRenderUnitController.getInstance().getCeilUnit(unit);
        if (destUnit != null) {
            insertUnder(unit, destUnit);
        }
        return result;
    }

    @Override
    public boolean bringToTop(@NonNull ZmBaseRenderUnit unit) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getVideoObj();
        if (videoSessionMgr == null) {
            return false;
        }
        return videoSessionMgr.nativeBringToTop(unit.getRenderInfo());
    }

    /**
     * The native side is given the destination's unit index, not its render handle, so the
     * position is resolved by index.
     */
    @Override
    public boolean insertUnder(@NonNull ZmBaseRenderUnit srcUnit, @NonNull ZmBaseRenderUnit destUnit) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(srcUnit.getConfInstType()).getVideoObj();
        if (videoSessionMgr == null) {
            return false;
        }
        return videoSessionMgr.nativeInsertUnder(srcUnit.getRenderInfo(), destUnit.getUnitIndex());
    }

    @Override
    public void associatedSurfaceSizeChanged(@NonNull ZmBaseRenderUnit unit, int width, int height) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        videoSessionMgr.glViewSizeChanged(unit.getRenderInfo(), width, height);
    }

    @Override
    public boolean setAspectMode(@NonNull ZmBaseRenderUnit unit, int aspectMode) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getClass().getName(), "onInitRender videoSessionMgr is null");
            return false;
        }
        return videoSessionMgr.setAspectMode(unit.getRenderInfo(), aspectMode);
    }

    /**
     * Only size and area are resent here. The key flag, group index and unit index given at
     * creation are not updated.
     */
    @Override
    public void updateRenderInfo(@NonNull ZmBaseRenderUnit unit) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        videoSessionMgr.nativeUpdateRendererInfo(
                unit.getRenderInfo(),
                unit.getViewWidth(),
                unit.getViewHeight(),
                unit.getRenderUnitArea());
    }

    @Override
    public void setRenderBGColor(@NonNull ZmBaseRenderUnit unit, int color) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        videoSessionMgr.setRendererBackgroudColor(unit.getRenderInfo(), color);
    }

    /**
     * Any picture already under picId is removed first, so adding the same id again replaces it
     * instead of stacking a second one. The bitmap is recycled after addPic, so callers must not
     * reuse bmp once the manager exists; when the manager is null, bmp is left untouched.
     */
    @Override
    public long addRenderImage(@NonNull ZmBaseRenderUnit unit, @NonNull Bitmap bmp, @NonNull Rect rect, int picId) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getVideoObj();
        if (videoSessionMgr == null) {
            return 0;
        }
        videoSessionMgr.removePic(unit.getRenderInfo(), picId, 2);
        long result = videoSessionMgr.addPic(unit.getRenderInfo(), picId, bmp, 255, 0, rect.left, rect.top, rect.right, rect.bottom, 2);
        bmp.recycle();
        return result;
    }

    /**
     * Moves an existing picture to the new rectangle edges and returns movePic2's result
     * unchanged.
     */
    @Override
    public long updateRenderImage(@NonNull ZmBaseRenderUnit unit, int picId, @NonNull Rect location) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getVideoObj();
        if (videoSessionMgr == null) {
            return 0;
        }
        return videoSessionMgr.movePic2(unit.getRenderInfo(), picId, location.left, location.top, location.right, location.bottom);
    }

    @Override
    public boolean removeRenderImage(@NonNull ZmBaseRenderUnit unit, int picId) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getVideoObj();
        if (videoSessionMgr == null) {
            return false;
        }
        return videoSessionMgr.removePic(unit.getRenderInfo(), picId, 2);
    }

    /**
     * Animations share the picture id space, so the key is removed exactly as a picture id would
     * be.
     */
    @Override
    public boolean removeRenderAnimation(@NonNull ZmBaseRenderUnit unit, int key) {
        return removeRenderImage(unit, key);
    }

    /**
     * The handle is passed to all three native calls, and the info itself is destroyed last. The
     * method returns true whenever the manager exists, whatever the native calls report.
     */
    @Override
    public boolean releaseRender(@NonNull ZmBaseRenderUnit unit) {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(getClass().getName(), "release videoSessionMgr is null");
            return false;
        }
        videoSessionMgr.clearRenderer(unit.getRenderInfo());
        videoSessionMgr.nativeDestroyRenderer(unit.getRenderInfo());
        videoSessionMgr.nativeDestroyRendererInfo(unit.getRenderInfo());
        return true;
    }
}
