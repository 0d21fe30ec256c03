/*
 * Binds one MMMessageItem into a chat row that can show text or a large emoji, a grid of images, a
 * list of files, up to four link previews with optional template cards, reaction labels, a pin
 * description and the sender's header. Each constructor calls initViews, which inflates the layout
 * through the overridable inflateLayout, looks up the child views and registers click handlers.
 * setMessageItem is the entry point for binding: it stores the item in the messageItem field and
 * then fills each section in turn. Every handler reads that field and fetches its listener from
 * the AbsMessageView getters when the click happens, so it reports the item bound at that moment.
 * Subclasses can change the layout, the panel background and the row's header behaviour by
 * overriding inflateLayout, getBackgroundDrawable and setRatio.
 */
package com.belrozo.videobox.view.mm.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.markdown.MarkdownSpans;
import com.belrozo.videobox.markdown.MarkdownUtil;
import com.belrozo.videobox.markdown.RoundedSpanBgTextView;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.textstyle.MessageTemplate;
import com.belrozo.videobox.textstyle.TemplateSideBar;
import com.belrozo.videobox.textstyle.TemplateSubTitle;
import com.belrozo.videobox.textstyle.TemplateTextItem;
import com.belrozo.videobox.textstyle.TemplateTitle;
import com.belrozo.videobox.textstyle.TextStyle;
import com.belrozo.videobox.util.DrawableTintUtils;
import com.belrozo.videobox.util.FileThumbnailDrawable;
import com.belrozo.videobox.util.ImageCompressor;
import com.belrozo.videobox.util.MessageTextFormatter;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.LinkPreviewInfo;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageTemplateSectionGroupView;
import com.belrozo.videobox.view.mm.MMZoomFile;
import com.belrozo.videobox.util.TextRange;
import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.view.LinkClickListener;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTextView;
import us.zoom.videomeetings.R;

/**
 * 文件消息的view
 */
public class MessageMultipleView extends AbsMessageView implements MultiImageClickListener, LinkClickListener, ZMTextView.OnClickLinkListener {

    /**
     * Log tag passed to ZMLog when a side bar color fails to parse; it is a public non-final
     * static, so any code can reassign it.
     */
    public static String TAG = "MessageMultipleView";
    /**
     * Shows the message text when it is not made only of emoji. setTextContent switches it and
     * bigEmojiText so that at most one of them is visible for non-empty text.
     */
    protected TextView messageText;

    protected MessageMultiImageLayout multiImageLayout;

    protected MessageMultiFileLayout multiFileLayout;

    protected AvatarView avatarView;

    protected ImageView statusImage;

    protected ProgressBar progressBar;

    protected TextView screenNameText;

    protected TextView externalUserText;

    protected TextView editTimeText;

    protected TextView newMessageText;

    protected LinearLayout messagePanel;

    protected  TextView bigEmojiText;

    protected ImageView starredImage;

    protected LinearLayout linkPreviewPanel;

    protected ReactionLabelsView reactionLabelsView;

    protected View titleLinear;

    protected View panelMsgLayout;

    protected TextView pinDesText;

    protected View extInfoPanel;

    /**
     * The item last passed to setMessageItem, or null before the first bind. The anonymous
     * listeners read this field at click time rather than capturing a copy, so a rebound view
     * reports its new item.
     */
    protected MMMessageItem messageItem;

    /**
     * Each of the three constructors runs initViews right after super, so all view fields are
     * looked up before any caller can bind an item.
     */
    public MessageMultipleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MessageMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageMultipleView(Context context) {
        super(context);
        initViews();
    }

