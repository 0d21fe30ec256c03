/*
 * Lets the user pick one contact from a searchable list and hands that contact's JID back to the
 * caller, passing the JIDs given at launch to the list as its exclude list. The fragment switches
 * between a title-bar mode and a search mode. Its list and overlay are updated by two Runnables
 * posted on one shared Handler, so bursts of typing or refresh events collapse into a single
 * update. A row tap stores the buddy and finishes with an Intent result. On tablets it also pushes
 * a Bundle to the parent's FragmentManager through onFragmentResult before dismissing.
 */
package com.belrozo.videobox.fragment.settings.ringtone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.tablet.ContainerDialogFragment;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ZMSearchBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.OnFragmentResultListener;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.proguard.ZmThreadsRefreshEvent;
import us.zoom.proguard.AdaptiveSizeDialogFragment;
import us.zoom.videomeetings.R;

public class SelectContactRingtoneFragment extends ZMDialogFragment implements View.OnClickListener, ZMBuddySyncInstance.ZMBuddyListListener, AdapterView.OnItemClickListener, OnFragmentResultListener {
    public static final String BUDDY_JID_EXTRA = "buddy_jid";
    public static final String ORIGINAL_BUDDY_JIDS_EXTRA = "original_buddy_jids";
    public static final int REQUEST_CODE = 123;

    @NonNull
    private Handler handler = new Handler();

    private View panelTitleBar;
    private ZMSearchBar searchBar;
    private ZMSearchBar searchPanel;
    private View searchBarContainer;
    private View searchBarDivider;
    private SelectContactListView contactListView;
    private View emptyView;
    private View listForeground;

    /**
     * Set only by onBuddySelected; finishWithSelectedBuddy returns without a result while it is
     * null.
     */
    @Nullable
    private IMAddrBookItem selectedBuddy;

    /**
     * Read from the launch arguments in onCreateView; stays null when startSelectContact was given
     * no list.
     */
    @Nullable
    private List<String> excludedBuddyJids;

