package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * Data of one annotation session that ZmAnnotationMgr holds: what is shared, the presenter role,
 * the window frame and its zoom transform, the presenter's dpi, the current tool, its width and
 * colour, the cloud whiteboard's load status, and the folders that page snapshots are written to.
 */
public class AnnoDataMgr {
    @NonNull
    private static final String TAG = "AnnoDataMgr";

    private final boolean mIsShareScreen;
    private final boolean mIsSharingWhiteboard;
    private final boolean mIsRotateScreen;
    @NonNull
    private final String mDataPath;
    @NonNull
    private final String mRecordPath;

    private boolean mIsPresenter;
    private boolean mIsNewWhiteboard;
    private float mPresenterDpi = 2.0f;
    @NonNull
    private final AnnoWindowInfo mAnnoWindowInfo = new AnnoWindowInfo(0, 0, 0, 0, 1.0f);
    @NonNull
    private AnnoToolType mCurToolType = AnnoToolType.ANNO_TOOL_TYPE_NONE;
    private int mCurToolWidth;
    private int mCurToolColor;
    private int mLoadStatus;

    /**
     * @param dataPath   the program's data folder; page snapshots are written under it first
     * @param recordPath the folder name the saved snapshots of this meeting get under DCIM/zoom
     */
    public AnnoDataMgr(boolean isShareScreen, boolean isSharingWhiteboard, boolean isRotateScreen,
                       @Nullable String dataPath, @Nullable String recordPath) {
        mIsShareScreen = isShareScreen;
        mIsSharingWhiteboard = isSharingWhiteboard;
        mIsRotateScreen = isRotateScreen;
        mDataPath = dataPath == null ? "" : dataPath;
        mRecordPath = recordPath == null ? "" : recordPath;
    }

    public boolean isShareScreen() {
        return mIsShareScreen;
    }

    public boolean isSharingWhiteboard() {
        return mIsSharingWhiteboard;
    }

    public boolean isRotateScreen() {
        return mIsRotateScreen;
    }

    @NonNull
    public String getPageSnapshotTempDir() {
        return mDataPath;
    }

    @NonNull
    public String getRecordPath() {
        return mRecordPath;
    }

    public boolean isPresenter() {
        return mIsPresenter;
    }

    public void setIsPresenter(boolean isPresenter) {
        mIsPresenter = isPresenter;
    }

    public boolean isNewWhiteboard() {
        return mIsNewWhiteboard;
    }

    public void setIsNewWhiteboard(boolean isNewWhiteboard) {
        mIsNewWhiteboard = isNewWhiteboard;
    }

    /**
     * Only the window origin is kept; the size is the screen's.
     */
    public void setAnnoWindowFrame(int left, int top) {
        mAnnoWindowInfo.left = left;
        mAnnoWindowInfo.top = top;
        ZMLog.i(TAG, "setAnnoWindowFrame left:%s top:%s", left, top);
    }

    /**
     * The presenter always draws at zoom 1.0. Only viewers take the zoom factor passed in, while
     * the offsets are stored for both.
     */
    public void setTransfrom(float zoomFactor, int offsetX, int offsetY) {
        mAnnoWindowInfo.offsetX = offsetX;
        mAnnoWindowInfo.offsetY = offsetY;
        mAnnoWindowInfo.zoomFactor = mIsPresenter ? 1.0f : zoomFactor;
    }

    @NonNull
    public AnnoWindowInfo getAnnoWindowInfo() {
        return mAnnoWindowInfo;
    }

    public void updateScreenDpiScale(float presenterDpi) {
        mPresenterDpi = presenterDpi;
    }

    /**
     * The display the annotation layers cover, from (0,0) to its size; empty without an
     * application.
     */
    @NonNull
    public Rect getScreenRect() {
        Context context = ZmBaseApplication.getApplication();
        if (context == null) {
            return new Rect();
        }
        return new Rect(0, 0, ZmUIUtils.getDisplayWidth(context), ZmUIUtils.getDisplayHeight(context));
    }

    public boolean isBitmapValid(@Nullable Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public void setCurToolType(@NonNull AnnoToolType type) {
        mCurToolType = type;
    }

    public boolean isSpolightTool() {
        return mCurToolType == AnnoToolType.ANNO_TOOL_TYPE_SPOTLIGHT;
    }

    public void setCurToolWidth(int width) {
        mCurToolWidth = width;
    }

    public void setCurtoolColor(int color) {
        mCurToolColor = color;
    }

    public void setLoadStatus(int status) {
        mLoadStatus = status;
    }
}
