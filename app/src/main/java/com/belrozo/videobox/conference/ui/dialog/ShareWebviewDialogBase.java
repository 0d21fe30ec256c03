/*
 * Subclasses supply the start and stop hooks. This class builds the dialog from the zm_inputurl
 * layout, keeps the Share button's enabled state in step with the field, and turns a blank
 * submission into an error dialog instead of a share. A text watcher updates the button on every
 * edit, and onResume sets its first state before any typing.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ConfDialogHelper;
import us.zoom.videomeetings.R;

/**
 * Asks for the URL of a web page to share. Share starts the web-view share with the typed URL;
 * Cancel, the button or the back key, stops the share that was being set up.
 */
public abstract class ShareWebviewDialogBase extends ZMDialogFragment {
    /**
     * Set in onCreateDialog and read later by the Share click handler and by updateShareButton.
     */
    private EditText urlInput;

    protected abstract void startShareWebview(@NonNull String url);

    protected abstract void stopShare();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_inputurl, null, false);
        urlInput = view.findViewById(R.id.inputurl);

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
                .setTitle(R.string.zm_btn_share_url)
                .setView(view)
                .setPositiveButton(R.string.zm_btn_share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts empty so that a missing field or missing text falls into the
                        // blank check below.
                        String url = "";
                        if (urlInput != null && urlInput.getText() != null) {
                            url = urlInput.getText().toString();
                        }
                        // Blank input shows an error and starts nothing.
                        if ("".equals(url.trim())) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                // The error dialog is shown only while the fragment is still
                                // attached to an activity.
                                ConfDialogHelper.showErrorDialog(activity, getFragmentManager(), R.string.zm_alert_invlid_url, true);
                            }
                            return;
                        }
                        // The URL is passed as typed, untrimmed, so leading or trailing spaces
                        // reach the subclass.
                        startShareWebview(url);
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopShare();
                    }
                })
                .create();
        // Touching outside neither cancels nor dismisses, so stopShare runs only from Cancel or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);

        if (urlInput != null) {
            urlInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateShareButton();
                }
            });
        }
        return dialog;
    }

    /**
     * Share is enabled only while there is text; the button exists once the dialog is shown.
     */
    private void updateShareButton() {
        Dialog dialog = getDialog();
        if (!(dialog instanceof ZMAlertDialog)) {
            return;
        }
        Button okBtn = ((ZMAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        if (okBtn == null) {
            return;
        }
        // The button follows the field's current text; the Share handler still checks for blank
        // input on its own.
        okBtn.setEnabled(urlInput != null && urlInput.getText() != null
                && !ZmStringUtils.isEmptyOrNull(urlInput.getText().toString()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher fires only on edits, so this sets the button once the dialog and its buttons
        // exist.
        updateShareButton();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling by the back key also stops the share; the Cancel button's handler calls
        // stopShare separately.
        stopShare();
    }
}
