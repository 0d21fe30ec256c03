/*
 * Parses a leave-reason JSON string into a LeaveReasonErrorDesc with a title, a description and a
 * link.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.LeaveReasonErrorDesc;

import org.json.JSONObject;

import us.zoom.androidlib.util.ZMLog;

public class JsonUtil {
    private static final String TAG = "JsonUtil";

    public static LeaveReasonErrorDesc parseLeaveReasonErrorDesc(String leaveReason) {
        LeaveReasonErrorDesc errorDesc = null;
        try {
            JSONObject apps = new JSONObject(leaveReason);
            // All three keys are required, since getString throws when one is missing. Any
            // exception is logged and turns into a null return.
            String errorTitle = apps.getString("errorTitle");
            String errorDescMessage = apps.getString("errorDesc");
            String errorDescLink = apps.getString("errorDescLink");
            errorDesc = new LeaveReasonErrorDesc(errorTitle, errorDescMessage, errorDescLink);
        } catch (Exception e) {
            ZMLog.e(TAG, "parse LeaveReasonErrorDesc json error: " + e.toString());
        }

        return errorDesc;
    }
}
