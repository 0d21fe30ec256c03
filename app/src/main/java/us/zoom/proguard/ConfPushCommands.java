/*
 * Integer codes for conference push commands, with CMD_NONE as 0 and the rest between 7010 and
 * 7038, with gaps. The constant names only repeat the numbers, so each code's meaning lies in the
 * code that handles it.
 */
package us.zoom.proguard;

public interface ConfPushCommands {
    int CMD_NONE = 0;
    int CMD_CODE_7010 = 7010;
    int CMD_CODE_7011 = 7011;
    int CMD_CODE_7014 = 7014;
    int CMD_CODE_7015 = 7015;
    int CMD_CODE_7016 = 7016;
    int CMD_CODE_7017 = 7017;
    int CMD_CODE_7018 = 7018;
    int CMD_CODE_7020 = 7020;
    int CMD_CODE_7021 = 7021;
    int CMD_CODE_7022 = 7022;
    int CMD_CODE_7023 = 7023;
    int CMD_CODE_7024 = 7024;
    int CMD_CODE_7025 = 7025;
    int CMD_CODE_7026 = 7026;
    int CMD_CODE_7028 = 7028;
    int CMD_CODE_7029 = 7029;
    int CMD_CODE_7030 = 7030;
    int CMD_CODE_7031 = 7031;
    int CMD_CODE_7032 = 7032;
    int CMD_CODE_7033 = 7033;
    int CMD_CODE_7036 = 7036;
    int CMD_CODE_7037 = 7037;
    int CMD_CODE_7038 = 7038;
}
