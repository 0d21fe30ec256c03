/*
 * Reports a control value to a FeccClickListener again and again, reposting itself on a Handler
 * every 300 ms. setup must come first to give the start value, handler and listener. setValue
 * changes the value that the next run reports. When the value changes, it at once reports code 3
 * with the old value. Each run reports code 2 if the value is unchanged and nonzero, and code 1
 * otherwise, then records it as lastValue.
 */
package com.belrozo.videobox.view;

import android.os.Handler;

import us.zoom.proguard.FeccClickListener;

public class FeccRepeater implements Runnable {

    private Handler handler;
    private FeccClickListener listener;
    private int lastValue = 0;
    private int pendingValue = 0;

    public FeccRepeater() {
    }

    public void setup(int initValue, Handler handler, FeccClickListener listener) {
        lastValue = initValue;
        pendingValue = initValue;
        this.handler = handler;
        this.listener = listener;
    }

    public void setValue(int value) {
        pendingValue = value;
        if (value != lastValue && listener != null) {
            listener.onFeccClick(3, lastValue);
        }
    }

    @Override
    public void run() {
        if (listener == null) {
            return;
        }
        if (lastValue == pendingValue && pendingValue != 0) {
            listener.onFeccClick(2, pendingValue);
        } else {
            listener.onFeccClick(1, pendingValue);
        }
        lastValue = pendingValue;
        if (handler != null) {
            handler.postDelayed(this, 300);
        }
    }
}
