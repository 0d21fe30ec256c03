package com.belrozo.videobox.confapp.poll;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sink of the native polling events: the core raises each onXxx method here, and it is handed on to
 * every registered listener.
 */
public class PollingUI {

    @Nullable
    private static PollingUI sInstance;

    private final CopyOnWriteArrayList<IPollingUIListener> mListeners = new CopyOnWriteArrayList<>();

    @NonNull
    public static synchronized PollingUI getInstance() {
        if (sInstance == null) {
            sInstance = new PollingUI();
        }
        return sInstance;
    }

    private PollingUI() {
    }

    public void addListener(@Nullable IPollingUIListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(@Nullable IPollingUIListener listener) {
        mListeners.remove(listener);
    }

    /** Raised by the core: the polls of the meeting arrived. */
    public void onPollingDocReceived() {
        for (IPollingUIListener listener : mListeners) {
            listener.onPollingDocReceived();
        }
    }

    /** Raised by the core: a poll opened, closed, was shared … */
    public void onPollingStatusChanged(int pollingState, String pollingId) {
        for (IPollingUIListener listener : mListeners) {
            listener.onPollingStatusChanged(pollingState, pollingId);
        }
    }

    /** Raised by the core: the outcome of a command (start, submit, share …) on a poll. */
    public void onPollingActionResult(int action, String pollingId, int result) {
        for (IPollingUIListener listener : mListeners) {
            listener.onPollingActionResult(action, pollingId, result);
        }
    }

    /** Raised by the core: the results of a poll changed. */
    public void onPollingResultUpdated(String pollingId) {
        for (IPollingUIListener listener : mListeners) {
            listener.onPollingResultUpdated(pollingId);
        }
    }

    /** Raised by the core: the image of a question was downloaded to a file. */
    public void onPollingImageDownloaded(String questionId, String url, String filePath) {
        for (IPollingUIListener listener : mListeners) {
            listener.onPollingImageDownloaded(questionId, url, filePath);
        }
    }

    public interface IPollingUIListener {
        void onPollingDocReceived();

        void onPollingStatusChanged(int pollingState, String pollingId);

        void onPollingActionResult(int action, String pollingId, int result);

        void onPollingResultUpdated(String pollingId);

        void onPollingImageDownloaded(String questionId, String url, String filePath);
    }
}
