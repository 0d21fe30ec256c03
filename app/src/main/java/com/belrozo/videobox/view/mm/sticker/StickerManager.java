/*
 * Builds the list of private-sticker entries for the sticker panel and tracks download requests
 * for their images. The constructor and reloadStickers both rebuild stickerItems through
 * createStickerItems. That method reads the private sticker list, checks each item's files with
 * ensureStickerDownloaded, sorts the items oldest first with TimeComparator and puts a setting
 * entry at the head. ensureStickerDownloaded may start preview or full downloads and records each
 * request id in one of two static maps keyed by file id. All instances share these maps, so the
 * lookups, redownloadSticker and removeStickerMapping can match a request id back to its sticker.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.view.mm.PendingFileRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public class StickerManager {

    private static final String LOG_TAG = "StickerManager";

    /**
     * Static map from sticker file id to the request id of its pending preview download;
     * hasStickerPreview uses it so the same preview is not requested twice.
     */
    @NonNull
    private static Map<String, String> stickerPreviewReqIds = new HashMap<>();
    /**
     * Same kind of map for full-size downloads into a local path; redownloadSticker replaces
     * entries and removeStickerMapping drops them.
     */
    @NonNull
    private static Map<String, String> stickerLocalPathReqIds = new HashMap<>();

    private Context context;

    public static boolean hasStickerPreview(String fileId) {
        return stickerPreviewReqIds.containsKey(fileId);
    }

    public static boolean hasLocalPath(String fileId) {
        return stickerLocalPathReqIds.containsKey(fileId);
    }

    @NonNull
    private List<StickerItem> stickerItems = new ArrayList<>();

    /**
     * Page counts per category id, written only by createPrivateStickerViews and read by
     * getCategoryCount.
     */
    @NonNull
    private SparseIntArray categoryCounts = new SparseIntArray();

    public static final int CATEGORY_SETTINGS = 1;
    public static final int CATEGORY_EMOJI = 2;
    /**
     * Row height in dp, which EmojiCategoryView converts to pixels for each emoji row.
     */
    public static final int STICKER_ROW_HEIGHT_DP = 50;

    public static final int STICKER_ITEM_HEIGHT_DP = 70;
    public static final int MAX_CACHE_SIZE = 8 * 1024 * 1024;

    @Nullable
    public static String findPreviewFileIdByReqId(String reqId) {
        Set<Map.Entry<String, String>> sets = stickerPreviewReqIds.entrySet();
        for (Map.Entry<String, String> entry : sets) {
            if (entry.getValue().equals(reqId)) {
                return entry.getKey();
            }
        }
        ZMLog.i(LOG_TAG, "getStickerPreviewFileIdByReqId can not find zoom file id with %s", reqId);
        return null;
    }

    @Nullable
    public static String findLocalPathFileIdByReqId(String reqId) {
        Set<Map.Entry<String, String>> sets = stickerLocalPathReqIds.entrySet();
        for (Map.Entry<String, String> entry : sets) {
            if (entry.getValue().equals(reqId)) {
                return entry.getKey();
            }
        }
        ZMLog.i(LOG_TAG, "getStickerLocalPathFileIdByReqId can not find zoom file id with %s", reqId);
        return null;
    }

    /**
     * Removes at most one entry: the local-path map is checked first, and the preview map only
     * when the request id is not found there.
     */
    public static void removeStickerMapping(String reqId) {
        String zoomFileId = findLocalPathFileIdByReqId(reqId);
        if (!ZmStringUtils.isEmptyOrNull(zoomFileId)) {
            stickerLocalPathReqIds.remove(zoomFileId);
        } else {
            zoomFileId = findPreviewFileIdByReqId(reqId);
            if (!ZmStringUtils.isEmptyOrNull(zoomFileId)) {
                stickerPreviewReqIds.remove(zoomFileId);
            }
        }
    }

    /**
     * Empty or null ids are dropped, so the maps never hold them; a second request for the same
     * file id overwrites the first.
     */
    public static void putPreviewReqId(@Nullable String fileId, @Nullable String reqId) {
        if (ZmStringUtils.isEmptyOrNull(fileId) || ZmStringUtils.isEmptyOrNull(reqId)) {
            return;
        }
        stickerPreviewReqIds.put(fileId, reqId);
    }

    public static void putLocalPathReqId(@Nullable String fileId, @Nullable String reqId) {
        if (ZmStringUtils.isEmptyOrNull(fileId) || ZmStringUtils.isEmptyOrNull(reqId)) {
            return;
        }
        stickerLocalPathReqIds.put(fileId, reqId);
    }

    /**
     * Restarts a full download only when reqId is the request currently recorded for fileId in the
     * local-path map; any other pair is ignored.
     */
    public static void redownloadSticker(@Nullable String reqId, @Nullable String fileId) {
        if (ZmStringUtils.isEmptyOrNull(reqId) || ZmStringUtils.isEmptyOrNull(fileId)) {
            return;
        }
        String zoomFileId = findLocalPathFileIdByReqId(reqId);
        if (!ZmStringUtils.isSameString(zoomFileId, fileId)) {
            return;
        }
        MMPrivateStickerMgr stickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
        if (stickerMgr == null) {
            return;
        }
        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }

        ZoomFile file = zoomFileContentMgr.getFileWithWebFileID(fileId);
        if (file == null) {
            return;
        }
        // zoomFileId equals fileId here because of the check above.
        String downloadReqId = stickerMgr.downloadSticker(zoomFileId, PendingFileRequests.getDownloadPath(fileId, file.getFileName()));
        // The ZoomFile from getFileWithWebFileID is released with destroyFileObject on both the
        // failure and the success path.
        if (ZmStringUtils.isEmptyOrNull(downloadReqId)) {
            zoomFileContentMgr.destroyFileObject(file);
            return;
        }
        // The old request id is dropped before the new one is stored, so the map keeps one request
        // id per file id.
        removeStickerMapping(reqId);
        putLocalPathReqId(fileId, downloadReqId);
        zoomFileContentMgr.destroyFileObject(file);
    }

    public StickerManager(Context context) {
        this.context = context;
        loadStickers();
    }

    private void loadStickers() {
        stickerItems = createStickerItems();
    }

    @NonNull
    private List<StickerCategory> createPrivateStickerViews() {
        List<StickerCategory> privateStickerViews = new ArrayList<>();
        if (PTApp.getInstance().isFileTransferDisabled()) {
            return privateStickerViews;
        }
        MMPrivateStickerMgr stickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
        if (stickerMgr != null) {
            IMProtos.StickerInfoList stickers = stickerMgr.getStickers();
            if (stickers != null && stickers.getStickersCount() > 0) {
                ZMLog.i(LOG_TAG, "generatorAllStickerView find private stickers %d", stickers.getStickersCount());
                int idx = 0;
                List<StickerItem> items = new ArrayList<>();
                PrivateStickerCategoryView stickerCategory = new PrivateStickerCategoryView(context);
                for (int i = 0; i < stickers.getStickersCount(); i++) {
                    IMProtos.StickerInfo si = stickers.getStickers(i);
                    if (si != null) {
                        StickerItem stickerItem = new StickerItem(si.getFileId());
                        stickerItem.setUploadingPath(si.getUploadingPath());
                        stickerItem.setStatus(si.getStatus());
                        items.add(stickerItem);
                    }
                }
                Collections.sort(items, new TimeComparator());
                List<StickerItem> content = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    content.add(items.get(i));
                    if (content.size() >= stickerCategory.getMaxStickerSize() || i == stickers.getStickersCount() - 1) {
                        stickerCategory.setContent(content);
                        stickerCategory.setIndexInCategory(idx);
                        privateStickerViews.add(stickerCategory);
                        idx++;
                        if (i != items.size() - 1) {
                            stickerCategory = new PrivateStickerCategoryView(context);
                            content = new ArrayList<>();
                        }
                    }
                }
                categoryCounts.put(CATEGORY_EMOJI, idx);
            } else {
                PrivateStickerCategoryView stickerCategory = new PrivateStickerCategoryView(context);
                stickerCategory.setContent(new ArrayList<>());
                privateStickerViews.add(stickerCategory);
                categoryCounts.put(CATEGORY_EMOJI, 1);
            }
        }
        return privateStickerViews;

    }

    @NonNull
    private List<StickerItem> createStickerItems() {
        List<StickerItem> stickerItems = new ArrayList<>();
        if (PTApp.getInstance().isFileTransferDisabled()) {
            return stickerItems;
        }

        // The "SETTING" string only fills the file id; setType then replaces TYPE_PRIVATE_STICKER
        // with TYPE_SETTING.
        StickerItem settingItem = new StickerItem("SETTING");
        settingItem.setType(StickerItem.TYPE_SETTING);
        MMPrivateStickerMgr stickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
        if (stickerMgr != null) {

            // private sticker
            IMProtos.StickerInfoList privateStickerInfoList = stickerMgr.getStickers();
            if (privateStickerInfoList != null && privateStickerInfoList.getStickersCount() > 0) {
                ZMLog.i(LOG_TAG, "generatorAllStickerEvents find private stickers %d", privateStickerInfoList.getStickersCount());
                for (int i = 0; i < privateStickerInfoList.getStickersCount(); i++) {
                    IMProtos.StickerInfo si = privateStickerInfoList.getStickers(i);
                    if (si != null) {
                        StickerItem stickerItem = new StickerItem(si.getFileId());
                        stickerItem.setUploadingPath(si.getUploadingPath());
                        stickerItem.setStatus(si.getStatus());
                        stickerItem.setDownloaded(ensureStickerDownloaded(stickerItem));
                        stickerItems.add(stickerItem);
                    }
                }
                // Sorting happens before the setting entry is inserted, so TimeComparator never
                // looks up its placeholder file id.
                Collections.sort(stickerItems, new TimeComparator());
                stickerItems.add(0, settingItem);
            } else {
                stickerItems.add(settingItem);
            }
        }
        return stickerItems;
    }

    /**
     * Returns whether a usable image file already exists for the item, judged from its uploading
     * path or, when that is empty, from the ZoomFile's preview or local path. As side effects it
     * may request a preview download when nothing usable exists, and, on Wi-Fi only, a full
     * download when the file has no local path. Each request is skipped if one for that file id is
     * already recorded.
     */
    private boolean ensureStickerDownloaded(@NonNull StickerItem item) {
        if (ZmStringUtils.isEmptyOrNull(item.getFileId())) {
            return false;
        }
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return false;
        }
        MMPrivateStickerMgr privateStickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
        if (privateStickerMgr == null) {
            return false;
        }
        ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(item.getFileId());
        // With no ZoomFile and no uploading path there is no path to test, so it reports false and
        // starts no download.
        if (zoomFile == null && ZmStringUtils.isEmptyOrNull(item.getUploadingPath())) {
            return false;
        }
        String uploadPath = item.getUploadingPath();
        String localPath = zoomFile == null ? null : zoomFile.getLocalPath();
        String previewPath = zoomFile == null ? null : zoomFile.getPicturePreviewPath();
        if (ZmStringUtils.isEmptyOrNull(uploadPath) && zoomFile != null) {
            // No uploading path: prefer the preview path, else the local path
            uploadPath = ZmStringUtils.isEmptyOrNull(previewPath) ? localPath : previewPath;
        }
        ZMLog.i(LOG_TAG, "id: %s isDownloaded: %s", item.getFileId(), item.isDownloaded());
        // Java precedence groups this as (path non-empty and valid image) or sticker file valid or
        // preview file valid, so the last two checks still run when uploadPath is empty or null.
        boolean isDownloaded = (!ZmStringUtils.isEmptyOrNull(uploadPath)
                && BitmapFileUtil.isValidImage(uploadPath))|| BitmapFileUtil.isStickerFileValid(uploadPath, item.getFileId())
                || BitmapFileUtil.isPreviewFileValid(uploadPath, previewPath);
        if (!isDownloaded) {
            if (!hasStickerPreview(item.getFileId())) {
                String reqId = privateStickerMgr.downloadStickerPreview(item.getFileId());
                if (!ZmStringUtils.isEmptyOrNull(reqId)) {
                    putPreviewReqId(item.getFileId(), reqId);
                }
            }
        }
        // Compares against ConnectivityManager.TYPE_WIFI, so a mobile data connection never
        // triggers a full-size download here.
        if (zoomFile != null && ZmNetworkUtils.getDataNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
            if (ZmStringUtils.isEmptyOrNull(localPath) && !hasLocalPath(item.getFileId())) {
                String reqId = privateStickerMgr.downloadSticker(item.getFileId(), PendingFileRequests.getDownloadPath(item.getFileId(), zoomFile.getFileName()));
                if (!ZmStringUtils.isEmptyOrNull(reqId)) {
                    putLocalPathReqId(item.getFileId(), reqId);
                }
            }
        }
        // Releases the ZoomFile obtained above once its paths have been read.
        if (zoomFile != null) {
            fileContentMgr.destroyFileObject(zoomFile);
        }
        return isDownloaded;
    }

    /**
     * Fixed 215 dp panel height converted to pixels for the current display density.
     */
    public int getPanelHeight() {
        return ZmUIUtils.dip2px(context, 215);
    }

    @NonNull
    public List<StickerItem> getStickerItems() {
        return stickerItems;
    }

    /**
     * SparseIntArray.get returns 0 for a category that was never stored.
     */
    public int getCategoryCount(int category) {
        return categoryCounts.get(category);
    }

    /**
     * Rebuilds the list from the current sticker manager state; this may start new download
     * requests through ensureStickerDownloaded.
     */
    public void reloadStickers() {
        stickerItems = createStickerItems();
    }

    /**
     * Orders StickerItems by ascending timestamp and caches each file id's value, so repeated
     * comparisons during one sort reuse it. The file content manager is read once, when the
     * comparator is created.
     */
    public static class TimeComparator implements Comparator {

        @NonNull
        private Map<String, Long> fileIdTimestamps = new HashMap<>();

        @Nullable
        private MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();

        /**
         * Gives 0 for a null item, an empty file id or a missing content manager, so such items
         * sort before any item with a positive timestamp. A file the content manager knows uses
         * its own timestamp. An unknown file with an uploading path gets CmmTime.getMMNow() the
         * first time and keeps that cached value, so it compares the same way throughout the sort.
         */
        private long getStickerTimestamp(@Nullable StickerItem item) {
            if (item == null) {
                return 0;
            }
            String fileId = item.getFileId();
            if (ZmStringUtils.isEmptyOrNull(fileId)) {
                return 0;
            }
            Long timeStamp = fileIdTimestamps.get(fileId);
            if (timeStamp != null) {
                return timeStamp;
            }
            if (fileContentMgr == null) {
                return 0;
            }
            ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(fileId);
            if (zoomFile == null) {
                if (ZmStringUtils.isEmptyOrNull(item.getUploadingPath())) {
                    return 0;
                }
                timeStamp = fileIdTimestamps.get(fileId);
                if (timeStamp == null) {
                    timeStamp = CmmTime.getMMNow();
                    fileIdTimestamps.put(fileId, timeStamp);
                }
                return timeStamp;
            }
            timeStamp = zoomFile.getTimeStamp();
            fileContentMgr.destroyFileObject(zoomFile);
            fileIdTimestamps.put(fileId, timeStamp);
            return timeStamp;
        }

        public int compareStickerItems(@Nullable StickerItem lhs, @Nullable StickerItem rhs) {
            // A null on either side counts as equal.
            if (lhs == null || rhs == null) {
                return 0;
            }
            // Takes the sign of the long difference instead of casting it to int, which could
            // overflow and flip the order for timestamps far apart. Example: 10 minus 30 gives
            // -20, so the result is -1.
            long result = getStickerTimestamp(lhs) - getStickerTimestamp(rhs);
            int compareResult = result < 0 ? -1 : (result == 0 ? 0 : 1);
            if (compareResult > 0) {
                return 1;
            } else if (compareResult == 0) {
                return 0;
            }
            return -1;
        }

        @Override
        public int compare(@Nullable Object lhs, @Nullable Object rhs) {
            // Raw Comparator: any argument that is not a StickerItem throws ClassCastException
            // here.
            return compareStickerItems((StickerItem) lhs, (StickerItem) rhs);
        }
    }
}
