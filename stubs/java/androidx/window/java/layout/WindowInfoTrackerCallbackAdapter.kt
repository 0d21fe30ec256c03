/*
 * Stand-in for androidx.window:window-java's callback adapter, which the registry does not serve (window 1.0.0
 * is served and on the class path): it collects WindowInfoTracker's flow of layout changes for an activity on the
 * given executor and hands each WindowLayoutInfo to the listener until the listener is removed.
 */
package androidx.window.java.layout

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class WindowInfoTrackerCallbackAdapter(private val tracker: WindowInfoTracker) {
    private val jobs = mutableMapOf<Consumer<WindowLayoutInfo>, Job>()

    fun addWindowLayoutInfoListener(activity: Activity, executor: Executor, consumer: Consumer<WindowLayoutInfo>) {
        synchronized(jobs) {
            if (jobs[consumer] == null) {
                jobs[consumer] = CoroutineScope(executor.asCoroutineDispatcher()).launch {
                    tracker.windowLayoutInfo(activity).collect { consumer.accept(it) }
                }
            }
        }
    }

    fun removeWindowLayoutInfoListener(consumer: Consumer<WindowLayoutInfo>) {
        synchronized(jobs) {
            jobs.remove(consumer)?.cancel()
        }
    }
}
