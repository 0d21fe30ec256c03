package com.belrozo.videobox.conference.model.router;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmUISessionType;

/**
 * 会议事件路由.
 */
public interface ConfNodeProvider {
    /**
     * 获取Ui命令路由.
     *
     * @return 具体结果
     */
    @Nullable
    ConfUICmdRouter getUIRouter(@NonNull ZmUISessionType sessionType);

    /**
     * 获取会议内事件路由.
     *
     * @return 具体结果
     */
    @Nullable
    ConfInnerMsgRouter getInnerRouter(@NonNull ZmUISessionType sessionType);

    /**
     * 顶层rootNode.
     *
     * @return 具体结果
     */
    @Nullable
    ConfRootRouter getRootRouter();
}
