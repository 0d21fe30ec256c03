/*
 * Lists the ringtones held by ZMRingtoneMgr, marks the selected one, and plays an entry when it is
 * tapped, saving it as the new selection. After the view exists, setupList may ask Mainboard to
 * reload ringtones, stores the current ringtone's path in preferences, and builds RingtoneItems
 * for the RecyclerView adapter. A tap reaches RingtoneItemClickListener, which stops any playback,
 * then updates the adapter selection, the manager's selected id and the stored path, and plays the
 * clip. With spoken feedback on, it first posts FocusItemRunnable to move accessibility focus;
 * 2000 ms later, PlayRingtoneRunnable plays the clip if the fragment is still visible and resumed.
 * Pausing the fragment stops playback.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.AudioClip;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.IZMListItem;
import us.zoom.videomeetings.R;

/**
 * Provides a interface for user to choose a ringtone.
 */
public class RingtoneSettingFragment extends ZMDialogFragment implements View.OnClickListener {
    private static final String TAG = "SettingRingtoneFragment";

    private View backButton;
    /**
     * This field is package-private so the static nested listener and runnables can reach the list
     * through their fragment reference.
     */
    RecyclerView recyclerView;

    /**
     * The player is created on the first play and reused afterwards; only its file path changes.
     */
    private AudioClip ringtonePlayer;

    public static void start(Fragment fragment) {
        Bundle args = new Bundle();
        // Opened for a result with request code 0 and an empty argument bundle.
        SimpleActivity.showForResult(fragment, RingtoneSettingFragment.class.getName(), args, 0, 3, false,
                0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_setting_ringtone, null);
        backButton = view.findViewById(R.id.btnBack);
        recyclerView = view.findViewById(R.id.recyclerView);
        backButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupList runs here because recyclerView is only assigned in onCreateView.
        setupList();
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The order matters: a reload is requested before the selected ringtone and the list are
        // read from the manager.
        loadRingtoneIfReady();
        saveCurrentRingtonePath();
        populateList();
    }

    /**
     * Triggers loading of the ringtones once the mainboard is initialized and the
     * {@link ZMRingtoneMgr} asks for it.
     */
    private void loadRingtoneIfReady() {
        // Ringtones are reloaded only when the mainboard exists, is initialized, and ZMRingtoneMgr
        // reports a language change; otherwise the list already held is used.
        if (Mainboard.getMainboard() != null
                && Mainboard.getMainboard().isInitialized()
                && ZMRingtoneMgr.isLanguageChanged()) {
            Mainboard.getMainboard().loadPTRingtone();
        }
    }

    /**
     * Save the path of the selected ringtone to the preferences.
     */
    private void saveCurrentRingtonePath() {
        ZMRingtoneMgr ringtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        if (ringtoneMgr == null) {
            return;
        }
        // If no ringtone matches the selected id, the stored path is left unchanged.
        PTAppProtos.RingtoneDataProto selectedRingtone = ringtoneMgr.getRingtoneById(ringtoneMgr.getSelectedRingtoneId());
        if (selectedRingtone == null) {
            return;
        }
        // The click listener writes this same preference key when the user picks another ringtone.
        PreferenceUtil.saveStringValue("ringtone_data_path", selectedRingtone.getPath());
    }