    /**
     * inflateLayout must run before the findViewById lookups, or every lookup returns null. An id
     * missing from the inflated layout leaves its field null, which is why each listener is
     * registered only after a null check. Status starts hidden with no image resource.
     */
    protected void initViews() {
        inflateLayout();
        messageText = findViewById(R.id.txtMessage);
        avatarView = findViewById(R.id.avatarView);
        statusImage = findViewById(R.id.imgStatus);
        progressBar = findViewById(R.id.progressBar1);
        screenNameText = findViewById(R.id.txtScreenName);
        externalUserText = findViewById(R.id.txtExternalUser);
        editTimeText = findViewById(R.id.txtMessage_edit_time);
        panelMsgLayout = findViewById(R.id.panelMsgLayout);
        messagePanel = findViewById(R.id.panel_textMessage);
        newMessageText = findViewById(R.id.newMessage);
        bigEmojiText = findViewById(R.id.txtMessageForBigEmoji);
        starredImage = findViewById(R.id.zm_mm_starred);
        reactionLabelsView = findViewById(R.id.reaction_labels_view);
        titleLinear = findViewById(R.id.zm_message_list_item_title_linear);
        multiImageLayout = findViewById(R.id.multiLayout);
        multiFileLayout = findViewById(R.id.multiFileLayout);
        linkPreviewPanel = findViewById(R.id.panelLinkPreview);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        pinDesText = findViewById(R.id.txtPinDes);
        setStatusImage(false, 0);
        if (messagePanel != null) {
            messagePanel.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // The listener is fetched on every long click, so a listener set after
                    // construction still takes effect. Returning false when none is set leaves the
                    // long click unconsumed.
                    AbsMessageView.OnShowContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
                    return onShowContextMenuListener != null && onShowContextMenuListener.onShowContextMenu(v, messageItem);
                }
            });

            messagePanel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Forwards a tap on the text panel with whatever item is bound when the tap
                    // happens; nothing happens while no listener is set.
                    AbsMessageView.OnClickMessageListener onClickMessageListener = getOnClickMessageListener();
                    if (onClickMessageListener != null) {
                        onClickMessageListener.onClickMessage(messageItem);
                    }
                }
            });
        }

        if (statusImage != null) {
            statusImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Status image taps go to the status listener with the current item.
                    // setStatusImage controls whether this view is visible at all.
                    AbsMessageView.OnClickStatusImageListener onClickStatusImageListener = getOnClickStatusImageListener();
                    if (onClickStatusImageListener != null) {
                        onClickStatusImageListener.onClickStatusImage(messageItem);
                    }
                }
            });
        }

        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Avatar taps and long taps each use their own listener; the long tap returns
                    // true only when a listener exists and reports that it handled the event.
                    AbsMessageView.OnClickAvatarListener onClickAvatarListener = getOnClickAvatarListener();
                    if (onClickAvatarListener != null) {
                        onClickAvatarListener.onClickAvatar(messageItem);
                    }
                }
            });

            avatarView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    AbsMessageView.OnLongClickAvatarListener onLongClickAvatarListener = getOnLongClickAvatarListener();
                    return onLongClickAvatarListener != null
                            && onLongClickAvatarListener.onLongClickAvatar(messageItem);
                }
            });
        }
        if (panelMsgLayout != null) {
            // Long-pressing the outer message layout opens the same context menu as long-pressing
            // the text panel, with the same bound item.
            panelMsgLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AbsMessageView.OnShowContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
                    return onShowContextMenuListener != null && onShowContextMenuListener.onShowContextMenu(v, messageItem);
                }
            });
        }
    }


    protected void inflateLayout() {
        // Called from the constructor while the superclass is still constructing, so an override
        // runs before the subclass's own field initializers.
        View.inflate(getContext(), R.layout.zm_message_multiple_receive, this);
    }
    /**
     * 设置头像大小
     * @param small
     */
    public final void setAvatarSize(boolean small) {
        // The title's left margin is always the avatar width plus 16dp: small gives a 24dp avatar
        // and a 40dp indent, large gives 40dp and 56dp. Both casts assume avatarView and
        // titleLinear sit in a LinearLayout.
        if (small) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)avatarView.getLayoutParams();
            params.width = ZmUIUtils.dip2px(getContext(), 24);
            params.height = ZmUIUtils.dip2px(getContext(), 24);
            avatarView.setLayoutParams(params);
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)titleLinear.getLayoutParams();
            titleParams.leftMargin = ZmUIUtils.dip2px(getContext(), 40);
            titleLinear.setLayoutParams(titleParams);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)avatarView.getLayoutParams();
            params.width = ZmUIUtils.dip2px(getContext(), 40);
            params.height = ZmUIUtils.dip2px(getContext(), 40);
            avatarView.setLayoutParams(params);
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)titleLinear.getLayoutParams();
            titleParams.leftMargin = ZmUIUtils.dip2px(getContext(), 56);
            titleLinear.setLayoutParams(titleParams);
        }
    }
    /**
     * 重置标题与头像的左边距
     */
    @Override
    public final void alignContentLeft() {
        // Returns early when the title indent already equals 56dp. In that case the avatar's left
        // margin is left as it is, so the 16dp avatar margin is set only when the title margin
        // actually changes.
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)titleLinear.getLayoutParams();
        if (titleParams.leftMargin == ZmUIUtils.dip2px(getContext(), 56)) {
            return;
        }
        titleParams.leftMargin = ZmUIUtils.dip2px(getContext(), 56);
        titleLinear.setLayoutParams(titleParams);
        LinearLayout.LayoutParams avatarParams = (LinearLayout.LayoutParams)avatarView.getLayoutParams();
        avatarParams.leftMargin = ZmUIUtils.dip2px(getContext(), 16);
        avatarView.setLayoutParams(avatarParams);
    }

    protected int getTextColor() {
        // Requires a bound item. When the item has a state, states 9, 8 and 10 select the
        // destructive color and states 3, 11 and 13 select the secondary color. Any other state,
        // or no state, uses the primary color.
        return getResources().getColor(messageItem.hasMessageState && (messageItem.messageState == 9 || messageItem.messageState == 8 || messageItem.messageState == 10) ? R.color.zm_v2_txt_desctructive : messageItem.hasMessageState && (messageItem.messageState == 3 || messageItem.messageState == 11 || messageItem.messageState == 13) ? R.color.zm_v2_txt_secondary : R.color.zm_v2_txt_primary);
    }
    private int getLinkTextColor() {
        // Same state mapping as getTextColor, except that the default falls back to the action
        // color so that links stand out from plain text.
        return getResources().getColor(messageItem.hasMessageState && (messageItem.messageState == 9 || messageItem.messageState == 8 || messageItem.messageState == 10) ? R.color.zm_v2_txt_desctructive : messageItem.hasMessageState && (messageItem.messageState == 3 || messageItem.messageState == 11 || messageItem.messageState == 13) ? R.color.zm_v2_txt_secondary : R.color.zm_v2_txt_action);
    }

    /**
     * Hands the item to both the image grid and the file list and makes this view their click
     * listener, which routes into onFileClick and onFileLongClick. The visibility check runs after
     * both setMessageItem calls, so it sees what the layouts chose. There is a 2dp gap only when
     * both are visible; otherwise the gap is 0.
     */
    public void setMultipleView(@NonNull MMMessageItem messageItem) {
        multiImageLayout.setMessageItem(messageItem);
        multiFileLayout.setMessageItem(messageItem);
        multiImageLayout.setOnItemClickListener(this);
        multiFileLayout.setOnItemClickListener(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)multiFileLayout.getLayoutParams();
        if (multiImageLayout.getVisibility() == VISIBLE && multiFileLayout.getVisibility() == VISIBLE) {
            lp.topMargin = ZmUIUtils.dip2px(getContext(), 2);
        } else {
            lp.topMargin = 0;
        }
    }

    /**
     * Only ever raises the file list's top margin to 2dp when both layouts are visible; it never
     * resets the margin to 0.
     */
    private void adjustMultipleViewTopMargin() {
        if (multiImageLayout.getVisibility() == VISIBLE && multiFileLayout.getVisibility() == VISIBLE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)multiFileLayout.getLayoutParams();
            lp.topMargin = ZmUIUtils.dip2px(getContext(), 2);
        }
    }

    /**
     * Null or empty text hides both text views. Non-empty text first makes both visible, and the
     * emoji check below then hides one of them.
     */
    private void setTextContent(@Nullable CharSequence text, long editTimeStamp) {
        if (text == null || text.length() == 0) {
            bigEmojiText.setVisibility(GONE);
            messageText.setVisibility(GONE);
        } else {
            bigEmojiText.setVisibility(VISIBLE);
            messageText.setVisibility(VISIBLE);
        }
        // Skipped when text is null, but the link passes at the end still run on messageText's
        // current contents.
        if (text != null && messageText != null) {
            CommonEmojiHelper stickerMgr = CommonEmojiHelper.getInstance();
            if (bigEmojiText != null) {
                // Text made entirely of emoji goes to the large emoji view and the normal text
                // view is hidden.
                if (stickerMgr.isFullyEmoji(text)) {
                    // bigEmojiText和messageText互斥呈现
                    bigEmojiText.setText(text);
                    bigEmojiText.setVisibility(VISIBLE);
                    messageText.setVisibility(GONE);
                } else {
                    messageText.setText(text);
                    bigEmojiText.setVisibility(GONE);
                    messageText.setVisibility(text.length() > 0 ? VISIBLE : GONE);
                }
            } else {
                messageText.setText(text);
            }
            // Installs a link movement method so spans in the text react to touches. Colors are
            // taken from the item's state on every bind, so a state change recolors the text on
            // the next bind.
            messageText.setMovementMethod(ZMTextView.LocalLinkMovementMethod.getInstance());
            messageText.setTextColor(getTextColor());
            messageText.setLinkTextColor(getLinkTextColor());
            if (messageText instanceof ZMTextView) {
                ((ZMTextView) messageText).setOnClickLinkListener(this);
            }
            // Counts as editable when the item has no state or its state is 7 or 2. The edited
            // label appears only when that holds and the edit timestamp is positive, so a
            // timestamp of 0 always hides it.
            boolean canEdit = messageItem != null && (!messageItem.hasMessageState
                    || messageItem.messageState == 7 || messageItem.messageState == 2);
            if (canEdit && editTimeStamp > 0) {
                editTimeText.setVisibility(VISIBLE);
                editTimeText.setText(getResources().getString(R.string.zm_mm_edit_message_time_19884));
            } else {
                editTimeText.setVisibility(GONE);
            }
        }
        // These passes run in this order on messageText: phone and meeting number links, then
        // formatting, then removal of URL spans that fall inside the item's text ranges, then a
        // second phone number pass over the result.
        TextLinkUtil.linkifyPhoneAndMeetingNumbers(messageText, this);
        MessageTextFormatter.format(messageText);

        removeUrlSpans(messageText);
        TextLinkUtil.linkifyPhoneNumbers(messageText, this);
    }

    /**
     * pin的描述内容根据pin的操作者以及自己的身份动态更新
     */
    private void updatePinDescription() {
        // Not pinned, or a blank pinner jid, hides the description and also skips the margin
        // adjustment at the end of this method.
        if (!messageItem.isPinned || ZmStringUtils.isEmptyOrSpace(messageItem.pinnerJid)) {
            if (pinDesText != null) {
                pinDesText.setVisibility(View.GONE);
            }
            return;
        }
        // If there is no messenger or no own buddy, the label is hidden and the method returns
        // before the margin adjustment.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            pinDesText.setVisibility(View.GONE);
            return;
        }
        ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
        if (zoomBuddy == null) {
            pinDesText.setVisibility(View.GONE);
            return;
        }
        String meJid = zoomBuddy.getJid();
        // A pin made by the current user shows the self text. Otherwise the pinner is looked up by
        // jid, and the label is hidden when the lookup returns no buddy.
        if (messageItem.pinnerJid.equals(meJid)) {
            pinDesText.setVisibility(View.VISIBLE);
            pinDesText.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
        } else {
            ZoomBuddy zoomBuddy1 = zoomMessenger.getBuddyWithJID(messageItem.pinnerJid);
            if (zoomBuddy1 != null) {
                pinDesText.setVisibility(View.VISIBLE);
                pinDesText.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, zoomBuddy1.getScreenName()));
            } else {
                pinDesText.setVisibility(View.GONE);
            }
        }

        // Previews (pin preview or general preview) use the smaller margin dimension and normal
        // rows use the large one. The dimension is truncated to int, so 12.7px becomes 12px.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
        if (lp != null) {
            int leftMargin = (int) (messageItem.isPinPreview || messageItem.isPreview ? getResources().getDimension(R.dimen.zm_margin_smaller_size) : getResources().getDimension(R.dimen.zm_margin_large_size));
            lp.leftMargin = leftMargin;
            extInfoPanel.setLayoutParams(lp);
        }
    }


    /**
     * Sets the image even when hiding it, so the resource given (0 from initViews) replaces any
     * earlier one.
     */
    public final void setStatusImage(boolean show, int res) {
        if (statusImage != null) {
            statusImage.setVisibility(show ? VISIBLE : GONE);
            statusImage.setImageResource(res);
        }
    }

    /**
     * A null name is ignored, so the previous text stays in place; callers that want it gone must
     * hide the view instead.
     */
    public void setScreenName(@Nullable String screenName) {
        if (screenName != null && screenNameText != null) {
            screenNameText.setText(screenName);
        }
    }

    /**
     * 各消息展示的背景绘制放该层级下定义
     * @param hide
     */
    @Nullable
    protected Drawable getBackgroundDrawable(boolean hide) {
        // Returning null clears the text panel's background. The hide argument is true when the
        // message text is null or empty, so an override can drop the bubble for file-only or
        // image-only rows.
        return null;
    }

    @SuppressLint({"NewApi"})
    private void updateBackground(boolean hide) {
        // setBackground exists only from API 16; older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            messagePanel.setBackgroundDrawable(getBackgroundDrawable(hide));
        } else {
            messagePanel.setBackground(getBackgroundDrawable(hide));
        }
    }

    @Override
    public MMMessageItem getMessageItem() {
        return messageItem;
    }
