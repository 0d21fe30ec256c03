/*
 * Builds the Intent that opens the conference screen after a call is accepted, preferring an
 * active activity other than CallingActivity as the start context. It tries the given context
 * first, then the front activity, and only when both are unusable goes back to the given context
 * with NEW_TASK set. The target class is always resolved by ConfLeaveHelper from the original
 * context. The wrapper holds no fields, so its parcel methods write and read nothing.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import androidx.annotation.Nullable;

import com.belrozo.videobox.CallingActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * accept call and join conf
 */
public class ZMAcceptCallConfIntentWrapper extends ZMConfIntentWrapper {

  private static final String TAG = "ZMAcceptCallConfIntentWrapper";

  public ZMAcceptCallConfIntentWrapper() {
    super();
  }

  @Nullable
  @Override
  public Intent createIntent(Context context) {
    ZMLog.d(TAG, "createIntent", new Object[0]);

    boolean notext = false;
    Context activityContext = context;
    // The given context is swapped out when it is not a ZMActivity, is not active, or is the
    // CallingActivity itself.
    if (!(context instanceof ZMActivity)
            || !((ZMActivity)context).isActive()
            || (context instanceof CallingActivity)) {
      // context is not an active activity context, try get the activity from front
      activityContext = ZMActivity.getFrontActivity();
      if (activityContext == null   // no usable front activity, fall back to the given context
              || (activityContext instanceof CallingActivity)
              || !((ZMActivity)activityContext).isActive()) {
        notext = true;
        activityContext = context;
      }
    }

    Intent intent = new Intent(activityContext, ConfLeaveHelper.getConfIntentClass(context));

    // Set only on the fallback path, because then the context may not be a live activity, and
    // Android needs NEW_TASK to start an activity from outside one.
    if (notext) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    return intent;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Nothing is written, which matches the empty readFromParcel; any field added later must be
   * written and read in the same order.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  protected ZMAcceptCallConfIntentWrapper(Parcel in) {
    readFromParcel(in);
  }

  public void readFromParcel(Parcel in) {
  }

  public static final Creator<ZMAcceptCallConfIntentWrapper> CREATOR = new Creator<ZMAcceptCallConfIntentWrapper>() {
    @Override
    public ZMAcceptCallConfIntentWrapper createFromParcel(Parcel in) {
      return new ZMAcceptCallConfIntentWrapper(in);
    }

    @Override
    public ZMAcceptCallConfIntentWrapper[] newArray(int size) {
      return new ZMAcceptCallConfIntentWrapper[size];
    }
  };
}
