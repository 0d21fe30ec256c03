/*
 * Manages one rectangular area of a shared render view. The unit stores a nonzero long that the
 * session returns from initRender, and most setters reach the session only while that value is
 * nonzero. A successful init registers the unit with the controller, places it under its ceiling
 * unit and adds an accessibility cover view over its area. release undoes that and zeroes the
 * value, so init can run again. Extensions are kept in a comparator-ordered set; lifecycle steps,
 * area changes and meeting events are forwarded to each of them in that order.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.RenderItem;

/**
 * 负责渲染的空间基类。每一个 unit 负责管理自己领地的渲染
 */
public abstract class ZmBaseRenderUnit implements IZmRenderUnit {
    /**
     * Log tag for the unit's debug lines; each line is prefixed with mId, so units can be told
     * apart.
     */
    private static final String TAG = "ZmBaseRenderUnit";
    /**
     * 是否是关键位置
     */
    protected boolean mIsKeyUnit;
    /**
     * 一个占位序号
     */
    protected int mUnitIndex;
    /**
     * 所归属的组序号
     */
    protected int mGroupIndex;
    /**
     * 取消 cover 的展示
     */
    protected boolean mCancelCover;
    /**
     * 该渲染单位的 id
     */
    @NonNull
    protected String mId = "no_id";
    /**
     * 关联 surface 的宽度
     */
    protected int mViewWidth;
    /**
     * 关联 surface 的高度
     */
    protected int mViewHeight;
    /**
     * 当前正在展示的会议实例类型
     */
    protected int mConfInstType;
    /**
     * 当前的填充模式
     */
    protected int mAspectMode;
    /**
     * 当前的背景色
     */
    protected int mBgColor;
    /**
     * 创建渲染空间时的数据
     */
    protected long mRenderInfo;
    /**
     * 每个渲染单位的初始化时间
     */
    protected long mInitTime;
    /** 内部记录的渲染单位空间对象 */
    @NonNull
    protected ZmRenderUnitArea mRenderUnitArea = new ZmRenderUnitArea();
    /** 实现 render 逻辑的 session */
    @NonNull
    protected ZmAbsSessionDelegate mSession;
    /** 需要渲染的 view */
    @Nullable
    protected ZmAbsRenderView mAttachedView;
    /** 遮罩 */
    @Nullable
    protected FrameLayout mCover;
    /** 添加的图片信息 <img_index, img_size> */
    @NonNull
    protected SparseArray<Rect> mAddedImageSizes = new SparseArray<>();
    /** 插件集 */
    @NonNull
    protected TreeSet<IZmRenderUnitExtension> mExtensionSet =
            new TreeSet<>(new IZmRenderUnitExtension.Comparator());
    /** 运行状态位 */
    protected boolean mRunning;

    protected boolean mFocusable;

    /**
     * Keyed values kept for layout models; putExtra drops null keys and values, so a stored entry
     * is never null, and release empties the map.
     */
    @NonNull
    protected HashMap<String, Object> mExtras = new HashMap<>();

