/*
 * Shows a multi-factor sign-in screen for a MultiFactorAuth protobuf passed in as bytes. It picks
 * a starting auth type from the methods the protobuf marks as set, and keeps the chosen type and a
 * verify flag in fields that are written to and read back from the saved-state bundle. The view
 * calls the public switch and verify methods, and each one updates the view and the fields
 * together. While the activity lives, a PTUI listener queues results for events 0 and 84 on the
 * event task manager. Those results later finish login, show dialogs, log out or mark the code
 * invalid.
 */
package com.belrozo.videobox.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.login.helper.LoginHelper;
import com.belrozo.videobox.login.view.ZmMultiFactorAuthView;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.ColorModeUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

/**
 * MFA (Multi-Factor authentication) Activity
 */
public class ZmMultiFactorAuthActivity extends ZMActivity {
  /**
   * Intent extra that launch fills with the protobuf's toByteArray output and onCreate parses back
   * with parseFrom.
   */
  private static final String EXTRA_MFA = "ARG_MFA";

  public static final String TAG = "ZmMultiFactorAuthActivity";

  /**
   * Bundle keys written in onSaveInstanceState and read in the restore branch of onCreate, so both
   * sides must use the same keys.
   */
  private static final String KEY_MFA_AUTH = "mfa_auth";
  private static final String KEY_MFA_TYPE = "mfa_type";
  private static final String KEY_MFA_VERIFY = "mfa_verify";

  /**
   * Stays null until parsing succeeds, and the is*Set getters return false while it is null.
   */
  private PTAppProtos.MultiFactorAuth mfa;

  /**
   * Auth type codes used in this class are 1 (useAuthApp), 2 (useSms) and 4 (useRecoveryCode), and
   * startVerify may store whatever type it is given.
   */
  private int authType;
  /**
   * On restore, true reopens the verify view through setIsVerify and false reopens the type
   * selection through onLoginTypeChanged.
   */
  private boolean isVerifying = false;

  ZmMultiFactorAuthView view;

