/*
 * Swaps the panels a conference screen shows inside a ConstraintLayout, using each panel's layout
 * resource id as the state key. A static table maps each panel layout to the id of the view it
 * inflates, and a per-instance SparseArray holds the live handler for each panel currently shown.
 * showState tears down every other panel, then adds the requested one, creating and binding its
 * handler the first time before updating it. refreshSilentPanel, dispatchStateEvent and
 * destroyStates act only on handlers still held in that array, so they reach only panels that
 * showState added and has not since removed.
 */
package com.belrozo.videobox.conference.ui.container;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.ui.container.state.CallConnectingState;
import com.belrozo.videobox.conference.ui.container.state.PreparingPanelState;
import com.belrozo.videobox.conference.ui.container.state.PresentRoomState;
import com.belrozo.videobox.conference.ui.container.state.SilentPanelState;
import com.belrozo.videobox.conference.ui.container.state.WaitingHostJoinState;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipViewModel;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.PaddingInfo;
import us.zoom.videomeetings.R;

public class ConfStateContainer {
    private static final String logTag = "ZmConfStateContainer";

    /**
     * Maps each state layout to the root view id it inflates; only these five layouts are
     * recognised as states.
     */
    private static final SparseIntArray layoutViewIds = new SparseIntArray();

    static {
        layoutViewIds.put(R.layout.zm_conf_state_waiting_host_join, R.id.confStateWaitJoin);
        layoutViewIds.put(R.layout.zm_conf_state_call_connecting, R.id.confStateCallConnecting);
        layoutViewIds.put(R.layout.zm_conf_state_silent_panel, R.id.confStateSilent);
        layoutViewIds.put(R.layout.zm_conf_state_preparing_panel, R.id.confStatePreparePanel);
        layoutViewIds.put(R.layout.zm_conf_state_present_room, R.id.confStatePresentRoom);
    }

    /**
     * Live handler per shown state, keyed by layout id; showState drops every entry except the
     * requested one, so at most one entry survives each call.
     */
    private final SparseArray<ConfState> stateHandlers = new SparseArray<>();

