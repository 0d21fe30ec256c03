/*
 * Defines the callbacks a share-event listener receives: active and new share sources, closing
 * sources, content size and type changes, remote-control requests, privileges and status, capturer
 * status, audio and video sharing properties, BO-room share availability, and starting or stopping
 * sending, receiving and computer-audio viewing. Each callback's first argument is an int type,
 * named nInstType in several implementations, and most follow it with a long share source or user
 * id. SimpleZoomShareUIListener gives all of them empty bodies.
 */
package com.belrozo.videobox.conference.jni.share;

import us.zoom.androidlib.util.IListener;

/**
 * Java side of the native IZoomShareUIListener object.
 */
public interface IZoomShareUIListener extends IListener {

    void OnActiveShareSourceChanged(int curType, long shareSource);

    void OnDeclineRemoteControlResponseReceived(int type, long shareUser);

    void OnEnterRemoteControllingStatus(int type, long shareUser);

    void OnGotRemoteControlPrivilege(int type, long shareUser);

    void OnLeaveRemoteControllingStatus(int type, long shareUser);

    void OnLostRemoteControlPrivilege(int type, long shareUser);

    void OnNewShareSourceViewable(int type, long shareSource);

    void OnPTStartAppShare(int type, String appName, String appPath, String waitingInfo, boolean canShare);

    /**
     * Carries two user ids in order: grantor, then grantee.
     */
    void OnRemoteControlPrivilegeChanged(int type, long grantor, long grantee);

    void OnRemoteControlRequestReceived(int type, long requester);

    /**
     * Unlike the enter and leave callbacks, this one adds a long state beside the share user.
     */
    void OnRemoteControllingStatusChanged(int type, long shareUser, long state);

    void OnShareCapturerStatusChanged(int type, int status, int reason, int tag);

    void OnShareContentSizeChanged(int curType, long shareSource);

    void OnShareSettingTypeChanged(int curType, int type);

    void OnShareSourceAnnotationSupportPropertyChanged(int curType, long shareSource, boolean isSupport);

    void OnShareSourceAudioSharingPropertyChanged(int curType, long shareSource, boolean isSupport);

    void OnShareSourceClosed(int type, long shareSource);

    void OnShareSourceContentTypeChanged(int curType, long shareSource, int shareContentType);

    void OnShareSourceRemoteControlSupportPropertyChanged(int curType, long shareSource, boolean isSupport);

    void OnShareSourceSendStatusChanged(int curType, long shareSource, boolean canSend);

    void OnShareSourceVideoMergeStatusChanged(int type, long shareSource, boolean isSupported);

    void OnShareSourceVideoSharingPropertyChanged(int curType, long shareSource, boolean isSupport);

    void OnShareToBORoomsAvailableStatusChanged(int type, boolean isAvailable);

    void OnStartReceivingShareContent(int type, long shareSource);

    /**
     * This callback and OnStopSendShare carry only the type int, with no source or user id.
     */
    void OnStartSendShare(int nInstType);

    void OnStartViewPureComputerAudio(int type, long userId);

    void OnStopSendShare(int nInstType);

    void OnStopViewPureComputerAudio(int type, long userId);

    void OnShareSourceToBORoomsStatusChanged(int nInstType, long nShareSourceID, boolean bMerged);
}
