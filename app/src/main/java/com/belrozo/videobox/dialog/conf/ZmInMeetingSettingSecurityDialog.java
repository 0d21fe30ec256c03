/*
 * Shows the in-meeting security settings screen for hosts, co-hosts and breakout moderators, and
 * turns each tap into a conference command, a ConfMgr setter or a follow-up dialog or sheet.
 * onCreateView looks up and wires the option views, then refreshAll reads the current state from
 * ConfMgr's conference context and status to set each row's visibility and its checked and enabled
 * states. If a required view, the connection, the own user or the status objects are missing, the
 * settings screen is closed instead. Toggles flip their check locally and send the matching
 * command, and later refreshes reread the real state. While the dialog is resumed, a
 * SecurityUiHandler is registered for four conference UI command types, and selected events push
 * deferred refresh or exit actions.
 */
package com.belrozo.videobox.dialog.conf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.ZmRemoveParticipantMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.fragment.TopicEditFragment;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.SuspendActivitySheet;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * One instance serves as the click listener for every wired row, and onClick dispatches by view
 * id.
 */
public class ZmInMeetingSettingSecurityDialog extends ZMDialogFragment
        implements View.OnClickListener {
    private static final String TAG = "ZmInMeetingSettingSecurityDialog";

    /**
     * Container for the lock, waiting room and hide profile pictures rows. It is shown only to a
     * host or co-host who is not a breakout moderator.
     */
    @Nullable
    private View hostSecurityPanel;

    @Nullable
    private View hostAllowParticipantsPanel;

    @Nullable
    private View hostAllowAttendeesPanel;

    @Nullable
    private View meetingTopicPanel;

    @Nullable
    private View lockMeetingPanel;

    /**
     * Each refresh sets this from confStatus.isConfLocked(), and toggleLockMeeting reads it to
     * pick the command to send.
     */
    @Nullable
    private CheckedTextView lockMeetingCheck;

    /**
     * The row receives the clicks. It is disabled, which stops its clicks, while the waiting-room
     * setting is locked.
     */
    @Nullable
    private View waitingRoomOption;

    @Nullable
    private CheckedTextView waitingRoomCheck;

    @Nullable
    private View hideProfilePicturesOption;

    @Nullable
    private CheckedTextView hideProfilePicturesCheck;

    @Nullable
    private View shareScreenOption;

    /**
     * Checked means screen sharing is allowed, because the refresh sets it to the negation of
     * ConfMgr.isShareLocked().
     */
    @Nullable
    private CheckedTextView shareScreenCheck;

    @Nullable
    private View allowParticipantsChatPanel;

    /**
     * Label showing the current participant chat privilege in a regular meeting, or the panelist
     * privilege in a webinar.
     */
    @Nullable
    private TextView participantsChatPrivilegeText;

    @Nullable
    private View allowPanelistVideoOption;

    @Nullable
    private CheckedTextView allowPanelistVideoCheck;

    @Nullable
    private View allowRenameOption;

    @Nullable
    private CheckedTextView allowRenameCheck;

    @Nullable
    private View allowUnmuteOption;

    @Nullable
    private CheckedTextView allowUnmuteCheck;

    @Nullable
    private View raiseHandOption;

    @Nullable
    private CheckedTextView raiseHandCheck;

    /**
     * Only made visible in webinars, for hosts and co-hosts with chat turned on.
     */
    @Nullable
    private View allowAttendeesChatPanel;

    @Nullable
    private TextView attendeesChatPrivilegeText;

    /**
     * Both rows are wired in findRemoveViews. Only suspendPanel has its visibility managed, in
     * updateSuspendVisibility.
     */
    @Nullable
    private View removePanel;

    @Nullable
    private View suspendPanel;

    /**
     * Created on the first onResume and retargeted on later ones, so the same handler instance is
     * registered and removed across resume and pause cycles.
     */
    @Nullable
    private SecurityUiHandler uiHandler;

    /**
     * Command types the handler subscribes to. The set is static and shared by all instances, and
     * the same set goes to both addUICommands and removeUICommands, so registration and removal
     * match.
     */
    private static final HashSet<ZmConfUICmdType> uiCommands = new HashSet<>();

    static {
        uiCommands.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCommands.add(ZmConfUICmdType.USER_EVENTS);
        uiCommands.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        uiCommands.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
    }

    public ZmInMeetingSettingSecurityDialog() {
        super();
    }

    /**
     * Takes no arguments, because all state is read from ConfMgr when the view is created and
     * resumed.
     */
    public static ZmInMeetingSettingSecurityDialog newInstance() {
        ZmInMeetingSettingSecurityDialog fragment = new ZmInMeetingSettingSecurityDialog();
        return fragment;
    }

    /**
     * The check means avatars are hidden, since the refresh sets it to the negation of
     * isAvatarAllowed(). Turning it on sends 139 and turning it off sends 138. If the check view
     * was not found, nothing happens.
     */
    private void toggleHideProfilePictures() {
        if (hideProfilePicturesCheck != null) {
            boolean on = !hideProfilePicturesCheck.isChecked();
            ConfMgr.getInstance().handleConfCmd(on
                    ? 139
                    : 138);
            hideProfilePicturesCheck.setChecked(on);
        }
    }

    /**
     * Hands removal over to ZmRemoveParticipantMgr, passing the hosting activity.
     */
    private void startRemoveParticipant() {
        ZmRemoveParticipantMgr.getInstance().startRemove(getActivity());
    }

    /**
     * Opens the suspend sheet through the hosting activity's support fragment manager. It does
     * nothing if the host is not a ZMActivity.
     */
    private void showSuspendDialog() {
        final FragmentActivity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }

        SuspendActivitySheet.showSheet(((ZMActivity) activity).getSupportFragmentManager());
    }

    /**
     * Like the other toggles, the new value is also passed to EmojiReactionTracker so it stays in
     * step with what was sent.
     */
    private void toggleRaiseHand() {
        // The check is flipped before the command is sent. A later refresh resets it from
        // confStatus.isAllowRaiseHand(). Allowing sends 136 and disallowing sends 137.
        if (raiseHandCheck != null) {
            boolean allow = !raiseHandCheck.isChecked();
            raiseHandCheck.setChecked(allow);
            ConfMgr.getInstance().handleConfCmd(allow ? 136
                    : 137);

            EmojiReactionTracker.trackRaiseHand(allow);
        }
    }

    /**
     * Webinars and regular meetings use different command pairs for this toggle. A webinar sends
     * 120 to allow and 121 to disallow, while a meeting sends 122 or 123. The method needs both
     * the check view and a conference context; without either one, nothing happens, including the
     * tracking call.
     */
    private void togglePanelistVideo() {
        final CmmConfContext tmpConfContext = ConfMgr.getInstance().getConfContext();
        if (allowPanelistVideoCheck != null && tmpConfContext != null) {
            boolean allow = !allowPanelistVideoCheck.isChecked();
            allowPanelistVideoCheck.setChecked(allow);
            if (tmpConfContext.isWebinar()) {
                ConfMgr.getInstance().handleConfCmd(allow
                        ? 120
                        : 121);
            } else {
                ConfMgr.getInstance().handleConfCmd(allow
                        ? 122
                        : 123);
            }
            EmojiReactionTracker.trackPanelistVideo(allow);
        }
    }

    /**
     * Only the original host reaches TopicEditFragment. For anyone else, or when there is no
     * conference context, the tap is ignored.
     */
    private void showMeetingTopicDialog() {
        CmmConfContext tmpConfContext = ConfMgr.getInstance().getConfContext();
        if (tmpConfContext == null || !tmpConfContext.getOrginalHost()) {
            return;
        }

        TopicEditFragment.show(this);
    }

    /**
     * The isEnabled test is what blocks a locked rename setting. updateAllowParticipantsPanel
     * disables only the check, not the row, so the row still delivers clicks. Allowing sends 97
     * and disallowing sends 100.
     */
    private void toggleRename() {
        if (allowRenameCheck != null && allowRenameCheck.isEnabled()) {
            boolean allow = !allowRenameCheck.isChecked();
            allowRenameCheck.setChecked(allow);
            ConfMgr.getInstance().handleConfCmd(allow ? 97
                    : 100);

            EmojiReactionTracker.trackAllowRename(allow);
        }
    }

    /**
     * Allowing sends 94 and disallowing sends 95. Checked means attendees may unmute themselves,
     * since the refresh sets it to the negation of disabledAttendeeUnmuteSelf().
     */
    private void toggleUnmute() {
        if (allowUnmuteCheck != null) {
            boolean allow = !allowUnmuteCheck.isChecked();
            allowUnmuteCheck.setChecked(allow);
            ConfMgr.getInstance().handleConfCmd(allow ? 94
                    : 95);

            EmojiReactionTracker.trackUnmuteAll(allow);
        }
    }

    /**
     * Maps the role to an index (PARTICIPANT 0, ATTENDEE 1, PANELIST 2) and passes that index,
     * with the current privilege value, to ChatRoleDialog. For example, PANELIST reads
     * getPanelistChatPrivilege() and shows the dialog with index 2. It returns without showing
     * anything when the role, the activity or the conference status is null.
     */
    private void updateChatPrivilege(AllowChatRole who) {
        if (who == null) {
            return;
        }
        // Requires the hosting activity to be a ZMActivity, for its support fragment manager.
        final ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        final CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }

        int someone;
        int chatPrivilege;
        switch (who) {
            case PARTICIPANT:
                someone = 0;
                chatPrivilege = confStatus.getAttendeeChatPriviledge();
                break;
            case ATTENDEE:
                someone = 1;
                chatPrivilege = confStatus.getAttendeeChatPriviledge();
                break;
            case PANELIST:
                someone = 2;
                chatPrivilege = confStatus.getPanelistChatPrivilege();
                break;
            default:
                return;
        }
        ChatRoleDialog.show(activity.getSupportFragmentManager(), someone, chatPrivilege);
    }

    /**
     * Checked means sharing is allowed. The variable shareLock holds the new checked value, so
     * checking sends 89 and unchecking sends 88. The toggle is skipped while the check is
     * disabled, which the refresh does when the share setting type is locked.
     */
    private void toggleShareScreen() {
        if (shareScreenCheck != null && shareScreenCheck.isEnabled()) {
            boolean shareLock = !shareScreenCheck.isChecked();
            ConfMgr.getInstance().handleConfCmd(
                    shareLock ? 89
                            : 88);
            shareScreenCheck.setChecked(shareLock);
            EmojiReactionTracker.trackShareScreen(shareLock);
        }
    }

    /**
     * Uses setPutOnHoldOnEntry instead of a command code. While the setting is locked, the refresh
     * disables the row, and a disabled view delivers no clicks, so this method is not reached
     * then.
     */
    private void toggleWaitingRoom() {
        if (waitingRoomCheck != null) {
            boolean on = !waitingRoomCheck.isChecked();
            ConfMgr.getInstance().setPutOnHoldOnEntry(on);
            waitingRoomCheck.setChecked(on);

            EmojiReactionTracker.trackWaitingRoom(on);
        }
    }

    /**
     * Locking sends 63 and unlocking sends 64. The command goes out before the check is updated.
     */
    private void toggleLockMeeting() {
        if (lockMeetingCheck != null) {
            boolean lock = !lockMeetingCheck.isChecked();
            ConfMgr.getInstance().handleConfCmd(lock ? 63
                    : 64);
            lockMeetingCheck.setChecked(lock);

            EmojiReactionTracker.trackLockMeeting(lock);
        }
    }

    /**
     * Closing is delegated to InMeetingSettingsActivity. With any other host activity this does
     * nothing, and the dialog stays open.
     */
    private void exitSettings() {
        FragmentActivity activity = getActivity();
        if (activity instanceof InMeetingSettingsActivity) {
            ((InMeetingSettingsActivity) activity).closeSettings();
        }
    }

    /**
     * Each find method stores view references and attaches this dialog as the click listener on
     * the tappable rows only; check views get no listener of their own. The update methods later
     * treat any missing view as a reason to close settings.
     */
    private void findHostViews(@NonNull View rootView) {
        hostSecurityPanel = rootView.findViewById(R.id.hostSecurityPanel);

        lockMeetingPanel = rootView.findViewById(R.id.panelOptionLockMeeting);
        lockMeetingCheck = (CheckedTextView) rootView.findViewById(R.id.chkLockMeeting);

        if (lockMeetingPanel != null) {
            lockMeetingPanel.setOnClickListener(this);
        }

        waitingRoomOption = rootView.findViewById(R.id.optionEnableWaitingRoom);
        waitingRoomCheck = (CheckedTextView) rootView.findViewById(R.id.chkEnableWaitingRoom);
        if (waitingRoomOption != null) {
            waitingRoomOption.setOnClickListener(this);
        }

        hideProfilePicturesOption = rootView.findViewById(R.id.optionHideProfilePictures);
        hideProfilePicturesCheck = (CheckedTextView) rootView.findViewById(R.id.chkHideProfilePictures);

        if (hideProfilePicturesOption != null) {
            hideProfilePicturesOption.setOnClickListener(this);
        }

        meetingTopicPanel = rootView.findViewById(R.id.panelMeetingTopic);
        if (meetingTopicPanel != null) {
            meetingTopicPanel.setOnClickListener(this);
        }
    }

    /**
     * Covers the participants section (share screen, chat, panelist video, rename, unmute) and the
     * attendees section (raise hand, chat). Both section containers are toggled as a whole by
     * updateAllowParticipantsPanel.
     */
    private void findAllowParticipantsViews(@NonNull View rootView) {
        hostAllowParticipantsPanel = rootView.findViewById(R.id.hostAllowParticipantsPanel);
        hostAllowAttendeesPanel = rootView.findViewById(R.id.hostAllowAttendeesPanel);

        shareScreenOption = rootView.findViewById(R.id.optionShareScreen);
        shareScreenCheck = (CheckedTextView) rootView.findViewById(R.id.chkShareScreen);
        if (shareScreenOption != null) {
            shareScreenOption.setOnClickListener(this);
        }

        // participants
        allowParticipantsChatPanel = rootView.findViewById(R.id.panelAllowParticipantsChatWith);
        participantsChatPrivilegeText = (TextView) rootView.findViewById(R.id.txtCurParticipantsPrivildge);
        if (allowParticipantsChatPanel != null) {
            allowParticipantsChatPanel.setOnClickListener(this);
        }

        allowPanelistVideoOption = rootView.findViewById(R.id.optionAllowPanelistVideo);
        allowPanelistVideoCheck = (CheckedTextView) rootView.findViewById(R.id.chkAllowPanelistVideo);

        if (allowPanelistVideoOption != null) {
            allowPanelistVideoOption.setOnClickListener(this);
        }

        allowRenameOption = rootView.findViewById(R.id.optionAllowRename);
        allowRenameCheck = (CheckedTextView) rootView.findViewById(R.id.chkAllowRename);

        if (allowRenameOption != null) {
            allowRenameOption.setOnClickListener(this);
        }

        allowUnmuteOption = rootView.findViewById(R.id.optionAllowUnmute);
        allowUnmuteCheck = (CheckedTextView) rootView.findViewById(R.id.chkAllowUnmute);
        if (allowUnmuteOption != null) {
            allowUnmuteOption.setOnClickListener(this);
        }

        // attendees
        raiseHandOption = rootView.findViewById(R.id.optionAllowAttendeeRaiseHand);
        raiseHandCheck = (CheckedTextView) rootView.findViewById(R.id.chkAllowAttendeeRaiseHand);

        if (raiseHandOption != null) {
            raiseHandOption.setOnClickListener(this);
        }
        allowAttendeesChatPanel = rootView.findViewById(R.id.panelAllowAttendeesChatWith);
        attendeesChatPrivilegeText = (TextView) rootView.findViewById(R.id.txtCurAttendeesPrivildge);
        if (allowAttendeesChatPanel != null) {
            allowAttendeesChatPanel.setOnClickListener(this);
        }
    }

    /**
     * Both rows start follow-up flows rather than toggling a setting.
     */
    private void findRemoveViews(@NonNull View rootView) {
        removePanel = rootView.findViewById(R.id.panelRemove);
        suspendPanel = rootView.findViewById(R.id.panelSuspend);
        if (removePanel != null) {
            removePanel.setOnClickListener(this);
        }
        if (suspendPanel != null) {
            suspendPanel.setOnClickListener(this);
        }
    }

    /**
     * Runs the host panel, then the participant options, then the suspend row. Either of the first
     * two may call exitSettings and return early, but the calls after it still run.
     */
    private void refreshAll() {
        updateHostPanel();
        updateAllowParticipantsPanel();
        updateSuspendVisibility();
    }

    /**
     * The row is visible only when the conference allows suspending and restricted mode is off.
     * Without a conference context, the previous visibility is kept.
     */
    private void updateSuspendVisibility() {
        if (suspendPanel == null) {
            return;
        }
        final CmmConfContext tmpConfContext = ConfMgr.getInstance().getConfContext();
        if (tmpConfContext == null) {
            return;
        }
        suspendPanel.setVisibility(tmpConfContext.isSuspendMeetingEnabled() &&
                !ConfLeaveHelper.isRestrictedMode() ? View.VISIBLE : View.GONE);
    }

    /**
     * For example, a co-host who is not a breakout moderator sees the panel. A breakout moderator,
     * even one who is also a host, does not, and the method returns before touching the lock,
     * avatar or waiting-room views.
     */
    private void updateHostPanel() {
        if (hostSecurityPanel == null || lockMeetingPanel == null
                || waitingRoomOption == null || hideProfilePicturesOption == null
                || lockMeetingCheck == null || waitingRoomCheck == null
                || hideProfilePicturesCheck == null) {
            exitSettings();
            return;
        }

        if (!ConfMgr.getInstance().isConfConnected()) {
            exitSettings();
            return;
        }

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            exitSettings();
            return;
        }

        boolean isHostPanel = false;
        if (myself.isHostCoHost() && !myself.isBOModerator()) {
            isHostPanel = true;
        }
        hostSecurityPanel.setVisibility(isHostPanel ? View.VISIBLE : View.GONE);

        // Only hosts and co-hosts outside breakout moderation see the remaining options
        if (!isHostPanel) {
            return;
        }

        final CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            exitSettings();
            return;
        }
        final CmmConfContext tmpConfContext = ConfMgr.getInstance().getConfContext();
        if (tmpConfContext == null) {
            exitSettings();
            return;
        }

        // The lock row is always shown to users who qualify, and its check follows isConfLocked().
        lockMeetingPanel.setVisibility(View.VISIBLE);
        lockMeetingCheck.setChecked(confStatus.isConfLocked());

        // The row is hidden in restricted mode or when avatars are disabled for the conference.
        // Otherwise checked means avatars are not allowed.
        if (ConfLeaveHelper.isRestrictedMode() || tmpConfContext.isShowUserAvatarDisabled()) {
            hideProfilePicturesOption.setVisibility(View.GONE);
        } else {
            hideProfilePicturesOption.setVisibility(View.VISIBLE);
            hideProfilePicturesCheck.setChecked(!confStatus.isAvatarAllowed());
        }

        // The waiting-room row appears only when the conference supports putting users on hold on
        // entry, and its check mirrors the current on-hold setting.
        if (tmpConfContext.supportPutUserinWaitingListUponEntryFeature()) {
            waitingRoomOption.setVisibility(View.VISIBLE);
            waitingRoomCheck.setChecked(ConfMgr.getInstance().isPutOnHoldOnEntryOn());
        } else {
            waitingRoomOption.setVisibility(View.GONE);
        }

        // The lock state is applied whether or not the waiting-room row is visible. Disabling the
        // row also keeps its clicks from reaching toggleWaitingRoom.
        if (ConfMgr.getInstance().isPutOnHoldOnEntryLocked()) {
            waitingRoomOption.setEnabled(false);
            waitingRoomCheck.setEnabled(false);
        } else {
            waitingRoomOption.setEnabled(true);
            waitingRoomCheck.setEnabled(true);
        }
    }

    /**
     * Fills the participants and attendees sections for hosts, co-hosts and breakout moderators.
     * For anyone else, both containers are hidden and their child views keep their old state. For
     * example, a breakout moderator who is not a host or co-host, in a regular meeting with chat
     * on, gets the panelist video and unmute rows and the rename row if enabled. That user gets no
     * share screen row and no chat rows.
     */
    private void updateAllowParticipantsPanel() {
        if (hostAllowParticipantsPanel == null || hostAllowAttendeesPanel == null
                || shareScreenOption == null || allowPanelistVideoOption == null
                || allowPanelistVideoCheck == null || shareScreenCheck == null
                || raiseHandOption == null || raiseHandCheck == null
                || allowParticipantsChatPanel == null || allowAttendeesChatPanel == null
                || allowRenameOption == null || allowRenameCheck == null
                || allowUnmuteOption == null || allowUnmuteCheck == null) {
            exitSettings();
            return;
        }

        if (!ConfMgr.getInstance().isConfConnected()) {
            exitSettings();
            return;
        }

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            exitSettings();
            return;
        }
        final CmmConfContext tmpConfContext = ConfMgr.getInstance().getConfContext();
        if (tmpConfContext == null) {
            exitSettings();
            return;
        }
        final CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            exitSettings();
            return;
        }

        // Both flags start false, so a user with neither role ends with both containers hidden.
        boolean showHostAllowParticipantsPanel = false;
        boolean showHostAllowAttendeePanel = false;
        if (myself.isHostCoHost() || myself.isBOModerator()) {
            // Breakout moderators never see the share row. For others it is shown unless screen
            // sharing is disabled, and it is greyed out when the share setting type is locked.
            if (!myself.isBOModerator() && !tmpConfContext.isScreenShareInMeetingDisabled()) {
                shareScreenOption.setVisibility(View.VISIBLE);
                boolean shareLock = !ConfMgr.getInstance().isShareLocked();
                shareScreenCheck.setChecked(shareLock);
                if (tmpConfContext.isShareSettingTypeLocked()) {
                    shareScreenOption.setEnabled(false);
                    shareScreenCheck.setEnabled(false);
                } else {
                    shareScreenOption.setEnabled(true);
                    shareScreenCheck.setEnabled(true);
                }
            } else {
                shareScreenOption.setVisibility(View.GONE);
            }

            showHostAllowParticipantsPanel = true;

            allowPanelistVideoOption.setVisibility(View.VISIBLE);
            allowPanelistVideoCheck.setChecked(!confStatus.isStartVideoDisabled());

            // Raise hand exists only in webinars, and showing it also turns on the attendees
            // container.
            if (tmpConfContext.isWebinar()) {
                showHostAllowAttendeePanel = true;
                raiseHandOption.setVisibility(View.VISIBLE);
                raiseHandCheck.setChecked(confStatus.isAllowRaiseHand());
            } else {
                raiseHandOption.setVisibility(View.GONE);
            }

            // Chat rows need chat turned on and a host or co-host. In a webinar the attendee row
            // is always shown, and the participant row only when the webinar chat setting is
            // displayed. In a regular meeting only the participant row is shown. The labels are
            // refreshed only on this path.
            if (!tmpConfContext.isChatOff() && myself.isHostCoHost()) {
                if (tmpConfContext.isWebinar()) {
                    showHostAllowAttendeePanel = true;
                    if (tmpConfContext.isDisplayWebinarChatSettingEnabled()) {
                        allowParticipantsChatPanel.setVisibility(View.VISIBLE);
                    } else {
                        allowParticipantsChatPanel.setVisibility(View.GONE);
                    }

                    allowAttendeesChatPanel.setVisibility(View.VISIBLE);
                } else {
                    allowParticipantsChatPanel.setVisibility(View.VISIBLE);
                    allowAttendeesChatPanel.setVisibility(View.GONE);
                }
                updateChatPrivilegeText();
            } else {
                allowParticipantsChatPanel.setVisibility(View.GONE);
                allowAttendeesChatPanel.setVisibility(View.GONE);
            }

            // The rename row follows the conference feature flag. When the setting is locked, its
            // check is disabled rather than hidden.
            if (tmpConfContext.isAllowParticipantRenameEnabled()) {
                allowRenameOption.setVisibility(View.VISIBLE);
                allowRenameCheck.setChecked(ConfLeaveHelper.isParticipantRenameAllowed());

                allowRenameCheck.setEnabled(!tmpConfContext.isAllowParticipantRenameLocked());
            } else {
                allowRenameOption.setVisibility(View.GONE);
            }

            showHostAllowParticipantsPanel = true;
            allowUnmuteOption.setVisibility(View.VISIBLE);
            // The unmute row is shown to every user who reaches this block.
            allowUnmuteCheck.setChecked(!ConfMgr.getInstance().disabledAttendeeUnmuteSelf());
        }

        hostAllowParticipantsPanel.setVisibility(showHostAllowParticipantsPanel ? View.VISIBLE : View.GONE);
        hostAllowAttendeesPanel.setVisibility(showHostAllowAttendeePanel ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns numeric privilege values into label strings. In a regular meeting the attendee
     * privilege picks the participants label: 4 gives zm_mi_no_one_65892, 5 gives everyone, 3
     * gives hosts and co-hosts, and 1 gives the everyone-and-anyone-directly string. Any other
     * value leaves the previous text. Missing labels, context or status close settings.
     */
    private void updateChatPrivilegeText() {
        if (attendeesChatPrivilegeText == null || participantsChatPrivilegeText == null) {
            exitSettings();
            return;
        }

        final CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            exitSettings();
            return;
        }

        final CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            exitSettings();
            return;
        }

        // In webinars this value drives the attendees label; in regular meetings it drives the
        // participants label.
        int curPrivilege = confStatus.getAttendeeChatPriviledge();
        if (confContext.isWebinar()) {
            int panelistCurPrivilege;
            // Only when the webinar chat setting is displayed is the participants label set, from
            // the panelist privilege: 1 gives hosts and panelists, and 2 gives everyone. Other
            // values leave it unchanged.
            if (confContext.isDisplayWebinarChatSettingEnabled()) {
                panelistCurPrivilege = confStatus.getPanelistChatPrivilege();
                switch (panelistCurPrivilege) {
                    case 1:
                        participantsChatPrivilegeText.setText(R.string.zm_webinar_txt_hosts_and_panelists_245295);
                        break;
                    case 2:
                        participantsChatPrivilegeText.setText(R.string.zm_mi_everyone_122046);
                        break;
                }

                // The attendees label follows the same rule in both webinar branches. If attendee
                // chat is off, the label reads no one; otherwise privilege 1 gives everyone and
                // any other value gives hosts and panelists.
                if (ConfMgr.getInstance().isAllowAttendeeChat()) {
                    if (curPrivilege == 1) {
                        attendeesChatPrivilegeText.setText(R.string.zm_mi_everyone_122046);
                    } else {
                        attendeesChatPrivilegeText.setText(R.string.zm_webinar_txt_hosts_and_panelists_245295);
                    }
                } else {
                    attendeesChatPrivilegeText.setText(R.string.zm_mi_no_one_11380);
                }
            } else {
                if (ConfMgr.getInstance().isAllowAttendeeChat()) {
                    if (curPrivilege == 1) {
                        attendeesChatPrivilegeText.setText(R.string.zm_mi_everyone_122046);
                    } else {
                        attendeesChatPrivilegeText.setText(R.string.zm_webinar_txt_hosts_and_panelists_245295);
                    }
                } else {
                    attendeesChatPrivilegeText.setText(R.string.zm_mi_no_one_11380);
                }
            }
        } else {
            switch (curPrivilege) {
                case 4:
                    participantsChatPrivilegeText.setText(R.string.zm_mi_no_one_65892);
                    break;
                case 5:
                    participantsChatPrivilegeText.setText(R.string.zm_mi_everyone_122046);
                    break;
                case 3:
                    participantsChatPrivilegeText.setText(R.string.zm_webinar_txt_hosts_and_cohosts_245295);
                    break;
                case 1:
                    participantsChatPrivilegeText.setText(R.string.zm_webinar_txt_everyone_and_anyone_directly_245295);
                    break;
            }
        }
    }

    /**
     * Queues an action under the key onCoHostChange. When the action runs, it checks
     * ConfLeaveHelper.canManageSettings() at that moment: the dialog refreshes if the user may
     * still manage settings, and closes otherwise.
     */
    private void scheduleCoHostRefresh(final long userId) {
        getNonNullEventTaskManagerOrThrowException().pushLater("onCoHostChange", new EventAction("onHostChange") {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (ConfLeaveHelper.canManageSettings()) {
                    ((ZmInMeetingSettingSecurityDialog) listener).refreshAll();
                } else {
                    ((ZmInMeetingSettingSecurityDialog) listener).exitSettings();
                }
            }
        });
    }

    /**
     * Queues a deferred refreshAll. If the listener receiving the action is not this dialog type,
     * the code logs an error and throws NullPointerException. In SDK mode without full logging,
     * the action is dropped instead.
     */
    private void scheduleUpdateSettings() {
        getNonNullEventTaskManagerOrThrowException().pushLater(new EventAction("sinkUpdateInMeetingSetting") {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof ZmInMeetingSettingSecurityDialog) {
                    ((ZmInMeetingSettingSecurityDialog) listener).refreshAll();
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    ZMLog.e(TAG, "sinkUpdateUI in ZmInMeetingSettingSecurityDialog");
                    throw new NullPointerException("sinkUpdateUI in ZmInMeetingSettingSecurityDialog");
                }
            }
        });
    }

    /**
     * Used for chat-related status events: it rereads the chat labels and dismisses any open
     * ChatRoleDialog.
     */
    private void refreshChatSettings() {
        updateChatPrivilegeText();
        ChatRoleDialog.dismiss(getFragmentManager());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params come from a container.
        View rootView = inflater.inflate(R.layout.zm_fragment_in_meeting_settings_security, null);

        findHostViews(rootView);
        findAllowParticipantsViews(rootView);
        findRemoveViews(rootView);

        rootView.findViewById(R.id.btnBack).setOnClickListener(this);

        // Titles switch to webinar wording in a webinar. Without a conference context, the
        // layout's own text stays.
        final CmmConfContext tmpConfContext = ConfMgr.getInstance().getConfContext();
        if (tmpConfContext != null) {
            TextView txtLockMeeting = (TextView) rootView.findViewById(R.id.txtLockMeeting);
            TextView txtAllowParticipants = (TextView) rootView.findViewById(R.id.txtAllowParticipants);

            if (tmpConfContext.isWebinar()) {
                txtLockMeeting.setText(getString(R.string.zm_mi_lock_webinar_18265));
                txtAllowParticipants.setText(R.string.zm_lbl_in_meeting_settings_allow_panelist_150183);
            } else {
                txtLockMeeting.setText(getString(R.string.zm_mi_lock_meeting));
                txtAllowParticipants.setText(R.string.zm_lbl_in_meeting_settings_allow_participants_150183);
            }
        }

        // The first refresh runs before the view is returned, so exitSettings can already be
        // triggered during creation, for example when the conference is not connected.
        refreshAll();

        return rootView;
    }

    /**
     * Closes settings if the user may no longer manage them, but still registers the handler and
     * refreshes. The registration pairs with the removal in onPause, so events are handled only
     * while the dialog is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!ConfLeaveHelper.canManageSettings()) {
            exitSettings();
        }
        if (uiHandler == null) {
            uiHandler = new SecurityUiHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.Dialog, uiHandler, uiCommands);
        refreshAll();
    }

    @Override
    public void onPause() {
        // Removal is skipped only if onResume never ran, since that is where the handler is
        // created.
        super.onPause();
        if (uiHandler != null) {
            ConfUICommandHelper.removeUICommands(this, ZmUISessionType.Dialog, uiHandler, uiCommands);
        }
    }

    /**
     * Each id maps to one toggle or dialog. Toggles change the check locally, and the
     * authoritative state arrives with later refreshes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            exitSettings();
        } else if (id == R.id.panelOptionLockMeeting) {
            toggleLockMeeting();
        } else if (id == R.id.optionEnableWaitingRoom) {
            toggleWaitingRoom();
        } else if (id == R.id.optionShareScreen) {
            toggleShareScreen();
        } else if (id == R.id.panelAllowParticipantsChatWith) {
            // In a webinar with the chat setting displayed, the participants row edits the
            // panelist privilege. Otherwise it edits the participant role, including when the
            // context is null.
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null && confContext.isWebinar()) {
                if (confContext.isDisplayWebinarChatSettingEnabled()) {
                    updateChatPrivilege(AllowChatRole.PANELIST);
                } else {
                    updateChatPrivilege(AllowChatRole.PARTICIPANT);
                }
            } else {
                updateChatPrivilege(AllowChatRole.PARTICIPANT);
            }
        } else if (id == R.id.optionAllowPanelistVideo) {
            togglePanelistVideo();
        } else if (id == R.id.panelAllowAttendeesChatWith) {
            updateChatPrivilege(AllowChatRole.ATTENDEE);
        } else if (id == R.id.optionAllowRename) {
            toggleRename();
        } else if (id == R.id.optionAllowUnmute) {
            toggleUnmute();
        } else if (id == R.id.panelMeetingTopic) {
            showMeetingTopicDialog();
        } else if (id == R.id.optionAllowAttendeeRaiseHand) {
            toggleRaiseHand();
        } else if (id == R.id.optionHideProfilePictures) {
            toggleHideProfilePictures();
        } else if (id == R.id.panelRemove) {
            startRemoveParticipant();
        } else if (id == R.id.panelSuspend) {
            showSuspendDialog();
        }
    }

    /**
     * Role whose chat privilege is being edited. updateChatPrivilege maps these, in declaration
     * order, to the indices 0, 1 and 2 given to ChatRoleDialog.
     */
    enum AllowChatRole {
        PARTICIPANT,
        ATTENDEE,
        PANELIST
    }

    /**
     * Receives conference UI commands and user events while registered, and turns the relevant
     * ones into deferred refresh or exit actions on the dialog. It reaches the dialog only through
     * mRef from UIEventHolder. Each callback returns false when mRef or its target is null, and
     * true only when it scheduled work.
     */
    private static class SecurityUiHandler extends UIEventHolder<ZmInMeetingSettingSecurityDialog> {
        private static final String LOG_TAG = "MyWeakConfUIExternalHandler in ZmInMeetingSettingSecurityDialog";

        public SecurityUiHandler(@NonNull ZmInMeetingSettingSecurityDialog target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> uiCmd) {
            ZMLog.d(SecurityUiHandler.class.getName(), "handleUICommand cmd=%s",  uiCmd.toString());

            if (mRef == null) {
                return false;
            }
            ZmInMeetingSettingSecurityDialog target = mRef.get();
            if (target == null) {
                return false;
            }
            ZmConfUICmdType cmdType = uiCmd.getCmdType();
            Object data = uiCmd.getData();
            // Only CONF_CMD_STATUS_CHANGED carrying a ConfEvent is inspected. The nine listed
            // event types trigger a full refresh, types 29 and 30 refresh only the chat labels,
            // and every other case returns false.
            if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfEvent) {
                    switch (((ConfEvent) data).getEventType()) {
                        case 3:
                        case 24:
                        case 33:
                        case 96:
                        case 124:
                        case 140:
                        case 154:
                        case 155:
                        case 183:
                            target.scheduleUpdateSettings();
                            return true;
                        case 29:
                        case 30:
                            target.refreshChatSettings();
                            return true;
                        default:
                            break;
                    }
                }
            }
            return false;
        }

        /**
         * Status types 1, 27 and 50 all schedule the same co-host refresh, which rechecks
         * canManageSettings() before refreshing or closing.
         */
        @Override
        public boolean onUserStatusChanged(int userStatus,
                    int type, long param1, int param2) {
            switch (type) {
                case 1: {
                    if (mRef == null) {
                        return false;
                    }
                    ZmInMeetingSettingSecurityDialog target = mRef.get();
                    if (target == null) {
                        return false;
                    }
                    target.scheduleCoHostRefresh(param1);
                    return true;
                }
                case 27:
                case 50:
                    if (mRef == null) {
                        return false;
                    }
                    ZmInMeetingSettingSecurityDialog target = mRef.get();
                    if (target == null) {
                        return false;
                    }
                    target.scheduleCoHostRefresh(param1);
                    return true;
            }
            return false;
        }

        /**
         * Only eventType 5 schedules a refresh; isMyself and the user list do not affect the
         * result.
         */
        @Override
        public boolean onUsersStatusChanged(int userStatus, boolean isMyself, int eventType, @NonNull List<Long> userList) {
            if (eventType == 5) {
                if (mRef == null) {
                    return false;
                }
                ZmInMeetingSettingSecurityDialog target = mRef.get();
                if (target == null) {
                    return false;
                }
                target.scheduleUpdateSettings();
                return true;
            }
            return false;
        }

        /**
         * Actions 0 and 1 schedule a refresh. canPerformAction and the event list are not read.
         */
        @Override
        public boolean onUserEvents(boolean canPerformAction,
                int action, @NonNull List<UserEventInfo> eventList) {
            if (action == 0
                    || action == 1) {
                if (mRef == null) {
                    return false;
                }
                ZmInMeetingSettingSecurityDialog target = mRef.get();
                if (target == null) {
                    return false;
                }
                target.scheduleUpdateSettings();
                return true;
            }
            return false;
        }

    }
}
