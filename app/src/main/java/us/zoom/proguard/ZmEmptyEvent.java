/*
 * Mutable event record with a name, a timestamp and a count in public fields, plus three state
 * constants for idle, active and done.
 */
package us.zoom.proguard;

public class ZmEmptyEvent {

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;

    public long timestamp;
    public int count;
    public String name;

    public ZmEmptyEvent(String name, long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
        this.name = name;
    }
}
