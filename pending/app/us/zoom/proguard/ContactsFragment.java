package us.zoom.proguard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.tablet.home.ZmHomeUpcomingMeetingView;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * The meetings tab: the user's upcoming meetings, refreshed while the tab is shown.
 */
public class ContactsFragment extends ZMFragment {
    @Nullable
    private ZmHomeUpcomingMeetingView meetingListView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_meetings_list, container, false);
        meetingListView = view.findViewById(R.id.upCommingMeetings);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (meetingListView != null) {
            meetingListView.refresh(true);
        }
    }

    @Override
    public void onPause() {
        if (meetingListView != null) {
            meetingListView.stopRefresh();
        }
        super.onPause();
    }
}
