package com.belrozo.videobox.mediaplayer;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.BitmapFileUtil;

import java.io.File;
import java.io.IOException;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Helpers that read frames, thumbnails and duration from local video files. Failures return null,
 * false or 0 instead of throwing.
 */
public class MediaUtils {
  private static final String TAG = "ZMMediaUtils";

  /**
   * get a video frame as bitmap, and save the frame to a picture file
   * @param videoPath the path of video file
   * @param imagePath the path to save the thumbnail
   * @param quality the quality of image output
   * @return if succeed to save the frame,return true
   */
  public static boolean saveFrame(@NonNull String videoPath,
      @NonNull String imagePath, int quality) {

    // When no frame can be read, returns false without writing any file.
    Bitmap frame = getVideoFrame(videoPath);
    if (frame == null) {
      return false;
    }
    boolean res = BitmapFileUtil.saveBitmapToFile(frame, imagePath, quality);
    // The bitmap is owned here and never handed out, so it is recycled to free its pixels once it
    // has been written.
    if (!frame.isRecycled()) {
      frame.recycle();
    }
    return res;
  }

  /**
   * get a video thumbnail as bitmap, and save the thumbnail to a picture file
   * @param videoPath the path of video file
   * @param imagePath the path to save the thumbnail
   * @param thumW the width of thumbnail
   * @param thumH the height of thumbnail
   * @param quality the quality of image output
   * @return if succeed to save the thumbnail,return true
   */
  public static boolean saveThumbnail(@NonNull String videoPath,
      @NonNull String imagePath, int thumW, int thumH, int quality) {

    Bitmap thumbnail = getVideoThumbnail(videoPath, thumW, thumH);
    if (thumbnail == null) {
      return false;
    }
    boolean res = BitmapFileUtil.saveBitmapToFile(thumbnail, imagePath, quality);
    if (!thumbnail.isRecycled()) {
      thumbnail.recycle();
    }
    return res;
  }

  /**
   * Extracts a video frame from a video file.
   * @param videoPath the path of video file
   * @return a video frame, or null if it could not be retrieved
   */
  @Nullable
  public static Bitmap getVideoFrame(@NonNull String videoPath) {
    Bitmap frame = null;

    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    try {
      mediaMetadataRetriever.setDataSource(videoPath);
      // Any failure in opening or decoding the file leaves frame null. The retriever is released
      // on every path.
      frame = mediaMetadataRetriever.getFrameAtTime();
    } catch (Exception ex) {
    } finally {
      try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }
    }
    return frame;
  }

  /**
   * get a video frame at specified time.
   * @param videoPath the path of video file
   * @param timeUs the time position where a frame will be retrieved.
   * @return a video frame, or null if it could not be retrieved
   */
  @Nullable
  public static Bitmap getVideoFrameAtTime(@NonNull String videoPath,
      long timeUs) {
    Bitmap frame = null;

    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    try {
      mediaMetadataRetriever.setDataSource(videoPath);
      // timeUs is in microseconds, so 2 s is 2_000_000. The one-argument form returns a nearby
      // sync frame, not necessarily the exact time.
      frame = mediaMetadataRetriever.getFrameAtTime(timeUs);
    } catch (Exception ex) {
    } finally {
      try { mediaMetadataRetriever.release(); } catch (java.io.IOException ignored) { }
    }
    return frame;
  }

  /**
   * Create a thunbnail for the video.
   * @param videoPath the path of video file
   * @param width the turget width
   * @param height the target height
   * @return a thumbnail image, or null if the file does not exist or it failed
   */
  @SuppressWarnings("deprecation")
  @Nullable
  public static Bitmap getVideoThumbnail(@NonNull String videoPath,
      int width, int height) {
    Bitmap videoThumbnail = null;

    File file = new File(videoPath);
    // Only existing local file paths are handled; a missing file returns null before any decoding.
    if (!file.exists()) {
      return null;
    }
    try {
      if (ZmOsUtils.isAtLeastQ()) {
        // on Android Q or later, create the thumbnail directly at the target size
        videoThumbnail = ThumbnailUtils.createVideoThumbnail(
            file, new Size(width, height), null);
      } else {
        videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath,
            MediaStore.Video.Thumbnails.MINI_KIND);

        // before Android Q, scale the created thumbnail to the target size
        if (videoThumbnail != null) {
          // OPTIONS_RECYCLE_INPUT recycles the MINI_KIND bitmap, so only the cropped width x
          // height result stays alive.
          videoThumbnail = ThumbnailUtils.extractThumbnail(videoThumbnail, width,
              height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
      }
    } catch (IOException e) {
      // Only IOException is caught here; the result is then null.
      ZMLog.d(TAG, e, "getVideoThumbnail, ThumbnailUtils.createVideoThumbnail failed!");

    }
    return videoThumbnail;
  }

  /**
   * get duration of a video file
   * @param videoUri the uri of video file
   * @return the duration of a video file
   */
  public static long getDuration(@NonNull Uri videoUri) {
    // Duration is in milliseconds. It stays 0 when the key is missing or empty or when any step
    // fails; for example "12345" gives 12345.
    long duration = 0;
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      // Uses the application context so content URIs as well as file URIs can be opened.
      retriever.setDataSource(VideoBoxApplication.getNonNullInstance(), videoUri);
      String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

      if (!ZmStringUtils.isEmptyOrNull(durationStr)) {
        duration = Integer.parseInt(durationStr);
      }
    } catch (Exception ignored) {
    } finally {
      try { retriever.release(); } catch (java.io.IOException ignored) { }
    }
    return duration;
  }
}
