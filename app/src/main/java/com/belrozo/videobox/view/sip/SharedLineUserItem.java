/*
 * A row in the shared-line list for one SIP user, which may be the local user or a group, holding
 * that user's sub items as children. bindViewHolder passes the item to
 * SharedLineUserViewHolder.bind. bind chooses the name, avatar, presence, status text and which
 * buttons show, with separate branches for myself, a group and another user. The user record is
 * looked up by sip id from SipLineManager on each access rather than stored. Every add, insert or
 * remove of a sub item re-marks the bottom divider so that only the last sub item shows one.
 */
package com.belrozo.videobox.view.sip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.SipRegisterResult;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SipLineInfo;
import com.belrozo.videobox.sip.server.SipLineManager;
import com.belrozo.videobox.sip.server.SipUserInfo;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class SharedLineUserItem extends SharedLineItemList {
    private String sipId;
    private String jid;
    private boolean isMyself;
    private boolean isGroup;

    /**
     * Only the id and jid are copied; name and status are read later from the manager by id.
     */
    public SharedLineUserItem(@NonNull SipUserInfo sipUserInfo, boolean myself, boolean isGroup) {
        this.sipId = sipUserInfo.getId();
        this.jid = sipUserInfo.getJid();
        this.isMyself = myself;
        this.isGroup = isGroup;
    }

    public static BaseRecyclerViewAdapter.BaseViewHolder createViewHolder(ViewGroup parent, AbstractSharedLineItem.OnItemActionListener onItemActionListener) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_user_item, parent, false);
        return new SharedLineUserViewHolder(itemView, onItemActionListener);
    }

    public static class SharedLineUserViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        private TextView nameView;
        private TextView statusView;
        private ImageButton fastDialButton;
        private ImageView moreOptionsView;
        private PresenceStateView presenceView;
        private AvatarView avatarView;

        private View bottomDivider;

        public SharedLineUserViewHolder(View itemView, AbstractSharedLineItem.OnItemActionListener onItemActionListener) {
            super(itemView);
            // One listener serves the row, the fast-dial button and the more-options button. The
            // receiver tells them apart by the view it is given. The adapter position is read at
            // click time, so it follows moves in the list.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemActionListener != null) {
                        onItemActionListener.onItemClick(view, SharedLineUserViewHolder.this.getAdapterPosition());
                    }
                }
            };
            itemView.setOnClickListener(onClickListener);
            presenceView = itemView.findViewById(R.id.presenceStateView);
            presenceView.initLayout();
            nameView = itemView.findViewById(R.id.tv_user_name);
            statusView = itemView.findViewById(R.id.tv_user_status);
            fastDialButton = itemView.findViewById(R.id.iv_fast_dial);
            fastDialButton.setOnClickListener(onClickListener);
            moreOptionsView = itemView.findViewById(R.id.iv_more_options);
            moreOptionsView.setOnClickListener(onClickListener);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            avatarView = itemView.findViewById(R.id.avatarView);
        }

        /**
         * A registration status of 6 maps to presence 3; any other status, or a null result, maps
         * to 0.
         */
        private void updatePresenceFromCall(SipRegisterResult sipRegisterResult) {
            int presence = 0;
            if (sipRegisterResult != null
                    && sipRegisterResult.getRegStatus() == 6) {
                presence = 3;
            }
            presenceView.setPresence(presence, 0);
        }

        public void bind(SharedLineUserItem userItem) {
            // Presence and status are hidden only for a group that isn't myself. Fast dial shows
            // only for another user. Example: a group that is myself keeps presence and status but
            // has no fast dial.
            presenceView.setVisibility(userItem.isGroup && !userItem.isMyself ? View.GONE : View.VISIBLE);
            statusView.setVisibility(userItem.isGroup && !userItem.isMyself ? View.GONE : View.VISIBLE);
            fastDialButton.setVisibility(userItem.isGroup || userItem.isMyself ? View.GONE : View.VISIBLE);
            // The row draws its own divider only when it has no sub items; otherwise
            // updateLastItemFlag gives the divider to the last sub item.
            bottomDivider.setVisibility(ZmCollectionsUtils.isCollectionEmpty(userItem.getItems()) ? View.VISIBLE : View.GONE);
            // Null when the manager has no record for this sip id.
            String callDescription = userItem.getCallDescription();
            if (userItem.isMyself) {
                moreOptionsView.setVisibility(View.GONE);
                // Falls back to the call description when the user's own name is empty or null.
                String curName = PTApp.getInstance().getMyName();
                nameView.setText(itemView.getContext().getString(R.string.zm_mm_msg_my_notes_65147,
                        ZmStringUtils.isEmptyOrNull(curName) ? callDescription : curName));
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                // Without a messenger, presence comes from the user's own SIP registration and the
                // avatar is the default one.
                if (zoomMessenger == null) {
                    updatePresenceFromCall(SipLineManager.getInstance().getMyRegisterResult());
                    avatarView.show(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_no_avatar, null));
                } else {
                    IMAddrBookItem item = null;
                    ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
                    if (zoomBuddy != null) {
                        item = IMAddrBookItem.fromZoomBuddy(zoomBuddy);
                        presenceView.setState(item);
                    } else {
                        // With no buddy record for myself, presence is set from the messenger's
                        // own presence values, and item stays null, so the default avatar follows.
                        presenceView.setPresence(zoomMessenger.getMyPresence(), zoomMessenger.getMyPresenceStatus());
                    }

                    if (item != null) {
                        avatarView.show(item.getAvatarParamsBuilder());
                    } else {
                        avatarView.show(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_no_avatar, null));
                    }
                }
                CmmSIPCallManager cmmSIPCallManager = CmmSIPCallManager.getInstance();
                CmmSIPCallItem currentCallItem = cmmSIPCallManager.getCurrentCallItem();
                if (currentCallItem != null) {
                    PhoneProtos.CmmSIPCallEmergencyInfo emergencyInfo = currentCallItem.getEmergencyInfo();
                    // Status text on a call: missing emergency info, or a safety team call type
                    // other than 1 or 2, gives the on-call text. Types 1 and 2 give the emergency
                    // text with the participants for a safety team call, or with the emergency
                    // number otherwise. Example: type 2 on a call that isn't a safety team call
                    // shows the emergency number.
                    if (emergencyInfo == null
                            || (emergencyInfo.getEmSafetyTeamCallType() != 1 && emergencyInfo.getEmSafetyTeamCallType() != 2)) {
                        statusView.setText(itemView.getContext().getString(R.string.zm_sip_sla_on_call_82852,
                                cmmSIPCallManager.getParticipantsLabel(currentCallItem)));
                    } else if (currentCallItem.isSafetyTeamCall()) {
                        statusView.setText(itemView.getContext().getString(R.string.zm_sip_emergency_info_in_line_131441,
                                cmmSIPCallManager.getParticipantsLabel(currentCallItem)));
                    } else {
                        statusView.setText(itemView.getContext().getString(R.string.zm_sip_emergency_info_in_line_131441,
                                emergencyInfo.getEmNumber()));
                    }

                } else {
                    // With no current call, the status repeats the device type text that the
                    // presence view computed.
                    statusView.setText(presenceView.getTxtDeviceTypeText());
                }
            } else if (userItem.isGroup) {
                moreOptionsView.setVisibility(View.GONE);
                nameView.setText(callDescription);
                avatarView.show(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_ic_avatar_group, null));
            } else {
                IMAddrBookItem imAddrBookItem = null;
                // The buddy is looked up only when a jid exists; otherwise the no-buddy branch
                // below is taken.
                if (userItem.getJid() != null) {
                    imAddrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(userItem.getJid());
                }
                // For an unknown buddy, more options is hidden and presence comes from the
                // registration of the user's line at index 0. Presence is left unchanged when
                // there is no user record.
                if (imAddrBookItem == null) {
                    moreOptionsView.setVisibility(View.GONE);
                    SipUserInfo user = userItem.getCallRecord();
                    if (user != null) {
                        SipLineInfo lineInfo = user.getLine(0);
                        SipRegisterResult sipRegisterResult = lineInfo == null ? null : SipLineManager.getInstance().getRegisterResult(lineInfo.getLineId());
                        updatePresenceFromCall(sipRegisterResult);
                    }
                    avatarView.show(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_no_avatar, null));
                } else {
                    moreOptionsView.setVisibility(View.VISIBLE);
                    presenceView.setState(imAddrBookItem);
                    avatarView.show(imAddrBookItem.getAvatarParamsBuilder());

                    // A non-empty screen name replaces the SIP user name.
                    if (!ZmStringUtils.isEmptyOrNull(imAddrBookItem.getScreenName())) {
                        callDescription = imAddrBookItem.getScreenName();
                    }
                }
                nameView.setText(callDescription);
                statusView.setText(presenceView.getTxtDeviceTypeText());
            }
        }
    }

    /**
     * Each child is cast to SharedLineSubItem, so any other type throws here. Example with 3
     * children: indexes 0 and 1 get false and index 2 gets true. A null or empty list changes
     * nothing.
     */
    private void updateLastItemFlag() {
        if (items != null && items.size() > 0) {
            int size = items.size();
            SharedLineSubItem item;
            for (int i = 0; i < size; i++) {
                item = (SharedLineSubItem) items.get(i);
                if (i == size - 1) {
                    item.setShowBottomDivider(true);
                } else {
                    item.setShowBottomDivider(false);
                }
            }
        }
    }

    @Override
    public int getViewType() {
        // The ordinal of the enum constant serves as the adapter view type.
        return SharedLineItemType.ITEM_SHARED_LINE_USER.ordinal();
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, @Nullable List list) {
        // Holders of any other type are left unbound.
        if (viewHolder instanceof SharedLineUserViewHolder) {
            ((SharedLineUserViewHolder) viewHolder).bind(this);
        }
    }

    @Nullable
    @Override
    public String getItemId() {
        return sipId;
    }

    @Override
    public boolean equals(@Nullable Object item) {
        // Two rows are equal when their sip ids match, whatever their flags or jid.
        return item instanceof SharedLineUserItem && ZmStringUtils.isSameStringForNotAllowNull(sipId, ((SharedLineUserItem) item).sipId);
    }

    @Nullable
    public SipUserInfo getCallRecord() {
        // Looked up on every call, so the result can be null whenever the manager holds no user
        // for this id.
        return SipLineManager.getInstance().getUserById(sipId);
    }

    @Nullable
    public String getDisplayName() {
        SipUserInfo sipUserInfo = getCallRecord();
        if (sipUserInfo == null) {
            return null;
        }
        return sipUserInfo.getUserName();
    }

    public boolean isMyself() {
        return isMyself;
    }

    public String getSipId() {
        return sipId;
    }

    public String getJid() {
        return jid;
    }

    @Nullable
    public String getCallDescription() {
        SipUserInfo sipUserInfo = getCallRecord();
        if (sipUserInfo == null) {
            return null;
        }
        return sipUserInfo.getUserName();
    }

    @Override
    public void removeItem(int location) {
        // The base removal runs first so that the divider is re-marked on the shortened list.
        super.removeItem(location);
        updateLastItemFlag();
    }

    public void addItem(@Nullable SharedLineSubItem item) {
        super.addItem(item);
        updateLastItemFlag();
    }

    public void addItemAt(int location, @Nullable SharedLineSubItem item) {
        super.insertItem(location, item);
        updateLastItemFlag();
    }

    @Override
    public void insertItem(int location, @Nullable AbstractSharedLineItem item) {
        // Routes the abstract type to the sub-item version so the divider flag is updated. A
        // non-null item of any other type throws on the cast.
        addItemAt(location, (SharedLineSubItem) item);
    }

    @Override
    public void addItem(@Nullable AbstractSharedLineItem item) {
        // Same routing as insertItem, so adding through either type re-marks the divider.
        addItem((SharedLineSubItem) item);
    }
}
