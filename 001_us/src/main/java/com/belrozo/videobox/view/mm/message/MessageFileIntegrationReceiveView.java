/*
 * Renders a received file-integration chat message and, when the item's hideStarView flag is set,
 * adds a starred-message header naming the chat, the sender and the time. setMessageItem lets the
 * superclass bind the message first and then calls setStarredMessage. That method reads the
 * messenger's own buddy and the chat session to fill the header views, which initView binds from
 * the layout that inflateLayout inflates.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMChatMessageBgDrawable;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.TimeUtil;
import us.zoom.videomeetings.R;

public class MessageFileIntegrationReceiveView extends MessageFileIntegrationView {
    /**
     * the thread description text
     */
    private TextView txtStarDes;
    /**
     * Header container shown only when the item's hideStarView flag is set, and hidden otherwise.
     */
    private LinearLayout starredMsgTitleLinear;
    /**
     * One-to-one and group header rows; once a session is found, exactly one of the two is made
     * visible.
     */
    private LinearLayout contactLinear;
    private TextView contactName;
    private LinearLayout groupLinear;
    private TextView groupContact;
    private TextView groupName;
    private TextView time;

    public MessageFileIntegrationReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageFileIntegrationReceiveView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_file_integration_receive, this);
    }

    @Override
    protected Drawable getMesageBackgroudDrawable() {
        // The fourth constructor flag is false only when hideStarView is set and the message type
        // is 11; every other case passes true. Both branches take onlyMessageShow from the item.
        if (mMessageItem != null && mMessageItem.hideStarView && mMessageItem.messageType == 11) {
            return new MMChatMessageBgDrawable(getContext(), 0, mMessageItem.onlyMessageShow, false, 0, 0, 0,0);
        }
        return new MMChatMessageBgDrawable(getContext(), 0, mMessageItem.onlyMessageShow, true, 0, 0, 0, 0);
    }

    @Override
    protected void initView() {
        // The superclass binds its own views first; the header fields below must be bound before
        // setStarredMessage runs.
        super.initView();

        starredMsgTitleLinear = findViewById(R.id.zm_starred_message_list_item_title_linear);
        contactLinear = findViewById(R.id.zm_starred_message_list_item_contact_linear);
        contactName = findViewById(R.id.zm_starred_message_list_item_contact_name);
        groupLinear = findViewById(R.id.zm_starred_message_list_item_group_linear);
        groupContact = findViewById(
                R.id.zm_starred_message_list_item_group_contact);
        groupName = findViewById(R.id.zm_starred_message_list_item_group_name);
        time = findViewById(R.id.zm_starred_message_list_item_time);
        txtStarDes = findViewById(R.id.txtStarDes);
    }

    public void setStarredMessage(@NonNull MMMessageItem item){
        if(item.hideStarView) {
            starredMsgTitleLinear.setVisibility(VISIBLE);
            // The header carries the sender name, so the usual screen-name label is hidden.
            mTxtScreenName.setVisibility(View.GONE);

            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            // If the messenger, own buddy or session is missing, the method returns early. The
            // header stays visible but its text views keep whatever text they already hold.
            if (zoomMessenger == null) {
                return;
            }
            ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
            if (zoomBuddy == null) {
                return;
            }

            ZoomChatSession chatSession = zoomMessenger.getSessionById(item.sessionId);
            if(chatSession == null) {
                return;
            }
            if (item.isGroupMessage) {
                contactLinear.setVisibility(View.GONE);
                groupLinear.setVisibility(View.VISIBLE);

                ZoomGroup group = chatSession.getSessionGroup();
                if (group != null) {
                    groupName.setText(group.getGroupName());
                }
            } else {
                contactLinear.setVisibility(View.VISIBLE);
                groupLinear.setVisibility(View.GONE);

                ZoomBuddy zoomSessionBuddy = chatSession.getSessionBuddy();
                if (zoomSessionBuddy != null) {
                    groupName.setText(BuddyNameUtil.getMyDisplayName(zoomSessionBuddy));
                } else if (TextUtils.equals(item.sessionId, zoomBuddy.getJid())) {
                    groupName.setText(BuddyNameUtil.getMyDisplayName(zoomBuddy));
                }
            }

            time.setText(TimeUtil.formatDateTimeCap(getContext(), item.serverSideTime));

            String fromScreenName;
            // A message sent by the current user shows the localized "you" label instead of the
            // stored screen name.
            if (StringUtil.isSameString(zoomBuddy.getJid(), item.fromJid)) {
                fromScreenName = getContext().getString(R.string.zm_lbl_content_you);
            } else {
                fromScreenName = item.fromScreenName;
            }

            // Both rows get the sender, so whichever row is visible shows it.
            groupContact.setText(fromScreenName);
            contactName.setText(fromScreenName);

            // A comment's "from thread" label takes precedence over a reply count, and a count of
            // zero or less hides the label.
            if (item.isComment) {
                txtStarDes.setText(R.string.zm_lbl_from_thread_88133);
                txtStarDes.setVisibility(View.VISIBLE);
            } else if (item.commentsCount > 0) {
                // The count is both the plural selector and the format argument; for example, 3
                // replies picks the plural form and formats it with 3.
                int count = (int) item.commentsCount;
                txtStarDes.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, count, count));
                txtStarDes.setVisibility(View.VISIBLE);
            } else {
                txtStarDes.setVisibility(View.GONE);
            }
        } else {
            // Outside the starred header, both the title and the thread description are hidden.
            starredMsgTitleLinear.setVisibility(View.GONE);
            txtStarDes.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem message) {
        super.setMessageItem(message);

        // Runs after super so that the header's visibility changes, including hiding the screen
        // name, are applied last.
        setStarredMessage(message);
    }
}
