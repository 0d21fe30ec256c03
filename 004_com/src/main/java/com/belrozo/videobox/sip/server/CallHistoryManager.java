/*
 * Exposes the SIP call repository (call history, voicemails, recordings, block and spam lists) as
 * static methods over the repository controller reached through PTApp's SIP call API. Nearly every
 * operation first asks getRepositoryController for the controller, which is null while SIP calling
 * is disabled or the API is absent, and then falls back to false, 0, null or doing nothing. Read
 * methods turn the protobuf records the controller returns into bean objects through the to*Bean
 * helpers, one bean per record in the controller's order. Block, unblock and not-spam requests are
 * sent as one-entry param lists, and their completion callbacks reach callbackListener, which the
 * singleton registers on the shared event sink listener when it is first created and which turns
 * the first param into a success or error tip.
 */
package com.belrozo.videobox.sip.server;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTAppProtos.CmmCallHistoryFilterDataProto;
import com.belrozo.videobox.ptapp.PTAppProtos.CmmSIPVoiceMailSharedRelationshipProto;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallBlockNumberParam;
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallBlockNumberParamList;
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParam;
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParamList;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.view.sip.SipBlockNumberItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Apart from the lazily created singleton and its callbackListener, the class keeps no state:
 * every static method asks for the controller again on each call, so enabling or disabling SIP
 * calling takes effect on the very next call.
 */
public class CallHistoryManager {
    private static final String LOG_TAG = "CmmPBXCallHistoryManager";

    /**
     * Set once by getInstance. Building it is what registers callbackListener, so block and spam
     * tips appear only after getInstance has been called at least once.
     */
    private static CallHistoryManager instance;

    /**
     * Field initializers run before the constructor body, so callbackListener already holds its
     * anonymous listener here; if it were still null, addListener would return without registering
     * anything.
     */
    private CallHistoryManager() {
        addListener(callbackListener);
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two racing threads from both constructing, which
     * would register a second callbackListener.
     */
    public static CallHistoryManager getInstance() {
        if (instance == null) {
            synchronized (CallHistoryManager.class) {
                if (instance == null) {
                    instance = new CallHistoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Hooks the shared ISIPCallRepositoryEventSinkListenerUI object into the controller. When SIP
     * calling is off or the API is missing this does nothing, so it has to be called again after
     * the controller becomes available.
     */
    public static void registerEventSink() {
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller != null) {
            controller.registerEventSink(ISIPCallRepositoryEventSinkListenerUI.getInstance());
        }
    }

    /**
     * Same availability rule as registerEventSink: with no controller there is nothing to
     * unregister, and the call is silently skipped.
     */
    public static void unregisterEventSink() {
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller != null) {
            controller.unregisterEventSink();
        }
    }

    /**
     * The single gate that every repository call goes through. The SIP-enabled check comes first,
     * so PTApp's SIP call API is never touched while calling is disabled; the method returns null
     * in that case and when the API itself is null.
     */
    @Nullable
    private static ISIPCallRepositoryController getRepositoryController() {
        if (!CmmSIPCallManager.getInstance().isSipCallEnabled()) {
            return null;
        }
        PTApp ptApp = PTApp.getInstance();
        ISIPCallAPI api = ptApp.getSipCallAPI();
        if (api == null) {
            // Only the missing-API case is logged; a disabled SIP feature returns null with no log
            // line.
            ZMLog.i(LOG_TAG, "getRepositoryController, api null", new Object[0]);
            return null;
        }
        return api.getRepositoryController();
    }

    /**
     * Follows the same two null cases as getRepositoryController and adds a third: it returns null
     * while the API reports the audio file player as not ready, so callers never get a player
     * before it is ready.
     */
    @Nullable
    private static ISIPAudioFilePlayer getAudioFilePlayer() {
        if (!CmmSIPCallManager.getInstance().isSipCallEnabled()) {
            return null;
        }
        PTApp ptApp = PTApp.getInstance();
        ISIPCallAPI api = ptApp.getSipCallAPI();
        if (api == null) {
            ZMLog.i(LOG_TAG, "getAudioFilePlayer, api null", new Object[0]);
            return null;
        }

        if (!api.isAudioFilePlayerReady()) {
            return null;
        }
        return api.getAudioFilePlayer();
    }

    /**
     * delete call history
     */
    private static boolean deleteCallHistory(String callHistoryID) {
        // The controller deletes in batches, so the single id is wrapped in a one-element list.
        // The result is false when no controller is available.
        ISIPCallRepositoryController repositoryController = getRepositoryController();
        if (repositoryController != null) {
            List<String> list = new ArrayList<>(1);
            list.add(callHistoryID);
            return repositoryController.deleteCallHistory(list);
        }
        return false;
    }

    /**
     * delete call histories
     */
    public static boolean deleteCallHistories(List<String> list) {
        // The list goes to the controller as given, with no check for null, empty or duplicate
        // ids; those cases are up to the controller. The result is false only when no controller
        // is available.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller != null) {
            return controller.deleteCallHistory(list);
        }
        return false;
    }

    /**
     * clear call history
     */
    public static void clearCallHistory() {
        // Does nothing when the controller is unavailable; the controller's own result, if any, is
        // not surfaced.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller != null) {
            controller.clearCallHistory();
        }
    }

    /**
     * Get total number of call history
     */
    private static int getCallHistoryCount() {
        // Returns 0 both when the controller is unavailable and when the history is empty, so
        // callers cannot tell the two apart from this value.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return 0;
        }
        return controller.getCallHistoryCount();
    }

    /**
     * judge if exist call history item by call history id
     */
    public static boolean hasCallHistory(String callHistoryID) {
        // A missing controller reads as "no such history item", the same answer as an unknown id.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.isCallHistoryExist(callHistoryID);
    }

