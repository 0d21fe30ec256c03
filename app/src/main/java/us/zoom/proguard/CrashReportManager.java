/*
 * Records crash and freeze events in two separate preference files and reads them back as counts
 * per pair. Each save stores a "process,module" string under the next 1-based index and then
 * raises a stored count. getCrashList walks indices from 1 up to that count, tallies identical
 * strings and turns each distinct one into a CrashFreezeInfo. clearCrashList wipes the chosen
 * file, which removes the count and all entries together.
 */
package us.zoom.proguard;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.crashreport.CrashFreezeInfo;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class CrashReportManager {
    private static final String TAG = "CrashReportManager";
    /**
     * Preference key for how many entries have been written; the entries themselves use the keys
     * "1", "2" and so on.
     */
    private static final String KEY_COUNT = "KEY_NUM";
    private static final String SEPARATOR = ",";
    private static final int MAX_ENTRIES = 50;

    @NonNull
    private static final String getPrefName(boolean isCrash) {
        // The flag picks the preference file, so crash and freeze records are kept apart.
        return isCrash ? "crashList" : "freezeList";
    }

    // Each entry is stored under its 1-based index as "procName,modName".
    public static void saveCrashFreezeInfo(boolean isCrash, String procName, String modName) {
        boolean isVideoApp = TextUtils.equals(procName, "zVideoApp");
        boolean isChatApp = TextUtils.equals(procName, "zChatApp");
        // Example: with KEY_NUM at 2, this writes key "3" as "procA,modB" and then sets KEY_NUM to
        // 3. A missing count reads as 0, so the first entry goes to key "1".
        int index = CrashReportManager.readIntValue(isCrash, KEY_COUNT, 0) + 1;
        CrashReportManager.saveStringValue(isCrash, String.valueOf(index), procName + SEPARATOR + modName);
        CrashReportManager.saveIntValue(isCrash, KEY_COUNT, index);
        ZMLog.i(TAG, "saveCrashFreezeInfo isCrash=%s procName=%s modName=%s", isCrash, procName, modName);
    }

    public static List<CrashFreezeInfo> getCrashList(boolean isCrash) {
        ArrayList<CrashFreezeInfo> infos = new ArrayList<CrashFreezeInfo>();
        // Maps each raw "proc,mod" string to the number of times it occurs. HashMap iteration
        // order sets the order of the returned list, which is not predictable.
        HashMap<String, Integer> counts = new HashMap<String, Integer>();
        int total = CrashReportManager.readIntValue(isCrash, KEY_COUNT, 0);
        for (int i = 1; i <= total; ++i) {
            String pair = CrashReportManager.readStringValue(isCrash, String.valueOf(i), "");
            // An index with no stored string reads as the empty default and is skipped without
            // being counted.
            if (ZmStringUtils.isEmptyOrNull(pair)) continue;
            int count = 1;
            if (counts.get(pair) != null) {
                count = counts.get(pair) + 1;
            }
            counts.put(pair, count);
            // Stops scanning once 50 distinct pairs exist, so later entries are not counted, even
            // repeats of pairs already seen.
            if (counts.size() < 50) continue;
            break;
        }
        try {
            for (Map.Entry entry : counts.entrySet()) {
                String pair = (String)entry.getKey();
                // A split limit of -1 keeps trailing empty strings, so "proc," yields an empty
                // module name. "a,b,c" yields module "b" and loses "c".
                String procName = pair.split(SEPARATOR)[0];
                String modName = pair.split(SEPARATOR, -1)[1];
                int count = (Integer)entry.getValue();
                infos.add(new CrashFreezeInfo(procName, modName, count));
            }
        }
        catch (Exception e) {
            // a malformed entry stops collecting the remaining ones
        }
        ZMLog.i(TAG, "getCrashList isCrash=%s size=%s", isCrash, infos.size());
        return infos;
    }

    public static void clearCrashList(boolean isCrash) {
        ZMLog.i(TAG, "clearCrashList isCrash=%s", isCrash);
        CrashReportManager.clearPrefs(isCrash);
    }

    private static void saveStringValue(boolean isCrash, @Nullable String key, String value) {
        // A null or empty key is ignored silently; the keys built with String.valueOf here are
        // never empty.
        if (key != null && key.length() != 0) {
            PreferenceUtil.saveStringValue(CrashReportManager.getPrefName(isCrash), key, value);
            return;
        }
    }

    private static String readStringValue(boolean isCrash, @Nullable String key, String defaultValue) {
        return PreferenceUtil.readStringValue(CrashReportManager.getPrefName(isCrash), key, defaultValue);
    }

    private static void saveIntValue(boolean isCrash, @Nullable String key, int value) {
        if (key != null && key.length() != 0) {
            PreferenceUtil.saveIntValue(CrashReportManager.getPrefName(isCrash), key, value);
            return;
        }
    }

    private static int readIntValue(boolean isCrash, @Nullable String key, int defaultValue) {
        return PreferenceUtil.readIntValue(CrashReportManager.getPrefName(isCrash), key, defaultValue);
    }

    private static void clearPrefs(boolean isCrash) {
        SharedPreferences sharedPreferences = PreferenceUtil.getSharedPreferences(CrashReportManager.getPrefName(isCrash));
        if (sharedPreferences != null) {
            // commit() writes synchronously, so the clear is stored before clearCrashList returns.
            // A null preferences object means there is nothing to clear.
            sharedPreferences.edit().clear().commit();
        }
    }
}
