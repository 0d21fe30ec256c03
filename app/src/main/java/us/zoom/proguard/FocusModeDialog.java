/*
 * Shows an alert about focus mode with an OK button. For a host or co-host it adds a second button
 * that turns focus mode off in the default conference instance. show stores the source in the
 * arguments and adds the dialog under a fixed tag. onCreateDialog builds the alert when the
 * fragment manager creates the dialog.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells what focus mode means when its indicator is tapped. A host or co-host can stop it from
 * here.
 */
public class FocusModeDialog extends ZMDialogFragment {

    /**
     * The class's full name is the fragment tag, used both in the shouldShow check and when adding
     * the dialog.
     */
    private static final String TAG = FocusModeDialog.class.getName();
    private static final String ARG_SOURCE = "source";

    /** @param source where the dialog was opened from (2: the meeting's status indicator) */
    public static void show(@Nullable FragmentManager fm, int source) {
        // Adding a fragment after the manager has saved its state would throw, so show returns
        // early instead.
        if (fm == null || fm.isStateSaved() || !shouldShow(fm, TAG, null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ARG_SOURCE, source);
        FocusModeDialog dialog = new FocusModeDialog();
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no activity the builder has no context, so an empty dialog is returned.
        if (activity == null) {
            return createEmptyDialog();
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
                .setMessage(R.string.zm_alert_focus_mode_click_icon_msg_271149)
                .setPositiveButton(R.string.zm_btn_ok_88102, null);
        // The role is checked when the dialog is created, so the stop button matches the role at
        // that moment.
        if (InMeetingUtils.isHostOrCoHost()) {
            builder.setNegativeButton(R.string.zm_title_setting_stop_focus_mode_271449, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK has a null listener and only closes the dialog; this button also turns
                    // focus mode off.
                    ConfInstMgr.getInstance().getDefaultConfInst().turnMeetingFocusModeOnOff(false);
                }
            });
        }
        return builder.create();
    }
}
