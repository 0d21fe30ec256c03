/*
 * Snapshot of a SIP registration result taken from a CmmSIPCallRegResultProto, with predicates
 * that classify its numeric registration status. The constructor copies the four proto fields
 * once. Setters may change them later, and the predicates always read the current regStatus
 * through getRegStatus.
 */
package com.belrozo.videobox.sip;

import com.belrozo.videobox.ptapp.PhoneProtos;

public class SipRegisterResult {
    private int regStatus;
    private int respCode;
    private String respDesc;
    private String respCodeDetail;

    public SipRegisterResult(PhoneProtos.CmmSIPCallRegResultProto registerResultProto) {
        if (null != registerResultProto) {
            regStatus = registerResultProto.getRegStatus();
            respCode = registerResultProto.getRespCode();
            respDesc = registerResultProto.getRespDesc();
            respCodeDetail = registerResultProto.getRespCodeDetail();
        } else {
            // With a null proto, regStatus is -1024. That matches none of 6, 0, 5 or 7, so all
            // four predicates return false.
            regStatus = -1024;
            respCode = -1;
            respDesc = "";
            respCodeDetail = "";
        }
    }

    public int getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(int regStatus) {
        this.regStatus = regStatus;
    }

    public int getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public String getRespCodeDetail() {
        return respCodeDetail;
    }

    public void setRespCodeDetail(String respCodeDetail) {
        this.respCodeDetail = respCodeDetail;
    }

    /**
     * @return true if phone is registered
     */
    public boolean isRegistered() {
        return getRegStatus() == 6;
    }

    /**
     * @return true if un-registered and also not handling register
     */
    public boolean isUnregistered() {
        return getRegStatus() == 0;
    }

    /**
     * @return true if in not registering and register operation finished.
     */
    public boolean isStopped() {
        // Status 5 counts as both stopped and failed, and 0 as both stopped and unregistered; for
        // example, 7 makes only isStopped true.
        int status = getRegStatus();
        return status == 5
                || status == 0
                || status == 7;
    }

    /**
     * @return true if register operation failed
     */
    public boolean isFailed() {
        return getRegStatus() == 5;
    }
}
