package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils;

import java.util.Arrays;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A meeting's encryption, as on the phone's E2EEncryptionFragment: enhanced (row 0) or end-to-end
 * (row 1, only where the account allows end-to-end encryption). Back hands the choice to
 * onE2eResultSelected.
 */
public abstract class BaseE2eOptionFragment extends ZMDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    public static final String ARG_SELECT_E2E_TYPE = "ARG_SELECT_E2E_TYPE";

    private boolean e2eSelected;
    @Nullable
    private ListView listView;
    @Nullable
    private TextView descriptionText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_schedule_option_list, container, false);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_lbl_encryption_s2);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        Bundle args = getArguments();
        e2eSelected = args != null && args.getBoolean(ARG_SELECT_E2E_TYPE);
        if (savedInstanceState != null) {
            e2eSelected = savedInstanceState.getBoolean(ARG_SELECT_E2E_TYPE, e2eSelected);
        }
        descriptionText = view.findViewById(R.id.txtDescription);
        descriptionText.setVisibility(View.VISIBLE);
        listView = view.findViewById(R.id.listOptions);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice,
                Arrays.asList(getString(R.string.zm_lbl_enhanced_encryption_s2),
                        getString(R.string.zm_lbl_end_to_end_encryption_s2))));
        listView.setOnItemClickListener(this);
        showSelection();
        return view;
    }

    private void showSelection() {
        if (listView != null) {
            listView.setItemChecked(e2eSelected ? 1 : 0, true);
        }
        if (descriptionText != null) {
            descriptionText.setText(e2eSelected ? R.string.zm_msg_end_to_end_encryption_s2
                    : R.string.zm_msg_enhanced_encryption_s2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // End-to-end can only be chosen where the account supports and allows it.
        if (position == 1 && !ScheduleMeetingUtils.isE2eeSupportedAndAllowed()) {
            showSelection();
            return;
        }
        e2eSelected = position == 1;
        showSelection();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_SELECT_E2E_TYPE, e2eSelected);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnBack) {
            onE2eResultSelected(e2eSelected);
        }
    }

    protected abstract void onE2eResultSelected(boolean enabled);
}
