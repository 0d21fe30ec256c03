/*
 * Shows one contact's details from the serialized IMAddrBookItem in the arguments and acts on its
 * numbers. onCreateView binds name, e-mail and buttons, collects the numbers into phoneItems and
 * inflates the numbers stub only when there is at least one; that list drives both the rows and
 * the Call button. Long presses open menus whose choices end in dialNumber, sendMessageToNumber, a
 * copy or blockNumber. Adding a contact goes through a confirmation, the request call, a waiting
 * dialog and a one-second timer task, and onDestroy cancels the timer.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.PBXSMSActivity;
import com.belrozo.videobox.dialog.ActionDialog;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ContactCloudSIP;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.sip.BlockNumberDialogFragment;
import com.belrozo.videobox.view.sip.SipPhoneAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * The details of one contact: name, e-mail and the numbers it can be called at (extension, direct,
 * internal and phone numbers). A tapped number is called after a confirmation titled with its
 * kind; a long press offers call, message, copy and block. Chat opens the 1:1 chat, Add sends a
 * contact request. The contact comes in the "contact" argument.
 */
public class AddrBookItemDetailsFragment extends ZMDialogFragment {

    /**
     * Argument keys read in onCreate; ARG_CONTACT must hold a serializable IMAddrBookItem, since
     * it is cast when read.
     */
    static final String ARG_CONTACT = "contact";
    static final String ARG_FROM_ONE_TO_ONE_CHAT = "isFromOneToOneChat";
    /**
     * Tag of the waiting dialog shown while a contact request is pending.
     */
    private static final String WAITING_DIALOG_TAG = "search_key_waiting_dialog";
    /** How long the waiting dialog stays before the request is reported sent. */
    private static final long CONTACT_REQUEST_DELAY_MS = 1000;
    /** The stub that holds the number rows. */
    private static final int STUB_PHONE_NUMBERS = 1;

    /**
     * Codes shared by the number menu and the context menus; onContextMenuItemClick switches on
     * them and ignores any other value.
     */
    static final int ACTION_CALL = 1;
    static final int ACTION_MESSAGE = 2;
    static final int ACTION_COPY = 3;
    static final int ACTION_BLOCK = 4;

    /** Hands on the number the user chose. */
    public interface NumberCallback {
        void onNumberSelected(@NonNull String number);
    }

    /** The menu's call entry: what is done with the number. */
    public interface ContactActionListener {
        void performAction(String address);
    }

    /** A number of the contact with its label and what a tap on it does. */
    public static class PhoneActionItem {
        /** A tap on the number's row. */
        public interface PhoneActionListener {
            void onAction(@NonNull PhoneActionItem item);
        }

        /** The number picked from the Call button's list. */
        public interface PhoneActionSelectionListener {
            void onSelect(@NonNull PhoneActionItem item);
        }

        public final String number;
        public final String label;
        /**
         * Not final and package-visible so that an action needing the item itself can be set after
         * construction, as collectPhoneItems does for the mobile number.
         */
        PhoneActionListener listener;

        PhoneActionItem(String number, String label, @Nullable PhoneActionListener listener) {
            this.number = number;
            this.label = label;
            this.listener = listener;
        }
    }

    /** An entry of the number menu; its action is one of the ACTION_ codes. */
    public static class ActionMenuItem extends ZMSimpleMenuItem {
        public ActionMenuItem(int action, String label) {
            super(action, label);
        }
    }

    /** An entry of the context menus; its action is one of the ACTION_ codes, its data the number. */
    public static class ContextMenuItem extends ZMSimpleMenuItem {
        public ContextMenuItem(int action, String label, String number) {
            super(action, label);
            // onContextMenuItemClick reads this data back as a String, so it must be the number.
            setData(number);
        }
    }

    /** An entry of the copy menu: the text it copies. */
    public static class CopyMenuItem extends ZMSimpleMenuItem {
        public CopyMenuItem(String text) {
            // The action is fixed at 0; the text lives in the label, which getText returns.
            super(0, text);
        }

        public String getText() {
            return getLabel();
        }
    }

