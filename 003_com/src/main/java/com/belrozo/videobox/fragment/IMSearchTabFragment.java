/*
 * Runs a tabbed search screen. Text from the search bar goes to applyFilter: an empty query shows
 * recent searches, and any other query shows the results pager and passes the query to the page
 * for the current tab. onActivityCreated builds the tabs once from the arguments and the messenger
 * settings, either across all categories or only messages and files for one session; tabTypes, the
 * TabLayout and the pager all use the same index order. On tablets the screen talks to other
 * screens through fragment results; on phones it runs in its own activity. EventBus events can
 * select a tab, close the screen or clear focus.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.util.RecentSearchHelper;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.im.ZmIMUtils;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.GestureScrollSearchView;
import com.belrozo.videobox.view.mm.MMRecentSearchesRecycleView;
import com.belrozo.videobox.view.mm.SearchFilesFragment;
import com.belrozo.videobox.view.mm.SearchMessagesFragment;
import com.belrozo.videobox.view.mm.SearchTabPagerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMViewPager;
import us.zoom.proguard.IMSearchDialogFragment;
import us.zoom.proguard.ZmClearFocusEvent;
import us.zoom.proguard.ZmSessionCloseEvent;
import us.zoom.proguard.ZmTabSelectEvent;
import us.zoom.videomeetings.R;

/**
 * 全局搜索页面
 */
