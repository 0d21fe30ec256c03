package us.zoom.internal.jni.helper;

import java.util.ArrayList;

import us.zoom.internal.jni.bean.ZMMeetingCallInPhoneInfoNative;
import us.zoom.internal.jni.bean.ZMMeetingPhoneSupportCoutryInfoNative;
import us.zoom.sdk.MeetingItem;

/**
 * Wrapper for phone callout and call-in numbers. Unlike the other helpers it is not a singleton,
 * so each instance calls the same native methods.
 */
public class ZoomMeetingSDKPhoneHelper {

    private native int callMeImpl(String phoneNumber);

    private native int hangupImpl(boolean bCancelCallOnly);

    private native boolean isSupportPhoneFeatureImpl(MeetingItem meetingItem);

    private native ArrayList<ZMMeetingPhoneSupportCoutryInfoNative> getSupportCountryInfoImpl();

    private native int getInviteCalloutUserStatusImpl();

    private native ArrayList<ZMMeetingCallInPhoneInfoNative> getCurrentMeetingCallinNumberImpl();

    private native long getCurrentMeetingCallinParticipantIDImpl();

    /********************************** Call me BEGIN **********************************/

    /**
     * This method is used to make a callout
     *
     * @param phoneNumber This parameter represents the phone number to call.
     * @return the result code
     */
    public int makeCall(String phoneNumber) {
        // Forwards to callMeImpl, whose name differs from this method's.
        return callMeImpl(phoneNumber);
    }

    /**
     * This method is used to hang up the phone after making callout
     *
     * @param bCancelCallOnly This parameter indicates if only cancel phone callout.
     * @return the result code
     */
    public int hangup(boolean bCancelCallOnly) {
        // The flag is forwarded unchanged, and native decides whether only the callout is
        // cancelled.
        return hangupImpl(bCancelCallOnly);
    }

    /**
     * This method is used to check whether it is support to call dial out.
     *
     * @param param MeetingItem
     * @return true if support phone dial out feature
     */
    public boolean isSupportPhoneFeature(MeetingItem param) {
        return isSupportPhoneFeatureImpl(param);
    }

    /**
     * This method is used to get a list of the coutries that the dial out service supports.
     *
     * @return list of supporting country.
     */
    public ArrayList<ZMMeetingPhoneSupportCoutryInfoNative> getSupportCountryInfo() {
        // Returns the list built by native directly, without copying or filtering.
        return getSupportCountryInfoImpl();
    }

    /**
     * This method is used to get dial out status.
     *
     * @return dial out status
     */
    public int getInviteCalloutUserStatus() {
        return getInviteCalloutUserStatusImpl();
    }

    /**
     * This method is used to get telephone number.
     *
     * @return list of call-in phone info
     */
    public ArrayList<ZMMeetingCallInPhoneInfoNative> getCurrentMeetingCallinNumbers() {
        // Returns the native list directly.
        return getCurrentMeetingCallinNumberImpl();
    }

    /**
     * Get participant ID of call-in participant in current meeting
     *
     * @return the participant ID
     */
    public long getCurrentMeetingCallinParticipantID() {
        // Forwards without checking for 0.
        return getCurrentMeetingCallinParticipantIDImpl();
    }
    /********************************** Call me END   **********************************/



}
