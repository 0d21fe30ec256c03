/*
 * Process-wide singleton for shared annotation state: the lock used by the disk cache helper, a
 * user-id-to-avatar-file map, and per-user request timestamps that allow at most one avatar
 * request per user every 10 seconds. It also owns the background thread that saves page snapshots
 * to the album. The user-count cap is worked out lazily from the device rank. The save thread
 * posts its success message through a main-looper handler, and releaseAvatarCache removes pending
 * callbacks from that handler.
 */
package com.belrozo.annotate;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import us.zoom.androidlib.data.DeviceModelRank;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZmAnnotateGlobalInst {
    private static final String TAG = "ZmAnnotateGlobalInst";

    /**
     * -1 means not computed yet; getMaxShowUserCount fills it on first use.
     */
    private static int sMaxShowUserCount = -1;

    /**
     * Ten seconds in milliseconds, compared against differences of SystemClock.elapsedRealtime.
     */
    private static final long DURATION_REQUEST_AVATAR = 10 * 1000;

    private static com.belrozo.annotate.ZmAnnotateGlobalInst sInstance = new com.belrozo.annotate.ZmAnnotateGlobalInst();

    @NonNull
    private final Object mLock = new Object();
    @NonNull
    private final HashMap<String, String> mAnnoUserAvatarInfos = new HashMap<>();
    @NonNull
    private final HashMap<String, Long> mRequestingUserAvatars = new HashMap<>();
    public static final int PRE_GET_AVATAR_COUNT = 20;
    @Nullable
    private volatile Thread mSavePageSnapShotsToAlbumThread;
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static com.belrozo.annotate.ZmAnnotateGlobalInst getInstance() {
        return sInstance;
    }

    public static int getMaxShowUserCount() {
        if (sMaxShowUserCount == -1) {
            initUserListCaps(ZmDeviceUtils.getDeviceModelRank());
        }
        return sMaxShowUserCount;
    }

    private static void initUserListCaps(@NonNull DeviceModelRank rank) {
        switch (rank) {
            // Although default is listed first, Medium and High still match their own cases; any
            // other rank gives 200.
            default:
                sMaxShowUserCount = 200;
                break;
            case Medium:
                sMaxShowUserCount = 400;
                break;
            case High:
                sMaxShowUserCount = 500;
                break;
        }
    }

    @NonNull
    public synchronized Object getLock() {
        return mLock;
    }

    public boolean putAvatarPath(@NonNull String userId, @NonNull String path) {
        String filePath = mAnnoUserAvatarInfos.get(userId);
        // Returns false when the stored path already equals the new one, so callers can tell
        // whether the entry changed.
        if (ZmStringUtils.isSameString(filePath, path)) {
            return false;
        }

        mAnnoUserAvatarInfos.put(userId, path);
        return true;
    }

    @Nullable
    public String getAvatarPath(@Nullable String userId) {
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return null;
        }

        String filePath = mAnnoUserAvatarInfos.get(userId);
        if (ZmStringUtils.isEmptyOrNull(filePath)) {
            return null;
        }

        // A path is returned only while its file exists; an entry whose file is gone stays in the
        // map but yields null.
        if (new File(filePath).exists()) {
            return filePath;
        }

        return null;
    }

    public boolean startRequestAvatar(@NonNull String userId) {
        Long lastRequestTime = mRequestingUserAvatars.get(userId);
        long curTime = SystemClock.elapsedRealtime();
        // Example: a request at 1000 ms followed by one at 9000 ms gives 8000 < 10000, so it is
        // refused; one at 11500 ms passes and stores 11500. A refused call leaves the old
        // timestamp in place.
        if (lastRequestTime != null && (curTime - lastRequestTime < DURATION_REQUEST_AVATAR)) {
            ZMLog.i(TAG, "startRequestAvatar fail");
            return false;
        }
        ZMLog.i(TAG, "startRequestAvatar sucess");
        mRequestingUserAvatars.put(userId, curTime);
        return true;
    }

    public void finishRequestAvatar(@NonNull String userId) {
        // Removing the entry lets the next startRequestAvatar for this user pass at once instead
        // of waiting out the 10 seconds.
        mRequestingUserAvatars.remove(userId);
    }

    public void releaseAvatarCache() {
        mAnnoUserAvatarInfos.clear();
        mRequestingUserAvatars.clear();
        // Also drops pending runnables on the main handler, including a success message already
        // posted by the save thread.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void stopSavePageSnapShotsToAlbum() {
        if (mSavePageSnapShotsToAlbumThread == null) {
            return;
        }

        try {
            ZMLog.d(TAG, "stopSavePageSnapShotsToAlbum start");
            // interrupt only sets the thread's interrupt flag or wakes a blocking call; the field
            // is not cleared here, because the thread clears it when run ends.
            Objects.requireNonNull(mSavePageSnapShotsToAlbumThread).interrupt();
            ZMLog.d(TAG, "stopSavePageSnapShotsToAlbum end");
        } catch (Exception exception) {
            ZmExceptionDumpUtils.throwThrowable(exception);
        }
    }

    public void savePageSnapShotsToAlbum() {
        ZMLog.i(TAG, "savePageSnapShotsToAlbum mSavePageSnapShotsToAlbumThread=" + mSavePageSnapShotsToAlbumThread);
        // A call made while a save thread is still set does nothing, so only one save runs per
        // this field.
        if (mSavePageSnapShotsToAlbumThread == null) {
            mSavePageSnapShotsToAlbumThread = new Thread("SavePageSnapShotsToAlbumThread") {
                @Override
                public void run() {
                    super.run();
                    if (AnnoUtil.saveImageToAlbums()) {
                        // The success UI runs on the main looper through mHandler, not on this
                        // worker thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AnnoUtil.showSaveToAlbumSuccess();
                            }
                        });
                    }

                    // Cleared whether or not the save succeeded, so the next
                    // savePageSnapShotsToAlbum call can start a new thread.
                    mSavePageSnapShotsToAlbumThread = null;
                }
            };

            try {
                Objects.requireNonNull(mSavePageSnapShotsToAlbumThread).start();
            } catch (Exception exception) {
                ZmExceptionDumpUtils.throwNullPointException("savePageSnapShotsToAlbum");
            }
        }
    }
}
