package com.belrozo.videobox.confapp.bo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

    public interface IBOUIListener {
        void onBOControlStatusChanged(int status);

        void onMasterConfHostChanged(String hostJid, boolean isMyself);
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
