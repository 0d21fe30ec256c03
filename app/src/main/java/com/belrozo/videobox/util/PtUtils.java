/*
 * Static helpers that read state from the PTApp singleton (the current user profile, MeetingHelper
 * and ZoomMessenger) and turn it into values the UI can use. getUpcomingMeetings merges scheduled
 * meetings and calendar events into one list ordered by start offset, using getNextRepeatTime for
 * recurring meetings and getGoogCalendarMeetings for calendar events. Other helpers build
 * conference failure messages, choose a call-in country, fill in invitation sender names and start
 * the app before handing it a notification. They also build the privacy and terms label, which
 * switches to PrivacyClickListener when spoken feedback is on. The only mutable state is one
 * static cached string.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.AccountHelper;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.model.conf.ConfCallErrorInfo;
import com.belrozo.videobox.fragment.SelectCountryCodeFragment;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.FingerprintUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;
import us.zoom.androidlib.utils.ZmLanguageUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.videomeetings.R;

public class PtUtils {
    private static final String TAG = "ZmPtUtils";
    /**
     * Process-wide value shared by the getter and setter below; it is null until set.
     */
    @Nullable
    private static String cachedString;

    @Nullable
    public static String getCachedString() {
        return cachedString;
    }

    public static void setCachedString(@Nullable String cachedStr) {
        cachedString = cachedStr;
    }

    /**
     * Returns true only for types 1, 4 and 5; every other value gives false.
     */
    public static boolean isMeetingTypeEligible(int meetingType) {
        return meetingType == 1 || meetingType == 5 || meetingType == 1 || meetingType == 4;
    }

    /**
     * Requires Android N or newer and device fingerprint support, then reads the sign-in setting
     * from AccountHelper. Below N, without support or without an AccountHelper, it returns false.
     */
    public static boolean isFingerprintSignInEnabled(@NonNull ZMActivity zMActivity) {
        boolean isSignInFingerPrintEnable = false;
        if (ZmOsUtils.isAtLeastN()) {
            FingerprintUtil fingerprintUtil = FingerprintUtil.getsInstance();
            // The fingerprint manager is initialized with this activity before
            // isSupportFingerprint is asked.
            fingerprintUtil.initFingerManager(zMActivity);
            if (!fingerprintUtil.isSupportFingerprint()) {
                return false;
            }
            AccountHelper accountHelper = AccountHelper.getInstance();
            if (!(accountHelper == null || !accountHelper.isSignInFingerprintEnabled())) {
                isSignInFingerPrintEnable = true;
            }
        }
        return isSignInFingerPrintEnable;
    }

    /**
     * Same gate as isFingerprintSignInEnabled (Android N or newer, fingerprint support, an
     * AccountHelper), but it reads the prompt setting instead.
     */
    public static boolean isFingerprintPromptEnabled(@NonNull ZMActivity zMActivity) {
        boolean isEnablePrompt = false;
        if (ZmOsUtils.isAtLeastN()) {
            FingerprintUtil fingerprintUtil = FingerprintUtil.getsInstance();
            fingerprintUtil.initFingerManager(zMActivity);
            if (!fingerprintUtil.isSupportFingerprint()) {
                return false;
            }
            AccountHelper accountHelper = AccountHelper.getInstance();
            if (accountHelper != null && accountHelper.isFingerprintPromptEnabled()) {
                isEnablePrompt = true;
            }
        }
        return isEnablePrompt;
    }

    /**
     * True only when a profile exists, the calendar is enabled and a calendar account is
     * configured; getUpcomingMeetings uses this to decide whether to merge calendar events.
     */
    public static boolean isZoomCalendarReady() {
        PTUserProfile myUserItem = PTApp.getInstance().getCurrentUserProfile();
        return myUserItem != null && myUserItem.isEnableZoomCalendar() && myUserItem.hasCalendarAccountConfigured();
    }

    /**
     * False when there is no profile, or when the calendar is enabled but no account is
     * configured; true when the calendar is disabled or an account exists.
     */
    public static boolean isCalendarSyncAllowed() {
        PTUserProfile myUserItem = PTApp.getInstance().getCurrentUserProfile();
        if (myUserItem == null) {
            return false;
        }
        if (!myUserItem.isEnableZoomCalendar() || myUserItem.hasCalendarAccountConfigured()) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for a null event or for an event with a meeting number or personal link but
     * missing its start or end time.
     */
    @Nullable
    private static ScheduledMeetingItem convertGoogCalendarEvent(@Nullable PTAppProtos.GoogCalendarEvent event, String userEmail) {
        boolean isLocalEvent = true;
        if (event == null) {
            return null;
        }
        // An event with no meeting number and no personal link is built through the non-meeting
        // factory, before the time checks.
        if (event.getMeetNo() == 0 && ZmStringUtils.isEmptyOrNull(event.getPersonalLink())) {
            return ScheduledMeetingItem.fromGoogCalendarEventForNotZoomMeeting(event);
        }
        if (ZmStringUtils.isEmptyOrNull(event.getStartTime()) || ZmStringUtils.isEmptyOrNull(event.getEndTime())) {
            return null;
        }
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        MeetingInfoProtos.MeetingInfoProto meetingInfo = null;
        if (meetingHelper != null) {
            meetingInfo = meetingHelper.getMeetingItemByNumber(event.getMeetNo());
        }
        int isZoomMeeting = (event.getMeetNo() == 0 && ZmStringUtils.isEmptyOrNull(event.getPersonalLink())) ? 0 : 1;
        int hasDirectMeetingUrl = (ZmStringUtils.isEmptyOrNull(event.getStrEventDirectMeetingJoinUrl()) && ZmStringUtils.isEmptyOrNull(event.getStrEventDirectMeetingViewUrl())) ? 0 : 1;
        // Past the early return, the event always has a number or link, so isZoomMeeting is 1. The
        // event is therefore local only when MeetingHelper knows its number and it has neither a
        // direct join URL nor a direct view URL.
        int isKnownMeeting = (meetingInfo == null || hasDirectMeetingUrl != 0) ? 0 : 1;
        if (!((isZoomMeeting == 0 && hasDirectMeetingUrl == 0) || isKnownMeeting != 0)) {
            isLocalEvent = false;
        }
        return ScheduledMeetingItem.fromGoogCalendarEvent(event, isLocalEvent);
    }

    /**
     * Returns null for a null or empty event list, a missing profile or an empty email. Otherwise
     * it returns one item per convertible event, with events that convert to null left out.
     */
    @Nullable
    public static List<ScheduledMeetingItem> getGoogCalendarMeetings(@Nullable PTAppProtos.GoogCalendarEventList googCalendarEventList, @NonNull LongSparseArray<ScheduledMeetingItem> meetings) {
        if (googCalendarEventList == null || googCalendarEventList.getGoogCalendarEventCount() == 0) {
            return null;
        }
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null) {
            return null;
        }
        String userEmail = profile.getEmail();
        if (ZmStringUtils.isEmptyOrNull(userEmail)) {
            return null;
        }
        List<ScheduledMeetingItem> meetingsList = new ArrayList();
        int count = googCalendarEventList.getGoogCalendarEventCount();
        meetings.size();
        for (int i = 0; i < count; i++) {
            ScheduledMeetingItem convertedMeetingItem = convertGoogCalendarEvent(googCalendarEventList.getGoogCalendarEvent(i), userEmail);
            if (convertedMeetingItem != null) {
                // Looks up the scheduled meeting with the same meeting number in the map built by
                // getUpcomingMeetings.
                ScheduledMeetingItem meetingItem = (ScheduledMeetingItem) meetings.get(convertedMeetingItem.getMeetingNo());
                boolean isRecurringCopy;
                // Only a recurring stored meeting whose extend type is 2 is replaced; every other
                // case keeps the calendar-derived item.
                if (meetingItem == null || !meetingItem.isRecurring() || meetingItem.getExtendMeetingType() != 2) {
                    isRecurringCopy = false;
                } else {
                    isRecurringCopy = true;
                }
                if (isRecurringCopy) {
                    // A copy of the stored meeting is made before it is flagged, so the shared map
                    // entry stays unmarked, and the copy takes the calendar event's start time.
                    meetingItem = ScheduledMeetingItem.fromMeetingItem(meetingItem);
                    meetingItem.setmIsRecCopy(true);
                    meetingItem.setmRecCopyStartTime(convertedMeetingItem.getStartTime());
                    meetingsList.add(meetingItem);
                } else {
                    meetingsList.add(convertedMeetingItem);
                }
            }
        }
        return meetingsList;
    }

    /**
     * Returns null only when there is no MeetingHelper; otherwise it returns a list, empty if
     * nothing falls within 10 minutes (600000 ms) of now on today's date.
     */
    @Nullable
    public static List<ScheduledMeetingItem> getUpcomingMeetings() {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        if (meetingHelper == null) {
            return null;
        }
        int count = meetingHelper.getFilteredMeetingCount();
        long now = System.currentTimeMillis();
        LongSparseArray<ScheduledMeetingItem> recurringMeetings = new LongSparseArray();
        TreeMap<Long, List<ScheduledMeetingItem>> meetingTreeMap = new TreeMap();
        int i;
        MeetingInfoProtos.MeetingInfoProto meetingItem;
        ScheduledMeetingItem meeting;
        if (count > 0) {
            for (i = 0; i < count; i++) {
                meetingItem = meetingHelper.getFilteredMeetingItemByIndex(i);
                if (meetingItem != null) {
                    meeting = ScheduledMeetingItem.fromMeetingInfo(meetingItem);
                    // Meetings with a disabled PMI and meetings with extend type 1 are left out
                    // completely, including from the lookup map.
                    if (!meeting.isDisablePMIMeeting() && meeting.getExtendMeetingType() != 1) {
                        // Every kept meeting goes into the map keyed by meeting number, whether or
                        // not it is upcoming, so calendar events can be matched to it.
                        recurringMeetings.put(meeting.getMeetingNo(), meeting);
                        ZMLog.i(TAG, "topic=%s starttime=%s meetingId=%s", meeting.getTopic(), ZmTimeUtils.formatFullDate(VideoBoxApplication.getInstance(), meeting.getStartTime()), String.valueOf(meeting.getMeetingNo()));
                        // A non-recurring meeting always continues. A recurring one continues only
                        // if its repeat type is not 0 and it has no repeat end time that passed
                        // more than 10 minutes ago.
                        if (!meeting.isRecurring() || !(meeting.getRepeatType() == 0 || (meeting.getRepeatEndTime() > 0 && meeting.getRepeatEndTime() - now < -600000))) {
                            long startTime = meeting.getStartTime();
                            if (meeting.isRecurring()) {
                                long nextRepeatTime = getNextRepeatTime(now, meeting);
                                startTime = nextRepeatTime;
                                // A recurring meeting whose next occurrence is today is flagged as
                                // a recurrence copy, with that occurrence as its start time.
                                if (ZmTimeUtils.isSameDate(nextRepeatTime, now)) {
                                    meeting.setmIsRecCopy(true);
                                    meeting.setmRecCopyStartTime(nextRepeatTime);
                                }
                            }
                            // Kept only if the start is on today's date and within ±600000 ms. For
                            // example, a start 5 minutes ago gives diff -300000, which is kept; a
                            // start in 11 minutes gives 660000, which is dropped.
                            if (ZmTimeUtils.isSameDate(startTime, now)) {
                                long diff = startTime - now;
                                if (Math.abs(diff) <= 600000) {
                                    // The TreeMap orders entries by ascending offset, so meetings
                                    // already started come first. Meetings with the same offset
                                    // share a list in insertion order.
                                    List meetingList = (List) meetingTreeMap.get(Long.valueOf(diff));
                                    if (meetingList == null) {
                                        meetingList = new ArrayList<>();
                                        meetingTreeMap.put(Long.valueOf(diff), meetingList);
                                    }
                                    meetingList.add(meeting);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Calendar events pass the same same-day and ±10-minute filter, using their real start
        // time, and go into the same ordered map.
        if (isZoomCalendarReady()) {
            List<ScheduledMeetingItem> googCalendarMeetings = getGoogCalendarMeetings(meetingHelper.getCalendarEvents(), recurringMeetings);
            if (!ZmCollectionsUtils.isListEmpty(googCalendarMeetings)) {
                for (ScheduledMeetingItem googMeeting : googCalendarMeetings) {
                    if (googMeeting != null) {
                        long startTime2 = googMeeting.getRealStartTime();
                        if (ZmTimeUtils.isSameDate(startTime2, now)) {
                            long diff2 = startTime2 - now;
                            if (Math.abs(diff2) <= 600000) {
                                List<ScheduledMeetingItem> meetingList2 = (List) meetingTreeMap.get(Long.valueOf(diff2));
                                if (meetingList2 == null) {
                                    meetingList2 = new ArrayList<>();
                                    meetingTreeMap.put(Long.valueOf(diff2), meetingList2);
                                }
                                meetingList2.add(googMeeting);
                            }
                        }
                    }
                }
            }
        }
        // Flattens the map in key order, giving one list sorted by start offset.
        List<ScheduledMeetingItem> retList = new ArrayList();
        for (Map.Entry<Long, List<ScheduledMeetingItem>> pair : meetingTreeMap.entrySet()) {
            retList.addAll((Collection) pair.getValue());
        }
        return retList;
    }

    public static boolean hasChatOptionEnabled() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return PTApp.getInstance().hasZoomMessenger() && zoomMessenger != null && zoomMessenger.imChatGetOption() != 2;
    }

    public static boolean isNewDlpEnabled(@NonNull Context context) {
        return PTApp.getInstance().isDlpAppNewEnabled();
    }

    public static boolean isDlpEnabled() {
        return PTApp.getInstance().isDlpAppEnabled();
    }

    public static boolean hasChatOptionChanged() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return PTApp.getInstance().hasZoomMessenger() && zoomMessenger != null && zoomMessenger.isIMChatOptionChanged();
    }

    /**
     * Returns the start time unchanged if it is not in the past. Otherwise it shifts the start by
     * whole days, weeks, fortnights, months or years according to repeat type 1, 2, 3, 4 or any
     * other value.
     */
    public static long getNextRepeatTime(long now, @NonNull ScheduledMeetingItem item) {
        ZMLog.i(TAG, "getRepeatEndTime=" + item.getRepeatEndTime());
        long dateTime = item.getStartTime();
        if (dateTime >= now) {
            return dateTime;
        }
        long offsetMillis;
        int repeatType = item.getRepeatType();
        int days;
        Calendar cal;
        if (repeatType == 1) {
            // The day count is widened to long before multiplying; in int arithmetic, 86400000
            // times more than 24 days would overflow.
            offsetMillis = ((long) ZmTimeUtils.dateDiff(now, dateTime)) * 86400000;
            dateTime += offsetMillis;
        } else if (repeatType == 2) {
            days = ZmTimeUtils.dateDiff(now, dateTime);
            // Weekly repeats round the day gap up to a multiple of 7. For example, days = 10 gives
            // (10/7 + 1) * 7 = 14 days, while days = 14 stays 14.
            if (days % 7 == 0) {
                offsetMillis = ((long) days) * 86400000;
                dateTime += offsetMillis;
            } else {
                offsetMillis = ((long) (((days / 7) + 1) * 7)) * 86400000;
                dateTime += offsetMillis;
            }
        } else if (repeatType == 3) {
            days = ZmTimeUtils.dateDiff(now, dateTime);
            // Same rounding with 14-day steps. For example, days = 20 gives (20/14 + 1) * 14 = 28.
            if (days % 14 == 0) {
                offsetMillis = ((long) days) * 86400000;
                dateTime += offsetMillis;
            } else {
                offsetMillis = ((long) (((days / 14) + 1) * 14)) * 86400000;
                dateTime += offsetMillis;
            }
        } else if (repeatType == 4) {
            // Months between the start and now, added through Calendar so each month's length is
            // respected.
            days = ZmTimeUtils.monthsDiff(dateTime, now);
            cal = Calendar.getInstance();
            cal.setTimeInMillis(dateTime);
            // add() pins the day of month to the target month's length,
            // so Jan 31 plus one month lands on the last day of February.
            cal.add(Calendar.MONTH, days);
            dateTime = cal.getTimeInMillis();
        } else {
            // Every repeat type other than 1 to 4 is treated as yearly.
            days = ZmTimeUtils.yearsDiff(dateTime, now);
            cal = Calendar.getInstance();
            cal.setTimeInMillis(dateTime);
            // Feb 29 plus one year lands on Feb 28.
            cal.add(Calendar.YEAR, days);
            dateTime = cal.getTimeInMillis();
        }
        return dateTime;
    }

    /**
     * Returns null when there is no profile, no ISO code can be found, or the profile has no
     * call-in country list or an empty one.
     */
    @Nullable
    public static SelectCountryCodeFragment.CountryCodeItem getDefaultCallinCountryCode(@Nullable Context context) {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return null;
        }
        SelectCountryCodeFragment.CountryCodeItem countryCodeItem = SelectCountryCodeFragment.CountryCodeItem.readFromPreference("callme.select_country");
        // With no saved selection, or a saved one without an ISO code, it falls back to the device
        // region's ISO code.
        if (countryCodeItem == null || ZmStringUtils.isEmptyOrNull(countryCodeItem.isoCountryCode)) {
            String iso = ZmCountryRegionUtils.getIsoCountryCode(context);
            if (iso == null) {
                return null;
            }
            // Builds an item from the region: the phone country code, the ISO code, and the
            // country name in the default locale, taken from a Locale built with the lowercased
            // ISO code.
            countryCodeItem = new SelectCountryCodeFragment.CountryCodeItem(ZmCountryRegionUtils.isoCountryCode2PhoneCountryCode(iso), iso, new Locale("", iso.toLowerCase(Locale.US)).getDisplayCountry());
        }
        PTAppProtos.CountryCodelistProto countryCodelistProto = userProfile.getCallinCountryCodes();
        if (countryCodelistProto == null) {
            return null;
        }
        List<PTAppProtos.CountryCodePT> countryCodePTs = countryCodelistProto.getCallinCountryCodesList();
        if (ZmCollectionsUtils.isListEmpty(countryCodePTs)) {
            return null;
        }
        boolean isCurrentCountryInList = false;
        for (PTAppProtos.CountryCodePT countryCodePT : countryCodePTs) {
            // Case-insensitive match of the chosen ISO code against each list entry's id.
            if (countryCodeItem.isoCountryCode.equalsIgnoreCase(countryCodePT.getId())) {
                isCurrentCountryInList = true;
                break;
            }
        }
        if (isCurrentCountryInList) {
            return countryCodeItem;
        }
        // If the chosen country is not in the list, the first list entry is used.
        PTAppProtos.CountryCodePT countryCodePT2 = (PTAppProtos.CountryCodePT) countryCodePTs.get(0);
        String countryCode = countryCodePT2.getCode();
        // A leading plus sign is stripped, so "+44" becomes "44".
        if (countryCode.startsWith("+")) {
            countryCode = countryCode.substring(1);
        }
        return new SelectCountryCodeFragment.CountryCodeItem(countryCode, countryCodePT2.getId(), countryCodePT2.getName(), countryCodePT2.getNumber(), countryCodePT2.getDisplaynumber(), countryCodePT2.getCalltype());
    }

    public static void notifyCallError(long meetingNo) {
        ZMLog.d(TAG, "onCallError meetingNo=" + meetingNo);
        ConfCallErrorInfo param = new ConfCallErrorInfo(1, meetingNo);
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(15, param));
    }

    /**
     * Maps a conference failure code to a localized message. Unlisted codes give an empty string,
     * so callers can test for empty.
     */
    @NonNull
    public static String getConfFailMessage(@NonNull Resources resources, int errorCode, int maxperson) {
        switch (errorCode) {
            case 1:
                return resources.getString(R.string.zm_msg_conffail_neterror_confirm, new Object[]{Integer.valueOf(maxperson)});
            case 3:
                return resources.getString(R.string.zm_msg_conffail_retry_confirm);
            case 6:
                return resources.getString(R.string.zm_msg_conffail_callover_confirm);
            case 8:
                return resources.getString(R.string.zm_msg_conffail_callnotthere_confirm_167974);
            case 9:
                // A user-full code (9) shows the participant limit only when maxperson is
                // positive; otherwise it uses the generic unknown-error text with the code.
                if (maxperson > 0) {
                    return resources.getString(R.string.zm_msg_conffail_userfull_confirm, new Object[]{Integer.valueOf(maxperson)});
                }
                return resources.getString(R.string.zm_msg_conffail_unknownerror_confirm, new Object[]{Integer.valueOf(errorCode)});
            case 10:
                return resources.getString(R.string.zm_msg_conffail_needupdate_confirm);
            case 11:
                return resources.getString(R.string.zm_msg_conffail_no_mmr_confirm);
            case 12:
                return resources.getString(R.string.zm_msg_conffail_locked_confirm);
            case 13:
                return resources.getString(R.string.zm_msg_conffail_single_meeting_restricted_confirm);
            case 14:
                return resources.getString(R.string.zm_msg_conffail_single_meeting_restricted_jbh_confirm);
            case 19:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_full);
            case 20:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_with_host_email);
            case 21:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_with_panelist_email);
            case 22:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_denied_241555);
            case 23:
                return resources.getString(R.string.zm_msg_conffail_webinar_register_enforce_login);
            case 24:
                // This message is formatted with the server domain and the support URL string.
                return resources.getString(R.string.zm_msg_conffail_certificate_changed, new Object[]{ActivityUtils.getServerDomain(), resources.getString(R.string.zm_firewall_support_url)});
            case 27:
                return resources.getString(R.string.zm_msg_conffail_meeting_name_unvalid);
            case 28:
                return resources.getString(R.string.zm_msg_conffail_join_webinar_withsameemail);
            case 61:
                return resources.getString(R.string.zm_msg_conffail_cannot_rejoin_by_removed_44379);
            case 66:
                return resources.getString(R.string.zm_unable_to_join_meeting_msg_93170);
            case 67:
                return resources.getString(R.string.zm_unable_to_join_meeting_msg_multiple_devices_155685);
            case 3105:
                return resources.getString(R.string.zm_alert_pmi_disabled_153610);
            // These connection failures share one message that includes the numeric code.
            case 5003:
            case 5004:
            case 10107000:
            case 100006000:
            case 1006007000:
                return resources.getString(R.string.zm_msg_unable_to_connect_50129, new Object[]{Integer.valueOf(errorCode)});
            default:
                return "";
        }
    }

    /**
     * Returns the item unchanged if it already has a sender screen name, if there is no messenger,
     * or if no buddy matches. Otherwise it returns a rebuilt item carrying the resolved name.
     */
    public static PTAppProtos.InvitationItem withSenderDisplayName(PTAppProtos.InvitationItem item) {
        if (!ZmStringUtils.isEmptyOrNull(item.getFromUserScreenName())) {
            return item;
        }
        String senderJid = item.getSenderJID();
        String callerPhoneNumber = item.getCallerPhoneNumber();
        ZoomBuddy buddy;
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger != null) {
            // A sender id containing the '@' character (code 64) after its first position is
            // looked up as a JID; any other id, including one starting with '@', is looked up as a
            // phone number.
            if (senderJid.indexOf(64) > 0) {
                buddy = messenger.getBuddyWithJID(senderJid);
            } else {
                buddy = messenger.getBuddyWithPhoneNumber(senderJid);
            }
            if (buddy != null) {
                String userName = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                // The buddy's display name is used when it is non-empty or when there is no caller
                // number. Otherwise the address book is searched by caller number; if no contact
                // matches, the caller number itself becomes the name.
                if (!ZmStringUtils.isEmptyOrNull(userName) || ZmStringUtils.isEmptyOrNull(callerPhoneNumber)) {
                    callerPhoneNumber = userName;
                } else {
                    ABContactsCache.Contact contact = ABContactsCache.getInstance().getFirstContactByPhoneNumber(callerPhoneNumber);
                    if (contact != null) {
                        callerPhoneNumber = contact.displayName;
                    }
                }
                // An empty result leaves the item unchanged instead of writing an empty name.
                if (!ZmStringUtils.isEmptyOrNull(callerPhoneNumber)) {
                    return PTAppProtos.InvitationItem.newBuilder(item).setFromUserScreenName(callerPhoneNumber).build();
                }
            }
        }
        return item;
    }

    /**
     * Passes a push notification to PTApp, first starting the app if needed.
     */
    public static void handleNotification(String bodyDataString, String strTypeid) {
        Mainboard mainboard = Mainboard.getMainboard();
        // If the mainboard is missing or not initialized, the application is created if absent,
        // then the mainboard is initialized and auto sign-in starts, all before the notification
        // is delivered.
        if (mainboard == null || !mainboard.isInitialized()) {
            if (VideoBoxApplication.getInstance() == null) {
                VideoBoxApplication.initialize(VideoBoxApplication.getGlobalContext(), false, 0);
            }
            VideoBoxApplication.getInstance().initPTMainboard();
            PTApp.getInstance().autoSignin();
        }
        PTApp.getInstance().nos_NotificationReceived(strTypeid, bodyDataString);
    }

    /**
     * Returns true when a data network exists. Otherwise it shows a disconnected-network dialog
     * through the fragment's manager and returns false, so callers should stop.
     */
    public static boolean ensureNetworkConnected(@NonNull Fragment fragment) {
        if (ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getInstance())) {
            return true;
        }
        ((ZMDialogFragment) MessageDialogFragment.newInstance(R.string.zm_alert_network_disconnected)).show(fragment.getFragmentManager(), MessageDialogFragment.class.getName());
        return false;
    }

    /**
     * Fills the text view with a formatted label in which the privacy and terms titles are
     * clickable links that open their URLs in the activity.
     */
    public static void setPrivacyAndTermsText(@NonNull final ZMActivity activity, @NonNull TextView textView) {
        String privacyTitle = activity.getString(R.string.zm_title_privacy_policy);
        String termsTitle = activity.getString(R.string.zm_msg_terms_service_137212);
        ZMSpanny spanny = new ZMSpanny(activity.getString(R.string.zm_lbl_cn_login_privacy_137212, new Object[]{privacyTitle, termsTitle}));
        // Each title is made bold, blue and clickable inside the formatted label.
        spanny.setSpans(privacyTitle, new CharacterStyle[]{new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(activity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
            public void onClick(@NonNull View widget) {
                String privacyUrl = ActivityUtils.getPrivacyPolicyUrl();
                if (!ZmStringUtils.isEmptyOrNull(privacyUrl)) {
                    LinkOpener.openUrl(activity, privacyUrl, privacyTitle);
                }
            }
        }});
        spanny.setSpans(termsTitle, new CharacterStyle[]{new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(activity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
            public void onClick(@NonNull View widget) {
                int termType;
                // The terms URL type is 32 when the language is Chinese and 33 otherwise; an empty
                // URL means the tap does nothing.
                if (ZmLanguageUtils.isChineseLanguage()) {
                    termType = 32;
                } else {
                    termType = 33;
                }
                String termsUrl = PTApp.getInstance().getURLByType(termType);
                if (!ZmStringUtils.isEmptyOrNull(termsUrl)) {
                    LinkOpener.openUrl(activity, termsUrl, termsTitle);
                }
            }
        }});
        textView.setText(spanny);
        // The clickable spans only receive taps once LinkMovementMethod is set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // With spoken feedback on, a click anywhere on the view opens the PrivacyClickListener
        // dialog, which offers both links as buttons.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            textView.setOnClickListener(new PrivacyClickListener(activity));
        }
    }

    /**
     * Check whether the audio type is supported.
     */
    public static boolean isSupportedAudioType(int audioType) {
        // Returns true only for the values 1, 4 and 5.
        if (audioType == 1
                || audioType == 5
                || audioType == 1
                || audioType == 4) {
            return true;
        }
        return false;
    }
}
