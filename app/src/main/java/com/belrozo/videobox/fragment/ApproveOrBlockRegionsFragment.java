/*
 * Lets the user choose whether joining is open to all, limited to allowed regions, or closed to
 * denied regions, and edit the region list for the chosen mode. The options arrive as a parcel
 * item in the arguments or the saved state. onCreateView builds a three-row type list and a region
 * list from that item. Tapping a type row swaps which of two kept lists, allowed or denied, the
 * region list shows. Picker results come back through onActivityResult as added and removed codes,
 * which are merged into the shown list in place. Back writes the mode and, unless it is never, the
 * shown list into the parcel item and returns it as the host activity's result.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.view.adapter.CustomDCAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.R;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Added over the activity content by show(). It listens both to the back and edit views and to the
 * type rows.
 */
public class ApproveOrBlockRegionsFragment extends ZMDialogFragment
		implements OnClickListener, CustomDCAdapter.OnItemClickListener {

	/**
	 * Request code that onActivityResult checks for the region picker's reply.
	 */
	public static final int REQUEST_SELECT_COUNTRY = 1;
	/**
	 * Mode values kept in selectedType and the parcel item. Each type row sits at position type +
	 * 1, so Never is row 0, Allow row 1 and Deny row 2.
	 */
	public static final int TYPE_NEVER = -1;
	public static final int TYPE_ALLOW = 0;
	public static final int TYPE_DENY = 1;
	/**
	 * onCreateView reads this key through a literal with the same text, so arguments and saved
	 * state use one key.
	 */
	private static final String ARG_REGIONS_ITEM = "ARG_REGIONS_ITEM";
	private static final String RESULT_SELECT_REGIONS_ITEM = "RESULT_SELECT_REGIONS_ITEM";
	/**
	 * Keys for copies of both region lists, so the list of the mode not on screen survives
	 * recreation.
	 */
	private static final String STATE_ALLOWED_COUNTRIES = "STATE_ALLOWED_COUNTRIES";
	private static final String STATE_DENIED_COUNTRIES = "STATE_DENIED_COUNTRIES";

	private RecyclerView typeRecyclerView;
	private RecyclerView countryRecyclerView;
	private CustomDCAdapter typeAdapter;
	private RegionsAdapter countryAdapter;
	private View editCountryView;
	private View countryPanel;

	private int selectedType = TYPE_NEVER;
	@NonNull
	private List<CustomDCInfo> typeItems = new ArrayList<>();
	@NonNull
	private List<String> allowedCountries = new ArrayList<>();
	@NonNull
	private List<String> deniedCountries = new ArrayList<>();
	/**
	 * Holds the list shown in the panel. During allow or deny it is the same object as
	 * allowedCountries or deniedCountries, so in-place edits reach that list too.
	 */
	@NonNull
	private List<String> currentCountries = new ArrayList<>();
	/**
	 * Replaced in onCreateView by the argument or saved parcel, which may be null. When it is,
	 * country setup, picker items and result writes skip their work.
	 */
	@Nullable
	private ApproveOrBlockRegionsOptionParcelItem parcelItem = new ApproveOrBlockRegionsOptionParcelItem();

	/**
	 * Puts the options into the arguments and adds the fragment over android.R.id.content, tagged
	 * with its class name.
	 */
	public static void show(@NonNull ZMActivity zmActivity, @NonNull ApproveOrBlockRegionsOptionParcelItem parcelItem) {
		ApproveOrBlockRegionsFragment fragment = new ApproveOrBlockRegionsFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_REGIONS_ITEM, parcelItem);
		fragment.setArguments(args);
		zmActivity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment, ApproveOrBlockRegionsFragment.class.getName())
				.commit();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return null;
		}
		// The status bar is recoloured only when color mode is off, so the second argument is
		// always true here.
		if (!com.belrozo.videobox.utils.ColorModeUtil.isEnabled()) {
			ZmStatusBarUtils.renderStatueBar(activity, !com.belrozo.videobox.utils.ColorModeUtil.isEnabled(), R.color.zm_white);
		}
		View view = inflater.inflate(us.zoom.videomeetings.R.layout.zm_fragment_approve_block, container, false);
		typeRecyclerView = view.findViewById(us.zoom.videomeetings.R.id.lvSelectType);
		countryPanel = view.findViewById(us.zoom.videomeetings.R.id.llSelectCountryPanel);
		countryRecyclerView = view.findViewById(us.zoom.videomeetings.R.id.rvSelectCountry);
		editCountryView = view.findViewById(us.zoom.videomeetings.R.id.txtEditCountry);
		View backBtn = view.findViewById(us.zoom.videomeetings.R.id.btnBack);
		backBtn.setOnClickListener(this);
		// When region joining is locked the edit view gets no listener, and the region list cannot
		// be edited.
		if (editCountryView != null && !com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils.isRegionDenyJoinLocked()) {
			editCountryView.setOnClickListener(this);
		}

		Bundle arguments = getArguments();
		if (arguments != null) {
			parcelItem = arguments.getParcelable("ARG_REGIONS_ITEM");
		}

		// Saved state wins over the arguments, so after recreation the mode and list written in
		// onSaveInstanceState are used.
		if (savedInstanceState != null) {
			parcelItem = savedInstanceState.getParcelable("ARG_REGIONS_ITEM");
		}

		if (parcelItem != null) {
			selectedType = parcelItem.getmSelectedType();
		}

		setupTypeList(activity);
		setupCountryList();
		// The list of the type not shown is kept too; the shown one comes from parcelItem.
		if (savedInstanceState != null) {
			List<String> allowed = savedInstanceState.getStringArrayList(STATE_ALLOWED_COUNTRIES);
			List<String> denied = savedInstanceState.getStringArrayList(STATE_DENIED_COUNTRIES);
			// The shown mode's list is skipped because setupCountryList already bound it to
			// currentCountries and the adapter; replacing it here would detach it from them.
			if (allowed != null && selectedType != TYPE_ALLOW) {
				allowedCountries = allowed;
			}
			if (denied != null && selectedType != TYPE_DENY) {
				deniedCountries = denied;
			}
		}
		return view;
	}

