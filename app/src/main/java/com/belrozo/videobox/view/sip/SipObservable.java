/*
 * A process-wide Observable singleton whose notifyObservers(Object) marks it changed first.
 */
package com.belrozo.videobox.view.sip;

import androidx.annotation.NonNull;

import java.util.Observable;

public class SipObservable extends Observable {

    private static final SipObservable instance = new SipObservable();

    private SipObservable() {
    }

    @NonNull
    public static SipObservable getInstance() {
        return instance;
    }

    @Override
    public void notifyObservers(Object arg) {
        // Observable notifies no one unless it has been marked changed, and it clears that mark
        // after each notification.
        setChanged();
        super.notifyObservers(arg);
    }
}
