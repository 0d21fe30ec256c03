/*
 * Pairs a ZMAlertDialog builder with its ZmAlertDialogType so that a dialog raised during a
 * meeting can be passed on as one value. Both are fixed at construction and are only read
 * afterwards.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;

import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * 会中发送的对话框
 */
public class AlertDialogData {
    /**
     * 对话框builder
     */
    @NonNull
    private final ZMAlertDialog.Builder dialogBuilder;

    /**
     * 对话框type
     */
    @NonNull
    private final ZmAlertDialogType dialogType;

    public AlertDialogData(@NonNull ZMAlertDialog.Builder mBuilder,
                           @NonNull ZmAlertDialogType mType) {
        this.dialogBuilder = mBuilder;
        this.dialogType = mType;
    }

    @NonNull
    public ZMAlertDialog.Builder getDialogBuilder() {
        return dialogBuilder;
    }

    @NonNull
    public ZmAlertDialogType getDialogType() {
        return dialogType;
    }

    @NonNull
    @Override
    public String toString() {
        // The log text names the class ZmAlertDialogData and uses the keys mBuilder and mType, not
        // the field names.
        return "ZmAlertDialogData{" +
                "mBuilder=" + dialogBuilder +
                ", mType=" + dialogType +
                '}';
    }
}