    /**
     * Get call history list
     */
    @Nullable
    private static List<SipCallHistoryBean> getCallHistoryList() {
        // Returns null when the controller is unavailable or returns null itself, but an empty
        // list when the controller returns an empty one. Callers that need "no data" versus "no
        // items" must check for null separately.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        List<PTAppProtos.PBXCallHistoryProto> list = controller.getCallHistoryList();
        if (list == null) {
            return null;
        }
        int size = list.size();
        // Pre-sized to the proto count because exactly one bean is added per proto, in the same
        // order.
        List<SipCallHistoryBean> beans = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            SipCallHistoryBean bean = toCallHistoryBean(list.get(i));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * getCallHistoryListByID
     */
    @Nullable
    private static List<SipCallHistoryBean> getCallHistoryListByIds(@Nullable List<String> idList) {
        // The size is logged before validation, so a null list shows up as "NULL" in the log
        // rather than causing an exception.
        ZMLog.i(LOG_TAG, "getCallHistoryListByID idList.size():%s", idList == null ? "NULL" : idList.size());
        // A null or empty id list returns null without reaching the controller, so an empty input
        // yields null rather than an empty list.
        if (idList == null || idList.isEmpty()) {
            return null;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        // Each proto the controller returns becomes one bean; the beans are not re-sorted or
        // de-duplicated here.
        List<PTAppProtos.PBXCallHistoryProto> list = controller.getCallHistoryListByIds(idList);
        if (list == null) {
            ZMLog.i(LOG_TAG, "getCallHistoryListByID, List<PTAppProtos.PBXCallHistoryProto> is null");
            return null;
        }
        int size = list.size();
        ZMLog.i(LOG_TAG, "getCallHistoryListByID, List<PTAppProtos.PBXCallHistoryProto>,size:%d", size);
        List<SipCallHistoryBean> beans = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            SipCallHistoryBean bean = toCallHistoryBean(list.get(i));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * filterCallHistoryListByID
     */
    @Nullable
    public static List<SipCallHistoryBean> filterCallHistoryListByIds(@Nullable List<String> idList) {
        // Same shape as getCallHistoryListByIds, including the null result for a null or empty id
        // list. The only difference in the shown code is that it asks the controller's
        // filterCallHistoryListByIds instead of getCallHistoryListByIds.
        ZMLog.i(LOG_TAG, "filterCallHistoryListByID idList.size():%s", idList == null ? "NULL" : idList.size());
        if (idList == null || idList.isEmpty()) {
            return null;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        List<PTAppProtos.PBXCallHistoryProto> list = controller.filterCallHistoryListByIds(idList);
        if (list == null) {
            ZMLog.i(LOG_TAG, "filterCallHistoryListByID, List<PTAppProtos.PBXCallHistoryProto> is null");
            return null;
        }
        int size = list.size();
        ZMLog.i(LOG_TAG, "filterCallHistoryListByID, List<PTAppProtos.PBXCallHistoryProto>,size:%d", size);
        List<SipCallHistoryBean> beans = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            SipCallHistoryBean bean = toCallHistoryBean(list.get(i));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Search call history list by keyword
     */
    @Nullable
    public static List<SipCallHistoryBean> getCallHistoryListByKeyword(String keyword) {
        // The keyword is passed through unchecked, so how a null or empty keyword is treated is up
        // to the controller's searchCallHistory. A null result from the controller becomes null
        // here; an empty result becomes an empty list.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        List<PTAppProtos.PBXCallHistoryProto> list = controller.searchCallHistory(keyword);
        if (list == null) {
            return null;
        }
        int size = list.size();
        List<SipCallHistoryBean> beans = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            SipCallHistoryBean bean = toCallHistoryBean(list.get(i));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Copies a call history proto onto a new SipCallHistoryBean one field at a time. Nested
     * objects (recording file, extended recording item, emergency info) are converted only when
     * the proto marks them present, so missing ones stay unset on the bean.
     */
    @NonNull
    private static SipCallHistoryBean toCallHistoryBean(PTAppProtos.PBXCallHistoryProto proto) {
        SipCallHistoryBean bean = new SipCallHistoryBean();
        bean.setCallDuration(proto.getCallDuration());
        bean.setCreateTime(proto.getCreateTime());
        bean.setIsDeletePending(proto.getIsDeletePending());
        bean.setId(proto.getId());
        bean.setFromPhoneNumber(proto.getFromPhoneNumber());
        bean.setFromUserName(proto.getFromUserName());
        bean.setIsInBound(proto.getIsInBound());
        bean.setIsRecordingExist(proto.getIsRecordingExist());
        bean.setToPhoneNumber(proto.getToPhoneNumber());
        bean.setToUserName(proto.getToUserName());
        bean.setResultType(proto.getResultType());
        bean.setIsMissedCall(proto.getIsMissedCall());
        bean.setToExtensionId(proto.getToExtensionId());
        bean.setFromExtensionId(proto.getFromExtensionId());
        bean.setInterceptExtensionId(proto.getInterceptExtensionId());
        bean.setInterceptPhoneNumber(proto.getInterceptPhoneNumber());
        bean.setInterceptUserName(proto.getInterceptUserName());

        // The owner, line, restriction, spam and block fields are copied unconditionally, so unset
        // proto fields come across as protobuf defaults (empty string, 0, false).
        bean.setOwnerExtensionId(proto.getOwnerExtensionId());
        bean.setOwnerPhoneNumber(proto.getOwnerPhoneNumber());
        bean.setOwnerName(proto.getOwnerName());
        bean.setCallId(proto.getCallId());
        bean.setLineId(proto.getLineId());
        bean.setCallType(proto.getCallType());
        bean.setIsRestricted(proto.getIsRestricted());
        bean.setOwnerLevel(proto.getOwnerLevel());
        bean.setSpamCallType(proto.getSpamCallType());
        bean.setBlockStatus(proto.getBlockStatus());

        // The location fields and the location-support flag are copied together and, like the
        // fields above, without presence checks.
        bean.setFromLocation(proto.getFromLocation());
        bean.setToLocation(proto.getToLocation());
        bean.setIsSupportLocation(proto.getIsSupportLocation());

        //Recording file info
        PTAppProtos.PBXAudioFileProto audioFileBean = null;
        // The recording file is read only when the proto's isRecordingExist flag is true, not by a
        // has-check, so a proto that carries a file with the flag cleared leaves the bean's
        // recording file unset.
        if (proto.getIsRecordingExist()) {
            audioFileBean = proto.getRecordingAudioFile();
        }
        // The non-null test makes the flag the deciding factor: when the flag is false the
        // variable stays null and the nested conversion is skipped.
        if (audioFileBean != null) {
            SipAudioFileBean callAudioFileBean = toAudioFileBean(audioFileBean);
            bean.setRecordingAudioFile(callAudioFileBean);
        }

        // Unlike the recording file above, the extended recording item is guarded by the protobuf
        // presence check hasRecordingExItem.
        if (proto.hasRecordingExItem()) {
            PTAppProtos.CmmSIPRecordingItemProto item = proto.getRecordingExItem();
            if (item != null) {
                CmmSIPRecordingItemBean recordingItemBean = toRecordingItemBean(item);
                bean.setRecordingExItem(recordingItemBean);
            }
        }

        // The emergency info follows the same presence-check pattern. Its own fields are copied
        // one by one only when each is present (see toEmergencyInfoBean).
        if (proto.hasHistoryEmergencyInfo()) {
            PTAppProtos.CmmSIPCallHistoryEmergencyInfoProto emergencyInfoProto = proto.getHistoryEmergencyInfo();
            if (emergencyInfoProto != null) {
                SipEmergencyInfoBean infoBean = toEmergencyInfoBean(emergencyInfoProto);
                bean.setHistoryEmergencyInfo(infoBean);
            }
        }
        return bean;
    }

    /**
     * Plain copy of all audio-file proto fields, including download progress and whether the file
     * is already local. Both the call history and the recording conversions reuse it, so a field
     * added here shows up in both.
     */
    @NonNull
    private static SipAudioFileBean toAudioFileBean(PTAppProtos.PBXAudioFileProto proto) {
        SipAudioFileBean bean = new SipAudioFileBean();
        bean.setAudioFileFormat(proto.getAudioFileFormat());

        bean.setIsFileDownloading(proto.getIsFileDownloading());

        bean.setFileDuration(proto.getFileDuration());
        bean.setFileDownloadPercent(proto.getFileDownloadPercent());
        bean.setIsFileInLocal(proto.getIsFileInLocal());
        bean.setId(proto.getId());
        bean.setLocalFileName(proto.getLocalFileName());
        bean.setOwnerID(proto.getOwnerID());
        bean.setOwnerType(proto.getOwnerType());
        return bean;
    }

    /**
     * Converts an extended recording proto. Its nested audio file is guarded by
     * hasRecordingAudioFile, whereas toCallHistoryBean uses the isRecordingExist flag for its own
     * file.
     */
    @NonNull
    private static CmmSIPRecordingItemBean toRecordingItemBean(PTAppProtos.CmmSIPRecordingItemProto proto) {
        CmmSIPRecordingItemBean itemBean = new CmmSIPRecordingItemBean();
        itemBean.setId(proto.getId());
        itemBean.setOwnerId(proto.getOwnerId());
        itemBean.setCreateTime(proto.getCreateTime());
        itemBean.setIsInbound(proto.getIsInbound());
        itemBean.setFromUserName(proto.getFromUserName());
        itemBean.setFromPhoneNumber(proto.getFromPhoneNumber());

        // The receiver fields and the three permission flags (play, download, delete) are copied
        // unconditionally.
        itemBean.setToUserName(proto.getToUserName());
        itemBean.setToPhoneNumber(proto.getToPhoneNumber());
        itemBean.setCanPlay(proto.getCanPlay());
        itemBean.setCanDownload(proto.getCanDownload());
        itemBean.setCanDelete(proto.getCanDelete());

        //Audio file info
        PTAppProtos.PBXAudioFileProto audioFileBean = null;
        if (proto.hasRecordingAudioFile()) {
            audioFileBean = proto.getRecordingAudioFile();
        }
        if (audioFileBean != null) {
            SipAudioFileBean callAudioFileBean = toAudioFileBean(audioFileBean);
            itemBean.setRecordingAudioFile(callAudioFileBean);
        }
        // These fields are set after the nested audio file, but each setter is independent, so the
        // order does not change the resulting bean.
        itemBean.setIsDeletePending(proto.getIsDeletePending());
        itemBean.setExtensionId(proto.getExtensionId());
        itemBean.setRecordingType(proto.getRecordingType());
        itemBean.setFromNumberType(proto.getFromNumberType());
        itemBean.setToNumberType(proto.getToNumberType());
        itemBean.setIsRestrictedRecording(proto.getIsRestrictedRecording());
        return itemBean;
    }

    /**
     * Every setter is guarded by its has-check, so fields absent from the proto keep whatever
     * default SipEmergencyInfoBean starts with rather than the protobuf default. For example, a
     * proto with only addr and emergencyNumber set produces a bean with just those two fields
     * assigned.
     */
    private static SipEmergencyInfoBean toEmergencyInfoBean(PTAppProtos.CmmSIPCallHistoryEmergencyInfoProto proto) {
        SipEmergencyInfoBean infoBean = new SipEmergencyInfoBean();
        if (proto.hasAddrId()) {
            infoBean.setAddrId(proto.getAddrId());
        }

        if (proto.hasAddr()) {
            infoBean.setAddr(proto.getAddr());
        }

        if (proto.hasIsDefaultAddr()) {
            infoBean.setIsDefaultAddr(proto.getIsDefaultAddr());
        }

        if (proto.hasEmergencyNumber()) {
            infoBean.setEmergencyNumber(proto.getEmergencyNumber());
        }

        if (proto.hasGps()) {
            infoBean.setGps(proto.getGps());
        }

        if (proto.hasGpsAddr()) {
            infoBean.setGpsAddr(proto.getGpsAddr());
        }

        if (proto.hasBssid()) {
            infoBean.setBssid(proto.getBssid());
        }

        if (proto.hasPublicIp()) {
            infoBean.setPublicIp(proto.getPublicIp());
        }

        if (proto.hasPrivateIp()) {
            infoBean.setPrivateIp(proto.getPrivateIp());
        }

        if (proto.hasIsByoc()) {
            infoBean.setIsByoc(proto.getIsByoc());
        }
        if (proto.hasEmergencyNationalNumber()) {
            infoBean.setEmergencyNationalNumber(proto.getEmergencyNationalNumber());
        }
        return infoBean;
    }

    /**
     * Get voicemail history list
     */
    @Nullable
    private static List<SipCallRecord> getVoiceMailHistoryList() {
        // Returns null when the controller is unavailable or returns null, otherwise one
        // SipCallRecord per voicemail proto in the controller's order.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        List<PTAppProtos.PBXVoiceMailHistoryProto> list = controller.getVoiceMailHistoryList();
        if (list == null) {
            return null;
        }
        int size = list.size();
        List<SipCallRecord> beans = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            PTAppProtos.PBXVoiceMailHistoryProto proto = list.get(i);
            SipCallRecord bean = toVoiceMailBean(proto);
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Search voicemail history list by keyword
     */
    @Nullable
    public static List<SipCallRecord> getVoiceMailHistoryListByKeyword(@Nullable String keyword) {
        // Marked nullable: a null keyword is passed unchanged to the controller's
        // searchVoiceMailHistory, which decides what to return for it.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        List<PTAppProtos.PBXVoiceMailHistoryProto> list = controller.searchVoiceMailHistory(keyword);
        if (list == null) {
            return null;
        }
        int size = list.size();
        List<SipCallRecord> beans = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            PTAppProtos.PBXVoiceMailHistoryProto proto = list.get(i);
            SipCallRecord bean = toVoiceMailBean(proto);
            beans.add(bean);
        }
        return beans;
    }

    /**
     * getVoiceMailHistoryListByID
     */
    @Nullable
    private static List<SipCallRecord> getVoiceMailHistoryListByIds(@Nullable List<String> idList) {
        // Mirrors getCallHistoryListByIds for voicemails: the size is logged first, and a null or
        // empty id list returns null without contacting the controller.
        ZMLog.i(LOG_TAG, "getVoiceMailHistoryListByID idList.size():%s", idList == null ? "NULL" : idList.size());
        if (idList == null || idList.isEmpty()) {
            return null;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        List<PTAppProtos.PBXVoiceMailHistoryProto> list = controller.getVoiceMailHistoryListByIds(idList);
        if (list == null) {
            ZMLog.i(LOG_TAG, "getVoiceMailHistoryListByID, List<PTAppProtos.PBXVoiceMailHistoryProto> is null");
            return null;
        }
        int size = list.size();
        ZMLog.i(LOG_TAG, "getVoiceMailHistoryListByID, List<PTAppProtos.PBXVoiceMailHistoryProto>,size:%d", size);
        List<SipCallRecord> beans = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            PTAppProtos.PBXVoiceMailHistoryProto proto = list.get(i);
            SipCallRecord bean = toVoiceMailBean(proto);
            beans.add(bean);
        }
        return beans;
    }

    /**
     * filterVoiceMailHistoryListByID
     */
    @Nullable
    public static List<SipCallRecord> filterVoiceMailHistoryListByIds(@Nullable List<String> idList) {
        // A null or empty id list returns null before any controller lookup. A non-empty list uses
        // the controller's filter variant, and each result is converted with toVoiceMailBean.
        ZMLog.i(LOG_TAG, "filterVoiceMailHistoryListByID idList.size():%s", idList == null ? "NULL" : idList.size());
        if (idList == null || idList.isEmpty()) {
            return null;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        List<PTAppProtos.PBXVoiceMailHistoryProto> list = controller.filterVoiceMailHistoryListByIds(idList);
        if (list == null) {
            ZMLog.i(LOG_TAG, "filterVoiceMailHistoryListByID, List<PTAppProtos.PBXVoiceMailHistoryProto> is null");
            return null;
        }
        int size = list.size();
        ZMLog.i(LOG_TAG, "filterVoiceMailHistoryListByID, List<PTAppProtos.PBXVoiceMailHistoryProto>,size:%d", size);
        List<SipCallRecord> beans = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            PTAppProtos.PBXVoiceMailHistoryProto proto = list.get(i);
            SipCallRecord bean = toVoiceMailBean(proto);
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Builds a SipCallRecord from a voicemail proto. Each setter takes the proto getter written
     * beside it, so changing a field on either type means checking the pairing on that line.
     */
    @NonNull
    private static SipCallRecord toVoiceMailBean(PTAppProtos.PBXVoiceMailHistoryProto proto) {
        SipCallRecord bean = new SipCallRecord();
        bean.setPinned(proto.getIsChangeStatusPending());
        bean.setTimestamp(proto.getCreateTime());
        bean.setStarred(proto.getIsDeletePending());
        bean.setNumber(proto.getId());
        bean.setRawNumber(proto.getFromPhoneNumber());
        bean.setFallbackName(proto.getFromUserName());
        bean.setHidden(proto.getIsUnread());

        bean.setDisplayName(proto.getForwardExtensionId());
        bean.setSubtitle(proto.getForwardExtensionName());

        bean.setCallType(proto.getForwardExtensionLevel());
        bean.setSpam(proto.getIsRestricted());

        bean.setIgnored(proto.getIsAllowPlay());
        bean.setRemoved(proto.getIsAllowDownload());
        bean.setRead(proto.getIsAllowDelete());
        bean.setSpamLevel(proto.getSpamCallType());
        bean.setBlockStatus(proto.getBlockStatus());
        // When the list is null, setEntries is never called and the bean's entries stay unset.
        // Otherwise each audio file proto becomes one SipAudioFileBean, kept in the proto's order.
        List<PTAppProtos.PBXAudioFileProto> audioFileList = proto.getAudioFileList();
        if (audioFileList != null) {
            int size = audioFileList.size();
            List<SipAudioFileBean> entries = new ArrayList<>(size);
            bean.setEntries(entries);
            for (int i = 0; i < size; i++) {
                PTAppProtos.PBXAudioFileProto audioFileProto = audioFileList.get(i);
                SipAudioFileBean audioFileBean = toAudioFileBean(audioFileProto);
                entries.add(audioFileBean);
            }
        }
        return bean;
    }

    /**
     * Delete voicemail by key
     */
    private static boolean deleteVoiceMail(String key) {
        // Wraps the single key in a one-element list for the controller's batch delete, and
        // returns false when no controller is available.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller != null) {
            List<String> keyList = new ArrayList<>(1);
            keyList.add(key);
            return controller.deleteVoiceMails(keyList);
        }
        return false;
    }

    /**
     * delete voice mails
     */
    public static boolean deleteVoiceMails(List<String> list) {
        // The list goes through unchecked, so a null or empty list is the controller's concern.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller != null) {
            return controller.deleteVoiceMails(list);
        }
        return false;
    }

    /**
     * Delete all voicemails
     */
    public static void clearVoiceMails() {
        // Does nothing when the controller is unavailable; the caller gets no signal either way.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller != null) {
            controller.clearVoiceMails();
        }
    }

    /**
     * Marks the voice mail as read
     *
     * @param id voice mail id
     */
    public static boolean markVoiceMailRead(String id) {
        // The one-element list is built before the controller check, so with no controller it is
        // simply dropped and the method returns false.
        List<String> idList = new ArrayList<>(1);
        idList.add(id);
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller != null) {
            return controller.markVoiceMailsRead(idList);
        }
        return false;
    }

    /**
     * Marks the voice mails as read
     */
    private static boolean markVoiceMailsReadByIds(List<String> idList) {
        // Batch form of markVoiceMailRead; the id list is not checked here.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller != null) {
            return controller.markVoiceMailsRead(idList);
        }
        return false;
    }

    /**
     * Get the total number of items in your unread call history
     */
    public static int getUnreadCallCount() {
        // Returns 0 when the controller is unavailable, the same as "no unread calls".
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller != null) {
            return controller.getUnreadCallCount();
        }
        return 0;
    }

    /**
     * Get the total number of items in your missed call history
     */
    public static int getMissedCallCount() {
        // Returns 0 when the controller is unavailable, the same as "no missed calls".
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller != null) {
            return controller.getMissedCallCount();
        }
        return 0;
    }

    /**
     * Clear all missed calls
     */
    public static void clearMissedCalls() {
        // Does nothing when the controller is unavailable; callers that read getMissedCallCount
        // afterwards may still see the old value in that case.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller != null) {
            controller.clearMissedCalls();
        }
    }

