/*
 * Follows one emoji-package download that the system DownloadManager holds; its id lives in
 * preferences through getDownloadId and clearDownloadId. startCheckDownloadProgress runs
 * pollDownloadStatus, which queries the download about once a second, sends percent progress to
 * CommonEmojiHelper and stops once the download ends or can't be tracked. On success,
 * finishDownload reads the file's local URI and passes it to the helper's parse handler, which
 * decides between an installed and a failed notice. getDownloadProcess reads the same status once
 * with no notifications, and checkDownloadingPkg uses it to clear a dead id, finish a completed
 * download or resume polling. installEmoji comes from concrete subclasses.
 */
package com.belrozo.videobox.emoji;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.PreferenceUtil;

import java.io.File;

import us.zoom.androidlib.data.emoji.BaseEmojiParseHandler;
import us.zoom.androidlib.data.emoji.IDownloadEmojiHandler;
import us.zoom.androidlib.util.ZMLog;

public abstract class BaseDownloadEmojiHandler implements IDownloadEmojiHandler {
  private static final String TAG = "BaseDownloadEmojiHandler";
  /**
   * -1 means no active or readable download, 100 means finished, and values between are whole
   * percents.
   */
  public static final int NO_PROGRESS = -1;
  public static final int MAX_PROGRESS = 100;
  /**
   * The no-argument Handler binds to the Looper of the constructing thread, so every poll runs on
   * that thread.
   */
  @NonNull
  private Handler handler = new Handler();

  /**
   * One Runnable instance is reused so that removeCallbacks in startCheckDownloadProgress and
   * finishDownload can cancel a poll that is already queued.
   */
  @NonNull
  private Runnable progressChecker = new Runnable() {
    @Override
    public void run() {
      pollDownloadStatus();
    }
  };

