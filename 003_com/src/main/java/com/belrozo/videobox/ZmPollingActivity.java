/*
 * Hosts the polling screens of a meeting. Static launchers start this activity for a result, and
 * onCreate reads the active poll from PollingMgr2 to add a question fragment for participants, a
 * result fragment for hosts, or the poll list. Between onCreate and onDestroy the activity is
 * registered as a PollingListener. Its callbacks are pushed onto the event task manager, where
 * they close the waiting dialog, finish with RESULT_OK after a zero submit result, show an error
 * toast, or switch screens. Tablet and phone use different fragment classes, chosen each time with
 * ZmDeviceUtils.isTabletNew, and lastPollingId and isShowPollingList survive recreation through
 * the saved state bundle.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sdk.SdkConfig;
import com.belrozo.videobox.view.BasePollingFragment;
import com.belrozo.videobox.view.BasePollingResultFragment;
import com.belrozo.videobox.view.PollingListFragment;
import com.belrozo.videobox.view.PollingQuestionDialog;
import com.belrozo.videobox.view.PollingResultFragment;
import com.belrozo.videobox.view.TabletPollResultFragment;
import com.belrozo.videobox.view.TabletPollingListFragment;
import com.belrozo.videobox.view.TabletQuestionFragment;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmActivityUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.proguard.PollingData;
import us.zoom.proguard.PollingListener;
import us.zoom.videomeetings.R;

public class ZmPollingActivity extends ZMActivity implements PollingListener {
    
    private static final String TAG = "ZmPollingActivity";
    
    // 参数key
    public static final String LAST_POLLING_ID_KEY = "ARG_LAST_POLLING_ID";
    public static final String POLLING_QUESTION_INDEX_KEY = "ARG_POLLING_QUESTION_INDEX";
    public static final String IS_SHOW_POLLING_LIST_KEY = "ARG_IS_SHOW_POLLING_LIST";
    
    /**
     * Id of the poll this instance last showed. onCreate sets it after adding a screen, and for
     * participants, status callbacks only act when their poll id matches it.
     */
    @Nullable
    private String lastPollingId;
    
    /**
     * Non-null exactly while a waiting dialog of this activity is up. showWaitingDialog and
     * dismissWaitingDialog use it to avoid showing twice or dismissing twice.
     */
    @Nullable
    private ProgressDialog waitingDialog;
    
    /**
     * When true and no poll is in state 1 or 3, onCreate opens the poll list instead of finishing.
     * The value comes from the launch intent or from the saved state.
     */
    private boolean isShowPollingList;
    
    /**
     * Starts the activity for a result unless the SDK config disables polling UI. REORDER_TO_FRONT
     * brings an existing instance of this activity forward instead of stacking a second one. If no
     * activity matches, the error is logged and the enlarge transition is not applied.
     */
    public static void show(@NonNull Activity activity, int requestCode) {
        if (SdkConfig.getInstance().isPollingUiDisabled()) {
            return;
        }
        ZMLog.d(TAG, "show()");
        
        Intent intent = new Intent(activity, ZmPollingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        
        try {
            ZmActivityUtils.startActivityForResult(activity, intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "");
            return;
        }
        activity.overridePendingTransition(R.anim.zm_enlarge_in, R.anim.zm_enlarge_out);
    }
    
    /**
     * Works like show, but puts IS_SHOW_POLLING_LIST_KEY into the intent so onCreate falls back to
     * the poll list, and it sets no reorder flag.
     */
    public static void showList(@NonNull Activity activity, int requestCode) {
        if (SdkConfig.getInstance().isPollingUiDisabled()) {
            return;
        }
        ZMLog.d(TAG, "showList()");
        
        Intent intent = new Intent(activity, ZmPollingActivity.class);
        
        intent.putExtra(IS_SHOW_POLLING_LIST_KEY, true);
        
        try {
            ZmActivityUtils.startActivityForResult(activity, intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "");
            return;
        }
        activity.overridePendingTransition(R.anim.zm_enlarge_in, R.anim.zm_enlarge_out);
    }
    
    /**
     * 刷新前台的投票界面
     */
    public static void runPollingInForeground() {
        if (SdkConfig.getInstance().isPollingUiDisabled()) {
            return;
        }
        // The task only runs against a foreground activity whose class name is ZmPollingActivity,
        // as isValidActivity checks.
        ForegroundTaskManager.getInstance().runInForeground(new ForegroundTask() {
            @Override
            public boolean isValidActivity(String className) {
                return ZmPollingActivity.class.getName().equals(className);
            }
            
            @Override
            public void run(ZMActivity activity) {
                // Fragments are looked up with their class name as tag, and when the matching one
                // is not attached nothing is refreshed. Hosts get the result fragment's
                // showQuestion, participants the question fragment's refreshContent.
                if (PollingMgr2.getInstance().isHost()) {
                    BasePollingResultFragment fragment = null;
                    if (ZmDeviceUtils.isTabletNew(activity)) {
                        fragment = (TabletPollResultFragment) activity
                                .getSupportFragmentManager().findFragmentByTag(TabletPollResultFragment.class.getName());
                    } else {
                        fragment = (PollingResultFragment) activity
                                .getSupportFragmentManager().findFragmentByTag(PollingResultFragment.class.getName());
                    }
                    if (fragment != null) {
                        fragment.showQuestion();
                    }
                } else {
                    BasePollingFragment fragment = null;
                    if (ZmDeviceUtils.isTabletNew(activity)) {
                        fragment = (TabletQuestionFragment) activity
                                .getSupportFragmentManager().findFragmentByTag(TabletQuestionFragment.class.getName());
                    } else {
                        fragment = (PollingQuestionDialog) activity
                                .getSupportFragmentManager().findFragmentByTag(PollingQuestionDialog.class.getName());
                    }
                    if (fragment != null) {
                        fragment.refreshContent();
                    }
                }
            }
        });
    }
    
    /**
     * 显示投票列表
     */
    private void showPollingList() {
        ZMLog.d(TAG, "showPollingList()");
        
        if(ZmDeviceUtils.isTabletNew(this)) {
            TabletPollingListFragment.show(getSupportFragmentManager());
        } else {
            PollingListFragment.show(getSupportFragmentManager());
        }
    }

    /**
     * Show polling question.
     */
    private void showQuestionFromLauncher(@Nullable PollingData pollingData) {
        ZMLog.d(TAG, "showQuestion fromLauncher");
        // The poll data is only checked for null. The question fragment gets a fresh ValueHolder,
        // not this data.
        if (pollingData == null) {
            return;
        }
        BasePollingFragment.ValueHolder valueHolder = new BasePollingFragment.ValueHolder(0);
        if (ZmDeviceUtils.isTabletNew(this)) {
            TabletQuestionFragment.showPollingQuestion(getSupportFragmentManager(), valueHolder);
        } else {
            PollingQuestionDialog.showPollingQuestion(getSupportFragmentManager(), valueHolder);
        }
    }

    /**
     * 投票提交
     */
    public void submitAndShowWaiting() {
        // Submits through PollingMgr2, then shows the dialog. The outcome arrives later in
        // onPollingSubmitResult, which dismisses it.
        PollingMgr2.getInstance().submitPolling();
        showWaitingDialog();
    }
    
    /**
     * 显示提交时的等待框dialog
     */
    public void showWaitingDialog() {
        // 如果已经显示则直接返回
        if (waitingDialog != null) {
            return;
        }
        ZMLog.d(TAG, "showWaitingDialog: ");
        // No dialog is created for an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        waitingDialog = new ProgressDialog(this);
        waitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        String msg = getString(us.zoom.videomeetings.R.string.zm_msg_waiting_233656);
        waitingDialog.setMessage(msg);
        // Outside touches are ignored, but the back key can cancel. Cancelling does not go through
        // dismissWaitingDialog, so the listener below clears the field itself.
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setCancelable(true);
        waitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The field is only cleared if it still points at this dialog, so a cancel from an
                // older dialog cannot drop a newer one.
                if (dialog == waitingDialog) {
                    waitingDialog = null;
                }
            }
        });
        waitingDialog.show();
    }
    
    /**
     * 关闭提交时的等待框dialog
     */
    public void dismissWaitingDialog() {
        // 未显示则直接返回
        if (waitingDialog == null) {
            return;
        }
        ZMLog.d(TAG, "dismissWaitingDialog: ");
        
        waitingDialog.dismiss();
        waitingDialog = null;
    }
    
    /**
     * 处理投票提交的结果
     */
    private void handleSubmitResult(int result) {
        // 关闭waiting dialog
        dismissWaitingDialog();

        // Zero means success: the caller gets RESULT_OK and the activity closes. Any other code
        // keeps the activity open and shows a toast.
        if (result == 0) {
            // 提交成功，返回调用页面，提交成功
            setResult(RESULT_OK);
            
            finish();
        } else {
            // 显示特殊错误
            showSubmitError(result);
        }
    }
    
    /**
     * 显示提交错误信息
     */
    private void showSubmitError(int result) {
        // 提交错误
        String msg;

        // Result 1 has its own message resource. Every other code is formatted into the generic
        // failure text; for example, 5 gives that text with 5 filled in.
        if (result == 1) {
            msg = getString(R.string.zm_polling_msg_failed_to_submit_closed_18524);
        } else {
            msg = getString(R.string.zm_polling_msg_failed_to_submit_poll, result);
        }
        
        ZMToast.show(this, msg, 1);
    }
    
    /**
     * 取消并关闭自身
     */
    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);

        finish();
    }
    
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // onCreate restores isShowPollingList before the state check, but lastPollingId only once
        // a poll in state 1 or 3 is present.
        outState.putString(LAST_POLLING_ID_KEY, lastPollingId);
        outState.putBoolean(IS_SHOW_POLLING_LIST_KEY, isShowPollingList);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any early return, so the removeListener in onDestroy always has a
        // matching add, even when onCreate finishes right away.
        PollingMgr2.getInstance().addListener(this);
        
        // 取参数
        Intent intent = getIntent();
        
        //恢复或取参数
        if (savedInstanceState == null) {
            isShowPollingList = intent.getBooleanExtra(IS_SHOW_POLLING_LIST_KEY, false);
        } else {
            isShowPollingList = savedInstanceState.getBoolean(IS_SHOW_POLLING_LIST_KEY, false);
        }
        PollingData activePollingData = PollingMgr2.getInstance().getActivePolling();
        // 只有状态1和3可以展示
        int pollState = activePollingData != null ? activePollingData.getPollingState() : 0;
        if (pollState != 1 
                && pollState != 3) {
            // 需要显示投票列表时显示列表
            if(isShowPollingList) {
                showPollingList();
            } else {
                // 否则直接关闭
                finish();
            }
            return;
        }
        
        // 防止重复打开已经打开的投票
        if (savedInstanceState == null) {
            // On a fresh launch, if the active poll id matches lastPollingId, no fragment is added
            // and the activity stays as it is.
            if (ZmStringUtils.isSameString(PollingMgr2.getInstance().getActivePollingId(), lastPollingId)) {
                ZMLog.d(TAG, "onCreate: poll already opened");
                return;
            }
        } else {
            lastPollingId = savedInstanceState.getString(LAST_POLLING_ID_KEY);
        }
        
        // pollState is 1 or 3 here, which needs a non-null activePollingData, so getPollingType
        // cannot meet null; with state 1 the type is not read. Traces: participant with state 3
        // and type 3 gets the question; participant with state 3 and another type gets results; a
        // host always gets results.
        if ((pollState == 1 || activePollingData.getPollingType() == 3)
                && !PollingMgr2.getInstance().isHost()) {
            showQuestionFromLauncher(activePollingData);
        } else {
            showPollResult();
        }
        // Records which poll this instance now shows, for the checks in onCreate and
        // onPollingStatusChanged2.
        lastPollingId = PollingMgr2.getInstance().getActivePollingId();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        dismissWaitingDialog();
        super.onDestroy();
        PollingMgr2.getInstance().removeListener(this);

    }

    /**
     * 从列表点击项显示提问框
     */
    public void showQuestionFromList(String pollingId) {
        ZMLog.d(TAG, "showQuestionFromList()");
        
        // The active id is switched before the lookup. If getPollingById returns null, nothing is
        // shown, but the active id stays changed.
        PollingMgr2.getInstance().setActivePollingId(pollingId);
        
        showQuestionFromLauncher(PollingMgr2.getInstance().getPollingById(pollingId));
    }

    /**
     * 显示投票结果
     */
    public void showPollResult() {
        ZMLog.d(TAG, "showPollResult()");
        
        if(ZmDeviceUtils.isTabletNew(this)) {
            TabletPollResultFragment.show(getSupportFragmentManager(), true);
        } else {
            PollingResultFragment.show(getSupportFragmentManager(), true);
        }
    }
    
    @Override
    public void finish() {
        super.finish();
        
        // Every finish, including those from cancelAndFinish and handleSubmitResult, plays the
        // shrink animation that mirrors the enlarge animation used at launch.
        overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
    }
    
    @Override
    public void onPollingSubmitResult(final int result) {
        // Pushed onto the event task manager, which later runs it with this activity as target, so
        // handleSubmitResult acts on the UI element.
        getNonNullEventTaskManagerOrThrowException().push(new EventAction() {
            @Override
            public void run(@NonNull IUIElement target) {
                ((ZmPollingActivity)target).handleSubmitResult(result);
            }
        });
    }
    
    @Override
    public void onPollingStatusChanged2(final String pollingId, final int status) {
        ZMLog.d(TAG,
                "onPollingStatusChanged() called with: pollingId = [" + pollingId
                        + "], status = [" + status+ "], lastPollingId" + lastPollingId + "]");
        
        // Runs through the event task manager, and every status change closes the waiting dialog
        // first.
        getNonNullEventTaskManagerOrThrowException().push(new EventAction() {
            @Override
            public void run(@NonNull IUIElement target) {
                dismissWaitingDialog();
                
                // Hosts always switch to the results screen. Participants only react to the poll
                // they are viewing: status 2 for lastPollingId closes the activity with
                // RESULT_CANCELED, and other statuses or other polls are ignored.
                if (PollingMgr2.getInstance().isHost()) {
                    // 如果是主持人，则显示结果
                    showPollResult();
                } else {
                    // 如果是参与者
                    if (ZmStringUtils.isSameString(lastPollingId, pollingId)) {
                        if (status == 2) {
                            ((ZmPollingActivity) target).cancelAndFinish();
                        }
                    }
                }
            }
        });
    }
    
    @Override
    public void onPollingDocReceived() {

    }
    
    @Override
    public void onPollingNotified(String pollingId) {
    }
    @Override
    public void onPollingImageDownloaded(String pollingId, String questionId, String imagePath) {
        
    }
}
