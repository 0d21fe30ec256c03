/*
 * Copies an address into a file as a ZMAsyncTask. doInBackground opens the source and streams it
 * in 8 KB chunks, publishing a running byte count. The listener callbacks turn those counts and
 * the Boolean result into progress, completed or failed reports, and onCancelled reports a cancel.
 * A failed or cancelled copy deletes the partial output file.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.data.ZMAsyncTask;

/**
 * Copies what an address points at (a web address, a content or file uri) into a file, reporting the
 * bytes copied against the expected total, then completion, failure or cancellation.
 */
public class ZMAsyncURLDownloadFile extends ZMAsyncTask<Void, Long, Boolean> {

    private static final String TAG = "ZMAsyncURLDownloadFile";

    @NonNull
    private final Uri mUri;
    /**
     * The expected size is only passed through to progress reports; it is never used to stop or
     * check the copy.
     */
    private final long mTotal;
    @NonNull
    private final String mOutPath;
    @Nullable
    private final IDownloadFileListener mListener;

    public ZMAsyncURLDownloadFile(@NonNull Uri uri, long totalBytes, @NonNull String outPath,
                                  @Nullable IDownloadFileListener listener) {
        mUri = uri;
        mTotal = totalBytes;
        mOutPath = outPath;
        mListener = listener;
    }

    @Nullable
    private InputStream open() throws IOException {
        String scheme = mUri.getScheme();
        // Web addresses are read with URL.openStream; every other scheme goes to the application's
        // ContentResolver.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return new URL(mUri.toString()).openStream();
        }
        Context context = ZmBaseApplication.getApplication();
        // With no application context there is no stream, which doInBackground treats as failure.
        return context == null ? null : context.getContentResolver().openInputStream(mUri);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File out = new File(mOutPath);
        File parent = out.getParentFile();
        // Missing parent folders are created first so that FileOutputStream can open the path.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = open(); OutputStream os = new FileOutputStream(out)) {
            // The output file was already opened, and so created; deleting it means a failed open
            // leaves no empty file behind.
            if (in == null) {
                out.delete();
                return false;
            }
            byte[] buf = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                // Cancellation is checked once per chunk, so a cancel stops the copy at most one
                // 8192-byte read late and removes the partial file.
                if (isCancelled()) {
                    out.delete();
                    return false;
                }
                os.write(buf, 0, n);
                done += n;
                // The published value is cumulative: chunks of 8192, 8192 and 3000 bytes publish
                // 8192, 16384 and 19384.
                publishProgress(done);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            ZMLog.e(TAG, e, "download failed: %s", mUri);
            out.delete();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (mListener != null && values.length > 0) {
            mListener.onDownloadProgress(this, mTotal, values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (mListener == null) {
            return;
        }
        // Boolean.TRUE.equals treats a null result as failure too.
        if (Boolean.TRUE.equals(ok)) {
            mListener.onDownloadCompleted(this, mUri, mOutPath);
        } else {
            mListener.onDownloadFailed(this, mUri);
        }
    }

    @Override
    protected void onCancelled() {
        if (mListener != null) {
            mListener.onDownloadCanceled(this, mUri);
        }
    }
}
