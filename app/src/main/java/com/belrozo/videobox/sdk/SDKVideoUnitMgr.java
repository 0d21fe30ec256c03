/*
 * Manages the video and share render units drawn into one or more views, each view identified by
 * an integer group index. Each group gets a SDKVideoViewUnitsInfo entry in the map when
 * createKeyVideoUnit is called; that entry then holds at most one preview, one active-video and
 * one share unit plus one unit per attendee id. Create, update and destroy calls for a group look
 * up that entry, convert percentage layouts to pixel rectangles, and configure units through the
 * conference video or share managers. Periodic onIdle calls track visibility and keep at most one
 * watermark shown across all groups; camera-switch and user-change hooks rebind or pause units
 * that are already placed.
 */
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.IRendererUnit;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import us.zoom.sdk.MobileRTCRenderInfo;
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;

/**
 * Process-wide singleton; the map below is shared by every caller and is not synchronized, so only
 * getInstance itself is guarded.
 */
public class SDKVideoUnitMgr {
    private static final String TAG = SDKVideoUnitMgr.class.getSimpleName();

    private static SDKVideoUnitMgr instance = null;

    /**
     * Lazily builds the single instance on first call; synchronized so two first callers cannot
     * each construct one.
     */
    public static synchronized SDKVideoUnitMgr getInstance() {
        if (instance == null) {
            instance = new SDKVideoUnitMgr();
        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance; default unit resources are set up once,
     * when the singleton is first built.
     */
    private SDKVideoUnitMgr() {
        SDKVideoUnit.initDefaultResources();
    }

    /**
     * Group index to that group's units. Entries are added only by createKeyVideoUnit and removed
     * by destoryUnitsByGroupIndex or destroyAllUnits.
     */
    private Map<Integer, SDKVideoViewUnitsInfo> mVideoUnitHashMap = new HashMap<Integer, SDKVideoViewUnitsInfo>();

    /**
     * Adds the local camera preview to a group and starts it on the video manager's default
     * camera. Returns false with no video manager, if the group already has a preview or a share
     * unit, or if unit creation fails (for example after leave completed).
     */
    public boolean createPreviewVideoUnit(MobileRTCVideoUnitRenderInfo videoRenderInfo, int width, int height, int group_index) {
        VideoSessionMgr mVideoMgr = ConfMgr.getInstance().getVideoObj();
        if (mVideoMgr == null) {
            return false;
        }

        // A share unit excludes every video unit in the same group, and the group holds only one
        // preview.
        if (hasPreviewVideoUnit(group_index) || hasShareVideoUnit(group_index)) {
            return false;
        }

        // Also clamps the percentages in videoRenderInfo in place, so the caller's object is
        // changed.
        RendererUnitInfo unitInfo = convertRenderInfo(videoRenderInfo, width, height);
        SDKVideoUnit unitPreview = createVideoUnit(unitInfo, width, height, group_index);
        if (unitPreview != null) {
            unitPreview.setUnitName("MyPreview_" + group_index);
            unitPreview.setBorderVisible(videoRenderInfo.is_border_visible);
            int color = videoRenderInfo.backgroud_color;
            unitPreview.setBackgroundColor(color);
            unitPreview.setCanShowAudioOff(videoRenderInfo.is_show_audio_off);
            mVideoMgr.setAspectMode(unitPreview.getRendererInfo(), videoRenderInfo.aspect_mode);
            // Styling and aspect mode are applied before onCreate, and the preview is started only
            // once the unit exists.
            unitPreview.onCreate();
            unitPreview.startPreview(mVideoMgr.getDefaultCameraToUse());
            // Expects createKeyVideoUnit to have already registered this group; the looked-up
            // entry is used directly.
            SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
            videoviewInfo.mUnitPreview = unitPreview;

            return true;
        }
        return false;
    }

    /**
     * Re-lays out and restyles an existing preview with new percentages and view size; does
     * nothing if the group or its preview is absent. Unlike the active and attendee updates, the
     * audio-off flag is left as set at creation.
     */
    public void updatePreviewVideoUnit(MobileRTCVideoUnitRenderInfo videoRenderInfo, int width, int height, int group_index) {
        VideoSessionMgr mVideoMgr = ConfMgr.getInstance().getVideoObj();
        if (mVideoMgr == null) {
            return;
        }

        RendererUnitInfo unitInfo = convertRenderInfo(videoRenderInfo, width, height);
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
        if (videoviewInfo != null && videoviewInfo.mUnitPreview != null) {
            videoviewInfo.mUnitPreview.updateUnitInfo(width, height, unitInfo);
            videoviewInfo.mUnitPreview.setBorderVisible(videoRenderInfo.is_border_visible);
            int color = videoRenderInfo.backgroud_color;
            videoviewInfo.mUnitPreview.setBackgroundColor(color);
            mVideoMgr.setAspectMode(videoviewInfo.mUnitPreview.getRendererInfo(), videoRenderInfo.aspect_mode);
        }
    }

    /**
     * Tears a preview down in order: stop the camera preview, detach the user, clear the renderer,
     * then destroy. The slot is nulled so a later createPreviewVideoUnit is allowed again.
     */
    public void destroyPreviewVideoUnit(int group_index) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
        if (videoviewInfo != null && videoviewInfo.mUnitPreview != null) {
            videoviewInfo.mUnitPreview.stopPreview();
            videoviewInfo.mUnitPreview.removeUser();
            videoviewInfo.mUnitPreview.clearRenderer();
            videoviewInfo.mUnitPreview.onDestroy();
            videoviewInfo.mUnitPreview = null;
        }
    }

    /**
     * Adds the unit that follows the meeting's active speaker or peer. It is refused if the group
     * already has one or holds a share unit. After onCreate, checkShowActiveVideo chooses which
     * user it shows.
     */
    public boolean createActiveVideoUnit(MobileRTCVideoUnitRenderInfo videoRenderInfo, int width, int height, int group_index) {
        VideoSessionMgr mVideoMgr = ConfMgr.getInstance().getVideoObj();
        if (mVideoMgr == null) {
            return false;
        }

        if (hasActiveVideoUnit(group_index) || hasShareVideoUnit(group_index)) {
            return false;
        }

        RendererUnitInfo unitInfo = convertRenderInfo(videoRenderInfo, width, height);
        SDKVideoUnit unitActiveVideo = createVideoUnit(unitInfo, width, height, group_index);
        if (unitActiveVideo != null) {
            unitActiveVideo.setUnitName("ActiveVideo_" + group_index);
            unitActiveVideo.setUserNameVisible(videoRenderInfo.is_username_visible, false);
            unitActiveVideo.setBorderVisible(videoRenderInfo.is_border_visible);
            int color = videoRenderInfo.backgroud_color;
            unitActiveVideo.setBackgroundColor(color);
            unitActiveVideo.setCanShowAudioOff(videoRenderInfo.is_show_audio_off);
            mVideoMgr.setAspectMode(unitActiveVideo.getRendererInfo(), videoRenderInfo.aspect_mode);
            unitActiveVideo.onCreate();
            // Binds a user right away based on the current meeting state; later changes go through
            // checkShowActiveVideos.
            checkShowActiveVideo(unitActiveVideo);

            SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
            videoviewInfo.mActiveVideoUnit = unitActiveVideo;

            return true;
        }
        return false;
    }

    /**
     * Same re-layout as the preview update, plus username and audio-off settings; silently ignored
     * when there is no active unit for the group.
     */
    public void updateActiveVideoUnit(MobileRTCVideoUnitRenderInfo videoRenderInfo, int width, int height, int group_index) {
        VideoSessionMgr mVideoMgr = ConfMgr.getInstance().getVideoObj();
        if (mVideoMgr == null) {
            return;
        }

        RendererUnitInfo unitInfo = convertRenderInfo(videoRenderInfo, width, height);
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
        if (videoviewInfo != null && videoviewInfo.mActiveVideoUnit != null) {
            videoviewInfo.mActiveVideoUnit.updateUnitInfo(width, height, unitInfo);
            videoviewInfo.mActiveVideoUnit.setUserNameVisible(videoRenderInfo.is_username_visible, false);
            videoviewInfo.mActiveVideoUnit.setBorderVisible(videoRenderInfo.is_border_visible);
            int color = videoRenderInfo.backgroud_color;
            videoviewInfo.mActiveVideoUnit.setBackgroundColor(color);
            videoviewInfo.mActiveVideoUnit.setCanShowAudioOff(videoRenderInfo.is_show_audio_off);
            mVideoMgr.setAspectMode(videoviewInfo.mActiveVideoUnit.getRendererInfo(), videoRenderInfo.aspect_mode);
        }
    }

    /**
     * If this unit carried the watermark, the group flag is cleared so the next onIdle can place
     * the watermark on another unit.
     */
    public void destroyActiveVideoUnit(int group_index) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
        if (videoviewInfo != null && videoviewInfo.mActiveVideoUnit != null) {
            videoviewInfo.mActiveVideoUnit.removeUser();
            videoviewInfo.mActiveVideoUnit.clearRenderer();
            videoviewInfo.mActiveVideoUnit.onDestroy();
            if (videoviewInfo.mActiveVideoUnit.isWaterMakeVisible()) {
                videoviewInfo.hasWaterMark = false;
            }
            videoviewInfo.mActiveVideoUnit = null;
        }
    }

