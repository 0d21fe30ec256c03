/*
 * Base ConfUIListener that holds its target weakly, so the listener can be registered with routers
 * without keeping the target from being garbage-collected. Each callback returns false, which a
 * caller can read as the event not being handled. A subclass can reach the target through mRef and
 * must expect it to be null after collection.
 */
package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.message.UiCommand;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 对{@link ConfUIListener}的基础实现，持有target的Weak引用.
 *
 * @param <V> target类型
 */
public class WeakConfUIListener<V> implements ConfUIListener {
    /**
     * target的引用.
     */
    @Nullable
    protected WeakReference<V> mRef;

    /**
     * constructor.
     *
     * @param target target
     */
    public WeakConfUIListener(@NonNull V target) {
        mRef = new WeakReference<>(target);
    }

    /**
     * setter.
     *
     * @param target target
     */
    public void setTarget(@NonNull V target) {
        if (mRef != null) {
            // The old WeakReference is cleared, not just dropped, so code still holding it can no
            // longer reach the replaced target.
            mRef.clear();
        }
        mRef = new WeakReference<>(target);
    }

    @Override
    public <T> boolean handleUICommand(@NonNull UiCommand<T> uiCommand) {
        // Default answer for every command type: false, meaning nothing was handled.
        return false;
    }

    @Override
    public boolean onUserStatusChanged(int cmdType, long userID, int userAction) {
        return false;
    }

    @Override
    public boolean onUsersStatusChanged(boolean ifAnyContain, int cmdType,
                                        @NonNull List<Long> userIDs) {
        return false;
    }

    @Override
    public boolean onUserEvents(boolean ifAnyContain, int cmdType, @NonNull List<ConfUserEvent> userEvents) {
        return false;
    }
}
