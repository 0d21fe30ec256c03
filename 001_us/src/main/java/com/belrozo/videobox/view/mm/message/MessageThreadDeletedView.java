/*
 * Renders a placeholder row for a message whose thread was deleted, with a fixed avatar, a fixed
 * label and a generated background in place of the sender's content. The constructors run
 * initView, which inflates the layout and looks up every child view, so all binding happens after
 * that. setMessageItem is the entry point: it stores the item, sets the static parts and
 * reactions, then calls setStarredMessage. When the item's hideStarView flag is set,
 * setStarredMessage fills a title strip with the session name, sender, time and thread note, read
 * from the messenger held by PTApp. A long press on the message panel passes the stored item to
 * the context-menu listener.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMChatMessageBgDrawable;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.TimeUtil;
import us.zoom.videomeetings.R;

public class MessageThreadDeletedView extends AbsMessageView {
    private static String TAG = MessageThreadDeletedView.class.getSimpleName();



    private AvatarView mAvatarView;

    private TextView mTxtMessage;

    private View mPanelMessage;

    /**
     * Set only by setMessageItem and read by the long-press listener, so it stays null until a
     * non-null item has been bound.
     */
    protected MMMessageItem mMessageItem;

    protected ReactionLabelsView mReactionLabels;

    protected ImageView mImgStarred;

    private TextView txtStarDes;

    private LinearLayout starredMsgTitleLinear;
    private LinearLayout contactLinear;
    private TextView contactName;
    private LinearLayout groupLinear;
    private TextView groupContact;
    private TextView groupName;
    private TextView time;

    public MessageThreadDeletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageThreadDeletedView(Context context) {
        super(context);
        initView();
    }

    /**
     * Called by initView before any lookup, so a subclass that overrides this must inflate a
     * layout with the same child ids.
     */
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_thread_deleted, this);
    }

    protected void initView() {
        inflateLayout();
        starredMsgTitleLinear = findViewById(R.id.zm_starred_message_list_item_title_linear);

        mImgStarred = findViewById(R.id.zm_mm_starred);
        mAvatarView = (AvatarView)findViewById(R.id.avatarView);
        mTxtMessage = (TextView)findViewById(R.id.txtMessage);
        mPanelMessage = findViewById(R.id.panel_textMessage);
        mReactionLabels = findViewById(R.id.reaction_labels_view);

        starredMsgTitleLinear = findViewById(R.id.zm_starred_message_list_item_title_linear);
        contactLinear = (LinearLayout) findViewById(R.id.zm_starred_message_list_item_contact_linear);
        contactName = (TextView) findViewById(R.id.zm_starred_message_list_item_contact_name);
        groupLinear = (LinearLayout) findViewById(R.id.zm_starred_message_list_item_group_linear);
        groupContact = (TextView) findViewById(R.id.zm_starred_message_list_item_group_contact);
        groupName = (TextView) findViewById(R.id.zm_starred_message_list_item_group_name);
        time = (TextView) findViewById(R.id.zm_starred_message_list_item_time);

        txtStarDes = findViewById(R.id.txtStarDes);

        // The listener's result is returned so that true consumes the long press. With no
        // listener, false lets the event pass on. The item sent is whatever was bound last, which
        // may still be null.
        mPanelMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getOnShowContextMenuListener() != null) {
                    return getOnShowContextMenuListener().onShowContextMenu(MessageThreadDeletedView.this, mMessageItem);
                }

                return false;
            }
        });
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem) {
        setMessageItem(messageItem,true);
    }

    @Override
    public void setMessageItem(MMMessageItem messageItem, boolean isGroup) {
        // A null item changes nothing, so the view keeps showing the previously bound item.
        if (messageItem == null) {
            return;
        }
        mMessageItem = messageItem;

        // The avatar is always the deleted-thread resource, whoever sent the message.
        AvatarView.ParamsBuilder paramsBuilder = new AvatarView.ParamsBuilder();
        paramsBuilder.setResource(R.drawable.zm_avatar_thread_deleted, null);
        mAvatarView.show(paramsBuilder);


        mTxtMessage.setText(R.string.zm_lbl_thread_deleted_88133);
        mPanelMessage.setBackground(getMesageBackgroudDrawable());

        setReactionLabels(messageItem);

        // The star icon appears only outside starred-list mode. For example, a starred item with
        // hideStarView set still hides the icon, because the title strip is shown instead.
        if (!messageItem.hideStarView && messageItem.isMessgeStarred) {
            mImgStarred.setVisibility(VISIBLE);
        } else {
            mImgStarred.setVisibility(GONE);
        }

        setStarredMessage(messageItem);
    }

    /**
     * hideStarView works here as the starred-list mode switch. When it is set, the strip and
     * description are filled; otherwise both are hidden.
     */
    public void setStarredMessage(@NonNull MMMessageItem item) {

        if (item.hideStarView) {
            starredMsgTitleLinear.setVisibility(VISIBLE);

            // Each early return below leaves the strip visible but keeps the name, time, sender
            // and description from the previous bind.
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();

            if (zoomMessenger == null) {
                return;
            }

            ZoomBuddy myself = zoomMessenger.getMyself();
            if (myself == null) {
                return;
            }

            ZoomChatSession sessionContext = zoomMessenger.getSessionById(item.sessionId);
            if (sessionContext == null) {
                return;
            }

            // Group and one-to-one sessions use separate layouts inside the strip, and exactly one
            // is made visible.
            if (item.isGroupMessage) {
                contactLinear.setVisibility(GONE);
                groupLinear.setVisibility(VISIBLE);
                ZoomGroup group = sessionContext.getSessionGroup();
                if (group != null) {
                    groupName.setText(group.getGroupName());
                }
            } else {
                contactLinear.setVisibility(VISIBLE);
                groupLinear.setVisibility(GONE);
                ZoomBuddy buddy = sessionContext.getSessionBuddy();
                if (buddy != null) {
                    groupName.setText(BuddyNameUtil.getMyDisplayName(buddy));
                } else if (TextUtils.equals(item.sessionId, myself.getJid())) {
                    groupName.setText(BuddyNameUtil.getMyDisplayName(myself));
                }
            }

            time.setText(TimeUtil.formatDateTimeCap(getContext(), item.serverSideTime));

            // If the message came from the user's own jid, the localized "you" label is shown;
            // otherwise the sender's screen name is shown. Both sender views get the same text.
            String from = StringUtil.isSameString(myself.getJid(), item.fromJid) ? getContext().getString(R.string.zm_lbl_content_you) : item.fromScreenName;
            groupContact.setText(from);
            contactName.setText(from);

            // A comment always shows the from-thread note, even if it has replies. Otherwise a
            // positive count selects the plural text. For example, commentsCount 3 is cast to int
            // and used both to pick the plural form and as its format argument.
            if (item.isComment) {
                txtStarDes.setText(R.string.zm_lbl_from_thread_88133);
                txtStarDes.setVisibility(View.VISIBLE);
            } else if (item.commentsCount > 0) {
                txtStarDes.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) item.commentsCount, (int) item.commentsCount));
                txtStarDes.setVisibility(View.VISIBLE);
            } else {
                txtStarDes.setVisibility(View.GONE);
            }
        } else {
            starredMsgTitleLinear.setVisibility(View.GONE);
            txtStarDes.setVisibility(View.GONE);
        }
    }

    /**
     * Reactions are hidden in starred-list mode, and nothing happens when the layout has no
     * reaction view.
     */
    public void setReactionLabels(MMMessageItem item) {
        if (item == null) {
            return;
        }
        if (mReactionLabels != null) {
            if (item.hideStarView) {
                mReactionLabels.setVisibility(GONE);
            } else {
                mReactionLabels.setLabels(item, getOnClickReactionLabelListener());
            }
        }
    }

    @Override
    public MMMessageItem getMessageItem() {
        return null;
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        // getLocationOnScreen fills r with the view's screen x and y. For example, a 300×80 view
        // at (10, 200) gives Rect(10, 200, 310, 280).
        int[] r = new int[2];
        getLocationOnScreen(r);
        Rect rect = new Rect(r[0], r[1], r[0] + getWidth(), r[1] + getHeight());
        return rect;
    }

    /**
     * Subclasses override this to supply their own background. It is called on every bind, so each
     * bind creates a new drawable.
     */
    protected Drawable getMesageBackgroudDrawable() {
        return new MMChatMessageBgDrawable(getContext(), 0, true,true);
    }
}
