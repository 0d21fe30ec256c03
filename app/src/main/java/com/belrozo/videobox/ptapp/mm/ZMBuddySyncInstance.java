package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The contacts the screens show, kept by jid: each is read from the messenger when first asked
 * for, and read again when the messenger tells that the buddy changed; the screens that listen
 * are then told which jids changed.
 */
public class ZMBuddySyncInstance {

    /** Told when the whole list or some buddies changed. */
    public interface ZMBuddyListListener {
        void onBuddyListUpdate();

        void onBuddyInfoUpdate(List<String> updatedJids, List<String> removedJids);
    }

    @Nullable
    private static ZMBuddySyncInstance instance;

    @NonNull
    private final Map<String, IMAddrBookItem> mBuddies = new HashMap<>();
    @NonNull
    private final List<ZMBuddyListListener> mListeners = new ArrayList<>();

    @NonNull
    private final ZoomMessengerUI.IZoomMessengerUIListener mMessengerListener =
            new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public void onIndicateBuddyInfoUpdated(String buddyJid) {
                    onBuddyChanged(buddyJid);
                }

                @Override
                public void onIndicateInfoUpdatedWithJID(String buddyJid) {
                    onBuddyChanged(buddyJid);
                }

                @Override
                public void Indicate_BuddyPresenceChanged(String jid) {
                    onBuddyChanged(jid);
                }
            };

    @NonNull
    public static synchronized ZMBuddySyncInstance getInsatance() {
        if (instance == null) {
            instance = new ZMBuddySyncInstance();
            ZoomMessengerUI.getInstance().addListener(instance.mMessengerListener);
        }
        return instance;
    }

    /** The contact of a jid; null when the messenger knows no such buddy. */
    @Nullable
    public synchronized IMAddrBookItem getBuddyByJid(@Nullable String jid) {
        if (jid == null) {
            return null;
        }
        IMAddrBookItem item = mBuddies.get(jid);
        if (item == null) {
            item = readBuddy(jid);
            if (item != null) {
                mBuddies.put(jid, item);
            }
        }
        return item;
    }

    /** The contact of a jid; reread reads it again from the messenger first. */
    @Nullable
    public IMAddrBookItem getBuddyByJid(@Nullable String jid, boolean reread) {
        if (reread && jid != null) {
            IMAddrBookItem item = readBuddy(jid);
            synchronized (this) {
                if (item == null) {
                    mBuddies.remove(jid);
                } else {
                    mBuddies.put(jid, item);
                }
            }
            return item;
        }
        return getBuddyByJid(jid);
    }

    /** The jids of the contacts in a buddy group, read from the messenger; empty when none. */
    @NonNull
    public Set<String> getBuddiesInBuddyGroup(@Nullable String groupId) {
        Set<String> jids = new LinkedHashSet<>();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddyGroup group = messenger == null || groupId == null ? null : messenger.getBuddyGroupByXMPPId(groupId);
        if (group == null) {
            return jids;
        }
        for (int i = 0; i < group.getBuddyCount(); i++) {
            ZoomBuddy buddy = group.getBuddyAt(i);
            if (buddy != null && buddy.getJid() != null) {
                jids.add(buddy.getJid());
            }
        }
        return jids;
    }

    /** The known contacts that have a phone-system number. */
    @NonNull
    public synchronized List<IMAddrBookItem> getAllSipBuddies() {
        List<IMAddrBookItem> result = new ArrayList<>();
        for (IMAddrBookItem item : mBuddies.values()) {
            if (item.isSIPAccount()) {
                result.add(item);
            }
        }
        return result;
    }

    /** Forgets the kept contacts, so they are read again, and tells the listeners. */
    public void requestBuddyListUpdate() {
        synchronized (this) {
            mBuddies.clear();
        }
        for (ZMBuddyListListener listener : new ArrayList<>(mListeners)) {
            listener.onBuddyListUpdate();
        }
    }

    public void addListener(@Nullable ZMBuddyListListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(@Nullable ZMBuddyListListener listener) {
        mListeners.remove(listener);
    }

    private void onBuddyChanged(@Nullable String jid) {
        if (jid == null) {
            return;
        }
        IMAddrBookItem item = readBuddy(jid);
        List<String> updated = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        synchronized (this) {
            if (item == null) {
                if (mBuddies.remove(jid) != null) {
                    removed.add(jid);
                }
            } else {
                mBuddies.put(jid, item);
                updated.add(jid);
            }
        }
        if (updated.isEmpty() && removed.isEmpty()) {
            return;
        }
        for (ZMBuddyListListener listener : new ArrayList<>(mListeners)) {
            listener.onBuddyInfoUpdate(Collections.unmodifiableList(updated), Collections.unmodifiableList(removed));
        }
    }

    @Nullable
    private static IMAddrBookItem readBuddy(@NonNull String jid) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return null;
        }
        return IMAddrBookItem.fromZoomBuddy(messenger.getBuddyWithJID(jid));
    }
}
