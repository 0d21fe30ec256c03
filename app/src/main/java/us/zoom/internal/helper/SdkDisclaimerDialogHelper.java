/*
 * Shows modal meeting dialogs: recording, live-stream, archiving and start-recording disclaimers,
 * webinar join and panelist prompts, and an ask-to-speak prompt. Each public show method needs an
 * Activity context and returns early when its own static flag says that dialog is already up. Each
 * of these dialogs clears its flag from a dismiss listener and sets it after show(). Button
 * choices are reported to the conference instance from ConfInstMgr, and some choices also leave
 * the meeting. The recording reminder and its helpers share a weak reference to the open dialog,
 * so a link tap can close the soft keyboard before opening the URL.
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

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.monitorlog.MonitorLog;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.UrlOpener;
import us.zoom.videomeetings.R;

public class SdkDisclaimerDialogHelper {
    private static final String logTag = "SDKDisclaimerDialogHelper";

    /**
     * Holds only the recording reminder dialog; it is set in showRecordingReminder and read by
     * getCurrentDialog. The weak reference lets the dialog be collected once it is gone, so this
     * can be null or cleared.
     */
    private static WeakReference<Dialog> currentDialog;
    /**
     * One flag per dialog kind, all static, so they apply across every caller in the process. Each
     * is true from show() until that dialog's dismiss listener runs, and a show call that finds
     * its flag true does nothing.
     */
    private static boolean recordingReminderShown = false;
    private static boolean startRecordingDisclaimerShown = false;
    private static boolean liveStreamDisclaimerShown = false;
    private static boolean archiveDisclaimerShown = false;
    private static boolean promoteToPanelistShown = false;
    private static boolean askToSpeakShown = false;
    private static boolean joinWebinarShown = false;

    /**
     * Non-Activity contexts are ignored because the dialog needs a window and the link handlers
     * cast the context to Activity.
     */
    public static void showRecordingReminder(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }

        if (recordingReminderShown) return;

        String endMeetingDialogMessage = context.getResources().getString(R.string.zm_alert_remind_recording_content_meeting_2_267230);
        int realMessage;

        // Default title, used only when the conference supplies no usable customized reminder
        // text.
        realMessage = R.string.zm_alert_remind_recording_title_meeting_305894;

        int negative = R.string.zm_bo_btn_leave_meeting;
        CmmConfContext confContext = ConfInstMgr.getInstance().getCurrentConfInst().getConfContext();

        // Both buttons report the choice to the record manager when one exists. "Leave" also calls
        // leaveConference on the default instance, even if no record manager was found.
        ZMAlertDialog.Builder builder = (new ZMAlertDialog.Builder(context)).setNegativeButton(negative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
                if (null != recordMgr) {
                    recordMgr.disagreeContinueRecording();
                }
                ConfInstMgr.getInstance().getDefaultConfInst().leaveConference();
            }
        }).setPositiveButton(R.string.zm_btn_got_it, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
                if (null != recordMgr) {
                    recordMgr.agreeContinueRecording();
                }

            }
        });
        // Stays null when there is no conference context, which selects the default title and
        // message below.
        CustomizeInfo customizeInfo = null;
        if (confContext != null) {
            ConfAppProtos.RecordingReminderInfo reminderInfo = confContext.getRecordingReminderCustomizeInfo();
            customizeInfo = new CustomizeInfo(reminderInfo.getLanguage(),
                    reminderInfo.getTitle(),
                    reminderInfo.getDescription(),
                    reminderInfo.getLinkUrl(),
                    reminderInfo.getLinkText());

        }

        // A customized reminder replaces the default content. With no link URL it is shown as a
        // plain HTML message. With a link URL a link view is used instead, and if that view cannot
        // be built the dialog has a title and no body.
        if (customizeInfo != null && !customizeInfo.isEmpty()) {
            builder.setTitle(customizeInfo.title);
            if (ZmStringUtils.isEmptyOrNull(customizeInfo.linkUrl)) {
                builder.setMessage(buildHtmlMessage(context, customizeInfo.description))
                        .setMovementMethod(true);
            } else {
                View disclaimerView = buildDisclaimerView(context, customizeInfo);
                if (disclaimerView != null) {
                    builder.setView(disclaimerView);
                }
            }
        } else {
            // Default path: the description is the reminder content string, followed by the
            // privacy notice that buildHtmlMessage appends.
            builder.setTitle(realMessage)
                    .setMessage(buildHtmlMessage(context, endMeetingDialogMessage)).setMovementMethod(true);
        }

        Dialog dlg = builder.create();
        ZMAlertDialog alertDialog = (ZMAlertDialog) dlg;
        // Clearing the flag on dismiss lets a later call show the reminder again; without it, the
        // reminder could never reappear after the first one.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recordingReminderShown = false;
            }
        });
        // Must be set before any link is tapped, because buildHtmlMessage's click handler reads it
        // to find the focused view.
        currentDialog = new WeakReference<>(alertDialog);
        // With both cancel paths off, back and outside taps cannot close the dialog, so it only
        // closes through a button or from outside this class.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        // Set after show() so the guard above blocks a second reminder until this one is
        // dismissed.
        recordingReminderShown = true;
    }

    /**
     * Returns null both when no reminder was ever shown and when the referenced dialog has been
     * collected.
     */
    private static Dialog getCurrentDialog() {
        if (currentDialog == null) {
            return null;
        }
        return currentDialog.get();
    }

    @Nullable
    private static View buildDisclaimerView(Context context, @NonNull CustomizeInfo customizeInfo) {
        CharSequence htmlMessage = buildHtmlMessage(context, customizeInfo.getDescription());
        Activity ctx = (Activity) context;

        return LinkTextViewHelper.createLinkView(ctx, htmlMessage, customizeInfo.getLinkText(), customizeInfo.getLinkUrl(), true);

    }

    /**
     * Builds "description + privacy notice". The account privacy URL is formatted into the notice
     * resource, the result is parsed as HTML with clickable links, and the description is placed
     * in front. For example, description "D" and notice "N" give "DN" with no separator, so any
     * spacing has to come from the strings themselves.
     */
    private static CharSequence buildHtmlMessage(final Context context, String description) {
        // Falls back to an empty string when there is no conference context, so the notice is
        // still formatted, just with an empty URL.
        String privacyPolicyUrl = "";

        CmmConfContext confContext = ConfInstMgr.getInstance().getCurrentConfInst().getConfContext();
        if (confContext != null) {
            privacyPolicyUrl = confContext.getAccountPrivacyURL();
        }

        String link = context.getResources().getString(R.string.zm_alert_remind_recording_content_notice_2_305894, privacyPolicyUrl);

        SpannableStringBuilder htmlMessage = ZMHtmlUtil.fromHtml(context, link, new ZMHtmlUtil.OnURLSpanClickListener() {
            @Override
            public void onClick(View view, String link, String linkText) {
                // Closes the keyboard against the reminder dialog's focused view, if that dialog
                // is still referenced, before handing the link to UrlOpener.
                Dialog tempDialog = getCurrentDialog();
                if (tempDialog != null) {
                    ZmKeyboardUtils.closeSoftKeyboard(context, tempDialog.getCurrentFocus());
                }
                UrlOpener.openUrl((Activity) context, link, linkText);
            }
        }, true);

        // Inserting at index 0 keeps the spans from the parsed notice and puts the plain
        // description ahead of them.
        htmlMessage.insert(0, description);
        return htmlMessage;

    }

    /**
     * Same guard and flag pattern as the recording reminder, with fixed resource strings and no
     * customization.
     */
    public static void showLiveStreamDisclaimer(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }

        if (liveStreamDisclaimerShown) return;

        int message = R.string.zm_alert_remind_livestreamed_content_meeting_2_267230;
        int title = R.string.zm_alert_remind_livestreamed_title_meeting_267230;
        int negative = R.string.zm_bo_btn_leave_meeting;

        ZMAlertDialog.Builder builder = (new ZMAlertDialog.Builder(context)).setNegativeButton(negative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The refusal is reported before leaving, so the disclaimer answer goes out ahead
                // of the leave request.
                ConfInstMgr.getInstance().getDefaultConfInst().agreeLiveStreamDisclaimer(false);
                ConfInstMgr.getInstance().getDefaultConfInst().leaveConference();
            }
        }).setPositiveButton(R.string.zm_btn_got_it, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ConfInstMgr.getInstance().getDefaultConfInst().agreeLiveStreamDisclaimer(true);
            }
        });

        builder.setTitle(title);
        builder.setMessage(message);

        Dialog dlg = builder.create();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                liveStreamDisclaimerShown = false;
            }
        });
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        liveStreamDisclaimerShown = true;
    }

    /**
     * Shows nothing unless the conference context exists, asks for the archive prompt, a status
     * object exists, and InMeetingUtils does not skip it for the current archive options. In each
     * of those cases the flag stays false.
     */
    public static void showArchiveDisclaimer(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }

        if (archiveDisclaimerShown) return;

        CmmConfContext confContext = ConfInstMgr.getInstance().getCurrentConfInst().getConfContext();
        if (confContext == null || !confContext.needPromptArchiveDisclaimer()) {
            return;
        }

        CmmConfStatus confStatusObj = ConfInstMgr.getInstance().getCurrentConfInst().getConfStatusObj();
        if ((confStatusObj != null)) {
            long archiveOptions = confStatusObj.getMeetingArchiveOptions();
            if (!InMeetingUtils.shouldSkipArchiveDisclaimer(confStatusObj, archiveOptions)) {
                // Describes the active archive options; it is formatted into the text below the
                // link paragraph.
                String optionKind = InMeetingUtils.getArchiveOptionsText(context, confStatusObj, archiveOptions);
                String title = context.getString(R.string.zm_meeting_being_archiving_236360);
                // The account privacy URL is preferred; when it is null or empty, a link from
                // resources is formatted into the message instead.
                String linkUrl = confContext.getAccountPrivacyURL();
                if (ZmStringUtils.isEmptyOrNull(linkUrl)) {
                    linkUrl = context.getString(R.string.zm_archive_account_owner_link_262229);
                }
                String msgStr = context.getString(R.string.zm_archive_account_owner_msg_262229, linkUrl);
                String msgButtonText = context.getString(R.string.zm_msg_meeting_being_archiving_dlg_262229, optionKind);

                // Despite its name, this is the negative button label. It defaults to "leave
                // conference" and is switched to the webinar wording below for webinars.
                int titleRes = R.string.zm_btn_leave_conference;
                // A non-empty custom title replaces the default, and a non-empty custom
                // description is added on a new line after the options text. Empty custom values
                // keep the defaults.
                if (confContext.isMeetingArchivingDisclaimerAvailable()) {
                    String archiveTitle = confContext.getMeetingArchivingDisclaimerTitle();
                    if (!ZmStringUtils.isEmptyOrNull(archiveTitle)) {
                        title = archiveTitle;
                    }
                    String archiveDesc = confContext.getMeetingArchivingDisclaimerDescription();
                    if (!ZmStringUtils.isEmptyOrNull(archiveDesc)) {
                        msgButtonText = msgButtonText + "\n" + archiveDesc;
                    }
                }

                if (confContext.isWebinar()) {
                    titleRes = R.string.zm_bo_btn_leave_webinar_68355;
                }
                // safeString guards the formatted message before HTML parsing. The final body is
                // the linked paragraph, a blank line, then msgButtonText, e.g. "<link
                // text>\n\n<options text>\n<custom description>".
                SpannableStringBuilder ssb = ZMHtmlUtil.fromHtml(context, ZmStringUtils.safeString(msgStr), new ZMHtmlUtil.OnURLSpanClickListener() {
                    @Override
                    public void onClick(View view, String link, String linkText) {
                        UrlOpener.openUrl((Activity) context, link, linkText);
                    }
                }, false);
                ssb.append("\n\n").append(msgButtonText);
                Dialog dlg = (new ZMAlertDialog.Builder(context)).setMessage(ssb).setTitle(title).setMovementMethod(true).setCancelable(false).setPositiveButton(R.string.zm_btn_got_it, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Agreement is reported to the default instance; refusing calls
                        // leaveConference without first sending a refusal.
                        ConfInstMgr.getInstance().getDefaultConfInst().agreeArchivingDisclaimer();
                    }
                }).setNegativeButton(titleRes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConfInstMgr.getInstance().getDefaultConfInst().leaveConference();
                    }
                }).create();
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        archiveDisclaimerShown = false;
                    }
                });
                dlg.setCancelable(false);
                dlg.setCanceledOnTouchOutside(false);
                dlg.show();
                archiveDisclaimerShown = true;

            }
        }
    }

    /**
     * Shown only when the conference context asks for the start-recording prompt; otherwise this
     * returns with the flag unchanged.
     */
    public static void showStartRecordingDisclaimer(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }

        if (startRecordingDisclaimerShown) return;

        CmmConfContext confContext = ConfInstMgr.getInstance().getCurrentConfInst().getConfContext();
        if (confContext == null || !confContext.needPromptStartRecordingDisclaimer()) {
            return;
        }

        // The type is set only on info that came from the conference context, not on the empty
        // instance created below.
        CustomizeInfo customizeInfo = confContext.getStartRecordingDisclaimer();
        if (customizeInfo != null) {
            customizeInfo.setType(3);
        }

        if (customizeInfo == null) {
            customizeInfo = new CustomizeInfo();
        }

        // When the supplied info is empty, the default title and description are filled in, with
        // the webinar title replacing the meeting title for webinars. Non-empty info is used as
        // given.
        if (customizeInfo.isEmpty()) {
            customizeInfo.title = context.getResources().getString(R.string.zm_alert_disclaimer_start_recording_meeting_title_133459);
            customizeInfo.description = context.getResources().getString(R.string.zm_alert_disclaimer_start_recording_desc_133459);
            if (confContext.isWebinar()) {
                customizeInfo.title = context.getResources().getString(R.string.zm_alert_disclaimer_start_recording_webinar_title_133459);
            }
        }

        // The body is always a link view built from the description, link text and link URL, here
        // with the final flag false where buildDisclaimerView passes true.
        ZMAlertDialog dlg = (new ZMAlertDialog.Builder(context))
                .setTitle(customizeInfo.getTitle())
                .setView(LinkTextViewHelper.createLinkView((Activity) context, customizeInfo.getDescription(), customizeInfo.getLinkText(), customizeInfo.getLinkUrl(), false))
                .setCancelable(false)
                .setVerticalOptionStyle(true)
                .setPositiveButton(R.string.zm_btn_continue, new DialogInterface.OnClickListener() {
                    // Continue logs its event, reports agreement, then starts the follow-up in
                    // InMeetingUtils, in that order. Cancel reports refusal before logging its own
                    // event.
                    public void onClick(@Nullable DialogInterface dialog, int which) {
                        MonitorLog.logEvent(50);
                        ConfInstMgr.getInstance().getDefaultConfInst().agreeStartRecordingDisclaimer(true);
                        InMeetingUtils.onAgreeStartRecording();

                    }
                }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel reports refusal and does not call
                        // InMeetingUtils.onAgreeStartRecording.
                        ConfInstMgr.getInstance().getDefaultConfInst().agreeStartRecordingDisclaimer(false);
                        MonitorLog.logEvent(47);
                    }
                }).create();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                startRecordingDisclaimerShown = false;
            }
        });
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        startRecordingDisclaimerShown = true;
    }

    /**
     * Plain two-button prompt. Each button passes its answer to confirmChangeWebinarRole, true for
     * joining as panelist and false for staying an attendee.
     */
    public static void showPromoteToPanelistDialog(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }

        if (promoteToPanelistShown) return;

        Dialog dialog = (new ZMAlertDialog.Builder(context))
                .setTitle(R.string.zm_alert_remind_promote_title_267230)
                .setMessage(R.string.zm_alert_remind_promote_content_267230)
                .setCancelable(false)
                .setVerticalOptionStyle(true)
                .setPositiveButton(R.string.zm_btn_join_as_panelist_267230, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConfInstMgr.getInstance().getDefaultConfInst().confirmChangeWebinarRole(true);
                    }
                }).setNegativeButton(R.string.zm_btn_stay_as_attendee_267230, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ConfInstMgr.getInstance().getDefaultConfInst().confirmChangeWebinarRole(false);
                    }
                }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                promoteToPanelistShown = false;
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        promoteToPanelistShown = true;
    }

    /**
     * Builds the prompt with the default message first, so every early exit below still shows a
     * complete dialog.
     */
    public static void showAskToSpeakDialog(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }

        if (askToSpeakShown) return;

        ZMAlertDialog.Builder dlgBuilder = new ZMAlertDialog.Builder(context);
        dlgBuilder.setTitle(R.string.zm_alert_remind_ask_speak_title_267230);
        dlgBuilder.setMessage(R.string.zm_alert_remind_ask_speak_content_267230);
        dlgBuilder.setPositiveButton(R.string.zm_btn_unmute, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unmute goes through handleAudioClick, which may show a permission notice instead
                // of toggling audio.
                handleAudioClick((Activity) context);
            }
        });
        // "Stay muted" has an empty listener, so the only effect is that the dialog closes.
        dlgBuilder.setNegativeButton(R.string.zm_btn_stay_muted_15294, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Only view-only meetings with a known user and conference context get the tailored
        // message; other cases show the default text.
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            showDisclaimerDialog(dlgBuilder.create());
            return;
        }
        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
        if (user == null) {
            showDisclaimerDialog(dlgBuilder.create());
            return;
        }
        CmmConfContext confContext = ConfInstMgr.getInstance().getCurrentConfInst().getConfContext();
        if (confContext == null) {
            showDisclaimerDialog(dlgBuilder.create());
            return;
        }
        ConfAppProtos.CmmAudioStatus audioStatus = InMeetingUtils.getAudioStatus(1);
        if (audioStatus != null) {
            // The message is replaced only for audio type 2. The first content string is used when
            // VoIP is supported, the second (with the attendee ID) when telephony is supported and
            // there is at least one view-only telephony user, and both are joined by a blank line
            // when both apply. If neither applies, the message becomes an empty string.
            if (audioStatus.getAudiotype() == 2) {
                String content1 = context.getResources().getString(R.string.zm_alert_remind_ask_speak_content_1_267230);
                String content2 = context.getResources()
                        .getString(R.string.zm_alert_remind_ask_speak_content_2_267230, user.getAttendeeID());
                boolean voip = !confContext.notSupportVoIP();
                int client = ConfInstMgr.getInstance().getDefaultConfInst().getViewOnlyTelephonyUserCount();
                boolean pstn = client > 0 && !confContext.notSupportTelephony();
                StringBuilder sb = new StringBuilder();
                if (voip && pstn) {
                    sb.append(content1);
                    sb.append("\n\n");
                    sb.append(content2);
                } else if (voip) {
                    sb.append(content1);
                } else if (pstn) {
                    sb.append(content2);
                }
                dlgBuilder.setMessage(sb.toString());
            }
        }
        showDisclaimerDialog(dlgBuilder.create());
    }

    /**
     * Despite the general name, it is only used by showAskToSpeakDialog and sets and clears
     * askToSpeakShown, so the ask-to-speak guard follows whatever dialog is passed in.
     */
    private static void showDisclaimerDialog(ZMAlertDialog dlg) {
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                askToSpeakShown = false;
            }
        });
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        askToSpeakShown = true;
    }

    /**
     * Audio type 0 without RECORD_AUDIO permission only shows an informational dialog and does not
     * toggle audio. Any other type, or granted permission, goes to handleAudioStatus.
     */
    private static void handleAudioClick(Activity host) {
        ZMLog.i(logTag, "onClickBtnAudio");

        ConfAppProtos.CmmAudioStatus audioStatus = InMeetingUtils.getAudioStatus(1);
        if (audioStatus == null) {
            return;
        }

        if (audioStatus.getAudiotype() == 0 && !ZmPermissionUtils.hasPermission(host, "android.permission.RECORD_AUDIO")) {
            showAudioPermissionDialog(host);
        } else {
            handleAudioStatus(host);
        }
    }

    /**
     * Reads the audio status again instead of trusting the one seen by handleAudioClick, and does
     * nothing when it is null.
     */
    private static void handleAudioStatus(Activity activity) {
        ConfAppProtos.CmmAudioStatus audioStatus = InMeetingUtils.getAudioStatus(1);
        if (audioStatus == null) {
            return;
        }

        // For audio type 2 in a meeting that is not view-only, a notice is shown first.
        // toggleAudio(1) runs in both branches, so the notice never stops the toggle.
        if (audioStatus.getAudiotype() == 2) {
            if (!ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
                showNoAudioDialog(activity);
            }
            InMeetingUtils.toggleAudio(1);
        } else {
            InMeetingUtils.toggleAudio(1);
        }
    }

    /**
     * Informational only: it has no flag guard, so repeated calls can stack dialogs, and its OK
     * listener takes no action.
     */
    private static void showAudioPermissionDialog(Activity activity) {
        Dialog dlg = (new ZMAlertDialog.Builder(activity))
                .setTitle("Your app does not have audio permission now, you can get the audio permission first")
                .setCancelable(false)
                .setVerticalOptionStyle(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    /**
     * Same pattern as the permission dialog: unguarded, non-cancelable, with an OK listener that
     * takes no action.
     */
    private static void showNoAudioDialog(Activity activity) {
        Dialog dlg = (new ZMAlertDialog.Builder(activity))
                .setTitle("Your app does not connect any audio now, you can connect the audio first")
                .setCancelable(false)
                .setVerticalOptionStyle(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    /**
     * The title is formatted with the meeting topic from InMeetingUtils.
     */
    public static void showJoinWebinarDialog(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }

        if (joinWebinarShown) return;

        CharSequence webinar = InMeetingUtils.getMeetingTopic();
        Dialog dlg = (new ZMAlertDialog.Builder(context)).setTitle(context.getResources().getString(R.string.zm_alert_remind_join_webinear_title_267230,
                webinar)).setMessage(R.string.zm_alert_remind_join_webinear_content_2_267230).setCancelable(false).setVerticalOptionStyle(false).setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ConfInstMgr.getInstance().getDefaultConfInst().agreeJoinWebinarDisclaimer(true);
            }
        }).setNegativeButton(R.string.zm_btn_leave_conf, new DialogInterface.OnClickListener() {
            // Leaving first reports refusal of the webinar disclaimer and then calls
            // leaveConference, matching the live-stream dialog's order.
            public void onClick(DialogInterface dialog, int which) {
                ConfInstMgr.getInstance().getDefaultConfInst().agreeJoinWebinarDisclaimer(false);
                ConfInstMgr.getInstance().getDefaultConfInst().leaveConference();
            }
        }).create();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                joinWebinarShown = false;
            }
        });
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        joinWebinarShown = true;
    }

}
