package us.zoom.sdk;

/**
 * One breakout room.
 */
public interface IBOMeeting {
}
