/*
 * Shows a settings screen that lists the user's phone numbers, each with its assigned ringtone,
 * and lets the user pick a different ringtone for each number. When the view is created, the
 * ringtone manager is prepared first. Per-number ringtones are then seeded from the shared
 * selection if none exist. Rows are built last, by joining the filtered caller-ID list with the
 * stored per-number entries, keyed by normalized number. Tapping a row opens a ringtone picker
 * under request code 1201 and passes the row's number in a bundle; onActivityResult uses that
 * number to find the row, refresh it and save the choice through the manager.
 */
package com.belrozo.videobox.fragment.settings.ringtone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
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
import com.belrozo.videobox.ptapp.PTAppProtos.PhoneRingtoneProto;
import com.belrozo.videobox.ptapp.PTAppProtos.RingtoneDataProto;
import com.belrozo.videobox.ptapp.PhoneProtos.CloudPBX;
import com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SipAccountManager;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.BaseViewHolder;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.OnRecyclerViewListener;
import us.zoom.proguard.RingtoneDialogFragment;
import us.zoom.proguard.SettingDividerDecoration;
import us.zoom.videomeetings.R;

public class PhoneRingtoneFragment extends ZMDialogFragment implements OnClickListener {

  /**
   * Key for the bundle and the result intent that carries the row's number to the picker and back,
   * so that the result can be matched to a row.
   */
  private static final String SELECTED_NUMBER_KEY = "selected_number";

  /**
   * Assigned in onCreateView; initViews and onActivityResult both dereference it, so they depend
   * on the view having been created.
   */
  private RecyclerView recyclerView;

