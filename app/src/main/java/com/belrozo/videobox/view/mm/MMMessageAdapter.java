/*
 * Backs the thread screen with two lists: allItems holds the raw messages, and displayItems holds
 * the rows actually shown, rebuilt from allItems whenever a full change notification fires. The
 * observer registered in the constructor runs three steps in order. It refreshes the cache of
 * failed comments from the messenger, rebuilds displayItems with the root, the split and reply
 * rows, time dividers, the new-message mark and a trailing loading row, and then appends the
 * cached failed comments. Mutators such as addItems, updateItem, clearItems and the remove methods
 * change only allItems and do not notify, so callers need notifyDataSetChanged before the shown
 * rows change. Positions, view types and stable ids all come from displayItems.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class MMMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Added to the message type of comment items to get their view type
    public static final int VIEW_TYPE_OFFSET = 10000;

    /**
     * Raw messages, kept in ascending serverTime order by addItems and updateItem; the thread root
     * is tracked separately in parentItem.
     */
    @NonNull
    private List<MMMessageItem> allItems = new ArrayList<>();
    /**
     * Rows actually shown; cleared and rebuilt by the data observer, so anything added here
     * directly is lost at the next notifyDataSetChanged.
     */
    @NonNull
    private List<MMMessageItem> displayItems = new ArrayList<>();

    /**
     * Synthetic marker row placed before the first message whose messageTime is later than its
     * own; null when no mark is set.
     */
    @Nullable
    private MMMessageItem newMarkItem;
    @Nullable
    private MMMessageItem pendingItem;
    /**
     * Thread root drawn at the top; updateItem replaces this reference instead of touching
     * allItems when the ids match.
     */
    @Nullable
    private MMMessageItem parentItem;
    @Nullable
    private MMThreadsRecyclerView.OnThreadsActionListener listener;

    private String sessionId;
    /**
     * When true, a loading row anchored at the last item of allItems is added after the messages.
     */
    private boolean hasMoreItems = false;
    private IMAddrBookItem addrBookItem;
    private boolean isExternalUser;
    @NonNull
    private Context context;
    @NonNull
    private Map<String, MMMessageItem> commentCache = new HashMap<>();
    private String threadId;
    /**
     * While locked, the row under the root is omitted and a mark before the first message is
     * suppressed; clearItems resets it.
     */
    private boolean locked = false;
    /**
     * When not locked, picks a loading row (true) or a type 53 reply row (false) under the root.
     */
    private boolean hasReply = false;

    @Nullable
    private IMProtos.PinMessageInfo pinInfo;

    /**
     * Id of the row to highlight; highlightTime is reset to 0 on change and set to the clock the
     * first time that row is bound.
     */
    @Nullable
    public String highlightMsgId;
    public long highlightTime;

    /**
     * Shared click handler attached to type 53 rows, the row added under the root when there is no
     * reply yet; does nothing without a listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClickReplyItem();
            }
        }
    };


    /**
     * Stable ids come from message id hashes in getItemId. The observer overrides only onChanged,
     * so only notifyDataSetChanged triggers the rebuild; ranged notifications reuse displayItems
     * as it is.
     */
    MMMessageAdapter(@NonNull Context context) {
        this.context = context;
        setHasStableIds(true);

        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                refreshFailedComments();
                rebuildDisplayItems();
                appendCommentsFromCache();
            }
        });
    }

    /**
     * The index is looked up in displayItems, so only the row that carries the new id is rebound;
     * a blank id clears the field and returns without notifying.
     */
    public void setHighlightedMessage(@Nullable String id) {
        highlightMsgId = id;
        highlightTime = 0L;

        if (ZmStringUtils.isEmptyOrSpace(id)) {
            return;
        }

        int index = indexOfMessageId(id);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Pin state is applied at bind time in onBindViewHolder, so a full refresh is requested only
     * when there are items to rebind.
     */
    public void setPinMessageInfo(@Nullable IMProtos.PinMessageInfo info) {
        pinInfo = info;
        if (!ZmCollectionsUtils.isListEmpty(allItems)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Must be set before any rebuild, since sessionId and threadId are used to query the messenger
     * and to keep only this thread's failed comments.
     */
    public void setSessionInfo(@NonNull String sessionId, IMAddrBookItem item, boolean isExternalUser, @NonNull String threadId) {
        this.sessionId = sessionId;
        addrBookItem = item;
        this.isExternalUser = isExternalUser;
        this.threadId = threadId;
    }

    /**
     * Also resets transfer fields, remaps the type and refreshes the star through
     * updateParentItemState.
     */
    public void setThreadRoot(MMMessageItem item) {
        parentItem = item;
        updateParentItemState();
    }

    public void lock() {
        locked = true;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setHasReply(boolean hasReply) {
        this.hasReply = hasReply;
    }

    /**
     * Switches the root to type 48 and flags it; unlike setThreadRoot this neither remaps nor
     * notifies.
     */
    final void markParentItem() {
        if (parentItem != null) {
            parentItem.isRootMarked = true;
            parentItem.messageType = 48;
        }
    }

    /**
     * Resets transfer progress on the root, then for each listed type switches to its paired type
     * and shows the sender as the zm_lbl_content_you string with showAsSelf set. No target type is
     * a later source, so at most one remap applies: type 1 becomes 0 and stops there. Types 3 and
     * 56 also hide the status.
     */
    private void updateParentItemState() {
        if (parentItem == null) {
            return;
        }

        parentItem.transferStatus = 2;
        parentItem.transferredSize = 0L;
        parentItem.transferInfo = null;
        if (parentItem.messageType == 1) {
            parentItem.messageType = 0;
            if (context != null) {
                parentItem.senderName = context.getString(R.string.zm_lbl_content_you);
                parentItem.showAsSelf = true;
            }
        }
        if (parentItem.messageType == 3) {
            parentItem.messageType = 2;
            parentItem.hideStatus = true;
            if (context != null) {
                parentItem.senderName = context.getString(R.string.zm_lbl_content_you);
                parentItem.showAsSelf = true;
            }
        }
        if (parentItem.messageType == 56) {
            parentItem.messageType = 57;
            parentItem.hideStatus = true;
            if (context != null) {
                parentItem.senderName = context.getString(R.string.zm_lbl_content_you);
                parentItem.showAsSelf = true;
            }
        }
        if (parentItem.messageType == 5) {
            parentItem.messageType = 4;
            if (context != null) {
                parentItem.senderName = context.getString(R.string.zm_lbl_content_you);
                parentItem.showAsSelf = true;
            }
        }
        if (parentItem.messageType == 7) {
            parentItem.messageType = 6;
            if (context != null) {
                parentItem.senderName = context.getString(R.string.zm_lbl_content_you);
                parentItem.showAsSelf = true;
            }
        }
        if (parentItem.messageType == 11) {
            parentItem.messageType = 10;
            if (context != null) {
                parentItem.senderName = context.getString(R.string.zm_lbl_content_you);
                parentItem.showAsSelf = true;
            }
        }
        if (parentItem.messageType == 28) {
            parentItem.messageType = 27;
            if (context != null) {
                parentItem.senderName = context.getString(R.string.zm_lbl_content_you);
                parentItem.showAsSelf = true;
            }
        }
        if (parentItem.messageType == 32) {
            parentItem.messageType = 33;
            if (context != null) {
                parentItem.senderName = context.getString(R.string.zm_lbl_content_you);
                parentItem.showAsSelf = true;
            }
        }
        if (parentItem.messageType == 34) {
            parentItem.messageType = 35;
            if (context != null) {
                parentItem.senderName = context.getString(R.string.zm_lbl_content_you);
                parentItem.showAsSelf = true;
            }
        }
        if (parentItem.messageType == 38) {
            parentItem.messageType = 37;
            if (context != null) {
                parentItem.senderName = context.getString(R.string.zm_lbl_content_you);
                parentItem.showAsSelf = true;
            }
        }
        if (parentItem.messageType == 45) {
            parentItem.messageType = 46;
            if (context != null) {
                parentItem.senderName = context.getString(R.string.zm_lbl_content_you);
                parentItem.showAsSelf = true;
            }
        }
        parentItem.isThreadRoot = true;
        updateStarredState();
    }

    /**
     * The star is looked up by session and the root's messageTime, not its id; nothing changes
     * without a session or messenger.
     */
    private void updateStarredState() {
        if (parentItem == null || sessionId == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        parentItem.isStarred = zoomMessenger.isStarMessage(sessionId, parentItem.messageTime);
    }

    /**
     * Returns a copy, so callers can iterate or modify it without affecting allItems.
     */
    @NonNull
    public List<MMMessageItem> getAllItems() {
        return new ArrayList<>(allItems);
    }

    /**
     * Removes matching entries from allItems only; the shown rows change at the next full rebuild.
     */
    public void removeItemsById(Set<String> ids) {
        if (ZmCollectionsUtils.isCollectionEmpty(ids)) {
            return;
        }
        for (Iterator<MMMessageItem> it2 = allItems.iterator(); it2.hasNext(); ) {
            if (ids.contains(it2.next().messageId)) {
                it2.remove();
            }
        }
    }

    final int getAllItemCount() {
        return allItems.size();
    }

    /**
     * Zero clears the mark; any other time builds a type 49 row with a fixed id, so its stable id
     * stays the same across rebuilds, and then forces a full rebuild.
     */
    final void setNewMarkTime(long time) {
        if (time == 0) {
            newMarkItem = null;
        } else {
            MMMessageItem markItem = new MMMessageItem();
            markItem.messageId = "MSGID_NEW_comment_MARK_ID";
            markItem.serverTime = time;
            markItem.messageTime = time;
            markItem.anchorTime = time;
            markItem.messageType = 49;
            newMarkItem = markItem;
        }
        notifyDataSetChanged();
    }

    final void setPendingItem(MMMessageItem item) {
        pendingItem = item;
    }

    private MMMessageItem findCommentItemFrom(int index) {
        if (index == -1 || index >= displayItems.size()) {
            return allItems.get(allItems.size() - 1);
        }

        for (int i = index; i < displayItems.size(); i++) {
            MMMessageItem item = displayItems.get(i);
            if (item.isComment && !item.isPlaceholder() && item.messageType != 19 && item.messageType != 36) {
                return item;
            }
        }
        return allItems.get(allItems.size() - 1);
    }

    @Nullable
    final MMMessageItem getDisplayItem(int index) {
        if (displayItems == null) {
            return null;
        }
        if (index >= 0 && index < displayItems.size()) {
            return displayItems.get(index);
        }
        return null;
    }

    /**
     * Ignores comments; ties on serverTime go to the smaller messageTime, and the result is null
     * when the list is empty or holds only comments.
     */
    final MMMessageItem getEarliestItem() {
        MMMessageItem item = null;
        for (MMMessageItem msgItem : allItems) {
            if (msgItem.isComment) {
                continue;
            }
            if (item == null || msgItem.serverTime < item.serverTime) {
                item = msgItem;
            } else if (msgItem.serverTime == item.serverTime && msgItem.messageTime < item.messageTime) {
                item = msgItem;
            }
        }
        return item;
    }

    /**
     * Mirror of getEarliestItem: ties on serverTime go to the larger messageTime, and the result
     * is null when no non-comment item exists.
     */
    final MMMessageItem getLatestItem() {
        MMMessageItem item = null;
        for (MMMessageItem msgItem : allItems) {
            if (msgItem.isComment) {
                continue;
            }
            if (item == null || msgItem.serverTime > item.serverTime) {
                item = msgItem;
            } else if (msgItem.serverTime == item.serverTime && msgItem.messageTime > item.messageTime) {
                item = msgItem;
            }
        }
        return item;
    }

    /**
     * Keeps commentCache in step with the messenger's send-failed list. Ids that no longer fail
     * are dropped, and newly failed ids whose message is a comment of this thread are parsed once
     * and cached. An empty list clears the cache; a missing messenger or session leaves it
     * untouched.
     */
    private void refreshFailedComments() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        List<String> messageIDs = zoomMessenger.getSendFailedMessages(sessionId);
        if (ZmCollectionsUtils.isCollectionEmpty(messageIDs)) {
            commentCache.clear();
            return;
        }
        Set<String> idSet = new HashSet<>(messageIDs);
        if (ZmCollectionsUtils.isCollectionEmpty(idSet)) {
            return;
        }
        ZoomChatSession sessionById = zoomMessenger.findSessionById(sessionId);
        if (sessionById == null) {
            return;
        }

        // Copying the keys first lets entries be removed without changing the map during iteration
        // of its own key set.
        List<String> ids = new ArrayList<>(commentCache.keySet());
        for (String id : ids) {
            if (!idSet.contains(id)) {
                commentCache.remove(id);
            }
        }

        ZoomMessage threadRootMsg;
        MMMessageItem parsedItem;
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        for (String id : idSet) {
            if (commentCache.containsKey(id)) {
                continue;
            }
            threadRootMsg = sessionById.getMessageById(id);
            // Skips ids whose message is gone, is not a comment, or belongs to another thread.
            if (threadRootMsg == null || !threadRootMsg.isComment() || !TextUtils.equals(threadRootMsg.getThreadID(), threadId)) {
                continue;
            }
            parsedItem = MMMessageItem.fromZoomMessage(threadRootMsg, sessionId, zoomMessenger, isExternalUser, true, context, addrBookItem, fileContentMgr);
            if (parsedItem != null) {
                commentCache.put(id, parsedItem);
            }
        }

    }

    /**
     * Runs after rebuildDisplayItems, so failed comments land after every row built from allItems,
     * sorted by serverTime through TimeComparator.
     */
    private void appendCommentsFromCache() {
        List<MMMessageItem> items = new ArrayList<>(commentCache.values());
        if (ZmCollectionsUtils.isCollectionEmpty(items)) {
            return;
        }
        Collections.sort(items, new TimeComparator(this));
        for (MMMessageItem i : items) {
            displayItems.add(i);
        }
    }

    /**
     * Builds rows in this order: the root, the split row, then a loading or reply row unless
     * locked. Next come the uncached messages from allItems with grouping flags, the mark and time
     * dividers, then a loading row if more items exist. Last, a time row for the root is inserted
     * at index 0. Without a messenger or session, only the root rows are built.
     */
    private void rebuildDisplayItems() {
        displayItems.clear();

        if (parentItem != null) {
            displayItems.add(parentItem);
            MMMessageItem splitItem = new MMMessageItem();
            splitItem.messageId = "COMMENT_SPLIT_MSGID";
            splitItem.serverTime = parentItem.messageTime;
            splitItem.messageTime = parentItem.messageTime;
            splitItem.anchorTime = parentItem.messageTime;
            splitItem.messageType = 47;
            splitItem.isComment = true;
            displayItems.add(splitItem);
            if (!locked) {
                if (hasReply) {
                    displayItems.add(MMMessageItem.createLoadingItem(parentItem.messageTime));
                } else {
                    MMMessageItem replyItem = new MMMessageItem();
                    replyItem.messageType = 53;
                    displayItems.add(replyItem);
                }
            }
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
        if (sessionById == null) {
            return;
        }
        MMMessageItem item;
        // Starts true when there is no mark, so the mark is inserted at most once, before the
        // first message with messageTime after it.
        boolean timeAdded = newMarkItem == null;
        int i, size;
        for (i = 0, size = allItems.size(); i < size; i++) {
            item = allItems.get(i);
            if (commentCache.containsKey(item.messageId)) {
                continue;
            }
            // A message groups with the entry before it in allItems when both share a sender, the
            // earlier one is not a placeholder and neither is marked unread; standalone items
            // never group.
            if (i != 0) {
                item.isGroupedWithPrevious = false;
                MMMessageItem lastCommentItem = allItems.get(i - 1);
                if (TextUtils.equals(lastCommentItem.senderId, item.senderId) && !lastCommentItem.isPlaceholder() && !sessionById.isMessageMarkUnread(item.serverMessageId) && !sessionById.isMessageMarkUnread(lastCommentItem.serverMessageId)) {
                    item.isGroupedWithPrevious = true;
                }
                if (item.isStandalone() || lastCommentItem.isStandalone()) {
                    item.isGroupedWithPrevious = false;
                }
            } else {
                item.isGroupedWithPrevious = false;
            }
            if (!timeAdded && item.messageTime > newMarkItem.messageTime) {
                // While locked, a mark that would precede the very first message is not shown, but
                // timeAdded is still set so it is not placed later. Example: mark at 100, first
                // item at 150 and locked gives no mark row.
                if (i != 0 || !locked) {
                    displayItems.add(newMarkItem);
                    MMMessageItem timeItem = new MMMessageItem();
                    timeItem.sessionId = sessionId;
                    timeItem.serverTime = item.messageTime;
                    timeItem.messageTime = item.messageTime;
                    timeItem.anchorTime = item.messageTime;
                    timeItem.messageType = 19;
                    // This divider becomes the last type 19 row with the item's own time, so
                    // appendWithTimeHeader sees a difference of 0 and adds no second divider.
                    timeItem.messageId = "time" + item.messageTime;
                    item.isGroupedWithPrevious = false;
                    displayItems.add(timeItem);
                }
                timeAdded = true;
            }

            appendWithTimeHeader(item);
        }
        if (hasMoreItems && allItems.size() > 0) {
            displayItems.add(MMMessageItem.createLoadingItem(allItems.get(allItems.size() - 1).anchorTime));
        }
        if (parentItem != null) {
            MMMessageItem parentTimeItem = new MMMessageItem();
            parentTimeItem.sessionId = sessionId;
            parentTimeItem.serverTime = parentItem.messageTime;
            parentTimeItem.messageTime = parentItem.messageTime;
            parentTimeItem.anchorTime = parentItem.messageTime;
            parentTimeItem.messageType = 19;
            // Its id is built from the current clock rather than the root's time, unlike the other
            // time rows.
            parentTimeItem.messageId = "time" + System.currentTimeMillis();
            displayItems.add(0, parentTimeItem);
        }
    }

    /**
     * Exact tag match over allItems only; an empty tag gives an empty list, and null entries are
     * skipped.
     */
    public List<MMMessageItem> getItemsByTag(String tag) {
        List<MMMessageItem> result = new ArrayList<>();
        if (TextUtils.isEmpty(tag)) {
            return result;
        }
        MMMessageItem item;
        for (int i = 0; i < allItems.size(); i++) {
            item = allItems.get(i);
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(tag, item.tag)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns null for empty content. Items of types 59 and 60 match when any of their fileIds has
     * that web id, and every other item matches on its single fileWebId; each item is added at
     * most once.
     */
    @Nullable
    public List<MMMessageItem> findItemsByContent(String content) {
        if (ZmStringUtils.isEmptyOrNull(content)) {
            return null;
        }

        List<MMMessageItem> result = new ArrayList<>();
        int i, size;

        for (i = 0, size = allItems.size(); i < size; i++) {
            MMMessageItem item = allItems.get(i);

            if (item.messageType != 59 && item.messageType != 60) {
                if (content.equals(item.fileWebId)) {
                    result.add(item);
                }
            } else if (!ZmCollectionsUtils.isCollectionEmpty(item.fileIds)) {
                for (ZoomMessage.FileID fileId : item.fileIds) {
                    if (content.equals(fileId.fileWebID)) {
                        result.add(item);
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Checks the root first, then returns the first shown row with that messageTime that is not a
     * placeholder.
     */
    @Nullable
    final MMMessageItem findItemByTime(long time) {
        if (parentItem != null && time == parentItem.messageTime) {
            return parentItem;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            MMMessageItem item = displayItems.get(i);
            if (item.messageTime == time && !item.isPlaceholder()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Searches displayItems, so the result is a row position usable with notifyItemChanged; -1
     * when the id is null or absent.
     */
    final int indexOfMessageId(String id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            if (TextUtils.equals(id, displayItems.get(i).messageId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Position in allItems, used by updateItem to replace an existing entry in place.
     */
    private int indexOfItemInAll(String id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < allItems.size(); i++) {
            if (TextUtils.equals(id, allItems.get(i).messageId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Non-positive times never match; the first shown row wins, which may be a time divider
     * sharing its message's time because dividers come before their message.
     */
    final int indexOfItemByTime(long time) {
        if (time <= 0) {
            return -1;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            if (time == displayItems.get(i).messageTime) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches the root and then allItems; synthetic rows exist only in displayItems and are not
     * found here.
     */
    @Nullable
    final MMMessageItem findItemById(String id) {
        if (parentItem != null && TextUtils.equals(id, parentItem.messageId)) {
            return parentItem;
        }
        for (MMMessageItem item : allItems) {
            if (TextUtils.equals(id, item.messageId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Unlike findItemByTime, this checks allItems before the root and does not skip placeholders.
     */
    @Nullable
    final MMMessageItem findItemInAllByTime(long time) {
        for (MMMessageItem item : allItems) {
            if (time == item.messageTime) {
                return item;
            }
        }
        if (parentItem != null && time == parentItem.messageTime) {
            return parentItem;
        }
        return null;
    }

    /**
     * Removes and returns the first match from allItems without notifying.
     */
    @Nullable
    final MMMessageItem removeItemById(String id) {
        if (id == null) {
            return null;
        }
        for (int i = 0; i < allItems.size(); i++) {
            if (id.equals(allItems.get(i).messageId)) {
                return allItems.remove(i);
            }
        }
        return null;
    }

    /**
     * Drops every item whose serverTime is strictly earlier than the given time.
     */
    final void removeItemsBefore(long time) {
        for (Iterator<MMMessageItem> it2 = allItems.iterator(); it2.hasNext(); ) {
            if (it2.next().serverTime < time) {
                it2.remove();
            }
        }
    }

    /**
     * Also unlocks, so the next rebuild shows the row under the root again.
     */
    final void clearItems() {
        allItems.clear();
        locked = false;
    }

    final boolean isEmpty() {
        return allItems.isEmpty();
    }

    final void setListener(MMThreadsRecyclerView.OnThreadsActionListener l) {
        listener = l;
    }

    /**
     * Starts a new divider when none exists yet, when the message is over five minutes after the
     * last divider, or when it is more than 999 ms before it. Example: a divider at 1,000,000 and
     * a message at 1,400,000 is 400,000 ms later, over 300,000, so a divider is added and grouping
     * is cleared. A messageTime of 0 falls back to serverTime.
     */
    private void appendWithTimeHeader(MMMessageItem item) {
        MMMessageItem timeItem = null;
        if (displayItems.size() > 0) {
            int index = findLastTimeHeaderIndex();
            if (index >= 0) {
                timeItem = displayItems.get(index);
            }
        }
        long date = 0;
        if (item.messageTime == 0) {
            date = item.serverTime;
        } else {
            date = item.messageTime;
        }

        if (timeItem == null || date - timeItem.messageTime > 5 * 60 * 1000 || date + 999 < timeItem.messageTime) {
            timeItem = new MMMessageItem();
            timeItem.sessionId = sessionId;
            timeItem.serverTime = date;
            timeItem.messageType = 19;
            timeItem.messageTime = date;
            timeItem.messageId = "time".concat(String.valueOf(date));
            // Items with the TIMED_CHAT_MSG_ID id still lose grouping, but get no divider row.
            if (!TextUtils.equals(item.messageId, "TIMED_CHAT_MSG_ID")) {
                displayItems.add(timeItem);
            }
            item.isGroupedWithPrevious = false;
        }
        displayItems.add(item);
    }

    final void enableHasMoreItems() {
        hasMoreItems = true;
    }

    final void disableHasMoreItems() {
        hasMoreItems = false;
    }

    /**
     * Reverses the caller's list in place when its first serverTime is later than its last, so the
     * batch is ascending. Mode 1 then prepends it, mode 2 appends it, and any other mode adds
     * nothing.
     */
    final void addItems(List<MMMessageItem> items, int mode) {
        if (ZmCollectionsUtils.isCollectionEmpty(items)) {
            return;
        }
        if (items.size() > 1 && items.get(0).serverTime > items.get(items.size() - 1).serverTime) {
            Collections.reverse(items);
        }
        switch (mode) {
            case 1:
                allItems.addAll(0, items);
                return;
            case 2:
                allItems.addAll(items);
                return;
        }

    }

    // Index of the last time divider (type 19) in the display list
    private int findLastTimeHeaderIndex() {
        if (displayItems.size() == 0) {
            return -1;
        }
        // getItemCount equals displayItems.size(), so the scan starts at the last row.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (displayItems.get(i).messageType == 19) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A root update replaces parentItem and reapplies its state. An existing id is replaced in
     * place, and a new item is dropped when ignoreNew is set. Otherwise it is inserted before the
     * first entry with a later serverTime, or an equal serverTime and a later messageTime.
     * Example: for 10, 20, 30, a new 20 with equal messageTime goes to index 2.
     */
    final void updateItem(MMMessageItem item, boolean ignoreNew) {
        if (item == null) {
            return;
        }

        if (parentItem != null && TextUtils.equals(item.messageId, parentItem.messageId)) {
            parentItem = item;
            updateParentItemState();
            return;
        }

        int index = indexOfItemInAll(item.messageId);

        if (index >= 0) {
            allItems.set(index, item);
        } else {
            if (ignoreNew) {
                return;
            }
            int insertIndex = -1;
            MMMessageItem existing;
            for (int i = 0; i < allItems.size(); i++) {
                existing = allItems.get(i);
                if (existing.serverTime > item.serverTime || (existing.serverTime == item.serverTime && existing.messageTime > item.messageTime)) {
                    insertIndex = i;
                    break;
                }
            }
            if (insertIndex < 0) {
                allItems.add(item);
            } else {
                allItems.add(insertIndex, item);
            }
        }
    }

    /**
     * The offset keeps comment rows apart from normal rows of the same message type, so each gets
     * its own holder pool; out-of-range positions give 0.
     */
    @Override
    public int getItemViewType(int position) {
        MMMessageItem item = getSafeDisplayItem(position);
        if (item != null) {
            if (item.isComment) {
                return item.messageType + VIEW_TYPE_OFFSET;
            } else {
                return item.messageType;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbsMessageView itemView;
        // Removes the offset added in getItemViewType to pick a thread-style view for comment
        // rows.
        if (viewType >= VIEW_TYPE_OFFSET) {
            int threadMessageType = viewType - VIEW_TYPE_OFFSET;
            itemView = MMMessageItem.createThreadView(context, threadMessageType);
        } else {
            itemView = MMMessageItem.createMessageView(context, viewType);
            // A new view holder was created, so a new item view has been inflated
            itemView.onViewCreated();
        }
        if (viewType == 53) {
            itemView.setOnClickListener(clickListener);
        }

        // When no view was created, an empty View backs the holder and no listeners are attached.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView == null ? new View(context) : itemView) {
        };

        // Every callback goes to the listener held at creation time, so a later setListener call
        // does not reach holders that already exist.
        if (itemView != null) {
            itemView.setOnShowContextMenuListener(listener);
            itemView.setOnClickMessageListener(listener);
            itemView.setOnClickStatusImageListener(listener);
            itemView.setOnClickAvatarListener(listener);
            itemView.setOnClickCancelListenter(listener);
            itemView.setOnLongClickAvatarListener(listener);
            itemView.setOnClickAddonListener(listener);
            itemView.setOnClickMeetingNOListener(listener);
            itemView.setmOnClickActionListener(listener);
            itemView.setmOnClickActionMoreListener(listener);
            itemView.setOnClickLinkPreviewListener(listener);
            itemView.setmOnClickGiphyBtnListener(listener);
            itemView.setmOnClickTemplateActionMoreListener(listener);
            itemView.setmOnClickTemplateListener(listener);
            itemView.setOnClickReactionLabelListener(listener);
            itemView.setOnClickPhoneNumberListener(listener);
        }

        return holder;
    }

    /**
     * Bounds-checked access shared by view typing and binding.
     */
    @Nullable
    public MMMessageItem getSafeDisplayItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }

        return displayItems.get(position);
    }

    /**
     * Rows without a message id fall back to the base class value, which is NO_ID.
     */
    @Override
    public long getItemId(int position) {
        if (position < 0 || position > displayItems.size() - 1) {
            return RecyclerView.NO_ID;
        }

        MMMessageItem item = displayItems.get(position);
        if (item == null || item.messageId == null) {
            return super.getItemId(position);
        }

        return item.messageId.hashCode();
    }

    /**
     * Pin and highlight flags are written onto the item at bind time, so they follow the current
     * pinInfo and highlightMsgId without a rebuild.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MMMessageItem item = getSafeDisplayItem(position);
        if (item != null) {
            if (pinInfo != null) {
                item.isPinned = ZmStringUtils.isSameStringForNotAllowNull(item.messageId, pinInfo.getMessage().getGuid());
                if (item.isPinned) {
                    item.pinner = pinInfo.getPinner();
                }
            }

            if (ZmStringUtils.isEmptyOrSpace(highlightMsgId) || !ZmStringUtils.isSameString(highlightMsgId, item.messageId)) {
                item.isHighlighted = false;
            } else {
                item.isHighlighted = true;
                // Only the first bind of the highlighted row records the time; later binds keep it
                // until setHighlightedMessage resets it.
                if (highlightTime == 0) {
                    highlightTime = System.currentTimeMillis();
                }
            }

            item.bindViewHolder(holder);
            if (listener != null) {
                listener.onMessageBound(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    private boolean hasNewMark() {
        return newMarkItem != null;
    }

    /**
     * True only when a mark exists and the timestamp is at or after the mark's time.
     */
    public boolean isNewMarkAfter(long timestamp) {
        if (!hasNewMark()) {
            return false;
        }
        return timestamp >= newMarkItem.messageTime;
    }

}
