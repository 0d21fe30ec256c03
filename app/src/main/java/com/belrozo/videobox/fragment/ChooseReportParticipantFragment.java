/*
 * Lets the user pick meeting participants to report. The screen reuses the
 * SelectParticipantsFragment list, adding a report adapter, a header with a privacy declaration
 * and a Next button. Each tap goes to the shared user controller from ZmInMeetingReportMgr, and
 * the size it returns decides whether Next is enabled. Next calls done() on that controller and
 * closes the screen. The controller holds this fragment's activity and adapter from onCreateView
 * until onDestroyView clears both.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.confapp.meeting.report.ChooseReportParticipantItem;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.view.ChooseReportParticipantAdapter;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLanguageUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ChooseReportParticipantFragment extends SelectParticipantsFragment
        implements AdapterView.OnItemClickListener {
    private static final String TAG = "ChooseReportParticipantFragment";

    public ChooseReportParticipantFragment() {
    }

    /**
     * A null context or one that is not a ZMActivity makes this a no-op. Otherwise the fragment
     * opens by class name inside SimpleInMeetingActivity for a normal conference session.
     */
    public static void show(@Nullable Context context) {
        if (!(context instanceof ZMActivity)) {
            return;
        }
        SimpleInMeetingActivity.show((ZMActivity) context,
                ZmContextGroupSessionType.CONF_NORMAL.ordinal(),
                ChooseReportParticipantFragment.class.getName(), null, 0, 3, false, 2);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The shared controller gets the activity before the adapter is built and registered.
        // onDestroyView clears both so the singleton does not keep them after the view is gone.
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setContext(getActivity());
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        setTitle(R.string.zm_btn_report_147675);

        showTopRightButton(R.string.zm_btn_next);
        // Next starts disabled. onResume and onItemClick set it again from the controller's
        // chosen-user count.
        setTopRightButtonEnabled(false);
        showHeaderLayout(R.layout.zm_report_users_header_view);
        // Searches the returned root view for the privacy declaration TextView. If it is not found
        // there, no text is set.
        setupPrivacyDeclaration(view);

        ChooseReportParticipantAdapter participantAdapter = new ChooseReportParticipantAdapter(getActivity());
        setParticipantsAdapter(participantAdapter);
        setAdapterListener(this);
        // The controller keeps this same adapter instance until onDestroyView passes null.
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setAdapter(participantAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chosen set lives in the singleton controller, so it is read again on every resume.
        // For example, one chosen user enables Next and an empty set disables it.
        setTopRightButtonEnabled(ZmInMeetingReportMgr.getInstance().getUserCtrl().getChosenUsersSet().size() > 0);
    }

    @Override
    protected final boolean shouldEnableQuickSearch() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        Object item = getItemAt(position);
        // Taps on rows whose item is not a ChooseReportParticipantItem are ignored.
        if (!(item instanceof ChooseReportParticipantItem)) {
            return;
        }
        ChooseReportParticipantItem user = (ChooseReportParticipantItem) item;

        ZMLog.i(TAG, "onItemClick, name: " + user.getScreenName());

        // onClickUser updates the controller's selection, and its result is treated as the number
        // of chosen users. A result of 0 disables Next; 1 or more enables it.
        int size = ZmInMeetingReportMgr.getInstance().getUserCtrl().onClickUser(user);
        setTopRightButtonEnabled(size > 0);
    }

    @Override
    protected final void onTopRightClicked() {
        ZMLog.i(TAG, "onClickNext");

        // The controller's done() step runs before the screen is posted for dismissal.
        ZmInMeetingReportMgr.getInstance().getUserCtrl().done();
        postDismiss();
    }

    @Override
    public void onDestroyView() {
        // Drops the singleton's references to this screen's activity and adapter before the view
        // is torn down.
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setContext(null);
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setAdapter(null);
        super.onDestroyView();
    }

    @NonNull
    private View scheduleDelayedRefresh() {
        final View v = View.inflate(getContext(), R.layout.zm_report_users_header_view, null);
        final TextView privacyDeclarationTv = (TextView) v.findViewById(R.id.ZMReportPrivacyDeclaration);
        setupPrivacyDeclaration(privacyDeclarationTv);
        return v;
    }

    /**
     * Stops quietly with no link text if the view is null, the host is not a ZMActivity, or the
     * TextView is missing.
     */
    private void setupPrivacyDeclaration(@Nullable View view) {
        if (view == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        TextView tv = (TextView) view.findViewById(R.id.ZMReportPrivacyDeclaration);
        if (tv == null) {
            return;
        }
        // URL type 20 is used for Chinese language, 21 otherwise
        String zoomPrivacyUrl =
                ZmStringUtils.safeString(PTAppDelegation.getInstance().getURLByType(
                        ZmLanguageUtils.isChineseLanguage() ? 20 : 21));

        // Builds the declaration from its format string, turning the privacy policy title into a
        // link to the chosen URL.
        TextLinkUtil.setLinkedText(
                (ZMActivity) activity,
                tv,
                R.string.zm_lbl_report_participant_issue_privacy_declaration_150328,
                getString(R.string.zm_title_privacy_policy),
                zoomPrivacyUrl);
    }
}
