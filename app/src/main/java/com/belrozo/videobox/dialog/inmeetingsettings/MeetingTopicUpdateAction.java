/*
 * Queued event action that, when it runs, casts its target element to InMeetingSettingDialog and
 * refreshes only the meeting topic text.
 */
package com.belrozo.videobox.dialog.inmeetingsettings;

import androidx.annotation.NonNull;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;

final class MeetingTopicUpdateAction extends EventAction {
  final InMeetingSettingDialog dialog;

  MeetingTopicUpdateAction(@NonNull InMeetingSettingDialog dialog,
                           String key) {
    super(key);
    this.dialog = dialog;
  }

  @Override
  public void run(@NonNull IUIElement target) {
    ((InMeetingSettingDialog) target).updateMeetingTopicText();
  }
}
