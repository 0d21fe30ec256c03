/*
 * Lets the user pick a ringtone from the list held by the ZMRingtoneMgr obtained from PTApp, and
 * previews the choice. After the view is created, setupRecyclerView asks Mainboard to reload
 * ringtones when needed, then loadRingtoneList builds RingtoneItem rows with their selection flags
 * and hands them to RingtoneAdapter. A row click updates those flags, stores the chosen id in the
 * manager and plays the clip through one shared AudioClip, which onPause stops. With spoken
 * feedback on, focus moves to the clicked row first and playback waits two seconds.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.RingtoneDataProto;
import com.belrozo.videobox.view.AudioClip;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.IZMListItem;
import us.zoom.videomeetings.R;

public class RingtoneSettingFragment extends ZMDialogFragment implements OnClickListener {
   private static final String TAG = "SettingRingtoneFragment";
   private View backButton;
   private RecyclerView recyclerView;
   private AudioClip mediaPlayer;

   public RingtoneSettingFragment() {
   }

   /**
    * Opens through SimpleActivity with an empty argument bundle, since the screen reads no input.
    */
   public static void show(Fragment parentFragment) {
      Bundle args = new Bundle();
      SimpleActivity.showFragment(parentFragment, RingtoneSettingFragment.class.getName(), args, 0, 3, false, 0);
   }

   @Nullable
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_setting_ringtone, (ViewGroup)null);
      this.backButton = view.findViewById(R.id.btnBack);
      this.recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
      this.backButton.setOnClickListener(this);
      return view;
   }

   /**
    * The list is built here rather than in onCreateView, after recyclerView has been assigned from
    * the inflated layout.
    */
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.setupRecyclerView();
   }

   private void setupRecyclerView() {
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext());
      // 1 is LinearLayoutManager.VERTICAL.
      layoutManager.setOrientation(1);
      this.recyclerView.setLayoutManager(layoutManager);
      loadPtRingtoneIfReady();
      this.loadRingtoneList();
   }

   /**
    * Calls loadPTRingtone only when the Mainboard exists, is initialized and ZMRingtoneMgr reports
    * a language change; in every other case the current list is used as is.
    */
   private static void loadPtRingtoneIfReady() {
      Mainboard mainboard = Mainboard.getMainboard();
      if (mainboard != null && mainboard.isInitialized()) {
         if (ZMRingtoneMgr.isLanguageChanged()) {
            Mainboard.getMainboard().loadPTRingtone();
         }

      }
   }

   private void loadRingtoneList() {
      PTApp ptApp = PTApp.getInstance();
      final ZMRingtoneMgr ringtoneMgr = ptApp.getZMRingtoneMgr();
      // Without a manager there is nothing to list, so the screen closes at once and no adapter is
      // set.
      if (ringtoneMgr == null) {
         this.finishFragment(true);
      } else {
         List<RingtoneItem> ringtoneList = new ArrayList();
         List<RingtoneDataProto> ringtoneDataProtoList = ringtoneMgr.getRingtoneList();
         String selectedId = ringtoneMgr.getSelectedRingtoneId();
         if (ringtoneDataProtoList != null) {
            for(int i = 0; i < ringtoneDataProtoList.size(); ++i) {
               RingtoneDataProto proto = (RingtoneDataProto)ringtoneDataProtoList.get(i);
               // Entries with an empty id are dropped, so adapter positions count only kept
               // entries and the first-entry default applies to the first kept one.
               if (!TextUtils.isEmpty(proto.getId())) {
                  boolean isSelected;
                  // When no selection is stored, the first listed entry counts as selected. Otherwise
                  // every entry whose id equals the stored one is checked.
                  if (TextUtils.isEmpty(selectedId)) {
                     isSelected = ringtoneList.isEmpty();
                  } else {
                     isSelected = ((RingtoneDataProto)ringtoneDataProtoList.get(i)).getId().equals(selectedId);
                  }

                  ringtoneList.add(new RingtoneItem(proto, isSelected));
               }
            }
         }

         final RingtoneAdapter ringtoneAdapter = new RingtoneAdapter(this.requireContext(), ringtoneList, new RingtoneAdapter.OnItemClickListener() {
            public void onItemClick(final int position) {
               // Reads the adapter back from the RecyclerView rather than using ringtoneAdapter; a
               // null adapter or an out-of-range position makes the click a no-op.
               RingtoneAdapter adapter = (RingtoneAdapter)RingtoneSettingFragment.this.recyclerView.getAdapter();
               if (adapter != null) {
                  final RingtoneItem item = adapter.getItem(position);
                  if (item != null) {
                     // A click while a clip plays always stops it; if the clicked row is already
                     // the selected one, the click ends there and acts as a stop toggle.
                     if (RingtoneSettingFragment.this.isPlaying()) {
                        RingtoneSettingFragment.this.stopPlaying();
                        if (item.isSelected()) {
                           if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(RingtoneSettingFragment.this.getContext())) {
                              RingtoneSettingFragment.this.focusViewHolder(position);
                           }

                           return;
                        }
                     }

                     // Moves the selection to the clicked row and notifies only rows whose flag
                     // changed, e.g. moving from row 2 to row 0 notifies rows 0 and 2.
                     for(int i = 0; i < adapter.getItemCount(); ++i) {
                        RingtoneItem item2 = adapter.getItem(i);
                        if (item2 != null) {
                           boolean select = i == position;
                           boolean updated = item2.selected != select;
                           item2.selected = select;
                           if (updated) {
                              adapter.notifyItemChanged(i);
                           }
                        }
                     }

                     // The id is saved before playback starts, so the choice is kept even if the
                     // delayed preview never plays.
                     ringtoneMgr.setSelectedRingtoneId(item.proto.getId());
                     if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(RingtoneSettingFragment.this.getContext())) {
                        // Move accessibility focus first, then play the preview after a delay
                        RingtoneSettingFragment.this.recyclerView.post(new Runnable() {
                           public void run() {
                              RingtoneSettingFragment.this.focusViewHolder(position);
                              RingtoneSettingFragment.this.recyclerView.postDelayed(new Runnable() {
                                 public void run() {
                                    // The delayed preview plays only if the fragment is still
                                    // visible and resumed two seconds later, so leaving the screen
                                    // in that window keeps it silent.
                                    if (RingtoneSettingFragment.this.isVisible() && RingtoneSettingFragment.this.isResumed()) {
                                       RingtoneSettingFragment.this.playRingtone(item.proto);
                                    }

                                 }
                              }, 2000L);
                           }
                        });
                     } else {
                        RingtoneSettingFragment.this.playRingtone(item.proto);
                     }

                  }
               }
            }
         });
         // With spoken feedback on, getItemId returns each item's id-based hash instead of the
         // default id.
         ringtoneAdapter.setHasStableIds(ZmAccessibilityUtils.isSpokenFeedbackEnabled(this.getContext()));
         // Without an item animator, notifyItemChanged redraws a row in place with no change
         // animation.
         this.recyclerView.setItemAnimator((ItemAnimator)null);
         this.recyclerView.setAdapter(ringtoneAdapter);
      }
   }

   /**
    * Only rows currently laid out have a view holder, so nothing is sent for an off-screen
    * position; 32768 is AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED.
    */
   private void focusViewHolder(int itemPosition) {
      if (this.recyclerView != null) {
         ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(itemPosition);
         if (holder instanceof RingtoneViewHolder) {
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(holder.itemView, 32768);
         }

      }
   }

   /**
    * Reuses one AudioClip: the first call creates it for the proto's path, later calls stop any
    * playing clip and then switch its path before playing again.
    */
   private void playRingtone(RingtoneDataProto proto) {
      if (this.mediaPlayer == null) {
         this.mediaPlayer = new AudioClip(proto.getPath(), 2);
      } else {
         if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
         }

         this.mediaPlayer.setFilePath(proto.getPath());
      }

      if (!this.mediaPlayer.isPlaying()) {
         this.mediaPlayer.playRepeated(3);
      }

   }

   private boolean isPlaying() {
      return this.mediaPlayer != null && this.mediaPlayer.isPlaying();
   }

   /**
    * Pausing ends any preview when the screen leaves the foreground; the AudioClip itself is kept
    * for reuse.
    */
   public void onPause() {
      super.onPause();
      this.stopPlaying();
   }

   public void onClick(View v) {
      if (v.getId() == R.id.btnBack) {
         this.closeFragment();
      }

   }

   private void closeFragment() {
      this.finishFragment(true);
   }

   private void stopPlaying() {
      if (this.mediaPlayer != null) {
         this.mediaPlayer.stop();
      }

   }

   /**
    * One row's data: the source proto plus a mutable selected flag that the click handler
    * rewrites; init and getSubLabel add nothing to the IZMListItem contract.
    */
   private static final class RingtoneItem implements IZMListItem {
      private RingtoneDataProto proto;
      private boolean selected;

      public RingtoneItem(RingtoneDataProto proto, boolean selected) {
         this.proto = proto;
         this.selected = selected;
      }

      public void init(Context context) {
      }

      public String getLabel() {
         return this.proto.getDisplayName();
      }

      @Nullable
      public String getSubLabel() {
         return null;
      }

      public boolean isSelected() {
         return this.selected;
      }

      /**
       * Hashes the proto id, so items with equal ids give equal values; getItemId uses this as the
       * row id when stable ids are on.
       */
      public int hashCode() {
         return this.proto != null ? this.proto.getId().hashCode() : 0;
      }
   }

   /**
    * Holds the row's label, check mark and divider views, looked up once per created row so
    * binding needs no further lookups.
    */
   static final class RingtoneViewHolder extends ViewHolder {
      private View itemView;
      private TextView labelView;
      private ImageView checkView;
      private View dividerView;

      public RingtoneViewHolder(@NonNull View itemView) {
         super(itemView);
         this.itemView = itemView;
         this.labelView = (TextView)itemView.findViewById(R.id.txtLabel);
         this.checkView = (ImageView)itemView.findViewById(R.id.ivSelect);
         this.dividerView = itemView.findViewById(R.id.divider);
      }
   }

   static final class RingtoneAdapter extends Adapter<RingtoneViewHolder> {
      private List<RingtoneItem> items = null;
      private LayoutInflater inflater;
      OnItemClickListener listener;

      public RingtoneAdapter(Context context, List<RingtoneItem> items, OnItemClickListener listener) {
         this.items = items;
         this.inflater = LayoutInflater.from(context);
         this.listener = listener;
      }

      /**
       * Shows the check mark (0, VISIBLE) only for the selected item and hides the divider while
       * keeping its space (4, INVISIBLE) on the last row, e.g. with 5 items only row 4 lacks it;
       * the click listener forwards the position bound here.
       */
      public void onBindViewHolder(@NonNull RingtoneViewHolder viewHolder, final int position) {
         RingtoneItem item = (RingtoneItem)this.items.get(position);
         viewHolder.labelView.setText(item.getLabel());
         viewHolder.checkView.setVisibility(item.isSelected() ? 0 : 8);
         viewHolder.dividerView.setVisibility(position == this.getItemCount() - 1 ? 4 : 0);
         viewHolder.itemView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
               listener.onItemClick(position);
            }
         });
      }

      @NonNull
      public RingtoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View itemView = this.inflater.inflate(R.layout.zm_ringtone_list_item, parent, false);
         return new RingtoneViewHolder(itemView);
      }

      /**
       * A null list counts as empty.
       */
      public final int getItemCount() {
         return this.items != null ? this.items.size() : 0;
      }

      /**
       * Returns null for a position at or past the end, e.g. 5 in a list of 5, which callers check
       * for.
       */
      @Nullable
      public final RingtoneItem getItem(int position) {
         return this.items != null && this.items.size() > position ? (RingtoneItem)this.items.get(position) : null;
      }

      /**
       * Without stable ids the base class's id is used; with them, the item's int hash is widened
       * to long, falling back to the base id when the item is missing.
       */
      public final long getItemId(int position) {
         if (!this.hasStableIds()) {
            return super.getItemId(position);
         } else {
            RingtoneItem item = this.getItem(position);
            return item == null ? super.getItemId(position) : (long)item.hashCode();
         }
      }

      private void selectPosition(int position) {
         for(int i = 0; i < this.getItemCount(); ++i) {
            RingtoneItem item = this.getItem(i);
            if (item != null) {
               boolean select = i == position;
               boolean updated = item.selected != select;
               item.selected = select;
               if (updated) {
                  this.notifyItemChanged(i);
               }
            }
         }

      }

      interface OnItemClickListener {
         void onItemClick(int position);
      }
   }
}
