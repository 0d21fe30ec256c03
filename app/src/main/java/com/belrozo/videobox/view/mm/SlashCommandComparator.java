/*
 * Orders slash command items by screen name using a Collator for the given locale at PRIMARY
 * strength. Only base letters decide the order, so names that differ only in case or accents
 * compare as equal.
 */
package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Sorts slash command items by name using a locale collator.
 */

public final class SlashCommandComparator implements Comparator<SlashCommandPopupView.SlashCommandItem> {

    private Collator collator;

    public SlashCommandComparator(Locale locale) {
        this.collator = Collator.getInstance(locale);
        // PRIMARY ignores case and accent differences, so "a" and "A" sort as equal.
        this.collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(@NonNull SlashCommandPopupView.SlashCommandItem o1,
                       @NonNull SlashCommandPopupView.SlashCommandItem o2) {
        return compareItems(o1, o2);
    }

    private int compareItems(@NonNull SlashCommandPopupView.SlashCommandItem item1,
                             @NonNull SlashCommandPopupView.SlashCommandItem item2) {
        // The same instance short-circuits to 0 without reading any names.
        if (item1 == item2) {
            return 0;
        } else {
            String key1 = getSortKey(item1);
            String key2 = getSortKey(item2);
            return collator.compare(key1, key2);
        }
    }

    @NonNull
    private static String getSortKey(SlashCommandPopupView.SlashCommandItem item) {
        // A null screen name is compared as an empty string, so unnamed items compare equal to
        // each other.
        String s = item.getScreenName();
        return s != null ? s : "";
    }
}
