package com.belrozo.videobox.conference.model.router;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.listener.ConfUIListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.Set;

/**
 * 会议事件路由
 */
public interface ConfUICmdRouter {

    /**
     * 添加多个{@link #addConfUICommand} 的增强方法,避免外部循环调用.
     *
     * @param targetSession 被注册的Session
     * @param cmdTypes      ZmConfUICmdType
     */
    void addConfUICommands(@NonNull ConfUIListener targetSession,
                           @NonNull Set<ZmConfUICmdType> cmdTypes);

    /**
     * {@link #removeConfUICommand} 的增强方法,避免外部循环调用.
     *
     * @param targetSession 被注册的Session
     * @param cmdTypes      ZmConfUICmdType
     */
    void removeConfUICommands(@NonNull ConfUIListener targetSession,
                              @NonNull Set<ZmConfUICmdType> cmdTypes);

    /**
     * Session注册自己关注的外部cmd.
     *
     * @param targetSession 被注册的Session
     * @param cmdType       ZmConfUICmdType
     */
    void addConfUICommand(@NonNull ConfUIListener targetSession,
                          @NonNull ZmConfUICmdType cmdType);

    /**
     * 移除关注的特定cmd.
     *
     * @param targetSession 被注册的Session
     * @param cmdType       ZmConfUICmdType
     */
    void removeConfUICommand(@NonNull ConfUIListener targetSession,
                             @NonNull ZmConfUICmdType cmdType);
}
