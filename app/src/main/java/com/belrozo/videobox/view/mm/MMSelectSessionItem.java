/*
 * Holds the data for one row in a chat-session picker, which is either a group or a single
 * contact, and draws that row into a list item view. The group flag picks the branch in each query
 * and in binding. Group rows are resolved through groupId, and contact rows through the
 * address-book item. The membership checks and bindView read live data from the messenger returned
 * by PTApp on every call, so they never see stale members. The fields must be set before bindView
 * runs, because it reads them directly with no defaults.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.LimitedLruCache;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

/**
 * One selectable row in a session picker. It is either a group (group plus groupId) or a single
 * contact backed by addrBookItem.
 */
public class MMSelectSessionItem {

    /**
     * When true, groupId is used to look up members and the avatar becomes the fixed group icon.
     * When false, addrBookItem supplies the avatar, jid and account status.
     */
    private boolean group;
    private String groupId;
    private String jid;
    private String displayName;
    private long timestamp;
    /**
     * Stays null for group rows, which makes isActive return true and isValidAccount return false
     * for them.
     */
    private IMAddrBookItem addrBookItem;
    @NonNull
    private Handler handler = new Handler();

    /**
     * bindView calls this twice, once for the avatar opacity and once for the name text style, so
     * both always agree for a given status.
     */
    private boolean isActive() {
        // Only account status 0 counts as active. Rows without an address-book item, such as
        // groups, are always treated as active.
        if (getAddrBookItem() != null){
            return getAddrBookItem().getAccountStatus() == 0;
        }
        return true;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    public void setAddrBookItem(IMAddrBookItem addrBookItem) {
        this.addrBookItem = addrBookItem;
    }

    /**
     * 是否包含一个phoneNumber
     */
    public boolean containsPhoneNumber(@Nullable String num) {
        if (num == null) {
            return false;
        }
        // The messenger is fetched on each call. While it is unavailable, every number is reported
        // as not contained.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        // Group membership is found by scanning every member slot on each call, so the cost grows
        // with the group size.
        if (group) {
            ZoomGroup zoomGroup = zoomMessenger.getGroupById(groupId);
            if (zoomGroup == null) {
                return false;
            }
            int count = zoomGroup.getBuddyCount();
            for (int i = 0; i < count; i++) {
                ZoomBuddy buddy = zoomGroup.getBuddyAt(i);
                // Null member slots are skipped rather than ending the scan.
                if (buddy == null) {
                    continue;
                }
                if (ZmStringUtils.isSameString(num, buddy.getPhoneNumber())) {
                    return true;
                }
            }
            return false;
        } else {
            // A single contact matches only when the number resolves to a buddy whose jid equals
            // the item's jid. For example, if the number resolves to a buddy with jid A and the
            // item's jid is A, the result is true. If the item's jid is B, the result is false.
            ZoomBuddy buddy = zoomMessenger.getBuddyWithPhoneNumber(num);
            if (buddy == null) {
                return false;
            }
            IMAddrBookItem item = getAddrBookItem();
            if (item == null) {
                // A contact row whose address-book item was never set cannot match any number.
                return false;
            }
            return ZmStringUtils.isSameString(item.getJid(), buddy.getJid());
        }
    }

    /**
     * 判断一个jid是否在当前条目中
     */
    public boolean containsJid(@Nullable String target) {
        if (target == null) {
            return false;
        }
        // With no messenger, no jid is ever reported as contained.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        // For groups, the target matches any non-null member whose jid equals it.
        if (group) {
            ZoomGroup zoomGroup = zoomMessenger.getGroupById(groupId);
            if (zoomGroup == null) {
                return false;
            }
            int count = zoomGroup.getBuddyCount();
            for (int i = 0; i < count; i++) {
                ZoomBuddy buddy = zoomGroup.getBuddyAt(i);
                if (buddy == null) {
                    continue;
                }
                if (ZmStringUtils.isSameString(target, buddy.getJid())) {
                    return true;
                }
            }
            return false;
        } else {
            // In the single-contact branch the target must resolve to a known buddy, and that
            // buddy's jid is then compared with this row's groupId field, not with the
            // address-book item.
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(target);
            if (buddy == null) {
                return false;
            }
            return ZmStringUtils.isSameString(groupId, buddy.getJid());
        }
    }

    @Nullable
    public View bindView(@Nullable Context context, @Nullable View convertView,
                         ViewGroup parent, LimitedLruCache<String, Drawable> imageCache,
                         boolean smooth) {
        // Returns null only when there is no context or inflater. Otherwise a view is always
        // returned, even if it was not fully bound.
        if (context == null) {
            return null;
        }
        // The tag marks views inflated by this method, so bindView can tell its own rows apart
        // from views recycled from other row types.
        final String CONVERT_TAG = "MMSelectSessionListItem";
        View view = convertView;
        // A convertView is reused only when it carries this tag. Any other recycled view is
        // replaced by a fresh inflate.
        if (view == null || !CONVERT_TAG.equals(view.getTag())) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (inflater == null) {
                return null;
            }
            // Inflated with attachToRoot false so that the list adapter attaches the row itself.
            // The parent is still passed so the layout params are resolved.
            view = inflater.inflate(R.layout.zm_mm_select_session_list_item, parent, false);
            view.setTag(CONVERT_TAG);
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            // A reused view is returned as-is here and still shows the previous row's content.
            return view;
        }
        // Status 0 gives full opacity. Any other status gives 0.5.
        boolean enable = isActive();
        AvatarView avatarView = view.findViewById(R.id.avatarView);
        ZMEllipsisTextView nameTextView = view.findViewById(R.id.txtTitle);
        PresenceStateView presenceStateView = view.findViewById(R.id.imgPresence);
        if (avatarView != null) {
            // Inactive contacts are drawn at half opacity.
            avatarView.setAlpha(enable ? 1f : 0.5f);
            // A single contact without an address-book item keeps whatever avatar the reused view
            // already had.
            if (!isGroup() && getAddrBookItem() != null) {
                // The builder comes from the address-book item, so the avatar follows whatever
                // image or initials that item provides.
                AvatarView.AvatarParamsBuilder avatarParamsBuilder = getAddrBookItem().getAvatarParamsBuilder();
                avatarView.show(avatarParamsBuilder);
            } else if (isGroup()) {
                AvatarView.AvatarParamsBuilder avatarParamsBuilder = new AvatarView.AvatarParamsBuilder()
                        .setResource(R.drawable.zm_ic_avatar_group, null);
                avatarView.show(avatarParamsBuilder);
            }
        }

        // A null displayName leaves both the text and its style from the previous row that used
        // this view.
        if (nameTextView != null && displayName != null) {
            nameTextView.setEllipsisText(displayName, 0);
            nameTextView.setTextAppearance(context, isActive() ? R.style.UIKitTextView_BuddyName_Normal : R.style.UIKitTextView_BuddyName_Deactivate);
        }

        // Presence is shown only for single contacts with a known buddy. The early returns leave
        // the presence view as the recycled view had it.
        if (!isGroup()) {
            IMAddrBookItem item = getAddrBookItem();
            if (item == null) {
                return view;
            }
            // The buddy is looked up again on each bind, so the presence always reflects the
            // messenger's current state for this jid.
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(item.getJid());
            if (buddy == null) {
                return view;
            }
            zoomMessenger.isMyContact(item.getJid());
            presenceStateView.setVisibility(View.VISIBLE);
            // The presence state is built fresh from the buddy, and refresh is called after
            // setState so that the new state is drawn.
            presenceStateView.setState(IMAddrBookItem.fromZoomBuddy(buddy));
            presenceStateView.refresh();
        } else {
            // Groups have no presence, so the indicator is hidden. Without this, a reused contact
            // row would show a stale dot.
            presenceStateView.setVisibility(View.GONE);
        }

        return view;
    }

