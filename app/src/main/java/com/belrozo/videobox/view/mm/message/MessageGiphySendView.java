/*
 * Renders a chat row for a Giphy message sent by the local user, reusing the receive-side view but
 * inflating a send layout. The constructors look up the send, shuffle and cancel buttons and the
 * status icon, and wire them to listeners taken from the base class, passing along the currently
 * bound message item. setMessageItem binds one message. It sets the unread and star markers, the
 * failure icon, the spacing for consecutive messages, the sender name and avatar, and finally
 * finds the GIF file on disk or asks the messenger to fetch it.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import java.io.File;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class MessageGiphySendView extends MessageGiphyReceiveView {

    private TextView sendBtn;
    private TextView shuffleBtn;
    private TextView cancelBtn;
    private ImageView statusImageView;
    /**
     * The sentinel -1 means the container's original top padding has not been captured yet. It is
     * recorded on the first bind, so a continuous message, which zeroes the top padding, can have
     * it restored on a later bind of the same view.
     */
    private int mMessageTopPadding = -1;

    public MessageGiphySendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MessageGiphySendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageGiphySendView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Each lookup may return null, so a listener is attached only to a view that exists in the
     * layout. The listeners read mMessageItem at click time, so they report whatever item is bound
     * then, not the item bound when they were created.
     */
    private void initViews() {
        sendBtn = (TextView)findViewById(R.id.giphy_send_btn);
        shuffleBtn = (TextView)findViewById(R.id.giphy_shuffle_btn);
        cancelBtn = (TextView)findViewById(R.id.giphy_cancel_btn);
        statusImageView = (ImageView)findViewById(R.id.imgStatus);
        if (statusImageView != null) {
            statusImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbsMessageView.OnClickStatusImageListener listener = getOnClickStatusImageListener();
                    if (listener != null) {
                        listener.onClickStatusImage(mMessageItem);
                    }
                }
            });
        }
        // Send, shuffle and cancel all call the same listener with the clicked view, so the
        // receiver tells the three actions apart by that view.
        if (sendBtn != null) {
            sendBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbsMessageView.OnClickGiphyBtnListener listener = getmOnClickGiphyBtnListener();
                    if (listener != null) {
                        listener.onClickGiphyBtn(mMessageItem, v);
                    }
                }
            });
        }
        if (shuffleBtn != null) {
            shuffleBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbsMessageView.OnClickGiphyBtnListener listener = getmOnClickGiphyBtnListener();
                    if (listener != null) {
                        listener.onClickGiphyBtn(mMessageItem, v);
                    }
                }
            });
        }
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbsMessageView.OnClickGiphyBtnListener listener = getmOnClickGiphyBtnListener();
                    if (listener != null) {
                        listener.onClickGiphyBtn(mMessageItem, v);
                    }
                }
            });
        }
    }

    @Override
    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_message_giphy_send, this);
    }

    /**
     * The image resource is replaced on every call, including when the icon is being hidden.
     */
    public void setStatusImage(boolean isShow, int resId) {
        if (statusImageView != null) {
            statusImageView.setVisibility(isShow ? VISIBLE : GONE);
            statusImageView.setImageResource(resId);
        }
    }

    /**
     * When true, this shows the fail drawable. When false, it hides the icon but leaves that
     * drawable assigned.
     */
    public void setFailed(boolean failed) {
        setStatusImage(failed, R.drawable.zm_mm_msg_state_fail);
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        mMessageItem = messageItem;
        setReactionLabels(messageItem);

        // The messenger may be null. In that case the message is treated as read, and the avatar
        // and GIF steps further down are skipped.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();

        boolean isUnRead = false;
        if (zoomMessenger != null) {
            ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
            if (session != null) {
                isUnRead = session.isMessageMarkUnread(messageItem.messageXMPPId);
            }
        }

        //  未读消息
        if (isUnRead) {
            mMarkUnreadView.setVisibility(View.VISIBLE);
        } else {
            mMarkUnreadView.setVisibility(View.GONE);
        }

        // The star shows only when the item is starred and is not told to hide its star.
        if (!messageItem.hideStarView && messageItem.isStarMessage) {
            mStarView.setVisibility(View.VISIBLE);
        } else {
            mStarView.setVisibility(View.GONE);
        }

        // 状态 4、5、6 表示发送失败
        if (messageItem.messageState == 4
                || messageItem.messageState == 5
                || messageItem.messageState == 6) {
            setFailed(true);
        } else {
            setFailed(false);
        }

        // The GIF view is hidden at the start of every bind, and none of the code below sets it
        // visible directly.
        mGiphyView.setVisibility(View.GONE);
        mMessageBubble.setVisibility(View.VISIBLE);
        if (mAvatarView != null) {
            mAvatarView.setVisibility(View.VISIBLE);
        }
        //使用普通方法设置圆角
        int defaultRadius = ZmUIUtils.dip2px(getContext(), 10);


        // The padding is captured before any branch below can overwrite it. Later binds skip this
        // step because the field is no longer negative.
        if (mMessageTopPadding < 0) {
            mMessageTopPadding = mMessageContainer.getPaddingTop();
        }
        // A continuous message keeps the avatar's space by using INVISIBLE rather than GONE. It
        // also hides the name, removes the top gap and rounds all GIF corners equally.
        if (messageItem.isContinuousMessage) {
            mAvatarView.setVisibility(View.INVISIBLE);
            if (mScreenNameView != null) {
                mScreenNameView.setVisibility(View.GONE);
            }
            //消息与消息之前距离
            mMessageContainer.setPadding(mMessageContainer.getPaddingLeft(), 0, mMessageContainer.getPaddingRight(), mMessageContainer.getPaddingBottom());

            // 普通方法设置圆角
            mGiphyView.setRadius(defaultRadius);

        } else {
            // The name shown is the sender's screen name when the item says it is visible.
            // Otherwise it is the localized "you" label when the self name is visible, and
            // otherwise no name. The radius array below sets its second entry to zero, giving one
            // square corner, unlike the uniform radius used for continuous messages.
            mAvatarView.setVisibility(View.VISIBLE);
            // 显示发送者名称
            if (mScreenNameView != null && messageItem.isSenderNameVisible()) {
                setScreenName(messageItem.senderScreenName);
                if (mScreenNameView != null) {
                    mScreenNameView.setVisibility(View.VISIBLE);
                }
            }else if (mScreenNameView != null && messageItem.isSelfNameVisible() && getContext() != null) {
                setScreenName(getContext().getString(R.string.zm_lbl_content_you));
                mScreenNameView.setVisibility(View.VISIBLE);
            } else {
                if (mScreenNameView != null) {
                    mScreenNameView.setVisibility(View.GONE);
                }
            }

            // This restores the top padding captured on the first bind, undoing the zero that a
            // previous continuous message may have set.
            mMessageContainer.setPadding(mMessageContainer.getPaddingLeft(), mMessageTopPadding, mMessageContainer.getPaddingRight(),
                         mMessageContainer.getPaddingBottom());

            // 特殊方法设置圆角
            mGiphyView.setRadius(new int[]{
                    defaultRadius, 0, defaultRadius, defaultRadius
            });
        }

        // isInEditMode is true inside layout preview tools, so all messenger lookups are skipped
        // there.
        if (!isInEditMode()) {
            String buddyJid = messageItem.senderJid;
            if (zoomMessenger != null) {
                // The local user's own buddy record is used when the sender JID matches it.
                // Otherwise, or when either JID is null, the buddy is looked up by the sender JID.
                ZoomBuddy buddy = zoomMessenger.getMyself();
                if (buddy == null || buddyJid == null || !buddyJid.equals(buddy.getJid())) {
                    buddy = zoomMessenger.getBuddyWithJID(buddyJid);
                }

                //message item has set avatar, don't need set here.
                // 设置头像
                if (messageItem.addrBookItem == null) {
                    // The address book item is built once and stored on the message item, so later
                    // binds reuse it instead of converting the buddy again.
                    if (buddy != null) {
                        messageItem.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
                    }
                }
                if (messageItem.addrBookItem != null && mAvatarView != null) {
                    mAvatarView.setAvatar(
                            messageItem.addrBookItem.getAvatarParamsBuilder());
                }
                // 设置图片信息
                IMProtos.GiphyMsgInfo giphyInfo = zoomMessenger.getGiphyInfo(messageItem.giphyId);
                // The lookup order is the big picture file if it exists on disk, then the local
                // file, then either the download-failed state or an auto-download check.
                if (giphyInfo != null) {
                    String bigPicPath = giphyInfo.getBigPicPath();
                    String localPath = giphyInfo.getLocalPath();
                    File bigPicFile = new File(bigPicPath);
                    if (bigPicFile.exists()) {
                        mGiphyView.displayGif(bigPicPath, mGiphyLoadTarget, mGiphyLoadCallback);
                    } else {
                        File localFile = new File(localPath);
                        if (localFile.exists()) {
                            mGiphyView.displayGif(localPath, mGiphyLoadTarget, mGiphyLoadCallback);
                        } else {
                            // A download failure already recorded shows the failed state instead
                            // of starting another download check.
                            if (messageItem.giphyDownloadFailed) {
                                showGiphyDownloadFailed();
                            } else {
                                zoomMessenger.checkGiphyAutoDownload(getContext(), messageItem.sessionId,
                                        messageItem.giphyId, false);
                            }
                        }
                    }
                } else {
                    // 如果没有，发送请求到服务端
                    zoomMessenger.getGiphyInfoFromServer(messageItem.giphyId , messageItem.sessionId,
                            messageItem.messageId);
                }
            }
        }
    }
}
