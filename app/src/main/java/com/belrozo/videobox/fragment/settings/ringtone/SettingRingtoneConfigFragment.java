/*
 * A settings screen for the meetings ringtone, the phone ringtone entry, the ringtone and
 * call-waiting volumes, and a list of per-contact ringtones. onViewCreated calls setupList, which
 * starts a ringtone sync and installs one RecyclerView adapter: a header row backed by
 * RingtoneState, then one ContactItem row per contact ringtone from ZMRingtoneMgr. Row clicks open
 * pickers with request code 1201 (ringtone) or 123 (contact), and onActivityResult routes their
 * results back. Each change updates the adapter's data and the ringtone manager together. The
 * adapter is the shared state, so most helpers re-read it from recyclerView and return early if it
 * is not a SettingRingtoneListAdapter.
 */
package com.belrozo.videobox.fragment.settings.ringtone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.view.BaseReactionContextMenuDialog;
import com.belrozo.videobox.view.SimpleReactionContextMenuDialog;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.adapter.ContextMenuAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.proguard.ContactPickerTabletLauncher;
import us.zoom.proguard.SettingDividerDecoration;
import us.zoom.proguard.PhoneRingtoneDialog;
import us.zoom.proguard.RingtoneDialogFragment;
import us.zoom.videomeetings.R;

