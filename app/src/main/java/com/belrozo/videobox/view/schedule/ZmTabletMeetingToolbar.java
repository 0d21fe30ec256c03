/*
 * Inflates the meeting layout into this row and routes its three buttons through the home
 * fragment: start a meeting, show the join dialog, or open scheduling for a result. Clicks do
 * nothing until setHomeFragment has been called with an added fragment. Start and join are greyed
 * out only when refresh runs while PTApp reports an active call; the constructor does not call
 * refresh.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ScheduleActivity;
import com.belrozo.videobox.fragment.tablet.home.TabletHomeFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.proguard.JoinConfDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The tablet home screen's buttons: start a meeting now, join one by its number, or schedule one.
 * While a meeting is in progress, no other can be started or joined.
 */
public class ZmTabletMeetingToolbar extends LinearLayout implements View.OnClickListener {

    @Nullable
    private TabletHomeFragment homeFragment;
    private View btnStartMeeting;
    private View btnJoinConf;

    public ZmTabletMeetingToolbar(@NonNull Context context) {
        this(context, null);
    }

    public ZmTabletMeetingToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated layout to this LinearLayout, so view is
        // this row.
        View view = View.inflate(context, R.layout.zm_fragment_meeting, this);
        btnStartMeeting = view.findViewById(R.id.btnStartMeeting);
        btnJoinConf = view.findViewById(R.id.btnJoinConf);
        btnStartMeeting.setOnClickListener(this);
        btnJoinConf.setOnClickListener(this);
        view.findViewById(R.id.btnSchedule).setOnClickListener(this);
    }

    public void setHomeFragment(@Nullable TabletHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Needs a call whenever the call state may have changed; the buttons are not updated on their
     * own.
     */
    public void refresh() {
        boolean inMeeting = PTApp.getInstance().hasActiveCall();
        btnStartMeeting.setEnabled(!inMeeting);
        btnJoinConf.setEnabled(!inMeeting);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while the fragment is absent or detached, when getActivity could be
        // null.
        if (homeFragment == null || !homeFragment.isAdded()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnStartMeeting) {
            ZmMeetingUtils.startMeeting(homeFragment.getActivity(), true, false);
        } else if (id == R.id.btnJoinConf) {
            // The child fragment manager ties the join dialog to the home fragment's lifecycle.
            JoinConfDialogFragment.show(homeFragment.getChildFragmentManager(), null, null);
        } else if (id == R.id.btnSchedule) {
            // Scheduling starts from the fragment, so its onActivityResult gets REQUEST_CODE.
            ScheduleActivity.startScheduleFromFragment(homeFragment, ScheduleActivity.REQUEST_CODE);
        }
    }
}
