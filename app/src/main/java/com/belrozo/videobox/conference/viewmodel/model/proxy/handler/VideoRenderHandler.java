/*
 * Forwards conference, UI and per-user command events to the video view and render unit that this
 * proxy holds through getRenderView and getRenderUnit, both inherited from
 * BaseActiveVideoViewProxy. bindObservers registers four observer maps with
 * LiveDataObserverRegistry: live-data types, UI commands, user commands and conference commands,
 * all tied to the given lifecycle owner. Each observer checks for null, then calls one of the
 * listener methods below. Those methods look up the current unit or view, narrow it by type, and
 * return quietly when it is absent or of another kind. Batches of more than 100 user ids take a
 * coarser path that does not check which users are listed.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.broadcast.model.pt.PtCommonEvent;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnitMessageConsumer;
import com.belrozo.videobox.confapp.meeting.scene.IZmVideoRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.RenderUiListener;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.LiveDataObserverRegistry;
import com.belrozo.videobox.util.ConfUtils;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ConfUserChecker;
import us.zoom.proguard.ConfVideoListener;
import us.zoom.proguard.RenderItem;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.VideoListRefreshable;

public class VideoRenderHandler<T extends ZmSingleUserSubscribingView> extends BaseActiveVideoViewProxy<T> implements ConfVideoListener, RenderUiListener {

    public VideoRenderHandler(@NonNull String logTag) {
        super(logTag);
    }

    /**
     * Registers two integer keys in the conference-command group. Key 185 leads, through
     * onVideoStopped, to a watermark-status notification on the render unit.
     */
    private void bindConfSignalObservers(
            @NonNull FragmentActivity hostActivity, @NonNull LifecycleOwner lifecycleOwner) {
        SparseArray observerMap = new SparseArray();
        observerMap.put(205, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_FOCUS_WHITELIST_CHANGED");
                    return;
                }
                onVideoFocusModeWhitelistChanged();
            }
        });
        observerMap.put(185, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_WATERMARK_STATUS_CHANGED");
                    return;
                }
                onVideoStopped();
            }
        });
        LiveDataObserverRegistry.addConfCmdObservers(
                hostActivity,
                lifecycleOwner,
                observerMap
        );
    }

    private void bindLiveDataObservers(
            @NonNull FragmentActivity hostActivity, @NonNull LifecycleOwner lifecycleOwner) {
        // Unlike the SparseArray maps, this one is keyed by ZmConfLiveDataType constants and
        // registered through addConfLiveDataObservers.
        HashMap observerMap = new HashMap();
        observerMap.put(ZmConfLiveDataType.UPDATE_ACTIVE_SCENE_AVATAR, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("UPDATE_ACTIVE_SCENE_AVATAR");
                    return;
                }
                onLayoutRefresh();
            }
        });
        observerMap.put(ZmConfLiveDataType.ON_NETWORK_RESTRICTION_MODE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_NETWORK_RESTRICTION_MODE_CHANGED");
                    return;
                }
                onViewModeChanged();
            }
        });
        observerMap.put(ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("IN_SCENE_BEFORE_SWITCH_CAMERA");
                    return;
                }
                // The Boolean is unboxed into isBefore. True calls onBeforeSwitchCamera and false
                // calls onAfterSwitchCamera, so the value itself matters here, not just whether it
                // is null.
                onMuteChanged(aBoolean);
            }
        });
        observerMap.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ACTIVE_VIDEO_CHANGED");
                    return;
                }
                // Only the null check uses the payload. onVideoStarted takes no argument and asks
                // the unit to handle an active-video change.
                onVideoStarted();
            }
        });
        LiveDataObserverRegistry.addConfLiveDataObservers(
                hostActivity,
                lifecycleOwner,
                observerMap
        );
    }

    private void bindUiCmdObservers(
            @NonNull FragmentActivity hostActivity, @NonNull LifecycleOwner lifecycleOwner) {
        HashMap observerMap = new HashMap();
        observerMap.put(ZmConfUICmdType.PT_COMMON_EVENT, new Observer<PtCommonEvent>() {
            @Override
            public void onChanged(PtCommonEvent ptCommonEvent) {
                if (ptCommonEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_COMMON_EVENT");
                    return;
                }
                // Only event type 3 triggers an aspect-mode update. Every other event type is
                // ignored after the null check.
                if (ptCommonEvent.getEventType() == 3) {
                    onLayoutReset();
                }
            }
        });
        observerMap.put(ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                if (aLong == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MY_AUDIO_TYPE_CHANGED");
                    return;
                }
                // The Long value is ignored. onPageChanged looks up the current conference and its
                // own user again.
                onPageChanged();
            }
        });
        LiveDataObserverRegistry.addConfUICmdObservers(
                hostActivity,
                lifecycleOwner,
                observerMap
        );
    }

    private void bindVideoCmdObservers(
            @NonNull FragmentActivity hostActivity, @NonNull LifecycleOwner lifecycleOwner) {
        // Keys are integer user-command ids. Some keys share a handler: 92 and 46 both lead to
        // onStatusShown.
        SparseArray observerMap = new SparseArray();
        observerMap.put(17, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo activeAudioInfo) {
                if (activeAudioInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_QUALITY_CHANGED");
                    return;
                }
                onVideoFocused(activeAudioInfo);
            }
        });
        observerMap.put(92, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_PRONOUNS_STATUS_CHANGED");
                    return;
                }
                onStatusShown(videoStateData);
            }
        });
        observerMap.put(59, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData == null) {
                    // Unlike the other observers, this one throws NullPointerException directly. A
                    // null value therefore propagates out of onChanged instead of being reported
                    // and skipped.
                    throw new NullPointerException("CMD_GROUP_LAYOUT_UPDATE");
                }
                onSpotlightStatusChanged();
            }
        });
        observerMap.put(10, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo activeAudioInfo) {
                if (activeAudioInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_STATUS");
                    return;
                }
                onVideoUpdated(activeAudioInfo);
            }
        });
        observerMap.put(16, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo activeAudioInfo) {
                if (activeAudioInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_PIC_READY");
                    return;
                }
                onVideoRemoved(activeAudioInfo);
            }
        });
        observerMap.put(46, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NAME_CHANGED");
                    return;
                }
                onStatusShown(videoStateData);
            }
        });
        observerMap.put(98, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NAMETAG_CHANGED");
                    return;
                }
                onStatusUpdated(videoStateData);
            }
        });
        observerMap.put(5, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo activeAudioInfo) {
                if (activeAudioInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                    return;
                }
                // The unit is notified first, then the view's video list is refreshed. Key 18 runs
                // only the refresh step.
                onVideoAdded(activeAudioInfo);
                refreshIfVideoChanged(activeAudioInfo);
            }
        });
        observerMap.put(87, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_SKIN_TONE_UPDATE");
                    return;
                }
                onStatusHidden(videoStateData);
            }
        });
        observerMap.put(18, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo activeAudioInfo) {
                if (activeAudioInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_DATASIZECHANGED");
                    return;
                }
                refreshIfVideoChanged(activeAudioInfo);
            }
        });
        LiveDataObserverRegistry.addUserCmdObservers(
                hostActivity,
                lifecycleOwner,
                observerMap
        );
    }

    /**
     * Refreshes the view's list only when the view implements VideoListRefreshable, which also
     * excludes a null view.
     */
    private void refreshIfVideoChanged(@NonNull ActiveAudioInfo activeAudioInfo) {
        T renderView = getRenderView();
        if (!(renderView instanceof VideoListRefreshable)) {
            return;
        }
        VideoListRefreshable videoListRefreshable = (VideoListRefreshable) renderView;

        // Large batches refresh without checking whether this view's user is included.
        if (activeAudioInfo.getUserIds().size() > 100) {
            videoListRefreshable.refresh();
        } else if (InMeetingUtils.containsUser(renderView.getConfInstType(), renderView.getUserId(), activeAudioInfo)) {
            videoListRefreshable.refresh();
        }
    }

    /**
     * Notifies the user video unit of an audio-status change when newUserId in conference insType
     * is the same user the unit shows. The check goes through the ConfUserChecker for insType, and
     * returns early when none exists.
     */
    private void updateUserAudioStatus(int insType, long newUserId) {
        ConfUserChecker base = ConfInstMgr.getInstance().getConfStatusByType(insType);
        if (base == null) {
            ZMLog.e(getLogTag(), "updateUserAudioStatus: cannot get confStatus.");
            return;
        }
        IZmRenderUnit renderUnit = getRenderUnit();
        ZmUserVideoRenderUnit userRenderUnit = renderUnit instanceof ZmUserVideoRenderUnit ? (ZmUserVideoRenderUnit) renderUnit : null;
        if (userRenderUnit != null) {
            long userId = userRenderUnit.getUserId();
            // The unit's user id is swapped for the user's node id when the user is found, so the
            // comparison uses the node id. If the user is not found, the raw id is kept. The
            // getConfInst result is dereferenced without a null check.
            CmmUser user = ConfInstMgr.getInstance().getConfInst(userRenderUnit.getConfInstType()).getUserById(userId);
            if (user != null) {
                userId = user.getNodeId();
            }
            // A zero id skips the comparison entirely, so a unit with no user is never notified.
            if (userId != 0 && base.isSameUser(insType, newUserId, userRenderUnit.getConfInstType(), userId)) {
                userRenderUnit.onAudioStatusChanged();
            }
        }
    }

    @Override
    public void bindObservers(@NonNull FragmentActivity hostActivity, @NonNull LifecycleOwner lifecycleOwner) {
        // Each call registers a separate group. The four groups use different key spaces, so key
        // 185 can appear both here and in the share handler's conference map.
        bindLiveDataObservers(hostActivity, lifecycleOwner);
        bindUiCmdObservers(hostActivity, lifecycleOwner);
        bindVideoCmdObservers(hostActivity, lifecycleOwner);
        bindConfSignalObservers(hostActivity, lifecycleOwner);
    }

    @Override
    public void onVideoStopped() {
        IZmRenderUnitMessageConsumer renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.onWatermarkStatusChanged();
    }

    @Override
    public void onLayoutRefresh() {
        ZMLog.i(getLogTag(), "sinkAvatarPermissionChanged");
        IZmRenderUnitMessageConsumer renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.onAvatarPermissionChanged();
    }

    @Override
    public void onViewModeChanged() {
        ZMLog.i(getLogTag(), "sinkNetworkRestrictionChanged");
        IZmRenderUnitMessageConsumer renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.onNetworkRestrictionModeChanged();
    }

    @Override
    public void onVideoAdded(@NonNull ActiveAudioInfo activeAudioInfo) {
        ZMLog.i(getLogTag(), "onUserVideoStatusChanged");
        IZmRenderUnit renderUnit = getRenderUnit();
        if (!(renderUnit instanceof IZmVideoRenderUnit)) {
            return;
        }
        IZmVideoRenderUnit videoRenderUnit = (IZmVideoRenderUnit) renderUnit;
        // Batches over 100 ids call the no-argument onVideoStatusChanged. Smaller ones pass the
        // list. For example, 150 ids take the first branch and 3 ids take the second.
        if (activeAudioInfo.getUserIds().size() > 100) {
            videoRenderUnit.onVideoStatusChanged();
        } else {
            videoRenderUnit.onVideoStatusChanged(activeAudioInfo);
        }
    }

    @Override
    public void onStatusHidden(@NonNull EmojiReactionInfo videoStateData) {
        ZMLog.i(getLogTag(), "sinkSkintoneChanged");
        IZmRenderUnitMessageConsumer renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.onSkintoneChanged(videoStateData);
    }

    @Override
    public void onVideoRemoved(@NonNull ActiveAudioInfo activeAudioInfo) {
        ZMLog.i(getLogTag(), "sinkPictureReady");
        IZmRenderUnit renderUnit = getRenderUnit();
        if (!(renderUnit instanceof IZmVideoRenderUnit)) {
            return;
        }
        IZmVideoRenderUnit videoRenderUnit = (IZmVideoRenderUnit) renderUnit;
        // The same 100-id split applies here. Large batches call onPictureReady without the list.
        if (activeAudioInfo.getUserIds().size() > 100) {
            videoRenderUnit.onPictureReady();
        } else {
            videoRenderUnit.onPictureReady(activeAudioInfo);
        }
    }

    @Override
    public void onStatusShown(@NonNull EmojiReactionInfo videoStateData) {
        ZMLog.i(getLogTag(), "sinkUserNameChanged");
        IZmRenderUnitMessageConsumer renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.onNameChanged(videoStateData);
    }

    @Override
    public void onStatusUpdated(@NonNull EmojiReactionInfo videoStateData) {
        ZMLog.i(getLogTag(), "sinkUserNameTagChanged");
        IZmRenderUnitMessageConsumer renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.onNameTagChanged(videoStateData);
    }

    @Override
    public void onMuteChanged(boolean isBefore) {
        ZMLog.i(getLogTag(), "sinkSwitchCamera isBefore=" + isBefore);
        IZmRenderUnit renderUnit = getRenderUnit();
        if (!(renderUnit instanceof IZmVideoRenderUnit)) {
            return;
        }
        IZmVideoRenderUnit videoRenderUnit = (IZmVideoRenderUnit) renderUnit;
        if (isBefore) {
            videoRenderUnit.onBeforeSwitchCamera();
        } else {
            videoRenderUnit.onAfterSwitchCamera();
        }
    }

    @Override
    public void onSpotlightStatusChanged() {
        ZMLog.i(getLogTag(), "onSpotlightStatusChanged");
        IZmRenderUnitMessageConsumer renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.onSpotlightStatusChanged();
    }

    @Override
    public void onVideoUpdated(@NonNull ActiveAudioInfo activeAudioInfo) {
        IZmRenderUnit renderUnit = getRenderUnit();
        if (!(renderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        ZmUserVideoRenderUnit userRenderUnit = (ZmUserVideoRenderUnit) renderUnit;
        // confInst comes from the event's inst type and is used only in the large-batch branch.
        // That branch dereferences it without a null check.
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(activeAudioInfo.getInstType());
        List<Long> audioStatusChangedUserList = activeAudioInfo.getUserIds();
        // For more than 100 ids, the unit is notified whenever its user exists in that conference,
        // without checking whether the user is in the list.
        if (audioStatusChangedUserList.size() > 100) {
            CmmUser user = confInst.getUserById(userRenderUnit.getUserId());
            if (user != null) {
                userRenderUnit.onAudioStatusChanged();
            }
        } else {
            // The ConfUserChecker is required only for the per-id comparison. When it is absent,
            // the small-batch path logs and returns without notifying.
            ConfUserChecker base = ConfInstMgr.getInstance().getConfStatusByType(activeAudioInfo.getInstType());
            if (base == null) {
                ZMLog.e(getLogTag(), "onUserAudioStatus: cannot get confStatus.");
                return;
            }
            // The unit's own id is resolved to a node id through its own conference, which may
            // differ from the event's inst type, before comparing.
            long oldUserId = userRenderUnit.getUserId();
            int oldInsType = userRenderUnit.getConfInstType();
            CmmUser user = ConfInstMgr.getInstance().getConfInst(oldInsType).getUserById(oldUserId);
            if (user != null) {
                oldUserId = user.getNodeId();
            }
            // The loop does not stop at a match. onAudioStatusChanged runs once for each list
            // entry that isSameUser matches.
            for (long newUserId : audioStatusChangedUserList) {
                if (oldUserId != 0 && base.isSameUser(activeAudioInfo.getInstType(), newUserId, oldInsType, oldUserId)) {
                    userRenderUnit.onAudioStatusChanged();
                }
            }
        }
    }

    @Override
    public void onPageChanged() {
        // Uses the current conference rather than any id carried by the triggering event. If there
        // is no local user, nothing is updated.
        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        CmmUser myself = confInst.getMyself();
        if (myself == null) {
            return;
        }
        updateUserAudioStatus(confInst.getConfinstType(), myself.getNodeId());
    }

    @Override
    public void onLayoutReset() {
        ZMLog.i(getLogTag(), "updateAspectMode");
        IZmRenderUnit renderUnit = getRenderUnit();
        // Only a ZmUserVideoRenderUnit gets an aspect-mode update. Other unit kinds and a missing
        // unit are skipped.
        if (renderUnit == null || !(renderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        InMeetingUtils.updateAspectMode(
                renderUnit.getConfInstType(),
                renderUnit.getRenderInfo(),
                ConfUtils.getVideoAspectMode());

    }

    @Override
    public void onVideoFocusModeWhitelistChanged() {
        ZMLog.i(getLogTag(), "onVideoFocusModeWhitelistChanged");
        IZmRenderUnitMessageConsumer renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.onAttentionWhitelistChanged();
    }

    @Override
    public void onVideoStarted() {
        ZMLog.i(getLogTag(), "sinkActiveVideoChanged");
        IZmRenderUnitMessageConsumer renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.onActiveVideoChanged();
    }

    @Override
    public void onVideoFocused(@NonNull ActiveAudioInfo activeAudioInfo) {
        ZMLog.i(getLogTag(), "onUserVideoQualityChanged: userInstTypeInfos=%s", activeAudioInfo.toString());
        IZmRenderUnitMessageConsumer renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        // Batches over 100 ids call the no-argument onNetworkStatusChanged. Smaller ones pass the
        // info on to the unit.
        if (activeAudioInfo.getUserIds().size() > 100) {
            renderUnit.onNetworkStatusChanged();
        } else {
            renderUnit.onNetworkStatusChanged(activeAudioInfo);
        }
    }

    @Override
    public void sinkSubscribeUser(@NonNull EmojiReactionInfo subscribedVideoStateData) {
        ZmSingleUserSubscribingView renderView = getRenderView();
        if (renderView == null) {
            return;
        }
        if (InMeetingUtils.isSameUser(subscribedVideoStateData.getConfInstType(), subscribedVideoStateData.getUserId(), renderView.getConfInstType(), renderView.getUserId())) {
            ZMLog.e(getLogTag(), "setUserId is the same user");
        } else {
            ZMLog.e(getLogTag(), "setUserId is not the same with last user");
            // Unlike the share handler, this handler stops with clearFrame true before starting
            // the new user.
            renderView.stopRunning(true);
            renderView.startRunning(subscribedVideoStateData.getConfInstType(), subscribedVideoStateData.getUserId());
            // Thumbnail views, meaning ZmBaseThumbnailRenderView subclasses, are restarted without
            // setting a backsplash path.
            if (!(renderView instanceof ZmBaseThumbnailRenderView)) {
                renderView.setBacksplash(MeetingVideoUtils.getBacksplashPath());
            }
        }
        
    }

    @Override
    public void stopRendering(boolean clearFrame) {
        ZmSingleUserSubscribingView renderView = getRenderView();
        if (renderView == null) {
            return;
        }
        renderView.stopRunning(clearFrame);
    }

    @Override
    public void sinkUpdateUnit() {
        IZmRenderUnit renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.updateUnit();
    }

    @Override
    public void sinkRenderOperations(@NonNull List<RenderItem> operationList) {
        // An empty list returns before the unit lookup, so the unit never receives an empty batch.
        if (operationList.isEmpty()) {
            return;
        }
        IZmRenderUnit renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.doRenderOperations(operationList);
    }

    @Override
    public void restartRendering() {
        ZmSingleUserSubscribingView renderView = getRenderView();
        if (renderView == null) {
            return;
        }
        // The view is stopped with clearFrame false, then restarted with its own inst type and
        // user id.
        renderView.stopRunning(false);
        renderView.startRunning(renderView.getConfInstType(), renderView.getUserId());
    }
}
