/*
 * Keeps temporary per-call state for SIP calls in one process-wide instance, with a map from call
 * id to a CmmSIPCallItemWrapper that holds flags, a status number, park parameters, a join-meeting
 * request, monitor info and alias or participant links. Setters create the wrapper on demand
 * through getOrCreateWrapper. Clear methods only change a wrapper that already exists and never
 * add one. Query methods return false or null when no wrapper exists. An entry stays in the map
 * until removeCallWrapper or clearAllCalls, so clearing every flag still leaves the entry in
 * place. Methods that reach the map through getCallWrapper treat a null or empty id as absent,
 * while methods that call wrappers.get directly look that id up as a key.
 */
package com.belrozo.videobox.sip.server;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.PBXJoinMeetingRequest;
import com.belrozo.videobox.sip.monitor.SipMonitorInfo;
import com.belrozo.videobox.view.sip.CmmCallParkParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 全局临时字段管理器。
 * 按呼叫ID集中管理各呼叫的临时状态，如保持、静音等。
 */
public class CallStateManager {

    /**
     * Built eagerly when the class loads; together with the private constructor this keeps a
     * single shared map for every caller of getInstance.
     */
    private static final CallStateManager instance = new CallStateManager();

    /**
     * Holds one wrapper per call id. Wrappers are changed in place, so a wrapper obtained earlier
     * from getCallWrapper shows later setter calls on the same id.
     */
    private final HashMap<String, CmmSIPCallItemWrapper> wrappers = new HashMap<>();

    public static CallStateManager getInstance() {
        return instance;
    }

    private CallStateManager() {
    }

    // ========================
    // 内部方法
    // ========================


    /**
     * 获取或创建指定callId的wrapper
     *
     * @param callId 呼叫ID
     * @return wrapper实例
     */
    @NonNull
    private CmmSIPCallItemWrapper getOrCreateWrapper(@NonNull String callId) {
        // A lookup followed by an insert, so repeated calls for one id return the same instance,
        // and the first call for an id adds its entry.
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        if (wrapper == null) {
            wrapper = new CmmSIPCallItemWrapper(callId);
            wrappers.put(callId, wrapper);
        }
        return wrapper;
    }

    // ========================
    // 通话保持相关方法
    // ========================

    /**
     * 设置指定呼叫为保持状态
     *
     * @param callId 呼叫ID
     */
    public void setCallHeld(String callId) {
        // Adds the entry if the call was not known yet. The put after it stores the same instance
        // that getOrCreateWrapper already placed under this id.
        CmmSIPCallItemWrapper wrapper = getOrCreateWrapper(callId);
        wrapper.setHeld(true);
        wrappers.put(callId, wrapper);
    }

    /**
     * 清除指定呼叫的保持状态
     *
     * @param callId 呼叫ID
     */
    public void clearCallHeld(String callId) {
        // An unknown id is ignored here, so clearing never creates an entry, and an existing entry
        // is kept even when every flag becomes false.
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        if (wrapper != null) {
            wrapper.setHeld(false);
        }
    }


    /**
     * 判断指定呼叫是否处于保持状态
     *
     * @param callId 呼叫ID
     * @return 是否保持
     */
    public boolean isCallHeld(String callId) {
        // Going through getCallWrapper makes a null or empty id return false without a map lookup.
        CmmSIPCallItemWrapper wrapper = getInstance().getCallWrapper(callId);
        return wrapper != null && wrapper.isHeld();
    }

    // ========================
    // 麦克风静音相关方法
    // ========================

    /**
     * 设置指定呼叫为静音状态
     *
     * @param callId 呼叫ID
     */
    public void setCallMuted(String callId) {
        CmmSIPCallItemWrapper wrapper = getOrCreateWrapper(callId);
        wrapper.setMuted(true);
        wrappers.put(callId, wrapper);
    }

    /**
     * 清除指定呼叫的静音状态
     *
     * @param callId 呼叫ID
     */
    public void clearCallMuted(String callId) {
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        if (wrapper != null) {
            wrapper.setMuted(false);
        }
    }

