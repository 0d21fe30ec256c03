/*
 * Wraps a native ringtone store reached through a pointer given at construction, turning the
 * serialized protobuf bytes it returns into RingtoneDataProto objects. Each instance method
 * returns false or null, before any native call, when that pointer is 0 or a required id is empty.
 * loadRingtone passes the current UI language code to the native loader and, on success, stores
 * the language in preferences, so isLanguageChanged can later compare against it.
 * getCurrentRingtone chains the pieces: it gets the manager from PTApp, reads the selected id,
 * fetches that ringtone and returns it only when it has a path.
 */
package com.belrozo.videobox.common;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.RingtoneDataProto;
import com.belrozo.videobox.ptapp.PTAppProtos.RingtoneDataProtoList;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.List;
import java.util.Locale;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZMRingtoneMgr {
    private static final String TAG = "ZMRingtoneMgr";
    /**
     * 0 means there is no native object, and every instance method checks for it before calling a
     * native method.
     */
    private long nativePtr = 0;

    public ZMRingtoneMgr(long nativeOjt) {
        this.nativePtr = nativeOjt;
    }

    /**
     * Stores only the language part of the locale, such as fr for fr_CA, under the same preference
     * key that isLanguageChanged reads.
     */
    private static void saveCurrentLanguage() {
        Context context = VideoBoxApplication.getNonNullInstance();
        Configuration conf = context.getResources().getConfiguration();
        String lang = conf.locale.getLanguage();
        PreferenceUtil.saveStringValue("zm_ringtone_language", lang);
    }

    public static boolean isLanguageChanged() {
        Context context = VideoBoxApplication.getNonNullInstance();
        Configuration conf = context.getResources().getConfiguration();
        String lang = conf.locale.getLanguage();
        String oldLang = PreferenceUtil.readStringValue("zm_ringtone_language", null);
        // Only the language is compared, so switching between two countries that share a language
        // does not count as a change.
        return !ZmStringUtils.isSameStringForNotAllowNull(lang, oldLang);
    }

    /**
     * Maps the UI language to the numeric code the native loader takes. Only the language part of
     * the locale is compared, except that the country tells the two Chinese locales apart, and
     * languages not listed give 0.
     */
    private int getLanguageCode() {
        Context context = VideoBoxApplication.getNonNullInstance();
        Configuration conf = context.getResources().getConfiguration();
        String lang = conf.locale.getLanguage();
        int type = 0;
        // Example: zh with country TW fails this test and lands in the next branch with CODE_3,
        // while zh with CN or HK gets CODE_2.
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(lang)
                && !Locale.TRADITIONAL_CHINESE.getCountry().equals(conf.locale.getCountry())) {
            type = CommonConstants.CODE_2;
        } else if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(lang)) {
            type = CommonConstants.CODE_3;
        } else if (Locale.ITALIAN.getLanguage().equals(lang)) {
            type = 11;
        } else if (Locale.FRENCH.getLanguage().equals(lang)) {
            type = 6;
        } else if (Locale.GERMAN.getLanguage().equals(lang)) {
            type = CommonConstants.CODE_7;
        } else if (Locale.JAPANESE.getLanguage().equals(lang) || Locale.JAPANESE.getLanguage().equals(lang)) {
            type = CommonConstants.CODE_4;
        } else if (Locale.KOREAN.getLanguage().equals(lang) || Locale.KOREAN.getLanguage().equals(lang)) {
            type = 10;
        } else if ("pt".equals(lang)) {
            type = CommonConstants.CODE_8;
        } else if ("ru".equals(lang)) {
            type = CommonConstants.CODE_9;
        } else if ("es".equals(lang)) {
            type = 5;
        } else if ("vi".equals(lang)) {
            type = 12;
        } else {
            type = 0;
        }
        return type;
    }

    @Nullable
    public static RingtoneDataProto getCurrentRingtone() {
        // Returns null instead of calling into PTApp while the mainboard is missing or not yet
        // initialized.
        if (Mainboard.getMainboard() == null || !Mainboard.getMainboard().isInitialized()) {
            return null;
        }

        ZMRingtoneMgr lRingtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        if (lRingtoneMgr == null) {
            return null;
        }
        String selectedID = lRingtoneMgr.getSelectedRingtoneId();
        RingtoneDataProto data = lRingtoneMgr.getRingtoneById(selectedID);
        // A ringtone with an empty path counts as no ringtone, so callers get either a ringtone
        // with a non-empty path or null.
        if (data != null && !TextUtils.isEmpty(data.getPath())) {
            return data;
        }
        return null;
    }

    private native boolean loadRingtoneDataImpl(long nativePtr, @NonNull String id, int languageCode);

    private native byte[] getRingtoneListImpl(long nativePtr);

    private native byte[] getRingtoneByIDImpl(long nativePtr, @NonNull String id);

    private native String getSelectedRingtoneDataImpl(long nativePtr);

    private native boolean setSelectedRingtoneDataImpl(long nativePtr, @NonNull String id);

    public boolean loadRingtone(String id) {
        if (nativePtr == 0) {
            return false;
        }
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // The language code is read at load time, and the language is saved only when the native
        // load reports success, so a failed load leaves the previously saved language in place.
        int code = getLanguageCode();
        boolean success = loadRingtoneDataImpl(nativePtr, id, code);
        if (success) {
            saveCurrentLanguage();
        }
        return success;
    }

    @Nullable
    public List<RingtoneDataProto> getRingtoneList() {
        if (nativePtr == 0) {
            return null;
        }
        byte[] data = getRingtoneListImpl(nativePtr);
        // Null bytes, empty bytes, an empty parsed list and a parse failure all give null rather
        // than an empty list, so callers need a null check and cannot tell these cases apart.
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            RingtoneDataProtoList list = RingtoneDataProtoList.parseFrom(data);
            if (list == null) {
                return null;
            }
            if (list.getRingtoneListCount() <= 0) {
                return null;
            }
            return list.getRingtoneListList();
        } catch (InvalidProtocolBufferException e) {
            ZMLog.e(TAG, e, "[getRingtoneList]");
        }
        return null;
    }

    @Nullable
    public RingtoneDataProto getRingtoneById(String id) {
        if (nativePtr == 0) {
            return null;
        }
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        byte[] data = getRingtoneByIDImpl(nativePtr, id);
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            RingtoneDataProto ringtoneDataProto = RingtoneDataProto.parseFrom(data);
            return ringtoneDataProto;
        } catch (InvalidProtocolBufferException e) {
            ZMLog.e(TAG, e, "[getRingtoneData]");
        }
        return null;
    }

    /**
     * 获取当前选中的铃声的id
     */
    @Nullable
    public String getSelectedRingtoneId() {
        if (nativePtr == 0) {
            return null;
        }
        // The id is passed on exactly as native code returns it; getRingtoneById gives null for a
        // null or empty id.
        String id = getSelectedRingtoneDataImpl(nativePtr);
        return id;
    }

    public boolean setSelectedRingtone(@Nullable String id) {
        if (nativePtr == 0) {
            return false;
        }
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // Null and empty ids are rejected above, so the native setter only ever sees a non-empty
        // id, and its boolean result is returned as is.
        return setSelectedRingtoneDataImpl(nativePtr, ZmStringUtils.safeString(id));
    }
}