    @NonNull
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Trimming makes a query of only spaces count as empty, so it never hides the overlay.
            String query = searchBar.getText().trim();
            contactListView.search(query);
            // The overlay is hidden when a non-empty query has results, when search mode is off,
            // or when the empty view shows. Example: search mode is open, the query is empty and
            // the list has rows, so the overlay stays visible and a tap on it leaves search mode.
            if ((query.length() > 0 && contactListView.hasResults())
                    || searchBarContainer.getVisibility() == View.GONE
                    || emptyView.getVisibility() == View.VISIBLE) {
                listForeground.setVisibility(View.GONE);
            } else {
                listForeground.setVisibility(View.VISIBLE);
            }
        }
    };

    @NonNull
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Unlike searchRunnable, this passes no new query and reapplies the list's current
            // search, then applies the same overlay rule.
            contactListView.refreshSearch();
            if ((searchBar.getText().trim().length() > 0 && contactListView.hasResults())
                    || searchBarContainer.getVisibility() == View.GONE
                    || emptyView.getVisibility() == View.VISIBLE) {
                listForeground.setVisibility(View.GONE);
            } else {
                listForeground.setVisibility(View.VISIBLE);
            }
        }
    };

    public SelectContactRingtoneFragment() {
    }

    /**
     * A null fragment makes this a no-op. A null JID list leaves the key absent, so
     * excludedBuddyJids later stays null.
     */
    public static void startSelectContact(@Nullable Fragment fragment, ArrayList<String> originalBuddiesJids, int requestCode) {
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        if (originalBuddiesJids != null) {
            args.putStringArrayList(ORIGINAL_BUDDY_JIDS_EXTRA, originalBuddiesJids);
        }
        SimpleActivity.showForResult(fragment, SelectContactRingtoneFragment.class.getName(), args, requestCode, 3, false, 0);
    }

    private void enterSearchMode() {
        // Guards the view fields bound in onCreateView, which are unset before the view exists.
        if (getView() == null || !isAdded()) {
            return;
        }
        panelTitleBar.setVisibility(View.GONE);
        searchBarContainer.setVisibility(View.VISIBLE);
        if (searchBar.getEditText() != null) {
            searchBar.getEditText().requestFocus();
        }
        searchPanel.setVisibility(View.GONE);
        searchBarDivider.setVisibility(View.GONE);
        // The query is empty right after entering, so the overlay covers the list until
        // searchRunnable finds results.
        listForeground.setVisibility(View.VISIBLE);
        ZmKeyboardUtils.openSoftKeyboard(getActivity(), searchBar.getEditText());
    }

    private void exitSearchMode() {
        // Only checks isAdded, so it relies on onCreateView having already bound the views.
        if (!isAdded()) {
            return;
        }
        panelTitleBar.setVisibility(View.VISIBLE);
        searchBarContainer.setVisibility(View.GONE);
        searchPanel.setVisibility(View.VISIBLE);
        searchBarDivider.setVisibility(View.VISIBLE);
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchBar.getEditText());
        searchBar.setText("");
        // Run synchronously so the overlay is updated at once; with searchBarContainer now GONE
        // the rule hides it.
        refreshRunnable.run();
    }

    private void onBuddySelected(IMAddrBookItem buddyItem) {
        selectedBuddy = buddyItem;
        finishWithSelectedBuddy();
    }

    /**
     * This method will be called when an {@link ZmThreadsRefreshEvent} is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ZmThreadsRefreshEvent event) {
        // Removing both before posting means a burst of events yields one refresh, 300 ms after
        // the last one, and drops any pending text search.
        handler.removeCallbacks(searchRunnable);
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 300);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_select_contact_ringtone_fragment, container, false);

        panelTitleBar = view.findViewById(R.id.panelTitleBar);
        searchBar = view.findViewById(R.id.panelSearch);
        searchPanel = view.findViewById(R.id.panelSearchBar);
        searchBarContainer = view.findViewById(R.id.searchBarContainer);
        searchBarDivider = view.findViewById(R.id.searchBarDivideLine);
        contactListView =  view.findViewById(R.id.directoryListView);
        emptyView = view.findViewById(R.id.txtEmptyView);
        listForeground = view.findViewById(R.id.listForeground);
        // The overlay is clickable so a tap outside the results can end search mode.
        listForeground.setOnClickListener(this);

        ImageView btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        view.findViewById(R.id.btnClose).setOnClickListener(this);
        Button btnCancelSearch = view.findViewById(R.id.btnCancelSearch);
        btnCancelSearch.setOnClickListener(this);
        searchPanel.setOnClickListener(this);

        Resources resources = getResources();
        // On tablets the title bar and search bar get light styling, and the close button replaces
        // the back button.
        if (ZmDeviceUtils.isTabletNew(getContext())) {
            searchBar.setOnDark(false);
            searchBar.setBackgroundColor(resources.getColor(R.color.zm_white));
            panelTitleBar.setBackgroundColor(resources.getColor(R.color.zm_white));
            view.findViewById(R.id.titleBar).setBackgroundColor(resources.getColor(R.color.zm_white));
            ((TextView) view.findViewById(R.id.txtTitle)).setTextColor(resources.getColor(R.color.zm_v2_txt_primary));
            btnCancelSearch.setBackgroundResource(R.drawable.zm_v2_bg_small_text_btn_light);
            btnCancelSearch.setTextColor(resources.getColor(R.color.zm_v2_txt_primary));
            view.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.GONE);
        }
        // The search bar starts unfocused; only enterSearchMode gives it focus.
        searchBar.clearFocus();

        if (getArguments() != null) {
            excludedBuddyJids = getArguments().getStringArrayList(ORIGINAL_BUDDY_JIDS_EXTRA);
            // Skipped when there are no arguments, so the list keeps whatever exclude list it
            // starts with.
            contactListView.setExcludeBuddyJids(excludedBuddyJids);
        }

        searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // Debounce: typing "abc" quickly posts three times, but each post cancels the
                // previous one, so only the search 100 ms after "c" runs.
                handler.removeCallbacks(searchRunnable);
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(searchRunnable, 100);
            }

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the editor action. The search itself is driven only by
                // afterTextChanged.
                ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchBar.getEditText());
                return true;
            }

            @Override
            public void onClearSearch() {
                exitSearchMode();
            }
        });

        contactListView.setOnItemClickListener(this);
        contactListView.setEmptyView(emptyView);

        // onCreateView can run again on the same instance while registration lasts until
        // onDestroy, and EventBus rejects a second register of one subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Sets the initial overlay state before the view is shown.
        refreshRunnable.run();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with removal in onStop, so buddy-list callbacks reach this fragment only between
        // onStart and onStop.
        ZMBuddySyncInstance.getInsatance().addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contactListView != null) {
            contactListView.onResume();
        }
    }

    @Override
    public void onStop() {
        ZMBuddySyncInstance.getInsatance().removeListener(this);
        super.onStop();
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (R.id.btnClose == id || R.id.btnBack == id) {
            dismiss();
        } else if (R.id.btnCancelSearch == id) {
            exitSearchMode();
        } else if (R.id.panelSearchBar == id) {
            enterSearchMode();
        } else if (R.id.listForeground == id) {
            // exitSearchMode returns early when not added, so the overlay is also hidden
            // explicitly here.
            exitSearchMode();
            listForeground.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Tablet path: pops the parent's back stack if it has entries, else dismisses the
        // container dialog, else dismisses this dialog. Phones use finishFragment.
        if (ZmDeviceUtils.isTabletNew(getContext())) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof ContainerDialogFragment) {
                // Fragment上有堆栈时，返回上一个Fragment
                FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                } else {
                    ((ContainerDialogFragment)fragment).dismissAllowingStateLoss();
                }
            } else {
                dismissAllowingStateLoss();
            }
            // Casts the host activity to ZMActivity, so on tablets the host must be one.
            ZmKeyboardUtils.closeSoftKeyboardInActivity((ZMActivity) getActivity());
            return;
        }
        finishFragment(true);
    }

    @Override
    public void onBuddyListUpdate() {
        // Callbacks can arrive after onStart while the list field is still unset, hence the null
        // check.
        if (contactListView != null) {
            contactListView.refreshAdapter();
        }
    }

    @Override
    public void onBuddyInfoUpdate(List<String> updateList, List<String> removeList) {
        if (contactListView != null) {
            contactListView.notifyAdapterChanged(updateList, removeList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyboard closes on any row tap, even when the item is not a contact.
        ZmKeyboardUtils.closeSoftKeyboardInActivity((ZMActivity) getActivity());
        Object item = contactListView.getItem(position);
        // Items that are not an IMAddrBookItem are ignored and finish nothing.
        if (item instanceof IMAddrBookItem) {
            onBuddySelected((IMAddrBookItem)item);
        }
    }

    protected void finishWithSelectedBuddy() {
        if (selectedBuddy == null) {
            return;
        }

        Intent intent = new Intent();
        Bundle args = getArguments();
        if (args != null) {
            // Copies every launch argument into the result, so the caller receives
            // original_buddy_jids beside buddy_jid.
            intent.putExtras(args);
        }
        intent.putExtra(BUDDY_JID_EXTRA, selectedBuddy.getJid());
        finishFragment(Activity.RESULT_OK, intent);
        // Uses the application instance rather than the fragment's context to decide whether the
        // tablet route is also sent.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            Bundle params = new Bundle(getArguments());
            params.putString(BUDDY_JID_EXTRA, selectedBuddy.getJid());
            onFragmentResult(params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending search and refresh posts before unregistering, so none run against a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentResult(@Nullable Bundle args) {
        if (args == null) {
            return;
        }
        FragmentManager fragmentManager = null;
        Fragment fragment = getParentFragment();
        // The manager is picked by parent type: the child manager for AdaptiveSizeDialogFragment,
        // the parent manager for ContainerDialogFragment.
        if (fragment instanceof AdaptiveSizeDialogFragment) {
            fragmentManager = ((AdaptiveSizeDialogFragment) fragment).getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_CHILD);
        } else if (fragment instanceof ContainerDialogFragment) {
            fragmentManager = ((ContainerDialogFragment) fragment).getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        }

        // With any other parent, no result is sent and the fragment is not dismissed here.
        if (fragmentManager == null) {
            return;
        }

        Bundle originArguments = getArguments();
        if (originArguments != null) {
            // Launch arguments overwrite same-named keys already in args. buddy_jid survives
            // because startSelectContact never puts that key.
            args.putAll(originArguments);
        }
        args.putString("route_action", "fragment_route_close_from_dialog");//数据透传
        // The receiver must listen on this same request key to get the selection.
        fragmentManager.setFragmentResult("tablet_phone_fragment_route", args);
        // Dismissal comes last so the result is posted while the manager is still reachable.
        dismiss();
    }
}
