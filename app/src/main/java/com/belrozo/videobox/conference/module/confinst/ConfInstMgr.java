/*
 * Keeps a process-wide registry of conference instances keyed by type in a SparseArray, together
 * with the current type that onConfInstTypeChanged recomputes from the GR state. Lookups by type
 * read the registry first and fall back to static singleton instances, with type 0 meaning the
 * current type. Share lookups read only the registry and return null for unregistered types. The
 * active share instance is found by asking the current or base default instance for its share
 * object and following the active share user's instance type. releaseConfResource releases every
 * registered instance and resets the current type to 1. The short accessors at the end only
 * forward to these lookups.
 */
package com.belrozo.videobox.conference.module.confinst;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmGRConfInst;
import com.belrozo.videobox.conference.module.AnnotateMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.BreakoutManager;
import us.zoom.proguard.ConfResourceReleasable;
import us.zoom.proguard.ConfUserChecker;

/**
 * 会议实例管理
 * 按类型查询各会议实例及其 confContext confStatusObj shareObj 等
 */
public class ConfInstMgr implements ConfResourceReleasable {

    private static final String logTag = "ZmConfInstMgr";

    /**
     * Holds only instances that were explicitly registered. getConfInst falls back when a key is
     * missing, but the share lookups do not.
     */
    private SparseArray<ZmBaseConfInst> confInstMap = new SparseArray<>();

    @Nullable
    private static ConfInstMgr instance;

    /**
     * 当前 ZmBaseConfInst 的 confinstType
     * 1 默认会议, 2 BO master, 4 GR
     */
    private int mConfinstType = 1;

    @NonNull
    public static synchronized ConfInstMgr getInstance() {
        if (instance == null) {
            instance = new ConfInstMgr();
        }
        return instance;
    }

    private ConfInstMgr() {
        // Registering here adds this singleton to ConfLeaveHelper's releasable resources, so
        // releaseConfResource is tied to that helper.
        ConfLeaveHelper.getInstance().addConfResourceReleasable(this);
    }

    /**
     * Returns 4 while GRMgr reports GR and 1 otherwise. Both onConfInstTypeChanged and
     * isClickBlocked compare against this value.
     */
    private int resolveConfinstType() {
        if (GRMgr.getInstance().isInGR()) {
            return 4;
        }

        BreakoutManager.isInBoMeeting();
        return 1;
    }

    /**
     * 初始化时设置各个实例
     */
    public void putConfInst(int confinstType, @NonNull ZmBaseConfInst inst) {
        // Overwrites any instance already stored under the same type.
        confInstMap.put(confinstType, inst);
    }

    /**
     * 并不持有 ConfInst 该方法只是查询
     * confinstType 为 0 时使用当前类型
     */
    public @NonNull IConfInst getConfInst(int confinstType) {
        ZMLog.d(logTag, "getConfInst confinstType=%d,mConfinstType=%d", confinstType, mConfinstType);
        // Example: with mConfinstType 4, getConfInst(0) looks up key 4, and if nothing is
        // registered there it returns the ZmGRConfInst singleton. A type with no registry entry
        // and no singleton branch, such as 1 or 3, ends at the base default instance, so the
        // result is never null.
        if (confinstType == 0) {
            confinstType = mConfinstType;
        }
        ZmBaseConfInst confInst = confInstMap.get(confinstType);
        ZMLog.d(logTag, "getConfInst confInst=" + confInst);
        if (confInst != null) {
            return confInst;
        }
        if (confinstType == 2) {
            return ZmBoMasterConfInst.getInstance();
        } else if (confinstType == 4) {
            return ZmGRConfInst.getInstance();
        }
        return ZmDefaultConfInst.getBaseDefaultConfInst();
    }

    /**
     *
     * @return 并不持有 ConfInst 该方法只是查询
     */
    public @NonNull IConfInst getCurrentConfInst() {
        ZMLog.d(logTag, "getCurrentConfInst mConfinstType=%d", mConfinstType);
        return getConfInst(mConfinstType);
    }

    /**
     * @return 默认会议实例
     * @see ZmDefaultConfInst#getDefaultConfInst()
     */
    public synchronized @NonNull IDefaultConfInst getDefaultConfInst() {
        return ZmDefaultConfInst.getDefaultConfInst();
    }

