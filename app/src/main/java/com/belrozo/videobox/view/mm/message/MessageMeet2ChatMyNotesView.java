/*
 * Renders a chat-list row for a meeting card summary message. bindMessageItem stores the item and
 * fills in the card panel, the unread and starred markers, an action description and the Post/View
 * buttons, all chosen by the item's post state. It then writes the composed text back to the item
 * as its copy string. The post, view and close buttons share this view's onClick: post asks the
 * messenger to post the card, view opens the anchored message through the hosting activity, and
 * close posts an event on the default EventBus. For starred-list or search-result items,
 * setStarredMessage hides the title row and fills a lazily inflated header with time, name, a star
 * toggle and a more-options button. The star, more-options and context-menu listeners are fetched
 * from the base class at click time.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.events.MessageCloseEvent;
import com.belrozo.videobox.fragment.MMThreadsFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMContentMessageItem;
import com.belrozo.videobox.view.mm.MMMeetingCardInfoView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageMeet2ChatMyNotesView extends AbsMessageView implements View.OnClickListener {
    public static String TAG = "MessageTextView";

    /**
     * Item last passed to bindMessageItem, possibly null. The click handlers and the long-click
     * listener read this field when the event fires, so they always act on the currently bound
     * item.
     */
    @Nullable
    protected MMMessageItem messageItem;

    @Nullable
    protected AvatarView avatarView;
    @Nullable
    protected TextView newMessageView;
    @Nullable
    protected ImageView starredImage;

    @Nullable
    protected MMMeetingCardInfoView meetingCardInfoView;
    @Nullable
    protected Button postButton;
    @Nullable
    protected Button viewButton;
    @Nullable
    protected TextView actionDescView;
    @Nullable
    protected View closeButton;
    /**
     * Null until the messageHeader stub is first inflated in setOtherInfo. After that the inflated
     * layout is kept and only made visible again, because a ViewStub can be inflated just once.
     */
    @Nullable
    private LinearLayout headerLayout;

    /**
     * Regular title row. setStarredMessage hides it for starred-list and search-result items and
     * shows it for all others.
     */
    @Nullable
    private ViewGroup titleLayout;

    /**
     * Every constructor calls initViews. A subclass overriding inflateLayout therefore has it run
     * during super construction, before the subclass's own field initialisers.
     */
    public MessageMeet2ChatMyNotesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MessageMeet2ChatMyNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageMeet2ChatMyNotesView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Fills the starred/search header for item. It returns early without the messenger or the
     * current user. If the stub cannot be found, it also returns, after the row avatar has already
     * been hidden.
     */
    private void setOtherInfo(final MMMessageItem item) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy buddy = zoomMessenger.getMyself();
        if (buddy == null) {
            return;
        }
        String headTitle = getContext().getString(R.string.zm_mm_setting_meeting);

        // First call inflates the stub and caches the result; later calls only set the cached
        // header visible again.
        if (headerLayout == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.messageHeader);
            if (stub != null) {
                headerLayout = (LinearLayout) stub.inflate();
            }
        } else {
            headerLayout.setVisibility(VISIBLE);
        }

        if (avatarView != null) {
            avatarView.setVisibility(GONE);
        }

        if (headerLayout == null) {
            return;
        }
        AvatarView avatarViewHeader = headerLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtScreenNameHeader = headerLayout.findViewById(R.id.txtTitle);
        TextView textTimeHeader = headerLayout.findViewById(R.id.txtTime);
        ImageButton imgStarred = headerLayout.findViewById(R.id.btnStarred);
        TextView prefixPostedBy = headerLayout.findViewById(R.id.prefix_posted_by);

        // buddy starts as the current user and is replaced by a lookup on senderJid unless the
        // sender is the current user. A null senderJid also goes through the lookup.
        String ownerJid = item.senderJid;
        if (ownerJid == null || !ownerJid.equals(buddy.getJid())) {
            buddy = zoomMessenger.getBuddyWithJID(ownerJid);
        }
        // Caches the address-book entry on the item so later binds skip the conversion. An item
        // that already has an entry keeps it even when the buddy lookup now returns null.
        if (item.addrBookItem == null && buddy != null) {
            item.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
        }

        if (item.addrBookItem != null && avatarViewHeader != null) {
            final AvatarView.AvatarParamsBuilder viewParamsBuilder = new AvatarView.AvatarParamsBuilder();
            // The header avatar always shows the fixed meeting-to-chat drawable, not the sender's
            // picture. The address-book entry is used only for the screen name.
            viewParamsBuilder.setResource(R.drawable.zm_ic_meeting2chat, null);
            avatarViewHeader.show(viewParamsBuilder);

            String displayName = getContext().getString(R.string.zm_mm_msg_my_notes_65147, item.addrBookItem.getScreenName());
            // Post state 1 shows only the formatted message time. Any other state shows a
            // formatted string built from that time and displayName.
            if (item.getPostState() == 1) {
                textTimeHeader.setText(ZmTimeUtils.formatStyleV2(getContext(), item.messageTime));
            } else {
                String postedBy = getContext().getString(R.string.zm_mm_starred_message_post_in_220002, ZmTimeUtils.formatStyleV2
                        (getContext(), item.messageTime), displayName);
                textTimeHeader.setText(postedBy);
            }
        }

        // The header title is a fixed label and does not depend on the sender or on the
        // address-book lookup above.
        txtScreenNameHeader.setText(headTitle);

        // Initial star icon and accessibility text mirror item.starred as it is at bind time.
        if (item.starred) {
            imgStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
            imgStarred.setContentDescription(
                    getContext().getString(R.string.zm_mm_unstar_message_65147)
            );
        } else {
            imgStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
            imgStarred.setContentDescription(
                    getContext().getString(R.string.zm_mm_star_message_65147)
            );
        }
        // The click flips only the icon and description, based on item.starred read before the
        // listener runs. item.starred itself is not changed here, so the next bind redraws the
        // star from whatever the flag holds then.
        imgStarred.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageButton imgButton = (ImageButton) v;
                if (item.starred) {
                    imgButton.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                    imgButton.setContentDescription(
                            getContext().getString(R.string.zm_mm_star_message_65147)
                    );
                } else {
                    imgButton.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                    imgButton.setContentDescription(
                            getContext().getString(R.string.zm_mm_unstar_message_65147)
                    );
                }
                OnClickStarListener onClickStarListener = getOnClickStarListener();
                if (onClickStarListener != null) {
                    onClickStarListener.onClickStar(item);
                }
            }
        });

        // More options hands the item captured at bind time to the listener read from the base
        // class on each click.
        View btnMoreOpts = headerLayout.findViewById(R.id.btnMoreOpts);
        btnMoreOpts.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                OnClickMoreOptionsListener moreOptionsListener = getOnClickMoreOptionsListener();
                if (moreOptionsListener != null) {
                    moreOptionsListener.onClickMoreOptions(item);
                }
            }
        });
    }

    /**
     * Publishes a MessageCloseEvent for the bound item on the default EventBus; nothing is posted
     * while no item is bound.
     */
    private void postCloseEvent() {
        if (messageItem == null) {
            return;
        }
        EventBus.getDefault().post(
                new MessageCloseEvent(messageItem));
    }

    /**
     * Asks the messenger to post the card identified by the bound item's messageGuid. Does nothing
     * when no item is bound or no messenger is available.
     */
    private void postToChannel() {
        if (messageItem == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        zoomMessenger.meetingCardPostChannel(messageItem.messageGuid);
    }

    /**
     * Opens the message the card is anchored to. Needs the view's context to be a ZMActivity and
     * an anchor whose sessionId and msgGuid are both non-empty; otherwise it silently does
     * nothing.
     */
    private void openMessageAnchor() {
        if (messageItem == null) {
            return;
        }

        Context context = getContext();
        if (!(context instanceof ZMActivity)) {
            return;
        }

        MMMessageItem.AnchorInfo anchorInfo = messageItem.getAnchorInfo();
        if (anchorInfo == null
            || ZmStringUtils.isEmptyOrNull(anchorInfo.sessionId)
            || ZmStringUtils.isEmptyOrNull(anchorInfo.msgGuid)) {
            return;
        }

        MMContentMessageItem.MMContentMessageAnchorInfo messageAnchorInfo = new MMContentMessageItem.MMContentMessageAnchorInfo();
        messageAnchorInfo.setSendTime(anchorInfo.sendTime);
        messageAnchorInfo.setServerTime(anchorInfo.sendTime);
        messageAnchorInfo.setmType(1);
        messageAnchorInfo.setSessionId(anchorInfo.sessionId);
        messageAnchorInfo.setMsgGuid(anchorInfo.msgGuid);
        MMThreadsFragment.openAnchorFromActivity((ZMActivity)context, messageAnchorInfo);
    }

    /**
     * Inflates the layout, then caches the child views. Post, View and Close all use this view as
     * their click listener and are told apart by id in onClick.
     */
    protected void initViews() {
        inflateLayout();

        avatarView = (AvatarView) findViewById(R.id.avatarView);
        newMessageView = (TextView) findViewById(R.id.newMessage);
        starredImage = (ImageView) findViewById(R.id.zm_mm_starred);

        meetingCardInfoView = (MMMeetingCardInfoView) findViewById(R.id.panelMeetingInfo);
        postButton = (Button) findViewById(R.id.btnPost);
        viewButton = (Button) findViewById(R.id.btnView);
        actionDescView = (TextView) findViewById(R.id.txtActionDes);
        closeButton = findViewById(R.id.btnClose);

        // The row avatar is set once here to the fixed meeting-to-chat icon; setOtherInfo later
        // hides it when the header is used.
        if (avatarView != null) {
            final AvatarView.AvatarParamsBuilder viewParamsBuilder = new AvatarView.AvatarParamsBuilder();
            viewParamsBuilder.setResource(R.drawable.zm_ic_meeting2chat, null);
            avatarView.show(viewParamsBuilder);
        }

        if (postButton != null) {
            postButton.setOnClickListener(this);
        }

        if (viewButton != null) {
            viewButton.setOnClickListener(this);
        }

        if (meetingCardInfoView != null) {
            // Long press shows the context menu for whichever item is bound when it fires.
            // Returning false when no listener is set leaves the event unconsumed.
            meetingCardInfoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    OnShowContextMenuListener listener = getOnShowContextMenuListener();
                    if (listener != null) {
                        return listener.onShowContextMenu(v, messageItem);
                    }

                    return false;
                }
            });
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        titleLayout = findViewById(R.id.zm_message_list_item_title_linear);
    }

    /**
     * Starred-list or search-result items get the header from setOtherInfo in place of the title
     * row; all other items get the title row.
     */
    public void setStarredMessage(@NonNull MMMessageItem item) {
        if (item.inStarredList || item.inSearchResult) {
            if (titleLayout != null) {
                titleLayout.setVisibility(GONE);
            }
            setOtherInfo(item);
        } else {
            if (titleLayout != null) {
                titleLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * inflate the layout the item displays
     */
    protected void inflateLayout() {
        // Uses this view as the parent, so the children exist when initViews looks them up right
        // after.
        inflate(getContext(), R.layout.zm_message_meet2chat_mynotes_item, this);
    }

    @Override
    public void setMessageItem(MMMessageItem msg) {
        bindMessageItem(msg, false);
    }

    @Override
    public void bindMessageItem(MMMessageItem msg, boolean isContinuousPosting) {
        // messageItem is assigned before the null checks. An item without card summary info still
        // becomes the target of clicks, while the displayed views keep their previous contents.
        messageItem = msg;
        if (messageItem == null || messageItem.getMeetCardSummaryInfo() == null) {
            return;
        }

        MMMessageItem.MeetCardSummaryInfo cardSummaryInfo = messageItem.getMeetCardSummaryInfo();
        Resources resources = getResources();
        if (resources == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // Unread marker comes from the item's session. It stays hidden when the session is not
        // found.
        ZoomChatSession sessionBuddy = zoomMessenger.getSessionById(msg.sessionId);
        boolean isMessageMarkUnread = false;
        if (sessionBuddy != null) {
            isMessageMarkUnread = sessionBuddy.isMessageMarkUnread(msg.messageId);
        }

        // The small starred marker shows only for starred items outside the starred list. For
        // example, starred=true with inStarredList=false shows it, and inStarredList=true hides
        // it, since that list uses the header star instead.
        if (msg.inStarredList || !msg.starred) { // set starred
            setImgStarred(View.GONE);
        } else {
            setImgStarred(View.VISIBLE);
        }
        if (isMessageMarkUnread) {
            setNewMessage(View.VISIBLE);
        } else {
            setNewMessage(View.GONE);
        }

        // postState drives the card panel and the buttons below. 2 shows the View button. 1 shows
        // an enabled Post button, and 3 shows it disabled. Any other value hides both.
        int postState = msg.getPostState();
        if (meetingCardInfoView != null) {
            meetingCardInfoView.bindSummaryInfo(cardSummaryInfo, postState);
            meetingCardInfoView.setMmMessageItem(messageItem);
        }

        // Target session id falls back in order: anchor sessionId, then the card's groupId, then
        // the card's sessionId. For example, no anchor and an empty groupId gives the card's
        // sessionId.
        String sessionId = null;
        MMMessageItem.AnchorInfo anchorInfo = messageItem.getAnchorInfo();
        if (anchorInfo != null) {
            sessionId = anchorInfo.sessionId;
        }
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            sessionId = messageItem.getMeetCardSummaryInfo().groupId;
        }
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            sessionId = messageItem.getMeetCardSummaryInfo().sessionId;
        }

        String sessionName = "";
        // Session type 2 seeds isChannel. A found group overrides it with isRoom(), and a found
        // buddy forces it to false.
        boolean isChannel = messageItem.getSessionType() == 2;
        boolean btnViewEnable = true;
        // With no session id at all, View stays enabled. Otherwise it is enabled only when
        // findSessionById returns a session.
        if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
            btnViewEnable = zoomMessenger.findSessionById(sessionId) != null;
            ZoomGroup group = zoomMessenger.getGroupById(sessionId);
            if (group != null) {
                sessionName = group.getGroupDisplayName(getContext());
                isChannel = group.isRoom();
            } else {
                ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(sessionId);
                if (zoomBuddy != null) {
                    sessionName = BuddyNameUtil.getBuddyDisplayName(zoomBuddy, null);
                    isChannel = false;
                    if (ZmStringUtils.isSameStringForNotAllowNull(sessionName, sessionId)
                        && cardSummaryInfo != null
                        && cardSummaryInfo.sessionMembers != null
                        && cardSummaryInfo.sessionMembers.size() > 1) {
                        // The buddy name is only the JID; use the second member's name instead.
                        sessionName = cardSummaryInfo.sessionMembers.get(1).displayName;
                    }
                }
            }
        }
        // Falls back to the card's displayName when neither a group nor a buddy supplied a name,
        // including when no session id was found.
        if (ZmStringUtils.isEmptyOrNull(sessionName) && cardSummaryInfo != null) {
            sessionName = cardSummaryInfo.displayName;
        }

        if (actionDescView != null) {
            // Picks one of four strings: posted (state 2) versus not posted, crossed with channel
            // versus not. Html.fromHtml renders any markup in the resource.
            if (postState == 2) {
                if (isChannel) {
                    actionDescView.setText(Html.fromHtml(resources
                        .getString(R.string.zm_lbl_meeting2chat_channel_posted_281721, sessionName)));
                } else {
                    actionDescView
                        .setText(Html.fromHtml(
                            resources.getString(R.string.zm_lbl_meeting2chat_posted_281721, sessionName)));
                }
            } else {
                if (isChannel) {
                    actionDescView.setText(Html.fromHtml(resources
                        .getString(R.string.zm_lbl_meeting2chat_confirm_post_channel_281721, sessionName)));
                } else {
                    actionDescView.setText(Html.fromHtml(resources
                        .getString(R.string.zm_lbl_meeting2chat_confirm_post_muc_281721, sessionName)));
                }
            }
        }

        // Button labels switch between the channel and non-channel variants using the same
        // isChannel flag as the description.
        int viewChatResId = isChannel ? R.string.zm_lbl_meeting2chat_view_chat_from_chat_218634
            : R.string.zm_lbl_meeting2chat_view_chat_from_muc_218634;
        int postChatResId = isChannel ? R.string.zm_lbl_meeting2chat_post_chat_from_chat_218634
            : R.string.zm_lbl_meeting2chat_post_chat_from_muc_218634;
        if (viewButton != null) {
            viewButton.setText(viewChatResId);
            if (postState == 2) {
                viewButton.setVisibility(View.VISIBLE);
                viewButton.setEnabled(btnViewEnable);
            } else {
                viewButton.setVisibility(View.GONE);
            }
        }
        // Visibility and enabling are set independently, so state 3 leaves Post visible but not
        // clickable.
        if (postButton != null) {
            postButton
                    .setVisibility(
                            postState == 1
                                    || postState == 3 ? View.VISIBLE : View.GONE);
            postButton.setText(postChatResId);
            postButton.setEnabled(postState != 3);
        }

        // Runs after the card is bound, so the starred/search header and title visibility are
        // applied on top of it.
        setStarredMessage(messageItem);

        // Copy text is the rendered description, a newline, then the card panel's own copy string.
        // It is stored on the item through setCopyString.
        String copyStr = actionDescView.getText().toString();
        if (meetingCardInfoView != null) {
            copyStr += "\n" + meetingCardInfoView.getCopyString();
        }
        msg.setCopyString(copyStr);
    }

    /**
     * show or hide the starred indicator
     *
     * @param visible
     */
    public void setImgStarred(int visible) {
        if (starredImage != null) {
            starredImage.setVisibility(visible);
        }
    }

    /**
     * show the label showing the unread message
     *
     * @param visible
     */
    public void setNewMessage(int visible) {
        if (newMessageView != null) {
            newMessageView.setVisibility(visible);
        }
    }

    @Override
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        // Bounds of the whole row in screen coordinates: the top-left from getLocationOnScreen
        // plus the view's width and height. For example, a row at (10, 200) sized 300x80 gives
        // Rect(10, 200, 310, 280).
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Rect(
                location[0], location[1],
                location[0] + getWidth(),
                location[1] + getHeight() - 0 - 0);
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        // Dispatches by view id; any id other than post, view or close is ignored.
        int id = v.getId();
        if (id == R.id.btnPost) {
            postToChannel();
        } else if (id == R.id.btnView) {
            openMessageAnchor();
        } else if (id == R.id.btnClose) {
            postCloseEvent();
        }
    }
}
