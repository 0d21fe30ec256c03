/*
 * Shows a single-choice list of chat privileges and applies the one picked. show stores the mode
 * and a starting privilege as arguments. onCreateDialog builds the labels for that mode and checks
 * the entry getCheckedIndex finds, which prefers the live privilege from the conference status
 * over the argument. A tap passes the row index to changePrivilege, which maps it back to a
 * privilege value, and the dialog then dismisses. refresh lets outside code re-check the list of
 * an open dialog after the privilege changed.
 */
package com.belrozo.videobox.dialog.inmeetingsettings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Lets the host choose who participants (mode 0, a meeting) or attendees (mode 1, a webinar) may
 * chat with. The values are the attendee chat privileges the settings dialogs show.
 */
public class ChatPrivilegeDialog extends ZMDialogFragment {

    /**
     * Also serves as the fragment tag, so refresh finds the dialog that show added.
     */
    private static final String TAG = ChatPrivilegeDialog.class.getName();
    private static final String ARG_MODE = "mode";
    private static final String ARG_PRIVILEGE = "privilege";

    /**
     * Parallel to MEETING_LABELS: index i shows label i and sets privilege i, e.g. index 1 sets
     * privilege 3. Both arrays must keep the same length and order.
     */
    private static final int[] MEETING_PRIVILEGES = {4, 3, 5, 1};
    private static final int[] MEETING_LABELS = {R.string.zm_mi_no_one_65892, R.string.zm_mi_host_only_11380,
            R.string.zm_mi_host_and_public_65892, R.string.zm_mi_everyone_122046};
    /** Webinar: no one turns attendee chat off; 2 is all panelists, 1 panelists and attendees. */
    private static final int[] WEBINAR_PRIVILEGES = {0, 2, 1};
    /**
     * Webinar rows map as index 0 to chat off, index 1 to privilege 2 and index 2 to privilege 1;
     * getCheckedIndex relies on this order.
     */
    private static final int[] WEBINAR_LABELS = {R.string.zm_mi_no_one_11380, R.string.zm_webinar_txt_all_panelists,
            R.string.zm_mi_panelists_and_attendees_11380};

    public static void show(@NonNull FragmentManager fm, int mode, int privilege) {
        ChatPrivilegeDialog dialog = new ChatPrivilegeDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        args.putInt(ARG_PRIVILEGE, privilege);
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    /** Re-reads the privilege from the meeting and checks it in an open dialog. */
    public static void refresh(@Nullable FragmentManager fm) {
        if (fm == null) {
            return;
        }
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment instanceof ChatPrivilegeDialog) {
            ((ChatPrivilegeDialog) fragment).updateChecked();
        }
    }

    private boolean isWebinar() {
        return getArguments() != null && getArguments().getInt(ARG_MODE) == 1;
    }

    /**
     * For a webinar with attendee chat off the result is 0; otherwise privilege 1 gives index 2
     * and any other value gives 1. For a meeting the value is looked up in MEETING_PRIVILEGES,
     * e.g. 5 gives index 2, and a value not listed gives -1, which leaves no entry checked.
     */
    private int getCheckedIndex() {
        int privilege = getArguments() == null ? 0 : getArguments().getInt(ARG_PRIVILEGE);
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus != null) {
            // The live value wins over the argument, so the checked row follows changes made since
            // show was called.
            privilege = confStatus.getAttendeeChatPriviledge();
        }
        if (isWebinar()) {
            if (!ConfMgr.getInstance().isAllowAttendeeChat()) {
                return 0;
            }
            return privilege == 1 ? 2 : 1;
        }
        for (int i = 0; i < MEETING_PRIVILEGES.length; i++) {
            if (MEETING_PRIVILEGES[i] == privilege) {
                return i;
            }
        }
        return -1;
    }

    private void updateChecked() {
        Dialog dialog = getDialog();
        int checked = getCheckedIndex();
        // A result of -1 (privilege not in the table) leaves the current check untouched.
        if (dialog instanceof AlertDialog && checked >= 0) {
            ((AlertDialog) dialog).getListView().setItemChecked(checked, true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        int[] labels = isWebinar() ? WEBINAR_LABELS : MEETING_LABELS;
        CharSequence[] items = new CharSequence[labels.length];
        for (int i = 0; i < labels.length; i++) {
            items[i] = getString(labels[i]);
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_lbl_chat_privilege_title)
                .setSingleChoiceItems(items, getCheckedIndex(), (dialog, which) -> {
                    changePrivilege(which);
                    dialog.dismiss();
                })
                .create();
    }

    private void changePrivilege(int index) {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        // Without a conference status nothing is changed.
        if (confStatus == null) {
            return;
        }
        if (!isWebinar()) {
            confStatus.changeAttendeeChatPriviledge(MEETING_PRIVILEGES[index]);
            return;
        }
        // The webinar toggle commands are sent only when attendee chat differs from the choice.
        if (index == 0) {
            if (confMgr.isAllowAttendeeChat()) {
                // Command 120 is sent only while attendee chat is allowed; choosing no one sets no
                // privilege value.
                confMgr.handleConfCmd(120);
            }
            return;
        }
        if (!confMgr.isAllowAttendeeChat()) {
            // While attendee chat is off, command 119 goes first, and then the privilege for the
            // chosen index is set.
            confMgr.handleConfCmd(119);
        }
        confStatus.changeAttendeeChatPriviledge(WEBINAR_PRIVILEGES[index]);
    }
}
