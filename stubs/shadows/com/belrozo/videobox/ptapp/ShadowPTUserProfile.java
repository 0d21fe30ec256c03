package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the signed-in user's profile kept by the native core (see NativeCore).
 */
@Implements(PTUserProfile.class)
public class ShadowPTUserProfile {

    @Implementation
    protected String getUserNameImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.signedInName();
    }

    @Implementation
    protected String getEmailImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.signedInAccount;
    }

    @Implementation
    protected String getUserIDImpl(long nativeHandle) {
        NativeCore.ensureFresh();
        return NativeCore.signedInAccount;
    }
}
