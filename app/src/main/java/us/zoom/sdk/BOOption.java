package us.zoom.sdk;

/**
 * Options of the breakout rooms: the countdown when they stop.
 */
public class BOOption {
    public BOStopCountdown countdown = BOStopCountdown.NOT_COUNTDOWN;
}
