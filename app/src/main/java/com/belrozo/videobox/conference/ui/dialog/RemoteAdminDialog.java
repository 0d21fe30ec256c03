/*
 * Shows an OK alert that a remote admin or remote assistant is present, one instance per kind.
 * Each kind has its own fragment tag, so showDialog and dismissDialog for the same kind reach the
 * same dialog while the other kind's dialog is left alone.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells the user that a remote admin ("admin") or a remote assistant ("assistant") is in the
 * meeting. It stays while that person is there; each kind has its own dialog, closed when the
 * person leaves.
 */
public class RemoteAdminDialog extends ZMDialogFragment {
    private static final String ARG_KIND = "kind";
    private static final String KIND_ASSISTANT = "assistant";

    @NonNull
    private static String tagOf(@NonNull String kind) {
        // For the kind "assistant" the tag is the class name followed by "_assistant".
        return RemoteAdminDialog.class.getName() + "_" + kind;
    }

    public static void showDialog(@Nullable FragmentManager fm, @NonNull String kind) {
        if (!ZMDialogFragment.shouldShow(fm, tagOf(kind), null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_KIND, kind);
        RemoteAdminDialog dialog = new RemoteAdminDialog();
        dialog.setArguments(args);
        dialog.show(fm, tagOf(kind));
    }

    public static void dismissDialog(@Nullable FragmentManager fm, @NonNull String kind) {
        if (fm == null) {
            return;
        }
        // When no dialog of this kind is on screen nothing is found and the call does nothing.
        RemoteAdminDialog dialog = (RemoteAdminDialog) fm.findFragmentByTag(tagOf(kind));
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Only the exact kind "assistant" gets the assistant message; any other kind, or a missing
        // argument, shows the admin message.
        boolean assistant = KIND_ASSISTANT.equals(requireArguments().getString(ARG_KIND));
        return new ZMAlertDialog.Builder(requireActivity())
                .setMessage(assistant ? R.string.zm_msg_remote_assistant_in_meeting : R.string.zm_msg_remote_admin_in_meeting)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
