/*
 * Wraps a native ringtone manager reached through a handle. Every instance method checks the
 * handle first, and a zero handle gives false, null or 0f without any native call. Most reads come
 * back as serialized protobuf bytes that are parsed here. Empty bytes and parse failures both give
 * null, so callers can't tell "none" from "failed". Writes go the other way, as proto bytes.
 * loadRingtone passes a language index built from the app locale. On success it stores the
 * language in preferences, so isLanguageChanged can later compare the current locale against it.
 */
package com.belrozo.videobox.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.List;
import java.util.Locale;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZMRingtoneMgr {
    /**
     * Set only in the constructor. Zero means there is no native object.
     */
    private long nativeHandle = 0;
    private static final String TAG = "ZMRingtoneMgr";

    public ZMRingtoneMgr(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public final boolean loadRingtone(String zVersion) {
        if (nativeHandle == 0) {
            return false;
        }
        // A null or empty version returns false before the locale is read.
        if (TextUtils.isEmpty(zVersion)) {
            return false;
        }

        int lanIndex = getLanguageIndex();

        boolean ret = loadRingtoneDataImpl(nativeHandle, zVersion, lanIndex);
        // The language is saved only when the native load succeeds. After a failed load the stored
        // value stays as it was, so isLanguageChanged keeps comparing against the older language.
        if (ret) {
            saveRingtoneLanguage();
        }
        return ret;
    }

    private static void saveRingtoneLanguage() {
        // Only the language code is stored, so zh-CN and zh-TW both store "zh", though
        // getLanguageIndex maps them to 2 and 3.
        PreferenceUtil.saveStringValue("zm_ringtone_language", VideoBoxApplication.getNonNullInstance().getResources().getConfiguration().locale.getLanguage());
    }

    public static boolean isLanguageChanged() {
        // Before any successful load, the stored value is read with a null default.
        return !ZmStringUtils.isSameStringForNotAllowNull(VideoBoxApplication.getNonNullInstance().getResources().getConfiguration().locale.getLanguage(), PreferenceUtil.readStringValue("zm_ringtone_language", null));
    }

    @Nullable
    public final List<PTAppProtos.RingtoneDataProto> getRingtoneList() {
        if (nativeHandle == 0) {
            return null;
        }

        byte[] data = getRingtoneListImpl(nativeHandle);
        // A missing or zero-length array returns null, the same result as having no handle.
        if (data == null || data.length <= 0) {
            return null;
        }

        try {
            PTAppProtos.RingtoneDataProtoList list = PTAppProtos.RingtoneDataProtoList.parseFrom(data);
            // An empty list also returns null, so callers never get an empty list here.
            if (list == null || list.getRingtoneListCount() <= 0) {
                return null;
            }

            return list.getRingtoneListList();
        } catch (InvalidProtocolBufferException e) {
            ZMLog.e(TAG, e, "[getRingtoneList]");
        }

        return null;
    }

    @Nullable
    public final PTAppProtos.RingtoneDataProto getRingtoneById(String ringtoneId) {
        if (nativeHandle == 0) {
            return null;
        }
        // A null or empty id returns before any native call. getValidSelectedRingtone relies on
        // this when nothing is selected.
        if (TextUtils.isEmpty(ringtoneId)) {
            return null;
        }

        byte[] data = getRingtoneByIDImpl(nativeHandle, ringtoneId);
        if (data == null || data.length <= 0) {
            return null;
        }

        try {
            return PTAppProtos.RingtoneDataProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.e(TAG, e, "[getRingtoneData]");
        }

        return null;
    }

    @Nullable
    public final String getSelectedRingtoneId() {
        if (nativeHandle == 0) {
            return null;
        }
        return getSelectedRingtoneDataImpl(nativeHandle);
    }

    public final boolean setSelectedRingtoneId(@Nullable String ringtoneId) {
        if (nativeHandle == 0) {
            return false;
        }
        if (TextUtils.isEmpty(ringtoneId)) {
            return false;
        }
        // ringtoneId is already known to be non-empty here.
        return setSelectedRingtoneDataImpl(nativeHandle, ZmStringUtils.safeString(ringtoneId));
    }

    public final boolean setPhoneRingtones(@Nullable PTAppProtos.PhoneRingtoneProtoList ringtones) {
        if (nativeHandle == 0 || ringtones == null) {
            return false;
        }
        // Sends the whole list in one call. setPhoneRingtone builds that list with every unchanged
        // entry included.
        return setPhoneRingtonesImpl(nativeHandle, ringtones.toByteArray());
    }

    /** Whether the core offers ringtones on this device. */
    public static boolean isEnabled() {
        return isEnabledImpl();
    }

    /** Has the core load its ringtones; force loads them again even when loaded. */
    public final boolean prepare(boolean force) {
        if (nativeHandle == 0) {
            return false;
        }
        return prepareImpl(nativeHandle, force);
    }

    /** The ringtone chosen per caller-ID number; null when none was ever stored. */
    @Nullable
    public final List<PTAppProtos.PhoneRingtoneProto> getPhoneRingtones() {
        if (nativeHandle == 0) {
            return null;
        }
        byte[] data = getPhoneRingtonesImpl(nativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            // A parse failure returns null, like empty data. setPhoneRingtone would then write a
            // list holding only its new entry.
            return PTAppProtos.PhoneRingtoneProtoList.parseFrom(data).getPhoneListList();
        } catch (InvalidProtocolBufferException e) {
            ZMLog.e(TAG, e, "getPhoneRingtones parse failed");
            return null;
        }
    }

    /** Stores the ringtone of one caller-ID number, replacing the one it had. */
    public final boolean setPhoneRingtone(@Nullable String number, @Nullable String ringtoneId) {
        // An empty number is rejected before the stored list is read.
        if (nativeHandle == 0 || TextUtils.isEmpty(number)) {
            return false;
        }
        // Read-modify-write: entries for other numbers are copied and the new entry is appended
        // last. Stored [A→r1, B→r2] with setPhoneRingtone(A, r3) becomes [B→r2, A→r3]. Each call
        // leaves at most one entry for its number.
        PTAppProtos.PhoneRingtoneProtoList.Builder builder = PTAppProtos.PhoneRingtoneProtoList.newBuilder();
        List<PTAppProtos.PhoneRingtoneProto> ringtones = getPhoneRingtones();
        if (ringtones != null) {
            for (PTAppProtos.PhoneRingtoneProto ringtone : ringtones) {
                // Numbers match only as exact strings, so "+1555" and "1555" stay separate
                // entries.
                if (!number.equals(ringtone.getPhone())) {
                    builder.addPhoneList(ringtone);
                }
            }
        }
        builder.addPhoneList(PTAppProtos.PhoneRingtoneProto.newBuilder().setPhone(number)
                .setRingtone(ZmStringUtils.safeString(ringtoneId)).build());
        return setPhoneRingtones(builder.build());
    }

    public final boolean addContactRingtone(@Nullable PTAppProtos.ContactRingtoneProto ringtone) {
        if (nativeHandle == 0 || ringtone == null) {
            return false;
        }
        return addContactRingtoneImpl(nativeHandle, ringtone.toByteArray());
    }

    public final boolean updateContactRingtone(@Nullable PTAppProtos.ContactRingtoneProto ringtone) {
        if (nativeHandle == 0 || ringtone == null) {
            return false;
        }
        return updateContactRingtoneImpl(nativeHandle, ringtone.toByteArray());
    }

    /** The ringtone the core starts with before the user picks one; null without a handle. */
    @Nullable
    public final PTAppProtos.RingtoneDataProto getDefaultRingtoneData() {
        if (nativeHandle == 0) {
            return null;
        }
        byte[] data = getDefaultRingtoneDataImpl(nativeHandle);
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            return PTAppProtos.RingtoneDataProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.e(TAG, e, "[getDefaultRingtoneData]");
        }
        return null;
    }

    @Nullable
    public final String getDefaultRingtoneId() {
        PTAppProtos.RingtoneDataProto ringtone = getDefaultRingtoneData();
        // Null when there is no handle, no data, or a parse failure.
        return ringtone == null ? null : ringtone.getId();
    }

    /** The ringtones set for single contacts; null without a handle. */
    @Nullable
    public final List<PTAppProtos.ContactRingtoneProto> getContactRingtones() {
        if (nativeHandle == 0) {
            return null;
        }
        // Unlike the byte-returning reads, the native side returns the list already built.
        return getContactRingtonesImpl(nativeHandle);
    }

    /** The ringtone set for the contact with this jid, or null when it has none. */
    @Nullable
    public final PTAppProtos.ContactRingtoneProto getContactRingtoneByJid(@Nullable String jid) {
        List<PTAppProtos.ContactRingtoneProto> ringtones = getContactRingtones();
        // The list is fetched before the jid check, but a null or empty jid still ends in null.
        if (ringtones == null || TextUtils.isEmpty(jid)) {
            return null;
        }
        // Linear scan, and the first entry whose jid matches exactly wins.
        for (PTAppProtos.ContactRingtoneProto ringtone : ringtones) {
            if (jid.equals(ringtone.getJid())) {
                return ringtone;
            }
        }
        return null;
    }

    public final boolean deleteContactRingtone(long id) {
        if (nativeHandle == 0) {
            return false;
        }
        // Deletes by the numeric id, not by jid.
        return deleteContactRingtoneImpl(nativeHandle, id);
    }

    /** Volumes run from 0.0 to 2.0; 1.0 plays the ringtone as recorded. */
    public final float getRingtoneVolume() {
        if (nativeHandle == 0) {
            // 0f without a handle looks the same as a silent volume.
            return 0f;
        }
        return getRingtoneVolumeImpl(nativeHandle);
    }

    public final boolean setRingtoneVolume(float volume) {
        if (nativeHandle == 0) {
            return false;
        }
        // The value is passed on unchecked. The 0.0–2.0 range is not enforced in this class.
        return setRingtoneVolumeImpl(nativeHandle, volume);
    }

    /** The volume of the tone heard when a second call waits. */
    public final float getWaitingVolume() {
        if (nativeHandle == 0) {
            return 0f;
        }
        return getWaitingVolumeImpl(nativeHandle);
    }

    public final boolean setWaitingVolume(float volume) {
        if (nativeHandle == 0) {
            return false;
        }
        return setWaitingVolumeImpl(nativeHandle, volume);
    }

    private native byte[] getDefaultRingtoneDataImpl(long nativeHandle);
    private native List<PTAppProtos.ContactRingtoneProto> getContactRingtonesImpl(long nativeHandle);
    private native boolean deleteContactRingtoneImpl(long nativeHandle, long id);
    private native float getRingtoneVolumeImpl(long nativeHandle);
    private native boolean setRingtoneVolumeImpl(long nativeHandle, float volume);
    private native float getWaitingVolumeImpl(long nativeHandle);
    private native boolean setWaitingVolumeImpl(long nativeHandle, float volume);
    private native boolean setPhoneRingtonesImpl(long nativeHandle, @NonNull byte[] ringtones);
    private static native boolean isEnabledImpl();
    private native boolean prepareImpl(long nativeHandle, boolean force);
    private native byte[] getPhoneRingtonesImpl(long nativeHandle);

    private native boolean addContactRingtoneImpl(long nativeHandle, @NonNull byte[] ringtone);

    private native boolean updateContactRingtoneImpl(long nativeHandle, @NonNull byte[] ringtone);

    private native boolean loadRingtoneDataImpl(long nativeHandle, @NonNull String zVersion, int lanIndex);

    private native byte[] getRingtoneListImpl(long nativeHandle);

    private native byte[] getRingtoneByIDImpl(long nativeHandle, @NonNull String ringtoneId);

    private native String getSelectedRingtoneDataImpl(long nativeHandle);

    private native boolean setSelectedRingtoneDataImpl(long nativeHandle, @NonNull String ringtoneId);

    private static boolean isTraditionalChinese() {
        Locale locale = VideoBoxApplication.getNonNullInstance().getResources().getConfiguration().locale;
        String country = locale.getCountry();
        // Traditional means a Hant script or a TW, HK or MO country. zh-HK gives true, while zh-CN
        // and a bare zh give false.
        return "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }

    /**
     * The language-to-index mapping used by loadRingtone. Only the language part of the locale is
     * matched, except that Chinese also checks script and country. Any language not listed keeps
     * index 0.
     */
    private static int getLanguageIndex() {
        // Only the language code is matched, so pt-BR and pt-PT both give 8. Unlisted ones such as
        // en-US give 0.
        String lan = VideoBoxApplication.getNonNullInstance().getResources().getConfiguration().locale.getLanguage();
        int lanIndex = 0;
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(lan)) {
            // Every "zh" locale is split here: zh-TW or a Hant script gives 3, and zh-CN gives 2.
            lanIndex = isTraditionalChinese() ? 3 : 2;
        } else if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(lan)) {
            lanIndex = 3;
        } else if (Locale.ITALIAN.getLanguage().equals(lan)) {
            lanIndex = 11;
        } else if (Locale.FRENCH.getLanguage().equals(lan)) {
            lanIndex = 6;
        } else if (Locale.GERMAN.getLanguage().equals(lan)) {
            lanIndex = 7;
        } else if (Locale.JAPANESE.getLanguage().equals(lan)) {
            lanIndex = 4;
        } else if (Locale.JAPANESE.getLanguage().equals(lan)) {
            lanIndex = 4;
        } else if (Locale.KOREAN.getLanguage().equals(lan)) {
            lanIndex = 10;
        } else if (Locale.KOREAN.getLanguage().equals(lan)) {
            lanIndex = 10;
        } else if ("pt".equals(lan)) {
            lanIndex = 8;
        } else if ("ru".equals(lan)) {
            lanIndex = 9;
        } else if ("es".equals(lan)) {
            lanIndex = 5;
        } else if ("vi".equals(lan)) {
            lanIndex = 12;
        }
        return lanIndex;
    }

    @Nullable
    public static PTAppProtos.RingtoneDataProto getValidSelectedRingtone() {
        // With no mainboard, or one not yet initialized, this returns null before touching the
        // manager.
        if (Mainboard.getMainboard() == null || !Mainboard.getMainboard().isInitialized()) {
            return null;
        }
        ZMRingtoneMgr ringtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        if (ringtoneMgr == null) {
            return null;
        }
        // A null or empty selected id makes getRingtoneById return null, which ends here.
        PTAppProtos.RingtoneDataProto selectedRingtone = ringtoneMgr.getRingtoneById(ringtoneMgr.getSelectedRingtoneId());
        if (selectedRingtone == null) {
            return null;
        }
        // A ringtone without a file path counts as no valid selection.
        if (TextUtils.isEmpty(selectedRingtone.getPath())) {
            return null;
        }
        return selectedRingtone;
    }
}
