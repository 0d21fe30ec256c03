package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.Calendar;
import java.util.TimeZone;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * Schedules a meeting, or edits one: its topic, start, length and passcode. The scheduled meeting
 * goes back to the screen that asked, as "meetingItem".
 */
public class ScheduleMeetingFragment extends ZMFragment implements View.OnClickListener {
    private static final String ARG_MEETING_ITEM = "meetingItem";
    private static final int DEFAULT_DURATION_MINUTES = 60;

    private EditText edtTopic;
    private EditText edtDuration;
    private EditText edtPassword;
    private TextView txtDate;
    private TextView txtTime;
    private TextView txtError;
    private final Calendar start = Calendar.getInstance();
    @Nullable
    private ScheduledMeetingItem editItem;

    public static void showInActivity(@NonNull ZMActivity activity) {
        showEditInActivity(activity, null);
    }

    public static void showEditInActivity(@NonNull ZMActivity activity, @Nullable ScheduledMeetingItem item) {
        ScheduleMeetingFragment fragment = new ScheduleMeetingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MEETING_ITEM, item);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, ScheduleMeetingFragment.class.getName()).commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_schedule_meeting, container, false);
        edtTopic = view.findViewById(R.id.edtTopic);
        edtDuration = view.findViewById(R.id.edtDuration);
        edtPassword = view.findViewById(R.id.edtPassword);
        txtDate = view.findViewById(R.id.txtDate);
        txtTime = view.findViewById(R.id.txtTime);
        txtError = view.findViewById(R.id.txtScheduleError);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        view.findViewById(R.id.btnSchedule).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);

        Bundle args = getArguments();
        editItem = args == null ? null : (ScheduledMeetingItem) args.getSerializable(ARG_MEETING_ITEM);
        if (editItem != null) {
            edtTopic.setText(editItem.getTopic());
            edtPassword.setText(editItem.getPassword());
            edtDuration.setText(String.valueOf(editItem.getDuration()));
            start.setTimeInMillis(editItem.getStartTime());
        } else {
            // A new meeting starts at the next full hour.
            start.add(Calendar.HOUR_OF_DAY, 1);
            start.set(Calendar.MINUTE, 0);
            edtDuration.setText(String.valueOf(DEFAULT_DURATION_MINUTES));
        }
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        showStart();
        return view;
    }

    private void showStart() {
        txtDate.setText(DateFormat.getDateFormat(requireContext()).format(start.getTime()));
        txtTime.setText(DateFormat.getTimeFormat(requireContext()).format(start.getTime()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txtDate) {
            new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
                start.set(year, month, day);
                showStart();
            }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.txtTime) {
            new TimePickerDialog(requireContext(), (picker, hour, minute) -> {
                start.set(Calendar.HOUR_OF_DAY, hour);
                start.set(Calendar.MINUTE, minute);
                showStart();
            }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(requireContext())).show();
        } else if (id == R.id.btnSchedule) {
            schedule();
        } else if (id == R.id.btnCancel) {
            finish(Activity.RESULT_CANCELED, null);
        }
    }

    private void schedule() {
        String topic = edtTopic.getText().toString().trim();
        int duration;
        try {
            duration = Integer.parseInt(edtDuration.getText().toString().trim());
        } catch (NumberFormatException e) {
            duration = 0;
        }
        if (topic.isEmpty() || duration <= 0) {
            txtError.setText(R.string.zm_msg_schedule_enter_topic);
            txtError.setVisibility(View.VISIBLE);
            return;
        }
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        MeetingInfoProtos.MeetingInfoProto.Builder info = MeetingInfoProtos.MeetingInfoProto.newBuilder()
                .setTopic(topic)
                .setStartTime(start.getTimeInMillis() / 1000)
                .setDuration(duration)
                .setPassword(edtPassword.getText().toString().trim());
        if (editItem != null) {
            info.setId(editItem.getId()).setMeetingNumber(editItem.getMeetingNo());
        }
        MeetingInfoProtos.MeetingInfoProto meeting = info.build();
        String timeZone = TimeZone.getDefault().getID();
        boolean accepted = helper != null && (editItem != null ? helper.editMeeting(meeting, timeZone)
                : helper.scheduleMeeting(meeting, timeZone, ""));
        if (!accepted) {
            txtError.setText(R.string.zm_msg_schedule_failed);
            txtError.setVisibility(View.VISIBLE);
            return;
        }
        Intent result = new Intent();
        result.putExtra(ARG_MEETING_ITEM, ScheduledMeetingItem.fromMeetingInfo(meeting));
        finish(Activity.RESULT_OK, result);
    }

    private void finish(int resultCode, @Nullable Intent result) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, result);
            activity.finish();
        }
    }
}
