/*
 * Abstract Parcelable base for deferred conference actions: createIntent builds the intent that
 * brings up the conference screen, and doIntent later runs the subclass's action through an
 * IConfDoIntent handler.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.meeting.premeeting.IConfDoIntent;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public abstract class ZMConfIntentWrapper implements Parcelable {
  private static final String TAG = "ZMConfIntentWrapper";

  public ZMConfIntentWrapper() {
    ZMLog.d(TAG,  "" + this);
  }

  /**
   * 创建intent
   */
  @Nullable
  public Intent createIntent(Context context) {
    ZMLog.d(TAG, "" + this + " createIntent");
    Intent intent;
    intent = new Intent(context, ConfLeaveHelper.getConfIntentClass(context));
    // setFlags replaces any flags already on the intent with NEW_TASK, which is needed when there
    // is no active activity to start from.
    if (!(context instanceof ZMActivity) || !((ZMActivity) context).isActive()) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    return intent;
  }

  /**
   * 真正执行的intent
   */
  public void doIntent(@NonNull IConfDoIntent doIntent) {
    ZMLog.d(TAG, ""  + " " + this + "doIntent");
    return;
  }


}
