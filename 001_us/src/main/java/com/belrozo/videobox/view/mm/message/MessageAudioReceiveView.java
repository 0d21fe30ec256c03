/*
 * Binds a received voice message into a chat row and, when the item has hideStarView set, into a
 * starred-message list header. setMessageItem lets the MessageAudioView parent bind first. It then
 * sets the unplayed red dot, swaps the voice icon between its playing and idle images, starts the
 * icon if it is an animation, and calls setStarredMessage last. setStarredMessage reads the
 * messenger, own buddy and session from PTApp to fill in the header's sender, session name, time
 * and thread caption. The header views are looked up in initView and txtStarDes in inflateLayout,
 * so both must have run before any binding.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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

public class MessageAudioReceiveView extends MessageAudioView {

    public static String TAG = MessageAudioReceiveView.class.getSimpleName();

    private LinearLayout starredMsgTitleLinear;

    private LinearLayout contactLinear;
    private TextView contactName;

    private LinearLayout groupLinear;
    private TextView groupContact;
    private TextView groupName;
    private TextView time;

    private TextView txtStarDes;

    public MessageAudioReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageAudioReceiveView(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_audio_receive, this);
        // txtStarDes is looked up right after this layout is inflated; the other header views are
        // looked up in initView.
        txtStarDes = findViewById(R.id.txtStarDes);
    }

    @Override
    public void setMessageItem(@NonNull MMMessageItem messageItem) {
        super.setMessageItem(messageItem);

        // An unplayed item shows the red dot; a played one clears the status image by passing
        // resource 0.
        if (!messageItem.isPlayed) {
            setStatusImage(true, R.drawable.zm_ic_red_dot);
        } else {
            setStatusImage(false, 0);
        }

        if (messageItem.isPlaying) {
            mImgVoice.setImageResource(R.drawable.zm_chatfrom_voice_playing);
        } else {
            mImgVoice.setImageResource(R.drawable.zm_chatfrom_voice);
        }
        // The icon does not move until start is called, so it is started on every bind.
        Drawable d = mImgVoice.getDrawable();

        if (d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).start();
        }

        // This runs last, so for starred rows it hides the status image that the played check
        // above has just set.
        setStarredMessage(messageItem);
    }

    public void setStarredMessage(@NonNull MMMessageItem messageItem) {

        // Starred-list rows lose focus, the status image and the screen name, and show the title
        // header instead.
        if (messageItem.hideStarView) {
            mPanelMessage.setFocusable(false);
            mImgStatus.setVisibility(View.GONE);

            starredMsgTitleLinear.setVisibility(View.VISIBLE);
            mTxtScreenName.setVisibility(GONE);
            ZoomMessenger zoomMsger = PTApp.getInstance().getZoomMessenger();
            // If the messenger, own buddy or session is missing, the method returns with the
            // header visible but none of its texts updated for this item.
            if (zoomMsger == null) {
                return;
            }
            ZoomBuddy myBuddy = zoomMsger.getMyself();
            if (myBuddy == null) {
                return;
            }
            ZoomChatSession sessionById = zoomMsger.getSessionById(messageItem.sessionId);
            if (sessionById == null) {
                return;
            }

            if (messageItem.isGroupMessage) {
                contactLinear.setVisibility(View.GONE);
                groupLinear.setVisibility(View.VISIBLE);
                ZoomGroup group = sessionById.getSessionGroup();
                if (group != null) {
                    groupName.setText(group.getGroupName());
                }
            } else {
                contactLinear.setVisibility(View.VISIBLE);
                groupLinear.setVisibility(View.GONE);
                ZoomBuddy buddy = sessionById.getSessionBuddy();
                if (buddy != null) {
                    groupName.setText(BuddyNameUtil.getMyDisplayName(buddy));
                } else {
                    // If there is no session buddy and the session id is the user's own JID, the
                    // user's own display name is shown; otherwise the name is left as it was.
                    if (TextUtils.equals(messageItem.sessionId, myBuddy.getJid())) {
                        groupName.setText(BuddyNameUtil.getMyDisplayName(myBuddy));
                    }
                }
            }

            time.setText(TimeUtil.formatDateTimeCap(getContext(), messageItem.serverSideTime));
            String senderName = messageItem.fromScreenName;
            // Messages sent by the current user are labelled with the localized "you" string
            // instead of their screen name.
            if (StringUtil.isSameString(myBuddy.getJid(), messageItem.fromJid)) {
                senderName = getContext().getString(R.string.zm_lbl_content_you);
            }
            groupContact.setText(senderName);
            contactName.setText(senderName);

            if (messageItem.isComment) {
                txtStarDes.setText(R.string.zm_lbl_from_thread_88133);
                txtStarDes.setVisibility(VISIBLE);
            } else if (messageItem.commentsCount > 0) {
                txtStarDes.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) messageItem.commentsCount, (int) messageItem.commentsCount));
                txtStarDes.setVisibility(VISIBLE);
            } else {
                txtStarDes.setVisibility(GONE);
            }
        } else {
            // Ordinary rows hide both the header and the caption, so a reused view that last
            // showed a starred item is reset.
            starredMsgTitleLinear.setVisibility(View.GONE);
            txtStarDes.setVisibility(GONE);
        }
    }

    @Override
    protected Drawable getMesageBackgroudDrawable() {
        // Only a starred-list item with messageType 3 passes false as the last argument; every
        // other item passes true. The 0 and onlyMessageShow arguments are the same in both cases.
        if (mMessageItem != null && mMessageItem.hideStarView && mMessageItem.messageType == 3) {
            return new MMChatMessageBgDrawable(getContext(), 0, mMessageItem.onlyMessageShow, false);
        }
        return new MMChatMessageBgDrawable(getContext(), 0, mMessageItem.onlyMessageShow, true);
    }

    @Override
    protected void initView() {
        // The parent's views are looked up first; the header views below are used only by
        // setStarredMessage.
        super.initView();

        starredMsgTitleLinear = findViewById(R.id.zm_starred_message_list_item_title_linear);

        contactLinear = findViewById(R.id.zm_starred_message_list_item_contact_linear);
        contactName = findViewById(R.id.zm_starred_message_list_item_contact_name);

        groupLinear = findViewById(R.id.zm_starred_message_list_item_group_linear);
        groupContact = findViewById(R.id.zm_starred_message_list_item_group_contact);
        groupName = findViewById(R.id.zm_starred_message_list_item_group_name);

        time = findViewById(R.id.zm_starred_message_list_item_time);

    }
}
