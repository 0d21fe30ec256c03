/*
 * Wraps native annotation calls for one conference instance type. Most public methods pass
 * mConfinstType and the stored mViewHandle to a private native *Impl method and return its result.
 * Colours cross the boundary with red in the low byte, blue in the third byte and no alpha, so the
 * Java side repacks them into Android ARGB and back. The class also keeps Java-side state: a list
 * of AnnoPageInfo pages, a cached colour palette, and the HDPI and attendee-disable flags.
 * mViewHandle stays 0 until onAnnotateStartedUp stores the real handle, so native calls made
 * before then carry 0. Methods that need the ZmAnnotationMgr singleton return early when it is
 * null.
 */
package com.belrozo.videobox.conference.jni.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.annotate.AnnoPageInfo;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.enums.AnnoClearType;
import com.belrozo.annotate.enums.AnnoToolType;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;

public class AnnotationSession {
    /**
     * The first argument of every native call here.
     */
    private final int mConfinstType;
    @NonNull
    private final static String TAG = "annotate_log_AnnotationSession";
    private final int mCurColor = 0xfff46670;
    /**
     * Starts at 0 and is replaced by onAnnotateStartedUp. isSameSession compares against it, and
     * every call without an explicit handle argument passes it to native code.
     */
    private long mViewHandle = 0;
    private final boolean mNewWhiteboard = true;
    /**
     * Holds hdpi AND share-screen, not the raw requested value; see setIsHDPI.
     */
    private boolean mHdpi;
    private boolean mAttendeeAnnotateDisable;
    private final boolean mEditStatus = false;
    /**
     * Initial palette, used until getColorList receives a list from native code.
     */
    @NonNull
    public static int[] DEFAULT_COLORS = {0xff333333, 0xffff1919, 0xffffde32, 0xff82c786, 0xff2e8cff};
    public int mVideoGalleryWidth;
    public int mVideoGalleryHeight;
    /**
     * Shared instance for instance type 0, created when the class loads.
     */
    @NonNull
    public static AnnotationSession mAnnotationSession = new AnnotationSession(0);

    /**
     * getPageList returns this list itself, so callers see and can change the live contents.
     */
    @NonNull
    private final List<AnnoPageInfo> mPagesList = new ArrayList<>();

    @NonNull
    public List<AnnoPageInfo> getPageList() {
        return mPagesList;
    }

    /**
     * Starts as the same array object as DEFAULT_COLORS. getColorList replaces it with a fresh
     * array once native colours arrive.
     */
    @NonNull
    private int[] mColors = DEFAULT_COLORS;

    /**
     * Only pageId is stored; the page numbers are just logged. No duplicate check is made, so
     * adding the same id twice gives two entries.
     */
    public void addPageToList(final int curPageNum, final int totalPageNum, final int pageId) {
        ZMLog.i(TAG, "addPageToList  curPageNum:%s totalPageNum:%s pageId:%s", curPageNum, totalPageNum, pageId);
        AnnoPageInfo pageInfo = new AnnoPageInfo(pageId);
        mPagesList.add(pageInfo);
    }

    /**
     * Destroys and removes only the first entry with a matching id. The break right after remove
     * stops the loop before the shifted indices matter. An unknown id changes nothing.
     */
    public void removePageFromList(final int pageId) {
        for (int i = 0; i < mPagesList.size(); i++) {
            AnnoPageInfo pageInfo = mPagesList.get(i);
            if (pageInfo.mPageId == pageId) {
                ZMLog.i(TAG, "removePageFromList  pageId:%s", pageId);
                pageInfo.destroy();
                mPagesList.remove(i);
                break;
            }
        }
    }

