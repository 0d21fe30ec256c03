package us.zoom.androidlib.util;

import android.net.Uri;

/** Told of a ZMAsyncURLDownloadFile's progress (bytes) and how it ended. */
public interface IDownloadFileListener {
    void onDownloadProgress(ZMAsyncURLDownloadFile task, long totalSize, long currentSize);

    void onDownloadFailed(ZMAsyncURLDownloadFile task, Uri inputUri);

    void onDownloadCompleted(ZMAsyncURLDownloadFile task, Uri inputUri, String outputFile);

    void onDownloadCanceled(ZMAsyncURLDownloadFile task, Uri inputUri);
}
