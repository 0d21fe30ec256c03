/*
 * Contract for list items scored against a search query, with title, timestamp and priority.
 */
package com.belrozo.videobox.view;

public interface MatchableItem {

    String getTitle();

    boolean calculateMatchScore(String query);

    int getMatchScore();

    long getTimeStamp();

    int getPriority();
}
