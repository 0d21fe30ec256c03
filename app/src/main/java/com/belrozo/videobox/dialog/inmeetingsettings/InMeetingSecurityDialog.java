/*
 * Shows the host's in-meeting security and participant-permission switches, applies taps on them
 * to the meeting, and closes the settings screen when they can no longer be managed. onCreateView
 * binds the views and sets the title labels. onResume registers a weak UI listener for four
 * conference UI command types, and onPause removes it. Conference events from that listener queue
 * CoHostChangeAction or SettingUpdateAction tasks, or refresh the chat privilege label directly.
 * refreshAllPanels reads the current state from ConfMgr and sets the visibility, checked and
 * enabled state of every row. Each toggle flips its checkbox and sends the matching command to
 * ConfMgr.
 */
package com.belrozo.videobox.dialog.inmeetingsettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.ZmRemoveParticipantMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.data.ConfStatusData;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.fragment.TopicEditFragment;
import com.belrozo.videobox.tracking.EmojiReactionTracker;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.SuspendActivityBottomSheet;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * Dialog fragment that acts as the click listener for every clickable row and the back button, so
 * onClick must route by view id.
 */
public class InMeetingSecurityDialog extends ZMDialogFragment implements View.OnClickListener{

    /**
     * UI commands that we are interested.
     */
    private static final HashSet<ZmConfUICmdType> observedCommandTypes = new HashSet<>();
    static {
        // The same set is passed to both addUICommandsByFragment and removeUICommandsByFragment,
        // so the registration in onResume and the removal in onPause cover the same command types.
        observedCommandTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        observedCommandTypes.add(ZmConfUICmdType.USER_EVENTS);
        observedCommandTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        observedCommandTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
    }

    /**
     * TAG of logging.
     */
    private static final String logTag = "ZmInMeetingSettingSecurityDialog";

    // region options of security settings scrollView
    private View securityPanel;
    /**
     * These view fields are filled by the bind methods in onCreateView and stay null when the
     * layout lacks the id; the update methods close the settings screen if a required one is null.
     */
    private View lockMeetingPanel;
    private CheckedTextView lockMeetingCheck;
    private View waitingRoomPanel;
    private CheckedTextView waitingRoomCheck;
    private View hideProfilePicturesPanel;
    private CheckedTextView hideProfilePicturesCheck;
    // endregion

    // region options of host allow participans scrollView,
    private View participantsPanel;
    private View attendeesPanel;
    private View shareScreenPanel;
    private CheckedTextView shareScreenCheck;
    private View chatWithParticipantsPanel;
    private TextView participantsPrivilegeText;
    private View  panelistVideoPanel;
    private CheckedTextView  panelistVideoCheck;
    private View renamePanel;
    private CheckedTextView renameCheck;
    private View unmutePanel;
    private CheckedTextView unmuteCheck;
    private View raiseHandPanel;
    private CheckedTextView raiseHandCheck;
    private View chatWithAttendeesPanel;
    private TextView attendeesPrivilegeText;
    // endregion

    // region options of suspend and remove participant
    private View removePanel;
    private View suspendPanel;
    // endregion

    @Nullable private WeakUiHandler uiHandler;

    /**
     * Factory with no arguments; the dialog takes all of its state from ConfMgr at refresh time,
     * not from a Bundle.
     */
    public static InMeetingSecurityDialog create() {
        return new InMeetingSecurityDialog();
    }

    /**
     * Binds the views first, because refreshAllPanels and the title logic below read the fields
     * set by the bind methods.
     */
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the fragment framework attaches the returned
        // view.
        View v = inflater.inflate(R.layout.zm_fragment_in_meeting_settings_security, (ViewGroup)null);

        bindSecurityViews(v);
        bindParticipantViews(v);
        bindSuspendViews(v);

        // The back button shares onClick with the setting rows and closes the settings activity.
        View leftTitle = v.findViewById(R.id.btnBack);
        leftTitle.setOnClickListener(this);

