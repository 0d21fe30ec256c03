/*
 * Shows a consent prompt for the China meeting privacy terms inside a conference. showIfAllowed
 * adds it once under its class-name tag. onCreateDialog builds an alert whose body links to the
 * privacy URL from the conference context. Agree records consent through ConfMgr, and Cancel
 * reports a leave reason and leaves the conference. Back-key presses and outside touches do not
 * close the prompt.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.TextLinkUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ChinaMeetingPrivacyDialog extends ZMDialogFragment {
    public static void showIfAllowed(@NonNull ZMActivity hostActivity) {
        FragmentManager fm = hostActivity.getSupportFragmentManager();
        // The same class-name tag goes to both shouldShow and showNow, so the check and the shown
        // fragment refer to one tag.
        if (!ZMDialogFragment.shouldShow(fm, ChinaMeetingPrivacyDialog.class.getName(), null))
            return;
        ChinaMeetingPrivacyDialog dialog = new ChinaMeetingPrivacyDialog();
        // showNow commits the transaction at once, so the fragment is attached when this method
        // returns.
        dialog.showNow(fm, ChinaMeetingPrivacyDialog.class.getName());
    }

    @Nullable
    private View createContentView(){
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return null;
        }
        String url = confContext.getChinaMeetingPrivacyUrl();
        String title = getString(R.string.zm_alert_china_meeting_privacy_title_132493);
        return TextLinkUtils.createRealNameView((ZMActivity) getActivity(), R.string.zm_alert_china_meeting_privacy_content_132493, url, title);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
        .setTitle(R.string.zm_alert_china_meeting_privacy_title_132493)
        .setCancelable(false)
        .setPositiveButton(R.string.zm_btn_agree_132493, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(@Nullable DialogInterface dialog, int which) {
                ConfMgr.getInstance().agreeChinaMeetingPrivacy();
            }
        })
        .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Leaving needs a ConfActivity host; from any other host this branch is skipped.
                FragmentActivity activity = getActivity();
                if (activity instanceof ConfActivity) {
                    // The leave reason is sent to ConfMgr before ConfLeaveHelper starts leaving,
                    // so the reason is already set when the leave begins.
                    ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
                    ConfLeaveHelper.leaveConf((ConfActivity) activity);
                }
            }
        });
        View benefitView = createContentView();
        if (benefitView != null) {
            builder.setView(benefitView);
        }
        ZMAlertDialog dlgWrapper = builder.create();
        dlgWrapper.setCanceledOnTouchOutside(false);
        dlgWrapper.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                // Returning true consumes the back key, so it cannot close the prompt; every other
                // key returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        dlgWrapper.show();
        return dlgWrapper;
    }

    @Override
    public void dismiss() {
        // Dismissal goes through finishFragment(false) instead of the base dismiss.
        finishFragment(false);
    }

}
