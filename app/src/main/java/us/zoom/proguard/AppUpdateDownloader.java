/*
 * Keeps one shared downloader that fetches the update package, verifies it and starts the install.
 * checkUpdate runs on the caller's thread. If a verified file is already on disk it installs that
 * file; otherwise it starts a background thread that streams the download, checks it and posts the
 * install to the main thread. Every state change goes through notifyStatus, which stores the
 * status at once and posts the listener calls to the main looper. Failures go through fail, which
 * sets errorCode first. The providers set by setPackageInfoProviders give the file name and
 * expected checksum, and they are read again on each use.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Downloads the app's update package from the address the core names
 * (AppUpdateManager.getDownloadUrl) into the app's download folder, checks it against the
 * checksum the core gives, and hands it to the installer. Status (AppUpdateManager.STATE_*) and
 * progress in bytes reach the listeners on the main thread.
 */
public class AppUpdateDownloader {
    private static final String TAG = "AppUpdateDownloader";

    /**
     * Error codes to read through getErrorCode after a STATE_FAILED status: no download address, a
     * non-200 answer or an IOException, or a checksum mismatch.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NO_URL = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_CHECKSUM = 3;

    public interface DownloadListener {
        void onUpdateStatus(int status, int totalSize, int progress);
    }

    /** Reads a value from the core each time it is asked. */
    public interface InfoProvider {
        @Nullable
        String get();
    }

    /**
     * Created on the first getInstance call; later calls return it and ignore the context they
     * pass.
     */
    @Nullable
    private static AppUpdateDownloader instance;
    /**
     * Static and set without locking; a new provider takes effect at the next file-name or
     * checksum lookup.
     */
    @Nullable
    private static InfoProvider packageNameProvider;
    @Nullable
    private static InfoProvider checkSumProvider;

    @NonNull
    private final Context appContext;
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @NonNull
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the download thread writes these while callers and the main thread read
     * them.
     */
    private volatile int status;
    private volatile int errorCode = ERROR_NONE;
    private volatile long totalSize;
    private volatile int retryCount;

    private AppUpdateDownloader(@NonNull Context context) {
        // Keeps the application context rather than the one passed in, so the shared instance does
        // not hold the caller's activity.
        appContext = context.getApplicationContext();
    }

    @NonNull
    public static synchronized AppUpdateDownloader getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AppUpdateDownloader(context);
        }
        return instance;
    }

    public static void setPackageInfoProviders(@Nullable InfoProvider packageName, @Nullable InfoProvider checkSum) {
        packageNameProvider = packageName;
        checkSumProvider = checkSum;
    }

    public void addListener(@Nullable DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@Nullable DownloadListener listener) {
        listeners.remove(listener);
    }

    public boolean isPackageInstalled(@NonNull Context context, @Nullable String packageName) {
        if (ZmStringUtils.isEmptyOrNull(packageName)) {
            return false;
        }
        try {
            // Throws NameNotFoundException when no such package is installed, which gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Installs a package already downloaded and matching the checksum; else downloads it (again
     * after a failure, counted in getRetryCount). Does nothing while a download is under way.
     */
    public synchronized void checkUpdate(@NonNull Context context) {
        // A call while a download is pending or running returns at once, so it does not start a
        // second download thread.
        if (status == AppUpdateManager.STATE_PENDING || status == AppUpdateManager.STATE_DOWNLOADING) {
            return;
        }
        String url = AppUpdateManager.getDownloadUrl();
        if (ZmStringUtils.isEmptyOrNull(url)) {
            fail(ERROR_NO_URL);
            return;
        }
        File file = getPackageFile();
        // A file left by an earlier download is reused only if it passes the checksum; with no
        // checksum from the core, any existing file passes.
        if (file.exists() && isCheckSumMatched(file)) {
            totalSize = file.length();
            install(file);
            return;
        }
        // retryCount counts only downloads started after a failure; a first attempt leaves it
        // unchanged.
        if (status == AppUpdateManager.STATE_FAILED) {
            retryCount++;
        }
        errorCode = ERROR_NONE;
        // The status becomes PENDING before the thread starts, so a call arriving in between stops
        // at the guard above.
        notifyStatus(AppUpdateManager.STATE_PENDING, 0);
        new Thread(() -> download(url, file), TAG).start();
    }

    @NonNull
    private File getPackageFile() {
        InfoProvider provider = packageNameProvider;
        String name = provider == null ? null : provider.get();
        if (ZmStringUtils.isEmptyOrNull(name)) {
            name = appContext.getPackageName() + ".apk";
        }
        // getExternalFilesDir can return null when shared storage is unavailable; the cache dir is
        // used then.
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir != null ? dir : appContext.getCacheDir(), name);
    }

    private void download(@NonNull String url, @NonNull File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                fail(ERROR_NETWORK);
                return;
            }
            // getContentLength gives -1 when the server sends no length; max turns that into 0, so
            // listeners see a total of 0 until the end.
            totalSize = Math.max(connection.getContentLength(), 0);
            notifyStatus(AppUpdateManager.STATE_DOWNLOADING, 0);
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Progress is posted after every chunk of up to 16 KiB; for example, three
                    // full chunks report 49152.
                    notifyStatus(AppUpdateManager.STATE_DOWNLOADING, done);
                }
            }
            // The streams are already closed, so the checksum reads the complete file; a
            // mismatching file is deleted so checkUpdate will not reuse it.
            if (!isCheckSumMatched(file)) {
                file.delete();
                fail(ERROR_CHECKSUM);
                return;
            }
            // The counted bytes replace the header length, which may have been 0.
            totalSize = done;
            notifyStatus(AppUpdateManager.STATE_DOWNLOADED, done);
            // The install is posted after the DOWNLOADED status, so listeners see DOWNLOADED and
            // then INSTALLING in that order.
            mainHandler.post(() -> install(file));
        } catch (IOException e) {
            ZMLog.e(TAG, e, "download failed");
            fail(ERROR_NETWORK);
        } finally {
            // Runs on every path, including the early return for a non-200 answer.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** No checksum from the core accepts the file; 64 hex digits are SHA-256, others MD5. */
    private boolean isCheckSumMatched(@NonNull File file) {
        InfoProvider provider = checkSumProvider;
        String expected = provider == null ? null : provider.get();
        if (ZmStringUtils.isEmptyOrNull(expected)) {
            return true;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(expected.length() == 64 ? "SHA-256" : "MD5");
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // The digest is written as two lowercase hex digits per byte and compared, ignoring
            // case, with the trimmed checksum from the core.
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString().equalsIgnoreCase(expected.trim());
        } catch (Exception e) {
            ZMLog.e(TAG, e, "checksum failed");
            return false;
        }
    }

    private void install(@NonNull File file) {
        // Reports INSTALLING with the file length as progress before AppUpdateManager is asked to
        // open the file.
        notifyStatus(AppUpdateManager.STATE_INSTALLING, file.length());
        AppUpdateManager.openDownloadedFile(Uri.fromFile(file));
    }

    private void fail(int error) {
        errorCode = error;
        notifyStatus(AppUpdateManager.STATE_FAILED, 0);
    }

    private void notifyStatus(int newStatus, long progress) {
        status = newStatus;
        // The total is read and narrowed to int now, so the posted call carries the values of this
        // moment, not those present when it runs.
        int total = (int) totalSize;
        mainHandler.post(() -> {
            for (DownloadListener listener : listeners) {
                listener.onUpdateStatus(newStatus, total, (int) progress);
            }
        });
    }
}
