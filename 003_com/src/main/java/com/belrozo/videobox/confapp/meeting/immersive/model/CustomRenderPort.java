/*
 * Models one render port of an immersive layout that shows a single user's video inside a canvas.
 * Before rendering, empty source, scale and background values are filled from a named style
 * template, and source plus source value are resolved into a subscribed user node id that is
 * registered with the immersive manager. run and runAsNewPort go through prepare, layout,
 * createRenderUnit and runRenderUnit in that order. This builds one render unit, places it at the
 * resized absolute position in the canvas's attached view, and starts it for the subscribed user.
 * mSubscribedUserId is shared by the run, release and sink methods, and each sink method forwards
 * a conference event to the render unit only while one exists.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveVideoView;
import com.belrozo.videobox.confapp.meeting.scene.ZmEmojiRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmImmersiveUserVideoRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.EmojiReactionInfo;

/**
 * Render port model that shows the video of a subscribed user
 */
public abstract class CustomRenderPort extends CustomerGestureModel {

    /**
     * When true, onRunRenderUnit adds the subscribed user id to the manager's ignored user set
     * after starting the unit.
     */
    private boolean mExcludeInGallery;

    /**
     * Stored through setRenderPortType and checked by onCreateRenderUnit when the render unit is
     * built.
     */
    public enum Type {
        /**
         * show video of target user
         */
        VIDEO,
        /**
         * show screenshare from target user
         */
        SHARE
    }

    /**
     * z-order of the render unit created for this port
     */
    protected int mZOrder;

    /**
     * source of the rendered content, for example "%host%";
     * resolved together with the source value to a user node id
     */
    @NonNull
    protected String mSource = "";
    /**
     * Read together with mSource by parseUserNodeId in onPreprocess, onRunRenderUnit and
     * sinkHostChanged.
     */
    @NonNull
    protected String mSourceValue = "";

    /**
     * scale mode: empty or "cut" keeps the aspect ratio and cuts the edges,
     * any other value fills the port
     */
    @NonNull
    protected String mScale = "";

    /**
     * background color of this port, "#FFFFFF" for example
     */
    @NonNull
    protected String mBackgroundColor = "";

    /**
     * style template name, this is optional
     */
    @NonNull
    protected String mStyle = "";

    /**
     * cutout mode, used to decide whether the video background is erased
     */
    @NonNull
    protected String mCutout = "";

    /**
     * A value of 0 means no resolved user. It is set in onPreprocess, resolved again in
     * onRunRenderUnit while still 0, recomputed on host change and reset to 0 by
     * onReleaseRenderUnit.
     */
    private long mSubscribedUserId = 0;

    /**
     * Defaults to VIDEO, so a port that never calls setRenderPortType is treated as a video port.
     */
    @NonNull
    private Type mRenderPortType = Type.VIDEO;

    /**
     * Fills only empty attributes from the template, so values set on the port itself win. The
     * style is looked up by name in the custom layout of the manager's data manager. A missing
     * style name or an unknown name leaves the port unchanged, and cutout and z-order are never
     * taken from the template.
     */
    private void checkApplyStyleAttributes() {
        String styleName = getStyle();
        if (ZmStringUtils.isEmptyOrNull(styleName)) {
            return;
        }
        CustomRenderPortStyle style = ZmImmersiveMgr.getInstance()
                .getDataMgr()
                .getCustomLayout()
                .findStyleByName(styleName);
        if (style == null) {
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(getSource())) {
            setSource(style.getSource());
        }
        if (ZmStringUtils.isEmptyOrNull(getScale())) {
            setScale(style.getScale());
        }
        if (ZmStringUtils.isEmptyOrNull(mBackgroundColor)) {
            setBackgroundColor(style.getBackgroundColor());
        }
    }

    public boolean isExcludeInGallery() {
        return mExcludeInGallery;
    }

    public void setExcludeInGallery(boolean exclude) {
        this.mExcludeInGallery = exclude;
    }

    public int getZOrder() {
        return mZOrder;
    }

    public void setZOrder(int zOrder) {
        this.mZOrder = zOrder;
    }

    /**
     * Text that Integer.parseInt rejects, such as "top" or "", leaves the previous z-order in
     * place, while "3" sets 3 and "-1" sets -1.
     */
    public void setZOrder(@NonNull String zOrder) {
        try {
            this.mZOrder = Integer.parseInt(zOrder);
        } catch (NumberFormatException ignored) {
        }
    }

    @NonNull
    public String getSource() {
        return mSource;
    }

    public void setSource(@NonNull String source) {
        this.mSource = source;
    }

    @NonNull
    public String getSourceValue() {
        return mSourceValue;
    }

    public void setSourceValue(@NonNull String sourceValue) {
        this.mSourceValue = sourceValue;
    }

    @NonNull
    public String getScale() {
        return mScale;
    }

    public void setScale(@NonNull String scale) {
        this.mScale = scale;
    }

