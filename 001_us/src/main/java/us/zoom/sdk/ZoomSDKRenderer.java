/*
 * Connects one app-supplied raw-data delegate to the conference's native video or share raw-data
 * helpers, for one user at a time. The constructor registers a conference UI listener and creates
 * a native receive delegate. subscribe and unSubscribe pass that delegate's receive handle to the
 * video helper or the share helper, chosen by the raw data type. Native callbacks arrive on the
 * inner listener, which forwards on/off status and wraps frames for the app delegate. mUserId,
 * mRawDataType, mResolution and isSubscribed describe the current subscription, and leaving the
 * conference unsubscribes and releases the native delegate.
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

public class ZoomSDKRenderer implements IZoomSDKRenderer {

    private final static String TAG = ZoomSDKRenderer.class.getSimpleName();

    @Override
    protected void finalize() throws Throwable {
        if (null != rtcVideoRawDataDelegate) {
            rtcVideoRawDataDelegate.release();
            rtcVideoRawDataDelegate = null;
        }
        super.finalize();
    }

    /**
     * Native receiver whose receive handle identifies this renderer to the helpers; it is created
     * in the constructor and nulled after release on conference leave or finalization.
     */
    private RTCVideoRawDataDelegate rtcVideoRawDataDelegate;
    private IZoomSDKVideoRawDataDelegate delegate;
    private ZoomSDKVideoResolution mResolution;
    /**
     * -1 means no user. After a successful subscribe this holds the resolved id, so a request for
     * user 0 made in a meeting is stored as the local node id.
     */
    private int mUserId = -1;
    private ZoomSDKRawDataType mRawDataType;
    private boolean isSubscribed = false;

    ConfUI.SimpleConfUIListener simpleConfUIListener = new ConfUI.SimpleConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(int event, long data) {
            // status 1 releases the raw data subscription
            if (event == 1) {
                onConfLeave();
            }
            return true;
        }
    };

    /**
     * unSubscribe reads this delegate's receive handle, so it must run before release nulls the
     * delegate.
     */
    private void onConfLeave() {
        unSubscribe();

        if (null != rtcVideoRawDataDelegate) {
            rtcVideoRawDataDelegate.release();
            rtcVideoRawDataDelegate = null;
        }

        ConfUI.getInstance().removeListener(simpleConfUIListener);
    }

    /**
     * On/off status callbacks for video and share are both forwarded whatever type is subscribed;
     * frame callbacks are filtered by type below.
     */
    private RTCVideoRawDataDelegate.RTCVideoRawDataListener listener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {
        @Override
        public void onSubscribedVideoUserDataOn() {
            if (null != delegate) {
                delegate.onUserRawDataStatusChanged(IZoomSDKVideoRawDataDelegate.UserRawDataStatus.RawData_On);
            }
        }

        @Override
        public void onSubscribedVideoUserDataOff() {
            if (null != delegate) {
                delegate.onUserRawDataStatusChanged(IZoomSDKVideoRawDataDelegate.UserRawDataStatus.RawData_Off);
            }
        }

        @Override
        public void onSubscribedShareUserDataOff() {
            if (null != delegate) {
                delegate.onUserRawDataStatusChanged(IZoomSDKVideoRawDataDelegate.UserRawDataStatus.RawData_Off);
            }
        }

        @Override
        public void onSubscribedShareUserDataOn() {
            if (null != delegate) {
                delegate.onUserRawDataStatusChanged(IZoomSDKVideoRawDataDelegate.UserRawDataStatus.RawData_On);
            }
        }

        @Override
        public void onVideoRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,
                                           boolean isLimited, int streamWidth, int streamHeight,
                                           int rotation, long nativeHandle) {
            if (null != delegate) {
                // A frame whose kind does not match mRawDataType is dropped. For example, a share
                // frame that arrives while subscribed to video never reaches the delegate.
                if (mRawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_VIDEO) {
                    ZoomSDKVideoRawData rawData = new ZoomSDKVideoRawData(yBuffer, uBuffer, vBuffer,
                            isLimited, streamWidth, streamHeight, rotation,
                            ZoomSDKVideoRawData.FORMAT_TYPE_I420, nativeHandle);
                    delegate.onVideoRawDataFrame(rawData);
                }
            }
        }

        @Override
        public void onShareRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,
                                           boolean isLimited, int streamWidth, int streamHeight,
                                           int rotation, long nativeHandle) {
            if (null != delegate) {
                if (mRawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_SHARE) {
                    ZoomSDKVideoRawData rawData = new ZoomSDKVideoRawData(yBuffer, uBuffer, vBuffer,
                            isLimited, streamWidth, streamHeight, rotation,
                            ZoomSDKVideoRawData.FORMAT_TYPE_I420, nativeHandle);
                    delegate.onVideoRawDataFrame(rawData);
                }
            }
        }
    };

    /**
     * No subscription is made here; frames reach the delegate only after subscribe succeeds.
     */
    public ZoomSDKRenderer(IZoomSDKVideoRawDataDelegate delegate) {
        this.delegate = delegate;
        ConfUI.getInstance().addListener(simpleConfUIListener);
        rtcVideoRawDataDelegate = new RTCVideoRawDataDelegate(listener);
    }

    @Override
    public void setRawDataResolution(ZoomSDKVideoResolution resolution) {
        // A null or unchanged resolution returns early, so no re-subscribe is sent.
        if (null == resolution) {
            return;
        }

        if (resolution == mResolution) {
            return;
        }

        mResolution = resolution;

        // The user and type are unchanged, so subscribe skips its unsubscribe step and sends the
        // new size to the helper for the same stored user.
        if (isSubscribed) {
            subscribe(mUserId, mRawDataType);
        }
    }

    @Override
    public MobileRTCRawDataError subscribe(long userId, ZoomSDKRawDataType type) {
        // The long id is narrowed to int, so values outside the int range wrap.
        int id = (int) userId;

        RTCConference conference = RTCConference.getInstance();
        if (null == conference) {
            return MobileRTCRawDataError.MobileRTCRawData_Uninitialized;
        }

        // Switching user or type drops the old subscription first. For example, if user 5 is
        // subscribed for video, subscribe(7, VIDEO) unsubscribes 5. The resolution is saved and
        // restored around the call because a successful unSubscribe resets it to 90P.
        if ((mUserId >= 0 && mUserId != id)
                || (null != mRawDataType && mRawDataType != type )) {
            ZoomSDKVideoResolution resolution = mResolution;
            unSubscribe();
            mResolution = resolution;
        }

        // Id 0 stands for the local user. While in a meeting it is replaced with the local node
        // id, provided the video object and the self user both exist.
        if (id == 0 && ZoomSDK.getInstance().getMeetingService().getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
            VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
            if (null != videoMgr) {
                CmmUser user = ConfMgr.getInstance().getMyself();
                if (null != user) {
                    id = (int) ConfMgr.getInstance().getMyself().getNodeId();
                }
            }
        }

        // A type other than video or share reaches no helper and leaves this value at success.
        int result = MobileRTCRawDataError.MobileRTCRawData_Success.ordinal();
        // without a chosen resolution, use the same default as after unsubscribing
        int size = null == mResolution ? ZoomSDKVideoResolution.VideoResolution_90P.getValue() : mResolution.getValue();
        if (type == ZoomSDKRawDataType.RAW_DATA_TYPE_VIDEO) {
            result = conference.getVideoRawDataHelper().subscribe(id, size, rtcVideoRawDataDelegate.getRecevHandle());
        } else if (type == ZoomSDKRawDataType.RAW_DATA_TYPE_SHARE) {
            result = conference.getShareRawDataHelper().subscribe(id, size, rtcVideoRawDataDelegate.getRecevHandle());
        }

        // State changes only on success. After a failed call, the previous state is kept unless
        // the unsubscribe above already cleared it.
        if (result == MobileRTCRawDataError.MobileRTCRawData_Success.ordinal()) {
            mUserId = id;
            mRawDataType = type;
            isSubscribed = true;
        }

        return ErrorCodeMapping.mapping(result);
    }

    @Override
    public MobileRTCRawDataError unSubscribe() {
        RTCConference conference = RTCConference.getInstance();
        // Before any successful subscribe, mRawDataType is null, so this path reports
        // Uninitialized.
        if (null == conference || null == mRawDataType) {
            return MobileRTCRawDataError.MobileRTCRawData_Uninitialized;
        }

        if (!isSubscribed) {
            return MobileRTCRawDataError.MobileRTCRawData_Success;
        }

        int result = MobileRTCSDKError.SDKERR_SUCCESS.ordinal();
        // A stored 0 is turned into the local node id before the helper call, in the same way
        // subscribe resolves it.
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
            result = conference.getVideoRawDataHelper().unSubscribe(mUserId, rtcVideoRawDataDelegate.getRecevHandle());
        } else if (mRawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_SHARE) {
            result = conference.getShareRawDataHelper().unSubscribe(mUserId, rtcVideoRawDataDelegate.getRecevHandle());
        }

        // On success every subscription field returns to its starting value, except the
        // resolution, which becomes 90P instead of null.
        if (result == MobileRTCSDKError.SDKERR_SUCCESS.ordinal()) {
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
