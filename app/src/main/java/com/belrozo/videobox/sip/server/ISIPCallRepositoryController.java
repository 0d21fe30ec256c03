/*
 * Wraps one native repository handle and exposes the core's call history, voicemail, recording,
 * number-blocking and sharing operations as plain Java calls. Except for getNativeHandle, each
 * public method first checks mNativeHandle and, when it is 0, returns its type's default without
 * calling native code. The handle is only set in the constructor, so such an instance stays inert
 * for its whole life. Protobuf parameter lists are turned into wire bytes with toByteArray before
 * they cross to native code. Item lookups come back as long handles, which are mapped to null on 0
 * and otherwise wrapped in a new item object. List queries return proto lists built on the native
 * side. registerEventSink and unregisterEventSink connect and disconnect a repository event
 * listener by its own native handle.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

/**
 * The phone core's call history, voicemail and recordings. Each method returns 0, false or null
 * without a native handle, and otherwise asks the core through its native ...Impl method.
 */
public class ISIPCallRepositoryController {

    /**
     * Core object this wrapper forwards to. At 0, every public method skips its native call, and
     * no shown code ever changes the value after construction.
     */
    private long mNativeHandle;

    /**
     * The handle is stored without any check, so passing 0 yields a controller whose calls all
     * return defaults instead of throwing.
     */
    public ISIPCallRepositoryController(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Null params become a null byte array rather than an empty one, so the native side receives
     * no serialized message at all. A false result can mean either a missing handle or a native
     * failure, and the caller cannot tell which.
     */
    public boolean blockPhoneNumberList(PhoneProtos.CmmSIPCallBlockNumberParamList params) {
        if (mNativeHandle == 0) {
            return false;
        }
        return blockPhoneNumberListImpl(mNativeHandle, params == null ? null : params.toByteArray());
    }

    /**
     * Same serialization and null handling as blockPhoneNumberList, but the call goes to a
     * separate native entry, blockPhoneNumbersImpl.
     */
    public boolean blockPhoneNumbers(PhoneProtos.CmmSIPCallBlockNumberParamList paramList) {
        if (mNativeHandle == 0) {
            return false;
        }
        return blockPhoneNumbersImpl(mNativeHandle, paramList == null ? null : paramList.toByteArray());
    }

    /**
     * Void, so a caller cannot tell a call skipped on a 0 handle from one the core carried out.
     */
    public void clearCallHistory() {
        if (mNativeHandle == 0) {
            return;
        }
        clearCallHistoryImpl(mNativeHandle);
    }

    /**
     * Like the other no-argument clear methods, this maps one-to-one to the native entry with the
     * same name plus Impl, with nothing done on the Java side.
     */
    public void clearMissedCalls() {
        if (mNativeHandle == 0) {
            return;
        }
        clearMissedCallsImpl(mNativeHandle);
    }

    public void clearVoiceMailTrash() {
        if (mNativeHandle == 0) {
            return;
        }
        clearVoiceMailTrashImpl(mNativeHandle);
    }

    /**
     * Reaches clearVoiceMailTrashItemsImpl, a separate native entry from clearVoiceMailTrash even
     * though both take no arguments.
     */
    public void clearVoiceMailTrashItems() {
        if (mNativeHandle == 0) {
            return;
        }
        clearVoiceMailTrashItemsImpl(mNativeHandle);
    }

    public void clearVoiceMails() {
        if (mNativeHandle == 0) {
            return;
        }
        clearVoiceMailsImpl(mNativeHandle);
    }

    /**
     * The list goes over as a Java List with no copy or null check here, so a null or empty list
     * reaches the native side unchanged.
     */
    public boolean deleteCallHistory(List<String> list) {
        if (mNativeHandle == 0) {
            return false;
        }
        return deleteCallHistoryImpl(mNativeHandle, list);
    }

    /**
     * No range check happens in Java, so a position such as -1, or one equal to
     * getCallHistoryCount, is passed through as is.
     */
    public void deleteCallHistoryAt(int itemPos) {
        if (mNativeHandle == 0) {
            return;
        }
        deleteCallHistoryAtImpl(mNativeHandle, itemPos);
    }

    /**
     * Same List handling as deleteCallHistory, sent to its own native entry.
     */
    public boolean deleteCallHistoryItems(List<String> idList) {
        if (mNativeHandle == 0) {
            return false;
        }
        return deleteCallHistoryItemsImpl(mNativeHandle, idList);
    }

    /**
     * A null or empty audiofileId is passed through untouched. The result is false without a
     * handle.
     */
    public boolean deleteRecording(String audiofileId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return deleteRecordingImpl(mNativeHandle, audiofileId);
    }

    /**
     * completely travels beside the id list unchanged, and no Java-side step depends on its value.
     */
    public boolean deleteVoiceMailItems(List<String> voiceMailIds, boolean completely) {
        if (mNativeHandle == 0) {
            return false;
        }
        return deleteVoiceMailItemsImpl(mNativeHandle, voiceMailIds, completely);
    }

    /**
     * keyList is forwarded as a plain Java List. False covers both the no-handle case and any
     * native refusal.
     */
    public boolean deleteVoiceMails(List<String> keyList) {
        if (mNativeHandle == 0) {
            return false;
        }
        return deleteVoiceMailsImpl(mNativeHandle, keyList);
    }

    /**
     * Returns false on a 0 handle before any native download call is made. Otherwise the boolean
     * is whatever the native call reports.
     */
    public boolean downloadRecording(String audioFileId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return downloadRecordingImpl(mNativeHandle, audioFileId);
    }

    /**
     * Void like the clear methods, so there is no result to show whether the trash was emptied.
     */
    public void emptyCallHistoryTrash() {
        if (mNativeHandle == 0) {
            return;
        }
        emptyCallHistoryTrashImpl(mNativeHandle);
    }

    /**
     * Null is what a 0 handle produces, so callers must check for null before iterating.
     */
    @Nullable
    public List<PTAppProtos.PBXCallHistoryProto> filterCallHistoryListByID(List<String> idList) {
        if (mNativeHandle == 0) {
            return null;
        }
        return filterCallHistoryListByIDImpl(mNativeHandle, idList);
    }

    /**
     * Differs from filterCallHistoryListByID only in the native entry it calls. The arguments and
     * return type match.
     */
    @Nullable
    public List<PTAppProtos.PBXCallHistoryProto> filterCallHistoryListByIds(List<String> idList) {
        if (mNativeHandle == 0) {
            return null;
        }
        return filterCallHistoryListByIdsImpl(mNativeHandle, idList);
    }

    /**
     * Voicemail counterpart of the call-history filters, with the same null result when there is
     * no handle.
     */
    @Nullable
    public List<PTAppProtos.PBXVoiceMailHistoryProto> filterVoiceMailHistoryListByIds(List<String> idList) {
        if (mNativeHandle == 0) {
            return null;
        }
        return filterVoiceMailHistoryListByIdsImpl(mNativeHandle, idList);
    }

    @Nullable
    public List<PTAppProtos.PBXVoiceMailHistoryProto> filterVoiceMailListByID(List<String> idList) {
        if (mNativeHandle == 0) {
            return null;
        }
        return filterVoiceMailListByIDImpl(mNativeHandle, idList);
    }

    /**
     * The native lookup yields a raw handle. 0 becomes null, and any other value gets a fresh
     * CmmSIPAudioFileItem, so two calls for the same item return distinct wrapper objects that are
     * not equal under ==.
     */
    @Nullable
    public CmmSIPAudioFileItem getAudioFileItem(String ownerId, int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getAudioFileItemImpl(mNativeHandle, ownerId, index);
        return handle == 0 ? null : new CmmSIPAudioFileItem(handle);
    }

    /**
     * 0 is returned both for a missing handle and for an empty history, so the two cases look the
     * same to the caller.
     */
    public int getCallHistoryCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCallHistoryCountImpl(mNativeHandle);
    }

