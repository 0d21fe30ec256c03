/*
 * Plain settings holder for SDK initialization. jwtToken, appKey and appSecret stay null unless
 * set. Audio, video and share raw data memory modes all default to stack mode.
 */
package us.zoom.sdk;

public class ZoomSDKInitParams {
    public String jwtToken;
    public String appKey;
    public String appSecret;
    public String domain = "zoom.us";
    public boolean autoRetryVerifyApp = false;
    public boolean enableLog = false;
    public int logSize = 5;
    public boolean enableGenerateDump = false;
    public ZoomAppLocal appLocal = ZoomAppLocal.ZoomLocale_Def;
    public ZoomSDKRawDataMemoryMode audioRawDataMemoryMode = ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeStack;
    public ZoomSDKRawDataMemoryMode videoRawDataMemoryMode = ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeStack;
    public ZoomSDKRawDataMemoryMode shareRawDataMemoryMode = ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeStack;
}
