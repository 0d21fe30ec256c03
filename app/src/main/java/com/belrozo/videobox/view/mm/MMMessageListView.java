/*
 * Keeps one chat's messages in a list view. loadMessages reads every message of the session into
 * mMessages, and rebuildRows derives mRows from it, adding time rows; the adapter draws only
 * mRows. Most core callbacks re-read one message by id through refreshMessage and putMessage,
 * which replace or append the stored item and then rebuild the rows. The session id, group flag
 * and contact set by loadMessages are shared by every callback, so a load must come first for any
 * session match to succeed. Helpers over the rows on screen answer end-to-end decryption
 * questions, and three listener objects pass taps and long presses from each row view to the
 * parent fragment or a viewer.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMImageListActivity;
import com.belrozo.videobox.fragment.MMChatFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ReactionLabelView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The messages of one chat, oldest first, with a time row wherever five minutes or more pass
 * between two messages. It reads the conversation from the messenger and keeps it current as the
 * chat screen hands on the core's events: sent, received, changed, recalled and deleted messages,
 * file transfers and decryption.
 */
public class MMMessageListView extends ListView {

    /** Messages further apart than this get a time row between them. */
    private static final long TIME_ROW_GAP_MS = 5 * 60 * 1000L;
    /** Message states of an end-to-end message that could not be decrypted in time. */
    private static final int STATE_DECRYPT_TIMEOUT = 11;
    private static final int STATE_DECRYPT_TIMEOUT_FINAL = 13;
    /** Message state of an end-to-end message still being decrypted. */
    private static final int STATE_DECRYPTING = 3;

    /**
     * Message items in the order the session lists them, with later arrivals appended. Lookups,
     * refreshes and the image viewer use this list, never mRows.
     */
    private final List<MMMessageItem> mMessages = new ArrayList<>();
    /**
     * Written only by rebuildRows. The adapter reads positions from it, so any add, replace or
     * remove in mMessages needs a rebuildRows before the list is drawn again.
     */
    private final List<MMMessageItem> mRows = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();
    @Nullable
    private MMChatFragment mParentFragment;
    @Nullable
    private MMContentMessageItem.MMContentMessageAnchorInfo mAnchorInfo;
    @Nullable
    private String mSessionId;
    private boolean mIsGroup;
    /**
     * Read in toItem, so a change only reaches items built on the next load or refresh.
     */
    private boolean mIsE2EChat;
    @Nullable
    private IMAddrBookItem mSessionContact;
    @Nullable
    private ReactionEmojiDialog mReactionDialog;
    /** A voice message waiting to be played once its file is here. */
    @Nullable
    private MMMessageItem mPendingPlayItem;

    public MMMessageListView(Context context) {
        super(context);
        init();
    }

    public MMMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MMMessageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * With TRANSCRIPT_MODE_NORMAL, ListView follows new rows only when its last row is already in
     * view. The adapter is set once and always reads the current mRows.
     */
    private void init() {
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
        setAdapter(mAdapter);
    }

    public void setParentFragment(@Nullable MMChatFragment fragment) {
        mParentFragment = fragment;
    }

    /** Opens the chat around this message instead of at its end. */
    public void setAnchorMessageItem(@Nullable MMContentMessageItem.MMContentMessageAnchorInfo anchorInfo) {
        mAnchorInfo = anchorInfo;
    }

    public void setIsE2EChat(boolean isE2EChat) {
        mIsE2EChat = isE2EChat;
    }

    /**
     * Reads the whole conversation of the group (groupId) or the contact (buddyId) again, and goes
     * to its end when scrollToBottom is set, or to the anchor message when there is one.
     */
    public void loadMessages(@Nullable String groupId, @Nullable String buddyId, @Nullable IMAddrBookItem contact,
                             boolean scrollToBottom) {
        // A non-empty groupId makes the session a group; otherwise buddyId names it. For example,
        // a null groupId with buddyId "b1" gives a one-to-one session "b1".
        mIsGroup = !TextUtils.isEmpty(groupId);
        mSessionId = mIsGroup ? groupId : buddyId;
        mSessionContact = contact;
        // The list is cleared before reading, so a missing messenger or session leaves an empty
        // chat rather than the previous one.
        mMessages.clear();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = messenger == null || mSessionId == null ? null : messenger.getSessionById(mSessionId);
        if (session != null) {
            int count = session.getMessageCount();
            for (int i = 0; i < count; i++) {
                // Messages that toItem cannot turn into an item are skipped, so mMessages can hold
                // fewer entries than count.
                MMMessageItem item = toItem(messenger, session.getMessageAt(i));
                if (item != null) {
                    mMessages.add(item);
                }
            }
        }
        rebuildRows();
        // The anchor wins over scrollToBottom. If its guid is not among the rows, the code falls
        // through to the normal scroll.
        if (mAnchorInfo != null && scrollToMessage(mAnchorInfo.getMsgGuid())) {
            return;
        }
        if (scrollToBottom) {
            scrollToBottom(true);
        }
    }

