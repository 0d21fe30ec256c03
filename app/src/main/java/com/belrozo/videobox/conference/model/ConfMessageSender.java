/*
 * Sends commands or typed NativeMessage objects toward the conference, with each call reporting
 * success as a boolean.
 */
package com.belrozo.videobox.conference.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.NativeMessage;

public interface ConfMessageSender {
    boolean sendCommand(int command, long value, int reserved);

    boolean sendCommandWithId(int command, long lParam, long lReserved, int value);

    <T> boolean sendMessage(@NonNull NativeMessage<T> message);
}
