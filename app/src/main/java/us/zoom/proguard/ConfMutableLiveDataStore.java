/*
 * Keeps one lazily created LifecycleLiveData per event key for the conference UI, spread over nine
 * registries: seven HashMaps keyed by enum types and two SparseArrays keyed by integer command
 * ids. Each getOrCreate method first checks that it runs on the main thread and looks the key up.
 * Only on a miss does it pick a constructor from a fixed whitelist of keys, cache the new instance
 * and, for five of the registries, add it to a shared set of sticky entries. Plain get methods
 * only read, and remove methods drop an entry together with its sticky-set membership. clearAll
 * empties everything, so the next getOrCreate for any key builds a fresh instance.
 */
package us.zoom.proguard;

import android.util.SparseArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.viewmodel.livedata.BOLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;

/**
 * Implements three provider interfaces over the same nine registries and sticky set, so whichever
 * interface a caller holds, it reaches the same cached instance for a key. HashMap, HashSet and
 * SparseArray are not synchronized. The getOrCreate methods and some getters guard them with a
 * main-thread check, so all mutation is expected to happen on that thread.
 */
public class ConfMutableLiveDataStore implements ConfLiveDataProvider, ConfCmdLiveDataProvider, ConfUiLiveDataProvider {
    /**
     * Tag passed to ZMLog.d by the remove methods and by nothing else here. Changing it only
     * changes how those debug lines are filtered.
     */
    private static final String CLS_NAME = "ZmConfMutableLiveDataImpl";
    /**
     * Registry for ZmConfLiveDataType keys, filled by getOrCreateLiveData and shrunk by
     * removeLiveData or clearAll. Because HashMap keys are unique, each enum constant maps to at
     * most one instance at a time.
     */
    @NonNull
    private final HashMap<ZmConfLiveDataType, LifecycleLiveData> confLiveDataMap = new HashMap<>();
    /**
     * Registry for ZmConfUICmdType keys, filled by getOrCreateUICmdLiveData. Entries whose
     * isSticky() is true are also indexed in stickyLiveDataSet.
     */
    @NonNull
    private final HashMap<ZmConfUICmdType, LifecycleLiveData> confUICmdLiveDataMap = new HashMap<>();
    /**
     * Registry for integer conference command ids; SparseArray stores int keys without boxing
     * them. getLiveDataById consults this map before userCmdLiveDataMap, so when an id exists in
     * both, the entry here wins.
     */
    @NonNull
    private final SparseArray<LifecycleLiveData> confCmdLiveDataMap = new SparseArray<>();
    /**
     * Registry for integer user command ids, filled by getOrCreateUserCmdLiveData. Its ids overlap
     * numerically with conference command ids; for example 7, 17 and 28 are accepted by both
     * factories, and the two maps hold separate instances for them.
     */
    @NonNull
    private final SparseArray<LifecycleLiveData> userCmdLiveDataMap = new SparseArray<>();
    /**
     * Registry for LeaveLiveDataType keys. Its factory never adds entries to stickyLiveDataSet.
     */
    @NonNull
    private final HashMap<LeaveLiveDataType, LifecycleLiveData> leaveLiveDataMap = new HashMap<>();
    /**
     * Registry for BOLiveDataType keys. This is the registry where the most entries are built with
     * the two-argument constructor.
     */
    @NonNull
    private final HashMap<BOLiveDataType, LifecycleLiveData> boLiveDataMap = new HashMap<>();
    /**
     * Registry for ZmShareLiveDataType keys. Its factory accepts only two constants.
     */
    @NonNull
    private final HashMap<ZmShareLiveDataType, LifecycleLiveData> shareLiveDataMap = new HashMap<>();
    /**
     * Registry for ZmSceneLiveDataType keys. Its factory accepts only four constants.
     */
    @NonNull
    private final HashMap<ZmSceneLiveDataType, LifecycleLiveData> sceneLiveDataMap = new HashMap<>();
    /**
     * Registry for ZmConfDialogLiveDataType keys. Its factory accepts only one constant.
     */
    @NonNull
    private final HashMap<ZmConfDialogLiveDataType, LifecycleLiveData> confDialogLiveDataMap = new HashMap<>();

    /**
     * Index of the cached instances whose isSticky() returned true when they were created by the
     * conf, UI-cmd, conf-cmd, BO or dialog factory. The same object stays in its own registry as
     * well, so this set is a second reference to it rather than separate storage. HashSet ignores
     * repeated adds, so one instance never appears twice.
     */
    @NonNull
    private final HashSet<LifecycleLiveData> stickyLiveDataSet = new HashSet<>();
    /**
     * Returns the field itself, not a copy, so a caller iterating or editing it sees and changes
     * the store's live state. Later removals and clearAll are visible through a reference obtained
     * earlier.
     */
    @NonNull
    public HashSet<LifecycleLiveData> getStickyLiveDataSet() {
        return stickyLiveDataSet;
    }

