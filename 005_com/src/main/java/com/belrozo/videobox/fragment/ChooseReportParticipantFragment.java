/*
 * Lets the user pick meeting participants to report, keeping the selection in the user controller
 * that ZmInMeetingReportMgr shares instead of in the fragment. onCreateView gives that controller
 * the activity and a new ChooseReportParticipantAdapter, and onDestroyView clears both again. Each
 * row click goes to the controller's onClickUser, and the count it returns enables or disables the
 * Next button. onResume recomputes the same state from the controller's chosen set. Next calls the
 * controller's done() and then dismisses the fragment.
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

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.meeting.report.ChooseReportParticipantItem;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.ClickableLinkUtils;
import com.belrozo.videobox.view.ChooseReportParticipantAdapter;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLanguageUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * list of participants to choose
 */
public class ChooseReportParticipantFragment extends SelectParticipantsBaseFragment
        implements AdapterView.OnItemClickListener {

    private final static String TAG = "ChooseReportParticipantFragment";

    public ChooseReportParticipantFragment() {
    }

    /**
     * show this fragment in a SimpleActivity
     */
    public static void start(@Nullable Context context) {
        // A null context or one that is not a ZMActivity fails this check, so start returns
        // without showing anything.
        if (!(context instanceof ZMActivity)) {
            return;
        }

        ZMActivity activity = (ZMActivity) context;
        ZmContextGroupSessionType sessionType = ZmContextGroupSessionType.CONF_NORMAL;
        // Opens this fragment by class name inside a SimpleActivity, with a null arguments bundle.
        SimpleActivity.show(activity,
            2,
            ChooseReportParticipantFragment.class.getName(),
            null,
            0,
            3,
            false,
            2);
    }

    @NonNull
    private View updateSearchPanelVisibility() {
        View rootView = View.inflate(getContext(), R.layout.zm_report_users_header_view, null);
        TextView txtPrivacyDeclaration = (TextView) rootView.findViewById(R.id.ZMReportPrivacyDeclaration);
        setupPrivacyDeclaration(txtPrivacyDeclaration);
        return rootView;
    }

    /**
     * Needs a non-null root, a ZMActivity host and the declaration TextView inside the root; if
     * any one is missing it returns without changing anything.
     */
    private void setupPrivacyDeclaration(@Nullable View rootView) {
        if (rootView == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }

        TextView txtPrivacyDeclaration = (TextView) rootView.findViewById(R.id.ZMReportPrivacyDeclaration);
        if (txtPrivacyDeclaration == null) {
            return;
        }
        PTAppDelegation appDelegation = PTAppDelegation.getInstance();
        // The URL type passed to getURLByType depends on whether the UI language is Chinese.
        int urlType = ZmLanguageUtils.isChineseLanguage() ? 20 : 21;
        String url = ZmStringUtils.safeString(appDelegation.getURLByType(urlType));
        // Turns the privacy-policy title inside the declaration string into a clickable link to
        // the looked-up URL, which has first gone through safeString.
        ClickableLinkUtils.setLinkText((ZMActivity)activity, txtPrivacyDeclaration,
                R.string.zm_lbl_report_participant_issue_privacy_declaration_150328,
                getString(R.string.zm_title_privacy_policy), url);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The controller gets the activity before the base view is built; onDestroyView sets it
        // back to null.
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setContext(getActivity());
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setTitleRes(R.string.zm_btn_report_147675);
        showTopRightButton(R.string.zm_btn_next);
        // Next starts disabled; onResume and onItemClick enable it once at least one user is
        // chosen.
        setTopRightEnabled(false);
        // The header layout holds the declaration view, so it is inflated before
        // setupPrivacyDeclaration searches rootView for it.
        inflateHeader(R.layout.zm_report_users_header_view);
        setupPrivacyDeclaration(rootView);

        ChooseReportParticipantAdapter participantsAdapter = new ChooseReportParticipantAdapter(getActivity());
        setParticipantsAdapter(participantsAdapter);
        setAdapterListener(this);

        ZmInMeetingReportMgr.getInstance().getUserCtrl().setAdapter(participantsAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chosen set belongs to the controller, so this value is recomputed on every resume:
        // an empty set disables Next, and one or more users enable it.
        boolean enable = ZmInMeetingReportMgr.getInstance().getUserCtrl().getChosenUsersSet().size() > 0;
        setTopRightEnabled(enable);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = getParticipantAt(position);
        // Rows that are not ChooseReportParticipantItem objects are ignored.
        if (obj instanceof ChooseReportParticipantItem) {
            final ChooseReportParticipantItem item = (ChooseReportParticipantItem) obj;

            ZMLog.i(TAG, "onItemClick, name: " + item.getScreenName(), new Object[0]);
            // The count returned after the click drives Next: 0 disables it, and any positive
            // count enables it.
            int chosenCount = ZmInMeetingReportMgr.getInstance().getUserCtrl().onClickUser(item);

            setTopRightEnabled(chosenCount > 0);
        }
    }

    @Override
    protected boolean shouldEnableQuickSearch() {
        return false;
    }

    @Override
    protected void onTopRightClicked() {
        ZMLog.i(TAG, "onClickNext", new Object[0]);
        // The controller is told to finish with the current selection before the dismiss is
        // posted.
        ZmInMeetingReportMgr.getInstance().getUserCtrl().done();
        postDismiss();
    }

    @Override
    public void onDestroyView() {
        // The shared controller would otherwise keep this fragment's activity and adapter after
        // the view is gone.
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setContext(null);
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setAdapter(null);
        super.onDestroyView();
    }
}
