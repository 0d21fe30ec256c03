/*
 * Hosts the in-meeting poll screen. The static launchers turn the poll manager's option flags into
 * intent extras, and onCreate reads them back and uses the current session's state to show either
 * the question fragment or the result dialog. The activity listens to PollingController from
 * onCreate to onDestroy, and pushes submit and status callbacks through the event task manager so
 * they run against the activity as a UI element. requestPollingData submits and shows a blocking
 * progress dialog that handleSubmitResult dismisses; success finishes with RESULT_OK, while a
 * status of 1 or 2 on the tracked poll finishes with RESULT_CANCELED.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sdk.SdkConfig;
import com.belrozo.videobox.view.PollingFragment;
import com.belrozo.videobox.view.PollingResultFragment;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class ZmPollingActivity extends ZMActivity implements PollingListener {

    private static final String TAG = "ZmPollingActivity";
    /**
     * Used as the saved-instance-state key for lastPollingId, not as an intent extra.
     */
    public static final String EXTRA_LAST_POLLING_ID = "ARG_LAST_POLLING_ID";
    public static final String EXTRA_IS_LEGAL_NOTICE_AVAILABLE = "ARG_IS_LEGAL_NOTICE_AVALIABLE";
    public static final String EXTRA_IS_DISPLAY_IN_RANDOM = "ARG_IS_DISPLAY_IN_RANDOM";
    public static final String EXTRA_IS_SHOW_ONE_QUESTION_ENABLE = "ARG_IS_SHOW_ONE_QUESTION_ENABLE";
    public static final String EXTRA_IS_SHOW_ANSWER_TO_ALL_ENABLE = "ARG_IS_SHOW_ANSWER_TO_ALL_ENABLE";

    /**
     * Id of the poll this screen was opened for. It is set from the controller's current id on a
     * fresh create, restored from saved state on recreation, and compared in
     * onPollingStatusChanged.
     */
    @Nullable
    private String lastPollingId;

    /**
     * Receives image-ready callbacks forwarded by onPollingImageDownloaded; while null, those
     * callbacks are dropped.
     */
    @Nullable
    private PollingImageListener listener;
    /**
     * Non-null exactly while the waiting dialog is showing, which makes showProgressDialog and
     * dismissProgressDialog safe to call repeatedly.
     */
    @Nullable
    private ProgressDialog progressDialog;


    /**
     * start polling activity
     *
     * @param activity the activity that starts the polling screen
     * @param showLegal true to show legal notice, otherwise not.
     */
    public static void startPolling(@NonNull Activity activity,
                                    boolean showLegal, boolean displayInRandom,
                                    boolean isShowlestionEnable,
                                    boolean isShowAnswerToAllEnable,
                                    int requestCode) {
        Intent intent = new Intent(activity, ZmPollingActivity.class);
        // Brings an existing instance of this activity forward instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(EXTRA_IS_LEGAL_NOTICE_AVAILABLE, showLegal);
        intent.putExtra(EXTRA_IS_DISPLAY_IN_RANDOM, displayInRandom);
        intent.putExtra(EXTRA_IS_SHOW_ONE_QUESTION_ENABLE, isShowlestionEnable);
        intent.putExtra(EXTRA_IS_SHOW_ANSWER_TO_ALL_ENABLE, isShowAnswerToAllEnable);
        // If the activity cannot be resolved, the error is logged and the method returns before
        // the enlarge transition is applied.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "");
            return;
        }

        // Pairs with the shrink transition applied in finish.
        activity.overridePendingTransition(R.anim.zm_enlarge_in, R.anim.zm_enlarge_out);
    }

    /**
     * Opens the polling screen on the meeting's poll with the meeting's polling options (legal
     * notice, random order, one question at a time, answers shown to all). Does nothing when the
     * SDK config disables the polling UI.
     */
    public static void show(@NonNull Activity activity, int requestCode) {
        if (SdkConfig.getInstance().isPollingUiDisabled()) {
            return;
        }
        ZmPollingMgr mgr = ZmPollingMgr.getInstance();
        startPolling(activity, mgr.isPollingLegalNoticeAvailable(), mgr.isDisplayInRandom(),
                mgr.isShowOneQuestionOnceEnabled(), mgr.isShowAnswerToAllEnabled(), requestCode);
    }

    /**
     * Update content of foreground polling dialog
     *
     * @param showAll true to show statistic of all users, otherwise not.
     */
    @SuppressWarnings("WeakerAccess")
    public static void updateForegroundFragment(final boolean showAll) {
        // isValidActivity restricts the task to an instance of this activity class, matched by its
        // class name.
        ForegroundTaskManager.getInstance().runInForeground(new ForegroundTask() {
            @Override
            public boolean isValidActivity(String clsName) {
                return ZmPollingActivity.class.getName().equals(clsName);
            }

            @Override
            public void run(ZMActivity activity) {
                // Looks the fragment up by the same tag showPollingFragment uses; it is null when
                // only the result dialog is showing, in which case nothing changes.
                PollingFragment fragment = (PollingFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag(PollingFragment.class.getName());
                if (fragment != null) {
                    fragment.setShowAnswerToAll(showAll);
                }
            }
        });
    }

    private void showPollingDialog() {
        ZMDialogFragment fragment = PollingResultFragment.newInstance();
        // The tag check keeps a second result dialog from being stacked, and showNow commits the
        // dialog synchronously.
        if (ZMDialogFragment.shouldShow(
            getSupportFragmentManager(),
            PollingResultFragment.class.getName(), null)) {
            fragment.showNow(getSupportFragmentManager(),
                    PollingResultFragment.class.getName());
        }
    }

    private void showPollingFragment(boolean showLegal, boolean displayInRandom,
                                            boolean isShowlestionEnable,
                                            boolean isShowAnswerToAllEnable) {
        PollingSession pollingSession = PollingController.getInstance().getCurrentPolling();
        // With no current session there is nothing to render, so no fragment is added.
        if (pollingSession == null) {
            return;
        }

        // Always starts at the first question; the four flags pass straight through to the
        // fragment.
        PollingFragment.newBuilder(this)
                .setQuestionIndex(0)
                .setLegalNoticeAvailable(showLegal)
                .setDisplayInRandom(displayInRandom)
                .setShowOneQuestion(isShowlestionEnable)
                .setShowAnswerToAll(isShowAnswerToAllEnable)
                .show(getSupportFragmentManager(), PollingFragment.class.getName());
    }

    /** Shows the questions of the poll the host chose in the poll list. */
    public void showQuestionFromList(@Nullable String pollingId) {
        // A null or empty id is ignored and the currently shown poll is left unchanged.
        if (ZmStringUtils.isEmptyOrNull(pollingId)) {
            return;
        }
        ZmPollingMgr mgr = ZmPollingMgr.getInstance();
        // Both the manager and the controller are updated first, because showPollingFragment reads
        // the session from the controller's current poll.
        mgr.setActivePollId(pollingId);
        PollingController.getInstance().setCurrentPollingId(pollingId);
        showPollingFragment(mgr.isPollingLegalNoticeAvailable(), mgr.isDisplayInRandom(),
                mgr.isShowOneQuestionOnceEnabled(), mgr.isShowAnswerToAllEnabled());
    }

    public void showProgressDialog() {
        if (progressDialog != null) {
            return;
        }

        progressDialog = new ProgressDialog(this);
        // Must be called before show(), since window features cannot be requested once the dialog
        // is displayed.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(getString(R.string.zm_msg_waiting_233656));
        // The dialog cannot be dismissed by the user while a submit is in flight; only
        // dismissProgressDialog closes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }

        progressDialog.dismiss();
        // Cleared so that the next showProgressDialog builds a fresh dialog instead of returning
        // early.
        progressDialog = null;
    }

    private void handleSubmitResult(String pollingId, int result) {
        dismissProgressDialog();
        // A result of 0 means success, so the caller gets RESULT_OK. Any other code shows a toast
        // and leaves the screen open.
        if (result == 0) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        showSubmitError(pollingId, result);
    }

    private void showSubmitError(String pollingId, int result) {
        String errStr;
        // Code 1 maps to the closed-poll message; any other non-zero code, for example 5, is
        // formatted into the generic failure message.
        if (result == 1) {
            errStr = getString(R.string.zm_polling_msg_failed_to_submit_closed_18524);
        } else {
            errStr = getString(R.string.zm_polling_msg_failed_to_submit_poll, result);
        }
        ZMToast.show(this, errStr, Toast.LENGTH_LONG);
    }

    private void cancelPolling() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Preserves which poll was opened, so a recreated activity does not treat the same poll as
        // new.
        outState.putString(EXTRA_LAST_POLLING_ID, lastPollingId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before anything is shown so that submit and status callbacks reach this
        // instance; removeListener in onDestroy balances it.
        PollingController.getInstance().addListener(this);
        Intent intent = getIntent();
        boolean showLegal = intent.getBooleanExtra(EXTRA_IS_LEGAL_NOTICE_AVAILABLE, false);
        boolean displayInRandom = intent.getBooleanExtra(EXTRA_IS_DISPLAY_IN_RANDOM, false);
        boolean isShowlestionEnable = intent.getBooleanExtra(EXTRA_IS_SHOW_ONE_QUESTION_ENABLE, false);
        boolean isShowAnswerToAllEnable = intent.getBooleanExtra(EXTRA_IS_SHOW_ANSWER_TO_ALL_ENABLE, false);
        final PollingSession pollingSession = PollingController.getInstance().getCurrentPolling();
        // Defaults to 0 when there is no session, which falls into the finish branch below.
        int pollingState = 0;
        if (pollingSession != null) {
            pollingState = pollingSession.getPollingState();
        }
        // Only states 1 and 3 keep the screen. finish() does not return, so the rest of onCreate
        // still runs.
        if (pollingState != 1 && pollingState != 3) {
            finish();
        }
        // On recreation the fragment manager restores the existing fragments, so nothing is shown
        // again and only lastPollingId is restored.
        if (savedInstanceState == null) {
            // Skips showing when the current poll is the one already recorded; the early return
            // also skips the assignment at the end.
            if (ZmStringUtils.isSameString(
                    PollingController.getInstance().getCurrentPollingId(),
                    lastPollingId)) {
                ZMLog.d(TAG, "onCreate: poll already opened");
                return;
            }
            // State 1, or state 3 with poll type 3, shows the questions. State 3 with any other
            // type, such as 1, goes straight to the result dialog.
            if (pollingState == 1
                    || (pollingState == 3
                            && pollingSession.getPollingType() == 3)) {
                showPollingFragment(showLegal, displayInRandom, isShowlestionEnable, isShowAnswerToAllEnable);
            } else if (pollingState == 3) {
                // show result directly
                showPollingDialog();
            }
        } else {
            lastPollingId = savedInstanceState.getString(EXTRA_LAST_POLLING_ID);
        }
        // Records the poll shown on a fresh create; onPollingStatusChanged compares against this
        // id.
        if (savedInstanceState == null) {
            lastPollingId = PollingController.getInstance().getCurrentPollingId();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive its window, then unregisters from the
        // controller.
        dismissProgressDialog();
        PollingController.getInstance().removeListener(this);
    }

    @SuppressWarnings("WeakerAccess")
    public void setListener(@NonNull PollingImageListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("WeakerAccess")
    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void finish() {
        // Every exit, including cancelPolling and a successful submit, gets the shrink transition
        // that pairs with the launch animation.
        super.finish();
        this.overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
    }

    @Override
    public void onPollingSubmitResult(final String pollingId, final int result) {
        // The callback is queued as an EventAction whose target is this activity, so
        // handleSubmitResult runs on the activity instead of inside the controller's callback.
        getNonNullEventTaskManagerOrThrowException().push(new EventAction() {
            @Override
            public void run(@NonNull IUIElement target) {
                ((ZmPollingActivity) target).handleSubmitResult(pollingId, result);
            }
        });
    }

    @Override
    public void onPollingStatusChanged(String pollingId, int state) {
        ZMLog.d(TAG, "onPollingStatusChanged() called with: pollingId = [" + pollingId + "], status = [" + state + "]");
        // Reacts only while the controller's current poll is still the one this screen opened. A
        // state of 2 or 1 then queues cancelPolling; other states are only logged.
        if (ZmStringUtils.isSameString(lastPollingId,
                PollingController.getInstance().getCurrentPollingId())) {
            if (state == 2 || state == 1) {
                getNonNullEventTaskManagerOrThrowException().push(new EventAction() {
                    @Override
                    public void run(@NonNull IUIElement target) {
                        ((ZmPollingActivity) target).cancelPolling();
                    }
                });
            }
        }
    }

    @Override
    public void onPollingImageDownloaded(String destPath, String picName, String localStoreFile) {
        // All three strings are required; if any is null or empty, the event is dropped.
        if (ZmStringUtils.isEmptyOrNull(destPath)
                || ZmStringUtils.isEmptyOrNull(picName)
                || ZmStringUtils.isEmptyOrNull(localStoreFile)) {
            return;
        }
        if (listener != null) {
            listener.onPollingImageReady(destPath, picName, localStoreFile);
        }
    }

    public void requestPollingData() {
        // Submits first and then blocks with the waiting dialog, which handleSubmitResult
        // dismisses once onPollingSubmitResult arrives.
        PollingController.getInstance().submitPoll();
        showProgressDialog();
    }

    /**
     * Implementers receive the three values from onPollingImageDownloaded in the order destPath,
     * picName, localStoreFile.
     */
    public interface PollingImageListener {
        void onPollingImageReady(@NonNull String pollingId,
                                 @NonNull String picId,
                                 @NonNull String localStoreFile);
    }


}
