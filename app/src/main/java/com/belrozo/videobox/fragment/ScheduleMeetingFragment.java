package com.belrozo.videobox.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.schedule.BaseScheduleMeetingFragment;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The phone's schedule form in ScheduleActivity: schedules a meeting, or edits one, with the form
 * and option pages of BaseScheduleMeetingFragment (each option opens the phone's page). The
 * scheduled meeting goes back to the screen that asked, as "meetingItem".
 */
public class ScheduleMeetingFragment extends BaseScheduleMeetingFragment {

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
}
