package com.belrozo.videobox.confapp.meeting.premeeting;

import com.belrozo.videobox.ConfActivityNormal;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * When run, this task calls foregroundRun on its ZmJBConfirmParm. With a null parameter, run only
 * logs.
 */
public class ZMConfirmMeetingTask extends ForegroundTask {
	
	private static final String TAG = "ZMConfirmMeetingTask";

	private final ZmJBConfirmParm zmJBConfirmParm;

	public ZMConfirmMeetingTask(String taskName, ZmJBConfirmParm zmJBConfirmParm) {
		super(taskName);
		this.zmJBConfirmParm = zmJBConfirmParm;
	}

	/**
	 * check if a given activity can be parameter for {@link #run(ZMActivity)}.
	 *
	 * @param activityName name of the activity to check.
	 * @return true if this activity can run this task, otherwise false.
	 */
	@Override
	public boolean isValidActivity(String activityName) {
		// The name must match ConfActivityNormal exactly, so a subclass activity is rejected.
		return ConfActivityNormal.class.getName().equals(activityName);
	}

	/**
	 * Both flags are false, so this task does not run in another process and only one instance is
	 * allowed.
	 */
	public boolean isOtherProcessSupported() {
		return false;
	}

	public boolean isMultipleInstancesAllowed() {
		return false;
	}

	public void run(ZMActivity zmActivity) {
		ZMLog.d(TAG, "run, activity = " + zmActivity);
		if (zmJBConfirmParm != null) {
			ZMLog.d(TAG, "run, zmJBConfirmParm = " + zmJBConfirmParm.toString());
			zmJBConfirmParm.foregroundRun();
		}
	}
}