    @Nullable
    private MMMessageItem toItem(@Nullable ZoomMessenger messenger, @Nullable ZoomMessage message) {
        if (messenger == null || message == null || mSessionId == null) {
            return null;
        }
        ZoomBuddy myself = messenger.getMyself();
        // A message is mine when its sender id equals my own jid. With no myself object, every
        // message is treated as someone else's.
        boolean mine = myself != null && TextUtils.equals(myself.getJid(), message.getSenderID());
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        MMMessageItem item = MMMessageItem.initWithZoomMessage(message, mSessionId, messenger, mIsGroup, mine,
                getContext(), mSessionContact, fileContentMgr, false, true);
        if (item != null) {
            // The OR keeps the item's own end-to-end flag and adds the chat's, so a chat marked
            // end-to-end marks every item in it.
            item.isE2E = item.isE2E || mIsE2EChat;
        }
        return item;
    }

    /** The rows shown: the messages with their time rows. */
    private void rebuildRows() {
        // Trace: messages at 10:00, 10:03 and 10:09 give the rows time, 10:00, 10:03, time, 10:09.
        // The 3-minute gap adds no row, while the 6-minute gap is at least TIME_ROW_GAP_MS and
        // adds one. A gap of exactly five minutes also gets a row.
        mRows.clear();
        long last = 0;
        for (MMMessageItem item : mMessages) {
            // last == 0 stands for "no earlier message", so the first message always gets a time
            // row, and so does any message that follows one whose time is 0.
            if (last == 0 || item.messageTime - last >= TIME_ROW_GAP_MS) {
                mRows.add(MMMessageItem.createTimeItem(item.messageTime, item.messageTime));
            }
            last = item.messageTime;
            mRows.add(item);
        }
        // The notify is needed because the adapter reads mRows directly.
        mAdapter.notifyDataSetChanged();
    }

    public void updateUI() {
        // Rebuilds the rows from the items already held, without reading the messenger again.
        rebuildRows();
    }

    public void notifyDataSetChanged() {
        // Redraws without recomputing the rows. This suits changes made inside items that are
        // already listed.
        mAdapter.notifyDataSetChanged();
    }

    public void scrollToBottom(boolean force) {
        int count = mAdapter.getCount();
        if (count == 0) {
            return;
        }
        // An unforced scroll only moves when one of the last two rows is on screen. With 20 rows,
        // a last visible position of 18 moves to 19, while 17 leaves the list where it is.
        if (force || getLastVisiblePosition() >= count - 2) {
            setSelection(count - 1);
        }
    }

    /** Goes to the message with this id or XMPP guid; false when the chat has no such message. */
    public boolean scrollToMessage(@Nullable String messageKey) {
        if (TextUtils.isEmpty(messageKey)) {
            return false;
        }
        // The search runs over mRows so that the index found is the adapter position setSelection
        // needs. The first match wins.
        for (int i = 0; i < mRows.size(); i++) {
            MMMessageItem row = mRows.get(i);
            if (messageKey.equals(row.messageId) || messageKey.equals(row.messageXMPPGuid)) {
                setSelection(i);
                return true;
            }
        }
        return false;
    }

    @Nullable
    public MMMessageItem findMessageById(@Nullable String messageId) {
        // A linear search on messageId only; the XMPP guid is not checked here, unlike in
        // scrollToMessage and removeMessage.
        if (messageId == null) {
            return null;
        }
        for (MMMessageItem item : mMessages) {
            if (messageId.equals(item.messageId)) {
                return item;
            }
        }
        return null;
    }

