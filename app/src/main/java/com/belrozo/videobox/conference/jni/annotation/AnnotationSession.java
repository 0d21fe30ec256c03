/*
 * Wraps one conference instance's native annotation engine. It keeps on the Java side the state
 * the UI reads back: share type, presenter flag, view handle, selected tool, page list, window
 * transform and screen rectangle. onAnnotateStartedUp must run before the native wrappers are
 * useful, since it supplies the view handle every native call passes along with the conference
 * instance type. Colors cross the native boundary with red in the lowest byte, so setColor,
 * getColor, getCurToolColor and getColorList reorder channels in each direction. Tool and clear
 * types are sent as enum ordinals, so their declaration order must match what the native side
 * expects.
 */
package com.belrozo.videobox.conference.jni.annotation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoPageInfo;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.AnnoWindow;
import com.belrozo.annotate.AnnoWindowInfo;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.share.model.ShareContentViewType;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStatusBarUtils;

/**
 * 标注会话，比如标注是是否开始了，用什么工具之类的
 */
public class AnnotationSession {

    private static final String TAG = "AnnotationSession";
    /**
     * Fallback palette used until getColorList obtains colors from the native side; the values are
     * used exactly as given.
     */
    public static int[] DEFAULT_COLORS = new int[]{-13421773, -59111, -8654, -8206458, -13726465};
    /**
     * Sent as the first argument of every native call to pick the conference instance; fixed at
     * construction.
     */
    private final int mConfinstType;
    @NonNull
    private AnnoWindow mAnnoWindow = AnnoWindow.getInstance();
    public int mVideoGalleryWidth;
    public int mVideoGalleryHeight;
    //标注工具类型
    private AnnoToolType mAnnoToolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;
    private ShareContentViewType mShareType;
    /**
     * Zero until onAnnotateStartedUp supplies a handle; the native wrappers pass it unchanged, and
     * isSameSession compares against it.
     */
    private long mViewHandle = 0;
    private boolean mBPresenter;
    private boolean mStartup;
    private boolean mHdpi;
    private boolean mAttendeeAnnotateDisable;
    @NonNull
    private Rect mScreenRect = new Rect();
    //标注数据是否有更改
    private boolean mEditStatus = false;
    /**
     * Returned by getScreenDpiScale only for non-presenters; a presenter always gets 2.0
     * regardless of this value.
     */
    private float mPresenterDpi = 2.0f;
    /**
     * Shared mutable transform: setAnnoWindowRect writes left/top and setTransfrom writes offsets
     * and zoom into this single instance, which getAnnoWindowInfo hands out directly.
     */
    private AnnoWindowInfo mAnnoWindowInfo = new AnnoWindowInfo(0, 0, 0, 0, 1.0f);

    @NonNull
    private List<AnnoPageInfo> mPagesList = new ArrayList<>();
    /**
     * Starts as the DEFAULT_COLORS array itself and is replaced by a new array each time
     * getColorList gets a non-null native result.
     */
    private int[] mColors = DEFAULT_COLORS;

    public AnnotationSession(int confinstType) {
        mConfinstType = confinstType;
    }

    private native boolean isShareSessionCreatedImpl(int confInstType);


    /**
     * 获取标注工具的颜色列表
     */
    @Nullable
    private native long[] getColorArrayImpl(int confInstType, long viewHandle);

    /**
     * 获取标注版本
     */
    private native int getCompserVersionImpl(int confInstType, long viewHandle);

    /**
     * 设置当前工具的线宽
     *
     * @param lineWidth 线条宽度
     */
    private native boolean setLineWidthImpl(int confInstType, long viewHandle, int lineWidth);

    private native long getLineWidthImpl(int confInstType, long viewHandle, int toolType);

    private native boolean setToolImpl(int confInstType, long viewHandle, int type);

    private native boolean setColorImpl(int confInstType, long viewHandle, int color);

    private native int getColorImpl(int confInstType, long viewHandle, int toolType);

    /**
     * 撤销一步操作
     */
    private native boolean undoImpl(int confInstType, long viewHandle);

    /**
     * 恢复一步操作
     */
    private native boolean redoImpl(int confInstType, long viewHandle);

