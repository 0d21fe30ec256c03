/*
 * Renders one file as a rounded row with its name, a type icon, a size or progress line, and a
 * status badge with an optional progress bar. bind copies an MMZoomFile into a FileInfo (name and
 * total size) and a FileTransferInfo (transferred size, last error, state). updateFileViews
 * switches on the state to showCompletedState or showTransferState, then builds the accessibility
 * description. Clicks and long clicks forward the bound file to the listener set through
 * setMultiItemViewClick. The error text and the description also consult the optional messageItem.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.utils.chat.ChatAbilityHelper;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.io.File;
import java.text.NumberFormat;

import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class MultilFileView extends RoundRelativeLayout {
  private static final int BYTES_PER_KB = 1024;
  private static final int BYTES_PER_MB = 1048576;
  private TextView fileNameView;
  private TextView fileSizeView;
  private ImageView fileIcon;
  @Nullable
  MultiImageClickListener listener;
  @Nullable
  private MMZoomFile zoomFile;
  @Nullable
  protected MMMessageItem messageItem;
  protected ProgressBar progressBar;
  protected ImageView statusIcon;

  public MultilFileView(Context context) {
    super(context);
    init(context);
  }

  public MultilFileView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MultilFileView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * Inflates the layout into this view and caches its children. Later code checks each cached view
   * for null before using it.
   */
  private void init(Context context) {
    inflate(context, R.layout.multifileview, this);
    this.fileNameView = (TextView) findViewById(R.id.txtFileName);
    this.fileSizeView = (TextView) findViewById(R.id.txtFileSize);
    this.fileIcon = (ImageView) findViewById(R.id.imgFileIcon);
    this.progressBar = (ProgressBar) findViewById(R.id.pbFileStatus);
    this.statusIcon = (ImageView) findViewById(R.id.imgFileStatus);
    setOnClickListener(new OnClickListener() {
      @Override
      public final void onClick(View v) {
        if (!(listener == null || zoomFile == null)) {
          listener.onItemClick(zoomFile);
        }
      }
    });
    // The long click is consumed (returns true) even with no listener or file, so no ordinary
    // click follows it.
    setOnLongClickListener(new OnLongClickListener() {
      @Override
      public final boolean onLongClick(View v) {
        if (!(listener == null || zoomFile == null)) {
          listener.onItemLongClick(zoomFile);
        }
        return true;
      }
    });
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Keeps the measured height but forces the width to the display width minus 110dp, whatever
    // the parent allows; at 3px per dp a 1080px display gives 1080 - 330 = 750px.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension((int) (((float) ZmUIUtils.getDisplayWidth(getContext())) - ZmUIUtils.dip2px(getContext(), 110.0f)), getMeasuredHeight());
  }

  /**
   * Formats the total size from messageItem's file info in the largest fitting unit, e.g.
   * 1,572,864 bytes gives 1.5 in the MB string and 1,536 bytes gives 1.5 in the KB string. Returns
   * an empty string when there is no messageItem or no file info.
   */
  @NonNull
  private String getFileSize() {
    String strSize = "";
    ZoomMessage.FileInfo fileInfo;
    if (this.messageItem != null && (fileInfo = this.messageItem.getFileInfo(0L)) != null) {
      long fileSize = fileInfo.size;
      if (fileSize >= 1048576) {
        strSize = formatSize(((double) fileSize) / 1048576.0d, R.string.zm_file_size_mb);
      } else if (fileSize >= 1024) {
        strSize = formatSize(((double) fileSize) / 1024.0d, R.string.zm_file_size_kb);
      } else {
        strSize = formatSize((double) fileSize, R.string.zm_file_size_bytes);
      }
    }
    return strSize;
  }

  /**
   * Builds the accessibility text as name, size and a state phrase. If the info is null or the
   * state maps to no phrase, the previous description is kept.
   */
  private void setContentDescription(@Nullable ZoomMessage.FileTransferInfo fileTransferInfo) {
    if (fileTransferInfo != null) {
      int resId = 0;
      int fileState = fileTransferInfo.state;
      String fileName = this.fileNameView == null ? "" : this.fileNameView.getText().toString();
      String fileSize = this.fileSizeView == null ? "" : this.fileSizeView.getText().toString();
      if (fileState == 4) {
        resId = R.string.zm_msg_file_state_uploaded_69051;
      } else if (fileState == 13) {
        resId = R.string.zm_msg_file_state_downloaded_69051;
      } else if (fileState != 0 || this.messageItem == null) {
        if (fileState == 12 || fileState == 3) {
          resId = R.string.zm_msg_file_state_paused_97194;
        } else if (fileState == 2) {
          resId = R.string.zm_msg_file_state_failed_upload_97194;
        } else if (fileState == 11) {
          resId = R.string.zm_msg_file_state_failed_download_97194;
        }
      } else if (this.messageItem.messageType == 11) {
        resId = R.string.zm_msg_file_state_uploaded_69051;
      } else if (this.messageItem.messageType == 10) {
        resId = R.string.zm_msg_file_state_ready_for_download_69051;
      }
      if (resId != 0) {
        setContentDescription(fileName + " " + fileSize + " " + getResources().getString(resId));
      }
    }
  }

  /**
   * Shows the size without progress, plus a success badge or no badge; a negative size leaves the
   * text as it was.
   */
  private void showCompletedState(long completeSize, boolean isFileDownloaded) {
    if (!(this.fileSizeView == null || completeSize < 0)) {
      String fileSizeStr;
      if (completeSize >= 1048576) {
        fileSizeStr = formatSize(((double) completeSize) / 1048576.0d, R.string.zm_file_size_mb);
      } else if (completeSize >= 1024) {
        fileSizeStr = formatSize(((double) completeSize) / 1024.0d, R.string.zm_file_size_kb);
      } else {
        fileSizeStr = formatSize((double) completeSize, R.string.zm_file_size_bytes);
      }
      // Message state 6 wraps the size in the canceled template.
      if (!(this.messageItem == null || this.messageItem.messageState != 6)) {
        fileSizeStr = getResources().getString(R.string.zm_ft_state_canceled_101390, new Object[]{fileSizeStr});
      }
      this.fileSizeView.setText(fileSizeStr);
    }
    // The progress bar is hidden only when the status icon view exists, the same as in the other
    // badge updates.
    if (isFileDownloaded) {
      if (this.statusIcon != null) {
        this.statusIcon.setImageResource(R.drawable.zm_filebadge_success3);
        setViewVisibility(this.progressBar, 8);
      }
    } else if (this.statusIcon != null) {
      this.statusIcon.setImageDrawable(null);
      setViewVisibility(this.progressBar, 8);
    }
  }

  /**
   * completeSize here is the bytes transferred and fileSize is the total, as updateFileViews
   * passes them. The unit comes from the total so both numbers share it: a total of 2,097,152 with
   * 524,288 done gives 0.5 of 2 in the MB template.
   */
  private void showTransferState(long completeSize, long fileSize, boolean isPaused, int lastError, int fileState) {
    String fileSizeStr;
    // A paused transfer that cannot resume, because file transfer is off for the session or for
    // this item, is shown as a plain size with no badge.
    if (isPaused && this.messageItem != null && (!ChatAbilityHelper.isFileTransferEnabled(this.messageItem.sessionId) || this.messageItem.isTransferDisabled)) {
      showCompletedState(fileSize, false);
      return;
    } else if (lastError == 0 && this.fileSizeView != null && fileSize >= 0) {
      if (fileSize >= 1048576) {
        double maxSize = ((double) fileSize) / 1048576.0d;
        fileSizeStr = formatProgressSize(maxSize, ((double) completeSize) / 1048576.0d, R.string.zm_ft_transfered_size_mb);
      } else if (fileSize >= 1024) {
        double maxSize = ((double) fileSize) / 1024.0d;
        fileSizeStr = formatProgressSize(maxSize, ((double) completeSize) / 1024.0d, R.string.zm_ft_transfered_size_kb);
      } else {
        fileSizeStr = formatProgressSize((double) fileSize, (double) completeSize, R.string.zm_ft_transfered_size_bytes);
      }
      if (isPaused) {
        this.fileSizeView.setText(getResources().getString(R.string.zm_ft_state_paused_70707, new Object[]{fileSizeStr}));
      } else {
        this.fileSizeView.setText(fileSizeStr);
      }
    }
    // Badge priority is a previous error, then a failed state (2 or 11), then paused, else in
    // progress, the only case that shows the progress bar. Both failure cases replace any progress
    // text with getErrorText.
    if (lastError != 0) {
      if (this.statusIcon != null) {
        this.statusIcon.setImageResource(R.drawable.zm_filebadge_error2);
        setViewVisibility(this.progressBar, 8);
      }
      if (this.fileSizeView != null) {
        this.fileSizeView.setText(getErrorText(fileState));
      }
    } else if (fileState == 2 || fileState == 11) {
      if (this.statusIcon != null) {
        this.statusIcon.setImageResource(R.drawable.zm_filebadge_error2);
        setViewVisibility(this.progressBar, 8);
      }
      if (this.fileSizeView != null) {
        this.fileSizeView.setText(getErrorText(fileState));
      }
    } else if (isPaused) {
      if (this.statusIcon != null) {
        this.statusIcon.setImageResource(R.drawable.zm_filebadge_paused2);
        setViewVisibility(this.progressBar, 8);
      }
    } else if (this.statusIcon != null) {
      this.statusIcon.setImageDrawable(null);
      setViewVisibility(this.progressBar, 0);
    }
  }

  @NonNull
  private String getErrorText(int fileState) {
    String formatArg = getFileSize();
    if (fileState == 2) {
      return getContext().getString(R.string.zm_ft_error_fail_to_send_70707, new Object[]{formatArg});
    } else if (fileState == 11) {
      return getContext().getString(R.string.zm_ft_error_fail_to_download_70707, new Object[]{formatArg});
    } else if (this.messageItem != null && this.messageItem.messageType == 11) {
      return getContext().getString(R.string.zm_ft_error_fail_to_send_70707, new Object[]{formatArg});
    } else {
      if (this.messageItem == null || this.messageItem.messageType != 10) {
        return formatArg;
      }
      return getContext().getString(R.string.zm_ft_error_fail_to_download_70707, new Object[]{formatArg});
    }
  }

  /**
   * fileInfo and fileTransferInfo must be non-null, and bind always builds both. A null mLocalPath
   * counts as no local copy.
   */
  private void updateFileViews(@Nullable ZoomMessage.FileInfo fileInfo, @Nullable String mLocalPath, @Nullable ZoomMessage.FileTransferInfo fileTransferInfo) {
    boolean isFileDownloaded = false;
    if (mLocalPath != null) {
      isFileDownloaded = new File(mLocalPath).exists();
    }
    String fileName = fileInfo.name;
    // completeSize takes the total file size and fileSize the bytes transferred; the calls below
    // pass transferred first and total second, which is the order showTransferState expects.
    long completeSize = fileInfo.size;
    long fileSize = fileTransferInfo.transferredSize;
    int lastError = fileTransferInfo.prevError;
    int fileState = fileTransferInfo.state;
    // A finished transfer whose local file is gone is shown as not transferred
    if (!isFileDownloaded && (fileState == 13 || fileState == 4)) {
      fileState = 0;
    }
    if (this.fileNameView != null) {
      this.fileNameView.setText(fileName);
    }
    if (this.fileIcon != null) {
      this.fileIcon.setImageResource(ZmMimeTypeUtils.getIconForFile(fileName));
    }
    // States 1 and 10 show progress, 2 and 11 show as paused with the last error, 3 and 12 as
    // paused, and 4 and 13 as finished. Every other state, including the 0 forced above, shows
    // just the size.
    switch (fileState) {
      case 0:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      default:
        showCompletedState(completeSize, false);
        break;
      case 1:
      case 10:
        showTransferState(fileSize, completeSize, false, 0, fileState);
        break;
      case 2:
      case 11:
        showTransferState(fileSize, completeSize, true, lastError, fileState);
        break;
      case 3:
      case 12:
        showTransferState(fileSize, completeSize, true, 0, fileState);
        break;
      case 4:
      case 13:
        showCompletedState(completeSize, isFileDownloaded);
        break;
    }
    // Reads the state from fileTransferInfo itself, not the adjusted local fileState.
    setContentDescription(fileTransferInfo);
  }

  /**
   * Tolerates null views; callers pass View.GONE (8) or View.VISIBLE (0).
   */
  private static void setViewVisibility(@Nullable View view, int visibility) {
    if (view != null) {
      view.setVisibility(visibility);
    }
  }

  @NonNull
  private String formatProgressSize(double maxSize, double size, int resId) {
    // Fills the template with the transferred amount first and the total second, each with at most
    // one decimal in the default locale.
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMaximumFractionDigits(1);
    return getResources().getString(resId, new Object[]{nf.format(size), nf.format(maxSize)});
  }

  @NonNull
  private String formatSize(double number, int resId) {
    // NumberFormat rounds half-even, so 1.25 becomes 1.2 and 3.0 prints as 3.
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMaximumFractionDigits(1);
    return getResources().getString(resId, new Object[]{nf.format(number)});
  }

  public void setMultiItemViewClick(@Nullable MultiImageClickListener listener) {
    this.listener = listener;
  }

  /**
   * Stores the file for the click callbacks, then repackages its name, total size, transferred
   * size, rate, last error and state into the info objects updateFileViews reads. The local path
   * decides whether a finished transfer counts as downloaded.
   */
  public final void bind(@NonNull MMZoomFile zoomFile) {
    this.zoomFile = zoomFile;
    ZoomMessage.FileInfo fileInfo = new ZoomMessage.FileInfo();
    String fileName = zoomFile.getFileName();
    long fileSize = zoomFile.getFileSize();
    fileInfo.name = fileName;
    fileInfo.size = (long) fileSize;
    ZoomMessage.FileTransferInfo fileTransferInfo = new ZoomMessage.FileTransferInfo();
    long fileBPS = zoomFile.getBitPerSecond();
    long fileSize2 = zoomFile.getCompleteSize();
    int lastError = zoomFile.getPreError();
    int fileState = zoomFile.getFileTransferState();
    fileTransferInfo.bitsPerSecond = fileBPS;
    fileTransferInfo.transferredSize = fileSize2;
    fileTransferInfo.prevError = lastError;
    fileTransferInfo.state = fileState;
    String mLocalPath = zoomFile.getLocalPath();
    ZoomMessage.FileTransferInfo fileTransferInfo2 = fileTransferInfo;
    String fileInfo2 = mLocalPath;
    ZoomMessage.FileInfo fileInfo3 = fileInfo;
    MultilFileView multilFileView = this;
    updateFileViews(fileInfo3, fileInfo2, fileTransferInfo2);
  }
}
