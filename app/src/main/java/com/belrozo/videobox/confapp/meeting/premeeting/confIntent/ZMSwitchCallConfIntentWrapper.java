/*
 * Parcelable request that carries a url action, a screen name and two flags to the meeting screen.
 * It then passes itself to IConfDoIntent.alertSwitchCall, so the receiver reads these values
 * through the getters. createIntent brings the existing meeting screen forward rather than opening
 * it in a new task from an activity. The four fields cross the parcel in one fixed order, which
 * writeToParcel and the Parcel constructor share.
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

/**
 * A request, made while in a meeting, to switch to another call: the meeting screen comes to the
 * front and asks whether to leave this meeting for the call given by its url action.
 */
public class ZMSwitchCallConfIntentWrapper extends ZMConfIntentWrapper {

    private static final String TAG = "ZMSwitchCallConfIntent";

    @Nullable
    private String mUrlAction;
    @Nullable
    private String mScreenName;
    /** The switch starts a meeting of mine rather than joining one. */
    private boolean mIsStart;
    private boolean mConfidence;

    public ZMSwitchCallConfIntentWrapper(@Nullable String urlAction, @Nullable String screenName,
                                         boolean isStart, boolean confidence) {
        super();
        mUrlAction = urlAction;
        mScreenName = screenName;
        mIsStart = isStart;
        mConfidence = confidence;
    }

    protected ZMSwitchCallConfIntentWrapper(@NonNull Parcel in) {
        // Both strings may be null; readString returns null where writeString wrote null, so the
        // nullable fields come back unchanged. The order must stay: url action, screen name,
        // isStart, confidence.
        mUrlAction = in.readString();
        mScreenName = in.readString();
        mIsStart = in.readByte() != 0;
        mConfidence = in.readByte() != 0;
    }

    @Nullable
    public String getmUrlAction() {
        return mUrlAction;
    }

    @Nullable
    public String getmScreenName() {
        return mScreenName;
    }

    public boolean isStart() {
        return mIsStart;
    }

    public boolean isConfidence() {
        return mConfidence;
    }

    @Nullable
    @Override
    public Intent createIntent(@NonNull Context context) {
        Intent intent = new Intent(context, ConfLeaveHelper.getConfIntentClass(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // A non-activity context has no task of its own, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start the screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void doIntent(@NonNull IConfDoIntent doIntent) {
        ZMLog.d(TAG, "doIntent " + this);
        doIntent.alertSwitchCall(this);
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out mScreenName and mConfidence, so the doIntent log line shows only the url
        // action and the start flag.
        return "ZMSwitchCallConfIntentWrapper{mUrlAction='" + mUrlAction + "', mIsStart=" + mIsStart + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrlAction);
        dest.writeString(mScreenName);
        // Each boolean becomes one byte, 1 or 0, and the Parcel constructor turns it back with !=
        // 0 in this same order.
        dest.writeByte((byte) (mIsStart ? 1 : 0));
        dest.writeByte((byte) (mConfidence ? 1 : 0));
    }

    public static final Creator<ZMSwitchCallConfIntentWrapper> CREATOR = new Creator<ZMSwitchCallConfIntentWrapper>() {
        @Override
        public ZMSwitchCallConfIntentWrapper createFromParcel(Parcel in) {
            return new ZMSwitchCallConfIntentWrapper(in);
        }

        @Override
        public ZMSwitchCallConfIntentWrapper[] newArray(int size) {
            return new ZMSwitchCallConfIntentWrapper[size];
        }
    };
}
