/*
 * Shows an alert about meeting time limits, choosing between an out-of-time notice and an upgrade
 * notice, and outside touches do not close either one. show stores whether the user is basic in
 * the arguments and adds the fragment under its class name. The static dismiss finds the fragment
 * by that same name. onCreateDialog reads the flag, then asks ConfLeaveHelper whether a webinar
 * has run out of time for a non-owner; if so, the out-of-time dialog is used and the flag is
 * ignored. Both dialogs have one positive button with no listener, so pressing it only closes the
 * dialog.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class FreeMeetingDialog extends ZMDialogFragment {
    private static final String TAG = "AlertFreeMeetingDialog";

    private static final String BASIC_USER_KEY = "KEY_IS_BASIC_USER";

    /**
     * The shouldShow gate checks the class name, under which the fragment is added. dismiss must
     * look it up by that class name.
     */
    public static void show(
        FragmentManager fragmentManager, boolean isBasicUser) {
        if (!ZMDialogFragment.shouldShow(fragmentManager, FreeMeetingDialog.class.getName(), null)) {
            return ;
        }
        final FreeMeetingDialog alertDialog = new FreeMeetingDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BASIC_USER_KEY, isBasicUser);
        alertDialog.setArguments(bundle);
        // showNow adds the fragment synchronously, so a dismiss right after can already find it by
        // tag.
        alertDialog.showNow(fragmentManager,
                                FreeMeetingDialog.class.getName());
    }

    /**
     * A null manager is ignored, and if no fragment is found under the tag nothing happens.
     */
    public static void dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        final FreeMeetingDialog alertDialog =
                (FreeMeetingDialog) fragmentManager
                        .findFragmentByTag(FreeMeetingDialog.class.getName());
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * A basic user gets the basic-upgrade title and message with an OK button; any other user gets
     * the third-time 30-minute upgrade texts and a different positive label.
     */
    private Dialog createUpgradeDialog(boolean isBasicUser, @NonNull Activity activity) {
        Dialog dialog = new ZMAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(isBasicUser ? R.string.zm_title_basic_user_upgrade_free_meeting_45927
                        : R.string.zm_title_upgrade_third_time_30_minutes_45927)
                .setMessage(isBasicUser ? R.string.zm_msg_basic_user_upgrade_end_free_meeting_45927
                        : R.string.zm_msg_upgrade_free_meeting_45927)
                .setCancelable(true)
                .setPositiveButton(isBasicUser ? R.string.zm_btn_ok
                        : R.string.zm_btn_love_it_45772, null).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private Dialog createOutOfTimeDialog(@NonNull Activity activity) {
        Dialog dialog = new ZMAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.zm_webinar_out_of_time_not_account_owner_msg_title_232344)
                .setMessage(R.string.zm_webinar_out_of_time_not_account_owner_msg_232344)
                .setPositiveButton(R.string.zm_btn_ok, null).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments default to the non-basic variant.
        boolean isBasicUser = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            isBasicUser = bundle.getBoolean(BASIC_USER_KEY, false);
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        // The out-of-time check comes first, so for a non-owner whose webinar is out of time the
        // isBasicUser flag has no effect.
        if (ConfLeaveHelper.isWebinarOutOfTimeForNonOwner()) {
            return createOutOfTimeDialog(activity);
        } else {
            return createUpgradeDialog(isBasicUser, activity);
        }

    }
}
