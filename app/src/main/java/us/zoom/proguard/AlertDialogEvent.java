package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;

import us.zoom.androidlib.widget.ZMAlertDialog;

/** An alert the meeting screen is asked to show: the dialog to build and its type (one alert per type). */
public class AlertDialogEvent {

    @NonNull
    private final ZMAlertDialog.Builder builder;
    @NonNull
    private final ZmAlertDialogType type;

    public AlertDialogEvent(@NonNull ZMAlertDialog.Builder builder, @NonNull ZmAlertDialogType type) {
        this.builder = builder;
        this.type = type;
    }

    @NonNull
    public ZMAlertDialog.Builder getBuilder() {
        return builder;
    }

    @NonNull
    public ZmAlertDialogType getType() {
        return type;
    }

    @NonNull
    @Override
    public String toString() {
        return "AlertDialogEvent{type=" + type + '}';
    }
}