    /**
     * newState is one of the layout ids in layoutViewIds, or -1, which matches no key, so every
     * panel is removed and none is added.
     */
    public void showState(@NonNull ZMActivity activity, @NonNull ConstraintLayout confViewParent,
            @LayoutRes int newState) {
        int count = layoutViewIds.size();
        for (int i = 0; i < count; i++) {
            int state = layoutViewIds.keyAt(i);
            // Every state except the requested one is released, has its view removed and loses its
            // handler; the requested one keeps its handler, so calling again with the same state
            // reuses it.
            if (state != newState) {
                ConfState stateView = stateHandlers.get(state);
                if (stateView != null) {
                    stateView.release();
                }
                ConfState.removeStateView(confViewParent, layoutViewIds.get(state));
                stateHandlers.remove(state);
            }
        }

        ZMLog.d(logTag, "showConfViewState stateLayout=%d", newState);
        if (newState != -1) {
            // The view is added before the lookup below because findViewById needs the inflated
            // view to bind a handler to.
            ConfState.addStateView(activity, confViewParent, layoutViewIds.get(newState), newState);

            ConfState stateView = stateHandlers.get(newState);
            ViewGroup stateViewLayout = confViewParent.findViewById(layoutViewIds.get(newState));
            if (stateViewLayout == null) {
                // Without the inflated view there is nothing to bind, so the method stops before
                // creating any handler.
                ZmExceptionDumpUtils.throwNullPointException("stateView");
                return;
            }
            if (newState == R.layout.zm_conf_state_preparing_panel) {
                ZMLog.d(logTag, "showConfViewState add the panel of zm_conf_state_preparing_panel");
                // The handler is created and bound only on first show; update runs on every call,
                // so showing the same state again refreshes it without rebinding.
                if (stateView == null) {
                    stateView = new PreparingPanelState();
                    stateHandlers.put(newState, stateView);
                    ((PreparingPanelState)stateView).bind(stateViewLayout);
                }
                ((PreparingPanelState)stateView).update();
            } else if (newState == R.layout.zm_conf_state_waiting_host_join) {
                ZMLog.d(logTag, "showConfViewState add the panel of zm_conf_state_waiting_host_join");
                if (stateView == null) {
                    stateView = new WaitingHostJoinState();
                    stateHandlers.put(newState, stateView);
                    ((WaitingHostJoinState)stateView).bind(stateViewLayout);
                }
                ((WaitingHostJoinState)stateView).update();
            } else if (newState == R.layout.zm_conf_state_call_connecting) {
                ZMLog.d(logTag, "showConfViewState add the panel of zm_conf_state_call_connecting");
                if (stateView == null) {
                    stateView = new CallConnectingState();
                    stateHandlers.put(newState, stateView);
                    ((CallConnectingState)stateView).bind(stateViewLayout);
                }
                ((CallConnectingState)stateView).update();
            } else if (newState == R.layout.zm_conf_state_present_room) {
                ZMLog.d(logTag, "showConfViewState add the panel of zm_conf_state_present_room");
                if (stateView == null) {
                    stateView = new PresentRoomState();
                    stateHandlers.put(newState, stateView);
                    ((PresentRoomState)stateView).bind(stateViewLayout);
                }
                ((PresentRoomState)stateView).update();
            } else if (newState == R.layout.zm_conf_state_silent_panel) {
                ZMLog.d(logTag, "showConfViewState add the panel of zm_conf_state_silent_panel");
                if (stateView == null) {
                    stateView = new SilentPanelState();
                    stateHandlers.put(newState, stateView);
                    ((SilentPanelState)stateView).bind(stateViewLayout);
                }
                ((SilentPanelState)stateView).update();
                // Only the silent panel reports a view mode change, switching the PipViewModel to
                // SILENT_VIEW after the panel is updated.
                PipViewModel pipViewModel = getPipViewModel(activity);
                if (pipViewModel != null) {
                    pipViewModel.onConfViewModeChanged(ZmConfViewMode.SILENT_VIEW);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("showConfViewState");
                }
            } else {
                // Reached for a layout id outside the five branches; all other panels were already
                // removed by the loop above.
                ZMLog.d(logTag, "showConfViewState did not add the panel ");
            }
        }
    }

    /**
     * Refreshes the silent panel if it is shown.
     */
    public void refreshSilentPanel() {
        // Does nothing unless InMeetingUtils reports silent mode; even then it refreshes only if
        // the silent panel has been shown and not yet removed.
        if (!InMeetingUtils.isSilentMode()) {
            return;
        }
        SilentPanelState stateView = (SilentPanelState) this.stateHandlers.get(R.layout.zm_conf_state_silent_panel);
        if (stateView != null) {
            stateView.refresh();
        }
    }

    private PipViewModel getPipViewModel(@NonNull ZMActivity activity) {
        // Fetches the model registered under the ConfStateModel class name for this activity and
        // casts it to PipViewModel.
        return (PipViewModel) ConfViewModelProvider.getInstance().get(activity, ConfStateModel.class.getName());
    }

    /**
     * Calls onDestroy on each remaining handler but leaves them in stateHandlers and their views
     * in the parent layout.
     */
    public void destroyStates() {
        int count = this.stateHandlers.size();
        for (int i = 0; i < count; i++) {
            ConfState stateView = this.stateHandlers.get(this.stateHandlers.keyAt(i));
            if (stateView != null) {
                stateView.onDestroy();
            }
        }
    }

    /**
     * Forwards the padding info to every live handler, which after showState is at most the
     * currently shown panel.
     */
    public void dispatchStateEvent(@NonNull PaddingInfo paddingInfo) {
        int count = this.stateHandlers.size();
        for (int i = 0; i < count; i++) {
            ConfState stateView = this.stateHandlers.get(this.stateHandlers.keyAt(i));
            if (stateView != null) {
                ((ConfState) stateView).dispatch(paddingInfo);
            }
        }
    }
}
