/*
 * Shows the details screen of one PBX SMS conversation, identified by a session id passed in the
 * fragment arguments. On each resume it rebuilds a self-first participant list from the message
 * session, or from the id alone when no session object exists, and fills either the one-to-one
 * panel or the group members panel. Taps go through a single click handler to a per-contact action
 * menu, the file and image lists, blocking, and the receive-notification toggle, whose state is
 * written back after a short debounce. Listeners added in onCreateView and onStart are removed in
 * onDestroyView and onStop. While active they refresh the view on network, contact-cache and
 * session events, and close the screen when PBX feature options or user-info results meet any of
 * several exit checks. Calls wait for the microphone permission, with the number held until the
 * result arrives.
 */
package com.belrozo.videobox.view.sip.sms;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.AddrBookItemDetailsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.dialog.PermissionRationaleDialog;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.sip.server.SIPMessageManager;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.BaseReactionContextMenuDialog;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;
import com.belrozo.videobox.view.SimpleReactionContextMenuDialog;
import com.belrozo.videobox.view.adapter.ContextMenuAdapter;
import com.belrozo.videobox.view.sip.BlockNumberDialogFragment;
import com.belrozo.videobox.view.sip.SipMenuItem;
import com.belrozo.videobox.view.sip.SipPhoneAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.androidlib.widget.ZMTipLayer;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * Implements OnClickListener itself, so one onClick serves every row and tells them apart by
 * comparing the clicked view with the stored view fields.
 */
public class PBXMessageSessionInfoFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Bundle key under which start() stores the session id and from which onCreateView and
     * openDetailScreen read it back; all three must use this same constant.
     */
    private static final String ARG_SESSION_KEY = "ARG_SESSION_ID";
    /**
     * Request code sent with the microphone permission request in placeCall; onPermissionResult
     * retries the held call only when the result carries this code.
     */
    private static final int REQUEST_RECORD_AUDIO = 11;

    /**
     * Participants rebuilt by loadContacts. Index 0 is always the local user and the rest follow
     * in session order, so a size of 2 means a one-to-one chat.
     */
    private ArrayList<PBXMessageContact> contacts;
    /**
     * The menu that is currently open, kept so showContextMenu can dismiss it before opening
     * another.
     */
    private SimpleReactionContextMenuDialog contextMenu;
    /**
     * Set in onCreateView from the arguments. When it is null or empty, loadContacts does nothing
     * and refreshNotificationState skips the mute lookup.
     */
    @Nullable
    private String sessionId;
    /**
     * Compared against the key carried by session events, so only matching events refresh the
     * notification row; it is assigned by the debounced notification task.
     */
    @Nullable
    private String sessionKey;
    /**
     * Number and name of a call held while the microphone permission request is pending;
     * onPermissionResult redials with them and then clears both.
     */
    @Nullable
    private String pendingPhoneNumber;
    @Nullable
    private String pendingDisplayName;

    private Button backButton;
    private View oneChatInfoPanel;
    private AvatarView selfAvatarView;
    private View selfInfoLayout;
    private TextView selfScreenNameText;
    private TextView selfNumberText;
    private View peerInfoLayout;
    private AvatarView peerAvatarView;
    private PresenceStateView peerPresenceView;
    private TextView peerScreenNameText;
    private TextView peerNumberText;

    private View membersPanel;
    private View membersCountLayout;
    private TextView membersCountText;
    private View shareImagesOption;
    private View shareFilesOption;
    private ZMTipLayer tipLayer;
    private TextView notificationTitleText;
    private View notificationLayout;
    private ZMCheckedTextView notificationCheckBox;
    private ImageView notificationErrorImage;

    private View blockLayout;

    /**
     * Opens this screen for a session from another fragment. A null fragment or an empty id does
     * nothing, so callers need no checks of their own.
     */
    public static void start(@Nullable Fragment fragment, @Nullable String sessionId) {
        if (fragment == null || ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }

        Bundle args = new Bundle();
        args.putString(ARG_SESSION_KEY, sessionId);
        SimpleActivity.show(fragment, PBXMessageSessionInfoFragment.class.getName(),
                args, 0, false, 1);
    }

    /**
     * Reads the id directly from the arguments and opens the forward-info screen for it. It is
     * reached only from a tap on the self row, which gets its click listener in loadContacts only
     * when the session has a forward extension.
     */
    private void openDetailScreen() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        String sessionId = args.getString(ARG_SESSION_KEY);
        ForwardInfoFragment.show(this, sessionId);
    }

    /**
     * Returns the single other participant only in a one-to-one chat: with self plus one peer the
     * list has size 2 and the peer sits at index 1. A group chat, an empty list or a list not yet
     * loaded gives null.
     */
    @Nullable
    private PBXMessageContact getPeerContact() {
        if (contacts == null || contacts.size() != 2) {
            return null;
        }
        return contacts.get(1);
    }

    private void onPeerInfoClick() {
        PBXMessageContact contact = getPeerContact();
        if (contact == null) {
            return;
        }
        showContextMenu(contact);
    }

    /**
     * Any touch on the tip layer dismisses all shown tips, and the dismiss result is returned as
     * whether the touch was consumed.
     */
    private void setupTipLayer() {
        if (tipLayer != null) {
            tipLayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return tipLayer.dismissAllTips();
                }
            });
        }
    }

    private void dismissContextMenu() {
        if (contextMenu != null) {
            contextMenu.dismiss();
            contextMenu = null;
        }
    }

    /**
     * Display context menu to access the contact or session.
     */
    private void showContextMenu(@NonNull final PBXMessageContact contact) {
        //dismiss the previous one first
        dismissContextMenu();
        // On a restricted phone no menu is shown, even though the previous menu has already been
        // closed above.
        if (CmmSIPCallManager.getInstance().isPhoneRestricted()) {
            return;
        }
        // Read once when the menu opens; nothing rebuilds the menu if the network changes while it
        // is shown.
        final boolean isNetworkConnected = ZmNetworkUtils.hasDataNetwork(getContext());
        ContextMenuAdapter adapter = new ContextMenuAdapter(getContext());
        ArrayList<SipMenuItem> menus = new ArrayList<>();
        PTApp ptApp = PTApp.getInstance();
        boolean mIsIMRegistered = ptApp.hasMessenger();
        boolean hasIMAddrBookItem = contact.getItem() != null;

        // creates menus
        if (isNetworkConnected) {
            // For jid contacts, add IM menus
            if (mIsIMRegistered && hasIMAddrBookItem) {
                // Call status 0 adds meet with video and meet without video, status 2 adds invite,
                // and any other value adds neither; chat follows in every case. For example,
                // online with a messenger, a contact that has an address-book item and status 0
                // gives nine items in order: video meeting, audio meeting, chat, phone call,
                // create contact, add to contact, copy, view profile, block. Offline gives only
                // the create, add and copy items.
                int callStatus = ptApp.getCallStatus();
                if (callStatus == 0) {
                    // no meeting in progress: offer to start one
                    menus.add(new SipMenuItem(getContext()
                            .getString(R.string.zm_sip_meet_with_video_284954), 17));
                    menus.add(new SipMenuItem(getContext()
                            .getString(R.string.zm_sip_meet_without_video_284954), 18));

                } else if (callStatus == 2) {
                    // already in a meeting: offer an invitation
                    menus.add(new SipMenuItem(getContext()
                            .getString(R.string.zm_sip_invite_to_meeting_284954), 21));
                }
                menus.add(new SipMenuItem(getContext()
                        .getString(R.string.zm_sip_chat_284954), 19));
            }

            // add phone menu item
            menus.add(new SipMenuItem(getContext()
                    .getString(R.string.zm_sip_phone_call_284954), 20));
        }
        // Add contact menu items to create a new contact or add the number to an existing contact.
        menus.add(new SipMenuItem(getContext()
                .getString(R.string.zm_mi_create_new_contact), 8));
        menus.add(new SipMenuItem(getContext()
                .getString(R.string.zm_mi_add_to_existing_contact), 9));

        // Copy number is offered in every state, offline included.
        menus.add(new SipMenuItem(getContext()
                .getString(R.string.zm_sip_copy_number_85339), 5));

        // Action 6 passes getItem() unchecked, so this guard keeps view profile off the menu when
        // the contact has no address-book item.
        if (isNetworkConnected && mIsIMRegistered && hasIMAddrBookItem) {
            menus.add(new SipMenuItem(getContext()
                    .getString(R.string.zm_sip_view_profile_94136), 6));
        }
        if (isNetworkConnected) {
            menus.add(new SipMenuItem(getContext()
                    .getString(R.string.zm_sip_block_number_233217), 3));
        }
        adapter.addAll(menus);
        // The header title prefers the address-book screen name and falls back to the formatted
        // number; an empty result leaves the menu without a header.
        final String name = hasIMAddrBookItem ? contact.getItem().getScreenName() : contact.getDisplayPhoneNumber();
        View header = ZmStringUtils.isEmptyOrNull(name) ? null : DialogUtils.createListHeader((Context) getContext(), (List) null, name);
        contextMenu = SimpleReactionContextMenuDialog.builder(getContext())
            .setAdapter(adapter, new BaseReactionContextMenuDialog.ContextMenuListener() {

                @Override
                public void onContextMenuClick(View view, int which) {
                    // Maps the clicked position back to the SipMenuItem, whose action code drives
                    // onContextMenuAction.
                    SipMenuItem item = (SipMenuItem) adapter.getItem(which);
                    if (item == null) {
                        return;
                    }
                    onContextMenuAction(item, contact);
                }
            }).setExtraInfoView(header).create();
        // The new dialog stays in contextMenu, so the next showContextMenu call can dismiss it.
        contextMenu.show(getFragmentManager());

    }

    /**
     * Dispatches on the action code given when the item was built, and ignores any code without a
     * case. It returns early when detached because several branches need a Context. The chat,
     * meeting and invite branches check getItem() again before use.
     */
    private void onContextMenuAction(SipMenuItem item, @NonNull final PBXMessageContact contact) {

        final Context context = getContext();
        if (context == null) {
            return;
        }
        switch (item.getAction()) {
            case 20: // phone call
                // Goes through placeCall, so blocked numbers and a missing microphone permission
                // are handled before dialing.
                placeCall(contact.getPhoneNumber(), contact.getDisplayName());
                break;
            case 19: // chat
                if (contact.getItem() != null) {
                    PhoneNumberFormatter.startChat(getActivity(), contact.getItem());
                }
                break;
            case 17: // meet with video
                if (contact.getItem() != null) {
                    // The two meeting branches differ only in the last argument: 1 for the
                    // with-video item and 0 for the without-video item.
                    PhoneNumberFormatter.startMeeting(getActivity(), contact.getItem().getJid(), 1);
                }

                break;
            case 18: // meet without video
                if (contact.getItem() != null) {
                    PhoneNumberFormatter.startMeeting(getActivity(), contact.getItem().getJid(), 0);
                }

                break;
            case 21: // invite to meeting
                if (contact.getItem() != null) {
                    PhoneNumberFormatter.inviteToMeeting(getContext(), contact.getItem().getJid());
                }
                break;
            case 8: // create new contact
                // The boolean tells the two contact items apart: false for create new contact and
                // true for add to existing contact.
                PhoneNumberFormatter.editContactWithNumber(context, contact.getPhoneNumber(), false);
                break;
            case 9: // add to existing contact
                PhoneNumberFormatter.editContactWithNumber(context, contact.getPhoneNumber(), true);
                break;
            case 5: // copy number
                // The toast is shown before the copy runs.
                ZMToast.show(context, context.getString(R.string.zm_sip_copy_number_toast_85339), Toast.LENGTH_SHORT);
                ZmMimeTypeUtils.copyText(context, contact.getPhoneNumber());
                break;
            case 3: // block number
                openContactEditor(contact);
                break;
            case 6: // view profile
                AddrBookItemDetailsActivity.show(this, contact.getItem(), 106);
                break;
        }
    }

    /**
     * Shows the block-number dialog for the contact's phone number, labelled with the address-book
     * screen name when there is one and with null otherwise. A null contact, such as the peer of a
     * group chat, or a detached fragment does nothing.
     */
    private void openContactEditor(PBXMessageContact contact) {
        if (contact == null) {
            return;
        }
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        BlockNumberDialogFragment
            .showBlockDialog(activity,
                    new SipPhoneAddress(contact.getPhoneNumber(),
                                 contact.getItem() == null ? null : contact.getItem().getScreenName()));
    }

    /**
     * Both share options open the same session files dialog and differ only in the third argument:
     * 1 for images, 0 for files.
     */
    private void shareImages() {
        PBXSessionFilesDialog.launch(this, sessionId, 1, 0);
    }

    private void shareFiles() {
        PBXSessionFilesDialog.launch(this, sessionId, 0, 0);
    }

    /**
     * With system notifications allowed, the checkbox is shown, enabled only while a data network
     * exists, and checked when the session's mute type is 0. With them blocked, the checkbox is
     * hidden, an error icon appears and the title uses the action colour, so a tap leads to
     * settings instead. If the session cannot be found, the checkbox keeps its previous checked
     * state.
     */
    private void refreshNotificationState() {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }

        if (NotificationMgr.isNotificationEnabled(context)) {
            notificationLayout.setContentDescription(getString(R.string.zm_sip_sms_receive_notification_224489));
            notificationTitleText.setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
            notificationCheckBox.setVisibility(View.VISIBLE);
            notificationErrorImage.setVisibility(View.GONE);
            notificationCheckBox.setEnabled(ZmNetworkUtils.hasDataNetwork(context));

            if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
                IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
                if (session != null) {
                    notificationCheckBox.setChecked(session.getMuteType() == 0);
                }
            }
        } else {
            notificationLayout.setContentDescription(getString(R.string.zm_sip_sms_receive_notification_off_desc_287637));
            notificationTitleText.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));

            notificationCheckBox.setVisibility(View.GONE);
            notificationErrorImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With notifications allowed, a tap flips the checkbox at once and defers the write, while a
     * disabled checkbox (offline) ignores the tap. With notifications blocked, the tap opens the
     * system notification settings.
     */
    private void onNotificationToggle() {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }

        if (NotificationMgr.isNotificationEnabled(context)) {
            if (notificationCheckBox.isEnabled()) {
                notificationCheckBox.setChecked(!notificationCheckBox.isChecked());
                scheduleNotificationToggle();
            }
        } else {
            NotificationMgr.openNotificationSettings(context);
        }
    }

    /**
     * Tied to the main looper, so the deferred task runs on the UI thread, where it may read the
     * checkbox.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reads the checkbox when it runs, not when the tap happened, so after a burst of taps only
     * the final state is sent.
     */
    private Runnable notificationToggleTask = new Runnable() {
        @Override
        public void run() {
            sessionKey = SIPMessageManager.getInstance().getFileUrlOf(sessionId, notificationCheckBox.isChecked());
        }
    };

    /**
     * Debounce: each tap cancels any pending run and schedules a new one 300 ms later. Example:
     * taps at 0 ms and 200 ms cancel the first run, and a single run at 500 ms sends the checkbox
     * back in its original state.
     */
    private void scheduleNotificationToggle() {
        handler.removeCallbacks(notificationToggleTask);
        handler.postDelayed(notificationToggleTask, 300);
    }

    /**
     * Kept in a field so the same instance can be removed in onStop.
     */
    private PTUI.IPTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
        @Override
        public void onDataNetworkStatusChanged(boolean connected) {
            super.onDataNetworkStatusChanged(connected);

            // Losing the network only disables the checkbox; getting it back also re-reads the
            // full notification state.
            setNotificationEnabled(connected);
        }
    };

    private void setNotificationEnabled(boolean enabled) {
        notificationCheckBox.setEnabled(enabled);
        if (enabled) {
            refreshNotificationState();
        }
    }

    /**
     * Added in onCreateView and removed in onDestroyView, so it stays active while the fragment is
     * stopped but its view still exists. Every case it handles can only close the screen.
     */
    private SIPCallEventListenerUI.SipCallEventListener sipCallListener =
            new SIPCallEventListenerUI.SipCallEventListener() {
                @Override
                public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> options) {
                    super.OnRequestDoneForUpdatePBXFeatureOptions(success, options);
                    if (success) {
                        // After a successful feature-option update, the screen closes if this
                        // option bit is present or SMS is disabled; a failed request changes
                        // nothing.
                        if (PhoneNumberFormatter.hasFeatureOptionBit(options, 35184372088832L)) {
                            finishFragment(true);
                        } else if (SipCallSupport.isSmsDisabled()) {
                            finishFragment(true);
                        }

                    }
                }

                @Override
                public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> options) {
                    super.OnPBXFeatureOptionsChanged(options);
                    // A null or empty change list is ignored. Otherwise the checks run in order
                    // and the first match closes the screen: the same option bit as above, SMS
                    // disabled, or bit 1024 present while the SMS option is off.
                    if (options == null || options.size() == 0) {
                        return;
                    }
                    if (PhoneNumberFormatter.hasFeatureOptionBit(options, 35184372088832L)) {
                        finishFragment(true);
                    } else if (SipCallSupport.isSmsDisabled()) {
                        finishFragment(true);
                    }else if (PhoneNumberFormatter.hasFeatureOptionBit(options, 1024L)
                            && !SipCallSupport.isSmsOptionEnabled()) {
                        finishFragment(true);
                    }


                }

                @Override
                public void OnRequestDoneForQueryPBXUserInfo(boolean success) {
                    super.OnRequestDoneForQueryPBXUserInfo(success);
                    // A successful user-info query closes the screen when SIP pages should be left
                    // or SMS is disabled.
                    if (success) {
                        if (SipCallSupport.shouldExitSipPages()) {
                            finishFragment(true);
                        } else {
                            if (SipCallSupport.isSmsDisabled()) {
                                finishFragment(true);
                            }
                        }

                    }
                }
            };


    /**
     * Ignores events whose key differs from the stored key and re-reads the notification state for
     * matching ones. It is registered only between onStart and onStop.
     */
    private IPBXMessageEventSinkUI.MessageEventAdapter ipbxMessageListener = new IPBXMessageEventSinkUI.MessageEventAdapter() {

        @Override
        public void onSessionEvent(int event, String sessionKey, String commuId, int result) {
            if (!ZmStringUtils.isSameString(sessionKey, PBXMessageSessionInfoFragment.this.sessionKey)) {
                return;
            }
            refreshNotificationState();
        }
    };

    /**
     * Rebuilds the participant list when the number cache reports updates; a null or empty update
     * set is ignored.
     */
    private final PhoneSearchHelper.SearchResultListener contactsChangeListener = new PhoneSearchHelper.SearchResultListener() {
        @Override
        public void onNumberCacheUpdated(Set<String> updatedSheetWikiIds) {
            if (ZmCollectionsUtils.isCollectionEmpty(updatedSheetWikiIds)) {
                return;
            }
            loadContacts();
        }
    };

    /**
     * Rebuilds the participant list and the header views from the session. It needs the fragment
     * to be added because it reads string resources and touches views. It returns without touching
     * the list when the session info or its contact list is empty.
     */
    private void loadContacts() {
        if (!isAdded() || ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        final IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
        // When the manager has no session object, the info is built from the id alone, and the
        // forward branch below is then skipped.
        SmsSessionInfo sessionInfo = session == null ? SmsSessionInfo.createFromSessionId(sessionId) : SmsSessionInfo.createFromSession(session);
        if (sessionInfo == null) {
            return;
        }
        List<PTAppProtos.PBXMessageContact> contactList = sessionInfo.getContacts();
        if (ZmCollectionsUtils.isListEmpty(contactList)) {
            return;
        }
        PTAppProtos.PBXMessageContact selfContact = sessionInfo.getContact();
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        // Cleared before the self contact is checked, so a null self contact leaves the list empty
        // and getPeerContact returns null.
        contacts.clear();

        IMAddrBookItem selfItem = null;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomBuddy myself = zoomMessenger.getMyself();
            selfItem = myself == null ? null : IMAddrBookItem.fromZoomBuddy(myself);
        }
        if (selfContact == null) {
            return;
        }
        // The self entry is labelled with the direct-number title string and carries the local
        // messenger user as its address-book item, which is null when there is no messenger.
        PBXMessageContact self = new PBXMessageContact(selfContact.getPhoneNumber(),
                getString(R.string.zm_title_direct_number_31439), selfItem);

        self.setDisplayName(selfContact.getDisplayName());
        PhoneProtos.PBXExtension forward = session == null ? null : session.getForwardExtension();
        // With a forward extension, the block row is hidden, the forward name is stored on the
        // self entry, and the self row becomes clickable so it can open the forward info.
        if (forward != null) {
            blockLayout.setVisibility(View.GONE);
            String name = forward.getName();
            self.setForwardName(name);

            PhoneProtos.PBXSessionEngaged engaged = session.getEngaged();
            PhoneProtos.PBXExtension engagedUser = engaged == null ? null : engaged.getExtension();
            if (engagedUser != null) {
                // The engaged user is labelled with the localized "you" string when its jid
                // matches the local contact's jid, and with its own name otherwise.
                if (ZmStringUtils.isSameString(engagedUser.getJid(), selfContact.getJid())) {
                    self.setEngagedName(getResources().getString(R.string.zm_sip_history_you_82852));
                } else {
                    self.setEngagedName(engagedUser.getName());
                }
            }
            selfInfoLayout.setOnClickListener(this);
        }
        contacts.add(self);
        for(PTAppProtos.PBXMessageContact contact : contactList) {
            contacts.add(PBXMessageContact.fromProto(contact));
        }
        // With only the self entry there is nothing to show, and the views keep whatever they
        // showed before.
        if (contacts == null || contacts.size() <= 1) {
            return;
        }

        // Self plus exactly one peer fills the one-to-one panel and hides the members panel.
        // Example: self plus three peers gives size 4, and the else branch shows a member count of
        // 4, which includes self.
        if (contacts.size() == 2) {
            PBXMessageContact selfContact1 = contacts.get(0);
            PBXMessageContact peerContact = contacts.get(1);
            if (selfContact1 == null || peerContact == null) {
                return;
            }
            IMAddrBookItem selfItem1 = selfContact1.getItem();
            String forwardName = selfContact1.getForwardName();
            // A forward name takes priority and gives a group avatar with a "you" title built from
            // it. Otherwise the title uses the address-book screen name, or the number when there
            // is no item, and in that last case the separate number line is hidden.
            if (!ZmStringUtils.isEmptyOrNull(forwardName)) {
                selfAvatarView.setAvatar(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_ic_avatar_group, null));
                selfScreenNameText.setText(getString(R.string.zm_pbx_you_100064, forwardName));
                selfNumberText.setText(selfContact1.getDisplayPhoneNumber());
            } else {
                if (selfItem1 == null) {
                    selfAvatarView.setAvatar(null);
                    selfScreenNameText.setText(getString(R.string.zm_pbx_you_100064, selfContact1.getDisplayPhoneNumber()));
                    selfNumberText.setVisibility(View.GONE);
                } else {
                    selfAvatarView.setAvatar(selfItem1.getAvatarParamsBuilder());
                    selfScreenNameText.setText(getString(R.string.zm_pbx_you_100064, selfItem1.getScreenName()));
                    selfNumberText.setText(selfContact1.getDisplayPhoneNumber());
                }
            }

            IMAddrBookItem item = peerContact.getItem();
            // A peer without an address-book item shows its number as the title, with no presence
            // and no second line. For a peer with an item, the presence is cleared before it is
            // set from that item.
            if (item == null) {
                peerAvatarView.setAvatar(null);
                peerPresenceView.setVisibility(View.GONE);
                peerScreenNameText.setText(peerContact.getDisplayPhoneNumber());
                peerNumberText.setVisibility(View.GONE);
            } else {
                peerAvatarView.setAvatar(item.getAvatarParamsBuilder());
                peerPresenceView.clearState();
                peerPresenceView.setState(item);
                peerScreenNameText.setText(item.getScreenName());
                peerNumberText.setText(peerContact.getDisplayPhoneNumber());
                peerNumberText.setVisibility(View.VISIBLE);
            }
            membersPanel.setVisibility(View.GONE);
        } else {

            // The block row is hidden here because blocking acts only on getPeerContact, which
            // returns null for a group.
            membersCountText.setText(getString(R.string.zm_mm_lbl_group_members_count_108993, contacts.size()));
            oneChatInfoPanel.setVisibility(View.GONE);
            membersPanel.setVisibility(View.VISIBLE);
            blockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dials only after three gates: a non-empty number, the call manager not blocking it, and, on
     * Android 6.0 or later, the microphone permission. Without the permission, the number and name
     * are held and a request is issued, and the call resumes from onPermissionResult.
     */
    private void placeCall(@Nullable String phoneNumber, String screenName) {
        if (ZmStringUtils.isEmptyOrNull(phoneNumber)) {
            return;
        }
        if (CmmSIPCallManager.getInstance().isCallBlocked(getActivity(), phoneNumber)) {
            return;
        }
        // Runtime permissions exist only from API 23 (M); earlier versions grant them at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            pendingPhoneNumber = phoneNumber;
            pendingDisplayName = screenName;
            zm_requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }

        CmmSIPCallManager.getInstance().dialNumberOnLine(phoneNumber, screenName);
    }

    /**
     * Stops at the first denied entry and, when the system will no longer show its own rationale,
     * opens a rationale dialog instead. The held call is retried only when every entry is granted,
     * and the loop needs both arrays to have the same length. placeCall checks the permission
     * again, so a retry that is still denied issues a new request rather than dialing.
     */
    private void onPermissionResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        permissions[i])) {
                    // user permanently denied permission
                    PermissionRationaleDialog.show(activity.getSupportFragmentManager(), permissions[i]);
                }
                return;
            }
        }

        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (pendingPhoneNumber != null) {
                placeCall(pendingPhoneNumber, pendingDisplayName);
            }
            // Cleared after the retry; placeCall sets them again if it has to request the
            // permission again.
            pendingPhoneNumber = null;
            pendingDisplayName = null;
        }
    }

    /**
     * The result is queued on the event task manager instead of being handled inline, and it is
     * applied only to a fragment that is still added. With no manager, the result is dropped.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.pushLater("PBXMessageSessionInfoFragmentPermissionResult",
                    new EventAction("PBXMessageSessionInfoFragmentPermissionResult") {
                        @Override
                        public void run(@NonNull IUIElement target) {
                            if (target instanceof PBXMessageSessionInfoFragment) {
                                PBXMessageSessionInfoFragment fragment = (PBXMessageSessionInfoFragment) target;
                                if (!fragment.isAdded()) {
                                    return;
                                }
                                fragment.onPermissionResult(requestCode, permissions, grantResults);
                            }
                        }
                    });
        }
    }

    /**
     * Matches the clicked view by identity against the stored view fields. The self row reaches
     * here only after loadContacts has attached its listener, and a block tap in a group resolves
     * to a null peer, which openContactEditor ignores.
     */
    @Override
    public void onClick(View v) {
        if(v == backButton) {
            finishFragment(true);
        } else if (v == selfInfoLayout) {
            openDetailScreen();
        } else if (v == peerInfoLayout) {
            onPeerInfoClick();
        } else if (v == membersCountLayout) {
            ConversationMembersDialog.show(this, sessionId,
                contacts);
        } else if (v == shareImagesOption) {
            shareImages();
        } else if (v == shareFilesOption) {
            shareFiles();
        } else if (v == blockLayout) {
            openContactEditor(getPeerContact());
        } else if (v == notificationLayout) {
            onNotificationToggle();
        }
    }

    /**
     * Binds the views, attaches click listeners to every row except the self row, reads the
     * session id and adds the SIP call listener. Data is not loaded here; onResume does that.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_pbx_sms_conversation_info, container, false);
        backButton = root.findViewById(R.id.btnBack);
        oneChatInfoPanel = root.findViewById(R.id.one_chat_info_panel);
        selfInfoLayout = root.findViewById(R.id.self_info_layout);
        selfScreenNameText = root.findViewById(R.id.txtSelfScreenName);
        selfNumberText = root.findViewById(R.id.txtSelfNumber);
        selfAvatarView = root.findViewById(R.id.selfAvatarView);
        peerInfoLayout = root.findViewById(R.id.peer_info_layout);
        peerAvatarView = root.findViewById(R.id.peerAvatarView);
        peerPresenceView = root.findViewById(R.id.peerPresenceStateView);
        peerScreenNameText = root.findViewById(R.id.txtPeerScreenName);
        peerNumberText = root.findViewById(R.id.txtPeerNumber);

        membersPanel = root.findViewById(R.id.panelMembers);
        membersCountText = root.findViewById(R.id.members_count_tv);
        membersCountLayout = root.findViewById(R.id.members_count_layout);

        shareImagesOption = root.findViewById(R.id.optionShareImages);
        shareFilesOption = root.findViewById(R.id.optionShareFiles);
        notificationTitleText = root.findViewById(R.id.notificationTitleText);
        notificationLayout = root.findViewById(R.id.receiveNotificationLayout);
        notificationCheckBox = root.findViewById(R.id.chkReceiveNotification);
        notificationErrorImage = root.findViewById(R.id.notificationErrorImageView);
        blockLayout = root.findViewById(R.id.block_layout);
        tipLayer = root.findViewById(R.id.tipLayer);

        setupTipLayer();

        backButton.setOnClickListener(this);
        peerInfoLayout.setOnClickListener(this);
        membersCountLayout.setOnClickListener(this);
        shareImagesOption.setOnClickListener(this);
        shareFilesOption.setOnClickListener(this);
        blockLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);

        // The session id must be set here, before onResume calls loadContacts and
        // refreshNotificationState.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sessionId = bundle.getString(ARG_SESSION_KEY);
        }
        CmmSIPCallManager.getInstance().addListener(sipCallListener);
        return root;
    }

    /**
     * The message, contact-search and network listeners are added here and removed in onStop, so
     * they are active only while the screen is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        SIPMessageManager.getInstance().addMessageEventListener(ipbxMessageListener);
        PhoneSearchHelper.getInstance().addListener(contactsChangeListener);
        PTUI.getInstance().addPTUIListener(ptuiListener);
    }

    /**
     * Reloads the address-book cache first when it reports stale data, then rebuilds the
     * participants and the notification state, so returning from settings or a contact editor
     * shows current values.
     */
    @Override
    public void onResume() {
        super.onResume();
        ABContactsCache instance = ABContactsCache.getInstance();
        if (instance.needReloadAll()) {
            instance.reloadAllContacts();
        }
        loadContacts();
        refreshNotificationState();
    }

    @Override
    public void onStop() {
        super.onStop();
        SIPMessageManager.getInstance().removeMessageEventListener(ipbxMessageListener);
        PhoneSearchHelper.getInstance().removeListener(contactsChangeListener);
        PTUI.getInstance().removePTUIListener(ptuiListener);
    }

    /**
     * Removes the listener added in onCreateView, so each view creation is paired with one
     * removal.
     */
    @Override
    public void onDestroyView() {
        CmmSIPCallManager.getInstance().removeListener(sipCallListener);
        super.onDestroyView();
    }
}
