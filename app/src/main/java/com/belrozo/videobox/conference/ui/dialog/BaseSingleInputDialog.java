package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * A dialog of one text field (prefilled with the ARG_INPUT_TEXT argument) with OK and Cancel;
 * OK hands the text to the subclass (submit).
 */
public abstract class BaseSingleInputDialog extends ZMDialogFragment {

    public static final String ARG_INPUT_TEXT = "input_text";

    @Nullable
    protected EditText inputEdit;

    /** OK was pressed: the subclass reads inputEdit and acts on it. */
    protected abstract void submit();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        inputEdit = new EditText(requireContext());
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Bundle args = getArguments();
        if (savedInstanceState == null && args != null) {
            inputEdit.setText(args.getString(ARG_INPUT_TEXT));
        }
        inputEdit.setId(android.R.id.edit);
        return new ZMAlertDialog.Builder(requireContext())
                .setView(inputEdit)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }
}
