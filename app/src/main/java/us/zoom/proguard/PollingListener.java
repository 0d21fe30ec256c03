/*
 * Listener for polling events: status and answer status changes, image download success or
 * failure, and a received document.
 */
package us.zoom.proguard;

import us.zoom.androidlib.util.IListener;

public interface PollingListener extends IListener {
    void onPollingStatusChanged(int status);

    void onPollingAnswerChanged(String itemId, int status);

    void onPollingImageDownloaded(String questionId, String answerId, String localPath);

    void onPollingImageFailed(String answerId);

    void onPollingDocReceived();
}
