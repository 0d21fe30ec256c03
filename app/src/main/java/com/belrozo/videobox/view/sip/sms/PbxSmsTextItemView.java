/*
 * All three constructors run init, which calls the subclass's initLayout and then looks up the
 * text, the status icon, the spinner and the bubble by id. Any of those fields is null when the
 * inflated layout lacks that id, so every later use checks for null. Binding a message stores it,
 * shows its text and runs updateSendState. The on-screen rectangle of the bubble comes from the
 * bubble panel or, without one, from the whole view. The four listener fields are only stored and
 * returned here; nothing in this class calls them.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * A message bubble of a PBX SMS conversation: its text, the send-state icon and the loading
 * spinner inside a bubble whose background tells sent from received. Subclasses inflate their
 * layout in initLayout and pick the background in applyBackground; the views are found by id.
 */
public abstract class PbxSmsTextItemView extends AbsSmsView {
    @Nullable
    protected MessageSenderInfo smsItem;
    @Nullable
    protected TextView messageTextView;
    @Nullable
    protected ImageView sendStatusImageView;
    @Nullable
    protected View loadingView;
    @Nullable
    protected View bubbleView;
    /**
     * Only kept for callers and subclasses; no view here is wired to these listeners.
     */
    @Nullable
    private OnClickImageListener onClickImageListener;
    @Nullable
    private OnShowImageContextMenuListener onShowImageContextMenuListener;
    @Nullable
    private OnClickFileListener onClickFileListener;
    @Nullable
    private OnShowFileContextMenuListener onShowFileContextMenuListener;

    public PbxSmsTextItemView(Context context) {
        super(context);
        init();
    }

    public PbxSmsTextItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PbxSmsTextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // initLayout runs inside the superclass constructor, before the subclass's own field
        // initializers, so it must not depend on subclass fields; it must inflate before bindViews
        // looks up the ids.
        initLayout();
        bindViews();
    }

    protected abstract void initLayout();

    protected abstract void applyBackground();

    protected void bindViews() {
        messageTextView = findViewById(R.id.txtMessage);
        sendStatusImageView = findViewById(R.id.imgStatus);
        loadingView = findViewById(R.id.progressBar);
        bubbleView = findViewById(R.id.panelMessage);
        // Runs after bubbleView is looked up so a subclass can style it, but bubbleView may still
        // be null here.
        applyBackground();
    }

    /** A plain header carries no attachments; only a MessageSenderInfo is shown. */
    @Override
    public void setSmsItem(@NonNull MessageHeader smsItem) {
        // Any other kind of MessageHeader is ignored, and the view keeps showing its earlier item.
        if (smsItem instanceof MessageSenderInfo) {
            setSmsItem((MessageSenderInfo) smsItem);
        }
    }

    public void setSmsItem(@NonNull MessageSenderInfo messageItem) {
        // The item is stored even when the layout has no text view, so getSmsItem still returns
        // it.
        smsItem = messageItem;
        if (messageTextView != null) {
            messageTextView.setText(messageItem.getText());
        }
        // Runs on every bind so an override can show the state of the new item; the base version
        // only hides the icon.
        updateSendState();
    }

    @Nullable
    @Override
    public MessageHeader getSmsItem() {
        return smsItem;
    }

    /** Where the bubble stands on screen, or null before it is laid out. */
    @Nullable
    @Override
    public Rect getMessageLocationOnScreen() {
        // Falls back to the whole item view when the layout has no bubble panel.
        View anchor = bubbleView != null ? bubbleView : this;
        // A width of zero means no layout pass has sized the view yet; null is returned rather
        // than a rectangle at the origin.
        if (anchor.getWidth() == 0) {
            return null;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // For example, a bubble at screen point (40, 300) measuring 200 by 80 gives Rect(40, 300,
        // 240, 380).
        return new Rect(location[0], location[1], location[0] + anchor.getWidth(),
                location[1] + anchor.getHeight());
    }

    public void updateSendState() {
        if (sendStatusImageView != null) {
            // GONE rather than INVISIBLE, so the icon takes no room in the bubble.
            sendStatusImageView.setVisibility(View.GONE);
        }
    }

    public void hideProgressView() {
        if (loadingView != null) {
            // Only hides; nothing in this class shows the spinner again.
            loadingView.setVisibility(View.GONE);
        }
    }

    @Nullable
    public OnClickImageListener getOnClickImageListener() {
        return onClickImageListener;
    }

    public void setOnClickImageListener(@Nullable OnClickImageListener listener) {
        onClickImageListener = listener;
    }

    @Nullable
    public OnShowImageContextMenuListener getOnShowImageContextMenuListener() {
        return onShowImageContextMenuListener;
    }

    public void setOnShowImageContextMenuListener(@Nullable OnShowImageContextMenuListener listener) {
        onShowImageContextMenuListener = listener;
    }

    @Nullable
    public OnClickFileListener getOnClickFileListener() {
        return onClickFileListener;
    }

    public void setOnClickFileListener(@Nullable OnClickFileListener listener) {
        onClickFileListener = listener;
    }

    @Nullable
    public OnShowFileContextMenuListener getOnShowFileContextMenuListener() {
        return onShowFileContextMenuListener;
    }

    public void setOnShowFileContextMenuListener(@Nullable OnShowFileContextMenuListener listener) {
        onShowFileContextMenuListener = listener;
    }
}
