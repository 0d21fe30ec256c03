/*
 * Mutable holder for a user name and a show flag, filled through setters. The name starts null and
 * the flag false until they are set, and toString prints both.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class RecordStartInfo {

    private String userName;

    private boolean isShow;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmStartRecordInfo{" +
                "userName='" + userName + '\'' +
                ", isShow=" + isShow +
                '}';
    }
}
