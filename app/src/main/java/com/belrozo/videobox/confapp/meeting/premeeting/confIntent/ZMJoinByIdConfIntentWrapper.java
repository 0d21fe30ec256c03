/*
 * A parcelable conference-intent wrapper with no state, whose action starts the conference service
 * instead of calling back. doIntent never touches the IConfDoIntent it receives. It builds a
 * one-key bundle and hands it to the application instance, while the base class supplies the
 * launch intent.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.os.Bundle;
import android.os.Parcel;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.premeeting.IConfDoIntent;

import us.zoom.androidlib.util.ZMLog;

public class ZMJoinByIdConfIntentWrapper extends ZMConfIntentWrapper {

  private static final String TAG = "ZMJoinByIdConfIntent";

  /**
   * The base constructor logs toString here. Because toString is overridden to return a constant
   * and there are no fields, that log is always the same text.
   */
  public ZMJoinByIdConfIntentWrapper() {
    super();
  }

  /**
   * This wrapper keeps the inherited createIntent. Here it starts the conference service with
   * commandType set to 1 in the bundle.
   */
  @Override
  public void doIntent(@NonNull IConfDoIntent doIntent) {
    ZMLog.d(TAG, "doIntent");

    VideoBoxApplication app = VideoBoxApplication.getNonNullInstance();
    Bundle b = new Bundle();
    b.putInt("commandType", 1);
    app.startConfService(b);
  }

  @NonNull
  @Override
  public String toString() {
    return "ZMJoinByIdConfIntentWrapper{}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * This wrapper carries no fields, so the parcel stays empty in both directions.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  protected ZMJoinByIdConfIntentWrapper(Parcel in) {
    readFromParcel(in);
  }

  public void readFromParcel(Parcel in) {
  }

  /**
   * Android rebuilds this wrapper from a parcel through CREATOR. CREATOR calls the Parcel
   * constructor, which reads nothing.
   */
  public static final Creator<ZMJoinByIdConfIntentWrapper> CREATOR = new Creator<ZMJoinByIdConfIntentWrapper>() {
    @Override
    public ZMJoinByIdConfIntentWrapper createFromParcel(Parcel in) {
      return new ZMJoinByIdConfIntentWrapper(in);
    }

    @Override
    public ZMJoinByIdConfIntentWrapper[] newArray(int size) {
      return new ZMJoinByIdConfIntentWrapper[size];
    }
  };
}
