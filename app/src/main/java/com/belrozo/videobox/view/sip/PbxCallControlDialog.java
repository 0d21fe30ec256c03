/*
 * Holds one call-control command and turns the user's answer into exactly one call to
 * SIPCallControlManager. show stores the command in the fragment arguments; onCreateDialog lists
 * the manager's snooze options; a tap sends options.get(which) to completeCallControl or
 * removePending, and cancelling also removes the command. Whatever closes the dialog, onDismiss
 * then finishes the host activity.
 */
package com.belrozo.videobox.view.sip;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.sip.server.CallControlCommand;
import com.belrozo.videobox.sip.server.SIPCallControlManager;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks whether a call may be controlled from another device (answered, held or ended there). Any
 * choice but "never" lets the command run; "never" drops it. The host screen closes with it.
 */
public class PbxCallControlDialog extends ZMDialogFragment {

    private static final String ARG_COMMAND = "call_control_command";

    public static void show(@Nullable ZMActivity activity, @Nullable CallControlCommand command) {
        // There is no question to ask without both an activity and a command, but a host activity
        // that does exist is still finished so it is not left open with nothing on it.
        if (activity == null || command == null) {
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        Bundle args = new Bundle();
        // The command goes into the fragment arguments rather than a field because the fragment
        // manager keeps the arguments when it recreates the fragment.
        args.putParcelable(ARG_COMMAND, command);
        PbxCallControlDialog dialog = new PbxCallControlDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), PbxCallControlDialog.class.getName());
    }

    @Nullable
    private CallControlCommand getCommand() {
        Bundle args = getArguments();
        // Null when there are no arguments or no command under the key; the click and cancel
        // handlers read it only when the answer arrives.
        return args == null ? null : (CallControlCommand) args.getParcelable(ARG_COMMAND);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final List<SIPCallControlManager.SnoozeOption> options = SIPCallControlManager.getInstance().getSnoozeOptions();
        // Labels are built from the same options list, in the same order, so a row's index is its
        // option: with three options, tapping the second row gives which = 1 and options.get(1).
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.get(i).getLabel();
        }
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_sip_call_control_dialog_title)
                .setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, labels),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallControlCommand command = getCommand();
                        // The command is looked up here, at answer time, so it comes from the
                        // arguments of the fragment that is showing.
                        if (options.get(which).isNotNever()) {
                            SIPCallControlManager.getInstance().completeCallControl(command);
                        } else {
                            SIPCallControlManager.getInstance().removePending(command);
                        }
                    }
                })
                .create();
    }

    /**
     * Closing the question without a choice refuses the command.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs after the superclass handles the cancel, so a back press or an outside tap removes
        // the pending command just as the "never" row does.
        SIPCallControlManager.getInstance().removePending(getCommand());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Tied to dismissal rather than to the click, so the host screen closes after a choice, a
        // cancel or any other dismissal.
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