// ================================ 列表设置方法 ================================

	private void setupTypeList(@NonNull FragmentActivity activity) {
		if (typeRecyclerView == null) {
			return;
		}
		initTypeItems();
		// 设置type列表
		typeRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		// With spoken feedback on, the adapter is built for it, the item animator is removed and
		// stable ids are enabled.
		boolean isOpenTTSFeedback = ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity);
		typeAdapter = new CustomDCAdapter(isOpenTTSFeedback);
		if (typeItems.size() > 0) {
			typeAdapter.setItems(typeItems);
		}
		if (isOpenTTSFeedback) {
			typeRecyclerView.setItemAnimator(null);
			typeAdapter.setHasStableIds(true);
		}
		typeRecyclerView.setAdapter(typeAdapter);
		// With region joining locked, type rows get no click listener, so the mode cannot change.
		if (!com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils.isRegionDenyJoinLocked()) {
			typeAdapter.setmOnItemClickListener(this);
		}
	}

	/**
	 * Seeds the shown list and both mode lists from the parcel item. It returns without an adapter
	 * if the activity, either view or the parcel item is missing.
	 */
	private void setupCountryList() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (countryPanel == null) {
			return;
		}
		if (countryRecyclerView == null) {
			return;
		}
		if (parcelItem == null) {
			return;
		}

		countryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		List<String> selectedCountries = parcelItem.getmSelectedCountries();
		List<String> mDefaultRegions = new ArrayList<>();
		mDefaultRegions.add(parcelItem.getmDefaultRegions());
		// A null or empty selection falls back to a one-element list holding the default region.
		if (selectedCountries == null || selectedCountries.size() == 0) {
			selectedCountries = new ArrayList<>(mDefaultRegions);
		}
		// The lists are assigned by reference. With TYPE_NEVER, allowed and current are one list
		// object and denied starts as a copy of it, so a later merge changes only the first two.
		currentCountries = selectedCountries;
		// 初始化allowed和denied列表
		if (selectedType == TYPE_ALLOW) {
			allowedCountries = currentCountries;
			deniedCountries = mDefaultRegions;
		} else if (selectedType == TYPE_DENY) {
			deniedCountries = currentCountries;
			allowedCountries = mDefaultRegions;
		} else {
			// 默认情况
			allowedCountries = currentCountries;
			deniedCountries = new ArrayList<>(currentCountries);
		}
		// 设置国家列表
		countryAdapter = new RegionsAdapter(activity, currentCountries);
		countryRecyclerView.setAdapter(countryAdapter);
		// 根据类型控制国家列表显示
		if (selectedType == TYPE_NEVER) {
			countryPanel.setVisibility(View.GONE);
		} else {
			countryPanel.setVisibility(View.VISIBLE);
		}
	}

	//============================================================================
	//==========================事件处理====================================
	//============================================================================

	@Override
	public void onClick(@Nullable View v) {
		if (v == null) {
			return;
		}
		int id = v.getId();
		// Back delivers the parcel item as the activity result instead of only closing.
		if (id == us.zoom.videomeetings.R.id.btnBack) {
			// 返回时传递带type的结果
			finishWithResult();
		} else if (id == us.zoom.videomeetings.R.id.txtEditCountry) {
			// 打开国家选择界面
			openCountryPicker();
		}
	}

	/**
	 * A row maps to mode position - 1. Tapping the row of the mode already selected does nothing.
	 */
	@Override
	public final void onItemClick(View itemView, int position) {
		if (position > typeItems.size()) {
			return;
		}

		// Example: with allow (0) selected, a tap on row 2 selects row 2, clears rows 0 and 1, and
		// sets selectedType to 1 (deny).
		if (position != selectedType + 1) {
			for (int i = 0; i < typeItems.size(); i++) {
				if (i == position) {
					typeItems.get(i).setSelect(true);
				} else {
					typeItems.get(i).setSelect(false);
				}
			}

			selectedType = position - 1;

			if (typeAdapter != null) {
				typeAdapter.setItems(typeItems);
			}
			CustomDCInfo info = typeItems.get(position);
			announceSelection(itemView, info);

			// 根据类型控制国家列表显示
			if (countryPanel == null) {
				return;
			}
			if (selectedType == TYPE_NEVER) {
				countryPanel.setVisibility(View.GONE);
			} else {
				if (countryRecyclerView == null) {
					return;
				}

				countryPanel.setVisibility(View.VISIBLE);

				// 重新加载对应类型的国家列表
				if (selectedType == TYPE_ALLOW) {
					currentCountries = allowedCountries;
				} else if (selectedType == TYPE_DENY) {
					currentCountries = deniedCountries;
				}
				if (countryAdapter != null) {
					countryAdapter.setCountries(currentCountries);
				}
			}
		}
	}

	/**
	 * Announces the row name followed by the selected or unselected phrase, only when spoken
	 * feedback is on.
	 */
	private void announceSelection(View itemView, @NonNull CustomDCInfo info) {
		Context ctx = getContext();
		if (itemView == null || !ZmAccessibilityUtils.isSpokenFeedbackEnabled(ctx)) {
			return;
		}
		String txt = "";
		if (info.isSelect()) {
			txt = ctx.getString(us.zoom.videomeetings.R.string.zm_accessibility_icon_item_selected_19247);
		} else {
			txt = ctx.getString(us.zoom.videomeetings.R.string.zm_accessibility_icon_item_unselected_151495);
		}
		ZmAccessibilityUtils.announceForAccessibilityCompat(itemView, info.getName() + txt);
	}

	/**
	 * 将选中类型和国家结果返回给Activity
	 */
	private void finishWithResult() {
		FragmentActivity activity = getActivity();
		// Acts only when hosted by ApproveOrBlockRegionsOptionActivity, which receives the result
		// and is then finished.
		if (!(activity instanceof ApproveOrBlockRegionsOptionActivity)) {
			return;
		}

		if (parcelItem != null) {
			parcelItem.setmSelectedType(selectedType);
			// For never the parcel keeps whatever country list it already held.
			if (selectedType != -1) {
				parcelItem.setmSelectedCountries(currentCountries);
			}
		}

		((ApproveOrBlockRegionsOptionActivity) activity).setResult(Activity.RESULT_OK,
				new Intent().putExtra(RESULT_SELECT_REGIONS_ITEM, parcelItem));
		((ApproveOrBlockRegionsOptionActivity) activity).finish();
	}

