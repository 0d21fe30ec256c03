package com.belrozo.videobox.confapp;

import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native share session (see NativeCore): my share follows start and stop, and
 * a locked share can't be started by a participant who isn't host. Each meeting instance type has
 * one annotation session, dropped when the core resets.
 */
@Implements(ShareSessionMgr.class)
public class ShadowShareSessionMgr {

    /** Share status values: none, and sharing my own content. */
    static final int SHARE_STATUS_NONE = 0;
    static final int SHARE_STATUS_SELF_SEND = 2;
    /** The user status the core raises when the sharing user changes. */
    static final int USER_STATUS_SHARE_ACTIVE_USER = 64;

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
        if (!NativeCore.inMeeting() || (NativeCore.locked && !NativeCore.isHost)) {
            return false;
        }
        NativeCore.sharing = true;
        NativeCore.raiseUserStatus(USER_STATUS_SHARE_ACTIVE_USER, NativeCore.MY_NODE_ID, 0);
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
        return true;
    }

    @Implementation
    protected int getShareStatusImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.sharing ? SHARE_STATUS_SELF_SEND : SHARE_STATUS_NONE;
    }

    /** The share shown: my own while I share. */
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
}
