package com.belrozo.videobox.share.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.data.WBPageChangedEvent;

/**
 * 批注管理。
 */
public interface AnnotationController {
    /**
     * 设置指针位置
     * @param x 指针位置x
     * @param y 指针位置y
     */
    void setPointerPosition(int x, int y);

    /**
     * 更新白板页码
     */
    void updateWhiteboardPage(@NonNull WBPageChangedEvent info);

    /**
     * 批注视图尺寸变化时调用
     */
    void onViewSizeChanged();

    /**
     * 工具栏显示状态变化
     */
    void setToolbarVisible(boolean visible);

    /**
     * 批注是否进入编辑状态
     */
    boolean isAnnotationEnabled();

    /**
     * 注销批注监听
     */
    void unregisterListener();

    /**
     * 处理分享暂停状态变化
     */
    void setSharePaused(boolean paused);

    /**
     * 批注视图权限请求结果处理
     * @param requestCode 权限请求码
     * @param permission 权限
     * @param grantResult 用户选择
     */
    boolean handlePermissionResult(int requestCode, @NonNull String permission, int grantResult);

    /**
     * 关闭批注视图
     */
    void closeAnnotation();

    /**
     * 切换批注的编辑状态
     */
    void setEditMode(boolean enabled);

    /**
     * 启动批注
     * @param isImageShareType
     * @param isActive
     * @param annoID
     */
    void onAnnotationStarted(boolean isImageShareType, boolean isActive, long annoID);

    /**
     * 关闭批注
     */
    void shutDownAnnotation();
}
