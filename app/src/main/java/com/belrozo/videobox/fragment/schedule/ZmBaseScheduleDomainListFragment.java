/*
 * Edits a list of domain names and returns it as one ';'-joined string. The list is seeded from
 * the EXTRA_SPECIFIED_DOMAINS argument, or from the saved instance state after recreation. It is
 * shown through an ArrayAdapter that wraps the same ArrayList, so changes made by the add, edit
 * and delete dialogs appear once refresh calls notifyDataSetChanged. Each dialog enables Save only
 * while its trimmed text passes ZmStringUtils.isValidDomain. Back sends the joined list to the
 * subclass's sendDomainResult and dismisses; when EXTRA_DOMAIN_EDIT_LOCK is set and the list is
 * empty, Back opens the add dialog instead.
 */
package com.belrozo.videobox.fragment.schedule;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The domains whose signed-in users may join (the domain panel of the phone's
 * ScheduleChooseUserTypeFragment): add, edit or delete entries; Back hands them to sendDomainResult
 * joined with ';'. With the edit lock (a domain must be set) an empty list is not accepted.
 */
public abstract class ZmBaseScheduleDomainListFragment extends ZMDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * The domains key carries the joined string in the arguments and the ArrayList in the saved
     * state; the lock key is a boolean argument.
     */
    public static final String EXTRA_SPECIFIED_DOMAINS = "extra_specified_domains";
    public static final String EXTRA_DOMAIN_EDIT_LOCK = "extra_domain_edit_lock";

    /**
     * Shared by reference with adapter, so it is restored or filled before the adapter is built;
     * reassigning it afterwards would leave the adapter showing the old list.
     */
    @NonNull
    private ArrayList<String> domains = new ArrayList<>();
    @Nullable
    private ArrayAdapter<String> adapter;
    private boolean mustSetDomain;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_schedule_option_list, container, false);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_lbl_specified_domains_s2);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        Button addButton = view.findViewById(R.id.btnAction);
        addButton.setText(R.string.zm_btn_add_domain_s2);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);
        Bundle args = getArguments();
        // Missing arguments mean no lock, so an empty list may be returned.
        mustSetDomain = args != null && args.getBoolean(EXTRA_DOMAIN_EDIT_LOCK);
        // Saved state takes priority over the arguments, so edits made before recreation are kept
        // instead of the original string.
        if (savedInstanceState != null && savedInstanceState.getStringArrayList(EXTRA_SPECIFIED_DOMAINS) != null) {
            domains = savedInstanceState.getStringArrayList(EXTRA_SPECIFIED_DOMAINS);
        } else if (args != null) {
            initDomains(args.getString(EXTRA_SPECIFIED_DOMAINS));
        }
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, domains);
        ListView listView = view.findViewById(R.id.listOptions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    /** Splits on ';' and drops empty pieces; e.g. "a.com;;b.com;" gives two entries. */
    private void initDomains(@Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // String.split drops trailing empty pieces but keeps inner ones, which is why each piece
        // is checked for emptiness.
        for (String domain : text.split(";")) {
            if (!TextUtils.isEmpty(domain)) {
                domains.add(domain);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the argument, but as a list rather than a joined string.
        outState.putStringArrayList(EXTRA_SPECIFIED_DOMAINS, domains);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        editDomain(position);
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnAction) {
            editDomain(-1);
        } else if (id == R.id.btnBack) {
            // With the lock set, an empty list is never returned; the add dialog opens instead and
            // this fragment stays open.
            if (mustSetDomain && domains.isEmpty()) {
                editDomain(-1);
                return;
            }
            // For example, [a.com, b.com] is sent as "a.com;b.com", and an empty list without the
            // lock is sent as an empty string.
            sendDomainResult(TextUtils.join(";", domains));
            dismiss();
        }
    }

    /** Index -1 adds a new domain; 0 or more edits (or deletes) that entry. */
    private void editDomain(final int index) {
        final FragmentActivity activity = getActivity();
        // Opens nothing when the fragment has no activity or the index is past the end of the
        // list, for example a stale row.
        if (activity == null || index >= domains.size()) {
            return;
        }
        final boolean isEditMode = index >= 0;
        final EditText editText = new EditText(activity);
        editText.setHint(R.string.zm_hint_input_domain_s2);
        editText.setSingleLine(true);
        if (isEditMode) {
            editText.setText(domains.get(index));
            // Places the cursor after the existing text.
            editText.setSelection(editText.length());
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity).setView(editText)
                .setPositiveButton(R.string.zm_btn_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed so the stored value is the same text that the validity check
                        // approved.
                        String domain = editText.getText().toString().trim();
                        if (isEditMode) {
                            // index and isEditMode are captured when the dialog opens, so the edit
                            // replaces the row that was tapped.
                            domains.set(index, domain);
                        } else {
                            domains.add(domain);
                        }
                        refresh(activity, editText);
                    }
                }).setNeutralButton(R.string.zm_btn_cancel, null);
        if (isEditMode) {
            // Delete is offered only when an existing entry is being edited.
            builder.setNegativeButton(R.string.zm_btn_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    domains.remove(index);
                    refresh(activity, editText);
                }
            });
        }
        final ZMAlertDialog dialog = builder.create();
        dialog.show();
        // The button is looked up after show(); if none is found, the validity check is not wired
        // up.
        final Button save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (save == null) {
            return;
        }
        // Sets the starting state: disabled for an empty add field, and based on the existing text
        // when editing.
        save.setEnabled(ZmStringUtils.isValidDomain(editText.getText().toString().trim()));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked on every text change, so Save can store only text that passes
                // isValidDomain.
                save.setEnabled(ZmStringUtils.isValidDomain(s.toString().trim()));
            }
        });
    }

    private void refresh(@NonNull FragmentActivity activity, @NonNull View input) {
        // Closes the keyboard opened for the input, then redraws the list from the shared domains
        // list.
        ZmKeyboardUtils.closeSoftKeyboard(activity, input);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the ';'-joined domains; onClick dismisses right after this call.
     */
    protected abstract void sendDomainResult(@Nullable String text);
}
