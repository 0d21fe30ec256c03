/*
 * Full-screen chat search screen: a search bar feeds a query into a tabbed pager of result pages
 * (all, contacts, channels, messages, files), and a recent-searches list replaces the pager while
 * the query is empty. The launch arguments and messenger options decide which pages exist: a
 * global search can show every type or a single one, while a search inside one session offers only
 * messages and files. Typing calls applyFilter, which toggles the panels and hands the text to the
 * visible page through performSearch. Picking a tab sets tabType and moves the pager, and the
 * settle of that page move runs the search again for the new page. EventBus events can switch tabs
 * or close the screen.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.event.MMThreadsCloseEvent;
import com.belrozo.videobox.event.SearchTabEvent;
import com.belrozo.videobox.features.AppConfig;
import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.SearchHistoryManager;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.IMSearchFilesFragment;
import com.belrozo.videobox.view.mm.GestureScrollSearchView;
import com.belrozo.videobox.view.mm.MMRecentSearchesRecycleView;
import com.belrozo.videobox.view.mm.IMSearchMessagesFragment;
import com.belrozo.videobox.view.mm.IMSearchPagerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMViewPager;
import us.zoom.videomeetings.R;

public class IMSearchTabFragment extends ZMDialogFragment implements View.OnClickListener,
        MMRecentSearchesRecycleView.RecentSearchListener {

    /**
     * Log tag used by the recent-search delete callback.
     */
    private static final String TAG = "IMSearchTabFragment";

    /**
     * Argument key for the session to search in; an empty value means a global search across all
     * chats.
     */
    public static final String KEY_SESSION_ID = "session_id";
    /**
     * Argument key for one of the TAB_* values, which limits a global search to a single result
     * type.
     */
    public static final String KEY_SEARCH_TYPE = "search_type";
    /**
     * Argument key for the TABTYPE to preselect; it is stored only when the caller passes one.
     */
    public static final String KEY_TAB_TYPE = "tab_type";

    /**
     * These values equal the ordinals of TABTYPE, and setupTabsWithRestrictions indexes
     * TABTYPE.values() with searchType, so any searchType must stay within 0 to 4.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_CONTACTS = 1;
    public static final int TAB_CHANNELS = 2;
    public static final int TAB_MESSAGES = 3;
    public static final int TAB_FILES = 4;

    /**
     * Result pages in display order; the tab loops walk these ordinals, so reordering constants
     * reorders the tabs and breaks the match with the TAB_* values.
     */
    public enum TABTYPE {
        ALL,
        CONTACTS,
        CHANNELS,
        MESSAGES,
        FILES,
    }

    private ZMSearchBar searchBar;
    private TabLayout tabLayout;
    private ZMViewPager viewPager;
    private LinearLayout recentSearchPanel;
    private MMRecentSearchesRecycleView recentSearchesView;
    private GestureScrollSearchView searchResultView;

    @Nullable
    private IMSearchPagerAdapter pagerAdapter;

    /**
     * Set once the user scrolls the results in an all-types search; after that, applyFilter brings
     * the tab strip back whenever the query becomes non-empty again.
     */
    private boolean showTab;

    /**
     * Current query text; null or empty means the recent-searches panel is shown instead of
     * results.
     */
    @Nullable
    private String filter;
    @Nullable
    private String sessionId;
    /**
     * Page the user is on; performSearch uses it to pick which page type receives the query, so it
     * must be updated before the pager moves.
     */
    @Nullable
    private TABTYPE tabType;

    /**
     * Page types actually shown, in pager order; positions in this list are the tab and pager
     * positions.
     */
    @Nullable
    ArrayList<TABTYPE> tabTypes;

    /**
     * Runs the delayed keyboard opening on the main thread.
     */
    @NonNull
    private Handler handler = new Handler();
    @Nullable
    private Runnable showKeyboardRunnable;

    /**
     * Pager position to apply once the adapter exists; -1 means none, and setupPager resets it to
     * -1 after using it.
     */
    private int pendingTabIndex = -1;

    /**
     * One of the TAB_* values; TAB_ALL means every allowed page type gets a tab.
     */
    private int searchType = TAB_ALL;

    /**
     * start search tab
     */
    public static void startSearchTab(Fragment fragment, int requestCode) {
        // Empty session id selects a global search over all types.
        startSearchTab(fragment, requestCode, "");
    }

    /**
     * start search tab
     */
    public static void startSearchTab(Fragment fragment, int requestCode, int type) {
        // Global search restricted to the given TAB_* type, with no preselected tab.
        startSearchTab(fragment, requestCode, "", type, null);
    }

    /**
     * start search tab
     */
    public static void startSearchTab(Fragment fragment, int requestCode, String sessionId) {
        // With a non-empty session id, the screen offers only the messages and files pages of that
        // session.
        startSearchTab(fragment, requestCode, sessionId, TAB_ALL, null);
    }

    /**
     * start search tab
     */
    public static void startSearchTab(Fragment fragment, int requestCode,
                                      String sessionId, int type, TABTYPE tabType) {
        // All overloads end here, so the argument keys are written in one place and read back in
        // onActivityCreated.
        Bundle args = new Bundle();
        args.putString(KEY_SESSION_ID, sessionId);
        args.putInt(KEY_SEARCH_TYPE, type);
        if (tabType != null) {
            args.putSerializable(KEY_TAB_TYPE, tabType);
        }
        // The screen is hosted in a SimpleActivity started for a result, so the caller receives
        // the result under requestCode.
        SimpleActivity.show(fragment, IMSearchTabFragment.class.getName(), args, requestCode, 2);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_im_search_tab, container, false);
        rootView.findViewById(R.id.btnBack).setOnClickListener(this);

        searchBar = rootView.findViewById(R.id.panelSearchBar);
        tabLayout = rootView.findViewById(R.id.tab_layout_type);
        recentSearchPanel = rootView.findViewById(R.id.panel_recent_search);
        recentSearchesView = rootView.findViewById(R.id.recent_searches_view);
        recentSearchesView.setItemOnClickListener(this);
        searchResultView = rootView.findViewById(R.id.panel_search_result);

        viewPager = rootView.findViewById(R.id.viewpager_search);

        // The listener consumes every touch, so the pager never swipes; pages change only through
        // setCurrentItem from tab selection.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // disable swiping
                return true;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settling follows a page change started by setCurrentItem, so the search reruns
                // for the page that just became current; the keyboard is closed first so the new
                // results are not covered.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    hideKeyboard();
                    performSearch();
                }
            }
        });
        searchBar.setOnSearchBarListener(new ZMSearchBar.SearchBarListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // Each edit reapplies the filter, so results update while typing and the recent
                // list returns when the box is cleared.
                applyFilter(s.toString());
            }

            @Override
            public void onClearSearch() {
            }

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Pressing the keyboard search key reruns the current query and records the
                    // typed text in history; returning false leaves the event to the default
                    // handling.
                    applyFilter(filter);
                    SearchHistoryManager.getInstance().addRecentSearch(v.getText().toString());
                }
                return false;
            }
        });
        searchResultView.setOnScrollListener(new GestureScrollSearchView.ScrollListener() {
            @Override
            public void onScroll(float dy) {
                // Scrolling the results reveals a hidden tab strip, but only in an all-types
                // search, where more than one tab can exist, and showTab keeps it visible on later
                // queries.
                if (tabLayout.getVisibility() == View.GONE) {
                    if (searchType == TAB_ALL) {
                        tabLayout.setVisibility(View.VISIBLE);
                        showTab = true;
                    }
                }
                hideKeyboard();
            }
        });

        // Restored values can be overridden: onActivityCreated rereads session id, search type and
        // tab type from the arguments, and the tab setup may replace the restored pager position.
        if (savedInstanceState != null) {
            filter = savedInstanceState.getString("mFilter");
            sessionId = savedInstanceState.getString("mSessionId");
            showTab = savedInstanceState.getBoolean("mIsShowTab");
            tabType = (TABTYPE) savedInstanceState.getSerializable("mTabType");
            pendingTabIndex = savedInstanceState.getInt("mCurPosition");
            searchType = savedInstanceState.getInt("mSearchType");
        }

        // The null checks matter because the runnable runs 200 ms after onResume, when the edit
        // box or the context may already be gone.
        showKeyboardRunnable = new Runnable() {
            @Override
            public void run() {
                EditText editText = searchBar.getEditText();
                Context context = getContext();
                if (editText != null && context != null) {
                    editText.requestFocus();
                    ZmKeyboardUtils.openSoftKeyboard(context, editText);
                }
            }
        };

        // The guard prevents a second registration, which EventBus rejects with an exception if
        // the view is created again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The keyboard stays open and the window resizes above it, so the results area is not
        // hidden behind the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onActivityCreated(savedInstanceState);
        ZmStatusBarUtils.renderStatueBar(getActivity(), !AppConfig.isDarkMode(), us.zoom.androidlib.R.color.zm_white);
        // Arguments take precedence over any values restored in onCreateView.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sessionId = bundle.getString(KEY_SESSION_ID, "");
            searchType = bundle.getInt(KEY_SEARCH_TYPE, TAB_ALL);
            tabType = (TABTYPE) bundle.getSerializable(KEY_TAB_TYPE);
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Without a messenger the screen stops here: no tabs or pager are built, history is not
        // loaded and the restored filter is not applied.
        if (zoomMessenger == null) {
            return;
        }

        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        // Collapsed to 1 or 0: any option other than 1, or a missing file-content manager, leaves
        // 0, which counts as content restricted below.
        int fileContentMgmtOption = 0;
        if (zoomFileContentMgr != null) {
            fileContentMgmtOption =
                    zoomFileContentMgr.getFileContentMgmtOption();
            if (fileContentMgmtOption == 1) {
                fileContentMgmtOption = 1;
            } else {
                fileContentMgmtOption = 0;
            }
        }
        boolean isFileTransferDisable = PTApp.getInstance().isFileTransferDisabled();
        // Global search: the chat option gates the whole tab set, the E2E option hides the
        // messages page, and content restrictions hide the files page.
        if (TextUtils.isEmpty(sessionId)) {
            boolean chatRestricted = zoomMessenger.imChatGetOption() == 2;
            boolean e2eRestricted = zoomMessenger.e2eGetMyOption() == 2;
            boolean contentMessageRestricted = e2eRestricted || fileContentMgmtOption == 0 || isFileTransferDisable;
            setupTabsWithRestrictions(chatRestricted, e2eRestricted, contentMessageRestricted);
        } else {
            // Session search: the messages tab is always kept, and the files page is hidden for an
            // E2E session or when file content is restricted or file transfer is disabled.
            boolean isE2EEnabled = IMUtils.isE2EEnabledSession(sessionId);
            boolean contentMessageRestricted = isE2EEnabled || fileContentMgmtOption == 0 || isFileTransferDisable;
            setupMessageAndFileTabs(false, contentMessageRestricted);
        }

        // History is loaded before applyFilter so an empty restored query can list the recent
        // searches right away.
        SearchHistoryManager.getInstance().load();
        applyFilter(filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showKeyboardRunnable != null) {
            // Opening the keyboard is delayed 200 ms, after the screen is resumed.
            handler.postDelayed(showKeyboardRunnable, 200);
        }
    }

    @Override
    public void onPause() {
        if (showKeyboardRunnable != null) {
            // Removing the pending open prevents the keyboard from appearing after the screen has
            // left the foreground.
            handler.removeCallbacks(showKeyboardRunnable);
        }

        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Both steps undo what onCreateView and onActivityCreated set up, so they pair with each
        // view creation.
        SearchHistoryManager.getInstance().release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }


    /**
     * Builds one tab per allowed type from MESSAGES onward, defaulting to the messages page. If
     * the preselected type is not among the built tabs, for example FILES when restricted, indexOf
     * gives -1, no tab is selected and the pager stays on its first page.
     */
    private void setupMessageAndFileTabs(boolean hideMessagesTab, boolean isContentMessageRestricted) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (tabType == null) {
            tabType = TABTYPE.MESSAGES;
        }
        tabTypes = new ArrayList<>();
        for (int i = TABTYPE.MESSAGES.ordinal(); i < TABTYPE.values().length; i++) {
            if (TABTYPE.MESSAGES.ordinal() == i && hideMessagesTab) {
                continue;
            }
            if (TABTYPE.FILES.ordinal() == i && isContentMessageRestricted) {
                continue;
            }
            tabTypes.add(TABTYPE.values()[i]);
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setTag(TABTYPE.values()[i]);
            View tabItem = LayoutInflater.from(context).inflate(R.layout.zm_search_global_tab_item, null);
            TextView txtTabItem = (TextView) tabItem.findViewById(R.id.txt_tab_item);

            if (TABTYPE.MESSAGES.ordinal() == i) {
                txtTabItem.setText(getString(R.string.zm_mm_search_global_messages_18680));
            } else if (TABTYPE.FILES.ordinal() == i) {
                txtTabItem.setText(getString(R.string.zm_mm_search_global_contents_115433));
            }
            // The initial tab is styled here because the tab listener that normally applies this
            // style is added later in setupPager, after the initial selection.
            if (tabType == TABTYPE.values()[i]) {
                txtTabItem.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
                txtTabItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                txtTabItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // The label does not take touches or focus and mirrors the tab's pressed and selected
            // state, so taps reach the tab itself.
            txtTabItem.setClickable(false);
            txtTabItem.setFocusable(false);
            txtTabItem.setDuplicateParentStateEnabled(true);
            newTab.setCustomView(tabItem);
            tabLayout.addTab(newTab);
        }

        // Selecting before setupPager adds its listener means this selection does not record
        // history or move the pager; the pending index does that instead.
        int curTabIndex = tabTypes.indexOf(tabType);
        pendingTabIndex = curTabIndex;
        TabLayout.Tab curTabItem = tabLayout.getTabAt(curTabIndex);
        if (curTabItem != null) {
            tabLayout.selectTab(curTabItem);
        }
        setupPager(tabTypes);
    }

    /**
     * Builds the global tab set. An IM-restricted search gets a pager only when opened for
     * contacts, and any other search type ends with no pager, so performSearch then finds no page
     * and does nothing. A single-type search adds no tabs and returns with no pager if that type
     * is hidden.
     */
    private void setupTabsWithRestrictions(boolean isIMRestricted, boolean hideMessagesTab, boolean hideFilesTab) {
        if (isIMRestricted) {
            if (searchType == TAB_CONTACTS){
                tabTypes = new ArrayList<>();
                // searchType is used as a TABTYPE ordinal, for example TAB_CONTACTS 1 selects
                // CONTACTS.
                tabType = TABTYPE.values()[searchType];
                tabTypes.add(TABTYPE.values()[searchType]);
                setupPager(tabTypes);
            }
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (tabType == null) {
            tabType = TABTYPE.ALL;
        }
        tabTypes = new ArrayList<>();
        // A single-type search builds a one-page pager without adding tabs, and keeps
        // pendingTabIndex as restored or -1.
        if (searchType != TAB_ALL) {
            if (TABTYPE.MESSAGES.ordinal() == searchType && hideMessagesTab) return;
            if (TABTYPE.FILES.ordinal() == searchType && hideFilesTab) return;
            tabType = TABTYPE.values()[searchType];
            tabTypes.add(TABTYPE.values()[searchType]);
        } else {
            for (int i = 0; i < TABTYPE.values().length; i++) {
                if (TABTYPE.MESSAGES.ordinal() == i && hideMessagesTab) continue;
                if (TABTYPE.FILES.ordinal() == i && hideFilesTab) continue;
                tabTypes.add(TABTYPE.values()[i]);
                TabLayout.Tab newTab = tabLayout.newTab();
                newTab.setTag(TABTYPE.values()[i]);
                View tabItem = LayoutInflater.from(context).inflate(R.layout.zm_search_global_tab_item, null);
                TextView txtTabItem = (TextView) tabItem.findViewById(R.id.txt_tab_item);

                if (TABTYPE.ALL.ordinal() == i) {
                    txtTabItem.setText(getString(R.string.zm_mm_search_global_all_121980));
                } else if (TABTYPE.CONTACTS.ordinal() == i) {
                    txtTabItem.setText(getString(R.string.zm_mm_search_global_contacts_18680));
                } else if (TABTYPE.CHANNELS.ordinal() == i) {
                    txtTabItem.setText(getString(R.string.zm_mm_search_global_channels_121980));
                } else if (TABTYPE.MESSAGES.ordinal() == i) {
                    txtTabItem.setText(getString(R.string.zm_mm_search_global_messages_18680));
                } else if (TABTYPE.FILES.ordinal() == i) {
                    txtTabItem.setText(getString(R.string.zm_mm_search_global_contents_115433));
                }
                if (tabType == TABTYPE.values()[i]) {
                    txtTabItem.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
                    txtTabItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    txtTabItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // Wrap-content sizing lets each tab take the width of its own label.
                tabItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                newTab.setCustomView(tabItem);
                tabLayout.addTab(newTab);
            }
            // Same as the session case: a preselected type that was hidden yields -1, and no tab
            // is selected.
            int curTabIndex = tabTypes.indexOf(tabType);
            pendingTabIndex = curTabIndex;
            TabLayout.Tab curTabItem = tabLayout.getTabAt(curTabIndex);
            if (curTabItem != null) {
                tabLayout.selectTab(curTabItem);
            }
        }
        setupPager(tabTypes);
    }

    /**
     * Creates the adapter for the given page types and session, jumps to any pending position,
     * then adds the tab listener that drives further page changes.
     */
    private void setupPager(@NonNull ArrayList<TABTYPE> types) {
        pagerAdapter =
                new IMSearchPagerAdapter(getChildFragmentManager(), types, sessionId);
        // The offscreen limit equals the page count, so every result page stays alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(types.size());
        viewPager.setAdapter(pagerAdapter);
        if (pendingTabIndex != -1) {
            viewPager.setCurrentItem(pendingTabIndex);
            pendingTabIndex = -1;
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.txt_tab_item);
                    // Selected style: action color, 15 sp bold; onTabUnselected returns the label
                    // to primary color at 13 sp normal.
                    textView.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (tab.getTag() instanceof TABTYPE) {
                    // The query is saved to history on each tab switch, and tabType is set before
                    // setCurrentItem so the settle-triggered performSearch targets the new page
                    // type.
                    SearchHistoryManager.getInstance().addRecentSearch(filter);
                    tabType = (TABTYPE) tab.getTag();
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.txt_tab_item);
                    textView.setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Sends the query to the current page, only when the page's class matches tabType; an empty
     * query, a missing adapter or a mismatch does nothing.
     */
    private void performSearch() {
        if (TextUtils.isEmpty(filter)) {
            return;
        }
        Fragment curFragment = getCurrentFragment();
        if (TABTYPE.ALL == tabType && curFragment instanceof IMSearchAllFragment) {
            ((IMSearchAllFragment) curFragment).setFilter(filter);
        } else if (TABTYPE.CONTACTS == tabType && curFragment instanceof IMSearchContactsFragment) {
            IMSearchContactsFragment contactSearchFragment = (IMSearchContactsFragment) curFragment;
            // Contacts page gets search type 4 when the screen was opened for contacts only, and 5
            // otherwise.
            if (searchType == TAB_CONTACTS){
                ((IMSearchContactsFragment) curFragment).setSearchType(4);
            }else {
                ((IMSearchContactsFragment) curFragment).setSearchType(5);
            }

            contactSearchFragment.setSearchFilter(filter);
        } else if (TABTYPE.CHANNELS == tabType && curFragment instanceof IMSearchChannelFragment) {
            ((IMSearchChannelFragment) curFragment).setFilter(filter);
        } else if (TABTYPE.MESSAGES == tabType && curFragment instanceof IMSearchMessagesFragment) {
            ((IMSearchMessagesFragment) curFragment).setFilter(filter);
        } else if (TABTYPE.FILES == tabType && curFragment instanceof IMSearchFilesFragment) {
            ((IMSearchFilesFragment) curFragment).setFilter(filter);
        }
    }

    /**
     * Returns quietly if the fragment is detached, since closing the keyboard needs a context.
     */
    private void hideKeyboard() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        ZmKeyboardUtils.closeSoftKeyboard(context, searchBar.getEditText());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mFilter", filter);
        outState.putString("mSessionId", sessionId);
        outState.putBoolean("mIsShowTab", showTab);
        outState.putSerializable("mTabType", tabType);
        // The pager position is saved under the key that onCreateView reads back into
        // pendingTabIndex.
        outState.putInt("mCurPosition", viewPager.getCurrentItem());
        outState.putInt("mSearchType", searchType);
    }

    @Nullable
    private Fragment getCurrentFragment() {
        if (pagerAdapter == null) {
            return null;
        }
        return pagerAdapter.getItem(viewPager.getCurrentItem());
    }

    public void applyFilter(@Nullable String filter) {
        // The filter is stored even when empty, so a later performSearch sees the cleared state
        // and returns early.
        this.filter = filter;
        if (TextUtils.isEmpty(filter)) {
            // INVISIBLE rather than GONE keeps the pager's space in the layout while the recent
            // list is shown.
            viewPager.setVisibility(View.INVISIBLE);
            if (tabLayout.getVisibility() == View.VISIBLE) {
                tabLayout.setVisibility(View.GONE);
            }
            ArrayList<String> list = SearchHistoryManager.getInstance().getRecentSearches();
            if (!ZmCollectionsUtils.isListEmpty(list)) {
                recentSearchesView.setRecentSearches(list);
                recentSearchPanel.setVisibility(View.VISIBLE);
            } else {
                recentSearchPanel.setVisibility(View.GONE);
            }
        } else {
            recentSearchPanel.setVisibility(View.GONE);
            // A session search always brings the tab strip back; a global search does so only
            // after showTab was set by scrolling.
            if (!TextUtils.isEmpty(sessionId) && tabLayout.getVisibility() == View.GONE) {
                // shows tab
                tabLayout.setVisibility(View.VISIBLE);
            } else if (showTab && tabLayout.getVisibility() == View.GONE) {
                tabLayout.setVisibility(View.VISIBLE);
            }
            viewPager.setVisibility(View.VISIBLE);
            performSearch();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnBack) {
            dismiss();
        }
    }


    @Override
    public void onRecentSearchClick(String search) {
        // Empty entries are ignored; otherwise the text goes into the search bar and is recorded
        // in history again.
        if (TextUtils.isEmpty(search)) {
            return;
        }
        searchBar.setText(search);
        SearchHistoryManager.getInstance().addRecentSearch(search);
    }

    @Override
    public void onRecentSearchDelete(String search) {
        // After deleting, the list is refreshed from history, and the panel is hidden once nothing
        // is left.
        ZMLog.d(TAG, "onClearClick: %s", search);
        if (TextUtils.isEmpty(search)) {
            return;
        }
        SearchHistoryManager.getInstance().removeRecentSearch(search);
        ArrayList<String> list = SearchHistoryManager.getInstance().getRecentSearches();
        if (!ZmCollectionsUtils.isListEmpty(list)) {
            recentSearchesView.setRecentSearches(list);
        } else {
            recentSearchPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClearAllClick() {
        // The history is cleared and the panel hidden only after the user confirms in the dialog;
        // cancelling does nothing.
        ZMActivity activity = (ZMActivity)getActivity();
        if (activity == null) {
            return;
        }
        DialogUtils.showAlertDialog(
                activity,
                activity.getString(R.string.zm_mm_search_global_recent_searches_clear_all_title_176644),
                activity.getString(R.string.zm_mm_search_global_recent_searches_clear_all_msg_176644),
                R.string.zm_bnt_clear,
                R.string.zm_btn_cancel,
                true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SearchHistoryManager.getInstance().clearRecentSearches();
                        recentSearchPanel.setVisibility(View.GONE);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                });
    }

    @Override
    public void dismiss() {
        // Closing goes through finishFragment, which the back button also uses via onClick.
        finishFragment(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchTabEvent event) {
        // Ignored until tabs have been set up; an event type not in tabTypes gives -1 and getTabAt
        // returns null.
        if (event == null || ZmCollectionsUtils.isListEmpty(tabTypes)) {
            return;
        }
        int pos =tabTypes.indexOf((event.tabType));
        TabLayout.Tab tab = tabLayout.getTabAt(pos);
        if (tab == null) {
            return;
        }
        // Selecting 50 ms later runs the tab listener, which saves the current filter and moves
        // the pager, and then the event's own search text is added to history.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tab.select();
                SearchHistoryManager.getInstance().addRecentSearch(event.searchText);
            }
        }, 50);
        // The strip is made visible right away so the tab being selected can be seen.
        if (tabLayout.getVisibility() == View.GONE) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MMThreadsCloseEvent event) {
        if (!isAdded()) {
            return;
        }
        // Only a session search closes on this event; a global search stays open.
        if (ZmStringUtils.isEmptyOrNull(sessionId)){
            return;
        }
        finishFragment(false);
    }
}
