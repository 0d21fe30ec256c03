/*
 * Turns one chat message, or one of the marker rows a chat list inserts between messages, into a
 * flat row object that the message views bind to. fromZoomMessage reads the message and resolves
 * its sender through the messenger. When asked, it also resolves the message's files through the
 * file store, then maps the core type and the direction to a display type. createMessageView maps
 * that display type to a view class, and bindViewHolder hands the row to the view it finds in a
 * holder. Many fields hold one value under several names: the builder fills each group together,
 * as do setStarred and setPinned, so a change to one copy has to be made to its twins. File
 * transfer state and channel status are looked up again through PTApp on each call, while anchor
 * info, reactions and comments are kept on the item.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MessageType;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.util.TextRange;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.message.CommentSplitView;
import com.belrozo.videobox.view.mm.message.MessageAudioReceiveView;
import com.belrozo.videobox.view.mm.message.MessageAudioSendView;
import com.belrozo.videobox.view.mm.message.MessageCodeSnippetReceiveView;
import com.belrozo.videobox.view.mm.message.MessageCodeSnippetSendView;
import com.belrozo.videobox.view.mm.message.MessageFileReceiveView;
import com.belrozo.videobox.view.mm.message.MessageFileSendView;
import com.belrozo.videobox.view.mm.message.MessageLodingView;
import com.belrozo.videobox.view.mm.message.MessageMultipleReceiveView;
import com.belrozo.videobox.view.mm.message.MessageMultipleSendView;
import com.belrozo.videobox.view.mm.message.MessageThreadDeletedView;
import com.belrozo.videobox.view.mm.message.MessageUnSupportReceiveView;
import com.belrozo.videobox.view.mm.message.MessageUnSupportSendView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One row of a chat list: a message as the message views show it, or one of the rows the lists
 * insert between messages (time label, new-message marker, loading row, anchor).
 *
 * messageType is the display type, in received/sent pairs: text 0/1, voice 2/3, image 4/5, video
 * 6/7, file 10/11, GIF 27/28, giphy 33/32, code snippet 35/34, a kind this version can't show
 * 44/45; a thread root whose message is gone
 * is 48, and the inserted rows are 19 (time), 36 (new-message marker), 47 (the line under a
 * thread's root), 53 (loading, the list's footer) and 54 (anchor). Several screens read the same value under other names (isStarred, isStarredMessage,
 * isMessageStarred, isStarMessage, starred ...); setStarred and setPinned keep each group in step.
 */
public class MMMessageItem {

    /**
     * Received and sent kinds of the same content differ by one, but the order is not fixed: text,
     * voice and image have the received value even, while GIF, giphy and code snippet do not. Code
     * has to compare with the constants rather than test parity.
     */
    public static final int TYPE_TEXT_RECEIVED = 0;
    public static final int TYPE_TEXT_SENT = 1;
    public static final int TYPE_VOICE_RECEIVED = 2;
    public static final int TYPE_VOICE_SENT = 3;
    public static final int TYPE_IMAGE_RECEIVED = 4;
    public static final int TYPE_IMAGE_SENT = 5;
    public static final int TYPE_VIDEO_RECEIVED = 6;
    public static final int TYPE_VIDEO_SENT = 7;
    public static final int TYPE_FILE_RECEIVED = 10;
    public static final int TYPE_FILE_SENT = 11;
    public static final int TYPE_TIME = 19;
    public static final int TYPE_GIF_RECEIVED = 27;
    public static final int TYPE_GIF_SENT = 28;
    public static final int TYPE_GIPHY_SENT = 32;
    public static final int TYPE_GIPHY_RECEIVED = 33;
    public static final int TYPE_CODE_SNIPPET_SENT = 34;
    public static final int TYPE_CODE_SNIPPET_RECEIVED = 35;
    public static final int TYPE_UNSUPPORT_RECEIVED = 44;
    public static final int TYPE_UNSUPPORT_SENT = 45;
    /**
     * The inserted-row values 19, 36, 47, 53 and 54 are exactly the ones isPlaceholder checks. 48
     * is not among them, so a deleted thread root still counts as a message there, but
     * isStandalone keeps it out of groups.
     */
    public static final int TYPE_NEW_MESSAGE_MARKER = 36;
    public static final int TYPE_ROOT_DIVIDER = 47;
    public static final int TYPE_THREAD_DELETED = 48;
    public static final int TYPE_LOADING = 53;
    public static final int TYPE_ANCHOR = 54;

    /** The message's session, as MessageMeet2ChatMyNotesView opens it. */
    public static class AnchorInfo {
        public String sessionId;
        public String msgGuid;
        /**
         * getAnchorInfo fills this from serverSideTime, not from messageTime.
         */
        public long sendTime;
    }

