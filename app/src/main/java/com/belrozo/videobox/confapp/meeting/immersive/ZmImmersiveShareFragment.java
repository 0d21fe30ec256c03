/*
 * Fragment for the immersive share view. When its content view is created it registers a handler
 * for three conference UI command types, and it removes that handler in onDestroyView with the
 * same arguments. The handler holds the fragment weakly and flags it for refresh on chosen status
 * codes or events. For one user-status code it instead forwards a receiving-status message for
 * in-scene share users. onResume and onPause recheck share-view visibility and start or stop
 * refresh listening, and the scene manager it builds is an ImmersiveShareSceneMgr, which
 * ZmImmersiveMgr.isInImmersiveShareFragment tests for.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.share.ui.controller.ReceivingStatusData;
import com.belrozo.videobox.view.video.VideoPage;
import com.belrozo.videobox.view.video.ImmersiveShareSceneMgr;

import java.util.HashSet;
import java.util.List;

public class ZmImmersiveShareFragment extends ZmImmersiveCompatFragment {
    private static final String TAG = "ZmImmersiveShareFragment";

    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes;

    static {
        sMonitorConfUICmdTypes = new HashSet<>();

        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_EVENTS);
    }

    @NonNull
    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    @NonNull
    public static ZmImmersiveShareFragment newInstance() {
        return new ZmImmersiveShareFragment();
    }

    /**
     * Returns false whenever the weak reference is missing or its fragment has been collected,
     * leaving the event unhandled. Returning true marks the event as consumed.
     */
    private static class MyWeakConfUIExternalHandler extends UIEventHolder<ZmImmersiveShareFragment> {

        public MyWeakConfUIExternalHandler(@NonNull ZmImmersiveShareFragment ref) {
            super(ref);
        }

        @Override
        public boolean onUserStatusChanged(int reason, int statusCode, long userId, int type) {
            if (mRef == null) {
                return false;
            }
            ZmImmersiveShareFragment fragment = (ZmImmersiveShareFragment) mRef.get();
            if (fragment == null) {
                return false;
            }
            // Status code 64 goes to sinkReceivingStatus; the four grouped codes only mark the
            // fragment for refresh, and all others return false.
            switch (statusCode) {
                case 11:
                case 46:
                case 65:
                case 66:
                    fragment.setNeedRefresh(true);
                    return true;
                case 64:
                    fragment.sinkReceivingStatus(reason, userId);
                    return true;
            }
            return false;
        }

        @Override
        public boolean onUsersStatusChanged(int reason, boolean needFreshCurrentPage, int statusCode, @NonNull List<Long> userList) {
            if (mRef == null) {
                return false;
            }
            ZmImmersiveShareFragment fragment = (ZmImmersiveShareFragment) mRef.get();
            if (fragment == null) {
                return false;
            }
            // Only the five listed codes trigger a refresh; the user list and needFreshCurrentPage
            // are not read.
            switch (statusCode) {
                case 5:
                case 10:
                case 13:
                case 18:
                case 82:
                    fragment.setNeedRefresh(true);
                    return true;
            }
            return false;
        }

        @Override
        public boolean onUserEvents(boolean needRefresh, int event, @NonNull List<UserEventInfo> list) {
            if (mRef == null) {
                return false;
            }
            ZmImmersiveShareFragment fragment = (ZmImmersiveShareFragment) mRef.get();
            if (fragment == null) {
                return false;
            }
            // Only event 2 is handled; the event list itself is not inspected.
            switch (event) {
                case 2:
                    fragment.setNeedRefresh(true);
                    return true;
            }
            return false;
        }
    }

    /**
     * Sends nothing unless the scene manager is an ImmersiveShareSceneMgr. The reason and user id
     * are wrapped unchanged in ReceivingStatusData and sent from this fragment.
     */
    private void sinkReceivingStatus(int reason, long userId) {
        if (!(super.mVideoSceneMgr instanceof ImmersiveShareSceneMgr)) {
            return;
        }
        ConfInnerMsg confInnerMsg = new ConfInnerMsg(ZmConfInnerMsgType.IN_SCENE_SHARE_USER_RECEIVING_STATUS, new ReceivingStatusData(reason, userId));
        ContextGroupSessionMgr.getInstance().sendInnerMsgFromFragment(this, confInnerMsg);
    }

    @Override
    @NonNull
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens before the parent builds the view and is undone in onDestroyView,
        // so the handler lives as long as the view.
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.Immersive,
                mConfUIHandler, sMonitorConfUICmdTypes);
        return super.onGetContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is rechecked on both resume and pause because this fragment's state affects
        // whether the share view should show.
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
        ConfUICommandHelper.removeUICommands(this, ZmUISessionType.Immersive,
                mConfUIHandler, sMonitorConfUICmdTypes);
    }

    @Override
    protected @NonNull
    String onGetName() {
        return TAG;
    }

    @Override
    public @NonNull
    VideoPage onGetVideoSceneMgr(int type) {
        // Built with the application context rather than the activity, and the type is passed
        // through unchanged.
        return new ImmersiveShareSceneMgr(VideoBoxApplication.getNonNullInstance(), type);
    }
}
