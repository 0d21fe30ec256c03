/*
 * Exposes polling to other modules through a route-registered IZmPollingService. Queries read poll
 * state and type from the ZmPollingMgr singleton, preferring the active poll and falling back to
 * the first non-null poll in the list. They turn these into booleans or a PollingStatusInfo. Both
 * a matching meeting message and refreshPoll lead to ZmPollingMgr.refreshPoll.
 */
package com.belrozo.videobox;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.annotation.ZmRoute;
import us.zoom.bridge.template.BridgeMessage;
import us.zoom.module.ZmModules;
import us.zoom.module.api.polling.IZmPollingService;
import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.module.data.types.ZmMeetingExternalMsgType;
import us.zoom.proguard.PollingData;

/**
 * 投票暴露接口给外部模块
 */
@ZmRoute(path = "/polling/PollingService", group = "polling", name = "IZmPollingService")
public class ZmPollingServiceImpl implements IZmPollingService {
    /**
     * Entry point other modules use to reach polling. Every call forwards to the ZmPollingMgr
     * singleton; ininJni also sets up PollingController, which the polling screens read.
     */
    private static final String TAG = "ZmPollingServiceImpl";
    
    @Override
    public void init(@NonNull Context context) {
        
    }
    
    @NonNull
    @Override
    public String getModuleName() {
        return ZmModules.MODULE_POLLING.toString();
    }
    
    @Override
    public <T> void onMessageReceived(@NonNull BridgeMessage<T> msg) {
        ZMLog.d(TAG, "onMessageReceived() called with: msg = [" + msg.toString() + "]");

        // Only messages from the meeting module are handled; those from any other module are only
        // logged.
        if (msg.getModule() == ZmModules.MODULE_MEETING.ordinal()) {
            handleMeetingMsg(msg.getMsgType(), msg.getData());
        }
    }
    
    private <T> void handleMeetingMsg(int msgType, @Nullable T data) {
        if (data == null) {
            // Null data is reported here, before the type check.
            ZmExceptionDumpUtils.throwNullPointException("handleMeetingMsg data is null");
        }
        
        // Only the show-answer-to-all status change is acted on; other meeting message types are
        // ignored.
        if (msgType == ZmMeetingExternalMsgType.EXT_MSG_CMD_CONF_ALLOW_SHOW_ANSWER_TO_ALL_STATUS_CHANGED.ordinal()) {
            ZmPollingMgr.getInstance().refreshPoll();
        }
    }

    /**
     * 投票初始化
     */
    @Override
    public void ininJni(long nativeHandler) {
        ZMLog.d(TAG, "ininJni() called with: nativeHandler = [" + nativeHandler + "]");
        
        // The manager and PollingController receive the same native handle, the manager first.
        ZmPollingMgr.getInstance().initialize(nativeHandler);
        PollingController.getInstance().initialize(nativeHandler);
    }
    
    /**
     * 显示投票窗口
     */
    @Override
    public void showPoll() {
        ZmPollingMgr.getInstance().showPolling();
    }
    
    /**
     * 刷新投票列表界面
     */
    @Override
    public void refreshPoll() {
        ZmPollingMgr.getInstance().refreshPoll();
    }
    
    /**
     * 是否是投票主持人
     */
    @Override
    public boolean isHostofPolling() {
        return ZmPollingMgr.getInstance().isHost();
    }
    
    /**
     * 是否展示入口按钮页面
     */
    @Override
    public boolean isPollButtonVisible() {
        if (ZmPollingMgr.getInstance().isInitialized()) {
            // 主持人
            if(isHostofPolling()) {
                return ZmPollingMgr.getInstance().isPollButtonVisible();
            } else {
                // 参与者，起码在可用或者在展示结果时展示
                int count = ZmPollingMgr.getInstance().getPollingCount();
                
                for (int i = 0; i < count; i++) {
                    PollingData pollingData = ZmPollingMgr.getInstance().getPollingAtIdx(i);
                    
                    if (pollingData != null) {
                        int state = pollingData.getPollingState();
                        int attendeeState = pollingData.getMyPollingState();
                        // && binds tighter than ||, so this matches a poll in state 1 whose own
                        // attendee state is 1, or any poll in state 3. It returns on the first
                        // match, and an uninitialized manager gives false.
                        if (state == 1 && attendeeState == 1
                                || state == 3) {
                            return true;
                        }
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * 获取投票状态
     */
    private int getPollState() {
        // Returns the state of the active poll if there is one, otherwise of the first non-null
        // poll by index, otherwise 0.
        if (ZmPollingMgr.getInstance().isInitialized()) {
            // 优先取当前
            PollingData curPolling = ZmPollingMgr.getInstance().getActivePoll();
            if (curPolling != null) {
                return curPolling.getPollingState();
            }
            int count = ZmPollingMgr.getInstance().getPollingCount();
            
            for (int i = 0; i < count; i++) {
                PollingData pollingData = ZmPollingMgr.getInstance().getPollingAtIdx(i);
                
                if (pollingData != null) {
                    return pollingData.getPollingState();
                }
            }
        }
        
        return 0;
    }
    
    /**
     * 是否正在展示结果页
     */
    @Override
    public boolean isSharingResult() {
        return getPollState() == 3;
    }
    
    /**
     * 获取投票类型
     */
    private int getPollType() {
        // Uses the same lookup order as getPollState, but for the poll type.
        if (ZmPollingMgr.getInstance().isInitialized()) {
            // 优先取当前
            PollingData curPolling = ZmPollingMgr.getInstance().getActivePoll();
            if (curPolling != null) {
                return curPolling.getPollingType();
            }
            int count = ZmPollingMgr.getInstance().getPollingCount();
        
            for (int i = 0; i < count; i++) {
                PollingData pollingData = ZmPollingMgr.getInstance().getPollingAtIdx(i);
            
                if (pollingData != null) {
                    return pollingData.getPollingType();
                }
            }
        }
    
        return 0;
    }
    
    /**
     * 返回当前是否有投票活动
     */
    @Override
    public boolean hasActivePoll() {
        // Unlike the button check, this does not test isInitialized, and it accepts state 1 with
        // any attendee state except 2. For example, state 1 with attendee state 0 counts here but
        // does not make the participant button visible.
        int count = ZmPollingMgr.getInstance().getPollingCount();
        
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                PollingData pollingData = ZmPollingMgr.getInstance().getPollingAtIdx(i);
                
                if (pollingData != null) {
                    int state = pollingData.getPollingState();
                    int attendeeState = pollingData.getMyPollingState();
                    if (state == 1 && attendeeState != 2
                            || state == 3) {
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * 获取当前活动投票的状态信息
     */
    @Nullable
    @Override
    public PollingStatusInfo getActivePollStatusInfo() {
        if (ZmPollingMgr.getInstance().isInitialized()) {
            // With no active poll, type and state come from the first listed poll, while the id
            // still comes from getActivePollId. The three flags are equality tests on one state
            // value, so at most one is true, and the second argument is always false. Returns null
            // while the manager is not initialized.
            boolean isSurveyPoll = getPollType() == 3;
            int pollState = getPollState();
            return new PollingStatusInfo(ZmPollingMgr.getInstance().getActivePollId(), false, isSurveyPoll,
                    pollState == 1, pollState == 2,
                    pollState == 3);
        }
        
        return null;
    }
}
