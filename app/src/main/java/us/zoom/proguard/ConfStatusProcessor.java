/*
 * Sends conference events and UI commands to two listeners in a fixed order: first the
 * ConfViewModelProvider singleton, then the ConfContextManager singleton. Each dispatch method
 * calls every listener and returns true if at least one reported handling the event. A listener
 * that handles an event therefore does not stop the next one from seeing it. hasPendingWork is the
 * one exception and stops at the first listener that reports pending work.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.ConfContextManager;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;

import java.util.ArrayList;
import java.util.List;

public class ConfStatusProcessor implements ConfStatusListener {


    /**
     * Filled once in the constructor and not changed afterwards; its order is the order in which
     * listeners receive every event.
     */
    private List<ConfStatusListener> listeners;


    public ConfStatusProcessor() {
        listeners = new ArrayList<>();
        listeners.add(ConfViewModelProvider.getInstance());
        listeners.add(ConfContextManager.getInstance());

    }

    @Override
    public <T> boolean handleCommand(@NonNull NativeConfMsg<T> message) {
        boolean result = false;
        for (ConfStatusListener listener : listeners) {
            // The listener call comes before the || so it still runs when result is already true;
            // writing result || call would short-circuit and skip the remaining listeners.
            // Example: the provider returns true and the manager returns false; both are called
            // and the method returns true.
            if (listener.handleCommand(message) || result) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onUserStatusChanged(int status, int component, long data, int type) {
        boolean result = false;
        for (ConfStatusListener listener : listeners) {
            if (listener.onUserStatusChanged(status, component, data, type) || result) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onUsersStatusChanged(int status, boolean internal, int component, @NonNull List<Long> data) {
        boolean result = false;
        for (ConfStatusListener listener : listeners) {
            if (listener.onUsersStatusChanged(status, internal, component, data) || result) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onUserEvents(int status, boolean internal, int component, @NonNull List<UserEventInfo> data) {
        boolean result = false;
        for (ConfStatusListener listener : listeners) {
            if (listener.onUserEvents(status, internal, component, data) || result) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean onChatMessagesReceived(int status, boolean internal, @NonNull List<ChatMessageInfo> data) {
        boolean result = false;
        for (ConfStatusListener listener : listeners) {
            if (listener.onChatMessagesReceived(status, internal, data) || result) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean hasPendingWork() {
        boolean result = false;
        // Unlike the other methods, this loop breaks once a listener reports true, so while the
        // provider has pending work the manager is never asked.
        for (ConfStatusListener listener : listeners) {
            if (result) {
                break;
            }
            result = listener.hasPendingWork();
        }
        return result;
    }

    @Override
    public <T> boolean handleRequest(@NonNull ConfUICommand<T> command) {
        // Same rule as handleCommand: both listeners get the command, and the result is true if
        // either one took it.
        boolean result = false;
        for (ConfStatusListener listener : listeners) {
            if (listener.handleRequest(command) || result) {
                result = true;
            }
        }
        return result;
    }

    // The UI-command entry points under the names their callers use.
    public <T> boolean processCmd(@NonNull ConfUICommand<T> command) { return handleRequest(command); }
    public <T> boolean processUICommand(@NonNull ConfUICommand<T> command) { return handleRequest(command); }
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> command) { return handleRequest(command); }
    public <T> boolean dispatch(@NonNull ConfUICommand<T> command) { return handleRequest(command); }
    public <T> boolean dispatchCommand(@NonNull ConfUICommand<T> command) { return handleRequest(command); }
    public <T> boolean dispatchUICommand(@NonNull ConfUICommand<T> command) { return handleRequest(command); }
}
