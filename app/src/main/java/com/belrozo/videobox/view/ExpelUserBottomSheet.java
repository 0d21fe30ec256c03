/*
 * Asks the host to confirm removing a participant from the meeting, with an optional
 * remove-and-report path. Static entry points build an ExpelParams holding the name, JID, user id
 * and whether the target is a regular user or a webinar attendee. They pass it as a parcelable
 * argument and show the sheet under one fixed tag, and onViewCreated wires the buttons and
 * restores the params. On resume the sheet registers a UserStatusListener for user status changes
 * and refreshes, dismissing itself once ConfLeaveHelper says users can no longer be expelled; on
 * pause it unregisters. Remove and report call ConfMgr with the user id or JID depending on type,
 * and every click then dismisses the sheet.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Objects;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class ExpelUserBottomSheet extends ZMBaseBottomSheetFragment implements View.OnClickListener {
    /**
     * Fragment tag shared by showWithParams and dismissExpelSheet to find the sheet.
     */
    private static final String TAG = "ExpelUserBottomSheet";

    /**
     * Type codes kept in ExpelParams: TYPE_USER removes by user id, TYPE_ATTENDEE expels by JID
     * and also forbids rejoining in the description logic.
     */
    private static final int TYPE_USER = 1;
    private static final int TYPE_ATTENDEE = 2;

    @Nullable
    private TextView titleView;
    @Nullable
    private TextView descriptionView;
    @Nullable
    private View reportButton;
    @Nullable
    private View removeButton;
    @Nullable
    private View cancelButton;

    /**
     * Restored from the arguments in onViewCreated; until then it is null and updateTexts,
     * removeUser and reportAndRemove return early.
     */
    @Nullable
    ExpelParams params;

    /**
     * Runs on resume and on relevant status changes; closes the sheet once expelling is no longer
     * allowed, otherwise rebuilds the title and description.
     */
    public void refreshState() {
        if (!ConfLeaveHelper.canExpelUsers()) {
            dismiss();
            return;
        }
        updateTexts();
    }

    private void setupButtons() {
        if (reportButton != null) {
            CmmConfContext context = ConfMgr.getInstance().getConfContext();
            // The report button is shown and clickable only when a meeting context exists and
            // issue reporting is enabled.
            if (context != null && context.isReportIssueEnabled()) {
                reportButton.setVisibility(View.VISIBLE);
                reportButton.setOnClickListener(this);
            } else {
                reportButton.setVisibility(View.GONE);
            }
        }
        if (removeButton != null) {
            removeButton.setOnClickListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
    }

    private void updateTexts() {
        if (params == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(getString(R.string.zm_alert_expel_user_confirm_title_200528, params.name));
        }
        if (descriptionView != null) {
            // allowRejoin decides whether the warning line appears: regular users follow the
            // meeting setting and count as not allowed when there is no context, attendees are
            // never allowed, and any other type keeps true.
            boolean allowRejoin = true;
            if (params.type == TYPE_USER) {
                CmmConfContext context = ConfMgr.getInstance().getConfContext();
                if (context != null) {
                    allowRejoin = context.isAllowUserRejoinAfterRemove();
                } else {
                    allowRejoin = false;
                }
            } else if (params.type == TYPE_ATTENDEE) {
                allowRejoin = false;
            }

            String desc;
            // Webinars and ordinary meetings use different wording, both with the target's name
            // filled in.
            if (ConfLeaveHelper.isWebinar()) {
                desc = getString(R.string.zm_alert_expel_user_confirm_webinar_200528, params.name);
            } else {
                desc = getString(R.string.zm_alert_expel_user_confirm_meeting_200528, params.name);
            }

            // The description shows only when rejoining is not allowed; for example, a webinar
            // attendee always sees the webinar text.
            if (allowRejoin) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(desc);
                descriptionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes first, then opens the report flow for the same user id; the report starts whatever
     * removeUser did.
     */
    private void reportAndRemove() {
        if (params == null) {
            return;
        }
        removeUser();
        ZmInMeetingReportMgr.getInstance().startReport(getActivity(), new long[] {params.userId});
    }

    private void removeUser() {
        if (params == null) {
            return;
        }
        boolean ret = false;
        // A regular user is removed through a ConfMgr user command with the user id; an attendee
        // is expelled by JID; any other type does nothing.
        if (params.type == TYPE_USER) {
            ret = ConfMgr.getInstance().handleUserCmd(32, params.userId);
        } else if (params.type == TYPE_ATTENDEE) {
            ret = ConfMgr.getInstance().expelAttendee(params.jid);
        }
        // The success toast appears only when the ConfMgr call returns true and an activity is
        // still attached.
        if (!ret) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ZMToast.show(
                    activity, 
                    getString(R.string.zm_lbl_remove_success_toast_200528, params.name),
                    Toast.LENGTH_LONG
            );
        }
    }

    protected View onGetContentView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.zm_remove_user_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.txtExpelTitle);
        descriptionView = view.findViewById(R.id.txtExpelDescription);
        reportButton = view.findViewById(R.id.btnRemoveAndReport);
        removeButton = view.findViewById(R.id.btnRemove);
        cancelButton = view.findViewById(R.id.btnCancel);

        // Buttons are wired before params are read; their handlers only touch params once clicked,
        // by which time onViewCreated has finished.
        setupButtons();

        Bundle arguments = getArguments();
        if (arguments != null) {
            params = arguments.getParcelable("bottom_sheet_fragment_parameters");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener object is kept across pauses and only re-pointed at this sheet on later
        // resumes.
        if (statusListener == null) {
            statusListener = new UserStatusListener(this);
        } else {
            statusListener.setTarget(this);
        }
        // Registers for USER_STATUS_CHANGED in the Dialog session, then refreshes at once so a
        // change made while paused is still caught.
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.Dialog, statusListener, cmdTypes);
        refreshState();
    }

    @Override
    public void onPause() {
        // Unregisters with the same listener and command set used in onResume.
        if (statusListener != null) {
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.Dialog, statusListener, cmdTypes);
        }
        super.onPause();
    }   


    /**
     * Parcelable so it can travel in the fragment arguments; equals and hashCode cover all four
     * fields.
     */
    private static class ExpelParams implements Parcelable {
        public String name;
        public String jid;
        public long userId;
        public int type;

        public ExpelParams(String name, String jid, long userId, int type) {
            this.name = name;
            this.jid = jid;
            this.userId = userId;
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Write order here must match the read order in createFromParcel.
            dest.writeString(name);
            dest.writeString(jid);
            dest.writeLong(userId);
            dest.writeInt(type);
        }

        public static final Creator<ExpelParams> CREATOR = new Creator<ExpelParams>() {
            @Override
            public ExpelParams createFromParcel(Parcel in) {
                return new ExpelParams(
                        in.readString(),
                        in.readString(),
                        in.readLong(),
                        in.readInt()
                );
            }

            @Override
            public ExpelParams[] newArray(int size) {
                return new ExpelParams[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            if (o instanceof ExpelParams) {
                ExpelParams p = (ExpelParams) o;
                return ZmStringUtils.isSameString(name, p.name)
                        && ZmStringUtils.isSameString(jid, p.jid)
                        && userId == p.userId
                        && type == p.type;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, jid, userId, type);
        }
    }

    /**
     * Shared by all instances; holds only USER_STATUS_CHANGED, added in the static block.
     */
    private static final HashSet<ZmConfUICmdType> cmdTypes = new HashSet<>();
    private @Nullable UserStatusListener statusListener;

    static {
        cmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
    }

    @Override
    public void onClick(View v) {
        if (v == reportButton) {
            reportAndRemove();
        } else if (v == removeButton) {
            removeUser();
        }
        // Cancel or any other click only dismisses; remove and report dismiss after acting.
        dismiss();
    }

    /**
     * Reaches the sheet through a weak reference, so an event arriving after the sheet is gone
     * returns false instead of keeping it alive.
     */
    private static class UserStatusListener extends UIEventHolder<ExpelUserBottomSheet> {

        public UserStatusListener(@NonNull ExpelUserBottomSheet ref) {
            super(ref);
        }

        @Override
        public boolean onUserStatusChanged(int result, int status, long hostId, int userId) {
            // Only statuses 1, 50 and 51 trigger a refresh and return true; every other status
            // returns false.
            switch (status) {
                case 1:
                case 50:
                case 51:
                    WeakReference<ExpelUserBottomSheet> ref = mRef;
                    if (ref == null) {
                        return false;
                    }
                    ExpelUserBottomSheet sheet = ref.get();
                    if (sheet == null) {
                        return false;
                    }
                    sheet.refreshState();
                    return true;
            }
            return false;
        }
    }

    /**
     * An unknown user id shows nothing; regular users get an empty JID because removal uses the
     * id.
     */
    public static void showForUserId(@Nullable FragmentManager fragmentManager, long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null) {
            return;
        }
        String name = user.getScreenName();
        showWithParams(fragmentManager, new ExpelParams(name, "", userId, TYPE_USER));
    }

    /**
     * Attendees carry their node id as userId, which the report path sends on.
     */
    public static void showForAttendee(
            @Nullable FragmentManager fragmentManager,
            @Nullable ConfChatAttendeeItem attendeeItem
    ) {
        if (attendeeItem == null) {
            return;
        }
        showWithParams(
                fragmentManager,
                new ExpelParams(attendeeItem.name, attendeeItem.jid, attendeeItem.nodeID, TYPE_ATTENDEE)
        );
    }

    private static void showWithParams(@Nullable FragmentManager fragmentManager, @NonNull ExpelParams params) {
        // shouldShow judges from the tag and params whether to show; when it returns false no
        // sheet is created.
        if (!ZMBaseBottomSheetFragment.shouldShow(fragmentManager, TAG, params)) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("bottom_sheet_fragment_parameters", params);
        ExpelUserBottomSheet bottomSheet = new ExpelUserBottomSheet();
        bottomSheet.setArguments(args);
        // showNow commits the transaction immediately, so a lookup by TAG right afterwards finds
        // the sheet.
        bottomSheet.showNow(fragmentManager, TAG);
    }

    public static boolean dismissExpelSheet(@Nullable FragmentManager fragmentManager) {
        return ZMBaseBottomSheetFragment.dismiss(fragmentManager, TAG);
    }
}