    /** One person shown on a meeting card. */
    public static class MemberItem {
        public String jid;
        public String name;
        public String displayName;
        public String avatarPath;
    }

    /** The summary a meeting card shows: the meeting, its chat and who took part. */
    public static class MeetCardSummaryInfo {
        public String title;
        public String sessionId;
        public String groupId;
        public String buddyJid;
        public String displayName;
        public long startTime;
        public long endTime;
        public boolean hasRecord;
        public String recordUrl;
        public boolean hasChat;
        public int totalCount;
        /**
         * Both lists start empty rather than null, so readers can iterate them without a null
         * check.
         */
        public List<MemberItem> members = new ArrayList<>();
        public List<MemberItem> sessionMembers = new ArrayList<>();
    }

    // identity
    public String sessionId;
    public String toSessionId;
    public String messageId;
    public String messageXMPPGuid;
    public String messageXMPPId;
    public String messageXmppId;
    public String messageGuid;
    public String serverMessageId;
    public String externalId;
    public String relatedId;
    public String tag;
    /**
     * One of the TYPE_ constants. displayType sets it for real messages and the create methods set
     * it for inserted rows; createMessageView uses it as the view type.
     */
    public int messageType;
    public int metaType;
    public int messageState;
    /**
     * Only fromZoomMessage sets this, so inserted rows report false and keep messageState at 0.
     */
    public boolean hasMessageState;
    public boolean isE2E;
    public boolean isEncrypted;
    public boolean isGroupMessage;

    // times
    public long messageTime;
    public long serverTime;
    public long serverSideTime;
    public long localTime;
    public long displayTime;
    public long anchorTime;
    public long lastEditTime;
    public long unreadMarkTime;

    // content
    public CharSequence message;
    public CharSequence text;
    public String draftJson;
    public IMProtos.FontStyle fontStyle;
    public List<TextRange> textRanges;
    public List<LinkPreviewInfo> linkPreviews;
    public String giphyId;
    public boolean giphyDownloadFailed;
    public int voiceLength;
    public int audioLength;
    public boolean isPlaying;
    public boolean isPlayed;

    // files
    public List<ZoomMessage.FileID> fileIds;
    public List<MMZoomFile> zoomFiles;
    public List<MMZoomFile> fileList;
    /** Per file index, how much of the file has been transferred, in percent. */
    public HashMap<Long, Integer> fileIndexMap;
    public MMZoomFile sharedFile;
    public String fileName;
    public String fileId;
    public String fileWebId;
    public String webFileId;
    public String localFilePath;
    public String picturePreviewPath;
    public boolean hasPendingPreview;
    public boolean previewDownloadFailed;
    public int previewDownloadResult;
    public boolean isFileDownloaded;
    public boolean isFileDownloading;
    public boolean isTransferDisabled;
    public int transferStatus;
    public long transferredSize;
    public ZoomMessage.FileTransferInfo transferInfo;

    // sender
    public String senderId;
    public String senderJid;
    public String fromJid;
    public String senderName;
    public String senderScreenName;
    public String fromScreenName;
    public IMAddrBookItem addrBookItem;
    public IMAddrBookItem senderAddrBookItem;
    public IMAddrBookItem fromContact;
    public boolean senderIsSelf;
    public boolean showAsSelf;
    public boolean convertedToOutgoing;
    public boolean isExternalUser;
    public int accountStatus;

    // threads and comments
    public String threadId;
    public long threadServerTime;
    public String threadTag;
    public String threadExtra;
    public int threadLayoutMode;
    public int threadCounter;
    public int threadCommentState;
    public boolean isThread;
    public boolean isThreadRoot;
    public boolean isRootMessage;
    public boolean isRootMarked;
    public boolean rootUnavailable;
    public boolean isComment;
    public boolean isThreadComment;
    public boolean isFromThread;
    public long commentCount;
    public long commentsCount;
    public int totalCommentsCount;
    public int replyCount;
    public int newReplyCount;
    public int unreadCommentCount;
    public int atAllCommentCount;
    public int atMeCommentCount;
    public boolean hasFailedComments;
    public int removeReason;

    // star and pin
    public boolean isStarred;
    public boolean isStarredMessage;
    public boolean isMessageStarred;
    public boolean isStarMessage;
    public boolean starred;
    public boolean isPinned;
    public boolean isPinnedMessage;
    public boolean isMessagePinned;
    public boolean isPinTop;
    public boolean isPinnedTop;
    public String pinner;
    public String pinnerJid;
    public String pinnedByJid;
    public boolean inStarredList;
    public boolean inPinnedList;
    public boolean inPinHistory;
    public boolean inSearchResult;
    public boolean isPinPreview;
    public boolean isPreview;
    public boolean isUpdated;

