/*
 * Drives the presenter side of in-meeting sharing for the attached activity. It turns conference
 * commands, conference and share live data, and forwarded activity results into pickers,
 * permission requests, dialogs and calls on the share view models and ShareController. A screen
 * share runs chooseShare, then audio and capture permission requests, then handleActivityResult,
 * then startScreenShareIntent with an overlay-permission detour, and ends in startShare. Local
 * files go through loadLocalFile, whose background task resolves a path under a loading dialog,
 * and then through shareLocalFilePath, which picks PDF or image sharing.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.confapp.meeting.actionsheet.ShareActionSheet;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.dialog.SharePermissionAlertDialog;
import com.belrozo.videobox.conference.ui.dialog.ShareWebviewDialog;
import com.belrozo.videobox.conference.ui.proxy.pip.PipShareUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.PresentConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.ShareConfirmData;
import com.belrozo.videobox.dialog.ShareStartFailedDialog;
import com.belrozo.videobox.dialog.conf.ShareNotAllowedDialog;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.view.bookmark.BookmarkListFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMAdapterOsBugHelper;
import us.zoom.androidlib.app.ZMFileListActivity;
import us.zoom.androidlib.app.ZMLocalFileListAdapter;
import us.zoom.androidlib.data.ZMAsyncTask;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmRomUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.proguard.ActivityResultHolder;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.proguard.AppShareInfo;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.proguard.StringFlagPair;
import us.zoom.proguard.ShareUiHelper;
import us.zoom.videomeetings.R;

/**
 * Observers are registered in attachActivity and the loading work is torn down in detach. Between
 * those calls, the four instance fields carry state from one step of a share to the next, because
 * a share often spans several activity results.
 */
public class ZmConfShareUIProxy extends PipShareUIProxy {
    /**
     * Set in startScreenShareIntent just before the overlay settings screen is launched. It is
     * read back in handleActivityResult for REQUEST_SYSTEM_ALERT_WINDOW when that result arrives
     * with no intent.
     */
    @Nullable
    private Intent pendingShareIntent;
    /**
     * Set by loadLocalFile and set back to null by onPostExecute and cancelLocalFileTask. It lets
     * the loading dialog's listeners and detach reach the running task.
     */
    @Nullable
    private ZMAsyncTask<Void, Void, String> localFileTask;
    /**
     * Created by showLoadingDialog. Its own cancel and dismiss listeners set it back to null, so
     * after one dismissal dismissLoadingDialog does nothing until a new dialog is shown.
     */
    @Nullable
    private ProgressDialog loadingDialog;

    /**
     * Used only as the file filter for the pre-Q file list picker. The Q and later document picker
     * accepts any type, so for those files shareLocalFilePath's isSupportedShareFile check is the
     * only format gate.
     */
    private static final String[] supportedFileSuffixes = new String[]{
            ".jpg", ".png", ".gif", ".bmp", ".jpeg", ".pdf"
    };


    /**
     * Public, and written outside the code shown here. handleActivityResult reads it into
     * isInNewShareMode and resets it. When true, the share block dialog is bypassed and the chosen
     * content is shared at once.
     */
    public boolean markedAsGrabShare = false;