  /**
   * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one, and the
   * enlarge animation pairs with the shrink animation in finish.
   */
  public static void launch(@NonNull ZMActivity activity, @NonNull PTAppProtos.MultiFactorAuth multiFactorAuth) {
    final Intent intent = new Intent(activity, ZmMultiFactorAuthActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    intent.putExtra(EXTRA_MFA, multiFactorAuth.toByteArray());
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.zm_enlarge_in, R.anim.zm_enlarge_out);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    disableFinishActivityByGesture(true);

    // Lock devices whose smallest width is below 500dp to portrait.
    float w = ZmUIUtils.getDisplayMinWidthInDip(this);
    if (w < 500.0f) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    Mainboard mainboard = Mainboard.getMainboard();
    // Finishing here happens before any view is built or listener is added, so the screen never
    // opens without an initialized mainboard.
    if (mainboard == null || !mainboard.isInitialized()) {
      finish();
      return;
    }

    if (!ColorModeUtil.isDarkMode()) {
      ZmStatusBarUtils.renderStatueBar(this, true, us.zoom.androidlib.R.color.zm_v2_window_gb);
    }

    if (savedInstanceState == null) {
      int authType;
      Intent intent = getIntent();
      try {
        mfa = PTAppProtos.MultiFactorAuth.parseFrom(intent.getByteArrayExtra(EXTRA_MFA));
      } catch (Exception e) {
        ZMLog.w(TAG, "getMultiFactorAuthFromIntent: Exception " + e, new Object[0]);
      }
      // A parse failure is logged; without mfa the screen finishes, no view is built and no
      // listener is added.
      if (mfa == null) {
        finish();
        return;
      }

      // Auth app is checked first. For example, auth app and SMS both set gives type 1, only phone
      // set gives 2, and neither set gives 4.
      boolean hasSmsOrPhone = mfa.getSmsSet() || mfa.getPhoneSet();

      view = new ZmMultiFactorAuthView(this, mfa);
      if (mfa.getAuthAppSet()) {
        authType = 1;
      } else if (hasSmsOrPhone) {
        authType = 2;
      } else {
        authType = 4;
      }
      // The local authType shadows the field, so the field is only set by this explicit
      // assignment.
      this.authType = authType;
      view.onLoginTypeChanged(this.authType);
    } else {
      try {
        mfa = PTAppProtos.MultiFactorAuth.parseFrom(savedInstanceState.getByteArray(KEY_MFA_AUTH));
        authType = savedInstanceState.getInt(KEY_MFA_TYPE);
        isVerifying = savedInstanceState.getBoolean(KEY_MFA_VERIFY);
      } catch (Exception e) {
        ZMLog.w(TAG, "getMultiFactorAuthFrom savedInstanceState: Exception " + e, new Object[0]);
      }
      if (mfa == null) {
        return;
      }

      view = new ZmMultiFactorAuthView(this, mfa);
      // Saved view state is restored before the type or verify mode is applied to the view.
      view.restoreState(savedInstanceState);
      if (isVerifying) {
        view.setIsVerify(authType);
      } else {
        view.onLoginTypeChanged(authType);
      }
    }

    setContentView(view);
    // Registered only after the view exists, so queued results can safely touch it, and onDestroy
    // removes the listener.
    PTUI.getInstance().addPTUIListener(ptuiListener);
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    // The protobuf is stored as bytes so that the restore branch can rebuild the view without the
    // original intent.
    byte[] data = mfa != null ? mfa.toByteArray() : null;
    outState.putSerializable(KEY_MFA_AUTH, data);
    outState.putInt(KEY_MFA_TYPE, authType);
    outState.putBoolean(KEY_MFA_VERIFY, isVerifying);
    if (view != null) {
      view.saveState(outState);
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroy() {
    PTUI.getInstance().removePTUIListener(ptuiListener);
    super.onDestroy();
  }

  public final void useAuthApp() {
    if (view == null) {
      return;
    }
    // Each switch method clears isVerifying, so a later save and restore returns to type selection
    // rather than the verify screen.
    view.onLoginTypeChanged(1);
    this.authType = 1;
    isVerifying = false;
  }

  public final void useRecoveryCode() {
    if (view == null) {
      return;
    }
    view.onLoginTypeChanged(4);
    this.authType = 4;
    isVerifying = false;
  }

  public final void useSms() {
    if (view == null) {
      return;
    }
    view.onLoginTypeChanged(2);
    this.authType = 2;
    isVerifying = false;
  }

  /**
   * Sets isVerifying so that a recreated activity calls setIsVerify again with the same authType.
   */
  public final void startVerify(int authType) {
    if (view == null) {
      return;
    }
    view.setIsVerify(authType);
    this.authType = authType;
    isVerifying = true;
  }

  public final boolean isAuthAppSet() {
    return mfa != null && mfa.getAuthAppSet();
  }

  public final boolean isSmsSet() {
    return mfa != null && mfa.getSmsSet();
  }

  public final boolean isRecoveryCodeSet() {
    return mfa != null && mfa.getRecoveryCodeSet();
  }

  public final int getAuthType() {
    return authType;
  }

  public final void showWaitingDialog() {
    WaitingDialog dialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
    // Shown under its class-name tag, which dismissWaitingDialog uses to find it again. Nothing
    // happens if no dialog is showing.
    dialog.show(getSupportFragmentManager(), WaitingDialog.class.getName());
  }

  final void dismissWaitingDialog() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    WaitingDialog dialog = (WaitingDialog) fragmentManager.findFragmentByTag(WaitingDialog.class.getName());
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * Only event ids 0 and 84 are handled and all others are ignored. Work is pushed to the event
   * task manager rather than run inside the callback.
   */
  private PTUI.SimplePTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
    @Override
    public final void onPTAppEvent(int eventId, long paramLong) {
      switch (eventId) {
        case 0:
          sinkWebLogin(paramLong);
          break;
        case 84:
          sinkMFARequestReturnWithResult(paramLong);
          break;
      }
    }
  };

  private void sinkWebLogin(long result) {
    getNonNullEventTaskManagerOrThrowException().push("sinkWebLogin", new EventAction(("sinkWebLogin")) {
      @Override
      public final void run(@NonNull IUIElement listener) {
        // The queued action runs against whichever UI element the manager supplies, and anything
        // other than this activity type raises a NullPointerException.
        if (!(listener instanceof ZmMultiFactorAuthActivity)) {
          throw new NullPointerException("ZmMultiFactorAuthActivity sinkWebLogin");
        }
        ((ZmMultiFactorAuthActivity)listener).onWebLogin(result);
      }
    });
  }

  /**
   * Result 0 clears two preference flags and completes login. Results 1050 and 1051 show error
   * dialogs, and only 1051 passes logout true. Any other result clears the recent JID and calls
   * logout(0). After that, 407 returns at once, while other codes such as 5 go on to mark the code
   * invalid.
   */
  private void onWebLogin(long result) {
    ZMLog.i(TAG, "onWebLogin, result=%d", result);

    if (result == 0) {
      PreferenceUtil.saveBooleanValue(
          "timed_chat", false);
      PreferenceUtil.saveBooleanValue("out_of_storage_alert",
          false);

      LoginHelper.onLoginSucceeded();
      LoginHelper.finishLogin(this, false);
    } else {
      if (1050L == result) {
        dismissWaitingDialog();
        showErrorDialog(R.string.zm_text_mfa_too_manny_failed_attemt_176897, false);
      } else if (1051L == result) {
        dismissWaitingDialog();
        showErrorDialog(R.string.zm_text_mfa_token_expired_176897, true);
      } else {
        PTApp.getInstance().getPTLoginType();
        dismissWaitingDialog();
        PTApp.getInstance().setRencentJid("");
        PTApp.getInstance().logout(0);
        if (result == 407L) {
          return;
        }
        if (view != null) {
          view.showInvalidVerifyCode();
        }
      }
    }
    // Reached on every path except result 407, which returns before this point.
    PTUI.getInstance().setmIsInMFA(false);
  }

  private void sinkMFARequestReturnWithResult(long result) {
    getNonNullEventTaskManagerOrThrowException().push("sinkMFARequestReturnWithResult", new EventAction(("sinkMFARequestReturnWithResult")) {
      @Override
      public final void run(@NonNull IUIElement listener) {
        if (!(listener instanceof ZmMultiFactorAuthActivity)) {
          throw new NullPointerException("ZmMultiFactorAuthActivity sinkMFARequestReturnWithResult");
        }
        ((ZmMultiFactorAuthActivity)listener).handleMFARequestReturnWithResult(result);
      }
    });
  }

  /**
   * Results 3083 and 3088 show fixed strings. Any other nonzero result, for example 3001, is
   * formatted into the send-code error message, and 0 shows nothing.
   */
  private void handleMFARequestReturnWithResult(long result) {
    ZMLog.i(TAG, "handleMFARequestReturnWithResult: result " + result, new Object[0]);
    if (3083L == result) {
      showErrorDialog(R.string.zm_msg_verify_send_sms_failed_109213, false);
    } else if (3088L == result) {
      showErrorDialog(R.string.zm_text_mfa_too_manny_176897, false);
    } else if (0 != result) {
      final String message = getResources().getString(R.string.zm_text_mfa_failed_send_code_error_176897, result);
      MessageDialogFragment.createWithMessage(message).show(getSupportFragmentManager(), MessageDialogFragment.class.getName());
    }
  }

  private void refreshView() {
    if (view == null) {
      return;
    }
    view.showInvalidVerifyCode();
  }

  /**
   * The logout flag is handed to MessageDialogFragment, and that class alone decides what it does.
   */
  private void showErrorDialog(@StringRes int msgId, boolean logout) {
    MessageDialogFragment.createWithMessageId(msgId, logout).show(getSupportFragmentManager(), MessageDialogFragment.class.getName());
  }
}
