/*
 * Renders a chat row that stands for a deleted thread: it always shows a fixed placeholder avatar
 * and a fixed label, never the message's own text. The constructors inflate the layout and cache
 * its child views, and bindMessage then stores the item and refreshes, in order, the reactions,
 * the inline star icon, the pinned-by text and the sender header. The header appears only when the
 * item is shown in a starred or pinned list; it is inflated lazily from a ViewStub and wired so
 * that star, pin and more-options clicks reach the listeners supplied by the base view. Messenger
 * and current-user data come from the PTApp singleton, and when either is missing the pin text is
 * hidden and the header is left unfilled.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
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
import com.belrozo.videobox.view.mm.BubbleDrawable;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageThreadDeletedView extends AbsMessageView {

    private static String TAG = "MessageThreadDeletedView";

    private LinearLayout titleLayout;

    private AvatarView avatarView;

    /**
     * Set by bindMessage and read later by the long-click listener, updatePinnedInfo and
     * getMesageBackgroudDrawable; the last two dereference it, so they depend on a non-null item
     * having been bound first.
     */
    protected MMMessageItem messageItem;

    private TextView messageText;

    private View textMessagePanel;

    protected ImageView starredIcon;
    protected ReactionLabelsView reactionLabelsView;

    private LinearLayout contactLayout;
    private TextView contactName;
    private LinearLayout groupLayout;
    private TextView groupContact;
    private TextView groupName;
    private TextView timeText;
    private TextView starDescText;
    private TextView pinDescText;
    /**
     * Null until setOtherInfo first inflates the header stub. Once inflated, the stub is replaced
     * in the hierarchy and can no longer be found, so this cached reference is the only way back
     * to the header.
     */
    private LinearLayout headerLayout;
    /**
     * Its left margin is changed at the end of updatePinnedInfo to suit list or chat layout.
     */
    private View extInfoPanel;

    @Nullable
    @Override
    public MMMessageItem getMessageItem() {
        return null;
    }

    public MessageThreadDeletedView(Context context) {
        // initViews runs after super so that every cached child exists before any bind call.
        super(context);
        initViews();
    }

    public MessageThreadDeletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void inflateLayout() {
        // Any layout inflated here must supply the ids looked up in initViews; panel_textMessage
        // must exist because initViews dereferences it directly.
        View.inflate(getContext(), R.layout.zm_message_thread_deleted, this);
    }

    protected void initViews() {
        inflateLayout();

        titleLayout = (LinearLayout) findViewById(R.id.zm_starred_message_list_item_title_linear);
        starredIcon = (ImageView) findViewById(R.id.zm_mm_starred);
        avatarView = (AvatarView) findViewById(R.id.avatarView);

        messageText = (TextView) findViewById(R.id.txtMessage);
        textMessagePanel = findViewById(R.id.panel_textMessage);
        reactionLabelsView = findViewById(R.id.reaction_labels_view);
        titleLayout = (LinearLayout) findViewById(R.id.zm_starred_message_list_item_title_linear);
        contactLayout = (LinearLayout) findViewById(R.id.zm_starred_message_list_item_contact_linear);
        contactName = (TextView) findViewById(R.id.zm_starred_message_list_item_contact_name);
        groupLayout = (LinearLayout) findViewById(R.id.zm_starred_message_list_item_group_linear);
        groupContact = (TextView) findViewById(R.id.zm_starred_message_list_item_group_contact);
        groupName = (TextView) findViewById(R.id.zm_starred_message_list_item_group_name);
        timeText = (TextView) findViewById(R.id.zm_starred_message_list_item_time);
        starDescText = (TextView) findViewById(R.id.txtStarDes);
        pinDescText = (TextView) findViewById(R.id.txtPinDes);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        // A long press passes this view and the last bound item to the context-menu listener. It
        // returns false when no listener is set, so the press is not consumed; before any bind,
        // the item passed is null.
        textMessagePanel.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (getOnShowContextMenuListener() != null) {
                    return getOnShowContextMenuListener().onShowContextMenu(MessageThreadDeletedView.this, messageItem);
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {
        // Delegates with isLarge set to true.
        bindMessage(messageItem, true);
    }

    @Override
    public void bindMessage(MMMessageItem messageItem, boolean isLarge) {
        // A null item leaves whatever was bound before on screen.
        if (messageItem == null) {
            return;
        }
        // Stored before the steps below because getMesageBackgroudDrawable and updatePinnedInfo
        // read the field, not the parameter.
        this.messageItem = messageItem;

        AvatarView.AvatarParamsBuilder avatarParamsBuilder = new AvatarView.AvatarParamsBuilder();
        // The avatar and text are the same for every deleted-thread item.
        avatarParamsBuilder.setResource(R.drawable.zm_avatar_thread_deleted, null);
        avatarView.setAvatar(avatarParamsBuilder);
        messageText.setText(R.string.zm_lbl_thread_deleted_88133);
        textMessagePanel.setBackground(getMesageBackgroudDrawable());

        setReactionLabels(messageItem);
        // The inline star shows only outside the starred list; inside it, the header's star button
        // shows the state instead.
        if (!messageItem.isStarredListItem && messageItem.isStarred) {
            starredIcon.setVisibility(View.VISIBLE);
        } else {
            starredIcon.setVisibility(View.GONE);
        }
        updatePinnedInfo();
        setStarredMessage(messageItem);
    }

    public void setStarredMessage(@NonNull final MMMessageItem item) {
        // Either list flag is enough to show the sender header; otherwise the title and
        // description rows are hidden.
        if (!item.isStarredListItem && !item.isPinnedListItem) {
            titleLayout.setVisibility(View.GONE);
            starDescText.setVisibility(View.GONE);
        } else {
            /** Show the sender header for items in the starred or pinned list **/
            setOtherInfo(item);
        }
    }

    private void updatePinnedInfo() {
        // Every early return below hides the pin text and also skips the margin update at the end.
        // For example, an item pinned by the current user shows the self-pinned string; one pinned
        // by a known contact shows the string formatted with that contact's screen name; an
        // unknown pinner hides the text but still reaches the margin update.
        if (!messageItem.isPinned || ZmStringUtils.isEmptyOrSpace(messageItem.pinnedByJid)) {
            pinDescText.setVisibility(View.GONE);
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            pinDescText.setVisibility(View.GONE);
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            pinDescText.setVisibility(View.GONE);
            return;
        }
        if (messageItem.pinnedByJid.equals(myself.getJid())) {
            pinDescText.setVisibility(View.VISIBLE);
            pinDescText.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
        } else {

            ZoomBuddy pinedby = zoomMessenger.getBuddyWithJID(messageItem.pinnedByJid);
            if (pinedby != null) {
                pinDescText.setVisibility(View.VISIBLE);
                pinDescText.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619,
                        pinedby.getScreenName()));
            } else {
                pinDescText.setVisibility(View.GONE);
            }
        }
        // The smaller margin is used when the item sits in a pinned or starred list, and the
        // larger one in the normal chat.
        LinearLayout.LayoutParams optionLP = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
        if (optionLP != null) {
            boolean isBubble = messageItem.isPinnedListItem || messageItem.isStarredListItem;
            optionLP.leftMargin = (int) getResources().getDimension(isBubble ? R.dimen.zm_margin_smaller_size : R.dimen.zm_margin_large_size);
            extInfoPanel.setLayoutParams(optionLP);
        }

    }

    private void setOtherInfo(final MMMessageItem item) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        String userName;
        // The current user sees a localized "you" label; every other sender is shown by the item's
        // stored screen name.
        if (ZmStringUtils.isSameString(myself.getJid(), item.fromJid)) {
            userName = getContext().getString(R.string.zm_lbl_content_you);
        } else {
            userName = item.fromScreenName;
        }

        // A thread comment takes priority over the reply count. With commentCount 3 and
        // isThreadComment false, the plural resource is chosen and formatted with 3; with a count
        // of 0 the row is hidden.
        if (item.isThreadComment) {
            starDescText.setText(R.string.zm_lbl_from_thread_88133);
            starDescText.setVisibility(View.VISIBLE);
        } else if (item.commentCount > 0) {
            starDescText.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) item.commentCount, (int) item.commentCount));
            starDescText.setVisibility(View.VISIBLE);
        } else {
            starDescText.setVisibility(View.GONE);
        }

        // The first call inflates the stub; later calls reuse the cached header and only make it
        // visible again.
        if (headerLayout == null) {
            ViewStub headerStub = (ViewStub) findViewById(R.id.messageHeader);
            if (headerStub != null) {
                headerLayout = (LinearLayout) headerStub.inflate();
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }

        // The row's own avatar is hidden because the header carries the sender's avatar.
        avatarView.setVisibility(View.GONE);

        // If the stub was not found and nothing was cached, the header cannot be filled.
        if (headerLayout == null) {
            return;
        }

        final AvatarView senderAvatarView = headerLayout.findViewById(R.id.avatarView);
        final ZMEllipsisTextView txtTitle = headerLayout.findViewById(R.id.txtTitle);
        final TextView txtTime = headerLayout.findViewById(R.id.txtTime);
        final ImageButton btnStarred = headerLayout.findViewById(R.id.btnStarred);
        TextView prefix_posted_by = headerLayout.findViewById(R.id.prefix_posted_by);

        String buddyJid = item.fromJid;

        // Starts from the current user so that no lookup is needed when the sender is the current
        // user; a null sender jid still goes through getBuddyWithJID.
        ZoomBuddy buddy = myself;
        if (buddyJid == null || !buddyJid.equals(myself.getJid())) {
            buddy = zoomMessenger.getBuddyWithJID(buddyJid);
        }
        // The contact entry is cached on the item, so later binds of the same item skip the
        // conversion.
        if (item.addrBookItem == null && buddy != null) {
            item.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
        }

        if (item.addrBookItem != null && senderAvatarView != null) {
            senderAvatarView.setAvatar(item.addrBookItem.getAvatarParamsBuilder());
        }

        // txtTitle, txtTime and btnStarred are used without null checks, so the header layout must
        // contain them.
        txtTitle.setText(userName);
        txtTime.setText(ZmTimeUtils.formatStyleV2(getContext(), item.messageTime));

        // The button shows the current star state, and its description names the action that a tap
        // would perform.
        if (item.isStarredListItem) {
            if (item.isStarred) {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
            }
            btnStarred.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // update the icon locally before notifying the listener
                    if (item.isStarred) {
                        ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                    } else {
                        ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                    }
                    if (getOnClickStarListener() != null) {
                        getOnClickStarListener().onClickStar(item);
                    }
                }
            });
            // For a one-to-one chat, the posted-by prefix is shown. For a group chat, the prefix
            // is hidden, and the time text is replaced by time plus group name, but only when both
            // the session and its group are found.
            if (item.showPostInfo) {
                if (!item.isGroupMessage) {
                    if (prefix_posted_by != null) {
                        prefix_posted_by.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (prefix_posted_by != null) {
                        prefix_posted_by.setVisibility(View.GONE);
                    }
                    ZoomChatSession session = zoomMessenger.getSessionById(item.sessionId);
                    if (session != null) {
                        ZoomGroup group = session.getSessionGroup();
                        if (group != null) {
                            txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
                                    ZmTimeUtils.formatStyleV2(getContext(), item.messageTime), group.getGroupName()));
                        }
                    }
                }
            }
        } else if (item.isPinnedListItem) {
            // In the pinned list, the same button acts as an unpin control; it is hidden when the
            // item is not pinned, and its clicks go to the star listener.
            if (item.isPinned) {
                btnStarred.setVisibility(View.VISIBLE);
                btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
            } else {
                btnStarred.setVisibility(View.GONE);
            }
            btnStarred.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getOnClickStarListener() != null) {
                        getOnClickStarListener().onClickStar(item);
                    }
                }
            });
        }

        // Wired on every header fill, whichever list mode applies; the header layout must contain
        // btnMoreOpts.
        headerLayout.findViewById(R.id.btnMoreOpts).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getOnClickMoreOptionsListener() != null) {
                    getOnClickMoreOptionsListener().onClickMoreOptions(item);
                }
            }
        });
    }

    public void setReactionLabels(MMMessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        if (reactionLabelsView != null) {
            // Reactions are hidden in both list modes; otherwise the labels are built from the
            // item, with taps routed to the reaction listener.
            if (messageItem.isStarredListItem || messageItem.isPinnedListItem) {
                reactionLabelsView.setVisibility(View.GONE);
            } else {
                reactionLabelsView.setLabels(messageItem, getOnClickReactionLabelListener());
            }
        }
    }


    @Override
    public Rect getMessageLocationOnScreen() {
        int[] location = new int[2];
        // Returns screen coordinates. For example, a view at (10, 200) that is 300 wide and 80
        // high gives Rect(10, 200, 310, 280).
        this.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return new Rect(x, y, x + this.getWidth(), y + this.getHeight());
    }

    protected Drawable getMesageBackgroudDrawable() {
        // Pinned or highlighted items get a bubble built with 5 in place of 0; the other two
        // arguments are the same in both cases.
        if (messageItem.isPinned || messageItem.isHighlighted) {
            return new BubbleDrawable(getContext(), 5, true, true);
        } else {
            return new BubbleDrawable(getContext(), 0, true, true);
        }

    }
}