    /**
     * Keys are conference command ids. Command 218 goes to onExternalLimitChanged with the
     * delivered Boolean, and command 235 shows the whiteboard prompt.
     */
    private void observeConfCommands(@NonNull ZMActivity activity) {

        SparseArray<Observer> confCmd1 = new SparseArray<>();

        confCmd1.put(218, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                ZMActivity activity1 = ZmConfShareUIProxy.this.getActivity();
                // Every handler here follows the same pattern: it needs both the value and a live
                // activity. If either is missing, a label is handed to throwNullPointException,
                // and the handler returns if that call comes back.
                if (b == null || activity1 == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_CALL_OUT_STATUS_CHANGED");
                    return;
                }
                ZmConfShareUIProxy.this.onExternalLimitChanged(activity1, b);
            }
        });

        confCmd1.put(235, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                ZMActivity activity1 = ZmConfShareUIProxy.this.getActivity();
                if (b == null || activity1 == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_SHARE_WHITEBOARD_PERMISSION_CHANGED");
                    return;
                }
                // The Boolean is only null-checked. Its value does not change the prompt.
                CloudDocumentUtils.showWhiteboardPrompt(activity1, true);
            }
        });

        // Called once per attachActivity, so these observers are bound to the activity being
        // attached.
        subscriptions.addConfCmdObservers(activity, activity, confCmd1);

    }


    /**
     * Activity results reach this class through share live data rather than an override. Each
     * ActivityResultHolder is unpacked into handleActivityResult, and this observer is the only
     * caller of that method here.
     */
    private void observeShareActivityResult(@NonNull ZMActivity activity) {
        HashMap<ZmShareLiveDataType, Observer> shareActivityResult = new HashMap<>();
        shareActivityResult.put(ZmShareLiveDataType.PRESENTER_SHARE_ACTIVITY_REQUEST, new Observer<ActivityResultHolder>() {
            @Override
            public void onChanged(ActivityResultHolder holder) {
                ZMLog.d(getLogTag(), "onChanged: SHAREVIEW_ONACTIVITYRESULT");
                if (holder == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW");
                    return;
                }
                ZmConfShareUIProxy.this.handleActivityResult(holder.getRequestCode(), holder.getResultCode(), holder.getData());
            }
        });
        subscriptions.addShareLiveDataObservers(activity, activity, shareActivityResult);
    }

    /**
     * These observers go on eventSubscriptions, not subscriptions. PRESENTER_SELECT_SHARE_CONFIRM
     * starts the user flow through chooseShare, and the other keys either react to share state or
     * start a share directly.
     */
    private void observeShareLiveData(@NonNull ZMActivity activity) {

        HashMap<ZmShareLiveDataType, Observer> confLiveDataSet = new HashMap<>();

        confLiveDataSet.put(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_CONFIRM, new Observer<ShareOptionType>() {
            @Override
            public void onChanged(ShareOptionType shareOptionType) {
                if (shareOptionType == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PRESENTER_SELECT_SHARE_CONFIRM");
                    return;
                }
                ZmConfShareUIProxy.this.chooseShare(shareOptionType);
            }
        });

        // The core changed who shares: the share model brings the share scene up or down.
        confLiveDataSet.put(ZmShareLiveDataType.ON_SHARE_ACTIVE_USER, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // The Boolean is ignored. Unlike the other handlers, a missing model is skipped
                // silently and nothing is reported.
                ShareConfPipModel shareSessionModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(ZmConfShareUIProxy.this.getActivity(), ShareSessionModel.class.getName());
                if (shareSessionModel != null) {
                    shareSessionModel.onShareActiveUser();
                }
            }
        });

        confLiveDataSet.put(ZmShareLiveDataType.PRESENTER_START_SHARE_WEBVIEW, new Observer<String>() {
            @Override
            public void onChanged(String urlOrPath) {
                ShareConfPipModel shareSessionModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(ZmConfShareUIProxy.this.getActivity(), ShareSessionModel.class.getName());
                if (shareSessionModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PRESENTER_START_SHARE_WEBVIEW");
                    return;
                }
                // Bookmark results use this same webview entry, through sendUrlToPresenter.
                shareSessionModel.startShareWebview(urlOrPath);
            }
        });

        confLiveDataSet.put(ZmShareLiveDataType.PRESENTER_SHOW_SHARE_PERMISSION, new Observer<ShareConfirmData>() {
            @Override
            public void onChanged(ShareConfirmData shareConfirmData) {
                ZMActivity activity = ZmConfShareUIProxy.this.getActivity();
                if (activity == null || shareConfirmData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PRESENTER_SHOW_SHARE_PERMISSION");
                    return;
                }
                // The request type and data are attached to the dialog before it is shown, so the
                // dialog holds the share that was asked for.
                SharePermissionAlertDialog dialog = SharePermissionAlertDialog.newInstance(shareConfirmData.getAlertType(), shareConfirmData.getActionType());
                dialog.setShareRequest(shareConfirmData.getRequestType(), shareConfirmData.getRequestData());
                dialog.show(activity.getSupportFragmentManager());
            }
        });

        confLiveDataSet.put(ZmShareLiveDataType.SHARE_CLICK_STOP_SCREEN_SHARE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                ZMActivity activity = ZmConfShareUIProxy.this.getActivity();
                if (b == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_CLICK_STOP_SCREEN_SHARE");
                    return;
                }
                // Only the null check uses the Boolean. Any non-null value returns to the default
                // conference view.
                MeetingUiHelper.returnToConfIntegrationDefault((Context) activity);
            }
        });

        confLiveDataSet.put(ZmShareLiveDataType.SHARE_PAUSE_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                ZMActivity activity = ZmConfShareUIProxy.this.getActivity();
                if (b == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_PAUSE_STATUS_CHANGED");
                    return;
                }
                // When the preference is unset it reads as false, so by default the stopped-video
                // toast is shown. The Boolean itself is not read.
                boolean processed = PreferenceUtil.readBooleanValue("sdk_enable_video_on_when_my_share", false);
                if (processed) {
                    return;
                }

                String shareStoppedPromt = activity.getString(R.string.zm_msg_share_video_stopped_promt);
                ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName());
                if (confViewModel == null) {
                    return;
                }
                // While the screen is being shared the toast is centered. Otherwise null is passed
                // and gravity is left to ZMToast. The vertical offset comes from the conference
                // model's toast info.
                ZMToast.show(activity.getApplicationContext(), shareStoppedPromt,
                        Toast.LENGTH_LONG, ShareController.getInstance().isSharingScreen() ? Gravity.CENTER : null, 0,
                        confViewModel.getToastInfo().getYOffset());

            }
        });

        confLiveDataSet.put(ZmShareLiveDataType.PT_START_APPSHARE, new Observer<AppShareInfo>() {
            @Override
            public void onChanged(AppShareInfo shareData) {
                ZMActivity currentActivity = ZmConfShareUIProxy.this.getActivity();
                // An empty share content string is rejected the same way as a null one.
                if (shareData == null || currentActivity == null || ZmStringUtils.isEmptyOrNull(shareData.getShareContent())) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_START_APPSHARE");
                    return;
                }
                MeetingUiHelper.returnToConfShare(activity, shareData.getShareContent());
            }
        });

        confLiveDataSet.put(ZmShareLiveDataType.PT_ASK_SHAREFILE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFileExist) {
                ZMActivity activity = ZmConfShareUIProxy.this.getActivity();
                if (isFileExist == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_ASK_SHAREFILE");
                    return;
                }
                // isFileExist is only null-checked. handleAskShareFile reads the file URI from
                // ConfDataHelper itself.
                ZmConfShareUIProxy.this.handleAskShareFile();
            }
        });

        confLiveDataSet.put(ZmShareLiveDataType.SHARE_BYPATHEXTENSION, new Observer<StringFlagPair>() {
            @Override
            public void onChanged(StringFlagPair stringFlagPair) {
                ZMActivity activity = ZmConfShareUIProxy.this.getActivity();
                if (stringFlagPair == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_BYPATHEXTENSION");
                    return;
                }
                // The pair's text is the path, and its flag becomes checkConfPrivilege, which
                // decides whether the share block dialog may intercept the share.
                ZmConfShareUIProxy.this.shareLocalFilePath(stringFlagPair.getText(), stringFlagPair.isEnabled());

            }
        });

        confLiveDataSet.put(ZmShareLiveDataType.PRESENTER_START_SHARE_SCREEN, new Observer<Intent>() {
            @Override
            public void onChanged(Intent intent) {
                ZMActivity activity = ZmConfShareUIProxy.this.getActivity();
                if (intent == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PRESENTER_START_SHARE_SCREEN");
                    return;
                }
                // The intent is not shared directly. It first passes the overlay permission check
                // in startScreenShareIntent.
                ZmConfShareUIProxy.this.startScreenShareIntent(intent);
            }
        });


        confLiveDataSet.put(ZmShareLiveDataType.SHARE_SETTING_TYPE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                ZMActivity activity = ZmConfShareUIProxy.this.getActivity();
                if (b == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_SETTING_TYPE_CHANGED");
                    return;
                }
                // When the share setting type changes, both the share action sheet and any
                // permission alert are closed, so neither offers choices made under the old
                // setting.
                ShareActionSheet.dismiss(activity.getSupportFragmentManager());
                SharePermissionAlertDialog.dismiss(activity.getSupportFragmentManager());
            }
        });


        confLiveDataSet.put(ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                ZMActivity activity = ZmConfShareUIProxy.this.getActivity();
                if (b == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_EVENT_MY_SHARE_STATUS_CHANGED");
                    return;
                }
                // Only a true value acts. A false value passes the null check and does nothing.
                if (b) {
                    ZmConfShareUIProxy.this.notifyShareStarted();
                    ShareUtils.showSelfShareFocusModeTip(activity.getSupportFragmentManager());
                }
            }
        });


        confLiveDataSet.put(ZmShareLiveDataType.SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                ZMActivity activity = ZmConfShareUIProxy.this.getActivity();
                if (b == null || activity == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED");
                    return;
                }
                // As with my own share status, only a true value refreshes the view and shows the
                // focus mode tip.
                if (b) {
                    ZmConfShareUIProxy.this.onOtherShareStatusChanged();
                }
            }
        });
        // A separate subscription set from the one used for conference commands, conference live
        // data and activity results.
        eventSubscriptions.addObservers(activity, activity, confLiveDataSet);

    }


    /**
     * Also reached from onOtherShareStatusChanged, so the conference view is refreshed when either
     * side's share starts.
     */
    private void notifyShareStarted() {
        ConfViewModel confViewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfViewModel.class.getName());
        if (confViewModel == null) {
            return;
        }
        confViewModel.refreshView();
    }

    /**
     * Checks run in a fixed order: a file URI must exist, then the client must not be a direct
     * share client or already sharing the screen, then the meeting must not be view-only, and
     * finally the path must be readable. The refusing checks clear the stored share info. Only a
     * missing front activity and a denied storage permission return without clearing it, which
     * leaves it for a later call.
     */
    private void handleAskShareFile() {
        Uri fileUri = ConfDataHelper.getInstance().getShareFleFromPT();
        if (fileUri == null) {
            return;
        }

        // direct share client
        // or sharing screen
        if (InMeetingUtils.isDirectShareClient() || ShareController.getInstance().isSharingScreen()) {
            ZMLog.e(getLogTag(), "onPTAskShareFile: direct share or share screen");
            ConfDataHelper.getInstance().clearShareInfoFromPT();
            return;
        }
        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            ZMLog.e(getLogTag(), "onPTAskShareFile: isViewOnlyMeeting");
            ConfDataHelper.getInstance().clearShareInfoFromPT();
            return;
        }
        // Uses the front-most activity rather than the attached one, because the permission
        // request must be raised on the activity the user currently sees.
        ZMActivity shareActivity = ZMActivity.getFrontActivity();
        if (shareActivity == null) {
            return;
        }
        String path = fileUri.getPath();
        if (path == null) {
            ConfDataHelper.getInstance().clearShareInfoFromPT();
            return;
        }
        // When checkAndRequestPermission returns true, the file is shared with checkConfPrivilege
        // true, so the share block dialog can still intercept it. The stored info is cleared only
        // after that hand-off.
        if (ZmPermissionUtils.checkAndRequestPermission(shareActivity, "android.permission.READ_EXTERNAL_STORAGE", ZMConfRequestConstant.REQUEST_SHARE_PT_SHART_LOCAL_FILE)) {
            ZMLog.i(getLogTag(), "onPTAskShareFile OK, showShareFileTip = " + ConfDataHelper.getInstance().isShowShareFileTip());
            shareLocalFilePath(path, true);
            ConfDataHelper.getInstance().clearShareInfoFromPT();
        } else {
            ZMLog.e(getLogTag(), "onPTAskShareFile error: request storage permission");
        }

    }

    /**
     * DISMISS_TEMP_TIPS closes the loading dialog. Through the dialog's dismiss listener, that
     * also cancels any running local file load.
     */
    private void observeConfLiveData(@NonNull ZMActivity activity) {
        HashMap<ZmConfLiveDataType, Observer> confLiveDataSet = new HashMap<>();

        confLiveDataSet.put(ZmConfLiveDataType.DISMISS_TEMP_TIPS, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b == null) {
                    ZmExceptionDumpUtils.throwNullPointException("DISMISS_TEMP_TIPS");
                    return;
                }
                ZmConfShareUIProxy.this.dismissLoadingDialog();
            }
        });
        subscriptions.addConfLiveDataObservers(activity, activity, confLiveDataSet);
    }

    /**
     * Both listeners cancel the load task and clear the field. Because setCancelable(true) lets
     * the user back out, a cancel runs onCancel and then, as Android dialogs do, onDismiss. By the
     * second call the field is already null, so cancelLocalFileTask simply returns.
     */
    private void showLoadingDialog() {
        ZMLog.d(getLogTag(), "mDlgLoadingToShare show");
        ZMActivity activity = getActivity();
        if (activity == null) {
            DebugLogger.logError("Please note : Exception happens");
            return;
        }

        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(activity.getString(R.string.zm_msg_loading));
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                ZMLog.d(getLogTag(), "mDlgLoadingToShare onCancel");
                cancelLocalFileTask();
                loadingDialog = null;
            }
        });

        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                ZMLog.d(getLogTag(), "mDlgLoadingToShare onDismiss");
                cancelLocalFileTask();
                loadingDialog = null;
            }
        });
        loadingDialog.show();
    }


    /**
     * dismiss() fires the listener set in showLoadingDialog. That listener cancels localFileTask
     * if it is still set, so callers that finished the task must clear the field first, as
     * onPostExecute does.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        ZMLog.d(getLogTag(), "mDlgLoadingToShare dismiss");
        loadingDialog.dismiss();
    }

    /**
     * Three cases: with no task the method does nothing; with an already cancelled task it only
     * drops the reference; otherwise it calls cancel(true), which also asks for a running worker
     * to be interrupted, and then drops the reference.
     */
    private void cancelLocalFileTask() {
        if (localFileTask == null) {
            return;
        }

        if (localFileTask.isCancelled()) {
            localFileTask = null;
            return;
        }

        ZMLog.d(getLogTag(), "cancleLoadLocalFileTask");
        localFileTask.cancel(true);
        localFileTask = null;
    }

    /**
     * Matches any MIME type and only openable documents. Its REQUEST_DOCUMENT result is handled by
     * loadLocalFile, and format checks happen later in shareLocalFilePath.
     */
    private void openDocumentPicker(@NonNull ZMActivity activity) {
        Intent openDocumentIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        openDocumentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        openDocumentIntent.setType("*/*");
        ActivityStartHelper.startActivityForResult(activity, openDocumentIntent, ZMConfRequestConstant.REQUEST_DOCUMENT);
    }

    /**
     * Screen capture is asked for only after audio permission is handled. If audio is wanted but
     * missing, the permission request is made and capture waits. For result code REQUEST_SHARE_AUDIO this is
     * called again with false, so capture is requested whether or not audio was granted.
     */
    private void requestAudioPermissionForShare(@NonNull ZMActivity activity, boolean condition) {
        // From SHARE_SCREEN the condition is ShareController.isShareAudioEnabled.
        // SHARE_CUSTOM_SCREEN does not come here and goes straight to the capture request.
        if (condition && !ZmPermissionUtils.hasPermission(activity, "android.permission.RECORD_AUDIO")) {
            activity.zm_requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, ZMConfRequestConstant.REQUEST_SHARE_AUDIO);
        } else {
            requestScreenCapturePermission(activity);
        }
    }

    /**
     * On releases older than L this returns silently, so no capture result ever comes back. A
     * capture request is launched only if some activity resolves the capture intent, and a launch
     * failure is only logged. The result returns as REQUEST_SHARE_SCREEN_PERMISSION.
     */
    private void requestScreenCapturePermission(@NonNull ZMActivity activity) {
        if (!ZmOsUtils.isAtLeastL()) {
            return;
        }
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) activity.getSystemService("media_projection");
        if (mediaProjectionManager != null && ZmMimeTypeUtils.hasActivityForIntent(activity, mediaProjectionManager.createScreenCaptureIntent())) {
            try {
                ActivityStartHelper.startActivityForResult(activity, mediaProjectionManager.createScreenCaptureIntent(), ZMConfRequestConstant.REQUEST_SHARE_SCREEN_PERMISSION);
            } catch (Exception e) {
                ZMLog.e(getLogTag(), e, "askScreenSharePermission failed");
            }
        }
    }

    /**
     * Results whose code fails isShareNotifyCode are ignored. For the rest, a share goes ahead at
     * once when there is no share block dialog or grab-share mode is on. Otherwise it is parked on
     * the dialog with setPendingShare and the dialog is shown.
     */
    private void handleActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (!ShareUtils.isShareNotifyCode(requestCode)) {
            return;
        }

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        SharePermissionAlertDialog dialog = ShareUiHelper.getShareBlockDialog();
        // The flag is copied and reset before the silent-mode and direct-share early returns. That
        // way it applies to exactly one share result, even one that is then dropped.
        boolean isInNewShareMode = this.markedAsGrabShare;
        this.markedAsGrabShare = false;

        if (InMeetingUtils.isInSilentMode()) {
            ZMLog.d(getLogTag(), "onActivityResult share isInSilentMode ");
            return;
        }
        // A direct share client that ShareController says cannot share gets the not-allowed
        // dialog, whatever the request code.
        if (InMeetingUtils.isDirectShareClient() && !ShareController.canDirectShare(activity)) {
            ZMLog.i(getLogTag(), "processShareRequest: isDirectShareClient can not share");
            ShareNotAllowedDialog.show(activity.getSupportFragmentManager());
            return;
        }

        // Each request code below matches the launch that used it.
        if (requestCode == ZMConfRequestConstant.REQUEST_CHOOSE_BOOKMARK) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    return;
                }
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                String siteString = bundle.getString("bookmark_url");
                // A URL that is only whitespace, for example "  ", trims to "" and shows the
                // invalid URL dialog instead of sharing.
                if (siteString == null || "".equals(siteString.trim())) {
                    ShareStartFailedDialog.show(activity, fragmentManager, R.string.zm_alert_invlid_url, true);
                    return;
                } else if (dialog == null || isInNewShareMode) {
                    sendUrlToPresenter(siteString);
                } else {
                    // The trailing true is passed as given with pending kind 3 and the bookmark
                    // URL.
                    dialog.setPendingShare(3, siteString, true);
                    dialog.show(fragmentManager);
                }
            }
        } else if (requestCode == ZMConfRequestConstant.REQUEST_DOCUMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Documents and pictures share loadLocalFile and differ only in the error message
                // shown when the resolved file is invalid.
                loadLocalFile(intent, fragmentManager, dialog, isInNewShareMode, R.string.zm_alert_invlid_url);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled document result shows a failure only if it carries an intent with
                // extras. A cancel with no intent shows nothing.
                showShareFailure(intent, fragmentManager);
            }
        } else if (requestCode == ZMConfRequestConstant.REQUEST_CHOOSE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                loadLocalFile(intent, fragmentManager, dialog, isInNewShareMode, R.string.zm_alert_invalid_image);
            }
        } else if (requestCode == ZMConfRequestConstant.REQUEST_SHARE_SCREEN_PERMISSION) {
            // A refused capture shares nothing. A direct share client also stops presenting to the
            // room.
            if (resultCode != Activity.RESULT_OK) {
                ZMLog.d(getLogTag(), "onActivityResult REQUEST_SHARE_SCREEN_PERMISSION no ok ");
                if (InMeetingUtils.isDirectShareClient()) {
                    PTAppDelegation.getInstance().stopPresentToRoom(true);
                }
            } else if (dialog == null || isInNewShareMode) {
                startScreenShareIntent(intent);
            } else {
                // The capture result intent itself is parked on the dialog under pending kind 4.
                dialog.setPendingShare(4, intent);
                dialog.show(fragmentManager);
                ZMLog.d(getLogTag(), "onActivityResult dialog.show !bMarkedAsGrabShare ");
            }
        } else if (requestCode == ZMConfRequestConstant.REQUEST_SYSTEM_ALERT_WINDOW) {
            // Listening started in startScreenShareIntent is stopped as soon as the settings
            // screen returns.
            if (ZMAdapterOsBugHelper.getInstance().isNeedListenOverlayPermissionChanged()) {
                ZMAdapterOsBugHelper.getInstance().stopListenOverlayPermissionChange(activity);
            }
            if (ZmOsUtils.isAtLeastN() && !Settings.canDrawOverlays(activity)) {
                // 优先判断是否已打开权限，其次判断是否已点击去设置
                if (!ZMAdapterOsBugHelper.getInstance().isNeedListenOverlayPermissionChanged() || !ZMAdapterOsBugHelper.getInstance().ismCanDraw()) {
                    if (InMeetingUtils.isDirectShareClient()) {
                        PTAppDelegation.getInstance().stopPresentToRoom(true);
                    }
                    return;
                }
            }
            // The settings screen normally returns no intent, so the capture intent saved before
            // the detour is used.
            if (intent == null) {
                intent = pendingShareIntent;
            }
            startShare(intent);
        } else if (requestCode == ZMConfRequestConstant.REQUEST_SHARE_AUDIO) {
            requestAudioPermissionForShare(activity, false);
        }

    }

    /**
     * Follows the same webview share path as the PRESENTER_START_SHARE_WEBVIEW observer. Nothing
     * happens if the share model is missing.
     */
    private void sendUrlToPresenter(@NonNull String siteString) {
        ShareConfPipModel shareSessionModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareSessionModel.class.getName());
        if (shareSessionModel == null) {
            return;
        }
        shareSessionModel.startShareWebview(siteString);
    }

    /**
     * On N and later without overlay permission, the share detours through the system overlay
     * settings and resumes in handleActivityResult. In every other case it goes straight to
     * startShare.
     */
    private void startScreenShareIntent(@Nullable Intent intent) {
        ZMActivity activity = getActivity();
        if (intent == null || activity == null) {
            return;
        }
        if (ZmOsUtils.isAtLeastN() && !Settings.canDrawOverlays(activity)) {
            // Listening started here is stopped in the REQUEST_SYSTEM_ALERT_WINDOW branch of
            // handleActivityResult.
            if (ZMAdapterOsBugHelper.getInstance().isNeedListenOverlayPermissionChanged()) {
                ZMAdapterOsBugHelper.getInstance().startListenOverlayPermissionChange(activity);
            }
            // The package: URI opens the overlay setting for the host package rather than the
            // general list.
            Intent overlayIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ZmAppUtils.getHostPackageName(activity)));
            // Keep the capture intent, because the overlay settings screen does not hand it back.
            // When the result for REQUEST_SYSTEM_ALERT_WINDOW arrives without an intent, the share resumes from this
            // field.
            pendingShareIntent = intent;
            // If the settings screen cannot be started, the failure dialog is shown.
            // pendingShareIntent keeps the intent that was just set.
            if (!ActivityStartHelper.startActivityForResult(activity, overlayIntent, ZMConfRequestConstant.REQUEST_SYSTEM_ALERT_WINDOW)) {
                ShareStartFailedDialog.show(activity, activity.getSupportFragmentManager(), R.string.zm_alert_start_share_fail, true);
            }
        } else {
            startShare(intent);
        }
    }

    /**
     * Image files arrive here as file URIs built in shareLocalFilePath.
     */
    private void shareFileUri(Uri fileUri) {
        ShareConfPipModel shareSessionModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareSessionModel.class.getName());
        if (shareSessionModel == null) {
            return;
        }
        shareSessionModel.startShareImage(fileUri);
    }

    /**
     * Receives paths that end in ".pdf", matched without regard to case.
     */
    private void sharePdfPath(String path) {
        ShareConfPipModel shareSessionModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareSessionModel.class.getName());
        if (shareSessionModel == null) {
            return;
        }
        shareSessionModel.startSharePdf(path);
    }

    /**
     * The dialog, mode and error id are captured when the result arrives and used later in
     * onPostExecute. The loading dialog shows while the task runs, and the path is resolved off
     * the main thread.
     */
    private void loadLocalFile(@Nullable Intent intent, FragmentManager fragmentManager, SharePermissionAlertDialog dialog, boolean isInNewShareMode, int errorMessageId) {
        ZMActivity activity = getActivity();
        if (intent == null || activity == null) {
            return;
        }
        // A null data URI means the result came from the pre-Q file list activity, which returns
        // the path in the "selected_file_path" extra.
        final Uri uri = intent.getData();
        this.localFileTask = new ZMAsyncTask<Void, Void, String>() {
            protected void onPreExecute() {
                ZMLog.d(getLogTag(), "mTaskLoadLocalFile onPreExecute");
                super.onPreExecute();
                ZmConfShareUIProxy.this.showLoadingDialog();
            }

            @Nullable
            protected String doInBackground(Void... params) {
                ZMLog.d(getLogTag(), "mTaskLoadLocalFile doInBackground");
                String path = null;
                // Uri.
                if (uri != null) {
                    // On Q and later with EMUI, the task waits one second before resolving the
                    // URI. An interrupt during that wait ends the task with a null path.
                    if (ZmOsUtils.isAtLeastQ() && ZmRomUtils.isEMUI(activity)) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            ZMLog.e(getLogTag(), e, "mTaskLoadLocalFile sleep error");
                            return null;
                        }
                    }
                    // Checked after the wait, so a cancel during the sleep skips the URI
                    // resolution entirely.
                    if (this.isCancelled()) {
                        ZMLog.e(getLogTag(), "mTaskLoadLocalFile isCancelled, path=null");
                        return null;
                    }
                    // The resolved path may be a copy under the share temp path.
                    // shareLocalFilePath passes that path to AppUtil.delShareTmp when the format
                    // is unsupported.
                    path = ZmFileUtils.getReadableFilePathFromUriAllowCopyFiletoCache(activity, uri, AppUtil.getShareTmpPath());
                } else {
                    // file.
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        path = bundle.getString("selected_file_path");
                    }
                }
                return path;
            }

            // Dismissing the loading dialog here triggers its listener. cancelLocalFileTask then
            // sees an already cancelled task and only clears the field.
            protected void onCancelled() {
                super.onCancelled();
                ZmConfShareUIProxy.this.dismissLoadingDialog();
                ZMLog.d(getLogTag(), "mTaskLoadLocalFile onCancelled");
            }

            protected void onPostExecute(@Nullable String path) {
                ZMLog.d(getLogTag(), "mTaskLoadLocalFile onPostExecute");
                // The field is cleared before the dismiss, so the dismiss listener finds no task
                // left to cancel.
                ZmConfShareUIProxy.this.localFileTask = null;
                ZmConfShareUIProxy.this.dismissLoadingDialog();
                // The caller's error id decides the message: an invalid URL for documents or an
                // invalid image for pictures.
                if (ZmFileUtils.isInvalid(path, uri)) {
                    ShareStartFailedDialog.show(activity, fragmentManager, errorMessageId, true);
                } else if (dialog == null || isInNewShareMode) {
                    // Passes false because the share block dialog was already considered just
                    // above.
                    shareLocalFilePath(path, false);
                } else {
                    // An invalid-free path is parked on the block dialog under pending kind 2.
                    dialog.setPendingShare(2, path, true);
                    dialog.show(fragmentManager);
                }
            }
        };
        this.localFileTask.execute(new Void[0]);

    }

    /**
     * An empty or null path is ignored. Any open failure or permission dialog is closed, then the
     * format is checked, then the block dialog may intercept when checkConfPrivilege is true, then
     * any current share is stopped, and finally the file is routed by suffix. For example,
     * "/sd/Report.PDF" lowercases to end in ".pdf" and goes to sharePdfPath, while "/sd/a.png"
     * becomes a file URI for shareFileUri.
     */
    private void shareLocalFilePath(@Nullable String path, boolean checkConfPrivilege) {
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            DebugLogger.logError("Please note : Exception happens");
            return;
        }
        ShareStartFailedDialog.dismiss(activity.getSupportFragmentManager());
        SharePermissionAlertDialog.dismiss(activity.getSupportFragmentManager());
        if (!InMeetingUtils.isSupportedShareFile(path)) {
            AppUtil.delShareTmp(path);
            ShareStartFailedDialog.show(activity, activity.getSupportFragmentManager(), R.string.zm_alert_unsupported_format, true);
            return;
        }
        // Under the privilege check, a pending kind 2 share is parked on the block dialog and
        // nothing starts until the dialog acts.
        if (checkConfPrivilege) {
            SharePermissionAlertDialog dialog = ShareUiHelper.getShareBlockDialog();
            if (dialog != null) {
                dialog.setPendingShare(2, path, true);
                dialog.show(activity.getSupportFragmentManager());
                return;
            }
        }
        // An ongoing share is stopped and its state reset, so the new file replaces it instead of
        // running alongside.
        if (ShareUtils.isSharing()) {
            ShareConfPipModel confContentUiViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ShareSessionModel.class.getName());
            if (confContentUiViewModel != null) {
                confContentUiViewModel.stopShare();
                confContentUiViewModel.resetShareState();
            }
        }
        if (path.toLowerCase(Locale.US).endsWith(".pdf")) {
            sharePdfPath(path);
        } else {
            shareFileUri(Uri.fromFile(new File(path)));
        }
    }

    /**
     * The message comes from the "failed_promt" extra. When that is missing or empty, the auth
     * token failure string is used instead.
     */
    private void showShareFailure(@Nullable Intent data, FragmentManager fragmentManager) {
        ZMActivity activity = getActivity();
        if (data == null || activity == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        String failedPromt = bundle.getString("failed_promt");
        if (ZmStringUtils.isEmptyOrNull(failedPromt)) {
            failedPromt = activity.getString(R.string.zm_alert_auth_token_failed_msg);
        }
        ShareStartFailedDialog.show(fragmentManager, failedPromt, false);
    }

    /**
     * Fails with the start-share dialog when ShareUtils.isShareAllowed is false. Otherwise the
     * share model prepares screen sharing, a direct share client's present model gets status 2,
     * and ShareController then starts with the capture intent, in that order.
     */
    private void startShare(@Nullable Intent intent) {
        ZMActivity activity = getActivity();
        if (intent == null || activity == null) {
            return;
        }
        if (ShareUtils.isShareAllowed()) {
            ShareConfPipModel confContentUiViewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ShareSessionModel.class.getName());
            if (confContentUiViewModel != null) {
                confContentUiViewModel.prepareShareScreen();
            }
            if (InMeetingUtils.isDirectShareClient()) {
                PresentConfModel presentConfModel = (PresentConfModel) ConfViewModelProvider.getInstance().getViewModel(activity, PresentConfModel.class.getName());
                if (presentConfModel != null) {
                    presentConfModel.setShareStatus(2);
                }
            }
            ShareController.getInstance().startShareScreen(intent);
        } else {
            ZMLog.i(getLogTag(), "startShare is failed");
            ShareStartFailedDialog.show(activity, activity.getSupportFragmentManager(), R.string.zm_alert_start_share_fail, true);
        }
    }

    /**
     * Needs both an activity and a current conference context, or nothing happens. Pickers and the
     * bookmark list return through handleActivityResult. The URL option opens its own dialog, and
     * the cloud storage options open the URL from the context only when it is non-empty.
     */
    private void chooseShare(@NonNull ShareOptionType shareOptionType) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("chooseShare");
            return;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getCurrentConfContext();
        if (confContext == null) {
            return;
        }
        if (shareOptionType == ShareOptionType.SHARE_IMAGE) {
            ZmMimeTypeUtils.selectImageNoDefault(activity, R.string.zm_select_a_image, ZMConfRequestConstant.REQUEST_CHOOSE_PICTURE);
        } else if (shareOptionType == ShareOptionType.SHARE_URL) {
            ShareWebviewDialog.show(activity.getSupportFragmentManager());
        } else if (shareOptionType == ShareOptionType.SHARE_BOOKMARK) {
            // The bookmark list is started with an empty bundle, and its result comes back under
            // REQUEST_CHOOSE_BOOKMARK.
            Bundle bundle = new Bundle();
            BookmarkListFragment.show(activity, bundle, ZMConfRequestConstant.REQUEST_CHOOSE_BOOKMARK);
        } else if (shareOptionType == ShareOptionType.SHARE_BOX) {
            String box = confContext.getShareBoxFileInASUrl();
            if (ZmStringUtils.isEmptyOrNull(box)) {
                return;
            }
            ZmUIUtils.openURL(activity, box);
        } else if (shareOptionType == ShareOptionType.SHARE_DROPBOX) {
            String url = confContext.getShareDropboxFileInASUrl();
            if (ZmStringUtils.isEmptyOrNull(url)) {
                return;
            }
            ZmUIUtils.openURL(activity, url);
        } else if (shareOptionType == ShareOptionType.SHARE_GOOGLE_DRIVE) {
            String googleDriver = confContext.getShareGoogleDriveFileInASUrl();
            if (ZmStringUtils.isEmptyOrNull(googleDriver)) {
                return;
            }
            ZmUIUtils.openURL(activity, googleDriver);
        } else if (shareOptionType == ShareOptionType.SHARE_ONE_DRIVE) {
            String oneDriver = confContext.getShareOneDriveFileInASUrl();
            if (ZmStringUtils.isEmptyOrNull(oneDriver)) {
                return;
            }
            ZmUIUtils.openURL(activity, oneDriver);
        } else if (shareOptionType == ShareOptionType.SHARE_NATIVE_FILE) {
            // use the native file manager.
            if (ZmOsUtils.isAtLeastQ()) {
                // Both branches return under REQUEST_DOCUMENT. The document picker result carries
                // a URI, and the file list result carries a path extra.
                openDocumentPicker(activity);
            } else {
                ZMFileListActivity.startFileListActivity(activity, ZMLocalFileListAdapter.class, ZMConfRequestConstant.REQUEST_DOCUMENT,
                        supportedFileSuffixes,
                        null,
                        R.string.zm_btn_share,
                        activity.getString(R.string.zm_msg_file_supported_type_prompt));
            }
        } else if (shareOptionType == ShareOptionType.SHARE_SCREEN) {
            // The custom flag is set before any permission prompt, so it is already in place when
            // the capture result comes back.
            ShareController.getInstance().setCustomShare(false);
            requestAudioPermissionForShare(activity, ShareController.isShareAudioEnabled((Context) activity));
        } else if (shareOptionType == ShareOptionType.SHARE_CUSTOM_SCREEN) {
            ShareController.getInstance().setCustomShare(true);
            requestScreenCapturePermission(activity);
        }
    }

    /**
     * Does nothing in silent mode or a view-only meeting. If the external limit now disables
     * sharing while the screen is shared, the view returns to the default. If sharing is allowed
     * again, only the type 7 permission alert is dismissed. For example, with the limit on,
     * sendSharing true and a block dialog present, the share is stopped and the dialog is shown
     * carrying sendSharing true.
     */
    private void onExternalLimitChanged(@NonNull ZMActivity activity, Boolean sendSharing) {
        ZMLog.d(getLogTag(), "shareExternalLimitStatusChanged() called with: sendSharing = [" + sendSharing + "]");

        if (InMeetingUtils.isInSilentMode() || ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            return;
        }

        if (ConfInstMgr.getInstance().getCurrentConfInst().isShareDisabledByExternalLimit() && ShareController.getInstance().isSharingScreen()) {
            MeetingUiHelper.returnToConfIntegrationDefault((Context) activity);
        }

        boolean isDisabledShare = ConfInstMgr.getInstance().getCurrentConfInst().isShareDisabledByExternalLimit();

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!isDisabledShare) {
            SharePermissionAlertDialog.dismissIfType(fragmentManager, 7);
            return;
        }

        SharePermissionAlertDialog dialog = ShareUiHelper.getShareBlockDialog();
        if (dialog != null) {
            ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(activity, ShareSessionModel.class.getName());
            if (shareConfPipModel == null) {
                return;
            }
            // sendSharing was null-checked by the command observer, so unboxing it here is safe.
            if (sendSharing) {
                shareConfPipModel.stopShare();
            }

            dialog.setSendSharing(sendSharing.booleanValue());

            dialog.show(fragmentManager);
        }
    }

    /**
     * The view is refreshed before the activity check, so that refresh runs even when only the
     * focus tip is skipped.
     */
    private void onOtherShareStatusChanged() {
        notifyShareStarted();
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ShareUtils.showOtherShareFocusModeTip(activity.getSupportFragmentManager());
    }

    /**
     * Used as the tag for every log line in this class and its base.
     */
    @Override
    @NonNull
    protected String getLogTag() {
        return "ZmConfShareUIProxy";
    }

    /**
     * The base attach runs first. The four observer groups are then registered against this
     * activity, and all later share handling depends on them.
     */
    @Override
    public void attachActivity(@NonNull ZMActivity activity) {
        super.attachActivity(activity);
        observeConfCommands(activity);
        observeConfLiveData(activity);
        observeShareLiveData(activity);
        observeShareActivityResult(activity);
    }

    /**
     * Dismissing the dialog already cancels the task through its listener. The direct cancel
     * covers a task with no dialog, for example one whose dialog never appeared. Both run before
     * the base detach.
     */
    @Override
    public void detach() {
        dismissLoadingDialog();
        cancelLocalFileTask();
        super.detach();

    }

}
