/*
 * A lazily created singleton that reaches SMS sessions and messages through the message API and
 * its data API, both taken from the phone core's call API. Most accessors return null, 0 or false
 * when any link in that chain is absent. Outside SDK mode, construction attaches a message
 * listener and a call listener and, if SMS is enabled, starts a main-thread timer. Each tick
 * carries the time it was scheduled, asks the data API to auto-release sessions at that time,
 * notifies listeners when that returns true, and schedules the next tick. Send methods pick their
 * argument order by whether the id is a known session.
 */
package com.belrozo.videobox.sip.server;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.view.sip.sms.MessageHeader;
import com.belrozo.videobox.view.sip.sms.SmsSessionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Manager to access SMS sessions and messages.
 */
public class SIPMessageManager {
    private static final String TAG = "CmmSIPMessageManager";

    /**
     * Set once inside getInstance under the class lock and never cleared in this class.
     */
    @Nullable
    private static SIPMessageManager instance;

    /**
     * The only message code the handler acts on; it is removed before each post, so at most one
     * tick is queued at a time.
     */
    private static final int REFRESH_TOKEN_WHAT = 1;

    /**
     * Runs on the main looper, so ticks and the delayed new-message work never overlap on the same
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages with any other code are dropped without rescheduling.
            if (msg.what != REFRESH_TOKEN_WHAT) {
                return;
            }
            Object object = msg.obj;
            // The payload is the CmmTime.getMMNow() value taken when the tick was scheduled, not
            // when it is handled; a tick without a Long payload ends the loop.
            if (object instanceof Long) {
                long timestamp = (Long) object;
                // Listeners are told only when the data API reports true for that timestamp.
                if (isTimestampPending(timestamp)) {
                    notifySessionAutoReleased();
                }
                // Rescheduled whatever the result, which keeps the loop alive; scheduleRefresh
                // posts nothing in the background, so the loop stops there until something calls
                // it again.
                scheduleRefresh();
            }
        }
    };

    /**
     * Starts or stops the refresh timer when the PBX feature options change.
     */
    private SIPCallEventListenerUI.SipCallEventListener callListener = new SIPCallEventListenerUI.SipCallEventListener() {
        @Override
        public void OnPBXFeatureOptionsChanged(
                List<PTAppProtos.CmmPBXFeatureOptionBit> changedFatureOptions) {
            super.OnPBXFeatureOptionsChanged(changedFatureOptions);

            // A null or empty change list leaves the timer as it is.
            if (changedFatureOptions == null || changedFatureOptions.size() == 0) {
                return;
            }
            // Only a change that includes option bit 1024 affects the timer. SMS enabled restarts
            // the five second delay; disabled removes any pending tick.
            if (PhoneNumberFormatter.hasFeatureOptionBit(changedFatureOptions, 1024L))  {
                if (SipCallSupport.isSmsEnabled()){
                    scheduleRefresh();
                } else {
                    handler.removeMessages(REFRESH_TOKEN_WHAT);
                }
            }
        }

    };

