/*
 * Shows a conversation time label in place of message text. It formats the item's message time
 * with the application context.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.utils.ZmTimeUtils;

public class SmsTimeView extends SmsSystemView {
   public SmsTimeView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SmsTimeView(Context context) {
      super(context);
   }

   @Override
   public void setSmsItem(@NonNull MessageHeader smsItem) {
      String text = ZmTimeUtils.formatStyleV2(VideoBoxApplication.getNonNullInstance(), smsItem.getMessageTime());
      // A formatted time containing "null" is not shown.
      if (text.contains("null")) {
         text = "";
      }

      // The check guards against a layout that has no txtMessage.
      if (this.messageView != null) {
         this.messageView.setText(text);
      }

   }
}