    /**
     * Adds a unit pinned to one user id, keyed by that id within the group. Repeated ids and
     * groups holding a share unit are refused. The unit is named Video_<group>_<userId>, e.g.
     * Video_0_16778240 for group 0 and user 16778240.
     */
    public boolean createAttendeeVideoUnit(MobileRTCVideoUnitRenderInfo videoRenderInfo, int width, int height, int group_index, long userId) {
        VideoSessionMgr mVideoMgr = ConfMgr.getInstance().getVideoObj();
        if (mVideoMgr == null) {
            return false;
        }

        if (hasAttendeeVideoUnit(group_index, userId) || hasShareVideoUnit(group_index)) {
            return false;
        }

        RendererUnitInfo unitInfo = convertRenderInfo(videoRenderInfo, width, height);
        SDKVideoUnit unitAttendee = createVideoUnit(unitInfo, width, height, group_index);
        if (unitAttendee != null) {
            unitAttendee.setType(0);
            unitAttendee.setUnitName("Video_" + group_index + "_" + userId);
            unitAttendee.setUserNameVisible(videoRenderInfo.is_username_visible, false);
            unitAttendee.setBorderVisible(videoRenderInfo.is_border_visible);
            int color = videoRenderInfo.backgroud_color;
            unitAttendee.setBackgroundColor(color);
            unitAttendee.setCanShowAudioOff(videoRenderInfo.is_show_audio_off);
            mVideoMgr.setAspectMode(unitAttendee.getRendererInfo(), videoRenderInfo.aspect_mode);
            unitAttendee.onCreate();
            // The user is bound after onCreate, so the unit exists before it is asked to render
            // that user.
            unitAttendee.setUser(userId);

            SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
            videoviewInfo.mAttendeeVideos.put(userId, unitAttendee);
            return true;
        }
        return false;
    }

