/*
 * Asks whether to send a crash dump. showCrashReportPrompt adds the dialog once under its
 * class-name tag. Each button calls PTApp.uploadCrashDumpFile: Send passes true as the first
 * argument and Not Send passes false. The dialog is not cancelable and ignores outside touches, so
 * the user chooses with the buttons.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.TextLinkUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class CrashReportDialog extends ZMDialogFragment {

    public static void showCrashReportPrompt(@NonNull ZMActivity hostActivity) {
        FragmentManager fm = hostActivity.getSupportFragmentManager();
        if (!ZMDialogFragment.shouldShow(fm, CrashReportDialog.class.getName(), null))
            return;

        CrashReportDialog dialog = new CrashReportDialog();
        dialog.showNow(fm, CrashReportDialog.class.getName());
    }

    private View createDescriptionView() {
        // Builds the body from the crash-report description string with a privacy-policy link; the
        // cast requires the host to be a ZMActivity.
        return TextLinkUtils.createPrivacyPolicyView((ZMActivity) getActivity(), R.string.zm_alert_crash_report_desc_150320);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
                .setTitle(R.string.zm_alert_crash_report_title_150320)
                .setCancelable(false)
                .setVerticalOptionStyle(true)
                .setPositiveButton(R.string.zm_alert_crash_report_btn_send_150320, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The two buttons differ only in the first argument; both pass the same
                        // remaining values.
                        PTApp.getInstance().uploadCrashDumpFile(true, 0, "");
                    }
                })
                .setNegativeButton(R.string.zm_alert_crash_report_btn_not_send_150320, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PTApp.getInstance().uploadCrashDumpFile(false, 0, "");
                    }
                });
        View benefitView = createDescriptionView();
        // The view is attached only if one was returned, so a null result leaves the dialog with
        // its title and buttons.
        if (benefitView != null) {
            builder.setView(benefitView);
        }
        ZMAlertDialog dlgWrapper = builder.create();
        dlgWrapper.setCanceledOnTouchOutside(false);
        dlgWrapper.show();
        return dlgWrapper;
    }

    @Override
    public void dismiss() {
        // Dismissal goes through finishFragment(false) instead of the base dismiss.
        finishFragment(false);
    }
}
