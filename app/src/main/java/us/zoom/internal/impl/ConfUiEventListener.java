/*
 * Bridges native conference callbacks to the Android main thread. Each override wraps its
 * arguments, along with this listener, in a small task object and posts it to the handler from
 * MainThreadHandlerProvider. The tasks then reach the service through the service field. Posting
 * is asynchronous, so the boolean-returning overrides report true before their task has run.
 * Silent-mode changes are handled inline instead.
 */
package us.zoom.internal.impl;

import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.sdk.InMeetingServiceListener;
import com.belrozo.videobox.sdk.MainThreadHandlerProvider;

/**
 * Receives native conference events and posts each to the main thread as a task that calls back
 * into the service. The silent-mode notification is the exception and runs on the calling thread.
 */
class ConfUiEventListener extends SDKConfUIEventHandler.SimpleSDKConfUIListener {
    /**
     * Shared with every posted task: each task receives this listener and reaches the service
     * through this field, so it must be set before any event arrives.
     */
    final InMeetingServiceImpl service;

    ConfUiEventListener(InMeetingServiceImpl service) {
        this.service = service;
    }

    @Override
    public boolean onConfStatusChanged2(int status, long arg1) {
        MainThreadHandlerProvider.getHandler().post(new ConfStatusTask(this, status, arg1));
        return true;
    }

    @Override
    public boolean onUserStatusChanged(int type, long userId, int val) {
        // The int val argument is not passed on; the task gets only the type and user id.
        MainThreadHandlerProvider.getHandler().post(new UserStatusTask(this, type, userId));
        return true;
    }

    @Override
    public boolean onUserEvent(int type, long userId, long val, int arg) {
        // Both val and arg are dropped here.
        MainThreadHandlerProvider.getHandler().post(new UserEventTask(this, type, userId));
        return true;
    }

    @Override
    public boolean onUserJoinEvent(List<Long> userIds) {
        MainThreadHandlerProvider.getHandler().post(new UserJoinTask(this, userIds));
        return true;
    }

    @Override
    public boolean onUserLeftEvent(List<Long> userIds) {
        MainThreadHandlerProvider.getHandler().post(new UserLeftTask(this, userIds));
        return true;
    }

    /**
     * Entering silent mode is reported as the users leaving, and leaving it as joining, without BO
     * filtering. The mode change itself is reported only when isInStatus is true.
     */
    @Override
    public void onConfSilentModeChangedNotification(boolean isSilent, List<Long> userIds, boolean isInStatus) {
        // Runs on the caller's thread with no main-thread hop, and the join/leave report always
        // goes out before any mode-change report.
        if (isSilent) {
            service.notifyUserJoinOrLeave(1, userIds);
        } else {
            service.notifyUserJoinOrLeave(0, userIds);
        }

        if (isInStatus) {
            IListener[] list = service.listeners.getAll();
            // A null listener array ends the method, but only after the join/leave report above
            // has already been sent.
            if (list == null) {
                return;
            }
            // Every registered listener must implement InMeetingServiceListener, or the cast
            // throws ClassCastException and the remaining listeners are skipped.
            for (IListener listener : list) {
                ((InMeetingServiceListener) listener).onSilentModeChanged(isSilent);
            }
        }
    }

    @Override
    public void onJoinConfConfirmMeetingInfo(boolean needPwd, boolean needDisplayName, boolean isGuest) {
        MainThreadHandlerProvider.getHandler().post(new JoinConfirmMeetingInfoTask(this, needPwd, needDisplayName, isGuest));
    }

    @Override
    public void onJoinConfConfirmPasswordValidateResult(boolean isValidated, boolean isLogin) {
        MainThreadHandlerProvider.getHandler().post(new PasswordValidateTask(this, isValidated, isLogin));
    }

    @Override
    public void onJoinConfConfirmMeetingStatus(boolean shouldFinish, boolean isLogin) {
        MainThreadHandlerProvider.getHandler().post(new JoinConfirmMeetingStatusTask(this, shouldFinish, isLogin));
    }

    @Override
    public void onWebinarNeedRegister(boolean isBuyToken) {
        MainThreadHandlerProvider.getHandler().post(new WebinarRegisterTask(this, isBuyToken));
    }

    @Override
    public boolean onChatMessageReceived(String msgId, long senderId, String senderName, long receiverId, String receiverName, String message, long timeStamp) {
        // The task takes receiverId before senderId, the reverse of this callback's parameter
        // order, so a change to either signature must keep the two ids matched.
        MainThreadHandlerProvider.getHandler().post(new ChatMessageTask(this, receiverId, senderId, msgId, senderName, receiverName, message, timeStamp));
        return true;
    }

    @Override
    public void onDeviceStatusChanged(int type, int status) {
        MainThreadHandlerProvider.getHandler().post(new DeviceStatusTask(this, type, status));
    }

    @Override
    public void onAudioSourceTypeChanged(int audioSoureType) {
        MainThreadHandlerProvider.getHandler().post(new AudioSourceTask(this, audioSoureType));
    }

    @Override
    public void OnBatchUserStatusChangedNotification(int eventType, long userId, int audioStatus) {
        MainThreadHandlerProvider.getHandler().post(new BatchUserStatusTask(this, eventType, userId, audioStatus));
    }

    @Override
    public void onClosedCaptionMessageReceived(String formattedMessage, String rawMessage, long timestamp) {
        // Only rawMessage is forwarded; formattedMessage and timestamp are dropped.
        MainThreadHandlerProvider.getHandler().post(new ClosedCaptionTask(this, rawMessage));
    }

}
