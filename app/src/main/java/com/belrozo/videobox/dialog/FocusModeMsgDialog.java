/*
 * Shows a one-button alert whose focus-mode message is chosen by an integer type, unless
 * ConfLeaveHelper says tips can't be shown now. showFocusModeMsg wraps the type in a ZMDialogParam
 * and stores it in the fragment arguments under "dialog_fragment_parameters". It then shows the
 * fragment under TAG, and onCreateDialog reads the param back to pick the message string.
 * dismissFocusModeMsg finds the shown instance by the same TAG, so both entry points must keep
 * using it.
 */
package com.belrozo.videobox.dialog;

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

/**
 * 专注模式提示弹框.
 */
public class FocusModeMsgDialog extends ZMDialogFragment {

    private static final String TAG = "FocusModeMsgDialog";

    /**
     * Message types read by the switch in onCreateDialog; any other value falls back to the
     * started message.
     */
    public static final int TYPE_STARTED = 1;
    public static final int TYPE_CLICK_ICON = 2;
    public static final int TYPE_SHARE_VISIBLE = 3;
    public static final int TYPE_ENDING = 4;

    public static void showFocusModeMsg(@Nullable FragmentManager fragmentManager, int msgType) {
        if (!ConfLeaveHelper.canShowFocusModeTip()) {
            return;
        }

        ZMDialogParam param = new ZMDialogParam(msgType);
        // Returns early, before any fragment is built, when the inherited shouldShow check rejects
        // this tag and param.
        if (!shouldShow(fragmentManager, TAG, param)) {
            return;
        }

        Bundle args = new Bundle();
        args.putParcelable("dialog_fragment_parameters", param);
        FocusModeMsgDialog dialog = new FocusModeMsgDialog();
        dialog.setArguments(args);
        // showNow commits the transaction at once, so a dismissFocusModeMsg call right after can
        // already find the fragment by TAG.
        dialog.showNow(fragmentManager, TAG);
    }

    public static void dismissFocusModeMsg(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }

        // The cast relies on only this class being added under TAG.
        FocusModeMsgDialog focusMsgDialog = (FocusModeMsgDialog) fragmentManager.findFragmentByTag(TAG);
        if (focusMsgDialog != null) {
            focusMsgDialog.dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A missing argument bundle, param or host activity each yields createEmptyDialog, because
        // this method must return a non-null Dialog.
        Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }

        ZMDialogParam param = args.getParcelable("dialog_fragment_parameters");
        if (param == null) {
            return createEmptyDialog();
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        // The preset default covers unknown types; for example, type 5 matches no case and shows
        // the started message.
        int resId = R.string.zm_alert_focus_mode_started_msg_271149;
        switch (param.intParam) {
            case FocusModeMsgDialog.TYPE_STARTED:
                resId = R.string.zm_alert_focus_mode_started_msg_271149;
                break;
            case FocusModeMsgDialog.TYPE_CLICK_ICON:
                resId = R.string.zm_alert_focus_mode_click_icon_msg_271149;
                break;
            case FocusModeMsgDialog.TYPE_SHARE_VISIBLE:
                resId = R.string.zm_alert_focus_mode_my_share_can_be_seen_by_hosts_msg_271149;
                break;
            case FocusModeMsgDialog.TYPE_ENDING:
                resId = R.string.zm_tip_focus_mode_is_ending_293661;
                break;
        }

        // The positive button has a null listener, so tapping it only closes the dialog.
        return new ZMAlertDialog.Builder(activity)
                .setMessage(resId)
                .setPositiveButton(R.string.zm_btn_got_it, null)
                .create();
    }

}
