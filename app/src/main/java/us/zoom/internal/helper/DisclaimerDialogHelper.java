/*
 * Shows the modal meeting disclaimers and prompts (recording reminder, live stream, archiving,
 * start recording, webinar promotion, ask to speak and join webinar) as non-cancelable
 * ZMAlertDialogs on the Activity passed in, and reports the user's button choice to the ConfMgr
 * singleton. Each public show method returns at once unless the Context is an Activity and its own
 * static showing flag is clear. It sets that flag right after show(), and a dismiss listener
 * clears it, so a second call while the dialog is up is ignored. The leave buttons on the
 * recording, live-stream, archive and join-webinar dialogs finish the Activity before calling
 * leaveConference. The recording reminder stores its dialog in a weak reference so the
 * privacy-link click handler from buildMessageWithPrivacyLink can close the soft keyboard for it,
 * and the ask-to-speak unmute button goes through handleAudioClick and handleAudioStatus, which
 * may show further plain alerts.
 */
package us.zoom.internal.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.tracking.EmojiReactionTracker;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;
import us.zoom.proguard.UrlOpener;

public class DisclaimerDialogHelper {
    /**
     * Log tag used by handleAudioClick.
     */
    private static final String TAG = "SDKDisclaimerDialogHelper";
    /**
     * Per-dialog guards, each set true after its dialog is shown and reset by that dialog's
     * dismiss listener; being static, they are shared by every Activity and every call.
     */
    private static boolean recordingDialogShowing = false;
    private static boolean startRecordingDialogShowing = false;
    private static boolean liveStreamDialogShowing = false;
    private static boolean archiveDialogShowing = false;
    private static boolean promoteDialogShowing = false;
    private static boolean askSpeakDialogShowing = false;
    private static boolean joinWebinarDialogShowing = false;
    /**
     * A weak reference, so holding it does not stop the dialog from being garbage-collected; only
     * the recording reminder writes it, and getCurrentDialog reads it.
     */
    private static WeakReference<Dialog> recordingDialogRef;

