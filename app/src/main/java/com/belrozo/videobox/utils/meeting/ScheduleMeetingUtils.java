/*
 * Static helpers that take the signed-in user's profile from the PTApp singleton and work out the
 * default, locked and effective value of each scheduling option: password, waiting room, host and
 * attendee video, join before host, sign-in-only join, E2EE, allowed or denied regions and meeting
 * templates. Most checks fetch the current profile on each call and return false, null or an empty
 * value when there is none, so the results follow whoever is signed in at call time. Per-meeting
 * checks share one rule: when the profile locks a setting, the profile default wins over the
 * ScheduledMeetingItem's own flag. Other helpers compare old and new values to detect edits, split
 * comma lists, list templates and turn schedule result codes into an error dialog.
 */
package com.belrozo.videobox.utils.meeting;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.confapp.meeting.DialinCountryForConflictItem;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Holds no mutable fields, only constants and static methods, so calls can come in any order and
 * need no setup.
 */
public final class ScheduleMeetingUtils {

    public static final int ERROR_CODE_2000 = 2000;
    public static final int ERROR_CODE_2001 = 2001;
    public static final int ERROR_CODE_2002 = 2002;
    public static final int ERROR_CODE_2003 = 2003;
    public static final int ERROR_CODE_2004 = 2004;
    public static final int ERROR_CODE_2005 = 2005;
    public static final int ERROR_CODE_2006 = 2006;
    public static final int ERROR_CODE_2007 = 2007;
    public static final int ERROR_CODE_2008 = 2008;
    public static final int ERROR_CODE_2009 = 2009;
    public static final int ERROR_CODE_2010 = 2010;
    public static final int ERROR_CODE_2011 = 2011;
    public static final int ERROR_CODE_2012 = 2012;

    public static final String EXTRA_JOIN_USER_TYPE = "extra_join_user_type";
    public static final String EXTRA_SPECIFIED_DOMAINS = "extra_specified_domains";
    public static final String EXTRA_MEETING_AUTH_ITEM = "extra_meeting_auth_item";
    public static final String EXTRA_MEETING_AUTH_ID = "extra_meeting_auth_id";
    public static final String EXTRA_DELETED_METHOD_AUTH_ID = "extra_deleted_method_auth_id";
    public static final String EXTRA_MEETING_AUTH_LIST = "extra_meeting_auth_list";
    public static final String EXTRA_DOMAIN_EDIT_LOCK = "extra_domain_edit_lock";

    public static final int MAX_ALT_HOST_COUNT = 5;

    /**
     * Scheduled meeting use pmi default or not
     *
     * @return True if schedule use pmi by default
     */
    public static boolean isScheduleUsePmiByDefault(@Nullable PTUserProfile profile) {
        // With no profile the PMI default counts as off.
        if (profile == null) {
            return false;
        }
        return profile.isDefaultScheduleUsePMI();
    }

    /**
     * Get host display name by host ID
     * @param context Context for getting string resources
     * @param hostId Host ID to query
     * @return Alt host display name or "Everyone" if not found
     */
    private static String getHostDisplayName(@NonNull Context context, @NonNull String hostId) {
        // An empty or null id maps straight to the "everyone" label without touching PTApp.
        if (ZmStringUtils.isEmptyOrNull(hostId)) {
            return context.getString(R.string.zm_lbl_everyone_101105);
        }

        PTApp ptApp = PTApp.getInstance();

        // Check if it's current user
        if (ptApp.isWebSignedOn()) {
            PTUserProfile myProfile = ptApp.getCurrentUserProfile();
            if (myProfile != null && hostId.equalsIgnoreCase(myProfile.getUserID())) {
                return context.getString(R.string.zm_lbl_content_me);
            }
        }

        // Check alt hosts
        int altHostCount = ptApp.getAltHostCount();
        for (int i = 0; i < altHostCount; i++) {
            MeetingInfoProtos.AlterHost altHost = ptApp.getAltHostAt(i);
            if (altHost != null && hostId.equalsIgnoreCase(altHost.getHostID())) {
                return ZmStringUtils.formatPersonName(
                        altHost.getFirstName(),
                        altHost.getLastName(),
                        PTApp.getInstance().getRegionCodeForNameFormating()
                );
            }
        }

        // Fallback to Everyone
        return context.getString(R.string.zm_lbl_everyone_101105);
    }

    /**
     * Get alt host email by host ID
     * @param hostId Host ID to query
     * @return Email address or empty string if not found
     */
    @NonNull
    private static String getAltHostEmail(@NonNull String hostId) {
        // Returning "" instead of null keeps the @NonNull promise for empty ids.
        if (ZmStringUtils.isEmptyOrNull(hostId)) {
            return "";
        }

        PTApp ptApp = PTApp.getInstance();
        int altHostCount = ptApp.getAltHostCount();

        // Same case-insensitive first-match scan as getHostDisplayName, but it returns the stored
        // email.
        for (int i = 0; i < altHostCount; i++) {
            MeetingInfoProtos.AlterHost altHost = ptApp.getAltHostAt(i);
            if (altHost != null && hostId.equalsIgnoreCase(altHost.getHostID())) {
                return altHost.getEmail();
            }
        }

        // An unmatched id also yields "", so callers cannot tell "not found" from an alt host with
        // an empty email.
        return "";
    }

