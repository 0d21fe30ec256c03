package com.belrozo.videobox.event;

/**
 * Posted on the EventBus when the phone calls changed, so that screens showing them refresh.
 */
public class SipCallEvent {
}
