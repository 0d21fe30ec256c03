package us.zoom.sdk;

/**
 * The zoom sdk error
 *
 */
public interface ZoomError {

    /**
     * The processing was successful
     * 
     */
    public static int ZOOM_ERROR_SUCCESS = 0;

    /**
     * The arguments are illegal
     * 
     */
    public static int ZOOM_ERROR_INVALID_ARGUMENTS = 1;

    /**
     * The given appkey or appsecret is illegal
     * 
     */
    public static int ZOOM_ERROR_ILLEGAL_APP_KEY_OR_SECRET = 2;

    /**
     * The network is unavailable
     * 
     */
    public static int ZOOM_ERROR_NETWORK_UNAVAILABLE = 3;

    /**
     * The client is incompatible
     * 
     */
    public static int ZOOM_ERROR_AUTHRET_CLIENT_INCOMPATIBLEE = 4;

    /**
     * The SDK won't support the device or OS
     */
    public static int ZOOM_ERROR_DEVICE_NOT_SUPPORTED = 99;
    
    /**
     * Unknown error
     * 
     */
    public static int ZOOM_ERROR_UNKNOWN = 100;

}
