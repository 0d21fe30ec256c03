/*
 * One row in a meeting's waiting list: it shows a user's name, avatar, an admit or
 * leave-silent-mode button and an optional attention icon, and it sends admit or remove commands
 * for that user. The constructor copies identity fields from a CmmUser. getView later looks the
 * user up again by nodeId, in the main or breakout conference, to choose the avatar and button
 * state. The button click and the long-press menu both act on nodeId through
 * ConfMgr.handleUserCmd.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ShareUtils;

import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class WaitingListItem implements View.OnClickListener, View.OnLongClickListener {


    public String screenName;


    public String userFbId;

    /**
     * Used only as a fallback lookup key in end-to-end encrypted meetings when the lookup by
     * nodeId finds nobody.
     */
    private long uniqueUserId;

    /**
     * Key for the user lookups in getView and for every command this row sends.
     */
    public long nodeId;

    private boolean needsRefresh = false;

    /**
     * The conference user id joined directly to the device id.
     */
    public String userKey;

    /**
     * Taken from whichever view getView bound last, so they always refer to the most recently
     * bound row.
     */
    private Button adminButton;
    private View joiningView;
    @Nullable
    public String smallPicPath;

    public WaitingListItem(CmmUser user) {
        loadUser(user);
    }

    public View getView(@NonNull Context context, View convertView) {
        // Passing 0 keeps the left-count text hidden.
        return getView(context, convertView, 0);
    }

    @Nullable
    public View getView(@NonNull Context context, View convertView, int timesleft) {
        View view = convertView;
        // A convertView is reused only when it carries the "waitinglist" tag, and anything else is
        // replaced by a freshly inflated row.
        if (view == null || !"waitinglist".equals(view.getTag())) {
            view = View.inflate(context, R.layout.zm_waitinglist_item, null);
            view.setTag("waitinglist");
        }
        AvatarView avatarView = view.findViewById(R.id.avatarView);
        TextView txtScreenName = (TextView) view.findViewById(R.id.txtScreenName);
        adminButton = (Button) view.findViewById(R.id.btnAdmin);
        joiningView = view.findViewById(R.id.txtJoining);
        ImageView imgAttention = (ImageView) view.findViewById(R.id.imgAttention);
        TextView txtLeftCount = (TextView) view.findViewById(R.id.txtLeftCount);
        // The count text shows only from 4 up. For example, 5 shows the plural string with 5, and
        // 3 hides it.
        if (timesleft >= 4) {
            txtLeftCount.setText(context.getResources().getQuantityString(R.plurals.zm_e2e_plist_left_times_171869, timesleft, timesleft));
            txtLeftCount.setVisibility(View.VISIBLE);
        } else {
            txtLeftCount.setVisibility(View.GONE);
        }

        txtScreenName.setText(screenName);

        // In the layout editor the conference lookups are skipped, and only the name and listeners
        // are set.
        if (!view.isInEditMode()) {
            ConfMgr confMgr = ConfMgr.getInstance();
            CmmConfContext confContext = confMgr.getConfContext();
            // Returns null when there is no conference context, so callers of either getView must
            // handle null.
            if (confContext == null) {
                return null;
            }
            // step 1: get user
            boolean isSupportSilent;
            boolean isSupportWaitingList;
            CmmUser user;

            // In a breakout meeting the user and both feature flags come from the master
            // conference, not the breakout one.
            if (BOUtil.isInBOMeeting()) {
               user = confMgr.getMasterUserById(nodeId);
               isSupportSilent = confContext.isMasterConfSupportSilentMode();
               isSupportWaitingList = confContext.isMasterConfSupportPutUserinWaitingListUponEntry();
            } else {
                user = confMgr.getUserById(nodeId);
                isSupportSilent = confContext.isMeetingSupportSilentMode();
                isSupportWaitingList = confContext.supportPutUserinWaitingListUponEntryFeature();
            }
            if (confContext.isE2EEncMeeting() && user == null) {
                CmmUserList userList = confMgr.getUserList();
                if (userList != null) {
                    user = userList.getUserByUniqueUserId(uniqueUserId);
                }
            }
            // step 2: update user avatar
            AvatarView.AvatarParamsBuilder paramsBuilder = new AvatarView.AvatarParamsBuilder();
            paramsBuilder.setName(screenName, screenName);
            if (user != null) {
                CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                // A missing status object counts as avatars allowed. Phone-only users get the
                // phone drawable, H.323 users get the H.323 drawable, and all others get
                // smallPicPath.
                if (confStatusObj == null || confStatusObj.isAvatarAllowed()) {
                    if (user.isPureCallInUser()) {
                        paramsBuilder.setResource(R.drawable.avatar_phone_green, null);
                    } else if (user.isH323User()) {
                        paramsBuilder.setResource(R.drawable.zm_h323_avatar, null);
                    } else {
                        paramsBuilder.setPath(smallPicPath);

                    }
                } else {
                    // avatars not allowed: clear the picture
                    paramsBuilder.setPath("");
                }
                avatarView.setAvatar(paramsBuilder);

                // A user leaving silent mode shows the joining label in place of the button.
                boolean isLeavingSilentMode = user.isLeavingSilentMode();
                if (isLeavingSilentMode) {
                    adminButton.setVisibility(View.GONE);
                    joiningView.setVisibility(View.VISIBLE);
                } else {
                    adminButton.setVisibility(View.VISIBLE);
                    joiningView.setVisibility(View.GONE);
                }
            } else {
                avatarView.setAvatar(paramsBuilder);
                joiningView.setVisibility(View.GONE);
            }

            //step 3:judge permission for current user

            if (!isSupportSilent || user == null || user.isLeavingSilentMode()) {
                adminButton.setVisibility(View.GONE);
            } else {
                adminButton.setVisibility(View.VISIBLE);
                if (isSupportWaitingList) {
                    adminButton.setText(context.getString(R.string.zm_btn_admit));
                } else {
                    adminButton.setText(context.getString(R.string.zm_mi_leave_silent_mode));
                }
            }

            // step 4: attention tracking
            CmmUser me = confMgr.getMyself();
            CmmAttentionTrackMgr atMgr = confMgr.getAttentionTrackAPI();
            // INVISIBLE keeps the icon's space in the row while it stays hidden. This happens only
            // when attention tracking is on, sharing is active and the local user is host, co-host
            // or breakout moderator. In every other case the icon is GONE.
            if (atMgr != null && atMgr.isConfAttentionTrackEnabled() && ShareUtils.isShareActive() && me != null && (me.isHost() || me.isCoHost() || me.isBOModerator())) {
                imgAttention.setVisibility(View.INVISIBLE);
            } else {
                imgAttention.setVisibility(View.GONE);
            }
        }
        // Listeners are attached on every bind, including in edit mode.
        view.setOnLongClickListener(this);
        adminButton.setOnClickListener(this);
        return view;
    }

    private void onAdminClick() {
        admitOrLeave();
    }

    private void removeFromWaitingList() {
        // Command 32 for this row's nodeId.
        ConfMgr.getInstance().handleUserCmd(32, nodeId);
    }

    @NonNull
    private WaitingListItem loadUser(@Nullable CmmUser user) {
        // A null user leaves every field at its default, and the method returns this for chaining.
        if (user == null)
            return this;

        this.screenName = user.getScreenName();
        this.userFbId = user.getUserFBID();
        this.nodeId = user.getNodeId();
        this.uniqueUserId = user.getUniqueUserID();
        needsRefresh = false;
        this.userKey = user.getConfUserID() + user.getUserDeviceId();

        this.smallPicPath = user.getSmallPicPath();

        return this;
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnAdmin) {
            onAdminClick();
        }
    }

    /**
     * Its constructor takes the label first but passes the action first to ZMSimpleMenuItem.
     */
    public static class RemoveMenuItem extends ZMSimpleMenuItem {
        public static final int MENU_ID = 0;

        public RemoveMenuItem(String label, int action) {
            super(action, label);
        }
    }

    public void admitOrLeave() {
        // Sends command 49 in a breakout meeting and 48 otherwise, both with this row's nodeId.
        if (BOUtil.isInBOMeeting()) {
            ConfMgr.getInstance().handleUserCmd(49, nodeId);
        } else {
            ConfMgr.getInstance().handleUserCmd(48, nodeId);
        }
    }

    @Override
    public boolean onLongClick(@Nullable View v) {
        if (v == null) {
            return false;
        }

        Context context = v.getContext();
        if (context == null) {
            return false;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext confContext = confMgr.getConfContext();
        // The remove menu is offered when there is no conference context, or when either silent
        // mode or waiting-list-on-entry is supported, and ConfLeaveHelper also allows removal.
        if (confContext == null || confContext.isMeetingSupportSilentMode() || confContext.supportPutUserinWaitingListUponEntryFeature()) {
            if (ConfLeaveHelper.canRemoveWaitingUser()) {
                final ZMMenuAdapter adapter = new ZMMenuAdapter(context, false);
                adapter.addItem(new RemoveMenuItem(context.getString(R.string.zm_btn_remove), RemoveMenuItem.MENU_ID));
                ZMAlertDialog dlg = new ZMAlertDialog.Builder(context)
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            // Ignores which, so a tap on any entry of this one-item list removes
                            // the user.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeFromWaitingList();
                            }
                        }).create();
                dlg.setCanceledOnTouchOutside(true);
                dlg.show();
            }
        }
        // Returns false on every path, including after the dialog is shown.
        return false;
    }
}
