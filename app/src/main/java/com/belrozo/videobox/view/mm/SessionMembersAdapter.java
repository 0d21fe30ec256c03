/*
 * Backs a RecyclerView with a list of MMBuddyItem rows, each shown with an avatar, presence,
 * status labels, a role label and a check mark. updateBuddyItems and refreshBuddyItems copy the
 * incoming list, then either filter it by screen name or, with no filter, add synthetic top rows
 * in MODE_ANYONE, then toggle the empty view and redraw every row. The filter text, mode, session
 * jid and owner and announcer lists are read from adapter state, so they must be set before the
 * update or bind that uses them. Binding passes each row to MemberViewHolder.bindBuddyItem,
 * records its jid in recentJids, and forwards clicks to the listener.
 */
package com.belrozo.videobox.view.mm;

import androidx.fragment.app.Fragment;
import us.zoom.proguard.BuddyItemComparator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class SessionMembersAdapter extends RecyclerView.Adapter<SessionMembersAdapter.MemberViewHolder> {
    private static final String TAG = "MMSessionMembersListAdapter";

    public static final int MODE_NORMAL = 0;
    /**
     * In this mode an unfiltered list gets an extra "anyone" row, and possibly the session buddy,
     * inserted at the top.
     */
    public static final int MODE_ANYONE = 1;

    private Context context;
    /**
     * Null until the first update or refresh, which getItemCount reports as zero rows; otherwise a
     * list owned by the adapter.
     */
    private List<MMBuddyItem> buddyItems;
    private List<String> ownerJids;
    /**
     * Only the first entry is treated as the owner when rows are bound.
     */
    private List<String> announcerJids;
    private String filterText;
    private Fragment fragment;
    @Nullable
    private View emptyView;
    /**
     * Jids of bound rows, kept once each and ordered by when they were last bound, newest last; it
     * keeps growing until clearRecentJids is called.
     */
    @NonNull
    private List<String> recentJids = new ArrayList<>();

    private OnRecyclerViewListener2 recyclerViewListener;

    private int mode = MODE_NORMAL;

    /**
     * Serves both as the buddy placed at the top in MODE_ANYONE and as the selected jid that
     * decides which row shows the check mark.
     */
    @Nullable
    private String sessionJid;

    public SessionMembersAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns false when no fragment has been set.
     */
    private boolean isFragmentResumed() {
        if (fragment == null) {
            return false;
        }
        return fragment.isResumed();
    }

    /**
     * Does nothing unless the mode is MODE_ANYONE and the filter is empty. For example, with items
     * [A, B] and a session jid C that is not the current user's, the list becomes [C, Anyone, A,
     * B]; if C is the user's own jid or has no buddy, it becomes [Anyone, A, B].
     */
    private void addSelfAndAnyoneItems() {
        if (mode != MODE_ANYONE) {
            return;
        }
        if (!ZmStringUtils.isEmptyOrNull(filterText)) {
            return;
        }
        if (buddyItems == null) {
            buddyItems = new ArrayList<>();
        }
        // Index for the "anyone" row: it moves to 1 once the session buddy takes index 0.
        int position = 0;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (!ZmStringUtils.isEmptyOrNull(sessionJid) && zoomMessenger != null) {
            ZoomBuddy myBuddy = zoomMessenger.getMyself();
            // The current user is never added as the top buddy.
            if (myBuddy != null && !sessionJid.equals(myBuddy.getJid())) {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionJid);
                if (buddy != null && !ZmStringUtils.isEmptyOrNull(buddy.getJid())) {
                    IMAddrBookItem addrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(buddy.getJid());
                    MMBuddyItem item = new MMBuddyItem(buddy, addrBookItem);
                    buddyItems.add(0, item);
                    position = 1;
                }
            }
        }
        MMBuddyItem item = new MMBuddyItem();
        item.isAnyone = true;
        buddyItems.add(position, item);
    }

    @NonNull
    public List<String> getRecentJids() {
        return recentJids;
    }

    public void clearRecentJids() {
        if (ZmCollectionsUtils.isListEmpty(recentJids)) {
            return;
        }
        recentJids.clear();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener2 recyclerViewListener1) {
        this.recyclerViewListener = recyclerViewListener1;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSessionJid(@Nullable String sessionJid) {
        this.sessionJid = sessionJid;
    }

    public void updateBuddyItems(List<MMBuddyItem> buddyItems1) {
        // Copying keeps the later sort, filter and insertions from changing the caller's list; a
        // null argument makes the ArrayList constructor throw.
        this.buddyItems = new ArrayList<>(buddyItems1);
        // Sorting before inserting the synthetic rows keeps them at the top instead of sorted in
        // among the members; a filtered list is sorted inside filterBuddyItems and gets no
        // synthetic rows.
        if (TextUtils.isEmpty(filterText)) {
            sortBuddyItems();
            addSelfAndAnyoneItems();
        } else {
            filterBuddyItems(filterText);
        }
        // The count includes the synthetic rows, so in MODE_ANYONE with no filter the empty view
        // stays hidden even with no members.
        if (emptyView != null) {
            emptyView.setVisibility(buddyItems.size() == 0 ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }

    /**
     * the function to refresh all item
     * @param buddyItems buddy item list
     */
    public void refreshBuddyItems(@NonNull List<MMBuddyItem> buddyItems) {
        // Ignored outside MODE_ANYONE. Unlike updateBuddyItems, the unfiltered path does not sort,
        // so the incoming order is kept below the synthetic rows.
        if (mode != MODE_ANYONE) {
            return;
        }
        this.buddyItems = new ArrayList<>(buddyItems);
        if (TextUtils.isEmpty(filterText)) {
            addSelfAndAnyoneItems();
        } else {
            filterBuddyItems(filterText);
        }
        if (emptyView != null) {
            emptyView.setVisibility(this.buddyItems.size() == 0 ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the text; it is applied on the next update or refresh.
     */
    public void setFilterText(@Nullable String filterText) {
        this.filterText = filterText;
    }

    public List<MMBuddyItem> getBuddyItems() {
        return buddyItems;
    }

    public void setOwnerJids(List<String> ownerJids) {
        this.ownerJids = ownerJids;
    }

    public void setAnnouncerJids(List<String> announcerJids) {
        this.announcerJids = announcerJids;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No notify is sent, so the RecyclerView shows stale rows until something else triggers one.
     */
    public void clearBuddyItems() {
        if (buddyItems != null) {
            buddyItems.clear();
        }
    }

    /**
     * Replaces the first non-null item whose buddyJid matches and notifies only that row. Returns
     * false, with no change, for a null item, no list, or no match.
     */
    public boolean replaceBuddyItem(@Nullable MMBuddyItem item) {
        if (item == null) {
            return false;
        }
        if (buddyItems == null) {
            return false;
        }
        int position = -1;
        for (int i = 0; i < buddyItems.size(); i++) {
            MMBuddyItem buddyItem = buddyItems.get(i);
            if (buddyItem == null) {
                continue;
            }
            if (ZmStringUtils.isSameString(buddyItem.buddyJid, item.buddyJid)) {
                buddyItems.set(i, item);
                position = i;
                break;
            }
        }
        if (position != -1) {
            notifyItemChanged(position);
        }
        return position != -1;
    }

    /**
     * emptyView will be shown if there are no items
     * @param emptyView emptyView will be shown if there are no items
     */
    public void setEmptyView(@Nullable View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * get the item in a specific position, if position is invalid null will be returned
     * @param position position
     * @return buddy item whose index corresponds to position
     */
    @Nullable
    public MMBuddyItem getBuddyItem(int position) {
        if (buddyItems == null) {
            return null;
        }
        // Any index outside 0 to size-1, including negatives, yields null rather than an
        // exception.
        if (position >= 0 && position <= buddyItems.size() - 1) {
            return buddyItems.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zm_session_members_list_item, parent, false);
        return new MemberViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull final MemberViewHolder holder, final int position) {
        // position comes from RecyclerView and lies within getItemCount, so get() stays in range
        // while the list is non-null.
        if (buddyItems == null || buddyItems.get(position) == null) {
            return;
        }
        MMBuddyItem buddyItem = buddyItems.get(position);
        if (buddyItem != null && !ZmStringUtils.isEmptyOrNull(buddyItem.getBuddyJid())) {
            // Removing before adding moves a rebound jid to the end instead of duplicating it.
            recentJids.remove(buddyItem.getBuddyJid());
            recentJids.add(buddyItem.getBuddyJid());
        }
        holder.bindBuddyItem(buddyItems.get(position), ownerJids, announcerJids, sessionJid);
        // Listeners are attached only when a listener is set. Each click looks up the current list
        // at the position captured at bind time.
        if (this.recyclerViewListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerViewListener.onItemClick(buddyItems.get(position));
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    recyclerViewListener.onItemLongClick(buddyItems.get(position));
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return buddyItems == null ? 0 : buddyItems.size();
    }

    public void sortBuddyItems() {
        // Requires a non-null list; sorts in place using the device's default locale.
        Collections.sort(buddyItems, new BuddyItemComparator(ZmLocaleUtils.getLocalDefault()));
    }

    /**
     * Keeps items whose screen name contains the filter, ignoring case in the default locale, then
     * sorts. For example, the filter "an" keeps "Dana" and drops "Bob". An empty or null list
     * returns early without sorting.
     */
    public void filterBuddyItems(String filterText) {
        if (ZmCollectionsUtils.isListEmpty(buddyItems)) {
            return;
        }
        Locale locale = ZmLocaleUtils.getLocalDefault();
        String filterTextLowerCase = filterText.toLowerCase(locale);
        // Walking backwards means each removal shifts only indices that have already been visited.
        for (int index = this.buddyItems.size() - 1; index >= 0; index--) {
            MMBuddyItem buddyItem = this.buddyItems.get(index);
            String buddyName = buddyItem.getScreenName();
            // items without a screen name are kept
            if (!TextUtils.isEmpty(buddyName) && !buddyName.toLowerCase(locale).contains(filterTextLowerCase)) {
                this.buddyItems.remove(index);
            }
        }
        sortBuddyItems();
    }

    /**
     * Holds the row views looked up once by id. Every bind must reset each view it may have
     * changed, because holders are recycled for other items.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private View rootView;

        private PresenceStateView presenceView;
        private AvatarView avatarView;
        private TextView screenNameView;
        private TextView externalUserView;
        private ImageView statusIconView;
        private ImageView bellIconView;
        private ImageView checkedIconView;
        private ZMEllipsisTextView roleView;
        private TextView customMessageView;

        public MemberViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.context = context;
            this.rootView = itemView;
            avatarView = itemView.findViewById(R.id.avatarView);
            presenceView = itemView.findViewById(R.id.presenceStateView);
            roleView = itemView.findViewById(R.id.txtRole);
            screenNameView = itemView.findViewById(R.id.txtScreenName);
            externalUserView = itemView.findViewById(R.id.txtExternalUser);
            customMessageView = itemView.findViewById(R.id.txtCustomMessage);
            bellIconView = itemView.findViewById(R.id.imgBell);
            checkedIconView = itemView.findViewById(R.id.imgChecked);
        }

        /**
         * Shows the fixed "sent by anyone" label with the default avatar and hides member-only
         * views. The check mark appears only when selectJid equals the fixed marker string.
         */
        private void bindAnyoneItem(@Nullable String selectJid) {
            avatarView.show(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_no_avatar, null));
            presenceView.setVisibility(View.GONE);
            customMessageView.setVisibility(View.GONE);
            externalUserView.setVisibility(View.GONE);
            roleView.setVisibility(View.GONE);
            screenNameView.setText(R.string.zm_lbl_filters_sent_by_anyone_212356);
            rootView.setContentDescription(context.getString(R.string.zm_lbl_filters_sent_by_anyone_212356));
            checkedIconView.setVisibility(
                    "search_member_selected_type_anyone_jid".equals(selectJid) ? View.VISIBLE : View.GONE);
        }

        public void bindBuddyItem(@NonNull MMBuddyItem item, List<String> ownerJids, List<String> announcerJids,
                                  @Nullable String selectJid
        ) {
            // The "anyone" row has no buddy data, so it takes its own binding path.
            if (item.isAnyone) {
                bindAnyoneItem(selectJid);
                return;
            }
            // A local contact supplies the avatar, using the pending builder for extend-email
            // contacts; otherwise the avatar is built from the item's path, screen name and jid.
            if (item.getLocalContact() != null) {
                if (item.getLocalContact().ismIsExtendEmailContact()) {
                    avatarView.show(item.getLocalContact().getPendingAvatarParamsBuilder());
                } else {
                    avatarView.show(item.getLocalContact().getAvatarParamsBuilder());
                }
            } else {
                AvatarView.AvatarParamsBuilder paramsBuilder = new AvatarView.AvatarParamsBuilder();
                paramsBuilder.setPath(item.getAvatar()).setName(item.getScreenName(), item.getBuddyJid());
                avatarView.show(paramsBuilder);
            }
            if (IMUtils.canChatWithBuddy(item.getBuddyJid())) {
                presenceView.setVisibility(View.VISIBLE);
            } else {
                presenceView.setVisibility(View.GONE);
            }
            // Reset before setState so a recycled view does not keep the previous member's
            // presence.
            presenceView.reset();
            String accessibilityText = "";
            boolean isPendingUser = false;
            if (item.getLocalContact() != null) {
                presenceView.setState(item.getLocalContact());
                // The signature is hidden for items whose accountStatus is 1, even when the
                // contact has one.
                if (!TextUtils.isEmpty(item.getLocalContact().getSignature()) && item.accountStatus != 1) {
                    customMessageView.setText(item.getLocalContact().getSignature());
                    customMessageView.setVisibility(View.VISIBLE);
                } else {
                    customMessageView.setVisibility(View.GONE);
                }
                // Resets to the primary color because a recycled row may still have the secondary
                // color from an earlier bind.
                screenNameView.setTextColor(ContextCompat.getColor(context, R.color.zm_v2_txt_primary_color));
                // The first match wins, in this order: status 1 (deactivated), status 2 (deleted),
                // audit robot, external user, extend-email contact (pending). Only the first two
                // and the pending case grey the name, and only the first four set an accessibility
                // suffix.
                if (item.getLocalContact().getAccountStatus() == 1) {
                    externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
                    externalUserView.setVisibility(View.VISIBLE);
                    accessibilityText = context.getResources().getString(R.string.zm_lbl_deactivated_acc_147326);
                    screenNameView.setTextColor(ContextCompat.getColor(context, R.color.zm_v2_txt_secondary));
                } else if (item.getLocalContact().getAccountStatus() == 2) {
                    externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
                    externalUserView.setVisibility(View.VISIBLE);
                    accessibilityText = context.getResources().getString(R.string.zm_lbl_deleted_acc_147326);
                    screenNameView.setTextColor(ContextCompat.getColor(context, R.color.zm_v2_txt_secondary));
                } else if (item.isAuditRobot()) {
                    externalUserView.setText(R.string.zm_accessibility_robot_icon_289719);
                    externalUserView.setVisibility(View.VISIBLE);
                    accessibilityText = context.getResources().getString(R.string.zm_accessibility_robot_icon_289719);
                } else if (item.getLocalContact().isExternalUser()) {
                    externalUserView.setText(R.string.zm_lbl_external_128508);
                    externalUserView.setVisibility(View.VISIBLE);
                    accessibilityText = context.getResources().getString(R.string.zm_lbl_external_acc_128508);
                } else if (item.getLocalContact().ismIsExtendEmailContact()) {
                    isPendingUser = true;
                    screenNameView.setTextColor(ContextCompat.getColor(context, R.color.zm_v2_txt_secondary));
                    externalUserView.setVisibility(View.GONE);
                } else {
                    externalUserView.setVisibility(View.GONE);
                }
            } else {
                customMessageView.setVisibility(View.GONE);
                externalUserView.setVisibility(View.GONE);
                screenNameView.setTextColor(ContextCompat.getColor(context, R.color.zm_v2_txt_primary_color));
            }

            StringBuilder screenNameSb = new StringBuilder();
            screenNameSb.append(item.getScreenName());
            // Gives, for example, "Dana(Pending)", with no space before the parenthesis.
            if (isPendingUser) {
                screenNameSb.append("(").append(context.getString(R.string.zm_mm_lbl_pending_68451)).append(")");
            }
            screenNameView.setText(screenNameSb.toString());

            // Owner means matching the first entry of ownerJids, and it takes precedence. The
            // announcer label can match any entry but is hidden when accountStatus is 1.
            boolean isOwner = ownerJids != null && ownerJids.size() > 0 && ownerJids.get(0).equals(item.buddyJid);
            boolean isAnnouncer = !ZmCollectionsUtils.isListEmpty(announcerJids) && announcerJids.contains(item.buddyJid);
            if (isOwner) {
                roleView.setText(context.getResources().getString(R.string.zm_mm_lbl_group_owner));
                roleView.setVisibility(View.VISIBLE);
            } else if (isAnnouncer && item.accountStatus != 1) {
                roleView.setText(context.getResources().getString(R.string.zm_mm_lbl_group_announcer_128567));
                roleView.setVisibility(View.VISIBLE);
            } else {
                roleView.setVisibility(View.GONE);
            }

            // A row with no jid never shows the check mark; otherwise the mark shows only when the
            // jid equals selectJid.
            if (!ZmStringUtils.isEmptyOrNull(item.getBuddyJid())) {
                checkedIconView.setVisibility(
                        ZmStringUtils.isSameString(item.getBuddyJid(), selectJid) ? View.VISIBLE : View.GONE);
            } else {
                checkedIconView.setVisibility(View.GONE);
            }

            // The parts are joined with no separator, e.g. the name, then the owner label, then
            // the status text.
            rootView.setContentDescription(item.getScreenName() + (isOwner ?
                    context.getResources().getString(R.string.zm_mm_lbl_group_owner) :
                    "") + accessibilityText);
        }
    }

    /**
     * Both callbacks receive the item looked up at click time, which may be the synthetic "anyone"
     * row.
     */
    public interface OnRecyclerViewListener2 {
        void onItemClick(MMBuddyItem item);

        void onItemLongClick(MMBuddyItem item);
    }
}