    /**
     * 擦除指定类型
     *
     * @param clearType {@link AnnoUtil.AnnoClearType }
     */
    private native boolean eraserImpl(int confInstType, long viewHandle, int clearType);

    /**
     * 新建页面
     */
    private native boolean newPageImpl(int confInstType, long viewHandle);

    /**
     * 关闭页面
     *
     * @param pageId 页id
     */
    private native boolean closePageImpl(int confInstType, long viewHandle, long pageId);

    /**
     * 切换到上一页
     */
    private native boolean prevPageImpl(int confInstType, long viewHandle);

    /**
     * 切换到下一页
     */
    private native boolean nextPageImpl(int confInstType, long viewHandle);

    /**
     * 切换到指定页面
     */
    private native boolean switchPageImpl(int confInstType, long viewHandle, long pageId);

    /**
     * 获取页面信息
     */
    @Nullable
    private native int[] getAnnoPageInfoImpl(int confInstType, long viewHandle);

    @Nullable
    private native Bitmap getSnapshotImpl(int confInstType, long viewHandle);

    /**
     * 获取 AnnoWindow
     */
    @NonNull
    public AnnoWindow getAnnoWindow() {
        // When the native side reports no share session, this throws IllegalStateException outside
        // SDK mode; in SDK mode it only logs and still returns the singleton window.
        if (!isShareSessionCreatedImpl(mConfinstType)) {
            ZMLog.e(TAG, "the share session has not been created ");
            // only SDK mode tolerates a missing share session
            if (!SdkModeHelper.isSDKMode()) {
                throw new IllegalStateException("AnnotationSessiongetAnnoWindow");
            }
        }
        return mAnnoWindow;
    }

    public List<AnnoPageInfo> getPageList() {
        return mPagesList;
    }

    /**
     * Appends without checking for an existing entry with the same pageId, so calling twice for
     * one page leaves two entries.
     */
    public void addPageToList(int curPageNum, int totalPageNum, int pageId) {
        AnnoUtil.log(TAG, "addPageToList  curPageNum:%s totalPageNum:%s pageId:%s", curPageNum, totalPageNum, pageId);
        AnnoPageInfo pageInfo = new AnnoPageInfo(pageId, curPageNum, totalPageNum);
        mPagesList.add(pageInfo);
    }

    /**
     * Stops at the first entry whose id matches; if the id is absent, nothing changes and nothing
     * is logged.
     */
    public void removePageFromList(int pageId) {
        for (int i = 0; i < mPagesList.size(); i++) {
            AnnoPageInfo pageInfo = mPagesList.get(i);
            if (pageInfo.mPageId == pageId) {
                AnnoUtil.log(TAG, "removePageFromList  pageId:%s", pageId);
                // The entry is destroyed before it leaves the list, so callers holding the same
                // AnnoPageInfo get a destroyed object.
                pageInfo.destroy();
                mPagesList.remove(i);
                break;
            }
        }
    }

    /**
     * Destroys each non-null entry, then empties the list in one step instead of removing entries
     * inside the loop.
     */
    public void removeAllPages() {
        for (int i = 0; i < mPagesList.size(); i++) {
            AnnoPageInfo pageInfo = mPagesList.get(i);
            if (pageInfo != null) {
                pageInfo.destroy();
            }
        }
        mPagesList.clear();
    }

    public boolean isPresenter() {
        return mBPresenter;
    }

    /**
     * HDPI is only honoured while sharing a screen; any other share type forces false. It reads
     * mShareType, so it gives the intended result only after onAnnotateStartedUp has set the share
     * type.
     */
    public void setIsHDPI(boolean hdpi) {
        if (isShareScreen() && hdpi) {
            mHdpi = true;
        } else {
            mHdpi = false;
        }
        // Change annotation data resolution
        mAnnoWindow.setIsHDpi(mHdpi);
    }

    /**
     * 更新标注绘制的坐标
     */
    public void setAnnoWindowRect(int left, int top) {
        mAnnoWindowInfo.left = left;
        mAnnoWindowInfo.top = top;
        AnnoUtil.log(TAG, "setAnnoWindowFrame left:%s top:%s zoomFactor:%s offsetX:%s offsetY:%s", mAnnoWindowInfo.left, mAnnoWindowInfo.top, mAnnoWindowInfo.zoomFactor, mAnnoWindowInfo.offsetX, mAnnoWindowInfo.offsetY);
    }

