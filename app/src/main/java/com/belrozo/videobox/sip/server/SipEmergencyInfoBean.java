package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

/**
 * Where an emergency call in the call history was placed from: the emergency address (its id,
 * text, whether it is the default one), the number called, the GPS position and its address, and
 * the network (Wi-Fi BSSID, public and private IP) the call went out on.
 */
public class SipEmergencyInfoBean {

    @Nullable
    private String addrId;
    @Nullable
    private String addr;
    private boolean defaultAddr;
    @Nullable
    private String emergencyNumber;
    @Nullable
    private String emergencyNationalNumber;
    @Nullable
    private String gps;
    @Nullable
    private String gpsAddr;
    @Nullable
    private String bssid;
    @Nullable
    private String publicIp;
    @Nullable
    private String privateIp;
    private boolean byoc;

    public void setAddrId(@Nullable String addrId) {
        this.addrId = addrId;
    }

    public void setAddr(@Nullable String addr) {
        this.addr = addr;
    }

    public void setDefaultAddr(boolean defaultAddr) {
        this.defaultAddr = defaultAddr;
    }

    public void setIsDefaultAddr(boolean defaultAddr) {
        setDefaultAddr(defaultAddr);
    }

    public void setEmergencyNumber(@Nullable String emergencyNumber) {
        this.emergencyNumber = emergencyNumber;
    }

    public void setEmergencyNationalNumber(@Nullable String emergencyNationalNumber) {
        this.emergencyNationalNumber = emergencyNationalNumber;
    }

    public void setGps(@Nullable String gps) {
        this.gps = gps;
    }

    public void setGpsAddr(@Nullable String gpsAddr) {
        this.gpsAddr = gpsAddr;
    }

    public void setBssid(@Nullable String bssid) {
        this.bssid = bssid;
    }

    public void setPublicIp(@Nullable String publicIp) {
        this.publicIp = publicIp;
    }

    public void setPrivateIp(@Nullable String privateIp) {
        this.privateIp = privateIp;
    }

    /**
     * The call went out through the customer's own carrier (bring your own carrier).
     */
    public void setByoc(boolean byoc) {
        this.byoc = byoc;
    }

    public void setIsByoc(boolean byoc) {
        setByoc(byoc);
    }
}
