/*
 * Renders one chat message that carries several images and files, along with its text, sender
 * header, pin note, reactions and up to four link previews. setMessageItem is the entry point. It
 * stores the item first, then runs setMessageText, setMultipleView, setReactionLabels,
 * updatePinnedBy and updateLinkPreviews, and each of these reads the stored item. initViews looks
 * up the child views once, in the layout that inflateLayout picks. Every click and long-click
 * listener reads the current item and the listener registered on the base view when the event
 * fires, so a reused view reports the item bound last. Sender and pin data come from the messenger
 * obtained through PTApp; when it is absent, those parts stay hidden or keep their previous state.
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
import com.belrozo.videobox.emoji.CommonEmojiHelper;
import com.belrozo.videobox.markdown.MarkdownProcessor;
import com.belrozo.videobox.markdown.RoundedSpanBgTextView;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.richtext.ExtractedMessage;
import com.belrozo.videobox.richtext.HeadBlock;
import com.belrozo.videobox.richtext.MessageTemplate;
import com.belrozo.videobox.richtext.SideBarInfo;
import com.belrozo.videobox.richtext.SubHeadBlock;
import com.belrozo.videobox.richtext.TextStyle;
import com.belrozo.videobox.util.DrawableTintUtils;
import com.belrozo.videobox.util.FileDrawable;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.util.TextLinkUtils;
import com.belrozo.videobox.util.TextViewUtil;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.StringEventListener;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.LinkRange;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageTemplateSectionGroupView;
import com.belrozo.videobox.view.mm.MMZoomFile;
import com.belrozo.videobox.view.mm.MessageLinkPreview;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTextView;
import us.zoom.videomeetings.R;

public class MessageMultipleView extends AbsMessageView implements ZMTextView.OnClickLinkListener, StringEventListener,
        ItemClickListener {

    public static String TAG = "MessageMultipleView";

    /**
     * The item currently bound by setMessageItem. The color helpers, setMessageText and all event
     * listeners read it, so it must be set before any of them runs.
     */
    protected MMMessageItem messageItem;

    protected TextView messageText;

    protected AvatarView avatarView;

    protected ImageView statusImage;

    protected ProgressBar progressBar;

    protected TextView screenNameView;

    protected TextView externalUserView;

    protected TextView editTimeView;

    protected TextView newMessageView;

    /**
     * Container of the message text. It is the anchor for text context menus and for the tap and
     * long-press listeners set in initViews.
     */
    protected LinearLayout textMessagePanel;

    protected TextView bigEmojiView;

    protected ImageView starredImage;

    protected MessageMultiImageLayout multiImageLayout;

    protected MessageMultiFileLayout multiFileLayout;

    /**
     * Holds one reusable child per link preview, at most four. Children are inflated on demand and
     * then hidden or shown on later binds instead of being removed.
     */
    protected LinearLayout linkPreviewPanel;

    protected ReactionLabelsView reactionLabelsView;

    protected View titleLinear;

    protected View msgLayoutPanel;

    protected TextView pinDesView;

    /**
     * Row below the message. Its height is excluded from getMessageLocationOnScreen, and its left
     * margin follows compact or preview mode.
     */
    protected View extInfoPanel;

    public MessageMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
     * Chooses the link color. For encrypted messages, states 8, 9 and 10 use the destructive color
     * and states 3, 11 and 13 use the secondary color. Every other state, and every unencrypted
     * message, keeps the action color. Requires messageItem to be set.
     */
    private int getLinkTextColor() {
        int res = R.color.zm_v2_txt_action;
        if (messageItem.isEncrypted) {
            switch (messageItem.messageState) {
                case 9:
                case 8:
                case 10:
                    res = R.color.zm_v2_txt_desctructive;
                    break;
                case 3:
                case 11:
                case 13:
                    res = R.color.zm_v2_txt_secondary;
                    break;
            }
        }
        return getResources().getColor(res);
    }

    private void adjustMultiFileMargin() {
        LayoutParams lp = (LayoutParams) multiFileLayout.getLayoutParams();
        // Adds a 2dp gap above the file grid only when both the image grid and the file grid are
        // visible; otherwise the top margin is reset to 0, so a reused view does not keep a stale
        // gap.
        if (multiImageLayout.getVisibility() == View.VISIBLE && multiFileLayout.getVisibility() == VISIBLE) {
            lp.topMargin = ZmUIUtils.dip2px(getContext(), 2);
        } else {
            lp.topMargin = 0;
        }
    }

    /**
     * Shows who pinned the message. The note is hidden when the item is not pinned, when the
     * pinner id is empty or whitespace, when the messenger or the local user is unavailable, or
     * when the pinner cannot be resolved to a contact.
     */
    private void updatePinnedBy() {
        if (!messageItem.isPinned || ZmStringUtils.isEmptyOrSpace(messageItem.pinnerJid)) {
            if (pinDesView != null) {
                pinDesView.setVisibility(GONE);
            }
            return;
        }

        ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
        if (zm == null) {
            pinDesView.setVisibility(GONE);
            return;
        }

        ZoomBuddy myBuddy = zm.getMyself();
        if (myBuddy == null) {
            pinDesView.setVisibility(GONE);
            return;
        }

        // If the pinner is the local user, a fixed "pinned by you" style string is used. Otherwise
        // the pinner's screen name is formatted into the other string.
        if (messageItem.pinnerJid.equals(myBuddy.getJid())) {
            pinDesView.setVisibility(VISIBLE);
            pinDesView.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
        } else {
            ZoomBuddy buddy = zm.getBuddyWithJID(messageItem.pinnerJid);
            if (buddy != null) {
                pinDesView.setVisibility(VISIBLE);
                String s = getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, buddy.getScreenName());
                pinDesView.setText(s);
            } else {
                pinDesView.setVisibility(GONE);
            }
        }

        // EXT INFO
        LayoutParams params = (LayoutParams) extInfoPanel.getLayoutParams();
        // Runs only after the pin checks pass without returning early. Compact or preview mode
        // gets the smaller margin dimension; other modes get the large one.
        if (params != null) {
            int pLeft = messageItem.isCompactMode || messageItem.isPreviewMode ? R.dimen.zm_margin_smaller_size : R.dimen.zm_margin_large_size;
            params.leftMargin = (int) getResources().getDimension(pLeft);
            extInfoPanel.setLayoutParams(params);
        }
    }

    @SuppressLint("NewApi")
    private void applyTextBackground(boolean isEmpty) {
        // setBackground exists only from API 16 (Jelly Bean). Older devices use the deprecated
        // setBackgroundDrawable, and the SuppressLint annotation covers this branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            textMessagePanel.setBackgroundDrawable(createTextBackground(isEmpty));
        } else {
            textMessagePanel.setBackground(createTextBackground(isEmpty));
        }
    }

    /**
     * Opens the join activity explicitly with a VIEW action, passing the raw string as the data
     * Uri. It is reached from onTitleChanged.
     */
    private void openJoinByUrl(String url) {
        Context context = getContext();
        Intent intent = new Intent(context, JoinByURLActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Removes URL spans that lie fully inside one of the item's action-link ranges, so those
     * ranges are not also handled as ordinary links. Example: with a range 5..20, a span 7..12 is
     * removed, while a span 3..12 is kept because it starts before the range.
     */
    private void removeLinkSpans(@Nullable TextView tvMessage) {
        if (tvMessage == null) {
            return;
        }
        if (messageItem.linkRanges == null || messageItem.linkRanges.size() <= 0) {
            return;
        }

        Spannable sp = null;
        // Only a Spannable text can have spans removed in place; any other CharSequence leaves the
        // method with nothing to do.
        if (tvMessage.getText() instanceof Spannable) {
            sp = (Spannable) tvMessage.getText();
        }
        if (sp == null || sp.length() <= 0) {
            return;
        }

        URLSpan[] spans = sp.getSpans(0, sp.length(), URLSpan.class);
        if (spans == null || spans.length <= 0) {
            return;
        }

        int size = messageItem.linkRanges.size();
        // A span is removed as soon as the first range that contains it is found; the break keeps
        // it from being checked against the remaining ranges.
        for (int i = 0; i < spans.length; i++) {
            URLSpan span = spans[i];
            int start = sp.getSpanStart(span);
            int end = sp.getSpanEnd(span);

            for (int j = 0; j < size; j++) {
                LinkRange actionLink = messageItem.linkRanges.get(j);
                if (actionLink.start <= start && actionLink.end >= end) {
                    sp.removeSpan(span);
                    break;
                }
            }
        }
    }

    /**
     * Binds up to four previews to the panel's children, slot by slot, reusing existing children.
     * Example: two previews and three existing children means slots 0 and 1 are bound, slot 2 is
     * hidden, and slot 3 has neither a preview nor a child, so the loop stops.
     */
    private void updateLinkPreviews(MMMessageItem item) {
        if (item == null || ZmCollectionsUtils.isListEmpty(item.linkPreviews)) {
            if (linkPreviewPanel != null) {
                linkPreviewPanel.setVisibility(GONE);
            }
            return;
        }

        if (!ZmCollectionsUtils.isListEmpty(item.linkPreviews) && linkPreviewPanel != null) {
            linkPreviewPanel.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < 4; i++) {
            MessageLinkPreview preview = null;
            if (i < item.linkPreviews.size()) {
                preview = item.linkPreviews.get(i);
            }

            LinearLayout ph = null;
            if (linkPreviewPanel != null && i < linkPreviewPanel.getChildCount()) {
                ph = (LinearLayout) linkPreviewPanel.getChildAt(i);
            }

            // Slots beyond the preview list are hidden, not removed, so they can be reused later.
            // The loop stops at the first slot that has neither a preview nor a child.
            if (preview == null) {
                if (ph == null) {
                    break;
                }
                ph.setVisibility(GONE);
            } else {
                if (ph == null) {
                    ph = (LinearLayout) View.inflate(getContext(), R.layout.zm_mm_message_preview_item, null);

                    LayoutParams itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // The first preview gets the top-style background and no margin. Every later
                    // preview gets a 5dp top gap and the regular preview background.
                    if (i != 0) {
                        itemParams.topMargin = ZmUIUtils.dip2px(getContext(), 5);
                        ph.setBackgroundResource(R.drawable.zm_msg_preview_bg);
                    } else {
                        ph.setBackgroundResource(R.drawable.zm_msg_preview_top_bg);
                    }

                    linkPreviewPanel.addView(ph, itemParams);

                    // The listener reads the preview from the view tag at click time. The child
                    // keeps this listener across rebinds, and the tag is refreshed on every bind.
                    ph.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(@NonNull View v) {
                            OnClickLinkPreviewListener l = getOnClickLinkPreviewListener();
                            if (l == null) {
                                return;
                            }

                            Object tag = v.getTag();
                            if (!(tag instanceof MessageLinkPreview)) {
                                return;
                            }

                            l.onClickLinkPreview(messageItem, (MessageLinkPreview) tag);
                        }
                    });
                }
                ph.setVisibility(View.VISIBLE);
                // Tags the child with its current preview so the click listener above reports the
                // right one after the view is reused.
                ph.setTag(preview);

                // icon
                ZMGifView imgLinkIcon = (ZMGifView) ph.findViewById(R.id.imgLinkIcon);
                TextView txtLinkDes = (TextView) ph.findViewById(R.id.txtLinkDes);
                // When the setting helper's preview-description flag is off, both the preview
                // image and the description are hidden whatever the preview contains.
                if (PTSettingHelper.isImLlinkPreviewDescription()) {
                    final String filePath = preview.getImagePath();
                    if (imgLinkIcon != null) {
                        if (BitmapFileUtil.isImageFile(filePath)) {
                            FileDrawable drawable = new FileDrawable(filePath);
                            imgLinkIcon.setImageDrawable(drawable);
                            imgLinkIcon.setVisibility(View.VISIBLE);
                            int radius = ZmUIUtils.dip2px(getContext(), 10);
                            // The first slot gets all radius entries at 0. Later slots get the
                            // first two entries set to 10dp and the rest to 0.
                            imgLinkIcon.setRadius(new int[]{i == 0 ? 0 : radius, i == 0 ? 0 : radius, 0, 0});
                        } else {
                            imgLinkIcon.setVisibility(View.GONE);
                        }
                    }

                    // des
                    if (txtLinkDes != null) {
                        if (TextUtils.isEmpty(preview.getDescription())) {
                            txtLinkDes.setVisibility(View.GONE);
                        } else {
                            txtLinkDes.setText(preview.getDescription());
                            txtLinkDes.setVisibility(View.VISIBLE);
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

                // favicon
                final String filePath = preview.getFaviconPath();
                ImageView imgFavicon = (ImageView) ph.findViewById(R.id.imgFavicon);
                View faviconLinear = ph.findViewById(R.id.faviconLinear);
                if (imgFavicon != null) {
                    // The favicon row is shown only when the favicon path is an image file. A
                    // non-empty site name below shows the row again even without a favicon.
                    if (BitmapFileUtil.isImageFile(filePath)) {
                        FileDrawable drawable = new FileDrawable(filePath);
                        imgFavicon.setImageDrawable(drawable);
                        imgFavicon.setVisibility(View.VISIBLE);
                        faviconLinear.setVisibility(View.VISIBLE);
                    } else {
                        imgFavicon.setVisibility(View.GONE);
                        faviconLinear.setVisibility(View.GONE);
                    }
                }

                // title
                TextView txtLinkTitle = (TextView) ph.findViewById(R.id.txtLinkTitle);
                if (txtLinkTitle != null) {
                    if (TextUtils.isEmpty(preview.getTitle())) {
                        txtLinkTitle.setVisibility(View.GONE);
                    } else {
                        txtLinkTitle.setText(preview.getTitle());
                        txtLinkTitle.setVisibility(View.VISIBLE);
                    }
                }

                TextView txtSiteName = (TextView) ph.findViewById(R.id.txtSiteName);
                if (txtSiteName != null) {
                    if (TextUtils.isEmpty(preview.getSiteName())) {
                        txtSiteName.setVisibility(View.GONE);
                    } else {
                        txtSiteName.setText(preview.getSiteName());
                        txtSiteName.setVisibility(VISIBLE);
                        faviconLinear.setVisibility(VISIBLE);
                    }
                }

                View unfuringLinear = ph.findViewById(R.id.unfuringLinear);

                View unfuringTitle = ph.findViewById(R.id.unfuringTitle);
                RoundedSpanBgTextView titleTxt = ph.findViewById(R.id.titleTxt);
                RoundedSpanBgTextView subTitleTxt = ph.findViewById(R.id.subTitleTxt);
                // A preview with a template shows the rich card: header title and subtitle,
                // colored side bar, long-press handlers and the section group. Without a template,
                // the card and its title area are hidden.
                if (preview.getTemplate() != null) {

                    // titles
                    HeadBlock headBlock = preview.getTemplate().getHead();
                    // The title area is shown only when the head block exists and has non-empty
                    // text. setRichTitleText still runs to clear or fill the text views.
                    if (((headBlock != null) && !TextUtils.isEmpty(headBlock.getText()))) {
                        unfuringTitle.setVisibility(View.VISIBLE);
                    } else {
                        unfuringTitle.setVisibility(View.GONE);
                    }
                    setRichTitleText(titleTxt, subTitleTxt, headBlock);

                    // side bar
                    unfuringLinear.setVisibility(View.VISIBLE);
                    SideBarInfo sideBarInfo = preview.getTemplate().getSideBar();
                    View sideBar = ph.findViewById(R.id.unfuring_sidebar);
                    // A missing side-bar definition means a visible bar in the default color,
                    // because a null color falls back to the default and hidden is false.
                    if (sideBarInfo != null) {
                        setSideBar(sideBar, sideBarInfo.getColor(), sideBarInfo.isHidden());
                    } else {
                        setSideBar(sideBar, null, false);
                    }

                    // Long-pressing a link in the title opens the link context menu anchored on
                    // the title. Long-pressing elsewhere opens the message context menu. Both
                    // return false.
                    titleTxt.setmLinkListener(new RoundedSpanBgTextView.OnLinkLongClickListener() {
                        @Override
                        public boolean onLongClickLink(String url) {
                            AbsMessageView.OnShowContextMenuListener mOnShowContextMenuListener = getOnShowContextMenuListener();
                            if (mOnShowContextMenuListener != null) {
                                mOnShowContextMenuListener.onShowLinkContextMenu(titleTxt, messageItem, url);
                            }
                            return false;
                        }

                        @Override
                        public boolean onLongClickWhole(String url) {
                            AbsMessageView.OnShowContextMenuListener mOnShowContextMenuListener = getOnShowContextMenuListener();
                            if (mOnShowContextMenuListener != null) {
                                mOnShowContextMenuListener.onShowContextMenu(titleTxt, messageItem);
                            }
                            return false;
                        }
                    });
                    subTitleTxt.setmLinkListener(new RoundedSpanBgTextView.OnLinkLongClickListener() {
                        @Override
                        public boolean onLongClickLink(String url) {
                            AbsMessageView.OnShowContextMenuListener mOnShowContextMenuListener = getOnShowContextMenuListener();
                            if (mOnShowContextMenuListener != null) {
                                mOnShowContextMenuListener.onShowLinkContextMenu(subTitleTxt, messageItem, url);
                            }
                            return false;
                        }

                        @Override
                        public boolean onLongClickWhole(String url) {
                            AbsMessageView.OnShowContextMenuListener mOnShowContextMenuListener = getOnShowContextMenuListener();
                            if (mOnShowContextMenuListener != null) {
                                mOnShowContextMenuListener.onShowContextMenu(subTitleTxt, messageItem);
                            }
                            return false;
                        }
                    });
                    // content
                    MMMessageTemplateSectionGroupView unfuringGroup = ph.findViewById(R.id.unfuring_group);
                    bindTemplateGroup(unfuringGroup, preview.getTemplate());
                } else {
                    unfuringLinear.setVisibility(View.GONE);
                    unfuringTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置标题的内容
     *
     * @param titleTxt    主标题
     * @param subTitleTxt 副标题
     * @param headBlock   内容
     */
    private void setRichTitleText(@Nullable RoundedSpanBgTextView titleTxt, @Nullable RoundedSpanBgTextView subTitleTxt, @Nullable HeadBlock headBlock) {
        // Does nothing without a title view. A null head block clears the title and hides the
        // subtitle. Unsupported blocks show only their fallback text.
        if (titleTxt == null) {
            return;
        }
        if (headBlock == null) {
            titleTxt.setText("");
            if (subTitleTxt != null) {
                subTitleTxt.setVisibility(View.GONE);
            }
            return;
        }
        if (headBlock.isSupported()) {
            TextStyle textStyle = headBlock.getStyle();
            // The block's own style is applied only when there are no extracted messages. Rich
            // content always gets the default primary text appearance.
            if (textStyle != null && ZmCollectionsUtils.isListEmpty(headBlock.getExtractedMessages())) {
                textStyle.apply(titleTxt);
            } else {
                titleTxt.setTextAppearance(getContext(), R.style.UIKitTextView_PrimaryText_Normal);
            }
            if (!ZmCollectionsUtils.isListEmpty(headBlock.getExtractedMessages())) {
                titleTxt.setMovementMethod(RoundedSpanBgTextView.LinkTouchMovementMethod.getInstance());
                SpannableStringBuilder cs = new SpannableStringBuilder();
                // Each extracted element is appended along with the element after it (null for the
                // last one). The callback invalidates the title so it redraws when the element
                // requests it.
                for (int i = 0; i < headBlock.getExtractedMessages().size(); i++) {
                    ExtractedMessage next = null;
                    int nextIndex = i + 1;
                    if (nextIndex < headBlock.getExtractedMessages().size()) {
                        next = headBlock.getExtractedMessages().get(nextIndex);
                    }
                    headBlock.getExtractedMessages().get(i).appendTo(cs, titleTxt, next, () -> titleTxt.invalidate());
                }
                titleTxt.setText(cs);
            } else {
                titleTxt.setText(headBlock.getText());
            }
            // Markdown processing runs after the text is set, because it works on the text already
            // in the view.
            MarkdownProcessor.process(titleTxt);
        } else {
            titleTxt.setText(headBlock.getFallbackText());
        }
        // 设置副标题
        if (subTitleTxt != null) {
            SubHeadBlock subHead = headBlock.getSubHead();
            if (subHead == null) {
                subTitleTxt.setVisibility(View.GONE);
                return;
            }
            subTitleTxt.setVisibility(View.VISIBLE);
            // Three subtitle cases. A link turns the whole text into one clickable span that opens
            // the URL in the template link color with no underline. No extracted messages gives
            // plain text. Otherwise the extracted elements are appended in the same way as for the
            // title.
            if (subHead.isSupported()) {
                if (!TextUtils.isEmpty(subHead.getLink())) {
                    subTitleTxt.setMovementMethod(RoundedSpanBgTextView.LinkTouchMovementMethod.getInstance());
                    SpannableString spannableString2 = new SpannableString(subHead.getText());
                    spannableString2.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            ZmIntentUtils.openURL(getContext(), subHead.getLink());
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(getContext(), R.color.zm_template_link));
                            ds.setUnderlineText(false);
                        }
                    }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subTitleTxt.setText(spannableString2);
                } else if (ZmCollectionsUtils.isListEmpty(subHead.getExtractedMessages())) {
                    subTitleTxt.setText(subHead.getText());
                } else {
                    subTitleTxt.setMovementMethod(RoundedSpanBgTextView.LinkTouchMovementMethod.getInstance());
                    SpannableStringBuilder cs = new SpannableStringBuilder();
                    for (int i = 0; i < subHead.getExtractedMessages().size(); i++) {
                        ExtractedMessage next = null;
                        int nextIndex = i + 1;
                        if (nextIndex < subHead.getExtractedMessages().size()) {
                            next = subHead.getExtractedMessages().get(nextIndex);
                        }
                        subHead.getExtractedMessages().get(i).appendTo(cs, subTitleTxt, next, () -> subTitleTxt.invalidate());
                    }
                    subTitleTxt.setText(cs);
                }
                MarkdownProcessor.process(subTitleTxt);
                TextStyle textStyle1 = subHead.getStyle();
                // As for the title, the subtitle style is applied only when there are no extracted
                // messages. Otherwise a small secondary appearance with a fixed gray color is
                // used.
                if (textStyle1 != null && ZmCollectionsUtils.isListEmpty(subHead.getExtractedMessages())) {
                    textStyle1.apply(subTitleTxt);
                } else {
                    subTitleTxt.setTextAppearance(getContext(), R.style.UIKitTextView_SecondaryText_Small);
                    subTitleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_gray_6C6C7F));
                }
            } else {
                subTitleTxt.setText(subHead.getFallbackText());
            }
        }
    }

    /**
     * 根据颜色值设置消息前方的侧边栏
     *
     * @param sideBarView 展示侧边栏的view
     * @param color       颜色
     * @param isHidden    是否隐藏侧边栏
     */
    private void setSideBar(View sideBarView, String color, boolean isHidden) {
        // A hidden bar is set to GONE and never tinted. A visible bar is always re-tinted, so a
        // reused view does not keep an old color.
        if (sideBarView == null) {
            return;
        }
        if (isHidden) {
            sideBarView.setVisibility(View.GONE);
        } else {
            sideBarView.setVisibility(View.VISIBLE);
            tintSideBar(sideBarView, color);

        }
    }

    /**
     * 根据颜色值染色
     *
     * @param sideBarView 染色的View
     * @param color       染色值
     */
    private void tintSideBar(View sideBarView, String color) {
        if (sideBarView == null) {
            return;
        }
        // Loads the side-bar drawable and tints it with the parsed color. An empty or null color
        // uses the default blue.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.zm_mm_template_side_bar);
        if (TextUtils.isEmpty(color)) {
            int defaultColor = ContextCompat.getColor(getContext(), R.color.zm_ui_kit_color_blue_0E71EB);
            if (drawable != null) {
                sideBarView.setBackgroundDrawable(DrawableTintUtils.tint(drawable, defaultColor));
            }
        } else {
            if (drawable != null) {
                try {
                    // Color.parseColor throws for strings it cannot read, including names outside
                    // its small built-in set. "orange" is then mapped to an explicit value, and
                    // any other unreadable value falls back to the default blue.
                    sideBarView.setBackgroundDrawable(DrawableTintUtils.tint(drawable, Color.parseColor(color)));
                } catch (Exception e) {
                    if ("orange".equalsIgnoreCase(color)) {
                        sideBarView.setBackgroundDrawable(DrawableTintUtils.tint(drawable, Color.parseColor("#FFA500")));
                    } else {
                        int defaultColor = ContextCompat.getColor(getContext(), R.color.zm_ui_kit_color_blue_0E71EB);
                        sideBarView.setBackgroundDrawable(DrawableTintUtils.tint(drawable, defaultColor));
                    }
                    ZMLog.e(MessageTemplateView.class.getName(), e.getMessage());
                }
            }
        }
    }

    /**
     * 通过{@link MMMessageTemplateSectionGroupView} 展示消息模板内容
     *
     * @param group           展示内容的布局
     * @param messageTemplate 消息内容
     */
    private void bindTemplateGroup(MMMessageTemplateSectionGroupView group, MessageTemplate messageTemplate) {
        // Passes the base view's current listeners to the section group before handing it the
        // data, so the template content reports clicks through the same listeners as the message
        // itself.
        if (group == null) {
            return;
        }
        group.setOnClickMessageListener(getOnClickMessageListener());
        group.setOnShowContextMenuListener(getOnShowContextMenuListener());
        group.setmOnClickTemplateListener(getmOnClickTemplateListener());
        group.setmOnClickActionMoreListener(getmOnClickActionMoreListener());
        group.setmOnClickTemplateActionMoreListener(getmOnClickTemplateActionMoreListener());
        group.setData(messageItem, messageTemplate, R.drawable.zm_msg_link_unfuring_bg);
    }

    /**
     * Inflates first, then looks up every child. Which children exist depends on the layout the
     * subclass picks, which is why most listener setup is guarded by a null check.
     */
    protected void initViews() {
        inflateLayout();
        messageText = findViewById(R.id.txtMessage);
        avatarView = findViewById(R.id.avatarView);
        statusImage = findViewById(R.id.imgStatus);
        progressBar = findViewById(R.id.progressBar1);
        screenNameView = (TextView) findViewById(R.id.txtScreenName);
        externalUserView = (TextView) findViewById(R.id.txtExternalUser);
        editTimeView = (TextView) findViewById(R.id.txtMessage_edit_time);
        msgLayoutPanel = findViewById(R.id.panelMsgLayout);
        textMessagePanel = (LinearLayout) findViewById(R.id.panel_textMessage);
        newMessageView = (TextView) findViewById(R.id.newMessage);
        bigEmojiView = (TextView) findViewById(R.id.txtMessageForBigEmoji);
        starredImage = (ImageView) findViewById(R.id.zm_mm_starred);
        reactionLabelsView = findViewById(R.id.reaction_labels_view);
        titleLinear = findViewById(R.id.zm_message_list_item_title_linear);
        multiImageLayout = findViewById(R.id.multiLayout);
        multiFileLayout = findViewById(R.id.multiFileLayout);
        linkPreviewPanel = (LinearLayout) findViewById(R.id.panelLinkPreview);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        pinDesView = findViewById(R.id.txtPinDes);

        // Hides the status icon until a caller shows it.
        setStatusImage(false, 0);
        if (textMessagePanel != null) {
            textMessagePanel.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnShowContextMenuListener l = getOnShowContextMenuListener();
                    if (l != null) {
                        // Long-pressing the text panel opens the message context menu. The return
                        // value reports whether the listener handled it.
                        return l.onShowContextMenu(v, messageItem);
                    }
                    return false;
                }
            });
            textMessagePanel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    OnClickMessageListener l = getOnClickMessageListener();
                    if (l != null) {
                        l.onClickMessage(messageItem);
                    }
                }
            });
        }

        if (statusImage != null) {
            statusImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    OnClickStatusImageListener l = getOnClickStatusImageListener();
                    if (l != null) {
                        l.onClickStatusImage(messageItem);
                    }
                }
            });
        }

        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    OnClickAvatarListener l = getOnClickAvatarListener();
                    if (l != null) {
                        l.onClickAvatar(messageItem);
                    }
                }
            });

            avatarView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnLongClickAvatarListener l = getOnLongClickAvatarListener();
                    if (l != null) {
                        return l.onLongClickAvatar(messageItem);
                    }
                    return false;
                }
            });
        }

        // Long-pressing the outer message panel opens the same message context menu as the text
        // panel.
        if (msgLayoutPanel != null) {
            msgLayoutPanel.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    OnShowContextMenuListener l = getOnShowContextMenuListener();
                    if (l != null) {
                        return l.onShowContextMenu(v, messageItem);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Default layout for this view. Subclasses override this hook to inflate a different layout
     * with the same child ids.
     */
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_multiple_receive, this);
    }

    /**
     * Grouped rows use a 24dp avatar and indent the title row by 40dp. Other rows use a 40dp
     * avatar and a 56dp indent.
     */
    public void setAvatarSize(boolean isGrouped) {
        if (isGrouped) {
            LinearLayout.LayoutParams params = (LayoutParams) avatarView.getLayoutParams();
            params.width = ZmUIUtils.dip2px(getContext(), 24);
            params.height = ZmUIUtils.dip2px(getContext(), 24);
            avatarView.setLayoutParams(params);

            LinearLayout.LayoutParams lp = (LayoutParams) titleLinear.getLayoutParams();
            lp.leftMargin = ZmUIUtils.dip2px(getContext(), 40);
            titleLinear.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams params = (LayoutParams) avatarView.getLayoutParams();
            params.width = ZmUIUtils.dip2px(getContext(), 40);
            params.height = ZmUIUtils.dip2px(getContext(), 40);
            avatarView.setLayoutParams(params);

            LinearLayout.LayoutParams lp = (LayoutParams) titleLinear.getLayoutParams();
            lp.leftMargin = ZmUIUtils.dip2px(getContext(), 56);
            titleLinear.setLayoutParams(lp);
        }
    }

    @Override
    public void adjustAvatarMargin() {
        LinearLayout.LayoutParams params = (LayoutParams) titleLinear.getLayoutParams();
        if (params.leftMargin != ZmUIUtils.dip2px(getContext(), 56)) {
            params.leftMargin = ZmUIUtils.dip2px(getContext(), 56);
            titleLinear.setLayoutParams(params);

            LinearLayout.LayoutParams avatarParams = (LayoutParams) avatarView.getLayoutParams();
            avatarParams.leftMargin = ZmUIUtils.dip2px(getContext(), 16);
            avatarView.setLayoutParams(avatarParams);
        }
    }

    /**
     * Same state mapping as getLinkTextColor, but the default for all other cases is the primary
     * text color.
     */
    protected int getTextColor() {
        int res = R.color.zm_v2_txt_primary;
        if (messageItem.isEncrypted) {
            switch (messageItem.messageState) {
                case 9:
                case 8:
                case 10:
                    res = R.color.zm_v2_txt_desctructive;
                    break;
                case 3:
                case 11:
                case 13:
                    res = R.color.zm_v2_txt_secondary;
                    break;
            }
        }
        return getResources().getColor(res);
    }


    /**
     * Both grids receive the item and report item clicks to this view's onFileClick and
     * onFileLongClick. The margin is adjusted last because it depends on the grids' visibility at
     * that point.
     */
    public void setMultipleView(@NonNull MMMessageItem messageItem) {

        multiImageLayout.setMessageItem(messageItem);
        multiFileLayout.setMessageItem(messageItem);

        multiImageLayout.setOnItemClickListener(this);
        multiFileLayout.setOnItemClickListener(this);

        adjustMultiFileMargin();
    }

    public void setMessageText(@Nullable CharSequence newMessage, long newTime) {
        // Null or empty text hides both the normal and the big-emoji text views. Text made only of
        // emoji is shown in the big-emoji view, and any other text goes to the regular view.
        if (newMessage == null || newMessage.length() == 0) {
            bigEmojiView.setVisibility(GONE);
            messageText.setVisibility(GONE);
        } else {
            bigEmojiView.setVisibility(VISIBLE);
            messageText.setVisibility(VISIBLE);
        }
        if (newMessage != null && messageText != null) {
            CommonEmojiHelper helper = CommonEmojiHelper.getInstance();
            if (bigEmojiView != null) {
                if (helper.isFullyEmoji(newMessage)) {
                    bigEmojiView.setText(newMessage);
                    bigEmojiView.setVisibility(VISIBLE);
                    messageText.setVisibility(GONE);
                } else {
                    messageText.setText(newMessage);
                    bigEmojiView.setVisibility(GONE);
                    messageText.setVisibility(newMessage.length() > 0 ? VISIBLE : GONE);
                }
            } else {
                messageText.setText(newMessage);
            }

            // The local link movement method makes spans in the text respond to taps. Registering
            // this view as the link listener routes long-presses on links back to onLongClickLink
            // and onLongClickWhole.
            messageText.setMovementMethod(ZMTextView.LocalLinkMovementMethod.getInstance());
            messageText.setTextColor(getTextColor());
            messageText.setLinkTextColor(getLinkTextColor());
            if (messageText instanceof ZMTextView) {
                ((ZMTextView) messageText).setOnClickLinkListener(this);
            }

            // The edited label is shown only when the edit time is positive and the message is
            // either unencrypted or in state 7 or 2. In every other case, including a null item,
            // it is hidden.
            boolean isGroupAction =
                    (messageItem != null && (!messageItem.isEncrypted
                            || messageItem.messageState == 7
                            || messageItem.messageState == 2));
            if (isGroupAction) {
                if (newTime > 0) {
                    editTimeView.setVisibility(View.VISIBLE);
                    editTimeView.setText(getResources().getString(R.string.zm_mm_edit_message_time_19884));
                } else {
                    editTimeView.setVisibility(View.GONE);
                }
            } else {
                editTimeView.setVisibility(View.GONE);
            }
        }

        // Link removal runs last so that it sees whatever spans the two calls before it leave on
        // the text.
        TextLinkUtils.addLinks(messageText, this);
        TextViewUtil.prepare(messageText);

        removeLinkSpans(messageText);
    }

    public void setStatusImage(boolean ifShow, int res) {
        if (statusImage != null) {
            statusImage.setVisibility(ifShow ? View.VISIBLE : View.GONE);
            statusImage.setImageResource(res);
        }
    }

    /**
     * A null name leaves the previous text in place.
     */
    public void setScreenName(@Nullable String screenName) {
        if (screenName != null && screenNameView != null) {
            screenNameView.setText(screenName);
        }
    }

    @Nullable
    protected Drawable createTextBackground(boolean isEmpty) {
        return null;
    }

    @Override
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    /**
     * The item must be stored before setMessageText runs, because the color helpers and the
     * edited-label check read it. The new-message label is hidden first and is shown again only
     * when the session reports the message as marked unread.
     */
    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        this.messageItem = messageItem;

        newMessageView.setVisibility(GONE);

        setMessageText(messageItem.message, messageItem.editTime);
        setMultipleView(messageItem);
        setReactionLabels(messageItem);
        // The background variant depends on whether the message has any text. A null or empty
        // message counts as empty.
        applyTextBackground(messageItem.message == null || messageItem.message.length() == 0);

        LinearLayout panelMsgLayout = findViewById(R.id.panelMsgLayout);
        boolean ifMsgUnreFlag = false;

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
            if (session != null) {
                ifMsgUnreFlag = session.isMessageMarkUnread(messageItem.messageId);
            }

            // Starred state is refreshed only when the messenger is available. It is never shown
            // in preview mode.
            if (!messageItem.isPreviewMode && messageItem.isStarred) {
                starredImage.setVisibility(View.VISIBLE);
            } else {
                starredImage.setVisibility(View.GONE);
            }
        }
        if (ifMsgUnreFlag) {
            newMessageView.setVisibility(View.VISIBLE);
        }

        updatePinnedBy();

        // A continuous message, meaning one that follows the same sender, keeps its avatar's space
        // by making it INVISIBLE and drops the header and top padding. An unread mark overrides
        // this so the full header is shown.
        if (messageItem.isContinuousMessage && !ifMsgUnreFlag) {
            avatarView.setVisibility(View.INVISIBLE);
            if (screenNameView != null) {
                screenNameView.setVisibility(View.GONE);
            }
            if (externalUserView != null) {
                externalUserView.setVisibility(View.GONE);
                avatarView.setIsExternalUser(false);
            }
            panelMsgLayout.setPadding(panelMsgLayout.getPaddingLeft(), 0, panelMsgLayout.getPaddingRight(),
                    panelMsgLayout.getPaddingBottom());
        } else {
            // Non-continuous rows use the bottom padding as the top padding as well, which
            // restores any top padding removed when the view last showed a continuous message.
            panelMsgLayout.setPadding(panelMsgLayout.getPaddingLeft(), panelMsgLayout.getPaddingBottom(),
                    panelMsgLayout.getPaddingRight(), panelMsgLayout.getPaddingBottom());
            avatarView.setVisibility(View.VISIBLE);
            if (screenNameView != null && messageItem.isIncomingMessage()) {
                setScreenName(messageItem.senderName);
                if (screenNameView != null) {
                    screenNameView.setVisibility(View.VISIBLE);
                }
                if (externalUserView != null) {
                    // Account status 1 shows the deactivated label and status 2 the deleted label.
                    // Otherwise an external sender gets the external label. Each label has a
                    // matching content description for accessibility.
                    if (messageItem.accountStatus == 1) {
                        externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
                        externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_deactivated_acc_147326));
                        externalUserView.setVisibility(View.VISIBLE);
                    } else if (messageItem.accountStatus == 2) {
                        externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
                        externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_deleted_acc_147326));
                        externalUserView.setVisibility(View.VISIBLE);
                    } else if (messageItem.isExternalUser) {
                        externalUserView.setText(R.string.zm_lbl_external_128508);
                        externalUserView.setContentDescription(getContext().getString(R.string.zm_lbl_external_acc_128508));
                        externalUserView.setVisibility(View.VISIBLE);
                    } else {
                        externalUserView.setVisibility(View.GONE);
                    }
                    avatarView.setIsExternalUser(messageItem.isExternalUser);
                }
            } else if (screenNameView != null && (messageItem.isOutgoingMessage()) && getContext() != null) {
                setScreenName(getContext().getString(R.string.zm_lbl_content_you));
                screenNameView.setVisibility(View.VISIBLE);
            } else {
                if (screenNameView != null) {
                    screenNameView.setVisibility(View.GONE);
                }
                if (externalUserView != null) {
                    externalUserView.setVisibility(View.GONE);
                    avatarView.setIsExternalUser(false);
                }
            }
            // Avatar lookup is skipped in the layout editor. The sender is matched against the
            // local user first and then looked up by id. The resulting contact entry is cached on
            // the item, so later binds reuse it.
            if (!isInEditMode()) {
                String nodeId = messageItem.senderJid;
                ZoomBuddy buddy = null;
                if (zoomMessenger != null) {
                    ZoomBuddy myself = zoomMessenger.getMyself();
                    if (myself != null && nodeId != null && nodeId.equals(myself.getJid())) {
                        buddy = myself;
                    }
                    if (buddy == null) {
                        buddy = zoomMessenger.getBuddyWithJID(nodeId);
                    }
                    if (messageItem.addrBookItem == null && buddy != null) {
                        messageItem.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
                    }
                    if (messageItem.addrBookItem != null && avatarView != null) {
                        avatarView.bindAvatar(messageItem.addrBookItem.getAvatarParamsBuilder());
                    }
                }
            }
        }
        updateLinkPreviews(messageItem);
    }

    @Override
    public void bindItemWithState(MMMessageItem messageItem, boolean hideAvatar) {
        setMessageItem(messageItem);
        if (hideAvatar) {
            avatarView.setVisibility(View.INVISIBLE);
            reactionLabelsView.setVisibility(View.GONE);
            extInfoPanel.setVisibility(View.GONE);
            if (screenNameView.getVisibility() == View.VISIBLE) {
                screenNameView.setVisibility(View.INVISIBLE);
            }
            if (externalUserView != null && externalUserView.getVisibility() == View.VISIBLE) {
                externalUserView.setVisibility(View.GONE);
                avatarView.setIsExternalUser(false);
            }
        }
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        int reactionLableHeight = 0;
        if (reactionLabelsView != null && reactionLabelsView.getVisibility() != GONE) {
            reactionLableHeight = reactionLabelsView.getHeight() + ZmUIUtils.dip2px(getContext(), 4) * 2;
        }
        int extInfoHeight = 0;
        if (extInfoPanel != null && extInfoPanel.getVisibility() != GONE) {
            extInfoHeight = extInfoPanel.getHeight();
        }
        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()
                - reactionLableHeight - extInfoHeight);
    }

    public void hideNewMessage() {
        newMessageView.setVisibility(GONE);
    }

    /**
     * Preview and compact modes always hide reactions. Otherwise the labels are rebuilt with the
     * current reaction-click listener.
     */
    public void setReactionLabels(MMMessageItem item) {
        if (item == null) {
            return;
        }
        if (reactionLabelsView != null) {
            if (item.isPreviewMode || item.isCompactMode) {
                reactionLabelsView.setVisibility(GONE);
                return;
            }
            reactionLabelsView.setLabels(item, getOnClickReactionLabelListener());
        }
    }

    @Override
    public boolean onLongClickLink(String linkText) {
        if (textMessagePanel == null) {
            return false;
        }
        OnShowContextMenuListener l = getOnShowContextMenuListener();
        if (l != null) {
            return l.onShowLinkContextMenu(textMessagePanel, messageItem, linkText);
        }
        return false;
    }

    @Override
    public boolean onLongClickWhole(String whole) {
        if (textMessagePanel == null) {
            return false;
        }
        OnShowContextMenuListener l = getOnShowContextMenuListener();
        if (l != null) {
            return l.onShowContextMenu(textMessagePanel, messageItem);
        }
        return false;
    }

    @Override
    public void onTitleChanged(String title) {
        openJoinByUrl(title);
    }

    @Override
    public void onTextChanged(String text) {
        OnClickMeetingNOListener l = getOnClickMeetingNOListener();
        if (l != null) {
            l.onClickMeetingNO(text);
        }

    }

    /**
     * Asks the image grid to redraw its images for the item it already holds.
     */
    protected void refreshImages() {

        multiImageLayout.refresh();

    }

    protected void setRatio(@NonNull MMMessageItem item) {


    }

    @Override
    public void onFileClick(@NonNull MMZoomFile zoomFile) {
        OnClickMessageListener l = getOnClickMessageListener();
        if (l != null && messageItem != null) {
            l.onClickFile(messageItem, zoomFile);
        }
    }

    @Override
    public void onFileLongClick(@NonNull MMZoomFile zoomFile) {
        OnShowContextMenuListener l = getOnShowContextMenuListener();
        if (l != null && messageItem != null) {
            l.onShowFileContextMenu(messageItem, zoomFile);
        }
    }
}
