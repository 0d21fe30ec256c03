/*
 * Keeps one list of picture-in-picture actions and rebuilds it in place from the current
 * conference instance's view of me. setActivity names the window to update. observeLifecycle ties
 * a single refresh observer to the audio and video live data, and each change runs
 * refreshPipWindow, which rebuilds the list and pushes it to that activity only while it is in
 * PiP. release removes the observers and empties the list.
 */
package com.belrozo.videobox.conference.model.pip;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfActionLiveData;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.videomeetings.R;

/**
 * Builds the picture-in-picture window's buttons from my own audio and video state: mute or
 * unmute, video off or on, and leave. Each button broadcasts its action, which ConfActionLiveData
 * hands to the PiP activity. While the window is in PiP, audio and video changes rebuild them.
 */
public class PipWindowController {
    /**
     * There is one request code per button slot, so mute and unmute share 1 and the two video
     * buttons share 2.
     */
    private static final int REQUEST_AUDIO = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int REQUEST_LEAVE = 3;

    /**
     * The list is cleared and refilled but never replaced, so a list that getPipParams returned
     * earlier shows later rebuilds.
     */
    @NonNull
    private final List<RemoteAction> pipParams = new ArrayList<>();
    @NonNull
    private final ConfLiveDataRegistry liveDataRegistry = new ConfLiveDataRegistry();
    /**
     * While this is null, refreshes do nothing.
     */
    @Nullable
    private Activity activity;

    public void setActivity(@Nullable Activity activity) {
        this.activity = activity;
    }

    /** The buttons as last built by updatePipParams. */
    @NonNull
    public List<RemoteAction> getPipParams() {
        return pipParams;
    }

    /**
     * Builds two or three actions in a fixed order: audio (only with an audio status whose type
     * isn't 2), then video, then leave. For example, muted audio with video off gives unmute,
     * start video, leave.
     */
    public void updatePipParams(@NonNull Context context) {
        pipParams.clear();
        CmmUser myself = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
        ConfAppProtos.CmmAudioStatus audioStatus = myself == null ? null : myself.getAudioStatusObj();
        // Type 2 is the value ConfAudioManager treats as no audio connected, so no mute button is
        // offered then.
        if (audioStatus != null && audioStatus.getAudiotype() != 2) {
            // Each button offers the opposite of the current state.
            if (audioStatus.getIsMuted()) {
                pipParams.add(createAction(context, REQUEST_AUDIO, ConfActionLiveData.ACTION_UNMUTE_AUDIO,
                        R.drawable.zm_btn_unmute_audio, R.string.zm_btn_unmute));
            } else {
                pipParams.add(createAction(context, REQUEST_AUDIO, ConfActionLiveData.ACTION_MUTE_AUDIO,
                        R.drawable.zm_btn_mute_audio, R.string.zm_btn_mute_61381));
            }
        }
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        // A missing video manager counts as video off, so start video is offered.
        if (videoMgr != null && videoMgr.isVideoStarted()) {
            pipParams.add(createAction(context, REQUEST_VIDEO, ConfActionLiveData.ACTION_TURN_OFF_VIDEO,
                    R.drawable.zm_btn_mute_video, R.string.zm_btn_stop_video_120444));
        } else {
            pipParams.add(createAction(context, REQUEST_VIDEO, ConfActionLiveData.ACTION_TURN_ON_VIDEO,
                    R.drawable.zm_btn_unmute_video, R.string.zm_btn_start_video));
        }
        pipParams.add(createAction(context, REQUEST_LEAVE, ConfActionLiveData.ACTION_LEAVE_MEETING,
                R.drawable.zm_conf_btn_leave_bg, R.string.zm_btn_leave_meeting));
    }

    /** Rebuilds the buttons of a window already in PiP whenever my audio or video changes. */
    public void observeLifecycle(@NonNull FragmentActivity owner) {
        // The same observer serves both data types and ignores the value it receives.
        Map<ZmConfLiveDataType, Observer<Boolean>> observers = new HashMap<>();
        Observer<Boolean> refresh = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                refreshPipWindow();
            }
        };
        observers.put(ZmConfLiveDataType.AUDIO_STATUS_CHANGED, refresh);
        observers.put(ZmConfLiveDataType.MY_VIDEO_STARTED, refresh);
        liveDataRegistry.observeConfLiveDatas(owner, owner, observers);
    }

    /**
     * The stored activity is kept; only the observers and the actions are dropped.
     */
    public void release() {
        liveDataRegistry.releaseLiveData();
        pipParams.clear();
    }

    private void refreshPipWindow() {
        Activity current = activity;
        // Outside PiP nothing is rebuilt, so the list may be stale until updatePipParams runs
        // again.
        if (current == null || !MeetingUiHelper.isInPipMode(current)) {
            return;
        }
        updatePipParams(current);
        current.setPictureInPictureParams(new PictureInPictureParams.Builder().setActions(pipParams).build());
    }

    @NonNull
    private static RemoteAction createAction(@NonNull Context context, int requestCode, @NonNull String action,
                                             @DrawableRes int iconRes, @StringRes int titleRes) {
        // The explicit package keeps the broadcast inside this app.
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT reuses a matching pending intent with fresh extras, and
        // FLAG_IMMUTABLE is required for pending intents on newer Android releases.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = context.getString(titleRes);
        // The title also serves as the content description.
        return new RemoteAction(Icon.createWithResource(context, iconRes), title, title, pendingIntent);
    }
}
