package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.proguard.RenderItem;

/**
 * One sector of a render view. It is set up by init, run, stopped by stopRunning and freed by
 * release. It also gets the consumer callbacks, which are no-ops unless overridden.
 */
public interface IZmRenderUnit extends IZmRenderUnitMessageConsumer {
    /**
     * Initialize the unit
     * 初始化此扇区
     *
     * @return Whether initialization was successful
     * @return 是否初始化成功
     */
    boolean init(@NonNull ZmAbsRenderView view, @NonNull ZmRenderUnitArea unitArea, int layerIndex);

    /**
     * Same as the shorter init, but also passes a type, a semantics type and a conference instance
     * type.
     */
    boolean init(@NonNull ZmAbsRenderView view, @NonNull ZmRenderUnitArea unitArea, int layerIndex, int type, int semanticsType, int confInstType);

    boolean typeTransform(int type);

    /**
     * Stop rendering the image of this sector.
     * 停止此扇区渲染。
     *
     * @return Whether successful
     * @return 是否成功
     */
    boolean stopRunning(boolean onlyReleaseResources);

    /**
     * Release all resources
     * 释放此扇区所有资源
     */
    boolean release();

    /**
     * Extensions added here are all started or stopped together by startOrStopExtensions.
     */
    boolean addExtension(@NonNull IZmRenderUnitExtension extension);

    void startOrStopExtensions(boolean start);

    /**
     * Do zoom type change operation
     * 执行缩放操作
     */
    boolean setAspectMode(int aspectMode);

    /**
     * Set the background color of this unit
     * 设置此扇区的背景色
     */
    void setBackgroundColor(int color);

    void associatedSurfaceSizeChanged(int width, int height);

    /**
     * The position given here is the key later used by updateRenderImage and removeRenderImage.
     */
    long addRenderImage(@Nullable Bitmap bitmap, @Nullable Rect rect, int position);

    long updateRenderImage(int position, @Nullable Rect dstRect);

    boolean removeRenderImage(int position);

    void updateRenderInfo(@NonNull ZmRenderUnitArea unitArea);

    void updateUnit();

    long getRenderInfo();

    int getUnitIndex();


    int getConfInstType();

    long getInitTime();

    boolean isKeyUnit();

    @NonNull
    ZmRenderUnitArea getRenderUnitArea();

    int getGroupIndex();

    int getViewWidth();

    int getViewHeight();

    void setId(@NonNull String id);

    @NonNull
    String getId();

    boolean isInIdle();

    boolean isInRunning();

    @Nullable
    FrameLayout getCover();

    void setCancelCover(boolean cancel);

    /**
     * Extensions have a method of the same shape, so one list of render items can be passed to
     * both.
     */
    void doRenderOperations(@NonNull List<RenderItem> renderItemList);

    /**
     * @return description of view
     */
    @NonNull
    String getAccessibilityDescription();

    /**
     * @return attachView
     */
    @Nullable
    ZmAbsRenderView getAttachedView();
}
