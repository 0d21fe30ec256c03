/*
 * Shows an outgoing file-integration message. It inflates its own layout and picks the progress
 * bar's drawable from the file's transfer state. The parent class then binds the item, and this
 * class sets the sending spinner and the failure indicator last. setFailed(true) also hides the
 * spinner, so it must run after setSending.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

public class MessageFileIntegrationSendView extends MessageFileIntegrationView {
  public MessageFileIntegrationSendView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public MessageFileIntegrationSendView(Context context) {
    super(context);
  }
  
  /**
   * Returns true only for transfer states 1 through 4. Any other state, including 18, returns
   * false, and the caller then uses the downloading drawable.
   */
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
    inflate(getContext(), R.layout.zm_message_file_integration_send, this);
  }
  
  @Override
  public void setMessageItem(@NonNull MMMessageItem messageItem) {
    Drawable drawable;
    ZoomMessage.FileTransferInfo fileTransferInfo = messageItem.getFileTransferInfo(0L);
    if (fileTransferInfo != null && isInProgressState(fileTransferInfo.state)) {
      drawable = getResources().getDrawable(R.drawable.zm_uploading_percent);
    } else {
      drawable = getResources().getDrawable(R.drawable.zm_downloading_percent_ondark);
    } 
    // The new drawable takes the old drawable's bounds so it fills the same area. Progress goes
    // back to 0 because the view is being bound to a new item.
    drawable.setBounds(this.progressBar.getProgressDrawable().getBounds());
    this.progressBar.setProgressDrawable(drawable);
    this.progressBar.setProgress(0);
    super.setMessageItem(messageItem);
    boolean failed = true;
    setSending((messageItem.sendState == 1));
    // The item counts as failed when the transfer state is 2 or 18, or when sendState is 4 or 5.
    // For example, transfer state 3 with sendState 1 shows the spinner and no failure mark.
    boolean transferFailed = fileTransferInfo != null && (fileTransferInfo.state == 2 || fileTransferInfo.state == 18);
    if (!transferFailed && messageItem.sendState != 4 && messageItem.sendState != 5)
      failed = false; 
    setFailed(failed);
  }
  
  /**
   * Visibility 0 shows the bar and 8 removes it from the layout. If the layout has no sendingBar,
   * this method does nothing.
   */
  public void setSending(boolean sending) {
    if (this.sendingBar != null) {
      int visibility;
      ProgressBar progressBar = this.sendingBar;
      if (sending) {
        visibility = 0;
      } else {
        visibility = 8;
      } 
      progressBar.setVisibility(visibility);
    } 
  }
  
  public void setFailed(boolean failed) {
    setFailedIndicator(failed, R.drawable.zm_mm_msg_state_fail);
    if (failed)
      setSending(false); 
  }
}
