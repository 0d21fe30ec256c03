package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.bridge.core.BridgeCore;
import us.zoom.bridge.template.BridgeMessage;

/** The modules' entry to the bridge: finds a module's service by its interface and sends messages to all. */
public final class ZmBridge {

    @NonNull
    private static final ZmBridge INSTANCE = new ZmBridge();

    private ZmBridge() {
    }

    @NonNull
    public static ZmBridge getInstance() {
        return INSTANCE;
    }

    /** The service that implements the interface, or null when no module serves it. */
    @Nullable
    public <T> T getService(@NonNull Class<T> type) {
        Object service = BridgeCore.getService(type.getName());
        return type.isInstance(service) ? type.cast(service) : null;
    }

    public <T> void sendMessage(@NonNull BridgeMessage<T> message) {
        BridgeCore.registerTemplate(message);
    }
}