    /**
     * Empties all nine registries and the sticky set, but does nothing to the instances
     * themselves. Observers elsewhere still hold the old objects and are not moved to anything.
     * The next getOrCreate for a key finds no entry and constructs a new instance, so code that
     * must keep receiving events after a clear has to fetch the instance again.
     */
    public void clearAll() {
        confLiveDataMap.clear();
        confUICmdLiveDataMap.clear();
        confCmdLiveDataMap.clear();
        leaveLiveDataMap.clear();
        boLiveDataMap.clear();
        userCmdLiveDataMap.clear();
        shareLiveDataMap.clear();
        sceneLiveDataMap.clear();
        confDialogLiveDataMap.clear();
        stickyLiveDataSet.clear();
    }

    /**
     * Pure lookup with no creation and no main-thread check. It returns null for an id that was
     * never created, was removed, or was wiped by clearAll.
     */
    @Override
    @Nullable
    public LifecycleLiveData getConfCmdLiveData(int confcmd) {
        return confCmdLiveDataMap.get(confcmd);
    }

    /**
     * Lazily builds the conference-command instance for an integer id. For example, a first call
     * with 90 misses the map, reads the resource status, constructs LifecycleLiveData(true,
     * status), stores it under 90 and adds it to stickyLiveDataSet if isSticky() is true. A second
     * call with 90 returns that same object without reading the status again. An id with no
     * branch, such as 3, reaches the final else. If that reporting call returns, nothing is stored
     * and null comes back.
     */
    @Nullable
    @Override
    public LifecycleLiveData getOrCreateConfCmdLiveData(int confcmd) {
        // Runs before the map is read, so even a cache hit from a background thread goes through
        // the thread-state report. Whether that report throws depends on ZmExceptionDumpUtils. If
        // it only returns, execution carries on into the unsynchronized SparseArray.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getOrCreateConfCmdMutableLiveData does not run in main thread");
        }
        // Looking up first makes repeated calls for one id share a single instance. Observers
        // registered by different callers therefore receive the same posts.
        LifecycleLiveData mld = confCmdLiveDataMap.get(confcmd);
        if (mld == null) {
            // Read only on the creation path, once per new instance. In this method it is passed
            // only to the constructor for id 90. A cached entry is never rebuilt when this status
            // changes later, because a hit returns before this line.
            boolean isBOUserActive = ConfUiStatusMgr.getInstance().isResourceReleased();
            // Whitelist of accepted ids. Apart from id 90, every branch uses the no-argument
            // constructor. To support a new id, add a branch here; otherwise the id falls to the
            // final else and is never cached.
            if (confcmd == 2) {
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 82){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 84){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 86){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 148){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 146){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 147){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 116){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 7){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 21){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 22){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 17){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 171){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 172){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 173){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 174){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 149){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 8){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 9){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 20){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 37){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 186){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 114){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 118){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 144){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 204){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 205){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 216){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 217){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 219){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 158){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 29){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 30){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 25){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 178){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 203){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 181){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 122){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 185){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 38){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 182){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 51){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 107){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 155){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 170){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 168){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 165){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 33){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 89){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 228){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 152){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 153){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 28){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 90){
                // The only two-argument construction in this method. The flag comes from
                // ConfUiStatusMgr at the moment of creation, not from the id.
                mld = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(confcmd == 49){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 56){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 57){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 58){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 59){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 60){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 218){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 235){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 39){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 221){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 222){
                mld = new LifecycleLiveData<>();
            } else if(confcmd == 229){
                mld = new LifecycleLiveData<>();
            } else{
             // Reports an unlisted id with the id in the message. mld is still null at this point,
             // so the null guard below keeps the map unchanged.
             ZmExceptionDumpUtils.throwNullPointException("getOrCreateConfCmdMutableLiveData confcmd="+confcmd);
            }
            // Keeps null out of the registry. A rejected id is never cached, so every later call
            // for it goes through the whitelist and the report again.
            if (mld != null) {
                confCmdLiveDataMap.put(confcmd, mld);
                // Stickiness is asked of the object itself rather than inferred from which branch
                // built it. The set therefore matches whatever the chosen constructor produced.
                if (mld.isSticky()) {
                    stickyLiveDataSet.add(mld);
                }
            }
        }
        // Either the cached or new instance, or null for an id that was rejected.
        return mld;
    }

    /**
     * Same lookup-then-create pattern as getOrCreateConfCmdLiveData, but keyed in
     * userCmdLiveDataMap. Every accepted id gets the no-argument constructor, and the resource
     * status is never read. Unlike the conf-cmd factory, a new entry is not checked with
     * isSticky() and is never added to stickyLiveDataSet.
     */
    @Override
    @Nullable
    public LifecycleLiveData getOrCreateUserCmdLiveData(int userCmd) {
        // Same thread-state report as the conf-cmd factory. It runs before the registry is
        // touched, even on a cache hit.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getOrCreateUserCmdMutableLiveData does not run in main thread");
        }
        // A hit returns the existing instance immediately. For example, a second call with 61
        // yields the object created on the first call.
        LifecycleLiveData lifecycleLiveData = userCmdLiveDataMap.get(userCmd);
        if (lifecycleLiveData == null) {
            // Whitelist of accepted user command ids. An unlisted id falls through to the report
            // below and leaves the registry unchanged.
            if (userCmd == 61){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 1){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 50){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 51){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 27){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 92){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 93){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 41){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 42){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 45){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 59){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 46){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 87){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 98){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 16){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 23){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 13){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 97){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 28){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 5){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 18){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 17){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 10){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 57){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 26){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 11){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 7){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 19){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 25){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 77){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 67){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(userCmd == 95){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else{
             // The message names the rejected id. For example, an id of 2 is absent from this list
             // and would appear here even though the conf-cmd factory accepts 2.
             ZmExceptionDumpUtils.throwNullPointException("getOrCreateUserCmdMutableLiveData usercmd="+userCmd);
            }
            // Only accepted ids reach the registry, so userCmdLiveDataMap never holds a null
            // value.
            if (lifecycleLiveData != null) {
                userCmdLiveDataMap.put(userCmd, lifecycleLiveData);
            }
        }
        return lifecycleLiveData;
    }

    /**
     * Read-only lookup that, unlike the conf-cmd getter, performs the main-thread check first. It
     * never creates an entry and returns null when none is cached.
     */
    @MainThread
    @Override
    @Nullable
    public LifecycleLiveData getUICmdLiveData(@NonNull ZmConfUICmdType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getMutableLiveData does not run in main thread");
        }
        return confUICmdLiveDataMap.get(type);
    }

