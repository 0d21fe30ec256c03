package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A user's audio connection as the meeting status bar shows it: status 1 connecting, 2 connected,
 * 3 failed (CmmUser.getAudioConnectStatus), with the name of the user.
 * Posted through ZmConfLiveDataType.SHOW_AUDIO_CONNECT_STATUS.
 */
public class AudioConnectStatus {

    private final int status;
    @Nullable
    private final String userName;

    public AudioConnectStatus(int status, @Nullable String userName) {
        this.status = status;
        this.userName = userName;
    }

    public int getStatus() {
        return status;
    }

    @Nullable
    public String getUserName() {
        return userName;
    }

    @NonNull
    @Override
    public String toString() {
        return "AudioConnectStatus{status=" + status + ", userName=" + userName + '}';
    }
}
