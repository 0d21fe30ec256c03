package com.belrozo.videobox.view;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/** The meeting's guide tip over the toolbar, kept under its class name as tag. */
public class ConfGuideTip extends TipDialogUtil.MessageTip {

    public static boolean isShown(@Nullable FragmentManager fm) {
        return TipDialogUtil.isTipShown(fm, ConfGuideTip.class.getName());
    }

    /** Closes the tip; false when none is shown. */
    public static boolean dismiss(@Nullable FragmentManager fm) {
        return TipDialogUtil.dismissTip(fm, ConfGuideTip.class.getName());
    }
}
