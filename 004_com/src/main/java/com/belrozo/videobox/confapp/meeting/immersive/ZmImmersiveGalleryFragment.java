/*
 * Gallery variant of the immersive compat fragment: it supplies an ImmersiveGallerySceneMgr as its
 * video scene manager and flags itself for refresh when certain user status or user event commands
 * arrive. The listener is registered when the content view is built and removed in onDestroyView,
 * while refresh listening runs only between onResume and onPause. The handlers only call
 * setNeedRefresh(true) and leave the refresh itself to the inherited refresh listening.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.view.video.SceneMgrBase;
import com.belrozo.videobox.view.video.ImmersiveGallerySceneMgr;

import java.util.HashSet;
import java.util.List;

public class ZmImmersiveGalleryFragment extends ZmImmersiveCompatFragment {

    public static final String TAG = "ZmImmersiveGalleryFragment";

    /**
     * Static and shared by all instances; it lists the three user-related command types to listen
     * for, and the same set is used to register and to unregister.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();

    @NonNull
    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    static {
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_EVENTS);
    }

    @NonNull
    public static ZmImmersiveGalleryFragment newInstance() {
        ZmImmersiveGalleryFragment fragment = new ZmImmersiveGalleryFragment();
        return fragment;
    }

    @NonNull
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens here rather than in onActivityCreated, and it is paired with the
        // removal in onDestroyView.
        ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Immersive, mConfUIHandler, sMonitorConfUICmdTypes);
        return super.onGetContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        startListeningRefresh();
    }

    @Override
    public void onPause() {
        // The superclass pauses first and refresh listening stops afterwards, the reverse of the
        // order in onResume.
        super.onPause();
        stopListeningRefresh();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed only after the superclass has torn down the view.
        super.onDestroyView();
        ConfUIHelper.removeUICommandsByFragment(this, ZmUISessionType.Immersive, mConfUIHandler, sMonitorConfUICmdTypes);
    }

    @NonNull
    @Override
    protected String onGetName() {
        // A fixed name, unlike the template-based fragment, which uses the template id.
        return TAG;
    }

    @NonNull
    @Override
    public SceneMgrBase onGetVideoSceneMgr(int sceneType) {
        // Builds a new scene manager on each call, using the application context and the requested
        // scene type.
        ImmersiveGallerySceneMgr videoSceneMgr = new ImmersiveGallerySceneMgr(VideoBoxApplication.getNonNullInstance(), sceneType);
        return videoSceneMgr;
    }

    private static class MyWeakConfUIExternalHandler extends WeakConfUIListener<ZmImmersiveGalleryFragment> {

        public MyWeakConfUIExternalHandler(@NonNull ZmImmersiveGalleryFragment ref) {
            super(ref);
        }

        @Override
        public boolean onUserStatusChanged(int status, long userId, int extra) {
            if (mRef == null) {
                return false;
            }
            ZmImmersiveGalleryFragment ref = mRef.get();
            if (ref == null) {
                return false;
            }
            switch (status) {
                case 11:
                case 46:
                    ref.setNeedRefresh(true);
                    return true;
            }
            return false;
        }

        @Override
        public boolean onUsersStatusChanged(boolean refreshUICompletely, int status, @NonNull List<Long> userList) {
            if (mRef == null) {
                return false;
            }
            ZmImmersiveGalleryFragment ref = mRef.get();
            if (ref == null) {
                return false;
            }
            switch (status) {
                case 5:
                case 10:
                case 13:
                case 18:
                case 82:
                    ref.setNeedRefresh(true);
                    return true;
            }
            return false;
        }

        @Override
        public boolean onUserEvents(boolean refreshUICompletely, int eventType, @NonNull List<ConfUserEvent> eventList) {
            if (mRef == null) {
                return false;
            }
            ZmImmersiveGalleryFragment ref = mRef.get();
            if (ref == null) {
                return false;
            }
            switch (eventType) {
                case 0:
                case 1:
                    ref.setNeedRefresh(true);
                    return true;
            }
            return false;
        }
    }
}
