/*
 * Hosts the immersive pages in a view pager and reacts to in-meeting messages while attached to a
 * window. Attaching registers a handler for five message types under the Immersive session, and
 * detaching removes it. The handler toggles scrolling, locks or unlocks the gallery through the
 * adapter, and moves to or away from the share page when another user's share status changes.
 * applyView installs the ZmImmersiveAdapter that every adapter-dependent method needs; each of
 * them returns quietly when a different adapter, or none, is set.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belrozo.videobox.audio.ImmersiveStatusMgr;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMViewPager;

public class ZmImmersiveViewPager extends ZMViewPager {
    private static final String TAG = "ZmImmersiveViewPager";

    /**
     * One handler per pager, passed to both the add and the remove call so the same registration
     * is undone.
     */
    @NonNull
    private final MyWeakConfInnerHandler mInnerEventHandler;

    // Immersive模式下外部需要会议内部促发的事件
    private static final HashSet<ZmConfInnerMsgType> mMonitorConfInnerMsgTypes = new HashSet<>();

    static {
        // A static set shared by all pagers, filled once when the class loads.
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.IMMERSE_VIEW_PAGER_LOCK_GALLERY);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.IMMERSE_VIEW_PAGER_UNLOCK_GALLERY);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.IMMERSE_VIEW_PAGER_SCROLL_DISABLE);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.IMMERSE_VIEW_PAGER_SCROLL_ENABLE);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED);
    }

    public ZmImmersiveViewPager(Context context) {
        super(context);
        mInnerEventHandler = new MyWeakConfInnerHandler(this);
    }

    public ZmImmersiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInnerEventHandler = new MyWeakConfInnerHandler(this);
    }

    /**
     * Acts only while ImmersiveStatusMgr's pending flag is set. The adapter is refreshed before
     * the jump so the pager sees its current pages before moving to getPosShare.
     */
    private void onOtherStartShare() {
        if (!ImmersiveStatusMgr.getInstance().isPendingFlag()) {
            return;
        }
        PagerAdapter pagerAdapter = getAdapter();
        if (!(pagerAdapter instanceof ZmImmersiveAdapter)) {
            return;
        }

        ZmImmersiveAdapter immersiveAdapter = (ZmImmersiveAdapter) pagerAdapter;
        immersiveAdapter.notifyDataSetChanged();
        setCurrentItem(immersiveAdapter.getPosShare(), true);
    }

    private void onOtherStopShare() {
        if (!ImmersiveStatusMgr.getInstance().isPendingFlag()) {
            return;
        }
        PagerAdapter pagerAdapter = getAdapter();
        if (!(pagerAdapter instanceof ZmImmersiveAdapter)) {
            return;
        }

        ZmImmersiveAdapter immersiveAdapter = (ZmImmersiveAdapter) pagerAdapter;
        // If the share page is showing, the pager moves to page 0 before the adapter is refreshed.
        if (getCurrentItem() == immersiveAdapter.getPosShare()) {
            setCurrentItem(0, true);
        }
        immersiveAdapter.notifyDataSetChanged();
    }

    /**
     * Sets page 0 before installing a new adapter; the offscreen limit of 2 keeps up to two pages
     * on each side of the current one alive.
     */
    public void applyView(@NonNull ZMActivity activity) {
        setVisibility(View.VISIBLE);
        setCurrentItem(0);
        setOffscreenPageLimit(2);
        setAdapter(new ZmImmersiveAdapter(activity.getSupportFragmentManager()));
    }

    /**
     * Clears the adapter's data before hiding the pager and detaching the adapter.
     */
    public void destroyView() {
        PagerAdapter pagerAdapter = getAdapter();
        if (!(pagerAdapter instanceof ZmImmersiveAdapter)) {
            return;
        }

        ZmImmersiveAdapter mImmersiveAdapter = (ZmImmersiveAdapter) pagerAdapter;
        mImmersiveAdapter.clearAllData();

        setVisibility(View.GONE);
        setAdapter((PagerAdapter) null);
    }

    public void lockImmersiveGalleryView(boolean isLock) {
        PagerAdapter pagerAdapter = getAdapter();
        if (!(pagerAdapter instanceof ZmImmersiveAdapter)) {
            return;
        }

        ZmImmersiveAdapter immersiveAdapter = (ZmImmersiveAdapter) pagerAdapter;
        immersiveAdapter.lockImmersiveGalleryView(isLock);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 添加消息接收
        ConfUICommandHelper.addConfInnerMsgTypes(this,
                ZmUISessionType.Immersive,
                mInnerEventHandler,
                mMonitorConfInnerMsgTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 移除消息接收
        ConfUICommandHelper.removeConfInnerMsgTypes(this,
                ZmUISessionType.Immersive,
                mInnerEventHandler,
                mMonitorConfInnerMsgTypes,
                true);
    }

    private static class MyWeakConfInnerHandler extends InnerMsgHolder<ZmImmersiveViewPager> {

        public MyWeakConfInnerHandler(@NonNull ZmImmersiveViewPager controller) {
            super(controller);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            // A missing reference, or a pager that is no longer reachable, reports the message as
            // unhandled.
            if (mRef == null) {
                return false;
            }

            ZmImmersiveViewPager controller = mRef.get();
            if (controller == null) {
                return false;
            }

            switch (msg.getMsgType()) {
                case IMMERSE_VIEW_PAGER_SCROLL_DISABLE:
                    controller.setDisableScroll(true);
                    return true;
                case IMMERSE_VIEW_PAGER_SCROLL_ENABLE:
                    controller.setDisableScroll(false);
                    return true;
                case IMMERSE_VIEW_PAGER_LOCK_GALLERY:
                    controller.lockImmersiveGalleryView(true);
                    return true;
                case IMMERSE_VIEW_PAGER_UNLOCK_GALLERY:
                    controller.lockImmersiveGalleryView(false);
                    return true;
                // The data must be a Boolean: true means another share started, false means it
                // stopped. Any other data is ignored but still reported as handled.
                case SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED:
                    Object obj = msg.getData();
                    if (obj instanceof Boolean) {
                        boolean fromSubscribe = (boolean) obj;
                        if (fromSubscribe) {
                            controller.onOtherStartShare();
                        } else {
                            controller.onOtherStopShare();
                        }
                    }
                    return true;
            }

            // Message types outside the switch report false.
            return false;
        }
    }
}
