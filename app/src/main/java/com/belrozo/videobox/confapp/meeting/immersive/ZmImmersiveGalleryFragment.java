/*
 * Runs a gallery-style immersive page on top of ZmImmersiveCompatFragment, supplying an
 * ImmersiveGallerySceneMgr as its scene manager. Immersive-mode commands, user status changes and
 * user events only mark the page for refresh through setNeedRefresh. Conference command status
 * events with two specific event types stop or start the tiles of mVideoSceneMgr directly. The
 * handler is registered in onGetContentView before the superclass inflates and removed after
 * super.onDestroyView, while refresh listening follows resume and pause.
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
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.view.video.ImmersiveGallerySceneMgr;
import com.belrozo.videobox.view.video.VideoPage;

import java.util.HashSet;
import java.util.List;

public class ZmImmersiveGalleryFragment extends ZmImmersiveCompatFragment {
    /**
     * Also returned by onGetName, so every instance reports this same name.
     */
    public static final String TAG = "ZmImmersiveGalleryFragment";

    @NonNull
    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    /**
     * Shared by all instances and passed to both add and remove calls; it covers six command
     * types, one more than the handler's handleUICommand switch checks.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();

    static {
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_EVENTS);
    }

    @NonNull
    public static ZmImmersiveGalleryFragment newInstance() {
        return new ZmImmersiveGalleryFragment();
    }

    @NonNull
    @Override
    public VideoPage onGetVideoSceneMgr(int nvsId) {
        // A new scene manager is built on every call, using the application context and the given
        // nvsId.
        return new ImmersiveGallerySceneMgr(VideoBoxApplication.getNonNullInstance(), nvsId);
    }

    @NonNull
    @Override
    protected String onGetName() {
        return TAG;
    }

    @NonNull
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // add cmd handler before view inflated
        ConfUICommandHelper.addUICommands(this,
                ZmUISessionType.Immersive,
                mConfUIHandler,
                sMonitorConfUICmdTypes);
        return super.onGetContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh listening starts after the superclass resume work and stops after the superclass
        // pause work, so it runs only while the fragment is resumed.
        startListeningRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopListeningRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConfUICommandHelper.removeUICommands(this,
                ZmUISessionType.Immersive,
                mConfUIHandler,
                sMonitorConfUICmdTypes);
    }

    /**
     * Returns false when the payload is not a ConfEvent, leaving the command unhandled; the two
     * matched event types return true even when mVideoSceneMgr is null and nothing is done.
     */
    private <T> boolean onConfCmdStatusChanged(@NonNull ConfUICmd<T> cmd) {
        T data = cmd.getData();
        if (!(data instanceof ConfEvent)) {
            return false;
        }
        int type = ((ConfEvent) data).getEventType();
        switch (type) {
            case 212:
                if (mVideoSceneMgr != null) {
                    mVideoSceneMgr.stopTiles();
                }
                return true;
            case 140:
                if (mVideoSceneMgr != null) {
                    mVideoSceneMgr.startTiles();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Each callback resolves the fragment through the weak reference and returns false once it is
     * gone, so events are reported as unhandled after the fragment is collected.
     */
    private static class MyWeakConfUIExternalHandler extends UIEventHolder<ZmImmersiveGalleryFragment> {
        public MyWeakConfUIExternalHandler(@NonNull ZmImmersiveGalleryFragment owner) {
            super(owner);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            if (mRef == null) {
                return false;
            }
            ZmImmersiveGalleryFragment fragment = mRef.get();
            if (null == fragment) {
                return false;
            }
            switch (cmd.getCmdType()) {
                case CONF_CMD_STATUS_CHANGED:
                    return fragment.onConfCmdStatusChanged(cmd);
                case IMMERSE_MODE_UPDATE:
                // Update and reload are treated the same here: both only flag a refresh rather
                // than rebuilding anything at once.
                case IMMERSE_MODE_UPDATE_RELOAD:
                    fragment.setNeedRefresh(true);
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean onUserStatusChanged(int confStatus, int status, long userId, int dataType) {
            if (mRef == null) {
                return false;
            }
            ZmImmersiveCompatFragment fragment = mRef.get();
            if (null == fragment) {
                return false;
            }

            // Only the listed status values flag a refresh and return true; any other value leaves
            // the event unhandled.
            switch (status) {
                case 11:
                case 46:
                    fragment.setNeedRefresh(true);
                    return true;
            }
            return false;
        }

        @Override
        public boolean onUsersStatusChanged(int confStatus, boolean assignHostToMe, int status, @NonNull List<Long> userIds) {
            if (mRef == null) {
                return false;
            }
            ZmImmersiveCompatFragment fragment = mRef.get();
            if (null == fragment) {
                return false;
            }

            // Same pattern as the single-user callback, with its own set of status values; userIds
            // and the other arguments are not read.
            switch (status) {
                case 18:
                case 5:
                case 10:
                case 13:
                case 82:
                    fragment.setNeedRefresh(true);
                    return true;
            }
            return false;
        }

        @Override
        public boolean onUserEvents(boolean updated, int eventType, @NonNull List<UserEventInfo> userEvents) {
            if (mRef == null) {
                return false;
            }
            ZmImmersiveCompatFragment fragment = mRef.get();
            if (null == fragment) {
                return false;
            }

            // Only event types 0 and 1 flag a refresh; the updated flag and the event list are not
            // examined.
            switch (eventType) {
                case 0:
                case 1:
                    fragment.setNeedRefresh(true);
                    return true;
            }
            return false;
        }
    }
}
