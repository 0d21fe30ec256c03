/*
 * Collects a screen name, a meeting passcode or both in a dialog, showing only the fields the
 * JoinUserInfo asks for. The info comes from the fragment arguments or saved state under the
 * ZmNamePassCode key. It decides which panels and instruction text appear, and it is saved again
 * in onSaveInstanceState. Text changes keep OK enabled only while every required field is
 * non-empty. OK or the keyboard Go action runs submit, which checks again, dismisses and hands the
 * values to the subclass through onCredentialsEntered, while cancelling reports empty credentials
 * to the default conference instance.
 */
package com.belrozo.videobox.conference.ui.dialog;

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
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.model.parceable.JoinUserInfo;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.proguard.ConfDialogHelper;
import us.zoom.videomeetings.R;

/**
 * meeting passcode dialog
 */
public abstract class BaseNamePassCodeDialog extends ZMDialogFragment implements TextWatcher, TextView.OnEditorActionListener {

    /**
     * Holds the same string as the literal used in onCreateDialog and onSaveInstanceState, so a
     * JoinUserInfo stored under this key in the arguments is the one read back there.
     */
    protected static final String bundleKey = "ZmNamePassCode";

    private EditText screenNameEdit = null;

    private EditText passwordEdit = null;

    private Button positiveButton = null;

    /**
     * Starts as an empty JoinUserInfo so the need checks have an object to call before
     * onCreateDialog replaces it with the passed-in one.
     */
    @NonNull
    private JoinUserInfo passCodeInfo = new JoinUserInfo();

    public BaseNamePassCodeDialog() {
        setCancelable(true);
    }

