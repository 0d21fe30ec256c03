/*
 * Pairs a ZMAlertDialog builder with a ZmAlertDialogType; both are required to be non-null and are
 * fixed at construction.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;

import us.zoom.androidlib.widget.ZMAlertDialog;

public final class ZmAlertDialogData {
    @NonNull
    private final ZMAlertDialog.Builder builder;
    @NonNull
    private final ZmAlertDialogType type;

    /**
     * Stores the builder reference as given, so changes made to that builder later are seen
     * through getBuilder.
     */
    public ZmAlertDialogData(@NonNull ZMAlertDialog.Builder builder, @NonNull ZmAlertDialogType type) {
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

    @Override
    @NonNull
    public String toString() {
        // The builder appears through its own toString, whatever that yields.
        return "ZmAlertDialogData{" +
                "mBuilder=" + builder +
                ", mType=" + type +
                '}';
    }
}