    private void populateList() {
        ZMRingtoneMgr ringtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        // Without a ringtone manager there is nothing to list, so the screen closes at once.
        if (ringtoneMgr == null) {
            finishFragment(true);
            return;
        }
        List<RingtoneItem> ringtoneItems = new ArrayList<>();
        List<PTAppProtos.RingtoneDataProto> ringtoneList = ringtoneMgr.getRingtoneList();
        String selectedId = ringtoneMgr.getSelectedRingtoneId();
        if (ringtoneList != null) {
            for (int i = 0; i < ringtoneList.size(); i++) {
                PTAppProtos.RingtoneDataProto ringtoneDataProto = ringtoneList.get(i);
                // Entries with an empty id are never listed, so they can never be selected or
                // played.
                if (TextUtils.isEmpty(ringtoneDataProto.getId())) {
                    continue;
                }
                boolean selected;
                // With no stored selection, the first listed entry is marked.
                if (TextUtils.isEmpty(selectedId)) {
                    // Example: with no stored id and a list [x with empty id, y, z], x is skipped
                    // and y is the first item added, so y is marked.
                    selected = ringtoneItems.isEmpty();
                } else {
                    // Every entry whose id equals the stored id is marked, so duplicate ids would
                    // show more than one tick.
                    selected = ringtoneDataProto.getId().equals(selectedId);
                }
                RingtoneItem item = new RingtoneItem(ringtoneDataProto, selected);
                ringtoneItems.add(item);
            }
        }

        RingtoneAdapter ringtoneAdapter = new RingtoneAdapter(requireContext(), ringtoneItems,
                new RingtoneItemClickListener(this, ringtoneMgr));
        // Stable ids are used only with spoken feedback on; the ids then come from
        // RingtoneItem.hashCode, which is the hash of the ringtone id.
        ringtoneAdapter.setHasStableIds(ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext()));
        // With no item animator, the notifyItemChanged calls from selectItem redraw the rows
        // without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(ringtoneAdapter);
    }

    private void focusItemAt(int position) {
        if (recyclerView == null) {
            return;
        }
        // This returns null when the row is not laid out, and then no focus event is sent.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof RingtoneViewHolder) {
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(viewHolder.itemView,
                    AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
    }

    /**
     * Play the ringtone.
     *
     * @param ringtoneDataProto ringtone data to be played.
     */
    private void playRingtone(PTAppProtos.RingtoneDataProto ringtoneDataProto) {
        if (ringtonePlayer == null) {
            // The first play creates the clip for this path; later calls stop any current clip and
            // point the same player at the new path.
            ringtonePlayer = new AudioClip(ringtoneDataProto.getPath(), 2);
        } else {
            if (ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
            }
            ringtonePlayer.setFilePath(ringtoneDataProto.getPath());
        }
        // playRepeated is started only when the player is idle, which it is after the stop above.
        if (!ringtonePlayer.isPlaying()) {
            ringtonePlayer.playRepeated(3);
        }
    }

    final boolean isPlaying() {
        return ringtonePlayer != null && ringtonePlayer.isPlaying();
    }

    final void stopPlaying() {
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlaying();
    }

    static class FocusItemRunnable implements Runnable {
        final int position;
        final RingtoneItem item;
        final RingtoneItemClickListener listener;

        FocusItemRunnable(RingtoneItemClickListener listener, int position, RingtoneItem item) {
            this.listener = listener;
            this.position = position;
            this.item = item;
        }

        @Override
        public void run() {
            // First the tapped row gets accessibility focus; the ringtone is queued to play 2000
            // ms later so the spoken focus announcement comes first.
            listener.fragment.focusItemAt(position);
            listener.fragment.recyclerView.postDelayed(new PlayRingtoneRunnable(this), 2000L);
        }
    }

    static class PlayRingtoneRunnable implements Runnable {
        final FocusItemRunnable focusRunnable;

        PlayRingtoneRunnable(FocusItemRunnable focusItemRunnable) {
            this.focusRunnable = focusItemRunnable;
        }

        @Override
        public void run() {
            // The delayed play is dropped if the user has left or paused the screen in the
            // meantime.
            if (!focusRunnable.listener.fragment.isVisible() || !focusRunnable.listener.fragment.isResumed()) {
                return;
            }
            this.focusRunnable.listener.fragment.playRingtone(focusRunnable.item.proto);
        }
    }

    static class RingtoneItemClickListener implements RingtoneAdapter.ItemClickListener {
        final RingtoneSettingFragment fragment;
        final ZMRingtoneMgr ringtoneMgr;

        RingtoneItemClickListener(RingtoneSettingFragment fragment, ZMRingtoneMgr mgr) {
            this.fragment = fragment;
            this.ringtoneMgr = mgr;
        }

        @Override
        public void onItemClick(int position) {
            RingtoneAdapter adapter = (RingtoneAdapter) fragment.recyclerView.getAdapter();
            if (adapter == null) {
                return;
            }
            RingtoneItem item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            // If the user taps while a clip is playing, the clip stops. If the tapped item is
            // already selected, the handler returns there, so the tap acts as a stop. If it is
            // another item, that item is then selected and played. If nothing is playing, a tap on
            // the selected item plays it again.
            if (fragment.isPlaying()) {
                fragment.stopPlaying();
                if (item.isSelected()) {
                    if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(fragment.getContext())) {
                        fragment.focusItemAt(position);
                    }
                    return;
                }
            }

            adapter.selectItem(position);
            // Selection is kept in three places at once: the adapter's item flags, the manager's
            // selected id, and the stored preference path.
            ringtoneMgr.setSelectedRingtoneId(item.proto.getId());
            PreferenceUtil.saveStringValue("ringtone_data_path", item.proto.getPath());
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(fragment.getContext())) {
                // Move accessibility focus to the item first; the ringtone plays after a delay.
                fragment.recyclerView.post(new FocusItemRunnable(this, position, item));
            } else {
                fragment.playRingtone(item.proto);
            }
        }
    }

    private void closeFragment() {
        finishFragment(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            closeFragment();
        }
    }

    static class RingtoneItem implements IZMListItem {
        PTAppProtos.RingtoneDataProto proto;
        private boolean selected;

        public RingtoneItem(PTAppProtos.RingtoneDataProto dataProto, boolean selected) {
            this.proto = dataProto;
            this.selected = selected;
        }

        @Override
        public void init(Context context) {
            // Do nothing
        }

        @Override
        public String getLabel() {
            return proto.getDisplayName();
        }

        @Nullable
        @Override
        public String getSubLabel() {
            return null;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int hashCode() {
            // The hash is taken from the ringtone id, so an item keeps the same stable id across
            // rebinds; with no proto it is 0.
            return proto != null ? proto.getId().hashCode() : 0;
        }
    }

    static class RingtoneAdapter extends RecyclerView.Adapter<RingtoneViewHolder> {
        private LayoutInflater inflater;
        private List<RingtoneItem> items = null;
        private ItemClickListener listener;

        public RingtoneAdapter(Context context, List<RingtoneItem> items, ItemClickListener listener) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        @NonNull
        @Override
        public RingtoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View ringtoneView = inflater.inflate(R.layout.zm_ringtone_list_item, parent, false);
            return new RingtoneViewHolder(ringtoneView);
        }

        @Override
        public void onBindViewHolder(@NonNull RingtoneViewHolder holder, final int position) {
            RingtoneItem ringtoneItem = items.get(position);
            holder.labelView.setText(ringtoneItem.getLabel());
            holder.selectIcon.setVisibility(ringtoneItem.selected ? View.VISIBLE : View.GONE);
            // The last row hides its divider but keeps its space by using INVISIBLE.
            holder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the position captured when the row was bound.
                    listener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Nullable
        public RingtoneItem getItem(int position) {
            // Returns null for any position at or beyond the list size, and when there is no list.
            if (items != null && items.size() > position) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // With stable ids the id comes from the item's hash; otherwise, and for a missing
            // item, the default id is used.
            if (hasStableIds()) {
                RingtoneItem item = getItem(position);
                if (item == null) {
                    return super.getItemId(position);
                } else {
                    return item.hashCode();
                }
            } else {
                return super.getItemId(position);
            }
        }

        public void selectItem(int position) {
            for (int i = 0; i < getItemCount(); i++) {
                RingtoneItem item = getItem(i);
                if (item == null) {
                    continue;
                }

                // Example: selecting position 2 of four items sets only item 2 as selected and
                // notifies only the rows whose flag actually changed, such as the one previously
                // selected and item 2.
                boolean newSelected = i == position;
                boolean changed = item.selected != newSelected;
                item.selected = newSelected;
                if (changed) {
                    notifyItemChanged(i);
                }
            }
        }

        interface ItemClickListener {
            void onItemClick(int position);
        }
    }

    private static class RingtoneViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView labelView;
        private ImageView selectIcon;
        private View divider;

        public RingtoneViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            labelView = itemView.findViewById(R.id.txtLabel);
            selectIcon = itemView.findViewById(R.id.ivSelect);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
