/*
 * Holds a message revoke event, namely its type and the jid of the user who performed it, as a
 * Serializable value stored in history as Base64 text, and renders it as a localized notice.
 * toMessage first fills in the owner's display name from the messenger when none is stored. It
 * then dispatches on actionType: 0 to the recall text, 3 to the Dlp text, and any other value to
 * null.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Nullable;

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

public class RevokeAction implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String TAG = "RevokeAction";
    /**
     * Only 0 and 3 produce text in toMessage.
     */
    private int actionType;
    /**
     * The constructor leaves this null; toMessage fills it in and keeps it, so later calls reuse
     * it and a later serialization includes it.
     */
    @Nullable
    private String actionOwnerName;
    private String actionOwnerId;

    public RevokeAction(int actionType, String actionOwnerId) {
        this.actionType = actionType;
        this.actionOwnerId = actionOwnerId;
    }

    @Nullable
    public String toMessage(@Nullable Context context) {
        if (context == null) {
            return null;
        }

        PTApp ptApp = PTApp.getInstance();
        ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        // The buddy lookup runs only when no name is stored and an owner id exists. If the buddy
        // is unknown the name stays unset, and another user's recall then renders as null.
        if (ZmStringUtils.isEmptyOrNull(actionOwnerName)) {
            if (!ZmStringUtils.isEmptyOrNull(actionOwnerId)) {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(actionOwnerId);
                if (buddy != null) {
                    actionOwnerName = BuddyNameUtil.getBuddyDisplayName(buddy, null, false);
                }
            }
        }

        String body = null;
        switch (actionType) {
            case 0:
                body = buildRecallMessageBody(context);
                break;
            case 3:
                body = buildRecallMessageBodyByDlp(context);
                break;
            default:
                break;
        }

        return body;
    }

    @Nullable
    private String buildRecallMessageBodyByDlp(@Nullable Context context) {
        if (context == null || actionOwnerId == null) {
            return null;
        }
        PTApp ptApp = PTApp.getInstance();
        ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        ZoomBuddy zoomBuddy = zoomMessenger.getMyself();

        // The current user counts as the owner only when getMyself returns a buddy whose jid
        // matches actionOwnerId. Only that user sees the Dlp notice; everyone else gets null.
        boolean bFromMe = (zoomBuddy != null && ZmStringUtils.isSameString(zoomBuddy.getJid(), actionOwnerId));
        if (bFromMe) {
            return context.getString(R.string.zm_mm_lbl_dlp_revoke_message_216991);
        }

        return null;
    }

    @Nullable
    private String buildRecallMessageBody(@Nullable Context context) {
        if (context == null || actionOwnerId == null) {
            return null;
        }
        PTApp ptApp = PTApp.getInstance();
        ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        ZoomBuddy zoomBuddy = zoomMessenger.getMyself();

        // Ownership is checked first, so the current user's own recall uses the "by me" text even
        // when a name is stored.
        boolean bFromMe = (zoomBuddy != null && ZmStringUtils.isSameString(zoomBuddy.getJid(), actionOwnerId));
        if (bFromMe) {
            return context.getString(R.string.zm_msg_delete_by_me_24679);
        }

        // Another user's recall needs a resolved name; without one, null is returned.
        if (actionOwnerName != null) {
            return context.getString(R.string.zm_msg_delete_by_other_24679, actionOwnerName);
        }

        return null;
    }

    @Nullable
    public static String serializeToString(@Nullable RevokeAction object) {
        if (object == null) {
            return null;
        }
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(object);
            oos.close();
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            ZMLog.e(TAG, e, "serializeToString exception");
            return null;
        }
    }

    /**
     * Returns null for null or undecodable input, for a stream that ends early (not logged) and
     * for any read or cast failure, which is logged together with the input string.
     */
    @Nullable
    public static RevokeAction loadFromString(@Nullable String s) {
        if (s == null) {
            return null;
        }
        RevokeAction object = null;
        byte[] buf;
        try {
            // A malformed Base64 string returns null here without logging.
            buf = Base64.decode(s, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
        try (ByteArrayInputStream bis = new ByteArrayInputStream(buf);
             a iis = new a(bis)) {
            object = (RevokeAction) iis.readObject();
        } catch (EOFException e) {
        } catch (Exception e) {
            ZMLog.e(TAG, e, "loadFromString exception. str=%s", s);
        }
        return object;
    }
}
