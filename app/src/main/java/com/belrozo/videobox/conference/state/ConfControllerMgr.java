/*
 * Receives native conference callbacks through one shared instance and routes each one to helper
 * singletons and a ConfStatusProcessor. onConfNativeMsg first runs dispatchCmdOrStatus, which
 * starts or stops per-instance CacheNativeEventModule objects for some command and status values.
 * It then branches on the message type to filter the message, notify helpers and call
 * processor.handleCommand. User status, event and data callbacks go to the cache module for their
 * instType, which is created on first use. The cacheModules map is the state shared by those
 * callbacks, cacheCallback and the start and stop steps, and silent mode filters command and
 * device messages.
 */
package com.belrozo.videobox.conference.state;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.ZmUsbBroadCastReceiver;
import com.belrozo.videobox.common.model.ConfProcessStateImpl;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.WindowManagerSessionMgr;
import com.belrozo.videobox.audio.CustomizedUiSettings;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ConfNativeMsg;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.module.ActiveVideoDataMgr;
import com.belrozo.videobox.conference.module.AnnotateMgr;
import com.belrozo.videobox.audio.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.HashSet;

import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmActivityUtils;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.AnnotateStartedUpEvent;
import us.zoom.proguard.CacheNativeEventModule;
import us.zoom.proguard.ConfNativeEventListener;
import us.zoom.proguard.ConfNativeMsgTypeInfo;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfStatusProcessor;
import com.belrozo.videobox.conference.model.data.ConfirmMeetingInfoResult;
import com.belrozo.videobox.conference.model.data.ConfirmMeetingStatus;
import us.zoom.proguard.IntCallback;
import us.zoom.proguard.NativeConfMsg;
import us.zoom.proguard.VideoDeviceRunResult;
import com.belrozo.videobox.conference.model.data.VideoLayoutDownloadResult;

/**
 * getInstance is the only way to reach an instance, because the constructor is private and
 * INSTANCE is built once when the class initializes.
 */
public class ConfControllerMgr implements ConfNativeEventListener {
    private static final String TAG = "ZmConfControllerMgr";
    /**
     * Built eagerly. Field initializers and then the constructor body run here, so silentModeCmds
     * and processor are filled before any caller can use getInstance.
     */
    private static final ConfControllerMgr INSTANCE = new ConfControllerMgr();
    /**
     * Command ids outside this set are dropped by processConfCmdStatus with a false result while
     * InMeetingUtils.isInSilentMode() is true. The side effects in dispatchCmdOrStatus still run
     * for them.
     */
    private final HashSet<Integer> silentModeCmds = new HashSet<>();
    /**
     * Maps instType to its cache module. Entries come from getOrCreateCacheModule and from
     * startCache (key 1), and stopCache removes them all.
     */
    @NonNull
    private final SparseArray<CacheNativeEventModule> cacheModules = new SparseArray<>();
    /**
     * Forwards a selection change to the module stored for that instType. When none is stored
     * nothing happens, because this callback, unlike getOrCreateCacheModule, never creates a
     * module.
     */
    private final IntCallback cacheCallback = new IntCallback() {

        @Override
        public void onSelectionChanged(int instType) {
            CacheNativeEventModule cacheNativeEventModule = cacheModules.get(instType);
            if (cacheNativeEventModule != null) {
                cacheNativeEventModule.onSelectionChanged(instType);
            }
        }
    };

    private ConfControllerMgr() {
        // Commands that are still processed while in silent mode.
        this.silentModeCmds.add(2);
        this.silentModeCmds.add(0);
        this.silentModeCmds.add(1);
        this.silentModeCmds.add(8);
        this.silentModeCmds.add(43);
        this.silentModeCmds.add(115);
        this.silentModeCmds.add(152);
        this.silentModeCmds.add(153);
        this.silentModeCmds.add(186);
    }

    public static ConfControllerMgr getInstance() {
        return INSTANCE;
    }

