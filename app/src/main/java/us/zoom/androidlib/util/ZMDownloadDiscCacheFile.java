/*
 * Fetches an HTTP address and hands the response body to LimitedAgeDiskCache.save as a stream. A
 * wrapper around that stream counts bytes as the cache reads them, publishes the running total,
 * and aborts the read once the task is cancelled. The listener hears completed or failed depending
 * on the result: the Boolean that save returns, or false on a non-2xx status or an I/O error.
 */
package us.zoom.androidlib.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import us.zoom.androidlib.cache.impl.LimitedAgeDiskCache;
import us.zoom.androidlib.data.ZMAsyncTask;

/** Downloads an address into a LimitedAgeDiskCache, telling the listener the progress and the end. */
public class ZMDownloadDiscCacheFile extends ZMAsyncTask<Void, Integer, Boolean> {

    /** Told of a download's progress (bytes) and how it ended. */
    public interface IDownloadFileListener {
        void onDownloadProgress(ZMDownloadDiscCacheFile task, int total, int downloaded);

        void onDownloadFailed(ZMDownloadDiscCacheFile task, String imageUrl);

        void onDownloadCompleted(ZMDownloadDiscCacheFile task, String imageUrl, LimitedAgeDiskCache diskCache);

        void onDownloadCanceled(ZMDownloadDiscCacheFile task, String imageUrl);
    }

    private static final String TAG = "ZMDownloadDiscCacheFile";

    @Nullable
    private final IDownloadFileListener mListener;
    @NonNull
    private final String mUrl;
    @NonNull
    private final LimitedAgeDiskCache mDiskCache;
    /**
     * Set from Content-Length before reading starts and passed with every progress report; it is
     * -1 when the server sends no length.
     */
    private int mTotal;

    public ZMDownloadDiscCacheFile(@Nullable IDownloadFileListener listener, @NonNull String url,
                                   @NonNull LimitedAgeDiskCache diskCache) {
        mListener = listener;
        mUrl = url;
        mDiskCache = diskCache;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Integer division sorts by status class: 200 and 204 give 2 and proceed, while 304
            // (3) and 404 (4) fail without reading a body.
            if (conn.getResponseCode() / 100 != 2) {
                return false;
            }
            mTotal = conn.getContentLength();
            try (InputStream in = new ProgressStream(conn.getInputStream())) {
                // The task's result is whatever save returns, and the stream is closed whether
                // save returns or throws.
                return mDiskCache.save(mUrl, in);
            }
        } catch (IOException e) {
            ZMLog.e(TAG, e, "download failed: %s", mUrl);
            return false;
        } finally {
            // This runs on every path, early returns included, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mListener != null && values.length > 0) {
            mListener.onDownloadProgress(this, mTotal, values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (mListener == null) {
            return;
        }
        if (Boolean.TRUE.equals(ok)) {
            mListener.onDownloadCompleted(this, mUrl, mDiskCache);
        } else {
            mListener.onDownloadFailed(this, mUrl);
        }
    }

    @Override
    protected void onCancelled() {
        if (mListener != null) {
            mListener.onDownloadCanceled(this, mUrl);
        }
    }

    /**
     * Wraps the response stream so that the cache's reads drive progress and cancellation. Only
     * the array form of read is overridden: FilterInputStream.read(byte[]) forwards to it, but
     * single-byte reads pass through uncounted.
     */
    private final class ProgressStream extends FilterInputStream {
        private int mRead;

        ProgressStream(InputStream in) {
            super(in);
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            // Throwing instead of returning -1 keeps a cancelled download from looking like a
            // finished stream to the cache.
            if (isCancelled()) {
                throw new IOException("cancelled");
            }
            int n = super.read(b, off, len);
            if (n > 0) {
                // A running total across calls, so reads of 4096 and 1000 bytes publish 4096 and
                // then 5096.
                mRead += n;
                publishProgress(mRead);
            }
            return n;
        }
    }
}
