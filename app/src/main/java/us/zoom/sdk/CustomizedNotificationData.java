/*
 * A mutable holder that the host app fills through its setters; the two strings stay null and the
 * two icon ids stay 0 until they are set.
 */
package us.zoom.sdk;

/**
 * What the host app wants the meeting's notification to show: title, text and icons.
 */
public class CustomizedNotificationData {
    private String contentTitle;
    private String contentText;
    private int smallIconId;
    private int largeIconId;

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getSmallIconId() {
        return smallIconId;
    }

    public void setSmallIconId(int smallIconId) {
        this.smallIconId = smallIconId;
    }

    public int getLargeIconId() {
        return largeIconId;
    }

    public void setLargeIconId(int largeIconId) {
        this.largeIconId = largeIconId;
    }
}
