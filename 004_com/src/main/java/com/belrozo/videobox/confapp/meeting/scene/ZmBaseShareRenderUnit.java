/*
 * Render unit that draws through the conference's share session manager. Each hook looks up that
 * manager on every call and quietly does nothing when it is null. Initialization creates a native
 * renderer info and prepares it, destroying it again if preparation fails. Images, background
 * color, area and view size changes are all forwarded with the stored handle.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;

import us.zoom.androidlib.util.ZMLog;

/**
 * 共享渲染单元，基于底层的GL渲染能力实现
 * 本身封装了一个渲染结构体指针，可以用于后续的渲染调用，相当于渲染单元的句柄
 * 通过重写 startRunning 回调，进行实际的启动渲染逻辑开发
 */
public abstract class ZmBaseShareRenderUnit extends ZmBaseRenderUnit {


    public ZmBaseShareRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight) {
        super(isKeyUnit, groupIndex, viewWidth, viewHeight);
    }


    public ZmBaseShareRenderUnit(boolean isKeyUnit, int groupIndex, int unitIndex, int viewWidth, int viewHeight) {
        super(isKeyUnit, groupIndex, unitIndex, viewWidth, viewHeight);
    }

    @Override
    protected long onInitRender() {
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        // With no share manager the handle is 0, so the base init reports failure and does not
        // register the unit.
        if (shareSessionMgr == null) {
            ZMLog.e(getClass().getName(), "onInitRender shareSessionMgr is null");
            return 0L;
        }
        // Two-step setup: create the info, then prepare it. A failed prepare destroys the info and
        // returns 0, so no half-prepared handle is kept.
        long renderInfo = shareSessionMgr.nativeCreateRendererInfo(mIsKeyUnit, mGroupIndex, mViewWidth, mViewHeight, mRenderUnitArea, mUnitIndex);
        if (renderInfo != 0) {
            //调用底层逻辑做初始化操作
            if (!shareSessionMgr.nativePrepareRenderer(renderInfo)) {
                //初始化失败，则释放掉内部资源
                shareSessionMgr.nativeDestroyRendererInfo(renderInfo);
                renderInfo = 0;
            }
        }
        return renderInfo;
    }

    @Override
    protected boolean onSetAspectMode(int mode) {
        // Reports success without applying the mode to the share renderer.
        return true;
    }

    @Override
    protected void onUpdateRenderInfo() {
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        // Pushes the view size and area to the native info, then reports the same area as the
        // destination area.
        shareSessionMgr.nativeUpdateRendererInfo(mRenderInfo, mViewWidth,
                mViewHeight, mRenderUnitArea);
        shareSessionMgr.destAreaChanged(mRenderInfo, mRenderUnitArea.getLeft(), mRenderUnitArea.getTop(), mRenderUnitArea.getWidth(), mRenderUnitArea.getHeight());
    }

    @Override
    protected void onSetRenderBGColor(int color) {
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        shareSessionMgr.setRendererBackgroudColor(mRenderInfo, color);
    }

    @Override
    protected long onAddRenderImage(@Nullable Bitmap image, @Nullable Rect destRect, int imgId, int layer) {
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            return 0;
        }
        long imgRenderInfo = 0;
        // Any picture with this id and layer is removed before adding, so a new image replaces the
        // old one. The bitmap is recycled after the add, so callers must not reuse it.
        if (image != null && destRect != null) {
            shareSessionMgr.removePic(mRenderInfo, imgId, layer);
            imgRenderInfo = shareSessionMgr.addPic(mRenderInfo, imgId, image, 255, 0, destRect.left, destRect.top, destRect.right, destRect.bottom, layer);
            image.recycle();
        } else {
            //手动释放一遍
            shareSessionMgr.removePic(mRenderInfo, imgId, layer);
        }
        return imgRenderInfo;
    }

    @Override
    protected boolean onReleaseRender() {
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            // The false result does not stop the base release from zeroing mRenderInfo.
            ZMLog.e(getClass().getName(), "release shareSessionMgr is null");
            return false;
        }
        // Teardown order is clear, destroy the renderer, then destroy the info created in
        // onInitRender.
        shareSessionMgr.clearRenderer(mRenderInfo);
        shareSessionMgr.nativeDestroyRenderer(mRenderInfo);

        //销毁native 层结构体
        shareSessionMgr.nativeDestroyRendererInfo(mRenderInfo);
        return true;
    }


    @Override
    public void onGLViewSizeChanged(int width, int height) {
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            return;
        }

        // The new size is stored only when the manager exists, so without one the fields keep the
        // old size.
        mViewWidth = width;
        mViewHeight = height;
        shareSessionMgr.glViewSizeChanged(mRenderInfo, mViewWidth, mViewHeight);
    }

    public void changeDestArea(int left, int top, int width, int height){
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        // Only the native destination changes; mRenderUnitArea is left as it was.
        shareSessionMgr.destAreaChanged(mRenderInfo, left, top, width, height);
    }
}
