/*
 * Offers a switch for joining before the host and a single-choice list of fixed lead times, read
 * from saved state or arguments. The list is enabled only while the switch is on; getSelectedTime
 * turns the checked row back into minutes for both onSaveInstanceState and Back, which passes the
 * time and the switch to onJbhTimeSelected.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Join before host: whether participants may join before the host, and how many minutes before the
 * start time (0 = anytime; the meeting's jbhPriorTime). Back hands both to onJbhTimeSelected.
 */
public abstract class BaseJbhTimeFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Used both as argument keys, which the schedule form fills, and as saved-state keys, so one
     * read path serves both.
     */
    public static final String ARG_JBH_TIME = "selected_jbh_time";
    public static final String ARG_JBH_STATUS = "selected_jbh_status";
    /** The times offered, in minutes before the start. */
    private static final int[] JBH_TIMES = {0, 5, 10, 15};

    @Nullable
    private ListView listView;
    @Nullable
    private CheckBox enableCheck;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_schedule_option_list, container, false);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_lbl_join_before_host_s2);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        // Saved state wins over the arguments, so a rotation keeps the user's choice.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        // A missing bundle or key gives 0 (anytime) and a switched-off state.
        int jbhTime = args == null ? 0 : args.getInt(ARG_JBH_TIME);
        boolean jbhStatus = args != null && args.getBoolean(ARG_JBH_STATUS);

        List<String> labels = new ArrayList<>();
        // A time not in JBH_TIMES, such as 20, leaves row 0 (anytime) checked.
        int checked = 0;
        for (int i = 0; i < JBH_TIMES.length; i++) {
            // 0 gets its own label; other times fill the minutes into the format string.
            labels.add(JBH_TIMES[i] == 0 ? getString(R.string.zm_lbl_jbh_anytime_s2)
                    : getString(R.string.zm_lbl_jbh_minutes_before_s2, JBH_TIMES[i]));
            if (JBH_TIMES[i] == jbhTime) {
                checked = i;
            }
        }
        listView = view.findViewById(R.id.listOptions);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, labels));
        listView.setItemChecked(checked, true);

        enableCheck = view.findViewById(R.id.chkEnable);
        enableCheck.setText(R.string.zm_lbl_join_before_host_s2);
        enableCheck.setVisibility(View.VISIBLE);
        enableCheck.setChecked(jbhStatus);
        enableCheck.setOnClickListener(this);
        // The list starts enabled only if joining before the host is on.
        listView.setEnabled(jbhStatus);
        return view;
    }

    private int getSelectedTime() {
        // With no view or nothing checked the position is invalid (-1), and the guard turns that
        // into 0.
        int pos = listView == null ? ListView.INVALID_POSITION : listView.getCheckedItemPosition();
        return pos >= 0 && pos < JBH_TIMES.length ? JBH_TIMES[pos] : 0;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_JBH_TIME, getSelectedTime());
        // A missing switch counts as off.
        outState.putBoolean(ARG_JBH_STATUS, enableCheck != null && enableCheck.isChecked());
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.chkEnable) {
            // The times only apply while joining before the host is allowed.
            if (listView != null && enableCheck != null) {
                // The switch has already toggled when the click arrives, so its new state decides.
                listView.setEnabled(enableCheck.isChecked());
            }
        } else if (id == R.id.btnBack) {
            // The time is sent even when the switch is off; the receiver decides whether it
            // applies.
            onJbhTimeSelected(getSelectedTime(), enableCheck != null && enableCheck.isChecked());
        }
    }

    /**
     * Called by Back with the minutes of the checked row and whether the switch is on.
     */
    protected abstract void onJbhTimeSelected(int jbhTime, boolean jbhStatus);
}
