package com.belrozo.videobox.utils.menu;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/**
 * Whether a chat's messages get a context menu: chat must be on (a messenger), the user must still
 * be in the group, an announcement channel offers it to its announcers only, and a one-to-one chat
 * with a blocked contact offers none.
 */
public final class MessageMenuUtils {

    private MessageMenuUtils() {
    }

    /** Chat is on for the signed-in user. */
    public static boolean isMenuFeatureEnabled() {
        return PTApp.getInstance().getZoomMessenger() != null;
    }

    /** An announcement channel in which the user is not an announcer. */
    public static boolean isMenuDisabledForSession(@Nullable String sessionId) {
        ZoomGroup group = getGroup(sessionId);
        return group != null && group.isBroadcast() && !group.amIAnnouncer();
    }

    /** A group the user is no longer a member of. */
    public static boolean isMenuHiddenForSession(@Nullable String sessionId) {
        ZoomGroup group = getGroup(sessionId);
        return group != null && !group.amIInGroup();
    }

    /** A one-to-one chat with a contact the user has blocked. */
    public static boolean isSessionMenuBlocked(@Nullable String sessionId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        return messenger != null && sessionId != null && getGroup(sessionId) == null
                && messenger.blockUserIsBlocked(sessionId);
    }

    @Nullable
    private static ZoomGroup getGroup(@Nullable String sessionId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        return messenger == null || sessionId == null ? null : messenger.getGroupById(sessionId);
    }
}
