package com.belrozo.videobox.view;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/** A meeting message shown as a tip, kept under its class name as tag. */
public class ConfMessageTip extends TipDialogUtil.MessageTip {

    public static boolean isShown(@Nullable FragmentManager fm) {
        return TipDialogUtil.isTipShown(fm, ConfMessageTip.class.getName());
    }

    /** Closes the tip; false when none is shown. */
    public static boolean dismiss(@Nullable FragmentManager fm) {
        return TipDialogUtil.dismissTip(fm, ConfMessageTip.class.getName());
    }
}
