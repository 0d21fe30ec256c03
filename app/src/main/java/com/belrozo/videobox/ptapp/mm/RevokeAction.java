/*
 * Records who withdrew a chat message and turns that record into display text. Instances are
 * stored as Base64 strings of Java object serialization through serializeToString and
 * loadFromString, and both return null instead of throwing. toMessage first fills in the actor's
 * display name from the messenger's buddy list when it is missing. It then picks a text builder by
 * action type, and each builder needs a context, a messenger and the current user before it
 * chooses a string resource.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Nullable;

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

public class RevokeAction implements Serializable {
    private static final String TAG = "RevokeAction";

    /**
     * Fixed stream version id, so loadFromString only accepts streams written with this same
     * value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * In toMessage, 0 selects buildRecallMessageBody and 1 selects
     * buildRecallMessageBodyByAccountAdm; any other value yields no text.
     */
    private int actionType;

    private String actionOwnerId;

    /**
     * Set lazily by toMessage from the buddy list when empty, and kept on this instance
     * afterwards.
     */
    @Nullable
    private String actionOwnerName;

    /**
     * Read only for action type 1, where it is compared with the current user's JID.
     */
    @Nullable
    private String messageOwnerId;

    public RevokeAction(int actionType, String actionOwnerId, @Nullable String messageOwnerId) {
        this(actionType, actionOwnerId);
        this.messageOwnerId = messageOwnerId;
    }

    public RevokeAction(int actionType, String actionOwnerId) {
        this.actionType = actionType;
        this.actionOwnerId = actionOwnerId;
    }

    /**
     * Returns the zm_msg_delete_by_admin_286787 text only when the current user's JID equals
     * messageOwnerId; in every other case, including a missing context or messenger, it returns
     * null.
     */
    @Nullable
    private String buildRecallMessageBodyByAccountAdm(@Nullable Context context, String messageOwnerId) {
        if (context == null) {
            return null;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
        if (zoomBuddy != null && ZmStringUtils.isSameString(zoomBuddy.getJid(), messageOwnerId)) {
            return context.getString(R.string.zm_msg_delete_by_admin_286787);
        }

        return null;
    }

    @Nullable
    private String buildRecallMessageBody(@Nullable Context context) {
        if (context == null || this.actionOwnerId == null) {
            return null;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        // The current user's own action gets the self text, while anyone else's needs a resolved
        // name, so another actor whose name was never resolved yields null.
        boolean isMe = false;

        ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
        if (zoomBuddy != null && ZmStringUtils.isSameString(zoomBuddy.getJid(), this.actionOwnerId)) {
            isMe = true;
        }

        if (isMe) {
            return context.getString(R.string.zm_msg_delete_by_me_24679);
        } else if (this.actionOwnerName != null) {
            return context.getString(R.string.zm_msg_delete_by_other_24679, this.actionOwnerName);
        }

        return null;
    }

    @Nullable
    public static String serializeToString(@Nullable RevokeAction revokeAction) {
        if (revokeAction == null) {
            return null;
        }
        try {
            try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
                 ObjectOutputStream out = new ObjectOutputStream(bos)) {
                // Closing the object stream before toByteArray flushes its buffered bytes into
                // bos; reading bos earlier could return an incomplete stream.
                out.writeObject(revokeAction);
                out.close();
                byte[] bytes = bos.toByteArray();
                return Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            ZMLog.e(TAG, e, "serializeToString exception");
        }
        return null;
    }

    @Nullable
    public static RevokeAction loadFromString(@Nullable String encoded) {
        if (encoded == null) {
            return null;
        }

        byte[] data = null;
        try {
            // Malformed Base64 makes decode throw, and that is mapped to null without logging.
            data = Base64.decode(encoded, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }

        RevokeAction revokeAction = null;

        try (ByteArrayInputStream bis = new ByteArrayInputStream(data);
             ObjectInputStream in = new CustomObjectInputStream(bis)) {
            // The cast throws when the stream holds another type; that is caught below and logged,
            // leaving the result null.
            revokeAction = (RevokeAction) in.readObject();
        } catch (EOFException e) {
            // Truncated data yields no action
        } catch (Exception e) {
            ZMLog.e(TAG, e, "loadFromString exception. str=%s", encoded);
        }

        return revokeAction;
    }

    @Nullable
    public String toMessage(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        // The name is looked up only when it is missing and there is an ID to look it up by; the
        // result stays on this instance, so later calls skip the lookup.
        if (ZmStringUtils.isEmptyOrNull(this.actionOwnerName) && !ZmStringUtils.isEmptyOrNull(this.actionOwnerId)) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(this.actionOwnerId);
            if (buddy != null) {
                this.actionOwnerName = BuddyNameUtil.getBuddyDisplayName(buddy, null, false);
            }
        }

        switch (this.actionType) {
            case 0:
                return buildRecallMessageBody(context);
            case 1:
                return buildRecallMessageBodyByAccountAdm(context, messageOwnerId);
            default:
                break;
        }

        return null;
    }
}
