package com.belrozo.videobox.view.sip;

import java.util.Observable;

/**
 * Tells the phone tab how the rows marked for deletion stand: a Boolean says whether any is
 * marked (the delete button works), an Integer 2 that all are.
 */
public class MainObservable extends Observable {

    private static final MainObservable instance = new MainObservable();

    public static MainObservable getInstance() {
        return instance;
    }

    public void notifyChanged(Object arg) {
        setChanged();
        notifyObservers(arg);
    }
}
