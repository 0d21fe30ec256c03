/*
 * Shows a bottom sheet describing the current meeting: its title, meeting or webinar ID, host,
 * passcode, invite link, event page, participant ID, encryption state and data center region.
 * onViewCreated fills each row once from ConfLeaveHelper, ConfMgr and SdkConfState, and hides rows
 * that are empty or switched off. Two parts can change while the sheet is open, the data center
 * text and the unencrypted-exception count, and refresh methods re-read them. Those refreshes come
 * from two handlers kept in fields, a UI-command handler for status changes and an inner-message
 * handler for UNENCRYPTED_CHANGE. Both are registered in onResume and removed in onPause.
 * Long-pressing the invite link or the event link copies it.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.sdk.SdkConfState;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * Acts as the long-click listener for the invite link only; the event link gets its own anonymous
 * listener.
 */
public class InMeetingInfoBottomSheet extends ZMBaseBottomSheetFragment implements View.OnLongClickListener {

    /**
     * Serves as the fragment tag for showing and dismissing the sheet, and as the log tag in the
     * inner-message handler.
     */
    public static final String TAG = "InMeetingInfoBottomSheet";

    /**
     * Kept as a field because refreshEncryptionExceptions updates it after onViewCreated; every
     * use checks it for null.
     */
    @Nullable
    private TextView encryptionExceptionsText;

    /**
     * Kept as a field so refreshDataCenterText can update it on each resume and on status-change
     * commands; it returns early when this is null.
     */
    @Nullable
    private TextView dataCenterText;

    public static void showSheet(@Nullable FragmentManager fragmentManager) {
        // shouldShow checks the manager for this TAG first, so repeated calls do not stack sheets;
        // showNow adds the fragment at once instead of queueing the transaction.
        if (ZMBaseBottomSheetFragment.shouldShow(fragmentManager, TAG, null)) {
            new InMeetingInfoBottomSheet().showNow(fragmentManager, TAG);
        }
    }

    public static boolean dismissSheet(@Nullable FragmentManager fragmentManager) {
        // Returns the base class result for this TAG, so callers learn whether a sheet was
        // dismissed.
        return ZMBaseBottomSheetFragment.dismiss(fragmentManager, TAG);
    }

    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.zm_in_meeting_info_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView txtMeetingTitle = view.findViewById(R.id.txtMeetingTtitle);
        TextView txtMeetingIdTitle = view.findViewById(R.id.txtMeetingIdTitle);
        TextView txtMeetingId = view.findViewById(R.id.txtMeetingIdContent);
        TextView txtHostTitle = view.findViewById(R.id.txtHostTitle);
        TextView txtHost = view.findViewById(R.id.txtHostContent);
        TextView txtPassword = view.findViewById(R.id.txtPasswordContent);
        TextView txtInviteLink = view.findViewById(R.id.txtInviteLinkContent);
        TextView txtEventLink = view.findViewById(R.id.txtEventPageContent);
        TextView txtParticipantId = view.findViewById(R.id.txtParticipantIdContent);
        View meetingConentContainer = view.findViewById(R.id.meetingIdContainer);
        View pwdConentContainer = view.findViewById(R.id.passwordContainer);
        View inviteLinkContainer = view.findViewById(R.id.inviteLinkContainer);
        View eventPageContainer = view.findViewById(R.id.eventPageContainer);
        View participantContainer = view.findViewById(R.id.participantIdContainer);
        View e2eContainer = view.findViewById(R.id.e2eContainer);
        TextView txtEncryptionType = view.findViewById(R.id.encryptionType);
        encryptionExceptionsText = view.findViewById(R.id.encryptionExceptions);
        View e2eVerifyBtn = view.findViewById(R.id.e2eVerifyBtn);
        dataCenterText = view.findViewById(R.id.txtDataCenter);
        txtInviteLink.setOnLongClickListener(this);
        txtMeetingTitle.setText(ConfLeaveHelper.getMeetingTitle());

        // Chooses the webinar or meeting ID label; the ID value below is the same call either way.
        txtMeetingIdTitle.setText((ConfLeaveHelper.isWebinar() ? R.string.zm_lbl_webinar_id2_150183 : R.string.zm_lbl_meeting_id2));
        txtMeetingId.setText(ConfLeaveHelper.getMeetingId());
        // The ID is announced digit by digit by accessibility services, not read as one large
        // number.
        txtMeetingId.setContentDescription(ZmAccessibilityUtils.getDigitByDigitNumber(txtMeetingId.getText()));

