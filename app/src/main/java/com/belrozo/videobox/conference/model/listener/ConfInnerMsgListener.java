package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.InnerMessage;

/** Takes the meeting screen's inner messages; true when the message was handled. */
public interface ConfInnerMsgListener {
    <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg);
}
