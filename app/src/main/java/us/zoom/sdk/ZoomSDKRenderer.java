/*
 * Keeps a single raw-data subscription, either video or share for one user, and forwards each
 * received I420 frame to the app's delegate. The constructor registers a conference status
 * listener and creates an RTCVideoRawDataDelegate. The receive handle of that delegate is what
 * subscribe and unSubscribe pass to the video or share data helper of RTCConference. mUserId,
 * mRawDataType, mResolution and isSubscribed describe the current subscription and change only
 * when the helper returns 0. Subscribing to another user or type first drops the old one, and a
 * resolution change while subscribed resubscribes. Conference status 1 tears everything down,
 * after which subscribe returns Wrongusage because the delegate is gone.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;
import us.zoom.internal.ErrorCodeMapping;
import us.zoom.internal.RTCVideoRawDataDelegate;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.helper.MeetingStateHelper;

public class ZoomSDKRenderer implements IZoomSDKRenderer {

    private static final String TAG = "ZoomSDKRenderer";
    private RTCVideoRawDataDelegate rtcVideoRawDataDelegate;
    private IZoomSDKVideoRawDataDelegate delegate;
    /**
     * This is the starting resolution, and a successful unSubscribe puts it back.
     */
    private ZoomSDKVideoResolution mResolution = ZoomSDKVideoResolution.VideoResolution_90P;
    private ZoomSDKRawDataType mRawDataType;
    /**
     * -1 means no user; 0 is the local-user placeholder that subscribe replaces with the real node
     * id once in a meeting.
     */
    private int mUserId = -1;
    private boolean isSubscribed = false;

    /**
     * The order matters: unSubscribe needs the delegate's receive handle, so the delegate is
     * released only afterwards.
     */
    private void onConfLeave() {
        unSubscribe();
        if (rtcVideoRawDataDelegate != null) {
            rtcVideoRawDataDelegate.release();
            rtcVideoRawDataDelegate = null;
        }

        SDKConfUIEventHandler.getInstance().removeListener(simpleConfUIListener);
    }

    public ZoomSDKRenderer(IZoomSDKVideoRawDataDelegate delegate) {
        this.delegate = delegate;

        SDKConfUIEventHandler.getInstance().addListener(simpleConfUIListener);
        // listener is a field initializer, so it is already set when passed here.
        rtcVideoRawDataDelegate = new RTCVideoRawDataDelegate(listener);
    }

    @Override
    protected void finalize() throws Throwable {
        // Covers the case where the conference never reported leaving, so the native delegate is
        // still released.
        if (rtcVideoRawDataDelegate != null) {
            rtcVideoRawDataDelegate.release();
            rtcVideoRawDataDelegate = null;
        }
        super.finalize();
    }

    @Override
    public void setRawDataResolution(ZoomSDKVideoResolution resolution) {
        if (resolution == null) {
            return;
        }
        // The same resolution is ignored. When another one is set during an active subscription,
        // subscribe runs again with the stored user and type, so it skips the unsubscribe step and
        // calls the helper with the new resolution value.
        if (resolution != mResolution) {
            mResolution = resolution;
            if (isSubscribed) {
                subscribe(mUserId, mRawDataType);
            }
        }
    }

    SDKConfUIEventHandler.ISDKConfUIListener simpleConfUIListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(int status, long errorCode) {
            // Status 1 runs the full leave cleanup; status 43 only unsubscribes, and only when raw
            // data has become disabled.
            if (status == 1) {
                onConfLeave();
            } else if (status == 43) {
                if (MeetingStateHelper.isRawDataDisabled()) {
                    unSubscribe();
                }
            }
            // true is returned for every status.
            return true;
        }
    };

    @Override
    public MobileRTCRawDataError subscribe(long userId, ZoomSDKRawDataType rawDataType) {
        if (MeetingStateHelper.isRawDataDisabled()) {
            return MobileRTCRawDataError.MobileRTCRawData_Wrongusage;
        }
        // The id is narrowed to int; ids beyond the int range wrap.
        int nodeId = (int) userId;
        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            return MobileRTCRawDataError.MobileRTCRawData_Uninitialized;
        }
        if (rtcVideoRawDataDelegate == null) {
            return MobileRTCRawDataError.MobileRTCRawData_Wrongusage;
        }
        // Example: while subscribed to user 5 for video, subscribe(7, VIDEO) unsubscribes 5 first.
        // unSubscribe resets the resolution to 90P on success, so the saved value is put back
        // before subscribing 7.
        if ((mUserId >= 0 && mUserId != nodeId) || (mRawDataType != null && mRawDataType != rawDataType)) {
            ZoomSDKVideoResolution resolution = mResolution;
            unSubscribe();
            mResolution = resolution;
        }

        // user id 0 stands for the local user while in a meeting
        if (nodeId == 0) {
            // 0 is replaced only while in a meeting with a video object and a local user present;
            // otherwise 0 is passed to the helper unchanged.
            if (ZoomSDK.getInstance().getMeetingService().getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
                if (ConfMgr.getInstance().getVideoObj() != null && ConfMgr.getInstance().getMyself() != null) {
                    nodeId = (int) ConfMgr.getInstance().getMyself().getNodeId();
                }
            }
        }

        MobileRTCRawDataError error = MobileRTCRawDataError.MobileRTCRawData_Success;
        int ret = 0;
        // The helper receives the numeric value of the stored resolution, so setRawDataResolution
        // must run before subscribing to take effect on the first call.
        int resolution = mResolution.getValue();
        // A null or any other type makes no helper call and leaves ret at 0, which is then
        // recorded like a success.
        if (rawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_VIDEO) {
            ret = confContext.getVideoDataHelper().subscribe(nodeId, resolution, rtcVideoRawDataDelegate.getRecevHandle());
        } else if (rawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_SHARE) {
            ret = confContext.getShareDataHelper().subscribe(nodeId, resolution, rtcVideoRawDataDelegate.getRecevHandle());
        }
        error = MobileRTCRawDataError.MobileRTCRawData_Success;

        // The stored user is the resolved node id, not 0, so unSubscribe later targets the same
        // node.
        if (ret == 0) {
            mUserId = nodeId;
            mRawDataType = rawDataType;
            isSubscribed = true;
        }
        error = ErrorCodeMapping.mapping(ret);
        return error;
    }

    @Override
    public MobileRTCRawDataError unSubscribe() {
        RTCConference confContext = RTCConference.getInstance();
        // With no stored type this reports Uninitialized before isSubscribed is checked, for
        // example when called twice in a row.
        if (confContext == null || mRawDataType == null) {
            return MobileRTCRawDataError.MobileRTCRawData_Uninitialized;
        }
        if (!isSubscribed) {
            return MobileRTCRawDataError.MobileRTCRawData_Success;
        }
        if (rtcVideoRawDataDelegate == null) {
            return MobileRTCRawDataError.MobileRTCRawData_Wrongusage;
        }
        MobileRTCSDKError error = MobileRTCSDKError.SDKERR_SUCCESS;
        int ret = 0;
        // The stored id is still 0 only when subscribe could not resolve it; it is resolved here
        // so the helper gets the real node.
        if (mUserId == 0) {
            ConfMgr confMgr = ConfMgr.getInstance();
            if (confMgr != null) {
                CmmUser user = confMgr.getMyself();
                if (user != null) {
                    mUserId = (int) user.getNodeId();
                }
            }
        }
        if (mRawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_VIDEO) {
            ret = confContext.getVideoDataHelper().unSubscribe(mUserId, rtcVideoRawDataDelegate.getRecevHandle());
        } else if (mRawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_SHARE) {
            ret = confContext.getShareDataHelper().unSubscribe(mUserId, rtcVideoRawDataDelegate.getRecevHandle());
        }
        error = MobileRTCSDKError.SDKERR_SUCCESS;

        // On success all four fields return to their defaults; on failure they stay, so the same
        // subscription can be unsubscribed again.
        if (ret == 0) {
            isSubscribed = false;
            mUserId = -1;
            mRawDataType = null;
            mResolution = ZoomSDKVideoResolution.VideoResolution_90P;
        }
        return ErrorCodeMapping.mapping(ret);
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
        // -1 when nothing is subscribed.
        return mUserId;
    }

    /**
     * The on/off callbacks for video and share report the same RawData_On or RawData_Off status,
     * so the delegate cannot tell which stream changed.
     */
    private RTCVideoRawDataDelegate.RTCVideoRawDataListener listener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {
        @Override
        public void onSubscribedVideoUserDataOn() {
            if (delegate != null) {
                delegate.onUserRawDataStatusChanged(IZoomSDKVideoRawDataDelegate.UserRawDataStatus.RawData_On);
            }
        }

        @Override
        public void onSubscribedVideoUserDataOff() {
            if (delegate != null) {
                delegate.onUserRawDataStatusChanged(IZoomSDKVideoRawDataDelegate.UserRawDataStatus.RawData_Off);
            }
        }

        @Override
        public void onSubscribedShareUserDataOff() {
            if (delegate != null) {
                delegate.onUserRawDataStatusChanged(IZoomSDKVideoRawDataDelegate.UserRawDataStatus.RawData_Off);
            }
        }

        @Override
        public void onSubscribedShareUserDataOn() {
            if (delegate != null) {
                delegate.onUserRawDataStatusChanged(IZoomSDKVideoRawDataDelegate.UserRawDataStatus.RawData_On);
            }
        }

        @Override
        public void onVideoRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,
                                           boolean limited, int stride_width, int height, int rotation, long nativeHandle) {
            // Frames are forwarded only when they match the current subscription type, wrapped
            // with the I420 format and the native handle so the delegate can keep the frame alive
            // with addRef and releaseRef.
            if (delegate != null && mRawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_VIDEO) {
                ZoomSDKVideoRawData rawData = new ZoomSDKVideoRawData(yBuffer, uBuffer, vBuffer, limited, stride_width, height, rotation, ZoomSDKVideoRawData.FORMAT_TYPE_I420, nativeHandle);
                delegate.onVideoRawDataFrame(rawData);
            }
        }

        @Override
        public void onShareRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,
                                           boolean limited, int stride_width, int height, int rotation, long nativeHandle) {
            // This is the share counterpart, filtered on the share type in the same way.
            if (delegate != null && mRawDataType == ZoomSDKRawDataType.RAW_DATA_TYPE_SHARE) {
                ZoomSDKVideoRawData rawData = new ZoomSDKVideoRawData(yBuffer, uBuffer, vBuffer, limited, stride_width, height, rotation, ZoomSDKVideoRawData.FORMAT_TYPE_I420, nativeHandle);
                delegate.onVideoRawDataFrame(rawData);
            }
        }
    };

}
