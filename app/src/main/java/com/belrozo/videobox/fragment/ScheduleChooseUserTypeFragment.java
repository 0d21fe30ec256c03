/*
 * Lets the user choose who may join a scheduled meeting: everyone, any signed-in user, or users
 * from a list of domains. Callers open it through SimpleActivity with the current type and a
 * semicolon-separated domain string. That string is parsed into mSpecifiedDomains and rendered as
 * one row per domain, and rows can be added, edited or deleted through an input dialog. mUserType
 * and the domain list are the shared state and are saved across recreation. Save returns both as
 * RESULT_OK extras in the same type and semicolon format, then finishes the fragment.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMSettingsCategory;
import us.zoom.videomeetings.R;

public class ScheduleChooseUserTypeFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * This key is used both for the incoming argument and for the result extra set on Save.
     */
    public static final String EXTRA_JOIN_USER_TYPE = "EXTRA_JOIN_USER_TYPE";

    /**
     * The value is one string of domains joined by ';', for example "a.com;b.com", both on input
     * and in the result.
     */
    public static final String EXTRA_SPECIFIED_DOMAINS = "EXTRA_SPECIFIED_DOMAINS";

    @Nullable
    private Button mBtnAddNewDomain;
    @Nullable
    private ZMSettingsCategory mPanelDomains;
    @Nullable
    private ImageView mImgEveryone;
    @Nullable
    private ImageView mImgAnySign;
    @Nullable
    private ImageView mImgSpecifiedDomains;
    @Nullable
    private TextView mTxtDomainsLabel;

    /**
     * Row tags in the domains panel hold indices into this list, so the panel is rebuilt after
     * every add, edit or delete to keep tags and indices matched.
     */
    @Nullable
    private ArrayList<CharSequence> mSpecifiedDomains;

    /**
     * No arguments are passed, so the page opens with type 1 and an empty domain list.
     */
    public static void showInActivity(@Nullable ZMActivity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Bundle args = new Bundle();

        SimpleActivity.show(activity, ScheduleChooseUserTypeFragment.class.getName(), args, requestCode);
    }

    /**
     * joinUserType is expected to be 1, 2 or 3, and specifiedDomains is a ';'-joined string that
     * may be null or empty.
     */
    public static void showInActivity(@Nullable Fragment fragment, int requestCode, final int joinUserType
            , String specifiedDomains) {
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(EXTRA_JOIN_USER_TYPE, joinUserType);
        args.putString(EXTRA_SPECIFIED_DOMAINS, specifiedDomains);

        SimpleActivity.show(fragment, ScheduleChooseUserTypeFragment.class.getName(), args, requestCode);
    }

    // 1: everyone, 2: any signed-in user, 3: users of the specified domains
    private int mUserType = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_schedule_choose_user_type, container, false);

        mBtnAddNewDomain = (Button) view.findViewById(R.id.btnAddNewDomain);
        mPanelDomains = (ZMSettingsCategory) view.findViewById(R.id.panleDomains);
        mImgEveryone = (ImageView) view.findViewById(R.id.imgEveryone);
        mImgAnySign = (ImageView) view.findViewById(R.id.imgAnySign);
        mImgSpecifiedDomains = (ImageView) view.findViewById(R.id.imgSpecifiedDomains);
        mTxtDomainsLabel = (TextView) view.findViewById(R.id.txtDomainsLabel);

        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.optEveryone).setOnClickListener(this);
        view.findViewById(R.id.optAnySign).setOnClickListener(this);
        view.findViewById(R.id.optSpecifiedDomains).setOnClickListener(this);
        view.findViewById(R.id.btnSave).setOnClickListener(this);
        mBtnAddNewDomain.setOnClickListener(this);

        // The list must exist before the arguments are parsed, because initSpecifiedDomains only
        // appends to a non-null list.
        mSpecifiedDomains = new ArrayList<>();

        Bundle args = getArguments();
        if (args != null) {
            mUserType = args.getInt(EXTRA_JOIN_USER_TYPE, mUserType);
            initSpecifiedDomains(args.getString(EXTRA_SPECIFIED_DOMAINS));
        }

        // Saved state replaces whatever the arguments supplied, including the whole domain list,
        // and the panel is redrawn from it.
        if (savedInstanceState != null) {
            mUserType = savedInstanceState.getInt("mUserType");
            mSpecifiedDomains = savedInstanceState.getCharSequenceArrayList("mSpecifiedDomains");
            refreshDomainsPanel();
        }

        // Runs last so the check marks and domain panel reflect the final type, whether it came
        // from the default, the arguments or the saved state.
        updateJoinUserType(mUserType);

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mUserType", mUserType);
        outState.putCharSequenceArrayList("mSpecifiedDomains", mSpecifiedDomains);
    }

    /**
     * Hides all three check marks and then shows the one for the type; an unknown value leaves all
     * hidden and the panel visibility unchanged.
     */
    private void updateJoinUserType(int userType) {
        mUserType = userType;
        mImgEveryone.setVisibility(View.GONE);
        mImgAnySign.setVisibility(View.GONE);
        mImgSpecifiedDomains.setVisibility(View.GONE);
        switch (mUserType) {
        case 2:
            mImgAnySign.setVisibility(View.VISIBLE);
            setQualifiedDomainPanelVisiable(false);
            break;
        case 1:
            mImgEveryone.setVisibility(View.VISIBLE);
            setQualifiedDomainPanelVisiable(false);
            break;
        case 3:
            mImgSpecifiedDomains.setVisibility(View.VISIBLE);
            setQualifiedDomainPanelVisiable(true);
            break;
        default:
            break;
        }
    }

    /**
     * Empty segments are skipped, so "a.com;;b.com" yields the entries "a.com" and "b.com", and
     * null or "" leaves the list untouched.
     */
    private void initSpecifiedDomains(@Nullable String domains) {
        if (TextUtils.isEmpty(domains)) {
            return;
        }
        String[] domain = domains.split(";");
        for (String domainName: domain) {
            if (mSpecifiedDomains != null && !TextUtils.isEmpty(domainName)) {
                mSpecifiedDomains.add(domainName);
            }
        }
        refreshDomainsPanel();
    }

    private void refreshDomainsPanel() {
        // The last child is kept and each domain row is inserted before it, so only the earlier
        // rows are cleared here.
        while (mPanelDomains.getChildCount() > 1) {
            mPanelDomains.removeViewAt(0);
        }
        if (mSpecifiedDomains == null) {
            return;
        }

        for (int i = 0; i < mSpecifiedDomains.size(); i++) {
            CharSequence domain = mSpecifiedDomains.get(i);
            View domainItem = View.inflate(getActivity(), R.layout.zm_schedule_domain_item, null);
            TextView txtDomain = (TextView) domainItem.findViewById(R.id.txtDomain);
            txtDomain.setText(domain);
            // The tag is the row's position at build time, which stays valid because every change
            // to the list triggers a rebuild.
            domainItem.setTag(i);
            domainItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(@NonNull View v) {
                    Object tag = v.getTag();
                    if (!(tag instanceof Integer)) {
                        return;
                    }
                    editDomain(((Integer) tag).intValue());
                }
            });
            mPanelDomains.addView(domainItem, mPanelDomains.getChildCount() - 1);
        }
    }

    /**
     * index -1 (as sent by the add button) opens an empty add dialog; a valid index pre-fills that
     * entry and also offers Delete; an index past the end does nothing.
     */
    private void editDomain(final int index) {
        final boolean isEditMode = index >= 0;
        if (mSpecifiedDomains == null || index >= mSpecifiedDomains.size()) {
            return;
        }
        View dlgView = View.inflate(getActivity(), R.layout.zm_schedule_input_domain, null);
        final EditText editText = (EditText) dlgView.findViewById(R.id.edtDomainName);
        if (isEditMode) {
            editText.setText(mSpecifiedDomains.get(index));
            editText.setSelection(editText.length());
        }
        editText.setHint(R.string.zm_hint_allow_join_input_domains);

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity()).setView(dlgView)
                .setPositiveButton(R.string.zm_btn_save, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is stored as typed; Save can only be pressed while the watcher
                        // below judges it a valid domain.
                        String domain = editText.getText().toString();
                        if (isEditMode) {
                            mSpecifiedDomains.set(index, domain);
                        } else {
                            mSpecifiedDomains.add(domain);
                        }
                        refreshDomainsPanel();
                    }
                }).setNeutralButton(R.string.zm_btn_cancel, null).setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs however the dialog closes (Save, Cancel, Delete or outside touch),
                        // so the soft keyboard never stays open.
                        UIUtil.closeSoftKeyboardInActivity((ZMActivity)getActivity());
                    }

                });
        // Delete is offered only when editing an existing entry, never when adding one.
        if (isEditMode) {
            builder.setNegativeButton(R.string.zm_btn_delete, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSpecifiedDomains.remove(index);
                    refreshDomainsPanel();
                }
            });
        }
        final ZMAlertDialog dialog = builder.create();
        // Checks the text again on every edit and enables Save only while it is a valid domain.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(@NonNull Editable s) {
                boolean isDomain = StringUtil.isValidDomain(s.toString());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isDomain);
            }
        });
        dialog.show();
        // The watcher fires only on later edits, so the initial enabled state is set here from any
        // pre-filled text once the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(StringUtil.isValidDomain(editText.getText().toString()));
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnAddNewDomain) {
            onclickBtnAddNewDomain();
        } else if (id == R.id.btnBack) {
            onclickBtnBack();
        } else if (id == R.id.optEveryone) {
            onclickOptEveryone();
        } else if (id == R.id.optAnySign) {
            onclickOptAnySign();
        } else if (id == R.id.optSpecifiedDomains) {
            onclickOptSpecifiedDomains();
        } else if (id == R.id.btnSave) {
            onclickBtnSave();
        }
    }

    private void onclickBtnSave() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_JOIN_USER_TYPE, mUserType);

        // Joins the entries with ';' and no trailing separator: ["a.com", "b.com"] gives
        // "a.com;b.com", and an empty list gives "", matching the format initSpecifiedDomains
        // parses.
        StringBuilder sb = new StringBuilder();
        if (mSpecifiedDomains == null) {
            return;
        }
        for (int i = 0; i < mSpecifiedDomains.size(); i++) {
            CharSequence domain = mSpecifiedDomains.get(i);
            sb.append(domain);
            if (i != mSpecifiedDomains.size() - 1) {
                sb.append(";");
            }
        }
        intent.putExtra(EXTRA_SPECIFIED_DOMAINS, sb.toString());
        activity.setResult(Activity.RESULT_OK, intent);

        dismiss();
    }

    private void onclickBtnBack() {
        dismiss();
    }

    private void onclickBtnAddNewDomain() {
        editDomain(-1);
    }

    private void onclickOptEveryone() {
        updateJoinUserType(1);
    }

    private void onclickOptAnySign() {
        updateJoinUserType(2);
    }

    private void onclickOptSpecifiedDomains() {
        updateJoinUserType(3);
    }

    /**
     * Shows or hides the domain label and domain panel together, so the list is only visible while
     * type 3 is chosen.
     */
    private void setQualifiedDomainPanelVisiable(boolean visiable) {
        mTxtDomainsLabel.setVisibility(visiable ? View.VISIBLE : View.GONE);
        mPanelDomains.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    /**
     * Save and Back both close through here, which calls finishFragment(true) rather than the
     * default dialog dismissal.
     */
    @Override
    public void dismiss() {
        finishFragment(true);
    }
}
