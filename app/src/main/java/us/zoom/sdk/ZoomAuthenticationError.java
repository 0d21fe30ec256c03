package us.zoom.sdk;

/**
 * The zoom authentication/login error
 *
 */
public interface ZoomAuthenticationError {
    /**
     * The processing was successful.
     *
     */
    public static int ZOOM_AUTH_ERROR_SUCCESS = 0;
    /**
     * The email login is disabled.
     *
     */
    public static int ZOOM_AUTH_EMAIL_LOGIN_DISABLE = 1;
    /**
     * The given account user is not existed.
     *
     */
    public static int ZOOM_AUTH_ERROR_USER_NOT_EXIST = 2;
    /**
     * The password is wrong.
     *
     */
    public static int ZOOM_AUTH_ERROR_WRONG_PASSWORD = 3;

}
