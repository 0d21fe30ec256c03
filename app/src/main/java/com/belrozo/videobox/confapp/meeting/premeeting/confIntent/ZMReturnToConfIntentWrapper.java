/*
 * Stateless wrapper that brings the user back to the running conference screen. createIntent
 * targets ConfLeaveHelper's conference class with REORDER_TO_FRONT, so an existing instance is
 * moved forward instead of duplicated. NEW_TASK is added only for a non-Activity context. doIntent
 * is inherited and only logs, and with no fields the parcel methods do nothing.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import us.zoom.androidlib.util.ZMLog;

public class ZMReturnToConfIntentWrapper extends ZMConfIntentWrapper {

  private static final String TAG = "ZMReturnToConfIntent";

  public ZMReturnToConfIntentWrapper() {
    super();
  }

  @Nullable
  @Override
  public Intent createIntent(Context context) {
    ZMLog.d(TAG, "createIntent");
    Intent intent = new Intent(context, ConfLeaveHelper.getConfIntentClass(context));
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    // A service or application context has no task of its own, so Android needs NEW_TASK to start
    // an activity from it.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    return intent;
  }

  @NonNull
  @Override
  public String toString() {
    return "ZMReturnToConfIntentWrapper{}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Empty to match readFromParcel; both must change together if state is added.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  protected ZMReturnToConfIntentWrapper(Parcel in) {
    readFromParcel(in);
  }


  public void readFromParcel(Parcel in) {
  }

  public static final Creator<ZMReturnToConfIntentWrapper> CREATOR = new Creator<ZMReturnToConfIntentWrapper>() {
    @Override
    public ZMReturnToConfIntentWrapper createFromParcel(Parcel in) {
      return new ZMReturnToConfIntentWrapper(in);
    }

    @Override
    public ZMReturnToConfIntentWrapper[] newArray(int size) {
      return new ZMReturnToConfIntentWrapper[size];
    }
  };

}