        // The two section titles switch between webinar and meeting wording; if there is no
        // conference context, the labels keep their layout defaults.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            TextView txtLockMeeting = v.findViewById(R.id.txtLockMeeting);
            TextView txtAllowParticipants = v.findViewById(R.id.txtAllowParticipants);
            if (confContext.isWebinar()) {
                txtLockMeeting.setText(getString(R.string.zm_mi_lock_webinar_18265));
                txtAllowParticipants.setText(R.string.zm_lbl_in_meeting_settings_allow_panelist_150183);
            } else {
                txtLockMeeting.setText(getString(R.string.zm_mi_lock_meeting));
                txtAllowParticipants.setText(R.string.zm_lbl_in_meeting_settings_allow_participants_150183);
            }
        }

        // First fill of the panels, so the dialog opens with the current conference state before
        // any event arrives.
        refreshAllPanels();
        return v;
    }

    /**
     * Resuming re-registers for conference UI events and refreshes, because changes made while
     * paused were not delivered to this dialog.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The close request does not return early, so the listener is still registered and the
        // panels are still refreshed until the activity finishes.
        if (!ConfLeaveHelper.canManageSettings()) {
            finishSettingsActivity();
        }

        // Reuses the existing handler across pause and resume and only points it at this instance
        // again.
        if (uiHandler == null) {
            uiHandler = new WeakUiHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        // Registers the handler for the four observed command types under the Dialog session type.
        ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Dialog, uiHandler, observedCommandTypes);

        // Picks up any setting changes made while the dialog was not listening.
        refreshAllPanels();
    }

    /**
     * Unregisters the handler but keeps it, so the next onResume can reuse it through setTarget.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (uiHandler != null) {
            ConfUIHelper.removeUICommandsByFragment(this, ZmUISessionType.Dialog, uiHandler, observedCommandTypes);
        }
    }

    /**
     * Routes a click by view id; both chat rows open the same privilege dialog, which picks
     * meeting or webinar wording itself.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnBack) {
            finishSettingsActivity();
        } else if (id == R.id.panelOptionLockMeeting) {
            toggleLockMeeting();
        } else if (id == R.id.optionEnableWaitingRoom) {
            toggleWaitingRoom();
        } else if (id == R.id.optionShareScreen) {
            toggleShareScreen();
        } else if (id == R.id.panelAllowParticipantsChatWith) {
            showChatPrivilegeDialog();
        } else if  (id == R.id.optionAllowPanelistVideo) {
            togglePanelistVideo();
        } else if (id == R.id.panelAllowAttendeesChatWith) {
            showChatPrivilegeDialog();
        } else if (id == R.id.optionAllowRename) {
            toggleRename();
        } else if (id == R.id.optionAllowUnmute) {
            toggleUnmute();
        } else if (id == R.id.panelMeetingTopic) {
            showMeetingTopicDialog();
        } else if (id == R.id. optionAllowAttendeeRaiseHand) {
            toggleRaiseHand();
        } else if (id == R.id.optionHideProfilePictures) {
            toggleHideProfilePictures();
        } else if (id == R.id.panelRemove) {
            startRemoveParticipant();
        } else if (id == R.id.panelSuspend) {
            // The suspend sheet needs a ZMActivity's fragment manager; any other host activity
            // ignores the click.
            FragmentActivity activity = getActivity();
            if (activity instanceof ZMActivity) {
                SuspendActivityBottomSheet.show(((ZMActivity) activity).getSupportFragmentManager());
            }
        }
    }

    // region private actions
    private void toggleHideProfilePictures() {
        // The new state is the opposite of the current check; one of two command codes is sent
        // before the checkbox is updated to match.
        if (hideProfilePicturesCheck != null) {
            boolean bChecked = !hideProfilePicturesCheck.isChecked();
            ConfMgr.getInstance().handleConfCmd(bChecked ? 134 : 133);
            hideProfilePicturesCheck.setChecked(bChecked);
        }
    }

    /**
     * Hands the remove flow to ZmRemoveParticipantMgr with the host activity.
     */
    private void startRemoveParticipant() {
        ZmRemoveParticipantMgr.getInstance().startRemove(getActivity());
    }

    /**
     * Opens the suspend bottom sheet the same way as the panelSuspend click branch, and returns
     * quietly when the host is not a ZMActivity.
     */
    private void showSuspendDialog() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }

        ZMActivity zmActivity = (ZMActivity)activity;
        FragmentManager fragmentManager = zmActivity.getSupportFragmentManager();
        SuspendActivityBottomSheet.show(fragmentManager);
    }

    /**
     * Updates the checkbox first, then sends the matching command code and records the new state
     * with the tracker.
     */
    private void toggleRaiseHand() {
        if (raiseHandCheck != null) {
            boolean bChecked = !raiseHandCheck.isChecked();
            raiseHandCheck.setChecked(bChecked);
            ConfMgr.getInstance().handleConfCmd(bChecked ? 131 : 132);

            EmojiReactionTracker.trackRaiseHand(bChecked);
        }
    }

    /**
     * bStartVideoDisabled holds the new checked state; webinars and meetings use different command
     * pairs, so unchecked in a webinar sends 113, while checked in a meeting sends 116.
     */
    private void togglePanelistVideo() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (panelistVideoCheck != null && confContext != null) {
            boolean bStartVideoDisabled = !panelistVideoCheck.isChecked();
            panelistVideoCheck.setChecked(bStartVideoDisabled);
            if (confContext.isWebinar()) {
                ConfMgr.getInstance().handleConfCmd(bStartVideoDisabled ? 113 : 114);
            } else {
                ConfMgr.getInstance().handleConfCmd(bStartVideoDisabled ? 115 : 116);
            }
            EmojiReactionTracker.trackPanelistVideo(bStartVideoDisabled);
        }
    }

    /**
     * Only the original host may edit the topic; for other users the click does nothing.
     */
    private void showMeetingTopicDialog() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.getOrginalHost()) {
            TopicEditFragment.show(this);
        }
    }

    /**
     * Checks isEnabled because updateParticipantPanels disables only the checkbox, not the row,
     * when renaming is locked; the row would still receive clicks.
     */
    private void toggleRename() {
        if (renameCheck != null && renameCheck.isEnabled()) {
            boolean bChecked = !renameCheck.isChecked();
            renameCheck.setChecked(bChecked);
            ConfMgr.getInstance().handleConfCmd(bChecked ? 91 : 94);
            EmojiReactionTracker.trackAllowRename(bChecked);
        }
    }

    /**
     * Flips the checkbox and sends one of two command codes chosen by the new state; no tracking
     * event is recorded here.
     */
    private void toggleUnmute() {
        if (unmuteCheck != null) {
            boolean bChecked = !unmuteCheck.isChecked();
            unmuteCheck.setChecked(bChecked);
            ConfMgr.getInstance().handleConfCmd(bChecked ? 88 : 89);
        }
    }

    /**
     * Opens the chat privilege picker with the conference's current attendee chat privilege; it
     * stops early if the activity, context or status is missing.
     */
    private void showChatPrivilegeDialog() {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        int attendeeChatPriviledge = confStatus.getAttendeeChatPriviledge();
        // The second argument is 1 for a webinar and 0 for a meeting, so the picker shows the
        // options for that kind of conference.
        ChatPrivilegeDialog.show(fm, confContext.isWebinar() ? 1 : 0, attendeeChatPriviledge);
    }

    /**
     * When share settings are locked, updateParticipantPanels disables both the row and the
     * checkbox, and the isEnabled check here blocks the toggle as well.
     */
    private void toggleShareScreen() {
        if (shareScreenCheck != null && shareScreenCheck.isEnabled()) {
            boolean bChecked = !shareScreenCheck.isChecked();
            ConfMgr.getInstance().handleConfCmd(bChecked ? 83 : 82);
            shareScreenCheck.setChecked(bChecked);

            EmojiReactionTracker.trackShareScreen(bChecked);
        }
    }


    /**
     * Applies the new state through setPutOnHoldOnEntry rather than a command code; when the
     * setting is locked the row is disabled, so Android does not deliver the click.
     */
    private void toggleWaitingRoom() {
        if (waitingRoomCheck != null) {
            boolean bChecked = !waitingRoomCheck.isChecked();
            ConfMgr.getInstance().setPutOnHoldOnEntry(bChecked);
            waitingRoomCheck.setChecked(bChecked);

            EmojiReactionTracker.trackWaitingRoom(bChecked);
        }
    }

    /**
     * Sends one of two command codes for the new lock state, then updates the checkbox and records
     * the change with the tracker.
     */
    private void toggleLockMeeting() {
        if (lockMeetingCheck != null) {
            boolean bChecked = !lockMeetingCheck.isChecked();
            ConfMgr.getInstance().handleConfCmd(bChecked ? 58 : 59);
            lockMeetingCheck.setChecked(bChecked);

            EmojiReactionTracker.trackLockMeeting(bChecked);
        }
    }

    // region finish activity of settings
    /**
     * Finish {@link InMeetingSettingsActivity}.
     */
    final void finishSettingsActivity() {
        // Has an effect only when the dialog is hosted by InMeetingSettingsActivity; in any other
        // host this does nothing and the dialog stays open.
        FragmentActivity activity = getActivity();
        if (activity instanceof InMeetingSettingsActivity) {
            ((InMeetingSettingsActivity)activity).finish();
        }
    }
    // endregion
    // endregion

    /**
     * Find out and bind security setting views.
     *
     * @param v parent view of the security setting views
     */
    private void bindSecurityViews(@NonNull View v) {
        // Each option row is the click target, and its checkbox is stored separately so the update
        // and toggle methods can read and set it.
        securityPanel = v.findViewById(R.id.hostSecurityPanel);
        lockMeetingPanel = v.findViewById(R.id.panelOptionLockMeeting);
        lockMeetingCheck = v.findViewById(R.id.chkLockMeeting);
        if(lockMeetingPanel != null) {
            lockMeetingPanel.setOnClickListener(this);
        }

        waitingRoomPanel = v.findViewById(R.id.optionEnableWaitingRoom);
        waitingRoomCheck = v.findViewById(R.id.chkEnableWaitingRoom);
        if(waitingRoomPanel != null) {
            waitingRoomPanel.setOnClickListener(this);
        }

        hideProfilePicturesPanel = v.findViewById(R.id.optionHideProfilePictures);
        hideProfilePicturesCheck = v.findViewById(R.id.chkHideProfilePictures);
        if(hideProfilePicturesPanel != null) {
            hideProfilePicturesPanel.setOnClickListener(this);
        }
    }

    /**
     * Find out and bind owner view setting panels.
     *
     * @param v parent view of owner view setting panels
     */
    private void bindParticipantViews(@NonNull View v) {
        // The two section containers are looked up here so updateParticipantPanels can hide a
        // whole section when none of its rows apply.
        participantsPanel = v.findViewById(R.id.hostAllowParticipantsPanel);
        attendeesPanel = v.findViewById(R.id.hostAllowAttendeesPanel);

        shareScreenPanel = v.findViewById(R.id.optionShareScreen);
        shareScreenCheck = v.findViewById(R.id.chkShareScreen);
        if(shareScreenPanel != null) {
            shareScreenPanel.setOnClickListener(this);
        }

        chatWithParticipantsPanel = v.findViewById(R.id.panelAllowParticipantsChatWith);
        // The privilege text views are not clickable; clicks go to their enclosing chat panels,
        // and updateChatPrivilegeText fills in the text.
        participantsPrivilegeText = v.findViewById(R.id.txtCurParticipantsPrivildge);
        if(chatWithParticipantsPanel != null) {
            chatWithParticipantsPanel.setOnClickListener(this);
        }

        panelistVideoPanel = v.findViewById(R.id.optionAllowPanelistVideo);
        panelistVideoCheck = v.findViewById(R.id.chkAllowPanelistVideo);
        if(panelistVideoPanel != null) {
            panelistVideoPanel.setOnClickListener(this);
        }

        renamePanel = v.findViewById(R.id.optionAllowRename);
        renameCheck = v.findViewById(R.id.chkAllowRename);
        if(renamePanel != null){
            renamePanel.setOnClickListener(this);
        }

        unmutePanel = v.findViewById(R.id.optionAllowUnmute);
        unmuteCheck = v.findViewById(R.id.chkAllowUnmute);
        if(unmutePanel != null) {
            unmutePanel.setOnClickListener(this);
        }

        raiseHandPanel = v.findViewById(R.id.optionAllowAttendeeRaiseHand);
        raiseHandCheck = v.findViewById(R.id.chkAllowAttendeeRaiseHand);
        if(raiseHandPanel != null) {
            raiseHandPanel.setOnClickListener(this);
        }

        chatWithAttendeesPanel = v.findViewById(R.id.panelAllowAttendeesChatWith);
        attendeesPrivilegeText = v.findViewById(R.id.txtCurAttendeesPrivildge);
        if(chatWithAttendeesPanel != null) {
            chatWithAttendeesPanel.setOnClickListener(this);
        }
    }

    /**
     * Find out and bind removing and suspending panels.
     */
    private void bindSuspendViews(@NonNull View v) {
        // Both rows are optional in the layout; only rows that exist get the click listener.
        removePanel = v.findViewById(R.id.panelRemove);
        suspendPanel = v.findViewById(R.id.panelSuspend);

        if (removePanel != null) {
            removePanel.setOnClickListener(this);
        }
        if (suspendPanel != null) {
            suspendPanel.setOnClickListener(this);
        }
    }

    /**
     * Try updating views contents of all panels.
     */
    final void refreshAllPanels() {
        // Runs the three updates in order; each may call finishSettingsActivity on its own, so the
        // later ones still run and finish can be requested more than once. It is called from
        // onCreateView, onResume and CoHostChangeAction.
        updateSecurityPanels();
        updateParticipantPanels();
        updateSuspendVisibility();
    }

    /**
     * Try updating suspend button view.
     */
    private void updateSuspendVisibility() {
        // Returns without change when the row or the conference context is missing; unlike the
        // other updates, it does not close the screen.
        if (suspendPanel == null) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }

        // For example, with suspend enabled but restricted mode on, shouldShow is false and the
        // row is GONE.
        final boolean shouldShow = confContext.isSuspendMeetingEnabled() && !ConfLeaveHelper.isRestrictedMode();
        suspendPanel.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Try updating views contents of security settings panel.
     */
    private void updateSecurityPanels() {
        // Any missing security row or checkbox closes the settings screen, so the code below can
        // use these fields without null checks.
        if (securityPanel == null || lockMeetingPanel == null || waitingRoomPanel == null || hideProfilePicturesPanel == null) {
            finishSettingsActivity();
            return;
        }

        if (lockMeetingCheck == null || waitingRoomCheck == null || hideProfilePicturesCheck == null) {
            finishSettingsActivity();
            return;
        }

        // A disconnected conference or an unknown local user also closes the screen, because no
        // setting can be applied then.
        if (!ConfMgr.getInstance().isConfConnected()) {
            finishSettingsActivity();
            return;
        }
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me == null) {
            // If myself is null, we will quit InMeetingSettingsActivity.
            finishSettingsActivity();
            return;
        }

        // Only a host or co-host who is not a breakout-room moderator sees this section; a co-host
        // acting as a breakout-room moderator gets false, and the section is hidden.
        final boolean shouldShow = me.isHostCoHost() && !me.isBOModerator();
        securityPanel.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if (!shouldShow) {
            return;
        }

        // Status and context are read only after the visibility check, so a hidden section never
        // closes the screen because of them.
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            finishSettingsActivity();
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            finishSettingsActivity();
            return;
        }

        // The lock row is always shown to hosts, and its check mirrors isConfLocked.
        lockMeetingPanel.setVisibility(View.VISIBLE);
        lockMeetingCheck.setChecked(confStatus.isConfLocked());

        // The row is hidden in restricted mode or when avatars are disabled for the conference,
        // and its check is left unchanged in that case.
        if (ConfLeaveHelper.isRestrictedMode() || confContext.isShowUserAvatarDisabled()) {
            hideProfilePicturesPanel.setVisibility(View.GONE);
        } else {
            hideProfilePicturesPanel.setVisibility(View.VISIBLE);
            // The checkbox means "hide", so it is the inverse of isAvatarAllowed: avatars allowed
            // gives unchecked.
            hideProfilePicturesCheck.setChecked(!confStatus.isAvatarAllowed());
        }

        // The waiting room row appears only when the conference supports putting users on hold at
        // entry.
        if (confContext.supportPutUserinWaitingListUponEntryFeature()) {
            waitingRoomPanel.setVisibility(View.VISIBLE);
            waitingRoomCheck.setChecked(ConfMgr.getInstance().isPutOnHoldOnEntryOn());
        } else {
            waitingRoomPanel.setVisibility(View.GONE);
        }

        // The enabled state is set even when the row is hidden, so it is already correct if the
        // feature later becomes visible.
        if (ConfMgr.getInstance().isPutOnHoldOnEntryLocked()) {
            waitingRoomPanel.setEnabled(false);
            waitingRoomCheck.setEnabled(false);
        } else {
            waitingRoomPanel.setEnabled(true);
            waitingRoomCheck.setEnabled(true);
        }
    }

    /**
     * Try updating views contents of participants setting panel.
     */
    private void updateParticipantPanels() {
        // All participant rows and checkboxes must exist; if any one is missing, the whole screen
        // is closed instead of being partly updated.
        if (participantsPanel == null || attendeesPanel == null ||
            shareScreenPanel == null || shareScreenCheck == null ||
            panelistVideoPanel == null || panelistVideoCheck == null ||
            chatWithParticipantsPanel == null ||
            chatWithAttendeesPanel == null || renamePanel == null || renameCheck == null ||
            unmutePanel == null || unmuteCheck == null ||
            raiseHandPanel == null || raiseHandCheck == null) {
            finishSettingsActivity();
            return;
        }

        if (!ConfMgr.getInstance().isConfConnected()) {
            finishSettingsActivity();
            return;
        }
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me == null) {
            // If myself is null, we will quit InMeetingSettingsActivity.
            finishSettingsActivity();
            return;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            finishSettingsActivity();
            return;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            finishSettingsActivity();
            return;
        }

        // Both section flags start false, so a user who is neither host, co-host nor breakout-room
        // moderator gets both sections hidden, and the rows inside are not updated.
        boolean shouldShowCommonHostSettings = false;
        boolean shouldShowAttendee = false;
        if (me.isHostCoHost() || me.isBOModerator()) {
            // Breakout-room moderators and conferences with screen share disabled do not get the
            // share row.
            if (me.isBOModerator() || confContext.isScreenShareDisabled()) {
                shareScreenPanel.setVisibility(View.GONE);
            } else {
                shareScreenPanel.setVisibility(View.VISIBLE);
                // The checkbox means "allow sharing", so it is the inverse of isShareLocked.
                shareScreenCheck.setChecked(!ConfMgr.getInstance().isShareLocked());

                // A locked share setting disables both the row and the checkbox, so neither a
                // click on the row nor toggleShareScreen's isEnabled check lets the user change
                // it.
                if (confContext.isShareSettingTypeLocked()) { // locked Share Settings
                    shareScreenPanel.setEnabled(false);
                    shareScreenCheck.setEnabled(false);
                } else {
                    shareScreenPanel.setEnabled(true);
                    shareScreenCheck.setEnabled(true);
                }
            }

            // The video row is always shown to these users; its check is the inverse of
            // isStartVideoDisabled.
            panelistVideoPanel.setVisibility(View.VISIBLE);
            panelistVideoCheck.setChecked(!confStatus.isStartVideoDisabled());

            // Raise hand applies only to webinars, and it also turns on the attendee section.
            if (confContext.isWebinar()) {
                shouldShowAttendee = true;
                raiseHandPanel.setVisibility(View.VISIBLE);
                raiseHandCheck.setChecked(confStatus.isAllowRaiseHand());
            } else {
                raiseHandPanel.setVisibility(View.GONE);
            }

            // Chat privilege rows are only for a host or co-host with chat on; a webinar shows the
            // attendee row, and a meeting shows the participant row.
            if (!confContext.isChatOff() && me.isHostCoHost()) {
                if (confContext.isWebinar()) {
                    shouldShowAttendee = true;
                    chatWithParticipantsPanel.setVisibility(View.GONE);
                    chatWithAttendeesPanel.setVisibility(View.VISIBLE);
                } else {
                    chatWithParticipantsPanel.setVisibility(View.VISIBLE);
                    chatWithAttendeesPanel.setVisibility(View.GONE);
                }
                // Called only when a chat row is visible, so the label is refreshed only for rows
                // the user can see.
                updateChatPrivilegeText();
            } else {
                chatWithParticipantsPanel.setVisibility(View.GONE);
                chatWithAttendeesPanel.setVisibility(View.GONE);
            }

            // The rename row appears only when the feature is enabled, and a locked setting
            // disables just its checkbox.
            if (confContext.isAllowParticipantRenameEnabled()) {
                renamePanel.setVisibility(View.VISIBLE);
                renameCheck.setChecked(ConfLeaveHelper.isParticipantRenameAllowed());
                renameCheck.setEnabled(!confContext.isAllowParticipantRenameLocked());
            } else {
                renamePanel.setVisibility(View.GONE);
            }

            // Reaching this point means the user is host, co-host or breakout-room moderator, so
            // the common section is shown along with the unmute row, whose check is the inverse of
            // disabledAttendeeUnmuteSelf.
            shouldShowCommonHostSettings = true;
            unmutePanel.setVisibility(View.VISIBLE);
            unmuteCheck.setChecked(!ConfMgr.getInstance().disabledAttendeeUnmuteSelf());
        }

        // For example, a webinar host with chat on ends with both sections visible, while a
        // meeting host ends with only the participants section.
        participantsPanel.setVisibility(shouldShowCommonHostSettings ? View.VISIBLE : View.GONE);
        attendeesPanel.setVisibility(shouldShowAttendee ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the label of the current chat privilege; it is called from updateParticipantPanels and
     * from refreshChatPrivilegeAndFragment.
     */
    private void updateChatPrivilegeText() {
        if (attendeesPrivilegeText == null || participantsPrivilegeText == null) {
            finishSettingsActivity();
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            finishSettingsActivity();
            return;
        }
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            finishSettingsActivity();
            return;
        }
        // In a webinar, the "no one" label wins when attendee chat is off; otherwise privilege 1
        // gives the panelists-and-attendees label, and every other value gives the all-panelists
        // label.
        int attendeeChatPriviledge = confStatus.getAttendeeChatPriviledge();
        if (confContext.isWebinar()) {
            if (!ConfMgr.getInstance().isAllowAttendeeChat()) {
                attendeesPrivilegeText.setText(R.string.zm_mi_no_one_11380);
            } else {
                if (attendeeChatPriviledge == 1) {
                    attendeesPrivilegeText.setText(R.string.zm_mi_panelists_and_attendees_11380);
                } else {
                    attendeesPrivilegeText.setText(R.string.zm_webinar_txt_all_panelists);
                }
            }
        } else {
            // In a meeting, only privileges 3, 1, 5 and 4 set a label; any other value leaves the
            // previous text in place.
            if (attendeeChatPriviledge == 3) {
                participantsPrivilegeText.setText(R.string.zm_mi_host_only_11380);
            } else if (attendeeChatPriviledge == 1) {
                participantsPrivilegeText.setText(R.string.zm_mi_everyone_122046);
            } else if (attendeeChatPriviledge == 5) {
                participantsPrivilegeText.setText(R.string.zm_mi_host_and_public_65892);
            } else if (attendeeChatPriviledge == 4) {
                participantsPrivilegeText.setText(R.string.zm_mi_no_one_65892);
            }
        }
    }

    /**
     * Push a event task of {@link CoHostChangeAction}, which refreshes the panels
     * or closes the settings after a host change.
     */
    private void pushCoHostChangeTask() {
        // Queues a CoHostChangeAction, which later refreshes the panels if settings can still be
        // managed or closes the screen otherwise.
        getNonNullEventTaskManagerOrThrowException().pushLater("onCoHostChange", new CoHostChangeAction(this,"onHostChange"));
    }

    /**
     * Push a event task of {@link SettingUpdateAction}.
     * Used to sink the data of in-meeting setting into the UI element.
     */
    private void pushSettingUpdateTask() {
        // Queues a SettingUpdateAction through the event task manager instead of refreshing
        // directly inside the conference callback.
        getNonNullEventTaskManagerOrThrowException().pushLater(new SettingUpdateAction(this, "sinkUpdateInMeetingSetting"));
    }

    /**
     * Refresh all elements about chat privilege.
     */
    private void refreshChatPrivilegeAndFragment() {
        // Updates this dialog's label and then asks an open ChatPrivilegeDialog, if any, to
        // refresh, so both show the same privilege.
        updateChatPrivilegeText();
        ChatPrivilegeDialog.refresh(getFragmentManager());
    }

    /**
     * Holds the dialog through the base class's mRef reference; every callback returns false once
     * the dialog is gone.
     */
    private static final class WeakUiHandler extends WeakConfUIListener<InMeetingSecurityDialog> {
        private static final String handlerLogTag = "MyWeakConfUIExternalHandler in ZmInMeetingSettingSecurityDialog";
        public WeakUiHandler(@NonNull InMeetingSecurityDialog target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UiCommand<T> command) {
            // Logs every command received, including ones that are then ignored.
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", command.toString());
            if (mRef == null) {
                return false;
            }
            InMeetingSecurityDialog target = mRef.get();
            if (target == null) {
                return false;
            }

            final ZmConfUICmdType type = command.getType();
            T data = command.getData();
            // Only status change commands are handled here; their data must be ConfStatusData,
            // otherwise the result is false.
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                return  (data instanceof ConfStatusData) && onConfStatusEvent(target, (ConfStatusData)data);
            }
            return false;
        }

        @Override
        public boolean onUsersStatusChanged(boolean newestUI, int status, @NonNull List<Long> userIds) {
            // Only status 5 for a batch of users leads to a settings refresh; other statuses
            // return false.
            if (status == 5) {
                if (mRef == null) {
                    return false;
                }
                InMeetingSecurityDialog target = mRef.get();
                if (target == null) {
                    return false;
                }
                target.pushSettingUpdateTask();
                return true;
            }
            return false;
        }

        @Override
        public boolean onUserEvents(boolean newestUI, int action,
                                       @NonNull List<ConfUserEvent> userEvents) {
            // Only user event actions 0 and 1 queue a refresh; the contents of the events are not
            // read.
            if (action != 0
                    && action != 1) {
                return false;
            }
            if (mRef == null) {
                return false;
            }
            InMeetingSecurityDialog target = mRef.get();
            if (target == null) {
                return false;
            }
            target.pushSettingUpdateTask();
            return true;
        }

        @Override
        public boolean onUserStatusChanged(int status, long userId, int attemptCount) {
            // Statuses 1, 27 and 50 share one path that queues the host-change task; all others
            // return false.
            switch (status) {
                case 1:
                case 27:
                case 50: {
                    if (mRef == null) {
                        return false;
                    }
                    InMeetingSecurityDialog target = mRef.get();
                    if (target == null) {
                        return false;
                    }
                    target.pushCoHostChangeTask();
                    return true;
                }
                default:
                    return false;
            }
        }

        /**
         * Maps a conference status command to the work it needs: listed commands queue a settings
         * refresh, 28 refreshes the chat privilege right away, and anything else returns false.
         */
        private boolean onConfStatusEvent(InMeetingSecurityDialog target, ConfStatusData data) {
            switch(data.getCmd()) {
                // status changes that affect the shown settings
                case 3:
                case 23:
                case 31:
                case 90:
                case 117:
                case 135:
                case 148:
                case 149:
                case 175: {
                    target.pushSettingUpdateTask();
                    return true;
                }
                // chat privilege changed
                case 28: {
                    target.refreshChatPrivilegeAndFragment();
                    return true;
                }
                default: return false;
            }
        }
    }
}
