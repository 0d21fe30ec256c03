/*
 * Shows the signed-in user's license details: Cloud PBX billing plans and the meeting, webinar and
 * event capacities, hiding each section that has no data. onViewCreated fills every section once,
 * then registers a SIP call listener and a PTUI listener; onDestroyView removes both and drops
 * pending handler messages. The listeners do not touch views directly. They post delayed messages
 * to LicenseHandler, which merges a burst of triggers into one refresh and reaches the fragment
 * through a weak reference. onActivityCreated asks PTApp for the user license when web sign-on is
 * active, and PT app event 85 schedules the license refresh.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import java.lang.ref.WeakReference;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMSettingsCategory;
import us.zoom.androidlib.widget.ZMSettingsLayout;
import us.zoom.videomeetings.R;

public class LicenseFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Delay used by both refresh kinds; further triggers during this window add no new message,
     * because a message of the same kind is already pending.
     */
    private static final long REFRESH_DELAY_MS = 500;

    /**
     * The two message kinds share one handler, so the check in each schedule method is per kind,
     * while onDestroyView clears both.
     */
    private static final int MSG_REFRESH_PBX = 123;
    private static final int MSG_REFRESH_LICENSE = 124;

    /**
     * Hidden in onCreateView; updateMainSettingsVisibility is the only code here that can show it
     * again.
     */
    private ZMSettingsLayout mainSettings;
    private ZMSettingsCategory mainCategory;

    private View billingPlansOption;
    private TextView billingPlansText;
    private ZMSettingsCategory pbxCategory;

    private TextView pbxCategoryTitle;
    private View meetingOption;
    private TextView meetingText;
    private ZMSettingsLayout meetingSettings;
    private TextView meetingTitle;
    private ZMSettingsLayout webinarSettings;
    private TextView webinarTitle;
    private ZMSettingsLayout eventSettings;
    private TextView eventTitle;
    private View backButton;

    public LicenseFragment() {
        super();
    }

    /**
     * Opens the screen with request code 0 and an empty arguments Bundle.
     */
    public static void show(Fragment parent) {
        Bundle args = new Bundle();
        SimpleActivity.show((Fragment) parent, LicenseFragment.class.getName(),
                args, 0, 3, false, 1);
    }

    /**
     * Example: three OnUserSettingsUpdated calls within 200 ms post one message, so updatePbxInfo
     * runs once, 500 ms after the first call.
     */
    private void scheduleRefreshPbx() {
        if (handler.hasMessages(MSG_REFRESH_PBX)) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_REFRESH_PBX, REFRESH_DELAY_MS);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_license, null);
        mainSettings = root.findViewById(R.id.ucSettings);
        mainCategory = root.findViewById(R.id.ucCategory);

        billingPlansOption = root.findViewById(R.id.optionBillingPlans);
        billingPlansText = root.findViewById(R.id.txtPBXBillingPlans);

        pbxCategory = root.findViewById(R.id.pbxCategory);
        pbxCategoryTitle = root.findViewById(R.id.txtCategoryTitlePBX);

        meetingOption = root.findViewById(R.id.optionMeeting);
        meetingText = root.findViewById(R.id.txtMeeting);
        meetingSettings = root.findViewById(R.id.meetingSetting);
        meetingTitle = root.findViewById(R.id.txtTitleMeeting);
        webinarSettings = root.findViewById(R.id.webinarSetting);
        webinarTitle = root.findViewById(R.id.txtTitleWebinar);
        eventSettings = root.findViewById(R.id.eventSetting);
        eventTitle = root.findViewById(R.id.txtTitleEvent);

        backButton = root.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        mainSettings.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sections are filled directly before the listeners are registered, so the first
        // display does not wait for the delay.
        updatePbxInfo();
        updateMeetingLicense();
        updateWebinarLicense();
        updateEventLicense();
        CmmSIPCallManager.getInstance().addCallListener(sipListener);
        PTUI.getInstance().addPTUIListener(ptuiListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CmmSIPCallManager.getInstance().removeCallListener(sipListener);
        PTUI.getInstance().removePTUIListener(ptuiListener);
        // The null token removes every pending message, so no delayed refresh runs against a view
        // that has been destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The PBX section appears only when isSipCallFeatureOn and isSipNotRegistered2 are both true
     * and a CloudPBX exists. A CloudPBX with no billing plans keeps the billing row visible with
     * the "not set" label but hides the plan list.
     */
    private void updatePbxInfo() {
        // getString and the view fields need an attached fragment; a message can still be handled
        // after the fragment is detached.
        if (!isAdded()) {
            return;
        }
        if (CmmSIPCallManager.getInstance().isSipCallFeatureOn() && CmmSIPCallManager.getInstance().isSipNotRegistered2()) {
            PhoneProtos.CloudPBX cloudPBX = CmmSIPCallManager.getInstance().getCloudPBX();
            if (cloudPBX == null) {
                pbxCategoryTitle.setVisibility(View.GONE);
                pbxCategory.setVisibility(View.GONE);
                billingPlansOption.setVisibility(View.GONE);
            } else {
                billingPlansOption.setVisibility(View.VISIBLE);
                String connection = ",\r\n";
                StringBuilder builder = new StringBuilder();
                List<String> billingPlansList = cloudPBX.getBillingPlansList();
                if (billingPlansList != null && !billingPlansList.isEmpty()) {
                    pbxCategoryTitle.setVisibility(View.VISIBLE);
                    pbxCategory.setVisibility(View.VISIBLE);
                    // Clears earlier rows so that a repeated refresh rebuilds the list instead of
                    // appending duplicates.
                    pbxCategory.removeAllViews();
                    for (int i = 0; i < billingPlansList.size(); i++) {
                        String billingPlan = billingPlansList.get(i);
                        builder.append(billingPlan).append(connection);
                        addBillingPlan(billingPlan);
                    }
                    // Removes the trailing separator. With plans "A" and "B", the builder holds
                    // "A,\r\nB,\r\n" (8 chars); deleting the last 3 leaves "A,\r\nB". The list is
                    // non-empty here, so at least one separator exists to delete.
                    builder.delete(builder.length() - connection.length(), builder.length());
                    billingPlansText.setText(builder.toString());
                } else {
                    pbxCategoryTitle.setVisibility(View.GONE);
                    pbxCategory.setVisibility(View.GONE);
                    billingPlansText.setText(getString(R.string.zm_mm_lbl_not_set));
                }
            }
        } else {
            pbxCategoryTitle.setVisibility(View.GONE);
            pbxCategory.setVisibility(View.GONE);
            billingPlansOption.setVisibility(View.GONE);
        }
    }

    /**
     * The meeting section needs a profile, a license, and a capacity above 0. Otherwise both the
     * option row and the settings block are hidden.
     */
    private void updateMeetingLicense() {
        if (!isAdded()) {
            return;
        }
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            meetingOption.setVisibility(View.GONE);
            meetingSettings.setVisibility(View.GONE);
            return;
        }
        PTAppProtos.UserLicenseProto meetingLicense = profile.getUserLicense();
        if (meetingLicense == null || meetingLicense.getMeetingCapacity() <= 0) {
            meetingOption.setVisibility(View.GONE);
            meetingSettings.setVisibility(View.GONE);
        } else {
            // The capacity is passed both as the plural quantity and as the format argument; a
            // capacity of 100 picks the plural form for 100 and inserts "100".
            String meetingCapacityStr = getResources().getQuantityString(R.plurals.zm_lbl_participant_184616, meetingLicense.getMeetingCapacity(), meetingLicense.getMeetingCapacity());
            meetingText.setText(meetingCapacityStr);
            meetingTitle.setText(meetingCapacityStr);
            meetingOption.setVisibility(View.VISIBLE);
            meetingSettings.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as the meeting section, applied to the webinar capacity. Only the settings block
     * is toggled, because webinars have no option row here.
     */
    private void updateWebinarLicense() {
        if (!isAdded()) {
            return;
        }
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            webinarSettings.setVisibility(View.GONE);
            return;
        }
        PTAppProtos.UserLicenseProto meetingLicense = profile.getUserLicense();
        if (meetingLicense == null || meetingLicense.getWebinarCapacity() <= 0) {
            webinarSettings.setVisibility(View.GONE);
        } else {
            String capacityStr = getResources().getQuantityString(R.plurals.zm_lbl_participant_184616, meetingLicense.getWebinarCapacity(), meetingLicense.getWebinarCapacity());
            webinarTitle.setText(capacityStr);
            webinarSettings.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule again for the event capacity, toggling only the event settings block.
     */
    private void updateEventLicense() {
        if (!isAdded()) {
            return;
        }
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            eventSettings.setVisibility(View.GONE);
            return;
        }
        PTAppProtos.UserLicenseProto meetingLicense = profile.getUserLicense();
        if (meetingLicense == null || meetingLicense.getEventCapacity() <= 0) {
            eventSettings.setVisibility(View.GONE);
        } else {
            String capacityStr = getResources().getQuantityString(R.plurals.zm_lbl_participant_184616, meetingLicense.getEventCapacity(), meetingLicense.getEventCapacity());
            eventTitle.setText(capacityStr);
            eventSettings.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Declared static and holding the fragment only weakly, so a pending delayed message does not
     * keep a finished fragment in memory.
     */
    private static class LicenseHandler extends Handler {
        private WeakReference<Fragment> fragmentRef;

        public LicenseHandler(Fragment f) {
            fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Messages are dropped once the fragment has been collected or is not a
            // LicenseFragment.
            if (!(fragment instanceof LicenseFragment)) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_PBX:
                    ((LicenseFragment) fragment).updatePbxInfo();
                    break;
                // A single license message refreshes all three capacity sections, since they all
                // read the same UserLicenseProto.
                case MSG_REFRESH_LICENSE:
                    ((LicenseFragment) fragment).updateMeetingLicense();
                    ((LicenseFragment) fragment).updateWebinarLicense();
                    ((LicenseFragment) fragment).updateEventLicense();
                    break;
            }
        }
    }

    private void scheduleRefreshLicense() {
        if (handler.hasMessages(MSG_REFRESH_LICENSE)) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_REFRESH_LICENSE, REFRESH_DELAY_MS);
    }

    /**
     * Inflates with pbxCategory as the parent so the row gets its layout params, but attaches it
     * only through the explicit addView.
     */
    private void addBillingPlan(String billPlanStr) {
        View view = getLayoutInflater().inflate(R.layout.zm_setting_category_item_unclick, pbxCategory, false);
        TextView title = view.findViewById(R.id.txtTitle);
        title.setText(billPlanStr);
        pbxCategory.addView(view);
    }

    /**
     * Shows mainSettings only when mainCategory has at least one child that is not GONE; an empty
     * category, or one whose children are all GONE, hides it.
     */
    private void updateMainSettingsVisibility() {
        boolean visible = false;
        if (mainCategory.getChildCount() > 0) {
            for (int i = 0; i < mainCategory.getChildCount(); ++i) {
                if (mainCategory.getChildAt(i).getVisibility() != View.GONE) {
                    visible = true;
                    break;
                }
            }
        }
        mainSettings.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void goBack() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            goBack();
        }
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @NonNull
    private SIPCallEventListenerUI.CallEventListener sipListener = new SIPCallEventListenerUI.SipCallEventListener() {

        @Override
        public void OnUserSettingsUpdated() {
            super.OnUserSettingsUpdated();
            scheduleRefreshPbx();
        }

        @Override
        public void OnPBXUserStatusChange(int userId) {
            super.OnPBXUserStatusChange(userId);
            scheduleRefreshPbx();
        }

        @Override
        public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> features) {
            super.OnPBXFeatureOptionsChanged(features);
            if (PhoneNumberFormatter.hasFeatureOptionBit(features, 35184372088832L)) {
                scheduleRefreshPbx();
            }
        }

        @Override
        public void OnRequestDoneForQueryPBXUserInfo(boolean result) {
            super.OnRequestDoneForQueryPBXUserInfo(result);
            if (result) {
                scheduleRefreshPbx();
            }
        }

        @Override
        public void OnRequestDoneForUpdatePBXFeatureOptions(boolean updateResult, List<PTAppProtos.CmmPBXFeatureOptionBit> features) {
            super.OnRequestDoneForUpdatePBXFeatureOptions(updateResult, features);
            if (updateResult && PhoneNumberFormatter.hasFeatureOptionBit(features, 35184372088832L)) {
                scheduleRefreshPbx();
            }
        }
    };

    @NonNull
    private Handler handler = new LicenseHandler(this);

    private PTUI.SimplePTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
        @Override
        public void onPTAppEvent(int evt, long lParam) {
            super.onPTAppEvent(evt, lParam);
            switch (evt) {
                // Only event 85 schedules the license refresh; every other event is ignored after
                // the superclass call.
                case 85:
                    scheduleRefreshLicense();
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (PTApp.getInstance().isWebSignedOn()) {
            PTApp.getInstance().queryUserLicenseRequest();
        }
    }
}