/***************连续消息展示从该处理开始************/
    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        // The field must be set first, because setTextContent, removeUrlSpans and the color
        // getters all read messageItem. hideNewMessage resets the unread label, since the code
        // below only ever makes it visible.
        this.messageItem = messageItem;
        hideNewMessage();
        // 读取文本内容
        setTextContent(messageItem.message, messageItem.lastEditTime);
        setMultipleView(messageItem);
        setReactionLabels(messageItem);

        // Matches the empty check in setTextContent: null or zero-length text asks the background
        // hook to hide the bubble.
        boolean hide = (messageItem.message == null || messageItem.message.length() == 0);
        // 设置背景颜色
        updateBackground(hide);
        // Looks up the outer layout again as a LinearLayout local that shadows the field of the
        // same name. It is used only for its padding.
        LinearLayout panelMsgLayout = findViewById(R.id.panelMsgLayout);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        boolean isNewMessage = false;
        // Without a messenger, the unread flag stays false and the star's visibility is left as
        // the previous bind set it.
        if (zoomMessenger != null) {
            ZoomChatSession sessionById = zoomMessenger
                .getSessionById(messageItem.sessionId);
            if (sessionById != null) {
                // An unknown session also leaves the item treated as read.
                isNewMessage = sessionById.isMessageMarkUnread(messageItem.messageId);
            }
            if (!messageItem.isPreview && messageItem.isStarred) {
                starredImage.setVisibility(VISIBLE);
            } else {
                starredImage.setVisibility(GONE);
            }
        }
        if (isNewMessage) {
            newMessageText.setVisibility(VISIBLE);
        }

        updatePinDescription();

        // A continuous message that is not unread collapses its header: the avatar becomes
        // INVISIBLE so it still takes up space and keeps alignment, the name and badge are hidden,
        // and the top padding drops to 0.
        if (messageItem.isContinuousMessage && !isNewMessage) {
            avatarView.setVisibility(View.INVISIBLE);
            if (screenNameText != null) {
                screenNameText.setVisibility(GONE);
            }
            if (externalUserText != null) {
                externalUserText.setVisibility(GONE);
                avatarView.setIsExternalUser(false);
            }
            panelMsgLayout.setPadding(panelMsgLayout.getPaddingLeft(), 0, panelMsgLayout.getPaddingRight(), panelMsgLayout.getPaddingBottom());
        } else {
            // 标注新消息，连续消息需增加顶部间距
            panelMsgLayout.setPadding(panelMsgLayout.getPaddingLeft(), panelMsgLayout.getPaddingBottom(), panelMsgLayout.getPaddingRight(), panelMsgLayout.getPaddingBottom());

            avatarView.setVisibility(View.VISIBLE);
            // Incoming messages show the sender's name and one badge. Account status 1 and 2 each
            // pick their own icon text and spoken description, checked before the external flag.
            // The avatar's external marker follows only the external flag.
            if (screenNameText != null && messageItem.isIncomingMessage()) {
                setScreenName(messageItem.fromScreenName);
                if (screenNameText != null) {
                    screenNameText.setVisibility(VISIBLE);
                }
                if (externalUserText != null) {
                    if (messageItem.accountStatus == 1) {
                        externalUserText.setText(R.string.zm_lbl_icon_deactivated_147326);
                        externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_deactivated_acc_147326));
                        externalUserText.setVisibility(VISIBLE);
                    } else if (messageItem.accountStatus == 2) {
                        externalUserText.setText(R.string.zm_lbl_icon_deleted_147326);
                        externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_deleted_acc_147326));
                        externalUserText.setVisibility(VISIBLE);
                    } else if (messageItem.isExternalUser) {
                        externalUserText.setText(R.string.zm_lbl_external_128508);
                        externalUserText.setContentDescription(getContext().getString(R.string.zm_lbl_external_acc_128508));
                        externalUserText.setVisibility(VISIBLE);
                    } else {
                        externalUserText.setVisibility(GONE);
                    }
                    avatarView.setIsExternalUser(messageItem.isExternalUser);
                }
            } else if (screenNameText != null && messageItem.isOutgoingMessage() && getContext() != null) {
                setScreenName(getContext().getString(R.string.zm_lbl_content_you));
                screenNameText.setVisibility(VISIBLE);
            } else {
                if (screenNameText != null) {
                    screenNameText.setVisibility(GONE);
                }
                if (externalUserText != null) {
                    externalUserText.setVisibility(GONE);
                    avatarView.setIsExternalUser(false);
                }
            }

            // 与通讯录同步
            if (!isInEditMode()) {
                String jid = messageItem.fromJid;
                if (zoomMessenger != null) {
                    ZoomBuddy buddy = zoomMessenger.getMyself();
                    if (buddy == null || jid == null || !jid.equals(buddy.getJid())) {
                        buddy = zoomMessenger.getBuddyWithJID(jid);
                    }

                    // The contact is built only when the item has none, so later binds of the same
                    // item reuse the cached contact and skip the conversion.
                    if (messageItem.fromContact == null && buddy != null) {
                        messageItem.fromContact = IMAddrBookItem.fromZoomBuddy(buddy);
                    }

                    if (messageItem.fromContact != null && avatarView != null) {
                        avatarView.setAvatar(messageItem.fromContact.getAvatarParamsBuilder());
                    }
                }
            }
        }

        // Link previews are refreshed on every bind, whatever path the header took above.
        setLinkPreview(messageItem);
    }

    /**
     * Fills at most four preview slots, and previews past the fourth are ignored. Slot i reuses
     * the panel's i-th child when one exists and inflates it otherwise. Slots with no data are
     * hidden, not removed. With two previews and three existing children, children 0 and 1 are
     * filled, child 2 is hidden and nothing is inflated.
     */
    private void setLinkPreview(MMMessageItem messageItem) {
        if (messageItem != null && !ZmCollectionsUtils.isListEmpty(messageItem.linkPreviews)) {
            if (!ZmCollectionsUtils.isListEmpty(messageItem.linkPreviews) && linkPreviewPanel != null) {
                linkPreviewPanel.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < 4; i++) {
                LinkPreviewInfo previewData = null;
                LinearLayout itemView = null;
                if (i < messageItem.linkPreviews.size()) {
                    previewData = messageItem.linkPreviews.get(i);
                }
                if (linkPreviewPanel != null && i < linkPreviewPanel.getChildCount()) {
                    itemView = (LinearLayout) linkPreviewPanel.getChildAt(i);
                }
                if (previewData == null) {
                    if (itemView != null) {
                        itemView.setVisibility(GONE);
                    }
                    continue;
                }

                if (itemView == null) {
                    // New slots are appended in index order, so child i matches preview i. The
                    // first slot gets the top background with no margin; the others get a 5dp top
                    // margin and the regular background.
                    itemView = (LinearLayout)View.inflate(getContext(), R.layout.zm_mm_message_preview_item, null);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        lp.topMargin = ZmUIUtils.dip2px(getContext(), 5);
                        itemView.setBackgroundResource(R.drawable.zm_msg_preview_bg);
                    } else {
                        itemView.setBackgroundResource(R.drawable.zm_msg_preview_top_bg);
                    }
                    linkPreviewPanel.addView(itemView, lp);
                    // The tag is read at click time, so the setTag below points a reused slot at
                    // its new preview without registering the listener again.
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            AbsMessageView.OnClickLinkPreviewListener onClickLinkPreviewListener = getOnClickLinkPreviewListener();
                            if (onClickLinkPreviewListener != null) {
                                Object tag = v.getTag();
                                if (tag instanceof LinkPreviewInfo) {
                                    onClickLinkPreviewListener.onClickLinkPreview((LinkPreviewInfo)tag);
                                }
                            }
                        }
                    });
                }
                itemView.setVisibility(VISIBLE);
                itemView.setTag(previewData);

                ZMGifView imgLinkIcon = (ZMGifView) itemView.findViewById(R.id.imgLinkIcon);
                TextView txtLinkDes = (TextView) itemView.findViewById(R.id.txtLinkDes);
                // 根据设置控制是否展示description以及image
                if (PTSettingHelper.isImLlinkPreviewDescription()) {
                    String logoPath = previewData.getImagePath();
                    if (imgLinkIcon != null) {
                        if (ImageCompressor.isImageFile(logoPath)) {
                            FileThumbnailDrawable fileThumbnailDrawable = new FileThumbnailDrawable(logoPath);
                            imgLinkIcon.setImageDrawable(fileThumbnailDrawable); // 显示图片或者gif
                            imgLinkIcon.setVisibility(View.VISIBLE);
                            // The first slot gets 0 for all four radius values. Later slots get
                            // 10dp for the first two values and 0 for the last two.
                            int[] radii = new int[]{i == 0 ? 0 : ZmUIUtils.dip2px(getContext(), 10), i == 0 ? 0 : ZmUIUtils.dip2px(getContext(), 10), 0, 0};
                            imgLinkIcon.setRadius(radii);
                        } else {
                            imgLinkIcon.setVisibility(View.GONE);
                        }
                    }
                    if (txtLinkDes != null) {
                        if (TextUtils.isEmpty(previewData.getDescription())) {
                            txtLinkDes.setVisibility(GONE);
                        } else {
                            txtLinkDes.setText(previewData.getDescription());
                            txtLinkDes.setVisibility(VISIBLE);
                        }
                    }
                } else {
                    if (imgLinkIcon != null) {
                        imgLinkIcon.setVisibility(View.GONE);
                    }
                    if (txtLinkDes != null) {
                        txtLinkDes.setVisibility(GONE);
                    }
                }
                // faviconLinear is updated only when imgFavicon exists. Because the site name is
                // handled afterwards, a non-empty site name makes the container visible again even
                // when there is no favicon image.
                String faviconPath = previewData.getFaviconPath();
                ImageView imgFavicon = (ImageView) itemView.findViewById(R.id.imgFavicon);
                View faviconLinear = itemView.findViewById(R.id.faviconLinear);
                if (imgFavicon != null) {
                    if (ImageCompressor.isImageFile(faviconPath)) {
                        FileThumbnailDrawable fileThumbnailDrawable = new FileThumbnailDrawable(faviconPath);
                        imgFavicon.setImageDrawable(fileThumbnailDrawable); // 显示图片或者gif
                        imgFavicon.setVisibility(View.VISIBLE);
                        faviconLinear.setVisibility(VISIBLE);
                    } else {
                        imgFavicon.setVisibility(View.GONE);
                        faviconLinear.setVisibility(GONE);
                    }
                }
                TextView txtTitle = (TextView) itemView.findViewById(R.id.txtLinkTitle);
                if (txtTitle != null) {
                    if (TextUtils.isEmpty(previewData.getTitle())) {
                        txtTitle.setVisibility(GONE);
                    } else {
                        txtTitle.setText(previewData.getTitle());
                        txtTitle.setVisibility(VISIBLE);
                    }
                }
                TextView txtSiteName = (TextView) itemView.findViewById(R.id.txtSiteName);
                if (txtSiteName != null) {
                    if (TextUtils.isEmpty(previewData.getSiteName())) {
                        txtSiteName.setVisibility(GONE);
                    } else {
                        txtSiteName.setText(previewData.getSiteName());
                        txtSiteName.setVisibility(VISIBLE);
                        faviconLinear.setVisibility(VISIBLE);
                    }
                }

                View unfuringLinear = itemView.findViewById(R.id.unfuringLinear);
                View unfuringTitle = itemView.findViewById(R.id.unfuringTitle);
                RoundedSpanBgTextView templateTitle = itemView.findViewById(R.id.titleTxt);
                RoundedSpanBgTextView templateSubTitle = itemView.findViewById(R.id.subTitleTxt);
                // A template turns on the card area. The card's title row is hidden when the title
                // or its text is missing, but setTitleAndSubTitle still runs so the title views
                // are reset.
                MessageTemplate templateInfo = previewData.getTemplate();
                if (templateInfo != null) {
                    TemplateTitle titleInfo = templateInfo.getTitle();
                    if ( titleInfo == null || TextUtils.isEmpty(titleInfo.getText())) {
                        unfuringTitle.setVisibility(View.GONE);
                    } else {
                        unfuringTitle.setVisibility(View.VISIBLE);
                    }
                    setTitleAndSubTitle(templateTitle, templateSubTitle, titleInfo);
                    unfuringLinear.setVisibility(View.VISIBLE);
                    TemplateSideBar sidebarInfo = templateInfo.getSideBar();
                    View unfuringSideBar = itemView.findViewById(R.id.unfuring_sidebar);
                    // A missing side bar description shows the bar in the default color; a
                    // description marked hidden removes it.
                    if (sidebarInfo != null) {
                        setSideBarVisible(unfuringSideBar, sidebarInfo.getColor(), sidebarInfo.isHidden());
                    } else {
                        setSideBarVisible(unfuringSideBar, null, false);
                    }
                    // Both long-press callbacks return false after asking for the menu: a link
                    // opens the link menu, and plain text opens the message menu anchored to the
                    // title view.
                    templateTitle.setmLinkListener(new RoundedSpanBgTextView.LinkListener() {
                        @Override
                        public boolean onLongClickLink(String s) {
                            AbsMessageView.OnShowContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
                            if (onShowContextMenuListener != null) {
                                onShowContextMenuListener.onShowLinkContextMenu(s);
                            }
                            return false;
                        }

                        @Override
                        public boolean onLongClickText() {
                            AbsMessageView.OnShowContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
                            if (onShowContextMenuListener != null) {
                                onShowContextMenuListener.onShowContextMenu(templateTitle, MessageMultipleView.this.messageItem);
                            }
                            return false;
                        }
                    });
                    templateSubTitle.setmLinkListener(new RoundedSpanBgTextView.LinkListener() {
                        @Override
                        public boolean onLongClickLink(String s) {
                            AbsMessageView.OnShowContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
                            if (onShowContextMenuListener != null) {
                                onShowContextMenuListener.onShowLinkContextMenu(s);
                            }
                            return false;
                        }

                        @Override
                        public boolean onLongClickText() {
                            AbsMessageView.OnShowContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
                            if (onShowContextMenuListener != null) {
                                onShowContextMenuListener.onShowContextMenu(templateSubTitle, MessageMultipleView.this.messageItem);
                            }
                            return false;
                        }
                    });

                    // Passes the current listeners and the whole template to the section group
                    // view.
                    MMMessageTemplateSectionGroupView templateSectionGroupView = itemView.findViewById(R.id.unfuring_group);
                    bindTemplateGroup(templateSectionGroupView, templateInfo);
                } else {
                    unfuringLinear.setVisibility(View.GONE);
                    unfuringTitle.setVisibility(View.GONE);
                }
            }
        } else {
            if (linkPreviewPanel != null) {
                linkPreviewPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when the title view is null, not even for the subtitle. A null title clears the
     * title text and hides the subtitle. An invalid title shows its fallback text and then falls
     * through to the subtitle handling below.
     */
    private void setTitleAndSubTitle(@Nullable RoundedSpanBgTextView templateTitle, @Nullable RoundedSpanBgTextView templateSubTitle,
                                     @Nullable TemplateTitle titleInfo) {
        if (templateTitle != null) {
            if (titleInfo == null) {
                templateTitle.setText("");
                if (templateSubTitle != null) {
                    templateSubTitle.setVisibility(View.GONE);
                }
                return;
            } else if (titleInfo.isValid()) {
                TextStyle style = titleInfo.getStyle();
                // A title style is applied only when there are no text items, because items carry
                // their own styling. Otherwise the default primary text appearance resets any
                // style left over from an earlier bind.
                if (style != null && ZmCollectionsUtils.isListEmpty(titleInfo.getTextItems())) {
                    style.applyTo(templateTitle);
                } else {
                    templateTitle.setTextAppearance(getContext(), R.style.UIKitTextView_PrimaryText_Normal);
                }

                if (!ZmCollectionsUtils.isListEmpty(titleInfo.getTextItems())) {
                    templateTitle.setMovementMethod(RoundedSpanBgTextView.SpanMovementMethod.getInstance());
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    for (int i = 0; i < titleInfo.getTextItems().size(); i++) {
                        // Each item is appended with its successor, and the last item gets null.
                        // Three items give the pairs (0,1), (1,2) and (2,null). The invalidate
                        // callback redraws the title when a span inside it asks for a redraw.
                        TemplateTextItem nextIdemInfo = i + 1 >= titleInfo.getTextItems().size() ? null : titleInfo.getTextItems().get(i + 1);
                        titleInfo.getTextItems().get(i).appendTo(ssb, templateTitle, nextIdemInfo, new MarkdownSpans.InvalidateCallback() {
                            @Override
                            public void onInvalidate() {
                                templateTitle.invalidate();
                            }
                        });
                    }
                    templateTitle.setText(ssb);
                } else {
                    templateTitle.setText(titleInfo.getText());
                }
                // Runs after setText so it works on the final text whether it came from items or
                // from the plain string.
                MarkdownUtil.apply(templateTitle);
            } else {
                templateTitle.setText(titleInfo.getFallbackText());
            }

            if (templateSubTitle != null) {
                TemplateSubTitle subTitleInfo = titleInfo.getSubTitle();
                if (subTitleInfo == null) {
                    templateSubTitle.setVisibility(View.GONE);
                    return;
                }

                // Shown again on every bind that has a subtitle, since an earlier bind may have
                // hidden it.
                templateSubTitle.setVisibility(View.VISIBLE);
                if (subTitleInfo.isValid()) {
                    // With a link, the whole subtitle text becomes a single clickable span that
                    // opens the URL. The link takes priority over text items when both are
                    // present. updateDrawState sets the template link color and removes the
                    // underline.
                    if (!TextUtils.isEmpty(subTitleInfo.getLink())) {
                        templateSubTitle.setMovementMethod(RoundedSpanBgTextView.SpanMovementMethod.getInstance());
                        SpannableString spannableString = new SpannableString(subTitleInfo.getText());
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                ZmIntentUtils.openURL(getContext(), subTitleInfo.getLink());
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(getContext(), R.color.zm_template_link));
                                ds.setUnderlineText(false);
                            }
                        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        templateSubTitle.setText(spannableString);
                    } else if (!ZmCollectionsUtils.isListEmpty(subTitleInfo.getTextItems())) {
                        templateSubTitle.setMovementMethod(RoundedSpanBgTextView.SpanMovementMethod.getInstance());
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        for (int i = 0; i < subTitleInfo.getTextItems().size(); i++) {
                            TemplateTextItem nextIdemInfo = i + 1 >= subTitleInfo.getTextItems().size() ? null : subTitleInfo.getTextItems().get(i + 1);
                            subTitleInfo.getTextItems().get(i).appendTo(ssb, templateSubTitle, nextIdemInfo, new MarkdownSpans.InvalidateCallback() {
                                @Override
                                public void onInvalidate() {
                                    templateSubTitle.invalidate();
                                }
                            });
                        }
                        templateSubTitle.setText(ssb);
                    } else {
                        templateSubTitle.setText(subTitleInfo.getText());
                    }
                    MarkdownUtil.apply(templateSubTitle);

                    TextStyle subStyle = subTitleInfo.getStyle();
                    // Unlike the title, the subtitle style is applied after the text is set.
                    // Without a style, or when items exist, the default small secondary appearance
                    // is used and its color is replaced by a fixed gray resource.
                    if (subStyle != null && ZmCollectionsUtils.isListEmpty(subTitleInfo.getTextItems())) {
                        subStyle.applyTo(templateSubTitle);
                    } else {
                        templateSubTitle.setTextAppearance(getContext(), R.style.UIKitTextView_SecondaryText_Small);
                        // 字体颜色改为规定的灰色
                        templateSubTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_gray_6C6C7F));
                    }
                } else {
                    // An invalid subtitle shows only its fallback text and keeps the visibility
                    // already set above.
                    templateSubTitle.setText(subTitleInfo.getFallbackText());
                }
            }
        }
    }

    /**
     * A null side bar view is ignored. Hiding uses GONE; showing always recolors, so the color
     * from a previous bind is replaced.
     */
    private void setSideBarVisible(View sideBar, String color, boolean hide) {
        if (sideBar == null) {
            return;
        }
        if (hide) {
            sideBar.setVisibility(View.GONE);
        } else {
            sideBar.setVisibility(View.VISIBLE);
            setSideBarColor(sideBar, color);
        }
    }

    /**
     * Tints a fresh copy of the side bar drawable resource. An empty color uses the default blue
     * resource. If parsing the string fails, "orange" in any letter case maps to a fixed hex
     * literal and every other value falls back to the same blue. The parse error message is logged
     * in both cases. If the drawable resource cannot be loaded, no background is set.
     */
    private void setSideBarColor(View sideBar, String color) {
        if (sideBar == null) {
            return;
        }
        Drawable sideBarDrawable = ContextCompat.getDrawable(getContext(), R.drawable.zm_mm_template_side_bar);
        if (TextUtils.isEmpty(color)) {
            int defaultColor = ContextCompat.getColor(getContext(), R.color.zm_ui_kit_color_blue_0E71EB);
            if (sideBarDrawable != null) {
                sideBar.setBackgroundDrawable(DrawableTintUtils.tintWithColor(sideBarDrawable, defaultColor));
            }
            return;
        }

        try {
            if (sideBarDrawable != null) {
                sideBar.setBackgroundDrawable(DrawableTintUtils.tintWithColor(sideBarDrawable, Color.parseColor(color)));
            }
        } catch (Exception e) {
            // 颜色解析失败时使用备用颜色
            if (sideBarDrawable != null) {
                if ("orange".equalsIgnoreCase(color)) {
                    sideBar.setBackgroundDrawable(DrawableTintUtils.tintWithColor(sideBarDrawable, Color.parseColor("#FFA500")));
                } else {
                    sideBar.setBackgroundDrawable(DrawableTintUtils.tintWithColor(sideBarDrawable, ContextCompat.getColor(getContext(), R.color.zm_ui_kit_color_blue_0E71EB)));
                }
            }

            ZMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 绑定模板卡片的监听与数据
     * @param templateSectionGroupView
     * @param templateInfo
     */
    private void bindTemplateGroup(MMMessageTemplateSectionGroupView templateSectionGroupView, MessageTemplate templateInfo) {
        // The listener getters are called at bind time, so a listener replaced later reaches the
        // section views only on the next bind. The item and template are set after the listeners,
        // together with the card background resource.
        if (templateSectionGroupView != null) {
            templateSectionGroupView.setOnClickMessageListener(getOnClickMessageListener());
            templateSectionGroupView.setOnShowContextMenuListener(getOnShowContextMenuListener());
            templateSectionGroupView.setmOnClickTemplateListener(getmOnClickTemplateListener());
            templateSectionGroupView.setmOnClickActionMoreListener(getmOnClickActionMoreListener());
            templateSectionGroupView.setmOnClickTemplateActionMoreListener(getmOnClickTemplateActionMoreListener());
            templateSectionGroupView.setSectionDataWithBackground(messageItem, templateInfo, R.drawable.zm_msg_link_unfuring_bg);
        }
    }

    protected void setRatio(@NonNull MMMessageItem messageItem) {

    }

    private void hideNewMessage() {
        // Uses GONE so that a read message does not keep the label's space.
        newMessageText.setVisibility(View.GONE);
    }
    /**
     * A null item is ignored. Preview and pin preview rows hide the labels. Other rows pass the
     * item and the current reaction listener to the labels view, which handles its own visibility.
     */
    public void setReactionLabels(MMMessageItem messageItem) {
        if(messageItem==null) {
            return;
        }
        if (reactionLabelsView != null) {
            if (messageItem.isPreview || messageItem.isPinPreview) {
                reactionLabelsView.setVisibility(View.GONE);
            } else {
                reactionLabelsView.bindMessage(messageItem, getOnClickReactionLabelListener());
            }
        }
    }


    @Override
    public final void setMessageItemCompact(MMMessageItem messageItem) {
        setMessageItem(messageItem);
        avatarView.setVisibility(INVISIBLE);
        reactionLabelsView.setVisibility(View.GONE);
        extInfoPanel.setVisibility(View.GONE);
        if (screenNameText.getVisibility() == View.VISIBLE) {
            screenNameText.setVisibility(View.INVISIBLE);
        }
        if (externalUserText != null && externalUserText.getVisibility() == View.VISIBLE) {
            externalUserText.setVisibility(View.GONE);
            avatarView.setIsExternalUser(false);
        }
    }

    @Override
    public boolean onLongClickLink(String url) {
        if (messagePanel == null) {
            return false;
        }

        AbsMessageView.OnShowContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
        return onShowContextMenuListener != null && onShowContextMenuListener.onShowLinkContextMenu(url);
    }

    @Override
    public boolean onLongClickWhole(String urlOrigin) {
        if (messagePanel == null) {
            return false;
        }

        AbsMessageView.OnShowContextMenuListener onShowContextMenuListener = getOnShowContextMenuListener();
        return onShowContextMenuListener != null && onShowContextMenuListener.onShowContextMenu(messagePanel, messageItem);
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);

        int reactionsHeight = 0;
        if (reactionLabelsView != null && reactionLabelsView.getVisibility() != View.GONE) {
            reactionsHeight = reactionLabelsView.getHeight() + 2 * ZmUIUtils.dip2px(getContext(), 4);
        }
        int extInfoHeight = 0;
        if (extInfoPanel != null && extInfoPanel.getVisibility() != View.GONE) {
            extInfoHeight = extInfoPanel.getHeight();
        }

        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight() - reactionsHeight - extInfoHeight);

    }

    private void openUrlIntent(String url) {
        Intent intent = new Intent(getContext(), JoinByURLActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        getContext().startActivity(intent);
    }

    /**
     * Acts only when the item has text ranges and the text is Spannable. A URL span is removed
     * when it lies wholly inside any range: with range 5..20, a span at 8..15 is removed and a
     * span at 3..12 is kept. Requires a bound item.
     */
    private void removeUrlSpans(@Nullable TextView textView) {
        if (textView == null) {
            return;
        }

        if (messageItem.textRanges != null && messageItem.textRanges.size() > 0) {
            Spannable sp = null;
            if (textView.getText() instanceof Spannable) {
                sp = (Spannable) textView.getText();
            }

            if (sp != null && sp.length() > 0) {
                URLSpan[] spans = sp.getSpans(0, sp.length(), URLSpan.class);
                if (spans == null || spans.length <= 0) {
                    return;
                }

                int urlNum = messageItem.textRanges.size();
                for (int i = 0; i < spans.length; i++) {
                    URLSpan span = spans[i];
                    int start = sp.getSpanStart(span);
                    int end = sp.getSpanEnd(span);

                    for (int j = 0; j < urlNum; j++) {
                        TextRange linkInfo = messageItem.textRanges.get(j);
                        if (linkInfo.start <= start && linkInfo.end >= end) {
                            sp.removeSpan(span);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 消息中的url被点击
     * @param url
     */
    @Override
    public final void onClickUrl(String url) {
        // Opens the tapped URL in JoinByURLActivity through an explicit VIEW intent that carries
        // the URL as its data, started from this view's context.
        Intent intent = new Intent(getContext(), JoinByURLActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        getContext().startActivity(intent);
    }

    /**
     * 会议号被点击
     * @param text
     */
    @Override
    public final void onClickMeetingNumber(String text) {
        // Forwards the tapped meeting number text unchanged; nothing happens without a listener.
        AbsMessageView.OnClickMeetingNOListener onClickMeetingNOListener = getOnClickMeetingNOListener();
        if (onClickMeetingNOListener != null) {
            onClickMeetingNOListener.onClickMeetingNO(text);
        }
    }

    /**
     * 电话号码被点击
     * @param phone
     */
    @Override
    public final void onClickPhoneNumber(String phone) {
        // Forwards the tapped phone number text unchanged; nothing happens without a listener.
        AbsMessageView.OnClickPhoneNumberListener onClickPhoneNumberListener = getOnClickPhoneNumberListener();
        if (onClickPhoneNumberListener != null) {
            onClickPhoneNumberListener.onClickPhoneNumber(phone);
        }
    }

    protected final void iterateImages() {
        for (Object imageView : multiImageLayout.imageViews) {
        }
    }

    @Override
    public final void onFileClick(@NonNull MMZoomFile zoomFile) {
        // Called by the image grid and the file list, which setMultipleView registers this view
        // with. It is dropped when there is no listener or no item is bound.
        AbsMessageView.OnClickMessageListener onClickMessageListener = getOnClickMessageListener();
        if (onClickMessageListener != null && messageItem != null) {
            onClickMessageListener.onClickFile(messageItem, zoomFile);
        }
    }

    @Override
    public final void onFileLongClick(@NonNull MMZoomFile zoomFile) {
        // Asks for the file context menu for the tapped file within the bound item, under the same
        // conditions as a tap.
        if (getOnShowContextMenuListener() != null && messageItem != null) {
            getOnShowContextMenuListener().onShowFileContextMenu(messageItem, zoomFile);
        }
    }

}
