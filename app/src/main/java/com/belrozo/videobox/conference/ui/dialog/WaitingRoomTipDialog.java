/*
 * Shows a tip when users are waiting in the waiting room, with text chosen by how many are on
 * hold, and removes it when none are left. showEntryNotification reads the on-hold list from the
 * default conference instance. It then updates a tip already showing, shows this instance under
 * its class-name tag, or dismisses every such tip when the list is empty. isShowing finds the tip
 * by that tag, while dismissAll scans all fragments by type. resetWaitingRoomState forwards to the
 * activity's conference view model.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.confapp.CmmUser;

import java.util.List;

import us.zoom.videomeetings.R;

public class WaitingRoomTipDialog extends ConfTipDialogBase {

    /**
     * Dismisses every fragment of this type, not only the tagged one; returns true if at least one
     * was dismissed, and false for a null manager or when none is found.
     */
    public static boolean dismissAll(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }

        boolean dismissed = false;
        for (Fragment fragment: fragmentManager.getFragments()) {
            if (fragment instanceof WaitingRoomTipDialog) {
                ((WaitingRoomTipDialog) fragment).dismiss();
                dismissed = true;
            }
        }

        return dismissed;
    }

    private void showTip(@Nullable FragmentManager fragmentManager, String msg, int count) {
        if (fragmentManager == null) {
            return;
        }

        show(fragmentManager, WaitingRoomTipDialog.class.getName());
        // Runs the pending show transaction now so the dialog exists before updateTip sets its
        // text.
        fragmentManager.executePendingTransactions();
        updateTip(msg, count);
    }

    @Override
    protected void resetWaitingRoomState() {
        // When no view model is found, nothing is reset.
        ConfViewModel confModel = (ConfViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfViewModel.class.getName());
        if (confModel != null) {
            confModel.resetWaitingRoomState();
        }
    }

    /**
     * Shows or updates the tip about users who entered the waiting room.
     */
    public void showEntryNotification(FragmentManager fragmentManager) {
        List<CmmUser> listUsers = ConfInstMgr.getInstance().getDefaultConfInst().getClientOnHoldUserList();
        // For example, a count of 1 uses that user's screen name, a count of 3 uses the
        // multiple-entry text with 3, and 0 dismisses any tip.
        int count = listUsers.size();
        String message = null;

        if (count == 1) {
            CmmUser user = listUsers.get(0);
            // A null entry in a one-user list ends the call without showing, updating or
            // dismissing anything.
            if (user == null) {
                return;
            }
            Context context = VideoBoxApplication.getNonNullInstance();
            message =  context.getString(R.string.zm_waiting_room_one_entered_msg_153844, user.getScreenName());
        } else if (count > 1) {
            Context context = VideoBoxApplication.getNonNullInstance();
            message =  context.getString(R.string.zm_waiting_room_multiple_entered_msg_153844, count);
        } else {
            // Nobody is waiting any more.
            if (isShowing(fragmentManager)) {
                dismissAll(fragmentManager);
            }
            return;
        }

        if (isShowing(fragmentManager)) {
            updateTip(message, count);
        } else {
            showTip(fragmentManager, message, count);
        }
    }

    public boolean isShowing(@Nullable FragmentManager fragmentManager) {
        // Looks up only the class-name tag that showTip uses, so an untagged instance is not seen
        // here.
        return fragmentManager != null
                && (WaitingRoomTipDialog) fragmentManager.findFragmentByTag(
                        WaitingRoomTipDialog.class.getName()) != null;
    }
}
