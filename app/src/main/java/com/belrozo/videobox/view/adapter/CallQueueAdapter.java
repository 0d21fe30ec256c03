/*
 * Shows a list of call-queue configs in a RecyclerView, one row per config with its name and a
 * checkable option. Each toggle is reported to the registered OnOptClickListener with the queue's
 * user id and its new checked state. The adapter keeps its own list: setCallQueues fills it,
 * updateCallQueues patches it in place, and findCallQueue searches it by id. The enabled flag is
 * shared by all rows; setEnabled stores it and rebinds every row so the option view picks it up.
 */
package com.belrozo.videobox.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXCallQueueConfig;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.videomeetings.R;

public class CallQueueAdapter extends RecyclerView.Adapter<CallQueueAdapter.CallQueueViewHolder>{
    /**
     * The adapter's own copy of the configs. setCallQueues copies elements in rather than keeping
     * the caller's list, so a later change to that list does not alter the rows.
     */
    private List<CmmPBXCallQueueConfig> callQueues = new ArrayList<>();
    private OnOptClickListener optClickListener;
    @NonNull
    @Override
    public CallQueueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zm_item_call_queue_opt,parent,false);
        return new CallQueueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CallQueueViewHolder holder, int position) {
        if(!callQueues.isEmpty()){
            holder.nameView.setText(callQueues.get(position).getCallQueueName());
            holder.checkView.setChecked(callQueues.get(position).getEnable());
            // Rows read the adapter-wide enabled flag at bind time, which is why setEnabled must
            // call notifyDataSetChanged.
            holder.optionView.setEnabled(enabled);
            holder.optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.checkView.isEnabled()){
                        holder.checkView.setChecked(!holder.checkView.isChecked());
                        // Uses the position captured at bind time. The id sent is that row's
                        // getUserCallQueueId and the flag is the state after the toggle, so an
                        // unchecked row sends (id, true).
                        optClickListener.onCallQueueChecked(
                                callQueues.get(position).getUserCallQueueId(),
                                holder.checkView.isChecked());
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return callQueues.size();
    }
    /**
     * Empties the list without notifying, so rows already on screen stay until a later notify or
     * setCallQueues runs.
     */
    public void clearCallQueues(){
        callQueues.clear();
    }
    boolean enabled = true;
    public void setEnabled(boolean enabled){
        this.enabled = enabled;
        notifyDataSetChanged();
    }
    /**
     * A null or empty argument leaves the adapter with no rows; in every case the whole list is
     * rebound.
     */
    public void setCallQueues(List<CmmPBXCallQueueConfig> callQueues) {
        this.callQueues.clear();
        if(callQueues != null && !callQueues.isEmpty()){
            this.callQueues.addAll(callQueues);
        }
        notifyDataSetChanged();
    }
    @Nullable
    public CmmPBXCallQueueConfig findCallQueue(String id){
        if(callQueues.isEmpty()){
            return null;
        }
        for (int i = 0; i < callQueues.size(); i++) {
            if(id.equals(callQueues.get(i).getUserCallQueueId())){
                return callQueues.get(i);
            }
        }
        return null;
    }

    public void setOnOptClickListener(OnOptClickListener optClickListener){
        this.optClickListener = optClickListener;
    }
    static class CallQueueViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ZMCheckedTextView checkView;
        public View optionView;
        public CallQueueViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.callQueueName);
            checkView = itemView.findViewById(R.id.chkReceiveCallsFromSpecificCallQueue);
            optionView = itemView.findViewById(R.id.optionView);
        }
    }

    public interface OnOptClickListener{
        void onCallQueueChecked(String callQueueId,boolean checked);
    }

    /**
     * Replaces, in place, each held config whose user id matches an incoming one. Incoming configs
     * with no match are dropped, not added, so the list size never changes: held [A1, B1] with
     * incoming [B2, C1] becomes [A1, B2]. No notify is issued here.
     */
    public void updateCallQueues(List<CmmPBXCallQueueConfig> callQueues) {
        if(callQueues == null || callQueues.isEmpty())
            return;
        for (CmmPBXCallQueueConfig newCallQueue : callQueues) {
            for (int i = 0; i < this.callQueues.size(); i++) {
               if(newCallQueue.getUserCallQueueId().equals(this.callQueues.get(i).getUserCallQueueId())){
                   this.callQueues.set(i,newCallQueue);
               }
            }
        }
    }
}
