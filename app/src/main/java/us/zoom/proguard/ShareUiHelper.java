/*
 * Decides whether the local user may start sharing and opens the matching UI. startShare checks
 * first whether sharing is allowed, then the whiteboard tip, then getShareBlockDialog. It opens
 * the share sheet only when none of these stops it. getShareBlockDialog reads the conference
 * instances, the user's role and share settings, and picks one SharePermissionAlertDialog reason
 * code in a fixed priority order. The other helpers check the network for cloud-drive options,
 * return to settings, and pass a processed bitmap to the new or old conference UI.
 */
package us.zoom.proguard;

import android.graphics.Bitmap;

import com.belrozo.videobox.ConfService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ConfUserMgr;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.conference.ui.bottomsheet.NewShareActionSheet;
import com.belrozo.videobox.conference.ui.dialog.SharePermissionAlertDialog;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.config.ConfigHelper;
import com.belrozo.videobox.dialog.conf.OpenWhiteboardTipDialog;
import com.belrozo.videobox.fragment.ChatErrorDialog;
import com.belrozo.videobox.util.ServiceHelper;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.videomeetings.R;

public class ShareUiHelper {
  private static final String TAG = "ZmShareUIHelper";

  public static void startShare(@androidx.annotation.NonNull ZMActivity activity) {
    // When sharing is not allowed, only a message is shown and no other checks run.
    if (!ShareUtils.isShareAllowed()) {
      // The dialog is shown on the front activity, which may differ from the given activity; its
      // strings still come from the given activity.
      ZmDialogUtils.showSimpleMessageDialog(
          ZMActivity.getFrontActivity(),
          activity.getString(R.string.zm_unable_to_share_in_meeting_title_93170),
          activity.getString(R.string.zm_unable_to_share_in_meeting_msg_93170));
      return;
    }
    // Cloud document content that cannot be shared as a whiteboard gets the tip dialog of type 5
    // instead of the permission checks.
    if (CloudDocumentUtils.hasCloudDocumentContent() && !InMeetingUtils.canShareWhiteboard()) {
      OpenWhiteboardTipDialog.showOfType(activity, 5, true);
    } else {
      // A non-null dialog explains why sharing is blocked; the bottom sheet opens only when it is
      // null.
      SharePermissionAlertDialog zmShareBlockDialog = getShareBlockDialog();
      if (zmShareBlockDialog != null) {
        zmShareBlockDialog.show(activity.getSupportFragmentManager());
      } else {
        showShareBottomSheet(activity);
      }
    }
  }

  public static boolean isShareNetworkReady(ShareOptionType shareOptionType) {
    ZMActivity frontActivity = ZMActivity.getFrontActivity();
    // Without a front activity the answer is false and no dialog appears.
    if (frontActivity == null) {
      return false;
    }
    // Only the five cloud-drive options need a data network; every other option passes even when
    // offline.
    if ((shareOptionType == ShareOptionType.SHARE_ONE_DRIVE
            || shareOptionType == ShareOptionType.SHARE_ONE_DRIVE_BUSINESS
            || shareOptionType == ShareOptionType.SHARE_DROPBOX
            || shareOptionType == ShareOptionType.SHARE_BOX
            || shareOptionType == ShareOptionType.SHARE_GOOGLE_DRIVE)
        && !ZmNetworkUtils.hasDataNetwork(VideoBoxApplication.getNonNullInstance())) {
      ChatErrorDialog.newInstance(R.string.zm_alert_network_disconnected)
          .show(frontActivity.getSupportFragmentManager(), ChatErrorDialog.class.getName());
      return false;
    }
    return true;
  }

  public static void showShareBottomSheet(@androidx.annotation.NonNull ZMActivity activity) {
    // On Android Q and later, a dead ConfService triggers a service action and an error log
    // instead of the sheet, so nothing opens on this call.
    if (ZmOsUtils.isAtLeastQ()
        && !VideoBoxApplication.getNonNullInstance().isConfServiceAlive()) {
      ServiceHelper.doServiceAction("args", null, ConfService.class);
      ZMLog.e("ZmShareUIHelper", "ConfService is dead when try to share");
    } else {
      NewShareActionSheet.show(activity.getSupportFragmentManager());
    }
  }

  public static void openShareSettings() {
    ZMActivity frontActivity = ZMActivity.getFrontActivity();
    if (frontActivity == null) {
      return;
    }
    // Does nothing when there is no front activity.
    MeetingUiHelper.returnToConfIntegrationDefault(frontActivity);
  }

