package com.belrozo.videobox.conference.model.router;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.listener.ConfInnerMsgListener;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.Set;

/**
 * 会议事件路由
 */
public interface ConfInnerMsgRouter {

    /**
     * 添加 多个{@link #addConfInnerMsgType} 的增强方法,避免外部循环调用.
     *
     * @param msgTypes ZmConfInnerMsgType 待添加的消息类型集合
     */
    void addConfInnerMsgTypes(@NonNull ConfInnerMsgListener msgListener,
                              @NonNull Set<ZmConfInnerMsgType> msgTypes);

    /**
     * {@link #removeConfInnerMsgType} 的增强方法,避免外部循环调用.
     *
     * @param msgTypes ZmConfInnerMsgType 待移除的消息类型集合
     */
    void removeConfInnerMsgTypes(@NonNull ConfInnerMsgListener msgListener,
                                 @NonNull Set<ZmConfInnerMsgType> msgTypes);

    /**
     * Session注册自己关注的类型.
     *
     * @param msgTypes ZmConfInnerMsgType
     */
    void addConfInnerMsgType(@NonNull ConfInnerMsgListener msgListener,
                             @NonNull ZmConfInnerMsgType msgTypes);

    /**
     * 移除关注的特定类型.
     *
     * @param msgType ZmConfInnerMsgType
     */
    void removeConfInnerMsgType(@NonNull ConfInnerMsgListener msgListener,
                                @NonNull ZmConfInnerMsgType msgType);
}
