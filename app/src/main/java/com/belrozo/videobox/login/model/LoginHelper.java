/*
 * Static helpers for the sign-in flow: they send account and password logins to the PTApp
 * singleton, sort integer login types into overlapping sets, build user-facing error text from
 * result codes, and move between the login screen and IMActivity. No state is kept here; each call
 * reads PTApp, the application object or ZMActivity's activity stack fresh. Error text comes from
 * getLoginErrorMessage, which falls back to getLoginErrorDescription and then to a generic message
 * carrying the raw code. Leaving login goes through startIMActivity, which notifies
 * LoginFinishHelper before launching IMActivity and finishing the caller.
 */
package com.belrozo.videobox.login.model;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.login.LoginFinishHelper;
import com.belrozo.videobox.ptapp.AutoLogoffChecker;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.ptapp.PTUserProfile;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmRegexUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class LoginHelper {

  private static String TAG = "ZmLoginHelper";

  /**
   * Method to login email or phone number.
   *
   * @param account email address or phone number
   * @param password the password of the account
   * @param rememberme whether remember user info
   */
  public static int loginWithAccount(@NonNull String account, @Nullable byte[] password, boolean rememberme) {
    // an 11-digit number starting with 1 is signed in as a phone number with country code 86
    if (ZmRegexUtils.isValidForRegex("^[1][\\d]{10}$", account)) {
      // For example, 13800000000 (a leading 1 then ten digits) goes to loginWithPhonePasswd, while
      // a 12-digit string or one starting with a plus sign goes to loginZoom. Either way, PTApp's
      // int result is returned unchanged.
      return PTApp.getInstance()
          .loginWithPhonePasswd("86",
              account, password, rememberme);
    } else {
      return PTApp.getInstance().loginZoom(account, password, rememberme);
    }
  }

  public static boolean isChinaUser() {
    return ZmLocaleUtils.isChinaUser(VideoBoxApplication.getNonNullInstance());
  }

  /**
   * Accepts 100 plus the five types that isSmsSignUpType accepts. Types 0, 2 and 101 return false
   * here even though isSupportedLoginType accepts them.
   */
  public static boolean isValidLoginType(int loginType) {
    switch (loginType) {
      case 100:
      case 11:
      case 22:
      case 21:
      case 23:
      case 24:
        return true;
      default:
        return false;
    }
  }

  /**
   * Same set as isValidLoginType, minus 100.
   */
  public static boolean isSmsSignUpType(int loginType) {
    switch (loginType) {
      case 11:
      case 22:
      case 21:
      case 23:
      case 24:
        return true;
      default:
        return false;
    }
  }

  public static boolean isThirdPartyAccountType(int loginType) {
    switch (loginType) {
      // OAuth sign-in Types
      case 22:
      case 21:
      case 23:
        return true;
      default:
        return false;
    }
  }

  /**
   * return true if the login type is supported
   */
  public static boolean isSupportedLoginType(int loginType) {
    // The set from isValidLoginType plus 0, 2 and 101; it is identical to
    // isLoginSourceAllowedStrict.
    switch (loginType) {
      case 100:
      case 0:
      case 2:
      case 101:
      case 11:
      case 22:
      case 21:
      case 23:
      case 24:
        return true;

      default:
        return false;
    }
  }

  public static boolean isFeatureDisabled(int loginType) {
    return false;
  }

  public static boolean isZoomSsoType(int loginType) {
    switch (loginType) {
      case 100:
      case 101:
        return true;
      default:
        return false;
    }
  }

  /**
   * Differs from isLoginSourceAllowedStrict only in also accepting 98.
   */
  public static boolean isLoginSourceAllowed(int loginType) {
    switch (loginType) {
      case 0:
      case 2:
      case 11:
      case 98:
      case 100:
      case 101:
      case 21:
      case 22:
      case 23:
      case 24:
        return true;
      default:
        return false;
    }
  }

  public static boolean isLoginSourceAllowedStrict(int loginType) {
    switch (loginType) {
      case 0:
      case 2:
      case 11:
      case 100:
      case 101:
      case 21:
      case 22:
      case 23:
      case 24:
        return true;
      default:
        return false;
    }
  }

  @Nullable
  public static byte[] getEditTextBytes(@Nullable EditText editText) {
    // A null or empty field yields null rather than an empty array, so callers must treat null as
    // no password.
    if (editText == null || editText.length() == 0) {
      return null;
    }

    // The text is copied into a char array instead of a String, so the password is not turned into
    // an immutable String by this method.
    char[] pwd = new char[editText.length()];
    editText.getText().getChars(0, editText.length(), pwd, 0);
    return ZmStringUtils.charArray2UTF8ByteArrayWithClearance(pwd);
  }

  //region return to IMActivity
  /**
   * return back to IMActivity
   *
   * @param context context information for the activity
   * @param clearTop selects how IMActivity is started
   */
  public static void returnToIMActivity(@Nullable Context context, boolean clearTop) {
    // Precondition: a non-null context must be a ZMActivity for this cast to succeed; a null
    // context returns without doing anything.
    ZMActivity loginActivity = (ZMActivity) context;
    if (loginActivity == null) {
      return;
    }

    startIMActivity(loginActivity, clearTop);
  }

  private static void startIMActivity(@NonNull ZMActivity loginActivity, boolean clearTop) {
    // Completion is reported before IMActivity starts. The login activity is finished after the
    // start call, and the slide transition is set after finish so it applies to that exit.
    LoginFinishHelper.onLoginFinished(loginActivity);
    if (clearTop) {
      IMActivity.showClearTop(loginActivity);
    } else {
      IMActivity.showFromLogin(loginActivity);
    }
    loginActivity.finish();
    loginActivity.overridePendingTransition(R.anim.zm_slide_in_right,
        R.anim.zm_slide_out_left);
  }
  //endregion return to IMActivity

  public static void finishLoginActivity() {
    // The instanceof check also rejects a null lookup result, so nothing is finished when no
    // LoginActivity is tracked.
    ZMActivity loginActivity = ZMActivity.getActivity(LoginActivity.class.getName());
    if (loginActivity instanceof LoginActivity) {
      loginActivity.finish();
    }
  }

  //region startLogin callback error handling
  public static int getConnectFailedMsgId(int loginType) {
    // Types not listed, such as 98, return 0, meaning no message resource, so callers must check
    // for 0.
    int msgId = 0;
    switch (loginType) {
      case 11:
      case 100:
      case 101:
      case 21:
      case 22:
      case 23:
      case 24:
        msgId = R.string.zm_alert_connect_zoomus_failed_msg;
        break;
      case 2:
        msgId = R.string.zm_alert_connect_google_failed_msg;
        break;
      case 0:
        msgId = R.string.zm_alert_connect_facebook_failed_msg;
        break;
    }
    return msgId;
  }

  public static String getLoginErrorMessage(@NonNull Context context, long ret, int loginType) {
    switch ((int) ret) {
      case 2006:
        return context.getString(R.string.zm_rc_alert_meetings_feature_is_not_enabled);
      case 1000:
      case 1001:
      // Codes 1000 to 1002 share one message, except that login type 11 gets the phone-specific
      // variant.
      case 1002:
        //手机号登录用户，需要更改错误提示
        return loginType == 11 ? context.getResources()
            .getString(R.string.zm_alert_auth_zoom_phone_failed_msg_137212)
            : context.getResources().getString(R.string.zm_alert_auth_zoom_failed_msg);
      case 1003:
        return context.getResources().getString(R.string.zm_alert_account_inactive_or_locked_126436);
      case 1019:
        return context.getResources().getString(R.string.zm_alert_account_locked);
      case 1006:
        return context.getResources().getString(R.string.zm_alert_auth_token_failed_msg);
      case 1041:
        return context.getResources().getString(R.string.zm_input_illegal_sign_in_msg_148333);
      case 2025:
      case 2026:
        return context.getResources().getString(R.string.zm_alert_login_disable_19086);
      case 1042:
        // Only types 21, 11 and 23 get a dedicated message; any other type breaks out and reaches
        // the return at the end of the method.
        switch (loginType) {
          case 21:
            return context.getResources().getString(R.string.zm_alert_disable_sign_up_wechat_block_154471);
          case 11:
            return context.getResources().getString(R.string.zm_alert_disable_sign_up_sms_block_154471);
          case 23:
            return context.getResources().getString(R.string.zm_alert_disable_sign_up_alipay_block_154471);
          default:
            break;
        }
        break;
      case 2029:
        return context.getResources().getString(R.string.zm_alert_disable_signed_in_142165);
      case 1049:
        return context.getResources().getString(R.string.zm_alert_auth_device_not_approved_180209);
      default: {
        // Any unlisted code first tries the readable error from PTApp. Only when that description
        // is empty is the error-code template used, so for example ret 1500 yields the template
        // filled with 1500.
        String loginErrorDescription = getLoginErrorDescription(context);
        if (!ZmStringUtils.isEmptyOrNull(loginErrorDescription)) {
          return loginErrorDescription;
        }

        return context.getResources()
            .getString(R.string.zm_alert_auth_error_code_msg, ret);
      }
    }

    return context.getString(R.string.zm_rc_alert_meetings_feature_is_not_enabled);
  }
  //endregion startLogin callback error handling

  //region AutoLogoff Relevant Begins
  public static String getCurrentAccountName(int loginType) {
    // Returns an empty string when there is no profile. Types 21 to 23 use the OAuth nickname and
    // all others the email, each made non-null by safeString.
    PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
    if (userProfile == null) {
      return "";
    } else {
      switch (loginType) {
        case 23:
        case 21:
        case 22:
          return ZmStringUtils.safeString(userProfile.getOauthNickname());
        default:
          return ZmStringUtils.safeString(userProfile.getEmail());
      }
    }
  }

  public static String getMaskedAccountName(int loginType) {
    String currentAccount = getCurrentAccountName(loginType);
    if (currentAccount.isEmpty()) {
      return "";
    }

    // Nicknames for types 21 to 23 are returned unmasked; only other names are masked, and only
    // when the setting helper enables masking.
    switch (loginType) {
      case 23:
      case 21:
      case 22:
        return currentAccount;
    }

    // A missing setting helper returns an empty string rather than the unmasked name.
    PTSettingHelper settingHelper = PTApp.getInstance().getSettingHelper();
    if (settingHelper == null) {
      return "";
    }

    if (settingHelper.isEnableMaskInfo()) {
      return ZmStringUtils.safeString(settingHelper.getMaskSensitiveInfo(currentAccount));
    } else {
      return currentAccount;
    }
  }
  //AutoLogoff Relevant Ends

  public static void showLoginFromWebLaunch(PTAppProtos.WebLaunchedToLoginParam loginParam) {
    // Packs the web launch's SSO vanity URL and SNS type into an AutoLogoffInfo with type 4. It
    // then finishes every non-conference activity before opening LoginActivity from the global
    // context with that info.
    AutoLogoffChecker.AutoLogoffInfo infoFromAutoLogoffChecker = new AutoLogoffChecker.AutoLogoffInfo();
    infoFromAutoLogoffChecker.type = 4;
    infoFromAutoLogoffChecker.ssoVanityURL = loginParam.getSsoVanityURL();
    infoFromAutoLogoffChecker.snsType = loginParam.getSnsType();

    finishNonConfActivities();

    LoginActivity.show(VideoBoxApplication.getGlobalContext(), false, infoFromAutoLogoffChecker);
  }

  private static void finishNonConfActivities() {
    int length = ZMActivity.getInProcessActivityCountInStack();
    if (length > 0) {
      // Walks from the last stack index down to 0, skipping ConfActivityNormal instances and null
      // slots, so conference screens survive the return to login.
      for (int i = length - 1; i >= 0; i--) {
        ZMActivity activity = ZMActivity.getInProcessActivityInStackAt(i);
        if (activity instanceof ConfActivityNormal) {
          continue;
        }
        if (activity != null) {
          activity.finish();
        }
      }
    }
  }

  public static boolean isCallInProgress() {
    // Both conditions must hold: PTApp reports an active call and the conference process is
    // running. The cast requires the application object to implement SdkModeHelper.
    return PTApp.getInstance().hasActiveCall()
        && ((SdkModeHelper)VideoBoxApplication.getNonNullInstance())
        .isConfProcessRunning();
  }

  public static String getLoginErrorDescription(Context context) {
    // Returns an empty string for a null context, a missing readable error or an empty
    // description, so getLoginErrorMessage can detect that case with isEmptyOrNull.
    if (context == null) {
      return "";
    }
    String errorDescription = "";
    ReadableLoginError readableLoginError = PTApp.getInstance().getLoginReadableError();
    if (readableLoginError == null || ZmStringUtils.isEmptyOrNull(readableLoginError.desc)) {
      return "";
    }
    // When the error disables showing codes or its result is 0, the bare description is returned;
    // otherwise, for example, a description with result 5 is formatted together with 5 through the
    // custom error resource.
    if (readableLoginError.disableShowErrorCode() || readableLoginError.result == 0) {
      errorDescription = readableLoginError.desc;
    } else {
      errorDescription = context.getString(R.string.zm_custom_login_error_msg_295075
          , readableLoginError.desc, readableLoginError.result);
    }
    return errorDescription;
  }
}
