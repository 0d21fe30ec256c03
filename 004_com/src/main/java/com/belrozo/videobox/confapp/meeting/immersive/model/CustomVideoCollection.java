/*
 * Rebuilds a video collection when the meeting's user count drops to zero or one. On prepare it
 * registers a listener for user-event commands in the immersive session and starts a handler loop
 * that ticks once a second. The listener only raises a flag, and the tick calls rerun when the
 * flag is set, so a burst of events within one second leads to at most one rebuild. Releasing the
 * render unit clears the children, unregisters the listener and stops the loop.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.listener.ConfUIListener;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

public abstract class CustomVideoCollection extends CustomDataModel {

    private static final int MSG_REFRESH = 10;

    /**
     * Delay in milliseconds between refresh checks, so a rebuild follows a qualifying user event
     * after at most about one second.
     */
    private static final long REFRESH_INTERVAL = 1000;

    /**
     * Set by the listener and cleared by checkRefresh; the listener never rebuilds directly.
     */
    private boolean mNeedRefresh = false;

    private int mPageIndex = 0;

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    /**
     * Shared by all instances and holding only USER_EVENTS, the one command type passed both when
     * registering and when unregistering.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();

    static {
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_EVENTS);
    }

    private static class MyWeakConfUIExternalHandler extends WeakConfUIListener<CustomVideoCollection> {

        public MyWeakConfUIExternalHandler(@NonNull CustomVideoCollection re) {
            super(re);
        }

        @Override
        public boolean onUserEvents(boolean isGalleryMode, int userCount, @NonNull List<ConfUserEvent> events) {
            // Reaches the collection only through mRef, and reports the event as unhandled when
            // either the reference or its target is null.
            if (mRef == null) {
                return false;
            }
            CustomVideoCollection r = mRef.get();
            if (r == null) {
                return false;
            }
            // A user count of 0 or 1 marks the collection for rebuild and returns true; any other
            // count, such as 2, leaves the flag alone and returns false.
            switch (userCount) {
                case 0:
                case 1:
                {
                    r.mNeedRefresh = true;
                };
                break;
                default:
                return false;
            }
            return true;
        }

    }

    @NonNull
    private final ConfUIListener mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    @NonNull
    private Handler mRefreshHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_REFRESH: {
                    checkRefresh();
                    // Removing queued refresh messages before posting the next one keeps a single
                    // loop running even if startListeningRefresh posted again in the meantime.
                    mRefreshHandler.removeMessages(MSG_REFRESH);
                    mRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL);
                }
                break;
                default: break;
            }
        }
    };

    /**
     * Tears down and rebuilds the render unit against the associated canvas, and does nothing when
     * no canvas is found. The steps run in order: stop, release, prepare, layout at the parent's
     * absolute position (null when there is no parent), create with the canvas group index and
     * view size, then run.
     */
    public void rerun() {
        CustomCanvas cvs = findAssociatedCanvas();
        if (cvs == null) {
            return;
        }
        stopRenderUnit();
        releaseRenderUnit();
        prepare();
        layout(getParent() == null ? null : getParent().getAbsPos());
        createRenderUnit(cvs.getGroupIndex(), cvs.getViewWidth(), cvs.getViewHeight());
        runRenderUnit();
    }

    @Override
    protected void onPrepare() {
        ZMActivity activity = findAssociatedActivity();
        if (activity != null) {
            ConfUIHelper.addUICommandsByActivity(
                    activity,
                    ZmUISessionType.Immersive,
                    mConfUIHandler,
                    sMonitorConfUICmdTypes
            );
        }
        startListeningRefresh();
    }

    @Override
    protected void onReleaseRenderUnit() {
        super.onReleaseRenderUnit();
        mChildren.clear();
        ZMActivity activity = findAssociatedActivity();
        if (activity != null) {
            ConfUIHelper.removeUICommandsByActivity(
                    activity,
                    ZmUISessionType.Immersive,
                    mConfUIHandler,
                    sMonitorConfUICmdTypes
            );
        }
        stopListeningRefresh();
    }

    /**
     * Clearing the flag before rerun means events that arrive during the rebuild set it again for
     * the next tick instead of being lost.
     */
    private void checkRefresh() {
        if (mNeedRefresh) {
            mNeedRefresh = false;
            rerun();
        }
    }

    /**
     * Clears any queued tick before posting an immediate one, so repeated prepares do not start
     * parallel loops.
     */
    private void startListeningRefresh() {
        mRefreshHandler.removeMessages(MSG_REFRESH);
        mRefreshHandler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Passing null removes every queued message and callback on this handler, which ends the loop.
     */
    private void stopListeningRefresh() {
        mRefreshHandler.removeCallbacksAndMessages(null);
    }

}
