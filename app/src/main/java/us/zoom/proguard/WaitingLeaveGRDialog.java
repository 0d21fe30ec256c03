package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

/**
 * Progress dialog held by the conf activity while the user waits to leave the backstage; the
 * activity dismisses it once InMeetingUtils.isWaitingLeaveGr() turns false.
 */
public class WaitingLeaveGRDialog extends WaitingDialog {

    public WaitingLeaveGRDialog() {
        super(R.string.zm_msg_waiting_leave_backstage);
        setCancelable(false);
    }

    @NonNull
    public static WaitingLeaveGRDialog create() {
        return new WaitingLeaveGRDialog();
    }
}
