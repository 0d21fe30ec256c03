/*
 * Holds a snapshot of one SMS session for display. It is built either from an IPBXMessageSession
 * through fromSession and loadFromSession, or from the message data API by session id through
 * fromSessionId and loadFromApi, which reads only the newest message. Both load paths copy the
 * contacts and convert the last message to MessageSenderInfo, then call buildDisplayName to join
 * contact names into one string. Identity is the session id alone: equals and hashCode ignore
 * every other field, so a reloaded snapshot matches the old one in collections. The selected flag
 * is set by callers and neither loader writes it.
 */
package com.belrozo.videobox.view.sip.sms;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTAppProtos.PBXMessageContact;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPMessageManager;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.videomeetings.R;

/**
 * sms session item
 */
public final class SmsSession {
    private String sessionId;

    /**
     * Taken from the session's count, or fixed at 1 when loaded from the API.
     */
    private int count;

    /**
     * Index reported by the last IPBXMessage; stays 0 until a last message is loaded.
     */
    private int messageIndex = 0;
    private int totalCount;

    private String title;
    private String displayName;

    private int type;
    private long timestamp;
    private String lastMessage;
    private int state;

    /**
     * The session's own contact; buildDisplayName appends it after the contacts list when that
     * list has more than one entry.
     */
    private PBXMessageContact contact;
    private List<PBXMessageContact> contacts;

    private MessageSenderInfo message;

    /**
     * Set to true only by loadFromApi, after it finds a non-zero state and a message at position
     * 0; loadFromSession never sets it.
     */
    private boolean loaded;

    private boolean selected;

    private List<String> tags;



