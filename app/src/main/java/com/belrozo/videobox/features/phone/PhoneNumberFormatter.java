package com.belrozo.videobox.features.phone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;
import us.zoom.proguard.PbxFeatureOptions;

/**
 * Phone numbers of the phone screens: formats them for showing, brings them to one form
 * (E.164, "+" and digits) for comparing and looking up, tells an emergency number, and reads the
 * PBX feature-option bits that come with an options change.
 */
public class PhoneNumberFormatter {

    private static final String TAG = "PhoneNumberFormatter";

    /**
     * The number type of a call to an emergency number; 0 is any other number.
     */
    private static final int NUMBER_TYPE_EMERGENCY = 2;
    /**
     * PBX extensions are short digit strings; they are dialled as they are.
     */
    private static final int MAX_EXTENSION_LENGTH = 6;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * A number that can be dialled: after separators are dropped it is "+" or digits, with
         * at least three digits.
         */
        public boolean isValidNumber(@Nullable String number) {
            String raw = toRawNumber(number);
            return raw != null && raw.matches("\\+?[0-9*#]{3,}");
        }
    }

    @NonNull
    private static String defaultIso() {
        Context context = VideoBoxApplication.getGlobalContext();
        String iso = context == null ? null : ZmCountryRegionUtils.getIsoCountryCode(context);
        return TextUtils.isEmpty(iso) ? Locale.getDefault().getCountry() : iso.toUpperCase(Locale.US);
    }

    /**
     * The number as the user's country writes it ("+1 650-555-0100", "(650) 555-0100"); an
     * extension or anything that is no phone number comes back unchanged.
     */
    @Nullable
    public static String formatNumber(@Nullable String number) {
        if (TextUtils.isEmpty(number) || isExtension(number)) {
            return number;
        }
        String formatted = PhoneNumberUtils.formatNumber(number, defaultIso());
        return formatted == null ? number : formatted;
    }

    @Nullable
    public static String formatPhoneNumber(@Nullable String number) {
        return formatNumber(number);
    }

    /**
     * The number for showing; international as E.164, else as the user's country writes it.
     */
    @Nullable
    public static String formatPhoneNumber(@Nullable String number, boolean international) {
        return international ? normalizeNumber(number) : formatNumber(number);
    }

    /**
     * The number with the given country's code (E.164), for looking it up among the contacts;
     * the fallback when that fails.
     */
    @Nullable
    public static String formatNumber(@Nullable String number, @Nullable String countryIso,
                                      @Nullable String fallback) {
        return normalizeNumber(number, countryIso, fallback);
    }

    /**
     * As the three-argument form; with forDisplay the result is written as the user's country
     * writes it.
     */
    @Nullable
    public static String formatNumber(@Nullable String number, @Nullable String countryIso,
                                      @Nullable String fallback, boolean forDisplay) {
        String normalized = formatNumber(number, countryIso, fallback);
        return forDisplay ? formatNumber(normalized) : normalized;
    }

    @Nullable
    public static String formatDisplayNumber(@Nullable String number) {
        return formatNumber(number);
    }

    @Nullable
    public static String format(@Nullable String number) {
        return formatNumber(number);
    }

    @Nullable
    public static String formatForDisplay(@Nullable String number) {
        return formatNumber(number);
    }

    @Nullable
    public static List<String> formatPhoneNumbers(@Nullable List<String> numbers) {
        if (numbers == null) {
            return null;
        }
        List<String> ret = new ArrayList<>(numbers.size());
        for (String number : numbers) {
            ret.add(formatNumber(number));
        }
        return ret;
    }

    /**
     * The number as the given country (ISO code) writes it, or the fallback when it cannot be
     * formatted.
     */
    @Nullable
    public static String formatWithCountry(@Nullable String number, @Nullable String countryIso,
                                           @Nullable String fallback) {
        if (TextUtils.isEmpty(number)) {
            return fallback;
        }
        String iso = TextUtils.isEmpty(countryIso) ? defaultIso() : countryIso.toUpperCase(Locale.US);
        String formatted = PhoneNumberUtils.formatNumber(number, iso);
        return formatted == null ? fallback : formatted;
    }

    /**
     * The number without separators and letters: digits, "+", "*" and "#".
     */
    @Nullable
    public static String toRawNumber(@Nullable String number) {
        return number == null ? null : PhoneNumberUtils.stripSeparators(number);
    }

    /**
     * The number in E.164 form for the user's country, or without separators when it has none.
     */
    @Nullable
    public static String normalizeNumber(@Nullable String number) {
        return normalizeNumber(number, defaultIso(), null);
    }

    /**
     * As normalizeNumber; with keepExtension an extension (or a SIP address) stays as it is.
     */
    @Nullable
    public static String normalizeNumber(@Nullable String number, boolean keepExtension) {
        if (number != null && keepExtension && (isExtension(number) || number.contains("@"))) {
            return number;
        }
        return normalizeNumber(number);
    }

    /**
     * The number in E.164 form for the given country; the fallback, or else the number without
     * separators, when that fails.
     */
    @Nullable
    public static String normalizeNumber(@Nullable String number, @Nullable String countryIso,
                                         @Nullable String fallback) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        String iso = TextUtils.isEmpty(countryIso) ? defaultIso() : countryIso.toUpperCase(Locale.US);
        String e164 = PhoneNumberUtils.formatNumberToE164(number, iso);
        if (e164 != null) {
            return e164;
        }
        return TextUtils.isEmpty(fallback) ? toRawNumber(number) : fallback;
    }

    @Nullable
    public static String normalize(@Nullable String number) {
        return normalizeNumber(number);
    }

    @Nullable
    public static String normalizePhoneNumber(@Nullable String number) {
        return normalizeNumber(number);
    }

    public static boolean isNormalizedNumber(@Nullable String number) {
        return number != null && number.matches("\\+[0-9]+");
    }

    public static boolean isE164Format(@Nullable String number) {
        return isNormalizedNumber(number);
    }

    public static boolean isExtensionNumber(@Nullable String number) {
        return number != null && isExtension(number);
    }

    /**
     * For the PBX a number is in its form when it is E.164 or an extension.
     */
    public static boolean isNormalizedForPbx(@Nullable String number) {
        return isNormalizedNumber(number) || (number != null && isExtension(number));
    }

    @Nullable
    public static String normalizeForPbx(@Nullable String number) {
        return normalizeNumber(number, true);
    }

    @Nullable
    public static String formatPbxNumber(@Nullable String number) {
        return normalizeForPbx(number);
    }

    public static boolean isSameNumber(@Nullable String a, @Nullable String b) {
        return isSameNumber(a, b, true);
    }

    /**
     * Two numbers are the same when they are equal once normalized; loosely also when they match
     * by their last digits (a national and an international form of one number).
     */
    public static boolean isSameNumber(@Nullable String a, @Nullable String b, boolean loose) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        String na = normalizeNumber(a, true);
        String nb = normalizeNumber(b, true);
        if (TextUtils.equals(na, nb)) {
            return true;
        }
        return loose && PhoneNumberUtils.compare(a, b);
    }

    /**
     * The text is a number already written for showing: formatting it again gives it back.
     */
    public static boolean isAlreadyFormatted(@Nullable String number) {
        return !TextUtils.isEmpty(number) && number.equals(formatNumber(number));
    }

    public static boolean isValidPhoneNumber(@Nullable String number) {
        return Companion.isValidNumber(number);
    }

    /**
     * A place as one line of text; empty when there is none.
     */
    @NonNull
    public static String formatAddress(@Nullable CharSequence address) {
        return address == null ? "" : address.toString().replace('\n', ' ').trim();
    }

    public static boolean isPhoneNumber(@Nullable String text) {
        String raw = toRawNumber(text);
        return !TextUtils.isEmpty(raw) && PhoneNumberUtils.isGlobalPhoneNumber(raw);
    }

    /**
     * The number type of a call to this number: 2 for an emergency number, else 0.
     */
    public static int getCountryCodeFor(@Nullable String number) {
        String raw = toRawNumber(number);
        if (TextUtils.isEmpty(raw)) {
            return 0;
        }
        return PhoneNumberUtils.isEmergencyNumber(raw) ? NUMBER_TYPE_EMERGENCY : 0;
    }

    /**
     * The contact name is a real name: there is one and it is not the number itself.
     */
    public static boolean hasContactName(@Nullable String number, @Nullable String contactName) {
        if (TextUtils.isEmpty(contactName)) {
            return false;
        }
        return TextUtils.isEmpty(number) || !isSameNumber(number, contactName, false)
                && !contactName.equals(formatNumber(number));
    }

    private static boolean isExtension(@NonNull String number) {
        return number.length() <= MAX_EXTENSION_LENGTH && TextUtils.isDigitsOnly(number);
    }

    /**
     * A changed PBX feature option in the list has the given bit.
     */
    public static boolean hasFeatureOptionBit(@Nullable List<PTAppProtos.CmmPBXFeatureOptionBit> options, long bit) {
        return PbxFeatureOptions.listHasBit(options, bit);
    }

    public static boolean hasFeatureOption(@Nullable List<PTAppProtos.CmmPBXFeatureOptionBit> options, long bit) {
        return PbxFeatureOptions.listHasBit(options, bit);
    }

    public static boolean containsFeatureOption(@Nullable List<PTAppProtos.CmmPBXFeatureOptionBit> options, long bit) {
        return PbxFeatureOptions.listHasBit(options, bit);
    }

    public static boolean isOptionBitChanged(@Nullable List<PTAppProtos.CmmPBXFeatureOptionBit> options, long bit) {
        return PbxFeatureOptions.listHasBit(options, bit);
    }

    /**
     * Opens the device's contacts to save the number: as a new contact, or added to an existing
     * one.
     */
    public static void editContactWithNumber(@Nullable Context context, @Nullable String number,
                                             boolean addToExisting) {
        if (context == null || TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = addToExisting
                ? new Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                : new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "no contacts app");
        }
    }

    /** Opens the one-to-one chat with the contact; nothing when it is no buddy of the user. */
    public static void startChat(@Nullable Activity activity, @Nullable IMAddrBookItem item) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (!(activity instanceof ZMActivity) || item == null || messenger == null) {
            return;
        }
        ZoomBuddy buddy = messenger.getBuddyWithJID(item.getJid());
        if (buddy != null) {
            MMChatActivity.showAsOneToOneChat((ZMActivity) activity, buddy);
        }
    }

    /** Starts a meeting that calls the buddy; withVideo 1 starts it with video, 0 without. */
    public static void startMeeting(@Nullable Context context, @Nullable String buddyJid, int withVideo) {
        if (context == null || TextUtils.isEmpty(buddyJid)) {
            return;
        }
        ConfActivity.inviteToVideoCall(context, buddyJid, withVideo == 1 ? 3 : 4);
    }

    /** Invites the buddy into the meeting the user is in. */
    public static boolean inviteToMeeting(@Nullable Context context, @Nullable String buddyJid) {
        if (context == null || TextUtils.isEmpty(buddyJid)) {
            return false;
        }
        return PTApp.getInstance().inviteBuddiesToConf(new String[] {buddyJid});
    }

    @Nullable
    public static String getPreference(@Nullable String key, @Nullable String defValue) {
        return PreferenceUtil.readStringValue(key, defValue);
    }

    /**
     * Keeps the value the user chose under the key, for getPreference to read back.
     */
    public static void recordEvent(@Nullable String key, @Nullable String value) {
        PreferenceUtil.saveStringValue(key, value);
    }

    /**
     * Toasts about calls are not shown while the app is in the background.
     */
    public static boolean isToastSuppressed() {
        return !ZMActivity.isAppInForeground();
    }

    /**
     * The signed-in user's chat id, or null while no one is signed in.
     */
    @Nullable
    public static String getMyJid() {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
        return myself == null ? null : myself.getJid();
    }

    /**
     * The contact with this chat id has a phone (PBX) number.
     */
    public static boolean isPbxUser(@Nullable String jid) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null || TextUtils.isEmpty(jid)) {
            return false;
        }
        ZoomBuddy buddy = messenger.getBuddyWithJID(jid);
        return buddy != null && buddy.getCloudSIPCallNumber() != null;
    }

    /**
     * The address the emergency services were given for the call; empty when none is known.
     */
    @NonNull
    public static CharSequence formatEmergencyAddress(@Nullable PhoneProtos.CmmSIPCallEmergencyInfo info) {
        if (info == null || TextUtils.isEmpty(info.getEmAddr())) {
            return "";
        }
        return info.getEmAddr().trim();
    }
}
