/*
 * Shows a prompt offering to download emoji support, governed by the integer preference
 * un_support_emoji_dialog_show_times. Callers use show, which hands an action to the activity's
 * EventTaskManager. That action does nothing if a dialog with the class-name tag already exists or
 * the preference is negative; otherwise it adds the fragment. The preference is 0 before the first
 * prompt and becomes 1 when a dialog is built. It becomes -1 once the user taps download or
 * dismisses with the box ticked, which stops all later prompts.
 */
package com.belrozo.videobox.view.mm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.emoji.CommonEmojiHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * un support emoji dialog
 */

public class UnSupportEmojiDialog extends us.zoom.androidlib.app.ZMDialogFragment {

    private CheckBox checkBox;//勾选框

    /**
     * Looks the dialog up by the class-name tag that show uses.
     */
    public static UnSupportEmojiDialog findDialog(ZMActivity zmActivity) {
        return (UnSupportEmojiDialog)zmActivity.getSupportFragmentManager().findFragmentByTag(UnSupportEmojiDialog.class.getName());
    }

    public static void show(ZMActivity zmActivity) {
        //小于0表示不显示
        int values = PreferenceUtil.readIntValue("un_support_emoji_dialog_show_times", 0);
        if (values < 0) return;
        if (zmActivity == null) {
            return;
        }
        EventTaskManager eventTaskManager = zmActivity.getEventTaskManager();
        if (eventTaskManager == null) {
            return;
        }
        // The preference and the existing dialog are checked again inside the action, since either
        // can change between pushing the action and running it.
        eventTaskManager.push(UnSupportEmojiDialog.class.getName(), new us.zoom.androidlib.data.event.EventAction() {

            @Override
            public void run(@NonNull us.zoom.androidlib.data.IUIElement target) {
                if (target instanceof ZMActivity) {
                    ZMActivity zmActivity = (ZMActivity)target;
                    UnSupportEmojiDialog dialog = UnSupportEmojiDialog.findDialog(zmActivity);
                    if (dialog != null) {
                        return;
                    }
                    //小于0表示不显示
                    int shotTimes = PreferenceUtil.readIntValue("un_support_emoji_dialog_show_times", 0);
                    if (shotTimes < 0) return;
                    dialog = new UnSupportEmojiDialog();
                    Bundle args = new Bundle();
                    dialog.setArguments(args);
                    dialog.show(zmActivity.getSupportFragmentManager(), UnSupportEmojiDialog.class.getName());
                } else {
                    throw new NullPointerException("UnSupportEmojiDialog :: show");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ZMAlertDialog zmAlertDialog;
        // 点击勾选框后就不再提醒
        View v = View.inflate(getActivity(), R.layout.zm_mm_unsupport_emoji_dialog_view, null);
        //展示次数
        int showTimes = PreferenceUtil.readIntValue("un_support_emoji_dialog_show_times", 0);
        checkBox = v.findViewById(R.id.chkNoMoreShow);
        // On the first prompt the value is still 0 and the opt-out box is hidden, so the box
        // appears from the second prompt on.
        if (showTimes == 0) {
            checkBox.setVisibility(View.GONE);
        }
        // Written each time the dialog is built, moving the value from 0 to 1 so the next prompt
        // shows the checkbox.
        PreferenceUtil.saveIntValue("un_support_emoji_dialog_show_times", 1);
        zmAlertDialog = new ZMAlertDialog.Builder(requireActivity())
                .setView(v)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_download, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //提示不在显示
                        PreferenceUtil.saveIntValue("un_support_emoji_dialog_show_times", -1);
                        CommonEmojiHelper.getInstance().installEmoji();
                    }
                })
                .create();
        return zmAlertDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // After the base dismiss handling, a ticked box stores -1 so show stops prompting.
        super.onDismiss(dialog);
        //更新dialog 展示时机
        if (checkBox != null && checkBox.isChecked()) PreferenceUtil.saveIntValue("un_support_emoji_dialog_show_times", -1);
    }
}