    @Nullable
    IMAddrBookItem addrBookItem;
    /**
     * Non-null while a contact request waits to be reported; sendContactRequest refuses a second
     * request meanwhile.
     */
    @Nullable
    TimerTask addContactTimerTask;
    /**
     * The view of the inflated numbers stub; onStubInflated does nothing while it is null.
     */
    @Nullable
    View inflatedStubView;
    /**
     * Created on the first contact request and reused for later ones; dropped in onDestroy.
     */
    @Nullable
    private Timer timer;
    private boolean isFromOneToOneChat;
    /**
     * Filled by collectPhoneItems; its order is the order of the rows and of the Call list, and
     * its size decides whether the stub is inflated and the Call button shown.
     */
    @NonNull
    private final List<PhoneActionItem> phoneItems = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments addrBookItem stays null, and bindContact and collectPhoneItems
            // then leave the screen without contact data.
            addrBookItem = (IMAddrBookItem) args.getSerializable(ARG_CONTACT);
            isFromOneToOneChat = args.getBoolean(ARG_FROM_ONE_TO_ONE_CHAT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_addrbook_item_details, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        view.findViewById(R.id.btnChat).setOnClickListener(v -> onClickChat());
        view.findViewById(R.id.btnCall).setOnClickListener(v -> onClickCall());
        view.findViewById(R.id.btnAddContact).setOnClickListener(v -> onClickAddContact());
        ViewStub stub = view.findViewById(R.id.stubPhoneNumbers);
        // The listener is set before inflate is called, so the inflation below reaches it.
        stub.setOnInflateListener(new StubInflateListener(this));
        bindContact(view);
        // Numbers are collected before the stub is inflated, because filling the stub reads
        // phoneItems.
        collectPhoneItems();
        if (!phoneItems.isEmpty()) {
            stub.inflate();
        }
        view.findViewById(R.id.btnCall).setVisibility(phoneItems.isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroy() {
        // Timer.cancel discards the scheduled request task so it never runs against a destroyed
        // fragment; a cancelled Timer cannot schedule again, hence the reset to null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        addContactTimerTask = null;
        super.onDestroy();
    }

    public void onBackPressed() {
        closeFragment();
    }

    protected void closeFragment() {
        finishFragment(true);
    }

    private void bindContact(@NonNull View view) {
        IMAddrBookItem item = addrBookItem;
        if (item == null) {
            return;
        }
        AvatarView avatarView = view.findViewById(R.id.avatarView);
        avatarView.show(item.getAvatarParamsBuilder());
        TextView txtScreenName = view.findViewById(R.id.txtScreenName);
        txtScreenName.setText(item.getScreenName());
        txtScreenName.setOnLongClickListener(v -> showCopyMenu(item.getScreenName()));
        TextView txtEmail = view.findViewById(R.id.txtEmail);
        String email = item.getAccountEmail();
        txtEmail.setVisibility(ZmStringUtils.isEmptyOrNull(email) ? View.GONE : View.VISIBLE);
        txtEmail.setText(email);
        txtEmail.setOnLongClickListener(v -> showCopyMenu(email));
        // Chat needs a buddy jid, which getBuddyJid withholds for pending contacts.
        view.findViewById(R.id.btnChat).setVisibility(getBuddyJid() == null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.btnAddContact).setVisibility(canAddContact() ? View.VISIBLE : View.GONE);
    }

    /** The numbers to show: extension, direct numbers, internal number, then the phone numbers. */
    private void collectPhoneItems() {
        phoneItems.clear();
        IMAddrBookItem item = addrBookItem;
        if (item == null) {
            return;
        }
        ContactCloudSIP cloudSIP = item.getICloudSIPCallNumber();
        if (cloudSIP != null) {
            // A contact with a cloud SIP number lists its extension and direct numbers; only a
            // contact without one that is flagged as a SIP account lists the internal number
            // instead.
            if (!ZmStringUtils.isEmptyOrNull(cloudSIP.getExtension())) {
                phoneItems.add(new PhoneActionItem(cloudSIP.getExtension(),
                        getString(R.string.zm_title_extension_35373), new ExtensionAction(this)));
            }
            for (String direct : cloudSIP.getFormattedDirectNumber()) {
                phoneItems.add(new PhoneActionItem(direct, getString(R.string.zm_title_direct_number_31439),
                        new DirectNumberDialAction(this)));
            }
        } else if (item.isSIPAccount()) {
            phoneItems.add(new PhoneActionItem(item.getSipPhoneNumber(),
                    getString(R.string.zm_lbl_internal_number_14480), new InternalNumberAction(this)));
        }
        String buddyNumber = item.getBuddyPhoneNumber();
        if (!ZmStringUtils.isEmptyOrNull(buddyNumber)) {
            PhoneActionItem phone = new PhoneActionItem(buddyNumber,
                    getString(R.string.zm_lbl_mobile_phone_number_124795), null);
            // SipCallAction takes the item it acts on, so it can only be made once the item
            // exists.
            phone.listener = new SipCallAction(this, phone);
            phoneItems.add(phone);
        }
        for (IMAddrBookItem.AdditionalNumber number : item.getLabelledPhoneNumbers()) {
            // Skips empty numbers and any equal to the mobile number already listed, so a labelled
            // number equal to the buddy number shows once.
            if (ZmStringUtils.isEmptyOrNull(number.getPhoneNumber()) || number.getPhoneNumber().equals(buddyNumber)) {
                continue;
            }
            // A number without a label gets the generic phone-number label.
            String label = ZmStringUtils.isEmptyOrNull(number.getLabel())
                    ? getString(R.string.zm_lbl_phone_number_chata) : number.getLabel();
            phoneItems.add(new PhoneActionItem(number.getPhoneNumber(), label, new PhoneNumberAction(this)));
        }
    }

    /** Fills an inflated stub: for the numbers stub, one row per number. */
    private void onStubInflated(int stubType) {
        // Another stub type, or a stub view not yet recorded, leaves the panel as it is.
        if (stubType != STUB_PHONE_NUMBERS || inflatedStubView == null) {
            return;
        }
        LinearLayout panel = inflatedStubView.findViewById(R.id.panelPhoneNumbers);
        // Clearing first keeps rows from doubling if the stub is filled again.
        panel.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(inflatedStubView.getContext());
        for (PhoneActionItem item : phoneItems) {
            View row = inflater.inflate(R.layout.zm_addrbook_item_details_number_item, panel, false);
            ((TextView) row.findViewById(R.id.txtLabel)).setText(item.label);
            ((TextView) row.findViewById(R.id.txtNumber)).setText(item.number);
            // Every item collectPhoneItems adds has a listener, so the tap can call it directly.
            row.setOnClickListener(v -> item.listener.onAction(item));
            row.setOnLongClickListener(v -> showActionMenu(item.number));
            panel.addView(row);
        }
    }

    /** The Call button: the only number at once, else a list of them to pick from. */
    private void onClickCall() {
        // With exactly one number its own listener runs at once; with none the method returns
        // below, though the button is hidden then anyway.
        if (phoneItems.size() == 1) {
            PhoneActionItem item = phoneItems.get(0);
            item.listener.onAction(item);
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null || phoneItems.isEmpty()) {
            return;
        }
        final ZMMenuAdapter<ZMSimpleMenuItem> adapter = new ZMMenuAdapter<>(activity, false);
        for (PhoneActionItem item : phoneItems) {
            // The menu item carries the PhoneActionItem as its data, read back by cast when a row
            // is picked.
            ZMSimpleMenuItem menuItem = new ZMSimpleMenuItem(item.label + " " + item.number, item);
            adapter.addItem(menuItem);
        }
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_btn_call)
                .setAdapter(adapter, (dlg, which) -> {
                    PhoneActionItem item = (PhoneActionItem) adapter.getItem(which).getData();
                    // The pick goes to a SipOrPbxCallAction for that item rather than to the
                    // item's own listener.
                    new SipOrPbxCallAction(this, item).onSelect(item);
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /** Asks to call the number, in a dialog titled with the number's kind. */
    private void confirmNumber(@NonNull NumberCallback callback, @Nullable String number, @Nullable String title) {
        FragmentActivity activity = getActivity();
        // Nothing is shown for an empty number or a detached fragment.
        if (activity == null || ZmStringUtils.isEmptyOrNull(number)) {
            return;
        }
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(number)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_call, (dlg, which) -> callback.onNumberSelected(number))
                .create();
        dialog.show();
    }

    /** Calls through the phone service when it is on, else hands the number to the device's dialer. */
    private void dialNumber(@Nullable String number) {
        if (ZmStringUtils.isEmptyOrNull(number)) {
            return;
        }
        // Any one of the three phone-service switches routes the call in the app; with all off the
        // device dialer gets the number.
        if (SipCallSupport.isPbxEnabled() || CmmSIPCallManager.isPbxActive()
                || CmmSIPCallManager.getInstance().isTempSipEnabled()) {
            callNumber(number);
        } else {
            ZmIntentUtils.callNumber(getActivity(), number);
        }
    }

    /** Places a phone-service call to the number, shown under the contact's name. */
    public void callNumber(@Nullable String number) {
        if (ZmStringUtils.isEmptyOrNull(number)) {
            return;
        }
        String name = addrBookItem == null ? null : addrBookItem.getScreenName();
        // The contact's screen name goes along as the call's name; it is null when there is no
        // contact.
        CmmSIPCallManager.getInstance().dialCall(number, name, false);
    }

    /** Opens a text message to the number. */
    public void sendMessageToNumber(@Nullable String number) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ZMActivity) || ZmStringUtils.isEmptyOrNull(number)) {
            return;
        }
        // The message screen takes a list, here holding just this number.
        PBXSMSActivity.show((ZMActivity) activity, new ArrayList<>(Collections.singletonList(number)));
    }