    /**
     * 判断指定呼叫是否为静音状态
     *
     * @param callId 呼叫ID
     * @return 是否静音
     */
    public boolean isCallMuted(String callId) {
        CmmSIPCallItemWrapper wrapper = getInstance().getCallWrapper(callId);
        return wrapper != null && wrapper.isMuted();
    }


    // ========================
    // 状态相关方法
    // ========================


    /***
     * 将指定呼叫的状态设为 1
     */
    public void setCallStatusActive(String callId) {
        // Stores status 1. resetCallStatus and resetAllCallStatus store 0, and setCallStatus
        // writes any value, but only for an id that already has an entry.
        CmmSIPCallItemWrapper wrapper = getOrCreateWrapper(callId);
        wrapper.setStatus(1);
        wrappers.put(callId, wrapper);
    }

    /***
     * 设置已存在呼叫的状态
     */
    public void setCallStatus(String callId, int status) {
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        if (wrapper != null) {
            wrapper.setStatus(status);
        }
    }


    /***
     * 重置 Call状态为 0
     */
    public void resetCallStatus(String callId) {
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        if (wrapper != null) {
            wrapper.setStatus(0);
        }
    }

    /***
     * 重置所有呼叫的状态为 0
     */
    public void resetAllCallStatus() {
        // Resets the status only; the entries and their other flags stay as they are.
        for (CmmSIPCallItemWrapper wrapper : wrappers.values()) {
            wrapper.setStatus(0);
        }
    }


    // ========================
    // 通话录制相关方法
    // ========================

    /**
     * 判断指定呼叫是否为录制状态
     *
     * @param callId 呼叫ID
     * @return 是否录制
     */
    public boolean isCallRecording(String callId) {
        // Uses wrappers.get directly, so an empty id is looked up as an ordinary key rather than
        // rejected as it is in isCallHeld.
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        return wrapper != null && wrapper.isRecording();
    }

    /**
     * 查找最先处于选中状态的呼叫
     *
     * @return 选中的呼叫wrapper
     */
    @Nullable
    public CmmSIPCallItemWrapper findFirstSelectedCall() {
        // HashMap iteration does not follow insertion order, so when several wrappers are
        // selected, the one returned is whichever the map yields first, not the earliest call.
        for (CmmSIPCallItemWrapper wrapper : wrappers.values()) {
            if (wrapper.isSelected()) {
                return wrapper;
            }
        }
        return null;
    }

    /**
     * 设置指定呼叫为录制状态
     *
     * @param callId 呼叫ID
     */
    public void setCallRecording(String callId) {
        CmmSIPCallItemWrapper wrapper = getOrCreateWrapper(callId);
        wrapper.setRecording(true);
        wrappers.put(callId, wrapper);
    }

    /**
     * 清除指定呼叫的录制状态
     *
     * @param callId 呼叫ID
     */
    public void clearCallRecording(String callId) {
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        if (wrapper != null) {
            wrapper.setRecording(false);
        }
    }

    /**
     * 判断指定呼叫是否被置顶
     *
     * @param callId 呼叫ID
     * @return 是否置顶
     */
    public boolean isCallPinned(String callId) {
        // Reads the pinned flag of an existing wrapper; an unknown id gives false.
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        return wrapper != null && wrapper.isPinned();
    }

    /**
     * Clears the muted flag on every entry without removing any entry.
     */
    public void clearAllCallMuted() {
        for (CmmSIPCallItemWrapper wrapper : wrappers.values()) {
            wrapper.setMuted(false);
        }
    }

    @Nullable
    public CmmSIPCallItemWrapper findFirstMutedCall() {
        // Follows the same HashMap order as findFirstSelectedCall, so with several muted calls,
        // which one is returned is not tied to call order.
        for (CmmSIPCallItemWrapper wrapper : wrappers.values()) {
            if (wrapper.isMuted()) {
                return wrapper;
            }
        }
        return null;
    }

