package com.belrozo.videobox;

import us.zoom.androidlib.util.IListener;

/**
 * Hears the polls that PollingController relays from PollingUI: the result of submitting the
 * answers, a poll's state change and a question image that has been downloaded.
 */
public interface PollingListener extends IListener {
    void onPollingSubmitResult(String pollingId, int result);

    void onPollingStatusChanged(String pollingId, int state);

    void onPollingImageDownloaded(String questionId, String url, String path);
}
