/*
 * Gives every IZoomShareUIListener callback an empty body, so a subclass overrides only the events
 * it handles and the rest are ignored. The class holds no state and is not abstract, so it can
 * also be instantiated directly as a listener that does nothing. A callback added to the interface
 * needs an empty method here too, or this class fails to compile.
 */
package com.belrozo.videobox.conference.jni.share;

/**
 * Java side of the native SimpleZoomShareUIListener object.
 */
public class SimpleZoomShareUIListener implements IZoomShareUIListener {

    /**
     * There is nothing to chain to, so an override need not call super.
     */
    @Override
    public void OnActiveShareSourceChanged(int curType, long shareSource) {
    }

    @Override
    public void OnDeclineRemoteControlResponseReceived(int type, long shareUser) {
    }

    @Override
    public void OnEnterRemoteControllingStatus(int type, long shareUser) {
    }

    @Override
    public void OnGotRemoteControlPrivilege(int type, long shareUser) {
    }

    @Override
    public void OnLeaveRemoteControllingStatus(int type, long shareUser) {
    }

    @Override
    public void OnLostRemoteControlPrivilege(int type, long shareUser) {
    }

    @Override
    public void OnNewShareSourceViewable(int nInstType, long nShareSourceUserID) {
    }

    /**
     * Parameter names differ from the interface's appName, appPath, waitingInfo and canShare; Java
     * binds arguments by position, so the four values arrive in the interface's order whatever
     * they are called here.
     */
    @Override
    public void OnPTStartAppShare(int instType, String app, String vendor, String previewUrl, boolean bFromDeepLink) {
    }

    @Override
    public void OnRemoteControlPrivilegeChanged(int type, long grantor, long grantee) {
    }

    @Override
    public void OnRemoteControlRequestReceived(int type, long requester) {
    }

    @Override
    public void OnRemoteControllingStatusChanged(int type, long shareUser, long state) {
    }

    @Override
    public void OnShareCapturerStatusChanged(int type, int status, int reason, int tag) {
    }

    @Override
    public void OnShareContentSizeChanged(int instType, long nShareSourceUserID) {
    }

    @Override
    public void OnShareSettingTypeChanged(int nInstType, int eType) {
    }

    @Override
    public void OnShareSourceAnnotationSupportPropertyChanged(int nInstType, long shareSourceId, boolean bSupportAnnotation) {
    }

    @Override
    public void OnShareSourceAudioSharingPropertyChanged(int curType, long shareSource, boolean isSupport) {
    }

    @Override
    public void OnShareSourceClosed(int nInstType, long nShareSourceUserID) {
    }

    @Override
    public void OnShareSourceContentTypeChanged(int nInstType, long nShareSourceID, int eContentType) {
    }

    @Override
    public void OnShareSourceRemoteControlSupportPropertyChanged(int curType, long shareSource, boolean isSupport) {
    }

    /**
     * Named bPaused here but canSend in the interface; it is the same positional boolean either
     * way.
     */
    @Override
    public void OnShareSourceSendStatusChanged(int nInstType, long nShareSourceID, boolean bPaused) {
    }

    /**
     * Declared last in the interface but placed here among the share-source callbacks; declaration
     * order does not affect dispatch.
     */
    @Override
    public void OnShareSourceToBORoomsStatusChanged(int nInstType, long nShareSourceID, boolean bMerged) {
    }

    /**
     * Named bMerged here but isSupported in the interface, for the same third argument.
     */
    @Override
    public void OnShareSourceVideoMergeStatusChanged(int nInstType, long nShareSourceID, boolean bMerged) {
    }

    @Override
    public void OnShareSourceVideoSharingPropertyChanged(int curType, long shareSource, boolean isSupport) {
    }

    @Override
    public void OnShareToBORoomsAvailableStatusChanged(int nInstType, boolean bAvailable) {
    }

    @Override
    public void OnStartReceivingShareContent(int instType, long nShareSourceUserID) {
    }

    @Override
    public void OnStartSendShare(int nInstType) {
    }

    @Override
    public void OnStartViewPureComputerAudio(int nInstType, long nShareSourceID) {
    }

    @Override
    public void OnStopSendShare(int nInstType) {
    }

    @Override
    public void OnStopViewPureComputerAudio(int nInstType, long nShareSourceID) {
    }
}
