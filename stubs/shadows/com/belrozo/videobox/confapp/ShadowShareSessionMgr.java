package com.belrozo.videobox.confapp;

import com.belrozo.annotate.AnnoEngine;
import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.confapp.enums.USER_CMD;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.mainboard.NativeCore;

import us.zoom.proguard.ShareCaptureState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native share session (see NativeCore): my share follows start and stop, and
 * a locked share can't be started by a participant who isn't host; another participant's share
 * (NativeCore.shareFrom) is the one seen while I don't share, and I may take the control it gives, and annotate it
 * while its sharer lets me. The annotation of
 * my share (in-app or of my screen) starts with it and ends, with its strokes, when it stops. Each meeting instance type has one
 * annotation session, dropped when the core resets.
 */
@Implements(ShareSessionMgr.class)
public class ShadowShareSessionMgr {

    /** Share status values: none, and sharing my own content. */
    static final int SHARE_STATUS_NONE = 0;
    static final int SHARE_STATUS_SELF_SEND = 2;
    /** Seeing another participant's share. */
    static final int SHARE_STATUS_VIEW_OTHER = 3;
    /** The user status the core raises when the sharing user changes. */
    static final int USER_STATUS_SHARE_ACTIVE_USER = 64;
    /** The meeting screen's conference sink, which hears the annotation of my share start and end. */
    private static final String MEETING_SINK = "com.belrozo.videobox.conference.jni.ZmConfDefaultCallback";

    private static final Map<Integer, AnnotationSession> sAnnotationSessions = new HashMap<>();
    private static int sResets = -1;

    @Implementation
    protected AnnotationSession getAnnotationSessionImpl(int confinstType) {
        NativeCore.ensureFresh();
        synchronized (sAnnotationSessions) {
            if (sResets != NativeCore.resets) {
                sResets = NativeCore.resets;
                sAnnotationSessions.clear();
            }
            AnnotationSession session = sAnnotationSessions.get(confinstType);
            if (session == null) {
                session = new AnnotationSession(confinstType);
                sAnnotationSessions.put(confinstType, session);
            }
            return session;
        }
    }

