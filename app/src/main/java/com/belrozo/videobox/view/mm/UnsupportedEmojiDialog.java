/*
 * Offers the user a download of emoji support in a dialog, and keeps whether to offer it again in
 * one stored integer. showIfNeeded queues the display with the activity's event task manager. When
 * the queued action runs, it shows the dialog only if no fragment with the class-name tag exists
 * yet. The stored value starts at 0 and is set to 1 once the dialog is built. It becomes -1 after
 * the download button or a checked opt-out box, which stops later showings.
 */
package com.belrozo.videobox.view.mm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class UnsupportedEmojiDialog extends ZMDialogFragment {
    /**
     * Stored value: 0 means never shown, 1 means shown before, and any negative value suppresses
     * the dialog.
     */
    private static final String KEY_UNSUPPORTED_EMOJI_DIALOG_SHOW_TIMES = "un_support_emoji_dialog_show_times";
    private CheckBox noMoreShowCheckBox;

    @Nullable
    public static UnsupportedEmojiDialog findDialog(ZMActivity activity) {
        return (UnsupportedEmojiDialog)activity.getSupportFragmentManager().findFragmentByTag(UnsupportedEmojiDialog.class.getName());
    }

    public static void showIfNeeded(@Nullable ZMActivity activity) {
        // Early exit before queuing work; the queued action checks again because the value can
        // turn negative before it runs.
        if (PreferenceUtil.readIntValue(KEY_UNSUPPORTED_EMOJI_DIALOG_SHOW_TIMES, 0) < 0) {
            return;
        }
        if (activity == null) {
            return;
        }
        EventTaskManager eventTaskManager = activity.getEventTaskManager();
        if (eventTaskManager == null) {
            return;
        }

        eventTaskManager.push(UnsupportedEmojiDialog.class.getName(), new EventAction() {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZMActivity activity = (ZMActivity) target;
                    // The tag lookup keeps repeated showIfNeeded calls from stacking a second
                    // dialog.
                    if (findDialog(activity) == null) {
                        if (PreferenceUtil.readIntValue(KEY_UNSUPPORTED_EMOJI_DIALOG_SHOW_TIMES, 0) < 0) {
                            return;
                        }
                        UnsupportedEmojiDialog newDialog = new UnsupportedEmojiDialog();
                        Bundle bundle = new Bundle();
                        newDialog.setArguments(bundle);
                        newDialog.show(activity.getSupportFragmentManager(), UnsupportedEmojiDialog.class.getName());
                    }
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    throw new NullPointerException("UnSupportEmojiDialog :: show");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.zm_mm_unsupport_emoji_dialog_view, null);
        final int showTimes = PreferenceUtil.readIntValue(KEY_UNSUPPORTED_EMOJI_DIALOG_SHOW_TIMES, 0);
        noMoreShowCheckBox = v.findViewById(R.id.chkNoMoreShow);
        // On the first showing (value 0) the opt-out checkbox is hidden, so it appears only from
        // the second showing on, after the value has been saved as 1.
        if (showTimes == 0) {
            noMoreShowCheckBox.setVisibility(View.GONE);
        }
        PreferenceUtil.saveIntValue(KEY_UNSUPPORTED_EMOJI_DIALOG_SHOW_TIMES, 1);

        return new ZMAlertDialog.Builder(requireActivity())
                .setView(v)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Download sets the value to -1 so the dialog is not offered again, then
                        // starts the install.
                        PreferenceUtil.saveIntValue(KEY_UNSUPPORTED_EMOJI_DIALOG_SHOW_TIMES, -1);
                        CommonEmojiHelper.getInstance().installEmoji();
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The null check covers a dismissal that happens before onCreateDialog has assigned the
        // checkbox.
        if (noMoreShowCheckBox != null && noMoreShowCheckBox.isChecked()) {
            PreferenceUtil.saveIntValue(KEY_UNSUPPORTED_EMOJI_DIALOG_SHOW_TIMES, -1);
        }
    }
}
