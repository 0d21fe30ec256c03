/*
 * Shows a bottom sheet listing a contact's callable numbers and runs the call, dial or message
 * action for the row the user taps. A static show method puts the contact and a request code into
 * the fragment's arguments. onViewCreated reads them back, rebuilds the contact from the
 * messenger, fills the adapter with extension, direct, internal and labelled-number rows, and caps
 * the list height to fit the screen. Each row's listener goes through callNumber, placeCall or
 * dialPhoneNumber. The request code stored in the arguments is read again at several points to
 * choose the icon, the header text and the action. An audio permission request keeps the pending
 * number in a field until the result returns through the activity's event queue.
 */
package com.belrozo.videobox.view.mm;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.dialog.PermissionRationaleDialog;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ContactCloudSIP;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.sip.SipAccessibilityHelper;
import com.belrozo.videobox.view.sip.SipDialHelper;
import com.belrozo.videobox.view.sip.sms.ContactChangeListener;
import com.belrozo.videobox.view.sip.sms.PBXMessageContact;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMActivityCompat;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMBaseBottomSheetBehavior;
import us.zoom.androidlib.widget.ZMBaseBottomSheetDialog;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

public class PhoneLabelActionSheet extends BottomSheetDialogFragment implements View.OnClickListener, IUIElement {
    private static final String TAG = "PhoneLabelActionSheetFragment";
    private static final String ADDR_BOOK_ITEM_KEY = "addrBookItem";
    /**
     * Passed with the audio permission request; handlePermissionsResult only resumes the pending
     * call when the result carries this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 11;
    public static final String REQUEST_CODE_KEY = "request_code";
    /**
     * Request code that switches the sheet to messaging mode: rows have no icon, the header asks
     * whom to message, the extension row is left out and placeCall hands the number to
     * sendSmsToContact instead of calling.
     */
    public static final int SIP_PHONE_REQUEST_CODE = 1001;

    /**
     * Header view built by buildMenuItems; onViewCreated must run buildMenuItems before it checks
     * this field, or the header slot stays hidden.
     */
    @Nullable
    private View extraInfoView;

    /**
     * Set from the arguments in onViewCreated, then replaced in buildMenuItems by a copy rebuilt
     * from the messenger buddy with the same JID.
     */
    @Nullable
    private IMAddrBookItem addrBookItem = null;

    private ZMRecyclerView menuList;
    private MenuAdapter adapter;
    private View dialogView;
    private View cancelButton;
    private FrameLayout extraInfoSlot;
    private ConstraintLayout emojiPanelLayout;

    public static void showActionSheet(@Nullable final FragmentManager fragmentManager,
                                       @Nullable final IMAddrBookItem addrBookItem) {
        showWithRequestCode(fragmentManager, addrBookItem, 0);
    }

    /**
     * Shows nothing when either argument is null or the call manager reports the phone as
     * restricted. The contact is serialized into the arguments, and the fragment is shown under
     * TAG so the permission callback can find it again by that tag.
     */
    public static void showWithRequestCode(@Nullable final FragmentManager fragmentManager,
                                           @Nullable final IMAddrBookItem addrBookItem,
                                           final int requestCode) {
        if (addrBookItem == null || fragmentManager == null) {
            return;
        }
        CmmSIPCallManager sipManager = CmmSIPCallManager.getInstance();
        if (sipManager.isPhoneRestricted()) {
            return;
        }

        Bundle args = new Bundle();

        args.putSerializable(ADDR_BOOK_ITEM_KEY, addrBookItem);
        args.putInt(REQUEST_CODE_KEY, requestCode);

        PhoneLabelActionSheet fragment = new PhoneLabelActionSheet();
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
    }

    /**
     * With request code 109 and exactly one row, taps that row for the user and closes the sheet,
     * so the picker never has to be used. onViewCreated calls it right after buildMenuItems,
     * because an empty adapter makes the count check fail. If the row has no listener, the sheet
     * stays open.
     */
    private void applySingleItemResult() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        int requestCode = args.getInt(REQUEST_CODE_KEY, 0);
        if (requestCode != 109 || adapter.getItemCount() != 1) {
            return;
        }
        MenuItemData item = adapter.menuItems.get(0);
        if (item == null) {
            return;
        }

