/*
 * Asks whether to save annotations, with a 30-second countdown in the title, and keeps its prompt
 * and timer state in static fields that outlive any one fragment instance. promptSaveIfNeeded
 * decides whether to show the dialog, and show starts the timer. Each tick and the finish send
 * UPDATE_ and DISMISS_SAVE_ANNOTATIONS_DIALOG native messages through ConfControllerMgr, and
 * SaveAnnotationsHandler acts on the UI commands of those names plus SHARE_ACTIVE_USER_CHANGED.
 * handleSaveChoice applies a choice, clears pendingSave, suppresses the next prompt through
 * allowPrompt and notifies the group session. resetState returns every static field to its start
 * value.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.share.ui.handler.ConfControllerMgr;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;
import us.zoom.proguard.ShareActiveUserEvent;
import com.belrozo.videobox.share.ShareController;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * 结束共享时，提示是否保存标注的对话框.
 */
public class SaveAnnotationsDialog extends ZMDialogFragment {

    /**
     * Used only for logging; show and shouldShow use the class name as the fragment tag instead.
     */
    private static final String TAG = "ZmSaveAnnotationsDialog";
    private static final String KEY_TYPE = "type";
    private static final String KEY_USER_ID = "user_id";
    /**
     * Format string taking the remaining seconds as its argument; onCreateDialog may switch it to
     * the whiteboard variant, and updateTitle reuses whichever was chosen.
     */
    @StringRes
    private int titleRes = R.string.zm_bo_msg_stop_share_by_main_session_title_222609;
    /**
     * Created on the first onCreateView and retargeted on later ones; UIEventHolder holds the
     * dialog only through a WeakReference.
     */
    @Nullable
    private SaveAnnotationsHandler handler;
    /**
     * Tells onResume to re-send the dismiss. It is set by resetState and by the timer finish, and
     * cleared by show, stopCountDownTimer, the handler's dismiss branch and onResume itself.
     */
    private static boolean needCloseDialog = false;
    @Nullable
    private static CountDownTimer countDownTimer;
    /**
     * Last known time left, read by onCreateDialog so that a rebuilt dialog starts from the
     * current count rather than the full 30 seconds.
     */
    private static long remainingMillis;
    @NonNull
    private static final HashSet<ZmConfUICmdType> uiCmdTypes;

    static {
        // These must match the three branches of handleUICommand; onCreateView registers and
        // onDestroyView removes this same set.
        uiCmdTypes = new HashSet<>();
        uiCmdTypes.add(ZmConfUICmdType.UPDATE_SAVE_ANNOTATIONS_DIALOG);
        uiCmdTypes.add(ZmConfUICmdType.DISMISS_SAVE_ANNOTATIONS_DIALOG);
        uiCmdTypes.add(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED);
    }

    public static void show(@Nullable FragmentManager fragmentManager) {
        // Set first, so promptSaveIfNeeded treats the prompt as active from this call on.
        pendingSave = true;
        needCloseDialog = false;
        SaveAnnotationsDialog dialog = new SaveAnnotationsDialog();
        if (shouldShow(fragmentManager, SaveAnnotationsDialog.class.getName(), null)) {
            // The timer starts before showNow, so remainingMillis is already 30000 when
            // onCreateDialog builds the title "30".
            SaveAnnotationsDialog.startCountDownTimer();
            dialog.showNow(fragmentManager, SaveAnnotationsDialog.class.getName());
        }
    }

    // 在弹框上处理会议UI命令（倒计时更新、关闭、共享者变化）
    private static class SaveAnnotationsHandler extends UIEventHolder<SaveAnnotationsDialog> {

        private static final String TAG = "MyWeakConfUIExternalHandler in ZmSaveAnnotationsDialog";

        public SaveAnnotationsHandler(@NonNull SaveAnnotationsDialog presenter) {
            super(presenter);
        }

