/*
 * Shows two single-line fields, screen name over pronouns, in a vertical panel under an alert
 * title. The fields are kept in members so onSaveInstanceState can store their text, and
 * onCreateDialog restores that text when the dialog is recreated. The OK listener compares the
 * trimmed name with the name read when the dialog was built, and only Cancel or closing the dialog
 * skips updateNameTag.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Edits my name tag: my screen name and pronouns, prefilled with the current ones. OK hands both
 * to updateNameTag, telling whether the screen name changed; an empty name keeps the old one.
 */
public abstract class ConfBaseDialog extends ZMDialogFragment {

    /**
     * Bundle keys for the typed text, so a recreated dialog keeps unsaved edits instead of
     * resetting to the current values.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_PRONOUNS = "pronouns";

    @Nullable
    private EditText mEdtName;
    @Nullable
    private EditText mEdtPronouns;

    /**
     * Back or a touch outside closes the dialog without calling updateNameTag, the same as Cancel.
     */
    public ConfBaseDialog() {
        setCancelable(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before onCreateDialog has run the fields are null and nothing is stored, so a later
        // recreation falls back to the current name and pronouns.
        if (mEdtName != null) {
            outState.putString(KEY_NAME, mEdtName.getText().toString());
        }
        if (mEdtPronouns != null) {
            outState.putString(KEY_PRONOUNS, mEdtPronouns.getText().toString());
        }
    }

    protected abstract void updateNameTag(String name, String pronouns, boolean isUpdateScreenName);

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // With no current user both old values are empty strings, so the prefill and the equals
        // check below never see null.
        CmmUser myself = ConfMgr.getInstance().getMyself();
        final String oldName = myself == null ? "" : ZmStringUtils.safeString(myself.getScreenName());
        final String oldPronouns = myself == null ? "" : ZmStringUtils.safeString(myself.getPronouns());
        LinearLayout panel = new LinearLayout(requireContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        final EditText edtName = new EditText(requireContext());
        edtName.setSingleLine(true);
        edtName.setHint(R.string.zm_hint_screen_name);
        final EditText edtPronouns = new EditText(requireContext());
        edtPronouns.setSingleLine(true);
        edtPronouns.setHint(R.string.zm_hint_pronouns);
        mEdtName = edtName;
        mEdtPronouns = edtPronouns;
        // A fresh dialog shows the current values; a recreated one shows the saved text, or the
        // current values when a key is missing.
        if (savedInstanceState == null) {
            edtName.setText(oldName);
            edtPronouns.setText(oldPronouns);
        } else {
            edtName.setText(savedInstanceState.getString(KEY_NAME, oldName));
            edtPronouns.setText(savedInstanceState.getString(KEY_PRONOUNS, oldPronouns));
        }
        panel.addView(edtName);
        panel.addView(edtPronouns);
        return new ZMAlertDialog.Builder(requireContext())
                .setTitle(R.string.zm_title_name_tag)
                .setView(panel)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: old name "Ann" and input " Ann " trims to "Ann", which equals
                        // the old name, so isUpdateScreenName is false; input "   " becomes empty
                        // and is replaced by "Ann", also false.
                        String name = edtName.getText().toString().trim();
                        if (ZmStringUtils.isEmptyOrNull(name)) {
                            name = oldName;
                        }
                        // Pronouns are trimmed but never replaced, so clearing the field passes an
                        // empty string.
                        updateNameTag(name, edtPronouns.getText().toString().trim(), !name.equals(oldName));
                    }
                }).create();
    }
}
