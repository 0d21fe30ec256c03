/*
 * Shows a privacy disclaimer in a conference, with a clickable privacy-policy title inside the
 * message. Tapping the title opens the URL from getNDIBroadcastPrivacyUrl. Got it records
 * agreement through agreeNDIBroadcastDisclaimer(true). Leave calls leaveConfWithCheck when the
 * host is a ConfActivity. showIfAllowed returns the shown instance, or null when the activity is
 * null or inactive or when shouldShow declines.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.LinkOpener;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.videomeetings.R;

/**
 * Privacy disclaimer for NDI broadcast social media platform
 */
public class PrivacyPolicyDialog extends ZMDialogFragment {

    /**
     * Not cancelable, and the dialog built in onCreateDialog also turns off both cancel and
     * outside-touch dismissal.
     */
    public PrivacyPolicyDialog() {
        setCancelable(false);
    }

    @Nullable
    public static PrivacyPolicyDialog showIfAllowed(@Nullable ZMActivity activity) {
        // A null or inactive activity returns null at once, so callers must handle a null result.
        if (activity == null || !activity.isActive()) {
            return null;
        }
        // The same class-name tag is used for the shouldShow check and for showNow.
        if (!ZMDialogFragment.shouldShow(activity.getSupportFragmentManager(), PrivacyPolicyDialog.class.getName(), null)) {
            return null;
        }
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
        dialog.showNow(activity.getSupportFragmentManager(), PrivacyPolicyDialog.class.getName());
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity hostActivity = getActivity();
        // A host that is not a ZMActivity gets an empty dialog, because the link handler casts the
        // host to ZMActivity.
        if (!(hostActivity instanceof ZMActivity)) {
            return createEmptyDialog();
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // Without a conference context there is no URL to link, so an empty dialog is returned.
        if (confContext == null) {
            return createEmptyDialog();
        }


        String title = getResources().getString(R.string.zm_title_privacy_policy);
        // The privacy-policy title is formatted into the message, so setSpans can find that same
        // text and style it as a larger, clickable link.
        String message = hostActivity.getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_273356, title);
        final ZMSpanny spanny = new ZMSpanny(message);
        spanny.setSpans(title, new CharacterStyle[] {
                new StyleSpan(Typeface.NORMAL),
                new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_primary)),
                new RelativeSizeSpan(1.2f),
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // The URL is read when the link is tapped, not when the dialog is
                                // built; a null or empty URL makes the tap do nothing.
                                String url = confContext.getNDIBroadcastPrivacyUrl();
                                if (ZmStringUtils.isEmptyOrNull(url)) {
                                    return;
                                }
                                LinkOpener.openLink((ZMActivity) hostActivity, url, title);
                            }
                        }
        });

        // The dialog title is read from the application's resources, while the message uses the
        // host activity's resources.
        String dialogTitle = VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_title_273356);
        Dialog dialog = new ZMAlertDialog.Builder(hostActivity)
                .setMessage(spanny)
                .setTitle(dialogTitle)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfMgr.getInstance().agreeNDIBroadcastDisclaimer(true);
                    }
                })
                .setNegativeButton(R.string.zm_btn_leave_conf, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaving needs a ConfActivity host; from any other host this branch is
                        // skipped.
                        if (hostActivity instanceof ConfActivity) {
                            ConfLeaveHelper.leaveConfWithCheck((ConfActivity) hostActivity);
                        }
                    }
                })
                .setMovementMethod(true)
                .create();

        // Together with setCancelable(false) above and in the constructor, this makes the two
        // buttons the user's way to respond.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
