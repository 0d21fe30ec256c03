/*
 * Orders address-book items by their sort keys with a locale-aware Collator.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class AddressBookItemComparator implements Comparator<Object> {
    private Collator collator;

    public AddressBookItemComparator(Locale locale) {
        this.collator = Collator.getInstance(locale);
        // PRIMARY strength compares base letters only, so keys that differ just in case or
        // accents, such as "Émile" and "emile", compare equal.
        this.collator.setStrength(Collator.PRIMARY);
    }

    public int compareItems(@NonNull IMAddrBookItem item1, @NonNull IMAddrBookItem item2) {
        if (item1 == item2) {
            return 0;
        }

        String s1 = item1.getSortKey();
        String s2 = item2.getSortKey();
        // A null key sorts as an empty string, which places it before any non-empty key.
        if (s1 == null) {
            s1 = "";
        }
        if (s2 == null) {
            s2 = "";
        }
        return this.collator.compare(s1, s2);
    }

    @Override
    public int compare(@NonNull Object object1, @NonNull Object object2) {
        // Arguments that are not IMAddrBookItem throw ClassCastException.
        return compareItems((IMAddrBookItem) object1, (IMAddrBookItem) object2);
    }
}
