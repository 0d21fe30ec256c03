package us.zoom.bridge.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.bridge.template.BridgeMessage;
import us.zoom.bridge.utils.BridgeLog;

/**
 * The module bridge: each module's service is found by its interface's name through the route table
 * (the modules' @ZmRoute declarations), made on first use and initialised with the application, and
 * every service hears the messages the modules send (registerTemplate), or only the named ones.
 */
public final class BridgeCore {

    /** Service interface name → implementing class, as the modules declare them with @ZmRoute. */
    private static final Map<String, String> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put("us.zoom.module.api.meeting.IZmMeetingService",
                "com.belrozo.videobox.conference.service.ZmMeetingServiceImpl");
        ROUTES.put("us.zoom.module.api.polling.IZmPollingService", "com.belrozo.videobox.ZmPollingServiceImpl");
        ROUTES.put("us.zoom.module.api.bo.IZmBOService", "com.belrozo.videobox.confapp.bo.ZmBOServiceImpl");
        ROUTES.put("us.zoom.module.api.annoter.IZmAnnoterService", "com.belrozo.annotate.ZmAnnoterServiceImpl");
    }

    private static final Map<String, Object> sServices = new HashMap<>();
    private static final List<Object> sListeners = new ArrayList<>();

    private BridgeCore() {
    }

    public static void setDebugMode(boolean debug) {
        BridgeLog.setDebug(debug);
    }

    /** Keeps a module loader that takes part in the bridge's life. */
    public static synchronized void addListener(@NonNull Object listener) {
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    /** Adds a route: the service of the interface is made from the class. */
    public static synchronized void registerRoute(@NonNull String interfaceName, @NonNull String implClassName) {
        ROUTES.put(interfaceName, implClassName);
    }

    /** Forgets the made service of the name (it is made again on next use). */
    public static synchronized void removeTarget(@NonNull String name) {
        sServices.remove(name);
    }

    /** The service of the interface, made and initialised on first use; null without a route. */
    @Nullable
    public static synchronized Object getService(@NonNull String interfaceName) {
        Object service = sServices.get(interfaceName);
        if (service != null) {
            return service;
        }
        String impl = ROUTES.get(interfaceName);
        if (impl == null) {
            BridgeLog.error("no route for " + interfaceName);
            return null;
        }
        try {
            service = Class.forName(impl).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            BridgeLog.error("cannot make " + impl + ": " + e);
            return null;
        }
        Context context = ZmBaseApplication.getApplication();
        if (context != null) {
            invoke(service, "init", Context.class, context);
        }
        sServices.put(interfaceName, service);
        return service;
    }

    /** Sends the message to every routed service. */
    public static <T> void registerTemplate(@NonNull BridgeMessage<T> message) {
        String[] names;
        synchronized (BridgeCore.class) {
            names = ROUTES.keySet().toArray(new String[0]);
        }
        registerTemplateWithNames(message, names);
    }

    /** Sends the message to the services of the named interfaces (full or simple names). */
    public static <T> void registerTemplateWithNames(@NonNull BridgeMessage<T> message, @Nullable String... names) {
        if (names == null) {
            return;
        }
        List<String> wanted = Arrays.asList(names);
        List<String> targets = new ArrayList<>();
        synchronized (BridgeCore.class) {
            for (String route : ROUTES.keySet()) {
                String simple = route.substring(route.lastIndexOf('.') + 1);
                if (wanted.contains(route) || wanted.contains(simple)) {
                    targets.add(route);
                }
            }
        }
        BridgeLog.debug("send " + message + " to " + targets);
        for (String target : targets) {
            Object service = getService(target);
            if (service != null) {
                invoke(service, "onMessageReceived", BridgeMessage.class, message);
            }
        }
    }

    private static void invoke(@NonNull Object target, @NonNull String name, @NonNull Class<?> type,
                               @NonNull Object arg) {
        try {
            Method m = target.getClass().getMethod(name, type);
            m.invoke(target, arg);
        } catch (NoSuchMethodException e) {
            BridgeLog.debug(target.getClass().getName() + " has no " + name);
        } catch (ReflectiveOperationException e) {
            BridgeLog.error(name + " failed on " + target.getClass().getName() + ": " + e.getCause());
        }
    }
}
