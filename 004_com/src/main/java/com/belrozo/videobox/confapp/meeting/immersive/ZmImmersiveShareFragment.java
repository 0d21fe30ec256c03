/*
 * Shows the immersive view's shared-content scene and keeps it in step with conference user
 * changes. While its view exists, a handler receives user status, users status and user event
 * commands for the immersive session. Matching codes either mark the scene for refresh through the
 * inherited setNeedRefresh, or pass a node id on as an inner message. Refresh listening starts in
 * onResume and stops in onPause, each right after a share-view visibility check. The scene manager
 * it renders with is a ShareVideoSceneMgr built for the requested view position.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionMgr;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.view.video.AbsVideoSceneMgr;
import com.belrozo.videobox.view.video.ShareVideoSceneMgr;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class ZmImmersiveShareFragment extends ZmImmersiveCompatFragment {
    private static final String TAG = "ZmImmersiveShareFragment";

    @NonNull
    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes;

    static {
        sMonitorConfUICmdTypes = new HashSet<>();
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_EVENTS);
    }

    @NonNull
    public static ZmImmersiveShareFragment newInstance() {
        ZmImmersiveShareFragment fragment = new ZmImmersiveShareFragment();
        return fragment;
    }

    @Override
    @NonNull
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here and removing in onDestroyView ties the command subscription to the
        // view's lifetime rather than the fragment's. Commands that arrive between those two
        // points reach mConfUIHandler.
        ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Immersive, mConfUIHandler, sMonitorConfUICmdTypes);
        return super.onGetContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMConfComponentMgr.getInstance().checkShareViewVisibility();
        startListeningRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMConfComponentMgr.getInstance().checkShareViewVisibility();
        stopListeningRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConfUIHelper.removeUICommandsByFragment(this, ZmUISessionType.Immersive, mConfUIHandler, sMonitorConfUICmdTypes);
    }

    @Override
    @NonNull
    protected String onGetName() {
        return TAG;
    }

    @Override
    @NonNull
    public AbsVideoSceneMgr onGetVideoSceneMgr(int viewPos) {
        // A new ShareVideoSceneMgr is built on every call, using the application instance rather
        // than the activity.
        return new ShareVideoSceneMgr(VideoBoxApplication.getNonNullInstance(), viewPos);
    }

    /**
     * Forwards a receiving-status change for nodeId as an IN_SCENE_SHARE_USER_RECEIVING_STATUS
     * inner message through the group session manager. It returns silently unless the current
     * scene manager is a ShareVideoSceneMgr. It also needs the fragment to be attached to a
     * ZMActivity: with any other activity, or none, it logs the context and throws
     * NullPointerException to its caller, here the command handler.
     */
    private void sinkReceivingStatus(long nodeId) {
        if (!(mVideoSceneMgr instanceof ShareVideoSceneMgr)) {
            return;
        }
        ZmContextGroupSessionMgr sessionMgr = ZmContextGroupSessionMgr.getInstance();
        InnerMessage<Long> message =
                new InnerMessage<>(ZmConfInnerMsgType.IN_SCENE_SHARE_USER_RECEIVING_STATUS, nodeId);
        FragmentActivity activity = getActivity();
        if (activity instanceof ZMActivity) {
            sessionMgr.sendInnerMsg((ZMActivity) activity, message);
            return;
        }
        ZMLog.d("ZmContextGroupSessionMgr", "context=" + activity);
        throw new NullPointerException("sendInnerMsg");
    }

    private static class MyWeakConfUIExternalHandler extends WeakConfUIListener<ZmImmersiveShareFragment> {

        public MyWeakConfUIExternalHandler(@NonNull ZmImmersiveShareFragment listener) {
            super(listener);
        }

        @Override
        public boolean onUserStatusChanged(int userSid, final long nodeId, final int statusType) {
            if (mRef == null) {
                return false;
            }
            final ZmImmersiveShareFragment fragment = mRef.get();
            if (fragment == null) {
                return false;
            }

            // Status codes 11, 46, 65 and 66 only flag the scene for refresh, while code 64 sends
            // the node's receiving status instead. Returning true reports a code this handler
            // acted on, and any other code returns false.
            switch (statusType) {
                case 11:
                case 46:
                case 65:
                case 66: {
                    fragment.setNeedRefresh(true);
                    return true;
                }
                case 64:
                    fragment.sinkReceivingStatus(nodeId);
                    return true;
            }
            return false;
        }

        @Override
        public boolean onUsersStatusChanged(final boolean isAdd, final int type, @NonNull final List<Long> nodeIds) {
            if (mRef == null) {
                return false;
            }
            final ZmImmersiveShareFragment fragment = mRef.get();
            if (fragment == null) {
                return false;
            }

            // All five listed types take the same action. The flag is set once whatever isAdd and
            // the size of nodeIds are.
            switch (type) {
                case 10: {
                    fragment.setNeedRefresh(true);
                    return true;
                }
                case 13: {
                    fragment.setNeedRefresh(true);
                    return true;
                }
                case 18: {
                    fragment.setNeedRefresh(true);
                    return true;
                }
                case 82: {
                    fragment.setNeedRefresh(true);
                    return true;
                }
                case 5: {
                    fragment.setNeedRefresh(true);
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean onUserEvents(boolean deltaAdd, int deltaType, @NonNull List<ConfUserEvent> events) {
            if (mRef == null) {
                return false;
            }
            final ZmImmersiveShareFragment fragment = mRef.get();
            if (fragment == null) {
                return false;
            }
            // Only delta type 2 flags a refresh, and the event list itself is not inspected.
            switch (deltaType) {
                case 2: {
                    fragment.setNeedRefresh(true);
                    return true;
                }
            }
            return false;
        }
    }


}
