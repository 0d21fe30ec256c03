/*
 * Holds the identity and caller details of a push-announced call, fixed at construction, plus
 * three fields that change as the call goes on: status, begin time and barge status. isRinging is
 * derived from the status, which starts at the ringing value. clone lets one instance take over
 * the changing state of another instance for the same call.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * A call announced by push (NOS) before the phone line has it. It travels between screens in
 * intents and arguments, so it is a plain serializable value.
 */
public class NosSIPCallItem implements Serializable {

    /**
     * Set explicitly, so the serialization id does not depend on the default the JVM would compute
     * from the class's shape.
     */
    private static final long serialVersionUID = 1L;

    /** Status of a call that is still ringing. */
    private static final int STATUS_RINGING = 0;

    private final String sid;
    private final String traceId;
    private final String from;
    private final String fromName;
    private final String fromExtName;
    private final String fromLocation;
    private final String nationalNumber;
    private final String geoLocation;
    private final int callType;
    private final int addressType;
    private final int spamType;
    private final boolean emergencyCall;
    private final long timestamp;
    /**
     * A new item starts as ringing, so isRinging stays true until setNosCallStatus stores a
     * different value.
     */
    private int nosCallStatus = STATUS_RINGING;
    /**
     * Stays 0 until setBeginTime is called; nothing here derives it from timestamp.
     */
    private long beginTime;
    private int bargeStatus;

    public NosSIPCallItem(String sid, String traceId, String from, String fromName, String fromExtName,
                          String fromLocation, String nationalNumber, String geoLocation, int callType,
                          int addressType, int spamType, boolean emergencyCall, long timestamp) {
        this.sid = sid;
        this.traceId = traceId;
        this.from = from;
        this.fromName = fromName;
        this.fromExtName = fromExtName;
        this.fromLocation = fromLocation;
        this.nationalNumber = nationalNumber;
        this.geoLocation = geoLocation;
        this.callType = callType;
        this.addressType = addressType;
        this.spamType = spamType;
        this.emergencyCall = emergencyCall;
        this.timestamp = timestamp;
    }

    public String getSid() {
        return sid;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getFrom() {
        return from;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromExtName() {
        return fromExtName;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public String getNationalNumber() {
        return nationalNumber;
    }

    /**
     * Returns the stored String typed as CharSequence; it is null when the constructor was given
     * null.
     */
    @Nullable
    public CharSequence getGeoLocation() {
        return geoLocation;
    }

    public int getCallType() {
        return callType;
    }

    public int getAddressType() {
        return addressType;
    }

    public int getSpamType() {
        return spamType;
    }

    public boolean isEmergencyCall() {
        return emergencyCall;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getNosCallStatus() {
        return nosCallStatus;
    }

    public void setNosCallStatus(int nosCallStatus) {
        this.nosCallStatus = nosCallStatus;
    }

    /**
     * Example: a new item reports true, after setNosCallStatus(1) it reports false, and
     * setNosCallStatus(0) makes it true again.
     */
    public boolean isRinging() {
        return nosCallStatus == STATUS_RINGING;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setBargeStatus(int bargeStatus) {
        this.bargeStatus = bargeStatus;
    }

    /**
     * Takes over the changing state (status, begin time, barge status) of another copy of the
     * same call.
     */
    public void clone(@NonNull NosSIPCallItem other) {
        // Only these three fields can be taken over because the rest are final. The other item's
        // sid is not compared, so the caller must pass a copy of the same call.
        this.nosCallStatus = other.nosCallStatus;
        this.beginTime = other.beginTime;
        this.bargeStatus = other.bargeStatus;
    }
}
