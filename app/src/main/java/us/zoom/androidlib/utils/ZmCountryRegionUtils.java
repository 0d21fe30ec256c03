/*
 * Gives the device's country as an upper-case ISO 3166 code and maps an ISO code to its telephone
 * calling code. A static initializer parses the comma-separated literal once, when the class
 * loads, into a lookup map. getIsoCountryCode tries the SIM country first, then the network
 * country, then the default locale.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The user's country (ISO 3166 code) and the telephone country codes of countries. */
public final class ZmCountryRegionUtils {

    /** ISO code and calling code pairs, "CC:code". */
    private static final String CODES = "AD:376,AE:971,AF:93,AG:1,AI:1,AL:355,AM:374,AO:244,AR:54,AS:1,AT:43,"
            + "AU:61,AW:297,AZ:994,BA:387,BB:1,BD:880,BE:32,BF:226,BG:359,BH:973,BI:257,BJ:229,BM:1,BN:673,"
            + "BO:591,BR:55,BS:1,BT:975,BW:267,BY:375,BZ:501,CA:1,CD:243,CF:236,CG:242,CH:41,CI:225,CK:682,"
            + "CL:56,CM:237,CN:86,CO:57,CR:506,CU:53,CV:238,CY:357,CZ:420,DE:49,DJ:253,DK:45,DM:1,DO:1,DZ:213,"
            + "EC:593,EE:372,EG:20,ER:291,ES:34,ET:251,FI:358,FJ:679,FM:691,FO:298,FR:33,GA:241,GB:44,GD:1,"
            + "GE:995,GF:594,GH:233,GI:350,GL:299,GM:220,GN:224,GP:590,GQ:240,GR:30,GT:502,GU:1,GW:245,GY:592,"
            + "HK:852,HN:504,HR:385,HT:509,HU:36,ID:62,IE:353,IL:972,IN:91,IQ:964,IR:98,IS:354,IT:39,JM:1,"
            + "JO:962,JP:81,KE:254,KG:996,KH:855,KI:686,KM:269,KN:1,KP:850,KR:82,KW:965,KY:1,KZ:7,LA:856,"
            + "LB:961,LC:1,LI:423,LK:94,LR:231,LS:266,LT:370,LU:352,LV:371,LY:218,MA:212,MC:377,MD:373,ME:382,"
            + "MG:261,MH:692,MK:389,ML:223,MM:95,MN:976,MO:853,MP:1,MQ:596,MR:222,MS:1,MT:356,MU:230,MV:960,"
            + "MW:265,MX:52,MY:60,MZ:258,NA:264,NC:687,NE:227,NG:234,NI:505,NL:31,NO:47,NP:977,NR:674,NZ:64,"
            + "OM:968,PA:507,PE:51,PF:689,PG:675,PH:63,PK:92,PL:48,PM:508,PR:1,PS:970,PT:351,PW:680,PY:595,"
            + "QA:974,RE:262,RO:40,RS:381,RU:7,RW:250,SA:966,SB:677,SC:248,SD:249,SE:46,SG:65,SI:386,SK:421,"
            + "SL:232,SM:378,SN:221,SO:252,SR:597,SS:211,ST:239,SV:503,SY:963,SZ:268,TC:1,TD:235,TG:228,TH:66,"
            + "TJ:992,TL:670,TM:993,TN:216,TO:676,TR:90,TT:1,TV:688,TW:886,TZ:255,UA:380,UG:256,US:1,UY:598,"
            + "UZ:998,VA:39,VC:1,VE:58,VG:1,VI:1,VN:84,VU:678,WS:685,YE:967,ZA:27,ZM:260,ZW:263";

    /**
     * Keyed by upper-case ISO code. Several countries share one value: US and CA both map to "1".
     */
    private static final Map<String, String> CALLING_CODES = new HashMap<>();

    static {
        // Each entry must hold a colon. Without one, indexOf returns -1, substring throws and the
        // class fails to initialize. A repeated ISO code keeps the later value.
        for (String pair : CODES.split(",")) {
            int colon = pair.indexOf(':');
            // In "DE:49" the colon is at index 2, which gives the key "DE" and the value "49".
            CALLING_CODES.put(pair.substring(0, colon), pair.substring(colon + 1));
        }
    }

    private ZmCountryRegionUtils() {
    }

    /** The country of the SIM, else of the network, else of the locale; upper case ("US"). */
    @NonNull
    public static String getIsoCountryCode(@Nullable Context context) {
        String iso = null;
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            iso = tm.getSimCountryIso();
            // An empty SIM country, as on a device without a SIM, falls through to the network's
            // country.
            if (ZmStringUtils.isEmptyOrNull(iso)) {
                iso = tm.getNetworkCountryIso();
            }
        }
        if (ZmStringUtils.isEmptyOrNull(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        // Locale.US keeps upper-casing independent of the user's locale. Telephony reports
        // lower-case codes, so "us" becomes "US".
        return ZmStringUtils.safeString(iso).toUpperCase(Locale.US);
    }

    /** The telephone country code of an ISO country ("US" gives "1", "DE" gives "49"), or "" when unknown. */
    @NonNull
    public static String isoCountryCode2PhoneCountryCode(@Nullable String iso) {
        if (iso == null) {
            return "";
        }
        // Lookups ignore case: "de" becomes "DE" and gives "49". An unlisted code gives "".
        String code = CALLING_CODES.get(iso.toUpperCase(Locale.US));
        return code == null ? "" : code;
    }
}
