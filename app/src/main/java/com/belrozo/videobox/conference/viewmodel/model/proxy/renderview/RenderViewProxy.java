/*
 * Fans conference events out to the video render units of the attached scrollable gallery item
 * view. bindLifecycle registers four groups of observers through LiveDataObserverRegistry, each
 * tied to the given activity and lifecycle owner. Each observer checks its payload for null: a
 * null is reported, either through ZmExceptionDumpUtils or by throwing NullPointerException, and
 * anything else goes to a notify method. Every notify method wraps one unit call in a
 * RenderUnitAction and passes it to runOnEachUnit. runOnEachUnit looks up the render view when the
 * event arrives, so events that come while getRenderView returns null take the null-report path
 * instead.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.broadcast.model.pt.PtCommonEvent;
import com.belrozo.videobox.confapp.meeting.scene.IZmUserSubscribingRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.IZmVideoRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmScrollableGalleryItemView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.BaseVideoGalleryViewProxy;
import com.belrozo.videobox.util.ConfUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.UserVideoGalleryContract;
import us.zoom.proguard.EmojiReactionInfo;

/**
 * 服务于 {@link com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmScrollableGalleryItemView},
 * 把会议中的视频、音频和用户事件分发给其中的每个视频渲染单元。
 */
public class RenderViewProxy<T extends ZmScrollableGalleryItemView> extends
        BaseVideoGalleryViewProxy<T> implements UserVideoGalleryContract {
    /**
     * Callback that runOnEachUnit applies to each unit that qualifies; the notify methods create a
     * fresh one per event, capturing that event's arguments.
     */
    private interface RenderUnitAction {
        void applyToUnit(@NonNull IZmVideoRenderUnit unit);
    }

    public RenderViewProxy(@NonNull String logTag) {
        super(logTag);
    }

    /**
     * 监听视频相关的liveData事件。
     */
    private void observeVideoLiveData(@NonNull FragmentActivity activity,
                                      @NonNull LifecycleOwner owner) {
        // Raw map from ZmConfLiveDataType keys to observers, handed as one batch to the registry
        // together with the activity and owner.
        HashMap dataMap = new HashMap<>();

        // The Boolean carries the camera-switch phase, not just a signal: true leads to
        // onBeforeSwitchCamera and false to onAfterSwitchCamera on every unit.
        dataMap.put(ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b != null) {
                    notifySwitchCamera(b);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("IN_SCENE_BEFORE_SWITCH_CAMERA");
                }
            }
        });

        // The EmojiReactionInfo content is not read; any non-null value only makes every unit
        // refresh its active video.
        dataMap.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo data) {
                if (data != null) {
                    notifyActiveVideoChanged();
                } else {
                    throw new NullPointerException("ACTIVE_VIDEO_CHANGED");
                }
            }
        });

        LiveDataObserverRegistry.addConfLiveDataObservers(activity, owner, dataMap);
    }

    /**
     * 监听消息通用的liveData事件。
     */
    private void observeCommonEvents(@NonNull FragmentActivity activity,
                                     @NonNull LifecycleOwner owner) {
        HashMap observerMap = new HashMap<>();
        observerMap.put(ZmConfUICmdType.PT_COMMON_EVENT, new Observer<PtCommonEvent>() {
            @Override
            public void onChanged(PtCommonEvent event) {
                if (event != null) {
                    // Only event type 3 is acted on and every other type is ignored; the aspect
                    // mode is read from ConfUtils at that moment rather than taken from the event.
                    if (event.getEventType() == 3) {
                        notifyAspectMode(ConfUtils.getVideoAspectMode());
                    }
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("PT_COMMON_EVENT");
                }
            }
        });

        observerMap.put(ZmConfUICmdType.SETTING_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null) {
                    // Whether the value is true or false, this calls MeetingVideoUtils.pinVideo
                    // with 0L and true; this path does not go through runOnEachUnit and touches no
                    // unit directly.
                    MeetingVideoUtils.pinVideo(0L, true);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("SETTING_STATUS_CHANGED");
                }
            }
        });

        LiveDataObserverRegistry.addConfUICmdObservers(activity, owner, observerMap);
    }

    /**
     * 视频UI命令相关的liveData事件。
     */
    private void observeUiCommands(@NonNull FragmentActivity activity,
                                   @NonNull LifecycleOwner owner) {
        // Raw SparseArray keyed by int command codes, so observers with different payload types
        // can share one container. For the three Boolean observers here, only null is checked and
        // the value itself is never read.
        SparseArray observerArray = new SparseArray<>();

        observerArray.put(205, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value != null) {
                    onVideoFocusModeWhitelistChanged();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_ATTENTION_WHITELIST_CHANGED");
                }
            }
        });

        observerArray.put(185, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value != null) {
                    notifyWatermarkStatusChanged();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_WATERMARK_STATUS_CHANGED");
                }
            }
        });

        observerArray.put(144, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if (o != null) {
                    notifyAvatarPermissionChanged();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_AVATAR_PERMISSION_CHANGED");
                }
            }
        });

        LiveDataObserverRegistry.addConfCmdObservers(activity, owner, observerArray);
    }

    /**
     * 视频用户相关的liveData事件。
     */
    private void observeUserCommands(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        SparseArray observerSparseArray = new SparseArray<>();
        // Keys 92 and 46 both end in notifyNameChanged, so either event refreshes names in exactly
        // the same way.
        observerSparseArray.put(92, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData != null) {
                    // Only the inst type and user id are forwarded. Each unit then gets its own
                    // new EmojiReactionInfo built from them.
                    notifyNameChanged(videoStateData.getInstType(), videoStateData.getUserId());
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_PRONOUNS_STATUS_CHANGED");

                }
            }
        });
        observerSparseArray.put(46, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData != null) {
                    notifyNameChanged(videoStateData.getInstType(), videoStateData.getUserId());
                } else {
                    throw new NullPointerException("CMD_USER_NAME_CHANGED");
                }
            }
        });

        observerSparseArray.put(98, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData != null) {
                    notifyNameTagChanged(videoStateData.getInstType(), videoStateData.getUserId());
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NAMETAG_CHANGED");
                }
            }
        });

        // The payload's user is not used here; any non-null value refreshes spotlight state on
        // every unit.
        observerSparseArray.put(59, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                if (videoStateData != null) {
                    onSpotlightStatusChanged();
                } else {
                    throw new NullPointerException("CMD_GROUP_LAYOUT_UPDATE");
                }
            }
        });

        // The whole ActiveAudioInfo is passed on so that notifyVideoStatusChanged can choose
        // between a full refresh and a per-user refresh from the size of its user list.
        observerSparseArray.put(5, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo o) {
                if (o != null) {
                    notifyVideoStatusChanged(o);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                }
            }
        });

        // Same forwarding as the name observers: only inst type and user id reach the units, as a
        // new EmojiReactionInfo per unit.
        observerSparseArray.put(87, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo data) {
                if (data != null) {
                    notifySkintoneChanged(data.getInstType(), data.getUserId());
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                }
            }
        });

        // Keys 10 and 23 both go to notifyAudioStatusChanged, so both are subject to the same
        // 100-user threshold.
        observerSparseArray.put(10, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo o) {
                if (o != null) {
                    notifyAudioStatusChanged(o);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_STATUS");
                }
            }
        });

        observerSparseArray.put(23, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo o) {
                if (o != null) {
                    notifyAudioStatusChanged(o);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_TYPE_CHANGED");
                }
            }
        });

        // Picture-ready events follow the same size rule as video and audio status.
        observerSparseArray.put(16, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo o) {
                if (o != null) {
                    notifyPictureReady(o);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_PIC_READY");
                }
            }
        });

        // Registration order among the groups is fixed by bindLifecycle.
        LiveDataObserverRegistry.addUserCmdObservers(activity, owner, observerSparseArray);
    }

    private void notifyWatermarkStatusChanged() {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                unit.onWatermarkStatusChanged();
            }
        });

    }

    /**
     * The EmojiReactionInfo is built inside applyToUnit, so every unit gets a separate instance.
     */
    private void notifyNameChanged(int instType, long userId) {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                unit.onNameChanged(new EmojiReactionInfo(instType, userId));
            }
        });
    }

    private void notifySkintoneChanged(int instType, long userId) {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                unit.onSkintoneChanged(new EmojiReactionInfo(instType, userId));
            }
        });
    }

    private void notifyNameTagChanged(int instType, long userId) {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                unit.onNameTagChanged(new EmojiReactionInfo(instType, userId));
            }
        });
    }

    private void onSpotlightStatusChanged() {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                unit.onSpotlightStatusChanged();
            }
        });
    }

    /**
     * 用户数超过100时整体刷新，否则按用户列表通知。
     */
    private void notifyVideoStatusChanged(@NonNull final ActiveAudioInfo info) {
        // Worked example: 101 user ids lead to the no-argument onVideoStatusChanged on every unit,
        // while exactly 100 or fewer pass the same info instance to each unit.
        if (info.getUserIds().size() > 100) {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                    unit.onVideoStatusChanged();
                }
            });
        } else {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                    unit.onVideoStatusChanged(info);
                }
            });
        }
    }

    private void notifyAudioStatusChanged(@NonNull final ActiveAudioInfo info) {
        // Same threshold as video status: a list of 101 or more ids gets the argument-free
        // onAudioStatusChanged, and 100 or fewer get the info.
        if (info.getUserIds().size() > 100) {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                    unit.onAudioStatusChanged();
                }
            });
        } else {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                    unit.onAudioStatusChanged(info);
                }
            });
        }
    }

    private void notifyPictureReady(@NonNull final ActiveAudioInfo info) {
        // Above 100 ids each unit receives onPictureReady() with no argument; otherwise each unit
        // is given the same info object.
        if (info.getUserIds().size() > 100) {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                    unit.onPictureReady();
                }
            });
        } else {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                    unit.onPictureReady(info);
                }
            });
        }
    }

    /**
     * aspectMode is captured once, so every unit receives the same value that was read when the
     * event arrived.
     */
    private void notifyAspectMode(final int aspectMode) {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                unit.setAspectMode(aspectMode);
            }
        });
    }

    /**
     * 切换相机。
     * @param before true：切换前 false：切换后
     */
    private void notifySwitchCamera(final boolean before) {
        if (before) {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                    unit.onBeforeSwitchCamera();
                }
            });
        } else {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                    unit.onAfterSwitchCamera();
                }
            });
        }
    }

    /**
     * 当前开启视频的用户有变化。
     */
    private void notifyActiveVideoChanged() {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                unit.onActiveVideoChanged();
            }
        });
    }

    /**
     * 通知所有单元头像权限变化。
     */
    private void notifyAvatarPermissionChanged() {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                unit.onAvatarPermissionChanged();
            }
        });
    }

    /**
     * 视频焦点模式变化
     */
    private void onVideoFocusModeWhitelistChanged() {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                unit.onVideoFocusModeWhitelistChanged();
            }
        });
    }
    /**
     * Applies one action to the units of the render view as they are at call time. Null entries
     * and units that are not IZmVideoRenderUnit are skipped silently, so an action can reach fewer
     * units than the list holds.
     */
    private void runOnEachUnit(@NonNull final RenderUnitAction action) {
        ZmScrollableGalleryItemView userVideoGalleryView = getRenderView();
        if (userVideoGalleryView != null) {
            ArrayList<IZmUserSubscribingRenderUnit> units = userVideoGalleryView.getUnits();
            // An empty unit list is only logged, and the action never runs.
            if (units.isEmpty()) {
                ZMLog.d(getLogTag(), "runOnEachUnit units size=%d", units.size());
                return;
            }

            for (IZmUserSubscribingRenderUnit unit : units) {
                if(unit==null||!(unit instanceof IZmVideoRenderUnit)){
                    continue;
                }
                action.applyToUnit((IZmVideoRenderUnit) unit);
            }
        } else {
            // With no render view attached, the failure is reported through the null-pointer dump
            // and no unit is touched.
            ZmExceptionDumpUtils.throwNullPointException("runOnEachUnit");
        }
    }

    /**
     * Registers all four observer groups against the same owner, so they stop together when that
     * lifecycle ends; this call must come before any of the notify paths can fire.
     */
    @Override
    public void bindLifecycle(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        observeUserCommands(activity, owner);
        observeUiCommands(activity, owner);
        observeVideoLiveData(activity, owner);
        observeCommonEvents(activity, owner);
    }

    @Override
    public void refreshSubscription() {
        // Subscription work is delegated entirely to the view's updateSubscription; this proxy
        // keeps no subscription state of its own.
        ZmScrollableGalleryItemView userVideoGalleryView = getRenderView();
        if (userVideoGalleryView != null) {
            ZMLog.d(getLogTag(), " updateSubscription userVideoGalleryView=" + userVideoGalleryView);
            userVideoGalleryView.updateSubscription();
        } else {
            ZmExceptionDumpUtils.throwNullPointException("updateSubscription");
        }
    }

    /**
     * The flag is inverted before it reaches the units: share start passes false to
     * startOrStopExtensions, and share end passes true.
     */
    public void setExtensionsActive(final boolean isShareStart) {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void applyToUnit(@NonNull IZmVideoRenderUnit unit) {
                unit.startOrStopExtensions(!isShareStart);
            }
        });
    }
}
