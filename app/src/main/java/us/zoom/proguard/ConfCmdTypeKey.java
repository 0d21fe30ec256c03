/*
 * Immutable pair of a conference instance type and a UI command type, both set once in the
 * constructor; ConfUICommand carries one as the key of every command it sends.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

/**
 * Names a UI command: which conference instance it belongs to and which command it is.
 */
public class ConfCmdTypeKey {

    private final int confInstType;
    @NonNull
    private final ZmConfUICmdType type;

    public ConfCmdTypeKey(int confInstType, @NonNull ZmConfUICmdType type) {
        this.confInstType = confInstType;
        this.type = type;
    }

    public int getConfInstType() {
        return confInstType;
    }

    @NonNull
    public ZmConfUICmdType getType() {
        return type;
    }

    /**
     * Returns the same field as getType, so the two getters can be used interchangeably.
     */
    @NonNull
    public ZmConfUICmdType getCmdType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfCmdTypeKey{confInstType=" + confInstType + ", type=" + type + '}';
    }
}
