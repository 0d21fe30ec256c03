/*
 * Event that the whiteboard page changed. It carries the current page number, the total page
 * count, a PageChangeType code and the page id, all fixed at construction.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * 白板信息事件
 */
public class WBPageChangedEvent {
    /**
     * 当前页码
     */
    private final int currentPage;

    /**
     * 总页数
     */
    private final int totalPageNum;

    /**
     * PageChangeType
     */
    private final int changeType;
    /**
     * 页面id
     */
    private final int pageId;

    /**
     * All four arguments are consecutive ints, so their order matters. Nothing here checks that
     * currentPage lies within totalPageNum.
     */
    public WBPageChangedEvent(int currentPage, int totalPageNum, int changeType, int pageId) {
        this.currentPage = currentPage;
        this.totalPageNum = totalPageNum;
        this.changeType = changeType;
        this.pageId = pageId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getChangeType() {
        return changeType;
    }

    public int getPageId() {
        return pageId;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    @NonNull
    @Override
    public String toString() {
        // Logged as ZmWBPageChangedEvent with all four values.
        return "ZmWBPageChangedEvent{" +
                "currentPage=" + currentPage +
                ", totalPageNum=" + totalPageNum +
                ", changeType=" + changeType +
                ", pageId=" + pageId +
                '}';
    }
}
