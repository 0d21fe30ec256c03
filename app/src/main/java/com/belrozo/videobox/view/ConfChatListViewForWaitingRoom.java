/*
 * Shows the waiting-room chat as a scrolling list. At construction it loads the stored history
 * from ConfMgr. New message ids are then batched in pendingMessages and flushed on the view's
 * handler about every two seconds. Each flush turns the ids into ConfChatItemData rows at the end
 * of the adapter, announces the newest incoming one to screen readers, and may schedule a
 * short-delayed scroll. The autoScroll flag, the handler and the repeating flushTask are shared
 * between these paths, and detaching from the window cancels all pending handler work.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.model.data.ChatMessage;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.util.TextViewUtil;
import com.belrozo.videobox.view.mm.MessageBackgroundDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMTextView;
import us.zoom.videomeetings.R;

public class ConfChatListViewForWaitingRoom extends ListView {
    /**
     * What code of handler messages that trigger a non-forced scrollToLast.
     */
    private static final int MSG_UPDATE = 1;
    private static final int SCROLL_DELAY_MS = 2000;

    private ChatAdapter adapter;
    /**
     * refresh() jumps to the last row only while this is true. pauseAutoScroll clears it, and each
     * non-empty flush or history load sets it again.
     */
    private boolean autoScroll;
    @NonNull
    private List<String> pendingMessages;
    @Nullable
    private Runnable flushTask;
    @NonNull
    private Handler handler;

    public ConfChatListViewForWaitingRoom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ConfChatListViewForWaitingRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConfChatListViewForWaitingRoom(Context context) {
        super(context);
        init();
    }

    {
        // The instance initializer runs before each constructor body calls init(), so the handler
        // and the pending list already exist when loadChatMessages runs.
        this.autoScroll = true;
        this.pendingMessages = new ArrayList();
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == MSG_UPDATE) {
                    ConfChatListViewForWaitingRoom.this.scrollToLast(false);
                }
            }
        };
    }

    /**
     * The adapter must be installed before loading history, because addMessage writes straight
     * into it.
     */
    private void init() {
        ChatAdapter chatAdapter = new ChatAdapter(getContext());
        this.adapter = chatAdapter;
        setAdapter(chatAdapter);
        loadChatMessages();
    }

    /**
     * The first call creates the flush task and posts it at once. Later batches wait for the next
     * periodic run, unless the batch holds the user's own message. In that case the waiting run is
     * cancelled, the batch is flushed now, and the next run is rescheduled, so the user's own text
     * appears without the delay.
     */
    private void enqueueMessages(@NonNull List<String> messageIds, boolean hasOwnMessage) {
        this.pendingMessages.addAll(messageIds);
        if (this.flushTask == null) {
            Runnable anonymousClass2 = new Runnable() {
                public void run() {
                    ConfChatListViewForWaitingRoom.this.flushPending();
                }
            };
            this.flushTask = anonymousClass2;
            this.handler.post(anonymousClass2);
        } else if (hasOwnMessage) {
            this.handler.removeCallbacks(this.flushTask);
            this.flushTask.run();
            this.handler.postDelayed(this.flushTask, 2000);
        }
    }

    /**
     * Appends each pending id as a row at the end. Ids for which fromMessageId returns null add
     * nothing. With an empty list it only clears and reschedules.
     */
    private void flushPending() {
        if (!this.pendingMessages.isEmpty()) {
            // The most recent added message not sent by this user gets announced.
            ConfChatItemData confChatItemData = null;
            for (String addMessage : this.pendingMessages) {
                ConfChatItemData addMessage2 = addMessage(-1, addMessage);
                if (addMessage2 != null && !addMessage2.isSelfSend) {
                    confChatItemData = addMessage2;
                }
            }
            // The announcement is spoken only when spoken feedback is on.
            if (confChatItemData != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(this, ConfActivityNormal.getConfChatAccessibilityDescription(getContext(), confChatItemData), true);
            }
            // The delayed scroll is scheduled only if the newest pending id ended up as the
            // adapter's final row. If that id failed to convert, the search finds no match and no
            // scroll is scheduled.
            if (this.adapter.isLastMessage(this.pendingMessages.get(this.pendingMessages.size() - 1))) {
                scheduleUpdate();
            }
            this.adapter.notifyDataSetChanged();
            this.autoScroll = true;
        }
        this.pendingMessages.clear();
        // Reposting here makes flushing periodic: each run schedules the next one 2000 ms later,
        // and it stops once detach sets flushTask to null.
        Runnable runnable = this.flushTask;
        if (runnable != null) {
            this.handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * Collects ids in list order and sets hasOwnMessage if any message is the user's own. It
     * always returns true.
     */
    public boolean appendMessages(boolean isLargeGroup, @NonNull LinkedList<ChatMessage> messages) {
        ArrayList arrayList = new ArrayList();
        boolean hasOwnMessage = false;
        Iterator<ChatMessage> it = messages.iterator();
        while (it.hasNext()) {
            ChatMessage next = it.next();
            if (!hasOwnMessage) {
                hasOwnMessage = next.isSelf();
            }
            arrayList.add(next.getMsgId());
        }
        enqueueMessages(arrayList, hasOwnMessage);
        return true;
    }

    public void removeMessage(@NonNull String messageId) {
        ChatAdapter chatAdapter = this.adapter;
        if (chatAdapter != null) {
            chatAdapter.removeMessage(messageId);
        }
    }

    public boolean handleEvent(int i11, long j11, int i12) {
        return false;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The last visible row is read before super.onLayout changes it. When the size changed,
        // the selection is posted back to that row after the layout pass.
        int lastVisiblePosition = getLastVisiblePosition();
        super.onLayout(changed, left, top, right, bottom);
        if (changed && lastVisiblePosition >= 0) {
            post(new Runnable() {
                public void run() {
                    ConfChatListViewForWaitingRoom.this.setSelection(lastVisiblePosition);
                }
            });
        }
    }

    /**
     * A negative index appends and 0 prepends. Any positive index builds and returns the item
     * without adding it. Returns null when fromMessageId yields nothing.
     */
    @Nullable
    public ConfChatItemData addMessage(int index, String messageId) {
        ConfChatItemData fromMessageId = ConfChatItemData.fromMessageId(messageId, true);
        if (fromMessageId == null) {
            return null;
        }
        if (index < 0) {
            this.adapter.addLast(fromMessageId);
        } else if (index == 0) {
            this.adapter.addFirst(fromMessageId);
        }
        return fromMessageId;
    }

    /**
     * Reads every stored message by position, skips null entries, and notifies the adapter once at
     * the end instead of once per row.
     */
    public void loadChatMessages() {
        ConfMgr confMgr = ConfMgr.getInstance();
        int chatMessageCount = confMgr.getChatMessageCount();
        if (chatMessageCount > 0) {
            for (int i = 0; i < chatMessageCount; i++) {
                ConfAppProtos.ChatMessage chatMessageAt = confMgr.getChatMessageAt(i);
                if (chatMessageAt != null) {
                    addMessage(-1, chatMessageAt.getId());
                }
            }
        }
        // Once the full history has been added the main session node drops its cached messages, even when there are
        // no messages.
        ContextGroupSessionMgr.getInstance().getMainSessionNode().release();
        this.adapter.notifyDataSetChanged();
        this.autoScroll = true;
    }

    /**
     * Jumps straight to the last row only while autoScroll is set; otherwise it just redraws.
     */
    public void refresh() {
        this.adapter.notifyDataSetChanged();
        if (this.autoScroll) {
            scrollToLast(true);
        }
    }

    public void pauseAutoScroll() {
        this.autoScroll = false;
    }

    /**
     * Debounces scrolling. Any queued update is dropped and a new one is sent 200 ms out, so a
     * burst of calls gives a single scrollToLast(false) 200 ms after the last call.
     */
    public void scheduleUpdate() {
        if (this.handler.hasMessages(MSG_UPDATE)) {
            this.handler.removeMessages(MSG_UPDATE);
        }
        this.handler.sendEmptyMessageDelayed(MSG_UPDATE, 200);
    }

    protected void onDetachedFromWindow() {
        // Cancels both the pending scroll and the repeating flush. Clearing flushTask makes the
        // next enqueue start a fresh task.
        this.handler.removeMessages(MSG_UPDATE);
        Runnable runnable = this.flushTask;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
            this.flushTask = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Forced calls jump to the end. Otherwise it scrolls smoothly only when the user is near the
     * bottom. For example, with 20 rows (count 19) and row 16 visible, 19 − 16 = 3 < 5, so it
     * scrolls. With row 10 visible the gap is 9, and the position is left alone.
     */
    public void scrollToLast(boolean force) {
        int lastVisiblePosition = getLastVisiblePosition();
        int count = getCount() - 1;
        if (force) {
            setSelection(count);
        } else if (count - lastVisiblePosition < 5) {
            smoothScrollToPosition(count);
        }
    }

    /**
     * Holds the rows in display order. Additions do not notify; the callers call
     * notifyDataSetChanged.
     */
    static class ChatAdapter extends BaseAdapter {
        private Context context;
        @NonNull
        private List<ConfChatItemData> messages;

        ChatAdapter(Context context2) {
            ArrayList arrayList = new ArrayList();
            this.messages = arrayList;
            this.context = context2;
        }

        /**
         * Finds the first row with this id and is true only when that row is the final one. A null
         * or absent id gives false.
         */
        public boolean isLastMessage(@Nullable String id) {
            if (id == null) {
                return false;
            }
            for (int i = 0; i < this.messages.size(); i++) {
                if (TextUtils.equals(id, this.messages.get(i).messageId)) {
                    return i == this.messages.size() - 1;
                }
            }
            return false;
        }

        public int getCount() {
            return this.messages.size();
        }

        public void addLast(@Nullable ConfChatItemData confChatItemData) {
            if (confChatItemData == null) {
                return;
            }
            List<ConfChatItemData> list = this.messages;
            list.add(confChatItemData);
        }

        /**
         * Removes only the first matching row; the break leaves the loop right after the removal.
         * The adapter is notified even when nothing matched.
         */
        public void removeMessage(@NonNull String id) {
            for (ConfChatItemData next : this.messages) {
                if (!(next == null || ZmStringUtils.isEmptyOrNull(next.messageId) || !next.messageId.equals(id))) {
                    this.messages.remove(next);
                    break;
                }
            }
            notifyDataSetChanged();
        }

        public void addFirst(@Nullable ConfChatItemData confChatItemData) {
            if (confChatItemData == null) {
                return;
            }
            List<ConfChatItemData> list = this.messages;
            list.add(0, confChatItemData);
        }

        public Object getItem(int position) {
            return this.messages.get(position);
        }

        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Type 0 is used for rows the user sent, and 1 for all others, including null rows.
         */
        public int getItemViewType(int position) {
            ConfChatItemData confChatItemData = (ConfChatItemData) getItem(position);
            return (confChatItemData == null || !confChatItemData.isSelfSend) ? 1 : 0;
        }

        /**
         * Every row reports id 0.
         */
        public long getItemId(int position) {
            return 0;
        }

        @Nullable
        public View getView(int position, @Nullable View view, ViewGroup viewGroup) {
            String viewTag = "message";
            int layoutId = R.layout.zm_webinar_chat_from;
            // A recycled view is reused only if it carries the "message" tag; otherwise a new one
            // is inflated and tagged.
            if (view == null || !viewTag.equals(view.getTag())) {
                view = LayoutInflater.from(this.context).inflate(layoutId, viewGroup, false);
                view.setTag(viewTag);
            }
            ConfChatItemData confChatItemData = (ConfChatItemData) getItem(position);
            if (confChatItemData != null) {
                TextView labelText = (TextView) view.findViewById(R.id.txtMsgLabel);
                TextView privateStatusText = (TextView) view.findViewById(R.id.txtPrivateStatus);
                TextView messageText = (TextView) view.findViewById(R.id.txtMsgValue);
                View messageContainer = view.findViewById(R.id.txtMsgContainer);
                View messageHead = view.findViewById(R.id.layoutMsgHead);
                // The label is "me" for the user's own rows; every other sender is shown with the
                // host title.
                if (ConfLeaveHelper.isMyself(1, confChatItemData.senderId)) {
                    labelText.setText(R.string.zm_webinar_txt_me);
                } else {
                    labelText.setText(this.context.getString(R.string.zm_lbl_waiting_room_chat_title_host));
                }
                // Consecutive rows with the same msgType, receiverId and senderId are grouped. For
                // example, the second of two back-to-back host messages hides its header and gets
                // the continuation background. The first row always shows its header.
                if (position > 0) {
                    ConfChatItemData previousItem = (ConfChatItemData) getItem(position - 1);
                    if (previousItem.msgType == confChatItemData.msgType && previousItem.receiverId == confChatItemData.receiverId && previousItem.senderId == confChatItemData.senderId) {
                        messageHead.setVisibility(View.GONE);
                        messageContainer.setBackground(new MessageBackgroundDrawable(this.context, 0, true, true));
                    } else {
                        messageHead.setVisibility(View.VISIBLE);
                        messageContainer.setBackground(new MessageBackgroundDrawable(this.context, 0, false, true));
                    }
                } else {
                    messageHead.setVisibility(View.VISIBLE);
                    messageContainer.setBackground(new MessageBackgroundDrawable(this.context, 0, false, true));
                }
                // The private status label is visible only for rows whose msgType is 3.
                privateStatusText.setVisibility(confChatItemData.msgType == 3 ? View.VISIBLE : View.GONE);
                messageText.setMovementMethod(ZMTextView.LocalLinkMovementMethod.getInstance());
                messageText.setText(confChatItemData.content);
                TextViewUtil.applyTextStyle(messageText);
            }
            return view;
        }
    }
}
