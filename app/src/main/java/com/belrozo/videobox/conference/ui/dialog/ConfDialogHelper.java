package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.state.ConfControllerMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ConfNativeMsgTypeInfo;
import us.zoom.proguard.NativeConfMsg;
import us.zoom.videomeetings.R;

/**
 * The prompt, shown when the main session shares into a breakout room, to save the annotations of
 * the share that stops. The state is static, so a prompt recreated mid-countdown keeps the same
 * countdown. The prompt closes itself after 30 seconds and then counts as "save".
 */
public abstract class ConfDialogHelper extends ZMDialogFragment {
    private static final String TAG = "ConfDialogHelper";
    private static final long COUNT_DOWN_MILLIS = 30 * 1000;

    protected static boolean sShowing = false;
    protected static boolean sDismissed = false;
    /** A choice is still awaited. */
    protected static boolean sPendingPrompt = false;
    /** The prompt was closed from outside (the share ended), not by a choice. */
    protected static boolean sDismissedExternally = false;
    @Nullable
    protected static CountDownTimer sCountDownTimer;
    /** Milliseconds left on the countdown. */
    protected static long sRemainingTime = 0;

    /** Cleared after a choice, so the share switch that the prompt held back runs without a new prompt. */
    private static boolean sPromptAllowed = true;

    /**
     * The prompt is shown, or a save waits for the storage permission (kept in
     * us.zoom.proguard.ConfDialogHelper, which the permission result clears).
     */
    public static boolean isPrompting() {
        return sShowing || us.zoom.proguard.ConfDialogHelper.isPrompting();
    }

    public static boolean canPrompt() {
        return sPromptAllowed;
    }

    /**
     * A skipped prompt lets the next share switch prompt again; false holds the next one back.
     */
    public static void setPromptSkipped(boolean skipped) {
        sPromptAllowed = skipped;
    }

    /**
     * Starts the countdown; each second tells the dialog the seconds left, and the end dismisses
     * it with "save".
     */
    protected static void prepareShow() {
        sPendingPrompt = true;
        if (sCountDownTimer != null) {
            sCountDownTimer.cancel();
        }
        sRemainingTime = COUNT_DOWN_MILLIS;
        sCountDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sRemainingTime = millisUntilFinished;
                ConfControllerMgr.getInstance().onConfNativeMsg(new NativeConfMsg<>(
                        new ConfNativeMsgTypeInfo(0, ZmConfNativeMsgType.UPDATE_SAVE_ANNOTATIONS_DIALOG), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                ZMLog.i(TAG, "count down finished");
                setPromptSkipped(false);
                sCountDownTimer = null;
                sRemainingTime = 0;
                ConfControllerMgr.getInstance().onConfNativeMsg(new NativeConfMsg<>(
                        new ConfNativeMsgTypeInfo(0, ZmConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG), true));
            }
        };
        sCountDownTimer.start();
    }

    /**
     * The share that the prompt was about is gone: the countdown stops and no prompt is pending.
     */
    protected static void resetState() {
        if (sCountDownTimer != null) {
            sCountDownTimer.cancel();
            sCountDownTimer = null;
        }
        sRemainingTime = 0;
        sPendingPrompt = false;
        us.zoom.proguard.ConfDialogHelper.setPendingAnnotationSave(false);
    }

    /**
     * The user's choice (or the timeout's "save"); checkPermission asks for the storage permission
     * when it is missing.
     */
    protected abstract void onSaveAnnotationsResult(boolean save, boolean checkPermission);

    @StringRes
    private int getTitleRes() {
        return AnnoUtil.isSharingWhiteboard() ? R.string.zm_bo_msg_stop_whiteboard_share_by_main_session_title_222609
                : R.string.zm_bo_msg_stop_share_by_main_session_title_222609;
    }

    protected void updateCountDown(long secondsLeft) {
        Dialog dialog = getDialog();
        if (dialog instanceof ZMAlertDialog) {
            ((ZMAlertDialog) dialog).updateTitle(getString(getTitleRes(), secondsLeft));
        }
    }

    /**
     * A choice ends the prompt. A save that now waits for the storage permission (the subclass
     * leaves sShowing set then) stays pending in us.zoom.proguard.ConfDialogHelper until the
     * permission result clears it.
     */
    private void onChoice(boolean save) {
        if (sCountDownTimer != null) {
            sCountDownTimer.cancel();
            sCountDownTimer = null;
        }
        sPendingPrompt = false;
        setPromptSkipped(false);
        onSaveAnnotationsResult(save, true);
        if (sShowing) {
            sShowing = false;
            us.zoom.proguard.ConfDialogHelper.setPendingAnnotationSave(true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(getString(getTitleRes(), sRemainingTime / 1000))
                .setMessage(R.string.zm_bo_msg_stop_share_by_main_session_desc_222609)
                .setNegativeButton(R.string.zm_btn_do_not_save_222609, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onChoice(false);
                    }
                })
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onChoice(true);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        // Back is consumed: the prompt ends only by a choice, a dismiss command or the timeout.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }
}
