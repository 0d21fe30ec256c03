/*
 * Decides whether a dialled string is an emergency number. A number without a leading "+" first
 * gets the SIP country code prepended. The app's ZMPhoneNumberHelper, taken from PTApp, is asked
 * first, and LibPNWrapper answers when no helper is available. The class also holds a table of
 * emergency numbers prefixed with their country calling code, and a logging routine that checks
 * three fixed numbers against LibPNWrapper.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ZMPhoneNumberHelper;

import us.zoom.androidlib.util.ZMLog;

public class EmergencyNumberUtil {
    // Emergency numbers prefixed with their country calling code
    static String[] EMERGENCY_NUMBERS = {
            //  Argentina
            "+54911",

            "+54100",

            "+54107",

            "+54101",

            // Brazil
            "+55190",

            "+55192",

            "+55193",

            // Chile
            "+56133",

            "+56132",

            "+56131",

            // Costa Rica
            "+506911",

            "+506112",

            // Croatia
            "+385112",

            "+385192",

            "+385193",

            "+385194",

            // Czech Republic
            "+420112",

            "+420158",

            "+420150",

            "+420155",

            "+420156",

            // Finland
            "+358112",

            // Hong Kong
            "+852999",

            "+852112",

            // Hungary
            "+36112",

            "+36107",

            "+36105",

            "+36104",

            // Israel
            "+972100",

            "+972101",

            "+972102",

            // Finland
            "+358112",

            // Mexico
            "+52911",

            // Norway
            "+47112",

            "+47107",

            "+47110",

            "+47113",

            // Poland
            "+48999",

            "+48112",

            // Romania
            "+40112",

            // Singapore
            "+65999",

            "+65995",

            // Slovakia
            "+421112",

            "+421158",

            "+421150",

            "+421155",

            "+421159",

            // South Korea
            "+82119",

            "+82112",

            // Turkey
            "+90112",

            "+90110",

            "+90115",

            // Bulgaria
            "+359112",

            // Cyprus
            "+357112",

            // Estonia
            "+372112",

            // Greece
            "+30112",

            "+30100",

            "+30166",

            "+30199",

            // Lithuania
            "+370112",

            // Slovenia
            "+386112",

            "+386113",

            // Panama
            "+507911",

            "+507103",

            "+507104",

            "+507102",

            // Ecuador
            "+593911",

            "+593101",

            "+593102",

            "+593131",

            // Austria
            "+43112",

            "+43118",

            "+43122",

            "+43133",

            "+43144",

            // Belgium
            "+32112",

            "+32100",

            "+32101",

            // France
            "+33112",

            // Germany
            "+49112",

            "+49110",

            "+49115",

            // Italy
            "+39112",

            "+39113",

            "+39115",

            "+39118",

            // Netherlands
            "+31112",

            // Portugal
            "+351112",

            "+351117",

            "+351144",

            // Spain
            "+34112",

            "+34118",

            // Sweden
            "+46112",

            "+46110",

            "+4611313",

            "+4611414",

            // Switzerland
            "+41112",

            "+41117",

            "+41118",

            "+41144",

            // Denmark
            "+45112",

            "+45114",

            // Canada
            // United States
            "+1911",

            "+1933",

            "+1112",

            "+1999",

            "+1211",

            "+1311",

            "+1411",

            "+1511",

            "+1611",

            "+1711",

            "+1811",

            // United Kingdom
            "+44112",

            "+44999",

            "+44911",

            "+44933",

            "+44100",

            "+44101",

            "+44105",

            "+44111",

            "+44123",

            "+44155",

            "+44144",

            "+441470",

            "+441471",

            "+441475",

            "+441475",

            "+441571",

            // Australia
            "+61000",

            "+61106",

            "+61112",

            "+61132500",

            "+61131444",

            // China
            "+86110",

            "+86119",

            "+86120",

            // India
            "+91110",

            "+91102",

            "+91108",

            "+91101",

            "+91112",

            "+911906",

            // Peru
            "+51911",

            "+51105",

            "+51106",

            // Colombia
            "+57123",

            "+57112",

            "+57119",

            "+57125",

    };

    /**
     * Null or empty input is never an emergency number. A number without "+" is prefixed with the
     * current SIP country code when that code is greater than 0; for example, code 1 and "911"
     * give "+1911". Only in that case is
     * regionCode set. It stays empty when the number already had "+" or when the code is 0 or
     * less.
     */
    public static boolean isEmergencyNumber(String phoneNumber) {
        // Returning early here also keeps null away from startsWith below.
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        int code = 0;
        // A number that already starts with "+" keeps code at 0, so its regionCode ends up empty.
        if (!phoneNumber.startsWith("+")) {
            // The country code comes from the CmmSIPCallManager singleton.
            code = CmmSIPCallManager.getInstance().getCountryCode();
            // With code 0 or less the number is left as typed, so "911" goes on unchanged with an
            // empty region code.
            if (code > 0) {
                phoneNumber = "+" + code + phoneNumber;
            }
        }

        // The region code is passed as bare digits with no "+", for example "1" rather than "+1".
        String regionCode = code <= 0 ? "" : String.valueOf(code);

        // Which lookup runs depends only on whether PTApp returns a helper, and both paths receive
        // the same normalised number and region code.
        ZMPhoneNumberHelper helper = PTApp.getInstance().getZMPhoneNumberHelper();
        if (helper != null) {
            // A null proto counts as not an emergency, the same as a proto whose isEmergency flag
            // is false.
            PhoneProtos.PBXEmergencyNumberProto emergencyNumber = helper.getEmergencyNumberInfo(phoneNumber, regionCode);
            return emergencyNumber != null && emergencyNumber.getIsEmergency();
        }
        // This path runs only when PTApp has no ZMPhoneNumberHelper.
        return LibPNWrapper.isEmergencyNumber(phoneNumber, regionCode);
    }

    /**
     * Logs each of three fixed China numbers together with the result LibPNWrapper gives for
     * region "+86". Any number not reported as an emergency is logged a second time under a
     * different tag.
     */
    public static void testEmergencyNumbers(String[] phoneNumbers){
        String[] emergencyNumbers = new String[]{
                "+86110",
                "+86119",
                "+86120"
        };
        for(int i = 0;i < emergencyNumbers.length;i++){
            boolean isEmergencyNumber = LibPNWrapper.isEmergencyNumber(emergencyNumbers[i], "+86");
            ZMLog.i("TAG11111",emergencyNumbers[i]+","+isEmergencyNumber);
            // This second log line makes numbers that failed the check easy to filter in the log.
            if(!isEmergencyNumber){
                ZMLog.i("TAG1111111111",emergencyNumbers[i]+","+isEmergencyNumber);
            }
        }
    }
}
