/*
 * Subscribes to conference live data, UI commands and per-user commands when its lifecycle is
 * bound, and turns each event into a call on the render units held by the attached gallery view.
 * bindLifecycle registers four observer groups through LiveDataObserverRegistry. Each observer
 * null-checks its payload and then calls a private notify method, which wraps one unit method in a
 * RenderUnitAction and hands it to runOnEachUnit. runOnEachUnit reads the view and its unit list
 * again on every event, so the proxy keeps no unit state of its own. An event that arrives with no
 * view attached is reported and dropped.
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
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoGalleryView;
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
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.UserVideoGalleryContract;

/**
 * Proxy for the gallery view. Each event is fanned out through runOnEachUnit to every video render
 * unit in the view.
 */
public class UserVideoGalleryViewProxy<T extends ZmUserVideoGalleryView> extends BaseVideoGalleryViewProxy<T>
        implements UserVideoGalleryContract {

    /**
     * Callback applied to one render unit at a time by runOnEachUnit.
     */
    private interface RenderUnitAction {
        /**
         * runOnEachUnit filters before calling, so implementations only ever receive non-null
         * units already narrowed to IZmVideoRenderUnit.
         */
        void onUnit(@NonNull IZmVideoRenderUnit renderUnit);
    }

    /**
     * The id goes to the base proxy unchanged. No observers exist until bindLifecycle is called.
     */
    public UserVideoGalleryViewProxy(@NonNull String id) {
        super(id);
    }

    /**
     * No super call is made, so only the four groups below are registered, in this order: user
     * commands, conference commands, live data, then UI commands.
     */
    @Override
    public void bindLifecycle(@NonNull FragmentActivity context, @NonNull LifecycleOwner owner) {
        registerUserObservers(context, owner);
        registerVideoObservers(context, owner);
        registerLiveDataObservers(context, owner);
        registerCommandObservers(context, owner);
    }

    /**
     * The proxy adds only the null guard and a debug log. All subscription work is done by the
     * view's own updateSubscription.
     */
    @Override
    public void refreshSubscription() {
        // A missing view is reported and the refresh is skipped.
        ZmUserVideoGalleryView userVideoGalleryView = getRenderView();
        if (userVideoGalleryView == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateSubscription");
            return;
        }
        ZMLog.d(getTag(), " updateSubscription userVideoGalleryView=" + userVideoGalleryView);
        userVideoGalleryView.updateSubscription();
    }

    /**
     * Each map key holds one observer whose payload type matches that live data: Boolean for the
     * camera switch and EmojiReactionInfo for the active video change.
     */
    private void registerLiveDataObservers(
            @NonNull FragmentActivity context,
            @NonNull LifecycleOwner owner
    ) {
        HashMap<ZmConfLiveDataType, Observer<?>> map = new HashMap<>();
        map.put(
                ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean b) {
                        // True leads to onBeforeSwitchCamera on every unit, and false leads to
                        // onAfterSwitchCamera.
                        if (b == null) {
                            ZmExceptionDumpUtils.throwNullPointException("IN_SCENE_BEFORE_SWITCH_CAMERA");
                            return;
                        }
                        // The Boolean is unboxed only after the null check, so notifySwitchCamera
                        // only ever sees true or false.
                        notifySwitchCamera(b);
                    }
                }
        );
        map.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo userTag) {
                // Unlike most observers here, a null tag throws instead of being reported and
                // skipped. The tag is used only for this check.
                if (userTag == null) {
                    throw new NullPointerException("ACTIVE_VIDEO_CHANGED");
                }
                // The units are called with no argument, so the tag's conf instance type and user
                // id are not passed on.
                notifyActiveVideoChanged();
            }
        });
        // The map is handed to the registry together with the activity and owner. The proxy keeps
        // no field that refers to these observers.
        LiveDataObserverRegistry.addConfLiveDataObservers(context, owner, map);
    }

    private void registerCommandObservers(@NonNull FragmentActivity context, @NonNull LifecycleOwner owner) {
        HashMap<ZmConfUICmdType, Observer<?>> map = new HashMap<>();
        // The payload is read only for its event type. Its other content is not used here.
        map.put(ZmConfUICmdType.PT_COMMON_EVENT, new Observer<PtCommonEvent>() {
            @Override
            public void onChanged(PtCommonEvent ptCommonEvent) {
                if (ptCommonEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_COMMON_EVENT");
                    return;
                }
                // Only event type 3 re-applies the aspect mode, read fresh from ConfUtils. Other
                // event types are ignored.
                if (ptCommonEvent.getEventType() == 3) {
                    setAspectMode(ConfUtils.getVideoAspectMode());
                }
            }
        });
        // This handler uses an unboxing check, so only a true value reaches the backsplash update.
        map.put(ZmConfUICmdType.BACKSPLASH_DOWNLOAD_RESULT, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // A failed download leaves the current backsplash in place.
                if (!success) {
                    return;
                }
                // The backsplash path is read when the event arrives and is set on the gallery
                // view as a whole, not on each unit.
                ZmUserVideoGalleryView view = getRenderView();
                if (view != null) {
                    view.setBacksplash(MeetingVideoUtils.getBacksplashPath());
                }
            }
        });

        map.put(ZmConfUICmdType.SETTING_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SETTING_STATUS_CHANGED");
                    return;
                }
                // Any settings status change, true or false, triggers the refresh.
                MeetingVideoUtils.applyVideoEffectsWithReload(0L, true);
            }
        });
        LiveDataObserverRegistry.addConfUICmdObservers(context, owner, map);
    }

    /**
     * The ids in this SparseArray go to addConfCmdObservers, the conference-level channel, while
     * registerUserObservers sends its ids to addUserCmdObservers.
     */
    private void registerVideoObservers(@NonNull FragmentActivity context, @NonNull LifecycleOwner owner) {
        SparseArray<Observer<Boolean>> array = new SparseArray<>();
        // Keyed by command id. The label passed to the null report identifies each handler.
        array.put(205, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                if (changed == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_ATTENTION_WHITELIST_CHANGED");
                    return;
                }

                // The Boolean is checked only for null and is not forwarded, so true and false
                // both make every unit re-read the whitelist.
                onVideoFocusModeWhitelistChanged();
            }
        });

        array.put(185, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                if (changed == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_WATERMARK_STATUS_CHANGED");
                    return;
                }
                // As with the whitelist, the flag value is dropped and each unit gets a
                // parameterless watermark call.
                notifyWatermarkChanged();
            }
        });

        array.put(144, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean allow) {
                if (allow == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_AVATAR_PERMISSION_CHANGED");
                    return;
                }
                // The allow value is not passed on. Each unit gets a parameterless avatar
                // permission call.
                notifyAvatarPermissionChanged();
            }
        });

        LiveDataObserverRegistry.addConfCmdObservers(context, owner, array);
    }

    /**
     * The values are typed Observer<?> because payloads differ: EmojiReactionInfo for the per-user
     * name, name tag, skin tone and layout events, and ActiveAudioInfo for the status and picture
     * lists.
     */
    private void registerUserObservers(@NonNull FragmentActivity context, @NonNull LifecycleOwner owner) {
        SparseArray<Observer<?>> array = new SparseArray<>();
        // This observer and the next both end in notifyNameChanged for the given conf instance
        // type and user id.
        array.put(92, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo controller) {
                if (controller == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_PRONOUNS_STATUS_CHANGED");
                    return;
                }
                // Only the conf instance type and user id are taken from the payload.
                // notifyNameChanged rebuilds an EmojiReactionInfo from them for each unit.
                notifyNameChanged(controller.getConfInstType(), controller.getUserId());
            }
        });
        array.put(46, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo controller) {
                if (controller == null) {
                    // This one throws on null instead of reporting and skipping.
                    throw new NullPointerException("CMD_USER_NAME_CHANGED");
                }
                notifyNameChanged(controller.getConfInstType(), controller.getUserId());
            }
        });
        array.put(98, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo controller) {

                if (controller == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NAMETAG_CHANGED");
                    return;
                }

                // Name tag changes get their own unit method, separate from the name and pronoun
                // path.
                notifyNameTagChanged(controller.getConfInstType(), controller.getUserId());
            }
        });

        array.put(59, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo controller) {
                if (controller == null) {
                    // The payload is only null-checked. Every unit re-reads its spotlight state.
                    throw new NullPointerException("CMD_GROUP_LAYOUT_UPDATE");
                }
                onSpotlightStatusChanged();
            }
        });
        array.put(5, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo aai) {
                if (aai == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                    return;
                }
                // The whole ActiveAudioInfo is forwarded, and the size of its user id list picks
                // which unit method runs.
                notifyVideoStatusChanged(aai);
            }
        });
        array.put(87, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo c) {
                if (c == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_SKIN_TONE_UPDATE");
                    return;
                }
                // Skin tone follows the same pattern as names: the two fields are copied out and a
                // fresh object is built per unit.
                notifySkintoneChanged(c.getConfInstType(), c.getUserId());
            }
        });

        // This observer and the next both feed notifyAudioStatusChanged, so both events get the
        // same 100-entry cutoff.
        array.put(10, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo aa) {
                if (aa == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_STATUS");
                    return;
                }
                notifyAudioStatusChanged(aa);
            }
        });
        array.put(23, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo am) {
                if (am == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_TYPE_CHANGED");
                    return;
                }
                notifyAudioStatusChanged(am);
            }
        });
        array.put(16, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo aa) {

                if (aa == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_PIC_READY");
                    return;
                }
                // Picture-ready uses ActiveAudioInfo as well, so it follows the same list-size
                // rule as video and audio status.
                notifyPictureReady(aa);
            }
        });
        LiveDataObserverRegistry.addUserCmdObservers(context, owner, array);
    }

    /**
     * This method takes no parameters because its observer has only a Boolean, which it ignores.
     */
    private void notifyWatermarkChanged() {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                renderUnit.onWatermarkStatusChanged();
            }
        });
    }

    /**
     * confInstType and userId are captured by the anonymous action, which is allowed because
     * neither parameter is reassigned.
     */
    private void notifyNameChanged(int confInstType, long userId) {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                // A new EmojiReactionInfo is built for every unit, so units never share one
                // instance.
                renderUnit.onNameChanged(new EmojiReactionInfo(confInstType, userId));
            }
        });
    }

    private void notifySkintoneChanged(int confInstType, long userId) {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                renderUnit.onSkintoneChanged(new EmojiReactionInfo(confInstType, userId));
            }
        });
    }

    private void notifyNameTagChanged(int confInstType, long userId) {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                renderUnit.onNameTagChanged(new EmojiReactionInfo(confInstType, userId));
            }
        });
    }

    /**
     * Each unit gets the same parameterless call. No user is singled out for the spotlight change.
     */
    private void onSpotlightStatusChanged() {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                renderUnit.onSpotlightStatusChanged();
            }
        });
    }


    /**
     * At exactly 100 entries the list is still passed. The same cutoff applies to audio status and
     * picture-ready.
     */
    private void notifyVideoStatusChanged(@NonNull ActiveAudioInfo activeAudioInfo) {
        // more than 100 entries: notify the units without the list
        if (activeAudioInfo.getUserIds().size() > 100) {
            // With 150 user ids, for example, this branch runs and every unit gets
            // onVideoStatusChanged() with no list.
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                    renderUnit.onVideoStatusChanged();
                }
            });
        } else {
            // The same ActiveAudioInfo instance is passed to every unit. The name events, by
            // contrast, build a new object for each unit.
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                    renderUnit.onVideoStatusChanged(activeAudioInfo);
                }
            });
        }
    }

    /**
     * Video status uses the same rule: with 100 ids, for example, the else branch passes the list.
     */
    private void notifyAudioStatusChanged(@NonNull ActiveAudioInfo activeAudioInfo) {
        // With 101 users, for example, units receive the parameterless onAudioStatusChanged().
        if (activeAudioInfo.getUserIds().size() > 100) {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                    renderUnit.onAudioStatusChanged();
                }
            });
        } else {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                    renderUnit.onAudioStatusChanged(activeAudioInfo);
                }
            });
        }
    }

    /**
     * Picture-ready events come from a single user command id, unlike audio status, which is fed
     * by two.
     */
    private void notifyPictureReady(@NonNull ActiveAudioInfo activeAudioInfo) {
        // Same 100-entry cutoff: larger lists call the parameterless onPictureReady().
        if (activeAudioInfo.getUserIds().size() > 100) {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                    renderUnit.onPictureReady();
                }
            });
        } else {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                    renderUnit.onPictureReady(activeAudioInfo);
                }
            });
        }
    }

    /**
     * The same mode is applied to every unit, with no per-user choice.
     */
    private void setAspectMode(int aspectMode) {
        // aspectMode is captured as a plain int, so every unit gets the value read when the PT
        // event arrived.
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                renderUnit.setAspectMode(aspectMode);
            }
        });
    }

    /**
     * isPrepare picks which unit method runs. Both branches visit every unit, so a unit sees
     * before and after only if both events arrive while it is in the view.
     */
    private void notifySwitchCamera(boolean isPrepare) {
        if (isPrepare) {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                    renderUnit.onBeforeSwitchCamera();
                }
            });
        } else {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                    renderUnit.onAfterSwitchCamera();
                }
            });
        }
    }

    /**
     * onActiveVideoChanged is called with no argument, so each unit decides from its own state
     * what the change means for it.
     */
    private void notifyActiveVideoChanged() {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                renderUnit.onActiveVideoChanged();
            }
        });
    }

    /**
     * Avatar permission changes reach every unit through a parameterless call.
     */
    private void notifyAvatarPermissionChanged() {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                renderUnit.onAvatarPermissionChanged();
            }
        });
    }

    /**
     * Whitelist changes reach every unit in the same way, with no user named.
     */
    private void onVideoFocusModeWhitelistChanged() {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                renderUnit.onVideoFocusModeWhitelistChanged();
            }
        });
    }

    /**
     * A missing view is reported and ends the call. An empty unit list is logged and ends the
     * call. Entries that are null or do not implement IZmVideoRenderUnit are skipped without
     * notice.
     */
    private void runOnEachUnit(@NonNull RenderUnitAction action) {
        // The view is fetched on every call, so an action built before the view is set or after it
        // is cleared is simply reported and skipped.
        ZmUserVideoGalleryView view = getRenderView();
        if (view == null) {
            ZmExceptionDumpUtils.throwNullPointException("runOnEachUnit");
            return;
        }

        // getUnits returns IZmUserSubscribingRenderUnit entries. Only those that also implement
        // IZmVideoRenderUnit are handled here.
        ArrayList<IZmUserSubscribingRenderUnit> units = view.getUnits();
        if (units.isEmpty()) {
            ZMLog.d(getTag(), "runOnEachUnit units size=%d", units.size());
            return;
        }

        // The for-each uses the list's iterator. If this is the view's own list, adding or
        // removing units from inside an action ends the loop with ConcurrentModificationException.
        for (IZmUserSubscribingRenderUnit unit : units) {
            // Units are visited in list order, and each action runs on the calling thread before
            // the next unit is reached.
            if (unit != null && unit instanceof IZmVideoRenderUnit) {
                IZmVideoRenderUnit renderUnit = (IZmVideoRenderUnit) unit;
                action.onUnit(renderUnit);
            }
        }
    }


    /**
     * Every unit in the gallery gets the call. With no view or no units, nothing reaches any unit.
     */
    public void startOrStopExtensions(boolean isStop) {
        runOnEachUnit(new RenderUnitAction() {
            @Override
            public void onUnit(@NonNull IZmVideoRenderUnit renderUnit) {
                renderUnit.startOrStopExtensions(!isStop);
            }
        });
    }
}
