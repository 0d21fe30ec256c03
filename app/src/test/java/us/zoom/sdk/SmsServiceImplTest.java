/*
 * Exercises SmsServiceImpl's real-name phone verification. Core events are fired through the
 * SDKCustomEventHandler singleton, and the test checks what reaches an SmsListener and what the
 * service keeps. The listener appends every value it records to the single received list, so
 * assertions read it by position, in the order the events fire. The verification handlers from the
 * service are also called directly, and the main looper is idled before their results are read.
 * Static fields of ShadowZoomMeetingSDKRealNameHelper, sentCode and defaultPhone, show what the
 * service passed on.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.event.SDKCustomEventHandler;
import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKRealNameHelper;

@RunWith(RobolectricTestRunner.class)
public class SmsServiceImplTest {
    private final List<Object> received = new ArrayList<>();

    private final SmsListener listener = new SmsListener() {
        @Override
        public void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> countries, String privacyUrl,
                                                          IZoomRetrieveSMSVerificationCodeHandler handler) {
            // This one event fills two positions in received, the country list and then the
            // privacy link, so the two results that follow land at indices 2 and 3.
            received.add(countries);
            received.add(privacyUrl);
        }

        @Override
        public void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError error,
                                                                    IZoomVerifySMSVerificationCodeHandler handler) {
            received.add(error);
        }

        @Override
        public void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError error) {
            received.add(error);
        }
    };

    @Test
    public void realNameVerificationPassesTheCountriesAndResultsToTheHostApp() {
        SmsServiceImpl service = new SmsServiceImpl();
        service.addListener(listener);
        ArrayList<MeetingInfoProtos.CountryCode> codes = new ArrayList<>();
        // A single protobuf country record; it should come out as a ZoomSDKCountryCode with
        // country code +86 and country name China.
        codes.add(MeetingInfoProtos.CountryCode.newBuilder().setId("CN").setName("China").setCode("+86")
                .setNumber("86").build());

        SDKCustomEventHandler.getInstance().OnNeedRealNameAuthMeetingNotification(codes, "https://example.com/privacy");
        // Result 0 is delivered as SMSVerificationCodeErr_Success, and the 7 on the next call is
        // delivered as SMSVerificationCodeErr_Unknown.
        SDKCustomEventHandler.getInstance().OnRequestRealNameAuthSMSNotification(0);
        SDKCustomEventHandler.getInstance().OnVerifySMSCodeResultNotification(7);

        List<?> countries = (List<?>) received.get(0);
        assertEquals("+86", ((ZoomSDKCountryCode) countries.get(0)).getCountryCode());
        assertEquals("https://example.com/privacy", received.get(1));
        assertSame(MobileRTCSMSVerificationError.SMSVerificationCodeErr_Success, received.get(2));
        assertSame(MobileRTCSMSVerificationError.SMSVerificationCodeErr_Unknown, received.get(3));
        // The service also keeps the last country list itself, so it can be read back without the
        // listener.
        assertEquals("China", service.getSupportPhoneNumberCountryList().get(0).getCountryName());
        service.removeListener(listener);
    }

    @Test
    public void theHostAppListsOnlyTheCountriesOfTheLatestVerification() {
        SmsServiceImpl service = new SmsServiceImpl();
        ArrayList<MeetingInfoProtos.CountryCode> codes = new ArrayList<>();
        codes.add(MeetingInfoProtos.CountryCode.newBuilder().setId("CN").setName("China").setCode("+86")
                .setNumber("86").build());
        SDKCustomEventHandler.getInstance().OnNeedRealNameAuthMeetingNotification(codes, "https://example.com/privacy");
        SDKCustomEventHandler.getInstance().OnNeedRealNameAuthMeetingNotification(codes, "https://example.com/privacy");

        assertEquals(1, service.getSupportPhoneNumberCountryList().size());
    }

    @Test
    public void theCodeSentToMyPhoneVerifiesIt() {
        SmsServiceImpl service = new SmsServiceImpl();
        service.addListener(listener);
        // An empty phone number makes retrieve return false, and that call leaves no result in
        // received. The call with a number returns true and later yields the first Success.
        assertFalse(service.getResendSMSVerificationCodeHandler().retrieve("+86", ""));
        assertTrue(service.getResendSMSVerificationCodeHandler().retrieve("+86", "13800000000"));
        IZoomVerifySMSVerificationCodeHandler verify = service.getReVerifySMSVerificationCodeHandler();
        // verify returns true even for a wrong code, so the outcome only shows through the
        // listener: Unknown for the wrong code and Success for sentCode.
        assertTrue(verify.verify("+86", "13800000000", "wrong"));
        assertTrue(verify.verify("+86", "13800000000", ShadowZoomMeetingSDKRealNameHelper.sentCode));
        // Idling runs any deliveries queued on the main looper before received is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(MobileRTCSMSVerificationError.SMSVerificationCodeErr_Success,
                MobileRTCSMSVerificationError.SMSVerificationCodeErr_Unknown,
                MobileRTCSMSVerificationError.SMSVerificationCodeErr_Success), received);
        service.removeListener(listener);
    }

    @Test
    public void theHostAppGivesMyPhone() {
        SmsServiceImpl service = new SmsServiceImpl();
        // An empty number is refused. The accepted one is stored as code and number joined by a
        // space, so "+86" and "13800000000" become "+86 13800000000".
        assertFalse(service.setDefaultCellPhoneInfo("+86", ""));
        assertTrue(service.setDefaultCellPhoneInfo("+86", "13800000000"));
        assertEquals("+86 13800000000", ShadowZoomMeetingSDKRealNameHelper.defaultPhone);
    }
}
