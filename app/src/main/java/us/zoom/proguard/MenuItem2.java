/*
 * Mutable menu entry holding a title, an optional subtitle and an integer type meant to be one of
 * the three TYPE constants; neither the constructors nor setType check that the type is one of
 * them.
 */
package us.zoom.proguard;

public class MenuItem2 {

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    private String title;

    private String subtitle;

    private int type;

    /**
     * With this constructor the subtitle stays null.
     */
    public MenuItem2(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public MenuItem2(String title, String subtitle, int type) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

}
