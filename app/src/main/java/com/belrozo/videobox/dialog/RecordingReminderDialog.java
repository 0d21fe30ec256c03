/*
 * Builds the non-cancelable reminder shown while a meeting is recorded, which asks the participant
 * to accept continued recording or leave. onCreateDialog uses the customized reminder info from
 * the conference context when it is present and not empty, and otherwise uses default strings.
 * Message text goes through buildDescription, which can put an HTML privacy notice in front whose
 * links open through LinkOpener. Got it reports agreement to RecordMgr, and the optional leave
 * button reports disagreement and leaves. Both buttons also record a tracking event.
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
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.util.LinkOpener;
import com.belrozo.videobox.util.TextLinkUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * 此对话框用于展示录制提醒的提示弹窗
 */
public class RecordingReminderDialog extends ZMDialogFragment {

    /**
     * Back presses and outside taps cannot close it, so a button must be used.
     */
    public RecordingReminderDialog() {
        setCancelable(false);
    }

    @NonNull
    public static RecordingReminderDialog newInstance() {
        return new RecordingReminderDialog();
    }

    @Nullable
    private View createReminderView(@NonNull ConfAppProtos.RecordingReminderInfo recordingReminderInfo) {
        CharSequence description = recordingReminderInfo.getDescription();
        String linkText = recordingReminderInfo.getLinkText();
        String linkUrl = recordingReminderInfo.getLinkUrl();

        return TextLinkUtils.createLinkView((ZMActivity) getActivity(),
                buildDescription(description, recordingReminderInfo.getNeedExcludePrivacySection()),
                linkText, linkUrl, true);
    }

    /**
     * With a conference context and no exclusion, returns the privacy notice, a blank line, then
     * the original text: for notice P and description D it reads P, two newlines, D. Without a
     * context, or when excluded, description comes back unchanged.
     */
    private CharSequence buildDescription(CharSequence description, boolean needExcludePrivacySection) {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context != null && !needExcludePrivacySection) {
            String privacyUrl = context.getAccountPrivacyURL();
            // The account privacy URL is substituted into the string resource before the HTML
            // conversion.
            String resPrivacyStr = getResources().getString(R.string.zm_alert_remind_recording_content_notice_2_267230,
                    privacyUrl);
            description = ZMHtmlUtil.fromHtml(
                    getContext(),
                    ZmStringUtils.safeString(resPrivacyStr),
                    new ZMHtmlUtil.OnURLSpanClickListener() {
                        @Override
                        public void onClick(View view, String title, String url) {
                            // Hides the soft keyboard for the focused view while the dialog
                            // exists, then opens the tapped link.
                            Dialog dialog = getDialog();
                            if (dialog != null) {
                                View currentFocus = dialog.getCurrentFocus();
                                ZmKeyboardUtils.closeSoftKeyboard(getActivity(), currentFocus);
                            }
                            LinkOpener.openLink(RecordingReminderDialog.this, title, url);
                        }
                    }, true
            ).append("\n\n").append(description);
        }
        return description;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();

        String description = getResources().getString(
                R.string.zm_alert_remind_recording_content_meeting_2_267230);
        int titlePromptRes = R.string.zm_alert_remind_recording_title_meeting_68355;
        int btnLeftRes = R.string.zm_bo_btn_leave_meeting;
        int btnPermitRes = R.string.zm_btn_got_it;

        // Defaults to hidden, so without customized info only Got it is offered.
        boolean needHideLeaveMeetingBtn = true;

        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        ConfAppProtos.RecordingReminderInfo recordingReminderInfo = null;
        if (context != null) {
            recordingReminderInfo = context.getRecordingReminderCustomizeInfo();
        }
        if (recordingReminderInfo != null) {
            needHideLeaveMeetingBtn = recordingReminderInfo.getNeedHideLeaveMeetingBtn();
        }

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);

        // 若没有拿到 pb 数据 or pb 数据是空的，走原来的流程
        if (recordingReminderInfo == null || recordingReminderInfo.getIsEmpty()) {
            builder.setTitle(titlePromptRes);
            // The default path always includes the privacy section.
            builder.setMessage(buildDescription(description, false)).setMovementMethod(true);
        } else {
            builder.setTitle(recordingReminderInfo.getTitle());

            // Without a link URL the custom text becomes a plain message. With a URL, a link view
            // replaces the message, and if that view is null the dialog shows a title with no
            // body.
            if (ZmStringUtils.isEmptyOrNull(recordingReminderInfo.getLinkUrl())) {
                builder.setMessage(
                        buildDescription(recordingReminderInfo.getDescription(),
                                recordingReminderInfo.getNeedExcludePrivacySection()))
                        .setMovementMethod(true);
            } else {
                View reminderView = createReminderView(recordingReminderInfo);
                if (reminderView != null) {
                    builder.setView(reminderView);
                }
            }
        }

        // The leave action declines recording first and leaves only when the host is a
        // ConfActivity. The tracking event fires in either case.
        if (!needHideLeaveMeetingBtn) {
            builder.setNegativeButton(
                    btnLeftRes,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
                            if (recordMgr != null) {
                                recordMgr.disagreeContinueRecording();
                            }
                            if (activity instanceof ConfActivity) {
                                ConfLeaveHelper.leaveAfterRecordingDeclined((ConfActivity) activity);
                            }
                            EmojiReactionTracker.onDisagreeContinueRecording();
                        }
                    });
        }

        // Added in every case, so each form of the dialog can be accepted.
        builder.setPositiveButton(btnPermitRes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
                if (recordMgr != null) {
                    recordMgr.agreeContinueRecording();
                }
                EmojiReactionTracker.onAgreeContinueRecording();
            }
        });

        return builder.create();
    }
}
