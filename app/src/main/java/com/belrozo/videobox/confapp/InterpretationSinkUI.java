/*
 * Process-wide singleton that registers and unregisters listener objects with native code and
 * starts native setup through initialize. It holds no native handle; each call goes straight to a
 * native method. The nested interface lists the seven events a listener must handle.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native InterpretationSinkUI object.
 */
public class InterpretationSinkUI {



    /**
     * Created on the first getInstance call and then kept; the private constructor makes this the
     * only instance.
     */
    @Nullable
    private static InterpretationSinkUI sInstance;

    /**
     * synchronized so two threads calling first at the same time cannot create two instances.
     */
    @NonNull
    public static synchronized InterpretationSinkUI getInstance() {
        if (sInstance == null) {
            sInstance = new InterpretationSinkUI();
        }
        return sInstance;
    }

    private InterpretationSinkUI() {
    }

    public void addListener(InterpretationSinkUI.IInterpretationSinkUIListener interpretationListener) {
        addListenerImpl(interpretationListener);
    }

    public void initialize() {
        initializeImpl();
    }

    public void removeListener(InterpretationSinkUI.IInterpretationSinkUIListener interpretationListener) {
        removeListenerImpl(interpretationListener);
    }

    /**
     * Events carry user ids as longs and the listen-language change as an int index.
     */
    public interface IInterpretationSinkUIListener {
        void OnInterpretationStart();
        void OnInterpretationStop();
        void OnInterpreterInfoChanged(long userId, int status);
        void OnInterpreterListChanged();
        void OnInterpreterListenLanChanged(int index);
        void OnParticipantActiveLanChanged(long userId);
        void OnParticipantActiveLanInvalid();
    }

    private native void addListenerImpl(InterpretationSinkUI.IInterpretationSinkUIListener interpretationListener);
    private native void initializeImpl();
    private native void removeListenerImpl(InterpretationSinkUI.IInterpretationSinkUIListener interpretationListener);
}
