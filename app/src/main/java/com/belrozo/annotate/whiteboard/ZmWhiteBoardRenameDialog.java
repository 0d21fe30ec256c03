/*
 * Shows a dialog with one text field, pre-filled with the current whiteboard name passed in
 * through the fragment arguments, and renames the page through AnnoUtil when OK is pressed.
 * showDialog creates and shows the fragment and onCreateDialog builds the alert. onResume attaches
 * the real OK handler once the dialog's button exists.
 */
package com.belrozo.annotate.whiteboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ZmWhiteBoardRenameDialog extends ZMDialogFragment {
    @NonNull
    private static final String TAG = "ZmWhiteBoardRenameDialog";
    
    @NonNull
    private static final String ARGS_NAME = "ARGS_NAME";
    
    @Nullable
    private EditText mEdit;

    @Nullable
    private Button mBtnOK;
    
    public static void showDialog(@NonNull FragmentManager fm, @Nullable String name) {
        // When shouldShow returns false, no dialog is created. showNow commits the fragment at
        // once rather than queueing it.
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        ZmWhiteBoardRenameDialog dialog = new ZmWhiteBoardRenameDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_NAME, name);
        dialog.setArguments(bundle);
        dialog.showNow(fm, TAG);
    }
    
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_whiteboard_renanme_dialog, null, false);
        mEdit = view.findViewById(R.id.edtWbName);
        Bundle bundle = getArguments();
        // A missing bundle, or a null or empty name, leaves the field with the layout's own
        // content.
        String name = "";
        if (bundle != null) {
            name = bundle.getString(ARGS_NAME, "");
        }
        if (mEdit != null && !ZmStringUtils.isEmptyOrNull(name)) {
            mEdit.setText(name);
        }
        // Both buttons get empty listeners; the positive button's work is attached in onResume.
        return new ZMAlertDialog.Builder(getActivity()).setView(view)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast holds because onCreateDialog returns a ZMAlertDialog built by
        // ZMAlertDialog.Builder. setOnClickListener replaces the listener the builder attached to
        // this button.
        Button btn = ((ZMAlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        this.mBtnOK = btn;
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the field is read, and the name is trimmed,
                    // so "  Plan  " becomes "Plan". An entry of only spaces is passed on as an
                    // empty string.
                    dismissAllowingStateLoss();
                    if (mEdit == null) {
                        return;
                    }
                    Editable editable = mEdit.getText();
                    if (editable == null) {
                        return;
                    }
                    AnnoUtil.renamePage(editable.toString().trim());
                }
            });
        }
    }
}
