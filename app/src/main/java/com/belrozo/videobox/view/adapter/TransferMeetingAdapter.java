/*
 * Lists transferable meetings from a protobuf array, one row per item. Each row shows the topic
 * and a device label built from the device name. setTransferMeetings replaces the whole list and
 * redraws it. Each bind sets the row's switch button to send that item's meeting number and device
 * id to the listener given at construction. Row ids come from the meeting number and device id
 * together.
 */
package com.belrozo.videobox.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The meetings this user runs on another of their devices, one row each (topic, the device), with a
 * button that moves the meeting to this device. With spoken feedback on, a row is read as one
 * sentence.
 */
public class TransferMeetingAdapter extends RecyclerView.Adapter<TransferMeetingAdapter.TransferMeetingViewHolder> {

    /** The row's button was pressed: move meeting meetingNumber from device deviceId to this one. */
    public interface TransferMeetingActionListener {
        void onAction(@NonNull String meetingNumber, @NonNull String deviceId);
    }

    private final boolean isSpokenFeedbackEnabled;
    @NonNull
    private final TransferMeetingActionListener listener;
    @NonNull
    private final List<MeetingInfoProtos.TransferMeetingItem> meetings = new ArrayList<>();

    public TransferMeetingAdapter(boolean isSpokenFeedbackEnabled, @NonNull TransferMeetingActionListener listener) {
        this.isSpokenFeedbackEnabled = isSpokenFeedbackEnabled;
        this.listener = listener;
    }

    /** Shows the core's list; null empties it. */
    public void setTransferMeetings(@Nullable MeetingInfoProtos.arrTransferMeeting transferMeeting) {
        // The list is cleared in place and refilled from the proto's items, so this final list is
        // the only one the adapter ever holds.
        meetings.clear();
        if (transferMeeting != null) {
            meetings.addAll(transferMeeting.getTransferMeetingsList());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return meetings.size();
    }

    @Override
    public long getItemId(int position) {
        MeetingInfoProtos.TransferMeetingItem item = meetings.get(position);
        // Joining with "@" gives one string per meeting-and-device pair. For example, meeting 123
        // on device d1 hashes "123@d1", so the same meeting on two devices gets two ids. Two
        // different strings can still share a hash.
        return (item.getMeetingNumber() + "@" + item.getDeviceId()).hashCode();
    }

    @NonNull
    @Override
    public TransferMeetingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_transfer_meeting_item, parent, false);
        return new TransferMeetingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransferMeetingViewHolder holder, int position) {
        final MeetingInfoProtos.TransferMeetingItem item = meetings.get(position);
        // The device name goes into a resource format string, and the same formatted text is
        // reused for the spoken description below.
        String device = holder.itemView.getContext().getString(R.string.zm_lbl_meeting_on_device_s1, item.getDeviceName());
        holder.txtTopic.setText(item.getTopic());
        holder.txtDevice.setText(device);
        holder.btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler holds this bind's item, so the ids it sends belong to the
                // meeting shown when the row was last bound.
                listener.onAction(item.getMeetingNumber(), item.getDeviceId());
            }
        });
        if (isSpokenFeedbackEnabled) {
            // Topic and device are joined by a comma so a screen reader reads the row as one
            // phrase. The flag is fixed for the adapter's life, so a recycled row never mixes the
            // two modes.
            holder.itemView.setContentDescription(item.getTopic() + ", " + device);
        }
    }

    public static class TransferMeetingViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        final TextView txtTopic;
        @NonNull
        final TextView txtDevice;
        @NonNull
        final Button btnSwitch;

        TransferMeetingViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTopic = itemView.findViewById(R.id.txtTopic);
            txtDevice = itemView.findViewById(R.id.txtDevice);
            btnSwitch = itemView.findViewById(R.id.btnSwitch);
        }
    }
}
