/*
 * Bottom sheet offering suspend-and-report, suspend and cancel actions for a meeting. show adds it
 * under TAG only when shouldShow allows. onViewCreated binds the three buttons to onClick and
 * fills in the description, and every click ends by dismissing the sheet. The suspend-and-report
 * button is first shown or hidden by the conference context's report-issue setting and then hidden
 * in all cases. setupButtons, updateDescription and suspendAndReport hold the same steps as
 * onViewCreated and the suspend-and-report click.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.util.WebDomainUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.proguard.SuspendConfirmDialog;
import us.zoom.videomeetings.R;

/**
 * A {@link ZMBaseBottomSheetFragment} dialog with 3 buttons:
 * <ul>
 *     <li>Suspend and Report</li>
 *     <li>Suspend</li>
 *     <li>Cancel</li>
 * </ul>
 */
public final class SuspendActivityBottomSheet extends ZMBaseBottomSheetFragment implements View.OnClickListener {

    /**
     * Fragment tag shared by show's shouldShow check, showNow and the static dismiss lookup.
     */
    private static final String TAG = "SuspendActivityBottomSheet";

    @Nullable
    private TextView descriptionView;

    @Nullable
    private View suspendAndReportButton;

    @Nullable
    private View suspendButton;

    @Nullable
    private View cancelButton;

    /**
     * showNow adds the sheet synchronously, so it is in the fragment manager before show returns.
     */
    public static void show(@Nullable final FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, TAG, null)) {
            new SuspendActivityBottomSheet().showNow(fragmentManager, TAG);
        }
    }

    private static boolean dismiss(@Nullable final FragmentManager fragmentManager) {
        return ZMBaseBottomSheetFragment.dismiss(fragmentManager, TAG);
    }

    @Override
    protected final View onGetContentView(@NonNull final LayoutInflater inflater,
                                          @Nullable final ViewGroup container,
                                          @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_suspend_activity_bottom_sheet, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        descriptionView = view.findViewById(R.id.txtSuspendDescription);
        suspendAndReportButton = view.findViewById(R.id.btnSuspendAndReport);
        suspendButton = view.findViewById(R.id.btnSuspend);
        cancelButton = view.findViewById(R.id.btnCancel);

        // Shown only when a conference context exists and has report-issue enabled; the hide
        // further down then overrides either result.
        if (suspendAndReportButton != null) {
            final CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null && confContext.isReportIssueEnabled()) {
                suspendAndReportButton.setVisibility(View.VISIBLE);
                suspendAndReportButton.setOnClickListener(SuspendActivityBottomSheet.this);
            } else {
                suspendAndReportButton.setVisibility(View.GONE);
            }
        }

        if (suspendButton != null) {
            suspendButton.setOnClickListener(SuspendActivityBottomSheet.this);
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(SuspendActivityBottomSheet.this);
        }

        //Always hide the suspend-and-report button.
        suspendAndReportButton.setVisibility(View.GONE);

        // The description is filled in only when the host is a ZMActivity; otherwise
        // descriptionView keeps the layout's text.
        if (getActivity() instanceof ZMActivity) {
            WebDomainUtil.init();
            String strHtml = getString(R.string.zm_lbl_suspend_activity_description_200528);
            if (strHtml != null) {
                // Everything from the first "<a href=" on is cut off, dropping the link. A match
                // at index 0, or no match at all, leaves the string whole.
                int pos = strHtml.indexOf("<a href=");
                if (pos > 0) {
                    strHtml = strHtml.substring(0, pos);
                }
            }
            descriptionView.setText(strHtml);

        }
    }

    @Override
    public final void onClick(View view) {
        // Suspend-and-report suspends the meeting with argument 0 and then starts the report flow
        // on the host activity. With no activity, only the dismiss below happens.
        if (view == suspendAndReportButton) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                final ConfMgr confMgr = ConfMgr.getInstance();
                confMgr.suspendMeeting(0);
                final ZmInMeetingReportMgr issueMgr = ZmInMeetingReportMgr.getInstance();
                issueMgr.startReport(activity);
            }
        } else if (view == suspendButton) {
            // Suspend alone opens SuspendConfirmDialog through the fragment manager, before this
            // sheet is dismissed.
            SuspendConfirmDialog.show(getFragmentManager());
        }
        // Every click reaches this line, Cancel included. This is the inherited no-argument
        // dismiss, not the static helper.
        dismiss();
    }

    /**
     * Repeats the button wiring from onViewCreated and also ends with the report button hidden.
     */
    private void setupButtons() {
        if (suspendAndReportButton != null) {
            final CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null && confContext.isReportIssueEnabled()) {
                suspendAndReportButton.setVisibility(View.VISIBLE);
                suspendAndReportButton.setOnClickListener(SuspendActivityBottomSheet.this);
            } else {
                suspendAndReportButton.setVisibility(View.GONE);
            }
        }

        if (suspendButton != null) {
            suspendButton.setOnClickListener(SuspendActivityBottomSheet.this);
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(SuspendActivityBottomSheet.this);
        }

        //Always hide the suspend-and-report button.
        suspendAndReportButton.setVisibility(View.GONE);
    }

    private void updateDescription() {
        if (getActivity() instanceof ZMActivity) {
            WebDomainUtil.init();
            String strHtml = getString(R.string.zm_lbl_suspend_activity_description_200528);
            if (strHtml != null) {
                int pos = strHtml.indexOf("<a href=");
                if (pos > 0) {
                    strHtml = strHtml.substring(0, pos);
                }
            }
            descriptionView.setText(strHtml);

        }
    }

    /**
     * Returns early when the fragment is detached, so the meeting is not suspended without an
     * activity to start the report from.
     */
    private void suspendAndReport() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        final ConfMgr confMgr = ConfMgr.getInstance();
        confMgr.suspendMeeting(0);
        final ZmInMeetingReportMgr issueMgr = ZmInMeetingReportMgr.getInstance();
        issueMgr.startReport(activity);
    }
}
