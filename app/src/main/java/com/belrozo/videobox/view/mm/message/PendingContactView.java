/*
 * Message row that shows an item's text in one TextView and reports taps on that text as a
 * pending-contact click carrying the stored item. setMessageItem stores the item and refreshes the
 * text, while setMessageItemOnly stores it without touching the view. getMessageItem and
 * getMessageLocationOnScreen return null whatever was stored.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.AbsMessageView;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class PendingContactView extends AbsMessageView {
  protected TextView messageView;
  private MMMessageItem messageItem;

  public PendingContactView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PendingContactView(Context context) {
    super(context);
    init();
  }

  private void init() {
    inflateLayout();
    this.messageView = (TextView) findViewById(R.id.txtMessage);
    // The listener is looked up at tap time, so one set after init still receives clicks; with
    // none, the tap is ignored.
    this.messageView.setOnClickListener(new OnClickListener() {
      @Override
      public final void onClick(View v) {
        MessageClickListener listener = PendingContactView.this.getOnClickMessageListener();
        if (listener != null) {
          listener.onClickPendingContact(PendingContactView.this.messageItem);
        }
      }
    });
  }

  private void inflateLayout() {
    inflate(getContext(), R.layout.zm_message_pending_contact, this);
  }

  /**
   * A null message clears the text instead of keeping the previous one.
   */
  private void setMessage(CharSequence message) {
    if (this.messageView != null) {
      if (message != null) {
        this.messageView.setText(message);
      } else {
        this.messageView.setText("");
      }
    }
  }

  @Override
  public void setMessageItem(MMMessageItem messageItem) {
    this.messageItem = messageItem;
    setMessage(messageItem.message);
  }

  @Override
  @Nullable
  public MMMessageItem getMessageItem() {
    return null;
  }

  @Override
  @Nullable
  public Rect getMessageLocationOnScreen() {
    return null;
  }

  @Override
  public final void setMessageItemOnly(MMMessageItem messageItem) {
    this.messageItem = messageItem;
  }
}
