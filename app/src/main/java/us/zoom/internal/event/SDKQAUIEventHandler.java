/*
 * Relays webinar Q&A and raised-hand events to the app's listeners through a lazily created
 * singleton. initialize stores a native peer handle and clear releases it. clearInstance tears the
 * whole object down: it releases the peer, empties the listener list and drops the singleton.
 * After that, the next getInstance builds a fresh handler with no listeners and a handle of 0,
 * which must be initialized again. Every public event method forwards its arguments unchanged to
 * each listener, casting list entries to ISDKQAUIListener.
 */
package us.zoom.internal.event;

import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

/**
 * The webinar Q&A events of the SDK: connection, questions, answers and raised hands.
 * The core calls the protected entry points through its native handle; each hands the event to
 * every registered listener on the calling thread.
 */
public class SDKQAUIEventHandler {
    /**
     * 0 means there is no native peer; initialize and clear both key off this value.
     */
    private long mNativeHandle = 0;
    /**
     * final, so clearInstance empties this list instead of replacing it; each new instance starts
     * with an empty list of its own.
     */
    private final ListenerList mListenerList = new ListenerList();
    @Nullable
    private static SDKQAUIEventHandler instance;

    private SDKQAUIEventHandler() {
    }

    /**
     * Shares the class lock with clearInstance, so a call racing a teardown returns either the old
     * handler before the teardown starts or a new one after it ends.
     */
    public static synchronized SDKQAUIEventHandler getInstance() {
        if (instance == null) {
            instance = new SDKQAUIEventHandler();
        }
        return instance;
    }

    /**
     * Does nothing while a handle is held. Without the native library the handle stays 0.
     */
    public void initialize() {
        if (mNativeHandle != 0) {
            return;
        }
        try {
            // The handle is kept until clear or clearInstance passes it to nativeUninit.
            mNativeHandle = nativeInit();
        } catch (Throwable t) {
            // Catching Throwable also covers linkage errors, not only exceptions; the handler
            // still dispatches to listeners with no peer.
            mNativeHandle = 0;
        }
    }