    // display
    public boolean isPending;
    public boolean isHidden;
    public boolean isHighlighted;
    public boolean isContinuous;
    public boolean isContinuousMessage;
    public boolean isGroupedWithPrevious;
    public boolean groupedWithPrevious;
    public boolean isLastReceiptItem;
    public boolean showReadReceipts;
    public boolean hideStatus;
    public boolean hideActions;
    public boolean hideStarView;
    public boolean hideReplyButton;
    /**
     * These three start true, unlike the other flags here, which start false; a row allows menu,
     * reply and reactions until a screen turns them off.
     */
    public boolean allowMenu = true;
    public boolean replyAllowed = true;
    public boolean reactionAllowed = true;
    public boolean reactionsHidden;
    public boolean reactionsDisabled;
    public boolean showPostInfo;
    public boolean showPostedInfo;
    public boolean showPostedIn;
    public boolean useStarredStyle;
    public boolean showBubbleStyle;
    public boolean showBubbleHighlight;
    public boolean showBubbleArrow;
    public boolean forceBubbleArrow;
    public int bubbleStyle;
    public int bubbleState;

    /**
     * Only setEmojiCountMap fills this, and getReactions hands it out as is, so changes a caller
     * makes to that list change this item.
     */
    private final List<ReactionInfo> mReactions = new ArrayList<>();
    /**
     * Nothing in this class adds to it; getComments and getReplies both return this same list, so
     * it holds whatever callers put into it.
     */
    private final List<MMMessageItem> mComments = new ArrayList<>();
    @Nullable
    private MeetCardSummaryInfo mMeetCardSummaryInfo;
    /**
     * Built on the first getAnchorInfo call and then kept, so it reflects the session, guid and
     * time as they were at that first call.
     */
    @Nullable
    private AnchorInfo mAnchorInfo;
    /**
     * fromZoomMessage stores 0 or 1 here, and getSessionType may report 2 over it for channels.
     * Inserted rows keep 0.
     */
    private int mSessionType;
    private int mPostState;
    @Nullable
    private String mCopyString;

    /**
     * Builds the row of one message of a session. isGroup tells a group chat from a one-to-one
     * chat; the sender is looked up in the messenger, and files in the file store.
     */
    @Nullable
    public static MMMessageItem fromZoomMessage(@Nullable ZoomMessage message, String sessionId,
            @Nullable ZoomMessenger messenger, boolean isGroup, boolean loadFiles, @Nullable Context context,
            @Nullable IMAddrBookItem sessionContact, @Nullable MMFileContentMgr fileContentMgr) {
        // Without the message nothing can be read, and without the messenger neither the user nor
        // the sender can be resolved, so either missing gives null rather than a partial row.
        if (message == null || messenger == null) {
            return null;
        }
        MMMessageItem item = new MMMessageItem();
        item.sessionId = sessionId;
        item.isGroupMessage = isGroup;
        // Only one-to-one (0) or group (1) is stored; channels are told apart later, in
        // getSessionType.
        item.mSessionType = isGroup ? 1 : 0;
        item.messageId = message.getMessageID();
        // The same guid is copied into every id field the various screens read, so all of them
        // match for rows built here.
        item.messageXMPPGuid = message.getMessageXMPPGuid();
        item.messageXMPPId = item.messageXMPPGuid;
        item.messageXmppId = item.messageXMPPGuid;
        item.messageGuid = item.messageXMPPGuid;
        item.serverMessageId = item.messageXMPPGuid;
        item.messageState = message.getMessageState();
        item.hasMessageState = true;
        item.isE2E = message.isE2EMessage();
        item.isEncrypted = item.isE2E;
        // All five time fields take the server-side time, so for a built row getAdjustedTime and
        // messageTime agree; only inserted rows can have them differ.
        long time = message.getServerSideTime();
        item.serverSideTime = time;
        item.serverTime = time;
        item.messageTime = time;
        item.localTime = time;
        item.displayTime = time;
        String body = message.getBody();
        item.message = body;
        item.text = body;
        item.isComment = message.isComment();
        item.isThreadComment = item.isComment;
        item.isFromThread = item.isComment;
        item.threadId = message.getThreadID();
        // The count goes into both the int and the long fields. breaksGrouping reads commentCount,
        // so a root with one reply or more stays out of grouped runs.
        int comments = message.getTotalCommentsCount();
        item.totalCommentsCount = comments;
        item.commentCount = comments;
        item.commentsCount = comments;
        // Any message that is not a comment is marked as a thread, including one with no replies.
        item.isThread = !item.isComment;

        String senderJid = message.getSenderID();
        item.senderId = senderJid;
        item.senderJid = senderJid;
        item.fromJid = senderJid;
        ZoomBuddy myself = messenger.getMyself();
        // fromMe needs both the user's own buddy and a sender jid; if either is null, the message
        // counts as received and gets a received display type.
        boolean fromMe = myself != null && senderJid != null && senderJid.equals(myself.getJid());
        item.senderIsSelf = fromMe;
        // Sender lookup order: first the messenger's buddy for the jid. Failing that, for a
        // message not from the user only, the contact the caller passed for the session. A message
        // from the user with no buddy gets no contact.
        ZoomBuddy sender = senderJid == null ? null : messenger.getBuddyWithJID(senderJid);
        if (sender != null) {
            IMAddrBookItem contact = IMAddrBookItem.fromZoomBuddy(sender);
            item.addrBookItem = contact;
            item.senderAddrBookItem = contact;
            item.fromContact = contact;
            item.accountStatus = sender.getAccountStatus();
            item.senderName = sender.getScreenName();
        } else if (!fromMe && sessionContact != null) {
            item.addrBookItem = sessionContact;
            item.senderAddrBookItem = sessionContact;
            item.fromContact = sessionContact;
            item.senderName = sessionContact.getScreenName();
        }
        // A null or empty screen name falls back to the raw jid, which is itself null when the
        // message has no sender.
        if (item.senderName == null || item.senderName.isEmpty()) {
            item.senderName = senderJid;
        }
        item.senderScreenName = item.senderName;
        item.fromScreenName = item.senderName;

        // For example, a PNG from the user maps to 5, and the same PNG from someone else maps to
        // 4.
        item.messageType = displayType(message.getMessageType(), fromMe);
        // Files are read only on request, so without loadFiles the file fields stay null.
        if (loadFiles) {
            item.loadFiles(message, fileContentMgr);
        }
        // Because this runs after loadFiles, for voice messages it replaces localFilePath and
        // isFileDownloaded with the message's own path for file 0, whatever the file store gave.
        if (message.getMessageType() == MessageType.MessageType_Audio) {
            item.localFilePath = message.getLocalFilePath(0);
            item.isFileDownloaded = item.localFilePath != null && !item.localFilePath.isEmpty();
            item.voiceLength = message.getAudioLength();
            item.audioLength = item.voiceLength;
        }
        return item;
    }

