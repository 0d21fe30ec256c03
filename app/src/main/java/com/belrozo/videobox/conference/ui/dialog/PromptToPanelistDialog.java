/*
 * Asks an attendee whether to join as panelist or stay an attendee, and closes the prompt on its
 * own after a 25-second countdown. Its state is static and shared by every instance: the last
 * fragment manager, the running timer and a suppressed flag. startCountDownTimer arms the timeout;
 * when it runs out, suppressed is set and the showing dialog is dismissed through the event task
 * manager. While suppressed, showPrompt does nothing and onCreateDialog builds an empty dialog.
 * stopCountDownTimer, called from either button and before each new timer, cancels the timer and
 * clears suppressed, while each button also reports the choice to the default conference instance.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class PromptToPanelistDialog extends ZMDialogFragment {

    private static final String TAG = "ZmPromptToPanelistDialog";
    /**
     * Last fragment manager used for the prompt, refreshed in onResume; dismissMyself looks the
     * dialog up here by TAG.
     */
    @Nullable
    private static FragmentManager fragmentManager;
    @Nullable
    private static CountDownTimer countDownTimer;
    /**
     * Set when the countdown finishes and cleared only by stopCountDownTimer; while true,
     * showPrompt returns early and onCreateDialog gives an empty dialog.
     */
    private static boolean suppressed = false;

    public static void showPrompt(@Nullable FragmentManager fragmentManager) {
        if (suppressed) {
            return;
        }

        // Saved even when shouldShow later refuses to show, so dismissMyself searches this
        // manager.
        PromptToPanelistDialog.fragmentManager = fragmentManager;
        PromptToPanelistDialog dlg = new PromptToPanelistDialog();
        // shouldShow keeps a second copy from being added under the same TAG; showNow commits
        // synchronously, so findFragmentByTag finds the dialog at once.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            dlg.showNow(fragmentManager, TAG);
        }
    }

    public static void dismissMyself() {
        ZMLog.d(TAG, "dismissMyself: ");
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // Only a fragment of this type found under TAG is dismissed; no fragment or another type
        // leaves the call a no-op.
        if (fragment instanceof PromptToPanelistDialog) {
            ((PromptToPanelistDialog) fragment).dismissFromEvent();
        }
    }

    private void dismissFromEvent() {
        // Dismissal is queued as an event action rather than done directly; with no event task
        // manager nothing is dismissed.
        if (getEventTaskManager() == null) {
            return;
        }

        getEventTaskManager().push(new EventAction("sinkStopChangeWebinarRole") {

            @Override
            public void run(@NonNull IUIElement target) {
                // The action receives whatever UI element the manager passes, so the type is
                // checked before dismissing.
                if (target instanceof PromptToPanelistDialog) {
                    PromptToPanelistDialog dialog = (PromptToPanelistDialog) target;
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Start to coutdown change webinar role timer
     */
    public static void startCountDownTimer() {
        // Cancels any earlier timer first, so one countdown runs at a time; this also clears
        // suppressed.
        stopCountDownTimer();
        ZMLog.d(TAG, "startCountDownTimerForChangeWebinarRole, timer = " + countDownTimer);
        // 25000 ms in total with 1000 ms ticks; ticks only log, so onFinish is the only step with
        // an effect.
        countDownTimer = new CountDownTimer(25000, 1000) {
            @Override
            public void onTick(long l) {
                ZMLog.i(TAG, "mCountDownTimer onTick");
            }

            @Override
            public void onFinish() {
                ZMLog.i(TAG, "mCountDownTimer onFinish");
                // Cleared before dismissing so a later stopCountDownTimer finds no finished timer
                // to cancel.
                countDownTimer = null;
                // Set before dismissMyself so a dialog created after the timeout comes out empty.
                suppressed = true;
                dismissMyself();
            }
        };
        countDownTimer.start();
    }

    /**
     * Stop countdown change webinar role timer
     */
    public static void stopCountDownTimer() {
        ZMLog.i(TAG, "stopCountDownTimerForChangeWebinarRole");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clearing the flag lets showPrompt show the prompt again.
        suppressed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Refreshes the shared manager from the current activity so dismissMyself searches the
            // one now holding the dialog.
            fragmentManager = getActivity().getSupportFragmentManager();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // While suppressed, an empty dialog stands in for the prompt even when the fragment is
        // created again.
        if (activity == null || suppressed) {
            return createEmptyDialog();
        }
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_alert_remind_promote_title_267230)
                .setMessage(R.string.zm_alert_remind_promote_content_267230)
                .setCancelable(false)
                .setVerticalOptionStyle(true)
                .setPositiveButton(R.string.zm_btn_join_as_panelist_267230, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfInstMgr.getInstance().getDefaultConfInst().confirmChangeWebinarRole(true);
                        // The choice is sent first, then the timer stops, which also clears
                        // suppressed.
                        stopCountDownTimer();
                    }
                })
                .setNegativeButton(R.string.zm_btn_stay_as_attendee_267230, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfInstMgr.getInstance().getDefaultConfInst().confirmChangeWebinarRole(false);
                        stopCountDownTimer();
                    }
                })
                .create();
        // With setCancelable(false), this leaves the buttons or an explicit dismissal as the only
        // ways to close the prompt.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
