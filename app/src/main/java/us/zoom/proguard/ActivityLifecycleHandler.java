/*
 * Contract for reacting to activity resume and destroy, plus a reset hook.
 */
package us.zoom.proguard;

public interface ActivityLifecycleHandler {
    void onActivityResume();

    void onActivityDestroy();

    void reset();
}
