/*
 * Lazily created singleton that forwards debug setup, listeners, target removal, service lookup
 * and template registration to static BridgeCore methods. Each method first checks for the main
 * thread; off it, an error is logged and the call still goes through, except getService, which
 * returns null.
 */
package us.zoom.proguard;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.bridge.core.BridgeCore;
import us.zoom.bridge.template.BridgeMessage;
import us.zoom.bridge.utils.BridgeLog;

public final class BridgeManager {
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile BridgeManager instance;

    private BridgeManager() {
    }

    public static BridgeManager getInstance() {
        if (!isMainThread()) {
            BridgeLog.error("Must called in mainThread");
        }

        if (instance == null) {
            synchronized (BridgeManager.class) {
                // Checked again under the lock, since another thread may have created the instance
                // after the first check.
                if (instance == null) {
                    instance = new BridgeManager();
                }
            }
        }

        return instance;
    }

    public static boolean isMainThread() {
        // Compares thread ids: the calling thread against the thread that owns the main Looper.
        return (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId());
    }

    /**
     * 配置SDK DebugMode
     *
     * @param debug debug开关
     */
    public void setDebugMode(boolean debug) {
        BridgeLog.setDebug(debug);
        if (!isMainThread()) {
            BridgeLog.error("Must called in mainThread");
        }

        BridgeCore.setDebugMode(debug);
    }

    public void addListener(
            @NonNull ModelLoader modelLoader) {
        if (!isMainThread()) {
            BridgeLog.error("Must called in mainThread");
        }

        BridgeCore.addListener(modelLoader);
    }

    public void removeTarget(@NonNull String name) {
        if (!isMainThread()) {
            BridgeLog.error("Must called in mainThread");
        }

        BridgeCore.removeTarget(name);
    }

    /**
     * 通过类对象获取对应的 Service
     *
     * @param clazz 用于匹配 Service
     * @return Service, 非主线程调用时返回 null
     */
    @Nullable
    public <T> T getService(@NonNull Class<? extends T> clazz) {
        if (!isMainThread()) {
            BridgeLog.error("Must called in mainThread");
            return null;
        }

        // The key is the class's fully qualified name; the cast is unchecked, so an object of
        // another type fails only where the caller uses it.
        return (T) BridgeCore.getService(clazz.getName());
    }

    public <T> void registerTemplate(@NonNull BridgeMessage<T> bridgeMessage) {
        if (!isMainThread()) {
            BridgeLog.error("Must called in mainThread");
        }

        BridgeCore.registerTemplate(bridgeMessage);
    }

    /** Sends the message to every module's service. */
    public <T> void sendMessage(@NonNull BridgeMessage<T> bridgeMessage) {
        // Delegates to registerTemplate, so the thread check and the BridgeCore call are the same.
        registerTemplate(bridgeMessage);
    }

    public <T> void registerTemplateWithNames(@NonNull BridgeMessage<T> bridgeMessage, String... names) {
        if (!isMainThread()) {
            BridgeLog.error("Must called in mainThread");
        }

        BridgeCore.registerTemplateWithNames(bridgeMessage, names);
    }
}
