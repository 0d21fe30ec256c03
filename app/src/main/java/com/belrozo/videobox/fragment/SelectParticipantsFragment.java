/*
 * A base dialog fragment for picking conference participants. Subclasses supply a
 * SelectParticipantsAdapter, a title, an optional header, footer and top-right button, and decide
 * whether quick search is on. While the fragment is resumed, WeakConfUIHandler receives the UI
 * commands in cmdTypes. It either reloads the list or passes user events to
 * ZMConfPListUserEventPolicy, which calls back into onRefreshAll and onSmallBatchUsers. Every
 * reload ends in reloadParticipants, which reloads the adapter and then updates quick search, the
 * search box and the empty tip. Search typing is debounced by 300 ms and non-host refreshes are
 * coalesced by 600 ms, both on one Handler.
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
import com.belrozo.videobox.confapp.meeting.optimize.ZMConfPListUserEventPolicy;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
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

public abstract class SelectParticipantsFragment extends ZMDialogFragment implements View.OnClickListener,
        TextView.OnEditorActionListener, SimpleActivity.FragmentCallback, ZMConfPListUserEventPolicy.CallBack {

    /**
     * The same set is passed to both addUICommandsByFragment in onResume and
     * removeUICommandsByFragment in onPause, so what is registered always matches what is removed.
     */
    private static final HashSet<ZmConfUICmdType> cmdTypes;

    static {
        cmdTypes = new HashSet<ZmConfUICmdType>();
        cmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        cmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        cmdTypes.add(ZmConfUICmdType.USER_EVENTS);
    }

    private View closeView;
    private Button topRightButton;
    private View searchPanel;
    private EditText searchEdit;
    private QuickSearchListView attendeesListView;
    private View clearSearchView;
    private TextView titleView;
    private View noParticipantsTip;
    private ViewStub headerStub;
    private ViewStub footerStub;

    /**
     * Its callback is set to this fragment in onCreateView, started on each onResume and ended in
     * onDestroyView.
     */
    @NonNull
    private ZMConfPListUserEventPolicy userEventPolicy = new ZMConfPListUserEventPolicy();

    @Nullable
    private SelectParticipantsAdapter participantsAdapter;

    /**
     * Created on the first onResume and re-targeted on later ones. It reaches the fragment through
     * mRef, whose get() may return null, so a gone fragment makes every handler method return
     * false.
     */
    @Nullable
    private WeakConfUIHandler uiHandler;

    @NonNull
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Each edit cancels the pending filter and reposts it. Typing "abc" within 300 ms
            // therefore gives one setFilter("abc"), 300 ms after the last key.
            handler.removeCallbacks(filterRunnable);
            handler.postDelayed(filterRunnable, 300);
            // The clear button is updated at once, not debounced.
            updateClearButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * Filter and refresh runnables all go through this one Handler, so onDestroyView can cancel
     * every pending one with a single call.
     */
    @NonNull
    private Handler handler = new Handler();

    @NonNull
    private Runnable filterRunnable = new Runnable() {
        @Override
        public void run() {
            // If the adapter is not set yet when the user types, the filter is skipped and not
            // retried until the next edit.
            if (participantsAdapter != null && searchEdit != null && searchEdit.getText() != null) {
                String filterStr = searchEdit.getText().toString();
                participantsAdapter.setFilter(filterStr);
                updateEmptyTip();
            }
        }
    };

    /**
     * True while refreshRunnable is queued. It is cleared when the runnable runs or in
     * onDestroyView; otherwise no later refresh could be scheduled.
     */
    private boolean refreshPosted;

    @NonNull
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Reset before refreshing so that a request arriving during or after this run
            // schedules a new pass.
            refreshPosted = false;
            refreshParticipants();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        userEventPolicy.setmCallBack(this);
        View view = inflater.inflate(R.layout.zm_select_participants, container, false);
        closeView = view.findViewById(R.id.btnClose);
        topRightButton = view.findViewById(R.id.btnTopRight);
        searchEdit = view.findViewById(R.id.edtSearch);
        searchPanel = view.findViewById(R.id.panelSearch);
        attendeesListView = view.findViewById(R.id.attendeesListView);
        clearSearchView = view.findViewById(R.id.btnClearSearchView);
        titleView = view.findViewById(R.id.txtTitle);
        noParticipantsTip = view.findViewById(R.id.tipNoParticipants);

        headerStub = view.findViewById(R.id.headerViewPlaceholder);
        footerStub = view.findViewById(R.id.footerViewPlaceholder);

        // Hidden until a subclass calls showTopRightButton, which is also where its click listener
        // is attached.
        topRightButton.setVisibility(View.GONE);

        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setOnEditorActionListener(this);

        closeView.setOnClickListener(this);
        clearSearchView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (uiHandler == null) {
            uiHandler = new WeakConfUIHandler(this);
        } else {
            uiHandler.setTarget(this);
        }

        // Commands are only received between this call and the removal in onPause.
        ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Dialog, uiHandler, cmdTypes);

        // Reloaded on every resume because commands that arrived while paused were not delivered.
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

    @Override
    public final boolean onTouchOutside() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending filter and refresh runnable, so none runs against a
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
        // Without this reset, a refresh cancelled above would leave the flag set and block all
        // later refreshes.
        refreshPosted = false;
        userEventPolicy.end();
        super.onDestroyView();
    }

    private void scheduleDelayedRefresh() {
        // Refresh requests closer together than 600 ms collapse into one run, 600 ms after the
        // first request.
        if (refreshPosted) {
            return;
        }
        refreshPosted = true;
        handler.postDelayed(refreshRunnable, 600);
    }

    protected final void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    private void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Must be called after onCreateView. Before that the list view is null and the adapter is
     * silently dropped, so reloadParticipants does nothing.
     */
    protected final void setParticipantsAdapter(SelectParticipantsAdapter adapter) {
        if (attendeesListView == null) {
            return;
        }
        participantsAdapter = adapter;
        attendeesListView.setCategoryTitle('*', null);
        attendeesListView.setAdapter(participantsAdapter);
    }

    protected final void showTopRightButton(int textId) {
        if (topRightButton != null) {
            topRightButton.setVisibility(View.VISIBLE);
            topRightButton.setText(textId);
            topRightButton.setOnClickListener(this);
        }
    }

    protected final void setTopRightButtonEnabled(boolean enabled) {
        if (topRightButton != null) {
            topRightButton.setEnabled(enabled);
        }
    }

    protected final void showHeaderLayout(@LayoutRes int resId) {
        inflateStub(resId, true);
    }

    protected final void showFooterLayout(@LayoutRes int resId) {
        inflateStub(resId, false);
    }

    /**
     * A ViewStub can be inflated only once because it removes itself from its parent. Each of
     * showHeaderLayout and showFooterLayout may therefore be called at most once per created view.
     */
    private void inflateStub(@LayoutRes int resId, boolean isHeaderStub) {
        ViewStub stub = isHeaderStub ? headerStub : footerStub;
        if (stub != null) {
            stub.setLayoutResource(resId);
            stub.inflate();
        }
    }

    protected void setAdapterListener(AdapterView.OnItemClickListener listener) {
        if (attendeesListView == null) {
            return;
        }
        attendeesListView.getListView().setOnItemClickListener(listener);
    }

    @Nullable
    protected final Object getItemAt(int position) {
        if (participantsAdapter == null || attendeesListView == null) {
            return null;
        }
        // The position is resolved by the QuickSearchListView, the same view whose list gets the
        // item click listener.
        return attendeesListView.getItemAtPosition(position);
    }

    /**
     * With an EventTaskManager, the reload is queued under a fixed key, and its action casts the
     * target back to this class. Without one, it reloads synchronously on the calling thread.
     */
    protected void refreshParticipants() {
        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.pushLater("sink_select_participants_refresh",
                    new EventAction("sink_select_participants_refresh") {
                        @Override
                        public void run(@NonNull IUIElement target) {
                            SelectParticipantsFragment dlg = (SelectParticipantsFragment) target;
                            dlg.reloadParticipants();
                        }
                    });
        } else {
            reloadParticipants();
        }
    }

    protected final void reloadParticipants() {
        if (participantsAdapter == null) {
            return;
        }
        // The adapter is reloaded first so that the count read by updateSearchVisibility and
        // updateEmptyTip reflects the new data.
        participantsAdapter.reloadAll();
        updateQuickSearch();
        updateSearchVisibility();
        updateEmptyTip();
    }

    protected final int getParticipantCount() {
        if (participantsAdapter == null) {
            return 0;
        }
        return participantsAdapter.getCount();
    }

    /**
     * Consulted on every reload, so a subclass may change its answer as the list changes.
     */
    protected abstract boolean shouldEnableQuickSearch();

    @Override
    public void onPause() {
        // uiHandler is null only if onResume never ran, in which case nothing was registered.
        if (uiHandler != null) {
            ConfUIHelper.removeUICommandsByFragment(this, ZmUISessionType.Dialog, uiHandler, cmdTypes);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(@NonNull TextView v, int actionId, KeyEvent event) {
        int id = v.getId();
        // Any editor action on the search box only closes the keyboard. Filtering is driven by the
        // text watcher, not by this action.
        if (id == R.id.edtSearch) {
            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchEdit);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onSearchRequested() {
        // Dereferences searchEdit, so this is valid only while the view exists.
        searchEdit.requestFocus();
        ZmKeyboardUtils.openSoftKeyboard(getActivity(), searchEdit);
        return true;
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    private void updateEmptyTip() {
        if (noParticipantsTip == null || participantsAdapter == null) {
            return;
        }
        int count = participantsAdapter.getCount();
        // Runs after every reload and after each debounced filter, so the tip follows the
        // adapter's current count.
        noParticipantsTip.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    // The search box is only shown while filtering or when there are more than 8 participants.
    private void updateSearchVisibility() {
        if (participantsAdapter == null) {
            return;
        }
        // hasSearchText also requires the box to be visible. Example: with 9 participants the box
        // shows, and the user types "ab". A reload down to 5 participants keeps it visible because
        // there is text. Once it is hidden, leftover text cannot bring it back.
        boolean hasText = hasSearchText();
        boolean hasManyPeople = participantsAdapter.getCount() > 8;
        if (hasText || hasManyPeople) {
            searchEdit.setVisibility(View.VISIBLE);
            searchPanel.setVisibility(View.VISIBLE);
        } else {
            searchEdit.setVisibility(View.GONE);
            searchPanel.setVisibility(View.GONE);
        }
    }

    private void updateQuickSearch() {
        boolean shouldEnable = shouldEnableQuickSearch();
        // The list view's state is checked first, so setQuickSearchEnabled is called only when the
        // value actually changes.
        if (shouldEnable) {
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
        // Called from the text watcher and from onResume, both of which run only after
        // onCreateView has set searchEdit.
        clearSearchView.setVisibility(searchEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    private boolean hasSearchText() {
        return searchEdit != null && searchEdit.getText() != null && searchEdit.getVisibility() == View.VISIBLE
                && searchEdit.getText().length() > 0;
    }

    @Override
    public void dismiss() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The keyboard is closed while the activity is still reachable, before the fragment is
            // finished.
            ZmKeyboardUtils.closeSoftKeyboard(activity, searchEdit);
        }
        finishFragment(true);
    }

    protected void onTopRightClicked() {}

    private void closeFragment() {
        dismiss();
    }

    private void clearSearchText() {
        // Setting empty text fires searchWatcher. That hides the clear button and reapplies an
        // empty filter 300 ms later.
        searchEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            closeFragment();
        } else if (v == clearSearchView) {
            clearSearchText();
        } else if (v == topRightButton) {
            // Reachable only after showTopRightButton attached this listener; the default handler
            // does nothing.
            onTopRightClicked();
        }
    }

    @Override
    public void onRefreshAll(boolean isHost) {
        // A host refresh goes through refreshParticipants right away, while other refreshes are
        // coalesced through scheduleDelayedRefresh.
        if (isHost) {
            refreshParticipants();
        } else {
            scheduleDelayedRefresh();
        }
    }

    @Override
    public void onSmallBatchUsers(int event, @Nullable Collection<Long> users) {
        // Only event 2 triggers a refresh, and the users collection is not consulted.
        if (event == 2) {
            scheduleDelayedRefresh();
        }
    }

    @Override
    public void onPerformExtraActionForUsers(int event, @Nullable Collection<Long> users) {
    }

    private void onUserEvent(int event, long userId) {
        // Single-user changes are handed to the policy instead of refreshing the list directly.
        userEventPolicy.onReceiveUserEvent(event, userId);
    }

    // Large batches trigger a full refresh instead of per-user updates.
    private void onUserEventsForList(boolean isHost, int event, @NonNull List<ConfUserEvent> list) {
        // Example: a non-host list of 101 events gives one refresh, while 100 events give 100
        // calls to the policy.
        if (isHost || list.size() > 100) {
            refreshParticipants();
        } else {
            for (ConfUserEvent userEvent : list) {
                userEventPolicy.onReceiveUserEvent(event, userEvent.getUserId());
            }
        }
    }

    /**
     * A static nested class, so it holds no implicit reference to the outer fragment.
     */
    private static final class WeakConfUIHandler extends WeakConfUIListener<SelectParticipantsFragment> {

        private static final String TAG = "MyWeakConfUIExternalHandler in SelectParticipantsFragment";

        public WeakConfUIHandler(@NonNull SelectParticipantsFragment target) {
            super(target);
        }

        @Override
        public final <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            // Both null checks must pass before the fragment is used. A missing reference or a
            // cleared target makes the command unhandled.
            if (mRef == null) {
                return false;
            }
            SelectParticipantsFragment fragment = mRef.get();
            if (fragment == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getType();
            T data = cmd.getData();

            // Of the commands routed here, only a status change whose ConfStatusData carries cmd
            // 135 triggers a refresh; every other command returns false.
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && data instanceof ConfStatusData) {
                ConfStatusData confStatusData = (ConfStatusData) data;
                if (confStatusData.getCmd() == 135) {
                    fragment.refreshParticipants();
                    return true;
                }
            }
            return false;
        }

        @Override
        public final boolean onUserStatusChanged(int status, long userId, int errorCode) {
            // Statuses 1, 50 and 51 are all forwarded to the policy as event 2; any other status
            // is reported as unhandled.
            switch (status) {
                case 1:
                case 50:
                case 51:
                    if (mRef == null) {
                        return false;
                    }
                    SelectParticipantsFragment fragment = mRef.get();
                    if (fragment == null) {
                        return false;
                    }
                    fragment.onUserEvent(2, userId);
                    return true;
                default:
                    break;
            }
            return false;
        }

        @Override
        public final boolean onUserEvents(boolean isHost, int event, @NonNull List<ConfUserEvent> list) {
            if (mRef == null) {
                return false;
            }
            SelectParticipantsFragment fragment = mRef.get();
            if (fragment == null) {
                return false;
            }
            // Events 0 and 1 are both passed on as event 2. Example: a non-host event 1 with three
            // users gives three onReceiveUserEvent(2, id) calls; any other event code returns
            // false.
            switch (event) {
                case 0:
                case 1:
                    fragment.onUserEventsForList(isHost, 2, list);
                    return true;
                default:
                    break;
            }
            return false;
        }
    }
}
