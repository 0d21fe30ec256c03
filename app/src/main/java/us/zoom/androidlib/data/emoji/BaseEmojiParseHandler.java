/*
 * Unpacks an emoji zip into the folder the subclass names, then loads its JSON configuration and
 * font into memory. parseEmojiPackage only writes files. parseConfigFile clears the in-memory
 * state and rebuilds three views of the configuration: the category list shown in panels, a
 * key-to-emoji map, and a map from the first UTF-16 char of an emoji's text to the candidates
 * starting with it, which containCommonEmoji scans with. The getters return the live collections,
 * so they reflect the last parseConfigFile call.
 */
package us.zoom.androidlib.data.emoji;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import us.zoom.androidlib.util.ZMLog;

/**
 * Installs and reads the emoji package. The package is a zip holding CONFIG_FILE and FONT_FILE; it is
 * unpacked into getCommonEmojiDir(). The configuration is JSON:
 * {"categories":[{"name":..,"label":..,"emojis":[{"key":":smile:","output":"\uD83D\uDE04",
 * "shortName":"smile","illegal":false,"optIllegal":false,"diversity":[ ...same fields... ]}]}]}.
 * Reading it gives the categories, the emojis by key, and, by first character, the emojis a text
 * scanner can match.
 */
public abstract class BaseEmojiParseHandler {

    public static final String CONFIG_FILE = "emoji_config.json";
    public static final String FONT_FILE = "emoji.ttf";
    private static final String TAG = "BaseEmojiParseHandler";

    @NonNull
    protected List<EmojiCategory> mEmojiCategories = new ArrayList<>();
    @NonNull
    private final Map<String, CommonEmoji> mEmojisByKey = new HashMap<>();
    @NonNull
    private final Map<Character, MatchEmojiBean> mMatchedUnicodes = new HashMap<>();
    @Nullable
    private Typeface mTypeface;

    /** The folder the package is unpacked into. */
    protected abstract File getCommonEmojiDir();

