/*
 * Shows a non-cancelable bottom sheet that sums up a device test. It shows whether microphone and
 * camera permissions are held, lets the user request either one, links to a help page, and reports
 * the results to the conference when the test ends. onResume calls setData, which refreshes each
 * row's icon, gain-access link and accessibility text and stores each outcome in mResult. A grant
 * reported to handleRequestPermissionResult runs setData again. Tapping a gain-access link stamps
 * mRequestPermissionTime before requesting, and the result handler measures against that stamp.
 * reportTestResult reads mResult, so it reports the state from the latest refresh.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.dialog.PermissionDeniedDialog;

import java.util.Objects;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.BrowserLauncher;
import us.zoom.videomeetings.R;

public class DeviceTestActionSheet extends ZMBaseBottomSheetFragment implements View.OnClickListener {
  private static final String TAG = "DeviceTestActionSheet";

  @Nullable
  private View mBtnClose;
  @Nullable
  private TextView mTxtNeedHelp;
  @Nullable
  private Button mBtnEndTest;
  @Nullable
  private TextView mTxtMicroPhonePermission;
  @Nullable
  private TextView mTxtCameraPermission;
  @Nullable
  private TextView mTxtGainMicroPhone;
  @Nullable
  private TextView mTxtGainCamera;
  @Nullable
  private ImageView mImgCameraStatus;

  @Nullable
  private ImageView mImgMicroPhoneStatus;

  /**
   * Adds the sheet synchronously with showNow, and only when shouldShow accepts TAG with a null
   * argument.
   */
  public static void show(@NonNull FragmentManager fragmentManager) {
    ZMLog.d(TAG, "show: ");
    if (shouldShow(fragmentManager, TAG, null)) {
      new DeviceTestActionSheet().showNow(fragmentManager, TAG);
    }
  }

  public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
    return ZMBaseBottomSheetFragment.dismiss(fragmentManager, TAG);
  }

  /**
   * id 0 = mic, 1 = camera
   */
  public static final int ACTION_REQUEST_MICROPHONE_PERMISSION = 0;
  public static final int ACTION_REQUEST_CAMERA_PERMISSION = 1;
  /**
   * Sizes mResult, and doubled, sizes the four-slot array that reportTestResult submits.
   */
  public static final int ACTION_MAX = 2;

  /**
   * permission results, indexed by action id
   */
  boolean[] mResult = new boolean[ACTION_MAX];

  /**
   * Wraps the whole gain-access string in normal style and the primary text color, plus a
   * ClickableSpan whose own onClick is empty. Taps on these views reach the OnClickListener set in
   * onViewCreated.
   */
  private void setClickableText(@NonNull TextView textView) {
    String gainAccess = getResources().getString(R.string.zm_gain_access_239946);
    ZMSpanny text = new ZMSpanny(gainAccess);
    text.setSpans(gainAccess, new StyleSpan(Typeface.NORMAL), new ClickableSpan() {
      @Override
      public void onClick(@NonNull View arg0) {

      }
    }, new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_primary)));
    textView.setText(text);
  }

  /**
   * Does nothing unless both views exist. With the permission held, the row shows the granted
   * icon, hides its link and records true at mResult[action]. Otherwise it shows the no-permission
   * icon, makes the link visible and records false.
   */
  private void updateUiByPermission(@NonNull Context context,
                                    int action, @NonNull String permission, @Nullable TextView textView,
                                    @Nullable ImageView img) {
    if (textView == null || img == null) {
      return;
    }
    if (ZmPermissionUtils.hasPermission(context, permission)) {
      img.setImageResource(R.drawable.zm_ic_grant_permission);
      textView.setVisibility(View.GONE);
      mResult[action] = true;
    } else {
      img.setImageResource(R.drawable.zm_ic_no_permission);
      if (null!=mTxtGainCamera) {
        setClickableText(mTxtGainCamera);
      }
      textView.setVisibility(View.VISIBLE);
      mResult[action] = false;
    }
  }


  @Override
  protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
    return inflater.inflate(R.layout.zm_device_test_result_sheet, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mBtnClose = view.findViewById(R.id.btnClose);
    mTxtNeedHelp = view.findViewById(R.id.help);
    mBtnEndTest = view.findViewById(R.id.btnEndTest);

    mTxtMicroPhonePermission = view.findViewById(R.id.txtMicroPhonePermission);
    mTxtCameraPermission = view.findViewById(R.id.txtCameraPermission);

    mTxtGainMicroPhone = view.findViewById(R.id.txtMicroPhoneAccess);
    mTxtGainCamera = view.findViewById(R.id.txtCameraAccess);

    mImgMicroPhoneStatus = view.findViewById(R.id.statusMicroPhone);
    mImgCameraStatus = view.findViewById(R.id.statusCamera);

    if (mBtnClose != null) {
      mBtnClose.setOnClickListener(this);
    }
    if (mBtnEndTest != null) {
      mBtnEndTest.setOnClickListener(this);
    }

    // Each gain-access link gets its own accessibility label and routes taps to onClick, which
    // tells the two apart by view id.
    if (null != mTxtGainMicroPhone) {
      setClickableText(mTxtGainMicroPhone);
      mTxtGainMicroPhone.setOnClickListener(this);
      mTxtGainMicroPhone.setContentDescription(getString(R.string.zm_gain_access_microphone_323827));
      if (null!=mTxtGainCamera) {
        mTxtGainCamera.setContentDescription(getString(R.string.zm_gain_access_camera_323827));
      }
    }
    if (null != mTxtGainCamera) {
      setClickableText(mTxtGainCamera);
      mTxtGainCamera.setOnClickListener(this);
    }
    String support = getResources().getString(R.string.zm_contact_support_239946);
    ZMLog.d(TAG, "support==: " + support);
    ZMSpanny text = new ZMSpanny(getResources().getString(R.string.zm_need_help_239946, support));
    // Only the support substring inside the need-help sentence becomes a link. On tap it opens the
    // conference's device-test help URL in a browser, and does nothing if that URL is empty or
    // null or the activity is gone.
    text.setSpans(support, new StyleSpan(Typeface.NORMAL), new ClickableSpan() {
          @Override
          public void onClick(@NonNull View view) {
            String helpUrl = ConfInstMgr.getInstance().getDefaultConfInst().getDeviceTestHelpUrl();
            if (ZmStringUtils.isEmptyOrNull(helpUrl)) {
              return;
            }
            ZMLog.d(TAG, "helpUrl==: " + helpUrl);
            ZMActivity activity = (ZMActivity) getActivity();
            if (activity != null) {
              BrowserLauncher.openUrl(activity, helpUrl, support);
            }
          }
        },
        new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_primary)));

    if (null != mTxtNeedHelp) {
      mTxtNeedHelp.setText(text);
      // LinkMovementMethod is what lets the ClickableSpan receive taps inside this TextView.
      mTxtNeedHelp.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Back presses and outside taps cannot close the sheet, so it is dismissed only through the
    // close and end-test buttons. A dim amount of 0 leaves the content behind it undimmed.
    setCancelable(false);
    BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      Window window = dialog.getWindow();
      window.setDimAmount(0.0f);
      ZmAccessibilityUtils.announceForAccessibilityCompat(dialog.getWindow().getDecorView(),
          getString(R.string.zm_device_test_mode));
    }
  }

  /**
   * Both rows are updated first, because the two updateContentDescription calls read the mResult
   * values those updates just wrote.
   */
  protected void setData(@NonNull Context context) {
    updateUiByPermission(context,
        ACTION_REQUEST_MICROPHONE_PERMISSION, Manifest.permission.RECORD_AUDIO, mTxtGainMicroPhone,
        mImgMicroPhoneStatus);
    updateUiByPermission(context,
        ACTION_REQUEST_CAMERA_PERMISSION, Manifest.permission.CAMERA, mTxtGainCamera, mImgCameraStatus);
    updateContentDescription(mTxtMicroPhonePermission,
        mImgMicroPhoneStatus, mResult[ACTION_REQUEST_MICROPHONE_PERMISSION]);
    updateContentDescription(mTxtCameraPermission,
        mImgCameraStatus, mResult[ACTION_REQUEST_CAMERA_PERMISSION]);
  }

  /**
   * Builds the image description from the row label, a space, the granted or no-permission string,
   * a comma, and the image label. It does nothing if either view is missing.
   */
  void updateContentDescription(@Nullable TextView textView, @Nullable View img, boolean result) {
    if (textView == null || img == null) {
      return;
    }
    String contentDescription;
    if (result) {
      contentDescription = textView.getText() + " "
          + getString(R.string.zm_permission_granted_239946) + ","
          + getString(R.string.zm_lbl_image_239318);
    } else {
      contentDescription = textView.getText() + " "
          + getString(R.string.zm_no_permission_239946) + ","
          + getString(R.string.zm_lbl_image_239318);
    }
    img.setContentDescription(contentDescription);
  }

  @Override
  public void onResume() {
    // Refreshing on every resume means a permission change made while the sheet was not in front
    // shows up when it returns.
    super.onResume();
    if (getContext() != null) {
      setData(getContext());
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    ZMLog.d(TAG, "onRequestPermissionsResult==: ");
    handleRequestPermissionResult(requestCode, permissions, grantResults);
  }

  protected void handleRequestPermissionResult(int permsRequestCode, @Nullable String[] permissions,
                                               @Nullable int[] grantResults) {
    ZMLog.d(TAG, "onRequestPermissionsResult==: ");
    if (permissions == null || grantResults == null) {
      return;
    }
    ZMActivity activity = (ZMActivity) getActivity();
    if (activity == null) {
      return;
    }
    ZMLog.d(TAG, "onRequestPermissionsResult==1 ");
    // A result counts as quick when it arrives within 1000 ms of the click. For example, a click
    // at 10000 and a result at 10400 differ by 400, so it is quick. Resetting the stamp to 0 makes
    // any later result without a new click fail the check.
    boolean isShortDentTime = System.currentTimeMillis() - mRequestPermissionTime <= 1000;
    mRequestPermissionTime = 0;
    for (int i = 0; i < permissions.length; i++) {
      // On each granted entry the rows are refreshed so the icon and mResult match the new state.
      if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
        Context context = getContext();
        if (context != null) {
          setData(context);
        }
        // camera granted: ask the conference UI to start video
        if (permsRequestCode == 2005) {
          // Only request code 2005, which onClick uses for the camera, dispatches this command.
          // The microphone request uses 2100 and does not.
          ConfControllerMgr.getInstance().getProcessor().dispatch(new ConfUICommand(
              new ConfCmdTypeKey(1, ZmConfUICmdType.VIDEO_AUTOSTART), null)
          );
        }
      }
      // A denied entry opens PermissionDeniedDialog only when the result was quick and the
      // platform says no rationale should be shown for that permission. Otherwise the denial
      // leaves the UI as it is.
      if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
        if (isShortDentTime) {
          if (!ActivityCompat
              .shouldShowRequestPermissionRationale(activity, permissions[i])) {
            PermissionDeniedDialog.show(activity.getSupportFragmentManager(),
                permissions[i]);
          }
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    // The close and end-test buttons both dismiss the sheet and set the end-test flag on the
    // conference. Only end-test reports results first, while mResult still holds the latest
    // refresh.
    if (v.getId() == R.id.btnClose) {
      dismiss();
      ConfInstMgr.getInstance().getDefaultConfInst().setEndTestIsTestMeeting(true);
    } else if (v.getId() == R.id.btnEndTest) {
      reportTestResult();
      dismiss();
      ConfInstMgr.getInstance().getDefaultConfInst().setEndTestIsTestMeeting(true);
    } else if (v.getId() == R.id.txtCameraAccess) {
      ZMLog.d(TAG, "click txtCameraAccess");
      // The time is stamped before the request so the result handler can measure how quickly the
      // answer came back.
      mRequestPermissionTime = System.currentTimeMillis();
      ZmPermissionUtils.checkAndRequestPermission(this, Manifest.permission.CAMERA,
          2005);
    } else if (v.getId() == R.id.txtMicroPhoneAccess) {
      ZMLog.d(TAG, "click txtMicroPhoneAccess");
      mRequestPermissionTime = System.currentTimeMillis();
      ZmPermissionUtils.checkAndRequestPermission(this, Manifest.permission.RECORD_AUDIO,
          2100);
    }
  }

  /**
   * Reapplies the window layout on every configuration change.
   */
  @SuppressLint("MissingSuperCall")
  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    ZMLog.i(TAG, "onConfigurationChanged, object=" + this);
    updateLayoutParams();
  }

  public void updateLayoutParams() {
    // requireNonNull throws when there is no dialog. The exception is caught and logged, so the
    // layout is then left unchanged.
    try {
      Window window = Objects.requireNonNull(getDialog()).getWindow();
      ZMLog.d(TAG, "updateLayoutParams: window " + window);
      if (window != null) {
        Context context = getContext();
        if (context != null) {
          window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
          // Anchors the window at the bottom center, full width, with its height set to the
          // display height.
          window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ZmUIUtils.getDisplayHeight(context));
        }
      }
    } catch (Exception e) {
      ZMLog.e(TAG, "updateLayoutParams: e " + e);
    }
  }

  private void reportTestResult() {
    ZMLog.d(TAG, "reportTestResult");
    // Nothing is built or sent when the conference reports that no device-test result is needed.
    boolean bCheckResult = ConfInstMgr.getInstance().getDefaultConfInst().isNeedReportDeviceTestResult();
    if (!bCheckResult) {
      ZMLog.d(TAG, "isNeedReportDeviceTestResult= false ");
      return;
    }
    // Fills four slots: 0 and 2 are fixed at 0 and 2, slot 1 holds the camera result, and slot 3
    // the microphone result, each 2 when granted and 1 when not. For example, camera granted and
    // microphone denied gives {0, 2, 2, 1}, submitted with size 4.
    int[] result = new int[ACTION_MAX * 2];
    if (mResult[ACTION_REQUEST_CAMERA_PERMISSION]) {
      result[1] = 2;
    } else {
      result[1] = 1;
    }
    if (mResult[ACTION_REQUEST_MICROPHONE_PERMISSION]) {
      result[3] = 2;
    } else {
      result[3] = 1;
    }
    result[0] = 0;
    result[2] = 2;
    int size = ACTION_MAX * 2;
    ConfInstMgr.getInstance().getDefaultConfInst().submitDeviceTestResult(result, size);
  }

  /**
   * set to the current time when a permission request starts.
   */
  long mRequestPermissionTime = 0;

}
