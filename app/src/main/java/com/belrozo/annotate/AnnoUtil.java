/*
 * Collects the static helpers the annotation feature shares. A family of packBundle overloads each
 * wraps one new AnnoRenderData, filled with only the fields that kind of draw request needs, under
 * a single bundle key. A factory turns a tool type into a render tool bound to a canvas. File
 * helpers write page snapshots as PNG, delete cached files and copy chosen cache files into a DCIM
 * album folder. Privilege checks and other helpers reach shared state through the ZmAnnotationMgr
 * singleton and fall back to false, null, an empty path or role 4 when it is absent.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.render.AnnoPath;
import com.belrozo.annotate.render.AnnoRenderData;
import com.belrozo.annotate.render.AnnoToolRenderBase;
import com.belrozo.annotate.render.AutoArrow;
import com.belrozo.annotate.render.AutoShape;
import com.belrozo.annotate.render.Eraser;
import com.belrozo.annotate.render.HighlightPen;
import com.belrozo.annotate.render.SmoothPen;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class AnnoUtil {
	//bundle key
    public static final String BUNDLE_RENDER_DATA= "BUNDLE_RENDER_DATA";
	
	
	//line width
	public static final int	ANNO_LINE_WIDTH_2 = 2;
	public static final int	ANNO_LINE_WIDTH_4 = 4;
	public static final int	ANNO_LINE_WIDTH_8 = 8;
    public static final int	ANNO_LINE_WIDTH_12 = 12;
	
	//alpha
	public static final int ANNO_DEFAULT_ALPHA = 255;
	/**
	 * Highlighter strokes use 97 of 255 alpha, about 38% opacity, against 255 for fully opaque
	 * strokes.
	 */
	public static final int ANNO_HIGHLIGHTER_ALPHA = 97;

	/*
	 * text size
	 */
	public static final int DEFAULT_FONT_SIZE = 48;

    /*
     * max page count for multipage whiteboard
     */
    public static final int WB_MULTI_PAGE_MAX = 12;
	
	//msg
	public static final int ANNO_MSG_EMPTY_MSG = 1;
	public static final int ANNO_MSG_END_DRAW = 2;
	public static final int ANNO_MSG_CLEAR = 3;
	public static final int ANNO_MSG_STROKE_LINE = 4;
	public static final int ANNO_MSG_DRAW_ELLIPSE = 5;
	public static final int ANNO_MSG_DRAW_RECTANGLE = 6;
	public static final int ANNO_MSG_DRAW_PATH = 7;
	public static final int ANNO_MSG_DRAW_TEXT = 8;
	public static final int ANNO_MSG_DRAW_ANNOTATOR_NAME = 9;
	public static final int ANNO_MSG_REFRESH_VIEW = 16;
	
	//paths
	public static final int ANNO_PATH_BEGIN_PATH = 0;
	public static final int ANNO_PATH_CLOS_PATH = 1;
	public static final int ANNO_PATH_MOVE_TO_ABS = 2; 
	public static final int ANNO_PATH_LINE_TO_ABS = 3;
	public static final int ANNO_PATH_CURVE_TO_QUADABS = 4;
	public static final int ANNO_PATH_CURVE_TO_CUBICABS = 5; 
     
	//annotator name tag
	public static final int ANNO_NAME_TAG_WIDTH = 120;
	public static final int ANNO_NAME_TAG_HEIGHT = 30;
	/**
	 * The name tag has an opaque dark grey background, with red, green and blue each at 80, and
	 * opaque white text.
	 */
	public static final int ANNO_NAME_TAG_BG_COLOR = Color.argb(ANNO_DEFAULT_ALPHA,
                                                                80, 80, 80);
	public static final int ANNO_NAME_TAG_TEXT_COLOR = Color.argb(ANNO_DEFAULT_ALPHA,
			255, 255, 255);
	public static final int ANNO_NAME_TAG_FONT_SIZE = 16;

    public static enum AnnoClearType{
        ANNO_CLEAR_MY,
        ANNO_CLEAR_ALL,
        ANNO_CLEAR_OTHERS;
    }
    
    /**
     * Every packBundle overload stores one fresh AnnoRenderData under BUNDLE_RENDER_DATA, so a
     * reader gets it back with that key and finds only the fields the chosen overload set. This
     * one leaves every field at its default.
     */
    static Bundle packBundle() {
        //Create and pack bundle
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        
        return bundle;
    }
    
    static Bundle packBundle(int color, int alpha) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        // The input's red and blue bytes trade places while green stays put. For example, color
        // 0x00112233 (red 0x11, green 0x22, blue 0x33) with alpha 255 gives 0xFF332211. The
        // input's own alpha byte is dropped in favour of the alpha argument.
        int colorARGB = Color.argb(alpha, Color.blue(color), Color.green(color), Color.red(color));
        renderData.color = colorARGB;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        return bundle;
    }
       
    /**
     * Fills in the rectF that the new AnnoRenderData already holds instead of assigning a new one,
     * so AnnoRenderData must create rectF when it is built.
     */
    static Bundle packBundle(float left, float top, float right, float bottom, Paint paint) {
        //Create and pack bundle
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        renderData.rectF.left = left;
        renderData.rectF.top = top;
        renderData.rectF.right = right;
        renderData.rectF.bottom = bottom;
        renderData.drawPaint = paint;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        
        return bundle;
    }
    
    static Bundle packBundle(ArrayList<AnnoPath> paths, Paint paint) {
        //Create and pack bundle
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        renderData.pathList = paths;
        renderData.drawPaint = paint;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        
        return bundle;
    }
    
    static Bundle packBundle(String text, float left, float top, float right, float bottom,
            boolean isWordWrap, Paint bgPaint, Paint textPaint) {
        
        //Create and pack bundle
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        
        renderData.drawPaint = bgPaint;
        renderData.textPaint = textPaint;
        renderData.rectF.set(left, top, right, bottom);
        renderData.wordWarp = isWordWrap;
        // Text must be non-null. Each carriage return becomes a line feed, so a\r\nb turns into
        // a\n\nb, with an empty line between the two parts, and a\rb becomes two lines.
        text = text.replace('\r', '\n');
        renderData.text = text;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        
        return bundle;
    }
    
    @NonNull
    static Bundle packBundle(final int left, final int top, final int right, final int bottom, int color, int alpha) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        // Uses the same channel handling as the color-and-alpha overload: red and blue bytes swap
        // and alpha comes from the argument. rectF.set widens the int rectangle to float.
        renderData.color = Color.argb(alpha, Color.blue(color), Color.green(color), Color.red(color));
        renderData.rectF.set(left, top, right, bottom);
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);

        return bundle;
    }

    /**
     * The core's path list of the cloud whiteboard; a List, so it stands beside the ArrayList of
     * AnnoPath above.
     */
    @NonNull
    static Bundle packBundle(@Nullable List<AnnotationProtos.DrawAnnoPath> pathList, Paint drawPaint) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        // A null list is accepted and stored as is, so drawAnnoPathList can be null in the render
        // data.
        renderData.drawAnnoPathList = pathList;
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
        renderData.wordWarp = wordWrap;
        // Applies the same carriage-return rewrite as the older text overload and adds an
        // alignment value, which is stored without any range check.
        renderData.text = text.replace('\r', '\n');
        renderData.textAlignment = textAlignment;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);

        return bundle;
    }

    @NonNull
    static Bundle packBundle(Bitmap bitmap, float left, float top, float right, float bottom) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        // The bitmap is stored beside its target rectangle, and the rectangle is not checked
        // against the bitmap's size.
        renderData.bitmap = bitmap;
        renderData.rectF.set(left, top, right, bottom);

        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        return bundle;
    }

    @NonNull
    static Bundle packBundle(long pageId, boolean isExport, boolean isExportDone) {
        Bundle bundle = new Bundle();
        AnnoRenderData renderData = new AnnoRenderData();
        // Sets only the page id and the two export flags; every drawing field stays at its
        // default.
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
        // Carries a page's zoom factor and integer offsets, and nothing here checks that the
        // factor is positive.
        renderData.pageId = pageId;
        renderData.zoomFactor = zoomFactor;
        renderData.offsetX = offsetX;
        renderData.offsetY = offsetY;
        bundle.putSerializable(BUNDLE_RENDER_DATA, renderData);
        return bundle;
    }

    /**
     * Get annotate tool by type.
     */
    public static @Nullable AnnoToolRenderBase getAnnoTool(@NonNull Canvas canvas,
            @NonNull AnnoToolType type, float width, int color, int opaque) {
        // Types not listed below fall through to default and return null. These include spotlight,
        // textbox, picture, picker, selector, brush eraser, diamond and the stamps, so callers
        // must null-check the result.
        AnnoToolRenderBase tool = null;
        switch (type) {
            case ANNO_TOOL_TYPE_PEN:
                tool = new SmoothPen(width, color, opaque);
                break;
            case ANNO_TOOL_TYPE_HIGHLIGHTER:
                tool = new HighlightPen(width, color, opaque);
                break;
            // The multi flat pen, multi flat eraser and shape detector all draw with the same
            // SmoothPen as the plain pen. Only the tool type stored below tells them apart.
            case ANNO_TOOL_TYPE_MULTI_FLAT_PEN:
            case ANNO_TOOL_TYPE_MULTI_FLAT_ERASER:
            case ANNO_TOOL_TYPE_SHAPE_DETECTOR:
                tool = new SmoothPen(width, color, opaque);
                break;
            case ANNO_TOOL_TYPE_AUTO_LINE:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE_SEMI_FILL:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE_FILL:
            case ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_FILL:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE_SEMI_FILL:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE_FILL:
            case ANNO_TOOL_TYPE_AUTO_ANNOTATOR_NAME:
                tool = new AutoShape(width, color, opaque);
                break;
            case ANNO_TOOL_TYPE_AUTO_ARROW2:
                // This arrow variant ignores the opaque argument and always uses 128, about half
                // of full 255 opacity.
                tool = new AutoArrow(width, color, 128);
                break;
            case ANNO_TOOL_TYPE_AUTO_ARROW1:
            case ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW:
                tool = new AutoArrow(width, color, opaque);
                break;
            case ANNO_TOOL_TYPE_ERASER:
                tool = new Eraser(width, color, opaque);
                break;
            default:
                break;
        }
        
        // The tool stores the requested type, not the class chosen for it, and is then bound to
        // the canvas. Both steps happen only for a non-null tool.
        if (tool != null) {
            tool.setToolType(type);
            tool.setCanvas(canvas);
        }
        
        return tool;
    }
   
    public static void log(String tag, String format, Object... args) {
        ZMLog.i(tag, format, args);
    }

    @NonNull
    private final static String TAG = "AnnoUtil";

    public static void showSaveToAlbumSuccess() {
        Context context = ZmBaseApplication.getApplication();
        // No toast is shown when no application context is available.
        if (context != null) {
            ZMToast.show(context, context.getString(R.string.zm_whiteboard_saved_to_album), Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    public static void delWhiteboardTmp(@NonNull String path) {
        ZMLog.d(TAG, "delShareTmp: path=" + path);
        Context application = ZmBaseApplication.getApplication();
        if (application == null) {
            // When no application context exists, the failure goes to the exception helper, and if
            // that call returns, nothing is deleted.
            ZmExceptionDumpUtils.throwNullPointException("addToCache application invalid");
            return;
        }
        // Deletes only paths that begin with the whiteboard disk-cache directory, so an empty
        // path, or a file anywhere outside that cache, is left in place.
        if (ZmStringUtils.isEmptyOrNull(path) || !path.startsWith(ZmFileUtils.getWhiteboardDiskCacheDir(application))) {
            return;
        }
        ZmFileUtils.deleteFile(path);
    }

    public static boolean saveBitmapToFile(@NonNull String path, @NonNull String fileName, @NonNull Bitmap mPageSnapshot) {
        ZMLog.d(TAG, "saveBitmapToFile() called with: path = [" + path + "], fileName = [" + fileName + "], mPageSnapshot = [" + mPageSnapshot + "]");
        boolean result = false;
        FileOutputStream os = null;
        File dirFile = new File(path);
        // Missing folders along the path are created. The mkdirs result is not checked, so a
        // folder that could not be made surfaces as an IOException from createNewFile.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File cacheFile = new File(path + File.separator + fileName);
        try {
            // Any earlier file with the same name is removed first, so each save starts from a
            // fresh empty file.
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            cacheFile.createNewFile();
            ZMLog.d(TAG, "saveBitmapToFile: mPageSnapshot " + mPageSnapshot.getAllocationByteCount());
            // PNG is lossless, so Android ignores the quality argument of 0 passed to compress
            // below and the image keeps full detail.
            os = new FileOutputStream(cacheFile);
            // 将bitmap文件输出到流
            mPageSnapshot.compress(Bitmap.CompressFormat.PNG, 0, os);
            // 刷新缓冲区
            os.flush();

            // The result is true once the write and flush finish without an IOException.
            result = true;
        } catch (FileNotFoundException e) {
            ZmExceptionDumpUtils.throwThrowable(e);
        } catch (IOException e) {
            ZmExceptionDumpUtils.throwThrowable(e);
        } finally {
            // The stream is closed on every path. A failure to close is reported without changing
            // the result already set.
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

    public static void deleteFile(@NonNull String name, @NonNull Context context, @NonNull String path) {
        ZMLog.d(TAG, "deleteFile() called with: name = [" + name + "], context = [" + context + "], path = [" + path + "]");
        try {
            File file = new File(path);
            File[] fileList = file.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, and in
            // that case nothing is deleted.
            if (fileList == null) {
                return;
            }

            if (fileList.length == 0) {
                return;
            }

            for (File cacheFile : fileList) {
                String fileName = cacheFile.getName();
                ZMLog.d(TAG, "deleteFile: fileName " + fileName);
                // Names are compared exactly against each entry of the folder, so at most one
                // direct child is removed and subfolders are not searched.
                if (ZmStringUtils.isSameString(name, fileName)) {
                    cacheFile.delete();
                }
            }
        } catch (Exception e) {
            // Any exception while listing or deleting is reported through the null-pointer helper,
            // whatever its actual type.
            ZmExceptionDumpUtils.throwNullPointException("deleteFile");
        }
    }

    public static boolean isTablet(@Nullable Context context) {
        return ZmDeviceUtils.isTabletNew(context);
    }

    /**
     * Global switch read by every can* check: when true they return true without consulting the
     * manager. getCDCUserRole and isPresenter do not read it.
     */
    private static boolean allowAll = false;

    public static void setAllowAll(boolean enable) {
        allowAll = enable;
    }

    @NonNull
    private static String getRecordPath() {
        AnnoDataMgr mgr = getAnnoDataMgr();
        // Without a manager the record folder is empty, so the snapshot folder becomes the fixed
        // DCIM subfolder itself, ending in a separator.
        if (mgr == null) {
            return "";
        }
        return mgr.getRecordPath();
    }

    @Nullable
    public static AnnoDataMgr getAnnoDataMgr() {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return null;
        } else {
            return annotationMgr.getAnnoDataMgr();
        }
    }

    @NonNull
    private static String getSavePageSnapshotDir() {
        final String recordPath = getRecordPath();
        // From Android 10 (Q) the folder is relative to external storage, and saveCacheToAlbum
        // resolves it against the external storage directory. Earlier releases get an absolute
        // path under that directory.
        if (ZmOsUtils.isAtLeastQ()) {
            return "DCIM" + File.separator + "zoom" + File.separator + recordPath;
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "zoom" + File.separator + recordPath;
        }
    }

    @NonNull
    public static String getSavePageSnapshotPath() {
        String dir = getSavePageSnapshotDir();
        File file = new File(dir);
        // Creates the folder when it is missing before returning it; the mkdirs result is ignored.
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public static boolean saveImageToAlbums() {
        ZMLog.i(TAG, "saveImageToAlbums start");
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            ZMLog.i(TAG, "saveImageToAlbums failure because annotationMgr is null");
            return false;
        } else {
            // The manager is checked here only for presence. The disk-cache helper does the actual
            // saving and decides the result.
            return ZmAnnotateDiskCacheHelper.saveToAlbum();
        }
    }

    public static boolean saveCacheToAlbum(@NonNull Context context,
                                           @NonNull String diskCacheDir,
                                           @NonNull List<String> cacheFileList) {
        boolean result = false;
        //find all fileList
        File assetsFile = new File(diskCacheDir);
        File[] fileList = assetsFile.listFiles();
        // An unreadable or empty cache folder returns false at once.
        if (fileList == null || fileList.length == 0) {
            return result;
        }

        for (File file : fileList) {
            String fileName = file.getName();
            ZMLog.d(TAG, "saveCacheToAlbum: fileName " + fileName);
            // Only cache files named in cacheFileList are copied. Names in the list that have no
            // file in the folder are skipped, and the destination folder is worked out again for
            // every match.
            if (cacheFileList.contains(fileName)) {
                String destPath = getSavePageSnapshotPath();
                boolean copyResult = ZmFileUtils.copyImageFileToDCIM(context,
                        file.getAbsolutePath(), destPath, fileName);
                if (copyResult) {
                    // The result turns true once any single copy succeeds, so true does not mean
                    // every listed file was saved.
                    result = true;
                    // destFile must point at the copied file. On Q and later destPath is relative,
                    // so it is joined to the external storage directory; on earlier releases
                    // destPath is already absolute.
                    File destFile = ZmOsUtils.isAtLeastQ()
                            ? new File(Environment.getExternalStorageDirectory(), destPath + File.separator + fileName)
                            : new File(destPath, fileName);
                    ZmUIUtils.updateFileFromDatabase(context, destFile);
                }
            }
        }
        return result;
    }

    @Nullable
    public static AnnoViewMgr getAnnoViewMgr() {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return null;
        }

        return annotationMgr.getAnnoViewMgr();
    }

    public static boolean isPresenter() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }

        // Returns false without a manager. Otherwise the data manager's presenter flag decides,
        // and allowAll plays no part.
        return mgr.getAnnoDataMgr().isPresenter();
    }

    @Nullable
    public static ZmAnnoViewModel getViewModel() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return null;
        }
        return mgr.getViewModel();
    }

    public static boolean canViewPage() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        // Without a current user record the permission is denied.
        if (info != null && info.getCanViewPage()) {
            return true;
        }
        return false;
    }

    public static boolean canAddPage() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        // Adding pages needs both the privilege and a tablet, so a phone user with the privilege
        // still gets false unless allowAll is set.
        if (info != null && info.getCanAddPage() && isTablet(ZmBaseApplication.getApplication())) {
            return true;
        }
        return false;
    }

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

    public static boolean canRenamePage() {
        if (allowAll) {
            return true;
        }
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        // Renaming a page is decided by the whiteboard-rename privilege.
        if (info != null && info.getCanRenameWhiteboard()) {
            return true;
        }
        return false;
    }

    public static void renamePage(@NonNull String newName) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr != null) {
            // Sets the title without consulting canRenamePage, so a caller that wants the
            // privilege rule must check it first. Without a manager the call does nothing.
            mgr.getAnnoUIControllerMgr().setTitle(newName);
        }
    }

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

    public static int getCDCUserRole() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            // Role 4 is the fallback both when no manager exists and when no current user record
            // is available.
            return 4;
        }
        AnnotationProtos.UserInfoAndPrivilege info = mgr.getAnnoUIControllerMgr().getCDCUser();
        if (info != null) {
            return info.getUserRole();
        }
        return 4;
    }

    public static boolean isSharingWhiteboard() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        if (mgr == null) {
            return false;
        }

        // Returns false without a manager; otherwise the data manager's own sharing flag decides.
        return mgr.getAnnoDataMgr().isSharingWhiteboard();
    }

}
