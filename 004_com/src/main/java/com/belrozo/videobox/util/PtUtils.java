/*
 * Static helpers for the meeting client that pick audio types, build a list of meetings starting
 * near now, map join-failure codes to messages, and set up sign-in text and notifications. The
 * upcoming-meetings path is the main chain. getUpcomingMeetings reads filtered meetings from the
 * meeting helper and projects recurring ones forward with getNextRepeatTime. It then merges
 * calendar events produced by getGoogCalendarMeetings and convertGoogEvent, ordering everything by
 * offset from the current time. The class caches nothing; each helper asks PTApp.getInstance()
 * afresh, so results follow the profile and messenger state at the moment of the call, while
 * PreferenceUtil holds the one-shot DLP prompt flag and the saved country choice.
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

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.FingerprintHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.events.IpcData;
import com.belrozo.videobox.broadcast.events.model.CallErrorBroadcast;
import com.belrozo.videobox.fragment.SelectCountryCodeFragment;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.UrlActionInfo;
import com.belrozo.videobox.ptapp.ZoomProductHelper;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.FingerprintUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;
import us.zoom.androidlib.utils.ZmLanguageUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.videomeetings.R;

/**
 * Holds only static methods and a log tag, so there is no instance state to share between calls.
 */
public final class PtUtils {
    private static final String TAG = "ZmPtUtils";

    /**
     * Parses the URL through PTApp and compares the meeting's region with the current host's. It
     * returns 1 when the URL's meeting is CN but the host is not, 0 for the reverse case, and 100
     * when both match or when parsing fails, so 100 is the no-switch result.
     */
    private static int getUrlVendorType(String url) {
        int type = 100;
        UrlActionInfo info1 = new UrlActionInfo();
        if (PTApp.getInstance().parseAppProtocol(info1, url, false)) {
            if (info1.isCnMeeting() && !info1.isCurrHostCnMeeting()) {
                type = 1;//do vendor switch;
            } else if (!info1.isCnMeeting() && info1.isCurrHostCnMeeting()) {
                type = 0;
            } else {
                type = 100;//not switch
            }
        }
        return type;

    }

    /**
     * Acts only on types 1 and 0, and only when no call is active, so a running meeting is never
     * torn down. A web sign-in is logged out first, passing !iscn. The vendor switch and the
     * need-switch flag are applied only when a product helper exists.
     */
    private static void switchVendor(int type) {

        if (type == 1 || type == 0) {//1是中国会议，0是global会议
            PTApp app = PTApp.getInstance();
            boolean iscn = type == 1;
            if (!app.hasActiveCall()) {
                if (app.isWebSignedOn()) {
                    app.logout(0, !iscn);
                }
                ZoomProductHelper helper = app.getZoomProductHelper();
                if (helper != null) {
                    ZMLog.i(TAG, "vendor=" + type);
                    helper.vendorSwitchTo(type);
                    app.setmNeedSwitchVendor(!iscn);
                }
            }
        }
    }


    /**
     * Get the audio type from user profile for while creating new meeting.
     *
     * @param profile the user profile
     * @return the audio type
     */
    public static int getDefaultAudioType(@NonNull PTUserProfile profile) {
        // Starts at 2, so a profile that sets none of the flags below keeps 2. PSTN-disabled is
        // tested first, so it wins over every other default-audio flag.
        int audioType = 2;
        if (profile.isDisablePSTN() || profile.alwaysUseVoipOnlyAsDefaultAudio()) {
            // PSTN disabled or VoIP-only default audio.
            audioType = 0;
        } else if (profile.alwaysUseTelephonyAsDefaultAudio()) {
            audioType = 1;
        } else if (profile.alwaysUseBothAsDefaultAudio()) {
            audioType = 2;
        } else if (profile.alwaysUse3rdPartyAsDefaultAudio()) {
            audioType = 3;
        }

        // Second pass that downgrades choices the profile cannot honour. For example, a 3rd-party
        // default without self telephony becomes 2, or 0 when PSTN is disabled. A telephony
        // default (1) with PSTN disabled becomes 0.
        if (audioType == 3) {
            if (!profile.hasSelfTelephony()) {
                audioType = profile.isDisablePSTN() ? 0 :
                        2;
            }
        } else if (audioType == 1) {
            if (profile.isDisablePSTN()) {
                audioType = 0;
            }
        }

        return audioType;
    }

