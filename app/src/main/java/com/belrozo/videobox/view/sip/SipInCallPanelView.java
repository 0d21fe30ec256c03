/*
 * Shows call actions as a grid of cells, four per row unless a subclass overrides getSpanCount,
 * and reports each tap to a single listener as an action number. getActionList supplies the
 * numbers, and refreshActionList builds an ActionItem for each one with a label from labelOf and
 * an icon from iconOf, hands the list to the adapter and resizes the grid. The items are the state
 * shared by the view, the adapter and callers. setActionState changes an item's flags in place,
 * and only updateActionStates makes the cells show them; refreshPanel, onActivityResumed and
 * onRecordStateChanged also reach it. Taps on disabled items never reach the listener.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

/**
 * The grid of call actions under a call: mute, keypad, speaker, add call, hold, transfer, record,
 * merge, to meeting and to carrier. A tap is handed to the listener as the action's number; the screen then sets each
 * action's state (selected, enabled, label). Subclasses give other action lists: greetings
 * (21 record a greeting, 22 record a videomail) and videomail recording (23 pause, 24 send,
 * 25 retake, 26 cancel, 27 play).
 */
public class SipInCallPanelView extends RecyclerView {

    /**
     * Action numbers run 0 to 9 without gaps: getActionList loops from ACTION_MUTE to
     * ACTION_TO_CARRIER and iconOf indexes its array by these values, so renumbering them means
     * reordering that array too.
     */
    public static final int ACTION_MUTE = 0;
    public static final int ACTION_KEYPAD = 1;
    public static final int ACTION_SPEAKER = 2;
    public static final int ACTION_ADD_CALL = 3;
    public static final int ACTION_HOLD = 4;
    public static final int ACTION_TRANSFER = 5;
    public static final int ACTION_RECORD = 6;
    public static final int ACTION_MERGE = 7;
    public static final int ACTION_TO_MEETING = 8;
    public static final int ACTION_TO_CARRIER = 9;

    /**
     * Receives the number of the tapped action, either one of the ACTION_ constants or a number
     * from a subclass's own list.
     */
    public interface OnInCallPanelListener {
        void onPanelAction(int action);
    }

    /**
     * Adds nothing to OnInCallPanelListener, so either type can be passed to
     * setOnInCallPanelListener.
     */
    public interface InCallPanelListener extends OnInCallPanelListener {
    }

    /**
     * One action as the item views show it.
     */
    public static class SipPanelItem {
        /**
         * The number that a tap hands to the listener, and that findActionItem and getPanelView
         * match against.
         */
        private final int action;
        @Nullable
        protected String label;
        @Nullable
        private final Drawable icon;
        /**
         * Both flags start false, so a new item shows enabled and not selected until
         * setActionState changes it; disable is the only flag the click handling checks.
         */
        protected boolean selected;
        protected boolean disable;

        public SipPanelItem(int action, @Nullable String label, @Nullable Drawable icon) {
            this.action = action;
            this.label = label;
            this.icon = icon;
        }

        public int getAction() {
            return action;
        }

        @Nullable
        public String getLabel() {
            return label;
        }

        @Nullable
        public Drawable getIcon() {
            return icon;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isDisable() {
            return disable;
        }

        /**
         * isSelectable and isEnabled give the same answer, both the inverse of disable.
         */
        public boolean isSelectable() {
            return !disable;
        }

        public boolean isEnabled() {
            return !disable;
        }
    }

    public static class PanelItem extends SipPanelItem {
        public PanelItem(int action, @Nullable String label, @Nullable Drawable icon) {
            super(action, label, icon);
        }

        /**
         * Changes label and selection in place; the cell shows them only after the adapter is told
         * of a change, as updateActionStates does.
         */
        public void update(@Nullable String label, boolean selected) {
            this.label = label;
            this.selected = selected;
        }

        /**
         * Same as update under another name.
         */
        public void setLabel(@Nullable String label, boolean selected) {
            update(label, selected);
        }
    }

    public static class ActionItem extends PanelItem {
        public ActionItem(int action, @Nullable String label, @Nullable Drawable icon) {
            super(action, label, icon);
        }

