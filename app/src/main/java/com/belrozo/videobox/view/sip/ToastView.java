/*
 * Shows a queue of text messages in this view one at a time, each for the same duration, then
 * hides itself. show replaces any queue and shows the first message at once; the posted runnable
 * pops the next one after duration ms until the queue is empty, and hide drops the queue and
 * cancels the pending step.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A message shown for a while over a screen, then hidden again. A list of messages is shown one
 * after the other, each for the given time.
 */
public class ToastView extends AppCompatTextView {

    @NonNull
    private final List<String> pending = new ArrayList<>();
    private long duration;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public ToastView(@NonNull Context context) {
        this(context, null);
    }

    public ToastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(@Nullable String message, long duration) {
        List<String> messages = new ArrayList<>();
        messages.add(message);
        show(messages, duration);
    }

    public void show(@Nullable List<String> messages, long duration) {
        // Cancels the step still posted from an earlier show, so the old timer cannot cut the new
        // first message short.
        removeCallbacks(next);
        pending.clear();
        if (messages != null) {
            pending.addAll(messages);
        }
        this.duration = duration;
        showNext();
    }

    public void hide() {
        removeCallbacks(next);
        pending.clear();
        setVisibility(GONE);
    }

    private void showNext() {
        if (pending.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setText(pending.remove(0));
        setVisibility(VISIBLE);
        // The runnable calls back into this method, so three messages with 2000 ms stay up 2 s
        // each and the view goes GONE after 6 s.
        postDelayed(next, duration);
    }
}
