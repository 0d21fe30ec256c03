package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.NativeCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat core's data for the stand-in shadows: contacts, groups, sessions and their messages,
 * each reachable by the native handle the program's JNI objects carry.
 */
public final class ChatStore {

    /** A contact, or the signed-in user. */
    static final class Buddy {
        final long handle;
        final String jid;
        String screenName;
        String email;
        String phoneNumber;

        Buddy(long handle, String jid) {
            this.handle = handle;
            this.jid = jid;
        }
    }

    /** A group of the contact list by its type (61: the signed-in user's own contacts). */
    static final class BuddyGroup {
        final long handle;
        final int type;

        BuddyGroup(long handle, int type) {
            this.handle = handle;
            this.type = type;
        }
    }

    /** A group chat with its members. */
    static final class Group {
        final long handle;
        final String groupId;
        String name;
        String description;
        String owner;
        final List<String> members = new ArrayList<>();
        boolean publicRoom;
        /** Who may post: everyone (0), admins (1), or admins and the announcers (2). */
        int announceType;
        final List<String> announcers = new ArrayList<>();

        Group(long handle, String groupId) {
            this.handle = handle;
            this.groupId = groupId;
        }
    }

    /** A message as the core keeps it. */
    static final class Message {
        final long handle;
        final String messageId;
        final String sessionId;
        final String senderJid;
        final String body;
        final long serverTime;
        final int messageType;
        final boolean e2e;
        @Nullable
        String threadId;
        int state;
        /** Where the program keeps the file a file message carries; null for other messages. */
        @Nullable
        String localFilePath;
        /** A voice message's length in seconds, as the program sent it. */
        int audioLength;
        /** The reactions by emoji, in the order first given. */
        final Map<String, Reaction> reactions = new LinkedHashMap<>();

        Message(long handle, String messageId, String sessionId, String senderJid, String body,
                long serverTime, int messageType, boolean e2e) {
            this.handle = handle;
            this.messageId = messageId;
            this.sessionId = sessionId;
            this.senderJid = senderJid;
            this.body = body;
            this.serverTime = serverTime;
            this.messageType = messageType;
            this.e2e = e2e;
        }
    }

    /** One emoji on a message: who gave it, and when it was first given. */
    static final class Reaction {
        final long firstTime;
        final Set<String> jids = new LinkedHashSet<>();

        Reaction(long firstTime) {
            this.firstTime = firstTime;
        }
    }

    /** A conversation with one contact, with oneself, or in a group. */
    static final class Session {
        final long handle;
        final String sessionId;
        final boolean group;
        final List<Message> messages = new ArrayList<>();
        @Nullable
        String draft;
        long draftTime;
        /** Server time of the message pinned on top, 0 when none. */
        long topPinTime;
        final List<Long> pinnedTimes = new ArrayList<>();

        Session(long handle, String sessionId, boolean group) {
            this.handle = handle;
            this.sessionId = sessionId;
            this.group = group;
        }
    }

    private static long nextHandle = 1;
    private static long nextMessage = 1;
    /** Server time of the last message; each new one is later, so a time names one message. */
    private static long lastServerTime;
    private static final Map<Long, Object> byHandle = new HashMap<>();
    static final Map<String, Buddy> buddies = new LinkedHashMap<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();
    static final Map<Integer, BuddyGroup> buddyGroups = new HashMap<>();
    static final Map<String, Session> sessions = new LinkedHashMap<>();
    static final List<String> starredSessions = new ArrayList<>();
    /** The signed-in user as the messenger last found it; null before that or when signed out. */
    @Nullable
    static Buddy me;

    private ChatStore() {
    }

    static {
        NativeCore.onReset(ChatStore::reset);
    }

    static void reset() {
        nextHandle = 1;
        nextMessage = 1;
        lastServerTime = 0;
        byHandle.clear();
        buddies.clear();
        groups.clear();
        buddyGroups.clear();
        sessions.clear();
        starredSessions.clear();
        me = null;
    }

    private static long newHandle(Object o) {
        long h = nextHandle++;
        byHandle.put(h, o);
        return h;
    }

    @Nullable
    static <T> T get(long handle, Class<T> type) {
        Object o = byHandle.get(handle);
        return type.isInstance(o) ? type.cast(o) : null;
    }

    static long handleOf(@Nullable Object o) {
        if (o instanceof Buddy) {
            return ((Buddy) o).handle;
        } else if (o instanceof Group) {
            return ((Group) o).handle;
        } else if (o instanceof Session) {
            return ((Session) o).handle;
        } else if (o instanceof Message) {
            return ((Message) o).handle;
        }
        return 0;
    }

    static Buddy buddy(String jid) {
        Buddy b = buddies.get(jid);
        if (b == null) {
            b = new Buddy(nextHandle, jid);
            newHandle(b);
            buddies.put(jid, b);
        }
        return b;
    }

    static Group group(String groupId) {
        Group g = groups.get(groupId);
        if (g == null) {
            g = new Group(nextHandle, groupId);
            newHandle(g);
            groups.put(groupId, g);
        }
        return g;
    }

    static BuddyGroup buddyGroup(int type) {
        BuddyGroup g = buddyGroups.get(type);
        if (g == null) {
            g = new BuddyGroup(nextHandle, type);
            newHandle(g);
            buddyGroups.put(type, g);
        }
        return g;
    }

    static Session session(String sessionId) {
        Session s = sessions.get(sessionId);
        if (s == null) {
            s = new Session(nextHandle, sessionId, groups.containsKey(sessionId));
            newHandle(s);
            sessions.put(sessionId, s);
        }
        return s;
    }

    static Message addMessage(Session session, String senderJid, String body, int messageType, boolean e2e) {
        String id = "msg-" + nextMessage++;
        lastServerTime = Math.max(System.currentTimeMillis(), lastServerTime + 1);
        Message m = new Message(nextHandle, id, session.sessionId, senderJid, body,
                lastServerTime, messageType, e2e);
        newHandle(m);
        session.messages.add(m);
        return m;
    }

    @Nullable
    static Message findMessageAt(Session session, long serverTime) {
        for (Message m : session.messages) {
            if (m.serverTime == serverTime) {
                return m;
            }
        }
        return null;
    }

    @Nullable
    static Message findMessage(Session session, @Nullable String messageId) {
        for (Message m : session.messages) {
            if (m.messageId.equals(messageId)) {
                return m;
            }
        }
        return null;
    }
}
