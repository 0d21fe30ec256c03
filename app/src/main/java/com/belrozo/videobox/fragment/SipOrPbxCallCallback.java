package com.belrozo.videobox.fragment;

import androidx.annotation.NonNull;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.NumberCallback;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

class SipOrPbxCallCallback implements NumberCallback {

  final SipOrPbxCallAction action;

  SipOrPbxCallCallback(SipOrPbxCallAction listener) {
    action = listener;
  }

  @Override
  public void onNumberSelected(@NonNull String number) {
    // Only temporary SIP without PBX goes through dial. If PBX is enabled or active, or
    // temporary SIP is off, callNumber places the call.
    boolean pbxEnable = SipCallSupport.isPbxEnabled() || CmmSIPCallManager.getInstance().isPbxActive();
    boolean tempSIPEnable = CmmSIPCallManager.getInstance().isTempSipEnabled();
    if (tempSIPEnable && !pbxEnable) {
      AddrBookItemDetailsFragment.dial(action.fragment, number);
    } else {
      action.fragment.callNumber(number);
    }
  }
}
