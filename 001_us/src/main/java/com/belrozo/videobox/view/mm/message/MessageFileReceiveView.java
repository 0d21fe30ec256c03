/*
 * Renders a received file message and, when the item's hideStarView flag is set, a header block
 * above it with the conversation name, the sender, the server time and a thread note.
 * setMessageItem lets the parent MessageFileView bind the file content first and then calls
 * setStarredMessage to fill the header. The header fields are looked up in initView, so initView
 * must have run before setStarredMessage. The ids it looks up must exist in the layout that
 * inflateLayout inflates.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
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
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.util.TimeUtil;
import us.zoom.videomeetings.R;

public class MessageFileReceiveView extends MessageFileView {

    private LinearLayout starredMsgTitleLinear;
    private LinearLayout contactLinear;
    private TextView contactName;
    private LinearLayout groupLinear;
    private TextView groupContact;
    private TextView groupName;
    private TextView time;
    private TextView txtStarDes;

    public MessageFileReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageFileReceiveView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        // Inflates the layout directly into this view, which acts as the root.
        View.inflate(getContext(), R.layout.zm_message_file_receive, this);
    }

    @Override
    protected void initView() {
        // The parent binds its own views first, including mTxtScreenName, which setStarredMessage
        // hides.
        super.initView();
        starredMsgTitleLinear = (LinearLayout)findViewById(R.id.zm_starred_message_list_item_title_linear);
        contactLinear = (LinearLayout)findViewById(R.id.zm_starred_message_list_item_contact_linear);
        contactName = (TextView) findViewById(R.id.zm_starred_message_list_item_contact_name);
        groupLinear = (LinearLayout)findViewById(R.id.zm_starred_message_list_item_group_linear);
        groupContact = (TextView) findViewById(R.id.zm_starred_message_list_item_group_contact);
        groupName = (TextView)findViewById(R.id.zm_starred_message_list_item_group_name);
        time = (TextView) findViewById(R.id.zm_starred_message_list_item_time);
        txtStarDes = findViewById(R.id.txtStarDes);
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        super.setMessageItem(messageItem);
        setStarredMessage(messageItem);
    }

    public void setStarredMessage(@NonNull MMMessageItem messageItem) {
        // A set hideStarView shows the header block and hides the screen name line. Otherwise the
        // header and the thread note are both hidden.
        if (messageItem.hideStarView) {
            starredMsgTitleLinear.setVisibility(VISIBLE);
            mTxtScreenName.setVisibility(GONE);

            // Each early return leaves the header visible, and its text fields keep whatever text
            // they held before.
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomBuddy myself = zoomMessenger.getMyself();
            if (myself == null) {
                return;
            }
            ZoomChatSession zoomChatSession = zoomMessenger.getSessionById(messageItem.sessionId);
            if (zoomChatSession == null) {
                return;
            }
            // Group messages show the group row, which holds the sender and the group name. The
            // name is written only when the session has a group.
            if (messageItem.isGroupMessage) {
                contactLinear.setVisibility(GONE);
                groupLinear.setVisibility(VISIBLE);
                ZoomGroup group = zoomChatSession.getSessionGroup();
                if (group != null) {
                    groupName.setText(group.getGroupName());
                }
            } else {
                contactLinear.setVisibility(VISIBLE);
                groupLinear.setVisibility(GONE);
                // With no session buddy, a session id equal to the user's own jid marks a chat
                // with oneself, so the user's own display name is used.
                ZoomBuddy buddy = zoomChatSession.getSessionBuddy();
                if (buddy != null) {
                    groupName.setText(BuddyNameUtil.getMyDisplayName(buddy));
                } else if (TextUtils.equals(messageItem.sessionId, myself.getJid())) {
                    groupName.setText(BuddyNameUtil.getMyDisplayName(myself));
                }
            }
            time.setText(TimeUtil.formatDateTimeCap(getContext(), messageItem.serverSideTime));
            String fromScreenName;
            // A message sent by the user is labelled with the localized "you" string instead of
            // the stored screen name.
            if (StringUtil.isSameString(myself.getJid(), messageItem.fromJid)) {
                fromScreenName = getContext().getString(R.string.zm_lbl_content_you);
            } else {
                fromScreenName = messageItem.fromScreenName;
            }
            // Both rows receive the same sender text, and only the row made visible above is seen.
            groupContact.setText(fromScreenName);
            contactName.setText(fromScreenName);
            // A reply takes precedence, so it shows the thread label even if it also has comments.
            if (messageItem.isComment) {
                //is a reply inside a thread
                txtStarDes.setText(R.string.zm_lbl_from_thread_88133);
                txtStarDes.setVisibility(VISIBLE);
            } else if (messageItem.commentsCount > 0) {
                //is parent msg
                txtStarDes.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int)messageItem.commentsCount, (int)messageItem.commentsCount));
                txtStarDes.setVisibility(VISIBLE);
            } else {
                txtStarDes.setVisibility(GONE);
            }
        } else {
            starredMsgTitleLinear.setVisibility(GONE);
            txtStarDes.setVisibility(GONE);
        }
    }
}
