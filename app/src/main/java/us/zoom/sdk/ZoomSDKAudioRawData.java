package us.zoom.sdk;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;

/**
 * Audio data plus a handle to a reference-counted native object. A handle of -1 means no native
 * object, and all reference calls then do nothing or return false.
 */
public class ZoomSDKAudioRawData{
	// A buffer contains data of audio
	ByteBuffer buffer;
	// Buffer length
	int bufferLen;
	// The sample rate of audio source
	int sampleRate;
	// The channel number of audio source
	int channelNum;
	// Native base handle
	private long nativeHandle = -1;
	
	public ZoomSDKAudioRawData(ByteBuffer buffer, int len, int sampleRate, int channel, long nativeHandle) {
		this.buffer = buffer;
		this.bufferLen = len;
		this.sampleRate = sampleRate;
		this.channelNum = channel;
		this.nativeHandle = nativeHandle;
	}
	
	/**
	 * Leaves channelNum at 0.
	 */
	public ZoomSDKAudioRawData(ByteBuffer buffer, int len, int sampleRate, long nativeHandle) {
		this.buffer = buffer;
		this.bufferLen = len;
		this.sampleRate = sampleRate;
		this.nativeHandle = nativeHandle;
	}
	
	/**
	 * Judge whether this object can be operate
	 * @return true, if could operate
	 */
	public boolean canAddRef(){
		// Once the handle is -1, this object can no longer take references.
		if(nativeHandle == -1){
			return false;
		}
		
		return RTCConference.getInstance().getAudioDataHelper().canAddRef(nativeHandle);
	}
	
	/**
	 * Add the reference number of the object
	 */
	public void addRef(){
		if(nativeHandle == -1){
			return;
		}
		
		RTCConference.getInstance().getAudioDataHelper().addRef(nativeHandle);
	}
	
	/**
	 * Release the reference number, and if release to zero, release object
	 */
	public void releaseRef(){
		if(nativeHandle == -1){
			return;
		}
		
		// When the native count drops to zero or below, the handle is reset to -1. After that,
		// canAddRef returns false and addRef and releaseRef do nothing.
		int ret = RTCConference.getInstance().getAudioDataHelper().releaseRef(nativeHandle);
		if(ret <= 0){
			nativeHandle = -1;
		}
	}
	
	public ByteBuffer getBuffer() {
		return buffer;
	}
	
	public void setBuffer(ByteBuffer buffer) {
		this.buffer = buffer;
	}
	
	public int getBufferLen() {
		return bufferLen;
	}
	
	public void setBufferLen(int bufferLen) {
		this.bufferLen = bufferLen;
	}
	
	public int getSampleRate() {
		return sampleRate;
	}
	
	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}
	
	public int getChannelNum() {
		return channelNum;
	}
	
	public void setChannelNum(int channelNum) {
		this.channelNum = channelNum;
	}
}
