/*
 * Tests PBX feature options stored as bits of one long obtained from SipFeatureOptionHelper. Each
 * FLAG_ constant is a mask named after its decimal value. The isOption methods pass single-bit
 * masks to hasOptionBits, which requires every bit of the mask to be set, while the isSipOption
 * methods hand multi-bit masks to SipFeatureOptionHelper.isFeatureEnabled instead.
 * logFeatureOptions dumps every public flag by reflection, and listHasBit and listHasBitIdx apply
 * the same all-bits test to lists of option entries rather than the global value.
 */
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.SipFeatureOptionHelper;

import java.lang.reflect.Field;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public class PbxFeatureOptions {

    private static final String LOG_TAG = "PBXFeatureOptions";

    /**
     * Shifts use a long 1L so bits 31 and above do not overflow; an int 1 << 40 would wrap to 1 <<
     * 8, that is 256.
     */
    public static final long FLAG_131072 = 1L << 17;
    public static final long FLAG_262144 = 1L << 18;
    public static final long FLAG_1099511627776 = 1L << 40;
    public static final long FLAG_2048 = 1L << 11;
    public static final long FLAG_4096 = 1L << 12;
    public static final long FLAG_1048576 = 1L << 20;
    public static final long FLAG_8388608 = 1L << 23;
    public static final long FLAG_16777216 = 1L << 24;
    /**
     * Some names share a bit with another constant, e.g. FLAG_16777216_2 equals FLAG_16777216 (bit
     * 24), so testing either gives the same answer.
     */
    public static final long FLAG_16777216_2 = 1L << 24;
    public static final long FLAG_16 = 1L << 4;
    public static final long FLAG_65536 = 1L << 16;
    public static final long FLAG_524288 = 1L << 19;
    public static final long FLAG_33554432 = 1L << 25;
    public static final long FLAG_33554432_2 = 1L << 25;
    public static final long FLAG_67108864 = 1L << 26;
    public static final long FLAG_67108864_2 = 1L << 26;
    public static final long FLAG_1 = 1L << 0;

    public static final long FLAG_2 = 1L << 1;
    public static final long FLAG_4 = 1L << 2;
    public static final long FLAG_64 = 1L << 6;
    public static final long FLAG_128 = 1L << 7;
    public static final long FLAG_256 = 1L << 8;
    public static final long FLAG_16384 = 1L << 14;
    public static final long FLAG_2097152 = 1L << 21;
    public static final long FLAG_1024 = 1L << 10;
    public static final long FLAG_8 = 1L << 3;
    public static final long FLAG_512 = 1L << 9;
    public static final long FLAG_32768 = 1L << 15;
    public static final long FLAG_4194304 = 1L << 22;
    public static final long FLAG_1073741824 = 1L << 30;
    /**
     * As a long, 1L << 31 is 2147483648; the int form 1 << 31 is -2147483648 and, once widened,
     * would set every upper bit as well.
     */
    public static final long FLAG_2147483648 = 1L << 31;
    public static final long FLAG_4294967296 = 1L << 32;
    public static final long FLAG_17179869184 = 1L << 34;
    public static final long FLAG_68719476736 = 1L << 36;
    public static final long FLAG_140737488355328 = 1L << 47;
    public static final long FLAG_281474976710656 = 1L << 48;
    public static final long FLAG_562949953421312 = 1L << 49;
    public static final long FLAG_1125899906842624 = 1L << 50;
    public static final long FLAG_2251799813685248 = 1L << 51;
    public static final long FLAG_4503599627370496 = 1L << 52;
    public static final long FLAG_9007199254740992 = 1L << 53;
    public static final long FLAG_18014398509481984 = 1L << 54;
    public static final long FLAG_36028797018963968 = 1L << 55;
    public static final long FLAG_72057594037927936 = 1L << 56;
    public static final long FLAG_17592186044416 = 1L << 44;
    public static final long FLAG_549755813888 = 1L << 39;
    public static final long FLAG_35184372088832 = 1L << 45;
    public static final long FLAG_70368744177664 = 1L << 46;

    /**
     * These masks use int shifts widened to long, which is exact only because each shift here is
     * at most 6.
     */
    public static final long FLAG_4_2 = 1 << 2;
    public static final long FLAG_8_2 = 1 << 3;
    public static final long FLAG_16_2 = 1 << 4;
    public static final long FLAG_32 = 1 << 5;
    public static final long FLAG_1_2 = 1 << 0;
    /**
     * A zero mask passes hasOptionBits for any options value, since (x & 0) == 0 always holds.
     */
    public static final long FLAG_0 = 0;
    public static final long FLAG_1_3 = 1 << 0;
    public static final long FLAG_16_3 = 1 << 4;
    /**
     * Combined masks: 1 + 64 = 65, 4 + 64 = 68, 1 + 4 + 64 = 69 and 2 + 64 = 66, matching the
     * names.
     */
    public static final long FLAG_65 = 1 << 0 | 1 << 6;
    public static final long FLAG_68 = 1 << 2 | 1 << 6;
    public static final long FLAG_69 = 1 << 0 | 1 << 2 | 1 << 6;
    public static final long FLAG_66 = 1 << 1 | 1 << 6;

    public static boolean isOption8() {
        return hasOptionBits(PbxFeatureOptions.FLAG_8);
    }

    public static boolean isOption512() {
        return hasOptionBits(PbxFeatureOptions.FLAG_512);
    }

    public static boolean isOption128() {
        return hasOptionBits(PbxFeatureOptions.FLAG_128);
    }

    /**
     * Makes two separate reads of the options; this equals hasOptionBits(FLAG_64 | FLAG_256) as
     * long as the value does not change between them.
     */
    public static boolean isOption64And256() {
        return hasOptionBits(PbxFeatureOptions.FLAG_64) &&
                hasOptionBits(PbxFeatureOptions.FLAG_256);
    }

    public static boolean isOption64() {
        return hasOptionBits(PbxFeatureOptions.FLAG_64);
    }

    public static boolean isOption1() {
        return hasOptionBits(PbxFeatureOptions.FLAG_1);
    }

    public static boolean isOption2() {
        return hasOptionBits(PbxFeatureOptions.FLAG_2);
    }

    /**
     * Whether calls are merged on the server (a server conference) rather than on this device.
     */
    public static boolean isServerMergeEnabled() {
        return hasOptionBits(PbxFeatureOptions.FLAG_262144);
    }

    public static boolean isOption16() {
        return hasOptionBits(PbxFeatureOptions.FLAG_16);
    }

    public static boolean isOption1024() {
        return hasOptionBits(PbxFeatureOptions.FLAG_1024);
    }

    public static boolean isOption131072() {
        return hasOptionBits(PbxFeatureOptions.FLAG_131072);
    }

    public static boolean isOption1099511627776() {
        return hasOptionBits(PbxFeatureOptions.FLAG_1099511627776);
    }

    public static boolean isOption33554432() {
        return hasOptionBits(PbxFeatureOptions.FLAG_33554432);
    }

    public static boolean isOption67108864() {
        return hasOptionBits(PbxFeatureOptions.FLAG_67108864);
    }

    public static boolean isOption16777216() {
        return hasOptionBits(PbxFeatureOptions.FLAG_16777216);
    }

    public static boolean isOption17179869184() {
        return hasOptionBits(PbxFeatureOptions.FLAG_17179869184);
    }

    public static boolean isOption4096() {
        return hasOptionBits(PbxFeatureOptions.FLAG_4096);
    }

    public static boolean isOption35184372088832() {
        return hasOptionBits(PbxFeatureOptions.FLAG_35184372088832);
    }

    public static boolean isOption17592186044416() {
        return hasOptionBits(PbxFeatureOptions.FLAG_17592186044416);
    }

    public static boolean isOption549755813888() {
        return hasOptionBits(PbxFeatureOptions.FLAG_549755813888);
    }

    public static boolean isOption70368744177664() {
        return hasOptionBits(PbxFeatureOptions.FLAG_70368744177664);
    }

    public static boolean isOption18014398509481984() {
        return hasOptionBits(PbxFeatureOptions.FLAG_18014398509481984);
    }

    public static boolean isOption36028797018963968() {
        return hasOptionBits(PbxFeatureOptions.FLAG_36028797018963968);
    }

    public static boolean isOption68719476736() {
        return hasOptionBits(PbxFeatureOptions.FLAG_68719476736);
    }

    /**
     * Goes through SipFeatureOptionHelper.isFeatureEnabled, not hasOptionBits, so that helper
     * decides how the two-bit mask is matched.
     */
    public static boolean isSipOption65() {
        return SipFeatureOptionHelper.isFeatureEnabled(PbxFeatureOptions.FLAG_65);
    }

    public static boolean isSipOption68() {
        return SipFeatureOptionHelper.isFeatureEnabled(PbxFeatureOptions.FLAG_68);
    }

    public static boolean isSipOption69() {
        return SipFeatureOptionHelper.isFeatureEnabled(PbxFeatureOptions.FLAG_69);
    }

    public static boolean isSipOption66() {
        return SipFeatureOptionHelper.isFeatureEnabled(PbxFeatureOptions.FLAG_66);
    }

    /**
     * The parameter is a mask, not an index, and the options are fetched afresh on each call:
     * options 0b1100 with mask 0b0100 gives 0b0100, equal to the mask, so true; with mask 0b0110
     * the result 0b0100 differs, so false.
     */
    public static boolean hasOptionBits(long optionBitIdx) {
        long featureOptions = SipFeatureOptionHelper.getFeatureOptions();
        return (featureOptions & optionBitIdx) == optionBitIdx;
    }

    // Logs every public flag constant of this class together with its current state.
    public static void logFeatureOptions() {
        // Read once for the header line, while each hasOptionBits call below fetches the options
        // again.
        long feature = SipFeatureOptionHelper.getFeatureOptions();
        ZMLog.i(LOG_TAG, "feature:%s", Long.toBinaryString(feature));
        StringBuilder logBuilder = new StringBuilder();
        // getFields returns only public fields, so the private LOG_TAG is skipped; every public
        // field must be readable by getLong, because only IllegalAccessException is caught and a
        // non-numeric field's IllegalArgumentException would propagate.
        Field[] optionFieldArray = PbxFeatureOptions.class.getFields();
        for (Field f : optionFieldArray) {
            try {
                // Static fields are read with a null instance.
                long optionBitIdx = f.getLong(null);
                logBuilder.append(f.getName()).append(",")
                        .append(Long.toBinaryString(optionBitIdx)).append(",")
                        .append(hasOptionBits(optionBitIdx)).append("\r\n");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // All lines go out in one log call, one name, binary mask and result triple per field,
        // separated by CRLF.
        ZMLog.i(LOG_TAG, "feature:%s", logBuilder.toString());
    }

    /**
     * Returns true as soon as one entry's getBit value contains every bit of the mask; a null or
     * empty list gives false, and a zero mask matches any non-empty list.
     */
    public static boolean listHasBit(List<PTAppProtos.CmmPBXFeatureOptionBit> list, long bit) {
        if (list == null || list.size() == 0) {
            return false;
        }
        boolean ret = false;
        for (PTAppProtos.CmmPBXFeatureOptionBit fb : list) {
            long fbvalue = fb.getBit();
            if (bit == (fbvalue & bit)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Same all-bits test as listHasBit, but against each entry's getBitIdx value instead of
     * getBit.
     */
    public static boolean listHasBitIdx(List<PTAppProtos.CmmPBXFeatureOptionBit> list,
                                      long bit) {
        if (list == null || list.size() == 0) {
            return false;
        }
        boolean ret = false;
        for (PTAppProtos.CmmPBXFeatureOptionBit fb : list) {
            long fbvalue = fb.getBitIdx();
            if (bit == (fbvalue & bit)) {
                ret = true;
                break;
            }
        }
        return ret;
    }
}
