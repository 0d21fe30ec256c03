package com.belrozo.videobox.view;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/** A meeting tip that pops up over the toolbar, kept under its class name as tag. */
public class ConfPopupTip extends TipDialogUtil.MessageTip {

    public static boolean isShown(@Nullable FragmentManager fm) {
        return TipDialogUtil.isTipShown(fm, ConfPopupTip.class.getName());
    }

    /** Closes the tip; false when none is shown. */
    public static boolean dismiss(@Nullable FragmentManager fm) {
        return TipDialogUtil.dismissTip(fm, ConfPopupTip.class.getName());
    }
}
