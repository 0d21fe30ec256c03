/*
 * Bottom sheet that offers to suspend the meeting, to suspend and report, or to cancel. The static
 * showSheet and dismissSheet methods find the sheet by TAG. After the view is created, bindButtons
 * routes the buttons to this fragment's onClick, and fillDescription sets the explanatory text.
 * Every click ends by dismissing the sheet, after the chosen action has started.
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
import us.zoom.proguard.SuspendConfirmDialog;
import com.belrozo.videobox.util.ActivityUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.videomeetings.R;

/**
 * A fragment to suspend activity
 *
 */
public class SuspendActivitySheet extends ZMBaseBottomSheetFragment implements View.OnClickListener {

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
     * Show a  Sheet
     */
    public static void showSheet(@Nullable FragmentManager fragmentManager) {
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        SuspendActivitySheet sheet = new SuspendActivitySheet();
        // showNow commits synchronously, so the sheet is attached by the time this method returns.
        sheet.showNow(fragmentManager, TAG);
    }

    /**
     * Dismiss the Sheet
     */
    public static boolean dismissSheet(@Nullable FragmentManager fragmentManager) {
        return dismiss(fragmentManager, TAG);
    }

    private void bindButtons() {
        if (suspendAndReportButton != null) {
            CmmConfContext context = ConfMgr.getInstance().getConfContext();
            if (context != null && context.isReportIssueEnabled()) {
                suspendAndReportButton.setVisibility(View.VISIBLE);
                suspendAndReportButton.setOnClickListener(this);
            } else {
                suspendAndReportButton.setVisibility(View.GONE);
            }
        }
        if (suspendButton != null) {
            suspendButton.setOnClickListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }

        suspendAndReportButton.setVisibility(View.GONE);
    }

    private void fillDescription() {
        // The description is filled only when the sheet is hosted in a ZMActivity; otherwise the
        // view keeps its layout default.
        if (!(getActivity() instanceof ZMActivity)) {
            return;
        }
        ActivityUtils.isShareStarted();
        String htmlText = getString(R.string.zm_lbl_suspend_activity_description_200528);
        if (htmlText != null) {
            // The text is cut at the first "<a href=" so the link and everything after it are
            // dropped. A match at index 0 leaves the text whole because of the pos > 0 test.
            int pos = htmlText.indexOf("<a href=");
            if (pos > 0) {
                htmlText = htmlText.substring(0, pos);
            }
        }
        descriptionView.setText(htmlText);
    }

    private void suspendAndReport() {
        FragmentActivity activity = getActivity();
        // Without an activity the meeting is not suspended either, because both steps sit behind
        // this check.
        if (activity == null) {
            return;
        }
        ConfMgr.getInstance().suspendMeeting(0);
        ZmInMeetingReportMgr.getInstance().startReport(activity);
    }

    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container is used only to resolve layout
        // parameters.
        return inflater.inflate(R.layout.zm_suspend_activity_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        descriptionView = v.findViewById(R.id.txtSuspendDescription);
        suspendAndReportButton = v.findViewById(R.id.btnSuspendAndReport);
        suspendButton = v.findViewById(R.id.btnSuspend);
        cancelButton = v.findViewById(R.id.btnCancel);

        bindButtons();
        fillDescription();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields captured in onViewCreated. The cancel
        // button matches neither branch and only dismisses.
        if (v == suspendAndReportButton) {
            suspendAndReport();
        } else if (v == suspendButton) {
            // Plain suspend opens a confirmation dialog instead of suspending the meeting
            // directly.
            SuspendConfirmDialog.show(getFragmentManager());
        }
        dismiss();
    }

}