    /**
     * Every non-null entry is destroyed before the list is emptied, so no AnnoPageInfo is dropped
     * without destroy.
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

    public AnnotationSession(int confinstType) {
        mConfinstType = confinstType;
    }

    /**
     * The stored flag is hdpi combined with the share-screen state. Example: a request for true
     * while not sharing the screen stores false, so the next request for true differs again and
     * resends the configuration. A change pushes the new value to native code through
     * setAndroidJni.
     */
    public void setIsHDPI(boolean hdpi) {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        if (hdpi != mHdpi) {
            boolean isURLScheme = annotationMgr.getAnnoDataMgr().isShareScreen() && hdpi;
            mHdpi = isURLScheme;
            setAndroidJni();
        }
    }

    public boolean getAttendeeAnnotateDisable() {
        return mAttendeeAnnotateDisable;
    }

    public void setAttendeeAnnotateDisable(boolean attendeeAnnotateDisable) {
        mAttendeeAnnotateDisable = attendeeAnnotateDisable;
    }

    public void updateVideoGallerySize(int mVideoGalleryWidth, int mVideoGalleryHeight) {
        this.mVideoGalleryWidth = mVideoGalleryWidth;
        this.mVideoGalleryHeight = mVideoGalleryHeight;
    }

    /**
     * Marks the presenter role, clears the new-whiteboard flag, and stores the view handle used by
     * later native calls. It does nothing if the annotation manager is absent.
     */
    public void onAnnotateStartedUp(boolean isPresenter, long viewHandle) {
        ZMLog.e(TAG, "onAnnotateStartedUp, isPresenter=%b", isPresenter);
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        AnnoDataMgr annoDataMgr = annotationMgr.getAnnoDataMgr();
        annoDataMgr.setIsPresenter(isPresenter);
        annoDataMgr.setIsNewWhiteboard(false);
        mViewHandle = viewHandle;
    }

    public void onAnnotateShutDown() {
        ZMLog.e(TAG, "onAnnotateShutDown");
    }

    public void release() {
    }

    /**
     * An index past the end of the palette falls back to the first colour.
     */
    public int getColorByIndex(int index) {
        if (index < mColors.length) {
            return mColors[index];
        }
        return mColors[0];
    }

    public boolean isSameSession(long viewHandle) {
        ZMLog.d(TAG, "isSameSession() called with: viewHandle = [" + viewHandle + "], mViewHandle " + mViewHandle);
        return mViewHandle == viewHandle;
    }

    /**
     * Sends native code the window handle, the three event-sink handles, the status bar height,
     * the share-screen state and mHdpi. If no application context exists, the null is reported
     * through ZmExceptionDumpUtils and the native call is skipped.
     */
    public void setAndroidJni() {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (null == annotationMgr) {
            return;
        }
        Context context = ZmBaseApplication.getApplication();
        if (null == context) {
            ZmExceptionDumpUtils.throwNullPointException("setAndroidJni");
            return;
        }
        setAndroidJniImpl(
                mConfinstType,
                mViewHandle,
                annotationMgr.getAnnoWindow().getNativeHandle(),
                annotationMgr.getFeedbackRenderEventSink().getNativeHandle(),
                annotationMgr.getContentRenderEventSink().getNativeHandle(),
                annotationMgr.getUIControllerEventSink().getNativeHandle(),
                ZmStatusBarUtils.getStatusBarHeight(context),
                annotationMgr.getAnnoDataMgr().isShareScreen(),
                mHdpi
        );
    }

    /**
     * Each native long carries red in bits 0–7, green in bits 8–15 and blue in bits 16–23, and is
     * rebuilt as an opaque ARGB int. Example: 0x00FF8000 gives r=0x00, g=0x80, b=0xFF, so
     * 0xFF0080FF. A null result returns the cached palette unchanged.
     */
    @Nullable
    public int[] getColorList() {
        long[] colorList = getColorArrayImpl(mConfinstType, mViewHandle);
        if (colorList == null) {
            return mColors;
        }
        mColors = new int[colorList.length];
        for (int i = 0; i < colorList.length; i++) {
            long colorItem = colorList[i];
            int r = (int) colorItem & 0xff;
            int g = (int) ((colorItem >> 8) & 0xff);
            int b = (int) ((colorItem >> 16) & 0xff);
            mColors[i] =
                    Color.argb(0xff, r, g, b);
        }
        return mColors;
    }

