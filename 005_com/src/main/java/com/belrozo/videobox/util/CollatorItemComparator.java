/*
 * Orders UserListItem objects for a sorted list. Items flagged isTop come first. Items whose role
 * is not 2 come before those whose role is 2. Among items whose role is not 2, preferred items
 * come first, and among preferred items those for which ConfLeaveHelper.isIPad is true come first.
 * Any remaining ties are broken by comparing names with a locale collator.
 */
package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.UserListItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CollatorItemComparator implements Comparator {
    Collator collator;
    @Nullable
    ConfMgr confMgr = ConfMgr.getInstance();

    public CollatorItemComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        // At primary strength, names that differ only in case or accents usually compare as equal,
        // so they end up next to each other.
        collator.setStrength( Collator.PRIMARY);
    }

    public int compareItems(@NonNull UserListItem item1,@NonNull UserListItem item2) {
        if (item1.isTop != item2.isTop) {
            return item1.isTop ? -1 : 1;
        }

        // Items with role 2 are placed after all others
        if (item1.role != 2L && item2.role == 2L) {
            return -1;
        } else if (item1.role == 2L && item2.role != 2L) {
            return 1;
        }

        if (item1.role != 2L) {
            if (item1.isPreferred && !item2.isPreferred) {
                return -1;
            } else if (!item1.isPreferred && item2.isPreferred) {
                return 1;
            }

            // Reaching here means both items have the same preference flag, so checking item1
            // alone is enough to know that both are preferred.
            if (item1.isPreferred) {
                boolean ipad1 =ConfLeaveHelper.isIPad(item1.userId);
                boolean ipad2 =ConfLeaveHelper.isIPad(item2.userId);
                if (ipad1 != ipad2) {
                    return ipad1 ? -1 :1;
                }
            }
        }

        return collator.compare(item1.name, item2.name);
    }

    @Override
    public int compare(@NonNull Object lhs, @NonNull Object rhs) {
        // Passing an object that is not a UserListItem throws ClassCastException.
        return compareItems((UserListItem) lhs, (UserListItem) rhs);
    }
}
