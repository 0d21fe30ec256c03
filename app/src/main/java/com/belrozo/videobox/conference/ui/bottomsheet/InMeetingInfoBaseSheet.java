/*
 * Fills a bottom sheet with the current meeting's details (topic, number, host, passcode, invite
 * and event links, participant ID, encryption state and data-center region), read from the
 * conference singletons and InMeetingUtils. onViewCreated looks up the views, keeps the three that
 * are refreshed later in fields, and decides each row's visibility. Later checks can hide a row
 * that an earlier step showed, so the last matching condition wins. onResume re-runs the
 * data-center and encryption-exception refreshes, and the public security-settings methods let
 * callers toggle the overview link while the sheet is open. Subclasses supply the long-click, E2E
 * verification and unencrypted-connections actions.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.InMeetingSettingsActivity;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.app.ZMNewBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.proguard.ConfViewState;
import us.zoom.videomeetings.R;

/**
 * Implements OnLongClickListener itself so the invite link row can pass this sheet as its
 * listener.
 */
public abstract class InMeetingInfoBaseSheet extends ZMBaseBottomSheetFragment implements View.OnLongClickListener {

    /**
     * Assigned in onViewCreated and null before the view exists, so the later refresh methods read
     * it through a null check.
     */
    @Nullable
    private TextView securitySettingsOverview;

    /** The height the sheet's dialog may take; a subclass sets it when it builds the dialog. */
    protected int mMaxHeight;

    /** Set when the dialog could not be built as wanted: the sheet closes as soon as it starts. */
    protected boolean mNeedDismissWhenShow = false;

    /**
     * Runs on a long press of the invite link, reached through onLongClick with useToast set to
     * true unless copying URLs is turned off in preferences. Its result becomes the listener's
     * return value.
     */
    protected abstract boolean handleLongClick(boolean useToast);

    /**
     * Called when the user taps the encryption-exceptions line, which gets its click listener only
     * while it shows a positive count.
     */
    protected abstract void showUnencryptedConnections();

    /**
     * Called from the verify button, which is shown only in end-to-end encrypted meetings.
     */
    protected abstract void verifyE2E();

    /**
     * Set in onViewCreated; refreshEncryptionExceptions skips all work while it is null.
     */
    @Nullable
    private TextView encryptionExceptionsText;

    /**
     * Set in onViewCreated; refreshDataCenter returns at once while it is null, so a call before
     * the view exists does nothing.
     */
    @Nullable
    private TextView dataCenterText;

    /**
     * Passing false for attach returns the inflated layout unattached; the parent is used only for
     * its layout parameters.
     */
    protected View onGetContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.zm_in_meeting_info_bottom_sheet, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView meetingTitleText = (TextView) view.findViewById(R.id.txtMeetingTtitle);
        TextView meetingIdTitleText = (TextView) view.findViewById(R.id.txtMeetingIdTitle);
        TextView meetingIdText = (TextView) view.findViewById(R.id.txtMeetingIdContent);
        TextView hostTitleText = (TextView) view.findViewById(R.id.txtHostTitle);
        TextView hostText = (TextView) view.findViewById(R.id.txtHostContent);
        TextView passwordText = (TextView) view.findViewById(R.id.txtPasswordContent);
        TextView inviteLinkText = (TextView) view.findViewById(R.id.txtInviteLinkContent);
        TextView eventPageText = (TextView) view.findViewById(R.id.txtEventPageContent);
        TextView participantIdText = (TextView) view.findViewById(R.id.txtParticipantIdContent);
        View meetingIdContainer = view.findViewById(R.id.meetingIdContainer);
        View passwordContainer = view.findViewById(R.id.passwordContainer);
        View inviteLinkContainer = view.findViewById(R.id.inviteLinkContainer);
        View eventPageContainer = view.findViewById(R.id.eventPageContainer);
        View participantIdContainer = view.findViewById(R.id.participantIdContainer);
        View e2eContainer = view.findViewById(R.id.e2eContainer);
        TextView encryptionTypeText = (TextView) view.findViewById(R.id.encryptionType);
        this.securitySettingsOverview = (TextView) view.findViewById(R.id.txtSecuritySettingOverview);
        this.encryptionExceptionsText = (TextView) view.findViewById(R.id.encryptionExceptions);
        View e2eVerifyButton = view.findViewById(R.id.e2eVerifyBtn);
        this.dataCenterText = (TextView) view.findViewById(R.id.txtDataCenter);
        inviteLinkText.setOnLongClickListener(this);
        meetingTitleText.setText(InMeetingUtils.getMeetingTopic());
        meetingIdTitleText.setText(InMeetingUtils.isWebinar() ? R.string.zm_lbl_webinar_id2_150183 : R.string.zm_lbl_meeting_id2);
        meetingIdText.setText(InMeetingUtils.getMeetingNumber());
        // The description is built from the number text so screen readers read the ID digit by
        // digit.
        meetingIdText.setContentDescription(ZmAccessibilityUtils.getDigitByDigitNumber(meetingIdText.getText()));
        hostTitleText.setText(R.string.zm_lbl_waiting_room_chat_title_host);
        hostText.setText(InMeetingUtils.getHostName());
        // Only the visible number is blanked here; the content description set just before still
        // holds the digits.
        if (ConfViewState.getInstance().hasOverlayFlag()) {
            meetingIdText.setText("");
        }

