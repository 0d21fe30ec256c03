/*
 * Reads my pronouns from the default meeting instance when the dialog is built and shows them in
 * an OK-only alert, or a separate message when there are none. show adds the fragment only when
 * shouldShow allows it for this tag.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Shown by the core on joining: tells the user which pronouns of theirs are shown in this meeting.
 */
public class SharePronounsDialog extends ZMDialogFragment {

    private static final String TAG = SharePronounsDialog.class.getName();

    public static void show(@NonNull FragmentManager fm) {
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        new SharePronounsDialog().show(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        CmmUser myself = ZmDefaultConfInst.getDefaultConfInst().getMyself();
        // A missing self, null pronouns and an empty string all count as none; with pronouns
        // "she/her" the message resource is formatted with that text.
        String pronouns = myself == null ? null : myself.getPronouns();
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_share_pronouns_dlg2)
                .setMessage(pronouns == null || pronouns.isEmpty()
                        ? getString(R.string.zm_msg_share_no_pronouns_dlg2)
                        : getString(R.string.zm_msg_share_pronouns_dlg2, pronouns))
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
