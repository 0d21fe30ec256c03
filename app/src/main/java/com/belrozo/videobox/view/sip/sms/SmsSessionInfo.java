/*
 * Holds a snapshot of one SMS session for display. It is filled either from a session object or,
 * given only a session id, from the message data API by reading one message. Both paths end in
 * refreshDisplayText, which joins the contacts' resolved names into a short label.
 * getEffectiveTimestamp picks the most specific time known. Equality and hashing use only the
 * session id, so instances for the same session compare equal.
 */
package com.belrozo.videobox.view.sip.sms;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPMessageManager;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.videomeetings.R;

public class SmsSessionInfo {
    @Nullable
    private String sessionId;
    @Nullable
    private PTAppProtos.PBXMessageContact contact;
    @Nullable
    private List<PTAppProtos.PBXMessageContact> contacts;
    private int type;
    @Nullable
    private String title;
    private int mode;
    private long timestamp;
    @Nullable
    private String displayName;
    /**
     * count comes from the session or from the API's message count, and messageCount from the last
     * message; messageCount stays 0 until a message supplies it.
     */
    private int count;
    private String displayText;
    /**
     * Only updateFromApi sets this to true, and only after it has read a message;
     * updateFromSession leaves it unchanged.
     */
    private boolean loaded;
    private int messageCount = 0;
    private int totalCount;
    @Nullable
    private List<String> memberIds;
    @Nullable
    private MessageHeader lastMessage;
    private boolean pinned;
    @Nullable
    private PhoneProtos.PBXSessionEngaged engagedSession;
    @Nullable
    private PhoneProtos.PBXExtension extension;
    @Nullable
    private String tag;

    /**
     * Returns null when the message data API is unavailable or the manager does not know the id;
     * otherwise a new instance is filled by updateFromApi.
     */
    @Nullable
    public static SmsSessionInfo createFromSessionId(@NonNull String sessionId) {
        IPBXMessageDataAPI api = SIPMessageManager.getInstance().getMessageDataApi();
        if (api == null) {
            return null;
        }

        if (!SIPMessageManager.getInstance().hasSession(sessionId)) {
            return null;
        }

        SmsSessionInfo info = new SmsSessionInfo();
        info.updateFromApi(sessionId, api);
        return info;
    }

    /**
     * Needs no lookup, so unlike createFromSessionId it always returns a new instance.
     */
    @NonNull
    public static SmsSessionInfo createFromSession(@NonNull IPBXMessageSession session) {
        SmsSessionInfo info = new SmsSessionInfo();
        info.updateFromSession(session);
        return info;
    }

    /**
     * messageCount changes only when a last message exists; with none it keeps its earlier value.
     * pinned, loaded and tag are left as they were.
     */
    public void updateFromSession(@NonNull IPBXMessageSession session) {
        sessionId = session.getSessionId();
        contact = session.getContact();
        contacts = session.getContacts();
        type = session.getType();
        mode = session.getMode();
        title = session.getTitle();
        timestamp = session.getTimestamp();
        displayName = session.getDisplayName();
        count = session.getCount();
        IPBXMessage lastMessage = session.getLastMessage();
        if (lastMessage != null) {
            this.lastMessage = MessageHeader.fromMessage(lastMessage);
            this.messageCount = lastMessage.getMessageCount();
        } else {
            this.lastMessage = null;
        }
        totalCount = session.getTotalCount();
        memberIds = session.getMemberIds();
        engagedSession = session.getEngagedSession();
        extension = session.getExtension();
        refreshDisplayText();
    }

    public void updateFromApi(@NonNull String sessionId, @Nullable IPBXMessageDataAPI api) {
        // The id is stored before the null check, so even with a null API the instance is still
        // tied to the session.
        setSessionId(sessionId);

        if (api == null) {
            return;
        }

        count = api.getMessageCount(sessionId);
        // With no messages only count and lastMessage change; contacts, member ids, timestamp and
        // display text keep their earlier values.
        if (count == 0) {
            lastMessage = null;
            return;
        }

        // The message at index 0 is used as the last message, and member ids, contacts and
        // timestamp are taken from it rather than from a session object.
        IPBXMessage lastIPBXmsg = api.getMessageAt(sessionId, 0);
        if (lastIPBXmsg == null) {
            lastMessage = null;
            return;
        }

        lastMessage = MessageHeader.fromMessage(lastIPBXmsg);

        messageCount = lastIPBXmsg.getMessageCount();

        setMemberIds(lastIPBXmsg.getMemberIds());
        setContacts(lastIPBXmsg.getContacts());
        // Each successful read sets type to 1, overwriting any earlier value.
        setType(1);
        timestamp = lastIPBXmsg.getTimestamp();
        loaded = true;

        refreshDisplayText();
    }


    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    @Nullable
    public PTAppProtos.PBXMessageContact getContact() {
        return contact;
    }

