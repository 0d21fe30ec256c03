/*
 * Copies a registration result proto into plain fields and classifies its regStatus: 6 counts as
 * registered, 0 as success, 5 as pending, and 5, 0 or 7 as in progress. A null proto gives status
 * -1024 and code -1, so none of the status checks pass.
 */
package com.belrozo.videobox.sip;

import com.belrozo.videobox.ptapp.PhoneProtos;

public final class SipRegResult {

    private int regStatus;
    private int respCode;
    private String respDesc;
    private String respCodeDetail;

    public SipRegResult(PhoneProtos.CmmSIPCallRegResultProto regResultProto) {
        if (regResultProto != null) {
            this.regStatus = regResultProto.getRegStatus();
            this.respCode = regResultProto.getRespCode();
            this.respDesc = regResultProto.getRespDesc();
            this.respCodeDetail = regResultProto.getRespCodeDetail();
        } else {
            this.regStatus = -1024;
            this.respCode = -1;
            // A missing proto gives empty descriptions rather than null.
            this.respDesc = "";
            this.respCodeDetail = "";
        }
    }

    public final int getRegStatus() {
        return this.regStatus;
    }

    /**
     * Setting the status to 0 makes isSuccess and isInProgress return true afterwards.
     */
    public final void clearRegStatus() {
        this.regStatus = 0;
    }

    public final int getRespCode() {
        return this.respCode;
    }

    public final String getRespDesc() {
        return this.respDesc;
    }

    public final void clearRespCode() {
        this.respCode = 0;
    }

    public final void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public final String getRespCodeDetail() {
        return this.respCodeDetail;
    }

    public final void setRespCodeDetail(String respCodeDetail) {
        this.respCodeDetail = respCodeDetail;
    }

    public final boolean isRegistered() {
        return this.regStatus == 6;
    }

    public final boolean isSuccess() {
        return this.regStatus == 0;
    }

    /**
     * Status 5 also satisfies isPending and 0 also satisfies isSuccess, so this check overlaps
     * both.
     */
    private boolean isInProgress() {
        int i = this.regStatus;
        return i == 5 || i == 0 || i == 7;
    }

    public final boolean isPending() {
        return this.regStatus == 5;
    }
}
