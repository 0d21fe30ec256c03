/*
 * Names three kinds of external meeting message event as enum constants, with no fields or
 * methods.
 */
package us.zoom.module.data.types;

/**
 * 从会议中获取的消息体事件
 *
 */
public enum ZmMeetingExternalMsgType {

    /**
     * 问答 向所有人展示答案的状态变更
     */
    EXT_MSG_CMD_CONF_ALLOW_SHOW_ANSWER_TO_ALL_STATUS_CHANGED,

    /**
     * 主持人身份变更
     */
    EXT_MSG_USER_CMD_USER_ASSIGNCOHOST,

    /**
     * This constant is declared last, so its ordinal is 2.
     */
    EXT_MSG_USER_CMD_BO_MODERATOR_CHANGED
}