    public boolean isAlreadyInAnnotating() {
        return isAlreadyInAnnotatingImpl(mConfinstType, mViewHandle);
    }

    /**
     * Set the tool handler for annotation
     *
     * @param type AnnoToolType
     */
    public void setTool(@NonNull AnnoToolType type) {
        ZMLog.d(TAG, "setTool() called with: type = [" + type + "] confInstType: " + mConfinstType);
        // The native tool is set before the manager check, so it changes even when the manager is
        // missing. The Java-side tool type and view notification are then skipped.
        setToolImpl(mConfinstType, mViewHandle, type.ordinal());
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        annotationMgr.getAnnoDataMgr().setCurToolType(type);
        AnnoViewMgr annoViewMgr = annotationMgr.getAnnoViewMgr();
        if (annoViewMgr != null) {
            annoViewMgr.onToolChanged(type);
        }
    }

    public AnnoToolType getTool() {
        int toolOrdinal = getToolImpl(mConfinstType, mViewHandle);
        // Assumes the native ordinal matches AnnoToolType's declaration order.
        AnnoToolType retToolType = AnnoToolType.values()[toolOrdinal];
        ZMLog.d(TAG, "getTool():" + retToolType);
        return retToolType;
    }

    public void setColor(int color) {
        // Packs in the reverse of Android order: 0xFF on top, then blue, green, and red in the low
        // byte. Example: Android red 0xFFFF0000 becomes 0xFF0000FF.
        int value = 0xff << 24 |
                ((Color.blue(color)) << 16) |
                ((Color.green(color)) << 8) |
                (Color.red(color));
        setColorImpl(mConfinstType, mViewHandle, value);
    }

    public int getColor(@NonNull AnnoToolType type) {
        int color = getColorImpl(mConfinstType, mViewHandle, type.ordinal());
        // A native 0 is returned as 0 rather than converted to opaque black.
        if (color == 0) {
            return color;
        }
        return Color.argb(255, (color) & 0xff,
                (color >> 8) & 0xff,
                (color >> 16) & 0xff);
    }

    public boolean setLineWidth(int lineWidth) {
        return setLineWidthImpl(mConfinstType, mViewHandle, lineWidth);
    }

    public int getLineWidth(@NonNull AnnoToolType type) {
        // The native long is narrowed to int.
        return (int) getLineWidthImpl(mConfinstType, mViewHandle, type.ordinal());
    }

    public boolean undo() {
        return undoImpl(mConfinstType, mViewHandle);
    }

    public boolean redo() {
        return redoImpl(mConfinstType, mViewHandle);
    }

