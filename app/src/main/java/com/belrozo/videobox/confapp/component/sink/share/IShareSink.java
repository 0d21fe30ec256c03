package com.belrozo.videobox.confapp.component.sink.share;

/**
 * A Callback Interface OF share action notify things
 */
public interface IShareSink {

    /**
     * notify an active user's share action
     * @param userId
     */
    void sinkShareActiveUser(long userId);

    /**
     * notify a user start receiving share data
     * @param userId
     */
    void sinkShareUserReceivingStatus(long userId);

    /**
     * notify a user start sending share data
     * @param userId
     */
    void sinkShareUserSendingStatus(long userId);

    /**
     * Each notification below is a separate callback and carries only what its parameters show.
     */
    void onUserGetRemoteControlPrivilege(long userId);

    void remoteControlStarted(long userId);
    /**
     * This takes no arguments, so an implementer must read the new annotate view size itself.
     */
    void onAnnotateViewSizeChanged();
    void onMyVideoRotationChanged(int rotation);
    void checkShareViewVisibility();
}
