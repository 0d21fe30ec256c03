/*
 * Shows scheduled meetings as rows, each with a start time, a topic, a meeting-id line and an
 * action button. setMeetings swaps in the whole list and redraws everything. Each holder's bind
 * reads the meeting at its position from that shared list. It also gives the button one shared
 * click handler, which passes the view on to the ButtonClickListener. Invite mode is set when the
 * adapter is built and labels every button that is shown Invite.
 */
package com.belrozo.videobox.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.videomeetings.R;

/**
 * Built on the androidlib RecyclerView, not androidx.
 */
public class ScheduledMeetingAdapter extends RecyclerView.Adapter<ScheduledMeetingAdapter.MeetingViewHolder> {

    /**
     * 10 * 60 * 1000 = 600,000 ms.
     */
    public static final long TEN_MINUTES_MS = 10 * 60 * 1000;

    /**
     * Used to format the start time and to read the meeting-id label.
     */
    private final Context context;

    /**
     * Receives every start-button click through itemClickHandler.
     */
    private final ButtonClickListener clickListener;

    /**
     * Null until setMeetings is called, and getItemCount reports 0 while it is null. The list is
     * kept as passed, so changes made to it elsewhere show only after the next notify.
     */
    @Nullable
    private List<ScheduledMeetingItem> meetings;

    /**
     * Every start-button click is forwarded unchanged. The listener gets the meeting from the
     * view's tag.
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickListener.onButtonClick(v);
        }
    };

    /**
     * Only the constructor sets it, so it cannot change during the adapter's life.
     */
    private boolean inviteMode;

    public ScheduledMeetingAdapter(Context context, ButtonClickListener clickListener) {
        // Defaults to normal mode, where the button reads Back, Start or Join.
        this(context, false, clickListener);
    }

    public ScheduledMeetingAdapter(Context context, boolean inviteMode, ButtonClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.inviteMode = inviteMode;
    }

    public void setMeetings(List<ScheduledMeetingItem> items) {
        // A null list is allowed and leaves the view empty.
        this.meetings = items;
        notifyDataSetChanged();
    }

    @Nullable
    public List<ScheduledMeetingItem> getMeetings() {
        // Returns the same list instance that setMeetings stored, or null.
        return meetings;
    }

    @NonNull
    @Override
    public MeetingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(
                R.layout.zm_item_latest_upcoming_meeting_item, parent, false);

        return new MeetingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingViewHolder holder, int position) {
        // Every holder gets the same handler instance, so clicks differ only by the tag on the
        // view.
        holder.bind(position, itemClickHandler);
    }

    @Override
    public int getItemCount() {
        return meetings == null ? 0 : meetings.size();
    }

    public class MeetingViewHolder extends RecyclerView.ViewHolder  {

        TextView topicText;
        TextView timeText;
        TextView meetingIdText;
        Button startButton;

        public MeetingViewHolder(@NonNull View itemView) {
            super(itemView);

            topicText = itemView.findViewById(R.id.txtTopic);
            timeText = itemView.findViewById(R.id.txtTime);
            meetingIdText = itemView.findViewById(R.id.txtMeetingId);
            startButton = itemView.findViewById(R.id.btnStart);
        }

        public void bind(int position, @NonNull final View.OnClickListener itemClickHandler) {
            if (meetings == null) {
                // Returns before touching any view, so the holder keeps what it last showed.
                return;
            }

            ScheduledMeetingItem item = meetings.get(position);
            if (item == null) {
                return;
            }

            String time = ZmTimeUtils.meetingListFormateHourAmPm(context, item.getRealStartTime());
            if (!ZmStringUtils.isEmptyOrNull(time)) {
                // Splits on spaces so the time wraps, for example "9:30 AM" becomes two lines.
                timeText.setText(time.replace(" ", "\n"));
                timeText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the column width when no time is available.
                timeText.setVisibility(View.INVISIBLE);
            }
            topicText.setText(ZmStringUtils.safeString(item.getTopic()));
            // Made visible again because a recycled holder may have hidden this line for an
            // event-direct meeting.
            meetingIdText.setVisibility(View.VISIBLE);

            String meetingIdStr;
            // Non-Zoom meetings show a note and no button, and return before the tag and click
            // handler are set.
            if (!item.ismIsZoomMeeting()) {
                meetingIdText.setText(R.string.zm_description_not_zoom_meeting_63007);
                startButton.setVisibility(View.GONE);
                return;
            }

            // The label is put before either the personal link or the formatted meeting number,
            // joined by a single space.
            int idStr = R.string.zm_lbl_meeting_id;
            if (item.ismIsEventDirectMeeting()) {
                // Event-direct meetings hide the id line entirely but still get a button.
                meetingIdText.setVisibility(View.GONE);

            } else if (item.getMeetingNo() == 0) {
                // A meeting number of 0 means there is no numeric id, so the personal link is
                // shown instead.
                meetingIdStr = context.getText(idStr) + " " + item.getPersonalLink();
                meetingIdText.setText(meetingIdStr);

            } else {
                meetingIdStr = context.getText(idStr) + " " + ZmStringUtils.formatConfNumber(item.getMeetingNo());
                meetingIdText.setText(meetingIdStr);
            }

            // Made visible again because a recycled holder may have hidden the button in the
            // non-Zoom branch.
            startButton.setVisibility(View.VISIBLE);

            // Label precedence: invite mode first, then Back if already in this meeting, otherwise
            // Start or Join depending on whether the user can start it.
            if (inviteMode) {
                startButton.setText(R.string.zm_btn_invite);
            } else if(ConfLeaveHelper.isInMeeting(item)) {
                startButton.setText(R.string.zm_btn_back);
            } else {
                startButton.setText(
                        item.ismIsCanStartMeetingForMySelf() ? R.string.zm_btn_start : R.string.zm_btn_join);
            }

            // The click handler receives only the view, so the meeting travels in the tag.
            startButton.setTag(item);
            startButton.setOnClickListener(itemClickHandler);
        }
    }

    /**
     * Implementations get the ScheduledMeetingItem from view.getTag(), which bind sets before it
     * attaches the handler.
     */
    public interface ButtonClickListener {
        void onButtonClick(View view);
    }
}
