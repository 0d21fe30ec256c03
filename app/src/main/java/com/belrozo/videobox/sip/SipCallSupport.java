package com.belrozo.videobox.sip;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.SipAccountManager;
import com.belrozo.videobox.sip.server.SipLineManager;

import java.util.List;

import us.zoom.proguard.PbxFeatureOptions;

/**
 * What the phone may do for the signed-in user, read from the PBX feature options (see
 * PbxFeatureOptions) and from the state of the call manager. Each feature is one bit of the mask:
 * SMS is 1024, and the other features use the bits named below.
 */
public class SipCallSupport {

    private static final long SMS = PbxFeatureOptions.FLAG_1024;
    private static final long BLOCK_PHONE_FUNCTION = PbxFeatureOptions.FLAG_2048;
    private static final long EMERGENCY_LOCATION = PbxFeatureOptions.FLAG_4096;
    private static final long SWITCH_TO_CARRIER = PbxFeatureOptions.FLAG_16384;
    private static final long MERGE_CALL_DISABLED = PbxFeatureOptions.FLAG_32768;
    private static final long PBX_SERVICE_RANGE = PbxFeatureOptions.FLAG_65536;
    private static final long RESTRICTED_MODE = PbxFeatureOptions.FLAG_524288;
    private static final long SYSTEM_DIALER = PbxFeatureOptions.FLAG_1048576;
    private static final long ALL_OPTION = PbxFeatureOptions.FLAG_2097152;
    private static final long SECOND_TAB_HIDDEN = PbxFeatureOptions.FLAG_4194304;
    private static final long LINES_TAB_HIDDEN = PbxFeatureOptions.FLAG_8388608;
    private static final long FOURTH_TAB = PbxFeatureOptions.FLAG_16777216;

    public static boolean isFeatureOptionSet(long mask) {
        return PbxFeatureOptions.hasOptionBits(mask);
    }

    /**
     * The phone is supported when the core says so for this account.
     */
    public static boolean isSupported() {
        return SipAccountManager.getInstance().isSipAllowed();
    }

    public static boolean isPbxEnabled() {
        return SipLineManager.getInstance().isSipEnabled();
    }

    public static boolean isSmsEnabled() {
        return isPbxEnabled() && isFeatureOptionSet(SMS);
    }

    public static boolean isSmsOptionEnabled() {
        return isFeatureOptionSet(SMS);
    }

    public static boolean isSmsDisabled() {
        return !isSmsEnabled();
    }

    public static boolean isMessagingDisabled() {
        return !isSmsEnabled();
    }

    public static boolean isBlockZoomPhoneFunction() {
        return isFeatureOptionSet(BLOCK_PHONE_FUNCTION);
    }

    /**
     * Phone screens close when the phone is off or blocked for the account.
     */
    public static boolean shouldExitSipPages() {
        return !isPbxEnabled() || isBlockZoomPhoneFunction();
    }

    public static boolean isEmergencyLocationEnabled() {
        return isFeatureOptionSet(EMERGENCY_LOCATION);
    }

    public static boolean isSwitchToCarrierEnabled() {
        return isFeatureOptionSet(SWITCH_TO_CARRIER);
    }

    public static boolean isMergeCallDisabled() {
        return isFeatureOptionSet(MERGE_CALL_DISABLED);
    }

    public static boolean isPbxServiceRangeSet() {
        return isFeatureOptionSet(PBX_SERVICE_RANGE);
    }

    public static boolean isInRestrictedMode() {
        return isFeatureOptionSet(RESTRICTED_MODE);
    }

    public static boolean shouldUseSystemDialer() {
        return isFeatureOptionSet(SYSTEM_DIALER);
    }

    public static boolean isAllOptionEnabled() {
        return isFeatureOptionSet(ALL_OPTION);
    }

    public static boolean isSecondTabHidden() {
        return isFeatureOptionSet(SECOND_TAB_HIDDEN);
    }

    /**
     * Shared line groups can be used, so the lines tab is shown.
     */
    public static boolean isSipLineSupported() {
        return !isLinesTabHidden();
    }

    public static boolean isLinesTabHidden() {
        return isFeatureOptionSet(LINES_TAB_HIDDEN);
    }

    public static boolean isFourthTabEnabled() {
        return isFeatureOptionSet(FOURTH_TAB);
    }

    /**
     * True when one of the user's caller ids is a direct number (DID) of their own.
     */
    public static boolean hasDid() {
        @Nullable
        List<PhoneProtos.SipCallerIDProto> callerIds = SipLineManager.getInstance().getCallerIds();
        if (callerIds == null) {
            return false;
        }
        for (PhoneProtos.SipCallerIDProto callerId : callerIds) {
            if (callerId.getIsTypePrimaryDid()) {
                return true;
            }
        }
        return false;
    }
}
