/*
 * Pairs a filter type with a checked flag and turns the type into a display label. getLabel
 * switches on the type and asks the Context for the matching string resource. For the
 * PBXCallHistoryManager.ALL_ID case it formats that string with the singleton manager's new
 * voicemail total. getId and getFilterType return the same stored number, so an item's identity is
 * its type.
 */
package com.belrozo.videobox.sip.server;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.videomeetings.R;

/**
 * A filter of the call history list (all calls, missed, recorded, recently deleted) and whether it
 * is the chosen one.
 */
public class CallHistoryFilterItem {

    private static final int FILTER_ALL = 1;
    private static final int FILTER_MISSED = 2;
    private static final int FILTER_RECORDED = 3;

    private int filterType;
    private boolean checked;

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public int getFilterType() {
        return filterType;
    }

    public int getId() {
        return filterType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @NonNull
    public String getLabel(@NonNull Context context) {
        // Java requires the case labels to differ, so PBXCallHistoryManager.ALL_ID must be a
        // compile-time constant other than 1, 2 or 3. Any type that matches none of the four cases
        // gets the generic filter title.
        switch (filterType) {
            case FILTER_ALL:
                return context.getString(R.string.zm_pbx_call_history_filter_all_title_108317);
            case FILTER_MISSED:
                return context.getString(R.string.zm_pbx_call_history_filter_missed_phone);
            case FILTER_RECORDED:
                return context.getString(R.string.zm_pbx_call_history_filter_recorded_phone);
            case PBXCallHistoryManager.ALL_ID:
                return context.getString(R.string.zm_pbx_call_history_filter_recently_deleted_232709,
                        PBXCallHistoryManager.getInstance().getNewVoiceMailTotal());
            default:
                return context.getString(R.string.zm_pbx_call_history_filter_title_108317);
        }
    }
}