    // ========================
    // Park相关方法
    // ========================
    /**
     * 设置指定呼叫的 park 参数
     *
     * @param callId 呼叫ID
     * @param param park参数
     */
    public void setCallParkParam(String callId, CmmCallParkParamBean param) {
        // A null param still creates the entry; isCallParked then reports false for it, because
        // being parked means having a non-null park parameter.
        CmmSIPCallItemWrapper wrapper = getOrCreateWrapper(callId);
        wrapper.setCallParkParam(param);
        wrappers.put(callId, wrapper);
    }

    /**
     * 清除指定呼叫的 park 参数
     *
     * @param callId 呼叫ID
     */
    public void clearCallParkParam(String callId) {
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        if (wrapper != null) {
            wrapper.setCallParkParam((CmmCallParkParamBean) null);
        }
    }

    /**
     * 判断指定呼叫是否已Park
     *
     * @param callId 呼叫ID
     * @return 是否已park
     */
    public boolean isCallParked(String callId) {
        CmmSIPCallItemWrapper wrapper = getInstance().getCallWrapper(callId);
        // Parked is derived only from the stored park parameter being non-null; clearCallParkParam
        // is what turns this back to false.
        return wrapper != null && wrapper.getCallParkParam() != null;
    }

    // ========================
    // 入会请求相关方法
    // ========================

    /**
     * 设置加入会议请求对象
     *
     * @param callId 呼叫ID
     * @param joinMeetingRequest 加入会议请求对象
     */
    public void setJoinMeetingRequest(String callId, PBXJoinMeetingRequest joinMeetingRequest) {
        // Creates the entry if needed and stores the request; getJoinMeetingRequest returns it
        // until clearJoinMeetingRequest or clearInviteStates sets it to null.
        CmmSIPCallItemWrapper wrapper = getOrCreateWrapper(callId);
        wrapper.setJoinMeetingRequest(joinMeetingRequest);
        wrappers.put(callId, wrapper);
    }

    /**
     * 清除加入会议请求对象
     *
     * @param callId 呼叫ID
     */
    public void clearJoinMeetingRequest(String callId) {
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        if (wrapper != null) {
            wrapper.setJoinMeetingRequest((PBXJoinMeetingRequest) null);
        }
    }

    /**
     * 获取加入会议请求对象
     *
     * @param callId 呼叫ID
     * @return 加入会议请求对象，如果不存在则返回 null
     */
    @Nullable
    public PBXJoinMeetingRequest getJoinMeetingRequest(String callId) {
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        // Returns null both for an unknown call and for a known call with no request.
        return wrapper != null ? wrapper.getJoinMeetingRequest() : null;
    }

    // ========================
    // 状态相关方法
    // ========================

    /**
     * 设置指定呼叫为正在连接中状态
     *
     * @param callId 呼叫ID
     */
    public void setCallConnecting(String callId) {
        CmmSIPCallItemWrapper wrapper = getOrCreateWrapper(callId);
        wrapper.setConnecting(true);
        wrappers.put(callId, wrapper);
    }

    /**
     * 清除指定呼叫的正在连接中状态
     *
     * @param callId 呼叫ID
     */
    public void clearCallConnecting(String callId) {
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        if (wrapper != null) {
            wrapper.setConnecting(false);
        }
    }

