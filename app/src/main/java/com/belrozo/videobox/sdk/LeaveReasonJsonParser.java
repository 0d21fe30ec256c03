/*
 * Builds a LeaveReasonErrorDesc from the errorTitle, errorDesc and errorDescLink string fields of
 * a JSON object.
 */
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.confapp.LeaveReasonErrorDesc;

import org.json.JSONObject;

import us.zoom.androidlib.util.ZMLog;

public class LeaveReasonJsonParser {
	private static final String TAG = "JsonUtil";

	public static LeaveReasonErrorDesc parseLeaveReasonDesc(String json) {
		LeaveReasonErrorDesc leaveReasonErrorDesc = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			leaveReasonErrorDesc = new LeaveReasonErrorDesc(jsonObject.getString("errorTitle"), jsonObject.getString(
					"errorDesc"),
					jsonObject.getString("errorDescLink"));
		} catch (Exception e) {
			// Any failure, such as malformed JSON or a missing key (getString throws), is only
			// logged, so the method returns null and callers must handle it.
			ZMLog.e(TAG, "parse LeaveReasonErrorDesc json error: " + e.toString());
		}
		return leaveReasonErrorDesc;
	}
}
