/*
 * Converts between a message's Android text spans and a protobuf font-style list, in both
 * directions. applyFontStyle reads items whose end position is inclusive and sets bold, italic,
 * bold-italic, strikethrough or per-line bullet spans on a copy of the text. Image type codes get
 * no span, and any other positive code is covered by a question-mark icon. buildFontStyle goes the
 * other way: addSpanItems turns spans back into items with inclusive ends, and extra items such as
 * those from addImageItems are appended after them. Items built here are tagged with the
 * messenger's font-style version when a messenger is available.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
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
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public final class FontStyleHelper {

    /**
     * Gap width passed to each BulletSpan between the bullet and the line's text.
     */
    public static final int GAP_SIZE = 20;

    /**
     * Separator used to split a bullet item's range into one bullet per line.
     */
    public static final String NEWLINE = "\n";

    private static final String TAG = "FontStyleHelper";

    /**
     * Returns the message unchanged when either argument is null; otherwise returns a new
     * SpannableString, even if no item applies.
     */
    @Nullable
    public static CharSequence applyFontStyle(@Nullable CharSequence message, @Nullable IMProtos.FontStyle fontStyle) {
        if (fontStyle == null || message == null) {
            return message;
        }

        int count = fontStyle.getItemCount();
        SpannableString str = new SpannableString(message);
        for (int i = 0; i < count; i++) {
            IMProtos.FontStyleItem item = fontStyle.getItem(i);
            long t = item.getType();
            // Codes of zero or below are skipped, including the -1 that addSpanItems writes for an
            // unmapped StyleSpan.
            if (t > 0) {
                int startpos = item.getStartpos();
                int endpos = item.getEndpos();

                int length = message.length();
                // A range is applied only when it passes isOutOfRange.
                if (isOutOfRange(startpos, endpos, length)) {
                    continue;
                }

                // The stored end pos is inclusive, so increase it to cover the last character.
                endpos++;
                // An end equal to the length passes isOutOfRange but overshoots after the
                // increment. For "abc", end 3 becomes 4 and is clamped to 3, while end 2 also
                // becomes 3.
                if (endpos > message.length()) {
                    endpos = message.length();
                }
                if (1 == t) {
                    // bold
                    StyleSpan style = new StyleSpan(Typeface.BOLD);
                    str.setSpan(style, startpos, endpos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else if (2 == t) {
                    // italic
                    StyleSpan style = new StyleSpan(Typeface.ITALIC);
                    str.setSpan(style, startpos, endpos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else if (3 == t) {
                    // bold & italic
                    StyleSpan style = new StyleSpan(Typeface.BOLD_ITALIC);
                    str.setSpan(style, startpos, endpos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else if (8 == t) {
                    // One bullet per non-empty line. For "a\n\nbc" with range 0..4, the parts are
                    // "a", "" and "bc", giving spans 0..1 and 3..5. An empty part only advances
                    // past its newline. String.split drops trailing empty parts, so trailing
                    // newlines add nothing.
                    String bulletText = message.subSequence(startpos, endpos).toString();
                    String[] strs = bulletText.split(NEWLINE);
                    for (int j = 0; j < strs.length; j++) {
                        if (strs[j].length() == 0) {
                            startpos++;
                            continue;
                        }
                        str.setSpan(new BulletSpan(GAP_SIZE), startpos, startpos + strs[j].length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        startpos = startpos + strs[j].length() + 1;
                    }
                } else if (4 == t) {
                    // strikethrough
                    str.setSpan(new StrikethroughSpan(), startpos, endpos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else if ((t >= 1048576 && t <= 549755813888L)
                        || (t >= 1099511627776L && t <= 576460752303423488L)) {
                    // image types get no span here
                } else {
                    // Any other positive code gets a 20dp square question icon over its range.
                    // Nothing is set when there is no global context.
                    Context context = VideoBoxApplication.getGlobalContext();
                    if (context != null) {
                        Drawable drawable;
                        int size = ZmUIUtils.dip2px(context, 20.0F);
                        drawable = context.getResources().getDrawable(R.drawable.question);
                        drawable.setBounds(0, 0, size, size);
                        // unknown type, replace by an icon
                        str.setSpan(new ImageSpan(drawable), startpos, endpos,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return str;
    }

    /**
     * Allows an end equal to the length, since the caller clamps it. A start at or past the length
     * is rejected, so an empty message never gets a span.
     */
    private static boolean isOutOfRange(int startPos, int endPos, int length) {
        return startPos < 0 || endPos < 0 || startPos > endPos || startPos >= length || endPos > length;
    }

    /**
     * A plain String carries no spans, so it yields null. Any other non-null message must
     * implement Spanned because of the cast below.
     */
    @Nullable
    public static IMProtos.FontStyle buildFontStyle(CharSequence message, @Nullable ArrayList<IMProtos.FontStyleItem> fontStylesExt) {
        if (message == null || message instanceof String) {
            return null;
        }

        int length = message.length();

        Spanned spanned = (Spanned) message;
        StyleSpan[] styleSpans = spanned.getSpans(0, length, StyleSpan.class);
        BulletSpan[] bulletSpans = spanned.getSpans(0, length, BulletSpan.class);
        StrikethroughSpan[] strikethroughSpans = spanned.getSpans(0, length, StrikethroughSpan.class);

        ArrayList<IMProtos.FontStyleItem> fontStyles = new ArrayList<>();
        // Items are ordered style spans, then bullets, then strikethrough, then the extra items.
        addSpanItems(styleSpans, spanned, fontStyles);
        addSpanItems(bulletSpans, spanned, fontStyles);
        addSpanItems(strikethroughSpans, spanned, fontStyles);

        if (!ZmCollectionsUtils.isCollectionEmpty(fontStylesExt)) {
            fontStyles.addAll(fontStylesExt);
        }

        // Null rather than an empty FontStyle when nothing was collected.
        if (ZmCollectionsUtils.isCollectionEmpty(fontStyles)) {
            return null;
        }

        return IMProtos.FontStyle.newBuilder().addAllItem(fontStyles).build();
    }

    /**
     * Uses the originals when present and otherwise the previews. Only originals get MIME-specific
     * codes and a size. Each existing image appends one single-position item, at consecutive
     * positions from beginIndex. With beginIndex 5 and two images, the items sit at 5..5 and 6..6.
     * The caller's beginIndex is not changed.
     */
    public static void addImageItems(
            ArrayList<IMProtos.FontStyleItem> fontStylesExt,
            @Nullable List<String> imageAttachments,
            @Nullable List<String> imagePreviewAttachments,
            int beginIndex
    ) {
        boolean origin = false;
        List<String> attachments;
        if (!ZmCollectionsUtils.isCollectionEmpty(imageAttachments)) {
            origin = true;
            attachments = imageAttachments;
        } else if (!ZmCollectionsUtils.isCollectionEmpty(imagePreviewAttachments)) {
            origin = false;
            attachments = imagePreviewAttachments;
        } else {
            return;
        }
        boolean isImageExists;
        String mime;
        long fileSize;
        String extracted;
        for (String imageFile : attachments) {
            isImageExists = false;
            fileSize = 0;
            mime = "";
            // Content URIs count as existing without a check. If their metadata is null, size
            // stays 0 and MIME stays empty.
            if (imageFile.startsWith("content://")) {
                isImageExists = true;
                FileInfo fileInfo = ZmFileUtils.dumpImageMetaData(VideoBoxApplication.getNonNullInstance(),
                        Uri.parse(imageFile));
                if (fileInfo != null) {
                    fileSize = fileInfo.getSize();
                    mime = fileInfo.getMimeType();
                }
            } else {
                File file = new File(imageFile);
                // Missing paths are skipped below. File.length() gives 0 for them anyway.
                isImageExists = file.exists();
                fileSize = file.length();
                ZmMimeTypeUtils.MimeType mimeType = ZmMimeTypeUtils.getMimeTypeOfFile(imageFile);
                if (mimeType != null) {
                    mime = mimeType.mimeType;
                }
            }
            if (isImageExists) {
                IMProtos.FontStyleItem.Builder item = IMProtos.FontStyleItem.newBuilder();
                // GIF, PNG and JPEG originals get their own codes plus a size. Any other or empty
                // MIME, and every preview, gets the generic code and no size.
                if (!ZmStringUtils.isEmptyOrNull(mime) && origin) {
                    if ("image/gif".equals(mime)) {
                        item.setType(16777216L);
                        setImageSize(imageFile, item);
                    } else if ("image/png".equals(mime)) {
                        item.setType(8388608L);
                        setImageSize(imageFile, item);
                    } else if ("image/jpeg".equals(mime)) {
                        item.setType(1048576L);
                        setImageSize(imageFile, item);
                    } else {
                        item.setType(33554432L);
                    }
                } else {
                    item.setType(33554432L);
                }
                extracted = imageFile;
                item.setFilePath(extracted);
                item.setFileSize(fileSize);
                PTApp ptApp = PTApp.getInstance();
                ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
                if (zoomMessenger != null) {
                    item.setVersion(zoomMessenger.getFontStyleVersion());
                }
                // The post-increment puts start and end at the same index, then moves on to the
                // next position.
                fontStylesExt.add(item.setStartpos(beginIndex).setEndpos(beginIndex++).build());
            }
        }
    }

    /**
     * Decodes only the bounds, without loading pixels. An IOException from the content stream is
     * ignored and leaves the Options fields at whatever the decoder set.
     */
    private static void setImageSize(String imageFile, IMProtos.FontStyleItem.Builder item) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        if (imageFile.startsWith("content://")) {
            try (InputStream in = VideoBoxApplication.getNonNullInstance().getContentResolver()
                    .openInputStream(Uri.parse(imageFile))) {
                BitmapFactory.decodeStream(in, null, option);
            } catch (IOException ignored) {
            }
        } else {
            BitmapFactory.decodeFile(imageFile, option);
        }
        // A quarter-turn orientation swaps the axes. A 4000x3000 image tagged ROTATE_90 is stored
        // as cx 3000 and cy 4000, its displayed shape.
        int orientation = getExifOrientation(imageFile);
        boolean isSwitch = orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_270;
        item.setImageSize(IMProtos.zImageSize.newBuilder()
                .setCx(isSwitch ? option.outHeight : option.outWidth)
                .setCy(isSwitch ? option.outWidth : option.outHeight).build());
    }

    /**
     * Falls back to ORIENTATION_NORMAL when the tag is absent or ExifInterface throws IOException.
     */
    private static int getExifOrientation(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException ex) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * Converts each span to an item with an inclusive end. A span over 2..5 is stored as 2..4,
     * which applyFontStyle widens back to 5. A zero-length span stores an end one below its start,
     * which isOutOfRange later rejects.
     */
    private static void addSpanItems(ParcelableSpan[] spans, Spanned spanned,
                                     ArrayList<IMProtos.FontStyleItem> fontStyles) {

        if (spans == null) {
            return;
        }
        for (ParcelableSpan span : spans) {
            int spanStart = spanned.getSpanStart(span);
            int spanEnd = spanned.getSpanEnd(span);

            // Stays -1 for a StyleSpan that is not bold, italic or bold-italic. The item is still
            // added but is ignored on read.
            long type = -1;
            if (span instanceof StyleSpan) {
                StyleSpan styleSpan = (StyleSpan) span;
                if (Typeface.BOLD == styleSpan.getStyle()) {
                    type = 1L;
                } else if (Typeface.ITALIC == styleSpan.getStyle()) {
                    type = 2L;
                } else if (Typeface.BOLD_ITALIC == styleSpan.getStyle()) {
                    type = 3L;
                }
            } else if (span instanceof BulletSpan) {
                type = 8L;
            } else if (span instanceof StrikethroughSpan) {
                type = 4L;
            }

            // The version is looked up for each span and defaults to 0 without a messenger.
            // addImageItems leaves it unset in that case.
            long version = 0;
            PTApp ptApp = PTApp.getInstance();
            ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
            if (zoomMessenger != null) {
                version = zoomMessenger.getFontStyleVersion();
            }
            fontStyles.add(IMProtos.FontStyleItem.newBuilder()
                    .setType(type).setStartpos(spanStart).setEndpos(spanEnd - 1)
                    .setVersion(version).build());
        }
    }

}
