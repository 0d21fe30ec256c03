package com.belrozo.videobox.events;

/**
 * Posted on the EventBus when the "invite phone contacts" row of the directory is tapped; the
 * contacts screen starts the invitation.
 */
public class InviteContactsEvent {
}
