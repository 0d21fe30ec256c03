package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * This dialog allows a user to enter his screen name and passcode.
 * It is expected that both of these will be supplied by the calling
 * Activity.
 */
public class NameAndPasscodeDialog extends ZMDialogFragment
        implements TextWatcher, TextView.OnEditorActionListener {

    /**
     * Cancelable, so back or the Cancel button reaches onCancel, which reports empty input and
     * finishes the call.
     */
    public NameAndPasscodeDialog() {
        setCancelable(true);
    }

    /**
     * The screen name that the user will be entering.
     */
    public static final String ARG_SCREEN_NAME = "screenName";

    /**
     * Indicates whether a valid passcode was entered (the caller determines this). If
     * the passcode was not valid, we display an error message.
     */
    public static final String ARG_PASSWORD_ERROR = "passwordError";

    /**
     * Indicates whether we should show the screen name field.
     */
    public static final String ARG_SHOW_SCREEN_NAME = "showScreenName";

    /**
     * Indicates whether we should show the passcode field.
     */
    public static final String ARG_SHOW_PASSWORD = "showPassword";

    private EditText screenNameField = null;
    private EditText passwordField = null;
    private Button confirmButton = null;
    private boolean showScreenName = true;
    private boolean showPassword = true;

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        String screenName = "";
        boolean showError = false;

        final Bundle args = getArguments();
        if (args != null) {
            // This can be null when the key is absent. showScreenName and showPassword keep their
            // true defaults when there are no arguments.
            screenName = args.getString(ARG_SCREEN_NAME);
            showError = args.getBoolean(ARG_PASSWORD_ERROR, false);
            showScreenName = args.getBoolean(ARG_SHOW_SCREEN_NAME, true);
            showPassword = args.getBoolean(ARG_SHOW_PASSWORD, true);
        }

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View layout = inflater.inflate(R.layout.zm_name_password, null, false);
        screenNameField = layout.findViewById(R.id.edtScreenName);
        passwordField = layout.findViewById(R.id.edtPassword);
        final TextView txt = layout.findViewById(R.id.txtInstructions);
        final View screenNamePanel = layout.findViewById(R.id.panelScreenName);
        final View passwordPanel = layout.findViewById(R.id.panelPassword);

        if (!showScreenName) {
            screenNamePanel.setVisibility(View.GONE);
        } else {
            screenNameField.setText(screenName);
        }

        if (!showPassword) {
            passwordPanel.setVisibility(View.GONE);
        }

        // The passcode error takes precedence over the instructions. With both fields hidden and
        // no error, the label keeps its layout text.
        if (showError) {
            txt.setText(R.string.zm_lbl_incorrect_meeting_passcode_171920);
        } else if (showScreenName && showPassword) {
            txt.setText(R.string.zm_lbl_name_passcode_instructions_171920);
        } else if (showScreenName) {
            txt.setText(R.string.zm_lbl_name_instructions);
        } else if (showPassword) {
            txt.setText(R.string.zm_lbl_passcode_instructions_171920);
        }

        // if we are showing a Name field, allow the user to press "go" from the
        // soft keyboard
        if (showScreenName) {
            screenNameField.setImeOptions(EditorInfo.IME_ACTION_GO);
            screenNameField.setOnEditorActionListener(this);
        }

        // if we are showing a Password field, allow the user to press "go" from the
        // soft keyboard (if the name field is not shown or already filled in)
        if (showPassword && (!showScreenName || !ZmStringUtils.isEmptyOrNull(screenName))) {
            passwordField.setImeOptions(EditorInfo.IME_ACTION_GO);
            passwordField.setOnEditorActionListener(this);
        }

        // The watchers are added after the name is prefilled, so that setText does not trigger
        // updateConfirmButton. They are attached to hidden fields too, but only shown fields are
        // checked.
        screenNameField.addTextChangedListener(this);
        passwordField.addTextChangedListener(this);
        return new ZMAlertDialog.Builder(getActivity())
                .setView(layout)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    // This is left empty because the real handler replaces the button's listener
                    // in onResume. That keeps the dialog open when the input is incomplete instead
                    // of letting the click auto-dismiss it.
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // deliberately blank
                    }
                }).create();
    }

    @Override
    public void onResume() {
        super.onResume();
        final ZMAlertDialog dlg = (ZMAlertDialog) getDialog();
        // The alert dialog's buttons are only available once the dialog exists, so they are wired
        // here and not in onCreateDialog.
        confirmButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isInputValid()) {
                        return;
                    }
                    submitInput();
                }
            });
        }

        // This sets the initial enabled state, for example enabled when the name is prefilled and
        // the passcode is hidden.
        updateConfirmButton();
    }

    /**********************************************************************************************
     * onCancel
     * The user has canceled the dialog. This presumably means that the user no longer wishes to
     * join the meeting.
     **********************************************************************************************/
    @Override
    public void onCancel(@NonNull DialogInterface dsiajfdf) {
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), confirmButton);

        final ConfActivity zmActivity = (ConfActivity) getActivity();
        if (zmActivity != null) {
            // Empty name and passcode are reported before the call is finished.
            ConfMgr.getInstance().onUserInputPassword("", "", true);
            ZmMeetingUtils.leaveCall(zmActivity);
        }
    }

    /**
     * The user has entered his passcode and screen name and agreed to join. Pass the
     * parameters on for handling.
     */
    private void submitInput() {
        // The IME is still up and we may have entered invalid conditions. Close the
        // keyboard or else a subsequent rotation will not work.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), confirmButton);

        final String password = passwordField.getText().toString();
        // Only the name is trimmed. A name of spaces passes isInputValid but is stopped here, with
        // focus moved to the name field.
        final String name = (screenNameField.getText().toString()).trim();
        // The passcode is checked first, so when both are empty the focus goes to the passcode
        // field.
        if (showPassword && password.length() == 0) {
            passwordField.requestFocus();
            return;
        } else if (showScreenName && name.length() == 0) {
            screenNameField.requestFocus();
            return;
        }
        dismissAllowingStateLoss();
        final ConfActivity zmActivity = (ConfActivity) getActivity();
        if (zmActivity != null) {
            ZmMeetingUtils.onJoinInputConfirmed(zmActivity, password, name);
        }
    }

    /**********************************************************************************************
     * from TextWatcher
     * Listen for text changes to enable/disable the confirm button.
     **********************************************************************************************/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateConfirmButton();
    }

    /**
     * The conditions mirror isInputValid. Before onResume the button is null and nothing happens.
     */
    private void updateConfirmButton() {
        boolean bInputValid = true;
        if (confirmButton == null) {
            return;
        }
        if (showScreenName &&
                ZmStringUtils.isEmptyOrNull((screenNameField.getText().toString()))) {
            bInputValid = false;
        } else if (showPassword &&
                ZmStringUtils.isEmptyOrNull((passwordField.getText().toString()))) {
            bInputValid = false;
        }

        if (bInputValid) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    private boolean isInputValid() {
        if (showScreenName &&
                ZmStringUtils.isEmptyOrNull((screenNameField.getText().toString()))) {
            return false;
        } else if (showPassword &&
                ZmStringUtils.isEmptyOrNull((passwordField.getText().toString()))) {
            return false;
        }
        return true;
    }

    /**********************************************************************************************
     * from OnEditorActionListener
     * Called when we have entered an allowable IME action.
     * This is called only for fields that we have enabled IME_ACTION_GO.
     **********************************************************************************************/
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
        case EditorInfo.IME_ACTION_GO:
            // The GO action bypasses the disabled button. submitInput repeats the empty checks
            // itself.
            submitInput();
            return true;
        }
        // Other actions are left to default handling.
        return false;
    }

}
