/*
 * A card on the tablet home screen that shows transfer meetings and upcoming scheduled meetings in
 * one `RecyclerView` through a `ConcatAdapter`, plus a clock and date in landscape. While attached
 * it listens for PTUI meeting events and meeting-list loads. Each of these pushes an `EventAction`
 * onto the activity's event task manager, which later finds the view by `R.id.upCommingMeetings`
 * and refreshes it. One `Handler` drives two runnables: `refreshRunnable` for delayed list
 * refreshes at intervals derived from the items, and `updateTimeRunnable` for the clock every 30
 * seconds. `setParentFragment` must supply an added fragment before event pushes and transfer
 * actions take effect.
 */
package com.belrozo.videobox.fragment.tablet.home;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.belrozo.videobox.dialog.ConfirmDialogHelper;
import com.belrozo.videobox.fragment.JoinRoomDialog;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.util.RecordPathProvider;
import com.belrozo.videobox.utils.meeting.MeetingActionUtils;
import com.belrozo.videobox.utils.meeting.MeetingFragmentUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.adapter.ScheduledMeetingAdapter;
import com.belrozo.videobox.view.adapter.TransferMeetingAdapter;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZmHomeUpcomingMeetingView extends MaterialCardView implements PTUI.IPTMeetingListener, ZMPTIMeetingMgr.IMeetingStatusListener {
    private static final String TAG = "ZmHomeUpcomingMeetingView";
    /**
     * In milliseconds; `updateTimeRunnable` reposts itself with the same value written as a
     * literal.
     */
    public static final int TIME_REFRESH_INTERVAL = 30000;
    @Nullable
    private RecyclerView recyclerView;
    @Nullable
    private TextView txtNoUpcoming;
    @Nullable
    private TextView txtTimer;
    @Nullable
    private TextView txtDate;
    /**
     * Created by the view's constructor, so it posts to the `Looper` of the thread that builds the
     * view.
     */
    @NonNull
    private Handler handler = new Handler();
    @Nullable
    private ScheduledMeetingAdapter scheduledMeetingAdapter;
    @Nullable
    private TransferMeetingAdapter transferMeetingAdapter;
    @NonNull
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            ZMLog.d(TAG, "run: refreshView");
            ZmHomeUpcomingMeetingView.this.refreshView();
        }
    };
    @NonNull
    private Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTimeMillis = System.currentTimeMillis();
            // The text is skipped when either view is missing, but the runnable still reschedules
            // itself.
            if (!(ZmHomeUpcomingMeetingView.this.txtTimer == null || ZmHomeUpcomingMeetingView.this.txtDate == null)) {
                ZmHomeUpcomingMeetingView.this.txtTimer.setText(ZmTimeUtils.formatTime12(currentTimeMillis));
                ZmHomeUpcomingMeetingView.this.txtDate.setText(ZmTimeUtils.meetingListFormatDate(ZmHomeUpcomingMeetingView.this.getContext(), currentTimeMillis));
            }
            // Self-rescheduling keeps the clock ticking until `removeCallbacks` runs in
            // `refreshView`, `refreshMeetingList`, `stopRefresh` or `onDetachedFromWindow`.
            ZmHomeUpcomingMeetingView.this.handler.postDelayed(ZmHomeUpcomingMeetingView.this.updateTimeRunnable, 30000L);
        }
    };
    @Nullable
    private TabletHomeFragment parentFragment;

    private void refreshUpcomingMeetings() {
        // These stay null when `initView` found no `ZMActivity`, and then the method does nothing.
        if (this.recyclerView != null && this.txtNoUpcoming != null && this.scheduledMeetingAdapter != null) {
            List<ScheduledMeetingItem> items = RecordPathProvider.getUpcomingMeetingItems();
            // A null list keeps the current contents and schedules no refresh.
            if (items != null) {
                ZMLog.d(TAG, "scheduledMeetingItems==" + items.size());
                this.scheduledMeetingAdapter.setMeetings(items);
                // Visibility comes from `hasMeetings`, which also counts transfer items, so the
                // list stays visible when only transfers exist.
                this.recyclerView.setVisibility(hasMeetings() ? View.VISIBLE : View.GONE);
                this.txtNoUpcoming.setVisibility(hasMeetings() ? View.GONE : View.VISIBLE);
                // After the new items are set, `updateUpComingMeeting(false)` lets
                // `MeetingFragmentUtils` adjust them and redraws if that reports a change.
                updateUpComingMeeting(false);
                // Delayed refreshes are scheduled only when the adapter holds at least one item.
                if (this.scheduledMeetingAdapter.getItemCount() > 0) {
                    refreshUpcomingMeetingsDelay(RecordPathProvider.getRefreshIntervals(items));
                }
            }
        }
    }

    private void refreshUpcomingMeetingsDelay(List<Long> intervals) {
        // Removing first drops the previous schedule, so the new intervals replace it instead of
        // adding to it.
        this.handler.removeCallbacks(this.refreshRunnable);
        if (!ZmCollectionsUtils.isListEmpty(intervals)) {
            ZMLog.d(TAG, "refreshUpcomingMeetingsDelay");
            // schedule a refresh shortly after each returned interval
            for (Long l : intervals) {
                if (l != null) {
                    ZMLog.d(TAG, "refreshUpcomingMeetingsDelay interval=" + l.longValue());
                    // Each interval gets its own post with a 2000 ms margin; for example, an
                    // interval of 60000 fires `refreshRunnable` 62000 ms from now.
                    this.handler.postDelayed(this.refreshRunnable, l + 2000L);
                }
            }
        }
    }

    private boolean hasMeetings() {
        ScheduledMeetingAdapter scheduledMeetingAdapter = this.scheduledMeetingAdapter;
        // True unless both adapters are missing or empty; for example, 0 scheduled and 2 transfer
        // items gives true.
        boolean hasAny = true;
        boolean scheduledEmpty = scheduledMeetingAdapter == null || scheduledMeetingAdapter.getItemCount() == 0;
        TransferMeetingAdapter transferMeetingAdapter = this.transferMeetingAdapter;
        boolean transferEmpty = transferMeetingAdapter == null || transferMeetingAdapter.getItemCount() == 0;
        if (scheduledEmpty && transferEmpty) {
            hasAny = false;
        }
        return hasAny;
    }

    private void initAdapter() {
        if (this.recyclerView == null) {
            return;
        }
        // Both adapters need the `ZMActivity`; without it, no adapter or layout manager is set.
        ZMActivity activity = ActivityUtils.getZMActivity(this);
        if (activity == null) {
            return;
        }
        this.scheduledMeetingAdapter = new ScheduledMeetingAdapter(activity, new ScheduledMeetingAdapter.ButtonClickListener() {
            @Override
            public void onButtonClick(@NonNull View view) {
                // The button's tag carries its meeting item, and clicks with no tag are ignored.
                ScheduledMeetingItem scheduledMeetingItem = (ScheduledMeetingItem) view.getTag();
                if (scheduledMeetingItem != null) {
                    ZmHomeUpcomingMeetingView.this.startMeeting(scheduledMeetingItem);
                }
            }
        });
        boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity);
        this.transferMeetingAdapter = new TransferMeetingAdapter(isSpokenFeedbackEnabled, new TransferMeetingAdapter.TransferMeetingActionListener() {
            @Override
            public void onAction(@NonNull String meetingNumber, @NonNull String deviceId) {
                TabletHomeFragment fragment = ZmHomeUpcomingMeetingView.this.parentFragment;
                // Transfer actions run only while the parent fragment is added, and use its child
                // fragment manager.
                if (fragment != null && fragment.isAdded()) {
                    MeetingActionUtils.handleTransferMeetingAction(meetingNumber, deviceId, fragment.getChildFragmentManager());
                }
            }
        });
        // With spoken feedback on, item animations are turned off and the transfer adapter uses
        // stable ids. `setHasStableIds` must be called before the adapter gets observers, so it
        // comes before `setAdapter`.
        if (isSpokenFeedbackEnabled) {
            this.recyclerView.setItemAnimator(null);
            ((RecyclerView.Adapter) this.transferMeetingAdapter).setHasStableIds(true);
        }
        // Adapter order makes transfer meetings appear above scheduled meetings.
        ConcatAdapter concatAdapter = new ConcatAdapter(new RecyclerView.Adapter[]{this.transferMeetingAdapter, this.scheduledMeetingAdapter});
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.recyclerView.setAdapter(concatAdapter);
    }

    private static void joinMeetingDirectly(@NonNull ZMActivity zMActivity, @NonNull ScheduledMeetingItem scheduledMeetingItem) {
        MeetingActionUtils.joinMeeting(zMActivity, scheduledMeetingItem, false);
    }

    private void pushRefreshEvent() {
        TabletHomeFragment tabletHomeFragment = this.parentFragment;
        if (tabletHomeFragment != null && tabletHomeFragment.isAdded()) {
            ZMActivity activity = ActivityUtils.getZMActivity(this);
            if (activity != null) {
                // The action receives a UI element later and looks the view up by id instead of
                // capturing `this`, so it refreshes whichever instance that activity then holds.
                activity.getNonNullEventTaskManagerOrThrowException().push(new EventAction("sinkZoomUpComingMeeting") {
                    @Override
                    public void run(@NonNull IUIElement iUIElement) {
                        ZmHomeUpcomingMeetingView view;
                        if ((iUIElement instanceof ZMActivity) && (view = (ZmHomeUpcomingMeetingView) ((ZMActivity) iUIElement).findViewById(R.id.upCommingMeetings)) != null) {
                            // Reloads only the scheduled list; transfer meetings are not
                            // refetched.
                            view.refreshMeetingList();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending refresh and clock callback posted on this handler.
        this.handler.removeCallbacksAndMessages(null);
        PTUI.getInstance().removePTMeetingListener(this);
        ZMPTIMeetingMgr.getInstance().removeIMeetingStatusListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are added here and removed in `onDetachedFromWindow`, so events are handled
        // only while attached.
        PTUI.getInstance().addPTMeetingListener(this);
        ZMPTIMeetingMgr.getInstance().addIMeetingStatusListener(this);
    }

    @Override
    public void onPTMeetingEvent(int eventType, long data) {
        // Only `eventType` 37 is handled. It reruns `updateUpComingMeeting(true)` on the current
        // items without reloading them.
        if (eventType == 37) {
            TabletHomeFragment tabletHomeFragment = this.parentFragment;
            if (tabletHomeFragment != null && tabletHomeFragment.isAdded()) {
                ZMActivity activity = ActivityUtils.getZMActivity(this);
                if (activity != null) {
                    activity.getNonNullEventTaskManagerOrThrowException().push(new EventAction("sinkOnZoomUpComingMeeting") {
                        @Override
                        public void run(@NonNull IUIElement iUIElement) {
                            ZmHomeUpcomingMeetingView view;
                            if ((iUIElement instanceof ZMActivity) && (view = (ZmHomeUpcomingMeetingView) ((ZMActivity) iUIElement).findViewById(R.id.upCommingMeetings)) != null) {
                                view.updateUpComingMeeting(true);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onMeetingListLoadDone(ZMPTIMeetingMgr.SourceMeetingList sourceMeetingList) {
        ZMLog.d(TAG, "onMeetingListLoadDone");
        pushRefreshEvent();
    }

    public ZmHomeUpcomingMeetingView(@NonNull Context context) {
        this(context, null);
    }

    private void initView() {
        ZMActivity activity = ActivityUtils.getZMActivity(this);
        if (activity != null) {
            // Inflation needs a `ZMActivity`; without one the card stays empty and every nullable
            // field remains null, which the methods check before use.
            View inflate = View.inflate(activity, R.layout.zm_fragment_home_meeting_view, this);
            this.recyclerView = (RecyclerView) inflate.findViewById(R.id.transferAndUpComingListView);
            this.txtNoUpcoming = (TextView) inflate.findViewById(R.id.txtNoUpcoming);
            this.txtTimer = (TextView) inflate.findViewById(R.id.txtTimer);
            this.txtDate = (TextView) inflate.findViewById(R.id.txtDate);
            initAdapter();
        }
    }

    public ZmHomeUpcomingMeetingView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    /**
     * Forces a transfer refetch, reloads scheduled meetings, then restarts the clock. It removes
     * the clock runnable first so that two copies never tick together.
     */
    private void refreshView() {
        updateTransferMeetings(true);
        refreshUpcomingMeetings();
        this.handler.removeCallbacks(this.updateTimeRunnable);
        // The clock runs only in landscape; in portrait it stays stopped after the removal above.
        if (ZmUIUtils.isLandscapeMode(getContext())) {
            this.handler.post(this.updateTimeRunnable);
        }
    }

    /**
     * Same as `refreshView` without the transfer update; this is the path that queued events use.
     */
    private void refreshMeetingList() {
        refreshUpcomingMeetings();
        this.handler.removeCallbacks(this.updateTimeRunnable);
        if (ZmUIUtils.isLandscapeMode(getContext())) {
            this.handler.post(this.updateTimeRunnable);
        }
    }

    public ZmHomeUpcomingMeetingView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // `initView` runs in the constructor, so views and adapters exist before the view is
        // attached.
        initView();
    }

    private void updateUpComingMeeting(boolean byBuff) {
        ScheduledMeetingAdapter scheduledMeetingAdapter = this.scheduledMeetingAdapter;
        if (scheduledMeetingAdapter != null) {
            List<ScheduledMeetingItem> items = scheduledMeetingAdapter.getMeetings();
            if (items != null) {
                ZMLog.d(TAG, "updateDirectUpComingMeeting scheduledMeetingItems.size==" + items.size() + " byBuff==" + byBuff);
                // The adapter is redrawn only when `updateUpcomingMeetingItems` returns true.
                if (MeetingFragmentUtils.updateUpcomingMeetingItems(items, byBuff)) {
                    RecyclerView.Adapter adapter = this.scheduledMeetingAdapter;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * `forceRefresh` goes to `getTransferMeeting`; the scheduled list is reloaded every time.
     */
    public void refresh(boolean forceRefresh) {
        updateTransferMeetings(forceRefresh);
        refreshMeetingList();
    }

    public void setParentFragment(@Nullable TabletHomeFragment tabletHomeFragment) {
        // Null is ignored, so an earlier parent stays set.
        if (tabletHomeFragment != null) {
            this.parentFragment = tabletHomeFragment;
        }
    }

    /**
     * Only the runnables are cancelled. The listeners stay registered, so later meeting events can
     * still refresh the list.
     */
    public void stopRefresh() {
        this.handler.removeCallbacks(this.refreshRunnable);
        this.handler.removeCallbacks(this.updateTimeRunnable);
    }

    private void updateTransferMeetings(boolean forceRefresh) {
        Context context = getContext();
        // Transfer meetings are fetched only outside portrait mode; in portrait the transfer
        // adapter keeps its previous contents.
        if (context != null && !ZmUIUtils.isPortraitMode(context) && this.recyclerView != null && this.txtNoUpcoming != null) {
            MeetingInfoProtos.arrTransferMeeting transferMeeting = PTApp.getInstance().getTransferMeeting(forceRefresh);
            if (this.transferMeetingAdapter != null) {
                this.transferMeetingAdapter.setTransferMeetings(transferMeeting);
            }
            // Visibility is recomputed even when there is no transfer adapter, since `hasMeetings`
            // counts a null adapter as empty.
            this.recyclerView.setVisibility(hasMeetings() ? View.VISIBLE : View.GONE);
            this.txtNoUpcoming.setVisibility(hasMeetings() ? View.GONE : View.VISIBLE);
        }
    }

    private void startMeeting(@NonNull final ScheduledMeetingItem scheduledMeetingItem) {
        ZMActivity activity = ActivityUtils.getZMActivity(this);
        if (activity != null) {
            // A confirmation comes first. `onConfirmed` fetches the activity again because the
            // view may have lost it while the dialog was open.
            ConfirmDialogHelper.show(activity, new ConfirmDialogHelper.ConfirmDialogCallback() {
                @Override
                public void onConfirmed() {
                    ZMActivity zMActivity = ActivityUtils.getZMActivity(ZmHomeUpcomingMeetingView.this);
                    if (zMActivity != null) {
                        // With paired room info, the user picks through `JoinRoomDialog`;
                        // otherwise the meeting is joined directly.
                        if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
                            JoinRoomDialog.showForScheduledMeeting(zMActivity.getSupportFragmentManager(), scheduledMeetingItem);
                        } else {
                            ZmHomeUpcomingMeetingView.joinMeetingDirectly(zMActivity, scheduledMeetingItem);
                        }
                    }
                }
            });
        }
    }
}
