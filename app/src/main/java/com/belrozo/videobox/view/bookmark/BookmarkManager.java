/*
 * Stores the bookmarks in one preference string as a JSON array of objects with title and url
 * fields. Every public method starts from getBookmarks, which reads and parses that string anew.
 * So saveBookmark and deleteBookmark each read, change and write back the whole list through
 * store, and no list is cached between calls.
 */
package com.belrozo.videobox.view.bookmark;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bookmarks in the app's preferences, in the order they were added.
 */
public class BookmarkManager {
    private static final String KEY_BOOKMARKS = "share_bookmarks";
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    @NonNull
    public List<BookmarkItem> getBookmarks() {
        List<BookmarkItem> items = new ArrayList<>();
        String stored = PreferenceUtil.readStringValue(KEY_BOOKMARKS, null);
        // When nothing has been stored yet, an empty list is returned.
        if (stored == null) {
            return items;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // optString gives an empty string for a missing field, so an entry without a url
                // still loads.
                items.add(new BookmarkItem(object.optString(KEY_TITLE), object.optString(KEY_URL)));
            }
        } catch (JSONException e) {
            // One malformed entry drops the whole list, not just that entry, so callers see no
            // bookmarks at all.
            items.clear();
        }
        return items;
    }

    @Nullable
    public BookmarkItem getBookmark(int position) {
        List<BookmarkItem> items = getBookmarks();
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Replaces the bookmark at the position, or adds it at the end for a position out of range. */
    public void saveBookmark(int position, @NonNull BookmarkItem item) {
        List<BookmarkItem> items = getBookmarks();
        // For example, with three bookmarks, position 1 replaces the second, while position 3 or
        // -1 adds a fourth at the end.
        if (position >= 0 && position < items.size()) {
            items.set(position, item);
        } else {
            items.add(item);
        }
        store(items);
    }

    public void deleteBookmark(int position) {
        List<BookmarkItem> items = getBookmarks();
        // An out-of-range position leaves the stored string untouched.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            store(items);
        }
    }

    private void store(@NonNull List<BookmarkItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (BookmarkItem item : items) {
                JSONObject object = new JSONObject();
                // A null title or address is written as an empty string, so reading it back gives
                // "" rather than null.
                object.put(KEY_TITLE, item.getItemName() == null ? "" : item.getItemName());
                object.put(KEY_URL, item.getItemUrl() == null ? "" : item.getItemUrl());
                array.put(object);
            }
        } catch (JSONException e) {
            // If building the JSON fails, nothing is written and the stored list stays as it was.
            return;
        }
        PreferenceUtil.saveStringValue(KEY_BOOKMARKS, array.toString());
    }
}
