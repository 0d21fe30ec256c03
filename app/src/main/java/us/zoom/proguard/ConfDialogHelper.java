package us.zoom.proguard;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.gr.ZmJoinOrLeaveGrState;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import java.util.ArrayList;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * What the meeting screen's dialogs do when they end the meeting or the screen, the error
 * dialogs they open, and the state of the prompt to save the annotations of a share.
 */
public class ConfDialogHelper {

    /** The save-annotations dialog is shown. */
    private static boolean annotationSaveDialogShown;
    /** A save waits for the storage permission. */
    private static boolean pendingAnnotationSave;
    /** The prompt was passed over; it is not offered again. */
    private static boolean promptSkipped;

    private ConfDialogHelper() {
    }

    // ------------------------------------------------------------------ leaving

    /** Leaves the meeting through the core; the screen ends when the core reports the leave. */
    public static void leave(@Nullable ConfActivityCallback callback) {
        ConfLeaveHelper.getInstance().leaveConf();
    }

    public static void leaveMeeting(@Nullable ConfActivityCallback callback) {
        leave(callback);
    }

    public static void leaveConf(@Nullable ConfActivityCallback callback) {
        leave(callback);
    }

    /** Hangs up the call: the meeting is left like any leave. */
    public static void hangUp(@Nullable ConfActivityCallback callback) {
        leave(callback);
    }

    /** The user would not register for the webinar: there is no joining, the meeting is left. */
    public static void onRegisterCanceled(@Nullable ConfActivityCallback callback) {
        leave(callback);
    }

    /** The user gave up entering the meeting password: the join ends. */
    public static void handlePasswordCancel(@Nullable ConfActivityCallback callback) {
        leave(callback);
    }

    /** Leaves the meeting and ends the screen at once. */
    public static void finish(@Nullable ConfActivityCallback callback) {
        leave(callback);
        if (callback != null) {
            callback.finish(true);
        }
    }

    /** The meeting is over for this screen (it failed or another flow takes over): the screen ends. */
    public static void close(@Nullable ConfActivityCallback callback) {
        if (callback != null) {
            callback.finish(true);
        }
    }

    public static void finishConfUI(@Nullable ConfActivityCallback callback) {
        close(callback);
    }

    /** Closes every dialog the screen shows, before the screen moves to another call. */
    public static void dismissAllDialogs(@Nullable ConfActivityCallback callback) {
        if (!(callback instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) callback).getSupportFragmentManager();
        for (Fragment fragment : new ArrayList<>(fm.getFragments())) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    // ------------------------------------------------------------------ error dialogs

    public static void showErrorDialog(@Nullable Activity activity, @Nullable FragmentManager fm,
                                       @StringRes int messageId, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ZMAlertDialog.Builder(activity)
                .setMessage(messageId)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .show();
    }

    /** The core reported that the call failed with the given error code. */
    public static void showCallErrorDialog(@Nullable Activity activity, long errorCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ZMAlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.zm_msg_conf_call_error, errorCode))
                .setCancelable(true)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .show();
    }

    // ------------------------------------------------------------------ meeting state

    /** Privileges (who may talk) are given once the meeting is connected. */
    public static boolean isEnabled() {
        return ConfMgr.getInstance().isConfConnected();
    }

    /** The meeting offers focus mode and the media server supports it, and it is not ending. */
    public static boolean isFocusModeSupported() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.isEnableMeetingFocusMode()
                && ConfMgr.getInstance().isMMRSupportMeetingFocusMode()
                && !ConfMgr.getInstance().isFocusModeEnding();
    }

    /** The session became ready after a move into or out of the green room. */
    private static boolean isAfterGreenRoomMove() {
        return CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().getState()
                == ZmJoinOrLeaveGrState.State.JoinOrleavedSucess;
    }

    /** After a move into or out of the green room, the raised-hand tip of the other room goes. */
    public static boolean canDismissRaiseHandTip() {
        return isAfterGreenRoomMove();
    }

    /** After a move into or out of the green room, the toolbar starts collapsed. */
    public static boolean needResetToolbar() {
        return isAfterGreenRoomMove();
    }

    // ------------------------------------------------------------------ save annotations prompt

    public static boolean isPrompting() {
        return annotationSaveDialogShown || pendingAnnotationSave;
    }

    public static boolean canPrompt() {
        return !promptSkipped;
    }

    public static void setPromptSkipped(boolean skipped) {
        promptSkipped = skipped;
    }

    public static void setPendingAnnotationSave(boolean pending) {
        pendingAnnotationSave = pending;
    }

    public static void setAnnotationSaveDialogShown(boolean shown) {
        annotationSaveDialogShown = shown;
    }
}
