package com.belrozo.videobox.conference.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.NativeMessage;

/**
 * Receives the messages the meeting core sends to the UI (ContextGroupSessionManager).
 */
public interface ConfNativeMsgListener {
    /**
     * @return true when a listener handled the message
     */
    <T> boolean onConfNativeMsg(@NonNull NativeMessage<T> nativeMessage);
}
