/*
 * Bridges breakout-room events from a ZmBOViewModel to dialogs and fragments on one ZMActivity.
 * attach stores the activity weakly and calls init, which gets the activity-scoped view model and
 * subscribes one observer to each of its LiveData streams. Each observer drops null values and
 * then either hands the value back to a view model handler or calls a private show or clear method
 * here. Those methods look up the activity again, use fragment tags to keep one dialog per
 * situation, and keep four ZMAlertDialog fields so clearAllBOUI can dismiss everything together.
 * After dettach, the methods that need the activity return early.
 */
package com.belrozo.videobox.confapp.bo;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.confapp.bo.model.ZmBOStartRequestInfo;
import com.belrozo.videobox.confapp.bo.model.ZmBoStartRequestUIInfo;
import com.belrozo.videobox.confapp.bo.utils.ZmBOExternalUtil;
import com.belrozo.videobox.confapp.bo.view.ZmBOMeetingEndDialogFragment;
import com.belrozo.videobox.confapp.bo.view.ZmBORoomSelectFragment;
import com.belrozo.videobox.dialog.BoJoinRequestDialog;
import com.belrozo.videobox.confapp.bo.view.ZmTabletBORoomSelectFragment;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.bridge.template.BridgeMessage;
import us.zoom.module.ZmModules;
import us.zoom.module.data.types.ZmBOExternalMsgType;
import us.zoom.proguard.BridgeManager;
import us.zoom.videomeetings.R;

/**
 * Holds no views of its own: each dialog it opens is owned by the activity's FragmentManager or
 * referenced from one of the fields below, and attach must run before any event can reach it.
 */
public class ZmBOUIProxy {
    private static final String TAG = "ZmBOUIProxy";
    /**
     * Weak so this proxy doesn't keep a finished activity alive; null before attach and after
     * dettach.
     */
    @Nullable
    private WeakReference<ZMActivity> mActivityWeakReference;

    /**
     * Scoped to the activity through ViewModelProvider, so each attach with the same activity gets
     * the same instance; stays null if init finds no activity.
     */
    @Nullable
    private ZmBOViewModel mViewModel;

    /**
     * Non-null while the ask-for-help dialog is tracked; cleared by either of its buttons or by
     * clearAllBOUI.
     */
    @Nullable
    private ZMAlertDialog mBOHelpDialog = null;

    /**
     * Tracks the host-cannot-help notice; its OK button or clearAllBOUI set it back to null.
     */
    @Nullable
    private ZMAlertDialog mBOCannotForHelpDialog = null;

    /**
     * Tracks the breakout-ended notice; its OK button or clearAllBOUI set it back to null.
     */
    @Nullable
    private ZMAlertDialog mBOControllerHasEndedDialog = null;

    /**
     * Doubles as a guard: showBORunTimeUpDialog does nothing while this is non-null. Only Close
     * now, a start request carrying a session, or clearAllBOUI reset it.
     */
    @Nullable
    private ZMAlertDialog mBOTimeUpForHostDialog = null;


