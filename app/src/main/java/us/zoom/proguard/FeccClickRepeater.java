/*
 * A Runnable that, once posted to a handler, reports the current value to the listener every 300
 * ms. setValue reports a type-3 event carrying the last reported value whenever the new value
 * differs from it. Each run reports type 2 when a non-zero value has held since the previous tick
 * and type 1 otherwise. For example, after init(0) and setValue(5), the ticks report 1 with 5,
 * then 2 with 5.
 */
package us.zoom.proguard;

import android.os.Handler;

public class FeccClickRepeater implements Runnable {
    private int lastValue = 0;
    private int currentValue = 0;
    private FeccClickListener listener;
    private Handler handler;

    public void init(int initValue, Handler handler, FeccClickListener listener) {
        this.lastValue = initValue;
        this.currentValue = initValue;
        this.handler = handler;
        this.listener = listener;
    }

    public void setValue(int value){
        this.currentValue = value;
        // Compares against the last value reported by run, so repeated setValue calls before the
        // next tick each fire type 3 with that same value.
        if (value != this.lastValue){
            if (this.listener != null) {
                this.listener.onFeccClick(3, this.lastValue);
            }
        }
    }

    @Override
    public void run() {
        FeccClickListener listener = this.listener;
        if (listener == null) {
            return;
        }

        int clickEventType = 1;
        // A value of zero never counts as held, so zero reports type 1 on every tick.
        if (this.lastValue == this.currentValue && this.currentValue != 0){
            clickEventType = 2;
        }
        listener.onFeccClick(clickEventType, this.currentValue);
        this.lastValue = this.currentValue;
        Handler handler = this.handler;
        if(handler == null) {
            return;
        }
        // Reposts itself every 300 ms; nothing in this class removes the callback.
        handler.postDelayed(this, 300);
    }
}
