/*
 * Builds and runs the security section of a meeting schedule or edit screen: a waiting room
 * switch, a passcode switch with its input field, an "only authenticated users" switch with a
 * user-type picker, and an end-to-end encryption row. A host registers a
 * MeetingOptionSecurityListener, then calls initMeetingSecurity, which sets the passcode state,
 * then the auth state, then the waiting room state (which reads the join user type just set), then
 * the encryption row, and hides the whole layout when every row is gone. Row clicks toggle the
 * check views and report back through the listener, while results from the user-type picker and
 * the encryption screen come back through onActivityResult. Before saving, callers check entries
 * with validatePasscode and confirmSecuritySettings and copy them into a meeting proto with
 * fillMeetingBuilder. saveState and restoreState carry the choices across recreation, and release
 * clears pending posted work.
 */
package com.belrozo.videobox.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.belrozo.videobox.dialog.inmeetingsettings.PasscodeDialogHelper;
import com.belrozo.videobox.fragment.ScheduleChooseUserTypeFragment;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.PromptDialogUtil;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ZMMeetingSecurityOptionLayout extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ZMMeetingSecurityOption";

    /**
     * Lazily inflated tip shown when the waiting room is forced on; it is added to the listener's
     * security FrameLayout, not to this layout, so it can float over other rows.
     */
    @Nullable
    private View forceEnableTipView;
    @Nullable
    private TextView tipTitleText;
    /**
     * Row the force-enable tip is positioned against; set by showForceEnableTip and read by the
     * posted reposition task.
     */
    @Nullable
    private View tipAnchorView;
    @Nullable
    private CheckedTextView waitingRoomCheck;
    @Nullable
    private View waitingRoomOption;
    /**
     * Row holding the passcode field; its visibility decides whether fillMeetingBuilder sends the
     * typed passcode or an empty one, and whether validatePasscode checks anything.
     */
    @Nullable
    LinearLayout passcodeInputLayout;
    @Nullable
    private CheckedTextView passcodeCheck;
    @Nullable
    private View passcodeOption;
    @Nullable
    EditText passcodeEdit;
    /**
     * Created on first need by onPasscodeTouched or showPasscodeDialog and reused afterwards, so
     * only one helper instance is kept per layout.
     */
    @Nullable
    PasscodeDialogHelper passcodeDialogHelper;

    /**
     * Set by initMeetingSecurity and saved across recreation; chooses between the edit and
     * schedule lock rules in applySecurityState.
     */
    private boolean editMeeting;
    /**
     * Whether the meeting uses the personal meeting ID; changes how fillPasscode picks the text
     * for the passcode field.
     */
    private boolean usePmi;
    /**
     * Most flows need this set before initMeetingSecurity or restoreState: without it
     * applySecurityState stops early and the passcode row is never filled.
     */
    @Nullable
    MeetingOptionSecurityListener securityListener;
    /**
     * Created on the constructing thread's looper, normally the main thread, so posted tip
     * positioning runs on the UI thread; release clears it.
     */
    @NonNull
    private final Handler handler = new Handler();

    /**
     * register a listener for the options.
     */
    public void setMeetingOptionSecurityListener(@NonNull MeetingOptionSecurityListener listener) {
        // Call this before initMeetingSecurity and restoreState, since both read the listener
        // during setup.
        this.securityListener = listener;
    }

    public ZMMeetingSecurityOptionLayout(Context context, @Nullable AttributeSet attrs) {
        // Field initializers, including passcodeWatcher and handler, have already run when
        // initViews is reached, so the watcher added there is never null.
        super(context, attrs);
        initViews();
    }

    public ZMMeetingSecurityOptionLayout(Context context) {
        // Delegates with no attributes so both construction paths inflate and wire the same views.
        this(context, null);
    }

    /**
     * Save Options State
     */
    public final void saveState(@NonNull final Bundle outState) {
        // Each check view is stored only when it exists, so restoreState reads false for any key
        // that was never written.
        if (waitingRoomCheck != null) {
            outState.putBoolean("enableWaitingRoom", waitingRoomCheck.isChecked());
        }
        if (passcodeOption != null) {
            // Stores whether the passcode row was shown, so restoreState restores the passcode
            // checkbox only when that row was visible.
            outState.putBoolean("showPasscodeOption", passcodeOption.getVisibility() == View.VISIBLE);
        }
        if (passcodeCheck != null) {
            outState.putBoolean("enablePasscode", passcodeCheck.isChecked());
        }
        outState.putBoolean("mIsEditMeeting", editMeeting);
        outState.putBoolean("mIsUsePmi", usePmi);
        // The join user type and auth choices are saved as well; the auth list is stored as a
        // parcelable list and the chosen item as a parcelable.
        outState.putInt("mJoinUserType", joinUserType);
        outState.putParcelableArrayList("mAuthsList", authsList);
        outState.putParcelable("mAuthItem", authItem);
    }

    /**
     * Resume options status
     */
    public final void restoreState(@Nullable final Bundle savedInstanceState) {
        // A null bundle means a fresh start, in which case nothing is changed and
        // initMeetingSecurity supplies the state.
        if (savedInstanceState != null) {
            if (waitingRoomCheck != null) {
                waitingRoomCheck
                        .setChecked(savedInstanceState.getBoolean("enableWaitingRoom"));
            }
            if (passcodeOption != null) {
                boolean isPasscodeOptionVisible = savedInstanceState
                        .getBoolean("showPasscodeOption");
                passcodeOption
                        .setVisibility(isPasscodeOptionVisible ? View.VISIBLE : View.GONE);
                // The passcode checkbox is restored only for a visible row; a hidden row keeps its
                // current checked state.
                if (passcodeCheck != null && isPasscodeOptionVisible) {
                    passcodeCheck
                            .setChecked(savedInstanceState.getBoolean("enablePasscode"));
                    // Re-showing the passcode row refills the field from the listener's meeting
                    // item, so the listener must already be registered for this step to run.
                    if (securityListener != null) {
                        showPasscodeRow(passcodeCheck.isChecked(), securityListener.getMeetingItem());
                    }
                }
            }
            // Plain fields are restored after the views, and none of the view refresh methods are
            // re-run here.
            usePmi = savedInstanceState.getBoolean("mIsUsePmi");
            editMeeting = savedInstanceState.getBoolean("mIsEditMeeting");
            joinUserType = savedInstanceState.getInt("mJoinUserType");
            authsList = savedInstanceState.getParcelableArrayList("mAuthsList");
            authItem = savedInstanceState.getParcelable("mAuthItem");
        }
    }

    /**
     * init view
     */
    private void initViews() {
        // Inflates the options layout directly into this LinearLayout, so every findViewById below
        // searches the inflated rows.
        inflate(getContext(), R.layout.zm_meeting_security_options, this);

        // waiting rooms options
        waitingRoomCheck = (CheckedTextView) findViewById(R.id.chkEnableWaitingRoom);
        waitingRoomOption = findViewById(R.id.optionEnableWaitingRoom);
        waitingRoomOption.setOnClickListener(this);

        // passcode rows
        passcodeOption = findViewById(R.id.optionMeetingPasscode);
        passcodeOption.setOnClickListener(this);
        passcodeInputLayout = findViewById(R.id.linearPasscodeInput);
        final TextView passcodeDes = findViewById(R.id.ZmPasscodeDes);
        passcodeCheck = findViewById(R.id.chkMeetingPasscode);
        passcodeEdit = findViewById(R.id.editPasscode);
        if (passcodeEdit != null) {
            // Swaps in the passcode key listener and attaches the watcher that keeps an open
            // passcode dialog in sync with the field.
            passcodeEdit.setKeyListener(new PasscodeKeyListener());
            passcodeEdit.addTextChangedListener(passcodeWatcher);
            bindPasscodeListeners();
        }

        // auth rows
        authOptionView = findViewById(R.id.optionOnlyAllowAuthUser);
        authCheck = findViewById(R.id.chkOnlyAllowAuthUser);
        chooseUserTypeOption = findViewById(R.id.optionChooseUserType);
        joinUserTypeText = findViewById(R.id.txtJoinUserType);

        // E2E encryption
        e2eOption = findViewById(R.id.optionE2EEncryption);
        e2eText = findViewById(R.id.txtE2EEncryption);
        // Chooses the wording under the passcode field: one text when the profile disables
        // embedding the passcode in the join link, the other otherwise or when no profile is
        // loaded.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        boolean isDisablePwdEmbedInJoinUrl = userProfile != null && userProfile.isDisablePwdEmbedInJoinUrl();
        if (isDisablePwdEmbedInJoinUrl) {
            passcodeDes.setText(R.string.zm_txt_passcode_entered_216417);
        } else {
            passcodeDes.setText(R.string.zm_txt_passcode_embedded_216417);
        }

        // Auth rows are wired last because this call registers their click listeners only when the
        // profile and both auth views are present.
        updateAuthOptionVisibility();
    }

    /**
     * Hides the "only authenticated users" row when the profile locks that setting without making
     * it the default, and shows it in every other case.
     */
    private void updateAuthOptionVisibility() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null || chooseUserTypeOption == null || authOptionView == null) {
            return;
        }
        boolean enableLockAuthUserCanJoin = !ScheduleMeetingUtils.isDefaultOnlyAuthUsersCanJoin(userProfile)
                && userProfile.isLockOnlyAuthUsersCanJoin();
        authOptionView.setVisibility(enableLockAuthUserCanJoin ? View.GONE : View.VISIBLE);
        // Click listeners are attached here, after the null checks, so with no current profile the
        // auth rows never respond to taps.
        authOptionView.setOnClickListener(this);
        chooseUserTypeOption.setOnClickListener(this);
    }

    /**
     * Both a touch listener and a click listener are bound so the passcode helper opens for finger
     * touches and for click events such as those sent by accessibility services.
     */
    private void bindPasscodeListeners() {
        if (passcodeEdit == null) {
            return;
        }
        passcodeEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for every motion event of a gesture, not once per tap, so
                // prepareForPasscode and the dialog show call can repeat; returning false lets the
                // EditText still handle focus and cursor placement.
                onPasscodeTouched();
                return false;
            }
        });
        passcodeEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onPasscodeTouched();
            }
        });
    }

    /**
     * Does nothing until a listener is registered; otherwise asks the listener to prepare, shows
     * the passcode helper over the input row and, when show reports success, pushes the current
     * text into it.
     */
    private void onPasscodeTouched() {
        if (securityListener == null || passcodeEdit == null) {
            return;
        }
        securityListener.prepareForPasscode();
        if (passcodeDialogHelper == null) {
            passcodeDialogHelper = new PasscodeDialogHelper(getContext());
        }
        if (passcodeInputLayout != null && passcodeDialogHelper.show(passcodeInputLayout)) {
            passcodeDialogHelper.updatePasscode(getPasscode());
        }
        // With spoken feedback on, the cursor is moved to the end of the text after the dialog
        // opens.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            passcodeEdit.setSelection(passcodeEdit.getText().toString().length());
        }
    }

    /**
     * Same show-and-sync steps as onPasscodeTouched without notifying the listener.
     */
    private void showPasscodeDialog() {
        if (passcodeDialogHelper == null) {
            passcodeDialogHelper = new PasscodeDialogHelper(getContext());
        }
        if (passcodeInputLayout != null && passcodeDialogHelper.show(passcodeInputLayout)) {
            passcodeDialogHelper.updatePasscode(getPasscode());
        }
    }

    /**
     * Order matters: applySecurityState sets the passcode rows first, initAuthItems sets
     * joinUserType next, and the new waiting room logic reads joinUserType to decide whether to
     * force the waiting room on.
     */
    public final void initMeetingSecurity(@Nullable final ScheduledMeetingItem meetingItem,
                               boolean isEdit, final boolean isPmi) {
        this.editMeeting = isEdit;
        this.usePmi = isPmi;
        applySecurityState(isPmi, meetingItem);
        initAuthItems(meetingItem);
        if (ScheduleMeetingUtils.isPasscodeNewEnabled()) {
            initWaitingRoomNew(isPmi, meetingItem);
        } else {
            initWaitingRoomOld(meetingItem);
        }
        initE2EOption(meetingItem);
        // If any row view is missing, the layout is left visible rather than judged empty.
        if (waitingRoomOption == null || passcodeOption == null || e2eOption == null
                || chooseUserTypeOption == null) {
            return;
        }
        // The whole section is hidden only when the waiting room, passcode, encryption and
        // user-type rows are all GONE; the auth switch row is not part of this test.
        boolean isAllInvisible = (waitingRoomOption.getVisibility() == GONE)
                && (passcodeOption.getVisibility() == GONE)
                && (e2eOption.getVisibility() == GONE)
                && (chooseUserTypeOption.getVisibility() == GONE);
        if (isAllInvisible) {
            setVisibility(GONE);
        }
    }

    /**
     * Sets joinUserType, authsList, authItem and initialAuthItem from an existing meeting, or from
     * profile defaults when meetingItem is null, then redraws the auth rows.
     */
    private void initAuthItems(@Nullable ScheduledMeetingItem meetingItem) {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return;
        }
        if (meetingItem != null) {
            MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
            // Without a meeting helper the method returns before initialAuthItem is set and before
            // the auth rows are refreshed.
            if (meetingHelper == null) {
                return;
            }
            // Type 2 marks a meeting limited to authenticated users and type 1 marks everyone,
            // matching isJoinUserTypeAuth.
            joinUserType = ScheduleMeetingUtils.isMeetingOnlyAuthUsersCanJoin(userProfile, meetingItem)
                    ? 2 : 1;
            authsList = ScheduleMeetingUtils.getAuthItems(userProfile);
            MeetingInfoProtos.MeetingInfoProto meetingInfoProto =
                meetingHelper.getMeetingItemByNumber(meetingItem.getMeetingNo());
            if (meetingInfoProto != null && isJoinUserTypeAuth()) {
                MeetingInfoProtos.AuthProto authProto = meetingInfoProto.getAuthProto();
                if (authProto != null) {
                    authItem = new LoginMeetingAuthItem(authProto);
                    // When the setting is locked, the meeting's auth item is replaced by the list
                    // entry with the same id, which may leave authItem null if no entry matches.
                    if (userProfile.isLockOnlyAuthUsersCanJoin()) {
                        authItem = ScheduleMeetingUtils.findAuthItem(authsList, authItem.getAuthId());
                    } else {
                        boolean isExist = false;
                        // Looks for the meeting's auth item in the list: a case-insensitive id
                        // match copies the domain between the list entry and the meeting's item
                        // depending on the lock flag, and a type 0 entry with the same name
                        // replaces authItem with the list entry.
                        for (LoginMeetingAuthItem item : authsList) {
                            if (item.getAuthId().equalsIgnoreCase(authItem.getAuthId())) {
                                isExist = true;
                                if (userProfile.isLockOnlyAuthUsersCanJoin()) {
                                    authItem.setAuthDomain(item.getAuthDomain());
                                } else {
                                    item.setAuthDomain(authItem.getAuthDomain());
                                }
                            } else if (item.getAuthType() == 0
                                    && ZmStringUtils.isSameString(item.getAuthName(), authItem.getAuthName())) {
                                isExist = true;
                                authItem = item;
                            }
                        }
                        // An auth item not found in the list is appended to it and its id is
                        // remembered as selectedAuthId, so the picker can show it as a choice.
                        if (!isExist) {
                            authsList.add(authItem);
                            selectedAuthId = authItem.getAuthId();
                        }
                    }
                }
            }
        } else {
            initJoinUserType(userProfile);
        }
        // Fallback when nothing was picked: the first entry flagged as UI-selected wins, otherwise
        // the first entry; an empty or null list leaves authItem null.
        if (authItem == null && authsList != null && authsList.size() > 0) {
            for (LoginMeetingAuthItem item : authsList) {
                if (item.isUiSelect()) {
                    authItem = item;
                    break;
                }
            }
            if (authItem == null) {
                authItem = authsList.get(0);
            }
        }
        // Snapshot used by hasChangedFromSchedule to tell whether the user picked a different auth
        // id or domain.
        initialAuthItem = authItem;

        refreshAuthUserState();
    }

    /**
     * Sets the auth checkbox from joinUserType, then lets updateJoinUserTypeRow derive
     * joinUserType back from the checkbox and redraw the user-type row.
     */
    public final void refreshAuthUserState() {
        if (joinUserTypeText == null || authCheck == null || authOptionView == null) {
            return;
        }

        if (joinUserType == 2) {
            authCheck.setChecked(true);
        } else {
            PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
            // When the profile locks auth-only joining and this meeting is for everyone, the auth
            // row is hidden so the choice cannot be changed; with no profile it stays visible.
            if (userProfile == null ? false : userProfile.isLockOnlyAuthUsersCanJoin()) {
                authOptionView.setVisibility(GONE);
                authCheck.setChecked(false);
            } else {
                authCheck.setChecked(false);
            }
        }

        updateJoinUserTypeRow();
    }

    public final boolean isJoinUserTypeAuth() {
        return joinUserType == 2;
    }

    /**
     * Used for a new meeting: starts from the profile's default and falls back to type 1 when that
     * default is auth-only but the profile offers no auth items.
     */
    private void initJoinUserType(@NonNull PTUserProfile userProfile) {
        joinUserType = ScheduleMeetingUtils.isDefaultOnlyAuthUsersCanJoin(userProfile)
                ? 2 : 1;
        authsList = ScheduleMeetingUtils.getAuthItems(userProfile);
        if (isJoinUserTypeAuth() && authsList.size() != 0) {
            authItem = ScheduleMeetingUtils.findAuthItem(authsList, "");
        } else {
            joinUserType = 1;
        }
    }

    // E2E encryption
    private void initE2EOption(@Nullable ScheduledMeetingItem meetingItem) {
        if (e2eOption == null) {
            return;
        }
        if (!ScheduleMeetingUtils.isE2EOptionEnabled()) {
            e2eOption.setVisibility(GONE);
        } else {
            e2eOption.setVisibility(VISIBLE);
            // A null meetingItem is passed straight to ScheduleMeetingUtils, which decides the
            // state for a new meeting.
            isE2eMeeting = ScheduleMeetingUtils.isE2EMeeting(meetingItem);
            ZMLog.i("initE2EOption", "mIsE2EMeeting==" + isE2eMeeting, new Object[0]);
            updateE2ELabel();

            final PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
            final boolean isLockE2e = userProfile == null ? false : userProfile.isLockE2eeMeeting();
            if (!isLockE2e) {
                e2eOption.setOnClickListener(this);
            }
        }
    }

    /**
     * Label reflects isE2eMeeting, which is changed later only by the encryption screen's result
     * in onActivityResult.
     */
    private void updateE2ELabel() {
        if (e2eText == null) {
            return;
        }
        if (isE2eMeeting) {
            e2eText.setText(R.string.zm_lbl_end_to_end_172332);
        } else {
            e2eText.setText(R.string.zm_lbl_end_to_end_enhance_172332);
        }
    }

    /**
     * Newer waiting room rule: for meetings open to everyone that end up with no passcode and no
     * waiting room, the waiting room is turned on and a tip is shown.
     */
    private void initWaitingRoomNew(boolean isPmi, @Nullable ScheduledMeetingItem meetingItem) {
        ZMLog.i(TAG, "initWaitingRoomNewLogic", new Object[0]);
        if (waitingRoomCheck == null || waitingRoomOption == null || passcodeOption == null
                || passcodeCheck == null) {
            return;
        }

        // A tip from an earlier run is detached first, so calling initMeetingSecurity again does
        // not leave a stale tip on screen.
        if (forceEnableTipView != null && securityListener != null) {
            FrameLayout securityFrameLayout = securityListener.getSecurityFrameLayout();
            if (securityFrameLayout != null) {
                securityFrameLayout.removeView(forceEnableTipView);
            }
        }

        boolean isLockWaitingRoom = ScheduleMeetingUtils.isLockWaitingRoom();
        boolean isWaitingRoomOn = ScheduleMeetingUtils.isWaitingRoomOn();

        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        // Whether the profile requires a passcode for this kind of meeting; for a personal meeting
        // ID the older force-with-password flag counts only when the new passcode logic is off.
        boolean enableForcePasscode = profile != null && ((!isPmi && profile.isEnableRequirePassword())
                || (isPmi && (profile.isEnablePMIRequirePassword() || (profile.isEnableForcePMIJBHWithPassword()
                    && !ScheduleMeetingUtils.isPasscodeNewEnabled()))));
        profile = PTApp.getInstance().getCurrentUserProfile();
        boolean lockForcePasscode = profile == null ? false
                : isPmi ? profile.isLockPMIRequirePassword() : profile.isLockScheduleRequirePassword();

        boolean isEveryOne = joinUserType == 1;
        // For a new meeting, the meeting counts as passcode-less when the profile does not require
        // one; for an existing meeting, when it has no stored passcode or an empty one.
        boolean notHasPassword = meetingItem == null ? !enableForcePasscode
                : !meetingItem.hasPassword() || ZmStringUtils.isEmptyOrNull(meetingItem.getPassword());
        boolean forceRequiredPasscode = (lockForcePasscode && !enableForcePasscode)
                || notHasPassword;

        // Example: a new meeting for everyone, a profile that does not require a passcode and a
        // waiting room that is off by default gives forceRequiredPasscode true and this flag true,
        // so the waiting room is forced on.
        boolean isDisableWaitingRoomWhenEnablePasscode = meetingItem == null ? !isWaitingRoomOn
                : !meetingItem.isEnableWaitingRoom();

        // A waiting room locked off is hidden and none of the later steps run, including the
        // forced case.
        if (isLockWaitingRoom && !isWaitingRoomOn) {
            waitingRoomOption.setVisibility(View.GONE);
            return;
        }

        boolean isForceSetWaitRoomOpen = isEveryOne
                && forceRequiredPasscode && isDisableWaitingRoomWhenEnablePasscode;
        // Outside the forced case, the ordinary rule applies, with the lock deciding whether the
        // switch is disabled.
        if (!isForceSetWaitRoomOpen) {
            updateWaitingRoomCheck(meetingItem, isLockWaitingRoom);
            return;
        }

        // In the forced case the switch is checked but its enabled state is not changed here.
        waitingRoomOption.setVisibility(View.VISIBLE);
        waitingRoomCheck.setChecked(true);

        ZMLog.i("ZMPolicyUIHelper", "isForceOpenWaitingRoomAlertClosed", new Object[0]);
        boolean isClosed;
        // Policy key 287 records whether the tip was dismissed before; a failed query is read as
        // not dismissed, so the tip is still shown.
        ZMPolicyDataHelper.BooleanQueryResult result = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(287);
        if (!result.isSuccess()) {
            ZMLog.e("ZMPolicyUIHelper", "isForceOpenWaitingRoomAlertClosed failed", new Object[0]);
            isClosed = false;
        } else {
            ZMLog.i("ZMPolicyUIHelper", "isForceOpenWaitingRoomAlertClosed boolResult==" + result.getResult(),
                    new Object[0]);
            isClosed = result.getResult();
        }
        if (!isClosed) {
            showForceEnableTip(waitingRoomOption);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a visible tip is moved when the screen rotates or resizes.
        if (forceEnableTipView == null || forceEnableTipView.getVisibility() != VISIBLE) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // X is the display width minus dip2px of 296; for example, if dip2px gives 888 on a
        // 1080-pixel-wide display, the tip's left edge sits at X 192.
        forceEnableTipView.setX(ZmUIUtils.getDisplayWidth(context)
                - ZmUIUtils.dip2px(context, 296));
        // Only ScheduleActivity gets the orientation-dependent vertical offset here; other hosts
        // keep the Y set by repositionTip.
        if (context instanceof ScheduleActivity) {
            positionTipForMode(context);
        }
    }

    private void showForceEnableTip(@Nullable View anchor) {
        if (anchor == null) {
            return;
        }
        Context context;
        // Inflated once with this as the parent for layout params but not attached; both the tip
        // body and its close button route taps to onClick, so taps on the tip are absorbed rather
        // than passing through.
        if (forceEnableTipView == null && (context = getContext()) != null) {
            forceEnableTipView =
                    LayoutInflater.from(context).inflate(R.layout.zm_security_force_enable_tip, this, false);
            tipTitleText = forceEnableTipView.findViewById(R.id.zmSecurityTitle);
            final View closedView = forceEnableTipView.findViewById(R.id.zmCloseBtn);
            forceEnableTipView.setOnClickListener(this);
            if (closedView != null) {
                closedView.setOnClickListener(this);
            }
        }
        tipAnchorView = anchor;
        // Positioning is posted instead of run now, so the anchor's position is read in a later
        // message, after the current setup call has finished.
        handler.post(updateTipPositionTask);
    }

    /**
     * Posted by showForceEnableTip and removed by release, so repositioning does not run after
     * teardown.
     */
    final Runnable updateTipPositionTask = new Runnable() {
        @Override
        public void run() {
            repositionTip();
        }
    };

    /**
     * Places the tip and adds it to the listener's frame; it bails out when any needed view or the
     * listener is missing, or when the host fragment is not added.
     */
    private void repositionTip() {
        Context context = getContext();
        if (context == null || forceEnableTipView == null || tipAnchorView == null
                || securityListener == null || tipTitleText == null) {
            return;
        }
        Fragment fragment = securityListener.getFragmentContext();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        forceEnableTipView.setX(ZmUIUtils.getDisplayWidth(context)
                - ZmUIUtils.dip2px(context, 296));
        if (context instanceof ScheduleActivity) {
            positionTipForMode(context);
        } else {
            // Hosts other than ScheduleActivity use a fixed offset of 24 below the anchor's Y,
            // whatever the orientation.
            int offset = 24;
            forceEnableTipView.setY(tipAnchorView.getY() + ZmUIUtils.dip2px(context, offset));
        }
        FrameLayout securityFrameLayout = securityListener.getSecurityFrameLayout();
        if (securityFrameLayout != null) {
            // Removing before adding stops addView from failing when the tip is already a child of
            // this frame, and puts it on top of the frame's other children.
            securityFrameLayout.removeView(forceEnableTipView);
            securityFrameLayout.addView(forceEnableTipView);
        }
        // The title text is set each time the tip is placed.
        tipTitleText.setText(R.string.zm_tip_msg_force_enable_waitingroom_201331);
    }

    private void positionTipForMode(@NonNull Context context) {
        if (forceEnableTipView == null || tipAnchorView == null) {
            return;
        }
        // Landscape places the tip 20 below the anchor's Y and portrait places it 28 below, both
        // converted with dip2px.
        int offset = ZmUIUtils.isLandscapeMode(context) ? 20 : 28;
        forceEnableTipView.setY(tipAnchorView.getY() + ZmUIUtils.dip2px(context, offset));
    }

    /**
     * True when the meeting has a passcode, or when the waiting room is both supported and
     * enabled; && binds before ||, so support alone is not enough.
     */
    private static boolean hasPasscodeOrWaitingRoom(@Nullable ScheduledMeetingItem meetingItem) {
        if (meetingItem == null) {
            return false;
        }
        return meetingItem.hasPassword() || meetingItem.isSupportWaitingRoom()
                && meetingItem.isEnableWaitingRoom();
    }

    /**
     * Older waiting room rule: hide the row when it is locked off, otherwise show it with the lock
     * deciding whether the switch is disabled; no forced enabling and no tip.
     */
    private void initWaitingRoomOld(@Nullable ScheduledMeetingItem meetingItem) {
        ZMLog.i(TAG, "initWaitingRoomOldLogic", new Object[0]);
        if (waitingRoomOption == null) {
            return;
        }
        boolean isLockWaitingRoom = ScheduleMeetingUtils.isLockWaitingRoom();
        boolean canChooseForLocked = ScheduleMeetingUtils.isWaitingRoomOn();
        if (!canChooseForLocked && isLockWaitingRoom) {
            waitingRoomOption.setVisibility(View.GONE);
        } else {
            updateWaitingRoomCheck(meetingItem, isLockWaitingRoom);
        }
    }

    /**
     * Makes the waiting room row visible and sets its checkbox; isDisable true means the setting
     * is locked, so the profile default is shown and the row cannot be toggled.
     */
    private void updateWaitingRoomCheck(@Nullable ScheduledMeetingItem meetingItem,
                                        boolean isDisable) {
        if (waitingRoomOption == null || waitingRoomCheck == null) {
            return;
        }
        waitingRoomOption.setVisibility(View.VISIBLE);
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            // Without a profile the row stays visible but its checked and enabled states are left
            // as they were.
            return;
        }
        if (!isDisable) {
            if (meetingItem != null) {
                // An existing meeting keeps its own waiting room setting.
                waitingRoomCheck.setChecked(ScheduleMeetingUtils.isMeetingWaitingRoomEnabled(profile, meetingItem));
            } else {
                //need to check pmi
                boolean isLogPRM = ScheduleMeetingUtils.isUsePmiByDefault(profile);
                // A new meeting uses the personal meeting's waiting room setting when the profile
                // schedules with it by default and that meeting exists; otherwise it uses the
                // profile default.
                ScheduledMeetingItem pmiItem = ScheduleMeetingUtils.getPmiMeetingItem();
                if (isLogPRM && pmiItem != null) {
                    waitingRoomCheck.setChecked(ScheduleMeetingUtils.isMeetingWaitingRoomEnabled(profile, pmiItem));
                } else {
                    waitingRoomCheck.setChecked(ScheduleMeetingUtils.isDefaultWaitingRoomEnabled(profile));
                }
            }
        } else {
            waitingRoomCheck.setChecked(ScheduleMeetingUtils.isDefaultWaitingRoomEnabled(profile));
        }
        waitingRoomCheck.setEnabled(!isDisable);
        waitingRoomOption.setEnabled(!isDisable);
    }


    /**
     * Copies the UI state into the meeting builder: the passcode only when its input row is
     * visible, the waiting room checkbox, the encryption flag and, for auth-only meetings, the
     * chosen auth item.
     */
    public final void fillMeetingBuilder(@NonNull final MeetingInfoProtos.MeetingInfoProto.Builder meetingInfo) {
        String password = (passcodeInputLayout != null && passcodeInputLayout.getVisibility() == View.VISIBLE)
                ? getPasscode() : "";
        meetingInfo.setPassword(password);
        if (waitingRoomCheck != null) {
            meetingInfo.setIsEnableWaitingRoom(waitingRoomCheck.isChecked());
        }
        meetingInfo.setIsE2EeEnabled(isE2eMeeting);

        // Stays -1 unless an auth item is written, which sends every case without one into the
        // last branch.
        int externalType = -1;
        if (isJoinUserTypeAuth() && authItem != null) {
            MeetingInfoProtos.AuthProto.Builder authProto = MeetingInfoProtos.AuthProto.newBuilder();
            externalType = authItem.getAuthType();
            authProto.setAuthDomain(authItem.getAuthDomain());
            authProto.setAuthId(authItem.getAuthId());
            authProto.setAuthType(externalType);
            authProto.setAuthName(authItem.getAuthName());
            meetingInfo.setAuthProto(authProto.build());
        }
        // Auth types 0 and 1 mean sign-in only, type 2 means external auth, and anything else,
        // including auth-only with no item, turns both flags off; for example type 2 gives
        // external auth true and sign-in-only false.
        if (isJoinUserTypeAuth() && (externalType == 1 || externalType == 0)) {
            meetingInfo.setIsTurnOnExternalAuth(false);
            meetingInfo.setIsOnlySignJoin(true);
        } else if (isJoinUserTypeAuth() && (externalType == 2)) {
            meetingInfo.setIsTurnOnExternalAuth(true);
            meetingInfo.setIsOnlySignJoin(false);
        } else {
            meetingInfo.setIsTurnOnExternalAuth(false);
            meetingInfo.setIsOnlySignJoin(false);
        }
    }

    /**
     * Returns on the first difference between the UI and the stored meeting, checking the waiting
     * room, the passcode text, the passcode switch, encryption, the auth switch, and then the
     * chosen auth id and domain against initialAuthItem.
     */
    public final boolean hasChangedFromSchedule(@NonNull ScheduledMeetingItem meetingItem) {
        if (waitingRoomCheck != null && meetingItem.isEnableWaitingRoom() != waitingRoomCheck.isChecked()) {
            return true;
        }

        // Compares the exact field text, so any edit to the passcode counts as a change even if
        // the passcode row is hidden.
        if (passcodeEdit != null && !passcodeEdit.getText().toString().equals(meetingItem.getPassword())) {
            return true;
        }

        if (passcodeCheck != null && requiresPasscodeForMeeting(meetingItem) != passcodeCheck.isChecked()) {
            return true;
        }

        if (e2eOption != null && ScheduleMeetingUtils.isE2EMeeting(meetingItem) != isE2eMeeting) {
            return true;
        }

        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile != null && authCheck != null) {
            if (ScheduleMeetingUtils.isMeetingOnlyAuthUsersCanJoin(userProfile, meetingItem)
                    != authCheck.isChecked()) {
                return true;
            }
        }

        // Auth ids and domains are compared with isSameString against the snapshot taken in
        // initAuthItems, not against the meeting item.
        if (isJoinUserTypeAuth() && authItem != null && initialAuthItem != null) {
            if (!ZmStringUtils.isSameString(authItem.getAuthId(), initialAuthItem.getAuthId())) {
                return true;
            }

            if (!ZmStringUtils.isSameString(authItem.getAuthDomain(), initialAuthItem.getAuthDomain())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Expected passcode switch state for an existing meeting: false when the option is hidden or
     * no listener is set, true when editing the passcode is locked, otherwise true if the meeting
     * has a passcode or getChkJBH is set and a passcode is required.
     */
    private boolean requiresPasscodeForMeeting(@NonNull ScheduledMeetingItem meetingItem) {
        if (ScheduleMeetingUtils.isPasscodeOptionHidden(true) || securityListener == null) {
            return false;
        }
        if (ScheduleMeetingUtils.isEditPasscodeLocked(true, securityListener.getChkJBH())) {
            return true;
        }
        return !ZmStringUtils.isEmptyOrNull(meetingItem.getPassword())
                || securityListener.getChkJBH() && ScheduleMeetingUtils.isSchedulePasscodeRequired(true, true);
    }

    /**
     * Chooses the passcode switch state: hidden rows stop here; a lock checks and disables the
     * switch; otherwise the switch is checked when the meeting or policy calls for a passcode, and
     * unchecked in every other case, all while left enabled.
     */
    public final void applySecurityState(boolean enablePMI, @Nullable ScheduledMeetingItem meetingItem) {
        this.usePmi = enablePMI;
        if (applyPasscodeRequirement(enablePMI)) {
            return;
        }
        if (securityListener == null) {
            return;
        }
        boolean chkJBH = securityListener.getChkJBH();
        // Edit and schedule use different lock rules, and each helper takes its arguments in its
        // own order.
        boolean locked = editMeeting ? ScheduleMeetingUtils.isEditPasscodeLocked(enablePMI, chkJBH)
                : ScheduleMeetingUtils.isSchedulePasscodeLocked(chkJBH, enablePMI);
        if (locked) {
            setPasscodeState(true, false, meetingItem);
            return;
        }
        // && binds before ||, so this reads as: editing a meeting that has a passcode, or
        // scheduling when a passcode is required or the personal meeting already has one.
        boolean needClick = editMeeting && meetingItem != null && meetingItem.hasPassword()
                || !editMeeting && (ScheduleMeetingUtils.isSchedulePasscodeRequired(chkJBH, enablePMI)
                || hasPasscodeForMeeting(enablePMI));
        if (needClick) {
            setPasscodeState(true, true, meetingItem);
            return;
        }
        setPasscodeState(false, true, meetingItem);
    }

    /**
     * Returns true when the passcode option is hidden for this meeting type, telling
     * applySecurityState to stop after hiding the rows.
     */
    private boolean applyPasscodeRequirement(boolean enablePMI) {
        if (ScheduleMeetingUtils.isPasscodeOptionHidden(enablePMI)) {
            setPasscodeRowVisibility(true);
            return true;
        }
        setPasscodeRowVisibility(false);
        return false;
    }

    /**
     * true hides the passcode row and its input; false shows the row and shows the input only if
     * the switch is already checked.
     */
    private void setPasscodeRowVisibility(boolean invisible) {
        if (passcodeOption == null || passcodeInputLayout == null || passcodeCheck == null) {
            return;
        }
        passcodeOption.setVisibility(invisible ? View.GONE : View.VISIBLE);
        boolean checked = !invisible && passcodeCheck.isChecked();
        passcodeInputLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the switch's checked and enabled states, disabling the whole row with it, then shows or
     * hides the input and refills it when shown.
     */
    private void setPasscodeState(boolean isChecked, boolean isEnabled, @Nullable ScheduledMeetingItem meetingItem) {
        if (passcodeCheck == null || passcodeOption == null) {
            return;
        }
        passcodeCheck.setChecked(isChecked);
        passcodeCheck.setEnabled(isEnabled);
        passcodeOption.setEnabled(isEnabled);
        showPasscodeRow(isChecked, meetingItem);
    }

    /**
     * Showing the row also refills the field, which replaces any text the user typed with the
     * value chosen by fillPasscode.
     */
    private void showPasscodeRow(boolean show, @Nullable ScheduledMeetingItem meetingItem) {
        if (passcodeInputLayout != null) {
            passcodeInputLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {
            fillPasscode(meetingItem);
        }
    }

    /**
     * Chooses the field text: for a personal meeting ID, the stored passcode or empty; otherwise
     * the stored passcode, or the current text if it is not empty, or else a random passcode from
     * the profile.
     */
    private void fillPasscode(@Nullable ScheduledMeetingItem meetingItem) {
        if (passcodeEdit == null || passcodeCheck == null) {
            return;
        }
        if (usePmi) {
            if (meetingItem != null && meetingItem.hasPassword()) {
                passcodeEdit.setText(meetingItem.getPassword());
            } else {
                passcodeEdit.setText("");
            }
        } else if (meetingItem != null && meetingItem.hasPassword()) {
            passcodeEdit.setText(meetingItem.getPassword());
        } else if (ZmStringUtils.isEmptyOrNull(getPasscode())) {
            PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
            if (profile != null) {
                passcodeEdit.setText(profile.getRandomPassword());
            }
        }
        // setText also triggers passcodeWatcher, so an open passcode dialog sees the new value;
        // the cursor then goes to the end.
        passcodeEdit.setSelection(passcodeEdit.getText().length());
    }

    @Nullable
    private View authOptionView;
    @Nullable
    private CheckedTextView authCheck;
    @Nullable
    private View chooseUserTypeOption;
    @Nullable
    private TextView joinUserTypeText;
    /**
     * 1 means anyone can join and 2 means only authenticated users; updateJoinUserTypeRow keeps it
     * in step with authCheck.
     */
    private int joinUserType;
    @Nullable
    private ArrayList<LoginMeetingAuthItem> authsList;
    @Nullable
    private LoginMeetingAuthItem authItem = null;
    @Nullable
    private LoginMeetingAuthItem initialAuthItem = null;
    /**
     * Set only when a meeting's auth item was missing from the list and appended; passed to the
     * user-type picker.
     */
    @Nullable
    private String selectedAuthId;

    /**
     * Written only from the meeting at init and from the encryption screen's result, then sent by
     * fillMeetingBuilder.
     */
    private boolean isE2eMeeting = false;
    @Nullable
    private View e2eOption;
    @Nullable
    private TextView e2eText;

    /**
     * Dispatches taps on the rows and the tip's close button; a tap on the tip body matches no
     * branch here.
     */
    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.optionEnableWaitingRoom) {
            toggleWaitingRoom();
        } else if (id == R.id.optionMeetingPasscode) {
            togglePasscode();
        } else if (id == R.id.zmCloseBtn) {
            dismissForceEnableTip();
        }
        // E2E encryption
        else if (id == R.id.optionE2EEncryption) {
            openE2EOption();
        } else if (id == R.id.optionChooseUserType) {
            openChooseUserType();
        } else if (id == R.id.optionOnlyAllowAuthUser) {
            toggleAuthOption();
        }

        // The passcode, waiting room and auth toggles notify the listener after their own handlers
        // run; encryption changes notify from onActivityResult instead.
        if (id == R.id.optionMeetingPasscode
                || id == R.id.optionEnableWaitingRoom
                || id == R.id.optionOnlyAllowAuthUser) {
            if (securityListener != null) {
                securityListener.notifySecurityChanged();
            }
        }
    }


    /**
     * Flips the waiting room, then runs the all-off check, whose alert does not undo the flip.
     */
    private void toggleWaitingRoom() {
        if (waitingRoomCheck != null) {
            waitingRoomCheck.setChecked(!waitingRoomCheck.isChecked());
            confirmSecuritySettings(null);
            // Turning the waiting room off while the forced tip is showing hides the tip and
            // records it as dismissed under policy key 287, so it does not show again.
            if (!waitingRoomCheck.isChecked() && forceEnableTipView != null
                    && forceEnableTipView.getVisibility() == VISIBLE) {
                forceEnableTipView.setVisibility(GONE);
                ZMPolicyDataHelper.getInstance().setBooleanValue(287, true);
            }
        }
    }

    /**
     * The close button records the same dismissal flag as turning the waiting room off.
     */
    private void dismissForceEnableTip() {
        if (forceEnableTipView != null) {
            forceEnableTipView.setVisibility(GONE);
            ZMPolicyDataHelper.getInstance().setBooleanValue(287, true);
        }
    }

    /**
     * Starts the encryption screen with the current flag; its answer comes back in
     * onActivityResult under request code 2009.
     */
    private void openE2EOption() {
        if (securityListener != null) {
            E2EOptionActivity.start(securityListener.getFragmentContext(), isE2eMeeting);
        }
    }

    /**
     * Flips the auth switch, lets updateJoinUserTypeRow update joinUserType and the picker row,
     * tells the listener, then runs the all-off check.
     */
    private void toggleAuthOption() {
        if (authCheck == null) {
            return;
        }
        authCheck.setChecked(!authCheck.isChecked());
        updateJoinUserTypeRow();
        if (securityListener != null) {
            securityListener.notifyAuthChanged();
        }
        confirmSecuritySettings(null);
    }

    /**
     * The picker opens only for auth-only meetings; an empty auth id is passed when no item is
     * chosen.
     */
    private void openChooseUserType() {
        if (joinUserType != 2) {
            return;
        }
        if (securityListener != null) {
            String authId = authItem == null ? "" : authItem.getAuthId();
            ScheduleChooseUserTypeFragment.show(securityListener.getFragmentContext(), authId, selectedAuthId, this.authsList);
        }
    }

    /**
     * The checkbox is the source of truth here: checked sets type 2 and shows the picker row,
     * unchecked sets type 1 and hides it.
     */
    private void updateJoinUserTypeRow() {
        if (chooseUserTypeOption == null || authCheck == null || joinUserTypeText == null) {
            return;
        }
        if (authCheck.isChecked()) {
            chooseUserTypeOption.setVisibility(View.VISIBLE);
            joinUserType = 2;
            if (authItem != null) {
                // Auth type 1 shows a count of domains: if parseAuthDomains returns 3 entries, the
                // label is formatted with 3; other types show the auth name.
                if (authItem.getAuthType() == 1) {
                    String strAuthName = getContext().getString(R.string.zm_lbl_internal_domain_120783,
                            ScheduleMeetingUtils.parseAuthDomains(authItem.getAuthDomain()).size());
                    joinUserTypeText.setText(strAuthName);
                } else {
                    joinUserTypeText.setText(authItem.getAuthName());
                }
            }
        } else {
            chooseUserTypeOption.setVisibility(View.GONE);
            joinUserType = 1;
        }
    }


    /**
     * Confirm that the security row is legal.
     */
    public final boolean confirmSecuritySettings(@Nullable final ScrollView optionScrollView) {
        // With the new passcode logic off, any combination is accepted.
        boolean isPasscodeNewEnable = ScheduleMeetingUtils.isPasscodeNewEnabled();
        if (!isPasscodeNewEnable) {
            return true;
        }
        // When the passcode, waiting room and auth switches are all off, an alert is shown and
        // false is returned; the alert's OK button scrolls to the passcode field only when a
        // scroll view was passed.
        if (isSecurityOptionsOff()) {
            Context context = getContext();
            if (context == null) {
                return false;
            }
            new ZMAlertDialog.Builder(context)
                    .setTitle(R.string.zm_description_passcode_security_202232)
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (optionScrollView != null) {
                                scrollToPasscode(optionScrollView);
                            }
                        }
                    })
                    .create().show();
            return false;
        }
        return true;
    }

    /**
     * Returns false when any of the three check views is missing, so missing views never block
     * saving.
     */
    private boolean isSecurityOptionsOff() {
        if (passcodeCheck == null || waitingRoomCheck == null || authCheck == null) {
            return false;
        }
        return !passcodeCheck.isChecked() && !waitingRoomCheck.isChecked() && !authCheck.isChecked();
    }

    /**
     * Flips the passcode switch; turning it off closes the passcode dialog before the input row is
     * hidden.
     */
    private void togglePasscode() {
        if (passcodeCheck == null) {
            return;
        }
        passcodeCheck.setChecked(!passcodeCheck.isChecked());
        if (passcodeDialogHelper != null && !passcodeCheck.isChecked()) {
            passcodeDialogHelper.dismiss();
        }

        // The input row is redrawn only when a listener is registered, because the meeting item
        // comes from it.
        if (securityListener != null) {
            showPasscodeRow(passcodeCheck.isChecked(), securityListener.getMeetingItem());
        }
        confirmSecuritySettings(null);
    }

    /**
     * Returns true when the passcode row is hidden or the switch is off; otherwise an empty
     * passcode or one failing checkPasscodeRule scrolls to the field, shows a dialog and returns
     * false.
     */
    public final boolean validatePasscode(@NonNull final ZMActivity activity,
                                @NonNull final ScrollView optionScrollView) {
        if (passcodeInputLayout == null || passcodeCheck == null) {
            return true;
        }
        boolean checkPasscode = passcodeInputLayout.getVisibility() == VISIBLE && passcodeCheck != null
                && passcodeCheck.isChecked();
        if (!checkPasscode) {
            return true;
        }
        String passcode = getPasscode();
        boolean needScroll = ZmStringUtils.isEmptyOrNull(passcode) || ScheduleMeetingUtils.checkPasscodeRule(passcode) != 0;
        if (!needScroll) {
            return true;
        }
        scrollToPasscode(optionScrollView);
        // Empty input gets a titled "required" dialog; text that fails the rule gets a plain
        // message dialog.
        if (ZmStringUtils.isEmptyOrNull(passcode)) {
            //empty passcode
            PromptDialogUtil.showTitleMessageDialog(activity,
                    R.string.zm_title_passcode_required_171920,
                    R.string.zm_msg_passcode_required_171920,
                    R.string.zm_btn_ok);
        } else {
            PromptDialogUtil.showMessageDialog(activity,
                    R.string.zm_passcode_rule_not_meet_171920,
                    R.string.zm_btn_ok);
        }
        return false;
    }

    private void scrollToPasscode(@NonNull final ScrollView optionScrollView) {
        if (passcodeEdit == null) {
            return;
        }
        int[] location = new int[2];
        passcodeEdit.getLocationInWindow(location);
        int ty = location[1];

        int[] parentLocation = new int[2];
        optionScrollView.getLocationInWindow(parentLocation);

        // Target is the current scroll plus the field's window Y minus the scroll view's window Y.
        // Example: scrollY 300, field at 900 and scroll view at 200 give 1000.
        int scrollTargetY = optionScrollView.getScrollY() + ty - parentLocation[1];

        optionScrollView.smoothScrollTo(0, scrollTargetY);

        // Focus goes to the field after the scroll starts so the user can type straight away.
        passcodeEdit.requestFocus();
    }

    /**
     * True only when the personal meeting ID passcode setting is enabled and that meeting has a
     * non-empty passcode.
     */
    private static boolean hasPasscodeForMeeting(boolean enablePMI) {
        if (ScheduleMeetingUtils.isPmiPasscodeEnabled(enablePMI)) {
            ScheduledMeetingItem pmiItem = ScheduleMeetingUtils.getPmiMeetingItem();
            if (pmiItem != null && !ZmStringUtils.isEmptyOrNull(pmiItem.getPassword())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty string when the field view is missing, which fillPasscode treats as no text
     * typed.
     */
    final String getPasscode() {
        if (passcodeEdit == null) {
            return "";
        }
        return passcodeEdit.getText().toString();
    }

    /**
     * Key listener that accepts ASCII digits, letters and a fixed set of punctuation; super(false,
     * false) allows neither a sign nor a decimal point.
     */
    private static final class PasscodeKeyListener extends DigitsKeyListener {

        private final char[] acceptedChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!@#$%^&*.?_-+=<>()[]{},'\\\"/\\\\|:;~`".toCharArray();

        public PasscodeKeyListener() {
            super(false, false);
        }

        @NonNull
        @Override
        protected final char[] getAcceptedChars() {
            return acceptedChars;
        }

        @Override
        public final int getInputType() {
            // Plain text input type, so a text keyboard is requested even though this extends a
            // digits listener.
            return InputType.TYPE_CLASS_TEXT;
        }
    }

    /**
     * Forwards every completed edit to the passcode dialog, but only while it is showing.
     */
    @NonNull
    protected TextWatcher passcodeWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (passcodeDialogHelper != null && passcodeDialogHelper.isShowing()) {
                passcodeDialogHelper.updatePasscode(s.toString());
            }
        }
    };

    public final void dismissPasscodeDialog() {
        if (passcodeDialogHelper != null) {
            passcodeDialogHelper.dismiss();
        }
    }

    /**
     * A tip still visible at teardown is recorded as dismissed under key 287; all posted callbacks
     * are then removed so the reposition task cannot run on a released layout.
     */
    public final void release() {
        if (forceEnableTipView != null && forceEnableTipView.getVisibility() == VISIBLE) {
            ZMPolicyDataHelper.getInstance().setBooleanValue(287, true);
        }
        handler.removeCallbacksAndMessages(null);
    }

    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            // Result of the user-type picker: a successful result with data sets type 2 and takes
            // the returned auth item.
            case 2001: {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    joinUserType = 2;
                    if (isJoinUserTypeAuth()) {
                        authItem = data.getParcelableExtra("extra_meeting_auth_item");
                        if (authItem != null && authsList != null) {
                            // For auth type 1, the returned domain is copied into every list entry
                            // with the same id, ignoring case.
                            if (authItem.getAuthType() == 1) {
                                for (LoginMeetingAuthItem item : authsList) {
                                    if (item.getAuthId().equalsIgnoreCase(authItem.getAuthId())) {
                                        item.setAuthDomain(authItem.getAuthDomain());
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs for any result, including a cancel, so the auth rows always reflect
                // joinUserType afterwards.
                refreshAuthUserState();
                break;
            }
            case 2009: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean e2eOptionValue = data.getBooleanExtra("ARG_SELECT_E2E_RESULT_TYPE", false);
                    // The listener is told, and the label updated, only when the returned flag
                    // differs from the current one.
                    if (isE2eMeeting != e2eOptionValue) {
                        isE2eMeeting = e2eOptionValue;
                        if (securityListener != null) {
                            securityListener.notifySecurityChanged();
                            securityListener.setE2eEnabled(isE2eMeeting);
                        }
                        updateE2ELabel();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Callbacks the layout needs from its host: the fragment used to start screens, the meeting
     * being edited, the frame that holds the tip, the getChkJBH flag used by the passcode rules,
     * and notices for security, auth and encryption changes.
     */
    public interface MeetingOptionSecurityListener {

        void prepareForPasscode();

        Fragment getFragmentContext();

        @Nullable
        ScheduledMeetingItem getMeetingItem();

        @Nullable
        FrameLayout getSecurityFrameLayout();

        void setE2eEnabled(boolean enabled);

        void notifySecurityChanged();

        void notifyAuthChanged();

        boolean getChkJBH();
    }
}
