/*
 * Selects the k smallest (ASCENDING) or k largest (DESCENDING) elements of a list with a bounded
 * binary heap. The order sign flips every comparison, so one max-heap routine serves both cases.
 * Elements are copied into an array and the first k positions form the heap. Each later element is
 * swapped in when it beats the heap root. A final heapsort pass leaves the selection sorted in the
 * first k slots, while the rest of the input follows in arbitrary order.
 */
package com.belrozo.videobox.util;

import java.util.Arrays;
import java.util.List;

public class HeapSelector {
    public static final int DESCENDING = -1;
    public static final int ASCENDING = 1;

    public static <T extends Comparable<? super T>> List<T> topK(
            List<T> input, int k, int order) {
        @SuppressWarnings("unchecked")
        final T[] array = (T[]) input.toArray(new Comparable[input.size()]);
        // A k larger than the list is clamped, so the whole list is sorted. An empty list skips
        // every loop.
        if (k > input.size()) {
            k = input.size();
        }
        for (int i = k / 2 - 1; i >= 0; i--) {
            siftDown(array, k, i, order);
        }
        // Example: for [5,1,4,2,3] with k=2 and ASCENDING, the first two slots end as 1 and 2, and
        // the whole result is [1,2,5,4,3].
        for (int i = k; i < array.length; i++) {
            if (array[0].compareTo(array[i]) * order > 0) {
                T t = array[0];
                array[0] = array[i];
                array[i] = t;
                siftDown(array, k, 0, order);
            }
        }
        // Each pass moves the current root, the worst element kept so far, to the end of the
        // shrinking heap, so the kept elements end up ordered best first.
        for (int i = k - 1; i >= 0; --i) {
            T t = array[0];
            array[0] = array[i];
            array[i] = t;
            siftDown(array, i, 0, order);
        }
        // The returned list is fixed-size, is backed by the working array, and has input.size()
        // elements.
        return Arrays.asList((T[]) array);
    }

    /**
     * Children of cur sit at 2*cur+1 and 2*cur+2. The element that compares greater after
     * multiplying by order rises, and recursion continues only down the branch that changed.
     */
    private static <T extends Comparable<? super T>> void siftDown(T[] array,
                                                                   int heapSize, int cur, int order) {
        int r = (cur + 1) * 2;
        int l = r - 1;
        int largest = cur;
        if (l < heapSize && array[l].compareTo(array[largest]) * order > 0) {
            largest = l;
        }
        if (r < heapSize && array[r].compareTo(array[largest]) * order > 0) {
            largest = r;
        }
        if (largest != cur) {
            T t = array[cur];
            array[cur] = array[largest];
            array[largest] = t;
            siftDown(array, heapSize, largest, order);
        }
    }
}
