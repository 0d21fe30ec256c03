/*
 * Starts a screen for a result with a user id and shows ConfChatFragment for that id, provided the
 * Mainboard is initialized and the SDK conference app exists. When it is destroyed while
 * finishing, it closes the soft keyboard.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.ConfChatFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.videomeetings.R;

public class ConfChatActivityOld extends ZMActivity {
	public static final String ARG_USERID = "userId";

	public static void show(@Nullable ZMActivity activity, long userId, int requestCode) {
		if (activity == null)
			return;
		
		Intent intent = new Intent(activity, ConfChatActivityOld.class);
		// setFlags replaces any flags on the new intent with REORDER_TO_FRONT alone, so an
		// existing instance is brought forward rather than duplicated.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra(ARG_USERID, userId);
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
		
		if (!mainboard.isSDKConfAppCreated()) {
			finish();
			return;
		}

		if (savedInstanceState == null) {
			Intent intent = getIntent();
			// A missing extra yields 0, and that 0 is passed to the fragment unchanged.
			long userId = intent.getLongExtra(ARG_USERID, 0);
			ConfChatFragment.showActivity(this, userId);
		}
	}

	@Override
	public void onDestroy() {
		// The keyboard is closed only when the activity is finishing, not when it is recreated for
		// a configuration change, and this happens before the superclass teardown.
		if (isFinishing()) {
			UIUtil.closeSoftKeyboard(this, getWindow().getDecorView());
		}
		
		super.onDestroy();
	}
}
