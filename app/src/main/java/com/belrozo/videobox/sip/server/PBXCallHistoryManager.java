/*
 * Gives callers one shared object for SIP call history, voicemail, recordings and number blocking
 * in the core. Each public method gets the repository controller through one private lookup that
 * first checks the SIP feature flag and the SIP API. It then either forwards the call or turns the
 * returned protobuf messages into app-side beans through the private converters. The constructor
 * builds one listener and adds it to the repository event sink; it turns block, unblock and
 * not-spam results into toasts. So the request methods at the bottom only report whether a request
 * was handed over, and the user-facing outcome arrives later through that listener. Two list
 * getters add an extra entry marked with ALL_ID when the all option is on.
 */
package com.belrozo.videobox.sip.server;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.view.sip.SipPhoneAddress;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Wraps the SIP call repository controller for PBX call history, voicemail and recordings.
 */
public class PBXCallHistoryManager {

    /**
     * Tag passed to every ZMLog call in this class, so all of its log lines can be found under
     * this one name.
     */
    private static final String LOG_TAG = "CmmPBXCallHistoryManager";

    /**
     * Value used as the extension level of the extra shared-relationship entry and as the filter
     * type of the extra filter entry, both appended only when the all option is on.
     */
    public static final int ALL_ID = 10000;

    /**
     * Set by getInstance under the class lock and never cleared in this class, so later calls keep
     * getting the same object and the same registered listener.
     */
    private static PBXCallHistoryManager instance;

    /**
     * Private so that getInstance is the only way to build an instance; building one also adds the
     * toast listener below to the repository event sink.
     */
    private PBXCallHistoryManager() {
        // One shared listener turns repository results for block, unblock and not-spam requests
        // into toasts, whichever screen started the request.
        blockNumberListener = new ISIPCallRepositoryEventSinkListenerUI.SimpleISIPCallRepositoryEventSinkListener() {
            // Each handler calls the base implementation before its own checks, so the base
            // behaviour still runs when the method returns early on an empty list or a blank
            // number.
            @Override
            public void onBlockPhoneNumberDone(int requestId, PhoneProtos.CmmSIPCallBlockNumberParamList params) {
                super.onBlockPhoneNumberDone(requestId, params);
                // A missing or empty result list produces no toast.
                if (params == null || params.getParamsCount() == 0) {
                    return;
                }

                // Only the first entry is used for the message, so a batch request shows a toast
                // naming one number.
                PhoneProtos.CmmSIPCallBlockNumberParam param = params.getParams(0);
                String phoneNumber = param.getPhoneNumber();
                // A result without a phone number is dropped silently rather than showing a
                // message with a blank number.
                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                }
                String ownerName = param.getOwnerName();
                // The owner name goes in front of the formatted number, separated by one space;
                // for example, owner "Front Desk" gives "Front Desk " followed by the formatted
                // number.
                String number = PhoneNumberFormatter.formatDisplayNumber(phoneNumber);
                if (!TextUtils.isEmpty(ownerName)) {
                    number = ownerName + " " + number;
                }
                String message;
                // A requestId of 0 picks the success text and any other value picks the failure
                // text.
                if (requestId == 0) {
                    // The formatted number, with the owner prefix when there is one, fills the
                    // placeholder in the resource string; with no owner name the message holds the
                    // formatted number alone.
                    message = VideoBoxApplication.getNonNullInstance().getResources().getString(
                            R.string.zm_sip_block_number_success_125232, number);
                    CmmSIPCallManager.getInstance().showToast(message);
                } else {
                    message = VideoBoxApplication.getNonNullInstance().getResources().getString(
                            R.string.zm_sip_block_number_fail_125232, number);
                    // Failures use the long toast, so they stay on screen longer than the success
                    // message.
                    CmmSIPCallManager.getInstance().showLongToast(message);
                }

            }

            // Same steps as the block handler: base call, first entry only, owner name prefix,
            // then a short toast when requestId is 0 and a long toast for any other value, using
            // the unblock strings instead of the block strings.
            @Override
            public void onUnblockPhoneNumberDone(int requestId, PhoneProtos.CmmSIPCallUnblockNumberParamList params) {
                super.onUnblockPhoneNumberDone(requestId, params);
                if (params == null || params.getParamsCount() == 0) {
                    return;
                }

                PhoneProtos.CmmSIPCallUnblockNumberParam param = params.getParams(0);
                String phoneNumber = param.getPhoneNumber();
                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                }
                String ownerName = param.getOwnerName();
                String number = PhoneNumberFormatter.formatDisplayNumber(phoneNumber);
                if (!TextUtils.isEmpty(ownerName)) {
                    number = ownerName + " " + number;
                }
                String message;
                if (requestId == 0) {
                    message = VideoBoxApplication.getNonNullInstance().getResources().getString(
                            R.string.zm_sip_unblock_number_success_183009, number);
                    CmmSIPCallManager.getInstance().showToast(message);
                } else {
                    message = VideoBoxApplication.getNonNullInstance().getResources().getString(
                            R.string.zm_sip_unblock_number_fail_183009, number);
                    CmmSIPCallManager.getInstance().showLongToast(message);
                }
            }

