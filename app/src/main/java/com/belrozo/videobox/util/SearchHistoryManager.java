package com.belrozo.videobox.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The user's recent searches, newest first, at most MAX_COUNT, kept in the preferences. load reads
 * them when a search screen opens; every change is saved at once; release lets the list go when
 * the screen closes.
 */
public class SearchHistoryManager {
    public static final int MAX_COUNT = 10;
    private static final String KEY_RECENT_SEARCHES = "im_recent_searches";

    @Nullable
    private static SearchHistoryManager instance;

    @NonNull
    private final ArrayList<String> recentSearches = new ArrayList<>();
    private boolean loaded;

    @NonNull
    public static synchronized SearchHistoryManager getInstance() {
        if (instance == null) {
            instance = new SearchHistoryManager();
        }
        return instance;
    }

    public void load() {
        recentSearches.clear();
        String saved = PreferenceUtil.readStringValue(KEY_RECENT_SEARCHES, null);
        if (!TextUtils.isEmpty(saved)) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length() && recentSearches.size() < MAX_COUNT; i++) {
                    recentSearches.add(array.getString(i));
                }
            } catch (JSONException e) {
                recentSearches.clear();
            }
        }
        loaded = true;
    }

    public void release() {
        recentSearches.clear();
        loaded = false;
    }

    /** Puts the text first (moving it up when it was there already). Blank text is not kept. */
    public void addRecentSearch(@Nullable String text) {
        if (text == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        ensureLoaded();
        String search = text.trim();
        recentSearches.remove(search);
        recentSearches.add(0, search);
        while (recentSearches.size() > MAX_COUNT) {
            recentSearches.remove(recentSearches.size() - 1);
        }
        save();
    }

    public void removeRecentSearch(@Nullable String text) {
        ensureLoaded();
        if (text != null && recentSearches.remove(text.trim())) {
            save();
        }
    }

    public void clearRecentSearches() {
        recentSearches.clear();
        loaded = true;
        save();
    }

    @NonNull
    public ArrayList<String> getRecentSearches() {
        ensureLoaded();
        return new ArrayList<>(recentSearches);
    }

    private void ensureLoaded() {
        if (!loaded) {
            load();
        }
    }

    private void save() {
        PreferenceUtil.saveStringValue(KEY_RECENT_SEARCHES, new JSONArray(recentSearches).toString());
    }
}