    /**
     * The same row for a caller that already knows whether the user sent the message; isPreview
     * marks a row shown outside its chat.
     */
    @Nullable
    public static MMMessageItem initWithZoomMessage(@Nullable ZoomMessage message, String sessionId,
            @Nullable ZoomMessenger messenger, boolean isGroup, boolean isMyOwnMsg, @Nullable Context context,
            @Nullable IMAddrBookItem sessionContact, @Nullable MMFileContentMgr fileContentMgr, boolean isPreview,
            boolean loadFiles) {
        // All reading is done by fromZoomMessage; this only adjusts its result.
        MMMessageItem item = fromZoomMessage(message, sessionId, messenger, isGroup, loadFiles, context,
                sessionContact, fileContentMgr);
        if (item != null) {
            item.isPreview = isPreview;
            // When the caller's flag differs from the jid comparison, the caller wins and the
            // display type is recomputed. Sender name and contact stay as fromZoomMessage resolved
            // them. message cannot be null here, because a non-null item implies it.
            if (isMyOwnMsg != item.senderIsSelf) {
                item.senderIsSelf = isMyOwnMsg;
                item.messageType = displayType(message.getMessageType(), isMyOwnMsg);
            }
        }
        return item;
    }

    /** The display type of a core message type (MessageType), sent or received. */
    static int displayType(int coreType, boolean fromMe) {
        // Picture and PNG share the image pair, and other files and integrated files share the
        // file pair. Every core type not listed, text included, falls through to the text pair.
        switch (coreType) {
            case MessageType.MessageType_Picture:
            case MessageType.MessageType_PNG:
                return fromMe ? TYPE_IMAGE_SENT : TYPE_IMAGE_RECEIVED;
            case MessageType.MessageType_GIF:
                return fromMe ? TYPE_GIF_SENT : TYPE_GIF_RECEIVED;
            case MessageType.MessageType_Audio:
                return fromMe ? TYPE_VOICE_SENT : TYPE_VOICE_RECEIVED;
            case MessageType.MessageType_Video:
                return fromMe ? TYPE_VIDEO_SENT : TYPE_VIDEO_RECEIVED;
            case MessageType.MessageType_OtherFile:
            case MessageType.MessageType_FileIntegration:
                return fromMe ? TYPE_FILE_SENT : TYPE_FILE_RECEIVED;
            case MessageType.MessageType_Giphy:
                return fromMe ? TYPE_GIPHY_SENT : TYPE_GIPHY_RECEIVED;
            case MessageType.MessageType_CodeSnippet:
                return fromMe ? TYPE_CODE_SNIPPET_SENT : TYPE_CODE_SNIPPET_RECEIVED;
            case MessageType.MessageType_Unknown:
                return fromMe ? TYPE_UNSUPPORT_SENT : TYPE_UNSUPPORT_RECEIVED;
            default:
                return fromMe ? TYPE_TEXT_SENT : TYPE_TEXT_RECEIVED;
        }
    }

