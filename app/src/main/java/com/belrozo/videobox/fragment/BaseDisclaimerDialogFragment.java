/*
 * Reads a CustomizeInfo from the fragment arguments in onCreate. When onCreateDialog then has both
 * an activity and that info, it inflates the disclaimer layout, fills the title and a description
 * built from the text and optional link, and wraps it in a ZMAlertDialog; otherwise it returns
 * createEmptyDialog(). Both buttons report to this fragment's onClick, which each subclass
 * supplies.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CustomizeInfo;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * A disclaimer that the account customizes (the CustomizeInfo in the "Listener" argument): its
 * title, its text with the optional link, and Cancel and Agree, which a subclass acts on in onClick.
 */
public abstract class BaseDisclaimerDialogFragment extends ZMDialogFragment implements View.OnClickListener {

    public static final String ARG_CUSTOMIZE_INFO = "Listener";

    /**
     * Set only in onCreate. It stays null when the argument is absent or is not a CustomizeInfo,
     * and that sends onCreateDialog to the empty dialog.
     */
    @Nullable
    protected CustomizeInfo customizeInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The instanceof test means a missing or differently typed value leaves the field null
        // instead of throwing ClassCastException on the cast.
        if (args != null && args.getSerializable(ARG_CUSTOMIZE_INFO) instanceof CustomizeInfo) {
            customizeInfo = (CustomizeInfo) args.getSerializable(ARG_CUSTOMIZE_INFO);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null || customizeInfo == null) {
            return createEmptyDialog();
        }
        View view = View.inflate(activity, R.layout.zm_customize_disclaimer, null);
        TextView title = view.findViewById(R.id.txtTitle);
        title.setText(customizeInfo.getTitle());
        // The link, when the account set one, follows the text and opens in the browser.
        StringBuilder text = new StringBuilder(customizeInfo.getDescription() == null ? "" : customizeInfo.getDescription());
        // Example: description "Terms", link text "Read" and URL "U" give "Terms\n\nRead: U". With
        // no description the blank lines are skipped, and without a URL the link text is dropped
        // as well.
        if (!TextUtils.isEmpty(customizeInfo.getLinkUrl())) {
            if (text.length() > 0) {
                text.append("\n\n");
            }
            if (!TextUtils.isEmpty(customizeInfo.getLinkText())) {
                text.append(customizeInfo.getLinkText()).append(": ");
            }
            text.append(customizeInfo.getLinkUrl());
        }
        TextView description = view.findViewById(R.id.txtDescription);
        description.setText(text);
        // Cancel and Agree share one listener, so the subclass's onClick must tell them apart by
        // view id.
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        view.findViewById(R.id.btnAgree).setOnClickListener(this);
        return new ZMAlertDialog.Builder(activity).setView(view).create();
    }
}
