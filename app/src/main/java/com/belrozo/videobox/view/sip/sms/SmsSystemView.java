/*
 * Displays one system line of an SMS conversation as plain text in a single TextView. It keeps no
 * message item and reports no screen location.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

public class SmsSystemView extends AbsSmsView {
   protected TextView messageView;

   public SmsSystemView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews();
   }

   public SmsSystemView(Context context) {
      super(context);
      this.initViews();
   }

   /**
    * The layout must be inflated before the lookup. A layout without txtMessage leaves messageView
    * null, and setting text then does nothing.
    */
   private void initViews() {
      this.inflateLayout();
      this.messageView = (TextView)this.findViewById(R.id.txtMessage);
   }

   private void setMessage(@Nullable CharSequence message) {
      if (this.messageView != null) {
         if (message != null) {
            this.messageView.setText(message);
         } else {
            // Null text clears the view, so a reused row never shows the text of its previous
            // message.
            this.messageView.setText("");
         }

      }
   }

   @Override
   public void setSmsItem(@NonNull MessageHeader smsItem) {
      this.setMessage(smsItem.getMessageText());
   }

   @Override
   @Nullable
   public MessageHeader getSmsItem() {
      return null;
   }

   @Override
   @Nullable
   public Rect getMessageLocationOnScreen() {
      return null;
   }

   /**
    * Subclasses may override this to inflate a different layout. It runs from the constructor,
    * before any subclass fields are set.
    */
   protected void inflateLayout() {
      View.inflate(this.getContext(), R.layout.zm_mm_message_system, this);
   }
}
