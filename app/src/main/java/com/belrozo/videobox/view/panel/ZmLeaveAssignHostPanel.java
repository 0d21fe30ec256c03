/*
 * Shows a searchable list of participants from which a new host is picked before leaving, and
 * reports back through the LeaveAssignHostCallBack held by ZmAssignHostMgr. Listening starts only
 * when the view is VISIBLE and showPanel has been called. It stops on hidePanel or
 * setVisibility(GONE), and GONE also clears the search and the selection. While registered,
 * conference UI commands reach a weakly held ConfUIHandler and user batches arrive through
 * ZMConfPListUserEventPolicy; both lead to refreshPanel, which reloads the adapter directly or
 * through the callback's EventTaskManager. Search typing and batch refreshes are debounced on one
 * shared Handler.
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

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.camera.util.LeaveMeetingUtils;
import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.meeting.SelectHostItem;
import com.belrozo.videobox.confapp.meeting.optimize.ZMConfPListUserEventPolicy;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.SelectParticipantsAdapter;
import com.belrozo.videobox.view.adapter.SelectNewHostAdapter;

import java.lang.ref.WeakReference;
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

public class ZmLeaveAssignHostPanel extends LinearLayout implements View.OnClickListener, ZMConfPListUserEventPolicy.CallBack {

    private static final String TAG = "ZmLeaveAssignHostPanel";
    /**
     * The same set is passed to both addUICommands and removeUICommands, so registration and
     * removal cover identical command types.
     */
    private static final HashSet<ZmConfUICmdType> UI_CMD_SET;

    private Button assignButton;
    private EditText searchEdit;
    private QuickSearchListView attendeeListView;
    private View noParticipantsTip;
    private View backButton;

    private SelectParticipantsAdapter participantsAdapter;

    /**
     * Guards registerListener and unregisterListener so UI commands and the user-event policy are
     * added and removed once each, even when visibility changes and showPanel/hidePanel calls
     * overlap.
     */
    private boolean listenerRegistered = false;

    /**
     * Set by showPanel and cleared by hidePanel. Registration also needs VISIBLE, so
     * setVisibility(VISIBLE) alone does not start listening before showPanel is called.
     */
    private boolean panelShown = false;

    static {
        UI_CMD_SET = new HashSet<>();
        UI_CMD_SET.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        UI_CMD_SET.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        UI_CMD_SET.add(ZmConfUICmdType.USER_EVENTS);
    }

    public ZmLeaveAssignHostPanel(Context context) {
        this(context, null);
    }

    public ZmLeaveAssignHostPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmLeaveAssignHostPanel(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Holds the panel through the WeakReference mRef from UIEventHolder, so once the panel has
     * been collected, a handler still registered with the command helper does nothing and returns
     * false.
     */
    private static class ConfUIHandler extends UIEventHolder<ZmLeaveAssignHostPanel> {

        private static final String HANDLER_TAG = "MyWeakConfUIExternalHandler in ZmLeaveAssignHostPanel";

        public ConfUIHandler(@NonNull ZmLeaveAssignHostPanel panel) {
            super(panel);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(ConfUIHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            WeakReference<ZmLeaveAssignHostPanel> vw = this.mRef;
            if (vw == null) {
                return false;
            }
            ZmLeaveAssignHostPanel zmLeaveAssignHostPanel = vw.get();
            if (zmLeaveAssignHostPanel == null) {
                return false;
            }
            // Only a CONF_CMD_STATUS_CHANGED whose data is a ConfEvent with event type 140
            // triggers a refresh; every other command returns false.
            if (cmd.getCmdType() == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                Object data = cmd.getData();
                if (data instanceof ConfEvent) {
                    int event = ((ConfEvent) data).getEventType();
                    if (event == 140) {
                        zmLeaveAssignHostPanel.refreshPanel();
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onUserStatusChanged(int instType, int cmd, long userId, int userAction) {
            // For cmd 1, onNoData is reported when ConfLeaveHelper finds no assignable user and a
            // callback is set; every other case returns false.
            if (cmd == 1) {
                ZmAssignHostMgr assignHostMgr = ZmAssignHostMgr.getInstance();
                final ZmLeaveAssignHostPanel.LeaveAssignHostCallBack callBack = assignHostMgr.getILeaveAssignHostCallBack();
                if (!ConfLeaveHelper.hasAssignableUser() && callBack != null) {
                    callBack.onNoData();
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onUserEvents(boolean isBOMeeting, int event, @NonNull List<UserEventInfo> events) {
            // Event 1 reports onNoData when LeaveMeetingUtils finds no assignable master user.
            // Event 0, and event 1 with users left, return true without acting, and any other
            // event returns false.
            if (event != 0) {
                if (event != 1) {
                    return false;
                }
                ZmAssignHostMgr assignHostMgr = ZmAssignHostMgr.getInstance();
                final ZmLeaveAssignHostPanel.LeaveAssignHostCallBack callBack = assignHostMgr.getILeaveAssignHostCallBack();
                if (!LeaveMeetingUtils.hasAssignableMasterUser() && callBack != null) {
                    callBack.onNoData();
                    return true;
                }
            }
            return true;
        }
    }

    /**
     * Created on the first registration and retargeted on later ones, so one handler instance is
     * reused across show/hide cycles.
     */
    private ConfUIHandler uiHandler;

    private void registerListener() {
        // All three conditions must hold: VISIBLE, showPanel called, and not yet registered. This
        // is why both setVisibility and showPanel call here.
        if (getVisibility() != View.VISIBLE || !panelShown || listenerRegistered) {
        return;
        }
        ZMLog.d(TAG, "registerListener");
        listenerRegistered = true;
        if (uiHandler == null) {
            uiHandler = new ConfUIHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.View, uiHandler, UI_CMD_SET);
        // The policy's callbacks, onRefreshAll and onSmallBatchUsers, feed the refresh path below;
        // the end() call in unregisterListener pairs with this start().
        userEventPolicy.setmCallBack(this);
        userEventPolicy.start();
        // Loads the current participants right away, so the list does not wait for the first
        // event.
        updateData();
    }

    private void unregisterListener() {
        if (!listenerRegistered) {
        return;
         }
        ZMLog.d(TAG, "unRegisterListener");
        listenerRegistered = false;
        // Drops pending refresh and filter runnables together. refreshPosted must be reset with
        // them, or scheduleRefresh would treat the removed refresh as still queued and never post
        // again.
        handler.removeCallbacksAndMessages(null);
        refreshPosted = false;
        if (uiHandler != null) {
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.View, uiHandler, UI_CMD_SET, true);
        }
        userEventPolicy.end();
    }

    private void initView(Context context) {
        // Inflating with this panel as root returns the panel itself, so the find calls below
        // search its newly added children.
        View root = View.inflate(context, R.layout.zm_fragment_select_new_host, this);
        backButton = root.findViewById(R.id.btnBack);
        assignButton = root.findViewById(R.id.btnAssign);
        searchEdit = root.findViewById(R.id.edtSearch);
        attendeeListView = root.findViewById(R.id.attendeesListView);
        attendeeListView.hideDiver();
        attendeeListView.setTransparentBg();
        noParticipantsTip = root.findViewById(R.id.tipNoParticipants);
        if (searchEdit != null) {
            searchEdit.addTextChangedListener(searchWatcher);
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (assignButton != null) {
            assignButton.setOnClickListener(this);
        }
        setupAdapter();
    }

    private void setupAdapter() {
        final SelectNewHostAdapter selectNewHostAdapter = new SelectNewHostAdapter(getContext());

        if (attendeeListView != null) {
            attendeeListView.onResume();
            participantsAdapter = selectNewHostAdapter;
            attendeeListView.setCategoryTitle('*', null);
            attendeeListView.setAdapter(selectNewHostAdapter);
            ListView listView = attendeeListView.getListView();
            if (listView != null) {
                listView.setOnItemClickListener(itemClickListener);
            }

            // Quick-search indexing is turned off; narrowing the list goes through the search box
            // and setFilter instead.
            if (attendeeListView != null && attendeeListView.isQuickSearchEnabled()) {
                attendeeListView.setQuickSearchEnabled(false);
            }
        }
    }

    /**
     * Like the Handler and listener fields below, this is initialized before the constructor body
     * reaches initView, so initView and setupAdapter can already use these fields.
     */
    private ZMConfPListUserEventPolicy userEventPolicy = new ZMConfPListUserEventPolicy();

    @Override
    public void onRefreshAll(boolean isBoMeeting) {
        // When isBoMeeting is true the refresh runs at once; otherwise it is coalesced through
        // scheduleRefresh.
        if (isBoMeeting) {
            refreshPanel();
        } else {
            scheduleRefresh();
        }
    }

    @Override
    public void onPerformExtraActionForUsers(int i, @Nullable Collection<Long> collection) {

    }

    @Override
    public void onSmallBatchUsers(int i, @Nullable Collection<Long> collection) {
        // Only batch type 2 schedules a refresh; other types are ignored.
        if (i == 2) {
            scheduleRefresh();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. Filter and
     * refresh runnables share it, so removeCallbacksAndMessages(null) clears both.
     */
    private Handler handler = new Handler();

    /**
     * At most one refresh is pending. Events arriving at 0, 300 and 500 ms give one refresh at
     * 600 ms.
     */
    private void scheduleRefresh() {
        // The flag is cleared by refreshRunnable as it starts and by unregisterListener.
        if (refreshPosted) {
            return;
        }
        refreshPosted = true;
        handler.postDelayed(refreshRunnable, 600);
    }

    private void refreshPanel() {
        // When the callback supplies an EventTaskManager, the update is handed to pushLater under
        // a fixed key and applied to the fragment's content view. Without one, updateData runs
        // directly on this instance.
        final EventTaskManager eventTaskMgr = getEventTaskManager();
        ZMLog.d(TAG, "eventTaskMgr=" + eventTaskMgr);
        if (eventTaskMgr != null) {
            eventTaskMgr.pushLater("sink_leave_panel_refresh", new EventAction("sink_leave_panel_refresh") {
                @Override
                public void run(@NonNull IUIElement listener) {
                    // The action looks up the panel by R.id.assignHostLeavePanel in the fragment's
                    // content view rather than capturing this, so it updates whichever panel that
                    // view holds when the action runs.
                    if (!(listener instanceof ZMFragment)) {
                        ZMLog.d(TAG, "refresh ui null");
                        // A non-fragment listener, a null view or a missing panel throws
                        // NullPointerException, unless SDK mode is on and full logging is off; in
                        // that case the refresh is only logged and skipped.
                        if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                            throw new NullPointerException("ZmLeaveAssignHostPanel" + "refresh ui");
                        }
                        return;
                    }
                    View view = ((ZMFragment) listener).getContentView();
                    if (view != null) {
                        ZmLeaveAssignHostPanel panel = view.findViewById(R.id.assignHostLeavePanel);
                        if (panel != null) {
                            panel.updateData();
                        } else {
                            ZMLog.d(TAG, "refresh panel null");
                            if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                                throw new NullPointerException("ZmLeaveAssignHostPanel" + "refresh panel");
                            }

                        }
                    } else {
                        ZMLog.d(TAG, "refresh view null");
                        if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                            throw new NullPointerException("ZmLeaveAssignHostPanel" + "refresh view");
                        }

                    }
                }
            });
        } else {
            updateData();
        }
    }

    /**
     * Runs when the view goes GONE, right after unregisterListener. Clearing the text fires
     * searchWatcher, which posts filterRunnable again after the Handler was emptied, so one
     * empty-filter run follows 300 ms later.
     */
    private void resetPanel() {
        ZMLog.d(TAG, "reset");
        if (searchEdit != null) {
            searchEdit.setText(null);
        }
        ZmAssignHostMgr.getInstance().setSelectItem(null);
        if (participantsAdapter != null) {
            participantsAdapter.reset();
        }
    }

    /**
     * A missing adapter or an empty reload reports onNoData and returns before any visibility
     * change. Otherwise the search box, button and tip follow the new count.
     */
    private void updateData() {
        ZMLog.d(TAG, "updateData");
        ZmAssignHostMgr instance = ZmAssignHostMgr.getInstance();
        final ZmLeaveAssignHostPanel.LeaveAssignHostCallBack callBack = instance.getILeaveAssignHostCallBack();
        if (participantsAdapter == null) {
            if (callBack != null) {
                callBack.onNoData();
            }
            return;
        }
        participantsAdapter.reloadAll();
        participantsAdapter.notifyDataSetChanged();
        // The no-data decision uses getAllCount, while the visibility methods use getCount. When
        // getCount is zero and getAllCount is not, the panel stays and shows the no-participants
        // tip.
        if (participantsAdapter.getAllCount() == 0 && callBack != null) {
            callBack.onNoData();
            return;
        }
        updateSearchVisibility();
        updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        if (participantsAdapter != null && assignButton != null) {
            // The assign button and the tip are mutually exclusive: with a count of 0 the tip
            // shows and the button hides.
            assignButton.setVisibility(participantsAdapter.getCount() == 0 ? GONE : VISIBLE);
        }
        if (noParticipantsTip != null && participantsAdapter != null) {
            noParticipantsTip.setVisibility(participantsAdapter.getCount() == 0 ? VISIBLE : GONE);
        }
    }

    /**
     * Example: 5 rows with an empty search hide the box. 12 rows, or 5 rows with text typed, show
     * it, so a filter that narrows the list never hides the box it was typed into.
     */
    private void updateSearchVisibility() {
        if (participantsAdapter == null) {
            return;
        }
        // Hide the search box for short lists unless a filter is typed
        if (participantsAdapter.getCount() <= 8 && !hasSearchText()) {
            if (searchEdit != null) {
                searchEdit.setVisibility(View.GONE);
            }
        } else {
            if (searchEdit != null) {
                searchEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean hasSearchText() {
        return searchEdit != null && !ZmStringUtils.isEmptyOrNull(searchEdit.getText().toString());
    }

    /**
     * A tap reads the row through attendeeListView, passes a SelectHostItem to ZmAssignHostMgr as
     * the selection, and notifies the adapter to redraw; rows of any other type are ignored.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Nullable
        private Object getItemAt(int position) {
            if (participantsAdapter != null && attendeeListView != null) {
                return attendeeListView.getItemAtPosition(position);
            }
            return null;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = getItemAt(position);
            if (!(item instanceof SelectHostItem)) {
                return;
            }
            SelectHostItem selectHostItem = (SelectHostItem) item;
            ZMLog.i("onItemClick",
                  "onItemClick, name: " + selectHostItem.getScreenName());
            ZmAssignHostMgr.getInstance().onSelectUser(selectHostItem);

            if (participantsAdapter != null) {
                participantsAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Reapplies the filter and updates only the button and tip, not the search box's visibility,
     * so typing never hides the box.
     */
    private Runnable filterRunnable = new Runnable() {
        @Override
        public void run() {
            String filter = searchEdit.getText().toString();
            participantsAdapter.setFilter(filter);
            updateButtonVisibility();
        }
    };

    /**
     * True from the moment scheduleRefresh posts refreshRunnable until that runnable starts or
     * unregisterListener clears the Handler.
     */
    private boolean refreshPosted;

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before refreshPanel, so events arriving during the refresh can schedule the
            // next one.
            refreshPosted = false;
            refreshPanel();
        }
    };

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removing and reposting restarts the 300 ms wait on each edit. Edits at 0, 200 and
            // 400 ms filter once, at 700 ms.
            handler.removeCallbacks(filterRunnable);
            handler.postDelayed(filterRunnable, 300);
        }
    };


    @Nullable
    private EventTaskManager getEventTaskManager() {
        // The callback lives on the ZmAssignHostMgr singleton, not in this view. Without it there
        // is no task manager, and refreshPanel falls back to a direct update.
        ZmAssignHostMgr assignHostMgr = ZmAssignHostMgr.getInstance();
        final ZmLeaveAssignHostPanel.LeaveAssignHostCallBack callBack = assignHostMgr.getILeaveAssignHostCallBack();
        return callBack != null ? callBack.getEventTaskManager() : null;
    }

    /**
     * Visibility controls listener lifetime: VISIBLE tries to register (still gated by
     * panelShown), GONE unregisters and resets, and INVISIBLE changes neither.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            registerListener();
        } else if (visibility == View.GONE) {
            unregisterListener();
            resetPanel();
        }
    }

    /**
     * Set on ZmAssignHostMgr and fetched from it on each use. onNoData is raised both for the back
     * button and for an empty participant list.
     */
    public interface LeaveAssignHostCallBack {
        void onNoData();
        void onAssign();
        EventTaskManager getEventTaskManager();
    }

    /**
     * The flag is set even when the panel is detached. In that case this returns early, and
     * registration waits for a later setVisibility(VISIBLE).
     */
    public void showPanel() {
        panelShown = true;
        if (!isAttachedToWindow()) {
        return;
        }
        registerListener();
    }

    /**
     * Clearing panelShown first stops a later setVisibility(VISIBLE) from registering again.
     * Unlike GONE, this keeps the search text and selection.
     */
    public void hidePanel() {
        panelShown = false;
        unregisterListener();
    }

    @Override
    public void onClick(View v) {
        ZmAssignHostMgr assignHostMgr = ZmAssignHostMgr.getInstance();
        final ZmLeaveAssignHostPanel.LeaveAssignHostCallBack callBack = assignHostMgr.getILeaveAssignHostCallBack();
        if (v == backButton) {
            // Back clears any typed filter and then reports onNoData, the same signal used for an
            // empty list.
            if (searchEdit != null && !ZmStringUtils.isEmptyOrNull(searchEdit.getText().toString())) {
                searchEdit.setText("");
            }
            if (callBack != null) {
                callBack.onNoData();
            }
        } else if (v == assignButton) {
            if (callBack != null) {
                callBack.onAssign();
            }
        }
    }
}
