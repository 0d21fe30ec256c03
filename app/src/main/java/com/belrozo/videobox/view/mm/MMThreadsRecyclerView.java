package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.richtext.TemplateButton;
import com.belrozo.videobox.richtext.TemplateSection;

import java.util.List;

/**
 * The list of a session's threads. Its adapters (MMMessageAdapter, ChatMessageAdapter,
 * MessageListAdapter) hand each row's clicks to one of the listeners below, which also take the
 * row views' own listener roles.
 */
public class MMThreadsRecyclerView extends RecyclerView {

    /** The rows' listeners plus the thread list's own events, as MMMessageAdapter reports them. */
    public interface OnThreadsActionListener extends AbsMessageView.OnShowContextMenuListener,
            AbsMessageView.OnClickMessageListener, AbsMessageView.OnClickStatusImageListener,
            AbsMessageView.OnClickAvatarListener, AbsMessageView.OnClickCancelListenter,
            AbsMessageView.OnLongClickAvatarListener, AbsMessageView.OnClickAddonListener,
            AbsMessageView.OnClickMeetingNOListener, AbsMessageView.OnClickActionListener,
            AbsMessageView.OnClickActionMoreListener, AbsMessageView.OnClickGiphyBtnListener,
            AbsMessageView.OnClickLinkPreviewListener, AbsMessageView.OnClickPhoneNumberListener,
            AbsMessageView.OnClickTemplateActionMoreListener, AbsMessageView.OnClickTemplateListener {
        /** The reply row under a thread. */
        void onClickReplyItem();

        /** A message was bound to its row (shown). */
        void onMessageBound(MMMessageItem item);
    }

    /** The thread list with comments, as ChatMessageAdapter reports it. */
    public interface ThreadsViewListener extends OnThreadsActionListener {
        void onClickAddReply(MMMessageItem message);

        void onClickMoreReply(MMMessageItem message);

        /** A reply under a thread was shown. */
        void onShowMessage(MMMessageItem message);

        /** The "say hi" button of an empty chat. */
        void onClickSayHi();
    }

    /**
     * What a list of messages (the pin history, MessageListAdapter) reports. The rows' own listener
     * calls fall back onto these by default.
     */
    public interface MessageActionListener extends AbsMessageView.OnShowContextMenuListener,
            AbsMessageView.OnClickMessageListener, AbsMessageView.OnClickStatusImageListener,
            AbsMessageView.OnClickAvatarListener, AbsMessageView.OnClickCancelListenter,
            AbsMessageView.OnLongClickAvatarListener, AbsMessageView.OnClickAddonListener,
            AbsMessageView.OnClickActionListener, AbsMessageView.OnClickActionMoreListener,
            AbsMessageView.OnClickTemplateActionMoreListener, AbsMessageView.OnClickTemplateListener,
            AbsMessageView.OnClickMeetingNOListener, AbsMessageView.OnClickGiphyBtnListener,
            AbsMessageView.OnClickLinkPreviewListener {

        boolean onLongClickFile(@NonNull MMMessageItem item, @NonNull MMZoomFile file);

        void onClickReplies(MMMessageItem item);

        void onClickGiphyButton(MMMessageItem item);

        void onClickMeetingCard(MMMessageItem item);

        void onClickMoreReactions(View v, int position, boolean fromMenu);

        boolean onLongClickThread(View v, MMMessageItem item);

        boolean onClickLink(View v, MMMessageItem item, String url);

        void onClickAddReaction(MMMessageItem item);

        void onClickRetry(MMMessageItem item);

        boolean onLongClickReaction(View v, MMMessageItem item, ReactionInfo reaction);

        void onClickReaction(View v, MMMessageItem item, ReactionInfo reaction, boolean isNew);

        void onHistoryVisibilityChanged(boolean visible);

        void onClickMeetingNo(String meetingNo);

        /** Checks the emojis of the messages from this sender. */
        void onEmojiCheck(String jid);

        void onClickLinkPreview(View v, MMMessageItem item);

        void onShowTemplateButtons(View v, String fileId, String fileOwner, List<TemplateButton> buttons);

        void onSelectTemplateActions(String sessionId, List<TemplateButton> actions);

        void onClickDeepLink(String url);

        void onClickTemplateUrl(String sessionId, String url);

        void onClickTemplateSection(TemplateSection section);

        void onHideKeyboard();

        void onClickThread(View v, MMMessageItem item);

        void onClickFollowThread(View v, MMMessageItem item);

        void onClickSenderName(View v, MMMessageItem item);

        void onClickLinkPreviewBlock(MMMessageItem item, MessageLinkPreview block);

        void onClickMessageView(MMMessageItem messageItem, View view);

        void onScrollToBottom();

        void onClickUnreadLabel();

        void onRobotMessageAction(String robotJid, String sessionId, String msgID);

        void onShowSoftKeyboard();

        void onClickRobotCommand(String robotJid, String msgId);

        /** The list's footer ("view more"); a list without one ignores it. */
        default void onFooterClicked() {
        }

        /** A message was bound to its row; a listener that doesn't track rows ignores it. */
        default void onMessageBound(MMMessageItem item) {
        }

        @Override
        default void onMoreReplyClick(MMMessageItem item) {
            onClickReplies(item);
        }

        @Override
        default void onClickPendingContact(MMMessageItem item) {
            onClickAvatar(item);
        }

        /** labelType: 0 a reaction, 1 add reaction, 2 add reply, 3 more actions. */
        @Override
        default void onClickReactionLabel(View view, MMMessageItem item, @Nullable ReactionInfo reaction,
                                          int labelType) {
            switch (labelType) {
                case 0:
                    if (reaction != null) {
                        onClickReaction(view, item, reaction, false);
                    }
                    break;
                case 1:
                    onClickAddReaction(item);
                    break;
                case 2:
                    onClickReplies(item);
                    break;
                default:
                    onShowContextMenu(view, item);
                    break;
            }
        }

        @Override
        default boolean onLongClickReactionLabel(View view, MMMessageItem item, ReactionInfo reaction) {
            return onLongClickReaction(view, item, reaction);
        }

        @Override
        default void onShowFileContextMenu(MMMessageItem item, MMZoomFile file) {
            onLongClickFile(item, file);
        }

        @Override
        default void onClickMeetingNO(String meetingNumber) {
            onClickMeetingNo(meetingNumber);
        }

        @Override
        default void onClickGiphyBtn(MMMessageItem item, View button) {
            onClickGiphyButton(item);
        }

        @Override
        default void onClickLinkPreview(MMMessageItem item, MessageLinkPreview preview) {
            onClickLinkPreviewBlock(item, preview);
        }

        /** A preview without its message; the list opens previews with their message instead. */
        @Override
        default void onClickLinkPreview(LinkPreviewInfo preview) {
        }

        @Override
        default boolean onShowLinkContextMenu(String url) {
            return false;
        }

        @Override
        default boolean onShowLinkContextMenu(View view, MMMessageItem item, String url) {
            return onShowContextMenu(view, item);
        }
    }

    public MMThreadsRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MMThreadsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
