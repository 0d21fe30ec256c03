package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.message.UiCommand;

import java.util.List;

/**
 * 用于处理选择性的、针对单独事件的监听.
 */
public interface ConfUIListener {
    /**
     * 处理UI事件消息.
     *
     * @param uiCommand UI事件消息
     * @return 结果
     */
    <T> boolean handleUICommand(@NonNull UiCommand<T> uiCommand);

    /**
     * 用户UI变化.
     *
     * @param cmdType    CMD类型
     * @param userID     用户ID
     * @param userAction 用户行为
     * @return 是否成功
     */
    boolean onUserStatusChanged(int cmdType, long userID, int userAction);

    /**
     * 多个用户状态变化回调.
     *
     * @param cmdType CMD类型
     * @param userIDs 用户ID集合
     * @return 是否成功
     */
    boolean onUsersStatusChanged(boolean ifAnyContain, int cmdType,
                                 @NonNull List<Long> userIDs);

    /**
     * 监听用户事件.
     *
     * @param ifAnyContain 是否任何都包含
     * @param cmdType      CMD类型
     * @param userEvents   用户状态信息
     * @return 是否成功
     */
    boolean onUserEvents(boolean ifAnyContain, int cmdType, @NonNull List<ConfUserEvent> userEvents);
}