    public boolean hasMessageFromJid(@Nullable String jid) {
        if (jid == null) {
            return false;
        }
        for (MMMessageItem item : mMessages) {
            if (jid.equals(item.fromJid)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the message, or shows it anew where the chat already has it. */
    private void putMessage(@Nullable ZoomMessage message, boolean addIfMissing) {
        // The item is matched by messageId. A match keeps its place in the list, while a new item
        // is appended at the end without being sorted by time.
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        MMMessageItem item = toItem(messenger, message);
        if (item == null) {
            return;
        }
        for (int i = 0; i < mMessages.size(); i++) {
            if (TextUtils.equals(mMessages.get(i).messageId, item.messageId)) {
                // A freshly built item replaces the old object, so values set directly on the old
                // item, such as transferredSize or previewDownloadFailed, are not carried over by
                // this method.
                mMessages.set(i, item);
                rebuildRows();
                return;
            }
        }
        if (addIfMissing) {
            mMessages.add(item);
            rebuildRows();
        }
    }

    /** Reads one message of this chat again from the messenger. */
    private void refreshMessage(@Nullable String sessionId, @Nullable String messageId) {
        // A null sessionId counts as this chat, and another session's id is ignored. Because
        // putMessage gets false, a message that is not already listed is never added here.
        if (messageId == null || (sessionId != null && !sessionId.equals(mSessionId))) {
            return;
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = messenger == null || mSessionId == null ? null : messenger.getSessionById(mSessionId);
        if (session != null) {
            putMessage(session.getMessageById(messageId), false);
        }
    }

    private void removeMessage(@Nullable String messageKey) {
        for (int i = 0; i < mMessages.size(); i++) {
            MMMessageItem item = mMessages.get(i);
            // Either the message id or the XMPP guid can identify the message. Only the first
            // match is removed.
            if (TextUtils.equals(item.messageId, messageKey) || TextUtils.equals(item.messageXMPPGuid, messageKey)) {
                mMessages.remove(i);
                rebuildRows();
                return;
            }
        }
    }

    public void onSentMessage(@Nullable ZoomMessage message, boolean updateOnly) {
        // With updateOnly set, only a message already listed is replaced. Otherwise the message is
        // appended and the list is forced to its end so the sender sees it.
        putMessage(message, !updateOnly);
        if (!updateOnly) {
            scrollToBottom(true);
        }
    }

    public void onReceivedMessage(@Nullable ZoomMessage message) {
        putMessage(message, true);
        // An unforced scroll, so a user reading older messages is not pulled down.
        scrollToBottom(false);
    }

    public void updateMessage(@Nullable ZoomMessage message) {
        putMessage(message, false);
    }

    /** A group notice (someone joined, left, renamed the group) shows as a message. */
    public void onGroupMessage(int actionType, @Nullable ZoomMessage message) {
        putMessage(message, true);
        scrollToBottom(false);
    }

    /** A recalled message shows what the core made of it, or goes when the core dropped it. */
    public void onRecallMessage(boolean result, @Nullable ZoomMessage message, @Nullable String guid) {
        // A failed recall leaves the list as it was.
        if (!result) {
            return;
        }
        if (message != null) {
            putMessage(message, false);
        } else {
            removeMessage(guid);
        }
    }

    public void Indicate_MessageDeleted(@Nullable String sessionId, @Nullable String messageId) {
        // Deletions in other sessions are ignored. The id is matched against both message ids and
        // XMPP guids.
        if (TextUtils.equals(sessionId, mSessionId)) {
            removeMessage(messageId);
        }
    }

    /** Senders' names and pictures are read again after a contact changed. */
    public void onIndicateBuddyInfoUpdated(@Nullable String jid) {
        refreshMessagesFrom(jid);
    }

    public void onIndicateInfoUpdatedWithJID(@Nullable String jid) {
        refreshMessagesFrom(jid);
    }

    private void refreshMessagesFrom(@Nullable String jid) {
        if (!hasMessageFromJid(jid)) {
            return;
        }
        // The ids are collected first so the loop does not walk mMessages while refreshMessage
        // replaces entries. Each refresh rebuilds the rows, so n matching messages cost n
        // rebuilds.
        List<String> ids = new ArrayList<>();
        for (MMMessageItem item : mMessages) {
            if (TextUtils.equals(jid, item.fromJid)) {
                ids.add(item.messageId);
            }
        }
        for (String id : ids) {
            refreshMessage(mSessionId, id);
        }
    }

    public void onConfirmFileDownloaded(@Nullable String sessionId, @Nullable String messageId, int result) {
        refreshMessage(sessionId, messageId);
        // The refresh comes first. Only a successful download (result 0) of the waiting message
        // clears mPendingPlayItem.
        if (result == 0 && mPendingPlayItem != null && TextUtils.equals(mPendingPlayItem.messageId, messageId)) {
            mPendingPlayItem = null;
        }
    }

    /** Marks whether the picture preview of a message failed to download. */
    public void updateMessagePreviewStatus(@Nullable String messageId, boolean failed) {
        MMMessageItem item = findMessageById(messageId);
        if (item != null) {
            // The list holds the same item object that mRows holds, so setting the flag and
            // redrawing is enough, with no rebuild.
            item.previewDownloadFailed = failed;
            mAdapter.notifyDataSetChanged();
        }
    }

    public void FT_OnSent(String sessionId, String messageId, int errorCode) {
        refreshMessage(sessionId, messageId);
    }

    public void FT_OnProgress(String sessionId, String messageId, int progress, long completeSize, long speed) {
        MMMessageItem item = findMessageById(messageId);
        // Only completeSize is stored; progress and speed are not kept. An event for another
        // session changes nothing.
        if (item != null && TextUtils.equals(sessionId, mSessionId)) {
            item.transferredSize = completeSize;
            mAdapter.notifyDataSetChanged();
        }
    }

    public void FT_OnResumed(String sessionId, String messageId, int result) {
        refreshMessage(sessionId, messageId);
    }

    public void FT_OnDownloadByMsgIDTimeOut(String sessionId, String messageId) {
        refreshMessage(sessionId, messageId);
    }

    public void FT_UploadFileInChatTimeOut(String sessionId, String messageId) {
        refreshMessage(sessionId, messageId);
    }

    /** A file downloaded by its web id: the messages that carry it are read again. */
    public void FT_DownloadByFileID_OnProgress(String requestId, @Nullable String webFileId, int progress,
                                               int completeSize, int speed) {
        refreshMessagesWithFile(webFileId);
    }

    public void Indicate_FileDownloaded(String requestId, @Nullable String webFileId, int errorCode) {
        refreshMessagesWithFile(webFileId);
    }

    private void refreshMessagesWithFile(@Nullable String webFileId) {
        if (webFileId == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (MMMessageItem item : mMessages) {
            // Items are matched on fileId. Each progress event re-reads every message that carries
            // the file.
            if (webFileId.equals(item.fileId)) {
                ids.add(item.messageId);
            }
        }
        for (String id : ids) {
            refreshMessage(mSessionId, id);
        }
    }

    public void Indicate_FileActionStatus(int actionType, String fileId, String actionOwner, String fileName,
                                          @Nullable String sessionId, @Nullable String messageId) {
        refreshMessage(sessionId, messageId);
    }

    /** A file shared into this chat brings its new message. */
    public void Indicate_FileShared(String requestId, String fileId, String sharee, @Nullable String newSession,
                                    @Nullable String newMessageXmppId, int result) {
        // Only a successful share (result 0) into this session adds a message.
        if (result != 0 || !TextUtils.equals(newSession, mSessionId)) {
            return;
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(mSessionId);
        if (session != null && newMessageXmppId != null) {
            putMessage(session.getMessageByXMPPGuid(newMessageXmppId), true);
            scrollToBottom(false);
        }
    }

    /**
     * The messages around the anchor have arrived: the chat is read again and shows the anchor.
     * Returns whether the answer was for this chat.
     */
    public boolean Indicate_MessageContext(int result, String requestId, @Nullable String sessionId,
                                           @Nullable List<String> guids) {
        // Returns false for other chats so the caller can tell the answer was not for this chat.
        // It returns true even when loading failed.
        if (!TextUtils.equals(sessionId, mSessionId)) {
            return false;
        }
        if (result == 0) {
            reloadKeepingAnchor();
            if (mParentFragment != null) {
                mParentFragment.onMessageContextLoadSuccess();
            }
        } else if (mParentFragment != null) {
            mParentFragment.onMessageContextLoadFailed();
        }
        return true;
    }

    /** Older messages have arrived from the server. */
    public void confirmHistoryReqComplete(String requestId, String senderName, int result, int count) {
        // A reload happens only when at least one message arrived; a count of 0 changes nothing.
        if (result == 0 && count > 0) {
            reloadKeepingAnchor();
        }
    }

    private void reloadKeepingAnchor() {
        String groupId = mIsGroup ? mSessionId : null;
        String buddyId = mIsGroup ? null : mSessionId;
        // The group or buddy id is rebuilt from the stored flag. Passing false means a reload
        // moves the list only to the anchor, never to the end.
        loadMessages(groupId, buddyId, mSessionContact, false);
    }

    public void e2eMessageStateUpdate(String sessionId, String messageId, int newState) {
        // The message is re-read so that its item carries the new state from the core.
        refreshMessage(sessionId, messageId);
    }

    public boolean isMessageItemVisiable(@Nullable String messageId) {
        for (MMMessageItem item : visibleItems()) {
            if (TextUtils.equals(item.messageId, messageId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAllVisiableMessageDecrypted() {
        for (MMMessageItem item : visibleItems()) {
            // A message counts as undecrypted while its state is STATE_DECRYPTING or either
            // timeout state. Messages that are not end-to-end are ignored, and a screen with no
            // message rows gives true.
            if (item.isE2E && (item.messageState == STATE_DECRYPTING || isDecryptTimedOut(item))) {
                return false;
            }
        }
        return true;
    }

    public boolean hasVisiableMessageDecryptedTimeout() {
        for (MMMessageItem item : visibleItems()) {
            if (item.isE2E && isDecryptTimedOut(item)) {
                return true;
            }
        }
        return false;
    }

    /** Asks the core to decrypt again each message on screen whose decryption timed out. */
    public void tryDecryptVisiableE2EMesssage() {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }
        for (MMMessageItem item : visibleItems()) {
            if (item.isE2E && isDecryptTimedOut(item)) {
                // Only timed-out messages are retried; messages still decrypting are left alone.
                messenger.e2eTryDecodeMessage(mSessionId, item.messageId);
            }
        }
    }

    private static boolean isDecryptTimedOut(@NonNull MMMessageItem item) {
        return item.messageState == STATE_DECRYPT_TIMEOUT || item.messageState == STATE_DECRYPT_TIMEOUT_FINAL;
    }

    @NonNull
    private List<MMMessageItem> visibleItems() {
        List<MMMessageItem> visible = new ArrayList<>();
        // The positions are clamped to mRows. With no rows, last is -1 and the loop does not run.
        int first = Math.max(0, getFirstVisiblePosition());
        int last = Math.min(mRows.size() - 1, getLastVisiblePosition());
        for (int i = first; i <= last; i++) {
            MMMessageItem row = mRows.get(i);
            // Rows without a messageId are skipped, so only message rows are returned.
            if (row.messageId != null) {
                visible.add(row);
            }
        }
        return visible;
    }

    /**
     * Acts on a message the user picked once the permission it waited for is granted: its file is
     * fetched, and a voice message is played once it is here.
     */
    public void handleMessageItem(@Nullable MMMessageItem item) {
        if (item == null) {
            return;
        }
        // An item that is already downloaded, or one with no parent fragment to fetch it, is left
        // as it is.
        if (!item.isFileDownloaded && mParentFragment != null) {
            if (item.messageType == MMMessageItem.TYPE_VOICE_RECEIVED || item.messageType == MMMessageItem.TYPE_VOICE_SENT) {
                mPendingPlayItem = item;
            }
            mParentFragment.onStartToDownloadFileForMessage(item, false);
        }
    }

    /** Nothing plays any more: each voice message shows as stopped. */
    public void stopPlayAudioMessage() {
        boolean changed = false;
        // The adapter is notified only if at least one item was marked as playing.
        for (MMMessageItem item : mMessages) {
            if (item.isPlaying) {
                item.isPlaying = false;
                changed = true;
            }
        }
        if (changed) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** A voice message waiting for its file no longer plays when the file comes. */
    public void cancelPendingPlay() {
        mPendingPlayItem = null;
    }

    public void onParentFragmentPause() {
        // Clears the waiting voice message before stopping playback, so nothing is left waiting to
        // play after the pause.
        cancelPendingPlay();
        stopPlayAudioMessage();
    }

    /** A file fetched by its link (a picture of a GIF service) may now show. */
    public void Indicate_DownloadFileByUrlIml(String requestId, int errorCode) {
        // The errorCode is not checked; the list is redrawn every time.
        mAdapter.notifyDataSetChanged();
    }

    public void Indicate_SendAddonCommandResultIml(@Nullable String messageId, boolean result) {
        // The message is re-read so its row reflects the result of the add-on command.
        refreshMessage(mSessionId, messageId);
    }

    /** A tapped picture opens the image viewer over the chat's pictures; a tapped file or video opens its viewer. */
    private final AbsMessageView.OnClickMessageListener mClickListener = new AbsMessageView.OnClickMessageListener() {
        @Override
        public void onClickMessage(@Nullable MMMessageItem item) {
            if (item == null) {
                return;
            }
            if (item.isImageViewable()) {
                // The viewer gets every message of the chat and starts at this message's XMPP
                // guid.
                MMImageListActivity.show(getContext(), mSessionId, item.messageXMPPGuid, mMessages);
            } else if (item.messageType == MMMessageItem.TYPE_FILE_SENT || item.messageType == MMMessageItem.TYPE_FILE_RECEIVED
                    || item.messageType == MMMessageItem.TYPE_VIDEO_SENT || item.messageType == MMMessageItem.TYPE_VIDEO_RECEIVED) {
                // The message's own file opens at index 0 by its fileWebId.
                openFile(item, 0, item.fileWebId);
            }
        }

        @Override
        public void onClickFile(@Nullable MMMessageItem item, @Nullable MMZoomFile file) {
            if (item == null || file == null) {
                return;
            }
            if (file.isImage()) {
                // An image file inside a message opens in the image list at its own index.
                MMImageListActivity.showMessageItems(getContext(), mSessionId, item.messageXMPPGuid, file.getFileIndex(), mMessages);
            } else {
                openFile(item, file.getFileIndex(), file.getWebID());
            }
        }

        private void openFile(@NonNull MMMessageItem item, long fileIndex, @Nullable String webId) {
            // The viewer opens only from a ZMActivity context; otherwise the tap does nothing.
            if (getContext() instanceof ZMActivity) {
                MMContentFileViewerFragment.showAsActivity((ZMActivity) getContext(), mSessionId, item.messageId,
                        item.messageXMPPGuid, fileIndex, webId, 0);
            }
        }

        @Override
        public void onMoreReplyClick(MMMessageItem item) {
        }

        @Override
        public void onClickPendingContact(MMMessageItem item) {
        }

        /** The add-reaction chip opens the reaction picker; the more-actions chip, the message's menu. */
        @Override
        public void onClickReactionLabel(View view, MMMessageItem item, @Nullable ReactionInfo reaction, int labelType) {
            if (labelType == ReactionLabelView.TYPE_ADD_REACTION) {
                // The picker is positioned from the tapped chip's view.
                showReactionEmojiDialog(view, item);
            } else if (labelType == ReactionLabelView.TYPE_MORE_ACTION && mParentFragment != null) {
                mParentFragment.onShowContextMenu(view, item);
            }
        }

        @Override
        public boolean onLongClickReactionLabel(View view, MMMessageItem item, ReactionInfo reaction) {
            // The long press is not consumed.
            return false;
        }
    };

    /** A long-pressed message shows the chat screen's menu for it. */
    private final AbsMessageView.OnShowContextMenuListener mContextMenuListener = new AbsMessageView.OnShowContextMenuListener() {
        @Override
        public boolean onShowContextMenu(View view, MMMessageItem item) {
            // Returns false when there is no parent fragment, so the long press is not consumed.
            return mParentFragment != null && mParentFragment.onShowContextMenu(view, item);
        }

        @Override
        public void onShowFileContextMenu(MMMessageItem item, MMZoomFile file) {
            // The file menu is the message's own menu, shown with no anchor view.
            onShowContextMenu(null, item);
        }

        @Override
        public boolean onShowLinkContextMenu(String url) {
            // A link with no message has no menu, so the press is not consumed.
            return false;
        }

        @Override
        public boolean onShowLinkContextMenu(View view, MMMessageItem item, String url) {
            return onShowContextMenu(view, item);
        }
    };

    /** A long-pressed sender's picture mentions the sender in a group chat. */
    private final AbsMessageView.OnLongClickAvatarListener mLongClickAvatarListener = new AbsMessageView.OnLongClickAvatarListener() {
        @Override
        public boolean onLongClickAvatar(MMMessageItem item) {
            // Returns false when the fragment or the item is missing.
            return mParentFragment != null && item != null && mParentFragment.onLongClickMessageAvatar(item.fromContact);
        }
    };

    /**
     * The reaction picker over the message whose chip was tapped; the list moves as the picker
     * asks, so the message stays in view above it.
     */
    private void showReactionEmojiDialog(View chip, MMMessageItem item) {
        View messageView = chip;
        // Walks up the parents from the chip to the enclosing message view. If there is none, an
        // empty Rect is used and every position is zero.
        while (messageView != null && !(messageView instanceof AbsMessageView)) {
            messageView = messageView.getParent() instanceof View ? (View) messageView.getParent() : null;
        }
        Rect message = messageView != null ? ((AbsMessageView) messageView).getMessageLocationOnScreen() : new Rect();
        int[] list = new int[2];
        // list[1] is the list's top on screen; the list's bottom is that value plus its height.
        // Both bound the picker's placement.
        getLocationOnScreen(list);
        mReactionDialog = new ReactionEmojiDialog.Builder(getContext())
                .setAnimationParams(message.top, message.height(), list[1], list[1] + getHeight(),
                        new ReactionEmojiDialog.ReactionEmojiDialogListener() {
                            @Override
                            public void onLayoutChanged(boolean requestDismiss, int emojiListModifier) {
                                // The list scrolls by the amount the picker asks for.
                                scrollListBy(emojiListModifier);
                            }

                            /** The picked emoji goes to the core as my reaction, and the row reads it back. */
                            @Override
                            public void onEmojiSelected(CharSequence outputFull, Object tag) {
                                ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
                                ThreadDataProvider threadData = messenger == null ? null : messenger.getThreadDataProvider();
                                // The reaction is sent only when the thread data provider exists.
                                // The row is re-read only when the core accepts it, and the picker
                                // is dismissed in either case.
                                if (threadData != null && outputFull != null
                                        && threadData.addMessageEmoji(item.sessionId, item.messageId, outputFull.toString())) {
                                    refreshMessage(item.sessionId, item.messageId);
                                }
                                if (mReactionDialog != null) {
                                    mReactionDialog.dismiss();
                                }
                            }
                        })
                .setExtra(item)
                .build();
        // The field keeps the latest picker so onEmojiSelected can dismiss it; opening another
        // picker replaces the reference.
        mReactionDialog.show();
    }

    private final class MessageAdapter extends BaseAdapter {
        /** Display types run from 0 to MMMessageItem.TYPE_ANCHOR. */
        private static final int VIEW_TYPE_COUNT = MMMessageItem.TYPE_ANCHOR + 1;

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public MMMessageItem getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so ids are not stable across rebuilds.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            int type = mRows.get(position).messageType;
            // ListView needs every type below getViewTypeCount, so a negative type or one above
            // TYPE_ANCHOR is drawn as a received text row instead of breaking view recycling.
            return type >= 0 && type < VIEW_TYPE_COUNT ? type : MMMessageItem.TYPE_TEXT_RECEIVED;
        }

        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            MMMessageItem item = mRows.get(position);
            AbsMessageView view = MMMessageItem.createView(getContext(), getItemViewType(position), convertView);
            // The reaction chips take their listener when the item is bound, so the listeners come first.
            view.setOnClickMessageListener(mClickListener);
            view.setOnClickReactionLabelListener(mClickListener);
            view.setOnShowContextMenuListener(mContextMenuListener);
            view.setOnLongClickAvatarListener(mLongClickAvatarListener);
            view.setMessageItem(item);
            return view;
        }
    }
}
