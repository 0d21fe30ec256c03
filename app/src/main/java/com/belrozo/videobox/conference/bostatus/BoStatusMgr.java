package com.belrozo.videobox.conference.bostatus;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.events.IpcData;
import com.belrozo.videobox.broadcast.session.BoStatusStartInfo;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;

import us.zoom.androidlib.util.ZMLog;

public final class BoStatusMgr {
  private static final String TAG = "ZmBoStatusMgr";

  /**
   * Bound to the looper of the thread that first loads this class; delayed completions run there.
   */
  @NonNull private Handler handler = new Handler();

  private static BoStatusMgr instance = new BoStatusMgr();

  private boolean boStatusChanging = false;

  public static BoStatusMgr getInstance() {
    return instance;
  }

  private BoStatusMgr() {

  }

  public boolean onConfStatusChanged(int status) {
    // While a change is in progress, status 11 posts completion 2000 ms later and reports the
    // status as handled. Otherwise it schedules nothing.
    if (status == 11 && boStatusChanging) {
      ZMLog.i(TAG, "boStatusChangeComplete: postDelayed in onConfStatusChanged");

      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          notifyBoStatusChangeComplete();
        }
      }, 2000);
      return true;
    } else if (status == 13) {
      // Completes at once but still returns false, unlike the other handled statuses.
      notifyBoStatusChangeComplete();
    } else if (status == 20) {
      // 20 starts a change that joins a BO, 21 one that leaves it
      startBoStatusChange(true);
      return true;
    } else if (status == 21) {
      startBoStatusChange(false);
      return true;
    }
    return false;
  }

  protected void notifyBoStatusChangeComplete() {
    ZMLog.i(TAG, "boStatusChangeComplete");

    // Cleared before notifying, so a later status 11 does not schedule completion again.
    boStatusChanging = false;
    // notify pt.
    IpcData<BoStatusStartInfo> ipcData = new IpcData<>(4, null);
    ZmPtBroadCastReceiver.sendToPt(VideoBoxApplication.getNonNullInstance(), ipcData);
  }

  private void startBoStatusChange(boolean join) {
    ZMLog.i(TAG, "boStatusChangeStart: join=%b", join);
    // Set before sending the start message, so a status 11 that arrives mid-change posts
    // completion.
    boStatusChanging = true;
    // Stays 0 when leaving, or when there is no conf context.
    int reason = 0;
    if (join) {
      CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
      if (cmmConfContext != null) {
        reason = cmmConfContext.getBOJoinReason();
      }
    }
    BoStatusStartInfo boe = new BoStatusStartInfo(join,  reason, BOUtil.getMyBOMeetingName(1));
    IpcData<BoStatusStartInfo> ipcData = new IpcData<>(3, boe);
    ZmPtBroadCastReceiver.sendToPt(VideoBoxApplication.getNonNullInstance(), ipcData);
  }

  public void resetBoStatusChanging() {
    boStatusChanging = false;
  }
}
