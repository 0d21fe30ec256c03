/*
 * Implements RenderUnitCallback by passing each call to a native method. createRenderHandle reads
 * the unit's key flag, group and unit indexes, its size and its area, and returns the new native
 * handle. Every later method reads the handle back through unit.getRenderHandle and checks it
 * first. Calls on a unit whose handle is 0 therefore do nothing, and the boolean setters then
 * return false.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.ptvideo.RenderUnit;
import com.belrozo.videobox.view.ptvideo.RenderUnitCallback;
import com.belrozo.videobox.view.video.GLViewArea;

/**
 * The core's renderer for the phone's video units (greeting and videomail recording): makes a
 * render handle for a unit's area in its render group and passes the unit's settings to it. A unit
 * without a handle (0) is never passed on.
 */
public class RenderConfig implements RenderUnitCallback {

    @Override
    public long createRenderHandle(@NonNull RenderUnit unit) {
        // The area is dereferenced at once, so getRenderInfo must not return null here.
        GLViewArea area = unit.getRenderInfo();
        // The returned handle is not stored here. The other methods read it from the unit, so the
        // caller must keep the unit's handle in step with this result.
        return createRenderHandleImpl(unit.isKeyUnit(), unit.getGroupIndex(), unit.getUnitIndex(),
                unit.getWidth(), unit.getHeight(), area.getX(), area.getY(), area.getWidth(), area.getHeight());
    }

    @Override
    public void releaseRenderHandle(@NonNull RenderUnit unit) {
        // A unit with handle 0 is skipped, so releasing a unit that never got a handle does
        // nothing.
        if (unit.getRenderHandle() != 0) {
            releaseRenderHandleImpl(unit.getRenderHandle());
        }
    }

    @Override
    public boolean setRotation(@NonNull RenderUnit unit, int rotation) {
        // && short-circuits: with no handle, native code is not called and false comes back, the
        // same result as a native false.
        return unit.getRenderHandle() != 0 && setRotationImpl(unit.getRenderHandle(), rotation);
    }

    @Override
    public void setDisplayMode(@NonNull RenderUnit unit, int displayMode) {
        if (unit.getRenderHandle() != 0) {
            setDisplayModeImpl(unit.getRenderHandle(), displayMode);
        }
    }

    @Override
    public void setCroppingMode(@NonNull RenderUnit unit, int croppingMode) {
        if (unit.getRenderHandle() != 0) {
            setCroppingModeImpl(unit.getRenderHandle(), croppingMode);
        }
    }

    @Override
    public void setSize(@NonNull RenderUnit unit, int width, int height) {
        if (unit.getRenderHandle() != 0) {
            setSizeImpl(unit.getRenderHandle(), width, height);
        }
    }

    @Override
    public boolean setFlipped(@NonNull RenderUnit unit, int degrees) {
        // degrees goes through unchanged. As with setRotation, false covers both a missing handle
        // and a native false.
        return unit.getRenderHandle() != 0 && setFlippedImpl(unit.getRenderHandle(), degrees);
    }

    @Override
    public void updateRenderArea(@NonNull RenderUnit unit, int gridW, int gridH, int x, int y, int width, int height,
                                 boolean isVideoActive, int processType) {
        if (unit.getRenderHandle() != 0) {
            // All arguments pass unchanged, in the order of the native signature.
            updateRenderAreaImpl(unit.getRenderHandle(), gridW, gridH, x, y, width, height, isVideoActive, processType);
        }
    }

    /**
     * Takes the unit's width and height and the area's width and height as separate pairs, in the
     * order createRenderHandle passes them.
     */
    private native long createRenderHandleImpl(boolean isKeyUnit, int groupIndex, int unitIndex, int width, int height,
                                               int x, int y, int areaWidth, int areaHeight);
    private native void releaseRenderHandleImpl(long renderHandle);
    private native boolean setRotationImpl(long renderHandle, int rotation);
    private native void setDisplayModeImpl(long renderHandle, int displayMode);
    private native void setCroppingModeImpl(long renderHandle, int croppingMode);
    private native void setSizeImpl(long renderHandle, int width, int height);
    private native boolean setFlippedImpl(long renderHandle, int degrees);
    private native void updateRenderAreaImpl(long renderHandle, int gridW, int gridH, int x, int y, int width,
                                             int height, boolean isVideoActive, int processType);
}
