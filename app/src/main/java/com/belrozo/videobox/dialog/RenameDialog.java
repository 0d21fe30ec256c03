/*
 * Shows an edit field inside an OK/Cancel alert, filled with the user's current screen name when
 * first created. OK passes the trimmed text and the user id from the arguments to
 * ConfMgr.changeUserNameByID. Because the id is kept in the arguments bundle, a dialog rebuilt
 * after a configuration change still renames the same user.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks for a new screen name for a meeting user, prefilled with the current one, and hands a
 * non-empty name to ConfMgr.changeUserNameByID.
 */
public class RenameDialog extends ZMDialogFragment {

    private static final String ARG_USER_ID = "userId";

    public RenameDialog() {
        setCancelable(true);
    }

    /**
     * Does nothing without an activity; the class name is the fragment tag.
     */
    public static void show(@Nullable ZMActivity activity, long userId) {
        if (activity == null) {
            return;
        }
        RenameDialog dialog = new RenameDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), RenameDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Missing arguments give id 0, and no name is prefilled when getUserById returns null for
        // it.
        final long userId = getArguments() == null ? 0 : getArguments().getLong(ARG_USER_ID);
        final EditText edtName = new EditText(requireContext());
        // A view needs an id for its typed text to be saved and restored with the dialog's view
        // state.
        edtName.setId(android.R.id.edit);
        edtName.setSingleLine(true);
        edtName.setHint(R.string.zm_hint_screen_name);
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        // Only on first creation, so the stored name does not overwrite text the user typed before
        // a rotation.
        if (user != null && savedInstanceState == null) {
            edtName.setText(user.getScreenName());
        }
        return new ZMAlertDialog.Builder(requireContext())
                .setTitle(R.string.zm_title_rename)
                .setView(edtName)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming sends "  Ann " as "Ann"; a blank or whitespace-only entry sends
                        // nothing, though the dialog still closes.
                        String name = edtName.getText().toString().trim();
                        if (!ZmStringUtils.isEmptyOrNull(name)) {
                            ConfMgr.getInstance().changeUserNameByID(name, userId);
                        }
                    }
                }).create();
    }
}
