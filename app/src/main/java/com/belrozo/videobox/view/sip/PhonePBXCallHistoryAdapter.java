/*
 * Keeps the rows in items and the marked rows in selectedIds, as row ids rather than positions, so
 * a marked row stays marked when the list is reloaded. Every change to the selection redraws the
 * list and then calls reportSelection, which publishes the selection state through MainObservable.
 * getView draws each row from items, deleteMode and selectedIds.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.videomeetings.R;

/**
 * The rows of the call history and voicemail lists: who, which number, when; a missed call in the
 * missed colour; in delete mode a check box a row.
 */
public class PhonePBXCallHistoryAdapter extends BaseAdapter {

    @NonNull
    private final Context context;
    @NonNull
    private final List<SipCallRecordItem> items = new ArrayList<>();
    @NonNull
    private final Set<String> selectedIds = new HashSet<>();
    /**
     * Only shows or hides the check boxes; the selection lives in selectedIds, which is emptied
     * when delete mode is turned off.
     */
    private boolean deleteMode;

    public PhonePBXCallHistoryAdapter(@NonNull Context context) {
        this.context = context;
    }

    public void setData(@NonNull List<SipCallRecordItem> data) {
        items.clear();
        items.addAll(data);
        // retainAll drops marked ids that are no longer present and returns true only if it
        // dropped one. For example, with {a, b} marked and new rows a call c and a call b, the
        // selection becomes {b} and is reported; if nothing was dropped, nothing is reported.
        boolean selectionChanged = selectedIds.retainAll(getAllIds());
        notifyDataSetChanged();
        if (selectionChanged) {
            reportSelection();
        }
    }

    public void clear() {
        items.clear();
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * The position of the row of the given id, or -1.
     */
    public int getIndexById(@Nullable String id) {
        for (int i = 0; i < items.size(); i++) {
            // A row whose id is null never matches, and neither does a null argument, so both give
            // -1.
            if (items.get(i).id != null && items.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        if (!deleteMode) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
        reportSelection();
    }

    public void toggleSelected(int position) {
        String id = items.get(position).id;
        // A failed remove means the id was not marked, so it is added: one call flips the row
        // either way. The position must already exclude header rows.
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        notifyDataSetChanged();
        reportSelection();
    }

    public boolean isAllSelected() {
        // An empty list never counts as all selected, even though its empty selection matches its
        // size.
        return !items.isEmpty() && selectedIds.size() == items.size();
    }

    public void selectAll(boolean selected) {
        selectedIds.clear();
        if (selected) {
            for (SipCallRecordItem item : items) {
                selectedIds.add(item.id);
            }
        }
        notifyDataSetChanged();
        reportSelection();
    }

    /**
     * Tells the phone tab whether any row is marked (so delete works) and whether all are.
     */
    private void reportSelection() {
        // Two separate notifications go out in this order: first a Boolean saying whether anything
        // is marked, then 2 when every row is marked or 0 otherwise.
        MainObservable.getInstance().notifyChanged(!selectedIds.isEmpty());
        MainObservable.getInstance().notifyChanged(isAllSelected() ? 2 : 0);
    }

    @NonNull
    public List<String> getSelectedIds() {
        // Returns a copy, so a caller that changes the list does not change the selection.
        return new ArrayList<>(selectedIds);
    }

    @NonNull
    public List<String> getAllIds() {
        List<String> ids = new ArrayList<>();
        for (SipCallRecordItem item : items) {
            ids.add(item.id);
        }
        return ids;
    }

    /**
     * The row as the cover shows it: who, which number, and its recording or voicemail.
     */
    @NonNull
    public PBXCallHistory getCallHistory(int position) {
        SipCallRecordItem item = items.get(position);
        PBXCallHistory history = new PBXCallHistory();
        history.id = item.id;
        history.displayName = item.displayName;
        history.number = item.phoneNumber;
        history.audioFile = item.recordingInfo;
        return history;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SipCallRecordItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow a row across setData.
        return position;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row keeps its earlier state, which is why every field below, including the
        // check box's visibility and checked state, is set on each call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.zm_sip_pbx_history_item, parent, false);
        SipCallRecordItem item = items.get(position);
        TextView txtName = view.findViewById(R.id.txtHistoryName);
        TextView txtNumber = view.findViewById(R.id.txtHistoryNumber);
        TextView txtTime = view.findViewById(R.id.txtHistoryTime);
        CheckBox checkSelect = view.findViewById(R.id.checkHistorySelect);
        txtName.setText(item.displayName);
        txtName.setTextColor(ContextCompat.getColor(context,
                item.isMissed ? R.color.zm_sip_history_missed_phone : R.color.zm_sip_history_name_phone));
        txtNumber.setText(item.phoneNumber);
        // createTime is multiplied by 1000 because getRelativeTimeSpanString takes milliseconds,
        // which shows a time such as "5 minutes ago".
        txtTime.setText(DateUtils.getRelativeTimeSpanString(context, item.createTime * 1000));
        checkSelect.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        checkSelect.setChecked(selectedIds.contains(item.id));
        return view;
    }
}