  @androidx.annotation.Nullable
  public static SharePermissionAlertDialog getShareBlockDialog() {
    // The user is read from conference instance 1; without that user no dialog is returned.
    CmmUser myself = ConfInstMgr.getInstance().getConfInst(1).getMyself();
    if (myself == null) {
      return null;
    }
    ShareSessionMgr shareObj = ConfInstMgr.getInstance().getDefaultConfInst().getShareObj();
    ShareSessionMgr shareObj2 = ConfInstMgr.getInstance().getCurrentConfInst().getShareObj();
    // Both the default and the current instance's share objects are needed; if either is missing,
    // the result is null.
    if (shareObj != null && shareObj2 != null) {
      int shareSettingType = shareObj.getShareSettingType();
      // Setting type 2 sets canGrabShare and type 3 sets isMultiShare; any other value sets
      // neither.
      boolean canGrabShare = shareSettingType == 2;
      boolean isMultiShare = shareSettingType == 3;
      IConfInst defaultConfInst = ConfInstMgr.getInstance().getDefaultConfInst();
      boolean isShareLocked = ConfInstMgr.getInstance().getMainConfInst().isShareLocked();
      boolean isHostOrModerator = myself.isHost() || myself.isCoHost() || myself.isBOModerator();
      SharePermissionAlertDialog zmShareBlockDialog = null;
      boolean viewingPureComputerAudio = shareObj2.isViewingPureComputerAudio();
      IConfStatus confStatusByType =
          ConfInstMgr.getInstance().getConfStatusByType(defaultConfInst.getConfinstType());
      // The first matching branch wins, in the order 4, 7, 6, 1, 2, 5, 3. For example, a non-host
      // with share locked who is also blocked by an information barrier gets code 4, not 1.
      if (confStatusByType != null
          && confStatusByType.isShareDisabledByInfoBarrier()) {
        zmShareBlockDialog =
            SharePermissionAlertDialog.newInstance(4, viewingPureComputerAudio);
      } else if (ConfInstMgr.getInstance()
          .getCurrentConfInst()
          .isShareDisabledByExternalLimit()) {
        zmShareBlockDialog =
            SharePermissionAlertDialog.newInstance(7, viewingPureComputerAudio);
      } else if (ConfUserMgr.getInstance()
          .getShareStatus(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType())
          == 2) {
        zmShareBlockDialog =
            SharePermissionAlertDialog.newInstance(6, viewingPureComputerAudio);
      } else if (isShareLocked && !isHostOrModerator) {
        // The share lock blocks only users who are not host, co-host or breakout-room moderator.
        zmShareBlockDialog =
            SharePermissionAlertDialog.newInstance(1, viewingPureComputerAudio);
      } else if (!isHostOrModerator && !canGrabShare
          && (ShareUtils.isOtherShareActive() || ShareUtils.isOtherSharePending())) {
        zmShareBlockDialog =
            SharePermissionAlertDialog.newInstance(2, viewingPureComputerAudio);
      } else if (ConfDataHelper.getInstance().isShowShareFileTip()) {
        zmShareBlockDialog =
            SharePermissionAlertDialog.newInstance(5, viewingPureComputerAudio);
      } else {
        // A host, co-host, moderator or grab-allowed user gets code 3 while another share is
        // active or pending, unless they are host or moderator and the setting is multi-share. A
        // co-host with setting 3 gets null and the sheet opens; the same co-host with setting 2
        // gets code 3.
        if ((isHostOrModerator || canGrabShare)
            && (ShareUtils.isOtherShareActive() || ShareUtils.isOtherSharePending())) {
          if (!isHostOrModerator || !isMultiShare) {
            zmShareBlockDialog =
                SharePermissionAlertDialog.newInstance(3, viewingPureComputerAudio);
          }
        }
      }
      return zmShareBlockDialog;
    }
    return null;
  }

  public static void shareBitmap(
      @androidx.annotation.NonNull Bitmap bitmap, int width, int height) {
    ZMLog.d(TAG, "shareBitmap start");
    // When processing returns null, nothing is shared.
    Bitmap sharedBitmap =
        ShareUtils.processShareBitmap(
            bitmap, width, height);
    if (sharedBitmap == null) {
      return;
    }
    // The new UI goes through the front activity's view model, and only when that activity is a
    // ZmFoldableConfActivity; the old UI goes through the component manager.
    if (ConfigHelper.isNewConfUiEnabled()) {
      ZMActivity frontActivity = ZMActivity.getFrontActivity();
      if (!(frontActivity instanceof ZmFoldableConfActivity)) {
        ZMLog.d(TAG, "activity is not ZmFoldableConfActivity");
        return;
      }
      // The model is looked up by ShareSessionModel's class name; a null model skips the switch.
      ShareConfPipModel shareConfPipModel =
          (ShareConfPipModel) ConfViewModelProvider.getInstance()
              .getViewModel(frontActivity, ShareSessionModel.class.getName());
      if (shareConfPipModel != null) {
        shareConfPipModel.switchToShareCameraPicture(sharedBitmap);
      }
    } else {
      ZMConfComponentMgr.getInstance().switchToShareCameraPicture(sharedBitmap);
    }
  }
}
