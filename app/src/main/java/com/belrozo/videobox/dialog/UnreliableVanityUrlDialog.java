/*
 * Shows a Leave/Join-anyway alert that cannot be cancelled. Its title and message come from a
 * CustomizeInfo passed as a Serializable argument, and each falls back to its own string resource.
 * Either button reports the choice to ConfMgr.onUserConfirmToJoin along with the saved screen
 * name: true for Join anyway, false for Leave.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks the user, before joining through a personal link the core cannot vouch for, whether to join anyway.
 * The title and text come from the meeting's join-confirm info when it gives them.
 */
public class UnreliableVanityUrlDialog extends ZMDialogFragment {

    private static final String TAG = UnreliableVanityUrlDialog.class.getName();
    private static final String ARG_INFO = "customizeInfo";

    public static void showDialog(@NonNull FragmentManager fm, @Nullable CustomizeInfo info) {
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(ARG_INFO, info);
        UnreliableVanityUrlDialog dialog = new UnreliableVanityUrlDialog();
        dialog.setArguments(args);
        // Back press and outside taps cannot close it, so the user has to pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.show(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        CustomizeInfo info = (CustomizeInfo) requireArguments().getSerializable(ARG_INFO);
        // An info whose isEmpty is true counts as none. Otherwise title and message fall back
        // separately: a null title with a set description gives the default title over the custom
        // text.
        boolean hasInfo = info != null && !info.isEmpty();
        String title = hasInfo && info.getTitle() != null ? info.getTitle()
                : getString(R.string.zm_title_unreliable_vanity_url_dlg2);
        String message = hasInfo && info.getDescription() != null ? info.getDescription()
                : getString(R.string.zm_msg_unreliable_vanity_url_dlg2);
        // Read once when the dialog is built; both buttons send this same value, which is null
        // when the key is not stored.
        String screenName = PreferenceUtil.readStringValue("screen_name", null);
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.zm_btn_leave_meeting_dlg2,
                        (dialog, which) -> ConfMgr.getInstance().onUserConfirmToJoin(false, screenName))
                .setPositiveButton(R.string.zm_btn_join_anyway_dlg2,
                        (dialog, which) -> ConfMgr.getInstance().onUserConfirmToJoin(true, screenName))
                .create();
    }
}
