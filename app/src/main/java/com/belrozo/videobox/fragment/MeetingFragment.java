/*
 * Serves as the home tab with three buttons. This one fragment is the click listener for all
 * three, and onClick tells them apart by view id. One button starts a meeting from the hosting
 * activity. Another shows JoinConfDialogFragment in this fragment's parent fragment manager. The
 * third launches scheduling through ScheduleActivity with its REQUEST_CODE.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ScheduleActivity;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.proguard.JoinConfDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The home tab: start a meeting now, join one by its number, or schedule one.
 */
public class MeetingFragment extends ZMFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_meeting, container, false);
        view.findViewById(R.id.btnStartMeeting).setOnClickListener(this);
        view.findViewById(R.id.btnJoinConf).setOnClickListener(this);
        view.findViewById(R.id.btnSchedule).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click from a view with none of the three ids does nothing.
        if (id == R.id.btnStartMeeting) {
            ZmMeetingUtils.startMeeting(getActivity(), true, false);
        } else if (id == R.id.btnJoinConf) {
            // The join dialog goes into the manager that holds this fragment, not into a child
            // manager.
            JoinConfDialogFragment.show(getParentFragmentManager(), null, null);
        } else if (id == R.id.btnSchedule) {
            // Scheduling is started from this fragment, not from the activity, and carries
            // ScheduleActivity.REQUEST_CODE.
            ScheduleActivity.startScheduleFromFragment(this, ScheduleActivity.REQUEST_CODE);
        }
    }
}