    /**
     * Needs sessionId and messageId already set, since the store is queried by them for each file
     * slot.
     */
    private void loadFiles(@NonNull ZoomMessage message, @Nullable MMFileContentMgr fileContentMgr) {
        fileIds = message.getAllFiles();
        zoomFiles = new ArrayList<>();
        fileIndexMap = new HashMap<>();
        // With no file list or no store, zoomFiles stays an empty list and fileList points to it,
        // so callers still get a non-null list.
        if (fileIds == null || fileContentMgr == null) {
            fileList = zoomFiles;
            return;
        }
        for (ZoomMessage.FileID id : fileIds) {
            // Slots the store doesn't know are skipped, so zoomFiles can be shorter than fileIds
            // and its positions need not match the file indexes.
            ZoomFile zoomFile = fileContentMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, id.fileIndex);
            if (zoomFile == null) {
                continue;
            }
            MMZoomFile file = MMZoomFile.initWithZoomFile(zoomFile, fileContentMgr);
            ZoomMessage.FileTransferInfo transfer = message.getFileTransferInfo(id.fileIndex);
            // Progress is recorded only when transfer info exists and the size is positive, which
            // keeps the division off zero. Integer division truncates and the result is capped at
            // 100: 1000 of 3000 bytes gives 33, and 5000 of 4000 gives 100.
            if (transfer != null && file.getFileSize() > 0) {
                fileIndexMap.put(id.fileIndex, (int) Math.min(100, transfer.transferredSize * 100 / file.getFileSize()));
            }
            zoomFiles.add(file);
        }
        // fileList and zoomFiles are the same list object, not copies.
        fileList = zoomFiles;
        // The single-file fields describe the first file found; when none is found they stay null
        // or false.
        if (!zoomFiles.isEmpty()) {
            MMZoomFile first = zoomFiles.get(0);
            sharedFile = first;
            fileName = first.getFileName();
            fileId = first.getWebID();
            fileWebId = fileId;
            webFileId = fileId;
            localFilePath = first.getLocalPath();
            picturePreviewPath = first.getPicturePreviewPath();
            isFileDownloaded = first.isFileDownloaded();
        }
    }

    /** A time label row, shown above the first message at that time. */
    @NonNull
    public static MMMessageItem createTimeItem(long messageTime, long localTime) {
        // The id is built from the time, so two time labels at the same time get equal ids.
        MMMessageItem item = new MMMessageItem();
        item.messageType = TYPE_TIME;
        item.messageTime = messageTime;
        item.localTime = localTime;
        // displayTime follows messageTime, not localTime.
        item.displayTime = messageTime;
        item.messageId = "time_" + messageTime;
        return item;
    }

    @NonNull
    public static MMMessageItem createTimeLabel(long time) {
        // One time serves as both the message time and the local time.
        return createTimeItem(time, time);
    }

    /** The "new messages" marker row, placed at the first unread message's time. */
    @NonNull
    public static MMMessageItem createNewMessageMarker(long time) {
        // Every marker gets the same fixed id, and its time goes into both messageTime and
        // anchorTime.
        MMMessageItem item = new MMMessageItem();
        item.messageType = TYPE_NEW_MESSAGE_MARKER;
        item.messageTime = time;
        item.anchorTime = time;
        item.messageId = "new_message_marker";
        return item;
    }

    /** The row shown while older messages load. */
    @NonNull
    public static MMMessageItem createLoadingItem() {
        // All loading rows share one fixed id and keep time 0 unless the overload below sets it.
        MMMessageItem item = new MMMessageItem();
        item.messageType = TYPE_LOADING;
        item.messageId = "loading";
        return item;
    }

    /** The loading row placed at a time: after the message it follows, or at the list's end. */
    @NonNull
    public static MMMessageItem createLoadingItem(long time) {
        MMMessageItem item = createLoadingItem();
        item.messageTime = time;
        return item;
    }

    /** The list's footer that loads more, after the last loaded message. */
    @NonNull
    public static MMMessageItem createFooterItem(long lastMessageTime) {
        // The footer has no type of its own; it is a loading row at the last message's time.
        return createLoadingItem(lastMessageTime);
    }

    /** The line between a thread's root and its replies. */
    @NonNull
    public static MMMessageItem createRootDivider(long rootTime) {
        MMMessageItem item = new MMMessageItem();
        item.messageType = TYPE_ROOT_DIVIDER;
        item.messageTime = rootTime;
        item.messageId = "root_divider_" + rootTime;
        return item;
    }

    /** Stands for the message a list was opened at, by its server time. */
    @NonNull
    public static MMMessageItem createAnchorItem(long serverTime) {
        // The anchor gets no messageId and carries only its time, written to all three time fields
        // so getAdjustedTime returns it.
        MMMessageItem item = new MMMessageItem();
        item.messageType = TYPE_ANCHOR;
        item.serverTime = serverTime;
        item.serverSideTime = serverTime;
        item.messageTime = serverTime;
        return item;
    }

    /**
     * The view of a display type: voice messages, files, code snippets and kinds this version
     * can't show in their own views, other sent kinds in the
     * outgoing layout, the time row as a system line, the loading row as a spinner, the marker,
     * divider and anchor rows as a split line, the rest (text and images, shown by the
     * multiple-content view) in the incoming layout.
     */
    @NonNull
    public static AbsMessageView createMessageView(@NonNull Context context, int type) {
        switch (type) {
            case TYPE_VOICE_SENT:
                return new MessageAudioSendView(context);
            case TYPE_VOICE_RECEIVED:
                return new MessageAudioReceiveView(context);
            case TYPE_FILE_SENT:
                return new MessageFileSendView(context);
            case TYPE_FILE_RECEIVED:
                return new MessageFileReceiveView(context);
            case TYPE_TEXT_SENT:
            case TYPE_IMAGE_SENT:
            case TYPE_VIDEO_SENT:
            case TYPE_GIF_SENT:
            case TYPE_GIPHY_SENT:
                return new MessageMultipleSendView(context);
            case TYPE_CODE_SNIPPET_SENT:
                return new MessageCodeSnippetSendView(context);
            case TYPE_CODE_SNIPPET_RECEIVED:
                return new MessageCodeSnippetReceiveView(context);
            case TYPE_UNSUPPORT_SENT:
                return new MessageUnSupportSendView(context);
            case TYPE_UNSUPPORT_RECEIVED:
                return new MessageUnSupportReceiveView(context);
            case TYPE_THREAD_DELETED:
                return new MessageThreadDeletedView(context);
            case TYPE_TIME:
                return new MMMessageSystemTimeView(context);
            case TYPE_LOADING:
                return new MessageLodingView(context);
            case TYPE_NEW_MESSAGE_MARKER:
            case TYPE_ROOT_DIVIDER:
            case TYPE_ANCHOR:
                return new CommentSplitView(context);
            // Reached by received text, image, video, GIF and giphy rows, and by any value not
            // listed above.
            default:
                return new MessageMultipleReceiveView(context);
        }
    }

    @NonNull
    public static AbsMessageView createView(@NonNull Context context, int type) {
        return createMessageView(context, type);
    }

    /** Reuses convertView when it already shows this display type. */
    @NonNull
    public static AbsMessageView createView(@NonNull Context context, int type, @Nullable View convertView) {
        // A view is reused only when its tag equals the boxed type; equals is needed because
        // getTag returns an Object. A view with no tag or a different type is replaced.
        if (convertView instanceof AbsMessageView && Integer.valueOf(type).equals(convertView.getTag())) {
            return (AbsMessageView) convertView;
        }
        AbsMessageView view = createMessageView(context, type);
        // Tagging here is what lets a later call with the same type reuse this view.
        view.setTag(type);
        return view;
    }

    @NonNull
    public static AbsMessageView createThreadView(@NonNull Context context, int type) {
        return createMessageView(context, type);
    }

    @NonNull
    public static AbsMessageView createThreadMessageView(@NonNull Context context, int type) {
        return createMessageView(context, type);
    }

    /** A message still being sent is shown in its type's view. */
    @NonNull
    public static AbsMessageView createPendingView(@NonNull Context context, int type) {
        return createMessageView(context, type);
    }

    public void bind(@NonNull RecyclerView.ViewHolder holder) {
        bindViewHolder(holder);
    }

    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder) {
        // Holders whose view is not a message view are left untouched.
        if (holder.itemView instanceof AbsMessageView) {
            ((AbsMessageView) holder.itemView).setMessageItem(this);
        }
    }

    /**
     * Keeps all five star names equal; writing one of these fields directly leaves the others out
     * of step.
     */
    public void setStarred(boolean value) {
        isStarred = value;
        isStarredMessage = value;
        isMessageStarred = value;
        isStarMessage = value;
        starred = value;
    }

    /**
     * Sets only the three pinned names; isPinTop and isPinnedTop are separate and are not touched
     * here.
     */
    public void setPinned(boolean value) {
        isPinned = value;
        isPinnedMessage = value;
        isMessagePinned = value;
    }

    public boolean isSentBySelf() {
        return senderIsSelf;
    }

    public boolean isOutgoingMessage() {
        // A received message flagged convertedToOutgoing is shown as outgoing.
        return senderIsSelf || convertedToOutgoing;
    }

    public boolean isIncomingMessage() {
        // Inserted rows have senderIsSelf false, so they count as incoming.
        return !isOutgoingMessage();
    }

    /** In a one-to-one chat, the message came from the other person. */
    public boolean isFromSessionBuddy() {
        // True when the sender jid equals the session id, which is how this check keys a
        // one-to-one session; always false for groups.
        return !isGroupMessage && senderId != null && senderId.equals(sessionId);
    }

    public boolean isSenderNameVisible() {
        // A row marked continuous hides the name even in a group.
        return isGroupMessage && !senderIsSelf && !isContinuous;
    }

    public boolean isSelfNameVisible() {
        return isGroupMessage && senderIsSelf && !isContinuous;
    }

    /** The rows the lists insert between messages hold no message. */
    public boolean isPlaceholder() {
        return messageType == TYPE_TIME || messageType == TYPE_NEW_MESSAGE_MARKER
                || messageType == TYPE_ROOT_DIVIDER || messageType == TYPE_LOADING || messageType == TYPE_ANCHOR;
    }

    public boolean isHiddenMessage() {
        return isHidden;
    }

    public boolean isE2EEncrypted() {
        return isE2E;
    }

    /** A message is read once it was sent or delivered to this device; a pending one is not. */
    public boolean isRead() {
        // Only these two things are checked: pending messages and inserted rows count as unread,
        // and messageState plays no part.
        return !isPending && !isPlaceholder();
    }

    /** Kinds that stand alone and are never grouped with their neighbours. */
    public boolean isStandalone() {
        // Deleted thread roots and thread roots join the inserted rows in standing alone.
        return isPlaceholder() || messageType == TYPE_THREAD_DELETED || isThreadRoot;
    }

    public boolean breaksGrouping() {
        // A message with at least one comment also breaks a run, judged by commentCount as copied
        // from the core count.
        return isStandalone() || commentCount > 0;
    }

    public boolean needsTimeItem() {
        // An inserted row never needs a label, and neither does a message grouped with the one
        // before it.
        return !isPlaceholder() && !groupedWithPrevious;
    }

    public long getAdjustedTime() {
        // 0 marks an unknown server time: a row with serverSideTime 0 and messageTime 1700 returns
        // 1700.
        return serverSideTime != 0 ? serverSideTime : messageTime;
    }

    /** Only sent messages of the user's own list show read receipts. */
    public boolean isReceiptCandidate() {
        return isOutgoingMessage() && !isPlaceholder() && !isPending;
    }

    public boolean isImageViewable() {
        // Video and giphy rows do not count; only images and GIFs in either direction do.
        return messageType == TYPE_IMAGE_RECEIVED || messageType == TYPE_IMAGE_SENT
                || messageType == TYPE_GIF_RECEIVED || messageType == TYPE_GIF_SENT;
    }

    public boolean canShowMenu() {
        return allowMenu && !isPlaceholder();
    }

    public boolean isReactionSupported() {
        // End-to-end encrypted messages, deleted thread roots and inserted rows take no reactions.
        return !isPlaceholder() && !isE2E && messageType != TYPE_THREAD_DELETED;
    }

    /** The file slot's name, size and state, from the file store. */
    @Nullable
    public ZoomMessage.FileInfo getFileInfo(long fileIndex) {
        // Looks the file up through the app-wide store rather than the one passed at build time,
        // so the result follows the store's current state.
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return null;
        }
        ZoomFile file = fileContentMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, fileIndex);
        if (file == null) {
            return null;
        }
        ZoomMessage.FileInfo info = new ZoomMessage.FileInfo();
        info.name = file.getFileName();
        info.size = file.getFileSize();
        ZoomMessage.FileTransferInfo transfer = getFileTransferInfo(fileIndex);
        // An unknown transfer gives state 0, the same value getFileStatus returns in that case.
        info.state = transfer == null ? 0 : transfer.state;
        return info;
    }

    @Nullable
    public ZoomMessage.FileTransferInfo getFileTransferInfo(long fileIndex) {
        // The message is fetched anew on each call, through the messenger and its session.
        ZoomMessage message = getZoomMessage();
        return message == null ? null : message.getFileTransferInfo(fileIndex);
    }

    /** The transfer state of one of the message's files; 0 when none is known. */
    public int getFileStatus(long fileIndex) {
        ZoomMessage.FileTransferInfo transfer = getFileTransferInfo(fileIndex);
        return transfer == null ? 0 : transfer.state;
    }

    @Nullable
    private ZoomMessage getZoomMessage() {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A missing messenger or a missing session for this id gives null instead of an exception.
        if (messenger == null || messenger.getSessionById(sessionId) == null) {
            return null;
        }
        return messenger.getSessionById(sessionId).getMessageById(messageId);
    }

    /**
     * Takes the reactions the thread data holds for this message: each EmojiCountInfo of the map
     * (its field 1, repeated) becomes a ReactionInfo with its emoji, count and first time.
     */
    public void setEmojiCountMap(@Nullable IMProtos.EmojiCountMap map) {
        // Clearing first means a null map empties the reactions rather than keeping the old ones.
        mReactions.clear();
        if (map == null) {
            return;
        }
        try {
            // The map is serialized back to bytes and read field by field, so only the repeated
            // entries are taken and any other field is ignored.
            us.google.protobuf.CodedInputStream in = us.google.protobuf.CodedInputStream.newInstance(map.toByteArray());
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                // A protobuf tag is the field number shifted left by 3, OR'd with the wire type:
                // (1 << 3) | 2 is 10, meaning field 1 as a length-delimited entry.
                if (tag == ((1 << 3) | 2)) {
                    IMProtos.EmojiCountInfo info = IMProtos.EmojiCountInfo.parseFrom(in.readBytes());
                    mReactions.add(new ReactionInfo(info.getEmoji(), info.getCount(), info.getFirstEmojiT()));
                } else if (!in.skipField(tag)) {
                    break;
                }
            }
        } catch (java.io.IOException e) {
            // A read error drops every entry read so far, so the list is never left half filled.
            mReactions.clear();
        }
    }

    @NonNull
    public List<ReactionInfo> getReactions() {
        return mReactions;
    }

    /** The reactions as labels, one an emoji, with the time it was last given. */
    @NonNull
    public List<ReactionLabel> getReactionLabels() {
        List<ReactionLabel> labels = new ArrayList<>();
        for (ReactionInfo info : mReactions) {
            // Each label takes the emoji and the ReactionInfo's time; a new list is built on each
            // call, so editing it does not touch the item.
            labels.add(new ReactionLabel(info.getEmoji(), info.getTime()));
        }
        return labels;
    }

    @NonNull
    public List<MMMessageItem> getComments() {
        return mComments;
    }

    @NonNull
    public List<MMMessageItem> getReplies() {
        return mComments;
    }

    /** 0 for a one-to-one chat, 1 for a group, 2 for a channel. */
    public int getSessionType() {
        // Only groups with a session id are checked, and the room test runs on each call against
        // the messenger's current data.
        if (isGroupMessage && sessionId != null) {
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            ZoomGroup group = messenger == null ? null : messenger.getGroupById(sessionId);
            if (group != null && group.isRoom()) {
                // A room reports 2 even though 1 was stored at build time.
                return 2;
            }
        }
        return mSessionType;
    }

    public int getPostState() {
        return mPostState;
    }

    @Nullable
    public MeetCardSummaryInfo getMeetCardSummaryInfo() {
        return mMeetCardSummaryInfo;
    }

    @Nullable
    public MeetCardSummaryInfo getSummaryInfo() {
        return mMeetCardSummaryInfo;
    }

    /** The meeting card shows its details unless the message is only previewed. */
    public int getSummaryDetail() {
        // A row shown as a preview or as a pin preview gives 0; any other row gives 1.
        return isPreview || isPinPreview ? 0 : 1;
    }

    /** Where the message stands: its session, id and time. */
    @NonNull
    public AnchorInfo getAnchorInfo() {
        // For rows built by fromZoomMessage, msgGuid is the message's guid and sendTime is its
        // server-side time; for inserted rows these may be null or 0.
        if (mAnchorInfo == null) {
            mAnchorInfo = new AnchorInfo();
            mAnchorInfo.sessionId = sessionId;
            mAnchorInfo.msgGuid = messageXMPPGuid;
            mAnchorInfo.sendTime = serverSideTime;
        }
        return mAnchorInfo;
    }

    public void setCopyString(@Nullable String copyString) {
        mCopyString = copyString;
    }
}