    /**
     * Same as the full constructor, with a unit index of 0.
     */
    protected ZmBaseRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight, @NonNull ZmAbsSessionDelegate session) {
        this(isKeyUnit, groupIndex, 0, viewWidth, viewHeight, session);
    }

    /**
     * Only stores values and makes no session call, so mRenderInfo stays 0 until init succeeds.
     */
    protected ZmBaseRenderUnit(boolean isKeyUnit, int groupIndex, int unitIndex, int viewWidth, int viewHeight, @NonNull ZmAbsSessionDelegate session) {
        mIsKeyUnit = isKeyUnit;
        mGroupIndex = groupIndex;
        mUnitIndex = unitIndex;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mSession = session;
        // These defaults are not sent to the session here because there is no render info yet;
        // typeTransform or the setters push them later.
        mAspectMode = 2;
        mBgColor = 0;
        mConfInstType = 0;
    }

    /**
     * Both state checks need a nonzero render info, so a unit that was never initialised, or was
     * released, is neither idle nor running.
     */
    @Override
    public boolean isInIdle() {
        return mRenderInfo != 0L && !mRunning;
    }

    @Override
    public boolean isInRunning() {
        return mRenderInfo != 0L && mRunning;
    }

    /**
     * Short form that reuses the stored group index and sizes, which come from the constructor,
     * associatedSurfaceSizeChanged or an earlier init.
     */
    @Override
    public boolean init(@NonNull ZmAbsRenderView view, @NonNull ZmRenderUnitArea area, int confInstType) {
        return init(view, area, confInstType, mGroupIndex, mViewWidth, mViewHeight);
    }

    @Override
    public boolean init(@NonNull ZmAbsRenderView view, @NonNull ZmRenderUnitArea area, int confInstType, int groupIndex, int viewWidth, int viewHeight) {
        // A repeated init does nothing and returns true, and the new view and area are ignored; to
        // move a unit to another view, call release first.
        if (mRenderInfo != 0L) {
            return true;
        }
        mConfInstType = confInstType;
        mAttachedView = view;
        mRenderUnitArea.setArea(area);
        mGroupIndex = groupIndex;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        // doInit
        mRenderInfo = mSession.initRender(this);
        // The init time is recorded even when the session returns 0.
        mInitTime = SystemClock.elapsedRealtime();
        ZMLog.d(TAG, "%s->after init, renderInfo=%d", mId, mRenderInfo);
        // 初始化之后添加一些默认操作
        if (mRenderInfo != 0L) {
            // Only units that initialised are registered, so the controller never holds a unit
            // with zero render info; the ceiling is looked up after registering.
            ZmRenderUnitController.getInstance().registerUnit(this, mGroupIndex);
            // 放置位置
            ZmBaseRenderUnit ceilUnit = ZmRenderUnitController.getInstance().getCeilUnit(this);
            // With no ceiling unit, the session's own stacking is kept.
            if (ceilUnit != null) {
                mSession.insertUnder(this, ceilUnit);
            }
            // 添加遮罩
            if (!mCancelCover) {
                addCover(ceilUnit);
            }
        }
        return mRenderInfo != 0L;
    }

    @Override
    public boolean typeTransform(int confInstType) {
        if (mRenderInfo == 0L) {
            return false;
        }
        if (mConfInstType == confInstType) {
            return true;
        }
        boolean result = mSession.typeTransform(this, confInstType);
        if (result) {
            mConfInstType = confInstType;
            // 属性变化通知 Session 一次
            setAspectMode(mAspectMode);
            setBackgroundColor(mBgColor);
        }
        return result;
    }

    @Override
    public boolean setAspectMode(int aspectMode) {
        if (mRenderInfo == 0L) {
            return false;
        }
        ZMLog.d(TAG, "%s->setAspectMode() called with: aspectMode = [%s]", mId, aspectMode);
        mAspectMode = aspectMode;
        return mSession.setAspectMode(this, aspectMode);
    }

    @NonNull
    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(@NonNull String id) {
        mId = id;
    }

    /**
     * Whether a touch on the unit goes to the model it shows (immersive layouts).
     */
    public boolean isFocusable() {
        return mFocusable;
    }

    public void setFocusable(boolean focusable) {
        mFocusable = focusable;
    }

    /**
     * A value a layout model keeps on its unit under a key, such as the model itself; null when
     * none is kept.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getExtra(@Nullable String key) {
        return key == null ? null : (T) mExtras.get(key);
    }

    /**
     * A null value is ignored rather than removing the entry, so putExtra(key, null) does not
     * clear a key.
     */
    public void putExtra(@Nullable String key, @Nullable Object value) {
        if (key == null || value == null) {
            return;
        }
        mExtras.put(key, value);
    }

    @Override
    public void setCancelCover(boolean cancelCover) {
        mCancelCover = cancelCover;
    }

    @Override
    public void setBackgroundColor(int color) {
        if (mRenderInfo == 0L) {
            return;
        }
        ZMLog.d(TAG, "%s->setBackgroundColor() called with: color = [%s]", mId, color);
        mBgColor = color;
        mSession.setRenderBGColor(this, color);
    }

    @Override
    public void associatedSurfaceSizeChanged(int width, int height) {
        ZMLog.d(TAG, "%s->associatedSurfaceSizeChanged() called with: width = [%s], height = [%s]", mId, width, height);
        mViewWidth = width;
        mViewHeight = height;
        if (mRenderInfo == 0L) {
            return;
        }
        mSession.associatedSurfaceSizeChanged(this, width, height);
    }

    @Override
    public long addRenderImage(@Nullable Bitmap image, @Nullable Rect rect, int index) {
        if (image == null || rect == null || mRenderInfo == 0L) {
            return 0L;
        }
        ZMLog.d(TAG, "%s->addRenderImage() called with: index = [%s]", mId, index);
        // 记录信息
        mAddedImageSizes.put(index, new Rect(0, 0, image.getWidth(), image.getHeight()));
        long renderInfo = mSession.addRenderImage(this, image, rect, index);
        if (renderInfo == 0L) {
            // The record is dropped when the session returns 0.
            mAddedImageSizes.remove(index);
            return 0L;
        }
        return renderInfo;
    }

    @Override
    public long updateRenderImage(int index, @Nullable Rect rect) {
        if (rect == null || mRenderInfo == 0L) {
            return 0L;
        }
        ZMLog.d(TAG, "%s->updateRenderImage() called with: index = [%s]", mId, index);
        return mSession.updateRenderImage(this, index, rect);
    }

    @Override
    public boolean removeRenderImage(int index) {
        if (mRenderInfo == 0L) {
            return true;
        }
        ZMLog.d(TAG, "%s->removeRenderImage() called with: index = [%s]", mId, index);
        if (mSession.removeRenderImage(this, index)) {
            mAddedImageSizes.remove(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean release() {
        if (mRenderInfo == 0L) {
            return true;
        }
        // doRelease
        mSession.releaseRender(this);
        ZMLog.d(TAG, "%s->after release, renderInfo=%d", mId, mRenderInfo);
        // 释放数据
        ZmRenderUnitController.getInstance().unregisterUnit(this, mGroupIndex);
        removeExtensions();
        removeCover();
        mAttachedView = null;
        mAddedImageSizes.clear();
        mExtensionSet.clear();
        mExtras.clear();
        // normal data
        mRenderInfo = 0L;
        // Reset only after unregisterUnit has used the old group index; a later short-form init
        // therefore uses group 0.
        mGroupIndex = 0;
        mConfInstType = 0;
        return true;
    }

    @Override
    public boolean addExtension(@NonNull IZmRenderUnitExtension extension) {
        boolean success = mExtensionSet.add(extension);
        ZMLog.d(TAG, "%s->addExtension() called with: extension = [%s], success = [%s]", mId, extension, success);
        if (success) {
            extension.setHostUnit(this);
        }
        return success;
    }

    @Override
    public void startOrStopExtensions(boolean start) {
        if (start) {
            startExtensions();
        } else {
            stopExtensions();
        }
    }

    @Override
    public void updateRenderInfo(@NonNull ZmRenderUnitArea unitArea) {
        if (mRenderInfo == 0L) {
            return;
        }
        ZMLog.d(TAG, "%s->updateRenderInfo() called with: unitArea = [%s]", mId, unitArea);
        // Taken before setArea so the old bounds survive, because the same area object is updated
        // in place and is later compared with the new one.
        ZmRenderUnitArea oldUnitArea = mRenderUnitArea.clone();
        mRenderUnitArea.setArea(unitArea);
        mSession.updateRenderInfo(this);
        // 遮罩调整
        updateCoverSize();
        // 变化通知
        onUnitAreaChanged(oldUnitArea, unitArea);
    }

    @Override
    public void updateUnit() {
        if (mRenderInfo == 0L) {
            return;
        }
        ZMLog.d(TAG, "%s->updateUnit() called", mId);
        updateExtensions();
    }

    @Override
    public long getRenderInfo() {
        return mRenderInfo;
    }

    @Override
    public int getUnitIndex() {
        return mUnitIndex;
    }

    @Override
    public int getConfInstType() {
        return mConfInstType;
    }

    @Override
    public long getInitTime() {
        return mInitTime;
    }

    @Override
    public boolean isKeyUnit() {
        return mIsKeyUnit;
    }

    @Override
    public int getGroupIndex() {
        return mGroupIndex;
    }

    @Override
    public int getViewWidth() {
        return mViewWidth;
    }

    @Override
    public int getViewHeight() {
        return mViewHeight;
    }

    @Nullable
    @Override
    public FrameLayout getCover() {
        return mCover;
    }

    @NonNull
    @Override
    public ZmRenderUnitArea getRenderUnitArea() {
        return mRenderUnitArea;
    }

    @NonNull
    @Override
    public String toString() {
        // The identity hash distinguishes units that share the default or a repeated id.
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
    @Override
    public String getAccessibilityDescription() {
        // The default is empty; UnitCover returns this value as its content description, so
        // subclasses override it to give the cover spoken text.
        return "";
    }

    @Nullable
    @Override
    public ZmAbsRenderView getAttachedView() {
        return mAttachedView;
    }

    @Override
    public void doRenderOperations(@NonNull List<RenderItem> renderItems) {
        ZMLog.d(TAG, "%s->doRenderOperations() called", mId);
        for (RenderItem item : renderItems) {
            switch (item.getOperationType()) {
                case SET_SHOW_ZOOM_LOGO:
                    break;
                default:
                    break;
            }
        }
        // extension
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.doRenderOperations(renderItems);
        }
    }

    /**
     * 添加一层 cover
     * @param ceilUnit 当前渲染单位的天花板，如果有的话，遮罩将会插入到其遮罩之下
     */
    private void addCover(@Nullable ZmBaseRenderUnit ceilUnit) {
        ZMLog.d(TAG, "%s->addCover() called with: ceilUnit = [%s]", mId, ceilUnit);
        // With no view or an empty area, no cover is made and mCover stays null, so
        // updateCoverSize later does nothing too and the unit has no cover until it is initialised
        // again.
        if (mAttachedView == null) {
            ZMLog.d(TAG, "%s->mAttachedView == null", mId);
            return;
        }
        if (mRenderUnitArea.isEmpty()) {
            ZMLog.d(TAG, "%s->mRenderUnitArea.isEmpty()", mId);
            return;
        }

        UnitCover cover = new UnitCover(mAttachedView.getContext());
        // Top-start gravity makes the margins offsets from the view's top-left, so the cover lines
        // up with the unit's area.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mRenderUnitArea.getWidth(), mRenderUnitArea.getHeight(), Gravity.TOP | Gravity.START);
        lp.leftMargin = mRenderUnitArea.getLeft();
        lp.topMargin = mRenderUnitArea.getTop();
        // addView with -1 appends the child last, so it is drawn above every other child.
        int position = -1; // 默认插到最上层
        // 根据天花板定位
        if (ceilUnit != null) {
            FrameLayout ceilCover = ceilUnit.getCover();
            if (ceilCover != null) {
                // Inserting at the ceiling cover's index pushes that cover up one slot, so this
                // cover sits directly beneath it; for example, a ceiling cover at index 4 moves to
                // 5 and the new cover takes 4. If the ceiling cover is not a child, indexOfChild
                // gives -1 and the cover goes on top.
                position = mAttachedView.indexOfChild(ceilCover);
            }
        }
        // 计算遮罩位置
        if (position != -1) {
            // An index outside 0 to childCount-1 is reported together with the child count.
            if (position < 0 || position >= mAttachedView.getChildCount()) { // invalid
                ZmExceptionDumpUtils.throwIllegalThreadStateException("invalid cover index: " + position + ", childCount: " + mAttachedView.getChildCount());
            }
        }
        mAttachedView.addView(cover, position, lp);
        mCover = cover;
    }

    /**
     * 显示区域变化通知，可以在这里对 extension 作变更
     * @param oldUnitArea 原显示区域
     * @param newUnitArea 新显示区域
     */
    private void onUnitAreaChanged(@NonNull ZmRenderUnitArea oldUnitArea, @NonNull ZmRenderUnitArea newUnitArea) {
        ZMLog.d(TAG, "%s->onUnitAreaChanged() called with: oldArea = [%s], newArea = [%s]", mId, oldUnitArea, newUnitArea);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            if (oldUnitArea.getWidth() != newUnitArea.getWidth() || oldUnitArea.getHeight() != newUnitArea.getHeight()) { // 宽高变调通知
                extension.onHostUnitSizeChanged(oldUnitArea.getWidth(), oldUnitArea.getHeight(), newUnitArea.getWidth(), newUnitArea.getHeight());
            }
            if (oldUnitArea.getLeft() != newUnitArea.getLeft() || oldUnitArea.getTop() != newUnitArea.getTop()) { // 位置通知
                extension.onHostUnitPositionChanged(oldUnitArea.getLeft(), oldUnitArea.getTop(), newUnitArea.getLeft(), newUnitArea.getTop());
            }
        }
    }

    /**
     * 通知所有的 extension 检查更新
     */
    private void updateExtensions() {
        // Extensions are asked in the set's comparator order.
        ZMLog.d(TAG, "%s->updateExtensions() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.checkUpdateExtension();
        }
    }

    /**
     * 更新一层 cover
     */
    private void updateCoverSize() {
        // An empty area leaves the cover at its old bounds instead of shrinking it to zero, and
        // layout params of another type are left alone.
        ZMLog.d(TAG, "%s->updateCoverSize() called", mId);
        if (mCover == null) { // 不存在直接返回
            ZMLog.d(TAG, "%s->mCover == null", mId);
            return;
        }
        if (mRenderUnitArea.isEmpty()) {
            ZMLog.d(TAG, "%s->mRenderUnitArea.isEmpty()", mId);
            return;
        }
        ViewGroup.LayoutParams lp = mCover.getLayoutParams();
        if (!(lp instanceof FrameLayout.LayoutParams)) {
            ZMLog.d(TAG, "%s->!(lp instanceof FrameLayout.LayoutParams)", mId);
            return;
        }
        // 重新规划大小
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
        flp.width = mRenderUnitArea.getWidth();
        flp.height = mRenderUnitArea.getHeight();
        flp.leftMargin = mRenderUnitArea.getLeft();
        flp.topMargin = mRenderUnitArea.getTop();
        // Setting the params again makes the cover lay out at the new bounds.
        mCover.setLayoutParams(flp);
    }

    /**
     * 移除遮罩
     */
    private void removeCover() {
        // When the view is releasing, mCover is left non-null and the view is left to remove it.
        ZMLog.d(TAG, "%s->removeCover() called", mId);
        if (mCover == null) { // 不存在直接返回
            ZMLog.d(TAG, "%s->mCover == null", mId);
            return;
        }
        if (mAttachedView == null) {
            ZMLog.d(TAG, "%s->mAttachedView == null", mId);
            return;
        }
        // 处于释放过程中时，不在此移除遮罩
        if (mAttachedView.isReleasing()) {
            ZMLog.d(TAG, "%s->mAttachedView is in releasing process, don't remove cover here, " +
                    "the remove process will be handled when mAttachedView is released", mId);
            return;
        }
        mAttachedView.removeView(mCover);
        mCover = null;
    }

    /**
     * 开启所有的 extension 服务
     */
    protected void startExtensions() {
        // Protected so subclasses can start the extensions; each one decides in
        // checkStartExtension whether to start.
        ZMLog.d(TAG, "%s->startExtensions() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.checkStartExtension();
        }
    }

    /**
     * 停止所有的 extension 服务
     */
    protected void stopExtensions() {
        // Also used by removeExtensions, so each extension is told to stop before the set is
        // emptied.
        ZMLog.d(TAG, "%s->stopExtensions() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.checkStopExtension();
        }
    }

    /**
     * 移除所有的 extension 服务，并清空记录
     */
    private void removeExtensions() {
        // Stopping comes first, so each extension gets checkStopExtension while it is still in the
        // set.
        ZMLog.d(TAG, "%s->removeExtensions() called", mId);
        stopExtensions();
        mExtensionSet.clear();
    }

    /**
     * 处理 appendAccText
     * @param baseText 在原文本上做扩充
     */
    protected void appendAccTextOfExtensions(@NonNull StringBuilder baseText) {
        // All extensions append to the same builder in set order, so their text follows the base
        // text in that order.
        ZMLog.d(TAG, "%s->appendAccTextOfExtensions() called with: baseText = [%s]", mId, baseText.toString());
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.appendAccText(baseText);
        }
    }

    // listeners
    @Override
    public void onVideoStatusChanged(@NonNull ActiveAudioInfo info) {
        ZMLog.d(TAG, "%s->onVideoStatusChanged(List) called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onVideoStatusChanged(info);
        }
    }

    @Override
    public void onPictureReady(@NonNull ActiveAudioInfo info) {
        ZMLog.d(TAG, "%s->onPictureReady(List) called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onPictureReady(info);
        }
    }

    @Override
    public void onVideoStatusChanged() {
        ZMLog.d(TAG, "%s->onVideoStatusChanged() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onVideoStatusChanged();
        }
    }

    @Override
    public void onSkintoneChanged(@NonNull EmojiReactionInfo info) {
        ZMLog.d(TAG, "%s->onSkintoneChanged() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onSkintoneChanged(info);
        }
    }

    @Override
    public void onPictureReady() {
        ZMLog.d(TAG, "%s->onPictureReady() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onPictureReady();
        }
    }

    @Override
    public void onActiveVideoChanged() {
        ZMLog.d(TAG, "%s->onActiveVideoChanged() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onActiveVideoChanged();
        }
    }

    @Override
    public void onBeforeSwitchCamera() {
        ZMLog.d(TAG, "%s->onBeforeSwitchCamera() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onBeforeSwitchCamera();
        }
    }

    @Override
    public void onAfterSwitchCamera() {
        ZMLog.d(TAG, "%s->onAfterSwitchCamera() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onAfterSwitchCamera();
        }
    }

    @Override
    public void onWatermarkStatusChanged() {
        ZMLog.d(TAG, "%s->onWatermarkStatusChanged() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onWatermarkStatusChanged();
        }
    }

    @Override
    public void onNameChanged(@NonNull EmojiReactionInfo info) {
        ZMLog.d(TAG, "%s->onNameChanged() called with: confInstType = [%s], userId = [%s]", mId, info.getConfInstType(), info.getUserId());
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onNameChanged(info);
        }
    }

    @Override
    public void onNameTagChanged(@NonNull EmojiReactionInfo info) {
        ZMLog.d(TAG, "%s->onNameTagChanged() called with: confInstType = [%s], userId = [%s]", mId, info.getConfInstType(), info.getUserId());
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onNameTagChanged(info);
        }
    }

    /**
     * Extensions get the no-argument audio callback, the same call as the overload below.
     */
    @Override
    public void onAudioStatusChanged(@NonNull ActiveAudioInfo info) {
        ZMLog.d(TAG, "%s->onAudioStatusChanged(List) called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onAudioStatusChanged();
        }
    }

    @Override
    public void onAudioStatusChanged() {
        ZMLog.d(TAG, "%s->onAudioStatusChanged() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onAudioStatusChanged();
        }
    }

    @Override
    public void onNetworkStatusChanged(@NonNull ActiveAudioInfo info) {
        ZMLog.d(TAG, "%s->onNetworkStatusChanged(List)", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onNetworkStatusChanged();
        }
    }

    @Override
    public void onNetworkStatusChanged() {
        ZMLog.d(TAG, "%s->onNetworkStatusChanged() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onNetworkStatusChanged();
        }
    }

    @Override
    public void onSpotlightStatusChanged() {
        ZMLog.d(TAG, "%s->onSpotlightStatusChanged() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onSpotlightStatusChanged();
        }
    }

    @Override
    public void onAvatarPermissionChanged() {
        ZMLog.d(TAG, "%s->onAvatarPermissionChanged() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onAvatarPermissionChanged();
        }
    }

    @Override
    public void onAttentionWhitelistChanged() {
        ZMLog.d(TAG, "%s->onAttentionWhitelistChanged() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onAttentionWhitelistChanged();
        }
    }

    @Override
    public void onVideoFocusModeWhitelistChanged() {
        ZMLog.d(TAG, "%s->onVideoFocusModeWhitelistChanged() called", mId);
        for (IZmRenderUnitExtension extension : mExtensionSet) {
            extension.onVideoFocusModeWhitelistChanged();
        }
    }

    // 遮罩图
    private class UnitCover extends FrameLayout {

        /**
         * Each of the four constructors ends in init, so every cover is marked for accessibility
         * however it is built.
         */
        public UnitCover(@NonNull Context context) {
            super(context);
            init();
        }

        public UnitCover(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public UnitCover(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        public UnitCover(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            init();
        }

        private void init() {
            // Screen readers can then focus the cover and read the description of the unit it
            // covers.
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        @SuppressLint("GetContentDescriptionOverride")
        @Override
        public CharSequence getContentDescription() {
            // Read from the owning unit on each request, so the text follows whatever a subclass
            // currently reports.
            return ZmBaseRenderUnit.this.getAccessibilityDescription();
        }
    }
}