    /**
     * Check if alt host list has changed
     * @param oldList Original alt host list
     * @param newList New alt host list
     * @return True if lists are different
     */
    private static boolean isAltHostListChanged(
            List<MeetingInfoProtos.AlterHost> oldList,
            List<MeetingInfoProtos.AlterHost> newList
    ) {
        // Exactly one null list counts as a change; when both are null they are treated as equal.
        if (oldList != null && newList == null) return true;
        if (oldList == null && newList != null) return true;
        // Past this point both lists are non-null, because the case of a non-null old list with a
        // null new list already returned true above.
        if (oldList == null) return false;

        // Lists of different sizes are always a change, whatever their contents.
        if (oldList.size() != newList.size()) return true;

        // Compares position by position and only by email, ignoring case, so a reorder such as
        // [a@x, b@x] to [b@x, a@x] reports a change, while a name edit with the same email does
        // not.
        for (int i = 0; i < oldList.size(); i++) {
            MeetingInfoProtos.AlterHost oldHost = oldList.get(i);
            MeetingInfoProtos.AlterHost newHost = newList.get(i);
            if (!oldHost.getEmail().equalsIgnoreCase(newHost.getEmail())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check if string list has changed.
     */
    private static boolean isStringListChanged(List<String> oldList, List<String> newList) {
        // The null rules match isAltHostListChanged: one null list means changed, two null lists
        // mean unchanged.
        if (oldList != null && newList == null) return true;
        if (oldList == null && newList != null) return true;
        if (oldList == null) return false;

        if (oldList.size() != newList.size()) return true;

        // Order matters here too: equal strings in a different order count as a change.
        for (int i = 0; i < oldList.size(); i++) {
            String old = oldList.get(i);
            String newStr = newList.get(i);
            if (!ZmStringUtils.isSameString(old, newStr)) return true;
        }
        return false;
    }

    /**
     * Scheduled meeting with waiting room or not
     *
     * @return True if schedule with waiting room by default
     */
    public static boolean isWaitingRoomEnabled(@Nullable PTUserProfile profile) {
        // A missing profile reads as waiting room off.
        if (profile == null) {
            return false;
        }
        return profile.isEnableWaitingRoom();
    }

    /**
     * Scheduled meeting with password required or not
     *
     * @return True if schedule with password required by default
     */
    public static boolean isPasswordRequiredOnSchedule(boolean pmiMeeting, boolean isSchedule) {
        // Combines three independent cases with OR; any one of them makes a password required, and
        // a missing profile makes it not required.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();

        if (userProfile == null) {
            return false;
        }

        // schedule meeting profile setting
        boolean pmiPwd = userProfile.isLockPMIRequirePassword();
        // This case applies only when isSchedule is false, and it needs the require-password
        // setting to be both on and locked.
        boolean pwdSchedule = userProfile.isEnableRequirePassword() && userProfile.isLockScheduleRequirePassword() && !isSchedule;

        // The negated part reduces to "PMI password locked, or the require-password feature is not
        // supported". On top of that it needs a PMI meeting, isSchedule true, the forced PMI
        // join-before-host password on, and the new waiting-room logic off. Example: PMI lock off
        // and feature supported makes this false whatever the other flags say.
        boolean midPwd = !(!pmiPwd && userProfile.isSupportFeatureRequirePassword())
                && pmiMeeting && isSchedule && userProfile.isEnableForcePMIJBHWithPassword() && !isWaitingRoomNewLogicEnabled();

        // Needs the PMI password both locked and enabled, and applies only when isSchedule is
        // true.
        boolean pmiSetting = pmiPwd && userProfile.isEnablePMIRequirePassword() && isSchedule;

        return pwdSchedule || midPwd || pmiSetting;

    }

    /**
     * Whether the profile settings turn on a password for the meeting
     */
    public static boolean isPasswordRequiredForJoinUrl(boolean pmiMeeting, boolean isSchedule) {
        // Unlike isPasswordRequiredOnSchedule, this check reads no lock flags; it looks only at
        // which password settings are on.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();

        if (userProfile == null) {
            return false;
        }

        // Because && binds tighter than ||, this reads as ((forced PMI password and PMI meeting
        // and new waiting-room logic off) or PMI password on) and isSchedule, or else
        // require-password on and not isSchedule. Example: isSchedule true with the PMI password
        // on gives true even for a non-PMI meeting.
        return (userProfile.isEnableForcePMIJBHWithPassword() && pmiMeeting && !isWaitingRoomNewLogicEnabled() || userProfile.isEnablePMIRequirePassword()) && isSchedule ||
                (userProfile.isEnableRequirePassword() && !isSchedule);
    }

    /**
     * Password lock status for Scheduling
     *
     * @return return true if the password is lock; otherwise unlock
     */
    public static boolean isPasswordLockedForSchedule(boolean pmiMeeting) {
        // Returns true only when a password setting is locked in its off state, which leaves the
        // user unable to turn a password on.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }

        boolean pmiPwdLocked = userProfile.isLockPMIRequirePassword();
        // For a non-PMI meeting: schedule password locked with require-password off. For a PMI
        // meeting: PMI lock on with both the PMI password and the forced password off.
        return (!userProfile.isEnableRequirePassword() && userProfile.isLockScheduleRequirePassword() && !pmiMeeting) ||
                (pmiMeeting && pmiPwdLocked && (!userProfile.isEnablePMIRequirePassword() && !userProfile.isEnableForcePMIJBHWithPassword()));
    }

    /**
     * Host Meeting need password or not
     *
     * @return True if host meeting need password
     */
    private static boolean isPasswordRequiredForHost(boolean pmiMeeting) {
        // Unlike isPasswordRequiredForMeeting, this reads only whether the settings are enabled;
        // locks play no part.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }

        // A non-PMI meeting follows require-password. A PMI meeting follows the PMI password, or
        // the forced join-before-host password while the new waiting-room logic is off.
        if ((!pmiMeeting && userProfile.isEnableRequirePassword()) || (pmiMeeting && (userProfile.isEnablePMIRequirePassword() ||
                (userProfile.isEnableForcePMIJBHWithPassword() && !isWaitingRoomNewLogicEnabled())))) {
            return true;
        }

        return false;
    }

    /**
     * Whether the password setting is locked
     *
     * @return True if the PMI or schedule password setting is locked
     */
    private static boolean isPasswordLocked(boolean pmiMeeting) {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }

        // The meeting kind picks which of the two lock flags is reported.
        return pmiMeeting ? userProfile.isLockPMIRequirePassword() : userProfile.isLockScheduleRequirePassword();
    }

    /**
     * When this profile flag is on, the forced PMI join-before-host password stops counting in the
     * password checks above.
     */
    public static boolean isWaitingRoomNewLogicEnabled() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }

        return userProfile.isEnableWaitingRoomNewLogic();
    }

