/*
 * Binds a GIF message. On each bind it first hides both the GIF and the failure text, then sets
 * the star, name and avatar. It then asks the messenger for the GIF's info and loads the first
 * local file that exists into mGiphyView through Glide. The shared callback makes the GIF or the
 * failure text visible once Glide finishes. It also records a failure on the bound item, so a
 * later bind goes straight to the failure text instead of another download. Subclasses change only
 * inflateLayout; the nullable fields may be missing from a layout, but mGiphyView may not, since
 * it is used unchecked.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import us.zoom.videomeetings.R;

/**
 * Incoming GIPHY bubble: avatar, sender name, the GIF and its reactions. MessageGiphySendView
 * reuses these fields with the send layout.
 */
public class MessageGiphyReceiveView extends AbsMessageView {

    @Nullable
    protected AvatarView mAvatarView;
    @Nullable
    protected TextView mScreenNameView;
    protected View mMessageContainer;
    protected View mMessageBubble;
    protected ZMGifView mGiphyView;
    protected View mMarkUnreadView;
    protected View mStarView;
    @Nullable
    protected TextView mGiphyFailedView;
    @Nullable
    protected ReactionLabelsView mReactionLabelsView;
    /** Loads into mGiphyView. */
    protected DrawableImageViewTarget mGiphyLoadTarget;
    /** Shows the GIF once read, or the failure text when it can't be read. */
    protected final RequestListener<Drawable> mGiphyLoadCallback = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (mMessageItem != null) {
                mMessageItem.giphyDownloadFailed = true;
            }
            showGiphyDownloadFailed();
            // Returning false lets the Glide target still run its own failure handling after the
            // failure text is shown.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            mGiphyView.setVisibility(View.VISIBLE);
            if (mGiphyFailedView != null) {
                mGiphyFailedView.setVisibility(View.GONE);
            }
            // False again, so the target puts the drawable on mGiphyView itself; this callback
            // only fixes visibility.
            return false;
        }
    };

    public MessageGiphyReceiveView(Context context) {
        super(context);
        initView();
    }

    public MessageGiphyReceiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageGiphyReceiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflateLayout();
        mAvatarView = findViewById(R.id.avatarView);
        mScreenNameView = findViewById(R.id.txtScreenName);
        mMessageContainer = findViewById(R.id.panel_textMessage);
        mMessageBubble = findViewById(R.id.message_bubble);
        mGiphyView = findViewById(R.id.giphy_view);
        mGiphyFailedView = findViewById(R.id.giphy_failed_text);
        mMarkUnreadView = findViewById(R.id.zm_mark_unread);
        mStarView = findViewById(R.id.zm_mm_starred);
        mReactionLabelsView = findViewById(R.id.reaction_labels_view);
        // One target is kept for the view's life and reused for every load, so a new displayGif on
        // it replaces the earlier request.
        mGiphyLoadTarget = new DrawableImageViewTarget(mGiphyView);
        if (mAvatarView != null) {
            mAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClickAvatarListener listener = getOnClickAvatarListener();
                    if (listener != null) {
                        listener.onClickAvatar(mMessageItem);
                    }
                }
            });
        }
    }

    /**
     * Called from the constructors before any lookup, so an override runs before the subclass's
     * own fields are initialised.
     */
    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_message_giphy_receive, this);
    }

    public void setScreenName(@Nullable String name) {
        // A null name leaves the text of the previously bound item in place.
        if (mScreenNameView != null && name != null) {
            mScreenNameView.setText(name);
        }
    }

    /** Hides the GIF and says it could not be downloaded. */
    public void showGiphyDownloadFailed() {
        mGiphyView.setVisibility(View.GONE);
        if (mGiphyFailedView != null) {
            mGiphyFailedView.setVisibility(View.VISIBLE);
        }
    }

    public void setReactionLabels(@Nullable MMMessageItem messageItem) {
        if (messageItem == null || mReactionLabelsView == null) {
            return;
        }
        // Reactions are hidden in starred and pin-history lists and shown in normal chat.
        if (messageItem.inStarredList || messageItem.inPinHistory) {
            mReactionLabelsView.setVisibility(View.GONE);
        } else {
            mReactionLabelsView.bindMessage(messageItem, getOnClickReactionLabelListener());
        }
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        mMessageItem = messageItem;
        setReactionLabels(messageItem);
        // Both start hidden. Only the load callback or showGiphyDownloadFailed makes one of them
        // visible, so while info is fetched or a download runs, the bubble shows neither.
        mGiphyView.setVisibility(View.GONE);
        if (mGiphyFailedView != null) {
            mGiphyFailedView.setVisibility(View.GONE);
        }
        if (mMarkUnreadView != null) {
            mMarkUnreadView.setVisibility(View.GONE);
        }
        if (mStarView != null) {
            mStarView.setVisibility(!messageItem.hideStarView && messageItem.isStarMessage ? View.VISIBLE : View.GONE);
        }
        if (mScreenNameView != null) {
            if (messageItem.isSenderNameVisible() && !messageItem.isContinuousMessage) {
                setScreenName(messageItem.senderScreenName);
                mScreenNameView.setVisibility(View.VISIBLE);
            } else {
                mScreenNameView.setVisibility(View.GONE);
            }
        }
        if (mAvatarView != null) {
            // INVISIBLE rather than GONE keeps the avatar's space in the layout, so the bubble
            // sits where it would with an avatar.
            mAvatarView.setVisibility(messageItem.isContinuousMessage ? View.INVISIBLE : View.VISIBLE);
            if (messageItem.addrBookItem != null) {
                mAvatarView.setAvatar(messageItem.addrBookItem.getAvatarParamsBuilder());
            }
        }
        // Big picture first, then the local file; with neither, the failure text or a download,
        // and without the GIF's info a request to the server.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // isInEditMode keeps the layout editor's preview from touching the messenger.
        if (zoomMessenger != null && !isInEditMode()) {
            IMProtos.GiphyMsgInfo giphyInfo = zoomMessenger.getGiphyInfo(messageItem.giphyId);
            if (giphyInfo == null) {
                // Nothing is loaded on this bind; the GIF can appear only when setMessageItem runs
                // again after the info exists.
                zoomMessenger.getGiphyInfoFromServer(messageItem.giphyId, messageItem.sessionId, messageItem.messageId);
            } else if (new File(giphyInfo.getBigPicPath()).exists()) {
                mGiphyView.displayGif(giphyInfo.getBigPicPath(), mGiphyLoadTarget, mGiphyLoadCallback);
            } else if (new File(giphyInfo.getLocalPath()).exists()) {
                mGiphyView.displayGif(giphyInfo.getLocalPath(), mGiphyLoadTarget, mGiphyLoadCallback);
            } else if (messageItem.giphyDownloadFailed) {
                showGiphyDownloadFailed();
            } else {
                // Starts or checks the download; as with the server request, display waits for a
                // later bind.
                zoomMessenger.checkGiphyAutoDownload(getContext(), messageItem.sessionId, messageItem.giphyId, false);
            }
        }
    }
}
