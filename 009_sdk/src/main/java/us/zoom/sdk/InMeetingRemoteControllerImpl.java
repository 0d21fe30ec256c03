/*
 * Gives an app remote control over a shared screen: checking and taking control, then sending
 * taps, long presses, scrolls, moves, text and key input. Every command method has the same shape:
 * require an active meeting, fetch the ShareSessionMgr from the ConfMgr singleton, forward the
 * call, and map its boolean to SDKERR_SUCCESS or SDKERR_NO_PERMISSION, with SDKERR_OTHER_ERROR
 * when there is no meeting or share object. In the other direction, the constructor subscribes to
 * SdkConfUIBridge user-status events, which sinkUserStatusChanged filters and relays to registered
 * InMeetingRemoteControlListener objects.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingRemoteControllerImpl implements InMeetingRemoteController {
    /**
     * Entries arrive only through addListener, which accepts only InMeetingRemoteControlListener,
     * and that keeps the cast in sinkUserStatusChanged valid.
     */
    private ListenerList mListenerList = new ListenerList();
    /**
     * The status argument is dropped; only the event type and user id are forwarded.
     */
    private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener(){
        @Override
        public boolean onUserStatusChanged(int type, long  lUserId, int status){
            return sinkUserStatusChanged(type, lUserId);
        }

    };

    /**
     * Subscribing in the constructor means events arrive from creation on; without app listeners
     * they pass the checks and then reach no one.
     */
    public InMeetingRemoteControllerImpl(){
        SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
    }

    private boolean sinkUserStatusChanged(int type,  long lUserId) {
        // In silent mode every event is swallowed and true is returned, so no listener is
        // notified.
        if (SDKMeetingInterfaceHelper.isInSlientMode()) {
            return true;
        }

        // The node id serves only as an existence test: -1 means ConfMgr knows no user with this
        // id. Such events return false unless the type is 52, and listeners still receive the
        // original lUserId, not the node id.
        long userID = getNodeIdByUserId(lUserId);
        if (userID == -1 && type != 52) {
            return false;
        }


        IListener[] listeners = mListenerList.getAll();
        if (listeners != null){
            for (IListener listener : listeners) {
                InMeetingRemoteControlListener l = (InMeetingRemoteControlListener)listener;
                // Type 57 calls remoteControlStarted and 56 calls onUserGetRemoteControlPrivilege;
                // any other type, including 52, reaches no listener method but still returns true.
                switch (type){
                    case 57:
                        l.remoteControlStarted(lUserId);
                        break;
                    case 56:
                        l.onUserGetRemoteControlPrivilege(lUserId);
                        break;
                }

            }
        }
        return true;
    }


    /**
     * Asks ConfMgr for the user by id and returns its node id, or -1L when no user matches.
     */
    private long getNodeIdByUserId(long userId){
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        return user != null ? user.getNodeId() : -1L;
    }

    @Override
    public void addListener(InMeetingRemoteControlListener listener) {
        mListenerList.add(listener);
    }

    @Override
    public void removeListener(InMeetingRemoteControlListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * False covers three cases, no meeting, no share object, or no privilege, and callers cannot
     * tell which one applied.
     */
    @Override
    public boolean hasRemoteControlPrivilegeWithUserId(long userId) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return false;
        }
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null){
            return false;
        }
        return shareObj.hasRemoteControlPrivilegeWithUserId(userId);
    }

    /**
     * The share session is asked about this participant by node id, not user id; outside a meeting
     * or without a share object the answer is false.
     */
    @Override
    public boolean isRemoteController() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return false;
        }
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null){
            return false;
        }

        long myID = ConfMgr.getInstance().getMyself().getNodeId();
        return shareObj.isRemoteController(myID);
    }

    /**
     * Any false from the share session becomes SDKERR_NO_PERMISSION, whatever its cause.
     */
    @Override
    public MobileRTCSDKError startRemoteControl() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        boolean ret = shareObj.startRemoteControl();
        if (!ret){
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }else{
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
    }

    /**
     * Unlike startRemoteControl, this passes this participant's node id so the share session knows
     * who takes control.
     */
    @Override
    public MobileRTCSDKError grabRemoteControl() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        long myID = ConfMgr.getInstance().getMyself().getNodeId();
        boolean ret = shareObj.grabRemoteControl(myID);
        if (!ret){
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }else{
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
    }

    /**
     * x and y go to the share session unchanged, with no range check here.
     */
    @Override
    public MobileRTCSDKError remoteControlSingleTap(float x, float y) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        boolean ret = shareObj.remoteControlSingleTap(x, y);
        if (!ret){
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }else{
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
    }

    @Override
    public MobileRTCSDKError remoteControlDoubleTap(float x, float y) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        boolean ret = shareObj.remoteControlDoubleTap(x, y);
        if (!ret){
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }else{
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
    }

    @Override
    public MobileRTCSDKError remoteControlLongPress(float x, float y) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        boolean ret = shareObj.remoteControlLongPress(x, y);
        if (!ret){
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }else{
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
    }

    @Override
    public MobileRTCSDKError remoteControlDoubleScroll(float x, float y) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        boolean ret = shareObj.remoteControlDoubleScroll(x, y);
        if (!ret){
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }else{
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
    }

    @Override
    public MobileRTCSDKError remoteControlSingleMove(float x, float y) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        boolean ret = shareObj.remoteControlSingleMove(x, y);
        if (!ret){
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }else{
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
    }

    /**
     * The string goes to the share session as-is; null or empty input is not rejected here.
     */
    @Override
    public MobileRTCSDKError remoteControlCharInput(String str) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        boolean ret = shareObj.remoteControlCharInput(str);
        if (!ret){
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }else{
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
    }

    @Override
    public MobileRTCSDKError remoteControlKeyInput(MobileRTCRemoteControlInputType keyType) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }

        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null){
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        // Del maps to 0 and Return to 1; any other input type takes the default branch and also
        // sends 0.
        int keyTypeInt = 0;
        switch (keyType){
            case MobileRTCRemoteControl_Del:
                keyTypeInt = 0;
                break;
            case MobileRTCRemoteControl_Return:
                keyTypeInt = 1;
                break;
            default:
                break;
        }
        boolean ret = shareObj.remoteControlKeyInput(keyTypeInt);
        if (!ret){
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }else{
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
    }
}
