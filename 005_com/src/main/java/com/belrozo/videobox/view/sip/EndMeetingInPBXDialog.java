/*
 * Asks the user what to do with a meeting already in progress before a start or join action for a
 * call goes ahead, then runs that action once the meeting has gone. A first instance shows either
 * a host choice (leave, end, cancel) or a participant choice (continue, cancel). Leaving or ending
 * broadcasts a CallAcceptFlag and opens a second, waiting instance with the same call id and
 * action. The waiting instance runs the action at once if no meeting is ongoing, otherwise when
 * the application reports that the conference process stopped. It closes itself, or its
 * CallingActivity, when a conference process starts.
 */
package com.belrozo.videobox.view.sip;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.CallingActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.model.call.CallAcceptFlag;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.util.ConfIPCHelper;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class EndMeetingInPBXDialog extends ZMDialogFragment {
    private final static String TAG = "EndMeetingInPBXDialog";
    /**
     * Prefix for the waiting instance's fragment tag, so that instance is added under a different
     * tag from the first dialog, which uses the bare class name.
     */
    private final static String ARGUMENTS_TAG_PREFIX = EndMeetingInPBXDialog.class.getName() + ".";
    private final static String KEY_CALL_ID = "callId";
    private final static String KEY_ACTION_TYPE = "actionType";
    private final static String KEY_WAITING = "waiting";

    /**
     * Receives the user's choice; it is kept only in this field, and the waiting instance has none
     * because showWaitingDialog never sets one.
     */
    private MeetingActionListener listener;

    /**
     * Values for actionType; with any other value doMeetingAction sets actionStarted and then does
     * nothing.
     */
    public interface ActionType {
        int ACTION_START_MEETING = 1;
        int ACTION_JOIN_MEETING = 2;
    }

    /**
     * True only for the instance made by showWaitingDialog; it selects the waiting dialog and
     * gates both conference process callbacks.
     */
    private boolean waiting;
    /**
     * Guards doMeetingAction so the start or join runs at most once, even if both
     * onActivityCreated and onConfProcessStopped trigger it.
     */
    private boolean actionStarted;
    private String callId;
    private int actionType;
    /**
     * Bound to the main looper so the delayed start or join runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Registered in onCreateDialog and removed in onDestroyView, so it hears conference process
     * events only while the dialog view exists.
     */
    private VideoBoxApplication.ConfProcessListener confProcessListener = new VideoBoxApplication.ConfProcessListener() {
        @Override
        public void onConfProcessStarted() {
            ZMLog.i(TAG, "onConfProcessStarted");
            // A new conference process means the action has taken effect, so the waiting instance
            // closes; dismissOrFinish ignores this call on a non-waiting instance.
            dismissOrFinish();
        }

        @Override
        public void onConfProcessStopped() {
            ZMLog.i(TAG, "onConfProcessStopped, waiting:%b", waiting);
            // Only the waiting instance reacts: the old meeting's process has stopped, so the
            // pending start or join can go ahead.
            if (waiting) {
                doMeetingAction();
            }
        }
    };

    public static void showEndMeetingDialog(Context context, @Nullable String callId, int action) {
        // Same as showEndMeetingDialogWithListener, with no listener to notify.
        showEndMeetingDialogWithListener(context, callId, action, null);
    }

    /***
     * 显示离开/结束会议对话框
     * @param context context
     * @param callId 需要开始或加入会议的callId
     * @param action 需要处理的action
     * @param listener 回调监听，可为null
     */
    public static void showEndMeetingDialogWithListener(Context context, @Nullable String callId, int action, MeetingActionListener listener) {
        ZMLog.i(TAG, "[show]callId:%s,action:%d", callId, action);
        FragmentManager fragmentManager = null;
        if (context instanceof ZMActivity) {
            fragmentManager = ((ZMActivity) context).getSupportFragmentManager();
        }
        // Without a ZMActivity there is no fragment manager, so nothing is shown and no listener
        // callback will ever fire.
        if (fragmentManager == null) {
            return;
        }
        EndMeetingInPBXDialog fragment = new EndMeetingInPBXDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CALL_ID, callId);
        bundle.putInt(KEY_ACTION_TYPE, action);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        fragment.show(fragmentManager, EndMeetingInPBXDialog.class.getName());
    }

    /***
     * 显示等待发送会议操作
     * @param context context
     * @param callId 需要开始或加入会议的callId
     * @param action 需要处理的action
     */
    private static void showWaitingDialog(Context context, @Nullable String callId, int action) {
        ZMLog.i(TAG, "[showWaiting]callId:%s,action:%d", callId, action);
        FragmentManager fragmentManager = null;
        if (context instanceof ZMActivity) {
            fragmentManager = ((ZMActivity) context).getSupportFragmentManager();
        }
        if (fragmentManager == null) {
            return;
        }
        EndMeetingInPBXDialog fragment = new EndMeetingInPBXDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_WAITING, true);
        bundle.putString(KEY_CALL_ID, callId);
        bundle.putInt(KEY_ACTION_TYPE, action);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, ARGUMENTS_TAG_PREFIX + KEY_WAITING);
    }

    /**
     * Runs the pending action one second later on the main thread. The first call sets
     * actionStarted, so later calls from either trigger return early. Example: actionType 2 posts
     * confirmJoinMeeting to run after 1000 ms.
     */
    private void doMeetingAction() {
        ZMLog.i(TAG, "[doMeetingAction],%b", actionStarted);
        if (actionStarted) {
            return;
        }
        actionStarted = true;
        if (actionType == ActionType.ACTION_START_MEETING) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMeeting();
                }
            }, 1000);
        } else if (actionType == ActionType.ACTION_JOIN_MEETING) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    confirmJoinMeeting();
                }
            }, 1000);
        }
    }

    @Nullable
    private ZMAlertDialog createHostLeaveDialog() {
        // Returns null when detached, and onCreateDialog then falls back to the default dialog.
        if (getActivity() == null) {
            return null;
        }
        return DialogUtils.createActionDialog(getActivity(), getString(R.string.zm_sip_callpeer_inmeeting_title_108086),
                getString(R.string.zm_sip_meet_inmeeting_dialog_msg_108086),
                getString(R.string.zm_sip_meet_inmeeting_dialog_leave_108086), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZMLog.i(TAG, "Host, leave meeting");
                        // Leave broadcasts a CallAcceptFlag of false. The waiting dialog is opened
                        // before dismiss, while this fragment still has its activity, because
                        // requireActivity throws once it is detached.
                        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                                new BroadcastMessage(
                                        2,
                                        new CallAcceptFlag(false)
                                ));
                        showWaitingForCall(callId, actionType);
                        if (listener != null) {
                            listener.onLeaveMeeting();
                        }
                        dismiss();
                    }
                }, getString(R.string.zm_sip_meet_inmeeting_dialog_end_108086), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZMLog.i(TAG, "Host, end meeting");
                        // End differs from leave only in the flag value, true here, and in the
                        // listener method it calls.
                        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                                new BroadcastMessage(
                                        2,
                                        new CallAcceptFlag(true)
                                ));
                        showWaitingForCall(callId, actionType);
                        if (listener != null) {
                            listener.onEndMeeting();
                        }
                        dismiss();
                    }
                }, getString(R.string.zm_btn_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        dismiss();
                    }
                });
    }

    private ZMAlertDialog createParticipantDialog() {
        // Both the fragment and the built dialog are made non-cancelable, so a back press or an
        // outside touch cannot skip the choice.
        setCancelable(false);
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_sip_callpeer_inmeeting_title_108086)
                .setMessage(R.string.zm_sip_meet_inmeeting_participant_dialog_msg_108086)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZMLog.i(TAG, "Participant, leave meeting");
                        // Continuing as a participant means leaving, so the flag is false, as in
                        // the host leave path.
                        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                                new BroadcastMessage(
                                        2,
                                        new CallAcceptFlag(false)
                                ));
                        showWaitingForCall(callId, actionType);
                        if (listener != null) {
                            listener.onLeaveMeeting();
                        }
                    }
                }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }).setCancelable(false).create();
    }

    /**
     * Returns whether the user hosts the current meeting, as reported by ConfIPCHelper. Any
     * exception counts as false, which sends onCreateDialog to the participant dialog.
     */
    private boolean isInMeeting() {
        boolean result = false;
        try {
            result = ConfIPCHelper.getInstance().isCurrentMeetingHost();
        } catch (Exception e) {
            // do nothing
        }
        return result;
    }

    private Dialog createWaitingDialog() {
        setCancelable(false);
        return new ZMAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_sip_upgrade_to_meeting_callout_progress_108086)
                .setNegativeButton(R.string.zm_msg_waiting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).create();
    }

    /**
     * Opens a separate waiting instance that carries this dialog's call id and action.
     */
    private void showWaitingForCall(String callId, int actionType) {
        showWaitingDialog(requireActivity(), callId, actionType);
    }

    private void startMeeting() {
        ZMLog.i(TAG, "startMeeting");
        CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
        // Uses the call manager's current call id, not the callId field; a false result only shows
        // a failure toast.
        if (sipCallManager.startMeeting(sipCallManager.getCurrentCallId()) == false) {
            ZMToast.show(VideoBoxApplication.getNonNullInstance(), R.string.zm_sip_upgrade_to_meeting_failed_53992, 1);
        }
    }

    private void confirmJoinMeeting() {
        ZMLog.i(TAG, "[confirmJoinMeeting]callId:%s", callId);
        // Joins with the call id taken from the arguments, which may be null.
        CmmSIPCallManager.getInstance().joinMeeting(callId);
    }

    private void dismissOrFinish() {
        // Only the waiting instance closes here; the first dialog is left alone.
        if (!waiting) {
            return;
        }

        // Inside CallingActivity the whole activity is finished; anywhere else only this dialog is
        // dismissed through postDismiss.
        if (requireActivity() instanceof CallingActivity) {
            requireActivity().finish();
            return;
        }
        postDismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.i(TAG, "[onCreate]");
        // Arguments come only from the two show methods. When they are absent, the fields keep
        // their defaults: a null call id, action 0 and not waiting.
        Bundle arguments = getArguments();
        if (arguments != null) {
            callId = arguments.getString(KEY_CALL_ID);
            actionType = arguments.getInt(KEY_ACTION_TYPE);
            waiting = arguments.getBoolean(KEY_WAITING, false);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        VideoBoxApplication.getNonNullInstance().addConfProcessListener(confProcessListener);
        Dialog dialog;
        // The checks run in this order: waiting first, then host, otherwise participant.
        if (waiting) {
            dialog = createWaitingDialog();
        } else if (isInMeeting()) {
            dialog = createHostLeaveDialog();
        } else {
            dialog = createParticipantDialog();
        }
        if (dialog != null) {
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ZMLog.i(TAG, "[onActivityCreated], callId:%s, actionType:%d, isWaiting:%b", callId, actionType, waiting);
        // If no meeting is ongoing the action runs now; otherwise it waits for
        // onConfProcessStopped.
        if (waiting) {
            if (!CmmSIPCallManager.getInstance().hasOngoingMeetings()) {
                doMeetingAction();
            }
        }
    }

    public void setListener(MeetingActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZMLog.i(TAG, "onDestroyView");
        VideoBoxApplication.getNonNullInstance().removeConfProcessListener(confProcessListener);
    }

    /**
     * 操作结束回调接口，
     */
    public interface MeetingActionListener {
        /**
         * 点击离开会议时回调
         */
        void onLeaveMeeting();

        /**
         * 点击结束会议时回调
         */
        void onEndMeeting();

        /**
         * 点击取消时回调
         */
        void onCancel();
    }
}
