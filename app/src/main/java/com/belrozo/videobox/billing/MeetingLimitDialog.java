/*
 * Payload that, when handled, shows the non-cancellable meeting-limit upgrade dialog and finishes
 * the given activity once that dialog is dismissed. It holds no state, so parceling writes nothing
 * and CREATOR builds a fresh instance without reading the parcel.
 */
package com.belrozo.videobox.billing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.IntegrationPayload;

public class MeetingLimitDialog extends IntegrationPayload {

    public static final Parcelable.Creator<MeetingLimitDialog> CREATOR = new Parcelable.Creator<MeetingLimitDialog>() {
        @Override
        public MeetingLimitDialog createFromParcel(Parcel in) {
            return new MeetingLimitDialog();
        }

        @Override
        public MeetingLimitDialog[] newArray(int size) {
            return new MeetingLimitDialog[size];
        }
    };

    @Override
    public boolean handleIntegrationPayload(@NonNull ZMActivity activity) {
        // Type 0 picks the first title branch in buildUpgradeDialog. Outside touches are also
        // blocked, so they no longer dismiss the dialog.
        Dialog dialog = (SubscriptionUtil.buildUpgradeDialog(activity, 0)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });

        return false;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }

    public void readFromParcel(Parcel source) {
    }
}
