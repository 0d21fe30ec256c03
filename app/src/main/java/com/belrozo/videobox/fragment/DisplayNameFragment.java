/*
 * Edits the current user's first, last and display name on a screen opened through SimpleActivity
 * for a result. onCreateView binds the fields, fills them from the PTApp profile and name,
 * attaches a clear-button watcher to each field, and registers for PTUI events until onDestroy.
 * save() checks the trimmed input, finishes with no result when nothing changed, and otherwise
 * returns the three names as Intent extras with RESULT_OK. PT app event 9 reloads the names right
 * away when the fragment is resumed, or flags a reload that onResume performs. Whether the
 * display-name controls show, lock or show a contact-admin note depends on isShowNickName and the
 * profile's SAML mapping flag.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PTUserProfile;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class DisplayNameFragment extends ZMDialogFragment implements
        View.OnClickListener, PTUI.IPTUIListener {
    /**
     * Keys under which save() puts the trimmed names into the result Intent.
     */
    public static final String EXTRA_FIRST_NAME = "firstName";
    public static final String EXTRA_LAST_NAME = "lastName";
    public static final String EXTRA_DISPLAY_NAME = "displayName";

    private EditText firstNameEdit = null;
    private EditText lastNameEdit = null;
    private EditText displayNameEdit = null;
    private View displayNamePanel;
    private View hintPanel;

    private View saveButton = null;
    private TextView contactAdminText;
    /**
     * Set by event 9 while the fragment is not resumed; onResume clears it and reloads once.
     */
    private boolean reloadOnResume = false;

    /**
     * Sends an empty arguments Bundle along with the caller's requestCode, so the caller receives
     * the Intent built in save() under that request code.
     */
    public static void show(Fragment parent, int requestCode) {
        Bundle args = new Bundle();
        SimpleActivity.show((Fragment) parent, DisplayNameFragment.class.getName(),
                args, requestCode, 3, false, 1);
    }

    public DisplayNameFragment() {
        super();
    }

    /**
     * A null profile leaves both name fields unchanged, and so does a null first or last name. An
     * empty or null display name is replaced by the localized "not set" label when an activity is
     * attached; if it is still empty, the field is not touched.
     */
    private void loadNames() {
        String firstName = "";
        String lastName = "";

        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            firstName = profile.getFirstName();
            lastName = profile.getLastName();
        }

        if (firstName != null) {
            firstNameEdit.setText(firstName);
        }

        if (lastName != null) {
            lastNameEdit.setText(lastName);
        }

        String displayName = PTApp.getInstance().getMyName();

        if (ZmStringUtils.isEmptyOrNull(displayName)) {
            if (getActivity() != null) {
                displayName = getActivity().getString(R.string.zm_mm_lbl_not_set);
            }
        }

        if (!ZmStringUtils.isEmptyOrNull(displayName)) {
            displayNameEdit.setText(displayName);
        }
    }

    private void cancel() {
        dismiss();
    }

    /**
     * Save
     */
    private void save() {
        // Both names must be non-empty after trimming. The first empty field gets focus, and
        // nothing is returned.
        String firstName = firstNameEdit.getText().toString().trim();
        String lastName = lastNameEdit.getText().toString().trim();
        String displayName = "";

        if (firstName.length() == 0) {
            firstNameEdit.requestFocus();
            return;
        }

        if (lastName.length() == 0) {
            lastNameEdit.requestFocus();
            return;
        }

        // The display name is read and required only when nicknames are shown; otherwise it goes
        // into the result as an empty string.
        if (PTApp.getInstance().isShowNickName()) {
            displayName = displayNameEdit.getText().toString().trim();
            if (displayName.length() == 0) {
                displayNameEdit.requestFocus();
                return;
            }
        }

        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        // Example: the profile holds "Ann" and "Lee", and the input " Ann " and "Lee" trims to a
        // match. With nicknames hidden, the screen closes with no result. With nicknames shown, it
        // closes only if the display name also equals profile.getUserName().
        if (profile != null && ZmStringUtils.isSameString(profile.getFirstName(), firstName)
                && ZmStringUtils.isSameString(profile.getLastName(), lastName)) {
            if (PTApp.getInstance().isShowNickName()) {
                if (ZmStringUtils.isSameString(profile.getUserName(), displayName)) {
                    dismiss();
                    return;
                }
            } else {
                dismiss();
                return;
            }
        }

        // The soft keyboard is closed before the hosting screen finishes with RESULT_OK and the
        // names.
        ZmKeyboardUtils.closeSoftKeyboardInActivity((ZMActivity) getActivity());

        Intent intent = new Intent();
        intent.putExtra(EXTRA_FIRST_NAME, firstName);
        intent.putExtra(EXTRA_LAST_NAME, lastName);
        intent.putExtra(EXTRA_DISPLAY_NAME, displayName);
        finishFragment(Activity.RESULT_OK, intent);
    }

    /**
     * Shows the clear button while its field has focus and enables saving on edits.
     */
    class ClearTextWatcher implements TextWatcher {

        private final View clearButton;
        private final EditText editText;

        /**
         * With both views present, the clear button empties the field, and a focus listener shows
         * the button only while the field has focus. Calling setOnFocusChangeListener replaces any
         * earlier focus listener on the field. If either view is null, nothing is wired, but the
         * object still works as a watcher that enables saving.
         */
        public ClearTextWatcher(View clearButton, EditText editText) {
            this.clearButton = clearButton;
            this.editText = editText;

            if (this.clearButton == null || this.editText == null) {
                return;
            }
            // add listener
            this.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClearTextWatcher.this.editText.setText("");
                }
            });

            this.editText
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            ClearTextWatcher.this.clearButton
                                    .setVisibility(hasFocus ? View.VISIBLE
                                            : View.INVISIBLE);
                        }
                    });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (saveButton != null) {
                saveButton.setEnabled(true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_display_name, container, false);

        firstNameEdit = (EditText) view.findViewById(R.id.firstName);
        lastNameEdit = (EditText) view.findViewById(R.id.lastName);
        contactAdminText = view.findViewById(R.id.contactAdmin);
        displayNameEdit = (EditText) view.findViewById(R.id.mDisplayName);

        saveButton = view.findViewById(R.id.btnSave);
        View cancelButton = view.findViewById(R.id.btnCancel);
        displayNamePanel = view.findViewById(R.id.displayNamePanel);
        hintPanel = view.findViewById(R.id.hintPanel);
        ImageView imageClearFirstName = (ImageView) view.findViewById(R.id.imgClearFirstName);
        ImageView imageClearLastName = (ImageView) view
                .findViewById(R.id.imgClearLastName);
        ImageView imageClearDisplayName = (ImageView) view
                .findViewById(R.id.imgClearDisplayName);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The fields are filled before the watchers are attached, so loading the names does not
        // trigger afterTextChanged or enable Save.
        loadNames();

        // add listeners
        firstNameEdit
                .addTextChangedListener(new ClearTextWatcher(imageClearFirstName, firstNameEdit));
        lastNameEdit
                .addTextChangedListener(new ClearTextWatcher(imageClearLastName, lastNameEdit));
        displayNameEdit
                .addTextChangedListener(new ClearTextWatcher(imageClearDisplayName,
                        displayNameEdit));

        // Clears the focus from the first-name field once the view is built, so its focus listener
        // hides that field's clear button.
        firstNameEdit.clearFocus();
        // Stays registered until onDestroy removes this listener.
        PTUI.getInstance().addPTUIListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when the profile changed while paused, so unsaved edits are kept otherwise.
        if (reloadOnResume) {
            reloadOnResume = false;
            loadNames();
        }
        // Runs on every resume, whether or not a reload was pending.
        updateFieldVisibility();
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored; any view other than Save and Cancel does nothing.
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btnSave) {
            save();
        } else if (id == R.id.btnCancel) {
            cancel();
        }
    }

    @Override
    public void dismiss() {
        ZmKeyboardUtils.closeSoftKeyboardInActivity((ZMActivity) getActivity());
        finishFragment(true);
    }

    @Override
    public void onDataNetworkStatusChanged(boolean connected) {
    }

    @Override
    public void onPTAppEvent(int evt, long lParam) {
        switch (evt) {
            // Event 9 reloads immediately only while resumed; otherwise the reload is deferred to
            // onResume through reloadOnResume.
            case 9:
                if (isResumed()) {
                    loadNames();
                    updateFieldVisibility();
                } else {
                    reloadOnResume = true;
                }
                break;
        }
    }

    @Override
    public void onPTAppCustomEvent(int evt, long lParam) {

    }

    /**
     * With no profile, or with nicknames hidden, both the hint and display-name panels are hidden.
     * With nicknames shown and SAML mapping enabled, the display-name field is disabled and the
     * contact-admin text stays; otherwise only the contact-admin text is hidden. Nothing here
     * makes a view visible or enabled again, so a later call cannot undo an earlier hide.
     */
    private void updateFieldVisibility() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            hintPanel.setVisibility(View.GONE);
            displayNamePanel.setVisibility(View.GONE);
            return;
        }
        boolean disableChangeDisplayName = !PTApp.getInstance().isShowNickName();
        boolean disableChangeFirstAndLastName = profile.isDisplayNameSamlMappingEnabled();
        if (disableChangeDisplayName) {
            hintPanel.setVisibility(View.GONE);
            displayNamePanel.setVisibility(View.GONE);
        } else {
            if (disableChangeFirstAndLastName) {
                displayNameEdit.setEnabled(false);
            } else {
                contactAdminText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreateView, so PT app events stop reaching this
        // fragment.
        PTUI.getInstance().removePTUIListener(this);
    }
}