    /**
     * Return whether the scheduled meeting requires a password or not
     */
    public static boolean isPasswordRequiredForMeeting(boolean pmiMeeting, boolean isSchedule) {
        // Counts a password as required only when it is both on and locked, so the user cannot
        // turn it off.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();

        if (userProfile == null) {
            return false;
        }

        boolean pmiPwdLocked = userProfile.isLockPMIRequirePassword();

        // Non-PMI: require-password on and locked. PMI: PMI lock on, plus the PMI password outside
        // scheduling, or the forced password while scheduling with the new waiting-room logic off.
        // Example: PMI meeting, isSchedule true, forced password on, new logic on gives false.
        return (userProfile.isEnableRequirePassword() && userProfile.isLockScheduleRequirePassword() && !pmiMeeting) ||
                (pmiMeeting && pmiPwdLocked && ((!isSchedule && userProfile.isEnablePMIRequirePassword()) ||
                        (userProfile.isEnableForcePMIJBHWithPassword() && isSchedule && !isWaitingRoomNewLogicEnabled())));
    }


    /**
     * Return whether a PMI meeting has neither a PMI password nor a forced password
     */
    public static boolean isPmiPasswordRequiredOnly(boolean pmiMeeting) {
        // A missing profile gives false even for a PMI meeting.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();

        if (userProfile == null) {
            return false;
        }

        // True for a PMI meeting when both the PMI password and the forced join-before-host
        // password are off.
        return pmiMeeting && (!userProfile.isEnablePMIRequirePassword() && !userProfile.isEnableForcePMIJBHWithPassword());
    }

    /**
     * PMI disable password embedded in join meeting URL setting
     *
     * @return True if PMI disable password embedded in join meeting URL
     */
    private static boolean isPwdEmbedInJoinUrlDisabled() {
        // With no profile, embedding the password in the join URL is treated as not disabled.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile != null) {
            return userProfile.isDisablePwdEmbedInJoinUrl();
        }

