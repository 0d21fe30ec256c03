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

/**
 * Crash and freeze records are kept in separate preference files, "crashList" and "freezeList",
 * chosen by the boolean every method takes.
 */
public class CrashReportManager {
    private static final String TAG = "CrashReportManager";
    private static final String KEY_COUNT = "KEY_NUM";
    private static final String SEPARATOR = ",";
    private static final int MAX_ENTRIES = 50;

    @NonNull
    private static final String getPrefName(boolean bl) {
        return bl ? "crashList" : "freezeList";
    }

    // Each entry is stored under its 1-based index as "procName,modName".
    public static void saveCrashFreezeInfo(boolean bl, String string, String string2) {
        boolean bl2 = TextUtils.equals(string, "zVideoApp");
        boolean bl3 = TextUtils.equals(string, "zChatApp");
        // The first save on an empty file writes index 1. Entries are appended and never trimmed
        // here.
        int n = CrashReportManager.readIntValue(bl, KEY_COUNT, 0) + 1;
        // The entry is written before the count. If the process stops in between, the entry stays
        // uncounted and the next save overwrites it. procName must not contain a comma, or
        // getCrashList splits it at the wrong place.
        CrashReportManager.saveStringValue(bl, String.valueOf(n), string + SEPARATOR + string2);
        CrashReportManager.saveIntValue(bl, KEY_COUNT, n);
        ZMLog.i(TAG, "saveCrashFreezeInfo isCrash=%s procName=%s modName=%s", bl, string, string2);
    }

    /**
     * Groups identical "proc,mod" strings and counts repeats, e.g. three saves of "a,b" give one
     * info with count 3. Result order follows HashMap iteration and is unspecified.
     */
    public static List<CrashFreezeInfo> getCrashList(boolean bl) {
        ArrayList<CrashFreezeInfo> arrayList = new ArrayList<CrashFreezeInfo>();
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        int n = CrashReportManager.readIntValue(bl, KEY_COUNT, 0);
        for (int i = 1; i <= n; ++i) {
            String string = CrashReportManager.readStringValue(bl, String.valueOf(i), "");
            // Missing or empty indices, for example after a partial clear, are skipped.
            if (ZmStringUtils.isEmptyOrNull(string)) continue;
            int n2 = 1;
            if (hashMap.get(string) != null) {
                n2 = hashMap.get(string) + 1;
            }
            hashMap.put(string, n2);
            // Scanning stops once 50 distinct pairs are held. Later entries are not counted, even
            // when they repeat a pair already seen.
            if (hashMap.size() < 50) continue;
            break;
        }
        try {
            for (Map.Entry entry : hashMap.entrySet()) {
                String string = (String)entry.getKey();
                // A split limit of -1 keeps trailing empty strings, so "proc," yields an empty
                // module name. "a,b,c" yields module "b" and loses "c".
                String string2 = string.split(SEPARATOR)[0];
                String string3 = string.split(SEPARATOR, -1)[1];
                int n3 = (Integer)entry.getValue();
                arrayList.add(new CrashFreezeInfo(string2, string3, n3));
            }
        }
        catch (Exception e) {
            // a malformed entry stops collecting the remaining ones
        }
        ZMLog.i(TAG, "getCrashList isCrash=%s size=%s", bl, arrayList.size());
        return arrayList;
    }

    /**
     * Clears the whole file, including KEY_NUM, so numbering restarts at 1 on the next save.
     */
    public static void clearCrashList(boolean bl) {
        ZMLog.i(TAG, "clearCrashList isCrash=%s", bl);
        CrashReportManager.clearPrefs(bl);
    }

    /**
     * A null or empty key is ignored without writing anything. saveIntValue behaves the same.
     */
    private static void saveStringValue(boolean bl, @Nullable String string, String string2) {
        if (string != null && string.length() != 0) {
            PreferenceUtil.saveStringValue(CrashReportManager.getPrefName(bl), string, string2);
            return;
        }
    }

    private static String readStringValue(boolean bl, @Nullable String string, String string2) {
        return PreferenceUtil.readStringValue(CrashReportManager.getPrefName(bl), string, string2);
    }

    private static void saveIntValue(boolean bl, @Nullable String string, int n) {
        if (string != null && string.length() != 0) {
            PreferenceUtil.saveIntValue(CrashReportManager.getPrefName(bl), string, n);
            return;
        }
    }

    private static int readIntValue(boolean bl, @Nullable String string, int n) {
        return PreferenceUtil.readIntValue(CrashReportManager.getPrefName(bl), string, n);
    }

    private static void clearPrefs(boolean bl) {
        SharedPreferences sharedPreferences = PreferenceUtil.getSharedPreferences(CrashReportManager.getPrefName(bl));
        if (sharedPreferences != null) {
            // commit writes synchronously, so a read right after the clear sees an empty file.
            sharedPreferences.edit().clear().commit();
        }
    }
}
