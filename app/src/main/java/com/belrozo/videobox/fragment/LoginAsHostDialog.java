/*
 * During a connected meeting, asks the user whether to log in as the meeting's host. show adds the
 * dialog only when a ZMActivity is given and a conference context exists. onCreateDialog reads the
 * host name and join URL from the current meeting info. Confirming starts IMActivity with the
 * login-as-host action and the join URL, then finishes the current activity; cancelling only
 * closes the dialog.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.util.ActivityLauncher;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The dialog to show login as host
 */
public class LoginAsHostDialog extends ZMDialogFragment {
	/**
	 * Used only as a log tag; the dialog itself is added under the class name.
	 */
	@NonNull
    private static String LOGIN_AS_HOST_TAG = "LoginAsHostAlertDialog";

	/**
	 * Show the alertDialog for login as host.
	 * @param activity activity
	 */
	public static void show(@Nullable ZMActivity activity) {
		if (activity == null) {
			ZMLog.e(LOGIN_AS_HOST_TAG, "showLoginAsHostAlertDialog, activity is null");
			return;
		}
		// Unless the conference is connected and has a context, nothing is shown and nothing is
		// logged.
		ConfMgr confMgr = ConfMgr.getInstance();
		if (!confMgr.isConfConnected()) {
			return;
		}
		CmmConfContext context = confMgr.getConfContext();
		if (context == null) {
			return;
		}
		LoginAsHostDialog dialog = new LoginAsHostDialog();
		dialog.setArguments(new Bundle());
		dialog.show(activity.getSupportFragmentManager(), LoginAsHostDialog.class.getName());
	}


	public LoginAsHostDialog() {
		setCancelable(true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The context and meeting info are checked again here, since the dialog is built after
		// show ran; if either is missing, an empty dialog is returned.
		CmmConfContext context = ConfMgr.getInstance().getConfContext();
		if (context == null) {
			return createEmptyDialog();
		}

		MeetingInfoProtos.MeetingInfoProto confInfo = context.getMeetingItem();
		if (confInfo == null) {
			return createEmptyDialog();
		}


		String hostName =confInfo.getMeetingHostName();
		// A null host name becomes empty, so the format call still gets a string argument.
		if (hostName == null) {
			hostName = "";
		}

		final String joinUrl = confInfo.getJoinMeetingUrl();
		// The host name is passed twice as a format argument to the message.
		String msgWithHostName = getString(R.string.zm_msg_login_as_host, hostName, hostName);


		return new ZMAlertDialog.Builder(getActivity())
				.setTitle(msgWithHostName)
				.setCancelable(true)
				.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {

					/**
					 * Open IMActivity with the join URL and finish the current activity
					 */
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ZMActivity zmActivity = (ZMActivity)getActivity();
						if (zmActivity != null) {
							final Intent i = new Intent(zmActivity, IMActivity.class);
							i.setAction(IMActivity.ACTION_LOGIN_AS_HOST);
							i.putExtra(IMActivity.EXTRA_JOIN_MEETING_URL, joinUrl);
							// REORDER_TO_FRONT brings a running IMActivity forward rather than
							// starting another instance.
							i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							ActivityLauncher.startActivity(zmActivity, i);
							zmActivity.finish();
						}
					}
				})
				.create();
	}

	/**
	 * Repeats the positive-button steps: it returns quietly without an activity, and otherwise
	 * launches IMActivity with the join URL and finishes the current activity.
	 */
	private void openHostIm(String joinUrl) {
    	ZMActivity activity = (ZMActivity)getActivity();
    	if (activity == null) {
    		return;
    	}

		final Intent i = new Intent(activity, IMActivity.class);
		i.setAction(IMActivity.ACTION_LOGIN_AS_HOST);
		i.putExtra(IMActivity.EXTRA_JOIN_MEETING_URL, joinUrl);
		i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		ActivityLauncher.startActivity(activity, i);
		activity.finish();
	}

	
}
