/*
 * Opens the call-in screen for a result and shows CallinFragment in it, but only when the
 * Mainboard is initialized and the SDK conference app has been created; otherwise it finishes
 * right away. It uses the same right-to-left slide in and reverse slide out as the other screens
 * here.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.CallinFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class CallInActivity extends ZMActivity {

	/**
	 * A null activity makes this a no-op, so nothing is started and no animation is set.
	 */
	public static void show(@Nullable ZMActivity activity, int requestCode) {
		if (activity == null)
			return;
		
		Intent intent = new Intent(activity, CallInActivity.class);
		ActivityStartHelper.startActivityForResult(activity, intent, requestCode);
		activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
	}

	@Override
	public void finish() {
		super.finish();
        this.overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Mainboard mainboard = Mainboard.getMainboard();
		if (mainboard == null || !mainboard.isInitialized()) {
			finish();
			return;
		}
		
		// This is a second gate after initialization: without a created conference app the
		// fragment is never shown.
		if (!mainboard.isSDKConfAppCreated()) {
			finish();
			return;
		}

		if (savedInstanceState == null) {
			getIntent();
			CallinFragment.showInActivity(this);
		}
	}
}
