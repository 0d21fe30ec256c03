/*
 * Builds the MediaStore query for the picker. It reads rows from the external files table whose
 * media type is image or video and whose MIME type is on an allowed list, newest first by date
 * added. The showGif and showVideo flags, together with IMUtils.isPlayableVideoEnabled(), add
 * optional MIME clauses and their arguments.
 */
package com.belrozo.videobox.util.photopicker;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.loader.content.CursorLoader;

import com.belrozo.videobox.buddy.IMUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class MediaCursorLoader extends CursorLoader {

  /**
   * DATE_ADDED is needed by the sort order. ImagePickerLoader reads the other columns by name, and
   * a column left out here makes getColumnIndexOrThrow fail there.
   */
  final String[] projection = {
          MediaStore.Files.FileColumns._ID,
          MediaStore.MediaColumns.DATA,
          MediaStore.MediaColumns.DISPLAY_NAME,
          MediaStore.MediaColumns.BUCKET_ID,
          MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
          MediaStore.MediaColumns.DATE_ADDED,
          MediaStore.MediaColumns.SIZE,
          MediaStore.Images.Media.DATE_TAKEN,
          MediaStore.MediaColumns.MIME_TYPE,
          MediaStore.Video.VideoColumns.DURATION
  };

  public MediaCursorLoader(@NonNull Context context, boolean showGif, boolean showVideo) {
    super(context);
    setProjection(projection);
    setUri(MediaStore.Files.getContentUri("external"));
    setSortOrder(MediaStore.MediaColumns.DATE_ADDED + " DESC");
    String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            + " OR "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
    boolean playableVideoEnabled = IMUtils.isPlayableVideoEnabled();
    boolean includes = playableVideoEnabled && showVideo;
    // The ? marks and the arguments must match in count and order: three fixed types, then the
    // video pattern, then GIF. For example, showGif true with video off gives four marks bound to
    // jpeg, png, jpg and gif.
    setSelection(selection + " AND (" + MediaStore.Images.Media.MIME_TYPE + "=? or "
            + MediaStore.Images.Media.MIME_TYPE + "=? or "
            + MediaStore.Images.Media.MIME_TYPE + "=? "
            + (includes ? "or " + MediaStore.Images.ImageColumns.MIME_TYPE + " like ? " : "")
            + (showGif ? "or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "") + ")");
    List<String> typeStringList = new ArrayList<>();
    typeStringList.add("image/jpeg");
    typeStringList.add("image/png");
    typeStringList.add("image/jpg");
    if (includes) {
      // This like pattern matches any MIME type beginning with video/.
      typeStringList.add("video/%");
    }
    if (showGif) {
      typeStringList.add("image/gif");
    }
    setSelectionArgs(typeStringList.toArray(new String[typeStringList.size()]));
  }

  private MediaCursorLoader(@NonNull Context context, @NonNull Uri uri, String[] projection, String selection,
                           String[] selectionArgs, String sortOrder) {
    super(context, uri, projection, selection, selectionArgs, sortOrder);
  }

}