    /** Listener that updates the unread count and shows notifications for new messages. */
    private IPBXMessageEventSinkUI.MessageEventListener messageEventListener = new IPBXMessageEventSinkUI.MessageEventAdapter() {
        // Waits 1500 ms on the main looper before looking up the message. It does nothing if the
        // session or message can't be found, if the message has direction 1, or if its read status
        // is 1.
        @Override
        public void onNewMessageReceived(String sessionId, String messageId) {
            super.onNewMessageReceived(sessionId, messageId);
            // The ids are captured here and resolved only when the runnable fires, so a session
            // deleted in those 1500 ms is skipped by the null check below.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
                    if (session == null) {
                        return;
                    }

                    IPBXMessage message = session.getMessageById(messageId);
                    if (message == null
                            || message.getDirection() == 1
                            || message.getReadStatus() == 1) {
                        return;
                    }
                    // A true return suppresses the notification for this message.
                    if (IPBXMessageEventSinkUI.getInstance().OnNotifySubscribeRequest(sessionId, messageId)) {
                        return;
                    }

                    // The notification's title texts come from the message header's display name
                    // and session name.
                    MessageHeader mh = MessageHeader.fromMessage(message);
                    String displayName = mh.getDisplayName();
                    String sessionName = mh.getSessionName();
                    SipNotifier.showMessageNotification(VideoBoxApplication.getNonNullInstance(), sessionId, displayName, sessionName, null);
                }
            }, 1500);
        }

        // This and every override below calls super and then raises OnTotalUnreadCountChanged, so
        // the unread count is refreshed after any session or message change.
        @Override
        public void onSessionUnreadCountUpdated(PTAppProtos.PBXSessionUnreadCountList list) {
            super.onSessionUnreadCountUpdated(list);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public void onSessionNameUpdated(int reqId, String sessionId, String name) {
            super.onSessionNameUpdated(reqId, sessionId, name);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public void onMessageUpdated(int reqId, String sessionId, String emoji, java.util.List<String> list) {
            super.onMessageUpdated(reqId, sessionId, emoji, list);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public void onSessionsSynced(int reqId) {
            super.onSessionsSynced(reqId);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public void onSessionMessagesAdded(int reqId, String sessionId, java.util.List<String> adds) {
            super.onSessionMessagesAdded(reqId, sessionId, adds);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public void onSessionMessagesChanged(int reqId, String sessionId, java.util.List<String> removes, java.util.List<String> adds, java.util.List<String> needGetRoles) {
            super.onSessionMessagesChanged(reqId, sessionId, removes, adds, needGetRoles);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public void onSessionMessagesSynced(int reqId, String sessionId, java.util.List<String> adds) {
            super.onSessionMessagesSynced(reqId, sessionId, adds);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public void onSessionsUpdated(java.util.List<String> ids) {
            super.onSessionsUpdated(ids);
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }

        @Override
        public void onDataRefreshed() {
            super.onDataRefreshed();
            IPBXMessageEventSinkUI.getInstance().OnTotalUnreadCountChanged();
        }
    };

    /**
     * In SDK mode it returns before attaching anything, so neither listener is registered and no
     * timer runs. Each direct call outside getInstance attaches its own listeners to the shared
     * sink.
     */
    public SIPMessageManager() {
        VideoBoxApplication.getNonNullInstance();
        if (SdkModeHelper.isSDKMode()) {
            return;
        }
        addMessageEventListener(messageEventListener);

        CmmSIPCallManager callMgr = CmmSIPCallManager.getInstance();
        callMgr.addCallListener(callListener);

        // The timer starts here only if SMS is enabled at construction; otherwise it waits for a
        // feature change or refreshIfNeeded.
        if (SipCallSupport.isSmsEnabled()){
            scheduleRefresh();
        }
    }

    /** Get instance of the sip message manager. */
    public static SIPMessageManager getInstance() {
        // The lock makes creation happen once even if several threads race; the field is read
        // after the block, when it is already set.
        synchronized (SIPMessageManager.class) {
            if (instance == null) {
                instance = new SIPMessageManager();
            }
        }
        return instance;
    }

    /**
     * Pending ticks are removed first, so repeated calls restart the delay instead of stacking.
     * Example: a call at time T in the foreground delivers a tick at T+5000 ms, and the handler
     * then checks autoReleaseSessions(T). In the background nothing is posted, and the earlier
     * removal stops the loop.
     */
    private void scheduleRefresh() {
        handler.removeMessages(REFRESH_TOKEN_WHAT);
        long delay = 5_000L;
        if (ZMActivity.isAppInForeground()) {
            handler.sendMessageDelayed(handler.obtainMessage(REFRESH_TOKEN_WHAT, CmmTime.getMMNow()), delay);
        }
    }

    /** Register the event sink with the message API. */
    public void registerListener() {
        // Returns quietly when the phone core or its message API is absent, so it can be called
        // again later.
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return;
        }

        IPBXMessageAPI messageAPI = sipCallAPI.getMessageAPI();
        if (messageAPI == null) {
            return;
        }

        // Registration happens only when the sink is not already registered, so repeated calls
        // don't register it twice.
        if (!messageAPI.isEventSinkRegistered()) {
            // not registered. attempts re-registration
            messageAPI.registerEventSink(IPBXMessageEventSinkUI.getInstance());
        }
    }

    /** Get the message API */
    @Nullable
    public IPBXMessageAPI getMessageApi() {
        // Fetched again on each call, so callers see null as soon as the phone core's call API is
        // gone.
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            return null;
        }

        return sipCallAPI.getMessageAPI();
    }

    /** Get the message's data store API */
    @Nullable
    public IPBXMessageDataAPI getMessageDataApi() {
        // The data API hangs off the message API, so it is null whenever getMessageApi is null.
        IPBXMessageAPI messageAPI = getMessageApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.getDataAPI();
    }

    /**
     * Listeners are kept by the shared event sink singleton, not by this manager.
     */
    public void addMessageEventListener(IPBXMessageEventSinkUI.MessageEventListener listener) {
        IPBXMessageEventSinkUI.getInstance().addListener(listener);
    }

    public void removeMessageEventListener(IPBXMessageEventSinkUI.MessageEventListener listener) {
        IPBXMessageEventSinkUI.getInstance().removeListener(listener);
    }

    /**
     * Get the name of the session with the given id and users.
     *
     * @param sessionId the sessionId
     * @param users the user ids
     * @return name of the session
     */
    @Nullable
    public String getSessionNameFor(String sessionId, List<String> users) {
        IPBXMessageDataAPI messageAPI = getMessageDataApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.getSessionName(sessionId, users);
    }

    /** Check if a session with the given session id exists. */
    public boolean hasSession(@NonNull String sessionId) {
        // A linear search of a freshly fetched id list; a null list counts as no session. The send
        // and local-message methods rely on this check.
        List<String> allSessionIds = getSessionList();
        return allSessionIds != null && allSessionIds.contains(sessionId);
    }

    /** Get session id list. */
    @Nullable
    public List<String> getSessionList() {
        IPBXMessageDataAPI messageAPI = getMessageDataApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.getSessionIds();
    }

    /**
     * Get the message count in specific session.
     *
     * @param sessionId the session id.
     * @return the message count.
     */
    public int getMessageCount(String sessionId) {
        IPBXMessageDataAPI messageAPI = getMessageDataApi();
        if (messageAPI == null) {
            return 0;
        }

        return messageAPI.getMessageCount(sessionId);
    }

    /**
     * Get the message model at specified index of the session.
     *
     * @param sessionId the session id.
     * @param index of message at specified session.
     * @return the message model.
     */
    @Nullable
    public IPBXMessage getMessageAt(String sessionId, int index) {
        IPBXMessageDataAPI messageAPI = getMessageDataApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.getMessageAt(sessionId, index);
    }

    /**
     * Get the message model of a specific session.
     *
     * @param sessionId the session id.
     * @param messageId the message id.
     * @return the message model.
     */
    @Nullable
    public IPBXMessage getMessageById(String sessionId, String messageId) {
        IPBXMessageDataAPI messageAPI = getMessageDataApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.getMessageById(sessionId, messageId);
    }

    /**
     * Get the message list of a session.
     *
     * @param sessionId the session id.
     * @return the messages.
     */
    @Nullable
    public List<IPBXMessage> getMessages(String sessionId) {
        IPBXMessageDataAPI messageAPI = getMessageDataApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.getMessages(sessionId);
    }

    /** Get the number of session count. */
    public int getSessionCount() {
        IPBXMessageDataAPI messageAPI = getMessageDataApi();
        if (messageAPI == null) {
            return 0;
        }

        return messageAPI.getSessionCount();
    }

    @Nullable
    public IPBXMessageSession getSessionAt(int index) {
        IPBXMessageDataAPI messageAPI = getMessageDataApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.getSessionAt(index);
    }

    /**
     * Get the session model of given session id.
     *
     * @param sessionId the session id.
     * @return the session model.
     */
    @Nullable
    public IPBXMessageSession getSession(@Nullable String sessionId) {
        // An empty or null id returns before any API is touched.
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return null;
        }
        IPBXMessageDataAPI messageAPI = getMessageDataApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.getSessionById(sessionId);
    }

    public int getSessionStatus(@NonNull String sessionId, int actorName) {
        IPBXMessageDataAPI messageAPI = getMessageDataApi();
        if (messageAPI == null) {
            return 0;
        }

        return messageAPI.getSessionStatus(sessionId, actorName);
    }

    public boolean hasActiveSessions() {
        IPBXMessageDataAPI messageAPI = getMessageDataApi();
        if (messageAPI == null) {
            return false;
        }

        return messageAPI.hasActiveSessions();
    }

    @Nullable
    public String requestSessionByMembers(String location, List<String> recipients, int pairMode) {
        IPBXMessageAPI messageAPI = getMessageApi();
        if (messageAPI == null) {
            return null;
        }

        // Any pair mode other than 2 or 3 is sent as -1; for example 0 becomes -1 and 2 stays 2.
        if (pairMode != 3 && pairMode != 2) {
            pairMode = -1;
        }
        return messageAPI.requestSessionByMembers(location, recipients, pairMode);
    }

    @Nullable
    public String requestSessions(int phone) {
        IPBXMessageAPI messageAPI = getMessageApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.requestSessions(phone);
    }

    /** Resolve a single session. */
    @Nullable
    public String resolveSingle(String id) {
        // The id is wrapped as a one-element list, so a null id is passed on as a list holding
        // null.
        return resolveSessionIds(Collections.singletonList(id));
    }

    /** Resolve session ids. */
    @Nullable
    public String resolveSessionIds(List<String> sessionIds) {
        IPBXMessageAPI messageAPI = getMessageApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.resolveSessions(sessionIds);
    }

    /** Get the session name. */
    @Nullable
    public String getSessionName(@Nullable String sessionId) {
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return null;
        }
        IPBXMessageAPI messageAPI = getMessageApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.querySessionName(sessionId);
    }

    /** Get the group session display name. */
    @Nullable
    public String getSessionDisplay(@Nullable String sessionId) {
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return null;
        }
        IPBXMessageAPI messageAPI = getMessageApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.querySessionDisplayName(sessionId);
    }

    /** Delete the session from data api. */
    public void deleteSession(String sessionId) {
        IPBXMessageDataAPI messageAPI = getMessageDataApi();
        if (messageAPI == null) {
            return;
        }

        messageAPI.deleteSession(sessionId);
        // Listeners hear of the deletion only after the data API has been asked to delete; with no
        // data API neither step happens.
        notifyLocalSessionDeleted(sessionId);
    }

    /**
     * Find a session whose contacts match the given phone numbers.
     */
    @Nullable
    public String findSessionMatching(@Nullable List<String> numbers) {
        // The input numbers are normalized once; then each session must have exactly as many
        // contacts as inputs, and every contact number must appear among the normalized inputs.
        // Order is ignored. Example: two input numbers never match a session with three contacts,
        // because the size check fails.
        if (ZmCollectionsUtils.isListEmpty(numbers)) {
            return null;
        }

        IPBXMessageDataAPI dataAPI = getMessageDataApi();
        if (dataAPI == null) {
            return null;
        }

        List<String> allIds = dataAPI.getSessionIds();
        if (ZmCollectionsUtils.isListEmpty(allIds)) {
            return null;
        }

        List<String> sessionNumbers = new ArrayList<>();
        for (String number : numbers) {
            String nn = PhoneNumberFormatter.normalizePhoneNumber(number);
            sessionNumbers.add(nn);
        }

        for (String sessionId : allIds) {
            // Sessions that can't be built into session info, or that have no own contact, are
            // skipped.
            SmsSessionInfo session = SmsSessionInfo.createFromSessionId(sessionId);
            if (session == null) {
                continue;
            }

            PTAppProtos.PBXMessageContact me = session.getContact();
            List<PTAppProtos.PBXMessageContact> contacts = session.getContacts();
            if (me == null || ZmCollectionsUtils.isListEmpty(contacts) || sessionNumbers.size() != contacts.size()) {
                continue;
            }

            boolean same = true;
            for (PTAppProtos.PBXMessageContact contact : contacts) {
                // The contact's number is compared as stored, against the normalized input list.
                String phoneNumber = contact.getPhoneNumber();
                if (!sessionNumbers.contains(phoneNumber)) {
                    same = false;
                    break;
                }
            }
            if (same) {
                return sessionId;
            }
        }
        return null;
    }

    /**
     * Find a session for a list of members and a pairMode.
     */
    @Nullable
    public IPBXMessageSession getSessionByMembers(
            @Nullable String me,
            @Nullable List<String> members,
            int pairMode) {

        if (ZmStringUtils.isEmptyOrNull(me) || ZmCollectionsUtils.isListEmpty(members)) {
            return null;
        }
        IPBXMessageDataAPI dataAPI = getMessageDataApi();
        if (dataAPI == null) {
            return null;
        }

        // The same pair mode rule as requestSessionByMembers: anything but 2 or 3 becomes -1.
        if (pairMode != 3 && pairMode != 2) {
            pairMode = -1;
        }

        return dataAPI.getSessionByMembers(me, members, pairMode);
    }

    /** Send a text string to the session. */
    @Nullable
    public String sendMessage(@NonNull String sessionId, @NonNull String text, List<String> fileIds, @Nullable String replyId, @Nullable List<String> atList) {
        if (getMessageApi() == null) {
            return null;
        }

        // A known session id goes in the second argument with an empty first; otherwise the id
        // goes in the first argument with an empty second, the same order sendMessageTo uses for
        // me and peer.
        if (hasSession(sessionId)) {
            return getMessageApi().sendMessage("", sessionId, text, fileIds, replyId, atList);
        } else {
            return getMessageApi().sendMessage(sessionId, "", text, fileIds, replyId, atList);
        }
    }

    /** Send a text string to a new session. */
    @Nullable
    public String sendMessageTo(@NonNull String me, @Nullable String peer, @NonNull String text, List<String> fileIds, @Nullable String replyId, @Nullable List<String> atList) {
        if (getMessageApi() == null) {
            return null;
        }

        return getMessageApi().sendMessage(me, peer, text, fileIds, replyId, atList);
    }

    /** Send a text message to the session. */
    @Nullable
    public String sendMessageToSession(@NonNull String sessionId, @NonNull String text) {
        if (getMessageApi() == null) {
            return null;
        }

        // The same known-session choice as sendMessage, for text-only sends.
        if (hasSession(sessionId)) {
            return getMessageApi().sendTextMessage("", sessionId, text);
        } else {
            return getMessageApi().sendTextMessage(sessionId, "", text);
        }
    }

    @Nullable
    public String getFileLink(@Nullable String messageId) {
        // Passes the id on as the web index with requestFresh false.
        return getFileLinkWith(messageId, false);
    }

    @Nullable
    public String getFileLinkWith(@Nullable String webindex, boolean requestFresh) {
        // An empty or null index returns null without reaching the API.
        if (TextUtils.isEmpty(webindex)) {
            return null;
        }
        IPBXMessageAPI messageAPI = getMessageApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.getFileLink(webindex, requestFresh);
    }

    /**
     * Remove the session from data store.
     */
    public void removeSession(@NonNull String sessionId) {
        IPBXMessageAPI messageAPI = getMessageApi();
        if (messageAPI == null) {
            return;
        }

        messageAPI.removeSession(sessionId);
    }

    /**
     * Get the local session count.
     */
    public int getLocalSessionCount() {
        // Reports 0 while SMS is disabled without asking the data API; the unread total and
        // hasUnreadMessages below follow the same rule.
        if (!SipCallSupport.isSmsEnabled()) {
            return 0;
        }

        IPBXMessageDataAPI dataAPI = getMessageDataApi();
        if (dataAPI == null) {
            return 0;
        }
        return dataAPI.getLocalSessionCount();
    }

    public int getUnreadTotal() {
        if (!SipCallSupport.isSmsEnabled()) {
            return 0;
        }

        IPBXMessageDataAPI dataAPI = getMessageDataApi();
        if (dataAPI == null) {
            return 0;
        }

        return dataAPI.getTotalUnreadCount();
    }

    /** Whether any unread messages in all sessions. */
    public boolean hasUnreadMessages() {
        if (!SipCallSupport.isSmsEnabled()) {
            return false;
        }

        IPBXMessageDataAPI dataAPI = getMessageDataApi();
        if (dataAPI == null) {
            return false;
        }
        return dataAPI.hasUnreadMessages();
    }

    /**
     * Notify that a session was updated.
     */
    public void notifySessionUpdated(String sessionId) {
        // Empty or null ids are ignored, so listeners never get an empty session update.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        IPBXMessageEventSinkUI.getInstance().OnSessionUpdated(sessionId);
    }

    /** Notify that a local session was created. */
    public void notifyLocalSessionCreated(@NonNull String sessionId) {
        IPBXMessageEventSinkUI.getInstance().OnNewLocalSessionCreated(sessionId);
    }

    /** Notify that a local session was deleted. */
    public void notifyLocalSessionDeleted(@NonNull String sessionId) {
        IPBXMessageEventSinkUI.getInstance().OnLocalSessionDeleted(sessionId);
    }

    public void notifyLocalMessageCreated(@NonNull String sessionId, @NonNull String messageId) {
        // The event fires only for ids currently in the session list; otherwise the call does
        // nothing.
        if (hasSession(sessionId)) {
            IPBXMessageEventSinkUI.getInstance().OnNewLocalSessionMessageCreated(sessionId, messageId);
        }
    }

    public void notifyLocalMessageDeleted(@NonNull String sessionId, @NonNull String messageId) {
        // Like notifyLocalMessageCreated, this is skipped for ids not in the session list.
        if (hasSession(sessionId)) {
            IPBXMessageEventSinkUI.getInstance().OnLocalSessionMessageDeleted(sessionId, messageId);
        }
    }

    /**
     * Notify a session is released.
     */
    public void notifySessionAutoReleased() {
        // Called by the refresh handler when isTimestampPending returns true, and can also be
        // called directly.
        IPBXMessageEventSinkUI.getInstance().OnSessionAutoReleased();
    }

    public void clearCache() {
        IPBXMessageAPI messageAPI = getMessageApi();
        if (messageAPI == null) {
            return;
        }

        messageAPI.clearCache();
    }

    @Nullable
    public String getSessionLink(String sessionId) {
        IPBXMessageAPI messageAPI = getMessageApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.getSessionLink(sessionId);
    }

    @Nullable
    public String getSessionTitle(String sessionId) {
        IPBXMessageAPI messageAPI = getMessageApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.getSessionTitle(sessionId);
    }

    @Nullable
    public String getCurrentSessionId() {
        IPBXMessageAPI messageAPI = getMessageApi();
        if (messageAPI == null) {
            return null;
        }

        return messageAPI.getCurrentSessionId();
    }

    @Nullable
    public String getFileUrlOf(String fileId, boolean isPreview) {
        if (ZmStringUtils.isEmptyOrNull(fileId)) {
            return null;
        }

        IPBXMessageAPI apiReference = getMessageApi();
        if (apiReference == null) {
            return null;
        }

        // The preview flag is passed inverted as an int: isPreview true sends 0 and false sends 1.
        return apiReference.getFileUrl(fileId, !isPreview ? 1 : 0);
    }

    public boolean isTimestampPending(long timestamp) {
        // Zero or negative timestamps return false without reaching the data API.
        if (timestamp <= 0) {
            return false;
        }
        IPBXMessageDataAPI dataApi = getMessageDataApi();
        if (dataApi == null) {
            return false;
        }
        // The data API's result decides whether the handler notifies listeners of auto-released
        // sessions.
        return dataApi.autoReleaseSessions(timestamp);
    }

    /**
     * Uses the same SDK-mode and SMS guards as the constructor, then restarts the timer, which
     * resets any pending tick to a fresh five second delay.
     */
    public void refreshIfNeeded() {
        VideoBoxApplication.getNonNullInstance();
        if (SdkModeHelper.isSDKMode()) {
            return;
        }

        if (!SipCallSupport.isSmsEnabled()){
            return;
        }
        scheduleRefresh();
    }

    /**
     * While SMS is disabled this does nothing, so a tick already queued still fires.
     */
    public void cancelRefresh() {
        VideoBoxApplication.getNonNullInstance();
        if (SdkModeHelper.isSDKMode()) {
            return;
        }

        if (!SipCallSupport.isSmsEnabled()){
            return;
        }
        handler.removeMessages(REFRESH_TOKEN_WHAT);
    }
}
