/*
 * Mutable holder for one session entry: an enabled flag, a title, subtitle and link, and a list of
 * PollingBean items, each with a plain getter and setter and no checks.
 */
package us.zoom.proguard;

import java.util.List;

import com.belrozo.videobox.tempbean.PollingBean;

public class SessionInfo {

    private boolean enabled;

    private String title;

    private String subtitle;

    private String link;

    private List<PollingBean> items;

    /**
     * Nothing is validated, so null strings and a null list are accepted. The list is kept by
     * reference, so later changes the caller makes to it show through getItems.
     */
    public SessionInfo(boolean enabled, String title, String subtitle, String link, List<PollingBean> items) {
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
        this.items = items;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<PollingBean> getItems() {
        return items;
    }

    public void setItems(List<PollingBean> items) {
        this.items = items;
    }
}
