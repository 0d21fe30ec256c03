package com.belrozo.videobox.confapp.bo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sink of the native breakout-room events: the core raises each onXxx method here, and it is handed on
 * to every registered listener.
 */
public class BOUI {

    @Nullable
    private static BOUI sInstance;

    private final CopyOnWriteArrayList<IBOUIListener> mListeners = new CopyOnWriteArrayList<>();

    @NonNull
    public static synchronized BOUI getInstance() {
        if (sInstance == null) {
            sInstance = new BOUI();
        }
        return sInstance;
    }

    /** Forgets the sink and its listeners when the meeting ends. */
    public static synchronized void clearInstance() {
        sInstance = null;
    }

    private BOUI() {
    }

    public void addListener(@Nullable IBOUIListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(@Nullable IBOUIListener listener) {
        mListeners.remove(listener);
    }

    /** Raised by the core: the rooms were opened (2) or closed. */
    public void onBOControlStatusChanged(int status) {
        for (IBOUIListener listener : mListeners) {
            listener.onBOControlStatusChanged(status);
        }
    }

    /** Raised by the core: the host of the main session changed. */
    public void onMasterConfHostChanged(String hostJid, boolean isMyself) {
        for (IBOUIListener listener : mListeners) {
            listener.onMasterConfHostChanged(hostJid, isMyself);
        }
    }

    /** Raised by the core: the host asks this user into the room bid (a switch when already in a room). */
    public void onBOStartRequestReceived(String bid, long masterConfNodeId, boolean isSwitch) {
        for (IBOUIListener listener : mListeners) {
            listener.onBOStartRequestReceived(bid, masterConfNodeId, isSwitch);
        }
    }

    /** Raised by the core: the rooms close, this user leaves its room in waitingSeconds. */
    public void onBOStopRequestReceived(int waitingSeconds) {
        for (IBOUIListener listener : mListeners) {
            listener.onBOStopRequestReceived(waitingSeconds);
        }
    }

    /** Raised by the core each second while the rooms are closing. */
    public void onBOStoppingTick(int leftSeconds) {
        for (IBOUIListener listener : mListeners) {
            listener.onBOStoppingTick(leftSeconds);
        }
    }

    /** Raised by the core: the host answered this user's help request (result 0 is "host comes"). */
    public void onHelpRequestHandleResultReceived(int result) {
        for (IBOUIListener listener : mListeners) {
            listener.onHelpRequestHandleResultReceived(result);
        }
    }

    /** Raised by the core for the host: the rooms' scheduled time (in seconds) is up. */
    public void onBORunTimeElapsed(int scheduleSeconds) {
        for (IBOUIListener listener : mListeners) {
            listener.onBORunTimeElapsed(scheduleSeconds);
        }
    }

    /** Raised by the core: rooms were added or removed, or renamed (titleChanged). */
    public void onBOListInfoUpdated(List<String> bids, boolean titleChanged) {
        for (IBOUIListener listener : mListeners) {
            listener.onBOListInfoUpdated(bids, titleChanged);
        }
    }

    public interface IBOUIListener {
        void onBOControlStatusChanged(int status);

        void onMasterConfHostChanged(String hostJid, boolean isMyself);

        default void onBOStartRequestReceived(String bid, long masterConfNodeId, boolean isSwitch) {
        }

        default void onBOStopRequestReceived(int waitingSeconds) {
        }

        default void onBOStoppingTick(int leftSeconds) {
        }

        default void onHelpRequestHandleResultReceived(int result) {
        }

        default void onBORunTimeElapsed(int scheduleSeconds) {
        }

        default void onBOListInfoUpdated(List<String> bids, boolean titleChanged) {
        }
    }

    public static class SimpleBOUIListener implements IBOUIListener {
        @Override
        public void onBOControlStatusChanged(int status) {
        }

        @Override
        public void onMasterConfHostChanged(String hostJid, boolean isMyself) {
        }
    }
}
