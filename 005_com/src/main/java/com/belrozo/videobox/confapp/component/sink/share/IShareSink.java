/*
 * Declares callbacks for share status, remote-control, annotation-size and rotation changes; most
 * of them carry a long user ID to identify the user concerned.
 */
package com.belrozo.videobox.confapp.component.sink.share;

public interface IShareSink {
    public void sinkShareActiveUser(int activeUserID, long userID);

    /**
     * The status argument is a bare int code, and this interface defines no allowed values for it.
     */
    public void sinkShareUserSendingStatus(int status, long userID);

    public void sinkShareUserReceivingStatus(int status, long userID);

    void onUserGetRemoteControlPrivilege(long userID);

    void remoteControlStarted(long userID);

    void onAnnotateViewSizeChanged();

    void onMyVideoRotationChanged(int rotation);

    void checkShareViewVisibility();
}
