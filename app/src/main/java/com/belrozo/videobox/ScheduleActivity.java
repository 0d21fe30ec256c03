/*
 * Presents the schedule-meeting screen, either blank for a new meeting or filled from a
 * ScheduledMeetingItem for editing. The static starters build the intent, start the activity for a
 * result with the caller's request code, and play a slide-up transition; finish plays the matching
 * slide-down. onCreate closes at once when the mainboard is not initialized. Otherwise, on first
 * creation only, it reads the edit flag and the item from the intent and adds the matching
 * fragment.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.config.AppConfig;
import com.belrozo.videobox.fragment.ScheduleMeetingFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.videomeetings.R;

/**
 * Activity that hosts the schedule meeting UI ({@link ScheduleMeetingFragment}).
 */
public class ScheduleActivity extends ZMActivity {

    /**
     * Request code exposed for callers; the starters take any code and pass it on unchanged.
     */
    public static final int REQUEST_CODE = 100;

    private static final String EXTRA_MEETING_ITEM = "meetingItem";

    /**
     * When this flag is absent, onCreate treats the launch as a new meeting and ignores any item
     * extra.
     */
    private static final String EXTRA_IS_EDIT_MEETING = "isEditMeeting";

    public static void startScheduleActivity(@NonNull ZMActivity activity, int requestCode) {
        Intent intent = new Intent(activity, ScheduleActivity.class);
        ActivityStartHelper.startActivityForResult(activity, intent, requestCode);
        activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
    }

    /**
     * Returns without starting anything if the fragment is null or has no activity, because both
     * the intent and the transition need that activity.
     */
    public static void startScheduleFromFragment(@Nullable Fragment fragment, int requestCode) {
        if (fragment == null) {
            return;
        }

        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, ScheduleActivity.class);
        ActivityStartHelper.startFragmentActivityForResult(fragment, intent, requestCode);
        activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
    }

    public static void startEditMeeting(@NonNull ZMActivity activity,
                                        int requestCode,
                                        ScheduledMeetingItem meetingItem) {
        Intent intent = new Intent(activity, ScheduleActivity.class);
        intent.putExtra(EXTRA_IS_EDIT_MEETING, true);
        // onCreate reads this back with getSerializableExtra and casts it to ScheduledMeetingItem.
        intent.putExtra(EXTRA_MEETING_ITEM, meetingItem);

        ActivityStartHelper.startActivityForResult(activity, intent, requestCode);
        activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after finish, so the exit slides down, mirroring the
        // slide-up used by the starters.
        this.overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            // The mainboard hasn't been initialized, so close the current activity
            finish();
            return;
        }

        // Add the fragment only when not restoring from a saved state.
        if (null == savedInstanceState) {
            Intent intent = getIntent();
            boolean isEditMeeting = intent.getBooleanExtra(EXTRA_IS_EDIT_MEETING, false);
            // The item may be null if the edit flag was set without one; it is passed to the
            // fragment as it is.
            ScheduledMeetingItem meetingItem = (ScheduledMeetingItem) intent
                    .getSerializableExtra(EXTRA_MEETING_ITEM);
            if (isEditMeeting) {
                ScheduleMeetingFragment.showEditInActivity(this, meetingItem);
            } else {
                ScheduleMeetingFragment.showInActivity(this);
            }
        }

        // Render a white status bar unless that is disabled.
        if (!AppConfig.isStatusBarRenderDisabled()) {
            ZmStatusBarUtils.renderStatueBar(this, true,
                    us.zoom.androidlib.R.color.zm_white);
        }
    }
}