public class SettingRingtoneConfigFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Action values are put in the picker bundle under ACTION_EXTRA_KEY and read back in
     * onActivityResult to decide which ringtone the result is for.
     */
    public static final int ACTION_SELECT_CONTACT_RINGTONE = 2;
    public static final int ACTION_SELECT_RINGTONE = 1;

    @NonNull
    public static final String ACTION_EXTRA_KEY = "select_ringtone_action";
    /**
     * Carries the contact ringtone proto id through the picker, and is read back with a default of
     * 0.
     */
    private static final String SELECTED_CONTACT_ID_KEY = "selected_contact_id";
    @Nullable
    private View backButton;

    @Nullable
    private RecyclerView recyclerView;

    /**
     * Entry in the long-press contact menu. The constructor passes the action first and the label
     * second to ZMSimpleMenuItem, and showContactMenu acts only on ACTION_DELETE.
     */
    public static class ContactMenuItem extends ZMSimpleMenuItem {
        public static final int ACTION_DELETE = 0;

        public ContactMenuItem(String label, int action) {
            super(action, label);
        }
    }

    /**
     * A null fragment is ignored; otherwise the screen opens through SimpleActivity with an empty
     * argument bundle.
     */
    public static void show(@Nullable Fragment fragment) {
        if (fragment == null) {
            return;
        }
        SimpleActivity.show(fragment, SettingRingtoneConfigFragment.class.getName(), new Bundle(), 0, 3, false, 0);
    }

    /**
     * Order matters: the layout manager and divider come first, and applyDefaultRingtone runs
     * after setupAdapter because updateRingtone returns early unless the adapter is already
     * installed.
     */
    private void setupList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.addItemDecoration(new SettingDividerDecoration(requireContext()));
        startRingtoneSync();
        setupAdapter();
        applyDefaultRingtone();
    }

    /**
     * Acts only when no ringtone is selected and the manager has a non-empty default id.
     * updateRingtone then stores that default as the selection, so on the next visit the selected
     * id is no longer empty and this step is skipped.
     */
    private void applyDefaultRingtone() {
        ZMRingtoneMgr zMRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        if (zMRingtoneMgr != null && ZmStringUtils.isEmptyOrNull(zMRingtoneMgr.getSelectedRingtoneId())) {
            String defaultRingtoneId = zMRingtoneMgr.getDefaultRingtoneId();
            if (ZmStringUtils.isEmptyOrNull(defaultRingtoneId)) {
                return;
            }
            updateRingtone(defaultRingtoneId);
        }
    }

    private void closeFragment() {
        finishFragment(true);
    }

    /**
     * Removes the entry from the manager by proto id only; the caller removes the visible row
     * itself.
     */
    private void deleteContactRingtone(@Nullable PTAppProtos.ContactRingtoneProto contactRingtoneProto) {
        if (contactRingtoneProto == null) {
            return;
        }
        ZMRingtoneMgr zMRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        if (zMRingtoneMgr == null) {
            return;
        }
        zMRingtoneMgr.deleteContactRingtone(contactRingtoneProto.getId());
    }

    /**
     * Handles two request codes: 1201 comes from the ringtone pickers and 123 from the contact
     * pickers. For example, a 1201 result with action 2, contact id 42 and ringtone "abc" leads to
     * updateContactRingtone(42, "abc").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        PTAppProtos.ContactRingtoneProto contactRingtoneProto;
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed pickers change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (intent == null) {
            return;
        }
        if (requestCode == 1201) {
            String ringtoneId = intent.getStringExtra("selected_ringtone_id");
            if (ZmStringUtils.isEmptyOrNull(ringtoneId)) {
                return;
            }
            // If the extra is absent the action is 0, which matches neither branch, so the result
            // is dropped.
            int action = intent.getIntExtra(ACTION_EXTRA_KEY, 0);
            if (action != 1) {
                if (action == 2) {
                    // A missing id reads as 0, and updateContactRingtone then updates only a row
                    // whose proto id is 0.
                    long contactId = intent.getLongExtra(SELECTED_CONTACT_ID_KEY, 0L);
                    updateContactRingtone(contactId, ringtoneId);
                    return;
                }
                return;
            }
            updateRingtone(ringtoneId);
        } else if (requestCode == 123) {
            // A contact was picked: the buddy is registered with the default ringtone's id, or an
            // empty id when there is no default or no manager.
            String buddyJid = intent.getStringExtra("buddy_jid");
            if (!(this.recyclerView.getAdapter() instanceof SettingRingtoneListAdapter)) {
                return;
            }
            ZMRingtoneMgr zMRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
            String defaultRingtoneId = "";
            if (zMRingtoneMgr != null) {
                PTAppProtos.RingtoneDataProto defaultRingtone = zMRingtoneMgr.getDefaultRingtoneData();
                defaultRingtoneId = defaultRingtone != null ? defaultRingtone.getId() : "";
            }
            PTAppProtos.ContactRingtoneProto build = PTAppProtos.ContactRingtoneProto.newBuilder().setJid(buddyJid).setRingtone(defaultRingtoneId).build();
            // The row is appended only if the manager accepts the new entry and then returns it by
            // jid; that returned proto, not the locally built one, backs the new ContactItem.
            if (zMRingtoneMgr == null || !zMRingtoneMgr.addContactRingtone(build)) {
                contactRingtoneProto = null;
            } else {
                contactRingtoneProto = zMRingtoneMgr.getContactRingtoneByJid(buddyJid);
            }
            if (contactRingtoneProto == null) {
                return;
            }
            ((SettingRingtoneListAdapter) this.recyclerView.getAdapter()).add(new ContactItem(contactRingtoneProto));
        }
    }

    /**
     * Both the back and close buttons finish the screen; on tablets only close is visible.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btnBack && id != R.id.btnClose) {
            return;
        }
        closeFragment();
    }

    /**
     * Row for one contact. Clicks report the binding adapter position, which includes the header
     * row, so the fragment's listener sees contacts starting at position 1 when a header is
     * present.
     */
    private static class ContactViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        private TextView nameView;
        private TextView ringtoneView;

        public ContactViewHolder(View view, final BaseRecyclerViewAdapter.OnRecyclerViewListener onRecyclerViewListener) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvName);
            this.ringtoneView = (TextView) view.findViewById(R.id.tvRingtone);
            if (onRecyclerViewListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        onRecyclerViewListener.onItemClick(clickedView, ContactViewHolder.this.getBindingAdapterPosition());
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View clickedView) {
                        // Returning true consumes the long press, so no plain click is delivered
                        // for the same touch.
                        onRecyclerViewListener.onItemLongClick(clickedView, ContactViewHolder.this.getBindingAdapterPosition());
                        return true;
                    }
                });
                return;
            }
            // With no listener the row gets neither click nor long-click handling.
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
        }

        /**
         * The address book entry is looked up by jid only on first bind and then cached on the
         * item; a failed lookup leaves it null, so it is retried on the next bind. A missing entry
         * or ringtone shows an empty string.
         */
        public void bind(@Nullable ContactItem contactItem) {
            if (contactItem == null) {
                return;
            }
            String name = "";
            if (contactItem.addrBookItem == null) {
                String jid = contactItem.proto.getJid();
                contactItem.addrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
            }
            TextView textView = this.nameView;
            IMAddrBookItem iMAddrBookItem = contactItem.addrBookItem;
            if (iMAddrBookItem != null) {
                name = iMAddrBookItem.getScreenName();
            }
            textView.setText(name);
            TextView textView2 = this.ringtoneView;
            PTAppProtos.RingtoneDataProto ringtoneDataProto = contactItem.ringtoneData;
            String ringtoneName = ringtoneDataProto != null ? ringtoneDataProto.getDisplayName() : "";
            textView2.setText(ringtoneName);
        }
    }

    /**
     * Collects the jids of contacts already in the list and hands them to the picker. Tablets get
     * a dialog in the parent fragment manager and phones get a full screen; both use request code
     * 123, the code onActivityResult handles for contacts.
     */
    private void pickContacts() {
        List arrayList;
        if (!isAdded()) {
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        if (this.recyclerView.getAdapter() instanceof SettingRingtoneListAdapter) {
            arrayList = ((SettingRingtoneListAdapter) this.recyclerView.getAdapter()).getData();
        } else {
            arrayList = null;
        }
        // With no usable adapter the size is 0, so an empty jid list is passed on.
        int size = arrayList != null ? arrayList.size() : 0;
        for (int i = 0; i < size; i++) {
            arrayList2.add(((ContactItem) arrayList.get(i)).proto.getJid());
        }
        if (ZmDeviceUtils.isTabletNew(requireContext())) {
            ContactPickerTabletLauncher.show(getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT), 123, "SettingRingtoneConfigDialogFragment", arrayList2, null);
        } else {
            SelectContactRingtoneFragment.startSelectContact(this, arrayList2, 123);
        }
    }

    /**
     * Opens a ringtone picker preselected to the contact's current ringtone. The bundle carries
     * action 2 and the proto id, so the 1201 result can be matched back to this contact's row.
     */
    private void pickContactRingtone(@Nullable ContactItem contactItem) {
        if (contactItem == null) {
            return;
        }
        String ringtone = contactItem.proto.getRingtone();
        long id = contactItem.proto.getId();
        Bundle bundle = new Bundle();
        bundle.putInt(ACTION_EXTRA_KEY, 2);
        bundle.putLong(SELECTED_CONTACT_ID_KEY, id);
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            RingtoneDialogFragment.show(getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT), 1201, "SettingRingtoneConfigDialogFragment", ringtone, bundle);
        } else {
            RingtonePickerLauncher.show(this, 1201, ringtone, bundle);
        }
    }

    /**
     * Same picker flow as for a contact, but with action 1 and the current selection preselected,
     * or null when the manager is unavailable.
     */
    private void pickMeetingsRingtone() {
        String selectedRingtoneId;
        ZMRingtoneMgr zMRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        if (zMRingtoneMgr != null) {
            selectedRingtoneId = zMRingtoneMgr.getSelectedRingtoneId();
        } else {
            selectedRingtoneId = null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(ACTION_EXTRA_KEY, 1);
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            RingtoneDialogFragment.show(getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT), 1201, "SettingRingtoneConfigDialogFragment", selectedRingtoneId, bundle);
        } else {
            RingtonePickerLauncher.show(this, 1201, selectedRingtoneId, bundle);
        }
    }

    /**
     * The phone ringtone is handled by a separate dialog or screen, and this fragment processes no
     * result from it.
     */
    private void pickPhoneRingtone() {
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            PhoneRingtoneDialog.show(getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT));
        } else {
            PhoneRingtoneFragment.show(this);
        }
    }

    /**
     * Without a ringtone manager the screen closes and no adapter is set, so later helpers that
     * check the adapter type return early. Contacts keep the order the manager returns them in.
     */
    private void setupAdapter() {
        ArrayList arrayList = new ArrayList();
        ZMRingtoneMgr zMRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        if (zMRingtoneMgr == null) {
            finishFragment(true);
            return;
        }
        List<PTAppProtos.ContactRingtoneProto> contactRingtones = zMRingtoneMgr.getContactRingtones();
        if (contactRingtones != null) {
            for (int i = 0; i < contactRingtones.size(); i++) {
                arrayList.add(new ContactItem(contactRingtones.get(i)));
            }
        }
        // Position 0 is the header. The header forwards clicks from three panels with that same
        // position, so the clicked view's id selects the action.
        this.recyclerView.setAdapter(new SettingRingtoneListAdapter(requireContext(), this, new RingtoneState(), arrayList, new BaseRecyclerViewAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    int id = view.getId();
                    if (id == R.id.panelPhone) {
                        SettingRingtoneConfigFragment.this.pickPhoneRingtone();
                    } else if (id == R.id.panelMeetings) {
                        SettingRingtoneConfigFragment.this.pickMeetingsRingtone();
                    } else if (id == R.id.panelAddContact) {
                        SettingRingtoneConfigFragment.this.pickContacts();
                    }
                } else if (SettingRingtoneConfigFragment.this.recyclerView.getAdapter() instanceof SettingRingtoneListAdapter) {
                    SettingRingtoneListAdapter settingRingtoneListAdapter = (SettingRingtoneListAdapter) SettingRingtoneConfigFragment.this.recyclerView.getAdapter();
                    SettingRingtoneConfigFragment.this.pickContactRingtone(settingRingtoneListAdapter.getItem(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Long presses on the header are ignored; a long press on a contact opens the
                // delete menu.
                if (position <= 0) {
                    return false;
                }
                SettingRingtoneConfigFragment.this.showContactMenu(position);
                return false;
            }
        }));
    }

    /**
     * Shows a one-entry menu for the contact at the adapter position. Deleting removes the entry
     * from the manager, then removes it from the adapter by data index. For example, adapter
     * position 3 with a header becomes data index 2.
     */
    private void showContactMenu(final int position) {
        if (!(this.recyclerView.getAdapter() instanceof SettingRingtoneListAdapter)) {
            return;
        }
        final SettingRingtoneListAdapter settingRingtoneListAdapter = (SettingRingtoneListAdapter) this.recyclerView.getAdapter();
        final ContactItem item = settingRingtoneListAdapter.getItem(position);
        if (item == null) {
            return;
        }
        final ContextMenuAdapter contextMenuAdapter = new ContextMenuAdapter(requireContext());
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ContactMenuItem(requireContext().getString(R.string.zm_mi_delete_zoom_contact_150672), 0));
        contextMenuAdapter.addAll(arrayList);
        SimpleReactionContextMenuDialog.builder(requireContext()).setAdapter(contextMenuAdapter, new BaseReactionContextMenuDialog.ContextMenuListener() {
            @Override
            public void onContextMenuClick(View view, int menuPosition) {
                ContactMenuItem contactMenuItem = (ContactMenuItem) contextMenuAdapter.getItem(menuPosition);
                if (contactMenuItem == null) {
                    return;
                }
                if (contactMenuItem.getAction() == 0) {
                    SettingRingtoneConfigFragment.this.deleteContactRingtone(item.proto);
                    if (SettingRingtoneConfigFragment.this.recyclerView.getAdapter() instanceof SettingRingtoneListAdapter) {
                        SettingRingtoneListAdapter currentAdapter = (SettingRingtoneListAdapter) SettingRingtoneConfigFragment.this.recyclerView.getAdapter();
                        currentAdapter.remove(position - currentAdapter.getHeaderViewsCount());
                    }
                }
            }
        }).show(getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT));
    }

    /**
     * Does nothing unless the mainboard exists and is initialized, the ringtone feature is
     * enabled, and a manager is available.
     */
    private void startRingtoneSync() {
        ZMRingtoneMgr zMRingtoneMgr;
        if (Mainboard.getMainboard() == null || !Mainboard.getMainboard().isInitialized() || !ZMRingtoneMgr.isEnabled() || (zMRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr()) == null) {
            return;
        }
        zMRingtoneMgr.prepare(true);
    }

    /**
     * Finds the first contact item whose proto id matches and rebuilds its proto with the new
     * ringtone, keeping its id and jid. It then refreshes the row and stores the change. For
     * example, a match at data index 0 with a header refreshes adapter row 1. If no id matches,
     * nothing changes.
     */
    private void updateContactRingtone(long contactId, @NonNull String ringtoneId) {
        if (!(this.recyclerView.getAdapter() instanceof SettingRingtoneListAdapter)) {
            return;
        }
        ZMRingtoneMgr zMRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        if (zMRingtoneMgr == null) {
            return;
        }
        SettingRingtoneListAdapter settingRingtoneListAdapter = (SettingRingtoneListAdapter) this.recyclerView.getAdapter();
        List<ContactItem> data = settingRingtoneListAdapter.getData();
        int size = data != null ? data.size() : 0;
        for (int i = 0; i < size; i++) {
            ContactItem contactItem = data.get(i);
            PTAppProtos.ContactRingtoneProto proto = contactItem.proto;
            if (proto.getId() == contactId) {
                PTAppProtos.ContactRingtoneProto updatedProto = PTAppProtos.ContactRingtoneProto.newBuilder().setRingtone(ringtoneId).setId(contactId).setJid(proto.getJid()).build();
                contactItem.updateProto(updatedProto);
                settingRingtoneListAdapter.notifyItemChanged(i + settingRingtoneListAdapter.getHeaderViewsCount());
                zMRingtoneMgr.updateContactRingtone(updatedProto);
                break;
            }
        }
    }

    /**
     * Reloads the header's selected ringtone and redraws row 0, then stores the id as the
     * selection. If the adapter has no RingtoneState, the id is not stored either.
     */
    private void updateRingtone(@NonNull String ringtoneId) {
        if (!(this.recyclerView.getAdapter() instanceof SettingRingtoneListAdapter)) {
            return;
        }
        SettingRingtoneListAdapter settingRingtoneListAdapter = (SettingRingtoneListAdapter) this.recyclerView.getAdapter();
        if (settingRingtoneListAdapter.getRingtoneState() == null) {
            return;
        }
        settingRingtoneListAdapter.getRingtoneState().loadRingtone(ringtoneId);
        settingRingtoneListAdapter.notifyItemChanged(0);
        ZMRingtoneMgr zMRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        if (zMRingtoneMgr != null) {
            zMRingtoneMgr.setSelectedRingtoneId(ringtoneId);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated with no parent, so root layout parameters from the XML are not
        // applied against a container.
        View inflate = layoutInflater.inflate(R.layout.zm_setting_ringtone_config, (ViewGroup) null);
        this.backButton = inflate.findViewById(R.id.btnBack);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        this.backButton.setOnClickListener(this);
        inflate.findViewById(R.id.btnClose).setOnClickListener(this);
        // Tablets get a white title bar with primary text, a visible close button and no back
        // button.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            inflate.findViewById(R.id.panelTitleBar).setBackgroundColor(getResources().getColor(R.color.zm_white));
            ((TextView) inflate.findViewById(R.id.txtTitle)).setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
            inflate.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
            this.backButton.setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The list is set up here rather than in onCreateView so that requireContext and the recycler
     * view are both available.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupList();
    }

    /**
     * Header row holding the meetings ringtone name, the phone and add-contact panels, and two
     * volume seek bars. Volumes are floats from 0 to 2, shown as progress 0 to 200.
     */
    public static class HeaderHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        /**
         * Number of seek bar steps per unit of volume.
         */
        private static final int SEEKBAR_SCALE = 100;
        private View addContactPanel;
        private View meetingsPanel;
        private TextView meetingsRingtoneText;
        private View phonePanel;
        private View ringtonePanel;
        private SeekBar ringtoneSeekBar;
        private View waitingPanel;
        private SeekBar waitingSeekBar;

        public enum VolumeType {
            TYPE_RINGTONE,
            TYPE_WAITING
        }

        public HeaderHolder(View view, final BaseRecyclerViewAdapter.OnRecyclerViewListener onRecyclerViewListener) {
            super(view);
            this.ringtonePanel = view.findViewById(R.id.panelRingtone);
            this.waitingPanel = view.findViewById(R.id.panelWaiting);
            this.meetingsPanel = view.findViewById(R.id.panelMeetings);
            this.phonePanel = view.findViewById(R.id.panelPhone);
            this.meetingsRingtoneText = (TextView) view.findViewById(R.id.tvMeetingsRingtone);
            this.addContactPanel = view.findViewById(R.id.panelAddContact);
            this.ringtoneSeekBar = (SeekBar) view.findViewById(R.id.seekbarRingtone);
            this.waitingSeekBar = (SeekBar) view.findViewById(R.id.seekbarWaiting);
            // All three panels share one listener, and the fragment tells them apart by view id.
            if (onRecyclerViewListener != null) {
                View.OnClickListener onClickListener = clickedView -> onRecyclerViewListener.onItemClick(clickedView, getBindingAdapterPosition());
                this.phonePanel.setOnClickListener(onClickListener);
                this.meetingsPanel.setOnClickListener(onClickListener);
                this.addContactPanel.setOnClickListener(onClickListener);
            }
            // A volume of 2.0 gives a maximum progress of 200.
            this.ringtoneSeekBar.setMax(toProgress(2.0f));
            this.waitingSeekBar.setMax(toProgress(2.0f));
            this.ringtoneSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The fromUser flag is ignored, so the setProgress calls in bind also trigger
                    // this and write the current volume back to the manager.
                    HeaderHolder.this.setVolume(seekBar.getProgress(), VolumeType.TYPE_RINGTONE);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            this.waitingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    HeaderHolder.this.setVolume(seekBar.getProgress(), VolumeType.TYPE_WAITING);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        /**
         * Truncates toward zero; for example, a volume of 0.755 becomes progress 75.
         */
        private static int toProgress(float volume) {
            return (int) (volume * 100.0f);
        }

        private void setVolume(int progress, VolumeType volumeType) {
            applyVolume(toVolume(progress), volumeType);
        }

        /**
         * Inverse of toProgress; for example, progress 150 gives a volume of 1.5.
         */
        private static float toVolume(int progress) {
            return (progress * 1.0f) / 100.0f;
        }

        /**
         * Writes the volume both to the adapter's RingtoneState, so a later rebind shows it, and
         * to the manager; a missing state or manager skips only that write.
         */
        private void applyVolume(float volume, VolumeType volumeType) {
            ZMRingtoneMgr zMRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
            RingtoneState ringtoneState = null;
            if (getBindingAdapter() instanceof SettingRingtoneListAdapter) {
                ringtoneState = ((SettingRingtoneListAdapter) getBindingAdapter()).getRingtoneState();
            }
            if (volumeType == VolumeType.TYPE_RINGTONE) {
                if (ringtoneState != null) {
                    ringtoneState.ringtoneVolume = volume;
                }
                if (zMRingtoneMgr != null) {
                    zMRingtoneMgr.setRingtoneVolume(volume);
                    return;
                }
                return;
            }
            if (ringtoneState != null) {
                ringtoneState.waitingVolume = volume;
            }
            if (zMRingtoneMgr != null) {
                zMRingtoneMgr.setWaitingVolume(volume);
            }
        }

        /**
         * Fills the header from RingtoneState. The ringtone seek bar is set before the SIP check
         * and the waiting seek bar after it, and both are set whether or not their panels are
         * visible.
         */
        public void bind(@Nullable RingtoneState ringtoneState) {
            String ringtoneName;
            if (ringtoneState == null) {
                return;
            }
            TextView textView = this.meetingsRingtoneText;
            if (ringtoneState.selectedRingtone != null) {
                ringtoneName = ringtoneState.selectedRingtone.getDisplayName();
            } else {
                ringtoneName = "";
            }
            textView.setText(ringtoneName);
            this.ringtoneSeekBar.setProgress(toProgress(ringtoneState.ringtoneVolume));
            // The phone and waiting panels are shown only when SIP phone calling is usable
            boolean sipPhoneUsable = false;
            // SIP counts as usable when it is enabled, or when it is not blocked and a SIP call is
            // available.
            if (CmmSIPCallManager.getInstance().isSipPhoneEnabled() || (!CmmSIPCallManager.getInstance().isSipPhoneBlocked() && CmmSIPCallManager.getInstance().isSipCallAvailable())) {
                sipPhoneUsable = true;
            }
            this.waitingPanel.setVisibility(sipPhoneUsable ? View.VISIBLE : View.GONE);
            this.phonePanel.setVisibility(sipPhoneUsable ? View.VISIBLE : View.GONE);
            this.waitingSeekBar.setProgress(toProgress(ringtoneState.waitingVolume));
        }
    }

    /**
     * Pairs a contact ringtone proto with its resolved ringtone data and a lazily cached address
     * book entry.
     */
    private static class ContactItem {

        @Nullable
        private IMAddrBookItem addrBookItem;

        @Nullable
        private PTAppProtos.RingtoneDataProto ringtoneData;

        @NonNull
        private PTAppProtos.ContactRingtoneProto proto;

        public ContactItem(@NonNull PTAppProtos.ContactRingtoneProto contactRingtoneProto) {
            this.proto = contactRingtoneProto;
            refreshRingtoneData();
        }

        /**
         * If the manager is unavailable, the previous ringtone data is kept, which is null for a
         * new item.
         */
        private void refreshRingtoneData() {
            ZMRingtoneMgr zMRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
            if (zMRingtoneMgr != null) {
                this.ringtoneData = zMRingtoneMgr.getRingtoneById(this.proto.getRingtone());
            }
        }

        /**
         * Replaces the proto and re-resolves its ringtone so the row shows the new ringtone name.
         */
        public void updateProto(@NonNull PTAppProtos.ContactRingtoneProto contactRingtoneProto) {
            this.proto = contactRingtoneProto;
            refreshRingtoneData();
        }
    }

    /**
     * Snapshot of the manager's selection and volumes, taken at construction; without a manager
     * the volumes start at 0 and the selection is null.
     */
    private static class RingtoneState {

        @Nullable
        private PTAppProtos.RingtoneDataProto selectedRingtone;
        private float ringtoneVolume = 0.0f;
        private float waitingVolume = 0.0f;

        public RingtoneState() {
            ZMRingtoneMgr zMRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
            if (zMRingtoneMgr != null) {
                this.selectedRingtone = zMRingtoneMgr.getRingtoneById(zMRingtoneMgr.getSelectedRingtoneId());
                this.ringtoneVolume = zMRingtoneMgr.getRingtoneVolume();
                this.waitingVolume = zMRingtoneMgr.getWaitingVolume();
            }
        }

        /**
         * Without a manager the earlier selection stays in place.
         */
        public void loadRingtone(String ringtoneId) {
            ZMRingtoneMgr zMRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
            if (zMRingtoneMgr != null) {
                this.selectedRingtone = zMRingtoneMgr.getRingtoneById(ringtoneId);
            }
        }
    }

    /**
     * The data list holds only contact items. When a RingtoneState is present, a virtual header
     * row sits at adapter position 0 and every contact's position is its data index plus one.
     */
    private static class SettingRingtoneListAdapter extends BaseRecyclerViewAdapter<ContactItem> {

        @NonNull
        private WeakReference<SettingRingtoneConfigFragment> fragmentRef;

        @Nullable
        private RingtoneState ringtoneState;

        public SettingRingtoneListAdapter(Context context, @NonNull SettingRingtoneConfigFragment settingRingtoneConfigFragment, @NonNull RingtoneState ringtoneState, List<ContactItem> list, BaseRecyclerViewAdapter.OnRecyclerViewListener onRecyclerViewListener) {
            super(context);
            this.fragmentRef = new WeakReference<>(settingRingtoneConfigFragment);
            this.ringtoneState = ringtoneState;
            super.mListener = onRecyclerViewListener;
            setData(list);
        }

        @Nullable
        public RingtoneState getRingtoneState() {
            return this.ringtoneState;
        }

        /**
         * Uses the position as the id, so ids shift when rows are added or removed.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * For example, 3 contacts plus the header give 4 rows.
         */
        @Override
        public int getItemCount() {
            return super.getItemCount() + getHeaderViewsCount();
        }

        // The header row uses view type 1, contact rows use view type 2
        @Override
        public int getItemViewType(int position) {
            if (position == getHeaderViewsCount() - 1) {
                return 1;
            }
            return 2;
        }

        @Override
        @NonNull
        public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            if (viewType != 1) {
                return new ContactViewHolder(from.inflate(R.layout.zm_setting_list_item, viewGroup, false), this.mListener);
            }
            return new HeaderHolder(from.inflate(R.layout.zm_setting_ringtone_config_header, viewGroup, false), this.mListener);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, int position) {
            // The holder's class, not the position, decides whether the header state or a contact
            // item is bound.
            if (baseViewHolder instanceof HeaderHolder) {
                ((HeaderHolder) baseViewHolder).bind(this.ringtoneState);
            } else if (baseViewHolder instanceof ContactViewHolder) {
                ((ContactViewHolder) baseViewHolder).bind(getItem(position));
            }
        }

        /**
         * Maps an adapter position to a data index. For example, with 2 contacts and a header
         * there are 3 rows: position 2 gives index 1, while position 0 or 3 returns null.
         */
        @Override
        @Nullable
        public ContactItem getItem(int position) {
            List<ContactItem> list = this.mData;
            if (list == null || position >= getItemCount() || position <= 0) {
                return null;
            }
            return list.get(position - getHeaderViewsCount());
        }

        @Override
        public boolean hasHeader() {
            // The header exists exactly when a RingtoneState was supplied.
            return this.ringtoneState != null;
        }

        @Override
        public int getHeaderViewsCount() {
            return hasHeader() ? 1 : 0;
        }
    }
}
