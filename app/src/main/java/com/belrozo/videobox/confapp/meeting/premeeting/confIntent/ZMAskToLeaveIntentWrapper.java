/*
 * Carries an int leave reason through a Parcel and, when acted on, hands itself to the
 * IConfDoIntent handler's askToLeave. The handler can read the reason back through getmReason.
 * createIntent produces an intent only when the context is already a ConfActivity: it targets that
 * same class and reorders it to the front. For any other context it returns null.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.meeting.premeeting.IConfDoIntent;

import us.zoom.androidlib.util.ZMLog;

public class ZMAskToLeaveIntentWrapper extends ZMConfIntentWrapper {

    private static final String TAG = "ZMAskToLeaveIntentWrapper";

    private int mReason;

    public ZMAskToLeaveIntentWrapper(int reason) {
        mReason = reason;
    }

    @Override
    @Nullable
    public Intent createIntent(Context context) {
        Intent intent;
        // Callers must expect null here, since only a ConfActivity context yields an intent.
        if (context instanceof ConfActivity) {
            ZMLog.d(TAG, "createIntent");
            intent = new Intent(context, ((ConfActivity)context).getClass());
            // REORDER_TO_FRONT brings the existing instance forward instead of creating another on
            // the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;
        }
        return null;
    }

    @Override
    public void doIntent(@NonNull IConfDoIntent doIntent) {
        ZMLog.e(TAG, "doIntent mReason==" + mReason);
        // The handler gets the whole wrapper, so it reads the reason through getmReason rather
        // than getting it as an argument.
        doIntent.askToLeave(this);
    }

    public int getmReason() {
        return mReason;
    }

    @Override
    @NonNull
    public String toString() {
        return "ZMAskToLeaveIntentWrapper{" +
                "mReason=" + mReason +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One int is the whole parcel payload; for example, a reason of 3 is written as 3 and
        // restored as mReason 3 by readFromParcel.
        dest.writeInt(mReason);
    }

    protected ZMAskToLeaveIntentWrapper(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        mReason = in.readInt();
    }

    public static final Creator<ZMAskToLeaveIntentWrapper> CREATOR = new Creator<ZMAskToLeaveIntentWrapper>() {
        @Override
        public ZMAskToLeaveIntentWrapper createFromParcel(Parcel in) {
            return new ZMAskToLeaveIntentWrapper(in);
        }

        @Override
        public ZMAskToLeaveIntentWrapper[] newArray(int size) {
            return new ZMAskToLeaveIntentWrapper[size];
        }
    };
}
