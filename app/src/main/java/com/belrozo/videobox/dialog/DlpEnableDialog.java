/*
 * Tells the user that DLP is on for chat, meetings or both, and offers OK or Decline. Each
 * instance registers as a PTUI listener when it is constructed. It unregisters in onDismiss, which
 * also finishes the host activity. OK marks each enabled service as notified and dismisses, and
 * Decline starts logout. A PTApp event with id 1 also closes the dialog, and dismissDialog finds a
 * showing instance by its class-name tag.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.AccountHelper;
import com.belrozo.videobox.ptapp.LogoutHandler;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * 提示用户已开启 DLP 功能
 */
public class DlpEnableDialog extends ZMDialogFragment implements PTUI.IPTUIListener{

    /**
     * Only a ZMActivity context supplies a fragment manager; any other context returns without
     * showing. This method calls show directly and does no shouldShow check.
     */
    public static void showDlpEnableDialog(@NonNull Context context) {
        FragmentManager fm = null;
        if (context instanceof ZMActivity) {
            fm = ((ZMActivity) context).getSupportFragmentManager();
        }

        if (fm == null) {
            return;
        }

        DlpEnableDialog dialog = new DlpEnableDialog();
        dialog.show(fm, DlpEnableDialog.class.getName());
    }

    public static void dismissDialog(@Nullable FragmentManager fm) {
        if (fm == null) {
            return;
        }

        // The lookup uses the same class-name tag that showDlpEnableDialog shows under, and it
        // does nothing if no fragment has that tag.
        DlpEnableDialog dialog = (DlpEnableDialog) fm.findFragmentByTag(DlpEnableDialog.class.getName());
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Registering here pairs with removePTUIListener in onDismiss. setCancelable(false) keeps the
     * back key and outside taps from closing the dialog.
     */
    public DlpEnableDialog() {
        setCancelable(false);
        PTUI.getInstance().addPTUIListener(this);
    }

    private void logout() {
        // Returns if the fragment is detached. Otherwise it makes an AccountHelper when
        // getInstance returns none, updates the account, and then starts logout with this
        // activity.
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        AccountHelper helper = AccountHelper.getInstance();
        if (helper == null) {
            helper = new AccountHelper();
        }
        helper.updateAccount("", "");
        LogoutHandler.getInstance().startLogout(activity, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        // Both flags are read once and captured as finals, so the OK handler marks exactly the
        // services that the chosen message described.
        final boolean dlpChatEnabled = PTApp.getInstance().isDlpAppChatEnabled(); // IM开启了DLP服务
        final boolean dlpMeetEnabled = PTApp.getInstance().isDlpAppMeetEnabled(); // 会议开启了DLP服务

        // If neither flag is set, no branch matches and the message keeps its initial value.
        String message = "";
        if (dlpChatEnabled && dlpMeetEnabled) {
            message = getString(R.string.zm_mm_lbl_dlp_enable_dialog_both_message_216991);
        } else if (dlpChatEnabled) {
            message = getString(R.string.zm_mm_lbl_dlp_enable_dialog_chat_message_216991);
        } else if (dlpMeetEnabled) {
            message = getString(R.string.zm_mm_lbl_dlp_enable_dialog_meeting_message_216991);
        }

        return new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_mm_lbl_dlp_enable_dialog_title_216991)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dlpChatEnabled) {
                            PTApp.getInstance().setDlpAppChatNewEnableNotified();
                        }
                        if (dlpMeetEnabled) {
                            PTApp.getInstance().setDlpAppMeetNewEnableNotified();
                        }
                        // The dialog is dismissed by hand because automatic dismissal on button
                        // clicks is turned off below.
                        DlpEnableDialog.this.dismiss();
                    }
                })
                .setNegativeButton(R.string.zm_mm_lbl_dlp_enable_dialog_decline_216991, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Decline starts logout but does not dismiss the dialog itself.
                        logout();
                    }
                })
                .setCancelable(false)
                .setEnableAutoClickBtnDismiss(false)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // This balances the listener registered in the constructor. When the fragment is still
        // attached, closing this dialog also finishes the activity that showed it.
        PTUI.getInstance().removePTUIListener(this);
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDataNetworkStatusChanged(boolean connected) {}

    @Override
    public void onPTAppEvent(int eventId, long lParam) {
        // Event id 1 dismisses the dialog; every other id is ignored.
        if (eventId == 1) {
            dismiss();
        }
    }

    @Override
    public void onPTAppCustomEvent(int eventId, long lParam) {}
}
