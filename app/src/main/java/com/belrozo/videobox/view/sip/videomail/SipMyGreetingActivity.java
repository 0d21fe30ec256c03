/*
 * Shows or records the user's greeting video, with the mode chosen by the intent action set in
 * start. In view mode it asks CmmSIPVideomailManager for the greeting and its preview, and
 * downloadListener feeds finished downloads into a SipVideomailDialog. In record mode it hosts a
 * RecordVideoFragment that writes into the file path of a greeting upload. Recording stops on a
 * delayed handler message or a panel action, then the result is previewed and the upload is
 * submitted. recordState moves through INIT, RECORDING, RECORD_FINISHED and RECORD_UPLOAD, and
 * dispatchState, the handler, cancelUpload and the panel refreshes all read it.
 */
package com.belrozo.videobox.view.sip.videomail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.IPBXVideomailEventSinkUI;
import com.belrozo.videobox.sip.server.CmmSIPVideomailManager;
import com.belrozo.videobox.view.ptvideo.RecordVideoFragment;
import com.belrozo.videobox.view.sip.SipInCallPanelView;

import org.jetbrains.annotations.NotNull;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.proguard.ErrorCodeUtils;
import us.zoom.videomeetings.R;

public class SipMyGreetingActivity extends ZMActivity implements SipInCallPanelView.OnInCallPanelListener,
        View.OnClickListener, RecordVideoFragment.RecordVideoHost {
    private static final String TAG = "SipMyGreetingActivity";

    private static final String ACTION_VIEW = "mygreeting.action.view";

    private static final String ACTION_RECORD = "mygreeting.action.record";

    // 3mins
    private static final long RECORD_TIMEOUT = 180000;

    /**
     * stopRecord and onDestroy remove the timeout message by this code, and resumeUpload checks
     * for it to tell whether recording began.
     */
    private static final int MSG_STOP_RECORD = 1902;

    private SipInRecordGreetingPanelView panelView;

    private FrameLayout topContainer;

    private View refreshButton;

    /**
     * Changed only by resumeUpload, finalizeRecord, dispatchState, retakeGreeting and
     * uploadRecord; the state checks at the end of the class read it.
     */
    private RecordState recordState = RecordState.INIT;

    private SipVideomailDialog greetingDialog;

    private RecordVideoFragment ptVideoFragment;

    /**
     * Id returned by createGreetingUpload. finalizeRecord and uploadRecord look the upload up by
     * it to get the file the recorder wrote, and resumeUpload treats 0 as no upload.
     */
    private long uploadId;

    public static void startView(@NonNull Activity activity) {
        start(activity, ACTION_VIEW);
    }

    public static void startRecord(@NonNull Activity activity) {
        start(activity, ACTION_RECORD);
    }

    /**
     * The action string is the activity's only mode switch: isViewAction and isRecordAction
     * compare against it, and retakeGreeting may rewrite it later.
     */
    public static void start(@NonNull Activity activity,
            @NonNull String action) {
        Intent intent = new Intent(action);
        intent.setClass(activity, SipMyGreetingActivity.class);
        ActivityStartHelper.startActivityForeground(activity, intent);
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity. A timeout acts only while the state is still RECORDING, so a leftover
     * message after a stop does nothing.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_STOP_RECORD && isRecording()) {
                postStopRecord();
            }
        }
    };

    /**
     * Called at creation and on each configuration change. Landscape sets the top padding to zero
     * and hides the panel; portrait applies the dimension padding and shows the panel.
     */
    private void updateLayout() {
        boolean isLandscapeMode = ZmUIUtils.isLandscapeMode(this);

        View contentView = findViewById(R.id.contentView);
        if (contentView != null) {
            int top;
            if (isLandscapeMode) {
                top = 0;
            } else {
                top = getResources().getDimensionPixelSize(
                        R.dimen.zm_sip_greeting_player_padding_top);
            }

            contentView.setPadding(0, top, 0, 0);
        }

        if (panelView != null) {
            panelView.setVisibility(isLandscapeMode ? View.GONE : View.VISIBLE);
        }

    }


    private IPBXVideomailEventSinkUI.SimpleIPBXVideomailEventSinkUIListener downloadListener = new IPBXVideomailEventSinkUI.SimpleIPBXVideomailEventSinkUIListener() {

        @Override
        public void onGreetingDownloaded(long videoMailId, int result, int format) {
            super.onGreetingDownloaded(videoMailId, result, format);
            PhoneProtos.IPBXDownloadableProto downloadableProto = CmmSIPVideomailManager.getInstance().getGreetingDownloadable();
            if (downloadableProto == null) {
                return;
            }
            if (downloadableProto.getId() != videoMailId) {
                return;
            }

            boolean isSuccess = (result == 0);
            if (isSuccess) {
                String filePath = null;
                if (downloadableProto.hasFileExists()) {
                    filePath = downloadableProto.getFilePath();
                }
                if (!ZmStringUtils.isEmptyOrNull(filePath)) {
                    showRecordedFile(filePath);
                }
            } else {
                showDownloadError(result, format);
            }
        }

        @Override
        public void onGreetingPreviewDownloaded(long videoMailId, int result, int format) {
            super.onGreetingPreviewDownloaded(videoMailId, result, format);
            PhoneProtos.IPBXDownloadableProto downloadableProto = CmmSIPVideomailManager.getInstance().getGreetingDownloadable();
            if (downloadableProto == null) {
                return;
            }

            if (downloadableProto.getId() != videoMailId) {
                return;
            }
            boolean isSuccess = (result == 0);
            if (isSuccess) {
                String filePath = null;
                if (downloadableProto.hasPreviewFileExists()) {
                    filePath = downloadableProto.getPreviewFilePath();
                }
                if (!ZmStringUtils.isEmptyOrNull(filePath)) {
                    showPreviewFile(filePath);
                }
            } else {
                showDownloadDone();
            }
        }
    };

    /**
     * Without a greeting downloadable there is nothing to show, so the activity closes. Paths are
     * read only when a file id exists; the dialog then opens with whatever is present, and only
     * the missing parts are requested. Example: a cached preview and no file gives the dialog the
     * preview, calls downloadGreeting and shows loading.
     */
    private void initDownloadState() {
        PhoneProtos.IPBXDownloadableProto downloadableProto = CmmSIPVideomailManager.getInstance().getGreetingDownloadable();
        if (downloadableProto == null) {
            finish();
            return;
        }
        String previewPath = null;
        String filePath = null;

        if (downloadableProto.hasFileId()) {
            // download is exist
            if (downloadableProto.hasPreviewFileExists()) {
                previewPath = downloadableProto.getPreviewFilePath();
            }
            if (downloadableProto.hasFileExists()) {
                filePath = downloadableProto.getFilePath();
            }
        }

        // Must run before showLoading below, because showPreview is what assigns greetingDialog.
        showPreview(filePath, previewPath, true);
        if (ZmStringUtils.isEmptyOrNull(previewPath)) {
            CmmSIPVideomailManager.getInstance().downloadGreetingPreview();
        }
        if (ZmStringUtils.isEmptyOrNull(filePath)) {
            CmmSIPVideomailManager.getInstance().downloadGreeting();
            if (greetingDialog != null) {
                greetingDialog.showLoading();
            }
        }
    }

    /**
     * Handler for action 6, which cycles by state. INIT starts a recording, RECORDING stops it
     * with retake allowed, and any other state discards the take, restores the recorder and
     * cancels the upload.
     */
    private void dispatchState() {
        if (isInit()) {
            resumeUpload();
        } else if (isRecording()) {
            stopRecord();
        } else {
            recordState = RecordState.INIT;
            hidePreview();
            attachRecordFragment();
            cancelUpload();
            panelView.updatePanel();
        }
    }

    /**
     * Does nothing until the recorder fragment reports ready. Each attempt creates a new greeting
     * upload whose file path becomes the recording target, and an empty path cancels that upload
     * at once.
     */
    private void resumeUpload() {
        if (ptVideoFragment == null) {
            return;
        }

        if (ptVideoFragment.isReady()) {
            uploadId = CmmSIPVideomailManager.getInstance().createGreetingUpload();

            PhoneProtos.IPBXUploadableProto uploadable = CmmSIPVideomailManager.getInstance().getUploadable(uploadId);
            String filePath = null;
            if (uploadable != null) {
                filePath = uploadable.getFilePath();
            }

            if (ZmStringUtils.isEmptyOrNull(filePath)) {
                cancelUpload();
                return;
            }

            if (uploadId != 0) {
                recordState = RecordState.RECORDING;
                startUploadTimer(filePath);
            }
            // A pending timeout message proves recording started, because startUploadTimer posts
            // it only on success. Example: an uploadId of 0 or a failed start leaves no message,
            // so the upload is cancelled and the state returns to INIT.
            if (!handler.hasMessages(MSG_STOP_RECORD)) {
                cancelUpload();
                recordState = RecordState.INIT;
            }
            panelView.updatePanel();
        }
    }

    /**
     * Queues the finalize through the event task manager, with retake disabled. If there is no
     * manager, nothing is queued and the state stays RECORDING.
     */
    private void postStopRecord() {
        if (getEventTaskManager() != null) {
            getEventTaskManager().push("SipMyGreetingActivity.stopRecord", new EventAction() {

                @Override
                public void run(@NonNull @NotNull IUIElement callback) {
                    finalizeRecord(false);
                }
            });
        }
    }

    private void stopRecord() {
        // The pending timeout is removed first so it cannot fire after this manual stop.
        handler.removeMessages(MSG_STOP_RECORD);
        finalizeRecord(true);
    }

    private void finalizeRecord(boolean canRetake) {
        // The state is set first so the panel refresh at the end sees RECORD_FINISHED. The
        // recorder is paused before it is removed, and the preview plays the upload's file with no
        // thumbnail path. If the upload is gone, no preview appears but the state still moves on.
        recordState = RecordState.RECORD_FINISHED;
        stopRecordFragment();
        detachRecordFragment();
        PhoneProtos.IPBXUploadableProto uploadable = CmmSIPVideomailManager.getInstance().getUploadable(uploadId);
        if (uploadable != null) {
            showPreview(uploadable.getFilePath(), null, canRetake);
        }
        panelView.updatePanel();
    }

    /**
     * RECORD_UPLOAD is set once the upload is submitted, so that later cancelUpload calls,
     * including the one in onDestroy, leave it alone. The activity closes only when uploadGreeting
     * returns nonzero. Otherwise the state is left as it was.
     */
    private void uploadRecord() {
        PhoneProtos.IPBXUploadableProto uploadable = CmmSIPVideomailManager.getInstance().getUploadable(uploadId);
        if (uploadable != null
                && CmmSIPVideomailManager.getInstance().uploadGreeting(uploadable.getFilePath()) != 0L) {
            recordState = RecordState.RECORD_UPLOAD;
            finish();
        }
    }

    /**
     * For action 23; pauses the recorder fragment only once it is ready, and is a no-op otherwise.
     */
    private void pausePlayback() {
        if (ptVideoFragment ==  null) {
            return;
        }
        if (ptVideoFragment.isReady()) {
            ptVideoFragment.pauseRecording();
        }
    }

    private void retakeGreeting() {
        // From view mode, the intent action is rewritten to record. From then on, onPause and
        // onStop finish the activity and later dialogs are marked as record action. From record
        // mode, the pending upload is cancelled instead.
        recordState = RecordState.INIT;
        if (isViewAction()) {
            getIntent().setAction(ACTION_RECORD);
        } else if (isRecordAction()){
            cancelUpload();
        }
        hidePreview();
        attachRecordFragment();
        panelView.resetPanel(true);
    }

    private void closePanel() {
        finish();
    }

    /**
     * An existing dialog found by tag is reused unchanged, so the file, preview and flags passed
     * here apply only when a new dialog is created. It is added to topContainer, the same
     * container the recorder uses.
     */
    private void showPreview(@Nullable String filePath,
            @Nullable String previewPath, boolean canRetake) {
        String tag = SipVideomailDialog.class.getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        greetingDialog = (SipVideomailDialog) fragmentManager.findFragmentByTag(tag);
        if (greetingDialog == null) {
            greetingDialog = new SipVideomailDialog();
            greetingDialog.playVideo(filePath, previewPath);
            greetingDialog.setCanRetake(canRetake);
            greetingDialog.setRecordAction(isRecordAction());
            fragmentManager.beginTransaction().add(R.id.topContainer, greetingDialog, tag)
                    .commit();
        }
    }

    private void hidePreview() {
        if (refreshButton != null) {
            refreshButton.setVisibility(View.GONE);
        }

        // The cached reference is tried first. When it is null, for example after the activity is
        // recreated, the dialog is looked up by its tag.
        if (greetingDialog != null) {
            greetingDialog.dismiss();
            greetingDialog = null;
            return;
        }
        String tag = SipVideomailDialog.class.getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        greetingDialog = (SipVideomailDialog) fragmentManager.findFragmentByTag(tag);
        if (greetingDialog != null) {
            greetingDialog.dismiss();
            greetingDialog = null;
        }
    }

    private void attachRecordFragment() {
        // Replaces the reference each time; resumeUpload, pausePlayback and the stop path use the
        // returned fragment.
        ptVideoFragment = RecordVideoFragment.show(getSupportFragmentManager(),
                R.id.topContainer, RECORD_TIMEOUT);
    }


    private void detachRecordFragment() {
        // Same fallback as hidePreview: without a reference, the fragment is dismissed through the
        // fragment manager.
        if (ptVideoFragment != null) {
            ptVideoFragment.dismiss();
            ptVideoFragment = null;
            return;
        }
        RecordVideoFragment.dismissFragment(getSupportFragmentManager());
        ptVideoFragment = null;
    }

    private void startUploadTimer(@NonNull String path) {
        if (ptVideoFragment == null) {
            return;
        }

        // Posting the timeout only when recording really started is what lets resumeUpload check
        // for the message afterwards.
        if (ptVideoFragment.startRecording(path)) {
            handler.sendEmptyMessageDelayed(MSG_STOP_RECORD, RECORD_TIMEOUT);
        }
    }

    private void stopRecordFragment() {
        if (ptVideoFragment == null) {
            return;
        }

        ptVideoFragment.pauseRecording();
    }

    private void cancelUpload() {
        // In every other state the cancel request is sent, even if no upload was created.
        if(recordState == RecordState.RECORD_UPLOAD){
            return;
        }
        CmmSIPVideomailManager.getInstance().cancelGreetingUpload();
    }

    /**
     * Called after a full download succeeds; the refresh button is hidden whether or not a dialog
     * exists.
     */
    private void showRecordedFile(@NonNull String filePath) {
        if (greetingDialog != null) {
            greetingDialog.loadVideo(filePath);
        }
        refreshButton.setVisibility(View.GONE);
    }

    /**
     * Does nothing without a dialog. The error code is appended only when ErrorCodeUtils accepts
     * the result, and the refresh button appears so cleanUp can retry.
     */
    private void showDownloadError(int result, int errorCode) {
        if (greetingDialog != null) {
            greetingDialog.hideLoading();
            String error = getString(R.string.zm_sip_greeting_download_fail_290287);
            if (ErrorCodeUtils.shouldShowErrorCode(result)) {
                error = getString(R.string.zm_error_code_315867, error, errorCode);
            }
            greetingDialog.showMessageAtPosition(error, true);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    private void showPreviewFile(@NonNull String filePath) {
        if (greetingDialog != null) {
            greetingDialog.setThumbnail(filePath);
        }
    }

    private void showDownloadDone() {
        if (greetingDialog != null) {
            greetingDialog.hideLoading();
        }
    }

    /**
     * Refresh retry: the preview is requested again only if it is not downloading and has no path,
     * while the full greeting is always requested again.
     */
    private void cleanUp() {
        refreshButton.setVisibility(View.GONE);
        if (greetingDialog != null) {
            greetingDialog.showLoading();
        }

        PhoneProtos.IPBXDownloadableProto downloadableProto = CmmSIPVideomailManager.getInstance().getGreetingDownloadable();
        if(downloadableProto != null && !downloadableProto.getPreviewDownloading() && ZmStringUtils.isEmptyOrNull(downloadableProto.getPreviewFilePath())) {
            CmmSIPVideomailManager.getInstance().downloadGreetingPreview();
        }
        CmmSIPVideomailManager.getInstance().downloadGreeting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an initialized Mainboard the activity closes before any view or listener is set
        // up.
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        // These flags keep the screen on and let the activity turn the screen on and show over the
        // lock screen. Phones are locked to portrait, while tablets may rotate.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );

        ZmStatusBarUtils.setTranslucentStatus(this, true);
        if(!ZmDeviceUtils.isTabletNew(this)){
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_sip_my_greeting);

        panelView = findViewById(R.id.panelInCall);
        topContainer = findViewById(R.id.topContainer);
        refreshButton = findViewById(R.id.btnRefresh);
        updateLayout();

        refreshButton.setOnClickListener(this);
        panelView.setOnInCallPanelListener(this);
        // The listener is registered before initDownloadState requests downloads, so their
        // completion callbacks reach it.
        CmmSIPVideomailManager.getInstance().addListener(downloadListener);

        if (isViewAction()) {
            initDownloadState();
        } else if (isRecordAction()){
            attachRecordFragment();
        }

    }
    
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // In multi-window mode, a pause is not treated as leaving.
        if (isInMultiWindowMode()) {
            return;
        }

        // Record mode finishes on pause only when camera and audio permissions are both held;
        // without them the activity stays open.
        if (isRecordAction() && ZmPermissionUtils.hasPermission(this,
                new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // In record mode, stopping always closes the activity, which covers the multi-window and
        // missing-permission cases that onPause skipped.
        if (isRecordAction()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Removing all handler messages keeps a pending timeout from reaching a destroyed
        // activity.
        CmmSIPVideomailManager.getInstance().removeListener(downloadListener);
        cancelUpload();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    @Override
    public void onPanelAction(int viewId) {
        if (viewId == 6) {
            dispatchState();
        } else if (viewId == 23) {
            pausePlayback();
        } else if (viewId == 27) {
            uploadRecord();
        } else if (viewId == 25) {
            retakeGreeting();
        } else if (viewId == 26) {
            closePanel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == refreshButton) {
            cleanUp();
        }
    }

    @Override
    public void onFragmentReady() {
        if (panelView != null) {
            panelView.updatePanel();
        }
    }

    public boolean isRecording() {
        return (recordState == RecordState.RECORDING);
    }

    public boolean isRecordFinished() {
        return (recordState == RecordState.RECORD_FINISHED);
    }

    public boolean isInit() {
        return (recordState == RecordState.INIT);
    }

    public boolean isRecordAction() {
        // Compares against the current intent action, so the result changes once retakeGreeting
        // rewrites it.
        return ZmStringUtils.isSameStringForNotAllowNull(getIntent().getAction(), ACTION_RECORD);
    }

    public boolean isViewAction() {
        return ZmStringUtils.isSameStringForNotAllowNull(getIntent().getAction(), ACTION_VIEW);
    }

}
