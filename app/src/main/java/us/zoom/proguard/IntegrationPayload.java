package us.zoom.proguard;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import us.zoom.androidlib.app.ZMActivity;

/**
 * A task that IntegrationActivity carries out for the meeting or a notification (return to the
 * meeting, a declined call, a time limit …). It answers true when it is done and the activity may
 * close, false when it closes it itself later.
 */
public abstract class IntegrationPayload implements Parcelable {

    public boolean handleIntegrationPayload(@NonNull ZMActivity activity) {
        return doAction(activity);
    }

    /** The same task under the name some payloads give it. */
    public boolean doAction(@NonNull ZMActivity activity) {
        return true;
    }
}
