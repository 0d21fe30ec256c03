/*
 * Pages through the immersive screens and reacts to inner messages of the immersive session.
 * applyView shows the pager and installs a ZmImmersiveAdapter on the activity's fragment manager,
 * and destroyView clears that adapter's data and removes it. While the pager is attached to a
 * window, a handler toggles swipe scrolling on the scroll enable and disable messages. On share
 * start and stop messages it refreshes the adapter and moves to or away from the share page, but
 * only while ImmersiveStatus reports a pending refresh.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belrozo.videobox.conference.bostatus.ImmersiveStatus;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.listener.WeakInnerMsgListener;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMViewPager;

public class ZmImmersiveViewPager extends ZMViewPager {

    private static final String TAG = "ZmImmersiveViewPager";

    @NonNull
    private static final HashSet<ZmConfInnerMsgType> mMonitorConfInnerMsgTypes;

    static {
        mMonitorConfInnerMsgTypes = new HashSet<>();
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.IMMERSE_VIEW_PAGER_SCROLL_ENABLE);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.IMMERSE_VIEW_PAGER_SCROLL_DISABLE);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.SHARE_EVENT_OTHER_START_SHARE);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.SHARE_EVENT_OTHER_STOP_SHARE);
    }

    @NonNull
    private final MyWeakConfInnerHandler mInnerEventHandler = new MyWeakConfInnerHandler(this);

    public ZmImmersiveViewPager(Context context) {
        super(context);
    }

    public ZmImmersiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyView(@NonNull ZMActivity activity) {
        setVisibility(View.VISIBLE);
        setCurrentItem(0);
        // Keeps two pages on each side of the current one alive, instead of the default single
        // page.
        setOffscreenPageLimit(2);
        // setCurrentItem runs before the adapter is installed, and a new adapter is built on each
        // call.
        setAdapter(new ZmImmersiveAdapter(activity.getSupportFragmentManager()));
    }

    public void destroyView() {
        PagerAdapter adapter = getAdapter();
        // Does nothing, and leaves the pager visible, when no ZmImmersiveAdapter is installed, for
        // example before applyView has run.
        if (!(adapter instanceof ZmImmersiveAdapter)) {
            return;
        }
        ((ZmImmersiveAdapter) adapter).clearAllData();
        setVisibility(View.GONE);
        setAdapter(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing on attach and unsubscribing on detach limits message handling to the time
        // the pager is in a window.
        ConfUIHelper.addInnerMsgTypesByView(this, ZmUISessionType.Immersive, mInnerEventHandler, mMonitorConfInnerMsgTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ConfUIHelper.removeInnerMsgTypesByViewFlagged(this, ZmUISessionType.Immersive, mInnerEventHandler, mMonitorConfInnerMsgTypes, true);
    }

    private void onOtherStartShare(long nodeId) {
        // A share start is acted on only while a refresh is pending.
        if (!ImmersiveStatus.getInstance().isPendingRefresh()) {
            return;
        }
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof ZmImmersiveAdapter)) {
            return;
        }
        ZmImmersiveAdapter zmImmersiveAdapter = (ZmImmersiveAdapter) adapter;
        // The adapter is notified before getPosShare is read, so the pager has the current page
        // set before it smooth-scrolls to the share page.
        zmImmersiveAdapter.notifyDataSetChanged();
        int startSharedItemPos = zmImmersiveAdapter.getPosShare();
        setCurrentItem(startSharedItemPos, true);
    }

    private void onOtherStopShare(long nodeId) {
        if (!ImmersiveStatus.getInstance().isPendingRefresh()) {
            return;
        }
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof ZmImmersiveAdapter)) {
            return;
        }
        ZmImmersiveAdapter zmImmersiveAdapter = (ZmImmersiveAdapter) adapter;
        // The current page is compared with the share position before notifying, while the share
        // page is still in the adapter. If that page is showing, the pager smooth-scrolls to page
        // 0 first, and only then is the data change applied.
        int currentItem = getCurrentItem();
        if (currentItem == zmImmersiveAdapter.getPosShare()) {
            setCurrentItem(0, true);
        }
        zmImmersiveAdapter.notifyDataSetChanged();
    }

    private static class MyWeakConfInnerHandler extends WeakInnerMsgListener<ZmImmersiveViewPager> {

        public MyWeakConfInnerHandler(@NonNull ZmImmersiveViewPager listener) {
            super(listener);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull InnerMessage<T> message) {
            if (mRef == null) {
                return false;
            }
            final ZmImmersiveViewPager viewPager = mRef.get();
            if (viewPager == null) {
                return false;
            }
            ZmConfInnerMsgType type = message.getType();
            switch (type) {
                case IMMERSE_VIEW_PAGER_SCROLL_ENABLE: {
                    viewPager.setDisableScroll(false);
                    return true;
                }
                case IMMERSE_VIEW_PAGER_SCROLL_DISABLE: {
                    viewPager.setDisableScroll(true);
                    return true;
                }
                case SHARE_EVENT_OTHER_START_SHARE: {
                    if (message.getData() instanceof Long) {
                        long nodeId = (Long) message.getData();
                        viewPager.onOtherStartShare(nodeId);
                    }
                    return true;
                }
                case SHARE_EVENT_OTHER_STOP_SHARE: {
                    if (message.getData() instanceof Long) {
                        long nodeId = (Long) message.getData();
                        viewPager.onOtherStopShare(nodeId);
                    }
                    return true;
                }
            }
            return false;
        }
    }
}
