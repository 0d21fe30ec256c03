/*
 * Binds a file message to its row. After a subclass inflates its layout, this class looks up the
 * shared views and wires click, long-press, status and avatar taps to the listeners the base
 * message view holds. On each bind it fills in the sender, file name, size and the first file's
 * transfer progress. Listeners are looked up at tap time, so listeners set after construction
 * still get the events. Taps do nothing until an item is bound, because each handler checks
 * mMessageItem first.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

/**
 * A file message row: the file's icon, name and size, the transfer progress of its first file,
 * the sender's avatar and name, and a status image. A click on the file asks the list to open it,
 * a long press opens the file's menu. The send and receive subclasses give the layout.
 */
public abstract class MessageFileView extends AbsMessageView {

    protected AvatarView avatarView;
    protected TextView screenNameView;
    protected View contentView;
    protected ImageView thumbnailView;
    protected View fileInfoLayout;
    protected TextView fileNameView;
    protected TextView fileSizeView;
    protected ProgressBar progressBar;
    @Nullable
    protected View sendingView;
    @Nullable
    protected View shareView;
    protected ImageView statusImageView;
    protected View bottomLayout;

    public MessageFileView(Context context) {
        super(context);
        initView();
    }

    public MessageFileView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** Inflates the side's layout into this view. */
    protected abstract void inflateLayout();

    /**
     * Runs from the constructors, so a subclass's inflateLayout and findViews run before the
     * subclass's own field initializers; they may only use state this class has set up. findViews
     * must follow inflateLayout, since the lookups search the freshly inflated children.
     */
    private void initView() {
        setOrientation(VERTICAL);
        inflateLayout();
        findViews();
        contentView.setOnClickListener(v -> {
            OnClickMessageListener listener = getOnClickMessageListener();
            if (listener != null && mMessageItem != null) {
                // A message carrying a shared file opens that file; any other message goes to the
                // generic message click.
                if (mMessageItem.sharedFile != null) {
                    listener.onClickFile(mMessageItem, mMessageItem.sharedFile);
                } else {
                    listener.onClickMessage(mMessageItem);
                }
            }
        });
        contentView.setOnLongClickListener(v -> {
            OnShowContextMenuListener listener = getOnShowContextMenuListener();
            if (listener == null || mMessageItem == null) {
                return false;
            }
            // For a file, the file menu is shown and the long press is always consumed; otherwise
            // the listener's return value decides.
            if (mMessageItem.sharedFile != null) {
                listener.onShowFileContextMenu(mMessageItem, mMessageItem.sharedFile);
                return true;
            }
            return listener.onShowContextMenu(v, mMessageItem);
        });
        statusImageView.setOnClickListener(v -> {
            OnClickStatusImageListener listener = getOnClickStatusImageListener();
            if (listener != null && mMessageItem != null) {
                listener.onClickStatusImage(mMessageItem);
            }
        });
        avatarView.setOnClickListener(v -> {
            OnClickAvatarListener listener = getOnClickAvatarListener();
            if (listener != null && mMessageItem != null) {
                listener.onClickAvatar(mMessageItem);
            }
        });
    }

    /** Looks up the views of the layout; a subclass adds its own after calling this. */
    protected void findViews() {
        avatarView = findViewById(R.id.avatarView);
        screenNameView = findViewById(R.id.txtScreenName);
        contentView = findViewById(R.id.panelMessage);
        thumbnailView = findViewById(R.id.imgFileIcon);
        fileInfoLayout = findViewById(R.id.panelFileInfo);
        fileNameView = findViewById(R.id.txtFileName);
        fileSizeView = findViewById(R.id.txtFileSize);
        progressBar = findViewById(R.id.downloadPercent);
        sendingView = findViewById(R.id.progressBar1);
        // Layouts without a share button leave this null, which is why the field and sendingView
        // are marked nullable.
        shareView = findViewById(R.id.btnShare);
        statusImageView = findViewById(R.id.imgStatus);
        bottomLayout = findViewById(R.id.extInfoPanel);
    }

    @Override
    public void setMessageItem(@Nullable MMMessageItem item) {
        super.setMessageItem(item);
        if (item == null) {
            return;
        }
        if (item.isSenderNameVisible()) {
            screenNameView.setText(item.senderName);
            screenNameView.setVisibility(VISIBLE);
        } else {
            screenNameView.setVisibility(GONE);
        }
        // Without an address-book entry the avatar keeps whatever it showed for the previously
        // bound item.
        if (item.senderAddrBookItem != null) {
            avatarView.setAvatarParams(item.senderAddrBookItem.getAvatarParamsBuilder());
        }
        thumbnailView.setVisibility(VISIBLE);
        fileInfoLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        fileNameView.setText(item.fileName);

        ZoomMessage.FileInfo fileInfo = item.getFileInfo(0);
        // An unknown first file gives an empty size text rather than keeping the old one.
        fileSizeView.setText(fileInfo == null ? "" : Formatter.formatShortFileSize(getContext(), fileInfo.size));
        // The bar shows while the first file is on its way (transfer states 1 to 4).
        ZoomMessage.FileTransferInfo transfer = item.getFileTransferInfo(0);
        // The fileInfo.size > 0 check keeps the percentage below from dividing by zero.
        if (transfer != null && transfer.state >= 1 && transfer.state <= 4 && fileInfo != null && fileInfo.size > 0) {
            progressBar.setVisibility(VISIBLE);
            // Percent of the first file moved, capped at 100: 512 of 2048 gives 51200 / 2048 = 25.
            progressBar.setProgress((int) Math.min(100, transfer.transferredSize * 100 / fileInfo.size));
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    /** Shows the status image with the given drawable when the message failed, else hides it. */
    public void setFailedIcon(boolean failed, int imageRes) {
        if (failed) {
            statusImageView.setImageResource(imageRes);
            statusImageView.setVisibility(VISIBLE);
        } else {
            statusImageView.setVisibility(GONE);
        }
    }
}
