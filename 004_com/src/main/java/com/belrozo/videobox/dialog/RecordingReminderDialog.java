/*
 * Builds a non-cancelable alert that asks the user whether to stay in a meeting or webinar that is
 * being recorded. onCreateDialog reads the conference context once. It uses that context to pick
 * meeting or webinar wording and to fetch an optional customized reminder whose title and
 * description replace the built-in text. The leave button reports disagreement to the recording
 * manager and then exits the meeting. The continue button reports agreement. Both buttons fetch
 * the recording manager from the ConfMgr singleton at click time.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class RecordingReminderDialog extends ZMDialogFragment {
    @NonNull
    public static RecordingReminderDialog newInstance() {
        return new RecordingReminderDialog();
    }

    /**
     * Back presses and outside taps do not close the dialog, so the two buttons are the user's way
     * out of it.
     */
    public RecordingReminderDialog() {
        setCancelable(false);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        final FragmentActivity activity = getActivity();
        // Meeting strings are the defaults. All three are swapped together only when a non-null
        // context reports a webinar, so a null context keeps the meeting wording.
        int messageId = R.string.zm_alert_remind_recording_content_meeting_68355;
        int titleId = R.string.zm_alert_remind_recording_title_meeting_68355;
        int exitButtonTextId = R.string.zm_bo_btn_leave_meeting;
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context != null && context.isWebinar()) {
            messageId = R.string.zm_alert_remind_recording_content_webinar_68355;
            titleId = R.string.zm_alert_remind_recording_title_webinar_68355;
            exitButtonTextId = R.string.zm_bo_btn_leave_webinar_68355;
        }

        ZMAlertDialog.Builder builder =
                new ZMAlertDialog.Builder(activity).setNegativeButton(exitButtonTextId,
                        new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                // The recording manager may be null; then no disagreement is sent,
                                // but the exit below still runs.
                                RecordMgr recordMgr =
                                        ConfMgr.getInstance().getRecordMgr();
                                if (recordMgr != null) {
                                    recordMgr.disagreeContinueRecording();
                                }
                                // The exit happens only when the host activity is a ConfActivity.
                                // From any other host, only the disagreement is reported.
                                if (activity instanceof ConfActivity) {
                                    ZmMeetingUtils.exitMeetingByStatus((ConfActivity) activity);
                                }
                            }
                        }).setPositiveButton(R.string.zm_btn_continue, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
                        if (recordMgr != null) {
                            recordMgr.agreeContinueRecording();
                        }
                    }
                });

        // Customized text wins over the built-in strings only when the context supplies it and
        // isEmpty() is false.
        CustomizeInfo customizeInfo = null;
        if (context != null) {
            customizeInfo = context.getRecordingReminderCustomizeInfo();
        }

        if (customizeInfo == null || customizeInfo.isEmpty()) {
            builder.setTitle(titleId);
            builder.setMessage(messageId);
        } else {
            builder.setTitle(customizeInfo.title);

            // Without a link URL the custom description becomes the plain message. With one, a
            // view containing the link is used instead. If that view comes back null, neither a
            // message nor a view is set, leaving just the custom title.
            if (ZmStringUtils.isEmptyOrNull(customizeInfo.linkUrl)) {
                builder.setMessage(customizeInfo.description);
            } else {
                View v = createDescriptionView(customizeInfo);
                if (v != null) {
                    builder.setView(v);
                }
            }
        }
        return builder.create();
    }

    @Nullable
    private View createDescriptionView(@NonNull CustomizeInfo customizeInfo) {
        // Hands the description, link text and link URL to TextLinkUtil along with the host
        // activity cast to ZMActivity; the result may be null.
        return TextLinkUtil.createPolicyLinkView((ZMActivity) getActivity(),
                customizeInfo.getDescription(), customizeInfo.getLinkText(), customizeInfo.getLinkUrl());
    }
}
