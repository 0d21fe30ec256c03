/*
 * Snapshot of one phone-system message session, prepared for display. fromSession copies a live
 * IPBXMessageSession through loadFromSession. fromSessionId reads the message data API through
 * loadFromDataApi. Once contacts are set, both loaders call refreshDisplayName, which builds a
 * readable name from recipients and sender. Objects compare and hash by session id alone, so two
 * snapshots of the same session are interchangeable in sets and maps even when their other fields
 * differ.
 */
package us.zoom.proguard;

import android.content.Context;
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
import com.belrozo.videobox.view.sip.sms.MessageHeader;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.videomeetings.R;

public class PbxSessionInfo {

    @Nullable
    private String sessionId;
    /**
     * loadFromSession copies this from the session, while loadFromDataApi sets it to the fixed
     * value 1.
     */
    private int callType;
    @Nullable
    private String phoneNumber;
    private int direction;
    private long startTime;
    @Nullable
    private String sessionName;
    /**
     * Both loaders store the session's message count here.
     */
    private int state;
    /**
     * Null until refreshDisplayName runs with a non-empty contacts list; an empty list leaves the
     * earlier value in place.
     */
    private String displayName;

    @Nullable
    private PTAppProtos.PBXMessageContact contact;

    @Nullable
    private List<PTAppProtos.PBXMessageContact> contacts;

    /**
     * Only loadFromDataApi sets this, to true, and only after it finds a message at index 0.
     */
    private boolean ready;

    /**
     * Taken from the message used for the header. loadFromSession leaves it unchanged when the
     * session has no last message.
     */
    private int unreadCount = 0;

    /**
     * Neither loader fills this; only setText changes it.
     */
    @Nullable
    private String text;

    private int missedCount;

    @Nullable
    private List<String> numbers;

    @Nullable
    private MessageHeader message;

    /**
     * Not derived from engagedInfo; only setEngaged changes it.
     */
    private boolean engaged;

    @Nullable
    private PhoneProtos.PBXSessionEngaged engagedInfo;

    @Nullable
    private PhoneProtos.PBXExtension extension;

    /**
     * Returns null when the message data API is unavailable or SIPMessageManager has no session
     * with this id. Otherwise the info is loaded from the data API.
     */
    @Nullable
    public static PbxSessionInfo fromSessionId(@NonNull String sessionId) {
        // Returns null when no data API is available or SIPMessageManager does not know the
        // session id, so callers must check the result.
        IPBXMessageDataAPI dataApi = SIPMessageManager.getInstance().getMessageDataApi();
        if (dataApi != null) {
            boolean flagExisted = SIPMessageManager.getInstance().hasSession(sessionId);
            if(!flagExisted){
                return null;
            }
            PbxSessionInfo info = new PbxSessionInfo();
            info.loadFromDataApi(sessionId, dataApi);
            return info;
        }
        return null;
    }

    @NonNull
    public static PbxSessionInfo fromSession(@NonNull IPBXMessageSession session) {
        PbxSessionInfo info = new PbxSessionInfo();
        info.loadFromSession(session);
        return info;
    }

    public void loadFromSession(@NonNull IPBXMessageSession messageSession) {
        setSessionId(messageSession.getId());
        setContact(messageSession.getFromContact());
        setContacts(messageSession.getToContacts());
        setCallType(messageSession.getCallType());
        setDirection(messageSession.getDirection());
        setPhoneNumber(messageSession.getPhoneNumber());
        setStartTime(messageSession.getStartTime());
        setSessionName(messageSession.getSessionName());
        setState(messageSession.getMessageCount());
        IPBXMessage pbxMessage = messageSession.getLastMessage();
        // With no last message the header becomes null, but unreadCount keeps whatever value it
        // already had.
        if (pbxMessage != null) {
            message = MessageHeader.fromMessage(pbxMessage);
            unreadCount = pbxMessage.getUnreadCount();
        } else {
            message = null;
        }
        setMissedCount(messageSession.getMissedCount());
        setNumbers(messageSession.getNumbers());
        setEngagedInfo(messageSession.getSessionEngaged());
        setExtension(messageSession.getExtension());
        refreshDisplayName();
    }

