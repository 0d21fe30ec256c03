/*
 * Builds a fixed lookup table from native conference message types to UI command types. The table
 * is filled once in a static initializer when the class is first initialized, and nothing in this
 * class changes it afterwards, so other code only needs to read it. HashMap.get returns null for a
 * native type with no entry, so any code that translates through this table must handle a missing
 * mapping.
 */
package com.belrozo.videobox.conference.context;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;

// Maps native conference message types to the UI command types they are dispatched as.
public class NativeToUiCmdMap {
    /**
     * Static and protected, so subclasses share this one table. It is filled during class
     * initialization, which the JVM finishes before any other thread can use the class; a second
     * put for the same key would replace the earlier value.
     */
    protected static final HashMap<ZmConfNativeMsgType, ZmConfUICmdType> cmdMap = new HashMap<>();

    static {
        // There are 52 entries, and each key and each value appears once, so no entry overrides
        // another and each UI command type here traces back to exactly one native type.
        cmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO, ZmConfUICmdType.JB_CONFIRM_MEETING_INFO);
        cmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT, ZmConfUICmdType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT);
        cmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_MEETING_STATUS, ZmConfUICmdType.JB_CONFIRM_MEETING_STATUS);
        cmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_MULTI_VANITY_URLS, ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS);
        cmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_UNRELIABLE_VANITY_URL, ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL);
        cmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_VERIFY_MEETING_INFO, ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO);
        cmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT, ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT);
        cmdMap.put(ZmConfNativeMsgType.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT, ZmConfUICmdType.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT);
        cmdMap.put(ZmConfNativeMsgType.JB_WEBINAR_NEED_REGISTER, ZmConfUICmdType.JB_WEBINAR_NEED_REGISTER);
        cmdMap.put(ZmConfNativeMsgType.JB_REQUEST_REAL_NAME_AUTH_SMS, ZmConfUICmdType.JB_REQUEST_REAL_NAME_AUTH_SMS);
        cmdMap.put(ZmConfNativeMsgType.CHAT_MESSAGE_DELETED, ZmConfUICmdType.CHAT_MESSAGE_DELETED);
        cmdMap.put(ZmConfNativeMsgType.CC_MESSAGE_RECEIVED, ZmConfUICmdType.CC_MESSAGE_RECEIVED);
        cmdMap.put(ZmConfNativeMsgType.CC_REALTIME_MESSAGE_RECEIVED, ZmConfUICmdType.CC_REALTIME_MESSAGE_RECEIVED);
        cmdMap.put(ZmConfNativeMsgType.CC_LIVE_TRANSCRIPTION_MESSAGE_RECEIVED, ZmConfUICmdType.CC_LIVE_TRANSCRIPTION_MESSAGE_RECEIVED);
        cmdMap.put(ZmConfNativeMsgType.PT_ASK_TO_LEAVE, ZmConfUICmdType.PT_ASK_TO_LEAVE);
        cmdMap.put(ZmConfNativeMsgType.PT_INVITE_ROOM_SYSTEM_RESULT, ZmConfUICmdType.PT_INVITE_ROOM_SYSTEM_RESULT);
        cmdMap.put(ZmConfNativeMsgType.PT_INVITATION_SENT, ZmConfUICmdType.PT_INVITATION_SENT);
        cmdMap.put(ZmConfNativeMsgType.ANNOTATE_STARTED_UP, ZmConfUICmdType.ANNOTATE_STARTED_UP);
        cmdMap.put(ZmConfNativeMsgType.ANNOTATE_SHUTDOWN, ZmConfUICmdType.ANNOTATE_SHUTDOWN);
        cmdMap.put(ZmConfNativeMsgType.ANNOTATE_ON_ATTENDEE_START_DRAW, ZmConfUICmdType.ANNOTATE_ON_ATTENDEE_START_DRAW);
        cmdMap.put(ZmConfNativeMsgType.ANNOTATE_WB_PAGE_CHANGED, ZmConfUICmdType.ANNOTATE_WB_PAGE_CHANGED);
        cmdMap.put(ZmConfNativeMsgType.ON_CONF_APP_LIST_UPDATED, ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED);
        cmdMap.put(ZmConfNativeMsgType.ON_REQUEST_CONF_APP_LIST, ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST);
        cmdMap.put(ZmConfNativeMsgType.ON_CONF_APP_ICON_UPDATED, ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED);
        cmdMap.put(ZmConfNativeMsgType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK, ZmConfUICmdType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK);
        // The five BROADCAST_ native types drop that prefix on the UI side
        // (BROADCAST_LOGIN_RESULT_EVENT becomes LOGIN_RESULT_EVENT, for example), so matching by
        // identical enum names would miss them.
        cmdMap.put(ZmConfNativeMsgType.BROADCAST_ROOM_SYSTEM_CALL_STATUS, ZmConfUICmdType.ROOM_SYSTEM_CALL_STATUS);
        cmdMap.put(ZmConfNativeMsgType.BROADCAST_NEW_INCOMING_CALL_CANCELED, ZmConfUICmdType.NEW_INCOMING_CALL_CANCELED);
        cmdMap.put(ZmConfNativeMsgType.BROADCAST_LOGIN_RESULT_EVENT, ZmConfUICmdType.LOGIN_RESULT_EVENT);
        cmdMap.put(ZmConfNativeMsgType.BROADCAST_SIP_CALL_EVENT, ZmConfUICmdType.SIP_CALL_EVENT);
        cmdMap.put(ZmConfNativeMsgType.BROADCAST_PT_COMMON_EVENT, ZmConfUICmdType.PT_COMMON_EVENT);
        // From here on, the names on both sides match again.
        cmdMap.put(ZmConfNativeMsgType.LAUNCH_CONF_PARAM_READY, ZmConfUICmdType.LAUNCH_CONF_PARAM_READY);
        cmdMap.put(ZmConfNativeMsgType.JUMP_TO_EXTERNAL_URL, ZmConfUICmdType.JUMP_TO_EXTERNAL_URL);
        cmdMap.put(ZmConfNativeMsgType.CONF_STATUS_CHANGED, ZmConfUICmdType.CONF_STATUS_CHANGED);
        cmdMap.put(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        cmdMap.put(ZmConfNativeMsgType.CALL_TIME_OUT, ZmConfUICmdType.CALL_TIME_OUT);
        cmdMap.put(ZmConfNativeMsgType.DEVICE_STATUS_CHANGED, ZmConfUICmdType.DEVICE_STATUS_CHANGED);
        cmdMap.put(ZmConfNativeMsgType.MY_AUDIO_SOURCE_TYPE_CHANGED, ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED);
        cmdMap.put(ZmConfNativeMsgType.UPGRADE_THIS_FREE_MEETING, ZmConfUICmdType.UPGRADE_THIS_FREE_MEETING);
        cmdMap.put(ZmConfNativeMsgType.CHECK_CMR_PRIVILEGE, ZmConfUICmdType.CHECK_CMR_PRIVILEGE);
        cmdMap.put(ZmConfNativeMsgType.HOST_BIND_TEL_NOTIFICATION, ZmConfUICmdType.HOST_BIND_TEL_NOTIFICATION);
        cmdMap.put(ZmConfNativeMsgType.LEAVING_SILENT_MODE_STATUS_CHANGED, ZmConfUICmdType.LEAVING_SILENT_MODE_STATUS_CHANGED);
        cmdMap.put(ZmConfNativeMsgType.SUSPEND_MEETING_RECEIVED, ZmConfUICmdType.SUSPEND_MEETING_RECEIVED);
        cmdMap.put(ZmConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED, ZmConfUICmdType.MY_VIDEO_DEVICE_RUN_STARTED);
        cmdMap.put(ZmConfNativeMsgType.VIDEO_FECC_CMD, ZmConfUICmdType.VIDEO_FECC_CMD);
        cmdMap.put(ZmConfNativeMsgType.CHANGE_WEBINAR_ROLE_RECEIVE, ZmConfUICmdType.CHANGE_WEBINAR_ROLE_RECEIVE);
        cmdMap.put(ZmConfNativeMsgType.PROMOTE_CONFIRM_RECEIVE_FAILED, ZmConfUICmdType.PROMOTE_CONFIRM_RECEIVE_FAILED);
        cmdMap.put(ZmConfNativeMsgType.STOP_CHANGE_WEBINAR_ROLE, ZmConfUICmdType.STOP_CHANGE_WEBINAR_ROLE);
        cmdMap.put(ZmConfNativeMsgType.UPDATE_SAVE_ANNOTATIONS_DIALOG, ZmConfUICmdType.UPDATE_SAVE_ANNOTATIONS_DIALOG);
        cmdMap.put(ZmConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG, ZmConfUICmdType.DISMISS_SAVE_ANNOTATIONS_DIALOG);
        cmdMap.put(ZmConfNativeMsgType.SHARE_ACTIVE_USER_CHANGED, ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED);
        cmdMap.put(ZmConfNativeMsgType.NEW_EMOJI_REACTION_RECEIVED, ZmConfUICmdType.NEW_EMOJI_REACTION_RECEIVED);
        // These puts are the only ones in this class, so a native type without a put in this block
        // has no UI command type in the table.
        cmdMap.put(ZmConfNativeMsgType.LIVE_TRANSCRIPTION_REQUEST, ZmConfUICmdType.LIVE_TRANSCRIPTION_REQUEST);
    }
}
