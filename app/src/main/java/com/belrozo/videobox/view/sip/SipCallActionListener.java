/*
 * Callbacks from call rows to their host: an active-call query, plus park, pickup, hold, resume,
 * parked-call selection and generic action events keyed by call id.
 */
package com.belrozo.videobox.view.sip;

public interface SipCallActionListener {

    boolean isCallActive();

    void onCallParked(String fromCallId, String toCallId);

    void onCallPickup(String callId);

    void onCallHold(String callId);

    void onCallResume(String callId);

    void onParkedCallSelected(CmmCallParkParamBean callParkParamBean);

    void onCallAction(String callId, int actionCode, String toNumber);
}
