/*
 * Lists upcoming meetings in a ListView, one text row for each meeting, and opens a meeting's
 * details when its row is tapped. onCreateView builds the list with an empty ArrayAdapter and a
 * placeholder view for an empty list. onResume refills both the adapter and the meetings list from
 * RecordPathProvider.getUpcomingMeetingItems each time the fragment resumes. Both lists are filled
 * in the same order, so onItemClick maps a row position straight to its meeting.
 */
package us.zoom.proguard;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MeetingInfoActivity;
import com.belrozo.videobox.util.RecordPathProvider;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * The meetings tab: the user's upcoming meetings, soonest first; a tap shows one's details.
 */
public class ContactsFragment extends ZMFragment implements AdapterView.OnItemClickListener {
    /**
     * Entry i is the meeting behind adapter row i; onResume clears and refills both lists
     * together.
     */
    private final List<ScheduledMeetingItem> meetings = new ArrayList<>();
    @Nullable
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_meetings_list, container, false);
        ListView listView = view.findViewById(R.id.upCommingMeetings);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // The txtNoUpcoming view shows in place of the list while the adapter has no rows, as when
        // the provider returns null.
        listView.setEmptyView(view.findViewById(R.id.txtNoUpcoming));
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onCreateView has run for this instance, and then nothing is
        // refreshed.
        if (adapter == null) {
            return;
        }
        // Both lists are cleared before refilling, so a resume does not append copies of the rows
        // already shown.
        adapter.clear();
        meetings.clear();
        List<ScheduledMeetingItem> items = RecordPathProvider.getUpcomingMeetingItems();
        if (items != null) {
            for (ScheduledMeetingItem item : items) {
                meetings.add(item);
                Date start = new Date(item.getRealStartTime());
                // The start time goes into Date as milliseconds since the epoch. A row is the
                // locale's date, one space, the locale's time, two spaces, then the topic.
                adapter.add(DateFormat.getDateFormat(requireContext()).format(start) + " "
                        + DateFormat.getTimeFormat(requireContext()).format(start) + "  " + item.getTopic());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check keeps a row position from running past the meetings list. The meeting
        // opens only when the host activity is a ZMActivity.
        if (getActivity() instanceof ZMActivity && position < meetings.size()) {
            MeetingInfoActivity.start((ZMActivity) getActivity(), meetings.get(position), false);
        }
    }
}