    /**
     * Uses the customized title, description and link from the conference context when present and
     * non-empty, otherwise the default title and content; in both cases the account privacy notice
     * is appended. Got it agrees to continued recording; the leave button disagrees, finishes the
     * Activity and leaves the conference.
     */
    public static void showRecordingReminderDialog(final Context context) {
        if (context instanceof Activity) {
            if (recordingDialogShowing) {
                return;
            }
            ConfAppProtos.RecordingReminderInfo recordingReminderInfo;
            CustomizeInfo customizeInfo = null;
            // Defaults, used only when there is no non-empty custom info.
            String strContentDefault = context.getResources().getString(R.string.zm_alert_remind_recording_content_meeting_2_267230);
            int strTitleDefault = R.string.zm_alert_remind_recording_title_meeting_68355;
            int strBtnLeaveConfDefault = R.string.zm_bo_btn_leave_meeting;
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null) {
                recordingReminderInfo = confContext.getRecordingReminderCustomizeInfo();
                // Copies the reminder proto's language, title, description, link URL and link
                // text; customizeInfo stays null without a conference context, which selects the
                // default text below.
                customizeInfo = new CustomizeInfo(recordingReminderInfo.getLanguage(), recordingReminderInfo.getTitle(), recordingReminderInfo.getDescription(), recordingReminderInfo.getLinkUrl(), recordingReminderInfo.getLinkText());
            }
            ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(context).setNegativeButton(strBtnLeaveConfDefault, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RecordMgr ptRecordMgr = ConfMgr.getInstance().getRecordMgr();
                    if (ptRecordMgr != null) {
                        // The record manager is told before the Activity finishes and the
                        // conference is left; this step is skipped if there is no record manager.
                        ptRecordMgr.disagreeContinueRecording();
                    }
                    ((Activity) context).finish();
                    ConfMgr.getInstance().leaveConference();
                }
            }).setPositiveButton(R.string.zm_btn_got_it, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RecordMgr ptRecordMgr = ConfMgr.getInstance().getRecordMgr();
                    if (ptRecordMgr != null) {
                        ptRecordMgr.agreeContinueRecording();
                    }
                }
            });
            // Three cases: custom info without a link URL shows the description plus privacy
            // notice as the message; custom info with a link URL uses a link view instead, and if
            // buildLinkView returns null no body is set; otherwise the default title and content
            // are used.
            if (customizeInfo != null && !customizeInfo.isEmpty()) {
                builder.setTitle(customizeInfo.title);
                if (ZmStringUtils.isEmptyOrNull(customizeInfo.linkUrl)) {
                    builder.setMessage(buildMessageWithPrivacyLink(context, customizeInfo.description))
                            .setMovementMethod(true);
                } else {
                    View v = buildLinkView(context, customizeInfo);
                    if (v != null) {
                        builder.setView(v);
                    }
                }
            } else {
                builder.setTitle(strTitleDefault).setMessage(buildMessageWithPrivacyLink(context, strContentDefault))
                        .setMovementMethod(true);
            }

            ZMAlertDialog mDialog = builder.create();
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    recordingDialogShowing = false;
                }
            });
            // Stored before show() so that a link click inside the shown dialog can find it
            // through getCurrentDialog.
            recordingDialogRef = new WeakReference(mDialog);
            // Back and outside touches do not close it, so the user has to pick one of the two
            // buttons.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            // Set only after show(); the dismiss listener above resets it.
            recordingDialogShowing = true;
        }

    }

    /**
     * Returns the stored recording reminder dialog, or null when none was stored yet or it has
     * been collected.
     */
    private static Dialog getCurrentDialog() {
        if (recordingDialogRef == null) {
            return null;
        }
        return recordingDialogRef.get();
    }

    /**
     * The Activity cast holds because the only caller runs inside an instanceof Activity check.
     * The message is the custom description with the privacy notice appended, and the link text
     * and URL come from the custom info. A null result means the caller sets no view.
     */
    @Nullable
    private static View buildLinkView(final Context context, @NonNull CustomizeInfo customizeInfo) {
        return LinkTextViewHelper.createLinkView((Activity) context, buildMessageWithPrivacyLink(context, customizeInfo.getDescription()), customizeInfo.getLinkText(), customizeInfo.getLinkUrl(), true);
    }

    /**
     * Formats the notice resource with the account privacy URL and parses it as HTML into spans. A
     * link click closes the soft keyboard of the stored recording dialog and opens the URL with
     * UrlOpener. msg is then inserted directly in front of the notice with nothing between them:
     * msg "A." and notice "B." give "A.B.".
     */
    private static CharSequence buildMessageWithPrivacyLink(final Context context, String msg) {
        // Stays empty when there is no conference context, and the resource is then formatted with
        // that empty value.
        String privacyUrl = "";
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            privacyUrl = confContext.getAccountPrivacyURL();
        }
        SpannableStringBuilder privacyMsg = ZMHtmlUtil.fromHtml(context, context.getResources().getString(R.string.zm_alert_remind_recording_content_notice_2_267230, privacyUrl), new ZMHtmlUtil.OnURLSpanClickListener() {
            @Override
            public void onClick(View widget, String url, String linkContent) {
                // The keyboard is closed only while the recording dialog is still reachable; the
                // URL is opened either way.
                Dialog currentDlg = getCurrentDialog();
                if (currentDlg != null) {
                    ZmKeyboardUtils.closeSoftKeyboard(context, currentDlg.getCurrentFocus());
                }
                UrlOpener.openUrl((Activity) context, url, linkContent);
            }
        }, true);

        privacyMsg.insert(0, msg);

        return privacyMsg;
    }

    /**
     * Shows a fixed live-stream notice. Got it reports agreement; the leave button reports
     * refusal, then finishes the Activity and leaves the conference.
     */
    public static void showLiveStreamDisclaimer(final Context context) {
        if (context instanceof Activity) {
            if (liveStreamDialogShowing) {
                return;
            }
            // strBtnLeaveConfDefault holds the message text resource here, and strBtnLeaveConfNew
            // is the leave button label.
            int strBtnLeaveConfDefault = R.string.zm_alert_remind_livestreamed_content_meeting_2_267230;
            int strTitleDefault = R.string.zm_alert_remind_livestreamed_title_meeting_267230;
            int strBtnLeaveConfNew = R.string.zm_bo_btn_leave_meeting;
            ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(context).setNegativeButton(strBtnLeaveConfNew, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Refusal is reported before the Activity finishes and the conference is left.
                    ConfMgr.getInstance().agreeLiveStreamDisclaimer(false);
                    ((Activity) context).finish();
                    ConfMgr.getInstance().leaveConference();
                }
            }).setPositiveButton(R.string.zm_btn_got_it, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ConfMgr.getInstance().agreeLiveStreamDisclaimer(true);
                }
            });
            builder.setTitle(strTitleDefault);
            builder.setMessage(strBtnLeaveConfDefault);

            ZMAlertDialog mDialog = (ZMAlertDialog) builder.create();
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    liveStreamDialogShowing = false;
                }
            });
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            liveStreamDialogShowing = true;
        }

    }

    /**
     * Shows nothing, and leaves the flag untouched, unless the conference context asks for the
     * prompt, a status object exists, and the archive content message is not disabled for the
     * current archive options.
     */
    public static void showArchiveDisclaimer(final Context context) {
        if (context instanceof Activity) {
            if (archiveDialogShowing) {
                return;
            }
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null || !confContext.needPromptArchiveDisclaimer()) {
                return;
            }
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null) {
                return;
            }
            // The same option bits feed both the disabled check and the options text built for the
            // message.
            long options = confStatus.getMeetingArchiveOptions();
            if (confStatus.isArchiveContentMessageDisabled(options)) {
                return;
            }
            String propertyString = ConfLeaveHelper.getArchiveOptionsText(context, confStatus, options);
            String strTitleDefault = context.getString(R.string.zm_meeting_being_archiving_236360);
            // Falls back to the link resource when the account privacy URL is empty or null.
            String accountOwnerLink = confContext.getAccountPrivacyURL();
            if (ZmStringUtils.isEmptyOrNull(accountOwnerLink)) {
                accountOwnerLink = context.getString(R.string.zm_archive_account_owner_link_262229);
            }
            String msgAccountOwner = context.getString(R.string.zm_archive_account_owner_msg_262229, accountOwnerLink);
            String strContentDefault = context.getString(R.string.zm_msg_meeting_being_archiving_dlg_262229, propertyString);
            int strBtnLeaveConfDefault = R.string.zm_btn_leave_conference;
            // When a custom archiving disclaimer exists, a non-empty custom title replaces the
            // default title and a non-empty custom description is appended on a new line after the
            // default content; empty custom values keep the defaults.
            if (confContext.isMeetingArchivingDisclaimerAvailable()) {
                String archivingDisclaimerTitle = confContext.getMeetingArchivingDisclaimerTitle();
                if (!ZmStringUtils.isEmptyOrNull(archivingDisclaimerTitle)) {
                    strTitleDefault = archivingDisclaimerTitle;
                }
                String archivingDisclaimerDesc = confContext.getMeetingArchivingDisclaimerDescription();
                if (!ZmStringUtils.isEmptyOrNull(archivingDisclaimerDesc)) {
                    strContentDefault = strContentDefault + "\n" + archivingDisclaimerDesc;
                }
            }
            // Webinars get the leave-webinar label instead of the leave-conference one.
            if (confContext.isWebinar()) {
                strBtnLeaveConfDefault = R.string.zm_bo_btn_leave_webinar_68355;
            }
            // Only the account-owner line is parsed as HTML with clickable links; the content text
            // is appended as plain text after a blank line, so the message reads owner line, blank
            // line, archive text.
            SpannableStringBuilder spbContent = ZMHtmlUtil.fromHtml(context, ZmStringUtils.safeString(msgAccountOwner), new ZMHtmlUtil.OnURLSpanClickListener() {
                @Override
                public void onClick(View widget, String url, String linkContent) {
                    UrlOpener.openUrl((Activity) context, url, linkContent);
                }
            }, false);
            spbContent.append("\n\n").append(strContentDefault);
            Dialog archiveDialog = new ZMAlertDialog.Builder(context).setMessage(spbContent).setTitle(strTitleDefault)
                    .setMovementMethod(true)
                    .setCancelable(false)
                    .setPositiveButton(R.string.zm_btn_got_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Agreeing only reports to ConfMgr. The leave button reports nothing
                            // and just finishes the Activity and leaves the conference.
                            ConfMgr.getInstance().agreeArchivingDisclaimer();
                        }
                    }).setNegativeButton(strBtnLeaveConfDefault, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) context).finish();
                            ConfMgr.getInstance().leaveConference();
                        }
                    }).create();
            archiveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    archiveDialogShowing = false;
                }
            });
            archiveDialog.setCancelable(false);
            archiveDialog.setCanceledOnTouchOutside(false);
            archiveDialog.show();
            archiveDialogShowing = true;
        }

    }

    /**
     * Shown only when the conference context requests it. Continue tracks an event, reports
     * agreement and notifies ConfLeaveHelper; Cancel reports refusal, then tracks a different
     * event.
     */
    public static void showStartRecordingDisclaimer(final Context context) {
        if (context instanceof Activity) {
            if(startRecordingDialogShowing) {
                return;
            }
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null || !confContext.needPromptStartRecordingDisclaimer()) {
                return;
            }
            CustomizeInfo info = confContext.getStartRecordingDisclaimer();
            if (info != null) {
                // The type is set only on the object taken from the conference context, not on the
                // fallback created below.
                info.setType(3);
            }
            if (info == null) {
                info = new CustomizeInfo();
            }
            // The default title and description are filled in only when isEmpty() is true;
            // otherwise the custom values are shown unchanged. In a webinar the webinar title
            // replaces the meeting title.
            if (info.isEmpty()) {
                info.title = context.getResources().getString(R.string.zm_alert_disclaimer_start_recording_meeting_title_133459);
                info.description = context.getResources().getString(R.string.zm_alert_disclaimer_start_recording_desc_133459);
                if (confContext.isWebinar()) {
                    info.title = context.getResources().getString(R.string.zm_alert_disclaimer_start_recording_webinar_title_133459);
                }
            }
            // The description and link are shown through a link view rather than a plain message,
            // with false as the last argument where the recording reminder passes true.
            ZMAlertDialog mDialog = new ZMAlertDialog.Builder(context)
                    .setTitle(info.getTitle())
                    .setView(LinkTextViewHelper.createLinkView((Activity) context,
                            info.getDescription(), info.getLinkText(),
                            info.getLinkUrl(), false))
                    .setCancelable(false)
                    .setVerticalOptionStyle(true)
                    .setPositiveButton(R.string.zm_btn_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@Nullable DialogInterface dialog, int which) {
                            // Here the event is tracked before agreement is reported; the Cancel
                            // branch reports first and tracks after.
                            EmojiReactionTracker.trackEvent(50);
                            ConfMgr.getInstance().agreeStartRecordingDisclaimer(true);
                            ConfLeaveHelper.onAgreeStartRecordingDisclaimer();
                        }
                    }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfMgr.getInstance().agreeStartRecordingDisclaimer(false);
                            EmojiReactionTracker.trackEvent(47);
                        }
                    }).create();
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    startRecordingDialogShowing = false;
                }
            });
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            startRecordingDialogShowing = true;
        }

    }

    /**
     * Asks about the webinar role change. The positive button confirms with true and the negative
     * with false; neither does anything beyond confirmChangeWebinarRole.
     */
    public static void showPromoteDialog(final Context context) {
        if (context instanceof Activity) {
            if(promoteDialogShowing) {
                return;
            }
            ZMAlertDialog mDialog = new ZMAlertDialog.Builder(context)
                    .setTitle(R.string.zm_alert_remind_promote_title_267230)
                    .setMessage(R.string.zm_alert_remind_promote_content_267230)
                    .setCancelable(false)
                    .setVerticalOptionStyle(true)
                    .setPositiveButton(R.string.zm_btn_join_as_panelist_267230, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfMgr.getInstance().confirmChangeWebinarRole(true);
                        }
                    }).setNegativeButton(R.string.zm_btn_stay_as_attendee_267230, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfMgr.getInstance().confirmChangeWebinarRole(false);
                        }
                    }).create();
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    promoteDialogShowing = false;
                }
            });
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            promoteDialogShowing = true;
        }

    }

    /**
     * The default title and message are kept unless this is a view-only meeting with a known self
     * user, a conference context and audio type 2, in which case the message is rebuilt from the
     * audio routes available. Every path ends in showDialog, which handles the flag.
     */
    public static void showAskToSpeakDialog(final Context context) {
        if (context instanceof Activity) {
            if(askSpeakDialogShowing) {
                return;
            }
            final ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(context);
            builder.setTitle(R.string.zm_alert_remind_ask_speak_title_267230);
            builder.setMessage(R.string.zm_alert_remind_ask_speak_content_267230);
            builder.setPositiveButton(R.string.zm_btn_unmute, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleAudioClick((Activity) context);
                }
            });
            // Stay muted has no action of its own.
            builder.setNegativeButton(R.string.zm_btn_stay_muted_15294, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            ConfMgr mgr = ConfMgr.getInstance();
            // Each missing precondition shows the dialog with the default message and returns.
            if (!mgr.isViewOnlyMeeting()) {
                showDialog(builder.create());
                return;
            }

            CmmUser myself = mgr.getMyself();
            if (myself == null) {
                showDialog(builder.create());
                return;
            }

            CmmConfContext confContext = mgr.getConfContext();
            if (confContext == null) {
                showDialog(builder.create());
                return;
            }

            // In a view-only meeting the message explains how the attendee can connect audio
            ConfAppProtos.CmmAudioStatus audioStatus = ConfLeaveHelper.getAudioStatus();
            // VoIP allowed plus telephony allowed gives the connect text, a blank line, then the
            // attendee-ID text. VoIP alone gives only the first part and telephony alone only the
            // second. With neither, the message is set to an empty string.
            if (audioStatus != null && audioStatus.getAudiotype() == 2) {
                String pleaseConnect = context.getResources().getString(R.string.zm_alert_remind_ask_speak_content_1_267230);
                // The user's attendee ID is formatted into this resource.
                String yourNumber = context.getResources().getString(R.string.zm_alert_remind_ask_speak_content_2_267230, myself.getAttendeeID());
                boolean voipSupported = !confContext.notSupportVoIP();
                // Telephony counts only when at least one view-only telephony user exists and the
                // context does not disable telephony.
                boolean telephonySupported = mgr.getViewOnlyTelephonyUserCount() > 0 && !confContext.notSupportTelephony();
                StringBuilder sb = new StringBuilder();
                if (voipSupported && telephonySupported) {
                    sb.append(pleaseConnect);
                    sb.append("\n\n");
                    sb.append(yourNumber);
                } else if (voipSupported) {
                    sb.append(pleaseConnect);
                } else if (telephonySupported) {
                    sb.append(yourNumber);
                }
                builder.setMessage(sb.toString());
            }
            showDialog(builder.create());
        }

    }

    /**
     * Display step used only by the ask-to-speak dialog; it always clears and sets
     * askSpeakDialogShowing, so using it for another dialog would change that flag rather than the
     * dialog's own.
     */
    private static void showDialog(ZMAlertDialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                askSpeakDialogShowing = false;
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        askSpeakDialogShowing = true;
    }

    /**
     * Does nothing when there is no audio status. With audio type 0 and no RECORD_AUDIO
     * permission, it only shows the permission notice; otherwise it hands off to
     * handleAudioStatus, which reads the status again.
     */
    private static void handleAudioClick(final Activity activity) {
        ZMLog.i(TAG, "onClickBtnAudio");
        ConfAppProtos.CmmAudioStatus audioStatus = ConfLeaveHelper.getAudioStatus();
        if (audioStatus != null) {
            if (audioStatus.getAudiotype() == 0 && !ZmPermissionUtils.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
                showNoAudioPermissionDialog(activity);
            } else {
                handleAudioStatus(activity);
            }
        }

    }

    /**
     * Any audio type other than 2 just toggles audio. For type 2, outside view-only meetings, it
     * first shows the no-audio-connected notice; toggleAudio runs in both branches.
     */
    private static void handleAudioStatus(Activity activity) {
        ConfAppProtos.CmmAudioStatus audioStatus = ConfLeaveHelper.getAudioStatus();

        if (audioStatus != null) {
            if (audioStatus.getAudiotype() != 2) {
                ConfLeaveHelper.toggleAudio();
            } else {
                if (!ConfMgr.getInstance().isViewOnlyMeeting()) {
                    showNoAudioConnectedDialog(activity);
                }
                ConfLeaveHelper.toggleAudio();
            }
        }

    }

    /**
     * Plain notice with fixed English text and an OK button that has no action; unlike the public
     * dialogs, no showing flag guards it.
     */
    private static void showNoAudioPermissionDialog(Activity activity) {
        ZMAlertDialog mDialog = new ZMAlertDialog.Builder(activity)
                .setTitle("Your app does not have audio permission now, you can get the audio permission first")
                .setCancelable(false)
                .setVerticalOptionStyle(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }

    /**
     * Same shape as the permission notice: fixed English text, an OK button with no action, and no
     * showing flag.
     */
    private static void showNoAudioConnectedDialog(Activity activity) {
        ZMAlertDialog mDialog = new ZMAlertDialog.Builder(activity)
                .setTitle("Your app does not connect any audio now, you can connect the audio first")
                .setCancelable(false)
                .setVerticalOptionStyle(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }

    /**
     * The title is formatted with the meeting topic from ConfLeaveHelper. OK reports agreement;
     * leave reports refusal, then finishes the Activity and leaves the conference.
     */
    public static void showJoinWebinarDialog(final Context context) {
        if (context instanceof Activity) {
            if(joinWebinarDialogShowing) {
                return;
            }
            ZMAlertDialog mDialog = new ZMAlertDialog.Builder(context)
                    .setTitle(context.getResources().getString(R.string.zm_alert_remind_join_webinear_title_267230, ConfLeaveHelper.getMeetingTopic()))
                    .setMessage(R.string.zm_alert_remind_join_webinear_content_2_267230)
                    .setCancelable(false)
                    .setVerticalOptionStyle(false)
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfMgr.getInstance().agreeJoinWebinarDisclaimer(true);
                        }
                    }).setNegativeButton(R.string.zm_btn_leave_conf, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfMgr.getInstance().agreeJoinWebinarDisclaimer(false);
                            ((Activity) context).finish();
                            ConfMgr.getInstance().leaveConference();
                        }
                    }).create();
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    joinWebinarDialogShowing = false;
                }
            });
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            joinWebinarDialogShowing = true;
        }

    }
}
