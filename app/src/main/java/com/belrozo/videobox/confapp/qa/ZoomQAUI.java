/*
 * Receives the native Q&A component's events on one shared instance and fans each one out,
 * unchanged and in registration order, to the listeners in a copy-on-write list. The constructor
 * is private, so the lazily created getInstance object is the only one and the one any call to
 * ZoomQAComponent.setZoomQAUI receives. Because each dispatch loop iterates a snapshot, a listener
 * may add or remove listeners from inside a callback without breaking the loop, and the change
 * applies from the next event on. SimpleZoomQAUIListener gives empty bodies for every callback so
 * a listener can override only the events it needs.
 */
package com.belrozo.videobox.confapp.qa;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sink of the native Q&A component's events: the core raises each onXxx method here, and it is handed on to
 * every registered listener.
 */
public class ZoomQAUI {

    /**
     * Set once by getInstance and never cleared in this class, so the instance and its listeners
     * last as long as the class stays loaded.
     */
    @Nullable
    private static ZoomQAUI sInstance;

    /**
     * Copy-on-write: each add or remove copies the array, which suits rare registration and
     * frequent dispatch, and iteration never throws ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<IZoomQAUIListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Synchronizing on the class makes the null check and the creation atomic, so two threads
     * calling at once still get one instance.
     */
    @NonNull
    public static synchronized ZoomQAUI getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomQAUI();
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain one.
     */
    private ZoomQAUI() {
    }