    public void setContact(@Nullable PTAppProtos.PBXMessageContact contact) {
        this.contact = contact;
    }

    @Nullable
    public List<PTAppProtos.PBXMessageContact> getContacts() {
        return contacts;
    }

    public void setContacts(@Nullable List<PTAppProtos.PBXMessageContact> contacts) {
        this.contacts = contacts;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Nullable
    public List<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(@Nullable List<String> memberIds) {
        this.memberIds = memberIds;
    }

    @Nullable
    public MessageHeader getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(@Nullable MessageHeader lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Nullable
    public PhoneProtos.PBXSessionEngaged getEngagedSession() {
        return engagedSession;
    }

    public void setEngagedSession(@Nullable PhoneProtos.PBXSessionEngaged engagedSession) {
        this.engagedSession = engagedSession;
    }

    @Nullable
    public PhoneProtos.PBXExtension getExtension() {
        return extension;
    }

    public void setExtension(@Nullable PhoneProtos.PBXExtension extension) {
        this.extension = extension;
    }

    /**
     * Uses the last message's update time if positive, else its message time if positive, else
     * timestamp. For example, update time 0, message time 500 and timestamp 300 give 500.
     */
    public long getEffectiveTimestamp() {
        long result = timestamp;
        if (lastMessage != null) {
            if (lastMessage.getLastUpdateTime() > 0) {
                result = lastMessage.getLastUpdateTime();
            } else if (lastMessage.getMessageTime() > 0) {
                result = lastMessage.getMessageTime();
            }
        }
        return result;
    }

    public void refreshDisplayText() {
        // With no contacts the method returns early, and displayText keeps its previous value,
        // which may still be null.
        if (ZmCollectionsUtils.isListEmpty(getContacts())) {
            return;
        }

        // with several contacts, the session's own contact is listed as well
        List<PTAppProtos.PBXMessageContact> contacts = new ArrayList<>(getContacts());
        // Working on a copy leaves the stored contacts list unchanged by the addition and removals
        // below.
        if (contacts.size() > 1) {
            // getContact() may be null here; such entries are removed below.
            contacts.add(getContact());
        }
        // Walking backwards means a removal cannot shift entries still to be visited; entries with
        // neither a name nor a number are dropped.
        for (int j = contacts.size() - 1; j >= 0; j--) {
            PTAppProtos.PBXMessageContact c = contacts.get(j);
            if (c == null || (TextUtils.isEmpty(c.getDisplayName()) && TextUtils.isEmpty(c.getPhoneNumber()))) {
                contacts.remove(j);
            }
        }

        StringBuilder sb = new StringBuilder();
        int contactSize = contacts.size();
        for (int i = 0; i < contactSize; i++) {
            PTAppProtos.PBXMessageContact messageContact = contacts.get(i);

            // " & " goes before the last name and before the third slot, ", " everywhere else. A,
            // B gives "A & B", and A, B, C gives "A, B & C".
            if (i > 0) {
                if ((i == contactSize - 1) || (i == 2)) {
                    sb.append(" & ");
                } else {
                    sb.append(", ");
                }
            }

            // With four or more contacts the third slot holds the localized text and the loop
            // stops, so A, B, C, D gives "A, B & " followed by that text.
            if (contactSize > 3 && i == 2) {
                // 显示其他多人，进行Others
                sb.append(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_sip_sms_session_name_other_136896));
                break;

            }

            // The name is taken from the cached lookup of the normalized number, then the
            // contact's display name, then the raw number, and the result is formatted for
            // display.
            String displayText = PhoneSearchHelper.getInstance().getDisplayNameWithCache(PhoneNumberFormatter.normalizeNumber(messageContact.getPhoneNumber()), false);
            if (TextUtils.isEmpty(displayText)) {
                displayText = messageContact.getDisplayName();
            }
            if (TextUtils.isEmpty(displayText)) {
                displayText = messageContact.getPhoneNumber();
            }
            sb.append(PhoneNumberFormatter.formatForDisplay(displayText));
        }

        setDisplayText(sb.toString());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Other fields are ignored, and two instances with null ids are also equal.
        if (obj instanceof SmsSessionInfo) {
            return TextUtils.equals(sessionId, ((SmsSessionInfo) obj).sessionId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing only sessionId, with 0 for a null id.
        return sessionId == null ? 0 : sessionId.hashCode();
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    public void setTag(@Nullable String tag) {
        this.tag = tag;
    }
}