    /**
     * @return 默认会议的 confContext，可能为空
     * @see ZmDefaultConfInst#getDefaultConfInst()
     */
    public @Nullable IDefaultConfContext getDefaultConfContext() {
        return ZmDefaultConfInst.getDefaultConfInst().getConfContext();
    }

    /**
     * @return 当前会议的 confContext，可能为空
     * @see #getCurrentConfInst()
     */
    public @Nullable IConfContext getCurrentConfContext() {
        return getCurrentConfInst().getConfContext();
    }

    /**
     * @return 默认会议的confStatusObj，可能为空
     * @see #getBaseDefaultConfInst()
     */
    public @Nullable IDefaultConfStatus getDefaultConfStatus() {
        return getBaseDefaultConfInst().getConfStatusObj();
    }

    /**
     * @return 当前会议的 confStatusObj，可能为空
     * @see #getCurrentConfInst()
     */
    public @Nullable IConfStatus getCurrentConfStatus() {
        return getCurrentConfInst().getConfStatusObj();
    }

    /**
     * @return 指定类型会议的 confStatusObj，可能为空
     * @see #getConfInst(int)
     */
    public @Nullable IConfStatus getConfStatusByType(int confinstType) {
        return getConfInst(confinstType).getConfStatusObj();
    }

    /**
     * 返回产品中默认的confinst
     * @see ZmDefaultConfInst#getBaseDefaultConfInst()
     */
    public synchronized @NonNull IConfInst getBaseDefaultConfInst() {
        return ZmDefaultConfInst.getBaseDefaultConfInst();
    }

    /**
     * @return 当前 ConfInst 的 audioObj，可能为空
     */

    public @Nullable AudioSessionMgr getCurrentAudioObj() {
        // Follows the current type, so the audio object switches as soon as onConfInstTypeChanged
        // moves between 1 and 4.
        IConfInst currentConfinst = getCurrentConfInst();
        ZMLog.d(logTag, "getCurrentAudioObj confinstType=%d", currentConfinst.getConfinstType());
        return currentConfinst.getAudioObj();
    }

    /**
     * 获取当前活动共享所属的会议实例类型
     * 有活动共享用户时以其 confInstType 为准
     */
    public int getActiveShareConfinstType() {
        IConfInst currentConfInst;

        // With multiple instances disabled, the base default instance is used even while the
        // current type is 4.
        if (!AnnotateMgr.getInstance().isMultiConfInstEnabled()) {
            currentConfInst = getBaseDefaultConfInst();
        } else {
            currentConfInst = getCurrentConfInst();
        }

        int activeConfinstType = currentConfInst.getConfinstType();
        ShareSessionMgr currentShareObj = currentConfInst.getShareObj();
        ZMLog.d(logTag, "getActiveShareConfinstType confinstType=%d", currentConfInst.getConfinstType());
        // Example: a current instance of type 4 whose share object reports an active share user
        // with instance type 2 gives 2. With no share object or no active share user, the
        // instance's own type is kept.
        if (currentShareObj != null) {
            ConfAppProtos.ActiveShareUserInfo userInfo = currentShareObj.getActiveShareUserInfo();
            if (userInfo != null) {
                activeConfinstType = userInfo.getConfInstType();
            }
        }
        return activeConfinstType;
    }
    /**
     * 获取当前活动共享所属会议实例的shareObj
     */
    public @Nullable ShareSessionMgr getActiveShareObj() {
        int activeConfinstType = getActiveShareConfinstType();
        ZMLog.d(logTag, "getActiveShareObj activeConfinstType=%d", activeConfinstType);
        // Only the registry is consulted. An active type whose instance was never put, or whose
        // entry was cleared by releaseConfResource, gives null rather than a fallback singleton.
        ZmBaseConfInst confInst = confInstMap.get(activeConfinstType);
        ZMLog.d(logTag, "getActiveShareObj confInst=" + confInst);
        return confInst != null ? confInst.getShareObj() : null;
    }

