/*
 * Records a pin, unpin or removal of a pinned chat message as a Serializable value, stores it in
 * chat history as the Base64 text body of a system message, and later rebuilds it and renders it
 * as styled text. insertSystemMessage reads the first pinned message from the callback info and
 * checks for the messenger, the current user, the session and the group. It then builds an
 * instance and hands the output of serializeToString to ZoomMessenger.insertSystemMessage.
 * loadFromString reverses that encoding, and toMessage picks a localized string from the stored
 * flags and recolors its colored spans.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.a.a;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class PinMsgAction implements Serializable {
    /**
     * Java serialization writes this value into every stored body, so changing it, or changing the
     * field layout incompatibly, makes bodies already in history fail to load, and loadFromString
     * then returns null.
     */
    private static final long serialVersionUID = 10000000000L;
    private static final String TAG = "PinMsgAction";
    /**
     * Action codes passed to insertSystemMessage; only ACTION_PIN sets isTopPin, so UNPIN and
     * REMOVE are both rendered as unpin text.
     */
    public static final int ACTION_PIN = 1;
    public static final int ACTION_UNPIN = 2;
    public static final int ACTION_REMOVE = 3;
    /**
     * insertSystemMessage sets this to true when the pinned message's thread id is empty or null.
     */
    private boolean isThread;
    private String threadId;
    private String msgId;
    private boolean isTopPin;
    private String actionOwner;
    private boolean isActionOwnerMe;
    /**
     * Server times of the pinned message and of its thread, both taken from the first entry of the
     * pinned list.
     */
    private long svrTime;
    private long thrSvrTime;
    /**
     * Copied from group.isRoom(); in toMessage it chooses between the room and muc variants of the
     * pin strings.
     */
    private boolean isRoom;
    /**
     * 用于判断是否被别人取消置顶自己的消息
     */
    private boolean isMyMessageUnPinByOther;
    // 用于标记由消息撤回引起的移除pin消息
    private boolean isTriggerByRevokeMsg;

    public PinMsgAction(boolean isThread, String threadId, String msgId, String actionOwner,
                        boolean isTopPin, boolean isActionOwnerMe, long svrTime, long thrSvrTime,
                        boolean isRoom, boolean isMyMessageUnPinByOther, boolean isTriggerByRevokeMsg) {
        this.isThread = isThread;
        this.threadId = threadId;
        this.msgId = msgId;
        this.actionOwner = actionOwner;
        this.isTopPin = isTopPin;
        this.isActionOwnerMe = isActionOwnerMe;
        this.svrTime = svrTime;
        this.thrSvrTime = thrSvrTime;
        this.isRoom = isRoom;
        this.isMyMessageUnPinByOther = isMyMessageUnPinByOther;
        this.isTriggerByRevokeMsg = isTriggerByRevokeMsg;
    }

    /**
     * Returns the id that ZoomMessenger.insertSystemMessage returns, or null when the callback
     * result is not 0, the pinned list is empty, or the messenger, current user, session or group
     * is missing. It also returns null when the action is one that should not be logged. Only
     * entry 0 of the pinned list is read, so any further entries are ignored.
     */
    @Nullable
    public static String insertSystemMessage(@NonNull IMProtos.PinMessageCallBackInfo info, int action) {
        if (info.getResult() != 0 || info.getPinMsgs().getPinMessageInfoCount() <= 0) {
            return null;
        }
        final PTApp ptApp = PTApp.getInstance();
        final ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        ZoomBuddy me = zoomMessenger.getMyself();
        if (me == null) {
            return null;
        }
        ZoomChatSession session = zoomMessenger.getSessionById(info.getSessionID());
        if (session == null) {
            return null;
        }
        ZoomGroup group = zoomMessenger.getGroupById(info.getSessionID());
        if (group == null) {
            return null;
        }
        // A REMOVE produces a history entry only when the callback reports that the top pin was
        // actually removed.
        if (action == ACTION_REMOVE && !info.getHasRemovedTop()) {
            return null;
        }
        boolean isTopPin = action == ACTION_PIN;
        String pinner = info.getPinMsgs().getPinMessageInfo(0).getPinner();
        boolean isActionOwnerMe = ZmStringUtils.isSameStringForNotAllowNull(me.getJid(), info.getActionOwnerJID());
        // True only for an unpin or remove done by someone else where the pinner's jid equals the
        // current user's. For example, action 2 with another owner and pinner equal to my jid
        // gives true, while action 1 always gives false.
        boolean isMyMessageUnPinByOther = !isTopPin
                && !isActionOwnerMe
                && ZmStringUtils.isSameStringForNotAllowNull(pinner, me.getJid());

        // A pin removed because the current user revoked the message adds no system message.
        if (action == ACTION_REMOVE && isActionOwnerMe && info.getIsTriggerByRevokeMsg()) {
            return null;
        }

        String msgId = info.getPinMsgs().getPinMessageInfo(0).getMessage().getGuid();
        String threadId = info.getPinMsgs().getPinMessageInfo(0).getMessage().getThr();
        long thrSvrTime = info.getPinMsgs().getPinMessageInfo(0).getMessage().getThrSvrT();
        long svrTime = info.getPinMsgs().getPinMessageInfo(0).getMessage().getSvrTime();

        PinMsgAction pinMsgAction = new PinMsgAction(
                ZmStringUtils.isEmptyOrNull(threadId),
                threadId,
                msgId,
                info.getActionOwnerName(),
                isTopPin,
                isActionOwnerMe,
                svrTime,
                thrSvrTime,
                group.isRoom(),
                isMyMessageUnPinByOther,
                info.getIsTriggerByRevokeMsg()
        );
        String body = serializeToString(pinMsgAction);
        // Group sessions pass the session id as the first argument with an empty second;
        // one-to-one sessions swap the two. The message id and the time values come from the
        // callback, not from the pinned message.
        return zoomMessenger.insertSystemMessage(
                session.isGroup() ? info.getSessionID() : "",
                session.isGroup() ? "" : info.getSessionID(),
                body,
                info.getTm(), 82,
                info.getMsgID(), info.getTmServerSide(),
                info.getPrevMsgtime()
        );
    }

    @Nullable
    public static String serializeToString(@Nullable PinMsgAction object) {
        if (object == null) {
            return null;
        }
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            // The explicit close flushes the object stream's buffered data into bos before
            // toByteArray reads it; try-with-resources closes it again afterwards.
            oos.writeObject(object);
            oos.close();
            // Base64.DEFAULT is also the flag loadFromString decodes with, so the two methods
            // round-trip.
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            ZMLog.e(TAG, e, "serializeToString exception");
            return null;
        }
    }

    /**
     * Returns null for null input, for a stream that ends early (the EOFException is swallowed
     * without logging) and for a read or cast failure, which is logged together with the input
     * string.
     */
    @Nullable
    public static PinMsgAction loadFromString(@Nullable String s) {
        if (s == null) {
            return null;
        }
        PinMsgAction object = null;
        byte[] buf = Base64.decode(s, Base64.DEFAULT);
        try (ByteArrayInputStream bis = new ByteArrayInputStream(buf);
             a iis = new a(bis)) {
            object = (PinMsgAction) iis.readObject();
        } catch (EOFException e) {
        } catch (Exception e) {
            ZMLog.e(TAG, e, "loadFromString exception. str=%s", s);
        }
        return object;
    }


    public boolean isThread() {
        return isThread;
    }

    public void setThread(boolean thread) {
        isThread = thread;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean isTopPin() {
        return isTopPin;
    }

    public void setTopPin(boolean topPin) {
        isTopPin = topPin;
    }

    public String getActionOwner() {
        return actionOwner;
    }

    public void setActionOwner(String actionOwner) {
        this.actionOwner = actionOwner;
    }

    public boolean isActionOwnerMe() {
        return isActionOwnerMe;
    }

    public void setActionOwnerMe(boolean actionOwnerMe) {
        isActionOwnerMe = actionOwnerMe;
    }

    public long getSvrTime() {
        return svrTime;
    }

    public void setSvrTime(long svrTime) {
        this.svrTime = svrTime;
    }

    public long getThrSvrTime() {
        return thrSvrTime;
    }

    public void setThrSvrTime(long thrSvrTime) {
        this.thrSvrTime = thrSvrTime;
    }

    public boolean isRoom() {
        return isRoom;
    }

    public void setRoom(boolean room) {
        isRoom = room;
    }

    public boolean isMyMessageUnPinByOther() {
        return isMyMessageUnPinByOther;
    }

    public void setMyMessageUnPinByOther(boolean myMessageUnPinByOther) {
        isMyMessageUnPinByOther = myMessageUnPinByOther;
    }

    public boolean isTriggerByRevokeMsg() {
        return isTriggerByRevokeMsg;
    }

    public void setTriggerByRevokeMsg(boolean triggerByRevokeMsg) {
        isTriggerByRevokeMsg = triggerByRevokeMsg;
    }

    /**
     * A pin picks self or other wording, each split into room and muc variants. An unpin or remove
     * picks own wording, other-on-my-pin wording or plain other wording, with no-highlight
     * variants when a revoke triggered it.
     */
    @Nullable
    public CharSequence toMessage(@Nullable Context context) {
        if (context == null) {
            return null;
        }

        // The name is HTML-escaped because the chosen string goes through Html.fromHtml; a name
        // such as "A<b>" would otherwise be parsed as markup.
        String owner = actionOwner == null ? null : TextUtils.htmlEncode(actionOwner);
        String body;
        if (isTopPin) {
            if (isActionOwnerMe) {
                // Pin
                body = context.getString(
                        isRoom ? R.string.zm_lbl_history_pin_byself_215559 : R.string.zm_lbl_history_pin_byself_muc_215559);
            } else {
                body = context.getString(
                        isRoom ? R.string.zm_lbl_history_pin_215559 : R.string.zm_lbl_history_pin_muc_215559, owner);
            }
        } else {
            if (isActionOwnerMe) {
                body = context.getString(R.string.zm_lbl_you_unpin_message_215559);
            } else {
                if (isMyMessageUnPinByOther) {
                    body = context.getString(isTriggerByRevokeMsg
                            ? R.string.zm_lbl_history_unpin_no_highlight_216041
                            : R.string.zm_lbl_history_unpin_215559, owner);
                } else {
                    body = context.getString(isTriggerByRevokeMsg
                            ? R.string.zm_lbl_other_unpin_message_no_highlight_216041
                            : R.string.zm_lbl_other_unpin_message_215559, owner);
                }
            }
        }

        SpannableString spannableString = new SpannableString(Html.fromHtml(body));

        ForegroundColorSpan[] foregroundColorSpans = spannableString.getSpans(0, spannableString.length(),
                ForegroundColorSpan.class);

        // 将span颜色统一为超链接样式颜色
        if (foregroundColorSpans != null) {
            // getSpans returns its own array, so removing and adding spans inside the loop does
            // not disturb iteration. SPAN_EXCLUSIVE_EXCLUSIVE stops the new color from spreading
            // to text inserted at either edge of the range.
            for (ForegroundColorSpan span : foregroundColorSpans) {
                ForegroundColorSpan hrefSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.zm_v2_txt_action));
                int start = spannableString.getSpanStart(span);
                int end = spannableString.getSpanEnd(span);
                spannableString.removeSpan(span);
                spannableString.setSpan(hrefSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }
}
