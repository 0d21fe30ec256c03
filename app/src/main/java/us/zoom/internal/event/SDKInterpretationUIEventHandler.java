/*
 * Relays interpretation events to the app's listeners through one lazily created, process-wide
 * instance that this class never resets. initialize stores a native peer handle from nativeInit.
 * clear gives that handle to nativeUninit and sets it back to 0, so the two can be called again in
 * turn. Each public On... method forwards its arguments unchanged to every listener, casting each
 * list entry to ISDKInterpretationSinkUIEventListener. The cast holds because addListener accepts
 * nothing else.
 */
package us.zoom.internal.event;

import androidx.annotation.Nullable;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

/**
 * The interpretation events of the SDK: start, stop and the interpreters' languages.
 * The core calls the protected entry points through its native handle; each hands the event to
 * every registered listener on the calling thread.
 */
public class SDKInterpretationUIEventHandler {
    /**
     * 0 means there is no native peer; initialize and clear both decide what to do from this
     * value.
     */
    private long mNativeHandle = 0;
    /**
     * Holds only listeners of the nested interface type, since addListener and removeListener take
     * nothing else; the casts in the dispatch methods rely on that.
     */
    private final ListenerList mListenerList = new ListenerList();
    @Nullable
    private static SDKInterpretationUIEventHandler instance;

    private SDKInterpretationUIEventHandler() {
    }

    /**
     * synchronized, so two threads making the first call cannot create two instances; every later
     * call returns the same object.
     */
    public static synchronized SDKInterpretationUIEventHandler getInstance() {
        if (instance == null) {
            instance = new SDKInterpretationUIEventHandler();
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
            mNativeHandle = nativeInit();
        } catch (Throwable t) {
            // Catching Throwable also covers linkage errors, which are not Exceptions; listeners
            // can still register, and the dispatch methods still run with no peer.
            mNativeHandle = 0;
        }
    }

    /**
     * Releases the native peer; the listeners stay registered.
     */
    public void clear() {
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
            // Reset after the release, so a second clear does not pass the same handle to
            // nativeUninit again and a later initialize creates a new peer.
            mNativeHandle = 0;
        }
    }

    public void addListener(@Nullable ISDKInterpretationSinkUIEventListener l) {
        mListenerList.add(l);
    }

    public void removeListener(@Nullable ISDKInterpretationSinkUIEventListener l) {
        mListenerList.remove(l);
    }

    /**
     * Events carry only user ids and codes; actionType is forwarded exactly as the caller passes
     * it.
     */
    public interface ISDKInterpretationSinkUIEventListener extends IListener {
        void OnInterpretationStart();

        void OnInterpretationStop();

        void OnInterpreterListChanged();

        void OnInterpreterInfoChanged(long userId, int actionType);

        void OnParticipantActiveLanChanged(long userId);

        void OnParticipantActiveLanInvalid();
    }

    /**
     * Every method is an empty default, so a subclass overrides only the events it needs.
     */
    public static abstract class SimpleInterpretationSinkUIEventListener implements ISDKInterpretationSinkUIEventListener {
        @Override
        public void OnInterpretationStart() {
        }

        @Override
        public void OnInterpretationStop() {
        }

        @Override
        public void OnInterpreterListChanged() {
        }

        @Override
        public void OnInterpreterInfoChanged(long userId, int actionType) {
        }

        @Override
        public void OnParticipantActiveLanChanged(long userId) {
        }

        @Override
        public void OnParticipantActiveLanInvalid() {
        }
    }

    /**
     * Listeners run in list order on the caller's thread; if one throws, the loop ends and the
     * listeners after it are skipped.
     */
    public void OnInterpretationStart() {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKInterpretationSinkUIEventListener) listener).OnInterpretationStart();
        }
    }

    public void OnInterpretationStop() {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKInterpretationSinkUIEventListener) listener).OnInterpretationStop();
        }
    }

    public void OnInterpreterListChanged() {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKInterpretationSinkUIEventListener) listener).OnInterpreterListChanged();
        }
    }

    public void OnInterpreterInfoChanged(long userId, int actionType) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKInterpretationSinkUIEventListener) listener).OnInterpreterInfoChanged(userId, actionType);
        }
    }

    public void OnParticipantActiveLanChanged(long userId) {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKInterpretationSinkUIEventListener) listener).OnParticipantActiveLanChanged(userId);
        }
    }

    public void OnParticipantActiveLanInvalid() {
        for (IListener listener : mListenerList.getAll()) {
            ((ISDKInterpretationSinkUIEventListener) listener).OnParticipantActiveLanInvalid();
        }
    }

    /**
     * The returned value becomes mNativeHandle, where 0 is read as no peer.
     */
    private native long nativeInit();

    private native void nativeUninit(long nativeHandle);
}