        txtHostTitle.setText(R.string.zm_lbl_waiting_room_chat_title_host);
        txtHost.setText(ConfLeaveHelper.getHostName());

        // View-only meetings never show the invite link. Otherwise SDK mode with a hidden invite
        // link hides it too, and isMeetingSupportInvite can hide it again further down; each later
        // check only hides and never re-shows.
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            inviteLinkContainer.setVisibility(View.GONE);
        } else {
            inviteLinkContainer.setVisibility(View.VISIBLE);
            txtInviteLink.setText(ConfLeaveHelper.getInviteLink());
            if (SdkModeHelper.isSDKMode() && SdkConfState.getInstance().isInviteLinkHidden()) {
                inviteLinkContainer.setVisibility(View.GONE);
            }
        }

        String pwd = ConfLeaveHelper.getMeetingPassword();
        // The passcode row appears only for a non-empty passcode. SdkConfState and
        // isNeedHideMeetingPasscode can still hide it afterwards.
        if (ZmStringUtils.isEmptyOrNull(pwd)) {
            pwdConentContainer.setVisibility(View.GONE);
        } else {
            pwdConentContainer.setVisibility(View.VISIBLE);
            txtPassword.setText(pwd);
            txtPassword.setContentDescription(ZmAccessibilityUtils.getDigitByDigitNumber(txtPassword.getText()));
        }

        if (SdkConfState.getInstance().isPasswordHidden()) {
            pwdConentContainer.setVisibility(View.GONE);
        }

        // The participant, encryption, exception and verify views start hidden. If the conf
        // context is null below, the method returns with them still hidden.
        e2eContainer.setVisibility(View.GONE);

        participantContainer.setVisibility(View.GONE);
        e2eContainer.setVisibility(View.GONE);

        if (encryptionExceptionsText != null) {
            encryptionExceptionsText.setVisibility(View.GONE);
        }

        e2eVerifyBtn.setVisibility(View.GONE);

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            // This early return also leaves mInnerMsgHandler null, so onResume and onPause skip
            // inner-message registration for this instance.
            return;
        }

        // The participant ID is shown only when the meeting supports telephony.
        if (confContext.notSupportTelephony()) {
            participantContainer.setVisibility(View.GONE);
        } else {
            participantContainer.setVisibility(View.VISIBLE);
            txtParticipantId.setText(ConfLeaveHelper.getParticipantId());
            txtParticipantId.setContentDescription(ZmAccessibilityUtils.getDigitByDigitNumber(txtParticipantId.getText()));
        }

        if (!confContext.isMeetingSupportInvite()) {
            inviteLinkContainer.setVisibility(View.GONE);
        }
        if (confContext.isNeedHideMeetingNumber()) {
            meetingConentContainer.setVisibility(View.GONE);
        }
        if (confContext.isNeedHideMeetingPasscode()) {
            pwdConentContainer.setVisibility(View.GONE);
        }

        String eventLink = confContext.getEventDetailLink();
        // The event page row appears only for a non-empty link.
        if (ZmStringUtils.isEmptyOrNull(eventLink)) {
            eventPageContainer.setVisibility(View.GONE);
        } else {
            txtEventLink.setText(eventLink);
            txtEventLink.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    FragmentActivity activity = getActivity();
                    // The toast shows only when the activity is a ZMActivity and copyText reports
                    // success. The listener returns true even when the copy fails, so the long
                    // click is always consumed.
                    if (activity instanceof ZMActivity
                            && ZmMimeTypeUtils.copyText(activity, eventLink)) {
                        ZMToast.show(getActivity(), R.string.zm_meeting_info_event_page_toast_167537, Toast.LENGTH_LONG);
                    }
                    return true;
                }
            });
            eventPageContainer.setVisibility(View.VISIBLE);
        }

        // The branches below go in order: an E2E meeting wins whatever the algorithm value is;
        // otherwise algorithm value 2 shows the standard encryption label and the exception count;
        // any other value hides the encryption row.
        int encType = confContext.getConfEncryptionAlg();

        if (confContext.isE2EEncMeeting()) {
            e2eContainer.setVisibility(View.VISIBLE);
            e2eVerifyBtn.setVisibility(View.VISIBLE);
            txtEncryptionType.setText(R.string.zm_encryption_enabled_e2e_211920);
            e2eVerifyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The verify-code sheet is shown on the activity's fragment manager, and then
                    // this sheet is dismissed.
                    ZMActivity zmActivity = (ZMActivity) getActivity();
                    if (zmActivity != null) {
                        InMeetingVerifyCodeSheet.show(zmActivity.getSupportFragmentManager());
                        dismissSheet(zmActivity.getSupportFragmentManager());
                    }
                }
            });
        } else if (encType == 2) {
            e2eContainer.setVisibility(View.VISIBLE);
            txtEncryptionType.setText(R.string.zm_encryption_enabled_211920);
            refreshEncryptionExceptions();
        } else {
            e2eContainer.setVisibility(View.GONE);
        }

        // Created last, so it exists only when the conf context was available during view
        // creation.
        mInnerMsgHandler = new InMeetingInnerMsgHandler(this);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume so the text matches the current region info, not just the state
        // at creation.
        refreshDataCenterText();

        // One handler is reused across resumes and pointed again at this instance.
        if (mUiCommandHandler == null) {
            mUiCommandHandler = new InMeetingUiCommandHandler(this);
        } else {
            mUiCommandHandler.setTarget(this);
        }

        // Status-change commands reach the sheet only between this registration and its removal in
        // onPause.
        ConfUICommandHelper.addUICommand(this, ZmUISessionType.Dialog, mUiCommandHandler, ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);

        // Re-read here because UNENCRYPTED_CHANGE messages that arrive while paused are not
        // delivered to the sheet.
        refreshEncryptionExceptions();

        if (mInnerMsgHandler != null) {
            ConfUICommandHelper.addConfInnerMsgTypes(this, ZmUISessionType.Dialog,mInnerMsgHandler, INNER_MSG_TYPES);
        }
    }

    @Override
    public void onPause() {
        // Mirrors the registrations in onResume; the null checks cover an instance whose handlers
        // were never created.
        if (mUiCommandHandler != null) {
            ConfUICommandHelper.removeUICommand(this, ZmUISessionType.Dialog, mUiCommandHandler, ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        }

        if (mInnerMsgHandler != null) {
            ConfUICommandHelper.removeConfInnerMsgTypes(this, ZmUISessionType.Dialog, mInnerMsgHandler, INNER_MSG_TYPES, true);
        }

        super.onPause();
    }

    @Nullable
    private InMeetingUiCommandHandler mUiCommandHandler;

    @Nullable
    private InMeetingInnerMsgHandler mInnerMsgHandler;

    /**
     * A static set shared by every instance; it holds the single message type this sheet reacts
     * to.
     */
    private static final HashSet<ZmConfInnerMsgType> INNER_MSG_TYPES = new HashSet<>();

    static {
        INNER_MSG_TYPES.add(ZmConfInnerMsgType.UNENCRYPTED_CHANGE);
    }

    /**
     * Reaches the sheet through mRef. It returns false, leaving the command unhandled, when the
     * reference is missing or cleared.
     */
    private static class InMeetingUiCommandHandler extends UIEventHolder<InMeetingInfoBottomSheet> {
        public InMeetingUiCommandHandler(@NonNull InMeetingInfoBottomSheet target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            ZMLog.d(InMeetingUiCommandHandler.class.getName(), "handleUICommand cmd=%s", cmd.toString());

            if (mRef == null) {
                return false;
            }

            InMeetingInfoBottomSheet sheet = (InMeetingInfoBottomSheet) mRef.get();
            if (sheet == null) {
                return false;
            }

            // Only CONF_CMD_STATUS_CHANGED carrying a ConfEvent is handled; every other command
            // returns false.
            ZmConfUICmdType cmdType = cmd.getCmdType();
            Object data = cmd.getData();

            // Status change of type 151 refreshes the data center info
            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED
                    && data instanceof ConfEvent
                    && ((ConfEvent) data).getType() == 151) {
                sheet.refreshDataCenterText();
                return true;
            }

            return false;
        }
    }

    private static class InMeetingInnerMsgHandler extends InnerMsgHolder<InMeetingInfoBottomSheet> {

        public InMeetingInnerMsgHandler(@NonNull InMeetingInfoBottomSheet target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> innerMsg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, innerMsg.toString());
            if (mRef == null) {
                return false;
            }

            InMeetingInfoBottomSheet sheet = (InMeetingInfoBottomSheet) this.mRef.get();
            // Unlike the UI-command handler, this one also ignores messages while the sheet is not
            // resumed.
            if (sheet == null || !sheet.isResumed()) {
                return false;
            }

            ZmConfInnerMsgType type = innerMsg.getMsgType();
            Object data = innerMsg.getData();

            // Any other message type returns false, though only UNENCRYPTED_CHANGE is registered.
            if (type == ZmConfInnerMsgType.UNENCRYPTED_CHANGE) {
                sheet.refreshEncryptionExceptions();
                return true;
            }

            return false;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // When the disable_copy_url preference is true (the default is false), this returns false
        // and the long click is left unconsumed.
        if (PreferenceUtil.readBooleanValue("disable_copy_url", false)) {
            return false;
        }

        FragmentActivity activity = getActivity();
        // Copying needs a ZMActivity; without one the long click is not consumed.
        if (activity instanceof ZMActivity) {
            ConfLeaveHelper.copyInviteLink((ZMActivity) activity, false, true);
            return true;
        }
        return false;
    }

    private void refreshEncryptionExceptions() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }

        // When the prompt is disabled, the view is missing or the meeting is not a non-E2E
        // algorithm-2 meeting, the view keeps its current visibility, which onViewCreated sets to
        // GONE.
        if (confContext.isUnencryptedDataPromptEnabled() && encryptionExceptionsText != null
                && !confContext.isE2EEncMeeting() && confContext.getConfEncryptionAlg() == 2) {
            // Count 3 selects the plural form for 3 and passes 3 as its format argument. A count
            // of 0 or less hides the view and clears its text.
            int exceptionCount = ConfMgr.getInstance().getUnencryptedExceptionCount();
            if (exceptionCount > 0) {
                encryptionExceptionsText.setVisibility(View.VISIBLE);
                encryptionExceptionsText.setText(getResources().getQuantityString(R.plurals.zm_encryption_exceptions_211920, exceptionCount, exceptionCount));
                // Tapping the count opens the unencrypted-connections sheet and then dismisses
                // this one.
                encryptionExceptionsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ZMActivity zmActivity = (ZMActivity) getActivity();
                        if (zmActivity != null) {
                            InMeetingUnencryptedConnectionsBottomSheet.show(zmActivity.getSupportFragmentManager());
                            dismissSheet(zmActivity.getSupportFragmentManager());
                        }
                    }
                });
            } else {
                encryptionExceptionsText.setVisibility(View.GONE);
                encryptionExceptionsText.setText("");
            }
        }
    }

    /**
     * The view starts visible, and each case may hide it. A region type outside 0 to 3 leaves it
     * visible with whatever text it already had.
     */
    private void refreshDataCenterText() {
        if (dataCenterText == null) {
            return;
        }

        CmmConfContext  confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }

        dataCenterText.setVisibility(View.VISIBLE);

        switch (confContext.getDcRegionInfoType()) {
            case 0:
                dataCenterText.setVisibility(View.GONE);
                break;

            // This case needs an attached activity for getString, a non-empty net region and at
            // least one region; if any is missing, the view is hidden.
            case 1:
                if (getActivity() == null) {
                    dataCenterText.setVisibility(View.GONE);
                    break;
                }
                String dcNetRegion = confContext.getDcNetRegion();
                if (ZmStringUtils.isEmptyOrNull(dcNetRegion)) {
                    dataCenterText.setVisibility(View.GONE);
                    break;
                }

                ArrayList<String> dcRegions = confContext.getDcRegions();
                if (dcRegions.size() == 0) {
                    dataCenterText.setVisibility(View.GONE);
                    break;
                }

                String formatString;
                String firstPart = "";
                String lastPart = "";
                // One region fills the first slot and leaves the last empty. For [A, B, C] the
                // loop runs i = 0 and 1 to build "A, B" as firstPart, and "C" becomes lastPart.
                if (dcRegions.size() == 1) {
                    formatString = getString(R.string.zm_lbl_in_meeting_info_data_center_zoom_network_one_160920);
                    firstPart = dcRegions.get(0);
                } else {
                    formatString = getString(R.string.zm_lbl_in_meeting_info_data_center_zoom_network_other_160920);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < dcRegions.size() - 1; i++) {
                        if (i >= 1) {
                            sb.append(", ");
                        }
                        sb.append(dcRegions.get(i));
                    }
                    firstPart = sb.toString();
                    lastPart = dcRegions.get( dcRegions.size() - 1);
                }

                // All three values are always passed; String.format ignores any argument the
                // chosen format string does not use.
                String text = String.format(formatString, dcNetRegion, firstPart, lastPart);
                dataCenterText.setText(text);
                break;

            // Types 2 and 3 show fixed labels that do not depend on the region lists.
            case 2:
                dataCenterText.setText(R.string.zm_lbl_in_meeting_info_data_center_hybrid_network_151960);
                break;

            case 3:
                dataCenterText.setText(R.string.zm_lbl_in_meeting_info_data_center_customer_network_151960);
                break;
        }
    }
}
