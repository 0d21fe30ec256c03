/*
 * Plays raw 16-bit mono 8 kHz PCM from either a raw resource id or a file path on a background
 * PlayThread. play2 starts a thread only when none is alive, and stop asks it to finish through
 * the volatile bStop flag, which both threads share. The thread opens an AudioTrack, reads the
 * whole source into memory, then writes it in chunks over and over until its loop count is reached
 * or a stop is requested, and finally releases the track itself.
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

/**
 * A simple helper class for producing a ringing tone from a raw resource or a file.
 * The data is written as is to an AudioTrack, so it MUST be mono-16bit, 8KHz PCM.
 */
public class AudioClip {
	private static final String TAG = "AudioClip";
	private static final int DEFAULT_VALUE = 0;
	private int resId = DEFAULT_VALUE;
	private String filePath;
	private int repeatCount = DEFAULT_VALUE;
	
	@Nullable
	private PlayThread playThread;
	/**
	 * A negative repeat count is stored as 0.
	 */
	public AudioClip(String file, int repeatCount) {
		this.filePath = file;
		this.repeatCount = repeatCount;
		if (repeatCount < 0) {
			this.repeatCount = 0;
		}
	}
	
	public AudioClip(int resuorceId, int repeatCount) {
		this.resId = resuorceId;
		this.repeatCount = repeatCount;
		if (repeatCount < 0) {
			this.repeatCount = 0;
		}
	}

	/**
	 * Passes -1, which the play loop never treats as a limit, so playback repeats until stop is
	 * called.
	 */
	public void playLoop() {
		play2(-1);
	}

	/**
	 * Does nothing while a thread is alive. A positive nLoopCount ends playback after that many
	 * full passes, and zero or less loops until stop.
	 */
	public void play2(int nLoopCount) {
		ZMLog.i(TAG, "startPlay");
		if (playThread == null || !playThread.isAlive()) {
			playThread = new PlayThread(this, nLoopCount);
			playThread.start();
		}
	}
	
	public boolean isPlaying(){
		return playThread != null && playThread.isAlive();
	}

	/**
	 * Only sets the flag, so the old thread may still finish its current chunk and release its
	 * track after the reference is cleared here.
	 */
	public void stop() {
		ZMLog.i(TAG, "stopRing");
		if (playThread != null && playThread.isAlive()) {
		    playThread.requestStop();
		}
		playThread = null;
	}
	
	public int getResId() {
		return resId;
	}
	
	public String getFilePath(){
		return filePath;
	}

	/**
	 * Clears the resource id, because run checks it before the path and a leftover id would win.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
		this.resId = DEFAULT_VALUE;
	}

	public void setResId(int resId) {
		this.resId = resId;
		this.filePath = null;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}
	
	public int getRepeatCount() {
		return repeatCount;
	}

	static class PlayThread extends Thread {
		AudioClip audioClip;
		AudioTrack audioTrack;
		/**
		 * Volatile because stop writes it on the caller's thread while the play loop reads it.
		 */
		volatile boolean bStop = false;
		int nLoopCount = -1;

		PlayThread(AudioClip clip, int nLoopCount) {
			super("PlayThread");
			this.audioClip = clip;
			this.nLoopCount = nLoopCount;
		}

		void requestStop() {
			this.bStop = true;
		}
		
		@Override
		public void run() {
			ZMLog.i(TAG, "PlayThread, run");
			int bufferSize2 = AudioTrack.getMinBufferSize(8000,
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			// A zero or negative result is an error code from getMinBufferSize, so no track is
			// made.
			if (bufferSize2 <= 0) {
				ZMLog.w(TAG, "call getMinBufferSize() failed");
				bStop = true;
				return;
			}

			// bytes written to the track per step
			int chunkSize = 1600;

			try {
				audioTrack = new AudioTrack(this.audioClip.getRepeatCount(),
						8000, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bufferSize2,
						AudioTrack.MODE_STREAM);

				audioTrack.play();
			} catch (Exception e) {
				ZMLog.e(TAG, e, "play failure");
				bStop = true;
				return;
			}

			InputStream inputStream = null;
			byte[] bufferRead = null;
			int bufferReadSize = 0;
			try {
				int resId = this.audioClip.getResId();
				// If neither source is set, the stream stays null, bufferReadSize stays 0, and the
				// else branch at the end stops and releases the track.
				if (resId != DEFAULT_VALUE) {
					inputStream = VideoBoxApplication.getNonNullInstance().getResources().openRawResource(resId);
				}else if(!TextUtils.isEmpty(this.audioClip.getFilePath())){
					File file = new File(this.audioClip.getFilePath());
					inputStream = new BufferedInputStream(new FileInputStream(file));
				}

				if (inputStream != null) {
					// The buffer is sized from available() and filled by a single read.
					bufferRead = new byte[inputStream.available()];
					bufferReadSize = inputStream.read(bufferRead);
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
						inputStream = null;
					} catch (IOException e) {
						ZMLog.w(TAG, e, "input stream close exception");
					}
				}
			}

			if (bufferReadSize > 0) {
				int offset = 0;
				int count = 0;
				do {
					// For example, 4000 bytes give chunks of 1600, 1600 and 800, after which
					// offset wraps to 0 and count increases.
					int writeSize = bufferReadSize - offset;
					if (writeSize >= chunkSize) {
						writeSize = chunkSize;
					}

					if (writeSize > 0) {
						// The values compare against AudioTrack's initialized and playing states.
						// Otherwise the thread sleeps for the chunk's play time (1600 bytes give
						// 100 ms) and offset still advances.
						if (audioTrack.getState() == 1
								&& audioTrack.getPlayState() == 3) {
							audioTrack.write(bufferRead, offset, writeSize);
						} else {
							try {
								Thread.sleep(writeSize * 100 / chunkSize);
							} catch (InterruptedException e) {
							}
						}
					}

					offset += writeSize;
					if (offset >= bufferReadSize) {
						offset = 0;
						count++;
						// For example, with play2(2) the second wrap sets count to 2 and ends the
						// loop.
						if (this.nLoopCount > 0 && this.nLoopCount <= count) {
							bStop = true;
						}
					}

				} while (!bStop);
				// Pausing and flushing before stop drops audio still queued. Release then runs
				// even if stop throws.
				try {
					audioTrack.pause();
					audioTrack.flush();
					audioTrack.stop();
				} catch (IllegalStateException e) {
					ZMLog.e(TAG, e, "stopPlay failure");
				}
				audioTrack.release();
			} else {
				audioTrack.stop();
				audioTrack.release();
			}
		}
	}
	
	
}
