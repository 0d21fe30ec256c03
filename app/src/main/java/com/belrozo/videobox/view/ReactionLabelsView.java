/*
 * Builds the row of chips under a chat message: one chip per reaction, plus reply, add-reaction,
 * more-action and more-replies controls chosen from session abilities and message flags.
 * bindMessage filters and time-sorts the message's reactions into a private list. When that list
 * would be empty, it may first ask the messenger's thread data provider to sync or load emoji
 * counts. rebuildLabels then clears every child and adds the controls in a fixed order. Removing a
 * child later calls back into onChildViewRemoved, which strips the remaining reaction chips once
 * the message has no counted reactions left.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.TextCommandHelper;
import com.belrozo.videobox.utils.chat.ChatAbilityHelper;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.ReactionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * The view is its own listener in three roles: click target for the more-replies view, hierarchy
 * listener for its own children, and delete listener for each reaction chip it creates.
 */
public class ReactionLabelsView extends ChipGroup implements View.OnClickListener, ViewGroup.OnHierarchyChangeListener, ReactionLabelView.OnDeleteListener {

    private static final String TAG = "ReactionLabelsView";

    /**
     * Passed into every chip's bind call and used for more-replies clicks; it is replaced on each
     * bind that gets past the early returns.
     */
    private AbsMessageView.MessageClickListener listener;

    /**
     * Filtered, de-duplicated, time-sorted copy that is rebuilt on each bind; addReactionLabels
     * draws from it, and in non-thread mode the add-reaction button needs it to be non-empty.
     */
    private List<ReactionInfo> reactions = new ArrayList<>();
    /**
     * Stays null until a bind gets past both early returns; onClick and onChildViewRemoved read it
     * afterwards.
     */
    @Nullable
    private MMMessageItem messageItem;

    public ReactionLabelsView(Context context) {
        super(context);
    }

    public ReactionLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactionLabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void bindMessage(final MMMessageItem messageItem, final AbsMessageView.MessageClickListener listener) {
        // On a null item or a session whose labels are hidden, this returns before touching any
        // field or child, so the previous listener, item and chips stay as they were.
        if (messageItem == null) {
            return;
        }

        if (ChatAbilityHelper.shouldHideLabels(messageItem.sessionId)) {
            return;
        }
        this.listener = listener;
        this.messageItem = messageItem;
        // Cleared before refilling, so reactions from an earlier bound message never carry over;
        // if reactions are hidden or disabled it stays empty, but the action buttons are still
        // rebuilt below.
        reactions.clear();
        if (!messageItem.reactionsHidden && !messageItem.reactionsDisabled) {
            if (messageItem.getReactions() == null || messageItem.getReactions().size() == 0) {
                loadEmojiCountInfo(messageItem);
            }
            // The reactions are read again after the load step, since loadEmojiCountInfo may have
            // stored a new emoji count map on the item.
            List<ReactionInfo> reactions = messageItem.getReactions();

            if (reactions != null) {
                ReactionInfo lastChild = null;
                for (ReactionInfo reaction : reactions) {

                    if (reaction == null ||
                            reaction.getCount() == 0) {
                        continue;
                    }

                    // Only neighbouring entries with the same emoji are merged, the first one
                    // kept: emojis A, A, B, A give A, B, A. An entry that follows one with a null
                    // emoji is always kept.
                    if (lastChild == null ||
                            lastChild.getEmoji() == null ||
                            !lastChild.getEmoji().equals(reaction.getEmoji())) {
                        this.reactions.add(reaction);
                        lastChild = reaction;
                    }
                }
            }

            // Oldest first. Collections.sort is stable, so reactions with equal times keep the
            // order they had after filtering.
            Collections.sort(this.reactions, new ReactionComparator());
        }
        rebuildLabels(messageItem);
    }

    /**
     * A raw Comparator that casts both arguments to ReactionInfo and orders them only by getTime,
     * ascending.
     */
    static final class ReactionComparator implements Comparator {

