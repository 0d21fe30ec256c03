/*
 * Wraps one native render handle behind a session delegate that is created on first need, and
 * tracks the handle's lifecycle. init asks the session for a handle and, when it is nonzero,
 * registers the unit in ZmRenderUnitController under its group. release frees the handle,
 * unregisters the unit and clears its per-unit state. A nonzero mRenderInfo acts as the
 * initialized flag that most methods check before forwarding to mSession, and mRunning separates
 * idle from running. Subclasses choose the session type through onCreateSession and supply
 * stopRunning.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public abstract class ZmBaseRenderUnit {
    private static final String TAG = "ZmBaseRenderUnit";

    protected boolean mIsKeyUnit = false;//区分是否是关键unit

    protected int mGroupIndex;
    protected int mUnitIndex;

    /**
     * Set on every init call, whether or not it succeeds; the controller's comparator uses it to
     * order units with the same unit index, so it must not change while the unit is registered.
     */
    protected long mInitTime;
    protected int mViewWidth;//renderUnit所关联的surface宽度
    protected int mViewHeight;//renderUnit所关联的surface高度
    /**
     * The controller's comparator treats two units with the same nonzero value as one entry.
     */
    protected long mRenderInfo;//init时获得，release时清零

    /**
     * This class never assigns it after construction; isInIdle and isInRunning read it together
     * with mRenderInfo.
     */
    protected boolean mRunning = false;
    protected boolean mFocusable;

    /**
     * Created by onCreateSession on first need and kept across release, so a later init reuses the
     * same delegate.
     */
    @Nullable
    protected ZmAbsSessionDelegate mSession;

    //region extra info

    @NonNull
    protected String mId = "no_id";
    @NonNull
    protected ZmRenderUnitArea mRenderUnitArea = new ZmRenderUnitArea();
    @NonNull
    protected HashMap<String, Object> mExtras = new HashMap<>();
    /**
     * Maps an image index to the bitmap's full size as (0, 0, width, height); addRenderImage fills
     * it, and removal or release drops entries.
     */
    @NonNull
    protected SparseArray<Rect> mAddedImageSizes = new SparseArray<>();

    //endregion

    public ZmBaseRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight) {
        // Delegates with unit index 0.
        this(isKeyUnit, groupIndex, 0, viewWidth, viewHeight);
    }

    public ZmBaseRenderUnit(boolean isKeyUnit, int groupIndex, int unitIndex, int viewWidth, int viewHeight) {
        this.mIsKeyUnit = isKeyUnit;
        this.mGroupIndex = groupIndex;
        this.mUnitIndex = unitIndex;
        this.mViewWidth = viewWidth;
        this.mViewHeight = viewHeight;
    }

    public boolean isInIdle() {
        return mRenderInfo != 0 && !mRunning;
    }

    public boolean isInRunning() {
        return mRenderInfo != 0 && mRunning;
    }

    /**
     * 初始化
     */
    public boolean init(@NonNull ZmRenderUnitArea renderUnitArea) {
        // A second init is harmless: an existing handle makes it return true without touching the
        // area or the registration.
        if (mRenderInfo != 0) {
            //already init
            return true;
        }

        if (mSession == null) {
            mSession = onCreateSession();
        }

        setRenderUnitArea(renderUnitArea);
        mRenderInfo = mSession.initRender();
        mInitTime = System.currentTimeMillis();
        ZMLog.d(TAG, getClass().getSimpleName() + "->after init, renderInfo=" + mRenderInfo);
        // Only a live handle is registered; on a zero handle the unit stays uninitialized, so init
        // can be called again.
        if (mRenderInfo != 0) {
            // mInitTime is already set at this point, which matters because the controller's
            // TreeSet uses it to place the unit on insert.
            ZmRenderUnitController.getInstance().registerUnit(this, mGroupIndex);
        }
        return (mRenderInfo != 0);
    }

    public boolean setAspectMode(int mode) {
        if (mRenderInfo == 0) {
            return false;
        }

        if (mSession == null) {
            mSession = onCreateSession();
        }

        return mSession.setAspectMode(mode);
    }

    /**
     * 停止渲染
     */
    public abstract void stopRunning(boolean active);

    @NonNull
    public abstract ZmAbsSessionDelegate onCreateSession();

    @NonNull
    public String getId() {
        return mId;
    }

    public void setId(@NonNull String id) {
        this.mId = id;
    }

    public boolean isFocusable() {
        return mFocusable;
    }

    public void setFocusable(boolean focusable) {
        mFocusable = focusable;
    }

    /**
     * 设置渲染的背景色
     */
    public void setBackgroundColor(int color) {
        if (mRenderInfo == 0) {
            return;
        }

        if (mSession == null) {
            mSession = onCreateSession();
        }

        mSession.setRenderBGColor(color);
    }

    /**
     * 关联的Surface的size变化
     */
    public void associatedSurfaceSizeChanged(int width, int height) {
        // The size is stored and forwarded even before init, unlike the other session calls.
        mViewWidth = width;
        mViewHeight = height;
        if (mSession == null) {
            mSession = onCreateSession();
        }

        mSession.associatedSurfaceSizeChanged(width, height);
    }

    /**
     * @param image         贴图
     * @param imagePosition 显示的大小位置
     * @param index         贴图的索引
     */
    public long addRenderImage(@Nullable Bitmap image, @Nullable Rect imagePosition, int index) {
        if (image == null || imagePosition == null || mRenderInfo == 0) {
            return 0;
        }

        if (mSession == null) {
            mSession = onCreateSession();
        }

        // The size is recorded before the native call and rolled back if that call returns 0, so
        // the map only holds indices that were added; reusing an index replaces its entry.
        mAddedImageSizes.put(index, new Rect(0, 0, image.getWidth(), image.getHeight()));
        long renderImageIndex = mSession.addRenderImage(image, imagePosition, index, 2);
        if (renderImageIndex == 0) {
            mAddedImageSizes.remove(index);
            return 0;
        }
        return renderImageIndex;
    }

    public long updateRenderImage(int index, @Nullable Rect imagePosition) {
        if (imagePosition == null || mRenderInfo == 0) {
            return 0;
        }
        if (mSession == null) {
            mSession = onCreateSession();
        }

        return mSession.updateRenderImage(index, imagePosition);
    }

    /**
     * 移除某个渲染image
     */
    public boolean removeRenderImage(int index) {
        if (mRenderInfo == 0) {
            // Without a handle there is nothing to remove, so this counts as success.
            return true;
        }

        if (mSession == null) {
            mSession = onCreateSession();
        }
        boolean removeResult = mSession.removeRenderImage(index, 2);
        if (!removeResult) {
            return false;
        }
        // The size record is dropped only after the session confirms the removal.
        mAddedImageSizes.remove(index);
        return true;
    }

    /**
     * 释放
     */
    public boolean release() {
        if (mRenderInfo == 0) {
            return true;
        }

        if (mSession == null) {
            mSession = onCreateSession();
        }

        mSession.releaseRender();
        ZMLog.d(TAG, getClass().getSimpleName() + "->after release, renderInfo=" + mRenderInfo);
        // Order matters: the unregister lookup uses mGroupIndex, and the comparator uses
        // mRenderInfo to find this unit in its set, so both are reset only after unregistering.
        ZmRenderUnitController.getInstance().unregisterUnit(this, mGroupIndex);
        mExtras.clear();
        mAddedImageSizes.clear();
        mRenderInfo = 0;
        // A released unit falls back to group 0, so a later init registers there unless the field
        // is set again.
        mGroupIndex = 0;
        return true;
    }

    public void updateRenderInfo(@NonNull ZmRenderUnitArea renderUnitArea) {
        if (mRenderInfo == 0) {
            return;
        }

        if (mSession == null) {
            mSession = onCreateSession();
        }

        setRenderUnitArea(renderUnitArea);

        mSession.updateRenderInfo();
    }

    /**
     * 获取renderInfo
     */
    public long getRenderInfo() {
        return mRenderInfo;
    }

    /**
     * 获取渲染unit的顺序
     */
    public int getUnitIndex() {
        return mUnitIndex;
    }

    public long getInitTime() {
        return mInitTime;
    }

    /**
     * 是否是关键unit
     */
    public boolean isKeyUnit() {
        return mIsKeyUnit;
    }

    /**
     * 获取渲染的组id
     */
    public int getGroupIndex() {
        return mGroupIndex;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    @NonNull
    public ZmRenderUnitArea getRenderUnitArea() {
        return mRenderUnitArea;
    }

    public void setRenderUnitArea(@NonNull ZmRenderUnitArea area) {
        // Copies the values into the existing object instead of keeping the caller's instance, so
        // holders of getRenderUnitArea see updates and later edits to the argument have no effect.
        mRenderUnitArea.setArea(area.getLeft(), area.getTop(), area.getWidth(), area.getHeight());
    }

    @Nullable
    public <T> T getExtra(@Nullable String key) {
        // A null or empty key yields null. The cast is unchecked, so asking for the wrong T fails
        // with ClassCastException where the caller uses the value.
        if (ZmStringUtils.isEmptyOrNull(key)) {
            return null;
        }
        return (T) mExtras.get(key);
    }

    @NonNull
    public HashMap<String, Object> getExtras() {
        // Returns the live map; changes made through it affect this unit and are wiped by release.
        return mExtras;
    }

    public void putExtra(@Nullable String key, @Nullable Object value) {
        // Because null values are skipped, putExtra cannot clear a key; putExtras, by contrast,
        // copies entries as given.
        if (key == null || value == null) {
            return;
        }

        mExtras.put(key, value);
    }

    public void putExtras(@Nullable HashMap<String, Object> extras) {
        if (extras == null) {
            return;
        }

        mExtras.putAll(extras);
    }

    @NonNull
    @Override
    public String toString() {
        // identityHashCode tells apart units whose fields are equal in log lines.
        return "ZmBaseRenderUnit{" +
                "this=" + System.identityHashCode(this) +
                ", mIsKeyUnit=" + mIsKeyUnit +
                ", mInitTime=" + mInitTime +
                ", mRenderInfo=" + mRenderInfo +
                ", mGroupIndex=" + mGroupIndex +
                ", mUnitIndex=" + mUnitIndex +
                ", mId='" + mId + '\'' +
                '}';
    }

    @NonNull
    public String getAccessibilityDescription() {
        return "";
    }
}
