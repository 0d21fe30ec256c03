/*
 * Base for render units that own a native render handle in mRenderInfo, where a non-zero value
 * means initialized. init asks the subclass for a handle through onInitRender and registers the
 * unit with ZmRenderUnitController under its group index. release frees the handle through
 * onReleaseRender, unregisters the unit, clears the extras and zeroes the handle. Public setters
 * for aspect mode and background color check for a handle first, then forward to abstract hooks.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 对依附底层解码组件的渲染单元进行封装，将初始化流程起流抽象，便于更好的复用
 */
public abstract class ZmBaseRenderUnit implements IGLTextureViewLifeCycle {

    private static final String TAG = "ZmBaseRenderUnit";
    /**
     * 是否为关键单元
     */
    protected boolean mIsKeyUnit;

    /**
     * 渲染单元初始化时间，毫秒，没有初始化时为0
     */
    protected long mInitTime;

    /**
     * 渲染单元状态信息
     */
    protected long mRenderInfo;

    /**
     * 渲染组序号
     */
    protected int mGroupIndex;
    /**
     * 渲染单元在渲染组中的序号
     */
    protected int mUnitIndex;


    /**
     * 渲染单元对应的纹理的宽
     */
    protected int mViewWidth;
    /**
     * 渲染单元对应的纹理的高
     */
    protected int mViewHeight;
    /**
     * 渲染单元的显示区域
     */
    @NonNull
    protected ZmRenderUnitArea mRenderUnitArea;
    /**
     * 渲染单元是否正在运行
     */
    protected boolean mRunning = false;
    /**
     * 是否可聚焦
     */
    protected boolean mFocusable;
    /**
     * id指保存业务相关变量
     * 用于渲染单元初始化时绑定业务id
     */
    @NonNull
    protected String mId;

    /**
     * Free-form values attached by callers; release clears them.
     */
    @NonNull
    protected HashMap<String, Object> mExtras = new HashMap<>();

    public ZmBaseRenderUnit(boolean mIsKeyUnit, int groupIndex, int viewWidth, int viewHeight) {
        // Units built through this constructor get unit index 0.
        this(mIsKeyUnit, groupIndex, 0, viewWidth, viewHeight);
    }

    public ZmBaseRenderUnit(boolean isKeyUnit, int groupIndex, int unitIndex, int viewWidth, int viewHeight) {
        // Placeholder id until setId binds a real one.
        this.mId = "no_id";
        this.mRenderUnitArea = new ZmRenderUnitArea();
        this.mIsKeyUnit = isKeyUnit;
        this.mGroupIndex = groupIndex;
        this.mUnitIndex = unitIndex;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
    }

    /**
     * 初始化流程
     *
     * @return 是否执行成功
     */
    public boolean init() {
        // A second init call is a successful no-op, so a unit never creates two handles.
        if (mRenderInfo != 0) {
            return true;
        }
        mRenderInfo = onInitRender();
        // The time is recorded even when the native init fails.
        mInitTime = System.currentTimeMillis();
        ZMLog.d(TAG, getClass().getSimpleName() + "->after init, renderInfo=" + mRenderInfo);
        if (mRenderInfo != 0) {
            // Only units with a valid handle are registered, so release's unregister always
            // matches an earlier register.
            ZmRenderUnitController.getInstance().registerUnit(this, mGroupIndex);
        }
        return mRenderInfo != 0;
    }


    /**
     * 初始化流程：先设置渲染区域，再执行初始化
     *
     * @return 是否执行成功
     */
    public boolean init(@NonNull ZmRenderUnitArea renderUnitArea) {
        if (mRenderInfo != 0) {
            return true;
        }
        // Runs only after the initialized check, so an already initialized unit keeps its old
        // area; use updateRenderInfo(area) to move it.
        setRenderUnitArea(renderUnitArea);
        return init();
    }

    /**
     * 初始化渲染单元，完成各种资源初始化
     *
     * @return 返回渲染结构体指针，0表示失败
     */
    protected abstract long onInitRender();


    /**
     * 开始渲染
     */
    public abstract void startRunning(@Nullable Object extra);

    /**
     * 停止渲染
     */
    public abstract void stopRunning();

    /**
     * 设置显示比例模式
     */
    public boolean setAspectMode(final int mode) {
        // Returns false before init without calling the subclass.
        if (mRenderInfo == 0) {
            return false;
        }
        return onSetAspectMode(mode);

    }


