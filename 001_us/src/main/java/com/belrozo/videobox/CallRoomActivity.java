/*
 * Presents a call room screen that slides up from the bottom and passes a conference number and an
 * optional URL action from the intent to a CallRoomFragment as arguments. Startup stops if the
 * Mainboard is not initialized, and each resume closes the screen when PTApp reports an active
 * call. Back and finish both play a fade-in and slide-down exit.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.CallRoomFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class CallRoomActivity extends ZMActivity {
	public static final String ARG_CONF_NUMBER = "hangoutNumber";
	public static final String ARG_URL_ACTION = "urlAction";

	public static void showJoinByNumber(@Nullable Context context, String confNumber, String screenName) {
		if (context == null) 
			return;
		
		Intent intent = new Intent(context, CallRoomActivity.class);
		// REORDER_TO_FRONT brings an existing instance of this activity forward instead of
		// stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra(ARG_CONF_NUMBER, confNumber);
		ActivityStartHelper.startActivityForeground(context, intent);
		// overridePendingTransition exists only on Activity, so a plain Context, such as an
		// application context, starts the screen without the custom animation.
		if(context instanceof Activity) {
			Activity activity = (Activity)context;
			activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
		}
	}

	@Override
	public void finish() {
		super.finish();
        this.overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
        this.overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Mainboard mainboard = Mainboard.getMainboard();
		if (mainboard == null || !mainboard.isInitialized()) {
			finish();
			return;
		}
		
		if (savedInstanceState == null) {
			CallRoomFragment f = new CallRoomFragment();
			Intent intent = getIntent();
			if(intent != null) {
				String hangoutNumber = intent.getStringExtra(ARG_CONF_NUMBER);
				// showJoinByNumber never sets ARG_URL_ACTION, so for its intents this value is
				// null; the fragment still receives both keys.
				String urlAction = intent.getStringExtra(ARG_URL_ACTION);
				Bundle args = new Bundle();
				args.putString(ARG_CONF_NUMBER, hangoutNumber);
				args.putString(ARG_URL_ACTION, urlAction);
				f.setArguments(args);
			}
			// The fragment is tagged with its class name and placed in the window's root content
			// view.
			getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, f, CallRoomFragment.class.getName()).commit();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// This check runs on every resume, so returning to this screen while a call is active
		// closes it.
		PTApp ptApp = PTApp.getInstance();
		if (ptApp.hasActiveCall()) {
			finish();
		}
	}
}