        MenuItemData.ItemClickListener listener = item.clickListener;
        if (listener != null) {
            listener.onItemClick(item);
            dismissAllowingStateLoss();
        }
    }

    /**
     * One row of the sheet: label is the title, number is the subtitle and the value handed to the
     * listener, and iconRes is not read by the adapter.
     */
    static class MenuItemData {
        String label;
        String number;
        int iconRes;
        ItemClickListener clickListener;

        @NonNull
        @Override
        public String toString() {
            return label + " " + number;
        }

        interface ItemClickListener {
            void onItemClick(MenuItemData item);
        }
    }

    /**
     * The three views are looked up once per inflated row; any of them may be null if the layout
     * lacks the id, which onBindViewHolder checks.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView iconView;
        private final TextView descView;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.menu_text);
            iconView = itemView.findViewById(R.id.menu_icon);
            descView = itemView.findViewById(R.id.menu_desc);
        }
    }

    /**
     * menuMode holds the request code from the arguments and only decides whether rows show the
     * phone icon; the contact passed to the constructor is not kept.
     */
    static class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

        @NonNull
        List<MenuItemData> menuItems = new ArrayList<>();
        private Context context;

        private int menuMode;

        public MenuAdapter(Context context, IMAddrBookItem addrBookItem, int menuMode) {
            this.context = context;
            this.menuMode = menuMode;
        }

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.zm_context_menu_item, parent, false);
            return new MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
            MenuItemData item = menuItems.get(position);
            if (holder.titleView != null) {
                holder.titleView.setText(item.label);
            }

            if (holder.iconView != null) {
                if (menuMode == SIP_PHONE_REQUEST_CODE) {
                    holder.iconView.setImageDrawable(null);
                } else {
                    holder.iconView.setImageResource(ZMSimpleMenuItem.ICON_PHONE);
                }
            }

            // The subtitle is hidden for an empty or null number; otherwise its content
            // description spells the digits out for accessibility.
            if (holder.descView != null) {
                if (!ZmStringUtils.isEmptyOrNull(item.number)) {
                    holder.descView.setVisibility(View.VISIBLE);
                    holder.descView.setText(item.number);
                    holder.descView.setContentDescription(SipAccessibilityHelper.spellDigits(item.number));
                } else {
                    holder.descView.setVisibility(View.GONE);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.clickListener != null) {
                        item.clickListener.onItemClick(item);
                    }
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return menuItems.size();
        }

        /**
         * Replaces the whole list; null leaves it empty. It does not notify observers, which holds
         * up here because buildMenuItems runs before the adapter is attached in onViewCreated.
         */
        public void setMenuItems(@Nullable List<MenuItemData> data) {
            this.menuItems.clear();
            if (data == null) {
                return;
            }
            this.menuItems.addAll(data);
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The sheet opens fully expanded, with no collapsed step, and cannot be dragged. Once it
        // reaches the hidden state the dialog is dismissed. A failed cast or behavior lookup is
        // only logged, and the dialog keeps its default behavior.
        ZMBaseBottomSheetDialog bottomSheetDialog =
                new ZMBaseBottomSheetDialog(requireContext(), R.style.ZMDialog_Material_Transparent);

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    ZMBaseBottomSheetDialog dialog = (ZMBaseBottomSheetDialog) dialogInterface;
                    ZMBaseBottomSheetBehavior bottomSheetBehavior = dialog.getBehavior();
                    // expanded
                    bottomSheetBehavior.setState(3);
                    bottomSheetBehavior.setSkipCollapsed(true);
                    bottomSheetBehavior.setDraggable(false);
                    bottomSheetBehavior.addBottomSheetCallback(new ZMBaseBottomSheetBehavior.BottomSheetCallback() {
                        @Override
                        public void onStateChanged(@NonNull View bottomSheet, int newState) {
                            // hidden
                            if (newState == 5) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                        }
                    });
                } catch (Exception e) {
                    ZMLog.d(TAG, "onShow exception : s%", e.toString());
                }
            }
        });

        return bottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_reaction_context_menu_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Request code defaults to 0 when there are no arguments, which selects the plain call
        // mode in the adapter.
        int requestCode = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            addrBookItem = (IMAddrBookItem) bundle.getSerializable(ADDR_BOOK_ITEM_KEY);
            requestCode = bundle.getInt(REQUEST_CODE_KEY);
        }
        // The adapter must exist before buildMenuItems, which fills it through setMenuItems.
        adapter = new MenuAdapter(getActivity(), addrBookItem, requestCode);

        menuList = v.findViewById(R.id.menu_list);

        // The inflated layout is shared with another menu; its sample and header views are hidden
        // here.
        View emojiSample = v.findViewById(R.id.reaction_emoji_sample_view);
        emojiSample.setVisibility(View.GONE);
        View headerView = v.findViewById(R.id.header_view);
        headerView.setVisibility(View.GONE);

        emojiPanelLayout = v.findViewById(R.id.emoji_panel_layout);

        // On large screens the panel width is capped at half of the largest screen dimension.
        if (getContext() != null && ZmUIUtils.isLargeScreen(getContext())) {
            emojiPanelLayout.setMaxWidth(ZmUIUtils.getMaxScreenSize(getContext()) / 2);
        }

        buildMenuItems();

        applySingleItemResult();

        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setAdapter(adapter);

        dialogView = v.findViewById(R.id.dialog_view);
        dialogView.setOnClickListener(this);

        cancelButton = v.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        extraInfoSlot = v.findViewById(R.id.extra_info_slot);

        if (menuList != null) {
            int radiusPx = ZmUIUtils.dip2px(getContext(), 16f);
            ZmUIUtils.setRoundCorner(menuList, radiusPx);
        }

        if (getContext() != null) {
            DividerItemDecoration itemDecorator = null;
            itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(getResources().getDrawable(R.drawable.zm_divider_line_decoration));
            menuList.addItemDecoration(itemDecorator);
        }

        if (extraInfoView != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            extraInfoSlot.setVisibility(View.VISIBLE);
            extraInfoSlot.addView(extraInfoView, lp);
        } else {
            extraInfoSlot.setVisibility(View.GONE);
        }

        // The listener removes itself first, so the height check runs only on the first layout
        // pass, once the children have measured sizes.
        emojiPanelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                emojiPanelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Context context = getContext();
                if (context == null) {
                    return;
                }

                ViewGroup.MarginLayoutParams menuListLayoutParams =
                        (ViewGroup.MarginLayoutParams) menuList.getLayoutParams();
                ViewGroup.MarginLayoutParams cancelButtonLayoutParams =
                        (ViewGroup.MarginLayoutParams) cancelButton.getLayoutParams();
                ViewGroup.MarginLayoutParams extraPanelLayoutParams =
                        (ViewGroup.MarginLayoutParams) extraInfoSlot.getLayoutParams();

                int displayHeight = ZmUIUtils.getDisplayHeight(context);
                int statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(context);

                // Each part counts only when it is not GONE; its height includes the top and
                // bottom margins.
                int emojiSlotHeight = 0;
                if (extraInfoSlot.getVisibility() != View.GONE) {
                    emojiSlotHeight = extraInfoSlot.getMeasuredHeight() +
                            extraPanelLayoutParams.topMargin + extraPanelLayoutParams.bottomMargin;
                }

                int cancelHeight = 0;
                if (cancelButton.getVisibility() != View.GONE) {
                    cancelHeight = cancelButton.getMeasuredHeight()
                            + cancelButtonLayoutParams.topMargin + cancelButtonLayoutParams.bottomMargin;
                }

                int menuListHeight = 0;
                if (menuList.getVisibility() != View.GONE) {
                    menuListHeight = menuList.getMeasuredHeight() +
                            menuListLayoutParams.topMargin + menuListLayoutParams.bottomMargin;
                }

                if (menuList != null) {
                    // Judge whether the menu can be completely displayed
                    int lastHeight = displayHeight - statusBarHeight -
                            emojiSlotHeight - cancelHeight -
                            ZmUIUtils.dip2px(context, 24);
                    if (lastHeight < menuListHeight) { // The menu cannot fit into the visible area completely
                        // Visible row count is floor(room / minimum row height - 0.5) + 0.5, with
                        // a floor of 1. For example, 500px of room and 48px rows give 10.42 - 0.5
                        // = 9.92, floor 9, plus 0.5, so 9.5 rows. With 30px of room the result,
                        // 0.5, is raised to 1.
                        float maxMenuCount = (float) Math.max(Math.floor(lastHeight /
                                getResources().getDimension(R.dimen.zm_action_sheet_menu_min_height) - 0.5) + 0.5, 1);
                        menuList.setMenuCount(maxMenuCount);
                    }
                }
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        // The outer dialog view and the cancel button both close the sheet; a tap on a row is
        // handled by that row's own listener.
        if (v.getId() == R.id.dialog_view
                || v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    /**
     * Builds the rows in this order: the cloud PBX extension and direct numbers, or else the
     * internal SIP number, and then the labelled phone numbers. Also builds the header view.
     * Returns early and leaves the adapter untouched when there is no contact, or when rebuilding
     * from the buddy yields null.
     */
    public void buildMenuItems() {
        if (addrBookItem == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(addrBookItem.getJid());
            if (buddy != null) {
                // The fresh item from the buddy would lose the web-search flag and the device
                // contact, so both are copied over from the item passed in.
                IMAddrBookItem oldItem = addrBookItem;
                addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
                if (addrBookItem == null) {
                    return;
                }
                if (oldItem.isFromWebSearch()) {
                    addrBookItem.setIsFromWebSearch(true);
                }
                if (addrBookItem != null) {
                    addrBookItem.setContact(oldItem.getContact());
                }
            }
        }

        int requestCode = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            requestCode = bundle.getInt(REQUEST_CODE_KEY, 0);
        }

        if (addrBookItem != null) {
            String screenName = addrBookItem.getScreenName();
            // Header text: "send message to" in messaging mode, otherwise the call-with-number
            // text, both filled with the contact's screen name.
            if (getContext() != null) {
                extraInfoView = DialogUtils.createListHeader(getContext(), null,
                        requestCode == SIP_PHONE_REQUEST_CODE ?
                                getString(R.string.zm_sip_send_message_to_117773, screenName) :
                                getString(R.string.zm_lbl_auto_connect_audio_call_me_with_number_92027, screenName));

            }
        }

        List<MenuItemData> data = new ArrayList<>();
        CmmSIPCallManager sipCallMgr = CmmSIPCallManager.getInstance();
        ContactCloudSIP cloudContact = addrBookItem.getICloudSIPCallNumber();
        // The cloud PBX branch needs both the feature and a cloud SIP number on the contact. The
        // plain SIP branch runs only when cloud PBX is off, so at most one of the two adds rows.
        if (sipCallMgr.isCloudPBXEnabled() && cloudContact != null) {
            String extension = cloudContact.getExtension();
            // The extension row is skipped in messaging mode and needs a same-account or
            // shared-directory contact, a non-empty extension and isZoomContact.
            if (requestCode != SIP_PHONE_REQUEST_CODE &&
                    (addrBookItem.isReallySameAccountContact() || addrBookItem.isSharedGlobalDirectory()) &&
                    !ZmStringUtils.isEmptyOrNull(extension) && isZoomContact()) {
                MenuItemData extensionItem = new MenuItemData();
                extensionItem.label = getString(R.string.zm_title_extension_35373);
                extensionItem.number = extension;
                extensionItem.clickListener = new MenuItemData.ItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull MenuItemData item) {
                        dialNumber(item.number);
                    }
                };
                data.add(extensionItem);
            }

            // Adds one row for each formatted direct number; these call through callNumber
            // directly.
            List<String> directnumberList = cloudContact.getFormattedDirectNumber();
            if (!ZmCollectionsUtils.isCollectionEmpty(directnumberList)) {
                for (String directnumber : directnumberList) {
                    MenuItemData directItem = new MenuItemData();
                    directItem.label = getString(R.string.zm_title_direct_number_31439);
                    directItem.number = directnumber;
                    directItem.clickListener = new MenuItemData.ItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull MenuItemData item) {
                            callNumber(item.number);
                        }
                    };
                    data.add(directItem);
                }
            }
        } else if (sipCallMgr.isSipCallEnabled() && !sipCallMgr.isCloudPBXEnabled()  && isZoomContact()) {
            // The internal-number row ignores its own number on click; dialSipPhoneNumber reads
            // the SIP number from addrBookItem again.
            if (addrBookItem.isSIPAccount()) {
                MenuItemData extensionItem = new MenuItemData();
                extensionItem.label = getString(R.string.zm_lbl_internal_number_14480);
                extensionItem.number = addrBookItem.getSipPhoneNumber();
                extensionItem.clickListener = new MenuItemData.ItemClickListener() {
                    @Override
                    public void onItemClick(MenuItemData item) {
                        dialSipPhoneNumber();
                    }
                };
                data.add(extensionItem);
            }
        }

        // labelled phone numbers
        List<IMAddrBookItem.AdditionalNumber> numbers = addrBookItem.getLabelledPhoneNumbers();
        if (!ZmCollectionsUtils.isListEmpty(numbers)) {
            // Only the first number's label decides the fallback label. If it is empty, every
            // unlabelled number is titled with the web phone string; if it has text, unlabelled
            // numbers later in the list get the "others" string. Numbers with a label keep it.
            boolean hasEmptyLabel = ZmStringUtils.isEmptyOrNull(numbers.get(0).getLabel());
            for (IMAddrBookItem.AdditionalNumber number : numbers) {
                // Entries without a phone number get no row.
                if (ZmStringUtils.isEmptyOrNull(number.getPhoneNumber())) {
                    continue;
                }
                String formatNumber = PhoneNumberFormatter.formatNumber(number.getPhoneNumber(), number.getCountryCode(), null, true);

                MenuItemData data2 = new MenuItemData();
                data2.label = ZmStringUtils.isEmptyOrNull(number.getLabel()) ?
                        hasEmptyLabel ? getString(R.string.zm_lbl_web_phone_number_124795) :
                                getString(R.string.zm_lbl_others_phone_number_124795) :
                        number.getLabel();
                data2.number = formatNumber;
                data2.clickListener = new MenuItemData.ItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull MenuItemData item) {
                        dialPhoneNumber(item.number);
                    }
                };
                data.add(data2);
            }
        }

        ZMLog.i(TAG, "data.size", data.size() + "");
        adapter.setMenuItems(data);
    }

    /**
     * Empty numbers are dropped. With no data network an error dialog is shown and no call is
     * placed; otherwise placeCall goes on.
     */
    private void callNumber(@Nullable String phoneNumber) {
        if (ZmStringUtils.isEmptyOrNull(phoneNumber)) {
            return;
        }
        boolean hasDataConnection = ZmNetworkUtils.hasDataNetwork(getContext());
        if (!hasDataConnection) {
            showNetworkError();
            return;
        }
        if (!ZmStringUtils.isEmptyOrNull(phoneNumber)) {
            placeCall(phoneNumber);
        }
    }

    private void dialSipPhoneNumber() {
        if (addrBookItem != null) {
            callNumber(addrBookItem.getSipPhoneNumber());
        }
    }

    private void dialNumber(@Nullable String phoneNumber) {
        callNumber(phoneNumber);
    }

    /**
     * True when the messenger lists the JID as a contact, or when the item has a cloud SIP number
     * and is a same-account contact; false when there is no item or no messenger.
     */
    private boolean isZoomContact() {
        if (addrBookItem == null) {
            return false;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        return zoomMessenger.isMyContact(addrBookItem.getJid())
                || (addrBookItem.getICloudSIPCallNumber() != null
                && addrBookItem.isReallySameAccountContact());
    }

    /**
     * Shows the network error as a message dialog on the activity's fragment manager; does nothing
     * once the fragment is detached.
     */
    private void showNetworkError() {
        FragmentActivity fragment = getActivity();
        if (fragment == null) {
            return;
        }
        String message = getString(R.string.zm_sip_error_network_unavailable_99728);
        ZMDialogFragment dialog = (ZMDialogFragment) MessageDialogFragment.newInstance(message, false);
        dialog.show(fragment.getSupportFragmentManager(), MessageDialogFragment.class.getName());
    }


    /**
     * Stops silently when the call manager's network or registration check fails, or when the
     * number is empty. The request code then picks the action: 109 dials through SipDialHelper,
     * SIP_PHONE_REQUEST_CODE starts a message, and any other code places an in-app call.
     */
    private void placeCall(@Nullable String phoneNumber) {
        CmmSIPCallManager callManager = CmmSIPCallManager.getInstance();
        if (!callManager.checkDataNetwork(getContext())) {
            return;
        }
        if (!callManager.checkRegistrationAllowed(getContext())) {
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(phoneNumber)) {
            return;
        }

        int requestCode = 0;
        Bundle args = getArguments();
        if (args != null) {
            requestCode = args.getInt(REQUEST_CODE_KEY, 0);
        }
        if (requestCode == 109) {
            if (addrBookItem != null) {
                SipDialHelper.dial(getActivity(), phoneNumber, addrBookItem.getScreenName());
            }
        } else if (requestCode == SIP_PHONE_REQUEST_CODE) {
            sendSmsToContact(phoneNumber);
        } else {
            // On Android M and later, a call needs RECORD_AUDIO. Without it, the number is parked
            // in pendingPhoneNumber and the sheet stays open until the permission result arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                pendingPhoneNumber = phoneNumber;
                requestRuntimePermissions(new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_REQUEST_CODE);
                return;
            }
            if (addrBookItem != null) {
                callManager.dialNumberOnLine(phoneNumber, addrBookItem.getScreenName());
            }
            // The sheet closes after the call is started, and also when there is no contact to
            // dial.
            dismiss();
        }
    }

    /**
     * If cloud PBX is on and neither the system dialer is preferred nor a system call is active,
     * the call is placed in-app through callNumber. In every other case the number is passed to
     * ZmMimeTypeUtils.sendDial.
     */
    private void dialPhoneNumber(@Nullable String number) {
        if (addrBookItem == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        boolean handledBySip = SipCallSupport.shouldUseSystemDialer() || CmmSIPCallManager.getInstance().isInSystemCall();
        boolean canHandle = handledBySip ? true : false;
        if (CmmSIPCallManager.getInstance().isCloudPBXEnabled()) {
            if (!canHandle) {
                callNumber(number);
            } else {
                ZmMimeTypeUtils.sendDial(getContext(), number);
            }
        } else {
            ZmMimeTypeUtils.sendDial(getContext(), number);
        }
    }

    /**
     * Empty numbers are ignored. The parent fragment only gets the new message contact when it
     * implements ContactChangeListener, but the sheet closes either way once the number is
     * non-empty.
     */
    private void sendSmsToContact(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Fragment f = getParentFragment();
        if (f instanceof ContactChangeListener) {
            PBXMessageContact pbxContact = new PBXMessageContact(phoneNumber, addrBookItem);
            ((ContactChangeListener) f).onContactChanged(pbxContact, true);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Number waiting for the audio permission; placeCall sets it and handlePermissionsResult uses
     * it, then clears it after a grant.
     */
    @Nullable
    private String pendingPhoneNumber = null;

    /**
     * Returns PERMISSION_DENIED when detached or when the check throws. Throws
     * IllegalArgumentException for an empty or null permission name.
     */
    public int checkPermission(String permission) {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return PackageManager.PERMISSION_DENIED;
        }

        if (ZmStringUtils.isEmptyOrNull(permission))
            throw new IllegalArgumentException(
                    "permission is null");


        int res;
        try {
            res = activity.checkPermission(permission,
                    android.os.Process.myPid(), android.os.Process.myUid());
            return res;
        } catch (Throwable throwable) {
            return PackageManager.PERMISSION_DENIED;
        }
    }

    /**
     * Does nothing when detached; otherwise the result comes back through
     * onRequestPermissionsResult.
     */
    public void requestRuntimePermissions(String[] permissions, int requestCode) {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }

        ZMActivityCompat.requestPermissionsFromFragment(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentActivity activity = getActivity();
        // With a ZMActivity, the result is queued on the activity's event task manager. When the
        // task runs, it looks the sheet up by TAG, so it reaches the fragment attached at that
        // time. With any other activity it is handled at once.
        if (activity instanceof ZMActivity) {
            ((ZMActivity) activity).getNonNullEventTaskManagerOrThrowException().pushLater("PhoneLabelFragmentPermissionResult",
                    new EventAction("PhoneLabelFragmentPermissionResult") {
                        @Override
                        public void run(@NonNull IUIElement receiver) {
                            if (receiver instanceof ZMActivity) {
                                Fragment f = ((ZMActivity) receiver).getSupportFragmentManager()
                                        .findFragmentByTag(TAG);
                                if (f instanceof PhoneLabelActionSheet) {
                                    ((PhoneLabelActionSheet) f).handlePermissionsResult(
                                            requestCode, permissions, grantResults);
                                }
                            } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                                throw new NullPointerException("PhoneLabelActionSheetFragment: onRequestPermissionsResult");
                            }
                        }
                    });
        } else {
            handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Actually to handle {@link ActivityCompat.OnRequestPermissionsResultCallback} event.
     * @see #onRequestPermissionsResult(int, String[], int[])
     */
    protected void handlePermissionsResult(int requestCode, @Nullable String[] permissions,
                                           @Nullable int[] grantResults) {
        if (permissions == null || grantResults == null) return;

        // on the first denied permission, show the rationale dialog unless the system would explain it.
        int count = permissions.length;
        // The first denied permission ends the handling. The rationale dialog is shown only when
        // the system would not show its own rationale, and pendingPhoneNumber is kept for the case
        // of a denial.
        for (int i = 0; i < count; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        permissions[i])) {
                    PermissionRationaleDialog.showDialog(activity.getSupportFragmentManager(), permissions[i]);
                }
                return;

            }
        }
        // All permissions were granted: the parked call is placed, which checks the permission
        // again, and the number is cleared even if it was null.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (pendingPhoneNumber != null) {
                placeCall(pendingPhoneNumber);
            }
            pendingPhoneNumber = null;
        }
    }

}
