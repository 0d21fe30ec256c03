/*
 * Binds a voice message to a row whose layout comes from a subclass. Each constructor calls
 * initView, which has the subclass inflate its layout, looks up the child views by id and wires
 * their clicks to the listeners the base view holds. setMessageItem then fills the name, avatar,
 * length and bubble from the item. Click handlers read both the listener and messageItem when the
 * click happens, so listeners set or items bound after construction are used.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.AbsMessageView;

import us.zoom.videomeetings.R;

/**
 * A voice message row: the voice icon and its length in a bubble, the sender's avatar and name,
 * a status image and a progress bar. A click on the bubble asks the list to play the message, a
 * long press opens its menu. The send and receive subclasses give the layout and the bubble.
 */
public abstract class MessageAudioView extends AbsMessageView {

    /**
     * The item last bound; null until setMessageItem is called, and every click handler does
     * nothing while it is null.
     */
    @Nullable
    protected MMMessageItem messageItem;
    protected View avatarArea;
    protected TextView screenNameView;
    protected View contentView;
    protected ImageView voiceView;
    protected TextView voiceLengthView;
    protected ImageView indicatorView;
    protected ProgressBar progressBar;
    protected View footerView;
    /**
     * The only child allowed to be missing from a layout; the others are used without a null
     * check.
     */
    @Nullable
    protected View extraView;

    public MessageAudioView(Context context) {
        super(context);
        // initView runs inside the constructor, before a subclass's own fields are initialized, so
        // inflateLayout must not rely on them.
        initView();
    }

    public MessageAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** Inflates the side's layout into this view. */
    protected abstract void inflateLayout();

    /** The bubble behind the voice icon, for the item shown. */
    protected abstract Drawable getMesageBackgroudDrawable();

    protected void initView() {
        setOrientation(VERTICAL);
        // Must come before the lookups below, which find nothing until the layout is inflated.
        inflateLayout();
        avatarArea = findViewById(R.id.avatarView);
        screenNameView = findViewById(R.id.txtScreenName);
        contentView = findViewById(R.id.panelMessage);
        voiceView = findViewById(R.id.imgVoice);
        voiceLengthView = findViewById(R.id.txtVoiceLength);
        indicatorView = findViewById(R.id.imgStatus);
        progressBar = findViewById(R.id.progressBar1);
        footerView = findViewById(R.id.extInfoPanel);
        extraView = findViewById(R.id.reaction_labels_view);

        contentView.setOnClickListener(v -> {
            OnClickMessageListener listener = getOnClickMessageListener();
            if (listener != null && messageItem != null) {
                listener.onClickMessage(messageItem);
            }
        });
        // Answers false when there is no listener or item, so the long press is not consumed.
        contentView.setOnLongClickListener(v -> {
            OnShowContextMenuListener listener = getOnShowContextMenuListener();
            return listener != null && messageItem != null && listener.onShowContextMenu(v, messageItem);
        });
        indicatorView.setOnClickListener(v -> {
            OnClickStatusImageListener listener = getOnClickStatusImageListener();
            if (listener != null && messageItem != null) {
                listener.onClickStatusImage(messageItem);
            }
        });
        avatarArea.setOnClickListener(v -> {
            OnClickAvatarListener listener = getOnClickAvatarListener();
            if (listener != null && messageItem != null) {
                listener.onClickAvatar(messageItem);
            }
        });
        avatarArea.setOnLongClickListener(v -> {
            OnLongClickAvatarListener listener = getOnLongClickAvatarListener();
            return listener != null && messageItem != null && listener.onLongClickAvatar(messageItem);
        });
    }

    @Override
    public void setMessageItem(@Nullable MMMessageItem item) {
        // The base view is given the item before this view's own fields change.
        super.setMessageItem(item);
        messageItem = item;
        if (item == null) {
            return;
        }
        if (item.isSenderNameVisible()) {
            screenNameView.setText(item.senderName);
            screenNameView.setVisibility(VISIBLE);
        } else {
            screenNameView.setVisibility(GONE);
        }
        // The avatar is filled only when the view found is an AvatarView and the sender's contact
        // is known; otherwise it keeps what it showed before.
        if (avatarArea instanceof AvatarView && item.senderAddrBookItem != null) {
            ((AvatarView) avatarArea).setAvatarParams(item.senderAddrBookItem.getAvatarParamsBuilder());
        }
        // INVISIBLE, not GONE, so a continued message keeps the avatar's space and its bubble sits
        // where it would with an avatar.
        avatarArea.setVisibility(item.isContinuous ? INVISIBLE : VISIBLE);
        voiceLengthView.setText(getContext().getString(R.string.zm_mm_lbl_voice_length, item.voiceLength));
        // A new drawable on each bind, since the subclass picks it for the item now shown.
        contentView.setBackground(getMesageBackgroudDrawable());
        footerView.setVisibility(VISIBLE);
    }

    /** Shows the status image with the given drawable, or hides it. */
    public void showStatusImage(boolean show, int imageRes) {
        // GONE frees the image's space in the row when no status is shown.
        if (show) {
            indicatorView.setImageResource(imageRes);
            indicatorView.setVisibility(VISIBLE);
        } else {
            indicatorView.setVisibility(GONE);
        }
    }
}
