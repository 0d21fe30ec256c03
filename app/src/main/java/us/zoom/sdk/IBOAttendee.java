package us.zoom.sdk;

/**
 * What an attendee assigned to a breakout room may do.
 */
public interface IBOAttendee {
    boolean joinBo();

    boolean leaveBo();

    String getBoName();

    void setEvent(IBOAttendeeEvent event);

    boolean requestForHelp();

    boolean isHostInThisBO();
}
