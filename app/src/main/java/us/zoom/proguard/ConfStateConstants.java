/*
 * State codes: NONE is -1, ENABLED is 1 and DISABLED is 2; no constant uses 0.
 */
package us.zoom.proguard;

public interface ConfStateConstants {
    public static final int DISABLED = 2;
    public static final int ENABLED = 1;
    public static final int NONE = -1;
}