    /**
     * Get the audio type information of the meeting.
     *
     * @param profile the user profile
     * @param meeting the meeting item
     * @return the audio type
     */
    public static int getAudioTypeForMeeting(@NonNull PTUserProfile profile, @NonNull ScheduledMeetingItem meeting) {
        // A locked audio type ignores the meeting's own settings and falls back to the profile
        // default computed by getDefaultAudioType.
        if (profile.isLockAudioType()) {
            return getDefaultAudioType(profile);
        }

        int audioType;
        // Self telephony on the meeting yields 3 only if the profile supports it; otherwise it
        // degrades the same way getDefaultAudioType does. Without self telephony, telephony off or
        // PSTN disabled gives 0, VoIP off gives 1, and 2 is used otherwise.
        if (meeting.isSelfTelephoneOn()) {
            if (profile.hasSelfTelephony()) {
                audioType = 3;
            } else {
                audioType = profile.isDisablePSTN() ? 0 :
                        2;
            }
        } else {
            if (meeting.isTelephonyOff() || profile.isDisablePSTN()) {
                audioType = 0;
            } else if (meeting.isVoipOff()) {
                audioType = 1;
            } else {
                audioType = 2;
            }
        }

        return audioType;
    }

    /**
     * Get the audio type information of the scheduled(old) meeting.
     *
     * @param profile the user profile
     * @param meeting the meeting info intended
     * @return the audio type
     */
    public static int getAudioTypeForMeetingProto(@NonNull PTUserProfile profile, MeetingInfoProtos.MeetingInfoProto meeting) {
        // Applies the same decision table as getAudioTypeForMeeting to the proto's fields, but has
        // no locked-audio check, so the profile's lock setting has no effect here.
        int audioType;
        if (meeting.getIsSelfTelephonyOn()) {
            if (profile.hasSelfTelephony()) {
                audioType = 3;
            } else {
                audioType = profile.isDisablePSTN() ? 0 :
                        2;
            }
        } else {
            if (meeting.getTelephonyOff() || profile.isDisablePSTN()) {
                audioType = 0;
            } else if (meeting.getVoipOff()) {
                audioType = 1;
            } else {
                audioType = 2;
            }
        }

        return audioType;
    }

    /**
     * Check whether the audio type is supported.
     */
    public static boolean isSupportedAudioType(int audioType) {
        // Returns true for the values 1, 4 and 5 only. The values 0, 2 and 3 produced by the
        // helpers above all yield false.
        if (audioType == 1
                || audioType == 5
                || audioType == 1
                || audioType == 4) {
            return true;
        }
        return false;
    }

    /**
     * Whether fingerprint sign-in is supported on this device and enabled.
     */
    private static boolean isFingerprintSignInEnabled(@NonNull ZMActivity activity) {
        // Requires the OS check to pass and the device to report fingerprint support before the
        // helper's sign-in setting is consulted. On older systems, unsupported hardware or a null
        // helper, it returns false.
        if (ZmOsUtils.isAtLeastN()) {
            FingerprintUtil fingerprintUtil = FingerprintUtil.getsInstance();
            fingerprintUtil.initFingerManager(activity);
            if (fingerprintUtil.isSupportFingerprint()) {
                FingerprintHelper helper = FingerprintHelper.getInstance();
                return helper != null && helper.isSignInEnabled();
            }
        }
        return false;
    }

    /**
     * Whether fingerprint checking is supported on this device and enabled.
     * @return true if the fingerprint checking is enabled on current OS.
     */
    private static boolean isFingerprintCheckEnabled(@NonNull ZMActivity activity) {
        // Same gating as isFingerprintSignInEnabled, but reads the helper's check setting instead
        // of its sign-in setting.
        if (ZmOsUtils.isAtLeastN()) {
            FingerprintUtil fingerprintUtil = FingerprintUtil.getsInstance();
            fingerprintUtil.initFingerManager(activity);
            if (fingerprintUtil.isSupportFingerprint()) {
                FingerprintHelper helper = FingerprintHelper.getInstance();
                return helper != null && helper.isCheckEnabled();
            }
        }
        return false;
    }

    /**
     * @return Zoom Calendar is enabled and a calendar account is configured
     */
    public static boolean isZoomCalendarSynced() {
        // True only with a profile present, the calendar feature enabled and an account
        // configured. A null profile gives false.
        PTUserProfile curUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (curUserProfile != null
                && curUserProfile.isEnableZoomCalendar()
                && curUserProfile.hasCalendarAccountConfigured()) {
            return true;
        }
        return false;
    }

