/*
 * Listener whose two parameterless callbacks, beforeConfCleanedUp and onGPUInfoObtained, are
 * annotated to run on the main thread.
 */
package us.zoom.proguard;

import androidx.annotation.MainThread;

public interface ConfLifecycleListener {

    @MainThread
    void beforeConfCleanedUp();

    @MainThread
    void onGPUInfoObtained();

}
