/*
 * Offers the host-meeting options in a dialog built on BaseMeetingDialog, shown only when
 * ZMDialogFragment.shouldShow allows it for a fixed tag. When hosting starts, it reads the
 * end-to-end and room check boxes kept by the base class, then either passes the choices to
 * ZRMeetingDialog (when room info is paired) or hosts directly. A successful schedule is queued on
 * the activity's event task manager, and when that action runs it opens MeetingInfoDialog for the
 * new item.
 */
package com.belrozo.videobox.fragment.tablet.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.ZRMeetingDialog;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.utils.meeting.MeetingActionUtils;
import com.belrozo.videobox.utils.meeting.MeetingFragmentUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.videomeetings.R;

public class HostMeetingDialog extends BaseMeetingDialog {
    /**
     * The same tag goes to shouldShow and showNow, so the check can find an instance already added
     * under it.
     */
    private static final String hostMeetingTag = "ZmHostMeetingDialogFragment_v2";

    public static void showHostMeetingDialog(@Nullable FragmentManager manager) {
        if (ZMDialogFragment.shouldShow(manager, hostMeetingTag, null)) {
            HostMeetingDialog dialog = new HostMeetingDialog();
            // showNow commits at once, so the dialog is already in the manager when a later call
            // checks the tag.
            dialog.showNow(manager, hostMeetingTag);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = DialogUtil.createDialog(context, 0.7f);
        // Outside touches do not dismiss this dialog, so a stray tap cannot drop the host choices.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only bottom padding is added; the other three sides are set to zero, which replaces any
        // padding the layout gave them.
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        // The view is moved into the dialog only when the factory built an AlertDialog and the
        // fragment shows as a dialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    protected void onScheduleSuccess(ScheduledMeetingItem item) {
        ZMActivity activity = (ZMActivity) getActivity();
        // A detached fragment (null activity) or a null item ends here, so nothing is queued.
        if (activity == null || item == null) {
            return;
        }

        activity.getNonNullEventTaskManagerOrThrowException().push(new EventAction("onScheduleSuccess") {
            @Override
            public void run(@NonNull IUIElement listener) {
                // The manager is looked up when the action runs, not when it is queued; a null
                // result skips the info dialog.
                FragmentManager fragmentManager = HostMeetingDialog.this.getFragmentManagerByType(2);
                if (fragmentManager != null) {
                    MeetingInfoDialog.showMeetingInfo(fragmentManager, item, true);
                }
            }
        });
    }

    @Override
    protected void startHostMeeting() {
        // Both boxes are base-class fields; if either is not bound yet, nothing happens.
        if (checkBox == null || zrCheckBox == null) {
            return;
        }
        ZMActivity activity = ActivityUtils.getActivityFromView(checkBox);
        if (activity == null) {
            return;
        }

        boolean enableE2EChecked = checkBox.isChecked();
        // The room option is on only when its box is checked and the room is not reported
        // disabled; a checked box with the room disabled gives false.
        boolean enableZR = zrCheckBox.isChecked() && !MeetingFragmentUtils.isZRDisabled(null);
        if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
            ZRMeetingDialog.showDialog(activity.getSupportFragmentManager(), enableE2EChecked, enableZR);
        } else {
            MeetingActionUtils.hostMeeting(activity, enableE2EChecked, enableZR);
        }
    }
}