    /**
     * The processor result only becomes handledMeeting for ConfLeaveHelper. The method returns
     * true either way, so onConfNativeMsg returns true for every status message with an Integer
     * payload.
     */
    private <T> boolean processConfStatus(@NonNull NativeConfMsg<T> nativeConfMsg, int status) {
        ZMLog.i(TAG, "start processConfStatus, status=%d", status);
        boolean handledMeeting = false;
        if (this.processor.handleCommand(nativeConfMsg)) {
            handledMeeting = true;
        }
        ConfLeaveHelper.getInstance().onConfStatusChanged(status, handledMeeting);
        ZMLog.i(TAG, "end processConfStatus");
        return true;
    }

    /**
     * The silent-mode filter comes first, then ConfLeaveHelper, then ImmersiveStatusMgr. A true
     * result from ImmersiveStatusMgr ends handling before CustomizedUiSettings, WindowManagerSessionMgr and
     * the processor see the command. The method returns false only when the silent-mode filter
     * drops the command.
     */
    private <T> boolean processConfCmdStatus(@NonNull NativeConfMsg<T> nativeConfMsg, @NonNull ConfStatusInfo cmdInfo) {
        int cmd = cmdInfo.getCmd();
        ZMLog.i(TAG, "start processConfCmdStatus isInSilentMode =%b", InMeetingUtils.isInSilentMode());
        if (InMeetingUtils.isInSilentMode() && !this.silentModeCmds.contains(cmd)) {
            ZMLog.i(TAG, "processConfCmdStatus need not process the cmd=%d", cmd);
            return false;
        }
        // ConfLeaveHelper sees the command before ImmersiveStatusMgr, so it still gets commands
        // that ImmersiveStatusMgr consumes.
        ConfLeaveHelper.getInstance().beforeConfCmdStatus(nativeConfMsg.getTypeInfo().getConfIntType(), cmdInfo);
        // A new ConfNativeMsg is built from the type and payload for this call, and another one is
        // built for WindowManagerSessionMgr below.
        if (ImmersiveStatusMgr.getInstance().onConfEvent(new ConfNativeMsg<>(nativeConfMsg.getTypeInfo().getNativeMsgType(), nativeConfMsg.getData()), cmdInfo)) {
            return true;
        }
        CustomizedUiSettings.getInstance().onConfCmdStatus(cmdInfo);
        WindowManagerSessionMgr.getInstance().onConfMessage(new ConfNativeMsg<>(nativeConfMsg.getTypeInfo().getNativeMsgType(), nativeConfMsg.getData()));
        // handledMeeting carries the processor result to ConfLeaveHelper; it does not change this
        // method's return value.
        boolean handledMeeting = false;
        if (this.processor.handleCommand(nativeConfMsg)) {
            handledMeeting = true;
        }
        ConfLeaveHelper.getInstance().onConfCmdStatus(cmdInfo, handledMeeting);
        ZMLog.i(TAG, "end processConfCmdStatus");
        return true;
    }