    /**
     * 设置业务id
     */
    public void setId(@NonNull String id) {
        this.mId = id;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    public void setFocusable(boolean focusable) {
        this.mFocusable = focusable;
    }

    public boolean isFocusable() {
        return mFocusable;
    }

    public boolean isInIdle() {
        // mRunning is never changed in this class; subclasses set it, and both of these checks
        // also require a handle.
        return mRenderInfo != 0 && !mRunning;
    }

    public boolean isInRunning(){
        return mRenderInfo != 0 && mRunning;
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(int color) {
        // Silently ignored before init.
        if (mRenderInfo == 0) {
            return;
        }
        onSetRenderBGColor(color);
    }

    /**
     * 设置背景图片
     */
    public long setImageBG(@Nullable Bitmap image, @Nullable Rect destRect, int imgId) {
        // The layer argument is 0 for background, 1 for foreground and 2 for topmost. Unlike
        // setBackgroundColor, there is no handle check here.
        return onAddRenderImage(image, destRect, imgId, 0);
    }

    /**
     * 设置前景图片
     */
    public long setImageFG(@Nullable Bitmap image, @Nullable Rect destRect, int imgId) {
        return onAddRenderImage(image, destRect, imgId, 1);
    }


    /**
     * 设置最顶层图片
     */
    public long setImageTopmost(@Nullable Bitmap image, @Nullable Rect destRect, int imgId) {
        return onAddRenderImage(image, destRect, imgId, 2);
    }

    /**
     * 添加渲染图片
     */
    protected abstract long onAddRenderImage(@Nullable Bitmap image, @Nullable Rect destRect, int imgId, int layer);


    /**
     * 释放渲染
     *
     * @return true 销毁成功
     */
    public boolean release() {
        // Releasing an uninitialized unit reports success and does nothing.
        if (mRenderInfo == 0) {
            return true;
        }
        // The hook's result is ignored; the unit is unregistered and its handle zeroed even if the
        // hook returns false.
        onReleaseRender();
        ZMLog.d(TAG, getClass().getSimpleName() + "->after release, renderInfo=" + mRenderInfo);
        ZmRenderUnitController.getInstance().unregisterUnit(this, mGroupIndex);
        mExtras.clear();
        mRenderInfo = 0;    //重置为0  标识销毁
        return true;
    }

    /**
     * 释放渲染相关资源
     */
    protected abstract boolean onReleaseRender();

    /**
     * 更新渲染坐标信息
     */
    public void updateRenderInfo() {
        // No handle check; the subclass receives the current mRenderUnitArea.
        onUpdateRenderInfo();
    }

    /**
     * 更新渲染坐标信息
     *
     * @param renderUnitArea 渲染区域
     */
    public void updateRenderInfo(@NonNull ZmRenderUnitArea renderUnitArea) {
        setRenderUnitArea(renderUnitArea);
        onUpdateRenderInfo();
    }


    protected abstract void onUpdateRenderInfo();


    public long getRenderInfo() {
        return mRenderInfo;
    }

    public int getUnitIndex() {
        return mUnitIndex;
    }

    public long getInitTime() {
        return mInitTime;
    }

    /**
     * 返回渲染单元显示的位置区域
     */
    public @NonNull ZmRenderUnitArea getRenderUnitArea() {
        return mRenderUnitArea;
    }

    public void setRenderUnitArea(@NonNull ZmRenderUnitArea renderUnitArea) {
        // Copies the values into the unit's own area object, so later changes to the caller's
        // object do not move the unit.
        mRenderUnitArea.setArea(renderUnitArea.getLeft(), renderUnitArea.getTop(), renderUnitArea.getWidth(), renderUnitArea.getHeight());
    }

    /**
     * update render bg color
     */
    protected abstract void onSetRenderBGColor(int color);

    /**
     * update render aspect mode
     */
    protected abstract boolean onSetAspectMode(int mode);

    @Nullable
    public <T> T getExtra(@Nullable String key) {
        // An empty or null key returns null. The cast is unchecked, so a stored value of another
        // type fails with ClassCastException where the caller assigns it.
        if (ZmStringUtils.isEmptyOrNull(key)) {
            return null;
        }
        return (T) mExtras.get(key);
    }

    @NonNull
    public HashMap<String, Object> getExtras() {
        return mExtras;
    }

    public void putExtra(@Nullable String key, @Nullable Object extra) {
        // A null key or value is ignored, so an entry cannot be cleared by putting null.
        if (key == null || extra == null) {
            return;
        }
        mExtras.put(key, extra);
    }

    public void putExtras(@Nullable HashMap<String, Object> extras) {
        if (extras == null) {
            return;
        }
        // Unlike putExtra, null keys or values inside the map are copied as they are.
        mExtras.putAll(extras);
    }

    @Override
    @NonNull
    public String toString() {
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
}
