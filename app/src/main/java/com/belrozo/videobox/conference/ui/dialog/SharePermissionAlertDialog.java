/*
 * Shows a screen-sharing alert whose confirm action depends on the alert type. newInstance puts
 * the type and a view-audio flag into the arguments, and the static helpers find the single
 * instance by TAG to dismiss it, in one case only when its alertType matches. performAction
 * branches on alertType, and for type 3 also on actionType, to start a share through the share
 * view model or to stop presenting to a room. dismissBottomSheet closes the NewShareActionSheet in
 * the hosting activity.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.ui.bottomsheet.NewShareActionSheet;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ShareUiHelper;

public class SharePermissionAlertDialog extends BaseShareAlertDialog {
    private static final String TAG = "ZmNewSharePermissionAlertDialog";

    /**
     * Stores the type under "share_alert_msg" and the flag under "share_alert_view_audio".
     */
    public static @NonNull SharePermissionAlertDialog newInstance(int shareAlertType,
            boolean viewAudio) {
        ZMLog.i(TAG, "SharePermissionAlertDialog shareAlertType = " + shareAlertType);
        SharePermissionAlertDialog zmNewSharePermissionAlertDialog =
                new SharePermissionAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("share_alert_msg", shareAlertType);
        bundle.putBoolean("share_alert_view_audio", viewAudio);
        zmNewSharePermissionAlertDialog.setArguments(bundle);
        return zmNewSharePermissionAlertDialog;
    }

    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        return ZMDialogFragment.dismiss(fragmentManager, TAG);
    }

    /**
     * Returns true only when a dialog exists under TAG with the same alertType and has been
     * dismissed; a shown type 5 asked about type 3 returns false.
     */
    public static boolean dismissIfType(@Nullable FragmentManager fragmentManager, int shareAlertType) {
        ZMLog.i(TAG, "SharePermissionAlertDialog type = " + shareAlertType);
        if (fragmentManager == null) {
            return false;
        }
        SharePermissionAlertDialog zmNewSharePermissionAlertDialog;
        try {
            zmNewSharePermissionAlertDialog = (SharePermissionAlertDialog) fragmentManager.findFragmentByTag(TAG);
            if (zmNewSharePermissionAlertDialog == null) {
                return false;
            }
            ZMLog.i(TAG,
                    "SharePermissionAlertDialog zmDialogFragment.alertType = " + zmNewSharePermissionAlertDialog.alertType);
            if (zmNewSharePermissionAlertDialog.alertType != shareAlertType) {
                return false;
            }
            zmNewSharePermissionAlertDialog.dismiss();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public void show(FragmentManager fragmentManager) {
        // Passes no arguments to shouldShow and shows under TAG when it allows.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            showNow(fragmentManager, TAG);
        }
    }

    @Override
    protected void dismissBottomSheet() {
        // Does nothing once the dialog is detached from its activity.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        NewShareActionSheet.dismiss(activity.getSupportFragmentManager());
    }

    @Override
    protected void performAction() {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }

        ShareConfPipModel shareViewModel;
        // Type 3 acts by actionType. 0 reopens the share sheet, 1 and 2 switch the source, 3 shares
        // the requested file in the web view and 4 starts sharing with actionIntent. Other values do nothing, and a null
        // or empty actionParam skips 1–3.
        if (this.alertType == 3) {
            // Looked up by ShareSessionModel's class name and cast to ShareConfPipModel; a null
            // result makes every case below do nothing.
            shareViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ShareSessionModel.class.getName());

            switch (this.actionType) {
                case 0:
                    ShareUiHelper.showShareBottomSheet(activity);
                    break;
                case 1:
                case 2:
                    if (shareViewModel != null) {
                        if (!ZmStringUtils.isEmptyOrNull(this.actionParam)) {
                            shareViewModel.startShareByPath(this.actionParam, false);
                        }
                    }
                    break;
                case 3:
                    if (shareViewModel != null) {
                        if (!ZmStringUtils.isEmptyOrNull(this.actionParam)) {
                            shareViewModel.startShareWebview(this.actionParam);
                        }
                    }
                    break;
                case 4:
                    if (shareViewModel != null && this.actionIntent != null) {
                        shareViewModel.startShareScreen(this.actionIntent);
                    }
                    break;
            }
        } else if (this.alertType == 2
                || this.alertType == 1
                || this.alertType == 4
                || this.alertType == 7) {
            // Types 1, 2, 4 and 7 share one action: stop presenting to a room, and only if
            // presenting.
            if (InMeetingUtils.isPresentingToRoom()) {
                PTAppDelegation.getInstance().stopPresentToRoom(false);
            }
        } else if (this.alertType == 5) {
            // Type 5 repeats the path share of type 3's cases 1 and 2, with the same null and
            // empty checks.
            shareViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ShareSessionModel.class.getName());
            if (shareViewModel != null && !ZmStringUtils.isEmptyOrNull(this.actionParam)) {
                shareViewModel.startShareByPath(this.actionParam, false);
            }
        }
    }
}
