/*
 * Rebuilds all of its children when users join or leave. Join and leave events only set
 * mNeedRefresh. A self-repeating handler message checks the flag once per REFRESH_INTERVAL and
 * calls rerun, so a burst of events causes one rebuild. onPrepare registers the listener and
 * starts the timer. onReleaseRenderUnit clears the children, unregisters and cancels the timer, so
 * the two must stay paired.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.handler.UIEventListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/**
 * a view group whose children are rebuilt when users join or leave.
 */
public abstract class CustomVideoCollection extends CustomDataModel {

    /**
     * Delay in milliseconds for sendEmptyMessageDelayed, so the flag is checked about once a
     * second.
     */
    private static final int MSG_REFRESH = 10;
    private static final long REFRESH_INTERVAL = 1000;

    private boolean mNeedRefresh = false;

    private int mPageIndex = 0;

    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();

    static {
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_EVENTS);
    }

    /**
     * monitor the conf ui events
     */
    @NonNull
    private final UIEventListener mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs this object. Each MSG_REFRESH removes any other pending refresh before
     * scheduling the next, which keeps one message in the queue.
     */
    @NonNull
    private Handler mRefreshHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {

            switch (msg.what) {
                case MSG_REFRESH:
                    checkRefresh();
                    mRefreshHandler.removeMessages(MSG_REFRESH);
                    mRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL);
                    break;
            }
        }
    };

    private static class MyWeakConfUIExternalHandler extends UIEventHolder<CustomVideoCollection> {
        public MyWeakConfUIExternalHandler(@NonNull CustomVideoCollection object) {
            super(object);
        }

        @Override
        public boolean onUserEvents(boolean isReset, int eventType, @NonNull List<UserEventInfo> userEvents) {
            if (mRef == null) {
                return false;
            }
            CustomVideoCollection ref = (CustomVideoCollection) mRef.get();
            if (null == ref) {
                return false;
            }

            // 0: user joined, 1: user left
            switch (eventType) {
                // Join and leave both only mark the collection dirty; the rebuild waits for the
                // next timer tick.
                case 0:
                case 1:
                    ref.mNeedRefresh = true;
                    return true;
            }
            return false;
        }
    }

    private void checkRefresh() {
        if (mNeedRefresh) {
            mNeedRefresh = false;
            rerun();
        }
    }

    private void startListeningRefresh() {
        mRefreshHandler.removeMessages(MSG_REFRESH);
        mRefreshHandler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Passing null removes every message and callback of this handler, which ends the refresh
     * loop.
     */
    private void stopListeningRefresh() {
        mRefreshHandler.removeCallbacksAndMessages(null);
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    /**
     * Tears down and rebuilds the whole group on its associated canvas; with no canvas nothing
     * happens, though checkRefresh has already cleared the flag.
     */
    public void rerun() {
        CustomCanvas canvas = findAssociatedCanvas();
        if (null == canvas) {
            return;
        }

        stopRenderUnit(true);
        releaseRenderUnit();
        prepare();
        layout(getParent() == null ? null : getParent().getAbsPos());
        createRenderUnit(canvas.getGroupIndex(), canvas.getViewWidth(), canvas.getViewHeight());
        runRenderUnit();
    }

    @Override
    protected void onPrepare() {
        ZMActivity activity = findAssociatedActivity();
        if (activity != null) {
            ConfUICommandHelper.addUICommands(activity, ZmUISessionType.Immersive, mConfUIHandler, sMonitorConfUICmdTypes);
        }

        startListeningRefresh();
    }

    @Override
    protected void onReleaseRenderUnit() {
        super.onReleaseRenderUnit();

        mChildren.clear();

        ZMActivity activity = findAssociatedActivity();
        if (activity != null) {
            ConfUICommandHelper.removeUICommands(activity, ZmUISessionType.Immersive, mConfUIHandler, sMonitorConfUICmdTypes);
        }

        stopListeningRefresh();
    }
}
