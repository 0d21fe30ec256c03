/*
 * Names integer type codes as interface constants, implicitly public, static and final and inlined
 * into callers. The values are sparse, with a low band from 0 to 28 and a high band from 97 to
 * 102, where Unknown takes 102. There is no LAST constant, so no count or upper bound is kept
 * here.
 */
package com.belrozo.videobox.ptapp;

public interface ZoomSnsType {
    public static final int ZoomSnsType_AliPay = 23;
    public static final int ZoomSnsType_APIUser = 99;
    public static final int ZoomSnsType_Apple = 24;
    public static final int ZoomSnsType_DeviceUser = 97;
    public static final int ZoomSnsType_Facebook = 0;
    public static final int ZoomSnsType_GoogleOAuth = 2;
    public static final int ZoomSnsType_Microsoft = 27;
    public static final int ZoomSnsType_Phone = 11;
    public static final int ZoomSnsType_QQ = 22;
    public static final int ZoomSnsType_RingCentral = 98;
    public static final int ZoomSnsType_SharedOffice = 28;
    public static final int ZoomSnsType_SSO = 101;
    public static final int ZoomSnsType_Unknown = 102;
    public static final int ZoomSnsType_WeChat = 21;
    public static final int ZoomSnsType_Zoom = 100;
    public static final int ZoomSnsType_ZDM = 26;
}
