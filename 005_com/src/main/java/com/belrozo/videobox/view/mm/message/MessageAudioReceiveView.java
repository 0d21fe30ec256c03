/*
 * Renders a received voice message in a chat list, building on MessageAudioView's voice icon,
 * message layout and bubble background. setMessageItem shows a red unread dot until the item is
 * played and picks the playing or idle voice icon. It then calls setStarredMessage, which checks
 * whether the row sits in a starred or pinned list. For those rows it hides the usual title, time
 * and link rows, and setOtherInfo fills a header inflated on demand with avatar, sender name, time
 * and a star or pin button. getMesageBackgroudDrawable picks the bubble style from the item's
 * flags.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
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
import com.belrozo.videobox.view.mm.BubbleDrawable;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageAudioReceiveView extends MessageAudioView {

    public static String TAG = MessageAudioReceiveView.class.getSimpleName();
    /**
     * Shows either the "from thread" label or the reply-count line in starred and pinned rows, and
     * is hidden otherwise.
     */
    private TextView starDescription;
    /**
     * Stays null until the messageHeader ViewStub is first inflated, then is reused on later binds
     * of this view.
     */
    private LinearLayout headerView;

    /**
     * Hidden for ordinary rows that are in neither the starred nor the pinned list.
     */
    private LinearLayout titleLinear;

    private LinearLayout contactLinear;

    private TextView contactName;

    private LinearLayout groupLinear;

    private TextView groupContact;
    private TextView groupName;

    private TextView timeText;


    public MessageAudioReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MessageAudioReceiveView(Context context) {
        super(context);
    }


    /**
     * Fills the starred or pinned header for one item, returning before any view changes if the
     * messenger or the user's own buddy is unavailable.
     */
    private void setOtherInfo(final MMMessageItem messageItem) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy mySelfBuddy = zoomMessenger.getMyself();
        if (mySelfBuddy == null) {
            return;
        }

        String name = messageItem.fromScreenName;

        // A message sent by the current user shows the localized "you" label instead of
        // fromScreenName.
        if (ZmStringUtils.isSameString(mySelfBuddy.getJid(), messageItem.fromJid)) {
            name = getContext().getString(R.string.zm_lbl_content_you);
        }

        // A thread reply takes precedence over the reply count, so an item with isFromThread set
        // and commentsCount 3 still shows only the thread label.
        if (messageItem.isFromThread) {
            starDescription.setText(R.string.zm_lbl_from_thread_88133);
            starDescription.setVisibility(View.VISIBLE);
        } else if (messageItem.commentsCount > 0) {
            // The count is cast to int both to choose the plural form and as the format argument,
            // so a count of 1 selects the singular text.
            starDescription.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) messageItem.commentsCount, (int) messageItem.commentsCount));
            starDescription.setVisibility(View.VISIBLE);
        } else {
            starDescription.setVisibility(View.GONE);
        }

        // A ViewStub removes itself from the hierarchy once inflated, so the inflated header is
        // kept in headerView and only made visible again on later binds.
        if (headerView == null) {
            ViewStub viewStub = findViewById(R.id.messageHeader);
            if (viewStub != null) {
                headerView = (LinearLayout) viewStub.inflate();
            }
        } else {
            headerView.setVisibility(View.VISIBLE);
        }

        // The content layout is hidden even when no header could be inflated.
        contentLayout.setVisibility(View.GONE);
        if (headerView == null) {
            return;
        }
        AvatarView avatarView = headerView.findViewById(R.id.avatarView);

        ZMEllipsisTextView txtTitle = headerView.findViewById(R.id.txtTitle);
        TextView txtTime = headerView.findViewById(R.id.txtTime);
        ImageButton btnStarred = headerView.findViewById(R.id.btnStarred);
        TextView txtPostedBy = headerView.findViewById(R.id.prefix_posted_by);

        ZoomBuddy buddy;
        String jid = messageItem.fromJid;
        // Only the user's own jid reuses mySelfBuddy; any other jid, including null, is looked up
        // through getBuddyWithJID.
        if (jid == null || !jid.equals(mySelfBuddy.getJid())) {
            buddy = zoomMessenger.getBuddyWithJID(jid);
        } else {
            buddy = mySelfBuddy;
        }

        // The address-book entry is built once and cached on the message item, so later binds skip
        // the conversion.
        if (messageItem.addrBookItem == null && buddy != null) {
            messageItem.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
        }

        if (messageItem.addrBookItem != null && avatarView != null) {
            avatarView.setAvatarParams(messageItem.addrBookItem.getAvatarParamsBuilder());
        }
        // txtTitle, txtTime and btnStarred are used without null checks, so the header layout must
        // contain them.
        txtTitle.setText(name);
        txtTime.setText(ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime));

        // In the starred list the button always starts from the item's current isStarred state.
        if (messageItem.isStarredListItem) {
            if (messageItem.isStarred) {//starred
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
            }

            btnStarred.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler does not change isStarred; it only swaps the icon and
                    // description based on the value at click time, then reports the click.
                    if (messageItem.isStarred) {
                        ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                    } else {
                        ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                    }

                    AbsMessageView.OnClickStarListener starListener = getOnClickStarListener();
                    if (starListener != null) {
                        starListener.onStarClick(messageItem);
                    }
                }
            });

            // One-to-one messages show the "posted by" prefix, while group messages hide it and
            // replace the time with time plus group name, but only when both the session and its
            // group are found.
            if (messageItem.showPostedInfo) {
                if (!messageItem.isGroupMessage) {
                    if (txtPostedBy != null) {
                        txtPostedBy.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (txtPostedBy != null) {
                        txtPostedBy.setVisibility(View.GONE);
                    }
                    ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
                    if (session != null) {
                        ZoomGroup group = session.getSessionGroup();
                        if (group != null) {
                            txtTime.setText(
                                    getContext().getString(
                                            R.string.zm_mm_starred_message_post_in_220002,
                                            ZmTimeUtils.formatStyleV2(getContext(), messageItem.messageTime),
                                            group.getGroupName()));
                        }
                    }
                }
            }
        } else if (messageItem.isPinnedListItem) {
            // In the pinned list the button appears only for pinned items, and its click goes to
            // the same star listener.
            if (messageItem.isPinned) {
                btnStarred.setVisibility(View.VISIBLE);
                btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
            } else {
                btnStarred.setVisibility(View.GONE);
            }
            btnStarred.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbsMessageView.OnClickStarListener starListener = getOnClickStarListener();
                    if (starListener != null) {
                        starListener.onStarClick(messageItem);
                    }
                }
            });
        }


        // The more-options button is also required in the header layout, since it is not
        // null-checked.
        View moreOptionsImageBtn = headerView.findViewById(R.id.btnMoreOpts);
        moreOptionsImageBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AbsMessageView.OnClickMoreOptionsListener moreListener = getOnClickMoreOptionsListener();
                if (moreListener != null) {
                    moreListener.onMoreOptionsClick(messageItem);
                }
            }
        });

    }

    @Override
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_audio_receive, this);
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        super.setMessageItem(messageItem);

        // The red dot stays until the item is marked played.
        if (!messageItem.isPlayed) {
            setUnreadDot(true, R.drawable.zm_ic_red_dot);
        } else {
            setUnreadDot(false, 0);
        }

        if (messageItem.isPlaying) {
            voiceIcon.setImageResource(R.drawable.zm_chatfrom_voice_playing);
        } else {
            voiceIcon.setImageResource(R.drawable.zm_chatfrom_voice);
        }

        // The playing icon may be an AnimationDrawable, which does not animate until start is
        // called.
        Drawable drawable = voiceIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        setStarredMessage(messageItem);
    }

    public void setStarredMessage(@NonNull MMMessageItem item) {
        // Starred and pinned rows make the message layout unfocusable and swap the normal title,
        // time, link and extra views for the header.
        if (item.isStarredListItem || item.isPinnedListItem) {
            messageLayout.setFocusable(false);
            titleView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            linkView.setVisibility(View.GONE);
            if (extraView != null) {
                extraView.setVisibility(View.GONE);
            }
            setOtherInfo(item);
        } else {
            titleLinear.setVisibility(View.GONE);
            starDescription.setVisibility(View.GONE);
        }
    }


    /**
     * Picks the bubble style from the item's flags. Checks run in order, so a pinned starred item
     * of type 3 gets style 5. Because && binds tighter than ||, isPlainBubble alone selects the
     * plain style. Only the last branch passes true as the final argument.
     */
    @Override
    protected Drawable getMesageBackgroudDrawable() {
        if (messageItem == null) {
            return new BubbleDrawable(getContext(), 0, false, false);
        } else if (messageItem.isPinned || messageItem.isHighlighted) {
            return new BubbleDrawable(getContext(), 5, messageItem.isGrouped, false);
        } else if (messageItem.isStarredListItem && (messageItem.messageType == 3
                || messageItem.messageType == 56) || messageItem.isPlainBubble) {

            return new BubbleDrawable(getContext(), 0, messageItem.isGrouped, false);
        } else {
            return new BubbleDrawable(getContext(), 0, messageItem.isGrouped, true);
        }
    }


    /**
     * Looks up the starred-list views after the parent class has found its own views, since
     * setStarredMessage and setOtherInfo read these fields.
     */
    @Override
    protected void initView() {
        super.initView();
        titleLinear = findViewById(R.id.zm_starred_message_list_item_title_linear);
        contactLinear = findViewById(R.id.zm_starred_message_list_item_contact_linear);
        contactName = findViewById(R.id.zm_starred_message_list_item_contact_name);
        groupLinear = findViewById(R.id.zm_starred_message_list_item_group_linear);
        groupContact = findViewById(R.id.zm_starred_message_list_item_group_contact);
        groupName = findViewById(R.id.zm_starred_message_list_item_group_name);
        timeText = findViewById(R.id.zm_starred_message_list_item_time);
        starDescription = findViewById(R.id.txtStarDes);
    }
}
