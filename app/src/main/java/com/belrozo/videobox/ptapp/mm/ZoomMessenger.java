/*
 * Wraps one native chat-core object behind a long handle and exposes its contact, group, session,
 * messaging, search and settings calls to Java. Each public method except getNativeHandle first
 * checks the handle, then forwards its arguments to a private native method named after it with an
 * Impl suffix, with the handle as the first argument. Results come back in three shapes: values,
 * strings and lists returned as the core gives them; long handles of other native objects, wrapped
 * in a new Java object when nonzero; and byte arrays decoded as protobuf messages, where empty or
 * undecodable bytes become null. Protobuf arguments going out are serialized to bytes before the
 * native call. The handle is the only state and is fixed at construction.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ThreadDataProvider;

import java.util.List;
import java.util.Map;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * The signed-in user's chat core: contacts, groups, sessions, sending, search and the chat
 * settings. Each method returns 0, false or null without a native handle, and otherwise asks the
 * core through its native ...Impl method.
 */
public class ZoomMessenger {

    /**
     * Address of the native chat-core object, with 0 meaning there is none. It is assigned in the
     * constructor and nowhere else in this class, so an instance made with 0 never becomes usable;
     * reaching a core object needs a new instance.
     */
    private long mNativeHandle;

    /**
     * Stores the handle without checking it and makes no native call, so 0 is accepted here and
     * only shows up later as empty results.
     */
    public ZoomMessenger(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * The one public method that skips the zero check, so it can answer 0; a caller that passes
     * the value on to other native code hands over 0 when this wrapper is empty.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * If the core itself can report 0 for this option, that answer and the no-handle case look the
     * same to the caller; the same holds for every int and long getter in this class.
     */
    public int accountChatGetOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return accountChatGetOptionImpl(mNativeHandle);
    }

    /**
     * The accept flag goes through unchanged. A false result comes both from a missing handle and
     * from a negative native answer, so it carries no reason.
     */
    public boolean ackBuddySubscribe(String jid, boolean accept) {
        if (mNativeHandle == 0) {
            return false;
        }
        return ackBuddySubscribeImpl(mNativeHandle, jid, accept);
    }

    /**
     * The email is not checked or trimmed here; an empty or null value reaches the native side as
     * is.
     */
    public boolean addBuddyByEmailToXmpp(String email) {
        if (mNativeHandle == 0) {
            return false;
        }
        return addBuddyByEmailToXmppImpl(mNativeHandle, email);
    }

    /**
     * The group id and the three lists are passed to native unchanged and in this order; a null
     * list is not replaced by an empty one here.
     */
    @Nullable
    public IMProtos.AddBuudyToGroupResult addBuddyToGroup(String groupId, List<String> buddyJids, List<String> selectedGroupIds, List<String> emailList) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The core answers with protobuf bytes rather than a Java object, so decoding happens
        // here.
        byte[] data = addBuddyToGroupImpl(mNativeHandle, groupId, buddyJids, selectedGroupIds, emailList);
        // An empty array is treated like null: protobuf would decode zero bytes as a default
        // message with every field unset, and returning null keeps that from passing for a real
        // result.
        if (data == null || data.length == 0) {
            return null;
        }
        // A malformed payload is swallowed and also yields null, so the caller sees one null for
        // no handle, no answer and bad bytes alike; nothing is logged.
        try {
            return IMProtos.AddBuudyToGroupResult.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public int blockAll_Get() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return blockAll_GetImpl(mNativeHandle);
    }

    /**
     * The list is returned as native gives it. Null may mean no handle or a null native answer,
     * and an empty list stays an empty list, unlike the byte-array methods, which turn empty data
     * into null.
     */
    @Nullable
    public List<String> blockUserGetAll() {
        if (mNativeHandle == 0) {
            return null;
        }
        return blockUserGetAllImpl(mNativeHandle);
    }

    /**
     * Without a handle the answer is false, which reads the same as not blocked.
     */
    public boolean blockUserIsBlocked(String buddyId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return blockUserIsBlockedImpl(mNativeHandle, buddyId);
    }

    /**
     * Same decode-or-null steps as addBuddyToGroup, here yielding a DlpPolicyCheckResult. With no
     * handle the check is skipped and null comes back, so each caller decides what a null result
     * permits.
     */
    @Nullable
    public IMProtos.DlpPolicyCheckResult checkDlpPolicy(String content, String accountPolicyRuleId) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = checkDlpPolicyImpl(mNativeHandle, content, accountPolicyRuleId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.DlpPolicyCheckResult.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Void methods give no sign that the core ran; with no handle they return silently, so a
     * caller cannot confirm from here that the deletion happened.
     */
    public void deleteAllPreviewGroups() {
        if (mNativeHandle == 0) {
            return;
        }
        deleteAllPreviewGroupsImpl(mNativeHandle);
    }

    public void deletePersonalBuddyGroup(String groupId) {
        if (mNativeHandle == 0) {
            return;
        }
        deletePersonalBuddyGroupImpl(mNativeHandle, groupId);
    }

    /**
     * Takes an int position rather than an id; no range check is made here, so any value, negative
     * ones included, goes to native.
     */
    public void deleteSubscribeRequest(int requestIndex) {
        if (mNativeHandle == 0) {
            return;
        }
        deleteSubscribeRequestImpl(mNativeHandle, requestIndex);
    }

    public int e2eGetCanSendMessageCipher() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return e2eGetCanSendMessageCipherImpl(mNativeHandle);
    }

