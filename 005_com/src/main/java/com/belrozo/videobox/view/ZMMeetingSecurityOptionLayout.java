/*
 * Drives the security section of a meeting schedule or edit screen, with rows for waiting room,
 * passcode, auth-only join and end-to-end encryption. initWithMeeting stores requestId and the
 * edit and PMI flags, then sets each row's visibility, checked and enabled state from
 * PTUserSetting and MeetingSecurityHelper. It should run after setMeetingOptionSecurityListener,
 * because the passcode and tip steps return early when the listener is null. Taps toggle the
 * checks and report to the listener, while the auth-user and E2E choices open other screens whose
 * results come back through onActivityResultHandled. The host reads the final state with
 * applyToMeetingInfo, hasChanges, checkSecurityOptions and validatePasscode, and keeps it across
 * recreation with saveState and restoreState.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.E2EOptionActivity;
import com.belrozo.videobox.ScheduleActivity;
import com.belrozo.videobox.meeting.helper.MeetingSecurityHelper;
import com.belrozo.videobox.fragment.ScheduleChooseUserTypeFragment;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.dialog.conf.PasscodeRulePopup;

import java.util.ArrayList;

import us.belrozo.mdm.PolicyUiHelper;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZMMeetingSecurityOptionLayout extends LinearLayout
        implements View.OnClickListener {
    /**
     * Clickable waiting-room row; it is set GONE when the setting is locked while its default is
     * off, and otherwise shown by updateWaitingRoomCheck or by the forced-on path.
     */
    @Nullable
    private View waitingRoomOption;

    @Nullable
    private View passcodeOption;

    @Nullable
    private LinearLayout passcodeInputLayout;

    @Nullable
    private CheckedTextView waitingRoomCheck;

    @Nullable
    private CheckedTextView passcodeCheck;

    /**
     * Rule popup for the passcode field, created lazily on the first tap and then reused; the text
     * watcher only updates it while it is showing.
     */
    @Nullable
    private PasscodeRulePopup passcodeInputHelper;

    /**
     * Chooses the edit rules over the schedule rules in updatePasscodeState and in the E2E and
     * change checks; it is saved and restored with the instance state.
     */
    private boolean isEditMeeting;
    /**
     * Whether the meeting uses the personal meeting ID; it selects the PMI variants of the
     * passcode and waiting-room rules and how fillPasscode picks a passcode.
     */
    private boolean usePmi;
    @Nullable
    private MeetingOptionSecurityListener listener;

    /**
     * Key passed to every settings and helper query; it stays null until initWithMeeting sets it.
     */
    @Nullable
    protected String requestId;

    @Nullable
    private EditText passcodeEdit;

    @Nullable
    private TextView passcodeDesc;

    @Nullable
    private TextView forceEnableTitle;

    /**
     * Tip view inflated once by ensureForceEnableTip; it is attached to the listener's security
     * frame, not to this layout.
     */
    @Nullable
    private View forceEnableTip;

    /**
     * Row the force-enable tip is placed below; it is read when the posted positioning runnable
     * runs, not when it is set.
     */
    @Nullable
    private View anchorView;

    /**
     * Posts tip positioning to run later on the thread that created the view; cleanupTip removes
     * anything still pending.
     */
    @NonNull
    private final Handler mHandler = new Handler();

    @Nullable
    private View authUserOption;

    @Nullable
    private CheckedTextView authUserCheck;

    @Nullable
    private View chooseUserTypeOption;

    @Nullable
    private TextView joinUserTypeText;

    /**
     * 2 selects auth-only join and 1 lets anyone join; it is 0 only after resetState until the
     * auth state is rebuilt.
     */
    private int joinUserType;

    //for external user
    @Nullable
    private LoginMeetingAuthItem authItem = null;

    //auths
    @Nullable
    private ArrayList<LoginMeetingAuthItem> authList;

    //the original auth item
    @Nullable
    private LoginMeetingAuthItem originalAuthItem = null;

    //record last auth_id if there's an extra auth
    @Nullable
    private String selectedAuthId;

    /**
     * E2E row; it is hidden when E2E is unsupported, and it stays visible but gets no click
     * listener when the setting is locked.
     */
    @Nullable
    private View e2eOption;

    @Nullable
    private TextView e2eText;

    /**
     * Current E2E choice; it is written into the meeting info and changed only through the E2E
     * chooser's result.
     */
    private boolean isE2eMeeting = false;

    /**
     * Callbacks the hosting screen supplies; several rows read their meeting, the join-before-host
     * state or the tip container through it.
     */
    public interface MeetingOptionSecurityListener {

        /**
         * Join-before-host checkbox state; the passcode lock and default rules depend on it.
         */
        boolean getChkJBH();

        void onPasscodeInputChanged();

        @Nullable
        ScheduledMeetingItem getMeetingItem();

        void onOptionsChanged();

        void onE2eChanged(boolean enabled);

        Fragment getFragmentContext();

        /**
         * Container the force-enable tip is added to and removed from; with null the tip is
         * positioned but never attached.
         */
        @Nullable
        FrameLayout getSecurityFrameLayout();

        /**
         * Asked to refresh the host after the auth-only toggle changes.
         */
        void onSecurityLayoutRefresh();
    }

    public ZMMeetingSecurityOptionLayout(Context context) {
        this(context, null);
    }

    public ZMMeetingSecurityOptionLayout(
            Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Wires click listeners for only the waiting-room and passcode rows here; the auth and chooser
     * rows get theirs in updateOnlyAuthUsersOption, and the E2E row gets its listener in
     * initE2eOption, each only when the row is shown.
     */
    private void initViews() {
        inflate(getContext(), R.layout.zm_meeting_security_options, this);

        waitingRoomCheck = findViewById(R.id.chkEnableWaitingRoom);
        waitingRoomOption = findViewById(R.id.optionEnableWaitingRoom);
        waitingRoomOption.setOnClickListener(this);

        passcodeOption = findViewById(R.id.optionMeetingPasscode);
        passcodeOption.setOnClickListener(this);
        passcodeInputLayout = findViewById(R.id.linearPasscodeInput);

        passcodeDesc = findViewById(R.id.ZmPasscodeDes);

        passcodeCheck = findViewById(R.id.chkMeetingPasscode);
        passcodeEdit = findViewById(R.id.editPasscode);
        if (passcodeEdit != null) {
            // The key listener filters out characters outside the accepted set as they are typed;
            // the watcher keeps an open rule popup in step with the text.
            passcodeEdit.setKeyListener(new PasscodeKeyListener());
            passcodeEdit.addTextChangedListener(passcodeWatcher);
            setupPasscodeTouchListeners();
        }

        // Initialize auth users option views
        authUserOption = findViewById(R.id.optionOnlyAllowAuthUser);
        authUserCheck = findViewById(R.id.chkOnlyAllowAuthUser);
        chooseUserTypeOption = findViewById(R.id.optionChooseUserType);
        joinUserTypeText = findViewById(R.id.txtJoinUserType);

        // E2E option
        e2eOption = findViewById(R.id.optionE2EEncryption);
        e2eText = findViewById(R.id.txtE2EEncryption);
    }

    /**
     * Shows the auth-only row when the account supports it, except when it is locked while its
     * default is off. For example: supported, locked and default on gives a visible but disabled
     * row; supported, locked and default off hides the row. initAuthState runs only when the row
     * is shown.
     */
    private void updateOnlyAuthUsersOption(@Nullable ScheduledMeetingItem meeting) {
        if (chooseUserTypeOption == null || authUserOption == null) {
            return;
        }
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }
        boolean isOnlySignIn = userSetting.isSupportOnlyAuthUsersCanJoin(requestId);
        // A lock with the default off would leave a row stuck unchecked, so that combination
        // counts as hidden.
        boolean lockOnlyAuthUser = !userSetting.isDefaultEnableOnlyAuthUsersCanJoin(requestId) && userSetting.isLockOnlyAuthUsersCanJoin(requestId);
        boolean show = isOnlySignIn && !lockOnlyAuthUser;

        if (!show) {
            authUserOption.setVisibility(GONE);
            return;
        }

        authUserOption.setVisibility(VISIBLE);
        authUserOption.setOnClickListener(this);
        chooseUserTypeOption.setOnClickListener(this);

        // UI lock
        if (userSetting.isLockOnlyAuthUsersCanJoin(requestId)) {
            authUserOption.setEnabled(false);
        } else {
            authUserOption.setEnabled(true);
        }

        // init auth state from meeting or settings
        initAuthState(meeting);
    }

    /**
     * Inflates the tip with attachToRoot false, so it has no parent until positionForceEnableTip
     * adds it to the host frame; later calls reuse the same view.
     */
    private void ensureForceEnableTip() {
        if (forceEnableTip == null) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            forceEnableTip = inflater.inflate(R.layout.zm_security_force_enable_tip, this, false);
            forceEnableTitle = forceEnableTip.findViewById(R.id.zmSecurityTitle);
            View closeBtn = forceEnableTip.findViewById(R.id.zmCloseBtn);
            forceEnableTip.setOnClickListener(this);
            if (closeBtn != null) {
                closeBtn.setOnClickListener(this);
            }
        }
    }

    /**
     * The touch listener returns false, so the EditText still handles focus and cursor placement.
     * It fires on every touch event, so onPasscodeFieldClicked can run several times for one tap,
     * while the click listener covers clicks that arrive without touch.
     */
    private void setupPasscodeTouchListeners() {
        if (passcodeEdit == null) {
            return;
        }

        passcodeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                onPasscodeFieldClicked();
                return false;
            }
        });

        passcodeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPasscodeFieldClicked();
            }
        });
    }

    /**
     * Notifies the host before showing the rule popup. With spoken feedback on, it moves the
     * cursor to the end of the text.
     */
    private void onPasscodeFieldClicked() {
        if (listener == null || passcodeEdit == null) {
            return;
        }
        listener.onPasscodeInputChanged();
        showPasscodeInputHelper();
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            passcodeEdit.setSelection(passcodeEdit.getText().toString().length());
        }
    }

    /**
     * The rule display is refreshed with the current text only when show() reports that the popup
     * was shown at the passcode input row.
     */
    private void showPasscodeInputHelper() {
        if (this.passcodeInputHelper == null) {
            this.passcodeInputHelper = new PasscodeRulePopup(
                    getContext(),
                    requestId);
        }
        if (passcodeInputLayout != null &&
                this.passcodeInputHelper.show(passcodeInputLayout)) {
            this.passcodeInputHelper.updateRule(getPasscode(), requestId);
        }
    }

    /**
     * Picks the description according to whether the passcode is kept out of the join URL.
     */
    private void updatePasscodeDesc() {
        if (passcodeDesc == null) {
            return;
        }
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }
        if (userSetting.isDisablePwdEmbedInJoinUrl(requestId)) {
            passcodeDesc.setText(R.string.zm_txt_passcode_entered_216417);
        } else {
            passcodeDesc.setText(R.string.zm_txt_passcode_embedded_216417);
        }
    }

    /**
     * For an existing meeting, it takes joinUserType from the meeting, loads the auth list and, in
     * auth mode, matches the meeting's stored AuthProto against that list. For a new meeting, it
     * takes its values from the settings. It then falls back to the list's default entry and
     * records the starting selection for hasChanges.
     */
    private void initAuthState(@Nullable ScheduledMeetingItem meeting) {
        if (meeting != null) {
            // If meeting exists, initialize from meeting
            joinUserType = MeetingSecurityHelper.isOnlyAuthUsersCanJoin(meeting, requestId)
                    ? 2
                    : 1;

            authList = MeetingSecurityHelper.getAuthList(requestId);

            MeetingInfoProtos.MeetingInfoProto meetingInfo = MeetingSecurityHelper.getMeetingInfo(
                    usePmi,
                    meeting.getMeetingNo(),
                    requestId
            );

            if (meetingInfo != null) {
                if (isAuthUserJoinType()) {
                    MeetingInfoProtos.AuthProto authProto = meetingInfo.getAuthProto();
                    if (authProto != null) {
                        authItem = new LoginMeetingAuthItem(authProto);
                        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
                        if (userSetting == null) {
                            // Returning here also skips the default pick, the originalAuthItem
                            // snapshot and refreshAuthUserOption below.
                            return;
                        }

                        // When locked, the selection must be an entry of the list; a failed lookup
                        // leaves it null, and the default pick below then replaces it.
                        if (userSetting.isLockOnlyAuthUsersCanJoin(requestId)) {
                            authItem = MeetingSecurityHelper.findAuthItem(authList, authItem.getAuthId());
                        } else {
                            // Outside the lock, the loop marks a match in two cases: an entry with
                            // the same id, compared without case, which takes the meeting's domain
                            // into the list; or a type-0 entry with the same name, which becomes
                            // the selection. For example, list id "abc" and meeting id "ABC"
                            // match, and the list entry then receives the meeting's domain.
                            boolean findCurrent = false;
                            for (LoginMeetingAuthItem item : authList) {
                                if (item.getAuthId().equalsIgnoreCase(authItem.getAuthId())) {
                                    findCurrent = true;
                                    if (userSetting.isLockOnlyAuthUsersCanJoin(requestId)) {
                                        authItem.setAuthDomain(item.getAuthDomain());
                                    } else {
                                        item.setAuthDomain(authItem.getAuthDomain());
                                    }
                                } else if (item.getAuthType() == 0
                                        && ZmStringUtils.isSameString(item.getAuthName(), authItem.getAuthName())) {
                                    findCurrent = true;
                                    authItem = item;
                                }
                            }
                            // With no match, the meeting's own item is added to the list and its
                            // id is kept in selectedAuthId, so the chooser can still offer it.
                            if (!findCurrent) {
                                authList.add(authItem);
                                selectedAuthId = authItem.getAuthId();
                            }
                        }
                    }
                }
            }
        } else {
            initAuthStateFromSetting();
        }

        if (authItem == null && authList != null && authList.size() > 0) {
            authItem = MeetingSecurityHelper.getDefaultAuthItem(authList);
        }
        // Plain reference assignment, so originalAuthItem is the same object as authItem;
        // hasChanges only sees a difference once authItem is reassigned, for example from the
        // chooser result.
        originalAuthItem = authItem;
        refreshAuthUserOption();
    }

    /**
     * Used for a new meeting: the default comes from the setting, and auth mode falls back to 1
     * when the list is empty.
     */
    private void initAuthStateFromSetting() {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }
        boolean enable = userSetting.isDefaultEnableOnlyAuthUsersCanJoin(requestId);
        joinUserType = enable
                ? 2
                : 1;

        authList = MeetingSecurityHelper.getAuthList(requestId);

        if (!isAuthUserJoinType() || authList.size() == 0) {
            joinUserType = 1;
        } else {
            authItem = MeetingSecurityHelper.findAuthItem(authList, "");
        }
    }

    /**
     * When E2E is supported, it reads the starting value for edit or schedule and shows the
     * matching label. A lock leaves the row visible but without the click listener, so the choice
     * cannot change there.
     */
    private void initE2eOption(@Nullable ScheduledMeetingItem meeting) {
        if (e2eOption == null) {
            return;
        }
        if(!MeetingSecurityHelper.isE2eSupported(requestId)) {
            e2eOption.setVisibility(GONE);
        } else {
            e2eOption.setVisibility(VISIBLE);
            isE2eMeeting = MeetingSecurityHelper.isE2eMeeting(isEditMeeting, meeting, requestId);
            ZMLog.i("initE2EOption","mIsE2EMeeting==" + isE2eMeeting, new Object[0]);
            updateE2eText();

            PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
            if (userSetting == null) {
                return;
            }

            if (!userSetting.isLockE2eeMeeting(requestId)) {
                e2eOption.setOnClickListener(this);
            }
        }
    }

    private void updateE2eText() {
        if (e2eText == null) {
            return;
        }
        if(isE2eMeeting) {
            e2eText.setText(R.string.zm_lbl_end_to_end_172332);
        } else {
            e2eText.setText(R.string.zm_lbl_end_to_end_enhance_172332);
        }
    }

    /**
     * Forces the waiting room on when there is no passcode and it is not already enabled, unless
     * auth-only join is active. For example, a new meeting with no PMI passcode, the waiting-room
     * default off and joinUserType 1 gives a visible, checked row and the tip. The row stays
     * enabled, so the user can still untick it.
     */
    private void initWaitingRoomNewLogic(
            boolean usePmi,
            @Nullable ScheduledMeetingItem meeting) {
        ZMLog.i("ZMMeetingSecurityOption", "initWaitingRoomNewLogic", new Object[0]);

        if (waitingRoomCheck == null ||
                waitingRoomOption == null ||
                passcodeOption == null ||
                passcodeCheck == null) {
            return;
        }

        // Remove old tip frame
        if (forceEnableTip != null) {
            MeetingOptionSecurityListener listenerInst = this.listener;
            if (listenerInst != null) {
                FrameLayout securityFrameLayout = listenerInst.getSecurityFrameLayout();
                if (securityFrameLayout != null) {
                    securityFrameLayout.removeView(forceEnableTip);
                }
            }
        }

        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }

        boolean isLockWaitingRoom = userSetting.isLockWaitingRoom(requestId);
        boolean isDefaultEnableWaitingRoom = userSetting.isEnableWaitingRoom(requestId);
        boolean hasPasscodeForPmi = MeetingSecurityHelper.hasPasscodeForPmi(usePmi, requestId);
        boolean isEnableWaitingRoomForPmi = MeetingSecurityHelper.isWaitingRoomEnabledForPmi(usePmi, requestId);
        // Waiting room is forced on unless auth-only join (2) is in effect; with auth-only join the
        // auth requirement already stands in for it. joinUserType is set by initAuthState through
        // updateOnlyAuthUsersOption, so initWithMeeting must run that first.
        boolean ruleHasWaitingroomAndNonPasscode = joinUserType != 2;
        boolean checkEmptyPasscode;

        // A meeting's passcode counts only when hasPassword() is true and the text is non-empty;
        // without a meeting, the PMI passcode decides.
        if (meeting != null) {
            checkEmptyPasscode = !(meeting.hasPassword()
                    && !ZmStringUtils.isEmptyOrNull(meeting.getPassword()));
        } else {
            checkEmptyPasscode = !hasPasscodeForPmi;
        }

        boolean defaultNoPasscodeAndWr =
                (isEnableWaitingRoomForPmi && !hasPasscodeForPmi) || checkEmptyPasscode;
        boolean checkForceOpenWaitingRoom = meeting == null
                ? !isDefaultEnableWaitingRoom
                : !meeting.isEnableWaitingRoom();

        // The locked-off case is checked before the forcing rule, so a locked, default-off waiting
        // room is hidden even when forcing would apply.
        if (isLockWaitingRoom && !isDefaultEnableWaitingRoom) {
            waitingRoomOption.setVisibility(GONE);
            return;
        }

        if (ruleHasWaitingroomAndNonPasscode
                && defaultNoPasscodeAndWr
                && checkForceOpenWaitingRoom) {
            waitingRoomOption.setVisibility(VISIBLE);
            waitingRoomCheck.setChecked(true);
            // The tip is skipped once the alert is recorded as closed.
            if (!PolicyUiHelper.isForceOpenWaitingRoomAlertClosed()) {
                showForceEnableTip(waitingRoomOption, R.string.zm_tip_msg_force_enable_waitingroom_201331);
            }
        } else {
            updateWaitingRoomCheck(meeting, isLockWaitingRoom);
        }
    }

    /**
     * messageRes is not applied here; positionForceEnableTip sets its own fixed text. Positioning
     * is posted so that it runs after the current call returns and can be cancelled by cleanupTip.
     */
    private void showForceEnableTip(@Nullable View anchor, int messageRes) {
        if (anchor == null) {
            return;
        }
        ensureForceEnableTip();
        anchorView = anchor;
        mHandler.post(positionTipRunnable);
    }

    /**
     * Returns without change unless the host fragment is added. The tip is right-aligned: x =
     * display width minus 296dp, so a 1080px-wide screen at density 3 gives 1080 - 888 = 192px.
     */
    private void positionForceEnableTip() {
        Context context = getContext();
        if (context == null || forceEnableTip == null || anchorView == null || listener == null || forceEnableTitle == null) {
            return;
        }
        Fragment targetFragment = listener.getFragmentContext();
        if (targetFragment == null || !targetFragment.isAdded()) {
            return;
        }

        int tipWidth = ZmUIUtils.dip2px(context, 296);
        forceEnableTip.setX(ZmUIUtils.getDisplayWidth(context) - tipWidth);

        // ScheduleActivity hosts use the orientation-based offset; other hosts place the tip 24dp
        // below the anchor's top.
        if (context instanceof ScheduleActivity) {
            adjustTipYForLayout(context);
        } else {
            forceEnableTip.setY(anchorView.getY() + ZmUIUtils.dip2px(context, 24));
        }

        FrameLayout securityFrameLayout = listener.getSecurityFrameLayout();
        // addView throws if the child already has a parent, so the tip is removed first; this also
        // keeps it as the frame's last, topmost child.
        if (securityFrameLayout != null) {
            securityFrameLayout.removeView(forceEnableTip);
            securityFrameLayout.addView(forceEnableTip);
        }

        forceEnableTitle.setText(R.string.zm_tip_msg_force_enable_waitingroom_201331);
    }

    /**
     * The tip sits 28dp below the anchor's top in portrait and 20dp in landscape; with the anchor
     * at y=400px and density 2, that is 456px or 440px.
     */
    private void adjustTipYForLayout(@NonNull Context context) {
        if (forceEnableTip == null || anchorView == null) {
            return;
        }
        boolean isLandscape = ZmUIUtils.isLandscapeMode(context);
        if (isLandscape) {
            forceEnableTip.setY(anchorView.getY() + ZmUIUtils.dip2px(context, 28 - 8));
        } else {
            forceEnableTip.setY(anchorView.getY() + ZmUIUtils.dip2px(context, 28));
        }
    }

    /**
     * True only for a non-null meeting that has a passcode, or that supports and enables the
     * waiting room; && binds tighter than ||.
     */
    private boolean hasPasscodeOrWaitingRoom(@Nullable ScheduledMeetingItem meeting) {
        return meeting != null && (meeting.hasPassword()
                || meeting.isSupportWaitingRoom() && meeting.isEnableWaitingRoom());
    }

    /**
     * Applies no forcing: it hides the row when it is locked off, and otherwise takes the value
     * from updateWaitingRoomCheck.
     */
    private void initWaitingRoomOldLogic(@Nullable ScheduledMeetingItem meeting) {
        ZMLog.i("ZMMeetingSecurityOption", "initWaitingRoomOldLogic", new Object[0]);

        if (waitingRoomOption == null) {
            return;
        }

        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }

        boolean isLockWaitingRoom = userSetting.isLockWaitingRoom(requestId);
        boolean isDefaultEnableWaitingRoom = userSetting.isEnableWaitingRoom(requestId);

        if (!isDefaultEnableWaitingRoom && isLockWaitingRoom) {
            waitingRoomOption.setVisibility(GONE);
        } else {
            updateWaitingRoomCheck(meeting, isLockWaitingRoom);
        }
    }

    /**
     * The value comes from the first applicable source: the default when locked, then the given
     * meeting, then the PMI meeting when PMI is enabled, then the default. The row is disabled
     * exactly when the setting is locked.
     */
    private void updateWaitingRoomCheck(
            @Nullable ScheduledMeetingItem meeting,
            boolean isLockWaitingRoom) {
        if (waitingRoomOption == null || waitingRoomCheck == null) {
            return;
        }

        waitingRoomOption.setVisibility(VISIBLE);

        if (isLockWaitingRoom) {
            waitingRoomCheck.setChecked(MeetingSecurityHelper.isDefaultWaitingRoomEnabled(requestId));
        } else {
            if (meeting != null) {
                waitingRoomCheck.setChecked(MeetingSecurityHelper.isMeetingWaitingRoomEnabled(meeting, requestId));
            } else {
                boolean isEnablePMIMeeting = MeetingSecurityHelper.isPmiEnabled(requestId);
                ScheduledMeetingItem pmiItem = MeetingSecurityHelper.getPmiMeetingItem(requestId);
                if (isEnablePMIMeeting && pmiItem != null) {
                    waitingRoomCheck.setChecked(MeetingSecurityHelper.isMeetingWaitingRoomEnabled(pmiItem, requestId));
                } else {
                    waitingRoomCheck.setChecked(MeetingSecurityHelper.isDefaultWaitingRoomEnabled(requestId));
                }
            }
        }

        waitingRoomCheck.setEnabled(!isLockWaitingRoom);
        waitingRoomOption.setEnabled(!isLockWaitingRoom);
    }

    /**
     * Gives the passcode check state that hasChanges expects for a saved meeting, always using the
     * PMI form of each rule. It is false when the option is hidden or there is no listener, true
     * when the passcode is locked on for edit, false when there is no passcode and
     * join-before-host or the default is off, and otherwise true.
     */
    private boolean canSkipPasscodeCheck(@NonNull ScheduledMeetingItem meeting) {
        if (MeetingSecurityHelper.isPasscodeOptionHidden(true, requestId)
                || listener == null) {
            return false;
        }

        boolean isJoinBeforeHost = listener.getChkJBH();
        if (MeetingSecurityHelper.isPasscodeLockedOnForEdit(true, isJoinBeforeHost, requestId)) {
            return true;
        }

        if (ZmStringUtils.isEmptyOrNull(meeting.getPassword())
                && (!listener.getChkJBH()
                || !MeetingSecurityHelper.isPasscodeDefaultOn(true, true, requestId))) {
            return false;
        }
        return true;
    }

    /**
     * Returns whether the passcode option is hidden and applies that to the views; a true result
     * makes updatePasscodeState stop before touching the check.
     */
    private boolean hasPasscodeFromPmi(boolean usePmi) {
        if (MeetingSecurityHelper.isPasscodeOptionHidden(usePmi, requestId)) {
            setPasscodeVisible(true);
            return true;
        }
        setPasscodeVisible(false);
        return false;
    }

    /**
     * true hides both the passcode row and the input; false shows the row, and the input only if
     * the check is ticked.
     */
    private void setPasscodeVisible(boolean show) {
        if (passcodeOption == null ||
                passcodeInputLayout == null ||
                passcodeCheck == null) {
            return;
        }

        passcodeOption.setVisibility(show ? GONE : VISIBLE);

        boolean showPasscodeInput = !show && passcodeCheck.isChecked();
        passcodeInputLayout.setVisibility(showPasscodeInput ? VISIBLE : GONE);
    }

    private void updatePasscodeOption(
            boolean checked,
            boolean enabled,
            @Nullable ScheduledMeetingItem meeting) {
        if (passcodeCheck == null || passcodeOption == null) {
            return;
        }
        passcodeCheck.setChecked(checked);
        passcodeCheck.setEnabled(enabled);
        passcodeOption.setEnabled(enabled);

        updatePasscodeInput(checked, meeting);
    }

    private void updatePasscodeInput(
            boolean checked,
            @Nullable ScheduledMeetingItem meeting) {
        if (passcodeInputLayout != null) {
            passcodeInputLayout.setVisibility(checked ? VISIBLE : GONE);
        }
        if (checked) {
            fillPasscode(meeting);
        }
    }

    /**
     * With PMI, the field holds the meeting's passcode or stays empty. Otherwise it uses the
     * meeting's passcode, or a random one only when the field is empty, so text the user already
     * typed is kept. The cursor then moves to the end.
     */
    private void fillPasscode(@Nullable ScheduledMeetingItem meeting) {
        if (passcodeEdit == null || passcodeCheck == null) {
            return;
        }

        if (usePmi) {
            if (meeting != null && meeting.hasPassword()) {
                passcodeEdit.setText(meeting.getPassword());
            } else {
                passcodeEdit.setText("");
            }
        } else {
            if (meeting != null && meeting.hasPassword()) {
                passcodeEdit.setText(meeting.getPassword());
            } else if (ZmStringUtils.isEmptyOrNull(getPasscode())) {
                PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
                if (userSetting == null) {
                    return;
                }
                passcodeEdit.setText(userSetting.getRandomPassword(requestId));
            }
        }
        passcodeEdit.setSelection(passcodeEdit.getText().length());
    }

    /**
     * It toggles the check, recomputes joinUserType from it, lets the host refresh, then runs the
     * all-off check, which may show the security tip.
     */
    private void onAuthUserOptionClicked() {
        if (authUserCheck == null) {
            return;
        }
        authUserCheck.setChecked(!authUserCheck.isChecked());
        updateJoinUserType();
        if (listener != null) {
            listener.onSecurityLayoutRefresh();
        }
        checkSecurityOptions(null);
    }

    /**
     * joinUserType is rebuilt from the checkbox here, so the check state wins over the stored
     * value. Type-1 items show a label with the domain count, other types show their name; with no
     * selected item the old label text stays.
     */
    private void updateJoinUserType() {
        if (chooseUserTypeOption == null || authUserCheck == null || joinUserTypeText == null) {
            return;
        }

        if (authUserCheck.isChecked()) {
            chooseUserTypeOption.setVisibility(VISIBLE);
            joinUserType = 2;

            if (authItem != null) {
                if (authItem.getAuthType() == 1) {
                    String authDomain = getContext().getString(R.string.zm_lbl_internal_domain_120783,
                            MeetingSecurityHelper.getDomainCount(authItem.getAuthDomain()));
                    joinUserTypeText.setText(authDomain);
                } else {
                    joinUserTypeText.setText(authItem.getAuthName());
                }
            }
        } else {
            chooseUserTypeOption.setVisibility(GONE);
            joinUserType = 1;
        }
    }

    /**
     * Unticking while the force-enable tip is visible hides it and records it as closed, so later
     * runs of the new logic no longer show it.
     */
    private void onWaitingRoomOptionClicked() {
        if (waitingRoomCheck == null) {
            return;
        }
        waitingRoomCheck.setChecked(!waitingRoomCheck.isChecked());
        checkSecurityOptions(null);

        if (!waitingRoomCheck.isChecked() && forceEnableTip != null &&
                forceEnableTip.getVisibility() == VISIBLE) {
            forceEnableTip.setVisibility(GONE);
            ZMPolicyDataHelper.getInstance().setPolicyValue(312, true);
        }
    }

    /**
     * Opens the E2E chooser with request code 2009; the choice returns through
     * onActivityResultHandled.
     */
    private void onE2eOptionClicked() {
        if (listener != null) {
            E2EOptionActivity.startSelectE2E(
                    listener.getFragmentContext(),
                    2009,
                    isE2eMeeting,
                    requestId
            );
        }
    }

    /**
     * Only acts in auth mode. It passes the current id (empty when nothing is selected), the extra
     * id from initAuthState and the list, with request code 2001.
     */
    private void onChooseUserTypeClicked() {
        if (joinUserType != 2) {
            return;
        }
        if (listener != null) {
            String authId = authItem == null ? "" : authItem.getAuthId();
            ScheduleChooseUserTypeFragment.startChooseUserType(
                    listener.getFragmentContext(),
                    2001,
                    authId,
                    selectedAuthId,
                    authList,
                    requestId
            );
        }
    }

    /**
     * Returns the first visible row whose box is unticked, checking passcode, then waiting room,
     * then auth-only; the security tip is anchored to it, and null means none qualifies.
     */
    @Nullable
    private View getSharkView() {
        if (passcodeOption != null
                && passcodeOption.getVisibility() == VISIBLE
                && passcodeCheck != null
                && !passcodeCheck.isChecked()) {
            return passcodeOption;
        }

        if (waitingRoomOption != null
                && waitingRoomOption.getVisibility() == VISIBLE
                && waitingRoomCheck != null
                && !waitingRoomCheck.isChecked()) {
            return waitingRoomOption;
        }

        if (authUserOption != null
                && authUserOption.getVisibility() == VISIBLE
                && authUserCheck != null
                && !authUserCheck.isChecked()) {
            return authUserOption;
        }

        return null;
    }

    /**
     * Returns false when any of the three checks is missing, so in that case checkSecurityOptions
     * never shows its tip.
     */
    private boolean isAllSecurityOff() {
        if (passcodeCheck == null || waitingRoomCheck == null || authUserCheck == null) {
            return false;
        }
        return !passcodeCheck.isChecked()
                && !waitingRoomCheck.isChecked()
                && !authUserCheck.isChecked();
    }

    private void onPasscodeOptionClicked() {
        if (passcodeCheck == null) {
            return;
        }
        passcodeCheck.setChecked(!passcodeCheck.isChecked());
        // Hides the rule popup as soon as the passcode is turned off, so it does not remain over a
        // hidden input.
        if (passcodeInputHelper != null) {
            if (!passcodeCheck.isChecked()) {
                passcodeInputHelper.dismiss();
            }
        }
        if (listener != null) {
            // The input's visibility and fill need the listener's meeting, so without a listener
            // the check changes but the input does not.
            updatePasscodeInput(passcodeCheck.isChecked(), listener.getMeetingItem());
        }
        checkSecurityOptions(null);
    }

    /**
     * True only when the PMI passcode applies and the PMI meeting has a non-empty passcode.
     */
    private boolean hasPasscodeFromPmiOrSetting(boolean usePmi) {
        boolean enable = MeetingSecurityHelper.isPmiPasscodeUsed(usePmi, requestId);
        if (enable) {
            ScheduledMeetingItem meeting = MeetingSecurityHelper.getPmiMeetingItem(requestId);
            return meeting != null
                    && !ZmStringUtils.isEmptyOrNull(meeting.getPassword());
        }
        return false;
    }

    @NonNull
    protected TextWatcher passcodeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(
                CharSequence s,
                int start,
                int count,
                int after) {
        }

        @Override
        public void onTextChanged(
                CharSequence s,
                int start,
                int before,
                int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (passcodeInputHelper != null &&
                    passcodeInputHelper.isShowing()) {
                passcodeInputHelper.updateRule(
                        s.toString(),
                        requestId);
            }
        }
    };

    /**
     * Returns an empty string when the field is missing.
     */
    private String getPasscode() {
        if (passcodeEdit == null) {
            return "";
        }
        return passcodeEdit.getText().toString();
    }

    /**
     * Brings the check in line with joinUserType, then lets updateJoinUserType rebuild the type
     * from the check. For example, joinUserType 0 after resetState becomes unchecked, and then
     * type 1. A locked setting in non-auth mode also hides the row.
     */
    public void refreshAuthUserOption() {
        if (joinUserTypeText == null ||
                authUserCheck == null ||
                authUserOption == null) {
            return;
        }

        if (joinUserType == 2) {
            authUserCheck.setChecked(true);
        } else {
            PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
            if (userSetting == null) {
                return;
            }
            if (!userSetting.isLockOnlyAuthUsersCanJoin(requestId)) {
                authUserCheck.setChecked(false);
            } else {
                authUserOption.setVisibility(GONE);
                authUserCheck.setChecked(false);
            }
        }
        updateJoinUserType();
    }

    public boolean isAuthUserJoinType() {
        return joinUserType == 2;
    }

    /**
     * Clears the auth objects in place, but leaves views, requestId and the listener alone;
     * joinUserType 0 matches neither mode until the auth state is rebuilt.
     */
    public void resetState() {
        isEditMeeting = false;
        usePmi = false;
        joinUserType = 0;
        if (authItem != null) {
            authItem.clearData();
        }
        if (authList != null) {
            authList.clear();
        }
        if (originalAuthItem != null) {
            originalAuthItem.clearData();
        }
        isE2eMeeting = false;
    }

    public void setMeetingOptionSecurityListener(
            @NonNull MeetingOptionSecurityListener listener) {
        this.listener = listener;
    }

    /**
     * restoreState reads back the same keys; the auth list and item are stored as parcelables.
     */
    public void saveState(@NonNull Bundle outState) {
        if (waitingRoomCheck != null) {
            outState.putBoolean("enableWaitingRoom", waitingRoomCheck.isChecked());
        }
        if (passcodeOption != null) {
            outState.putBoolean("showPasscodeOption", passcodeOption.getVisibility() == VISIBLE);
        }
        if (passcodeCheck != null) {
            outState.putBoolean("enablePasscode", passcodeCheck.isChecked());
        }
        outState.putBoolean("mIsEditMeeting", isEditMeeting);
        outState.putBoolean("mIsUsePmi", usePmi);
        outState.putInt("mJoinUserType", joinUserType);
        outState.putParcelableArrayList("mAuthsList", authList);
        outState.putParcelable("mAuthItem", authItem);
    }

    /**
     * A missing boolean key reads as false, so the rows come back unchecked. The passcode check is
     * restored only when its row was visible, and the input follows only with a listener present.
     */
    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (waitingRoomCheck != null) {
                waitingRoomCheck.setChecked(savedInstanceState.getBoolean("enableWaitingRoom"));
            }
            if (passcodeOption != null) {
                boolean showPasscodeOption = savedInstanceState.getBoolean("showPasscodeOption");
                passcodeOption.setVisibility(showPasscodeOption ? VISIBLE : GONE);
                if (passcodeCheck != null && showPasscodeOption) {
                    passcodeCheck.setChecked(savedInstanceState.getBoolean("enablePasscode"));
                    if (listener != null) {
                        updatePasscodeInput(passcodeCheck.isChecked(), listener.getMeetingItem());
                    }
                }
            }
            usePmi = savedInstanceState.getBoolean("mIsUsePmi");
            isEditMeeting = savedInstanceState.getBoolean("mIsEditMeeting");
            joinUserType = savedInstanceState.getInt("mJoinUserType");
            authList = savedInstanceState.getParcelableArrayList("mAuthsList");
            authItem = savedInstanceState.getParcelable("mAuthItem");
        }
    }

    public void initWithMeeting(
            @Nullable ScheduledMeetingItem meeting,
            boolean isEdit,
            boolean usePmi,
            @Nullable String requestId) {
        // requestId and the flags must be set first, because every step below reads them.
        this.requestId = requestId;
        isEditMeeting = isEdit;
        this.usePmi = usePmi;

        updatePasscodeDesc();
        // Runs before the waiting-room logic so that joinUserType is already set when it is read
        // there.
        updateOnlyAuthUsersOption(meeting);
        updatePasscodeState(usePmi, meeting);

        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        // Returning here leaves the waiting-room and E2E rows in their inflated state.
        if (userSetting == null) {
            return;
        }

        boolean isEnableWaitingRoomNewLogic = userSetting.isEnableWaitingRoomNewLogic(this.requestId);
        if (isEnableWaitingRoomNewLogic) {
            initWaitingRoomNewLogic(usePmi, meeting);
        } else {
            initWaitingRoomOldLogic(meeting);
        }

        initE2eOption(meeting);

        // When all four rows are GONE, the whole section is hidden.
        if (waitingRoomOption != null &&
                passcodeOption != null &&
                e2eOption != null &&
                authUserOption != null) {
            if (waitingRoomOption.getVisibility() == GONE &&
                    passcodeOption.getVisibility() == GONE &&
                    e2eOption.getVisibility() == GONE &&
                    authUserOption.getVisibility() == GONE) {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Three outcomes, tried in order: locked on gives checked and disabled; a passcode or default
     * on gives checked and enabled; otherwise unchecked and enabled. For example, editing a
     * meeting that has a passcode and no lock gives checked and enabled, and a new meeting with no
     * default and no PMI passcode gives unchecked.
     */
    public void updatePasscodeState(
            boolean usePmi,
            @Nullable ScheduledMeetingItem meeting) {
        this.usePmi = usePmi;

        if (hasPasscodeFromPmi(usePmi)) {
            return;
        }

        if (listener == null) {
            return;
        }
        boolean isJoinBeforeHost = listener.getChkJBH();

        // True when the passcode is locked on; the edit and schedule rules take their arguments in
        // different orders.
        boolean enableEmptyPasscode = isEditMeeting
                ? MeetingSecurityHelper.isPasscodeLockedOnForEdit(usePmi, isJoinBeforeHost, requestId)
                : MeetingSecurityHelper.isPasscodeLockedOnForSchedule(isJoinBeforeHost, usePmi, requestId);

        if (enableEmptyPasscode) {
            // case 1: passcode is forced on and can not be changed
            updatePasscodeOption(true, false, meeting);
            return;
        }

        // When editing, only the meeting's own passcode counts; when scheduling, the default rule
        // or a PMI passcode does.
        boolean hasPasscodeOrMeetingDefault = isEditMeeting
                ? meeting != null && meeting.hasPassword()
                : MeetingSecurityHelper.isPasscodeDefaultOn(isJoinBeforeHost, usePmi, requestId) || hasPasscodeFromPmiOrSetting(usePmi);

        if (hasPasscodeOrMeetingDefault) {
            // case 2: default have passcode
            updatePasscodeOption(true, true, meeting);
            return;
        }

        updatePasscodeOption(false, true, meeting);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (forceEnableTip != null && forceEnableTip.getVisibility() == VISIBLE) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            int tipWidth = ZmUIUtils.dip2px(context, 296);
            forceEnableTip.setX(ZmUIUtils.getDisplayWidth(context) - tipWidth);
            if (context instanceof ScheduleActivity) {
                adjustTipYForLayout(context);
            }
        }
    }

    public void applyToMeetingInfo(@NonNull MeetingInfoProtos.MeetingInfoProto.Builder builder) {
        // The passcode is written only while its input row is visible; otherwise an empty passcode
        // goes in.
        String passcode = passcodeInputLayout != null &&
                passcodeInputLayout.getVisibility() == VISIBLE
                ? getPasscode() : "";
        builder.setPassword(passcode);

        if (waitingRoomCheck != null) {
            builder.setIsEnableWaitingRoom(waitingRoomCheck.isChecked());
        }

        builder.setIsE2EeEnabled(isE2eMeeting);

        // type stays -1 when auth mode has no selected item, which then falls through to both
        // flags off and no AuthProto.
        int type = -1;
        if (isAuthUserJoinType() && authItem != null) {
            MeetingInfoProtos.AuthProto.Builder tmpAuthBuilder = MeetingInfoProtos.AuthProto.newBuilder();
            type = authItem.getAuthType();
            tmpAuthBuilder.setAuthDomain(authItem.getAuthDomain());
            tmpAuthBuilder.setAuthId(authItem.getAuthId());
            tmpAuthBuilder.setAuthType(type);
            tmpAuthBuilder.setAuthName(authItem.getAuthName());
            builder.setAuthProto(tmpAuthBuilder.build());
        }

        // Auth types 0, 1 and 3 become only-signed-in joins, type 2 becomes external auth, and
        // anything else turns both flags off.
        if (isAuthUserJoinType() && (type == 1
                || type == 0
                || type == 3)) {
            builder.setIsTurnOnExternalAuth(false);
            builder.setIsOnlySignJoin(true);
        } else if (isAuthUserJoinType() && type == 2) {
            builder.setIsTurnOnExternalAuth(true);
            builder.setIsOnlySignJoin(false);
        } else {
            builder.setIsTurnOnExternalAuth(false);
            builder.setIsOnlySignJoin(false);
        }
    }

    /**
     * Returns true at the first difference from the saved meeting, checking waiting room, passcode
     * text, passcode check, E2E, auth-only, and then the selected auth id and domain against the
     * snapshot from initAuthState.
     */
    public boolean hasChanges(@NonNull ScheduledMeetingItem meetingItem) {
        if (waitingRoomCheck != null
                && meetingItem.isEnableWaitingRoom() != waitingRoomCheck.isChecked()) {
            return true;
        }
        if (passcodeEdit != null
                && !passcodeEdit.getText().toString().equals(meetingItem.getPassword())) {
            return true;
        }
        if (passcodeCheck != null &&
                canSkipPasscodeCheck(meetingItem) != passcodeCheck.isChecked()) {
            return true;
        }

        if (e2eOption != null &&
                MeetingSecurityHelper.isE2eMeeting(isEditMeeting, meetingItem, requestId) != isE2eMeeting) {
            return true;
        }
        if (authUserCheck != null
                && MeetingSecurityHelper.isOnlyAuthUsersCanJoin(meetingItem, requestId) != authUserCheck.isChecked()) {
            return true;
        }

        if (isAuthUserJoinType() && authItem != null && originalAuthItem != null) {
            if (!ZmStringUtils.isSameString(authItem.getAuthId(), originalAuthItem.getAuthId())) {
                return true;
            }
            if (!ZmStringUtils.isSameString(authItem.getAuthDomain(), originalAuthItem.getAuthDomain())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(@NonNull View v) {
        // After dispatching, only the three toggle rows notify onOptionsChanged here; the E2E
        // choice notifies when its result arrives.
        int id = v.getId();
        if (id == R.id.optionEnableWaitingRoom) {
            onWaitingRoomOptionClicked();
        } else if (id == R.id.optionMeetingPasscode) {
            onPasscodeOptionClicked();
        } else if (id == R.id.zmCloseBtn) {
            // The close button hides the tip and records it as closed.
            if (forceEnableTip != null) {
                forceEnableTip.setVisibility(GONE);
                ZMPolicyDataHelper.getInstance().setPolicyValue(312, true);
            }
        } else if (id == R.id.optionE2EEncryption) {
            onE2eOptionClicked();
        } else if (id == R.id.optionChooseUserType) {
            onChooseUserTypeClicked();
        } else if (id == R.id.optionOnlyAllowAuthUser) {
            onAuthUserOptionClicked();
        }

        if (id == R.id.optionMeetingPasscode
                || id == R.id.optionEnableWaitingRoom
                || id == R.id.optionOnlyAllowAuthUser) {
            MeetingOptionSecurityListener listenerInst = this.listener;
            if (listenerInst != null) {
                listenerInst.onOptionsChanged();
            }
        }
    }

    /**
     * Blocks only under the new waiting-room logic, or when settings are unavailable: with all
     * three checks off, it shows the tip at the first unticked row and returns false. Otherwise it
     * returns true.
     */
    public boolean checkSecurityOptions(@Nullable ScrollView scroller) {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null || userSetting.isEnableWaitingRoomNewLogic(requestId)) {
            if (isAllSecurityOff()) {
                Context context = getContext();
                if (context == null) {
                    return false;
                }
                MeetingSecurityHelper.showSecurityTip(context,
                        context.getString(R.string.zm_description_passcode_security_202232),
                        "", getSharkView(), scroller);
                return false;
            }
        }
        return true;
    }

    /**
     * Checks only a visible, ticked passcode input. An empty passcode gives the "required" tip,
     * and a non-zero rule result gives the rule tip; both return false. Missing views count as
     * valid.
     */
    public boolean validatePasscode(
            @NonNull ZMActivity activity,
            @NonNull ScrollView scroller,
            boolean returnFalseIfPasscodeNotMeetRule) {
        if (passcodeInputLayout == null || passcodeCheck == null) {
            return true;
        }

        if (passcodeInputLayout.getVisibility() == VISIBLE
                && passcodeCheck != null
                && passcodeCheck.isChecked()) {
            String passcode = getPasscode();
            if (ZmStringUtils.isEmptyOrNull(passcode)
                    || MeetingSecurityHelper.checkPasscodeRule(passcode, requestId) != 0) {
                if (ZmStringUtils.isEmptyOrNull(passcode)) {
                    MeetingSecurityHelper.showSecurityTip(activity,
                            activity.getString(R.string.zm_title_passcode_required_171920),
                            activity.getString(R.string.zm_msg_passcode_required_171920),
                            passcodeInputLayout, scroller);
                } else {
                    MeetingSecurityHelper.showSecurityTip(activity,
                            activity.getString(R.string.zm_passcode_rule_not_meet_171920),
                            "",
                            passcodeInputLayout, scroller);
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Hides the rule popup if one was ever created.
     */
    public void stopPasscodeHelper() {
        if (passcodeInputHelper != null) {
            passcodeInputHelper.dismiss();
        }
    }

    /**
     * A tip still visible at teardown is recorded as closed, and pending positioning posts are
     * dropped so that they cannot run later.
     */
    public void cleanupTip() {
        if (forceEnableTip != null && forceEnableTip.getVisibility() == VISIBLE) {
            ZMPolicyDataHelper.getInstance().setPolicyValue(312, true);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Result codes are compared with -1, Activity.RESULT_OK; any other result leaves the state as
     * it was.
     */
    public void onActivityResultHandled(
            int requestCode,
            int resultCode,
            @Nullable Intent data) {
        if (requestCode == 2001) {
            if (data != null && resultCode == -1) {
                // A successful choice switches to auth mode and adopts the returned item; for type
                // 1 its domain is copied into every list entry with the same id, compared without
                // case.
                joinUserType = 2;

                if (isAuthUserJoinType()) {
                    authItem = data.getParcelableExtra("extra_meeting_auth_item");
                    if (authItem != null && authList != null) {
                        if (authItem.getAuthType() == 1) {
                            for (LoginMeetingAuthItem item : authList) {
                                if (item.getAuthId().equalsIgnoreCase(authItem.getAuthId())) {
                                    item.setAuthDomain(authItem.getAuthDomain());
                                }
                            }
                        }
                    }
                }
            }

            // Runs for any result of this request, so a cancelled chooser still brings the row
            // back in line with joinUserType.
            refreshAuthUserOption();
        } else if (requestCode == 2009) {
            if (resultCode == -1) {
                if (data != null) {
                    boolean e2e = data.getBooleanExtra("ARG_SELECT_E2E_RESULT_TYPE", false);
                    // Acts only on a real change: it updates the value, notifies onOptionsChanged
                    // and onE2eChanged, then updates the label.
                    if (isE2eMeeting != e2e) {
                        isE2eMeeting = e2e;
                        if (listener != null) {
                            listener.onOptionsChanged();
                            listener.onE2eChanged(isE2eMeeting);
                        }
                        updateE2eText();
                    }
                }
            }
        }
    }

    /**
     * Setting the check from outside; checking it while the tip is visible hides the tip and
     * records it as closed.
     */
    public void setWaitingRoomChecked(boolean checked) {
        if (waitingRoomCheck == null) {
            return;
        }
        waitingRoomCheck.setChecked(checked);
        if (checked && forceEnableTip != null && forceEnableTip.getVisibility() == VISIBLE) {
            forceEnableTip.setVisibility(GONE);
            ZMPolicyDataHelper.getInstance().setPolicyValue(312, true);
        }
    }

    /**
     * Runs again the same waiting-room branch that initWithMeeting chose, using the listener's
     * meeting, so it does nothing without a listener.
     */
    public void refreshWaitingRoom() {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        ScheduledMeetingItem meeting = listener.getMeetingItem();
        boolean isEnableWaitingRoomNewLogic = userSetting.isEnableWaitingRoomNewLogic(requestId);
        if (isEnableWaitingRoomNewLogic) {
            initWaitingRoomNewLogic(usePmi, meeting);
        } else {
            initWaitingRoomOldLogic(meeting);
        }
    }

    /**
     * Wraps positionForceEnableTip so that showForceEnableTip can post it through mHandler.
     */
    final Runnable positionTipRunnable = new Runnable() {
        @Override
        public void run() {
            positionForceEnableTip();
        }
    };

    /**
     * Restricts typed input to ASCII letters, digits and a fixed set of punctuation; the parent's
     * filter drops any other character.
     */
    private static class PasscodeKeyListener extends DigitsKeyListener {

        private final char[] acceptedChars =
                ("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrs"
                        + "tuvwxyz!@#$%^&*.?_-+=<>()[]{},'\\\"/\\\\|:;~`")
                        .toCharArray();

        public PasscodeKeyListener() {
            // Neither sign nor decimal point is given special handling; only the accepted set
            // decides what is kept.
            super(false, false);
        }

        @NonNull
        @Override
        protected char[] getAcceptedChars() {
            return acceptedChars;
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT;
        }
    }
}
