/*
 * Holds the details of the other party of a phone call: its address, country code, number type,
 * display name, transfer action, emergency flag, location and platform data. Each field is read
 * and written through a plain getter and setter pair, and toString renders most of them for
 * logging.
 */
package com.belrozo.videobox.sip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * Setters do no checks and keep whatever they are given, so the String fields stay null and the
 * int fields stay 0 until set. Those zeros already have meanings in the field comments:
 * countryCode 0, numberType 0 and emCallType 0.
 */
public final class CmmCallPeerDataBean {

    /**
     * sip为telUrl时：E.164格式的电话号码
     * sip为sipUrl时：分机号@域名
     * 或分机号@域名;CompanyName=公司名
     */
    private String peerUri;
    /**
     * 国家代码（0：+1、1：+86、127:自定义。
     * 注意：国家代码只有在使用手机号作为peerUri的情况下，其标识才有意义）
     */
    private int countryCode;
    /**
     * 0：拨打的是pb或直接电话、1：拨打的是zoom住内容、2:紧急电话
     */
    private int numberType;
    /**
     * 出呼可以自行填一个备注名。
     * 入呼不展示
     */
    private String peerName;
    /**
     * 四种类型：
     * 1.PUSH_CALL_ACTION_BLIND(盲转)；
     * 2.PUSH_CALL_ACTION_CONSULT（协商转）；
     * 3.PUSH_CALL_ACTION_TRANSFER_TO（转让）；
     * 4.PUSH_CALL_ACTION_TAKE_OVER（接管
     * <p>
     * 若为非转移来电，可不用关注pushCallActionType类型，
     * 该值可不填。
     */
    private int pushCallActionType;
    /**
     * 0：非紧急呼叫，1：紧急呼叫
     */
    private int emCallType;
    /**
     * Country ISO 2 letter code. e.g 'US' or 'UK'.
     * If empty, use logged in user's location.
     */
    private String peerLocation;
    /**
     * Platform data sent with the call, e.g. whether the call invites by phone.
     */
    @Nullable
    private PhoneProtos.PbxPlatformUserDataProto platformUserData;

    /**
     * May return null when setPeerUri was never called. Callers that parse the address should
     * check for that first.
     */
    public String getPeerUri() {
        return peerUri;
    }

    public void setPeerUri(String peerUri) {
        this.peerUri = peerUri;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    /**
     * The code is stored as given whatever peerUri holds. Reading it is only useful when the peer
     * is a phone number.
     */
    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public int getPushCallActionType() {
        return pushCallActionType;
    }

    public void setPushCallActionType(int pushCallActionType) {
        this.pushCallActionType = pushCallActionType;
    }

    public int getEmCallType() {
        return emCallType;
    }

    public void setEmCallType(int emCallType) {
        this.emCallType = emCallType;
    }

    public String getPeerLocation() {
        return peerLocation;
    }

    public void setPeerLocation(String peerLocation) {
        this.peerLocation = peerLocation;
    }

    /**
     * Null both when it was never set and when null was passed to the setter.
     */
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
        // platformUserData is left out of the string. A String field that is null prints inside
        // quotes, so an unset name shows as peerName='null'.
        return "CmmCallPeerDataBean{" +
                "peerUri='" + peerUri + '\'' +
                ", countryCode=" + countryCode +
                ", numberType=" + numberType +
                ", peerName='" + peerName + '\'' +
                ", pushCallActionType=" + pushCallActionType +
                ", emCallType=" + emCallType +
                ", peerLocation='" + peerLocation + '\'' +
                '}';
    }
}