    /**
     * List of filter protos from the core, or null when there is no handle.
     */
    @Nullable
    public List<PTAppProtos.CmmCallHistoryFilterDataProto> getCallHistoryFilters() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallHistoryFiltersImpl(mNativeHandle);
    }

    /**
     * The call-history item getters share one shape: ask the native side for a handle, map 0 to
     * null, and otherwise wrap the handle in a new CmmSIPCallHistoryItem. For example, a native
     * result of 0 for index 5 gives null, not an exception.
     */
    @Nullable
    public CmmSIPCallHistoryItem getCallHistoryItem(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getCallHistoryItemImpl(mNativeHandle, index);
        return handle == 0 ? null : new CmmSIPCallHistoryItem(handle);
    }

    /**
     * Same wrapping as getCallHistoryItem, but through getCallHistoryItemAtImpl, and the index is
     * not range-checked in Java.
     */
    @Nullable
    public CmmSIPCallHistoryItem getCallHistoryItemAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getCallHistoryItemAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new CmmSIPCallHistoryItem(handle);
    }

    /**
     * A null id is forwarded as is. Only a native result of 0 turns into a null return.
     */
    @Nullable
    public CmmSIPCallHistoryItem getCallHistoryItemById(String callHistoryId) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getCallHistoryItemByIdImpl(mNativeHandle, callHistoryId);
        return handle == 0 ? null : new CmmSIPCallHistoryItem(handle);
    }

    @Nullable
    public CmmSIPCallHistoryItem getCallHistoryItemByIndex(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getCallHistoryItemByIndexImpl(mNativeHandle, index);
        return handle == 0 ? null : new CmmSIPCallHistoryItem(handle);
    }

    /**
     * The phone number text is sent exactly as given, with no normalization in Java.
     */
    @Nullable
    public CmmSIPCallHistoryItem getCallHistoryItemByNumber(String phoneNumber) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getCallHistoryItemByNumberImpl(mNativeHandle, phoneNumber);
        return handle == 0 ? null : new CmmSIPCallHistoryItem(handle);
    }

    /**
     * Returns the whole list in one call, in contrast to the paged getCallHistoryPageByKey.
     */
    @Nullable
    public List<PTAppProtos.PBXCallHistoryProto> getCallHistoryList() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallHistoryListImpl(mNativeHandle);
    }

    @Nullable
    public List<PTAppProtos.PBXCallHistoryProto> getCallHistoryListByID(List<String> idList) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallHistoryListByIDImpl(mNativeHandle, idList);
    }

    /**
     * Takes the same id list as getCallHistoryListByID but calls a separate native entry.
     */
    @Nullable
    public List<PTAppProtos.PBXCallHistoryProto> getCallHistoryListByIds(List<String> idList) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallHistoryListByIdsImpl(mNativeHandle, idList);
    }

    /**
     * key and size go to the core unchanged, and a size of 0 or below is not rejected here.
     */
    @Nullable
    public List<PTAppProtos.PBXCallHistoryProto> getCallHistoryPageByKey(String key, int size) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallHistoryPageByKeyImpl(mNativeHandle, key, size);
    }

    /**
     * Returns 0 for any keyword, including null, when there is no handle.
     */
    public int getFilteredCallHistoryCount(String keyword) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFilteredCallHistoryCountImpl(mNativeHandle, keyword);
    }

    /**
     * Same key and page-size arguments as getCallHistoryPageByKey, sent through the filtered
     * native entry.
     */
    @Nullable
    public List<PTAppProtos.PBXCallHistoryProto> getFilteredCallHistoryPage(String key, int size) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getFilteredCallHistoryPageImpl(mNativeHandle, key, size);
    }

    /**
     * Voicemail counterpart of getFilteredCallHistoryPage, with keyword and size forwarded
     * unchecked.
     */
    @Nullable
    public List<PTAppProtos.PBXVoiceMailHistoryProto> getFilteredVoiceMailPage(String keyword, int size) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getFilteredVoiceMailPageImpl(mNativeHandle, keyword, size);
    }

    /**
     * Each count getter returns 0 without a handle, so any nonzero value always comes from the
     * native side.
     */
    public int getMissedCallCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMissedCallCountImpl(mNativeHandle);
    }

    public int getNewCallHistoryCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getNewCallHistoryCountImpl(mNativeHandle);
    }

    /**
     * getNewVoiceMailCount and getNewVoiceMailTotal call separate native entries, and Java derives
     * neither from the other.
     */
    public int getNewVoiceMailCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getNewVoiceMailCountImpl(mNativeHandle);
    }

    public int getNewVoiceMailTotal() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getNewVoiceMailTotalImpl(mNativeHandle);
    }

    public int getPendingCallCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getPendingCallCountImpl(mNativeHandle);
    }

    /**
     * Both recording getters take a string id and wrap a nonzero native handle in a new
     * CmmSIPRecordingItem, or return null for 0.
     */
    @Nullable
    public CmmSIPRecordingItem getRecordingItem(String id) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getRecordingItemImpl(mNativeHandle, id);
        return handle == 0 ? null : new CmmSIPRecordingItem(handle);
    }

    @Nullable
    public CmmSIPRecordingItem getRecordingItemById(String id) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getRecordingItemByIdImpl(mNativeHandle, id);
        return handle == 0 ? null : new CmmSIPRecordingItem(handle);
    }

    /**
     * Returns 0 without a handle, the same value as an empty relationship list.
     */
    public int getSharedRelationshipCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSharedRelationshipCountImpl(mNativeHandle);
    }

    public int getTrashedCallHistoryCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTrashedCallHistoryCountImpl(mNativeHandle);
    }

    public int getUnreadCallCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUnreadCallCountImpl(mNativeHandle);
    }

    public int getVoiceMailCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getVoiceMailCountImpl(mNativeHandle);
    }

    /**
     * The phone number is forwarded untouched. 0 covers the no-handle case as well as any zero
     * count from the core.
     */
    public int getVoiceMailCountByNumber(String phoneNumber) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getVoiceMailCountByNumberImpl(mNativeHandle, phoneNumber);
    }

    /**
     * Null without a handle. Otherwise the native side builds the proto list directly.
     */
    @Nullable
    public List<PTAppProtos.PBXVoiceMailHistoryProto> getVoiceMailHistoryList() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getVoiceMailHistoryListImpl(mNativeHandle);
    }

    @Nullable
    public List<PTAppProtos.PBXVoiceMailHistoryProto> getVoiceMailHistoryListByIds(List<String> idList) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getVoiceMailHistoryListByIdsImpl(mNativeHandle, idList);
    }

    /**
     * The voicemail item getters follow the call-history pattern: 0 maps to null, and any other
     * handle gets a new CmmSIPVoiceMailItem.
     */
    @Nullable
    public CmmSIPVoiceMailItem getVoiceMailItem(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getVoiceMailItemImpl(mNativeHandle, index);
        return handle == 0 ? null : new CmmSIPVoiceMailItem(handle);
    }

    /**
     * Index forwarded without a range check, through getVoiceMailItemAtImpl.
     */
    @Nullable
    public CmmSIPVoiceMailItem getVoiceMailItemAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getVoiceMailItemAtImpl(mNativeHandle, index);
        return handle == 0 ? null : new CmmSIPVoiceMailItem(handle);
    }

    @Nullable
    public CmmSIPVoiceMailItem getVoiceMailItemById(String id) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getVoiceMailItemByIdImpl(mNativeHandle, id);
        return handle == 0 ? null : new CmmSIPVoiceMailItem(handle);
    }

    @Nullable
    public CmmSIPVoiceMailItem getVoiceMailItemByIndex(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getVoiceMailItemByIndexImpl(mNativeHandle, index);
        return handle == 0 ? null : new CmmSIPVoiceMailItem(handle);
    }

    /**
     * Matches by the phone number string exactly as passed.
     */
    @Nullable
    public CmmSIPVoiceMailItem getVoiceMailItemByNumber(String phoneNumber) {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getVoiceMailItemByNumberImpl(mNativeHandle, phoneNumber);
        return handle == 0 ? null : new CmmSIPVoiceMailItem(handle);
    }

    @Nullable
    public List<PTAppProtos.PBXVoiceMailHistoryProto> getVoiceMailList() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getVoiceMailListImpl(mNativeHandle);
    }

    @Nullable
    public List<PTAppProtos.PBXVoiceMailHistoryProto> getVoiceMailListByID(List<String> idList) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getVoiceMailListByIDImpl(mNativeHandle, idList);
    }

    /**
     * Paged voicemail query, with key and size handed over unchanged.
     */
    @Nullable
    public List<PTAppProtos.PBXVoiceMailHistoryProto> getVoiceMailPage(String key, int size) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getVoiceMailPageImpl(mNativeHandle, key, size);
    }

    /**
     * Null without a handle, and a list of relationship protos otherwise.
     */
    @Nullable
    public List<PTAppProtos.CmmSIPVoiceMailSharedRelationshipProto> getVoiceMailSharedRelationships() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getVoiceMailSharedRelationshipsImpl(mNativeHandle);
    }

    /**
     * The boolean queries from here on return false without a handle, so false does not prove the
     * item is absent.
     */
    public boolean hasCallHistoryItem(String callId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasCallHistoryItemImpl(mNativeHandle, callId);
    }

    public boolean isCallHistoryAutoRefresh() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallHistoryAutoRefreshImpl(mNativeHandle);
    }

    public boolean isCallHistoryEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallHistoryEnabledImpl(mNativeHandle);
    }

    /**
     * Takes an id and returns false on a 0 handle even for an id that exists in the core.
     */
    public boolean isCallHistoryExist(String callHistoryID) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallHistoryExistImpl(mNativeHandle, callHistoryID);
    }

    public boolean isCallHistoryItemFlagged(String callId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallHistoryItemFlaggedImpl(mNativeHandle, callId);
    }

    public boolean isCallHistoryItemRead(String callId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallHistoryItemReadImpl(mNativeHandle, callId);
    }

    public boolean isCallHistoryLoading() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallHistoryLoadingImpl(mNativeHandle);
    }

    public boolean isCallHistoryPending() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallHistoryPendingImpl(mNativeHandle);
    }

    /**
     * Reports false without a handle, so an inert controller always looks not ready.
     */
    public boolean isCallHistoryReady() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallHistoryReadyImpl(mNativeHandle);
    }

    public boolean isCallHistoryTrashed(String id) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallHistoryTrashedImpl(mNativeHandle, id);
    }

    /**
     * No argument beyond the handle. False on a 0 handle.
     */
    public boolean isCallRecordingReady() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallRecordingReadyImpl(mNativeHandle);
    }

    public boolean isPhoneNumberRestricted(String phoneNumber) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPhoneNumberRestrictedImpl(mNativeHandle, phoneNumber);
    }

    /**
     * recordingId is forwarded unchanged, and deletability is decided by the native side.
     */
    public boolean isRecordingDeletable(String recordingId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRecordingDeletableImpl(mNativeHandle, recordingId);
    }

    public boolean isRecordingDownloadable(String recordingId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRecordingDownloadableImpl(mNativeHandle, recordingId);
    }

    public boolean isSharedRelationshipLoading() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSharedRelationshipLoadingImpl(mNativeHandle);
    }

    public boolean isSharedRelationshipReady() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSharedRelationshipReadyImpl(mNativeHandle);
    }

    /**
     * Permission flag read from the core. False without a handle.
     */
    public boolean isVoiceMailDownloadAllowed() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVoiceMailDownloadAllowedImpl(mNativeHandle);
    }

    public boolean isVoiceMailDownloaded(String voiceMailId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVoiceMailDownloadedImpl(mNativeHandle, voiceMailId);
    }

    public boolean isVoiceMailEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVoiceMailEnabledImpl(mNativeHandle);
    }

    public boolean isVoiceMailLoading() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVoiceMailLoadingImpl(mNativeHandle);
    }

    /**
     * Takes a per-item id, unlike isCallHistoryPending, which takes none.
     */
    public boolean isVoiceMailPending(String voiceMailId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVoiceMailPendingImpl(mNativeHandle, voiceMailId);
    }

    public boolean isVoiceMailPlayAllowed() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVoiceMailPlayAllowedImpl(mNativeHandle);
    }

    public boolean isVoiceMailRestricted(String phoneNumber) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVoiceMailRestrictedImpl(mNativeHandle, phoneNumber);
    }

    /**
     * Without a handle this returns false, the same answer as a non-empty list, so an inert
     * controller never reports the relationships as empty.
     */
    public boolean isVoiceMailSharedRelationshipsEmpty() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVoiceMailSharedRelationshipsEmptyImpl(mNativeHandle);
    }

    public boolean isVoiceMailSyncing() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isVoiceMailSyncingImpl(mNativeHandle);
    }

    /**
     * Serializes the unblock parameter message to bytes, or sends null when params is null.
     */
    public boolean markPhoneNumberListNotSpam(PhoneProtos.CmmSIPCallUnblockNumberParamList params) {
        if (mNativeHandle == 0) {
            return false;
        }
        return markPhoneNumberListNotSpamImpl(mNativeHandle, params == null ? null : params.toByteArray());
    }

    /**
     * Same serialization as markPhoneNumberListNotSpam, sent to its own native entry.
     */
    public boolean markPhoneNumbersNotSpam(PhoneProtos.CmmSIPCallUnblockNumberParamList paramList) {
        if (mNativeHandle == 0) {
            return false;
        }
        return markPhoneNumbersNotSpamImpl(mNativeHandle, paramList == null ? null : paramList.toByteArray());
    }

    /**
     * The id list is passed as a Java List. False means either no handle or a native refusal.
     */
    public boolean markVoiceMailsRead(List<String> idList) {
        if (mNativeHandle == 0) {
            return false;
        }
        return markVoiceMailsReadImpl(mNativeHandle, idList);
    }

    /**
     * Passes the listener's own native handle, or 0 for a null listener, so the core receives a
     * handle rather than a Java reference. The call is skipped entirely when this controller has
     * no handle.
     */
    public void registerEventSink(ISIPCallRepositoryEventSinkListenerUI instance) {
        if (mNativeHandle == 0) {
            return;
        }
        registerEventSinkImpl(mNativeHandle, instance == null ? 0 : instance.getNativeHandle());
    }

    /**
     * Removes by id string. False on a 0 handle.
     */
    public boolean removeCallHistoryItem(String callHistoryID) {
        if (mNativeHandle == 0) {
            return false;
        }
        return removeCallHistoryItemImpl(mNativeHandle, callHistoryID);
    }

    /**
     * Ids go over as a Java List, unvalidated on the Java side.
     */
    public boolean restoreCallHistoryItems(List<String> idList) {
        if (mNativeHandle == 0) {
            return false;
        }
        return restoreCallHistoryItemsImpl(mNativeHandle, idList);
    }

    /**
     * The keyword is forwarded as given, and the result is null without a handle.
     */
    @Nullable
    public List<PTAppProtos.PBXCallHistoryProto> searchCallHistory(String keyword) {
        if (mNativeHandle == 0) {
            return null;
        }
        return searchCallHistoryImpl(mNativeHandle, keyword);
    }

    @Nullable
    public List<PTAppProtos.PBXVoiceMailHistoryProto> searchVoiceMailHistory(String keyword) {
        if (mNativeHandle == 0) {
            return null;
        }
        return searchVoiceMailHistoryImpl(mNativeHandle, keyword);
    }

    /**
     * Returns the native boolean. setVoiceMailAutoDownload takes the same flag but goes to a
     * separate entry.
     */
    public boolean setAutoDownloadEnabled(boolean isAutoDownloadEnabled) {
        if (mNativeHandle == 0) {
            return false;
        }
        return setAutoDownloadEnabledImpl(mNativeHandle, isAutoDownloadEnabled);
    }

    /**
     * Void, so there is no confirmation that auto-refresh changed.
     */
    public void setAutoRefresh(boolean isAutoRefresh) {
        if (mNativeHandle == 0) {
            return;
        }
        setAutoRefreshImpl(mNativeHandle, isAutoRefresh);
    }

    /**
     * isSpam is forwarded as the flag value. The method is void, so the caller gets no
     * confirmation.
     */
    public void setCallHistoryFlag(String callHistoryId, boolean isSpam) {
        if (mNativeHandle == 0) {
            return;
        }
        setCallHistoryFlagImpl(mNativeHandle, callHistoryId, isSpam);
    }

    /**
     * The permission flag goes to the native side, and the boolean result is passed back.
     */
    public boolean setRecordingDeletePermission(boolean isOn) {
        if (mNativeHandle == 0) {
            return false;
        }
        return setRecordingDeletePermissionImpl(mNativeHandle, isOn);
    }

    public boolean setRecordingPlayPermission(boolean isOn) {
        if (mNativeHandle == 0) {
            return false;
        }
        return setRecordingPlayPermissionImpl(mNativeHandle, isOn);
    }

    /**
     * index and isChecked are forwarded without validation, so an index outside the range given by
     * getSharedRelationshipCount is not caught in Java.
     */
    public void setRelationshipChecked(int index, boolean isChecked) {
        if (mNativeHandle == 0) {
            return;
        }
        setRelationshipCheckedImpl(mNativeHandle, index, isChecked);
    }

    public void setSharedRelationshipAutoRefresh(boolean isAutoRefresh) {
        if (mNativeHandle == 0) {
            return;
        }
        setSharedRelationshipAutoRefreshImpl(mNativeHandle, isAutoRefresh);
    }

    public boolean setVoiceMailAutoDownload(boolean isAutoDownloadEnabled) {
        if (mNativeHandle == 0) {
            return false;
        }
        return setVoiceMailAutoDownloadImpl(mNativeHandle, isAutoDownloadEnabled);
    }

    /**
     * Permission setters return false on a 0 handle and the native boolean otherwise.
     */
    public boolean setVoiceMailDownloadPermission(boolean isOn) {
        if (mNativeHandle == 0) {
            return false;
        }
        return setVoiceMailDownloadPermissionImpl(mNativeHandle, isOn);
    }

    public boolean setVoiceMailPlayPermission(boolean isOn) {
        if (mNativeHandle == 0) {
            return false;
        }
        return setVoiceMailPlayPermissionImpl(mNativeHandle, isOn);
    }

    /**
     * Serializes the unblock parameter message, or sends null when params is null.
     */
    public boolean unblockPhoneNumberList(PhoneProtos.CmmSIPCallUnblockNumberParamList params) {
        if (mNativeHandle == 0) {
            return false;
        }
        return unblockPhoneNumberListImpl(mNativeHandle, params == null ? null : params.toByteArray());
    }

    public boolean unblockPhoneNumbers(PhoneProtos.CmmSIPCallUnblockNumberParamList paramList) {
        if (mNativeHandle == 0) {
            return false;
        }
        return unblockPhoneNumbersImpl(mNativeHandle, paramList == null ? null : paramList.toByteArray());
    }

    /**
     * Counterpart of registerEventSink. It sends only this controller's handle, with no listener
     * handle.
     */
    public void unregisterEventSink() {
        if (mNativeHandle == 0) {
            return;
        }
        unregisterEventSinkImpl(mNativeHandle);
    }

    /**
     * newStatus is passed as a raw int with no range check.
     */
    public boolean updateCallHistoryStatus(String callHistoryId, int newStatus) {
        if (mNativeHandle == 0) {
            return false;
        }
        return updateCallHistoryStatusImpl(mNativeHandle, callHistoryId, newStatus);
    }

    /**
     * isRecordingOn is an int, not a boolean, and is forwarded as is.
     */
    public boolean updateRecordingStatus(String id, int isRecordingOn) {
        if (mNativeHandle == 0) {
            return false;
        }
        return updateRecordingStatusImpl(mNativeHandle, id, isRecordingOn);
    }

    /**
     * The id list and the three int codes go to the native side unchanged. Java checks nothing but
     * the handle.
     */
    public boolean updateSpamCallsBlockStatus(List<String> spamCalls, int spamCallType, int blockStatus, int blockReason) {
        if (mNativeHandle == 0) {
            return false;
        }
        return updateSpamCallsBlockStatusImpl(mNativeHandle, spamCalls, spamCallType, blockStatus, blockReason);
    }

    /**
     * Void, with the phone number and share flag passed straight through.
     */
    public void updateVoiceMailSharing(String toPhoneNumber, boolean share) {
        if (mNativeHandle == 0) {
            return;
        }
        updateVoiceMailSharingImpl(mNativeHandle, toPhoneNumber, share);
    }

    /**
     * index and enable are forwarded without any range check against getCallHistoryFilters.
     */
    public void checkCallHistoryFilterType(int index, boolean enable) {
        if (mNativeHandle == 0) {
            return;
        }
        checkCallHistoryFilterTypeImpl(mNativeHandle, index, enable);
    }

    /**
     * Each native entry receives the stored handle as its first argument. The byte[] parameters
     * carry protobuf wire bytes from toByteArray, or null.
     */
    private native boolean blockPhoneNumberListImpl(long nativeHandle, byte[] params);
    private native boolean blockPhoneNumbersImpl(long nativeHandle, byte[] paramList);
    private native void clearCallHistoryImpl(long nativeHandle);
    private native void clearMissedCallsImpl(long nativeHandle);
    private native void clearVoiceMailTrashImpl(long nativeHandle);
    private native void clearVoiceMailTrashItemsImpl(long nativeHandle);
    private native void clearVoiceMailsImpl(long nativeHandle);
    /**
     * List parameters are passed as Java List objects, not serialized, unlike the byte[] protobuf
     * parameters.
     */
    private native boolean deleteCallHistoryImpl(long nativeHandle, List<String> list);
    private native void deleteCallHistoryAtImpl(long nativeHandle, int itemPos);
    private native boolean deleteCallHistoryItemsImpl(long nativeHandle, List<String> idList);
    private native boolean deleteRecordingImpl(long nativeHandle, String audiofileId);
    private native boolean deleteVoiceMailItemsImpl(long nativeHandle, List<String> voiceMailIds, boolean completely);
    private native boolean deleteVoiceMailsImpl(long nativeHandle, List<String> keyList);
    private native boolean downloadRecordingImpl(long nativeHandle, String audioFileId);
    private native void emptyCallHistoryTrashImpl(long nativeHandle);
    /**
     * Returns proto objects built on the native side, and the public wrappers apply no Java
     * parsing step.
     */
    private native List<PTAppProtos.PBXCallHistoryProto> filterCallHistoryListByIDImpl(long nativeHandle, List<String> idList);
    private native List<PTAppProtos.PBXCallHistoryProto> filterCallHistoryListByIdsImpl(long nativeHandle, List<String> idList);
    private native List<PTAppProtos.PBXVoiceMailHistoryProto> filterVoiceMailHistoryListByIdsImpl(long nativeHandle, List<String> idList);
    private native List<PTAppProtos.PBXVoiceMailHistoryProto> filterVoiceMailListByIDImpl(long nativeHandle, List<String> idList);
    /**
     * long results are item handles where 0 means no item, and the public getters map them to null
     * or a new wrapper.
     */
    private native long getAudioFileItemImpl(long nativeHandle, String ownerId, int index);
    /**
     * int results go back to callers unchanged.
     */
    private native int getCallHistoryCountImpl(long nativeHandle);
    private native List<PTAppProtos.CmmCallHistoryFilterDataProto> getCallHistoryFiltersImpl(long nativeHandle);
    private native long getCallHistoryItemImpl(long nativeHandle, int index);
    private native long getCallHistoryItemAtImpl(long nativeHandle, int index);
    private native long getCallHistoryItemByIdImpl(long nativeHandle, String callHistoryId);
    private native long getCallHistoryItemByIndexImpl(long nativeHandle, int index);
    private native long getCallHistoryItemByNumberImpl(long nativeHandle, String phoneNumber);
    private native List<PTAppProtos.PBXCallHistoryProto> getCallHistoryListImpl(long nativeHandle);
    private native List<PTAppProtos.PBXCallHistoryProto> getCallHistoryListByIDImpl(long nativeHandle, List<String> idList);
    private native List<PTAppProtos.PBXCallHistoryProto> getCallHistoryListByIdsImpl(long nativeHandle, List<String> idList);
    private native List<PTAppProtos.PBXCallHistoryProto> getCallHistoryPageByKeyImpl(long nativeHandle, String key, int size);
    private native int getFilteredCallHistoryCountImpl(long nativeHandle, String keyword);
    private native List<PTAppProtos.PBXCallHistoryProto> getFilteredCallHistoryPageImpl(long nativeHandle, String key, int size);
    private native List<PTAppProtos.PBXVoiceMailHistoryProto> getFilteredVoiceMailPageImpl(long nativeHandle, String keyword, int size);
    private native int getMissedCallCountImpl(long nativeHandle);
    private native int getNewCallHistoryCountImpl(long nativeHandle);
    private native int getNewVoiceMailCountImpl(long nativeHandle);
    private native int getNewVoiceMailTotalImpl(long nativeHandle);
    private native int getPendingCallCountImpl(long nativeHandle);
    private native long getRecordingItemImpl(long nativeHandle, String id);
    private native long getRecordingItemByIdImpl(long nativeHandle, String id);
    private native int getSharedRelationshipCountImpl(long nativeHandle);
    private native int getTrashedCallHistoryCountImpl(long nativeHandle);
    private native int getUnreadCallCountImpl(long nativeHandle);
    private native int getVoiceMailCountImpl(long nativeHandle);
    private native int getVoiceMailCountByNumberImpl(long nativeHandle, String phoneNumber);
    private native List<PTAppProtos.PBXVoiceMailHistoryProto> getVoiceMailHistoryListImpl(long nativeHandle);
    private native List<PTAppProtos.PBXVoiceMailHistoryProto> getVoiceMailHistoryListByIdsImpl(long nativeHandle, List<String> idList);
    private native long getVoiceMailItemImpl(long nativeHandle, int index);
    private native long getVoiceMailItemAtImpl(long nativeHandle, int index);
    private native long getVoiceMailItemByIdImpl(long nativeHandle, String id);
    private native long getVoiceMailItemByIndexImpl(long nativeHandle, int index);
    private native long getVoiceMailItemByNumberImpl(long nativeHandle, String phoneNumber);
    private native List<PTAppProtos.PBXVoiceMailHistoryProto> getVoiceMailListImpl(long nativeHandle);
    private native List<PTAppProtos.PBXVoiceMailHistoryProto> getVoiceMailListByIDImpl(long nativeHandle, List<String> idList);
    private native List<PTAppProtos.PBXVoiceMailHistoryProto> getVoiceMailPageImpl(long nativeHandle, String key, int size);
    private native List<PTAppProtos.CmmSIPVoiceMailSharedRelationshipProto> getVoiceMailSharedRelationshipsImpl(long nativeHandle);
    private native boolean hasCallHistoryItemImpl(long nativeHandle, String callId);
    private native boolean isCallHistoryAutoRefreshImpl(long nativeHandle);
    private native boolean isCallHistoryEnabledImpl(long nativeHandle);
    private native boolean isCallHistoryExistImpl(long nativeHandle, String callHistoryID);
    private native boolean isCallHistoryItemFlaggedImpl(long nativeHandle, String callId);
    private native boolean isCallHistoryItemReadImpl(long nativeHandle, String callId);
    private native boolean isCallHistoryLoadingImpl(long nativeHandle);
    private native boolean isCallHistoryPendingImpl(long nativeHandle);
    private native boolean isCallHistoryReadyImpl(long nativeHandle);
    private native boolean isCallHistoryTrashedImpl(long nativeHandle, String id);
    private native boolean isCallRecordingReadyImpl(long nativeHandle);
    private native boolean isPhoneNumberRestrictedImpl(long nativeHandle, String phoneNumber);
    private native boolean isRecordingDeletableImpl(long nativeHandle, String recordingId);
    private native boolean isRecordingDownloadableImpl(long nativeHandle, String recordingId);
    private native boolean isSharedRelationshipLoadingImpl(long nativeHandle);
    private native boolean isSharedRelationshipReadyImpl(long nativeHandle);
    private native boolean isVoiceMailDownloadAllowedImpl(long nativeHandle);
    private native boolean isVoiceMailDownloadedImpl(long nativeHandle, String voiceMailId);
    private native boolean isVoiceMailEnabledImpl(long nativeHandle);
    private native boolean isVoiceMailLoadingImpl(long nativeHandle);
    private native boolean isVoiceMailPendingImpl(long nativeHandle, String voiceMailId);
    private native boolean isVoiceMailPlayAllowedImpl(long nativeHandle);
    private native boolean isVoiceMailRestrictedImpl(long nativeHandle, String phoneNumber);
    private native boolean isVoiceMailSharedRelationshipsEmptyImpl(long nativeHandle);
    private native boolean isVoiceMailSyncingImpl(long nativeHandle);
    private native boolean markPhoneNumberListNotSpamImpl(long nativeHandle, byte[] params);
    private native boolean markPhoneNumbersNotSpamImpl(long nativeHandle, byte[] paramList);
    private native boolean markVoiceMailsReadImpl(long nativeHandle, List<String> idList);
    /**
     * instance is the listener's native handle, 0 when no listener was given.
     */
    private native void registerEventSinkImpl(long nativeHandle, long instance);
    private native boolean removeCallHistoryItemImpl(long nativeHandle, String callHistoryID);
    private native boolean restoreCallHistoryItemsImpl(long nativeHandle, List<String> idList);
    private native List<PTAppProtos.PBXCallHistoryProto> searchCallHistoryImpl(long nativeHandle, String keyword);
    private native List<PTAppProtos.PBXVoiceMailHistoryProto> searchVoiceMailHistoryImpl(long nativeHandle, String keyword);
    private native boolean setAutoDownloadEnabledImpl(long nativeHandle, boolean isAutoDownloadEnabled);
    private native void setAutoRefreshImpl(long nativeHandle, boolean isAutoRefresh);
    private native void setCallHistoryFlagImpl(long nativeHandle, String callHistoryId, boolean isSpam);
    private native boolean setRecordingDeletePermissionImpl(long nativeHandle, boolean isOn);
    private native boolean setRecordingPlayPermissionImpl(long nativeHandle, boolean isOn);
    private native void setRelationshipCheckedImpl(long nativeHandle, int index, boolean isChecked);
    private native void setSharedRelationshipAutoRefreshImpl(long nativeHandle, boolean isAutoRefresh);
    private native boolean setVoiceMailAutoDownloadImpl(long nativeHandle, boolean isAutoDownloadEnabled);
    private native boolean setVoiceMailDownloadPermissionImpl(long nativeHandle, boolean isOn);
    private native boolean setVoiceMailPlayPermissionImpl(long nativeHandle, boolean isOn);
    private native boolean unblockPhoneNumberListImpl(long nativeHandle, byte[] params);
    private native boolean unblockPhoneNumbersImpl(long nativeHandle, byte[] paramList);
    /**
     * Takes only the repository handle, matching the no-argument unregisterEventSink.
     */
    private native void unregisterEventSinkImpl(long nativeHandle);
    private native boolean updateCallHistoryStatusImpl(long nativeHandle, String callHistoryId, int newStatus);
    private native boolean updateRecordingStatusImpl(long nativeHandle, String id, int isRecordingOn);
    private native boolean updateSpamCallsBlockStatusImpl(long nativeHandle, List<String> spamCalls, int spamCallType, int blockStatus, int blockReason);
    private native void updateVoiceMailSharingImpl(long nativeHandle, String toPhoneNumber, boolean share);
    /**
     * Native entry behind checkCallHistoryFilterType. index and enable reach it unchanged.
     */
    private native void checkCallHistoryFilterTypeImpl(long nativeHandle, int index, boolean enable);
}
