package com.belrozo.videobox.fragment.tablet.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.MeetingInfoFragment;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A scheduled meeting's details in a dialog ("meetingItem" argument; "autoAddInvitee" asks the
 * edit screen to offer adding invitees). The details are a child panel in R.id.panelInfo of the
 * subclass's layout; its Edit opens the subclass's schedule dialog, and an edited meeting comes
 * back through onMeetingItemSubmitted.
 */
public abstract class BaseMeetingInfoDialog extends ZMDialogFragment {

    public static final String ARG_MEETING_ITEM = "meetingItem";
    public static final String ARG_AUTO_ADD_INVITEE = "autoAddInvitee";

    @Nullable
    protected ScheduledMeetingItem meetingItem;
    protected boolean autoAddInvitee;

    @LayoutRes
    protected abstract int getLayoutId();

    /** The view is up: the subclass shows the details in the panel. */
    protected abstract void onPanelReady();

    protected abstract void openScheduleDialog(@Nullable ScheduledMeetingItem currentItem, boolean forceAddInvite);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            meetingItem = (ScheduledMeetingItem) args.getSerializable(ARG_MEETING_ITEM);
            autoAddInvitee = args.getBoolean(ARG_AUTO_ADD_INVITEE);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPanelReady();
    }

    /** The meeting after it was edited in the schedule dialog. */
    public void onMeetingItemSubmitted(@Nullable ScheduledMeetingItem item) {
        if (item == null || !isAdded()) {
            return;
        }
        meetingItem = item;
        MeetingInfoHelper.showInfo(getChildFragmentManager(), item);
    }

    public static class MeetingInfoHelper {
        private static final String PANEL_TAG = MeetingInfoPanel.class.getName();

        /** Shows the meeting in the panel of the dialog whose child manager this is (updates it when shown). */
        public static void showInfo(@Nullable FragmentManager fragmentManager, @Nullable ScheduledMeetingItem item) {
            if (fragmentManager == null || item == null) {
                return;
            }
            Fragment shown = fragmentManager.findFragmentByTag(PANEL_TAG);
            if (shown instanceof MeetingInfoPanel) {
                ((MeetingInfoPanel) shown).updateMeetingItem(item);
                return;
            }
            MeetingInfoPanel panel = new MeetingInfoPanel();
            Bundle args = new Bundle();
            args.putSerializable(ARG_MEETING_ITEM, item);
            panel.setArguments(args);
            fragmentManager.beginTransaction().replace(R.id.panelInfo, panel, PANEL_TAG).commitNowAllowingStateLoss();
        }
    }

    /** The meeting details inside the dialog: Back closes the dialog, Edit opens the schedule dialog. */
    public static class MeetingInfoPanel extends MeetingInfoFragment {
        @Override
        public void onClick(View v) {
            Fragment parent = getParentFragment();
            if (!(parent instanceof BaseMeetingInfoDialog)) {
                super.onClick(v);
                return;
            }
            BaseMeetingInfoDialog dialog = (BaseMeetingInfoDialog) parent;
            ScheduledMeetingItem item = dialog.meetingItem;
            int id = v.getId();
            if (id == R.id.btnBack) {
                dialog.dismiss();
            } else if (id == R.id.btnEdit) {
                dialog.openScheduleDialog(item, dialog.autoAddInvitee);
            } else if (id == R.id.btnDelete) {
                MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
                if (item != null && helper != null && helper.deleteMeeting(item.getMeetingNo())) {
                    dialog.dismiss();
                }
            } else {
                super.onClick(v);
            }
        }
    }
}
