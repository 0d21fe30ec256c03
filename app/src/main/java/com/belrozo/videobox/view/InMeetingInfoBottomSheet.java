/*
 * Shows a bottom sheet with the current meeting's details: topic, meeting or webinar ID, host,
 * passcode, invite and event links, attendee ID, encryption state and data-center region.
 * onViewCreated reads these once from ConfMgr's conference context and the meeting utilities,
 * hiding rows that the context or SDK settings rule out. It keeps the exceptions and data-center
 * views in fields so they can be redrawn later. While resumed, two handlers registered through
 * ConfUIHelper redraw the data-center line on a status-change command and the exception count on
 * an unencrypted-change message, and onPause removes both again. Tapping the exceptions line or
 * the verify button swaps this sheet for InMeetingVerifyCodeSheet.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.listener.WeakInnerMsgListener;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.sdk.SdkManager;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.ArrayList;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Also serves as the long-click listener for the invite link text, so a long press there runs
 * onLongClick below.
 */
public final class InMeetingInfoBottomSheet extends ZMBaseBottomSheetFragment
        implements OnLongClickListener {

    /**
     * Fragment tag that show and hide pass to shouldShow, showNow and dismiss to add and find this
     * sheet.
     */
    public final static String TAG = "InMeetingInfoBottomSheet";

    /**
     * Created on the first resume and re-pointed with setTarget on later resumes, so one listener
     * object is reused across pause and resume cycles.
     */
    @Nullable
    private InfoSheetUICmdHandler uiCmdHandler;

    /**
     * Created at the end of onViewCreated, which returns early when there is no conference
     * context; in that case it stays null and onResume registers no inner-message listener.
     */
    @Nullable
    private InfoSheetInnerMsgHandler innerMsgHandler;

    /**
     * Kept as a field because refreshEncryptionExceptions runs after view creation, from onResume
     * and from the inner-message handler; it is null until onViewCreated binds it.
     */
    @Nullable
    private TextView encryptionExceptionsView;

    /**
     * Filled or hidden by refreshDataCenter on each resume and on status command 145.
     */
    @Nullable
    private TextView dataCenterView;

    /**
     * Static and shared by every instance: the inner message types to subscribe to, here only
     * UNENCRYPTED_CHANGE; the same set goes to both the add and the remove call so they match.
     */
    private final static HashSet<ZmConfInnerMsgType> unencryptedCmds = new HashSet<>();

    static {
        unencryptedCmds.add(ZmConfInnerMsgType.UNENCRYPTED_CHANGE);
    }

    /**
     * Shows the unencrypted exception count as a tappable line, or hides the line when the count
     * is zero or below. It does nothing without a conference context, when the prompt is disabled,
     * when the meeting is not a non-E2E algorithm-2 meeting, or before the view has been bound.
     */
    private void refreshEncryptionExceptions() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        if (confContext != null && confContext.isUnencryptedDataPromptEnabled() && encryptionExceptionsView != null
                && !confContext.isE2EEncMeeting() && confContext.getConfEncryptionAlg() == 2) {
            // Example: a count of 3 selects the plural form for 3 and formats 3 into it, while a
            // count of 0 takes the else branch and hides the line.
            int unEncryptCount = ConfMgr.getInstance().getUnencryptedExceptionCount();
            if (unEncryptCount > 0) {
                encryptionExceptionsView.setVisibility(View.VISIBLE);
                String strFmt = getResources()
                        .getQuantityString(R.plurals.zm_encryption_exceptions_211920, unEncryptCount,
                                unEncryptCount);
                encryptionExceptionsView.setText(strFmt);
                // A new click listener is set on every refresh; it shows the verify sheet first
                // and then dismisses this one, swapping the two sheets.
                encryptionExceptionsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZMActivity zmActivity = (ZMActivity) getActivity();
                        if (zmActivity != null) {
                            InMeetingVerifyCodeSheet.show(zmActivity.getSupportFragmentManager());
                            InMeetingInfoBottomSheet.hide(zmActivity.getSupportFragmentManager());
                        }
                    }
                });
            } else {
                // Hides and clears the line once the count drops to zero or below, for example
                // after an UNENCRYPTED_CHANGE message arrives.
                encryptionExceptionsView.setVisibility(View.GONE);
                encryptionExceptionsView.setText("");
            }
        }
    }

    /**
     * Creates and shows a new sheet immediately with showNow, but only when shouldShow allows it
     * for this tag.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, TAG, null)) {
            new InMeetingInfoBottomSheet().showNow(fragmentManager, TAG);
        }
    }

    /**
     * Dismisses the sheet registered under TAG and returns whatever dismiss reports.
     */
    public static boolean hide(@Nullable FragmentManager fragmentManager) {
        return dismiss(fragmentManager, TAG);
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_in_meeting_info_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView txtMeetingTitile = view.findViewById(R.id.txtMeetingTtitle);
        TextView txtMeetingIdTitle = view.findViewById(R.id.txtMeetingIdTitle);
        TextView txtMeetingIdContent = view.findViewById(R.id.txtMeetingIdContent);
        TextView txtHostTitle = view.findViewById(R.id.txtHostTitle);
        TextView txtHostContent = view.findViewById(R.id.txtHostContent);
        TextView txtPasswordContent = view.findViewById(R.id.txtPasswordContent);
        TextView txtInviteLinkContent = view.findViewById(R.id.txtInviteLinkContent);
        TextView txtEventPageContent = view.findViewById(R.id.txtEventPageContent);
        TextView txtAttendeeIdContent = view.findViewById(R.id.txtParticipantIdContent);

        View meetingIdContainer = view.findViewById(R.id.meetingIdContainer);
        View passwordContainer = view.findViewById(R.id.passwordContainer);
        View inviteLinkContainer = view.findViewById(R.id.inviteLinkContainer);
        View eventPageContainer = view.findViewById(R.id.eventPageContainer);
        View attendeeIdContainer = view.findViewById(R.id.participantIdContainer);

        View encryptionContainer = view.findViewById(R.id.e2eContainer);
        TextView encryptionTypeView = view.findViewById(R.id.encryptionType);
        encryptionExceptionsView = view.findViewById(R.id.encryptionExceptions);
        View e2evertifyBtn = view.findViewById(R.id.e2eVerifyBtn);

        dataCenterView = view.findViewById(R.id.txtDataCenter);

        // A long press on the invite link is handled by this fragment's onLongClick, which can
        // decline it based on a preference.
        txtInviteLinkContent.setOnLongClickListener(this);

        txtMeetingTitile.setText(ZmMeetingUtils.getMeetingTopic());
        txtMeetingIdTitle.setText(ZmMeetingUtils.isWebinar() ? R.string.zm_lbl_webinar_id2_150183 : R.string.zm_lbl_meeting_id2);
        txtMeetingIdContent.setText(ZmMeetingUtils.getMeetingNumberText());
        // The content description spells the ID digit by digit, so accessibility services read
        // single digits instead of one large number.
        txtMeetingIdContent.setContentDescription(ZmAccessibilityUtils.getDigitByDigitNumber(txtMeetingIdContent.getText()));
        txtHostTitle.setText(R.string.zm_lbl_waiting_room_chat_title_host);
        txtHostContent.setText(ZmMeetingUtils.getMeetingHostName());
        // View-only meetings never show the invite link; otherwise the join URL is filled in,
        // though the row can still be hidden further down when the context reports that invites
        // are unsupported.
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            inviteLinkContainer.setVisibility(View.GONE);
        } else {
            inviteLinkContainer.setVisibility(View.VISIBLE);
            txtInviteLinkContent.setText(ZmMeetingUtils.getJoinMeetingUrl());
        }
        // The passcode row is hidden when the passcode is empty, when the SDK asks to hide it, or
        // when the context's hide-passcode flag is set; any one of the three is enough.
        String password = ZmMeetingUtils.getMeetingPassword();
        if (ZmStringUtils.isEmptyOrNull(password)) {
            passwordContainer.setVisibility(View.GONE);
        } else {
            passwordContainer.setVisibility(View.VISIBLE);
            txtPasswordContent.setText(password);
            txtPasswordContent.setContentDescription(ZmAccessibilityUtils.getDigitByDigitNumber(txtPasswordContent.getText()));
        }
        if (SdkManager.getInstance().shouldHidePasscode()) {
            passwordContainer.setVisibility(View.GONE);
        }
        // These rows start hidden so that an early return on a missing conference context leaves
        // the encryption and attendee ID rows and the verify button out of view.
        encryptionContainer.setVisibility(View.GONE);
        attendeeIdContainer.setVisibility(View.GONE);
        encryptionContainer.setVisibility(View.GONE);
        if (encryptionExceptionsView != null) {
            encryptionExceptionsView.setVisibility(View.GONE);
        }
        e2evertifyBtn.setVisibility(View.GONE);
        // Everything below needs the conference context; when it is null the method returns here
        // and innerMsgHandler is never created.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        // The attendee ID row appears only when the meeting supports telephony, again read out
        // digit by digit.
        if (confContext.notSupportTelephony()) {
            attendeeIdContainer.setVisibility(View.GONE);
        } else {
            attendeeIdContainer.setVisibility(View.VISIBLE);
            txtAttendeeIdContent.setText(ZmMeetingUtils.getMyAttendeeId());
            txtAttendeeIdContent.setContentDescription(ZmAccessibilityUtils.getDigitByDigitNumber(txtAttendeeIdContent.getText()));
        }

        if (!confContext.isMeetingSupportInvite()) {
            inviteLinkContainer.setVisibility(View.GONE);
        }
        if (confContext.isNeedHideMeetingNumber()) {
            meetingIdContainer.setVisibility(View.GONE);
        }
        if (confContext.isNeedHideMeetingPasscode()) {
            passwordContainer.setVisibility(View.GONE);
        }

        // The event row shows only for a non-empty link. Its own long press copies the link and
        // shows a toast only when the copy succeeds, and it returns true so the press is consumed
        // either way.
        final String eventDetailLink = confContext.getEventDetailLink();
        if (ZmStringUtils.isEmptyOrNull(eventDetailLink)) {
            eventPageContainer.setVisibility(View.GONE);
        } else {
            txtEventPageContent.setText(eventDetailLink);
            txtEventPageContent.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    FragmentActivity act = getActivity();
                    if (act instanceof ZMActivity) {
                        if (ZmMimeTypeUtils.copyText(
                                (ZMActivity) act, eventDetailLink)) {
                            Toast.makeText(
                                    getActivity(),
                                    R.string.zm_meeting_info_event_page_toast_167537,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    return true;
                }
            });
            eventPageContainer.setVisibility(View.VISIBLE);
        }

        // Encryption row: an E2E meeting shows the E2E label and the verify button, algorithm
        // value 2 shows the standard label plus the exception count, and any other value hides the
        // row.
        int encyptType = confContext.getConfEncryptionAlg();
        if (confContext.isE2EEncMeeting()) {
            encryptionContainer.setVisibility(View.VISIBLE);
            e2evertifyBtn.setVisibility(View.VISIBLE);
            encryptionTypeView.setText(R.string.zm_encryption_enabled_e2e_211920);
            e2evertifyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZMActivity zmActivity = (ZMActivity) getActivity();
                    if (zmActivity != null) {
                        InMeetingVerifyCodeSheet.show(zmActivity.getSupportFragmentManager());
                        InMeetingInfoBottomSheet.hide(zmActivity.getSupportFragmentManager());
                    }
                }
            });
        } else if (encyptType == 2) {
            encryptionContainer.setVisibility(View.VISIBLE);
            encryptionTypeView.setText(R.string.zm_encryption_enabled_211920);
            refreshEncryptionExceptions();
        } else {
            encryptionContainer.setVisibility(View.GONE);
        }
        // Created only after all the context checks above have passed; onResume registers it and
        // onPause removes it.
        innerMsgHandler = new InfoSheetInnerMsgHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the region text is redrawn even when no status command has
        // arrived.
        refreshDataCenter();
        if (uiCmdHandler == null) {
            uiCmdHandler = new InfoSheetUICmdHandler(this);
        } else {
            uiCmdHandler.setTarget(this);
        }
        // Listens for CONF_CMD_STATUS_CHANGED only while resumed; onPause removes the same handler
        // and type.
        ConfUIHelper.addUICommandByFragment(this, ZmUISessionType.Dialog, uiCmdHandler,
                ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        // Redrawn here because the inner-message handler is unregistered while paused, so a change
        // that happened then was not delivered to it.
        refreshEncryptionExceptions();

        if (innerMsgHandler != null) {
            ConfUIHelper.addInnerMsgTypesByFragment(this, ZmUISessionType.Dialog,
                    innerMsgHandler, unencryptedCmds);
        }
    }

    @Override
    public void onPause() {
        // Removes both registrations before super.onPause, mirroring the two registrations made in
        // onResume.
        if (uiCmdHandler != null) {
            ConfUIHelper.removeUICommandByFragment(this, ZmUISessionType.Dialog, uiCmdHandler,
                    ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        }
        if (innerMsgHandler != null) {
            ConfUIHelper.removeInnerMsgTypesByFragmentFlagged(this, ZmUISessionType.Dialog,
                    innerMsgHandler, unencryptedCmds, true);
        }
        super.onPause();
    }

    /**
     * Refresh network regions info
     */
    private void refreshDataCenter() {
        // Returns early until onViewCreated has bound the view.
        if (dataCenterView == null) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        // Made visible first so that types 2, 3 and unknown types stay visible; type 0 and the
        // failing paths of type 1 hide it again.
        dataCenterView.setVisibility(View.VISIBLE);
        switch (confContext.getDcRegionInfoType()) {
            case 0:
                dataCenterView.setVisibility(View.GONE);
                break;
            // Type 1 fills the format with the net region plus the region list. [A] uses the
            // one-region format with dInfo "A" and rInfo ""; [A, B, C] uses the other format with
            // dInfo "A, B" and rInfo "C". An empty list, an empty net region or a detached
            // activity hides the view.
            case 1:
                if (getActivity() != null) {
                    String dataRegion = confContext.getDcNetRegion();
                    if (!ZmStringUtils.isEmptyOrNull(dataRegion)) {
                        ArrayList<String> meetingRegions = confContext.getDcRegions();
                        if (meetingRegions.size() == 0) {
                            dataCenterView.setVisibility(View.GONE);
                            break;
                        }
                        String format;
                        String dInfo;
                        String rInfo;
                        if (meetingRegions.size() == 1) {
                            format = getString(R.string.zm_lbl_in_meeting_info_data_center_zoom_network_one_160920);
                            dInfo = meetingRegions.get(0);
                            rInfo = "";
                        } else {
                            format = getString(R.string.zm_lbl_in_meeting_info_data_center_zoom_network_other_160920);
                            StringBuilder sb = new StringBuilder();
                            // Joins every region except the last with ", "; the last region
                            // becomes rInfo for the format's final placeholder.
                            for (int i = 0; i < meetingRegions.size() - 1; i++) {
                                if (i > 0) {
                                    sb.append(", ");
                                }
                                sb.append(meetingRegions.get(i));
                            }
                            dInfo = sb.toString();
                            rInfo = meetingRegions.get(meetingRegions.size() - 1);
                        }
                        String msg = String.format(format, dataRegion, dInfo, rInfo);
                        dataCenterView.setText(msg);
                        // Returns instead of breaking so that the hide step that follows inside
                        // this case is skipped.
                        return;
                    }
                }
                // no usable region info: hide the view as for type 0
                dataCenterView.setVisibility(View.GONE);
                break;
            case 2:
                dataCenterView.setText(R.string.zm_lbl_in_meeting_info_data_center_hybrid_network_151960);
                break;
            case 3:
                dataCenterView.setText(R.string.zm_lbl_in_meeting_info_data_center_customer_network_151960);
                break;
            // Unknown types leave the view visible with whatever text it already had.
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // When the disable_copy_url preference is true, it returns false so the long press is not
        // consumed; otherwise it copies the invite link through ZmMeetingUtils when the host
        // activity is a ZMActivity.
        boolean isDisableCopeUrl = PreferenceUtil.readBooleanValue("disable_copy_url",
                false);
        if (isDisableCopeUrl) {
            return false;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof ZMActivity) {
            ZmMeetingUtils.copyInviteLinkAndShowTip((ZMActivity) activity, false, true);
            return true;
        }
        return false;
    }

    /**
     * Reaches the sheet through mRef.get() and returns false when either the reference or the
     * sheet is null, so a late command does nothing.
     */
    private static final class InfoSheetUICmdHandler extends WeakConfUIListener<InMeetingInfoBottomSheet> {

        public InfoSheetUICmdHandler(@NonNull InMeetingInfoBottomSheet target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UiCommand<T> command) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", command.toString());
            if (mRef == null) {
                return false;
            }
            InMeetingInfoBottomSheet target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfUICmdType type = command.getType();
            Object data = command.getData();
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED
                    && data instanceof ConfStatusData) {
                // Only status command 145 redraws the data-center line; other status changes are
                // left unhandled by returning false.
                if (((ConfStatusData) data).getCmd() == 145) {
                    target.refreshDataCenter();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Unlike the UI command handler, this handler also ignores messages while the sheet is not
     * resumed.
     */
    private static final class InfoSheetInnerMsgHandler extends WeakInnerMsgListener<InMeetingInfoBottomSheet> {

        public InfoSheetInnerMsgHandler(@NonNull InMeetingInfoBottomSheet target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull InnerMessage<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }
            InMeetingInfoBottomSheet target = mRef.get();
            if (target == null || !target.isResumed()) {
                return false;
            }
            // UNENCRYPTED_CHANGE redraws the exception count; any other message type returns
            // false.
            if (msg.getType() == ZmConfInnerMsgType.UNENCRYPTED_CHANGE) {
                target.refreshEncryptionExceptions();
                return true;
            }
            return false;
        }
    }
}
