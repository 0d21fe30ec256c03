/*
 * Wraps one render handle for a view area, together with its group, index, size and flags.
 * Rendering operations are forwarded to a RenderUnitCallback. copyViewArea creates the handle
 * through the callback and registers the unit with RenderManager under its group. release returns
 * the handle and unregisters it. Most rendering setters forward only while the handle is non-zero,
 * and a zero handle means the unit is inactive. Video start, stop and device rotation go straight
 * to PTApp's ZMMediaClient instead of the callback.
 */
package com.belrozo.videobox.view.ptvideo;

import android.graphics.Rect;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZMMediaClient;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;
import com.belrozo.videobox.view.video.GLViewArea;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.RenderConfig;

/**
 * Rendering unit backed by a render handle obtained from its callback.
 */
public class RenderUnit {
    /**
     * Replaced by setUnitName, so later log lines carry the unit's name.
     */
    private String logTag = "ZmPTRenderUnit";

    @Nullable
    private String mName;

    /**
     * Position in the group rendering unit
     */
    protected int unitIndex;

    /**
     * Set whenever copyViewArea attempts handle creation, whether or not a handle results.
     */
    protected long initTime;

    /**
     * Whether the key unit
     */
    protected boolean isKeyUnit;

    /**
     * Unit group number
     */
    protected int groupIndex;

    protected int width;
    protected int height;

    @NonNull
    protected GLViewArea renderInfo;

    /**
     * Zero means no handle; isActive and most forwarding methods test this.
     */
    protected long renderHandle;

    @NonNull
    protected RenderUnitCallback callback;

    /**
     * Decides whether a live handle is reported by isActive or by isSecondaryActive.
     */
    protected boolean isSecondary = false;
    protected boolean isAttached;
    protected boolean enabled;

    @NonNull
    protected String id;

    @NonNull
    protected HashMap<String, Object> extras;

    @NonNull
    protected SparseArray<Rect> renderRects;

    /*
     * Creates a key unit for the given group
     * */
    public RenderUnit(int groupIndex, int width, int height) {
       this(true, groupIndex, width, height, new RenderConfig());
       // Replaces the default "no_id"; group 2 gives "KeyUnit_Group2".
       setId("KeyUnit_Group" + groupIndex);
    }

    /**
     * Builds a key unit and immediately tries to create its handle over the area (0, 0, 1, 1). The
     * unit is returned even if creation fails, so callers should check isActive.
     */
    @NonNull
    public static RenderUnit create(int groupIndex, int width, int height) {
        RenderUnit unit = new RenderUnit(groupIndex, width, height);
        unit.copyViewArea(new GLViewArea(0, 0, 1, 1));
        return unit;
    }

    protected RenderUnit(boolean isKeyUnit, int groupIndex, int width, int height, @NonNull RenderUnitCallback callback) {
        // Delegates with unit index 0.
        this(isKeyUnit, groupIndex, 0, width, height, callback);
    }

