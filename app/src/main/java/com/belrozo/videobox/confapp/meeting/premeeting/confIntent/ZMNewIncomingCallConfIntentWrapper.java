/*
 * Wraps a protobuf InvitationItem for a new incoming call so it can travel inside a Parcel. When
 * acted on, it passes itself to the handler's alertSwitchCall, which gets the item back through
 * getMinvitationItem. createIntent brings the conference activity forward rather than stacking a
 * new one. The item crosses the Parcel as its protobuf byte array and is rebuilt with parseFrom.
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
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.util.ZMLog;

public class ZMNewIncomingCallConfIntentWrapper extends ZMConfIntentWrapper {

  private static final String TAG = "ZMNewIncomingCallConfIntent";

  /**
   * Marked nullable even though the public constructor requires an item, because an instance
   * restored from a Parcel can end up without one.
   */
  @Nullable
  private PTAppProtos.InvitationItem minvitationItem;

  public ZMNewIncomingCallConfIntentWrapper(@NonNull PTAppProtos.InvitationItem item) {
    super();
    this.minvitationItem = item;
  }

  @Nullable
  @Override
  public Intent createIntent(Context context) {
    ZMLog.d(TAG, "createIntent");
    Intent intent = new Intent(context, ConfLeaveHelper.getConfIntentClass(context));
    // Reuses the running conference activity instead of stacking another. NEW_TASK is added
    // when the context is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    return intent;
  }

  @Override
  public void doIntent(@NonNull IConfDoIntent doIntent) {
    ZMLog.d(TAG, "doIntent");
    // The handler receives the wrapper itself and reads the invitation from it.
    doIntent.alertSwitchCall(this);
  }

  @Nullable
  public PTAppProtos.InvitationItem getMinvitationItem() {
    return minvitationItem;
  }

  @NonNull
  @Override
  public String toString() {
    return "ZMNewIncomingCallConfIntentWrapper{" +
        "minvitationItem=" + minvitationItem +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // When the item is null, no bytes are written at all.
    if (minvitationItem != null) {
      ZMLog.d(TAG, "writeToParcel ==" + minvitationItem.toByteArray());
      dest.writeByteArray(minvitationItem.toByteArray());
    }
  }

  /**
   * Reached through CREATOR; super() still runs implicitly before the field is restored.
   */
  protected ZMNewIncomingCallConfIntentWrapper(Parcel in) {
    ZMLog.d(TAG, "ZMNewIncomingCallConfIntentWrapper ==");
    readFromParcel(in);
  }

  public void readFromParcel(Parcel in) {
    // createByteArray returns null when a null array was written, and that case clears the item.
    byte[] bytes = in.createByteArray();
    if (bytes != null) {
      try {
        minvitationItem = PTAppProtos.InvitationItem.parseFrom(bytes);
      } catch (InvalidProtocolBufferException e) {
        e.printStackTrace();
      }
    } else {
      minvitationItem = null;
    }
  }

  public static final Creator<ZMNewIncomingCallConfIntentWrapper> CREATOR = new Creator<ZMNewIncomingCallConfIntentWrapper>() {
    @Override
    public ZMNewIncomingCallConfIntentWrapper createFromParcel(Parcel in) {
      return new ZMNewIncomingCallConfIntentWrapper(in);
    }

    @Override
    public ZMNewIncomingCallConfIntentWrapper[] newArray(int size) {
      return new ZMNewIncomingCallConfIntentWrapper[size];
    }
  };

}
