package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.PTService;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.CmmCallPeerDataBean;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.view.sip.CmmCallParkParamBean;
import com.belrozo.videobox.view.sip.SipInCallActivity;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * Entry point for phone calls: dialing, accepting, holding, resuming and timing calls. Most checks
 * go through the SIP API from PTApp and give up quietly when it is null.
 */
public class CmmSIPCallManager implements PTUI.IPTUIListener {
  public static final String MP_PREFIX = "*mp";

  private int mCallCount2 = 0;
  // key is c_sid, value is callid
  private Map<String, String> mCallIdByKey = new LinkedHashMap<String, String>() {
    @Override
    protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
      // Keeps at most five sid-to-callId entries. Insertion order is kept, so the sixth put evicts
      // the oldest sid, and duplicates are detected only among the last five.
      return size() > 5;
    }
  };
  SipCallItemWrapper mCallItemLocal;
  boolean mIsIdle = false;
  HashSet<String> mFailNumbers = new HashSet<>();
  private String mCurrentCallID;
  private String mProxyNumber;
  boolean mIsPendingListen = false;
  boolean mIsShareEnded = false;

  private HashMap<String, String> mCallExtraMap = new HashMap<>();

  /**
   * Forwards conference process start and stop to onConfStarted and onConfStopped.
   */
  private VideoBoxApplication.ConfProcessListener confProcessListener = new VideoBoxApplication.ConfProcessListener() {
    @Override
    public void onConfProcessStarted() {
      CmmSIPCallManager.this.onConfStarted();
    }

    @Override
    public void onConfProcessStopped() {
      CmmSIPCallManager.this.onConfStopped();
    }
  };

  /**
   * Null or digits-only input is dialed as is. Other input goes through the number helper. If
   * formatting changes the text, the formatted number is dialed and the original text is passed as
   * the second argument, which becomes the peer name. With no helper the raw text is dialed.
   */
  public int dialPhoneNumber(@Nullable String number, boolean ignoreCurrentCall) {
    if (number == null || TextUtils.isDigitsOnly(number)) {
      return dialCall(number, null, ignoreCurrentCall);
    } else {
      ZMPhoneNumberHelper phoneNumberHelper = PTApp.getInstance().getZMPhoneNumberHelper();
      if (phoneNumberHelper != null) {
        String formatted = phoneNumberHelper.formatNumber(number);
        if (!ZmStringUtils.isSameString(number, formatted)) {
          return dialCall(formatted, number, ignoreCurrentCall);
        } else {
          return dialCall(number, null, ignoreCurrentCall);
        }
      } else {
        return dialCall(number, null, ignoreCurrentCall);
      }
    }
  }

  public int dialNumberOnLine(@Nullable String number, String lineId) {
    return dialCall(number, lineId, false);
  }

  /**
   * In SDK mode this returns -3 before any peer is built.
   */
  public int dialCall(@Nullable String number, String lineId, boolean ignoreCurrentCall) {
    VideoBoxApplication.getNonNullInstance();
    if (SdkModeHelper.isSDKMode()) {
      return -3;
    }
    int type = PhoneNumberFormatter.getCountryCodeFor(number);

    return dialCallByPhone(number, type, lineId, ignoreCurrentCall, false);
  }

  public int dialCallWithData(@Nullable String number, String lineId, @Nullable String userData) {
    VideoBoxApplication.getNonNullInstance();
    if (SdkModeHelper.isSDKMode()) {
      return -3;
    }
    int type = PhoneNumberFormatter.getCountryCodeFor(number);

    return dialCallWithCustomData(number, type, lineId, userData, false);
  }

  public int dialCallByPhone(@Nullable String number, int type, String lineId,
                             boolean ignoreCurrentCall, boolean byPhone) {
    VideoBoxApplication.getNonNullInstance();
    if (SdkModeHelper.isSDKMode()) {
      return -3;
    }

    // dial out
    CmmCallPeerDataBean cmmPeer = new CmmCallPeerDataBean();
    cmmPeer.setPeerUri(number);
    cmmPeer.setPeerName(lineId);
    cmmPeer.setNumberType(type);
    cmmPeer.setCountryCode(getCountryCode());
    cmmPeer.setPlatformUserData(PhoneProtos.PbxPlatformUserDataProto.newBuilder()
        .setCallPeer(PhoneProtos.PbxPlatformCallPeerProto.newBuilder()
            .setIsInviteByPhone(byPhone)
            .build())
        .build());

    // The pending-call check is always on here. The last argument arrives in callPeer as
    // isCallInviteByPhone, so passing true skips the emergency-number check.
    return callPeer(cmmPeer, true, ignoreCurrentCall);
  }

  public int dialCallWithCustomData(@Nullable String phoneNumber, int callType, String displayName,
                                    String userData, boolean ignoreCurrentCall) {
    VideoBoxApplication.getNonNullInstance();
    if (SdkModeHelper.isSDKMode()) {
      return -3;
    }

    // dial out
    CmmCallPeerDataBean cmmPeer = new CmmCallPeerDataBean();
    cmmPeer.setPeerUri(phoneNumber);
    cmmPeer.setPeerName(displayName);
    cmmPeer.setNumberType(callType);
    cmmPeer.setCountryCode(getCountryCode());
    cmmPeer.setPeerLocation(userData);

    return callPeer(cmmPeer, true, ignoreCurrentCall);
  }

  public int dialCallSimple(@Nullable String number, String lineId, int countryCode, boolean ignoreCurrentCall) {
    int type = PhoneNumberFormatter.getCountryCodeFor(number);
    // dial out
    CmmCallPeerDataBean cmmPeer = new CmmCallPeerDataBean();
    cmmPeer.setPeerUri(number);
    cmmPeer.setPeerName(lineId);
    cmmPeer.setCountryCode(countryCode);
    cmmPeer.setNumberType(type);
    // Unlike the other dial methods this one has no SDK-mode check. It uses the two-argument
    // callPeer, so ignoreCurrentCall becomes the pending-call flag and the emergency check always
    // runs.
    return callPeer(cmmPeer, ignoreCurrentCall);
  }

  public int callPeer(@NonNull CmmCallPeerDataBean peer, boolean ignoreCurrentCall) {
    return callPeer(peer, ignoreCurrentCall, false);
  }

  /**
   * The checks run in a fixed order and the first one that fails decides the code. The codes are
   * -6 for an empty uri, then -10, -15, -14, -13, -8, -5, -4, -7, -3 and -9. Only the -10, -8 and
   * -4 paths show the user an error. Moving a check changes which code a caller sees when several
   * conditions hold at once.
   */
  public int callPeer(@NonNull CmmCallPeerDataBean peer, boolean pendingCallNeedCheck,
                      boolean isCallInviteByPhone) {
    ZMLog.i("CmmSIPCallManager", "callPeer,%s,%s,%d", ZmStringUtils.safeString(peer.getPeerUri()),
        peer.getPeerName(), peer.getCountryCode());

    if (ZmStringUtils.isEmptyOrNull(peer.getPeerUri())) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: peerUri empty");
      return -6;
    }

    if (isSipAvailableNow()) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: isPhoneCallOffHook");
      Context appContext =
          VideoBoxApplication.getNonNullInstance();
      showErrorDialogImmediate(appContext.getString(R.string.zm_title_error),
          appContext.getString(R.string.zm_sip_can_not_callout_on_phone_call_256458));
      return -10;
    }

    if (isSipStatusNotified()) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: isZoomPhoneBlocked");
      return -15;
    }

    if (SipCallSupport.isBlockZoomPhoneFunction()) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: isBlockZoomPhoneFunction");
      return -14;
    }

    boolean blockE911Call = false;
    // The emergency-number check is skipped for calls invited by phone. A true result from
    // dialEmergencyNumber blocks the normal call path.
    if (!isCallInviteByPhone) {
      blockE911Call = dialEmergencyNumber(ZMActivity.getFrontActivity(), peer.getPeerUri());
    }

    if (blockE911Call) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: toE911");
      return -13;
    }

    Context context = VideoBoxApplication.getGlobalContext();

    if (isNumberBlocked(peer.getPeerUri())) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: %s is fail number", peer.getPeerUri());
      if (context != null) {
        ZMToast.show(context, R.string.zm_sip_callout_invalid_number_27110, Toast.LENGTH_SHORT);
      }
      return -8;
    }

    if (!PTApp.getInstance().isWebSignedOn() || !isSipCallEnabled2() || hasStreamConflict()) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: user login error");
      return -5;
    }

    if (!canAddCall()) {
      if (context != null) {
        ZMToast.show(context, R.string.zm_sip_callout_failed_27110, Toast.LENGTH_LONG);
      }
      return -4;
    }
    // 判断是否有响铃的
    if (pendingCallNeedCheck && hasEmptyCallId()) {
      ZMLog.i("CmmSIPCallManager", "callPeer fail: hasOtherRinging");
      return -7;
    }

    if (PTApp.getInstance().getSipCallAPI() == null) {
      ZMLog.i("CmmSIPCallManager", "sipAPI is NULL");
      return -3;
    }
    if (getInstance().getSipCallConfiguration() == null) {
      ZMLog.i("CmmSIPCallManager", "configration is NULL");
      return -3;
    }
    // While SIP is not registered, the peer is kept locally and -9 is returned. checkLocalCallItem
    // replays it once a matching line is reported.
    if (!isSipRegistered()) {
      ZMLog.i("CmmSIPCallManager", "callPeer,isSipNotRegisted()");
      callPeerInLocal(peer, isCallInviteByPhone);
      return -9;
    }
    return confirmCallPeer(peer, 0);
  }

  public boolean isNumberBlocked(String number) {
    return mFailNumbers.contains(number);
  }

  /**
   * Replays the locally kept call only when line_id matches the selected line, or the current line
   * if none is selected. The replay skips the pending-call check, and the item's selected flag is
   * passed as the invite-by-phone flag. mCallItemLocal is not cleared here.
   */
  public void checkLocalCallItem(String line_id) {
    ZMLog.i("CmmSIPCallManager", "checkCallPeerInLocal, line_id:%s", line_id);
    if (TextUtils.isEmpty(line_id)) {
      return;
    }
    if (mCallItemLocal == null) {
      ZMLog.i("CmmSIPCallManager", "checkCallPeerInLocal, mCallItemLocal is null, line_id:%s", line_id);
      return;
    }
    String selectedLineId = SipLineManager.getInstance().getSelectedLineId();
    ZMLog.i("CmmSIPCallManager", "checkCallPeerInLocal, 1 selectedLineId:%s, line_id:%s", selectedLineId, line_id);
    if (TextUtils.isEmpty(selectedLineId)) {
      // 未选中线路时取当前线路
      CmmSIPLine line = SipLineManager.getInstance().getCurrentLine();
      if (line != null) {
        selectedLineId = line.getLineId();
      }
    }
    if (ZmStringUtils.isEmptyOrNull(selectedLineId)) {
      ZMLog.i("CmmSIPCallManager", "checkCallPeerInLocal, selectedLineId is empty, line_id:%s", line_id);
      return;
    }
    ZMLog.i("CmmSIPCallManager", "checkCallPeerInLocal, 2  selectedLineId:%s, line_id:%s", selectedLineId, line_id);
    // 线路匹配则重新callPeer
    if (selectedLineId.equals(line_id)) {
      CmmCallPeerDataBean peer = mCallItemLocal.getSipCall();
      if (peer != null) {
        boolean isCallByUser = mCallItemLocal.isSelected();
        callPeer(peer, false, isCallByUser);
      }
    }
  }

  public void showInCallUi(String sid) {
    ZMLog.i("CmmSIPCallManager", "[showSipInCallUI]callId:%s", sid);
    refreshVCardByCallId(sid);

    // The vCard is refreshed and the call pushed and made current before the in-call activity
    // starts, so the activity reads the new current call.
    pushCall(sid);

    resetCurrentCall(sid);

    Context context = VideoBoxApplication.getGlobalContext();
    if (context != null) {
      SipInCallActivity.start(context);
      showSipNotification();
      // On Android M and later, when overlay permission is granted, the conference-stopped
      // handling runs as well.
      if (ZmOsUtils.isAtLeastM()
          && Settings.canDrawOverlays(VideoBoxApplication.getNonNullInstance())) {
        onConfStopped();
      }
    }
  }

  public void showSipNotification() {
    ZMLog.i("CmmSIPCallManager", "[showSipNotification]");
    ((ContextWrapper) VideoBoxApplication.getNonNullInstance())
        .sendBroadcast(new Intent(PTService.SHOW_SIP_NOTIFICATION));
  }

  public void removeSipNotification() {
    ZMLog.i("CmmSIPCallManager", "[removeSipNotification]");
    ((ContextWrapper) VideoBoxApplication.getNonNullInstance())
        .sendBroadcast(new Intent(PTService.REMOVE_SIP_NOTIFICATION));
  }

  public boolean acceptAndHoldCall(String callId) {
    ZMLog.i("CmmSIPCallManager", "acceptAndHoldCall");
    if (isSipAvailableNow()) {
      Context context = VideoBoxApplication.getNonNullInstance();
      getInstance().showErrorDialogImmediate(context.getString(R.string.zm_title_error),
          context.getString(R.string.zm_sip_can_not_accept_on_phone_call_111899));
      return false;
    }
    // Audio is stopped before the call is handled with reason 2.
    CallAudioManager.getInstance().stopAudio();
    return handleCallWithReason(callId, 2);
  }

  public boolean acceptAndEndCall(String callId) {
    ZMLog.i("CmmSIPCallManager", "[acceptAndEndCall]");
    if (isSipAvailableNow()) {
      Context context = VideoBoxApplication.getNonNullInstance();
      getInstance().showErrorDialogImmediate(context.getString(R.string.zm_title_error),
          context.getString(R.string.zm_sip_can_not_accept_on_phone_call_111899));
      return false;
    }
    CmmSIPCallItem item = getCurrentCallItem();
    // Sub-calls of the current item are hung up only when it is incoming with direction 0, before
    // the new call is accepted with reason 3.
    if (item != null && item.isIncoming() && item.getDirection() == 0) {
      int subCallCount = item.getSubCallCount();
      for (int i = 0; i < subCallCount; i++) {
        hangupCall(item.getSubCallId(i));
      }
    }

    CallAudioManager.getInstance().stopAudio();

    return handleCallWithReason(callId, 3);
  }

  public boolean acceptCall(String callId) {
    ZMLog.i("CmmSIPCallManager", "acceptCall");
    if (ZmStringUtils.isEmptyOrNull(callId)) {
      return false;
    }
    if (isSipAvailableNow()) {
      Context context = VideoBoxApplication.getNonNullInstance();
      getInstance().showErrorDialogImmediate(context.getString(R.string.zm_title_error),
          context.getString(R.string.zm_sip_can_not_accept_on_phone_call_111899));
      return false;
    }
    CallAudioManager.getInstance().stopAudio();
    return handleCallWithReason(callId, 1);
  }

  public boolean acceptE911Call(@Nullable String callId) {
    ZMLog.i("CmmSIPCallManager", "acceptE911Call");
    if (ZmStringUtils.isEmptyOrNull(callId)) {
      return false;
    }
    if (isSipAvailableNow()) {
      Context context = VideoBoxApplication.getNonNullInstance();
      getInstance().showErrorDialogImmediate(context.getString(R.string.zm_title_error),
          context.getString(R.string.zm_sip_can_not_listen_call_on_phone_call_256458));
      return false;
    }
    // Every other call is hung up before the emergency call is accepted. acceptCall repeats the
    // empty-id and off-hook checks.
    getInstance().hangupCallsExcept(new String[]{callId});
    return getInstance().acceptCall(callId);
  }

  public boolean pickupParkedCall(@NonNull CmmCallParkParamBean info) {
    ZMLog.i("CmmSIPCallManager", "pickupParkedCall");
    if (isSipAvailableNow()) {
      Context context = VideoBoxApplication.getNonNullInstance();
      showErrorDialogImmediate(context.getString(R.string.zm_title_error),
          context.getString(R.string.zm_sip_can_not_pickup_parked_call_on_phone_call_256458));
      return false;
    }
    return SIPCallHelper.pickupParkedCall(info);
  }

  public boolean holdActiveCall() {
    return holdCall(getCurrentCallId());
  }

  public boolean holdCall(String callId) {
    ZMLog.i("CmmSIPCallManager", "[holdCall],callID=%s", callId);
    if (ZmStringUtils.isEmptyOrNull(callId)) {
      ZMLog.i("CmmSIPCallManager", "[holdCall]callID is null");
      return false;
    }
    CmmSIPCallItem callItem = getCallItemByCallId(callId);
    if (callItem == null) {
      return false;
    }
    // Holding fails when the item is already in local hold (27 or 31), is a transfer-to-meeting
    // call, or is switching to carrier.
    if (isItemLocalHold(callItem)) {
      ZMLog.i("CmmSIPCallManager", "[holdCall],callID=%s isInLocalHold", callId);
      return false;
    }

    // A call in a monitor type is hung up instead of held, and false is still returned.
    if (CmmSIPLineManager.getInstance().isCallInMonitorType(callItem)) {
      ZMLog.i("CmmSIPCallManager", "[holdCall],callID=%s isCallInMonitorType", callId);

      getInstance().hangupCallItem(callItem);
      return false;
    }
    if (TransferToMeetingManager.getInstance().isTransferToMeetingCall(callId)) {
      ZMLog.i("CmmSIPCallManager", "[holdCall],callID=%s isTransferToMeetingCall", callId);
      return false;
    }

    if (isSwitchingToCarrier(callId)) {
      ZMLog.i("CmmSIPCallManager", "[holdCall],callID=%s isInSwitchingToCarrier", callId);
      return false;
    }
    return handleCallWithReason(callId, 5);
  }

  public boolean resumeCall(String callId) {
    ZMLog.i("CmmSIPCallManager", "[resumeCall],callID=%s", callId);
    if (ZmStringUtils.isEmptyOrNull(callId)) {
      ZMLog.i("CmmSIPCallManager", "[resumeCall]callID is null");
    }
    if (isSipAvailableNow()) {
      Context context = VideoBoxApplication.getNonNullInstance();
      getInstance().showErrorDialogImmediate(context.getString(R.string.zm_title_error),
          context.getString(R.string.zm_sip_can_not_unhold_on_phone_call_111899));
      return false;
    }
    CallAudioManager.getInstance().stopAudio();
    return handleCallWithReason(callId, 6);
  }

  public boolean sendCallCommand(String callId, int cmd) {
    return SIPCallHelper.sendCommand(callId, 0, cmd);
  }

  public boolean sendCallCommandType1(String callId, int cmd) {
    return SIPCallHelper.sendCommand(callId, 1, cmd);
  }

  public boolean sendCallCommandType2(String callId, int cmd) {
    return SIPCallHelper.sendCommand(callId, 2, cmd);
  }

  public void dismissCall(String callId) {
    ZMLog.i("CmmSIPCallManager", "dismissCall, %s", callId);
    ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
    if (sipAPI == null) {
      ZMLog.i("CmmSIPCallManager", "sipAPI is NULL");
      return;
    }
    // The notification is updated after dismissing so it reflects the remaining calls.
    sipAPI.dismiss(callId);
    updateSipNotification();
  }

  /**
   * @return in seconds
   */
  public long getCallDuration(String callId) {
    CmmSIPCallItem item = getCallItemByCallId(callId);
    if (item == null) {
      return 0;
    } else {
      return getCallElapsedTime(item);
    }
  }

  public long getCallElapsedTime(CmmSIPCallItem item) {
    if (item == null) {
      return 0;
    }
    // Both values must be epoch seconds. For example, now 1000 and start 940 give 60. If the start
    // time is 0, the result is the whole current epoch second count.
    long endTime = System.currentTimeMillis() / 1000;
    long startTime = getCallStartTime(item);
    return endTime - startTime;
  }

  public long getCallStartTime(CmmSIPCallItem item) {
    if (item == null) {
      return 0;
    }
    long startTime = 0;
    PhoneProtos.CmmSIPCallEmergencyInfo info = item.getEmergencyInfo();
    // For emergency safety-team calls of type 2, the earlier of the two positive times is used. A
    // value of 0 or less counts as unset, and if both are unset the start is 0. For example, em
    // begin 100 and item start 120 give 100.
    if (info != null && info.getEmSafetyTeamCallType() == 2) {
      long time = info.getEmBegintime();
      long beginTime = item.getStartTime();
      if (time > 0 && beginTime > 0) {
        // 有值取最小的
        startTime = Math.min(time, beginTime);
      } else if (time > 0) {
        startTime = time;
      } else if (beginTime > 0) {
        startTime = beginTime;
      }
    } else {
      startTime = item.getStartTime();
    }
    return startTime;
  }

  public boolean muteCall(boolean on) {
    ZMLog.i("CmmSIPCallManager", "[muteCall]mute:" + on);
    ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
    if (sipAPI == null) {
      ZMLog.i("CmmSIPCallManager", "sipAPI is NULL");
      return false;
    }
    boolean muteOK = sipAPI.mute(on);
    return muteOK;
  }

  public boolean muteSpeaker(boolean on) {
    ZMLog.i("CmmSIPCallManager", "[muteSpeaker]mute:" + on);
    ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
    if (sipAPI == null) {
      ZMLog.i("CmmSIPCallManager", "sipAPI is NULL");
      return false;
    }
    boolean muteOK = sipAPI.muteSpeaker(on);
    return muteOK;
  }

  public boolean sendDtmf(String callId, String ch) {
    ZMLog.i("CmmSIPCallManager", "sendDTMF");
    if (ZmStringUtils.isEmptyOrNull(ch) || ZmStringUtils.isEmptyOrNull(callId)) {
      ZMLog.i("CmmSIPCallManager", "invalid callID or key");
      return false;
    }
    ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
    if (sipAPI == null) {
      ZMLog.i("CmmSIPCallManager", "sipAPI is NULL");
      return false;
    }
    boolean sendOK = sipAPI.sendDtmf(callId, ch);
    return sendOK;
  }

  public boolean isCallSidDuplicated(String sid) {
    // Empty sids are never reported as duplicates.
    if (TextUtils.isEmpty(sid)) {
      return false;
    }
    boolean duplicate = mCallIdByKey.containsKey(sid);
    if (duplicate) {
      String callId = mCallIdByKey.get(sid);
      ZMLog.i("CmmSIPCallManager", "[isCallSidDuplicated]duplicate,sid:%s, callId:%s",
          sid, TextUtils.isEmpty(callId) ? "empty" : callId);
    } else {
      ZMLog.i("CmmSIPCallManager", "[isCallSidDuplicated]duplicate not,sid:%s", sid);
    }

    return duplicate;
  }

  public boolean hasOtherActiveCall(String currentCallId, String peerNumber) {
    ISIPCallAPI sipAPI = PTApp.getInstance().getSipCallAPI();
    if (sipAPI == null) {
      ZMLog.i("CmmSIPCallManager", "sipAPI is NULL");
      return false;
    }
    int count = sipAPI.getCallCount();
    // Matches a different call id with the same peer number, but ignores items in status 29.
    for (int i = 0; i < count; i++) {
      CmmSIPCallItem item = getCallItemByIndex(i);
      if (item != null
          && !ZmStringUtils.isSameStringForNotAllowNull(currentCallId, item.getCallId())
          && ZmStringUtils.isSameStringForNotAllowNull(peerNumber, item.getPeerNumber())
          && item.getStatus() != 29) {
        return true;
      }
    }
    return false;
  }

  public boolean isAnyCallActive() {
    return hasCalls()
        || CmmSIPNosManager.getInstance().hasActiveCall()
        || getFirstRingingItem() != null;
  }

  public boolean isCallHeldOrSwitching(String callId) {
    CmmSIPCallItem item = getCallItemByCallId(callId);
    return isItemHeldOrSwitching(item);
  }

  public boolean isItemHeldOrSwitching(CmmSIPCallItem item) {
    if (item == null) {
      return false;
    }
    int status = item.getStatus();
    // Keep these status predicates in step. 27 and 31 are local hold, 30 is transferring, and 31
    // is also switching to carrier, so a call switching to carrier counts as both held and local
    // hold.
    return status == 27
        || status == 30
        || status == 31;
  }

  public boolean isItemLocalHold(CmmSIPCallItem item) {
    if (item == null) {
      return false;
    }
    int status = item.getStatus();
    return status == 27
        || status == 31;
  }

  public boolean isItemTransferring(CmmSIPCallItem item) {
    if (item == null) {
      return false;
    }
    int status = item.getStatus();
    return status == 30;
  }

  public boolean isItemInSwitchingToCarrier(CmmSIPCallItem item) {
    if (item == null) {
      return false;
    }
    int status = item.getStatus();
    return status == 31;
  }

  public boolean isCallPendingTransfer(String callId) {
    CmmSIPCallItem item = getCallItemByCallId(callId);
    return isItemPendingTransfer(item);
  }

  public boolean isItemPendingTransfer(CmmSIPCallItem item) {
    if (item == null) {
      return false;
    }
    int status = item.getStatus();
    return status == 26;
  }

}
