/*
 * Guards starting a meeting while a SIP call is active by asking the user to continue or cancel.
 * showOrContinue asks CmmSIPCallManager whether a prompt is needed and otherwise calls onContinue
 * straight away. show adds the fragment with the listener set, and dismiss finds it by class name.
 * onCreateDialog switches to monitor-call texts when the current call is a monitor call, and the
 * continue button then ends that call before the listener runs.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.server.CallAudioManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class SipStartMeetingDialog extends ZMDialogFragment {

    public static void show(@NonNull Context context, @NonNull StartMeetingListener listener) {
        FragmentManager fragmentManager = null;
        if (context instanceof ZMActivity) {
            fragmentManager = ((ZMActivity) context).getSupportFragmentManager();
        }
        if (fragmentManager == null) {
            return;
        }
        SipStartMeetingDialog dialog = new SipStartMeetingDialog();
        dialog.setOnButtonClickListener(listener);
        dialog.show(fragmentManager, SipStartMeetingDialog.class.getName());
    }

    public static void showOrContinue(@NonNull Context context, @NonNull StartMeetingListener listener) {
        // A prompt appears only when calls exist and the skip flag is off. For example, with no
        // calls, or with calls and the skip flag set, the caller proceeds with no dialog.
        if (CmmSIPCallManager.getInstance().hasCalls() && !CmmSIPCallManager.getInstance().shouldSkipStartMeetingPrompt()) {
            SipStartMeetingDialog.show(context, listener);
        } else {
            listener.onContinue();
        }
    }

    public static void dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        final SipStartMeetingDialog fragment =
            (SipStartMeetingDialog)fragmentManager.findFragmentByTag(SipStartMeetingDialog.class.getName());
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Set through setOnButtonClickListener before show, and null-checked so a click without a
     * listener only closes the dialog.
     */
    private StartMeetingListener listener;

    /**
     * Not cancelable, so the back key cannot close it; only Cancel and the continue button end it.
     */
    public SipStartMeetingDialog() {
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is detached, rather than falling back to a blank
        // dialog.
        FragmentActivity activity = requireActivity();
        final CmmSIPCallItem call = CmmSIPCallManager.getInstance().getCurrentCallItem();

        int title = R.string.zm_sip_incall_start_meeting_dialog_title_108086;
        int message = R.string.zm_sip_incall_start_meeting_dialog_msg_108086;
        int btn = R.string.zm_btn_continue;
        // inMonitor is final so the positive listener reuses the value computed here instead of
        // checking the call again at click time.
        final boolean inMonitor = CmmSIPLineManager.getInstance().isMonitorCall(call);
        if (inMonitor) {
            title = R.string.zm_sip_title_start_meeting_in_monitor_148065;
            message = R.string.zm_sip_msg_end_call_in_monitor_148065;
            btn = R.string.zm_sip_end_and_continue_148065;
        }

        return new ZMAlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton(btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // if in monitor, just hangup
                        if (inMonitor) {
                            CmmSIPCallManager.getInstance().endCurrentCall();
                        }
                        // The speaker is switched off on every continue, after any monitor call
                        // has been ended and before the listener starts the meeting.
                        CallAudioManager.getInstance().setSpeakerOn(false);
                        if (listener != null) {
                            listener.onContinue();
                        }
                    }
                })
                .create();
    }

    public void setOnButtonClickListener(StartMeetingListener listener) {
        this.listener = listener;
    }

    public interface StartMeetingListener {

        void onCancel();

        void onContinue();
    }

    /**
     * Supplies an empty onCancel, so callers that only care about continuing need to implement
     * just onContinue.
     */
    public static abstract class StartMeetingAdapter implements StartMeetingListener {

        @Override
        public void onCancel() {
        }
    }
}
