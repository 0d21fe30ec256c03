/*
 * Builds a rename alert around an EditText created in code. Arguments are read once, and the field
 * is prefilled from the old name only on first creation. The OK handler trims the input and sends
 * it to ConfMgr by JID or by id. Cancel, or an empty or unchanged name, sends nothing.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks for a participant's new screen name, prefilled with the "userName" argument. A new,
 * non-empty name goes to the core by node id ("type" 1, "userId") or by attendee JID ("type" 2,
 * "userJid").
 */
public class BaseScreenNameDialog extends ZMDialogFragment {

    public BaseScreenNameDialog() {
        setCancelable(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Missing arguments fall back to an empty Bundle, so type defaults to 1 and userId to 0,
        // and the id path runs.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final int type = args.getInt("type", 1);
        final long userId = args.getLong("userId", 0);
        final String userJid = args.getString("userJid");
        final String oldName = args.getString("userName");
        final EditText edtName = new EditText(requireContext());
        // A fixed id lets the field's text be saved and restored when the dialog is recreated,
        // which is why the prefill below is skipped when a saved state exists.
        edtName.setId(android.R.id.edit);
        edtName.setSingleLine(true);
        edtName.setHint(R.string.zm_hint_screen_name);
        if (savedInstanceState == null && oldName != null) {
            edtName.setText(oldName);
        }
        return new ZMAlertDialog.Builder(requireContext())
                .setTitle(R.string.zm_title_rename)
                .setView(edtName)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = edtName.getText().toString().trim();
                        // The comparison is against the untrimmed old name; e.g., with old name
                        // "Ann", an input of " Ann " trims to "Ann" and sends nothing.
                        if (ZmStringUtils.isEmptyOrNull(name) || name.equals(oldName)) {
                            return;
                        }
                        // Any type other than 2, including the default 1, takes the id path.
                        if (type == 2) {
                            ConfMgr.getInstance().changeAttendeeNamebyJID(name, userJid);
                        } else {
                            ConfMgr.getInstance().changeUserNameByID(name, userId);
                        }
                    }
                }).create();
    }
}
