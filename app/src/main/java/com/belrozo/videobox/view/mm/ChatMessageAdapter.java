/*
 * Backs a RecyclerView chat list with two lists: messageItems holds the raw messages that callers
 * add, insert, replace and remove, and displayItems holds the rows actually shown. Writers change
 * only messageItems. A later notifyDataSetChanged reaches the observer registered in the
 * constructor, which first pulls the send-failed messages from the messenger into two maps. It
 * then rebuilds displayItems with a header, an unread anchor, time separators and a footer, and
 * appends the failed messages sorted by local time. getItemViewType packs the row kind and message
 * type into one int, onCreateViewHolder decodes it to build a view wired to the listener, and
 * onBindViewHolder applies pin and highlight state before the message binds itself.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.MMMessageHelper;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * 统一消息列表用的 Adapter（基于 RecyclerView）
 *
 * ViewType 分段编码：
 *   空引导                = 51
 *   单条消息  itemType    = 10000 + msgType
 *   合并气泡  itemType    = 10000000 + replyMsgType
 *   回复区    type = 2  展开回复 / type = 3   添加评论
 *
 * 数据结构：
 *   messageItems  — 原始消息列表
 *   displayItems  — 展示列表，由 buildDisplayList() 统一构建
 */
public class ChatMessageAdapter extends
        RecyclerView.Adapter<ChatMessageAdapter.MessageViewHolder> {


    /** 单条消息：View type = 10000 + msgType */
    public static final int SINGLE_MESSAGE_TYPE_BASE = 10000;
    /** 合并气泡：replyMessage 的类型加上此偏移，不与原始 msgType 冲突 */
    public static final int PAIRED_MESSAGE_TYPE_BASE = 10_000_000;
    /** 展开回复区 */
    public static final int MORE_REPLY_TYPE = 2;
    /** 添加评论区 */
    public static final int ADD_REPLY_TYPE = 3;

    /**
     * Raw messages in display order. The time-based code here treats them as ascending by
     * messageTime, or by localTime when messageTime is 0. Changing this list changes nothing on
     * screen until a notifyDataSetChanged triggers a rebuild through the observer.
     */
    @NonNull
    private List<MMMessageItem> messageItems = new ArrayList<>();
    /**
     * Rows as currently shown, rebuilt from scratch by rebuildItems. Every position the
     * RecyclerView asks about, and every index returned by the lookup methods below, refers to
     * this list, not to messageItems.
     */
    private List<ChatListItem> displayItems = new ArrayList<>();

    private Context context;
    private String sessionId;
    private boolean isChatAllowed;
    /**
     * Handed to each message view when its holder is created, so it must be set before holders
     * exist; holders made earlier keep the old value. The reply rows read this field only when
     * clicked.
     */
    private MMThreadsRecyclerView.ThreadsViewListener listener;

    // 锚点消息：在锚点时间之后的首条未读消息前插入
    private MMMessageItem anchorMessage;
    private boolean       anchorLoaded;
    // 是否还有更新的消息未加载
    private boolean       hasNewerMessages = false;
    // 列表顶部的消息，null 表示不显示
    private MMMessageItem headerMessage;
    /**
     * Read once in the constructor, and only when the messenger exists; otherwise it stays 0. A
     * non-zero value keeps failed thread roots inline in time order, and the value 1 makes
     * insertMessageSorted replace an existing entry in place.
     */
    private int threadSortType;

    // 提供评论 id、未读数和 @ 信息
    private @Nullable
    MMMessageHelper threadInfoProvider;

    // 底部 footer 的开关
    private boolean showLoadingFooter = false;

    // 空态引导页的开关
    private boolean showEmptyState;
    /**
     * Passed along when failed messages are turned into MMMessageItem objects during
     * syncSendFailedMessages; set through setSessionInfo.
     */
    private IMAddrBookItem addrBookItem;

    // 是否显示 readReceipt
    private boolean showReadReceipts;

    // 是否隐藏 type=58 的条目
    private boolean hideNonMessages;

    /**
     * When set, any bound row whose messageId equals the pinned message's guid is marked pinned
     * and given its pinner.
     */
    private @Nullable
    IMProtos.PinMessageInfo pinMessageInfo;
    /**
     * Compared against each row's messageId at bind time. The field is public, so it can change
     * without any row being refreshed.
     */
    public @Nullable
    String highlightMessageId;
    /**
     * Zero until the highlighted message is first bound, then the wall-clock millis of that bind.
     * setHighlightMessage and clearHighlight reset it to 0.
     */
    public long highlightTime;

    /**
     * Send-failed messages keyed by message id, plus the root message of every thread that has a
     * failed reply. Filled by syncSendFailedMessages and kept between rebuilds, so each entry is
     * converted once and then reused.
     */
    private Map<String, MMMessageItem> messageItemsById = new HashMap<>();
    /**
     * Maps a thread root id to a map from failed reply id to its item. A non-empty entry makes the
     * root show hasFailedComments, and the key alone decides whether the root is placed inline
     * when threadSortType is not 0.
     */
    private Map<String, Map<String, MMMessageItem>> threadReplyMap = new HashMap<>();

    public ChatMessageAdapter(@NonNull Context context, @NonNull String sessionId) {
        this.context  = context;
        this.sessionId = sessionId;
        // Stable ids come from getItemId, which hashes messageId, so a message keeps its view
        // across full rebuilds.
        setHasStableIds(true);
        // 监听外部直接调用 adapter.notifyXxx() 的情况，同步重建 displayItems
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebuildItems();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                refreshCommentCounts(positionStart, itemCount);
            }
        });

        ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
        if (zm == null) return;
        // Without a messenger the constructor returns early and threadSortType keeps its default
        // 0.
        threadSortType = PTSettingHelper.getThreadSortType();
    }

    /**
     * True only for an end-to-end encrypted message whose state is none of 7, 8 or 9; null and
     * non-encrypted messages give false. e2eDecryptPinnedMessage uses it to decide whether to ask
     * for a decode.
     */
    private boolean isE2EPending(@Nullable ZoomMessage message) {
        if (message == null || !message.isE2EMessage()) {
            return false;
        }
        int state = message.getMessageState();
        return state != 7 && state != 8 && state != 9;
    }

    /**
     * A session where chat is not allowed never counts as a broadcast group, and the messenger is
     * not asked. Otherwise the result is true only when sessionId names a group flagged as
     * broadcast. A true result suppresses the empty-state guide.
     */
    private boolean isBroadcastGroup() {
        if (!isChatAllowed) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomGroup zoomGroup = zoomMessenger.getGroupById(sessionId);
        return zoomGroup != null && zoomGroup.isBroadcast();
    }

    /**
     * The order matters. syncSendFailedMessages must refresh messageItemsById before
     * buildDisplayList reads it to skip failed entries. addSortedFailedItems runs last, so failed
     * messages come after all regular rows and the footer.
     */
    private void rebuildItems() {
        syncSendFailedMessages();
        buildDisplayList();
        addSortedFailedItems();
    }

    /**
     * Recomputes the unread, at-me and at-all counters of each single-message row in the range
     * without touching the row list. Positions past the end are skipped, other row kinds are
     * ignored, and nothing happens without a threadInfoProvider. The counting matches the one in
     * addItemToDisplay.
     */
    private void refreshCommentCounts(int positionStart, int itemCount) {
        if (positionStart < 0 || positionStart >= displayItems.size() || itemCount <= 0 || threadInfoProvider == null) {
            return;
        }
        for (int i = 0; i < itemCount; i++) {
            int position = positionStart + i;
            if (position >= displayItems.size()) {
                continue;
            }
            ChatListItem chatListItem = displayItems.get(position);
            if (!(chatListItem instanceof SingleMessageItem)) {
                continue;
            }
            MMMessageItem mmMessageItem = ((SingleMessageItem) chatListItem).message;
            if (mmMessageItem == null) {
                return;
            }
            // Comment ids go into a set, so a duplicated id counts once. Each id counts as at-me
            // when hasUnreadAtMe says so, otherwise as at-all. Example: ids a, b, b with only a
            // at-me give atMe 1 and atAll 1.
            List<String> commentIds = threadInfoProvider.getCommentIds(mmMessageItem.messageId);
            HashSet<String> commentIdSet = new HashSet<>();
            if (commentIds != null) {
                commentIdSet.addAll(commentIds);
            }
            // The unread figure is the provider's message info count for the root, clamped to at
            // least 0 below. It is not the number of comment ids.
            int allUnreadCount = threadInfoProvider.getMessageInfoCount(mmMessageItem.messageId);
            int unreadCount = allUnreadCount;
            int unreadAtMeCount = 0;
            int unreadAtAllCount = 0;
            for (String commentId : commentIdSet) {
                if (threadInfoProvider.hasUnreadAtMe(commentId)) {
                    unreadAtMeCount++;
                } else {
                    unreadAtAllCount++;
                }
            }
            mmMessageItem.unreadCommentCount = Math.max(unreadCount, 0);
            mmMessageItem.atAllCommentCount = Math.max(unreadAtAllCount, 0);
            mmMessageItem.atMeCommentCount = Math.max(unreadAtMeCount, 0);
        }
    }

    /**
     * 核心方法：将 messageItems 转换为 displayItems（ChatListItem 列表）。
     *
     * 处理逻辑：
     *   1. headerMessage 置顶（若存在）
     *   2. 遍历 messageItems，跳过失败消息和被隐藏的类型，按需插入锚点和时间分割线，
     *      每条消息创建 SingleMessageItem。
     *   3. 调用前先调用 syncSendFailedMessages()，之后调用 addSortedFailedItems()
     */
    private void buildDisplayList() {
        // Each rebuild starts empty, so a row survives only if it is added again. A header row,
        // when set, is always the first row.
        displayItems.clear();
        if (headerMessage != null) {
            displayItems.add(new SingleMessageItem(headerMessage));
        }
        // headerAdded here means the anchor row has been placed or there is none. It stays false
        // while an anchor still waits for its position.
        boolean headerAdded = (anchorMessage == null); // no anchor to insert mid-list
        // The anchor can be placed inside the list only when the first loaded message is not later
        // than it; if every loaded message is newer, no anchor row appears. Example: an anchor at
        // 1000 with the first message at 1200 leaves anchorBeforeList false.
        boolean anchorBeforeList = anchorMessage == null || anchorMessage.serverTime == 0
                || (!messageItems.isEmpty() && messageItems.get(0).messageTime <= anchorMessage.serverTime);

        // If the messenger or the session is missing, the list keeps only the header row, with no
        // messages and no footer. addSortedFailedItems still runs afterwards.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
        if (sessionById == null) {
            return;
        }

        // Walks from the newest message, so only the last receipt candidate gets isLastReceiptItem
        // and the current showReadReceipts flag. Earlier candidates are cleared, and their
        // showReadReceipts is left as it was.
        boolean isFound = false;
        for (int i = messageItems.size() - 1; i >= 0; i--) {
            MMMessageItem item = messageItems.get(i);
            if (item == null || !item.isReceiptCandidate()) {
                continue;
            }
            if (isFound) {
                item.isLastReceiptItem = false;
            } else {
                item.isLastReceiptItem = true;
                isFound = true;
                item.showReadReceipts = showReadReceipts;
            }
        }

        for (int i = 0; i < messageItems.size(); i++) {
            MMMessageItem item = messageItems.get(i);

            // Failed entries are left out here because addSortedFailedItems appends them. The
            // exception is a thread root with failed replies under a non-zero threadSortType: it
            // stays in time order here and addSortedFailedItems skips it instead, so each entry
            // shows once.
            if (messageItemsById.containsKey(item.messageId)
                    && (threadSortType == 0 || !threadReplyMap.containsKey(item.messageId))) {
                // 失败消息已在 addSortedFailedItems 中添加；排序方式非 0 且有失败回复时在此处添加
                continue;
            }

            // Skipped items still act as the raw predecessor in the continuity check of the next
            // item, because prev is read from messageItems.
            if (hideNonMessages && item.messageType == 58) {
                continue;
            }

            // ── 连续同 X ──
            if (i == 0) {
                item.isContinuous = false;
            } else {
                item.isContinuous = false;
                // An item joins the previous bubble only when the previous raw message has the
                // same sender, is unread, has no comments and is not type 48 or 50, and neither
                // message is marked unread in the session. prev is the raw predecessor even when
                // it was not displayed.
                MMMessageItem prev = messageItems.get(i - 1);
                if (TextUtils.equals(prev.senderId, item.senderId) && !prev.isRead() && prev.commentCount == 0
                        && prev.messageType != 48
                        && prev.messageType != 50
                        && !sessionById.isMessageMarkUnread(item.serverMessageId)
                        && !sessionById.isMessageMarkUnread(prev.serverMessageId)) {
                    item.isContinuous = true;
                }
                // Either side of a thread with comment state 1 breaks the bubble: the last
                // displayed row or this item. A standalone item on either side breaks it too.
                if (displayItems.size() > 0) {
                    ChatListItem prevDispItem = displayItems.get(displayItems.size() - 1);
                    if (prevDispItem.message != null && prevDispItem.message.threadCommentState == 1) {
                        item.isContinuous = false;
                    }
                }
                if (item.threadCommentState == 1) {
                    item.isContinuous = false;
                }
                if (item.isStandalone() || prev.isStandalone()) {
                    item.isContinuous = false;
                }
            }

            // ── 失败回复标记，在 addItemToDisplay 中设置 ──
            item.hasFailedComments = false;

            // ── 锚点与时间分割线插入 ──
            if (!headerAdded && anchorBeforeList && item.messageTime > anchorMessage.serverTime) {
                // The anchor goes before the first message newer than it, but only if some message
                // from there on is unread; otherwise anchorBeforeList turns false and later
                // messages are not checked. Example: an anchor at 1000, a message at 900 and an
                // unread one at 1100 give the 900 row, then the anchor, a separator with id
                // time1100, and the 1100 row.
                boolean hasUnread = false;
                for (int k = i; k < messageItems.size(); k++) {
                    MMMessageItem next = messageItems.get(k);
                    if (next != null && !next.isRead()) {
                        hasUnread = true;
                        break;
                    }
                }
                if (hasUnread) {
                    headerAdded = true;
                    displayItems.add(new SingleMessageItem(anchorMessage));
                    // The separator carries the message's own time, so the following
                    // addItemToDisplay finds a separator at zero distance and does not add a
                    // second one.
                    MMMessageItem timeItem = new MMMessageItem();
                    timeItem.sessionId = sessionId;
                    timeItem.localTime = item.messageTime;
                    timeItem.serverTime = item.messageTime;
                    timeItem.messageTime = item.messageTime;
                    // 时间分割线
                    timeItem.messageType = 19;
                    timeItem.messageId = "time" + item.messageTime;
                    item.isContinuous = false;
                    displayItems.add(new SingleMessageItem(timeItem));
                } else {
                    anchorBeforeList = false;
                }
            }

            // Passing true turns on separator insertion, which the failed messages appended later
            // do not get.
            addItemToDisplay(item, true);
        }

        // The footer holds the last raw message's time and is added only when at least one message
        // exists. Failed messages appended afterwards come below it.
        if (showLoadingFooter && messageItems.size() > 0) {
            displayItems.add(new SingleMessageItem(
                    MMMessageItem.createFooterItem(messageItems.get(messageItems.size() - 1).messageTime)));
        }
    }

    /**
     * Syncs messageItemsById with the SDK's current failed-message list.
     * Keeps items still failing, adds newly-failed ones, removes resolved ones.
     */
    private void syncSendFailedMessages() {
        // These early returns leave both maps as they were, so the previous failed set is reused
        // for this rebuild.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return;
        }

        List<String> sendFailedMsgs = zoomMessenger.getSendFailedMessages(sessionId);
        if (ZmCollectionsUtils.isCollectionEmpty(sendFailedMsgs)) {
            // An empty failed list drops every cached failed item and every thread entry.
            threadReplyMap.clear();
            messageItemsById.clear();
            return;
        }

        HashSet<String> failIdSet = new HashSet<>(sendFailedMsgs);
        if (ZmCollectionsUtils.isCollectionEmpty(failIdSet)) {
            return;
        }

        // 移除不再失败的回复
        for (String threadId : threadReplyMap.keySet()) {
            // Replies no longer reported as failed are dropped. When a thread loses its last one,
            // its root leaves messageItemsById, and the emptied map stays under its key in
            // threadReplyMap.
            Map<String, MMMessageItem> replyMap = threadReplyMap.get(threadId);
            if (replyMap == null) {
                continue;
            }
            ArrayList<String> msgIds = new ArrayList<>(replyMap.keySet());
            for (String msgId : msgIds) {
                if (!failIdSet.contains(msgId)) {
                    replyMap.remove(msgId);
                }
            }

            if (replyMap.isEmpty()) {
                messageItemsById.remove(threadId);
            }
        }

        // Works on a copy of the keys so entries can be removed during the loop. A cached item
        // survives only while its id is still failing or it is a key in threadReplyMap.
        ArrayList<String> mmMessageIds = new ArrayList<>(messageItemsById.keySet());
        for (String messageId : mmMessageIds) {
            if (!failIdSet.contains(messageId) && !threadReplyMap.containsKey(messageId)) {
                messageItemsById.remove(messageId);
            }
        }

        ZoomChatSession sessionById = zoomMessenger.findSessionById(sessionId);
        if (sessionById == null) {
            return;
        }

        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();

        // Only ids without a cached item are converted, so a cached item keeps the fields it had
        // at its first conversion.
        for (String fMsgId : failIdSet) {
            // 若内存 Map 已经持有该消息的 MMMessageItem 则直接跳过
            if (messageItemsById.containsKey(fMsgId)) {
                continue;
            }

            ZoomMessage zoomMessage = sessionById.getMessageById(fMsgId);
            if (zoomMessage == null) {
                continue;
            }

            // A failed reply never becomes its own row. It is stored under its thread id, and only
            // its root is shown, with hasFailedComments set. Replies without a thread id are
            // dropped.
            if (zoomMessage.isComment()) {
                String threadID = zoomMessage.getThreadID();
                if (ZmStringUtils.isEmptyOrNull(threadID)) {
                    continue;
                }

                Map<String, MMMessageItem> replyItemMap = threadReplyMap.get(threadID);
                if (replyItemMap == null) {
                    replyItemMap = new HashMap<>();
                    threadReplyMap.put(threadID, replyItemMap);
                }

                if (!replyItemMap.containsKey(fMsgId)) {
                    // 若內存 Map 未持有该评论消息的 MMMessageItem 则创建,并缓存到replyItemMap
                    MMMessageItem mmMessageItem = MMMessageItem.fromZoomMessage(zoomMessage, sessionId, zoomMessenger,
                                                                    isChatAllowed, true, context, addrBookItem,
                                                                    zoomFileContentMgr);
                    if (mmMessageItem != null) {
                        replyItemMap.put(fMsgId, mmMessageItem);
                    }
                }

                // 确保根消息在 hashmap 中
                if (!messageItemsById.containsKey(threadID)) {
                    // The root is read from the session and given its thread comment state from
                    // the thread data provider. buildDisplayList and addItemToDisplay use that
                    // state to break bubble continuity and to decide whether counters are
                    // computed.
                    ZoomMessage rootMessage = sessionById.getMessageById(threadID);
                    if (rootMessage != null) {
                        MMMessageItem rootItem = MMMessageItem.fromZoomMessage(rootMessage, sessionId, zoomMessenger,
                                                                 isChatAllowed, true, context, addrBookItem,
                                                                 zoomFileContentMgr);
                        if (rootItem != null) {
                            int state = threadDataProvider.threadHasCommentsOdds(rootMessage);
                            rootItem.threadCommentState = state;
                            messageItemsById.put(threadID, rootItem);
                        }
                    }
                }
            } else {
                // A failed top-level message is cached under its own id and later shown as its own
                // row.
                MMMessageItem mmMessageItem = MMMessageItem.fromZoomMessage(zoomMessage, sessionId, zoomMessenger,
                                                                 isChatAllowed, true, context, addrBookItem,
                                                                 zoomFileContentMgr);
                if (mmMessageItem != null) {
                    messageItemsById.put(fMsgId, mmMessageItem);
                }
            }
        }
    }

    /**
     * Sorts failed messages from `messageItemsById` and adds them to `displayItems`.
     */
    private void addSortedFailedItems() {
        // Ordered by localTime alone. Collections.sort is stable, but equal times keep the order
        // of the HashMap values, which is not defined. Example: local times 300, 100, 200 come out
        // as 100, 200, 300.
        ArrayList<MMMessageItem> sortedItems = new ArrayList<>(messageItemsById.values());
        if (ZmCollectionsUtils.isCollectionEmpty(sortedItems)) {
            return;
        }

        Collections.sort(sortedItems, new Comparator<MMMessageItem>() {
            @Override
            public int compare(MMMessageItem mmMessageItem, MMMessageItem mmMessageItem1) {
                if (mmMessageItem.localTime < mmMessageItem1.localTime) {
                    return -1;
                } else if (mmMessageItem.localTime > mmMessageItem1.localTime) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        for (MMMessageItem sortedItem : sortedItems) {
            if (threadSortType != 0 && threadReplyMap.containsKey(sortedItem.messageId)) {
                continue;
            }

            // false means no time separators go between failed rows, and their isContinuous is not
            // reset here.
            addItemToDisplay(sortedItem, false);
        }
    }

    /**
     * Appends one message row. When disable is true it first adds a time separator if the gap
     * needs one. It then flags failed replies and recomputes the thread counters.
     */
    private void addItemToDisplay(MMMessageItem item, boolean disable) {
        if (disable) {
            MMMessageItem lastMsg = null;
            if (displayItems.size() > 0) {
                // The reference is the last separator row, not the last row, so a run of messages
                // shares one separator until the gap grows.
                int lastTimeItemPos = findLastTimeItemIndex();
                if (lastTimeItemPos >= 0) {
                    lastMsg = displayItems.get(lastTimeItemPos).message;
                }
            }
            // A separator is added when this time is more than 300000 after the last separator or
            // more than 999 before it. Example: with the last separator at 1000000, a message at
            // 1300000 gets none and one at 1300001 gets one; a message at 999001 gets none and one
            // at 998999 gets one.
            long msgTime = item.messageTime != 0 ? item.messageTime : item.localTime;
            if (lastMsg == null || msgTime - lastMsg.messageTime > 300_000 || msgTime + 999 < lastMsg.messageTime) {
                MMMessageItem timeItem = new MMMessageItem();
                timeItem.sessionId = sessionId;
                timeItem.localTime = msgTime;
                timeItem.messageTime = msgTime;
                timeItem.messageType = 19;
                timeItem.serverTime = msgTime;
                timeItem.messageId = "time" + msgTime;
                String itemId = item.messageId;
                // The item with id TIMED_CHAT_MSG_ID gets no separator, but its isContinuous is
                // still reset as if one had been added.
                if (!"TIMED_CHAT_MSG_ID".equals(itemId)) {
                    displayItems.add(new SingleMessageItem(timeItem));
                }
                item.isContinuous = false;
            }
        }

        displayItems.add(new SingleMessageItem(item));

        // Only a non-empty entry counts, so an emptied reply map left under the key does not set
        // the flag.
        Map<String, MMMessageItem> frlItemMap = threadReplyMap.get(item.messageId);
        if (frlItemMap != null && frlItemMap.size() > 0) {
            item.hasFailedComments = true;
        }

        // Counters are computed only for messages that have, or may have, a thread, and only when
        // a provider is set. Otherwise they keep their previous values.
        if (item.threadCommentState == 1 || item.commentCount > 0 || !ZmCollectionsUtils.isCollectionEmpty(item.getComments())) {
            if (threadInfoProvider != null) {
                List<String> commentIds = threadInfoProvider.getCommentIds(item.messageId);
                HashSet<String> commentIdSet = new HashSet<>();
                if (commentIds != null) {
                    commentIdSet.addAll(commentIds);
                }
                int allUnreadCount = threadInfoProvider.getMessageInfoCount(item.messageId);
                int unreadCount = allUnreadCount ;
                int unreadAtMeCount = 0;
                int unreadAtAllCount = 0;
                for (String commentId : commentIdSet) {
                    if (threadInfoProvider.hasUnreadAtMe(commentId)) {
                        unreadAtMeCount++;
                    } else {
                        unreadAtAllCount++;
                    }
                }

                item.unreadCommentCount = Math.max(unreadCount, 0);
                item.atAllCommentCount = Math.max(unreadAtAllCount, 0);
                item.atMeCommentCount = Math.max(unreadAtMeCount, 0);
            }
        }
    }

    /** Returns the index of the last TIMESTAMP item INSIDE displayItems, -1 if none. */
    private int findLastTimeItemIndex() {
        if (displayItems.size() == 0) {
            return -1;
        }
        // displayItems is not empty here, so isEmptyStateVisible is false and getItemCount equals
        // displayItems.size().
        int itemCount = getItemCount();
        for (int i = itemCount - 1; i >= 0; i--) {
            ChatListItem displayItem = displayItems.get(i);
            if (displayItem instanceof SingleMessageItem) {
                MMMessageItem mmMessageItem = ((SingleMessageItem) displayItem).message;
                if (mmMessageItem != null && mmMessageItem.messageType == 19) {
                    return i;
                }
            }
        }
        return -1;
    }

    // ---- ViewHolder 创建 ------------------------------------------------

    private MessageViewHolder createFteViewHolder() {
        // The guide view fills the parent in both directions; its texts and button are filled in
        // bindFteView.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(context, R.layout.zm_mm_chat_session_fte_view, null);
        view.setLayoutParams(params);
        return new MessageViewHolder(view);
    }

    private MessageViewHolder createAddReplyHolder() {
        // The click handler reads the message stored at bind time and reads listener when clicked,
        // so listener must be set by then.
        MMCommentAddReplyView addReplyView = new MMCommentAddReplyView(context);
        addReplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addReplyView.message != null) {
                    listener.onClickAddReply(addReplyView.message);
                }
            }
        });
        return new MessageViewHolder(addReplyView);
    }

    private MessageViewHolder createMoreReplyHolder() {
        // Same pattern as the add-reply holder: the message comes from bindMoreReply, and listener
        // is read at click time.
        MMCommentMoreReplyView moreReplyView = new MMCommentMoreReplyView(context);
        moreReplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreReplyView.message != null) {
                    listener.onClickMoreReply(moreReplyView.message);
                }
            }
        });
        return new MessageViewHolder(moreReplyView);
    }

    /** 合并气泡 ViewHolder，viewType = PAIRED_MESSAGE_TYPE_BASE + 消息类型 */
    private MessageViewHolder createMessageHolder(int viewType) {
        // onCreateViewHolder calls this only with values of at least PAIRED_MESSAGE_TYPE_BASE,
        // which gives a base type of 0 or more. Paired rows use the regular message view, not the
        // thread view, and the listeners are attached now.
        int baseType = viewType - PAIRED_MESSAGE_TYPE_BASE;
        if (baseType < 0) {
            return new MessageViewHolder(new View(context)) {
            };
        }
        AbsMessageView mmMessageView = MMMessageItem.createMessageView(context, baseType);
        mmMessageView.setOnShowContextMenuListener(listener);
        mmMessageView.setOnClickMessageListener(listener);
        mmMessageView.setOnClickStatusImageListener(listener);
        mmMessageView.setOnClickAvatarListener(listener);
        mmMessageView.setOnClickCancelListenter(listener);
        mmMessageView.setOnLongClickAvatarListener(listener);
        mmMessageView.setOnClickAddonListener(listener);
        mmMessageView.setOnClickMeetingNOListener(listener);
        mmMessageView.setmOnClickActionListener(listener);
        mmMessageView.setmOnClickActionMoreListener(listener);
        mmMessageView.setOnClickLinkPreviewListener(listener);
        mmMessageView.setmOnClickGiphyBtnListener(listener);
        mmMessageView.setmOnClickTemplateActionMoreListener(listener);
        mmMessageView.setmOnClickTemplateListener(listener);
        mmMessageView.setOnClickReactionLabelListener(listener);
        return new MessageViewHolder(mmMessageView);
    }

    /**
     * Single rows use the thread message view. When none exists for the type, a blank View is used
     * so the list still renders. Listeners are attached at creation, so changing the listener
     * later affects only holders created afterwards.
     */
    private MessageViewHolder createThreadMessageHolder(int viewType) {
        int baseType = viewType - SINGLE_MESSAGE_TYPE_BASE;
        if (baseType < 0) {
            return new MessageViewHolder(new View(context)) {
            };
        }
        AbsMessageView mmMessageView = MMMessageItem.createThreadMessageView(context, baseType);
        if (mmMessageView == null) {
            return new MessageViewHolder(new View(context)) {
            };
        }
        MessageViewHolder holder = new MessageViewHolder(mmMessageView);
        mmMessageView.setOnShowContextMenuListener(listener);
        mmMessageView.setOnClickMessageListener(listener);
        mmMessageView.setOnClickStatusImageListener(listener);
        mmMessageView.setOnClickAvatarListener(listener);
        mmMessageView.setOnClickCancelListenter(listener);
        mmMessageView.setOnLongClickAvatarListener(listener);
        mmMessageView.setOnClickAddonListener(listener);
        mmMessageView.setOnClickMeetingNOListener(listener);
        mmMessageView.setmOnClickActionListener(listener);
        mmMessageView.setmOnClickActionMoreListener(listener);
        mmMessageView.setOnClickLinkPreviewListener(listener);
        mmMessageView.setmOnClickGiphyBtnListener(listener);
        mmMessageView.setmOnClickTemplateActionMoreListener(listener);
        mmMessageView.setmOnClickTemplateListener(listener);
        mmMessageView.setOnClickReactionLabelListener(listener);
        return holder;
    }

    // ---- ViewHolder 绑定 ------------------------------------------------

    private void bindAddReply(@NonNull MessageViewHolder vh, @NonNull ChatListItem d) {
        // Binding only stores the message; the click handler created with the holder reads it.
        MMCommentAddReplyView addReplyView = (MMCommentAddReplyView) vh.itemView;
        addReplyView.message = d.message;
    }

    private void bindMoreReply(@NonNull MessageViewHolder vh, @NonNull ChatListItem d) {
        MMCommentMoreReplyView moreReplyView = (MMCommentMoreReplyView) vh.itemView;
        moreReplyView.message = d.message;
        // The count falls back from commentCount to the loaded comments list. When both are 0, a
        // label without an exact count is shown; otherwise a plural label is used. Example:
        // commentCount 0 with 3 loaded comments shows the plural form for 3.
        int replyCount = (int) d.message.commentCount;
        if (replyCount == 0) {
            replyCount = d.message.getComments().size();
        }
        if (replyCount == 0) {
            moreReplyView.replyCountView.setText(R.string.zm_lbl_reply_nosure_count_88133);
        } else {
            moreReplyView.replyCountView.setText(context.getResources()
                    .getQuantityString(R.plurals.zm_lbl_comment_more_reply_88133,
                            replyCount, replyCount));
        }

        // The normal indicator is hidden in both branches; only the unread indicator changes, and
        // it shows when unreadMarkTime is positive. Each counter view below is optional and shows
        // only when its count is above 0.
        if (moreReplyView.unreadIndicator != null) {
            if (d.message.unreadMarkTime > 0) {
                moreReplyView.normalIndicator.setVisibility(View.GONE);
                moreReplyView.unreadIndicator.setVisibility(View.VISIBLE);
            } else {
                moreReplyView.normalIndicator.setVisibility(View.GONE);
                moreReplyView.unreadIndicator.setVisibility(View.GONE);
            }
        }

        if (moreReplyView.unreadCountView != null) {
            if (d.message.unreadCommentCount > 0) {
                moreReplyView.unreadCountView.setText(context.getResources().getString(
                        R.string.zm_lbl_comment_mark_unread_88133,
                        d.message.unreadCommentCount));
                moreReplyView.unreadCountView.setVisibility(View.VISIBLE);
            } else {
                moreReplyView.unreadCountView.setVisibility(View.GONE);
            }
        }

        if (moreReplyView.atAllCountView != null) {
            if (d.message.atAllCommentCount > 0) {
                moreReplyView.atAllCountView.setText(context.getResources().getString(
                        R.string.zm_lbl_comment_at_all_88133,
                        d.message.atAllCommentCount));
                moreReplyView.atAllCountView.setVisibility(View.VISIBLE);
            } else {
                moreReplyView.atAllCountView.setVisibility(View.GONE);
            }
        }

        if (moreReplyView.atMeCountView != null) {
            if (d.message.atMeCommentCount > 0) {
                moreReplyView.atMeCountView.setText(context.getResources().getString(
                        R.string.zm_lbl_comment_at_me_88133,
                        d.message.atMeCommentCount));
                moreReplyView.atMeCountView.setVisibility(View.VISIBLE);
            } else {
                moreReplyView.atMeCountView.setVisibility(View.GONE);
            }
        }
    }

    private void bindPairedMessage(@NonNull MessageViewHolder vh, @NonNull ChatListItem d) {
        // The cast relies on getItemViewType returning a paired type only for PairedMessageItem.
        // Pin and highlight apply to replyMessage, which is also the message bound and reported to
        // the listener.
        PairedMessageItem pairedItem = (PairedMessageItem) d;
        MMMessageItem replyMessage = pairedItem.replyMessage;
        if (pinMessageInfo != null) {
            replyMessage.isPinned = ZmStringUtils.isSameStringForNotAllowNull(
                    replyMessage.messageId,
                    pinMessageInfo.getMessage().getGuid());
            if (replyMessage.isPinned) {
                replyMessage.pinner = pinMessageInfo.getPinner();
            }
        }
        // As in bindMessage, a non-matching row loses its highlight. highlightTime is set only on
        // the first matching bind and is kept across later binds.
        if (!ZmStringUtils.isEmptyOrSpace(highlightMessageId)) {
            boolean isHighlight = false;
            if (ZmStringUtils.isSameString(highlightMessageId, replyMessage.messageId)) {
                isHighlight = true;
                if (highlightTime == 0) {
                    highlightTime = System.currentTimeMillis();
                }
            }
            replyMessage.isHighlighted = isHighlight;
        } else {
            replyMessage.isHighlighted = false;
        }
        replyMessage.bind(vh);
        // A new layout with a 48dp start margin indents the reply under the message it pairs with,
        // at full parent width.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(ZmUIUtils.dip2px(context, 48.0f));
        vh.itemView.setLayoutParams(params);
        if (listener != null) {
            listener.onShowMessage(replyMessage);
        }
    }

    private void bindMessage(@NonNull MessageViewHolder vh, @NonNull ChatListItem d) {
        // The pin and highlight flags are written on the shared MMMessageItem, so they persist in
        // messageItems and show on any row that displays the same object.
        MMMessageItem message = d.message;
        if (pinMessageInfo != null) {
            message.isPinned = ZmStringUtils.isSameStringForNotAllowNull(
                    message.messageId,
                    pinMessageInfo.getMessage().getGuid());
            if (message.isPinned) {
                message.pinner = pinMessageInfo.getPinner();
            }
        }
        message.isHighlighted = false;
        if (!ZmStringUtils.isEmptyOrSpace(highlightMessageId)
                && ZmStringUtils.isSameString(highlightMessageId, message.messageId)) {
            message.isHighlighted = true;
            if (highlightTime == 0) {
                highlightTime = System.currentTimeMillis();
            }
        }
        message.bind(vh);
        if (listener != null) {
            listener.onShowMessage(message);
        }
    }

    /**
     * Picks the empty-state text from the session's buddy. A buddy that is a room gets an invite
     * prompt when getCallStatus() returns 2 and a meet prompt otherwise; everyone else gets a
     * say-hi prompt. Without a messenger or buddy, the name is empty and the say-hi variant is
     * used.
     */
    private void bindFteView(@Nullable View view) {
        boolean isZoomRoom = false;
        String displayName = "";
        if (view == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);
            if (buddy != null) {
                displayName = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                isZoomRoom = buddy.isZoomRoom();
            }
        }

        Context context = view.getContext();
        TextView txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        TextView btnSayHi = (TextView) view.findViewById(R.id.btnSayHi);
        if (isZoomRoom) {
            if (PTApp.getInstance().getCallStatus() == 2) {
                txtMessage.setText(context.getString(R.string.zm_lbl_invite_somebody_to_meeting_194181, displayName));
                btnSayHi.setText(context.getString(R.string.zm_btn_invite));
            } else {
                txtMessage.setText(context.getString(R.string.zm_lbl_meet_with_somebody_194181, displayName));
                btnSayHi.setText(context.getString(R.string.zm_btn_meet_109011));
            }
        } else {
            String string = this.context.getString(R.string.zm_lbl_say_hi_to_somebody_79032, displayName);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
            // The say-hi body string from resources is compiled as a regular expression, so any
            // characters with regex meaning in it are not matched literally.
            Matcher matcher = Pattern.compile(this.context.getString(R.string.zm_lbl_message_body_say_hi_79032)).matcher(string);
            while (matcher.find()) {
                // Every match of the pattern is made bold.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            txtMessage.setText(spannableStringBuilder);
            btnSayHi.setText(context.getString(R.string.zm_lbl_say_hi_79032));
        }

        // The click is forwarded only if a listener is set at click time. Each rebind replaces the
        // previous click handler.
        btnSayHi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickSayHi();
                }
            }
        });
    }

    /**
     * Adds a message to messageItems.
     * If a message with the same guid already exists, the old entry is replaced (position preserved).
     * Otherwise the item is inserted at the requested index.
     */
    private void setOrAddItem(int index, MMMessageItem item) {
        assert item != null;
        // Matching is by messageId over the whole list. A duplicate keeps its old position and the
        // index is ignored; a negative index appends. Example: adding id x at 0 while x sits at 5
        // replaces position 5.
        int pos = -1;
        for (int i = 0; i < messageItems.size(); i++) {
            if (TextUtils.equals(messageItems.get(i).messageId, item.messageId)) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            // already exists — replace in place
            messageItems.set(pos, item);
        } else {
            if (index < 0) {
                messageItems.add(item);
            } else {
                messageItems.add(index, item);
            }
        }
    }

    // ---- Highlight ---------------------------------------------------------

    public void setHighlightMessage(@Nullable String messageId) {
        // Setting the id resets highlightTime. The matching row is rebound so the bind methods can
        // mark it and start the timer. An empty or blank id is stored without any refresh.
        this.highlightMessageId = messageId;
        this.highlightTime = 0;
        if (ZmStringUtils.isEmptyOrSpace(messageId)) {
            return;
        }

        int index = indexOfMessageId(messageId);
        if (index != RecyclerView.NO_POSITION) {
            notifyItemChanged(index);
        }
    }

    /** 清除当前高亮 */
    public void clearHighlight() {
        // State is reset only when the highlighted id is still found in messageItems. Then the
        // item flag, the id and the time are all cleared and the row is rebound.
        if (!ZmStringUtils.isEmptyOrNull(highlightMessageId)) {
            MMMessageItem findItem = findMessageInList(highlightMessageId);
            if (findItem == null) {
                return;
            }

            findItem.isHighlighted = false;
            int index = indexOfMessageId(highlightMessageId);
            highlightMessageId = null;
            highlightTime = 0;

            if (index != RecyclerView.NO_POSITION) {
                notifyItemChanged(index);
            }
        }
    }

    // ---- 非核心配置 ------------------------------------------------------

    public void setShowReadReceipts(boolean showReadReceipts) {
        // Takes effect at the next rebuild, where only the last receipt candidate receives it.
        this.showReadReceipts = showReadReceipts;
    }

    /**
     * The provider feeds the thread counters in addItemToDisplay and refreshCommentCounts; without
     * it those counters are left as they are.
     */
    public void setThreadInfoProvider(@Nullable MMMessageHelper helper) {
        this.threadInfoProvider = helper;
    }

    /**
     * Sets the pinned-message info and refreshes the list if it has messages.
     */
    public void setPinMessageInfo(@Nullable IMProtos.PinMessageInfo pinMessageInfo) {
        this.pinMessageInfo = pinMessageInfo;
        // The refresh reaches the observer and rebuilds every row; with no messages nothing is
        // notified.
        if (!ZmCollectionsUtils.isListEmpty(messageItems)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Asks the messenger to try decoding the pinned message. This happens only when it is the top
     * pin, the session does not hide the top pin, the message has a guid, and isE2EPending holds
     * for it.
     */
    public void e2eDecryptPinnedMessage() {
        if (this.pinMessageInfo == null) {
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomChatSession sessionById = zoomMessenger.findSessionById(sessionId);
        if (sessionById == null) {
            return;
        }

        // Java precedence groups this as (info present and not a top pin) or (session hides the
        // top pin). pinMessageInfo is already known to be non-null at this point.
        if (this.pinMessageInfo != null && !this.pinMessageInfo.getIsTopPin() || sessionById.isNeedHideTopPinMessage()) {
            return;
        }

        IMProtos.MessageInfo message = this.pinMessageInfo.getMessage();
        if (message == null) {
            return;
        }

        if (ZmStringUtils.isEmptyOrSpace(message.getGuid())) {
            return;
        }

        ZoomMessage zoomMessage = sessionById.getMessageById(message.getGuid());
        if (isE2EPending(zoomMessage)) {
            zoomMessenger.e2eTryDecodeMessage(sessionId, message.getGuid());
        }
    }

    public void setHasNewerMessages(boolean hasNewerMessages) {
        // When no newer messages remain, an anchor later than the last loaded message cannot be
        // placed, so it is dropped. Example: an anchor at 500 with the last message at 400 clears
        // it; a last message at 600 keeps it. insertMessageSorted also reads hasNewerMessages.
        this.hasNewerMessages = hasNewerMessages;
        if (!hasNewerMessages && anchorMessage != null && !ZmCollectionsUtils.isCollectionEmpty(messageItems)) {
            MMMessageItem lastMessageItem = messageItems.get(messageItems.size() - 1);
            if (anchorMessage.serverTime > lastMessageItem.messageTime) {
                anchorMessage = null;
            }
        }
    }

    /**
     * Same check as setHasNewerMessages without changing that flag; an empty list always clears
     * the anchor.
     */
    public void clearStaleAnchor() {
        if (anchorMessage != null) {
            if (!ZmCollectionsUtils.isCollectionEmpty(messageItems)) {
                MMMessageItem lastMessageItem = messageItems.get(messageItems.size() - 1);
                if (anchorMessage.serverTime > lastMessageItem.messageTime) {
                    anchorMessage = null;
                }
            } else {
                anchorMessage = null;
            }
        }
    }

    public boolean hasAnchorMessage() {
        return anchorMessage != null;
    }

    /**
     * Shown as the first row from the next rebuild on; null removes it.
     */
    public void setHeaderMessage(MMMessageItem header) {
        this.headerMessage = header;
    }

    /**
     * Takes effect at the next rebuild; hidden items still count as the predecessor for
     * continuity.
     */
    public void setHideNonMessages(boolean hide) {
        hideNonMessages = hide;
    }

    /**
     * displayItems and the failed-message maps stay as they are until the next rebuild.
     */
    void clearItems() {
        messageItems.clear();
    }

    /**
     * Searches displayItems, so the result is a row position and can point at a header, anchor or
     * separator row by its id. Paired rows are not checked here, unlike indexOfMessageId.
     */
    int indexOfMessage(String guid) {
        for (int i = 0; i < displayItems.size(); i++) {
            ChatListItem item = displayItems.get(i);
            if (!(item instanceof SingleMessageItem)) {
                continue;
            }

            MMMessageItem message = ((SingleMessageItem) item).message;
            if (message == null) {
                continue;
            }

            if (TextUtils.equals(guid, message.messageId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 返回 messageItems 中最早的待发送 MMMessageItem（pending），按 messageTime 比较；
     * 若无 pending 消息则返回 null。
     */
    MMMessageItem findEarliestPendingMessage() {
        // With a strict comparison, the first of several equal times in list order wins.
        MMMessageItem earliest = null;
        for (MMMessageItem item : messageItems) {
            if (item.isPending) {
                if (earliest == null || item.messageTime < earliest.messageTime) {
                    earliest = item;
                }
            }
        }
        return earliest;
    }

    /**
     * 返回 messageItems 中最后一条待发送 MMMessageItem（pending）；
     * 若无 pending 消息则返回 null。
     */
    MMMessageItem findLatestPendingMessage() {
        // With a strict comparison, the first of several equal times in list order is kept as the
        // latest.
        MMMessageItem latest = null;
        for (MMMessageItem item : messageItems) {
            if (item.isPending) {
                if (latest == null || item.messageTime > latest.messageTime) {
                    latest = item;
                }
            }
        }
        return latest;
    }

    /** 按 guid 查找 messageItems 中的对应项，未找到返回 null。 */
    @Nullable
    MMMessageItem findMessageById(String guid) {
        for (MMMessageItem item : messageItems) {
            if (TextUtils.equals(guid, item.messageId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 从 fromDisplayPos 往后扫描 displayItems，返回第一条满足条件的待发送消息；
     * 找不到时返回 messageItems 的最后一条。
     */
    MMMessageItem findAnchorFromPosition(int fromDisplayPos) {
        // Both fallbacks read the last element, so messageItems must not be empty. The scan
        // accepts only pending, unread rows that are neither separators nor type 36.
        if (fromDisplayPos == RecyclerView.NO_POSITION || fromDisplayPos >= displayItems.size()) {
            return messageItems.get(messageItems.size() - 1);
        }
        for (int i = fromDisplayPos; i < displayItems.size(); i++) {
            ChatListItem dispItem = displayItems.get(i);
            if (dispItem.message != null && dispItem.message.isPending
                    && !dispItem.message.isRead()
                    && dispItem.message.messageType != 19
                    && dispItem.message.messageType != 36) {
                return dispItem.message;
            }
        }
        return messageItems.get(messageItems.size() - 1);
    }

    /**
     * Call before rows are built. sessionId selects the session in every messenger lookup, and
     * chatAllowed and addrBookItem are used when failed messages are converted and in the
     * broadcast check.
     */
    void setSessionInfo(String sessionId, boolean chatAllowed, IMAddrBookItem addrBookItem) {
        this.sessionId = sessionId;
        this.isChatAllowed = chatAllowed;
        this.addrBookItem = addrBookItem;
    }

    /**
     * Must be called before holders are created, since message views receive the listener only at
     * creation.
     */
    void setListener(MMThreadsRecyclerView.ThreadsViewListener listener) {
        this.listener = listener;
    }

    /** 返回 messageItems 是否为空 */
    public boolean isMessageListEmpty() {
        return ZmCollectionsUtils.isCollectionEmpty(messageItems);
    }

    /** 判断加载到的消息是否全部已读 */
    public boolean isAllRead() {
        // An empty list counts as all read.
        if (messageItems.isEmpty()) {
            return true;
        }

        for (MMMessageItem item : messageItems) {
            if (!item.isRead()) {
                return false;
            }
        }
        return true;
    }

    /** 判断某个用户的消息（含对话本身/回复消息）是否在当前加载的消息列表里 */
    public boolean hasMessageFrom(String sender) {
        // Checks each message's sender and then the senders of its loaded comments, returning at
        // the first match.
        if (TextUtils.isEmpty(sender)) {
            return false;
        }
        for (MMMessageItem item : messageItems) {
            if (sender.equals(item.senderId)) {
                return true;
            }
            List<MMMessageItem> frlItems = item.getComments();
            if (ZmCollectionsUtils.isCollectionEmpty(frlItems)) {
                continue;
            }
            for (MMMessageItem frlItem : frlItems) {
                if (sender.equals(frlItem.senderId)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- 数据写入接口 ----------------------------------------------------

    /** 全量替换消息列表 */
    public void setMessages(List<MMMessageItem> messageItemList) {
        // The caller's list is copied, not kept; null just clears.
        messageItems.clear();
        if (messageItemList != null) {
            messageItems.addAll(messageItemList);
        }
    }

    /**
     * 设置时间锚点，传 0 时清除锚点，并刷新列表。
     */
    public void setAnchorTime(long anchor) {
        // Both branches end in notifyDataSetChanged, so the anchor change shows at once through
        // the observer rebuild.
        if (anchor == 0) {
            anchorMessage = null;
        } else {
            anchorMessage = MMMessageItem.createAnchorItem(anchor);
            anchorLoaded = true;
        }
        notifyDataSetChanged();
    }

    /** 返回 messageItems 的副本 */
    @NonNull
    public List<MMMessageItem> getMessageList() {
        return new ArrayList<>(messageItems);
    }

    /**
     * 从 messageItems 中移除 guid 在 targetIds 中的条目。
     */
    public void removeMessagesById(Set<String> targetIds) {
        if (ZmCollectionsUtils.isCollectionEmpty(targetIds)) return;
        Iterator<MMMessageItem> iterator = messageItems.iterator();
        while (iterator.hasNext()) {
            if (targetIds.contains(iterator.next().messageId)) {
                iterator.remove();
            }
        }
    }

    /**
     * 向头部 / 底部追加历史 / 更新消息
     */
    public void addMessages(List<MMMessageItem> items, int action) {
        if (ZmCollectionsUtils.isCollectionEmpty(items)) {
            return;
        }
        // Only the two ends are compared, using localTime when messageTime is 0, and the list is
        // reversed when its first time is later than its last. Example: times 300, 200, 100 become
        // 100, 200, 300. The reversal changes the caller's list.
        if (items.size() > 1) {
            long firstTime = items.get(0).messageTime == 0
                    ? items.get(0).localTime
                    : items.get(0).messageTime;
            long lastTime = items.get(items.size() - 1).messageTime == 0
                    ? items.get(items.size() - 1).localTime
                    : items.get(items.size() - 1).messageTime;
            if (firstTime > lastTime) {
                Collections.reverse(items);
            }
        }
        // Action 1 prepends older history, 2 appends newer messages, and any other value adds
        // nothing, though the reversal above has already happened.
        switch (action) {
            case 1: // 向头部追加历史消息
                messageItems.addAll(0, items);
                break;
            case 2: // 向底部追加新消息
                messageItems.addAll(items);
                break;
            default:
                break;
        }
    }

    /** 按 id 找到消息后，按时间顺序重新插入 */
    void removeItemById(String messageId) {
        // Finds the entry by id and hands it to insertMessageSorted, which moves it to its time
        // position. Entries that are not pending stay where they are.
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        MMMessageItem item = null;
        for (Iterator<MMMessageItem> iterator = messageItems.iterator(); iterator.hasNext();) {
            MMMessageItem next = iterator.next();
            if (TextUtils.equals(next.messageId, messageId)) {
                item = next;
                break;
            }
        }
        if (item == null) {
            return;
        }
        insertMessageSorted(item);
    }

    /**
     * 替换已存在的消息项（状态变更后刷新）
     */
    void replaceMessage(MMMessageItem newItem) {
        if (newItem == null) {
            return;
        }
        // Only pending items replace an entry: the first one with the same id is overwritten, and
        // nothing is added when none matches.
        if (!newItem.isPending) {
            return;
        }
        for (int i = 0; i < messageItems.size(); i++) {
            if (TextUtils.equals(messageItems.get(i).messageId, newItem.messageId)) {
                messageItems.set(i, newItem);
                return;
            }
        }
    }

    /**
     * 按时间顺序插入：先删除旧同 id 条目（排序方式为 1 时原位替换），再插入正确位置。
     */
    void insertMessageSorted(MMMessageItem item) {
        if (item == null) {
            return;
        }
        if (!item.isPending) {
            return;
        }

        // b records that the id was already present. Under threadSortType 1 the entry is replaced
        // in place and keeps its position; otherwise it is removed and inserted again below.
        boolean b = false;
        for (int i = 0; i < messageItems.size(); i++) {
            if (TextUtils.equals(messageItems.get(i).messageId, item.messageId)) {
                b = true;
                if (threadSortType == 1) {
                    messageItems.set(i, item);
                } else {
                    messageItems.remove(i);
                }
                break;
            }
        }
        if (b && threadSortType == 1) {
            return;
        }

        boolean inserted = false;
        // Scans from the end for the last entry not later than the item and inserts after it,
        // comparing messageTime, or localTime when that is 0, with serverTime breaking ties.
        // Example: with times 100, 200, 300, an item at 250 lands between 200 and 300; an item at
        // 200 with equal or greater serverTime lands after the existing 200.
        for (int i = messageItems.size() - 1; i >= 0; i--) {
            MMMessageItem it = messageItems.get(i);
            long t1 = it.messageTime == 0 ? it.localTime : it.messageTime;
            long t2 = item.messageTime == 0 ? item.localTime : item.messageTime;
            int cmp = t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
            if (cmp < 0 || (cmp == 0 && it.serverTime <= item.serverTime)) {
                messageItems.add(i + 1, item);
                inserted = true;
                break;
            }
        }
        // When no earlier entry exists, the item becomes the first entry, unless newer messages
        // are still unloaded and the item was not already in the list. In that case it is not
        // added at all.
        if (!inserted && (!hasNewerMessages || b)) {
            messageItems.add(0, item);
        }
    }

    /**
     * 显示底部 footer。
     */
    public void enableTimeFooter() {
        // Read only by buildDisplayList, so the footer appears after the next
        // notifyDataSetChanged.
        if (!showLoadingFooter) {
            showLoadingFooter = true;
        }
    }

    /**
     * 隐藏底部 footer。
     */
    public void disableTimeFooter() {
        // Like enableTimeFooter, this shows only after the next rebuild.
        if (showLoadingFooter) {
            showLoadingFooter = false;
        }
    }

    @Nullable
    public ChatListItem getDisplayItem(int position) {
        if (displayItems == null) {
            return null;
        }
        // Positions outside displayItems give null rather than throwing.
        if (position < 0 || position >= displayItems.size()) {
            return null;
        }
        return displayItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The guide row exists only while displayItems is empty, so position 0 maps to it.
        if (isEmptyStateVisible() && position == 0) {
            // 空态引导页
            return 51;
        }
        ChatListItem displayItem = getDisplayItem(position);
        if (displayItem instanceof SingleMessageItem) {
            // Example: a time separator of type 19 becomes 10019. A single type must stay below
            // 9990000 to avoid reading as paired. Any other or missing row falls back to
            // ADD_REPLY_TYPE.
            return SINGLE_MESSAGE_TYPE_BASE + ((SingleMessageItem) displayItem).message.messageType;
        }
        if (displayItem instanceof PairedMessageItem) {
            return PAIRED_MESSAGE_TYPE_BASE + ((PairedMessageItem) displayItem).replyMessage.messageType;
        }
        if (displayItem instanceof MoreReplyItem) {
            return MORE_REPLY_TYPE;
        }
        if (displayItem instanceof AddReplyItem) {
            return ADD_REPLY_TYPE;
        }
        return ADD_REPLY_TYPE;
    }

    @Override
    public long getItemId(int position) {
        // Positions outside displayItems return NO_POSITION, which is -1.
        if (position < 0 || position > displayItems.size() - 1) {
            return RecyclerView.NO_POSITION;
        }

        ChatListItem displayItem = displayItems.get(position);
        if (displayItem == null) {
            return super.getItemId(position);
        }

        if (displayItem instanceof SingleMessageItem) {
            MMMessageItem item = ((SingleMessageItem) displayItem).message;
            if (item != null && item.messageId != null) {
                // The id is the hash of messageId; a separator with id time1100 hashes that
                // string. Paired rows use the reply's id.
                return item.messageId.hashCode();
            }
        }

        if (displayItem instanceof PairedMessageItem) {
            MMMessageItem item = ((PairedMessageItem) displayItem).replyMessage;
            if (item != null && item.messageId != null) {
                return item.messageId.hashCode();
            }
        }

        return super.getItemId(position);
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The paired range is tested before the single range because every paired type is also at
        // least SINGLE_MESSAGE_TYPE_BASE. Types below 10000 other than 2, 3 and 51 get a blank
        // View.
        if (viewType == ADD_REPLY_TYPE) {
            return createAddReplyHolder();
        } else if (viewType == 51) {
            return createFteViewHolder();
        } else if (viewType == MORE_REPLY_TYPE) {
            return createMoreReplyHolder();
        } else if (viewType >= PAIRED_MESSAGE_TYPE_BASE) {
            return createMessageHolder(viewType);
        } else if (viewType >= SINGLE_MESSAGE_TYPE_BASE) {
            return createThreadMessageHolder(viewType);
        } else {
            return new MessageViewHolder(new View(context));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // The guide row is recognized by the holder's own type. Other rows recompute the type for
        // their position and bind only the kinds handled here.
        if (holder.getItemViewType() == 51) {
            bindFteView(holder.itemView);
        } else {
            ChatListItem displayItem = getDisplayItem(position);
            if (displayItem != null) {
                int itemType = getItemViewType(position);
                if (itemType == ADD_REPLY_TYPE) {
                    bindAddReply(holder, displayItem);
                } else if (itemType == MORE_REPLY_TYPE) {
                    bindMoreReply(holder, displayItem);
                } else if (itemType >= PAIRED_MESSAGE_TYPE_BASE) {
                    bindPairedMessage(holder, displayItem);
                } else if (itemType >= SINGLE_MESSAGE_TYPE_BASE) {
                    bindMessage(holder, displayItem);
                }
            }
        }
    }


    // ---- Empty-state（空态引导页）--------------------------------------

    /**
     * 设置空态引导页的显示开关。
     */
    public void setShowEmptyState(boolean visible) {
        // Read live by isEmptyStateVisible, so it changes getItemCount at once, though the list
        // redraws only after a notify.
        showEmptyState = visible;
    }

    /**
     * 实时检查空态引导页是否应当显示。
     */
    public boolean isEmptyStateVisible() {
        // Called from getItemCount and getItemViewType, and asks the messenger each time. The
        // guide shows only when the row list is empty and the flag is on. Chatting with the
        // session must also be possible, the session must not be a broadcast group, and it must
        // not be a one-to-one session whose buddy has account status 1.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        boolean isAcceptedByPeople = false;
        if (zoomMessenger != null) {
            ZoomChatSession sessionById = zoomMessenger.findSessionById(sessionId);
            if (sessionById != null && !sessionById.isGroup()) {
                ZoomBuddy buddyInSession = sessionById.getSessionBuddy();
                if (buddyInSession != null && buddyInSession.getAccountStatus() == 1) {
                    isAcceptedByPeople = true;
                }
            }
        }
        return !isAcceptedByPeople
                && IMUtils.canChatWithBuddy(sessionId)
                && !isBroadcastGroup()
                && showEmptyState
                && (displayItems == null || displayItems.size() == 0);
    }

    @Nullable
    public MMMessageItem getMessageAt(int position) {
        // Returns null for the guide row, the reply for paired rows, and the row's message
        // otherwise.
        if (isEmptyStateVisible() && position == 0) {
            return null;
        }
        if (position >= 0 && position < getItemCount()) {
            ChatListItem displayItem = getDisplayItem(position);
            if (displayItem instanceof PairedMessageItem) {
                return ((PairedMessageItem) displayItem).replyMessage;
            }
            return displayItem != null ? displayItem.message : null;
        }
        return null;
    }

    /**
     * 返回显示列表的总条目数。
     * <p>
     * 空态引导页显示时固定返回 1（仅渲染引导气泡），不返回消息条目数。
     */
    @Override
    public int getItemCount() {
        // The single guide row replaces the list only while displayItems is empty, since
        // isEmptyStateVisible requires that.
        if (isEmptyStateVisible()) {
            return 1;
        }
        return displayItems == null ? 0 : displayItems.size();
    }

    /**
     * Single rows match on the message id and paired rows on the reply id. The first match is
     * returned, or -1.
     */
    public int indexOfMessageId(String guid) {
        if (guid == null) {
            return -1;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            ChatListItem item = displayItems.get(i);
            if ((item instanceof SingleMessageItem)
                    && TextUtils.equals(guid, ((SingleMessageItem) item).message.messageId)) {
                return i;
            }
            if ((item instanceof PairedMessageItem)
                    && TextUtils.equals(guid, ((PairedMessageItem) item).replyMessage.messageId)) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    public MMMessageItem findMessageByTime(long time) {
        // Single rows must also be unread and not separators; paired rows match on the reply's
        // serverTime alone.
        if (time <= 0) {
            return null;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            ChatListItem item = displayItems.get(i);
            MMMessageItem data = item.message;
            if ((item instanceof SingleMessageItem)
                    && data != null
                    && time == data.serverTime && !data.isRead() && data.messageType != 19) {
                return data;
            }
            if ((item instanceof PairedMessageItem)
                    && time == ((PairedMessageItem) item).replyMessage.serverTime) {
                return ((PairedMessageItem) item).replyMessage;
            }
        }
        return null;
    }

    /**
     * 按外部消息 ID 在 displayItems 中查找消息条目。
     */
    @Nullable
    public MMMessageItem findMessageByExtId(String extId) {
        // Searches displayItems by externalId, so a message that is not currently built into a row
        // is not found.
        if (TextUtils.isEmpty(extId)) {
            return null;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            ChatListItem item = displayItems.get(i);
            if ((item instanceof SingleMessageItem)
                    && TextUtils.equals(extId, ((SingleMessageItem) item).message.externalId)) {
                return ((SingleMessageItem) item).message;
            }
            if ((item instanceof PairedMessageItem)
                    && TextUtils.equals(extId, ((PairedMessageItem) item).replyMessage.externalId)) {
                return ((PairedMessageItem) item).replyMessage;
            }
        }
        return null;
    }

    /**
     * 根据消息时间戳查找在当前 displayItems 中的位置，找不到时返回 -1。
     */
    public int indexOfMessageTime(long time) {
        if (time <= 0) {
            return -1;
        }
        // A miss returns -1. Separator rows carry a time as serverTime, so a separator placed
        // before a message can match first when the two times are equal.
        int fallback = -1;
        for (int i = 0; i < displayItems.size(); i++) {
            ChatListItem item = displayItems.get(i);
            if ((item instanceof SingleMessageItem)) {
                if (time == ((SingleMessageItem) item).message.serverTime) {
                    return i;
                }
            }
            if ((item instanceof PairedMessageItem)) {
                if (time == ((PairedMessageItem) item).replyMessage.serverTime) {
                    return i;
                }
            }
        }
        return fallback;
    }

    /**
     * 根据消息id 查询某个消息
     */
    @Nullable
    public MMMessageItem findMessageInList(String msgId) {
        // Searches the raw list, so it also finds messages that are hidden or not yet rebuilt into
        // rows.
        for (MMMessageItem messageItem : messageItems) {
            if (TextUtils.equals(msgId, messageItem.messageId)) {
                return messageItem;
            }
        }
        return null;
    }

    /**
     * 按 serverTime 在 messageItems 中查找消息。
     */
    @Nullable
    public MMMessageItem findMessageByTimestamp(long time) {
        // Returns the first raw message with this serverTime, with no read or type filter, unlike
        // findMessageByTime.
        for (MMMessageItem messageItem : messageItems) {
            if (time == messageItem.serverTime) {
                return messageItem;
            }
        }
        return null;
    }

    /**
     * 获取相同的thread的所有消息
     */
    public List<MMMessageItem> getSameThreadMessages(String tag) {
        // An empty tag gives an empty list, never null.
        List<MMMessageItem> result = new ArrayList<>();
        if (TextUtils.isEmpty(tag)) {
            return result;
        }
        for (int i = 0; i < messageItems.size(); i++) {
            MMMessageItem item = messageItems.get(i);
            if (item != null && TextUtils.equals(tag, item.threadTag)) {
                result.add(item);
            }
        }
        return result;
    }

    /** 按文件 webFileId 过滤 messageItems 中的消息 */
    @Nullable
    public List<MMMessageItem> getMessagesByFile(String webFileId) {
        if (ZmStringUtils.isEmptyOrNull(webFileId)) {
            return null;
        }
        List<MMMessageItem> result = new ArrayList<>();
        for (int i = 0; i < messageItems.size(); i++) {
            MMMessageItem item = messageItems.get(i);
            int l = item.messageType;
            // Types 59 and 60 are matched through their fileIds list; every other type uses the
            // single fileWebId field. Each item is added at most once. An empty id returns null
            // rather than an empty list.
            if (l == 59 || l == 60) {
                if (ZmCollectionsUtils.isCollectionEmpty(item.fileIds)) {
                    continue;
                }

                for (ZoomMessage.FileID fileID : item.fileIds) {
                    if (webFileId.equals(fileID.fileWebID)) {
                        result.add(item);
                        break;
                    }
                }
            } else {
                if (webFileId.equals(item.fileWebId)) {
                    result.add(item);
                    continue;
                }
            }
        }
        return result;
    }

    /**
     * 按文件 webFileId 删除 messageItems 中的匹配项
     */
    public void removeMessagesByGuid(String guid) {
        // Compares each item's fileWebId with guid and removes every match.
        if (ZmStringUtils.isEmptyOrNull(guid)) {
            return;
        }
        Iterator<MMMessageItem> iterator = messageItems.iterator();
        while (iterator.hasNext()) {
            if (ZmStringUtils.isSameString(iterator.next().fileWebId, guid)) {
                iterator.remove();
            }
        }
    }

    @Nullable
    public MMMessageItem removeMessageById(String id) {
        // Only the first entry with this id is removed and returned.
        if (id == null) {
            return null;
        }
        for (int i = 0; i < messageItems.size(); i++) {
            MMMessageItem svrItem = messageItems.get(i);
            if (id.equals(svrItem.messageId)) {
                return messageItems.remove(i);
            }
        }
        return null;
    }

    /**
     * 删除某个时间戳之前的消息
     */
    public void removeMessagesBefore(long time) {
        // The comparison is strict, so messages at exactly time stay.
        Iterator<MMMessageItem> iterator = messageItems.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().messageTime < time) {
                iterator.remove();
            }
        }
    }

    /**
     * 将消息添加到列表头部，已存在时原位替换
     */
    public void addMessageFirst(MMMessageItem item) {
        // Delegates to setOrAddItem, so an existing id keeps its position instead of moving to the
        // top.
        setOrAddItem(0, item);
    }

    /**
     * 返回 displayItems 中的所有消息。
     */
    @NonNull
    public List<MMMessageItem> getAllMessages() {
        // Includes every row's message, so header, anchor, time separator and footer items appear
        // in the result, in row order.
        List<MMMessageItem> result = new ArrayList<>();
        for (ChatListItem item : displayItems) {
            if (item instanceof SingleMessageItem) {
                result.add(item.message);
                continue;
            }
            if (item instanceof PairedMessageItem) {
                result.add(((PairedMessageItem) item).replyMessage);
            }
        }
        return result;
    }

    /**
     * 判断当前的是否是adapter 中最新时间的pending message
     */
    public boolean isLatestPending(String messageId) {
        // Compares against the pending item with the largest messageTime; with no pending items
        // the answer is false.
        MMMessageItem latestPending = findLatestPendingMessage();
        if (latestPending == null) {
            return false;
        }

        return ZmStringUtils.isSameString(messageId, latestPending.messageId);
    }

    /**
     * 判定某条消息时间戳是否不早于锚点时间；无锚点时返回 false。
     */
    public boolean isAfterAnchor(long msgTimestamp) {
        if (!hasAnchorMessage()) {
            return false;
        }

        // Inclusive: a timestamp equal to the anchor's serverTime counts as after it.
        return msgTimestamp >= anchorMessage.serverTime;
    }

    static class AddReplyItem extends ChatListItem {
        AddReplyItem(@NonNull MMMessageItem message) {
            this.message = message;
        }
    }

    static class MoreReplyItem extends ChatListItem {
        MoreReplyItem(@NonNull MMMessageItem message) {
            this.message = message;
        }
    }

    /**
     * Rendered with the reply's type and content and indented; message holds the item it is paired
     * with.
     */
    public static class PairedMessageItem extends ChatListItem {
        MMMessageItem replyMessage;

        PairedMessageItem(@NonNull MMMessageItem message, MMMessageItem replyMessage) {
            this.message = message;
            this.replyMessage = replyMessage;
        }
    }

    /**
     * The kind every row built by buildDisplayList uses, including header, anchor, separators,
     * footer and failed messages.
     */
    public static class SingleMessageItem extends ChatListItem {
        SingleMessageItem(@NonNull MMMessageItem message) {
            this.message = message;
        }
    }

    /**
     * Base of every row kind. message is the row's own item, which PairedMessageItem supplements
     * with replyMessage, the item it actually renders.
     */
    static class ChatListItem {
        MMMessageItem message;
    }

    /**
     * 列表条目的 ViewHolder。
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder can carry its row through setItem. The binding methods here read rows from
         * displayItems by position instead.
         */
        private ChatListItem item;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public ChatListItem getItem() {
            return item;
        }

        public void setItem(ChatListItem item) {
            this.item = item;
        }
    }
}
