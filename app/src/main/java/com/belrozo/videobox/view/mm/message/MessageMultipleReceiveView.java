/*
 * Shows an incoming multi-file chat message, adding to MessageMultipleView its own layout, a
 * decrypting spinner, a failure icon and a header for starred or pinned lists. setMessageItem lets
 * the parent bind the item first, then applies these states, then runs either setRatio or
 * iterateImages depending on the message state. For starred or pinned items, setOtherInfo hides
 * the normal title and avatar and inflates the header from a ViewStub the first time. It fills in
 * sender, time, a star or pin button and a more-options button, whose clicks go to listeners
 * obtained from the parent. getBackgroundDrawable picks the bubble style from the pinned and
 * starred flags.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MessageBackgroundDrawable;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageMultipleReceiveView extends MessageMultipleView {

    private static String TAG = "MessageMultipleReceiveView";

    /**
     * The normal title row is shown for ordinary items and hidden for starred or pinned ones.
     */
    private ViewGroup titleLayout;

    private LinearLayout starredTitleLayout;
    private LinearLayout starredContactLayout;
    private TextView starredContactName;

    private LinearLayout starredGroupLayout;
    private TextView starredGroupName;
    private TextView starredGroupContact;

    private TextView starredTime;
    private TextView starDescView;
    /**
     * Inflated lazily from the messageHeader stub, so it is null until the first starred or pinned
     * item. After that it is reused and switched between visible and gone.
     */
    private LinearLayout headerLayout;

    public MessageMultipleReceiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MessageMultipleReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageMultipleReceiveView(Context context) {
        super(context);
    }

    @Override
    protected final void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_multiple_receive, this);
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        super.setMessageItem(messageItem);
        // The spinner shows only for encrypted messages in the checked state, and the failure icon
        // shows for either of two other states.
        setDecrypting(messageItem.isEncrypted && messageItem.messageState == 3);
        setFailed(messageItem.messageState == 11
                || messageItem.messageState == 13);
        setStarredMessage(messageItem);
        // Exactly one of setRatio or iterateImages runs, chosen by the message state.
        if (messageItem.messageState == 1) {
            setRatio(messageItem);
        } else {
            iterateImages();
        }
    }

    /**
     * An item in neither list gets the normal title back and its star description and any inflated
     * header hidden. Otherwise message text and big-emoji text stop taking focus and clicks, and
     * the titles and external-user label are hidden before the header is filled.
     */
    public void setStarredMessage(@NonNull final MMMessageItem messageItem) {
        if (!(messageItem.inStarredList || messageItem.inPinnedList)) {
            starredTitleLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(VISIBLE);
            starDescView.setVisibility(View.GONE);
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
            return;
        }

        messageText.setFocusable(false);
        bigEmojiText.setFocusable(false);
        messageText.setClickable(false);
        bigEmojiText.setClickable(false);
        titleLinear.setVisibility(View.GONE);
        titleLayout.setVisibility(GONE);
        if (externalUserText != null) {
            externalUserText.setVisibility(View.GONE);
        }
        setOtherInfo(messageItem);
    }

    /**
     * Needs the messenger and the signed-in user; if either is missing it returns before touching
     * the header. The sender name is the zm_lbl_content_you string when the sender JID equals the
     * user's own.
     */
    private void setOtherInfo(final MMMessageItem messageItem) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy buddy = zoomMessenger.getMyself();
        if (buddy == null) {
            return;
        }
        String senderScreenName;
        if (ZmStringUtils.isSameString(buddy.getJid(), messageItem.fromJid)) {
            senderScreenName = getContext().getString(R.string.zm_lbl_content_you);
        } else {
            senderScreenName = messageItem.fromScreenName;
        }
        // A thread source takes precedence over a reply count. With 3 comments, the plural
        // resource is formatted for quantity 3; with neither, the description is hidden.
        if (messageItem.isFromThread) {
            starDescView.setText(R.string.zm_lbl_from_thread_88133);
            starDescView.setVisibility(View.VISIBLE);
        } else if (messageItem.commentsCount > 0) {
            starDescView.setText(getResources()
                    .getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) messageItem.commentsCount, (int) messageItem.commentsCount));
            starDescView.setVisibility(View.VISIBLE);
        } else {
            starDescView.setVisibility(View.GONE);
        }
        // Inflating replaces the stub in the hierarchy, so later lookups of its id find nothing.
        // The inflated layout is therefore kept in headerLayout and later only made visible again.
        if (headerLayout == null) {
            ViewStub viewStub = findViewById(R.id.messageHeader);
            if (viewStub != null) {
                headerLayout = (LinearLayout) viewStub.inflate();
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        // The row's own avatar is hidden in favour of the header's, even when the header could not
        // be inflated.
        avatarView.setVisibility(View.GONE);
        if (headerLayout == null) {
            return;
        }
        AvatarView headerAvatarView = headerLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = headerLayout.findViewById(R.id.txtTitle);
        TextView txtTime = headerLayout.findViewById(R.id.txtTime);
        ImageButton btnStarred = headerLayout.findViewById(R.id.btnStarred);
        TextView txtFrom = headerLayout.findViewById(R.id.prefix_posted_by);

        String contactID = messageItem.fromJid;
        ZoomBuddy mBuddy = buddy;
        // Reuses the user's own buddy for self messages and otherwise looks the sender up by JID.
        // The result is stored on the item as fromContact only when it has none yet, which changes
        // the item itself.
        if (contactID == null || !contactID.equals(buddy.getJid())) {
            mBuddy = zoomMessenger.getBuddyWithJID(contactID);
        }
        if (messageItem.fromContact == null && mBuddy != null) {
            messageItem.fromContact = IMAddrBookItem.fromZoomBuddy(mBuddy);
        }
        if (messageItem.fromContact != null && headerAvatarView != null) {
            headerAvatarView.setAvatar(messageItem.fromContact.getAvatarParamsBuilder());
        }
        txtTitle.setText(senderScreenName);
        txtTime.setText(ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime));
        if (messageItem.inStarredList) {
            // The icon and accessibility text describe the action the next tap performs: unstar
            // when starred, star otherwise.
            if (messageItem.isStarred) {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
            }
            btnStarred.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The tap flips the icon from the item's current isStarred value before the
                    // star listener runs.
                    if (messageItem.isStarred) {
                        ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                    } else {
                        ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                    }
                    AbsMessageView.OnClickStarListener onClickStarListener = getOnClickStarListener();
                    if (onClickStarListener != null) {
                        onClickStarListener.onClickStar(messageItem);
                    }
                }
            });

            // For one-to-one chats the posted-by label is shown. For groups it is hidden and the
            // time line is rewritten to include the group name, but only when both the session and
            // its group are found; otherwise the plain time stays.
            if (messageItem.showPostedIn) {
                if (!messageItem.isGroupMessage) {
                    if (txtFrom != null) {
                        txtFrom.setVisibility(VISIBLE);
                    }
                } else {
                    if (txtFrom != null) {
                        txtFrom.setVisibility(View.GONE);
                    }
                    ZoomChatSession sessionById = zoomMessenger.getSessionById(messageItem.sessionId);
                    if (sessionById != null) {
                        ZoomGroup sessionGroup = sessionById.getSessionGroup();
                        if (sessionGroup != null) {
                            txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
                                    ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime),
                                    sessionGroup.getGroupName()));
                        }
                    }
                }
            }
        } else if (messageItem.inPinnedList) {
            // In the pinned list the button is visible only while the item is pinned, and its tap
            // goes to the same star listener as in the starred list.
            if (messageItem.isPinned) {
                btnStarred.setVisibility(VISIBLE);
                btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
            } else {
                btnStarred.setVisibility(GONE);
            }
            btnStarred.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AbsMessageView.OnClickStarListener onClickStarListener = getOnClickStarListener();
                    if (onClickStarListener != null) {
                        onClickStarListener.onClickStar(messageItem);
                    }
                }
            });
        }
        // The more-options button is wired on every starred or pinned bind, and its listener
        // receives no item, only the click.
        headerLayout.findViewById(R.id.btnMoreOpts).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AbsMessageView.OnClickMoreOptionsListener onClickMoreOptionsListener = getOnClickMoreOptionsListener();
                if (onClickMoreOptionsListener != null) {
                    onClickMoreOptionsListener.onClickMoreOptions();
                }
            }
        });

    }

    /**
     * Clicks on the text and panel are blocked while decrypting and allowed again otherwise; each
     * view is skipped when it is absent.
     */
    public void setDecrypting(boolean isDecrypting) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(isDecrypting ? VISIBLE : GONE);
        }
        if (messageText != null) {
            messageText.setClickable(!isDecrypting);
        }
        if (messagePanel != null) {
            messagePanel.setClickable(!isDecrypting);
        }
    }

    public void setFailed(boolean failed) {
        setStatusImage(failed, R.drawable.zm_mm_msg_state_fail);
    }

    @Override
    protected final Drawable getBackgroundDrawable(boolean pressed) {
        // Pinned or pinned-top items pass the value 5, starred-list items of message type 1 and
        // useStarredStyle items pass 0 with the item's highlight flag, and all others pass 0 with
        // the fourth flag true and highlight off. Each branch passes pressed through, so a
        // drawable is built per press state.
        if (messageItem.isPinned || messageItem.isPinnedTop) {
            return new MessageBackgroundDrawable(
                    getContext(), 5,
                    messageItem.showBubbleStyle, false, messageItem.showBubbleHighlight, pressed);
        } else {
            if ((messageItem.inStarredList && messageItem.messageType == 1)
                    || (messageItem.useStarredStyle)) {
                return new MessageBackgroundDrawable(
                        getContext(), 0,
                        messageItem.showBubbleStyle, false, messageItem.showBubbleHighlight, pressed);
            } else {
                return new MessageBackgroundDrawable(
                        getContext(), 0,
                        messageItem.showBubbleStyle, true, false, pressed);
            }
        }


    }


    @Override
    protected final void initViews() {
        super.initViews();

        titleLayout = findViewById(R.id.zm_message_list_item_title_linear);

        starredTitleLayout = findViewById(R.id.zm_starred_message_list_item_title_linear);
        starredContactLayout = findViewById(R.id.zm_starred_message_list_item_contact_linear);
        starredContactName = findViewById(R.id.zm_starred_message_list_item_contact_name);
        starredGroupLayout = findViewById(R.id.zm_starred_message_list_item_group_linear);
        starredGroupContact = findViewById(R.id.zm_starred_message_list_item_group_contact);
        starredGroupName = findViewById(R.id.zm_starred_message_list_item_group_name);
        starredTime = findViewById(R.id.zm_starred_message_list_item_time);

        starDescView = findViewById(R.id.txtStarDes);

    }
}