        private static int compareTime(ReactionInfo reaction1, ReactionInfo reaction2) {
            long d = reaction1.getTime() - reaction2.getTime();
            // The difference is reduced to its sign: times 5 and 3 give d = 2 and so 1, placing
            // the reaction at time 3 first.
            return d > 0 ? 1 : (d < 0 ? -1 : 0);
        }

        @Override
        public final int compare(Object obj1, Object obj2) {
            ReactionInfo reaction1 = (ReactionInfo) obj1;
            ReactionInfo reaction2 = (ReactionInfo) obj2;
            return compareTime(reaction1, reaction2);
        }
    }

    /**
     * Works only on the item passed in and returns quietly if the messenger or its thread data
     * provider is unavailable.
     */
    private static void loadEmojiCountInfo(MMMessageItem messageItem) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return;
        }
        // When the cached counts are marked dirty, a sync is requested for this single message
        // GUID and nothing is read, so the item keeps whatever reactions it had for now.
        if (threadDataProvider.isMessageEmojiCountInfoDirty(messageItem.sessionId, messageItem.messageId)) {
            ZMLog.d(TAG, "Message emoji count info dirty");
            ArrayList<String> messageGUIDs = new ArrayList<>();
            messageGUIDs.add(messageItem.messageId);
            threadDataProvider.syncMessageEmojiCountInfo(messageItem.sessionId, messageGUIDs);
            return;
        }
        // The map is stored on the item only when non-null; a null result leaves the item's
        // reactions as they were.
        IMProtos.EmojiCountMap emojiCountMap = threadDataProvider.getMessageEmojiCountInfo(true, messageItem.sessionId, messageItem.messageId);
        if (emojiCountMap != null) {
            messageItem.setEmojiCountMap(emojiCountMap);
        }
    }

    private void addMoreReplyView(@NonNull MMMessageItem messageItem) {
        MoreReplyView moreReplyView = View.inflate(getContext(), R.layout.zm_im_more_reply_view, null).findViewById(R.id.more_reply_view);
        moreReplyView.setData(messageItem);
        // Clicks on this view are routed to onClick, which reports them as a more-replies click.
        moreReplyView.setOnClickListener(ReactionLabelsView.this);
        addView(moreReplyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void addReactionLabels(@NonNull MMMessageItem messageItem, boolean isEnable) {
        for (ReactionInfo reaction : reactions) {
            // Checked again here because the list is filtered only when built; rebuildLabels
            // always iterates the current list.
            if (reaction == null ||
                    reaction.getCount() == 0) {
                continue;
            }
            final View view = View.inflate(getContext(), R.layout.zm_im_reaction_label_view, null);
            ReactionLabelView reactionLabelView = view.findViewById(R.id.label_view);
            // Mode 0 marks an ordinary reaction chip, in contrast to the 1, 2 and 3 passed by the
            // button builders below.
            reactionLabelView.bind(messageItem, reaction, 0, listener);
            reactionLabelView.setReactionEnable(isEnable);
            reactionLabelView.setOnDeleteListener(this);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addAddReactionButton(@NonNull final MMMessageItem messageItem) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        final View addReaction = View.inflate(context, R.layout.zm_im_reaction_label_view, null);
        ReactionLabelView reactionLabelView = addReaction.findViewById(R.id.label_view);
        reactionLabelView.setChipIcon(getResources().getDrawable(R.drawable.zm_ic_add_reaction));
        reactionLabelView.setChipIconSize((int) ZmUIUtils.dip2px(getContext(), 24));
        reactionLabelView.setChipIconVisible(true);
        reactionLabelView.setContentDescription(context.getString(R.string.zm_accessibility_add_reaction_223187));
        reactionLabelView.setMinimumWidth((int) ZmUIUtils.dip2px(getContext(), 32));
        // Centres the icon inside the 32dp minimum width by using half the leftover space: at a
        // density of 2, (64 − 48) >> 1 gives a start padding of 8 px. It is applied only when
        // positive.
        int padding = (((int) ZmUIUtils.dip2px(getContext(), 32) - (int) reactionLabelView.getChipIconSize()) >> 1);
        if (padding > 0) {
            reactionLabelView.setChipStartPadding(padding);
        }
        reactionLabelView.bind(messageItem, null, 1, listener);
        // Long-click is cleared so this button reacts only to taps.
        reactionLabelView.setOnLongClickListener(null);
        addView(addReaction, new LayoutParams((int) ZmUIUtils.dip2px(getContext(), 32), LayoutParams.WRAP_CONTENT));
    }

    private void addAddReplyButton(@NonNull final MMMessageItem messageItem) {
        // With hideActions set, no reply button is added, even if rebuildLabels decided replies
        // are enabled.
        if (messageItem.hideActions) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        final View addReply = View.inflate(context, R.layout.zm_im_reaction_label_view, null);
        ReactionLabelView reactionLabelView = addReply.findViewById(R.id.label_view);
        reactionLabelView.setChipIcon(getResources().getDrawable(R.drawable.zm_ic_add_reply));
        reactionLabelView.setChipIconSize((int) ZmUIUtils.dip2px(getContext(), 24));
        reactionLabelView.setChipIconVisible(true);
        reactionLabelView.setContentDescription(context.getString(R.string.zm_accessibility_add_reply_223187));
        reactionLabelView.setMinimumWidth((int) ZmUIUtils.dip2px(getContext(), 32));
        int padding = (((int) ZmUIUtils.dip2px(getContext(), 32) - (int) reactionLabelView.getChipIconSize()) >> 1);
        if (padding > 0) {
            reactionLabelView.setChipStartPadding(padding);
        }
        reactionLabelView.bind(messageItem, null, 2, listener);
        reactionLabelView.setOnLongClickListener(null);
        addView(addReply, new LayoutParams((int) ZmUIUtils.dip2px(getContext(), 32), LayoutParams.WRAP_CONTENT));

    }

    private void addMoreActionButton(@NonNull final MMMessageItem messageItem) {
        if (messageItem.hideActions) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        final View moreAction = View.inflate(context, R.layout.zm_im_reaction_label_view, null);
        ReactionLabelView reactionLabelView = moreAction.findViewById(R.id.label_view);
        reactionLabelView.setChipIcon(getResources().getDrawable(R.drawable.zm_ic_reaction_more_action));
        reactionLabelView.setChipIconSize((int) ZmUIUtils.dip2px(getContext(), 24));
        reactionLabelView.setChipIconVisible(true);
        reactionLabelView.setContentDescription(context.getString(R.string.zm_accessibility_more_action_223187));
        reactionLabelView.setMinimumWidth((int) ZmUIUtils.dip2px(getContext(), 32));
        int padding = (((int) ZmUIUtils.dip2px(getContext(), 32) - (int) reactionLabelView.getChipIconSize()) >> 1);
        if (padding > 0) {
            reactionLabelView.setChipStartPadding(padding);
        }
        reactionLabelView.bind(messageItem, null, 3, listener);
        reactionLabelView.setOnLongClickListener(null);
        addView(moreAction, new LayoutParams((int) ZmUIUtils.dip2px(getContext(), 32), LayoutParams.WRAP_CONTENT));
    }

    /**
     * calling with {@link #messageItem} not being null
     *
     * @param messageItem message item
     */
    private void rebuildLabels(@NonNull MMMessageItem messageItem) {
        // Once the hierarchy listener is registered at the end of this method, every removal here
        // on a later rebuild also reaches onChildViewRemoved.
        removeAllViews();

        boolean disableEdit = ChatAbilityHelper.isEditDisabled(messageItem.sessionId);
        boolean disableHistory = ChatAbilityHelper.isHistoryDisabled(messageItem.sessionId);
        boolean disableThread = ChatAbilityHelper.isThreadDisabled(messageItem.sessionId);


        // Reactions and replies both need the global ability switch plus edit and thread not
        // disabled for the session; reactions also need the message itself to support them.
        boolean enableReaction = ChatAbilityHelper.isReactionEnabled() && messageItem.isReactionSupported() && !disableEdit && !disableThread;
        boolean enableReply = ChatAbilityHelper.isReplyEnabled() && !disableEdit && !disableThread;

        // For messages of type 41 the item's own replyAllowed and reactionAllowed flags can switch
        // the two features off further.
        if (messageItem.messageType == 41) {
            enableReply = enableReply && messageItem.replyAllowed;
            enableReaction = enableReaction && messageItem.reactionAllowed;
        }

        if (messageItem.isThread) {
            boolean isDraftEmpty = true;
            // A draft counts only if its JSON parses to a bean with a non-empty label; Gson throws
            // on malformed JSON and nothing here catches it.
            if (!TextUtils.isEmpty(this.messageItem.draftJson)) {
                TextCommandHelper.DraftBean draftBean = new Gson().fromJson(this.messageItem.draftJson, TextCommandHelper.DraftBean.class);
                if (draftBean != null && !TextUtils.isEmpty(draftBean.getLabel())) {
                    isDraftEmpty = false;
                }
            }

            // The more-replies view replaces the add-reply button when the message has replies,
            // new replies, loaded replies or a draft, or when removeReason is 1; it is never shown
            // while hideActions is set.
            if (this.messageItem != null && (this.messageItem.removeReason == 1
                    || this.messageItem.replyCount != 0 || this.messageItem.newReplyCount != 0
                    || !ZmCollectionsUtils.isCollectionEmpty(this.messageItem.getReplies())
                    || !isDraftEmpty)
                    && !this.messageItem.hideActions) {
                addMoreReplyView(messageItem);
            } else if (enableReply && !messageItem.hideReplyButton) {
                addAddReplyButton(messageItem);
            }
            // A serverTime of 0 suppresses the add-reaction button in both modes.
            if (enableReaction && messageItem.serverTime != 0) {
                addAddReactionButton(messageItem);
            }
            // More-action can appear with both features off, as long as replies are enabled
            // globally and history and edit are not disabled.
            if (enableReaction || enableReply || (ChatAbilityHelper.isReplyEnabled() && (!disableHistory && !disableEdit))) {
                addMoreActionButton(messageItem);
            }
            addReactionLabels(messageItem, enableReaction);
        } else {
            // Outside thread mode the more-replies view is always added first, and the
            // add-reaction button follows the chips only when at least one reaction was kept.
            addMoreReplyView(messageItem);
            addReactionLabels(messageItem, enableReaction);
            if (messageItem.isReactionSupported() && enableReaction && (reactions.size() > 0 && messageItem.serverTime != 0)) {
                addAddReactionButton(messageItem);
            }
        }
        setOnHierarchyChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Only the more-replies view is handled; taps on other children are ignored here.
        if (v.getId() == R.id.more_reply_view) {
            if (listener != null) {
                listener.onMoreReplyClick(messageItem);
            }
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Recounts from the item's own reactions, not the cached list, skipping null and
        // zero-count entries; nothing happens while any counted reaction remains.
        if (messageItem != null && messageItem.getReactions() != null) {
            List<ReactionInfo> reactions = new ArrayList<>();
            for (ReactionInfo reaction : messageItem.getReactions()) {
                if (reaction == null || reaction.getCount() == 0) {
                    continue;
                }
                reactions.add(reaction);
            }
            if (reactions.size() == 0 // no reactions left: remove the labels, in thread mode keep the action buttons
            ) {
                // Walks backwards so removals do not shift the children still to be visited; index
                // 0 is never examined. Removing a view here re-enters this method.
                for (int i = getChildCount() - 1; i > 0; i--) {
                    View view = getChildAt(i);
                    if (view instanceof ReactionLabelView) {
                        ReactionLabelView reactionLabelView = (ReactionLabelView) view;
                        // In thread mode the add-reaction, add-reply and more-action buttons
                        // survive; outside it every ReactionLabelView child is removed.
                        if (messageItem.isThread &&
                                (reactionLabelView.isAddReactionButton() || reactionLabelView.isAddReplyButton() || reactionLabelView.isMoreActionButton())) {
                            continue;
                        }
                        removeView(view);
                    }
                }
            }
        }
    }

    @Override
    public final void onDelete(View view) {
        // Called by a chip that deleted itself; the removal reaches onChildViewRemoved, which may
        // clear the remaining chips.
        removeView(view);
    }
}
