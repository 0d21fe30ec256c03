/*
 * Adapts render-unit operations to the share session manager of the unit's conference instance.
 * Each call looks up the ShareSessionMgr by the unit's conf instance type and passes the unit's
 * native renderInfo handle. If no manager exists, it returns a neutral value: 0, false, or
 * nothing. Render info is created and prepared in initRender and torn down in releaseRender.
 * typeTransform moves an existing handle from one instance's manager to another's. Picture
 * overlays are added, moved and removed by id, all with the same trailing argument 2.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.util.ZMLog;

/**
 * 处理分享相关的session
 */
public class ZmShareSessionDelegate extends ZmAbsSessionDelegate {

    @Override
    public long initRender(@NonNull ZmBaseRenderUnit renderUnit) {
        long renderInfo;
        ShareSessionMgr shareSessionMgr;

        shareSessionMgr = ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            ZMLog.e(getClass().getName(), "onInitRender shareSessionMgr is null");
            return 0;
        }

        renderInfo = shareSessionMgr.nativeCreateRendererInfo(renderUnit.isKeyUnit(), renderUnit.getGroupIndex(),
                renderUnit.getViewWidth(), renderUnit.getViewHeight(), renderUnit.getRenderUnitArea(),
                renderUnit.getUnitIndex());
        if (renderInfo != 0) {
            if (!shareSessionMgr.nativePrepareRenderer(renderInfo)) {
                //准备失败时删除 rendererInfo 并返回 0
                shareSessionMgr.nativeDestroyRendererInfo(renderInfo);
                renderInfo = 0;
            } else {
                // Only a prepared renderer gets a background color; 0 is passed as its initial
                // color.
                shareSessionMgr.setRendererBackgroudColor(renderInfo, 0);
            }
        }

