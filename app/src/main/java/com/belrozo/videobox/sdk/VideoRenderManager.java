/*
 * Keeps, per group index, the renderer units that the core draws into one view. createGroup
 * records the view size. The add methods create a native renderer through VideoSessionMgr or
 * ShareSessionMgr, using the next unit index of the group. The update and remove methods then find
 * those renderers by group index. All state lives in the groups map of the lazily created
 * singleton. Percent positions from MobileRTCVideoUnitRenderInfo pass through toUnitInfo and then
 * toArea before they reach the native calls.
 */
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.internal.VideoRenderUnit;
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;

/**
 * The video units of each MobileRTCVideoView, by the view's group index: my preview, the active
 * speaker, attendees by user id, and the share. A group holds either a share or video units,
 * never both. Positions come in percent of the view and are turned into pixels here.
 */
public class VideoRenderManager {
    /**
     * Values passed to VideoRenderUnit.setDisplayType: 0 for a unit bound to one attendee, 1 for
     * the unit that follows the active speaker.
     */
    private static final int DISPLAY_TYPE_ATTENDEE = 0;
    private static final int DISPLAY_TYPE_ACTIVE = 1;
    private static VideoRenderManager instance;

    /**
     * An entry exists from createGroup until destroyGroup; every other method does nothing, or
     * returns its failure value, for an index with no entry.
     */
    private final Map<Integer, Group> groups = new HashMap<>();

    private static class Group {
        int viewWidth;
        int viewHeight;
        /**
         * Incremented on every renderer creation, video or share, and never reset. Each native
         * renderer of a group therefore gets a distinct index, even after units are removed.
         */
        int nextUnitIndex;
        VideoRenderUnit preview;
        VideoRenderUnit active;
        final Map<Long, VideoRenderUnit> attendees = new HashMap<>();
        /**
         * 0 means no share. The video add methods refuse while this is non-zero, and addShareUnit
         * refuses while any video unit exists.
         */
        long shareRenderInfo;
        /**
         * The user whose share is shown, kept so that removeShareUnit can pass the same user to
         * showShareContent.
         */
        long shareUserId;

        Group(int viewWidth, int viewHeight) {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
        }

        boolean hasVideoUnits() {
            return preview != null || active != null || !attendees.isEmpty();
        }

        /**
         * Gathers attendees, then preview, then active into a new list; callers loop over this
         * copy, not the map.
         */
        List<VideoRenderUnit> units() {
            List<VideoRenderUnit> units = new ArrayList<>(attendees.values());
            if (preview != null) {
                units.add(preview);
            }
            if (active != null) {
                units.add(active);
            }
            return units;
        }
    }

    public static synchronized VideoRenderManager getInstance() {
        if (instance == null) {
            instance = new VideoRenderManager();
        }
        return instance;
    }

    public boolean hasGroup(int groupIndex) {
        return groups.containsKey(groupIndex);
    }

    /**
     * Returns false, and makes no group, while ConfMgr has no video object. A repeated call
     * returns true and leaves the existing group's size unchanged.
     */
    public boolean createGroup(int viewWidth, int viewHeight, int groupIndex) {
        if (ConfMgr.getInstance().getVideoObj() == null) {
            return false;
        }
        if (!groups.containsKey(groupIndex)) {
            groups.put(groupIndex, new Group(viewWidth, viewHeight));
        }
        return true;
    }

    public void destroyGroup(int groupIndex) {
        // Units are torn down while the group can still be found by its index. If the entry were
        // removed first, removeAllUnits would find nothing and the renderers would stay.
        removeAllUnits(groupIndex);
        groups.remove(groupIndex);
    }