    /**
     * Updates only the unit stored under userId in this group; other attendees' units are
     * untouched.
     */
    public void updateAttendeeVideoUnit(MobileRTCVideoUnitRenderInfo videoRenderInfo, int width, int height, int group_index, long userId) {
        VideoSessionMgr mVideoMgr = ConfMgr.getInstance().getVideoObj();
        if (mVideoMgr == null) {
            return;
        }

        RendererUnitInfo unitInfo = convertRenderInfo(videoRenderInfo, width, height);
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
        if (videoviewInfo != null && videoviewInfo.mAttendeeVideos.containsKey(userId)) {
            SDKVideoUnit unitAttendee = videoviewInfo.mAttendeeVideos.get(userId);
            if (unitAttendee != null) {
                unitAttendee.updateUnitInfo(width, height, unitInfo);
                unitAttendee.setUserNameVisible(videoRenderInfo.is_username_visible, false);
                unitAttendee.setBorderVisible(videoRenderInfo.is_border_visible);
                int color = videoRenderInfo.backgroud_color;
                unitAttendee.setBackgroundColor(color);
                unitAttendee.setCanShowAudioOff(videoRenderInfo.is_show_audio_off);
                mVideoMgr.setAspectMode(unitAttendee.getRendererInfo(), videoRenderInfo.aspect_mode);
            }
        }
    }