    /**
     * @return "Zoom Calendar is disabled" or "a calendar account is configured"
     */
    public static boolean isZoomCalendarDisabledOrConfigured() {
        // True when a profile exists and either the feature is off or an account is configured.
        // Enabled-but-unconfigured, or a null profile, gives false.
        PTUserProfile curUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (curUserProfile != null
                && (!curUserProfile.isEnableZoomCalendar() || curUserProfile.hasCalendarAccountConfigured())) {
            return true;
        }
        return false;
    }

    /**
     * Convert a corresponding {@code GoogCalendarEvent} instance, including NON-ZoomMeeting.
     * @param evt instance of {@code GoogCalendarEvent}
     * @return instance of {@code ScheduledMeetingItem}
     */
    @Nullable
    private static ScheduledMeetingItem convertGoogEvent(@Nullable PTAppProtos.GoogCalendarEvent evt) {
        // A null event maps to null, which callers treat as an item to skip.
        if (evt == null) {
            return null;
        }

        // create a google calendar event for non zoom meeting
        if (evt.getMeetNo() == 0 && ZmStringUtils.isEmptyOrNull(evt.getPersonalLink())) {
            return ScheduledMeetingItem.fromGoogCalendarEventForNotZoomMeeting(evt);
        }

        // get the old meeting item derived from this GoogCalendarEvent
        MeetingInfoProtos.MeetingInfoProto oldMeetingItem = null;
        if (evt.getMeetNo() != 0 || !ZmStringUtils.isEmptyOrNull(evt.getPersonalLink())) {

            // Events without a start or end time are skipped.
            if (ZmStringUtils.isEmptyOrNull(evt.getStartTime()) || ZmStringUtils.isEmptyOrNull(evt.getEndTime())) {
                return null;
            }

            MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
            if (meetingHelper != null) {
                // Looks up an existing meeting by number. A personal-link event with number 0 is
                // still looked up, using 0.
                oldMeetingItem = meetingHelper.getMeetingItemByNumber(evt.getMeetNo());
            }
        }

        boolean hasMeetNumberOrPersonalLink = true;
        if (evt.getMeetNo() == 0 && ZmStringUtils.isEmptyOrNull(evt.getPersonalLink())) {
            hasMeetNumberOrPersonalLink = false;
        }
        boolean hasAttendeeUrl = true;
        // Whether the event has a join or view URL.
        if (ZmStringUtils.isEmptyOrNull(evt.getStrEventDirectMeetingJoinUrl())
                && ZmStringUtils.isEmptyOrNull(evt.getStrEventDirectMeetingViewUrl())) {
            hasAttendeeUrl = false;
        }

        // The boolean passed on is true when the event has no attendee join/view URL and either
        // lacks both number and link or matches a known meeting.
        return ScheduledMeetingItem.fromGoogCalendarEvent(evt,
                !hasMeetNumberOrPersonalLink && !hasAttendeeUrl || oldMeetingItem != null && !hasAttendeeUrl);
    }

    /**
     * Returns the list of google calendar event.
     *
     * @param googEvents all google calendar events.
     * @return list of google calendar item.
     */
    @Nullable
    public static List<ScheduledMeetingItem> getGoogCalendarMeetings(@Nullable PTAppProtos.GoogCalendarEventList googEvents,
                                                                     @NonNull LongSparseArray<ScheduledMeetingItem> pParsedMeetingList) {
        // Null is returned for no events, no current profile or an empty profile email, so callers
        // must treat null as an empty result.
        if (googEvents == null || googEvents.getGoogCalendarEventCount() == 0) {
            return null;
        }

        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return null;
        }

        if (ZmStringUtils.isEmptyOrNull(userProfile.getEmail())) {
            return null;
        }

        List<ScheduledMeetingItem> meetingItemList = new ArrayList<>();

        int totalCount = googEvents.getGoogCalendarEventCount();
        pParsedMeetingList.size();
        for (int n = 0; n < totalCount; n++) {
            PTAppProtos.GoogCalendarEvent googEvent = googEvents.getGoogCalendarEvent(n);
            ScheduledMeetingItem googMeetingItem = convertGoogEvent(googEvent);

            if (googMeetingItem == null) {
                continue;
            }
            // The parsed map is keyed by meeting number. A match that is recurring with extend
            // type 2 is replaced by a recurrence copy of the stored meeting, whose copy start time
            // is the calendar event's start. Any other event is added as converted.
            ScheduledMeetingItem meetingItem = pParsedMeetingList.get(googMeetingItem.getMeetingNo());
            boolean repeatingMeeting =
                    meetingItem != null && meetingItem.isRecurring() && meetingItem.getExtendMeetingType() == 2;

            if (repeatingMeeting) {
                ScheduledMeetingItem meeting = ScheduledMeetingItem.fromMeetingItem(meetingItem);
                meeting.setmIsRecCopy(true);
                meeting.setmRecCopyStartTime(googMeetingItem.getStartTime());

                meetingItemList.add(meeting);
            } else {
                meetingItemList.add(googMeetingItem);
            }
        }