  /**
   * If the id, context or manager is missing, this returns without rescheduling, so polling ends
   * with no notification.
   */
  private void pollDownloadStatus() {
    boolean shouldStop = false;
    long downloadId = getDownloadId();
    if (downloadId == -2L) {
      return;
    }
    Context context = VideoBoxApplication.getGlobalContext();
    if (context == null) {
      return;
    }
    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    if (manager == null) {
      return;
    }
    Cursor cursor = null;
    try {
      DownloadManager.Query query = new DownloadManager.Query();
      query.setFilterById(downloadId);
      cursor = manager.query(query);
    } catch (Exception e) {
      CommonEmojiHelper.getInstance().notifyDownloadFailed();
      return;
    }
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        switch (status) {
          case DownloadManager.STATUS_SUCCESSFUL:
            // finishDownload removes pending polls, parses the file and clears the id itself
            // before shouldStop is set.
            finishDownload(downloadId);
            shouldStop = true;
            clearDownloadId();
            break;
          case DownloadManager.STATUS_FAILED:
            shouldStop = true;
            CommonEmojiHelper.getInstance().notifyDownloadFailed();
            clearDownloadId();
            break;
          case DownloadManager.STATUS_PAUSED:
          case DownloadManager.STATUS_RUNNING:
            // A paused download is handled like a running one, so it keeps being polled and
            // reported.
            int totalSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int downloadedSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int totalSize = cursor.getInt(totalSizeIndex);
            int downloadedSize = cursor.getInt(downloadedSizeIndex);
            // A zero total size would make the percentage below divide by zero, so it is treated
            // as a failure and the id is dropped.
            if (totalSize == 0) {
              shouldStop = true;
              clearDownloadId();
              CommonEmojiHelper.getInstance().notifyDownloadFailed();
              ZMLog.e(TAG, "onDowloadChange fileSize is 0");
              break;
            }
            // Integer division truncates, e.g. 3,000,000 of 12,000,000 bytes gives 300,000,000 /
            // 12,000,000 = 25.
            int progress = downloadedSize * 100 / totalSize;
            CommonEmojiHelper.getInstance().notifyDownloadProgress(progress);
            break;
          // Pending or other states send nothing and fall through to another poll.
          default:
        }
      } else {
        // No row for the id means the DownloadManager no longer knows the download.
        shouldStop = true;
        CommonEmojiHelper.getInstance().notifyDownloadFailed();
        clearDownloadId();
      }
      cursor.close();
    }

    // A poll is rescheduled while the download is pending, paused or running, and also when the
    // query returned a null cursor.
    if (!shouldStop) {
      handler.postDelayed(progressChecker, 1000);
    }
  }

  /**
   * Closes the cursor it receives; the COLUMN_LOCAL_URI string goes to parseEmoji unchanged.
   */
  private void handleDownloadedFile(Cursor cursor) {
    if (cursor == null) {
      return;
    }

    if (cursor.moveToFirst()) {
      int pathIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
      String filePath = cursor.getString(pathIndex);

      EmojiParseHandler parseHandler = CommonEmojiHelper.getInstance().getParseHandler();
      if (parseHandler.parseEmoji(filePath)) {
        CommonEmojiHelper.getInstance().notifyPackageInstalled();
      } else {
        CommonEmojiHelper.getInstance().notifyDownloadFailed();
      }
    } else {
      CommonEmojiHelper.getInstance().notifyDownloadFailed();
    }
    cursor.close();
  }

  @Override
  public void cancelInstallEmoji() {
    long downloadId = getDownloadId();
    if (downloadId == -2L) {
      return;
    }
    Context context = VideoBoxApplication.getGlobalContext();
    if (context == null) {
      return;
    }
    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    if (manager != null) {
      manager.remove(downloadId);
    }
    clearDownloadId();
  }

  @Override
  public int getDownloadProcess() {
    int progress = -1;
    long downloadId = getDownloadId();
    if (downloadId == -2L) {
      return progress;
    }
    Context context = VideoBoxApplication.getGlobalContext();
    if (context == null) {
      return progress;
    }
    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    if (manager == null) {
      return progress;
    }
    Cursor cursor = null;
    try {
      DownloadManager.Query query = new DownloadManager.Query();
      query.setFilterById(downloadId);
      cursor = manager.query(query);
    } catch (Exception e) {
      return progress;
    }
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        switch (status) {

          case DownloadManager.STATUS_PAUSED:
          case DownloadManager.STATUS_RUNNING:
            int totalSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int downloadedSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int totalSize = cursor.getInt(totalSizeIndex);
            int downloadedSize = cursor.getInt(downloadedSizeIndex);
            // A zero total size only yields NO_PROGRESS here, and the stored id is kept.
            if (totalSize == 0) {
              progress = NO_PROGRESS;
            } else {
              progress = downloadedSize * MAX_PROGRESS / totalSize;
            }
            break;
          case DownloadManager.STATUS_SUCCESSFUL:
            progress = MAX_PROGRESS;
            break;
          case DownloadManager.STATUS_FAILED:
          default:
            progress = NO_PROGRESS;
            break;
        }
      }
    }
    if (cursor != null) {
      cursor.close();
    }
    return progress;
  }

  /**
   * Removing first keeps repeated calls from stacking parallel pollers; post runs the first poll
   * on the next Looper turn instead of after a delay.
   */
  public void startCheckDownloadProgress() {
    handler.removeCallbacks(progressChecker);
    handler.post(progressChecker);
  }

  @Override
  public void checkDownloadingPkg() {
    long downloadId = getDownloadId();
    if (downloadId == -2L) {
      return;
    }

    int progress = getDownloadProcess();
    if (progress < 0) {
      clearDownloadId();
    } else if (progress == MAX_PROGRESS) {
      finishDownload(downloadId);
    } else {
      // downloading
      startCheckDownloadProgress();
    }
  }

  /**
   * Parses the fixed emojione.zip in the cache directory and loads the config only when that
   * succeeds; no listener is notified either way.
   */
  public boolean startParseEmojiPackage() {
    final BaseEmojiParseHandler parseHandler = (BaseEmojiParseHandler) CommonEmojiHelper.getInstance().getParseHandler();
    if (parseHandler.parseEmojiPackage(AppUtil.getCachePath() + File.separator
        + "emojione.zip")) {
      parseHandler.parseConfigFile(VideoBoxApplication.getGlobalContext());
      return true;
    }
    return false;
  }


  protected void finishDownload(long downloadId) {
    // Cancelling queued polls first keeps a later poll from handling the same finished download
    // again.
    handler.removeCallbacks(progressChecker);
    Context context = VideoBoxApplication.getGlobalContext();
    if (context == null) {
      // If the context or manager is missing, the id stays stored and the file is not parsed.
      return;
    }
    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    if (manager == null) {
      return;
    }
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(downloadId);
    Cursor cursor = manager.query(query);
    handleDownloadedFile(cursor);
    clearDownloadId();
  }

  protected void clearDownloadId() {
    // Once the key is removed, getDownloadId falls back to -2 and every method here treats the
    // download as absent.
    PreferenceUtil.removeValue("common_emoji_download_id");
  }

  // -2 means no download id is stored
  protected long getDownloadId() {
    return PreferenceUtil.readLongValue("common_emoji_download_id", -2L);
  }
}
