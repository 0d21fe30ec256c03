/*
 * Shows call queues as rows with a name and a checkbox, and lets the user switch each queue on or
 * off. setItems replaces the list and redraws it, updateItems swaps in newer configs by queue id,
 * and setEnabled locks or unlocks every checkbox together. A row click flips that row's checkbox,
 * then passes the queue id and the new checked state to the listener set through
 * setOnOptClickListener.
 */
package com.belrozo.videobox.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.videomeetings.R;

public final class CallQueueAdapter extends RecyclerView.Adapter<CallQueueAdapter.CallQueueViewHolder> {

    public interface OnOptClickListener {
        void onOptClick(String callQueueId, boolean enabled);
    }

    /**
     * Copied onto each row's checkbox at bind time; while it is false, row clicks do nothing
     * because the click handler checks the checkbox's enabled state.
     */
    boolean enabled = true;

    OnOptClickListener optClickListener;

    /**
     * Backing list indexed by adapter position; setItems refills it and updateItems patches it in
     * place.
     */
    List<PhoneProtos.CmmPBXCallQueueConfig> callQueues = new ArrayList<>();

    @NonNull
    private static CallQueueViewHolder createHolder(@NonNull ViewGroup parent) {
        return new CallQueueViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_item_call_queue_opt, parent, false));
    }

    private void bindHolder(@NonNull CallQueueViewHolder holder, int position) {
        if (callQueues.isEmpty()) {
            return;
        }
        holder.nameView.setText(callQueues.get(position).getCallQueueName());
        holder.checkBox.setChecked(callQueues.get(position).getEnable());
        holder.checkBox.setEnabled(enabled);
        // The whole row takes the click. The checkbox is flipped before the listener runs, so the
        // listener gets the new state: clicking a checked row reports false. The position is the
        // one the row had when it was bound.
        holder.itemView.setOnClickListener(v -> {
            if (holder.checkBox.isEnabled()) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                optClickListener.onOptClick(callQueues.get(position).getUserCallQueueId(), holder.checkBox.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return callQueues.size();
    }

    private void clearItems() {
        callQueues.clear();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Rebinds every row so each checkbox picks up the new enabled flag.
        notifyDataSetChanged();
    }

    public void setItems(List<PhoneProtos.CmmPBXCallQueueConfig> items) {
        callQueues.clear();
        // A null or empty argument leaves the adapter empty instead of failing.
        if (items != null && !items.isEmpty()) {
            callQueues.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Nullable
    public PhoneProtos.CmmPBXCallQueueConfig findByQueueId(String queueId) {
        if (callQueues.isEmpty()) {
            return null;
        }
        for (int i = 0; i < callQueues.size(); i++) {
            if (queueId.equals(callQueues.get(i).getUserCallQueueId())) {
                return callQueues.get(i);
            }
        }
        return null;
    }

    public void setOnOptClickListener(OnOptClickListener onOptClickListener) {
        this.optClickListener = onOptClickListener;
    }

    /**
     * Each stored config whose id matches an incoming one is replaced, and incoming configs with
     * no match are not added. When two incoming configs share an id, the later one wins. Only the
     * backing list changes; rows show the new values the next time they are bound.
     */
    public void updateItems(List<PhoneProtos.CmmPBXCallQueueConfig> items) {
        if (items != null && !items.isEmpty()) {
            for (PhoneProtos.CmmPBXCallQueueConfig item : items) {
                for (int i = 0; i < callQueues.size(); i++) {
                    if (item.getUserCallQueueId().equals(callQueues.get(i).getUserCallQueueId())) {
                        callQueues.set(i, item);
                    }
                }
            }
        }
    }

    @androidx.annotation.NonNull
    @Override
    public CallQueueViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull CallQueueViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    static final class CallQueueViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ZMCheckedTextView checkBox;

        public CallQueueViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.callQueueName);
            checkBox = itemView.findViewById(R.id.chkReceiveCallsFromSpecificCallQueue);
        }
    }

}
