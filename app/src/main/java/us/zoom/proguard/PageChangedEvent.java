/*
 * Holds an immutable page-change event of four ints: current page, total pages, change type and
 * page id.
 */
package us.zoom.proguard;

public class PageChangedEvent {
  private final int currentPage;
  private final int totalPageNum;
  private final int changeType;
  private final int pageId;

  public PageChangedEvent(int currentPage, int totalPageNum, int changeType, int pageId) {
    this.currentPage = currentPage;
    this.totalPageNum = totalPageNum;
    this.changeType = changeType;
    this.pageId = pageId;
  }

  public int getCurrentPage() {
    return this.currentPage;
  }

  public int getTotalPageNum() {
    return this.totalPageNum;
  }

  public int getChangeType() {
    return this.changeType;
  }

  public int getPageId() {
    return this.pageId;
  }

  @Override
  @androidx.annotation.NonNull
  public String toString() {
    // The printed label is ZmWBPageChangedEvent, so logs show that name rather than the class
    // name.
    return "ZmWBPageChangedEvent{currentPage="
        + this.currentPage
        + ", totalPageNum="
        + this.totalPageNum
        + ", changeType="
        + this.changeType
        + ", pageId="
        + this.pageId
        + '}';
  }
}
