/*
 * Binds a received file-integration message row and, when the item is shown in a starred or pinned
 * list, replaces the normal body with a header. The header has the sender's avatar, name and time,
 * a star or pin button and a more-options button. setMessageItem lets the base class fill the row
 * first, then setStarredMessage adjusts visibility and calls setOtherInfo to fill the header. The
 * header comes from a ViewStub that is inflated on first use and kept in headerView, so the same
 * header is reused when the row is bound again.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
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

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class MessageFileIntegrationReceiveView extends
        MessageFileIntegrationView {
    private LinearLayout titleLayout;
    private LinearLayout contactLayout;
    private TextView contactNameView;
    private LinearLayout groupLayout;
    private TextView groupContactView;
    private TextView groupNameView;
    private TextView timeView;
    private TextView starDesView;
    /**
     * Null until the messageHeader stub is inflated. Once inflated, the stub leaves the hierarchy,
     * so this field is the only way back to the header.
     */
    private LinearLayout headerView;

    public MessageFileIntegrationReceiveView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageFileIntegrationReceiveView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        // Inflates with this view as the parent, so the ids looked up in initViews are children of
        // this view.
        inflate(getContext(), R.layout.zm_message_file_integration_receive,
                this);
    }

    @Override
    protected void initViews() {
        // The base views must be looked up first, because setStarredMessage hides several of them.
        super.initViews();
        titleLayout = findViewById(R.id.zm_starred_message_list_item_title_linear);
        contactLayout = findViewById(R.id.zm_starred_message_list_item_contact_linear);
        contactNameView = findViewById(R.id.zm_starred_message_list_item_contact_name);
        groupLayout = findViewById(R.id.zm_starred_message_list_item_group_linear);
        groupContactView = findViewById(R.id.zm_starred_message_list_item_group_contact);
        groupNameView = findViewById(R.id.zm_starred_message_list_item_group_name);
        timeView = findViewById(R.id.zm_starred_message_list_item_time);
        starDesView = findViewById(R.id.txtStarDes);
    }

    /**
     * Outside starred and pinned lists, only the title and star description are hidden. Inside
     * them, the plain text, file container and sender name are hidden and the header is filled
     * instead. mSenderName is null-checked because the layout may not contain it.
     */
    public void setStarredMessage(@NonNull MMMessageItem item) {
        if (!item.inStarredList && !item.inPinnedList) {
            titleLayout.setVisibility(GONE);
            starDesView.setVisibility(GONE);
        } else {
            mTxtMessage.setVisibility(GONE);
            mFileItemContainer.setVisibility(GONE);
            if (mSenderName != null) {
                mSenderName.setVisibility(GONE);
            }
            setOtherInfo(item);
        }
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem item) {
        // Order matters: the base bind sets visibilities that the call below then overrides.
        super.setMessageItem(item);
        setStarredMessage(item);
    }

    /**
     * Returns before touching any view if there is no messenger or no signed-in user, which leaves
     * the header as the last bind left it.
     */
    private void setOtherInfo(final MMMessageItem messageItem) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        CharSequence screenName;
        String jid = messageItem.fromJid;
        // A message sent by the current user is labelled with the "you" string rather than its
        // stored screen name.
        if (ZmStringUtils.isSameString(myself.getJid(), jid)) {
            screenName = getContext().getString(R.string.zm_lbl_content_you);
        } else {
            screenName = messageItem.fromScreenName;
        }
        // A thread origin takes precedence over the reply count. For example, with commentsCount 3
        // and isFromThread false, the plural for 3 is chosen and 3 is formatted into it. The long
        // count is cast to int for both uses.
        if (messageItem.isFromThread) {
            starDesView.setText(R.string.zm_lbl_from_thread_88133);
            starDesView.setVisibility(VISIBLE);
        } else if (messageItem.commentsCount > 0) {
            starDesView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int)messageItem.commentsCount, (int)messageItem.commentsCount));
            starDesView.setVisibility(VISIBLE);
        } else {
            starDesView.setVisibility(GONE);
        }

        // The first call inflates the stub; later calls take the else branch and only make the
        // kept header visible again.
        if (headerView == null) {
            ViewStub stub = findViewById(R.id.messageHeader);
            if (stub != null) {
                headerView = (LinearLayout) stub.inflate();
            }
        } else {
            headerView.setVisibility(VISIBLE);
        }
        // The base header is hidden in both cases, so only the stub header is shown.
        mHeaderLinear.setVisibility(GONE);

        if (headerView == null) {
            return;
        }

        AvatarView avatarView = headerView.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle =
                headerView.findViewById(R.id.txtTitle);
        TextView txtTime = headerView.findViewById(R.id.txtTime);
        final ImageButton btnStarred = headerView.findViewById(R.id.btnStarred);
        TextView tvPrefixPostedBy = headerView.findViewById(R.id.prefix_posted_by);

        // myself is reused to hold the sender's buddy. It keeps the current user when the jid
        // matches and is looked up by jid otherwise, including when the jid is null.
        if (jid == null || !jid.equals(myself.getJid())) {
            myself = zoomMessenger.getBuddyWithJID(jid);
        }

        // The address-book item is cached on the message item, so later binds of the same item
        // skip this conversion. It stays null if no buddy was found, and then no avatar is shown.
        if (messageItem.addrBookItem == null && null != myself) {
            messageItem.addrBookItem = IMAddrBookItem.fromZoomBuddy(myself);
        }
        if (messageItem.addrBookItem != null && avatarView != null) {
            avatarView.show(
                    messageItem.addrBookItem.getAvatarParamsBuilder());
        }

        // txtTitle and txtTime are not null-checked, so the header layout must contain both ids.
        txtTitle.setText(screenName);
        txtTime.setText(ZmTimeUtils.formatStyleV2(getContext(),
                messageItem.messageTime));

        // In starred lists the button always shows, and its icon and description reflect
        // isStarred.
        if (messageItem.inStarredList) {
            if (messageItem.isStarred) {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
            }
            // The click flips only the icon and description, based on isStarred at click time.
            // Changing the starred state itself is left to the listener.
            btnStarred.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageItem.isStarred) {
                        ImageButton btn = (ImageButton) v;
                        btn.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                    } else {
                        ImageButton btn = (ImageButton) v;
                        btn.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                    }

                    OnClickStarListener onClickStarListener = getOnClickStarListener();
                    if (onClickStarListener != null) {
                        onClickStarListener.onClickStar(messageItem);
                    }
                }
            });

            // For one-to-one messages only the "posted by" prefix is shown. For group messages the
            // prefix is hidden and the time text is replaced by a string holding both the time and
            // the group name, if the session and group can be found.
            if (messageItem.showPostedInfo) {
                if (!messageItem.isGroupMessage) {
                    if (tvPrefixPostedBy != null) {
                        tvPrefixPostedBy.setVisibility(VISIBLE);
                    }
                } else {
                    if (tvPrefixPostedBy != null) {
                        tvPrefixPostedBy.setVisibility(GONE);
                    }
                    ZoomChatSession sessionById = zoomMessenger.getSessionById(messageItem.sessionId);
                    if (sessionById != null) {
                        ZoomGroup sessionGroup = sessionById.getSessionGroup();
                        if (sessionGroup != null) {
                            txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002, ZmTimeUtils.formatStyleV2(getContext(),
                                    messageItem.messageTime), sessionGroup.getGroupName()));
                        }
                    }
                }
            }
        } else if (messageItem.inPinnedList) {
            // In pinned lists the button shows only for pinned items, and its click goes to the
            // same star listener.
            if (messageItem.isPinned) {
                btnStarred.setVisibility(VISIBLE);
                btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
            } else {
                btnStarred.setVisibility(GONE);
            }

            btnStarred.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    OnClickStarListener onClickStarListener = getOnClickStarListener();
                    if (onClickStarListener != null) {
                        onClickStarListener.onClickStar(messageItem);
                    }
                }
            });
        }

        // This id is not null-checked either. The handler passes the message item to the
        // more-options listener, if one is set.
        headerView.findViewById(R.id.btnMoreOpts)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbsMessageView.OnClickMoreOptionsListener onClickMoreOptionsListener = getOnClickMoreOptionsListener();
                        if (onClickMoreOptionsListener != null) {
                            onClickMoreOptionsListener.onClickMoreOptions(messageItem);
                        }
                    }
                });
    }
}