        // View-only meetings never show the invite link; otherwise the row is shown and may still
        // be hidden by the follow-speaker state or by the context's invite-support check further
        // down.
        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            inviteLinkContainer.setVisibility(View.GONE);
        } else {
            inviteLinkContainer.setVisibility(View.VISIBLE);
            inviteLinkText.setText(InMeetingUtils.getInviteLink());
            if (ConfViewState.getInstance().isFollowSpeaker()) {
                inviteLinkContainer.setVisibility(View.GONE);
            }
        }
        // The passcode row appears only for a non-empty passcode, and the compact flag or the
        // context's hide-passcode setting can hide it again afterwards.
        String password = InMeetingUtils.getMeetingPassword();
        if (ZmStringUtils.isEmptyOrNull(password)) {
            passwordContainer.setVisibility(View.GONE);
        } else {
            passwordContainer.setVisibility(View.VISIBLE);
            passwordText.setText(password);
            passwordText.setContentDescription(ZmAccessibilityUtils.getDigitByDigitNumber(passwordText.getText()));
        }
        if (ConfViewState.getInstance().hasCompactFlag()) {
            passwordContainer.setVisibility(View.GONE);
        }
        // The E2E, participant-ID, exceptions and verify views start hidden and the context block
        // below shows those that apply, so with no conference context they all stay hidden.
        e2eContainer.setVisibility(View.GONE);
        participantIdContainer.setVisibility(View.GONE);
        e2eContainer.setVisibility(View.GONE);
        TextView exceptionsText = this.encryptionExceptionsText;
        if (exceptionsText != null) {
            exceptionsText.setVisibility(View.GONE);
        }
        e2eVerifyButton.setVisibility(View.GONE);
        // Every step inside this block needs a non-null conference context; without one the sheet
        // shows only the rows set above.
        final IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext != null) {
            TextView overviewText = this.securitySettingsOverview;
            if (overviewText != null) {
                // Opens the in-meeting settings on its advanced category; the activity is cast to
                // ZMActivity, and a tap on a detached sheet (null activity) does nothing.
                overviewText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ZMActivity activity = (ZMActivity) InMeetingInfoBaseSheet.this.getActivity();
                        if (activity != null) {
                            InMeetingSettingsActivity.start(activity, InMeetingSettingsActivity.CATEGORY_ADVANCED);
                        }
                    }
                });
            }
            CmmUser myself = ConfInstMgr.getInstance().getConfInst(1).getMyself();
            // The security overview link needs a known local user, a passing permission check and
            // a meeting that is not a webinar.
            if (myself != null && InMeetingUtils.canShowSecuritySettings(1, myself.getNodeId()) && !defaultConfContext.isWebinar()) {
                this.securitySettingsOverview.setVisibility(View.VISIBLE);
            } else {
                this.securitySettingsOverview.setVisibility(View.GONE);
            }
            // The participant ID row is shown when no context is returned or when the context does
            // not report that telephony is unsupported.
            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (confContext == null || !confContext.notSupportTelephony()) {
                participantIdContainer.setVisibility(View.VISIBLE);
                participantIdText.setText(InMeetingUtils.getParticipantId(1));
                participantIdText.setContentDescription(ZmAccessibilityUtils.getDigitByDigitNumber(participantIdText.getText()));
            } else {
                participantIdContainer.setVisibility(View.GONE);
            }
            // These context checks run after the rows were set above, so they can only hide the
            // invite, number or passcode rows, never reveal them.
            if (!defaultConfContext.isMeetingSupportInvite()) {
                inviteLinkContainer.setVisibility(View.GONE);
            }
            if (defaultConfContext.isNeedHideMeetingNumber()) {
                meetingIdContainer.setVisibility(View.GONE);
            }
            if (defaultConfContext.isNeedHideMeetingPasscode()) {
                passwordContainer.setVisibility(View.GONE);
            }
            // Final so the long-click listener below can capture it; an empty or null link hides
            // the event row.
            final String eventDetailLink = defaultConfContext.getEventDetailLink();
            if (ZmStringUtils.isEmptyOrNull(eventDetailLink)) {
                eventPageContainer.setVisibility(View.GONE);
            } else {
                eventPageText.setText(eventDetailLink);
                eventPageText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        FragmentActivity activity = InMeetingInfoBaseSheet.this.getActivity();
                        // The link is copied only when the host activity is a ZMActivity, and the
                        // toast appears only when the copy reports success; the press is consumed
                        // in every case.
                        if ((activity instanceof ZMActivity) && ZmMimeTypeUtils.copyText(activity, eventDetailLink)) {
                            ZMToast.show(InMeetingInfoBaseSheet.this.getActivity(), R.string.zm_meeting_info_event_page_toast_167537, Toast.LENGTH_LONG);
                        }
                        return true;
                    }
                });
                eventPageContainer.setVisibility(View.VISIBLE);
            }
            // E2E is checked first, so the algorithm value matters only for meetings that are not
            // E2E. For example, a non-E2E meeting with value 2 shows the plain encryption label
            // and the exception count, while any other value hides the encryption row.
            int confEncryptionAlg = defaultConfContext.getConfEncryptionAlg();
            if (defaultConfContext.isE2EEncMeeting()) {
                e2eContainer.setVisibility(View.VISIBLE);
                e2eVerifyButton.setVisibility(View.VISIBLE);
                encryptionTypeText.setText(R.string.zm_encryption_enabled_e2e_211920);
                e2eVerifyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InMeetingInfoBaseSheet.this.verifyE2E();
                    }
                });
            } else if (confEncryptionAlg == 2) {
                e2eContainer.setVisibility(View.VISIBLE);
                encryptionTypeText.setText(R.string.zm_encryption_enabled_211920);
                refreshEncryptionExceptions();
            } else {
                e2eContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mNeedDismissWhenShow) {
            dismiss();
        }
    }

    /**
     * Both refreshes re-read the conference each time the sheet resumes, so the data-center line
     * and the exception count follow changes made while the sheet was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshDataCenter();
        refreshEncryptionExceptions();
    }

    /**
     * Shows the exceptions line only when the unencrypted-data prompt is enabled and the count is
     * positive. A count of zero or less hides the line and clears its text. Nothing changes when
     * the context is null, the prompt is off, the meeting is not a non-E2E algorithm-2 meeting or
     * the view is not created. The click listener is set
     * again on each refresh.
     */
    protected void refreshEncryptionExceptions() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        if (!(!defaultConfContext.isUnencryptedDataPromptEnabled() || this.encryptionExceptionsText == null
                || defaultConfContext.isE2EEncMeeting() || defaultConfContext.getConfEncryptionAlg() != 2)) {
            int unencryptedExceptionCount = ConfInstMgr.getInstance().getDefaultConfInst().getUnencryptedExceptionCount();
            if (unencryptedExceptionCount > 0) {
                this.encryptionExceptionsText.setVisibility(View.VISIBLE);
                this.encryptionExceptionsText.setText(getResources().getQuantityString(R.plurals.zm_encryption_exceptions_211920, unencryptedExceptionCount, new Object[]{Integer.valueOf(unencryptedExceptionCount)}));
                this.encryptionExceptionsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InMeetingInfoBaseSheet.this.showUnencryptedConnections();
                    }
                });
                return;
            }
            this.encryptionExceptionsText.setVisibility(View.GONE);
            this.encryptionExceptionsText.setText("");
        }
    }

    /**
     * Picks the data-center text from the context's region-info type: 0 hides the line, 1 lists
     * the network region and the data-center regions, 2 and 3 show fixed labels. Nothing happens
     * before the view exists or without a conference context.
     */
    protected void refreshDataCenter() {
        String regions;
        String lastRegion = "";
        String format;
        if (this.dataCenterText == null) {
            return;
        }

        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        // Made visible first so each case only has to hide the line when it has nothing to show; a
        // type outside 0 to 3 leaves it visible with its current text.
        this.dataCenterText.setVisibility(View.VISIBLE);
        switch (defaultConfContext.getDcRegionInfoType()) {
            case 0:
                this.dataCenterText.setVisibility(View.GONE);
                break;
            case 1:
                // A detached fragment hides the line, since the getString calls below need the
                // fragment to be attached.
                if (getActivity() == null) {
                    this.dataCenterText.setVisibility(View.GONE);
                    break;
                } else {
                    String dcNetRegion = defaultConfContext.getDcNetRegion();
                    if (ZmStringUtils.isEmptyOrNull(dcNetRegion)) {
                        this.dataCenterText.setVisibility(View.GONE);
                        break;
                    } else {
                        ArrayList dcRegions = defaultConfContext.getDcRegions();
                        // An empty region list hides the line, so the indexing below always has at
                        // least one entry.
                        if (dcRegions.size() == 0) {
                            this.dataCenterText.setVisibility(View.GONE);
                            break;
                        } else {
                            // The format always receives three arguments; with one region the
                            // third is the empty lastRegion.
                            if (dcRegions.size() == 1) {
                                format = getString(R.string.zm_lbl_in_meeting_info_data_center_zoom_network_one_160920);
                                regions = (String) dcRegions.get(0);
                            } else {
                                // All regions but the last are joined by commas; the last one is passed on its own
                                format = getString(R.string.zm_lbl_in_meeting_info_data_center_zoom_network_other_160920);
                                StringBuilder sb = new StringBuilder();
                                // Example with regions A, B and C: the loop covers indices 0 and 1
                                // and gives "A, B", then C becomes lastRegion. The comma goes
                                // before every entry after the first.
                                for (int i = 0; i < dcRegions.size() - 1; i++) {
                                    if (i >= 1) {
                                        sb.append(", ");
                                    }
                                    sb.append((String) dcRegions.get(i));
                                }
                                regions = sb.toString();
                                lastRegion = (String) dcRegions.get(dcRegions.size() - 1);
                            }
                            // Arguments are the network region, the joined regions and the last
                            // region, in that order.
                            this.dataCenterText.setText(String.format(format, new Object[]{dcNetRegion, regions, lastRegion}));
                            break;
                        }
                    }
                }
            // Types 2 and 3 show fixed hybrid-network and customer-network labels without reading
            // the region fields.
            case 2:
                this.dataCenterText.setText(R.string.zm_lbl_in_meeting_info_data_center_hybrid_network_151960);
                break;
            case 3:
                this.dataCenterText.setText(R.string.zm_lbl_in_meeting_info_data_center_customer_network_151960);
                break;
        }
    }

    /**
     * When the "disable_copy_url" preference is true this returns false, leaving the press
     * unconsumed, and the short-circuit skips handleLongClick entirely.
     */
    @Override
    public boolean onLongClick(View view) {
        return !PreferenceUtil.readBooleanValue("disable_copy_url", false) && handleLongClick(true);
    }

    /**
     * Hides the link and also closes any open sheet tagged "SecuritySettingsOverview" in the host
     * activity; the dismiss is skipped when the sheet is detached.
     */
    public void hideSecuritySettingsOverview() {
        TextView overviewText = this.securitySettingsOverview;
        if (overviewText != null) {
            overviewText.setVisibility(View.GONE);
        }
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity != null) {
            ZMNewBaseBottomSheetFragment.dismiss(activity.getSupportFragmentManager(), "SecuritySettingsOverview");
        }
    }

    /**
     * Shows or hides the overview link from the current permission, and losing the permission also
     * closes the sheet tagged "SecuritySettingsOverview". Nothing happens when the local user is
     * unknown.
     */
    public void updateSecuritySettingsOverview() {
        CmmUser myself = ConfInstMgr.getInstance().getConfInst(1).getMyself();
        if (myself != null) {
            if (InMeetingUtils.canShowSecuritySettings(1, myself.getNodeId())) {
                TextView overviewText = this.securitySettingsOverview;
                if (overviewText != null) {
                    overviewText.setVisibility(View.VISIBLE);
                }
            } else {
                TextView overviewText = this.securitySettingsOverview;
                if (overviewText != null) {
                    overviewText.setVisibility(View.GONE);
                }
                ZMActivity activity = (ZMActivity) getActivity();
                if (activity != null) {
                    ZMNewBaseBottomSheetFragment.dismiss(activity.getSupportFragmentManager(), "SecuritySettingsOverview");
                }
            }
        }
    }

    /**
     * Same permission check as updateSecuritySettingsOverview, but it only toggles the link and
     * leaves any open overview sheet in place. Like that method, it uses only the permission
     * check, without the webinar condition applied in onViewCreated.
     */
    public void refreshSecuritySettingsVisibility() {
        CmmUser myself = ConfInstMgr.getInstance().getConfInst(1).getMyself();
        if (myself != null) {
            if (InMeetingUtils.canShowSecuritySettings(1, myself.getNodeId())) {
                TextView overviewText = this.securitySettingsOverview;
                if (overviewText != null) {
                    overviewText.setVisibility(View.VISIBLE);
                }
            } else {
                TextView overviewText = this.securitySettingsOverview;
                if (overviewText != null) {
                    overviewText.setVisibility(View.GONE);
                }
            }
        }
    }
}
