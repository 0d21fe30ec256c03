/*
 * Holds a serializable copy of one call-park record taken from a PhoneProtos.CmmCallParkParam,
 * together with the call ID it belongs to. A null record yields empty strings, zero times and
 * event, and an attest level of -1. The two display-name getters build a caller-facing name on
 * first use and cache it in a field, so later calls return the cached value while it is non-empty.
 */
package com.belrozo.videobox.view.sip;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import java.io.Serializable;

import us.zoom.androidlib.utils.ZmStringUtils;

public class CmmCallParkParamBean implements Serializable {
    private String id;
    private String locNum;

    private String peerName;
    /**
     * Filled lazily by getDisplayPeerName; the field is not transient, so a cached name is
     * serialized with the bean.
     */
    private String displayPeerName;
    private String peerNumber;

    private String pickupName;
    private String displayPickupName;
    private String pickupNumber;

    private int timeout;
    private long beginTime;
    private int callParkEvent;
    private int attestLevel;
    private String callId;

    public CmmCallParkParamBean(String callId, PhoneProtos.CmmCallParkParam param) {
        locNum = param != null ? param.getLocNum() : "";
        peerName = param != null ? param.getPeerName() : "";
        peerNumber = param != null ? param.getPeerNumber() : "";
        pickupName = param != null ? param.getPickupName() : "";
        pickupNumber = param != null ? param.getPickupNumber() : "";
        // Multiplied by 1000L so the product is computed as a long; a begin time of 1234 is stored
        // as 1234000.
        beginTime = param != null ? param.getBeginTime() * 1000L : 0;
        timeout = param != null ? param.getTimeOut() : 0;
        callParkEvent = param != null ? param.getEvent() : 0;
        this.callId = callId;
        // The bean's ID is the park location number, so two beans for the same location share an
        // ID.
        this.id = locNum;
        this.attestLevel = param != null ? param.getAttestLevel() : -1;
    }

    public String getLocNum() {
        return locNum;
    }

    public String getPeerName() {
        return peerName;
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getCallParkEvent() {
        return callParkEvent;
    }

    public void setCallParkEvent(int callParkEvent) {
        this.callParkEvent = callParkEvent;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getId() {
        return id;
    }

    public String getPickupName() {
        return pickupName;
    }

    /**
     * Tries, in order, a contact name found by looking up the formatted peer number, then the raw
     * peer name, then the peer number itself. With no matching contact, peer name "Front Desk" and
     * number "1001", it returns "Front Desk"; with the name also empty it returns "1001". An empty
     * result is not cached, so the lookup runs again on the next call.
     */
    @NonNull
    public String getDisplayPeerName() {
        if (!TextUtils.isEmpty(displayPeerName)) {
            return displayPeerName;
        }
        if (!ZmStringUtils.isEmptyOrNull(peerNumber)) {
            String formatted = PhoneNumberFormatter.formatPhoneNumber(peerNumber);
            displayPeerName = PhoneSearchHelper.getInstance().getDisplayName(formatted);
        }
        if (!TextUtils.isEmpty(displayPeerName)) {
            return displayPeerName;
        }

        displayPeerName = peerName;
        if (!TextUtils.isEmpty(displayPeerName)) {
            return displayPeerName;
        }

        displayPeerName = ZmStringUtils.safeString(peerNumber);
        return displayPeerName;
    }

    /**
     * Uses the same fallback chain as getDisplayPeerName, applied to the pickup number and name.
     * Once a non-empty value is cached, setPickupName and setPickupNumber no longer change what
     * this returns.
     */
    @NonNull
    public String getDisplayPickupName() {
        if (!TextUtils.isEmpty(displayPickupName)) {
            return displayPickupName;
        }
        if (!ZmStringUtils.isEmptyOrNull(pickupNumber)) {
            String formatted = PhoneNumberFormatter.formatPhoneNumber(pickupNumber);
            displayPickupName = PhoneSearchHelper.getInstance().getDisplayName(formatted);
        }
        if (!TextUtils.isEmpty(displayPickupName)) {
            return displayPickupName;
        }

        displayPickupName = pickupName;
        if (!TextUtils.isEmpty(displayPickupName)) {
            return displayPickupName;
        }

        displayPickupName = ZmStringUtils.safeString(pickupNumber);
        return displayPickupName;
    }

    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }

    public String getPickupNumber() {
        return pickupNumber;
    }

    public void setPickupNumber(String pickupNumber) {
        this.pickupNumber = pickupNumber;
    }

    public int getAttestLevel() {
        return attestLevel;
    }
}
