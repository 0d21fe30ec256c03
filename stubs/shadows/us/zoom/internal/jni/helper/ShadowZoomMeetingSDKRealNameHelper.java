package us.zoom.internal.jni.helper;

import android.text.TextUtils;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Locale;
import java.util.Random;

/**
 * Stand-in for the native real-name verification by SMS that a meeting may ask for before I join
 * it: the cloud sends a code to the phone given (the one a test reads as {@link #sentCode}), and the
 * code sent to that phone verifies it; the SDK's custom-event sink hears each result (0 success, 1
 * a wrong code). The host app may give a default phone. Calls answer whether the core took them.
 */
@Implements(ZoomMeetingSDKRealNameHelper.class)
public class ShadowZoomMeetingSDKRealNameHelper {

    private static final String SINK = "us.zoom.internal.event.SDKCustomEventHandler";

    /** The phone (country code and number) the last code went to, and that code. */
    public static String sentTo;
    public static String sentCode;
    /** The phone the host app gave as the default. */
    public static String defaultPhone;
    private static int sResets = -1;

    private static void fresh() {
        NativeCore.ensureFresh();
        if (sResets != NativeCore.resets) {
            sResets = NativeCore.resets;
            sentTo = null;
            sentCode = null;
            defaultPhone = null;
        }
    }

    private static String phone(String countryCode, String phoneNumber) {
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phoneNumber) || !TextUtils.isDigitsOnly(phoneNumber)) {
            return null;
        }
        return countryCode + " " + phoneNumber;
    }

    @Implementation
    protected boolean retrieveImpl(String countryCode, String phoneNumber) {
        fresh();
        String phone = phone(countryCode, phoneNumber);
        if (phone == null) {
            return false;
        }
        sentTo = phone;
        sentCode = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
        NativeCore.raise(SINK, "OnRequestRealNameAuthSMSNotification", new Class<?>[] {int.class}, 0);
        return true;
    }

    @Implementation
    protected boolean verifyImpl(String countryCode, String phoneNumber, String verifyCode) {
        fresh();
        String phone = phone(countryCode, phoneNumber);
        if (phone == null || !phone.equals(sentTo) || TextUtils.isEmpty(verifyCode)) {
            return false;
        }
        boolean right = verifyCode.equals(sentCode);
        if (right) {
            sentTo = null;
            sentCode = null;
        }
        NativeCore.raise(SINK, "OnVerifySMSCodeResultNotification", new Class<?>[] {int.class}, right ? 0 : 1);
        return true;
    }

    @Implementation
    protected boolean setDefaultCellPhoneInfoImpl(String countryCode, String phoneNum) {
        fresh();
        String phone = phone(countryCode, phoneNum);
        if (phone != null) {
            defaultPhone = phone;
        }
        return phone != null;
    }
}
