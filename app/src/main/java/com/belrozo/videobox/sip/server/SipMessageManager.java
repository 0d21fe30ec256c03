package com.belrozo.videobox.sip.server;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.SipFeatureOptions;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.view.sip.sms.MessageSenderInfo;
import com.belrozo.videobox.view.sip.sms.SmsSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Static front for the PBX message API. Each helper returns null, 0 or false, or does nothing,
 * when the SIP call API or its message API is unavailable. The singleton instance exists only to
 * hold the event listener that raises new-message notifications and unread-count updates.
 */
public class SipMessageManager {
    private static final String TAG = "CmmSIPMessageManager";

    @Nullable
    private static SipMessageManager instance = null;

    /**
     * Bound to the main looper, so the delayed notification check runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private IPBXMessageEventSinkUI.MessageEventListener listener = new IPBXMessageEventSinkUI.MessageEventAdapter() {
        @Override
        public final void onNewMessageReceived(final String sessionId, final String messageId) {
            super.onNewMessageReceived(sessionId, messageId);
            // The decision is made 1500 ms later and re-reads the session and message at that
            // point. A message that has been deleted or marked read within that window produces no
            // notification.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SipMessageManager.getInstance();
                    IPBXMessageSession session = getSessionById(sessionId);
                    if (session == null) {
                        return;
                    }
                    IPBXMessage message = session.getMessageById(messageId);
                    if (message == null || message.getDirection() == 1 || message.getReadStatus() == 1) {
                        return;
                    }

                    // Notify about the new message unless a listener already handled it.
                    if (IPBXMessageEventSinkUI.getInstance().OnNotifySubscribeRequest(sessionId, messageId)) {
                        return;
                    }

                    String name = MessageSenderInfo.fromMessage(message).getSenderName();

                    // Without a sender name no notification is shown at all.
                    if (!TextUtils.isEmpty(name)) {
                        SipNotifier.showMessageNotification(VideoBoxApplication.getNonNullInstance(), sessionId, name, null, null);
                    }
                }
            }, 1500);
        }

        @Override
        public final void onSessionUnreadCountsUpdated(PTAppProtos.PBXSessionUnreadCountList pSessionUnreadCountList) {
            super.onSessionUnreadCountsUpdated(pSessionUnreadCountList);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public final void onCallQueueSessionChanged(int deparment_id, String call_queue_id, String session_id) {
            super.onCallQueueSessionChanged(deparment_id, call_queue_id, session_id);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public final void onCallQueueSessionMessagesChanged(int deparment_id, String call_queue_id, String session_id, List<String> arrayList) {
            super.onCallQueueSessionMessagesChanged(deparment_id, call_queue_id, session_id, arrayList);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public final void onDepartmentChanged(int departmentId) {
            super.onDepartmentChanged(departmentId);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public final void onCallQueueSessionsRecalled(int departmentId, String callQueueId, List<String> recalledSessionIDList) {
            super.onCallQueueSessionsRecalled(departmentId, callQueueId, recalledSessionIDList);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public final void onCallQueueSessionsSynced(int departmentId, String callQueueId, List<String> sessionIDList, List<String> removedSessionIDList, List<String> fileContentClearedSessionIDList) {
            super.onCallQueueSessionsSynced(departmentId, callQueueId, sessionIDList, removedSessionIDList, fileContentClearedSessionIDList);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public final void onCallQueueSessionsDeleted(int departmentId, String callQueueId, List<String> pollDeletedSessionIDList) {
            super.onCallQueueSessionsDeleted(departmentId, callQueueId, pollDeletedSessionIDList);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public final void onPolledSessionsReceived(List<String> pollReceivedSessionIDList) {
            super.onPolledSessionsReceived(pollReceivedSessionIDList);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }
    };

    /**
     * In SDK mode the listener is never registered, so this instance posts no notifications and
     * forwards no unread-count changes.
     */
    public SipMessageManager() {
        if (VideoBoxApplication.getNonNullInstance().isSDKMode()) {
            return;
        }
        addListener(listener);
    }

