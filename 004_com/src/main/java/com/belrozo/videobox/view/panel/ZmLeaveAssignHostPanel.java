/*
 * A panel that lists the meeting's users so one can be picked as the new host before leaving.
 * Listening starts only when the panel is both VISIBLE and marked shown by onShow. While
 * listening, conference UI commands arrive through PanelUIHandler and batches of user events
 * through ZMConfPListUserEventPolicy. Both paths end in refreshPanel and then updateData, which
 * reloads the adapter. If no candidate remains it calls onLeave on the LeaveAssignHostCallBack
 * held by ZmAssignHostMgr; otherwise it updates the search field and buttons. Search filtering
 * waits 300 ms and event-driven refreshes wait 600 ms, both on one shared Handler.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.meeting.optimize.ZMConfPListUserEventPolicy;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.LeaveMeetingUtils;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.SelectParticipantsAdapter;
import com.belrozo.videobox.view.adapter.SelectNewHostAdapter;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.QuickSearchListView;
import us.zoom.videomeetings.R;

public class ZmLeaveAssignHostPanel extends LinearLayout implements View.OnClickListener,
        ZMConfPListUserEventPolicy.CallBack {
    private static final String LOG_TAG = "ZmLeaveAssignHostPanel";

    /**
     * The three command types this panel subscribes to while registered; the same set is passed
     * when subscribing and when unsubscribing, so both calls cover the same commands.
     */
    private static final HashSet<ZmConfUICmdType> commandSet;
    /**
     * Guards against subscribing twice or unsubscribing when nothing was added; only
     * registerListener and unRegisterListener change it.
     */
    private boolean registered = false;

    /**
     * Set by onShow and cleared by onHide; registerListener needs this flag and VISIBLE at the
     * same time.
     */
    private boolean shown = false;

    @Nullable
    private View backButton;

    @Nullable
    private Button assignButton;

    @Nullable
    private EditText searchEditText;

    @Nullable
    QuickSearchListView attendeesListView;

    @Nullable
    private View noParticipantsTip;

    /**
     * Runs the debounced filterRunnable and refreshRunnable; unRegisterListener clears every
     * pending callback on it.
     */
    @NonNull
    private Handler handler = new Handler();

    @NonNull
    private ZMConfPListUserEventPolicy userEventPolicy = new ZMConfPListUserEventPolicy();

    /**
     * Created on the first registration and reused afterwards, with setTarget pointing it back at
     * this panel.
     */
    @Nullable
    private PanelUIHandler uiHandler;

    /**
     * Package-visible because ZmLeaveAssignHostPanel$1 reads it; it stays null only if
     * attendeesListView was not found when the panel was built.
     */
    @Nullable
    SelectParticipantsAdapter adapter;

    static {
        commandSet = new HashSet<>();
        commandSet.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        commandSet.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        commandSet.add(ZmConfUICmdType.USER_EVENTS);
    }

    public ZmLeaveAssignHostPanel(Context context) {
        this(context, null);
    }

    public ZmLeaveAssignHostPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLeaveAssignHostPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void setVisibility(int visibility) {
        // VISIBLE starts listening, but only if onShow was already called. GONE stops listening
        // and clears the search text, the selection and the adapter. INVISIBLE does neither, so
        // the subscriptions stay as they were.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            registerListener();
            return;
        }
        if (visibility == View.GONE) {
            unRegisterListener();
            reset();
        }
    }

    public final void onShow() {
        shown = true;
        // While the panel is detached only the flag is set; listening then starts on a later
        // setVisibility(VISIBLE) or onShow.
        if (!isAttachedToWindow()) {
            return;
        }
        registerListener();
    }

    public final void onHide() {
        shown = false;
        unRegisterListener();
    }

    private void registerListener() {
        // Both conditions must hold, so onShow on a hidden panel, or VISIBLE before onShow,
        // subscribes nothing.
        if (getVisibility() != VISIBLE || !shown) {
            return;
        }
        if (registered) {
            return;
        }
        ZMLog.d(LOG_TAG, "registerListener", new Object[0]);
        registered = true;
        if (uiHandler == null) {
            uiHandler = new PanelUIHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        ConfUIHelper.addUICommandsByView(this, ZmUISessionType.View, uiHandler, commandSet);
        userEventPolicy.setmCallBack(this);
        userEventPolicy.start();
        // Loads the list on each registration, so the rows match the users present at that moment
        // rather than the last time the panel was open.
        updateData();
    }

    private void unRegisterListener() {
        if (!registered) {
            return;
        }
        ZMLog.d(LOG_TAG, "unRegisterListener", new Object[0]);
        registered = false;
        // Drops any pending filter or refresh, so none runs after the panel has stopped listening.
        handler.removeCallbacksAndMessages(null);
        if (uiHandler != null) {
            ConfUIHelper.removeUICommandsByViewFlagged(this, ZmUISessionType.View, uiHandler, commandSet, true);
        }
        userEventPolicy.end();
    }

    @Override
    public void onClick(View view) {
        // Read on each click; when no callback is set, Back only clears the search text and Assign
        // does nothing.
        LeaveAssignHostCallBack callBack = ZmAssignHostMgr.getInstance().getILeaveAssignHostCallBack();
        if (view == backButton) {
            if (searchEditText != null) {
                String searchText = searchEditText.getText().toString();
                if (!ZmStringUtils.isEmptyOrNull(searchText)) {
                    // Clearing the text also fires the search watcher, which schedules a filter
                    // with the empty string.
                    searchEditText.setText("");
                }
            }
            if (callBack != null) {
                callBack.onLeave();
            }
        } else if (view == assignButton && callBack != null) {
            callBack.onAssign();
        }
    }

    @Override
    public void onRefreshAll(boolean forSilentModeChange) {
        // A silent-mode change refreshes at once; any other full refresh goes through the 600 ms
        // debounce.
        if (forSilentModeChange) {
            refreshPanel();
        } else {
            refreshDelayed();
        }
    }

    @Override
    public void onSmallBatchUsers(int action, @Nullable Collection<Long> users) {
        // Only action code 2 schedules a refresh; every other code is ignored.
        if (action == 2) {
            refreshDelayed();
        }
    }

    @Override
    public void onPerformExtraActionForUsers(int action, @Nullable Collection<Long> users) {
    }

    @NonNull
    private TextWatcher searchTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        public void afterTextChanged(Editable s) {
            // Each edit cancels the pending filter and schedules it again, so filtering runs 300
            // ms after the last edit. For example, keys typed 100 ms apart at 0 and 100 ms give
            // one filter at 400 ms.
            handler.removeCallbacks(filterRunnable);
            handler.postDelayed(filterRunnable, 300);
        }
    };

    @NonNull
    private Runnable filterRunnable = new Runnable() {
        public void run() {
            // Reads the field when it runs rather than at the keystroke, so it filters on the
            // latest text. The buttons are then updated so the assign button and empty tip match
            // the filtered row count.
            String search = searchEditText.getText().toString();
            adapter.setFilter(search);
            updateButtons();
        }
    };

    /**
     * Obtained from ZmAssignHostMgr. Its EventTaskManager is used to queue refreshes; onAssign and
     * onLeave are called by the buttons, and onLeave is also called whenever no host candidate is
     * left.
     */
    public interface LeaveAssignHostCallBack {
        EventTaskManager getEventTaskManager();

        void onAssign();

        void onLeave();
    }

    private void initView(Context context) {
        View root = View.inflate(context, R.layout.zm_fragment_select_new_host, this);
        backButton = root.findViewById(R.id.btnBack);
        assignButton = (Button) root.findViewById(R.id.btnAssign);
        searchEditText = (EditText) root.findViewById(R.id.edtSearch);
        attendeesListView = (QuickSearchListView) root.findViewById(R.id.attendeesListView);
        attendeesListView.hideDiver();
        attendeesListView.setTransparentBg();
        noParticipantsTip = root.findViewById(R.id.tipNoParticipants);
        if (searchEditText != null) {
            searchEditText.addTextChangedListener(this.searchTextWatcher);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (assignButton != null) {
            assignButton.setOnClickListener(this);
        }
        setupListView();
    }

    private void setupListView() {
        SelectNewHostAdapter pAdapter = new SelectNewHostAdapter(getContext());
        if (attendeesListView != null) {
            attendeesListView.onResume();
            adapter = pAdapter;
            attendeesListView.setCategoryTitle('*', null);
            attendeesListView.setAdapter(pAdapter);
            ListView listView = attendeesListView.getListView();
            if (listView != null) {
                listView.setOnItemClickListener(itemClickListener);
            }

            // Turns off the list's quick-search index; the panel filters through searchEditText
            // instead.
            if (attendeesListView != null && attendeesListView.isQuickSearchEnabled()) {
                attendeesListView.setQuickSearchEnabled(false);
            }
        }
    }

    /**
     * Instance field initializers run right after super(...) and before initView in the
     * constructor body, so this listener, the watcher and the runnables already exist when
     * initView and setupListView use them.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ZmLeaveAssignHostPanel$1(this);

    private void refreshDelayed() {
        // Cancels the previous pending refresh, so a burst of events within 600 ms of each other
        // collapses into one refresh.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 600);
    }

    @NonNull
    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            refreshPanel();
        }
    };

    private void refreshPanel() {
        // With an EventTaskManager the update is queued as an EventAction and run against a UI
        // element; without one, this panel updates itself directly.
        EventTaskManager eventTaskMgr = getEventTaskManager();
        ZMLog.d(LOG_TAG, "eventTaskMgr=" + eventTaskMgr, new Object[0]);
        if (eventTaskMgr != null) {
            eventTaskMgr.pushLater("sink_leave_panel_refresh", new EventAction("sink_leave_panel_refresh") {
                public void run(@NonNull IUIElement callback) {
                    // Finds the panel by R.id.assignHostLeavePanel inside the fragment's content
                    // view, so the instance updated is the one in that layout. If the element is
                    // not a ZMFragment, has no content view or has no such panel, the case is
                    // logged and a NullPointerException is thrown.
                    if (callback instanceof ZMFragment) {
                        View view = ((ZMFragment) callback).getContentView();
                        if (view != null) {
                            ZmLeaveAssignHostPanel pl = (ZmLeaveAssignHostPanel) view.findViewById(R.id.assignHostLeavePanel);
                            if (pl != null) {
                                pl.updateData();
                                return;
                            }
                            ZMLog.d(LOG_TAG, "refresh panel null", new Object[0]);
                            throw new NullPointerException("ZmLeaveAssignHostPanelrefresh panel");
                        }
                        ZMLog.d(LOG_TAG, "refresh view null", new Object[0]);
                        throw new NullPointerException("ZmLeaveAssignHostPanelrefresh view");
                    }
                    ZMLog.d(LOG_TAG, "refresh ui null", new Object[0]);
                    throw new NullPointerException("ZmLeaveAssignHostPanelrefresh ui");
                }
            });
        } else {
            updateData();
        }
    }

    private void reset() {
        ZMLog.d(LOG_TAG, "reset", new Object[0]);
        if (searchEditText != null) {
            // Clearing the field also schedules a filter through the watcher.
            searchEditText.setText(null);
        }
        // Drops the chosen user, so a reopened panel starts with nothing selected.
        ZmAssignHostMgr.getInstance().setSelectItem(null);
        if (adapter != null) {
            adapter.reset();
        }
    }

    private void updateData() {
        ZMLog.d(LOG_TAG, "updateData", new Object[0]);
        LeaveAssignHostCallBack callBack = ZmAssignHostMgr.getInstance().getILeaveAssignHostCallBack();
        // Without an adapter there is nothing to list, so the panel asks to leave straight away.
        if (adapter == null) {
            if (callBack != null) {
                callBack.onLeave();
                return;
            }
            return;
        }
        adapter.reloadAll();
        adapter.notifyDataSetChanged();
        // Whether to leave is decided on adapter.getAllCount(), while button, tip and search
        // visibility use adapter.getCount().
        if (adapter.getAllCount() == 0 && callBack != null) {
            callBack.onLeave();
        } else {
            updateSearchVisibility();
            updateButtons();
        }
    }

    private void updateButtons() {
        boolean isEmpty = false;
        if (adapter != null && assignButton != null) {
            // The assign button is hidden while the list shows no rows, and the no-participants
            // tip is shown in exactly that case.
            assignButton.setVisibility(adapter.getCount() == 0 ? GONE : VISIBLE);
        }
        if (noParticipantsTip == null || adapter == null) {
            return;
        }
        View view = noParticipantsTip;
        if (adapter.getCount() == 0) {
            isEmpty = true;
        }
        view.setVisibility(isEmpty ? VISIBLE : GONE);
    }

    private void updateSearchVisibility() {
        if (adapter == null) {
            return;
        }

        // The search field is hidden for 8 or fewer rows unless it already holds text, so
        // filtering down to a few rows keeps the field the user is typing in. For example, 20
        // users filtered to 3 with text stay searchable, while 5 users and no text hide the field.
        if (adapter.getCount() <= 8 && !hasSearchText()) {
            if (searchEditText != null) {
                searchEditText.setVisibility(GONE);
            }

        } else {
            if (searchEditText != null) {
                searchEditText.setVisibility(VISIBLE);
            }
        }
    }

    private boolean hasSearchText() {
        String txt;
        return searchEditText != null && (txt = searchEditText.getText().toString()) != null && !ZmStringUtils.isEmptyOrNull(txt);
    }

    @Nullable
    private EventTaskManager getEventTaskManager() {
        LeaveAssignHostCallBack callBack = ZmAssignHostMgr.getInstance().getILeaveAssignHostCallBack();
        if (callBack != null) {
            return callBack.getEventTaskManager();
        }
        return null;
    }

    /**
     * Receives conference UI events for the panel through mRef from WeakConfUIListener, and
     * returns false when that reference is missing or already cleared.
     */
    private static final class PanelUIHandler extends WeakConfUIListener<ZmLeaveAssignHostPanel> {
        private static final String TAG = "MyWeakConfUIExternalHandler in ZmLeaveAssignHostPanel";

        public PanelUIHandler(@NonNull ZmLeaveAssignHostPanel ref) {
            super(ref);
        }

        @Override
        public final <T> boolean handleUICommand(@NonNull UiCommand<T> uiCmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", new Object[]{uiCmd.toString()});
            if (mRef == null) {
                return false;
            }
            ZmLeaveAssignHostPanel confLeavePanel = mRef.get();
            if (confLeavePanel == null) {
                return false;
            }
            if (uiCmd.getType() == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                T data = uiCmd.getData();
                // Only a status change carrying cmd 135 refreshes the panel and counts as handled;
                // any other command returns false.
                if ((data instanceof ConfStatusData) && ((ConfStatusData) data).getCmd() == 135) {
                    confLeavePanel.refreshPanel();
                    return true;
                }
            }
            return false;
        }

        @Override
        public final boolean onUserStatusChanged(int action, long node, int status) {
            // On action 1, if this user is no longer the master host and a callback exists, the
            // panel leaves; otherwise the event is not handled.
            if (action == 1) {
                LeaveAssignHostCallBack callBack = ZmAssignHostMgr.getInstance().getILeaveAssignHostCallBack();
                if (!ZmMeetingUtils.isMyselfMasterHost() && callBack != null) {
                    callBack.onLeave();
                    return true;
                }
            }
            return false;
        }

        @Override
        public final boolean onUserEvents(boolean firstAdd, int numOfEvents, @NonNull List<ConfUserEvent> events) {
            // Zero events are reported as handled with no work. One event leaves when no
            // assignable master users remain, and is reported as handled either way. Any larger
            // count returns false.
            switch (numOfEvents) {
                case 0:
                    return true;
                case 1:
                    LeaveAssignHostCallBack callBack = ZmAssignHostMgr.getInstance().getILeaveAssignHostCallBack();
                    if (!LeaveMeetingUtils.hasAssignableMasterUsers() && callBack != null) {
                        callBack.onLeave();
                        return true;
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
    }
}