    public boolean eraser(@NonNull AnnoClearType type) {
        return eraserImpl(mConfinstType, mViewHandle, type.ordinal());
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

    public boolean isDarkMode() {
        int canvas = getCanvas();
        // The canvas colour, already converted to ARGB, is compared with ANNO_BG_BLACK.
        return AnnoUtil.ANNO_BG_BLACK == canvas;
    }

    public int getCanvas() {
        // Unpacks the native colour the same way as getColorList, always with alpha 0xFF.
        int canvasColor = getCanvasImpl(mConfinstType, mViewHandle);
        return Color.argb(0xff, (canvasColor) & 0xff,
                (canvasColor >> 8) & 0xff,
                (canvasColor >> 16) & 0xff);
    }

    public void resetWBMode() {
        // Same arguments as the light branch of changeWBMode: white background, ratio 1.0, gray
        // then black fade colours.
        setCanvasImpl(mConfinstType, mViewHandle, AnnoUtil.ANNO_BG_WHITE, 1.0f, AnnoUtil.COLOR_GRAY,
                AnnoUtil.COLOR_BLACK);
    }

    public void changeWBMode() {
        // Toggles the canvas. Dark mode switches to a white background with gray/black fades;
        // otherwise it switches to black with black/gray fades.
        boolean darkMode = isDarkMode();
        setCanvasImpl(mConfinstType, mViewHandle, darkMode ? AnnoUtil.ANNO_BG_WHITE : AnnoUtil.ANNO_BG_BLACK, 1.0f,
                darkMode ? AnnoUtil.COLOR_GRAY : AnnoUtil.COLOR_BLACK,
                darkMode ? AnnoUtil.COLOR_BLACK : AnnoUtil.COLOR_GRAY);
    }

    public boolean newAnnotation(long nativeHandle, long viewHandle) {
        // Uses the given view handle instead of mViewHandle, and passes nativeHandle as the native
        // viewId argument.
        return newAnnotationImpl(mConfinstType, viewHandle, nativeHandle);
    }

    public boolean resetAnnotateDrawChanged(long viewHandle) {
        // Like isSharingWhiteboard below, this works on the caller's view handle, not the stored
        // one.
        return resetAnnotateDrawChangedImpl(mConfinstType, viewHandle);
    }

    public boolean isSharingWhiteboard(long viewHandle) {
        return isSharingWhiteboardImpl(mConfinstType, viewHandle);
    }

    private native boolean isShareSessionCreatedImpl(int confInstType);

    private native boolean closeAnnotationImpl(int confInstType, long viewHandle);

    private native boolean nextPageImpl(int confInstType, long viewHandle);

    private native boolean prevPageImpl(int confInstType, long viewHandle);

    private native boolean closePageImpl(int confInstType, long viewHandle, long pageId);

    private native boolean switchPageImpl(int confInstType, long viewHandle, long pageId);

    private native boolean newPageImpl(int confInstType, long viewHandle);

    private native void setAndroidJniImpl(int confInstType, long viewHandle, long windowHandle,
                                          long feedbackWndHandle, long contentWndHandle, long uiCrlHandle,
                                          long statusBarHeightHandle, boolean isSharingScreen, boolean isHDPI);

    @Nullable
    private native Bitmap getSnapshotImpl(int confInstType, long viewHandle);

    private native boolean setToolImpl(int confInstType, long viewHandle, int tool);

    private native int getToolImpl(int confInstType, long viewHandle);

    private native boolean setColorImpl(int confInstType, long viewHandle, int color);

    private native int getColorImpl(int confInstType, long viewHandle, int tool);

    private native boolean setLineWidthImpl(int confInstType, long viewHandle, int lineWidth);

    private native long getLineWidthImpl(int confInstType, long viewHandle, int tool);

    private native boolean undoImpl(int confInstType, long viewHandle);

    private native boolean redoImpl(int confInstType, long viewHandle);

    private native boolean eraserImpl(int confInstType, long viewHandle, int clear);

    private native boolean newAnnotationImpl(int confInstType, long viewHandle, long viewId);

    private native boolean resetAnnotateDrawChangedImpl(int confInstType, long viewHandle);

    private native boolean isSharingWhiteboardImpl(int confInstType, long viewHandle);

    @Nullable
    private native long[] getColorArrayImpl(int confInstType, long viewHandle);

    private native boolean isAlreadyInAnnotatingImpl(int confInstType, long viewHandle);

    @Nullable
    private native int[] getAnnoPageInfoImpl(int confInstType, long viewHandle);

    private native boolean setCanvasImpl(int confInstType, long viewHandle, int bgColor, float
            ratio, int whiteboardFadeColor, int pagingItemSelectedFadeColor);

    private native int getCanvasImpl(int confInstType, long viewHandle);

    public boolean closeAnnotation() {
        return closeAnnotationImpl(mConfinstType, mViewHandle);
    }

    @Nullable
    public int[] getAnnoPageInfo() {
        return getAnnoPageInfoImpl(mConfinstType, mViewHandle);
    }

    @Nullable
    public Bitmap getSnapshot() {
        return getSnapshotImpl(mConfinstType, mViewHandle);
    }
}
