/*
 * Converts between styled Android text and the messenger's FontStyle protocol items.
 * applyFontStyle reads items and puts spans on a copy of the text, and buildFontStyle reads spans
 * back into items through addSpanItems. addFileItems appends items for attached images or files,
 * measuring image sizes with setImageSize and readExifOrientation. Item end positions are stored
 * inclusive, so one side adds 1 and the other subtracts 1; a span over "abc" at [0,3) is stored as
 * 0..2 and restored as [0,3).
 */
package com.belrozo.videobox.view.mm.message;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.FileInfo;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class FontStyleHelper {
  public static final String NEW_LINE = "\n";
  public static final int BULLET_GAP_WIDTH = 20;
  private static final String TAG = "FontStyleHelper";

  /**
   * Returns src unchanged when either argument is null. Otherwise it returns a new SpannableString
   * in which each in-range item with a known type of 1, 2, 3, 4 or 8 gets a span. Items with a
   * type of zero or less, or with bad positions, are skipped.
   */
  @Nullable
  public static CharSequence applyFontStyle(@Nullable CharSequence src,
      @Nullable IMProtos.FontStyle fontStyle) {
    if (fontStyle == null || src == null) {
      return src;
    }

    int fileStyleCount = fontStyle.getItemCount();
    Spannable spannable = new SpannableString(src);
    for (int i = 0; i < fileStyleCount; i++) {
      IMProtos.FontStyleItem item = fontStyle.getItem(i);
      long type = item.getType();
      if (type > 0) {
        int start = item.getStartpos();
        int end = item.getEndpos();

        if (isOutOfRange(start, end, src.length())) {
          continue;
        }

        // Turns the stored inclusive end into an exclusive one. With a length of 5 and an end of
        // 4, the value becomes 5. The check above lets an end equal to the length through, and
        // this clamp keeps end+1 from going past the text.
        end = end + 1;
        if (end > src.length()) {
          end = src.length();
        }

        if (1L == type) {
          spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (2L == type) {
          spannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (3L == type) {
          spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (8L == type) {
          // bullet list
          String text = src.subSequence(start, end).toString();
          // Puts one bullet on each non-empty line of the range. For "ab\n\ncd" at 10, it marks
          // [10,12), skips the empty line, then marks [14,16). startPos moves past every piece
          // plus its newline, so the empty pieces still advance it.
          String[] splits = text.split(NEW_LINE);
          int startPos = start;
          for (int k = 0; k < splits.length; k++) {
            if (splits[k].length() != 0) {
              spannable.setSpan(new BulletSpan(BULLET_GAP_WIDTH), startPos, startPos + splits[k].length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            startPos = startPos + splits[k].length() + 1;// previous length plus 1 for '\n'.
          }
        } else if (4L == type) {
          spannable.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (type >= 1048576L &&
            type <= 549755813888L) {
        } else if (type >= 1099511627776L) {
        }
      }
    }

    return spannable;
  }

  /**
   * Returns true for negative positions, a start after the end, a start at or past the end of the
   * text, or an end past it. An end equal to textLength is allowed.
   */
  private static boolean isOutOfRange(int start, int end, int textLength) {
    return
        start < 0 ||
            end < 0 ||
            start > end ||
            start >= textLength ||
            end > textLength;
  }

  /**
   * Returns null for null or a plain String, because neither carries spans. Any other input must
   * implement Spanned, or the casts below fail. Returns null when no spans were found and
   * otherwise is empty.
   */
  @Nullable
  public static IMProtos.FontStyle buildFontStyle(CharSequence src,
      @Nullable ArrayList<IMProtos.FontStyleItem> otherItems) {
    if (src == null || (src instanceof String)) {
      return null;
    }

    int len = src.length();
    // Every StyleSpan is collected, not only bold ones. A style other than bold, italic or
    // bold-italic is stored with type -1, and applyFontStyle skips it on the way back.
    StyleSpan[] boldSpans = ((Spanned) src).getSpans(0, len, StyleSpan.class);
    BulletSpan[] bulletSpans = ((Spanned) src).getSpans(0, len, BulletSpan.class);
    StrikethroughSpan[] strikethroughSpans =
        ((Spanned) src).getSpans(0, len, StrikethroughSpan.class);

    ArrayList<IMProtos.FontStyleItem> list = new ArrayList<>();
    addSpanItems(boldSpans, (Spanned) src, list);
    addSpanItems(bulletSpans, (Spanned) src, list);
    addSpanItems(strikethroughSpans, (Spanned) src, list);

    // Appends the caller's items after the span items without checking for overlaps or duplicates.
    if (!ZmCollectionsUtils.isCollectionEmpty(otherItems)) {
      list.addAll(otherItems);
    }

    return ZmCollectionsUtils.isCollectionEmpty(list) ? null : IMProtos.FontStyle.newBuilder()
        .addAllItem(list)
        .build();
  }

  /**
   * Image paths win: filePaths is read only when imagePaths is null or empty. Each existing file
   * gets one item at its own position starting at startPos. Missing files are skipped without
   * using up a position, so three paths with the second missing give positions 5 and 6.
   */
  public static void addFileItems(ArrayList<IMProtos.FontStyleItem> items,
      @Nullable List<String> imagePaths, @Nullable List<String> filePaths, int startPos) {
    boolean isFileImage = false;
    List<String> paths = null;

    if (!ZmCollectionsUtils.isCollectionEmpty(imagePaths)) {
      isFileImage = true;
      paths = imagePaths;
    } else if (!ZmCollectionsUtils.isCollectionEmpty(filePaths)) {
      isFileImage = false;
      paths = filePaths;
    } else {
      return;
    }

    for (String fileUri : paths) {
      String mimeType = "";
      long fileSize = 0;
      boolean isExisting = false;
      if (fileUri.startsWith("content://")) {
        isExisting = true;
        FileInfo info = ZmFileUtils.dumpImageMetaData(
                VideoBoxApplication.getNonNullInstance(),
                Uri.parse(fileUri));
        if (info != null) {
          fileSize = info.getSize();
          mimeType = info.getMimeType();
        }
      } else {
        File file = new File(fileUri);
        isExisting = file.exists();
        fileSize = file.length();
        ZmMimeTypeUtils.MimeType type = ZmMimeTypeUtils.getMimeTypeOfFile(fileUri);
        if (type != null) {
          mimeType = type.mimeType;
        }

      }
      if (!isExisting) {
        continue;
      }

      IMProtos.FontStyleItem.Builder builder = IMProtos.FontStyleItem.newBuilder();
      // Anything from filePaths, or an image with an unknown MIME type, gets the generic type
      // code. Only GIF, PNG and JPEG images get their own codes and a measured size.
      if (ZmStringUtils.isEmptyOrNull(mimeType) || !isFileImage) {
        builder.setType(33554432L);
      } else if ("image/gif".equals(mimeType)) {
        builder.setType(16777216L);
        setImageSize(fileUri, builder);
      } else if ("image/png".equals(mimeType)) {
        builder.setType(8388608L);
        setImageSize(fileUri, builder);
      } else if ("image/jpeg".equals(mimeType)) {
        builder.setType(1048576L);
        setImageSize(fileUri, builder);
      } else {
        builder.setType(33554432L);
      }

      builder.setFilePath(fileUri);
      builder.setFileSize(fileSize);
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (null != zoomMessenger) {
        builder.setVersion(zoomMessenger.getFontStyleVersion());
      }
      // Start and end are the same one position. The post-increment moves startPos on for the next
      // file.
      items.add(builder
          .setStartpos(startPos)
          .setEndpos(startPos++)
          .build());
    }
  }

  /**
   * Reads only the image bounds, because inJustDecodeBounds is set, so no pixels are loaded. It
   * swaps width and height when EXIF says the image is rotated 90 or 270 degrees, so a 4000x3000
   * photo at ROTATE_90 is stored as 3000x4000.
   */
  private static void setImageSize(String fileUri, IMProtos.FontStyleItem.Builder builder) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    if (fileUri.startsWith("content://")) {
      try (InputStream is = VideoBoxApplication.getNonNullInstance().getContentResolver()
          .openInputStream(Uri.parse(fileUri))) {
        BitmapFactory.decodeStream(is, null, options);
      } catch (IOException e) {
        ZMLog.d(TAG, e.getMessage());
      }
    } else {
      BitmapFactory.decodeFile(fileUri, options);
    }
    int exifOrientation = readExifOrientation(fileUri);
    boolean isExchange = (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90
        || exifOrientation == ExifInterface.ORIENTATION_ROTATE_270);
    int cx = isExchange ? options.outHeight : options.outWidth;
    int cy = isExchange ? options.outWidth : options.outHeight;

    builder.setImageSize(IMProtos.zImageSize.newBuilder()
        .setCx(cx)
        .setCy(cy)
        .build());
  }

  /**
   * Falls back to ORIENTATION_NORMAL when there is no tag or the file can't be read. An
   * IOException is logged, not thrown.
   */
  private static int readExifOrientation(String filePath) {
    int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
    try {
      ExifInterface exif = new ExifInterface(filePath);
      exifOrientation = exif.getAttributeInt(
          ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    } catch (IOException e) {
      ZMLog.d(TAG, e.getMessage());
    }

    return exifOrientation;
  }

  /**
   * Builds one item per span. The end is stored as getSpanEnd minus 1, which makes it inclusive.
   * The version is read again for each span and stays 0 when there is no messenger.
   */
  private static void addSpanItems(ParcelableSpan[] spans, Spanned src,
      ArrayList<IMProtos.FontStyleItem> items) {
    if (spans != null) {
      for (ParcelableSpan span : spans) {
        int start = src.getSpanStart(span);
        int end = src.getSpanEnd(span);
        long options = -1;

        if (span instanceof StyleSpan) {
          StyleSpan styleSpan = (StyleSpan) span;
          if (Typeface.BOLD == styleSpan.getStyle()) {
            options = 1L;
          } else if (Typeface.ITALIC == styleSpan.getStyle()) {
            options = 2L;
          } else if (Typeface.BOLD_ITALIC == styleSpan.getStyle()) {
            options = 3L;
          }
        } else if (span instanceof BulletSpan) {
          options = 8L;
        } else if (span instanceof StrikethroughSpan) {
          options = 4L;
        }
        long version = 0;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (null != zoomMessenger) {
          version = zoomMessenger.getFontStyleVersion();
        }
        items.add(IMProtos.FontStyleItem.newBuilder()
            .setType(options)
            .setStartpos(start)
            .setEndpos(end - 1)
            .setVersion(version)
            .build());
      }
    }
  }
}
