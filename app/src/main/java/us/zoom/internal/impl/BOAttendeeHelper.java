/*
 * Attendee-side breakout wrapper: each action forwards to BOController with the stored handle.
 * After releaseHandle zeroes the handle, actions return false and getBoName returns null. The
 * owner relays native events through the three notify methods to the one registered
 * IBOAttendeeEvent.
 */
package us.zoom.internal.impl;

import us.zoom.internal.BOController;
import us.zoom.sdk.IBOAttendee;
import us.zoom.sdk.IBOAttendeeEvent;

public class BOAttendeeHelper implements IBOAttendee{

    private long boHandle = 0;
    private IBOAttendeeEvent attendeeEvent = null;

    protected BOAttendeeHelper(long boId) {
        boHandle = boId;
    }

    protected void releaseHandle() {
        boHandle = 0;
    }

    @Override
    public boolean joinBo() {
        if (boHandle == 0) {
            return false;
        }
        return BOController.getInstance().joinBO(boHandle);
    }

    @Override
    public boolean leaveBo() {
        if (boHandle == 0) {
            return false;
        }
        return BOController.getInstance().leaveBO(boHandle);
    }

    @Override
    public String getBoName() {
        if (boHandle == 0) {
            return null;
        }
        return BOController.getInstance().getBOName(boHandle);
    }

    /**
     * Unlike the actions, this stores the listener even after release, and the notify methods
     * never check the handle, so a released helper still delivers notifications.
     */
    @Override
    public void setEvent(IBOAttendeeEvent event) {
        attendeeEvent = event;
    }

    @Override
    public boolean requestForHelp() {
        if (boHandle == 0) {
            return false;
        }
        return BOController.getInstance().requestForHelp(boHandle);
    }

    @Override
    public boolean isHostInThisBO() {
        if (boHandle == 0) {
            return false;
        }
        return BOController.getInstance().isHostInThisBO(boHandle);
    }

    protected void notifyHelpRequestResult(IBOAttendeeEvent.ATTENDEE_REQUEST_FOR_HELP_RESULT result) {
        // The local copy keeps the null check and the call on the same reference. With no listener
        // set, the result is dropped.
        IBOAttendeeEvent event = attendeeEvent;
        if (event != null) {
            event.onHelpRequestHandleResultReceived(result);
        }
    }

    protected void notifyHostJoined() {
        IBOAttendeeEvent event = attendeeEvent;
        if (event != null) {
            event.onHostJoinedThisBOMeeting();
        }
    }

    protected void notifyHostLeft() {
        IBOAttendeeEvent event = attendeeEvent;
        if (event != null) {
            event.onHostLeaveThisBOMeeting();
        }
    }
}
