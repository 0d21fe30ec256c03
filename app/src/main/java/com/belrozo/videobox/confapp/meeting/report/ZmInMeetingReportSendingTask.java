/*
 * Sends one report. The constructor runs on the caller's thread and copies the chosen issues,
 * message and email, the image path list reference and the chosen user ids from the report
 * controllers. run, on a worker thread, compresses each image into a temporary file and then posts
 * mSendRunnable to the main thread. There, ConfMgr.reportIssue receives the issues, email,
 * message, user ids and compressed image paths.
 */
package com.belrozo.videobox.confapp.meeting.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.ImageCompressor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public class ZmInMeetingReportSendingTask implements Runnable {

  private static final String TAG = "ZmInMeetingReportSendingTask";

  private static final String TEMP_IMAGE_PREFIX = "zoom_screenshot_";

  // The limit of the image temp file is 5M
  private static final int IMAGE_COMPRESS_THRESHOLD = 5 * 1024 * 1024;


  private int mIssues;
  @NonNull
  private String mMsg;
  @NonNull
  private String mEmail;

  @Nullable
  private long[] mUserIds;

  @Nullable
  private String[] mImagePaths;

  @NonNull
  private ArrayList<String> mOriginalImagePaths;

  ZmInMeetingReportSendingTask() {
    HashSet<ChooseReportParticipantItem> chosenUsers = ZmInMeetingReportMgr.getInstance().getUserCtrl()
        .getChosenUsersSet();

    mIssues = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenIssues();
    // Get image paths
    mOriginalImagePaths = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenImagesList();
    mMsg = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getMsgBrief();
    mEmail = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getMsgEmail();

    // With no chosen users, mUserIds stays null and reportIssue receives null.
    if (!chosenUsers.isEmpty()) {
      mUserIds = new long[chosenUsers.size()];
      int i = 0;
      Iterator<ChooseReportParticipantItem> iterator = chosenUsers.iterator();
      // Null items are skipped without advancing i, so their slots keep 0. For example, three
      // items with one null give {id1, id2, 0}.
      while (iterator.hasNext() && i < mUserIds.length) {
        ChooseReportParticipantItem item = iterator.next();
        if (item == null) {
          continue;
        }
        mUserIds[i] = item.getUserId();
        ++i;
      }
    }
  }

  @WorkerThread
  @Override
  public void run() {
    // Copy the chosen images
    ZMLog.i(TAG, "copy image start");
    // Screen size in pixels
    VideoBoxApplication vbApp = VideoBoxApplication.getNonNullInstance();
    // Pixel count of the display, passed to the compressor. For example, 1080 × 2400 gives
    // 2,592,000.
    int screenSize = ZmUIUtils.getDisplayWidth(vbApp) * ZmUIUtils.getDisplayHeight(vbApp);
    if (!mOriginalImagePaths.isEmpty()) {
      mImagePaths = new String[mOriginalImagePaths.size()];
      // Paths are written at the same index as their source. An empty or null source path leaves
      // null in that slot.
      for (int i = 0; i < mImagePaths.length; ++i) {
        String path = mOriginalImagePaths.get(i);
        if (ZmStringUtils.isEmptyOrNull(path)) {
          continue;
        }
        mImagePaths[i] = ImageCompressor.compressImage(path, TEMP_IMAGE_PREFIX, IMAGE_COMPRESS_THRESHOLD, screenSize);
      }
    }
    ZMLog.i(TAG, "copy image end");

    // Compression runs on this worker thread, and only the report call moves to the main thread.
    VideoBoxApplication.getNonNullInstance().runOnMainThread(mSendRunnable);
  }

  /**
   * Reads the fields when it runs, after run has filled mImagePaths. Each array is non-null only
   * if it was created non-empty, so index 0 exists in the logs.
   */
  @NonNull
  private Runnable mSendRunnable = new Runnable() {
    @Override
    public void run() {
      ZMLog.i(TAG, "mSelectedIssues = " + mIssues);
      ZMLog.i(TAG, "mMsgBrief = " + mMsg);
      if (mUserIds != null) {
        ZMLog.i(TAG, "userIds.length = " + mUserIds.length + ", userIds[0] = " + mUserIds[0]);
      }
      if (mImagePaths != null) {
        ZMLog.i(TAG, "imagePaths.length = " + mImagePaths.length + ", imagePaths[0] = " + mImagePaths[0]);
      }
      ConfMgr.getInstance().reportIssue(mIssues, mEmail, mMsg, mUserIds, mImagePaths);
    }
  };
}
