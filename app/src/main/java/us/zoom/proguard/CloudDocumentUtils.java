/*
 * Drives the cloud whiteboard of the default conference instance: creating, sharing, subscribing
 * to, showing and stopping it, and choosing which tip or document dialog the user sees. Nearly
 * every method fetches CmmCloudDocumentMgr fresh from ConfInstMgr and falls back to false, "", -1
 * or null when it is absent. Shared state lives in the ActiveSourceModule singleton: a share
 * source recorded when this user starts a share, a common source recorded when subscribing to the
 * active document, the last view bounds and listeners, a pending-tip flag and a last share time.
 * UI layers learn of changes through ConfUICommand objects sent to the ConfControllerMgr
 * processor. attachWhiteboardView installs the global ZmAnnotationMgr, and hideCloudDocumentUI or
 * releaseWhiteboard clear it again.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Pair;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.annotate.ZmAnnoListener;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.newannoview.ZmOpenWhiteboardBanDialog;
import com.belrozo.annotate.newannoview.ZmOpenWhiteboardFailDialog;
import com.belrozo.annotate.popup.pages.PagesDialog;
import com.belrozo.annotate.share.ZmWhiteboardShareHelper;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.confapp.CmmCloudDocumentEventSinkUI;
import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ActiveSourceModule;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.conference.ui.dialog.CloudDocumentsDialog;
import com.belrozo.videobox.conference.ui.dialog.DashboardDialog;
import com.belrozo.videobox.conference.ui.dialog.DashboardSharePreviewFragment;
import com.belrozo.videobox.dialog.PermissionDeniedDialog;
import com.belrozo.videobox.dialog.conf.OpenWhiteboardTipDialog;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LiveValue;
import us.zoom.module.api.annoter.IZmAnnoterService;
import us.zoom.videomeetings.R;

public class CloudDocumentUtils {
    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "ZmCloudDocumentUtils";

    /**
     * 创建云白板文档的接口
     *
     * @return true: 接口调用成功, false:接口调用失败
     */
    public static boolean newCloudWhiteboard(@NonNull String uploadPath, int privilege, boolean conver) {
        ZMLog.i(TAG, "newCloudWhiteboard, docName=" + uploadPath + ", privilege=" + privilege);
        // When the manager is missing the method returns false before anything else runs, so
        // shares already in progress are left untouched.
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return false;
        }

        //将其他的共享停止
        ShareUtils.stopShareIfSharing();
        // Taken before the native call and stored as the share source's time; isSharedByLocalUser
        // later compares it with the same getSessionTime(1) value, and a match marks a share
        // started on this device.
        long shareTime = InMeetingUtils.getSessionTime(1);

        boolean result = cloudDocumentMgr.newCloudWhiteboard(uploadPath, privilege, conver);
        if (result) {
            // The share source gets an empty id here, while startShareCloudWhiteboard stores
            // uploadPath. So getCurrentShareDocId returns "" after this call, and
            // stopCloudWhiteboard finds no id to stop by.
            ActiveSourceModule.getInstance().setShareSource(new ActiveSourceModule.ActiveSource("", shareTime));
            // Payload true tells listeners the cloud document UI is now on;
            // sendStopCloudWhiteboardUI sends the same command type with false.
            ConfControllerMgr.getInstance().getProcessor().processCmd(new ConfUICommand(new ConfCmdTypeKey(1, ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED), true));
        }
        // Runs whether or not the native call succeeded, so the toolbar is refreshed after a
        // failure too.
        refreshWhiteboardToolbar();
        return result;
    }

    /**
     * 发起云白板共享的接口
     *
     * @return true: 接口调用成功, false:接口调用失败
     */
    public static boolean startShareCloudWhiteboard(
            @NonNull String uploadPath, int privilege, boolean conver) {
        ZMLog.i(TAG, "startShareCloudWhiteboard, docId=%s, privilege=%d", uploadPath, privilege);
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return false;
        }

        //将其他的共享停止
        ShareUtils.stopShareIfSharing();

        // Content is reset only when sharing a document other than the one the manager reports as
        // active. Re-sharing the same id keeps what is already drawn.
        if (!uploadPath.equals(getActiveDocId())) {
            cloudDocumentMgr.resetCloudWhiteboardContent();
        }

        long shareTime = InMeetingUtils.getSessionTime(1);
        boolean result = cloudDocumentMgr.startShareCloudWhiteboard(uploadPath, privilege, conver);
        if (result) {
            // Unlike newCloudWhiteboard, the share source keeps the document id, which
            // stopCloudWhiteboard and hideCloudDocumentUI rely on later.
            ActiveSourceModule.getInstance().setShareSource(new ActiveSourceModule.ActiveSource(uploadPath, shareTime));
            ConfControllerMgr.getInstance().getProcessor().processCmd(new ConfUICommand(new ConfCmdTypeKey(1, ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED), true));
        }
        refreshWhiteboardToolbar();
        return result;
    }

    /**
     * Only posts the UI-off command and returns whether the processor handled it; no native
     * whiteboard call is made.
     */
    public static boolean sendStopCloudWhiteboardUI() {
        ZMLog.i(TAG, "sendStopCloudWhiteboardUI");
        return ConfControllerMgr.getInstance().getProcessor().processCmd(new ConfUICommand(new ConfCmdTypeKey(1, ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED), false));
    }

    /**
     * While this user presents, it stops only the document recorded in the share source. If that
     * record is null or has an empty id, nothing is stopped. When not presenting, it stops every
     * cloud whiteboard, but only if includeOthers is true.
     */
    public static void stopCloudWhiteboard(boolean includeOthers) {
        ZMLog.i(TAG, "stopCloudWhiteboard, includeOthers=" + includeOthers);

        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return;
        }

        if (cloudDocumentMgr.isPresentingWhiteboard()) {
            ActiveSourceModule.ActiveSource currentShareInfo = ActiveSourceModule.getInstance().getShareSource();
            if (currentShareInfo != null) {
                String currentShareDocId = currentShareInfo.getId();
                if (!ZmStringUtils.isEmptyOrNull(currentShareDocId)) {
                    cloudDocumentMgr.stopShareCloudWhiteboard(currentShareDocId);
                }
            }
        } else {
            if (includeOthers) {
                cloudDocumentMgr.stopAllCloudWhiteboard();
            }
        }
    }

    /**
     * Order matters: the native share is stopped first, then the view and annotation manager are
     * torn down, and only then are listeners told the UI is off.
     */
    public static void stopCloudWhiteboardAndUI(boolean includeOthers) {
        ZMLog.i(TAG, "stopCloudWhiteboardAndUI, includeOthers=" + includeOthers);
        stopCloudWhiteboard(includeOthers);
        hideCloudDocumentUI();
        sendStopCloudWhiteboardUI();
    }

    public static boolean isCloudWhiteboardUsable() {
        // The preference "sdk_hide_cloudwhiteboard" defaults to false; when set, it hides the
        // whiteboard no matter what the manager or meeting report.
        boolean isWhiteboardHidden = PreferenceUtil.readBooleanValue("sdk_hide_cloudwhiteboard", false);
        if (isWhiteboardHidden) {
            return false;
        } else {
            return isCloudWhiteboardSupported() && InMeetingUtils.isWhiteboardSupportedInMeeting();
        }
    }

    public static boolean isCloudWhiteboardSupported() {
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return false;
        } else {
            return cloudDocumentMgr.isCloudWhiteboardEnabled();
        }
    }

    /**
     * True if any of three records exists: the local share source, the common source, or a
     * non-empty active id from the manager. This is wider than hasCloudDocumentContent, which
     * reads only the manager.
     */
    public static boolean hasActiveDocument() {
        return ActiveSourceModule.getInstance().getShareSource() != null
                || ActiveSourceModule.getInstance().getCommonSource() != null
                || !ZmStringUtils.isEmptyOrNull(getActiveDocId());
    }

    public static boolean hasCloudDocumentContent() {
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return false;
        } else {
            // Content counts as present when the manager names an active document or this user is
            // presenting, even if the id is still empty.
            return !ZmStringUtils.isEmptyOrNull(cloudDocumentMgr.getActiveDocID())
                    || isPresentingWhiteboard();
        }
    }

    public static boolean isPresentingWhiteboard() {
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return false;
        } else {
            return cloudDocumentMgr.isPresentingWhiteboard();
        }
    }

    /**
     * The share source takes precedence, and the common source is checked only when there is no
     * share source. For example, with a share source time of 5000 and a session time of 5000 the
     * result is true. If the share source time is 4000, the result is false even when the common
     * source's time matches.
     */
    public static boolean isSharedByLocalUser() {
        long sessionTime = InMeetingUtils.getSessionTime(1);

        ActiveSourceModule.ActiveSource currentShareInfo = getCurrentShareInfo();
        ActiveSourceModule.ActiveSource commonShareInfo = getCommonShareInfo();
        if (currentShareInfo != null) {
            return sessionTime == currentShareInfo.getTime();
        } else {
            if (commonShareInfo != null) {
                return sessionTime == commonShareInfo.getTime();
            }
        }
        return false;
    }

    /**
     * Returns "" when the manager is missing. Otherwise it passes on the manager's value
     * unchecked, which is why callers wrap it in isEmptyOrNull or safeString.
     */
    public static String getActiveDocId() {
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return "";
        } else {
            return cloudDocumentMgr.getActiveDocID();
        }
    }

    /**
     * -1 marks that no manager exists; any other value comes straight from the manager.
     */
    public static int getLastDocError() {
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return -1;
        } else {
            return cloudDocumentMgr.getLastError();
        }
    }

    /**
     * -1L when the manager is missing. getActiveDocShareInfo stores this value in the time slot of
     * an ActiveSource.
     */
    public static long getActivePresenterId() {
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return -1L;
        } else {
            return cloudDocumentMgr.getActivePresenter();
        }
    }

    /**
     * 重置云白板内容.
     *
     * @return true: 接口调用成功, false:接口调用失败
     */
    public static boolean resetWhiteboardContent() {
        // Returns the native reset result, or false without a manager.
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return false;
        } else {
            return cloudDocumentMgr.resetCloudWhiteboardContent();
        }
    }

    /**
     * Both conditions are needed: some active document must exist, and the user must either be
     * presenting already or be host or co-host.
     */
    public static boolean canStartWhiteboardShare() {
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return false;
        } else {
            return hasActiveDocument() && (cloudDocumentMgr.isPresentingWhiteboard()
                    || InMeetingUtils.isHostOrCoHost());
        }
    }

    /**
     * 显示云文档的界面
     *
     * @return true: 接口调用成功, false:接口调用失败
     */
    public static boolean showCloudDocumentUI() {
        // Replays the bounds, view manager, view model and listener saved by the last
        // attachWhiteboardView call. It fails if no view was ever attached or the saved info was
        // released.
        ActiveSourceModule.ShowInfo showInfo = ActiveSourceModule.getInstance().getShowInfo();
        if (showInfo == null) {
            ZMLog.e(TAG, "onShowCloudDocumentUI, showInfo = null");
            return false;
        } else {
            return attachWhiteboardView(showInfo.getAnnoViewMgr(), showInfo.getAnnoViewModel(), showInfo.getAnnoListener(), showInfo.getLeft(), showInfo.getTop(), showInfo.getRight(), showInfo.getBottom());
        }
    }

    /**
     * Saves the view info before checking the manager, so a later showCloudDocumentUI can retry
     * with the same bounds even after this call failed. It returns true only when the native view
     * is created and its display window is set.
     */
    public static boolean attachWhiteboardView(AnnoViewMgr annoViewMgr, @Nullable ZmAnnoViewModel annoViewModel, @Nullable ZmAnnoListener annoListener, int left, int top, int right, int bottom) {
        ZMLog.i(TAG, "onShowCloudDocumentUI");
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst().getCloudDocumentMgr();

        ActiveSourceModule.getInstance().setAnnoView(annoViewMgr, annoViewModel, annoListener, left, top, right, bottom);

        if (cloudDocumentMgr == null) {
            return false;
        } else {
            long wndId = cloudDocumentMgr.createWhiteboardView(left, top, right, bottom);
            // A window id of 0 is treated as failure. setDisplayWnd is called only after a
            // non-zero id, and annotation setup happens only if both succeed.
            if (wndId != 0L && cloudDocumentMgr.setDisplayWnd(left, top, right, bottom)) {
                // A fresh data manager is flagged as a new whiteboard and as presenter, using the
                // app data path and the current session key.
                AnnoDataMgr annoDataMgr = new AnnoDataMgr(false, false, false, AppUtil.getDataPath(true, true), InMeetingUtils.getSessionKey());
                annoDataMgr.setIsNewWhiteboard(true);
                annoDataMgr.setIsPresenter(true);
                ZmAnnotationMgr annotationMgr = new ZmAnnotationMgr(null, annoDataMgr);
                // Replaces any previous global annotation manager. hideCloudDocumentUI and
                // releaseWhiteboard clear it with clearInstance.
                ZmAnnotationMgr.setInst(annotationMgr);
                annotationMgr.setAnnoViewMgr(annoViewMgr);
                annotationMgr.setAnnoViewModel(annoViewModel);
                annotationMgr.setZmAnnoListener(annoListener);
                // Native bindings are set, and the content reset, only after the annotation
                // manager is fully wired, so the native side finds the listeners in place.
                cloudDocumentMgr.setAndroidJni();
                cloudDocumentMgr.resetCloudWhiteboardContent();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * While presenting, it stops the share of the manager's active document and leaves the native
     * view in place. Otherwise it unsubscribes from the share source id, which may be null, and
     * destroys the view. The annotation manager is cleared in both cases.
     */
    public static void hideCloudDocumentUI() {
        ZMLog.i(TAG, "onHideCloudDocumentUI");

        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr != null) {
            if (isPresentingWhiteboard()) {
                ActiveSourceModule.ActiveSource shareSource = getActiveDocShareInfo();
                if (shareSource != null) {
                    cloudDocumentMgr.stopShareCloudWhiteboard(shareSource.getId());
                }
            } else {
                cloudDocumentMgr.unSubCloudWhiteboardContent(getCurrentShareDocId());
                cloudDocumentMgr.destroyWhiteboardView();
            }
        }

        ZmAnnotationMgr.clearInstance();
        refreshWhiteboardToolbar();
    }

    /**
     * Brings the local subscription in line with the manager's active document. The previous id
     * comes from the share source, or from the common source when that is empty. The target id and
     * presenter come from getActiveDocShareInfo.
     */
    public static boolean handleActiveSourceChanged() {
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            ZMLog.e(TAG, "onActiveSourceChanged, cloudDocumentMgr == null");
            return false;
        } else {
            String curActiveShareDocId = getCurrentShareDocId();
            if (ZmStringUtils.isEmptyOrNull(curActiveShareDocId)) {
                curActiveShareDocId = getCommonShareDocId();
            }
            String curActiveDocId = "";
            long curActiveDocPresenter = -1;
            ActiveSourceModule.ActiveSource commonShareInfo = getActiveDocShareInfo();
            if (commonShareInfo != null) {
                curActiveDocId = commonShareInfo.getId();
                // The presenter id is kept in the ActiveSource time slot, so the common source's
                // getTime returns a presenter id, not a session time.
                curActiveDocPresenter = commonShareInfo.getTime();
            }
            ZMLog.i(TAG, "onActiveSourceChanged, curShareDocId=%s - commonShareDocId=%s",
                    curActiveShareDocId, curActiveDocId);

            // No active document: the old one is unsubscribed and the common source cleared.
            // Example: share source null, common source "A", active id "" leads to unsubscribe
            // "A", common source null, and a result of false. This branch sends no toolbar
            // refresh.
            if (ZmStringUtils.isEmptyOrNull(curActiveDocId)) {
                if (!ZmStringUtils.isEmptyOrNull(curActiveShareDocId)) {
                    cloudDocumentMgr.unSubCloudWhiteboardContent(curActiveShareDocId);
                    ActiveSourceModule.getInstance().setCommonSource(null);
                }
                return false;
            } else {
                // If subscribing fails, share stays null, so the common source is cleared rather
                // than kept pointing at an old document.
                boolean result = cloudDocumentMgr.subCloudWhiteboardContent(curActiveDocId);
                ActiveSourceModule.ActiveSource share = null;
                if (result) {
                    share = new ActiveSourceModule.ActiveSource(curActiveDocId, curActiveDocPresenter);
                    startAnnotation();
                }

                ActiveSourceModule.getInstance().setCommonSource(share);
                refreshWhiteboardToolbar();
                return result;
            }
        }
    }

    /**
     * Re-subscribes to the manager's active document and restarts annotation on success. On
     * failure, checkShareDoc runs only when the module's last active time is 0; otherwise the
     * failure is just logged.
     */
    public static void resumeWhiteboardShare() {
        ZMLog.i(TAG, "onResume");
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return;
        }

        boolean enabled = isCloudWhiteboardSupported();
        if (!enabled) {
            ZMLog.e(TAG, "onResume not support");
            return;
        }

        String docId = getActiveDocId();
        if (ZmStringUtils.isEmptyOrNull(docId)) {
            return;
        }

        boolean result = cloudDocumentMgr.subCloudWhiteboardContent(docId);
        if (result) {
            startAnnotation();
        } else {
            if (ActiveSourceModule.getInstance().getLastActiveTime() == 0L) {
                checkShareDoc();
            } else {
                ZMLog.e(TAG, "onResume failed");
            }
        }
    }

    /**
     * The reverse of resumeWhiteboardShare: annotation is shut down before the subscription is
     * dropped. Nothing happens when the whiteboard is unsupported or no document is active.
     */
    public static void pauseWhiteboardShare() {
        ZMLog.i(TAG, "onPause");

        boolean enabled = isCloudWhiteboardSupported();
        if (!enabled) {
            ZMLog.e(TAG, "onPause not support");
            return;
        }

        String docId = getActiveDocId();
        if (ZmStringUtils.isEmptyOrNull(docId)) {
            return;
        }

        stopAnnotation();

        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        if (cloudDocumentMgr != null) {
            cloudDocumentMgr.unSubCloudWhiteboardContent(docId);
        }
    }

    /**
     * Does nothing when no annotation view manager exists. Otherwise it starts annotation with a
     * null argument and turns both edit-model flags off.
     */
    public static void startAnnotation() {
        AnnoViewMgr annoViewMgr = AnnoUtil.getAnnoViewMgr();
        if (annoViewMgr != null) {
            annoViewMgr.onAnnotateStartedUp(null);
            annoViewMgr.setEditModel(false, false);
        }
    }

    /**
     * Besides shutting down the view manager, it posts Pair(true, true) to the view model's
     * finish-text-note-edit value, if that value exists.
     */
    public static void stopAnnotation() {
        AnnoViewMgr annoViewMgr = AnnoUtil.getAnnoViewMgr();
        if (annoViewMgr != null) {
            annoViewMgr.onAnnotateShutDown();
        }

        ZmAnnoViewModel annoViewModel = AnnoUtil.getViewModel();
        if (annoViewModel != null) {
            LiveValue finishTextNoteEdit = annoViewModel.getAnnoNewFinishTextNoteEdit();
            if (finishTextNoteEdit != null) {
                finishTextNoteEdit.setValue(new Pair<>(true, true));
            }
        }
    }

    /**
     * Null when there is no share source. After newCloudWhiteboard the result is "", not null.
     */
    @Nullable
    public static String getCurrentShareDocId() {
        ActiveSourceModule.ActiveSource currentShareInfo = getCurrentShareInfo();
        if (currentShareInfo == null) {
            return null;
        }
        return currentShareInfo.getId();
    }

    @Nullable
    public static String getCommonShareDocId() {
        ActiveSourceModule.ActiveSource commonShareInfo = getCommonShareInfo();
        if (commonShareInfo == null) {
            return null;
        }
        return commonShareInfo.getId();
    }

    @Nullable
    public static ActiveSourceModule.ActiveSource getCurrentShareInfo() {
        return ActiveSourceModule.getInstance().getShareSource();
    }

    @Nullable
    public static ActiveSourceModule.ActiveSource getCommonShareInfo() {
        return ActiveSourceModule.getInstance().getCommonSource();
    }

    /**
     * Builds a new ActiveSource from manager state on each call instead of reading the module. Its
     * time field holds the presenter id.
     */
    @Nullable
    public static ActiveSourceModule.ActiveSource getActiveDocShareInfo() {
        String curActiveDocId = getActiveDocId();
        if (ZmStringUtils.isEmptyOrNull(curActiveDocId)) {
            return null;
        } else {
            return new ActiveSourceModule.ActiveSource(curActiveDocId, getActivePresenterId());
        }
    }

    /**
     * Non-ZMActivity callers get no dialog. Banned sharing shows the ban tip first. When content
     * exists, a non-host gets tip type 4 and a host who is not presenting gets type 3; a
     * presenting host falls through. Then an active share or pure audio gives type 8 when a
     * breakout share user exists, otherwise 1 for hosts and 2 for others. With no other share
     * active, the document picker opens.
     */
    public static void showWhiteboardShareDialog(@Nullable Activity activity, boolean isUseNewUI) {
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ConfInstMgr.getInstance().getDefaultConfStatus();
        boolean isHost = InMeetingUtils.isHostOrCoHost();
        if (!isWhiteboardShareAllowed()) {
            OpenWhiteboardTipDialog.showBanShareTip((ZMActivity) activity);
            return;
        }

        ZMActivity zmActivity = (ZMActivity) activity;

        if (hasCloudDocumentContent()) {
            if (!isHost) {
                OpenWhiteboardTipDialog.showOfType(zmActivity, 4, isUseNewUI);
                return;
            }

            if (!isPresentingWhiteboard()) {
                OpenWhiteboardTipDialog.showOfType(zmActivity, 3, isUseNewUI);
                return;
            }
        }

        if (ShareUtils.isShareOrPureAudioActive()) {
            if (ShareUtils.hasBoShareUser()) {
                OpenWhiteboardTipDialog.showOfType(zmActivity, 8, isUseNewUI);
            } else if (isHost) {
                OpenWhiteboardTipDialog.showOfType(zmActivity, 1, isUseNewUI);
            } else {
                OpenWhiteboardTipDialog.showOfType(zmActivity, 2, isUseNewUI);
            }
        } else {
            showWhiteboardPrompt(zmActivity, isUseNewUI);
        }
    }

    public static void showWhiteboardPrompt(@NonNull Activity activity, boolean isUseNewUI) {
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ZMActivity zmActivity = (ZMActivity) activity;
        // isUseNewUI selects CloudDocumentsDialog; otherwise the older DashboardDialog is shown.
        if (isUseNewUI) {
            CloudDocumentsDialog.show(zmActivity.getSupportFragmentManager());
        } else {
            DashboardDialog.show(zmActivity.getSupportFragmentManager());
        }
    }

    public static void refreshWhiteboardToolbar() {
        // The payload is null; receivers act on the command type alone.
        ConfControllerMgr.getInstance().getProcessor().processCmd(new ConfUICommand(new ConfCmdTypeKey(1, ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR), null));
    }

    public static void checkShareDoc() {
        ZMLog.d(TAG, "checkShareDoc");
        boolean enabled = isCloudWhiteboardSupported();
        if (!enabled) {
            ZMLog.e(TAG, "checkShareDoc not support");
            return;
        }

        // Both ids are converted from null to "" by safeString, so a missing share source and a
        // missing manager id compare as equal.
        String mDocIDonUI = ZmStringUtils.safeString(getCurrentShareDocId());
        String mDocIDonCommon = ZmStringUtils.safeString(getActiveDocId());
        ZMLog.d(TAG, "checkShareDoc, mDocIDonUI=%s - mDocIDonCommon=%s", mDocIDonUI, mDocIDonCommon);

        // Example: share source null gives "", and the manager reports "X"; the ids differ, so an
        // active-source change is raised for "X" with the current presenter id. If both are empty,
        // only "same" is logged.
        if (mDocIDonUI.equals(mDocIDonCommon)) {
            ZMLog.d(TAG, "same");
        } else {
            CmmCloudDocumentEventSinkUI.getInstance().notifyActiveSourceChanged(mDocIDonCommon, getActivePresenterId());
        }
    }

    public static void onDocumentStatusChanged(@Nullable FragmentActivity activity, String docId, Integer status) {
        boolean isSharedByLocalUser = isPresentingWhiteboard();
        ZMLog.i(TAG, "onNotifyDocumentStatusChanged docId=%s,status=%s isPresentingWhiteboard=%s", docId, status, isSharedByLocalUser);
        // status is unboxed by the switch, so a null status throws NullPointerException. Values
        // not listed below are ignored.
        switch (status) {
            case 1:
            case 3:
            case 5:
                if (activity != null) {
                    ZmOpenWhiteboardFailDialog.dismissDialog(activity);
                }
                break;
            case 2:
            case 4:
            case 6:
                if (activity != null) {
                    // The old fail dialog is dismissed before a new one is shown with this docId
                    // and status, so at most one such dialog is open.
                    ZmOpenWhiteboardFailDialog.dismissDialog(activity);
                    ZmOpenWhiteboardFailDialog.showDialog(activity, docId, status);
                }
                break;
            case 9:
                if (isPresentingWhiteboard()) {
                    // For status 9, this user's presentation is stopped before the ban dialog
                    // appears, without stopping other users' whiteboards.
                    stopCloudWhiteboardAndUI(false);
                }
                if (activity != null) {
                    ZmOpenWhiteboardBanDialog.showDialog(activity);
                }
        }
    }

    public static void updateLastShareTime() {
        // Wall-clock milliseconds; handlePermissionResult measures the delay from this point.
        ActiveSourceModule.getInstance().setLastShareTime(System.currentTimeMillis());
    }

    public static void handlePermissionResult(int requestCode, String permission, int grantResult, ZMActivity activity) {

        IZmAnnoterService service = BridgeManager.getInstance().getService(IZmAnnoterService.class);
        if (service == null) {
            // A missing annotation service is reported through the exception-dump helper, and the
            // method returns without handling the result.
            ZmExceptionDumpUtils.throwNullPointException("savePhoto");
            return;
        }
        switch (requestCode) {
            case 1031:
                ActiveSourceModule instance = ActiveSourceModule.getInstance();
                // Elapsed milliseconds since the last share, despite the name. Example: last share
                // at 10000 and now 10600 gives 600, which is within the 1000 ms window.
                long lastShareTime = System.currentTimeMillis() - instance.getLastShareTime();
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    // A denial shows the denied dialog only when it came within 1000 ms of the
                    // last share and the system would not show a rationale. A granted result is
                    // forwarded to the annotation service.
                    if (lastShareTime <= 1000 && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            permission)) {
                        PermissionDeniedDialog.show(activity.getSupportFragmentManager(), permission);
                    }
                } else {
                    service.handleRequestPermission(requestCode, permission, grantResult);
                }
                break;
        }
    }

    /**
     * Stops only this user's own share, then unsubscribes and destroys the view whether or not a
     * share was running. ActiveSourceModule's conference resources are released last, after the
     * toolbar refresh.
     */
    public static void releaseWhiteboard() {
        ZMLog.d(TAG, "release");
        if (isPresentingWhiteboard()) {
            stopCloudWhiteboard(false);
        }

        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst().getCloudDocumentMgr();
        if (cloudDocumentMgr != null) {
            cloudDocumentMgr.unSubCloudWhiteboardContent(getCurrentShareDocId());
            cloudDocumentMgr.destroyWhiteboardView();
        }

        ZmAnnotationMgr.clearInstance();
        refreshWhiteboardToolbar();
        ActiveSourceModule.getInstance().releaseConfResource();
    }

    @NonNull
    public static int[] getLegalNoticeStrings() {
        // Two string resource ids: the annotation notice first, then the cloud document notice.
        return new int[]{R.string.zm_legal_notice_question_annotation_260953, R.string.zm_legal_notice_clouddocument_360765};
    }

    public static void updateToggleIcon(@Nullable ImageView imageView, boolean isExpanded) {
        if (imageView == null) {
            return;
        }

        Context context = imageView.getContext();
        if (context == null) {
            return;
        }
        // Expanded shows the down icon with the "hide meeting toolbar" description; collapsed
        // shows the up icon with "show meeting toolbar".
        int resId = isExpanded ? R.drawable.zm_ic_down : R.drawable.zm_ic_up;
        imageView.setImageResource(resId);
        int stringId = isExpanded ? R.string.zm_whiteboard_accessibility_hide_meeting_toolbar_289013 : R.string.zm_whiteboard_accessibility_show_meeting_toolbar_289013;
        imageView.setContentDescription(context.getString(stringId));
    }

    /**
     * Closes the ban, fail and pages dialogs and every whiteboard share dialog for this activity.
     */
    public static void dismissAllWhiteboardDialogs(@NonNull FragmentActivity activity) {
        ZmOpenWhiteboardBanDialog.dismissDialog(activity);
        ZmOpenWhiteboardFailDialog.dismissDialog(activity);
        PagesDialog.dismissDialog(activity);
        ZmWhiteboardShareHelper.hideAllShareDialog(activity);
    }

    public static void onSharePermissionChanged(@NonNull ZMActivity activity, boolean isUseNewUI) {
        ZMLog.d(TAG, "onShareWhiteboardPermissionChanged() called with: isUseNewUI = [" + isUseNewUI + "]");
        // Unsupported whiteboards are left alone. In a breakout room or a view-only meeting, only
        // the tip dialog is closed.
        if (!isCloudWhiteboardSupported()) {
            ZMLog.d(TAG, "onShareWhiteboardPermissionChanged() not support");
            return;
        } else if (InMeetingUtils.isInBreakoutRoom() || ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            OpenWhiteboardTipDialog.dismissIfShowing(activity.getSupportFragmentManager());
            return;
        } else {
            IDefaultConfStatus defaultConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
            // A null conference status falls to the else branch and only closes the tip. Sharing
            // is treated as restricted only when a status exists and disallows it.
            if (defaultConfStatus != null && !defaultConfStatus.isAllowedShareWhiteboard()) {
                // Hosts and co-hosts keep presenting when sharing is restricted; only the tip is
                // closed.
                if (InMeetingUtils.isHostOrCoHost()) {
                    OpenWhiteboardTipDialog.dismissIfShowing(activity.getSupportFragmentManager());
                    return;
                } else {
                    boolean isStopped = false;
                    if (isPresentingWhiteboard()) {
                        stopCloudWhiteboardAndUI(false);
                        isStopped = true;
                    }

                    boolean dismissed = false;
                    if (!isUseNewUI) {
                        // Each dismiss call runs on its own line before being OR-ed in, so all
                        // dialogs are closed even when isStopped is already true.
                        dismissed = DashboardDialog.dismiss(activity.getSupportFragmentManager());
                        isStopped = dismissed || isStopped;
                    } else {
                        dismissed = CloudDocumentsDialog.dismiss(activity.getSupportFragmentManager());
                        isStopped = dismissed || isStopped;
                    }

                    dismissed = DashboardSharePreviewFragment.dismissPreview(activity.getSupportFragmentManager());
                    isStopped = dismissed || isStopped;
                    // The ban tip appears only if something was actually stopped or closed, so
                    // users who had nothing open see no tip.
                    if (isStopped) {
                        OpenWhiteboardTipDialog.showBanShareTip(activity);
                    }
                    return;
                }
            } else {
                OpenWhiteboardTipDialog.dismissIfShowing(activity.getSupportFragmentManager());
                return;
            }
        }
    }

    public static void handleShareStopped() {
        ZMLog.d(TAG, "onShareStatusStatusChanged");
        // When another share or pure audio has become active while this user presents, the
        // whiteboard is stopped and a tip is queued for dismissShareDialogs to show.
        if (ShareUtils.isShareOrPureAudioActive() && isPresentingWhiteboard()) {
            stopCloudWhiteboardAndUI(false);
            ActiveSourceModule.getInstance().setPendingShowTip(true);
        }

    }

    public static void dismissShareDialogs(@NonNull ZMActivity activity, boolean isUseNewUI) {
        ZMLog.d(TAG, "onShareStatusStatusChanged, isUseNewUI = " + isUseNewUI);
        boolean mPendingShowTip = ActiveSourceModule.getInstance().isPendingShowTip();
        // Runs when a share is active or a tip is pending, so the queued tip from
        // handleShareStopped is shown even if that share has since ended.
        if (ShareUtils.isShareOrPureAudioActive() || mPendingShowTip) {
            ZMLog.d(TAG, "onShareStatusStatusChanged() dismiss");
            if (!isUseNewUI) {
                DashboardDialog.dismiss(activity.getSupportFragmentManager());
            } else {
                CloudDocumentsDialog.dismiss(activity.getSupportFragmentManager());
            }

            DashboardSharePreviewFragment.dismissPreview(activity.getSupportFragmentManager());
            // The tip dialog is closed before showShareReceiveTip, so the tip shown next is not
            // closed by this call.
            OpenWhiteboardTipDialog.dismissIfShowing(activity.getSupportFragmentManager());

            if (mPendingShowTip) {
                OpenWhiteboardTipDialog.showShareReceiveTip(activity, isUseNewUI);
                // The flag is cleared right after the tip is shown, so it appears once.
                ActiveSourceModule.getInstance().setPendingShowTip(false);
            }

            // Only when a fail dialog was really open and the manager has no active document is
            // the whiteboard stopped and its UI torn down.
            if (ZmOpenWhiteboardFailDialog.dismissDialog(activity)) {
                if (ZmStringUtils.isEmptyOrNull(getActiveDocId())) {
                    stopCloudWhiteboardAndUI(false);
                }
            }
        }
    }

    public static boolean isWhiteboardShareAllowed() {
        // Hosts and co-hosts are allowed without checking status. Other users need a non-null
        // conference status that allows sharing; a null status returns false.
        if (InMeetingUtils.isHostOrCoHost()) {
            return true;
        } else {
            IDefaultConfStatus defConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
            if (defConfStatus == null) {
                return false;
            } else {
                return defConfStatus.isAllowedShareWhiteboard();
            }
        }
    }
}