    /**
     * Lazily builds the UI-command instance for a ZmConfUICmdType. Five constants get the
     * two-argument constructor with the resource status: CHANGE_WEBINAR_ROLE_RECEIVE,
     * JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT, IMMERSE_MODE_SHOW_DOWNLOAD_BAR,
     * IMMERSE_MODE_HIDE_DOWNLOAD_BAR and WAITING_ROOM_VIDEO_DOWNLOADING_PROGRESS; the rest get the
     * no-argument one. New entries whose isSticky() is true also join stickyLiveDataSet.
     */
    @MainThread
    @Override
    @Nullable
    public LifecycleLiveData getOrCreateUICmdLiveData(@NonNull ZmConfUICmdType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getOrCreateMutableLiveData does not run in main thread");
        }
        // Cache hit path: returns the existing instance before any status is read or any branch is
        // evaluated.
        LifecycleLiveData lifecycleLiveData = confUICmdLiveDataMap.get(type);
        if (lifecycleLiveData == null) {
            // Evaluated once per creation, whichever branch is taken, even though only five
            // branches use it.
            boolean isBOUserActive = ConfUiStatusMgr.getInstance().isResourceReleased();
            if (type == ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO) {
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.JB_CONFIRM_MULTI_VANITY_URLS){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.JB_CONFIRM_UNRELIABLE_VANITY_URL){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.JB_CONFIRM_MEETING_INFO){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.JB_CONFIRM_PASSWORD_VALIDATE_RESULT){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.JB_CONFIRM_MEETING_STATUS){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.JB_REQUEST_REAL_NAME_AUTH_SMS){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.JB_WEBINAR_NEED_REGISTER){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.CHANGE_WEBINAR_ROLE_RECEIVE){
                // Built with the status read just above. The resulting instance keeps whatever
                // state its constructor derived from that value, because the cache never rebuilds
                // it.
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == ZmConfUICmdType.JUMP_TO_EXTERNAL_URL){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.UPGRADE_THIS_FREE_MEETING){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.SUSPEND_MEETING_RECEIVED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.GALLERY_DATA_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.SCROLLABLE_GALLERY_ITEM_COUNT_UPDATE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.PT_INVITATION_SENT){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.PT_COMMON_EVENT){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfUICmdType.SIP_CALL_EVENT){
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT) {
                // Another two-argument construction; like the others here it is a candidate for
                // stickyLiveDataSet, depending on what isSticky() reports.
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            }else if (type == ZmConfUICmdType.HOST_BIND_TEL_NOTIFICATION) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.DOWNLOAD_TEMP_VB_STATUS) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.SETTING_STATUS_CHANGED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.BACKSPLASH_DOWNLOAD_RESULT) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.SHOW_WEBINAR_REACTION_SELF_FEEDBACK) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.SHOW_OR_HIDE_WEBINAR_EMOJI_SENDING_PANEL) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.SHOW_OR_HIDE_BULLET_EMOJI_VIEW) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ACTION_PREEMPTION_AUDIO) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.VIDEO_AUTOSTART) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.CALL_TIME_OUT) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.DEVICE_STATUS_CHANGED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.VIDEO_FECC_CMD) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.CHAT_MESSAGE_DELETED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.IMMERSE_MODE_ENABLE) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.IMMERSE_MODE_DISABLE) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR) {
                // The show and hide download-bar constants each get their own two-argument
                // instance. They are cached under different keys and are not shared.
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            }else if (type == ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR) {
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            }else if (type == ZmConfUICmdType.IMMERSE_TIP_VERSION_INCOMPATIBLE) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.IMMERSE_TIP_DOWNLOAD_FAILED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.IMMERSE_MODE_UPDATE) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ON_IDP_VERIFY_RESULT) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.DISMISS_SAVE_ANNOTATIONS_DIALOG) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.UPDATE_SAVE_ANNOTATIONS_DIALOG) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ANNOTATE_ON_ANNO_LINE_WIDTH_CHANGED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ANNOTATE_ON_TOOL_SELECTED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.WAITING_ROOM_VIDEO_DOWNLOADING_PROGRESS) {
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            }else if (type == ZmConfUICmdType.ON_JOIN_LEAVE_BACKSTAGE_RESULT) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ON_REFRESH_PRESENTING_AND_WATCHWEBINAR) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ON_ATTENDEE_USER_LIST_CHANGE) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ON_BEGIN_JOIN_LEAVE_BACKSTAGE) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.DASHBOARD_LIST) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.DASHBOARD_UPDATE_SESSION_STATUS) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.DASHBOARD_UPDATE_SHARE_STATUS) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ON_ZOOM_EVENT_LOBBY_PREPARING) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else if (type == ZmConfUICmdType.ON_SESSIONBRANDING_APPEARANCEINFO_SET_RESULT) {
                lifecycleLiveData = new LifecycleLiveData<>();
            }else{
                 // Reports an unsupported constant by name. If type were null despite the
                 // annotation, no branch would match and type.name() would throw
                 // NullPointerException while building this message.
                 ZmExceptionDumpUtils.throwNullPointException("getOrCreateMutableLiveData type="+type.name());
            }
            // Stores only accepted types, then indexes the new instance in stickyLiveDataSet when
            // isSticky() is true. removeUICmdLiveData undoes both steps.
            if (lifecycleLiveData != null) {
                confUICmdLiveDataMap.put(type, lifecycleLiveData);
                if (lifecycleLiveData.isSticky()) {
                    stickyLiveDataSet.add(lifecycleLiveData);
                }
            }
        }
        return lifecycleLiveData;
    }

    /**
     * Read-only lookup with the main-thread check. It returns null until getOrCreateLiveData has
     * cached the type.
     */
    @Nullable
    @MainThread
    @Override
    public LifecycleLiveData getLiveData(@NonNull ZmConfLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getMutableLiveData does not run in main thread");
        }
        return confLiveDataMap.get(type);
    }

    /**
     * Lazily builds the instance for a ZmConfLiveDataType, following the same steps as the
     * UI-command factory. Three constants get the two-argument constructor:
     * WAIT_ROOM_UN_READ_MSG_CHANGED, FECC_USER_REQEST_CONTROL_MY_CAM and
     * ON_POLLING_STATUS_CHANGED. For example, a first request for HOST_CHANGE stores a no-argument
     * instance, and later requests return that same instance.
     */
    @MainThread
    @Nullable
    @Override
    public LifecycleLiveData getOrCreateLiveData(@NonNull ZmConfLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getOrCreateMutableLiveData does not run in main thread");
        }
        LifecycleLiveData lifecycleLiveData = confLiveDataMap.get(type);
        if (lifecycleLiveData == null) {
            // Read on every creation in this method, but used only by the three two-argument
            // branches.
            boolean isBOUserActive = ConfUiStatusMgr.getInstance().isResourceReleased();
            if (type == ZmConfLiveDataType.ON_USER_EVENTS) {
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_USER_EVENTS_AX){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_USER_UI_EVENTS){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED_AX){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.FECC_SWITCH_CAMERA_AX){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_FOLD_STATUS_CHANGE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_TOOLBAR_OR_RAISE_HAND_TIP_VISIBILITY){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.HIDE_TOOLBAR_DELAYED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.SWITCH_CONF_VIEW_MODE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.UPDATE_UI_STATUS){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.SHOW_AVATAR_IN_CALL_CONNECTING){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CONF_READY){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CONF_ENTER_SILENT_MODE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CONF_SILENT_MODE_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.PRESENT_ROOM_UICHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.WAIT_ROOM_UN_READ_MSG_CHANGED){
                // Two-argument construction. Its status flag is fixed at creation time, so a
                // status change afterwards does not reach this cached entry unless it is removed
                // and created again.
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == ZmConfLiveDataType.CENTER_HIDE_RECORD_STATUS_VIEW){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CENTER_STARTING_RECORD){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CONF_SESSION_READY){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.UPDATE_UI_WHEN_SESSION_READY){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.KUBI_UI_UPDATE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.UPDATE_BO_BUTTON){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.BO_COUNT_DOWN){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.UPDATE_ACTIVE_SCENE_AVATAR){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.IN_FORNT_MY_AUDIO_STATUS_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.REFRESH_TOOLBAR){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.STOP_PLAY_DUDU_VOICE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_UNENCRYPTED_CHANGE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.SINK_UNENCRYPTED_CHANGE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CONF_APP_LIST_UPDATED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.MEETING_STATUS_REFRESH_ARCHIVE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.MEETING_STATUS_HANDLE_ARCHIVE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.DISMISS_TEMP_TIPS){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.REFRESH_INTERPRETATION){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_INTERPRETATION_STARTED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CLOSED_CAPTION_MESSAGE_RECEIVED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.SPEAKING_LANGUAGE_INCORRECT){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.RETURN_TO_CONF_MAIN){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.FECC_GIVE_UP){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.FECC_APPROVED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.FECC_USER_CONTROL_MY_CAM){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.FECC_DECLINE_DBY_OTHER){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.FECC_USER_REQEST_CONTROL_MY_CAM){
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == ZmConfLiveDataType.REFRESH_FECC_UI){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.INTERPRETATION_CHANGE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.SWITCH_TOOLBAR){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.SHOW_TOOLBAR){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.PROCESS_SPOKEN_ACCESSIBILITY_FOR_USER_CMD){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.PROCESS_SPOKEN_ACCESSIBILITY_FOR_CONF_CMD){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.SHOW_AUDIO_SELECTION_DLG){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CHECK_PERMISSION_AND_DO_UNMUTE_BY_REQUEST){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.AUDIO_STATUS_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.SHOW_AUDIO_CONNECT_STATUS){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.SHOW_PLIST){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_LEAVE_VIDEO_COMPANION_MODE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CONF_SESSION_READY_UI){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_NETWORK_RESTRICTION_MODE_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CONF_SILENT_MODE_SCENE_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.MutedOrUnMutedVideo){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.MY_VIDEO_ROTATION_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.MY_VIDEO_STARTED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.HOST_CHANGE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.CO_HOST_CHANGE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_POLLING_STATUS_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == ZmConfLiveDataType.USER_VIDEO_ORDER_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.USER_ACTIVE_VIDEO_FOR_DECK){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.AUTO_MY_START_VIDEO){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.MOCK_FODLABLE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.PIN_VIDEO){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.REMOVE_FADEVIEW){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.PT_CUSTOM_EVENT_CALL_ERROR){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.QA_ON_WEBINAR_ATTENDEE_RAISE_LOWER_HAND){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.UPDATE_QABUTTON){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.QA_ON_RECEIVE_ANSWER){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.QA_ON_USER_REMOVED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.QA_ON_RECEIVE_QUESTION){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.LEAVE_DRIVE_MODE_UNMUTE_VIDEO){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.DISABLE_TOOLBAR_AUTOHIDE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.HIDE_TOOLBAR_DEFAULT_DELAYED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_IDP_VERIFY_RESULT){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_CC_OPTION_CHANGE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.ON_WAITING_LEAVE_GR_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmConfLiveDataType.PIP_REQUEST_PERMISSION){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else{
             // Reports an unsupported constant by name, with a message distinct from the
             // UI-command factory's. lifecycleLiveData remains null, so nothing is cached.
             ZmExceptionDumpUtils.throwNullPointException("getOrCreateMutableLiveDatasss type="+type.name());
            }
            // Only a constructed instance is cached and, when isSticky() is true, indexed in
            // stickyLiveDataSet.
            if (lifecycleLiveData != null) {
                confLiveDataMap.put(type, lifecycleLiveData);
                if (lifecycleLiveData.isSticky()) {
                    stickyLiveDataSet.add(lifecycleLiveData);
                }
            }
        }
        return lifecycleLiveData;
    }

    /**
     * Lazily builds the leave-flow instance for a LeaveLiveDataType. All twelve accepted constants
     * use the no-argument constructor. The resource status is not read, and new entries are never
     * added to stickyLiveDataSet.
     */
    @MainThread
    @Nullable
    @Override
    public LifecycleLiveData getOrCreateLeaveLiveData(@NonNull LeaveLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getOrCreateMutableLiveData does not run in main thread");
        }
        // A cache hit skips the whitelist entirely, so an entry created earlier is returned even
        // after others are removed.
        LifecycleLiveData lifecycleLiveData = leaveLiveDataMap.get(type);
        if (lifecycleLiveData == null) {
            // Whitelist of leave constants; anything else reaches the report below.
            if (type == LeaveLiveDataType.LEAVE_TIP_SWITCH_TO_ASSIGN_HOST) {
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == LeaveLiveDataType.LEAVE_TIP_REFRESH_ASSIGN_HOST){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == LeaveLiveDataType.LEAVE_TIP_DISMISS){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == LeaveLiveDataType.LEAVE_TIP_HIDE_CANCEL_BUTTON){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == LeaveLiveDataType.LEAVE_CALL_WITH_INFO){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == LeaveLiveDataType.LEAVE_WITH_ERROR_CODE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == LeaveLiveDataType.SHOW_LEAVE_MEETING_UI){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == LeaveLiveDataType.FOREVER_LEAVE_WITH_NORMAL){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == LeaveLiveDataType.CONF_CANNOT_START_TOKENEXPIRE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == LeaveLiveDataType.SWITCH_CALL){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == LeaveLiveDataType.PT_ASK_TO_LEAVE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == LeaveLiveDataType.LEAVE_HIDE_LEAVE_MEETING){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else{
             // Reports by constant name. A null type would throw NullPointerException from
             // type.name() here.
             ZmExceptionDumpUtils.throwNullPointException("getOrCreateMutableLiveData type="+type.name());
            }
            // Caches accepted types only; leaveLiveDataMap never holds null values.
            if (lifecycleLiveData != null) {
                leaveLiveDataMap.put(type, lifecycleLiveData);
            }
        }
        return lifecycleLiveData;
    }

    /**
     * Read-only lookup with the main-thread check. It returns null before creation, after
     * removeLeaveLiveData, or after clearAll.
     */
    @MainThread
    @Nullable
    @Override
    public LifecycleLiveData getLeaveLiveData(@NonNull LeaveLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getMutableLiveData does not run in main thread");
        }
        return leaveLiveDataMap.get(type);
    }

    /**
     * Read-only lookup with the main-thread check. It returns null until getOrCreateBOLiveData has
     * cached the type.
     */
    @MainThread
    @Nullable
    @Override
    public LifecycleLiveData getBOLiveData(@NonNull BOLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getMutableLiveData does not run in main thread");
        }
        return boLiveDataMap.get(type);
    }

    /**
     * Lazily builds the instance for a BOLiveDataType. Eleven of the twenty-four accepted
     * constants use the two-argument constructor with the resource status, more than any other
     * factory here. For example, a first SHOW_SELECT_BO request builds LifecycleLiveData(true,
     * status) and caches it, and it joins stickyLiveDataSet if isSticky() is true.
     */
    @MainThread
    @Nullable
    @Override
    public LifecycleLiveData getOrCreateBOLiveData(@NonNull BOLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getOrCreateMutableLiveData does not run in main thread");
        }
        LifecycleLiveData lifecycleLiveData = boLiveDataMap.get(type);
        if (lifecycleLiveData == null) {
            // Read once per creation. Its value at this moment is what every two-argument branch
            // below receives.
            boolean isBOUserActive = ConfUiStatusMgr.getInstance().isResourceReleased();
            // Whitelist of BO constants. The two-argument and no-argument branches are
            // interleaved, so check the constructor used by the neighbouring branches when adding
            // one.
            if (type == BOLiveDataType.SHOW_SELECT_BO) {
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == BOLiveDataType.UPDATE_BOUSER_LIST){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == BOLiveDataType.MASTER_CONF_HOST_OR_BOCONTROL_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == BOLiveDataType.BO_ROOM_CHANGE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == BOLiveDataType.BO_ROOM_TITLE_UPDATE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == BOLiveDataType.SHOW_BORUN_TIME_UP_DIALOG){
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == BOLiveDataType.ON_BOSTOPPING_TICK){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == BOLiveDataType.SHOW_BO_STOPPING_TICK){
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == BOLiveDataType.BO_STOP_REQUEST){
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == BOLiveDataType.BO_HELP_REQUEST_HANDLE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == BOLiveDataType.BO_NEW_BROADCAST_MESSAGE_RECEIVED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == BOLiveDataType.BO_RETURN_TO_MAIN_SESSION){
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == BOLiveDataType.BO_MASTER_CONF_USER_LIST_UPDATED){
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == BOLiveDataType.SHOW_BOSWITCH_REQUESTED_UI){
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == BOLiveDataType.HIDE_NORMAL_MESSAGE_BUTTON_TIP){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == BOLiveDataType.SHOW_END_ALL_BO_DIALOG_IN_MASTER_CONF){
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == BOLiveDataType.SHOW_HOST_CANNOT_FOR_HELP_DIALOG){
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == BOLiveDataType.SHOW_BOMEETING_HAS_ENDED_DIALOG){
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == BOLiveDataType.SHOW_TIP_BO_HOST_IN_CURRENT_MEETING){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == BOLiveDataType.SHOW_TIP_BO_HELP_REQUEST_NOTIFIED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == BOLiveDataType.SHOW_BO_REQUEST_HELP_DIALOG){
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else if(type == BOLiveDataType.CLEAR_ALL_BOUI){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == BOLiveDataType.PENDING_BOSTART_REQUEST){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == BOLiveDataType.SHOW_NEW_ATTENDEE_WAIT_UNASSIGNED_DIALOG){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else{
                // Unlike the other factories, this message carries no type name. A log from this
                // branch therefore does not say which constant was rejected.
                ZmExceptionDumpUtils.throwNullPointException("getOrCreateMutableLiveData");
            }
            // Caches and, when isSticky() is true, indexes the new instance, so removeBOLiveData
            // has both places to clean up.
            if (lifecycleLiveData != null) {
                boLiveDataMap.put(type, lifecycleLiveData);
                if (lifecycleLiveData.isSticky()) {
                    stickyLiveDataSet.add(lifecycleLiveData);
                }
            }
        }
        return lifecycleLiveData;
    }

    @Nullable
    @Override
    public LifecycleLiveData getOrCreateShareLiveData(@NonNull ZmShareLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getOrCreateMutableLiveData does not run in main thread");
        }
        LifecycleLiveData lifecycleLiveData = shareLiveDataMap.get(type);
        if (lifecycleLiveData == null) {
            // Both accepted constants get the no-argument constructor; no resource status is read
            // in this method.
            if (type == ZmShareLiveDataType.SHARE_SOURCE_VIDEO_MERGE_STATUS_CHANGED) {
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmShareLiveDataType.PRESENTER_SHARE_ACTIVITY_REQUEST){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else{
             ZmExceptionDumpUtils.throwNullPointException("getOrCreateMutableLiveData type="+type.name());
            }
            if (lifecycleLiveData != null) {
                shareLiveDataMap.put(type, lifecycleLiveData);
            }
        }
        return lifecycleLiveData;
    }

    /**
     * Lazily builds the scene instance for four accepted constants, all with the no-argument
     * constructor, and never adds them to stickyLiveDataSet.
     */
    @Nullable
    @Override
    public LifecycleLiveData getOrCreateSceneLiveData(@NonNull ZmSceneLiveDataType type) {
        // Throws IllegalThreadStateException directly instead of going through
        // ZmExceptionDumpUtils. An off-main-thread call here always stops before the registry is
        // touched.
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("getOrCreateMutableLiveData does not run in main thread");
        }
        LifecycleLiveData lifecycleLiveData = sceneLiveDataMap.get(type);
        if (lifecycleLiveData == null) {
            if (type == ZmSceneLiveDataType.ON_SCENE_CHANGING) {
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmSceneLiveDataType.ON_SCENE_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else if(type == ZmSceneLiveDataType.SCENE_UIPOS_RESOTRE){
                lifecycleLiveData = new LifecycleLiveData<>();
            } else{
             ZmExceptionDumpUtils.throwNullPointException("getOrCreateMutableLiveData type="+type.name());
            }
            if (lifecycleLiveData != null) {
                sceneLiveDataMap.put(type, lifecycleLiveData);
            }
        }
        return lifecycleLiveData;
    }

    /**
     * Lazily builds the dialog instance. SHOW_ARCHIVE_ERROR_DIALOG is the only accepted constant;
     * it gets the two-argument constructor and joins stickyLiveDataSet when isSticky() is true.
     */
    @Nullable
    @Override
    public LifecycleLiveData getOrCreateConfDialogLiveData(@NonNull ZmConfDialogLiveDataType type) {
        if (!ZmAppUtils.isMainThread()) {
            // Direct throw, as in the scene factory, so the thread rule is enforced regardless of
            // the exception helper's behaviour.
            throw new IllegalThreadStateException("getOrCreateMutableLiveData does not run in main thread");
        }
        LifecycleLiveData lifecycleLiveData = confDialogLiveDataMap.get(type);
        if (lifecycleLiveData == null) {
            // Read on every creation, which here always means the one accepted constant.
            boolean isBOUserActive = ConfUiStatusMgr.getInstance().isResourceReleased();
            if (type == ZmConfDialogLiveDataType.SHOW_ARCHIVE_ERROR_DIALOG) {
                lifecycleLiveData = new LifecycleLiveData<>(true, isBOUserActive);
            } else{
             ZmExceptionDumpUtils.throwNullPointException("getOrCreateMutableLiveData type="+type.name());
            }
            if (lifecycleLiveData != null) {
                confDialogLiveDataMap.put(type, lifecycleLiveData);
                if (lifecycleLiveData.isSticky()) {
                    stickyLiveDataSet.add(lifecycleLiveData);
                }
            }
        }
        return lifecycleLiveData;
    }

    /**
     * Pure lookup in userCmdLiveDataMap with no thread check. It returns null for ids never
     * created or already removed.
     */
    @Override
    public LifecycleLiveData getUserCmdLiveData(int usercmd) {
        return userCmdLiveDataMap.get(usercmd);
    }

    /**
     * Pure lookup with no thread check and no creation.
     */
    @Nullable
    @Override
    public LifecycleLiveData getShareLiveData(@NonNull ZmShareLiveDataType type) {
        return shareLiveDataMap.get(type);
    }

    /**
     * Pure lookup with no thread check and no creation.
     */
    @Nullable
    @Override
    public LifecycleLiveData getSceneLiveData(@NonNull ZmSceneLiveDataType type) {
        return sceneLiveDataMap.get(type);
    }

    /**
     * Pure lookup with no thread check and no creation. getDialogLiveData routes through here.
     */
    @Nullable
    @Override
    public LifecycleLiveData getConfDialogLiveData(@NonNull ZmConfDialogLiveDataType type) {
        return confDialogLiveDataMap.get(type);
    }

    /**
     * Removes a conference-command entry and its sticky-set membership. Reading the entry before
     * removing it is what lets the method find the object to drop from stickyLiveDataSet. An id
     * that is not cached only produces the start log line. Returns nothing, unlike the enum-keyed
     * remove methods.
     */
    @Override
    public void removeConfCmdLiveData(int confcmd) {
        ZMLog.d(CLS_NAME, "removeConfCmdMutableLiveData start confcmd=" + confcmd);
        // Fetched before removal because SparseArray.remove returns nothing, and the instance is
        // needed for the sticky check.
        LifecycleLiveData mld = confCmdLiveDataMap.get(confcmd);
        if (mld != null) {
            if (mld.isSticky()) {
                stickyLiveDataSet.remove(mld);
                ZMLog.d(CLS_NAME, "removeConfCmdMutableLiveData remove from cache usercmd=" + confcmd);
            }
        }
        // Runs whether or not an entry existed; removing an absent key from a SparseArray changes
        // nothing.
        confCmdLiveDataMap.remove(confcmd);
    }

    /**
     * Removes a UI-command entry and its sticky-set membership. Returns the removed instance so
     * the caller still holds it, or null if none was cached. A later getOrCreateUICmdLiveData for
     * the same type builds a new instance.
     */
    @Nullable
    @Override
    public LifecycleLiveData removeUICmdLiveData(@NonNull ZmConfUICmdType type) {
        // HashMap.remove both deletes the key and returns its old value, so there is no separate
        // lookup.
        LifecycleLiveData mld = confUICmdLiveDataMap.remove(type);
        if (mld != null) {
            if (mld.isSticky()) {
                stickyLiveDataSet.remove(mld);
                ZMLog.d(CLS_NAME, "removeMutableLiveData remove from cache type=%s", type.name());
            }
        }
        return mld;
    }

    /**
     * Same removal steps as removeUICmdLiveData, applied to confLiveDataMap. Observers attached to
     * the returned instance are left as they are.
     */
    @Nullable
    @Override
    public LifecycleLiveData removeLiveData(@NonNull ZmConfLiveDataType type) {
        LifecycleLiveData mld = confLiveDataMap.remove(type);
        if (mld != null) {
            if (mld.isSticky()) {
                stickyLiveDataSet.remove(mld);
                ZMLog.d(CLS_NAME, "removeMutableLiveData remove from cache type=%s", type.name());
            }
        }
        return mld;
    }

    /**
     * Removes a leave entry and returns it. The sticky check runs here too, although the leave
     * factory never adds to stickyLiveDataSet.
     */
    @Nullable
    @Override
    public LifecycleLiveData removeLeaveLiveData(@NonNull LeaveLiveDataType type) {
        LifecycleLiveData mld = leaveLiveDataMap.remove(type);
        if (mld != null) {
            if (mld.isSticky()) {
                stickyLiveDataSet.remove(mld);
                ZMLog.d(CLS_NAME, "removeMutableLiveData remove from cache type=%s", type.name());
            }
        }
        return mld;
    }

    /**
     * Removes a BO entry and returns it, taking it out of stickyLiveDataSet when isSticky() is
     * true. This keeps the set in step with the registry.
     */
    @Nullable
    @Override
    public LifecycleLiveData removeBOLiveData(@NonNull BOLiveDataType type) {
        LifecycleLiveData mld = boLiveDataMap.remove(type);
        if (mld != null) {
            if (mld.isSticky()) {
                stickyLiveDataSet.remove(mld);
                ZMLog.d(CLS_NAME, "removeMutableLiveData remove from cache type=%s", type.name());
            }
        }
        return mld;
    }

    /**
     * Mirrors removeConfCmdLiveData for userCmdLiveDataMap: fetch, drop from stickyLiveDataSet if
     * sticky, then remove the key. Returns nothing.
     */
    @Override
    public void removeUserCmdLiveData(int usercmd) {
        ZMLog.d(CLS_NAME, "removeUserCmdMutableLiveData start usercmd=" + usercmd);
        // Looked up first because SparseArray.remove gives back no value.
        LifecycleLiveData mld = userCmdLiveDataMap.get(usercmd);
        if (mld != null) {
            if (mld.isSticky()) {
                stickyLiveDataSet.remove(mld);
                ZMLog.d(CLS_NAME, "removeUserCmdMutableLiveData remove from cache usercmd=" + usercmd);
            }
        }
        // Unconditional. An id that is absent leaves the registry unchanged.
        userCmdLiveDataMap.remove(usercmd);
    }

    /**
     * Removes a share entry and returns it, or returns null when the type was never created.
     */
    @Nullable
    @Override
    public LifecycleLiveData removeShareLiveData(@NonNull ZmShareLiveDataType type) {
        LifecycleLiveData mld = shareLiveDataMap.remove(type);
        if (mld != null) {
            if (mld.isSticky()) {
                stickyLiveDataSet.remove(mld);
                ZMLog.d(CLS_NAME, "removeMutableLiveData remove from cache type=%s", type.name());
            }
        }
        return mld;
    }

    /**
     * Removes a scene entry and returns it; a later getOrCreateSceneLiveData builds a new instance
     * for the same type.
     */
    @Nullable
    @Override
    public LifecycleLiveData removeSceneLiveData(@NonNull ZmSceneLiveDataType type) {
        LifecycleLiveData mld = sceneLiveDataMap.remove(type);
        if (mld != null) {
            if (mld.isSticky()) {
                stickyLiveDataSet.remove(mld);
                ZMLog.d(CLS_NAME, "removeMutableLiveData remove from cache type=%s", type.name());
            }
        }
        return mld;
    }

    /**
     * Removes the dialog entry and its sticky-set membership, and returns the removed instance or
     * null.
     */
    @Nullable
    @Override
    public LifecycleLiveData removeConfDialogLiveData(@NonNull ZmConfDialogLiveDataType type) {
        LifecycleLiveData mld = confDialogLiveDataMap.remove(type);
        if (mld != null) {
            if (mld.isSticky()) {
                stickyLiveDataSet.remove(mld);
                ZMLog.d(CLS_NAME, "removeMutableLiveData remove from cache type=%s", type.name());
            }
        }
        return mld;
    }
    /** A raw id is looked up as a conference command first, then as a user command. */
    @Nullable
    @Override
    public LifecycleLiveData getLiveDataById(int id) {
        LifecycleLiveData mld = confCmdLiveDataMap.get(id);
        return mld != null ? mld : userCmdLiveDataMap.get(id);
    }

    /**
     * Delegates to getConfDialogLiveData, so both names read the same registry without a thread
     * check or creation.
     */
    @Nullable
    @Override
    public LifecycleLiveData getDialogLiveData(@NonNull ZmConfDialogLiveDataType type) {
        return getConfDialogLiveData(type);
    }

    /** Join confirm entries live in ConfSingleMutableLiveDataImpl; this store keeps none. */
    @Nullable
    @Override
    public LifecycleLiveData getJoinConfirmLiveData(@NonNull ZmJoinConfirmMLiveDataType type) {
        return null;
    }

    /** Annotation entries live in ConfSingleMutableLiveDataImpl; this store keeps none. */
    @Nullable
    @Override
    public LifecycleLiveData getAnnotationLiveData(@NonNull ZmAnnotationLiveDataType type) {
        return null;
    }
}
