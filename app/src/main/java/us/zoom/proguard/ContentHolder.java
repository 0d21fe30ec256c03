/*
 * Pairs a content string, set once at construction, with an optional extra string that stays null
 * until setExtra is called.
 */
package us.zoom.proguard;

public class ContentHolder {

    private String content;

    private String extra;

    public ContentHolder(final String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
