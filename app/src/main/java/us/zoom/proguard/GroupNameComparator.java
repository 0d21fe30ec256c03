/*
 * Orders chat groups by name, comparing pinyin sort keys through a collator for the given locale.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.mm.MMZoomGroup;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmPinyinUtils;

public class GroupNameComparator implements Comparator {
    private Collator collator;

    public GroupNameComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        // PRIMARY strength ignores case and accent differences, so sort keys that differ only in
        // those compare as 0.
        collator.setStrength(Collator.PRIMARY);
    }

    private String getSortKey(MMZoomGroup group) {
        // The sort key uses the app's local default locale, which need not match the locale given
        // to the constructor.
        return ZmPinyinUtils.getSortKey(group.getGroupName(), ZmLocaleUtils.getLocalDefault());
    }

    public int compareGroups(@NonNull MMZoomGroup group1, @NonNull MMZoomGroup group2) {
        if (group1 == group2) return 0;
        String name1 = getSortKey(group1);
        String name2 = getSortKey(group2);
        return collator.compare(name1, name2);
    }

    @Override
    public int compare(@NonNull Object group1, @NonNull Object group2) {
        // Raw Comparator: any argument that is not an MMZoomGroup throws ClassCastException.
        return compareGroups((MMZoomGroup) group1, (MMZoomGroup) group2);
    }
}