            // The not-spam result arrives as an unblock parameter list, the same type
            // markPhoneNumberListNotSpam sends, so it is read with the unblock param accessors.
            @Override
            public void onMarkPhoneNumberNotSpamDone(int requestId, PhoneProtos.CmmSIPCallUnblockNumberParamList params) {
                super.onMarkPhoneNumberNotSpamDone(requestId, params);
                if (params == null || params.getParamsCount() == 0) {
                    return;
                }

                PhoneProtos.CmmSIPCallUnblockNumberParam param = params.getParams(0);
                String phoneNumber = param.getPhoneNumber();
                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                }
                String ownerName = param.getOwnerName();
                String number = PhoneNumberFormatter.formatDisplayNumber(phoneNumber);
                if (!TextUtils.isEmpty(ownerName)) {
                    number = ownerName + " " + number;
                }
                String message;
                // For not-spam only a failure is reported; a requestId of 0 returns with no toast
                // at all.
                if (requestId != 0) {
                    message = VideoBoxApplication.getNonNullInstance().getResources().getString(
                            R.string.zm_sip_unmark_spam_number_fail_183009, number);
                    CmmSIPCallManager.getInstance().showLongToast(message);
                }
            }
        };
        // Registering in the constructor ties the block, unblock and not-spam toasts to the
        // singleton; this class never unregisters the listener, so it stays attached for the life
        // of the instance.
        registerCallRepositoryListener(blockNumberListener);
    }

    /**
     * The inner null check runs under the class lock, so two threads racing on the first call
     * construct only one instance and register only one listener.
     */
    public static PBXCallHistoryManager getInstance() {
        // The first, unlocked check lets every call after the instance exists return without
        // taking the class lock.
        if (instance == null) {
            synchronized (PBXCallHistoryManager.class) {
                if (instance == null) {
                    instance = new PBXCallHistoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every public wrapper below goes through this, and a null result makes them return false, 0
     * or null, or do nothing. Those values therefore also mean the SIP feature is off or the API
     * is not up, not only an empty or negative answer.
     */
    @Nullable
    private ISIPCallRepositoryController getRepositoryController() {
        // The feature flag is checked before PTApp is asked for the SIP API, so nothing is queried
        // while the feature is off.
        if (!CmmSIPCallManager.getInstance().isSipCallFeatureOn()) {
            return null;
        }
        // PTApp is asked for the SIP API on every call rather than the result being kept, so an
        // API that appears or goes away is picked up on the next call.
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            ZMLog.i(LOG_TAG, "getRepositoryController, api null");
            return null;
        }
        // Whatever the API hands back is returned as is; each caller checks it for null the same
        // way as the two earlier null returns.
        return sipCallAPI.getRepositoryController();
    }

    /**
     * Uses the same feature-flag and API checks as getRepositoryController, and adds the player
     * availability check before handing the player out.
     */
    @Nullable
    private ISIPAudioFilePlayer getAudioFilePlayer() {
        if (!CmmSIPCallManager.getInstance().isSipCallFeatureOn()) {
            return null;
        }
        ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
        if (sipCallAPI == null) {
            ZMLog.i(LOG_TAG, "getAudioFilePlayer, api null");
            return null;
        }
        // The player is handed out only when the API reports it available, so null can also mean
        // the API exists but has no player.
        if (!sipCallAPI.isAudioFilePlayerAvailable()) {
            return null;
        }
        return sipCallAPI.getAudioFilePlayer();
    }

    /**
     * Copies a call history proto field by field into a new CallHistoryItem. Every call history
     * list getter in this class builds its result through this method, one item per proto, in the
     * proto list's order.
     */
    @NonNull
    private CallHistoryItem toCallHistoryItem(PTAppProtos.PBXCallHistoryProto src) {
        CallHistoryItem ret = new CallHistoryItem();
        ret.setCallDuration(src.getCallDuration());
        ret.setCreateTime(src.getCreateTime());
        ret.setDeleteTime(src.getDeleteTime());
        ret.setTrashedHistoryItem(src.getIsTrashedHistoryItem());
        ret.setDeletePending(src.getIsDeletePending());
        ret.setId(src.getId());
        ret.setFromPhoneNumber(src.getFromPhoneNumber());
        ret.setFromUserName(src.getFromUserName());
        ret.setInBound(src.getIsInBound());
        ret.setRecordingExist(src.getIsRecordingExist());
        ret.setToPhoneNumber(src.getToPhoneNumber());
        ret.setToUserName(src.getToUserName());
        ret.setResultType(src.getResultType());
        ret.setMissedCall(src.getIsMissedCall());
        ret.setToExtensionId(src.getToExtensionId());
        ret.setFromExtensionId(src.getFromExtensionId());
        ret.setInterceptExtensionId(src.getInterceptExtensionId());
        ret.setInterceptPhoneNumber(src.getInterceptPhoneNumber());
        ret.setInterceptUserName(src.getInterceptUserName());
        ret.setOwnerExtensionId(src.getOwnerExtensionId());
        ret.setOwnerPhoneNumber(src.getOwnerPhoneNumber());
        ret.setOwnerName(src.getOwnerName());
        ret.setCallId(src.getCallId());
        ret.setLineId(src.getLineId());
        ret.setCallType(src.getCallType());
        ret.setRestricted(src.getIsRestricted());
        ret.setOwnerLevel(src.getOwnerLevel());
        ret.setSpamCallType(src.getSpamCallType());
        ret.setBlockStatus(src.getBlockStatus());
        ret.setFromLocation(src.getFromLocation());
        ret.setToLocation(src.getToLocation());
        ret.setSupportLocation(src.getIsSupportLocation());
        ret.setPeerAttestLevel(src.getPeerAttestLevel());
        ret.setE2EEncrypted(src.getIsE2EEncrypted());
        // The recording audio file is read only when the recording-exists flag is set. With the
        // flag off, the item has no audio file even if the proto carries one.
        PTAppProtos.PBXAudioFileProto audioFileProto = src.getIsRecordingExist()
                ? src.getRecordingAudioFile() : null;
        if (audioFileProto != null) {
            ret.setRecordingAudioFile(toAudioFileItem(audioFileProto));
        }
        // The has check keeps an absent sub-message from being turned into an item built from
        // default values.
        if (src.hasRecordingExItem()) {
            PTAppProtos.CmmSIPRecordingItemProto recordingExItem = src.getRecordingExItem();
            if (recordingExItem != null) {
                ret.setRecordingExItem(toRecordingItem(recordingExItem));
            }
        }
        // Emergency info is attached only when the proto has it, so a caller can treat a missing
        // value as "no emergency data".
        if (src.hasHistoryEmergencyInfo()) {
            PTAppProtos.CmmSIPCallHistoryEmergencyInfoProto emergencyInfo =
                    src.getHistoryEmergencyInfo();
            if (emergencyInfo != null) {
                ret.setEmergencyInfo(toEmergencyInfo(emergencyInfo));
            }
        }
        return ret;
    }

    /**
     * Shared by the call history, recording and voicemail converters, so a change here alters the
     * audio file data of all three item kinds at once.
     */
    @NonNull
    private AudioFileItem toAudioFileItem(PTAppProtos.PBXAudioFileProto audioFile) {
        AudioFileItem ret = new AudioFileItem();
        ret.setAudioFileFormat(audioFile.getAudioFileFormat());
        ret.setFileDownloading(audioFile.getIsFileDownloading());
        ret.setFileDuration(audioFile.getFileDuration());
        ret.setFileDownloadPercent(audioFile.getFileDownloadPercent());
        ret.setFileInLocal(audioFile.getIsFileInLocal());
        ret.setId(audioFile.getId());
        ret.setLocalFileName(audioFile.getLocalFileName());
        ret.setOwnerId(audioFile.getOwnerID());
        ret.setOwnerType(audioFile.getOwnerType());
        return ret;
    }

    /**
     * Turns the recording sub-message of a call history entry into a bean; it is reached only from
     * toCallHistoryItem, and only after hasRecordingExItem is true.
     */
    @NonNull
    private CmmSIPRecordingItemBean toRecordingItem(PTAppProtos.CmmSIPRecordingItemProto item) {
        CmmSIPRecordingItemBean ret = new CmmSIPRecordingItemBean();
        ret.setId(item.getId());
        ret.setOwnerId(item.getOwnerId());
        ret.setCreateTime(item.getCreateTime());
        ret.setInbound(item.getIsInbound());
        ret.setFromUserName(item.getFromUserName());
        ret.setFromPhoneNumber(item.getFromPhoneNumber());
        ret.setToUserName(item.getToUserName());
        ret.setToPhoneNumber(item.getToPhoneNumber());
        ret.setCanPlay(item.getCanPlay());
        ret.setCanDownload(item.getCanDownload());
        ret.setCanDelete(item.getCanDelete());
        // The has check keeps a recording with no audio file from getting one converted from proto
        // defaults; when it is false, the bean's audio file is simply not set.
        if (item.hasRecordingAudioFile()) {
            PTAppProtos.PBXAudioFileProto audioFileProto = item.getRecordingAudioFile();
            if (audioFileProto != null) {
                ret.setRecordingAudioFile(toAudioFileItem(audioFileProto));
            }
        }
        ret.setDeletePending(item.getIsDeletePending());
        ret.setExtensionId(item.getExtensionId());
        ret.setRecordingType(item.getRecordingType());
        ret.setFromNumberType(item.getFromNumberType());
        ret.setToNumberType(item.getToNumberType());
        ret.setRestrictedRecording(item.getIsRestrictedRecording());
        return ret;
    }

    /**
     * Each field is copied only when the proto has it, so absent fields keep whatever default
     * SipEmergencyInfoBean starts with instead of the proto's default value.
     */
    private SipEmergencyInfoBean toEmergencyInfo(PTAppProtos.CmmSIPCallHistoryEmergencyInfoProto info) {
        SipEmergencyInfoBean ret = new SipEmergencyInfoBean();
        if (info.hasAddrId()) {
            ret.setAddrId(info.getAddrId());
        }
        if (info.hasAddr()) {
            ret.setAddr(info.getAddr());
        }
        if (info.hasIsDefaultAddr()) {
            ret.setDefaultAddr(info.getIsDefaultAddr());
        }
        if (info.hasEmergencyNumber()) {
            ret.setEmergencyNumber(info.getEmergencyNumber());
        }
        if (info.hasGps()) {
            ret.setGps(info.getGps());
        }
        if (info.hasGpsAddr()) {
            ret.setGpsAddr(info.getGpsAddr());
        }
        if (info.hasBssid()) {
            ret.setBssid(info.getBssid());
        }
        if (info.hasPublicIp()) {
            ret.setPublicIp(info.getPublicIp());
        }
        if (info.hasPrivateIp()) {
            ret.setPrivateIp(info.getPrivateIp());
        }
        if (info.hasIsByoc()) {
            ret.setByoc(info.getIsByoc());
        }
        if (info.hasEmergencyNationalNumber()) {
            ret.setEmergencyNationalNumber(info.getEmergencyNationalNumber());
        }
        return ret;
    }


    /**
     * Maps a voicemail proto onto SipCallHistoryItem, the item type every voicemail getter
     * returns. The item's number and name come from the proto's from fields, and each proto audio
     * file becomes one AudioFileItem in the same order.
     */
    @NonNull
    private SipCallHistoryItem toVoiceMailItem(PTAppProtos.PBXVoiceMailHistoryProto src) {
        SipCallHistoryItem ret = new SipCallHistoryItem();
        ret.setChangeStatusPending(src.getIsChangeStatusPending());
        ret.setCreateTime(src.getCreateTime());
        ret.setDeleteTime(src.getDeleteTime());
        ret.setTrashedVoiceMail(src.getIsTrashedVoiceMail());
        ret.setDeletePending(src.getIsDeletePending());
        ret.setId(src.getId());
        ret.setNumber(src.getFromPhoneNumber());
        ret.setName(src.getFromUserName());
        // The proto stores unread and the item stores read, so the flag is inverted: an unread
        // voicemail gives setRead(false) and a heard one gives setRead(true).
        ret.setRead(!src.getIsUnread());
        ret.setForwardExtensionId(src.getForwardExtensionId());
        ret.setForwardExtensionName(src.getForwardExtensionName());
        ret.setForwardExtensionLevel(src.getForwardExtensionLevel());
        ret.setRestricted(src.getIsRestricted());
        ret.setAllowPlay(src.getIsAllowPlay());
        ret.setAllowDownload(src.getIsAllowDownload());
        ret.setAllowDelete(src.getIsAllowDelete());
        // The proto's spam call type and block status go into the item's spam type and block type
        // setters.
        ret.setSpamType(src.getSpamCallType());
        ret.setBlockType(src.getBlockStatus());
        ret.setPeerAttestLevel(src.getPeerAttestLevel());
        List<PTAppProtos.PBXAudioFileProto> audioFileProtoList = src.getAudioFileList();
        // When the proto list is null, no audio file list is set on the item.
        if (audioFileProtoList != null) {
            // The new list is sized to the proto count, so an empty proto list still sets an empty
            // list on the item rather than none.
            int count = audioFileProtoList.size();
            List<AudioFileItem> audioFileItemList = new ArrayList<>(count);
            ret.setItems(audioFileItemList);
            for (int i = 0; i < count; i++) {
                AudioFileItem audioFileItem = toAudioFileItem(audioFileProtoList.get(i));
                audioFileItemList.add(audioFileItem);
            }
        }
        return ret;
    }

    /**
     * Copies one shared voicemail relationship for getVoiceMailSharedRelationships, including its
     * checked state and its play, download and delete flags.
     */
    @NonNull
    private CmmSIPVoiceMailSharedRelationshipBean toSharedRelationship(PTAppProtos.CmmSIPVoiceMailSharedRelationshipProto src) {
        CmmSIPVoiceMailSharedRelationshipBean ret = new CmmSIPVoiceMailSharedRelationshipBean();
        ret.setExtensionId(src.getExtensionId());
        ret.setExtensionName(src.getExtensionName());
        ret.setExtensionLevel(src.getExtensionLevel());
        ret.setChecked(src.getChecked());
        ret.setAllowPlay(src.getIsAllowPlay());
        ret.setAllowDownload(src.getIsAllowDownload());
        ret.setAllowDelete(src.getIsAllowDelete());
        return ret;
    }

    @NonNull
    private CmmSIPVoiceMailSharedRelationshipBean createSampleRelationship(int index) {
        CmmSIPVoiceMailSharedRelationshipBean ret = new CmmSIPVoiceMailSharedRelationshipBean();
        ret.setExtensionId("extensionId " + index);
        ret.setExtensionName("extensionName " + index);
        ret.setExtensionLevel(index - 1);
        ret.setChecked(index % 3 == 0);
        return ret;
    }

    /**
     * Copies only the filter type and checked flag; the extra all filter is built separately in
     * getCallHistoryFilters and never passes through here.
     */
    @NonNull
    private CallHistoryFilterItem toFilterItem(PTAppProtos.CmmCallHistoryFilterDataProto src) {
        CallHistoryFilterItem ret = new CallHistoryFilterItem();

        ret.setFilterType(src.getFilterType());
        ret.setChecked(src.getIsChecked());
        return ret;
    }

    /**
     * register the UI event sink on the repository controller
     */
    public void registerEventSink() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return;
        }
        // The object registered here is the same sink singleton that
        // registerCallRepositoryListener adds listeners to. When the controller is unavailable at
        // call time, this call registers nothing.
        repositoryController.registerEventSink(ISIPCallRepositoryEventSinkListenerUI.getInstance());
    }

    /**
     * Like the other void wrappers, this does nothing when the controller is unavailable, and the
     * caller gets no sign that the request was dropped.
     */
    public void clearCallHistory() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return;
        }
        repositoryController.clearCallHistory();
    }

    /**
     * Single-id form of deleteCallHistoryItems; false covers both an unavailable controller and a
     * false answer from the controller.
     */
    public boolean deleteCallHistoryItem(String callId) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        // The single id is wrapped in a one-element list and is not checked, so a null or empty id
        // reaches the controller as a list entry.
        ArrayList<String> idList = new ArrayList<>(1);
        idList.add(callId);
        return repositoryController.deleteCallHistoryItems(idList);
    }

    /**
     * The list goes to the controller as given, with no null or empty check, unlike the id-list
     * getters further down, which return null for those inputs.
     */
    public boolean deleteCallHistoryItems(List<String> callIds) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.deleteCallHistoryItems(callIds);
    }

    /**
     * Maps to a different controller call than clearVoiceMailTrashItems; this class adds nothing
     * to either beyond the availability check.
     */
    public void clearVoiceMailTrash() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return;
        }
        repositoryController.clearVoiceMailTrash();
    }

    /**
     * Returns 0 when the controller is unavailable, the same as an empty history.
     */
    public int getCallHistoryCount() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return 0;
        }
        return repositoryController.getCallHistoryCount();
    }

    public boolean hasCallHistoryItem(String callId) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.hasCallHistoryItem(callId);
    }

    public boolean isCallHistoryTrashed(String id) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isCallHistoryTrashed(id);
    }

    /**
     * Null from the controller and an unavailable controller both come back as null, while an
     * empty controller list comes back as an empty list. An empty list is therefore the only
     * result that means the controller answered with no entries.
     */
    @Nullable
    public List<CallHistoryItem> getCallHistoryList() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        List<PTAppProtos.PBXCallHistoryProto> list = repositoryController.getCallHistoryList();
        if (list == null) {
            return null;
        }
        int count = list.size();
        List<CallHistoryItem> ret = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ret.add(toCallHistoryItem(list.get(i)));
        }
        return ret;
    }


    /**
     * The returned list follows the controller's order and length, converted entry by entry, so it
     * need not line up one-to-one with idList.
     */
    @Nullable
    public List<CallHistoryItem> getCallHistoryListByID(@Nullable List<String> idList) {

        String fmt = "getCallHistoryListByID idList.size():%s";
        // The size is logged before the empty check, so a null or empty request still leaves a log
        // line with "NULL" or 0.
        String arg = idList == null ? "NULL" : String.valueOf(idList.size());

        ZMLog.i(LOG_TAG, fmt, arg);

        // A null or empty id list returns null without touching the controller, the same value
        // returned when the controller is unavailable.
        if (idList == null || idList.isEmpty()) {
            return null;
        }


        ISIPCallRepositoryController repositoryController =
                getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        List<PTAppProtos.PBXCallHistoryProto> list =
            repositoryController.getCallHistoryListByID(idList);
        if (list == null) {
            ZMLog.i(LOG_TAG, "getCallHistoryListByID, List<PTAppProtos.PBXCallHistoryProto> is null");
            return null;
        }
        int count = list.size();
        // Logging the requested size and the returned size together shows gaps in the log; for
        // example, 5 ids in and size:3 out means the controller found three entries.
        ZMLog.i(LOG_TAG, "getCallHistoryListByID, List<PTAppProtos.PBXCallHistoryProto>,size:%d", count);
        List<CallHistoryItem> ret = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ret.add(toCallHistoryItem(list.get(i)));
        }
        return ret;

    }
    /**
     * Same checks, logging and conversion as getCallHistoryListByID; only the controller method
     * differs, filterCallHistoryListByID instead of getCallHistoryListByID.
     */
    @Nullable
    public List<CallHistoryItem> filterCallHistoryListByID(@Nullable List<String> idList){

        String fmt = "filterCallHistoryListByID idList.size():%s";
        String arg = idList == null ? "NULL" : String.valueOf(idList.size());

        ZMLog.i(LOG_TAG, fmt, arg);

        if (idList == null || idList.isEmpty()) {
            return null;
        }


        ISIPCallRepositoryController repositoryController =
                getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        List<PTAppProtos.PBXCallHistoryProto> list =
            repositoryController.filterCallHistoryListByID(idList);
        if (list == null) {
            ZMLog.i(LOG_TAG, "filterCallHistoryListByID, List<PTAppProtos.PBXCallHistoryProto> is null");
            return null;
        }
        int count = list.size();
        ZMLog.i(LOG_TAG, "filterCallHistoryListByID, List<PTAppProtos.PBXCallHistoryProto>,size:%d", count);
        List<CallHistoryItem> ret = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ret.add(toCallHistoryItem(list.get(i)));
        }
        return ret;

    }

    /**
     * Key and size go to the controller unchecked; this method adds only the availability and null
     * checks and the proto-to-item conversion.
     */
    @Nullable
    public List<CallHistoryItem> getCallHistoryPageByKey(String key, int size) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        List<PTAppProtos.PBXCallHistoryProto> list = repositoryController.getCallHistoryPageByKey(key, size);
        if (list == null) {
            return null;
        }
        int count = list.size();
        List<CallHistoryItem> ret = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ret.add(toCallHistoryItem(list.get(i)));
        }
        return ret;
    }

    /**
     * Same shape as getCallHistoryPageByKey, but it asks the controller for its filtered page.
     */
    @Nullable
    public List<CallHistoryItem> getFilteredCallHistoryPage(String key, int size) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        List<PTAppProtos.PBXCallHistoryProto> list = repositoryController.getFilteredCallHistoryPage(key, size);
        if (list == null) {
            return null;
        }
        int count = list.size();
        List<CallHistoryItem> ret = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ret.add(toCallHistoryItem(list.get(i)));
        }
        return ret;
    }

    /**
     * Voicemail counterpart of the paged call history getter; each proto becomes a
     * SipCallHistoryItem through toVoiceMailItem.
     */
    @Nullable
    public List<SipCallHistoryItem> getVoiceMailPage(String key, int size) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        List<PTAppProtos.PBXVoiceMailHistoryProto> list = repositoryController.getVoiceMailPage(key, size);
        if (list == null) {
            return null;
        }
        int count = list.size();
        List<SipCallHistoryItem> ret = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ret.add(toVoiceMailItem(list.get(i)));
        }
        return ret;
    }

    @Nullable
    public List<SipCallHistoryItem> getVoiceMailList() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        List<PTAppProtos.PBXVoiceMailHistoryProto> list = repositoryController.getVoiceMailList();
        if (list == null) {
            return null;
        }
        int count = list.size();
        List<SipCallHistoryItem> ret = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ret.add(toVoiceMailItem(list.get(i)));
        }
        return ret;
    }

    /**
     * The keyword is marked nullable here and goes to the controller as is, null included, with no
     * local check.
     */
    @Nullable
    public List<SipCallHistoryItem> getFilteredVoiceMailPage(@Nullable String keyword, int size) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        List<PTAppProtos.PBXVoiceMailHistoryProto> list = repositoryController.getFilteredVoiceMailPage(keyword, size);
        if (list == null) {
            return null;
        }
        int count = list.size();
        List<SipCallHistoryItem> ret = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ret.add(toVoiceMailItem(list.get(i)));
        }
        return ret;
    }

    @Nullable
    public List<SipCallHistoryItem> getVoiceMailListByID(@Nullable List<String> idList) {

        // The log lines of this method use the text getVoiceMailHistoryListByID, so that is the
        // string to search for in logs.
        String fmt = "getVoiceMailHistoryListByID idList.size():%s";
        String arg = idList == null ? "NULL" : String.valueOf(idList.size());
        ZMLog.i(LOG_TAG, fmt, arg);

        if (idList == null || idList.isEmpty()) {
            return null;
        }

        ISIPCallRepositoryController repositoryController =
                getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        List<PTAppProtos.PBXVoiceMailHistoryProto> list =
                repositoryController.getVoiceMailListByID(idList);
        if (list == null) {
            ZMLog.i(LOG_TAG, "getVoiceMailHistoryListByID, List<PTAppProtos.PBXVoiceMailHistoryProto> is null");
            return null;
        }
        int count = list.size();
        ZMLog.i(LOG_TAG, "getVoiceMailHistoryListByID, List<PTAppProtos.PBXVoiceMailHistoryProto>,size:%d", count);
        List<SipCallHistoryItem> ret = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ret.add(toVoiceMailItem(list.get(i)));
        }
        return ret;
    }
    /**
     * Same checks and conversion as getVoiceMailListByID, calling the controller's
     * filterVoiceMailListByID; its log lines read filterVoiceMailHistoryListByID.
     */
    @Nullable
    public List<SipCallHistoryItem> filterVoiceMailListByID(@Nullable List<String> idList) {

        String fmt = "filterVoiceMailHistoryListByID idList.size():%s";
        String arg = idList == null ? "NULL" : String.valueOf(idList.size());
        ZMLog.i(LOG_TAG, fmt, arg);

        if (idList == null || idList.isEmpty()) {
            return null;
        }

        ISIPCallRepositoryController repositoryController =
                getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        List<PTAppProtos.PBXVoiceMailHistoryProto> list =
                repositoryController.filterVoiceMailListByID(idList);
        if (list == null) {
            ZMLog.i(LOG_TAG, "filterVoiceMailHistoryListByID, List<PTAppProtos.PBXVoiceMailHistoryProto> is null");
            return null;
        }
        int count = list.size();
        ZMLog.i(LOG_TAG, "filterVoiceMailHistoryListByID, List<PTAppProtos.PBXVoiceMailHistoryProto>,size:%d", count);
        List<SipCallHistoryItem> ret = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ret.add(toVoiceMailItem(list.get(i)));
        }
        return ret;
    }

    /**
     * Sends one id through the same list-based controller call that restoreCallHistoryItems uses,
     * so both forms end in one controller method.
     */
    public boolean restoreCallHistoryItem(String callId) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        // Same single-id wrapping as deleteCallHistoryItem, with the id passed on unchecked.
        ArrayList<String> idList = new ArrayList<>(1);
        idList.add(callId);
        return repositoryController.restoreCallHistoryItems(idList);
    }

    /**
     * The list is forwarded as given; neither a null nor an empty list is rejected here.
     */
    public boolean restoreCallHistoryItems(List<String> callIds) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.restoreCallHistoryItems(callIds);
    }

    public void emptyCallHistoryTrash() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return;
        }
        repositoryController.emptyCallHistoryTrash();
    }

    /**
     * There is no controller check here because deleteVoiceMailItems does it, so this returns
     * false in the same cases. For example, deleteVoiceMailItem("v1") sends the list [v1] with
     * completely set to false.
     */
    public boolean deleteVoiceMailItem(String voiceMailId) {
        ArrayList<String> idList = new ArrayList<>(1);
        idList.add(voiceMailId);
        // The single-item form always passes completely as false. Only deleteVoiceMailItems lets
        // the caller choose.
        return deleteVoiceMailItems(idList, false);
    }

    /**
     * The completely flag goes to the controller as given; this is the only path in this class
     * that can send true.
     */
    public boolean deleteVoiceMailItems(List<String> voiceMailIds, boolean completely) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.deleteVoiceMailItems(voiceMailIds, completely);
    }

    /**
     * Zero comes back both for no missed calls and for an unavailable controller, so a zero here
     * cannot be read as a confirmed count.
     */
    public int getMissedCallCount() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return 0;
        }
        return repositoryController.getMissedCallCount();
    }

    /**
     * Separate from getNewVoiceMailTotal; each maps straight to its own controller call with no
     * conversion.
     */
    public int getNewVoiceMailCount() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return 0;
        }
        return repositoryController.getNewVoiceMailCount();
    }

    public void clearVoiceMailTrashItems() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return;
        }
        repositoryController.clearVoiceMailTrashItems();
    }

    /**
     * Returns the controller's item object directly, with no conversion into CallHistoryItem,
     * unlike the list getters above.
     */
    @Nullable
    public CmmSIPCallHistoryItem getCallHistoryItem(int index) {
        // Negative indexes are rejected here. getCallHistoryItemByIndex has no such check and
        // passes any index through.
        if (index < 0) {
            return null;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        return repositoryController.getCallHistoryItem(index);
    }

    @Nullable
    public CmmSIPCallHistoryItem getCallHistoryItemById(String callId) {
        // An empty or null id returns null without asking the controller.
        if (ZmStringUtils.isEmptyOrNull(callId)) {
            return null;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        return repositoryController.getCallHistoryItemById(callId);
    }

    public int getTrashedCallHistoryCount() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return 0;
        }
        return repositoryController.getTrashedCallHistoryCount();
    }

    /**
     * The id is forwarded without the empty check that the by-id item lookups apply.
     */
    public boolean isCallHistoryItemRead(String callId) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isCallHistoryItemRead(callId);
    }

    /**
     * As in isCallHistoryItemRead, the id goes to the controller unchecked.
     */
    public boolean isCallHistoryItemFlagged(String callId) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isCallHistoryItemFlagged(callId);
    }

    /**
     * Mirrors getCallHistoryItem: a negative index returns null before the controller is looked
     * up, and the controller's item is returned without conversion.
     */
    @Nullable
    public CmmSIPVoiceMailItem getVoiceMailItem(int index) {
        if (index < 0) {
            return null;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        return repositoryController.getVoiceMailItem(index);
    }

    @Nullable
    public CmmSIPVoiceMailItem getVoiceMailItemById(String id) {
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return null;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        return repositoryController.getVoiceMailItemById(id);
    }

    @Nullable
    public CmmSIPRecordingItem getRecordingItem(String id) {
        // Empty or null recording ids short-circuit to null, as in the other id lookups.
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return null;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        return repositoryController.getRecordingItem(id);
    }

    /**
     * isRecordingOn is an int forwarded untouched; no range is enforced here.
     */
    public boolean updateRecordingStatus(String id, int isRecordingOn) {
        // An empty or null id returns false and sends no status update.
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return false;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.updateRecordingStatus(id, isRecordingOn);
    }

    /**
     * An empty or null id gives false, the same answer as a recording the controller says cannot
     * be downloaded.
     */
    public boolean isRecordingDownloadable(String recordingId) {
        if (ZmStringUtils.isEmptyOrNull(recordingId)) {
            return false;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isRecordingDownloadable(recordingId);
    }

    /**
     * Same empty-id rule and return values as isRecordingDownloadable.
     */
    public boolean isRecordingDeletable(String recordingId) {
        if (ZmStringUtils.isEmptyOrNull(recordingId)) {
            return false;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isRecordingDeletable(recordingId);
    }

    /**
     * Asks the core to download a recording's or voicemail's audio file; the repository's sink
     * reports its progress and end.
     */
    public boolean downloadRecording(String audioFileId) {
        if (ZmStringUtils.isEmptyOrNull(audioFileId)) {
            return false;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.downloadRecording(audioFileId);
    }

    @Nullable
    public CmmSIPAudioFileItem getAudioFileItem(String recordingId, int index) {
        // Only the recording id is checked; the index is passed through as given.
        if (ZmStringUtils.isEmptyOrNull(recordingId)) {
            return null;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        return repositoryController.getAudioFileItem(recordingId, index);
    }

    /**
     * The gate reads the call history loading state through the controller directly, while
     * setRecordingDeletePermission gates on the voicemail loading state instead.
     */
    public boolean setRecordingPlayPermission(boolean isOn) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        // The play permission is forwarded only while call history is not loading. During loading,
        // this returns true and nothing is sent.
        if (!repositoryController.isCallHistoryLoading()) {
            return repositoryController.setRecordingPlayPermission(isOn);
        }
        return true;
    }

    public boolean isCallRecordingReady() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isCallRecordingReady();
    }

    public boolean isCallHistoryReady() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isCallHistoryReady();
    }

    public boolean setRecordingDeletePermission(boolean isOn) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        // The delete permission is forwarded only while voicemail is not loading. During loading,
        // this returns true and nothing is sent.
        if (!repositoryController.isVoiceMailLoading()) {
            return repositoryController.setRecordingDeletePermission(isOn);
        }
        return true;
    }

    /**
     * With no controller this answers false, so an unreachable core reads the same as an
     * unrestricted number.
     */
    public boolean isPhoneNumberRestricted(String phoneNumber) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isPhoneNumberRestricted(phoneNumber);
    }

    public boolean isVoiceMailRestricted(String phoneNumber) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isVoiceMailRestricted(phoneNumber);
    }

    /**
     * False both when history is not loading and when there is no controller.
     * setRecordingPlayPermission asks the controller directly rather than calling this wrapper.
     */
    public boolean isCallHistoryLoading() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isCallHistoryLoading();
    }

    /**
     * Same return rule as isCallHistoryLoading. setRecordingDeletePermission reads the
     * controller's voicemail loading state directly, not through this method.
     */
    public boolean isVoiceMailLoading() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isVoiceMailLoading();
    }

    public void setAutoRefresh(boolean isAutoRefresh) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return;
        }
        repositoryController.setAutoRefresh(isAutoRefresh);
    }

    /**
     * Also read by getCallHistoryFilters at call time to set the checked state of the added all
     * filter.
     */
    public boolean isSharedRelationshipReady() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isSharedRelationshipReady();
    }

    public void setSharedRelationshipAutoRefresh(boolean isAutoRefresh) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return;
        }
        repositoryController.setSharedRelationshipAutoRefresh(isAutoRefresh);
    }

    /**
     * Also read by getVoiceMailSharedRelationships to set the checked state of the added all
     * entry.
     */
    public boolean isCallHistoryAutoRefresh() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isCallHistoryAutoRefresh();
    }

    /**
     * setVoiceMailDownloadPermission reads the same controller value directly to decide whether to
     * send anything.
     */
    public boolean isVoiceMailDownloadAllowed() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isVoiceMailDownloadAllowed();
    }

    /**
     * setVoiceMailPlayPermission reads the same controller value directly before deciding whether
     * to forward a change.
     */
    public boolean isVoiceMailPlayAllowed() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isVoiceMailPlayAllowed();
    }

    /**
     * Makes up to two controller calls, a read and then a write. For example, with download
     * already allowed and isOn true, it returns true after the read alone; isOn false goes on to
     * the setter and returns its answer.
     */
    public boolean setVoiceMailDownloadPermission(boolean isOn) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        // The value is forwarded only when it differs from the current state. If it already
        // matches, this returns true and nothing changes.
        if (repositoryController.isVoiceMailDownloadAllowed() != isOn) {
            return repositoryController.setVoiceMailDownloadPermission(isOn);
        }
        return true;
    }

    public boolean setVoiceMailPlayPermission(boolean isOn) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        // Same rule as the download permission: when play already matches isOn, calls return true
        // without reaching the controller.
        if (repositoryController.isVoiceMailPlayAllowed() != isOn) {
            return repositoryController.setVoiceMailPlayPermission(isOn);
        }
        return true;
    }

    public int getNewCallHistoryCount() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return 0;
        }
        return repositoryController.getNewCallHistoryCount();
    }

    public int getNewVoiceMailTotal() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return 0;
        }
        return repositoryController.getNewVoiceMailTotal();
    }

    public int getSharedRelationshipCount() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return 0;
        }
        return repositoryController.getSharedRelationshipCount();
    }

    /**
     * Calls the controller's getCallHistoryItemByIndex, a separate controller method from the
     * getCallHistoryItem used by the index getter above.
     */
    @Nullable
    public CmmSIPCallHistoryItem getCallHistoryItemByIndex(int index) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        return repositoryController.getCallHistoryItemByIndex(index);
    }

    /**
     * The number goes to the controller unformatted and unchecked, and the controller's item is
     * returned as is.
     */
    @Nullable
    public CmmSIPCallHistoryItem getCallHistoryItemByNumber(String phoneNumber) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        return repositoryController.getCallHistoryItemByNumber(phoneNumber);
    }

    /**
     * Zero means either that nothing matches the keyword or that no controller is available; the
     * keyword is forwarded unchecked.
     */
    public int getFilteredCallHistoryCount(String keyword) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return 0;
        }
        return repositoryController.getFilteredCallHistoryCount(keyword);
    }

    public int getVoiceMailCount() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return 0;
        }
        return repositoryController.getVoiceMailCount();
    }

    /**
     * Any index, negative ones included, goes to the controller, unlike getVoiceMailItem, which
     * stops at negatives.
     */
    @Nullable
    public CmmSIPVoiceMailItem getVoiceMailItemByIndex(int index) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        return repositoryController.getVoiceMailItemByIndex(index);
    }

    @Nullable
    public CmmSIPVoiceMailItem getVoiceMailItemByNumber(String phoneNumber) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        return repositoryController.getVoiceMailItemByNumber(phoneNumber);
    }

    public int getVoiceMailCountByNumber(String phoneNumber) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return 0;
        }
        return repositoryController.getVoiceMailCountByNumber(phoneNumber);
    }

    /**
     * With no controller this answers false, meaning not empty, while getSharedRelationshipCount
     * returns 0 in the same situation; code that combines both can see results that disagree.
     */
    public boolean isVoiceMailSharedRelationshipsEmpty() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isVoiceMailSharedRelationshipsEmpty();
    }

    public boolean isSharedRelationshipLoading() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.isSharedRelationshipLoading();
    }

    /**
     * Null listeners are ignored, so callers may pass a listener that was never created.
     */
    public void registerCallRepositoryListener(@Nullable ISIPCallRepositoryEventSinkListenerUI.CallRepositoryListener listener) {
        if (listener == null) {
            return;
        }
        // The listener is added to the sink singleton without going through
        // getRepositoryController, so registration works even while the SIP feature is off.
        ISIPCallRepositoryEventSinkListenerUI.getInstance().addListener(listener);
    }

    /**
     * Removal goes through the same sink singleton as registration, so the object passed must be
     * the one that was registered; null is ignored.
     */
    public void unregisterCallRepositoryListener(@Nullable ISIPCallRepositoryEventSinkListenerUI.CallRepositoryListener listener) {
        if (listener == null) {
            return;
        }
        ISIPCallRepositoryEventSinkListenerUI.getInstance().removeListener(listener);
    }

    /**
     * Worked example: the controller returns 3 relationships and the all option is on, so the
     * result has 4 entries, the last with level 10000 and no id or name. With the option off, the
     * result has the same 3 entries.
     */
    @Nullable
    public List<CmmSIPVoiceMailSharedRelationshipBean> getVoiceMailSharedRelationships() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        List<PTAppProtos.CmmSIPVoiceMailSharedRelationshipProto> list =
                repositoryController.getVoiceMailSharedRelationships();
        if (list == null) {
            // A null list returns here before the all entry is considered, so the all option never
            // yields a list holding only the extra entry.
            ZMLog.i(LOG_TAG, "[getVoicemailSharedRelationships],list null");
            return null;
        }
        int count = list.size();
        List<CmmSIPVoiceMailSharedRelationshipBean> ret = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ret.add(toSharedRelationship(list.get(i)));
        }
        // With the all option on, one extra entry goes at the end, so the list is one longer than
        // the controller's list.
        if (SipCallSupport.isAllOptionEnabled()) {
            CmmSIPVoiceMailSharedRelationshipBean all = new CmmSIPVoiceMailSharedRelationshipBean();
            // The extra entry has no extension id or name and carries ALL_ID in the level field.
            // It can only be told apart from real entries if no real level equals 10000.
            all.setExtensionLevel(ALL_ID);
            // The check state of the extra entry comes from the call history auto-refresh flag on
            // this same instance, not from the relationships themselves.
            all.setChecked(getInstance().isCallHistoryAutoRefresh());
            ret.add(all);
        }
        // The logged size includes the extra all entry when it was added.
        ZMLog.i(LOG_TAG, "[getVoicemailSharedRelationships],list size:%d", ret.size());
        return ret;
    }

    public void updateVoiceMailSharing(@Nullable String toPhoneNumber, boolean share) {
        // A null or empty number is ignored, so no sharing change is sent.
        if (TextUtils.isEmpty(toPhoneNumber)) {
            return;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return;
        }
        // The number is forwarded as given, with no formatting, once the empty check has passed.
        repositoryController.updateVoiceMailSharing(toPhoneNumber, share);
    }

    /**
     * Worked example: 2 controller filters with the all option on give 3 items, the last of type
     * 10000, checked according to isSharedRelationshipReady. A null controller list still returns
     * null with no all item.
     */
    @Nullable
    public List<CallHistoryFilterItem> getCallHistoryFilters() {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return null;
        }
        List<PTAppProtos.CmmCallHistoryFilterDataProto> list = repositoryController.getCallHistoryFilters();
        if (list == null) {
            return null;
        }
        int count = list.size();
        List<CallHistoryFilterItem> ret = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ret.add(toFilterItem(list.get(i)));
        }
        // The same ALL_ID value is reused here as a filter type and appended last, so real filter
        // types must not use 10000 either.
        if (SipCallSupport.isAllOptionEnabled()) {
            CallHistoryFilterItem all = new CallHistoryFilterItem();
            all.setFilterType(ALL_ID);
            // The all filter's check state comes from isSharedRelationshipReady at the time of the
            // call.
            all.setChecked(getInstance().isSharedRelationshipReady());
            ret.add(all);
        }
        return ret;
    }

    public void setRelationshipChecked(int index, boolean isChecked) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return;
        }
        // Both values are forwarded unchecked, so a negative or out-of-range index reaches the
        // controller as is.
        repositoryController.setRelationshipChecked(index, isChecked);
    }

    /**
     * Chooses the call history filter of the given type (or drops it).
     */
    public void checkCallHistoryFilterType(int filterType, boolean isChecked) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return;
        }
        repositoryController.checkCallHistoryFilterType(filterType, isChecked);
    }

    /**
     * Example: an address with number 1001 and no owner name becomes one param carrying 1001, the
     * address id and an empty owner name. It is wrapped in a one-entry list and sent to
     * unblockPhoneNumberList.
     */
    public boolean unblockPhoneNumber(final SipPhoneAddress number) {
        // A missing address or empty number returns false before anything is logged or sent.
        if (number == null || TextUtils.isEmpty(number.getPhoneNumber())) {
            return false;
        }
        // The raw number is logged before the network check, so an attempt made while offline
        // still leaves this log line.
        ZMLog.i(LOG_TAG, "unblockPhoneNumber, number:%s", number.getPhoneNumber());
        // Without a data network, this returns false and no request is built, so no unblock toast
        // follows.
        if (!ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getNonNullInstance())) {
            return false;
        }
        // Null id and owner name become safe strings because protobuf builders reject null in
        // string setters.
        String id = ZmStringUtils.safeString(number.getId());
        int type = number.getType();
        String ownerName = ZmStringUtils.safeString(number.getOwnerName());
        PhoneProtos.CmmSIPCallUnblockNumberParam param = PhoneProtos.CmmSIPCallUnblockNumberParam.newBuilder()
                .setId(id)
                .setT(type)
                .setPhoneNumber(number.getPhoneNumber())
                .setOwnerName(ownerName)
                .build();
        List<PhoneProtos.CmmSIPCallUnblockNumberParam> paramList = new ArrayList<>();
        paramList.add(param);
        PhoneProtos.CmmSIPCallUnblockNumberParamList params = PhoneProtos.CmmSIPCallUnblockNumberParamList.newBuilder()
                .addAllParams(paramList)
                .build();
        // The boolean only reports whether the request was handed to the controller. The
        // user-facing message comes from the listener built in the constructor.
        return unblockPhoneNumberList(params);
    }

    /**
     * Callers that build their own list reach the controller here without the network check that
     * unblockPhoneNumber makes; only a null list is rejected.
     */
    public boolean unblockPhoneNumberList(@Nullable PhoneProtos.CmmSIPCallUnblockNumberParamList params) {
        if (params == null) {
            return false;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.unblockPhoneNumberList(params);
    }

    /**
     * This uses the unblock parameter type for the not-spam request, with the same fields and the
     * same offline rule as unblockPhoneNumber.
     */
    public boolean markPhoneNumberNotSpam(final SipPhoneAddress number) {
        if (number == null || TextUtils.isEmpty(number.getPhoneNumber())) {
            return false;
        }
        // The log text reads markPhoneNumbersNotSpam, with a plural, so search for that spelling
        // rather than the method name.
        ZMLog.i(LOG_TAG, "markPhoneNumbersNotSpam, number:%s", number.getPhoneNumber());
        if (!ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getNonNullInstance())) {
            return false;
        }
        String id = ZmStringUtils.safeString(number.getId());
        int type = number.getType();
        String ownerName = ZmStringUtils.safeString(number.getOwnerName());
        PhoneProtos.CmmSIPCallUnblockNumberParam param = PhoneProtos.CmmSIPCallUnblockNumberParam.newBuilder()
                .setId(id)
                .setT(type)
                .setPhoneNumber(number.getPhoneNumber())
                .setOwnerName(ownerName)
                .build();
        List<PhoneProtos.CmmSIPCallUnblockNumberParam> paramList = new ArrayList<>();
        paramList.add(param);
        PhoneProtos.CmmSIPCallUnblockNumberParamList params = PhoneProtos.CmmSIPCallUnblockNumberParamList.newBuilder()
                .addAllParams(paramList)
                .build();
        // On success no toast follows. The listener only reports failures for this request.
        return markPhoneNumberListNotSpam(params);
    }

    /**
     * Like unblockPhoneNumberList, this skips the network check and rejects only a null list.
     */
    public boolean markPhoneNumberListNotSpam(@Nullable PhoneProtos.CmmSIPCallUnblockNumberParamList params) {
        if (params == null) {
            return false;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.markPhoneNumberListNotSpam(params);
    }

    /**
     * Unlike unblock and not-spam, this builds and sends the request without checking for a data
     * network first.
     */
    public boolean blockPhoneNumber(final SipPhoneAddress phoneNumber, String reason) {
        if (phoneNumber == null || TextUtils.isEmpty(phoneNumber.getPhoneNumber())) {
            return false;
        }
        // Logged before the request is built; with no network check on this path, every non-empty
        // number goes on to blockPhoneNumberList.
        ZMLog.i(LOG_TAG, "blockPhoneNumber, number:%s", phoneNumber.getPhoneNumber());
        String id = ZmStringUtils.safeString(phoneNumber.getId());
        int type = phoneNumber.getType();
        String ownerName = ZmStringUtils.safeString(phoneNumber.getOwnerName());
        // Besides the fields the unblock request carries, the block request adds a reason, which
        // goes through ZmStringUtils.safeString like the id and owner name.
        PhoneProtos.CmmSIPCallBlockNumberParam param = PhoneProtos.CmmSIPCallBlockNumberParam.newBuilder()
                .setId(id)
                .setT(type)
                .setOwnerName(ownerName)
                .setPhoneNumber(phoneNumber.getPhoneNumber())
                .setReason(ZmStringUtils.safeString(reason))
                .build();
        List<PhoneProtos.CmmSIPCallBlockNumberParam> paramList = new ArrayList<>();
        paramList.add(param);
        PhoneProtos.CmmSIPCallBlockNumberParamList params = PhoneProtos.CmmSIPCallBlockNumberParamList.newBuilder()
                .addAllParams(paramList)
                .build();
        // True only means the request reached the controller; the success or failure toast comes
        // later from the constructor's listener, chosen by the requestId it receives.
        return blockPhoneNumberList(params);
    }

    /**
     * Rejects only a null list before the controller lookup; an empty list is forwarded.
     */
    public boolean blockPhoneNumberList(@Nullable PhoneProtos.CmmSIPCallBlockNumberParamList params) {
        if (params == null) {
            return false;
        }
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        return repositoryController.blockPhoneNumberList(params);
    }

    /**
     * The spam list is passed through as given, including null.
     */
    public boolean updateSpamCallsBlockStatus(@Nullable List<String> spamCalls, int spamCallType, int blockStatus, int blockReason) {
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController == null) {
            return false;
        }
        // All three ints go to the controller without range checks.
        return repositoryController.updateSpamCallsBlockStatus(spamCalls, spamCallType, blockStatus, blockReason);
    }

    /**
     * Kept in a field so the instance holds a reference to the same listener it registered.
     */
    private ISIPCallRepositoryEventSinkListenerUI.SimpleISIPCallRepositoryEventSinkListener blockNumberListener;
}
