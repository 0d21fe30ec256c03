/*
 * Shows a cancelable alert saying the meeting could not start and offering an update, and its
 * Update button calls AppUpdateUtil.launchUpdate with the hosting activity. Both static entry
 * points check ZMDialogFragment.shouldShow with the class name as tag. They pass title and message
 * resource ids through the argument bundle, and onCreateDialog falls back to the default strings
 * when those keys are absent. When the dialog is removed from a JoinByURLActivity, that activity
 * is finished too.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.util.AppUpdateUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ConfFailedUpdateDialog extends ZMDialogFragment {
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_TITLE = "title";

    public static void showIfAllowed(FragmentManager fragmentManager) {
        if (!ZMDialogFragment.shouldShow(fragmentManager, ConfFailedUpdateDialog.class.getName(), null))
            return;
        Bundle args = new Bundle();
        ConfFailedUpdateDialog dialog = new ConfFailedUpdateDialog();
        dialog.setArguments(args);

        // Uses the asynchronous show, so the transaction is committed later rather than before
        // this method returns, unlike showWithText.
        dialog.show(fragmentManager, ConfFailedUpdateDialog.class.getName());
    }

    public static void showWithText(FragmentManager fragmentManager, @StringRes int titleId, @StringRes int msgId) {
        if (!ZMDialogFragment.shouldShow(fragmentManager, ConfFailedUpdateDialog.class.getName(), null))
            return;
        Bundle args = new Bundle();
        // Both ids are stored only when both are non-zero; e.g. a title id with msgId 0 stores
        // nothing, so onCreateDialog uses both default strings rather than mixing one custom and
        // one default.
        if (msgId != 0 && titleId != 0) {
            args.putInt(KEY_MESSAGE, msgId);
            args.putInt(KEY_TITLE, titleId);
        }
        ConfFailedUpdateDialog dialog = new ConfFailedUpdateDialog();
        dialog.setArguments(args);

        // showNow commits the transaction synchronously, so the dialog is attached by the time
        // this returns.
        dialog.showNow(fragmentManager, ConfFailedUpdateDialog.class.getName());
    }

    public ConfFailedUpdateDialog() {
        setCancelable(true);
    }

    private void startAppUpdate() {
        // getActivity can be null once the fragment is detached, and then the Update click does
        // nothing.
        ZMActivity zMActivity = (ZMActivity) getActivity();
        if (zMActivity != null)
            AppUpdateUtil.launchUpdate(zMActivity);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int mMessageId = R.string.zm_msg_conffail_needupdate_confirm;
        int mTitleId = R.string.zm_alert_start_conf_failed;
        // showIfAllowed passes an empty bundle, so getInt returns the defaults given here.
        Bundle args = getArguments();
        if (args != null) {
            mMessageId = args.getInt(KEY_MESSAGE, R.string.zm_msg_conffail_needupdate_confirm);
            mTitleId = args.getInt(KEY_TITLE, R.string.zm_alert_start_conf_failed);
        }
        String message = getResources().getString(mMessageId);
        return new ZMAlertDialog.Builder(getActivity()).setTitle(mTitleId)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppUpdate();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // isRemoving is false when the fragment is destroyed only for a configuration change, so
        // the join activity is finished only when the dialog itself is being removed.
        if (isRemoving() && getActivity() instanceof JoinByURLActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void dismiss() {
        // Routes dismissal through finishFragment instead of the base dismiss.
        finishFragment(false);
    }
}
