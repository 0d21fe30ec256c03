package us.zoom.proguard;

import us.zoom.androidlib.util.IListener;

/**
 * Receives what the meeting's polling manager (ZmPollingMgr) hands on from the core: polls fetched,
 * a poll opened, closed or shared, its results changed, a submit's result, a question image saved.
 */
public interface ZmPollingListener extends IListener {
    void onPollingDocReceived();

    void onPollingStatusChanged(String pollingId, int status);

    void onPollingResultUpdated(String pollingId);

    void onPollingSubmitResult(int result);

    void onPollingImageDownloaded(String pollingId, String url, String filePath);
}
