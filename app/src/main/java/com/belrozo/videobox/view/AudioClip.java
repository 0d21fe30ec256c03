/*
 * Plays a PCM clip from a raw resource or a file path on a background thread, through an
 * AudioTrack set to 8 kHz mono 16-bit. playRepeated starts a PlayThread only when none is alive.
 * The thread loads the whole source into memory and writes it to the track in 1600-byte chunks,
 * wrapping to the start after each pass. stop sets a volatile flag that the thread checks after
 * every chunk, and the thread then stops and releases the track itself.
 */
package com.belrozo.videobox.view;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import us.zoom.androidlib.util.ZMLog;

public final class AudioClip {
    private static final String TAG = "AudioClip";

    private static final int DEFAULT_REPEAT_COUNT = 0;

    /**
     * When the thread opens its source, a non-zero resId wins over filePath, and each setter
     * clears the other.
     */
    private int resId = 0;
    private String filePath;

    /**
     * This value is handed to the AudioTrack constructor as its stream type; repeats come from the
     * limit given to playRepeated. The constructors clamp negatives to 0, but setLoopCount does
     * not.
     */
    private int loopCount = 0;

    @Nullable
    private PlayThread playThread;

    /**
     * 构造函数 (raw 文件存储在 res/raw 目录下)
     *
     * @param resId     资源 id
     * @param loopCount 音频流类型，小于0时取0
     */
    public AudioClip(int resId, int loopCount) {
        this.resId = resId;

        this.loopCount = loopCount;
        if (this.loopCount < 0) {
            this.loopCount = 0;
        }
    }

    /**
     * 构造函数
     *
     * @param filePath  文件绝对路径
     * @param loopCount 音频流类型，小于0时取0
     */
    public AudioClip(String filePath, int loopCount) {
        this.filePath = filePath;

        this.loopCount = loopCount;
        if (this.loopCount < 0) {
            this.loopCount = 0;
        }
    }

    public final void play() {
        // A limit of -1 never passes the loopLimit > 0 check, so the clip repeats until stop is
        // called.
        playRepeated(-1);
    }

    /**
     * 开始播放
     */
    public final void playRepeated(int limit) {
        ZMLog.i(TAG, "startPlay");
        // A call while a thread is alive is ignored, its limit included. After stop the field is
        // null, so a new thread starts even while the old one is still winding down.
        if (playThread == null || !playThread.isAlive()) {
            playThread = new PlayThread(this, limit);
            playThread.start();
        }
    }

    /**
     * 是否正在播放
     */
    public final boolean isPlaying() {
        return playThread != null && playThread.isAlive();
    }

    /**
     * 停止播放
     */
    public final void stop() {
        ZMLog.i(TAG, "stopRing");
        if (playThread != null && playThread.isAlive()) {
            playThread.requestStop();
        }

        // Cleared at once, so isPlaying reports false immediately while the old thread finishes
        // its current chunk and releases its track.
        playThread = null;
    }

    public final int getResId() {
        return resId;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
        resId = 0;
    }

    public final void setResId(int resId) {
        this.resId = resId;
        filePath = null;
    }

    public final void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public final int getLoopCount() {
        return loopCount;
    }

    static final class PlayThread extends Thread {
        AudioClip owner;
        AudioTrack audioTrack;
        volatile boolean stopRequested = false;
        int loopLimit = -1;

        PlayThread(AudioClip owner, int limit) {
            super("PlayThread");
            this.owner = owner;
            this.loopLimit = limit;
        }

        /**
         * 退出线程
         */
        private void requestStop() {
            stopRequested = true;
        }

        @Override
        public final void run() {
            ZMLog.i(TAG, "PlayThread, run");

            final int SAMPLE_RATE = 8000;
            // Used only as the track's buffer size. A non-positive result ends the thread before
            // any track is created.
            int bufSize = AudioTrack.getMinBufferSize(
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            if (bufSize <= 0) {
                ZMLog.w(TAG, "call getMinBufferSize() failed");
                stopRequested = true;
                return;
            }

            try {
                audioTrack = new AudioTrack(
                        owner.getLoopCount(),
                        SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufSize,
                        AudioTrack.MODE_STREAM);

                audioTrack.play();
            } catch (Exception e) {
                ZMLog.e(TAG, e, "play failure");
                stopRequested = true;
                return;
            }

            InputStream inputStream = null;
            byte[] buffer = null;
            int fileLen = 0;
            try {
                final int resId = owner.getResId();
                // If neither a resource nor a non-empty path is set, inputStream stays null and
                // fileLen stays 0, so the fileLen check below releases the already started track.
                if (resId != 0) {
                    inputStream = VideoBoxApplication.getNonNullInstance().getResources().openRawResource(resId);
                } else if (!TextUtils.isEmpty(owner.getFilePath())) {
                    File file = new File(owner.getFilePath());
                    inputStream = new BufferedInputStream(new FileInputStream(file));
                }

                if (inputStream != null) {
                    buffer = new byte[inputStream.available()];
                    fileLen = inputStream.read(buffer);
                }
            } catch (Exception e) {
                ZMLog.w(TAG, e, "audio play exception");

                audioTrack.stop();
                audioTrack.release();
                return;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        ZMLog.w(TAG, e, "input stream close exception");
                    }
                }
            }

            if (fileLen <= 0) {
                audioTrack.stop();
                audioTrack.release();
                return;
            }

            final int PERIOD_READ_SIZE = 1600;
            int buffPos = 0;
            int loopMark = 0;
            for (; ; ) {
                int currentReadSize = PERIOD_READ_SIZE;
                if (fileLen - buffPos < PERIOD_READ_SIZE) {
                    currentReadSize = fileLen - buffPos;
                }

                if (currentReadSize > 0) {
                    if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED
                            || audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                        //audioTrack not ready
                        try {
                            // At 8000 samples/s of 2-byte mono, 1600 bytes is 100 ms of audio, so
                            // this waits about as long as the chunk would have played; a 400-byte
                            // tail sleeps 25 ms. The chunk is skipped, not retried.
                            Thread.sleep(currentReadSize * 100 / 1600);
                        } catch (InterruptedException e) {
                        }
                    } else {
                        audioTrack.write(buffer, buffPos, currentReadSize);
                    }
                }

                buffPos += currentReadSize;
                // loopMark counts finished passes. With loopLimit 2 the flag is set when the
                // second pass ends, while a limit of 0 or less keeps looping.
                if (buffPos >= fileLen) {
                    buffPos = 0;
                    //reaches to end
                    loopMark++;
                    if (loopLimit > 0) {
                        //check if endless
                        if (loopLimit <= loopMark) {
                            //reached limit
                            stopRequested = true;
                        }
                    }
                }

                // Checked after every chunk, so a stop takes effect within one chunk. release
                // still runs when the stop sequence throws IllegalStateException.
                if (stopRequested) {
                    try {
                        audioTrack.pause();
                        audioTrack.flush();
                        audioTrack.stop();
                    } catch (IllegalStateException e) {
                        ZMLog.e(TAG, e, "stopPlay failure");
                    }

                    audioTrack.release();
                    break;
                }
            }
        }
    }
}
