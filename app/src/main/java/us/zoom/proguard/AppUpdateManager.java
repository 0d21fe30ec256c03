/*
 * Process-wide facade over AppUpdateDownloader for checking, downloading and installing app
 * updates. The singleton keeps the application context, registers package name and checksum
 * providers backed by PTApp when it is built, and forwards each status query to the downloader
 * singleton. Caller listeners are wrapped into downloader listeners and kept in a map so that the
 * same wrapper can be removed later. openDownloadedFile hands a downloaded package to the system
 * installer.
 */
package us.zoom.proguard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;

import java.io.File;
import java.util.HashMap;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.videomeetings.R;

public class AppUpdateManager {

    /**
     * These status and result codes are plain ints; getStatus and getErrorCode return the
     * downloader's values directly, without mapping them through these constants.
     */
    public static final int STATE_PENDING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_DOWNLOADED = 3;
    public static final int STATE_INSTALLING = 4;
    public static final int STATE_FAILED = 5;

    public static final int RESULT_OK = 1;
    public static final int RESULT_RETRY = 2;
    public static final int RESULT_CANCELLED = 3;

    private static AppUpdateManager instance;

    @NonNull private final Context appContext;
    /**
     * Maps each caller listener to the wrapper registered with the downloader. A second method
     * reference is not guaranteed to equal the first, so the stored wrapper is what removeListener
     * must pass back.
     */
    private final HashMap<AppUpdateListener, AppUpdateDownloader.DownloadListener> activeListeners = new HashMap<>();

    /**
     * Synchronized lazy creation; the context matters only on the first call, and later calls
     * ignore it.
     */
    public static synchronized AppUpdateManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AppUpdateManager(context);
        }
        return instance;
    }

    private AppUpdateManager(@NonNull Context context) {
        // Keeps the application context so the singleton does not hold on to the caller's
        // activity.
        appContext = context.getApplicationContext();
        AppUpdateDownloader.getInstance(appContext);
        // The providers are lambdas, so the package name and checksum are read from PTApp each
        // time they are asked for, not captured now.
        AppUpdateDownloader.setPackageInfoProviders(() -> PTApp.getInstance().getPackageName(),
                () -> PTApp.getInstance().getPackageCheckSum());
    }

    public static void openDownloadedFile(@NonNull Uri fileUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = fileUri;
        // From Android N on, a file Uri cannot be exposed to another app. The file path is
        // therefore resolved from the Uri and wrapped in a FileProvider content Uri, with read
        // permission granted.
        if (ZmOsUtils.isAtLeastN()) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(VideoBoxApplication.getInstance(), 
                    VideoBoxApplication.getInstance().getResources().getString(R.string.zm_app_provider), 
                    new File(ZmFileUtils.getPathFromUri(VideoBoxApplication.getInstance(), fileUri)));
        }
        // The Android package MIME type makes the system package installer handle the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        ActivityStartHelper.startActivityForeground(VideoBoxApplication.getInstance(), intent);
    }

    @Nullable
    public static String getDownloadUrl() {
        return PTApp.getInstance().getPackageDownloadUrl();
    }    

    public synchronized void addListener(AppUpdateListener listener) {
        // A listener that is already registered is ignored, so each listener is wrapped and
        // registered at most once.
        if (activeListeners.containsKey(listener)) return;
        final AppUpdateDownloader.DownloadListener cmpListener = listener::onUpdateStatus;
        activeListeners.put(listener, cmpListener);
        AppUpdateDownloader.getInstance(appContext).addListener(cmpListener);
    }

    public synchronized void removeListener(AppUpdateListener listener) {
        // Removing a listener that was never added does nothing.
        if (activeListeners.containsKey(listener)) {
            AppUpdateDownloader.DownloadListener cmpListener = activeListeners.remove(listener);
            
            AppUpdateDownloader.getInstance(appContext).removeListener(cmpListener);
        }
    }

    @SuppressLint("NewApi")
    public boolean isPackageInstalled(@Nullable Context context, String packageName) {
        // A null context returns false without touching the downloader.
        if (context == null) return false;
        
        // Here the downloader is looked up with the caller's context, unlike the getters that use
        // appContext.
        return AppUpdateDownloader.getInstance(context).isPackageInstalled(context, packageName);
    }

    public long getTotalSize() {
        return AppUpdateDownloader.getInstance(appContext).getTotalSize();
    }

    public int getStatus() {
        return AppUpdateDownloader.getInstance(appContext).getStatus();
    }

    public int getErrorCode() {
        return AppUpdateDownloader.getInstance(appContext).getErrorCode();
    }

    public void checkUpdate(@Nullable Context context) {
        // A null context makes this a no-op.
        if (context == null) return;
        
        AppUpdateDownloader.getInstance(context).checkUpdate(context);
    }

    public int getRetryCount() {
        return AppUpdateDownloader.getInstance(appContext).getRetryCount();
    }

    public interface AppUpdateListener extends IListener {

        /**
         * totalSize is an int here, while getTotalSize returns a long.
         */
        void onUpdateStatus(int status, int totalSize, int progress);

    }
}
