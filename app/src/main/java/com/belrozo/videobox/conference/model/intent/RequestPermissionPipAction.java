/*
 * Parcelable payload that, when run on an activity, logs its target string and hands it to
 * MeetingUiHelper.returnToConfRequestPermission, always returning true. The target and an int mode
 * both travel through the parcel.
 */
package com.belrozo.videobox.conference.model.intent;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.helper.MeetingUiHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.IntegrationPayload;

public class RequestPermissionPipAction extends IntegrationPayload {

    private String target;
    private int mode;

    public RequestPermissionPipAction(@Nullable String target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    /**
     * Delegates to readFromParcel, so building from a parcel and re-reading into an existing
     * object share one field order.
     */
    protected RequestPermissionPipAction(Parcel in) {
        readFromParcel(in);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean doAction(@NonNull ZMActivity activity) {
        // target may be null, in which case string concatenation logs the text "do Actionnull".
        ZMLog.i("ZmRequestPermissionPipAction", "do Action" + target);
        MeetingUiHelper.returnToConfRequestPermission(activity, target);
        return true;
    }

    public static final Parcelable.Creator<RequestPermissionPipAction> CREATOR = new Parcelable.Creator<RequestPermissionPipAction>() {
        @Override
        public RequestPermissionPipAction createFromParcel(Parcel source) {
            return new RequestPermissionPipAction(source);
        }

        @Override
        public RequestPermissionPipAction[] newArray(int size) {
            return new RequestPermissionPipAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes target then mode, and readFromParcel reads them in the same order. Swapping
        // either side would misread both fields.
        dest.writeString(this.target);
        dest.writeInt(this.mode);
    }

    public void readFromParcel(Parcel source) {
        this.target = source.readString();
        this.mode = source.readInt();
    }
}
