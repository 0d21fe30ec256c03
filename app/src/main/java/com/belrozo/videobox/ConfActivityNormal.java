package com.belrozo.videobox;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.view.ConfChatItemData;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The default meeting main screen (string zm_config_conf_activity names it): the meeting frame
 * of ConfActivity in the phone and tablet layout.
 */
public class ConfActivityNormal extends ConfActivity {

    @Override
    protected int getLayout() {
        return R.layout.zm_conf_main_screen;
    }

    /** What a screen reader says for a received chat message: who sent it, to whom, and the words. */
    @NonNull
    public static String getConfChatAccessibilityDescription(@Nullable Context context, @Nullable ConfChatItemData item) {
        return MeetingUiHelper.getReceiveMessageDescription(context, item);
    }

    /** A message about sharing or sending a file that failed, with an OK button. */
    public static class ShareAlertDialog extends ZMDialogFragment {
        private static final String ARG_MESSAGE = "message";
        private static final String ARG_CANCELABLE = "cancelable";

        public ShareAlertDialog() {
        }

        /** cancelable: back or a touch outside also closes it, not only OK. */
        public static void showDialog(@Nullable FragmentManager fm, @Nullable String message, boolean cancelable) {
            if (fm == null) {
                return;
            }
            Bundle args = new Bundle();
            args.putString(ARG_MESSAGE, message);
            args.putBoolean(ARG_CANCELABLE, cancelable);
            ShareAlertDialog dialog = new ShareAlertDialog();
            dialog.setArguments(args);
            dialog.setCancelable(cancelable);
            dialog.show(fm, ShareAlertDialog.class.getName());
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Bundle args = getArguments();
            if (args == null) {
                return createEmptyDialog();
            }
            Dialog dialog = new ZMAlertDialog.Builder(requireActivity())
                    .setMessage(args.getString(ARG_MESSAGE))
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .create();
            dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE));
            return dialog;
        }
    }
}
