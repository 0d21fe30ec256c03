/*
 * Provides the default behaviour for a render-unit extension. Lifecycle and host geometry
 * callbacks only log, while render operations and accessibility text do nothing. Subclasses attach
 * a view to the host's cover, which they get through getUnitCover after setHostUnit, and call
 * observeExtensionSize on that view. When the view's measured size changes, onMySizeChanged
 * reports it to the parent group set through setParent. clearExtensionSize resets the tracked size
 * to zero and reports it only if the size was not already zero.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfUiStatusMgr;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.RenderItem;

public abstract class ZmBaseRenderUnitExtension implements IZmRenderUnitExtension {

    private final static String TAG = "ZmBaseRenderUnitExtension";

    /**
     * Fixed at construction, for example 3 for the border extension, and exposed through
     * getLayerIndex.
     */
    private int mLayerIndex;

    /**
     * These are written only by the layout listener and by clearExtensionSize, and stay 0 until
     * the first layout.
     */
    private int mExtensionWidth;
    private int mExtensionHeight;

    @Nullable
    protected IZmRenderUnit mHostUnit;

    @Nullable
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    public ZmBaseRenderUnitExtension(int layerIndex) {
        mLayerIndex = layerIndex;
    }

    @Override
    public void checkStartExtension() {
        ZMLog.d(TAG, getClass().getSimpleName() + "->checkStartExtension() called");
    }

    @Override
    public void checkUpdateExtension() {
        ZMLog.d(TAG, getClass().getSimpleName() + "->checkUpdateExtension() called");
    }

    @Override
    public void checkStopExtension() {
        ZMLog.d(TAG, getClass().getSimpleName() + "->checkStopExtension() called");
    }

    @Override
    public void onHostUnitSizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        ZMLog.d(TAG, getClass().getSimpleName() + "->checkUpdateExtensionSize() called with: oldWidth = [" + oldWidth +
                "], oldHeight = [" + oldHeight + "], newWidth = [" + newWidth + "], newHeight = [" +
                newHeight + "]");
    }

    @Override
    public void onHostUnitPositionChanged(int oldLeft, int oldTop, int newLeft, int newTop) {
        ZMLog.d(TAG, "onHostUnitPositionChanged() called with: oldLeft = [" + oldLeft + "]," +
                " oldTop = [" + oldTop + "], newLeft = [" + newLeft + "], newTop = [" + newTop +
                "]");
    }

    /**
     * Does nothing by default; subclasses that draw through the render pipeline override this.
     */
    @Override
    public void doRenderOperations(@NonNull List<RenderItem> operations) {

    }

    @Override
    public void appendAccText(@NonNull StringBuilder accText) {

    }

    @Override
    public void setHostUnit(@NonNull IZmRenderUnit unit) {
        mHostUnit = unit;
    }

    public int getLayerIndex() {
        return mLayerIndex;
    }

    public int getExtensionWidth() {
        return mExtensionWidth;
    }

    public int getExtensionHeight() {
        return mExtensionHeight;
    }

    /**
     * Stays null unless a group calls setParent; size changes are then logged but not reported.
     */
    @Nullable
    protected ZmBaseRenderUnitExtensionGroup mParent;

    protected void setParent(@NonNull ZmBaseRenderUnitExtensionGroup parent) {
        mParent = parent;
    }

    protected void onMySizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        ZMLog.d(TAG, "onMySizeChanged() called with: oldWidth = [" + oldWidth + "], oldHeight = [" +
                oldHeight + "], newWidth = [" + newWidth + "], newHeight = [" + newHeight + "]");
        if (mParent != null) {
            mParent.onChildSizeChange(this, oldWidth, oldHeight, newWidth, newHeight);
        }
    }

    protected boolean allowShowExtension() {
        ZMLog.d(TAG, "allowShowExtension() called");
        // Returns false once the conference UI has released its resources, which stops subclasses
        // from adding views.
        return !ConfUiStatusMgr.getInstance().isResourceReleased();
    }

    @Nullable
    protected FrameLayout getUnitCover() {
        if (mHostUnit == null) {
            return null;
        }

        return mHostUnit.getCover();
    }

    protected void observeExtensionSize(@NonNull View view) {
        // Only one listener is held per instance. A second call, even with a different view, does
        // nothing until stopObserveExtensionSize runs.
        if (mLayoutListener == null) {
            mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int oldWidth = mExtensionWidth;
                    int oldHeight = mExtensionHeight;
                    mExtensionWidth = view.getWidth();
                    mExtensionHeight = view.getHeight();
                    // For example, a change from 0x0 to 320x180 reports (0, 0, 320, 180), while
                    // repeated layouts at 320x180 report nothing.
                    if (oldWidth != mExtensionWidth || oldHeight != mExtensionHeight) {
                        onMySizeChanged(oldWidth, oldHeight, mExtensionWidth, mExtensionHeight);
                    }
                }
            };
            view.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    /**
     * The caller must pass the view that was observed, because the listener is removed from that
     * view's observer.
     */
    protected void stopObserveExtensionSize(@NonNull View view) {
        if (mLayoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mLayoutListener = null;
        }
    }

    protected void clearExtensionSize() {
        int oldWidth = mExtensionWidth;
        int oldHeight = mExtensionHeight;

        mExtensionWidth = 0;
        mExtensionHeight = 0;

        // When the size was already 0x0 the parent is not notified, so calling this twice reports
        // only once.
        if (oldWidth != 0 || oldHeight != 0) {
            onMySizeChanged(oldWidth, oldHeight, 0, 0);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "mLayerIndex=" + mLayerIndex +
                '}';
    }
}