// ================================ 国家选择相关 ================================

	private void openCountryPicker() {
		// The picker gets every known region, each flagged by membership in the shown list, and
		// the shown list itself.
		SelectDialInCountryFragment.show(this,
				buildCountryItems(currentCountries), currentCountries);
	}

	/**
	 * 构建国家选择列表数据
	 */
	@Nullable
	private ArrayList<SelectDialInCountryFragment.CountryItem> buildCountryItems(@NonNull List<String> selectedCountries) {
		// Returns null without a parcel item and an empty list when it has no regions. For regions
		// [X, Y, Z] and selection [Y] it yields X unchecked, Y checked and Z unchecked.
		if (parcelItem == null) {
			return null;
		}
		List<SelectDialInCountryFragment.CountryItem> countryList = new ArrayList<>();
		List<String> allCountries = parcelItem.getmAllCountries();
		if (allCountries != null && !allCountries.isEmpty()) {
			for (String country : allCountries) {
				countryList.add(new SelectDialInCountryFragment.CountryItem(country,
						selectedCountries.contains(country)));
			}
		}
		return new ArrayList<>(countryList);
	}

	/**
	 * 合并国家列表：在当前国家列表中移除要删除的国家，并添加新的国家
	 */
	private List<String> mergeCountries(@Nullable List<String> addedCountries,
	                                    @Nullable List<String> minusedCountries) {
		// Works on currentCountries itself, not a copy. Any kept list sharing that object changes
		// too, and the same object is returned.
		List<String> countries = currentCountries;

		// 移除要删除的国家
		if (minusedCountries != null && !minusedCountries.isEmpty()) {
			// Removals run before additions, so a code in both inputs ends up present. Example:
			// [A, B] minus [B] plus [B, C] gives [A, B, C]. List.remove drops only the first
			// match.
			for (String countryCode : minusedCountries) {
				countries.remove(countryCode);
			}
		}
		// 添加不存在的国家
		if (addedCountries != null && !addedCountries.isEmpty()) {
			for (String countryCode : addedCountries) {
				// An addition skips codes already present, so it never creates a duplicate.
				if (!countries.contains(countryCode)) {
					countries.add(countryCode);
				}
			}
		}
		return countries;
	}

	/**
	 * 更新国家列表
	 */
	private void applyCountryChanges(@Nullable List<String> addedCountries,
	                                 @Nullable List<String> minusedCountries) {
		currentCountries = mergeCountries(addedCountries, minusedCountries);

		// 同时更新对应类型的列表
		if (selectedType == TYPE_ALLOW) {
			allowedCountries = currentCountries;
		} else {
			deniedCountries = currentCountries;
		}
		if (countryAdapter != null) {
			countryAdapter.setCountries(currentCountries);
		}
	}

