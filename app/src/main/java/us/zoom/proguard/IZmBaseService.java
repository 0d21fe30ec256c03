package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.bridge.template.BridgeMessage;

/**
 * A module's service on the bridge (ZmBridge): made and initialised with the application, named by
 * its module, and handed the messages the other modules send.
 */
public interface IZmBaseService {
    void init(@NonNull Context context);

    @NonNull
    String getModuleName();

    <T> void onMessageReceived(@NonNull BridgeMessage<T> message);
}
