/*
 * Shows an alert explaining end-to-end encryption for one chat session, chosen by the session id
 * that newInstance stores in the arguments. onCreateDialog resolves the session through PTApp's
 * ZoomMessenger and picks one of three messages: channel for a group that is a room, multi-user
 * chat for other groups, and one-to-one chat otherwise. The message is parsed as HTML with PTApp's
 * advanced chat URL filled in. Tapping a link in it opens that link through BrowserLauncher.
 * Whenever a lookup fails, the dialog falls back to createEmptyDialog.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.BrowserLauncher;
import us.zoom.videomeetings.R;

public class E2EHintDialog extends ZMDialogFragment {
    private static final String ARG_SESSION_ID = "sessionId";
    
    @NonNull
    public static E2EHintDialog newInstance(@Nullable String sessionId) {
        E2EHintDialog fragment = new E2EHintDialog();
        // Cancelable, so the user can close the hint with the back key.
        fragment.setCancelable(true);
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        // The link handler below casts the activity to ZMActivity, so any other host gets the
        // empty dialog instead.
        if (!(activity instanceof ZMActivity)) {
            return createEmptyDialog();
        }
        final Bundle bundle = getArguments();
        if (bundle == null) {
            return createEmptyDialog();
        }
        String sessionId = bundle.getString(ARG_SESSION_ID);
        if (sessionId == null) {
            return createEmptyDialog();
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return createEmptyDialog();
        }
        ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(sessionId);
        if (zoomChatSession == null) {
            return createEmptyDialog();
        }
        boolean isSessionGroup = zoomChatSession.isGroup();
        // A missing or empty URL is replaced by an empty string before formatting, so the message
        // never receives a null argument.
        String url = PTApp.getInstance().getAdvancedChatUrl();
        String msg = "";
        if (isSessionGroup) {
            ZoomGroup group = zoomChatSession.getSessionGroup();
            if (group == null) {
                return createEmptyDialog();
            }
            if (group.isRoom()) {
                msg = activity.getString(R.string.zm_mm_lbl_e2e_channel_hint_dialog_msg_268517, ZmStringUtils.isEmptyOrNull(url) ? "" : url);
            } else {
                msg = activity.getString(R.string.zm_mm_lbl_e2e_muc_hint_dialog_msg_268517, ZmStringUtils.isEmptyOrNull(url) ? "" : url);
            }
        } else {
            msg = activity.getString(R.string.zm_mm_lbl_e2e_chat_hint_dialog_msg_268517, ZmStringUtils.isEmptyOrNull(url) ? "" : url);
        }
        // Link spans in the formatted message become clickable. The listener receives each span's
        // own url and text, not the outer url variable.
        CharSequence charSequence = ZMHtmlUtil.fromHtml(activity, msg, new ZMHtmlUtil.OnURLSpanClickListener() {
            @Override
            public void onClick(View widget, String url, String text) {
                BrowserLauncher.openUrl((ZMActivity)activity, url, text);
            }
        });
        return new ZMAlertDialog.Builder(getActivity())
                .setMessage(charSequence)
                .setMovementMethod(true)
                .setPositiveButton(
                        getString(R.string.zm_btn_ok),
                        new DialogInterface.OnClickListener() {
                            // The OK button's listener takes no action of its own.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
    }
}
