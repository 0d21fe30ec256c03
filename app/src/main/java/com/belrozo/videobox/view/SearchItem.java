/*
 * Contract for searchable entries: title, keyword match scoring, timestamp and priority.
 */
package com.belrozo.videobox.view;

public interface SearchItem {
    String getTitle();

    boolean calculateMatchScore(String keyword);

    int getMatchScore();

    long getTimeStamp();

    int getPriority();
}