        return meetingItemList;
    }

    /**
     * Get upcoming meetings within 10 minutes of now, sorted by start time.
     */
    @Nullable
    public static List<ScheduledMeetingItem> getUpcomingMeetings() {
        // Returns null when there is no meeting helper; otherwise it returns a possibly empty
        // list.
        PTApp app = PTApp.getInstance();
        MeetingHelper meetingHelper = app.getMeetingHelper();
        if(meetingHelper == null) {
            return null;
        }
        int filterMeetingCount = meetingHelper.getFilteredMeetingCount();

        // The time is captured once so every window and same-day test in this method measures
        // against the same instant.
        final long now = System.currentTimeMillis();
        //parse meeting
        LongSparseArray<ScheduledMeetingItem> meetingParsed = new LongSparseArray<>();

        //sort with start time
        SortedMap<Long, List<ScheduledMeetingItem>> sort = new TreeMap<>();

        if (filterMeetingCount >0) {
            for(int i=0; i < filterMeetingCount; ++i) {
                MeetingInfoProtos.MeetingInfoProto item = meetingHelper.getFilteredMeetingItemByIndex(i);
                if (item == null) {
                    continue;
                }
                ScheduledMeetingItem meetingItem = ScheduledMeetingItem.fromMeetingInfo(item);
                if (meetingItem.isDisablePMIMeeting()) {
                    continue;
                }
                // Meetings of extend type 1, and disabled PMI meetings, are dropped before being
                // put in meetingParsed, so calendar events cannot be matched to them later.
                if (meetingItem.getExtendMeetingType() == 1) {
                    continue;
                }
                meetingParsed.put(meetingItem.getMeetingNo(), meetingItem);

                ZMLog.i(TAG, "topic=%s starttime=%s meetingId=%s", meetingItem.getTopic(),
                        ZmTimeUtils.formatFullDate(VideoBoxApplication.getInstance(), meetingItem.getStartTime()), String.valueOf(meetingItem.getMeetingNo()));

                if (meetingItem.isRecurring()) {
                    // A recurring meeting is skipped if its repeat type is 0, or if it has an end
                    // time more than ten minutes in the past. For example, an end time 11 minutes
                    // ago gives -660000, which is below -600000, so the meeting is skipped; an end
                    // time of 0 means no end and is kept.
                    if (meetingItem.getRepeatType() == 0
                            || meetingItem.getRepeatEndTime() > 0
                            && meetingItem.getRepeatEndTime() - now < -10 * 60 * 1000) {
                        continue;
                    }
                }

                long startTime = meetingItem.getStartTime();

                if (meetingItem.isRecurring()) {
                    // Projects a recurring meeting to its next occurrence. Only when that lands on
                    // today's date is the item flagged as a recurrence copy with that start.
                    long recurringStartTime = getNextRepeatTime(now, meetingItem);
                    startTime = recurringStartTime;
                    if (ZmTimeUtils.isSameDate(recurringStartTime, now)) {
                        meetingItem.setmIsRecCopy(true);
                        meetingItem.setmRecCopyStartTime(startTime);
                    }
                }

                // Only same-day meetings are kept. A meeting on another date is dropped silently,
                // with no window check.
                if (ZmTimeUtils.isSameDate(startTime, now)) {
                    long long_filter = startTime - now;

                    // The window is ±10 minutes (600000 ms) around now, so a meeting that started
                    // 9 minutes ago (offset -540000) is kept, while one 11 minutes ahead is not.
                    if(java.lang.Math.abs(long_filter) > 10 * 60 * 1000) {
                        continue;
                    }

                    // Groups items by exact millisecond offset from now, so two meetings with the
                    // same start share one bucket and keep their insertion order.
                    List<ScheduledMeetingItem> array = sort.get(long_filter);
                    if (array == null) {
                        array = new ArrayList<>();
                        sort.put(long_filter, array);
                    }
                    array.add(meetingItem);
                }

            }
        }
        // Calendar events are merged only when calendar sync is active. meetingParsed must already
        // be filled by the loop above so recurring matches can be found.
        if(isZoomCalendarSynced()) {
            PTAppProtos.GoogCalendarEventList meetEvents = meetingHelper.getCalendarEvents();
            List<ScheduledMeetingItem> meetingEvents = getGoogCalendarMeetings(meetEvents, meetingParsed);
            if (!ZmCollectionsUtils.isListEmpty(meetingEvents)) {
                for(ScheduledMeetingItem item : meetingEvents) {
                    if(item == null) {
                        continue;
                    }
                    // Calendar items use getRealStartTime rather than getStartTime, so a
                    // recurrence copy is placed by its copy start. It then passes the same
                    // same-day and ±10-minute filters as native meetings.
                    long startTime = item.getRealStartTime();
                    if(ZmTimeUtils.isSameDate(startTime, now)) {
                        long long_filter = startTime - now;
                        if(java.lang.Math.abs(long_filter) > 10 * 60 * 1000) {
                            continue;
                        }
                        List<ScheduledMeetingItem> array = sort.get(long_filter);
                        if(array == null) {
                            array = new ArrayList<>();
                            sort.put(long_filter, array);
                        }
                        array.add(item);
                    }
                }
            }
        }
        List<ScheduledMeetingItem> meetingItemList = new ArrayList<>();
        // TreeMap iterates keys in ascending order, so meetings that already started (negative
        // offsets) come first, followed by the ones about to start.
        for (Map.Entry<Long, List<ScheduledMeetingItem>> entry : sort.entrySet()) {
            meetingItemList.addAll(entry.getValue());
        }
        return meetingItemList;
    }

    public static boolean isChatOptionAvailable()
    {
        // Availability requires a messenger and a chat option value other than 2. Without a
        // messenger this returns false.
        boolean available = false;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();

        if(PTApp.getInstance().hasZoomMessenger()) {
            if (zoomMessenger != null) {
                int chatPrivilege = zoomMessenger.imChatGetOption();

                if (chatPrivilege != 2) {
                    available = true;
                }
            }
        }
        return available;
    }

    /**
     * One-shot prompt. The flag defaults to true when unset. The first call with new DLP enabled
     * returns true and stores false, so later calls return false until the preference is reset.
     */
    private static boolean consumeDlpNewPrompt() {
        PTApp ptapp = PTApp.getInstance();
        boolean dlpEnabled = ptapp.isDlpAppNewEnabled();
        boolean needPrompt = PreferenceUtil.readBooleanValue("ZM_IM_DLP",true);

        if(dlpEnabled && needPrompt) {
            PreferenceUtil.saveBooleanValue("ZM_IM_DLP", false);
            return true;
        }else{
            return false;
        }
    }

    private static boolean isDlpEnabled() {
        PTApp ptapp = PTApp.getInstance();
        return ptapp.isDlpAppEnabled();
    }

    /**
     * Returns false when there is no messenger. Otherwise it relays the messenger's own changed
     * flag.
     */
    private static boolean hasIMChatOptionChanged() {
        boolean changed = false;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();

        if(PTApp.getInstance().hasZoomMessenger()) {
            if (zoomMessenger != null) {
                changed = zoomMessenger.isIMChatOptionChanged();
            }
        }
        return changed;
    }

    /**
     * A start time at or after currentTime is returned unchanged. Otherwise the start is advanced
     * by whole periods chosen by the repeat type.
     */
    public static long getNextRepeatTime(long currentTime, @NonNull ScheduledMeetingItem meeting) {
        ZMLog.i(TAG, "getRepeatEndTime=" + meeting.getRepeatEndTime());
        long startTime = meeting.getStartTime();
        if (startTime >= currentTime) {
            return startTime;
        }

        int repeatType = meeting.getRepeatType();
        if (repeatType == 1) {
            // Daily: adds the day difference from ZmTimeUtils.dateDiff. For example, a start 3
            // days ago at 09:00 yields today at 09:00, which may already be past.
            int days = ZmTimeUtils.dateDiff(currentTime, startTime);
            long recurringStartTime = startTime + (long) days * 24 * 60 * 60 * 1000;
            return recurringStartTime;
        } else if (repeatType == 2) {
            int days = ZmTimeUtils.dateDiff(currentTime, startTime);
            // Weekly: rounds up to the next multiple of 7 days. For example, with days=10, 10%7=3,
            // so it adds 7*(10/7+1)=14 days; with days=14 it adds exactly 14.
            if (days % 7 == 0) {
                return startTime + (long) days * 24 * 60 * 60 * 1000;
            } else {
                return startTime + (long) 7 * ((days / 7) + 1) * 24 * 60 * 60 * 1000;
            }
        } else if (repeatType == 3) {
            int days = ZmTimeUtils.dateDiff(currentTime, startTime);
            // Biweekly: the same rounding with a 14-day period. For example, days=20 gives
            // 14*(20/14+1)=28 days.
            if (days % 14 == 0) {
                return startTime + (long) days * 24 * 60 * 60 * 1000;
            } else {
                return startTime + (long) 14 * ((days / 14) + 1) * 24 * 60 * 60 * 1000;
            }
        } else if (repeatType == 4) {
            // Monthly: adds the month difference with Calendar.add, which clamps the day of month.
            // For example, a Jan 31 start moved by one month lands on the last day of February.
            int months = ZmTimeUtils.monthsDiff(startTime, currentTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            calendar.add(Calendar.MONTH, months);

            return calendar.getTimeInMillis();
        } else {
            // any other repeat type is advanced by whole years
            int years = ZmTimeUtils.yearsDiff(startTime, currentTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            calendar.add(Calendar.YEAR, years);

            return calendar.getTimeInMillis();
        }
    }

    /**
     * Returns null when there is no profile, no ISO code can be resolved, or the profile has no
     * call-in country list.
     */
    @Nullable
    private static SelectCountryCodeFragment.CountryCodeItem getDefaultCountryCodeItem(@Nullable Context context) {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return null;
        }

        // The saved preference selection wins. Without one, or with an empty ISO code, the
        // device's ISO region is used and its display name is resolved from a Locale built on the
        // lower-cased code.
        SelectCountryCodeFragment.CountryCodeItem countryCodeItem = SelectCountryCodeFragment.CountryCodeItem.readFromPreference("callme.select_country");
        if (countryCodeItem == null || ZmStringUtils.isEmptyOrNull(countryCodeItem.isoCountryCode)) {
            String isoCountryCode = ZmCountryRegionUtils.getIsoCountryCode(context);
            if (isoCountryCode == null) {
                return null;
            }

            String countryCode = ZmCountryRegionUtils.isoCountryCode2PhoneCountryCode(isoCountryCode);
            String countryName = new Locale("", isoCountryCode.toLowerCase(Locale.US)).getDisplayCountry();

            countryCodeItem = new SelectCountryCodeFragment.CountryCodeItem(countryCode, isoCountryCode, countryName);
        }

        PTAppProtos.CountryCodelistProto callinCountryCodes = userProfile.getCallinCountryCodes();
        if (callinCountryCodes == null) {
            return null;
        }

        List<PTAppProtos.CountryCodePT> list = callinCountryCodes.getCallinCountryCodesList();
        if (ZmCollectionsUtils.isListEmpty(list)) {
            return null;
        }

        boolean foundCountry = false;
        // Checks the chosen ISO code against the profile's call-in list, ignoring case.
        for (PTAppProtos.CountryCodePT item : list) {
            if (countryCodeItem.isoCountryCode.equalsIgnoreCase(item.getId())) {
                foundCountry = true;
                break;
            }
        }

        // When the chosen country is not a call-in country, the first list entry replaces it. A
        // leading "+" is stripped so the code is stored bare, for example "+44" becomes "44".
        if (!foundCountry) {
            PTAppProtos.CountryCodePT countryCodePT = list.get(0);

            String countryCode = countryCodePT.getCode();
            if (countryCode.startsWith("+")) {
                countryCode = countryCode.substring(1);
            }

            countryCodeItem = new SelectCountryCodeFragment.CountryCodeItem(countryCode, countryCodePT.getId(),
                    countryCodePT.getName(), countryCodePT.getNumber(),
                    countryCodePT.getDisplaynumber(), countryCodePT.getCalltype());
        }

        return countryCodeItem;
    }

    private static void joinMeetingById(@NonNull Context context, long meetingNo, @Nullable String displayName, @Nullable String password) {
        // Joins with empty token and attestation strings.
        joinMeeting(context, meetingNo, displayName, password, "", "");
    }

    public static void joinMeeting(@NonNull Context context, long meetingNo, @Nullable String displayName,
                                   @Nullable String password, @Nullable String paramToken,
                                   @Nullable String attestatation) {
        // The name sent to the conference is the profile user name, or an empty string when there
        // is no profile.
        String pmiDisplayName;
        PTUserProfile pmiPtUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (pmiPtUserProfile != null) {
            pmiDisplayName = pmiPtUserProfile.getUserName();
        } else {
            pmiDisplayName = "";
        }

        // A nonzero number joins with token and attestation, passing an empty string where the
        // caller's displayName would go. Number 0 passes displayName and uses the overload without
        // token or attestation.
        if (meetingNo != 0) {
            ConfActivity.joinById(context, meetingNo, pmiDisplayName, "", password, false, false, paramToken, attestatation);
        } else {
            ConfActivity.joinById(context, 0, pmiDisplayName, displayName, password, false, false);
        }
    }

    /**
     * Sends a call-error broadcast (kind 1 for this meeting number) wrapped as IPC data type 15 to
     * the conference receiver.
     */
    public static void onCallError(long meetingNo) {
        ZMLog.d(TAG, "onCallError meetingNo=" + meetingNo);
        //notify the user the status is changed
        CallErrorBroadcast broadcastMessage = new CallErrorBroadcast(1, meetingNo);
        ZmConfBroadCastReceiver.send(VideoBoxApplication.getNonNullInstance(),
                new IpcData<>(15, broadcastMessage));
    }

    @NonNull
    public static String getConfFailMessage(@NonNull Resources pRes, int result, int maxUser) {
        String msg = "";
        switch (result) {
            case 1:
                msg = pRes.getString(R.string.zm_msg_conffail_neterror_confirm, maxUser);
                break;
            case 12:
                msg = pRes.getString(R.string.zm_msg_conffail_locked_confirm);
                break;

            case 3:
                msg = pRes.getString(R.string.zm_msg_conffail_retry_confirm);
                break;

            case 9:
                // A full meeting reports its capacity only when maxUser is positive. Otherwise the
                // generic unknown-error text is shown with the result code.
                if (maxUser > 0) {
                    msg = pRes.getString(R.string.zm_msg_conffail_userfull_confirm,
                            maxUser);
                } else {
                    msg = pRes.getString(R.string.zm_msg_conffail_unknownerror_confirm,
                            result);
                }
                break;

            case 10:
                msg = pRes.getString(R.string.zm_msg_conffail_needupdate_confirm);
                break;
            case 11:
                msg = pRes.getString(R.string.zm_msg_conffail_no_mmr_confirm);
                break;
            case 61:
                msg = pRes.getString(R.string.zm_msg_conffail_cannot_rejoin_by_removed_44379);
                break;
            case 3105:
                msg = pRes.getString(R.string.zm_alert_pmi_disabled_153610);
                break;

            case 6:
                msg = pRes.getString(R.string.zm_msg_conffail_callover_confirm);
                break;
            case 8:
                msg = pRes.getString(R.string.zm_msg_conffail_callnotthere_confirm_167974);
                break;
            case 67:
                msg = pRes.getString(R.string.zm_unable_to_join_meeting_msg_multiple_devices_155685);
                break;
            case 13:
                msg = pRes.getString(R.string.zm_msg_conffail_single_meeting_restricted_confirm);
                break;
            case 14:
                msg = pRes.getString(R.string.zm_msg_conffail_single_meeting_restricted_jbh_confirm);
                break;
            case 27:
                msg = pRes.getString(R.string.zm_msg_conffail_meeting_name_unvalid);
                break;
            case 19:
                msg = pRes.getString(R.string.zm_msg_conffail_webinar_register_full);
                break;
            case 20:
                msg = pRes.getString(R.string.zm_msg_conffail_webinar_register_with_host_email);
                break;
            case 21:
                msg = pRes.getString(R.string.zm_msg_conffail_webinar_register_with_panelist_email);
                break;
            case 22:
                msg = pRes.getString(R.string.zm_msg_conffail_webinar_register_denied);
                break;
            case 23:
                msg = pRes.getString(R.string.zm_msg_conffail_webinar_register_enforce_login);
                break;
            case 28:
                msg = pRes.getString(R.string.zm_msg_conffail_join_webinar_withsameemail);
                break;
            case 24:
                String url = pRes.getString(R.string.zm_firewall_support_url);
                // The certificate message embeds the current domain and the support URL as format
                // arguments.
                msg = pRes.getString(R.string.zm_msg_conffail_certificate_changed, ZmUrlUtil.getCurrentDomain(), url);
                break;
            // These connection codes share one message that shows the numeric result.
            case 5003:
            case 5004:
            case 10107000:
            case 100006000:
            case 1006007000:
                msg = pRes.getString(R.string.zm_msg_unable_to_connect_50129, result);
                break;
            default:
                break;
        }
        return msg;
    }

    /**
     * An item that already has a screen name is returned as is. Otherwise a name is looked up and
     * a rebuilt proto is returned. The original item is returned whenever no messenger, no buddy
     * or no name is found.
     */
    public static PTAppProtos.InvitationItem fillSenderScreenName(PTAppProtos.InvitationItem item) {
        if (!ZmStringUtils.isEmptyOrNull(item.getFromUserScreenName())) {
            return item;
        }
        String senderJid = item.getSenderJID();
        String phoneNumber = item.getCallerPhoneNumber();

        PTApp pt = PTApp.getInstance();
        ZoomMessenger zm = pt.getZoomMessenger();
        if (zm != null) {
            ZoomBuddy sender;
            // An '@' after the first character marks a JID. Any other string, such as a phone
            // number, is looked up as a phone number.
            if (senderJid.indexOf('@') > 0) {
                sender = zm.getBuddyWithJID(senderJid);
            } else {
                sender = zm.getBuddyWithPhoneNumber(senderJid);
            }
            if (sender != null) {
                String senderName = BuddyNameUtil.getBuddyDisplayName(sender, null);

                // If the buddy has no display name, the caller's phone number is looked up in the
                // address-book cache. That contact's display name is used, or the raw number when
                // no contact matches; an empty phone number leaves the name empty.
                if (ZmStringUtils.isEmptyOrNull(senderName)) {
                    if (!ZmStringUtils.isEmptyOrNull(phoneNumber)) {
                        // if screen name is not set, we check it in phone book
                        ABContactsCache.Contact contact =
                                ABContactsCache.getInstance().getFirstContactByPhoneNumber(phoneNumber);
                        senderName = (contact != null)? contact.displayName : phoneNumber;
                    }

                }
                if (!ZmStringUtils.isEmptyOrNull(senderName)) {
                    PTAppProtos.InvitationItem newInvi = PTAppProtos.InvitationItem.newBuilder(item).setFromUserScreenName(
                            senderName).build();
                    return newInvi;
                }
            }
        }
        return item;
    }

    public static void handleNotification(String jid, String tp) {
        // Before forwarding the notification, the application and mainboard are initialized if
        // needed and auto sign-in is started, so the PTApp call below has a running backend.
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            if (VideoBoxApplication.getInstance() == null) {
                VideoBoxApplication.initialize(VideoBoxApplication.getGlobalContext(), false, 0);
            }
            VideoBoxApplication.getInstance().initPTMainboard();
            PTApp.getInstance().autoSignin();
        }
        PTApp.getInstance().nos_NotificationReceived(tp, jid);
    }

    public static boolean checkNetworkAndShowError(@NonNull Fragment fragment) {
        // On no data network this shows a disconnected alert on the fragment's manager and returns
        // false. Callers should stop their action when it does.
        if (!ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getInstance())) {
            MessageDialogFragment.newInstance(R.string.zm_alert_network_disconnected).show(fragment.getFragmentManager(), MessageDialogFragment.class.getName());
            return false;
        }

        return true;
    }

    public static void setPrivacyAndTermsText(@NonNull final ZMActivity activity, @NonNull TextView textView) {
        final String privacyPolicyTitle = activity.getString(R.string.zm_title_privacy_policy);
        final String termsOfService = activity.getString(R.string.zm_msg_terms_service_137212);
        // Builds the sentence from a format string with both titles inserted. The spans below are
        // applied by matching those title strings within it.
        String language = activity.getString(R.string.zm_lbl_cn_login_privacy_137212, privacyPolicyTitle, termsOfService);
        ZMSpanny spanny = new ZMSpanny(language);
        // The privacy title becomes bold, blue and clickable. A click opens the privacy-policy URL
        // only if that URL is non-empty.
        spanny.setSpans(privacyPolicyTitle, new CharacterStyle[]{
                new StyleSpan(Typeface.BOLD),
                new ForegroundColorSpan(activity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)),
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        String url = ZmUrlUtil.getPrivacyPolicyUrl();
                        if (!ZmStringUtils.isEmptyOrNull(url)) {
                            LinkActionHelper.openLink(activity, url, privacyPolicyTitle);
                        }
                    }
                }
        });
        spanny.setSpans(termsOfService, new CharacterStyle[]{
                new StyleSpan(Typeface.BOLD),
                new ForegroundColorSpan(activity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)),
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The terms URL type is chosen by whether the UI language is Chinese. An
                        // empty URL from PTApp makes the click do nothing.
                        int urlType = ZmLanguageUtils.isChineseLanguage() ? 32 : 33;
                        String url = PTApp.getInstance().getURLByType(urlType);
                        if (!ZmStringUtils.isEmptyOrNull(url)) {
                            LinkActionHelper.openLink(activity, url, termsOfService);
                        }
                    }
                }
        });
        textView.setText(spanny);
        // LinkMovementMethod is required for the ClickableSpan handlers to receive taps; without
        // it the styled titles render but do not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
