package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.data.VideoFECCCmdResult;

/**
 * A far-end camera control command that the core reported for one conference instance.
 */
public class VideoFeccCommand extends VideoFECCCmdResult {
    private final int confInstType;

    public VideoFeccCommand(int confInstType, int command, long userId, long commanderUserId,
                            long executiveUserId, long value, int errorCode) {
        super(command, userId, commanderUserId, executiveUserId, value, errorCode);
        this.confInstType = confInstType;
    }

    public int getConfInstType() {
        return confInstType;
    }

    /**
     * The user the command is about: who asks for, gives up, approves or declines control.
     */
    public long getUserId() {
        return getRiCommander();
    }

    public long getErrorCode() {
        return getRiReason();
    }

    @NonNull
    @Override
    public String toString() {
        return "VideoFeccCommand{confInstType=" + confInstType + ", " + super.toString() + '}';
    }
}
