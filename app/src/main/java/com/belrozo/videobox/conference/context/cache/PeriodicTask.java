/*
 * Runs onTick repeatedly on a Handler's thread until stopped. start sets running and queues one
 * tick. Each handled tick calls onTick and posts the next one interval milliseconds later. stop
 * clears the flag and every pending message.
 */
package com.belrozo.videobox.conference.context.cache;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public abstract class PeriodicTask {
    private static final int DEFAULT_INTERVAL = 300;

    protected long interval = DEFAULT_INTERVAL;
    private final int MSG_TICK = 1;
    protected boolean running = false;

    @NonNull
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK: {
                    if (running) {
                        onTick();
                        // Rescheduling only after onTick returns means ticks never overlap, and
                        // the gap is interval plus onTick's run time.
                        handler.sendEmptyMessageDelayed(MSG_TICK, interval);
                    }
                    return;
                }
                default: {
                    super.handleMessage(msg);
                    return;
                }
            }
        }
    };

    public PeriodicTask() {
    }

    private PeriodicTask(long interval) {
        this.interval = interval;
    }

    protected abstract void onTick();

    protected final void start() {
        running = true;
        // Removing queued ticks first keeps a repeated start from running two tick chains.
        handler.removeMessages(MSG_TICK);
        handler.sendEmptyMessage(MSG_TICK);
    }

    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }
}