    public void loadFromDataApi(@NonNull String sessionId, @Nullable IPBXMessageDataAPI dataAPI) {
        // The id is stored before any early return, so the object stays identifiable even when the
        // data API is missing or the session has no messages. In those cases contacts, times and
        // ready keep their previous values.
        setSessionId(sessionId);
        if (dataAPI == null) {
            return;
        }

        state = dataAPI.getMessageCount(sessionId);
        if (state == 0) {
            message = null;
            return;
        }

        // The message at index 0 supplies the header, unread count, contacts and start time.
        IPBXMessage pbxMessage = dataAPI.getMessageByIndex(sessionId, 0);
        if (pbxMessage == null) {
            message = null;
            return;
        }
        message = MessageHeader.fromMessage(pbxMessage);
        unreadCount = pbxMessage.getUnreadCount();

        setContact(pbxMessage.getFromContact());
        setContacts(pbxMessage.getToContacts());
        setCallType(1);
        setStartTime(pbxMessage.getCreateTime());

        setReady(true);
        refreshDisplayName();
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(@Nullable String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Nullable
    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(@Nullable String sessionName) {
        this.sessionName = sessionName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getMissedCount() {
        return missedCount;
    }

    public void setMissedCount(int missedCount) {
        this.missedCount = missedCount;
    }

    @Nullable
    public List<String> getNumbers() {
        return numbers;
    }

    public void setNumbers(@Nullable List<String> numbers) {
        this.numbers = numbers;
    }

    @Nullable
    public MessageHeader getMessage() {
        return message;
    }

    public void setMessage(@Nullable MessageHeader message) {
        this.message = message;
    }

    public boolean isEngaged() {
        return engaged;
    }

    public void setEngaged(boolean engaged) {
        this.engaged = engaged;
    }

    @Nullable
    public PhoneProtos.PBXSessionEngaged getEngagedInfo() {
        return engagedInfo;
    }

    public void setEngagedInfo(@Nullable PhoneProtos.PBXSessionEngaged engagedInfo) {
        this.engagedInfo = engagedInfo;
    }

    @Nullable
    public PhoneProtos.PBXExtension getExtension() {
        return extension;
    }

    public void setExtension(@Nullable PhoneProtos.PBXExtension extension) {
        this.extension = extension;
    }

    /**
     * Uses the message's last update time when positive, else its message time when positive, else
     * startTime. Example: startTime 1000, update time 0 and message time 1500 give 1500.
     */
    public long getLastActivityTime() {
        long lastActivityTime = startTime;
        if (message != null) {
            if (message.getLastUpdateTime() > 0) {
                lastActivityTime = message.getLastUpdateTime();
            } else if (message.getMessageTime() > 0) {
                lastActivityTime = message.getMessageTime();
            }
        }
        return lastActivityTime;
    }

    public void refreshDisplayName() {
        List<PTAppProtos.PBXMessageContact> contacts = getContacts();
        if (ZmCollectionsUtils.isListEmpty(contacts)) {
            return;
        }

        // The list is copied so that appending the sender does not change the stored contacts.
        List<PTAppProtos.PBXMessageContact> finalContactList = new ArrayList<>(contacts);
        // The working list therefore has either one entry or at least three.
        if (contacts.size() > 1) {
            finalContactList.add(getContact());
        }

        StringBuilder sb = new StringBuilder();
        int size = finalContactList.size();
        for (int i = 0; i < size; i++) {
            PTAppProtos.PBXMessageContact contact = finalContactList.get(i);
            // Skipped contacts still count toward i and size, so separators follow list positions
            // rather than the number of names already written.
            if (contact == null || (TextUtils.isEmpty(contact.getDisplayName()) && TextUtils.isEmpty(contact.getPhoneNumber()))) {
                continue;
            }

            // With recipients A and B and sender S, the list is [A, B, S]. It yields "A", then ",
            // B", then " & S" for the last entry, giving "A, B & S".
            if (i > 0) {
                if (i != size - 1 && i != 2) {
                    sb.append(", ");
                } else {
                    sb.append(" & ");
                }
            }

            // With more than three entries, the third slot becomes the string resource
            // zm_sip_sms_session_name_other_136896 and the loop stops. So [A, B, C, S] gives "A, B
            // & " followed by that string.
            if (size > 3 && i == 2) {
                Context context = VideoBoxApplication.getNonNullInstance();
                sb.append(context.getString(R.string.zm_sip_sms_session_name_other_136896));
                break;
            } else {
                // The name is looked up through PhoneSearchHelper by jid and formatted number. It
                // falls back to the contact's display name, then to its raw phone number, and the
                // result goes through PhoneNumberFormatter.formatNumber.
                String name = PhoneSearchHelper.getInstance().getDisplayName(contact.getJid(), PhoneNumberFormatter.formatPhoneNumber(contact.getPhoneNumber()));
                if (TextUtils.isEmpty(name)) {
                    name = contact.getDisplayName();
                }

                if (TextUtils.isEmpty(name)) {
                    name = contact.getPhoneNumber();
                }
                sb.append(PhoneNumberFormatter.formatNumber(name));
            }
        }
        setDisplayName(sb.toString());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two objects with null session ids are equal, which matches hashCode returning 0 for a
        // null id.
        return obj instanceof PbxSessionInfo && TextUtils.equals(sessionId, ((PbxSessionInfo) obj).sessionId);
    }

    @Override
    public int hashCode() {
        return sessionId == null ? 0 : sessionId.hashCode();
    }

    @Nullable
    public String getText() {
        return text;
    }

    public void setText(@Nullable String text) {
        this.text = text;
    }
}