    /**
     * @param zoomFactor 标注缩放因子
     * @param offsetX    标注偏移 x
     * @param offsetY    标注偏移y
     */
    public void setTransfrom(float zoomFactor, int offsetX, int offsetY) {
        // A presenter's zoom is pinned to 1.0, e.g. setTransfrom(1.5f, 10, 20) as presenter stores
        // zoom 1.0 with offsets 10 and 20, while a viewer stores 1.5.
        mAnnoWindowInfo.offsetX = offsetX;
        mAnnoWindowInfo.offsetY = offsetY;
        mAnnoWindowInfo.zoomFactor = mBPresenter ? 1.0f : zoomFactor;
        AnnoUtil.log(TAG, "setTransfrom left:%s top:%s zoomFactor:%s offsetX:%s offsetY:%s", mAnnoWindowInfo.left, mAnnoWindowInfo.top, mAnnoWindowInfo.zoomFactor, mAnnoWindowInfo.offsetX, mAnnoWindowInfo.offsetY);
    }

    public void updateScreenDpiScale(float dpiScale) {
        mPresenterDpi = dpiScale;
    }

    public float getScreenDpiScale() {
        // A presenter always gets 2.0; others get the last value passed to updateScreenDpiScale,
        // or 2.0 if it was never called.
        return mBPresenter ? 2.0f : mPresenterDpi;
    }

    public AnnoWindowInfo getAnnoWindowInfo() {
        return mAnnoWindowInfo;
    }

    public void setAttendeeAnnotateDisable(boolean attendeeAnnotateDisable) {
        mAttendeeAnnotateDisable = attendeeAnnotateDisable;
    }

    public boolean getAttendeeAnnotateDisable() {
        return mAttendeeAnnotateDisable;
    }

    public void updateVideoGallerySize(long hViewHandle, int videoGalleryWidth, int videoGalleryHeight) {
        mVideoGalleryWidth = videoGalleryWidth;
        mVideoGalleryHeight = videoGalleryHeight;
    }

    /**
     * Marks the session started and records the role, view handle and share type used by later
     * calls, then passes the native window whether this is a screen share plus the status bar
     * height.
     */
    public void onAnnotateStartedUp(boolean isPresenter, long viewHandle, ShareContentViewType shareType) {
        ZMLog.d(TAG, "onAnnotateStartedUp() called with: isPresenter = [" + isPresenter + "], viewHandle = [" + viewHandle + "], shareType = [" + shareType + "], confInstType = [" + mConfinstType + "]");
        mStartup = true;
        mBPresenter = isPresenter;
        mViewHandle = viewHandle;
        mShareType = shareType;
        mAnnoWindow.setAnnotateInfoImpl(this.isShareScreen(), ZmStatusBarUtils.getStatusBarHeight(VideoBoxApplication.getNonNullInstance()));
    }

    /**
     * Resets the started flag, role and tool only; the view handle, share type, pages and colors
     * stay as they were, so isSameSession and isShareScreen still reflect the last session.
     */
    public void onAnnotateShutDown() {
        mStartup = false;
        mBPresenter = false;
        mAnnoToolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;
    }

    public void setScreenRect(int left, int top, int right, int bottom) {
        ZMLog.d(TAG, "setScreenRect() called with: left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "]");
        mScreenRect.set(left, top, right, bottom);
    }

    @NonNull
    public Rect getScreenRect() {
        return mScreenRect;
    }

    /**
     * Only a zero width or height counts as uninitialized; a rectangle with negative size, such as
     * right < left, reports true.
     */
    public boolean isScreenInitialized() {
        return mScreenRect.width() != 0 && mScreenRect.height() != 0;
    }

    public void setEditStatus(boolean editStatus) {
        mEditStatus = editStatus;
    }

    public boolean getEditStatus() {
        return mEditStatus;
    }

    public Boolean isEraserTool() {
        return mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_ERASER;
    }

