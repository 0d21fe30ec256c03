/*
 * Asks the user to accept a disclaimer before recording is started, using either custom text from
 * a CustomizeInfo or built-in strings. showDialog serializes the info into the arguments under the
 * "Listener" key and shows the fragment only if shouldShow allows its tag. onCreateDialog reads
 * the info back into the customizeInfo field, which createContentView then uses for the body.
 * Continue reports acceptance to ConfMgr and calls ZmMeetingUtils.startCMR, Cancel reports
 * refusal, and both log a tracking event.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class StartRecordingDisclaimerDialog extends ZMDialogFragment {

    /**
     * Set in onCreateDialog before createContentView reads it while the dialog is being built.
     */
    private CustomizeInfo customizeInfo;

    public StartRecordingDisclaimerDialog() {
        super();
    }

    public static void showDialog(@NonNull ZMActivity activity, CustomizeInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Listener", info);
        FragmentManager fm = activity.getSupportFragmentManager();

        // The check uses the class-name tag and no bundle, and it runs before any fragment is
        // created.
        if (!shouldShow(fm, StartRecordingDisclaimerDialog.class.getName(), null)) {
            return;
        }
        StartRecordingDisclaimerDialog dialog = new StartRecordingDisclaimerDialog();
        dialog.setArguments(bundle);
        dialog.showNow(fm, StartRecordingDisclaimerDialog.class.getName());
    }

    @Override
    public void dismiss() {
        finishFragment(false);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        customizeInfo = (CustomizeInfo) bundle.getSerializable("Listener");
        // A missing info object is replaced with a fresh CustomizeInfo, so the code below never
        // sees null.
        if (customizeInfo == null) {
            customizeInfo = new CustomizeInfo();
        }
        // Empty info gets the default title and description. In a webinar only the title is
        // swapped for the webinar variant, and the description stays the same.
        if (customizeInfo.isEmpty()) {
            customizeInfo.title = getResources().getString(R.string.zm_alert_disclaimer_start_recording_meeting_title_133459);
            customizeInfo.description = getResources().getString(R.string.zm_alert_disclaimer_start_recording_desc_133459);
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null && confContext.isWebinar()) {
                customizeInfo.title = getResources().getString(R.string.zm_alert_disclaimer_start_recording_webinar_title_133459);
            }
        }

        // createContentView runs inside this chain, after customizeInfo is settled above, so it
        // reads the final description and link fields.
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
                .setTitle(customizeInfo.getTitle())
                .setView(createContentView())
                .setCancelable(false)
                .setVerticalOptionStyle(true)
                .setPositiveButton(R.string.zm_btn_continue,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(@Nullable final DialogInterface dialogInterface,
                                                int i) {
                                // Accepting tracks event 50, then records agreement with ConfMgr
                                // before startCMR is called.
                                EmojiReactionTracker.trackEvent(50);
                                ConfMgr.getInstance().agreeStartRecordingDisclaimer(true);
                                ZmMeetingUtils.startCMR();
                            }
                        })
                .setNegativeButton(
                        R.string.zm_btn_cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining reports false to ConfMgr, then tracks event 47.
                                ConfMgr.getInstance().agreeStartRecordingDisclaimer(false);
                                EmojiReactionTracker.trackEvent(47);
                            }
                        });
        ZMAlertDialog alertDialog = builder.create();
        // Swallow the back key so the user has to pick one of the buttons.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode,
                                 final KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    return true;
                }
                return false;
            }
        });
        // Together with setCancelable(false) and the back-key listener, this leaves Continue or
        // Cancel as the only ways to close the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown here as well as returned to the fragment framework.
        alertDialog.show();
        return alertDialog;
    }

    private View createContentView() {
        // Builds the body as a policy link view from the description, link text and link URL,
        // hosted by the current activity cast to ZMActivity.
        return TextLinkUtil.createPolicyLinkView(
            (ZMActivity) getActivity(),
            customizeInfo.getDescription(),
            customizeInfo.getLinkText(),
            customizeInfo.getLinkUrl());
    }
}
