/*
 * Orders message items by serverTime ascending only, with equal times comparing as 0;
 * appendCommentsFromCache uses it to sort failed comments.
 */
package com.belrozo.videobox.view.mm;

import java.util.Comparator;

final class TimeComparator implements Comparator {
    final MMMessageAdapter adapter;

    TimeComparator(MMMessageAdapter adapter) {
        this.adapter = adapter;
    }

    private static int compareByTime(MMMessageItem first, MMMessageItem second) {
        if (first.serverTime < second.serverTime) {
            return -1;
        }
        if (first.serverTime > second.serverTime) {
            return 1;
        }
        return 0;
    }

    /**
     * Collections.sort is stable, so items with equal serverTime keep the order of the input list.
     */
    @Override
    public int compare(Object a, Object b) {
        MMMessageItem o1 = (MMMessageItem) a;
        MMMessageItem o2 = (MMMessageItem) b;
        if (o1.serverTime < o2.serverTime)
            return -1;
        if (o1.serverTime > o2.serverTime)
            return 1;
        return 0;
    }
}