    /**
     * 更新共同通话成员的连接中状态
     * @param callId 触发状态更新的通话ID
     */
    public void updateMergedCallMembers(String callId) {
        // 只处理已经是isConnecting状态的通话
        ArrayList<CmmSIPCallItemWrapper> wrapperList = new ArrayList<>(wrappers.values());
        // First pass over a snapshot of all wrappers: any wrapper marked connecting whose call
        // CmmSIPCallManager no longer returns loses its connecting flag, even when the given
        // callId is empty.
        if (!wrapperList.isEmpty()) {
            for (CmmSIPCallItemWrapper wrapper : wrapperList) {
                if (wrapper.isConnecting()) {
                    // 在 CmmSIPCallManager 中已查不到的通话，清除其连接中状态
                    CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallId(wrapper.getCallId());
                    if (callItem == null) {
                        clearCallConnecting(wrapper.getCallId());
                    }
                }
            }
        }

        // Only the cleanup above runs for a null or empty id.
        if (TextUtils.isEmpty(callId)) {
            return;
        }

        // A call that CmmSIPCallManager does not know is not marked, so no wrapper is created for
        // it here.
        CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallId(callId);
        if (callItem == null) {
            return;
        }

        // Marks the given call itself before its sub-calls, creating its entry if needed.
        setCallConnecting(callId);

        // Sub-calls are marked only when the call is merged and its merge status is 0. For
        // example, a merged call with 2 sub-calls and merge status 0 ends with 3 ids marked
        // connecting, and each sub-call id gets its own entry if it had none.
        if (callItem.isMergedCall() && callItem.getMergeStatus() == 0) {
            // 合并通话的子通话也一并设置
            int subCallCount = callItem.getSubCallCount();
            for (int i = 0; i < subCallCount; i++) {
                setCallConnecting(callItem.getSubCallId(i));
            }
        }
    }


    /**
     * Like isCallHeld, a null or empty id returns false through getCallWrapper.
     */
    public boolean isCallConnecting(String callId) {
        CmmSIPCallItemWrapper wrapper = getInstance().getCallWrapper(callId);
        return wrapper != null && wrapper.isConnecting();
    }

    // ========================
    // OutCall dialing相关方法
    // ========================

    /**
     * 设置指定呼叫为 dialing 状态
     *
     * @param callId 呼叫ID
     */
    public void setCallDialing(String callId) {
        CmmSIPCallItemWrapper wrapper = getOrCreateWrapper(callId);
        wrapper.setDialing(true);
        wrappers.put(callId, wrapper);
    }

    /**
     * 清除指定呼叫的 dialing 状态
     *
     * @param callId 呼叫ID
     */
    public void clearCallDialing(String callId) {
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        if (wrapper != null) {
            wrapper.setDialing(false);
        }
    }

    /**
     * 清除所有呼叫的 dialing 状态
     */
    public void clearAllCallDialing() {
        // Clears dialing on every entry; the entries themselves stay.
        for (CmmSIPCallItemWrapper wrapper : wrappers.values()) {
            wrapper.setDialing(false);
        }
    }

    /**
     * 判断指定呼叫是否为 dialing 状态
     *
     * @param callId 呼叫ID
     * @return 是否为 dialing 状态
     */
    public boolean isCallDialing(String callId) {
        // Direct map lookup, so an unknown id gives false and no entry is created.
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        return wrapper != null && wrapper.isDialing();
    }

    // ========================
    // Monitor信息相关方法
    // ========================
    /**
     * 设置指定呼叫的 monitor 参数
     *
     * @param callId 呼叫ID
     * @param sipMonitorInfo monitor信息，如果已存在则合并
     */
    public void setCallMonitor(String callId, SipMonitorInfo sipMonitorInfo) {
        // A null info or an empty id returns early, so no entry is created for either.
        if (sipMonitorInfo == null || TextUtils.isEmpty(callId)) {
            return;
        }

        CmmSIPCallItemWrapper wrapper = getOrCreateWrapper(callId);
        SipMonitorInfo existingInfo = wrapper.getMonitorInfo();

        // An existing info object is kept and updated with mergeFrom, so code that already holds
        // that object sees the new values; the incoming object is not stored in this case.
        if (existingInfo != null) {
            // 如果已存在，则合并新信息
            existingInfo.mergeFrom(sipMonitorInfo);
        } else {
            // 如果不存在，直接设置
            wrapper.setMonitorInfo(sipMonitorInfo);
        }

        wrappers.put(callId, wrapper);
    }

    /**
     * 清除指定呼叫的 monitor 参数
     *
     * @param callId 呼叫ID
     */
    public void clearCallMonitor(String callId) {
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        if (wrapper != null) {
            // Removes only the monitor info; getCallMonitor then returns null while the entry and
            // its other state remain.
            wrapper.setMonitorInfo((SipMonitorInfo) null);
        }
    }

