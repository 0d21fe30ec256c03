/*
 * One ZMMdmManager per process, created on first getInstance, copies the app's restrictions into
 * its single ZoomMdmPolicyProvider. registerRestrictionChangesReceiver stores a context, loads
 * once, then reloads on each restrictions-changed broadcast. The listener callback onPolicyChanged
 * reloads the same way, and every reload replaces the provider's whole bundle.
 */
package us.belrozo.mdm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.intunelib.ZmIntuneMamManager;

/**
 * Keeps the device management's policies for the app up to date: it reads the application
 * restrictions at start and again whenever the management changes them.
 */
public class ZMMdmManager implements ZmIntuneMamManager.Listener {
    @Nullable
    private static ZMMdmManager instance;

    @NonNull
    private final ZoomMdmPolicyProvider policyProvider = new ZoomMdmPolicyProvider();
    /**
     * Null until registerRestrictionChangesReceiver runs, so reload does nothing before then.
     */
    @Nullable
    private Context context;

    @NonNull
    public static synchronized ZMMdmManager getInstance() {
        if (instance == null) {
            instance = new ZMMdmManager();
        }
        return instance;
    }

    private ZMMdmManager() {
    }

    @NonNull
    public ZoomMdmPolicyProvider getZoomMdmPolicyProvider() {
        return policyProvider;
    }

    public void registerRestrictionChangesReceiver(@NonNull Context ctx) {
        // The application context is kept because both the stored context and the receiver outlive
        // the caller; ctx is used only when it has none.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // Loading before registering makes policies readable at once instead of after the first
        // broadcast.
        reload();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                reload();
            }
        }, new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
    }

    private void reload() {
        if (context == null) {
            return;
        }
        RestrictionsManager manager = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        // A missing service hands null on, and the provider turns it into an empty bundle, so
        // hasPolicy is false for every policy.
        policyProvider.setRestrictions(manager == null ? null : manager.getApplicationRestrictions());
    }

    @Override
    public void onPolicyChanged() {
        reload();
    }
}