    /**
     * Removes the map key even when the stored unit is null, so the id can be added again later.
     */
    public void destroyAttendeeVideoUnit(long userId, int group_index) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
        if (videoviewInfo != null && videoviewInfo.mAttendeeVideos.containsKey(userId)) {
            SDKVideoUnit unitAttendee = videoviewInfo.mAttendeeVideos.get(userId);
            if (unitAttendee != null) {

                unitAttendee.removeUser();
                unitAttendee.clearRenderer();
                unitAttendee.onDestroy();
                if (unitAttendee.isWaterMakeVisible()) {
                    videoviewInfo.hasWaterMark = false;
                }
            }
            videoviewInfo.mAttendeeVideos.remove(userId);
        }
    }

    /**
     * Destroys every attendee unit in the group, then clears the map once after iterating, which
     * avoids modifying it during the loop.
     */
    public void destroyAllAttendeeVideoUnit(int group_index) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
        if (videoviewInfo != null) {
            for (Map.Entry<Long, SDKVideoUnit> entry : videoviewInfo.mAttendeeVideos.entrySet()) {
                SDKVideoUnit unitAttendee = entry.getValue();
                if (unitAttendee != null) {
                    unitAttendee.removeUser();
                    unitAttendee.clearRenderer();
                    unitAttendee.onDestroy();
                    if (unitAttendee.isWaterMakeVisible()) {
                        videoviewInfo.hasWaterMark = false;
                    }
                }
            }
            videoviewInfo.mAttendeeVideos.clear();
        }
    }

    /**
     * Creates the screen-share unit for a group and binds the sharing user. Returns the unit's
     * renderer handle, or -1 if there is no video manager, if any preview, active, attendee or
     * share unit already exists, or if creation fails. The unitInfo is already in pixels; no
     * percentage conversion is done here.
     */
    public long createShareVideoUnit(RendererUnitInfo unitInfo, int width, int height, int group_index, long userId) {
        VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
        if (videoMgr == null) {
            return -1;
        }

        if (hasAddedVideos(group_index)) {
            return -1;
        }

        SDKShareUnit unit = createShareUnit(unitInfo, width, height, group_index);
        if (unit != null) {
            unit.onCreate();
            unit.setUser(userId);

            SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
            videoviewInfo.mUnitShare = unit;

            return videoviewInfo.mUnitShare.getRendererInfo();
        }
        return -1;
    }

    /**
     * Returns the share unit's renderer handle after the update, or 0 when the group has no share
     * unit. That is a different sentinel from the -1 used by createShareVideoUnit.
     */
    public long updateShareVideoUnit(RendererUnitInfo unitInfo, int width, int height, int group_index) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
        if (videoviewInfo != null && videoviewInfo.mUnitShare != null) {
            videoviewInfo.mUnitShare.updateUnitInfo(unitInfo, width, height);
            return videoviewInfo.mUnitShare.getRendererInfo();
        }
        return 0;
    }

    public void destroyShareVideoUnit(int group_index) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
        if (videoviewInfo != null && videoviewInfo.mUnitShare != null) {
            videoviewInfo.mUnitShare.onDestroy();
            videoviewInfo.mUnitShare = null;
        }
    }

    /**
     * Full teardown of every group, key units included. Clearing afterwards catches any entry not
     * removed by the loop.
     */
    public void destroyAllUnits() {
        // iterate over a copy, destoryUnitsByGroupIndex removes entries from the map
        for (Integer groupIndex : new ArrayList<Integer>(mVideoUnitHashMap.keySet())) {
            destoryUnitsByGroupIndex(groupIndex);
        }
        mVideoUnitHashMap.clear();
    }


    /**
     * Removes all content units but keeps the key unit and the map entry, so the group can be
     * repopulated without calling createKeyVideoUnit again.
     */
    public void destoryUnitsWithoutKeyByGroupIndex(int groupIndex) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(groupIndex);
        if (videoviewInfo == null) {
            return;
        }

        destroyActiveVideoUnit(groupIndex);
        destroyPreviewVideoUnit(groupIndex);
        destroyAllAttendeeVideoUnit(groupIndex);
        destroyShareVideoUnit(groupIndex);
    }


    /**
     * Destroys all units of the group, key unit last, and then drops the map entry even if it was
     * absent or null.
     */
    public void destoryUnitsByGroupIndex(int groupIndex) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(groupIndex);
        if (videoviewInfo != null) {
            destroyActiveVideoUnit(groupIndex);
            destroyPreviewVideoUnit(groupIndex);
            destroyAllAttendeeVideoUnit(groupIndex);
            destroyShareVideoUnit(groupIndex);
            destroyKeyVideoUnit(groupIndex);
        }

        mVideoUnitHashMap.remove(groupIndex);
    }


    /**
     * Returns null once leaving the meeting has completed. Content units are created with the
     * first argument false; key units use true.
     */
    private SDKVideoUnit createVideoUnit(RendererUnitInfo info, int renderDstWidth,
                                         int renderDstHeight, int groupIndex) {
        if (ConfUI.getInstance().isLeaveComplete()) {
            return null;
        }
        VideoSessionMgr mVideoMgr = ConfMgr.getInstance().getVideoObj();

        // The video manager is not null-checked here; callers check it before getting this far.
        SDKVideoUnit unit = mVideoMgr.createVideoUnit(false, renderDstWidth,
                renderDstHeight, info, groupIndex);
        return unit;
    }

    /**
     * Returns null after leave completes or when no share manager exists; createShareVideoUnit
     * then returns -1.
     */
    private SDKShareUnit createShareUnit(RendererUnitInfo info, int renderDstWidth,
                                         int renderDstHeight, int groupIndex) {
        if (ConfUI.getInstance().isLeaveComplete()) {
            return null;
        }
        ShareSessionMgr mShareMgr = ConfMgr.getInstance().getShareObj();
        if (mShareMgr == null) {
            return null;
        }

        return mShareMgr.createSDKShareUnit(renderDstWidth, renderDstHeight, info, groupIndex);
    }

    /**
     * Creates the group's base unit and is the only method that registers a group in the map. If
     * an entry already exists it is reused, so other units survive and only the key unit reference
     * is replaced.
     */
    public boolean createKeyVideoUnit(int renderDstWidth, int renderDstHeight, int groupIndex) {
        if (ConfUI.getInstance().isLeaveComplete()) {
            return false;
        }
        VideoSessionMgr mVideoMgr = ConfMgr.getInstance().getVideoObj();
        if (mVideoMgr == null) {
            return false;
        }

        //create new position units info
        RendererUnitInfo info = new RendererUnitInfo(0, 0, 1, 1);
        // The 0,0,1,1 rectangle is a fixed initial placement; the key unit is later resized
        // through onGLViewSizeChanged.
        SDKVideoUnit unit = mVideoMgr.createVideoUnit(true, renderDstWidth, renderDstHeight, info, groupIndex);
        if (unit != null) {
            SDKVideoViewUnitsInfo videoviewInfo = new SDKVideoViewUnitsInfo();
            if (mVideoUnitHashMap.containsKey(groupIndex) && mVideoUnitHashMap.get(groupIndex) != null) {
                videoviewInfo = mVideoUnitHashMap.get(groupIndex);
            }
            videoviewInfo.mKeyVideoUnit = unit;
            mVideoUnitHashMap.put(groupIndex, videoviewInfo);
            return true;
        }

        return false;

    }


    /**
     * Key units are released through the video manager rather than by their own onDestroy as the
     * other units are. If there is no manager, the reference is kept.
     */
    public void destroyKeyVideoUnit(int group_index) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
        if (videoviewInfo != null && videoviewInfo.mKeyVideoUnit != null) {
            VideoSessionMgr mVideoMgr = ConfMgr.getInstance().getVideoObj();
            if (mVideoMgr == null) {
                return;
            }
            mVideoMgr.destroyVideoUnit(videoviewInfo.mKeyVideoUnit);
            videoviewInfo.mKeyVideoUnit = null;
        }
    }

    /**
     * True if the group has any content unit; used to keep share exclusive within a group.
     */
    private boolean hasAddedVideos(int groupIndex) {
        return (hasPreviewVideoUnit(groupIndex) ||
                hasActiveVideoUnit(groupIndex) ||
                hasAttendeeVideos(groupIndex) ||
                hasShareVideoUnit(groupIndex));
    }

    public boolean hasKeyVideoUnit(int groupIndex) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(groupIndex);
        if (videoviewInfo != null && videoviewInfo.mKeyVideoUnit != null) {
            return true;
        }
        return false;
    }

    private boolean hasPreviewVideoUnit(int groupIndex) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(groupIndex);
        if (videoviewInfo != null && videoviewInfo.mUnitPreview != null) {
            return true;
        }
        return false;
    }

    private boolean hasActiveVideoUnit(int groupIndex) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(groupIndex);
        if (videoviewInfo != null && videoviewInfo.mActiveVideoUnit != null) {
            return true;
        }
        return false;
    }

    private boolean hasShareVideoUnit(int groupIndex) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(groupIndex);
        if (videoviewInfo != null && videoviewInfo.mUnitShare != null) {
            return true;
        }
        return false;
    }

    private boolean hasAttendeeVideos(int groupIndex) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(groupIndex);
        if (videoviewInfo != null && videoviewInfo.mAttendeeVideos.size() > 0) {
            return true;
        }
        return false;
    }

    private boolean hasAttendeeVideoUnit(int groupIndex, long userId) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(groupIndex);
        if (videoviewInfo != null && videoviewInfo.mAttendeeVideos.containsKey(userId)) {
            return true;
        }
        return false;
    }

    public void shareDestAreaChanged(int xPercent, int yPercent, int widthPercent, int heightPercent, int group_index) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(group_index);
        if (videoviewInfo != null && videoviewInfo.mUnitShare != null) {
            videoviewInfo.mUnitShare.destAreaChanged(xPercent, yPercent, widthPercent, heightPercent);
        }
    }

    /**
     * Per-group state. isVisible records the last visibility passed to onIdle, and hasWaterMark is
     * true while one of this group's units shows the watermark.
     */
    class SDKVideoViewUnitsInfo {
        boolean isVisible;
        boolean hasWaterMark;

        SDKVideoViewUnitsInfo() {
            this.isVisible = true;
            hasWaterMark = false;
        }

        SDKVideoUnit mKeyVideoUnit;

        SDKVideoUnit mUnitPreview;
        SDKVideoUnit mActiveVideoUnit;
        SDKShareUnit mUnitShare;

        /**
         * Attendee units keyed by user id; created empty, so it is never null for a constructed
         * entry.
         */
        Map<Long, SDKVideoUnit> mAttendeeVideos = new HashMap<Long, SDKVideoUnit>();

    }


    /**
     * Clamps the percentages of the render info to [0, 100] and maps them to a
     * pixel rectangle inside a view of the given size.
     */
    private RendererUnitInfo convertRenderInfo(MobileRTCRenderInfo renderInfo, int viewWidth, int viewHeight) {
        if (renderInfo.xPercent < 0) {
            renderInfo.xPercent = 0;
        } else if (renderInfo.xPercent > 100) {
            renderInfo.xPercent = 100;
        }
        if (renderInfo.yPercent < 0) {
            renderInfo.yPercent = 0;
        } else if (renderInfo.yPercent > 100) {
            renderInfo.yPercent = 100;
        }

        if (renderInfo.widthPercent < 0) {
            renderInfo.widthPercent = 0;
        } else if (renderInfo.widthPercent > 100) {
            renderInfo.widthPercent = 100;
        }
        if (renderInfo.heightPercent < 0) {
            renderInfo.heightPercent = 0;
        } else if (renderInfo.heightPercent > 100) {
            renderInfo.heightPercent = 100;
        }
        int left = renderInfo.xPercent * viewWidth / 100;
        int top = renderInfo.yPercent * viewHeight / 100;
        int width = renderInfo.widthPercent * viewWidth / 100;
        int height = renderInfo.heightPercent * viewHeight / 100;
        return new RendererUnitInfo(left, top, width, height);
    }


    /**
     * Chooses the user for an active unit. In a view-only meeting it needs a nonzero active video
     * id. With two clients it uses the peer's node id, falling back to the active id; with one
     * client nothing is bound; otherwise it uses the active id. A positive result marks the unit
     * type 1 and binds: the chosen id for two clients, the selected user in manual mode, else user
     * 1. Example: three clients, active id 5, manual mode off, so setUser(1).
     */
    private void checkShowActiveVideo(SDKVideoUnit activeVideoUnit) {
        long currentActiveUserId = ConfUI.getInstance().getActiveVideo();
        long activeUserId = 0;
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList == null) {
            return;
        }
        int userCount = ConfMgr.getInstance().getClientWithoutOnHoldUserCount(true);
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            if (currentActiveUserId == 0) {
                return;
            }
            // Here 1 only passes the positive check below; the user actually bound is decided by
            // the branch that follows.
            activeUserId = 1;
        } else if (userCount == 2) {
            activeUserId = currentActiveUserId;
            CmmUser user = userList.getPeerUser(false, true);
            if (user != null) {
                activeUserId = user.getNodeId();
            }
        } else if (userCount == 1) {
            return;
        } else {
            activeUserId = currentActiveUserId;
        }
        if (activeUserId > 0) {
            if (activeVideoUnit != null) {
                activeVideoUnit.setType(1);
                VideoSessionMgr mgr = ConfMgr.getInstance().getVideoObj();
                if (userCount == 2) {
                    activeVideoUnit.setUser(activeUserId);
                } else if (mgr != null && mgr.isManualMode()) {
                    activeVideoUnit.setUser(mgr.getSelectedUser());
                } else {
                    activeVideoUnit.setUser(1);
                }
            }
        }
    }


    /**
     * Called repeatedly per group to let units do idle work and to manage the watermark. The
     * watermark is shown only when the SDK needs it, this view is visible, and no group currently
     * has one. In that case it goes to the active unit, else to the user's own attendee unit, else
     * to the first other attendee found. HashMap iteration order is unspecified, so "first" is
     * arbitrary.
     */
    public void onIdle(int groupIndex, boolean visibleOnScreen) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(groupIndex);
        if (videoviewInfo == null) {
            return;
        }

        videoviewInfo.isVisible = visibleOnScreen;
        if (videoviewInfo.mActiveVideoUnit != null) {
            videoviewInfo.mActiveVideoUnit.onIdle();
            if (!visibleOnScreen) {
                videoviewInfo.mActiveVideoUnit.setWaterMarkVisible(false);
            }
        }
        SDKVideoUnit myVideoUnit = null;
        SDKVideoUnit firstAttendeeVideoUnit = null;
        for (Map.Entry<Long, SDKVideoUnit> entry : videoviewInfo.mAttendeeVideos.entrySet()) {
            SDKVideoUnit unit = entry.getValue();
            if (unit == null) {
                continue;
            }
            unit.onIdle();
            if (!visibleOnScreen) {
                unit.setWaterMarkVisible(false);
            }
            if (unit.isMySelf()) {
                myVideoUnit = unit;
            } else if (firstAttendeeVideoUnit == null) {
                firstAttendeeVideoUnit = unit;
            }
        }
        // A hidden view gives up its watermark, which lets a visible group claim it on its own
        // next onIdle.
        if (!visibleOnScreen) {
            videoviewInfo.hasWaterMark = false;
        }


        if (!PTApp.getInstance().isSdkNeedWaterMark()) {
            return;
        }
        boolean hasVisibleWaterMarkGlobal = isHasVisibleWaterMark();
        if (!visibleOnScreen || hasVisibleWaterMarkGlobal || videoviewInfo.hasWaterMark) {
            return;
        }

        if (videoviewInfo.mActiveVideoUnit != null) {
            videoviewInfo.mActiveVideoUnit.setWaterMarkVisible(true);
            videoviewInfo.hasWaterMark = true;
        } else if (myVideoUnit != null) {
            myVideoUnit.setWaterMarkVisible(true);
            videoviewInfo.hasWaterMark = true;
        } else if (firstAttendeeVideoUnit != null) {
            firstAttendeeVideoUnit.setWaterMarkVisible(true);
            videoviewInfo.hasWaterMark = true;
        }
    }

    /**
     * True if any group, including the caller's, currently holds the watermark; this keeps at most
     * one watermark across all views.
     */
    private boolean isHasVisibleWaterMark() {

        for (Map.Entry<Integer, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo vInfo = entry.getValue();
            if (vInfo == null) {
                continue;
            }
            if (vInfo.hasWaterMark) {
                return true;
            }
        }
        return false;
    }


    /**
     * Forwards the new GL surface size to every unit in the group, key unit included, so each can
     * recompute its pixel layout.
     */
    public void onGLViewSizeChanged(int width, int height, int groupIndex) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(groupIndex);
        if (videoviewInfo == null) {
            return;
        }
        if (videoviewInfo.mKeyVideoUnit != null) {
            videoviewInfo.mKeyVideoUnit.onGLViewSizeChanged(width, height);
        }
        if (videoviewInfo.mUnitPreview != null) {
            videoviewInfo.mUnitPreview.onGLViewSizeChanged(width, height);
        }
        if (videoviewInfo.mActiveVideoUnit != null) {
            videoviewInfo.mActiveVideoUnit.onGLViewSizeChanged(width, height);
        }
        if (videoviewInfo.mUnitShare != null) {
            videoviewInfo.mUnitShare.onGLViewSizeChanged(width, height);
        }
        for (Map.Entry<Long, SDKVideoUnit> entry : videoviewInfo.mAttendeeVideos.entrySet()) {
            IRendererUnit unit = entry.getValue();
            if (unit == null) {
                continue;
            }
            unit.onGLViewSizeChanged(width, height);
        }
    }

    /**
     * Stops the user's own video in each group's attendee units before the camera changes;
     * afterSwitchCamera restarts them. Only attendee units are checked. The loop breaks after the
     * first matching id per group.
     */
    public void beforeSwitchCamera() {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        for (Map.Entry<Integer, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo vInfo = entry.getValue();
            if (vInfo == null) {
                continue;
            }
            if (vInfo.mAttendeeVideos == null) {
                continue;
            }
            for (Map.Entry<Long, SDKVideoUnit> infoEntry : vInfo.mAttendeeVideos.entrySet()) {
                if (confStatus.isMyself(infoEntry.getKey())) {
                    SDKVideoUnit unit = infoEntry.getValue();
                    unit.stopVideo(false);
                    break;

                }
            }
        }
    }

    /**
     * Counterpart of beforeSwitchCamera: restarts the user's own attendee unit in each group.
     */
    public void afterSwitchCamera() {
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        for (Map.Entry<Integer, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo vInfo = entry.getValue();
            if (vInfo == null) {
                continue;
            }
            if (vInfo.mAttendeeVideos == null) {
                continue;
            }
            for (Map.Entry<Long, SDKVideoUnit> infoEntry : vInfo.mAttendeeVideos.entrySet()) {
                if (confStatus.isMyself(infoEntry.getKey())) {
                    SDKVideoUnit unit = infoEntry.getValue();
                    unit.startVideo();
                    break;
                }
            }
        }
    }

    /**
     * Re-runs active-user selection for the group's active unit, if there is one.
     */
    public void checkShowActiveVideos(int groupIndex) {
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(groupIndex);
        if (videoviewInfo == null) {
            return;
        }
        if (videoviewInfo.mActiveVideoUnit != null) {
            checkShowActiveVideo(videoviewInfo.mActiveVideoUnit);
        }
    }

    /**
     * Rebinds the first attendee unit whose key isSameUser matches userId. It binds the stored
     * key, not the userId passed in, so a user whose id changed keeps the unit keyed by the old
     * id.
     */
    private void checkShowAttendeeVideos(long userId, int groupIndex) {
        ConfMgr confMgr = ConfMgr.getInstance();

        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        SDKVideoViewUnitsInfo videoviewInfo = mVideoUnitHashMap.get(groupIndex);
        if (videoviewInfo == null || videoviewInfo.mAttendeeVideos == null) {
            return;
        }
        for (Map.Entry<Long, SDKVideoUnit> entry : videoviewInfo.mAttendeeVideos.entrySet()) {
            if (confStatus.isSameUser(userId, entry.getKey())) {
                SDKVideoUnit unit = entry.getValue();
                unit.setUser(entry.getKey());
                return;
            }
        }
    }


    /**
     * Refreshes both the active unit and the matching attendee unit for a user-related change in
     * one group.
     */
    public void checkShowVideos(long userId, int groupIndex) {
        checkShowActiveVideos(groupIndex);
        checkShowAttendeeVideos(userId, groupIndex);
    }

}