    public boolean isValidAccount() {
        // Unlike isActive, a missing address-book item counts as invalid here. Group rows
        // therefore always return false.
        if (addrBookItem == null) {
            return false;
        }
        int status = addrBookItem.getAccountStatus();
        // Accepts status 1 or 2, a different set from isActive, which requires 0.
        return status == 1 || status == 2;
    }

    /**
     * Sets both the icon and its accessibility description together, so the two never disagree. A
     * buddy is shown as online only when the connection is good and the buddy is online on desktop
     * or mobile.
     */
    private void setPresenceIcon(ZoomMessenger zoomMessenger, @NonNull ImageView imgPresence,
                                 @NonNull ZoomBuddy buddy) {
        if (zoomMessenger.isConnectionGood()
                && (buddy.isDesktopOnline() || buddy.isMobileOnline())) {
            // Presence codes 1 to 4 map to the idle, dnd, available and dnd drawables. Codes 2 and
            // 4 share the dnd drawable but get different descriptions.
            switch (buddy.getPresence()) {
                case 1:
                    imgPresence.setImageResource(R.drawable.zm_status_idle);
                    imgPresence.setContentDescription(imgPresence.getResources().getString(
                            R.string.zm_description_mm_presence_idle));
                    break;
                case 2:
                    imgPresence.setImageResource(R.drawable.zm_status_dnd);
                    imgPresence.setContentDescription(imgPresence.getResources().getString(
                            R.string.zm_description_mm_presence_dnd_19903));
                    break;
                case 3:
                    imgPresence.setImageResource(R.drawable.zm_status_available);
                    imgPresence.setContentDescription(imgPresence.getResources().getString(
                            R.string.zm_description_mm_presence_available));
                    break;
                case 4:
                    imgPresence.setImageResource(R.drawable.zm_status_dnd);
                    imgPresence.setContentDescription(imgPresence.getResources().getString(
                            R.string.zm_description_mm_presence_xa_19903));
                    break;
                default:
                    // For any other code, a mobile-online buddy is shown as available. A buddy
                    // online only on desktop with an unlisted code falls through to offline.
                    if (buddy.isMobileOnline()) {
                        imgPresence.setImageResource(R.drawable.zm_status_available);
                        imgPresence.setContentDescription(imgPresence.getResources().getString(
                                R.string.zm_description_mm_presence_available));
                    } else {
                        imgPresence.setImageResource(R.drawable.zm_offline);
                        imgPresence.setContentDescription(imgPresence.getResources().getString(
                                R.string.zm_description_mm_presence_offline));
                    }
                    break;
            }
        } else {
            // A bad connection or a buddy that is offline everywhere shows offline, whatever
            // presence code the buddy reports.
            imgPresence.setImageResource(R.drawable.zm_offline);
            imgPresence.setContentDescription(imgPresence.getResources().getString(
                    R.string.zm_description_mm_presence_offline));
        }
    }
}
