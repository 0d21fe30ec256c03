/*
 * Shows the members of an SMS conversation as rows in a RecyclerView, one row per
 * PBXMessageContact. The constructor hands the list and click listener to BaseRecyclerViewAdapter.
 * onCreateViewHolder builds a ContactViewHolder that caches its child views and forwards row
 * clicks. onBindViewHolder then calls bindContact with a flag for the final row. bindContact picks
 * one of three layouts: a forwarded contact, a contact with no address-book item, or a contact
 * with one. It also toggles spacer views at the top of the first row and the bottom of the last.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class ConversationMemberAdapter extends BaseRecyclerViewAdapter<PBXMessageContact> {
    /**
     * The list is stored through setData before the listener is set; the list must not be null.
     */
    public ConversationMemberAdapter(Context context, @NonNull List<PBXMessageContact> contactList, @Nullable BaseRecyclerViewAdapter.OnRecyclerViewListener onRecyclerViewListener) {
        super(context);
        setData(contactList);
        setOnRecyclerViewListener(onRecyclerViewListener);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Each holder captures
        // the inherited mListener at creation time, so holders built earlier keep the listener
        // they were given.
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_pbx_sms_conversation_member_item, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Uses the bound position both to fetch the item and to decide whether it is
        // the last row.
        if (holder instanceof ContactViewHolder) {
            ((ContactViewHolder) holder).bindContact(getItem(position), position == getItemCount() - 1);
        }
    }

    /**
     * Child views are looked up once per holder and reused on every bind, so each bind must set
     * every view's state explicitly.
     */
    static class ContactViewHolder extends BaseViewHolder {
        private View firstItemPlaceholder;
        private AvatarView avatarView;
        private PresenceStateView presenceView;
        private TextView screenNameView;
        private TextView customMessageView;
        private View bottomDivider;
        private View lastItemPlaceholder;

        public ContactViewHolder(@NonNull View itemView, @Nullable final OnRecyclerViewListener onRecyclerViewListener) {
            super(itemView);

            firstItemPlaceholder = itemView.findViewById(R.id.first_item_placeholder);
            avatarView = itemView.findViewById(R.id.avatarView);
            presenceView = itemView.findViewById(R.id.presenceStateView);
            screenNameView = itemView.findViewById(R.id.txtScreenName);
            customMessageView = itemView.findViewById(R.id.txtCustomMessage);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            lastItemPlaceholder = itemView.findViewById(R.id.last_item_placeholder);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null) {
                        // The position is read when the click happens, not when the row was bound,
                        // so it follows later inserts and removals; it can be
                        // RecyclerView.NO_POSITION while a layout change is in progress.
                        onRecyclerViewListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

        public void bindContact(PBXMessageContact contact, boolean isLast) {
            Context context = itemView.getContext();
            // On this early return the recycled row keeps whatever the previous bind left on
            // screen.
            if (context == null || contact == null) {
                return;
            }
            firstItemPlaceholder.setVisibility(getLayoutPosition() == 0 ? View.VISIBLE : View.GONE);
            String displayName = "";
            // With number type "Work" and number "123" this yields "Work: 123"; with an empty type
            // it is just "123".
            if (TextUtils.isEmpty(contact.getNumberType())) {
                displayName = contact.getDisplayPhoneNumber();
            } else {
                displayName = contact.getNumberType() + ": " + contact.getDisplayPhoneNumber();
            }
            IMAddrBookItem item = contact.getItem();

            String forwardName = contact.getForwardName();
            // A non-empty forward name takes priority even when an address-book item exists. It
            // gives a group avatar, the forward name inside the zm_pbx_you_100064 string, and the
            // number as the second line.
            if (!ZmStringUtils.isEmptyOrNull(forwardName)) {
                avatarView.show(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_ic_avatar_group, null));
                presenceView.setVisibility(View.GONE);
                screenNameView.setText(context.getString(R.string.zm_pbx_you_100064, forwardName));
                customMessageView.setVisibility(View.VISIBLE);
                customMessageView.setText(contact.getDisplayPhoneNumber());

            } else if (item == null) {
                // Without an item the avatar gets null params, the first line shows the number
                // text, and the second line is hidden.
                avatarView.show(null);
                presenceView.setVisibility(View.GONE);
                screenNameView.setText(displayName);
                customMessageView.setVisibility(View.GONE);
            } else {
                avatarView.show(item.getAvatarParamsBuilder());
                // The row at layout position 0 is rendered as the self entry: no presence, and the
                // screen name plus a trailing space goes into the zm_pbx_you_100064 string.
                if (getLayoutPosition() == 0) {
                    presenceView.setVisibility(View.GONE);
                    screenNameView.setText(context.getString(R.string.zm_pbx_you_100064, contact.getScreenName() + " "));
                } else {
                    presenceView.setVisibility(View.VISIBLE);
                    // reset is called on every bind before setState, so the presence view starts
                    // from a cleared state for the new item.
                    presenceView.reset();
                    presenceView.setState(item);
                    screenNameView.setText(contact.getScreenName());
                }
                customMessageView.setVisibility(View.VISIBLE);
                customMessageView.setText(displayName);
            }
            // The divider and the bottom spacer are always in opposite states, so only the last
            // row gets the extra bottom space.
            bottomDivider.setVisibility(isLast ? View.GONE : View.VISIBLE);
            lastItemPlaceholder.setVisibility(isLast ? View.VISIBLE : View.GONE);
        }
    }
}
