/*
 * Shows a one-button alert with a focus-mode message chosen by a type code. show stores the type
 * in a parameter object under the arguments key that onCreateDialog reads back, and the shared tag
 * lets dismissDialog find the same fragment. Nothing is shown while focus mode is disabled.
 * onCreateDialog falls back to an empty dialog when the arguments, the parameter or the activity
 * are missing, or when the activity is a ZmConfPipActivity.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class FocusModeMessageDialog extends ZMDialogFragment {

    /**
     * Fragment tag shared by show's check, showNow and dismissDialog's lookup.
     */
    private static final String TAG = "FocusModeMsgDialog";

    public static final int TYPE_STARTED = 1;
    public static final int TYPE_SHARE_SEEN = 2;
    public static final int TYPE_MY_SHARE_VISIBLE = 3;
    public static final int TYPE_ENDING = 4;


    public static void show(@Nullable FragmentManager fragmentManager, int type) {
        if (!InMeetingUtils.isFocusModeEnabled()) {
            return;
        }

        ZMDialogParam param = new ZMDialogParam(type);
        if (shouldShow(fragmentManager, TAG, param)) {
            Bundle args = new Bundle();
            args.putParcelable("dialog_fragment_parameters", param);

            FocusModeMessageDialog dialog = new FocusModeMessageDialog();
            dialog.setArguments(args);
            // showNow commits the fragment transaction immediately, so a later findFragmentByTag
            // with the same tag can see it.
            dialog.showNow(fragmentManager, TAG);
        }
    }

    public static void dismissDialog(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }

        // The cast assumes that any fragment under this tag is this class.
        FocusModeMessageDialog dialog = (FocusModeMessageDialog) fragmentManager.findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private int getFocusMessageResId() {
        ShareSessionMgr shareSessionMgr = ConfInstMgr.getInstance().getActiveShareObj();
        boolean isHost = InMeetingUtils.isHost();
        // A null share object counts as a mode other than 2, so the choice then depends only on
        // the host flag.
        boolean isFocusModeOn = shareSessionMgr != null && shareSessionMgr.getShareFocusMode() == 2;
        // Four messages: host or non-host, each split by whether the share focus mode value is 2.
        if (isHost) {
            return isFocusModeOn ? R.string.zm_alert_focus_mode_click_icon_msg_host_all_303038
                    : R.string.zm_alert_focus_mode_click_icon_msg_host_host_303038;
        } else {
            return isFocusModeOn ? R.string.zm_alert_focus_mode_click_icon_msg_nonhost_all_303038
                    : R.string.zm_alert_focus_mode_click_icon_msg_nonhost_host_303038;
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return createEmptyDialog();
        }

        ZMDialogParam parcelable = arguments.getParcelable("dialog_fragment_parameters");
        if (parcelable == null) {
            return createEmptyDialog();
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        if (activity instanceof ZmConfPipActivity) {
            return createEmptyDialog();
        }

        // Preset so that a type outside 1 to 4, for example 7, falls through the switch and shows
        // the started message.
        int msgResId = R.string.zm_alert_focus_mode_started_msg_271149;
        switch (parcelable.intParam) {
            case TYPE_STARTED:
                msgResId = R.string.zm_alert_focus_mode_started_msg_271149;
                break;
            case TYPE_SHARE_SEEN:
                // Only the share-seen type depends on the current meeting state; the other types
                // use fixed strings.
                msgResId = getFocusMessageResId();
                break;
            case TYPE_MY_SHARE_VISIBLE:
                msgResId = R.string.zm_alert_focus_mode_my_share_can_be_seen_by_hosts_msg_271149;
                break;
            case TYPE_ENDING:
                msgResId = R.string.zm_tip_focus_mode_is_ending_293661;
                break;
        }

        return new ZMAlertDialog.Builder(activity)
                .setMessage(msgResId)
                .setPositiveButton(R.string.zm_btn_got_it, null)
                .create();
    }
}