    public int e2eGetMyOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return e2eGetMyOptionImpl(mNativeHandle);
    }

    /**
     * Answers raw JSON text; nothing in this class parses or validates it.
     */
    @Nullable
    public String emojiVersionGetJsonStr() {
        if (mNativeHandle == 0) {
            return null;
        }
        return emojiVersionGetJsonStrImpl(mNativeHandle);
    }

    @Nullable
    public String fetchPreviewGroupInfo(String groupId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return fetchPreviewGroupInfoImpl(mNativeHandle, groupId);
    }

    /**
     * The core answers with the handle of another native object, 0 meaning none. A fresh wrapper
     * is built on each call, so two lookups of the same session give two distinct Java objects and
     * == between them is false.
     */
    @Nullable
    public ZoomChatSession findSessionById(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = findSessionByIdImpl(mNativeHandle, sessionId);
        return handle == 0 ? null : new ZoomChatSession(handle);
    }

    /**
     * Decodes into the same NumberMatchedBuddyItemList type as getBuddyWithNumber; both take a
     * string and a flag but go to different native entry points.
     */
    @Nullable
    public PTAppProtos.NumberMatchedBuddyItemList fuzzyGetBuddyWithNumber(String searchKey, boolean enable) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = fuzzyGetBuddyWithNumberImpl(mNativeHandle, searchKey, enable);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.NumberMatchedBuddyItemList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public int getAccurateBGMemberCountOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAccurateBGMemberCountOptionImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getAllRobotBuddies(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getAllRobotBuddiesImpl(mNativeHandle, sessionId);
    }

    /**
     * Returns nothing; whatever presence the core gathers for these ids is not handed back through
     * this call.
     */
    public void getBuddiesPresence(List<String> webSearchJids, boolean enable) {
        if (mNativeHandle == 0) {
            return;
        }
        getBuddiesPresenceImpl(mNativeHandle, webSearchJids, enable);
    }

    public int getBuddyCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getBuddyCountImpl(mNativeHandle);
    }

    /**
     * One of three lookups that build the same wrapper type from different keys: a jid here, an
     * int type or a group id below; each maps a zero handle to null.
     */
    @Nullable
    public ZoomBuddyGroup getBuddyGroupByJid(String jid) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getBuddyGroupByJidImpl(mNativeHandle, jid);
        return handle == 0 ? null : new ZoomBuddyGroup(handle);
    }

    /**
     * The type is an int code passed straight through; an unknown code becomes null only if the
     * core answers 0 for it.
     */
    @Nullable
    public ZoomBuddyGroup getBuddyGroupByType(int type) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getBuddyGroupByTypeImpl(mNativeHandle, type);
        return handle == 0 ? null : new ZoomBuddyGroup(handle);
    }

    @Nullable
    public ZoomBuddyGroup getBuddyGroupByXMPPId(String groupId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getBuddyGroupByXMPPIdImpl(mNativeHandle, groupId);
        return handle == 0 ? null : new ZoomBuddyGroup(handle);
    }

    /**
     * Like the other handle getters, a new wrapper object is made per call around whatever handle
     * the core returns.
     */
    @Nullable
    public ZoomBuddySearchData getBuddySearchData() {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getBuddySearchDataImpl(mNativeHandle);
        return handle == 0 ? null : new ZoomBuddySearchData(handle);
    }

    @Nullable
    public ZoomBuddy getBuddyWithJID(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getBuddyWithJIDImpl(mNativeHandle, sessionId);
        return handle == 0 ? null : new ZoomBuddy(handle);
    }

    @Nullable
    public PTAppProtos.NumberMatchedBuddyItemList getBuddyWithNumber(String peerNumber, boolean match) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getBuddyWithNumberImpl(mNativeHandle, peerNumber, match);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.NumberMatchedBuddyItemList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public ZoomBuddy getBuddyWithPhoneNumber(String senderJid) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getBuddyWithPhoneNumberImpl(mNativeHandle, senderJid);
        return handle == 0 ? null : new ZoomBuddy(handle);
    }

    @Nullable
    public ZoomBuddy getBuddyWithSipPhone(String sipPhoneNumber) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getBuddyWithSipPhoneImpl(mNativeHandle, sipPhoneNumber);
        return handle == 0 ? null : new ZoomBuddy(handle);
    }

    /**
     * The native side returns a list of PinMessageInfo objects directly, so there are no bytes to
     * decode here and no parse-failure path, unlike the byte-array getters.
     */
    @Nullable
    public List<IMProtos.PinMessageInfo> getCachedPinMessageHistory(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCachedPinMessageHistoryImpl(mNativeHandle, sessionId);
    }

    /**
     * Pairs with getSessionAt for walking sessions by position; nothing here ties the count and
     * later getSessionAt calls to a single snapshot of the core's list.
     */
    public int getChatSessionCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getChatSessionCountImpl(mNativeHandle);
    }

    @Nullable
    public String getContactRequestsSessionID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getContactRequestsSessionIDImpl(mNativeHandle);
    }

    /**
     * Returns a new manager wrapper per call around the core's handle, or null when the handle is
     * 0.
     */
    @Nullable
    public DeepLinkV2Manager getDeepLinkManager() {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getDeepLinkManagerImpl(mNativeHandle);
        return handle == 0 ? null : new DeepLinkV2Manager(handle);
    }

    @Nullable
    public String getDlpAccountPolicyRuleId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getDlpAccountPolicyRuleIdImpl(mNativeHandle);
    }

    public int getFileTransferInReceiverOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFileTransferInReceiverOptionImpl(mNativeHandle);
    }

    public long getFontStyleVersion() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFontStyleVersionImpl(mNativeHandle);
    }

    /**
     * Decodes a locally held GiphyMsgInfo with the usual steps; a missing or empty answer yields
     * null rather than a default message.
     */
    @Nullable
    public IMProtos.GiphyMsgInfo getGiphyInfo(String giphyId) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getGiphyInfoImpl(mNativeHandle, giphyId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.GiphyMsgInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * No bounds check is made here; i goes straight to native, and only a zero handle in reply
     * turns into null.
     */
    @Nullable
    public ZoomGroup getGroupAt(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getGroupAtImpl(mNativeHandle, i);
        return handle == 0 ? null : new ZoomGroup(handle);
    }

    @Nullable
    public ZoomGroup getGroupById(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getGroupByIdImpl(mNativeHandle, sessionId);
        return handle == 0 ? null : new ZoomGroup(handle);
    }

    public int getGroupCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getGroupCountImpl(mNativeHandle);
    }

    public int getGroupInviteLimit() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getGroupInviteLimitImpl(mNativeHandle);
    }

    /**
     * The flag picks which of two limits is read. Without a handle both kinds answer 0, which a
     * caller comparing a member count against it would read as a limit of zero.
     */
    public int getGroupLimitCount(boolean isPublic) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getGroupLimitCountImpl(mNativeHandle, isPublic);
    }

    /**
     * Decodes a RobotCommand; a null or empty answer, or bytes that fail to parse, give null.
     */
    @Nullable
    public IMProtos.RobotCommand getLastUsedRobotCommand() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getLastUsedRobotCommandImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.RobotCommand.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Decodes a LocalStorageTimeInterval in the same way; callers get null rather than an interval
     * with unset fields when the core has no data.
     */
    @Nullable
    public IMProtos.LocalStorageTimeInterval getLocalStorageTimeInterval() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getLocalStorageTimeIntervalImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.LocalStorageTimeInterval.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Answers a long, so sizes of 2147483648 bytes and more fit. Without a handle it answers 0,
     * under which any file of 1 byte or more would exceed the limit.
     */
    public long getMaxRawFileSizeInByte() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMaxRawFileSizeInByteImpl(mNativeHandle);
    }

    /**
     * Returned as int, so it cannot hold sizes above 2147483647 bytes; comparing it with a long
     * file length widens it to long automatically.
     */
    public int getMaxRawFileSizeInByte4Ext() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMaxRawFileSizeInByte4ExtImpl(mNativeHandle);
    }

    /**
     * Decodes a ZDeviceInfoList; refreshMyDeviceList below returns nothing, so this is the call
     * here that hands the list back.
     */
    @Nullable
    public PTAppProtos.ZDeviceInfoList getMyDeviceList() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getMyDeviceListImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.ZDeviceInfoList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * This and getMyPresenceStatus call two separate native methods; nothing here derives one
     * value from the other.
     */
    public int getMyPresence() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMyPresenceImpl(mNativeHandle);
    }

    public int getMyPresenceStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMyPresenceStatusImpl(mNativeHandle);
    }

    /**
     * Builds a new buddy wrapper per call, or null when the core answers a zero handle.
     */
    @Nullable
    public ZoomBuddy getMyself() {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getMyselfImpl(mNativeHandle);
        return handle == 0 ? null : new ZoomBuddy(handle);
    }

    public int getPlayableVideoOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getPlayableVideoOptionImpl(mNativeHandle);
    }

    @Nullable
    public ZoomPublicRoomSearchData getPublicRoomSearchData() {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getPublicRoomSearchDataImpl(mNativeHandle);
        return handle == 0 ? null : new ZoomPublicRoomSearchData(handle);
    }

    public int getRichTextFormatOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRichTextFormatOptionImpl(mNativeHandle);
    }

    /**
     * With no handle this is 0, so a caller using it as a minimum would accept search keys of any
     * length, including empty ones.
     */
    public int getSearchKeyMinLength() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSearchKeyMinLengthImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getSendFailedMessages(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSendFailedMessagesImpl(mNativeHandle, sessionId);
    }

    /**
     * Same shape as getGroupAt: the index is not range-checked here and a zero handle becomes
     * null.
     */
    @Nullable
    public ZoomChatSession getSessionAt(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getSessionAtImpl(mNativeHandle, i);
        return handle == 0 ? null : new ZoomChatSession(handle);
    }

    /**
     * Goes to a different native entry point than findSessionById, though both take a session id
     * and wrap the handle the same way.
     */
    @Nullable
    public ZoomChatSession getSessionById(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getSessionByIdImpl(mNativeHandle, sessionId);
        return handle == 0 ? null : new ZoomChatSession(handle);
    }

    /**
     * The position is passed unchecked; getSubscribeRequestCount gives the count read by a
     * separate native call.
     */
    @Nullable
    public ZoomSubscribeRequest getSubscribeRequestAt(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getSubscribeRequestAtImpl(mNativeHandle, i);
        return handle == 0 ? null : new ZoomSubscribeRequest(handle);
    }

    public int getSubscribeRequestCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSubscribeRequestCountImpl(mNativeHandle);
    }

    /**
     * Wraps the core's handle in a new ThreadDataProvider on each call.
     */
    @Nullable
    public ThreadDataProvider getThreadDataProvider() {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getThreadDataProviderImpl(mNativeHandle);
        return handle == 0 ? null : new ThreadDataProvider(handle);
    }

    public int getUnreadReceiveRequestCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUnreadReceiveRequestCountImpl(mNativeHandle);
    }

    public int getUnreadRequestCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUnreadRequestCountImpl(mNativeHandle);
    }

    public int groupFileStorageType(String groupId) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return groupFileStorageTypeImpl(mNativeHandle, groupId);
    }

    public int imChatGetOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return imChatGetOptionImpl(mNativeHandle);
    }

    /**
     * Without a handle this is false, which reads as adding contacts not being disabled.
     */
    public boolean isAddContactDisable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAddContactDisableImpl(mNativeHandle);
    }

    public boolean isAllowAddPendingContactToRoom() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAllowAddPendingContactToRoomImpl(mNativeHandle);
    }

    public boolean isAnyBuddyGroupLarge() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAnyBuddyGroupLargeImpl(mNativeHandle);
    }

    /**
     * False here also covers there being no core object at all, not only a poor connection.
     */
    public boolean isConnectionGood() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isConnectionGoodImpl(mNativeHandle);
    }

    /**
     * Without a handle this answers false, the same as reactions not being disabled;
     * isDisableReply below behaves the same way.
     */
    public boolean isDisableReaction() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisableReactionImpl(mNativeHandle);
    }

    public boolean isDisableReply() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDisableReplyImpl(mNativeHandle);
    }

    public boolean isEnableRecordMessage() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableRecordMessageImpl(mNativeHandle);
    }

    public boolean isEnableRecordVideoMessage() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableRecordVideoMessageImpl(mNativeHandle);
    }

    /**
     * Asked per session; the session id goes to native unchecked.
     */
    public boolean isFileTransferResumeEnabled(String sessionId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isFileTransferResumeEnabledImpl(mNativeHandle, sessionId);
    }

    public boolean isIMChatOptionChanged() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isIMChatOptionChangedImpl(mNativeHandle);
    }

    /**
     * A separate native call from isMyContact further down; nothing here relates the two answers.
     */
    public boolean isMyFriend(String jid) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMyFriendImpl(mNativeHandle, jid);
    }

    /**
     * Both jids go to native in the given order; without a handle the result is false, the same
     * value as a negative answer.
     */
    public boolean isRealNotSameOrg(String firstJid, String secondJid) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRealNotSameOrgImpl(mNativeHandle, firstJid, secondJid);
    }

    public boolean isShowPresenceToExternalContacts() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isShowPresenceToExternalContactsImpl(mNativeHandle);
    }

    public boolean isStreamConflict() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isStreamConflictImpl(mNativeHandle);
    }

    public boolean isWhiteboardURL(String conLink) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isWhiteboardURLImpl(mNativeHandle, conLink);
    }

    @Nullable
    public List<String> lastOpenedSessionGetAll() {
        if (mNativeHandle == 0) {
            return null;
        }
        return lastOpenedSessionGetAllImpl(mNativeHandle);
    }

    /**
     * maxCount is passed as given; 0 or a negative value is not clamped here.
     */
    @Nullable
    public List<String> localStrictSearchBuddiesAdvance(String searchKey, String sessionId, int maxCount) {
        if (mNativeHandle == 0) {
            return null;
        }
        return localStrictSearchBuddiesAdvanceImpl(mNativeHandle, searchKey, sessionId, maxCount);
    }

    /**
     * The option is a long passed untouched. classificationId is the only difference from the
     * six-argument overload below, which calls its own native overload rather than forwarding
     * null.
     */
    @Nullable
    public PTAppProtos.MakeGroupResult makeGroup(List<String> buddies, String groupName, long option, String groupDesc, List<String> groupIds, List<String> emails, String classificationId) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = makeGroupImpl(mNativeHandle, buddies, groupName, option, groupDesc, groupIds, emails, classificationId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.MakeGroupResult.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Leaves out classificationId by calling the six-argument native overload; the decode steps
     * and null cases match the method above.
     */
    @Nullable
    public PTAppProtos.MakeGroupResult makeGroup(List<String> buddies, String groupName, long option, String groupDesc, List<String> groupIds, List<String> emails) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = makeGroupImpl(mNativeHandle, buddies, groupName, option, groupDesc, groupIds, emails);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.MakeGroupResult.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public int myNotesGetOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return myNotesGetOptionImpl(mNativeHandle);
    }

    public int personalGroupGetOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return personalGroupGetOptionImpl(mNativeHandle);
    }

    /**
     * Returns the core's string as is, without parsing, unlike getCachedPinMessageHistory, which
     * hands back PinMessageInfo objects; queryTime and pageSize go through unchanged.
     */
    @Nullable
    public String queryPinMessageHistory(String sessionId, long queryTime, int pageSize) {
        if (mNativeHandle == 0) {
            return null;
        }
        return queryPinMessageHistoryImpl(mNativeHandle, sessionId, queryTime, pageSize);
    }

    /**
     * Calls the three-argument native overload; the one-argument refreshBuddyVCard further down
     * calls a separate native overload and does not delegate here with a default flag.
     */
    public void refreshBuddyVCard(String jid, boolean notifyListener) {
        if (mNativeHandle == 0) {
            return;
        }
        refreshBuddyVCardImpl(mNativeHandle, jid, notifyListener);
    }

    public void refreshBuddyVCards(List<String> toRequest) {
        if (mNativeHandle == 0) {
            return;
        }
        refreshBuddyVCardsImpl(mNativeHandle, toRequest);
    }

    public void refreshGroupInfo(String groupId) {
        if (mNativeHandle == 0) {
            return;
        }
        refreshGroupInfoImpl(mNativeHandle, groupId);
    }

    public void refreshMyDeviceList() {
        if (mNativeHandle == 0) {
            return;
        }
        refreshMyDeviceListImpl(mNativeHandle);
    }

    @Nullable
    public List<String> savedSessionGetAll() {
        if (mNativeHandle == 0) {
            return null;
        }
        return savedSessionGetAllImpl(mNativeHandle);
    }

    /**
     * Answers a boolean, while the two searchBuddyByKeyV2 overloads below answer a string.
     */
    public boolean searchBuddyByKey(String query) {
        if (mNativeHandle == 0) {
            return false;
        }
        return searchBuddyByKeyImpl(mNativeHandle, query);
    }

    /**
     * The one-argument form is not a shortcut for the two-argument one; each calls its own native
     * overload of searchBuddyByKeyV2Impl.
     */
    @Nullable
    public String searchBuddyByKeyV2(String mail) {
        if (mNativeHandle == 0) {
            return null;
        }
        return searchBuddyByKeyV2Impl(mNativeHandle, mail);
    }

    @Nullable
    public String searchBuddyByKeyV2(String searchText, boolean enable) {
        if (mNativeHandle == 0) {
            return null;
        }
        return searchBuddyByKeyV2Impl(mNativeHandle, searchText, enable);
    }

    /**
     * Answers a success flag; syncAllSubScribeReqAsReaded below goes to a different native call
     * and returns nothing.
     */
    public boolean setAllRequestAsReaded() {
        if (mNativeHandle == 0) {
            return false;
        }
        return setAllRequestAsReadedImpl(mNativeHandle);
    }

    /** The ids of the messages the user starred in the session, newest first. */
    @Nullable
    public List<String> getStarMessageList(String sessionId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The list is returned as the core gives it; no sorting or filtering happens in this
        // method.
        return getStarMessageListImpl(mNativeHandle, sessionId);
    }

    @Nullable
    public List<String> starSessionGetAll() {
        if (mNativeHandle == 0) {
            return null;
        }
        return starSessionGetAllImpl(mNativeHandle);
    }

    public void syncAllSubScribeReqAsReaded() {
        if (mNativeHandle == 0) {
            return;
        }
        syncAllSubScribeReqAsReadedImpl(mNativeHandle);
    }

    /**
     * Both strings go to native unchanged; no result comes back through this call.
     */
    public void webSearchByphoneNumber(String phone, String params) {
        if (mNativeHandle == 0) {
            return;
        }
        webSearchByphoneNumberImpl(mNativeHandle, phone, params);
    }

    public void fetchUserProfileByJid(String jid) {
        if (mNativeHandle == 0) {
            return;
        }
        fetchUserProfileByJidImpl(mNativeHandle, jid);
    }

    /**
     * Returns the core's string answer, or null without a handle. atList and atAll are passed
     * separately, and nothing here checks that they agree or that content is non-empty.
     */
    @Nullable
    public String sendText(String groupId, String buddyId, String content, boolean isE2E, List<String> atList, String e2eFakeMessage, boolean atAll) {
        if (mNativeHandle == 0) {
            return null;
        }
        return sendTextImpl(mNativeHandle, groupId, buddyId, content, isE2E, atList, e2eFakeMessage, atAll);
    }

    /** Sends a picture file (JPG or other image) to the group or contact; answers the message id. */
    @Nullable
    public String sendPicture(String groupId, String buddyId, String path, boolean isE2E, String e2eFakeMessage) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Each image sender in this class calls its own native entry point, sendPictureImpl,
        // sendPngImpl or sendGifImpl, with the same arguments; nothing in Java reads the file at
        // path or checks its type.
        return sendPictureImpl(mNativeHandle, groupId, buddyId, path, isE2E, e2eFakeMessage);
    }

    @Nullable
    public String sendPng(String groupId, String buddyId, String path, boolean isE2E, String e2eFakeMessage) {
        if (mNativeHandle == 0) {
            return null;
        }
        return sendPngImpl(mNativeHandle, groupId, buddyId, path, isE2E, e2eFakeMessage);
    }

    @Nullable
    public String sendGif(String groupId, String buddyId, String path, boolean isE2E, String e2eFakeMessage) {
        if (mNativeHandle == 0) {
            return null;
        }
        return sendGifImpl(mNativeHandle, groupId, buddyId, path, isE2E, e2eFakeMessage);
    }

    /** Sends a voice message of the given length in seconds; answers the message id. */
    @Nullable
    public String sendAudio(String groupId, String buddyId, String path, int seconds, boolean isE2E, String e2eFakeMessage) {
        if (mNativeHandle == 0) {
            return null;
        }
        // seconds is passed as given; 0 or a negative length is not rejected here.
        return sendAudioImpl(mNativeHandle, groupId, buddyId, path, seconds, isE2E, e2eFakeMessage);
    }

    /** Sends a file; the new message id is written at index 0 of msgId. */
    public boolean sendFile(String groupId, String buddyId, String path, String[] msgId, String e2eFakeMessage, boolean isE2E) {
        // Without a handle the method returns before touching msgId, so an array the caller made
        // with new String[1] still holds null at index 0 when false comes back.
        if (mNativeHandle == 0) {
            return false;
        }
        // Unlike the other send methods, e2eFakeMessage comes before isE2E here, matching
        // sendFileImpl; the result is only a success flag, with the id in the array.
        return sendFileImpl(mNativeHandle, groupId, buddyId, path, msgId, e2eFakeMessage, isE2E);
    }

    /** Invites the contact to end-to-end encrypted chat, with the text older clients show. */
    public boolean sendE2EFTEInvite(String buddyId, String invite, String inviteForOldClient) {
        if (mNativeHandle == 0) {
            return false;
        }
        return sendE2EFTEInviteImpl(mNativeHandle, buddyId, invite, inviteForOldClient);
    }

    @Nullable
    public String sendMessage(IMProtos.MessageInput message) {
        if (mNativeHandle == 0) {
            return null;
        }
        // A null message reaches native as a null array, not an empty one; an empty array would
        // encode a MessageInput with every field unset, so the two are distinct inputs.
        return sendMessageImpl(mNativeHandle, message == null ? null : message.toByteArray());
    }

    /**
     * Goes to a different native call than blockUserIsBlocked; nothing here shows the two
     * consulting the same list.
     */
    public boolean blackList_IsBlocked(String value) {
        if (mNativeHandle == 0) {
            return false;
        }
        return blackList_IsBlockedImpl(mNativeHandle, value);
    }

    public void deleteSession(String sessionId) {
        if (mNativeHandle == 0) {
            return;
        }
        deleteSessionImpl(mNativeHandle, sessionId);
    }

    /**
     * url, path and autoRemove go through unchanged; the core's string answer is returned, or null
     * without a handle.
     */
    @Nullable
    public String downloadFileByUrl(String url, String path, boolean autoRemove) {
        if (mNativeHandle == 0) {
            return null;
        }
        return downloadFileByUrlImpl(mNativeHandle, url, path, autoRemove);
    }

    @Nullable
    public String getSessionDataFolder(String value) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSessionDataFolderImpl(mNativeHandle, value);
    }

    public void sendGetHttp(String value) {
        if (mNativeHandle == 0) {
            return;
        }
        sendGetHttpImpl(mNativeHandle, value);
    }

    /**
     * The map goes to native as the same object; nothing here encodes or copies it.
     */
    public void sendPostHttp(String url, Map<String, String> params) {
        if (mNativeHandle == 0) {
            return;
        }
        sendPostHttpImpl(mNativeHandle, url, params);
    }

    public void subBuddyTempPresence(List<String> list) {
        if (mNativeHandle == 0) {
            return;
        }
        subBuddyTempPresenceImpl(mNativeHandle, list);
    }

    /**
     * Gives no result; with no handle no sign-on is tried and nothing reports that.
     */
    public void trySignon() {
        if (mNativeHandle == 0) {
            return;
        }
        trySignonImpl(mNativeHandle);
    }

    public void commitDlpEvent(IMProtos.DlpPolicyEvent iMProtos) {
        if (mNativeHandle == 0) {
            return;
        }
        // A null event is passed on as a null array rather than serialized, keeping it apart from
        // an event with every field unset.
        commitDlpEventImpl(mNativeHandle, iMProtos == null ? null : iMProtos.toByteArray());
    }

    @Nullable
    public String download3rdStorageFileByUrl(PTAppProtos.Download3rdStorageFileByUrlParam pTAppProtos) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The parameter is serialized the same way, with null kept as null; the core's string
        // answer is returned unchanged.
        return download3rdStorageFileByUrlImpl(mNativeHandle, pTAppProtos == null ? null : pTAppProtos.toByteArray());
    }

    /**
     * Returns an int result code from native, or 0 without a handle, which may coincide with a
     * real code.
     */
    public int e2eTryDecodeMessage(String sessionId, String messageId) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return e2eTryDecodeMessageImpl(mNativeHandle, sessionId, messageId);
    }

    @Nullable
    public String getCorrectFileLinkForFileIntegrationShare(IMProtos.FileIntegrationShareInfo shareInfo) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Same null-preserving serialization of the FileIntegrationShareInfo before the native
        // call.
        return getCorrectFileLinkForFileIntegrationShareImpl(mNativeHandle, shareInfo == null ? null : shareInfo.toByteArray());
    }

    /**
     * Returns nothing; getGiphyInfo is the call in this class that answers a decoded GiphyMsgInfo.
     */
    public void getGiphyInfoFromServer(String giphyId, String sessionId, String messageId) {
        if (mNativeHandle == 0) {
            return;
        }
        getGiphyInfoFromServerImpl(mNativeHandle, giphyId, sessionId, messageId);
    }

    /** Starts the GIF's download when auto-download allows it (always when forced). */
    public void checkGiphyAutoDownload(Context context, String sessionId, String giphyId, boolean force) {
        if (mNativeHandle == 0) {
            return;
        }
        // sessionId comes before giphyId here, the reverse of getGiphyInfoFromServer; all are
        // Strings, so a swapped call still compiles.
        checkGiphyAutoDownloadImpl(mNativeHandle, sessionId, giphyId, force);
    }

    /**
     * Identifies the message by its server time within the session, while getStarMessageList
     * yields strings.
     */
    public boolean isStarMessage(String sessionId, long serverTime) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isStarMessageImpl(mNativeHandle, sessionId, serverTime);
    }

    public void meetingCardPostChannel(String messageGuid) {
        if (mNativeHandle == 0) {
            return;
        }
        meetingCardPostChannelImpl(mNativeHandle, messageGuid);
    }

    /**
     * All ten arguments are forwarded by position to modifyGroupPropertyImpl. Three Strings and
     * five booleans share types, so exchanging, for example, enable2 and enable3 in a call still
     * compiles and changes the request without any warning.
     */
    public boolean modifyGroupProperty(String value, String value2, String value3, boolean enable, boolean enable2, boolean enable3, boolean enable4, boolean enable5, int index, List<String> list) {
        if (mNativeHandle == 0) {
            return false;
        }
        return modifyGroupPropertyImpl(mNativeHandle, value, value2, value3, enable, enable2, enable3, enable4, enable5, index, list);
    }

    /**
     * time, serverTime and prevMessageTime are all long, so passing them in the wrong order
     * compiles; the method returns the core's string answer or null.
     */
    @Nullable
    public String insertSystemMessage(String groupId, String buddyId, String message, long time, int messageType, String messageId, long serverTime, long prevMessageTime) {
        if (mNativeHandle == 0) {
            return null;
        }
        return insertSystemMessageImpl(mNativeHandle, groupId, buddyId, message, time, messageType, messageId, serverTime, prevMessageTime);
    }

    /**
     * Calls the one-argument native overload, separate from the one that takes notifyListener.
     */
    public void refreshBuddyVCard(String jid) {
        if (mNativeHandle == 0) {
            return;
        }
        refreshBuddyVCardImpl(mNativeHandle, jid);
    }

    public boolean isMyContact(String jid) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMyContactImpl(mNativeHandle, jid);
    }

    public boolean isStarSession(String sessionId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isStarSessionImpl(mNativeHandle, sessionId);
    }

    /**
     * Sets or clears the star and returns nothing, so a caller that needs the new state reads it
     * back with isStarSession.
     */
    public void starSessionSetStar(String sessionId, boolean star) {
        if (mNativeHandle == 0) {
            return;
        }
        starSessionSetStarImpl(mNativeHandle, sessionId, star);
    }

    /**
     * Takes the buddy list first and the group id second, the reverse of addBuddyToGroup's order;
     * a null list goes to native as is.
     */
    public void removeBuddyToPersonalBuddyGroup(List<String> buddyList, String xmppGroupID) {
        if (mNativeHandle == 0) {
            return;
        }
        removeBuddyToPersonalBuddyGroupImpl(mNativeHandle, buddyList, xmppGroupID);
    }

    /**
     * Each native method takes the handle first, and the public wrappers above call them only with
     * a nonzero handle. The native library binds each one by name and signature, so renaming one
     * or changing its parameters breaks the binding, and calling an unbound native method throws
     * UnsatisfiedLinkError.
     */
    private native int accountChatGetOptionImpl(long nativeHandle);
    private native boolean ackBuddySubscribeImpl(long nativeHandle, String jid, boolean accept);
    private native boolean addBuddyByEmailToXmppImpl(long nativeHandle, String email);
    private native byte[] addBuddyToGroupImpl(long nativeHandle, String groupId, List<String> buddyJids, List<String> selectedGroupIds, List<String> emailList);
    private native int blockAll_GetImpl(long nativeHandle);
    private native List<String> blockUserGetAllImpl(long nativeHandle);
    private native boolean blockUserIsBlockedImpl(long nativeHandle, String buddyId);
    private native byte[] checkDlpPolicyImpl(long nativeHandle, String content, String accountPolicyRuleId);
    private native void deleteAllPreviewGroupsImpl(long nativeHandle);
    private native void deletePersonalBuddyGroupImpl(long nativeHandle, String groupId);
    private native void deleteSubscribeRequestImpl(long nativeHandle, int requestIndex);
    private native int e2eGetCanSendMessageCipherImpl(long nativeHandle);
    private native int e2eGetMyOptionImpl(long nativeHandle);
    private native String emojiVersionGetJsonStrImpl(long nativeHandle);
    private native String fetchPreviewGroupInfoImpl(long nativeHandle, String groupId);
    private native long findSessionByIdImpl(long nativeHandle, String sessionId);
    private native byte[] fuzzyGetBuddyWithNumberImpl(long nativeHandle, String searchKey, boolean enable);
    private native int getAccurateBGMemberCountOptionImpl(long nativeHandle);
    private native List<String> getAllRobotBuddiesImpl(long nativeHandle, String sessionId);
    private native void getBuddiesPresenceImpl(long nativeHandle, List<String> webSearchJids, boolean enable);
    private native int getBuddyCountImpl(long nativeHandle);
    private native long getBuddyGroupByJidImpl(long nativeHandle, String jid);
    private native long getBuddyGroupByTypeImpl(long nativeHandle, int type);
    private native long getBuddyGroupByXMPPIdImpl(long nativeHandle, String groupId);
    private native long getBuddySearchDataImpl(long nativeHandle);
    private native long getBuddyWithJIDImpl(long nativeHandle, String sessionId);
    private native byte[] getBuddyWithNumberImpl(long nativeHandle, String peerNumber, boolean match);
    private native long getBuddyWithPhoneNumberImpl(long nativeHandle, String senderJid);
    private native long getBuddyWithSipPhoneImpl(long nativeHandle, String sipPhoneNumber);
    /**
     * Returns a list of protobuf objects built on the native side, not bytes, so the caller in
     * this class does no decoding.
     */
    private native List<IMProtos.PinMessageInfo> getCachedPinMessageHistoryImpl(long nativeHandle, String sessionId);
    private native int getChatSessionCountImpl(long nativeHandle);
    private native String getContactRequestsSessionIDImpl(long nativeHandle);
    private native long getDeepLinkManagerImpl(long nativeHandle);
    private native String getDlpAccountPolicyRuleIdImpl(long nativeHandle);
    private native int getFileTransferInReceiverOptionImpl(long nativeHandle);
    private native long getFontStyleVersionImpl(long nativeHandle);
    private native byte[] getGiphyInfoImpl(long nativeHandle, String giphyId);
    private native long getGroupAtImpl(long nativeHandle, int i);
    private native long getGroupByIdImpl(long nativeHandle, String sessionId);
    private native int getGroupCountImpl(long nativeHandle);
    private native int getGroupInviteLimitImpl(long nativeHandle);
    private native int getGroupLimitCountImpl(long nativeHandle, boolean isPublic);
    private native byte[] getLastUsedRobotCommandImpl(long nativeHandle);
    private native byte[] getLocalStorageTimeIntervalImpl(long nativeHandle);
    private native long getMaxRawFileSizeInByteImpl(long nativeHandle);
    private native int getMaxRawFileSizeInByte4ExtImpl(long nativeHandle);
    private native byte[] getMyDeviceListImpl(long nativeHandle);
    private native int getMyPresenceImpl(long nativeHandle);
    private native int getMyPresenceStatusImpl(long nativeHandle);
    private native long getMyselfImpl(long nativeHandle);
    private native int getPlayableVideoOptionImpl(long nativeHandle);
    private native long getPublicRoomSearchDataImpl(long nativeHandle);
    private native int getRichTextFormatOptionImpl(long nativeHandle);
    private native int getSearchKeyMinLengthImpl(long nativeHandle);
    private native List<String> getSendFailedMessagesImpl(long nativeHandle, String sessionId);
    private native long getSessionAtImpl(long nativeHandle, int i);
    private native long getSessionByIdImpl(long nativeHandle, String sessionId);
    private native long getSubscribeRequestAtImpl(long nativeHandle, int i);
    private native int getSubscribeRequestCountImpl(long nativeHandle);
    private native long getThreadDataProviderImpl(long nativeHandle);
    private native int getUnreadReceiveRequestCountImpl(long nativeHandle);
    private native int getUnreadRequestCountImpl(long nativeHandle);
    private native int groupFileStorageTypeImpl(long nativeHandle, String groupId);
    private native int imChatGetOptionImpl(long nativeHandle);
    private native boolean isAddContactDisableImpl(long nativeHandle);
    private native boolean isAllowAddPendingContactToRoomImpl(long nativeHandle);
    private native boolean isAnyBuddyGroupLargeImpl(long nativeHandle);
    private native boolean isConnectionGoodImpl(long nativeHandle);
    private native boolean isDisableReactionImpl(long nativeHandle);
    private native boolean isDisableReplyImpl(long nativeHandle);
    private native boolean isEnableRecordMessageImpl(long nativeHandle);
    private native boolean isEnableRecordVideoMessageImpl(long nativeHandle);
    private native boolean isFileTransferResumeEnabledImpl(long nativeHandle, String sessionId);
    private native boolean isIMChatOptionChangedImpl(long nativeHandle);
    private native boolean isMyFriendImpl(long nativeHandle, String jid);
    private native boolean isRealNotSameOrgImpl(long nativeHandle, String firstJid, String secondJid);
    private native boolean isShowPresenceToExternalContactsImpl(long nativeHandle);
    private native boolean isStreamConflictImpl(long nativeHandle);
    private native boolean isWhiteboardURLImpl(long nativeHandle, String conLink);
    private native List<String> lastOpenedSessionGetAllImpl(long nativeHandle);
    private native List<String> localStrictSearchBuddiesAdvanceImpl(long nativeHandle, String searchKey, String sessionId, int maxCount);
    /**
     * Two natives share this name and differ only by the trailing classificationId; Java picks one
     * by argument count at compile time, and the native side needs a separate function for each.
     */
    private native byte[] makeGroupImpl(long nativeHandle, List<String> buddies, String groupName, long option, String groupDesc, List<String> groupIds, List<String> emails, String classificationId);
    private native byte[] makeGroupImpl(long nativeHandle, List<String> buddies, String groupName, long option, String groupDesc, List<String> groupIds, List<String> emails);
    private native int myNotesGetOptionImpl(long nativeHandle);
    private native int personalGroupGetOptionImpl(long nativeHandle);
    private native String queryPinMessageHistoryImpl(long nativeHandle, String sessionId, long queryTime, int pageSize);
    private native void refreshBuddyVCardImpl(long nativeHandle, String jid, boolean notifyListener);
    private native void refreshBuddyVCardsImpl(long nativeHandle, List<String> toRequest);
    private native void refreshGroupInfoImpl(long nativeHandle, String groupId);
    private native void refreshMyDeviceListImpl(long nativeHandle);
    private native List<String> savedSessionGetAllImpl(long nativeHandle);
    private native boolean searchBuddyByKeyImpl(long nativeHandle, String query);
    /**
     * Overloaded like makeGroupImpl: the one- and two-argument forms are distinct native
     * functions.
     */
    private native String searchBuddyByKeyV2Impl(long nativeHandle, String mail);
    private native String searchBuddyByKeyV2Impl(long nativeHandle, String searchText, boolean enable);
    private native boolean setAllRequestAsReadedImpl(long nativeHandle);
    private native List<String> starSessionGetAllImpl(long nativeHandle);
    private native List<String> getStarMessageListImpl(long nativeHandle, String sessionId);
    private native void syncAllSubScribeReqAsReadedImpl(long nativeHandle);
    private native void webSearchByphoneNumberImpl(long nativeHandle, String phone, String params);
    private native void fetchUserProfileByJidImpl(long nativeHandle, String jid);
    private native String sendTextImpl(long nativeHandle, String groupId, String buddyId, String content, boolean isE2E, List<String> atList, String e2eFakeMessage, boolean atAll);
    /**
     * Takes the serialized MessageInput, or null, exactly as sendMessage builds it.
     */
    private native String sendMessageImpl(long nativeHandle, byte[] message);
    private native String sendPictureImpl(long nativeHandle, String groupId, String buddyId, String path, boolean isE2E, String e2eFakeMessage);
    private native String sendPngImpl(long nativeHandle, String groupId, String buddyId, String path, boolean isE2E, String e2eFakeMessage);
    private native String sendGifImpl(long nativeHandle, String groupId, String buddyId, String path, boolean isE2E, String e2eFakeMessage);
    private native String sendAudioImpl(long nativeHandle, String groupId, String buddyId, String path, int seconds, boolean isE2E, String e2eFakeMessage);
    private native boolean sendFileImpl(long nativeHandle, String groupId, String buddyId, String path, String[] msgId, String e2eFakeMessage, boolean isE2E);
    private native boolean sendE2EFTEInviteImpl(long nativeHandle, String buddyId, String invite, String inviteForOldClient);
    private native boolean blackList_IsBlockedImpl(long nativeHandle, String value);
    private native void deleteSessionImpl(long nativeHandle, String sessionId);
    private native String downloadFileByUrlImpl(long nativeHandle, String url, String path, boolean autoRemove);
    private native String getSessionDataFolderImpl(long nativeHandle, String value);
    private native void sendGetHttpImpl(long nativeHandle, String value);
    private native void sendPostHttpImpl(long nativeHandle, String url, Map<String, String> params);
    private native void subBuddyTempPresenceImpl(long nativeHandle, List<String> list);
    private native void trySignonImpl(long nativeHandle);
    /**
     * Receives the serialized DlpPolicyEvent or null, as commitDlpEvent builds it.
     */
    private native void commitDlpEventImpl(long nativeHandle, byte[] iMProtos);
    private native String download3rdStorageFileByUrlImpl(long nativeHandle, byte[] pTAppProtos);
    private native int e2eTryDecodeMessageImpl(long nativeHandle, String sessionId, String messageId);
    private native String getCorrectFileLinkForFileIntegrationShareImpl(long nativeHandle, byte[] shareInfo);
    private native void getGiphyInfoFromServerImpl(long nativeHandle, String giphyId, String sessionId, String messageId);
    private native void checkGiphyAutoDownloadImpl(long nativeHandle, String sessionId, String giphyId, boolean force);
    private native boolean isStarMessageImpl(long nativeHandle, String sessionId, long serverTime);
    private native void meetingCardPostChannelImpl(long nativeHandle, String messageGuid);
    private native boolean modifyGroupPropertyImpl(long nativeHandle, String value, String value2, String value3, boolean enable, boolean enable2, boolean enable3, boolean enable4, boolean enable5, int index, List<String> list);
    private native String insertSystemMessageImpl(long nativeHandle, String groupId, String buddyId, String message, long time, int messageType, String messageId, long serverTime, long prevMessageTime);
    /**
     * The one-argument overload of refreshBuddyVCardImpl, bound separately from the one taking
     * notifyListener.
     */
    private native void refreshBuddyVCardImpl(long nativeHandle, String jid);
    private native boolean isMyContactImpl(long nativeHandle, String jid);
    private native boolean isStarSessionImpl(long nativeHandle, String sessionId);
    private native void starSessionSetStarImpl(long nativeHandle, String sessionId, boolean star);
    private native void removeBuddyToPersonalBuddyGroupImpl(long nativeHandle, List<String> buddyList, String xmppGroupID);
}
