/*
 * Renders one address-book row: screen name, avatar, presence, account-status badge, message or
 * phone line, bell, call button and a check mark. Callers bind an item through bind or
 * bindWithMode, which store the item and mode in fields. They then either refresh at once or, when
 * the item's properties are not yet initialized and force is false, post a delayed message that
 * the handler turns into the same refresh. updateViews looks the buddy up in the messenger held by
 * PTApp and picks a full layout for a known, non-pending buddy, or a reduced one otherwise. A tap
 * on the call button is forwarded to the registered ActionClickListener with the item and the
 * stored action parameters.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.util.BellSettingsManager;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;
import us.zoom.videomeetings.R;

public class IMAddrBookItemView extends LinearLayout implements View.OnClickListener {
    private static final int MSG_UPDATE_STATE = 1;
    @Nullable
    private ActionClickListener actionClickListener;
    @Nullable
    protected IMAddrBookItem dataItem;
    private TextView accountStatusView;
    /**
     * Display mode from bindWithMode, and bind passes 0. Mode 1 shows the call button, and modes 1
     * and 2 replace the signature line with a cloud default phone number.
     */
    private int mode;
    /**
     * Passed unchanged to the listener on each call-button tap. It is set only through
     * setActionParams, so it stays null, and actionValue stays 0, until that is called.
     */
    @Nullable
    private String actionParam;
    private int actionValue;
    protected PresenceStateView presenceView;
    protected TextView customMessageView;
    private TextView waitApprovalView;
    protected TextView emailView;
    private ZMEllipsisTextView screenNameView;
    private AvatarView avatarView;
    private ImageView bellIcon;
    protected ImageView callButton;
    private ImageView checkedIcon;

    @NonNull
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_STATE) {
                // arg1 and arg2 carry the two boolean flags as 1/0
                boolean isZoomBuddy = msg.arg1 == 1;
                boolean isConnect = msg.arg2 == 1;
                updateViews(isZoomBuddy, isConnect);
            }
        }
    };

    /**
     * Receives call-button taps; the item and parameters are the values the view holds at the
     * moment of the tap.
     */
    public interface ActionClickListener {
        void onActionClick(@Nullable IMAddrBookItem item, @Nullable String actionParam, int actionValue);
    }

    public IMAddrBookItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public IMAddrBookItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflates first, because every findViewById below looks up children added by inflateLayout. A
     * subclass that overrides inflateLayout must supply views with the same ids.
     */
    private void initViews() {
        inflateLayout();

        screenNameView = (ZMEllipsisTextView) this.findViewById(R.id.txtScreenName);
        avatarView = (AvatarView) this.findViewById(R.id.avatarView);
        accountStatusView = (TextView) this.findViewById(R.id.txtExternalUser);
        customMessageView = (TextView) this.findViewById(R.id.txtCustomMessage);
        waitApprovalView = (TextView) this.findViewById(R.id.waitApproval);
        emailView = (TextView) this.findViewById(R.id.email);
        presenceView = (PresenceStateView) this.findViewById(R.id.presenceStateView);
        bellIcon = (ImageView) this.findViewById(R.id.imgBell);
        callButton = (ImageView) this.findViewById(R.id.imageCall);
        checkedIcon = (ImageView) this.findViewById(R.id.imgChecked);

        presenceView.setup();
        // The view itself handles the click and filters on the call button id in onClick.
        callButton.setOnClickListener(this);
    }

    /**
     * The branches below decide only from dataItem, mode and the buddy lookup. The screen name is
     * set before the edit-mode check, so layout previews still show a name.
     */
    private void updateViews(boolean isZoomBuddy, boolean isConnectReady) {
        if (dataItem == null) {
            return;
        }
        setScreenName(BuddyNameUtil.getPedingDisplayName(dataItem));
        if(isInEditMode()) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (dataItem == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }

        // A null buddy sends the row to the reduced branch below, and so does a pending item even
        // when the buddy exists.
        ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(dataItem.getJid());
        if (mode == 1) {
            callButton.setVisibility(VISIBLE);
        } else {
            callButton.setVisibility(GONE);
        }

        if (zoomBuddy != null && !dataItem.isPending()) {
            if (avatarView != null) {
                avatarView.setAvatar(dataItem.getAvatarParamsBuilder());
            }
            bellIcon.setVisibility(BellSettingsManager.getInstance().shouldShowBell(dataItem.getJid())
                    ? View.VISIBLE
                    : View.GONE);
            presenceView.setState(dataItem);
            // An external user with status 1 or 2 can show presence even when
            // IMUtils.canShowPresence refuses the JID.
            boolean isExternalAccount =
                    dataItem.isExternalUser() && (dataItem.getAccountStatus() == 1
                            || dataItem.getAccountStatus() == 2);
            waitApprovalView.setVisibility(GONE);
            // Notes, room devices and shared global directory entries never show presence,
            // whatever the JID allows.
            boolean isPresenceViewVisible = !dataItem.isMyNote()
                    && !dataItem.getIsRoomDevice()
                    && !dataItem.isSharedGlobalDirectory()
                    && (IMUtils.canShowPresence(dataItem.getJid())
                    || isExternalAccount);
            if (isPresenceViewVisible) {
                presenceView.setVisibility(View.VISIBLE);
            } else {
                presenceView.setVisibility(View.GONE);
            }

            // Order matters: status 1 or 2 wins over the external flag, so an external user with
            // status 1 gets the status-1 label, not the external one. Each branch also sets a
            // content description, which getDescription reads back.
            if (dataItem.getAccountStatus() == 1) {
                accountStatusView.setText(R.string.zm_lbl_icon_deactivated_147326);
                accountStatusView.setContentDescription(getResources().getString(R.string.zm_lbl_deactivated_acc_147326));
                accountStatusView.setVisibility(VISIBLE);
            } else if (dataItem.getAccountStatus() == 2) {
                accountStatusView.setText(R.string.zm_lbl_icon_deleted_147326);
                accountStatusView.setContentDescription(getResources().getString(R.string.zm_lbl_deleted_acc_147326));
                accountStatusView.setVisibility(VISIBLE);
            } else if (dataItem.isExternalUser()) {
                accountStatusView.setText(R.string.zm_lbl_external_128508);
                accountStatusView.setContentDescription(getResources().getString(R.string.zm_lbl_external_acc_128508));
                accountStatusView.setVisibility(VISIBLE);
            } else {
                accountStatusView.setVisibility(GONE);
            }

            // Example: mode 2 ignores the signature and uses getCloudDefaultPhoneNo(true), while
            // mode 0 keeps the signature. Status 1 or 2 hides the line even when the text is
            // non-empty.
            String message = dataItem.getSignature();
            if (mode == 1) {
                message = dataItem.getCloudDefaultPhoneNo(false);
            } else if (mode == 2) {
                message = dataItem.getCloudDefaultPhoneNo(true);
            }
            if (TextUtils.isEmpty(message)
                    || dataItem.getAccountStatus() == 2
                    || dataItem.getAccountStatus() == 1) {
                customMessageView.setVisibility(GONE);
            } else {
                customMessageView.setVisibility(VISIBLE);
                customMessageView.setText(message);
            }
        } else {
            // Reduced branch: every optional view is hidden first. Pending items then switch to
            // the pending avatar, and others get the normal avatar plus a phone number in modes 1
            // and 2.
            waitApprovalView.setVisibility(GONE);
            if (dataItem.getContact() != null) {
                dataItem.getContact().getDisplayPhoneNumber();
            }
            customMessageView.setVisibility(GONE);
            presenceView.setVisibility(View.INVISIBLE);
            accountStatusView.setVisibility(View.GONE);
            if (dataItem.isPendingEmailBuddy() || dataItem.isPending()) {
                if (avatarView != null) {
                    avatarView.setAvatar(dataItem.getPendingAvatarParamsBuilder());
                }
                customMessageView.setVisibility(GONE);
                presenceView.setVisibility(View.GONE);
                waitApprovalView.setVisibility(GONE);
            } else {
                avatarView.setAvatar(dataItem.getAvatarParamsBuilder());
                // Unlike the full branch, both modes ask for getCloudDefaultPhoneNo(true). An
                // empty number leaves the line hidden as set above.
                if (mode == 1
                        || mode == 2) {
                    String messageNumer = dataItem.getCloudDefaultPhoneNo(true);
                    if (!ZmStringUtils.isEmptyOrNull(messageNumer)) {
                        customMessageView.setVisibility(VISIBLE);
                        customMessageView.setText(messageNumer);
                    }
                }
            }

        }
    }

    /**
     * Called before a deferred refresh so the row does not show the previous item's presence while
     * it waits.
     */
    private void clearPresence() {
        presenceView.reset();
    }

    private void notifyActionClick() {
        if (actionClickListener != null) {
            actionClickListener.onActionClick(dataItem, actionParam, actionValue);
        }
    }

    protected void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_addrbook_item, this);
    }

    public void setOnActionClickListner(ActionClickListener listener) {
        this.actionClickListener = listener;
    }

    /**
     * Values are kept until changed and are sent with every later tap.
     */
    protected void setActionParams(@Nullable String param, int value) {
        actionParam = param;
        actionValue = value;
    }

    /**
     * A null name leaves the text and color as they were. Notes items pass a string resource id to
     * the ellipsis view, and all others pass 0.
     */
    public void setScreenName(@Nullable CharSequence screenName) {
        if (screenName != null) {
            int res = 0;
            if (dataItem != null && dataItem.isMyNote()) {
                res = R.string.zm_mm_msg_my_notes_65147;
            }
            screenNameView.setEllipsisText((String) screenName, res);
            // Status 1 or 2 and pending items get the secondary text color; all others get the
            // primary one.
            if (dataItem.getAccountStatus() == 2 || dataItem.getAccountStatus() == 1) {
                screenNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_v2_txt_secondary));
            } else if (dataItem.isPendingEmailBuddy() || dataItem.isPending()) {
                screenNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_v2_txt_secondary));
            } else {
                screenNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_v2_txt_primary));
            }
        }
    }

    @Nullable
    public IMAddrBookItem getDataItem() {
        return dataItem;
    }

    /**
     * Same as bindWithMode with mode 0, so the call button stays hidden and the message line shows
     * the signature.
     */
    public void bind(@Nullable IMAddrBookItem dataItem, boolean isZoomBuddy, boolean isConnectReady, boolean force) {
        bindWithMode(dataItem, isZoomBuddy, isConnectReady, force, 0);
    }

    /**
     * A null item is ignored, and the previous binding stays on screen.
     */
    public void bindWithMode(@Nullable IMAddrBookItem dataItem, boolean isZoomBuddy, boolean isConnectReady, boolean force, int mode) {
        if (dataItem == null) {
            return;
        }
        this.dataItem = dataItem;
        this.mode = mode;
        setScreenName(BuddyNameUtil.getPedingDisplayName(dataItem));

        // Cancels any refresh still pending from an earlier bind, so a reused row is not redrawn
        // late with stale flags. The posted refresh reads the dataItem field when it runs, so it
        // uses the latest bound item.
        handler.removeMessages(MSG_UPDATE_STATE);
        // Properties not loaded yet: defer the full refresh instead of updating now
        if (!dataItem.isPropertyInit() && !force) {
            clearPresence();
            Message msg = handler.obtainMessage(
                    MSG_UPDATE_STATE,
                    isZoomBuddy ? 1 : 0,
                    isConnectReady ? 1 : 0
            );
            // Example: bindWithMode(item, true, false, false, 2) on an uninitialized item posts
            // what=1, arg1=1, arg2=0 and redraws 150 ms later. The same call with force=true
            // redraws at once.
            handler.sendMessageDelayed(msg, 150);
        } else {
            updateViews(isZoomBuddy, isConnectReady);
        }
    }

    public void setPresenceVisible(boolean visible) {
        if (presenceView != null) {
            presenceView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills the message line only while it is hidden, so text already placed by updateViews is not
     * overwritten. An empty or null message is ignored.
     */
    public void setCustomMessage(@Nullable String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (customMessageView.getVisibility() != View.GONE) {
            return;
        }
        customMessageView.setText(message);
        customMessageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(@Nullable View v) {
        // Only the call button triggers the listener; other views routed here are ignored.
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.imageCall) {
            notifyActionClick();
        }
    }

    /**
     * Joins the presence description, display name, status description and message text with no
     * separators. Presence and name are included only when non-empty, and each part only when its
     * view is visible; an unbound row still contributes whatever its views show.
     */
    @NonNull
    public String getDescription() {
        StringBuilder strBuilder = new StringBuilder();
        if (presenceView != null && presenceView.getVisibility() == View.VISIBLE &&
                !ZmStringUtils.isEmptyOrNull(presenceView.getPresenceDescription())) {
            strBuilder.append(presenceView.getPresenceDescription());
        }
        String displayName = BuddyNameUtil.getPedingDisplayName(dataItem);
        if (!ZmStringUtils.isEmptyOrNull(displayName)) {
            strBuilder.append(displayName);
        }
        if (accountStatusView != null && accountStatusView.getVisibility() == View.VISIBLE) {
            strBuilder.append(accountStatusView.getContentDescription());
        }
        if (customMessageView != null && customMessageView.getVisibility() == View.VISIBLE) {
            strBuilder.append(customMessageView.getText().toString());
        }
        return strBuilder.toString();
    }

    /**
     * Toggles only the check mark. bind and updateViews never touch it, so it keeps its state
     * across rebinds.
     */
    public void setImgChecked(boolean checked) {
        checkedIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

}
