/*
 * Runs a repeating poll on an Android Handler. startPolling posts a message at once. Each handled
 * message calls the subclass's poll and, while started, posts the next one after mDelay
 * milliseconds. stop clears the flag and every pending message, which ends the chain.
 */
package com.belrozo.videobox.conference.context.cache;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public abstract class CachePolicy {


    private static final int DEFAULT_DELAY = 300;

    private final int mMode = 1;


    protected long mDelay = DEFAULT_DELAY;

    protected final long mDefaultDelay;

    protected boolean mStarted = false;

    @NonNull
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what != mMode) {
                super.handleMessage(msg);
                return;
            }
            if (mStarted) {
                poll();
                // mDelay is read after poll returns, so a subclass that changes it inside poll
                // sets the gap before the very next poll.
                sendEmptyMessageDelayed(mMode, mDelay);
            }
        }
    };

    public CachePolicy(){
        mDefaultDelay =DEFAULT_DELAY ;
    }

    public CachePolicy(long timeout) {
        mDelay = timeout;
        mDefaultDelay = timeout;
    }

    protected abstract void poll();


    protected void startPolling() {
        mStarted = true;
        // Removing pending messages first keeps a repeated call from running two polling chains at
        // once.
        mHandler.removeMessages(mMode);
        mHandler.sendEmptyMessage(mMode);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
    }
}
