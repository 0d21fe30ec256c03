/*
 * A stateless parcelable wrapper that brings the conference activity forward and then hands
 * control to the callback's returnToPlist. createIntent builds the launch intent from
 * ConfLeaveHelper.getConfIntentClass, and doIntent does the follow-up step. Neither method reads
 * any field, so every instance behaves the same way and the parcel round trip moves no bytes.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.meeting.premeeting.IConfDoIntent;

import us.zoom.androidlib.util.ZMLog;

public class ZMReturnToPlistConfIntentWrapper extends ZMConfIntentWrapper {

  private static final String TAG = "ZMReturnToPlistConfIntent";


  /**
   * The base constructor logs the fixed toString value here.
   */
  public ZMReturnToPlistConfIntentWrapper() {
    super();
  }

  /**
   * This reorders an existing conference activity to the front. It starts a new task when the
   * context is not an Activity.
   */
  @Nullable
  @Override
  public Intent createIntent(@NonNull Context context) {
    ZMLog.d(TAG, "createIntent");
    // The base version adds NEW_TASK when the context is not an active ZMActivity. This version
    // always adds REORDER_TO_FRONT and only checks for a plain Activity, so an inactive ZMActivity
    // context gets no NEW_TASK here.
    Intent intent = new Intent(context, ConfLeaveHelper.getConfIntentClass(context));
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    return intent;
  }

  /**
   * returnToPlist takes no arguments, since this wrapper carries no data.
   */
  @Override
  public void doIntent(@NonNull IConfDoIntent doIntent) {
    ZMLog.d(TAG, "doIntent");
    doIntent.returnToPlist();
  }

  @NonNull
  @Override
  public String toString() {
    return "ZMReturnToPlistConfIntentWrapper{}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Nothing is written here, matching the empty readFromParcel.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {

  }

  protected ZMReturnToPlistConfIntentWrapper(Parcel in) {
    readFromParcel(in);
  }

  public void readFromParcel(Parcel in) {
  }

  /**
   * CREATOR goes through the Parcel constructor, which reads nothing.
   */
  public static final Creator<ZMReturnToPlistConfIntentWrapper> CREATOR = new Creator<ZMReturnToPlistConfIntentWrapper>() {
    @Override
    public ZMReturnToPlistConfIntentWrapper createFromParcel(Parcel in) {
      return new ZMReturnToPlistConfIntentWrapper(in);
    }

    @Override
    public ZMReturnToPlistConfIntentWrapper[] newArray(int size) {
      return new ZMReturnToPlistConfIntentWrapper[size];
    }
  };
}
