package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.LinkPreviewInfo;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.videomeetings.R;

/**
 * A text message with the preview of its first link (title, description, site) under it, in a
 * bubble. A click on the preview opens it through the list's link-preview listener; a long press
 * on the bubble opens the message's menu. The subclass gives the layout and the bubble.
 */
public abstract class MessageLinkPreviewView extends AbsMessageView {

    protected View contentView;
    protected TextView messageView;
    protected View previewPanel;
    protected TextView previewTitleView;
    protected TextView previewDescView;
    protected TextView previewSiteView;

    public MessageLinkPreviewView(Context context) {
        super(context);
        initView();
    }

    public MessageLinkPreviewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** Inflates the side's layout into this view. */
    protected abstract void inflateLayout();

    /** The bubble behind the message, for the item shown. */
    protected abstract Drawable getMesageBackgroudDrawable();

    private void initView() {
        setOrientation(VERTICAL);
        inflateLayout();
        contentView = findViewById(R.id.panelMessage);
        messageView = findViewById(R.id.txtMessage);
        previewPanel = findViewById(R.id.panelLinkPreview);
        previewTitleView = findViewById(R.id.txtLinkTitle);
        previewDescView = findViewById(R.id.txtLinkDesc);
        previewSiteView = findViewById(R.id.txtLinkSite);
        previewPanel.setOnClickListener(v -> {
            OnClickLinkPreviewListener listener = getOnClickLinkPreviewListener();
            LinkPreviewInfo preview = getFirstPreview();
            if (listener != null && preview != null) {
                listener.onClickLinkPreview(preview);
            }
        });
        contentView.setOnLongClickListener(v -> {
            OnShowContextMenuListener listener = getOnShowContextMenuListener();
            return listener != null && mMessageItem != null && listener.onShowContextMenu(v, mMessageItem);
        });
    }

    @Nullable
    private LinkPreviewInfo getFirstPreview() {
        if (mMessageItem == null || ZmCollectionsUtils.isListEmpty(mMessageItem.linkPreviews)) {
            return null;
        }
        return mMessageItem.linkPreviews.get(0);
    }

    @Override
    public void setMessageItem(@Nullable MMMessageItem item) {
        super.setMessageItem(item);
        if (item == null) {
            return;
        }
        messageView.setText(item.message);
        contentView.setBackground(getMesageBackgroudDrawable());
        LinkPreviewInfo preview = getFirstPreview();
        if (preview == null) {
            previewPanel.setVisibility(GONE);
            return;
        }
        previewPanel.setVisibility(VISIBLE);
        previewTitleView.setText(preview.getTitle());
        previewDescView.setText(preview.getDescription());
        previewSiteView.setText(preview.getSiteName());
    }
}
