package com.belrozo.videobox.sip;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;

/**
 * The flag bits the phone core keeps on a call. The second bit (2) is set once the call is
 * registered with the PBX.
 */
public class CmmSipCallFlags {

    private static final long SECOND_FLAG = 2;

    public static boolean isSecondFlagSet(@Nullable CmmSIPCallItem item) {
        return item != null && (item.getCallFlags() & SECOND_FLAG) != 0;
    }
}