    /**
     * Returns null when the data API is unavailable or the manager does not know the session;
     * otherwise loadFromApi fills the session, and that call may still leave most fields unset.
     */
    @Nullable
    public static SmsSession fromSessionId(@NonNull String sessionId) {
        final IPBXMessageDataAPI dataAPI = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataAPI == null) {
            return null;
        }
        if (!SIPMessageManager.getInstance().hasSession(sessionId)) {
            return null;
        }
        SmsSession session = new SmsSession();
        session.loadFromApi(sessionId, dataAPI);
        return session;
    }

    @NonNull
    public static SmsSession fromSession(@NonNull IPBXMessageSession pbxSession) {
        SmsSession session = new SmsSession();
        session.loadFromSession(pbxSession);
        return session;
    }

    /**
     * Copies every summary field straight from the session object. When there is no last message,
     * message is cleared but messageIndex keeps its previous value.
     */
    public void loadFromSession(@NonNull IPBXMessageSession session) {

        this.sessionId = session.getSessionId();
        this.contact = session.getContact();
        this.contacts = session.getContacts();
        this.count = session.getCount();
        this.type = session.getType();
        this.title = session.getTitle();
        this.timestamp = session.getTimestamp();
        this.lastMessage = session.getLastMessageText();
        this.state = session.getState();

        IPBXMessage lastPbxMessage = session.getLastMessage();
        if (lastPbxMessage != null) {
            message = MessageSenderInfo.fromMessage(lastPbxMessage);
            messageIndex = lastPbxMessage.getIndex();
        } else {
            message = null;
        }

        this.totalCount = session.getTotalCount();
        this.tags = session.getTags();

        buildDisplayName();
    }


    /**
     * Fills the snapshot from the data API using only the message at position 0, treated as the
     * last message. Title, type, lastMessage, totalCount and tags are not set here. The early
     * returns leave loaded false and skip buildDisplayName, so displayName keeps its previous
     * value.
     */
    public void loadFromApi(@NonNull String sessionId, @Nullable IPBXMessageDataAPI dataAPI) {
        this.sessionId = sessionId;
        if (dataAPI == null) {
            return;
        }

        state = dataAPI.getSessionState(sessionId);
        // A state of 0 stops loading here, with the message cleared and contacts and timestamp
        // untouched.
        if (state == 0) {
            message = null;
            return;
        }

        IPBXMessage lastPbxMessage = dataAPI.getMessageAt(sessionId, 0);
        if (lastPbxMessage == null) {
            message = null;
            return;
        }

        message = MessageSenderInfo.fromMessage(lastPbxMessage);
        messageIndex = lastPbxMessage.getIndex();

        this.contact = lastPbxMessage.getContact();
        this.contacts = lastPbxMessage.getContacts();
        // Only one message was read, so the count is fixed at 1 regardless of the real session
        // size.
        this.count = 1;
        this.timestamp = lastPbxMessage.getTimestamp();

        loaded = true;
        buildDisplayName();


    }

    public String getSessionId() {
        return sessionId;
    }

    private void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private int getCount() {
        return count;
    }

    private void resetCount() {
        this.count = 1;
    }

    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    private void setType(int type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    private void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private String getLastMessage() {
        return lastMessage;
    }

    private void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    private int getState() {
        return state;
    }

    private void setState(int state) {
        this.state = state;
    }

    public String getDisplayName() {
        return displayName;
    }

    private void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public PBXMessageContact getContact() {
        return contact;
    }

    private void setContact(PBXMessageContact contact) {
        this.contact = contact;
    }

    public List<PBXMessageContact> getContacts() {
        return contacts;
    }

    private void setContacts(List<PBXMessageContact> contacts) {
        this.contacts = contacts;
    }

    public boolean isLoaded() {
        return loaded;
    }

    private void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Joins up to three contact names into displayName. With a null or empty contacts list it
     * returns early and leaves displayName as it was. Each name is the cached lookup for the phone
     * number, else the contact's display name, else the phone number, and it is passed through
     * formatPhoneNumber.
     */
    public void buildDisplayName() {
        if (ZmCollectionsUtils.isListEmpty(contacts)) {
            return;
        }

        List<PBXMessageContact> allSessionContacts = new ArrayList<>(contacts);
        // With more than one entry the session's own contact is appended. For example, contacts
        // [A, B] with contact C give [A, B, C], while a single entry is used alone.
        if (allSessionContacts.size() > 1) {
            // merge the contacts
            allSessionContacts.add(contact);
        }

        StringBuilder nameBuilder = new StringBuilder();
        int size = allSessionContacts.size();
        for (int index = 0; index < size; index++) {
            PBXMessageContact messageContact = allSessionContacts.get(index);

            // Null entries are skipped, and the appended contact may be one of them. Entries with
            // neither a display name nor a phone number are skipped too. A skipped entry's index
            // still counts when separators are chosen.
            if (messageContact == null
                    || (TextUtils.isEmpty(messageContact.getDisplayName())
                    && TextUtils.isEmpty(messageContact.getPhoneNumber()))) {
                continue;
            }

            // Separators depend on list position, not on how many names were written: index 1 gets
            // ", " unless it is the last index, and index 2 or the last index gets " & ". For
            // example, [A, B, C] gives "A, B & C".
            if (index > 0) {
                if (index == size - 1 || index == 2) {
                    nameBuilder.append(" & ");
                } else {
                    nameBuilder.append(", ");
                }
            }

            // With four or more entries the third slot holds the resource string instead of a name
            // and the loop stops, so [A, B, C, D] yields "A, B & " followed by that string.
            if (size > 3 && index == 2) {
                nameBuilder.append(VideoBoxApplication
                        .getNonNullInstance().getString(R.string.zm_sip_sms_session_name_other_136896));
                break;
            }
            String name = PhoneSearchHelper.getInstance().getDisplayNameWithCache(messageContact.getPhoneNumber(), false);
            if (TextUtils.isEmpty(name)) {
                name = messageContact.getDisplayName();
            }
            if (TextUtils.isEmpty(name)) {
                name = messageContact.getPhoneNumber();
            }

            nameBuilder.append(PhoneNumberFormatter.formatPhoneNumber(name, (false)));
        }


        displayName = nameBuilder.toString();
    }

    /**
     * Equality compares only sessionId; TextUtils.equals treats two null ids as equal, which
     * matches hashCode returning 0 for a null id.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof SmsSession)) {
            return false;
        }
        SmsSession other = (SmsSession) obj;
        if (!TextUtils.equals(sessionId, other.sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return sessionId == null ? 0 : sessionId.hashCode();
    }

    public int getMessageIndex() {
        return messageIndex;
    }

    private void setMessageIndex(int messageIndex) {
        this.messageIndex = messageIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    private void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    private List<String> getTags() {
        return tags;
    }

    private void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Nullable
    public MessageSenderInfo getMessage() {
        return message;
    }

    private void setMessage(MessageSenderInfo message) {
        this.message = message;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selection is UI state set by callers, and it survives reloads because neither loader writes
     * it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
