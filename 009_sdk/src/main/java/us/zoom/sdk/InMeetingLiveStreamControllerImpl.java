/*
 * Lets an app list a meeting's live-stream channels, start a custom stream from a server URL,
 * stream key and broadcast URL, stop the stream, and hear about its status. Each call reads
 * meeting state from the ConfMgr singleton and returns early with a MobileRTCSDKError code as soon
 * as a precondition fails. Status flows the other way: the constructor registers a listener on the
 * SdkConfUIBridge singleton, and sinkConfStatusChanged2 turns conference status events into
 * MobileRTCLiveStreamStatus values and passes them to every registered
 * InMeetingLiveStreamListener.
 */
package us.zoom.sdk;

import android.util.Base64;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.bo.BOMgr;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.util.StringUtil;

class InMeetingLiveStreamControllerImpl implements InMeetingLiveStreamController {
    /**
     * Only onConfStatusChanged2 is overridden, so other bridge callbacks keep
     * SimpleSDKConfUIListener's behaviour; the value from sinkConfStatusChanged2 goes straight
     * back to the bridge.
     */
    private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(int event, long param) {
            return sinkConfStatusChanged2(event, param);
        }
    };

    /**
     * Entries arrive only through addListener, which accepts only InMeetingLiveStreamListener, and
     * that keeps the cast in sinkConfStatusChanged2 valid.
     */
    private ListenerList mListenerList = new ListenerList();

    /**
     * Registering here means events start flowing as soon as the controller exists, even before an
     * app listener is added; until then they reach no one.
     */
    public InMeetingLiveStreamControllerImpl(){
        SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
    }

    @Override
    public void addListener(InMeetingLiveStreamListener listener) {
        mListenerList.add(listener);
    }

    @Override
    public void removeListener(InMeetingLiveStreamListener listener) {
        mListenerList.remove(listener);
    }
    @Override
    public List<LiveStreamChannel> getLiveStreamChannels() {
        // Returns null, not an empty list, when there is no meeting or the conference context or
        // status is missing; an empty list means no channel had both a key and a URL.
        if (!SDKMeetingInterfaceHelper.isInMeeting()) return null;

        List<LiveStreamChannel> channels = new ArrayList<LiveStreamChannel>();

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) return null;

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) return null;

        int count = confStatus.getLiveChannelsCount();
        // A channel is skipped if its key is empty or the context has no URL for that key; with
        // three channels where index 1 has no URL, the list holds entries for indexes 0 and 2.
        for (int i = 0; i < count; i++) {
            String liveChannelKey = confStatus.getLiveChannelKey(i);
            if (liveChannelKey == null || liveChannelKey.length() <= 0)
                continue;

            String liveChannelName = confContext.getLiveURL(liveChannelKey);
            if (liveChannelName == null || liveChannelName.length() <= 0)
                continue;

            LiveStreamChannel channel = new LiveStreamChannel(liveChannelKey, liveChannelName);
            channels.add(channel);
        }
        return channels;
    }

    @Override
    public MobileRTCSDKError startLiveStreamWithStreamingURL(String streamUrl, String streamKey, String broadcastUrl) {
        // Checks run in a fixed order and the first failure decides the code: no meeting, invalid
        // call, no self user, not host (NO_PERMISSION), in a BO meeting, no status object, zero
        // live channels (NO_PERMISSION), and only then the arguments.
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (!SDKMeetingInterfaceHelper.isValidCall()){
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        CmmUser user = ConfMgr.getInstance().getMyself();
        if (user == null){
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (!user.isHost()){
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        BOMgr mgr = ConfMgr.getInstance().getBOMgr();
        if (mgr != null){
            if (mgr.isInBOMeeting()){
                return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
            }
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null){
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        int count = confStatus.getLiveChannelsCount();
        // Having no live channels is reported as a permission error, not a usage error.
        if (count <= 0){
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        if (StringUtil.isEmptyOrNull(streamUrl)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        if (StringUtil.isEmptyOrNull(streamKey) || StringUtil.isEmptyOrNull(broadcastUrl)){
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        String pushUrl = streamUrl;
        if (pushUrl.endsWith("/")) {
            pushUrl += streamKey;
        } else {
            pushUrl += "/" + streamKey;
        }
        try {
            // Flag 2 is Base64.NO_WRAP, so each encoded value is one line with no newline
            // characters; the catch is reached only if the runtime cannot encode UTF-8.
            pushUrl = Base64.encodeToString(pushUrl.getBytes("utf-8"), 2);
            broadcastUrl = Base64.encodeToString(broadcastUrl.getBytes("utf-8"), 2);
        } catch (UnsupportedEncodingException e) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        if (StringUtil.isEmptyOrNull(pushUrl) || StringUtil.isEmptyOrNull(broadcastUrl)){
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        // Pipe-separated descriptor: literal custom, encoded broadcast URL, encoded push URL and a
        // trailing 1; Base64 output never contains '|', so no field can break the separators.
        String pushUrlJson = "custom|" + broadcastUrl + "|" + pushUrl + "|1";
        boolean ret = ConfMgr.getInstance().startLiveChannels(pushUrlJson);
        if (ret){
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }else{
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
    }

    @Override
    public MobileRTCSDKError stopLiveStream() {
        // Stopping needs only a meeting, a host self user and a status object; unlike starting, it
        // skips the isValidCall and BO checks.
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        CmmUser user = ConfMgr.getInstance().getMyself();
        if (user == null){
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (!user.isHost()){
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        // When no stream is live, stopLive is not called and SDKERR_WRONG_USEAGE is returned.
        boolean isLiveOn = confStatus.isLiveOn();
        if (isLiveOn) {
            boolean ret = confStatus.stopLive();
            if (ret){
                return MobileRTCSDKError.SDKERR_SUCCESS;
            }else{
                return MobileRTCSDKError.SDKERR_OTHER_ERROR;
            }
        }else{
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
    }


    /**
     * Each listener gets at most one callback per event: 47 only when param is 1 maps to
     * StartSuccessed, 50 to StartFailedOrEnded, 49 to StartTimeout, and any other event is
     * ignored. Returns true for every event, with or without listeners.
     */
    private boolean sinkConfStatusChanged2(int event,long param){
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null){
            for (IListener listener : listeners) {
                InMeetingLiveStreamListener l = (InMeetingLiveStreamListener)listener;
                switch (event) {
                    case 47:
                        if (param == 1){
                            l.onLiveStreamStatusChange(MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartSuccessed);
                        }
                        break;
                    case 50:
                        l.onLiveStreamStatusChange(MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartFailedOrEnded);
                        break;
                    case 49:
                        l.onLiveStreamStatusChange(MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartTimeout);
                        break;
                    default:
                        break;
                }
            }
        }
        return true;
    }
}