    /** The share session is up while the core is in a meeting. */
    @Implementation
    protected boolean isInitImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected boolean startShareImpl(int confinstType) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || (NativeCore.shareLocked && !NativeCore.isHost)) {
            return false;
        }
        NativeCore.sharing = true;
        NativeCore.raiseUserStatus(USER_STATUS_SHARE_ACTIVE_USER, NativeCore.MY_NODE_ID, 0);
        return true;
    }

    /**
     * The meeting screen hands my share's capture state to the core: the core starts the annotation of my share
     * (mine, view handle 0), an in-app share's or my screen's (a direct share, drawn over with its own toolbar).
     */
    @Implementation
    protected boolean setCaptureObjectImpl(int confinstType, Object captureObject) {
        NativeCore.ensureFresh();
        if (!NativeCore.sharing || !(captureObject instanceof ShareCaptureState)) {
            return false;
        }
        NativeCore.raise(MEETING_SINK, "onAnnotateStartedUp", new Class<?>[] {boolean.class, long.class}, true, 0L);
        return true;
    }

    @Implementation
    protected boolean stopShareImpl(int confinstType) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || !NativeCore.sharing) {
            return false;
        }
        NativeCore.sharing = false;
        NativeCore.raiseUserStatus(USER_STATUS_SHARE_ACTIVE_USER, NativeCore.MY_NODE_ID, 0);
        AnnoEngine.shutDown();
        NativeCore.raise(MEETING_SINK, "onAnnotateShutDown", new Class<?>[0]);
        return true;
    }

    /** While I share: the names of those annotating show on my share, or not; the viewers may annotate it, or not. */
    @Implementation
    protected void EnableShowAnnotatorNameImpl(int confinstType, boolean enable) {
        NativeCore.ensureFresh();
        if (NativeCore.inMeeting() && NativeCore.sharing) {
            NativeCore.showAnnotatorName = enable;
        }
    }

    @Implementation
    protected boolean isShowAnnotatorNameImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.sharing && NativeCore.showAnnotatorName;
    }

    @Implementation
    protected boolean DisableAttendeeAnnotationForMySharedContentImpl(int confinstType, boolean disable) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || !NativeCore.sharing) {
            return false;
        }
        NativeCore.attendeeAnnotationDisabled = disable;
        return true;
    }

    @Implementation
    protected boolean isAttendeeAnnotationDisabledForMySharedContentImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.sharing && NativeCore.attendeeAnnotationDisabled;
    }

    @Implementation
    protected int getShareStatusImpl(int confinstType) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return SHARE_STATUS_NONE;
        }
        return NativeCore.sharing ? SHARE_STATUS_SELF_SEND
                : NativeCore.activeSharer != 0 ? SHARE_STATUS_VIEW_OTHER : SHARE_STATUS_NONE;
    }

    /**
     * Whether the sharer (0: the one now sharing) lets its viewers annotate: I annotate my own share; another
     * participant's as it set (NativeCore.sharerAllowsAnnotation).
     */
    @Implementation
    protected boolean senderSupportAnnotationImpl(int confinstType, long sharerUserId) {
        long sharer = getActiveUserIDImpl(confinstType);
        if (sharer == 0 || (sharerUserId != 0 && sharerUserId != sharer)) {
            return false;
        }
        return sharer == NativeCore.MY_NODE_ID || NativeCore.sharerAllowsAnnotation;
    }

    /** Who shares: me while I share, else the other participant whose share I see (0: none). */
    @Implementation
    protected long getActiveUserIDImpl(int confinstType) {
        NativeCore.ensureFresh();
        return !NativeCore.inMeeting() ? 0 : NativeCore.sharing ? NativeCore.MY_NODE_ID : NativeCore.activeSharer;
    }

    /** Another participant's share I see, with the meeting instance it is in; none while I share or no one does. */
    @Implementation
    protected byte[] getActiveShareUserInfoImpl(int confinstType) {
        if (getShareStatusImpl(confinstType) != SHARE_STATUS_VIEW_OTHER) {
            return null;
        }
        return ConfAppProtos.ActiveShareUserInfo.newBuilder().setConfInstType(confinstType)
                .setActiveUserID(NativeCore.activeSharer).build().toByteArray();
    }

    /** The sharer has given control of its share to me. */
    @Implementation
    protected boolean hasRemoteControlPrivilegeWithUserIdImpl(int confinstType, long senderId, long userId) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.remoteControlGranted && senderId == NativeCore.activeSharer
                && userId == NativeCore.MY_NODE_ID;
    }

    /** I control the other participant's share once I took the control it gave me. */
    @Implementation
    protected boolean isRemoteControllerImpl(int confinstType, int value, long myUserId) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.remoteControlling && myUserId == NativeCore.MY_NODE_ID;
    }

    /** I take the control the sharer gave me: the meeting screen hears that my control started (69). */
    @Implementation
    protected void grabRemoteControlImpl(int confinstType, int value, long myUserId) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || !NativeCore.remoteControlGranted || myUserId != NativeCore.MY_NODE_ID) {
            return;
        }
        NativeCore.remoteControlling = true;
        NativeCore.raiseAppUserStatus(USER_CMD.CMD_SHARE_START_REMOTE_CONTROL, myUserId);
    }

    /** The share shown: my own while I share, else the other participant's. */
    @Implementation
    protected int getVisibleShareStatusImpl(int confinstType) {
        return getShareStatusImpl(confinstType);
    }

    @Implementation
    protected long createSDKShareUnitImpl(int confinstType, int renderDstWidth, int renderDstHeight,
            RendererUnitInfo info, int groupIndex) {
        NativeCore.ensureFresh();
        return NativeCore.createRenderer();
    }

    // Renderers: each unit the program creates gets a live handle while in the meeting.

    @Implementation
    protected long nativeCreateRendererInfoImpl(int confinstType, boolean isKeyUnit, int groupIndex, int viewWidth,
            int viewHeight, ZmRenderUnitArea area, int unitIndex) {
        NativeCore.ensureFresh();
        return NativeCore.createRenderer();
    }

    @Implementation
    protected boolean nativePrepareRendererImpl(int confinstType, long renderInfo) {
        NativeCore.ensureFresh();
        return NativeCore.renderers.contains(renderInfo);
    }

    @Implementation
    protected boolean nativeDestroyRendererImpl(int confinstType, long renderInfo) {
        NativeCore.ensureFresh();
        return NativeCore.renderers.contains(renderInfo);
    }

    @Implementation
    protected void nativeDestroyRendererInfoImpl(int confinstType, long renderInfo) {
        NativeCore.ensureFresh();
        NativeCore.destroyRenderer(renderInfo);
    }

    /** A live renderer shows the share of whoever shares now. */
    @Implementation
    protected boolean showShareContentImpl(int confinstType, long renderInfo, long userId, boolean enable,
            boolean isFoldableConfActivity) {
        NativeCore.ensureFresh();
        return NativeCore.renderers.contains(renderInfo) && userId != 0 && userId == getActiveUserIDImpl(confinstType);
    }

    /** The size of the shared screen: the other participant's whose share I see (0 x 0: unknown). */
    @Implementation
    protected VideoSize getShareDataResolutionImpl(int confinstType, long userId) {
        NativeCore.ensureFresh();
        int[] screen = NativeCore.inMeeting() && userId == NativeCore.activeSharer ? NativeCore.othersScreens.get(userId) : null;
        return screen != null ? new VideoSize(screen[0], screen[1]) : new VideoSize();
    }

    /** While I control the share, a tap reaches the sharer's screen at the point given there. */
    @Implementation
    protected boolean remoteControlSingleTapImpl(int confinstType, long renderInfo, int x, int y) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || !NativeCore.remoteControlling) {
            return false;
        }
        NativeCore.remoteControlTaps.add(new int[] {x, y});
        return true;
    }
}