    /**
     * 获取指定呼叫的 monitor 参数
     *
     * @param callId 呼叫ID
     * @return sipMonitorInfo实例，如果不存在则返回null
     */
    @Nullable
    public SipMonitorInfo getCallMonitor(String callId) {
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        if (wrapper != null) {
            return wrapper.getMonitorInfo();
        }
        return null;
    }

    // ========================
    // Answer相关方法
    // ========================

    /**
     * 设置指定呼叫为已接通状态
     *
     * @param callId 呼叫ID
     */
    public void setCallAnswered(String callId) {
        // Rejects a null or empty id before creating an entry. No method in this class clears the
        // answered flag; it is dropped only with the whole entry.
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        CmmSIPCallItemWrapper wrapper = getOrCreateWrapper(callId);
        wrapper.setAnswered(true);
        wrappers.put(callId, wrapper);
    }

    /**
     * 判断指定呼叫是否已接通
     *
     * @param callId 呼叫ID
     * @return 是否已接通
     */
    public boolean isCallAnswered(String callId) {
        if (TextUtils.isEmpty(callId)) {
            return false;
        }
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        return wrapper != null && wrapper.isAnswered();
    }

    // ========================
    // 结束相关方法
    // ========================

    /**
     * 设置指定呼叫已结束
     *
     * @param callId 呼叫ID
     */
    public void setCallEnded(@Nullable String callId) {
        // Uses ZmStringUtils.isEmptyOrSpace as the guard. As with answered, the ended flag is only
        // dropped by removeCallWrapper or clearAllCalls.
        if (ZmStringUtils.isEmptyOrSpace(callId)) {
            return;
        }
        CmmSIPCallItemWrapper wrapper = getOrCreateWrapper(callId);
        wrapper.setEnded(true);
        wrappers.put(callId, wrapper);
    }

    /**
     * 判断指定呼叫是否已结束
     *
     * @param callId 呼叫ID
     * @return 是否已结束
     */
    public boolean isCallEnded(@Nullable String callId) {
        if (ZmStringUtils.isEmptyOrSpace(callId)) {
            return false;
        }
        CmmSIPCallItemWrapper wrapper = wrappers.get(callId);
        return wrapper != null && wrapper.isEnded();
    }

    // ========================
    // 关联相关方法
    // ========================

    /**
     * 为指定呼叫添加关联callId
     *
     * @param callId  主呼叫ID
     * @param alias 关联ID
     */
    public void addCallAlias(@Nullable String callId, @Nullable String alias) {
        // Both ids must pass the check. No put follows because getOrCreateWrapper has already
        // stored the wrapper.
        if (ZmStringUtils.isEmptyOrSpace(callId) || ZmStringUtils.isEmptyOrSpace(alias)) {
            return;
        }

        CmmSIPCallItemWrapper wrapper = getOrCreateWrapper(callId);
        wrapper.setAlias(alias);
    }

