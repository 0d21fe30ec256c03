package com.belrozo.videobox.view.mm.session;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.NotificationUtil;
import com.belrozo.videobox.util.SessionUtil;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;
import com.belrozo.videobox.view.mm.RecentSessionItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

/**
 * Binds one recent-session row. Every branch sets visibility explicitly because a recycled holder
 * keeps whatever the previous session left in each view.
 */
public final class SessionItemHolder extends RecyclerView.ViewHolder {

    private AvatarView avatarView;
    private ZMEllipsisTextView titleView;
    private TextView messageView;
    private TextView timeView;
    private TextView noteBubbleView;
    private PresenceStateView presenceView;
    private ImageView e2eFlagView;
    private ImageView bellView;
    private View unreadBubble;
    private TextView externalUserView;
    private Context context;

    public SessionItemHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        avatarView = (AvatarView)itemView.findViewById(R.id.avatarView);
        titleView = (ZMEllipsisTextView)itemView.findViewById(R.id.txtTitle);
        messageView = (TextView)itemView.findViewById(R.id.txtMessage);
        timeView = (TextView)itemView.findViewById(R.id.txtTime);
        noteBubbleView = (TextView)itemView.findViewById(R.id.txtNoteBubble);
        presenceView = (PresenceStateView)itemView.findViewById(R.id.imgPresence);
        e2eFlagView = (ImageView)itemView.findViewById(R.id.imgE2EFlag);
        bellView = (ImageView)itemView.findViewById(R.id.imgBell);
        unreadBubble = itemView.findViewById(R.id.unreadBubble);
        externalUserView = (TextView)itemView.findViewById(R.id.txtExternalUser);
    }

    public final void bindItem(@NonNull RecentSessionItem item) {
        // Computed before the messenger check, so it is available throughout the bind.
        boolean isMyNotes = SessionUtil.isMyNotes(item.getSessionId());
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Without a messenger nothing in the row is rebound.
        if (zoomMessenger == null) {
            return;
        }
        String contactRequest = zoomMessenger.getContactRequestsSessionID();
        if (avatarView != null) {
            AvatarView.AvatarParams params = null;
            // The contact-request session takes priority over the group or contact avatar. A
            // one-to-one session with no address-book item leaves params null.
            if (ZmStringUtils.isSameString(contactRequest, item.getSessionId())) {
                params = new AvatarView.AvatarParams().setResource(R.drawable.zm_im_contact_request, null);
            } else if (item.isGroup() || item.getAddrBookItem() == null) {
                if (item.isGroup()) {
                    params = new AvatarView.AvatarParams().setResource(R.drawable.zm_ic_avatar_group, null);
                }
            } else {
                params = item.getAddrBookItem().getAvatarParamsBuilder();
            }
            avatarView.setAvatarParams(params);
        }
        if (titleView != null && item.getTitle() != null) {
            String des = null;
            // For a My Notes session the title is wrapped in the My Notes string and
            // middle-ellipsized. The external-user label and content description are not touched
            // here.
            if (isMyNotes) {
                titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                titleView.setText(context.getString(R.string.zm_mm_msg_my_notes_65147, item.getTitle()));
            } else {
                if (!item.isGroup()) {
                    IMAddrBookItem addrBookItem = item.getAddrBookItem();
                    if (addrBookItem != null) {
                        // Account status 1 shows the deactivated label and 2 shows the deleted
                        // label. Any other status falls through to the external-user check.
                        if (addrBookItem.getAccountStatus() == 1) {
                            externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
                            externalUserView.setContentDescription(context.getResources().getString(R.string.zm_lbl_deactivated_acc_147326));
                            externalUserView.setVisibility(View.VISIBLE);
                        } else if (addrBookItem.getAccountStatus() == 2) {
                            externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
                            externalUserView.setContentDescription(context.getResources().getString(R.string.zm_lbl_deleted_acc_147326));
                            externalUserView.setVisibility(View.VISIBLE);
                        } else {
                            if (addrBookItem.isExternalUser()) {
                                externalUserView.setText(R.string.zm_lbl_external_128508);
                                externalUserView.setContentDescription(context.getResources().getString(R.string.zm_lbl_external_acc_128508));
                                externalUserView.setVisibility(View.VISIBLE);
                            } else {
                                externalUserView.setVisibility(View.GONE);
                            }
                        }
                    }
                    des = item.getTitle();
                } else if (!TextUtils.equals(contactRequest, item.getSessionId())) {
                    des = context.getResources().getString(R.string.zm_accessibility_group_pre_77383, item.getTitle());
                } else {
                    des = item.getTitle();
                }
                titleView.setEllipsisText(item.getTitle(), 0);
                titleView.setContentDescription(des);
            }
        }
        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            if (item.hasPreviewText()) {
                messageView.setText(item.getPreviewText());
            } else {
                messageView.setText(item.getMessageText() != null ? item.getMessageText() : "");
            }
        }
        if (unreadBubble != null) {
            // The plain dot shows only for a non-request group with unread messages, no group
            // unread count and no extra unread count. In every other case it is hidden.
            if (item.getGroupUnreadCount() == 0 && item.getUnreadCount() > 0 && item.getExtraUnreadCount() <= 0) {
                if (item.isGroup() && !TextUtils.equals(contactRequest, item.getSessionId())) {
                    unreadBubble.setContentDescription(context.getResources().getString(R.string.zm_mm_lbl_new_message_14491));
                    unreadBubble.setVisibility(View.VISIBLE);
                } else {
                    unreadBubble.setVisibility(View.GONE);
                }
            } else {
                unreadBubble.setVisibility(View.GONE);
            }
        }
        if (noteBubbleView != null) {
            // For example, a group with 3 group-unread and 2 extra gives 5. The contact-request
            // session ignores both and shows its own unread count.
            int noteNumber = item.isGroup() ? item.getGroupUnreadCount() : item.getUnreadCount();
            noteNumber += item.getExtraUnreadCount();

            if (TextUtils.equals(contactRequest, item.getSessionId())) {
                noteNumber = item.getUnreadCount();
            }

            if (noteNumber == 0) {
                noteBubbleView.setVisibility(View.GONE);
            } else {
                // Display is capped, so 150 shows "99+". The spoken description below still uses
                // the real count, and that count also picks the plural form.
                String sNumber = noteNumber > 99 ? "99+" : String.valueOf(noteNumber);
                noteBubbleView.setText(sNumber);
                noteBubbleView.setVisibility(View.VISIBLE);
                String contentDescription = context.getResources()
                        .getQuantityString(R.plurals.zm_msg_notification_unread_num_8295, noteNumber,
                                "", noteNumber);
                noteBubbleView.setContentDescription(contentDescription);
            }
        }
        // Time formatting is skipped in the layout editor preview.
        if (timeView != null && !this.timeView.isInEditMode()) {
            // A zero or negative timestamp clears the text rather than leaving a stale time.
            if (item.getTimeStamp() > 0) {
                long timeStamp = item.getTimeStamp();
                // 86400000 ms is 24 × 60 × 60 × 1000. Times on the same date show a clock time,
                // times on the previous date show "yesterday", and older ones show a date.
                long now = System.currentTimeMillis();
                // one day earlier, used for the "yesterday" label
                long yesterday = now - 86400000L;
                CharSequence time;
                if (ZmTimeUtils.isSameDate(timeStamp, now)) {
                    time = ZmTimeUtils.formatTime(context, timeStamp);
                } else if (ZmTimeUtils.isSameDate(timeStamp, yesterday)) {
                    time = context.getString(R.string.zm_lbl_yesterday);
                } else {
                    time = ZmTimeUtils.formatDate(context, timeStamp);
                }
                this.timeView.setText(time);
            } else {
                this.timeView.setText("");
            }
        }
        // For one-to-one sessions, a missing address-book item or buddy returns here. That also
        // skips the notifications-off icon at the end of this method.
        if (!item.isGroup()) {
            IMAddrBookItem addrBookItem = item.getAddrBookItem();
            if (addrBookItem == null) {
                return;
            }
            ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(addrBookItem.getJid());
            if (zoomBuddy == null) {
                return;
            }
            IMAddrBookItem.fromZoomBuddy(zoomBuddy);
            e2eFlagView.setVisibility(View.GONE);
            NotificationUtil.getInstance();
            // The bell is shown when the bell is enabled for this JID and the item is not
            // bell-suppressed.
            boolean turnOff = NotificationUtil.isBellEnabled(addrBookItem.getJid());
            bellView.setVisibility(turnOff && !item.isBellSuppressed() ? View.VISIBLE : View.GONE);
        } else {
            bellView.setVisibility(View.GONE);
            // The E2E flag is shown only for group sessions marked E2E. One-to-one sessions always
            // hide it.
            e2eFlagView.setVisibility(item.isE2E() ? View.VISIBLE : View.GONE);
        }
        if (titleView != null) {
            boolean turnOff = item.isNotificationsOff();
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, turnOff ? R.drawable.zm_notifications_off : 0, 0);
        }
    }
}