  /**
   * Hosts this fragment in a SimpleActivity with an empty argument bundle; a null fragment makes
   * the call do nothing.
   */
  public static void show(@Nullable Fragment fragment) {
    if (fragment == null) {
      return;
    }
    Bundle bundle = new Bundle();
    SimpleActivity.show(
        fragment,
        PhoneRingtoneFragment.class.getName(),
        bundle,
        0,
        3,
        false,
        0
    );
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.zm_setting_ringtone, null);
    View btnBack = contentView.findViewById(R.id.btnBack);
    recyclerView = contentView.findViewById(R.id.recyclerView);
    btnBack.setOnClickListener(this);
    contentView.findViewById(R.id.btnClose).setOnClickListener(this);
    // On tablets the title bar is restyled and the close button replaces the back button; both
    // buttons lead to onClick, which closes the screen.
    if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
      View titleBar = contentView.findViewById(R.id.panelTitleBar);
      titleBar.setBackgroundColor(getResources().getColor(R.color.zm_white));
      TextView textView = contentView.findViewById(R.id.txtTitle);
      textView.setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
      contentView.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
      btnBack.setVisibility(View.GONE);
    }
    return contentView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
  }

  /**
   * The order matters: the manager is prepared, then the per-number list is seeded, and only then
   * are rows built, so buildItems already sees any seeded entries.
   */
  private void initViews() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new SettingDividerDecoration(requireContext()));
    initRingtoneMgr();
    uploadPhoneRingtones();
    setupAdapter();
  }

  // When no per-number ringtones exist yet, assigns the shared ringtone to every caller ID number.
  private void uploadPhoneRingtones() {
    ZMRingtoneMgr zmRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
    if (zmRingtoneMgr == null) {
      return;
    }
    List<PhoneRingtoneProto> ringtones = zmRingtoneMgr.getPhoneRingtones();
    String allRingtoneList = zmRingtoneMgr.getSelectedRingtoneId();
    // Seeding happens only when the manager returns no per-number list at all (null, not merely
    // empty) and a shared ringtone id is set.
    if (ringtones != null || ZmStringUtils.isEmptyOrNull(allRingtoneList)) {
      return;
    }
    List<SipCallerIDProto> sipCallerIds = getSipCallerIds();
    if (sipCallerIds == null || sipCallerIds.isEmpty()) {
      return;
    }
    PTAppProtos.PhoneRingtoneProtoList.Builder builder = PTAppProtos.PhoneRingtoneProtoList.newBuilder();
    for (SipCallerIDProto sipCallerIDProto : sipCallerIds) {
      String number = sipCallerIDProto.getDisplayNumber();
      if (ZmStringUtils.isEmptyOrNull(number)) {
        continue;
      }
      // Entries are stored under the normalized number, which is the same key buildItems uses to
      // look them up.
      if (!PhoneNumberFormatter.isNormalizedNumber(number)) {
        number = PhoneNumberFormatter.normalize(number);
      }
      builder.addPhoneList(
          PTAppProtos.PhoneRingtoneProto
              .newBuilder()
              .setRingtone(allRingtoneList)
              .setPhone(number)
              .build()
      );
    }
    // If every caller ID lacked a display number, nothing is written, so the next time the screen
    // opens it tries seeding again.
    if (builder.getPhoneListCount() > 0) {
      zmRingtoneMgr.setPhoneRingtones(builder.build());
    }
  }

  private void setupAdapter() {
    List<RingtoneItem> items = buildItems();
    // The click listener captures the same list that is handed to the adapter, so a click position
    // indexes both.
    RingtoneAdapter adapter = new RingtoneAdapter(requireContext(), items, new OnRecyclerViewListener() {
      @Override
      public void onItemClick(View view, int position) {
        RingtoneItem item = items.get(position);
        if (item != null) {
          // Stays null when the row has no stored entry, and the picker is then opened with a null
          // current id.
          String ringtoneId = null;
          PhoneRingtoneProto phoneRingtoneProto = item.phoneRingtone;
          if (phoneRingtoneProto != null) {
            ringtoneId = phoneRingtoneProto.getRingtone();
          }
          // item.number is the raw display number, not the normalized one; onActivityResult
          // matches rows on this same raw form.
          showRingtoneDialog(item.number, ringtoneId);
        }
      }

      @Override
      public boolean onItemLongClick(View view, int position) {
        return false;
      }
    });
    recyclerView.setAdapter(adapter);
  }

  /**
   * Both branches use request code 1201, which onActivityResult checks, and both pass the bundle
   * whose number onActivityResult reads back from the result intent.
   */
  private void showRingtoneDialog(@NonNull String number, @Nullable String ringtoneId) {
    Bundle bundle = new Bundle();
    bundle.putString(SELECTED_NUMBER_KEY, number);
    if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
      RingtoneDialogFragment.show(
          getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT),
          1201,
          "SettingRingtonePhoneConfigDialogFragment",
          ringtoneId,
          bundle
      );
    } else {
      RingtonePickerLauncher.show(this, 1201, ringtoneId, bundle);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btnBack || id == R.id.btnClose) {
      closeSelf();
    }
  }

  private void closeSelf() {
    finishFragment(true);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Ignores cancelled results, other request codes and a missing intent; an empty number or
    // ringtone id also ends the handling below without saving.
    if (resultCode != Activity.RESULT_OK || requestCode != 1201 || data == null) {
      return;
    }
    String selectedNumber = data.getStringExtra(SELECTED_NUMBER_KEY);
    if (ZmStringUtils.isEmptyOrNull(selectedNumber)) {
      return;
    }
    String selectedRingtoneId = data.getStringExtra("selected_ringtone_id");
    if (ZmStringUtils.isEmptyOrNull(selectedRingtoneId)) {
      return;
    }
    // Only the first row whose raw number equals the returned number is refreshed; if no row
    // matches, the choice is still saved.
    if (recyclerView.getAdapter() instanceof RingtoneAdapter) {
      List<RingtoneItem> data1 = ((RingtoneAdapter) recyclerView.getAdapter()).getData();
      int size = data1 != null ? data1.size() : 0;
      for (int i = 0; i < size; i++) {
        RingtoneItem item = data1.get(i);
        if (ZmStringUtils.isSameStringForNotAllowNull(selectedNumber, item.number)) {
          // The row is refreshed before the save. The save itself uses the normalized form of the
          // selected number.
          item.setRingtoneId(selectedRingtoneId);
          recyclerView.getAdapter().notifyItemChanged(i);
          break;
        }
      }
    }
    // Normalizing here makes the saved key match the form written by uploadPhoneRingtones and
    // looked up in buildItems.
    if (!PhoneNumberFormatter.isNormalizedNumber(selectedNumber)) {
      selectedNumber = PhoneNumberFormatter.normalize(selectedNumber);
    }
    saveRingtone(selectedNumber, selectedRingtoneId);
  }

  /**
   * The manager is prepared only when the main board exists and is initialized and the ringtone
   * feature is enabled; otherwise the later steps just use whatever the manager returns.
   */
  private void initRingtoneMgr() {
    if (Mainboard.getMainboard() != null && Mainboard.getMainboard().isInitialized()
        && ZMRingtoneMgr.isEnabled()) {
      ZMRingtoneMgr zmRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
      if (zmRingtoneMgr != null) {
        zmRingtoneMgr.prepare(true);
      }
    }
  }

  /**
   * Returns an empty list, never null, when there is no context or there are no caller IDs.
   */
  @NonNull
  private List<RingtoneItem> buildItems() {
    List<RingtoneItem> items = new ArrayList<>();
    Context context = getContext();
    if (context == null) {
      return items;
    }
    ZMRingtoneMgr zmRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
    // Keyed by each stored entry's phone string; if two entries share a phone, the later one wins.
    Map<String, PTAppProtos.PhoneRingtoneProto> ringtoneMap = new HashMap<>();
    if (zmRingtoneMgr != null) {
      List<PhoneRingtoneProto> ringtoneList = zmRingtoneMgr.getPhoneRingtones();
      if (ringtoneList != null) {
        for (PhoneRingtoneProto phoneRingtoneProto : ringtoneList) {
          ringtoneMap.put(phoneRingtoneProto.getPhone(), phoneRingtoneProto);
        }
      }
    }

    List<SipCallerIDProto> sipCallerIds = getSipCallerIds();
    if (sipCallerIds == null || sipCallerIds.isEmpty()) {
      return items;
    }
    for (SipCallerIDProto sipCallerIDProto : sipCallerIds) {
      String name = sipCallerIDProto.getName();
      String displayNumber = sipCallerIDProto.getDisplayNumber();
      if (ZmStringUtils.isEmptyOrNull(displayNumber)) {
        continue;
      }
      // The lookup uses the normalized form, while the item keeps the raw display number for
      // display and for result matching.
      String originNumber = displayNumber;
      if (!PhoneNumberFormatter.isNormalizedNumber(displayNumber)) {
        originNumber = PhoneNumberFormatter.normalize(displayNumber);
      }
      // A number without a stored entry gets null here, which makes bindView show the default
      // label.
      RingtoneItem item = new RingtoneItem(name, displayNumber, ringtoneMap.get(originNumber));
      items.add(item);
    }
    return items;
  }

  // Primary extension first, followed by the eligible caller IDs of the account.
  @Nullable
  private List<SipCallerIDProto> getSipCallerIds() {
    // Returns null, not an empty list, when the account has no caller IDs, even if a primary
    // extension exists.
    List<SipCallerIDProto> list = SipAccountManager.getInstance().getCallerIds();
    if (list == null || list.isEmpty()) {
      return null;
    }
    List<SipCallerIDProto> sipCallerIdProtos = new ArrayList<>();
    String extensionName =
        VideoBoxApplication.getNonNullInstance().getString(R.string.zm_title_extension_35373);
    CloudPBX cloudPBX = CmmSIPCallManager.getInstance().getCloudPBX();
    if (cloudPBX != null) {
      String number = cloudPBX.getExtension();
      if (!ZmStringUtils.isEmptyOrNull(number)) {
        String oriNumber = number;
        if (!PhoneNumberFormatter.isNormalizedNumber(number)) {
          oriNumber = PhoneNumberFormatter.normalize(number);
        }
        // The synthetic primary-extension entry keeps the raw extension as its number and the
        // normalized form as its display number, so its row shows and matches on the normalized
        // text.
        SipCallerIDProto mainExt = SipCallerIDProto.newBuilder()
            .setType(3)
            .setExtensionLevel(1)
            .setIsTypePrimaryExtension(true)
            .setNumber(number)
            .setDisplayNumber(oriNumber)
            .setName(extensionName)
            .build();
        sipCallerIdProtos.add(mainExt);
      }
    }
    for (SipCallerIDProto sipCallerIDProto : list) {
      if (sipCallerIDProto != null && sipCallerIDProto.getNumber() != null) {
        int type = sipCallerIDProto.getType();
        // Entries with a null number, entries of type 0, 2 or 4, and entries at extension level 3
        // are left out; the rest keep the account manager's order after the primary extension.
        if (type != 2 && type != 0 && type != 4) {
          if (sipCallerIDProto.getExtensionLevel() == 3) {
            continue;
          }
          sipCallerIdProtos.add(sipCallerIDProto);
        }
      }
    }
    return sipCallerIdProtos;
  }

  /**
   * Does nothing when there is no manager; by then the row has already been refreshed in
   * onActivityResult.
   */
  private void saveRingtone(@NonNull String number, @NonNull String ringtoneId) {
    ZMRingtoneMgr zmRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
    if (zmRingtoneMgr == null) {
      return;
    }
    zmRingtoneMgr.setPhoneRingtone(number, ringtoneId);
  }

  /**
   * One list row: the caller ID's name and raw number, the stored per-number entry, and the
   * resolved ringtone metadata used for its label.
   */
  private static class RingtoneItem {

    @Nullable
    private String name;
    @NonNull
    private String number;
    @Nullable
    private String displayNumber;
    @Nullable
    private PhoneRingtoneProto phoneRingtone;
    @Nullable
    private RingtoneDataProto ringtoneData;

    public RingtoneItem(
        @Nullable String name,
        @NonNull String number,
        @Nullable PhoneRingtoneProto phoneRingtone
    ) {
      this.name = name;
      this.number = number;
      this.phoneRingtone = phoneRingtone;
      // Only the local parameter is reformatted; the field keeps the raw value that
      // onActivityResult compares against.
      if (!PhoneNumberFormatter.isNormalizedNumber(number)) {
        number = PhoneNumberFormatter.formatForDisplay(number);
      }
      this.displayNumber = number;
      // ringtoneData stays null when there is no stored entry or no manager, so bindView falls
      // back to the default label.
      if (phoneRingtone != null) {
        String ringtoneId = phoneRingtone.getRingtone();
        ZMRingtoneMgr zmRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        if (zmRingtoneMgr != null) {
          ringtoneData = zmRingtoneMgr.getRingtoneById(ringtoneId);
        }
      }
    }

    /**
     * Rebuilds the entry with the new id, keeping the old phone if an entry existed; this only
     * updates what the row shows, and the save happens separately in onActivityResult.
     */
    public void setRingtoneId(@Nullable String ringtoneId) {
      ZMRingtoneMgr zmRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
      if (zmRingtoneMgr != null) {
        ringtoneData = zmRingtoneMgr.getRingtoneById(ringtoneId);
      }
      PhoneRingtoneProto.Builder builder = PhoneRingtoneProto.newBuilder();
      if (phoneRingtone != null) {
        builder.setPhone(phoneRingtone.getPhone());
      }
      builder.setRingtone(ringtoneId);
      phoneRingtone = builder.build();
    }

    public void bindView(BaseViewHolder holder, int position) {
      RingtoneViewHolder viewHolder = (RingtoneViewHolder) holder;
      // Falls back to the raw number when the formatted form is empty.
      String number = displayNumber;
      if (ZmStringUtils.isEmptyOrNull(number)) {
        number = this.number;
      }
      viewHolder.nameView.setText(name + "\r\n" + number);
      // number.split("") yields one string per character (for example "123" gives "1", "2", "3"),
      // which digitJoin combines with a space separator for the content description.
      viewHolder.nameView.setContentDescription(name + " " + ZmStringUtils.digitJoin(number.split(""), " "));
      String ringtoneName = VideoBoxApplication.getNonNullInstance()
          .getString(R.string.zm_lbl_meeting_reaction_skin_tone_default_122373);
      if (ringtoneData != null) {
        ringtoneName = ringtoneData.getDisplayName();
      }
      viewHolder.ringtoneView.setText(ringtoneName);
    }

  }

  /**
   * Delegates binding to each item; the listener is stored in mListener and given to every view
   * holder it creates.
   */
  private static class RingtoneAdapter extends BaseRecyclerViewAdapter<RingtoneItem> {

    public RingtoneAdapter(Context context, List<RingtoneItem> data, OnRecyclerViewListener listener) {
      super(context);
      setData(data);
      this.mListener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      return new RingtoneViewHolder(inflater.inflate(R.layout.zm_setting_list_item, parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
      RingtoneItem item = getItem(position);
      if (item != null) {
        item.bindView(holder, position);
      }
    }

    @Override
    public long getItemId(int position) {
      // Ids are just positions, so they follow the row order rather than the row's number.
      return position;
    }
  }

  private static class RingtoneViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    private TextView nameView;
    private TextView ringtoneView;

    /**
     * Clicks report getBindingAdapterPosition at click time; the long click always consumes the
     * event by returning true, whatever the listener returns.
     */
    public RingtoneViewHolder(View itemView, OnRecyclerViewListener listener) {
      super(itemView);
      nameView = itemView.findViewById(R.id.tvName);
      ringtoneView = itemView.findViewById(R.id.tvRingtone);
      if (listener != null) {
        itemView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onItemClick(v, getBindingAdapterPosition());
          }
        });
        itemView.setOnLongClickListener(new OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            listener.onItemLongClick(v, getBindingAdapterPosition());
            return true;
          }
        });
      } else {
        itemView.setOnClickListener(null);
        itemView.setOnLongClickListener(null);
      }
    }
  }

}