// ================================ 数据初始化和保存 ================================

	private void initTypeItems() {
		// Rows are appended as Never, Allow, Deny to match the position = type + 1 mapping in
		// onItemClick. Each row is marked selected from selectedType.
		CustomDCInfo never = new CustomDCInfo("", getString(us.zoom.videomeetings.R.string.zm_lbl_repeat_never_in_list));
		never.setSelect(selectedType == TYPE_NEVER);
		typeItems.add(never);

		CustomDCInfo allow = new CustomDCInfo("", getString(us.zoom.videomeetings.R.string.zm_lbl_allow_country_188709));
		allow.setSelect(selectedType == TYPE_ALLOW);
		typeItems.add(allow);

		CustomDCInfo deny = new CustomDCInfo("", getString(us.zoom.videomeetings.R.string.zm_lbl_deny_country_188709));
		deny.setSelect(selectedType == TYPE_DENY);
		typeItems.add(deny);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		if (parcelItem != null) {
			// Writes the same fields as finishWithResult, so the restored parcel matches the
			// on-screen mode and list.
			parcelItem.setmSelectedType(selectedType);
			if (selectedType != TYPE_NEVER) {
				parcelItem.setmSelectedCountries(currentCountries);
			}
		}
		outState.putParcelable(ARG_REGIONS_ITEM, parcelItem);
		// Copies are stored because the live lists may share objects with currentCountries.
		outState.putStringArrayList(STATE_ALLOWED_COUNTRIES, new ArrayList<>(allowedCountries));
		outState.putStringArrayList(STATE_DENIED_COUNTRIES, new ArrayList<>(deniedCountries));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_SELECT_COUNTRY: {
				if (resultCode == Activity.RESULT_OK && data != null) {
					ArrayList<String> addedCountries = data.getStringArrayListExtra("RESULT_ARG_ADD_DIALIN_COUNTRIES");
					ArrayList<String> minusedCountries = data.getStringArrayListExtra("RESULT_ARG_MINUS_DIALIN_COUNTRIES");
					// The return value is not needed because mergeCountries edits currentCountries
					// in place.
					mergeCountries(addedCountries, minusedCountries);

					// Points the current mode's kept list at currentCountries. For any mode other
					// than allow that is deniedCountries.
					if (selectedType == TYPE_ALLOW) {
						allowedCountries = currentCountries;
					} else {
						deniedCountries = currentCountries;
					}
					if (countryAdapter != null) {
						countryAdapter.setCountries(currentCountries);
					}
				}
				break;
			}
		}
	}

