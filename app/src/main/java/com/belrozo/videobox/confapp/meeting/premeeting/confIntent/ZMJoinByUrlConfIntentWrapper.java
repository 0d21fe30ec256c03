/*
 * A parcelable wrapper that carries a screen name and a URL action into a conference join.
 * doIntent first asks the application to start the conference service with no bundle. It then
 * passes itself to the callback's joinByUrl, which reads the two strings through the getters, so
 * the service start is always requested before the callback runs. Parcelling writes and reads the
 * same two strings, which lets the wrapper travel inside an Intent or Bundle and come back whole.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.premeeting.IConfDoIntent;

import us.zoom.androidlib.util.ZMLog;

public class ZMJoinByUrlConfIntentWrapper extends ZMConfIntentWrapper {

  private static final String TAG = "ZMJoinByUrlConfIntent";

  @Nullable
  private String mScreenName;
  @Nullable
  private String mUrlAction;

  /**
   * Both values may be null and are passed on unchanged through the getters.
   */
  public ZMJoinByUrlConfIntentWrapper(@Nullable String scrName, @Nullable String urlAction) {
    // The base constructor logs toString before these assignments run, so that log shows both
    // fields as null even when real values are passed.
    super();
    mScreenName = scrName;
    mUrlAction = urlAction;
  }

  /**
   * The callback pulls the screen name and URL action from this wrapper.
   */
  @Override
  public void doIntent(@NonNull IConfDoIntent doIntent) {
    ZMLog.d(TAG, "doIntent mScreenName==" + mScreenName + " mUrlAction==" + mUrlAction);
    // Passing null means no command bundle is sent, unlike the wrapper that puts commandType 1
    // into its bundle.
    VideoBoxApplication.getNonNullInstance().startConfService(null);
    doIntent.joinByUrl(this);
  }

  @Nullable
  public String getmScreenName() {
    return mScreenName;
  }

  @Nullable
  public String getmUrlAction() {
    return mUrlAction;
  }

  @NonNull
  @Override
  public String toString() {
    return "ZMJoinByUrlConfIntentWrapper{" +
        "mScreenName='" + mScreenName + '\'' +
        ", mUrlAction='" + mUrlAction + '\'' +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * writeString and readString both accept null. The order, screen name then URL action, must
   * match readFromParcel.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mScreenName);
    dest.writeString(mUrlAction);
  }

  protected ZMJoinByUrlConfIntentWrapper(Parcel in) {
    readFromParcel(in);
  }
  
  public void readFromParcel(Parcel in) {
    mScreenName = in.readString();
    mUrlAction = in.readString();
  }

  /**
   * CREATOR rebuilds the wrapper through the Parcel constructor, which reads the screen name and
   * then the URL action.
   */
  public static final Creator<ZMJoinByUrlConfIntentWrapper> CREATOR = new Creator<ZMJoinByUrlConfIntentWrapper>() {
    @Override
    public ZMJoinByUrlConfIntentWrapper createFromParcel(Parcel in) {
      return new ZMJoinByUrlConfIntentWrapper(in);
    }

    @Override
    public ZMJoinByUrlConfIntentWrapper[] newArray(int size) {
      return new ZMJoinByUrlConfIntentWrapper[size];
    }
  };

}
