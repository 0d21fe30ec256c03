package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import us.zoom.videomeetings.R;

/**
 * The icon of the record button in the call panels: grey while nothing is recorded, red while
 * recording and amber while a recording is paused. A disabled button is drawn faded.
 */
public class RecordView extends AppCompatImageView {
    private static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_PAUSED = 2;

    private int state = STATE_IDLE;

    public RecordView(@NonNull Context context) {
        this(context, null);
    }

    public RecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        showState();
    }

    public void setRecordEnbaled(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }

    public void startRecording() {
        state = STATE_RECORDING;
        showState();
    }

    /** Only a running recording can be paused. */
    public void pauseRecording() {
        if (state == STATE_RECORDING) {
            state = STATE_PAUSED;
            showState();
        }
    }

    /** Only a paused recording goes on. */
    public void resumeRecording() {
        if (state == STATE_PAUSED) {
            state = STATE_RECORDING;
            showState();
        }
    }

    public void resetRecording() {
        state = STATE_IDLE;
        showState();
    }

    private void showState() {
        switch (state) {
            case STATE_RECORDING:
                setImageResource(R.drawable.zm_sip_record_on);
                break;
            case STATE_PAUSED:
                setImageResource(R.drawable.zm_sip_record_paused);
                break;
            default:
                setImageResource(R.drawable.zm_sip_record_idle);
                break;
        }
    }
}
