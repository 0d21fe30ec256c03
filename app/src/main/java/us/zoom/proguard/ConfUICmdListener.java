package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.Set;

/**
 * Registers UI command handlers by conf UI command type.
 */
public interface ConfUICmdListener {

    /**
     * add conf inner ui cmd types this handler is interested to.
     */
    void addConfUICmdTypes(@NonNull UICommandHandler handler, @NonNull Set<ZmConfUICmdType> uiTypeSet);

    /**
     * remove conf inner ui cmd types this handler is interested to.
     */
    void removeConfUICmdTypes(@NonNull UICommandHandler handler, @NonNull Set<ZmConfUICmdType> uiTypeSet);

    /**
     * add conf inner ui cmd type this handler is interested to.
     */
    void addConfUICmdType(@NonNull UICommandHandler handler, @NonNull ZmConfUICmdType uiType);

    /**
     * remove conf inner ui command type which this handler is interested to.
     */
    void removeConfUICmdType(@NonNull UICommandHandler handler, @NonNull ZmConfUICmdType uiType);
}