    /**
     * Get call history item object by index of list
     */
    @Nullable
    private static CmmSIPCallHistoryItem getCallHistoryItem(int index) {
        // Only negative indexes are rejected here. An index past the end goes to the controller's
        // getCallHistoryItemAt, which decides what to return.
        if (index < 0) {
            return null;
        }

        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        return controller.getCallHistoryItemAt(index);
    }

    /**
     * Get call history object by call history ID
     */
    @Nullable
    public static CmmSIPCallHistoryItem getCallHistoryItemByKey(String callHistoryId) {
        // A null or empty id returns null without a controller lookup.
        if (ZmStringUtils.isEmptyOrNull(callHistoryId)) {
            return null;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        return controller.getCallHistoryItemById(callHistoryId);
    }

    /**
     * get pending operated call history item count
     */
    private static int getPendingCallCount() {
        // Returns 0 when the controller is unavailable, the same as "no pending items".
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return 0;
        }
        return controller.getPendingCallCount();
    }

    /**
     * Removes a call history item
     */
    public static boolean removeCallHistoryItem(String callHistoryID) {
        // The id is not checked here, unlike updateCallHistoryStatus, so a null or empty id
        // reaches the controller.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.removeCallHistoryItem(callHistoryID);
    }

    /**
     * Get voice mail object by index of list
     */
    @Nullable
    private static CmmSIPVoiceMailItem getVoiceMailItem(int index) {
        // As with getCallHistoryItem, only negative indexes are filtered; the upper bound is left
        // to the controller.
        if (index < 0) {
            return null;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        return controller.getVoiceMailItemAt(index);
    }

    /**
     * Get voice mail item object by id
     */
    @Nullable
    public static CmmSIPVoiceMailItem getVoiceMailItemByKey(String id) {
        // A null or empty id returns null without a controller lookup.
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return null;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        return controller.getVoiceMailItemById(id);
    }

    /**
     * Get recording item object by id
     */
    @Nullable
    public static CmmSIPRecordingItem getRecordingItem(String id) {
        // Looks up a recording by id. A null or empty id, or a missing controller, both give null.
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return null;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        return controller.getRecordingItemById(id);
    }

    /**
     * update status of call history item
     */
    public static boolean updateCallHistoryStatus(String callHistoryId, int newStatus) {
        // A null or empty id returns false before the controller is asked. newStatus is passed
        // through without range checking.
        if (ZmStringUtils.isEmptyOrNull(callHistoryId)) {
            return false;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.updateCallHistoryStatus(callHistoryId, newStatus);
    }

    /**
     * delete recording item's sub audio file
     */
    public static boolean deleteRecording(String audiofileId) {
        // Takes an audio file id, not a call history id. An empty id or a missing controller
        // returns false.
        if (ZmStringUtils.isEmptyOrNull(audiofileId)) {
            return false;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.deleteRecording(audiofileId);
    }

    /**
     * download sub audio file
     */
    public static boolean downloadRecording(String audioFileId) {
        // Returns only whether the controller accepted the download request; progress is carried
        // on the audio file fields (download percent, downloading flag, in-local flag) that the
        // bean conversions copy.
        if (ZmStringUtils.isEmptyOrNull(audioFileId)) {
            return false;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.downloadRecording(audioFileId);
    }

    /**
     * Get sub audio file
     */
    @Nullable
    public static CmmSIPAudioFileItem getAudioFileItem(String ownerId, int index) {
        // The owner id must be non-empty, but the index is not range- or sign-checked here, unlike
        // getCallHistoryItem.
        if (ZmStringUtils.isEmptyOrNull(ownerId)) {
            return null;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        return controller.getAudioFileItem(ownerId, index);
    }

    /**
     * Set whether auto download call history recording is enabled
     */
    public static boolean setAutoDownloadEnabled(boolean isAutoDownloadEnabled) {
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        if (!controller.isVoiceMailEnabled()) {
            return controller.setAutoDownloadEnabled(isAutoDownloadEnabled);
        }

        return true;
    }

    /**
     * is call history service enabled
     */
    public static boolean isCallHistoryEnabled() {
        // Reports false when SIP calling is off or the API is missing, so callers can use it as a
        // combined availability check.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.isCallHistoryEnabled();
    }

    /**
     * Reports false when the controller is unavailable, the same as the service being disabled.
     */
    public static boolean isVoiceMailEnabled() {
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.isVoiceMailEnabled();
    }

    /**
     * Set whether auto download voice mail is enabled
     */
    public static boolean setVoiceMailAutoDownload(boolean isAutoDownloadEnabled) {
        // While a voicemail sync is in progress the setting is not forwarded and the method still
        // returns true. Otherwise it returns the controller's own result.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        if (!controller.isVoiceMailSyncing()) {
            return controller.setVoiceMailAutoDownload(isAutoDownloadEnabled);
        }

        return true;
    }

    /**
     * Judge voice mail item is downloaded
     */
    public static boolean isVoiceMailDownloaded(String voiceMailId) {
        // Reports false when the controller is unavailable, which callers cannot tell apart from
        // "not downloaded".
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.isVoiceMailDownloaded(voiceMailId);
    }

    /**
     * judge if voice mail a pending operated item or not
     */
    public static boolean isVoiceMailPending(String voiceMailId) {
        // Reports false when the controller is unavailable, which reads the same as "not pending".
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.isVoiceMailPending(voiceMailId);
    }

    /**
     * Determines whether the call history is waiting for the server to process
     */
    public static boolean isCallHistoryPending() {
        // Unlike isVoiceMailPending, takes no id: it asks about the call history as a whole.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.isCallHistoryPending();
    }

    /**
     * Determines whether the voice mail is synchronizing data from the server
     */
    public static boolean isVoiceMailSyncing() {
        // Reports false when the controller is unavailable, the same as "not syncing".
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.isVoiceMailSyncing();
    }

    /**
     * A null listener is ignored. Registration goes to the shared
     * ISIPCallRepositoryEventSinkListenerUI object and does not depend on the controller being
     * available or the event sink being registered.
     */
    public static void addListener(@Nullable ISIPCallRepositoryEventSinkListenerUI.CallRepositoryListener listener) {
        if (listener == null) {
            return;
        }
        ISIPCallRepositoryEventSinkListenerUI.getInstance().addListener(listener);
    }

    /**
     * A null listener is ignored; otherwise removal is delegated to the shared listener object.
     */
    public static void removeListener(@Nullable ISIPCallRepositoryEventSinkListenerUI.CallRepositoryListener listener) {
        if (listener == null) {
            return;
        }
        ISIPCallRepositoryEventSinkListenerUI.getInstance().removeListener(listener);
    }

    /**
     * Registered once, in the constructor. Each override calls super first and then reports on the
     * first param only; the requests built in this class always carry exactly one param.
     */
    private ISIPCallRepositoryEventSinkListenerUI.SimpleISIPCallRepositoryEventSinkListener callbackListener = new ISIPCallRepositoryEventSinkListenerUI.SimpleISIPCallRepositoryEventSinkListener() {
        @Override
        public final void onBlockPhoneNumberDone(int errorCode, CmmSIPCallBlockNumberParamList paramList) {
            // Calling super first keeps any behaviour of SimpleISIPCallRepositoryEventSinkListener
            // before the tip is shown.
            super.onBlockPhoneNumberDone(errorCode, paramList);
            // A null or empty param list shows no tip, and neither does an empty phone number
            // below.
            if (paramList == null || paramList.getParamsCount() == 0) {
                return;
            }
            // Only index 0 is read; any further params in the list get no tip.
            CmmSIPCallBlockNumberParam param = paramList.getParams(0);
            String number = param.getPhoneNumber();
            if (TextUtils.isEmpty(number)) {
                return;
            }
            String ownerName = param.getOwnerName();
            String text = PhoneNumberFormatter.formatPhoneNumber(number, false);
            if (!TextUtils.isEmpty(ownerName)) {
                // A non-empty owner name is put in front of the formatted number with one space.
                // For an owner "Front Desk", the tip text reads "Front Desk " followed by the
                // formatted number; with no owner name, only the formatted number is used.
                text = ownerName + " " + text;
            }
            // An errorCode of 0 means success and shows the success tip; any other value, negative
            // ones included, shows the error tip with the same text.
            if (errorCode == 0) {
                Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
                String msg = resources.getString(R.string.zm_sip_block_number_success_125232, text);
                CmmSIPCallManager.getInstance().showSuccessTip(msg);
            } else {
                Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
                String msg = resources.getString(R.string.zm_sip_block_number_fail_125232, text);
                CmmSIPCallManager.getInstance().showErrorTip(msg);
            }
        }

        @Override
        public final void onUnblockPhoneNumberDone(int errorCode, CmmSIPCallUnblockNumberParamList paramList) {
            // Follows the same steps as onBlockPhoneNumberDone: super first, stop on an empty list
            // or empty number, prefix the owner name, then pick a success or error tip from
            // errorCode.
            super.onUnblockPhoneNumberDone(errorCode, paramList);

            if (paramList == null || paramList.getParamsCount() == 0) {
                return;
            }
            PhoneProtos.CmmSIPCallUnblockNumberParam param = paramList.getParams(0);
            String number = param.getPhoneNumber();
            if (TextUtils.isEmpty(number)) {
                return;
            }
            String ownerName = param.getOwnerName();
            String text = PhoneNumberFormatter.formatPhoneNumber(number, false);
            if (!TextUtils.isEmpty(ownerName)) {
                text = ownerName + " " + text;
            }
            if (errorCode == 0) {
                Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
                String msg = resources.getString(R.string.zm_sip_unblock_number_success_183009, text);
                CmmSIPCallManager.getInstance().showSuccessTip(msg);
            } else {
                Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
                String msg = resources.getString(R.string.zm_sip_unblock_number_fail_183009, text);
                CmmSIPCallManager.getInstance().showErrorTip(msg);
            }
        }

        @Override
        public final void onMarkNotSpamDone(int errorCode, CmmSIPCallUnblockNumberParamList paramList) {
            // Same text building as the block and unblock callbacks.
            super.onMarkNotSpamDone(errorCode, paramList);

            if (paramList == null || paramList.getParamsCount() == 0) {
                return;
            }
            PhoneProtos.CmmSIPCallUnblockNumberParam param = paramList.getParams(0);
            String number = param.getPhoneNumber();
            if (TextUtils.isEmpty(number)) {
                return;
            }
            String ownerName = param.getOwnerName();
            String text = PhoneNumberFormatter.formatPhoneNumber(number, false);
            if (!TextUtils.isEmpty(ownerName)) {
                text = ownerName + " " + text;
            }
            // Only a failure produces a tip; a successful not-spam mark returns without showing
            // anything.
            if (errorCode != 0) {
                Resources resources = VideoBoxApplication.getNonNullInstance().getResources();
                String msg = resources.getString(R.string.zm_sip_unmark_spam_number_fail_183009, text);
                CmmSIPCallManager.getInstance().showErrorTip(msg);
            }
        }
    };

    /**
     * Block a phone number
     */
    public static boolean blockPhoneNumber(SipBlockNumberItem blockNumberItem, String reason) {
        // A null item or empty number returns false before any request is built. Unlike
        // unblockPhoneNumber and markPhoneNumberNotSpam, no data-network check is made here.
        if (blockNumberItem == null || TextUtils.isEmpty(blockNumberItem.getPhoneNumber())) {
            return false;
        }

        ZMLog.i(LOG_TAG, "blockPhoneNumber, number:%s", blockNumberItem.getPhoneNumber());
        // The id, owner name and reason go through ZmStringUtils.safeString, because protobuf
        // builder setters reject null strings. The phone number is set directly since it was
        // checked non-empty above.
        CmmSIPCallBlockNumberParam param = CmmSIPCallBlockNumberParam.newBuilder()
                .setId(ZmStringUtils.safeString(blockNumberItem.getId())).setT(blockNumberItem.getType())
                .setOwnerName(ZmStringUtils.safeString(blockNumberItem.getOwnerName()))
                .setPhoneNumber(blockNumberItem.getPhoneNumber())
                .setReason(ZmStringUtils.safeString(reason))
                .build();

        // A one-element list, so onBlockPhoneNumberDone, which reads only the first param, reports
        // on this number.
        List<CmmSIPCallBlockNumberParam> list = new ArrayList<>();
        list.add(param);
        CmmSIPCallBlockNumberParamList paramList = CmmSIPCallBlockNumberParamList.newBuilder()
                .addAllParams(list)
                .build();
        if (paramList == null) {
            return false;
        }
        // The controller is fetched only after the request has been built, so a disabled SIP
        // feature still returns false with nothing sent.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        // The boolean comes straight from the controller. The per-number outcome is shown later by
        // callbackListener's onBlockPhoneNumberDone, which receives a param list of the same type.
        return controller.blockPhoneNumbers(paramList);
    }

    /**
     * Send blocked numbers request
     *
     * @param blockNumberParamList list of CmmSIPCallBlockNumberParam
     */
    private static boolean sendBlockNumberRequest(@Nullable CmmSIPCallBlockNumberParamList blockNumberParamList) {
        // Batch counterpart of blockPhoneNumber: it takes a ready-made list, checks only for null
        // and a missing controller, and does no network check.
        if (blockNumberParamList == null) {
            return false;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.blockPhoneNumbers(blockNumberParamList);
    }

    /**
     * Gets the voice mail shared relationships
     */
    @Nullable
    public static List<SipVoiceMailSharedBean> getVoiceMailSharedRelationships() {
        // Builds each SipVoiceMailSharedBean inline with the same field mapping as
        // toSharedRelationship. Returns null when the controller is unavailable or returns null.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        List<CmmSIPVoiceMailSharedRelationshipProto> list = controller.getVoiceMailSharedRelationships();
        if (list == null) {
            ZMLog.i(LOG_TAG, "[getVoicemailSharedRelationships],list null");
            return null;
        }
        int size = list.size();
        List<SipVoiceMailSharedBean> relationships = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            CmmSIPVoiceMailSharedRelationshipProto proto = list.get(i);
            SipVoiceMailSharedBean bean = new SipVoiceMailSharedBean();
            bean.setExtensionId(proto.getExtensionId());
            bean.setExtensionName(proto.getExtensionName());
            bean.setExtensionLevel(proto.getExtensionLevel());
            bean.setChecked(proto.getChecked());

            bean.setIsAllowPlay(proto.getIsAllowPlay());
            bean.setIsAllowDownload(proto.getIsAllowDownload());
            bean.setIsAllowDelete(proto.getIsAllowDelete());
            relationships.add(bean);
        }
        // The logged size equals the controller's list size, since every proto yields exactly one
        // bean.
        ZMLog.i(LOG_TAG, "[getVoicemailSharedRelationships],list size:%d", relationships.size());
        return relationships;
    }

    /**
     * Copies extension identity, checked state and the three voicemail permissions; the same
     * mapping appears inline in getVoiceMailSharedRelationships.
     */
    @NonNull
    private static SipVoiceMailSharedBean toSharedRelationship(CmmSIPVoiceMailSharedRelationshipProto proto) {
        SipVoiceMailSharedBean bean = new SipVoiceMailSharedBean();
        bean.setExtensionId(proto.getExtensionId());
        bean.setExtensionName(proto.getExtensionName());
        bean.setExtensionLevel(proto.getExtensionLevel());
        bean.setChecked(proto.getChecked());

        bean.setIsAllowPlay(proto.getIsAllowPlay());
        bean.setIsAllowDownload(proto.getIsAllowDownload());
        bean.setIsAllowDelete(proto.getIsAllowDelete());
        return bean;
    }

    // Builds a sample relationship whose fields are derived from the index.
    @NonNull
    private static SipVoiceMailSharedBean createSharedRelationshipSample(int idx) {
        // For idx 3 this gives "extensionId 3", "extensionName 3", level 2 and checked true; for
        // idx 4 it gives level 3 and checked false, because only multiples of 3 are checked.
        SipVoiceMailSharedBean bean = new SipVoiceMailSharedBean();
        bean.setExtensionId("extensionId " + idx);
        bean.setExtensionName("extensionName " + idx);
        bean.setExtensionLevel(idx - 1);
        bean.setChecked(idx % 3 == 0);
        return bean;
    }

    /**
     * Set call history is spam extension or not
     */
    public static void setCallHistoryFlag(@Nullable String callHistoryId, boolean isSpam) {
        // A null or empty id returns quietly, and so does a missing controller; the caller gets no
        // result either way.
        if (TextUtils.isEmpty(callHistoryId)) {
            return;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return;
        }
        controller.setCallHistoryFlag(callHistoryId, isSpam);
    }

    /**
     * Get record filter
     */
    @Nullable
    public static List<SipCallHistoryFilterBean> getCallHistoryFilters() {
        // Each filter proto becomes a bean with just its type and checked state. The result is
        // null when the controller is unavailable or returns null.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return null;
        }
        List<CmmCallHistoryFilterDataProto> list = controller.getCallHistoryFilters();
        if (list == null) {
            return null;
        }
        int size = list.size();
        List<SipCallHistoryFilterBean> beans = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            CmmCallHistoryFilterDataProto proto = list.get(i);
            SipCallHistoryFilterBean bean = new SipCallHistoryFilterBean();
            bean.setFilterType(proto.getFilterType());
            bean.setIsChecked(proto.getIsChecked());
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Same two-field mapping as the loop in getCallHistoryFilters.
     */
    @NonNull
    private static SipCallHistoryFilterBean toCallHistoryFilter(CmmCallHistoryFilterDataProto proto) {
        SipCallHistoryFilterBean bean = new SipCallHistoryFilterBean();
        bean.setFilterType(proto.getFilterType());
        bean.setIsChecked(proto.getIsChecked());
        return bean;
    }

    /**
     * delete a call history item by item pos on the list
     */
    public static void deleteCallHistoryAt(int itemPos) {
        // The position goes to the controller with no sign check, unlike getCallHistoryItem, which
        // rejects negative indexes.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return;
        }
        controller.deleteCallHistoryAt(itemPos);
    }

    /**
     * Unblock a phone number
     */
    public static boolean unblockPhoneNumber(SipBlockNumberItem unblockNumberItem) {
        // Unlike blockPhoneNumber, the item is not null-checked, so a null item throws here; an
        // empty number returns false.
        if (TextUtils.isEmpty(unblockNumberItem.getPhoneNumber())) {
            return false;
        }
        ZMLog.i(LOG_TAG, "unblockPhoneNumber, number:%s", unblockNumberItem.getPhoneNumber());
        // Without a data network the method returns false before any request is built, so no
        // onUnblockPhoneNumberDone tip follows.
        if (!ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getNonNullInstance())) {
            return false;
        }
        // The unblock param has no reason field. The owner name is still sent, and
        // onUnblockPhoneNumberDone reads it back for the tip text.
        CmmSIPCallUnblockNumberParam param = CmmSIPCallUnblockNumberParam.newBuilder()
                .setId(ZmStringUtils.safeString(unblockNumberItem.getId()))
                .setT(unblockNumberItem.getType())
                .setPhoneNumber(unblockNumberItem.getPhoneNumber())
                .setOwnerName(ZmStringUtils.safeString(unblockNumberItem.getOwnerName()))
                .build();

        List<CmmSIPCallUnblockNumberParam> list = new ArrayList<>();
        list.add(param);
        CmmSIPCallUnblockNumberParamList paramList = CmmSIPCallUnblockNumberParamList.newBuilder()
                .addAllParams(list)
                .build();
        if (paramList == null) {
            return false;
        }
        // The controller is fetched after the network check and the request build, so both earlier
        // checks can return false even when SIP calling is disabled.
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.unblockPhoneNumbers(paramList);
    }

    /**
     * Send unblock numbers request
     *
     * @param unblockNumberParamList list of CmmSIPCallUnblockNumberParam
     */
    private static boolean sendUnblockNumberRequest(@Nullable CmmSIPCallUnblockNumberParamList unblockNumberParamList) {
        // Batch counterpart of unblockPhoneNumber that skips its network and empty-number checks.
        if (unblockNumberParamList == null) {
            return false;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.unblockPhoneNumbers(unblockNumberParamList);
    }

    /**
     * Mark a phone number as not spam
     */
    public static boolean markPhoneNumberNotSpam(SipBlockNumberItem blockNumberItem) {
        // Reuses the unblock param types for the not-spam request. As in unblockPhoneNumber, the
        // item itself is not null-checked.
        if (TextUtils.isEmpty(blockNumberItem.getPhoneNumber())) {
            return false;
        }
        ZMLog.i(LOG_TAG, "markPhoneNumbersNotSpam, number:%s", blockNumberItem.getPhoneNumber());
        // Fails fast without a data network, so nothing is sent and no callback follows.
        if (!ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getNonNullInstance())) {
            return false;
        }
        CmmSIPCallUnblockNumberParam param = CmmSIPCallUnblockNumberParam.newBuilder()
                .setId(ZmStringUtils.safeString(blockNumberItem.getId()))
                .setT(blockNumberItem.getType())
                .setPhoneNumber(blockNumberItem.getPhoneNumber())
                .setOwnerName(ZmStringUtils.safeString(blockNumberItem.getOwnerName()))
                .build();

        List<CmmSIPCallUnblockNumberParam> list = new ArrayList<>();
        list.add(param);
        CmmSIPCallUnblockNumberParamList paramList = CmmSIPCallUnblockNumberParamList.newBuilder()
                .addAllParams(list)
                .build();
        if (paramList == null) {
            return false;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        // The result reaches onMarkNotSpamDone, which shows a tip only on failure, so a successful
        // mark is silent to the user.
        return controller.markPhoneNumbersNotSpam(paramList);
    }

    /**
     * Send mark not spam request
     *
     * @param unblockNumberParamList list of CmmSIPCallUnblockNumberParam
     */
    private static boolean sendMarkNotSpamRequest(@Nullable CmmSIPCallUnblockNumberParamList unblockNumberParamList) {
        // Batch form of markPhoneNumberNotSpam: it checks only for a null list and a missing
        // controller.
        if (unblockNumberParamList == null) {
            return false;
        }
        ISIPCallRepositoryController controller = getRepositoryController();
        if (controller == null) {
            return false;
        }
        return controller.markPhoneNumbersNotSpam(unblockNumberParamList);
    }

}
