/*
 * A screen for choosing between the enhanced encryption option and end-to-end encryption.
 * showEncryptionOptions adds the fragment over the activity's content view, with the initial
 * choice and a user ID in its arguments. onViewCreated reads those arguments and sets the check
 * marks, description text and accessibility descriptions. Option clicks flip e2eSelected and the
 * matching views, and switching to end-to-end is gated by ContextMgr.isE2EAllowed for that user
 * ID. The back button hands the current choice to onE2eResultSelected, which finishes
 * E2EOptionActivity with it when that activity is the host.
 */
package com.belrozo.videobox.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.E2EOptionActivity;
import com.belrozo.videobox.conference.context.ContextMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.videomeetings.R;

public class E2EEncryptionFragment extends ZMDialogFragment implements View.OnClickListener {
    private static final String ARG_SELECT_E2E_TYPE = "ARG_SELECT_E2E_TYPE";
    private static final String ARG_USER_ID = "ARG_USER_ID";
    private View enhanceOption;
    private View e2eOption;
    private ImageView enhanceCheck;
    private ImageView e2eCheck;
    private ImageButton backButton;
    /**
     * Holds the current choice, true meaning end-to-end, and is the value the back button reports.
     * It starts false and is overwritten from the arguments in onViewCreated.
     */
    private boolean e2eSelected = false;
    private TextView descriptionText;
    /**
     * The user ID passed to ContextMgr.isE2EAllowed. It stays null when no arguments were set.
     */
    @Nullable
    private String userId;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_encription_layout, null);
    }

    /**
     * The fragment is added into android.R.id.content under its class name rather than shown in a
     * separate dialog window. commit() applies the transaction asynchronously.
     */
    public static void showEncryptionOptions(@NonNull ZMActivity activity,
                                             boolean isE2E,
                                             @Nullable String userId) {
        E2EEncryptionFragment encryptionFragment = new E2EEncryptionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SELECT_E2E_TYPE, isE2E);
        bundle.putString(ARG_USER_ID, userId);
        encryptionFragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, encryptionFragment,
                E2EEncryptionFragment.class.getName()).commit();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            e2eSelected = bundle.getBoolean(ARG_SELECT_E2E_TYPE);
            userId = bundle.getString(ARG_USER_ID);
        }
        enhanceOption = view.findViewById(R.id.optionEnhance);
        e2eOption = view.findViewById(R.id.optionE2E);
        descriptionText = view.findViewById(R.id.txtEncryption);
        backButton = view.findViewById(R.id.btnBack);
        enhanceCheck = view.findViewById(R.id.imgEnhanceSelected);
        e2eCheck = view.findViewById(R.id.imgE2ESelected);
        // Exactly one check mark is visible. When isE2E is true, the end-to-end mark shows and the
        // description switches to the end-to-end message. Otherwise the enhanced mark and message
        // show.
        e2eCheck.setVisibility(e2eSelected ? View.VISIBLE : View.GONE);
        enhanceCheck.setVisibility(e2eSelected ? View.GONE : View.VISIBLE);
        descriptionText.setText(e2eSelected ? R.string.zm_msg_end_to_end_172332 : R.string.zm_msg_end_to_end_enhance_172332);
        // Each option's content description is its label followed by the selected or unselected
        // suffix, so it matches the check marks set above.
        if (e2eSelected) {
            enhanceOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), false));
            e2eOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_172332), true));
        } else {
            enhanceOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), true));
            e2eOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_172332), false));
        }
        backButton.setOnClickListener(this);
        enhanceOption.setOnClickListener(this);
        e2eOption.setOnClickListener(this);
    }

    private void selectE2E() {
        // When end-to-end isn't allowed for userId, the tap is ignored entirely: the enhanced
        // option stays selected and nothing is announced.
        if (!ContextMgr.isE2EAllowed(userId)) {
            return;
        }
        // The state change runs only on an actual switch. The description is still rebuilt and
        // announced on every tap, so spoken-feedback users hear the current selection even when it
        // didn't change.
        if (!e2eSelected) {
            e2eSelected = true;
            enhanceCheck.setVisibility(View.GONE);
            e2eCheck.setVisibility(View.VISIBLE);
            enhanceOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), false));
            descriptionText.setText(R.string.zm_msg_end_to_end_172332);
        }
        String description = buildDescription(getString(R.string.zm_lbl_end_to_end_172332), true);
        e2eOption.setContentDescription(description);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(e2eOption, description);
        }
    }

    /**
     * The mirror of selectE2E, but with no permission check: switching back to the enhanced option
     * is never blocked. The description is announced even when the option was already selected.
     */
    private void selectEnhance() {
        if (e2eSelected) {
            e2eSelected = false;
            enhanceCheck.setVisibility(View.VISIBLE);
            e2eCheck.setVisibility(View.GONE);
            e2eOption.setContentDescription(buildDescription(getString(R.string.zm_lbl_end_to_end_172332), false));
            descriptionText.setText(R.string.zm_msg_end_to_end_enhance_172332);
        }
        String description = buildDescription(getString(R.string.zm_lbl_end_to_end_enhance_172332), true);
        enhanceOption.setContentDescription(description);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(enhanceOption, description);
        }
    }

    /**
     * Reports whatever is selected at the moment of leaving. There is no separate confirm step, so
     * tapping an option and then going back is how a choice is handed to the host.
     */
    private void onBackClick() {
        onE2eResultSelected(e2eSelected);
    }

    /**
     * Returns the choice only when hosted by E2EOptionActivity; the tablet dialog posts it as a
     * fragment result instead.
     */
    protected void onE2eResultSelected(boolean enabled) {
        FragmentActivity activity = getActivity();
        if (activity instanceof E2EOptionActivity) {
            ((E2EOptionActivity) activity).setResultAndFinish(enabled);
        }
    }

    /**
     * Concatenates the label and the state suffix with no separator, for example the end-to-end
     * label followed by the selected string.
     */
    private String buildDescription(@NonNull String t, boolean selected) {
        String selectedStr = selected ? getString(R.string.zm_accessibility_icon_item_selected_19247) :
                getString(R.string.zm_accessibility_icon_item_unselected_151495);
        return t + selectedStr;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Dispatches by view ID; clicks from any other view are ignored.
        int id = v.getId();
        if (id == R.id.btnBack) {
            onBackClick();
        } else if (id == R.id.optionEnhance) {
            selectEnhance();
        } else if (id == R.id.optionE2E) {
            selectE2E();
        }
    }
}
