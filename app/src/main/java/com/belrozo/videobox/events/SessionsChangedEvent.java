package com.belrozo.videobox.events;

/** Posted on the default EventBus when the chats list has sorted a changed set of chats. */
public class SessionsChangedEvent {
}
