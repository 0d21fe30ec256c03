/*
 * Keeps one process-wide dispatcher that relays call events to every CallEventListener registered
 * with addListener, with a public On method mirroring each listener callback. getInstance builds
 * the object lazily under the class lock and repeats nativeInit on each call while the stored
 * handle is still 0. Every public On method wraps a private Impl in a try block. The Impl logs its
 * own name and calls the matching listener method on each listener in turn. A Throwable from any
 * of them ends that round and goes to the thread's default uncaught-exception handler.
 * OnParkResult and OnCallMonitorEndpointsEvent convert their proto argument into a Java object
 * first, and the two handleLocal methods feed locally started events into the same path.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.CallE2eeResult;
import com.belrozo.videobox.view.sip.CmmCallParkParamBean;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.CallMonitorEndpoints;
import us.zoom.proguard.SipEntityInfo;

/**
 * Receives the native core's events and hands each one to every registered listener.
 */
public class SIPCallEventListenerUI {

    /**
     * The log tag used by every Impl's entry log and by init's failure message.
     */
    private static final String TAG = "SIPCallEventListenerUI";

    /**
     * These are the callbacks a listener must implement. Each Impl passes on the arguments its
     * public On method received unchanged, except for OnParkResult and
     * OnCallMonitorEndpointsEvent, which get converted objects. Three names are overloaded:
     * OnCallStatusUpdate and OnPeerJoinMeetingResult differ by the number of parameters, and
     * OnReceivedJoinMeetingRequest by the type of its second one.
     */
    public interface CallEventListener extends IListener {
        void OnCallActionResult(String callID, int actionType, boolean success);
        void OnCallRemoteMergerEvent(String callId, int event, PTAppProtos.CmmSIPCallRemoteMemberProto remoteMemberInfo, int mergeType);
        void OnCallRemoteMonitorEvent(PhoneProtos.CmmSIPCallRemoteMonitorInfoProto info);
        void OnCallRemoteOperationFail(String callId, int errorCode, String bstrError);
        void OnCallStatusUpdate(String callID, int callStatus);
        void OnCallTerminate(String callID, int statuscode);
        void OnCallTransferResult(String bstrCallID, int result);
        void OnCheckPhoneNumberFailed(String number);
        void OnMeetingJoinedResult(String reqLineCallID, boolean succeed);
        void OnMeetingStartedResult(String callId, long code, String meetingNo, boolean inviteToMeeting);
        void OnMeetingStateChanged(int state);
        void OnMergeCallResult(boolean successful, String newCallItem, String removeCallItem);
        void OnMonitorCallItemResult(String bstrCallID, int monitorType, int errorCode);
        void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> optionsList);
        void OnPBXUserStatusChange(int status);
        void OnPeerJoinMeetingResult(String bstrCallID, long meetingStatusCode, int errorCode);
        void OnReceivedJoinMeetingRequest(String callID, String meetingGUID, String activeCallID, int requestJoinType);
        void OnReceivedJoinMeetingRequest(String callID, long meetingStatus, String meetingNo, int requestJoinType);
        void OnSIPCallServiceStarted();
        void OnSIPCallServiceStoped(boolean isUserChanged);
        void OnSipServiceNeedUnregisterForGracePeriod();
        void OnSoundPlayEnd(int id);
        void OnSwitchCallToCarrierResult(String callId, boolean success, int errorCode);
        void OnUnloadSIPService(int loginStatus);
        void OnWMIMessageCountChanged(int numMessage, int numVoiceMail, boolean hasVoiceMail);
        void OnZPNSLoginStatus(int errorCode);
        void OnAudioDeviceSpecialInfoUpdate(int type, int extra);
        void OnCallAutoRecordingEvent(String callId, int recordingType);
        void OnCallLockResult(String callId, boolean isLocked, boolean success);
        void OnCallMediaStatusUpdate(String callId, int status, String src);
        void OnCallRecordingResult(String callId, int requestType, int errorCode);
        void OnCallRecordingStatusUpdate(String callId, int status);
        void OnCallStatusUpdate(String callID, int status, PhoneProtos.CmmCallVideomailProto videoMail);
        void OnChangeBargeEmergencyCallStatus(String callID, long callBeginTime, int callStatus);
        void OnE2EECallStartedResult(String callId, CallE2eeResult result);
        void OnHandOffCallResult(String callId, int type, int result);
        void OnMergeCallHostChanged(boolean bsucess, String srcCallId, String toCallId);
        void OnMuteCallResult(boolean success);
        void OnMyCallParkedEvent(int event, String callId, String extensionNumberNumber);
        void OnParkResult(String callId, CmmCallParkParamBean param);
        void OnCallMonitorEndpointsEvent(String callId, int errorCode, @NonNull List<SipEntityInfo> monitors, @Nullable CallMonitorEndpoints endpoints);
        void OnNewCallGenerate(String callID, int callStatus);
        void OnPBXMediaModeUpdate(String myCurrentCallId, int myMediaMode);
        void OnPBXServiceRangeChanged(int serviceRangeForRU);
        void OnPeerInfoUpdated(String callId);
        void OnPeerJoinMeetingResult(String myCurrentCallId, long myMeetingNumber, int myJoinMeetingStatus, boolean withVideo);
        void OnReceiveE2EECallRequest(String callId);
        void OnRequestDoneForQueryPBXUserInfo(boolean result);
        void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> list);
        void OnSendDTMFResult(String callId, String dtmf, boolean success);
        void OnTalkingStatusChanged(boolean isTalking);
        void OnUpdateIndicatorStatus(String str, PhoneProtos.CmmIndicatorStatus indicatorStatus);
        void OnUserSettingsUpdated();
        void OnVNOPartnerInfoUpdated(String callId);
    }

    /**
     * Gives an empty body for every callback, so a listener can extend it and override only the
     * events it handles; any callback left alone ignores its event.
     */
    public static class SipCallEventListener implements CallEventListener {
        @Override
        public void OnCallActionResult(String callID, int actionType, boolean success) {
        }

        @Override
        public void OnCallRemoteMergerEvent(String callId, int event, PTAppProtos.CmmSIPCallRemoteMemberProto remoteMemberInfo, int mergeType) {
        }

        @Override
        public void OnCallRemoteMonitorEvent(PhoneProtos.CmmSIPCallRemoteMonitorInfoProto info) {
        }

        @Override
        public void OnCallRemoteOperationFail(String callId, int errorCode, String bstrError) {
        }

        @Override
        public void OnCallStatusUpdate(String callID, int callStatus) {
        }

        @Override
        public void OnCallTerminate(String callID, int statuscode) {
        }

        @Override
        public void OnCallTransferResult(String bstrCallID, int result) {
        }

        @Override
        public void OnCheckPhoneNumberFailed(String number) {
        }

        @Override
        public void OnMeetingJoinedResult(String reqLineCallID, boolean succeed) {
        }

        @Override
        public void OnMeetingStartedResult(String callId, long code, String meetingNo, boolean inviteToMeeting) {
        }

        @Override
        public void OnMeetingStateChanged(int state) {
        }

        @Override
        public void OnMergeCallResult(boolean successful, String newCallItem, String removeCallItem) {
        }

        @Override
        public void OnMonitorCallItemResult(String bstrCallID, int monitorType, int errorCode) {
        }

        @Override
        public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> optionsList) {
        }

        @Override
        public void OnPBXUserStatusChange(int status) {
        }

        @Override
        public void OnPeerJoinMeetingResult(String bstrCallID, long meetingStatusCode, int errorCode) {
        }

        @Override
        public void OnReceivedJoinMeetingRequest(String callID, String meetingGUID, String activeCallID, int requestJoinType) {
        }

        @Override
        public void OnReceivedJoinMeetingRequest(String callID, long meetingStatus, String meetingNo, int requestJoinType) {
        }

        @Override
        public void OnSIPCallServiceStarted() {
        }

        @Override
        public void OnSIPCallServiceStoped(boolean isUserChanged) {
        }

        @Override
        public void OnSipServiceNeedUnregisterForGracePeriod() {
        }

        @Override
        public void OnSoundPlayEnd(int id) {
        }

        @Override
        public void OnSwitchCallToCarrierResult(String callId, boolean success, int errorCode) {
        }

        @Override
        public void OnUnloadSIPService(int loginStatus) {
        }

        @Override
        public void OnWMIMessageCountChanged(int numMessage, int numVoiceMail, boolean hasVoiceMail) {
        }

        @Override
        public void OnZPNSLoginStatus(int errorCode) {
        }

        @Override
        public void OnAudioDeviceSpecialInfoUpdate(int type, int extra) {
        }

        @Override
        public void OnCallAutoRecordingEvent(String callId, int recordingType) {
        }

        @Override
        public void OnCallLockResult(String callId, boolean isLocked, boolean success) {
        }

        @Override
        public void OnCallMediaStatusUpdate(String callId, int status, String src) {
        }

        @Override
        public void OnCallRecordingResult(String callId, int requestType, int errorCode) {
        }

        @Override
        public void OnCallRecordingStatusUpdate(String callId, int status) {
        }

        @Override
        public void OnCallStatusUpdate(String callID, int status, PhoneProtos.CmmCallVideomailProto videoMail) {
        }

        @Override
        public void OnChangeBargeEmergencyCallStatus(String callID, long callBeginTime, int callStatus) {
        }

        @Override
        public void OnE2EECallStartedResult(String callId, CallE2eeResult result) {
        }

        @Override
        public void OnHandOffCallResult(String callId, int type, int result) {
        }

        @Override
        public void OnMergeCallHostChanged(boolean bsucess, String srcCallId, String toCallId) {
        }

        @Override
        public void OnMuteCallResult(boolean success) {
        }

        @Override
        public void OnMyCallParkedEvent(int event, String callId, String extensionNumberNumber) {
        }

        @Override
        public void OnParkResult(String callId, CmmCallParkParamBean param) {
        }

        @Override
        public void OnCallMonitorEndpointsEvent(String callId, int errorCode, @NonNull List<SipEntityInfo> monitors, @Nullable CallMonitorEndpoints endpoints) {
        }

        @Override
        public void OnNewCallGenerate(String callID, int callStatus) {
        }

        @Override
        public void OnPBXMediaModeUpdate(String myCurrentCallId, int myMediaMode) {
        }

        @Override
        public void OnPBXServiceRangeChanged(int serviceRangeForRU) {
        }

        @Override
        public void OnPeerInfoUpdated(String callId) {
        }

        @Override
        public void OnPeerJoinMeetingResult(String myCurrentCallId, long myMeetingNumber, int myJoinMeetingStatus, boolean withVideo) {
        }

        @Override
        public void OnReceiveE2EECallRequest(String callId) {
        }

        @Override
        public void OnRequestDoneForQueryPBXUserInfo(boolean result) {
        }

        @Override
        public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> list) {
        }

        @Override
        public void OnSendDTMFResult(String callId, String dtmf, boolean success) {
        }

        @Override
        public void OnTalkingStatusChanged(boolean isTalking) {
        }

        @Override
        public void OnUpdateIndicatorStatus(String str, PhoneProtos.CmmIndicatorStatus indicatorStatus) {
        }

        @Override
        public void OnUserSettingsUpdated() {
        }

        @Override
        public void OnVNOPartnerInfoUpdated(String callId) {
        }
    }

    /**
     * Created on the first getInstance call and only ever assigned there, so once set it is never
     * replaced or cleared by this class.
     */
    @Nullable
    private static SIPCallEventListenerUI instance;

    /**
     * Shared by addListener, removeListener and every Impl; entries can only enter through
     * addListener, so each one is a CallEventListener and the casts in the Impl loops hold.
     */
    @NonNull
    private ListenerList mListenerList = new ListenerList();

    /**
     * A value of 0 means nativeInit has not yet returned a handle; getInstance reads this field to
     * decide whether to call init again.
     */
    private long mNativeHandle = 0;

    /**
     * Example: the first call creates the instance and calls nativeInit; if that throws, the
     * handle stays 0, and the next call reuses the same object but tries nativeInit again; after a
     * success, calls return at once without native work.
     */
    @NonNull
    public static synchronized SIPCallEventListenerUI getInstance() {
        if (instance == null) {
            instance = new SIPCallEventListenerUI();
        }
        if (instance.mNativeHandle == 0) {
            instance.init();
        }
        return instance;
    }

    private SIPCallEventListenerUI() {
    }

    private void init() {
        // A failing native init leaves the handle at 0; the next getInstance tries again.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            // Catching Throwable rather than Exception also covers UnsatisfiedLinkError, which a
            // native method throws when no implementation is bound, so getInstance still returns
            // an object.
            ZMLog.e(TAG, e, "init SIPCallEventListenerUI failed");
        }
    }

    /**
     * Returns 0 until nativeInit has succeeded, so a caller can tell an uninitialised dispatcher
     * by this value.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * A null listener is ignored. Example: adding listener A twice finds A in the current array on
     * the second call, removes it and adds it again, so each event reaches A once per round rather
     * than twice.
     */
    public void addListener(@Nullable CallEventListener listener) {
        if (listener == null) {
            return;
        }
        // The same object is held once at most.
        IListener[] listeners = mListenerList.getAll();
        // The comparison is by identity, not equals, so two distinct listener objects that compare
        // equal are both kept.
        for (IListener l : listeners) {
            if (l == listener) {
                removeListener((CallEventListener) l);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(@Nullable CallEventListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * A call that ends on this side without the core reporting it (a local hang-up) is announced to
     * the listeners as a terminated call.
     */
    public void handleLocalCallTerminate(String callId, int reason) {
        // Going through the public wrapper means the reason reaches listeners as the statuscode
        // argument, under the same exception handling as every other event.
        OnCallTerminate(callId, reason);
    }

    /**
     * A call this side started (dialled) is announced to the listeners as a new call, with the
     * status of a call being set up.
     */
    public void handleLocalNewCallGenerate(String callId, String peerUri) {
        // This goes through the public wrapper, so listeners receive OnNewCallGenerate with this
        // callId and 0, and a listener's exception is routed to the default handler.
        OnNewCallGenerate(callId, 0);
    }


    /**
     * Passes callID, actionType and success on in that order; a Throwable from the Impl is not
     * rethrown but handed to the default uncaught-exception handler.
     */
    public void OnCallActionResult(String callID, int actionType, boolean success) {
        try {
            OnCallActionResultImpl(callID, actionType, success);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * With no listeners registered, this round writes only the log line and returns.
     */
    private void OnCallActionResultImpl(String callID, int actionType, boolean success) {
        ZMLog.i(TAG, "OnCallActionResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallActionResult(callID, actionType, success);
        }
    }

    /**
     * Relays a remote merge event; the proto in remoteMemberInfo is passed as received, with no
     * null check here.
     */
    public void OnCallRemoteMergerEvent(String callId, int event, PTAppProtos.CmmSIPCallRemoteMemberProto remoteMemberInfo, int mergeType) {
        try {
            OnCallRemoteMergerEventImpl(callId, event, remoteMemberInfo, mergeType);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Every listener receives the same remoteMemberInfo object, so a listener that changes it
     * would affect the ones after it.
     */
    private void OnCallRemoteMergerEventImpl(String callId, int event, PTAppProtos.CmmSIPCallRemoteMemberProto remoteMemberInfo, int mergeType) {
        ZMLog.i(TAG, "OnCallRemoteMergerEventImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallRemoteMergerEvent(callId, event, remoteMemberInfo, mergeType);
        }
    }

    /**
     * The whole monitor info arrives as a single proto argument and is passed on untouched.
     */
    public void OnCallRemoteMonitorEvent(PhoneProtos.CmmSIPCallRemoteMonitorInfoProto info) {
        try {
            OnCallRemoteMonitorEventImpl(info);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The log line names only the method and none of the argument values, so the info's content is
     * not written to the log.
     */
    private void OnCallRemoteMonitorEventImpl(PhoneProtos.CmmSIPCallRemoteMonitorInfoProto info) {
        ZMLog.i(TAG, "OnCallRemoteMonitorEventImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallRemoteMonitorEvent(info);
        }
    }

    /**
     * Forwards callId, errorCode and bstrError to each listener; neither string is checked for
     * null here.
     */
    public void OnCallRemoteOperationFail(String callId, int errorCode, String bstrError) {
        try {
            OnCallRemoteOperationFailImpl(callId, errorCode, bstrError);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * If one listener throws, the loop stops and later listeners never see this failure report.
     */
    private void OnCallRemoteOperationFailImpl(String callId, int errorCode, String bstrError) {
        ZMLog.i(TAG, "OnCallRemoteOperationFailImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallRemoteOperationFail(callId, errorCode, bstrError);
        }
    }

    /**
     * The two-argument status update; the three-argument overload with videoMail is a separate
     * event with its own wrapper further down.
     */
    public void OnCallStatusUpdate(String callID, int callStatus) {
        try {
            OnCallStatusUpdateImpl(callID, callStatus);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * This overload of the Impl is chosen by its two parameters and calls the listeners'
     * two-argument OnCallStatusUpdate.
     */
    private void OnCallStatusUpdateImpl(String callID, int callStatus) {
        ZMLog.i(TAG, "OnCallStatusUpdateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallStatusUpdate(callID, callStatus);
        }
    }

    /**
     * Reached both from outside callers and from handleLocalCallTerminate, so listeners get
     * locally ended calls and reported ones through this one path.
     */
    public void OnCallTerminate(String callID, int statuscode) {
        try {
            OnCallTerminateImpl(callID, statuscode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Each listener gets the same callID and statuscode, in registration order as getAll returns
     * them.
     */
    private void OnCallTerminateImpl(String callID, int statuscode) {
        ZMLog.i(TAG, "OnCallTerminateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallTerminate(callID, statuscode);
        }
    }

    /**
     * The transfer result is passed on as a plain int; nothing here reads or maps its value.
     */
    public void OnCallTransferResult(String bstrCallID, int result) {
        try {
            OnCallTransferResultImpl(bstrCallID, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * A listener that throws ends this round; the Throwable then reaches the catch in the public
     * wrapper.
     */
    private void OnCallTransferResultImpl(String bstrCallID, int result) {
        ZMLog.i(TAG, "OnCallTransferResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallTransferResult(bstrCallID, result);
        }
    }

    /**
     * Only the number string is forwarded; which check failed is not part of this event.
     */
    public void OnCheckPhoneNumberFailed(String number) {
        try {
            OnCheckPhoneNumberFailedImpl(number);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Loops over the listeners present when getAll is read at the start of this round.
     */
    private void OnCheckPhoneNumberFailedImpl(String number) {
        ZMLog.i(TAG, "OnCheckPhoneNumberFailedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCheckPhoneNumberFailed(number);
        }
    }

    /**
     * reqLineCallID and succeed go to each listener unchanged; a false succeed is delivered like
     * any other value.
     */
    public void OnMeetingJoinedResult(String reqLineCallID, boolean succeed) {
        try {
            OnMeetingJoinedResultImpl(reqLineCallID, succeed);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The logging step runs inside the wrapper's try too, so an error from it is also handed to
     * the default handler.
     */
    private void OnMeetingJoinedResultImpl(String reqLineCallID, boolean succeed) {
        ZMLog.i(TAG, "OnMeetingJoinedResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnMeetingJoinedResult(reqLineCallID, succeed);
        }
    }

    /**
     * The long code and the meetingNo string go to listeners as received, together with the
     * inviteToMeeting flag.
     */
    public void OnMeetingStartedResult(String callId, long code, String meetingNo, boolean inviteToMeeting) {
        try {
            OnMeetingStartedResultImpl(callId, code, meetingNo, inviteToMeeting);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Passes the same four arguments to every listener, in their original order.
     */
    private void OnMeetingStartedResultImpl(String callId, long code, String meetingNo, boolean inviteToMeeting) {
        ZMLog.i(TAG, "OnMeetingStartedResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnMeetingStartedResult(callId, code, meetingNo, inviteToMeeting);
        }
    }

    /**
     * Carries only an int state, with no call id, so listeners must relate it to calls themselves.
     */
    public void OnMeetingStateChanged(int state) {
        try {
            OnMeetingStateChangedImpl(state);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * An empty listener list makes this a log-only round.
     */
    private void OnMeetingStateChangedImpl(int state) {
        ZMLog.i(TAG, "OnMeetingStateChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnMeetingStateChanged(state);
        }
    }

    /**
     * Forwards the merge outcome with both call item strings; on failure they are still passed as
     * given.
     */
    public void OnMergeCallResult(boolean successful, String newCallItem, String removeCallItem) {
        try {
            OnMergeCallResultImpl(successful, newCallItem, removeCallItem);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Parameter order is kept: successful first, then newCallItem, then removeCallItem.
     */
    private void OnMergeCallResultImpl(boolean successful, String newCallItem, String removeCallItem) {
        ZMLog.i(TAG, "OnMergeCallResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnMergeCallResult(successful, newCallItem, removeCallItem);
        }
    }

    /**
     * bstrCallID, monitorType and errorCode reach listeners unchanged, with no filtering by
     * monitor type.
     */
    public void OnMonitorCallItemResult(String bstrCallID, int monitorType, int errorCode) {
        try {
            OnMonitorCallItemResultImpl(bstrCallID, monitorType, errorCode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * A listener exception stops delivery to the remaining listeners for this result.
     */
    private void OnMonitorCallItemResultImpl(String bstrCallID, int monitorType, int errorCode) {
        ZMLog.i(TAG, "OnMonitorCallItemResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnMonitorCallItemResult(bstrCallID, monitorType, errorCode);
        }
    }

    /**
     * Every listener receives the same optionsList reference; no copy is made here.
     */
    public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> optionsList) {
        try {
            OnPBXFeatureOptionsChangedImpl(optionsList);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * A listener that modifies optionsList would change what the listeners after it see.
     */
    private void OnPBXFeatureOptionsChangedImpl(List<PTAppProtos.CmmPBXFeatureOptionBit> optionsList) {
        ZMLog.i(TAG, "OnPBXFeatureOptionsChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnPBXFeatureOptionsChanged(optionsList);
        }
    }

    /**
     * The status int is forwarded as is; nothing here compares it with a previous value.
     */
    public void OnPBXUserStatusChange(int status) {
        try {
            OnPBXUserStatusChangeImpl(status);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Each listener is called once per event, since addListener keeps any one object at most once.
     */
    private void OnPBXUserStatusChangeImpl(int status) {
        ZMLog.i(TAG, "OnPBXUserStatusChangeImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnPBXUserStatusChange(status);
        }
    }

    /**
     * The three-argument peer join result; the four-argument overload with withVideo is a separate
     * wrapper and is not routed here.
     */
    public void OnPeerJoinMeetingResult(String bstrCallID, long meetingStatusCode, int errorCode) {
        try {
            OnPeerJoinMeetingResultImpl(bstrCallID, meetingStatusCode, errorCode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The long meetingStatusCode keeps its full 64-bit range on its way to listeners.
     */
    private void OnPeerJoinMeetingResultImpl(String bstrCallID, long meetingStatusCode, int errorCode) {
        ZMLog.i(TAG, "OnPeerJoinMeetingResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnPeerJoinMeetingResult(bstrCallID, meetingStatusCode, errorCode);
        }
    }

    /**
     * The overload with a String second argument; a call passing a long as the second argument
     * goes to the next wrapper instead.
     */
    public void OnReceivedJoinMeetingRequest(String callID, String meetingGUID, String activeCallID, int requestJoinType) {
        try {
            OnReceivedJoinMeetingRequestImpl(callID, meetingGUID, activeCallID, requestJoinType);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Calls the listeners' String-GUID overload of OnReceivedJoinMeetingRequest with activeCallID
     * as the third argument.
     */
    private void OnReceivedJoinMeetingRequestImpl(String callID, String meetingGUID, String activeCallID, int requestJoinType) {
        ZMLog.i(TAG, "OnReceivedJoinMeetingRequestImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnReceivedJoinMeetingRequest(callID, meetingGUID, activeCallID, requestJoinType);
        }
    }

    /**
     * The overload with a long meetingStatus and a meetingNo string; Java picks it over the String
     * form by the type of the second argument.
     */
    public void OnReceivedJoinMeetingRequest(String callID, long meetingStatus, String meetingNo, int requestJoinType) {
        try {
            OnReceivedJoinMeetingRequestImpl(callID, meetingStatus, meetingNo, requestJoinType);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Calls the listeners' long-status overload, so a listener must implement both forms to see
     * every join request.
     */
    private void OnReceivedJoinMeetingRequestImpl(String callID, long meetingStatus, String meetingNo, int requestJoinType) {
        ZMLog.i(TAG, "OnReceivedJoinMeetingRequestImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnReceivedJoinMeetingRequest(callID, meetingStatus, meetingNo, requestJoinType);
        }
    }

    /**
     * This event has no arguments; each listener is only told that the service started.
     */
    public void OnSIPCallServiceStarted() {
        try {
            OnSIPCallServiceStartedImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Logs and then notifies the listeners in order; nothing here records the started state.
     */
    private void OnSIPCallServiceStartedImpl() {
        ZMLog.i(TAG, "OnSIPCallServiceStartedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnSIPCallServiceStarted();
        }
    }

    /**
     * isUserChanged is forwarded so listeners can treat a stop caused by a user change
     * differently.
     */
    public void OnSIPCallServiceStoped(boolean isUserChanged) {
        try {
            OnSIPCallServiceStopedImpl(isUserChanged);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * If no listener is registered, the stop passes with only the log entry.
     */
    private void OnSIPCallServiceStopedImpl(boolean isUserChanged) {
        ZMLog.i(TAG, "OnSIPCallServiceStopedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnSIPCallServiceStoped(isUserChanged);
        }
    }

    /**
     * Another argument-less event; the wrapper's catch keeps a listener failure from reaching the
     * caller.
     */
    public void OnSipServiceNeedUnregisterForGracePeriod() {
        try {
            OnSipServiceNeedUnregisterForGracePeriodImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Each listener gets the call; nothing here unregisters anything itself, it only notifies.
     */
    private void OnSipServiceNeedUnregisterForGracePeriodImpl() {
        ZMLog.i(TAG, "OnSipServiceNeedUnregisterForGracePeriodImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnSipServiceNeedUnregisterForGracePeriod();
        }
    }

    /**
     * The sound id is passed through unchanged so a listener can match it to the sound it started.
     */
    public void OnSoundPlayEnd(int id) {
        try {
            OnSoundPlayEndImpl(id);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Delivery stops at the first listener that throws, so place listeners that must hear the end
     * first in mind of this.
     */
    private void OnSoundPlayEndImpl(int id) {
        ZMLog.i(TAG, "OnSoundPlayEndImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnSoundPlayEnd(id);
        }
    }

    /**
     * callId, success and errorCode go to each listener; errorCode is forwarded even when success
     * is true.
     */
    public void OnSwitchCallToCarrierResult(String callId, boolean success, int errorCode) {
        try {
            OnSwitchCallToCarrierResultImpl(callId, success, errorCode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The three values reach the listeners exactly in the order received.
     */
    private void OnSwitchCallToCarrierResultImpl(String callId, boolean success, int errorCode) {
        ZMLog.i(TAG, "OnSwitchCallToCarrierResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnSwitchCallToCarrierResult(callId, success, errorCode);
        }
    }

    /**
     * loginStatus is forwarded as a raw int; this class gives no meaning to its values.
     */
    public void OnUnloadSIPService(int loginStatus) {
        try {
            OnUnloadSIPServiceImpl(loginStatus);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * A listener failure here ends the round and is reported through the default
     * uncaught-exception handler.
     */
    private void OnUnloadSIPServiceImpl(int loginStatus) {
        ZMLog.i(TAG, "OnUnloadSIPServiceImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnUnloadSIPService(loginStatus);
        }
    }

    /**
     * The two counts and the flag travel separately; nothing here checks that hasVoiceMail agrees
     * with numVoiceMail.
     */
    public void OnWMIMessageCountChanged(int numMessage, int numVoiceMail, boolean hasVoiceMail) {
        try {
            OnWMIMessageCountChangedImpl(numMessage, numVoiceMail, hasVoiceMail);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Example: counts 3 and 1 with true reach every listener as OnWMIMessageCountChanged(3, 1,
     * true).
     */
    private void OnWMIMessageCountChangedImpl(int numMessage, int numVoiceMail, boolean hasVoiceMail) {
        ZMLog.i(TAG, "OnWMIMessageCountChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnWMIMessageCountChanged(numMessage, numVoiceMail, hasVoiceMail);
        }
    }

    /**
     * Only the errorCode int is passed on; no success flag accompanies it.
     */
    public void OnZPNSLoginStatus(int errorCode) {
        try {
            OnZPNSLoginStatusImpl(errorCode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Listeners are called one after another on the thread that made the wrapper call.
     */
    private void OnZPNSLoginStatusImpl(int errorCode) {
        ZMLog.i(TAG, "OnZPNSLoginStatusImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnZPNSLoginStatus(errorCode);
        }
    }

    /**
     * type and extra are paired ints forwarded untouched; how extra is read depends on type in the
     * listeners.
     */
    public void OnAudioDeviceSpecialInfoUpdate(int type, int extra) {
        try {
            OnAudioDeviceSpecialInfoUpdateImpl(type, extra);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * An empty listener list leaves only the log entry.
     */
    private void OnAudioDeviceSpecialInfoUpdateImpl(int type, int extra) {
        ZMLog.i(TAG, "OnAudioDeviceSpecialInfoUpdateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnAudioDeviceSpecialInfoUpdate(type, extra);
        }
    }

    /**
     * recordingType is forwarded as an int together with the call it belongs to.
     */
    public void OnCallAutoRecordingEvent(String callId, int recordingType) {
        try {
            OnCallAutoRecordingEventImpl(callId, recordingType);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Stops at the first listener that throws; the rest miss the auto-recording event.
     */
    private void OnCallAutoRecordingEventImpl(String callId, int recordingType) {
        ZMLog.i(TAG, "OnCallAutoRecordingEventImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallAutoRecordingEvent(callId, recordingType);
        }
    }

    /**
     * Both booleans are passed: isLocked gives the requested state and success whether it was
     * reached.
     */
    public void OnCallLockResult(String callId, boolean isLocked, boolean success) {
        try {
            OnCallLockResultImpl(callId, isLocked, success);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The order callId, isLocked, success matches the interface method, so swapping the flags
     * would silently change meaning.
     */
    private void OnCallLockResultImpl(String callId, boolean isLocked, boolean success) {
        ZMLog.i(TAG, "OnCallLockResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallLockResult(callId, isLocked, success);
        }
    }

    /**
     * The src string is forwarded together with the status; either may be null, since nothing here
     * checks.
     */
    public void OnCallMediaStatusUpdate(String callId, int status, String src) {
        try {
            OnCallMediaStatusUpdateImpl(callId, status, src);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Every listener gets the same three values in the same order.
     */
    private void OnCallMediaStatusUpdateImpl(String callId, int status, String src) {
        ZMLog.i(TAG, "OnCallMediaStatusUpdateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallMediaStatusUpdate(callId, status, src);
        }
    }

    /**
     * requestType and errorCode are forwarded as raw ints for each call id.
     */
    public void OnCallRecordingResult(String callId, int requestType, int errorCode) {
        try {
            OnCallRecordingResultImpl(callId, requestType, errorCode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * One Throwable ends this round and reaches the wrapper's catch.
     */
    private void OnCallRecordingResultImpl(String callId, int requestType, int errorCode) {
        ZMLog.i(TAG, "OnCallRecordingResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallRecordingResult(callId, requestType, errorCode);
        }
    }

    /**
     * The recording status for one call is passed on as an int, with no check against an earlier
     * status.
     */
    public void OnCallRecordingStatusUpdate(String callId, int status) {
        try {
            OnCallRecordingStatusUpdateImpl(callId, status);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Only the method name is logged, not the call id or status.
     */
    private void OnCallRecordingStatusUpdateImpl(String callId, int status) {
        ZMLog.i(TAG, "OnCallRecordingStatusUpdateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallRecordingStatusUpdate(callId, status);
        }
    }

    /**
     * The three-argument status update with a videoMail proto; it shares its name with the
     * two-argument one but is dispatched separately.
     */
    public void OnCallStatusUpdate(String callID, int status, PhoneProtos.CmmCallVideomailProto videoMail) {
        try {
            OnCallStatusUpdateImpl(callID, status, videoMail);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Calls the listeners' three-argument OnCallStatusUpdate, so listeners that only implement the
     * two-argument form get nothing for this event.
     */
    private void OnCallStatusUpdateImpl(String callID, int status, PhoneProtos.CmmCallVideomailProto videoMail) {
        ZMLog.i(TAG, "OnCallStatusUpdateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallStatusUpdate(callID, status, videoMail);
        }
    }

    /**
     * callBeginTime is a long and reaches listeners without conversion, beside the callID and
     * callStatus.
     */
    public void OnChangeBargeEmergencyCallStatus(String callID, long callBeginTime, int callStatus) {
        try {
            OnChangeBargeEmergencyCallStatusImpl(callID, callBeginTime, callStatus);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Parameter order is callID, callBeginTime, callStatus, matching the interface.
     */
    private void OnChangeBargeEmergencyCallStatusImpl(String callID, long callBeginTime, int callStatus) {
        ZMLog.i(TAG, "OnChangeBargeEmergencyCallStatusImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnChangeBargeEmergencyCallStatus(callID, callBeginTime, callStatus);
        }
    }

    /**
     * The CallE2eeResult object is forwarded as is, and every listener shares the same instance.
     */
    public void OnE2EECallStartedResult(String callId, CallE2eeResult result) {
        try {
            OnE2EECallStartedResultImpl(callId, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * A listener that throws stops delivery of this result to the listeners after it.
     */
    private void OnE2EECallStartedResultImpl(String callId, CallE2eeResult result) {
        ZMLog.i(TAG, "OnE2EECallStartedResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnE2EECallStartedResult(callId, result);
        }
    }

    /**
     * type and result are both ints and are passed in that order; swapping them would not be
     * caught by the compiler.
     */
    public void OnHandOffCallResult(String callId, int type, int result) {
        try {
            OnHandOffCallResultImpl(callId, type, result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * With no listeners the event is only logged.
     */
    private void OnHandOffCallResultImpl(String callId, int type, int result) {
        ZMLog.i(TAG, "OnHandOffCallResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnHandOffCallResult(callId, type, result);
        }
    }

    /**
     * The flag bsucess comes first, then the source and target call ids, and all three are
     * forwarded unchanged.
     */
    public void OnMergeCallHostChanged(boolean bsucess, String srcCallId, String toCallId) {
        try {
            OnMergeCallHostChangedImpl(bsucess, srcCallId, toCallId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Each listener is told about the host change in the order getAll returns them.
     */
    private void OnMergeCallHostChangedImpl(boolean bsucess, String srcCallId, String toCallId) {
        ZMLog.i(TAG, "OnMergeCallHostChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnMergeCallHostChanged(bsucess, srcCallId, toCallId);
        }
    }

    /**
     * Carries only a success flag, with no call id attached.
     */
    public void OnMuteCallResult(boolean success) {
        try {
            OnMuteCallResultImpl(success);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * A Throwable from a listener goes up to the wrapper, which hands it to the default handler.
     */
    private void OnMuteCallResultImpl(boolean success) {
        ZMLog.i(TAG, "OnMuteCallResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnMuteCallResult(success);
        }
    }

    /**
     * event comes first here, unlike most wrappers, which put the call id first; the order is kept
     * when calling listeners.
     */
    public void OnMyCallParkedEvent(int event, String callId, String extensionNumberNumber) {
        try {
            OnMyCallParkedEventImpl(event, callId, extensionNumberNumber);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * extensionNumberNumber is passed as received, including null, since nothing here checks it.
     */
    private void OnMyCallParkedEventImpl(int event, String callId, String extensionNumberNumber) {
        ZMLog.i(TAG, "OnMyCallParkedEventImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnMyCallParkedEvent(event, callId, extensionNumberNumber);
        }
    }

    /** A call was parked or picked up again (the param's event: 1 parked, 2 picked up). */
    public void OnParkResult(String callId, @Nullable PhoneProtos.CmmCallParkParam param) {
        // The raw proto is accepted here; listeners receive a converted bean instead, built in the
        // Impl.
        try {
            OnParkResultImpl(callId, param);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnParkResultImpl(String callId, @Nullable PhoneProtos.CmmCallParkParam param) {
        ZMLog.i(TAG, "OnParkResultImpl");
        // The bean is built once per event, before the loop, so every listener gets the same
        // object; a null param is still handed to the constructor.
        CmmCallParkParamBean bean = new CmmCallParkParamBean(callId, param);
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnParkResult(callId, bean);
        }
    }

    /** The monitors of a call changed (someone started or stopped listening, whispering or barging). */
    public void OnCallMonitorEndpointsEvent(String callId, int errorCode, @Nullable PhoneProtos.CmmSIPCallMonitorEndpointsProto proto) {
        // Accepts the raw endpoints proto, which may be null; the Impl turns it into objects
        // before notifying anyone.
        try {
            OnCallMonitorEndpointsEventImpl(callId, errorCode, proto);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    private void OnCallMonitorEndpointsEventImpl(String callId, int errorCode, @Nullable PhoneProtos.CmmSIPCallMonitorEndpointsProto proto) {
        ZMLog.i(TAG, "OnCallMonitorEndpointsEventImpl");
        // Example: a null proto leaves endpoints null, so listeners get
        // OnCallMonitorEndpointsEvent(callId, errorCode, empty list, null).
        CallMonitorEndpoints endpoints = proto == null ? null : new CallMonitorEndpoints(proto);
        // A null endpoints gets a fresh empty list, so the @NonNull monitors parameter is filled
        // even when no proto arrived.
        List<SipEntityInfo> monitors = endpoints == null ? new ArrayList<SipEntityInfo>() : endpoints.getMonitors();
        // The same monitors list and endpoints object go to every listener in this round.
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnCallMonitorEndpointsEvent(callId, errorCode, monitors, endpoints);
        }
    }

    /**
     * Shared by outside callers and handleLocalNewCallGenerate; both reach listeners through this
     * one wrapper.
     */
    public void OnNewCallGenerate(String callID, int callStatus) {
        try {
            OnNewCallGenerateImpl(callID, callStatus);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * callStatus is forwarded unchanged, so the 0 that handleLocalNewCallGenerate passes arrives
     * as is.
     */
    private void OnNewCallGenerateImpl(String callID, int callStatus) {
        ZMLog.i(TAG, "OnNewCallGenerateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnNewCallGenerate(callID, callStatus);
        }
    }

    /**
     * Forwards the current call id and media mode int; no earlier mode is compared here.
     */
    public void OnPBXMediaModeUpdate(String myCurrentCallId, int myMediaMode) {
        try {
            OnPBXMediaModeUpdateImpl(myCurrentCallId, myMediaMode);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Stops at the first listener that throws.
     */
    private void OnPBXMediaModeUpdateImpl(String myCurrentCallId, int myMediaMode) {
        ZMLog.i(TAG, "OnPBXMediaModeUpdateImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnPBXMediaModeUpdate(myCurrentCallId, myMediaMode);
        }
    }

    /**
     * serviceRangeForRU is a single int passed on untouched.
     */
    public void OnPBXServiceRangeChanged(int serviceRangeForRU) {
        try {
            OnPBXServiceRangeChangedImpl(serviceRangeForRU);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * An empty list means only the log line is written.
     */
    private void OnPBXServiceRangeChangedImpl(int serviceRangeForRU) {
        ZMLog.i(TAG, "OnPBXServiceRangeChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnPBXServiceRangeChanged(serviceRangeForRU);
        }
    }

    /**
     * Only the call id is sent; listeners have to fetch the updated peer data themselves.
     */
    public void OnPeerInfoUpdated(String callId) {
        try {
            OnPeerInfoUpdatedImpl(callId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Every listener gets the same callId, one after another.
     */
    private void OnPeerInfoUpdatedImpl(String callId) {
        ZMLog.i(TAG, "OnPeerInfoUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnPeerInfoUpdated(callId);
        }
    }

    /**
     * The four-argument peer join result, with a long meeting number and a withVideo flag; a
     * separate overload from the three-argument form above.
     */
    public void OnPeerJoinMeetingResult(String myCurrentCallId, long myMeetingNumber, int myJoinMeetingStatus, boolean withVideo) {
        try {
            OnPeerJoinMeetingResultImpl(myCurrentCallId, myMeetingNumber, myJoinMeetingStatus, withVideo);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Calls the listeners' four-argument OnPeerJoinMeetingResult, so a listener sees this form
     * only if it overrides that overload.
     */
    private void OnPeerJoinMeetingResultImpl(String myCurrentCallId, long myMeetingNumber, int myJoinMeetingStatus, boolean withVideo) {
        ZMLog.i(TAG, "OnPeerJoinMeetingResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnPeerJoinMeetingResult(myCurrentCallId, myMeetingNumber, myJoinMeetingStatus, withVideo);
        }
    }

    /**
     * Carries only the call id of the incoming request and forwards it.
     */
    public void OnReceiveE2EECallRequest(String callId) {
        try {
            OnReceiveE2EECallRequestImpl(callId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * A listener failure ends the round, and the later listeners do not see the request.
     */
    private void OnReceiveE2EECallRequestImpl(String callId) {
        ZMLog.i(TAG, "OnReceiveE2EECallRequestImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnReceiveE2EECallRequest(callId);
        }
    }

    /**
     * result is the only value forwarded; no user info travels with this event.
     */
    public void OnRequestDoneForQueryPBXUserInfo(boolean result) {
        try {
            OnRequestDoneForQueryPBXUserInfoImpl(result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * With no listeners the event is only logged.
     */
    private void OnRequestDoneForQueryPBXUserInfoImpl(boolean result) {
        ZMLog.i(TAG, "OnRequestDoneForQueryPBXUserInfoImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnRequestDoneForQueryPBXUserInfo(result);
        }
    }

    /**
     * success and the list go out together; the list reference is shared, not copied, across
     * listeners.
     */
    public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> list) {
        try {
            OnRequestDoneForUpdatePBXFeatureOptionsImpl(success, list);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * A listener changing list would change what the listeners after it receive.
     */
    private void OnRequestDoneForUpdatePBXFeatureOptionsImpl(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> list) {
        ZMLog.i(TAG, "OnRequestDoneForUpdatePBXFeatureOptionsImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnRequestDoneForUpdatePBXFeatureOptions(success, list);
        }
    }

    /**
     * The dtmf string and success flag are passed with the call id, in that order.
     */
    public void OnSendDTMFResult(String callId, String dtmf, boolean success) {
        try {
            OnSendDTMFResultImpl(callId, dtmf, success);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Each listener gets callId, dtmf and success exactly as received.
     */
    private void OnSendDTMFResultImpl(String callId, String dtmf, boolean success) {
        ZMLog.i(TAG, "OnSendDTMFResultImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnSendDTMFResult(callId, dtmf, success);
        }
    }

    /**
     * A single isTalking flag is forwarded, with no call id.
     */
    public void OnTalkingStatusChanged(boolean isTalking) {
        try {
            OnTalkingStatusChangedImpl(isTalking);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The first listener to throw ends delivery for this change.
     */
    private void OnTalkingStatusChangedImpl(boolean isTalking) {
        ZMLog.i(TAG, "OnTalkingStatusChangedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnTalkingStatusChanged(isTalking);
        }
    }

    /**
     * str and the indicatorStatus proto are forwarded unchanged; nothing here reads either.
     */
    public void OnUpdateIndicatorStatus(String str, PhoneProtos.CmmIndicatorStatus indicatorStatus) {
        try {
            OnUpdateIndicatorStatusImpl(str, indicatorStatus);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The same indicatorStatus object reaches every listener.
     */
    private void OnUpdateIndicatorStatusImpl(String str, PhoneProtos.CmmIndicatorStatus indicatorStatus) {
        ZMLog.i(TAG, "OnUpdateIndicatorStatusImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnUpdateIndicatorStatus(str, indicatorStatus);
        }
    }

    /**
     * An argument-less notice; listeners must read the new settings themselves.
     */
    public void OnUserSettingsUpdated() {
        try {
            OnUserSettingsUpdatedImpl();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Runs the listeners in order; with none registered it only logs.
     */
    private void OnUserSettingsUpdatedImpl() {
        ZMLog.i(TAG, "OnUserSettingsUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnUserSettingsUpdated();
        }
    }

    /**
     * Only the call id is sent, so listeners fetch the updated partner info themselves.
     */
    public void OnVNOPartnerInfoUpdated(String callId) {
        try {
            OnVNOPartnerInfoUpdatedImpl(callId);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Like every other Impl, a Throwable here ends the round and is handled by the wrapper's
     * catch.
     */
    private void OnVNOPartnerInfoUpdatedImpl(String callId) {
        ZMLog.i(TAG, "OnVNOPartnerInfoUpdatedImpl");
        for (IListener listener : mListenerList.getAll()) {
            ((CallEventListener) listener).OnVNOPartnerInfoUpdated(callId);
        }
    }

    /**
     * Returns the handle stored in mNativeHandle; init calls it and treats any Throwable as a
     * failure, leaving the handle at 0.
     */
    private native long nativeInit();
}
