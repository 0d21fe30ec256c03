/*
 * Asks the user, while connected to a meeting, whether to log in as that meeting's host, and on OK
 * starts the login flow with the meeting's join URL. show() checks for an activity, a connected
 * conference and a default conference context before adding the dialog. onCreateDialog then reads
 * the host name and join URL from the context's meeting item and builds the alert. Confirming
 * sends the URL to IMActivity and finishes the current activity.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.videomeetings.R;

public class LoginAsHostAlertDialog extends ZMDialogFragment {
    @NonNull
    private static String TAG = "LoginAsHostAlertDialog";

    public LoginAsHostAlertDialog() {
        setCancelable(true);
    }

    /**
     * Returns quietly when the conference is not connected or has no context, so callers may call
     * it at any time. Only a null activity is logged.
     */
    public static void show(@Nullable ZMActivity activity) {
        if (activity == null) {
            ZMLog.e(TAG, "showLoginAsHostAlertDialog, activity is null");
            return;
        }
        if (!ConfInstMgr.getInstance().getConfStatus().isConfConnected()) {
            return;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }
        // The arguments bundle is empty; onCreateDialog reads everything from the conference
        // context instead.
        LoginAsHostAlertDialog loginAsHostAlertDialog = new LoginAsHostAlertDialog();
        Bundle args = new Bundle();
        loginAsHostAlertDialog.setArguments(args);
        loginAsHostAlertDialog.show(activity.getSupportFragmentManager(),
                LoginAsHostAlertDialog.class.getName());
    }

    private void loginAsHost(String joinMeetingUrl) {
        if (getActivity() == null) {
            return;
        }
        // A ZMActivity is needed so it can be finished. Any other activity is passed to
        // ZmExceptionDumpUtils, and if that call returns, nothing is started.
        if (!(getActivity() instanceof ZMActivity)) {
            ZmExceptionDumpUtils.throwRuntimeException(new ClassCastException(TAG + "-> loginAsHost: " + getActivity()));
            return;
        }
        final ZMActivity zMActivity = (ZMActivity)getActivity();

        Context cbContext = zMActivity;
        Intent intent = new Intent(cbContext, IMActivity.class);
        intent.setAction(IMActivity.ACTION_LOGIN_AS_HOST);
        intent.putExtra(IMActivity.EXTRA_JOIN_MEETING_URL, joinMeetingUrl);
        // REORDER_TO_FRONT brings an existing IMActivity instance forward instead of stacking a
        // new one. Finishing this activity afterwards takes it out of the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ActivityStartHelper.startActivityForeground(cbContext, intent);
        zMActivity.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing context or meeting item yields an empty dialog rather than null, as the
        // NonNull return requires.
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return createEmptyDialog();
        }
        MeetingInfoProtos.MeetingInfoProto awMeetingItem = defaultConfContext.getMeetingItem();
        if (awMeetingItem == null) {
            return createEmptyDialog();
        }
        String meetingHostName = awMeetingItem.getMeetingHostName();
        // A null host name becomes an empty string so the title never shows the word null.
        if (meetingHostName == null) {
            meetingHostName = "";
        }
        // The URL is read once here and captured by the OK handler, so the value sent is the one
        // present when the dialog was built. It may be null.
        final String joinMeetingUrl = awMeetingItem.getJoinMeetingUrl();

        // The host name is passed for both format arguments of the message.
        String title = getString(R.string.zm_msg_login_as_host, meetingHostName, meetingHostName);

        return new ZMAlertDialog.Builder(getActivity()).setTitle(title)
                .setCancelable(true)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginAsHost(joinMeetingUrl);
                    }
                }).create();
    }
}
