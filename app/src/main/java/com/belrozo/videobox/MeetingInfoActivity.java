/*
 * Hosts the meeting info fragment for a scheduled meeting item passed in through intent extras,
 * sliding in from the right on start and out to the right on finish. onCreate finishes at once
 * when the main board is missing or not initialized. It adds the fragment only on first creation
 * and returns early on a restored state, leaving the fragment's restore to the framework. A result
 * with request code 103 and RESULT_OK carries an updated item, which is handed to the fragment if
 * one is found.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.MeetingInfoFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityLauncher;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class MeetingInfoActivity extends ZMActivity {
	private static final String EXTRA_AUTO_ADD_INVITEE = "autoAddInvitee";
	private static final String EXTRA_MEETING_ITEM = "meetingItem";

	public static final int REQUEST_CODE_MEETING_INFO = 103;

	/**
	 * Starts with request code 104 and the item as a Serializable extra, then plays the forward
	 * slide on the caller.
	 */
	public static void start(
			@NonNull ZMActivity fromActivity,
			ScheduledMeetingItem meetingItem,
			boolean autoAddInvitee) {
		Intent i = new Intent(fromActivity, MeetingInfoActivity.class);
		i.putExtra(EXTRA_MEETING_ITEM, meetingItem);
		i.putExtra(EXTRA_AUTO_ADD_INVITEE, autoAddInvitee);
		ActivityLauncher.startActivityForResult(fromActivity, i, 104);
		fromActivity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
	}

	/**
	 * Overridden so that every close, including the early finish in onCreate, plays the reverse
	 * slide.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Mainboard mainboard = Mainboard.getMainboard();
		if (mainboard == null || !mainboard.isInitialized()) {
			finish();
			return;
		}

		if (savedInstanceState != null) {
			return;
		}

		Intent intent = getIntent();
		ScheduledMeetingItem meetingItem = (ScheduledMeetingItem) intent.getSerializableExtra(EXTRA_MEETING_ITEM);
		boolean autoAddInvitee = intent.getBooleanExtra(EXTRA_AUTO_ADD_INVITEE, false);
		MeetingInfoFragment.showInActivity(this, meetingItem, autoAddInvitee);
	}

	private void dismissActivity() {
		finishActivity(REQUEST_CODE_MEETING_INFO);
	}

	/**
	 * On each resume, finishActivity closes any activity this one started with request code 103.
	 */
	@Override
	public void onResume() {
		super.onResume();
		dismissActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_MEETING_INFO && resultCode == RESULT_OK) {
			// A null result intent is ignored; the item read from a non-null one may still be null
			// and is passed on as is.
			if (data == null) {
				return;
			}
			ScheduledMeetingItem meetingItem = (ScheduledMeetingItem) data.getSerializableExtra(EXTRA_MEETING_ITEM);
			MeetingInfoFragment zmMeetingInfoFragment = MeetingInfoFragment.findMeetingInfoFragment(getSupportFragmentManager());
			if (zmMeetingInfoFragment != null) {
				zmMeetingInfoFragment.updateMeetingItem(meetingItem);
			}
		}
	}
}
