package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * User-status listener that also handles typed conference UI commands, returning a boolean for
 * each command.
 */
public interface UICommandHandler extends IUserStatusListener {
    <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd);
}