    public void addListener(@Nullable IZoomQAUIListener listener) {
        // contains uses equals, so a listener already present is not added twice and receives each
        // event once; null is ignored.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Removing a listener that is absent, or null, leaves the list unchanged.
     */
    public void removeListener(@Nullable IZoomQAUIListener listener) {
        mListeners.remove(listener);
    }

    /** Raised by the core. */
    public void onRefreshQAUI() {
        // A runtime exception from one listener ends this loop and propagates to the caller, so
        // the listeners after it miss the event; the same holds for every dispatch method here.
        for (IZoomQAUIListener listener : mListeners) {
            listener.onRefreshQAUI();
        }
    }

    /** Raised by the core. */
    public void onReceiveQuestion(String questionId) {
        // Only the id is passed, not a ZoomQAQuestion wrapper, so any detail has to be read back
        // through ZoomQAComponent.
        for (IZoomQAUIListener listener : mListeners) {
            listener.onReceiveQuestion(questionId);
        }
    }

    /** Raised by the core. */
    public void onReceiveAnswer(String answerId) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onReceiveAnswer(answerId);
        }
    }

    /** Raised by the core. */
    public void onAddQuestion(String questionId, boolean success) {
        // The success flag is passed through as raised; listeners decide how to treat a failed
        // add.
        for (IZoomQAUIListener listener : mListeners) {
            listener.onAddQuestion(questionId, success);
        }
    }

    /** Raised by the core. */
    public void onAddAnswer(String answerId, boolean success) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onAddAnswer(answerId, success);
        }
    }

    /** Raised by the core. */
    public void onQuestionMarkedAsAnswered(String questionId) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onQuestionMarkedAsAnswered(questionId);
        }
    }

    /** Raised by the core. */
    public void onQuestionMarkedAsDismissed(String questionId) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onQuestionMarkedAsDismissed(questionId);
        }
    }

    /** Raised by the core. */
    public void onReopenQuestion(String questionId) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onReopenQuestion(questionId);
        }
    }

    /** Raised by the core. */
    public void onUpvoteQuestion(String questionId, boolean orderChanged) {
        // orderChanged is forwarded as raised; this class does not reorder anything itself.
        for (IZoomQAUIListener listener : mListeners) {
            listener.onUpvoteQuestion(questionId, orderChanged);
        }
    }

    /** Raised by the core. */
    public void onRevokeUpvoteQuestion(String questionId, boolean orderChanged) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onRevokeUpvoteQuestion(questionId, orderChanged);
        }
    }

    /** Raised by the core. */
    public void onAnswerSenderNameChanged(String senderJid, String questionId) {
        // Arguments keep the sender JID first and the question id second, matching the listener
        // method.
        for (IZoomQAUIListener listener : mListeners) {
            listener.onAnswerSenderNameChanged(senderJid, questionId);
        }
    }

    /** Raised by the core. */
    public void onUserComposing(String questionId) {
        // Composing start and end, and living reply and end, arrive as separate events for the
        // same question id; this class keeps no record of which are open.
        for (IZoomQAUIListener listener : mListeners) {
            listener.onUserComposing(questionId);
        }
    }

    /** Raised by the core. */
    public void onUserEndComposing(String questionId) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onUserEndComposing(questionId);
        }
    }

    /** Raised by the core. */
    public void onUserLivingReply(String questionId) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onUserLivingReply(questionId);
        }
    }

    /** Raised by the core. */
    public void onUserEndLiving(String questionId) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onUserEndLiving(questionId);
        }
    }

    /** Raised by the core. */
    public void onUserAdded(String jid) {
        // User added and removed pass only the jid; the class keeps no user list of its own.
        for (IZoomQAUIListener listener : mListeners) {
            listener.onUserAdded(jid);
        }
    }

    /** Raised by the core. */
    public void onUserRemoved(String jid) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onUserRemoved(jid);
        }
    }

    /** Raised by the core. */
    public void onWebinarAttendeeRaisedHand(long userId) {
        // From here on, the events identify the user by a long id rather than by a jid string.
        for (IZoomQAUIListener listener : mListeners) {
            listener.onWebinarAttendeeRaisedHand(userId);
        }
    }

    /** Raised by the core. */
    public void onWebinarAttendeeLowerHand(long userId) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onWebinarAttendeeLowerHand(userId);
        }
    }

    /** Raised by the core. */
    public void onWebinarAttendeeGuestStatusChanged(long userId, boolean isGuest) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onWebinarAttendeeGuestStatusChanged(userId, isGuest);
        }
    }

    /** Raised by the core. */
    public void onChattedAttendeeUpdated(long userId) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onChattedAttendeeUpdated(userId);
        }
    }

    /** Raised by the core. */
    public void onAttendeeAudioUnencryptedStatusChanged(long userId, boolean isUnencrypted) {
        for (IZoomQAUIListener listener : mListeners) {
            listener.onAttendeeAudioUnencryptedStatusChanged(userId, isUnencrypted);
        }
    }

    /**
     * A listener must implement every method; extending SimpleZoomQAUIListener lets it override
     * only some.
     */
    public interface IZoomQAUIListener {
        void onRefreshQAUI();
        void onReceiveQuestion(String questionId);
        void onReceiveAnswer(String answerId);
        void onAddQuestion(String questionId, boolean success);
        void onAddAnswer(String answerId, boolean success);
        void onQuestionMarkedAsAnswered(String questionId);
        void onQuestionMarkedAsDismissed(String questionId);
        void onReopenQuestion(String questionId);
        void onUpvoteQuestion(String questionId, boolean orderChanged);
        void onRevokeUpvoteQuestion(String questionId, boolean orderChanged);
        void onAnswerSenderNameChanged(String senderJid, String questionId);
        void onUserComposing(String questionId);
        void onUserEndComposing(String questionId);
        void onUserLivingReply(String questionId);
        void onUserEndLiving(String questionId);
        void onUserAdded(String jid);
        void onUserRemoved(String jid);
        void onWebinarAttendeeRaisedHand(long userId);
        void onWebinarAttendeeLowerHand(long userId);
        void onWebinarAttendeeGuestStatusChanged(long userId, boolean isGuest);
        void onChattedAttendeeUpdated(long userId);
        void onAttendeeAudioUnencryptedStatusChanged(long userId, boolean isUnencrypted);
    }

    /**
     * All bodies are empty, so any event a subclass does not override is simply ignored.
     */
    public static class SimpleZoomQAUIListener implements IZoomQAUIListener {
        @Override
        public void onRefreshQAUI() {
        }
        @Override
        public void onReceiveQuestion(String questionId) {
        }
        @Override
        public void onReceiveAnswer(String answerId) {
        }
        @Override
        public void onAddQuestion(String questionId, boolean success) {
        }
        @Override
        public void onAddAnswer(String answerId, boolean success) {
        }
        @Override
        public void onQuestionMarkedAsAnswered(String questionId) {
        }
        @Override
        public void onQuestionMarkedAsDismissed(String questionId) {
        }
        @Override
        public void onReopenQuestion(String questionId) {
        }
        @Override
        public void onUpvoteQuestion(String questionId, boolean orderChanged) {
        }
        @Override
        public void onRevokeUpvoteQuestion(String questionId, boolean orderChanged) {
        }
        @Override
        public void onAnswerSenderNameChanged(String senderJid, String questionId) {
        }
        @Override
        public void onUserComposing(String questionId) {
        }
        @Override
        public void onUserEndComposing(String questionId) {
        }
        @Override
        public void onUserLivingReply(String questionId) {
        }
        @Override
        public void onUserEndLiving(String questionId) {
        }
        @Override
        public void onUserAdded(String jid) {
        }
        @Override
        public void onUserRemoved(String jid) {
        }
        @Override
        public void onWebinarAttendeeRaisedHand(long userId) {
        }
        @Override
        public void onWebinarAttendeeLowerHand(long userId) {
        }
        @Override
        public void onWebinarAttendeeGuestStatusChanged(long userId, boolean isGuest) {
        }
        @Override
        public void onChattedAttendeeUpdated(long userId) {
        }
        @Override
        public void onAttendeeAudioUnencryptedStatusChanged(long userId, boolean isUnencrypted) {
        }
    }
}
