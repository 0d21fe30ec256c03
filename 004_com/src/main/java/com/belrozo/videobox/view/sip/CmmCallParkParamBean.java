/*
 * Holds a parked-call record for the UI, copied field by field from a PhoneProtos.CmmCallParkParam
 * and keyed by the call id it belongs to. The peer and pickup display names are resolved lazily
 * and cached on first use. Resolution first looks up a contact name for the formatted number, then
 * falls back to the raw name, then to the number. The object is Serializable, so it can be passed
 * between screens.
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
    private String locNum;
    private String peerName;
    /**
     * Cache for getDisplayPeerName; it stays null until that method first runs.
     */
    private String displayPeerName;
    private String peerNumber;
    private String pickupName;
    private String displayPickupName;
    private String pickupNumber;
    /**
     * Park start time in milliseconds, converted from the seconds value in the proto.
     */
    private long beginTime;
    /**
     * Row identity, always taken from the park location number.
     */
    private String id;
    private int timeout;

    private int callParkEvent;

    private String callId;

    /**
     * A null proto yields empty strings and zero time, timeout and event, so the getters never see
     * a missing source.
     */
    public CmmCallParkParamBean(String callId, PhoneProtos.CmmCallParkParam pbParkParam) {
        this.locNum = pbParkParam != null ? pbParkParam.getLocNum() : "";
        this.peerName = pbParkParam != null ? pbParkParam.getPeerName() : "";
        this.peerNumber = pbParkParam != null ? pbParkParam.getPeerNumber() : "";
        this.pickupName = pbParkParam != null ? pbParkParam.getPickupName() : "";
        this.pickupNumber = pbParkParam != null ? pbParkParam.getPickupNumber() : "";
        // The multiplication is done in long, for example 1500 seconds becomes 1500000
        // milliseconds.
        this.beginTime = pbParkParam != null ? pbParkParam.getBeginTime() * 1000L : 0L;
        this.timeout = pbParkParam != null ? pbParkParam.getTimeOut() : 0;
        this.callParkEvent = pbParkParam != null ? pbParkParam.getEvent() : 0;
        this.callId = callId;
        // This must come after locNum is assigned; otherwise id would copy the field's initial
        // null.
        this.id = locNum;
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

    public void setCallParkEvent(int tp) {
        this.callParkEvent = tp;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String id) {
        this.callId = id;
    }

    public String getId() {
        return id;
    }

    public String getPickupName() {
        return this.pickupName;
    }

    /**
     * Returns the first non-empty of: a contact name found for the formatted peer number, the raw
     * peer name, and the peer number. The result is cached only when it is non-empty, so empty
     * outcomes repeat the lookup on each call.
     */
    @NonNull
    public String getDisplayPeerName() {
        if (!TextUtils.isEmpty(displayPeerName)) {
            return displayPeerName;
        }
        if (!ZmStringUtils.isEmptyOrNull(peerNumber)) {
            String peerNumberFormat = PhoneNumberFormatter.format(peerNumber);
            // The lookup uses the formatted number, so a number stored in another format still
            // matches the same contact.
            displayPeerName = PhoneSearchHelper.getInstance().getDisplayNameByNumber(peerNumberFormat);
        }
        if (!TextUtils.isEmpty(displayPeerName)) {
            return displayPeerName;
        }

        displayPeerName = peerName;
        if (!TextUtils.isEmpty(displayPeerName)) {
            return displayPeerName;
        }

        // safeString guarantees a non-null result, keeping the @NonNull contract even when every
        // source is null.
        displayPeerName = ZmStringUtils.safeString(peerNumber);
        return displayPeerName;
    }

    @NonNull
    public String getDisplayPickupName() {
        if (!TextUtils.isEmpty(displayPickupName)) {
            return displayPickupName;
        }
        if (!ZmStringUtils.isEmptyOrNull(pickupNumber)) {
            String pickupNumberFormat = PhoneNumberFormatter.format(pickupNumber);
            displayPickupName = PhoneSearchHelper.getInstance().getDisplayNameByNumber(pickupNumberFormat);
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

    /**
     * This setter does not reset displayPickupName, so once a non-empty display name is cached,
     * getDisplayPickupName keeps returning it.
     */
    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }


    public String getPickupNumber() {
        return this.pickupNumber;
    }

    public void setPickupNumber(String pickupNumber) {
        this.pickupNumber = pickupNumber;
    }
}
