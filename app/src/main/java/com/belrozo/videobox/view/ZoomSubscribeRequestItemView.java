package com.belrozo.videobox.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.dialog.SubscribeRequestDialog;
import com.belrozo.videobox.events.SubscribeRequestEvent;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.PtUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * 通讯录订阅请求的界面
 * Shows the requester's avatar, name and email with the accept/decline/chat actions.
 * A click opens MMChatActivity with the requester when chatting is allowed.
 */

public class ZoomSubscribeRequestItemView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "ZoomSubscribeRequestItemView";

    @Nullable
    protected View declineButton;

    @Nullable
    protected View declinedText;

    @Nullable
    protected View chatButton;

    @Nullable
    protected View acceptButton;

    @Nullable
    protected View pendingText;

    @Nullable
    protected AvatarView avatarView;

    @Nullable
    protected TextView screenNameText;

    @Nullable
    protected TextView externalUserText;

    @Nullable
    protected TextView descriptionText;

    @Nullable
    protected TextView emailText;

    @Nullable
    protected TextView acceptText;

    @Nullable
    protected View notificationBottomBar;

    @Nullable
    protected ZoomSubscribeRequestItem subscribeRequestItem;

    private boolean chatDisabled;

    public ZoomSubscribeRequestItemView(Context context) {
        super(context);
        init();
    }

    public ZoomSubscribeRequestItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomSubscribeRequestItemView(Context context, @Nullable AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ZoomSubscribeRequestItemView(Context context, AttributeSet attrs, int defStyleAttr,
                                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Child views are looked up after inflation. Each may be null if a subclass inflates a
        // layout without it, hence the null checks throughout.
        inflateLayout();
        avatarView = this.findViewById(R.id.avatarView);
        screenNameText = this.findViewById(R.id.txtScreenName);
        externalUserText = this.findViewById(R.id.txtExternalUser);
        descriptionText = this.findViewById(R.id.txtDescription);
        emailText = this.findViewById(R.id.txtEmail);

        acceptButton = this.findViewById(R.id.btnAccept);
        declineButton = this.findViewById(R.id.btnDecline);
        declinedText = this.findViewById(R.id.txtDeclined);
        chatButton = this.findViewById(R.id.txtChat);
        pendingText = this.findViewById(R.id.txtpending);
        acceptText = this.findViewById(R.id.txtAccept);
        notificationBottomBar = this.findViewById(R.id.systemNotificationBottomBar);

        if (acceptButton != null) {
            acceptButton.setOnClickListener(this);
        }

        if (declineButton != null) {
            declineButton.setOnClickListener(this);
        }

        if (chatButton != null) {
            chatButton.setOnClickListener(this);
        }

        // chatDisabled is decided once here, from the messenger present at construction. A null
        // messenger or chat option 2 turns it on, and binding another item never re-reads it.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null || (zoomMessenger.imChatGetOption() == 2)) {
            chatDisabled = true;
        }

        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initialisers.
     */
    protected void inflateLayout() {
        inflate(getContext(), R.layout.zm_system_notification_item, this);
    }

    static class DeleteMenuItem extends ZMSimpleMenuItem {
        public static final int TYPE_DELETE = 0;

        public DeleteMenuItem(String label, int type) {
            super(type, label);
        }
    }

    /**
     * Extended email contacts use the pending avatar builder. Without chat permission the image
     * path is cleared on the builder before it is applied.
     */
    private void bindAvatar(@NonNull IMAddrBookItem item, @Nullable AvatarView avatarView, boolean canChat) {
        if (avatarView == null || avatarView.isInEditMode()) {
            return;
        }

        AvatarView.AvatarParamsBuilder avatarParamsBuilder;
        if (item.ismIsExtendEmailContact()) {
            avatarParamsBuilder = item.getPendingAvatarParamsBuilder();
        } else {
            avatarParamsBuilder = item.getAvatarParamsBuilder();
        }
        if (!canChat) {
            avatarParamsBuilder.setPath("");
        }
        avatarView.setAvatar(avatarParamsBuilder);
    }

    /**
     * Needs a ZMActivity context, a messenger and a known buddy for the jid. If any is missing it
     * returns without feedback.
     */
    private void openChat(@Nullable ZoomSubscribeRequestItem subscribeRequestItem) {
        if (subscribeRequestItem == null) {
            return;
        }

        ZMActivity activity;
        Context context = getContext();
        if (context instanceof ZMActivity) {
            activity = (ZMActivity) context;
        } else {
            return;
        }

        PTApp ptApp = PTApp.getInstance();
        ZoomMessenger zmMessenger = ptApp.getZoomMessenger();
        if (zmMessenger == null) {
            return;
        }
        final ZoomBuddy buddy = zmMessenger.getBuddyWithJID(subscribeRequestItem.getJid());
        if (buddy == null) {
            return;
        }
        MMChatActivity.show(activity, buddy);
    }

    private void ackSubscribe(boolean isAccept) {
        if (subscribeRequestItem == null) {
            return;
        }
        PTApp ptApp = PTApp.getInstance();
        ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // Declining needs both a good messenger connection and a data network. Otherwise only a
        // toast is shown and nothing is sent.
        if (!zoomMessenger.isConnectionGood() || !ZmNetworkUtils.hasDataNetwork(getContext())) {
            showDisconnectedToast(getContext());
            return;
        }

        // The update event goes out only when the messenger accepts the acknowledgement.
        if (zoomMessenger.ackBuddySubscribe(subscribeRequestItem.getJid(), isAccept)) {
            SubscribeRequestEvent event = new SubscribeRequestEvent(subscribeRequestItem, false, true);
            EventBus.getDefault().post(event);
        }
    }

    private void showDisconnectedToast(@Nullable Context context) {
        // Toasts only from an Activity context; other contexts get no message.
        if (!(context instanceof Activity)) {
            return;
        }
        ZMToast.show(context, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_LONG);
    }

    private void deleteRequest(@Nullable ZoomSubscribeRequestItem subscribeRequestItem) {
        if (subscribeRequestItem == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // The request is removed by its index, and the deletion event is posted without checking
        // any result.
        zoomMessenger.deleteSubscribeRequest(subscribeRequestItem.getRequestIndex());

        SubscribeRequestEvent event = new SubscribeRequestEvent(this.subscribeRequestItem, true);
        EventBus.getDefault().post(event);
    }

    /**
     * Binds one request to the row. Status 0 shows the accept and decline buttons for type 0, or
     * the pending label for other types. Status 1 shows the chat button or the accept label, and
     * status 2 shows the declined label. A null item only clears the field and leaves the views
     * showing the previous request.
     */
    public void setSubscribeRequestItem(@Nullable ZoomSubscribeRequestItem subscribeRequestItem) {
        this.subscribeRequestItem = subscribeRequestItem;
        if (subscribeRequestItem == null) {
            return;
        }
        int subscribeReqStatus = subscribeRequestItem.getRequestStatus();
        //"Declined" text label
        if (declinedText != null) {
            declinedText.setVisibility(subscribeReqStatus == 2 ? View.VISIBLE : View.GONE);
        }

        //"Chat" button
        if (chatButton != null) {
            // The chat button and the accept label are exclusive through chatDisabled, and both
            // appear only for status 1. The enabled state follows isCanChat even while the button
            // is hidden.
            chatButton.setVisibility(!chatDisabled && subscribeReqStatus == 1 ? View.VISIBLE : View.GONE);
            chatButton.setEnabled(subscribeRequestItem.isCanChat());
        }

        //"accept" text, shown instead of the chat button when chat is disabled
        if (acceptText != null) {
            acceptText.setVisibility(chatDisabled && subscribeReqStatus == 1 ? View.VISIBLE : View.GONE);
        }

        if (subscribeRequestItem.getRequestType() == 0) {
            if (pendingText != null) {
                pendingText.setVisibility(View.GONE);
            }
            //"accept" button
            if (acceptButton != null) {
                acceptButton.setVisibility(subscribeReqStatus == 0 ? View.VISIBLE : View.GONE);
            }
            //"decline" button
            if (declineButton != null) {
                declineButton.setVisibility(subscribeReqStatus == 0 ? View.VISIBLE : View.GONE);
            }
            // The bottom bar shows only when the chat option is on, the extension is 1 and the
            // request is still at status 0.
            if (notificationBottomBar != null) {
                if (!PtUtils.hasChatOptionEnabled()) {
                    notificationBottomBar.setVisibility(View.GONE);
                } else {
                    int visibility;
                    if (subscribeRequestItem.getExtension() == 1) {
                        visibility = subscribeReqStatus == 0 ? View.VISIBLE : View.GONE;
                    } else {
                        visibility = View.GONE;
                    }
                    notificationBottomBar.setVisibility(visibility);
                }
            }
        } else {
            if (pendingText != null) {
                pendingText.setVisibility(subscribeReqStatus == 0 ? View.VISIBLE : View.GONE);
            }

            if (acceptButton != null) {
                acceptButton.setVisibility(View.GONE);
            }
            if (declineButton != null) {
                declineButton.setVisibility(View.GONE);
            }
        }

        //avatar, display name, email
        IMAddrBookItem addrBookItem = subscribeRequestItem.getIMAddrBookItem();
        if (addrBookItem != null) {
            bindAvatar(addrBookItem, avatarView, subscribeRequestItem.isCanChat());

            String displayName;
            //pending contact of a non-incoming request shows the email, otherwise the screen name
            if (addrBookItem.isPending() && subscribeRequestItem.getRequestType() != 0) {
                displayName = addrBookItem.getAccountEmail();
            } else {
                displayName = addrBookItem.getScreenName();
            }

            if (ZmStringUtils.isEmptyOrNull(displayName)) {
                displayName = addrBookItem.getScreenName();
            }

            if (screenNameText != null) {
                screenNameText.setText(displayName);
            }

            if (externalUserText != null) {
                externalUserText.setVisibility(addrBookItem.isExternalUser() ? View.VISIBLE : View.GONE);
            }

            if (emailText != null) {
                String email;
                email = addrBookItem.getAccountEmail();
                // The address book email wins, and the request's own email is the fallback. The
                // text is set even when the view is hidden for extended email contacts.
                if (ZmStringUtils.isEmptyOrNull(email)) {
                    email = subscribeRequestItem.getEmail();
                }
                emailText.setVisibility(!ZmStringUtils.isEmptyOrNull(email)
                        && !addrBookItem.ismIsExtendEmailContact() ? View.VISIBLE : View.GONE);
                emailText.setText(email);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int viewId = v.getId();

        // Accept opens a confirmation dialog, while decline is acknowledged at once.
        if (viewId == R.id.btnAccept) {
            if (subscribeRequestItem != null) {
                SubscribeRequestDialog.show(getContext(), subscribeRequestItem);
            }
        } else if (viewId == R.id.btnDecline) {
            ackSubscribe(false);
        } else { //any other click opens MMChatActivity with the requester
            if (chatDisabled) {
                return;
            }
            if (subscribeRequestItem != null && subscribeRequestItem.isCanChat()) {
                openChat(subscribeRequestItem);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (subscribeRequestItem == null) {
            return false;
        }
        // Returning true below consumes the long press, so the row's click listener does not also
        // fire.
        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            ZMLog.e(TAG, "onItemLongClick, activity is null");
            return false;
        }

        IMAddrBookItem imAddrBookItem = subscribeRequestItem.getIMAddrBookItem();
        if (imAddrBookItem == null) {
            ZMLog.e(TAG, "onItemLongClick, can not find request's buddy");
            return false;
        }

        ZMMenuAdapter adapter = new ZMMenuAdapter(activity, false);
        List<ZMSimpleMenuItem> list = new ArrayList<>();
        String buddyName = imAddrBookItem.getScreenName();

        list.add(new DeleteMenuItem(activity.getString(R.string.zm_system_notification_delete_reqeust), DeleteMenuItem.TYPE_DELETE));

        adapter.addAll(list);

        ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity)
                .setTitle(buddyName)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteRequest(subscribeRequestItem);
                    }
                })
                .create();
        // Tapping outside dismisses the menu without deleting.
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        return true;
    }
}
