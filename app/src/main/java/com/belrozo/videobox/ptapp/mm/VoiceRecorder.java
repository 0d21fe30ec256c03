package com.belrozo.videobox.ptapp.mm;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

/**
 * Records a voice message from the microphone into an AMR file, reporting the elapsed time and
 * the loudness while it records and the end when stopped or the maximum length is reached.
 */
public class VoiceRecorder {
    private static final long UPDATE_INTERVAL_MS = 100;
    private static final float MAX_AMPLITUDE = 32767f;

    /** Events of one recording; onRecordEnd comes once, after a stop or the maximum length. */
    public interface IVoiceRecorderListener {
        void onError(int what, int extra);

        void onInfo(int what, int extra);

        /** Whole seconds recorded so far. */
        void onTimeUpdate(long length);

        /** The loudness since the last update, from 0 to 1. */
        void onVolumeUpdate(float volume);

        void onRecordEnd();
    }

    @Nullable
    private MediaRecorder mRecorder;
    @Nullable
    private IVoiceRecorderListener mListener;
    @Nullable
    private String mOutputFile;
    private int mMaxDurationMs;
    private long mStartTime;
    private boolean mRecording;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (!mRecording || mRecorder == null) {
                return;
            }
            if (mListener != null) {
                mListener.onTimeUpdate((SystemClock.elapsedRealtime() - mStartTime) / 1000);
                mListener.onVolumeUpdate(mRecorder.getMaxAmplitude() / MAX_AMPLITUDE);
            }
            mHandler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };

    public void setMaxDuration(int maxDurationMs) {
        mMaxDurationMs = maxDurationMs;
    }

    public void setOutputFile(String path) {
        mOutputFile = path;
    }

    @Nullable
    public String getOutputFile() {
        return mOutputFile;
    }

    public void setListener(@Nullable IVoiceRecorderListener listener) {
        mListener = listener;
    }

    /** Sets up the microphone recording; false when it cannot be. */
    public boolean prepare() {
        if (mOutputFile == null) {
            return false;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mOutputFile);
            if (mMaxDurationMs > 0) {
                recorder.setMaxDuration(mMaxDurationMs);
            }
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    stopUpdates();
                    if (mListener != null) {
                        mListener.onError(what, extra);
                    }
                }
            });
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (mListener != null) {
                        mListener.onInfo(what, extra);
                    }
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecord();
                    }
                }
            });
            recorder.prepare();
        } catch (Exception e) {
            recorder.release();
            return false;
        }
        mRecorder = recorder;
        return true;
    }

    public boolean startRecord() {
        if (mRecorder == null) {
            return false;
        }
        try {
            mRecorder.start();
        } catch (RuntimeException e) {
            return false;
        }
        mRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mUpdateTask, UPDATE_INTERVAL_MS);
        return true;
    }

    /** Ends the recording and tells the listener. */
    public void stopRecord() {
        if (!mRecording || mRecorder == null) {
            return;
        }
        stopUpdates();
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // A recording stopped right after its start holds no data; the end is still reported.
        }
        if (mListener != null) {
            mListener.onRecordEnd();
        }
    }

    public void release() {
        stopUpdates();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void stopUpdates() {
        mRecording = false;
        mHandler.removeCallbacks(mUpdateTask);
    }
}
