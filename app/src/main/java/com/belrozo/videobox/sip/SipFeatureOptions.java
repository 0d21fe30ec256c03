/*
 * Answers whether given bits are set in the 64-bit feature mask returned by
 * SipCallItemFinder.getFeatureOptions. Each public check reads the mask afresh through hasFeature,
 * so results follow the current mask and nothing is cached. Several constants share a value under
 * _A, _B or _C suffixes, so checks built on either twin test the same bit. logFeatureOptions walks
 * the public constants by reflection and logs each one's bits and whether it is set.
 */
package com.belrozo.videobox.sip;

import com.belrozo.videobox.sip.server.SipCallItemFinder;

import java.lang.reflect.Field;

import us.zoom.androidlib.util.ZMLog;

public class SipFeatureOptions {
    public static final long FLAG_2048 = 0x800L;
    public static final long FLAG_4096 = 0x1000L;
    public static final long FLAG_8388608 = 0x800000L;
    public static final long FLAG_16777216_A = 0x1000000L;
    public static final long FLAG_16777216_B = 0x1000000L;
    public static final long FLAG_16 = 0x10L;
    public static final long FLAG_65536 = 0x10000L;
    public static final long FLAG_524288 = 0x80000L;
    public static final long FLAG_33554432_A = 0x2000000L;
    public static final long FLAG_33554432_B = 0x2000000L;
    public static final long FLAG_67108864_A = 0x4000000L;
    public static final long FLAG_67108864_B = 0x4000000L;
    public static final long FLAG_1_A = 0x1L;
    public static final long FLAG_2 = 0x2L;
    public static final long FLAG_4_A = 0x4L;
    public static final long FLAG_64 = 0x40L;
    public static final long FLAG_128 = 0x80L;
    public static final long FLAG_256 = 0x100L;
    public static final long FLAG_16384 = 0x4000L;
    public static final long FLAG_2097152 = 0x200000L;
    public static final long FLAG_1024 = 0x400L;
    public static final long FLAG_8_A = 0x8L;
    public static final long FLAG_512 = 0x200L;
    public static final long FLAG_32768 = 0x8000L;
    public static final long FLAG_4194304 = 0x400000L;
    public static final long FLAG_1073741824 = 0x40000000L;
    /**
     * The L suffix matters from 0x80000000 upward. As an int literal that value would be negative
     * and would widen to 0xFFFFFFFF80000000, setting the top 33 bits instead of one.
     */
    public static final long FLAG_2147483648 = 0x80000000L;
    public static final long FLAG_4294967296 = 0x100000000L;
    public static final long FLAG_17179869184 = 0x400000000L;
    public static final long FLAG_4_B = 0x4L;
    public static final long FLAG_8_B = 0x8L;
    public static final long FLAG_16_B = 0x10L;
    public static final long FLAG_1_B = 0x1L;
    /**
     * A zero flag always passes hasFeature, because any mask ANDed with 0 equals 0.
     */
    public static final long FLAG_0 = 0x0L;
    public static final long FLAG_1_C = 0x1L;
    public static final long FLAG_16_C = 0x10L;
    public static final long FLAG_131072 = 0x20000L;
    public static final long FLAG_262144 = 0x40000L;
    public static final long FLAG_1048576 = 0x100000L;
    private static final String TAG = "PBXFeatureOptions";

    public static boolean isFlag8Set() {
        return hasFeature(FLAG_8_B);
    }

    public static boolean isFlag512Set() {
        return hasFeature(FLAG_512);
    }

    public static boolean isFlag128Set() {
        return hasFeature(FLAG_128);
    }

    /**
     * Needs both bits: with mask 0x140 this is true, but with 0x40 alone it is false.
     */
    public static boolean isFlag64And256Set() {
        return hasFeature(FLAG_64) && hasFeature(FLAG_256);
    }

    public static boolean isFlag64Set() {
        return hasFeature(FLAG_64);
    }

    public static boolean isFlag1Set() {
        return hasFeature(FLAG_1_A);
    }

    public static boolean isFlag2Set() {
        return hasFeature(FLAG_2);
    }

    public static boolean isFlag16Set() {
        return hasFeature(FLAG_16);
    }

    public static boolean isFlag1024Set() {
        return hasFeature(FLAG_1024);
    }

    public static boolean isFlag131072Set() {
        return hasFeature(FLAG_131072);
    }

    public static boolean isFlag33554432Set() {
        return hasFeature(FLAG_33554432_A);
    }

    public static boolean isFlag67108864Set() {
        return hasFeature(FLAG_67108864_A);
    }

    public static boolean isFlag16777216Set() {
        return hasFeature(FLAG_16777216_A);
    }

    public static boolean isFlag17179869184Set() {
        return hasFeature(FLAG_17179869184);
    }

    public static boolean isFlag4096Set() {
        return hasFeature(FLAG_4096);
    }

    /**
     * 检测给定的flag是否有设置
     */
    private static boolean hasFeature(long flag) {
        // Every bit of flag must be set. With mask 0xA, flag 0x8 gives 0xA & 0x8 = 0x8 and passes,
        // while flag 0xC gives 0x8 and fails.
        return (SipCallItemFinder.getFeatureOptions() & flag) == flag;
    }

    /**
     * log FeatureOptions
     */
    private static void logFeatureOptions() {
        long options = SipCallItemFinder.getFeatureOptions();
        ZMLog.i(TAG,"feature:%s" , Long.toBinaryString(options));
        Class<SipFeatureOptions> clazz = SipFeatureOptions.class;
        // getFields returns only public fields, so the private TAG string is skipped and every
        // field read below is a public static long. getLong(null) works because the fields are
        // static.
        Field[] fields = clazz.getFields();
        final StringBuilder sbOptions = new StringBuilder();
        for (Field field : fields) {
            try {
                long value = field.getLong(null);
                sbOptions.append(field.getName())
                        .append(",")
                        .append(Long.toBinaryString(value))
                        .append(",")
                        .append(hasFeature(value))
                        .append("\r\n");
            } catch (IllegalAccessException e) {
                // An access failure only prints the stack trace, and the loop moves on to the next
                // field.
                e.printStackTrace();
            }
        }
        ZMLog.i(TAG,"feature:%s" , sbOptions.toString());
    }
}
