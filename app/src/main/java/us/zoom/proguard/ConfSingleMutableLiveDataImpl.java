/*
 * Keeps one LifecycleLiveData per event key for the conference UI, in six registries: five
 * HashMaps keyed by dialog, join-confirm, share, annotation and scene enum types, and a
 * SparseArray keyed by an int command. The getOrCreate methods build an instance the first time a
 * recognised key is requested and return that same instance afterwards. The plain getters only
 * look keys up, and the remove methods drop entries. Instances that report isCacheable() are also
 * recorded in one shared set; onConfStatusChanged prunes every registry down to that set, and
 * onCleared empties everything. The collections are plain HashMap, HashSet and SparseArray with no
 * locking, so the get, getOrCreate and remove methods test for the main thread before touching
 * them.
 */
package us.zoom.proguard;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;

public class ConfSingleMutableLiveDataImpl
        implements ConfLiveDataProvider, ConfLiveDataQuery, ConfLiveDataListener {

    private static final String TAG = "ZmConfSingleMutableLiveDataImpl";

    /**
     * Filled only by getOrCreateDialogLiveData, which also offers each new instance to
     * cachedLiveDataSet.
     */
    @NonNull
    private HashMap<ZmConfDialogLiveDataType, LifecycleLiveData> dialogLiveDataMap = new HashMap<>();

    /**
     * Keyed by the raw int command. getOrCreateConfCmdLiveData stores only key 19 and never adds
     * its instances to cachedLiveDataSet, so onConfStatusChanged keeps them only if a caller has
     * put them in the set returned by getCachedLiveData.
     */
    @NonNull
    private SparseArray<LifecycleLiveData> confCmdLiveDataArray = new SparseArray<>();

    /**
     * As with dialogLiveDataMap, each instance created for this map is offered to
     * cachedLiveDataSet.
     */
    @NonNull
    private HashMap<ZmJoinConfirmMLiveDataType, LifecycleLiveData> joinConfirmLiveDataMap = new HashMap<>();

    /**
     * Share and remote-control events. getOrCreateShareLiveData builds these with the no-argument
     * constructor and never adds them to cachedLiveDataSet.
     */
    @NonNull
    private HashMap<ZmShareLiveDataType, LifecycleLiveData> shareLiveDataMap = new HashMap<>();

    /**
     * Annotation events, built and stored like the share map, with no cache-set registration.
     */
    @NonNull
    private HashMap<ZmAnnotationLiveDataType, LifecycleLiveData> annotationLiveDataMap = new HashMap<>();

    /**
     * Holds at most one recognised key, SWITCH_SCENCE, because getOrCreateSceneLiveData creates
     * nothing else.
     */
    @NonNull
    private HashMap<ZmSceneLiveDataType, LifecycleLiveData> sceneLiveDataMap = new HashMap<>();

    // live data whose isCacheable() is true
    @NonNull
    private HashSet<LifecycleLiveData> cachedLiveDataSet = new HashSet<>();

    /**
     * Returns the field itself, not a copy, so anything a caller adds to or removes from it
     * changes which entries onConfStatusChanged keeps.
     */
    @NonNull
    public HashSet<LifecycleLiveData> getCachedLiveData() {
        return cachedLiveDataSet;
    }

    /**
     * Has no thread check, unlike the accessors. A LifecycleLiveData a caller still holds keeps
     * working but is no longer reachable here, so the next getOrCreate for its key builds a new
     * instance that observers of the old one never see.
     */
    public void onCleared() {
        ZMLog.d(TAG, "onCleared");
        shareLiveDataMap.clear();
        annotationLiveDataMap.clear();
        dialogLiveDataMap.clear();
        confCmdLiveDataArray.clear();
        joinConfirmLiveDataMap.clear();
        sceneLiveDataMap.clear();
        cachedLiveDataSet.clear();
    }

    /**
     * Only command 19 can be created. Example: the first call with 19 builds, stores and returns a
     * new instance, and a second call with 19 returns that same one. A call with 5 misses and
     * falls to the default branch; if the dump helper returns, nothing is stored and null comes
     * back.
     */
    @Nullable
    @Override
    public LifecycleLiveData getOrCreateConfCmdLiveData(int confcmd) {
        // Off the main thread the call goes to ZmExceptionDumpUtils. If that helper returns
        // instead of throwing, the method still goes on to the lookup below.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "getOrCreateSingleConfCmdMutableLiveData does not run in main thread");
        }
        LifecycleLiveData mutableLiveData = confCmdLiveDataArray.get(confcmd);
        if (mutableLiveData == null) {
            switch (confcmd){
            case 19:

                mutableLiveData = new LifecycleLiveData<>();
                break;

            default:
                ZmExceptionDumpUtils.throwNullPointException(
                        "getOrCreateSingleConfCmdMutableLiveData confcmd=" + confcmd);

                break;
            }

            // Keeps a null out of the array when an unrecognised command took the default branch,
            // so the next call for that command takes the same miss path.
            if (mutableLiveData != null) {
                confCmdLiveDataArray.put(confcmd, mutableLiveData);
            }
        }

        return mutableLiveData;
    }

    /**
     * Builds one instance per listed dialog type, each with the (true, isReleased) constructor,
     * and stores it. Later calls return the stored instance until it is removed, pruned by a
     * status change or cleared.
     */
    @Nullable
    @Override
    public LifecycleLiveData getOrCreateDialogLiveData(@NonNull ZmConfDialogLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "getOrCreateMutableLiveData does not run in main thread");
        }

        LifecycleLiveData mutableLiveData = dialogLiveDataMap.get(type);
        if (mutableLiveData == null) {

            // Read only when a new instance is built: each instance keeps the flag it was built
            // with, and lookups of an existing entry never read it again.
            boolean isReleased = ConfUiStatusMgr.getInstance().isResourceReleased();
            // Every branch builds the same way. A new dialog type needs its own branch here, or it
            // falls to the final else and gets no live data.
            if (type == ZmConfDialogLiveDataType.HIDE_NEW_INCOMING_CALL_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_NEW_INCOMING_CALL_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_SWITCH_CALL_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_REAL_NAME_CONFIRM_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_ALERT_FREE_MEETING_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_PAYER_REMINDER_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_CONF_NOHOST_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_CLOSE_OTHER_MEETING_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_CONF_KMS_KEY_NOT_READY_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_WAITING_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.HIDE_WAITING_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_DIALOG_FRAGMENT) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_ALERT_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_VERIFY_HOST_KEY_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_CONF_ALLOW_TALK_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_SELF_TELEPHONE_INFO) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_NO_SELF_TELEPHONE_INFO) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_CALL_ROOM_FAIL) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_LIVE_TRANSCRIPTION_REQUEST_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_ASK_START_VIDEO_DLG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_CANNOT_START_VIDEO_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_START_CAMERA_FAILED) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_START_CAMERA_FAILED_USING_TOAST) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_CHECK_CMRPRIVILEGE_ERROR_MESSAGE) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_CMR_FULL_STORAGE_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_RAISE_HAND_TIP) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_CANNOT_UNMUTE_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.COPY_INVITE_LINK_AND_SHOW_CUSTOM_TIP) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_POLLING_RETRIEVE_DOC_FAILED) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_NORMAL_MESSAGE_TIP) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_SHARE_START_FAILED) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmConfDialogLiveDataType.SHOW_TOAST_TIP) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else {
                // A type with no branch reaches the dump helper. If the helper returns,
                // mutableLiveData is still null and the method returns null without storing
                // anything.
                ZmExceptionDumpUtils.throwNullPointException(
                        "getOrCreateMutableLiveData type=" + type.name());
            }

            // Only instances built in this call can join the cache set, and only when
            // isCacheable() says so. That membership is what lets an entry outlive
            // onConfStatusChanged.
            if (mutableLiveData != null) {
                dialogLiveDataMap.put(type, mutableLiveData);
                if (mutableLiveData.isCacheable()) {
                    cachedLiveDataSet.add(mutableLiveData);
                }
            }
        }

        return mutableLiveData;
    }

    /**
     * The same lazy lookup as the dialog version, but the instances use the no-argument
     * constructor and are never added to cachedLiveDataSet. A status change therefore discards
     * them unless a caller has put them in that set.
     */
    @Nullable
    @Override
    public LifecycleLiveData getOrCreateAnnotationLiveData(@NonNull ZmAnnotationLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "getOrCreateSingleMutableLiveData does not run in main thread");
        }

        LifecycleLiveData mutableLiveData = annotationLiveDataMap.get(type);
        if (mutableLiveData == null) {
            if (type == ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATESTARTEDUP) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATESHUTDOWN) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmAnnotationLiveDataType.SHAREVIEW_ANNOTATIONENABLE) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmAnnotationLiveDataType.CLOSE_ANNOTATION_VIEW) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmAnnotationLiveDataType.SHARE_ANNOTATION_SUPPORT_CHANGED) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmAnnotationLiveDataType.ANNOTATE_STATUS_CHANGED) {

                mutableLiveData = new LifecycleLiveData<>();
            } else {
     // If the helper returns, the null result skips the store below and is returned to the caller.
     ZmExceptionDumpUtils.throwNullPointException(
                        "getOrCreateSingleMutableLiveData type=" + type.name());
            }

            if (mutableLiveData != null) {
                annotationLiveDataMap.put(type, mutableLiveData);
            }
        }

        return mutableLiveData;
    }

    /**
     * Only SWITCH_SCENCE is recognised. Unlike its siblings, this method throws
     * IllegalThreadStateException itself, so off the main thread the lookup never runs.
     */
    @Nullable
    @Override
    public LifecycleLiveData getOrCreateSceneLiveData(@NonNull ZmSceneLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException(
                    "getOrCreateSingleMutableLiveData does not run in main thread");
        }

        LifecycleLiveData mutableLiveData = sceneLiveDataMap.get(type);
        if (mutableLiveData == null) {
            if (type == ZmSceneLiveDataType.SWITCH_SCENCE) {

                mutableLiveData = new LifecycleLiveData<>();
            } else {
                ZmExceptionDumpUtils.throwNullPointException(
                        "getOrCreateSingleMutableLiveData type=" + type.name());
            }

            if (mutableLiveData != null) {
                sceneLiveDataMap.put(type, mutableLiveData);
            }
        }

        return mutableLiveData;
    }

    /**
     * Most types use (true, isReleased). The two types built with the no-argument constructor
     * still pass through the isCacheable() check below, so whether they survive status changes
     * depends on what that constructor sets.
     */
    @Nullable
    @Override
    public LifecycleLiveData getOrCreateJoinConfirmLiveData(@NonNull ZmJoinConfirmMLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "getOrCreateMutableLiveData does not run in main thread");
        }

        LifecycleLiveData mutableLiveData = joinConfirmLiveDataMap.get(type);
        if (mutableLiveData == null) {

            // As in getOrCreateDialogLiveData, this is sampled only when a new instance is built.
            boolean isReleased = ConfUiStatusMgr.getInstance().isResourceReleased();
            if (type == ZmJoinConfirmMLiveDataType.SHOW_PRIVACY_DISCLAIMER) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmJoinConfirmMLiveDataType.SHOW_NET_ERROR_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmJoinConfirmMLiveDataType.SHOW_JOIN_WEBINAR_DISCLAIMER) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmJoinConfirmMLiveDataType.SHOW_ON_ZOOM_JOIN_DISCLAIMER) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmJoinConfirmMLiveDataType.SHOW_LOGIN_WHEN_JOIN) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmJoinConfirmMLiveDataType.SHOW_NAME_PASSWORD) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmJoinConfirmMLiveDataType.SHOW_CDPR_CONFIRM_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmJoinConfirmMLiveDataType.SHOW_GDPR_CONFIRM_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmJoinConfirmMLiveDataType.SHOW_GUEST_PARTICIPANT_LOGIN_WHEN_JOIN) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmJoinConfirmMLiveDataType.SHOW_UNMUTE_AUDIO_PRIVACY_WHEN_JOIN_MEETING) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmJoinConfirmMLiveDataType.SHOW_PREVIEW_VIDEO_DIALOG) {

                mutableLiveData = new LifecycleLiveData<>(true, isReleased);
            } else

                if (type == ZmJoinConfirmMLiveDataType.START_PREVIEW) {

                mutableLiveData = new LifecycleLiveData<>();
            } else {
                // Reached for any type without a branch; if the helper returns, null is returned
                // and nothing is stored.
                ZmExceptionDumpUtils.throwNullPointException(
                        "getOrCreateMutableLiveData");
            }

            if (mutableLiveData != null) {
                joinConfirmLiveDataMap.put(type, mutableLiveData);
                if (mutableLiveData.isCacheable()) {
                    cachedLiveDataSet.add(mutableLiveData);
                }
            }
        }

        return mutableLiveData;
    }

    /**
     * Every recognised share type gets a no-argument instance, which is stored in shareLiveDataMap
     * and never added to the cache set here. A repeat call for the same type returns the stored
     * instance.
     */
    @Nullable
    @Override
    public LifecycleLiveData getOrCreateShareLiveData(@NonNull ZmShareLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "getOrCreateSingleMutableLiveData does not run in main thread");
        }

        LifecycleLiveData mutableLiveData = shareLiveDataMap.get(type);
        if (mutableLiveData == null) {
            if (type == ZmShareLiveDataType.ON_SHARE_ACTIVE_USER) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.PRESENTER_SELECT_SHARE_CONFIRM) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.SWITCH_TO_SHARE_CAMERA_PICTURE) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.PRESENTER_SELECT_SHARE_START) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.PRESENTER_SHARE_STATUS) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.PRESENTER_MY_SHARE_STATUE_CHANGED) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.PRESENTER_START_SHARE_WEBVIEW) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.PRESENTER_START_SHARE_SCREEN) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.PRESENTER_SHOW_SHARE_PERMISSION) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.SHARE_CLICK_STOP_SCREEN_SHARE) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.SHARE_VIDEO_PAUSED_MSG) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.SHARE_PAUSE_STATUS_CHANGED) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.SHAREVIEW_ONROTATIONCHANGE) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.SHAREVIEW_ONWBPAGECHANGED) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.SHAREVIEW_HANDLE_REQUESTPERMISSIONRESULT) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.SHARE_BYPATHEXTENSION) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.PT_START_APPSHARE) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.PT_ASK_SHAREFILE) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.SHAREVIEW_REFRESHUI) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.ON_USER_GET_REMOTE_CONTROL_PRIVILEGE) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.REMOTE_CONTROL_STARTED) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.REMOTE_CONTROL_MOUSE_MOVE_TO) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.SHOW_SHARE_WAIT) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.SHARE_UPDATESHARINGTITLE) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.SHARE_SETTING_TYPE_CHANGED) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.SHARE_SEND_STATUS_CHANGED) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.START_VIEW_PURE_COMPUTER_AUDIO) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.START_VIEW_PURE_COMPUTER_AUDIO_UI) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.STOP_VIEW_PURE_COMPUTER_AUDIO) {

                mutableLiveData = new LifecycleLiveData<>();
            } else if (type == ZmShareLiveDataType.SWITCHOUT_FROM_SHARE) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.SHARE_EVENT_SHARE_STATE_CHANGE_IN_GREENROOM) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.SHAREVIEW_VISIBLE_CHANGED) {

                mutableLiveData = new LifecycleLiveData<>();
            } else

                if (type == ZmShareLiveDataType.SHARE_ONKEY_DOWN) {

                mutableLiveData = new LifecycleLiveData<>();
            } else {
                // An unlisted share type ends here. When the helper returns, the null result is
                // neither stored nor cached.
                ZmExceptionDumpUtils.throwNullPointException(
                        "getOrCreateSingleMutableLiveData type=" + type.name());
            }

            if (mutableLiveData != null) {
                shareLiveDataMap.put(type, mutableLiveData);
            }
        }

        return mutableLiveData;
    }

    /**
     * A lookup only: it returns null for a command that was never created, or was removed, pruned
     * by a status change or cleared. It never creates an instance.
     */
    @Nullable
    @Override
    public LifecycleLiveData getConfCmdLiveData(int confcmd) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "getSingleMutableLiveData does not run in main thread");
        }
        return confCmdLiveDataArray.get(confcmd);
    }

    /**
     * Returns null instead of creating; use getOrCreateDialogLiveData when the instance must
     * exist.
     */
    @Nullable
    @Override
    public LifecycleLiveData getDialogLiveData(@NonNull ZmConfDialogLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "getSingleMutableLiveData does not run in main thread");
        }
        return dialogLiveDataMap.get(type);
    }

    /**
     * A lookup only, with the same null cases as getConfCmdLiveData.
     */
    @Nullable
    @Override
    public LifecycleLiveData getAnnotationLiveData(@NonNull ZmAnnotationLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "getSingleMutableLiveData does not run in main thread");
        }
        return annotationLiveDataMap.get(type);
    }

    /**
     * Throws IllegalThreadStateException directly off the main thread, like
     * getOrCreateSceneLiveData.
     */
    @Nullable
    @Override
    public LifecycleLiveData getSceneLiveData(@NonNull ZmSceneLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException(
                    "getSingleMutableLiveData does not run in main thread");
        }
        return sceneLiveDataMap.get(type);
    }

    /**
     * A lookup only; a type that was pruned by onConfStatusChanged returns null here until it is
     * created again.
     */
    @Nullable
    @Override
    public LifecycleLiveData getJoinConfirmLiveData(@NonNull ZmJoinConfirmMLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "getSingleMutableLiveData does not run in main thread");
        }
        return joinConfirmLiveDataMap.get(type);
    }

    /**
     * A lookup only over shareLiveDataMap; it never triggers creation.
     */
    @Nullable
    @Override
    public LifecycleLiveData getShareLiveData(@NonNull ZmShareLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "getSingleMutableLiveData does not run in main thread");
        }
        return shareLiveDataMap.get(type);
    }

    /**
     * Returns nothing, unlike the enum-keyed remove methods. It reads the entry first so a
     * cacheable instance can be taken out of cachedLiveDataSet, then removes the key. For an
     * absent command, only the log line has an effect.
     */
    @Override
    public void removeConfCmdLiveData(final int confcmd) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "removeSingleMutableLiveData does not run in main thread");
        }
        ZMLog.d(TAG, "removeConfCmdMutableLiveData start confcmd=" + confcmd);
        LifecycleLiveData mutableLiveData = confCmdLiveDataArray.get(confcmd);
        if (mutableLiveData != null) {
            if (mutableLiveData.isCacheable()) {
                cachedLiveDataSet.remove(mutableLiveData);
                ZMLog.d(TAG, "removeConfCmdMutableLiveData remove from cache confcmd=" + confcmd);
            }
        }

        confCmdLiveDataArray.remove(confcmd);
    }

    /**
     * HashMap.remove fetches and deletes in one step and returns the removed instance, or null if
     * the type had none. Removing it from the cache set as well stops that set from holding an
     * instance that no registry returns any more.
     */
    @Nullable
    @Override
    public LifecycleLiveData removeDialogLiveData(@NonNull ZmConfDialogLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "removeSingleMutableLiveData does not run in main thread");
        }
        ZMLog.d(TAG, "removeSingleMutableLiveData start type=%s", type.name());
        LifecycleLiveData mutableLiveData = dialogLiveDataMap.remove(type);
        if (mutableLiveData != null) {
            if (mutableLiveData.isCacheable()) {
                cachedLiveDataSet.remove(mutableLiveData);
                ZMLog.d(TAG, "removeSingleMutableLiveData remove from cache type=%s", type.name());
            }
        }
        return mutableLiveData;
    }

    /**
     * The same steps as removeDialogLiveData, applied to the share registry.
     */
    @Nullable
    @Override
    public LifecycleLiveData removeShareLiveData(@NonNull ZmShareLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "removeSingleMutableLiveData does not run in main thread");
        }
        ZMLog.d(TAG, "removeSingleMutableLiveData start type=%s", type.name());
        LifecycleLiveData mutableLiveData = shareLiveDataMap.remove(type);
        if (mutableLiveData != null) {
            if (mutableLiveData.isCacheable()) {
                cachedLiveDataSet.remove(mutableLiveData);
                ZMLog.d(TAG, "removeSingleMutableLiveData remove from cache type=%s", type.name());
            }
        }
        return mutableLiveData;
    }

    /**
     * The same steps as removeDialogLiveData, applied to the annotation registry.
     */
    @Nullable
    @Override
    public LifecycleLiveData removeAnnotationLiveData(@NonNull ZmAnnotationLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "removeSingleMutableLiveData does not run in main thread");
        }
        ZMLog.d(TAG, "removeSingleMutableLiveData start type=%s", type.name());
        LifecycleLiveData mutableLiveData = annotationLiveDataMap.remove(type);
        if (mutableLiveData != null) {
            if (mutableLiveData.isCacheable()) {
                cachedLiveDataSet.remove(mutableLiveData);
                ZMLog.d(TAG, "removeSingleMutableLiveData remove from cache type=%s", type.name());
            }
        }
        return mutableLiveData;
    }

    /**
     * Unlike getSceneLiveData, this checks the thread through the dump helper. It logs only when
     * the removed entry was cacheable.
     */
    @Nullable
    @Override
    public LifecycleLiveData removeSceneLiveData(@NonNull ZmSceneLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "removeSingleMutableLiveData does not run in main thread");
        }
        LifecycleLiveData mutableLiveData = sceneLiveDataMap.remove(type);
        if (mutableLiveData != null) {
            if (mutableLiveData.isCacheable()) {
                cachedLiveDataSet.remove(mutableLiveData);
                ZMLog.d(TAG, "removeSingleMutableLiveData remove from cache type=%s", type.name());
            }
        }
        return mutableLiveData;
    }

    /**
     * The same steps as removeDialogLiveData for join-confirm entries, with no log line before the
     * removal.
     */
    @Nullable
    @Override
    public LifecycleLiveData removeJoinConfirmLiveData(@NonNull ZmJoinConfirmMLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(
                    "removeSingleMutableLiveData does not run in main thread");
        }

        LifecycleLiveData mutableLiveData = joinConfirmLiveDataMap.remove(type);
        if (mutableLiveData != null) {
            if (mutableLiveData.isCacheable()) {
                cachedLiveDataSet.remove(mutableLiveData);
                ZMLog.d(TAG, "removeSingleMutableLiveData remove from cache type=%s", type.name());
            }
        }
        return mutableLiveData;
    }
    /**
     * Treats the id as a conf command, so it finds only entries made by getOrCreateConfCmdLiveData
     * and inherits that getter's thread check.
     */
    @Nullable
    @Override
    public LifecycleLiveData getLiveDataById(int id) {
        return getConfCmdLiveData(id);
    }

    /**
     * Delegates to getDialogLiveData, so it never creates an instance and shares that method's
     * thread check.
     */
    @Nullable
    @Override
    public LifecycleLiveData getConfDialogLiveData(@NonNull ZmConfDialogLiveDataType type) {
        return getDialogLiveData(type);
    }

    /**
     * A new conference status keeps only the cacheable entries (those in cachedLiveDataSet); the
     * others belong to the previous status and are dropped, so the next getOrCreate builds them
     * anew.
     */
    @Override
    public void onConfStatusChanged(int status) {
        // The status value is only logged: every status change prunes in the same way.
        ZMLog.d(TAG, "onConfStatusChanged status=" + status);
        // retainAll on a map's values() view deletes each key-value entry whose value the set does
        // not contain, as judged by HashSet.contains. Example: if the map holds A, which is
        // cacheable and in the set, and B, which is not, only A's entry remains, and the next
        // getOrCreateDialogLiveData for B's type builds a fresh instance.
        dialogLiveDataMap.values().retainAll(cachedLiveDataSet);
        joinConfirmLiveDataMap.values().retainAll(cachedLiveDataSet);
        shareLiveDataMap.values().retainAll(cachedLiveDataSet);
        annotationLiveDataMap.values().retainAll(cachedLiveDataSet);
        sceneLiveDataMap.values().retainAll(cachedLiveDataSet);
        // SparseArray has no values() view, so entries are pruned by index. Walking from the last
        // index down means a removeAt never shifts an index that is still to be visited.
        for (int i = confCmdLiveDataArray.size() - 1; i >= 0; i--) {
            if (!cachedLiveDataSet.contains(confCmdLiveDataArray.valueAt(i))) {
                confCmdLiveDataArray.removeAt(i);
            }
        }
    }
}