    /**
     * Checks that all four edges are zero, which is stricter than Rect.isEmpty: (5,5,5,5) has zero
     * area but returns false here.
     */
    public boolean isEmptyRect(Rect rect) {
        return rect.left == 0 && rect.top == 0 && rect.right == 0 && rect.bottom == 0;
    }

    public boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * The highlighter is grouped with the auto-shape tools here, so callers treat it the same way.
     */
    public boolean isAutoShapeTool() {
        switch (mAnnoToolType) {
            case ANNO_TOOL_TYPE_HIGHLIGHTER:
            case ANNO_TOOL_TYPE_AUTO_LINE:
            case ANNO_TOOL_TYPE_AUTO_ARROW1:
            case ANNO_TOOL_TYPE_AUTO_ARROW2:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE_SEMI_FILL:
            case ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE:
            case ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_SEMI_FILL:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE_SEMI_FILL:
            case ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW:
            case ANNO_TOOL_TYPE_AUTO_RECTANGLE_FILL:
            case ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE_FILL:
            case ANNO_TOOL_TYPE_AUTO_ELLIPSE_FILL:
                return true;
            default:
                return false;
        }
    }

    public boolean isShapeDetectorTool() {
        return mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_SHAPE_DETECTOR;
    }

    /**
     * Returns 0 only when both the cached and the native palette are null. An index past the end
     * falls back to the first color, e.g. index 7 with five colors returns mColors[0]. A negative
     * index is not caught and throws.
     */
    public int getColorByIndex(int index) {
        if (mColors == null && getColorList() == null) {
            return 0;
        }

        if (index < mColors.length) {
            return mColors[index];
        } else {
            return mColors[0];
        }
    }

    public boolean isStartUp() {
        return mStartup;
    }

    public boolean isShareWebView() {
        return ShareContentViewType.WebView == mShareType;
    }

    public boolean isShareScreen() {
        return ShareContentViewType.Screen == mShareType;
    }

    public boolean isSharingWhiteboard() {
        return mShareType == ShareContentViewType.WhiteBoard;
    }

    public boolean isSpolightTool() {
        return getTool() == AnnoToolType.ANNO_TOOL_TYPE_SPOTLIGHT;
    }

    public boolean isTextBox() {
        return getTool() == AnnoToolType.ANNO_TOOL_TYPE_TEXTBOX;
    }

    public Rect mergeRect(@NonNull Rect self, @NonNull Rect other) {
        self.left = Math.min(self.left, other.left);
        self.top = Math.min(self.top, other.top);
        self.right = Math.max(self.right, other.right);
        self.bottom = Math.max(self.bottom, other.bottom);
        return self;
    }


    /**
     * Asks the native side for the palette each call; a null result keeps and returns the cached
     * colors, otherwise the cache is rebuilt.
     */
    @Nullable
    public int[] getColorList() {
        long[] colorArray = getColorArrayImpl(mConfinstType, mViewHandle);
        if (colorArray == null) {
            return mColors;
        }

        // Each native value is converted to opaque ARGB with its low byte as red, e.g. 0x332211
        // gives r=0x11, g=0x22, b=0x33, producing 0xFF112233.
        mColors = new int[colorArray.length];
        for (int i = 0; i < colorArray.length; i++) {
            long color = colorArray[i];
            // native colors are stored with red in the lowest byte
            long r = color & 0xff;
            long g = (color >> 8) & 0xff;
            long b = (color >> 16) & 0xff;
            mColors[i] = (int) Color.argb(255, (int) r, (int) g, (int) b);
        }
        return mColors;
    }


    public void setTool(AnnoToolType type) {
        ZMLog.d(TAG, "setTool() called with: type = [" + type + "] confInstType: " + mConfinstType);

        // The ordinal is sent, and the local tool only changes when the native side accepts it, so
        // a rejected tool leaves getTool reporting the previous one.
        if (setToolImpl(mConfinstType, mViewHandle, type.ordinal())) {
            mAnnoToolType = type;
        }
    }

    public AnnoToolType getTool() {
        return mAnnoToolType;
    }


