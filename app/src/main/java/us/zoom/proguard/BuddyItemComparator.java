/*
 * Orders buddy items by a locale-aware name, taken from the sort key or else from the first
 * non-null of screen name, contact name and phone number.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.mm.MMBuddyItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import us.zoom.androidlib.utils.ZmStringUtils;

public class BuddyItemComparator implements Comparator {
    private Collator collator;
    
    public BuddyItemComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        // Primary strength compares base letters only, so case and accent differences are ignored:
        // "anna" and "Ánna" compare equal.
        collator.setStrength(Collator.PRIMARY);
    }

    @NonNull
    private String getSortName(MMBuddyItem buddyItem2) {
        String sortName = buddyItem2.getSortKey();
        // Only the sort key is tested for empty; an empty screen name is still non-null and ends
        // the fallback chain.
        if (ZmStringUtils.isEmptyOrNull(sortName)) {
            sortName = buddyItem2.getScreenName();
            if (sortName == null) {
                sortName = buddyItem2.getContactName();
            }
            if (sortName == null) {
                sortName = buddyItem2.getPhoneNumber();
            }
            if (sortName == null) {
                sortName = "";
            }
        }

        return sortName;
    }

    public int compareItems(@NonNull MMBuddyItem buddyItem1, @NonNull MMBuddyItem buddyItem2) {
        // The same instance short-circuits to 0 without building names.
        if (buddyItem1 == buddyItem2) {
            return 0;
        }
        String sortName1 = getSortName(buddyItem1);
        String sortName2 = getSortName(buddyItem2);
        return collator.compare(sortName1, sortName2);
    }

    @Override
    public int compare(@NonNull Object lhs, @NonNull Object rhs) {
        return compareItems((MMBuddyItem)lhs, (MMBuddyItem)rhs);
    }
}
