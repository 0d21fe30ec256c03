/*
 * Queued event action that calls refreshAll when its target is an InMeetingSettingDialog; for any
 * other target it logs an error and throws a NullPointerException. run acts on the target passed
 * in, not on the dialog field.
 */
package com.belrozo.videobox.dialog.inmeetingsettings;

import androidx.annotation.NonNull;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;

final class UpdateInMeetingSettingAction extends EventAction {
  final InMeetingSettingDialog dialog;

  UpdateInMeetingSettingAction(@NonNull InMeetingSettingDialog dialog,
                               String key) {
    super(key);
    this.dialog = dialog;
  }

  @Override
  public void run(@NonNull IUIElement target) {
    if (target instanceof InMeetingSettingDialog) {
      ((InMeetingSettingDialog) target).refreshAll();
    } else {
      ZMLog.e("ZmInMeetingSettingDialog", "sinkUpdateUI in ZmInMeetingSettingDialog");
      throw new NullPointerException("sinkUpdateUI in ZmInMeetingSettingDialog");
    }
  }
}