        return false;
    }

    /**
     * Use waiting room for scheduled meeting of user profile
     *
     * @return True if schedule with waiting room
     */
    public static boolean isWaitingRoomEnabledForUser() {
        // Reads the profile default only; use isWaitingRoomEnabledForMeeting to get a specific
        // meeting's value.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }

        return userProfile.isEnableWaitingRoom();
    }

    public static boolean isWaitingRoomLocked() {
        // With no profile the waiting room counts as unlocked.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }

        return userProfile.isLockWaitingRoom();
    }

    /**
     * Use waiting room for scheduled meeting of scheduled meeting item
     *
     * @return True if schedule with waiting room for scheduled meeting
     */
    public static boolean isWaitingRoomEnabledForMeeting(@NonNull PTUserProfile userProfile, @NonNull ScheduledMeetingItem scheduledMeetingItem) {
        // The meeting's own flag is used only when the item says it supports a waiting room;
        // otherwise the profile default applies.
        if (scheduledMeetingItem.isSupportWaitingRoom()) {
            return scheduledMeetingItem.isEnableWaitingRoom();
        } else {
            return userProfile.isEnableWaitingRoom();
        }
    }

    /**
     * check if the end-to-end encryption is locked
     *
     * @return if the end-to-end encryption is locked or not.
     */
    private static boolean isE2eeLocked() {
        // A missing profile means E2EE is treated as unlocked.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();

        if (userProfile == null) {
            return false;
        }

        return userProfile.isLockE2eeMeeting();
    }

    /**
     * check if the e2ee is enabled
     *
     * @return true or false
     */
    private static boolean isE2eeEnabled() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();

        if (userProfile == null) {
            return false;
        }

        // Enabled needs both the support flag and the enable flag, so an unsupported account
        // reports false even if enable is set.
        return (userProfile.isSupportE2eeMeeting() && userProfile.isEnableE2eeMeeting());
    }

    /**
     * check if the e2ee meeting can be use for schedule meeting
     *
     * @return if the e2ee meeting can be use for schedule meeting or not
     */
    private static boolean canScheduleE2ee() {
        // Defers to the profile's own scheduling permission and reports false when there is no
        // profile.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();

        if (userProfile == null) {
            return false;
        }

        return userProfile.canScheduleE2eeMeeting();
    }

    /**
     * check support e2ee
     *
     * @return if the e2ee meeting is supported
     */
    private static boolean isE2eeSupported() {
        // Reports support only; whether E2EE is allowed or turned on is checked elsewhere.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();

        if (userProfile == null) {
            return false;
        }

        return userProfile.isSupportE2eeMeeting();
    }

    /**
     * @return ScheduledMeetingItem of PMI or null if MeetingHelper or MeetingInfo is null.
     */
    @Nullable
    public static ScheduledMeetingItem getPmiScheduledMeeting() {
        // Returns null when the helper or its PMI proto is missing; otherwise it converts the
        // proto with ScheduledMeetingItem.fromMeetingInfo.
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper == null) {
            return null;
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfoProto = meetingHelper.getPmiMeetingItem();
        if (meetingInfoProto == null) {
            return null;
        }
        return ScheduledMeetingItem.fromMeetingInfo(meetingInfoProto);
    }

    /**
     * get Current User Id
     *
     * @return userId
     */
    @Nullable
    public static String getCurrentUserId() {
        // Null when nobody is signed in; the id may also be whatever the profile returns,
        // including empty.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();

        if (userProfile == null) {
            return null;
        }

        return userProfile.getUserID();
    }

    /**
     * @return the PMI meeting number, else the profile's room meeting id, or 0.
     */
    public static long getPmiMeetingNumber() {
        // Fallback chain: PMI proto number first, then the profile's room meeting id, then 0 when
        // there is no profile either.
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper == null) {
            return getRoomMeetingId();
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfoProto = meetingHelper.getPmiMeetingItem();
        if (meetingInfoProto == null) {
            return getRoomMeetingId();
        }
        return meetingInfoProto.getMeetingNumber();
    }

    /**
     * Returns 0 when there is no profile, and that value flows out through getPmiMeetingNumber.
     */
    private static long getRoomMeetingId() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return 0;
        }
        return userProfile.getRoomMeetingID();
    }

    /**
     * Schedule meeting with host video on will return true, otherwise will return false.
     *
     * @return True if schedule with HOST video on
     */
    private static boolean isHostVideoAlwaysOn(@Nullable PTUserProfile userProfile) {
        // Profile default only; a null profile gives false.
        if (userProfile == null) {
            return false;
        }
        return userProfile.alwaysTurnOnHostVideoByDefault();
    }

    /**
     * Schedule meeting with host video on will return true, otherwise will return false.
     *
     * @return True if schedule with HOST video on
     */
    private static boolean isHostVideoOnForMeeting(@NonNull PTUserProfile userProfile, @NonNull ScheduledMeetingItem scheduledMeetingItem) {
        // A locked host-video setting forces the profile default; otherwise the meeting's stored
        // "video off" flag is inverted into "video on".
        if (userProfile.isLockHostVideo()) {
            return userProfile.alwaysTurnOnHostVideoByDefault();
        } else {
            return !scheduledMeetingItem.isHostVideoOff();
        }
    }

    /**
     * Schedule meeting with attendee video on will return true, otherwise will return false.
     *
     * @return True if schedule with attendee video ON
     */
    private static boolean isAttendeeVideoAlwaysOn(@Nullable PTUserProfile userProfile) {
        // Profile default only; a null profile gives false.
        if (userProfile == null) {
            return false;
        }
        return userProfile.alwaysTurnOnAttendeeVideoByDefault();
    }

    /**
     * Schedule meeting with attendee video on will return true, otherwise will return false.
     *
     * @return True if schedule with attendee video ON
     */
    private static boolean isAttendeeVideoOnForMeeting(@NonNull PTUserProfile userProfile, @NonNull ScheduledMeetingItem scheduledMeetingItem) {
        // The attendee-video lock is read from isLockParticipants; when it is set the profile
        // default overrides the meeting's own flag.
        if (userProfile.isLockParticipants()) {
            return userProfile.alwaysTurnOnAttendeeVideoByDefault();
        } else {
            return !scheduledMeetingItem.isAttendeeVideoOff();
        }
    }

    /**
     * Schedule meeting with join before host or not
     */
    public static boolean isJoinBeforeHostDefault(@Nullable PTUserProfile userProfile) {
        // Profile default for new meetings; a null profile gives false.
        if (userProfile == null) {
            return false;
        }
        return userProfile.alwaysEnableJoinBeforeHostByDefault();
    }

    /**
     * Meeting setting join before host status
     *
     * @return True if allow join before host
     */
    public static boolean isJoinBeforeHostForMeeting(@NonNull PTUserProfile userProfile, @NonNull ScheduledMeetingItem scheduledMeetingItem) {
        // Same lock-then-default pattern as host video: a lock makes the profile default win over
        // the meeting's flag.
        if (userProfile.isLockJoinBeforeHost()) {
            return userProfile.alwaysEnableJoinBeforeHostByDefault();
        } else {
            return scheduledMeetingItem.getCanJoinBeforeHost();
        }
    }

    /**
     * A missing profile counts as unlocked.
     */
    private static boolean isOnlyAuthUsersLocked() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }
        return userProfile.isLockOnlyAuthUsersCanJoin();
    }

    /**
     * The default for new meetings; a null profile gives false.
     */
    public static boolean isOnlyAuthUsersDefault(@Nullable PTUserProfile userProfile) {
        if (userProfile == null) {
            return false;
        }
        return userProfile.isDefaultEnableOnlyAuthUsersCanJoin();
    }

    /**
     * Unlike the other per-meeting checks, the profile here may be null, which yields false before
     * any meeting flag is read.
     */
    public static boolean isOnlyAuthUsersForMeeting(@Nullable PTUserProfile userProfile, @NonNull ScheduledMeetingItem scheduledMeetingItem) {
        if (userProfile == null) {
            return false;
        }
        // When locked, the profile default overrides the meeting's sign-in-only flag.
        if (userProfile.isLockOnlyAuthUsersCanJoin()) {
            return userProfile.isDefaultEnableOnlyAuthUsersCanJoin();
        } else {
            return scheduledMeetingItem.isOnlySignJoin();
        }
    }

    /**
     * Whether the schedule-use-PMI setting is locked
     */
    private static boolean isScheduleUsePmiLocked() {
        // Lock state only; the default itself comes from isScheduleUsePmiByDefault.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }
        return userProfile.isLockScheduleUsePMI();
    }

    /**
     * Whether the instant-meeting-use-PMI setting is locked
     */
    public static boolean isInstantUsePmiLocked() {
        // A missing profile reads as not locked.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }
        return userProfile.isLockInstantMeetingUsePMI();
    }

    /**
     * get custom dc list of current account.
     *
     * @return custom dc list.
     */
    @NonNull
    public static List<CustomDCInfo> getCustomDcList() {
        // Never returns null: a missing profile or a null list from the profile both become a new
        // empty ArrayList, so callers can call size() or isEmpty() directly.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return new ArrayList<>();
        }

        List<CustomDCInfo> customDCInfoList = userProfile.getUncheckedCustomDC();
        return customDCInfoList != null ? customDCInfoList : new ArrayList<>();
    }

    /**
     * parse alternative hosts
     */
    @NonNull
    public static ArrayList<CharSequence> parseCommaSeparatedList(@NonNull String altHosts) {
        // String.split drops trailing empty pieces and the emptiness check drops the inner ones,
        // so "a,,b," gives [a, b] and "" gives an empty list. Pieces are not trimmed, so "a, ,b"
        // keeps " ".
        ArrayList<CharSequence> parsedList = new ArrayList<>();
        String[] split = altHosts.split(",");
        for (String item : split) {
            if (!TextUtils.isEmpty(item)) {
                parsedList.add(item);
            }
        }
        return parsedList;
    }

    /**
     * Count of the non-empty comma-separated items
     */
    private static int countCommaSeparatedItems(@NonNull String altHosts) {
        // Counts with the same filtering as parseCommaSeparatedList, so "a,,b" counts as 2.
        ArrayList<CharSequence> items = parseCommaSeparatedList(altHosts);
        return items.size();
    }

    /**
     * get schedule account auth items
     */
    public static ArrayList<LoginMeetingAuthItem> getMeetingAuthItems(@NonNull PTUserProfile userProfile) {
        // A null auth list from the profile gives an empty result; otherwise each proto is wrapped
        // in order.
        ArrayList<LoginMeetingAuthItem> items = new ArrayList<>();
        PTAppProtos.LoginMeetingAuthProtoList meetingAuths = userProfile.getMeetingAuths();

        if (meetingAuths != null) {
            List<PTAppProtos.LoginMeetingAuthProto> loginMeetingAuthProtoList = meetingAuths.getMeetingAuthsList();
            for (PTAppProtos.LoginMeetingAuthProto authProto : loginMeetingAuthProtoList) {
                items.add(new LoginMeetingAuthItem(authProto));
            }
        }

        return items;
    }

    /**
     * get current schedule login meeting authentication
     * If authId is empty or not found, the last UI-selected item is returned.
     */
    @Nullable
    public static LoginMeetingAuthItem findMeetingAuthItem(@NonNull List<LoginMeetingAuthItem> loginMeetingAuthItems, @Nullable String authId) {
        // An id match returns at once. Otherwise the last UI-selected item seen is kept as a
        // fallback, and an empty list or no selection gives null.
        LoginMeetingAuthItem uiSelectedItem = null;
        for (LoginMeetingAuthItem item : loginMeetingAuthItems) {
            // An empty or null authId can never match, so the method then returns only the
            // UI-selected fallback.
            if (!ZmStringUtils.isEmptyOrNull(authId) && authId.equalsIgnoreCase(item.getAuthId())) {
                return item;
            }
            if (item.isUiSelect()) {
                uiSelectedItem = item;
            }
        }

        return uiSelectedItem;
    }

    /**
     * Get currently selected meeting authentication from authentication list
     */
    @NonNull
    private static LoginMeetingAuthItem getSelectedMeetingAuth(@NonNull List<LoginMeetingAuthItem> loginMeetingAuthItems) {
        // Returns the first UI-selected item, otherwise the first element; the list must not be
        // empty, or get(0) throws IndexOutOfBoundsException.
        for (LoginMeetingAuthItem item : loginMeetingAuthItems) {
            if (item.isUiSelect()) {
                return item;
            }
        }
        return loginMeetingAuthItems.get(0);
    }

    /**
     * Validate the given value against the current profile
     *
     * @return validation result, or 255 if there is no profile
     */
    public static long getValidatedMeetingP(@NonNull String meetingType) {
        // A missing profile gives the fixed value 255; otherwise the profile's validateMeetingP
        // result is passed through unchanged.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();

        if (userProfile == null) {
            return 255L;
        } else {
            return userProfile.validateMeetingP(meetingType);
        }
    }

    /**
     * Check if it meets the conditions for selecting countries/regions
     *
     * @return True if it meets the conditions for selecting countries/regions
     */
    private static boolean isRegionCustomizationAvailable(@NonNull PTUserProfile profile) {
        // Needs the support flag and a non-empty custom DC list; that list is read from the
        // current profile, not from the profile argument.
        return profile.isSupportRegionCustomization() && !getCustomDcList().isEmpty();
    }

    /**
     * Selected regions count display
     */
    public static String getSelectedRegionCountText(@Nullable Context context, int count) {
        // A null context gives an empty string instead of a label.
        if (context == null) {
            return "";
        }

        String tip = context.getString(R.string.zm_lbl_repeat_never_in_list);

        // A count of zero or less keeps the zm_lbl_repeat_never_in_list text.
        if (count > 0) {
            int size = getCustomDcList().size();
            int num;
            // The count is capped at the number of custom DCs: count 7 with 5 DCs shows "5" plus
            // the selected label, and with no DCs any positive count shows "0".
            if (count <= size) {
                num = count;
            } else {
                num = size;
            }

            tip = num + " " +
                    context.getString(R.string.zm_accessibility_icon_item_selected_19247);
        }
        return tip;
    }

    /**
     * PMI setting for alter host
     *
     * @return True if use pmi is disabled
     */
    private static boolean isPmiDisabledForHost(@NonNull String hostId) {
        // A missing profile counts as PMI not disabled.
        PTApp ptApp = PTApp.getInstance();
        PTUserProfile currentProfile = ptApp.getCurrentUserProfile();
        if (currentProfile == null) {
            return false;
        }

        // If host is current user
        if (hostId.equals(currentProfile.getUserID())) {
            return currentProfile.isDisablePMI();
        }

        // If host is alt host
        int altHostCount = ptApp.getAltHostCount();
        if (altHostCount > 0) {
            for (int i = 0; i < altHostCount; i++) {
                MeetingInfoProtos.AlterHost altHost = ptApp.getAltHostAt(i);
                if (altHost != null && hostId.equals(altHost.getHostID())) {
                    // An alt host counts as PMI-disabled only when it has no PMI (0) and its
                    // disable flag is set; the first alt host with the matching id decides.
                    if (altHost.getPmi() == 0 && altHost.getDisablePmi()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        // An id that is neither the current user nor an alt host reports false.
        return false;
    }

    public static boolean isCurrentUserPmiDisabled() {
        PTUserProfile currentProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentProfile == null) {
            return false;
        }
        // With no profile, PMI reads as enabled (false).
        if (currentProfile.isDisablePMI()) {
            return true;
        }
        return false;
    }

    public static void showScheduleErrorDialog(int resultCode, @NonNull String altHosts, boolean isEdit, FragmentActivity activity) {
        // A null activity shows nothing.
        if (activity == null) {
            return;
        }

        String errorMessage;

        // Result codes 1113, 1114 and 1115 share the alt-host message, which is filled with only
        // the email-like parts of altHosts.
        if (resultCode == 1113 ||
                resultCode == 1114 ||
                resultCode == 1115) {
            String altHostsFinal = ZmStringUtils.isEmptyOrNull(altHosts) ? "" : filterEmailList(altHosts);
            errorMessage = activity.getString(R.string.zm_alert_msg_alterhost_170568, altHostsFinal);
        } else if (resultCode == 3402) {
            errorMessage = activity.getString(R.string.zm_passcode_rule_not_meet_171920);
        } else if (resultCode == 3403) {
            errorMessage = activity.getString(R.string.zm_passcode_need_stronger_171920);
        } else if (resultCode == 3105) {
            errorMessage = activity.getString(R.string.zm_alert_pmi_disabled_153610);
        } else {
            int msgId = isEdit ?
                    R.string.zm_msg_edit_meeting_failed_unknown_error :
                    R.string.zm_msg_schedule_failed_unknown_error;
            errorMessage = activity.getString(msgId, resultCode);
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(errorMessage);
        // showNow commits the dialog transaction immediately, so it has to run on the main thread
        // before the activity saves its state.
        dialog.showNow(fragmentManager, MessageDialogFragment.class.getName());
    }

    @NonNull
    private static String filterEmailList(@Nullable String emailStr) {
        if (ZmStringUtils.isEmptyOrNull(emailStr)) {
            return "";
        }
        // The regex splits on either '#' or ','. Example: "a@x#bob,c@y" gives [a@x, bob, c@y].
        String[] arrays = emailStr.split("#|,");
        // An input made only of separators, such as "#,", splits to zero pieces and is returned
        // unchanged.
        if (arrays.length <= 0) {
            return emailStr;
        }
        String result = "";
        for (String s : arrays) {
            // Keeps only non-empty pieces that contain '@'.
            if (!ZmStringUtils.isEmptyOrNull(s) && s.contains("@")) {
                result += s + ",";
            }
        }
        String dropE = ",";
        // Drops the trailing comma, so the example becomes "a@x,c@y"; when nothing qualified the
        // result stays "".
        if (result.length() > 1) {
            result = result.substring(0, result.length() - dropE.length());
        }
        return result;
    }

    public static boolean isE2eeEnabledForMeeting(@Nullable ScheduledMeetingItem scheduledMeetingItem) {
        // E2EE that is unsupported, or locked off, is reported as disabled before any meeting flag
        // is read.
        if (!isE2eeSupportedAndAllowed()) {
            return false;
        }
        // For an existing meeting, a lock makes the profile value win; otherwise the meeting's own
        // E2EE flag is returned.
        if (scheduledMeetingItem != null) {
            PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
            if (userProfile != null && userProfile.isLockE2eeMeeting()) {
                return userProfile.isEnableE2eeMeeting();
            }
            return scheduledMeetingItem.ismIsEnableE2eeMeeting();
        } else {
            // With no meeting, the profile default is used, which needs both support and enable.
            PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
            if (userProfile != null) {
                return userProfile.isSupportE2eeMeeting() && userProfile.isEnableE2eeMeeting();
            } else {
                return false;
            }
        }
    }

    public static boolean isE2eeSupportedAndAllowed() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        } else {
            // Allowed when supported and either unlocked or enabled, so only the "locked off" case
            // is refused.
            return userProfile.isSupportE2eeMeeting() && (!userProfile.isLockE2eeMeeting() || userProfile.isEnableE2eeMeeting());
        }
    }

    /**
     * The region lock lookup needs a non-empty user id; a missing profile or empty id gives false.
     */
    public static boolean isRegionDenyJoinLocked() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }
        String userId = userProfile.getUserID();
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return false;
        }
        return userProfile.isLockAllowDenyJoinMeetingRegion(userId);
    }

    /**
     * Same user-id requirement as isRegionDenyJoinLocked; a missing id reads as disabled.
     */
    public static boolean isAllowDenyRegionEnabled() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }
        String userId = userProfile.getUserID();
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return false;
        }
        return userProfile.isEnableAllowDenyJoinMeetingRegion(userId);
    }

    /**
     * True only when the region setting is locked in its off state.
     */
    private static boolean isRegionLockedAndDisabled() {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return false;
        }
        String userId = userProfile.getUserID();
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return false;
        }
        return userProfile.isLockAllowDenyJoinMeetingRegion(userId) && !userProfile.isEnableAllowDenyJoinMeetingRegion(userId);
    }

    @Nullable
    public static MeetingInfoProtos.JoinMeetingRegionSetting getJoinMeetingRegionSetting() {
        // Null when there is no profile or no usable user id; otherwise the profile's region
        // setting for that user is returned.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return null;
        }
        String userId = userProfile.getUserID();
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return null;
        }

        return userProfile.getJoinMeetingRegions(userId);
    }

    @Nullable
    public static DialinCountryForConflictItem updateDialinCountryForConflict(List<String> countryCode, List<String> countryName, int option, List<String> countryCodeDeny, List<String> countryNameDeny) {
        // Passes the allow and deny lists straight to the profile under the current user id, and
        // gives null when there is no user id.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return null;
        }
        String userId = userProfile.getUserID();
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return null;
        }

        return userProfile.updateDialinCountryForConflict(userId, countryCode, countryName, option, countryCodeDeny, countryNameDeny);
    }

    /**
     * Uses the application context, so it needs no Context argument: 0 gives the allow label, 1
     * the deny label, and any other value the zm_lbl_repeat_never_in_list text.
     */
    public static String getAllowDenyCountryLabel(int type) {
        if (type == 0) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_allow_country_188709);
        } else if (type == 1) {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_deny_country_188709);
        } else {
            return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_repeat_never_in_list);
        }
    }

    /**
     * Two values of different or unknown types always report no change.
     */
    public static boolean isRegionOptionChanged(Parcelable oldValue, Parcelable newValue) {
        if (oldValue instanceof ApproveOrBlockRegionsOptionParcelItem && newValue instanceof ApproveOrBlockRegionsOptionParcelItem) {
            ApproveOrBlockRegionsOptionParcelItem oldIds = (ApproveOrBlockRegionsOptionParcelItem) oldValue;
            ApproveOrBlockRegionsOptionParcelItem newIds = (ApproveOrBlockRegionsOptionParcelItem) newValue;
            // A change of allow or deny type is a change on its own, whatever the countries are.
            if (oldIds.getmSelectedType() != newIds.getmSelectedType()) {
                return true;
            }

            List<String> selectedCountries1 = oldIds.getmSelectedCountries();
            List<String> selectedCountries2 = newIds.getmSelectedCountries();

            // A null list on either side, including both, counts as a change.
            if (selectedCountries1 != null && selectedCountries2 != null) {
                if (selectedCountries1.size() != selectedCountries2.size()) {
                    return true;
                }

                // The containment check ignores order but not multiplicity: [a, a] against [a, b]
                // passes both the size and containment checks, so it reports no change.
                for (String code : selectedCountries1) {
                    if (!selectedCountries2.contains(code)) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        } else if (oldValue instanceof DataRegionsParcelItem && newValue instanceof DataRegionsParcelItem) {
            DataRegionsParcelItem dataRegionsOld = (DataRegionsParcelItem) oldValue;
            DataRegionsParcelItem dataRegionsNew = (DataRegionsParcelItem) newValue;

            // The data-region lists are used without a null check, so both items must hold
            // non-null lists.
            List<String> selectedCountries1 = dataRegionsOld.getmSelectDataRegions();
            List<String> selectedCountries2 = dataRegionsNew.getmSelectDataRegions();

            if (selectedCountries1.size() != selectedCountries2.size()) {
                return true;
            }

            for (String code : selectedCountries1) {
                if (!selectedCountries2.contains(code)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Needs a non-empty user id; otherwise admin templates read as disabled.
     */
    public static boolean isAdminTemplateEnabled(@NonNull PTUserProfile profile) {
        String userId = profile.getUserID();
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return false;
        }

        return profile.isEnableAdminTemplate(userId);
    }

    /**
     * An empty user id reads as unlocked.
     */
    private static boolean isAdminTemplateLocked(@NonNull PTUserProfile profile) {
        String userId = profile.getUserID();
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return false;
        }

        return profile.isLockAdminTemplate(userId);
    }

    @Nullable
    private static String getMeetingTemplateBaseLink(@NonNull PTUserProfile profile) {
        // Null when the profile has no user id; otherwise the profile builds the link without a
        // template id.
        String userId = profile.getUserID();
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return null;
        }

        return profile.getMeetingTemplateLinkWithoutId(userId);
    }

    @Nullable
    private static String getMeetingTemplateLink(String templateId, @NonNull PTUserProfile profile) {
        // Null without a user id; otherwise the profile builds the link for the given template id.
        String userId = profile.getUserID();
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return null;
        }

        return profile.getMeetingTemplateLink(templateId, userId);
    }

    @Nullable
    private static MeetingInfoProtos.arrMeetingTemplates getMeetingTemplates(@NonNull PTUserProfile profile) {
        // Null without a user id, in which case no template lookup is made.
        String userId = profile.getUserID();
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return null;
        }

        return profile.getMeetingTemplates(userId);
    }

    public static boolean isTemplateMissing(@Nullable List<TemplateItem> templateList, @Nullable TemplateItem templateItem) {
        // A selected template with no list to check against counts as missing.
        if (templateList == null && templateItem != null) {
            return true;
        } else if (templateItem == null) {
            return false;
        } else {
            // Type 0 is the placeholder entry built by getTemplateItems, so it is never reported
            // missing.
            if (templateItem.getTemplateType() == 0) {
                return false;
            } else if (!templateList.contains(templateItem)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static ArrayList<TemplateItem> getTemplateItems(@NonNull PTUserProfile profile) {
        ArrayList<TemplateItem> tempSelectItems = new ArrayList<>();
        // The placeholder with an empty id, type 0 and the zm_lbl_repeat_never_in_list label is
        // always first, so the result is never empty.
        tempSelectItems.add(new TemplateItem("", 0, VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_repeat_never_in_list)));

        String userId = profile.getUserID();
        // Without a user id, the profile is not asked for templates.
        MeetingInfoProtos.arrMeetingTemplates templateList = ZmStringUtils.isEmptyOrNull(userId) ? null : profile.getMeetingTemplates(userId);

        if (templateList == null) {
            return tempSelectItems;
        } else {
            for (int i = 0; i < templateList.getMeetingTemplateCount(); i++) {
                MeetingInfoProtos.MeetingTemplate template = templateList.getMeetingTemplate(i);
                // Null templates are skipped, so the result can be shorter than
                // getMeetingTemplateCount() + 1.
                if (template != null) {
                    tempSelectItems.add(new TemplateItem(template.getTemplateId(), template.getTemplateType(), template.getTemplateName()));
                }
            }
            return tempSelectItems;
        }
    }

    /**
     * A null item reports no change.
     */
    public static boolean isPmiMeetingNumberChanged(@Nullable ScheduledMeetingItem meetingItem) {
        if (meetingItem == null) {
            return false;
        }

        // Only meetings that use the PMI as their id are compared, against getPmiMeetingNumber.
        // Example: stored number 123 against a current PMI of 456 gives true; if no PMI or room id
        // is available, that value is 0 and any non-zero stored number also gives true.
        if (meetingItem.isUsePmiAsMeetingID() && getPmiMeetingNumber() != meetingItem.getMeetingNo()) {
            return true;
        }

        return false;
    }
}
