package us.zoom.proguard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A short toast tip of the meeting screen: its text, how long it shows, and whether it sits
 * above the toolbar (type 1, when the toolbar is shown) or at the bottom of the screen (type 2).
 */
public class TipParams {

    private static final String ARG_MESSAGE = "tip_message";
    private static final String ARG_DURATION = "tip_duration";
    private static final String ARG_OVERLYING_TYPE = "tip_overlying_type";

    @Nullable
    private final String message;
    private final long duration;
    private final int overlyingType;

    public TipParams(@Nullable String message, long duration, boolean aboveToolbar) {
        this(message, duration, aboveToolbar ? 1 : 2);
    }

    private TipParams(@Nullable String message, long duration, int overlyingType) {
        this.message = message;
        this.duration = duration;
        this.overlyingType = overlyingType;
    }

    @Nullable
    public String getMessage() { return message; }
    public long getDuration() { return duration; }
    public int getOverlyingType() { return overlyingType; }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MESSAGE, message);
        bundle.putLong(ARG_DURATION, duration);
        bundle.putInt(ARG_OVERLYING_TYPE, overlyingType);
        return bundle;
    }

    @NonNull
    public static TipParams fromBundle(@NonNull Bundle bundle) {
        return new TipParams(bundle.getString(ARG_MESSAGE), bundle.getLong(ARG_DURATION), bundle.getInt(ARG_OVERLYING_TYPE, 2));
    }

    @NonNull
    @Override
    public String toString() {
        return "TipParams{message=" + message + ", duration=" + duration + ", overlyingType=" + overlyingType + '}';
    }
}
