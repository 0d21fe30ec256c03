/*
 * Renders one chat row for a message that carries a meeting summary card. Each constructor
 * inflates the layout once and caches the child views, and bindMessage then fills the screen name,
 * unread and star markers, the card, reaction labels, pin text and avatar. Sender and session
 * details come from the messenger returned by PTApp, and each lookup is skipped when that
 * messenger, the current user or the session is null. For items in the starred list or pin
 * history, setStarredMessage hides the normal title row and setOtherInfo builds a header from a
 * ViewStub instead. Handlers set in initViews read the messageItem field at click time, so they
 * act on whichever item was bound last.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMeetingCardInfoView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageMeet2ChatView extends AbsMessageView {
    /**
     * Assigned in the static initializer at the end of the class, not at its declaration.
     */
    public static String TAG;
    @Nullable
    protected AvatarView avatarView;
    @Nullable
    protected TextView screenNameView;
    @Nullable
    protected TextView newMessageView;
    @Nullable
    protected ImageView starredView;
    @Nullable
    protected MMMeetingCardInfoView meetingCardInfoView;
    @Nullable
    protected ReactionLabelsView reactionLabelsView;
    @Nullable
    protected TextView pinDesView;
    /**
     * updatePinInfo casts this panel's layout params to LinearLayout.LayoutParams, so its parent
     * in the layout has to be a LinearLayout.
     */
    @Nullable
    protected View extInfoPanel;

    /**
     * Null until setOtherInfo first inflates the messageHeader stub; later calls reuse the cached
     * layout and only make it visible again.
     */
    @Nullable
    private LinearLayout headerLayout;
    @Nullable
    private ViewGroup titleContainer;

    /**
     * Hidden by every setOtherInfo call that gets past the messenger and current-user checks,
     * because the header then shows its own avatar.
     */
    @Nullable
    private ViewGroup avatarPanel;
    @Nullable
    private TextView starDesView;
    /**
     * The last item passed to bindMessage, which may be null; click and long-click handlers pass
     * this field to their listeners.
     */
    @Nullable
    protected MMMessageItem messageItem;

    /**
     * Every constructor calls initViews after super, so the layout and child views exist before
     * any bind call.
     */
    public MessageMeet2ChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MessageMeet2ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MessageMeet2ChatView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Fills the header for a starred or pinned item: the thread or reply description, the header
     * stub, the avatar, title, time, star button and more-options button. It returns before
     * touching anything when the messenger or current user is missing. When the header cannot be
     * inflated or the session is unknown, it returns after the header is shown and the avatar
     * panel hidden, but before the header contents are set.
     */
    private void setOtherInfo(MMMessageItem item) {
        final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        String userJid;
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        String userName;
        // This first choice of name is replaced below when the item reports being sent by self,
        // and wrapped when the session is a group.
        if (ZmStringUtils.isSameString(myself.getJid(), item.senderJid)) {
            userName = getContext().getString(R.string.zm_lbl_content_you);
        } else {
            userName = item.senderName;
        }
        if (starDesView != null) {
            if (item.isComment) {
                starDesView.setText(R.string.zm_lbl_from_thread_88133);
                starDesView.setVisibility(VISIBLE);
            } else {
                // commentsCount is cast to int for both the plural selector and the format
                // argument, so a count of 3 picks the plural form for 3 and prints 3.
                if (item.commentsCount > 0) {
                    starDesView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133,
                            (int) item.commentsCount, (int) item.commentsCount));
                    starDesView.setVisibility(VISIBLE);
                } else {
                    starDesView.setVisibility(GONE);
                }

            }
        }
        // ViewStub.inflate removes the stub from the hierarchy, so it can only be found and
        // inflated once; the inflated layout is cached and only made visible on later calls.
        if (headerLayout == null) {
            ViewStub viewStub = findViewById(R.id.messageHeader);
            if (viewStub != null) {
                headerLayout = (LinearLayout) viewStub.inflate();
            }
        } else {
            headerLayout.setVisibility(VISIBLE);
        }
        if (avatarPanel != null) {
            avatarPanel.setVisibility(View.GONE);
        }
        if (headerLayout == null) {
            return;
        }
        // txtTitle, txtTime, btnStarred and btnMoreOpts are used below without null checks, so the
        // header layout must contain them.
        AvatarView headerAvatarView = headerLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = headerLayout.findViewById(R.id.txtTitle);
        TextView txtTime = headerLayout.findViewById(R.id.txtTime);
        ImageButton btnStarred = headerLayout.findViewById(R.id.btnStarred);
        TextView postedBy = headerLayout.findViewById(R.id.prefix_posted_by);
        View meetingIndicator = headerLayout.findViewById(R.id.imgMeeting);

        ZoomChatSession sessionById = zoomMessenger.getSessionById(item.sessionId);
        if (sessionById == null) {
            return;
        }
        boolean isGroup = sessionById.isGroup();

        ZoomBuddy buddy;
        userJid = item.senderJid;

        // A null JID or a JID other than the user's own goes through the buddy lookup; only a
        // matching JID reuses the myself object.
        if (userJid == null || !userJid.equals(myself.getJid())) {
            buddy = zoomMessenger.getBuddyWithJID(userJid);
        } else {
            buddy = myself;
        }
        // The address book item is cached on the message item, so it is built once and reused when
        // the item is bound again.
        if (item.addrBookItem == null && buddy != null) {
            item.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
        }

        if (item.addrBookItem != null && headerAvatarView != null) {
            headerAvatarView.show(item.addrBookItem.getAvatarParamsBuilder());
        }

        // isSentBySelf overrides the earlier choice even when the JID comparison above picked the
        // sender's name.
        if (item.isSentBySelf()) {
            userName = getContext().getString(R.string.zm_lbl_content_you);
        }
        // In a group session, or when post info is off, the name becomes the argument of the
        // post-meeting format string, for example the "you" label wrapped in that text.
        if (isGroup || !item.showPostInfo) {
            userName = getContext().getString(R.string.zm_lbl_meeting2chat_post_meeting_218634, userName);
        }
        txtTitle.setText(userName);
        txtTime.setText(ZmTimeUtils.formatStyleV2(getContext(), item.messageTime));

        if (meetingIndicator != null) {
            meetingIndicator.setVisibility(View.VISIBLE);
        }

        // The initial icon and accessibility text follow item.isStarred.
        if (item.isStarred) {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
        } else {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
        }

        // The click flips the icon based on item.isStarred at click time; the flag itself is not
        // changed here, and the item is passed to the star listener if one is set.
        btnStarred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isStarred) {
                    ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                } else {
                    ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                }
                OnClickStarListener onClickStarListener = getOnClickStarListener();
                if (onClickStarListener != null) {
                    onClickStarListener.onClickStar(item);
                }
            }
        });

        // With post info on, a direct message shows the "posted by" prefix, while a group message
        // hides it and replaces the time with a string combining the time and the group name, when
        // the session has a group.
        if (item.showPostInfo) {
            if (!item.isGroupMessage) {
                if (postedBy != null) {
                    postedBy.setVisibility(View.VISIBLE);
                }
            } else {
                if (postedBy != null) {
                    postedBy.setVisibility(View.GONE);
                }
                ZoomGroup group = sessionById.getSessionGroup();
                if (group != null) {
                    txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
                            ZmTimeUtils.formatStyleV2(getContext(), item.messageTime), group.getGroupName()));
                }
            }
        }
        // The more-options listener is looked up at click time, so a listener set after binding
        // still receives the item.
        View moreOptions = headerLayout.findViewById(R.id.btnMoreOpts);
        moreOptions.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickMoreOptionsListener listener = getOnClickMoreOptionsListener();
                if (listener != null) {
                    listener.onClickMoreOptions(item);
                }
            }
        });

    }

    /**
     * Shows who pinned the message, either the self text or the pinner's screen name. The
     * description is hidden when the item is not pinned, the pinner JID is blank, the messenger or
     * current user is missing, or the pinner's buddy is unknown. The margin step is reached only
     * when the item is pinned and the current user was found.
     */
    private void updatePinInfo() {
        if (messageItem == null || pinDesView == null || extInfoPanel == null) {
            return;
        }

        if (!messageItem.isPinned || ZmStringUtils.isEmptyOrSpace(messageItem.pinnerJid)) {
            pinDesView.setVisibility(GONE);
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            pinDesView.setVisibility(GONE);
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            pinDesView.setVisibility(GONE);
            return;
        }
        if (messageItem.pinnerJid.equals(myself.getJid())) {
            pinDesView.setVisibility(VISIBLE);
            pinDesView.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
        } else {
            ZoomBuddy pinBy = zoomMessenger.getBuddyWithJID(messageItem.pinnerJid);
            if (pinBy != null) {
                pinDesView.setVisibility(VISIBLE);
                pinDesView.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619, pinBy.getScreenName()));
            } else {
                pinDesView.setVisibility(GONE);
            }
        }

        // The panel sits closer to the edge in pin history and the starred list, where the avatar
        // panel is hidden, and uses the large margin in the normal chat list.
        ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
        if (lp != null) {
            lp.leftMargin = (int) getResources().getDimension(
                    messageItem.inPinHistory || messageItem.inStarredList ? R.dimen.zm_margin_smaller_size : R.dimen.zm_margin_large_size
            );
            extInfoPanel.setLayoutParams(lp);
        }
    }

    /**
     * init all views for this layout
     */
    protected void initViews() {
        // Runs during construction, so an inflateLayout override in a subclass executes before
        // that subclass's own field initializers. Any id missing from the inflated layout leaves
        // its field null.
        inflateLayout();
        avatarView = findViewById(R.id.avatarView);
        screenNameView = findViewById(R.id.txtScreenName);
        newMessageView = findViewById(R.id.newMessage);
        starredView = findViewById(R.id.zm_mm_starred);
        meetingCardInfoView = findViewById(R.id.panelMeetingInfo);
        reactionLabelsView = findViewById(R.id.reaction_labels_view);
        pinDesView = findViewById(R.id.txtPinDes);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        avatarPanel = findViewById(R.id.panelAvatar);
        starDesView = findViewById(R.id.txtStarDes);

        if (meetingCardInfoView != null) {
            // A long click is consumed only when a context-menu listener exists and reports it
            // handled; otherwise false lets the event continue.
            meetingCardInfoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    OnShowContextMenuListener listener = getOnShowContextMenuListener();
                    if (listener != null) {
                        return listener.onShowContextMenu(view, messageItem);
                    }
                    return false;
                }
            });
            meetingCardInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClickMessageListener listener = getOnClickMessageListener();
                    if (listener != null) {
                        listener.onClickMessage(messageItem);
                    }
                }
            });
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbsMessageView.OnClickAvatarListener listener = getOnClickAvatarListener();
                    if (listener != null) {
                        listener.onClickAvatar(messageItem);
                    }
                }
            });
            avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AbsMessageView.OnLongClickAvatarListener listener = getOnLongClickAvatarListener();
                    if (listener != null) {
                        return listener.onLongClickAvatar(messageItem);
                    }
                    return false;
                }
            });
        }
        // Toggled by setStarredMessage: hidden for starred or pinned items, visible otherwise.
        titleContainer = findViewById(R.id.zm_message_list_item_title_linear);
    }

    /**
     * Starred-list and pin-history items get the header built by setOtherInfo in place of the
     * title row. Other items get the title row back and the star description hidden.
     */
    public void setStarredMessage(@NonNull MMMessageItem item) {
        if (item.inStarredList || item.inPinHistory) {
            if (titleContainer != null) {
                titleContainer.setVisibility(View.GONE);
            }
            setOtherInfo(item);
        } else {
            if (titleContainer != null) {
                titleContainer.setVisibility(View.VISIBLE);
            }
            if (starDesView != null) {
                starDesView.setVisibility(View.GONE);
            }
        }
    }

    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_meet2chat_item, this);
    }

    @Override
    public void setMessageItem(MMMessageItem item) {
        // Plain binding never hides the screen name.
        bindMessage(item, false);
    }

    @Override
    public void bindMessage(final MMMessageItem item, boolean hideScreenName) {
        // Stored before the null check, so binding null clears the field and later clicks pass
        // null to the listeners.
        messageItem = item;
        if (item == null || item.getSummaryInfo() == null) {
            return;
        }
        item.getSummaryInfo();
        Resources res = getResources();
        if (res == null) {
            return;
        }
        // Incoming messages show the sender's name in the post-meeting format, and the user's own
        // messages show the "you" label in the same format.
        if (item.isIncomingMessage()) {
            // others
            setScreenName(res.getString(R.string.zm_lbl_meeting2chat_post_meeting_218634, item.senderName));
        } else {
            // self
            setScreenName(res.getString(R.string.zm_lbl_meeting2chat_post_meeting_218634, res.getString(R.string.zm_lbl_content_you)));
        }

        boolean isUnread = false;

        final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomChatSession session = zoomMessenger.getSessionById(item.sessionId);
            if (session != null) {
                isUnread = session.isMessageMarkUnread(item.messageId);
            }
        }

        // The small star marker shows only for starred items outside the starred list; in that
        // list, setOtherInfo shows the header's star button instead.
        if (item.inStarredList || !item.isStarred) {
            setImgStarred(View.GONE);
        } else {
            setImgStarred(View.VISIBLE);
        }

        // isUnread stays false when the messenger or session cannot be found.
        if (isUnread) {
            setNewMessage(View.VISIBLE);
        } else {
            setNewMessage(View.GONE);
        }
        if (meetingCardInfoView != null) {
            meetingCardInfoView.bindSummaryInfo(messageItem.getSummaryInfo(), item.getSummaryDetail());
            meetingCardInfoView.setMmMessageItem(messageItem);
        }

        setReactionLabels(item);

        updatePinInfo();

        // isInEditMode is true in the layout editor preview, where the avatar lookup is skipped.
        if (!isInEditMode()) {
            String userJid = item.senderJid;
            if (zoomMessenger != null) {
                ZoomBuddy buddy;
                ZoomBuddy myself = zoomMessenger.getMyself();
                // Unlike setOtherInfo, a missing current user does not abort here; it just sends
                // the JID through the buddy lookup.
                if (myself == null || userJid == null || !userJid.equals(myself.getJid())) {
                    buddy = zoomMessenger.getBuddyWithJID(userJid);
                } else {
                    buddy = myself;
                }
                if (item.addrBookItem == null && buddy != null) {
                    item.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
                }
                if (item.addrBookItem != null && avatarView != null)
                {
                    avatarView.show(item.addrBookItem.getAvatarParamsBuilder());
                }
            }
        }
        // INVISIBLE keeps the name's space in the row; passing false leaves the current visibility
        // unchanged.
        if (hideScreenName) {
            if (screenNameView != null) {
                screenNameView.setVisibility(View.INVISIBLE);
            }
        }
        // Runs after the normal binding, so for starred and pinned items the header layout
        // replaces the title row set up above.
        setStarredMessage(item);

        // Read after the card is bound, so the copy text matches the summary just shown.
        if (meetingCardInfoView != null) {
            item.setCopyString(meetingCardInfoView.getCopyString());
        }
    }

    public void setImgStarred(int visible) {
        if (starredView != null) {
            starredView.setVisibility(visible);
        }
    }

    public void setNewMessage(int visible) {
        if (newMessageView != null) {
            newMessageView.setVisibility(visible);
        }
    }

    /**
     * Shows the given screen name in the title view.
     */
    public void setScreenName(@Nullable String screenName) {
        if (screenName != null && screenNameView != null) {
            screenNameView.setText(screenName);
        }
    }

    /**
     * Starred-list and pin-history items hide the reaction labels; any other item is bound with
     * the current reaction-label click listener.
     */
    public void setReactionLabels(MMMessageItem messageItem) {
        if (messageItem == null) return;
        if (reactionLabelsView != null) {
            if (messageItem.inStarredList || messageItem.inPinHistory) {
                reactionLabelsView.setVisibility(GONE);
                return;
            }
            reactionLabelsView.bindMessage(messageItem, getOnClickReactionLabelListener());
        }
    }

    @Override
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    /**
     * Returns the view's on-screen rectangle with the reaction labels and 4dp above and below them
     * cut from the bottom. If dip2px gives 8 for 4dp, a 40px label row lowers the bottom by 56px.
     * Hidden (GONE) labels trim nothing.
     */
    @Override
    public Rect getMessageLocationOnScreen() {
        int[] outLocation = new int[2];
        getLocationOnScreen(outLocation);
        int reactionHeight = 0;
        if (reactionLabelsView != null && reactionLabelsView.getVisibility() != GONE) {
            reactionHeight = reactionLabelsView.getHeight() + 2 * ZmUIUtils.dip2px(getContext(), 4);
        }
        return new Rect(outLocation[0], outLocation[1],
                outLocation[0] + this.getWidth(),
                outLocation[1] + this.getHeight() - reactionHeight - 0);
    }


    static {
        TAG = "MessageMeet2ChatView";
    }
}
