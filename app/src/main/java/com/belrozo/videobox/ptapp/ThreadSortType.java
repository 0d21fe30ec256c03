/*
 * Integer codes for sorting threads by visible time or time stamp.
 */
package com.belrozo.videobox.ptapp;

public interface ThreadSortType {
    int SORT_THREAD_BY_VISIBLE_TIME = 0;
    int SORT_THREAD_BY_TIME_STAMP = 1;
}
