/*
 * Routes integer-coded requests to handlers in the main app process. The sendBroadcast, send and
 * sendToPt entry points all end in sendToPt, which packs the type and optional Parcelable into an
 * Intent, reads the type back and calls dispatchMessage in the calling process rather than
 * broadcasting the Intent. onReceive feeds Intents with the same action into the same
 * dispatchMessage. dispatchMessage switches on the type code and, for codes that need a payload,
 * acts only when the data has the expected class; handlers then call app-wide singletons such as
 * PTApp, CmmSIPCallManager and the front ZMActivity.
 */
package com.belrozo.videobox.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.JoinMeetingFailActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.broadcast.events.IpcData;
import com.belrozo.videobox.broadcast.model.data.BroadcastEmojiProgress;
import com.belrozo.videobox.broadcast.model.call.CallAcceptFlag;
import com.belrozo.videobox.broadcast.primitive.FrontRequestParcel;
import com.belrozo.videobox.broadcast.events.common.IMDataParcel;
import com.belrozo.videobox.broadcast.events.common.MoveMeetingData;
import com.belrozo.videobox.broadcast.session.BoStatusStartInfo;
import com.belrozo.videobox.broadcast.session.CallOutRoomData;
import com.belrozo.videobox.broadcast.session.JoinFailData;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.confapp.bo.BOStatusChangeMgrOnPT;
import com.belrozo.videobox.fragment.RateDialogHelper;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTBuddyHelper;
import com.belrozo.videobox.ptapp.ZmMoveMeetingHelper;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.util.ActivityLauncher;
import com.belrozo.videobox.util.ConfAppHelper;
import com.belrozo.videobox.util.SyncManager;

import java.io.File;

