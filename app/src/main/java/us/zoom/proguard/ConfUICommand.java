/*
 * Immutable envelope that pairs a ConfCmdTypeKey with an optional payload of type T. The
 * ConfCmdTypeKey names the conference instance and the command, and both values are fixed at
 * construction. ConfStatusListener.handleRequest takes one as its argument. The payload from
 * getData may be null.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A UI command sent through the conference frame: its key and the data it carries.
 *
 * @param <T> type of the data
 */
public class ConfUICommand<T> {

    @NonNull
    private final ConfCmdTypeKey cmdInfo;
    @Nullable
    private final T data;

    public ConfUICommand(@NonNull ConfCmdTypeKey cmdInfo, @Nullable T data) {
        this.cmdInfo = cmdInfo;
        this.data = data;
    }

    @NonNull
    public ConfCmdTypeKey getCmdInfo() {
        return cmdInfo;
    }

    /**
     * This getter and the others down to getCommandType all return the same cmdInfo field, so any
     * one of them may be used.
     */
    @NonNull
    public ConfCmdTypeKey getInfo() {
        return cmdInfo;
    }

    @NonNull
    public ConfCmdTypeKey getCommand() {
        return cmdInfo;
    }

    @NonNull
    public ConfCmdTypeKey getCmdKey() {
        return cmdInfo;
    }

    @NonNull
    public ConfCmdTypeKey getUICmd() {
        return cmdInfo;
    }

    @NonNull
    public ConfCmdTypeKey getKey() {
        return cmdInfo;
    }

    @NonNull
    public ConfCmdTypeKey getCmd() {
        return cmdInfo;
    }

    @NonNull
    public ConfCmdTypeKey getCommandType() {
        return cmdInfo;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfUICommand{cmdInfo=" + cmdInfo + ", data=" + data + '}';
    }
}
