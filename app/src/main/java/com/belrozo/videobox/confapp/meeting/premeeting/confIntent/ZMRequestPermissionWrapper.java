/*
 * Carries a permission request through a Parcel to the meeting screen and hands it over there.
 * createIntent supplies the intent that brings the running screen forward. doIntent gives this
 * whole object to the IConfDoIntent it receives. The permission string and the request code
 * survive the trip because writeToParcel and the Parcel constructor write and read them in the
 * same order.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.premeeting.IConfDoIntent;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Brings the meeting screen back to ask for a permission that the picture-in-picture window
 * could not ask for itself: the permission and the request code its result comes back with.
 */
public class ZMRequestPermissionWrapper extends ZMConfIntentWrapper {

    private static final String TAG = "ZMRequestPermissionWrapper";

    @NonNull
    private String mPermission;
    private int mRequestCode;

    public ZMRequestPermissionWrapper(@NonNull String permission, int requestCode) {
        super();
        mPermission = permission;
        mRequestCode = requestCode;
    }

    protected ZMRequestPermissionWrapper(@NonNull Parcel in) {
        // Fields are read in the order writeToParcel writes them: the string first, then the int.
        mPermission = ZmStringUtils.safeString(in.readString());
        mRequestCode = in.readInt();
    }

    @NonNull
    public String getPermission() {
        return mPermission;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    /** Reorders the running meeting screen to the front. */
    @Nullable
    @Override
    public Intent createIntent(@NonNull Context context) {
        Intent intent = new Intent(context, ConfLeaveHelper.getConfIntentClass(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // A context that is not an activity has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK. From an activity, the reorder flag alone brings the existing
        // screen forward.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void doIntent(@NonNull IConfDoIntent doIntent) {
        ZMLog.d(TAG, "doIntent " + this);
        // Passes the wrapper itself, so the receiver reads both the permission and the request
        // code through the getters.
        doIntent.requestPermission(this);
    }

    @NonNull
    @Override
    public String toString() {
        return "ZMRequestPermissionWrapper{mPermission='" + mPermission + "', mRequestCode=" + mRequestCode + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's order; changing one side without the other makes the
        // request code come back wrong.
        dest.writeString(mPermission);
        dest.writeInt(mRequestCode);
    }

    public static final Creator<ZMRequestPermissionWrapper> CREATOR = new Creator<ZMRequestPermissionWrapper>() {
        @Override
        public ZMRequestPermissionWrapper createFromParcel(Parcel in) {
            return new ZMRequestPermissionWrapper(in);
        }

        @Override
        public ZMRequestPermissionWrapper[] newArray(int size) {
            return new ZMRequestPermissionWrapper[size];
        }
    };
}
