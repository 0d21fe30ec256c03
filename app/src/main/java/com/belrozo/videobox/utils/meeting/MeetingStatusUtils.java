package com.belrozo.videobox.utils.meeting;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.PollingSession;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.LiveStreamChannelItem;
import com.belrozo.videobox.confapp.poll.PollingMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.sdk.SdkConfState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * What the meeting screen's status bar shows: the mode the screen is in (picture-in-picture,
 * driving, minimized by the SDK host), and the state of polls, archiving, live streaming, the
 * lobby, the backstage and interpretation, read from the meeting core.
 */
public final class MeetingStatusUtils {
    /** A poll in this state is running. */
    private static final int POLLING_STATE_STARTED = 1;

    /** The archive flags whose reminder was shown in this process. */
    @NonNull
    private static final Set<Long> remindedArchiveFlags = new HashSet<>();

    private MeetingStatusUtils() {
    }

    /** The meeting screen in this process, or null when none is open. */
    @Nullable
    private static ConfActivity confActivity() {
        int count = ZMActivity.getInProcessActivityCountInStack();
        for (int i = 0; i < count; i++) {
            ZMActivity activity = ZMActivity.getInProcessActivityInStackAt(i);
            if (activity instanceof ConfActivity) {
                return (ConfActivity) activity;
            }
        }
        return null;
    }

    public static boolean isInPipMode() {
        ConfActivity activity = confActivity();
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode();
    }

    public static boolean isInDriveMode() {
        ConfActivity activity = confActivity();
        return activity != null && activity.isInDriveMode();
    }

    /** The SDK's host app shows the meeting minimized. */
    public static boolean isInMinimizedMode() {
        return SdkConfState.getInstance().isMinimized();
    }

    /** A poll is running and the poll button may be shown to me. */
    public static boolean isPollingIndicatorVisible() {
        PollingMgr pollObj = ConfMgr.getInstance().getPollObj();
        if (pollObj == null || !pollObj.isPollButtonVisible()) {
            return false;
        }
        int count = pollObj.getPollingCount();
        for (int i = 0; i < count; i++) {
            PollingSession poll = pollObj.getPollingAtIdx(i);
            if (poll != null && poll.getPollingState() == POLLING_STATE_STARTED) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static String getArchiveMessage(@NonNull ZMActivity activity, @Nullable IDefaultConfStatus confStatus, long archiveFlag) {
        return InMeetingUtils.getArchiveTip(activity, confStatus, archiveFlag);
    }

    /** True when the reminder for this archive flag was shown before; else counts it as shown now. */
    public static boolean isArchiveReminderShown(@Nullable IDefaultConfStatus confStatus, long archiveFlag) {
        return !remindedArchiveFlags.add(archiveFlag);
    }

    /** The backstage tip names the green room's host. */
    @Nullable
    public static String getBackstageTipName() {
        return InMeetingUtils.getHostName();
    }

    public static boolean canStopLobbyStream() {
        return InMeetingUtils.canStopLobbyStream();
    }

    public static void stopLobbyStream(int instType) {
        InMeetingUtils.stopLobbyStream(instType);
    }

    public static boolean isLobbyLiveStreaming() {
        return InMeetingUtils.isZoomEventsLobbyEnabled();
    }

    /** The lobby tip needs the lobby streaming and the full meeting screen in front. */
    public static boolean canShowLobbyTip() {
        return isLobbyLiveStreaming() && !isInPipMode() && !isInDriveMode() && !isInMinimizedMode();
    }

    /** The names of the live channels, comma separated. */
    @NonNull
    public static String getLiveStreamInfo() {
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        List<String> names = new ArrayList<>();
        List<LiveStreamChannelItem> channels = confStatus == null ? null : confStatus.getLiveChannelsList();
        if (channels != null) {
            for (LiveStreamChannelItem channel : channels) {
                if (channel != null && channel.isChannelIsLive() && !ZmStringUtils.isEmptyOrNull(channel.getChannelName())) {
                    names.add(channel.getChannelName());
                }
            }
        }
        if (names.isEmpty()) {
            String name = InMeetingUtils.getLiveStreamName();
            return name == null ? "" : name;
        }
        return TextUtils.join(", ", names);
    }

    @Nullable
    public static String getLiveStreamUrl() {
        return InMeetingUtils.getLiveStreamUrl();
    }

    /** A live channel has a viewer URL to open. */
    public static boolean isLiveStreamViewAllowed() {
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        List<LiveStreamChannelItem> channels = confStatus == null ? null : confStatus.getLiveChannelsList();
        if (channels != null) {
            for (LiveStreamChannelItem channel : channels) {
                if (channel != null && channel.isChannelIsLive() && !ZmStringUtils.isEmptyOrNull(channel.getChannelViewerURL())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The webinar is on air while I wait in the backstage. */
    public static boolean isBackstageOnAir() {
        return InMeetingUtils.isGreenRoomWebinar() && InMeetingUtils.isInBackstage();
    }

    public static boolean isInterpretationEnabled(int instType) {
        return InMeetingUtils.isInterpretationEnabled(instType);
    }

    public static boolean isInterpretationStarted(@Nullable InterpretationMgr interpretationMgr) {
        return InMeetingUtils.isInterpretationActive(interpretationMgr);
    }

    public static boolean isInterpreter(@Nullable InterpretationMgr interpretationMgr) {
        return interpretationMgr != null && interpretationMgr.isInterpreter();
    }

    /** A direct-share client shares only, so its share goes on when sharing is blocked. */
    public static boolean shouldKeepSharing() {
        return InMeetingUtils.isDirectShareClient();
    }
}