    /**
     * The password is checked first, so with both required fields empty the focus lands on the
     * password field. The passcode is used untrimmed while the name is trimmed, so a name of only
     * spaces counts as empty here. The dialog is dismissed before onCredentialsEntered is called.
     */
    private void submit() {
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), positiveButton);

        String passward = passwordEdit.getText().toString();
        String screenName = screenNameEdit.getText().toString().trim();
        if (passCodeInfo.needPassword() && passward.length() == 0) {
            passwordEdit.requestFocus();
            return;
        }
        if (passCodeInfo.needScreenName() && screenName.length() == 0) {
            screenNameEdit.requestFocus();
            return;
        }

        dismissAllowingStateLoss();

        onCredentialsEntered(passward, screenName);
    }

    /**
     * Runs on every text change and on resume, and does nothing until onResume has looked up the
     * button. A field counts only when its need flag is set, and the name is not trimmed here.
     */
    private void updateButtonState() {
        if (positiveButton != null) {

            if ((passCodeInfo.needScreenName() && ZmStringUtils.isEmptyOrNull(screenNameEdit.getText().toString()))
                    || (passCodeInfo.needPassword() && ZmStringUtils.isEmptyOrNull(passwordEdit.getText().toString()))) {
                positiveButton.setEnabled(false);
            } else {
                positiveButton.setEnabled(true);
            }
        }
    }

    /**
     * Same rule as updateButtonState in positive form. Example: needPassword true, needScreenName
     * false and password "1" give true whatever the name field holds.
     */
    private boolean isInputValid() {
        return (!passCodeInfo.needScreenName() || !ZmStringUtils.isEmptyOrNull(screenNameEdit.getText().toString()))
                && (!passCodeInfo.needPassword() || !ZmStringUtils.isEmptyOrNull(passwordEdit.getText().toString()));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When arguments exist they replace savedInstanceState entirely, so the JoinUserInfo
        // passed at launch wins over any copy saved by onSaveInstanceState. If no parcelable is
        // found, the empty default stays.
        Bundle arguments = getArguments();
        if (arguments != null) {
            savedInstanceState = arguments;
        }
        if (savedInstanceState != null) {
            JoinUserInfo passCodeInfoTmp = savedInstanceState.getParcelable("ZmNamePassCode");
            if (passCodeInfoTmp != null) {
                passCodeInfo = passCodeInfoTmp;
            }
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_name_password, null, false);

        screenNameEdit = view.findViewById(R.id.edtScreenName);
        passwordEdit = view.findViewById(R.id.edtPassword);

        TextView txtInstructions = view.findViewById(R.id.txtInstructions);
        View panelScreenName = view.findViewById(R.id.panelScreenName);
        View panelPassword = view.findViewById(R.id.panelPassword);
        // Only the needed panels stay visible; the name field is pre-filled from the info, and the
        // password field never is.
        if (!passCodeInfo.needScreenName()) {
            panelScreenName.setVisibility(View.GONE);
        } else {
            screenNameEdit.setText(passCodeInfo.getScreenName());
        }
        if (!passCodeInfo.needPassword()) {
            panelPassword.setVisibility(View.GONE);
        }
        // A wrong-passcode flag overrides the usual instructions. Otherwise the text matches which
        // fields are needed, and with neither needed the layout's own text stays.
        if (passCodeInfo.isPasswordWrong()) {
            txtInstructions.setText(R.string.zm_lbl_incorrect_meeting_passcode_171920);
        } else {
            if (passCodeInfo.needScreenName() && passCodeInfo.needPassword()) {
                txtInstructions.setText(R.string.zm_lbl_name_passcode_instructions_171920);
            } else if (passCodeInfo.needScreenName()) {
                txtInstructions.setText(R.string.zm_lbl_name_instructions);
            } else if (passCodeInfo.needPassword()) {
                txtInstructions.setText(R.string.zm_lbl_passcode_instructions_171920);
            }
        }

        if (passCodeInfo.needScreenName()) {
            // the keyboard's 'Go' action submits the input
            screenNameEdit.setImeOptions(EditorInfo.IME_ACTION_GO);

            screenNameEdit.setOnEditorActionListener(this);
        }
        // The password field submits on Go only when no name is needed or a name was already
        // supplied in the info.
        if (passCodeInfo.needPassword() && (!passCodeInfo.needScreenName() || !ZmStringUtils.isEmptyOrNull(passCodeInfo.getScreenName()))) {
            // the keyboard's 'Go' action submits the input
            passwordEdit.setImeOptions(EditorInfo.IME_ACTION_GO);

            passwordEdit.setOnEditorActionListener(this);
        }

        // Both fields get the watcher even when hidden; updateButtonState ignores any field whose
        // need flag is false.
        screenNameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
                .setView(view)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

                    public void onClick(@NonNull DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    // Does nothing; onResume gives this button a View click listener that checks
                    // the input before submitting.
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .create();
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up again on each resume. The View listener set here takes the place of the
        // builder's empty one, so a click with missing input leaves the dialog unchanged.
        positiveButton = ((ZMAlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isInputValid()) {
                        return;
                    }
                    submit();
                }
            });
        }
        updateButtonState();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated dialog without arguments rebuild the same fields and instructions.
        outState.putParcelable("ZmNamePassCode", passCodeInfo);
    }

    /**
     * Called when user cancel the dialog
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), positiveButton);
        FragmentActivity activity = getActivity();
        // Only an activity implementing ConfActivityCallback is notified. The default conference
        // instance receives an empty passcode and name with a true flag, then ConfDialogHelper
        // handles the cancellation.
        if (activity instanceof ConfActivityCallback) {
            ConfInstMgr.getInstance().getDefaultConfInst().onUserInputPassword("", "", true);

            ConfDialogHelper.handlePasswordCancel((ConfActivityCallback) activity);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtonState();
    }

    protected abstract void onCredentialsEntered(@NonNull String password, @NonNull String screenName);

    /**
     * Go from either field runs submit, which still refocuses an empty required field. Returning
     * false for other actions leaves them to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
                submit();
                return true;
        }
        return false;
    }
}
