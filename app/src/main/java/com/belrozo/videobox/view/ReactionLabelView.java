package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.ReactionInfo;

/**
 * One chip in the row under a message: a reaction with its count, or the add-reaction, add-reply
 * or more-actions button. Clicks go to the row's listener with the chip's type.
 */
public class ReactionLabelView extends Chip {

    public static final int TYPE_REACTION = 0;
    public static final int TYPE_ADD_REACTION = 1;
    public static final int TYPE_ADD_REPLY = 2;
    public static final int TYPE_MORE_ACTION = 3;

    /** Told when a reaction's count has gone to 0, so the row drops the chip. */
    public interface OnDeleteListener {
        void onDelete(View view);
    }

    private int labelType = TYPE_REACTION;
    @Nullable
    private MMMessageItem messageItem;
    @Nullable
    private ReactionInfo reaction;
    @Nullable
    private AbsMessageView.MessageClickListener listener;
    @Nullable
    private OnDeleteListener onDeleteListener;
    private boolean reactionEnable = true;

    public ReactionLabelView(Context context) {
        super(context);
    }

    public ReactionLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactionLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(MMMessageItem item, @Nullable ReactionInfo reaction, int labelType,
                     @Nullable AbsMessageView.MessageClickListener listener) {
        this.messageItem = item;
        this.reaction = reaction;
        this.labelType = labelType;
        this.listener = listener;
        if (labelType == TYPE_REACTION && reaction != null) {
            setText(reaction.getEmoji() + " " + reaction.getCount());
            setOnLongClickListener(v -> this.listener != null && messageItem != null
                    && this.listener.onLongClickReactionLabel(v, messageItem, this.reaction));
        } else {
            setText(null);
            setOnLongClickListener(null);
        }
        setOnClickListener(v -> {
            if (!reactionEnable && this.labelType == TYPE_REACTION) {
                return;
            }
            if (this.listener != null && messageItem != null) {
                this.listener.onClickReactionLabel(v, messageItem, this.reaction, this.labelType);
            }
            if (this.labelType == TYPE_REACTION && onDeleteListener != null && !stillReacted()) {
                onDeleteListener.onDelete(this);
            }
        });
    }

    /** Whether the item, as the click left it, still has this chip's emoji with a count. */
    private boolean stillReacted() {
        if (messageItem == null || reaction == null || messageItem.getReactions() == null) {
            return false;
        }
        for (ReactionInfo info : messageItem.getReactions()) {
            if (info != null && info.getCount() > 0 && reaction.getEmoji() != null
                    && reaction.getEmoji().equals(info.getEmoji())) {
                return true;
            }
        }
        return false;
    }

    /** Reactions can't be toggled where reactions are off; the chip still shows the count. */
    public void setReactionEnable(boolean enable) {
        reactionEnable = enable;
    }

    public void setOnDeleteListener(@Nullable OnDeleteListener listener) {
        onDeleteListener = listener;
    }

    public boolean isAddReactionButton() {
        return labelType == TYPE_ADD_REACTION;
    }

    public boolean isAddReplyButton() {
        return labelType == TYPE_ADD_REPLY;
    }

    public boolean isMoreActionButton() {
        return labelType == TYPE_MORE_ACTION;
    }
}
