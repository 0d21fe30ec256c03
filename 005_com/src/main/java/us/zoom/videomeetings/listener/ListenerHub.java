/*
 * ListenerHub is a process-wide singleton, created on the first getInstance call and reused
 * afterwards. Its other methods keep no state and return fixed values, so callbacks added or
 * removed never change what canHandle, getCount, getState or getTimestamp report.
 */
package us.zoom.videomeetings.listener;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.IListener;

public class ListenerHub {

    public static final int DEFAULT_MODE = 1;

    private static ListenerHub instance;

    /**
     * The method is synchronized so that concurrent first calls create only one instance. The
     * context from later calls is ignored, and the constructor does not store the first one
     * either.
     */
    public static synchronized ListenerHub getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ListenerHub(context);
        }
        return instance;
    }

    private ListenerHub(@NonNull Context context) {
    }

    public static void bindCallbacks(TypedCallback<String> first, TypedCallback<String> second) {
    }

    public synchronized void addCallback(Callback callback) {
    }

    public synchronized void removeCallback(Callback callback) {
    }

    public boolean canHandle(@Nullable Context context, String str) {
        return false;
    }

    public long getTimestamp() {
        return -1;
    }

    public interface Callback extends IListener {
        void onUpdate(int event, int arg1, int arg2);
    }

    public int getCount() {
        return 0;
    }

    public int getState() {
        return 0;
    }

    public void release(@Nullable Context context) {
    }

    /**
     * This returns DEFAULT_MODE, so the value is always 1.
     */
    public int getVersion() {
        return DEFAULT_MODE;
    }
}
