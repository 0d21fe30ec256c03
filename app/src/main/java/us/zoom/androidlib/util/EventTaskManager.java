/*
 * Every push route goes through enqueue, which appends a Task to mPending, and then through
 * runPending, which takes tasks from the head while an element is resumed. onResume sets the
 * resumed element. onPause or onUIDestroy drops it only when they are passed that same element,
 * and onStart and onStop change nothing. The main-thread Handler carries the one shared
 * mRunPending runnable, so drains posted from any thread land on the main thread.
 */
package us.zoom.androidlib.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;

/**
 * Queues actions for a UI element. An action pushed while the element is resumed runs at once (on
 * the main thread); otherwise it waits and runs, in order, when the element is resumed again.
 * pushLater always lets the current message finish first. After destroy() nothing runs.
 */
public class EventTaskManager {

    private static final class Task {
        @Nullable
        final String name;
        @NonNull
        final EventAction action;

        Task(@Nullable String name, @NonNull EventAction action) {
            this.name = name;
            this.action = action;
        }
    }

    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * First in, first out; it is read and changed only inside synchronized (mPending), since
     * pushes may come from any thread.
     */
    @NonNull
    private final List<Task> mPending = new ArrayList<>();
    @Nullable
    private IUIElement mResumedElement;
    private boolean mDestroyed;

    @NonNull
    private final Runnable mRunPending = new Runnable() {
        @Override
        public void run() {
            runPending();
        }
    };

    public void onStart(@Nullable IUIElement element) {
    }

    public void onStop(@Nullable IUIElement element) {
    }

    public void onResume(@Nullable IUIElement element) {
        if (mDestroyed) {
            return;
        }
        mResumedElement = element;
        runPending();
    }

    public void onPause(@Nullable IUIElement element) {
        // Identity check: a pause for some other element keeps the current resumed element.
        if (mResumedElement == element) {
            mResumedElement = null;
        }
    }

    public void onUIDestroy(@Nullable IUIElement element) {
        if (mResumedElement == element) {
            mResumedElement = null;
        }
    }

    public void destroy() {
        mDestroyed = true;
        mResumedElement = null;
        synchronized (mPending) {
            mPending.clear();
        }
        // Removing the posted runnable cancels a drain still waiting on the main looper; the
        // mDestroyed check in runPending stops one already running.
        mHandler.removeCallbacks(mRunPending);
    }

    public boolean isUIElementResumed() {
        return mResumedElement != null;
    }

    public void push(@Nullable EventAction action) {
        push(action == null ? null : action.getName(), action);
    }

    public void push(@Nullable String name, @Nullable EventAction action) {
        pushEvent(name, action, false);
    }

    /** Queues the action; with removeSameName the waiting actions of the same name are dropped first. */
    public void pushEvent(@Nullable String name, @Nullable EventAction action, boolean removeSameName) {
        if (enqueue(name, action, removeSameName)) {
            // On the main thread the action can run before this call returns if an element is
            // resumed; from another thread it waits for the posted drain.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runPending();
            } else {
                mHandler.post(mRunPending);
            }
        }
    }

    public void pushLater(@Nullable EventAction action) {
        pushLater(action == null ? null : action.getName(), action);
    }

    public void pushLater(@Nullable String name, @Nullable EventAction action) {
        pushEventLater(name, action, false);
    }

    public void pushEventLater(@Nullable EventAction action) {
        pushEventLater(action == null ? null : action.getName(), action, false);
    }

    public void pushEventLater(@Nullable EventAction action, boolean removeSameName) {
        pushEventLater(action == null ? null : action.getName(), action, removeSameName);
    }

    public void pushEventLater(@Nullable String name, @Nullable EventAction action) {
        pushEventLater(name, action, false);
    }

    public void pushEventLater(@Nullable String name, @Nullable EventAction action, boolean removeSameName) {
        if (enqueue(name, action, removeSameName)) {
            mHandler.post(mRunPending);
        }
    }

    private boolean enqueue(@Nullable String name, @Nullable EventAction action, boolean removeSameName) {
        if (action == null || mDestroyed) {
            return false;
        }
        synchronized (mPending) {
            // A null name never matches, so nothing is dropped then; the new task always goes
            // last.
            if (removeSameName && name != null) {
                Iterator<Task> it = mPending.iterator();
                while (it.hasNext()) {
                    if (name.equals(it.next().name)) {
                        it.remove();
                    }
                }
            }
            mPending.add(new Task(name, action));
        }
        return true;
    }

    private void runPending() {
        // The element is read again on each turn. If three tasks wait and the first pauses the
        // resumed element, the other two stay queued until the next onResume.
        while (!mDestroyed) {
            IUIElement element = mResumedElement;
            if (element == null) {
                return;
            }
            Task task;
            synchronized (mPending) {
                if (mPending.isEmpty()) {
                    return;
                }
                // The task is taken out under the lock but run outside it, so an action may push
                // more tasks, which join this same loop.
                task = mPending.remove(0);
            }
            task.action.run(element);
        }
    }
}
