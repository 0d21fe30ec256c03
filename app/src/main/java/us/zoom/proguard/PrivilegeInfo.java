package us.zoom.proguard;

/**
 * What the user may do in the meeting: whether it is a webinar, and whether the user may talk
 * (a view-only webinar attendee may not, unless allowed to).
 */
public class PrivilegeInfo {

    private boolean webinar;
    private boolean canTalk;

    public void setWebinar(boolean webinar) {
        this.webinar = webinar;
    }

    public boolean isWebinar() {
        return webinar;
    }

    public void setCanTalk(boolean canTalk) {
        this.canTalk = canTalk;
    }
}
