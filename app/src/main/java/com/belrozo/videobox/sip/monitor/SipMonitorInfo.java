package com.belrozo.videobox.sip.monitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * The monitoring of one call: the kind (1 listen, 2 whisper, 3 barge, 4 take over), whether it
 * runs, the customer on the monitored call, the line it was started from (the detail) and, for a
 * call the user is monitored on, what the supervisor's side reported.
 */
public class SipMonitorInfo {

    /**
     * The customer of a monitored call; entity type 4 marks a customer that is not to be named,
     * state 0 one still on the call.
     */
    public static class CustomerInfo {
        @Nullable
        private String name;
        @Nullable
        private String number;
        private int entityType;
        private int state;

        @Nullable
        public String getName() {
            return name;
        }

        public void setName(@Nullable String name) {
            this.name = name;
        }

        @Nullable
        public String getNumber() {
            return number;
        }

        public void setNumber(@Nullable String number) {
            this.number = number;
        }

        public int getEntityType() {
            return entityType;
        }

        public int getState() {
            return state;
        }
    }

    @Nullable
    private final String callId;
    private int type;
    private int status;
    private boolean ended;
    @Nullable
    private String detail;
    @NonNull
    private final CustomerInfo customerInfo = new CustomerInfo();
    @Nullable
    private PhoneProtos.CmmSIPCallRemoteMonitorInfoProto remoteMonitorInfo;

    /**
     * The result of starting to monitor a call: it runs when the error code is 0.
     */
    public SipMonitorInfo(@Nullable String callId, int monitorType, int errorCode) {
        this.callId = callId;
        this.type = monitorType;
        this.status = errorCode == 0 ? 1 : 0;
        this.ended = errorCode != 0;
    }

    /**
     * A monitored agent's call taken over into a call of the user's.
     */
    public SipMonitorInfo(@Nullable String callId, @Nullable String customerName, @Nullable String customerNumber,
                          int status, int monitorType, @Nullable String lineId) {
        this.callId = callId;
        this.status = status;
        this.type = monitorType;
        this.detail = lineId;
        customerInfo.setName(customerName);
        customerInfo.setNumber(customerNumber);
    }

    /**
     * What a supervisor does on the user's call; type 0 means the supervisor left.
     */
    public SipMonitorInfo(@NonNull PhoneProtos.CmmSIPCallRemoteMonitorInfoProto info) {
        this.callId = info.getCallId();
        this.type = info.getMonitorType();
        this.status = type;
        this.ended = type == 0;
        this.remoteMonitorInfo = info;
        customerInfo.setName(info.getCustomerName());
        customerInfo.setNumber(info.getCustomerNumber());
    }

    /**
     * Takes what the newer info knows: kind, status, end and, when set, detail, customer and the
     * supervisor's report.
     */
    public void mergeFrom(@NonNull SipMonitorInfo other) {
        type = other.type;
        status = other.status;
        ended = other.ended;
        if (other.detail != null) {
            detail = other.detail;
        }
        if (other.customerInfo.getName() != null || other.customerInfo.getNumber() != null) {
            customerInfo.setName(other.customerInfo.getName());
            customerInfo.setNumber(other.customerInfo.getNumber());
        }
        if (other.remoteMonitorInfo != null) {
            remoteMonitorInfo = other.remoteMonitorInfo;
        }
    }

    @Nullable
    public String getCallId() {
        return callId;
    }

    public int getType() {
        return type;
    }

    public int getMonitorType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public boolean isEnded() {
        return ended;
    }

    /**
     * Monitoring is over: it ended, or it never ran.
     */
    public boolean isFinished() {
        return ended || status == 0;
    }

    @Nullable
    public String getDetail() {
        return detail;
    }

    @NonNull
    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    @Nullable
    public PhoneProtos.CmmSIPCallRemoteMonitorInfoProto getRemoteMonitorInfo() {
        return remoteMonitorInfo;
    }

    @Nullable
    public PhoneProtos.CmmSIPCallRemoteMonitorInfoProto getRemoteMonitorInfoProto() {
        return remoteMonitorInfo;
    }

    @Nullable
    public PhoneProtos.CmmSIPCallRemoteMonitorInfoProto getMonitorInfo() {
        return remoteMonitorInfo;
    }
}