    /**
     * Called from attach; if the weak reference is already empty it reports through
     * ZmExceptionDumpUtils and leaves mViewModel unset, so no observers are registered.
     */
    private void init() {
        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            ZmExceptionDumpUtils.throwNullPointException("init");
            return;
        }
        // NewInstanceFactory builds ZmBOViewModel with its no-argument constructor the first time;
        // later requests with the same activity return the stored instance.
        mViewModel = new ViewModelProvider(zmActivity, new ViewModelProvider.NewInstanceFactory())
                .get(ZmBOViewModel.class);
        // Each observe call is tied to the activity lifecycle, so callbacks run only while it is
        // at least started and are removed when it is destroyed; an observer added after a value
        // was set still receives that latest value once active. Every callback below hands a null
        // value to ZmExceptionDumpUtils instead of acting on it.
        mViewModel.getMasterConfHostOrBocontrolChanged().observe(zmActivity,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean needHide) {
                        ZMLog.d(TAG, "getMasterConfHostOrBocontrolChanged onChanged: ");
                        if (needHide == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getMasterConfHostOrBocontrolChanged");
                            return;
                        }
                        // The Boolean itself isn't inspected; any non-null emission triggers the
                        // check.
                        if (mViewModel != null) {
                            mViewModel.checkHideNewAttendeeWaitUnAssigned();
                        }
                    }
                });
        mViewModel.getShowEndAllBoDialogInMasterConf().observe(zmActivity,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer timeout) {
                        ZMLog.d(TAG, "getShowEndAllBoDialogInMasterConf onChanged: ");
                        if (timeout == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getShowEndAllBoDialogInMasterConf");
                            return;
                        }
                        // The emitted number becomes the countdown of the end-all dialog shown in
                        // the master meeting.
                        showEndAllBODialogInMasterConf(timeout);
                    }
                });
        mViewModel.getShowBoRuntimeUpDialogimeUpDialog().observe(zmActivity,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer isMainMeeting) {
                        ZMLog.d(TAG, "getShowBoRuntimeUpDialogimeUpDialog onChanged: ");
                        if (isMainMeeting == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getShowBoRuntimeUpDialogimeUpDialog");
                            return;
                        }
                        // The Integer is forwarded as the time value that showBORunTimeUpDialog
                        // divides by 60.
                        showBORunTimeUpDialog(isMainMeeting);
                    }
                });
        mViewModel.getOnBoStoppingTick().observe(zmActivity,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer leftSeconds) {
                        ZMLog.d(TAG, "getOnBostoppingTick onChanged: ");
                        if (leftSeconds == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getOnBostoppingTick");
                            return;
                        }
                        if (mViewModel != null) {
                            // Ticks from this stream go back into the view model; the on-screen
                            // countdown is driven by the separate getShowBoStoppingTick stream
                            // below.
                            mViewModel.onBOStoppingTick(leftSeconds);
                        }
                    }
                });
        mViewModel.getShowBoStoppingTick().observe(zmActivity,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer leftSeconds) {
                        ZMLog.d(TAG, "getOnBostoppingTick onChanged: ");
                        if (leftSeconds == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getOnBostoppingTick");
                            return;
                        }
                        showBOStoppingTick(leftSeconds);
                    }
                });
        mViewModel.getBoStartRequest().observe(zmActivity,
                new Observer<ZmBOStartRequestInfo>() {
                    @Override
                    public void onChanged(@Nullable ZmBOStartRequestInfo boSessionInfo) {
                        ZMLog.d(TAG, "getBoStartRequest onChanged: ");
                        if (boSessionInfo == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getBoStartRequest");
                            return;
                        }
                        if (boSessionInfo.getBoSession() != null) {
                            // if valid session id, clear end all room dialog
                            mBOTimeUpForHostDialog = null;
                        }
                        // Runs after the field reset above, so a later time-up event is no longer
                        // blocked by the guard in showBORunTimeUpDialog.
                        if (mViewModel != null) {
                            mViewModel.onBOStartRequest(boSessionInfo);
                        }
                    }
                });
        mViewModel.getShowBoSwitchRequestedUI().observe(zmActivity,
                new Observer<ZmBoStartRequestUIInfo>() {
                    @Override
                    public void onChanged(@Nullable ZmBoStartRequestUIInfo startRequestUIInfo) {
                        ZMLog.d(TAG, "getShowBoSwitchRequestedUI onChanged: ");
                        if (startRequestUIInfo == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getShowBoSwitchRequestedUI");
                            return;
                        }
                        showBOSwitchRequestedUI(startRequestUIInfo);
                    }
                });
        mViewModel.getBoStopRequest().observe(zmActivity,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer waitSeconds) {
                        ZMLog.d(TAG, "getBoStopRequest onChanged: ");
                        if (waitSeconds == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getBoStopRequest");
                            return;
                        }
                        // Handled here rather than in the view model: clears UI, then either
                        // leaves at once or starts a countdown.
                        onBOStopRequestReceived(waitSeconds);
                    }
                });
        mViewModel.getBoHelpRequestHandle().observe(zmActivity,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer result) {
                        ZMLog.d(TAG, "getBoHelpRequestHandle onChanged: ");
                        if (result == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getBoHelpRequestHandle");
                            return;
                        }
                        if (mViewModel != null) {
                            mViewModel.onBOHelpRequestHandleResult(result);
                        }
                    }
                });
        mViewModel.getShowHostCannotForHelpDialog().observe(zmActivity,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean needShow) {
                        ZMLog.d(TAG, "getShowHostCannotForHelpDialog onChanged: ");
                        if (needShow == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getShowHostCannotForHelpDialog");
                            return;
                        }
                        // Only non-null matters; a false value also rebuilds and shows the dialog.
                        hostCannotForHelpDialog();
                    }
                });
        mViewModel.getBoSwitchRequest().observe(zmActivity,
                new Observer<ZmBOStartRequestInfo>() {
                    @Override
                    public void onChanged(@Nullable ZmBOStartRequestInfo boSwitchRequestInfo) {
                        ZMLog.d(TAG, "getBoSwitchRequest onChanged: ");
                        if (boSwitchRequestInfo == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getBoSwitchRequest");
                            return;
                        }
                        if (mViewModel != null) {
                            mViewModel.onBOSwitchRequested(boSwitchRequestInfo);
                        }
                    }
                });
        mViewModel.getBoReturnToMainSession().observe(zmActivity,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer timeout) {
                        ZMLog.d(TAG, "onChanged: getBoReturnToMainSession");
                        if (timeout == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getBoReturnToMainSession");
                            return;
                        }
                        onBOReturnToMainSession(timeout);
                    }
                });
        mViewModel.getShowBORoomSelectFragment().observe(zmActivity,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean needShowBOSelectRoomFragment) {
                        ZMLog.d(TAG, "getShowBORoomSelectFragment onChanged: ");
                        if (needShowBOSelectRoomFragment == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getShowBORoomSelectFragment");
                            return;
                        }
                        // The captured zmActivity is what gets passed on; activity1 only confirms
                        // the weak reference still holds.
                        ZMActivity activity1 = getActivity();
                        if (activity1 != null) {
                            showBORoomSelectFragment(zmActivity);
                        } else {
                            ZmExceptionDumpUtils.throwNullPointException("getShowBORoomSelectFragment activity1");
                        }
                    }
                });
        mViewModel.getShowBOHelpDialog().observe(zmActivity,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean showBOHelpDlg) {
                        ZMLog.d(TAG, "getShowBOHelpDialog onChanged: ");
                        if (showBOHelpDlg == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getShowBOHelpDialog");
                            return;
                        }
                        showBORequestHelpDialog();
                    }
                });
        mViewModel.getShowBOMeetingHasEndDialog().observe(zmActivity,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean needShowBOMeetingHasEndDialog) {
                        ZMLog.d(TAG, "onChanged: getShowBOMeetingHasEndDialog");
                        if (needShowBOMeetingHasEndDialog == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getShowBOMeetingHasEndDialog");
                            return;
                        }
                        showBOMeetingHasEndedDialog();
                    }
                });

        mViewModel.getCloseAllBOUI().observe(zmActivity,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean needCloseAllUI) {
                        ZMLog.d(TAG, "onChanged: getCloseAllBOUI");
                        if (needCloseAllUI == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getCloseAllBOUI");
                            return;
                        }
                        // Dismisses every dialog this proxy tracks, by tag or by field.
                        clearAllBOUI();
                    }
                });

        mViewModel.getNeedPromptViewBOActDisclaimerDialog().observe(zmActivity,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean needPnddVisitorNote) {
                        ZMLog.d(TAG, "onChanged: getNeedPromptViewBOActDisclaimerDialog");
                        if (needPnddVisitorNote == null) {
                            ZmExceptionDumpUtils.throwNullPointException("getNeedPromptViewBOActDisclaimerDialog");
                            return;
                        }
                        // Whether to prompt is decided by ZmBOExternalUtil, not by the emitted
                        // value.
                        checkNeedPromptViewBOActDisclaimer();
                    }
                });
    }

    // 检测是否显示弹窗
    private void checkNeedPromptViewBOActDisclaimer() {
        // Checked before the activity lookup, so nothing else happens when no prompt is due.
        if (!ZmBOExternalUtil.needPromptViewBOActDisclaimer()) {
            return;
        }
        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }
        ZmBOExternalUtil.showBOActDisclaimerDialog(zmActivity.getSupportFragmentManager());
    }

    /**
     * Each tag names the single ZmBOMeetingEndDialogFragment for one situation; show methods
     * search by it to avoid duplicates and clearAllBOUI dismisses by it. This one is public, so
     * code elsewhere can find the leave dialog.
     */
    public static final String BO_MEETING_LEAVE_BO_TAG = "bo_leave_bo_tag";
    private static final String BO_MEETING_INVITE_RETURN_TO_MAINSESSION_TAG = "bo_invite_return_to_main_session_tag";

    private static final String BO_MEETING_END_ALL_BO_IN_BO_TAG = "bo_end_all_bo_in_bo_tag";

    private static final String BO_MEETING_END_ALL_BO_IN_MASTER_TAG = "bo_end_all_bo_in_master_tag";

    /**
     * Tags with no fragment, or with a fragment of another type, are skipped, and each alert field
     * is dismissed only if showing and then nulled. DialogFragment.dismiss commits its removal
     * asynchronously, so a caller that looks up these tags right afterwards has to flush the
     * FragmentManager first, as onBOStopRequestReceived does.
     */
    private void clearAllBOUI() {
        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }
        FragmentManager manager = zmActivity.getSupportFragmentManager();
        if (manager == null) {
            return;
        }
        // The join request dialog is looked up by its class name, the same key
        // showBOSwitchRequestedUI uses.
        Fragment fragment = manager.findFragmentByTag(BoJoinRequestDialog.class.getName());
        if (fragment instanceof BoJoinRequestDialog) {
            ((BoJoinRequestDialog)fragment).dismiss();
        }
        fragment = manager.findFragmentByTag(BO_MEETING_LEAVE_BO_TAG);
        if (fragment instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment)fragment).dismiss();
        }
        fragment = manager.findFragmentByTag(BO_MEETING_END_ALL_BO_IN_BO_TAG);
        if (fragment instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment)fragment).dismiss();
        }
        fragment = manager.findFragmentByTag(BO_MEETING_END_ALL_BO_IN_MASTER_TAG);
        if (fragment instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment)fragment).dismiss();
        }
        fragment = manager.findFragmentByTag(BO_MEETING_INVITE_RETURN_TO_MAINSESSION_TAG);
        if (fragment instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment)fragment).dismiss();
        }

        if (mBOHelpDialog != null && mBOHelpDialog.isShowing()) mBOHelpDialog.dismiss();
        // Nulled even when it wasn't showing, so the next show builds a fresh dialog.
        mBOHelpDialog = null;

        if (mBOTimeUpForHostDialog != null && mBOTimeUpForHostDialog.isShowing()) mBOTimeUpForHostDialog.dismiss();
        // Resetting this field also lifts the guard in showBORunTimeUpDialog.
        mBOTimeUpForHostDialog = null;

        if (mBOCannotForHelpDialog != null && mBOCannotForHelpDialog.isShowing())
            mBOCannotForHelpDialog.dismiss();
        mBOCannotForHelpDialog = null;

        if (mBOControllerHasEndedDialog != null && mBOControllerHasEndedDialog.isShowing())
            mBOControllerHasEndedDialog.dismiss();
        mBOControllerHasEndedDialog = null;
    }

    // ask the BO module to clear its tips
    private void clearBOTips() {
        // Module and message type travel as enum ordinals with no payload, so the values depend on
        // each enum's declaration order.
        BridgeManager.getInstance().sendMessage(new BridgeMessage(ZmModules.MODULE_BO.ordinal(),
                ZmBOExternalMsgType.EXT_MSG_BO_CLEAR_BO_TIPS.ordinal(), null));
    }

    /**
     * Keeps at most one end-all countdown in the master meeting; a second event while it exists is
     * ignored, so its seconds are not updated.
     */
    private void showEndAllBODialogInMasterConf(int stopWaitingTime) {
        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }
        ZMLog.d(TAG, "showEndAllBODialogInMasterConf() called with: stopWaitingTime = [" + stopWaitingTime + "]");
        Fragment fragment = zmActivity.getSupportFragmentManager().findFragmentByTag(BO_MEETING_END_ALL_BO_IN_MASTER_TAG);
        if (fragment instanceof ZmBOMeetingEndDialogFragment) {
            // already have a dialog
            return;
        }
        // Passes the seconds, true and the type value 1 under the master-conference tag.
        ZmBOMeetingEndDialogFragment.showDialogFragment(zmActivity.getSupportFragmentManager(), stopWaitingTime, true, 1, BO_MEETING_END_ALL_BO_IN_MASTER_TAG);
    }

    /**
     * Never stacks: returns while a time-up dialog is tracked; otherwise clears all other breakout
     * UI and tips first so this dialog stands alone.
     */
    private void showBORunTimeUpDialog(int scheduleTime) {
        ZMLog.d(TAG, "showBORunTimeUpDialog() called with: scheduleTime = [" + scheduleTime + "]");
        if (mBOTimeUpForHostDialog != null) {
            return;
        }
        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }

        clearAllBOUI();
        clearBOTips();

        // Integer division by 60 drops the remainder, so 150 becomes 2 and 59 becomes 0; the
        // result fills the message's format argument.
        scheduleTime = (int) scheduleTime / 60;
        String message = zmActivity.getResources().getString(R.string.zm_bo_msg_time_up_notification_34298, scheduleTime);
        // Not cancelable, so back presses and outside touches can't close it; one of the two
        // buttons must.
        mBOTimeUpForHostDialog = new ZMAlertDialog.Builder(zmActivity).setMessage(message).setCancelable(false)
                .setNegativeButton(R.string.zm_btn_keep_open_34298, new DialogInterface.OnClickListener() {
                    // Keep open only closes the dialog and leaves mBOTimeUpForHostDialog set, so
                    // further time-up events return early until the field is reset elsewhere in
                    // this class.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.zm_btn_close_now_34298, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mViewModel != null) {
                            mViewModel.endAllBO();
                        }
                        // Cleared after endAllBO so a later time-up event can show the dialog
                        // again.
                        mBOTimeUpForHostDialog = null;
                    }
                })
                .create();
        mBOTimeUpForHostDialog.show();
        ZMLog.d(TAG, "showBORunTimeUpDialog end ");
    }

    /**
     * Drives the in-room end-all countdown: an open dialog gets its seconds updated, otherwise a
     * dialog opens only if no stop tick has started yet. Example: tick 30 opens the dialog and
     * sets the flag, tick 29 updates it; if the dialog was then dismissed, tick 28 finds no
     * fragment and, with the flag set, opens nothing.
     */
    private void showBOStoppingTick(int leftSeconds) {
        if (mViewModel == null) {
            return;
        }
        ZMLog.d(TAG, "showBOStoppingTick() called with: leftSeconds = [" + leftSeconds + "]");
        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }
        Fragment fragment = zmActivity.getSupportFragmentManager().findFragmentByTag(BO_MEETING_END_ALL_BO_IN_BO_TAG);
        if (fragment instanceof ZmBOMeetingEndDialogFragment) {
            ((ZmBOMeetingEndDialogFragment) fragment).updateWaitingSeconds(leftSeconds);
        } else if (!mViewModel.ismBOControllerStopTickStarted()) {
            ZmBOMeetingEndDialogFragment.showDialogFragment(zmActivity.getSupportFragmentManager(), leftSeconds, false, 0, BO_MEETING_END_ALL_BO_IN_BO_TAG);
        }
        // Set on every call, including when the dialog was only updated; nothing in this class
        // resets it.
        mViewModel.setmBOControllerStopTickStarted(true);
    }

    /**
     * Replaces any open join request dialog with one built from the new bid and master name.
     */
    private void showBOSwitchRequestedUI(@NonNull ZmBoStartRequestUIInfo startRequestUIInfo) {
        ZMLog.d(TAG, "showBOSwitchRequestedUI() called with: startRequestUIInfo = [" + startRequestUIInfo + "]");
        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }
        Fragment fragment = zmActivity.getSupportFragmentManager().findFragmentByTag(BoJoinRequestDialog.class.getName());
        if (fragment instanceof BoJoinRequestDialog) {
            ((BoJoinRequestDialog) fragment).dismiss();
        }
        BoJoinRequestDialog.show(zmActivity.getSupportFragmentManager(), startRequestUIInfo.getBid(), startRequestUIInfo.getMasterName());
    }

    /**
     * Order matters: UI is cleared and fragment transactions flushed before the tag lookup below,
     * so that lookup sees the state after dismissal.
     */
    private void onBOStopRequestReceived(int waitSeconds) {
        ZMLog.i(TAG, "onBOStopRequestReceived start waitSeconds=%d", waitSeconds);
        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }
        clearAllBOUI();
        // Runs the pending dismiss transactions from clearAllBOUI now; without this the leave
        // dialog just dismissed could still be found by tag and the new countdown would be
        // skipped.
        zmActivity.getSupportFragmentManager().executePendingTransactions();
        clearBOTips();
        // Outside a breakout room the clearing above is all that happens.
        if (!ZmBOMgr.getInstance().isInBOMeeting()) {
            return;
        }
        // A zero or negative wait leaves at once with no dialog: 0 calls leaveBO, while 30 goes on
        // to show a 30-second countdown.
        if (waitSeconds <= 0) {
            ZmBOMgr.getInstance().leaveBO();
            return;
        }
        // Only one leave dialog exists per tag. A repeated stop request replaces the countdown
        // dismissed above with a new one.
        Fragment fragment = zmActivity.getSupportFragmentManager().findFragmentByTag(BO_MEETING_LEAVE_BO_TAG);
        if (fragment instanceof ZmBOMeetingEndDialogFragment) {
            return;
        }

        // Type value 0 with true, under the leave tag.
        ZmBOMeetingEndDialogFragment.showDialogFragment(zmActivity.getSupportFragmentManager(), waitSeconds, true, 0, BO_MEETING_LEAVE_BO_TAG);
        ZMLog.i(TAG, "onBOStopRequestReceived end");
    }

    /**
     * Any open copy is dismissed and replaced, so at most one is tracked.
     */
    private void hostCannotForHelpDialog() {
        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }

        if (mBOCannotForHelpDialog != null && mBOCannotForHelpDialog.isShowing())
            mBOCannotForHelpDialog.dismiss();

        mBOCannotForHelpDialog = new ZMAlertDialog.Builder(zmActivity)
                .setMessage(R.string.zm_bo_msg_host_cannot_help).setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK can close it since it isn't cancelable, and the field is cleared
                        // there.
                        mBOCannotForHelpDialog = null;
                    }
                })
                .create();
        mBOCannotForHelpDialog.show();
    }

    /**
     * The tablet check picks between a dialog-style fragment and the phone fragment; both go
     * through the activity's FragmentManager.
     */
    private void showBORoomSelectFragment(@NonNull ZMActivity activity) {
        ZMLog.d(TAG, "showBORoomSelectFragment: ");
        if (ZmDeviceUtils.isTabletNew(activity)) {
            ZmTabletBORoomSelectFragment.showTabletDialog(activity.getSupportFragmentManager());
        } else {
            ZmBORoomSelectFragment.showNow(activity.getSupportFragmentManager());
        }
    }

    /**
     * Replaces any open ask-for-help dialog; only the positive button sends the help request
     * through ZmBOMgr, and both buttons clear the field.
     */
    private void showBORequestHelpDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mBOHelpDialog != null && mBOHelpDialog.isShowing()) {
            mBOHelpDialog.dismiss();
        }
        mBOHelpDialog = new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_bo_msg_ask_for_help).setCancelable(false)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBOHelpDialog = null;
                    }
                })
                .setPositiveButton(R.string.zm_bo_btn_ask_for_help, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZmBOMgr.getInstance().requestForHelp();
                        mBOHelpDialog = null;
                    }
                }).create();
        mBOHelpDialog.show();
    }

    /**
     * Same replace-then-show pattern as the help dialogs, with a single OK button that clears the
     * field.
     */
    private void showBOMeetingHasEndedDialog() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (mBOControllerHasEndedDialog != null && mBOControllerHasEndedDialog.isShowing())
            mBOControllerHasEndedDialog.dismiss();

        mBOControllerHasEndedDialog = new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_bo_msg_been_ended).setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBOControllerHasEndedDialog = null;
                    }
                })
                .create();
        mBOControllerHasEndedDialog.show();
    }

    /**
     * The received time value is passed to ZmBOExternalUtil.getMasterScreenName and the returned
     * name is shown; an invite dialog already under this tag is left as it is.
     */
    private void onBOReturnToMainSession(int mainSessionTime) {
        ZMLog.d(TAG, "onBOReturnToMainSession: ");
        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }
        String masterName = ZmBOExternalUtil.getMasterScreenName(mainSessionTime);
        Fragment fragment = zmActivity.getSupportFragmentManager().findFragmentByTag(BO_MEETING_INVITE_RETURN_TO_MAINSESSION_TAG);
        if (fragment instanceof ZmBOMeetingEndDialogFragment) {
            return;
        }
        // Type value 2 with false, taking the name instead of a seconds count.
        ZmBOMeetingEndDialogFragment.showDialogFragment(zmActivity.getSupportFragmentManager(), masterName, false, 2, BO_MEETING_INVITE_RETURN_TO_MAINSESSION_TAG);
    }

    /**
     * Must be called before any event can arrive, since init registers the observers; it replaces
     * whatever activity was stored before.
     */
    public void attach(@NonNull ZMActivity zmActivity) {
        ZMLog.d(TAG, "attach() called with: activity = [" + zmActivity + "]");
        mActivityWeakReference = new WeakReference<>(zmActivity);
        init();
    }

    /**
     * Null before attach, after dettach, or once the activity has been garbage-collected, so
     * callers check it on each use.
     */
    @Nullable
    public ZMActivity getActivity() {
        if (mActivityWeakReference != null) {
            return mActivityWeakReference.get();
        }
        return null;
    }

    /**
     * Only drops the activity reference; observers stay registered until the activity is
     * destroyed, but handlers that need the activity find none and return early.
     */
    public void dettach() {
        ZMLog.d(TAG, "dettach: ");
        if (mActivityWeakReference != null) {
            mActivityWeakReference.clear();
        }
        mActivityWeakReference = null;
    }
}
