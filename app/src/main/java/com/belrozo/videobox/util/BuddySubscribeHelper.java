package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;

/**
 * Keeps the chat core sending the presence of the buddies the app follows (such as the paired
 * room), so that their presence-change events arrive. Each buddy is asked for once until it is
 * let go.
 */
public class BuddySubscribeHelper {
    private static final String TAG = "BuddySubscribeHelper";

    @Nullable
    private static BuddySubscribeHelper sInstance;

    private final Set<String> followed = new HashSet<>();

    @NonNull
    public static synchronized BuddySubscribeHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BuddySubscribeHelper();
        }
        return sInstance;
    }

    private BuddySubscribeHelper() {
    }

    /** Follows the presence of jid; source tells who asked, for the log. */
    public void subscribe(@Nullable String jid, @Nullable String source) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (jid == null || jid.isEmpty() || messenger == null || followed.contains(jid)) {
            return;
        }
        ZMLog.d(TAG, "subscribe jid=%s source=%s", jid, source);
        followed.add(jid);
        messenger.getBuddiesPresence(Collections.singletonList(jid), true);
    }

    /** Lets the buddies go; a later subscribe asks for their presence again. */
    public void unsubscribe(@Nullable List<String> jids) {
        if (jids != null) {
            followed.removeAll(jids);
        }
    }
}