// ================================ RegionsAdapter 内部类 ================================

	public static final class RegionsAdapter extends RecyclerView.Adapter<RegionsAdapter.RegionViewHolder> {
		/**
		 * Holds the caller's list object, not a copy, so edits made to it appear after a notify.
		 */
		private List<String> countries;
		private Context context;

		public RegionsAdapter(@NonNull Context context, @NonNull List<String> countries) {
			this.context = context;
			this.countries = countries;
		}

		/**
		 * Swaps in the whole list and redraws every row.
		 */
		public final void setCountries(@NonNull List<String> newCountries) {
			this.countries = newCountries;
			this.notifyDataSetChanged();
		}

		@NonNull
		@Override
		public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new RegionViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(us.zoom.videomeetings.R.layout.zm_item_data_region, parent, false));
		}

		@Override
		public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
			holder.bindCountry(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are row positions, so they change whenever rows shift.
			return position;
		}

		@Override
		public int getItemCount() {
			return countries == null ? 0 : countries.size();
		}

		public final class RegionViewHolder extends RecyclerView.ViewHolder {
			TextView titleView;
			ImageView selectedIcon;

			public RegionViewHolder(View itemView) {
				super(itemView);
				titleView = (TextView) itemView.findViewById(us.zoom.videomeetings.R.id.txtTitle);
				selectedIcon = (ImageView) itemView.findViewById(us.zoom.videomeetings.R.id.imgSelected);
			}

			private void bindCountry(int position) {
				// The selected mark is always hidden. Only a non-empty code is looked up as a
				// region name.
				selectedIcon.setVisibility(View.GONE);
				String country = countries.get(position);
				if (!ZmStringUtils.isEmptyOrNull(country)) {
					titleView.setText(com.belrozo.videobox.features.AppConfig.getRegionName(country));
				}
			}
		}
	}
}