import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class ZmPtBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "ZmPtBroadCastReceiver";

    /**
     * Permission a sender must hold for its broadcast to reach this receiver once
     * registerIpcReceiver has registered it.
     */
    private static final String IPC_PERMISSION =
            "us.zoom.videomeetings.permission-group.ipc.sender";

    /**
     * Action string shared by the Intent built in sendToPt, the filter in registerIpcReceiver and
     * the action check in onReceive.
     */
    private static final String ACTION_SEND_TO_PT =
            "us.zoom.videomeetings.send.to.pt";

    /**
     * Name of a flag file in the app's files directory; checkSyncFile deletes it when found, so
     * each time it is written it triggers at most one onAlertAvailable.
     */
    private static final String ALERT_AVAILABLE_FILE = "alert_available";

    /**
     * Extra keys for the int type code and the optional Parcelable payload.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Created lazily by the first sendToPt call with a non-null context, since a null context
     * returns before that point.
     */
    private static ZmPtBroadCastReceiver instance;

    /**
     * 构造请求并在本进程直接分发
     *
     * @param context 上下文
     * @param ipcData 请求具体数据
     */
    public static void sendBroadcast(@Nullable Context context, @NonNull BroadcastMessage message) {
        // Converts the message with toIpcData and then takes the same path as the IpcData
        // overloads.
        sendToPt(context, message.toIpcData());
    }

    public static void sendBroadcast(@Nullable Context context, @NonNull IpcData<? extends Parcelable> ipcData) {
        sendToPt(context, ipcData);
    }

    public static void send(@Nullable Context context, @NonNull IpcData<? extends Parcelable> ipcData) {
        sendToPt(context, ipcData);
    }

    public static void sendToPt(@Nullable Context context, @NonNull IpcData<? extends Parcelable> ipcData) {
        // A null context is only logged and nothing is dispatched.
        if (context == null) {
            ZMLog.e(TAG, "context is null");
            return;
        }
        Intent intent = new Intent(ACTION_SEND_TO_PT);
        // Limits the Intent to this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_TYPE, ipcData.getType());
        Parcelable data = ipcData.getData();
        if (data != null) {
            intent.putExtra(KEY_DATA, data);
        }
        if (instance == null) {
            instance = new ZmPtBroadCastReceiver();
        }
        // The type is read back from the Intent with -1 as default, so it equals
        // ipcData.getType(); the payload is passed as the original object, not read from the
        // Intent.
        dispatchMessage(intent.getIntExtra(KEY_TYPE, -1), data);
    }

    private void registerIpcReceiver(@NonNull Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SEND_TO_PT);
        // Only senders holding IPC_PERMISSION are delivered, and the null scheduler makes
        // onReceive run on the main thread.
        context.registerReceiver(this, filter, IPC_PERMISSION, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Other actions are ignored; a missing type extra yields -1, which matches no case.
        if (ACTION_SEND_TO_PT.equals(intent.getAction())) {
            dispatchMessage(intent.getIntExtra(KEY_TYPE, -1),
                    intent.getParcelableExtra(KEY_DATA));
        }
    }

    /**
     * Codes with no case, such as -1, 5 or 6, are logged and ignored. Cases that need a payload
     * test its class first, so null or wrongly typed data does nothing: type 2 carrying a
     * JoinFailData never reaches callOutRoom.
     */
    private static void dispatchMessage(int type, Parcelable data) {
        ZMLog.d(TAG, "type =%d data=%s", type,
                data == null ? "data is null" : data.toString());

        switch (type) {
            case 0:
                showImUi();
                break;
            case 1:
                syncBuddyList();
                break;
            case 2:
                if (data instanceof CallOutRoomData) {
                    callOutRoom((CallOutRoomData) data);
                }
                break;
            case 3:
                if (data instanceof BoStatusStartInfo) {
                    BOStatusChangeMgrOnPT.getInstance()
                            .showStatusChangeUI((BoStatusStartInfo) data);
                }
                break;
            case 4:
                BOStatusChangeMgrOnPT.getInstance().handleStatusChangeCompeleted();
                break;
            case 7:
                showRateDialog();
                break;
            case 8:
                if (data instanceof FrontRequestParcel) {
                    handleConfMoveToFront(((FrontRequestParcel) data).getData());
                }
                break;
            case 9:
                resumeConfUi();
                break;
            case 10:
                if (data instanceof CallAcceptFlag) {
                    CallAcceptFlag callData = (CallAcceptFlag) data;
                    // Passes the flag's value to stopPresentToRoom; case 11 uses the same
                    // CallAcceptFlag type for setNeedCheckSwitchCall.
                    PTApp.getInstance().stopPresentToRoom(callData.getValue());
                }
                break;
            case 11:
                if (data instanceof CallAcceptFlag) {
                    CallAcceptFlag callData = (CallAcceptFlag) data;
                    PTApp.getInstance().setNeedCheckSwitchCall(callData.getValue());
                }
                break;
            case 12:
                CmmSIPCallManager.getInstance().clearAllSipCallLogs();
                break;
            case 13:
                if (data instanceof BroadcastEmojiProgress) {
                    // The progress field carries an error code here, which handleForceSignIn
                    // filters.
                    handleForceSignIn(((BroadcastEmojiProgress) data).getProgress());
                }
                break;
            case 14:
                if (data instanceof BroadcastEmojiProgress) {
                    ZoomLogEventTracking.eventTrackHostEndMeeting(((BroadcastEmojiProgress) data).getProgress());
                }
                break;
            case 15:
                VideoBoxApplication.getNonNullInstance().stopConfProcessDirect();
                break;
            case 16:
                if (data instanceof JoinFailData) {
                    JoinFailData joinFailData = (JoinFailData) data;
                    // Shows the failure using the application context rather than a front
                    // activity.
                    JoinMeetingFailActivity.showJoinFailed(
                            VideoBoxApplication.getNonNullInstance(),
                            JoinMeetingFailActivity.class.getName(),
                            joinFailData);
                }
                break;
            case 17:
                // My meeting audio went to the telephone: the phone calls' device audio is released.
                CmmSIPCallManager.getInstance().stopSipIfNeeded();
                break;
            case 18: {
                MoveMeetingData moveMeetingData = (MoveMeetingData) data;
                if (moveMeetingData != null) {
                    ZmMoveMeetingHelper.getInstance().moveMeeting(
                            moveMeetingData.getFirstArg(),
                            moveMeetingData.getSecondArg(),
                            moveMeetingData.getThirdArg());
                }
                break;
            }
            case 19:
                ZmZRMgr.getInstance().clearPairedInfo();
                break;
        }
    }

    private static void showImUi() {
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        // IMActivity在前台时直接显示，否则先切回IMActivity
        if (frontActivity instanceof IMActivity && frontActivity.isActive()) {
            ((IMActivity) frontActivity).getIMView().showChats();
            return;
        }

        // The pending request is marked before either launch path runs.
        IMActivity.markPendingIMRequest();
        if (frontActivity != null) {
            IMActivity.show(frontActivity);
        } else {
            Intent intent = new Intent(VideoBoxApplication.getInstance(), IMActivity.class);
            // With no front activity the application context is used, which requires
            // FLAG_ACTIVITY_NEW_TASK; REORDER_TO_FRONT brings an existing IMActivity forward
            // instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivity(VideoBoxApplication.getInstance(), intent);
        }
    }

    /**
     * Sends one type 12 message per buddy through ZmConfBroadCastReceiver, each wrapping that
     * buddy's raw bytes: 3 buddies give 3 sends, 0 buddies give none, and a null helper sends
     * nothing.
     */
    private static void syncBuddyList() {
        PTBuddyHelper buddyHelper = PTApp.getInstance().getBuddyHelper();
        if (buddyHelper == null) {
            return;
        }
        int buddyCount = buddyHelper.getBuddyItemCount();
        for (int i = 0; i < buddyCount; i++) {
            byte[] data = buddyHelper.getBuddyItemData(i);
            ZmConfBroadCastReceiver.send(VideoBoxApplication.getNonNullInstance(), new IpcData<>(
                    12, new IMDataParcel(data)));
        }
    }

    private static void callOutRoom(@NonNull CallOutRoomData data) {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        // Without a meeting helper from PTApp no call-out is made.
        if (meetingHelper == null) {
            return;
        }
        meetingHelper.callOutRoomSystem(
                data.getAddress(),
                data.getDeviceType(),
                2);
    }

    /**
     * Notifies the foreground tracker with the name from the request first, then the conf and SIP
     * helpers, and fires onAlertAvailable last, only if the flag file was present.
     */
    private static void handleConfMoveToFront(@Nullable String name) {
        ZMLog.i("FloatWindow", "onConfUIMoveToFront");
        ForegroundTaskManager.getInstance().onAnotherProcessMoveToFront(name);
        ConfAppHelper.getInstance().handleConfMoveToFront();
        CmmSIPCallManager.handleConfMoveToFront();
        if (checkSyncFile()) {
            SyncManager.getInstance().onAlertAvailable();
        }
    }

    private static void resumeConfUi() {
        ConfAppHelper.getInstance().handleConfResumeUI();
        CmmSIPCallManager.handleConfResumeUI();
    }

    private static void showRateDialog() {
        ZMLog.i(TAG, "showRateZoomDialog");
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        // An active IMActivity in front shows the dialog at once; otherwise it is deferred by
        // marking it pending on WelcomeActivity for login types 102 and 97, and on IMActivity for
        // any other type.
        if (frontActivity instanceof IMActivity && frontActivity.isActive()) {
            RateDialogHelper.show(frontActivity.getSupportFragmentManager());
        } else {
            if (PTApp.getInstance().getPTLoginType() == 102 ||
                    PTApp.getInstance().getPTLoginType() == 97) {
                WelcomeActivity.markPendingRateDialog();
            } else {
                IMActivity.markPendingRateDialog();
            }
        }
    }

    private static void handleForceSignIn(int error) {
        // Only error code 47 is tracked; every other value is dropped.
        if (error == 47) {
            ZoomLogEventTracking.eventTrackForceSignIn();
        }
    }

    /**
     * Returns true at most once per flag file. For example, with alert_available present the first
     * call deletes it and returns true, and the next call returns false until the file is written
     * again.
     */
    private static boolean checkSyncFile() {
        ZMLog.i(TAG, "PTservice checkSyncFile " + Process.myPid());
        File file = VideoBoxApplication.getInstance().getFilesDir();
        if (file == null) {
            return false;
        }
        // The result of mkdir is not checked; the exists and isDirectory test that follows decides
        // whether to go on.
        file.mkdir();
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        String dir = file.getAbsolutePath();
        // Ensures exactly one separator between the directory and the file name.
        if (!dir.endsWith("/")) {
            dir = dir + "/";
        }
        File syncFile = new File(dir + ALERT_AVAILABLE_FILE);
        if (syncFile.exists()) {
            // Deleting before returning consumes the flag, so a later move-to-front does not fire
            // onAlertAvailable again for the same file.
            syncFile.delete();
            return true;
        }
        return false;
    }
}
