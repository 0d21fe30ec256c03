/*
 * show checks the group index against PRIVILEGES and stores the group and current privilege code
 * in the arguments. onCreateDialog turns that group's row into labelled choices and checks the one
 * whose code equals the current privilege. A tap sends the code at the tapped index to the meeting
 * status object, then closes the dialog. Group 2 uses the panelist setter; the other groups use
 * the attendee setter.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Lets the host choose whom a group may chat with. The group ("someone") is 0 for the participants
 * of a meeting, 1 for the attendees of a webinar and 2 for its panelists; each choice is a chat
 * privilege code, the one in force is checked, and a new one goes to the meeting's status.
 */
public class ChatRoleDialog extends ZMDialogFragment {

    private static final String TAG = ChatRoleDialog.class.getName();
    private static final String ARG_SOMEONE = "someone";
    private static final String ARG_PRIVILEGE = "privilege";

    /** Privilege codes and their labels, per group. */
    private static final int[][] PRIVILEGES = {{4, 3, 5, 1}, {4, 2, 1}, {1, 2}};
    /**
     * Same shape as PRIVILEGES, one row per group and one column per code, so LABELS[g][i] names
     * PRIVILEGES[g][i]; the rows have 4, 3 and 2 entries.
     */
    private static final int[][] LABELS = {
            {R.string.zm_mi_no_one_65892, R.string.zm_webinar_txt_hosts_and_cohosts_245295,
                    R.string.zm_mi_everyone_122046, R.string.zm_webinar_txt_everyone_and_anyone_directly_245295},
            {R.string.zm_mi_no_one_11380, R.string.zm_webinar_txt_hosts_and_panelists_245295,
                    R.string.zm_mi_everyone_122046},
            {R.string.zm_webinar_txt_hosts_and_panelists_245295, R.string.zm_mi_everyone_122046}};

    public static void show(@Nullable FragmentManager fm, int someone, int privilege) {
        // The range check keeps PRIVILEGES[someone] in bounds in onCreateDialog: someone of 3 or
        // -1 shows nothing.
        if (fm == null || someone < 0 || someone >= PRIVILEGES.length || !shouldShow(fm, TAG, null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ARG_SOMEONE, someone);
        args.putInt(ARG_PRIVILEGE, privilege);
        ChatRoleDialog dialog = new ChatRoleDialog();
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    public static void dismiss(@Nullable FragmentManager fm) {
        dismiss(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments fall back to group 0 and privilege 0.
        final int someone = args == null ? 0 : args.getInt(ARG_SOMEONE, 0);
        int privilege = args == null ? 0 : args.getInt(ARG_PRIVILEGE, 0);
        final int[] codes = PRIVILEGES[someone];
        String[] labels = new String[codes.length];
        // Stays -1, so no row is checked, when the current code is not in the row: group 1 with
        // privilege 2 checks index 1, while group 2 with privilege 4 checks none.
        int checked = -1;
        for (int i = 0; i < codes.length; i++) {
            labels[i] = getString(LABELS[someone][i]);
            if (codes[i] == privilege) {
                checked = i;
            }
        }
        return new ZMAlertDialog.Builder(requireActivity())
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                        // With no status object or an index outside the row nothing is sent, but
                        // the dialog still closes.
                        if (confStatus != null && which >= 0 && which < codes.length) {
                            // Groups 0 and 1 share the attendee setter and differ only in their
                            // code rows.
                            if (someone == 2) {
                                confStatus.changePanelistChatPrivilege(codes[which]);
                            } else {
                                confStatus.changeAttendeeChatPriviledge(codes[which]);
                            }
                        }
                        // The fragment closes itself here because the single-choice list has no OK
                        // button.
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }
}