    /**
     * Created under the class lock on first use; that first call is also what registers the
     * listener.
     */
    public static SipMessageManager getInstance() {
        synchronized (SipMessageManager.class) {
            if (instance == null) {
                instance = new SipMessageManager();
            }
        }
        return instance;
    }

    @Nullable
    public static IPBXMessageAPI getSipMessageApi() {
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return null;
        }
        return sipCallAPI.getMessageAPI();
    }

    @Nullable
    public static IPBXMessageDataAPI getSipMessageDataApi() {
        IPBXMessageAPI sipMessageApi = getSipMessageApi();
        if (sipMessageApi == null) {
            return null;
        }
        return sipMessageApi.getDataAPI();
    }

    public static void addListener(IPBXMessageEventSinkUI.MessageEventListener eventSink) {
        IPBXMessageEventSinkUI iPBXMessageEventSinkUI = IPBXMessageEventSinkUI.getInstance();
        iPBXMessageEventSinkUI.addListener(eventSink);
    }

    public static void removeListener(IPBXMessageEventSinkUI.MessageEventListener eventSink) {
        IPBXMessageEventSinkUI iPBXMessageEventSinkUI = IPBXMessageEventSinkUI.getInstance();
        iPBXMessageEventSinkUI.removeListener(eventSink);
    }

    @Nullable
    public static String findSessionId(String name, List<String> phoneList) {
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return null;
        }
        return api.findSessionId(name, phoneList);
    }

    /**
     * Fetches the full id list on every call. Returns false when the data API is unavailable.
     */
    public static boolean hasSession(@NonNull String sessionId) {
        List<String> sessionIds = getSessionIds();
        return sessionIds != null && sessionIds.contains(sessionId);
    }

    @Nullable
    public static List<String> getSessionIds() {
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return null;
        }
        return api.getSessionIds();
    }

    public static int getUnreadCount(String sessionId) {
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return 0;
        }
        return api.getUnreadCount(sessionId);
    }

    @Nullable
    private static IPBXMessage findMessage(String sessionID, int messageIndex) {
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return null;
        }
        return api.getMessageAt(sessionID, messageIndex);
    }

    @Nullable
    private static IPBXMessage findMessageById(String sessionId, String messageId) {
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return null;
        }
        return api.getMessageById(sessionId, messageId);
    }

    @Nullable
    private static List<IPBXMessage> getMessages(String sessionId) {
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return null;
        }
        return api.getMessages(sessionId);
    }

    public static int getTotalUnreadCount() {
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return 0;
        }
        return api.getTotalUnreadCount();
    }

    @Nullable
    public static IPBXMessageSession getSessionByIndex(int index) {
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return null;
        }
        return api.getSessionAt(index);
    }

    @Nullable
    public static IPBXMessageSession getSessionById(@NonNull String sessionId) {
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return null;
        }
        return api.getSessionById(sessionId);
    }

    private static int getSessionMessageCount(@NonNull String sessionId) {
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return 0;
        }
        return api.getMessageCount(sessionId);
    }

    private static boolean isLoaded() {
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return false;
        }
        return api.isLoaded();
    }

    @Nullable
    private static String findSessionIdInApi(String name, List<String> phoneList) {
        IPBXMessageAPI sipMessageApi = getSipMessageApi();
        if (sipMessageApi == null) {
            return null;
        }

        return sipMessageApi.findSessionId(name, phoneList);
    }

    @Nullable
    private static String getCurrentSessionId() {
        IPBXMessageAPI sipMessageApi = getSipMessageApi();
        if (sipMessageApi == null) {
            return null;
        }
        return sipMessageApi.getCurrentSessionId();
    }

    @Nullable
    private static String findSessionIdByNumber(String number) {
        List<String> numbers = Collections.singletonList(number);
        IPBXMessageAPI sipMessageApi = getSipMessageApi();
        if (sipMessageApi == null) {
            return null;
        }

        return sipMessageApi.findSessionIdByNumbers(numbers);
    }

    @Nullable
    private static String findSessionIdByNumbers(List<String> numbers) {
        IPBXMessageAPI api = getSipMessageApi();
        if (api == null) {
            return null;
        }

        return api.findSessionIdByNumbers(numbers);
    }

    /**
     * The local-deletion event fires only when the data API exists and the delete call has been
     * issued.
     */
    public static void deleteSession(String sessionId) {
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return;
        }
        api.deleteSession(sessionId);

        IPBXMessageEventSinkUI.getInstance().OnLocalSessionDeleted(sessionId);
    }

    /**
     * Walks the session ids held by the call manager and returns the id of the first session found
     * for these numbers. Returns null for a null or empty number list.
     */
    @Nullable
    private static String findSessionIdForContacts(@Nullable List<String> numbers) {
        if (ZmCollectionsUtils.isListEmpty(numbers)) {
            return null;
        }
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return null;
        }
        CmmSIPCallManager sipCallMgr = CmmSIPCallManager.getInstance();
        List<String> sessionIds = api.getSessionIds();

        if (ZmCollectionsUtils.isListEmpty(sessionIds)) {
            return null;
        }

        for (String sessionId : sessionIds) {
            IPBXMessageSession session = api.getSessionByNumbers(sessionId, numbers);
            if (session != null) {
                return session.getId();
            }
        }
        return null;
    }

    /**
     * Matches an SMS session whose contact count equals the number count and whose every contact
     * number appears among the normalized inputs; order is ignored. With duplicates, the inputs
     * [A, B] match contacts [A, A], but the inputs [A, A] do not match contacts [A, B].
     */
    @Nullable
    private static String findSmsSessionIdForContacts(@Nullable List<String> numbers) {
        if (ZmCollectionsUtils.isListEmpty(numbers)) {
            return null;
        }
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return null;
        }

        List<String> sessionIds = api.getSessionIds();

        if (ZmCollectionsUtils.isListEmpty(sessionIds)) {
            return null;
        }

        // Inputs are normalized but stored contact numbers are compared as they are, so a match
        // needs them stored in normalized form.
        List<String> formattedNumbers = new ArrayList<>();
        for (String number : numbers) {
            formattedNumbers.add(PhoneNumberFormatter.normalizeNumber(number));
        }
        for (String sessionId : sessionIds) {
            SmsSession smsSession = SmsSession.fromSessionId(sessionId);
            if (smsSession == null) {
                continue;
            }
            PTAppProtos.PBXMessageContact contact = smsSession.getContact();
            List<PTAppProtos.PBXMessageContact> contacts = smsSession.getContacts();
            // Sessions without a primary contact are skipped even when their contact list would
            // match.
            if (contact == null || ZmCollectionsUtils.isListEmpty(contacts)
                    || formattedNumbers.size() != contacts.size()) {
                continue;
            }
            boolean isAllPhoneNumberEqual = true;
            for (PTAppProtos.PBXMessageContact tempContact : contacts) {
                if (!formattedNumbers.contains(tempContact.getPhoneNumber())) {
                    isAllPhoneNumberEqual = false;
                    break;
                }
            }
            if (isAllPhoneNumberEqual) {
                return sessionId;
            }
        }
        return null;
    }

    @Nullable
    public static IPBXMessageSession getSessionByNumbers(@Nullable String name, @Nullable List<String> phoneList) {
        // Both a non-empty name and a non-empty phone list are required; otherwise the API is not
        // called.
        if (ZmStringUtils.isEmptyOrNull(name) || ZmCollectionsUtils.isListEmpty(phoneList)) {
            return null;
        }
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return null;
        }

        return api.getSessionByNumbers(name, phoneList);
    }

    /**
     * When an existing session has the id given as target, target is sent as the session id;
     * otherwise it goes as the recipient with an empty session id.
     */
    @Nullable
    public static String sendMessage(@NonNull String target, @NonNull String message, List<String> attachmentDownloadUrls, @Nullable String smsRequest, @Nullable List<String> atUsers) {
        IPBXMessageAPI api = getSipMessageApi();
        if (api == null) {
            return null;
        }
        // Checking for the session fetches the whole session id list each time.
        if (hasSession(target)) {
            return api.sendMessage("", target, message, attachmentDownloadUrls, smsRequest, atUsers);
        }
        return api.sendMessage(target, "", message, attachmentDownloadUrls, smsRequest, atUsers);
    }

    /**
     * Passes target and sessionId straight through without checking whether the session exists.
     */
    @Nullable
    public static String sendMessageToSession(@NonNull String target, @Nullable String sessionId, @NonNull String message, List<String> attachmentDownloadUrls, @Nullable String smsRequest, @Nullable List<String> atUsers) {
        IPBXMessageAPI api = getSipMessageApi();
        if (api == null) {
            return null;
        }
        return api.sendMessage(target, sessionId, message, attachmentDownloadUrls, smsRequest, atUsers);
    }

    @Nullable
    private static String sendMessageTo(@NonNull String target, @NonNull String message) {
        IPBXMessageAPI api = getSipMessageApi();
        if (api == null) {
            return null;
        }
        if (hasSession(target)) {
            return api.sendTextMessage("", target, message);
        }
        return api.sendTextMessage(target, "", message);
    }

    @Nullable
    private static String formatNumberDefault(@Nullable String number) {
        return formatNumber(number, false);
    }

    /**
     * Returns null for empty input as well as when the API is unavailable, so callers cannot tell
     * the two cases apart.
     */
    @Nullable
    public static String formatNumber(@Nullable String number, boolean isMobile) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        IPBXMessageAPI api = getSipMessageApi();
        if (api == null) {
            return null;
        }
        return api.formatNumber(number, isMobile);
    }

    private static void markSessionRead(@NonNull String sessionId) {
        IPBXMessageAPI api = getSipMessageApi();
        if (api == null) {
            return;
        }
        api.markSessionRead(sessionId);
    }

    /**
     * Reports 0 while feature flag 1024 is off, even when the API holds unread messages.
     */
    public static int getSipUnreadCount() {
        if (!SipFeatureOptions.isFlag1024Set()) {
            return 0;
        }
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return 0;
        }
        return api.getUnreadMessageCount();
    }

    /**
     * Same feature-flag gate as getSipUnreadCount.
     */
    public static int getSipSessionCount() {
        if (!SipFeatureOptions.isFlag1024Set()) {
            return 0;
        }
        IPBXMessageDataAPI api = getSipMessageDataApi();
        if (api == null) {
            return 0;
        }
        return api.getSessionCount();
    }

    /**
     * Empty or null ids are dropped rather than forwarded.
     */
    public static void notifySessionUpdated(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        IPBXMessageEventSinkUI.getInstance().OnSessionUpdated(sessionId);
    }

    public static void notifyLocalSessionCreated(@NonNull String sessionId) {
        IPBXMessageEventSinkUI.getInstance().OnNewLocalSessionCreated(sessionId);
    }

    private static void notifyLocalSessionDeleted(@NonNull String sessionId) {
        IPBXMessageEventSinkUI.getInstance().OnLocalSessionDeleted(sessionId);
    }

    /**
     * Events for session ids that are not currently known are silently dropped.
     */
    private static void notifyLocalMessageCreated(@NonNull String sessionId, @NonNull String messageId) {
        if (!hasSession(sessionId)) {
            return;
        }

        IPBXMessageEventSinkUI.getInstance().OnNewLocalSessionMessageCreated(sessionId, messageId);
    }

    /**
     * Same known-session check as notifyLocalMessageCreated.
     */
    public static void notifyLocalMessageDeleted(@NonNull String sessionId, @NonNull String messageId) {
        if (!hasSession(sessionId)) {
            return;
        }
        IPBXMessageEventSinkUI.getInstance().OnLocalSessionMessageDeleted(sessionId, messageId);
    }

    private static void clearMessageCache() {
        IPBXMessageAPI api = getSipMessageApi();
        if (api == null) {
            return;
        }
        api.clearCache();
    }

    @Nullable
    public static String getSessionDisplayName(String sessionId) {
        IPBXMessageAPI api = getSipMessageApi();
        if (api == null) {
            return null;
        }
        return api.getSessionDisplayName(sessionId);
    }

    @Nullable
    public static String getSessionDraft(String sessionId) {
        IPBXMessageAPI api = getSipMessageApi();
        if (api == null) {
            return null;
        }
        return api.getSessionDraft(sessionId);
    }
}
