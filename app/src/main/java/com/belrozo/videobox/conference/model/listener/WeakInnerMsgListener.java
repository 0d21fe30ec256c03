/*
 * Base inner-message listener that holds its target in a weak reference and answers false for
 * every message, leaving real handling to code that overrides handleInnerMsg.
 */
package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.InnerMessage;

import java.lang.ref.WeakReference;

/**
 * 对{@link ConfInnerMsgListener}的基础实现，持有target的Weak引用.
 *
 * @param <V> target类型
 */
public class WeakInnerMsgListener<V> implements ConfInnerMsgListener {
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
    public WeakInnerMsgListener(@NonNull V target) {
        mRef = new WeakReference<>(target);
    }

    /**
     * setter.
     *
     * @param target target
     */
    public void setTarget(@NonNull V target) {
        if (mRef != null) {
            // Clears the previous reference so it no longer yields the old target, then wraps the
            // new one.
            mRef.clear();
        }
        mRef = new WeakReference<>(target);
    }

    @Override
    public <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg) {
        // False by default: the message is reported as not handled.
        return false;
    }
}
