/*
 * Shows a network-failure alert that cannot be cancelled and has a single OK button, whose action
 * depends on the integer type given to `show`. The type is stored in the fragment arguments as a
 * Serializable, unboxed into `mType` in `onCreateDialog`, and switched on in `runTypeAction` when
 * OK is pressed. Type 1 logs out and returns to the welcome screen; type 2 reports a leave reason
 * and leaves the meeting; any other value does nothing.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.LogoutHandler;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class NetFailedDialog extends ZMDialogFragment {
    private static final String TYPE_KEY = "TYPE";

    private int mType;

    public static void show(@NonNull ZMActivity activity, int type) {
        Bundle args = new Bundle();
        // The int is boxed to an Integer here and unboxed by the cast in onCreateDialog.
        args.putSerializable(TYPE_KEY, type);
        FragmentManager manager = activity.getSupportFragmentManager();
        // The class name serves as the fragment tag, and no params are passed to shouldShow.
        if (!shouldShow(manager, NetFailedDialog.class.getName(), null)) {
            return;
        }
        NetFailedDialog instance = new NetFailedDialog();
        instance.setArguments(args);
        // showNow adds the fragment synchronously instead of queueing the transaction.
        instance.showNow(manager, NetFailedDialog.class.getName());
    }

    @Override
    public void dismiss() {
        // Dismissal goes through finishFragment(false) instead of the superclass dismiss.
        finishFragment(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mType = (int) getArguments().getSerializable(TYPE_KEY);
        setCancelable(false);
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
                .setMessage(R.string.zm_alert_net_failed_133459)
                .setCancelable(false)
                .setVerticalOptionStyle(true)
                .setNegativeButton(R.string.zm_btn_ok,
                        (dialog2, which) -> runTypeAction()).create();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private void runTypeAction() {
        FragmentActivity activity = getActivity();
        switch (mType) {
            case 1:
                if (activity instanceof ZMActivity) {
                    // Type 1 acts only when the host is a ZMActivity; the callback given to
                    // startLogout shows the welcome screen and finishes this activity.
                    LogoutHandler.getInstance().startLogout((ZMActivity) activity, () -> {
                        WelcomeActivity.show(activity, false, false);
                        activity.finish();
                    });
                }
                break;
            case 2:
                // Type 2 acts only when the host is a ConfActivity.
                if (activity instanceof ConfActivity) {
                    // The leave reason is reported before leaveCall ends the meeting.
                    ConfMgr.getInstance().notifyConfLeaveReason("1", true);
                    ZmMeetingUtils.leaveCall((ConfActivity) activity);
                }
                break;
            default:
                break;
        }
    }
}