    public void setColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = 255;
        // Red and blue are passed in swapped positions so that red lands in the lowest byte, e.g.
        // 0xFF112233 is sent as 0xFF332211. The incoming alpha is replaced with 255.
        color = Color.argb(a, b, g, r);
        setColorImpl(mConfinstType, mViewHandle, color);
    }

    public int getColor(AnnoToolType type) {
        int color = getColor(type.ordinal());
        // Zero is passed through unchanged, with no alpha added. Otherwise the native low byte
        // becomes red: 0x00332211 returns 0xFF112233.
        if (color == 0) {
            return color;
        }
        int r = (int) (color & 0xff);
        int g = (int) ((color >> 8) & 0xff);
        int b = (int) ((color >> 16) & 0xff);
        int a = 255;
        return Color.argb(a, r, g, b);
    }

    /**
     * The highlighter draws semi-transparent at alpha 97 out of 255; every other tool is opaque.
     */
    public int getAlpha() {
        return mAnnoToolType == AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER ? 97 : 255;
    }

    /**
     * Same byte reordering as getColor(AnnoToolType), but it reads the currently selected tool.
     */
    public int getCurToolColor() {
        int color;

        AnnoToolType tool = getTool();
        // 橡皮擦用 画笔
        if (tool == AnnoToolType.ANNO_TOOL_TYPE_ERASER)
            tool = AnnoToolType.ANNO_TOOL_TYPE_PEN;

        // The eraser has been swapped for the pen above, so this asks for the pen's color.
        color = getColor(tool.ordinal());
        if (color == 0) {
            return color;
        }
        int r = (int) (color & 0xff);
        int g = (int) ((color >> 8) & 0xff);
        int b = (int) ((color >> 16) & 0xff);
        int a = 255;
        return Color.argb(a, r, g, b);
    }

    public int getCompserVersion() {
        return getCompserVersionImpl(mConfinstType, mViewHandle);
    }

    public boolean setLineWidth(int lineWidth) {
        return setLineWidthImpl(mConfinstType, mViewHandle, lineWidth);
    }

    /**
     * The native long is narrowed to int by a plain cast.
     */
    public int getLineWidth(AnnoToolType type) {
        return (int) getLineWidthImpl(mConfinstType, mViewHandle, type.ordinal());
    }

    /**
     * Returns the raw native value with red in the low byte; callers wanting an Android color use
     * getColor(AnnoToolType) instead.
     */
    public int getColor(int annoToolType) {
        return getColorImpl(mConfinstType, mViewHandle, annoToolType);
    }

    public boolean undo() {
        return undoImpl(mConfinstType, mViewHandle);
    }

    public boolean redo() {
        return redoImpl(mConfinstType, mViewHandle);
    }

    public boolean eraser(AnnoUtil.AnnoClearType clearType) {
        return eraserImpl(mConfinstType, mViewHandle, clearType.ordinal());
    }

    public boolean newPage() {
        return newPageImpl(mConfinstType, mViewHandle);
    }

    public boolean closePage(long pageId) {
        return closePageImpl(mConfinstType, mViewHandle, pageId);
    }

    public boolean prevPage() {
        return prevPageImpl(mConfinstType, mViewHandle);
    }

    public boolean nextPage() {
        return nextPageImpl(mConfinstType, mViewHandle);
    }

    public boolean switchPage(long pageId) {
        return switchPageImpl(mConfinstType, mViewHandle, pageId);
    }

    @Nullable
    public int[] getAnnoPageInfo() {
        return getAnnoPageInfoImpl(mConfinstType, mViewHandle);
    }

    @Nullable
    public Bitmap getSnapshot() {
        return getSnapshotImpl(mConfinstType, mViewHandle);
    }

    /**
     * Matches on the stored view handle only; after shutdown the old handle still matches.
     */
    public boolean isSameSession(long viewHandle) {
        return mViewHandle == viewHandle;
    }

    private native boolean closeAnnotationImpl(int confInstType, long viewHandle);

    /**
     * Uses the handle recorded at start-up. It does not touch mStartup or the page list;
     * onAnnotateShutDown and removeAllPages handle those.
     */
    public boolean closeAnnotation() {
        return closeAnnotationImpl(mConfinstType, mViewHandle);
    }
}
