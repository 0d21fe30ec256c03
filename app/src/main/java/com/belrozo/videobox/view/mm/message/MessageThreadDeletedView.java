/*
 * Renders a chat row for a message whose thread was deleted. It shows a fixed placeholder avatar
 * and label, and may add a star icon, a "pinned by" line, reaction labels and, in the starred list
 * or pin history, a header inflated on demand. setMessageItem hands off to setMessageItemInternal.
 * That method stores the item, then sets the background, reactions, star icon and pin line, and
 * builds the header last. Messenger state is read from the PTApp singleton on every bind. Click
 * handlers forward to listeners supplied by AbsMessageView, passing either the stored item or the
 * item captured when the header was built.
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
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MessageBackgroundDrawable;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageThreadDeletedView extends AbsMessageView {

    private static String TAG = MessageThreadDeletedView.class.getSimpleName();

    private AvatarView avatarView;
    private TextView messageText;
    private View messagePanel;
    private LinearLayout titleLayout;
    private TextView contactName;
    private LinearLayout contactLayout;
    private TextView groupContact;
    private TextView groupName;
    private LinearLayout groupLayout;
    private TextView timeText;
    private ImageView starredIcon;
    private TextView starDescText;

    /**
     * May be null when the inflated layout lacks the reaction view, so setReactionLabels checks it
     * before use.
     */
    protected ReactionLabelsView reactionLabelsView;

    /**
     * message item data
     */
    protected MMMessageItem messageItem;
    private TextView pinDescText;
    /**
     * Null until setOtherInfo first inflates the header ViewStub; later binds reuse this reference
     * and only make it visible again.
     */
    private LinearLayout headerLayout;
    private View extInfoPanel;

    /**
     * Both constructors inflate and look up child views at once, so the fields are set before the
     * first bind.
     */
    public MessageThreadDeletedView(Context context) {
        super(context);
        initViews();
    }

    public MessageThreadDeletedView(Context context,
                                    @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void inflateLayout() {
        // Attaches the inflated layout to this view as its root, which is why the findViewById
        // calls in initViews must run after this call.
        inflate(getContext(), R.layout.zm_message_thread_deleted,
                this);
    }

    private void initViews() {
        inflateLayout();
        titleLayout = findViewById(R.id.zm_starred_message_list_item_title_linear);
        starredIcon = findViewById(R.id.zm_mm_starred);
        avatarView = findViewById(R.id.avatarView);
        messageText = findViewById(R.id.txtMessage);
        messagePanel = findViewById(R.id.panel_textMessage);
        reactionLabelsView = findViewById(R.id.reaction_labels_view);
        titleLayout = findViewById(R.id.zm_starred_message_list_item_title_linear);
        contactLayout = findViewById(R.id.zm_starred_message_list_item_contact_linear);
        contactName = findViewById(R.id.zm_starred_message_list_item_contact_name);
        groupLayout = findViewById(R.id.zm_starred_message_list_item_group_linear);
        groupContact = findViewById(R.id.zm_starred_message_list_item_group_contact);
        groupName = findViewById(R.id.zm_starred_message_list_item_group_name);
        timeText = findViewById(R.id.zm_starred_message_list_item_time);
        starDescText = findViewById(R.id.txtStarDes);
        pinDescText = findViewById(R.id.txtPinDes);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        // A long press asks the context-menu listener and returns its answer, so the listener
        // decides whether the event is consumed. With no listener it returns false and the press
        // is not consumed.
        messagePanel.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                OnShowContextMenuListener listener = getOnShowContextMenuListener();

                if (listener != null) {
                    // Reads the messageItem field at press time, so a recycled row reports
                    // whichever item was bound most recently.
                    return listener.onShowContextMenu(MessageThreadDeletedView.this, messageItem);
                }
                return false;
            }
        });
    }

    @Override
    public void setMessageItem(MMMessageItem data) {
        setMessageItemInternal(data);
    }

    /**
     * Set message item
     *
     * @param item
     */
    @Override
    public final void setMessageItemInternal(MMMessageItem item) {
        // A null item returns early and leaves the previous content and the stored messageItem
        // unchanged.
        if (item == null) {
            return;
        }

        // Must be stored before getMesageBackgroudDrawable runs, because that method reads the
        // field.
        messageItem = item;

        // Avatar and text are the same for every item; the sender and message body are not shown
        // in the row itself.
        AvatarView.AvatarParams params = new AvatarView.AvatarParams();
        params.setResource(R.drawable.zm_avatar_thread_deleted, null);
        avatarView.show(params);
        messageText.setText(R.string.zm_lbl_thread_deleted_88133);
        messagePanel.setBackground(getMesageBackgroudDrawable());

        setReactionLabels(item);

        // The row's star icon shows only outside the starred list. Inside that list the header's
        // star button shows the star state instead.
        if (!item.inStarredList && item.isStarred) {
            starredIcon.setVisibility(View.VISIBLE);
        } else {
            starredIcon.setVisibility(View.GONE);
        }
        // init pin TextView
        if (messageItem.isPinned
                && !ZmStringUtils.isEmptyOrSpace(messageItem.pinnedByJid)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomBuddy buddy = zoomMessenger.getMyself();
                if (buddy != null) {
                    // The pinner's jid is compared with the current user's jid. If it matches, a
                    // fixed self string is used. Otherwise the contact is looked up by jid and its
                    // screen name is formatted into the text, and an unknown jid hides the line.
                    if (messageItem.pinnedByJid.equals(buddy.getJid())) {
                        pinDescText.setVisibility(View.VISIBLE);
                        pinDescText.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
                    } else {
                        ZoomBuddy contact = zoomMessenger.getBuddyWithJID(messageItem.pinnedByJid);
                        if (contact != null) {
                            pinDescText.setVisibility(View.VISIBLE);
                            pinDescText.setText(
                                    getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619,
                                            contact.getScreenName()));
                        } else {
                            pinDescText.setVisibility(View.GONE);
                        }
                    }
                    // The cast assumes extInfoPanel sits in a LinearLayout. The large left margin
                    // applies in a normal conversation and the smaller one in the starred list or
                    // pin history. This step runs only when the current user was found.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
                    if (lp != null) {
                        int pLeftMargin;
                        if (!messageItem.inPinHistory && !messageItem.inStarredList) {
                            pLeftMargin = (int) getResources().getDimension(R.dimen.zm_margin_large_size);
                        } else {
                            pLeftMargin = (int) getResources().getDimension(R.dimen.zm_margin_smaller_size);
                        }
                        lp.leftMargin = pLeftMargin;
                        extInfoPanel.setLayoutParams(lp);
                    }
                } else {
                    // The pin line is hidden when the current user, the messenger or a non-blank
                    // pinner jid is missing, or the item is not pinned.
                    pinDescText.setVisibility(View.GONE);
                }
            } else {
                pinDescText.setVisibility(View.GONE);
            }
        } else {
            pinDescText.setVisibility(View.GONE);
        }

        // Runs last, after the pin and star state are set, and builds or hides the header section.
        setStarredMessage(item);
    }

    /**
     * Follows the same pin-line and margin rules as setMessageItemInternal, using early returns in
     * place of nesting. It reads the messageItem field, so an item must have been bound first.
     */
    private void updatePinnedInfo() {
        if (messageItem.isPinned
                && !ZmStringUtils.isEmptyOrSpace(messageItem.pinnedByJid)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                pinDescText.setVisibility(View.GONE);
                return;
            }
            ZoomBuddy buddy = zoomMessenger.getMyself();
            if (buddy == null) {
                pinDescText.setVisibility(View.GONE);
                return;
            }
            if (messageItem.pinnedByJid.equals(buddy.getJid())) {
                pinDescText.setVisibility(View.VISIBLE);
                pinDescText.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
            } else {
                ZoomBuddy contact = zoomMessenger.getBuddyWithJID(messageItem.pinnedByJid);
                if (contact != null) {
                    pinDescText.setVisibility(View.VISIBLE);
                    pinDescText.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619,
                                    contact.getScreenName()));
                } else {
                    pinDescText.setVisibility(View.GONE);
                }
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
            if (lp != null) {
                int pLeftMargin;
                if (!messageItem.inPinHistory && !messageItem.inStarredList) {
                    pLeftMargin = (int) getResources().getDimension(R.dimen.zm_margin_large_size);
                } else {
                    pLeftMargin = (int) getResources().getDimension(R.dimen.zm_margin_smaller_size);
                }
                lp.leftMargin = pLeftMargin;
                extInfoPanel.setLayoutParams(lp);
            }
        } else {
            pinDescText.setVisibility(View.GONE);
        }
    }

    /**
     * Outside the starred list and pin history this hides only the title layout and description
     * text; setOtherInfo handles both of those lists.
     */
    public void setStarredMessage(@NonNull MMMessageItem starMessage) {
        if (starMessage.inStarredList || starMessage.inPinHistory) {
            setOtherInfo(starMessage);
        } else {
            titleLayout.setVisibility(View.GONE);
            starDescText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without touching the header or description when the messenger or the current user is
     * unavailable.
     */
    private void setOtherInfo(final MMMessageItem starMessage) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        final ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        String screenName = starMessage.fromScreenName;
        // The sender's name is replaced by the localized "you" label when the sender jid matches
        // the current user's jid.
        if(ZmStringUtils.isSameString(myself.getJid(), starMessage.fromJid)) {
            screenName = getContext().getString(R.string.zm_lbl_content_you);
        }


        if (starMessage.isThreadComment) {
            starDescText.setText(R.string.zm_lbl_from_thread_88133);
            starDescText.setVisibility(View.VISIBLE);
        } else {
            // commentCount is cast to int and used both as the plural quantity and as the format
            // argument. For example, 3 selects the plural form for 3 and fills in "3". Zero or
            // less hides the description.
            if (starMessage.commentCount > 0) {
                String replyCount = getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133,
                        (int) starMessage.commentCount, (int) starMessage.commentCount);
                starDescText.setText(replyCount);
                starDescText.setVisibility(View.VISIBLE);
            } else {
                starDescText.setVisibility(View.GONE);
            }
        }

        // ViewStub.inflate replaces the stub in the hierarchy, so a later findViewById for the
        // stub id returns null. The cached headerLayout is therefore what keeps later binds
        // working.
        if (headerLayout == null) {
            ViewStub stub = findViewById(R.id.messageHeader);
            if (stub != null) {
                View stubView = stub.inflate();
                if (stubView != null) {
                    headerLayout = (LinearLayout) stubView;
                }
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        // The row avatar is hidden even if the header could not be inflated, because the header
        // carries its own avatar.
        avatarView.setVisibility(View.GONE);
        if (headerLayout == null) {
            return;
        }
        // This local avatarView shadows the field and refers to the header's avatar.
        AvatarView avatarView = headerLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = headerLayout.findViewById(R.id.txtTitle);
        TextView txtTime = headerLayout.findViewById(R.id.txtTime);
        ImageButton btnStarred = headerLayout.findViewById(R.id.btnStarred);
        TextView posted_by_text = headerLayout.findViewById(R.id.prefix_posted_by);


        ZoomBuddy buddy = null;
        String buddyId = starMessage.fromJid;
        // The sender resolves to the current user directly, or else through a jid lookup. When the
        // item has no fromContact yet, one built from that buddy is cached on the item, so later
        // binds skip the conversion.
        if (buddyId != null && buddyId.equals(myself.getJid())) {
            buddy = myself;
        } else {
            buddy = zoomMessenger.getBuddyWithJID(buddyId);
        }
        if (starMessage.fromContact == null && buddy != null) {
            IMAddrBookItem imAddrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
            starMessage.fromContact = imAddrBookItem;
        }

        if (starMessage.fromContact != null) {
            //set avatar
            if (avatarView != null) {
                avatarView.show(starMessage.fromContact.getAvatarParamsBuilder());
            }

        }

        txtTitle.setText(screenName);
        txtTime.setText(ZmTimeUtils
                .formatStyleV2(getContext(), starMessage.messageTime));

        // In the starred list the button icon and accessibility text follow isStarred. The click
        // handler flips the icon from the isStarred value at click time and then notifies the star
        // listener. It never changes isStarred itself.
        if (starMessage.inStarredList) {
            if (starMessage.isStarred) {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on);
                btnStarred
                    .setContentDescription(getContext().getString(
                        R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off);
                btnStarred
                    .setContentDescription(getContext().getString(
                        R.string.zm_mm_star_message_65147));
            }
            btnStarred.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (starMessage.isStarred) {
                        ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                    } else {
                        ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                    }
                    OnClickStarListener listener = getOnClickStarListener();
                    if (listener != null) {
                        listener.onClickStar(starMessage);
                    }
                }
            });
            // For group messages the time text becomes a "posted in" string built from the
            // formatted time and the group name, and the posted-by prefix is hidden. If the
            // session or group lookup fails, the plain time stays. Non-group messages show the
            // prefix instead.
            if (starMessage.showPostedIn) {
                if (starMessage.isGroupMessage) {
                    if (posted_by_text != null) {
                        posted_by_text.setVisibility(View.GONE);
                    }
                    ZoomChatSession session = zoomMessenger.getSessionById(starMessage.sessionId);
                    if (session != null) {
                        ZoomGroup group = session.getSessionGroup();
                        if (group != null) {
                            txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
                                ZmTimeUtils.formatStyleV2(getContext(), starMessage.messageTime),
                                group.getGroupName()));
                        }
                    }
                } else {
                    if (posted_by_text != null) {
                        posted_by_text.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (starMessage.inPinHistory) {
            if (starMessage.isPinned) {
                btnStarred.setVisibility(View.VISIBLE);
                btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                btnStarred
                        .setContentDescription(getContext().getString(
                                R.string.zm_btn_unpin_196619));
            } else {
                btnStarred.setVisibility(View.GONE);
            }
            btnStarred.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClickStarListener listener = getOnClickStarListener();
                    if (listener != null) {
                        listener.onClickStar(starMessage);
                    }
                }
            });
        }

        // Set on every header bind so the more-options button always forwards to the listener
        // currently registered.
        headerLayout.findViewById(R.id.btnMoreOpts).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickMoreOptionsListener listener = getOnClickMoreOptionsListener();
                if (listener != null) {
                    listener.onClickMoreOptions();
                }
            }
        });
    }


    public void setReactionLabels(MMMessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        if (reactionLabelsView != null) {
            // Reactions are hidden in the starred list and pin history. Otherwise they are bound
            // with the reaction-click listener from the base class.
            if (messageItem.inStarredList || messageItem.inPinHistory) {
                reactionLabelsView.setVisibility(View.GONE);
            } else {
                reactionLabelsView.bindMessage(messageItem, getOnClickReactionLabelListener());
            }
        }
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        // Builds the view's bounds in screen coordinates. For example, a location of (10, 200)
        // with size 300×80 gives Rect(10, 200, 310, 280).
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }


    protected Drawable getMesageBackgroudDrawable() {
        MessageBackgroundDrawable bkDrawable;
        // Pinned or highlighted items get the drawable built with 5 as its second argument, and
        // all others get 0. The remaining two flags are true in both cases.
        if (messageItem.isPinned || messageItem.isHighlighted) {
            bkDrawable = new MessageBackgroundDrawable(getContext(), 5, true, true);
        } else {
            bkDrawable = new MessageBackgroundDrawable(getContext(), 0, true, true);
        }
        return bkDrawable;
    }

    @Nullable
    @Override
    public MMMessageItem getMessageItem() {
        return null;
    }
}