    /**
     * 判断指定呼叫是否为参与者之一
     *
     * @param callId 参与者ID
     * @return 是否为参与者
     */
    public boolean hasCallParticipant(@Nullable String callId) {
        if (ZmStringUtils.isEmptyOrSpace(callId)) {
            return false;
        }

        // A match is either a primary wrapper whose own id equals callId, or any wrapper whose
        // participant list contains callId; the first match ends the scan.
        for (CmmSIPCallItemWrapper wrapper : wrappers.values()) {
            // 检查是否为主呼叫本身
            if (ZmStringUtils.isSameStringForNotAllowNull(callId, wrapper.getCallId()) && wrapper.isPrimary()) {
                return true;
            }

            // 检查是否在关联呼叫列表中
            List<String> participants = wrapper.getParticipants();
            if (participants != null && participants.contains(callId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移除指定的关联呼叫ID
     *
     * @param participantCallId 要移除的关联呼叫ID
     */
    public void dropCallParticipant(@Nullable String participantCallId) {
        if (ZmStringUtils.isEmptyOrSpace(participantCallId)) {
            return;
        }
        // The scan changes at most one primary wrapper. It returns at the first primary with this
        // id or at the first wrapper for which matchesParticipant returns true, and later wrappers
        // are not examined.
        for (CmmSIPCallItemWrapper wrapper : wrappers.values()) {
            // 检查是否是主呼叫，如果是则清除该主呼叫下的所有关联呼叫
            if (ZmStringUtils.isSameStringForNotAllowNull(participantCallId, wrapper.getCallId()) && wrapper.isPrimary()) {
                wrapper.dropParticipant();
                return;
            }

            // 如果不是主呼叫，则检查是否在关联呼叫列表中，如果在则移除该关联呼叫
            if (wrapper.matchesParticipant(participantCallId)) {
                return;
            }
        }
    }


    // ========================
    // 数据获取方法
    // ========================

    public CmmSIPCallItemWrapper getCallItemWrapper(String callId) {
        // Same result as getCallWrapper, including null for an empty id.
        return getCallWrapper(callId);
    }

    /**
     * 获取指定呼叫的wrapper实例
     *
     * @param callId 呼叫ID
     * @return wrapper实例，如果不存在则返回null
     */
    @Nullable
    public CmmSIPCallItemWrapper getCallWrapper(String callId) {
        // The only lookup that filters empty ids; several query methods route through it for that
        // reason.
        if (TextUtils.isEmpty(callId)) {
            return null;
        }
        return wrappers.get(callId);
    }

    // ========================
    // 清理数据方法
    // ========================

    /***
     * 移除wrapper
     */
    public void removeCallWrapper(String callId) {
        // Drops every kind of state for the call at once, including answered and ended, which have
        // no individual clear method. An unknown id changes nothing.
        wrappers.remove(callId);
    }

    /***
     * 清空所有缓存
     */
    public void clearAllCalls() {
        wrappers.clear();
    }

    /**
     * The call was merged with others and members are still in it.
     */
    public boolean hasRemainingMembers(String callId) {
        // For a known call this is exactly the wrapper's primary flag; an unknown or empty id
        // gives false.
        CmmSIPCallItemWrapper wrapper = getCallWrapper(callId);
        return wrapper != null && wrapper.isPrimary();
    }

    // ========================
    // 转运营商相关方法
    // ========================

    public void markSwitchingToCarrier(String callId) {
        // Creates the entry if needed. No put is required because getOrCreateWrapper already
        // stored it.
        getOrCreateWrapper(callId).setSwitchingToCarrier(true);
    }

    public void clearSwitchingToCarrier(String callId) {
        CmmSIPCallItemWrapper wrapper = getCallWrapper(callId);
        if (wrapper != null) {
            wrapper.setSwitchingToCarrier(false);
        }
    }

    public boolean isSwitchingToCarrier(String callId) {
        CmmSIPCallItemWrapper wrapper = getCallWrapper(callId);
        return wrapper != null && wrapper.isSwitchingToCarrier();
    }

    // ========================
    // 会议相关方法
    // ========================

    /**
     * The meeting ended: no call is upgrading to it any more.
     */
    public void clearMeetingStates() {
        // Has the same effect as calling clearCallConnecting for every entry; the entries stay.
        for (CmmSIPCallItemWrapper wrapper : wrappers.values()) {
            wrapper.setConnecting(false);
        }
    }

    /**
     * The meeting ended: the join requests and invitations to it are dropped.
     */
    public void clearInviteStates() {
        for (CmmSIPCallItemWrapper wrapper : wrappers.values()) {
            // Sets the join-meeting request to null on every entry, the same as
            // clearJoinMeetingRequest for each call.
            wrapper.setJoinMeetingRequest(null);
        }
    }

    /**
     * The park parameters of every call that is parked now.
     */
    @NonNull
    public List<CmmCallParkParamBean> getParkedCalls() {
        // Builds a new list on each call in HashMap order. It is empty, not null, when no call has
        // park parameters.
        List<CmmCallParkParamBean> ret = new ArrayList<>();
        for (CmmSIPCallItemWrapper wrapper : wrappers.values()) {
            if (wrapper.getCallParkParam() != null) {
                ret.add(wrapper.getCallParkParam());
            }
        }
        return ret;
    }
}
