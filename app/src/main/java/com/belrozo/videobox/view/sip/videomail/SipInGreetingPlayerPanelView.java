/*
 * Panel under the greeting player that offers actions 21 and 22 in a two-column grid.
 * SipGreetingPlayerActivity receives them through onPanelAction, where 21 returns to the call and
 * 22 opens the videomail recorder. The activity calls updateActionStates on resume and whenever
 * the conference process starts or stops.
 */
package com.belrozo.videobox.view.sip.videomail;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.view.sip.SipInCallPanelView;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

public class SipInGreetingPlayerPanelView extends SipInCallPanelView {

    private static final int SPAN_COUNT = 2;

    public SipInGreetingPlayerPanelView(@NonNull @NotNull Context context) {
        super(context);
    }

    public SipInGreetingPlayerPanelView(@NonNull @NotNull Context context,
                                        @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SipInGreetingPlayerPanelView(@NonNull @NotNull Context context,
                                        @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a fresh list on each call; the order sets the positions in the grid.
     */
    private LinkedList<Integer> getGreetingPlayerActionList() {
        LinkedList<Integer> actionList = new LinkedList<>();
        actionList.add(21);
        actionList.add(22);
        return actionList;
    }

    @Override
    protected int getSpanCount() {
        return SPAN_COUNT;
    }

    @NonNull
    @NotNull
    @Override
    protected LinkedList<Integer> getActionList() {
        return getGreetingPlayerActionList();
    }

    /**
     * Does nothing before the adapter exists. Otherwise it re-reads the meeting state on each call
     * and redraws every item.
     */
    @Override
    public void updateActionStates() {
        if (panelAdapter == null) {
            return;
        }

        // recording a videomail is unavailable while in a meeting
        SipInCallPanelView.ActionItem recordVoicemailActionItem = panelAdapter.findActionItem(22);
        if (recordVoicemailActionItem != null) {
            boolean val = !CmmSIPCallManager.getInstance().isInMeeting();
            recordVoicemailActionItem.setEnabled(val);
        }

        panelAdapter.notifyDataSetChanged();
    }

}