    public @Nullable ShareSessionMgr getShareObjByType(int confinstType) {
        // Unlike getConfInst, an unregistered type yields null here, and that includes 0, which is
        // not mapped to the current type.
        ZmBaseConfInst confInst = confInstMap.get(confinstType);
        ZMLog.d(logTag, "getActiveShareObj confInst=" + confInst);
        return confInst != null ? confInst.getShareObj() : null;
    }

    /**
     * 获取指定类型会议实例共享中的 Annotation 模组
     */
    public synchronized @Nullable AnnotationSession getActiveAnnotationSession(int confinstType) {
        ShareSessionMgr shareSessionMgr = getShareObjByType(confinstType);
        ZMLog.d(logTag, "getActiveShareObj shareSessionMgr=" + shareSessionMgr);
        // Null when the type has no registered instance or that instance has no share object.
        return shareSessionMgr == null ? null : shareSessionMgr.getAnnotationSession();
    }

    public void onConfInstTypeChanged() {
        // resolveConfinstType yields only 1 or 4, so this method never sets the current type to 2.
        int newConfinstType = resolveConfinstType();
        ZMLog.d(logTag, "onConfInstTypeChanged confinstType=%d,newConfInstType=%d", mConfinstType,
                newConfinstType);
        if (mConfinstType == newConfinstType) {
            return;
        }
        mConfinstType = newConfinstType;
    }

    @Override
    public void releaseConfResource() {
        // After the reset and the clear below, getConfInst answers from the fallback singletons
        // until instances are put again.
        mConfinstType = 1;
        for (int i = 0; i < confInstMap.size(); i++) {
            ZmBaseConfInst inst = confInstMap.valueAt(i);
            // Each registered instance releases its own resources before the map is cleared, and
            // valueAt walks the entries in ascending key order.
            inst.releaseConfResource();
        }
        confInstMap.clear();
    }

    /**
     * Shorter names the callers use for the lookups above.
     */
    public @NonNull IDefaultConfInst getMainConfInst() {
        return getDefaultConfInst();
    }

    public @NonNull IDefaultConfInst getConfMgr() {
        return getDefaultConfInst();
    }

    public @NonNull IDefaultConfInst getConfStatusObj() {
        return getDefaultConfInst();
    }

    public @Nullable CmmConfContext getConfContext() {
        return ZmDefaultConfInst.getDefaultConfInst().getConfContext();
    }

    public @NonNull IDefaultConfInst getConfInst() {
        return getDefaultConfInst();
    }

    public @Nullable IDefaultConfStatus getConfStatus() {
        return getDefaultConfStatus();
    }

    public @Nullable IConfStatus getConfStatus(int confinstType) {
        return getConfStatusByType(confinstType);
    }

    public @Nullable ConfUserChecker getConfUserChecker(int confinstType) {
        return getConfStatusByType(confinstType);
    }

    public @NonNull IConfInst getActiveConfInst() {
        return getCurrentConfInst();
    }

    public @NonNull IConfInst getConfCmdInst() {
        return getCurrentConfInst();
    }

    public @Nullable AudioSessionMgr getAudioObj() {
        return getCurrentAudioObj();
    }

    public @Nullable ShareSessionMgr getShareObj() {
        return getActiveShareObj();
    }

    public @Nullable ShareSessionMgr getShareSessionMgr() {
        return getActiveShareObj();
    }

    public @Nullable CmmUserList getUserList() {
        return getCurrentConfInst().getUserList();
    }

    public @Nullable CmmUserList getUserList(int confinstType) {
        return getConfInst(confinstType).getUserList();
    }

    public @Nullable CmmUserList getDefaultUserList() {
        return getBaseDefaultConfInst().getUserList();
    }

    public boolean isInGR() {
        return GRMgr.getInstance().isInGR();
    }

    /**
     * Clicks on the meeting's video are blocked while the meeting moves to another instance: the
     * instance it is in no longer matches the current type.
     */
    public boolean isClickBlocked() {
        // Example: mConfinstType is 1 and GRMgr starts reporting GR. resolveConfinstType gives 4,
        // so clicks stay blocked until onConfInstTypeChanged stores 4.
        return resolveConfinstType() != mConfinstType;
    }


}
