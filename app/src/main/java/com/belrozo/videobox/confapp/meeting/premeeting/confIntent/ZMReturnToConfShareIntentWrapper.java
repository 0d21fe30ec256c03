/*
 * Carries a URL back into the conference. When acted on, it hands itself to the handler's
 * startShareWebview, which reads the URL through getmUrl. createIntent works like the plain
 * return-to-conference wrapper: it reorders the conference activity to the front and adds NEW_TASK
 * for a non-Activity context. The URL is the only field, written to the Parcel as a single string.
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
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZMReturnToConfShareIntentWrapper extends ZMConfIntentWrapper {

  private static final String TAG = "ZMReturnToConfShareIntent";

  /**
   * Kept non-null: the constructor takes a non-null URL, and the parcel path routes the value
   * through ZmStringUtils.safeString.
   */
  @NonNull
  private String mUrl;

  public ZMReturnToConfShareIntentWrapper(@NonNull String url) {
    super();
    mUrl = url;
  }

  @Nullable
  @Override
  public Intent createIntent(Context context) {
    ZMLog.d(TAG, "createIntent");
    Intent intent = new Intent(context, ConfLeaveHelper.getConfIntentClass(context));
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    return intent;
  }

  @Override
  public void doIntent(@NonNull IConfDoIntent doIntent) {
    ZMLog.d(TAG, "doIntent mUrl==" + mUrl);
    // The handler takes the whole wrapper and gets the URL from getmUrl.
    doIntent.startShareWebview(this);
  }

  @NonNull
  public String getmUrl() {
    return mUrl;
  }

  @NonNull
  @Override
  public String toString() {
    return "ZMReturnToConfShareIntentWrapper{" +
        "mUrl='" + mUrl + '\'' +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Written at the same position that readFromParcel reads, so the two must stay in step.
    dest.writeString(mUrl);
  }

  protected ZMReturnToConfShareIntentWrapper(Parcel in) {
    readFromParcel(in);
  }

  public void readFromParcel(Parcel in) {
    // readString can return null, so the value goes through safeString before it is stored in the
    // non-null field.
    mUrl = ZmStringUtils.safeString(in.readString());
  }

  public static final Creator<ZMReturnToConfShareIntentWrapper> CREATOR = new Creator<ZMReturnToConfShareIntentWrapper>() {
    @Override
    public ZMReturnToConfShareIntentWrapper createFromParcel(Parcel in) {
      return new ZMReturnToConfShareIntentWrapper(in);
    }

    @Override
    public ZMReturnToConfShareIntentWrapper[] newArray(int size) {
      return new ZMReturnToConfShareIntentWrapper[size];
    }
  };

}
