/*
 * Shows a searchable participant list in a dialog fragment, while subclasses supply the adapter,
 * title, optional header and footer layouts, and whether quick search is on. Typing in the search
 * box is debounced through a shared Handler before the adapter filter is applied. Each adapter
 * reload also recomputes quick search, search panel visibility and the empty tip. While resumed,
 * WeakUiHandler receives conference commands, user status changes and user events; these either
 * reload the list directly or pass through the user-event policy, whose callbacks return as
 * onRefreshAll or onSmallBatchUsers.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.meeting.optimize.ZMConfPListUserEventPolicy;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.view.SelectParticipantsAdapter;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.widget.QuickSearchListView;
import us.zoom.videomeetings.R;

public abstract class SelectParticipantsBaseFragment extends ZMDialogFragment
        implements SimpleActivity.BackKeyListener, View.OnClickListener, TextView.OnEditorActionListener,
        ZMConfPListUserEventPolicy.CallBack {
    /**
     * Registered with ConfUICommandHelper in onResume and removed in onPause; the static block
     * below fills it once for all instances.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> uiCommandTypes = new HashSet<>();
    @Nullable
    private View closeButton;
    @Nullable
    private EditText searchEdit;
    @Nullable
    private View searchPanel;
    @Nullable
    private QuickSearchListView attendeesListView;
    @Nullable
    private SelectParticipantsAdapter participantsAdapter;
    @Nullable
    private View clearSearchView;
    @Nullable
    private TextView titleView;
    @Nullable
    private View noParticipantsTip;
    @Nullable
    private ViewStub headerStub;
    @Nullable
    private ViewStub footerStub;
    @Nullable
    private Button topRightButton;
    /**
     * Created on the first resume and kept across pauses; later resumes only point it back at this
     * fragment.
     */
    @Nullable
    private WeakUiHandler uiHandler;
    /**
     * Its callback is set to this fragment in onCreateView, it is started in onResume and ended in
     * onDestroyView.
     */
    @NonNull
    private ZMConfPListUserEventPolicy userEventPolicy = new ZMConfPListUserEventPolicy();

    static {
        uiCommandTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCommandTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        uiCommandTypes.add(ZmConfUICmdType.USER_EVENTS);
    }

    /**
     * Shared by the search debounce and the refresh throttle, so clearing it in onDestroyView
     * cancels both kinds of pending work.
     */
    @NonNull
    private Handler handler = new Handler();

    @NonNull
    private Runnable filterRunnable = new Runnable() {
        @Override
        public void run() {
            if (participantsAdapter == null || searchEdit == null || searchEdit.getText() == null) {
                return;
            }

            String filter = searchEdit.getText().toString();
            participantsAdapter.setFilter(filter);
            updateNoParticipantsTip();
        }
    };

    /**
     * True while refreshRunnable is queued; reset when it runs and in onDestroyView so a later
     * scheduleRefresh can post again.
     */
    private boolean refreshPosted;

    @NonNull
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before the reload so that events arriving during or after it can schedule a
            // fresh one.
            refreshPosted = false;
            refreshParticipants();
        }
    };

    @NonNull
    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removing the queued filter first restarts the delay, so typing "abc" quickly applies
            // only "abc", 300 ms after the last key.
            handler.removeCallbacks(filterRunnable);
            handler.postDelayed(filterRunnable, 300);
            // The clear button reacts at once; only filtering is delayed.
            updateClearButton();
        }
    };

    private void scheduleRefresh() {
        // Repeated calls inside the 600 ms window collapse into one reload, which runs 600 ms
        // after the first call.
        if (refreshPosted) {
            return;
        }
        refreshPosted = true;
        handler.postDelayed(refreshRunnable, 600);
    }

    /**
     * A ViewStub can be inflated only once, so each of inflateHeader and inflateFooter is meant
     * for a single call per created view; before onCreateView both stubs are null and nothing
     * happens.
     */
    private void inflateStub(@LayoutRes int resId, boolean isHeader) {
        ViewStub toInflate = null;
        if (isHeader) {
            toInflate = headerStub;
        } else {
            toInflate = footerStub;
        }

        if (toInflate != null) {
            toInflate.setLayoutResource(resId);
            toInflate.inflate();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before any view exists so the policy can call back as soon as start() runs in
        // onResume.
        userEventPolicy.setmCallBack(this);

        View view = inflater.inflate(R.layout.zm_select_participants, container, false);
        closeButton = view.findViewById(R.id.btnClose);
        topRightButton = (Button) view.findViewById(R.id.btnTopRight);
        searchEdit = (EditText) view.findViewById(R.id.edtSearch);
        searchPanel = view.findViewById(R.id.panelSearch);
        attendeesListView = (QuickSearchListView) view.findViewById(R.id.attendeesListView);
        clearSearchView = view.findViewById(R.id.btnClearSearchView);
        titleView = view.findViewById(R.id.txtTitle);
        noParticipantsTip = view.findViewById(R.id.tipNoParticipants);
        headerStub = view.findViewById(R.id.headerViewPlaceholder);
        footerStub = view.findViewById(R.id.footerViewPlaceholder);

        // Hidden by default; a subclass shows it with showTopRightButton.
        topRightButton.setVisibility(View.GONE);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setOnEditorActionListener(this);

        closeButton.setOnClickListener(this);
        clearSearchView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler outlives a pause, so a resumed fragment reuses it and only updates its
        // target.
        if (uiHandler == null) {
            uiHandler = new WeakUiHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        // Paired with removal in onPause, so commands reach this fragment only while it is
        // resumed.
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.Dialog, uiHandler, uiCommandTypes);

        // Reloading on every resume picks up changes that arrived while paused; it does nothing
        // until an adapter is set.
        reloadParticipants();
        updateClearButton();

        attendeesListView.onResume();

        if (participantsAdapter != null) {
            participantsAdapter.notifyDataSetChanged();
        }

        userEventPolicy.start();
    }

    @Override
    public void onKeyboardClosed() {

    }

    @Override
    public void onKeyboardOpen() {

    }

    /**
     * Returning false leaves Back handling to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message, so no filter or refresh runs
        // against the destroyed view.
        handler.removeCallbacksAndMessages(null);
        // Without this reset, scheduleRefresh would still see a refresh as pending after a
        // recreated view and would never post again.
        refreshPosted = false;
        userEventPolicy.end();
        super.onDestroyView();
    }
    protected void setTitleRes(int title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Has no effect if called before onCreateView, because the list view is not bound yet.
     */
    protected void setParticipantsAdapter(SelectParticipantsAdapter participantsAdapter) {
        if (attendeesListView == null) {
            return;
        }
        this.participantsAdapter = participantsAdapter;
        attendeesListView.setCategoryTitle('*', null);
        attendeesListView.setAdapter(participantsAdapter);
    }

    /**
     * Also attaches the click listener, so onTopRightClicked can only fire after this call.
     */
    protected void showTopRightButton(int textId) {
        if (topRightButton != null) {
            topRightButton.setVisibility(View.VISIBLE);
            topRightButton.setText(textId);

            topRightButton.setOnClickListener(this);
        }
    }

    protected void setTopRightEnabled(boolean enabled) {
        if (topRightButton != null) {
            topRightButton.setEnabled(enabled);
        }
    }

    protected void inflateHeader(@LayoutRes int resId) {
        inflateStub(resId, true);
    }

    protected void inflateFooter(@LayoutRes int resId) {
        inflateStub(resId, false);
    }

    protected void setAdapterListener(AdapterView.OnItemClickListener itemListener) {
        if (attendeesListView != null) {
            attendeesListView.getListView().setOnItemClickListener(itemListener);
        }
    }

    /**
     * Returns null while either the adapter or the list view is unset; otherwise the index is a
     * position in the list view.
     */
    @Nullable
    protected Object getParticipantAt(int index) {
        if (participantsAdapter != null && attendeesListView != null) {
            return attendeesListView.getItemAtPosition(index);
        }

        return null;
    }

    /**
     * With an EventTaskManager the reload is handed to pushLater under a fixed name, and the
     * action casts the listener it gets back to this class; without one the reload runs at once.
     */
    protected void refreshParticipants() {
        EventTaskManager taskManager = getEventTaskManager();
        if (taskManager != null) {
            taskManager.pushLater("sink_select_participants_refresh", new EventAction("sink_select_participants_refresh") {
                @Override
                public void run(@NonNull IUIElement listener) {
                    SelectParticipantsBaseFragment dialog = (SelectParticipantsBaseFragment) listener;
                    dialog.reloadParticipants();
                }
            });
        } else {
            reloadParticipants();
        }
    }

    /**
     * reloadAll runs first so the quick-search, search panel and empty-tip updates read the new
     * row count.
     */
    protected void reloadParticipants() {
        if (participantsAdapter == null) {
            return;
        }

        participantsAdapter.reloadAll();
        updateQuickSearchState();
        updateSearchPanelVisibility();
        updateNoParticipantsTip();
    }

    private void updateNoParticipantsTip() {
        if (noParticipantsTip != null && participantsAdapter != null) {
            noParticipantsTip.setVisibility(participantsAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With no search text, 8 or fewer rows hide the search box and panel; for example 8 rows hide
     * them and 9 show them. Once text is entered they stay visible even when the filter leaves 0
     * rows.
     */
    private void updateSearchPanelVisibility() {
        if (participantsAdapter == null) {
            return;
        }

        if (!hasSearchText() && participantsAdapter.getCount() <= 8) {
            searchEdit.setVisibility(View.GONE);
            searchPanel.setVisibility(View.GONE);
        } else {
            searchEdit.setVisibility(View.VISIBLE);
            searchPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The quick-search setter is called only when the wanted state differs from the current one.
     */
    private void updateQuickSearchState() {
        if (shouldEnableQuickSearch()) {
            if (!attendeesListView.isQuickSearchEnabled()) {
                attendeesListView.setQuickSearchEnabled(true);
            }
        } else {
            if (attendeesListView.isQuickSearchEnabled()) {
                attendeesListView.setQuickSearchEnabled(false);
            }
        }
    }

    private void updateClearButton() {
        clearSearchView.setVisibility(searchEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A hidden search box counts as empty even if it holds text.
     */
    private boolean hasSearchText() {
        return searchEdit != null && searchEdit.getText() != null && searchEdit.getVisibility() == View.VISIBLE &&
                searchEdit.getText().length() > 0;
    }

    private void closeSelf() {
        dismiss();
    }

    /**
     * Setting empty text fires the text watcher, which hides the clear button and re-filters 300
     * ms later.
     */
    private void clearSearchText() {
        searchEdit.setText("");
    }

    private void notifyUserEvent(int event, long userId) {
        userEventPolicy.onReceiveUserEvent(event, userId);
    }

    // Large batches trigger a full refresh instead of per-user updates
    private void notifyUserEventsInfo(boolean isLargeGroup, int event, @NonNull List<UserEventInfo> infoList) {
        // For example, 100 entries without the large-group flag go to the policy per user; 101
        // entries, or any count with the flag set, reload the whole list.
        if (!isLargeGroup && infoList.size() <= 100) {
            userEventPolicy.onReceiveUserEventForUserInfo(event, infoList);
        } else {
            refreshParticipants();
        }
    }

    /**
     * Returns 0 before an adapter is set.
     */
    protected int getParticipantCount() {
        if (participantsAdapter == null) {
            return 0;
        }

        return participantsAdapter.getCount();
    }

    /**
     * Asked on every reload, so a subclass can switch quick search on or off as the list changes.
     */
    protected abstract boolean shouldEnableQuickSearch();

    @Override
    public void onPause() {
        // uiHandler is null only if onResume never ran, in which case nothing was registered.
        if (uiHandler != null) {
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.Dialog, uiHandler, uiCommandTypes);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each callback reads the fragment from mRef and returns false when the reference or the
     * fragment is absent, so nothing is done for a missing target.
     */
    private static class WeakUiHandler extends UIEventHolder<SelectParticipantsBaseFragment> {
        private static final String TAG = "MyWeakConfUIExternalHandler in SelectParticipantsFragment";

        public WeakUiHandler(@NonNull SelectParticipantsBaseFragment target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {

            ZMLog.d(WeakUiHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());

            if (null == mRef) {
                return false;
            }
            SelectParticipantsBaseFragment fragment = mRef.get();
            if (null == fragment) {
                return false;
            }
            ZmConfUICmdType type = cmd.getCmdType();
            Object data = cmd.getData();

            // Only a status-changed command whose ConfEvent has type 140 triggers a refresh; any
            // other command returns false.
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && data instanceof ConfEvent) {
                ConfEvent confEvent = (ConfEvent) data;
                int event = confEvent.getEventType();
                if(event == 140){
                    fragment.refreshParticipants();
                    return true;
                }

            }

            return false;
        }

        @Override
        public boolean onUserStatusChanged(final int vu, final int status, final long userId, final int reason) {
            // Statuses 1, 50 and 51 are passed to the policy as event 2 for that user; other
            // statuses return false.
            if (status == 1
                    || status == 50
                    || status == 51) {
                if (this.mRef == null) {
                    return false;
                }

                SelectParticipantsBaseFragment fragment = mRef.get();
                if (fragment == null) {
                    return false;
                }

                fragment.notifyUserEvent(2, userId);

                return true;
            }

            return false;
        }

        @Override
        public boolean onUserEvents(final boolean b, final int type, @NonNull final List<UserEventInfo> infoList) {
            if (this.mRef == null) {
                return false;
            }
            SelectParticipantsBaseFragment fragment = mRef.get();
            if (fragment == null) {
                return false;
            }

            // Event types 0 and 1 are forwarded as event 2 together with the flag b, which
            // notifyUserEventsInfo treats as the large-group flag.
            if (type == 0 || type == 1) {
                fragment.notifyUserEventsInfo(b, 2, infoList);
                return true;
            }

            return false;
        }
    }

    @Override
    public boolean onEditorAction(@NonNull TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.edtSearch) {
            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchEdit);
            return true;
        }
        return false;
    }

    /**
     * Focuses the search box before opening the keyboard so that typing goes into it.
     */
    @Override
    public boolean onSearchRequested() {
        searchEdit.requestFocus();
        ZmKeyboardUtils.openSoftKeyboard(getActivity(), searchEdit);
        return true;
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void dismiss() {
        // The activity is null once the fragment is detached; then only finishFragment runs.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ZmKeyboardUtils.closeSoftKeyboard(activity, searchEdit);
        }
        finishFragment(true);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            closeSelf();
        } else if (v == clearSearchView) {
            clearSearchText();
        } else if (v == topRightButton) {
            onTopRightClicked();
        }
    }

    /**
     * Empty hook for subclasses that show the top-right button.
     */
    protected void onTopRightClicked() {

    }

    @Override
    public void onRefreshAll(boolean isAll) {
        if (isAll) {
            refreshParticipants();
        } else {
            scheduleRefresh();
        }
    }

    @Override
    public void onSmallBatchUsers(int batchType, @Nullable Collection<Long> userList) {
        if (batchType == 2) {
            scheduleRefresh();
        }
    }

    @Override
    public void onPerformExtraActionForUsers(int action, @Nullable Collection<Long> userList) {

    }
}