    /** Unpacks the package (a zip file) into the emoji folder; true when it held a configuration. */
    public boolean parseEmojiPackage(@NonNull String zipPath) {
        File dir = getCommonEmojiDir();
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        String root;
        try {
            // The trailing separator makes the prefix test below reject a sibling folder whose
            // name only begins with this one's, such as /x/emoji2 against the root /x/emoji/.
            root = dir.getCanonicalPath() + File.separator;
        } catch (IOException e) {
            return false;
        }
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry whose name leads outside the folder once resolved, such as one starting
                // with "../", is skipped and never written.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A zip need not list parent folders before their files, so the parent is made
                // here.
                File parent = out.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // read on a ZipInputStream returns -1 at the end of the current entry, so this
                    // loop copies exactly one entry.
                    while ((n = zip.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            ZMLog.e(TAG, e, "parseEmojiPackage failed: %s", zipPath);
            return false;
        }
        // The folder is checked after unpacking, so a configuration left by an earlier package
        // also makes this true.
        return new File(dir, CONFIG_FILE).exists();
    }

    /** Reads the installed package's configuration and font; nothing is installed when either is missing. */
    public void parseConfigFile(@Nullable Context context) {
        // Cleared first so that a second call replaces what an earlier call loaded instead of
        // adding to it.
        mEmojiCategories.clear();
        mEmojisByKey.clear();
        mMatchedUnicodes.clear();
        mTypeface = null;
        File dir = getCommonEmojiDir();
        File config = new File(dir, CONFIG_FILE);
        if (!config.exists()) {
            return;
        }
        try {
            JSONObject root = new JSONObject(read(config));
            JSONArray categories = root.optJSONArray("categories");
            for (int i = 0; categories != null && i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                EmojiCategory category = new EmojiCategory();
                category.setName(c.optString("name"));
                // The label falls back to the name; optString gives an empty string, not null,
                // when a field is missing.
                category.setLabel(c.optString("label", c.optString("name")));
                JSONArray emojis = c.optJSONArray("emojis");
                for (int j = 0; emojis != null && j < emojis.length(); j++) {
                    CommonEmoji emoji = readEmoji(emojis.getJSONObject(j));
                    category.getEmojis().add(emoji);
                    index(emoji);
                    // Skin-tone variants are indexed as well, so they can be found by key and by
                    // text, but they are not added to the category list.
                    for (CommonEmoji variant : emoji.getDiversityEmojis()) {
                        index(variant);
                    }
                }
                mEmojiCategories.add(category);
            }
        } catch (IOException | JSONException e) {
            // A malformed file leaves no partial state: all three collections are emptied, so
            // isEmojiInstalled becomes false and the font is not loaded.
            ZMLog.e(TAG, e, "parseConfigFile failed");
            mEmojiCategories.clear();
            mEmojisByKey.clear();
            mMatchedUnicodes.clear();
            return;
        }
        File font = new File(dir, FONT_FILE);
        if (font.exists()) {
            // Typeface.createFromFile throws a RuntimeException for a file it cannot use; in that
            // case the categories read above stay in place and the typeface stays null.
            try {
                mTypeface = Typeface.createFromFile(font);
            } catch (RuntimeException e) {
                ZMLog.e(TAG, e, "emoji font cannot be read");
            }
        }
    }

    @NonNull
    private static CommonEmoji readEmoji(@NonNull JSONObject o) throws JSONException {
        // optString with a null fallback keeps absent fields null, unlike the one-argument form
        // used for category names.
        CommonEmoji emoji = new CommonEmoji(o.optString("key", null), o.optString("output", null),
                o.optString("shortName", null));
        emoji.setIllegal(o.optBoolean("illegal"));
        emoji.setOptIllegal(o.optBoolean("optIllegal"));
        JSONArray diversity = o.optJSONArray("diversity");
        // Variants are read recursively with the same fields, so a variant can carry its own
        // diversity list.
        for (int k = 0; diversity != null && k < diversity.length(); k++) {
            emoji.getDiversityEmojis().add(readEmoji(diversity.getJSONObject(k)));
        }
        return emoji;
    }

    private void index(@NonNull CommonEmoji emoji) {
        if (emoji.getKey() != null) {
            mEmojisByKey.put(emoji.getKey(), emoji);
        }
        String output = emoji.getOutput();
        if (output == null || output.isEmpty()) {
            return;
        }
        MatchEmojiBean bean = mMatchedUnicodes.get(output.charAt(0));
        if (bean == null) {
            bean = new MatchEmojiBean();
            mMatchedUnicodes.put(output.charAt(0), bean);
        }
        bean.add(emoji);
    }

    @NonNull
    private static String read(@NonNull File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop stops early at end of stream, and
            // only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        }
    }

    /** True once a package's configuration has been read with at least one category. */
    public boolean isEmojiInstalled() {
        return !mEmojiCategories.isEmpty();
    }

    @Nullable
    public Typeface getEmojiTypeFace() {
        return mTypeface;
    }

    @NonNull
    public Map<Character, MatchEmojiBean> getMatchedEmojiOneUnicodes() {
        return mMatchedUnicodes;
    }

    @Nullable
    public CommonEmoji getCommonEmojiByKey(@Nullable String key) {
        return key == null ? null : mEmojisByKey.get(key);
    }

    @NonNull
    public List<EmojiCategory> getEmojiCategories() {
        return mEmojiCategories;
    }

    /** True when the text holds at least one emoji of the installed package. */
    public boolean containCommonEmoji(@Nullable CharSequence text) {
        // An empty map means no configuration is loaded, so nothing can match.
        if (text == null || text.length() == 0 || mMatchedUnicodes.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            MatchEmojiBean bean = mMatchedUnicodes.get(text.charAt(i));
            if (bean == null) {
                continue;
            }
            int max = Math.min(bean.getEmojiMaxLength(), text.length() - i);
            for (int len = max; len > 0; len--) {
                if (bean.getEmojis().containsKey(text.subSequence(i, i + len).toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The package's emojis (not their skin-tone variants, no illegal ones) whose key or short name
     * contains the text, ignoring case and surrounding colons; an empty text gives all of them.
     */
    @NonNull
    public List<CommonEmoji> searchCommonEmojiByKey(@Nullable String text) {
        List<CommonEmoji> result = new ArrayList<>();
        // Example: " :Smile: " becomes "smile" after trimming, lower-casing with the root locale
        // and stripping the colons.
        String needle = text == null ? "" : text.trim().toLowerCase(java.util.Locale.ROOT);
        while (needle.startsWith(":")) {
            needle = needle.substring(1);
        }
        while (needle.endsWith(":")) {
            needle = needle.substring(0, needle.length() - 1);
        }
        // Keys already taken are skipped, so an emoji listed in several categories appears only
        // once, at its first place.
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (EmojiCategory category : mEmojiCategories) {
            for (CommonEmoji emoji : category.getEmojis()) {
                if (emoji.isIllegal() || emoji.getKey() == null || !seen.add(emoji.getKey())) {
                    continue;
                }
                if (needle.isEmpty() || contains(emoji.getKey(), needle)
                        || contains(emoji.getShortName(), needle)) {
                    result.add(emoji);
                }
            }
        }
        return result;
    }

    private static boolean contains(@Nullable String value, @NonNull String needle) {
        return value != null && value.toLowerCase(java.util.Locale.ROOT).contains(needle);
    }

    /**
     * A short name as it is read out: ":thumbs_up:" gives "thumbs up" (colons dropped, underscores
     * and dashes become spaces, runs of spaces become one).
     */
    @NonNull
    public String formatShortName(@Nullable String shortName) {
        if (shortName == null) {
            return "";
        }
        String s = shortName.trim();
        while (s.startsWith(":")) {
            s = s.substring(1);
        }
        while (s.endsWith(":")) {
            s = s.substring(0, s.length() - 1);
        }
        // Example: "thumbs__up" gives "thumbs up", because each underscore becomes a space and the
        // double space collapses to one.
        return s.replace('_', ' ').replace('-', ' ').replaceAll(" +", " ").trim();
    }
}