    public void updateGroupSize(int viewWidth, int viewHeight, int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group == null) {
            return;
        }
        group.viewWidth = viewWidth;
        group.viewHeight = viewHeight;
        // units() holds only video units, so a shown share is not told the new size here.
        for (VideoRenderUnit unit : group.units()) {
            unit.onGLViewSizeChanged(viewWidth, viewHeight);
        }
    }

    /**
     * A view out of sight pauses its units and resumes them when it shows again.
     */
    public void setGroupVisible(int groupIndex, boolean visible) {
        Group group = groups.get(groupIndex);
        if (group == null) {
            return;
        }
        for (VideoRenderUnit unit : group.units()) {
            if (visible) {
                unit.resume();
            } else {
                unit.pause();
            }
        }
    }

    public boolean addPreviewUnit(MobileRTCVideoUnitRenderInfo info, int viewWidth, int viewHeight, int groupIndex) {
        Group group = groups.get(groupIndex);
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        // A second preview, or any preview while a share is shown, is refused with false.
        if (group == null || videoObj == null || group.preview != null || group.shareRenderInfo != 0) {
            return false;
        }
        // createUnit returns null when the video object is gone, when info is null, or when the
        // core returns a zero renderer handle.
        VideoRenderUnit unit = createUnit(group, groupIndex, info, viewWidth, viewHeight);
        if (unit == null) {
            return false;
        }
        unit.setUnitName("MyPreview_" + groupIndex);
        // The preview is never given a user; it shows the camera that getDefaultCameraToUse names.
        unit.startPreview(videoObj.getDefaultCameraToUse());
        group.preview = unit;
        return true;
    }

    public void updatePreviewUnit(MobileRTCVideoUnitRenderInfo info, int viewWidth, int viewHeight, int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group != null && group.preview != null) {
            updateUnit(group.preview, info, viewWidth, viewHeight);
        }
    }

    public void removePreviewUnit(int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group != null && group.preview != null) {
            // The preview is stopped and cleared before destroyUnit runs the shared teardown.
            group.preview.stopPreviewAndClear(true);
            destroyUnit(group.preview);
            group.preview = null;
        }
    }

    public boolean addActiveUnit(MobileRTCVideoUnitRenderInfo info, int viewWidth, int viewHeight, int groupIndex) {
        Group group = groups.get(groupIndex);
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (group == null || videoObj == null || group.active != null || group.shareRenderInfo != 0) {
            return false;
        }
        VideoRenderUnit unit = createUnit(group, groupIndex, info, viewWidth, viewHeight);
        if (unit == null) {
            return false;
        }
        unit.setUnitName("ActiveVideo_" + groupIndex);
        unit.setDisplayType(DISPLAY_TYPE_ACTIVE);
        // Bound to whoever speaks at creation time; refreshAllUnits binds it again later.
        unit.setUser(videoObj.getActiveUserID());
        group.active = unit;
        return true;
    }

    public void updateActiveUnit(MobileRTCVideoUnitRenderInfo info, int viewWidth, int viewHeight, int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group != null && group.active != null) {
            updateUnit(group.active, info, viewWidth, viewHeight);
        }
    }

    public void removeActiveUnit(int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group != null && group.active != null) {
            destroyUnit(group.active);
            group.active = null;
        }
    }

    public boolean addAttendeeUnit(MobileRTCVideoUnitRenderInfo info, int viewWidth, int viewHeight, int groupIndex,
                                   long userId) {
        Group group = groups.get(groupIndex);
        // Only one unit per user id in each group: a duplicate id returns false and keeps the
        // existing unit. The video object is checked only inside createUnit.
        if (group == null || group.attendees.containsKey(userId) || group.shareRenderInfo != 0) {
            return false;
        }
        VideoRenderUnit unit = createUnit(group, groupIndex, info, viewWidth, viewHeight);
        if (unit == null) {
            return false;
        }
        // For example, user 42 in group 2 gets the name "AttendeeVideo_2_42".
        unit.setUnitName("AttendeeVideo_" + groupIndex + "_" + userId);
        unit.setDisplayType(DISPLAY_TYPE_ATTENDEE);
        unit.setUser(userId);
        group.attendees.put(userId, unit);
        return true;
    }

    public void updateAttendeeUnit(MobileRTCVideoUnitRenderInfo info, int viewWidth, int viewHeight, int groupIndex,
                                   long userId) {
        Group group = groups.get(groupIndex);
        VideoRenderUnit unit = group == null ? null : group.attendees.get(userId);
        if (unit != null) {
            updateUnit(unit, info, viewWidth, viewHeight);
        }
    }

    public void removeAttendeeUnit(long userId, int groupIndex) {
        Group group = groups.get(groupIndex);
        // remove both takes the unit out of the map and returns it, so an unknown user leaves
        // nothing to destroy.
        VideoRenderUnit unit = group == null ? null : group.attendees.remove(userId);
        if (unit != null) {
            destroyUnit(unit);
        }
    }

    public void removeAllAttendeeUnits(int groupIndex) {
        Group group = groups.get(groupIndex);
        if (group == null) {
            return;
        }
        // Units are destroyed while they are still in the map, and the map is cleared only after
        // the loop, so the map does not change during the iteration.
        for (VideoRenderUnit unit : group.attendees.values()) {
            destroyUnit(unit);
        }
        group.attendees.clear();
    }

    /**
     * Returns the share's renderer, or -1 when the group is missing or already shows video.
     */
    public long addShareUnit(RendererUnitInfo unitInfo, int viewWidth, int viewHeight, int groupIndex, long userId) {
        Group group = groups.get(groupIndex);
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        // Together, these checks allow only one share, and only into a group with no video units.
        if (group == null || shareObj == null || group.hasVideoUnits() || group.shareRenderInfo != 0) {
            return -1;
        }
        long renderInfo = shareObj.nativeCreateRendererInfo(false, groupIndex, viewWidth, viewHeight, toArea(unitInfo),
                group.nextUnitIndex++);
        // A zero handle means the core made no renderer; the unit counter has still moved on.
        if (renderInfo == 0) {
            return -1;
        }
        shareObj.showShareContent(renderInfo, userId, true, false);
        group.shareRenderInfo = renderInfo;
        // The handle also marks that the group shows a share, until removeShareUnit sets it back
        // to 0.
        group.shareUserId = userId;
        return renderInfo;
    }

    /**
     * Returns the share's renderer, or 0 when the group shows no share.
     */
    public long updateShareUnit(RendererUnitInfo unitInfo, int viewWidth, int viewHeight, int groupIndex) {
        Group group = groups.get(groupIndex);
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        // Returns 0 here rather than the -1 of addShareUnit, so callers can tell "no share" apart
        // from a failed add.
        if (group == null || group.shareRenderInfo == 0 || shareObj == null) {
            return 0;
        }
        shareObj.nativeUpdateRendererInfo(group.shareRenderInfo, viewWidth, viewHeight, toArea(unitInfo));
        return group.shareRenderInfo;
    }

    public void updateShareDestArea(int left, int top, int width, int height, int groupIndex) {
        Group group = groups.get(groupIndex);
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (group != null && group.shareRenderInfo != 0 && shareObj != null) {
            shareObj.destAreaChanged(group.shareRenderInfo, left, top, width, height);
        }
    }

    public void removeShareUnit(int groupIndex) {
        Group group = groups.get(groupIndex);
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (group == null || group.shareRenderInfo == 0) {
            return;
        }
        // Without a share object the native renderer is not touched. The fields are still reset,
        // so the group accepts video units again.
        if (shareObj != null) {
            // The same call as in addShareUnit, but with false as the third argument, made before
            // the handle is destroyed.
            shareObj.showShareContent(group.shareRenderInfo, group.shareUserId, false, false);
            shareObj.nativeDestroyRendererInfo(group.shareRenderInfo);
        }
        group.shareRenderInfo = 0;
        group.shareUserId = 0;
    }

    public void removeAllUnits(int groupIndex) {
        // Each remover checks for its own unit, so this does nothing for a missing unit or a
        // missing group.
        removePreviewUnit(groupIndex);
        removeActiveUnit(groupIndex);
        removeAllAttendeeUnits(groupIndex);
        removeShareUnit(groupIndex);
    }

    /**
     * The active unit follows whoever speaks now.
     */
    public void refreshAllUnits(int groupIndex) {
        Group group = groups.get(groupIndex);
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (group != null && group.active != null && videoObj != null) {
            // Only the active unit is bound again; attendee units keep their users.
            group.active.setUser(videoObj.getActiveUserID());
        }
    }

    /**
     * Shows the user's video again in the units that show that user.
     */
    public void refreshUserUnits(long userId, int groupIndex) {
        // The active unit is bound again first, whatever userId is.
        refreshAllUnits(groupIndex);
        Group group = groups.get(groupIndex);
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (group == null || confStatus == null) {
            return;
        }
        for (Map.Entry<Long, VideoRenderUnit> entry : group.attendees.entrySet()) {
            // Matching uses isSameUser from the conference status, not key equality. It stops at
            // the first match, and that unit is bound again to its own key.
            if (confStatus.isSameUser(userId, entry.getKey())) {
                entry.getValue().setUser(entry.getKey());
                return;
            }
        }
    }

    /**
     * Subscribes again to the users whose video could not be shown.
     */
    public void retrySubscribe(int groupIndex, List<Long> userIds) {
        Group group = groups.get(groupIndex);
        // A null list is ignored, and ids with no attendee unit in this group are skipped.
        if (group == null || userIds == null) {
            return;
        }
        for (Long userId : userIds) {
            VideoRenderUnit unit = group.attendees.get(userId);
            if (unit != null) {
                unit.startVideo();
            }
        }
    }

    /**
     * My own video stops while the camera switches and starts again after it.
     */
    public void onCameraSwitchStart() {
        // Covers every group, but only attendee units whose key isMyself reports; preview and
        // active units keep running.
        for (VideoRenderUnit unit : myVideoUnits()) {
            unit.stopVideo(false);
        }
    }

    public void onCameraSwitchEnd() {
        for (VideoRenderUnit unit : myVideoUnits()) {
            unit.startVideo();
        }
    }

    private List<VideoRenderUnit> myVideoUnits() {
        List<VideoRenderUnit> units = new ArrayList<>();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // Without a conference status the list is empty, so a camera switch touches no unit.
        if (confStatus == null) {
            return units;
        }
        for (Group group : groups.values()) {
            for (Map.Entry<Long, VideoRenderUnit> entry : group.attendees.entrySet()) {
                if (confStatus.isMyself(entry.getKey())) {
                    units.add(entry.getValue());
                }
            }
        }
        return units;
    }

    private VideoRenderUnit createUnit(Group group, int groupIndex, MobileRTCVideoUnitRenderInfo info, int viewWidth,
                                       int viewHeight) {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null || info == null) {
            return null;
        }
        RendererUnitInfo unitInfo = toUnitInfo(info, viewWidth, viewHeight);
        // The renderer is made from the pixel rectangle that toUnitInfo computes, and the
        // VideoRenderUnit keeps that same RendererUnitInfo.
        long renderInfo = videoObj.nativeCreateRendererInfo(false, groupIndex, viewWidth, viewHeight, toArea(unitInfo),
                group.nextUnitIndex++);
        if (renderInfo == 0) {
            return null;
        }
        VideoRenderUnit unit = new VideoRenderUnit(false, renderInfo, unitInfo);
        // Style is set before onCreate. updateUnit runs applyStyle again, so a changed render info
        // restyles an existing unit.
        applyStyle(unit, info, videoObj);
        unit.onCreate();
        return unit;
    }

    private void updateUnit(VideoRenderUnit unit, MobileRTCVideoUnitRenderInfo info, int viewWidth, int viewHeight) {
        RendererUnitInfo unitInfo = toUnitInfo(info, viewWidth, viewHeight);
        // The unit gets the new rectangle before the native renderer does; both use the same
        // computed unitInfo.
        unit.updateUnitInfo(unitInfo);
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj != null) {
            videoObj.nativeUpdateRendererInfo(unit.getRendererInfo(), viewWidth, viewHeight, toArea(unitInfo));
            applyStyle(unit, info, videoObj);
        }
    }

    private void applyStyle(VideoRenderUnit unit, MobileRTCVideoUnitRenderInfo info, VideoSessionMgr videoObj) {
        unit.setBorderEnabled(info.is_border_visible);
        unit.setBackgroundColor(info.backgroud_color);
        unit.setAudioStatusEnabled(info.is_show_audio_off);
        unit.setNameVisible(info.is_username_visible);
        // The aspect mode goes to the video object by renderer handle, not through the unit.
        videoObj.setAspectMode(unit.getRendererInfo(), info.aspect_mode);
    }

    private void destroyUnit(VideoRenderUnit unit) {
        // First the user is released, then the unit's onDestroy runs, and only then is the native
        // renderer freed. Without a video object the handle is left as it is.
        unit.removeUser(true);
        unit.onDestroy();
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj != null) {
            videoObj.nativeDestroyRendererInfo(unit.getRendererInfo());
        }
    }

    /**
     * Percentages outside 0 to 100 are clamped; a 50% wide unit in a 1080 px view is 540 px.
     */
    private static RendererUnitInfo toUnitInfo(MobileRTCVideoUnitRenderInfo info, int viewWidth, int viewHeight) {
        // Worked example: view 1080×1920, x 80, y 10, width 50, height 200. Clamping gives x 80
        // and y 10, width min(50, 20) = 20 and height min(100, 90) = 90. The pixels are left 864,
        // top 192, width 216, height 1728.
        int x = clamp(info.xPercent);
        int y = clamp(info.yPercent);
        // Width and height are cut to the room left after the offset, so a unit never runs past
        // the right or bottom edge of the view.
        int width = Math.min(clamp(info.widthPercent), 100 - x);
        int height = Math.min(clamp(info.heightPercent), 100 - y);
        // Each product is formed before the division, and the integer division truncates: 33% of a
        // 1001 px view is 330 px.
        return new RendererUnitInfo(viewWidth * x / 100, viewHeight * y / 100, viewWidth * width / 100,
                viewHeight * height / 100);
    }

    private static int clamp(int percent) {
        return Math.max(0, Math.min(100, percent));
    }

    /**
     * SDKShareUnit and SDKVideoUnit in this package use the same conversion; it copies the four
     * fields of the rectangle one by one.
     */
    static ZmRenderUnitArea toArea(RendererUnitInfo unitInfo) {
        return new ZmRenderUnitArea(unitInfo.left, unitInfo.top, unitInfo.width, unitInfo.height);
    }
}
