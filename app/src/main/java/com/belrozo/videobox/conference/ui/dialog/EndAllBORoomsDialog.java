/*
 * Variant of EndAllBoDialog whose endAllBo hook ends every breakout room through BreakoutManager;
 * the static show adds it only when shouldShow allows that tag.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.proguard.BreakoutManager;

public class EndAllBORoomsDialog extends EndAllBoDialog {

    private static final String TAG = "ZmEndAllBORoomsDialog";

    public static void show(@Nullable FragmentManager fragmentManager) {
        EndAllBORoomsDialog dialog = new EndAllBORoomsDialog();
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            dialog.showNow(fragmentManager, TAG);
        }
    }

    @Override
    void endAllBo() {
        BreakoutManager.endAllBo();
    }
}
