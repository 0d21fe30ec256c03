/*
 * Displays a received file message and, for starred or pinned items, reshapes it into a list entry
 * with its own header. After the base class binds the item, setStarredMessage either hides the
 * star title and description, or hides the file thumbnail, info and share views and calls
 * setOtherInfo. setOtherInfo needs the messenger and current user from PTApp. It inflates the
 * messageHeader stub on first use into headerLayout, then sets the avatar, sender, time and the
 * star/pin and more-options buttons, whose clicks go to listeners supplied by the base class.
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

public class MessageFileReceiveView extends MessageFileView {

    /**
     * Looked up in findViews; titleLayout and starDescView are the ones hidden when the item is
     * neither starred nor pinned.
     */
    private LinearLayout titleLayout;
    private LinearLayout contactLayout;
    private TextView contactNameView;
    private LinearLayout groupLayout;
    private TextView groupContactView;
    private TextView groupNameView;
    private TextView timeView;
    private TextView starDescView;

    /**
     * Holds the header inflated from the messageHeader stub. It is null until the first successful
     * inflate, and afterwards the stub no longer exists in the tree, so this reference is what
     * later binds reuse.
     */
    private LinearLayout headerLayout;

    public MessageFileReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageFileReceiveView(Context context) {
        super(context);
    }

    @Override
    protected final void inflateLayout() {
        // The layout is attached with this view as parent, which is why findViews can resolve its
        // ids directly.
        inflate(getContext(), R.layout.zm_message_file_receive, this);
    }

    @Override
    protected final void findViews() {
        super.findViews();
        titleLayout = findViewById(R.id.zm_starred_message_list_item_title_linear);
        contactLayout = findViewById(R.id.zm_starred_message_list_item_contact_linear);
        contactNameView = findViewById(R.id.zm_starred_message_list_item_contact_name);
        groupLayout = findViewById(R.id.zm_starred_message_list_item_group_linear);
        groupContactView = findViewById(R.id.zm_starred_message_list_item_group_contact);
        groupNameView = findViewById(R.id.zm_starred_message_list_item_group_name);
        timeView = findViewById(R.id.zm_starred_message_list_item_time);
        starDescView = findViewById(R.id.txtStarDes);
    }

    public void setStarredMessage(@NonNull final MMMessageItem item) {
        // Being pinned is enough to enter the compact path. Otherwise only the title and
        // description are hidden, and the base binding is left as is.
        boolean isStarred = item.isStarredMessage || item.isPinnedMessage;
        if (!isStarred) {
            titleLayout.setVisibility(GONE);
            starDescView.setVisibility(GONE);
            return;
        }

        // The compact entry shows no thumbnail, file info or share button; shareView is
        // null-checked because the layout may not contain it.
        thumbnailView.setVisibility(GONE);
        fileInfoLayout.setVisibility(GONE);
        if (shareView != null) {
            shareView.setVisibility(GONE);
        }
        setOtherInfo(item);
    }

    private void setOtherInfo(MMMessageItem item) {
        // Both the messenger and the current user are required; if either is missing, the header
        // is left untouched.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }

        // Example: when myself.getJid() and item.fromJid are the same string, the title reads the
        // localized "you" label instead of item.fromScreenName.
        String sender = ZmStringUtils.isSameString(myself.getJid(), item.fromJid)
                ? getContext().getString(R.string.zm_lbl_content_you) : item.fromScreenName;

        // Thread origin is checked before comments. With commentsCount 2, the plural resource
        // picks its form for 2 and inserts 2. With 0 or a negative count, the description is
        // hidden.
        if (item.isFromThread) {
            starDescView.setText(R.string.zm_lbl_from_thread_88133);
            starDescView.setVisibility(VISIBLE);
        } else if (item.commentsCount > 0) {
            starDescView.setText(getResources().getQuantityString(
                    R.plurals.zm_lbl_comment_reply_title_88133,
                    (int)item.commentsCount,
                    (int)item.commentsCount));
            starDescView.setVisibility(VISIBLE);
        } else {
            starDescView.setVisibility(GONE);
        }


        // Inflate happens only while headerLayout is null; later binds just set the stored header
        // visible.
        if (headerLayout == null) {
            ViewStub stub = findViewById(R.id.messageHeader);
            if (stub != null) {
                headerLayout = (LinearLayout) stub.inflate();
            }
        } else {
            headerLayout.setVisibility(VISIBLE);
        }

        // Hidden before the header check, so it is hidden even if the stub was missing.
        bottomLayout.setVisibility(GONE);

        // Returns early when no header exists, leaving the buttons without listeners for this
        // bind.
        if (headerLayout == null) {
            return;
        }

        AvatarView avatarView = headerLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = headerLayout.findViewById(R.id.txtTitle);
        TextView txtTime = headerLayout.findViewById(R.id.txtTime);
        ImageButton btnStarred = headerLayout.findViewById(R.id.btnStarred);
        TextView prefixPostBy = headerLayout.findViewById(R.id.prefix_posted_by);

        ZoomBuddy buddy;
        String jid = item.fromJid;
        // The buddy is fetched by jid unless the jid is the current user's own, in which case
        // myself is used directly; a null jid also goes through the lookup.
        if (jid == null || !jid.equals(myself.getJid())) {
            buddy = zoomMessenger.getBuddyWithJID(jid);
        } else {
            buddy = myself;
        }

        // Built from the buddy only when the item has no address-book entry yet, so the result is
        // stored on the item for later binds.
        if (item.addrBookItem == null && buddy != null) {
            item.addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
        }

        if (item.addrBookItem != null && avatarView != null) {
            avatarView.setAvatarParams(item.addrBookItem.getAvatarParamsBuilder());
        }

        txtTitle.setText(sender);
        txtTime.setText(ZmTimeUtils.formatStyleV2(getContext(), item.messageTime));

        // If the item is both starred and pinned, the star handling wins and the pin branch is
        // skipped.
        if (item.isStarredMessage) {
            if (item.isMessageStarred) {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
            }
            // Each click flips the icon and description relative to item.isMessageStarred and then
            // calls the star listener with the item; the flag on the item is not modified here.
            btnStarred.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // update ui
                    if (item.isMessageStarred) {
                        btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                    } else {
                        btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                    }
                    AbsMessageView.OnClickStarListener listener = getOnClickStarListener();
                    if (listener != null) {
                        listener.onClickStar(item);
                    }
                }
            });
            // For a direct message the "posted by" prefix is shown. For a group message it is
            // hidden, and the time line becomes a formatted string combining the time with the
            // group name resolved from item.sessionId. When the session or group cannot be found,
            // the plain time remains.
            if (item.showPostedInfo) {
                // update ui
                if (!item.isGroupMessage) {
                    if (prefixPostBy != null) {
                        prefixPostBy.setVisibility(VISIBLE);
                    }
                } else {
                    if (prefixPostBy != null) {
                        prefixPostBy.setVisibility(GONE);
                    }
                    String groupId = item.sessionId;
                    ZoomGroup group = null;
                    ZoomChatSession session = zoomMessenger.getSessionById(groupId);
                    if (session != null) {
                        group = session.getSessionGroup();
                    }
                    if (group != null) {
                        txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
                                ZmTimeUtils.formatStyleV2(getContext(), item.messageTime), group.getGroupName()));
                    }
                }
            }
        } else if (item.isPinnedMessage) {
            // The button is shown with the unpin description only while the item is still pinned
            // and is hidden otherwise. Its click just passes the item to the star listener.
            if (item.isMessagePinned) {
                btnStarred.setVisibility(VISIBLE);
                btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
            } else {
                btnStarred.setVisibility(GONE);
            }
            btnStarred.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AbsMessageView.OnClickStarListener listener = getOnClickStarListener();
                    if (listener != null) {
                        listener.onClickStar(item);
                    }
                }
            });
        }


        // Set on every bind; the listener gets no item argument and is called only if present.
        View btnMoreOpts = headerLayout.findViewById(R.id.btnMoreOpts);
        btnMoreOpts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AbsMessageView.OnClickMoreOptionsListener listener = getOnClickMoreOptionsListener();
                if (listener != null) {
                    listener.onClickMoreOptions();
                }
            }
        });
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem item) {
        // The starred handling must follow the base binding because it hides views the base class
        // may have shown.
        super.setMessageItem(item);
        setStarredMessage(item);
    }
}