    /**
     * Runs only for the two status types and only when the payload has the matching class. Any
     * other type, or a mismatched payload, does nothing here.
     */
    private <T> void dispatchCmdOrStatus(@NonNull NativeConfMsg<T> nativeConfMsg) {
        T data = nativeConfMsg.getData();
        ZmConfNativeMsgType type = nativeConfMsg.getTypeInfo().getNativeMsgType();
        if (type == ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusInfo) {
                handleCmdSideEffects(nativeConfMsg.getTypeInfo().getConfIntType(), (ConfStatusInfo) data);
            }
        } else if (type == ZmConfNativeMsgType.CONF_STATUS_CHANGED && (data instanceof Integer)) {
            handleStatusSideEffects(nativeConfMsg.getTypeInfo().getConfIntType(), ((Integer) data).intValue());
        }
    }

    /**
     * cmd 8 starts caching, cmd 1 stops it, and cmd 0 copies the default conference context's
     * will-launch reason into ConfDataHelper. When no context exists that copy is skipped, and
     * other cmd values have no side effect.
     */
    private void handleCmdSideEffects(int instType, @NonNull ConfStatusInfo cmdInfo) {
        int cmd = cmdInfo.getCmd();
        if (cmd == 8) {
            startCache();
        } else if (cmd == 0) {
            IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
            if (context != null) {
                ConfDataHelper.getInstance().setWillLaunchReason(context.getWillLaunchReason());
            }
        } else if (cmd == 1) {
            stopCache();
        }
    }

    /**
     * Status 14 or 15 starts caching. No status value stops it here; only cmd 1 does.
     */
    private void handleStatusSideEffects(int instType, int status) {
        if (status == 15 || status == 14) {
            startCache();
        }
    }

    /**
     * The first call for an instType creates, stores and calls start() on a module. Later calls
     * return the stored module untouched.
     */
    @NonNull
    private CacheNativeEventModule getOrCreateCacheModule(int instType) {
        CacheNativeEventModule cacheModule = this.cacheModules.get(instType, null);
        if (cacheModule == null) {
            cacheModule = new CacheNativeEventModule(instType);
            this.cacheModules.put(instType, cacheModule);
            cacheModule.start();
            ZMLog.d(TAG, "getOrCreateCacheNativeEventModule instType=%d", Integer.valueOf(instType));
        }
        return cacheModule;
    }

    private void startCache() {
        ZMLog.d(TAG, "startCache");
        // Key 1 is present after this call even when stopCache has just emptied the map. The loop
        // then calls start() on every stored module, including ones that getOrCreateCacheModule
        // already called start() on.
        if (this.cacheModules.get(1, null) == null) {
            this.cacheModules.put(1, new CacheNativeEventModule(1));
        }
        int n = this.cacheModules.size();
        for (int i = 0; i < n; i++) {
            CacheNativeEventModule cacheModule = this.cacheModules.valueAt(i);
            if (cacheModule != null) {
                cacheModule.start();
            }
        }
    }

    /**
     * stop() runs on every module before the map is cleared, so later calls build fresh modules
     * instead of reusing these.
     */
    private void stopCache() {
        int n = this.cacheModules.size();
        for (int i = 0; i < n; i++) {
            CacheNativeEventModule cacheModule = this.cacheModules.valueAt(i);
            if (cacheModule != null) {
                cacheModule.stop();
            }
        }
        this.cacheModules.clear();
    }

    /**
     * Although it is declared below the methods, it is set with the other field initializers
     * before the constructor body runs, so it is never null once INSTANCE exists.
     */
    @NonNull
    private final ConfStatusProcessor processor = new ConfStatusProcessor();

    /**
     * Returns the same callback object on every call.
     */
    @NonNull
    public IntCallback getCacheCallback() {
        return this.cacheCallback;
    }

    @NonNull
    public ConfStatusProcessor getProcessor() {
        return this.processor;
    }

    /**
     * Each call creates and registers new broadcast receiver objects, installs a new process-state
     * implementation and adds the PiP activity to the source-activity black list.
     */
    public void init(@NonNull Context context) {
        ZmActivityLifecycleMgr.getInstance().setProcessStateImpl(new ConfProcessStateImpl());
        new ZmConfBroadCastReceiver().register(context);
        new ZmUsbBroadCastReceiver().registerUsbReceiver(context);
        NotificationMgr.init(context);
        ZmActivityUtils.addBlackListSourceActivity(ZmConfPipActivity.class);
    }

    /**
     * ConfLeaveHelper and CustomizedUiSettings always see the status. If the cache module's
     * addUserCmd returns true, ImmersiveStatusMgr and the processor are skipped; if
     * ImmersiveStatusMgr returns true, the processor is skipped. Every path returns true.
     */
    @Override
    public boolean onUserStatusChanged(int instType, int status, long userId, int option, boolean needNotify) {
        ZMLog.i(TAG, "onUserStatusChanged, cmd=%d, userId=%d", status, userId);
        // Nothing here returns early, so handling goes on after this check unless
        // throwIllegalThreadStateException itself throws.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("onUserStatusChanged is not called from main thread");
        }
        CustomizedUiSettings.getInstance().onUserStatusChanged(instType, status, userId, option);
        ConfLeaveHelper.getInstance().onUserStatusChanged(instType, status, userId, option, needNotify);
        // The first user status for a new instType also creates and starts that instType's cache
        // module.
        if (getOrCreateCacheModule(instType).addUserCmd(status, userId)) {
            return true;
        }
        if (ImmersiveStatusMgr.getInstance().onConfStatusChanged(instType, status, userId, option)) {
            return true;
        }
        this.processor.onUserStatusChanged(instType, status, userId, option);
        ZMLog.i(TAG, "onUserStatusChanged end");
        return true;
    }

    /**
     * ConfLeaveHelper is notified first. The return value is whatever the cache module's
     * addUserEvent reports.
     */
    @Override
    public boolean onUserEvent(int instType, int status, long userId, long cacheMask, int context) {
        ZMLog.i(TAG, "onUserEvent, instType=%d, eventType=%d, userId=%d, uuid=%d, flag=%d", Integer.valueOf(instType), Integer.valueOf(status), Long.valueOf(userId), Long.valueOf(cacheMask), Integer.valueOf(context));
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("onUserEvent is not called from main thread");
        }
        ConfLeaveHelper.getInstance().onUserEvent(instType, status, userId);
        return getOrCreateCacheModule(instType).addUserEvent(status, userId, cacheMask, context);
    }

    /**
     * Has no main-thread check and no other listener; the whole result comes from the instType's
     * cache module, which is created if missing.
     */
    @Override
    public boolean onUserDataChanged(int instType, boolean isActive, String url, long contactAccountStatus, String avatarKnownUrl, long dataMask, String userId, String userName, long adminType) {
        return getOrCreateCacheModule(instType).onChatMessageReceived(isActive, url, contactAccountStatus, avatarKnownUrl, dataMask, userId, userName, adminType);
    }

    /**
     * Returns false when a status, command or device message has the wrong payload class, or when
     * silent mode drops it. The confirm, video-run and layout-download branches return their
     * handler's result, and every other path returns true.
     */
    @Override
    public <T> boolean onConfNativeMsg(@NonNull NativeConfMsg<T> nativeConfMsg) {
        ZMLog.d(TAG, "onConfNativeMsg, msg=%s", nativeConfMsg.toString());
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("onConfNativeMsg is not called from main thread");
        }
        // The cache side effects run before any type check or silent-mode filter, so they happen
        // even for messages that later return false.
        dispatchCmdOrStatus(nativeConfMsg);
        T data = nativeConfMsg.getData();
        ConfNativeMsgTypeInfo typeInfo = nativeConfMsg.getTypeInfo();
        ZmConfNativeMsgType type = typeInfo.getNativeMsgType();
        if (type == ZmConfNativeMsgType.CONF_STATUS_CHANGED) {
            if (data instanceof Integer) {
                return processConfStatus(nativeConfMsg, ((Integer) data).intValue());
            }
            return false;
        } else if (type == ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusInfo) {
                return processConfCmdStatus(nativeConfMsg, (ConfStatusInfo) data);
            }
            return false;
        } else if (type == ZmConfNativeMsgType.DEVICE_STATUS_CHANGED) {
            // Device status has no allow-list: while InMeetingUtils.isInSilentMode() is true every
            // such message is dropped with false.
            if (!(data instanceof ConfStatusInfo)) {
                return false;
            }
            if (InMeetingUtils.isInSilentMode()) {
                return false;
            }
            this.processor.handleCommand(nativeConfMsg);
            return true;
        } else if (type == ZmConfNativeMsgType.LAUNCH_CONF_PARAM_READY) {
            ConfLeaveHelper.getInstance().onLaunchConfParamReady();
            this.processor.handleCommand(nativeConfMsg);
        } else if (type == ZmConfNativeMsgType.PT_ASK_TO_LEAVE) {
            if (data instanceof Integer) {
                ZMLog.i(TAG, "onPTAskToLeave, reason=%d", data);
                if (ConfLeaveHelper.getInstance().beforePTAskToLeave(((Integer) data).intValue())) {
                    return true;
                }
                this.processor.handleCommand(nativeConfMsg);
                ConfLeaveHelper.getInstance().onPTAskToLeave(((Integer) data).intValue());
            }
        } else if (type == ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO) {
            if (data instanceof ConfirmMeetingInfoResult) {
                // Both confirm messages call setMeetingConfirmed(true) before the processor. A payload
                // of another type falls through to the final true unprocessed.
                ConfLeaveHelper.getInstance().setMeetingConfirmed(true);
                return this.processor.handleCommand(nativeConfMsg);
            }
        } else if (type == ZmConfNativeMsgType.JB_CONFIRM_MEETING_STATUS) {
            if (data instanceof ConfirmMeetingStatus) {
                ConfLeaveHelper.getInstance().setMeetingConfirmed(true);
                return this.processor.handleCommand(nativeConfMsg);
            }
        } else if (type == ZmConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED) {
            if (data instanceof VideoDeviceRunResult) {
                ActiveVideoDataMgr.getInstance().onMyVideoDeviceRunStarted((VideoDeviceRunResult) data);
                return this.processor.handleCommand(nativeConfMsg);
            }
        } else if (type == ZmConfNativeMsgType.ON_VIDEO_LAYOUT_DOWNLOAD) {
            if (data instanceof VideoLayoutDownloadResult) {
                return ImmersiveStatusMgr.getInstance().onPackageStatusChanged((VideoLayoutDownloadResult) data);
            }
        } else if (type == ZmConfNativeMsgType.ANNOTATE_STARTED_UP) {
            if (data instanceof AnnotateStartedUpEvent) {
                // Example: a self-annotation with viewHandle 9 first sets the focus handle to 0.
                // If AnnotateMgr then reports 0, 9 does not match and the processor is skipped;
                // with viewHandle 0 the message matches.
                long viewHandle = ((AnnotateStartedUpEvent) data).getViewHandle();
                boolean isMySelfAnnotation = ((AnnotateStartedUpEvent) data).isMySelfAnnotation();
                if (isMySelfAnnotation) {
                    ZMLog.d(TAG, "ZmConfNativeMsgType.ANNOTATE_STARTED_UP, reset MainAnnotationFocusHandle to 0 because of self-annotation");
                    // This happens before the handle comparison below, which reads
                    // the main annotation focus handle.
                    AnnotateMgr.getInstance().setMainAnnotationFocusHandle(0L);
                }
                ZMLog.d(TAG, "ZmConfNativeMsgType.ANNOTATE_STARTED_UP, viewHandle = [" + viewHandle + "]");
                // A handle of 0 always passes. Any other handle must equal the main annotation focus handle;
                // otherwise the event is only logged, and the method still returns true.
                if (viewHandle == 0 || viewHandle == AnnotateMgr.getInstance().getMainAnnotationFocusHandle()) {
                    ZMLog.d(TAG, "ZmConfNativeMsgType.ANNOTATE_STARTED_UP, match");
                    this.processor.handleCommand(nativeConfMsg);
                } else {
                    ZMLog.d(TAG, "ZmConfNativeMsgType.ANNOTATE_STARTED_UP, mismatch");
                }
            }
        } else if (type == ZmConfNativeMsgType.ANNOTATE_SHUTDOWN) {
            if (data instanceof Long) {
                // The same handle rule as start-up applies, but with no reset. With a focus handle
                // of 5, a shutdown for 5 or 0 reaches the processor and a shutdown for 7 is only
                // logged.
                long viewHandle2 = ((Long) data).longValue();
                ZMLog.d(TAG, "ZmConfNativeMsgType.ANNOTATE_SHUTDOWN, viewHandle = [" + viewHandle2 + "]");
                if (viewHandle2 == 0 || viewHandle2 == AnnotateMgr.getInstance().getMainAnnotationFocusHandle()) {
                    ZMLog.d(TAG, "ZmConfNativeMsgType.ANNOTATE_SHUTDOWN, match");
                    this.processor.handleCommand(nativeConfMsg);
                } else {
                    ZMLog.d(TAG, "ZmConfNativeMsgType.ANNOTATE_SHUTDOWN, mismatch");
                }
            }
        } else {
            // Every type not listed above goes straight to the processor, and its result is
            // ignored.
            this.processor.handleCommand(nativeConfMsg);
        }
        return true;
    }
}
