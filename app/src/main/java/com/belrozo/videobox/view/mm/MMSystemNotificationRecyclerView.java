/*
 * Shows the pending subscribe requests held by the messenger from PTApp as a vertical list and
 * keeps that list in step with it. Most callbacks rebuild the whole list through reloadItems,
 * which clears the adapter, reads every request back, marks them read and notifies a full change.
 * onSubscribeRequestEvent instead patches or removes the one row whose request index matches. A
 * data observer shows the optional empty view while the list has no rows. While the view is
 * attached, RefreshHandler refreshes the vCards of the visible rows on a repeating delay, so
 * setEmptyView and setParentFragment should be called before data arrives for the empty view and
 * the resumed checks to work.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.events.SubscribeRequestEvent;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomSubscribeRequest;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ZoomSubscribeRequestItem;
import com.belrozo.videobox.view.ZoomSubscribeRequestItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class MMSystemNotificationRecyclerView extends RecyclerView {
    private static final String TAG = "MMSystemNotificationRecyclerView";

    private SubscribeRequestAdapter adapter;

    /**
     * Set once in init, when there is no messenger or its chat option is 2.
     */
    private boolean isChatOptionLimited = false;

    @Nullable
    private View emptyView;

    @NonNull
    private RefreshHandler refreshHandler = new RefreshHandler(this);


    /**
     * Used only to learn whether the hosting screen is resumed and to reach its activity, so null
     * simply reads as not resumed.
     */
    private ZMDialogFragment parentFragment;


    private static class  RequestViewHolder extends RecyclerView.ViewHolder {
        public RequestViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the rows in memory in the order the messenger returned them, and lets the outer view
     * edit that list directly before it sends the matching notify call.
     */
    private static class SubscribeRequestAdapter extends Adapter<RequestViewHolder> {
        private static final int defaultViewType = 0;

        @NonNull
        private List<ZoomSubscribeRequestItem> items = new ArrayList<>();

        @Nullable
        private Context context;

        private MMSystemNotificationRecyclerView owner;

        public SubscribeRequestAdapter(@Nullable Context context,
                                       MMSystemNotificationRecyclerView owner) {
            assert context != null;
            this.context = context;
            this.owner = owner;
        }

        public void clearItems(){
            items.clear();
        }

        /**
         * Out-of-range indexes are ignored silently; the caller must still notify the change
         * itself.
         */
        public void setItem(int index, @Nullable ZoomSubscribeRequestItem item){
            if(index >= 0 && index < items.size()) {
                items.set(index, item);
            }
        }

        /**
         * Searches linearly by request index, replaces a match in place and otherwise appends. For
         * example, with rows of index 4 and 7, an item of index 7 replaces position 1, while index
         * 9 is appended at position 2.
         */
        public void addOrUpdateItem(@Nullable ZoomSubscribeRequestItem item) {
            // Requests with status 3 are never stored, matching the filter in loadAllItems.
            if (item == null || item.getRequestStatus() == 3) {
                return;
            }

            int index = 0;
            for (; index < items.size(); index++) {
                ZoomSubscribeRequestItem dstItem = items.get(index);
                if (dstItem == null) {
                    continue;
                }
                if (dstItem.getRequestIndex() == item.getRequestIndex()) {
                    break;
                }
            }

            // The loop ran to the end without a break, so no row has this request index.
            if (index == items.size()) {
                items.add(item);
            } else {
                items.set(index, item);
            }
        }

        public void removeItem(int index){
            if(index >= 0 && index < items.size()){
                items.remove(index);
            }
        }

        /**
         * The id is the position itself, so it shifts whenever a row above is removed.
         */
        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Nullable
        public ZoomSubscribeRequestItem getItem(int position) {
            if (position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        /**
         * Every row uses the same view type, so each holder wraps a fresh
         * ZoomSubscribeRequestItemView that later binds reuse.
         */
        @NonNull
        @Override
        public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RequestViewHolder(new ZoomSubscribeRequestItemView(context));
        }

        @Override
        public void onBindViewHolder(@NonNull final RequestViewHolder holder, int position) {
            ZoomSubscribeRequestItem item = getItem(position);
            if (item != null) {
                // The item fills the recycled row view itself; a null slot leaves whatever the
                // view showed before.
                item.getView(context, holder.itemView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return defaultViewType;
        }
    }


    public MMSystemNotificationRecyclerView(Context context) {
        super(context);
        init();
    }

    public MMSystemNotificationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MMSystemNotificationRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, so the layout manager, adapter and observer exist before any
     * public method can be called.
     */
    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @NonNull
            @Override
            public LayoutParams generateDefaultLayoutParams() {
                // Rows span the full list width and size their height to their content.
                return new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
            }
        };
        setLayoutManager(layoutManager);

        adapter = new SubscribeRequestAdapter(getContext(), this);
        setAdapter(adapter);

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // A missing messenger is treated the same as chat option 2.
        if (zoomMessenger == null || zoomMessenger.imChatGetOption() == 2) {
            isChatOptionLimited = true;
        }

        // Show the empty view only while there are no requests
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (emptyView != null) {
                    emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            // notifyItemRemoved from onSubscribeRequestEvent does not call onChanged, so it is
            // routed there to update the empty view; notifyDataSetChanged from reloadItems reaches
            // onChanged directly.
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
    }

    /**
     * Appends each usable request to the adapter without notifying; reloadItems clears the list
     * first and notifies afterwards.
     */
    private void loadAllItems(@NonNull SubscribeRequestAdapter subscribeAdapter) {

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        int requestCount = zoomMessenger.getSubscribeRequestCount();
        // Read before setAllRequestAsReaded so the count reflects the state at load time.
        int unreadRequestCount = zoomMessenger.getUnreadRequestCount();
        for (int i = 0; i < requestCount; i++) {
            ZoomSubscribeRequestItem item = ZoomSubscribeRequestItem.fromSubcribeRequest(zoomMessenger.getSubscribeRequestAt(i), zoomMessenger);

            // Items with status 3 or that failed to convert are logged; items with an empty
            // request id or no address-book entry are dropped.
            if (item != null && item.getRequestStatus() != 3) {
                if (!ZmStringUtils.isEmptyOrNull(item.getRequestId())) {
                    IMAddrBookItem imAddrBookItem = item.getIMAddrBookItem();
                    if (imAddrBookItem == null) {
                        ZMLog.e(TAG, "loadAllItems , can not find request's buddy");
                    } else {
                        // A blank screen name triggers a vCard refresh for that buddy, but the row
                        // is still added.
                        if (ZmStringUtils.isEmptyOrNull(imAddrBookItem.getScreenName())) {
                            if (!TextUtils.isEmpty(imAddrBookItem.getJid())) {
                                zoomMessenger.refreshBuddyVCard(imAddrBookItem.getJid(), true);
                            }
                        }
                        subscribeAdapter.addOrUpdateItem(item);
                    }
                }
            } else {
                ZMLog.e(TAG, "loadAllItems ,request statis is unkonw");
            }
        }

        // The read state is synced only when marking succeeded and at least one request had been
        // unread.
        if (zoomMessenger.setAllRequestAsReaded() &&
                unreadRequestCount > 0) {
            zoomMessenger.syncAllSubScribeReqAsReaded();
        }
    }

    /**
     * The system notification is cleared only while the hosting screen is resumed, that is, when
     * the list is actually visible.
     */
    public void refreshAndNotify() {
        reloadItems();
        if (isFragmentResumed()) {
            NotificationMgr.removeSystemNotification(getContext());
        }
    }


    public void onRequestsUpdated() {
        reloadItems();
    }

    public void onJidChanged(String buddyJid) {
        reloadItems();
    }

    public void onSessionChanged(String sessionId) {
        reloadItems();
    }

    public void onSubscriptionReceived(IMProtos.SubscriptionReceivedParam subscriptionReceivedParam) {
        reloadItems();
    }

    /**
     * Reacts only to action type 0 carrying a group action of type 3, and ignores actions this
     * user performed.
     */
    public void onGroupAction(int actionType, GroupAction groupAction, String fromJid) {
        if (actionType != 0 || groupAction == null ||
                groupAction.getActionType() != 3) {
            return;
        }

        String adminJid = groupAction.getActionOwnerId();

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy buddy = zoomMessenger.getMyself();
        if (buddy == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (TextUtils.equals(buddy.getJid(), adminJid)) {
            return;
        }
        int itemCount = adapter.getItemCount();
        if (itemCount <= 0) {
            return;
        }
        // Looks for a row with extension 1 whose jid is the acting admin; the first match opens
        // that group chat, provided the screen is resumed and hosted by a ZMActivity.
        for (int i = 0; i < itemCount; i++) {
            ZoomSubscribeRequestItem item = adapter.getItem(i);
            if (item == null) {
                continue;
            }
            if (item.getExtension() != 1) {
                continue;
            }
            if (!TextUtils.equals(adminJid, item.getJid())) {
                continue;
            }
            String groupId = groupAction.getGroupId();
            if (isFragmentResumed()) {
                if (parentFragment.getActivity() instanceof ZMActivity) {
                    MMChatActivity.showAsGroupChat((ZMActivity) parentFragment.getActivity(), groupId);
                    return;
                }
            }
        }
    }

    public void setParentFragment(ZMDialogFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public boolean isFragmentResumed() {
        if (parentFragment == null) {
            return false;
        }
        return parentFragment.isResumed();
    }

    /**
     * Rebuilding from scratch means every row is recreated even when only one request changed.
     */
    public void reloadItems() {
        if (adapter == null) {
            return;
        }
        adapter.clearItems();
        loadAllItems(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setEmptyView(@Nullable View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Only requests already shown are touched; an event for an unknown request index is ignored
     * rather than added.
     */
    public void onSubscribeRequestEvent(@NonNull SubscribeRequestEvent event) {
        ZoomSubscribeRequestItem requestItem = event.getItem();
        if (requestItem == null) {
            return;
        }

        int i = 0;
        // Same request-index search as addOrUpdateItem; when nothing breaks out, i ends equal to
        // the item count.
        for (; i < adapter.getItemCount(); i++) {
            ZoomSubscribeRequestItem dstItem = adapter.getItem(i);
            if (dstItem == null) {
                continue;
            }
            if (dstItem.getRequestIndex() == requestItem.getRequestIndex()) {
                break;
            }
        }
        if (i >= adapter.getItemCount()) {
            return;
        }

        // Removal notifies only that position, and the observer then toggles the empty view.
        if (event.isRemoved()) {
            adapter.removeItem(i);
            adapter.notifyItemRemoved(i);
        } else {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }

            int requestCount = zoomMessenger.getSubscribeRequestCount();
            // Re-reads the request from the messenger to obtain its current state. The loop does
            // not stop at the first match, so each matching request overwrites the same row.
            for (int j = 0; j < requestCount; j++) {
                ZoomSubscribeRequest subscribeRequest = zoomMessenger.getSubscribeRequestAt(j);
                if (subscribeRequest == null) {
                    continue;
                }
                if (subscribeRequest.getRequestIndex() == requestItem.getRequestIndex()) {
                    ZoomSubscribeRequestItem item = ZoomSubscribeRequestItem.fromSubcribeRequest(
                            subscribeRequest, zoomMessenger);
                    if (item != null) {
                        adapter.setItem(i, item);
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing all pending messages stops the refresh loop, since each run only reschedules
        // itself.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first refresh is delayed 3000 ms after attaching; later runs repeat every 2000 ms.
        refreshHandler.sendEmptyMessageDelayed(RefreshHandler.MSG_REFRESH,
                RefreshHandler.MSG_REFRESH_TIME);
    }

    // Periodically refreshes the vCards of the buddies shown in the visible rows
    private static class RefreshHandler extends Handler {
        static final int MSG_REFRESH = 1;
        static final long MSG_REFRESH_TIME = 3000;

        /**
         * A weak reference keeps pending messages from holding a detached view in memory.
         */
        @Nullable
        private WeakReference<MMSystemNotificationRecyclerView> viewRef;

        public RefreshHandler(@NonNull MMSystemNotificationRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }

        private void refreshVisibleBuddies() {
            if (viewRef == null) {
                return;
            }
            MMSystemNotificationRecyclerView view = viewRef.get();
            if (view == null) {
                return;
            }

            // Rescheduled before the remaining checks so the loop keeps running even when this run
            // returns early, such as during a scroll.
            sendEmptyMessageDelayed(MSG_REFRESH, 2000);

            LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            // Refreshing is skipped while the list is scrolling or settling; the next run tries
            // again.
            int scrollState = view.getScrollState();
            if (scrollState != SCROLL_STATE_IDLE) {
                return;
            }

            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
                return;
            }
            // This is the last valid index, so an empty list gives -1 and any visible position
            // exits below. With 5 rows and rows 3 to 6 reported visible, last is clamped to 4, and
            // rows 3 and 4 are used.
            int itemCount = view.adapter.getItemCount() - 1;
            if (first > itemCount) {
                return;
            }
            if (last > itemCount) {
                last = itemCount;
            }
            List<String> toRequest = new ArrayList<>();
            for (int i = first; i <= last; i++) {
                // Rows with a null item or empty jid are skipped, so no request is sent when none
                // of the visible rows has a jid.
                String jid = "";
                if (view.adapter.items.get(i) != null) {
                    jid = view.adapter.items.get(i).getJid();
                }
                if (TextUtils.isEmpty(jid)) {
                    continue;
                }
                toRequest.add(jid);
            }
            if (ZmCollectionsUtils.isCollectionEmpty(toRequest)) {
                return;
            }

            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }

            zoomMessenger.refreshBuddyVCards(toRequest);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                refreshVisibleBuddies();
            }
        }
    }
}
