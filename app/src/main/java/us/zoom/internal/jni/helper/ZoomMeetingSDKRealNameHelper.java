/*
 * Forwards real-name verification steps to native code through one shared instance and returns
 * each native boolean unchanged. These steps are retrieve and verify calls for a country code and
 * phone number (verify also takes a code), setting a default phone, toggling the related UI, and
 * cancelling to leave the meeting.
 */
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKRealNameHelper {
    private volatile static ZoomMeetingSDKRealNameHelper instance;





    // ----- native
    private native boolean cancelAndLeaveMeetingImpl();

    private native boolean isInMeetingImpl();

    private native boolean retrieveImpl(String countryCode, String phoneNumber);

    private native boolean verifyImpl(String countryCode, String phoneNumber, String verifyCode);


    private native boolean enableZoomAuthRealNameMeetingUIShownImpl(boolean bshown);

    private native boolean setDefaultCellPhoneInfoImpl(String countryCode, String phoneNum);




    /**
     * Private, so getInstance is the only way to obtain an object of this class.
     */
    private ZoomMeetingSDKRealNameHelper() {

    }

    /**
     * Double-checked locking over the volatile field; the second null test inside the lock stops
     * two threads from creating separate instances.
     */
    public static ZoomMeetingSDKRealNameHelper getInstance() {
        if (instance== null) {
            synchronized (ZoomMeetingSDKRealNameHelper.class) {
                if (instance == null) {
                    instance = new ZoomMeetingSDKRealNameHelper();
                }
            }
        }
        return instance;
    }




    public boolean cancelAndLeaveMeeting() {
        return cancelAndLeaveMeetingImpl();
    }

    public boolean isInMeeting() {
        return isInMeetingImpl();
    }

    public boolean retrieve(String countryCode, String phoneNumber) {
        return retrieveImpl(countryCode, phoneNumber);
    }

    public boolean verify(String countryCode, String phoneNumber, String verifyCode) {
        return verifyImpl(countryCode, phoneNumber, verifyCode);
    }

    public boolean enableZoomAuthRealNameMeetingUIShown(boolean bShown) {
        return enableZoomAuthRealNameMeetingUIShownImpl(bShown);
    }



    public boolean setDefaultCellPhoneInfo(String countryCode, String phoneNum) {
        return setDefaultCellPhoneInfoImpl(countryCode, phoneNum);
    }
}
