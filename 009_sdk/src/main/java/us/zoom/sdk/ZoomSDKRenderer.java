/*
 * Streams raw video or screen-share frames of one meeting user to an app-supplied delegate. The
 * constructor registers a conference listener and creates the native raw-data receiver.
 * subscribe/unSubscribe then route through the conference's video or share helper using that
 * receiver's handle. mUserId, mRawDataType, mResolution and isSubscribed record the single active
 * subscription. Incoming frames reach the delegate only when their kind matches mRawDataType.
 * Leaving the meeting unsubscribes, releases the receiver and detaches the listener, and entering
 * silent mode also unsubscribes.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import java.nio.ByteBuffer;

import us.zoom.internal.ErrorCodeMapping;
import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCVideoRawDataDelegate;

public class ZoomSDKRenderer implements IZoomSDKRenderer{

	private static final String TAG  = ZoomSDKRenderer.class.getSimpleName();
	/**
	 * Starts at 90P and returns to 90P after every successful unSubscribe, including the one
	 * subscribe makes when it switches user or type.
	 */
	private ZoomSDKVideoResolution    mResolution = ZoomSDKVideoResolution.VideoResolution_90P;
	private ZoomSDKRawDataType        mRawDataType = null;
	/**
	 * -1 means no subscribed user. After subscribing id 0 in a meeting, this holds the local
	 * user's node id, not 0, and getUserId returns that node id.
	 */
	private int                       mUserId = -1;
	private boolean                      isSubscribed = false;
	private IZoomSDKVideoRawDataDelegate  delegate = null;
	/**
	 * Its receive handle identifies this renderer to both raw-data helpers, so the same handle
	 * must be passed to the matching unSubscribe.
	 */
	private RTCVideoRawDataDelegate rtcVideoRawDataDelegate;


	@Override
	protected void finalize() throws Throwable {
		if(null != rtcVideoRawDataDelegate){
			rtcVideoRawDataDelegate.release();
			rtcVideoRawDataDelegate = null;
		}
		super.finalize();
	};

	ConfUI.SimpleConfUIListener simpleConfUIListener = new ConfUI.SimpleConfUIListener(){

		@Override
		public boolean onConfStatusChanged2(int event, long status) {

			// 1: conference left, 39: silent mode changed
			if (event == 1) {
				onConfLeave();
			} else if (event == 39) {
				// Only entering silent mode acts here, and subscribe refuses with Wrongusage while
				// silent mode lasts.
				if (SDKMeetingInterfaceHelper.isInSlientMode()) {
					unSubscribe();
				}
			}
			return true;
		}
	};  //simpleConfUIListener

	/**
	 * After this the renderer gets no more conference events, and its receiver is gone.
	 */
	private void onConfLeave(){
		unSubscribe();
		if (null != rtcVideoRawDataDelegate) {
			rtcVideoRawDataDelegate.release();
			rtcVideoRawDataDelegate = null;
		}
		ConfUI.getInstance().removeListener(simpleConfUIListener);
	}

	/**
	 * Video and share on/off callbacks map to the same RawData_On/RawData_Off status, so the
	 * delegate cannot tell which source changed.
	 */
	private RTCVideoRawDataDelegate.RTCVideoRawDataListener listener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {

		@Override
		public void onSubscribedVideoUserDataOn() {
			if(null != delegate){
				delegate.onUserRawDataStatusChanged(IZoomSDKVideoRawDataDelegate.UserRawDataStatus.RawData_On);
			}
		}

		@Override
		public void onSubscribedVideoUserDataOff() {
			if(null != delegate){
				delegate.onUserRawDataStatusChanged(IZoomSDKVideoRawDataDelegate.UserRawDataStatus.RawData_Off);
			}
		}

		@Override
		public void onSubscribedShareUserDataOff() {
			if(null != delegate){
				delegate.onUserRawDataStatusChanged(IZoomSDKVideoRawDataDelegate.UserRawDataStatus.RawData_Off);
			}
		}

		@Override
		public void onSubscribedShareUserDataOn() {
			if(null != delegate){
				delegate.onUserRawDataStatusChanged(IZoomSDKVideoRawDataDelegate.UserRawDataStatus.RawData_On);
			}
		}

		@Override
		public void onVideoRawDataReceived(ByteBuffer yDataBuffer,
										   ByteBuffer uvDataBuffer,ByteBuffer vDataBuffer, boolean isLimitedI420, int width, int height, int rotation,long nativeHandle) {
			// Frames of the kind not currently subscribed are dropped, and so are frames arriving
			// before any subscribe, while mRawDataType is null.
			if(null != delegate && mRawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_VIDEO){
				ZoomSDKVideoRawData videoRawData = new ZoomSDKVideoRawData(yDataBuffer,uvDataBuffer,vDataBuffer,isLimitedI420, width, height, rotation, 0,nativeHandle);
				delegate.onVideoRawDataFrame(videoRawData);
			}
		}

		@Override
		public void onShareRawDataReceived(ByteBuffer yDataBuffer,
				ByteBuffer uvDataBuffer,ByteBuffer vDataBuffer, boolean isLimitedI420, int width, int height, int rotation,long nativeHandle) {
			if(null != delegate && mRawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_SHARE){
				ZoomSDKVideoRawData shareRawData = new ZoomSDKVideoRawData(yDataBuffer,uvDataBuffer,vDataBuffer,isLimitedI420, width, height, rotation, 0,nativeHandle);
				delegate.onVideoRawDataFrame(shareRawData);
			}
		}
	};

	/**
	 * The listener is registered before the receiver is created, and the receiver is created
	 * before any subscribe can use its handle.
	 */
	public ZoomSDKRenderer(IZoomSDKVideoRawDataDelegate data){
		delegate = data;
		ConfUI.getInstance().addListener(simpleConfUIListener);
		rtcVideoRawDataDelegate = new RTCVideoRawDataDelegate(listener);
	}

	@Override
	public void setRawDataResolution(ZoomSDKVideoResolution resolution){
		if(null == resolution){
			return;
		}
		if(resolution != mResolution){
			mResolution = resolution;
		}else{
			return;
		}
		if(isSubscribed){
			subscribe(mUserId, mRawDataType);
		}
	}

	@Override
	public MobileRTCRawDataError subscribe(long userId, ZoomSDKRawDataType type){
		if(SDKMeetingInterfaceHelper.isInSlientMode()){
			return MobileRTCRawDataError.MobileRTCRawData_Wrongusage;
		}
		// The long user id is narrowed to int, so values beyond the int range wrap.
		int id = (int)userId;
		int    result = MobileRTCRawDataError.MobileRTCRawData_Success.ordinal();
		int size = 0;
		RTCConference conf = RTCConference.getInstance();
		if((null == conf)){
			return MobileRTCRawDataError.MobileRTCRawData_Uninitialized;
		}
		// Switching user or type first drops the old subscription. On success that resets
		// mResolution to 90P, so the new subscription is made at 90P. For example, after
		// setRawDataResolution(720P) on user 5, subscribe(6, VIDEO) still requests 90P.
		if((mUserId >= 0 && mUserId != id)  || (null != mRawDataType && mRawDataType != type)){
			unSubscribe();
		}

		// user id 0 stands for the local user
		if(id == 0 && ZoomSDK.getInstance().getMeetingService().getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING){
			VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
			if(null != video){
				CmmUser user = ConfMgr.getInstance().getMyself();
				// Only replaces 0 when the video object and the local user both exist; otherwise 0
				// is passed on unchanged.
				if(null != user)
				id = (int) ConfMgr.getInstance().getMyself().getNodeId();
			}
		}

		size = mResolution.getValue();
		if (type == ZoomSDKRawDataType.RAW_DATA_TYPE_VIDEO) {
			result = conf.getVideoRawDataHelper().subscribe(id,size, rtcVideoRawDataDelegate.getRecevHandle());
		}else if (type == ZoomSDKRawDataType.RAW_DATA_TYPE_SHARE) {
			result = conf.getShareRawDataHelper().subscribe(id,size, rtcVideoRawDataDelegate.getRecevHandle());
		}
		// State changes only on success, so a failed subscribe after the unsubscribe above leaves
		// the renderer with no subscription.
		if(result == MobileRTCRawDataError.MobileRTCRawData_Success.ordinal()){
			mUserId = id;
			mRawDataType = type;
			isSubscribed = true;
		}
		return ErrorCodeMapping.mapping(result);
	}

	@Override
	public MobileRTCRawDataError unSubscribe(){
		int result = MobileRTCSDKError.SDKERR_SUCCESS.ordinal();
		RTCConference conf = RTCConference.getInstance();
		// With no type recorded, this reports Uninitialized rather than success, even though
		// nothing is subscribed.
		if((null == conf) || (null == mRawDataType)){
			return MobileRTCRawDataError.MobileRTCRawData_Uninitialized;
		}
		if(!isSubscribed){
			return MobileRTCRawDataError.MobileRTCRawData_Success;
		}
		
		// A stored 0 means the local id could not be resolved at subscribe time, so it is resolved
		// now to match what the helper holds.
		if (mUserId == 0) {
			ConfMgr confMgr = ConfMgr.getInstance();
			if (null != confMgr) {
				CmmUser mySelf = confMgr.getMyself();
				if (null != mySelf) {
					mUserId = (int) mySelf.getNodeId();
				}
			}
		}
		
		if (mRawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_VIDEO) {
			result = conf.getVideoRawDataHelper().unSubscribe(mUserId, rtcVideoRawDataDelegate.getRecevHandle());
		}else if (mRawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_SHARE) {
			result = conf.getShareRawDataHelper().unSubscribe(mUserId, rtcVideoRawDataDelegate.getRecevHandle());
		}
		// On failure every field is kept, so a later call retries the same user and type.
		if(result == MobileRTCSDKError.SDKERR_SUCCESS.ordinal()){
			isSubscribed = false;
			mUserId = -1;
			mRawDataType = null;
			mResolution = ZoomSDKVideoResolution.VideoResolution_90P;
		}	
		return ErrorCodeMapping.mapping(result);
	}

	@Override
	public ZoomSDKVideoResolution getResolution() {
		return mResolution;
	}

	@Override
	public ZoomSDKRawDataType getRawDataType() {
		return mRawDataType;
	}

	@Override
	public long getUserId() {
		return mUserId;
	}
}
