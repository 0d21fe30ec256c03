/*
 * Panel for recording a personal greeting, whose actions follow the state of the hosting
 * SipMyGreetingActivity. getActionList picks one of four lists, checking greeting set, recording,
 * recording finished and idle in that order. getSpanCount sizes the grid from the resulting item
 * count. A record state change rebuilds the list, and updateActionStates switches action 6 between
 * its start and stop label and animation.
 */
package com.belrozo.videobox.view.sip.videomail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.RecordPathProvider;
import com.belrozo.videobox.view.sip.SipInCallPanelRecordView;
import com.belrozo.videobox.view.sip.SipInCallPanelView;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

import us.zoom.videomeetings.R;

public class SipInRecordGreetingPanelView extends SipInCallPanelView {

    private static final int SPAN_COUNT_NARROW = 2;
    private static final int MAX_SPAN_COUNT = 3;

    public SipInRecordGreetingPanelView(@NonNull @NotNull Context context) {
        super(context);
    }

    public SipInRecordGreetingPanelView(@NonNull @NotNull Context context,
                                        @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SipInRecordGreetingPanelView(@NonNull @NotNull Context context,
                                        @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void refreshPanelActions() {
        refreshActionList();
    }

    @Override
    protected int getSpanCount() {
        // Columns follow the number of actions, capped at 3. Example: the preview list has three
        // actions and gets 3 columns, recording has two and gets 2. With no adapter or no items,
        // recording or a set greeting gives 2 and any other state gives 3.
        int count = panelAdapter != null ? panelAdapter.getItemCount() : 0;
        if (count == 0) {
            count = isRecording() || isGreetingSet() ? SPAN_COUNT_NARROW : MAX_SPAN_COUNT;
        }
        count = Math.min(count, MAX_SPAN_COUNT);
        return count;
    }

    @NonNull
    @NotNull
    @Override
    protected LinkedList<Integer> getActionList() {
        LinkedList<Integer> actionList = new LinkedList<>();

        // A set greeting wins over recording, and recording over preview. Action 23 is added only
        // when RecordPathProvider reports availability, so the idle list has two or three items.
        if (isGreetingSet()) {
            actionList.add(26);
            actionList.add(25);
        } else if (isRecording()) {
            actionList.add(26);
            actionList.add(6);
        } else if (isPlayingPreview()) {
            actionList.add(26);
            actionList.add(27);
            actionList.add(25);
        } else {
            actionList.add(26);
            actionList.add(6);
            if (RecordPathProvider.isAvailable()) {
                actionList.add(23);
            }
        }
        return actionList;
    }

    @Override
    public void onRecordStateChanged(boolean isRecording) {
        super.onRecordStateChanged(isRecording);
        refreshPanelActions();
    }

    @Override
    public void updateActionStates() {
        boolean isRecording = isRecording();
        // Only action 6 is updated; when it is absent, as in the greeting-set and preview lists,
        // nothing changes.
        SipInCallPanelView.ActionItem recordActionItem = panelAdapter.findActionItem(6);
        if (recordActionItem != null) {
            View recordView = getPanelRecordView();
            if (isRecording) {
                if (recordView instanceof SipInCallPanelRecordView) {
                    ((SipInCallPanelRecordView) recordView).startRecording();
                }
                recordActionItem.setLabel(getResources().getString(R.string.zm_sip_stop_record_290287), true);
            } else {
                if (recordView instanceof SipInCallPanelRecordView) {
                    ((SipInCallPanelRecordView) recordView).resetRecording();
                }
                recordActionItem.setLabel(getResources().getString(R.string.zm_sip_record_290287), false);
            }
        }
    }

    /**
     * Outside a SipMyGreetingActivity context all three state checks return false, so the idle
     * action list is used.
     */
    public boolean isRecording() {
        if (getContext() instanceof SipMyGreetingActivity) {
            return ((SipMyGreetingActivity) getContext()).isRecording();
        }
        return false;
    }

    public boolean isPlayingPreview() {
        if (getContext() instanceof SipMyGreetingActivity) {
            return ((SipMyGreetingActivity) getContext()).isRecordFinished();
        }
        return false;
    }

    public boolean isGreetingSet() {
        if (getContext() instanceof SipMyGreetingActivity) {
            return ((SipMyGreetingActivity) getContext()).isViewAction();
        }
        return false;
    }
}