    @NonNull
    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(@NonNull String backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    @NonNull
    public String getStyle() {
        return mStyle;
    }

    public void setStyle(@NonNull String style) {
        this.mStyle = style;
    }

    @NonNull
    public String getCutout() {
        return mCutout;
    }

    public void setCutout(@NonNull String cutout) {
        this.mCutout = cutout;
    }

    @NonNull
    public Type getRenderPortType() {
        return mRenderPortType;
    }

    public void setRenderPortType(@NonNull Type type) {
        this.mRenderPortType = type;
    }

    /**
     * The template must be applied first, because it may supply the mSource that parseUserNodeId
     * reads. Only a non-zero id gets its erase-background state refreshed with mCutout and gets
     * registered as an in-scene user.
     */
    @Override
    public void onPreprocess() {
        // check and apply attributes from style template
        checkApplyStyleAttributes();

        mSubscribedUserId = parseUserNodeId(mSource, mSourceValue);
        if (mSubscribedUserId != 0) {
            ZmImmersiveMgr.getInstance().refreshEraseBackgroundUsers(mSubscribedUserId, mCutout);
            ZmImmersiveMgr.getInstance().registerInSceneUser(mSubscribedUserId);
        }
    }

    @Override
    protected void onCreateRenderUnit(int groupIndex, int viewWidth, int viewHeight) {
        // A unit that already exists is kept, so repeated create calls do nothing until
        // mRenderUnit becomes null again.
        if (mRenderUnit != null) {
            // avoid re-creation
            return;
        }
        if (getRenderPortType() == Type.VIDEO) {
            mRenderUnit = new ZmImmersiveUserVideoRenderUnit(groupIndex, mZOrder, viewWidth, viewHeight);
        } else if (getRenderPortType() == Type.SHARE) {
            mRenderUnit = new ZmImmersiveUserVideoRenderUnit(groupIndex, mZOrder, viewWidth, viewHeight);
        } else {
            mRenderUnit = new ZmImmersiveUserVideoRenderUnit(groupIndex, mZOrder, viewWidth, viewHeight);
        }
        // set model id to render unit id
        mRenderUnit.setId(getId());

        mRenderUnit.setFocusable(isFocusable());

        // add emoji reaction
        mRenderUnit.addExtension(new ZmEmojiRenderUnitExtension());
    }

    /**
     * Returns without starting anything when there is no unit, no associated canvas, or the canvas
     * has no attached view. For example, a resized position with left 10, top 20, width 300 and
     * height 200 becomes the render area (10, 20, 300, 200).
     */
    @Override
    protected void onRunRenderUnit() {
        if (mRenderUnit == null) {
            return;
        }
        CustomCanvas canvas = findAssociatedCanvas();
        if (canvas == null) {
            return;
        }
        ZmImmersiveVideoView videoView = canvas.getAttachedView();
        if (videoView == null) {
            return;
        }

        mRenderUnit.init(videoView, new ZmRenderUnitArea(
                mResizedAbsPos.left, mResizedAbsPos.top, mResizedAbsPos.width(), mResizedAbsPos.height()
        ), 1);

        // map the scale attribute to an aspect mode
        if (!mScale.isEmpty() && !mScale.equals("cut")) {
            // A scale such as "fill" takes this branch, while "" and "cut" take the else branch.
            mRenderUnit.setAspectMode(2);
        } else {
            mRenderUnit.setAspectMode(3);
        }

        // Resolves the id again when it is still 0, for example after onReleaseRenderUnit reset
        // it. If it is still 0 here, 0 is what gets passed to startRunning.
        if (mSubscribedUserId == 0) {
            mSubscribedUserId = parseUserNodeId(mSource, mSourceValue);
        }
        mRenderUnit.startRunning(1, mSubscribedUserId);

        // update background to show or hide background
        refreshRenderUnitBackground();

        // add to ignore list if marked as exclude_in_gallery
        if (isExcludeInGallery()) {
            ZmImmersiveMgr.getInstance().getIgnoredUserSet().add(mSubscribedUserId);
        }
    }

    /**
     * The unit is cast to ZmUserVideoRenderUnit and restarted with the stored id, without
     * resolving the id again or re-initializing the render area.
     */
    @Override
    protected void onResumeRenderUnit() {
        ZmUserVideoRenderUnit renderUnit = (ZmUserVideoRenderUnit) mRenderUnit;
        if (renderUnit == null) {
            return;
        }
        // resume previous running state
        renderUnit.startRunning(1, mSubscribedUserId);
    }

    @Override
    protected void onReleaseRenderUnit() {
        super.onReleaseRenderUnit();
        // Clearing the id makes the next onRunRenderUnit resolve the user again from source and
        // source value.
        mSubscribedUserId = 0;
    }

    /**
     * Rebinds this port to another port's content. Only source, source value and position are
     * copied, so scale, background, style, cutout, z-order and type keep this port's values. The
     * old unit and the children are torn down first. The position is copied into a new Rect, and
     * layout uses the parent's absolute position, or null when there is no parent.
     */
    public void runAsNewPort(@NonNull CustomCanvas canvas, @NonNull CustomRenderPort port) {
        stopRenderUnit(true);
        releaseRenderUnit();
        getChildren().clear();

        setSource(port.getSource());
        setSourceValue(port.getSourceValue());
        setPos(new Rect(port.getPos()));

        prepare();
        layout(mParent == null ? null : mParent.getAbsPos());
        createRenderUnit(canvas.getGroupIndex(), canvas.getViewWidth(), canvas.getViewHeight());
        runRenderUnit();
    }

    /**
     * Runs the same prepare, layout, create and run sequence without tearing anything down first.
     * Because onCreateRenderUnit keeps an existing unit, a second call reuses it.
     */
    public void run(@NonNull CustomCanvas canvas, @NonNull Rect parentAbsPosition) {
        prepare();
        layout(parentAbsPosition);
        createRenderUnit(canvas.getGroupIndex(), canvas.getViewWidth(), canvas.getViewHeight());
        runRenderUnit();
    }

    /**
     * Stops the unit before releasing it, so that onReleaseRenderUnit also clears the subscribed
     * id.
     */
    public void release() {
        stopRenderUnit(true);
        releaseRenderUnit();
    }

    public long getSubscribedUserId() {
        return mSubscribedUserId;
    }

    /**
     * Order of precedence: a view-only meeting always gets color 0, then a user whose video
     * background should be erased gets 0, and otherwise mBackgroundColor is parsed. If
     * hexStr2Integer throws IllegalArgumentException, the color stays 0.
     */
    protected void refreshRenderUnitBackground() {
        if (mRenderUnit == null) {
            return;
        }
        // update background color or make transparent
        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            mRenderUnit.setBackgroundColor(0);
            return;
        }
        if (ZmImmersiveMgr.getInstance().shouldEraseVideoBackground(mSubscribedUserId)) {
            mRenderUnit.setBackgroundColor(0);
            return;
        }
        // convert custom css format color to android sdk format
        int backgroundColor = 0;
        try {
            backgroundColor = ZmStringUtils.hexStr2Integer(mBackgroundColor);
        } catch (IllegalArgumentException ignored) {
        }
        mRenderUnit.setBackgroundColor(backgroundColor);
    }

