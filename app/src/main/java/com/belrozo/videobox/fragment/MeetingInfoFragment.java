/*
 * Shows one scheduled meeting passed in as a Serializable argument. showInActivity adds the
 * fragment over the activity's content, tagged with the class name, and findMeetingInfoFragment
 * later finds it by that tag. onCreateView reads the item into meetingItem, and show() fills the
 * text views from it, first from onViewCreated and again whenever updateMeetingItem supplies an
 * edited copy. The buttons act on the same field: edit opens ScheduleActivity with
 * MeetingInfoActivity.REQUEST_CODE_MEETING_INFO, delete finishes the activity with RESULT_OK once
 * MeetingHelper reports success, and copy puts the join link on the clipboard.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.MeetingInfoActivity;
import com.belrozo.videobox.ScheduleActivity;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.Date;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * One scheduled meeting: its topic, time, ID, passcode and link; it can be edited, deleted, or its
 * link copied to invite others.
 */
public class MeetingInfoFragment extends ZMFragment implements View.OnClickListener {
    private static final String ARG_MEETING_ITEM = "meetingItem";

    /**
     * Null when the arguments hold no item. show() and every button except back then do nothing.
     */
    @Nullable
    private ScheduledMeetingItem meetingItem;

    /**
     * The tag set here is the one findMeetingInfoFragment searches for. commit() only schedules
     * the add, so the fragment can't be found by tag until the transaction has run.
     */
    public static void showInActivity(@NonNull ZMActivity activity, @Nullable ScheduledMeetingItem item,
                                      boolean autoAddInvitee) {
        MeetingInfoFragment fragment = new MeetingInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MEETING_ITEM, item);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, MeetingInfoFragment.class.getName()).commit();
    }

    @Nullable
    public static MeetingInfoFragment findMeetingInfoFragment(@Nullable FragmentManager fm) {
        // A null manager, a missing tag, or a fragment of another type under that tag all give
        // null.
        Fragment fragment = fm == null ? null : fm.findFragmentByTag(MeetingInfoFragment.class.getName());
        return fragment instanceof MeetingInfoFragment ? (MeetingInfoFragment) fragment : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_meeting_info, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnEdit).setOnClickListener(this);
        view.findViewById(R.id.btnDelete).setOnClickListener(this);
        view.findViewById(R.id.btnCopyLink).setOnClickListener(this);
        Bundle args = getArguments();
        // A missing key casts to null and leaves the fragment blank.
        meetingItem = args == null ? null : (ScheduledMeetingItem) args.getSerializable(ARG_MEETING_ITEM);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // show() runs only after the view exists, because it looks up the text views inside it.
        show(view);
    }

    /** The meeting after it was edited. */
    public void updateMeetingItem(@Nullable ScheduledMeetingItem item) {
        // A null item is ignored, and the old meeting stays on screen. Without a view the new item
        // is only stored, and onViewCreated shows it later.
        if (item != null) {
            meetingItem = item;
            View view = getView();
            if (view != null) {
                show(view);
            }
        }
    }

    private void show(@NonNull View view) {
        // Reads the field once into a local, so the null check and every later use see the same
        // item.
        ScheduledMeetingItem item = meetingItem;
        if (item == null) {
            return;
        }
        Context context = view.getContext();
        // getRealStartTime is used as milliseconds since the epoch.
        Date start = new Date(item.getRealStartTime());
        ((TextView) view.findViewById(R.id.txtTopic)).setText(item.getTopic());
        ((TextView) view.findViewById(R.id.txtWhen)).setText(DateFormat.getDateFormat(context).format(start) + " "
                + DateFormat.getTimeFormat(context).format(start));
        ((TextView) view.findViewById(R.id.txtMeetingId)).setText(
                context.getString(R.string.zm_lbl_meeting_id, item.getMeetingNo()));
        TextView passcode = view.findViewById(R.id.txtPassword);
        // The passcode line is hidden when the meeting has none, but its text is still set.
        passcode.setVisibility(item.hasPassword() ? View.VISIBLE : View.GONE);
        passcode.setText(context.getString(R.string.zm_lbl_meeting_passcode, item.getPassword()));
        ((TextView) view.findViewById(R.id.txtJoinUrl)).setText(item.getJoinMeetingUrl());
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        ScheduledMeetingItem item = meetingItem;
        // Back needs only the activity. Every other button also needs a meeting item.
        if (activity == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnBack) {
            activity.finish();
        } else if (item == null) {
            return;
        } else if (id == R.id.btnEdit && activity instanceof ZMActivity) {
            ScheduleActivity.startEditMeeting((ZMActivity) activity, MeetingInfoActivity.REQUEST_CODE_MEETING_INFO,
                    item);
        } else if (id == R.id.btnDelete) {
            MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
            // The result is set and the screen closes only when the helper exists and reports the
            // delete done. Otherwise nothing changes on screen.
            if (helper != null && helper.deleteMeeting(item.getMeetingNo())) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else if (id == R.id.btnCopyLink) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // The topic becomes the clip's label, and the join URL is the copied text.
                clipboard.setPrimaryClip(ClipData.newPlainText(item.getTopic(), item.getJoinMeetingUrl()));
            }
        }
    }
}
