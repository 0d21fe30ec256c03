/*
 * Stores page bitmaps as PNG files named by page key in the whiteboard disk-cache directory. A
 * static list of page keys is kept alongside and passed to AnnoUtil when saving to the album.
 * deletePage, clearCache and saveToAlbum synchronize on the shared lock from ZmAnnotateGlobalInst;
 * addToCache and updatePages do not.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmFileUtils;

public final class ZmAnnotateDiskCacheHelper {
    private static final String TAG = "ZmAnnotateDiskCacheHelper";

    @NonNull
    private static List<String> mPages = new ArrayList<>();

    public static void updatePages(@NonNull List<String> pages) {
        // Clear followed by addAll copies the entries, so later changes to the caller's list do
        // not reach mPages.
        mPages.clear();
        mPages.addAll(pages);
    }

    public static void addToCache(@NonNull String pageKey, @NonNull Bitmap bitmap) {
        Context context = ZmBaseApplication.getApplication();
        if (context == null) {
            // Reports the missing application through the dump utility; the return stops the
            // method if that call comes back normally.
            ZmExceptionDumpUtils.throwNullPointException("addToCache application invalid");
            return;
        }

        // The file name is the page key plus ".png", for example key "p1" becomes p1.png, matching
        // the name deletePage removes.
        AnnoUtil.saveBitmapToFile(ZmFileUtils.getWhiteboardDiskCacheDir(context), pageKey + ".png", bitmap);
    }

    public static void deletePage(@NonNull String pageKey) {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            Context context = ZmBaseApplication.getApplication();
            if (context == null) {
                return;
            }
            AnnoUtil.deleteFile(pageKey + ".png", context, ZmFileUtils.getWhiteboardDiskCacheDir(context));
        }
    }

    public static void clearCache() {
        ZMLog.d(TAG, "clearCache: ");
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            Context context = ZmBaseApplication.getApplication();
            if (context == null) {
                return;
            }
            AnnoUtil.delWhiteboardTmp(ZmFileUtils.getWhiteboardDiskCacheDir(context));
            // Clearing inside the lock means a saveToAlbum on another thread runs either before
            // the files are deleted or after the list is emptied.
            mPages.clear();
        }
    }

    public static boolean saveToAlbum() {
        synchronized (ZmAnnotateGlobalInst.getInstance().getLock()) {
            return saveCacheToAlbum();
        }
    }

    /**
     * Expects the caller to hold the global lock; saveToAlbum is its only caller.
     */
    private static boolean saveCacheToAlbum() {
        ZMLog.d(TAG, "saveCacheToAlbum: ");
        Context context = ZmBaseApplication.getApplication();
        if (context == null) {
            return false;
        }
        return AnnoUtil.saveCacheToAlbum(context, ZmFileUtils.getWhiteboardDiskCacheDir(context), mPages);
    }
}
