/*
 * Shows an outgoing file message. After the parent binds the item, the transfer info fetched with
 * 0 and the item's sendState decide the sending and failure indicators. setSending does nothing in
 * this class, so only the failure icon changes unless a subclass overrides setSending.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class MessageFileSendView extends MessageFileView {
  public MessageFileSendView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public MessageFileSendView(Context context) {
    super(context);
  }
  
  private static boolean isInProgressState(int fileState) {
    switch (fileState) {
      case 1:
      case 2:
      case 3:
      case 4:
        return true;
    } 
    return false;
  }
  
  @Override
  protected void inflateLayout() {
    inflate(getContext(), R.layout.zm_message_file_send, this);
  }
  
  @Override
  public void setMessageItem(@NonNull MMMessageItem messageItem) {
    super.setMessageItem(messageItem);
    boolean transferFailed = false;
    ZoomMessage.FileTransferInfo fileTransferInfo = messageItem.getFileTransferInfo(0L);
    if (fileTransferInfo != null) {
      boolean sending = true;
      // Sending requires both sendState 1 and transfer state 1. When there is no transfer info,
      // setSending is not called at all.
      if (messageItem.sendState != 1 || fileTransferInfo.state != 1)
        sending = false; 
      setSending(sending);
      // Transfer state 2 always counts as failed. State 18 counts only when sendState is not 3, 2
      // or 7, so state 18 with sendState 3 is not failed. Separately, sendState 4 or 5 marks
      // failure whatever the transfer state.
      if (fileTransferInfo.state == 2 || (fileTransferInfo.state == 18 && messageItem.sendState != 3 && messageItem.sendState != 2 && messageItem.sendState != 7))
        transferFailed = true; 
    } 
    boolean failed = false;
    if (transferFailed || messageItem.sendState == 4 || messageItem.sendState == 5)
      failed = true; 
    setFailed(failed);
  }
  
  public void setSending(boolean sending) {}
  
  public void setFailed(boolean failed) {
    setFailedIndicator(failed, R.drawable.zm_mm_msg_state_fail);
    if (failed)
      setSending(false); 
  }
}