    /**
     * Acts only on ports whose source is "%host%" and that have a unit. The id is resolved again,
     * and the unit is stopped and then started for the new user. The cast holds for units built by
     * onCreateRenderUnit, which always creates a ZmImmersiveUserVideoRenderUnit.
     */
    protected void sinkHostChanged() {
        if (!"%host%".equals(mSource)) {
            return;
        }
        if (mRenderUnit == null) {
            return;
        }

        mSubscribedUserId = parseUserNodeId(mSource, mSourceValue);

        ZmImmersiveUserVideoRenderUnit renderUnit = (ZmImmersiveUserVideoRenderUnit) mRenderUnit;
        // restart running with the new host
        renderUnit.stopRunning(true);
        renderUnit.startRunning(1, mSubscribedUserId);
    }

    /**
     * This and the other sink methods forward to the unit only when one exists; some of them cast
     * it to ZmUserVideoRenderUnit first.
     */
    protected void sinkVideoStatusChange(@NonNull ActiveAudioInfo data) {
        if (mRenderUnit != null) {
            ((ZmUserVideoRenderUnit) mRenderUnit).onVideoStatusChanged(data);
        }
    }

    protected void sinkSkintoneChange(@NonNull EmojiReactionInfo data) {
        if (mRenderUnit != null) {
            mRenderUnit.onSkintoneChanged(data);
        }
    }

    protected void sinkPictureReady(@NonNull ActiveAudioInfo data) {
        if (mRenderUnit != null) {
            ((ZmUserVideoRenderUnit) mRenderUnit).onPictureReady(data);
        }
    }

    protected void sinkActiveVideoChanged() {
        if (mRenderUnit != null) {
            ((ZmUserVideoRenderUnit) mRenderUnit).onActiveVideoChanged();
        }
    }

    /**
     * Runs on every user-left event, whichever user left. Ports inside a video strip or seat keep
     * running. Any other port is torn down only when the default conference no longer has a user
     * with the subscribed id. With an id of 0, the port is torn down unless getUserById(0) returns
     * a user.
     */
    protected void sinkUserLeft() {
        CustomDataModel parent = getParent();
        // skip removing user from strip or seat
        if ((parent instanceof CustomVideoStrip) || (parent instanceof CustomSeat)) {
            return;
        }
        if (ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserById(mSubscribedUserId) != null) {
            return;
        }
        // the subscribed user is gone, stop and release the render unit
        stopRenderUnit(true);
        releaseRenderUnit();
    }

    protected void sinkAvatarPermissionChanged() {
        if (mRenderUnit != null) {
            ((ZmUserVideoRenderUnit) mRenderUnit).onAvatarPermissionChanged();
        }
    }

    protected void sinkAttentionWhitelistChanged() {
        if (mRenderUnit != null) {
            ((ZmUserVideoRenderUnit) mRenderUnit).onAttentionWhitelistChanged();
        }
    }

    protected void sinkBeforeSwitchCamera() {
        if (mRenderUnit != null) {
            mRenderUnit.onBeforeSwitchCamera();
        }
    }

    protected void sinkAfterSwitchCamera() {
        if (mRenderUnit != null) {
            mRenderUnit.onAfterSwitchCamera();
        }
    }
}
