/*
 * Lets conference code ask its activity to refresh the status bar or finish.
 */
package us.zoom.proguard;

public interface ConfActivityCallback {
    void updateSystemStatusBar();

    void finish(boolean skipTaskHome);
}
