package com.belrozo.videobox.sip.server;

import android.text.TextUtils;

import com.belrozo.videobox.mainboard.NativeCore;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the phone settings the cloud gives the user signed in to the core (see
 * NativeCore): while someone is signed in the phone service is on and its line is registered; a
 * number is dialable when it has digits.
 */
@Implements(ISIPCallConfigration.class)
public class ShadowISIPCallConfigration {

    /** Register status of a registered line. */
    private static final int REGISTERED = 3;

    private static boolean signedIn() {
        NativeCore.ensureFresh();
        return NativeCore.isSignedIn();
    }

    @Implementation
    protected boolean isSipCallEnabledImpl(long nativeHandle) {
        return signedIn();
    }

    @Implementation
    protected boolean isSipFeatureEnabledImpl(long nativeHandle) {
        return signedIn();
    }

    @Implementation
    protected boolean isSipCallSupportedImpl(long nativeHandle) {
        return signedIn();
    }

    @Implementation
    protected int getRegisterStatusImpl(long nativeHandle) {
        return signedIn() ? REGISTERED : 0;
    }

    @Implementation
    protected List<PhoneProtos.CmmPBXCallQueueConfig> getCallQueueConfigsImpl(long nativeHandle) {
        return signedIn() ? new ArrayList<>(PhoneStore.callQueues) : null;
    }

    @Implementation
    protected List<String> getCallQueueOptOutReasonsImpl(long nativeHandle) {
        return signedIn() ? new ArrayList<>(PhoneStore.callQueueOptOutReasons) : null;
    }

    /** The phone features the account's admin turned on (PbxFeatureOptions bits), as the cloud lists them. */
    @Implementation
    protected byte[] getCloudPBXImpl(long nativeHandle) {
        return signedIn() ? PhoneProtos.CloudPBX.newBuilder().setFeatureOption(PhoneStore.featureOptions).build().toByteArray()
                : null;
    }

    /**
     * The account's admin turns on phone features (PbxFeatureOptions bits); a test plays the admin.
     * The core tells the phone which options changed.
     */
    public static void accountEnables(long featureBits) {
        PhoneStore.featureOptions |= featureBits;
        SIPCallEventListenerUI.getInstance().OnPBXFeatureOptionsChanged(java.util.Collections.singletonList(
                com.belrozo.videobox.ptapp.PTAppProtos.CmmPBXFeatureOptionBit.newBuilder().setBit(featureBits)
                        .setBitIdx(Long.numberOfTrailingZeros(featureBits)).build()));
    }

    /** The account's call-control policy: another device's command is put to the user first. */
    static final int CALL_CONTROL_ASK = 3;

    @Implementation
    protected int getCallControlStatusImpl(long nativeHandle, int controlType) {
        return signedIn() ? CALL_CONTROL_ASK : 0;
    }

    @Implementation
    protected boolean isDialableNumberImpl(long nativeHandle, String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        for (int i = 0; i < number.length(); i++) {
            if (Character.isDigit(number.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
