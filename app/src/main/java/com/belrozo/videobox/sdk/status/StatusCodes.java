/*
 * Declares 83 int constants, CODE_6000 through CODE_6082, each named after its own value, which
 * runs upward by one with no gaps.
 */
package com.belrozo.videobox.sdk.status;

/**
 * Fields of an interface are implicitly public, static and final, so the modifiers written on each
 * line change nothing.
 */
public interface StatusCodes {
    /**
     * A class can implement this interface to use these names without the StatusCodes prefix, or
     * refer to them as StatusCodes.CODE_6000 and so on.
     */
    public static final int CODE_6000 = 6000;
    public static final int CODE_6001 = 6001;
    public static final int CODE_6002 = 6002;
    public static final int CODE_6003 = 6003;
    public static final int CODE_6004 = 6004;
    public static final int CODE_6005 = 6005;
    public static final int CODE_6006 = 6006;
    public static final int CODE_6007 = 6007;
    public static final int CODE_6008 = 6008;
    public static final int CODE_6009 = 6009;
    public static final int CODE_6010 = 6010;
    public static final int CODE_6011 = 6011;
    public static final int CODE_6012 = 6012;
    public static final int CODE_6013 = 6013;
    public static final int CODE_6014 = 6014;
    public static final int CODE_6015 = 6015;
    public static final int CODE_6016 = 6016;
    public static final int CODE_6017 = 6017;
    public static final int CODE_6018 = 6018;
    public static final int CODE_6019 = 6019;
    public static final int CODE_6020 = 6020;
    public static final int CODE_6021 = 6021;
    public static final int CODE_6022 = 6022;
    public static final int CODE_6023 = 6023;
    public static final int CODE_6024 = 6024;
    public static final int CODE_6025 = 6025;
    public static final int CODE_6026 = 6026;
    public static final int CODE_6027 = 6027;
    public static final int CODE_6028 = 6028;
    public static final int CODE_6029 = 6029;
    public static final int CODE_6030 = 6030;
    public static final int CODE_6031 = 6031;
    public static final int CODE_6032 = 6032;
    public static final int CODE_6033 = 6033;
    public static final int CODE_6034 = 6034;
    public static final int CODE_6035 = 6035;
    public static final int CODE_6036 = 6036;
    public static final int CODE_6037 = 6037;
    public static final int CODE_6038 = 6038;
    public static final int CODE_6039 = 6039;
    /**
     * The name and the value always match, so a new constant added after the last one follows the
     * same pattern with the next number.
     */
    public static final int CODE_6040 = 6040;
    public static final int CODE_6041 = 6041;
    public static final int CODE_6042 = 6042;
    public static final int CODE_6043 = 6043;
    public static final int CODE_6044 = 6044;
    public static final int CODE_6045 = 6045;
    public static final int CODE_6046 = 6046;
    public static final int CODE_6047 = 6047;
    public static final int CODE_6048 = 6048;
    public static final int CODE_6049 = 6049;
    public static final int CODE_6050 = 6050;
    public static final int CODE_6051 = 6051;
    public static final int CODE_6052 = 6052;
    public static final int CODE_6053 = 6053;
    public static final int CODE_6054 = 6054;
    public static final int CODE_6055 = 6055;
    public static final int CODE_6056 = 6056;
    public static final int CODE_6057 = 6057;
    public static final int CODE_6058 = 6058;
    public static final int CODE_6059 = 6059;
    public static final int CODE_6060 = 6060;
    public static final int CODE_6061 = 6061;
    public static final int CODE_6062 = 6062;
    public static final int CODE_6063 = 6063;
    public static final int CODE_6064 = 6064;
    public static final int CODE_6065 = 6065;
    public static final int CODE_6066 = 6066;
    public static final int CODE_6067 = 6067;
    public static final int CODE_6068 = 6068;
    public static final int CODE_6069 = 6069;
    public static final int CODE_6070 = 6070;
    public static final int CODE_6071 = 6071;
    public static final int CODE_6072 = 6072;
    public static final int CODE_6073 = 6073;
    public static final int CODE_6074 = 6074;
    public static final int CODE_6075 = 6075;
    public static final int CODE_6076 = 6076;
    public static final int CODE_6077 = 6077;
    public static final int CODE_6078 = 6078;
    public static final int CODE_6079 = 6079;
    public static final int CODE_6080 = 6080;
    public static final int CODE_6081 = 6081;
    /**
     * CODE_6082 is the highest value declared here.
     */
    public static final int CODE_6082 = 6082;
}
