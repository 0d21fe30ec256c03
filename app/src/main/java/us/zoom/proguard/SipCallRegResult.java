/*
 * Holds a SIP registration result copied from a protobuf message, with a setter for each field and
 * helpers that classify the registration status code.
 */
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

public class SipCallRegResult {
    private int regStatus;
    private int respCode;
    private String respDesc;
    private String respCodeDetail;

    public SipCallRegResult(PhoneProtos.CmmSIPCallRegResultProto cmmSIPCallRegResultProto) {
        if (cmmSIPCallRegResultProto != null) {
            this.regStatus = cmmSIPCallRegResultProto.getRegStatus();
            this.respCode = cmmSIPCallRegResultProto.getRespCode();
            this.respDesc = cmmSIPCallRegResultProto.getRespDesc();
            this.respCodeDetail = cmmSIPCallRegResultProto.getRespCodeDetail();
        } else {
            // A null message gives status -1024 and response code -1, which none of the status
            // checks below match.
            this.regStatus = -1024;
            this.respCode = -1;
            this.respDesc = "";
            this.respCodeDetail = "";
        }
    }

    public int getRegStatus() {
        return this.regStatus;
    }

    public void setRegStatus(int regStatus) {
        this.regStatus = regStatus;
    }

    public int getRespCode() {
        return this.respCode;
    }

    public String getRespDesc() {
        return this.respDesc;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public String getRespCodeDetail() {
        return this.respCodeDetail;
    }

    public void setRespCodeDetail(String respCodeDetail) {
        this.respCodeDetail = respCodeDetail;
    }

    public boolean isRegistered() {
        return this.getRegStatus() == 6;
    }

    public boolean isNotRegistered() {
        return this.getRegStatus() == 0;
    }

    /**
     * Statuses 0, 5 and 7 count as failed, so a result can be both failed and not registered (0),
     * or both failed and pending (5).
     */
    public boolean isRegisterFailed() {
        int status = this.getRegStatus();
        if (status != 5 && status != 0 && status != 7) {
            return false;
        }
        return true;
    }

    public boolean isRegisterPending() {
        return this.getRegStatus() == 5;
    }
}