        return renderInfo;
    }

    @Override
    public boolean typeTransform(@NonNull ZmBaseRenderUnit renderUnit, int newInstType) {
        boolean transResultOld = false;
        boolean transResultNew = false;

        int oldInstType = renderUnit.getConfInstType();
        long renderInfo = renderUnit.getRenderInfo();

        ShareSessionMgr oldShareMgr = ConfInstMgr.getInstance().getConfInst(oldInstType).getShareObj();
        ShareSessionMgr newShareMgr = ConfInstMgr.getInstance().getConfInst(newInstType).getShareObj();

        if (oldShareMgr != null) {
            transResultOld = oldShareMgr.stopViewShareContent(renderInfo, false);
            ZMLog.d(getClass().getName(), "typeTransform() oldShareMgr.stopViewShareContent = [" + transResultOld + "]");
            oldShareMgr.clearRenderer(renderInfo);
            // Overwrites the stopViewShareContent result, which is only logged, so transResultOld
            // ends up as the destroy result.
            transResultOld = oldShareMgr.nativeDestroyRenderer(renderInfo);
            ZMLog.d(getClass().getName(), "typeTransform() oldShareMgr.nativeDestroyRenderer = [" + transResultOld + "]");
        }
        if (newShareMgr != null) {
            transResultNew = newShareMgr.nativePrepareRenderer(renderInfo);
            ZMLog.d(getClass().getName(), "typeTransform() newShareMgr.nativePrepareRenderer = [" + transResultNew + "]");
        }

        ZmRenderUnitController renderUnitController = ZmRenderUnitController.getInstance();
        // After re-preparing, the unit is put back under its ceil unit so its stacking position is
        // restored. Nothing is reordered when there is no ceil unit.
        ZmBaseRenderUnit ceilUnit = renderUnitController.getCeilUnit(renderUnit);
        if (ceilUnit != null) {
            insertUnder(renderUnit, ceilUnit);
        }
        // The new manager's prepare result decides the outcome when it exists; otherwise the old
        // manager's destroy result is returned.
        return newShareMgr != null ? transResultNew : transResultOld;
    }

    @Override
    public boolean bringToTop(@NonNull ZmBaseRenderUnit renderUnit) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.nativeBringToTop(renderUnit.getRenderInfo());
    }

    @Override
    public boolean insertUnder(@NonNull ZmBaseRenderUnit renderUnit, @NonNull ZmBaseRenderUnit anchorUnit) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        // The anchor is identified by its unit index, not by its render info handle.
        return shareSessionMgr.nativeInsertUnder(renderUnit.getRenderInfo(), anchorUnit.getUnitIndex());
    }

    @Override
    public void associatedSurfaceSizeChanged(@NonNull ZmBaseRenderUnit renderUnit,
                                             int surfaceWidth, int surfaceHeight) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.glViewSizeChanged(renderUnit.getRenderInfo(), surfaceWidth, surfaceHeight);
    }

    @Override
    public boolean setAspectMode(@NonNull ZmBaseRenderUnit renderUnit, int aspectMode) {
        // 分享不处理比例调整模式
        return true;
    }

    @Override
    public void updateRenderInfo(@NonNull ZmBaseRenderUnit renderUnit) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        // First pushes the new view size and unit area into the native renderer info, then reports
        // the destination area from the origin. For a 640x360 unit area, destAreaChanged receives
        // 0, 0, 641, 361.
        shareSessionMgr.nativeUpdateRendererInfo(renderUnit.getRenderInfo(),
                renderUnit.getViewWidth(), renderUnit.getViewHeight(),
                renderUnit.getRenderUnitArea());

        // 视频区域有变化调用此接口
        shareSessionMgr.destAreaChanged(renderUnit.getRenderInfo(), 0, 0,
                renderUnit.getRenderUnitArea().getWidth() + 1, renderUnit.getRenderUnitArea().getHeight() + 1);

    }

    @Override
    public void setRenderBGColor(@NonNull ZmBaseRenderUnit renderUnit, int color) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.setRendererBackgroudColor(renderUnit.getRenderInfo(), color);
    }

    @Override
    public long addRenderImage(@NonNull ZmBaseRenderUnit renderUnit, @NonNull Bitmap bitmap, @NonNull Rect rect, int id) {
        long result;
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return 0l;
        }
        // Removal uses the same trailing 2 as addPic and removeRenderImage, so those three calls
        // must keep that value in step.
        shareSessionMgr.removePic(renderUnit.getRenderInfo(), id, 2);
        result = shareSessionMgr.
                addPic(renderUnit.getRenderInfo(), id, bitmap, 255, 0, rect.left, rect.top, rect.right, rect.bottom, 2);
        // The bitmap is recycled after it is handed over, so callers must not draw or reuse it
        // after this call.
        bitmap.recycle();
        return result;
    }

    @Override
    public long updateRenderImage(@NonNull ZmBaseRenderUnit renderUnit, int id, @NonNull Rect rect) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return 0;
        }
        // Moves an existing picture to the new rect without changing its bitmap.
        return shareSessionMgr.movePic2(renderUnit.getRenderInfo(), id, rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public boolean removeRenderImage(@NonNull ZmBaseRenderUnit renderUnit, int id) {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.removePic(renderUnit.getRenderInfo(), id, 2);
    }

    @Override
    public boolean removeRenderAnimation(@NonNull ZmBaseRenderUnit renderUnit, int aniId) {
        // Animations share the picture id space, so removing one is the same as removing an image
        // with that id.
        return removeRenderImage(renderUnit, aniId);
    }

    @Override
    public boolean releaseRender(@NonNull ZmBaseRenderUnit renderUnit) {
        ShareSessionMgr shareSessionMgr;
        shareSessionMgr = ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType()).getShareObj();
        if (shareSessionMgr == null) {
            ZMLog.e(getClass().getName(), "release shareSessionMgr is null");
            return false;
        }
        shareSessionMgr.clearRenderer(renderUnit.getRenderInfo());
        shareSessionMgr.nativeDestroyRenderer(renderUnit.getRenderInfo());
        shareSessionMgr.nativeDestroyRendererInfo(renderUnit.getRenderInfo());
        return true;
    }
}
