package com.belrozo.videobox.sip.server;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands in for the phone core's greeting store behind CmmSIPVideomailManager: the signed-in
 * user's video greeting kept in the cloud, downloaded into the app's files when the program asks,
 * each download's result raised afterwards (the core downloads in the background) through
 * IPBXVideomailEventSinkUI. The cloud makes no still
 * preview of a greeting, so a preview download fails.
 */
@Implements(CmmSIPVideomailManager.class)
public class ShadowCmmSIPVideomailManager {

    /** Id of the user's one greeting. */
    private static final long GREETING_ID = 1;
    /** Result of a download that succeeded, and of one that failed. */
    private static final int DOWNLOAD_OK = 0;
    private static final int DOWNLOAD_FAILED = 1;

    /** The greeting video in the cloud, or null when the user has none. */
    private static byte[] cloudGreeting;
    /** Where the greeting was downloaded to, or null before a download. */
    private static String downloadedPath;

    static {
        NativeCore.onReset(ShadowCmmSIPVideomailManager::reset);
    }

    @Resetter
    public static void reset() {
        cloudGreeting = null;
        downloadedPath = null;
    }

    /** The user recorded a greeting earlier (on another device, played by a test): it is in the cloud. */
    public static void greetingInCloud(byte[] video) {
        cloudGreeting = video;
        downloadedPath = null;
    }

    @Implementation
    protected byte[] getGreetingDownloadableImpl() {
        if (!NativeCore.isSignedIn() || cloudGreeting == null) {
            return null;
        }
        PhoneProtos.IPBXDownloadableProto.Builder greeting = PhoneProtos.IPBXDownloadableProto.newBuilder()
                .setId(GREETING_ID)
                .setFileId("greeting-" + GREETING_ID);
        if (downloadedPath != null) {
            greeting.setFileExists(true).setFilePath(downloadedPath);
        }
        return greeting.build().toByteArray();
    }

    @Implementation
    protected void downloadGreetingImpl() {
        int result = DOWNLOAD_FAILED;
        if (NativeCore.isSignedIn() && cloudGreeting != null) {
            File file = new File(VideoBoxApplication.getNonNullInstance().getFilesDir(), "greeting-" + GREETING_ID + ".mp4");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(cloudGreeting);
                downloadedPath = file.getAbsolutePath();
                result = DOWNLOAD_OK;
            } catch (IOException e) {
                downloadedPath = null;
            }
        }
        final int downloaded = result;
        new Handler(Looper.getMainLooper()).post(() -> IPBXVideomailEventSinkUI.getInstance().OnGreetingDownloaded(GREETING_ID, downloaded, 0));
    }

    @Implementation
    protected void downloadGreetingPreviewImpl() {
        new Handler(Looper.getMainLooper()).post(() -> IPBXVideomailEventSinkUI.getInstance().OnGreetingPreviewDownloaded(GREETING_ID, DOWNLOAD_FAILED, 0));
    }
}
