/*
 * Pairs an elapsed-time label with the recording progress bar. The recording calls are forwarded
 * to the bar, and resetRecording also resets the label to zero. Times are formatted as m:ss in
 * UTC, so a value measured from the epoch reads as a duration.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.videomeetings.R;

public class VoiceTalkRecordView extends LinearLayout {
    private static final String logTag = "VoiceRecordView";
    private TextView timeText;
    private VoiceTalkRecordProgressBar progressBar;
    @NonNull
    private SimpleDateFormat timeFormat = new SimpleDateFormat("m:ss", ZmLocaleUtils.getLocalDefault());

    public VoiceTalkRecordView(Context context) {
        super(context);
        initViews();
    }

    public VoiceTalkRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VoiceTalkRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.zm_mm_voice_talk_record_view, this);
        timeText = findViewById(R.id.chronometer);
        progressBar = findViewById(R.id.processBar);
        // UTC keeps Date(0) at "0:00" whatever the device's time zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        timeText.setText(timeFormat.format(new Date(0)));
        // Setting any listener marks the label clickable, so taps on it are consumed here instead
        // of reaching the views beneath.
        timeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public final void startRecording() {
        progressBar.startRecording();
    }

    public final void resetRecording() {
        timeText.setText(timeFormat.format(new Date(0)));
        progressBar.resetRecording();
    }

    public final void pauseRecording() {
        progressBar.pauseRecording();
    }

    /**
     * elapsed is taken as seconds and converted to milliseconds for Date; 125 becomes 125000 ms,
     * shown as "2:05".
     */
    public final void setElapsedTime(long elapsed) {
        timeText.setText(timeFormat.format(new Date(elapsed * 1000)));
    }

    /**
     * Affects only the next sample the bar records, not bars already drawn.
     */
    public final void setVolume(int volume) {
        progressBar.setVolume(volume);
    }

}
