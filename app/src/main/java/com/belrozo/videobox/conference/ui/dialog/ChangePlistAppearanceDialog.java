/*
 * Lets a user edit the name, description and pronouns shown for a participant, and sends them to
 * the conference as a session branding appearance. onCreateDialog builds the three fields and
 * makes the dialog their text watcher. onResume takes over the OK button and fills the fields once
 * from the user's name tag, and afterTextChanged keeps OK enabled only while the name is
 * non-blank. Saving reads the arguments for the user id and template id, dismisses, and passes a
 * filled config to the default conference instance. fieldsLoaded is the shared flag that stops
 * later resumes from overwriting typed text.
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
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmSessionBrandingAppearanceConfig;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserNameTag;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public abstract class ChangePlistAppearanceDialog extends ZMDialogFragment implements TextWatcher, TextView.OnEditorActionListener {

    /**
     * Argument keys; onResume and saveBranding read the same strings as literals, so renaming a
     * key here means renaming it there too.
     */
    protected static final String KEY_USER_ID = "userId";
    protected static final String KEY_TEMPLATE_ID = "templateid";
    protected static final int DEFAULT_FLAG = 1;
    protected static final String KEY_TYPE = "type";
    private EditText nameField = null;
    private EditText descField = null;
    private EditText pronounsField = null;
    private Button saveButton = null;
    /**
     * True once the fields hold their first text, either from the name tag in onResume or from
     * saved state; while false, the next onResume fills them.
     */
    private boolean fieldsLoaded = false;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_change_plist_appearance, null, false);
        nameField = view.findViewById(R.id.editName);
        descField = view.findViewById(R.id.editDescription);
        pronounsField = view.findViewById(R.id.editPronouns);
        // A recreated dialog gets its typed text back from the saved state, so it is not refilled.
        fieldsLoaded = savedInstanceState != null;
        //set watcher
        nameField.addTextChangedListener(this);
        descField.addTextChangedListener(this);
        pronounsField.addTextChangedListener(this);

        // The OK listener given here is empty; onResume puts the real click handler on the button
        // itself.
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
                .setView(view)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        // A stray touch outside the dialog does not cancel it and lose the edits.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button is looked up here because the dialog has been shown by the time onResume
        // runs; a null button leaves no handler and nothing to enable.
        Button b = ((ZMAlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        saveButton = b;
        if (b != null) {
            // This listener is set directly on the button, so a press with a blank name returns
            // without saving, and saveBranding does the dismissing.
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isNameFilled()) {
                        return;
                    }
                    saveBranding();
                }
            });
        }
        // Runs before the fields are filled: on a fresh dialog the name is empty, so OK starts
        // disabled. Each setText below fires afterTextChanged, which enables OK once the name tag
        // supplies a name such as "Ann".
        updateSaveButton();
        if (fieldsLoaded) {
            return;
        }
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // A missing id falls back to 0, which is still looked up; on a null user, fieldsLoaded
        // stays false, so the next resume tries again.
        long userid = args.getLong("userId", 0);
        CmmUser user = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserById(userid);
        if (user == null) {
            ZMLog.e("ChangePlistAppearanceDialog", "onResume -> CmmUser is null ");
            return;
        }
        CmmUserNameTag tag = user.getUserNameTag();
        // Null or empty tag values become an empty string.
        nameField.setText(ZmStringUtils.isEmptyOrNull(tag.getName()) ? "" : tag.getName());
        descField.setText(ZmStringUtils.isEmptyOrNull(tag.getDesc()) ? "" : tag.getDesc());
        pronounsField.setText(ZmStringUtils.isEmptyOrNull(tag.getPronouns()) ? "" : tag.getPronouns());
        fieldsLoaded = true;
    }

    private void saveBranding() {
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), saveButton);
        // Text is captured and trimmed first, then the dialog is dismissed before the arguments
        // and user are checked, so a failed lookup below still closes the dialog without saving.
        String name = nameField.getText().toString().trim();
        String desc = descField.getText().toString().trim();
        String pronouns = pronounsField.getText().toString().trim();
        dismissAllowingStateLoss();
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // When absent, the template id defaults to an empty string and the user id to 0.
        String template_id = args.getString("templateid", "");
        long userId = args.getLong("userId", 0);
        IDefaultConfInst confInst = ConfInstMgr.getInstance().getDefaultConfInst();
        CmmUser user = ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserById(userId);
        // Nothing is sent without a user GUID; only a log line records it.
        if (user == null || ZmStringUtils.isEmptyOrNull(user.getUserGUID())) {
            ZMLog.e("ChangePlistAppearanceDialog", "onClickBtnOK -> CmmUser or UserGUID is null ");
            return;
        }
        // The config carries the GUID, template id and the three trimmed strings, so " Ann " is
        // sent as "Ann" and blank description or pronouns as empty strings.
        CmmSessionBrandingAppearanceConfig info = new CmmSessionBrandingAppearanceConfig();
        info.setUserGuid(user.getUserGUID());
        info.setValidFields(2);
        info.setNametagId(template_id);
        info.setName(name);
        info.setDesc(desc);
        info.setPronouns(pronouns);
        confInst.setSessionBrandingAppearance(info);
    }

    private void updateSaveButton() {
        if (saveButton != null) {
            saveButton.setEnabled(isNameFilled());
        }
    }

    /**
     * Saving is allowed whenever the name field holds any non-space characters.
     */
    private boolean isNameFilled() {
        String name = nameField.getText().toString().trim();
        if (ZmStringUtils.isEmptyOrNull(name)) {
            return false;
        }
        return true;
    }

    /**
     * Shows or hides a waiting dialog tagged with WaitingDialog's class name; hiding finds it by
     * that tag and does nothing if none is showing.
     */
    private void setWaitingVisible(boolean visible) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        if (visible) {
            WaitingDialog.newInstance(R.string.zm_msg_waiting).show(getFragmentManager(),
                    WaitingDialog.class.getName());
        } else {
            WaitingDialog waitingDialog = (WaitingDialog) fm.findFragmentByTag(WaitingDialog.class.getName());
            if (waitingDialog != null) {
                waitingDialog.dismiss();
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit to any of the three fields re-checks the name and updates OK.
     */
    public void afterTextChanged(Editable s) {
        updateSaveButton();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME Go action calls saveBranding and consumes the event; any other action returns
        // false.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            saveBranding();
            return true;
        }
        return false;
    }

    /**
     * Hides the waiting dialog and closes this one first, then shows the result through the
     * activity's fragment manager only while an activity is attached.
     */
    protected void dismissAndNotify(boolean isSuccess) {
        setWaitingVisible(false);
        dismiss();
        if (getActivity() == null) {
            return;
        }
        MeetingUiHelper.showChangePanelistAppearanceResult(getActivity().getSupportFragmentManager(), isSuccess);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The keyboard is closed for the whole activity after any dismissal, covering Cancel as
        // well as save.
        if (getActivity() instanceof ZMActivity) {
            ZmKeyboardUtils.closeSoftKeyboardInActivity(((ZMActivity) getActivity()));
        }
    }
}
