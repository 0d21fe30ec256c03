/*
 * Keeps a conference UI-command handler's target in a weak reference that setTarget can replace.
 * Each of the five command, user-status, user-event and chat callbacks returns false without
 * reading its arguments or the target.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

import us.zoom.proguard.ChatMessageInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.UICommandHandler;
import us.zoom.proguard.UserEventInfo;

public class WeakConfEventHandler<V> implements UICommandHandler {
    /**
     * Nullable and protected, so setTarget and any code extending this class must check it before
     * calling get(). Even when it is set, get() returns null once the target has been collected.
     */
    @Nullable
    protected WeakReference<V> mRef;

    public WeakConfEventHandler(@NonNull V target) {
        this.mRef = new WeakReference<>(target);
    }

    /**
     * Clears the old reference before wrapping the new target, so the old reference no longer
     * points at the previous target.
     */
    public void setTarget(@NonNull V target) {
        if (this.mRef != null) {
            this.mRef.clear();
        }
        this.mRef = new WeakReference<>(target);
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
        return false;
    }

    @Override
    public boolean onUserStatusChanged(int action, int result, long userId, int status) {
        return false;
    }

    @Override
    public boolean onUsersStatusChanged(int action, boolean result, int statusCode,
            @NonNull List<Long> userIds) {
        return false;
    }

    @Override
    public boolean onUserEvents(int eventCode, boolean userIdentifyByWebId, int sessionChangeType,
            @NonNull List<UserEventInfo> userEvents) {
        return false;
    }

    @Override
    public boolean onChatMessagesReceived(int sessionChangeType, boolean userIdentifyByWebId,
            @NonNull List<ChatMessageInfo> messageInfos) {
        return false;
    }


}