        /**
         * Stores the inverse, so setEnabled(false) makes isDisable true and taps on this item are
         * then dropped.
         */
        public void setEnabled(boolean enabled) {
            disable = !enabled;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * The call panel's adapter: a record cell for the record action, a mute cell for mute and a
     * plain cell for the others, each found again by its action.
     */
    protected class PanelAdapter extends SipInCallPanelAdapter {
        PanelAdapter(@NonNull Context context) {
            super(context);
        }

        @Nullable
        public ActionItem findActionItem(int action) {
            // Linear scan in list order: the first ActionItem with a matching number wins, and
            // items of other types are skipped even when their number matches. Gives null when the
            // action is not in the current list.
            for (SipPanelItem item : mData) {
                if (item instanceof ActionItem && item.getAction() == action) {
                    return (ActionItem) item;
                }
            }
            return null;
        }

        @Nullable
        @Override
        public PanelItem getItemByAction(int action) {
            // Narrowing to ActionItem fits here because refreshActionList builds only ActionItem
            // objects.
            return findActionItem(action);
        }
    }

    @Nullable
    protected PanelAdapter panelAdapter;
    /**
     * Null until setOnInCallPanelListener is called; taps made before then are dropped, not
     * queued.
     */
    @Nullable
    private OnInCallPanelListener listener;

    public SipInCallPanelView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SipInCallPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SipInCallPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor, so subclass overrides of getActionList, getSpanCount and
     * updateActionStates, reached through refreshActionList, run before that subclass's own field
     * initializers and must not rely on those fields.
     */
    protected void initView() {
        panelAdapter = new PanelAdapter(getContext());
        panelAdapter.setOnRecyclerViewListener(new BaseRecyclerViewAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks the item up at tap time, so the disabled check uses the flags as they are
                // now, not as they were when the cell was bound.
                SipPanelItem item = panelAdapter == null ? null : panelAdapter.getItem(position);
                if (item != null && !item.isDisable() && listener != null) {
                    listener.onPanelAction(item.getAction());
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Long presses are not consumed and trigger no action.
                return false;
            }
        });
        // Math.max keeps the span count at least 1, since GridLayoutManager rejects smaller
        // counts; for example, a subclass returning 0 gets a one-column grid.
        setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, getSpanCount())));
        setAdapter(panelAdapter);
        refreshActionList();
    }

    /**
     * Builds the actions again from getActionList, keeping nothing of the old ones.
     */
    protected void refreshActionList() {
        if (panelAdapter == null) {
            return;
        }
        // Selected, disabled or relabelled states set on earlier items are lost here and must be
        // set again through setActionState.
        List<SipPanelItem> items = new ArrayList<>();
        for (int action : getActionList()) {
            // Every number gets a label, because labelOf falls back to the play label, but the
            // icon may be null.
            items.add(new ActionItem(action, getContext().getString(labelOf(action)), iconOf(action)));
        }
        panelAdapter.setData(items);
        // The span count is applied again in case a subclass returns a different value for its new
        // list; the grid is resized only while the layout manager is still a GridLayoutManager.
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(Math.max(1, getSpanCount()));
        }
        // Ends with updateActionStates so the new list is drawn and subclasses can set states on
        // the new items.
        updateActionStates();
    }

    protected int getPanelActionListSize() {
        // Counts the adapter's items, or gives 0 while there is no adapter.
        return panelAdapter == null ? 0 : panelAdapter.getItemCount();
    }

    protected int getSpanCount() {
        // Four columns: with the ten default actions that is three rows of 4, 4 and 2 cells.
        return 4;
    }

    @NonNull
    protected LinkedList<Integer> getActionList() {
        // Builds 0 through 9 in order; subclasses return their own lists instead.
        LinkedList<Integer> actions = new LinkedList<>();
        for (int action = ACTION_MUTE; action <= ACTION_TO_CARRIER; action++) {
            actions.add(action);
        }
        return actions;
    }

    private static int labelOf(int action) {
        // Numbers 10 to 20, 27 and any other number without a case fall to the default play label.
        switch (action) {
            case ACTION_MUTE:
                return R.string.zm_sip_panel_mute;
            case ACTION_KEYPAD:
                return R.string.zm_sip_panel_keypad;
            case ACTION_SPEAKER:
                return R.string.zm_sip_panel_speaker;
            case ACTION_ADD_CALL:
                return R.string.zm_sip_panel_add_call;
            case ACTION_HOLD:
                return R.string.zm_sip_panel_hold;
            case ACTION_TRANSFER:
                return R.string.zm_sip_panel_transfer;
            case ACTION_RECORD:
                return R.string.zm_sip_record_290287;
            case ACTION_MERGE:
                return R.string.zm_sip_panel_merge;
            case ACTION_TO_MEETING:
                return R.string.zm_sip_panel_meeting;
            case ACTION_TO_CARRIER:
                return R.string.zm_pbx_switch_to_carrier_title_102668;
            case 21:
                return R.string.zm_sip_video_greeting_290287;
            case 22:
                return R.string.zm_sip_panel_videomail;
            case 23:
                return R.string.zm_sip_panel_pause;
            case 24:
                return R.string.zm_sip_panel_send;
            case 25:
                return R.string.zm_sip_panel_retake;
            case 26:
                return R.string.zm_sip_btn_cancel_upcase_285599;
            default:
                return R.string.zm_sip_panel_play;
        }
    }

    /**
     * The icon of a call action, which shows it on or unavailable; none for record, whose cell draws its own, nor
     * for the greeting and videomail actions.
     */
    @Nullable
    private Drawable iconOf(int action) {
        // Indexed by action number: entry 6 (record) is 0 and gives null, and any number of 10 or
        // more, such as 21, is past the ten entries and gives null without reading the array.
        int[] icons = {R.drawable.zm_sip_panel_ic_mute, R.drawable.zm_sip_panel_ic_keypad,
                R.drawable.zm_sip_panel_ic_speaker, R.drawable.zm_sip_panel_ic_add_call, R.drawable.zm_sip_panel_ic_hold,
                R.drawable.zm_sip_panel_ic_transfer, 0, R.drawable.zm_sip_panel_ic_merge,
                R.drawable.zm_sip_panel_ic_meeting, R.drawable.zm_sip_panel_ic_carrier};
        return action >= icons.length || icons[action] == 0 ? null : ContextCompat.getDrawable(getContext(), icons[action]);
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being reported.
     */
    public void setOnInCallPanelListener(@Nullable OnInCallPanelListener listener) {
        this.listener = listener;
    }

    /**
     * The cell of the record action, or null while it is not shown.
     */
    @Nullable
    protected View getPanelRecordView() {
        return getPanelView(ACTION_RECORD);
    }

    /**
     * The cell of the meeting action, or null while it is not shown.
     */
    @Nullable
    public View getPanelToMeetingView() {
        return getPanelView(ACTION_TO_MEETING);
    }

    @Nullable
    private View getPanelView(int action) {
        if (panelAdapter == null) {
            return null;
        }
        // Finds the adapter position by action, then asks for the holder bound there; a cell that
        // is scrolled out or not yet laid out has no holder, so the result is null even when the
        // action is in the list.
        for (int i = 0; i < panelAdapter.getItemCount(); i++) {
            SipPanelItem item = panelAdapter.getItem(i);
            if (item != null && item.getAction() == action) {
                ViewHolder holder = findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /**
     * Sets the state of the actions; the in-call screen does this through setActionState,
     * subclasses override it.
     */
    public void updateActionStates() {
        if (panelAdapter != null) {
            // notifyDataSetChanged rebinds every cell, which is how flags set through
            // setActionState reach the screen.
            panelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty here; onRecordStateChanged calls it before updateActionStates so a subclass can change
     * its record item before the redraw.
     */
    public void updateRecordItem() {
    }

    public void onRecordStateChanged(boolean isRecording) {
        // isRecording is not read in this class; the call only runs updateRecordItem and then the
        // redraw.
        updateRecordItem();
        updateActionStates();
    }

    public void updatePanel() {
        // Rebuilds the whole list, so every item's state starts fresh.
        refreshActionList();
    }

    public void resetPanel(boolean refresh) {
        // With refresh false nothing changes.
        if (refresh) {
            refreshActionList();
        }
    }

    public void onActivityResumed() {
        updateActionStates();
    }

    public void setActionState(int action, boolean selected, boolean enabled) {
        // Changes the flags only; cells keep showing the old state until updateActionStates or
        // refreshPanel runs. An action that is not in the current list is ignored.
        ActionItem item = panelAdapter == null ? null : panelAdapter.findActionItem(action);
        if (item != null) {
            item.setSelected(selected);
            item.setEnabled(enabled);
        }
    }

    public void refreshPanel() {
        updateActionStates();
    }

    /**
     * The panel is marked activated while the peer talks.
     */
    public void updateTalkingStatus(boolean isTalking) {
        setActivated(isTalking);
    }
}
