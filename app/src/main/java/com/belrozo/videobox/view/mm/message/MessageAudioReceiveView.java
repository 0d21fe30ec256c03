/*
 * Shows a received voice message in the chat list, built on MessageAudioView and inflating the
 * receive layout. Binding an item marks it with a red dot while unplayed, picks the playing or
 * idle voice icon and starts it if animated. When the item is in a starred or pinned list, the
 * usual sender, indicator and footer views are hidden. A header is then inflated from a stub once
 * and filled with avatar, sender, time, thread or reply note and a star or pin toggle. Clicks go
 * to the star and more-options listeners from AbsMessageView, and the background is chosen from
 * the pinned, highlighted and starred flags.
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
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MessageBackgroundDrawable;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageAudioReceiveView extends MessageAudioView {

    public static String TAG = "MessageAudioReceiveView";
    private LinearLayout titleLinear;
    private LinearLayout contactLinear;
    private TextView contactName;
    private LinearLayout groupLinear;
    private TextView groupContact;
    private TextView groupName;
    private TextView timeView;
    private TextView starDesView;

    /**
     * Inflated from the messageHeader stub the first time setOtherInfo needs it and reused after
     * that; it stays null until then, or if the stub is not found.
     */
    private LinearLayout headerView;

    public MessageAudioReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageAudioReceiveView(Context context) {
        super(context);
    }

    @Override
    protected final void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_message_audio_receive, this);
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        // The base binding runs first, then the status dot and voice icon are set for the
        // receiving side.
        super.setMessageItem(messageItem);

        // An unplayed message shows the red dot. A played one hides the status image, passing 0 as
        // no resource.
        if (!messageItem.isPlayed) {
            showStatusImage(true, R.drawable.zm_ic_red_dot);
        } else {
            showStatusImage(false, 0);
        }

        if (messageItem.isPlaying) {
            voiceView.setImageResource(R.drawable.zm_chatfrom_voice_playing);
        } else {
            voiceView.setImageResource(R.drawable.zm_chatfrom_voice);
        }

        // The playing icon may be an AnimationDrawable, which does not run until start is called
        // on it.
        Drawable drawable = voiceView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }

        setStarredMessage(messageItem);
    }

    /**
     * Ordinary chat rows, in neither the starred nor the pinned list, hide the title row and the
     * star description. List rows drop the chat chrome instead and get the header from
     * setOtherInfo.
     */
    public void setStarredMessage(@NonNull MMMessageItem item) {
        if (!item.inStarredList && !item.inPinnedList) {
            titleLinear.setVisibility(View.GONE);
            starDesView.setVisibility(GONE);
        } else {
            // Content is made unfocusable in list mode, so the row is not treated as an
            // interactive chat bubble.
            contentView.setFocusable(false);
            screenNameView.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            // extraView may be absent, so it is hidden only when present.
            if (extraView != null) {
                extraView.setVisibility(View.GONE);
            }
            setOtherInfo(item);
        }
    }

    private void setOtherInfo(MMMessageItem messageItem) {
        // With no messenger or no current user, the method returns early and leaves the header and
        // description as they were.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy buddy = zoomMessenger.getMyself();
        if (buddy == null) {
            return;
        }
        String senderName = messageItem.senderName;
        String jid = buddy.getJid();
        // Messages sent by the current user show the localized "you" label instead of the stored
        // sender name.
        if (ZmStringUtils.isSameString(jid, messageItem.senderJid)) {
            senderName = getContext().getString(R.string.zm_lbl_content_you);
        }
        // thread and reply info
        if (messageItem.isFromThread) {
            starDesView.setText(R.string.zm_lbl_from_thread_88133);
            starDesView.setVisibility(VISIBLE);
        } else if (messageItem.commentCount > 0) {
            starDesView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) messageItem.commentCount, (int) messageItem.commentCount));
            starDesView.setVisibility(VISIBLE);
        } else {
            starDesView.setVisibility(GONE);
        }

        // The stub is inflated only once, and the returned view is kept because inflating replaces
        // the stub in the hierarchy. Later binds just make the kept header visible again.
        if (headerView == null) {
            ViewStub headerStub = (ViewStub) findViewById(R.id.messageHeader);
            if (headerStub != null) {
                headerView = (LinearLayout) headerStub.inflate();
            }
        } else {
            headerView.setVisibility(VISIBLE);
        }
        // The side avatar is hidden before the null check, so it is gone even when no header could
        // be inflated.
        avatarArea.setVisibility(View.GONE);
        if (headerView == null) {
            return;
        }

        final ImageButton btnStarred;
        TextView prefixPostedByText;
        AvatarView avatarView;

        avatarView = (AvatarView) headerView.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = (ZMEllipsisTextView) headerView
                .findViewById(R.id.txtTitle);
        TextView txtTime = (TextView) headerView.findViewById(R.id.txtTime);
        btnStarred = (ImageButton) headerView
                .findViewById(R.id.btnStarred);
        prefixPostedByText = (TextView) headerView
                .findViewById(R.id.prefix_posted_by);
        // The sender is matched against the current user's jid to reuse that buddy. Otherwise it
        // is looked up by jid.
        ZoomBuddy currentBuddy = null;
        String guid = messageItem.senderJid;
        if (guid != null && guid.equals(buddy.getJid())) {
            currentBuddy = buddy;
        } else {
            currentBuddy = zoomMessenger.getBuddyWithJID(guid);
        }
        // The address-book entry is cached on the message item only when absent, so later binds
        // skip the conversion. The avatar is set only when both the entry and the avatar view
        // exist.
        if (messageItem.senderAddrBookItem == null && currentBuddy != null) {
            messageItem.senderAddrBookItem = IMAddrBookItem.fromZoomBuddy(currentBuddy);
        }
        if (messageItem.senderAddrBookItem != null && avatarView != null) {
            avatarView.setAvatarParams(messageItem.senderAddrBookItem.getAvatarParamsBuilder());
        }
        txtTitle.setText(senderName);
        txtTime.setText(ZmTimeUtils.formatStyleV2(getContext(),
                messageItem.messageTime));
        // In the starred list, the icon and its description follow isStarred. On click, the icon
        // is flipped based on the item's current isStarred without changing the flag here, and the
        // item is then passed to the star listener.
        if (messageItem.inStarredList) {
            if (messageItem.isStarred) {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
            }
            btnStarred.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (messageItem.isStarred) {
                        ((ImageButton) v)
                                .setImageResource(R.drawable.zm_mm_starred_icon_off);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                    } else {
                        ((ImageButton) v)
                                .setImageResource(R.drawable.zm_mm_starred_icon_on);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                    }
                    AbsMessageView.OnClickStarListener onClickStarListener = getOnClickStarListener();
                    if (onClickStarListener != null) {
                        onClickStarListener.onClickStar(messageItem);
                    }
                }
            });
            // With post info shown, a direct message shows the "posted by" prefix. A group message
            // hides it and replaces the time with text combining the time and the group name, but
            // only when the session and its group are found.
            if (messageItem.showPostInfo) {
                if (!messageItem.isGroupMessage) {
                    if (prefixPostedByText != null) {
                        prefixPostedByText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (prefixPostedByText != null) {
                        prefixPostedByText.setVisibility(View.GONE);
                    }
                    ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(messageItem.sessionId);
                    if (zoomChatSession != null) {
                        ZoomGroup zoomGroup = zoomChatSession.getSessionGroup();
                        if (zoomGroup != null) {
                            txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002, ZmTimeUtils.formatStyleV2(getContext(),
                                    messageItem.messageTime), zoomGroup.getGroupName()));
                        }
                    }
                }
            }
        } else if (messageItem.inPinnedList) {
            // In the pinned list, the button appears only for pinned items and carries the unpin
            // description. Its clicks go to the same star listener.
            if (messageItem.isPinned) {
                btnStarred.setVisibility(VISIBLE);
                btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
            } else {
                btnStarred.setVisibility(GONE);
            }
            btnStarred.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AbsMessageView.OnClickStarListener onClickStarListener = getOnClickStarListener();
                    if (onClickStarListener != null) {
                        onClickStarListener.onClickStar(messageItem);
                    }

                }
            });
        }

        // The more-options button is wired for every list row that reaches this point, starred or
        // pinned.
        View btnMoreOpts = headerView.findViewById(R.id.btnMoreOpts);
        btnMoreOpts.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AbsMessageView.OnClickMoreOptionsListener onClickMoreOptionsListener = getOnClickMoreOptionsListener();
                if (onClickMoreOptionsListener != null) {
                    onClickMoreOptionsListener.onClickMoreOptions();
                }
            }
        });
    }

    @Override
    protected Drawable getMesageBackgroudDrawable() {
        // With no item bound, the default background is used: style value 0, no bubble style and
        // the last flag false.
        if (messageItem == null) {
            return new MessageBackgroundDrawable(getContext(),
                    0, false, false);
        }

        // Pinned or highlighted items are checked first, so they take style value 5 even when they
        // are also starred.
        if (messageItem.isPinned || messageItem.isHighlighted) {
            return new MessageBackgroundDrawable(getContext(),
                    5, messageItem.showBubbleStyle, false);
        }

        // Starred-list items of messageType 3 or 56, or any item with useStarredStyle, get the
        // last flag false. Every other item gets true.
        if ((messageItem.inStarredList && (messageItem.messageType == 3 || messageItem.messageType == 56)) || messageItem.useStarredStyle) {
            return new MessageBackgroundDrawable(getContext(),
                    0, messageItem.showBubbleStyle, false);
        }
        return new MessageBackgroundDrawable(getContext(),
                0, messageItem.showBubbleStyle, true);
    }


    @Override
    protected final void initView() {
        // The base view's fields are bound first. The fields here are null until this runs, and
        // setStarredMessage dereferences titleLinear and starDesView.
        super.initView();
        titleLinear = findViewById(R.id.zm_starred_message_list_item_title_linear);
        contactLinear = findViewById(R.id.zm_starred_message_list_item_contact_linear);
        contactName = findViewById(R.id.zm_starred_message_list_item_contact_name);
        groupLinear = findViewById(R.id.zm_starred_message_list_item_group_linear);
        groupContact = findViewById(R.id.zm_starred_message_list_item_group_contact);
        groupName = findViewById(R.id.zm_starred_message_list_item_group_name);
        timeView = findViewById(R.id.zm_starred_message_list_item_time);

        starDesView = findViewById(R.id.txtStarDes);
    }

}
