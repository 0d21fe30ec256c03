/*
 * A screen that lets a user choose who may post in one group: everyone (type 0), admins only (type
 * 1), or admins plus chosen people (type 2). onCreateView reads the group ID from the arguments,
 * registers a messenger listener, loads the group's announce type and announcer list into
 * announceType and selectedJids, and shows the image on the matching row. Tapping a different row,
 * or saving a contact selection, sends a group property change and opens a waiting dialog. The
 * result arrives later through onGroupAction and is queued onto the fragment. It then closes the
 * dialog and either reloads and redraws the settings or shows a toast. The listener is removed in
 * onDestroyView.
 */
package com.belrozo.videobox.view.mm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class PostingPermissionsFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Request code for the contact picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_SELECT_CONTACTS = 100;
    /**
     * Bundle key for the group ID, written by launch and read in onCreateView.
     */
    public static final String ARG_GROUP_ID = "group_id";

    private ImageView ivEveryone;
    private ImageView ivAdmin;
    private ImageView ivAdminPlus;
    private TextView specificNamesText;
    private View panelSpecificPeople;

    private String groupId;
    /**
     * Current posting rule, 0, 1 or 2 as mapped in updatePermissionViews; it starts at 0 until
     * loadGroupSettings reads the group property.
     */
    private int announceType;
    /**
     * JIDs of the people allowed to post under type 2; loadGroupSettings and the contact picker
     * result each clear it and refill it.
     */
    private List<String> selectedJids = new ArrayList<>();

    /**
     * Last waiting dialog shown, kept as a fallback for dismissWaitingDialog when the lookup by
     * tag finds nothing.
     */
    @Nullable
    private ZMDialogFragment waitingDialog;

    @NonNull
    private ZoomMessengerUI.IZoomMessengerUIListener messengerUIListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onGroupAction(int i, @NonNull GroupAction groupAction, String s) {
            handleGroupAction(i, groupAction, s);
        }
    };

    /**
     * Ignores actions for other groups, and does nothing while there is no messenger or no current
     * user. The work is pushed to the event task manager so that handleGroupActionResult later
     * runs on the fragment itself, with the first callback argument passed on as the error code.
     */
    private void handleGroupAction(int groupActionType, GroupAction groupAction, String str) {
        if (!ZmStringUtils.isSameString(groupAction.getGroupId(), groupId)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (zoomMessenger.getMyself() == null) {
            return;
        }

        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.pushLater(new EventAction("GroupAction.GROUP_DESC") {
                @Override
                public void run(@NonNull IUIElement iuiElement) {
                    ((PostingPermissionsFragment) iuiElement).handleGroupActionResult(groupActionType, groupAction);
                }
            });
        }
    }

    /**
     * Always closes the waiting dialog first. On code 0, settings are reloaded from the group
     * before the views are redrawn, so the screen shows what the group now holds rather than what
     * was tapped.
     */
    private void handleGroupActionResult(int errorCode, @NonNull GroupAction groupAction) {
        dismissWaitingDialog();
        if (errorCode == 0) {
            loadGroupSettings();
            updatePermissionViews();
        } else {
            handleErrorCode(errorCode);
        }
    }

    /**
     * Code 10 shows the disconnected toast. Any other nonzero code, including the 1 that
     * updateGroupPermission passes when the request can't be sent, shows the save failure toast.
     * Nothing is shown while the fragment is detached.
     */
    private void handleErrorCode(int errorCode) {
        Context activity = getActivity();
        if (activity == null) {
            return;
        }
        if (errorCode == 10) {
            showDisconnectedToast();
        } else {
            ZMToast.show(activity, activity.getString(R.string.zm_mm_description_save_failure_msg_108993),
                    Toast.LENGTH_LONG);
        }
    }

    private void showDisconnectedToast() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZMToast.show(activity, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_LONG);
    }

    private static final String TAG = PostingPermissionsFragment.class.getSimpleName();

    /**
     * Opens this screen inside SimpleActivity with the group ID as its only argument; a null
     * caller does nothing.
     */
    public static void launch(@Nullable Fragment fragment, String groupId) {
        if (fragment == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(ARG_GROUP_ID, groupId);
        SimpleActivity.show(fragment,
                PostingPermissionsFragment.class.getName(),
                bundle,
                0, 3, false, 0);
    }

    /**
     * Returns without touching announceType or selectedJids when the group ID is empty or the
     * messenger or group is missing. A missing group property keeps the old announceType. The
     * announcer list replaces selectedJids, and a null list leaves it empty.
     */
    private void loadGroupSettings() {
        if (ZmStringUtils.isEmptyOrNull(groupId)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomGroup group = zoomMessenger.getGroupById(groupId);
        if (group == null) {
            return;
        }

        IMProtos.zGroupProperty groupProperty = group.getGroupProperty();
        if (groupProperty != null) {
            announceType = groupProperty.getAnnounceType();
        }

        List<String> announcers = IMUtils.getGroupAnnouncers(groupId);
        selectedJids.clear();
        if (announcers != null) {
            selectedJids.addAll(announcers);
        }
    }

    /**
     * Shows exactly one of the three row images, and makes the specific people panel visible only
     * for type 2, which also refreshes its names. Any other value leaves the views as they were.
     */
    private void updatePermissionViews() {
        switch (announceType) {
            case 1: // admins only
                panelSpecificPeople.setVisibility(View.GONE);
                ivEveryone.setVisibility(View.GONE);
                ivAdmin.setVisibility(View.VISIBLE);
                ivAdminPlus.setVisibility(View.GONE);
                break;
            case 0: // everyone
                panelSpecificPeople.setVisibility(View.GONE);
                ivAdmin.setVisibility(View.GONE);
                ivAdminPlus.setVisibility(View.GONE);
                ivEveryone.setVisibility(View.VISIBLE);
                break;
            case 2: // admins plus specific people
                panelSpecificPeople.setVisibility(View.VISIBLE);
                ivEveryone.setVisibility(View.GONE);
                ivAdmin.setVisibility(View.GONE);
                ivAdminPlus.setVisibility(View.VISIBLE);
                updateSpecificNames();
                break;
        }
    }

    /**
     * Joins the screen names for selectedJids with commas, skipping JIDs that have no buddy entry.
     * For example, JIDs a and b where only a is known give just a's name; if neither is known the
     * text is empty even though the list is not. An empty list shows the not-set hint instead.
     */
    private void updateSpecificNames() {
        if (ZmCollectionsUtils.isListEmpty(selectedJids)) {
            specificNamesText.setText(getString(R.string.zm_hintl_not_set));
        } else {
            List<String> names = new ArrayList<>();
            for (String jid : selectedJids) {
                IMAddrBookItem item = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                if (item != null) {
                    names.add(item.getScreenName());
                }
            }
            specificNamesText.setText(ZmStringUtils.parseListAsStringWithSeperator(names, ","));
        }
    }

    private void closeFragment() {
        this.finishFragment(true);
    }

    /**
     * Sends back the whole group property with only the announce type and announcer list changed.
     * Name, description and the other flags are copied from the current group so they stay the
     * same. A true result opens the waiting dialog until the group action callback arrives. A
     * missing property or a false result reports error 1, while a missing ID, messenger or group
     * returns silently.
     */
    private void updateGroupPermission(int announceType, List<String> announcers) {
        if (ZmStringUtils.isEmptyOrNull(groupId)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomGroup group = zoomMessenger.getGroupById(groupId);
        if (group == null) {
            return;
        }
        IMProtos.zGroupProperty groupProperty = group.getGroupProperty();
        if (groupProperty != null && zoomMessenger.modifyGroupProperty(groupId, group.getGroupName(), group.getGroupDesc(),
                groupProperty.getIsPublic(),
                groupProperty.getIsRestrictSameOrg(),
                groupProperty.getIsNewMemberCanSeeMessageHistory(),
                groupProperty.getIsMuc(),
                groupProperty.getIsExternalUsersCanAddExternalUsers(),
                announceType, announcers)) {
            showWaitingDialog();
        } else {
            handleErrorCode(1);
        }
    }

    /**
     * Does nothing without a fragment manager. The dialog is tagged so dismissWaitingDialog can
     * find it again, and it is cancelable, so the user can close it before the result arrives.
     */
    private void showWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
        waitingDialog.setCancelable(true);
        waitingDialog.show(fm, "WaitingDialog");
    }

    /**
     * Prefers the dialog found by tag, then the stored reference. dismissAllowingStateLoss lets
     * this run even after the fragment's state has been saved. The stored reference is then
     * cleared, unless there was no fragment manager.
     */
    private void dismissWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        ZMDialogFragment dialog = (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        } else if (this.waitingDialog != null) {
            try {
                this.waitingDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.waitingDialog = null;
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnBack) {
            closeFragment();
        } else if (id == R.id.panelEveryOne) {
            // Tapping the row for the current type sends nothing; types 0 and 1 pass a null
            // announcer list.
            if (announceType != 0) {
                updateGroupPermission(0, null);
            }

        } else if (id == R.id.panelAdmin) {
            if (announceType != 1) {
                updateGroupPermission(1, null);
            }
        } else if (id == R.id.panelAdminPlus) {
            if (announceType != 2) {
                updateGroupPermission(2, null);
            }
            // Shown at once, before the change is confirmed, so the people row can be tapped right
            // away.
            panelSpecificPeople.setVisibility(View.VISIBLE);
        } else if (id == R.id.panelSpecificPeople) {

            // Seeds the contact picker with a copy of selectedJids, so the list itself changes
            // only when a result comes back. Preselected people can be deselected,
            // mFilterZoomRooms is set, and the picker is scoped to this group.
            MMSelectContactsActivity.SelectContactsParamter paramter = new MMSelectContactsActivity.SelectContactsParamter();
            paramter.preSelectedItems = new ArrayList<>(selectedJids);
            paramter.btnOkText = getString(R.string.zm_btn_save);
            paramter.mFilterZoomRooms = true;
            paramter.mableToDeselectPreSelected = true;
            paramter.isContainsAllInGroup = false;
            paramter.groupId = groupId;
            MMSelectContactsActivity.show(this, paramter, REQUEST_SELECT_CONTACTS, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Converts the picked address book items to JIDs and saves them under type 2. A null
        // intent or an empty selection clears selectedJids and sends an empty list, while a
        // cancelled picker changes nothing.
        if (requestCode == REQUEST_SELECT_CONTACTS && resultCode == Activity.RESULT_OK) {
            List<IMAddrBookItem> items = data == null ? null
                    : (List<IMAddrBookItem>) data.getSerializableExtra("selectedItems");
            selectedJids.clear();
            if (!ZmCollectionsUtils.isListEmpty(items)) {
                for (IMAddrBookItem item : items) {
                    selectedJids.add(item.getJid());
                }
            }
            updateGroupPermission(2, selectedJids);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_posting_permissions, null);

        // groupId must be read before loadGroupSettings below, which returns early when it is
        // empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            groupId = arguments.getString(ARG_GROUP_ID);
        }
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.panelEveryOne).setOnClickListener(this);
        view.findViewById(R.id.panelAdmin).setOnClickListener(this);
        view.findViewById(R.id.panelAdminPlus).setOnClickListener(this);

        ivEveryone = view.findViewById(R.id.imgEveryone);
        ivAdmin = view.findViewById(R.id.imgAdmin);
        ivAdminPlus = view.findViewById(R.id.imgAdminPlus);
        specificNamesText = view.findViewById(R.id.txtSpecificNames);
        panelSpecificPeople = view.findViewById(R.id.panelSpecificPeople);
        panelSpecificPeople.setOnClickListener(this);

        ZoomMessengerUI.getInstance().addListener(messengerUIListener);
        // Only the first load and draw happen here; after that the screen is redrawn only after a
        // successful group action.
        loadGroupSettings();
        updatePermissionViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZoomMessengerUI.getInstance().removeListener(messengerUIListener);
    }
}