    /** Long press on a number: call, message, copy or block it. */
    private boolean showActionMenu(@NonNull String number) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        ZMMenuAdapter<ActionMenuItem> adapter = new ZMMenuAdapter<>(activity, false);
        adapter.addItem(new ActionMenuItem(ACTION_CALL, getString(R.string.zm_btn_call)));
        adapter.addItem(new ActionMenuItem(ACTION_MESSAGE, getString(R.string.zm_sip_send_message_117773)));
        adapter.addItem(new ActionMenuItem(ACTION_COPY, getString(R.string.zm_btn_copy)));
        adapter.addItem(new ActionMenuItem(ACTION_BLOCK, getString(R.string.zm_sip_block_number_233217)));
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(number)
                .setAdapter(adapter, new ActionMenuDialogListener(this, adapter, this::dialNumber, number))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Returning true consumes the long press; the false above lets it through when there is no
        // activity.
        return true;
    }

    /** Long press on the name or e-mail: copy it. */
    private boolean showCopyMenu(@Nullable String text) {
        FragmentActivity activity = getActivity();
        if (activity == null || ZmStringUtils.isEmptyOrNull(text)) {
            return false;
        }
        ZMMenuAdapter<CopyMenuItem> adapter = new ZMMenuAdapter<>(activity, false);
        adapter.addItem(new CopyMenuItem(text));
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_btn_copy)
                .setAdapter(adapter, new CopyMenuClickListener(this, adapter))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }

    /** An entry of a context menu: the same actions as the number menu, on the entry's number. */
    private void onContextMenuItemClick(@NonNull ContextMenuItem item) {
        String number = (String) item.getData();
        switch (item.getAction()) {
            case ACTION_CALL:
                dialNumber(number);
                break;
            case ACTION_MESSAGE:
                sendMessageToNumber(number);
                break;
            case ACTION_COPY:
                ZmMimeTypeUtils.copyText(getActivity(), number);
                break;
            case ACTION_BLOCK:
                // Blocking labels the number with the contact's screen name when there is a
                // contact.
                blockNumber(number, addrBookItem == null ? null : addrBookItem.getScreenName());
                break;
            default:
                break;
        }
    }

    private void blockNumber(@Nullable String number, @Nullable String name) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ZMActivity) || ZmStringUtils.isEmptyOrNull(number)) {
            return;
        }
        // The screen name fills both name fields of the address.
        BlockNumberDialogFragment.showBlockDialog((ZMActivity) activity, new SipPhoneAddress(name, number, name, 2));
    }

    @Nullable
    private String getBuddyJid() {
        IMAddrBookItem item = addrBookItem;
        // Pending contacts and those without a jid get no chat, which also hides the Chat button.
        if (item == null || item.isPending() || ZmStringUtils.isEmptyOrNull(item.getJid())) {
            return null;
        }
        return item.getJid();
    }

    /** Opens the 1:1 chat; from that chat, going back is enough. */
    private void onClickChat() {
        // Opened from the 1:1 chat, the fragment closes instead of opening another chat screen on
        // top.
        if (isFromOneToOneChat) {
            closeFragment();
            return;
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        String jid = getBuddyJid();
        FragmentActivity activity = getActivity();
        if (messenger == null || jid == null || !(activity instanceof ZMActivity)) {
            return;
        }
        MMChatActivity.showAsOneToOneChat((ZMActivity) activity, messenger.getBuddyWithJID(jid));
    }

    private boolean canAddContact() {
        IMAddrBookItem item = addrBookItem;
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // The request is sent by e-mail, so a contact without an e-mail cannot be added; nor can
        // anyone while adding is disabled.
        if (item == null || messenger == null || messenger.isAddContactDisable()
                || ZmStringUtils.isEmptyOrNull(item.getAccountEmail())) {
            return false;
        }
        // An entry with no jid yet, or a buddy not among the user's contacts, can be added.
        return ZmStringUtils.isEmptyOrNull(item.getJid()) || !messenger.isMyContact(item.getJid());
    }

    private void onClickAddContact() {
        IMAddrBookItem item = addrBookItem;
        if (item == null) {
            return;
        }
        // No request is sent here; this only asks for confirmation first.
        ActionDialog.show(getFragmentManager(), getString(R.string.zm_title_add_contact_chata),
                getString(R.string.zm_msg_add_contact_confirm_chata, item.getScreenName()),
                getString(R.string.zm_btn_add_33300), new FragmentDialogCallback(this));
    }

    /** Sends the contact request; the waiting dialog closes and the toast shows once the task runs. */
    private void sendContactRequest() {
        IMAddrBookItem item = addrBookItem;
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A held task means a request is already waiting, so a repeated tap sends nothing.
        if (item == null || messenger == null || addContactTimerTask != null) {
            return;
        }
        // On failure a toast says so, and neither the waiting dialog nor the task is started.
        if (!messenger.addBuddyByEmailToXmpp(item.getAccountEmail())) {
            ZMToast.show(getActivity(), getString(R.string.zm_msg_add_contact_failed_chata), Toast.LENGTH_LONG);
            return;
        }
        ZmDialogUtils.showWaitingDialog(getFragmentManager(), R.string.zm_msg_waiting, WAITING_DIALOG_TAG, false);
        if (timer == null) {
            timer = new Timer();
        }
        addContactTimerTask = new ContactRequestTask(this);
        // Runs once after CONTACT_REQUEST_DELAY_MS (1000 ms), on the timer's own thread rather
        // than the main thread.
        timer.schedule(addContactTimerTask, CONTACT_REQUEST_DELAY_MS);
    }

    /**
     * These static helpers let other classes of the package reach the private steps through an
     * explicit fragment.
     */
    static void askToCall(AddrBookItemDetailsFragment fragment, NumberCallback callback, String number, String title) {
        fragment.confirmNumber(callback, number, title);
    }

    static void dial(AddrBookItemDetailsFragment fragment, String number) {
        fragment.dialNumber(number);
    }

    static void askToBlock(AddrBookItemDetailsFragment fragment, String number, String name) {
        fragment.blockNumber(number, name);
    }

    static void requestAddContact(AddrBookItemDetailsFragment fragment) {
        fragment.sendContactRequest();
    }

    static void handleContextMenuItem(AddrBookItemDetailsFragment fragment, ContextMenuItem item) {
        fragment.onContextMenuItemClick(item);
    }

    static void fillStub(AddrBookItemDetailsFragment fragment, int stubType) {
        fragment.onStubInflated(stubType);
    }
}
