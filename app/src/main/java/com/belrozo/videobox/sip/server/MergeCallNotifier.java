package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the phone screens that two calls were merged into one, so a screen showing the merged-in
 * call can follow it into the call it joined.
 */
public class MergeCallNotifier {

    /** Told of each successful merge. */
    public interface Listener {
        void onCallsMerged(@Nullable String srcCallId, @Nullable String toCallId);
    }

    private static final MergeCallNotifier instance = new MergeCallNotifier();

    @NonNull
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    @NonNull
    public static MergeCallNotifier getInstance() {
        return instance;
    }

    public void addListener(@Nullable Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@Nullable Listener listener) {
        listeners.remove(listener);
    }

    public void onCallsMerged(@Nullable String srcCallId, @Nullable String toCallId) {
        for (Listener listener : listeners) {
            listener.onCallsMerged(srcCallId, toCallId);
        }
    }
}