public class IMSearchTabFragment extends ZMDialogFragment implements View.OnClickListener,
        MMRecentSearchesRecycleView.OnRecentSearchListener {

    /**
     * Argument key for the session id. An empty or missing id means a global search, because
     * onActivityCreated tests it with TextUtils.isEmpty.
     */
    public static final String KEY_SESSION_ID = "session_id";

    public static final String KEY_SEARCH_TYPE = "search_type";

    public static final String KEY_TAB_TYPE = "tab_type";

    /**
     * These search types are also used as TABTYPE ordinals in setupTabs. 1 indexes CONTACTS, while
     * 2 is mapped to FILES on purpose, because as an ordinal it would index CHANNELS.
     */
    public static final int SEARCH_TYPE_DEFAULT = 0;
    public static final int SEARCH_TYPE_CHAT = 1;
    public static final int SEARCH_TYPE_FILE = 2;

    /**
     * Key of the fragment-result channel that this screen listens on for route actions while it
     * runs on a tablet.
     */
    public static final String RESULT_REQUEST_KEY = "TABLET_IM_SEARCH_FRAGMENT_ROUTE";

    protected static final String TAG = "IMSearchTabFragment";

    private ZMSearchBar searchBar;

    private TabLayout tabLayout;
    private LinearLayout recentSearchesPanel;
    private MMRecentSearchesRecycleView recentSearchesView;
    private GestureScrollSearchView searchResultPanel;
    private ZMViewPager viewPager;

    /**
     * Built once by setupPagerAdapter. It stays null when setup stops early, and then
     * getCurrentFragment returns null and no filter is passed to a page.
     */
    @Nullable
    private SearchTabPagerAdapter tabPagerAdapter;

    /**
     * Current query text, which can be null or empty. It is saved in onSaveInstanceState and
     * passed to the page in dispatchFilterToFragment.
     */
    @Nullable
    private String filter;

    /**
     * Holds the last non-empty query, so that clearing the bar can still record a real entry in
     * the recent-search history.
     */
    @Nullable
    private String lastNonEmptyFilter;

    /**
     * Used only to post and cancel the delayed keyboard-focus runnable in onResume and onPause.
     */
    @NonNull
    private Handler handler = new Handler();
    @Nullable
    private Runnable pendingFocusRunnable;

    @Nullable
    private String sessionId;

    /**
     * Set when the user scrolls the results panel. It lets applyFilter show the tab strip again
     * for a global search that has more than one tab.
     */
    private boolean isShowTab;

    /**
     * Category of the page that should be active. dispatchFilterToFragment checks it against the
     * current page's class before passing the query.
     */
    @Nullable
    private TABTYPE tabType;

    /**
     * Tab index waiting to be applied to the pager once the adapter exists; -1 means nothing is
     * pending. setupPagerAdapter reads it and resets it.
     */
    private int pendingTabPosition = -1;

    private int searchType = SEARCH_TYPE_DEFAULT;
    /**
     * Ordered list of the pages built. A position in this list is both the tab position and the
     * pager position, so indexOf turns a category into a position.
     */
    @Nullable
    ArrayList<TABTYPE> tabTypes;

    /**
     * The order matters: ordinals 0 to 4 are used as loop indexes and array indexes when tabs are
     * built and when search types are mapped.
     */
    public enum TABTYPE {
        ALL, CONTACTS, CHANNELS, MESSAGES, FILES
    }

    /**
     * Passes an empty session id, so the screen opens as a global search with the default type.
     */
    public static void show(Fragment fragment, int requestCode) {
        show(fragment,requestCode,"");
    }

    public static void show(Fragment fragment, int requestCode, int searchType) {
        show(fragment,requestCode,"",searchType,null);
    }

    public static void show(Fragment fragment, int requestCode, String sessionId) {
        show(fragment,requestCode,sessionId,SEARCH_TYPE_DEFAULT,null);

    }

        /**
         *
         * @param fragment
         * @param requestCode
         * @param sessionId  会话ID
         * @param searchType  搜索类型：default,chat,file
         * @param tabType  指定搜索显示的TAB
         */
    public static void show(Fragment fragment, int requestCode, String sessionId, int searchType, TABTYPE tabType) {

        // Reads the device class from the application context, because the fragment passed in may
        // not be attached to a tablet-aware context.
        Context ctx = VideoBoxApplication.getNonNullInstance();

        if (ZmDeviceUtils.isTabletNew(ctx)) {
            // Tablets open a separate dialog fragment through the parent fragment manager and pass
            // along the same session, type, tab and request code.
            IMSearchDialogFragment.show(fragment.getParentFragmentManager(), sessionId, searchType, tabType,requestCode);
        } else {
            Bundle args = new Bundle();
            args.putString(KEY_SESSION_ID, sessionId);
            args.putInt(KEY_SEARCH_TYPE, searchType);
            // The tab type is put in only when it is given. A missing key comes back as null from
            // getSerializable, and setupTabs then chooses a default tab.
            if (tabType != null) {
                args.putSerializable(KEY_TAB_TYPE, tabType);
            }
            SimpleActivity.show(fragment,
                    IMSearchTabFragment.class.getName(),
                    args,
                    requestCode,
                    2);
        }
    }
    /**
     * Undoes registerRouteListener. onDestroyView calls it only on tablets, which is when the
     * listener was registered.
     */
    private void unregisterRouteListener() {
        FragmentManager fragmentManager = getFragmentManagerByType(2);
        if (fragmentManager == null) {
            return;
        }
        fragmentManager.clearFragmentResultListener(RESULT_REQUEST_KEY);
    }

    /**
     * Turns a close-from-dialog route bundle into an onActivityResult call on a page fragment. For
     * example, a bundle whose route_target_classname matches a fragment tag is delivered to that
     * fragment, with route_request_code and RESULT_OK.
     */
    private void handleRouteResult(@NonNull Bundle resultBundle) {
        if (!isAdded()) {
            return;
        }
        String targetClassName = resultBundle.getString("route_target_classname");
        if (ZmStringUtils.isEmptyOrNull(targetClassName)) {
            return;
        }
        ZMLog.i(TAG, "handleActionWithResult targetClassName: %s", targetClassName);
        Fragment targetFragment = null;
        FragmentManager fm = getFragmentManagerByType(2);
        if (fm != null) {
            targetFragment = fm.findFragmentByTag(targetClassName);
        }
        // If no fragment has the named tag, the result falls back to the page that is showing now.
        if (targetFragment == null && tabPagerAdapter != null) {
            targetFragment = tabPagerAdapter.getItem(viewPager.getCurrentItem());
        }
        // An unattached fragment cannot take results safely, so delivery stops instead of calling
        // onActivityResult on it.
        if (targetFragment == null || !targetFragment.isAdded()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtras(resultBundle);
        int requestCode = resultBundle.getInt("route_request_code");
        targetFragment.onActivityResult(requestCode, Activity.RESULT_OK, intent);
    }

    /**
     * Builds tabTypes and the tab views for a global search, then creates the pager. The chat-only
     * path and the hide checks in the single-type path return before setupPagerAdapter, which
     * leaves tabPagerAdapter null.
     */
    private void setupTabs(boolean isChatOnly, boolean hideMessages, boolean hideFiles) {
        if (isChatOnly){
            // With searchType 1, TABTYPE.values()[1] is CONTACTS, so a chat-only search has a
            // single CONTACTS page and no tab views.
            if (searchType==SEARCH_TYPE_CHAT){
                tabTypes = new ArrayList<>();
                tabType = TABTYPE.values()[searchType];
                tabTypes.add(TABTYPE.values()[searchType]);
                setupPagerAdapter(tabTypes);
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
        if (searchType == SEARCH_TYPE_DEFAULT) {
            // Walks the enum in ordinal order, so tabs, tabTypes and pager pages line up. With
            // hideFiles true, for example, the list is ALL, CONTACTS, CHANNELS, MESSAGES.
            for (int i = 0; i < TABTYPE.values().length; i++) {
                if (TABTYPE.MESSAGES.ordinal() == i && hideMessages) {
                    continue;
                }

                if (TABTYPE.FILES.ordinal() == i && hideFiles) {
                    continue;
                }

                tabTypes.add(TABTYPE.values()[i]);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setTag(TABTYPE.values()[i]);
                View view = LayoutInflater.from(context).inflate(R.layout.zm_search_global_tab_item, null);
                TextView textView = view.findViewById(R.id.txt_tab_item);
                if (TABTYPE.ALL.ordinal() == i) {
                    textView.setText(getString(R.string.zm_mm_search_global_all_121980));
                } else if (TABTYPE.CONTACTS.ordinal() == i) {
                    textView.setText(getString(R.string.zm_mm_search_global_contacts_18680));
                } else if (TABTYPE.CHANNELS.ordinal() == i) {
                    textView.setText(getString(R.string.zm_mm_search_global_channels_121980));
                } else if (TABTYPE.MESSAGES.ordinal() == i) {
                    textView.setText(getString(R.string.zm_mm_search_global_messages_18680));
                } else if (TABTYPE.FILES.ordinal() == i) {
                    textView.setText(getString(R.string.zm_mm_search_global_contents_115433));
                }

                // The requested tab is styled here by hand. The selection listener is attached
                // only later, in setupPagerAdapter, so it does not fire for this first selection.
                if (tabType == TABTYPE.values()[i]) {
                    textView.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                tab.setCustomView(view);
                tabLayout.addTab(tab);
            }

            // If the requested tab was hidden, indexOf returns -1. getTabAt(-1) then returns null,
            // so nothing is selected and the pager stays on its first page.
            pendingTabPosition = tabTypes.indexOf(tabType);
            TabLayout.Tab tab = tabLayout.getTabAt(pendingTabPosition);
            if (tab != null) {
                tabLayout.selectTab(tab);
            }
        } else {

            // For example, searchType 2 picks FILES instead of CHANNELS.
            TABTYPE searchTab = searchType == SEARCH_TYPE_FILE ? TABTYPE.FILES : TABTYPE.values()[searchType];
            if (TABTYPE.MESSAGES == searchTab && hideMessages) {
                return;
            }

            if (TABTYPE.FILES == searchTab && hideFiles) {
                return;
            }

            // Here searchType is again read as an ordinal, except SEARCH_TYPE_FILE, which maps to
            // FILES: 1 maps to CONTACTS, 3 to MESSAGES, 4 to FILES. It must stay within 0..4 or
            // values() indexing throws. No tabs
            // are added in this branch, so applyFilter keeps the tab strip hidden.
            tabType = searchTab;
            // tabTypes is the fresh list created above, so it holds just this one category.
            tabTypes.add(searchTab);
        }

        setupPagerAdapter(tabTypes);
    }

    //仅会话内消息检索
    private void setupMessageAndFileTabs(boolean hideMessages, boolean hideFiles) {
        // Used only when a session id is given, and it offers only the MESSAGES and FILES pages of
        // that session.
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (tabType == null) {
            tabType = TABTYPE.MESSAGES;
        }
        tabTypes = new ArrayList<>();
        // The loop starts at the MESSAGES ordinal (3), so only MESSAGES and FILES can become tabs.
        for (int i = TABTYPE.MESSAGES.ordinal(); i < TABTYPE.values().length; i++) {
            if (TABTYPE.MESSAGES.ordinal() == i && hideMessages) {
                continue;
            }

            if (TABTYPE.FILES.ordinal() == i && hideFiles) {
                continue;
            }

            tabTypes.add(TABTYPE.values()[i]);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(TABTYPE.values()[i]);
            View view = LayoutInflater.from(context).inflate(R.layout.zm_search_global_tab_item, null);
            TextView textView = view.findViewById(R.id.txt_tab_item);
            if (TABTYPE.MESSAGES.ordinal() == i) {
                textView.setText(getString(R.string.zm_mm_search_global_messages_18680));
            } else if (TABTYPE.FILES.ordinal() == i) {
                textView.setText(getString(R.string.zm_mm_search_global_contents_115433));
            }

            if (tabType == TABTYPE.values()[i]) {
                textView.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // The label passes clicks and pressed state to the tab's own view, so taps anywhere on
            // the tab still select it.
            textView.setClickable(false);
            textView.setFocusable(false);
            textView.setDuplicateParentStateEnabled(true);
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

        // For example, if files are hidden but FILES was requested, indexOf gives -1. No tab is
        // selected and pendingTabPosition stays -1, so the pager stays on MESSAGES.
        pendingTabPosition = tabTypes.indexOf(tabType);
        TabLayout.Tab tab = tabLayout.getTabAt(pendingTabPosition);
        if (tab != null) {
            tabLayout.selectTab(tab);
        }

        setupPagerAdapter(tabTypes);
    }

    /**
     * Does nothing when getFragmentManagerByType returns null; then no adapter or tab listener is
     * set up.
     */
    private void setupPagerAdapter(@NonNull ArrayList<TABTYPE> tabTypes) {
        FragmentManager fm = getFragmentManagerByType(2);
        if (fm == null) {
            return ;
        }

        tabPagerAdapter = new SearchTabPagerAdapter(fm, tabTypes, sessionId);
        // A limit equal to the number of pages keeps every page alive once it is made, so
        // switching tabs does not destroy a page's results.
        viewPager.setOffscreenPageLimit(tabTypes.size());
        viewPager.setAdapter(tabPagerAdapter);
        // The pending position can only be applied after setAdapter, because the pager has no
        // pages before that.
        if (pendingTabPosition != -1) {
            viewPager.setCurrentItem(pendingTabPosition);
            pendingTabPosition = -1;
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.txt_tab_item);
                    textView.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                // Only tabs tagged with a TABTYPE change tabType and the pager position; other
                // tabs only get restyled.
                if(!(tab.getTag() instanceof TABTYPE)){
                    return;
                }

                // Records the current query in the history before switching pages, so moving
                // between tabs counts as using that search.
                RecentSearchHelper.getInstance().addRecentSearch(filter);
                // tabType must be updated before the pager moves, because dispatchFilterToFragment
                // reads it when the pager settles.
                tabType = (TABTYPE) tab.getTag();
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.txt_tab_item);
                    textView.setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Runs only for a non-empty query. The query goes to the current page only when that page's
     * class matches tabType, so a mismatched page is skipped without a cast error.
     */
    private void dispatchFilterToFragment() {
        if (TextUtils.isEmpty(filter)) {
            return;
        }
        Fragment fragment = getCurrentFragment();
        // Each page type has its own setter; CHANNELS takes the text through setSearchKeyword
        // instead of setFilter.
        if (TABTYPE.ALL == tabType && fragment instanceof SearchAllFragment) {
            ((SearchAllFragment) fragment).setFilter(filter);
        } else if (TABTYPE.CONTACTS == tabType && fragment instanceof SearchContactsFragment) {
            SearchContactsFragment sf = ((SearchContactsFragment) fragment);
            // The contacts page gets a different search type for chat-only searches than for the
            // other search types, set before the filter so the query runs with it.
            if (searchType == SEARCH_TYPE_CHAT) {
                sf.setSearchType(4);
            } else {
                sf.setSearchType(5);
            }
            sf.setFilter(filter);
        } else if (TABTYPE.CHANNELS == tabType && fragment instanceof SearchChannelFragment) {
            ((SearchChannelFragment) fragment).setSearchKeyword(filter);
        } else if (TABTYPE.MESSAGES == tabType && fragment instanceof SearchMessagesFragment) {
            ((SearchMessagesFragment) fragment).setFilter(filter);
        } else if (TABTYPE.FILES == tabType && fragment instanceof SearchFilesFragment) {
            ((SearchFilesFragment) fragment).setFilter(filter);
        }
    }

    private void hideKeyboard() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ZmKeyboardUtils.closeSoftKeyboard(context, searchBar.getEditText());
    }

    @Nullable
    private Fragment getCurrentFragment() {
        // With no adapter there are no pages, so callers treat null as nothing to update.
        if (tabPagerAdapter == null) {
            return null;
        }
        return tabPagerAdapter.getItem(viewPager.getCurrentItem());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_search_tab, container, false);

        view.findViewById(R.id.btnBack).setOnClickListener(this);
        searchBar = view.findViewById(R.id.panelSearchBar);
        tabLayout = view.findViewById(R.id.tab_layout_type);
        recentSearchesPanel = view.findViewById(R.id.panel_recent_search);
        recentSearchesView = view.findViewById(R.id.recent_searches_view);
        recentSearchesView.setItemOnClickListener(this);
        searchResultPanel = view.findViewById(R.id.panel_search_result);
        viewPager = (ZMViewPager) view.findViewById(R.id.viewpager_search);
        // Returning true uses up every touch, so pages cannot be swiped; the pager moves only
        // through tab selection or setCurrentItem.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
                // SETTLING comes when the pager animates to its target page. At that point the
                // keyboard is hidden and the new page gets the current query.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    hideKeyboard();
                    dispatchFilterToFragment();
                }
            }
        });

        searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // Every text change runs a new search right away, with no debounce.
                applyFilter(s.toString());
            }

            @Override
            public void onClear() {
                // 新增历史搜索记录，只保存非空字符串
                RecentSearchHelper.getInstance().addRecentSearch(lastNonEmptyFilter);
                applyFilter("");
            }

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Applies filter again and records the text now in the field. Returning false
                    // leaves the IME's default handling of the action in place.
                    applyFilter(filter);
                    RecentSearchHelper.getInstance().addRecentSearch(v.getText().toString());
                }
                return false;
            }
        });

        searchResultPanel.setOnScrollListener(new GestureScrollSearchView.OnScrollListener() {
            @Override
            public void onScroll(float dX) {
                // Scrolling the results brings back the hidden tab strip for a global search with
                // more than one page, and sets isShowTab so applyFilter keeps it visible.
                if (tabLayout.getVisibility() == View.GONE && searchType == SEARCH_TYPE_DEFAULT && tabTypes != null && tabTypes.size() > 1) {
                    tabLayout.setVisibility(View.VISIBLE);
                    isShowTab = true;
                }
                hideKeyboard();
            }
        });

        // Restores the state saved in onSaveInstanceState. For a phone launch with arguments,
        // onActivityCreated then overwrites sessionId, searchType and tabType from those
        // arguments. A missing mCurPosition key restores as 0.
        if (savedInstanceState != null) {
            filter = savedInstanceState.getString("mFilter");
            sessionId = savedInstanceState.getString("mSessionId");
            isShowTab = savedInstanceState.getBoolean("mIsShowTab");
            tabType = (TABTYPE) savedInstanceState.getSerializable("mTabType");
            pendingTabPosition = savedInstanceState.getInt("mCurPosition");
            searchType = savedInstanceState.getInt("mSearchType");

            // 新增历史搜索记录，只保存非空字符串
            lastNonEmptyFilter = filter;
        }

        // Focuses the search field and opens the keyboard. onResume posts it after a delay and
        // onPause cancels it, so it never runs after the screen is paused.
        pendingFocusRunnable = new Runnable() {
            @Override
            public void run() {
                EditText editText = searchBar.getEditText();
                Context context = getContext();
                if (editText == null || context == null) {
                    return;
                }
                editText.requestFocus();
                ZmKeyboardUtils.openSoftKeyboard(context, editText);
            }
        };

        // EventBus throws if the same subscriber registers twice, so this check keeps a recreated
        // view from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Context ctx = VideoBoxApplication.getNonNullInstance();
        if (ZmDeviceUtils.isTabletNew(ctx)) {
            registerRouteListener();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // On phones the keyboard is kept visible and the window resizes around it. This has to be
        // set before the activity window finishes setting up.
        if (!ZmDeviceUtils.isTabletNew(getActivity())) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        super.onActivityCreated(savedInstanceState);

        ZmStatusBarUtils.renderStatueBar(getActivity(), !DebugLogger.isDarkMode(), us.zoom.androidlib.R.color.zm_white);


        // Arguments take priority over the restored values for session, type and tab.
        Bundle arguments = getArguments();
        if (arguments != null) {
            sessionId = arguments.getString(KEY_SESSION_ID, "");
            searchType = arguments.getInt(KEY_SEARCH_TYPE, SEARCH_TYPE_DEFAULT);
            tabType = (TABTYPE) arguments.getSerializable(KEY_TAB_TYPE);
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Without a messenger object the method returns before any tabs, adapter or filter are
        // set, and tabTypes stays null.
        if (zoomMessenger == null) {
            return;
        }

        boolean isOnlyChat = true;
        boolean chatsDisabled = false;
        boolean filesDisabled = false;
        MMFileContentMgr fileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        boolean isFileContentManaged = fileContentMgr != null && fileContentMgr.getFileContentMgmtOption() == 1;
        boolean isMyFileTransferDisabled = PTApp.getInstance().isFileTransferDisabled();
        if (TextUtils.isEmpty(sessionId)) {
            isOnlyChat = zoomMessenger.imChatGetOption() == 2;
            chatsDisabled = zoomMessenger.e2eGetMyOption() == 2;
            // In a global search, files are hidden when the messenger's end-to-end option equals
            // 2, when file content is not managed, or when file transfer is disabled for this
            // user. Messages are never hidden by either caller.
            filesDisabled = chatsDisabled || !isFileContentManaged || isMyFileTransferDisabled;
            setupTabs(isOnlyChat, false, filesDisabled);
        } else {
            filesDisabled = !isFileContentManaged || isMyFileTransferDisabled;
            // Inside a session, end-to-end encryption also hides files, except for the user's own
            // session and broadcast groups.
            if (ZmIMUtils.isE2EEnabledForSession(sessionId) && !ZmIMUtils.isMyself(sessionId)
                    && !ZmIMUtils.isBroadcastGroup(sessionId)) {
                filesDisabled = true;
            }
            setupMessageAndFileTabs(false, filesDisabled);
        }

        // Paired with releaseRecentSearches in onDestroyView.
        RecentSearchHelper.getInstance().saveRecentSearches();

        // Applies the restored filter. A null filter takes the empty path and shows recent
        // searches.
        applyFilter(filter);
    }

    public void registerRouteListener() {
        FragmentManager fm = getFragmentManagerByType(2);
        if (fm == null) {
            return;
        }
        // Passing this fragment as the lifecycle owner ties the listener to the fragment's
        // lifecycle. onDestroyView also clears it on tablets.
        fm.setFragmentResultListener(
                RESULT_REQUEST_KEY,
                this,
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        IMSearchTabFragment.this.onRouteResult(requestKey, result);
                    }
                });
    }

    /**
     * Handles two route actions: closing from a dialog sends the result to a page fragment, and
     * opening something sends the bundle on to the chats route of another fragment manager. Other
     * actions are ignored.
     */
    void onRouteResult(@NonNull String requestKey, @NonNull Bundle result) {
        if (!requestKey.equals(RESULT_REQUEST_KEY)) {
            return;
        }
        String action = result.getString("route_action");
        if ("fragment_route_close_from_dialog".equals(action)) {
            handleRouteResult(result);
        } else if ("fragment_route_open".equals(action)) {
            FragmentManager fragmentManager = getFragmentManagerByType(1);
            if (fragmentManager != null) {
                fragmentManager.setFragmentResult("tablet_chats_fragment_route", result);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingFocusRunnable != null) {
            // The 200 ms delay gives the view time to be laid out before it asks for focus and the
            // keyboard.
            handler.postDelayed(pendingFocusRunnable, 200);
        }
    }

    @Override
    public void onPause() {
        if (pendingFocusRunnable != null) {
            handler.removeCallbacks(pendingFocusRunnable);
        }
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus here so that events do not reach a fragment whose views are
        // gone.
        RecentSearchHelper.getInstance().releaseRecentSearches();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Context ctx = VideoBoxApplication.getNonNullInstance();
        if (ZmDeviceUtils.isTabletNew(ctx)) {
            unregisterRouteListener();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys here must match the ones read back in onCreateView. mCurPosition is written
        // only when the pager exists.
        outState.putString("mFilter", filter);
        outState.putString("mSessionId", sessionId);
        outState.putBoolean("mIsShowTab", isShowTab);
        outState.putSerializable("mTabType", tabType);
        if (viewPager != null) {
            outState.putInt("mCurPosition", viewPager.getCurrentItem());
        }
        outState.putInt("mSearchType", searchType);
    }

    /**
     * Public entry point for the search text; it also runs from onActivityCreated with the
     * restored filter. When the filter is empty, the pager is made INVISIBLE but still takes up
     * layout space, and the tab strip is hidden.
     */
    public void applyFilter(@Nullable String filter) {
        // 新增历史搜索记录，只保存非空字符串
        if (!ZmStringUtils.isEmptyOrNull(filter))  {
            lastNonEmptyFilter = filter;
        }

        this.filter = filter;
        if (TextUtils.isEmpty(filter)) {
            viewPager.setVisibility(View.INVISIBLE);
            if (tabLayout.getVisibility() == View.VISIBLE) {
                tabLayout.setVisibility(View.GONE);
            }
            // 有最近搜索记录时才显示
            ArrayList<String> recentSearches = RecentSearchHelper.getInstance().getRecentSearches();
            // The recent-searches panel is shown only when there is history; otherwise the area
            // under the bar stays empty.
            if (!ZmCollectionsUtils.isListEmpty(recentSearches)) {
                recentSearchesView.setRecentSearches(recentSearches);
                recentSearchesPanel.setVisibility(View.VISIBLE);
            } else {
                recentSearchesPanel.setVisibility(View.GONE);
            }
        } else {
            recentSearchesPanel.setVisibility(View.GONE);
            // With more than one page, a session search shows the tabs at once, while a global
            // search shows them only after a results scroll has set isShowTab. With a single page
            // the tab strip is always hidden.
            if (tabTypes != null && tabTypes.size() > 1) {
                if (!TextUtils.isEmpty(sessionId) && tabLayout.getVisibility() == View.GONE) {
                    tabLayout.setVisibility(View.VISIBLE);
                } else if (isShowTab && tabLayout.getVisibility() == View.GONE) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
            }else {
                recentSearchesPanel.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }
            viewPager.setVisibility(View.VISIBLE);
            // Passes the query to the current page after the pager is made visible.
            dispatchFilterToFragment();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnBack) {
            // Both dismissal paths, for tablet and phone, are handled in the overridden dismiss.
            dismiss();
        }
    }

    @Override
    public void onRecentSearchClick(String searchString) {
        // Empty entries are ignored. Otherwise setting the bar text is the only step that starts a
        // search here; applyFilter is not called directly.
        if (TextUtils.isEmpty(searchString)) {
            return;
        }
        ZoomLogEventTracking.eventTrackSearchRecentHistory();
        searchBar.setText(searchString);
        // Adds the entry to the history again after it is used.
        RecentSearchHelper.getInstance().addRecentSearch(searchString);
    }

    public void clearSearchText() {
        searchBar.setText("");
    }

    @Override
    public void onRecentSearchRemove(String searchString) {
        ZMLog.d(TAG, "onClearClick: %s", searchString);
        if (TextUtils.isEmpty(searchString)) {
            return;
        }
        // After the removal, the panel is refreshed with the remaining entries, or hidden when
        // none are left.
        RecentSearchHelper.getInstance().removeRecentSearch(searchString);
        ArrayList<String> recentSearches = RecentSearchHelper.getInstance().getRecentSearches();
        if (!ZmCollectionsUtils.isListEmpty(recentSearches)) {
            recentSearchesView.setRecentSearches(recentSearches);
        } else {
            recentSearchesPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClearAllRecentSearches() {
        if (getActivity() == null) {
            return;
        }

        // The confirmation dialog needs a ZMActivity. Any other host is passed to
        // ZmExceptionDumpUtils as a ClassCastException, and no dialog is shown.
        if (!(getActivity() instanceof ZMActivity)) {
            ZmExceptionDumpUtils.throwRuntimeException(new ClassCastException(
                    "IMSearchTabFragment-> onClearAllClick: " + getActivity()));
            return;
        }

        ZMActivity zmActivity = (ZMActivity) getActivity();
        final String title = zmActivity
                .getString(R.string.zm_mm_search_global_recent_searches_clear_all_title_176644);
        final String message = zmActivity
                .getString(R.string.zm_mm_search_global_recent_searches_clear_all_msg_176644);
        DialogUtil.showDialog(zmActivity, title, message, R.string.zm_bnt_clear, R.string.zm_btn_cancel,
                true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the Clear button wipes the history and hides the panel; Cancel does
                        // nothing.
                        RecentSearchHelper.getInstance().clearRecentSearches();
                        recentSearchesPanel.setVisibility(View.GONE);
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
        // The keyboard is closed first on both paths, so it is not left open over the screen
        // underneath.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        // On tablets the screen does not finish itself. It sends a fragment_route_close result on
        // the chats route and lets the receiver close it.
        if (ZmDeviceUtils.isTabletNew(getActivity())) {
            FragmentManager fragmentManager = getFragmentManagerByType(1);
            if (fragmentManager != null) {
                Bundle bundle = new Bundle();
                bundle.putString("route_action","fragment_route_close");
                fragmentManager.setFragmentResult("tablet_chats_fragment_route", bundle);
            }
        } else {
            finishFragment(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ZmTabSelectEvent event) {
        // Ignored before any tabs exist. A category that is not in tabTypes gives indexOf -1, and
        // getTabAt(-1) returns null, so the event does nothing.
        if (event == null || ZmCollectionsUtils.isListEmpty(tabTypes)) {
            return;
        }

        int position = tabTypes.indexOf(event.tabType);
        final TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }
        // Selection is delayed by 50 ms and then records the event's keyword. The tab strip is
        // shown right away when there are several pages, but isShowTab is not changed.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tab.select();

                RecentSearchHelper.getInstance().addRecentSearch(event.keyword);
            }
        }, 50);
        if (tabLayout.getVisibility() == View.GONE && tabTypes != null && tabTypes.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ZmSessionCloseEvent event) {
        if (!isAdded()) {
            return;
        }

        // Only a screen opened for a session closes when a session is closed; a global search
        // stays open.
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }

        finishFragment(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ZmClearFocusEvent event) {
        if (!isAdded()) {
            return;
        }

        // searchBar is null before onCreateView has run, so focus is cleared only once the view
        // exists.
        if (searchBar != null) {
            searchBar.getEditText().clearFocus();
        }
    }

}