        /**
         * Each handled command is deferred with pushLater, and its action runs on the IUIElement
         * it is given, cast back to this dialog. Returns true for all three registered types even
         * when the payload has the wrong type, and false for other types or when the dialog is
         * gone.
         */
        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(TAG, "handleUICommand cmd=%s", cmd.toString());
            WeakReference<SaveAnnotationsDialog> mRef = this.mRef;
            if (mRef == null) {
                return false;
            }
            final SaveAnnotationsDialog dialog = mRef.get();
            ZMLog.d(TAG, "dialog = " + dialog);
            if (dialog == null) {
                return false;
            }
            ZmConfUICmdType mCmdType = cmd.getCmdType();
            final Object data = cmd.getData();
            if (mCmdType == ZmConfUICmdType.DISMISS_SAVE_ANNOTATIONS_DIALOG) {
                // Cleared here so onResume does not send this dismiss again.
                needCloseDialog = false;
                dialog.getNonNullEventTaskManagerOrThrowException().pushLater("sinkDismissSaveAnnotationsDialog",
                        new EventAction("sinkDismissSaveAnnotationsDialog") {
                            @Override
                            public void run(@NonNull IUIElement iuiElement) {
                                SaveAnnotationsDialog saveAnnotationsDialog = (SaveAnnotationsDialog) iuiElement;
                                // A Boolean payload applies that choice with sendCommand false, so
                                // no permission is requested. For example, the timer finish sends
                                // true and saves only if storage permission is already granted.
                                // The dialog is dismissed whatever the payload.
                                if (data instanceof Boolean) {
                                    boolean saveAnnotation = ((Boolean) data).booleanValue();
                                    ZMLog.d(TAG, "saveAnnotation = " + dialog);
                                    saveAnnotationsDialog.handleSaveChoice(saveAnnotation, false);
                                }
                                saveAnnotationsDialog.dismiss();
                            }
                        });
                return true;
            } else if (mCmdType == ZmConfUICmdType.UPDATE_SAVE_ANNOTATIONS_DIALOG) {
                // The payload is milliseconds left; for example, 12400 becomes 12 in the title
                // through integer division in updateTitle.
                if (data instanceof Long) {
                    dialog.getNonNullEventTaskManagerOrThrowException().pushLater("sinkDismissSaveAnnotationsDialog",
                            new EventAction("sinkDismissSaveAnnotationsDialog") {
                                @Override
                                public void run(@NonNull IUIElement iuiElement) {
                                    SaveAnnotationsDialog saveAnnotationsDialog = (SaveAnnotationsDialog) iuiElement;
                                    saveAnnotationsDialog.updateTitle(((Long) data).longValue());
                                }
                            });
                }
                return true;
            } else if (mCmdType == ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED) {
                if (data instanceof ShareActiveUserEvent) {
                    dialog.getNonNullEventTaskManagerOrThrowException().pushLater("sinkDismissSaveAnnotationsDialog",
                            new EventAction("sinkDismissSaveAnnotationsDialog") {
                                @Override
                                public void run(@NonNull IUIElement iuiElement) {
                                    SaveAnnotationsDialog saveAnnotationsDialog = (SaveAnnotationsDialog) iuiElement;
                                    // Only an event whose conference instance type is not 2 closes
                                    // the dialog, stops the timer and clears pendingSave;
                                    // allowPrompt is left unchanged.
                                    if (((ShareActiveUserEvent) data).getConfInstType() != 2) {
                                        saveAnnotationsDialog.dismiss();
                                        SaveAnnotationsDialog.stopCountDownTimer();
                                        SaveAnnotationsDialog.setPendingSave(false);
                                    }
                                }
                            });
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Payload that onResume re-sends as the save choice: true after the timer has finished, false
     * after resetState.
     */
    private static boolean dismissedByTimeout = false;

    /**
     * Sends a dismiss with false, meaning do not save, to any listening dialog and sets
     * needCloseDialog for one that is not listening. It then cancels the timer and restores
     * remainingMillis, allowPrompt and pendingSave to their initial values.
     */
    public static void resetState() {
        dismissedByTimeout = false;
        ConfControllerMgr.getInstance().onConfMessage(
                new ConfNativeMsg(ZmConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG, false));
        needCloseDialog = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        remainingMillis = 0;
        allowPrompt = true;
        pendingSave = false;
    }

    /**
     * Set false after any save choice. The next promptSaveIfNeeded then skips the dialog once and
     * sets it back to true.
     */
    private static boolean allowPrompt = true;

    public static boolean getAllowPrompt() {
        return allowPrompt;
    }

    public static void setAllowPrompt(boolean allow) {
        allowPrompt = allow;
    }

    /**
     * 如需要，提示用户是否保存标注.
     *
     * @return {@code true}表示弹框. {@code false}表示不弹框
     */
    public static boolean promptSaveIfNeeded(@Nullable ConfActivity confActivity) {
        if (getPendingSave()) {
            // 弹框已显示，等待用户选择
            return true;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        ShareSessionMgr shareObj = confMgr.getShareObj();
        // Example: with allowPrompt false after a choice, the condition fails, the call returns
        // false once and re-arms allowPrompt for the following call.
        if (!ShareController.getInstance().isSharing() && confActivity != null
                && shareObj != null && shareObj.needPromptSaveAnnotationInBOWhenRecvShareFromMasterRoom()
                && SaveAnnotationsDialog.getAllowPrompt()) {
            SaveAnnotationsDialog.show(confActivity.getSupportFragmentManager());
            return true;
        }
        SaveAnnotationsDialog.setAllowPrompt(true);
        return false;
    }

    /**
     * True from show until a choice, a qualifying active-user change or resetState; while it is
     * true, promptSaveIfNeeded reports the prompt as shown without checking anything else.
     */
    private static boolean pendingSave = false;

    public static boolean getPendingSave() {
        return pendingSave;
    }

    public static void setPendingSave(boolean pending) {
        pendingSave = pending;
    }

    public static void startCountDownTimer() {
        // Replaces any running timer, and this call also clears needCloseDialog.
        stopCountDownTimer();
        ZMLog.d(TAG, "startCountDownTimer, timer = " + countDownTimer);
        long CountDownInterval = 30 * 1000;
        remainingMillis = CountDownInterval;
        // Runs for 30 s with 1 s ticks; each tick sends the milliseconds left and only then
        // records them in remainingMillis.
        countDownTimer = new CountDownTimer(CountDownInterval, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ZMLog.i(TAG, "mCountDownTimer onTick wait " + (millisUntilFinished / 1000) + "s");
                ConfControllerMgr.getInstance().onConfMessage(
                        new ConfNativeMsg(ZmConfNativeMsgType.UPDATE_SAVE_ANNOTATIONS_DIALOG, millisUntilFinished));
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                ZMLog.i(TAG, "mCountDownTimer onFinish");
                dismissedByTimeout = true;
                // Lets a dialog that was not listening when the timer ended close itself in
                // onResume. A listening handler clears it when it takes the dismiss.
                needCloseDialog = true;
                // The true payload makes a listening handler apply the save choice before
                // dismissing; the timer reference and remaining time are cleared afterwards.
                ConfControllerMgr.getInstance().onConfMessage(
                        new ConfNativeMsg(ZmConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG, true));
                countDownTimer = null;
                remainingMillis = 0;
            }
        };
        countDownTimer.start();
    }

    /**
     * Leaves remainingMillis and pendingSave as they are; the handler clears pendingSave itself
     * where it stops the timer.
     */
    public static void stopCountDownTimer() {
        ZMLog.i(TAG, "stopCountDownTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        needCloseDialog = false;
    }

    /**
     * When result is true and storage permission is missing, sendCommand true requests the
     * permission and returns early, sending no inner message and leaving pendingSave and
     * allowPrompt untouched. With sendCommand false nothing is saved, but the method carries on.
     * Every other path clears pendingSave, suppresses the next prompt and sends
     * SHARE_EVENT_FROM_MAIN_SESSION.
     */
    private void handleSaveChoice(boolean result, boolean sendCommand) {
        // The cast expects a ConfActivity host; a null activity means nothing is done at all.
        ConfActivity activity = (ConfActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (result) {
            if (activity.zm_checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                if (sendCommand) {
                    activity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", ZMConfRequestConstant.REQUEST_ANNOTATE_WRITE_STORAGE_BY_SAVE_DIALOG, 0);
                    return;
                }
            } else {
                AnnoUIDelegate.getInstance().saveAnnotation();
            }
        }
        setPendingSave(false);
        SaveAnnotationsDialog.setAllowPrompt(false);
        ContextGroupSessionMgr.getInstance().sendInnerMsg(activity,
                new ConfInnerMsg(ZmConfInnerMsgType.SHARE_EVENT_FROM_MAIN_SESSION, null));
    }

    private void updateTitle(long leftTime) {
        Dialog dialog = getDialog();
        if (dialog instanceof ZMAlertDialog) {
            // Uses the application's resources, which do not need this fragment to be attached;
            // for example, leftTime 9800 gives 9.
            String title = VideoBoxApplication.getNonNullInstance().getString(titleRes, (leftTime / 1000));
            ((ZMAlertDialog) dialog).updateTitle(title);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Switches to the whiteboard title when the annotation session for the delegate's
        // conference instance is sharing a whiteboard; otherwise the field's default stays.
        AnnotationSession session = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (session != null) {
            if (session.isSharingWhiteboard()) {
                titleRes = R.string.zm_bo_msg_stop_whiteboard_share_by_main_session_title_222609;
            }
        }
        String title = getString(titleRes, remainingMillis / 1000);
        // It is not cancelable, ignores outside touches and swallows Back, so only the buttons,
        // the timer and handler commands can close it.
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity())
                .setCancelable(false).setTitle(title)
                .setMessage(R.string.zm_bo_msg_stop_share_by_main_session_desc_222609)
                .setNegativeButton(R.string.zm_btn_do_not_save_222609, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleSaveChoice(false, false);
                    }
                })
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the negative button, this passes sendCommand true, so missing
                        // storage permission is requested rather than skipped.
                        handleSaveChoice(true, true);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes both the down and up events for Back; every other key is passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, "onCreateView, sNeedCloseDialog = " + needCloseDialog);
        if (handler == null) {
            // Reusing the handler keeps one instance across view recreation; setTarget points it
            // at the current fragment.
            handler = new SaveAnnotationsHandler(this);
        } else {
            handler.setTarget(this);
        }
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.Dialog, handler, uiCmdTypes);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.i(TAG, "onResume, mNeedStopChangeWebinarRole = " + needCloseDialog);
        // Re-sends the dismiss with dismissedByTimeout as the payload, so a missed timeout still
        // saves and a missed reset does not.
        if (needCloseDialog) {
            ConfControllerMgr.getInstance().onConfMessage(
                    new ConfNativeMsg(ZmConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG, dismissedByTimeout));
            needCloseDialog = false;
        }
    }

    @Override
    public void onDestroyView() {
        ZMLog.i(TAG, "onDestroyView, sNeedCloseDialog = " + needCloseDialog);
        super.onDestroyView();
        if (handler != null) {
            // Removes the same type set registered in onCreateView; the handler object itself is
            // kept for reuse.
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.Dialog, handler, uiCmdTypes, true);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        ZMLog.i(TAG, "onDismiss, mNeedStopChangeWebinarRole = " + needCloseDialog);
        super.onDismiss(dialog);
    }

}
