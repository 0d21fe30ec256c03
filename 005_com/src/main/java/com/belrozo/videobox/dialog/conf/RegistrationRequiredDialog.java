/*
 * Shows a prompt saying that registration is needed before joining, with three choices. Register
 * reads the webinar registration URL from the meeting item in ConfMgr's conference context, opens
 * it when it is non-empty, and then leaves the meeting through ConfLeaveHelper. Login calls
 * loginToJoinMeeting, and Cancel leaves the meeting. The message text depends on whether
 * ConfLeaveHelper reports a webinar.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.AppModeUtils;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RegistrationRequiredDialog extends ZMDialogFragment {

    /**
     * Creates the dialog and shows it synchronously with showNow, using the class name as the tag.
     * This happens only when shouldShow approves that tag for the activity's fragment manager;
     * otherwise the method returns without showing anything.
     */
    public static void showRegistrationDialog(@NonNull ZMActivity activity) {
        new Bundle();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!shouldShow(fragmentManager, RegistrationRequiredDialog.class.getName(), null)) {
            return;
        }

        RegistrationRequiredDialog dlg = new RegistrationRequiredDialog();
        dlg.showNow(fragmentManager, RegistrationRequiredDialog.class.getName());
    }

    /**
     * Handler for the Register button. It opens the registration page when a URL is available and
     * then leaves the meeting, so a null or empty URL still takes the user out of the meeting.
     */
    private void registerForMeeting() {
        // The cast assumes the host is a ConfActivityNormal. If the fragment is detached and the
        // activity is null, the method stops here, before any URL is opened or the meeting is
        // left.
        ConfActivityNormal activity = (ConfActivityNormal) getActivity();
        if (activity == null) {
            return;
        }
        String url = getRegistrationUrl();
        if (!ZmStringUtils.isEmptyOrNull(url)) {
            if (AppModeUtils.isSDKMode()) {
                // In SDK mode the URL is opened with the application context after a short delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZmIntentUtils.openURL(VideoBoxApplication.getGlobalContext(), url);
                    }
                }, 400);
            } else {
                // Outside SDK mode the URL opens at once, with the hosting activity as the
                // context.
                ZmIntentUtils.openURL(activity, url);
            }
        }
        // Leaving runs straight after the URL is opened or scheduled. In SDK mode the 400 ms
        // delayed open therefore runs after this call has been made, using the application context
        // rather than the activity.
        ConfLeaveHelper.leaveMeeting((ConfActivity) getActivity());
    }

    @Nullable
    private String getRegistrationUrl() {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context == null) {
            return null;
        }

        MeetingInfoProtos.MeetingInfoProto meetingItem = context.getMeetingItem();
        if (meetingItem == null) {
            return null;
        }

        return meetingItem.getWebinarRegUrl();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int messageId;
        // Webinars and ordinary meetings get different description strings; the title and the
        // buttons are the same for both.
        if (ConfLeaveHelper.isWebinar()) {
            messageId = R.string.zm_msg_registration_required_desc_webinar_192339;
        } else {
            messageId = R.string.zm_msg_registration_required_desc_meeting_192339;
        }
        // Both the fragment and the dialog are made non-cancelable, and outside touches are
        // ignored, so the back key and taps outside cannot close it. The user has to pick one of
        // the three buttons.
        setCancelable(false);
        ZMAlertDialog zmAlertDialog =
                new ZMAlertDialog.Builder(getActivity())
                        .setTitle(R.string.zm_msg_registration_required_title_192339)
                        .setMessage(messageId)
                        .setCancelable(false)
                        .setVerticalOptionStyle(true)
                        .setPositiveButton(R.string.zm_btn_register,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        registerForMeeting();
                                    }
                                })
                        .setNeutralButton(R.string.zm_title_login,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Unlike Register and Cancel, Login does not call
                                        // leaveMeeting; it hands control to ConfMgr.
                                        ConfMgr.getInstance().loginToJoinMeeting();
                                    }
                                })
                        .setNegativeButton(R.string.zm_btn_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel leaves the meeting without opening any URL.
                                        ConfLeaveHelper.leaveMeeting((ConfActivity) getActivity());
                                    }
                                }).create();
        zmAlertDialog.setCanceledOnTouchOutside(false);

        return zmAlertDialog;
    }

    @Override
    public void dismiss() {
        // Dismissal goes through finishFragment(false) instead of the default DialogFragment
        // dismissal.
        finishFragment(false);
    }
}
