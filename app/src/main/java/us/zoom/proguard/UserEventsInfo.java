package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * Users who entered the waiting room (are on hold): the name of the one user, or how many entered
 * when there are several. Posted through ZmConfLiveDataType.ON_USER_EVENTS_AX for the spoken
 * announcement.
 */
public class UserEventsInfo {

    @Nullable
    private String userName;
    private int count;

    public void setScreenName(@Nullable String screenName) {
        this.userName = screenName;
    }

    @Nullable
    public String getUserName() {
        return userName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
