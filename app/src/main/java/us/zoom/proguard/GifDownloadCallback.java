/*
 * Receives a GIF download result: local path on success, source URI and error on failure.
 */
package us.zoom.proguard;

import com.belrozo.videobox.util.GifException;

public interface GifDownloadCallback {

    void onDownloaded(String localPath);

    void onDownloadFailed(String uri, GifException e);
}
