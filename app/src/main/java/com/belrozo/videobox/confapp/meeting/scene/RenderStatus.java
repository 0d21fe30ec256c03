package com.belrozo.videobox.confapp.meeting.scene;

/**
 * ZMRender status
 */
public enum RenderStatus {
    // Uninitialized
    // 未被初始化
    UnInitialized,

    // Initialized
    // 被初始化
    Initialized,

    // Ready
    // 准备阶段
    Ready,

    // render task is running
    // 渲染任务正在进行中
    Running,

    // Releasing resources
    // 释放中
    Releasing,

    // Released
    // 已释放
    Released
}
