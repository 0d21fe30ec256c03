/*
 * Callbacks for breakout-room events, on top of ConfEventListener. Each has an empty default body,
 * so an implementer overrides only the events it handles.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public interface BreakoutRoomListener extends ConfEventListener {
    default void onBOMasterConfUserListUpdated(boolean isFrontMostTask) {}

    default void onHideNormalMsgBtnTip() {}

    default void onBOCountDown(String sendTime) {}

    default void onBOStopRequestReceived(int reqId) {}

    default void onShowBOHelpRequestNotified() {}

    default void onPendingBOStartRequest() {}

    default void onCloseAllBOTips() {}

    default void onBONewBroadcastMessageReceived(NameIdPair obj) {}

    default void OnBOTitleChangedWhenStarted(@NonNull String title) {}
}
