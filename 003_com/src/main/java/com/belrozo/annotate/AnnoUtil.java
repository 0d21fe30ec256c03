/*
 * Static helpers for the annotation and whiteboard feature. They pack render parameters into
 * Bundles, pick a stroke renderer for each tool type, map coordinates between view and page space,
 * save page snapshots as PNG files into a DCIM folder, and answer permission queries. Almost every
 * method reaches shared state only through the ZmAnnotationMgr singleton. When that singleton is
 * absent, most fall back to a neutral result such as an empty string, null, false or the unchanged
 * coordinate. The static allowAll flag, set through setAllowAll, makes every can* permission check
 * return true before any manager is consulted.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.enums.AnnoToolType;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.render.AnnoNone;
import com.belrozo.annotate.render.AnnoRenderData;
import com.belrozo.annotate.render.AnnoToolRenderBase;
import com.belrozo.annotate.render.AutoArrow;
import com.belrozo.annotate.render.AutoShape;
import com.belrozo.annotate.render.Eraser;
import com.belrozo.annotate.render.HighlightPen;
import com.belrozo.annotate.render.SmoothPen;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.videomeetings.R;

public class AnnoUtil {

    /**
     * Stroke widths offered as line sizes. They are plain ints, and their unit is set by whoever
     * consumes them.
     */
    public static final int ANNO_LINE_WIDTH_2 = 2;
    public static final int ANNO_LINE_WIDTH_4 = 4;
    public static final int ANNO_LINE_WIDTH_8 = 8;
    public static final int ANNO_LINE_WIDTH_12 = 12;
    public static final int ANNO_LINE_WIDTH_16 = 16;

    /**
     * Alpha values on the 0–255 scale: 255 is opaque, 97 is about 38% (97/255) and 47 is about 18%
     * (47/255).
     */
    public static final int ANNO_DEFAULT_ALPHA = 255;
    public static final int ANNO_HIGHLIGHTER_ALPHA = 97;
    public static final int ANNO_PICKER_ALPHA = 47;
    public static final int DEFAULT_FONT_SIZE = 48;

    public static final int WB_MULTI_PAGE_MAX = 12;

    /**
     * Message codes run from 0x0001 to 0x000D, one distinct value per render message kind, so they
     * can be matched in a switch.
     */
    public static final int ANNO_MSG_END_DRAW = 0x0001;
    public static final int ANNO_MSG_CLEAR = 0x0002;
    public static final int ANNO_MSG_CLEAR_RECT = 0x0003;
    public static final int ANNO_MSG_STROKE_LINE = 0x0004;
    public static final int ANNO_MSG_DRAW_ELLIPSE = 0x0005;
    public static final int ANNO_MSG_DRAW_RECTANGLE = 0x0006;
    public static final int ANNO_MSG_DRAW_PATH = 0x0007;
    public static final int ANNO_MSG_DRAW_TEXT = 0x0008;
    public static final int ANNO_MSG_DRAW_ANNOTATOR_NAME = 0x0009;
    public static final int ANNO_MSG_DRAW_IMAGE = 0x000A;
    public static final int ANNO_MSG_REFRESH_VIEW = 0x000B;
    public static final int ANNO_MSG_UPDATE_CACHE_BITMAP_BEGIN = 0x000C;
    public static final int ANNO_MSG_UPDATE_CACHE_BITMAP = 0x000D;

    /**
     * Path command codes start at 0x0000 and overlap the message codes numerically (0x0001 is both
     * END_DRAW and CLOS_PATH), so the two sets must not be mixed in one switch.
     */
    public static final int ANNO_PATH_BEGIN_PATH = 0x0000;
    public static final int ANNO_PATH_CLOS_PATH = 0x0001;
    public static final int ANNO_PATH_MOVE_TO_ABS = 0x0002;
    public static final int ANNO_PATH_LINE_TO_ABS = 0x0003;
    public static final int ANNO_PATH_CURVE_TO_QUADABS = 0x0004;
    public static final int ANNO_PATH_CURVE_TO_CUBICABS = 0x0005;

    /**
     * Name tag size and style: the background is 0xFF505050, a mid grey, and the text is opaque
     * white.
     */
    public static final int ANNO_NAME_TAG_WIDTH = 120;
    public static final int ANNO_NAME_TAG_HEIGHT = 30;
    public static final int ANNO_NAME_TAG_BG_COLOR = Color.argb(255, 80, 80, 80);
    public static final int ANNO_NAME_TAG_TEXT_COLOR = 0xFFFFFFFF;
    public static final int ANNO_NAME_TAG_FONT_SIZE = 16;

    /**
     * Canvas background colors; ANNO_BG_BLACK is 0xFF111111, a near black rather than pure black.
     */
    public static final int ANNO_BG_BLACK = Color.argb(255, 17, 17, 17);
    public static final int ANNO_BG_WHITE = Color.argb(255, 255, 255, 255);

    /**
     * Palette colors, all fully opaque; COLOR_BLACK is 0xFF333333, a dark grey.
     */
    public static final int COLOR_BLACK = Color.argb(255, 51, 51, 51);
    public static final int COLOR_RED = Color.argb(255, 255, 25, 25);
    public static final int COLOR_GREEN = Color.argb(255, 61, 204, 61);
    public static final int COLOR_BLUE = Color.argb(255, 0, 170, 255);
    public static final int COLOR_YELLOW = Color.argb(255, 255, 204, 0);
    public static final int COLOR_GRAY = Color.argb(255, 204, 204, 204);

    /**
     * 允许所有功能
     */
    private static boolean allowAll = false;

    /**
     * When true, every can* method below returns true without consulting the annotation manager;
     * getCDCUserRole and isPresenter do not read this flag.
     */
    public static void setAllowAll(boolean enable) {
        allowAll = enable;
    }

    /**
     * Key under which every packBundle overload stores its single AnnoRenderData, so readers of
     * these bundles must use the same key.
     */
    public static final String BUNDLE_RENDER_DATA = "BUNDLE_RENDER_DATA";
    @NonNull
    private final static String TAG = "AnnoUtil";

    /**
     * Ordinals run from LEFT=0 to THAI_DISTRIBUTE=7; reordering the constants changes those
     * ordinals.
     */
    enum AnnoParagraphAlignment {
        ANNO_PARAGRAPH_ALIGNMENT_LEFT,
        ANNO_PARAGRAPH_ALIGNMENT_CENTER,
        ANNO_PARAGRAPH_ALIGNMENT_RIGHT,
        ANNO_PARAGRAPH_ALIGNMENT_JUSTIFY,
        ANNO_PARAGRAPH_ALIGNMENT_JUSTIFY_LOW,
        ANNO_PARAGRAPH_ALIGNMENT_NATURAL,
        ANNO_PARAGRAPH_ALIGNMENT_DISTRIBUTE,
        ANNO_PARAGRAPH_ALIGNMENT_THAI_DISTRIBUTE
    }

    /**
     * The packBundle overloads share one pattern: build a fresh AnnoRenderData, fill only the
     * fields one message kind needs, and store it as a Serializable under BUNDLE_RENDER_DATA.
     * Fields left unset keep AnnoRenderData's own defaults. This overload sets no fields at all.
     */
    @NonNull
    static Bundle packBundle() {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);

        return bundle;
    }

    @NonNull
    static Bundle packBundle(int color, int alpha) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        // The color passes through amendColorWithAlpha, so renderData.color holds the given alpha
        // with red and blue exchanged, not the raw input.
        amendColorWithAlpha(renderData, color, alpha);
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);

        return bundle;
    }

    @NonNull
    static Bundle packBundle(final int left, final int top, final int right, final int bottom, int color, int alpha) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        amendColorWithAlpha(renderData, color, alpha);
        // RectF.set widens the integer edges to float.
        renderData.rectF.set(left, top, right, bottom);
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);

        return bundle;
    }

    @NonNull
    static Bundle packBundle(final float left, final float top, final float right, final float bottom, Paint drawPaint) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        // The edges are assigned one by one; the result is the same as rectF.set(left, top, right,
        // bottom).
        renderData.rectF.left = left;
        renderData.rectF.top = top;
        renderData.rectF.right = right;
        renderData.rectF.bottom = bottom;
        renderData.drawPaint = drawPaint;

        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        return bundle;
    }

    @NonNull
    static Bundle packBundle(@Nullable ArrayList<AnnotationProtos.DrawAnnoPath> pathList, Paint drawPaint) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        // The list and the paint are stored as references; pathList may be null, as annotated.
        renderData.pathList = pathList;
        renderData.drawPaint = drawPaint;

        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        return bundle;
    }

    @NonNull
    static Bundle packBundle(@NonNull String text, float left, float top, float right, float bottom, boolean wordWrap, int textAlignment, Paint drawPaint, Paint textPaint) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        renderData.drawPaint = drawPaint;
        renderData.textPaint = textPaint;
        renderData.rectF.set(left, top, right, bottom);
        // The wordWrap argument is stored in the field spelled wordWarp.
        renderData.wordWarp = wordWrap;
        // Carriage returns become line feeds, so "a\r\nb" turns into "a\n\nb" with two line
        // breaks; a null text would throw here.
        renderData.text = text.replace('\r', '\n');
        renderData.textAlignment = textAlignment;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);

        return bundle;
    }

    @NonNull
    static Bundle packBundle(Bitmap bitmap, float left, float top, float right, float bottom) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        renderData.bitmap = bitmap;
        renderData.rectF.set(left, top, right, bottom);

        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        return bundle;
    }

    @NonNull
    static Bundle packBundle(long pageId, boolean isExport, boolean isExportDone) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        // The export variant carries only the page id and the two export flags.
        renderData.pageId = pageId;
        renderData.isExport = isExport;
        renderData.isExportDone = isExportDone;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        return bundle;
    }

    @NonNull
    static Bundle packBundle(long pageId, float zoomFactor, int offsetX, int offsetY) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        // The view-transform variant carries the page id, zoom and offsets, the same kind of
        // values that the getTransformPos methods apply.
        renderData.pageId = pageId;
        renderData.zoomFactor = zoomFactor;
        renderData.offsetX = offsetX;
        renderData.offsetY = offsetY;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        return bundle;
    }

    /**
     * Builds argb(alpha, blue, green, red), so red and blue trade places and the input's own alpha
     * is dropped. Example: color 0xFF112233 with alpha 128 gives 0x80332211.
     */
    private static void amendColorWithAlpha(AnnoRenderData renderData, int color, int alpha) {
        renderData.color = Color.argb(alpha, Color.blue(color), Color.green(color), Color.red(color));
    }

    public enum AnnoTipType {
        ANNO_LINE_TIP,
        ANNO_COLOR_TIP,
        ANNO_CLEAR_TIP,
        ANNO_MORE_TIP,
        ANNO_SAVE_TIP,
        ANNO_CREATE_PAGE_TIP,
        ANNO_EDIT_TIP,
        ANNO_CHECK_TIP
    }

    /**
     * Sticky note and textbox get AnnoNone, highlighter gets HighlightPen, and pen-like types get
     * SmoothPen. Eraser gets Eraser, shape and picker types get AutoShape, and arrows get
     * AutoArrow. Tool types not listed leave tool null, so null is returned and callers must check
     * for it.
     */
    @Nullable
    public static AnnoToolRenderBase getAnnoTool(@NonNull Canvas canvas, @NonNull AnnoToolType toolType, float strokewidth, int color, int alpha) {
        AnnoToolRenderBase tool = null;
        switch (toolType) {
            case ANNO_TOOL_TYPE_STICKY_NOTE:
            case ANNO_TOOL_TYPE_TEXTBOX:
                tool = new AnnoNone(strokewidth, color, alpha);
                break;
            case ANNO_TOOL_TYPE_HIGHLIGHTER:
                tool = new HighlightPen(strokewidth, color, alpha);
                break;
            case ANNO_TOOL_TYPE_SHAPE_DETECTOR:
            case ANNO_TOOL_TYPE_PEN:
            case ANNO_TOOL_TYPE_MULTI_FLAT_PEN:
            case ANNO_TOOL_TYPE_MULTI_FLAT_ERASER:
                tool = new SmoothPen(strokewidth, color, alpha);
                break;
            case ANNO_TOOL_TYPE_ERASER:
                tool = new Eraser(strokewidth, color, alpha);
                break;
            case ANNO_TOOL_TYPE_AUTO_LINE:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE_SEMI_FILL:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE_FILL:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE_SEMI_FILL:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE_FILL:
            case ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_FILL:
            case ANNO_TOOL_TYPE_AUTO_ANNOTATOR_NAME:
            case ANNO_TOOL_TYPE_AUTO_DIAMOND:
            case ANNO_TOOL_TYPE_PICKER:
            case ANNO_TOOL_TYPE_CIRCLE:
            case ANNO_TOOL_TYPE_SQUARE:
            case ANNO_TOOL_TYPE_AUTO_TRIANGLE:
                tool = new AutoShape(strokewidth, color, alpha);
                break;
            case ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW:
            case ANNO_TOOL_TYPE_AUTO_ARROW1:
                tool = new AutoArrow(strokewidth, color, alpha);
                break;
            case ANNO_TOOL_TYPE_AUTO_ARROW2:
                // ANNO_TOOL_TYPE_AUTO_ARROW2 ignores the alpha argument and always uses 128, about
                // half opacity.
                tool = new AutoArrow(strokewidth, color, 128);
                break;
        }
        // Only a created tool gets its type and canvas set; when no case matched, nothing is
        // touched.
        if (tool != null) {
            tool.setToolType(toolType);
            tool.setCanvas(canvas);
        }
        return tool;
    }

    /**
     * Returns "" when no data manager exists, so the snapshot directory then ends right after the
     * fixed folder and separator.
     */
    @NonNull
    private static String getRecordPath() {
        AnnoDataMgr mgr = getAnnoDataMgr();
        if (mgr == null) {
            return "";
        }
        return mgr.getRecordPath();
    }

    @NonNull
    private static String getPageSnapshotTempDir() {
        AnnoDataMgr mgr = getAnnoDataMgr();
        if (mgr == null) {
            return "";
        }
        // The trailing separator lets saveImageToAlbum append a file name directly; with no
        // manager the result is "" with no separator.
        return mgr.getPageSnapshotTempDir() + File.separator + "temp" + File.separator;
    }

    /**
     * Null when the singleton is missing; otherwise whatever the singleton returns.
     */
    @Nullable
    public static AnnoDataMgr getAnnoDataMgr() {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return null;
        } else {
            return annotationMgr.getAnnoDataMgr();
        }
    }

    /**
     * On Q and later this returns a relative path starting at "DCIM"; before Q it returns an
     * absolute path under external storage. Both end with the record path.
     */
    @NonNull
    private static String getSavePageSnapshotDir() {
        final String recordPath = getRecordPath();
        if (ZmOsUtils.isAtLeastQ()) {
            return "DCIM" + File.separator + "zoom" + File.separator + recordPath;
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "zoom" + File.separator + recordPath;
        }
    }

    /**
     * The page id in decimal plus ".png": 42 gives "42.png" and -7 gives "-7.png".
     */
    @NonNull
    public static String getPageSnapshotFileName(long mPageId) {
        return new StringBuilder().append(mPageId).append(".png").toString();
    }

    /**
     * Creates the directory tree when it is missing and returns the same string; the mkdirs result
     * is not checked.
     */
    @NonNull
    public static String getSavePageSnapshotPath() {
        String dir = getSavePageSnapshotDir();
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * Shows a short centered toast, and does nothing if the application context is null.
     */
    public static void showSaveToAlbumSuccess() {
        Context context = ZmBaseApplication.getApplication();
        if (context != null) {
            ZMToast.show(context, context.getString(R.string.zm_whiteboard_saved_to_album), Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    /**
     * Returns false only when the manager singleton is missing; otherwise it returns the result of
     * ZmAnnotateDiskCacheHelper.saveToAlbum.
     */
    public static boolean saveImageToAlbums() {
        ZMLog.i(TAG, "saveImageToAlbums start");
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            ZMLog.i(TAG, "saveImageToAlbums failure because annotationMgr is null");
            return false;
        } else {
            return ZmAnnotateDiskCacheHelper.saveToAlbum();
        }
    }

    /**
     * Saves under getSavePageSnapshotPath() as "<pageId>.png"; that call creates the destination
     * directory first.
     */
    public static boolean saveImageToAlbum(long mPageId, @NonNull Bitmap mPageSnapshot) {
        ZMLog.i(TAG, "saveImageToAlbum mPageId=%s", mPageId);
        return saveImageToAlbum(getSavePageSnapshotPath(), getPageSnapshotFileName(mPageId), mPageSnapshot);
    }

    /**
     * Deletes only when path is non-empty and starts with the whiteboard disk cache directory; any
     * other path is ignored without notice. A missing application is reported through
     * ZmExceptionDumpUtils before returning.
     */
    public static void delWhiteboardTmp(@NonNull String path) {
        ZMLog.d(TAG, "delShareTmp: path=" + path);
        Context application = ZmBaseApplication.getApplication();
        if (application == null) {
            ZmExceptionDumpUtils.throwNullPointException("addToCache application invalid");
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(path) || !path.startsWith(ZmFileUtils.getWhiteboardDiskCacheDir(application))) {
            return;
        }
        ZmFileUtils.deleteFile(path);
    }

    /**
     * Writes the bitmap as PNG to path/fileName, replacing any existing file. Returns true once
     * compress and flush ran without an IOException. On an exception, result stays false and the
     * exception goes to throwThrowable. The stream is closed in finally.
     */
    public static boolean saveBitmapToFile(@NonNull String path, @NonNull String fileName, @NonNull Bitmap mPageSnapshot) {
        ZMLog.d(TAG, "saveBitmapToFile() called with: path = [" + path + "], fileName = [" + fileName + "], mPageSnapshot = [" + mPageSnapshot + "]");
        boolean result = false;
        FileOutputStream os = null;
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File cacheFile = new File(path + File.separator + fileName);
        try {
            // The old file is deleted and a new one created, so the stream below starts on an
            // empty file.
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            cacheFile.createNewFile();
            ZMLog.d(TAG, "saveBitmapToFile: mPageSnapshot " + mPageSnapshot.getAllocationByteCount());
            // Quality 0 is passed below; PNG is lossless and Android ignores quality for it, so
            // the output is the same as with quality 100.
            os = new FileOutputStream(cacheFile);
            // 将bitmap文件输出到流
            mPageSnapshot.compress(Bitmap.CompressFormat.PNG, 0, os);
            // 刷新缓冲区
            os.flush();

            result = true;
        } catch (FileNotFoundException e) {
            ZmExceptionDumpUtils.throwThrowable(e);
        } catch (IOException e) {
            ZmExceptionDumpUtils.throwThrowable(e);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                ZmExceptionDumpUtils.throwThrowable(e);
            }
        }
        return result;
    }

    /**
     * Copies each file in diskCacheDir whose name appears in cacheFileList into the snapshot
     * directory. Returns true if at least one copy succeeded; a missing, unreadable or empty
     * directory gives false. List entries must be bare file names, since they are matched against
     * File.getName().
     */
    public static boolean saveCacheToAlbum(@NonNull Context context,
                                           @NonNull String diskCacheDir,
                                           @NonNull List<String> cacheFileList) {
        boolean result = false;
        //find all fileList
        File assetsFile = new File(diskCacheDir);
        File[] fileList = assetsFile.listFiles();
        if (fileList == null || fileList.length == 0) {
            return result;
        }

        for (File file : fileList) {
            String fileName = file.getName();
            ZMLog.d(TAG, "saveCacheToAlbum: fileName " + fileName);
            // contains uses equals, so matching is exact and case-sensitive. A list entry with no
            // matching file is skipped without error.
            if (cacheFileList.contains(fileName)) {
                boolean copyResult = ZmFileUtils.copyImageFileToDCIM(context,
                        file.getAbsolutePath(), getSavePageSnapshotPath(), fileName);
                if (copyResult) {
                    result = true;
                    File destFile = new File(fileName);
                    ZmUIUtils.updateFileFromDatabase(context, destFile);
                }
            }
        }
        return result;
    }

    /**
     * Deletes every file directly in path whose name matches name through
     * ZmStringUtils.isSameString; subdirectories are not searched. A missing or empty directory
     * returns quietly. Any exception is reported through throwNullPointException with the text
     * "deleteFile".
     */
    public static void deleteFile(@NonNull String name, @NonNull Context context, @NonNull String path) {
        ZMLog.d(TAG, "deleteFile() called with: name = [" + name + "], context = [" + context + "], path = [" + path + "]");
        try {
            File file = new File(path);
            File[] fileList = file.listFiles();
            if (fileList == null) {
                return;
            }

            if (fileList.length == 0) {
                return;
            }

            for (File cacheFile : fileList) {
                String fileName = cacheFile.getName();
                ZMLog.d(TAG, "deleteFile: fileName " + fileName);
                if (ZmStringUtils.isSameString(name, fileName)) {
                    // The delete result is ignored, so a file that fails to delete stays in place
                    // without notice.
                    cacheFile.delete();
                }
            }
        } catch (Exception e) {
            ZmExceptionDumpUtils.throwNullPointException("deleteFile");
        }
    }

    /**
     * Writes the bitmap as PNG at quality 100 to a temp file, copies that into destPath through
     * copyImageFileToDCIM, then passes the copy in destPath to updateFileFromDatabase. Returns true
     * only if the copy reported success.
     */
    private static boolean saveImageToAlbum(@NonNull String destPath, @NonNull String fileName, @NonNull Bitmap bitmap) {
        ZMLog.d(TAG, "saveImageToAlbum() called with: destPath = [" + destPath + "], fileName = [" + fileName + "], mPageSnapshot = [" + bitmap + "]");
        boolean result = false;
        FileOutputStream os = null;
        final String tempFilePath = getPageSnapshotTempDir();
        File dirFile = new File(tempFilePath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The temp dir ends with a separator, so fileName is appended without one.
        File cacheFile = new File(tempFilePath + fileName);
        try {
            os = new FileOutputStream(cacheFile);
            // 将bitmap文件输出到流
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            // 刷新缓冲区
            os.flush();

            // With no application context there is no copy; the case is reported through
            // throwNullPointException and result stays false.
            Context context = ZmBaseApplication.getApplication();
            if (context != null) {
                boolean copyResult = ZmFileUtils.copyImageFileToDCIM(context,
                        cacheFile.getAbsolutePath(), destPath, fileName);
                if (copyResult) {
                    result = true;
                    File destFile = new File(destPath, fileName);
                    ZmUIUtils.updateFileFromDatabase(context, destFile);
                }
            } else {
                ZmExceptionDumpUtils.throwNullPointException("saveImageToAlbum");
            }
        } catch (FileNotFoundException e) {
            ZmExceptionDumpUtils.throwThrowable(e);
        } catch (IOException e) {
            ZmExceptionDumpUtils.throwThrowable(e);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                ZmExceptionDumpUtils.throwThrowable(e);
            }

            // The temp file is removed in finally whether the copy succeeded, failed or threw, so
            // only the copy in destPath remains.
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        }
        return result;
    }

    /**
     * Announces only while spoken-feedback accessibility is on; otherwise the call is skipped.
     */
    public static void announceForAccessibilityCompat(View view, String text) {
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(ZmBaseApplication.getApplication())) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(view, text);
        }
    }

    /**
     * Converts a view coordinate to page space: subtract the offset, divide by the zoom, then
     * round. Example: posX 250, offsetX 50 and zoomFactor 2 give 100. Without a data manager the
     * input comes back unchanged. The result is a whole number despite the float return type.
     */
    public static float getTransformPosX(float posX) {
        AnnoDataMgr mgr = getAnnoDataMgr();
        if (mgr == null) {
            return posX;
        }
        AnnoWindowInfo info = mgr.getAnnoWindowInfo();
        return Math.round((posX - info.offsetX) / info.zoomFactor);
    }

    /**
     * Same as getTransformPosX, using offsetY.
     */
    public static float getTransformPosY(float posY) {
        AnnoDataMgr mgr = getAnnoDataMgr();
        if (mgr == null) {
            return posY;
        }
        AnnoWindowInfo info = mgr.getAnnoWindowInfo();
        return Math.round((posY - info.offsetY) / info.zoomFactor);
    }

    /**
     * Inverse of getTransformPosX: multiply by the zoom, add the offset, then truncate toward
     * zero. Example: 100 with zoomFactor 2 and offsetX 50 gives 250, which getTransformPosX maps
     * back to 100.
     */
    public static int getNTransformPosX(int posX) {
        AnnoDataMgr mgr = getAnnoDataMgr();
        if (mgr == null) {
            return posX;
        }
        AnnoWindowInfo info = mgr.getAnnoWindowInfo();
        return (int) (posX * info.zoomFactor + info.offsetX);
    }

    /**
     * Y counterpart of getNTransformPosX, using offsetY.
     */
    public static int getNTransformPosY(int posY) {
        AnnoDataMgr mgr = getAnnoDataMgr();
        if (mgr == null) {
            return posY;
        }
        AnnoWindowInfo info = mgr.getAnnoWindowInfo();
        return (int) (posY * info.zoomFactor + info.offsetY);
    }

    /**
     * Null when the manager singleton is missing, as with the two accessors that follow.
     */
    @Nullable
    public static AnnotationSession getAnnoSession() {
        ZmAnnotationMgr zmAnnotationMgr = ZmAnnotationMgr.getInstance();
        if (zmAnnotationMgr == null) {
            return null;
        }

        return zmAnnotationMgr.getAnnoSession();
    }

    @Nullable
    public static AnnoViewMgr getAnnoViewMgr() {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return null;
        }

        return annotationMgr.getAnnoViewMgr();
    }

    @Nullable
    public static AnnoRenderEventSink getFeedbackRenderEventSink() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return null;
        }

        return mgr.getFeedbackRenderEventSink();
    }

    /**
     * False without a manager; otherwise it asks the data manager from the singleton.
     */
    public static boolean isPresenter() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }

        return mgr.getAnnoDataMgr().isPresenter();
    }

    /**
     * Does nothing when the view model or its picked-color data is missing; otherwise observers of
     * that data receive the new color.
     */
    public static void setColor(int color) {
        ZmAnnoViewModel viewModel = getViewModel();
        if (viewModel == null) {
            return;
        }
        LifecycleLiveData<Integer> data = viewModel.getAnnoColorPicked();
        if (data != null) {
            data.setValue(color);
        }
    }

    @Nullable
    public static ZmAnnoViewModel getViewModel() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return null;
        }
        return mgr.getViewModel();
    }

    /**
     * Delegates to ZmDeviceUtils.isTabletNew; canModifyContent and canAddPage depend on this
     * result.
     */
    public static boolean isTablet(@Nullable Context context) {
        return ZmDeviceUtils.isTabletNew(context);
    }

    /**
     * Checks allowAll first, then the manager, then the current user's privileges. Modifying
     * content also requires a tablet, so on a phone this returns false even when the privilege is
     * granted.
     */
    public static boolean canModifyContent() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null && info.getCanModifyContent() && isTablet(ZmBaseApplication.getApplication())) {
            return true;
        }
        return false;
    }

    /**
     * Same chain as canModifyContent, but with no tablet requirement.
     */
    public static boolean canViewPage() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null && info.getCanViewPage()) {
            return true;
        }
        return false;
    }

    /**
     * Like canModifyContent, this needs both the add-page privilege and a tablet.
     */
    public static boolean canAddPage() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null && info.getCanAddPage() && isTablet(ZmBaseApplication.getApplication())) {
            return true;
        }
        return false;
    }

    /**
     * Same chain, reading getCanRemovePage.
     */
    public static boolean canDeletePage() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null && info.getCanRemovePage()) {
            return true;
        }
        return false;
    }

    /**
     * Same chain, reading the privilege getCanRenameWhiteboard.
     */
    public static boolean canRenamePage() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null && info.getCanRenameWhiteboard()) {
            return true;
        }
        return false;
    }

    /**
     * No-op without a manager. It performs no permission check itself; canRenamePage is a separate
     * call.
     */
    public static void renamePage(@NonNull String newName) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr != null) {
            mgr.getAnnoUIControllerMgr().setTitle(newName);
        }
    }

    /**
     * Reads the export setting from the UI controller rather than the user's privileges.
     */
    public static boolean canExport() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr != null) {
            return mgr.getAnnoUIControllerMgr().onGetExportSetting();
        }
        return false;
    }

    /**
     * Same chain, reading getCanViewCollaborators.
     */
    public static boolean canViewCollaborators() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null && info.getCanViewCollaborators()) {
            return true;
        }
        return false;
    }

    /**
     * Same chain, reading getCanChangeCollaboratorsRole.
     */
    public static boolean canChangeCollaboratorsRole() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null && info.getCanChangeCollaboratorsRole()) {
            return true;
        }
        return false;
    }

    /**
     * Same chain, reading getCanMakeAnotherUserOwner.
     */
    public static boolean canMakeAnotherUserOwner() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null && info.getCanMakeAnotherUserOwner()) {
            return true;
        }
        return false;
    }

    /**
     * Same chain, reading getCanDeleteCollaborators.
     */
    public static boolean canDeleteCollaborators() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null && info.getCanDeleteCollaborators()) {
            return true;
        }
        return false;
    }

    /**
     * Same chain, reading getCanEditShareLinkSetting.
     */
    public static boolean canEditShareLinkSetting() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null && info.getCanEditShareLinkSetting()) {
            return true;
        }
        return false;
    }

    /**
     * Same chain, reading getCanChangeTempRole.
     */
    public static boolean canChangeTempRole() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null && info.getCanChangeTempRole()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the role from the user's privileges, or 4 when the manager or the user info is
     * missing; allowAll does not affect it.
     */
    public static int getCDCUserRole() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return 4;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null) {
            return info.getUserRole();
        }
        return 4;
    }

    /**
     * False without a manager; otherwise it returns the data manager's flag.
     */
    public static boolean isSharingWhiteboard() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }

        return mgr.getAnnoDataMgr().isSharingWhiteboard();
    }

}
