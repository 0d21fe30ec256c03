/*
 * Run-state codes numbered 0 to 3: idle, starting, running, stopped.
 */
package us.zoom.proguard;

public interface RunStateCodes {
    int STATE_IDLE = 0;
    int STATE_STARTING = 1;
    int STATE_RUNNING = 2;
    int STATE_STOPPED = 3;
}
