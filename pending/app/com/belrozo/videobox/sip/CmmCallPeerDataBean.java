package com.belrozo.videobox.sip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * The number to dial and what goes with it: the name shown for the peer, the number type, the
 * country code of the caller's PBX, free user data and the platform data sent with the call.
 */
public class CmmCallPeerDataBean {

    @Nullable
    private String peerUri;
    @Nullable
    private String peerName;
    private int numberType;
    private int countryCode;
    @Nullable
    private String peerLocation;
    @Nullable
    private PhoneProtos.PbxPlatformUserDataProto platformUserData;

    @Nullable
    public String getPeerUri() {
        return peerUri;
    }

    public void setPeerUri(@Nullable String peerUri) {
        this.peerUri = peerUri;
    }

    @Nullable
    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(@Nullable String peerName) {
        this.peerName = peerName;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    @Nullable
    public String getPeerLocation() {
        return peerLocation;
    }

    public void setPeerLocation(@Nullable String peerLocation) {
        this.peerLocation = peerLocation;
    }

    @Nullable
    public PhoneProtos.PbxPlatformUserDataProto getPlatformUserData() {
        return platformUserData;
    }

    public void setPlatformUserData(@Nullable PhoneProtos.PbxPlatformUserDataProto platformUserData) {
        this.platformUserData = platformUserData;
    }

    @NonNull
    @Override
    public String toString() {
        return "CmmCallPeerDataBean{peerUri='" + peerUri + "', peerName='" + peerName
                + "', numberType=" + numberType + ", countryCode=" + countryCode
                + ", peerLocation='" + peerLocation + "'}";
    }
}
