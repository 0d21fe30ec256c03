/*
 * Carries flags, an action string and an optional payload, and turns them into an intent that
 * starts IntegrationActivity. Each launch method builds a fresh intent the same way, puts the
 * payload under ARG_INTEGRATION and hands the intent to ActivityStartHelper. The methods differ
 * only in the extra they add and the helper method they call. The fields are final, so one
 * instance can be launched repeatedly.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.IntegrationActivity;

import java.io.Serializable;

public class IntegrationLaunchParams {
    public static final String EXTRA_INTEGRATION = "ARG_INTEGRATION";
    /**
     * Sentinel: when flags equals -1, setFlags is skipped and the intent keeps its default flags.
     */
    public static final int NO_FLAGS = -1;
    private final int flags;
    @NonNull
    private final String action;
    @Nullable
    private final IntegrationPayload integration;

    public IntegrationLaunchParams(int flags, @NonNull String action, @Nullable IntegrationPayload integration) {
        this.flags = flags;
        this.action = action;
        this.integration = integration;
    }

    public int getFlags() {
        return this.flags;
    }

    @NonNull
    public String getAction() {
        return this.action;
    }

    @Nullable
    public IntegrationPayload getIntegration() {
        return this.integration;
    }

    public void launch(@NonNull Context context) {
        Intent i = new Intent(context, IntegrationActivity.class);
        if (this.flags != -1) {
            i.setFlags(this.flags);
        }

        i.setAction(this.action);
        i.putExtra("ARG_INTEGRATION", this.integration);
        ActivityStartHelper.startActivityForeground(context, i);
    }

    /**
     * Same intent and start as launch(Context), with one more extra: key with a Parcelable or
     * Serializable value.
     */
    public void launchWithExtra(@NonNull Context context, @NonNull String key, @Nullable Object value) {
        Intent i = new Intent(context, IntegrationActivity.class);
        if (this.flags != -1) {
            i.setFlags(this.flags);
        }

        i.setAction(this.action);
        i.putExtra(EXTRA_INTEGRATION, this.integration);
        // A null value fails the instanceof test and goes into the Serializable branch as null; a
        // non-null value of any other type throws ClassCastException here.
        if (value instanceof Parcelable) {
            i.putExtra(key, (Parcelable) value);
        } else {
            i.putExtra(key, (Serializable) value);
        }
        ActivityStartHelper.startActivityForeground(context, i);
    }

    public void launch(@NonNull Context context, @NonNull String token, @Nullable Object appData) {
        Intent i = new Intent(context, IntegrationActivity.class);
        if (this.flags != -1) {
            i.setFlags(this.flags);
        }

        i.setAction(this.action);
        i.putExtra("ARG_INTEGRATION", this.integration);
        // Unlike the other two methods, the token and appData go to the helper instead of into the
        // intent.
        ActivityStartHelper.startActivity(context, i, token, appData);
    }
}
