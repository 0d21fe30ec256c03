package us.zoom.androidlib.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import us.zoom.androidlib.util.ZMLog;

/**
 * The process's shared helper services, one of each class: asked for by class, made on first use
 * (with the class's no-argument constructor) or set beforehand with registerService.
 */
public final class ZmContextServices {

    private static final String TAG = "ZmContextServices";
    @Nullable
    private static ZmContextServices sInstance;

    @NonNull
    private final Map<Class<?>, Object> mServices = new HashMap<>();

    @NonNull
    public static synchronized ZmContextServices getInstance() {
        if (sInstance == null) {
            sInstance = new ZmContextServices();
        }
        return sInstance;
    }

    public synchronized <T> void registerService(@NonNull Class<T> type, @NonNull T service) {
        mServices.put(type, service);
    }

    @Nullable
    public synchronized <T> T getService(@NonNull Class<T> type) {
        Object service = mServices.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
                mServices.put(type, service);
            } catch (ReflectiveOperationException e) {
                ZMLog.e(TAG, e, "cannot make service %s", type.getName());
                return null;
            }
        }
        return type.cast(service);
    }
}
