/*
 * Asks a webinar attendee whether to join as a panelist or stay an attendee, and answers through
 * ConfMgr.confirmChangeWebinarRole. A static 25-second CountDownTimer runs next to the dialog. If
 * it finishes without an answer, it sends a STOP_CHANGE_WEBINAR_ROLE native message and sets the
 * static needStopChangeWebinarRole flag. onCreateDialog and onResume read that flag, so a dialog
 * reached after the timeout shows an empty dialog and sends the stop message again. Each view
 * registers a PromptUIHandler for the STOP_CHANGE_WEBINAR_ROLE UI command, which schedules a
 * dismiss; onDestroyView unregisters it. Either button stops the timer, which also clears the
 * flag.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.share.ui.handler.ConfControllerMgr;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class PromptToPanelistDialog extends ZMDialogFragment {
    private static final String TAG = "ZMPromptToPanelistDialog";

    /**
     * Static, so it is shared by every instance and survives re-creation of the fragment. Only
     * onFinish sets it; stopCountDownTimer and onResume clear it.
     */
    private static boolean needStopChangeWebinarRole = false;
    @Nullable
    private PromptUIHandler uiHandler;
    @Nullable
    private static CountDownTimer countDownTimer;
    @NonNull
    private static final HashSet<ZmConfUICmdType> uiCommands = new HashSet<>();
    static {
        uiCommands.add(ZmConfUICmdType.STOP_CHANGE_WEBINAR_ROLE);
    }

    public static void show(@Nullable FragmentManager fragmentManager) {
        // The instance is built before the check, so one is created even when shouldShow refuses
        // and nothing is shown.
        PromptToPanelistDialog promptToPanelistDialog = new PromptToPanelistDialog();
        if (shouldShow(fragmentManager, TAG, null)) {
            promptToPanelistDialog.showNow(fragmentManager, TAG);
        }
    }

    public PromptToPanelistDialog() {
        // Not cancelable, so the buttons, dismissDialog or the stop UI command are the only ways
        // it closes.
        setCancelable(false);
    }

    public static void dismissDialog(@Nullable FragmentManager fragmentManager) {
        ZMLog.i(TAG, "dimiss");
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // instanceof also rejects null, so a missing fragment or one of another type under this
        // tag is ignored.
        if (fragment instanceof PromptToPanelistDialog) {
            ((PromptToPanelistDialog) fragment).dismiss();
        }
    }

    public static void startCountDownTimer() {
        // Stopping first cancels any running timer and clears the flag, so each call starts a
        // fresh 25-second window.
        stopCountDownTimer();
        ZMLog.d(TAG, "startCountDownTimerForChangeWebinarRole, timer = " + countDownTimer);
        // 25000 ms in total with a 1000 ms interval: onTick only logs, about once a second, and
        // onFinish runs after 25 seconds.
        countDownTimer = new CountDownTimer(25000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                ZMLog.i(TAG, "mCountDownTimer onTick");
            }

            @Override
            public void onFinish() {
                ZMLog.i(TAG, "mCountDownTimer onFinish");
                ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.STOP_CHANGE_WEBINAR_ROLE));
                // Set after the message is sent, so a dialog that resumes later sends the stop
                // message once more and then clears the flag.
                needStopChangeWebinarRole = true;
                // Drops the finished timer, so a later stopCountDownTimer has nothing to cancel
                // but still clears the flag.
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    public static void stopCountDownTimer() {
        ZMLog.i(TAG, "stopCountDownTimerForChangeWebinarRole");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Cleared even when no timer was running, so calling stop always leaves the flag false.
        needStopChangeWebinarRole = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, "onCreateView, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        // The handler is kept across view re-creation and only re-targeted, so the same object is
        // registered again and later removed in onDestroyView.
        if (uiHandler == null) {
            uiHandler = new PromptUIHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.Dialog, uiHandler, uiCommands);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.i(TAG, "onResume, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        // Example: the timer finishes while this dialog is in the background. onFinish sends the
        // message and sets the flag; on return, onResume sends it again and clears the flag, so
        // later resumes send nothing.
        if (needStopChangeWebinarRole) {
            ConfControllerMgr.getInstance().onConfMessage(new ConfNativeMsg(ZmConfNativeMsgType.STOP_CHANGE_WEBINAR_ROLE));
            needStopChangeWebinarRole = false;
        }
    }

    @Override
    public void onDestroyView() {
        ZMLog.i(TAG, "onDestroyView, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        super.onDestroyView();
        // Unregisters only when a handler exists, mirroring the registration made in onCreateView.
        if (uiHandler != null) {
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.Dialog, uiHandler, uiCommands, true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMLog.i(TAG, "onCreateDialog, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        FragmentActivity activity = getActivity();

        // After a timeout, no prompt is built, so the user cannot answer a role change that has
        // already been stopped.
        if (activity == null || needStopChangeWebinarRole) {
            return createEmptyDialog();
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_alert_remind_promote_title_267230)
                .setMessage(R.string.zm_alert_remind_promote_content_267230)
                .setCancelable(false)
                .setVerticalOptionStyle(true)
                .setPositiveButton(R.string.zm_btn_join_as_panelist_267230,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Accepting cancels the timer, so no timeout stop message follows
                                // the answer.
                                ConfMgr.getInstance().confirmChangeWebinarRole(true);
                                stopCountDownTimer();
                            }
                        })
                .setNegativeButton(R.string.zm_btn_stay_as_attendee_267230,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining also cancels the timer and clears the flag.
                                ConfMgr.getInstance().confirmChangeWebinarRole(false);
                                stopCountDownTimer();
                            }
                        });
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        ZMLog.i(TAG, "onDismiss, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        super.onDismiss(dialog);
    }

    /**
     * Holds the dialog through mRef from UIEventHolder, so the handler can be kept and re-targeted
     * while dialog instances come and go.
     */
    private static class PromptUIHandler extends UIEventHolder<PromptToPanelistDialog> {

        private static final String TAG = "MyWeakConfUIExternalHandler in ZMPromptToPanelistDialog";

        public PromptUIHandler(@NonNull PromptToPanelistDialog target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(TAG, "handleUICommand cmd=%s", cmd.toString());
            // With no reference, or with the target no longer available, the command is left
            // unhandled.
            if (mRef == null) {
                return false;
            }
            PromptToPanelistDialog dialog = mRef.get();
            ZMLog.d(TAG, "dialog = " + dialog);
            if (dialog == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getCmdType();
            T data = cmd.getData();
            if (type == ZmConfUICmdType.STOP_CHANGE_WEBINAR_ROLE) {
                // The dismiss is queued under the "sinkStopChangeWebinarRole" key instead of being
                // run directly. When the action runs, the IUIElement it receives is cast to this
                // dialog class.
                dialog.getNonNullEventTaskManagerOrThrowException().pushLater("sinkStopChangeWebinarRole", new EventAction("sinkStopChangeWebinarRole") {
                    @Override
                    public void run(@NonNull IUIElement listener) {
                        ((PromptToPanelistDialog) listener).dismiss();
                    }
                });
            }
            // Returns false in every case, including after it has scheduled the dismiss.
            return false;
        }
    }
}