    protected RenderUnit(boolean isKeyUnit, int groupIndex, int unitIndex, int width, int height, @NonNull RenderUnitCallback callback) {
        // All @NonNull fields are set here, so none is null after construction.
        this.renderInfo = new GLViewArea();
        this.extras = new HashMap<>();
        this.id = "no_id";
        this.renderRects = new SparseArray<>();
        this.isKeyUnit = isKeyUnit;
        this.groupIndex = groupIndex;
        this.unitIndex = unitIndex;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    public long getRenderHandle() {
        return this.renderHandle;
    }

    public void setUnitName(String name) {
        this.mName = name;
        // Null or empty names give "VideoUnit"; "main" gives "VideoUnit:main".
        if (ZmStringUtils.isEmptyOrNull(name)) {
            this.logTag = "VideoUnit";
        } else {
            this.logTag = "VideoUnit:" + this.mName;
        }
    }

    /*
     * get rendering unit name
     * */
    public @Nullable String getUnitName() {
        return this.mName;
    }

    public boolean isActive() {
        return this.renderHandle != 0L && !this.isSecondary;
    }

    public boolean isSecondaryActive() {
        return this.renderHandle != 0L && this.isSecondary;
    }

    /**
     * Stores the view area and creates the render handle through the callback, unless a handle already exists.
     *
     * @return true if a non-zero render handle is held
     */
    public boolean copyViewArea(@NonNull GLViewArea glViewArea) {
        // Idempotent: with a handle held, the new area is ignored and nothing is recreated.
        if (this.renderHandle != 0L) {
            return true;
        }
        this.setViewArea(glViewArea);
        this.renderHandle = this.callback.createRenderHandle(this);
        // Only a real handle is registered, so RenderManager never holds a unit whose handle is
        // zero.
        if (this.renderHandle != 0L) {
            RenderManager.getInstance().addRenderUnit(this, this.groupIndex);
        }
        this.initTime = System.currentTimeMillis();
        ZMLog.d(this.logTag, this.getClass().getSimpleName() + "->after init, renderInfo=");
        return this.renderHandle != 0L;
    }

    public boolean setRotation(int rotation) {
        // False without a handle; otherwise the callback's result.
        return this.renderHandle != 0L && this.callback.setRotation(this, rotation);
    }

    public @NonNull String getId() {
        return this.id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }
    public boolean isEnabled() {
        return this.enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAttached() {
        return this.isAttached;
    }
    public void setAttached(boolean attached) {
        this.isAttached = attached;
    }
    public void setDisplayMode(int displayMode) {
        if (this.renderHandle != 0L) {
            this.callback.setDisplayMode(this, displayMode);
        }
    }

    public void setCroppingMode(int croppingMode) {
        if (this.renderHandle != 0L) {
            this.callback.setCroppingMode(this, croppingMode);
        }
    }

    /**
     * The size is stored even without a handle and is forwarded only when one exists.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (this.renderHandle != 0L) {
            this.callback.setSize(this, width, height);
        }
    }

    public boolean setFlipped(int degrees) {
        return this.renderHandle != 0L && this.callback.setFlipped(this, degrees);
    }

    public boolean rotateCamera(int degrees) {
        ZMMediaClient mediaClient = PTApp.getInstance().getZMMediaClient();
        if (mediaClient != null) {
            // Converts degrees to the media client's rotation index first; unlike the rendering
            // setters this needs no render handle.
            int rotationIndex = MeetingVideoUtils.degreesToRotationIndex(degrees);
            return mediaClient.rotateDevice(rotationIndex);
        }
        return false;
    }

    /**
     * Rotate device.
     *
     * @return false if there is no media client or the rotation fails
     */
    public boolean rotateDevice(int rotation) {
        ZMMediaClient mediaClient = PTApp.getInstance().getZMMediaClient();
        if (mediaClient != null) {
            return mediaClient.rotateDevice(rotation);
        }
        return false;
    }

    /**
     * Start video for a camera.
     */
    public boolean startVideoWithCamera(@Nullable String deviceId) {
        if (this.renderHandle == 0L) {
            return false;
        }

        ZMMediaClient mediaClient = PTApp.getInstance().getZMMediaClient();
        if (mediaClient != null) {
            // A new default camera is set only for a non-empty id before video starts on this
            // unit's handle.
            if (!ZmStringUtils.isEmptyOrNull(deviceId)) {
                mediaClient.setDefaultCam(deviceId);
            }
            return mediaClient.startVideo(this.renderHandle);
        }
        return false;
    }

    /**
     * Stop Video Streaming.
     */
    public boolean stopVideoStream(boolean doUnsubscribe) {
        ZMMediaClient mediaClient = PTApp.getInstance().getZMMediaClient();
        if (mediaClient != null) {
            mediaClient.stopVideo();
        }
        return true;
    }

    /*
     * Releases the render handle through the callback and clears this unit's extras and rects
     * */
    public boolean release() {
        // Idempotent. The callback releases the handle first, then the unit is removed under its
        // current group. groupIndex is zeroed only after removal, since removeRenderUnit needs it.
        if (this.renderHandle == 0L) {
            return true;
        }
        this.callback.releaseRenderHandle(this);
        ZMLog.d(this.logTag, this.getClass().getSimpleName() + "->after release, renderInfo=");
        RenderManager.getInstance().removeRenderUnit(this, this.groupIndex);
        this.extras.clear();
        this.renderRects.clear();
        this.groupIndex = 0;
        this.renderHandle = 0L;
        return true;
    }

    /**
     * Updates the stored view area and passes the new render area to the callback.
     * Does nothing until a render handle has been created by {@link #copyViewArea}.
     */
    public void updateRenderArea(@NonNull GLViewArea newViewArea, int gridW, int gridH,
                                 boolean isVideoActive, int processType) {
        if (this.renderHandle == 0L) {
            return;
        }
        // The stored area is refreshed before forwarding, so getRenderInfo matches what the
        // callback received.
        this.setViewArea(newViewArea);
        this.callback.updateRenderArea(this, gridW, gridH,
                newViewArea.getX(), newViewArea.getY(), newViewArea.getWidth(), newViewArea.getHeight(),
                isVideoActive, processType);
    }

    public int getUnitIndex() {
        return unitIndex;
    }

    public long getInitTime() {
        return initTime;
    }

    /**
     * Whether a key rendering unit
     *
     * @return true if it is a key unit
     */
    public boolean isKeyUnit() {
        return this.isKeyUnit;
    }

    /**
     * Get rendering unit group index
     */
    public int getGroupIndex() {
        return this.groupIndex;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @NonNull
    public GLViewArea getRenderInfo() {
        return renderInfo;
    }

    public void setViewArea(@NonNull GLViewArea glViewArea) {
        // Copies the four values into this unit's own area, so later changes to the argument do
        // not affect the unit.
        this.renderInfo.set(glViewArea.getX(), glViewArea.getY(), glViewArea.getWidth(), glViewArea.getHeight());
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getExtra(@Nullable String name) {
        // Null or empty names return null. The cast is unchecked, so a wrong target type fails at
        // the caller's assignment.
        if (ZmStringUtils.isEmptyOrNull(name)) {
            return null;
        }
        return (T) this.extras.get(name);
    }

    @NonNull
    public HashMap<String, Object> getExtras() {
        // Returns the live map, so changes made through it alter this unit's extras.
        return this.extras;
    }

    public void putExtra(@Nullable String name, @Nullable Object value) {
        // Null names or values are ignored, so an entry cannot be cleared by passing null.
        if (name == null || value == null) {
            return;
        }
        this.extras.put(name, value);
    }

    public void putAllExtras(@Nullable HashMap<String, Object> extras) {
        if (extras == null) {
            return;
        }
        // Existing keys are overwritten by the incoming map's values.
        this.extras.putAll(extras);
    }

    @NonNull
    @Override
    public String toString() {
        // identityHashCode tells apart units with the same group, index and id.
        return "ZmBaseRenderUnit{" +
                "this=" + System.identityHashCode(this) +
                ", mIsKeyUnit=" + isKeyUnit +
                ", mInitTime=" + initTime +
                ", mGroupIndex=" + groupIndex +
                ", mUnitIndex=" + unitIndex +
                ", mId='" + id + '\'' +
                '}';
    }

    @NonNull
    public String getTypeName() {
        // Empty here; subclasses can return their own type name.
        return "";
    }
}