    /**
     * Releases the native peer; the listeners stay registered.
     */
    public void clear() {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
            // Reset so a repeated clear, or a clear followed by clearInstance, never releases the
            // same handle twice, and so initialize creates a new peer.
            mNativeHandle = 0;
        }
    }

    /**
     * A caller still holding the old instance keeps a separate, emptied object; listeners added
     * through that reference are not seen by the handler getInstance now returns.
     */
    public static synchronized void clearInstance() {
        if (instance != null) {
            // The peer is released first, while the old instance is still reachable through the
            // field.
            instance.clear();
            // Emptied so that anyone still holding the old object no longer dispatches to
            // listeners registered before the teardown.
            instance.mListenerList.clear();
        }
        // Runs even when no instance existed, so afterwards getInstance always builds a new
        // handler.
        instance = null;
    }

    public void addListener(@Nullable ISDKQAUIListener l) {
        mListenerList.add(l);
    }

    public void removeListener(@Nullable ISDKQAUIListener l) {
        mListenerList.remove(l);
    }

    /**
     * Events carry only ids, sender JIDs, names and flags, never question or answer objects; every
     * value is forwarded as given.
     */
    public interface ISDKQAUIListener extends IListener {
        void notifyConnectStart();

        void notifyConnectResult(boolean success);

        /**
         * result is the caller's success flag for adding the question, passed on unchanged.
         */
        void onAddQuestion(String questionID, boolean result);

        void onAddAnswer(String answerID, boolean result);

        void onRefreshQAUI();

        void onReceiveQuestion(String questionID);

        void onReceiveAnswer(String answerID);

        void onAnswerSenderNameChanged(String senderJID, String newUserName);

        void onQuestionMarkedAsDismissed(String questionID);

        void onReopenQuestion(String questionID);

        void onUserComposing(String senderJID);

        void onUserEndComposing(String senderJID);

        void onUserLivingReply(String senderJID);

        void onUserEndLiving(String senderJID);

        /**
         * onUpvoteQuestion and onRevokeUpvoteQuestion each carry their own isRemove flag and are
         * dispatched separately; this class does not combine them.
         */
        void onUpvoteQuestion(String questionID, boolean isRemove);

        void onRevokeUpvoteQuestion(String questionID, boolean isRemove);

        void onUserDeleteAnswers(List<String> answerIDs);

        void onUserDeleteQuestions(List<String> questionIDs);

        void onWebinarAttendeeRaisedHand(long userId);

        void onWebinarAttendeeLowerHand(long userId);
    }

    /**
     * Every method is an empty default, so a subclass overrides only the events it needs.
     */
    public static abstract class SimpleSDKQAUIListener implements ISDKQAUIListener {
        @Override
        public void notifyConnectStart() {
        }

        @Override
        public void notifyConnectResult(boolean success) {
        }

        @Override
        public void onAddQuestion(String questionID, boolean result) {
        }

        @Override
        public void onAddAnswer(String answerID, boolean result) {
        }

        @Override
        public void onRefreshQAUI() {
        }

        @Override
        public void onReceiveQuestion(String questionID) {
        }

        @Override
        public void onReceiveAnswer(String answerID) {
        }

        @Override
        public void onAnswerSenderNameChanged(String senderJID, String newUserName) {
        }

        @Override
        public void onQuestionMarkedAsDismissed(String questionID) {
        }

        @Override
        public void onReopenQuestion(String questionID) {
        }

        @Override
        public void onUserComposing(String senderJID) {
        }

        @Override
        public void onUserEndComposing(String senderJID) {
        }

        @Override
        public void onUserLivingReply(String senderJID) {
        }

        @Override
        public void onUserEndLiving(String senderJID) {
        }

        @Override
        public void onUpvoteQuestion(String questionID, boolean isRemove) {
        }

        @Override
        public void onRevokeUpvoteQuestion(String questionID, boolean isRemove) {
        }

        @Override
        public void onUserDeleteAnswers(List<String> answerIDs) {
        }

        @Override
        public void onUserDeleteQuestions(List<String> questionIDs) {
        }

        @Override
        public void onWebinarAttendeeRaisedHand(long userId) {
        }

        @Override
        public void onWebinarAttendeeLowerHand(long userId) {
        }
    }

    /**
     * Each dispatch method runs the listeners in list order on the caller's thread; an exception
     * from one listener ends the loop and skips the rest.
     */
    public void notifyConnectStart() {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).notifyConnectStart();
        }
    }

    /**
     * success is handed to every listener exactly as received.
     */
    public void notifyConnectResult(boolean success) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).notifyConnectResult(success);
        }
    }

    public void onAddQuestion(String questionID, boolean result) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onAddQuestion(questionID, result);
        }
    }

    public void onAddAnswer(String answerID, boolean result) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onAddAnswer(answerID, result);
        }
    }

    public void onRefreshQAUI() {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onRefreshQAUI();
        }
    }

    public void onReceiveQuestion(String questionID) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onReceiveQuestion(questionID);
        }
    }

    public void onReceiveAnswer(String answerID) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onReceiveAnswer(answerID);
        }
    }

    public void onAnswerSenderNameChanged(String senderJID, String newUserName) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onAnswerSenderNameChanged(senderJID, newUserName);
        }
    }

    public void onQuestionMarkedAsDismissed(String questionID) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onQuestionMarkedAsDismissed(questionID);
        }
    }

    public void onReopenQuestion(String questionID) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onReopenQuestion(questionID);
        }
    }

    public void onUserComposing(String senderJID) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onUserComposing(senderJID);
        }
    }

    public void onUserEndComposing(String senderJID) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onUserEndComposing(senderJID);
        }
    }

    public void onUserLivingReply(String senderJID) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onUserLivingReply(senderJID);
        }
    }

    public void onUserEndLiving(String senderJID) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onUserEndLiving(senderJID);
        }
    }

    public void onUpvoteQuestion(String questionID, boolean isRemove) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onUpvoteQuestion(questionID, isRemove);
        }
    }

    public void onRevokeUpvoteQuestion(String questionID, boolean isRemove) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onRevokeUpvoteQuestion(questionID, isRemove);
        }
    }

    /**
     * The same List object goes to every listener in turn, so a listener that modifies it changes
     * what the following listeners receive.
     */
    public void onUserDeleteAnswers(List<String> answerIDs) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onUserDeleteAnswers(answerIDs);
        }
    }

    public void onUserDeleteQuestions(List<String> questionIDs) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onUserDeleteQuestions(questionIDs);
        }
    }

    /**
     * Raising and lowering a hand are separate events, so a listener that tracks hands needs both
     * this method and onWebinarAttendeeLowerHand.
     */
    public void onWebinarAttendeeRaisedHand(long userId) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onWebinarAttendeeRaisedHand(userId);
        }
    }

    public void onWebinarAttendeeLowerHand(long userId) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKQAUIListener) listener).onWebinarAttendeeLowerHand(userId);
        }
    }

    /**
     * The returned value becomes mNativeHandle, where 0 is read as no peer.
     */
    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);
}
