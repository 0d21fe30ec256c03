/*
 * Bottom sheet that confirms removing a participant, who is identified by either a numeric user id
 * or a JID. In onViewCreated it binds its views and listeners and then reads ExpelUserParams from
 * its arguments. On every resume it checks whether the current user may still expel: if not, it
 * closes; if so, it refreshes the title and description. Remove, remove-and-report, and cancel all
 * close the sheet after their action.
 */
package com.belrozo.videobox.conference.ui.dialog;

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

import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.HashSet;
import java.util.Objects;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public abstract class ExpelUserBottomSheet extends ZMBaseBottomSheetFragment implements View.OnClickListener {
    private static final String TAG = "ExpelUserBottomSheet";

    /**
     * These type values choose the identifier used from ExpelUserParams: TYPE_USER_ID uses userId,
     * and TYPE_JID uses userJid.
     */
    protected static final int TYPE_USER_ID = 1;
    protected static final int TYPE_JID = 2;

    private static final HashSet<ZmConfUICmdType> commandTypes = new HashSet<>();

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
     * Stays null until onViewCreated reads the arguments, and stays null if there are none. Every
     * action method returns early while it is null.
     */
    @Nullable
    ExpelUserParams params;


    /**
     * Inflates without attaching, which leaves attachment to the container's owner.
     */
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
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
        // Listener setup depends only on the conference context and not on params, so it can run
        // before params is read.
        setupClickListeners();

        Bundle args = getArguments();

        if (args != null) {
            // This key must match the one used by whoever builds the arguments bundle.
            params = args.getParcelable("bottom_sheet_fragment_parameters");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking on each resume closes the sheet if expel permission was lost while it was
        // paused.
        checkAndUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setupClickListeners() {
        if (reportButton != null) {
            // The report button is shown and clickable only when a default conference context
            // exists and issue reporting is enabled. Otherwise it is GONE and can never fire.
            final IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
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

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity. Cancel matches neither branch, so it only
        // dismisses, as every click does.
        if (v == reportButton) {
            reportAndRemove();
        } else if (v == removeButton) {
            removeUser();
        }
        dismiss();
    }

    private void updateTexts() {
        if (this.params == null) {
            return;
        }

        if (this.titleView != null) {
            this.titleView.setText(getString(R.string.zm_alert_expel_user_confirm_title_200528, this.params.userName));
        }

        if (this.descriptionView != null) {
            // Rejoin rule: for TYPE_USER_ID the context is asked, and the result is false if there
            // is no context. TYPE_JID is always false. Any other type counts as allowed.
            boolean isAllowRejoin;
            if (this.params.type == TYPE_USER_ID) {
                final IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
                if (context != null) {
                    isAllowRejoin = context.isAllowUserRejoinAfterRemove();
                } else {
                    isAllowRejoin = false;
                }
            } else if (this.params.type == TYPE_JID) {
                isAllowRejoin = false;
            } else {
                isAllowRejoin = true;
            }

            String description;
            if (InMeetingUtils.isWebinar()) {
                description = getString(R.string.zm_alert_expel_user_confirm_webinar_200528, this.params.userName);
            } else {
                description = getString(R.string.zm_alert_expel_user_confirm_meeting_200528, this.params.userName);
            }

            // The warning is shown only when rejoin is not allowed. For example, a TYPE_JID user
            // always sees the webinar or meeting text, while an unknown type hides the view.
            if (isAllowRejoin) {
                this.descriptionView.setVisibility(View.GONE);
            } else {
                this.descriptionView.setText(description);
                this.descriptionView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void reportAndRemove() {
        if (this.params == null) {
            return;
        }
        // Removal runs first, and the report starts whether or not removal succeeded. The report
        // is always given params.userId, including for TYPE_JID.
        removeUser();
        ZmInMeetingReportMgr.getInstance().startReport(getActivity(), new long[]{this.params.userId});
    }

    private void removeUser() {
        if (this.params == null) {
            return;
        }

        boolean result = false;

        // Only the two known types attempt removal. Any other type leaves result false, so no
        // toast appears.
        if (this.params.type == TYPE_USER_ID) {
            result = ConfInstMgr.getInstance().getBaseDefaultConfInst().handleUserCmd(32, this.params.userId);
        } else if (this.params.type == TYPE_JID) {
            result = ConfInstMgr.getInstance().getDefaultConfInst().expelAttendee(this.params.userJid);
        }

        // The success toast needs both a true result and an attached activity. A failure produces
        // no message.
        if (result) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                ZMToast.show(activity, getString(R.string.zm_lbl_remove_success_toast_200528, this.params.userName), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Public so callers can force the same permission check and refresh that onResume performs.
     */
    public void checkAndUpdate() {
        if (!InMeetingUtils.canExpelUser()) {
            dismiss();
        } else {
            updateTexts();
        }
    }

    /**
     * Parcelable carrier for the target user's name, JID, numeric id, and identifier type.
     */
    public static class ExpelUserParams implements Parcelable {
        public String userName;
        public String userJid;
        public long userId;
        public int type;

        public ExpelUserParams(
                String userName,
                String userJid,
                long userId,
                int type) {
            this.userName = userName;
            this.userJid = userJid;
            this.userId = userId;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ExpelUserParams) {
                ExpelUserParams that = (ExpelUserParams) o;
                return  ZmStringUtils.isSameString(this.userName, that.userName) &&
                        ZmStringUtils.isSameString(this.userJid, that.userJid) &&
                        this.userId == that.userId &&
                        this.type == that.type;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, so equal params produce equal
            // hashes.
            return Objects.hash(
                    userName,
                    userJid,
                    userId,
                    type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // The write order is name, JID, id, type. createFromParcel must read in exactly this
            // order.
            dest.writeString(this.userName);
            dest.writeString(this.userJid);
            dest.writeLong(this.userId);
            dest.writeInt(this.type);
        }

        public static final Creator<ExpelUserParams> CREATOR =
                new Creator<ExpelUserParams>() {
                    @Override
                    public ExpelUserParams createFromParcel(Parcel in) {
                        // Reads in constructor parameter order, which matches the order in
                        // writeToParcel.
                        return new ExpelUserParams(
                                in.readString(),
                                in.readString(),
                                in.readLong(),
                                in.readInt()
                        );
                    }

                    @Override
                    public ExpelUserParams[] newArray(int size) {
                        return new ExpelUserParams[size];
                    }
                };
    }
}
