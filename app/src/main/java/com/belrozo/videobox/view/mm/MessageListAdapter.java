/*
 * Turns a thread's messages into the rows a RecyclerView shows. Messages live in allMessages, kept
 * in time order by addMessages and upsertMessage. displayItems is rebuilt from them only when the
 * adapter gets a full data-change notice. On that notice the registered observer reloads
 * send-failed comments from the messenger, then lays out the root, divider, time rows, new-message
 * marker and messages. Last, it appends the failed comments in time order. Most mutators touch
 * only allMessages, so a notifyDataSetChanged must follow before the shown rows change;
 * setPinMessageInfo and setNewMessageMarker send it themselves.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Added to messageType in getItemViewType for pending items, so onCreateViewHolder can tell
     * them apart by viewType >= 10000 and get the base type back by subtraction; for example, type
     * 2 pending becomes 10002, which assumes base types stay below 10000.
     */
    public static final int PINNED_VIEW_TYPE_OFFSET = 10000;
    /**
     * Source list, held in ascending messageTime order by addMessages and upsertMessage; the root
     * message is kept apart from it.
     */
    private final List<MMMessageItem> allMessages = new ArrayList<>();
    /**
     * Rows the RecyclerView actually shows, so positions and item ids refer to this list; it is
     * rebuilt from scratch on each full data change.
     */
    private final List<MMMessageItem> displayItems = new ArrayList<>();
    private final Context context;
    private String sessionId;
    private MMThreadsRecyclerView.MessageActionListener listener;
    /**
     * Shown at the top of every rebuild and held outside allMessages; updateRootMessage rewrites
     * its fields whenever it is set or replaced.
     */
    private MMMessageItem rootMessage;
    private MMMessageItem selectedMessage;
    /**
     * When non-null, placed once before the first message whose serverSideTime is later than its
     * own.
     */
    private MMMessageItem newMessageMarker;
    private boolean tailTimeVisible = false;
    private IMAddrBookItem contactItem;
    private boolean isSessionGroup;
    /**
     * Send-failed comments of this thread, keyed by message id; the main rebuild pass skips these
     * ids so they can be appended at the end instead.
     */
    private Map<String, MMMessageItem> commentMessageMap = new HashMap<>();
    private String threadId;
    private boolean loadComplete = false;
    private boolean useAltHeader = false;
    @Nullable
    private IMProtos.PinMessageInfo pinInfo;
    @Nullable
    public String highlightMessageId;

    /**
     * Zero until the highlighted item is first bound, then the wall-clock time of that bind;
     * setHighlightMessage resets it.
     */
    public long highlightTime;

    /**
     * Attached only to views created for viewType 53, and forwards taps to the current listener.
     */
    private View.OnClickListener footerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onFooterClicked();
            }
        }
    };

    MessageListAdapter(@NonNull Context c) {
        context = c;
        // Stable ids come from the messageId hash in getItemId.
        setHasStableIds(true);
        // notifyDataSetChanged reaches onChanged, the only place displayItems is rebuilt. Failed
        // comments are reloaded first so the rebuild knows which ids to skip, and they are
        // appended after it so they land at the end.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshSendFailedMessages();
                rebuildDisplayList();
                sortAndAppendComments();
            }

        });
    }

    /**
     * Readies the root for display by resetting its thread fields and applying layout mode 2. It
     * then maps certain messageType values to paired ones (1→0, 3→2, 56→57, 5→4, 7→6, 11→10,
     * 28→27, 32→33, 34→35, 38→37, 45→46). For each mapped type it sets senderName to the
     * zm_lbl_content_you string and senderIsSelf. No mapped result matches a later check, so at
     * most one mapping applies.
     */
    private void updateRootMessage() {
        if (rootMessage == null) {
            return;
        }
        rootMessage.threadLayoutMode = 2;
        rootMessage.threadCounter = 0;
        rootMessage.threadExtra = null;
        if (rootMessage.messageType == 1) {
            rootMessage.messageType = 0;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.senderIsSelf = true;
            }
        }
        if (rootMessage.messageType == 3) {
            rootMessage.messageType = 2;
            // Only the 3→2 and 56→57 mappings also set convertedToOutgoing.
            rootMessage.convertedToOutgoing = true;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.senderIsSelf = true;
            }
        }
        if (rootMessage.messageType == 56) {
            rootMessage.messageType = 57;
            rootMessage.convertedToOutgoing = true;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.senderIsSelf = true;
            }
        }
        if (rootMessage.messageType == 5) {
            rootMessage.messageType = 4;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.senderIsSelf = true;
            }
        }
        if (rootMessage.messageType == 7) {
            rootMessage.messageType = 6;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.senderIsSelf = true;
            }
        }
        if (rootMessage.messageType == 11) {
            rootMessage.messageType = 10;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.senderIsSelf = true;
            }
        }
        if (rootMessage.messageType == 28) {
            rootMessage.messageType = 27;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.senderIsSelf = true;
            }
        }
        if (rootMessage.messageType == 32) {
            rootMessage.messageType = 33;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.senderIsSelf = true;
            }
        }
        if (rootMessage.messageType == 34) {
            rootMessage.messageType = 35;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.senderIsSelf = true;
            }
        }
        if (rootMessage.messageType == 38) {
            rootMessage.messageType = 37;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.senderIsSelf = true;
            }
        }
        if (rootMessage.messageType == 45) {
            rootMessage.messageType = 46;
            if (context != null) {
                rootMessage.senderName = context.getString(R.string.zm_lbl_content_you);
                rootMessage.senderIsSelf = true;
            }
        }
        rootMessage.isRootMessage = true;
        updateStarState();
    }

    /**
     * Asks the messenger whether the root's serverSideTime is starred in this session; with no
     * root, session id or messenger it returns and leaves isStarred as it was.
     */
    private void updateStarState() {
        if (null == rootMessage || null == sessionId) {
            return;
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }
        rootMessage.isStarred = messenger.isStarMessage(sessionId, rootMessage.serverSideTime);
    }

    /**
     * Syncs commentMessageMap with the messenger's send-failed ids. An empty result clears the
     * map. Otherwise entries whose ids no longer fail are dropped, and new ids are turned into
     * items when they are comments of this threadId. A missing session leaves the map untouched.
     */
    private void refreshSendFailedMessages() {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }

        List<String> messages = messenger.getSendFailedMessages(sessionId);

        if (ZmCollectionsUtils.isCollectionEmpty(messages)) {
            commentMessageMap.clear();
            return;
        }

        Set<String> messageIDSet = new HashSet<>(messages);
        if (ZmCollectionsUtils.isCollectionEmpty(messageIDSet)) {
            return;
        }

        ZoomChatSession session = messenger.findSessionById(sessionId);
        if (session == null) {
            return;
        }

        // remove old send failed items from commentMessageMap
        List<String> idList = new ArrayList<>(commentMessageMap.keySet());
        for (String id : idList) {
            if (!messageIDSet.contains(id)) {
                commentMessageMap.remove(id);
            }
        }
        MMFileContentMgr mmFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        // Existing entries are kept, not rebuilt. For example, with failed ids {a, b} and map {a,
        // c}, c is removed, a is kept and b is added if it is a comment in this thread.
        for (String id : messageIDSet) {
            if (commentMessageMap.containsKey(id)) {
                continue;
            }
            ZoomMessage zoomMessage = session.getMessageById(id);
            if (zoomMessage == null || !zoomMessage.isComment() || !TextUtils.equals(zoomMessage.getThreadID(), threadId)) {
                continue;
            }

            MMMessageItem item = MMMessageItem.fromZoomMessage(zoomMessage, sessionId, messenger, isSessionGroup, true, context, contactItem, mmFileContentMgr);
            if (item != null) {
                commentMessageMap.put(id, item);
            }
        }

    }

    /**
     * Appends every failed comment after the rows the rebuild made, in ascending messageTime. The
     * sort is stable, so equal times keep the HashMap's iteration order.
     */
    private void sortAndAppendComments() {
        List<MMMessageItem> items = new ArrayList<>(commentMessageMap.values());

        if (ZmCollectionsUtils.isCollectionEmpty(items)) {
            return;
        }
        Collections.sort(items, new Comparator<MMMessageItem>() {
            @Override
            public int compare(MMMessageItem o1, MMMessageItem o2) {
                if (o1.messageTime < o2.messageTime) {
                    return -1;
                } else if (o1.messageTime > o2.messageTime) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        for (MMMessageItem item : items) {
            displayItems.add(item);
        }
    }

    /**
     * Lays out displayItems in this order: time row at index 0 and root, root divider and, until
     * loadComplete, a time label or loading row. Each message not in commentMessageMap follows,
     * with marker rows, time headers and an optional trailing time item. A tail time label closes
     * the list when enabled. With no messenger or session it returns after the root rows, without
     * the leading time row.
     */
    private void rebuildDisplayList() {
        displayItems.clear();

        if (rootMessage != null) {
            displayItems.add(rootMessage);
            displayItems.add(MMMessageItem.createRootDivider(rootMessage.serverSideTime));
            // The row under the divider depends on useAltHeader: a time label at the root's time
            // when true, a loading item otherwise.
            if (!loadComplete) {
                if (useAltHeader) {
                    displayItems.add(MMMessageItem.createTimeLabel(rootMessage.serverSideTime));
                } else {
                    displayItems.add(MMMessageItem.createLoadingItem());
                }
            }
        }

        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }

        ZoomChatSession session = messenger.getSessionById(sessionId);
        if (session == null) {
            return;
        }

        // True when no marker is set or it has already been placed, so the marker is added at most
        // once per rebuild.
        boolean newMsgShown = newMessageMarker == null;

        for (int i = 0; i < allMessages.size(); i++) {
            MMMessageItem item = allMessages.get(i);

            // send-failed comments are appended separately
            if (commentMessageMap.containsKey(item.messageId)) {
                continue;
            }
            // An item is grouped with the previous one only when both have the same senderId, the
            // previous is not a placeholder, neither is marked unread and neither breaks grouping.
            // Note that prev is the neighbour in allMessages, which may be a skipped failed
            // comment.
            if (i == 0) {
                item.groupedWithPrevious = false;
            } else {
                item.groupedWithPrevious = false;

                MMMessageItem prev = allMessages.get(i - 1);
                if (TextUtils.equals(prev.senderId, item.senderId)
                        && !prev.isPlaceholder()
                        && !session.isMessageMarkUnread(item.serverMessageId)
                        && !session.isMessageMarkUnread(prev.serverMessageId)) {
                    item.groupedWithPrevious = true;
                }

                if (item.breaksGrouping()
                        || prev.breaksGrouping()) {
                    item.groupedWithPrevious = false;
                }
            }
            // Check if need to show New Comment Marker
            if (!newMsgShown && newMessageMarker != null && item.serverSideTime > newMessageMarker.serverSideTime) {
                if (i != 0 || !loadComplete) {
                    displayItems.add(newMessageMarker);

                    MMMessageItem item1 = new MMMessageItem();
                    item1.sessionId = sessionId;
                    item1.messageTime = item.serverSideTime;

                    item1.serverSideTime = item.serverSideTime;
                    item1.displayTime = item.serverSideTime;
                    item1.messageType = 19;
                    // The id prefix gives the time row its own stable id; grouping is cleared so
                    // the message after the marker starts a new group.
                    item1.messageId = "time" + item.serverSideTime;
                    item.groupedWithPrevious = false;
                    displayItems.add(item1);
                }
                newMsgShown = true;
            }

            // Adds a time header when needed, then always appends the item itself.
            addTimeHeaderIfNeeded(item);
            if (item.needsTimeItem()) {
                // Items that ask for it get an extra time row after them, built from their
                // adjusted time.
                displayItems.add(MMMessageItem.createTimeItem(item.getAdjustedTime(), item.getAdjustedTime()));
            }

        }
        // Add the time of the latest message
        if (tailTimeVisible && allMessages.size() > 0) {
            // Label at the displayTime of the last entry in allMessages, even if that entry was
            // skipped as a failed comment.
            displayItems.add(MMMessageItem.createTimeLabel(allMessages.get(allMessages.size() - 1).displayTime));
        }
        // Add first time header
        if (rootMessage != null) {
            // Inserted at index 0 only after the loop, so addTimeHeaderIfNeeded never saw it; its
            // id uses the current clock, so the id changes on every rebuild.
            MMMessageItem item1 = new MMMessageItem();
            item1.sessionId = sessionId;
            item1.messageTime = rootMessage.serverSideTime;

            item1.serverSideTime = rootMessage.serverSideTime;
            item1.displayTime = rootMessage.serverSideTime;
            item1.messageType = 19;
            item1.messageId = "time" + System.currentTimeMillis();
            displayItems.add(0, item1);
        }
    }

    /**
     * Linear search by messageId; returns -1 for a null or absent id.
     */
    private int findIndexInAll(String itemId) {
        if (itemId == null) {
            return -1;
        }
        for (int i = 0; i < allMessages.size(); i++) {
            if (TextUtils.equals(itemId, allMessages.get(i).messageId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares the item's time with the last type-19 row in displayItems: adjusted time if
     * non-zero, else serverSideTime, else messageTime. A header is added when no such row exists,
     * the item is more than 300000 ms later, or more than 999 ms earlier. Example: last header at
     * 1000000, item at 1200000, no header; item at 1400000, header; item at 998000 (998999 <
     * 1000000), header.
     */
    private void addTimeHeaderIfNeeded(MMMessageItem itemData) {
        MMMessageItem lastItem = null;
        if (displayItems.size() > 0) {
            int index = findLastTimeHeaderIndex();
            if (index >= 0) {
                lastItem = displayItems.get(index);
            }
        }

        long time = itemData.serverSideTime;
        if (time == 0) {
            time = itemData.messageTime;
        }

        if (itemData.getAdjustedTime() != 0) {
            time = itemData.getAdjustedTime();
        }

        long lastTime = 0;

        if (lastItem != null) {

            // The last header's adjusted time wins when non-zero; otherwise its serverSideTime is
            // used.
            if (lastItem.getAdjustedTime() == 0) {
                lastTime = lastItem.serverSideTime;
            } else {
                lastTime = lastItem.getAdjustedTime();
            }
        }
        if (lastItem == null || time - lastTime > 5 * 60 * 1000 || time + 999 < lastTime) {
            MMMessageItem item1 = new MMMessageItem();
            item1.sessionId = sessionId;
            item1.messageTime = time;
            item1.messageType = 19;
            item1.serverSideTime = time;
            item1.messageId = "time" + time;
            // Items with this id get no header row, but grouping is still reset for them.
            if (!TextUtils.equals(itemData.messageId, "TIMED_CHAT_MSG_ID")) {
                displayItems.add(item1);
            }
            itemData.groupedWithPrevious = false;
        }
        displayItems.add(itemData);
    }

    /**
     * Scans backward from the end for the newest type-19 row; getItemCount equals
     * displayItems.size here.
     */
    private int findLastTimeHeaderIndex() {
        if (displayItems.size() == 0) {
            return -1;
        }
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (displayItems.get(i).messageType == 19) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores the id and restarts highlightTime so the next bind of that item stamps a fresh time.
     * Only that row is rebound; an empty id clears the highlight on later binds without refreshing
     * any row.
     */
    public void setHighlightMessage(@Nullable String messageId) {
        highlightMessageId = messageId;
        highlightTime = 0;
        if (ZmStringUtils.isEmptyOrSpace(messageId)) {
            return;
        }
        int index = indexOfDisplayId(messageId);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Pin state is written onto items during binding, so a full refresh is requested, but only
     * when there are messages.
     */
    public void setPinMessageInfo(@Nullable IMProtos.PinMessageInfo info) {
        pinInfo = info;
        if (!ZmCollectionsUtils.isListEmpty(allMessages)) {
            notifyDataSetChanged();
        }
    }

    /**
     * refreshSendFailedMessages and rebuildDisplayList read sessionId, and failed comments are
     * filtered by threadId, so new values take effect at the next full data change.
     */
    public void setSessionInfo(
        @NonNull String sessionId,
        IMAddrBookItem contactItem,
        boolean isSessionGroup,
        @NonNull String threadId
    ) {
        this.sessionId = sessionId;
        this.contactItem = contactItem;
        this.isSessionGroup = isSessionGroup;
        this.threadId = threadId;
    }

    /**
     * Replaces and rewrites the root; the shown rows change only after the next
     * notifyDataSetChanged.
     */
    public void setRootMessage(MMMessageItem rootMessage) {
        this.rootMessage = rootMessage;
        updateRootMessage();
    }

    /**
     * Once set, rebuilds drop the loading or label row under the root and may omit the marker
     * before the first message; only clearMessages resets it.
     */
    public void markLoadComplete() {
        this.loadComplete = true;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setAltHeaderEnabled(boolean altHeaderEnabled) {
        this.useAltHeader = altHeaderEnabled;
    }

    /**
     * Flags the root and switches its messageType to 48, which changes the view type it is bound
     * with.
     */
    void markRootMessageFailed() {
        if (rootMessage != null) {
            rootMessage.rootUnavailable = true;
            rootMessage.messageType = 48;
        }
    }

    @NonNull
    public List<MMMessageItem> getAllMessages() {
        // New list holding the same item objects, so callers can reorder it without touching the
        // adapter's list.
        return new ArrayList<>(allMessages);
    }

    /**
     * Removes matching ids from allMessages only; no notification is sent.
     */
    public void removeMessagesByIds(Set<String> messageIdsToRemove) {
        if (ZmCollectionsUtils.isCollectionEmpty(messageIdsToRemove)) {
            return;
        }
        Iterator<MMMessageItem> iterator = allMessages.iterator();
        while (iterator.hasNext()) {
            MMMessageItem item = iterator.next();
            if (messageIdsToRemove.contains(item.messageId)) {
                iterator.remove();
            }
        }

    }

    int getMessageCount() {
        return allMessages.size();
    }

    boolean hasNewMessageMarker() {
        return newMessageMarker != null;
    }

    /**
     * Inclusive comparison against the marker's serverSideTime; false when no marker is set.
     */
    public boolean isAfterNewMessageMarker(long timestamp) {
        if (!hasNewMessageMarker()) {
            return false;
        }
        return timestamp >= newMessageMarker.serverSideTime;
    }

    /**
     * A timestamp of 0 clears the marker; either way a full rebuild follows.
     */
    void setNewMessageMarker(long timestamp) {
        if (timestamp == 0) {
            newMessageMarker = null;
        } else {
            newMessageMarker = MMMessageItem.createNewMessageMarker(timestamp);
        }
        notifyDataSetChanged();
    }

    void setSelectedMessage(MMMessageItem item) {
        selectedMessage = item;
    }

    /**
     * Scans displayItems from pos for a pending, non-placeholder item whose type is neither 19 nor
     * 36. An out-of-range pos, or no match, falls back to the last element of allMessages, so that
     * list must be non-empty on those paths.
     */
    MMMessageItem findNextPendingItem(int pos) {
        if (pos == -1 || pos >= displayItems.size()) {
            return allMessages.get(allMessages.size() - 1);
        }

        for (int i = pos; i < displayItems.size(); i++) {
            MMMessageItem item = displayItems.get(i);
            if (item.isPending && !item.isPlaceholder()) {
                int index = item.messageType;
                if (index != 19
                    && index != 36) {
                    return item;
                }
            }
        }
        return allMessages.get(allMessages.size() - 1);
    }

    @Nullable
    MMMessageItem getDisplayItem(int position) {
        if (position >= 0 && position < displayItems.size()) {
            return displayItems.get(position);
        }
        return null;
    }

    /**
     * Skips pending items and orders by messageTime, then serverSideTime; returns null when
     * allMessages is empty or every item is pending.
     */
    MMMessageItem getEarliestMessage() {
        MMMessageItem earliest = null;
        for (MMMessageItem item : allMessages) {
            if (item.isPending) {
                continue;
            }
            if (earliest == null || item.messageTime < earliest.messageTime
                    || item.messageTime == earliest.messageTime && item.serverSideTime < earliest.serverSideTime) {
                earliest = item;
            }
        }
        return earliest;
    }

    /**
     * Mirror of getEarliestMessage, keeping the greatest messageTime and then the greatest
     * serverSideTime.
     */
    MMMessageItem getLatestMessage() {
        MMMessageItem latest = null;
        for (MMMessageItem item : allMessages) {
            if (item.isPending) {
                continue;
            }
            if (latest == null || item.messageTime > latest.messageTime
                    || item.messageTime == latest.messageTime && item.serverSideTime > latest.serverSideTime) {
                latest = item;
            }
        }
        return latest;
    }

    /**
     * Returns an empty list for an empty id, and every item whose relatedId matches otherwise.
     */
    public List<MMMessageItem> findMessagesByRelatedId(String id) {
        List<MMMessageItem> result = new ArrayList<>();
        if (TextUtils.isEmpty(id)) {
            return result;
        }
        for (int i = 0; i < allMessages.size(); i++) {
            MMMessageItem item = allMessages.get(i);
            if (item != null && TextUtils.equals(id, item.relatedId)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns null for a null or empty id. Types 59 and 60 match when any entry in fileIds has the
     * web id, and the break adds each such item only once. Other types compare their single
     * fileWebId.
     */
    @Nullable
    public List<MMMessageItem> findMessagesByFileWebId(String webFileId) {
        if (ZmStringUtils.isEmptyOrNull(webFileId)) {
            return null;
        }
        List<MMMessageItem> result = new ArrayList<>();
        for (int i = 0; i < allMessages.size(); i++) {
            MMMessageItem item = allMessages.get(i);
            int type = item.messageType;
            if (type != 59 && type != 60) {
                if (webFileId.equals(item.fileWebId)) {
                    result.add(item);
                }
            } else if (!ZmCollectionsUtils.isCollectionEmpty(item.fileIds)) {
                // these types carry a list of files
                for (ZoomMessage.FileID fileID : item.fileIds) {
                    if (webFileId.equals(fileID.fileWebID)) {
                        result.add(item);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Checks the root first, then returns the first non-placeholder row in display order with that
     * serverSideTime.
     */
    @Nullable
    MMMessageItem findDisplayedMessageByTime(long time) {
        if (rootMessage != null && time == rootMessage.serverSideTime) {
            return rootMessage;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            MMMessageItem item = displayItems.get(i);
            if (item.serverSideTime == time && !item.isPlaceholder()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Position in displayItems, not allMessages; -1 for a null or absent id.
     */
    int indexOfDisplayId(String messageId) {
        if (messageId == null) {
            return -1;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            if (TextUtils.equals(messageId, displayItems.get(i).messageId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Times of zero or below return -1 at once; otherwise the first row with an equal
     * serverSideTime wins.
     */
    int indexOfDisplayTime(long time) {
        if (time <= 0) {
            return -1;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            if (time == displayItems.get(i).serverSideTime) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks the root first, then allMessages; rows that exist only in displayItems are not
     * searched.
     */
    @Nullable
    MMMessageItem findMessageById(String messageId) {
        if (rootMessage != null && TextUtils.equals(messageId, rootMessage.messageId)) {
            return rootMessage;
        }
        for (MMMessageItem item : allMessages) {
            if (TextUtils.equals(messageId, item.messageId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Unlike findMessageById, this checks allMessages before the root.
     */
    @Nullable
    MMMessageItem findMessageByTime(long time) {
        for (MMMessageItem item : allMessages) {
            if (time == item.serverSideTime) {
                return item;
            }
        }
        if (rootMessage != null && time == rootMessage.serverSideTime) {
            return rootMessage;
        }
        return null;
    }

    /**
     * Removes and returns the first item with that id, or null.
     */
    @Nullable
    MMMessageItem removeMessageById(String messageId) {
        if (messageId == null) {
            return null;
        }
        for (int i = 0; i < allMessages.size(); i++) {
            if (messageId.equals(allMessages.get(i).messageId)) {
                return allMessages.remove(i);
            }
        }
        return null;
    }

    /**
     * Drops items with a strictly earlier messageTime; no notification is sent.
     */
    void removeMessagesBefore(long time) {
        Iterator<MMMessageItem> iterator = allMessages.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().messageTime < time) {
                iterator.remove();
            }
        }
    }

    /**
     * Resetting loadComplete brings the loading row back at the next rebuild; the root, marker and
     * comment map are kept.
     */
    void clearMessages() {
        allMessages.clear();
        loadComplete = false;
    }

    boolean isEmpty() {
        return allMessages.isEmpty();
    }

    void setMessageActionListener(MMThreadsRecyclerView.MessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect at the next rebuild.
     */
    void showTailTime() {
        tailTimeVisible = true;
    }

    void hideTailTime() {
        tailTimeVisible = false;
    }

    /**
     * Sorts the input ascending by reversing it in place when the first item is later than the
     * last; for example, [30, 20, 10] becomes [10, 20, 30]. Position 1 prepends, 2 appends, and
     * any other value leaves allMessages unchanged.
     */
    void addMessages(List<MMMessageItem> items, int position) {
        if (ZmCollectionsUtils.isCollectionEmpty(items)) {
            return;
        }
        if (items.size() > 1) {
            MMMessageItem item1 = items.get(0);
            MMMessageItem item2 = items.get(items.size() - 1);
            if (item1.messageTime > item2.messageTime) {
                Collections.reverse(items);
            }
        }
        switch (position) {
            case 1:
                allMessages.addAll(0, items);
                break;
            case 2:
                allMessages.addAll(items);
                break;
        }
    }

    /**
     * A root id replaces and rewrites the root. A known id is replaced in place. An unknown id is
     * ignored when update is true, and otherwise inserted before the first item with a later
     * messageTime, or an equal messageTime and later serverSideTime, so ties go after existing
     * items.
     */
    void upsertMessage(MMMessageItem item, boolean update) {
        if (item == null) {
            return;
        }

        // root message
        if (rootMessage != null && TextUtils.equals(item.messageId, rootMessage.messageId)) {
            rootMessage = item;
            updateRootMessage();
            return;
        }

        int index = findIndexInAll(item.messageId);
        if (index < 0) {
            if (update) {
                return;
            }
            // insert in time order
            int insertIndex = -1;
            for (int i = 0; i < allMessages.size(); i++) {
                MMMessageItem cur = allMessages.get(i);
                if (cur.messageTime > item.messageTime || cur.messageTime == item.messageTime && cur.serverSideTime > item.serverSideTime) {
                    insertIndex = i;
                    break;
                }
            }
            if (insertIndex < 0) {
                allMessages.add(item);
            } else {
                allMessages.add(insertIndex, item);

            }
        } else {
            allMessages.set(index, item);
        }
    }

    /**
     * Missing rows report type 0.
     */
    @Override
    public int getItemViewType(int position) {
        MMMessageItem item = getItemAt(position);
        int type = 0;
        if (item != null) {
            type = item.messageType;
            if (item.isPending) {
                type += PINNED_VIEW_TYPE_OFFSET;
            }
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Pending types use createPendingView with the offset removed and skip onViewCreated;
        // other types use createView.
        AbsMessageView view;
        // Pending views come from a separate factory and skip onViewCreated().
        if (viewType >= PINNED_VIEW_TYPE_OFFSET) {
            view = MMMessageItem.createPendingView(context, viewType - PINNED_VIEW_TYPE_OFFSET);
        } else {
            view = MMMessageItem.createView(context, viewType);
            view.onViewCreated();
        }
        if (viewType == 53) {
            ((LinearLayout) view).setOnClickListener(footerClickListener);
        }
        // A null view is replaced by an empty View so a holder is always returned; callbacks are
        // wired only to real views.
        MessageViewHolder holder = new MessageViewHolder(this, view == null ? new View(context) : view);
        if (view != null) {
            // Every callback goes to the same listener object, captured now, so calling
            // setMessageActionListener later does not reach views that already exist.
            view.setOnShowContextMenuListener(listener);
            view.setOnClickMessageListener(listener);
            view.setOnClickStatusImageListener(listener);
            view.setOnClickAvatarListener(listener);
            view.setOnClickCancelListenter(listener);
            view.setOnLongClickAvatarListener(listener);
            view.setOnClickAddonListener(listener);
            view.setOnClickMeetingNOListener(listener);
            view.setmOnClickActionListener(listener);
            view.setmOnClickActionMoreListener(listener);
            view.setOnClickLinkPreviewListener(listener);
            view.setmOnClickGiphyBtnListener(listener);
            view.setmOnClickTemplateActionMoreListener(listener);
            view.setmOnClickTemplateListener(listener);
            view.setOnClickReactionLabelListener(listener);
        }
        return holder;
    }

    /**
     * Returns the {@link MMMessageItem} held in the given adapter
     * position.
     *
     * @param position The adapter position.
     * @return item at the given position, or null if position is out of bounds
     */
    @Nullable
    public MMMessageItem getItemAt(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions report -1. Ids are messageId hash codes, so two ids with equal
        // hashes share an id, and a null messageId falls back to RecyclerView's NO_ID.
        if (position < 0 || position > displayItems.size() - 1) {
            return -1;
        }

        MMMessageItem item = displayItems.get(position);
        if (item != null && item.messageId != null) {
            return item.messageId.hashCode();
        }

        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MMMessageItem item = getItemAt(position);
        if (item == null) {
            return;
        }
        // Pin and highlight flags are written onto the item object before it binds; with no
        // pinInfo, isPinned keeps its earlier value.
        if (pinInfo != null) {
            item.isPinned = ZmStringUtils.isSameStringForNotAllowNull(item.messageId, pinInfo.getMessage().getGuid());
            if (item.isPinned) {
                item.pinner = pinInfo.getPinner();
            }
        }
        if (!ZmStringUtils.isEmptyOrSpace(highlightMessageId)) {
            item.isHighlighted = ZmStringUtils.isSameString(highlightMessageId, item.messageId);
            if (item.isHighlighted) {
                // Stamped only on the first bind after setHighlightMessage, so rebinding the same
                // row keeps the original time.
                if (highlightTime == 0) {
                    highlightTime = System.currentTimeMillis();
                }
            }
        } else {
            item.isHighlighted = false;
        }
        item.bindViewHolder(holder);
        if (listener != null) {
            // The listener hears about each bind after the item has bound its holder.
            listener.onMessageBound(item);
        }
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

}
