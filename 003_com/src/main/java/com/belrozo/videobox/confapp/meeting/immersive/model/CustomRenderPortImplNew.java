/*
 * Connects a render port to conference events. When an associated activity exists, onPrepare
 * registers four groups of observers in a registry that the port owns, and onReleaseRenderUnit
 * releases them after the base release. A null payload is reported through ZmExceptionDumpUtils
 * and then ignored. User UI events and user commands are also dropped when their conf inst type is
 * not 1. Each remaining event calls the matching sink method of CustomRenderPort, which then
 * updates the render unit.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;

import java.util.HashMap;
import java.util.Map;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.EmojiReactionInfo;

/**
 * Render port that listens for conference events through live data
 */
public class CustomRenderPortImplNew extends CustomRenderPort {
    // registers the live data observers of this port
    @NonNull
    protected ConfLiveDataRegistry mAddOrRemoveConfLiveDataImpl = new ConfLiveDataRegistry();

    /**
     * Only the crop-changed command is observed, and its Boolean value is not read. The
     * erase-background users are recomputed from the current subscribed id and cutout before the
     * background is refreshed. This order matters because refreshRenderUnitBackground asks the
     * manager whether this user's background should be erased.
     */
    private void initConfUICmdLiveData(@NonNull ZMActivity activity) {
        Map<ZmConfUICmdType, Observer<Boolean>> liveDatas = new HashMap<>();

        liveDatas.put(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // if cutout changed, rearrange all of the erase background user set
                ZmImmersiveMgr.getInstance().refreshEraseBackgroundUsers(getSubscribedUserId(), getCutout());
                // apply the new background
                refreshRenderUnitBackground();
            }
        });

        mAddOrRemoveConfLiveDataImpl.observeConfUICmdLiveDatas(activity, activity, liveDatas);
    }

    /**
     * Observes user UI events and camera switches. Only event type 1 reaches sinkUserLeft, and
     * other event types are ignored.
     */
    private void initConfLiveData(@NonNull ZMActivity activity) {
        Map<ZmConfLiveDataType, Observer<?>> liveDatas = new HashMap<>();

        liveDatas.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<UserUiEvent>() {
            @Override
            public void onChanged(UserUiEvent userUiEvent) {
                if (userUiEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                    return;
                }
                if (userUiEvent.getConfInstType() != 1) {
                    return;
                }
                if (userUiEvent.getEventType() == 1) {
                    sinkUserLeft();
                }
            }
        });

        liveDatas.put(ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("IN_SCENE_BEFORE_SWITCH_CAMERA");
                    return;
                }
                // The Boolean chooses the phase: true calls sinkBeforeSwitchCamera and false calls
                // sinkAfterSwitchCamera.
                if (aBoolean) {
                    sinkBeforeSwitchCamera();
                } else {
                    sinkAfterSwitchCamera();
                }
            }
        });

        mAddOrRemoveConfLiveDataImpl.observeConfLiveDatas(activity, activity, liveDatas);
    }

    /**
     * User commands are keyed by integer command ids in a SparseArray, one observer per id.
     * onPrepare only calls this with a non-null activity.
     */
    private void initUserCmdLiveData(@Nullable ZMActivity activity) {
        SparseArray<Observer<?>> liveDatas = new SparseArray<>();

        // active video
        liveDatas.put(11, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo data) {
                if (data == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_ACTIVE_VIDEO");
                    return;
                }
                if (data.getConfInstType() != 1) {
                    return;
                }
                sinkActiveVideoChanged();
            }
        });

        // active video for deck
        liveDatas.put(1, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo data) {
                if (data == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_ACTIVE_VIDEO_FOR_DECK");
                    return;
                }
                if (data.getConfInstType() != 1) {
                    return;
                }
                // sinkHostChanged only acts on ports whose source is "%host%", so other ports
                // ignore this command.
                sinkHostChanged();
            }
        });

        // video status
        liveDatas.put(5, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo data) {
                if (data == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                    return;
                }
                if (data.getConfInstType() != 1) {
                    return;
                }
                sinkVideoStatusChange(data);
            }
        });

        // skin tone update
        liveDatas.put(87, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo data) {
                if (data == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_SKIN_TONE_UPDATE");
                    return;
                }
                if (data.getConfInstType() != 1) {
                    return;
                }
                sinkSkintoneChange(data);
            }
        });

        // picture ready
        liveDatas.put(16, new Observer<ActiveAudioInfo>() {
            @Override
            public void onChanged(ActiveAudioInfo data) {
                if (data == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_PIC_READY");
                    return;
                }
                if (data.getConfInstType() != 1) {
                    return;
                }
                sinkPictureReady(data);
            }
        });

        mAddOrRemoveConfLiveDataImpl.observeUserCmdLiveDatas(activity, activity, liveDatas);
    }

    /**
     * Both observers check only for null. They do not filter by conf inst type, and the Boolean
     * value is not read, so every non-null change reaches the sink method.
     */
    private void initConfCmdLiveData(@NonNull ZMActivity activity) {
        SparseArray<Observer<?>> liveDatas = new SparseArray<>();

        // avatar permission changed
        liveDatas.put(144, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_AVATAR_PERMISSION_CHANGED");
                    return;
                }
                sinkAvatarPermissionChanged();
            }
        });

        // video focus whitelist changed
        liveDatas.put(205, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_FOCUS_WHITELIST_CHANGED");
                    return;
                }
                sinkAttentionWhitelistChanged();
            }
        });

        mAddOrRemoveConfLiveDataImpl.observeConfCmdLiveDatas(activity, activity, liveDatas);
    }

    /**
     * The base preparation runs first. Without an associated activity no observer is registered,
     * so the port still renders but receives none of these events.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        ZMActivity activity = findAssociatedActivity();
        if (activity == null) {
            return;
        }
        initConfCmdLiveData(activity);
        initConfLiveData(activity);
        initConfUICmdLiveData(activity);
        initUserCmdLiveData(activity);
    }

    /**
     * The observers are released after the base release, which also resets the subscribed id, so
     * later events no longer reach this port.
     */
    @Override
    protected void onReleaseRenderUnit() {
        super.onReleaseRenderUnit();
        mAddOrRemoveConfLiveDataImpl.releaseLiveData();
    }
}
