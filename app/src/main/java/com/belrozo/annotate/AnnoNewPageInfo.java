package com.belrozo.annotate;

/**
 * One page of a cloud whiteboard as the page list shows it: its id and its state in the core (1
 * loaded, 2 loading, 3 failed to load), or the "new page" entry at the end of the list. Each new
 * thumbnail of the page counts up its bitmap version, so a page whose picture changed no longer
 * equals its former self.
 */
public class AnnoNewPageInfo {

    private final long pageId;
    private int wbPageStatus;
    private final boolean createPage;
    private int bitmapVersion;

    public AnnoNewPageInfo(long pageId, int wbPageStatus) {
        this.pageId = pageId;
        this.wbPageStatus = wbPageStatus;
        this.createPage = false;
    }

    /** The entry that adds a page. */
    public AnnoNewPageInfo(boolean createPage) {
        this.pageId = 0;
        this.createPage = createPage;
    }

    public long getPageId() {
        return pageId;
    }

    public int getWbPageStatus() {
        return wbPageStatus;
    }

    public void setWbPageStatus(int wbPageStatus) {
        this.wbPageStatus = wbPageStatus;
    }

    public boolean isCreatePage() {
        return createPage;
    }

    public void onBitmapChange() {
        bitmapVersion++;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnnoNewPageInfo)) {
            return false;
        }
        AnnoNewPageInfo other = (AnnoNewPageInfo) o;
        return pageId == other.pageId && wbPageStatus == other.wbPageStatus && createPage == other.createPage
                && bitmapVersion == other.bitmapVersion;
    }

    @Override
    public int hashCode() {
        return (int) (pageId ^ (pageId >>> 32)) * 31 + (createPage ? 1 : 0);
    }
}
