/*
 * Records a pin, unpin or removal of a chat message as a serializable object, stores it as Base64
 * text inside a system message, and later rebuilds it to show localized text. insertSystemMessage
 * reads the first pinned entry of a callback and works out who acted and whether the affected
 * message was the user's own. It then passes the serialized object to the messenger for storage.
 * loadFromString reverses serializeToString, and toMessage picks a string resource from the stored
 * flags and recolors its highlighted parts. Saved strings depend on Java serialization of these
 * fields, so the class and its fields must stay compatible with strings already stored.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.stream.CustomObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class PinMsgAction implements Serializable {
    /**
     * Java serialization checks this value on read, so changing it makes every stored string fail
     * to load, and loadFromString then returns null.
     */
    private static final long serialVersionUID = 10000000000L;

    private static final String TAG = "PinMsgAction";

    /**
     * Passed as the action argument of insertSystemMessage, where only ACTION_PIN yields a pin and
     * the other values yield unpin text.
     */
    public static final int ACTION_PIN = 1;
    public static final int ACTION_UNPIN = 2;
    public static final int ACTION_REMOVE = 3;

    private boolean isThread;           /* thread message or not */
    private String threadId;
    private String msgId;
    private boolean isTopPin;           /* pin (true) or unpin (false) */
    /**
     * Holds the display name from getActionOwnerName, which is put into the format strings;
     * identity is checked by JID and kept in isActionOwnerMe.
     */
    private String actionOwner;
    private boolean isActionOwnerMe;    /* action owner is me */
    private long svrTime;
    private long thrSvrTime;
    private boolean isRoom;
    private boolean isMyMessageUnPinByOther;    // my pinned message was unpinned by someone else
    private boolean isTriggerByRevokeMsg;       // Trigger by pinned msg revoked

    public PinMsgAction(boolean isThread, String threadId, String msgId, String actionOwner,  boolean isTopPin,
                        boolean isActionOwnerMe, long svrTime, long thrSvrTime, boolean isRoom,
                        boolean isMyMessageUnPinByOther, boolean isTriggerByRevokeMsg) {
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
     * insert system message string to messenger and db.
     */
    @Nullable
    public static String insertSystemMessage(@NonNull IMProtos.PinMessageCallBackInfo msg, int action) {
        // A failed result or an empty list stops here, which also guarantees that the
        // getPinMessageInfo(0) calls below have an entry to read.
        if (msg.getResult() != 0 || msg.getPinMsgs().getPinMessageInfoCount() <= 0) {
            return null;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return null;
        }

        ZoomChatSession chatSession = zoomMessenger.getSessionById(msg.getSessionID());
        if (chatSession == null) {
            return null;
        }
        ZoomGroup group = zoomMessenger.getGroupById(msg.getSessionID());
        if (group == null) {
            return null;
        }

        // A removal is recorded only when the callback says the top pin was really removed.
        if (action == ACTION_REMOVE && !msg.getHasRemovedTop()) {
            return null;
        }

        // ACTION_UNPIN, ACTION_REMOVE and any other value all give false, so they share the unpin
        // wording in toMessage.
        boolean isTopPin = (action == ACTION_PIN);
        String pinnerJid = msg.getPinMsgs().getPinMessageInfo(0).getPinner();
        // Comparing JIDs, not display names, decides whether the current user acted.
        boolean isActionOwnerMe = ZmStringUtils.isSameStringForNotAllowNull(myself.getJid(), msg.getActionOwnerJID());
        boolean isMyMessageUnPinByOther = false;
        // other unpin my message
        if (!isTopPin && !isActionOwnerMe && ZmStringUtils.isSameStringForNotAllowNull(pinnerJid, myself.getJid())) {
            // Example: my JID is A, the actor is B and the pinner of entry 0 is A, so an unpin by
            // B of my message sets this to true.
            isMyMessageUnPinByOther = true;
        }
        // When revoke msg, don't insert system msg if remove pinned msg.
        if (action == ACTION_REMOVE && isActionOwnerMe && msg.getIsTriggerByRevokeMsg()) {
            return null;
        }

        // Only the first pinned entry is described, even when the callback carries more than one.
        String msgId = msg.getPinMsgs().getPinMessageInfo(0).getMessage().getGuid();
        String threadId = msg.getPinMsgs().getPinMessageInfo(0).getMessage().getThr();
        long thrSvrTime = msg.getPinMsgs().getPinMessageInfo(0).getMessage().getThrSvrT();
        long svrTime = msg.getPinMsgs().getPinMessageInfo(0).getMessage().getSvrTime();

        PinMsgAction instance = new PinMsgAction(ZmStringUtils.isEmptyOrNull(threadId), threadId,
                msgId, msg.getActionOwnerName(), isTopPin, isActionOwnerMe, svrTime, thrSvrTime, group.isRoom(),
                isMyMessageUnPinByOther, msg.getIsTriggerByRevokeMsg());

        // The Base64 text is the whole body of the system message, and loadFromString reads it
        // back.
        String sysMessage = serializeToString(instance);
        // insert sys message to db
        return zoomMessenger.insertSystemMessage(
                chatSession.isGroup() ? msg.getSessionID() : "",
                chatSession.isGroup() ? "" : msg.getSessionID(),
                sysMessage,
                msg.getTm(),
                82,
                msg.getMsgID(),
                msg.getTmServerSide(),
                msg.getPrevMsgtime()
        );
    }

    @Nullable
    public static String serializeToString(@Nullable PinMsgAction o) {
        if (o == null) {
            return null;
        }
        // The group session ID goes in the first argument for group chats and in the second for
        // one-to-one chats, with an empty string in the other slot.
        try (ByteArrayOutputStream bo = new ByteArrayOutputStream();
             ObjectOutputStream so = new ObjectOutputStream(bo)) {
            so.writeObject(o);
            // Closing flushes the object stream's buffered data into bo before toByteArray reads
            // it, so the bytes are complete; the later automatic close has nothing left to write.
            so.close();
            // Base64.DEFAULT may add line breaks, and loadFromString decodes with the same flag,
            // which skips them.
            return Base64.encodeToString(bo.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            ZMLog.e(TAG, e, "serializeToString exception");
        }
        return null;
    }

    @Nullable
    public static PinMsgAction loadFromString(@Nullable String encoded) {
        if (encoded == null) {
            return null;
        }

        PinMsgAction instance = null;
        // Decoding runs outside the try, so a malformed Base64 string throws
        // IllegalArgumentException to the caller instead of returning null.
        byte b[] = Base64.decode(encoded, Base64.DEFAULT);
        try (ByteArrayInputStream bi = new ByteArrayInputStream(b);
             ObjectInputStream si = new CustomObjectInputStream(bi)) {
            // A stream holding another type throws ClassCastException, which the generic catch
            // logs, and null is returned.
            instance = (PinMsgAction) si.readObject();
        } catch (EOFException e) {
            // end of stream, nothing to read
        } catch (Exception e) {
            // A truncated or zero-length payload ends in the EOFException branch above and returns
            // null without a log entry; other failures are logged with the encoded text.
            ZMLog.e(TAG, e, "loadFromString exception. str=%s", encoded);
        }

        return instance;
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
     * Picks one of nine resources from isTopPin, isActionOwnerMe, isRoom, isMyMessageUnPinByOther
     * and isTriggerByRevokeMsg. Example: isTopPin false, isActionOwnerMe false,
     * isMyMessageUnPinByOther true, isTriggerByRevokeMsg true gives
     * zm_lbl_history_unpin_no_highlight_216041 with actionOwner filled in. Without a context it
     * returns null.
     */
    @Nullable
    public CharSequence toMessage(@Nullable Context context) {
        if (context == null) {
            return null;
        }

        String s;
        if (isTopPin) {
            if (isActionOwnerMe) {
                if (isRoom) {
                    s = context.getString(R.string.zm_lbl_history_pin_byself_215559);
                } else {
                    s = context.getString(R.string.zm_lbl_history_pin_byself_muc_215559);
                }
            } else {
                if (isRoom) {
                    s = context.getString(R.string.zm_lbl_history_pin_215559, actionOwner);
                } else {
                    s = context.getString(R.string.zm_lbl_history_pin_muc_215559, actionOwner);
                }
            }
        } else {
            // An unpin by the user uses one string whatever the room or revoke flags are.
            if (isActionOwnerMe) {
                s = context.getString(R.string.zm_lbl_you_unpin_message_215559);
            } else {
                if (isMyMessageUnPinByOther) {
                    if (isTriggerByRevokeMsg) {
                        s = context.getString(R.string.zm_lbl_history_unpin_no_highlight_216041, actionOwner);
                    } else {
                        s = context.getString(R.string.zm_lbl_history_unpin_215559, actionOwner);
                    }
                } else {
                    if (isTriggerByRevokeMsg) {
                        s = context.getString(R.string.zm_lbl_other_unpin_message_no_highlight_216041, actionOwner);
                    } else {
                        s = context.getString(R.string.zm_lbl_other_unpin_message_215559, actionOwner);
                    }
                }
            }
        }

        // recolor the highlighted parts of the text with the action color
        Spannable spannable = new SpannableString(Html.fromHtml(s));
        // The spans come from color markup in the HTML resource. Each one is swapped for a span
        // using the zm_v2_txt_action color over the same range, and the text without markup is
        // left unchanged.
        ForegroundColorSpan[] spans = spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class);
        if (spans != null) {
            for (ForegroundColorSpan span : spans) {
                ForegroundColorSpan span2 = new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.zm_v2_txt_action));
                // Start and end must be read before removeSpan, because a removed span no longer
                // reports its range.
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                spannable.removeSpan(span);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking on the
                // new color.
                spannable.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
