/*
 * Hosts a buddy-invite screen: show starts it for a result with an optional emails string, and
 * onCreate passes that string to BuddyInviteFragment once the Mainboard is initialized. Opening
 * and closing use mirrored horizontal slide animations.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.BuddyInviteFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class BuddyInviteActivity extends ZMActivity
{
	
	public static final String ARG_EMAILS = "emails";
	
	/**
	 * When emails is null the extra is left out, so getStringExtra in onCreate returns null and
	 * the fragment receives null.
	 */
	public static void show(@NonNull ZMActivity activity, int requestCode, @Nullable String emails) {
		Intent intent = new Intent(activity, BuddyInviteActivity.class);
		if(emails != null)
			intent.putExtra(ARG_EMAILS, emails);
		ActivityStartHelper.startActivityForResult(activity, intent, requestCode);
		activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
	}

	/**
	 * Plays the reverse of the opening slide whenever the activity finishes through this method.
	 */
	@Override
	public void finish() {
		super.finish();
        this.overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Mainboard mainboard = Mainboard.getMainboard();
		// Closes at once if the Mainboard is missing or not initialized, before any fragment is
		// created.
		if (mainboard == null || !mainboard.isInitialized()) {
			finish();
			return;
		}

		// Only on a first creation; after recreation the saved state is non-null and no new
		// fragment is shown, so restoring the previous one is left to the framework.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			String emails = intent.getStringExtra(ARG_EMAILS);
			BuddyInviteFragment.show(this, emails );
		}
	}
}
