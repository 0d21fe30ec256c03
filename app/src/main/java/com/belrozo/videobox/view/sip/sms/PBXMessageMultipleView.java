/*
 * Base for a message bubble that holds text, a grid of images and a list of files. setSmsItem
 * hides or measures the text, lays out the images using that text width, and lays out the files.
 * It then hands the image items to the subclass's bindAttachments, which reports each item's
 * progress by index through setImageProgress or setImageComplete. Click listeners set up once in
 * bindViews read the current smsItem at tap time and forward image and file indexes to the
 * listeners taken from the parent class. Subclasses supply the layout, the background and the
 * status rule for progress.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public abstract class PBXMessageMultipleView extends PbxSmsTextItemView {

    private static String TAG = "PBXMessageMultipleSendView";
    @Nullable
    protected PBXMessageMultiImageLayout imageLayout;
    @Nullable
    protected PBXMessageMultiFileLayout fileLayout;

    public PBXMessageMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PBXMessageMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PBXMessageMultipleView(Context context) {
        super(context);
    }

    /**
     * Left empty here; the send and receive subclasses inflate their own layouts.
     */
    @Override
    protected void initLayout() {

    }

    @Override
    public void setSmsItem(@NonNull MessageSenderInfo messageItem) {
        super.setSmsItem(messageItem);
        // Stays 0 when the text is empty or there is no text view, so the image layout then gets a
        // width of 0.
        int spaceWidth = 0;
        if (messageTextView != null) {
            if (ZmStringUtils.isEmptyOrNull(messageItem.getText())) {
                messageTextView.setVisibility(GONE);
            } else {
                messageTextView.setVisibility(VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageTextView.getLayoutParams();
                float width = messageTextView.getPaint().measureText(messageItem.getText());
                // Width the text line would take, margins and padding included: margins of 8 and
                // 8, padding of 4 and 4 and text of 100 give 124.
                spaceWidth = (int) (layoutParams.leftMargin + layoutParams.rightMargin + messageTextView.getPaddingEnd() + messageTextView.getPaddingStart() + width);
            }
        }

        // The attachments are the image items, so each index used by bindAttachments matches an
        // image slot.
        List<SipFileItem> attachments = messageItem.getImageItems();
        List<SipFileItem> files = messageItem.getFileItems();
        List<SipFileItem> images = messageItem.getImageItems();
        boolean hasFile = !ZmCollectionsUtils.isCollectionEmpty(files);
        layoutImages(images, spaceWidth, hasFile);
        layoutFiles(files, messageItem.isOutgoing());
        // Runs last, after both layouts have received this message's lists.
        bindAttachments(attachments);
    }

    @Override
    public final void updateSendState() {
        if (sendStatusImageView == null) {
            return;
        }
        // Only direction 1 can show a state icon; a missing item or any other direction hides it.
        if (smsItem == null || smsItem.getDirection() != 1) {
            sendStatusImageView.setVisibility(View.GONE);
        } else {
            switch (smsItem.getSendStatus()) {
                // Send states 2, 6 and 9 show the failure icon; every other state hides the icon.
                case 2:
                case 6:
                case 9:
                    sendStatusImageView.setVisibility(View.VISIBLE);
                    sendStatusImageView.setImageResource(R.drawable.zm_mm_msg_state_fail);
                    break;
                default:
                    sendStatusImageView.setVisibility(View.GONE);
            }
        }
    }

    private void layoutImages(List<SipFileItem> items, int width, boolean hasFiles) {
        // 计算图片布局容器
        if (imageLayout == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
        // When files sit below, the images get a small bottom gap and a width of -1 instead of the
        // text width.
        layoutParams.setMargins(0, 0, 0, hasFiles ? getResources().getDimensionPixelOffset(R.dimen.zm_dimen_smallest) : 0);
        imageLayout.setImageItems(items, hasFiles ? -1 : width);
    }

    private void layoutFiles(List<SipFileItem> fileItems, boolean isOutgoing) {
        if (fileLayout == null) {
            return;
        }
        fileLayout.setFileItems(fileItems, isOutgoing);
    }

    final void setImageComplete(int mMsgAttachIdx) {
        if (imageLayout == null) {
            return;
        }
        // A finished item is reported as progress 100.
        imageLayout.updateProgress(mMsgAttachIdx, 100);
    }

    final void setImageProgress(int mMsgAttachIdx, int progress) {
        if (imageLayout == null) {
            return;
        }
        imageLayout.updateProgress(mMsgAttachIdx, progress);
    }


    @Override
    protected final void bindViews() {
        super.bindViews();
        // Looked up after the parent binds its views. Either view may be absent from a subclass
        // layout, which the null checks elsewhere allow for.
        imageLayout = findViewById(R.id.multiImageLayout);
        fileLayout = findViewById(R.id.multiFileLayout);

        if (imageLayout != null) {
            imageLayout.setMessageMultiImageLayoutOnclick(new PBXMessageMultiImageLayout.MultiImageLayoutListener() {
                @Override
                public void onImageClick(int i) {
                    // The listener and smsItem are read at tap time, and an index at or beyond the
                    // current image count is dropped.
                    AbsSmsView.OnClickImageListener clickImageListener = getOnClickImageListener();
                    if (clickImageListener != null
                            && smsItem != null
                            && smsItem.getImageItems().size() > i) {
                        clickImageListener.onClickImage(smsItem, i);
                    }
                }

                @Override
                public void onImageLongClick(int i) {
                    AbsSmsView.OnShowImageContextMenuListener onShowImageContextMenuListener = getOnShowImageContextMenuListener();
                    if (onShowImageContextMenuListener != null
                            && smsItem != null
                            && smsItem.getImageItems().size() > i) {
                        onShowImageContextMenuListener.onShowImageContextMenu(smsItem, i);
                    }
                }
            });
        }

        if (fileLayout != null) {
            fileLayout.setMultiFileViewClick(new PBXMessageMultiFileLayout.MultiFileLayoutListener() {
                @Override
                public void onFileClick(int fileIndex) {
                    // Same guard as for images, checked against the current file list.
                    AbsSmsView.OnClickFileListener clickFileListener = getOnClickFileListener();
                    if (clickFileListener != null
                            && smsItem != null
                            && smsItem.getFileItems().size() > fileIndex) {
                        clickFileListener.onClickFile(smsItem, fileIndex);
                    }
                }

                @Override
                public void onFileLongClick(int fileIndex) {
                    AbsSmsView.OnShowFileContextMenuListener onShowFileContextMenuListener = getOnShowFileContextMenuListener();
                    if (onShowFileContextMenuListener != null
                            && smsItem != null
                            && smsItem.getFileItems().size() > fileIndex) {
                        onShowFileContextMenuListener.onShowFileContextMenu(smsItem, fileIndex);
                    }
                }
            });
        }
    }

    @Override
    public final void hideProgressView() {
        // Nothing to hide when the layout has no loading view.
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Receives the image items of each bound message, in order.
     */
    protected abstract void bindAttachments(List<SipFileItem> attachments);

}
