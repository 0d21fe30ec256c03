/*
 * Sorts address book items by their sort keys with a locale-aware Collator at primary strength, so
 * case and accents do not change the order. A null sort key is treated as an empty string, so it
 * sorts together with other empty keys.
 */
package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class AddrBookItemComparator implements Comparator {
    private Collator collator;

    public AddrBookItemComparator(Locale locale) {
        this.collator = Collator.getInstance(locale);
        // PRIMARY ignores case and accents: "a" and "Á" compare equal.
        this.collator.setStrength(Collator.PRIMARY);
    }

    private int compare(@NonNull IMAddrBookItem lhs, @NonNull IMAddrBookItem rhs) {
        // The same instance counts as equal without its sort key being read.
        if (lhs == rhs) {
            return 0;
        } else {
            String nameLeft = lhs.getSortKey();
            String nameRight = rhs.getSortKey();
            if (nameLeft == null) {
                nameLeft = "";
            }

            if (nameRight == null) {
                nameRight = "";
            }

            return this.collator.compare(nameLeft, nameRight);
        }
    }

    /**
     * This is the raw Comparator entry point, and any argument that is not an IMAddrBookItem
     * throws ClassCastException.
     */
    public int compare(@NonNull Object lhs, @NonNull Object rhs) {
        return this.compare((IMAddrBookItem)lhs, (IMAddrBookItem)rhs);
    }
}
