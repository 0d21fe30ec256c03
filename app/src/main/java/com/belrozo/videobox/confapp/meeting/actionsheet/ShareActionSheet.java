/*
 * Action sheet listing the sources a user can share in a meeting, each item tagged with an action
 * id from 0 to 10 that getShareType maps back to a ShareOptionType. setData adds items only when
 * their availability checks pass, and onActionClick passes the chosen type to ZMConfComponentMgr.
 * Image and local file sharing first request READ_EXTERNAL_STORAGE under request codes 3001 and
 * 3002. The result is deferred through the event task manager to handleRequestPermissionResult,
 * which either resumes the chosen share or, on denial, may show a rationale dialog and then closes
 * the sheet. After view creation, a share-custom-screen item named by a configured handler class
 * may be appended to the root view.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.camera.util.ShareUtils;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.dialog.PermissionRationaleDialog;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.util.IShareCustomScreenHandler;
import com.belrozo.videobox.view.MeetingMenuItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class ShareActionSheet extends ZmBaseActionSheet {
  private static final String TAG = "ShareActionSheet";
  
  /**
   * Request codes let handleRequestPermissionResult tell which share type to resume after a grant:
   * 3001 for an image, 3002 for a native file.
   */
  public static final int REQUEST_CODE_IMAGE = 3001;
  public static final int REQUEST_CODE_NATIVE_FILE = 3002;
  /**
   * Set just before the permission request; onRequestPermissionsResult subtracts it to get elapsed
   * milliseconds and then resets it to 0.
   */
  private long mRequestPermissionTime;
  
  @Nullable
  private ViewGroup mContainer;
  
  public ShareActionSheet() {
    super();
  }
  
  public static void show(@NonNull FragmentManager fragmentManager) {
    if (shouldShow(fragmentManager, TAG, null)) {
      new ShareActionSheet()
          .showNow(fragmentManager, TAG);
    }
  }
  
  public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
    return dismiss(fragmentManager, TAG);
  }
  
  /**
   * The handler class name comes from a config string resource; when it is non-empty, the class is
   * loaded by reflection, needs a no-argument constructor, and must implement
   * IShareCustomScreenHandler to supply the item title.
   */
  private void initShareCustomScreen() {
    Context context = getContext();
    if (context == null && mContainer == null) {
      return;
    }
    
    ZMLog.d(TAG, "initShareCustomScreen: ");
    String className = ZmResourcesUtils.getString(context,
        R.string.zm_config_share_custom_screen_handler);
    
    if (!ZmStringUtils.isEmptyOrNull(className)) {
      String title = "";
      // Any reflection or handler failure adds no custom item.
      try {
        Class<?> clazz = Class.forName(className);
        IShareCustomScreenHandler handler = (IShareCustomScreenHandler) clazz.newInstance();
        title = handler.getShareCustomScreenName(VideoBoxApplication.getInstance());
      } catch (Exception e) {
        return;
      }
      
      View customView = View.inflate(context, R.layout.zm_share_custom_tip_item, null);
      TextView shareCustomView = customView.findViewById(R.id.share_custom);
      shareCustomView.setText(title);
      // Clicks on the custom item go to this fragment's own click listener.
      shareCustomView.setOnClickListener(this);
      mContainer.addView(customView);
    }
  }
  
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The cast assumes the base layout's root view is a ViewGroup.
    mContainer = (ViewGroup)view;
    return view;
  }
  
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    
    // onCreateView has already run at this point, so mContainer holds the root view the custom
    // item is added to.
    initShareCustomScreen();
  }
  
  private boolean isWBSupported() {
    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    return confContext != null && !confContext.isWBFeatureOFF();
  }
  
  private boolean isShareWebviewSupported(@NonNull Context context) {
    // The config flag turns off the URL and bookmark items, so its negation is returned.
    return !ZmResourcesUtils.getBoolean(context, R.bool.zm_config_no_share_webview, false);
  }
  
  private boolean isShareScreenSupported(@NonNull Context context) {
    return ShareController.isShareScreenSupported(context);
  }
  
  private boolean isShareCameraSupported() {
    // The camera item is offered when at least one camera is reported.
    return ZMCameraMgr.getNumberOfCameras() > 0;
  }
  
  @Nullable
  private ShareOptionType getShareType(int action) {
    ShareOptionType shareOptionType = null;
    
    switch (action) {
      case 1:
        shareOptionType = ShareOptionType.SHARE_ONE_DRIVE;
        break;
      case 2:
        shareOptionType = ShareOptionType.SHARE_GOOGLE_DRIVE;
        break;
      case 3:
        shareOptionType = ShareOptionType.SHARE_BOX;
        break;
      case 0:
        shareOptionType = ShareOptionType.SHARE_DROPBOX;
        break;
      case 4:
        shareOptionType = ShareOptionType.SHARE_IMAGE;
        break;
      case 5:
        shareOptionType = ShareOptionType.SHARE_NATIVE_FILE;
        break;
      case 6:
        shareOptionType = ShareOptionType.SHARE_URL;
        break;
      case 7:
        shareOptionType = ShareOptionType.SHARE_BOOKMARK;
        break;
      case 8:
        shareOptionType = ShareOptionType.SHARE_SCREEN;
        break;
      case 9:
        shareOptionType = ShareOptionType.SHARE_CAMERA;
        break;
      case 10:
        shareOptionType = ShareOptionType.SHARE_WHITEBOARD;
        break;
    }
    
    return shareOptionType;
  }
  
  /**
   * For SHARE_NATIVE_FILE the request code is 3002 and for SHARE_IMAGE it is 3001; when
   * checkAndRequestPermission returns true the type is selected at once, otherwise selection waits
   * for handleRequestPermissionResult.
   */
  private void onClickShareByType(ShareOptionType shareOptionType) {
    ZMLog.i(TAG, "onClickShareByType, shareOptionType:" + shareOptionType);
    if (shareOptionType == ShareOptionType.SHARE_NATIVE_FILE
        || shareOptionType == ShareOptionType.SHARE_IMAGE) {
      int  requestName =  REQUEST_CODE_IMAGE;
      if (shareOptionType == ShareOptionType.SHARE_NATIVE_FILE)  {
        requestName =  REQUEST_CODE_NATIVE_FILE;
      }
      // The timestamp is taken before the request, so the measured time covers any system
      // permission dialog.
      mRequestPermissionTime = System.currentTimeMillis();
      if (ZmPermissionUtils.checkAndRequestPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE,  requestName )) {
        ZMConfComponentMgr.getInstance().selectShareType(shareOptionType);
      }
    } else {
      ZMConfComponentMgr.getInstance().selectShareType(shareOptionType);
    }
  }
  
  @Override
  protected int onGetlayout() {
    return R.layout.zm_action_sheet;
  }
  
  @Override
  public boolean onActionClick(@NonNull MeetingMenuItem item) {
    // The cast assumes items are ZMSimpleMenuItem; an id with no mapping leaves the click without
    // effect.
    ShareOptionType shareOptionType = getShareType(((ZMSimpleMenuItem)item).getAction());
    if (shareOptionType != null) {
      onClickShareByType(shareOptionType);
    }
    
    return false;
  }
  
  @Override
  protected void initDataSet() {
    Context context = getContext();
    if (context == null) {
      return;
    }
    mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
    setData(context);
  }
  
  @Override
  protected void setData(@NonNull Context context) {
    // Without an adapter nothing is built, so initDataSet creates the adapter before calling this.
    if (mMenuAdapter == null) {
      return;
    }
    
    int textColor = context.getResources().getColor(R.color.zm_v2_txt_primary);
    List<MeetingMenuItem> data = new ArrayList<>();
    if (ShareUtils.isShareOptionAvailable(ShareOptionType.SHARE_ONE_DRIVE)) {
      data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_one_drive),
          1,
          textColor));
    }
    
    if (ShareUtils.isShareOptionAvailable(ShareOptionType.SHARE_GOOGLE_DRIVE)) {
      data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_google_drive),
          2,
          textColor));
    }
    
    if (ShareUtils.isShareOptionAvailable(ShareOptionType.SHARE_BOX)) {
      data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_box),
          3,
          textColor));
    }
    

    if (ZmMimeTypeUtils.hasActiviyToSelectImage(context)) {
      data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_image),
          4,
          textColor));
    }
    
    // The local file item is always listed; its storage permission is handled only when it is
    // clicked.
    data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_local_file),
        5,
        textColor));
    
    // URL and bookmark sharing share one config switch, so both appear or neither does.
    if (isShareWebviewSupported(context)) {
      data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_url),
          6,
          textColor));
      data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_from_bookmark),
          7,
          textColor));
    }
    
    if (isShareScreenSupported(context)) {
      data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_screen),
          8,
          textColor));
    }
    
    if (isShareCameraSupported()) {
      data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_camera_179638),
          9,
          textColor));
    }
    
    if (isWBSupported()) {
      data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_whiteboard),
          10,
          textColor));
    }
    
    mMenuAdapter.setData(data);
  }
  
  @Override
  public void onRequestPermissionsResult(final int requestCode,
      @NonNull final String[] permissions, @NonNull final int[] grantResults) {
    // Example: a result arriving 600 ms after the request gives requestTime 600, which is within
    // the 1000 ms limit used below for an instant denial.
    final long requestTime = (System.currentTimeMillis() - mRequestPermissionTime);
    mRequestPermissionTime = 0;
    // Handling is deferred to the UI owner passed to the action rather than this instance; if that
    // owner is not a ShareActionSheet, an exception is thrown outside SDK mode or when full
    // logging is on, and otherwise the result is dropped.
    getNonNullEventTaskManagerOrThrowException()
        .pushLater("sinkShareBottomSheetPermissionResult", new EventAction("sinkShareBottomSheetPermissionResult") {
          @Override
          public void run(@NonNull IUIElement uiOwner) {
            if (uiOwner instanceof ShareActionSheet) {
              ((ShareActionSheet) uiOwner).handleRequestPermissionResult(requestCode, permissions, grantResults, requestTime);
            } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
              throw new NullPointerException("ShareActionSheetonRequestPermissionsResult");
            }
          }
        });
  }
  
  
  /**
   * @param requestCode code same with {@link #onRequestPermissionsResult(int, String[], int[])}
   * @param permissions permissions list same with {@link #onRequestPermissionsResult(int, String[], int[])}
   * @param grantResults permissions grant result same with {@link #onRequestPermissionsResult(int, String[], int[])}
   * @param requestTime milliseconds elapsed between the permission request and its result
   */
  protected void handleRequestPermissionResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults,
                                               long requestTime) {
    // Null arrays or a detached activity end handling without any selection or dismissal.
    if (permissions == null || grantResults == null) {
      return;
    }
    ZMActivity activity = (ZMActivity)getActivity();
    if (activity == null) {
      return;
    }

    // permissions and grantResults are parallel arrays, and only READ_EXTERNAL_STORAGE entries are
    // acted on.
    for (int i = 0; i < permissions.length; i++) {
      if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
          // denied at once without a rationale: the request is blocked, so explain it to the user
          if (requestTime <= 1000L && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
            PermissionRationaleDialog.show(activity.getSupportFragmentManager(), permissions[i]);
          }
          // Any denial closes the sheet and stops the loop, whether or not the rationale dialog
          // was shown; for example, 3000 ms with rationale not needed only dismisses.
          sinkDismissActionSheet();
          return;
        } else if (requestCode == REQUEST_CODE_IMAGE) {
          ZMConfComponentMgr.getInstance().selectShareType(ShareOptionType.SHARE_IMAGE);
        } else if (requestCode ==REQUEST_CODE_NATIVE_FILE ) {
          ZMConfComponentMgr.getInstance().selectShareType(ShareOptionType.SHARE_NATIVE_FILE);

        }
      }
    }

  }
}
